/*
 * Lists the device's audio files and lets the user act on them, with the action chosen by an
 * integer mode read at start-up. Depending on the mode, tapping a row copies the file and returns
 * it to the calling activity, opens the audio editor SDK, opens another screen, or restarts
 * DealPcmService with that file. Check-box clicks copy files into three index-aligned lists, and
 * the start button either merges them with FFmpeg or hands the first two to a mixing screen.
 * Background work (the audio scan and the FFmpeg run) reports back through a Handler. One
 * MediaPlayer previews whichever row's play control was last pressed.
 */
package com.peldevo.audio.mvvm.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ServiceUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.peldevo.audio.R;
import com.peldevo.audio.bean.AudioBean;
import com.peldevo.audio.bean.MessageEvent;
import com.peldevo.audio.databinding.FragmentAudioSelectBinding;
import com.peldevo.audio.mvvm.activity.ContentActivity;
import com.peldevo.audio.mvvm.adapter.LocalAudioAdapter;
import com.peldevo.audio.mvvm.base.BaseFragment;
import com.peldevo.audio.mvvm.service.DealPcmService;
import com.peldevo.audio.utils.CommonUtils;
import com.peldevo.audio.utils.ShareUtils;
import com.peldevo.audio.utils.FFmpegUtil;
import com.peldevo.audio.view.AudioListPopup;
import com.peldevo.audio.view.NbButton;
import com.coder.ffmpeg.call.CommonCallBack;
import com.coder.ffmpeg.jni.FFmpegCommand;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.huawei.hms.audioeditor.ui.api.AudioExportCallBack;
import com.huawei.hms.audioeditor.ui.api.AudioEditorLaunchOption;
import com.huawei.hms.audioeditor.ui.api.AudioInfo;
import com.huawei.hms.audioeditor.ui.api.HAEUIManager;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.LoadingPopupView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import common.event.app.core.bus.annotation.RequiresEventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@RequiresEventBus
public class AudioSelectFragment extends BaseFragment<FragmentAudioSelectBinding> {

    /**
     * A single player is shared by every row; the child-click handler reloads it with a new file
     * unless the clicked row is already marked as playing.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Paths of the copies made for each check-box selection. Index i here, in mSrcFiles and in
     * durationLists describes the same pick, so all three must be added to and removed from
     * together.
     */
    public List<String> mListFile = new ArrayList<>();
    /**
     * Original paths of the picked files. These are what AudioListPopup is given and what the mix
     * screen's display names are taken from.
     */
    public List<String> mSrcFiles = new ArrayList<>();
    /**
     * Durations of the picked files, read by index when the mix screen is built.
     */
    public List<Long> durationLists = new ArrayList<>();

    /**
     * Shown while a merge runs and destroyed when message 32 arrives, whether the merge succeeded
     * or failed.
     */
    public LoadingPopupView loadingPopup;
    public String txtFile;
    public Toolbar mToolBar;
    public NbButton btnStart;
    /**
     * Request code for the file picker; onActivityResult only handles results that carry it.
     */
    public static final int REQUEST_CODE = 152;
    public LocalAudioAdapter localAudioAdapter;
    public RecyclerView recyclerView;
    /**
     * The mode that drives the button label, the item-click action and the selection limits;
     * initData sets it before any listener is attached.
     */
    public int type = 0;
    public int requestCode = 0;
    /**
     * When 1, a type 24 row click returns the path to the caller through sendAudioToSdk instead of
     * opening the editor.
     */
    public int source = 0;

    public AudioSelectFragment(int source) {
        this.source = source;
    }

    public static AudioSelectFragment newInstance(int source) {
        return new AudioSelectFragment(source);
    }

    /**
     * Leaves source at 0, so type 24 row clicks open the editor.
     */
    public AudioSelectFragment() {
    }

