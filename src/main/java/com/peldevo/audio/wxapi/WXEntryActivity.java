/*
 * Receives WeChat SDK callbacks through handleIntent, both on creation and when a running instance
 * gets a new intent. Login-authorization responses are wrapped in a WeiXin and posted on EventBus
 * as "wxentry". Share responses only show a toast. The activity finishes after every response.
 */
package com.peldevo.audio.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.ToastUtils;
import com.peldevo.audio.bean.MessageEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    public IWXAPI wxAPI;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The third argument, true, asks the SDK to check the signature.
        wxAPI = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        wxAPI.registerApp("YOUR_WX_APP_ID");
        wxAPI.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        wxAPI.handleIntent(intent, this);

    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // 1: 授权登录回调，2: 分享回调
        if(resp.getType() == ConstantsAPI.COMMAND_SENDAUTH){
            SendAuth.Resp authResp = (SendAuth.Resp) resp;
            // State is passed as null, so subscribers see only errCode and the authorization code.
            WeiXin weiXin = new WeiXin(resp.errCode, authResp.code, null);
            MessageEvent messageEvent = new MessageEvent();
            messageEvent.setMessage("wxentry");
            messageEvent.setObj(weiXin);
            EventBus.getDefault().post(messageEvent);
        } else if(resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX){
            if(resp.errCode == BaseResp.ErrCode.ERR_OK){
                ToastUtils.showShort("分享成功");
            } else {
                ToastUtils.showShort("分享失败");
            }
        }
        // Runs for every response type, including types not handled above.
        finish();
    }
}
