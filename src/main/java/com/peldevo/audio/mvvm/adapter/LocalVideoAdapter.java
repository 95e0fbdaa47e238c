package com.peldevo.audio.mvvm.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import c.d.a.b;
import c.d.a.o.r.d.z;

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
    public void j(BaseViewHolder helper, VideoBean item) {
        ImageView iv = helper.getView(R.id.ivCover);

        // For durations under 1,000,000 the subtraction cancels out and gives 2000. Longer
        // durations give 1,000,000.
        long offSet = 0;
        if (1000 * 1000 > item.getDuration()) {
            offSet = item.getDuration() - (item.getDuration() - 2000);
        } else {
            offSet = 1000 * 1000;
        }
        if (offSet < 0) {
            offSet = 1000;
        }

        c.d.a.s.g_2 options = new c.d.a.s.g_2()
                .k0(true)
                .f(c.d.a.o.p.j.a)
                .j(offSet)
                .c();

        b.t(w).s(item.getPath())
                .a(new c.d.a.s.g_2().s0(new c.d.a.o.r.d.i(), new z(8)))
                .G0(iv);

        helper.i(R.id.tvName, item.getName());
        // Long division drops the remainder: 125900 shows as 125.
        helper.i(R.id.tvDuration, CommonUtils.convertLongTime(item.getDuration() / 1000));
        helper.i(R.id.tvSize, CommonUtils.convertFileSize(item.getSize()));
        helper.i(R.id.tvDate, DateUtil.getString(item.getDate(), "yyyy-MM-dd"));
    }
}
