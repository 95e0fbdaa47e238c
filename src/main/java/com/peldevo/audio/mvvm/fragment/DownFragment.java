/*
 * Lists the MusicBean rows stored through LitePal whose ptype matches this fragment's type, newest
 * id first, and shows a Lottie animation in place of the list when there are none. Tapping a row
 * opens ContentActivity for filetype 1, and otherwise opens an app chooser with a FileProvider
 * VIEW intent. The row's menu button opens a quick-action popup with cut, share and delete; cut
 * hands the file to the audio editor SDK. reloadData is the one place that replaces mData and the
 * adapter contents. It runs at the end of initData, after a delete, and on a "reload_work"
 * MessageEvent, and it depends on initData having already created musicAdapter and bound
 * rvTaskList.
 */
package com.peldevo.audio.mvvm.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.event.app.core.bus.annotation.RequiresEventBus;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.popup.QMUIPopups;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.peldevo.audio.R;
import com.peldevo.audio.bean.AudioBean;
import com.peldevo.audio.bean.MessageEvent;
import com.peldevo.audio.bean.MusicBean;
import com.peldevo.audio.databinding.FragmentDownloadBinding;
import com.peldevo.audio.mvvm.activity.ContentActivity;
import com.peldevo.audio.mvvm.adapter.LocalMusicAdapter;
import com.peldevo.audio.mvvm.base.BaseFragment;
import com.peldevo.audio.utils.CommonUtils;
import com.peldevo.audio.utils.MediaFile;
import com.peldevo.audio.utils.PermissionTool;
import com.peldevo.audio.utils.ShareUtils;
import com.huawei.hms.audioeditor.ui.api.AudioEditorLaunchOption;
import com.huawei.hms.audioeditor.ui.api.AudioExportCallBack;
import com.huawei.hms.audioeditor.ui.api.AudioInfo;
import com.huawei.hms.audioeditor.ui.api.HAEUIManager;
import com.qmuiteam.qmui.widget.popup.QMUIQuickAction;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

@RequiresEventBus
public class DownFragment extends BaseFragment<FragmentDownloadBinding> {

    /**
     * Selects which ptype rows reloadData queries. It defaults to 1, and initData overwrites it
     * from the arguments bundle when one is present.
     */
    public int type = 1;

    /**
     * Rows currently shown. It is null until the first reloadData, and the click listeners index
     * into it by adapter position, so it must always be the same list the adapter holds.
     */
    public List<MusicBean> mData;

    public LocalMusicAdapter musicAdapter;
    public LottieAnimationView animationView;
    public RecyclerView rvTaskList;

    @Override
    public int getRootViewId() {
        return R.layout.fragment_download;
    }

    /**
     * Android re-creates fragments through this constructor. type is kept in the arguments, and
     * initData reads it back from them.
     */
    public DownFragment() {
    }

