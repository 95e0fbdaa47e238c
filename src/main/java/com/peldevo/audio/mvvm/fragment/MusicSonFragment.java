/*
 * Shows one category of music items as a paged three-column grid and plays a chosen track in a
 * bottom bar. request fetches pages on a worker thread and hands results back to the handler as
 * messages: 40 carries a page and 24 ends the refresh and load-more spinners. Choosing play sends
 * message 2456, which starts the VideoView and then startTime, whose timer posts message 2185
 * about every 50 ms to sync the seek bar and time labels. The seek bar, play button and
 * isSeekbarChaning share that player state, onPause pauses playback and onDestroy stops the timer.
 */
package com.peldevo.audio.mvvm.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.popup.QMUIPopups;
import org.xutils.http.RequestParams;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ServiceUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.peldevo.audio.R;
import com.peldevo.audio.bean.MusicAssets;
import com.peldevo.audio.bean.MusicBean;
import com.peldevo.audio.bean.PayHelper;
import com.peldevo.audio.databinding.FragmentMusicBinding;
import com.peldevo.audio.mvvm.activity.LoginActivity;
import com.peldevo.audio.mvvm.adapter.MusicItemAdapter;
import com.peldevo.audio.mvvm.base.BaseFragment;
import com.peldevo.audio.mvvm.service.WorkService;
import com.peldevo.audio.utils.CommonUtils;
import com.peldevo.audio.utils.NetWorkHelper;
import com.peldevo.audio.utils.TimberUtils;
import com.peldevo.audio.view.PlayPauseDrawable;
import com.peldevo.audio.wxapi.PayActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.qmuiteam.qmui.widget.popup.QMUIQuickAction;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * 音乐图书馆子fragment
 */
public class MusicSonFragment extends BaseFragment<FragmentMusicBinding> {

    public MusicItemAdapter musicItemAdapter;
    public SmartRefreshLayout swipeRefreshLayout;
    public RecyclerView rvTaskList;

    /**
     * Next page number to request; set back to 1 by pull-to-refresh and incremented by load-more.
     */
    public int page = 1;
    /**
     * Items from every loaded page so far; emptied only on refresh and grown by message 40.
     */
    public List<MusicAssets> mData = new ArrayList<>();
    /**
     * Category sent as the type request parameter; initData overwrites it from the fragment
     * arguments.
     */
    public int type = 1;

    public FloatingActionButton playFloating;
    public PlayPauseDrawable playPauseDrawable = new PlayPauseDrawable();

    public SeekBar mProgress;
    /**
     * True while the user drags the seek bar, so timer ticks leave the bar and the start label
     * alone meanwhile.
     */
    public boolean isSeekbarChaning;
    /**
     * Message code each timer tick posts to trigger a position refresh.
     */
    public static final int getCurrent_Position = 2185;

    public VideoView videoView;
    public TextView tvEnd, tvStart;
    public Timer timer;
    public TimerTask task = null;
    public CardView bottomLayout;

