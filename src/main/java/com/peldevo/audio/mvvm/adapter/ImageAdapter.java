/*
 * Shows image files in a grid, loading each file's path through Glide into the row's ivCover view.
 */
package com.peldevo.audio.mvvm.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevo.audio.R;

import java.io.File;
import java.util.List;

public class ImageAdapter extends BaseQuickAdapter<File, BaseViewHolder> {
    public ImageAdapter(@Nullable List<File> data) {
        super(R.layout.item_gridview_image, data);
    }

    @Override
    public void convert(BaseViewHolder helper, File item) {
        ImageView iv = helper.getView(R.id.ivCover);

        RequestOptions options = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop();


        // The image is loaded by path string. CenterCrop runs first and RoundedCorners second, so
        // the 8-pixel rounding is applied to the already cropped image and the corners match the
        // view's edges.
        Glide.with(mContext).load(item.getPath())
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(8)))
                .into(iv);
    }
}
