/*
 * Screen that plays an audio file and cuts a range out of it with FFmpeg. initData reads an
 * AudioBean from the host activity's intent, prepares a MediaPlayer on its path, and wires the
 * controls. The play button starts playback and a 50 ms timer that drives the progress bar and
 * waveform. The progress bar seeks the player when released, and the range view stores the
 * selected fractions in leftValue and rightValue. The cut button turns those fractions into whole
 * seconds of durationCount, copies the source file and runs the cut on a new thread behind a
 * progress dialog; onDestroy stops the timer and releases the player.
 */
package com.peldevo.audio.mvvm.fragment;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.coder.ffmpeg.call.CommonCallBack;
import com.coder.ffmpeg.jni.FFmpegCommand;
import com.peldevo.audio.R;
import com.peldevo.audio.bean.AudioBean;
import com.peldevo.audio.databinding.FragmentAudioCutBinding;
import com.peldevo.audio.mvvm.base.BaseFragment;
import com.peldevo.audio.utils.CommonUtils;
import com.peldevo.audio.utils.DateUtil;
import com.peldevo.audio.utils.FFmpegUtil;
import com.peldevo.audio.utils.TimberUtils;
import com.peldevo.audio.view.PlayPauseDrawable;
import com.frolo.waveformseekbar.WaveformSeekBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.iammert.rangeview.library.RangeView;

import java.io.IOException;
import java.util.Date;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 包名 com.peldevo.audio.mvvm.fragment
 * <p>
 * 内容摘要 音频截切页面
 */
public class AudioCutFragment extends BaseFragment<FragmentAudioCutBinding> {


    public AudioBean audioBean;
    public MediaPlayer mediaPlayer;
    public FloatingActionButton playFloating;
    public PlayPauseDrawable playPauseDrawable = new PlayPauseDrawable();
    /**
     * True while the user drags mProgress, and again from onDestroy onward; timer ticks skip their
     * view updates while it is set, so they don't move the thumb during a drag.
     */
    public boolean isSeekbarChaning;
    public Timer timer;
    public Toolbar mToolBar;
    public SeekBar mProgress;
    public TextView tvStart, tvEnd;
    public WaveformSeekBar seekBar;
    public RangeView rangeView;

    /**
     * Track length in milliseconds, read once after prepare; the cut uses it to turn the range
     * fractions into seconds.
     */
    public int durationCount;

    //根据range传过来的两块百分比
    public float leftValue = 0f;
    /**
     * Both stay 0 until the range view first reports a change, so cutting before touching it gives
     * a start of 0 and a length of 0.
     */
    public float rightValue = 0f;

    /**
     * 模拟波形采样数据
     *
     * @return 采样数组
     */
    private int[] createWaveform() {
        // Builds 50 random bars for the waveform view; each value is 5 + nextInt(50), so it lies
        // between 5 and 54, and seeding with the current time makes the bars differ on each run.
        final int sampleCount = 50;
        Random random = new Random(System.currentTimeMillis());
        int[] samples = new int[sampleCount];
        int maxSample = 0;
        for (int i = 0; i < samples.length; ++i) {
            int sample = 5 + random.nextInt(50);
            if (sample > maxSample) {
                maxSample = sample;
            }
            samples[i] = sample;
        }
        return samples;
    }


    public static AudioCutFragment newInstance() {
        return new AudioCutFragment();
    }

    @Override
    public int getRootViewId() {
        return R.layout.fragment_audio_cut;
    }

