/*
 * Binds each driving order to an item_batch row through HeaderAdapter, filling in the portrait,
 * name, day, time, count, and the start and end place names. A row's checkbox is checked only when
 * its order is in selectedOrders, which other code changes directly because the list is public.
 */
package com.garbenor.slcxsj.adapter;

import android.widget.CheckBox;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garbenor.app.R;
import com.garbenor.slcxsj.entity.DrivingOrder;
import com.dralalia.xldutils.adapter.HeaderAdapter;
import com.dralalia.xldutils.adapter.holder.ViewHolder;
import com.dralalia.xldutils.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DrivingOrderBatchAdapter extends HeaderAdapter<DrivingOrder> {

    /**
     * Membership is tested with contains, so matching depends on DrivingOrder.equals.
     */
    public ArrayList<DrivingOrder> selectedOrders = new ArrayList<>();

    public DrivingOrderBatchAdapter(List<DrivingOrder> data) {
        super(data, R.layout.item_batch);
    }

    @Override
    public void onBindData(int pos, DrivingOrder order, ViewHolder holder) {
        SimpleDraweeView portrait = holder.getView(R.id.sdv_portrait);
        CheckBox cbChoose = holder.getView(R.id.checkbox);
        portrait.setImageURI(order.getHeadUrl());
        holder.setText(R.id.tv_name, order.getName());
        // formatDay is given the current time as a reference, so the day label depends on when the
        // row is bound.
        holder.setText(R.id.tv_day, TimeUtils.formatDay(order.getTakeTime(), System.currentTimeMillis()));
        holder.setText(R.id.tv_time, TimeUtils.formatTime(order.getTakeTime()));
        holder.setText(R.id.tv_num, String.format(Locale.CHINA, "%d", order.getNum()));
        holder.setText(R.id.tv_origin, order.getStarName());
        holder.setText(R.id.tv_terminal, order.getEndName());
        // Both branches set the checkbox, so a recycled row never keeps the previous order's
        // check.
        if (selectedOrders.contains(order)) {
            cbChoose.setChecked(true);
        } else {
            cbChoose.setChecked(false);
        }
    }

}
