/*
 * Lists audio files with name, duration, size, date and a row number, and shows either a play
 * animation or a disabled icon depending on the item's play flag. A public viewMode, set through
 * setViewMode, decides whether the remove checkbox is hidden. The mode must be set before rows are
 * bound, because convert reads it at bind time.
 */
package com.peldevo.audio.mvvm.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevo.audio.R;
import com.peldevo.audio.bean.AudioBean;
import com.peldevo.audio.utils.CommonUtils;
import com.peldevo.audio.utils.DateUtil;

import java.util.List;

public class LocalAudioAdapter extends BaseQuickAdapter<AudioBean, BaseViewHolder> {
    /**
     * Read only in convert, so a new value affects only rows bound after the change. Rows already
     * on screen keep their old state until they are bound again.
     */
    public int viewMode;

    public LocalAudioAdapter(@Nullable List<AudioBean> data) {
        super(R.layout.item_adapter_audios, data);
    }

    @Override
    public void convert(BaseViewHolder helper, AudioBean item) {
        // Holders are kept out of the recycle pool, so each row keeps the view state set here.
        helper.setIsRecyclable(false);

        LottieAnimationView lottieAnimationView = helper.getView(R.id.lottie_play);
        ImageView ivDisable = helper.getView(R.id.ivDisable);
        // Clicks on these three child views are delivered to the adapter's item-child click
        // listener.
        helper.addOnClickListener(R.id.lottie_play);
        helper.addOnClickListener(R.id.ivDisable);
        helper.addOnClickListener(R.id.cbAudioRemove);


        if (item.isPlay()) {
            lottieAnimationView.setVisibility(View.VISIBLE);
            ivDisable.setVisibility(View.GONE);
        } else {
            lottieAnimationView.setVisibility(View.GONE);
            ivDisable.setVisibility(View.VISIBLE);
        }

        helper.setText(R.id.tvName, item.getName());
        // Duration is divided by 1000 before conversion, so 125000 becomes 125.
        helper.setText(R.id.tvDuration, CommonUtils.convertLongTime(item.getDuration() / 1000));
        helper.setText(R.id.tvSize, CommonUtils.convertFileSize(item.getSize()));
        helper.setText(R.id.tvDate, DateUtil.getString(item.getDate(), "yyyy-MM-dd"));
        // Positions start at zero, so the first row shows 1.
        helper.setText(R.id.tvIndex, "" + (helper.getPosition() + 1));

        // For these four mode values the remove checkbox is hidden. For any other mode it keeps
        // whatever visibility the layout gives it.
        if (viewMode == 24 || viewMode == 32 ||
                viewMode == 33 || viewMode == 25) {
            helper.getView(R.id.cbAudioRemove).setVisibility(View.GONE);
        }
    }

    public void setViewMode(int model) {
        this.viewMode = model;
    }
}
