/*
 * A screen that converts one audio file into another format chosen from a grid, with a preview
 * player. initData reads the AudioBean from the launching intent, prepares a MediaPlayer for
 * preview, fills the labels and the format grid, and wires the convert button, the play button and
 * the seek bar. Conversion copies the source to a second file and runs an ffmpeg command on a new
 * thread, closing the dialog from its callbacks. During playback, a Timer tick, the seek-bar
 * listener and onDestroy share the isSeekbarChaning flag, so drag and teardown stop ticks from
 * updating the bars.
 */
package com.peldevo.audio.mvvm.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.coder.ffmpeg.call.CommonCallBack;
import com.coder.ffmpeg.jni.FFmpegCommand;
import com.peldevo.audio.R;
import com.peldevo.audio.bean.AudioBean;
import com.peldevo.audio.bean.FormatBean;
import com.peldevo.audio.databinding.FragmentAudioFormatBinding;
import com.peldevo.audio.mvvm.activity.ContentActivity;
import com.peldevo.audio.mvvm.adapter.FilterItemAdapter;
import com.peldevo.audio.mvvm.base.BaseFragment;
import com.peldevo.audio.utils.CommonUtils;
import com.peldevo.audio.utils.DateUtil;
import com.peldevo.audio.utils.FFmpegUtil;
import com.peldevo.audio.utils.TimberUtils;
import com.peldevo.audio.view.PlayPauseDrawable;
import com.frolo.waveformseekbar.WaveformSeekBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class AudioFormatFragment extends BaseFragment<FragmentAudioFormatBinding> {
    public WaveformSeekBar seekBar;
    public RecyclerView filterRv;
    public FilterItemAdapter itemAdapter;
    public Timer timer;
    public boolean isSeekbarChaning;
    public MediaPlayer mediaPlayer;
    public PlayPauseDrawable playPauseDrawable = new PlayPauseDrawable();
    public FloatingActionButton playFloating;
    public SeekBar mProgress;
    public TextView tvStart;
    public TextView tvEnd;
    public Toolbar mToolBar;
    public AudioBean audioBean;

    public static AudioFormatFragment newInstance() {
        return new AudioFormatFragment();
    }

    /**
     * Launches ContentActivity with fragment key 22 and the bean under "audio_info", the key
     * initData reads back with getSerializableExtra.
     */
    public static void startPlayFragment(Context context, AudioBean audioBean) {
        Intent intent = new Intent(context, ContentActivity.class);
        intent.putExtra("key_fragment", 22);
        intent.putExtra("audio_info", audioBean);
        context.startActivity(intent);

    }

    /**
     * Returns the first item flagged selected, or null when none is; the convert button treats
     * null as "no format chosen" and stops.
     */
    public FormatBean getSelect(List<FormatBean> list) {
        for (FormatBean e :
                list) {
            if (e.isSelected()) {
                return e;
            }
        }
        return null;

    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // The caller must supply the bean under "audio_info", as startPlayFragment does, since the
        // lines below use it without a check.
        audioBean = (AudioBean)intent.getSerializableExtra("audio_info");
        mToolBar = mBinding.toolbar;
        playFloating = mBinding.playFloating;
        mProgress = mBinding.progress;
        tvStart = mBinding.tvStart;
        tvEnd = mBinding.tvEnd;
        seekBar = mBinding.seekBar;
        filterRv = mBinding.filterRv;
        mToolBar.setTitle("格式转化");
        mToolBar.setTitleTextColor(Color.BLACK);
        mBinding.tvName.setText(audioBean.getName());
        setSupportActionBarBackgroup(mToolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mediaPlayer = new MediaPlayer();

        try {
            mediaPlayer.setDataSource(audioBean.getPath());
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            // Conversion runs through ffmpeg and still works; only play and seek are off.
            ToastUtils.showShort("音频无法播放");
            playFloating.setEnabled(false);
            mProgress.setEnabled(false);
        }
        // Duration comes in milliseconds and is cut to whole seconds, e.g. 125400 ms gives 125.
        int mMax = mediaPlayer.getDuration()/1000;
        int mmCurrentPosition = mediaPlayer.getCurrentPosition();
        tvStart.setText(CommonUtils.calculateTime(mmCurrentPosition / 1000));
        tvEnd.setText(CommonUtils.calculateTime(mMax));
        mBinding.tvDuration.setText(CommonUtils.calculateTime(mMax));
        mBinding.tvSize.setText(CommonUtils.convertFileSize(audioBean.getSize()));
        //设置布局管理器
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(4,
                StaggeredGridLayoutManager.VERTICAL) {
            public boolean canScrollVertically() {
                return false;
            }
        };

        filterRv.setLayoutManager(layoutManager);
        String path = audioBean.getPath();
        // Takes the text after the last dot, e.g. "/music/song.mp3" gives "mp3"; with no dot
        // lastIndexOf returns -1, so the whole path is taken.
        String type = path.substring(path.lastIndexOf(".") + 1);
        mBinding.tvFormat.setText(type);
        List<FormatBean> formatData = CommonUtils.getFormatData(type);
        itemAdapter = new FilterItemAdapter(formatData);
        filterRv.setAdapter(itemAdapter);
        // Each click builds a new list from getFormatData, puts the clicked item from formatData,
        // marked selected, at its position, and hands that list to the adapter, which getSelect
        // later searches.
        itemAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<FormatBean> data = CommonUtils.getFormatData(type);
            FormatBean formatBean = formatData.get(position);
            formatBean.setSelected(true);
            data.set(position, formatBean);
            itemAdapter.setNewData(data);

        });
        // One dialog is built here and shown again for each conversion.
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle("正在格式转换中");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);
        progressDialog.setMessage("");
        mBinding.btnConvert.setOnClickListener(v -> {
            // The dialog is shown before the selection check and dismissed again if nothing is
            // selected.
            progressDialog.show();
            FormatBean formatBean = getSelect(itemAdapter.getData());
            if (formatBean == null) {
                progressDialog.dismiss();
                ToastUtils.showShort("请选择要转换的格式");
                return;
            }
            // The source is first copied to a file named by the current time in seconds plus the
            // source extension, e.g. "<seconds>.mp3", and ffmpeg reads that copy.
            String outName = CommonUtils.getNewFilePath(getActivity(), System.currentTimeMillis() / 1000+ "." + type);
            FileUtils.copy(path, outName);
            // The output name joins a fixed prefix, a yyyy_MM_dd_HH_mm_ss timestamp and the chosen
            // format name as extension.
            String outPath = CommonUtils.getNewFilePath(getActivity(), "音频格式转化" +
                    DateUtil.getString(new Date(), "yyyy_MM_dd_HH_mm_ss") + "."+ formatBean.getName());
            // The command runs off the main thread; on success the output path is passed to
            // saveDbMusic before the toast.
            new Thread(() -> FFmpegCommand.runCmd(FFmpegUtil.audioFormat(outName, outPath), new CommonCallBack() {
                @Override
                public void onComplete() {
                    progressDialog.dismiss();
                    CommonUtils.saveDbMusic(outPath);
                    ToastUtils.showShort("格式转换成功");
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    progressDialog.dismiss();
                    ToastUtils.showShort("格式转换失败");
                }
            })).start();
        });
        if (playFloating != null) {
            playFloating.setColorFilter(
                    TimberUtils.getBlackWhiteColor(R.color.md_black_1000),
                    PorterDuff.Mode.MULTIPLY);
            playFloating.setImageDrawable(playPauseDrawable);

            // Right after prepare the player is not playing, so this normally shows the play icon,
            // without animation.
            if (mediaPlayer.isPlaying()) {
                playPauseDrawable.transformToPause(false);
            } else {
                playPauseDrawable.transformToPlay(false);
            }
        }
        // The bar's range is the duration in milliseconds, so its progress is a millisecond
        // position that seekTo takes as it is.
        mProgress.setMax(mediaPlayer.getDuration());

        mProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The labels are read from the player, not from the progress argument, and refresh
                // on every change, including those set by the timer.
                int mMax = mediaPlayer.getDuration()/1000;
                int mmCurrentPosition = mediaPlayer.getCurrentPosition();
                tvStart.setText(CommonUtils.calculateTime(mmCurrentPosition / 1000));
                tvEnd.setText(CommonUtils.calculateTime(mMax));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // While the finger is down the timer ticks skip their updates, so they do not move
                // the thumb under the drag.
                isSeekbarChaning = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isSeekbarChaning = false;
                // Playback jumps only when the drag ends, to the millisecond position the thumb
                // was left at.
                mediaPlayer.seekTo(seekBar.getProgress());
                tvStart.setText(CommonUtils.calculateTime(mediaPlayer.getCurrentPosition() / 1000));
            }
        });

        playFloating.setOnClickListener(v -> {

            // The drawable is animated first and then the player is paused or started, so icon and
            // state switch together.
            if (mediaPlayer.isPlaying()) {
                playPauseDrawable.transformToPlay(true);
                mediaPlayer.pause();
            } else {
                playPauseDrawable.transformToPause(true);
                mediaPlayer.start();
                // The range is set again from the duration before the timer starts, matching the
                // bar to the player.
                int max = mediaPlayer.getDuration();
                mProgress.setMax(max);
                // only one progress timer runs at a time
                if (timer != null) {
                    timer.cancel();
                }
                timer = new Timer();
                // Ticks at once and then every 50 ms on the timer's own thread, and updates the
                // views on the main thread; the waveform takes a fraction, e.g. 30000 of 120000 ms
                // gives 0.25.
                timer.schedule(new TimerTask() {

                    @Override
                    public void run() {
                        mProgress.post(() -> {
                            if (!isSeekbarChaning) {
                                mProgress.setProgress(mediaPlayer.getCurrentPosition());
                                // Fraction of the track played, e.g. 30000 of 120000 ms gives
                                // 0.25, as the waveform bar takes a percentage.
                                float p = (float) mediaPlayer.getCurrentPosition() / mediaPlayer.getDuration();
                                seekBar.setProgressInPercentage(p);
                            }
                        });

                    }
                }, 0, 50);

            }
        });
        // The bar heights come from createWaveform and are random, not read from the audio.
        seekBar.setWaveform(createWaveform(), true);
    }

    /**
     * Builds 50 bar heights, each from 5 to 54 because nextInt(50) yields 0 to 49; seeding with
     * the clock gives a new shape each time the screen opens.
     */
    private int[] createWaveform() {
        Random random = new Random(System.currentTimeMillis());
        int[] waveform = new int[50];
        int max = 0;
        for (int i = 0; i < waveform.length; i++) {
            int value = random.nextInt(50) + 5;
            if (value > max) {
                max = value;
            }
            waveform[i] = value;
        }
        return waveform;
    }

    @Override
    public int getRootViewId() {
        // Inflated layout whose views initData reads through mBinding.
        return R.layout.fragment_audio_format;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set first so a tick already posted to the main thread skips reading the player; the
        // timer is stopped before the player is released.
        isSeekbarChaning = true;
        if (ObjectUtils.isNotEmpty(timer)) {
            timer.cancel();
        }
        if (ObjectUtils.isNotEmpty(mediaPlayer)) {
            mediaPlayer.release();
        }
    }

}
