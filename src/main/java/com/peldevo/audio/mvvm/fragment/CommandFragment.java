/*
 * Runs FFmpeg operations from two grids, one for audio and one for video, each filled from a
 * string-array resource whose item order must match the position switch in its click handler. A
 * tap checks storage permissions, opens a PictureSelector gallery, stores the chosen source in
 * mAudioPath and an output path in targetPath, and starts a worker thread that makes one
 * FFmpegCommand.runCmd call. These shared fields are written in the picker callback just before
 * the thread starts, and the worker reads them when it builds the command. Each run reports
 * through an OnCallBack that posts Handler messages, and those messages drive the loading popup
 * and the output label.
 */
package com.peldevo.audio.mvvm.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.XPopup;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.coder.ffmpeg.call.CommonCallBack;
import com.coder.ffmpeg.jni.FFmpegCommand;
import com.coder.ffmpeg.utils.FFmpegUtils;
import com.peldevo.audio.R;
import com.peldevo.audio.bean.CommandBean;
import com.peldevo.audio.databinding.FragmentCommandBinding;
import com.peldevo.audio.mvvm.adapter.CommandAdapter;
import com.peldevo.audio.mvvm.base.BaseFragment;
import com.peldevo.audio.utils.CommonUtils;
import com.peldevo.audio.utils.DateUtil;
import com.peldevo.audio.utils.PermissionTool;
import com.peldevo.audio.view.GlideEngine;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.lxj.xpopup.impl.LoadingPopupView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The layout comes from getRootViewId and the binding type from the BaseFragment type argument.
 * initData sets up every view, list and click listener, and onDestroy stops any command still
 * running.
 */
public class CommandFragment extends BaseFragment<FragmentCommandBinding> {

    /**
     * Items for the audio grid, built from the audio_command array. A click position indexes this
     * list and also selects the switch case, so the array and the cases must stay in the same
     * order.
     */
    public List<CommandBean> data = new ArrayList<>();
    /**
     * Items for the video grid, built from the video_command array and indexed the same way by the
     * video click handler's position.
     */
    public List<CommandBean> videoData = new ArrayList<>();

    public CommandAdapter commandAdapter;
    public RecyclerView recyclerView;
    /**
     * Status labels: the source path is shown after each pick, the watermark image after the
     * second watermark pick, and the output path only when a run completes.
     */
    public TextView tvmAudioPath;
    public TextView tvImagePath;
    public TextView tvtargetPath;

    public CommandAdapter videoAdapter;
    public RecyclerView videoRv;

    /**
     * Input for the next command. Besides a single picked file, it may hold the path of a
     * timestamped backup copy of the pick, or the directory of numbered JPEGs that image2Video
     * reads.
     */
    public String mAudioPath;
    /**
     * Watermark image chosen through the message-136 picker. addWaterMark clears it after its
     * runCmd call returns.
     */
    public String mImagePath;
    /**
     * Output for the next command. For video2Image it comes from getNewImagePath instead of
     * getNewFilePath, and that run's OnCallBack gets type 1.
     */
    public String targetPath;

    /**
     * Built once in initData and shared by every run. onStart shows it, and handler messages
     * retitle or dismiss it. Code paths that could run before initData check it with
     * ObjectUtils.isNotEmpty.
     */
    public LoadingPopupView loadingPopup;

    @Override
    public int getRootViewId() {
        // Layout inflated for this fragment. Its generated FragmentCommandBinding is what initData
        // reads every view from.
        return R.layout.fragment_command;
    }

