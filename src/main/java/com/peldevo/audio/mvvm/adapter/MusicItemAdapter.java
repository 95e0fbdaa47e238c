/*
 * Shows MusicAssets items as cards with a cover loaded from the item's pic, a title and a
 * shortened download count. Clicks on the mask view go to the item-child click listener.
 */
package com.peldevo.audio.mvvm.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevo.audio.R;
import com.peldevo.audio.bean.MusicAssets;

import java.util.List;

public class MusicItemAdapter extends BaseQuickAdapter<MusicAssets,BaseViewHolder> {
    public MusicItemAdapter(@Nullable List<MusicAssets> data) {
        super(R.layout.item_online_music,data);
    }

    @Override
    public void convert(BaseViewHolder helper, MusicAssets item) {
        ImageView pic = helper.getView(R.id.ivCoverImage);
        helper.setText(R.id.tvTitle,item.getTitle());
        // Counts above 10000 are shown in units of 10000 with a "w" suffix, truncated by integer
        // division. So 25300 gives "2w", while 10000 itself is not above the limit and shows as
        // "10000".
        if(item.getDownnum()>10000){
            helper.setText(R.id.txtVisitNumber,String.format("%d%s",item.getDownnum()/10000,"w"));
        }else {
            helper.setText(R.id.txtVisitNumber,item.getDownnum()+"");
        }
        Glide.with(mContext).load(item.getPic())
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(8)))
                .into(pic);
        helper.addOnClickListener(R.id.iv_mask);

    }
}
