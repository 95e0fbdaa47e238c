/*
 * Plays one audio item, passed in the launching intent, through a MediaPlayer and shows elapsed
 * and total time, a draggable SeekBar and a random decorative waveform. initData reads the
 * AudioBean, prepares the player synchronously, fills the labels and wires the listeners. Each
 * start from the floating button creates a fresh Timer whose 50 ms ticks post progress to the main
 * thread, and each pause cancels it. The isSeekbarChaning flag is shared by the drag listener, the
 * tick and onDestroy, and ticks write nothing while it is set. onDestroy cancels the timer and
 * releases the player.
 */
package com.peldevo.audio.mvvm.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.peldevo.audio.R;
import com.peldevo.audio.bean.AudioBean;
import com.peldevo.audio.databinding.FragmentPlayBinding;
import com.peldevo.audio.mvvm.activity.ContentActivity;
import com.peldevo.audio.mvvm.base.BaseFragment;
import com.peldevo.audio.utils.CommonUtils;
import com.peldevo.audio.utils.TimberUtils;
import com.peldevo.audio.view.PlayPauseDrawable;
import com.frolo.waveformseekbar.WaveformSeekBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.IOException;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class PlayFragment extends BaseFragment<FragmentPlayBinding>{
    public Toolbar mToolBar;
    public FloatingActionButton playFloating;
    public SeekBar mProgress;
    public TextView tvStart, tvEnd;
    public MediaPlayer mediaPlayer;
    public boolean isSeekbarChaning;//互斥变量，防止定时器与SeekBar拖动时进度冲突
    /**
     * Null until the first play. It is replaced on each start because a cancelled java.util.Timer
     * cannot schedule new tasks.
     */
    public Timer timer;
    /**
     * Single drawable used as the button image, flipped by transformToPlay/transformToPause,
     * animated on clicks and not during setup.
     */
    public PlayPauseDrawable playPauseDrawable = new PlayPauseDrawable();
    public AudioBean audioBean;
    public WaveformSeekBar seekBar;
    public static PlayFragment newInstance() {
        return new PlayFragment();
    }
    // 创建一个随机波形
    private int[] createWaveform() {
        // Seeded with the clock, so each opening draws different bars; each of the 50 values is 5
        // to 54 because nextInt(50) returns 0..49.
        Random ran = new Random(System.currentTimeMillis());
        int[] array = new int[50];
        int maxValue = 0;
        for (int i = 0; i < array.length; i++) {
            final int v = 5 + ran.nextInt(50);
            if (v > maxValue) {
                maxValue = v;
            }
            array[i] = v;
        }

        return array;
    }
    @Override
    public int getRootViewId() {
        return R.layout.fragment_play;
    }
    /**
     * The Intent's AudioBean goes under "audio_info", the same key initData reads back, and
     * "key_fragment" carries 22 to ContentActivity.
     */
    public static void startPlayFragment(Context context,AudioBean audioBean) {
        Intent intent = new Intent(context, ContentActivity.class);
        intent.putExtra("key_fragment", 22);
        intent.putExtra("audio_info",audioBean);
        context.startActivity(intent);
    }
    @Override
    public void initData() {
        // Must come first, because the player's data source is taken from this bean.
        audioBean = (AudioBean) getIntent().getSerializableExtra("audio_info");
        mToolBar = mBinding.toolbar;
        playFloating = mBinding.playFloating;
        mProgress = mBinding.seekBar;
        tvStart = mBinding.tvStart;
        tvEnd = mBinding.tvEnd;
        seekBar = mBinding.waveformSeekBar;
        mToolBar.setTitle("播放");
        mToolBar.setTitleTextColor(Color.BLACK);
        setSupportActionBarBackgroup(mToolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mediaPlayer = new MediaPlayer();
        // prepare() blocks until the source is ready, so the duration can be read right after. On
        // IOException only the button and bar are disabled, and execution continues with the lines
        // below.
        try {
            mediaPlayer.setDataSource(audioBean.getPath());
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.showShort("音频无法播放");
            playFloating.setEnabled(false);
            mProgress.setEnabled(false);
        }
        // Whole seconds for the end label, e.g. 185400 ms becomes 185 before calculateTime formats
        // it.
        int duration = mediaPlayer.getDuration() / 1000;
        int CurrentPosition = mediaPlayer.getCurrentPosition();
        tvStart.setText(CommonUtils.calculateTime(CurrentPosition/1000));
        tvEnd.setText(CommonUtils.calculateTime(duration));
        if (playFloating != null) {
            playFloating.setColorFilter(TimberUtils.getBlackWhiteColor(R.color.white), PorterDuff.Mode.MULTIPLY);

            playFloating.setImageDrawable(playPauseDrawable);
            if (mediaPlayer.isPlaying()) {
                playPauseDrawable.transformToPause(false);
            } else {
                playPauseDrawable.transformToPlay(false);
            }
        }
               /*设置进度条相关*/
        mProgress.setMax(mediaPlayer.getDuration());
        mProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Both labels are read from the player, not from progress. While dragging, the
                // start label therefore keeps showing the playing position until the drag ends and
                // the seek happens.
                int duration = mediaPlayer.getDuration() / 1000;
                int CurrentPosition = mediaPlayer.getCurrentPosition();
                tvStart.setText(CommonUtils.calculateTime(CurrentPosition / 1000));
                tvEnd.setText(CommonUtils.calculateTime(duration));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isSeekbarChaning = true;//让定时器不要在拖动进度条时,再去修改SeekBar
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {//当停止拖动时,将isSeekbarChaning复原，并且跳转
                isSeekbarChaning = false;
                // Progress is milliseconds, e.g. releasing at 60000 of 185400 seeks to the
                // one-minute mark.
                mediaPlayer.seekTo(seekBar.getProgress());//跳转到指定位置
                tvStart.setText(CommonUtils.calculateTime(mediaPlayer.getCurrentPosition() / 1000));

            }
        });

        playFloating.setOnClickListener(view -> {
            // Toggles on the player's real state, so the icon and the timer follow playback rather
            // than a separate flag.
            if (mediaPlayer.isPlaying()) {
                playPauseDrawable.transformToPlay(true);
                mediaPlayer.pause();
                timer.cancel();
            } else {
                playPauseDrawable.transformToPause(true);
                mediaPlayer.start();
                int totalDuration = mediaPlayer.getDuration();

                mProgress.setMax(totalDuration);
                // only one progress timer runs at a time; a pause cancels it
                if (timer != null) {
                    timer.cancel();
                }
                timer = new Timer();
                // A zero initial delay updates the bar at once on resume, then again every 50 ms.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // The Timer thread ticks every 50 ms and posts the update to the main
                        // thread. It skips updates while the user drags, so the thumb is not
                        // pulled back under the finger, and after onDestroy.
                        mProgress.post(() -> {
                            if (!isSeekbarChaning) {
                                mProgress.setProgress(mediaPlayer.getCurrentPosition());
                                // Fraction from 0 to 1 for the waveform bar, e.g. 30000 / 120000
                                // gives 0.25.
                                float progress = (float) (mediaPlayer.getCurrentPosition()) / mediaPlayer.getDuration();
                                seekBar.setProgressInPercentage(progress);
                            }
                        });
                    }
                }, 0, 50);
            }
        });
        // The bars are random and do not come from the audio. Only their fill follows playback
        // through setProgressInPercentage.
        seekBar.setWaveform(createWaveform(),true);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The flag is raised first, so a tick already posted skips reading the player. The timer is then
        // cancelled before the player is released.
        isSeekbarChaning = true;
        // isNotEmpty also covers a null timer, which is the case when play was never pressed.
        if (ObjectUtils.isNotEmpty(timer)) {
            timer.cancel();
        }
        if (ObjectUtils.isNotEmpty(mediaPlayer)) {
            mediaPlayer.release();
        }

    }
}
