/*
 * Shows FormatBean entries as rows with a name and a marker image that appears only for the
 * selected entry.
 */
package com.peldevo.audio.mvvm.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevo.audio.R;
import com.peldevo.audio.bean.FormatBean;

import java.util.List;

public class FilterItemAdapter extends BaseQuickAdapter<FormatBean, BaseViewHolder> {
    public FilterItemAdapter(@Nullable List<FormatBean> data) {
        super(R.layout.item_listview_format, data);
    }

    @Override
    public void convert(BaseViewHolder helper, FormatBean item) {
        ImageView ivSelect = helper.getView(R.id.ivCover);
        // Both branches set visibility because RecyclerView reuses row views. Setting only VISIBLE
        // would leave the marker showing on a reused row whose new item is unselected.
        if (item.isSelected()) {
            ivSelect.setVisibility(View.VISIBLE);
        } else {
            ivSelect.setVisibility(View.GONE);
        }

        helper.setText(R.id.text, item.getName());

    }
}
