package com.peldevo.audio.mvvm.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;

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
    public void convert(BaseViewHolder helper, MusicBean item) {
        helper.setText(R.id.tvName,item.getTitle());
        // getTime() is passed to new Date(long), so it is read as epoch milliseconds.
        String time = DateUtil.getString(new Date(item.getTime()), "yyyy/MM/dd HH:mm");
        // Size and date share one line, separated by two spaces.
        helper.setText(R.id.tvSize,CommonUtils.convertBytesToCapacity(item.getSize())+"  "+time);
        helper.addOnClickListener(R.id.menu);
        // Every branch below loads an icon, so a reused row never shows the previous item's image.
        ImageView icon = helper.getView(R.id.icon);
        // icon chosen by file format code
        switch (FileFormatUtil.getFileFormat(item.getTitle())) {
            case 2:
                Glide.with(mContext).load(2131230969).into(icon);
                break;
            case 3:
                Glide.with(mContext).load(2131230965).into(icon);
                break;
            case 4:
                Glide.with(mContext).load(2131230963).into(icon);
                break;
            case 5:
                Glide.with(mContext).load(2131230967).into(icon);
                break;
            case 6:
                Glide.with(mContext).load(2131230972).into(icon);
                break;
            case 8:
                Glide.with(mContext).load(2131230964).into(icon);
                break;
            case 17:
                Glide.with(mContext).load(2131230970).into(icon);
                break;
            case 18:
                Glide.with(mContext).load(2131230971).into(icon);
                break;
            case 19:
                Glide.with(mContext).load(2131230975).into(icon);
                break;
            case 21:
                Glide.with(mContext).load(2131230966).into(icon);
                break;
            case 22:
                Glide.with(mContext).load(2131230974).into(icon);
                break;
            case 23:
                Glide.with(mContext).load(2131230968).into(icon);
                break;
            // Any format code without its own case, including unknown or negative values, falls
            // back to one shared icon.
            default:
                Glide.with(mContext).load(2131230973).into(icon);
        }
    }
}
