/*
 * Lists video files with a Glide-decoded thumbnail frame, name, duration, size and date. The frame
 * time is chosen from the item's duration before the image request is built.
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
import com.peldevo.audio.bean.VideoBean;
import com.peldevo.audio.utils.CommonUtils;
import com.peldevo.audio.utils.DateUtil;

import java.util.List;

public class LocalVideoAdapter extends BaseQuickAdapter<VideoBean, BaseViewHolder> {
    public LocalVideoAdapter(@Nullable List<VideoBean> data) {
        super(R.layout.item_adapter_video, data);
    }

    @Override
    public void convert(BaseViewHolder helper, VideoBean item) {
        ImageView iv = helper.getView(R.id.ivCover);

        // Glide's frame option takes a time in microseconds. When the duration is below 1,000,000,
        // the expression reduces to 2000. Otherwise a fixed 1,000,000 is used, so a duration of
        // 5,000,000 also gives 1,000,000.
        long offSet = 0;
        if (1000 * 1000 > item.getDuration()) {
            offSet = item.getDuration() - (item.getDuration() - 2000);
        } else {
            offSet = 1000 * 1000;
        }
        if (offSet < 0) {
            offSet = 1000;
        }

        RequestOptions options = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .frame(offSet)
                .centerCrop();

        // The first options set the frame, skip the memory cache and keep every variant in the
        // disk cache. The second call layers center crop and 8-pixel rounded corners on top.
        Glide.with(mContext).load(item.getPath())
                .apply(options)
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(8)))
                .into(iv);

        helper.setText(R.id.tvName, item.getName());
        // Uses the same divide-by-1000 duration conversion as the audio list.
        helper.setText(R.id.tvDuration, CommonUtils.convertLongTime(item.getDuration() / 1000));
        helper.setText(R.id.tvSize, CommonUtils.convertFileSize(item.getSize()));
        helper.setText(R.id.tvDate, DateUtil.getString(item.getDate(), "yyyy-MM-dd"));
    }
}
