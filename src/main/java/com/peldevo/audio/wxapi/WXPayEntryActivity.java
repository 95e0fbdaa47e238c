/*
 * Shows the pay result layout and passes WeChat SDK callbacks to onResp. A pay response becomes an
 * EventBus MessageEvent: "200" when errCode is 0, "400" otherwise. PayActivity.Event turns these
 * into paySuccess or a failure toast.
 */
package com.peldevo.audio.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.peldevo.audio.R;
import com.peldevo.audio.bean.MessageEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    public IWXAPI api;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.audio_pay_result);


        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");

        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that getIntent returns the latest callback.
        setIntent(intent);

        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // 5: 微信支付回调
        if(baseResp.getType() == 5){
            MessageEvent messageEvent = new MessageEvent();

            // Any non-zero code, for example -2, is reported as "400".
            if(String.valueOf(baseResp.errCode).equals("0")){
                messageEvent.setMessage("200");
                EventBus.getDefault().post(messageEvent);
            } else{
                messageEvent.setMessage("400");
                EventBus.getDefault().post(messageEvent);
            }

            // Only pay responses close the activity; other types leave it open.
            finish();
        }
    }
}
