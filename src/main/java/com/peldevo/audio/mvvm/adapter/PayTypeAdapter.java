/*
 * Shows membership price options from a VipType list and reports row taps to a single listener.
 * onCreateViewHolder makes the adapter itself the click handler for each row. onBindViewHolder
 * fills the row and stores its position as the row view's tag. onClick reads that tag back to tell
 * the listener which row was tapped.
 */
package com.peldevo.audio.mvvm.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ObjectUtils;
import com.peldevo.audio.R;
import com.peldevo.audio.bean.VipType;

import java.util.List;

public class PayTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * This is the same list object passed to the constructor, and setItems changes it in place.
     */
    public List<VipType> items;


    public OnItemClickListener itemClickListener = null;

    public PayTypeAdapter(List<VipType> items, Activity activity) {
        this.items = items;
    }

    /**
     * Empties and refills the held list instead of replacing it, so any other holder of that list
     * sees the new contents. It then redraws every row.
     */
    public void setItems(List<VipType> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((VipViewHolder) holder).bind(position);
        // The tag is refreshed on every bind, so a reused row view reports its current position to
        // onClick.
        holder.itemView.setTag(position);
    }

    @Override
    public void onClick(View view) {
        // Taps are ignored while no listener is set.
        if (ObjectUtils.isNotEmpty(itemClickListener)) {
            // The tag must be the Integer stored during binding; unboxing it gives the row
            // position.
            itemClickListener.onItemClick(view, (Integer) view.getTag());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_vip_type, viewGroup, false);
        // The adapter is the one listener for all rows; the tag set in onBindViewHolder tells the
        // rows apart.
        v.setOnClickListener(this);
        return new VipViewHolder(v);
    }

    public class VipViewHolder extends RecyclerView.ViewHolder {
        public TextView moneyView;
        public TextView nameView;
        public TextView remarkView;

        public VipViewHolder(View view) {
            super(view);
            moneyView = view.findViewById(R.id.tv_price_day);
            nameView = view.findViewById(R.id.name);
            remarkView = view.findViewById(R.id.remark);
        }

        /**
         * The remark is the struck-through price. Both prices get a ￥ prefix.
         */
        public void bind(int position) {
            remarkView.getPaint()
                    .setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间横线

            // Reads the outer adapter's list through the static helper. The helper returns a raw
            // List, so each entry is cast to VipType.
            VipType vipType = (VipType) getItems(PayTypeAdapter.this).get(position);

            nameView.setText(vipType.getName());
            moneyView.setText("￥" + vipType.getMoney());
            remarkView.setText("￥" + vipType.getRemark1());
        }

    }

    public static List getItems(PayTypeAdapter payTypeAdapter) {
        return payTypeAdapter.items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
