/*
 * Collects a feedback text and a contact entry and checks that both are filled in. It then posts
 * them with the user id to the feedback endpoint through NetWorkHelper and closes once the server
 * answers with code 200. A second view copies a fixed address to the clipboard.
 */
package com.peldevo.audio.mvvm.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.peldevo.audio.R;
import com.peldevo.audio.utils.CommonUtils;
import com.peldevo.audio.utils.NetWorkHelper;
import com.peldevo.audio.utils.StatusBarUtil;

import org.xutils.http.RequestParams;

public class FeedBackAct extends AppCompatActivity {

	public Activity activity;
	public EditText problemInput,contactInput;
	public TextView submitButton,emailCopyView;
	public Toolbar toolbar;
	/**
	 * Cleared only when a submission returns code 200. Any other result leaves it true, so the
	 * form can be sent again.
	 */
	public boolean submitEnabled = true;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.activity_feed_back);
		submitButton = findViewById(R.id.tv_type);
		problemInput = findViewById(R.id.et_problem);
		contactInput = findViewById(R.id.et_contact);
		emailCopyView = findViewById(R.id.tv_bottom_option);
		toolbar = findViewById(R.id.toolbar);
		// The title is blanked before the toolbar becomes the action bar, so no text shows. The
		// two getSupportActionBar calls rely on setSupportActionBar having run first.
		toolbar.setTitle("");
		StatusBarUtil.setTranslucentStatus(this);
		StatusBarUtil.setStatusBarDarkTheme(this, true);
		BarUtils.setStatusBarColor(FeedBackAct.this, getResources().getColor(R.color.white));
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		toolbar.setNavigationOnClickListener(v -> {
			finish();
		});

		submitButton.setOnClickListener(v -> {
			if(!submitEnabled){
				ToastUtils.showShort("不能重复提交");
				return;
			}
			// Both inputs are trimmed, so text made only of spaces counts as empty. The problem is
			// checked before the contact.
			String problem = problemInput.getText().toString().trim();
			String contact = contactInput.getText().toString().trim();
			if(ObjectUtils.isEmpty(problem)){
				ToastUtils.showShort("反馈内容不能为空");
				return;
			}
			if(StringUtils.isEmpty(contact)){
				ToastUtils.showShort("联系方式不能空");
				return;
			}
			RequestParams params = NetWorkHelper.getInstance().getXParams("http://203.0.113.10:8080/audioserver/feedback/commit");
			params.addBodyParameter("problem",problem);
			// The user id is appended straight after the contact with no separator: contact abc
			// with id 7 gives abc7.
			params.addBodyParameter("relation",contact+CommonUtils.getUserId());

			NetWorkHelper.getInstance().requestByXutils(params, result -> {
				// Results other than 200 are dropped without a toast, and the screen stays open.
				if(result.getCode() == 200){
					ToastUtils.showShort("提交成功");
					submitEnabled = false;
					activity.finish();
				}
			});
		});

		emailCopyView.setOnClickListener(v -> {
			ClipboardManager clipBoard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			clipBoard.setText("feedback@mail.example");
			ToastUtils.showShort("复制成功");
		});

	}
}
