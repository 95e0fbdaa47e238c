/*
 * Hosts one screen at a time inside the fragment_content container. It picks that screen from the
 * int extra key_fragment of the launching intent and passes along any string extras the screen
 * needs. Back presses go to a registered BackPressListener when one is set. Otherwise they finish
 * the activity, as do the toolbar home item and the OnBack click handler.
 */
package com.peldevo.audio.mvvm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.peldevo.audio.R;
import com.peldevo.audio.mvvm.fragment.AudioCutFragment;
import com.peldevo.audio.mvvm.fragment.AudioFormatFragment;
import com.peldevo.audio.mvvm.fragment.AudioSelectFragment;
import com.peldevo.audio.mvvm.fragment.CommandFragment;
import com.peldevo.audio.mvvm.fragment.ImageResultFragment;
import com.peldevo.audio.mvvm.fragment.MusicPlayFragment;
import com.peldevo.audio.mvvm.fragment.PlayFragment;
import com.peldevo.audio.mvvm.fragment.SplitVideoFragment;
import com.peldevo.audio.mvvm.fragment.WebFragment;
import com.peldevo.audio.utils.StatusBarUtil;

public class ContentActivity extends AppCompatActivity {
	/**
	 * Null by default. While set, the system back press is handed to it instead of finishing, so
	 * the listener alone decides whether the activity closes.
	 */
	public BackPressListener backPressListener;

	@Override
	public void onCreate(Bundle saveInstance) {
		super.onCreate(saveInstance);
		setContentView(R.layout.activity_content);
		showFragmentFromIntent(getIntent());

		StatusBarUtil.setTranslucentStatus(this);
		StatusBarUtil.setStatusBarDarkTheme(this, true);
		BarUtils.setStatusBarColor(this, getResources().getColor(R.color.white));

	}

	public void OnBack(View view) {
		finish();
	}

	/**
	 * replace removes whatever fragment the container already holds. commit only schedules the
	 * change, and it throws if called after the activity state has been saved.
	 */
	public void replaceFragment(@IdRes int containerViewId, Fragment fragment) {
		getSupportFragmentManager().beginTransaction()
			.replace(containerViewId, fragment).commit();
	}

	@Override
	public void onBackPressed() {
		if(backPressListener != null) {
			backPressListener.onBackPress();
		} else {
			finish();
		}
	}

	public void showFragment(Fragment fragment) {
		replaceFragment(R.id.fragment_content, fragment);
	}

	public void setBackPressListener(BackPressListener backPressListener) {
		this.backPressListener = backPressListener;
	}

	/**
	 * Runs on every onCreate, so a recreated activity builds a fresh fragment from the same
	 * intent. An intent without key_fragment reads 0, which matches no case and is only logged.
	 */
	public void showFragmentFromIntent(Intent intent) {
		int fragmentId = intent.getIntExtra("key_fragment", 0);
		switch(fragmentId) {
		case 21:
			showFragment(AudioCutFragment.newInstance());
			break;
		case 25:
			showFragment(AudioFormatFragment.newInstance());
			break;
		case 16:
			showFragment(SplitVideoFragment.newInstance());
			break;
		case 19:
			showFragment(AudioSelectFragment.newInstance(0));
			break;
		case 34:
			// A missing string extra reaches the fragment as null.
			showFragment(MusicPlayFragment.newInstance(intent.getStringExtra("key_url")));
			break;
		case 32:
			String type = intent.getStringExtra("type");
			showFragment(CommandFragment.newInstance(type));
			break;
		case 3:
			showFragment(WebFragment.newInstance(intent.getStringExtra("key_url"), intent.getStringExtra("key_title")));
			break;
		case 22:
			showFragment(PlayFragment.newInstance());
			break;
		case 40:
			showFragment(ImageResultFragment.newInstance());
			break;
		default:
			// The id is logged in hex, so an unmatched 20 shows as 14.
			LogUtils.d("Not found fragment:" + Integer.toHexString(fragmentId));
			break;
		}
	}

	public interface BackPressListener {
		void onBackPress();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home finishes the activity, but the superclass result is still returned.
		if(item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
}
