/*
 * Shows a list of car types in a RecyclerView, one item_car_brand_type row per bean with its name
 * in tv_type. setCarTypes replaces the whole list and redraws every row, and setListener supplies
 * the callback that bindItem attaches to each row, so a tap reports that row's bean through
 * ResultListener.onResult. The list may stay null, which shows no rows.
 */
package com.garbenor.slcxsj.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garbenor.app.R;
import com.garbenor.slcxsj.entity.VehicleType;
import com.garbenor.slcxsj.listener.ResultListener;

import java.util.List;

/**
 * car type adapter
 */
public class CarTypeAdapter extends RecyclerView.Adapter {

    private List<VehicleType.CarTypesBean> carTypes;
    private ResultListener<VehicleType.CarTypesBean> listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only CarTypeViewHolder instances.
        bindItem((CarTypeViewHolder) holder, position);
    }


    public void setListener(ResultListener<VehicleType.CarTypesBean> listener) {
        this.listener = listener;
    }

    public void setCarTypes(List<VehicleType.CarTypesBean> carTypes) {
        this.carTypes = carTypes;
        notifyDataSetChanged();
    }


    @Override
    public CarTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CarTypeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_brand_type, parent, false));
    }


    /**
     * position indexes carTypes directly, so it must lie in 0..getItemCount()-1. The lambda
     * captures this bind's bean, so a tap reports the bean the row showed when it was bound.
     */
    public void bindItem(CarTypeViewHolder holder, int position) {
        VehicleType.CarTypesBean bean = carTypes.get(position);
        holder.typeView.setText(bean.getName());
        // With no listener set, no click handler is attached at bind time.
        if (listener != null) {
            holder.itemView.setOnClickListener(v -> onItemClicked(bean, v));
        }
    }

    private void onItemClicked(VehicleType.CarTypesBean bean, View view) {
        listener.onResult(bean);
    }

    @Override
    public int getItemCount() {
        return carTypes == null ? 0 : carTypes.size();
    }

    public class CarTypeViewHolder extends RecyclerView.ViewHolder {
        TextView typeView;

        public CarTypeViewHolder(View view) {
            super(view);
            typeView = view.findViewById(R.id.tv_type);
        }
    }
}