    @Override
    public int getRootViewId() {
        return R.layout.fragment_audio_select;
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Sent by reloadData with the scanned list: the loading view goes, and only a
                // non-empty list is shown.
                case 24:
                    List<AudioBean> audioList = (List<AudioBean>) msg.obj;
                    if (ObjectUtils.isNotEmpty(audioList)) {
                        mBinding.loadingView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        mBinding.emptyView.setVisibility(View.GONE);
                        localAudioAdapter.setNewData(audioList);
                    } else {
                        mBinding.loadingView.setVisibility(View.GONE);
                        mBinding.emptyView.setVisibility(View.VISIBLE);
                    }
                    break;
                // Sent by the FFmpeg callback on both completion and error, so the loading popup
                // never outlives the merge.
                case 32:
                    if (ObjectUtils.isNotEmpty(loadingPopup)) {
                        loadingPopup.destroy();
                    }
                    break;
            }
        }
    };

    /**
     * Wires up the toolbar, the list and its listeners, and the start button, then starts the
     * first scan. The mode has to be read before the adapter's view mode and the button are set.
     */
    @SuppressLint("NewApi")
    @Override
    public void initData() {
        mToolBar = mBinding.toolbar;
        btnStart = mBinding.btnStart;
        mToolBar.setTitle("音频文件选取");
        mToolBar.setTitleTextColor(Color.BLACK);
        setSupportActionBarBackgroup(mToolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A "bundle" extra on the host activity's intent takes priority. Only without it is the
        // mode read from the fragment arguments, where a missing "audio_cut" yields 0.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (ObjectUtils.isNotEmpty(bundle)) {
            type = bundle.getInt("audio_cut", 0);
        } else {
            type = getArguments().getInt("audio_cut");
        }
        requestCode = getIntent().getIntExtra("requestCode", 0);
        recyclerView = mBinding.recyclerView;
        localAudioAdapter = new LocalAudioAdapter(new ArrayList<>());
        localAudioAdapter.setViewMode(type);
        // Only type 23 keeps the start button visible. Types 24, 25, 32 and 33 hide it.
        if (type == 23) {
            btnStart.setText("开始合并");
        } else if (type == 24 || type == 32) {
            btnStart.setText("开始剪切");
            btnStart.setVisibility(View.GONE);
        } else if (type == 25) {
            btnStart.setVisibility(View.GONE);
        } else if (type == 33) {
            btnStart.setVisibility(View.GONE);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), linearLayoutManager.getOrientation()));
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(localAudioAdapter);
        // Opens the system picker for openable content; the result comes back in onActivityResult
        // under REQUEST_CODE.
        mBinding.selectFile.setOnClickListener((v) -> {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("video/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(intent, REQUEST_CODE);
        });
        // Released in onDestroy.
        mediaPlayer = new MediaPlayer();
        // The row action depends on the mode. Types 24 and 32 hand a file back or off, 33 opens a
        // screen, and 25 restarts the PCM service.
        localAudioAdapter.setOnItemClickListener((adapter, view, position) -> {
            AudioBean audioBean = localAudioAdapter.getData().get(position);
            if (type == 24) {
                if (source == 1) {
                    sendAudioToSdk(audioBean.getPath());
                } else {
                    ArrayList<AudioInfo> inputFileList = new ArrayList<>();
                    AudioInfo audioInfo = new AudioInfo(audioBean.getPath());
                    audioInfo.setAudioName(audioBean.getName());
                    inputFileList.add(audioInfo);
                    // Storage read and write access is requested first; the editor is launched
                    // only from onGranted, and a denial is only logged.
                    XXPermissions permissionRequest = XXPermissions.with(context);
                    permissionRequest.permission(
                            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
                    permissionRequest.request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(@androidx.annotation.NonNull List<String> permissions, boolean allGranted) {
                            // Export target for the editor, passed to the builder as its export
                            // path.
                            String downPath = CommonUtils.getDownPath(getActivity());
                            // 配置音频编辑器启动参数
                            AudioEditorLaunchOption.Builder builder = new AudioEditorLaunchOption.Builder()
                                    .setCustomMenuList(CommonUtils.getMenuList())
                                    .setSecondMenuList(CommonUtils.getSecondMenu())
                                    .setDraftMode(AudioEditorLaunchOption.DraftMode.SAVE_DRAFT)
                                    .setFilePaths(inputFileList)
                                    .setExportPath(downPath);
                            try {
                                HAEUIManager.getInstance().launchEditorActivity(getActivity(), builder.build(),
                                        (requestCode, data) -> {
                                            Toast.makeText(context, data, Toast.LENGTH_SHORT).show();
                                            LogUtils.d(data);
                                        }
                                );
                                // The export callback is registered on the manager after the
                                // launch call. On success the exported file is saved to the music
                                // database, offered for sharing and counted.
                                HAEUIManager.getInstance().setCallback(new AudioExportCallBack() {
                                    @Override
                                    public void onAudioExportSuccess(AudioInfo audioInfo) {
                                        CommonUtils.saveDbMusic(audioInfo.getAudioPath());
                                        ShareUtils.shareFileAndFolder(getActivity(), audioInfo.getAudioPath());
                                        // Counter of successful exports kept in SPUtils. The flag
                                        // is set when the stored count is already 10 before this
                                        // increment, that is on the eleventh export; later exports
                                        // only keep counting.
                                        int realNumber = SPUtils.getInstance().getInt("real_number", 0);
                                        if (realNumber == 10) {
                                            SPUtils.getInstance().put("real_user", true);
                                        }
                                        realNumber += 1;
                                        SPUtils.getInstance().put("real_number", realNumber);
                                    }

                                    @Override
                                    public void onAudioExportFailed(int errorCode) {
                                    }
                                });
                            } catch (IOException e) {
                                e.printStackTrace();
                                ToastUtils.showShort("编辑器打开失败");
                            }
                        }

                        @Override
                        public void onDenied(@androidx.annotation.NonNull List<String> permissions, boolean neverAskAgain) {
                            LogUtils.d(neverAskAgain);
                        }
                    });
                }
            } else if (type == 32) {
                // Type 32 copies the file under a new name and returns the copy with its name and
                // duration as the activity result, then closes the activity.
                String pathString = audioBean.getPath();
                // The suffix is whatever follows the last dot: "/music/a.b.mp3" gives "mp3". With
                // no dot, lastIndexOf returns -1 and the whole path becomes the suffix.
                String suffixStr = pathString.substring(pathString.lastIndexOf(".") + 1);
                // The copy is named by the current time in whole seconds, so two picks within the
                // same second get the same target path.
                String targetPath = CommonUtils.getNewFilePath(getActivity(), (System.currentTimeMillis() / 1000) + "." + suffixStr);
                FileUtils.copy(pathString, targetPath);
                Intent intent = new Intent();
                intent.setClass(getActivity(), ContentActivity.class);
                intent.putExtra("path", targetPath);
                intent.putExtra("name", audioBean.getName());
                intent.putExtra("duration", audioBean.getDuration());
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            } else if (type == 33) {
                // Type 33 passes the whole AudioBean to ContentActivity with key_fragment 25.
                Intent intent = new Intent(context, ContentActivity.class);
                intent.putExtra("key_fragment", 25);
                intent.putExtra("audio_info", audioBean);
                startActivity(intent);
            } else if (type == 25) {
                // A running DealPcmService is stopped first, so that the startService call that
                // follows starts it with the new path.
                if (ServiceUtils.isServiceRunning(DealPcmService.class)) {
                    ServiceUtils.stopService(DealPcmService.class);
                }
                String sourcePath = audioBean.getPath();
                Intent intent = new Intent(getActivity(), DealPcmService.class);
                intent.putExtra("path", sourcePath);
                getActivity().startService(intent);
            }
        });
        // Handles the row's check box and its play controls. Both go through the player reset
        // below, so ticking a row also stops a preview of another row.
        localAudioAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            AudioBean audioBean = localAudioAdapter.getData().get(position);
            try {
                // reset() puts the player back to idle, which setDataSource requires, and stops
                // whatever was playing. It runs for every child click, including the check box,
                // except on the item that is playing, so that its play toggle can pause it.
                if (!audioBean.isPlay()) {
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(audioBean.getPath());
                    mediaPlayer.prepare();
                }
            } catch (IOException e) {
                e.printStackTrace();
                // A file the player can't open is not started; it can still be picked.
                if (view.getId() != R.id.cbAudioRemove) {
                    ToastUtils.showShort("音频无法播放");
                    return;
                }
            }
            // A failed prepare only gets this far for the check box, so play toggles never run on
            // a player that is not prepared.
            switch (view.getId()) {
                case R.id.cbAudioRemove:
                    // Type 24 rejects a pick once 10 are held. Type 25 rejects once more than one
                    // is held, so the third pick fails and at most two are kept.
                    if (type == 24) {
                        if (mListFile.size() >= 10) {
                            ToastUtils.showShort("最大仅支持10个文件");
                            return;
                        }
                    } else if (type == 25) {
                        if (mListFile.size() > 1) {
                            ToastUtils.showShort("混合音乐仅支持2个音频");
                            return;
                        }
                    }
                    // Each tick appends, with no check for duplicates, so ticking the same row
                    // twice adds two entries and two copies. Entries are removed only through the
                    // "delete_pos" event.
                    String srcPath = audioBean.getPath();
                    mSrcFiles.add(srcPath);
                    String suffixStr = srcPath.substring(srcPath.lastIndexOf(".") + 1);
                    // Unlike the type 32 copy, this name uses milliseconds. For "/x/song.flac" the
                    // target is the current millisecond count plus ".flac" in the folder
                    // CommonUtils.getNewFilePath picks.
                    String targetPath = CommonUtils.getNewFilePath(getActivity(), System.currentTimeMillis() + "." + suffixStr);
                    FileUtils.copy(srcPath, targetPath);
                    mListFile.add(targetPath);
                    durationLists.add(audioBean.getDuration());
                    // The label shows the count only for types 23 and 25. Type 24 keeps its own
                    // label.
                    if (ObjectUtils.isNotEmpty(mListFile)) {
                        if (type == 23) {
                            btnStart.setText("合并已选择(" + mListFile.size() + ")");
                        } else if (type == 25) {
                            btnStart.setText("混合已选择(" + mListFile.size() + ")");
                        }
                    } else {
                        if (type == 23) {
                            btnStart.setText("合并已选择");
                        } else if (type == 25) {
                            btnStart.setText("混合已选择");
                        }
                    }
                    break;
                // Both controls toggle playback of the clicked row and clear the play flag on
                // every other row.
                case R.id.ivDisable:
                case R.id.lottie_play:
                    List<AudioBean> allItems = localAudioAdapter.getData();
                    for (AudioBean audio : allItems) {
                        if (ObjectUtils.equals(audio, audioBean)) {
                            // The player is paused or started according to its own state, while
                            // the row flag is simply inverted. The two can drift apart, for
                            // example after a file finishes playing on its own.
                            if (mediaPlayer.isPlaying()) {
                                mediaPlayer.pause();
                            } else {
                                mediaPlayer.start();
                            }
                            if (audio.isPlay()) {
                                audio.setPlay(false);
                            } else {
                                audio.setPlay(true);
                            }
                        } else {
                            audio.setPlay(false);
                        }
                    }
                    // Resubmitting the same list makes the adapter redraw every row's play state.
                    localAudioAdapter.setNewData(allItems);
                    break;
            }
        });
        btnStart.setOnClickListener((v) -> {
            // Needs at least two selections; no FFmpeg run or mix screen is started for fewer.
            if (ObjectUtils.isEmpty(mListFile) || mListFile.size() < 2) {
                ToastUtils.showShort("请您选择两个以上的音频");
                return;
            }
            if (type == 23 || type == 25) {
                XPopup.Builder builder = new XPopup.Builder(getContext());
                builder.isRequestFocus(false);
                builder.isDestroyOnDismiss(true);
                // The popup receives the original paths, while the action handed to it works on
                // the copies in mListFile; AudioListPopup decides when that action runs.
                BasePopupView basePopupView = new AudioListPopup(getActivity(), mSrcFiles, () -> {
                    if (type == 23) {
                        String newFilePath = CommonUtils.getAudioNewFilePath(getActivity());
                        loadingPopup = (LoadingPopupView) new XPopup.Builder(getContext()).asLoading("合并中..", LoadingPopupView.Style.ProgressBar).show();
                        // FFmpegUtil.concatAudio3 builds the concat command from the copies, and
                        // the output goes to a fresh path from getAudioNewFilePath. The command
                        // runs on a new thread, and only a successful merge is saved to the music
                        // database.
                        new Thread(() -> FFmpegCommand.runCmd(FFmpegUtil.concatAudio3(mListFile, newFilePath), new CommonCallBack() {
                            @Override
                            public void onComplete() {
                                handler.sendEmptyMessage(32);
                                CommonUtils.saveDbMusic(newFilePath);
                                ToastUtils.showShort("合并成功");
                            }

                            @Override
                            public void onError(int errorCode, String errorMsg) {
                                handler.sendEmptyMessage(32);
                                ToastUtils.showShort("合并失败");
                            }
                        })).start();
                    } else if (type == 25) {
                        // Mixing takes only the first two entries of each list, and the index
                        // alignment keeps each path with its own duration and name. Names come
                        // from the original paths, not the copies.
                        Intent intent = new Intent(context, ContentActivity.class);
                        intent.putExtra("key_fragment", 24);
                        AudioBean audioBean = new AudioBean();
                        audioBean.setDuration(durationLists.get(0));
                        audioBean.setSecondDuration(durationLists.get(1));
                        audioBean.setPath(mListFile.get(0));
                        audioBean.setSecondPath(mListFile.get(1));
                        String imageName = CommonUtils.getImageNameByPath(mSrcFiles.get(0));
                        audioBean.setName(imageName);
                        String secondImageName = CommonUtils.getImageNameByPath(mSrcFiles.get(1));
                        audioBean.setSecondName(secondImageName);
                        intent.putExtra("audio_info", audioBean);
                        intent.putExtra("audio_cut", 25);
                        startActivity(intent);
                    }
                });
                builder.asCustom(basePopupView);
                basePopupView.show();
            }
        });
        reloadData();
    }

    /**
     * Returns a one-element list under "audio_path_list" with result code 200 instead of
     * RESULT_OK, then calls finish().
     */
    private void sendAudioToSdk(String path) {
        ArrayList<String> audioList = new ArrayList<>();
        audioList.add(path);
        Intent intent = new Intent();
        intent.putExtra("audio_path_list", audioList);
        getActivity().setResult(200, intent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Resolves the picked Uri to a file path and logs it. An empty path only shows a toast;
        // the path is not added to the list or to the selections.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            String videoPath = CommonUtils.getPath(getActivity(), uri);
            LogUtils.d(videoPath);
            if (ObjectUtils.isEmpty(videoPath)) {
                ToastUtils.showShort("所选文件不存在");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the native player; after this the adapter listeners must not use mediaPlayer.
        if (ObjectUtils.isNotEmpty(mediaPlayer)) {
            mediaPlayer.release();
        }
    }

    /**
     * Delivered on the main thread, so it may safely edit the lists and the button that the click
     * handlers also touch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        if (Objects.equals(messageEvent.getMessage(), "delete_pos")) {
            // The cast to primitive int makes remove use the index overload, not remove-by-object.
            // The three lists shrink together, as they grow together.
            int pos = (int) messageEvent.getObj();
            mListFile.remove(pos);
            mSrcFiles.remove(pos);
            durationLists.remove(pos);
            if (ObjectUtils.isNotEmpty(mListFile)) {
                if (type == 23) {
                    btnStart.setText("合并已选择(" + mListFile.size() + ")");
                } else if (type == 25) {
                    btnStart.setText("混合已选择(" + mListFile.size() + ")");
                }
            } else {
                if (type == 23) {
                    btnStart.setText("合并已选择");
                } else if (type == 25) {
                    btnStart.setText("混合已选择");
                }
            }
        }
    }

    /**
     * Shows the loading view, scans local audio on a background thread, and posts the result as
     * message 24; the handler then shows the list or the empty view.
     */
    public void reloadData() {
        mBinding.loadingView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        mBinding.emptyView.setVisibility(View.GONE);
        new Thread(() -> {
            // The scan runs off the main thread; the views are changed only later, by the handler.
            List<AudioBean> audioList = CommonUtils.getLocalAudioInfo(getActivity());
            Message message = Message.obtain();
            message.what = 24;
            message.obj = audioList;
            handler.sendMessage(message);
            LogUtils.d(audioList.size());
        }).start();
    }

}
