/*
 * Home screen with a two-page pager and a tab strip, a card shown or hidden by stored preferences,
 * a report button that opens feedback, and entry tiles that open ContentActivity with an integer
 * screen code. A Handler on the fragment receives messages. For what 152 with a MusicBean of type
 * 1 it shows the bottom play bar and starts a repeating Timer. For type 2 it restarts WorkService
 * with the bean's download link. The Timer posts getCurrent_Position back to the same Handler.
 * timer is shared by startTime and onDestroy, which each cancel any running one.
 */
package com.peldevo.audio.mvvm.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ServiceUtils;
import com.peldevo.audio.R;
import com.peldevo.audio.bean.MusicBean;
import com.peldevo.audio.databinding.FragmentHomeBinding;
import com.peldevo.audio.mvvm.activity.ContentActivity;
import com.peldevo.audio.mvvm.activity.FeedBackAct;
import com.peldevo.audio.mvvm.base.BaseFragment;
import com.peldevo.audio.mvvm.service.WorkService;
import com.peldevo.audio.utils.PermissionTool;
import com.peldevo.audio.view.PlayPauseDrawable;
import com.peldevo.audio.view.ScaleTransitionPagerTitleView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment<FragmentHomeBinding> {

    public TextView tvEnd;
    public TextView tvStart;
    public CardView bottomLayout;
    public FloatingActionButton playFloating;
    public int page = 1;
    public SeekBar mProgress;
    public CardView mixedCard;
    /**
     * Set only by startTime. A cancelled Timer cannot be reused, so each start builds a new one.
     */
    public Timer timer;
    public TimerTask task = null;
    public MagicIndicator magicIndicator;
    public ViewPager viewPager;
    /**
     * onActivityResult reads the returned content Uri only for this request code.
     */
    public static final int REQUEST_CODE = 104;
    public PlayPauseDrawable playPauseDrawable = new PlayPauseDrawable();
    /**
     * The timer task posts this as the message `what`, and handleMessage matches it.
     */
    public static final int getCurrent_Position = 2185;
    public boolean isSeekbarChaning;

    @Override
    public int getRootViewId() {
        return R.layout.fragment_home;
    }

    public static HomeFragment getInstance() {
        return new HomeFragment();
    }

    /**
     * Appends two fixed titles to the caller's list and uses that list as the tab source. initData
     * passes an empty list, giving exactly two tabs, one for each of the two pages set by
     * setupViewPager. A non-empty list would shift the titles off their pages.
     */
    private void initMagicIndicator(List<String> siteList) {
        List<String> indicator = new ArrayList<>();
        indicator.add("草稿箱");
        indicator.add("音乐素材");
        siteList.addAll(indicator);
        magicIndicator.setBackgroundResource(R.color.color_bg);
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // The navigator scrolls so the selected tab sits at 65% of its width. This only shows when
        // the tabs overflow the strip.
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return siteList == null ? 0 : siteList.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 10dp width below, not at the title's
                // width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 6.0));
                indicator.setLineWidth(UIUtil.dip2px(context, 10.0));
                // Values are in dp and converted to pixels. A 3dp radius on a 6dp-high line makes
                // fully rounded ends.
                indicator.setRoundRadius(UIUtil.dip2px(context, 3.0));
                // The leading edge accelerates and the trailing edge decelerates, so the line
                // stretches and then shrinks during a swipe.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ContextCompat.getColor(context, R.color.color_main));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                titleView.setText(siteList.get(index));
                titleView.setTextSize(18);
                titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);
                // Normal and selected colours are the same, so the scale change is the only
                // visible sign of the selected tab.
                titleView.setNormalColor(ContextCompat.getColor(context, R.color.color_main));
                titleView.setSelectedColor(ContextCompat.getColor(context, R.color.color_main));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * Both pages get app_name as their adapter title. The text shown on the tabs comes from the
     * list in initMagicIndicator instead.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        adapter.addFragment(DraftSonFragment.newInstance(), R.string.app_name);
        adapter.addFragment(MusicSonFragment.newInstance(0), R.string.app_name);
        viewPager.setAdapter(adapter);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment.
     * Messages posted from the Timer thread are therefore handled on that thread. As a non-static
     * inner class it holds a reference to the fragment.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case getCurrent_Position:
                    if (!isSeekbarChaning) {
                    }

                    break;
                // msg.obj must be a MusicBean, since the cast throws on any other type. A null
                // object skips both branches.
                case 152:
                    MusicBean pojo = (MusicBean) msg.obj;
                    if (ObjectUtils.isNotEmpty(pojo)) {
                        // 类型 1 显示播放栏，类型 2 交给服务播放
                        if (pojo.getType() == 1) {
                            bottomLayout.setVisibility(View.VISIBLE);
                            startTime();
                        } else if (pojo.getType() == 2) {
                            String path = pojo.getDownloadlink();
                            // Stops a running WorkService first, so the new path and bean go to a
                            // freshly started instance.
                            if (ServiceUtils.isServiceRunning(WorkService.class)) {
                                ServiceUtils.stopService(WorkService.class);
                            }
                            Intent myService = new Intent(getActivity(), WorkService.class);
                            myService.putExtra("path", path);
                            // The bean travels inside a Bundle stored under "pojo", with the key
                            // "musicBean" inside that Bundle. The receiver must unwrap both
                            // levels.
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("musicBean", pojo);
                            myService.putExtra("pojo", bundle);
                            getActivity().startService(myService);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Starts the repeating tick that drives the play bar. It is called each time a type 1
     * MusicBean arrives.
     */
    private void startTime() {
        // only one timer runs at a time; onDestroy cancels it
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                try {
                    Message msg = new Message();
                    msg.what = getCurrent_Position;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // The first tick comes after 200 ms, then one every 50 ms, which is about 20 messages per
        // second until the timer is cancelled.
        timer.schedule(task, 200, 50);

    }

    /**
     * Caches the bound views in fields, sets the card and report visibility, then builds the pager
     * and its tabs.
     */
    @Override
    public void initData() {
        mBinding.setFragment(this);
        tvEnd = mBinding.tvEnd;
        tvStart = mBinding.tvStart;
        bottomLayout = mBinding.bottomLayout;
        playFloating = mBinding.playFloating;
        mProgress = mBinding.progress;
        mixedCard = mBinding.mixedCard;
        magicIndicator = mBinding.magicIndicator;
        viewPager = mBinding.viewPager;
        // The card is shown only when real_user is true and music_url is non-empty. Any other
        // combination hides it.
        boolean isSave = SPUtils.getInstance().getBoolean("real_user", false);
        String music_url = SPUtils.getInstance().getString("music_url", null);
        if (isSave && ObjectUtils.isNotEmpty(music_url)) {
            mixedCard.setVisibility(View.VISIBLE);
        } else {
            mixedCard.setVisibility(View.GONE);
        }
        // music_check 为 "1" 时隐藏
        String music_check = SPUtils.getInstance().getString("music_check", "0");
        // This check runs after the one above, so it overrides it. For example, real_user true, a
        // stored music_url and music_check "1" still hides the card.
        if (ObjectUtils.equals(music_check, "1")) {
            mixedCard.setVisibility(View.GONE);
        }
        mBinding.report.setVisibility(View.VISIBLE);
        mBinding.report.setOnClickListener(v -> {
            ActivityUtils.startActivity(FeedBackAct.class);
        });
        mBinding.tvTitle.setText("首 页");
        // The pager gets its two pages before the tab strip is built and bound to it.
        setupViewPager(viewPager);
        initMagicIndicator(new ArrayList<>());
    }


    /**
     * Keeps each page and its title resource at the same index in two lists. Because the class is
     * an inner class, it can reach the fragment's resources. The single-argument constructor uses
     * FragmentPagerAdapter's default behaviour.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> mFragmentList = new ArrayList<>();
        public final List<Integer> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Adding to both lists together keeps getItem and getPageTitle pointing at the same entry
         * for a position.
         */
        public void addFragment(Fragment fragment, int resId) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(resId);
        }


        @Override
        public CharSequence getPageTitle(int position) {
            // Resolves the title through the enclosing fragment's resources, so it needs the
            // fragment to be attached.
            return getResources().getString(mFragmentTitleList.get(position));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        // Only a successful result for REQUEST_CODE is handled. It queries the DATA column for the
        // returned Uri, reads the first row and logs the file path.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getActivity().getContentResolver().query(uri, filePathColumn, null, null, null);
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            String imgPath = cursor.getString(columnIndex);
            cursor.close();
            LogUtils.d(imgPath);
        }
        // super runs after the handling, whatever the request code was.
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timer thread, so no more ticks are posted to the handler after the fragment is
        // destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The intent and Bundle are built before the switch and captured by the permission callbacks.
     * Each branch stores its screen code under key_fragment. Tiles without a matching id do
     * nothing.
     */
    public void onViewClicked(View view) {
        Intent intent = new Intent(context, ContentActivity.class);
        Bundle args = new Bundle();
        switch (view.getId()) {
            case R.id.first_entry_layout:
                // The first two tiles open their screen only from onGranted, after storage and
                // audio permissions are granted. A denial leaves the user on this screen.
                PermissionTool.checkPermission(getActivity(), new PermissionTool.OnPermissionListener() {
                    @Override
                    public void onGranted() {
                        intent.putExtra("key_fragment", 19);
                        args.putInt("audio_cut", 24);
                        intent.putExtra("bundle", args);
                        startActivity(intent);
                    }

                    @Override
                    public void onDenied() {

                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.READ_EXTERNAL_STORAGE);

                break;

            case R.id.second_entry_layout:

                PermissionTool.checkPermission(getActivity(), new PermissionTool.OnPermissionListener() {
                    @Override
                    public void onGranted() {
                        intent.putExtra("key_fragment", 16);
                        startActivity(intent);
                    }

                    @Override
                    public void onDenied() {

                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.READ_EXTERNAL_STORAGE);
                break;

            case R.id.third_entry_layout:
                // music_url may be null here and is passed on as is.
                String music_url = SPUtils.getInstance().getString("music_url", null);
                intent.putExtra("key_fragment", 34);
                intent.putExtra("key_url", music_url);
                startActivity(intent);
                break;
            case R.id.fourth_entry_layout:
                intent.putExtra("key_fragment", 32);
                // Opens the conversion screen on a fixed audio address, with "audio" as the type.
                intent.putExtra("key_url", "https://www.aconvert.com/cn/audio/");
                intent.putExtra("type", "audio");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

}
