/*
 * Phone-and-password login screen. The button handler trims both fields and stops with a toast if
 * either is empty; otherwise it posts them as body parameters through NetWorkHelper. A successful
 * result is parsed as a UserInfoBean and, when non-empty, saved, announced and the screen
 * finished; a failure toasts the server's message or a default text.
 */
package com.peldevo.audio.mvvm.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.peldevo.audio.R;
import com.peldevo.audio.bean.MessageEvent;
import com.peldevo.audio.bean.UserInfoBean;
import com.peldevo.audio.utils.NetWorkHelper;
import com.peldevo.audio.utils.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;

/**
 * Phone login: the server's user/login answers the user, which is stored as the WeChat login
 * stores it (LoginActivity.saveLogin); "test_login" then tells LoginActivity and MyFragment.
 */
public class UserLoginActivity extends AppCompatActivity {
	public EditText phoneInput, passwordInput;
	public TextView loginButton;
	public Toolbar toolbar;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_login);
		phoneInput = findViewById(R.id.et_phone);
		passwordInput = findViewById(R.id.et_password);
		loginButton = findViewById(R.id.tv_login);
		toolbar = findViewById(R.id.toolbar);
		toolbar.setTitle("手机号登录");
		StatusBarUtil.setStatusBarDarkTheme(this, true);
		setSupportActionBar(toolbar);
		// Works only because setSupportActionBar just above installed the toolbar; before that
		// getSupportActionBar returns null.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		toolbar.setNavigationOnClickListener(v -> finish());

		loginButton.setOnClickListener(v -> {
			// Trimming means input made only of spaces counts as empty below.
			String phone = phoneInput.getText().toString().trim();
			String password = passwordInput.getText().toString().trim();
			if (ObjectUtils.isEmpty(phone)) {
				ToastUtils.showShort("手机号不能为空");
				return;
			}
			if (ObjectUtils.isEmpty(password)) {
				ToastUtils.showShort("密码不能为空");
				return;
			}
			RequestParams params = NetWorkHelper.getInstance().getXParams("http://203.0.113.10:8080/audioserver/user/login");
			params.addBodyParameter("phone", phone);
			params.addBodyParameter("password", password);
			NetWorkHelper.getInstance().requestByXutilString(params, result -> {
				if (result.isSuccess()) {
					Gson gson = new Gson();
					UserInfoBean userInfoBean = gson.fromJson(result.getData(), UserInfoBean.class);
					// If the data parses to nothing, nothing is saved and the screen stays open
					// without a toast.
					if (ObjectUtils.isNotEmpty(userInfoBean)) {
						LoginActivity.saveLogin(gson, userInfoBean);
						EventBus.getDefault().post(new MessageEvent("test_login"));
						ToastUtils.showShort("登录成功");
						finish();
					}
				} else {
					// Falls back to a fixed message when the server sends none.
					ToastUtils.showShort(ObjectUtils.isEmpty(result.getMsg()) ? "登录失败" : result.getMsg());
				}
			});
		});
	}
}