    /**
     * Uses the no-argument Handler constructor, so it binds to the looper of the thread that
     * constructs the fragment. OnCallBack methods post here instead of touching views themselves.
     * Code 102 dismisses the popup (cancel or error), 104 sets its title to the text in obj, 120
     * dismisses it and shows the output path from obj, and 136 opens the watermark image picker,
     * with the item name in obj.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler =  new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 102) {
                // Guarded because loadingPopup is null until initData has run.
                if (ObjectUtils.isNotEmpty(loadingPopup)) {
                    loadingPopup.dismiss();
                }
            } else if (msg.what == 104) {
                String message = (String) msg.obj;
                if (ObjectUtils.isNotEmpty(loadingPopup)) {
                    loadingPopup.setTitle(message);
                }
            } else if (msg.what == 120) {
                if (ObjectUtils.isNotEmpty(loadingPopup)) {
                    loadingPopup.dismiss();
                }
                // obj carries OnCallBack.output, which is the targetPath value captured when the
                // run began, not whatever the field holds now.
                String out = (String) msg.obj;
                tvtargetPath.setText("输出："+out);
            } else if (msg.what == 136) {
                // Second stage of the watermark flow. The video is already in mAudioPath and
                // targetPath, and the image picked here completes the inputs addWaterMark reads.
                String name = (String) msg.obj;
                PictureSelector.create(getActivity())
                        .openGallery(SelectMimeType.ofImage())
                        .isDisplayCamera(false)
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {
                                // Only the first picked image is used. mImagePath has to be set
                                // before the thread starts, because addWaterMark reads the field
                                // instead of taking an argument.
                                LocalMedia media = result.get(0);
                                mImagePath = media.getRealPath();
                                new Thread(() -> addWaterMark(name)).start();
                                tvImagePath.setText("水印文件："+ mImagePath);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
            }
        }
    };

    /**
     * Stores only the first argument, under the key type; extra arguments are ignored. With no
     * arguments the bundle is still attached but empty, so initData reads null and leaves the
     * padding alone. For example, newInstance("audio") makes initData add 85 pixels of top
     * padding.
     */
    public static CommandFragment newInstance(String... params) {
        Bundle args = new Bundle();
        CommandFragment fragment = new CommandFragment();
        if (params.length > 0) {
            args.putString("type", params[0]);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        // Gives the layout binding a reference to this fragment, then caches the views that every
        // picker callback and handler branch writes to.
        mBinding.setFragment(CommandFragment.this);
        recyclerView = mBinding.recyclerView;
        tvmAudioPath = mBinding.tvmAudioPath;
        tvImagePath = mBinding.tvImagePath;
        tvtargetPath = mBinding.tvtargetPath;
        videoRv = mBinding.videoRv;
        LinearLayout rootView = mBinding.layoutRoot;
        // getArguments must be non-null here. That holds when the fragment is built through
        // newInstance, which always calls setArguments.
        String s = getArguments().getString("type", null);
        if (ObjectUtils.equals("audio", s)) {
            rootView.setPadding(0, 85, 0, 0);
        }

        // Touching outside the popup does not close it, so it stays up until a cancel, error or
        // completion message dismisses it. onStart replaces its initial title with the command
        // name.
        XPopup.Builder builder = new XPopup.Builder(getContext());
        builder.dismissOnTouchOutside(false);
        loadingPopup = builder.asLoading("合成中..", LoadingPopupView.Style.ProgressBar);

        // CommonUtils.getCommandData turns each audio_command string into a CommandBean.
        // bean.getText() later supplies the popup title and, for some operations, the output name
        // prefix.
        String[] commands = getResources().getStringArray(R.array.audio_command);
        data.addAll(CommonUtils.getCommandData(commands));
        commandAdapter = new CommandAdapter(data);
        // GridLayoutManager extends LinearLayoutManager, which is why it fits this variable: three
        // columns, with rows stacked vertically.
        LinearLayoutManager layoutM = new GridLayoutManager(getActivity(), 3);
        layoutM.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutM);
        recyclerView.setAdapter(commandAdapter);
        // Each click checks both storage permissions again, and nothing happens on denial. The
        // bean is read inside onGranted using the same position the switch uses.
        commandAdapter.setOnItemClickListener((adapter, view, position) -> {

            PermissionTool.checkPermission(getActivity(), new PermissionTool.OnPermissionListener() {
                @Override
                public void onGranted() {
                    CommandBean bean = data.get(position);

                    // Asks FFmpeg to cancel any command still running before a new source is
                    // picked for this grid.
                    FFmpegCommand.cancel();

                    // Positions 0 to 5 lead to extractAudio, decodeAudio, encodeAudio,
                    // reduceAudio, fadeIn and fadeOut in that order. Any other position has no
                    // case, so the click does nothing.
                    switch (position) {
                        case 0:
                            // Opens the video gallery rather than the audio one, since the audio
                            // track is taken out of a video file.
                            PictureSelector.create(getActivity())
                                    .openGallery(SelectMimeType.ofVideo())
                                    .setSelectionMode(SelectModeConfig.SINGLE)
                                    .isDisplayCamera(false)
                                    .setImageEngine(GlideEngine.createGlideEngine())
                                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                                        @Override
                                        public void onResult(ArrayList<LocalMedia> result) {
                                            // Takes index 0, so it expects the single-selection
                                            // gallery to return at least one item whenever
                                            // onResult is called.
                                            LocalMedia media = result.get(0);
                                            mAudioPath = media.getRealPath();
                                            // Copies the pick to a backup path named by the
                                            // timestamp, a dot and CommonUtils.getFileFormat of
                                            // the original name. mAudioPath then switches to that
                                            // copy, so FFmpeg reads the copy rather than the
                                            // gallery file.
                                            String date = DateUtil.getString(new Date(), "yyyy_MM_dd_HH_mm_ss");
                                            String backupPath = CommonUtils.getBackupPath(getActivity(), date + "." + CommonUtils.getFileFormat(media.getFileName()));
                                            FileUtils.copy(mAudioPath, backupPath);
                                            mAudioPath = backupPath;
                                            // The output name joins the item text, the timestamp
                                            // and .aac. Two runs of the same item within one
                                            // second would therefore get the same path.
                                            targetPath = CommonUtils.getNewFilePath(getActivity(), bean.getText() + date + ".aac");
                                            // Both paths are assigned before the thread starts,
                                            // because extractAudio reads the fields rather than
                                            // taking them as arguments.
                                            new Thread(() -> extractAudio(bean.getText())).start();
                                            tvmAudioPath.setText("源文件目录：" + mAudioPath);
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                            break;
                        case 1:
                            PictureSelector.create(getActivity())
                                    .openGallery(SelectMimeType.ofAudio())
                                    .isDisplayCamera(false)
                                    .setSelectionMode(SelectModeConfig.SINGLE)
                                    .setImageEngine(GlideEngine.createGlideEngine())
                                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                                        @Override
                                        public void onResult(ArrayList<LocalMedia> result) {
                                            LocalMedia media = result.get(0);
                                            mAudioPath = media.getRealPath();
                                            // Decoding writes raw output named by the item text,
                                            // the timestamp and the .pcm extension.
                                            targetPath = CommonUtils.getNewFilePath(getActivity(), bean.getText() + DateUtil.getString(new Date(), "yyyy_MM_dd_HH_mm_ss")+".pcm");
                                            new Thread(() -> decodeAudio(bean.getText())).start();
                                            tvmAudioPath.setText("源文件目录：" + mAudioPath);
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                            break;
                        case 2:
                            PictureSelector.create(getActivity())
                                    .openGallery(SelectMimeType.ofAudio())
                                    .isDisplayCamera(false)
                                    .setSelectionMode(SelectModeConfig.SINGLE)
                                    .setImageEngine(GlideEngine.createGlideEngine())
                                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                                        @Override
                                        public void onResult(ArrayList<LocalMedia> result) {
                                            LocalMedia media = result.get(0);
                                            mAudioPath = media.getRealPath();
                                            // This output name has no item text, only the
                                            // timestamp and .wav.
                                            targetPath = CommonUtils.getNewFilePath(getActivity(), DateUtil.getString(new Date(), "yyyy_MM_dd_HH_mm_ss")+".wav");
                                            new Thread(() -> encodeAudio(bean.getText())).start();
                                            tvmAudioPath.setText("源文件目录：" + mAudioPath);
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                            break;
                        case 3:
                            PictureSelector.create(getActivity())
                                    .openGallery(SelectMimeType.ofAudio())
                                    .isDisplayCamera(false)
                                    .setSelectionMode(SelectModeConfig.SINGLE)
                                    .setImageEngine(GlideEngine.createGlideEngine())
                                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                                        @Override
                                        public void onResult(ArrayList<LocalMedia> result) {
                                            LocalMedia media = result.get(0);
                                            mAudioPath = media.getRealPath();
                                            // The output keeps the source's own file name, passed
                                            // through getNewFilePath.
                                            targetPath = CommonUtils.getNewFilePath(getActivity(), media.getFileName());
                                            new Thread(() -> reduceAudio(bean.getText())).start();
                                            tvmAudioPath.setText("源文件目录：" + mAudioPath);
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                            break;
                        case 4:
                            PictureSelector.create(getActivity())
                                    .openGallery(SelectMimeType.ofAudio())
                                    .isDisplayCamera(false)
                                    .setSelectionMode(SelectModeConfig.SINGLE)
                                    .setImageEngine(GlideEngine.createGlideEngine())
                                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                                        @Override
                                        public void onResult(ArrayList<LocalMedia> result) {
                                            LocalMedia media = result.get(0);
                                            mAudioPath = media.getRealPath();
                                            targetPath = CommonUtils.getNewFilePath(getActivity(), media.getFileName());
                                            // Same pick-and-run pattern as volume reduction;
                                            // fadeIn reads the shared paths on its worker thread.
                                            new Thread(() -> fadeIn(bean.getText())).start();
                                            tvmAudioPath.setText("源文件目录：" + mAudioPath);
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                            break;
                        case 5:
                            PictureSelector.create(getActivity())
                                    .openGallery(SelectMimeType.ofAudio())
                                    .isDisplayCamera(false)
                                    .setSelectionMode(SelectModeConfig.SINGLE)
                                    .setImageEngine(GlideEngine.createGlideEngine())
                                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                                        @Override
                                        public void onResult(ArrayList<LocalMedia> result) {
                                            LocalMedia media = result.get(0);
                                            mAudioPath = media.getRealPath();
                                            targetPath = CommonUtils.getNewFilePath(getActivity(), media.getFileName());
                                            new Thread(() -> fadeOut(bean.getText())).start();
                                            tvmAudioPath.setText("源文件目录：" + mAudioPath);
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                            break;
                    }
                }

                @Override
                public void onDenied() {

                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

        });

        // The adapter starts with an empty list and then receives videoData through setNewData, so
        // the adapter and the click handler index the same list.
        videoAdapter = new CommandAdapter(new ArrayList<>());
        String[] videoCommands = getResources().getStringArray(R.array.video_command);
        videoData.addAll(CommonUtils.getCommandData(videoCommands));
        videoAdapter.setNewData(videoData);
        layoutM = new GridLayoutManager(getActivity(), 3);
        layoutM.setOrientation(RecyclerView.VERTICAL);
        videoRv.setLayoutManager(layoutM);
        videoRv.setAdapter(videoAdapter);
        // Same permission gate as the audio grid. Positions 0 to 15 select the operation, and a
        // position with no case does nothing.
        videoAdapter.setOnItemClickListener((adapter, view, position) -> {
            PermissionTool.checkPermission(getActivity(), new PermissionTool.OnPermissionListener() {
                @Override
                public void onGranted() {
                    CommandBean bean = videoData.get(position);
                    switch (position) {
                        case 0:
                            PictureSelector.create(getActivity())
                                    .openGallery(SelectMimeType.ofVideo())
                                    .isDisplayCamera(false)
                                    .setSelectionMode(SelectModeConfig.SINGLE)
                                    .setImageEngine(GlideEngine.createGlideEngine())
                                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                                        @Override
                                        public void onResult(ArrayList<LocalMedia> result) {
                                            LocalMedia media = result.get(0);
                                            // As in audio case 0, the pick is copied to a
                                            // timestamped backup and mAudioPath points at the
                                            // copy. The output is the timestamp with .mp4.
                                            mAudioPath = media.getRealPath();
                                            String date = DateUtil.getString(new Date(), "yyyy_MM_dd_HH_mm_ss");
                                            String backupPath = CommonUtils.getBackupPath(getActivity(), date + "." + CommonUtils.getFileFormat(media.getFileName()));
                                            FileUtils.copy(mAudioPath, backupPath);
                                            mAudioPath = backupPath;
                                            targetPath = CommonUtils.getNewFilePath(getActivity(), date + ".mp4");
                                            new Thread(() -> extractVideo(bean.getText())).start();
                                            tvmAudioPath.setText("源文件目录：" + mAudioPath);
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                            break;
                        case 1:
                            PictureSelector.create(getActivity())
                                    .openGallery(SelectMimeType.ofVideo())
                                    .isDisplayCamera(false)
                                    .setSelectionMode(SelectModeConfig.SINGLE)
                                    .setImageEngine(GlideEngine.createGlideEngine())
                                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                                        @Override
                                        public void onResult(ArrayList<LocalMedia> result) {
                                            LocalMedia media = result.get(0);
                                            mAudioPath = media.getRealPath();
                                            String date = DateUtil.getString(new Date(), "yyyy_MM_dd_HH_mm_ss");
                                            String backupPath = CommonUtils.getBackupPath(getActivity(), date + "." + CommonUtils.getFileFormat(media.getFileName()));
                                            FileUtils.copy(mAudioPath, backupPath);
                                            mAudioPath = backupPath;
                                            // The screenshot output joins the item text, the
                                            // timestamp and .jpeg.
                                            targetPath = CommonUtils.getNewFilePath(getActivity(), bean.getText() + date + ".jpeg");
                                            new Thread(() -> screenShot(bean.getText())).start();
                                            tvmAudioPath.setText("源文件目录：" + mAudioPath);
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                            break;
                        case 2:
                            PictureSelector.create(getActivity())
                                    .openGallery(SelectMimeType.ofVideo())
                                    .isDisplayCamera(false)
                                    .setSelectionMode(SelectModeConfig.SINGLE)
                                    .setImageEngine(GlideEngine.createGlideEngine())
                                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                                        @Override
                                        public void onResult(ArrayList<LocalMedia> result) {
                                            LocalMedia media = result.get(0);
                                            mAudioPath = media.getRealPath();
                                            String date = DateUtil.getString(new Date(), "yyyy_MM_dd_HH_mm_ss");
                                            String backupPath = CommonUtils.getBackupPath(getActivity(), date + "." + CommonUtils.getFileFormat(media.getFileName()));
                                            FileUtils.copy(mAudioPath, backupPath);
                                            mAudioPath = backupPath;
                                            // video2Image writes into an image directory from
                                            // getNewImagePath, so targetPath is a directory here
                                            // and OnCallBack is given type 1.
                                            targetPath = CommonUtils.getNewImagePath(getActivity());
                                            new Thread(() -> video2Image(bean.getText())).start();
                                            tvmAudioPath.setText("源文件目录：" + mAudioPath);
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                            break;
                        case 3:
                            PictureSelector.create(getActivity())
                                    .openGallery(SelectMimeType.ofVideo())
                                    .isDisplayCamera(false)
                                    .setSelectionMode(SelectModeConfig.SINGLE)
                                    .setImageEngine(GlideEngine.createGlideEngine())
                                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                                        @Override
                                        public void onResult(ArrayList<LocalMedia> result) {
                                            LocalMedia media = result.get(0);
                                            mAudioPath = media.getRealPath();
                                            String date = DateUtil.getString(new Date(), "yyyy_MM_dd_HH_mm_ss");
                                            String backupPath = CommonUtils.getBackupPath(getActivity(), date + "." + CommonUtils.getFileFormat(media.getFileName()));
                                            FileUtils.copy(mAudioPath, backupPath);
                                            mAudioPath = backupPath;
                                            targetPath = CommonUtils.getNewFilePath(getActivity(), bean.getText() + date + ".gif");
                                            new Thread(() -> video2Gif(bean.getText())).start();
                                            tvmAudioPath.setText("源文件目录：" + mAudioPath);
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                            break;
                        case 4:
                            PictureSelector.create(getActivity())
                                    .openGallery(SelectMimeType.ofVideo())
                                    .isDisplayCamera(false)
                                    .setSelectionMode(SelectModeConfig.SINGLE)
                                    .setImageEngine(GlideEngine.createGlideEngine())
                                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                                        @Override
                                        public void onResult(ArrayList<LocalMedia> result) {
                                            LocalMedia media = result.get(0);
                                            mAudioPath = media.getRealPath();
                                            targetPath = CommonUtils.getNewFilePath(getActivity(), media.getFileName());
                                            tvmAudioPath.setText("源文件目录：" + mAudioPath);
                                            // This case starts no worker. It posts message 136
                                            // with the item text, delayed by 400 ms, so the image
                                            // picker opens from the handler after this callback
                                            // returns instead of inside it.
                                            Message message = Message.obtain();
                                            message.what = 136;
                                            message.obj = bean.getText();
                                            handler.sendMessageDelayed(message, 400);
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                            break;
                        case 5:
                            // Up to 40 images may be picked, and the selection mode stays at the
                            // picker's default.
                            PictureSelector.create(getActivity())
                                    .openGallery(SelectMimeType.ofImage())
                                    .isDisplayCamera(false)
                                    .setMaxSelectNum(40)
                                    .setImageEngine(GlideEngine.createGlideEngine())
                                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                                        @Override
                                        public void onResult(ArrayList<LocalMedia> result) {
                                            // mAudioPath becomes a fresh image directory, and each
                                            // pick is copied into it as a numbered JPEG in result
                                            // order, starting at 1. For example, three picks
                                            // become 1.jpg, 2.jpg and 3.jpg, the names image2Video
                                            // then reads.
                                            mAudioPath = CommonUtils.getNewImagePath(getActivity());
                                            // i always equals j + 1, so the names follow the
                                            // result order with no gaps.
                                            int i = 1;
                                            for (int j = 0; j < result.size(); j++) {
                                                LocalMedia media = result.get(j);
                                                String realPath = media.getRealPath();
                                                FileUtils.copy(realPath, mAudioPath + "/" + i + ".jpg");
                                                i++;
                                            }
                                            targetPath = CommonUtils.getNewFilePath(getActivity(), DateUtil.getString(new Date(), "yyyy_MM_dd_HH_mm_ss") + ".mp4");
                                            new Thread(() -> image2Video(bean.getText())).start();
                                            tvmAudioPath.setText("源文件目录：" + mAudioPath);
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                            break;
                        case 6:
                            // The picker limits ask for exactly two videos.
                            PictureSelector.create(getActivity())
                                    .openGallery(SelectMimeType.ofVideo())
                                    .setSelectionMode(SelectModeConfig.MULTIPLE)
                                    .isDisplayCamera(false)
                                    .setMinSelectNum(2)
                                    .setMaxSelectNum(2)
                                    .setImageEngine(GlideEngine.createGlideEngine())
                                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                                        @Override
                                        public void onResult(ArrayList<LocalMedia> result) {
                                            // The first video becomes mAudioPath and also sets the
                                            // output extension. The whole result list goes to
                                            // multiVideo so it can take the second input.
                                            LocalMedia media = result.get(0);
                                            mAudioPath = media.getRealPath();
                                            String date = DateUtil.getString(new Date(), "yyyy_MM_dd_HH_mm_ss");
                                            targetPath = CommonUtils.getNewFilePath(getActivity(), date + "." + CommonUtils.getFileFormat(media.getFileName()));
                                            new Thread(() -> multiVideo(bean.getText(), result)).start();
                                            tvmAudioPath.setText("源文件目录：" + mAudioPath);
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                            break;
                        case 7:
                            // Multiple selection is allowed, but only the first chosen video is
                            // read and reversed.
                            PictureSelector.create(getActivity())
                                    .openGallery(SelectMimeType.ofVideo())
                                    .setSelectionMode(SelectModeConfig.MULTIPLE)
                                    .isDisplayCamera(false)
                                    .setImageEngine(GlideEngine.createGlideEngine())
                                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                                        @Override
                                        public void onResult(ArrayList<LocalMedia> result) {
                                            LocalMedia media = result.get(0);
                                            mAudioPath = media.getRealPath();
                                            targetPath = CommonUtils.getNewFilePath(getActivity(), media.getFileName());
                                            new Thread(() -> reverseVideo(bean.getText())).start();
                                            tvmAudioPath.setText("源文件目录：" + mAudioPath);
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                            break;
                        case 8:
                            PictureSelector.create(getActivity())
                                    .openGallery(SelectMimeType.ofVideo())
                                    .setSelectionMode(SelectModeConfig.MULTIPLE)
                                    .isDisplayCamera(false)
                                    .setMinSelectNum(2)
                                    .setMaxSelectNum(2)
                                    .setImageEngine(GlideEngine.createGlideEngine())
                                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                                        @Override
                                        public void onResult(ArrayList<LocalMedia> result) {
                                            // picInPic reads index 1, so this callback checks for
                                            // two videos itself. With fewer it shows a toast and
                                            // starts nothing.
                                            if (ObjectUtils.isEmpty(result) || result.size() < 2) {
                                                ToastUtils.showShort("请您选择两个视频文件");
                                                return;
                                            }
                                            LocalMedia media = result.get(0);
                                            mAudioPath = media.getRealPath();
                                            targetPath = CommonUtils.getNewFilePath(getActivity(), media.getFileName());
                                            new Thread(() -> picInPic(bean.getText(), result)).start();
                                            tvmAudioPath.setText("源文件目录：" + mAudioPath);
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                            break;
                        case 9:
                            PictureSelector.create(getActivity())
                                    .openGallery(SelectMimeType.ofVideo())
                                    .setSelectionMode(SelectModeConfig.SINGLE)
                                    .isDisplayCamera(false)
                                    .setImageEngine(GlideEngine.createGlideEngine())
                                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                                        @Override
                                        public void onResult(ArrayList<LocalMedia> result) {
                                            LocalMedia media = result.get(0);
                                            mAudioPath = media.getRealPath();
                                            targetPath = CommonUtils.getNewFilePath(getActivity(), media.getFileName());
                                            // Single video in, with the output under the source's
                                            // file name through getNewFilePath.
                                            new Thread(() -> videoDoubleDown(bean.getText())).start();
                                            tvmAudioPath.setText("源文件目录：" + mAudioPath);
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                            break;
                        case 10:
                            PictureSelector.create(getActivity())
                                    .openGallery(SelectMimeType.ofVideo())
                                    .setSelectionMode(SelectModeConfig.SINGLE)
                                    .isDisplayCamera(false)
                                    .setImageEngine(GlideEngine.createGlideEngine())
                                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                                        @Override
                                        public void onResult(ArrayList<LocalMedia> result) {
                                            LocalMedia media = result.get(0);
                                            mAudioPath = media.getRealPath();
                                            targetPath = CommonUtils.getNewFilePath(getActivity(), media.getFileName());
                                            // Same shape as the previous case; only the runner
                                            // differs.
                                            new Thread(() -> videoSpeed2(bean.getText())).start();
                                            tvmAudioPath.setText("源文件目录：" + mAudioPath);
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                            break;
                        case 11:
                            PictureSelector.create(getActivity())
                                    .openGallery(SelectMimeType.ofVideo())
                                    .setSelectionMode(SelectModeConfig.SINGLE)
                                    .isDisplayCamera(false)
                                    .setImageEngine(GlideEngine.createGlideEngine())
                                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                                        @Override
                                        public void onResult(ArrayList<LocalMedia> result) {
                                            LocalMedia media = result.get(0);
                                            mAudioPath = media.getRealPath();
                                            // The YUV output is named only by the timestamp and
                                            // the .yuv extension.
                                            targetPath = CommonUtils.getNewFilePath(getActivity(), DateUtil.getString(new Date(), "yyyy_MM_dd_HH_mm_ss") + ".yuv");
                                            new Thread(() -> video2YUV(bean.getText())).start();
                                            tvmAudioPath.setText("源文件目录：" + mAudioPath);
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                            break;
                        case 12:
                            PictureSelector.create(getActivity())
                                    .openGallery(SelectMimeType.ofVideo())
                                    .setSelectionMode(SelectModeConfig.SINGLE)
                                    .isDisplayCamera(false)
                                    .setImageEngine(GlideEngine.createGlideEngine())
                                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                                        @Override
                                        public void onResult(ArrayList<LocalMedia> result) {
                                            LocalMedia media = result.get(0);
                                            mAudioPath = media.getRealPath();
                                            // The output name is the timestamp followed directly
                                            // by the source file name, with no separator. Cases 13
                                            // to 15 build it the same way.
                                            targetPath = CommonUtils.getNewFilePath(getActivity(), DateUtil.getString(new Date(), "yyyy_MM_dd_HH_mm_ss") + media.getFileName());
                                            new Thread(() -> bright(bean.getText())).start();
                                            tvmAudioPath.setText("源文件目录：" + mAudioPath);
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                            break;
                        case 13:
                            PictureSelector.create(getActivity())
                                    .openGallery(SelectMimeType.ofVideo())
                                    .setSelectionMode(SelectModeConfig.SINGLE)
                                    .isDisplayCamera(false)
                                    .setImageEngine(GlideEngine.createGlideEngine())
                                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                                        @Override
                                        public void onResult(ArrayList<LocalMedia> result) {
                                            LocalMedia media = result.get(0);
                                            mAudioPath = media.getRealPath();
                                            targetPath = CommonUtils.getNewFilePath(getActivity(), DateUtil.getString(new Date(), "yyyy_MM_dd_HH_mm_ss") + media.getFileName());
                                            // Contrast run reads the same shared fields set just
                                            // above.
                                            new Thread(() -> contrast(bean.getText())).start();
                                            tvmAudioPath.setText("源文件目录：" + mAudioPath);
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                            break;
                        case 14:
                            PictureSelector.create(getActivity())
                                    .openGallery(SelectMimeType.ofVideo())
                                    .setSelectionMode(SelectModeConfig.SINGLE)
                                    .isDisplayCamera(false)
                                    .setImageEngine(GlideEngine.createGlideEngine())
                                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                                        @Override
                                        public void onResult(ArrayList<LocalMedia> result) {
                                            LocalMedia media = result.get(0);
                                            mAudioPath = media.getRealPath();
                                            targetPath = CommonUtils.getNewFilePath(getActivity(), DateUtil.getString(new Date(), "yyyy_MM_dd_HH_mm_ss") + media.getFileName());
                                            // Rotation run reads the same shared fields set just
                                            // above.
                                            new Thread(() -> rotate(bean.getText())).start();
                                            tvmAudioPath.setText("源文件目录：" + mAudioPath);
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                            break;
                        case 15:
                            PictureSelector.create(getActivity())
                                    .openGallery(SelectMimeType.ofVideo())
                                    .setSelectionMode(SelectModeConfig.SINGLE)
                                    .isDisplayCamera(false)
                                    .setImageEngine(GlideEngine.createGlideEngine())
                                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                                        @Override
                                        public void onResult(ArrayList<LocalMedia> result) {
                                            LocalMedia media = result.get(0);
                                            mAudioPath = media.getRealPath();
                                            targetPath = CommonUtils.getNewFilePath(getActivity(), DateUtil.getString(new Date(), "yyyy_MM_dd_HH_mm_ss") + media.getFileName());
                                            // Scaling run reads the same shared fields set just
                                            // above.
                                            new Thread(() -> videoScale(bean.getText())).start();
                                            tvmAudioPath.setText("源文件目录：" + mAudioPath);
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                            break;
                    }
                }

                @Override
                public void onDenied() {

                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

        });

    }

    // 提取音频
    final void extractAudio(String name) {
        // Runs on the worker thread started by the picker callback. The OnCallBack captures
        // targetPath now, so the completion message reports this path even if the field changes
        // later.
        FFmpegCommand.runCmd(FFmpegUtils.extractAudio(mAudioPath, targetPath), new OnCallBack(name, targetPath, 0));
    }

    // 提取视频
    final void extractVideo(String name) {
        // Reads the backup copy made in video case 0, not the original gallery file.
        FFmpegCommand.runCmd(FFmpegUtils.extractVideo(mAudioPath, targetPath), new OnCallBack(name, targetPath, 0));
    }

    // 音频编码
    final void encodeAudio(String name) {
        // The numeric arguments are fixed, so every encode uses the same settings whatever the
        // source.
        FFmpegCommand.runCmd(FFmpegUtils.encodeAudio(mAudioPath, targetPath, 44100, 2), new OnCallBack(name, targetPath, 0));
    }

    // 音频解码
    final void decodeAudio(String name) {
        // Passes the same fixed values as encodeAudio.
        FFmpegCommand.runCmd(FFmpegUtils.decodeAudio(mAudioPath, targetPath, 44100, 2), new OnCallBack(name, targetPath, 0));
    }

    // 音量减半
    final void reduceAudio(String name) {
        // The volume factor is fixed at 0.5.
        FFmpegCommand.runCmd(FFmpegUtils.changeVolume(mAudioPath, 0.5f, targetPath), new OnCallBack(name, targetPath, 0));
    }

    // 音频淡出
    final void fadeOut(String name) {
        // Both numbers are fixed and do not depend on the picked file.
        FFmpegCommand.runCmd(FFmpegUtils.audioFadeOut(mAudioPath, targetPath, 34, 5), new OnCallBack(name, targetPath, 0));
    }

    final void fadeIn(String name) {
        // Passes fixed values to the fade-in builder: 0 and 5.
        FFmpegCommand.runCmd(FFmpegUtils.audioFadeIn(mAudioPath, targetPath, 0, 5), new OnCallBack(name, targetPath, 0));
    }

    // 图片合成视频
    final void image2Video(String name) {
        // mAudioPath here is the directory of numbered JPEGs filled by video case 5. The jpg
        // argument matches the extension used when those files were copied.
        FFmpegCommand.runCmd(FFmpegUtils.image2Video(mAudioPath, "jpg", targetPath), new OnCallBack(name, targetPath, 0));
    }

    // 多个视频合成一个视频
    final void multiVideo(String name, ArrayList<LocalMedia> medias) {
        // The second input is medias[1] when at least two are present; otherwise mAudioPath serves
        // as both inputs. For example, picks A and B give inputs A and B, while a single pick A
        // gives A twice.
        String secondPath = medias != null && medias.size() > 1 ? medias.get(1).getRealPath() : mAudioPath;
        FFmpegCommand.runCmd(FFmpegUtils.multiVideo(mAudioPath, secondPath, targetPath, 1), new OnCallBack(name, targetPath, 0));
    }

    // 获取视频某一帧截图
    final void screenShot(String name) {
        // Reads the backup copy made in video case 1 and writes the .jpeg target.
        FFmpegCommand.runCmd(FFmpegUtils.screenShot(mAudioPath, targetPath), new OnCallBack(name, targetPath, 0));
    }

    // 视频缩放
    final void videoScale(String name) {
        // The width and height are both fixed at 360.
        FFmpegCommand.runCmd(FFmpegUtils.videoScale(mAudioPath, targetPath, 360, 360), new OnCallBack(name, targetPath, 0));
    }

    // 视频转码为GIF
    final void video2Gif(String name) {
        // The GIF arguments 0 and 10 are fixed for every source.
        FFmpegCommand.runCmd(FFmpegUtils.video2Gif(mAudioPath, 0, 10, targetPath), new OnCallBack(name, targetPath, 0));
    }

    // 视频反转
    final void reverseVideo(String name) {
        // Reverses only the first pick, as set by video case 7.
        FFmpegCommand.runCmd(FFmpegUtils.reverseVideo(mAudioPath, targetPath), new OnCallBack(name, targetPath, 0));
    }

    // 降噪
    private void denoiseVideo(String name) {
        FFmpegCommand.runCmd(FFmpegUtils.denoiseVideo(mAudioPath, targetPath), new OnCallBack(name, targetPath, 0));
    }

    // 静音
    private void makeMuteAudio(String name) {
        // Builds its command from targetPath alone, so mAudioPath is not read.
        FFmpegCommand.runCmd(FFmpegUtils.makeMuteAudio(targetPath), new OnCallBack(name, targetPath, 0));
    }

    // 添加水印
    private void addWaterMark(String name) {
        // mImagePath is cleared once runCmd returns, so each watermark run needs a new image from
        // the message-136 picker.
        FFmpegCommand.runCmd(FFmpegUtils.addWaterMark(mAudioPath, mImagePath, targetPath), new OnCallBack(name, targetPath, 0));
        mImagePath = null;
    }

    // 音频转AAC
    private void audio2Fdkaac(String name) {
        FFmpegCommand.runCmd(FFmpegUtils.audio2Fdkaac(mAudioPath,targetPath), new OnCallBack(name, targetPath, 0));
    }

    // 画中画
    final void picInPic(String name, ArrayList<LocalMedia> medias) {
        String inputRealPath = medias.get(1).getRealPath();
        // The second input comes from index 1 of the picks; the caller has already checked that
        // there are at least two. 300 and 300 are passed through unchanged.
        FFmpegCommand.runCmd(FFmpegUtils.picInPicVideo(mAudioPath, inputRealPath, 300, 300, targetPath), new OnCallBack(name, targetPath, 0));
    }

    // 快进2倍
    final void videoSpeed2(String name) {
        FFmpegCommand.runCmd(FFmpegUtils.videoSpeed2(mAudioPath, targetPath), new OnCallBack(name, targetPath, 0));
    }

    // 视频转码为图片
    final void video2Image(String name) {
        // The only runner that passes type 1 to OnCallBack, matching the directory output that
        // getNewImagePath supplied.
        FFmpegCommand.runCmd(FFmpegUtils.video2Image(mAudioPath, targetPath,"jpg"), new OnCallBack(name, targetPath, 1));
    }

    // 视频转码为YUV
    final void video2YUV(String name) {
        FFmpegCommand.runCmd(FFmpegUtils.decode2YUV(mAudioPath, targetPath), new OnCallBack(name, targetPath, 0));
    }

    // 视频添加滤镜 亮度
    final void bright(String name) {
        // The brightness value is fixed at 0.25f.
        FFmpegCommand.runCmd(FFmpegUtils.videoBright(mAudioPath, targetPath, 0.25f), new OnCallBack(name, targetPath, 0));
    }

    // 视频添加滤镜 对比度
    final void contrast(String name) {
        // The contrast value is fixed at 1.5f.
        FFmpegCommand.runCmd(FFmpegUtils.videoContrast(mAudioPath, targetPath, 1.5f), new OnCallBack(name, targetPath, 0));
    }

    // 视频添加滤镜 旋转
    final void rotate(String name) {
        // The rotation argument is fixed at 1.
        FFmpegCommand.runCmd(FFmpegUtils.videoRotation(mAudioPath, targetPath, 1), new OnCallBack(name, targetPath, 0));
    }

    // 视频 双倍下采样
    final void videoDoubleDown(String name) {
        FFmpegCommand.runCmd(FFmpegUtils.videoDoubleDown(mAudioPath, targetPath), new OnCallBack(name, targetPath, 0));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any running FFmpeg command when the fragment is destroyed, so a job does not
        // keep running after its views are gone.
        FFmpegCommand.cancel();
    }

    /**
     * An inner class, so it can reach the fragment's handler and loadingPopup. One is created per
     * run, and it keeps that run's name, output and type fixed even if the shared fields change
     * later.
     */
    public class OnCallBack extends CommonCallBack {
        public String name;
        public String output;
        /**
         * Passed unchanged to CommonUtils.saveCommandFile when the run completes.
         */
        public int type;//1 图片目录，其余为 0

        public OnCallBack(String name, String output, int type) {
            this.name = name;
            this.output = output;
            this.type = type;
        }

        @Override
        public void onCancel() {
            super.onCancel();
            // A cancelled run only dismisses the popup; the output label keeps its previous text.
            Message message = Message.obtain();
            message.what = 102;
            handler.sendMessage(message);
        }

        @Override
        public void onComplete() {
            super.onComplete();
            // Posts 120 so the handler dismisses the popup and shows output, then shows a toast
            // and hands output and type to CommonUtils.saveCommandFile.
            Message message = Message.obtain();
            message.what = 120;
            message.obj = output;
            handler.sendMessage(message);
            ToastUtils.showShort("成功");
            CommonUtils.saveCommandFile(output, type);
        }

        @Override
        public void onError(int errorCode, @Nullable String errorMsg) {
            super.onError(errorCode, errorMsg);
            // Logs the code and message, then posts 102, the same dismissal a cancel uses.
            LogUtils.d(errorCode + "onError:" + errorMsg);
            Message message = Message.obtain();
            message.what = 102;
            handler.sendMessage(message);
        }

        @Override
        public void onProgress(int progress, long pts) {
            super.onProgress(progress, pts);
            LogUtils.d(progress + "进度：" + pts);
            // Each progress report replaces the popup title with the run name, a label and the
            // progress value. For example, progress 40 on a run named X sets a title made of X,
            // the label and 40.
            Message message = Message.obtain();
            message.what = 104;
            message.obj = name + "进度：" + progress;
            handler.sendMessage(message);
        }

        @Override
        public void onStart() {
            super.onStart();
            // onStart sets the title and shows the popup directly rather than posting a message,
            // and it skips both if initData has not built the popup yet.
            if (ObjectUtils.isNotEmpty(loadingPopup)) {
                loadingPopup.setTitle(name);
                loadingPopup.show();
            }
        }
    }
}
