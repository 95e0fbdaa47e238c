/*
 * Offers three sign-in paths: WeChat OAuth, a separate phone-login screen, and an Alipay
 * account-auth flow that only logs its result. The first two wait for the agreement checkbox. The
 * WeChat path spans several steps. The button sends a SendAuth request, and a MessageEvent with
 * message wxentry later brings the auth code to onEventWeChatLogin. That method trades the code
 * for an access token and then for the user's profile, which postWeChatLogin sends to the app
 * server. On success saveLogin stores the user in SPUtils, a query_vip event is posted, and the
 * activity finishes with result 0x99.
 */
package com.peldevo.audio.mvvm.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.alipay.sdk.app.OpenAuthTask;
import com.google.gson.Gson;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.peldevo.audio.R;
import com.peldevo.audio.bean.MessageEvent;
import com.peldevo.audio.bean.UserInfoBean;
import com.peldevo.audio.utils.CommonUtils;
import com.peldevo.audio.utils.NetWorkHelper;
import com.peldevo.audio.utils.StatusBarUtil;
import com.peldevo.audio.wxapi.WeChatInfo;
import com.peldevo.audio.wxapi.WeChatToken;
import com.peldevo.audio.wxapi.WeiXin;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends Activity{
    public ImageView wechatLoginButton;
    public ImageView helpIcon;
    public ImageView phoneLoginButton;
    public IWXAPI wxApi;
    public TextView agreementText;
    public AppCompatCheckBox agreeCheckBox;
    /**
     * Set to this in onCreate and used by the agreement span to start the web screen.
     */
    public Activity activity = null;

    /**
     * Static bridge called from the nested profile callback. It only forwards to postWeChatLogin
     * on the given instance.
     */
    public static void loginWithWeChat(LoginActivity activity, WeChatInfo info) {
        activity.postWeChatLogin(info);
    }

    /**
     * Stores the logged-in user as the app reads it (CommonUtils.getToken/getUserId, MyFragment).
     */
    public static void saveLogin(Gson gson, UserInfoBean userInfoBean) {
        // Five entries are written. The last uses the account's username itself as the key and its
        // remark as the value, so each username gets its own entry. getId().intValue() throws if
        // the bean has no id.
        SPUtils.getInstance().put("isLogin", gson.toJson(userInfoBean));
        SPUtils.getInstance().put("user_id", userInfoBean.getId().intValue());
        SPUtils.getInstance().put("user_head", userInfoBean.getHandImg());
        SPUtils.getInstance().put("user_name", userInfoBean.getName());
        SPUtils.getInstance().put(userInfoBean.getUsername(), userInfoBean.getRemark());
    }

    /**
     * Maps the WeChat profile onto the server's user fields: openid becomes username, unionid
     * becomes password and sex becomes remark. The device id is added as remark1.
     */
    public final void postWeChatLogin(WeChatInfo info) {
        RequestParams params = new RequestParams(NetWorkHelper.serverUrl("http://203.0.113.10:8080/audioserver/user/wechatlogin"));
        params.addBodyParameter("username", info.getOpenid());
        params.addBodyParameter("handImg", info.getHeadimgurl());
        params.addBodyParameter("name", info.getNickname());
        params.addBodyParameter("remark", info.getSex());
        params.addBodyParameter("password", info.getUnionid());
        params.addBodyParameter("remark1", CommonUtils.getDevice_id());
        NetWorkHelper.getInstance().requestByXutilString(params, result -> {
            if(result.isSuccess()){
                Gson gson = new Gson();
                UserInfoBean userInfoBean = gson.fromJson(result.getData(), UserInfoBean.class);
                LogUtils.d("Wechatlogin: "+userInfoBean);
                // A successful response whose data parses to an empty bean still sets the result
                // and finishes, but it saves nothing and posts no event.
                if(ObjectUtils.isNotEmpty(userInfoBean)) {
                    saveLogin(gson, userInfoBean);
                    MessageEvent messageEvent = new MessageEvent();
                    messageEvent.setMessage("query_vip");
                    // Posted after the login data is saved, so anything handling query_vip can
                    // already read the stored user.
                    EventBus.getDefault().post(messageEvent);
                    ToastUtils.showShort("登录成功");
                }
                // The activity closes with 153 (0x99) only on this branch. A failed request leaves
                // the screen open with a toast.
                setResult(0x99);
                finish();
            }else {
                ToastUtils.showShort("登录失败");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_layout);
        StatusBarUtil.setStatusBarDarkTheme(this, true);

        SpannableStringBuilder style = new SpannableStringBuilder();
        wechatLoginButton = findViewById(R.id.wechat_login);
        helpIcon = findViewById(R.id.help_icon);
        agreementText = findViewById(R.id.agreement_text);
        agreeCheckBox = findViewById(R.id.ck_agree);
        phoneLoginButton = findViewById(R.id.phone_login);
        ImageView sinaLoginButton = findViewById(R.id.sina_login);

        // Matched by unregister in onDestroy. EventBus throws if the same object is registered
        // twice, and the activity receives no events after it is destroyed.
        EventBus.getDefault().register(this);
        BarUtils.transparentStatusBar(this);
        // The API object is created and registered under the same app id before the button can
        // call sendReq.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        activity = this;

        wechatLoginButton.setOnClickListener(v -> {
            // WeChat login and phone login both refuse to start until the agreement box is
            // checked.
            if(!agreeCheckBox.isChecked()){
                ToastUtils.showShort("请您先同意隐私协议");
                return;
            }
            SendAuth.Req req = new SendAuth.Req();
            // The userinfo scope is requested because the later profile call needs a token that
            // may read the user's profile.
            req.scope = "snsapi_userinfo";
            req.state = "test";
            wxApi.sendReq(req);
        });

        phoneLoginButton.setOnClickListener(v -> {
            if(!agreeCheckBox.isChecked()){
                ToastUtils.showShort("请您先同意隐私协议");
                return;
            }
            Intent intent = new Intent(LoginActivity.this, UserLoginActivity.class);
            startActivity(intent);
        });

        helpIcon.setOnClickListener(v -> {
        });

        sinaLoginButton.setOnClickListener(v -> {
            // Starts the Alipay auth flow, whose outcome is only logged.
            openAuthScheme(v);

        });
        //隐私协议
        ClickableSpan agreement = new ClickableSpan() {
            @Override
            @RequiresApi(api = 23)
            public void onClick(@NonNull View widget) {
                // Key 3 makes ContentActivity show its web fragment with key_url. No key_title is
                // put, so that fragment gets a null title. The privacy span below works the same
                // way with another page.
                Intent intent = new Intent(LoginActivity.this.activity, ContentActivity.class);
                intent.putExtra("key_fragment", 3);
                intent.putExtra("key_url", "http://www.app.example/user.html");
                LoginActivity.this.activity.startActivity(intent);
            }
        };
        ClickableSpan privacy = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(LoginActivity.this.activity, ContentActivity.class);
                intent.putExtra("key_fragment", 3);
                intent.putExtra("key_url", "http://www.app.example/privacy.html");
                LoginActivity.this.startActivity(intent);
            }
        };
        style.append("请勾选阅读并同意《用户服务协议》和《隐私政策》");
        // Offsets count characters of the text above. The range 8 to 16 covers the first bracketed
        // title, characters 8 through 15. The range 17 to 23 covers the second, characters 17
        // through 22, skipping the joining character at 16. Any change to the text needs these
        // recounted.
        style.setSpan(agreement,8,16,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(privacy,17,23,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpans.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setText(style);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * MAIN thread mode lets the handler show toasts and start requests on the UI thread, whatever
     * thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventWeChatLogin(MessageEvent messageEvent) {
        String message = messageEvent.getMessage();
        if(ObjectUtils.equals(message,"wxentry")){
            // The event's obj must be a WeiXin holding the auth code. The cast runs before any try
            // block, so an exception here is not caught by the handlers below.
            String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WECHAT_APP_ID&secret=YOUR_WECHAT_APP_SECRET&code="+((WeiXin)messageEvent.getObj()).getCode()+"&grant_type=authorization_code";
            RequestParams params = new RequestParams(NetWorkHelper.serverUrl(url));
            x.http().post(params,new Callback.CommonCallback<String>(){

                @Override
                public void onSuccess(String s) {
                    try {
                        Gson gson = new Gson();
                        WeChatToken weChatToken = gson.fromJson(s, WeChatToken.class);

                        // An errcode of 0 means the code-for-token exchange succeeded. Otherwise
                        // the server's errmsg is shown unchanged.
                        if(weChatToken.getErrcode()==0){
                            String url = "https://api.weixin.qq.com/sns/userinfo?access_token="+weChatToken.getAccess_token()+"&openid="+weChatToken.getOpenid();
                            RequestParams params = new RequestParams(NetWorkHelper.serverUrl(url));
                            x.http().post(params,new Callback.CommonCallback<String>(){

                                @Override
                                public void onSuccess(String s) {
                                    try {
                                        // Reuses the outer gson instance. An empty openid in the
                                        // profile counts as a failed login.
                                        WeChatInfo info = gson.fromJson(s, WeChatInfo.class);

                                        if(ObjectUtils.isNotEmpty(info.getOpenid())){
                                            LoginActivity.loginWithWeChat(LoginActivity.this, info);
                                        }else{
                                            ToastUtils.showShort("登录失败");
                                        }
                                    } catch (Exception e) {
                                        ToastUtils.showShort("连接异常");
                                    }
                                }

                                @Override
                                public void onError(Throwable throwable, boolean b) {
                                    ToastUtils.showShort("网络错误");
                                }

                                @Override
                                public void onCancelled(Callback.CancelledException cancelledException) {

                                }

                                @Override
                                public void onFinished() {

                                }
                            });
                        }else{
                            ToastUtils.showShort(weChatToken.getErrmsg());
                        }

                    } catch (Exception e) {
                        // Any exception while parsing or reading the token response ends in this
                        // generic toast, and the profile request is never made.
                        ToastUtils.showShort("连接异常");
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    ToastUtils.showShort("网络错误");
                }

                @Override
                public void onCancelled(Callback.CancelledException cancelledException) {

                }

                @Override
                public void onFinished() {

                }
            });

        }else if(ObjectUtils.equals(message,"test_login")){
            // test_login closes the screen without storing anything.
            finish();
        }
    }

    public void openAuthScheme(View view) {
        Map<String, String> extInfo = new HashMap<>();
        String info = "https://authweb.alipay" +
                ".com/auth?auth_type=PURE_OAUTH_SDK&app_id=YOUR_ALIPAY_APP_ID&scope" +
                "=auth_user&state=init";
        extInfo.put("url", info);

        // The callback reads the context through this weak reference and returns early once it has
        // been cleared.
        WeakReference<Context> contextRef = new WeakReference<>(this);
        OpenAuthTask authTask = new OpenAuthTask(this);
        // The scheme is the fixed prefix alipayauthsdk joined to the app id. extInfo carries the
        // auth page address under the key url.
        authTask.execute("alipayauthsdk" + "YOUR_ALIPAY_APP_ID", OpenAuthTask.BizType.AccountAuth, extInfo,
            (resultCode, resultMsg, resultData) -> {
                Context context = contextRef.get();
                if(context == null) {
                    return; // Context has been destroyed, no need to handle callback
                }
                LogUtils.d(String.format("结果码: %s\n结果信息: %s\n结果数据: %s", resultCode, resultMsg,
                        bundleToString(resultData)));
            }, true);

    }

    /**
     * Null gives the text null, and an empty bundle gives an empty string. Otherwise each entry
     * becomes key=>value on its own line: a bundle holding a=1 gives a=>1 followed by a newline.
     */
    public static String bundleToString(Bundle bundle){
        if(bundle == null){
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for(String key : bundle.keySet()){
            sb.append(key).append("=>").append(bundle.get(key)).append("\n");
        }
        return sb.toString();
    }
}
