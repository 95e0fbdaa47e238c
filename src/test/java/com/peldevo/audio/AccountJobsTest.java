/*
 * Robolectric tests that drive the account screens against the server AppTestBase provides: the me
 * tab, WeChat, Alipay and phone login, feedback, the VIP purchase page and the WeChat callback
 * activities. Each test starts from a preferences store cleared of everything but server_url, and
 * collects every MessageEvent posted on EventBus so its assertions can check which signals the
 * screens sent. Activities are started through start, which records their controllers so close can
 * tear them down afterwards. Helpers wrap clicking, reading the next started intent, the
 * clipboard, alert confirmation and letting the main looper catch up.
 */
package com.peldevo.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.blankj.utilcode.util.SPUtils;
import com.peldevo.audio.bean.MessageEvent;
import com.peldevo.audio.bean.Result;
import com.peldevo.audio.mvvm.activity.ContentActivity;
import com.peldevo.audio.mvvm.activity.FeedBackAct;
import com.peldevo.audio.mvvm.activity.LoginActivity;
import com.peldevo.audio.mvvm.activity.MainActivity;
import com.peldevo.audio.mvvm.activity.UserLoginActivity;
import com.peldevo.audio.mvvm.fragment.MyFragment;
import com.peldevo.audio.utils.CommonUtils;
import com.peldevo.audio.wxapi.PayActivity;
import com.peldevo.audio.wxapi.WXEntryActivity;
import com.peldevo.audio.wxapi.WXPayEntryActivity;
import com.peldevo.audio.wxapi.WeiXin;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** The me page, logins, feedback, buying VIP and the WeChat callbacks. */
@RunWith(AndroidJUnit4.class)
public class AccountJobsTest extends AppTestBase {
    /**
     * Holds every MessageEvent posted while the test runs, in order; onEvent is a default-mode
     * subscriber, so each event is added on the posting thread before post returns.
     */
    final List<MessageEvent> events = new ArrayList<>();
    /**
     * Controllers of the activities built by start, kept so close can pause, stop and destroy each
     * one.
     */
    final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void clean() {
        SPUtils sp = SPUtils.getInstance();
        String url = sp.getString("server_url");
        // Wipe every preference but put server_url back, since that entry carries the address of
        // the base class's server.
        sp.clear();
        sp.put("server_url", url);
        // Advances the main looper clock by 10 seconds and runs everything due in that span, so
        // work left over from earlier tests finishes before this test registers and starts
        // collecting.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        EventBus.getDefault().register(this);
    }

    @After
    public void close() {
        // Unregister before tearing activities down: the bus is a process-wide singleton, and this
        // instance must not keep receiving events after its test.
        EventBus.getDefault().unregister(this);
        for (ActivityController<?> c : started) {
            c.pause().stop().destroy();
        }
    }

    @Subscribe
    public void onEvent(MessageEvent e) {
        events.add(e);
    }

