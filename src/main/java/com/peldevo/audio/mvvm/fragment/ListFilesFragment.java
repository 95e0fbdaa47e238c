/*
 * Shows the MusicBean rows whose ptype is "200" in a RecyclerView, and swaps to a Lottie animation
 * when there are none. initData takes the views from the binding, builds the adapter in initUI and
 * wires the host activity's clear button. onResume, the clear button, delete and rename all
 * requery the database through reloadData, which replaces mData. The click handlers read mData by
 * adapter position, so mData must remain the list the adapter holds. Tapping a row opens the file;
 * the row's menu child offers share, delete and rename.
 */
package com.peldevo.audio.mvvm.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.XPopup;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.popup.QMUIPopups;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.peldevo.audio.R;
import com.peldevo.audio.bean.AudioBean;
import com.peldevo.audio.bean.MusicBean;
import com.peldevo.audio.databinding.FragmentListsBinding;
import com.peldevo.audio.mvvm.activity.ContentActivity;
import com.peldevo.audio.mvvm.adapter.LocalMusicAdapter;
import com.peldevo.audio.mvvm.base.BaseFragment;
import com.peldevo.audio.utils.CommonUtils;
import com.peldevo.audio.utils.MediaFile;
import com.peldevo.audio.utils.ShareUtils;
import com.qmuiteam.qmui.widget.popup.QMUIQuickAction;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class ListFilesFragment extends BaseFragment<FragmentListsBinding> {

    public LocalMusicAdapter musicAdapter;
    public RecyclerView rvTaskList;
    public LottieAnimationView animationView;

    /**
     * Starts empty and is reassigned by every reloadData call, never edited in place.
     */
    public List<MusicBean> mData = new ArrayList<>();

    /**
     * The Bundle is empty; the fragment reads no arguments.
     */
    public static ListFilesFragment newInstance() {
        Bundle args = new Bundle();
        ListFilesFragment fragment = new ListFilesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getRootViewId() {
        return R.layout.fragment_lists;
    }

    @Override
    public void initData() {
        mBinding.setFragment(this);
        rvTaskList = mBinding.recyclerView;
        animationView = mBinding.animationView;
        // initUI creates musicAdapter, which reloadData dereferences, so it must run before any
        // refresh.
        initUI();

        // The clear button is looked up in the host activity's view tree, not this fragment's
        // layout, so that activity must contain R.id.clear_call_logs.
        getActivity().findViewById(R.id.clear_call_logs).setOnClickListener(v -> {
            XPopup.Builder builder = new XPopup.Builder(getContext());
            builder.isDestroyOnDismiss(true);
            builder.asConfirm("温馨提示", "是否清空草稿箱？", "取消", "确定",
                    () -> {
                        // This deletes the rows the list shows (ptype 200), then reloads the list
                        // from the database.
                        LitePal.deleteAll(MusicBean.class, "ptype = ?", "200");
                        refresh();
                    }, null, false)
                    .show();
        });

    }

    private void refresh() {
        reloadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requeries on every resume so rows changed while the fragment was hidden show up.
        refresh();
    }

    public void reloadData() {
        // Newest rows come first: ids 3, 7 and 5 display as 7, 5, 3.
        mData = LitePal.where("ptype = ?", "200")
                .order("id desc")
                .find(MusicBean.class);
        musicAdapter.setNewData(mData);

        // A null or empty result hides the list and shows the animation instead.
        if (ObjectUtils.isNotEmpty(mData)) {
            rvTaskList.setVisibility(View.VISIBLE);
            animationView.setVisibility(View.GONE);
        } else {
            rvTaskList.setVisibility(View.GONE);
            animationView.setVisibility(View.VISIBLE);
        }
    }

    private void initUI() {
        musicAdapter = new LocalMusicAdapter(mData);
        rvTaskList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvTaskList.setAdapter(musicAdapter);
        musicAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            // Position i matches mData only because the adapter was last given this same list in
            // reloadData.
            MusicBean bean  = mData.get(i);
            try {
                // Filetype 1 goes to ContentActivity with the path as an extra; every other type
                // goes through a system chooser.
                if (bean.getFiletype() == 1)  {
                    Intent intent = new Intent(context, ContentActivity.class);
                    intent.putExtra("key_fragment", 40);
                    intent.putExtra("videoPath", bean.getPath());
                    startActivity(intent);
                } else {
                    startActivity(Intent.createChooser(
                            buildViewFileIntent(new File(bean.getPath())), "选择打开文件的应用"));
                }
            } catch (ActivityNotFoundException e) {
                ToastUtils.showShort("未找到可以打开此类文件的应用");
                e.printStackTrace();
            }
        });
        musicAdapter.setOnItemChildClickListener((baseQuickAdapter, view, i) -> {
            MusicBean bean  = mData.get(i);
            AudioBean audioBean = new AudioBean();
            audioBean.setPath(bean.getPath());
            audioBean.setName(bean.getTitle());
            audioBean.setDuration(bean.getDuration());
            audioBean.setSize(bean.getSize());


            // Only the menu child is handled; clicks on other child views do nothing.
            if (view.getId() == R.id.menu) {
                // popup menu with share, delete and rename items
                QMUIQuickAction quickAction = QMUIPopups.quickAction(getContext(),
                        QMUIDisplayHelper.dp2px(getContext(), 56),
                        QMUIDisplayHelper.dp2px(getContext(), 56));
                quickAction.offsetX(15);
                QMUIQuickAction.Action shareItem = new QMUIQuickAction.Action();
                shareItem.icon(R.drawable.ic_share);
                shareItem.text("分享");
                shareItem.onClick((popup, action, position) -> {
                    String path = bean.getPath();
                    // An empty path returns before popup.dismiss() is called.
                    if (ObjectUtils.isEmpty(path)) {
                        ToastUtils.showShort("暂无可分享文件");
                        return;
                    }
                    ShareUtils.shareFileAndFolder(getContext(), path);
                    popup.dismiss();
                });
                quickAction.addAction(shareItem);

                QMUIQuickAction.Action deleteItem = new QMUIQuickAction.Action();
                deleteItem.icon(R.drawable.ic_delete);
                deleteItem.text("删除");
                deleteItem.onClick((popup, action, position) -> {
                    // The row is deleted from the database and the list is requeried rather than
                    // removing the item from mData.
                    bean.delete();
                    reloadData();
                    popup.dismiss();
                });
                quickAction.addAction(deleteItem);

                QMUIQuickAction.Action renameItem = new QMUIQuickAction.Action();
                renameItem.icon(R.drawable.ic_rename);
                renameItem.text("重命名");
                // Opens an input dialog prefilled with the current title; the quick-action popup
                // is dismissed right away while the dialog stays open.
                renameItem.onClick((popup, action, position) -> {
                    XPopup.Builder builder = new XPopup.Builder(getContext());
                    builder.hasStatusBarShadow(false);
                    builder.hasNavigationBar(false);
                    builder.isDestroyOnDismiss(true);
                    builder.autoOpenSoftInput(Boolean.FALSE);
                    builder.isDarkTheme(false);
                    builder.asInputConfirm("请输入名称", "100", bean.getTitle(),
                            "请输入名称", (nTitle) -> {
                                // An empty title is rejected with a toast, and nothing is saved.
                                if (ObjectUtils.isEmpty(nTitle)) {
                                    ToastUtils.showShort("不能为空");
                                    return;
                                }

                                bean.setTitle(nTitle);
                                // Writes the changed title to the row with this bean's id; refresh
                                // then requeries so the list shows the new name.
                                bean.update(bean.getId());
                                refresh();
                            }).show();
                    popup.dismiss();
                });
                quickAction.addAction(renameItem);
                quickAction.show(view);
            }
        });
    }

    /**
     * Wraps the file in a FileProvider content URI under the app's authority and picks a MIME type
     * from MediaFile's audio, video and image checks on the path, falling back to
     * CommonUtils.getMimeTypeFromFile.
     */
    private Intent buildViewFileIntent(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The receiving app reads a content URI rather than a file path, so it needs this
        // temporary read grant.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri uri = FileProvider.getUriForFile(getActivity(),
                "com.peldevo.audio.fileprovider", file);
        int fileType = MediaFile.getFileTypeForMimeType(file.getPath());
        if (MediaFile.isAudioFileType(fileType)) {
            intent.setDataAndType(uri, "audio/*");
        } else if (MediaFile.isVideoFileType(fileType)) {
            intent.setDataAndType(uri, "video/*");
        }else if (MediaFile.isImageFileType(fileType)) {
            intent.setDataAndType(uri, "image/*");
        } else {
            intent.setDataAndType(uri, CommonUtils.getMimeTypeFromFile(file));
        }
        return intent;
    }
}
