/*
 * Shows the membership plans fetched from the server in a three-column grid and lets the user pick
 * a plan and a payment route (the wx or the zfb option) before asking PayHelper to create an
 * order. Payment outcomes come back two ways: as Messages on mHandler, or as EventBus
 * MessageEvents "200"/"400" that WXPayEntryActivity posts. Both lead to paySuccess or a failure
 * toast. The activity registers on EventBus in onCreate and unregisters in onDestroy. Plan
 * selection fills the shared fields price, comboId and selectVipType, and the button label.
 */
package com.peldevo.audio.wxapi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.peldevo.audio.R;
import com.peldevo.audio.bean.ConstantsApi;
import com.peldevo.audio.bean.MessageEvent;
import com.peldevo.audio.bean.PayHelper;
import com.peldevo.audio.bean.PayResult;
import com.peldevo.audio.bean.Result;
import com.peldevo.audio.bean.VipType;
import com.peldevo.audio.mvvm.activity.ContentActivity;
import com.peldevo.audio.mvvm.adapter.PayTypeAdapter;
import com.peldevo.audio.utils.NetWorkHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.http.RequestParams;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

public class PayActivity extends AppCompatActivity {

    /**
     * Set to this in onCreate; nothing shown here reads it.
     */
    public Activity activity;
    /**
     * Value of Message.what that mHandler treats as a zfb result whose obj is a Map of result
     * fields.
     */
    public static final int SDK_PAY_FLAG = 1;
    /**
     * Value of Message.what that mHandler treats as an order-creation Result for the wx route.
     */
    public static final int SDK_WECHAT_FLAG = 0;
    /**
     * Intent extra key; onCreate stores its value in payId, which is null if the extra is absent.
     */
    public static final String PAY_ID = "PAY_ID";

    public String payId = "";
    public TextView mVipHintTv;

    /**
     * price and comboId are set when a plan is clicked or preselected; selectVipType is the plan
     * name passed to the PayHelper order requests.
     */
    public String price;
    public String comboId;
    public String selectVipType;

    /**
     * The pay button checks whether mZfbRe's tag equals "y" and otherwise takes the wx route. The
     * two click listeners keep the tags opposite ("y"/"n").
     */
    public RelativeLayout mWxRe;
    public RelativeLayout mZfbRe;
    public ImageView mZfbIv;
    public ImageView mWxIv;

    public Button button_pay;

    public PayTypeAdapter adapter = null;

    /**
     * Passed to the adapter's constructor, and read by position in the item click listener and in
     * the delayed preselection.
     */
    public List<VipType> mdata = new ArrayList<>();

    public RecyclerView rvPayList;

    public GridLayoutManager layoutManager = null;

    public AppCompatCheckBox cb_server;

