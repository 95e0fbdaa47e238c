/*
 * Shows the user centre: name and avatar, VIP state, and entries for payment, login, logout,
 * account removal, feedback and web pages. reloadUserInfo rebuilds that state from the token and
 * stored preferences; it runs on each onResume, after either confirmation dialog, and when a
 * "query_vip" or "test_login" MessageEvent arrives on the main thread. initData only looks up
 * views from the binding, and reloadUserInfo needs those views. onViewClicked handles taps by view
 * id.
 */
package com.peldevo.audio.mvvm.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import common.event.app.core.bus.annotation.RequiresEventBus;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.peldevo.audio.R;
import com.peldevo.audio.bean.MessageEvent;
import com.peldevo.audio.bean.PayHelper;
import com.peldevo.audio.databinding.FragmentMyBinding;
import com.peldevo.audio.mvvm.activity.ContentActivity;
import com.peldevo.audio.mvvm.activity.FeedBackAct;
import com.peldevo.audio.mvvm.activity.LoginActivity;
import com.peldevo.audio.mvvm.base.BaseFragment;
import com.peldevo.audio.utils.CommonUtils;
import com.peldevo.audio.wxapi.PayActivity;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

@RequiresEventBus
public class MyFragment extends BaseFragment<FragmentMyBinding> {

    //用户中心
    public RelativeLayout loginLayout;
    public TextView nickname, tvLike, tvTimer;
    public LinearLayout layoutVip;
    public ImageView iv_vip;
    public QMUIRoundButton reales_login;
    public QMUIRoundButton btn_exit_login;
    public ImageView iv_head_image;

