package com.peldevo.audio.mvvm.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import c.d.a.b;
import c.d.a.o.r.d.z;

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
    public void j(BaseViewHolder helper, MusicAssets item) {
        ImageView pic = helper.getView(R.id.ivCoverImage);
        helper.i(R.id.tvTitle,item.getTitle());
        // Counts above 10000 are shown in whole units of 10000 with a "w" suffix, truncated: 25999
        // shows "2w". Exactly 10000 prints in full.
        if(item.getDownnum()>10000){
            helper.i(R.id.txtVisitNumber,String.format("%d%s",item.getDownnum()/10000,"w"));
        }else {
            helper.i(R.id.txtVisitNumber,item.getDownnum()+"");
        }
        b.t(w).s(item.getPic())
                .a(new c.d.a.s.g_2().s0(new c.d.a.o.r.d.i(), new z(8)))
                .G0(pic);
        helper.c(R.id.iv_mask);

    }
}
