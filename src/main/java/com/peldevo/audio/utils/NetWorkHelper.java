/*
 * Builds the encrypted request body shared by the app's HTTP calls and runs those calls through
 * xUtils, mapping each response to one of three callback interfaces. getXParams builds the params
 * and rewrites the address with serverUrl; a request method is then chosen by whether the body is
 * parsed into Result, and whether a loading dialog is shown. The dialog methods all share the
 * single tipDialog field of the singleton, so overlapping requests show and dismiss the same
 * dialog. Transport failures are reported with a short toast, and only some methods also notify
 * the callback.
 */
package com.peldevo.audio.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.peldevo.audio.bean.RequestParams;
import com.peldevo.audio.bean.Result;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.xutils.common.Callback;
import org.xutils.x;

public class NetWorkHelper
{
    /**
     * Eagerly created shared instance; getInstance returns this field, so every caller shares
     * tipDialog.
     */
    public static NetWorkHelper netUtils = new NetWorkHelper();

    /**
     * Loading dialog shared by all dialog-showing requests; it is only created or touched when
     * bShowDialog is true.
     */
    public QMUITipDialog tipDialog;

    public static NetWorkHelper getInstance() {
        return netUtils;
    }

    /**
     * When the "server_url" setting is set, it replaces the scheme, host and port of url.
     */
    public static String serverUrl(String url) {
        String server = SPUtils.getInstance().getString("server_url");
        return server.isEmpty() ? url : server + url.replaceFirst("^[a-z]+://[^/]*", "");
    }

    public org.xutils.http.RequestParams getXParams(String sAddress) {
        GsonBuilder builder = new GsonBuilder();
        builder.setDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        Gson gson = builder.create();
        // The placeholder is sent until the isShowProtocol flag has been stored as false; its
        // default of true keeps the placeholder when the flag was never written.
        String device_id = "disagree";
        if (!SPUtils.getInstance().getBoolean("isShowProtocol", true)) {
            device_id = CommonUtils.getDevice_id();
        }

        // Built on each call, so the timestamp is the time the params were created, not when the
        // request is sent.
        String json = gson.toJson(new RequestParams(System.currentTimeMillis(), device_id, AppUtils.getAppVersionName(), CommonUtils.getChannel(), AppUtils.getAppPackageName()));
        org.xutils.http.RequestParams entity = new org.xutils.http.RequestParams(serverUrl(sAddress));
        // The JSON is sent as one form field after passing through RSAEncrypt.encrypt; any other
        // parameters are added by the caller to the returned object.
        entity.addBodyParameter("commonData", RSAEncrypt.encrypt(json));
        return entity;
    }

    /**
     * 根据返回string 再解析成gson
     */
    public void requestByXutilString(org.xutils.http.RequestParams params, ICallBackByString callback) {
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Gson returns null for an empty body, so entity.getCode() then throws and the
                    // exception is caught below; nothing reaches the callback in that case.
                    Result entity = new Gson().fromJson(result, Result.class);

                    // Both branches hand over the entity, so callers receive non-200 codes too and
                    // must check getCode themselves.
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
                    // Exceptions thrown by callback.onCallBack are also caught here and only
                    // printed.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The callback is not told about transport errors; onErrors is not called from
                // this method.
                ToastUtils.showShort("网络请求失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    public void requestByXutils(org.xutils.http.RequestParams params, ICallBackByString callback) {
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Same parsing as requestByXutilString, but a parse or callback exception
                    // shows a toast instead of a stack trace.
                    Result entity = new Gson().fromJson(result, Result.class);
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
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    public void requestByXutilsNotCheckResult(Context context, org.xutils.http.RequestParams params, boolean bShowDialog, ICallBack back) {
        if (bShowDialog) {
            // A dialog is built with the context passed in, unless one is still showing for a
            // request that has not finished, which is then reused.
            if (ObjectUtils.isEmpty(tipDialog) || !tipDialog.isShowing()) {
                QMUITipDialog.Builder builder = new QMUITipDialog.Builder(context);
                builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
                builder.setTipWord("正在请求中");
                tipDialog = builder.create();
            }
            // show is called again when an existing dialog is reused; dismiss in either outcome
            // below closes it for every request sharing it.
            tipDialog.show();
        }
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (bShowDialog) {
                    // Dismissed before the callback runs, so the dialog closes even if the
                    // callback throws.
                    tipDialog.dismiss();
                }
                try {
                    if (back != null) {
                        // The raw body is passed through unparsed; any exception from the callback
                        // leads to a toast and onError.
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
                    // Transport failures also reach back.onError, so callers can reset UI state
                    // for both failure kinds.
                    back.onError();
                }

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                // A cancelled request neither dismisses the dialog nor notifies back.
                LogUtils.d("onCancelled");
            }
        });
    }