    /**
     * Stores type both in the field and under "type" in the arguments, so the value survives a
     * no-argument re-creation.
     */
    public DownFragment(int type) {
        this.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    public static DownFragment newInstance(int type) {
        return new DownFragment(type);
    }


    /**
     * 音频发送到sdk
     */
    final void sendAudioToSdk(AudioBean audioBean) {
        // Wraps the single file in an AudioInfo named after the bean and requests storage
        // permissions through XXPermissions. On grant it launches the editor with the app's menus,
        // SAVE_DRAFT mode and the download folder as export path, then registers the export
        // callback on the shared HAEUIManager instance.
        List<AudioInfo> filePaths = new ArrayList<>();
        AudioInfo audioInfo = new AudioInfo(audioBean.getPath());
        audioInfo.setAudioName(audioBean.getName());
        filePaths.add(audioInfo);
        XXPermissions.with(context).permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"
        ).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                String downPath = CommonUtils.getDownPath(getActivity());
                AudioEditorLaunchOption.Builder optionsBuilder = new AudioEditorLaunchOption
                        .Builder()
                        .setCustomMenuList(CommonUtils.getMenuList())
                        .setSecondMenuList(CommonUtils.getSecondMenu())
                        .setDraftMode(AudioEditorLaunchOption.DraftMode.SAVE_DRAFT)
                        .setFilePaths(filePaths)
                        .setExportPath(downPath);
                try {
                    // Launch errors reported by the SDK are shown as a toast and logged.
                    HAEUIManager.getInstance().launchEditorActivity(getActivity(), optionsBuilder.build(), ((code, errorMsg) -> {
                        Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
                        LogUtils.d(errorMsg);
                    }));
                    HAEUIManager.getInstance().setCallback(new AudioExportCallBack() {
                        @Override
                        public void onAudioExportSuccess(AudioInfo audioInfo) {
                            // A successful export is recorded in the database and then offered to
                            // the share sheet.
                            CommonUtils.saveDbMusic(audioInfo.getAudioPath());
                            ShareUtils.shareFileAndFolder(getActivity(), audioInfo.getAudioPath());
                            // Export counter: the stored value is checked before it is
                            // incremented, so real_user is set on the export that finds 10 stored
                            // (the eleventh) and 11 is written. Later exports only keep counting.
                            int real_number = SPUtils.getInstance().getInt("real_number", 0);
                            if (real_number == 10) {
                                SPUtils.getInstance().put("real_user", true);
                            }
                            real_number++;
                            SPUtils.getInstance().put("real_number", real_number);
                            finish();
                        }

                        @Override
                        public void onAudioExportFailed(int errorCode) {

                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    // Reached only if launchEditorActivity throws IOException; the callback is
                    // then not registered.
                    ToastUtils.showShort("编辑器打开失败");
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                // Denial is only logged; nothing is launched.
                LogUtils.d(doNotAskAgain);
            }
        });
    }

    @Override
    public void initData() {
        // Prefers the arguments bundle and falls back to the current field value when there are no
        // arguments or no "type" key.
        type = getArguments() == null ? type : getArguments().getInt("type", type);
        rvTaskList = mBinding.recyclerView;
        animationView = mBinding.lottieAnimationView;
        // mData is still null on the first run; reloadData at the end of initData fills the
        // adapter through setNewData.
        musicAdapter = new LocalMusicAdapter(mData);
        rvTaskList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvTaskList.setAdapter(musicAdapter);
        musicAdapter.setOnItemClickListener((adapter, view, position) -> {
            MusicBean fileTaskBean = mData.get(position);
            try {
                // Filetype 1 is opened inside the app through ContentActivity, using fragment key
                // 40 and the file path. Every other filetype goes to the system chooser.
                if (fileTaskBean.getFiletype() == 1) {
                    Intent intent = new Intent(context, ContentActivity.class);
                    intent.putExtra("key_fragment", 40);
                    intent.putExtra("videoPath", fileTaskBean.getPath());
                    startActivity(intent);
                } else {
                    startActivity(Intent.createChooser(buildViewFileIntent(new File(fileTaskBean.getPath())), "选择打开文件的应用"));
                }
            } catch (ActivityNotFoundException exception) {
                ToastUtils.showShort("未找到可以打开此类文件的应用");
                exception.printStackTrace();
            }
        });
        musicAdapter.setOnItemChildClickListener(((adapter, view, position) -> {
            MusicBean fileTaskBean = mData.get(position);
            // The editor only needs these fields, so the database row is copied into an AudioBean,
            // with the title used as its name.
            AudioBean audioBean = new AudioBean();
            audioBean.setPath(fileTaskBean.getPath());
            audioBean.setName(fileTaskBean.getTitle());
            audioBean.setDuration(fileTaskBean.getDuration());
            audioBean.setSize(fileTaskBean.getSize());
            int id = view.getId();
            // Only the menu child view opens the popup; clicks on other child views are ignored.
            if (id == R.id.menu) {
                final QMUIQuickAction quickAction = QMUIPopups.quickAction(getContext(), QMUIDisplayHelper.dp2px(getContext(), 56), QMUIDisplayHelper.dp2px(getContext(), 56));
                quickAction.offsetX(15);
                QMUIQuickAction.Action cutItem = new QMUIQuickAction.Action();
                cutItem.icon(R.drawable.popup_audio_cut);
                cutItem.text("音频剪辑");
                cutItem.onClick((quickAction1, action, pos) -> {
                    // Permission is checked here and requested again inside sendAudioToSdk. The
                    // popup is dismissed right after the check is requested, whatever its outcome.
                    PermissionTool.checkPermission(getActivity(), new PermissionTool.OnPermissionListener() {

                        @Override
                        public void onGranted() {
                            sendAudioToSdk(audioBean);
                        }

                        @Override
                        public void onDenied() {

                        }
                    }, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
                    quickAction1.dismiss();
                });
                quickAction.addAction(cutItem);
                QMUIQuickAction.Action shareItem = new QMUIQuickAction.Action();
                shareItem.icon(R.drawable.popup_share);
                shareItem.text("分享");
                shareItem.onClick((quickAction12, action, pos) -> {
                    String path = fileTaskBean.getPath();
                    // A null or empty path shows a toast and leaves the popup open; otherwise the
                    // file is shared and the popup closes.
                    if (ObjectUtils.isEmpty(path)) {
                        ToastUtils.showShort("暂无可分享文件");
                    } else {
                        ShareUtils.shareFileAndFolder(getContext(), path);
                        quickAction12.dismiss();
                    }

                });
                quickAction.addAction(shareItem);
                QMUIQuickAction.Action deleteItem = new QMUIQuickAction.Action();
                deleteItem.icon(R.drawable.popup_delete);
                deleteItem.text("删除");
                deleteItem.onClick((quickAction13, action, pos) -> {
                    // Deletes the row, then re-queries so that mData and the visible list no
                    // longer contain it before the popup closes.
                    fileTaskBean.delete();
                    reloadData();
                    quickAction13.dismiss();
                });
                quickAction.addAction(deleteItem);
                quickAction.show(view);
            }
        }));

        // Runs last, because reloadData needs the adapter and views set up above.
        reloadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Delivered on the main thread because reloadData touches views. Only the message
     * "reload_work" triggers a reload, and Objects.equals tolerates a null message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        if (Objects.equals(messageEvent.getMessage(), "reload_work")) {
            reloadData();
        }
    }

    private Intent buildViewFileIntent(File file) {
        Intent openIntent = new Intent("android.intent.action.VIEW");
        openIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri uri = FileProvider.getUriForFile(getActivity(), "com.peldevo.audio.fileprovider", file);
        int type = MediaFile.getFileTypeForMimeType(file.getPath());
        if (MediaFile.isAudioFileType(type)) {
            openIntent.setDataAndType(uri, "audio/*");
        } else if (MediaFile.isVideoFileType(type)) {
            openIntent.setDataAndType(uri, "video/*");
        } else if (MediaFile.isImageFileType(type)) {
            openIntent.setDataAndType(uri, "image/*");
        } else {
            openIntent.setDataAndType(uri, CommonUtils.getMimeTypeFromFile(file));
        }
        return openIntent;
    }

    public void reloadData() {
        // The type is concatenated into the bound argument; for example, type 2 queries ptype =
        // "2", ordered by id descending.
        List<MusicBean> fileTaskBeans = LitePal.where("ptype = ?", this.type + ""
        ).order("id desc").find(MusicBean.class);
        this.mData = fileTaskBeans;
        // The adapter and mData get the same list, so that positions passed to the click listeners
        // index the rows shown.
        musicAdapter.setNewData(fileTaskBeans);
        // isNotEmpty treats both null and an empty result as empty, so the animation is shown in
        // either case.
        if (ObjectUtils.isNotEmpty(mData)) {
            rvTaskList.setVisibility(View.VISIBLE);
            animationView.setVisibility(View.GONE);
        } else {
            rvTaskList.setVisibility(View.GONE);
            animationView.setVisibility(View.VISIBLE);
        }
    }
}
