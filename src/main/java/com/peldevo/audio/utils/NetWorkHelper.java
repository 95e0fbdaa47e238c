package com.peldevo.audio.utils;

import android.content.Context;

import c.i.a.e_2;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.peldevo.audio.bean.RequestParams;
import com.peldevo.audio.bean.Result;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import g.b.d.c_2;
import g.b.d.d_2;
import g.b.h.f_2;
import g.b.i;

/**
 * A single shared instance is created eagerly. Its tipDialog field is therefore shared by every
 * caller of the request methods.
 */
public class NetWorkHelper
{
    public static NetWorkHelper netUtils = new NetWorkHelper();

    public QMUITipDialog tipDialog;

    public static NetWorkHelper getInstance() {
        return netUtils;
    }

    /**
     * Builds the request object for sAddress. The only value attached is the encrypted
     * common-parameter JSON.
     */
    public f_2 getXParams(String sAddress) {
        c.i.a.f_2 builder = new c.i.a.f_2();
        builder.g("yyyy-MM-dd HH:mm:ss:SSS");
        e_2 gson = builder.c();
        // The real device id is sent only once the stored "isShowProtocol" flag is false. While
        // the flag is unset it defaults to true, so "disagree" is sent.
        String device_id = "disagree";
        if (!SPUtils.getInstance().getBoolean("isShowProtocol", true)) {
            device_id = CommonUtils.getDevice_id();
        }

        // The timestamp is the current epoch time in milliseconds, taken fresh on each call.
        String json = gson.u(new RequestParams(System.currentTimeMillis(), device_id, AppUtils.getAppVersionName(), CommonUtils.getChannel(), AppUtils.getAppPackageName()));
        f_2 entity = new f_2(sAddress);
        // Only the RSAEncrypt output of the JSON is attached, under the name "commonData". The
        // plain JSON never leaves this method.
        entity.a("commonData", RSAEncrypt.encrypt(json));
        return entity;
    }

