/*
 * Shows the audio editor SDK's drafts as published by MainViewModel. Tapping a draft reopens it in
 * the editor; a popup deletes, copies or renames it; a button in the host activity clears all
 * drafts. initData binds the views, then initUI builds the adapter and calls initObject, which
 * creates the ViewModel and an observer that refills mDatas and toggles between the list and the
 * empty animation. onResume and every mutation call refresh, which asks the ViewModel to load
 * drafts; the list changes only when the observer receives them. Each SDK mutation takes a failure
 * callback that toasts the SDK's error messages.
 */
package com.peldevo.audio.mvvm.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.lxj.xpopup.XPopup;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.popup.QMUIPopups;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.peldevo.audio.MainApplication;
import com.peldevo.audio.R;
import com.peldevo.audio.databinding.FragmentDraftBinding;
import com.peldevo.audio.mvvm.adapter.OnlineMusicAdapter;
import com.peldevo.audio.mvvm.base.BaseFragment;
import com.peldevo.audio.mvvm.service.MainViewModel;
import com.peldevo.audio.utils.CommonUtils;
import com.peldevo.audio.utils.ShareUtils;
import com.huawei.hms.audioeditor.sdk.FailContent;
import com.huawei.hms.audioeditor.ui.api.AudioEditorLaunchOption;
import com.huawei.hms.audioeditor.ui.api.AudioExportCallBack;
import com.huawei.hms.audioeditor.ui.api.AudioInfo;
import com.huawei.hms.audioeditor.ui.api.DraftInfo;
import com.huawei.hms.audioeditor.ui.api.HAEUIManager;
import com.qmuiteam.qmui.widget.popup.QMUIQuickAction;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DraftSonFragment extends BaseFragment<FragmentDraftBinding> {

    /**
     * Built from the application instance; the ViewModel obtained through it is scoped to this
     * fragment.
     */
    public ViewModelProvider.AndroidViewModelFactory mFactory;

    public MainViewModel mainViewModel;

    /**
     * Always non-null and always the adapter's list. The observer clears and refills this same
     * object rather than replacing it.
     */
    public List<DraftInfo> mDatas = new ArrayList<>();
    public OnlineMusicAdapter musicAdapter;
    public LottieAnimationView animationView;
    public RecyclerView rvTaskList;

    @Override
    public int getRootViewId() {
        return R.layout.fragment_draft;
    }

    /**
     * Creates the fragment with an empty arguments bundle.
     */
    public static DraftSonFragment newInstance() {
        Bundle args = new Bundle();
        DraftSonFragment fragment = new DraftSonFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only triggers a load; the visible list updates when getDrafts emits to the observer set up
     * in initObject.
     */
    private void refresh() {
        mainViewModel.loadDrafts();
    }

    /**
     * The adapter must exist before initObject, because the observer calls
     * musicAdapter.setNewData.
     */
    private void initUI() {
        musicAdapter = new OnlineMusicAdapter(mDatas);

        rvTaskList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvTaskList.setAdapter(musicAdapter);
        //Init object
        initObject();
        musicAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Reads from the adapter's own data, which is mDatas, so the position matches the row
            // tapped.
            DraftInfo draftInfo = musicAdapter.getData().get(position);
            XXPermissions.with(context).permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"
            ).request(new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    String downPath = CommonUtils.getDownPath(getActivity());
                    // setDraftId makes the editor reopen this existing draft, so no file paths are
                    // passed, unlike a new edit.
                    AudioEditorLaunchOption.Builder optionsBuilder = new AudioEditorLaunchOption
                            .Builder()
                            .setCustomMenuList(CommonUtils.getMenuList())
                            .setSecondMenuList(CommonUtils.getSecondMenu())
                            .setDraftId(draftInfo.getDraftId())
                            .setDraftMode(AudioEditorLaunchOption.DraftMode.SAVE_DRAFT)
                            .setExportPath(downPath);
                    try {
                        HAEUIManager
                                .getInstance()
                                .launchEditorActivity(getActivity(), optionsBuilder.build(), ((code, errorMsg) -> {
                                    Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
                                    LogUtils.d(errorMsg);
                                }));
                        // Same export handling as in DownFragment. For example, when 10 is stored,
                        // real_user is set and 11 is written.
                        HAEUIManager.getInstance().setCallback(new AudioExportCallBack() {
                            @Override
                            public void onAudioExportSuccess(AudioInfo audioInfo) {
                                CommonUtils.saveDbMusic(audioInfo.getAudioPath());
                                ShareUtils.shareFileAndFolder(getActivity(), audioInfo.getAudioPath());
                                int real_number = SPUtils.getInstance().getInt("real_number", 0);
                                if (real_number == 10) {
                                    SPUtils.getInstance().put("real_user", true);
                                }
                                real_number++;
                                SPUtils.getInstance().put("real_number", real_number);
                            }

                            @Override
                            public void onAudioExportFailed(int errorCode) {

                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Shown if the editor fails to launch with an IOException.
                        ToastUtils.showShort("编辑器打开失败");
                    }
                }

                @Override
                public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                    LogUtils.d(doNotAskAgain);
                }
            });
        });
        musicAdapter.setOnItemChildClickListener(((adapter, view, position) -> {
            DraftInfo draftInfo = musicAdapter.getData().get(position);

            // Only the child view with id share opens this popup, which offers delete, copy and
            // rename.
            if (view.getId() == R.id.share) {
                final QMUIQuickAction quickAction = QMUIPopups.quickAction(getContext(), QMUIDisplayHelper.dp2px(getContext(), 56), QMUIDisplayHelper.dp2px(getContext(), 56));
                quickAction.offsetX(15);
                QMUIQuickAction.Action deleteItem = new QMUIQuickAction.Action();
                deleteItem.icon(R.drawable.popup_delete);
                deleteItem.text("删除");
                deleteItem.onClick((quickAction1, action, pos) -> {
                    // Deletes just this draft. The failure callback casts its argument to
                    // FailContent and toasts every error in it.
                    List<String> list = new ArrayList<>();
                    list.add(draftInfo.getDraftId());
                    HAEUIManager.getInstance().deleteDrafts(list, object -> {
                        FailContent failContent = (FailContent) object;
                        int size = failContent.errList.size();
                        for (int i = 0; i < size; i++) {
                            ToastUtils.showShort(failContent.errList.get(i).getErrMsg());
                        }
                    });
                    // Called straight after deleteDrafts, without waiting for the failure
                    // callback.
                    refresh();
                    quickAction1.dismiss();
                });
                quickAction.addAction(deleteItem);
                QMUIQuickAction.Action copyItem = new QMUIQuickAction.Action();
                copyItem.icon(R.drawable.popup_copy);
                copyItem.text("复制");
                copyItem.onClick((quickAction12, action, pos) -> {
                    // Returns the new draft's id. The list is refreshed only when that id is
                    // non-empty, and a failure toasts only the first error.
                    String draftId = HAEUIManager.getInstance().copyProjectById(draftInfo.getDraftId(), "", object -> {
                        FailContent failContent = (FailContent) object;
                        ToastUtils.showShort(failContent.errList.get(0).getErrMsg());
                    });
                    if (!TextUtils.isEmpty(draftId)) {
                        refresh();
                    }
                    quickAction12.dismiss();
                });
                quickAction.addAction(copyItem);
                QMUIQuickAction.Action renameItem = new QMUIQuickAction.Action();
                renameItem.icon(R.drawable.popup_rename);
                renameItem.text("重命名");
                renameItem.onClick((quickAction13, action, pos) -> {
                    // Input dialog prefilled with the current draft name. Empty text shows "不能为空"
                    // and changes nothing; any other text renames the draft and then refreshes.
                    XPopup.Builder builder = new XPopup.Builder(getContext());
                    builder.hasStatusBarShadow(false);
                    builder.hasNavigationBar(false);
                    builder.isDestroyOnDismiss(true);
                    builder.autoOpenSoftInput(Boolean.FALSE);
                    builder.isDarkTheme(false);
                    builder.asInputConfirm(
                            "请输入名称",
                            "100",
                            draftInfo.getDraftName(),
                            "请输入名称",
                            text -> {
                                if (ObjectUtils.isEmpty(text)) {
                                    ToastUtils.showShort("不能为空");
                                } else {
                                    HAEUIManager.getInstance().updateProjectName(draftInfo.getDraftId(), text, object -> {
                                        FailContent failContent = (FailContent) object;
                                        ToastUtils.showShort(failContent.errList.get(0).getErrMsg());

                                    });
                                    refresh();
                                }
                            }).show();
                    // The quick-action popup closes as soon as the rename dialog is shown, not
                    // after it is confirmed.
                    quickAction13.dismiss();
                });
                quickAction.addAction(renameItem);
                quickAction.show(view);
            }
        }));

    }

    @Override
    public void initData() {
        // Hands the fragment to the data-binding layout.
        this.mBinding.setFragment(this);
        rvTaskList = mBinding.recyclerView;
        animationView = mBinding.lottieAnimationView;
        initUI();
        // The clear button is looked up in the host activity's views, not in this fragment's
        // layout, so the activity must contain R.id.draft_clear.
        ImageView imageView = getActivity().findViewById(R.id.draft_clear);
        imageView.setOnClickListener(v -> {
            XPopup.Builder builder = new XPopup.Builder(getContext());
            builder.isDestroyOnDismiss(true);
            // On confirm, collects the ids of every draft currently in the adapter, deletes them
            // in one call, and refreshes.
            builder.asConfirm("温馨提示", "是否清空草稿箱？", "取消", "确定", () -> {
                List<String> list = new ArrayList<>();
                for (DraftInfo draftInfo : musicAdapter.getData()) {
                    list.add(draftInfo.getDraftId());
                }
                HAEUIManager.getInstance().deleteDrafts(list, object -> {
                    FailContent failContent = (FailContent) object;
                    // Shows only the first error of the batch.
                    ToastUtils.showShort(failContent.errList.get(0).getErrMsg());
                });
                refresh();
            }, null, false).show();
        });


    }

    /**
     * The observer is bound to this fragment's lifecycle, so LiveData delivers drafts only while
     * the fragment is at least started.
     */
    public void initObject() {
        mFactory = new ViewModelProvider.AndroidViewModelFactory(MainApplication.getInstance());
        mainViewModel = new ViewModelProvider(this, mFactory).get(MainViewModel.class);
        rvTaskList.setHasFixedSize(true);
        rvTaskList.setNestedScrollingEnabled(false);
        mainViewModel.getDrafts().observe(this, drafts -> {
            // Clearing first means an empty result leaves no stale rows. Zero drafts hides the
            // list and shows the animation.
            mDatas.clear();
            if (drafts.size() > 0) {
                rvTaskList.setVisibility(View.VISIBLE);
                animationView.setVisibility(View.GONE);
                mDatas.addAll(drafts);
            } else {
                rvTaskList.setVisibility(View.GONE);
                animationView.setVisibility(View.VISIBLE);
            }
            musicAdapter.setNewData(mDatas);
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including the first display. This covers drafts saved in the
        // editor before returning here, and initData itself never loads drafts.
        refresh();
    }
}
