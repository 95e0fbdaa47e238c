package com.peldevo.audio.mvvm.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import c.d.a.b;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevo.audio.R;
import com.peldevo.audio.bean.MusicBean;
import com.peldevo.audio.utils.CommonUtils;
import com.peldevo.audio.utils.DateUtil;
import com.peldevo.audio.utils.FileFormatUtil;

import java.util.Date;
import java.util.List;

public class LocalMusicAdapter extends BaseQuickAdapter<MusicBean,BaseViewHolder> {
    public LocalMusicAdapter(@Nullable List<MusicBean> data) {
        super(R.layout.item_list_local_audio,data);
    }

    @Override
    public void j(BaseViewHolder helper, MusicBean item) {
        helper.i(R.id.tvName,item.getTitle());
        // getTime() is passed to new Date(long), so it is read as epoch milliseconds.
        String time = DateUtil.getString(new Date(item.getTime()), "yyyy/MM/dd HH:mm");
        // Size and date share one line, separated by two spaces.
        helper.i(R.id.tvSize,CommonUtils.convertBytesToCapacity(item.getSize())+"  "+time);
        helper.c(R.id.menu);
        // Every branch below loads an icon, so a reused row never shows the previous item's image.
        ImageView icon = helper.getView(R.id.icon);
        // icon chosen by file format code
        switch (FileFormatUtil.getFileFormat(item.getTitle())) {
            case 2:
                b.t(w).r(2131230969).G0(icon);
                break;
            case 3:
                b.t(w).r(2131230965).G0(icon);
                break;
            case 4:
                b.t(w).r(2131230963).G0(icon);
                break;
            case 5:
                b.t(w).r(2131230967).G0(icon);
                break;
            case 6:
                b.t(w).r(2131230972).G0(icon);
                break;
            case 8:
                b.t(w).r(2131230964).G0(icon);
                break;
            case 17:
                b.t(w).r(2131230970).G0(icon);
                break;
            case 18:
                b.t(w).r(2131230971).G0(icon);
                break;
            case 19:
                b.t(w).r(2131230975).G0(icon);
                break;
            case 21:
                b.t(w).r(2131230966).G0(icon);
                break;
            case 22:
                b.t(w).r(2131230974).G0(icon);
                break;
            case 23:
                b.t(w).r(2131230968).G0(icon);
                break;
            // Any format code without its own case, including unknown or negative values, falls
            // back to one shared icon.
            default:
                b.t(w).r(2131230973).G0(icon);
        }
    }
}