    <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup runs create, start, postCreate, resume and visible; the idle after it runs
        // whatever those callbacks queued on the main looper.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        started.add(c);
        ShadowLooper.idleMainLooper();
        return c.get();
    }

    <T extends Activity> T start(Class<T> cls) {
        return start(cls, null);
    }

    /**
     * Each call removes and returns the oldest recorded start request, or null when none is left,
     * so a test can check starts one by one.
     */
    Intent next() {
        return Shadows.shadowOf(app).getNextStartedActivity();
    }

    /**
     * Clicks, drains the main looper so handlers that post their start run too, then checks that
     * the next start request targets cls.
     */
    void assertStarted(Class<?> cls, View click) {
        click.performClick();
        ShadowLooper.idleMainLooper();
        Intent i = next();
        assertNotNull("started " + cls.getSimpleName(), i);
        assertEquals(cls.getName(), i.getComponent().getClassName());
    }

    /** Clicks a page link: the web page must be ContentActivity's key 3 with this address. */
    void assertWebPage(String url, Runnable click) {
        // There is no idling between the click and the read, so the link must start
        // ContentActivity directly in its click handler; key_fragment defaults to 0 here, which
        // fails the check when the extra is absent.
        click.run();
        Intent i = next();
        assertEquals(ContentActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(3, i.getIntExtra("key_fragment", 0));
        assertEquals(url, i.getStringExtra("key_url"));
    }

    String clip() {
        // ClipboardManager.getText returns null when nothing was copied, which would throw here.
        return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
    }

    boolean posted(String message) {
        // Calling equals on the argument means events with a null message are simply skipped.
        for (MessageEvent e : events) {
            if (message.equals(e.getMessage())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Presses the positive button of the most recently shown dialog, which must be an AlertDialog,
     * then runs what the press queued.
     */
    void confirmLatestAlert() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Lets work on other threads finish when there is no condition to wait for: ten rounds of
     * draining the main looper and sleeping 50 ms, about half a second, give late replies time to
     * post back. Tests use it before asserting that something did not happen.
     */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    /**
     * Writes the stored entries of a logged-in user directly, with no login request: isLogin holds
     * a JSON object with id 7, and user_head points at an image on the base class's server so the
     * avatar can load.
     */
    void logIn() {
        SPUtils sp = SPUtils.getInstance();
        sp.put("isLogin", "{\"id\":7}");
        sp.put("user_id", 7);
        sp.put("user_name", "Tester");
        sp.put("user_head", server.baseUrl() + "/files/cover300.png");
    }

    /**
     * Starts MainActivity, taps the tab with that label, and returns the fourth entry of the
     * activity's fragments array, which the test treats as the me page.
     */
    MyFragment meTab() {
        MainActivity main = start(MainActivity.class);
        click(main.getWindow().getDecorView(), "我的");
        return (MyFragment) main.fragments[3];
    }

    @Test
    public void mePageShowsUserOpensItsPagesAndLogsOut() throws Exception {
        logIn();
        MyFragment my = meTab();
        View root = my.getView();
        assertTrue(my.isVisible());
        assertEquals("Tester", my.nickname.getText().toString());
        assertEquals(View.VISIBLE, my.btn_exit_login.getVisibility());
        // The avatar comes from the server asynchronously, so wait on the image view rather than
        // checking at once.
        idleUntil("avatar", () -> my.iv_head_image.getDrawable() != null);

        assertStarted(LoginActivity.class, my.reales_login);
        assertStarted(FeedBackAct.class, root.findViewById(R.id.layoutFeedback));
        // The about row opens a web page and also copies a string to the clipboard, which the next
        // line checks.
        assertWebPage("https://beian.miit.gov.cn", () -> root.findViewById(R.id.layoutAbout).performClick());
        assertEquals("湘ICP备2023026373号-3A", clip());
        assertWebPage("http://www.app-site.example/privacy.html", () -> root.findViewById(R.id.layoutPrivacy).performClick());
        assertWebPage("http://www.app-site.example/user.html", () -> root.findViewById(R.id.layoutUserPolicy).performClick());

        root.findViewById(R.id.layoutLike).performClick(); // cancel account
        confirmLatestAlert();
        // Account cancellation clears the token, and the header returns to the logged-out label
        // with the exit button gone; logging out below gives the same result plus a zero user id.
        assertEquals("", CommonUtils.getToken());
        assertEquals("登录/注册", my.nickname.getText().toString());
        assertEquals(View.GONE, my.btn_exit_login.getVisibility());

        logIn();
        // Post test_login by hand so the fragment picks up the newly stored user without the tab
        // being restarted.
        EventBus.getDefault().post(new MessageEvent("test_login"));
        assertEquals("Tester", my.nickname.getText().toString());
        my.btn_exit_login.performClick(); // log out
        confirmLatestAlert();
        assertEquals("", CommonUtils.getToken());
        assertEquals(0, CommonUtils.getUserId());
        assertEquals("登录/注册", my.nickname.getText().toString());
    }

    @Test
    public void vipRowHiddenForVipShownForNonVipAndLeadsToPayOrLogin() throws Exception {
        MyFragment my = meTab(); // charging off: the billing check answers VIP
        assertEquals(View.GONE, my.layoutVip.getVisibility());

        SPUtils.getInstance().put("is_charge", true); // charging on: the stand-in answers not a VIP
        EventBus.getDefault().post(new MessageEvent("query_vip"));
        idleUntil("VIP row", () -> my.layoutVip.getVisibility() == View.VISIBLE);
        View vipRow = my.getView().findViewById(R.id.layout_vip);
        // While logged out, the VIP row leads to login; after logIn the same row opens PayActivity
        // with PAY_ID genTypeFrag.
        assertStarted(LoginActivity.class, vipRow);
        logIn();
        vipRow.performClick();
        Intent pay = next();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("genTypeFrag", pay.getStringExtra("PAY_ID"));
    }

    @Test
    public void loginNeedsAgreementThenWeChatCodeSavesUser() throws Exception {
        LoginActivity a = start(LoginActivity.class);
        a.wechatLoginButton.performClick();
        assertEquals("请您先同意隐私协议", toast());
        // Clear the recorded toasts so the next check can only see the phone button's toast.
        ShadowToast.reset();
        a.phoneLoginButton.performClick();
        assertEquals("请您先同意隐私协议", toast());
        // Neither button may start anything before the box is ticked.
        assertNull(next());

        a.agreeCheckBox.performClick();
        assertStarted(UserLoginActivity.class, a.phoneLoginButton);
        Spanned text = (Spanned) a.agreementText.getText();
        // The agreement text carries clickable spans: the first opens the user page and the second
        // the privacy page, both through ContentActivity.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertWebPage("http://www.app.example/user.html", () -> links[0].onClick(a.agreementText));
        assertWebPage("http://www.app.example/privacy.html", () -> links[1].onClick(a.agreementText));

        a.findViewById(R.id.sina_login).performClick(); // Alipay auth: no Alipay app, its web page is started
        assertEquals("com.alipay.sdk.app.H5OpenAuthActivity", next().getComponent().getClassName());

        a.wechatLoginButton.performClick(); // the SendAuth request goes to the WeChat app, which is absent
        assertEquals("com.tencent.mm", next().getComponent().getPackageName());
        // Delivers a login code the way WXEntryActivity does, as a wxentry event carrying a WeiXin
        // object, since no WeChat app answers the request.
        EventBus.getDefault().post(new MessageEvent("wxentry", new WeiXin(0, "code-42", "test")));
        // The activity posts query_vip once the code has been traded for a user, so that event
        // marks the end of the login.
        idleUntil("WeChat login", () -> posted("query_vip"));
        assertFalse(CommonUtils.getToken().isEmpty());
        assertTrue(CommonUtils.getUserId() > 0);
        assertTrue(SPUtils.getInstance().getString("user_name").startsWith("WeChat user "));
        assertTrue(SPUtils.getInstance().getString("user_head").startsWith(server.baseUrl() + "/files/cover"));
        assertEquals("登录成功", toast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void phoneLoginSavesUserAndPostsTestLogin() throws Exception {
        UserLoginActivity u = start(UserLoginActivity.class);
        u.phoneInput.setText("13800000001");
        u.passwordInput.setText("secret");
        u.loginButton.performClick();
        // test_login is the event this login posts once it has saved the user.
        idleUntil("phone login", () -> posted("test_login"));
        assertEquals("13800000001", SPUtils.getInstance().getString("user_name"));
        assertTrue(CommonUtils.getUserId() > 0);
        assertTrue(CommonUtils.getToken().contains("13800000001"));
        assertTrue(u.isFinishing());
    }

    @Test
    public void feedbackIsStoredByServerAndFormCloses() throws Exception {
        FeedBackAct f = start(FeedBackAct.class);
        f.emailCopyView.performClick();
        assertEquals("feedback@mail.example", clip());
        // nanoTime makes the text unique, so the check cannot pass on feedback stored by an
        // earlier run.
        String problem = "no sound " + System.nanoTime();
        f.problemInput.setText(problem);
        f.contactInput.setText("qq 12345");
        f.submitButton.performClick();
        idleUntil("feedback sent", f::isFinishing);
        assertEquals("提交成功", toast());
        // server.feedback is the file where the server keeps submitted feedback; read it whole and
        // look for both fields.
        String stored = Files.readString(server.feedback);
        assertTrue(stored.contains(problem));
        assertTrue(stored.contains("qq 12345"));
    }

    @Test
    public void emptyFieldsShowToastAndSendNothing() throws Exception {
        FeedBackAct f = start(FeedBackAct.class);
        // Record the file size first, or 0 if the file does not exist yet; any submission during
        // this test would make it grow.
        long before = Files.exists(server.feedback) ? Files.size(server.feedback) : 0;
        f.contactInput.setText("qq 1");
        f.submitButton.performClick();
        assertEquals("反馈内容不能为空", toast());
        f.problemInput.setText("problem");
        // A contact made of a single space is rejected the same as an empty one.
        f.contactInput.setText(" ");
        f.submitButton.performClick();
        assertEquals("联系方式不能空", toast());
        // settle gives a stray request time to reach the server before the sizes are compared.
        settle();
        assertEquals(before, Files.exists(server.feedback) ? Files.size(server.feedback) : 0);
        assertFalse(f.isFinishing());

        UserLoginActivity u = start(UserLoginActivity.class);
        u.passwordInput.setText("secret");
        u.loginButton.performClick();
        assertEquals("手机号不能为空", toast());
        u.phoneInput.setText("13800000002");
        u.passwordInput.setText("");
        u.loginButton.performClick();
        assertEquals("密码不能为空", toast());
        // Settle again before checking that no token was saved and no test_login was posted.
        settle();
        assertEquals("", CommonUtils.getToken());
        assertFalse(posted("test_login"));
    }

    /**
     * Opens PayActivity as a logged-in user with charging on and the PAY_ID the me page sends,
     * then waits until the list has laid out its three VIP types.
     */
    PayActivity payPage() throws Exception {
        logIn();
        SPUtils.getInstance().put("is_charge", true);
        PayActivity p = start(PayActivity.class, new Intent(app, PayActivity.class).putExtra("PAY_ID", "genTypeFrag"));
        idleUntil("VIP types", () -> p.rvPayList.getChildCount() == 3);
        return p;
    }

    /**
     * A purchase counts as not granted when no latest dialog shows that text, vip_info was never
     * stored, query_vip was never posted and the page is still open.
     */
    void assertNotVip(PayActivity p) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d == null || find(d.getWindow().getDecorView(), "支付完成") == null);
        assertNull(SPUtils.getInstance().getString("vip_info", null));
        assertFalse(posted("query_vip"));
        assertFalse(p.isFinishing());
    }

    @Test
    public void buyVipListsTypesAndServerOrdersStayUnpaid() throws Exception {
        PayActivity p = payPage();
        assertEquals("月度会员", ((TextView) p.rvPayList.getChildAt(0).findViewById(R.id.name)).getText().toString());
        // Picking the second type updates the pay button text and the hint below the list.
        p.rvPayList.getChildAt(1).performClick();
        assertEquals("立即支付45元", p.button_pay.getText().toString());
        assertEquals("90天内无限下载素材，使用全部功能", p.mVipHintTv.getText().toString());

        p.button_pay.performClick();
        assertEquals("请先阅读并同意《用户服务协议》", toast());
        // Ticking the agreement box lets the next press go ahead.
        p.cb_server.performClick();
        List<Object> results = new ArrayList<>(); // what the payment SDKs answer the page's handler
        Handler handler = p.mHandler;
        // Replace the page's handler with one that records each message's obj and then hands the
        // message to the original, so the page still reacts while the test reads the replies.
        p.mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                results.add(msg.obj);
                handler.handleMessage(msg);
            }
        };
        p.button_pay.performClick(); // WeChat (no WeChat app)
        idleUntil("WeChat order", () -> results.size() == 1);
        Result order = (Result) results.get(0);
        // For WeChat the handler gets the server's order result, whose data holds a prepay id and
        // the chosen type's name.
        assertTrue(order.isSuccess() && order.getData().contains("\"prepayid\":\"wx"));
        assertTrue(order.getData().contains("季度会员"));

        p.mZfbRe.performClick();
        p.button_pay.performClick(); // Alipay (no Alipay app)
        idleUntil("Alipay answer", () -> results.size() == 2);
        assertEquals("4000", ((Map<?, ?>) results.get(1)).get("resultStatus")); // not 9000: unpaid
        settle();
        assertNotVip(p);

        // Backing out asks for confirmation first; the button with that text closes the page.
        p.onBackPressed();
        Dialog d = ShadowDialog.getLatestDialog();
        click(d.getWindow().getDecorView(), "放弃");
        assertTrue(p.isFinishing());
    }

    @Test
    public void unpaidPayResultsNeverMakeVip() throws Exception {
        PayActivity p = payPage();
        // create is enough here: onResp is called directly, and WXPayEntryActivity shows a toast
        // for each unpaid result.
        WXPayEntryActivity w = Robolectric.buildActivity(WXPayEntryActivity.class).create().get();
        for (int err : new int[]{PayResp.ErrCode.ERR_COMM, PayResp.ErrCode.ERR_USER_CANCEL}) { // "400" events
            ShadowToast.reset();
            PayResp r = new PayResp();
            r.errCode = err;
            w.onResp(r);
            assertEquals("支付失败", toast());
        }
        for (String status : new String[]{"6001", "4000"}) { // Alipay: cancelled, failed
            Map<String, String> r = new HashMap<>();
            r.put("resultStatus", status);
            // The Alipay replies go straight to the page's handler under SDK_PAY_FLAG, just as the
            // SDK's answer would.
            p.mHandler.sendMessage(Message.obtain(p.mHandler, PayActivity.SDK_PAY_FLAG, r));
        }
        settle();
        assertNotVip(p);
    }

    @Test
    public void weChatCallbacksPostCodeAndPayResults() {
        WXEntryActivity e = Robolectric.buildActivity(WXEntryActivity.class).create().get();
        SendAuth.Resp auth = new SendAuth.Resp();
        auth.code = "code-7";
        e.onResp(auth);
        // JUnit makes a new instance for each test, so the list starts empty and the first event
        // here is index 0.
        assertEquals("wxentry", events.get(0).getMessage());
        assertEquals("code-7", ((WeiXin) events.get(0).getObj()).getCode());
        assertTrue(e.isFinishing());

        WXPayEntryActivity w = Robolectric.buildActivity(WXPayEntryActivity.class).create().get();
        // A fresh PayResp has errCode 0, the success code, which yields event 200; the cancel
        // yields 400.
        PayResp paid = new PayResp();
        w.onResp(paid);
        PayResp cancelled = new PayResp();
        cancelled.errCode = PayResp.ErrCode.ERR_USER_CANCEL;
        w.onResp(cancelled);
        assertEquals("200", events.get(1).getMessage());
        assertEquals("400", events.get(2).getMessage());
        assertTrue(w.isFinishing());
    }
}