    public static MyFragment newInstance() {
        Bundle args = new Bundle();
        MyFragment fragment = new MyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * With a token the logout button shows and the avatar and name stop taking taps; without one
     * they become clickable again so they lead to login.
     */
    private void reloadUserInfo(){
        if (ObjectUtils.isNotEmpty(CommonUtils.getToken())) {
            btn_exit_login.setVisibility(View.VISIBLE);
            iv_head_image.setClickable(false);
            nickname.setClickable(false);
        } else {
            iv_head_image.setClickable(true);
            nickname.setClickable(true);
            btn_exit_login.setVisibility(View.GONE);
        }
        // Name and avatar come from stored preferences; when they are missing, the name shows the
        // login/register prompt and the avatar the bundled icon, both circle-cropped.
        String user_name = SPUtils.getInstance().getString("user_name", null);
        String user_head = SPUtils.getInstance().getString("user_head", null);
        if (ObjectUtils.isNotEmpty(user_name)) {
            nickname.setText(user_name);
        } else {
            nickname.setText("登录/注册");
        }
        if (ObjectUtils.isNotEmpty(user_head)) {
            Glide.with(MyFragment.this).load(user_head).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(iv_head_image);
        } else {
            Glide.with(MyFragment.this).load(R.mipmap.head_icon).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(iv_head_image);
        }
        // VIP users have the buy-VIP entry hidden and get a blue badge only when a token exists
        // too; non-VIP users see the entry and a gray badge.
        PayHelper.getInstance().isVIP(getActivity(), (b, result) -> {
            if (b) { //会员用户
                if (ObjectUtils.isNotEmpty(CommonUtils.getToken())) {
                    layoutVip.setVisibility(View.GONE);
                    iv_vip.setImageTintList(ColorStateList.valueOf(getActivity().getResources().getColor(R.color.blue_77)));
                }else{
                    layoutVip.setVisibility(View.GONE);
                }
            } else {//非会员
                layoutVip.setVisibility(View.VISIBLE);
                iv_vip.setImageTintList(ColorStateList.valueOf(Color.GRAY));
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        String message = messageEvent.getMessage();
        if(message.equals("query_vip")){
            reloadUserInfo();
        }else if (message.equals("test_login")){
            reloadUserInfo();
        }
    }

    @Override
    public void initData() {
        // Gives the layout binding access to this fragment.
        mBinding.setFragment(this);
        // 用户中心
        loginLayout = mBinding.headerLayout;
        iv_head_image = mBinding.avatarImage;
        iv_vip = mBinding.vipImage;
        btn_exit_login = mBinding.btnExitLogin;
        reales_login = mBinding.followButton;
        layoutVip = mBinding.historyLayout;
        nickname = mBinding.nameText;
        tvLike = mBinding.likesText;
    }

    @Override
    public int getRootViewId() {
        return R.layout.fragment_my;
    }

    @Override
    public void onResume() {
        super.onResume();
        reloadUserInfo();
    }

    public void onViewClicked(View view) {
        // Built once up front and filled in by the three web-page cases, each passing key_fragment
        // 3 and a URL.
        Intent webIntent = new Intent(getActivity(), ContentActivity.class);
        switch (view.getId()) {
            case R.id.layout_vip://支付
                // Logged-in users go to payment, others to login, both with request code 264.
                if (ObjectUtils.isNotEmpty(CommonUtils.getToken())) { //购买VIP
                    Intent payIntent = new Intent(getActivity(), PayActivity.class);
                    payIntent.putExtra("PAY_ID", "genTypeFrag");
                    startActivityForResult(payIntent, 264);
                } else {//去登陆
                    Intent loginAct = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(loginAct, 264);
                }
                break;
            case R.id.layout_login:
            case R.id.follow_button:
            case R.id.avatar_image://跳转登陆注册
                Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                // Header taps open login with reqCode 136 and no result callback; the new state
                // shows through onResume when the user returns.
                loginIntent.putExtra("reqCode", 136);
                ActivityUtils.startActivity(loginIntent);
                break;
            case R.id.layoutLike: //注销账号
                // Account removal needs a token; without one only a toast appears.
                if (ObjectUtils.isEmpty(CommonUtils.getToken())) {
                    ToastUtils.showShort("请先登录");
                    return;
                }
                AlertDialog.Builder accounOFF = new AlertDialog.Builder(getActivity());
                accounOFF.setTitle("温馨提示");
                accounOFF.setMessage("是否注销账号？");
                accounOFF.setPositiveButton("确定", (dialog, which) -> {
                    // Clears the same four stored keys as logout does, then redraws the header.
                    SPUtils.getInstance().put("isLogin", "");
                    SPUtils.getInstance().put("user_id", 0);
                    SPUtils.getInstance().put("user_head", "");
                    SPUtils.getInstance().put("user_name", "");
                    reloadUserInfo();
                    dialog.dismiss();
                });
                accounOFF.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
                accounOFF.create().show();
                break;
            case R.id.layoutFeedback: //意见反馈
                startActivity(FeedBackAct.class);
                break;
            case R.id.layoutAbout://ICP备案
                // Copies a fixed registration text to the clipboard and then opens the matching
                // lookup page.
                ClipboardManager manager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                manager.setText("湘ICP备2023026373号-3A");
                ToastUtils.showShort("已复制到剪切板");
                webIntent.putExtra("key_fragment", 3);
                webIntent.putExtra("key_url", "https://beian.miit.gov.cn");
                getActivity().startActivity(webIntent);
                break;
            case R.id.layoutPrivacy:// 隐私政策
                webIntent.putExtra("key_fragment", 3);
                webIntent.putExtra("key_url", "http://www.app-site.example/privacy.html");
                getActivity().startActivity(webIntent);
                break;
            case R.id.layoutUserPolicy: //服务条款
                webIntent.putExtra("key_fragment", 3);
                webIntent.putExtra("key_url", "http://www.app-site.example/user.html");
                getActivity().startActivity(webIntent);
                break;
            case R.id.btn_exit_login: //退出登录
                AlertDialog.Builder exitLOG = new AlertDialog.Builder(getActivity());
                exitLOG.setTitle("温馨提示");
                exitLOG.setMessage("是否退出登录？");
                exitLOG.setPositiveButton("确定", (dialog, which) -> {
                    // Confirming logout empties the stored login flag, id, avatar and name, and
                    // reloadUserInfo redraws the header.
                    SPUtils.getInstance().put("isLogin", "");
                    SPUtils.getInstance().put("user_id", 0);
                    SPUtils.getInstance().put("user_head", "");
                    SPUtils.getInstance().put("user_name", "");
                    reloadUserInfo();
                    dialog.dismiss();
                });
                exitLOG.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
                exitLOG.create().show();
                break;
        }
    }
}
