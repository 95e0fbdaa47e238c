/*
 * Sends VIP, audio-quota and payment-order requests to one server through the shared
 * NetWorkHelper, and turns each reply into either a boolean callback or a Handler message. The
 * query methods call ICallBackByVIP with true only when the reply succeeds; the VIP and count
 * queries also require data that is not empty and not the text "null" or "NULL". The two order
 * methods ask the server for an order, hand it to the WeChat or Alipay SDK, and report back to the
 * caller's Handler with what set to SDK_WECHAT_FLAG or SDK_PAY_FLAG. Callers reach every method
 * through the single instance in payHelper, and the class keeps no per-call state of its own.
 */
package com.peldevo.audio.bean;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.peldevo.audio.utils.CommonUtils;
import com.peldevo.audio.utils.NetWorkHelper;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.xutils.http.RequestParams;

import java.util.Map;

public class PayHelper {
    /**
     * Value of Message.what for Alipay results; the caller's Handler tells the two payment paths
     * apart by this value and SDK_WECHAT_FLAG.
     */
    public static final int SDK_PAY_FLAG = 1;
    public static final int SDK_WECHAT_FLAG = 0;
    /**
     * Created when the class loads, so getInstance returns null only if some code reassigns this
     * public field.
     */
    public static PayHelper payHelper = new PayHelper();

    public static synchronized PayHelper getInstance() {
        return payHelper;
    }

    /**
     * Unlike the other queries, success here depends only on result.isSuccess(); the data field is
     * passed through unchecked.
     */
    public void AddAudio(Context context, NetWorkHelper.ICallBackByVIP iCallBackByVIP) {
        RequestParams xParams = NetWorkHelper.getInstance().getXParams("http://203.0.113.1:8080/audioserver/aiaudio/add");
        NetWorkHelper.getInstance().requestByXutilsNotCheckResultVip(context, xParams, false,
                result -> {
                    if (result.isSuccess()) {
                        iCallBackByVIP.onCallBack(true, result);
                    } else {
                        iCallBackByVIP.onCallBack(false, result);
                    }
                });

    }

    /**
     * Reports true only for a successful reply whose data is non-empty and is not the literal text
     * null in lower or upper case. For example, data "null" gives false even though the request
     * succeeded; the caller receives the Result in both cases.
     */
    public void isAiVIP(Context context, NetWorkHelper.ICallBackByVIP iCallBackByVIP) {
        RequestParams xParams = NetWorkHelper.getInstance().getXParams("http://203.0.113.1:8080/audioserver/vip/getvipinfo");
        xParams.addBodyParameter("user_id", CommonUtils.getUserId()+"");
        NetWorkHelper.getInstance().requestByXutilsNotCheckResultVip(context, xParams, false,
                result -> {
                    if (result.isSuccess()) {
                        String data = result.getData();
                        if (ObjectUtils.isNotEmpty(data) && !data.equals("null") && !data.equals("NULL")) {
                            iCallBackByVIP.onCallBack(true, result);
                        } else {
                            iCallBackByVIP.onCallBack(false, result);
                        }
                    } else {
                        iCallBackByVIP.onCallBack(false, result);
                    }

                });

    }

