/*
 * Binds a list of CommandBean items to rows of item_listview_command and shows each item's text in
 * tvName; BaseQuickAdapter inflates the layout and calls convert for each row it binds.
 */
package com.peldevo.audio.mvvm.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevo.audio.R;
import com.peldevo.audio.bean.CommandBean;

import java.util.List;

public class CommandAdapter extends BaseQuickAdapter<CommandBean, BaseViewHolder> {
    public CommandAdapter(@Nullable List<CommandBean> data) {
        super(R.layout.item_listview_command, data);
    }

    @Override
    public void convert(BaseViewHolder helper, CommandBean item) {
        helper.setText(R.id.tvName, item.getText());
    }
}
