/*
 * Binds a caller-owned list of orders as items showing a portrait, loaded by Fresco from the head
 * URL, and a name, and highlights the item at selectedIndex. Clicks are only forwarded with their
 * adapter position. The adapter never changes selectedIndex itself, so the caller must update it
 * and call notifyDataSetChanged for the highlight to move.
 */
package com.garbenor.slcxsj.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garbenor.app.R;
import com.garbenor.slcxsj.entity.DrivingOrder;
import com.dralalia.xldutils.adapter.BaseAdapter;

import java.util.List;

/**
 * 接乘界面的横向乘客条: 每个订单一项 (头像, 名字), selectedIndex 指向的一项 (当前服务的订单) 高亮.
 * 列表由调用者持有, 改动后调用 notifyDataSetChanged.
 */
public class PassengerAdapter extends RecyclerView.Adapter<PassengerAdapter.ViewHolder> {

    /**
     * 高亮的位置, 由调用者设置
     */
    public int selectedIndex = 0;

    /**
     * Kept by reference, so the caller's edits appear after a notify.
     */
    private final List<DrivingOrder> orders;
    private BaseAdapter.OnItemClickListener onItemClickListener;

    public PassengerAdapter(List<DrivingOrder> orders) {
        this.orders = orders;
    }

    public void setOnItemClickListener(BaseAdapter.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_work_passenger, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DrivingOrder order = orders.get(position);
        holder.portraitView.setImageURI(order.getHeadUrl());
        holder.nameView.setText(order.getName());
        boolean selected = position == selectedIndex;
        // Background and text color are set on every bind so recycled views lose an old highlight;
        // unselected items get a transparent background.
        holder.itemView.setBackgroundColor(selected ? Color.parseColor("#FFE0B2") : Color.TRANSPARENT);
        holder.nameView.setTextColor(selected ? Color.parseColor("#FF8C00") : Color.parseColor("#333333"));
    }

    @Override
    public int getItemCount() {
        // A null list shows no items instead of failing.
        return orders == null ? 0 : orders.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView portraitView;
        TextView nameView;

        public ViewHolder(View view) {
            super(view);
            portraitView = view.findViewById(R.id.sdv_portrait);
            nameView = view.findViewById(R.id.tv_name);
            view.setOnClickListener(v -> onItemClick(v));
        }

        private void onItemClick(View view) {
            int position = getAdapterPosition();
            // Clicks are dropped when no listener is set or the position is NO_POSITION, for
            // example while the item is being removed.
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(view, position);
            }
        }
    }
}
