/*
 * Shows the files of a folder as a three-column image grid. The folder path comes from the host
 * activity's intent extra "videoPath", and the toolbar title shows how many files it holds.
 * Tapping a cell opens an image viewer over every file's path, starting at the tapped position.
 */
package com.peldevo.audio.mvvm.fragment;

import android.graphics.Color;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.FileUtils;
import com.peldevo.audio.R;
import com.peldevo.audio.databinding.FragmentListBinding;
import com.peldevo.audio.mvvm.adapter.ImageAdapter;
import com.peldevo.audio.mvvm.base.BaseFragment;
import com.peldevo.audio.utils.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageResultFragment extends BaseFragment<FragmentListBinding> {

    public Toolbar mToolBar;
    public RecyclerView recyclerView;

    public static ImageResultFragment newInstance() {
        return new ImageResultFragment();
    }


    @Override
    public void initData() {
        // The path comes from the hosting activity's intent, not from fragment arguments.
        String videoPath = getIntent().getStringExtra("videoPath");
        List<File> fileList = FileUtils.listFilesInDir(videoPath);
        mToolBar = mBinding.toolbar;
        // The title shows the file count from the same list the grid uses. For example, 12 files
        // appear as the title plus ":12".
        mToolBar.setTitle("图片目录:" + fileList.size());
        setSupportActionBarBackgroup(mToolBar);
        mToolBar.setTitleTextColor(Color.BLACK);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerView = mBinding.recyclerView;
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        ImageAdapter imageAdapter = new ImageAdapter(fileList);
        recyclerView.setAdapter(imageAdapter);
        // Paths are collected in fileList order, so the tapped adapter position is also the index
        // of that image in imgList.
        imageAdapter.setOnItemClickListener((adapter, view, position) -> {
            ArrayList<String> imgList = new ArrayList<>();
           for (File file : fileList){
               imgList.add(file.getPath());
           }
            CommonUtils.lookImageView(getActivity(), imgList, recyclerView, position);
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getRootViewId() {
        return R.layout.fragment_list;
    }
}