    /**
     * This differs from requestByXutilsNotCheckResult only in calling get instead of post on the shared
     * request instance.
     */
    public void requestByXutilsNotCheckResultGet(Context context, org.xutils.http.RequestParams params, boolean bShowDialog, ICallBack back) {
        if (bShowDialog) {
            if (ObjectUtils.isEmpty(tipDialog) || !tipDialog.isShowing()) {
                QMUITipDialog.Builder builder = new QMUITipDialog.Builder(context);
                builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
                builder.setTipWord("正在请求中");
                tipDialog = builder.create();
            }
            tipDialog.show();
        }
        // GET sends params as query parameters rather than a form body.
        x.http().get(params, new Callback.CommonCallback<String>() {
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
            public void onCancelled(Callback.CancelledException cex) {
                LogUtils.d("onCancelled");
            }
        });
    }

    public void requestByXutilsNotCheckResultVip(Context context, org.xutils.http.RequestParams params, boolean bShowDialog, ICallBackByString back) {
        if (bShowDialog) {
            if (ObjectUtils.isEmpty(tipDialog) || !tipDialog.isShowing()) {
                QMUITipDialog.Builder builder = new QMUITipDialog.Builder(context);
                builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
                builder.setTipWord("正在请求中");
                tipDialog = builder.create();
            }
            tipDialog.show();
        }
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (bShowDialog) {
                    tipDialog.dismiss();
                }

                try {
                    // The body is parsed into Result with no code check; the callback gets every
                    // successfully parsed entity.
                    Result entity = new Gson().fromJson(result, Result.class);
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
                // On transport failure only the toast and dismiss happen; back receives nothing.
                if (bShowDialog) {
                    tipDialog.dismiss();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    public void requestByXutilsProxyResult(Context context, org.xutils.http.RequestParams params, boolean bShowDialog, ICallBack back) {
        if (bShowDialog) {
            if (ObjectUtils.isEmpty(tipDialog) || !tipDialog.isShowing()) {
                QMUITipDialog.Builder builder = new QMUITipDialog.Builder(context);
                builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
                builder.setTipWord("正在请求中");
                tipDialog = builder.create();
            }
            tipDialog.show();
        }
        // Same flow as requestByXutilsNotCheckResult: POST, raw string to back, and onError for
        // both callback exceptions and transport failures.
        x.http().post(params, new Callback.CommonCallback<String>() {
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
            public void onCancelled(Callback.CancelledException cex) {
                LogUtils.d("onCancelled");
            }
        });
    }

    public interface ICallBack {
        /**
         * May throw; the request methods catch what it throws, and some of them then call onError.
         */
        void onCallBack(String result) throws Exception;

        /**
         * Defaults to a no-op, so callers only override it when they need failure handling.
         */
        default void onError() {
        }
    }

    public interface ICallBackByString {
        void onCallBack(Result result) throws Exception;

        /**
         * The request methods here never invoke onErrors.
         */
        default void onErrors() {
        }
    }


    public interface ICallBackByVIP {
        /**
         * Pairs a flag with the parsed entity; no method here takes this interface.
         */
        void onCallBack(boolean bVip, Result entity) throws Exception;
    }
}