    /**
     * 根据返回string 再解析成gson
     */
    public void requestByXutilString(f_2 params, ICallBackByString callback) {
        // Both branches below hand the parsed Result to the callback, so non-200 codes reach it
        // too. Callers must check getCode themselves.
        i.c().a(params, new d_2<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // If parsing fails or the callback throws, the exception is only printed. The
                    // callback gets no error signal.
                    Result entity = new e_2().l(result, Result.class);

                    if (200 == entity.getCode()) {
                        if (callback != null) {
                            callback.onCallBack(entity);
                        }
                    } else {
                        if (callback != null) {
                            callback.onCallBack(entity);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Transport failures show a toast only; the callback is not invoked at all.
                String s = "onError: " + ex.getMessage();
                ToastUtils.showShort("网络请求失败");
            }

            @Override
            public void onCancelled(c_2 cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Same flow as requestByXutilString. The difference is that a parse or callback exception
     * shows a toast instead of being printed.
     */
    public void requestByXutils(f_2 params, ICallBackByString callback) {
        i.c().a(params, new d_2<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    Result entity = new e_2().l(result, Result.class);
                    if (entity.getCode() == 200) {
                        if (callback != null) {
                            callback.onCallBack(entity);
                        }
                    } else {
                        if (callback != null) {
                            callback.onCallBack(entity);
                        }
                    }
                } catch (Exception e) {
                    ToastUtils.showShort("网络出错");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.showShort("网络出错");
            }

            @Override
            public void onCancelled(c_2 cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    public void requestByXutilsNotCheckResult(Context context, f_2 params, boolean bShowDialog, ICallBack back) {
        if (bShowDialog) {
            // The dialog is built once, with the first context passed in, and then reused by every
            // later call that asks for it.
            if (ObjectUtils.isEmpty(tipDialog)) {
                QMUITipDialog.a_2 builder = new QMUITipDialog.a_2(context);
                builder.f(1);
                builder.g("正在请求中");
                tipDialog = builder.a();
            }
            tipDialog.show();
        }
        i.c().a(params, new d_2<String>() {
            @Override
            public void onSuccess(String result) {
                // The dialog is dismissed before the callback runs, so a slow or throwing callback
                // cannot keep it on screen.
                if (bShowDialog) {
                    tipDialog.dismiss();
                }
                try {
                    if (back != null) {
                        // The raw response string is passed through unparsed. If the callback
                        // throws, back.onError runs after the toast.
                        back.onCallBack(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showShort("连接异常");
                    if (back != null) {
                        back.onError();
                    }
                }
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.showShort("网络出错");
                if (bShowDialog) {
                    tipDialog.dismiss();
                }
                if (back != null) {
                    back.onError();
                }

            }

            @Override
            public void onCancelled(c_2 cex) {
                LogUtils.d("onCancelled");
            }
        });
    }

    /**
     * This differs from requestByXutilsNotCheckResult only in calling b instead of a on the shared
     * request instance.
     */
    public void requestByXutilsNotCheckResultGet(Context context, f_2 params, boolean bShowDialog, ICallBack back) {
        if (bShowDialog) {
            if (ObjectUtils.isEmpty(tipDialog)) {
                QMUITipDialog.a_2 builder = new QMUITipDialog.a_2(context);
                builder.f(1);
                builder.g("正在请求中");
                tipDialog = builder.a();
            }
            tipDialog.show();
        }
        i.c().b(params, new d_2<String>() {
            @Override
            public void onSuccess(String result) {
                if (bShowDialog) {
                    tipDialog.dismiss();
                }

                try {
                    if (back != null) {
                        back.onCallBack(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showShort("连接异常");
                    if (back != null) {
                        back.onError();
                    }
                }
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.showShort("网络出错");
                if (bShowDialog) {
                    tipDialog.dismiss();
                }
                if (back != null) {
                    back.onError();
                }
            }

            @Override
            public void onCancelled(c_2 cex) {
                LogUtils.d("onCancelled");
            }
        });
    }

    /**
     * The parsed Result is passed to back whatever its code. On a transport error the dialog is
     * closed and a toast shown, but back is not notified.
     */
    public void requestByXutilsNotCheckResultVip(Context context, f_2 params, boolean bShowDialog, ICallBackByString back) {
        if (bShowDialog) {
            if (ObjectUtils.isEmpty(tipDialog)) {
                QMUITipDialog.a_2 builder = new QMUITipDialog.a_2(context);
                builder.f(1);
                builder.g("正在请求中");
                tipDialog = builder.a();
            }
            tipDialog.show();
        }
        i.c().a(params, new d_2<String>() {
            @Override
            public void onSuccess(String result) {
                if (bShowDialog) {
                    tipDialog.dismiss();
                }

                try {
                    Result entity = new e_2().l(result, Result.class);
                    if (back != null) {
                        back.onCallBack(entity);
                    }
                } catch (Exception e) {
                    ToastUtils.showShort("连接异常");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.showShort("网络出错");
                if (bShowDialog) {
                    tipDialog.dismiss();
                }
            }

            @Override
            public void onCancelled(c_2 cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * The body is identical to requestByXutilsNotCheckResult: the raw string goes to back, and
     * failures call back.onError.
     */
    public void requestByXutilsProxyResult(Context context, f_2 params, boolean bShowDialog, ICallBack back) {
        if (bShowDialog) {
            if (ObjectUtils.isEmpty(tipDialog)) {
                QMUITipDialog.a_2 builder = new QMUITipDialog.a_2(context);
                builder.f(1);
                builder.g("正在请求中");
                tipDialog = builder.a();
            }
            tipDialog.show();
        }
        i.c().a(params, new d_2<String>() {
            @Override
            public void onSuccess(String result) {
                if (bShowDialog) {
                    tipDialog.dismiss();
                }
                try {
                    if (back != null) {
                        back.onCallBack(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showShort("连接异常");
                    if (back != null) {
                        back.onError();
                    }
                }
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.showShort("网络出错");
                if (bShowDialog) {
                    tipDialog.dismiss();
                }
                if (back != null) {
                    back.onError();
                }
            }

            @Override
            public void onCancelled(c_2 cex) {
                LogUtils.d("onCancelled");
            }
        });
    }

    public interface ICallBack {
        void onCallBack(String result) throws Exception;

        /**
         * This is a no-op by default, so implementations that do not override it get no failure
         * signal. onCallBack may throw; the request methods catch it.
         */
        default void onError() {
        }
    }

    public interface ICallBackByString {
        void onCallBack(Result result) throws Exception;

        /**
         * The request methods shown never call this method.
         */
        default void onErrors() {
        }
    }


    public interface ICallBackByVIP {
        void onCallBack(boolean bVip, Result entity) throws Exception;
    }
}