    /**
     * Created with the no-argument constructor in a field initializer, so it runs on the main
     * looper. It is handed to PayHelper with each order request.
     */
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Only status "9000" leads to paySuccess. Any other status is dropped without a
                // message to the user.
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        paySuccess();
                    }
                    break;
                }
                case SDK_WECHAT_FLAG:
                    Result result = (Result) msg.obj;
                    // A 200 code does nothing here: for the wx route, success arrives later
                    // through the "200" EventBus message.
                    if (result.getCode() != 200) {
                        ToastUtils.showShort("创建订单失败");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Refreshes the cached "vip_info" asynchronously; the callback may run after the dialog is
     * shown. It also resets "free_ai_compound" to 0. The dialog's single close action posts
     * "query_vip", returns result code 265 with a "count" extra, and finishes.
     */
    private void paySuccess() {
        PayHelper.getInstance().isVIP(this, (isVip, result) -> {
            if (isVip) {
                SPUtils.getInstance().put("vip_info", result.getData());
            } else {
                SPUtils.getInstance().put("vip_info", "");
            }
        });
        SPUtils.getInstance().put("free_ai_compound", 0);
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this);
        builder.setTitle(("充值提示"));
        builder.setMessage("支付完成");
        builder.addAction(0, "关闭", 0, (dialog, index) -> {
            dialog.dismiss();
            MessageEvent messageEvent = new MessageEvent();
            messageEvent.setMessage("query_vip");
            EventBus.getDefault().post(messageEvent);

            Intent intent = new Intent();
            intent.putExtra("count", "count");
            setResult(265, intent);
            finish();
        });

        builder.create(ConstantsApi.mCurrentDialogStyle)
                .show();
    }

    /**
     * Runs on the main thread. Only "200" (payment success) and "400" (failure) are acted on.
     * Other messages, including the "query_vip" this activity posts itself while registered, are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        String flag = messageEvent.getMessage();
        if (ObjectUtils.equals("200", flag)) {
            paySuccess();
        }

        if (ObjectUtils.equals("400", flag)) {
            ToastUtils.showShort("支付失败");
        }
    }


    /**
     * Only when the network is connected: requests the plan list. On code 200 it preselects the
     * first plan's name and description and hands the list to the adapter. Price, comboId and the
     * button label are not set here; they come from the delayed preselection or a click.
     */
    public void getTypeData() {
        if (NetworkUtils.isConnected()) {
            RequestParams request = NetWorkHelper.getInstance().getXParams("http://203.0.113.10:8080/audioserver/viptype/query");
            NetWorkHelper.getInstance().requestByXutils(request, result -> {
                if (result.getCode() == 200) {
                    String string = result.getData();
                    // 将服务器返回的数据解析为List<VipType>
                    List<VipType> vipTypes = (List<VipType>) new Gson().fromJson(new JsonParser().parse(string).getAsJsonArray(), new TypeToken<List<VipType>>() {
                    }.getType());

                    selectVipType = vipTypes.get(0).getName();
                    mVipHintTv.setText(vipTypes.get(0).getInfo());

                    adapter.setItems(vipTypes);
                } else {
                    ToastUtils.showShort("暂无数据");
                }
            });
        } else {
            ToastUtils.showShort("网络异常，请您检查网络");
        }
    }

    /**
     * "放弃" just finishes, with no result set. "继续" posts "query_vip" and returns result 265, the
     * same way as closing the success dialog.
     */
    @Override
    public void onBackPressed() {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this);
        builder.setTitle(("温馨提示"));
        builder.setMessage("现在开通即可享受优惠，您确定要退出吗?");
        builder.addAction(0, "放弃", 0, (dialog, index) -> {
            dialog.dismiss();
            finish();
        });
        builder.addAction(0, "继续", 0, (dialog, index) -> {
            dialog.dismiss();
            MessageEvent messageEvent = new MessageEvent();
            messageEvent.setMessage("query_vip");
            EventBus.getDefault().post(messageEvent);

            Intent intent = new Intent();
            intent.putExtra("count", "count");
            setResult(265, intent);

            finish();
        });

        builder.create(ConstantsApi.mCurrentDialogStyle)
                .show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.audio_pay_activity);
        activity = this;

        // Registers the app with the WeChat SDK before any wx order can be requested.
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        iwxapi.registerApp("YOUR_WX_APP_ID");

        payId = getIntent().getStringExtra(PAY_ID);

        // EventBus refuses to register the same subscriber twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        cb_server = findViewById(R.id.cb_server);
        mVipHintTv = findViewById(R.id.tv_desc);

        rvPayList = findViewById(R.id.rv_pay_list);

        button_pay = findViewById(R.id.button_pay);

        mWxRe = findViewById(R.id.re_wx);
        mZfbRe = findViewById(R.id.re_zfb);
        mZfbIv = findViewById(R.id.zfb_check);
        mWxIv = findViewById(R.id.wx_check);

        BarUtils.transparentStatusBar(this);

        // 针对条目的操作
        adapter = new PayTypeAdapter(mdata, this);

        //GridLayoutManager 主要是给RecyclerView的设置类似GridView的。 可以设置每行显示3列
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        layoutManager = gridLayoutManager;
        rvPayList.setLayoutManager(gridLayoutManager);
        //加载适配器
        rvPayList.setAdapter(adapter);

        // Resets the background of every touchable child of the grid, then highlights the clicked
        // view. Example: money "30.00" becomes Float 30.0, and the default NumberFormat renders it
        // as "30", giving the label "立即支付30元"; "19.9" stays "19.9".
        adapter.setOnItemClickListener((view, position) -> {
            for (int i = 0; i < rvPayList.getTouchables().size(); i++) {
                View v = rvPayList.getTouchables().get(i);
                v.setBackground(getResources().getDrawable(R.drawable.audio_type_solid_bg));
                v.setBackground(getResources().getDrawable(R.drawable.audio_type_solid_bg));
                v.setBackground(getResources().getDrawable(R.drawable.audio_type_solid_bg));
            }

            view.setBackground(getResources().getDrawable(R.drawable.audio_type_select_bg));

            VipType vipType = mdata.get(position);

            NumberFormat nf = NumberFormat.getInstance();

            price = vipType.getMoney();
            comboId = String.valueOf(vipType.getId());

            button_pay.setText("立即支付" + nf.format(Float.valueOf(vipType.getMoney())) + "元");
            selectVipType = vipType.getName();

            mVipHintTv.setText(vipType.getInfo());
        });


        // Nothing is requested until the agreement checkbox is ticked.
        button_pay.setOnClickListener(view -> {
            if (!cb_server.isChecked()) {
                ToastUtils.showShort("请先阅读并同意《用户服务协议》");
                return;
            }

            if (mZfbRe.getTag().equals("y")) {
                PayHelper.getInstance().reqZfbOrderInfo(this, selectVipType, mHandler);
            } else {
                PayHelper.getInstance().reqWeChatOrderInfo(this, selectVipType, mHandler);
            }
        });

        mWxRe.setOnClickListener(view -> {
            mWxRe.setTag("y");
            mZfbRe.setTag("n");
            mWxIv.setImageResource(R.drawable.audio_icon_zf_rightseleded);
            mZfbIv.setImageResource(R.drawable.audio_icon_zf_normal);
        });

        mZfbRe.setOnClickListener(view -> {
            mWxRe.setTag("n");
            mZfbRe.setTag("y");
            mZfbIv.setImageResource(R.drawable.audio_icon_zf_rightseleded);
            mWxIv.setImageResource(R.drawable.audio_icon_zf_normal);
        });

        // Opens ContentActivity on fragment key 3 with the service agreement page URL.
        findViewById(R.id.hint_v).setOnClickListener(view -> {
            Intent intent = new Intent(this, ContentActivity.class);
            intent.putExtra("key_fragment", 3);
            intent.putExtra("key_url", "http://www.appsite.example/vip_server.html");
            startActivity(intent);
        });

        // After 300 ms, if the grid has already laid out a view at position 0, it is highlighted
        // and price, comboId and the label are filled from mdata.get(0). If the plan list has not
        // arrived and been laid out by then, the view is null and nothing happens.
        rvPayList.postDelayed(() -> {
            View view = layoutManager.findViewByPosition(0);
            if (ObjectUtils.isNotEmpty(view)) {
                view.setBackground(getResources().getDrawable(R.drawable.audio_type_select_bg));

                VipType vipType = mdata.get(0);

                if (ObjectUtils.isNotEmpty(vipType)) {
                    price = vipType.getMoney();
                    comboId = String.valueOf(vipType.getId());
                    NumberFormat nf = NumberFormat.getInstance();
                    button_pay.setText("立即支付" + nf.format(Float.valueOf(vipType.getMoney())) + "元");
                }
            }
        }, 300);


        // Called last, after the adapter and layout manager are attached, so setItems updates a
        // RecyclerView that is already set up.
        getTypeData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so the destroyed activity receives no more events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

}
