/*
 * Lists local files with a title, a size and a timestamp, and picks a type icon from the file
 * name. FileFormatUtil maps the title to a format code, and the switch loads the matching drawable
 * through Glide. Any code that has no case here gets the unknown-format icon. Clicks on the menu
 * view go to the adapter's item-child click listener.
 */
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
        // new Date(long) reads getTime as epoch milliseconds. The result is shown to the minute on
        // a 24-hour clock.
        String time = DateUtil.getString(new Date(item.getTime()), "yyyy/MM/dd HH:mm");
        // Size and time share one text view, separated by two spaces.
        helper.setText(R.id.tvSize,CommonUtils.convertBytesToCapacity(item.getSize())+"  "+time);
        helper.addOnClickListener(R.id.menu);
        ImageView icon = helper.getView(R.id.icon);
        // icon chosen by file format code
        switch (FileFormatUtil.getFileFormat(item.getTitle())) {
            case FileFormatUtil.PNG:
                Glide.with(mContext).load(R.drawable.ic_format_png).into(icon);
                break;
            case FileFormatUtil.GIF:
                Glide.with(mContext).load(R.drawable.ic_format_gif).into(icon);
                break;
            case FileFormatUtil.DOC:
                Glide.with(mContext).load(R.drawable.ic_format_doc).into(icon);
                break;
            case FileFormatUtil.PDF:
                Glide.with(mContext).load(R.drawable.ic_format_pdf).into(icon);
                break;
            case FileFormatUtil.TXT:
                Glide.with(mContext).load(R.drawable.ic_format_txt).into(icon);
                break;
            case FileFormatUtil.XLSX:
                Glide.with(mContext).load(R.drawable.ic_format_excel).into(icon);
                break;
            case FileFormatUtil.PPT:
                Glide.with(mContext).load(R.drawable.ic_format_ppt).into(icon);
                break;
            case FileFormatUtil.RAR:
                Glide.with(mContext).load(R.drawable.ic_format_rar).into(icon);
                break;
            case FileFormatUtil.ZIP:
                Glide.with(mContext).load(R.drawable.ic_format_zip).into(icon);
                break;
            case FileFormatUtil.MUSIC:
                Glide.with(mContext).load(R.drawable.ic_format_music).into(icon);
                break;
            case FileFormatUtil.VIDEO:
                Glide.with(mContext).load(R.drawable.ic_format_video).into(icon);
                break;
            case FileFormatUtil.IMAGE:
                Glide.with(mContext).load(R.drawable.ic_format_pic).into(icon);
                break;
            // Every path through the switch loads a drawable, so a reused row never keeps the
            // previous row's icon.
            default:
                Glide.with(mContext).load(R.drawable.ic_format_unknown).into(icon);
        }
    }
}
