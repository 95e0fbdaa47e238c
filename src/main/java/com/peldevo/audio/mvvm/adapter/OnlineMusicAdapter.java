/*
 * Lists editor drafts (DraftInfo) by name, with a second line that joins a readable size and the
 * last update time. The static formatSize picks the byte unit. Clicks on the share view go to the
 * item-child click listener.
 */
package com.peldevo.audio.mvvm.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevo.audio.R;
import com.huawei.hms.audioeditor.ui.api.DraftInfo;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class OnlineMusicAdapter extends BaseQuickAdapter<DraftInfo,BaseViewHolder> {
    public SimpleDateFormat dateFormat;
    public OnlineMusicAdapter(@Nullable List<DraftInfo> data) {
        super(R.layout.item_list_audio_mix_project,data);
    }

    /**
     * The branch is chosen by whole units; the value is formatted with its fraction, so
     * 1,572,864 bytes is 1.5 MB.
     */
    public static String formatSize(long size) {
        DecimalFormat df = new DecimalFormat("###.02");
        // Sizes under 1024 bytes skip formatting and are returned as whole bytes, so 500 becomes
        // "500B".
        if (size / (1024 * 1024 * 1024) >= 1) {
            return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
        } else if ((size / (1024 * 1024)) >= 1) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        } else if ((size / 1024) >= 1) {
            return df.format(size / 1024.0) + "KB";
        } else {
            return size + "B";
        }
    }

    @Override
    public void convert(BaseViewHolder helper, DraftInfo item) {
        // A new formatter is built on every bind and replaces the one held in the public field.
        // Its pattern uses dots between date parts and a 24-hour clock.
        dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.CHINA);

        String size = formatSize(item.getDraftSize());

        helper.setText(R.id.title,item.getDraftName());
        helper.setText(R.id.info,size + " " + dateFormat.format(item.getDraftUpdateTime()));
        helper.addOnClickListener(R.id.share);
    }
}