    @Override
    public void initData() {
        // The host activity must have put a Serializable AudioBean under audio_info; its path is
        // used both for playback and for the cut.
        audioBean = (AudioBean) getIntent().getSerializableExtra("audio_info");
        mToolBar = mBinding.toolbar;
        playFloating = mBinding.playFloating;
        mProgress = mBinding.progressSeekBar;
        tvStart = mBinding.tvStart;
        tvEnd = mBinding.tvEnd;
        seekBar = mBinding.waveformSeekBar;
        rangeView = mBinding.rangeView;
        mToolBar.setTitle("音频剪切");
        mToolBar.setTitleTextColor(Color.BLACK);
        setSupportActionBarBackgroup(mToolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);//设置返回键可用
        mediaPlayer = new MediaPlayer();
        // A failed prepare is logged and shown; setup continues without play and seek.
        try {
            mediaPlayer.setDataSource(audioBean.getPath());
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.showShort("音频无法播放");
            playFloating.setEnabled(false);
            mProgress.setEnabled(false);
        }
        // MediaPlayer reports milliseconds; dividing by 1000 gives the whole seconds passed to
        // calculateTime, e.g. 95500 ms becomes 95.
        int noteDuation = mediaPlayer.getDuration() / 1000;
        int currentPosition = mediaPlayer.getCurrentPosition() / 1000;
        tvStart.setText(CommonUtils.calculateTime(currentPosition));
        tvEnd.setText(CommonUtils.calculateTime(noteDuation));
        // setup FAB play pause button
        if (playFloating != null) {
            int resId = R.color.shuffle_background;
            int color = TimberUtils.getBlackWhiteColor(resId);
            playFloating.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
            playFloating.setImageDrawable(playPauseDrawable);
            // At setup the player is only prepared and not yet started, so this picks the play
            // icon; false skips the animation.
            if (mediaPlayer.isPlaying()) {
                playPauseDrawable.transformToPause(false);
            } else {
                playPauseDrawable.transformToPlay(false);
            }
        }
        //设置最大进度条为歌曲长度
        mProgress.setMax(mediaPlayer.getDuration());
        // 进度条改变监听器
        mProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The labels are recomputed from the player's own position, not from the progress
                // argument, and this runs on every timer setProgress as well as on drags.
                int noteDuation = mediaPlayer.getDuration() / 1000;
                int currentPosition = mediaPlayer.getCurrentPosition() / 1000;
                tvStart.setText(CommonUtils.calculateTime(currentPosition));
                tvEnd.setText(CommonUtils.calculateTime(noteDuation));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isSeekbarChaning = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isSeekbarChaning = false;
                //在当前位置播放
                mediaPlayer.seekTo(seekBar.getProgress());
                tvStart.setText(CommonUtils.calculateTime(mediaPlayer.getCurrentPosition() / 1000));
            }
        });
        durationCount = mediaPlayer.getDuration();
        playFloating.setOnClickListener(view -> {
            if (mediaPlayer.isPlaying()) {
                playPauseDrawable.transformToPlay(true);
                mediaPlayer.pause();
                // A cancelled Timer cannot be scheduled again, which is why the next start creates
                // a new one.
                timer.cancel();
            } else {
                playPauseDrawable.transformToPause(true);
                mediaPlayer.start();
                int duration = mediaPlayer.getDuration();
                mProgress.setMax(duration);
                // only one progress timer runs at a time
                if (timer != null) {
                    timer.cancel();
                }
                timer = new Timer();
                // java.util.Timer ticks off the main thread, immediately and then every 50 ms; each
                // tick updates the views on the main thread. A pause cancels the timer.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        mProgress.post(() -> {
                            if (!isSeekbarChaning) {
                                mProgress.setProgress(mediaPlayer.getCurrentPosition());
                                // The same position as a fraction of the duration drives the
                                // waveform, e.g. 30000 of 120000 ms gives 0.25.
                                float progress = (float) mediaPlayer.getCurrentPosition()
                                        / mediaPlayer.getDuration();
                                seekBar.setProgressInPercentage(progress);
                            }
                        });
                    }
                }, 0, 50);
            }
        });
        // One dialog is built up front and reused for every cut; its 0 to 100 progress is not
        // updated here, so it only shows its title while the command runs.
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setTitle("正在剪切中");
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMax(100);
        dialog.setMessage("");
        mBinding.cutButton.setOnClickListener((view) -> {
            dialog.show();
            String audioPath = audioBean.getPath();
            // The text after the last dot is the extension, e.g. song.mp3 gives mp3; both the copy
            // and the output file reuse it.
            String tmpFormat = audioPath.substring(audioPath.lastIndexOf(".") + 1);
            String newAudioName = System.currentTimeMillis() / 1000 + "." + tmpFormat;
            String newAudioPath = CommonUtils.getNewFilePath(getActivity(), newAudioName);
            // The cut reads from this copy, named after the current time in seconds and placed by
            // getNewFilePath, rather than from the original file.
            FileUtils.copy(audioPath, newAudioPath);
            String outputFileName = "音频剪切" + DateUtil.getString(new Date(), "yyyy_MM_dd_HH_mm_ss") + "." + tmpFormat;
            String outputPath = CommonUtils.getNewFilePath(getActivity(), outputFileName);
            // Integer division happens first: durationCount 95500 with leftValue 0.25 gives 95 *
            // 0.25 = 23.75, truncated to 23; a rightValue of 0.5 gives 47, so the length is 24
            // seconds.
            int startSeconds = (int) (durationCount / 1000 * leftValue);
            int endSeconds = (int) (durationCount / 1000 * rightValue);
            int length = endSeconds - startSeconds;
            // A negative length dismisses the dialog and ends the click; a length of 0 still runs
            // the command.
            if (length < 0) {
                dialog.dismiss();
                return;
            }
            // FFmpeg runs on a new thread so the click handler returns at once; the callback
            // dismisses the dialog and, on success, passes outputPath to saveDbMusic.
            new Thread(() -> FFmpegCommand.runCmd(FFmpegUtil.cutAudio(newAudioPath, startSeconds, length, outputPath), new CommonCallBack() {
                @Override
                public void onComplete() {
                    dialog.dismiss();
                    CommonUtils.saveDbMusic(outputPath);
                    ToastUtils.showShort("剪切成功");
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    dialog.dismiss();
                    ToastUtils.showShort("剪切失败");
                }
            })).start();
        });
        seekBar.setWaveform(createWaveform(), true);
        rangeView.setRangeValueChangeListener((rangeMin, rangeMax, lv, rv) -> {
            rightValue = rv;
            leftValue = lv;
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set first so a tick already posted to the main thread skips its update. The timer is
        // null if playback never started.
        isSeekbarChaning = true;
        if (ObjectUtils.isNotEmpty(timer)) {
            timer.cancel();
        }
        // mediaPlayer is assigned in initData, which runs from onViewCreated; the check covers a
        // fragment destroyed before that point.
        if (ObjectUtils.isNotEmpty(mediaPlayer)) {
            mediaPlayer.release();
        }
    }

}
