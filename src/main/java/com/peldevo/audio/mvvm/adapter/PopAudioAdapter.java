/*
 * Lists audio path strings by file name, with a numbered index and a remove button whose clicks go
 * to the item-child click listener.
 */
package com.peldevo.audio.mvvm.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevo.audio.R;

import java.util.List;

public class PopAudioAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public PopAudioAdapter(@Nullable List<String> data) {
        super(R.layout.item_listview_audios_play, data);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        helper.setIsRecyclable(false);
        // Keeps the text after the last slash, so "/music/a.mp3" gives "a.mp3". With no slash,
        // lastIndexOf returns -1, so the whole string is shown.
        helper.setText(R.id.tvName, item.substring(item.lastIndexOf("/") + 1));
        // The expression is evaluated left to right, so position 1 adds to 2 before the dot is
        // appended, giving "2.".
        helper.setText(R.id.tvIndex, helper.getPosition() + 1 + ".");
        helper.addOnClickListener(R.id.ivAudioRemove);

    }
}