    /**
     * When the saved boolean is_charge is false or was never stored, this reports VIP at once with
     * an empty Result and makes no request; otherwise it runs the same server check as isAiVIP.
     */
    public void isVIP(Context context, NetWorkHelper.ICallBackByVIP iCallBackByVIP) {
        if (!SPUtils.getInstance().getBoolean("is_charge", false)) {
            try {
                iCallBackByVIP.onCallBack(true, new Result<>());
                return;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        RequestParams xParams = NetWorkHelper.getInstance().getXParams("http://203.0.113.1:8080/audioserver/vip/getvipinfo");
        xParams.addBodyParameter("user_id", CommonUtils.getUserId()+"");
        NetWorkHelper.getInstance().requestByXutilsNotCheckResultVip(context, xParams, false,
                result -> {
                    if (result.isSuccess()) {
                        String data = result.getData();
                        if (ObjectUtils.isNotEmpty(data) && !data.equals("null") && !data.equals("NULL")) {
                            iCallBackByVIP.onCallBack(true, result);
                        } else {
                            iCallBackByVIP.onCallBack(false, result);
                        }
                    } else {
                        iCallBackByVIP.onCallBack(false, result);
                    }

                });
    }

    /**
     * Same success rule as isAiVIP, but the request carries no user_id body parameter.
     */
    public void queryAiCount(Context context, NetWorkHelper.ICallBackByVIP iCallBackByVIP) {
        RequestParams xParams = NetWorkHelper.getInstance().getXParams("http://203.0.113.1:8080/audioserver/aiaudio/query");
        NetWorkHelper.getInstance().requestByXutilsNotCheckResultVip(context, xParams, false,
                result -> {
                    if (result.isSuccess()) {
                        String data = result.getData();
                        if (ObjectUtils.isNotEmpty(data) && !data.equals("null") && !data.equals("NULL")) {
                            iCallBackByVIP.onCallBack(true, result);
                        } else {
                            iCallBackByVIP.onCallBack(false, result);
                        }
                    } else {
                        iCallBackByVIP.onCallBack(false, result);
                    }

                });
    }

    public void reqWeChatOrderInfo(Context context, String goodsName, Handler handler) {
        // The API object is created before the request so that the reply lambda can use it to hand
        // the order to the WeChat app.
        IWXAPI body= WXAPIFactory.createWXAPI(context,"YOUR_WECHAT_APP_ID",false);
        RequestParams xParams = NetWorkHelper.getInstance().getXParams("http://203.0.113.1:8080/audioserver/wechat/apppay");
        xParams.addBodyParameter("viptype", goodsName);
        xParams.addBodyParameter("user_id", CommonUtils.getUserId()+"");
        // One Message serves both outcomes; the return after the first send keeps it from being
        // sent twice.
        Message msg = new Message();
        NetWorkHelper.getInstance().requestByXutilsNotCheckResultVip(context, xParams, false, result -> {
            if (result.isSuccess()) {
                String data = result.getData();
                Gson gson = new Gson();

                // The reply data is read as a raw Map, so every order field must be a JSON string:
                // Gson reads JSON numbers as Double, and the String casts below would throw.
                Map success = gson.fromJson(data, Map.class);
                if (success != null) {
                    PayReq request = new PayReq();
                    String appid = (String) success.get("appid");
                    String partnerid = (String) success.get("partnerid");
                    String prepayid = (String) success.get("prepayid");
                    String packages = (String) success.get("package");
                    String noncestr = (String) success.get("noncestr");
                    String timestamp = (String) success.get("timestamp");
                    String extdata = (String) success.get("extdata");
                    String sign = (String) success.get("sign");
                    request.appId = appid;
                    request.partnerId = partnerid;
                    request.prepayId= prepayid;
                    request.packageValue = packages;
                    request.nonceStr= noncestr;
                    request.timeStamp= timestamp;
                    request.extData = extdata;
                    request.sign= sign;
                    // sendReq reports only whether the request was passed to the WeChat app; the
                    // outcome of the payment itself is not known here.
                    boolean b = body.sendReq(request);
                    if (b) {
                        msg.what = SDK_WECHAT_FLAG;
                        msg.obj = result;
                        handler.sendMessage(msg);
                        return;
                    }
                }
            }

            // Reached when the request failed, the data parsed to null, or sendReq returned false.
            // The message has the same what and obj as on success, so the Handler must look at the
            // Result to tell the cases apart.
            msg.what = SDK_WECHAT_FLAG;
            msg.obj = result;
            handler.sendMessage(msg);
        });
    }

    /**
     * Uses requestByXutils rather than the NotCheckResultVip variant, and sends the item as
     * goods_name where the WeChat path uses viptype.
     */
    public void reqZfbOrderInfo(Context context, String goodsName, Handler handler) {
        RequestParams xParams = NetWorkHelper.getInstance().getXParams("http://203.0.113.1:8080/audioserver/alipay/placeOreder");
        xParams.addBodyParameter("goods_name", goodsName);
        xParams.addBodyParameter("user_id", CommonUtils.getUserId()+"");
        NetWorkHelper.getInstance().requestByXutils(xParams, result -> {
            // payV2 waits for the payment flow to end, so it runs on a new thread, and the Handler
            // carries the result map back.
            Runnable payRunnable = () -> {
                // context must be an Activity; any other Context makes this cast throw inside the
                // worker thread.
                PayTask alipay = new PayTask((Activity) context);
                // With no order string the thread ends without sending a message, so the Handler
                // hears nothing for this attempt.
                if (ObjectUtils.isEmpty(result.getData())) {
                    return;
                }
                Map<String, String> stringStringMap = alipay.payV2(result.getData(), true);
                stringStringMap.toString();
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = stringStringMap;
                handler.sendMessage(msg);
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        });

    }
}
