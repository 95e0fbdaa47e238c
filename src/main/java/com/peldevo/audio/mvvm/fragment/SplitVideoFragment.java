/*
 * Lists the device's videos and extracts the audio track of a tapped one into the download folder
 * with the HMS audio editor. reloadData queries videos on a background thread and hands the list
 * to the main-thread Handler as message 24, which switches between the loading animation, the list
 * and the empty container. A tap shows a loading popup that a tap outside cannot close, builds a
 * timestamped output name and calls realExtractAudio. Its callbacks close the popup on the UI
 * thread and, on success, record the file with saveDbMusic and show a notice.
 */
package com.peldevo.audio.mvvm.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.peldevo.audio.R;
import com.peldevo.audio.bean.VideoBean;
import com.peldevo.audio.databinding.FragmentSplitVideoBinding;
import com.peldevo.audio.mvvm.adapter.LocalVideoAdapter;
import com.peldevo.audio.mvvm.base.BaseFragment;
import com.peldevo.audio.utils.CommonUtils;
import com.peldevo.audio.utils.DateUtil;
import com.huawei.hms.audioeditor.sdk.AudioExtractCallBack;
import com.huawei.hms.audioeditor.sdk.HAEAudioExpansion;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 视频提取音频页面
 */
public class SplitVideoFragment extends BaseFragment<FragmentSplitVideoBinding> {
    public Toolbar mToolBar;
    public RecyclerView recyclerView;
    public LocalVideoAdapter videoAdapter;
    /**
     * Kept in a field so the extraction callbacks and message 32 can close the current popup. Each
     * tap replaces it.
     */
    public LoadingPopupView loadingPopup;
    public static SplitVideoFragment newInstance() {
        return new SplitVideoFragment();
    }

    @Override
    public int getRootViewId() {
        return R.layout.fragment_split_video;
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 24:
                    List<VideoBean> datas = (List<VideoBean>) msg.obj;
                    // isNotEmpty is false for both null and an empty list, and both show the empty
                    // container.
                    if(ObjectUtils.isNotEmpty(datas)){
                        mBinding.lottieView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        mBinding.linearContainer.setVisibility(View.GONE);
                        // Replaces the adapter's contents, so a reload does not append duplicates.
                        videoAdapter.setNewData(datas);
                    }else{
                        mBinding.lottieView.setVisibility(View.GONE);
                        mBinding.linearContainer.setVisibility(View.VISIBLE);
                    }
                    break;
                case 32:
                    // Guards the case where no item was tapped yet and no popup exists.
                    if (ObjectUtils.isNotEmpty(loadingPopup))
                        loadingPopup.destroy();
                    break;

                default:
                    break;
            }
        }
    };

    @SuppressLint("NewApi")
    @Override
    public void initData() {
        mToolBar = mBinding.toolbar;
        mToolBar.setTitle("视频提取音频");
        setSupportActionBarBackgroup(mToolBar);//1. 先设置toolbar的背景
        mToolBar.setTitleTextColor(Color.BLACK);//设置toolbar的字体颜色
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); //显示toolbar的返回按钮
        recyclerView = mBinding.recyclerView;
        videoAdapter = new LocalVideoAdapter(new ArrayList<>());
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), mLayoutManager.getOrientation()));
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(videoAdapter);
        // Tapping the image in the empty container reruns the video query.
        mBinding.imageView.setOnClickListener(view -> reloadData());
        reloadData();
        // Registered after the load starts, but rows only appear once message 24 is handled later
        // on the main thread.
        videoAdapter.setOnItemClickListener((adapter, view, position) -> {
            VideoBean videoBean = videoAdapter.getData().get(position);
            XPopup.Builder builder = new XPopup.Builder(getContext());
            // Tapping outside cannot close the popup, so the user waits until a callback closes
            // it.
            builder.dismissOnTouchOutside(false);
            loadingPopup = (LoadingPopupView) builder
                    .asLoading("加载中..", LoadingPopupView.Style.ProgressBar).show();
            String outputPath = CommonUtils.getDownPath(getActivity());
            // The name ends in a timestamp to the second, so taps in different seconds get
            // different names.
            String outputName = "音频提取"+ DateUtil.getString(new Date(), "yyyy.MM.dd_HH.mm.ss");
            realExtractAudio(videoBean.getPath(),outputPath,outputName);
        });
    }

    private void realExtractAudio(String path, String downPath, String outputName) {
        // Popup and dialog work is wrapped in runOnUiThread, so it runs on the main thread
        // whatever thread delivers the callback.
        HAEAudioExpansion.getInstance().extractAudio(getActivity(), path, downPath, outputName, new AudioExtractCallBack() {
            @Override
            public void onCancel() {
                getActivity().runOnUiThread(() -> loadingPopup.dismiss());
            }

            @Override
            public void onFail(int errCode) {
                // Only code 3004 gets a toast. Every other failure just closes the popup.
                if (errCode == 3004) {
                    // 视频不含音频流数据
                    ToastUtils.showShort("视频中未发现音频数据");
                }
                getActivity().runOnUiThread(() -> loadingPopup.dismiss());
            }

            // Progress is ignored, and the popup stays an indeterminate spinner.
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSuccess(String audioPath) {
                // 音频提取成功
                getActivity().runOnUiThread(() -> {
                    loadingPopup.dismiss();
                    // The extracted path is recorded before the notice, so the home page's file
                    // module can list it.
                    CommonUtils.saveDbMusic(audioPath);
                    // The confirm action is empty, and isDestroyOnDismiss frees the dialog once it
                    // is dismissed.
                    new XPopup.Builder(getContext()).isDestroyOnDismiss(true).asConfirm("温馨提示","音频文件提取成功，文件在首页文件模块中可查询，文件名："+outputName,"取消","确定",() -> {
                    },null,false).show();
                });

            }
        });
    }


    /**
     * Passes the result straight on to the base class, with no handling of its own.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void reloadData() {
        mBinding.lottieView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        mBinding.linearContainer.setVisibility(View.GONE);
        // The video query runs off the main thread, and the result comes back through handler with
        // what 24, so all view changes happen on the main thread.
        Thread thread = new Thread(() -> {
            List<VideoBean> videos = CommonUtils.getVideos(getActivity());
            Message message = Message.obtain();
            message.what = 24;
            message.obj = videos;
            handler.sendMessage(message);
            // Logs the count after the message is sent, so the log may appear after the list is
            // shown.
            LogUtils.d(videos.size());
        });
        thread.start();
    }
}