    /**
     * Stores the category in the arguments bundle, which initData reads back.
     */
    public static MusicSonFragment newInstance(int type) {
        Bundle args = new Bundle();
        MusicSonFragment fragment = new MusicSonFragment();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Every view update runs here on the looper of the thread that builds the fragment, because
     * request and the timer post from other threads; the branch is chosen by msg.what.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 24) {
                if (ObjectUtils.isNotEmpty(swipeRefreshLayout)) {
                    swipeRefreshLayout.finishRefresh();
                    swipeRefreshLayout.finishLoadMore();
                }
                rvTaskList.setVisibility(View.VISIBLE);
            } else if (msg.what == 40) {
                List<MusicAssets> data = (List<MusicAssets>) msg.obj;
                if (ObjectUtils.isNotEmpty(data)) {
                    // The page is appended to the full list and the adapter gets that whole list.
                    mData.addAll(data);
                    musicItemAdapter.setNewData(mData);
                }
                rvTaskList.setVisibility(View.GONE);
            } else if (msg.what == getCurrent_Position) {
                if (!isSeekbarChaning) {//如果不是seekbar改变而引起的progress改变，更新当前播放时间
                    // Player positions are in milliseconds and are cut to whole seconds, e.g.
                    // 125400 ms gives 125; the seek bar works in the same seconds.
                    Long currentPosition = videoView.getCurrentPosition() / 1000;
                    Long duration = videoView.getDuration()/1000;

                    String currentPositionStr = CommonUtils.calculateTime(currentPosition.intValue());
                    tvStart.setText(currentPositionStr);
                    String durationStr = CommonUtils.calculateTime(duration.intValue());
                    tvEnd.setText(durationStr);

                    // A length not yet known reads as 0; the labels are still updated, but the
                    // bar's max and progress keep their old values.
                    if (duration == 0L) { // 如果没有获取到总时长则return
                        return;
                    }
                    mProgress.setProgress(currentPosition.intValue());
                    mProgress.setMax(duration.intValue());
                }
            }else if (msg.what == 2456){
                MusicAssets musicAssets = (MusicAssets)msg.obj;
                if(ObjectUtils.isNotEmpty(musicAssets)){
                    bottomLayout.setVisibility(View.VISIBLE);
                    // The previous source is released before the new URL is set, so one track
                    // plays at a time.
                    videoView.release();
                    videoView.setUrl(musicAssets.getDownloadlink()); // 设置视频地址
                    videoView.setVideoController(null); // 设置控制器
                    videoView.start(); // 开始播放

                    // These labels show whatever the player reports right after start; the timer
                    // ticks keep overwriting them once playback runs.
                    Long duration = videoView.getDuration()/1000;
                    Long currentPosition = videoView.getCurrentPosition() / 1000;
                    String currentPositionStr = CommonUtils.calculateTime(currentPosition.intValue());
                    tvStart.setText(currentPositionStr);
                    String durationStr = CommonUtils.calculateTime(duration.intValue());
                    tvEnd.setText(durationStr);

                    mBinding.tvTitle.setText(musicAssets.getTitle());
                    mBinding.tvArtist.setText(musicAssets.getArtist());
                    playPauseDrawable.transformToPause(false);
                    // Restarts the tick timer for the new track, cancelling any earlier one.
                    startTime();
                }
            }
        }
    };

    private void startTime() {
        // 启动计时器; only one runs at a time, and onDestroy cancels it
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                try {
                    Message message = new Message();
                    message.what = getCurrent_Position;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // First tick after 200 ms, then every 50 ms, about 20 per second; a tick only posts a
        // message, so the views are touched on the handler's thread.
        timer.schedule(task, 200, 50);
    }

    /**
     * Hands one URL to WorkService. The title is the text after the last slash, e.g.
     * ".../tracks/song.mp3" gives "song.mp3", or the whole URL when it has no slash.
     */
    public void download(String url) {
        try {
            MusicBean musicBean = new MusicBean();
            musicBean.setDownloadlink(url);
            musicBean.setTitle(url.substring(url.lastIndexOf("/") + 1));
            // A running WorkService is stopped first so the new intent starts it again with this
            // path and bean.
            if (ServiceUtils.isServiceRunning(WorkService.class)) {
                ServiceUtils.stopService(WorkService.class);
            }
            Intent serviceIntent = new Intent(getActivity(), WorkService.class);
            serviceIntent.putExtra("path", url);
            Bundle bundle = new Bundle();
            bundle.putSerializable("musicBean", musicBean);
            serviceIntent.putExtra("pojo", bundle);
            getActivity().startService(serviceIntent);
            ToastUtils.showShort("添加下载成功");
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort("添加下载失败");
        }
    }

    @Override
    public void initData() {
        mBinding.setFragment(this);
        //获取数据
        Bundle bundle = getArguments();
        // A missing type argument gives 0, not the field's starting value of 1.
        type = bundle.getInt("type", 0);
        swipeRefreshLayout = mBinding.refreshLayout;
        rvTaskList = mBinding.recyclerView;
        tvEnd = mBinding.tvEnd;
        tvStart = mBinding.tvStart;
        playFloating = mBinding.playFloating;
        mProgress = mBinding.seekBar;
        videoView = mBinding.videoView;
        bottomLayout = mBinding.bottomLayout;

        rvTaskList.setVisibility(View.VISIBLE);

        if (playFloating != null) {
            // The icon starts in the state that matches the player, with no animation.
            playFloating.setColorFilter(TimberUtils.getBlackWhiteColor(R.color.blue_B9), PorterDuff.Mode.MULTIPLY);
            playFloating.setImageDrawable(playPauseDrawable);
            if(videoView.isPlaying()){
                playPauseDrawable.transformToPause(false);
            }else{
                playPauseDrawable.transformToPlay(false);
            }
        }
        // Toggles between pause and resume on the current source and animates the icon to match.
        playFloating.setOnClickListener(v -> {
            isSeekbarChaning = false;
            if(videoView.isPlaying()){
                playPauseDrawable.transformToPlay(true);
                videoView.pause();
            }else{
                playPauseDrawable.transformToPause(true);
                videoView.resume();
            }
        });
        mProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek. Progress is in seconds, so 90 seeks to 90000 ms; the
                // timer's setProgress calls arrive with fromUser false and are ignored here.
                if (fromUser) {
                    videoView.seekTo(progress * 1000L);
                    String currentPositionStr = CommonUtils.calculateTime(progress);
                    tvStart.setText(currentPositionStr);
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isSeekbarChaning = true;
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isSeekbarChaning = false;
            }
        });

        //下拉加载刷新
        swipeRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // Pull-to-refresh drops every loaded item and starts again from page 1.
            mData.clear();
            page = 1;
            request();
        });
        //上拉加载更多
        swipeRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Load-more asks for the following page; its items are appended, not replacing the
            // list.
            page++;
            request();
        });

        //构建适配器
        musicItemAdapter = new MusicItemAdapter(new ArrayList<>());
        //设置布局
        LinearLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        // GridLayoutManager is a LinearLayoutManager subclass, which is why the variable type
        // accepts the three-column grid.
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        rvTaskList.setLayoutManager(layoutManager);
        rvTaskList.setAdapter(musicItemAdapter);
        // This fires the refresh listener, so page 1 loads as soon as setup finishes.
        swipeRefreshLayout.autoRefresh();
        // 设置点击事件
        musicItemAdapter.setOnItemClickListener((adapter, view, position) -> {
            MusicAssets musicAssets = (MusicAssets) adapter.getData().get(position);
            // A new popup with download and play actions is built on every tap and shown on the
            // tapped cell.
            final QMUIQuickAction popup = QMUIPopups.quickAction(getContext(), QMUIDisplayHelper.dp2px(getContext(), 56), QMUIDisplayHelper.dp2px(getContext(), 56));
            popup.offsetX(15);
            QMUIQuickAction.Action downloadItem = new QMUIQuickAction.Action();
            downloadItem.icon(R.drawable.arrow_down);
            downloadItem.text("下载");
            downloadItem.onClick((quickAction, action, position1) -> {
                    // Download needs VIP status. Non-VIP users go to payment when a token exists,
                    // otherwise to login, both with request code 264.
                    PayHelper.getInstance().isVIP(getActivity(), (b, result) -> {
                        if (b) {//会员用户
                            // Links with this download-page prefix are not fetched themselves; the
                            // item's remark is downloaded instead.
                            if (musicAssets.getDownloadlink().contains("https://www.chosic.com/download-audio/")) {
                                download(musicAssets.getRemark());
                            } else {
                                download(musicAssets.getDownloadlink());
                            }
                        } else {//非会员
                            if (ObjectUtils.isNotEmpty(CommonUtils.getToken())) {  //直接去支付
                                Intent payIntent = new Intent(getActivity(), PayActivity.class);
                                payIntent.putExtra("PAY_ID", "genTypeFrag");
                                startActivityForResult(payIntent, 264);
                            } else {//去登陆
                                Intent loginAct = new Intent(getActivity(), LoginActivity.class);
                                startActivityForResult(loginAct, 264);
                            }
                        }
                    });
                    quickAction.dismiss();
            });
            popup.addAction(downloadItem);

            QMUIQuickAction.Action playItem = new QMUIQuickAction.Action();
            playItem.icon(R.drawable.arrow_play);
            playItem.text("播放");
            // Playing goes through message 2456, so the player starts in the same place as other
            // play paths.
            playItem.onClick((quickAction, action, position12) -> {
                Message message = new Message();
                message.what = 2456;
                message.obj = musicAssets;
                handler.sendMessage(message);
                quickAction.dismiss();
            });
            popup.addAction(playItem);
            popup.show(view);
        });
        musicItemAdapter.setOnItemChildClickListener(((adapter, view, position) -> {
            MusicAssets musicAssets = (MusicAssets) adapter.getData().get(position);
            // Tapping the mask image plays the item directly, skipping the popup.
            if (view.getId() == R.id.iv_mask) {
                Message message = new Message();
                message.what = 2456;
                message.obj = musicAssets;
                handler.sendMessage(message);
            }
        }));
    }

    @Override
    public int getRootViewId() {
        return R.layout.fragment_music;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen pauses playback; onResume does not start it again.
        if(ObjectUtils.isNotEmpty(videoView)){
            videoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the tick timer so it no longer posts to the handler once the fragment is
        // destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Fetches page `page` with 30 items for the current type on a new thread, and reports back
     * only through toasts and handler messages.
     */
    public void request(){
        new Thread(() -> {
            RequestParams params = NetWorkHelper.getInstance().getXParams("http://203.0.113.1:8080/audioserver/assets/query");
            params.addBodyParameter("pageNum", String.valueOf(page));
            params.addBodyParameter("pageSize", "30");
            params.addBodyParameter("type",String.valueOf(type));
            NetWorkHelper.getInstance().requestByXutils(params, result -> {
                if (result.getCode() == 200) {
                    try {
                        // This local type is the Gson target type; the type field was already read
                        // for the request parameter above.
                        java.lang.reflect.Type type = new TypeToken<List<MusicAssets>>() {
                        }.getType();
                        Gson gson = new Gson();
                        // The response data must be a JSON array text of MusicAssets; a parse
                        // failure falls into the catch and shows the failure toast.
                        List<MusicAssets> mData = gson.fromJson(new JsonParser().parse(result.getData()).getAsJsonArray(), type);
                        Message message = new Message();
                        message.what = 40;
                        message.obj = mData;
                        handler.sendMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showShort("请求失败");
                    }
                } else {
                    ToastUtils.showShort("请求失败");
                }
                // Sent after both success and failure, so the refresh and load-more animations
                // always stop.
                Message message = new Message();
                message.what = 24;
                handler.sendMessage(message);
            });
        }).start();
    }
}
