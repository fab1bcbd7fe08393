/*
 * Shows vehicle brands, one TextView each, and tracks a single highlighted position. A click
 * records the adapter position, redraws every row, then forwards the click. setData and
 * clearSelection both reset the highlight to none (-1).
 */
package com.garbenor.slcxsj.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garbenor.app.R;
import com.garbenor.slcxsj.entity.VehicleType;
import com.dralalia.xldutils.adapter.BaseAdapter;

import java.util.List;

/**
 * 车辆品牌列表. 点中的品牌高亮, 直到 clearSelection (车型抽屉关闭时).
 */
public class BrandAdapter extends RecyclerView.Adapter<BrandAdapter.ViewHolder> {

    private List<VehicleType> brands;
    private BaseAdapter.OnItemClickListener onItemClickListener;
    /**
     * -1 means no row is highlighted, since no valid position equals it.
     */
    private int selectedPosition = -1;

    public void setData(List<VehicleType> brands) {
        this.brands = brands;
        // Positions in a new list no longer match the old highlight, so it is reset before the
        // redraw.
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(BaseAdapter.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * 取消品牌高亮
     */
    public void clearSelection() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_brand, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.brandView.setText(brands.get(position).getName());
        boolean selected = position == selectedPosition;
        // Every bind sets both colors, so a recycled view that was highlighted goes back to white
        // with dark text.
        holder.brandView.setBackgroundColor(selected ? Color.parseColor("#FFF3E0") : Color.WHITE);
        holder.brandView.setTextColor(selected ? Color.parseColor("#FF8C00") : Color.parseColor("#333333"));
    }

    @Override
    public int getItemCount() {
        return brands == null ? 0 : brands.size();
    }

    /**
     * Inner, not static, so the click handler can write selectedPosition and call the adapter's
     * notify.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView brandView;

        public ViewHolder(View view) {
            super(view);
            brandView = view.findViewById(R.id.tv_brand);
            view.setOnClickListener(v -> onItemClick(v));
        }

        private void onItemClick(View view) {
            int position = getAdapterPosition();
            // NO_POSITION comes up while the holder is being removed or before a pending data
            // change is laid out; such clicks are ignored so no stale index is stored.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            selectedPosition = position;
            // A full refresh redraws both the previously highlighted row and the new one.
            notifyDataSetChanged();
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(view, position);
            }
        }
    }
}
