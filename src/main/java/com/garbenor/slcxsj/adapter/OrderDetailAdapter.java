/*
 * Lists OrderFinish.TakeListBean entries as BaseListAdapter data rows, each showing a start name,
 * an end name and a formatted date-time. setOrders swaps the list and refreshes the view.
 * getDataCount reports the list size and treats null as zero. getEmptyLayoutId supplies
 * item_no_data as the layout used for the empty case.
 */
package com.garbenor.slcxsj.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garbenor.app.R;
import com.garbenor.slcxsj.entity.OrderFinish;
import com.dralalia.xldutils.utils.TimeUtils;

import java.util.List;

public class OrderDetailAdapter extends BaseListAdapter {


    private List<OrderFinish.TakeListBean> orders;

    @Override
    public void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateDataViewHolder creates only this adapter's ViewHolder.
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public int getEmptyLayoutId() {
        return R.layout.item_no_data;
    }


    public void setOrders(List<OrderFinish.TakeListBean> orders) {
        this.orders = orders;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_detail, parent, false));
    }


    /**
     * position indexes orders directly, so it must be a data position in 0..getDataCount()-1.
     */
    public void bindItem(ViewHolder holder, int position) {
        OrderFinish.TakeListBean bean = orders.get(position);
        holder.mTvFirstAddress.setText(bean.getStarName());
        holder.mTvEndAddress.setText(bean.getEndName());
        // mTvTimePeople receives only the date-time formatted from getTime.
        holder.mTvTimePeople.setText(TimeUtils.formatDateTime(bean.getTime()));
    }

    @Override
    public int getDataCount() {
        return orders == null ? 0 : orders.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_time_people)
        TextView mTvTimePeople;
        @BindView(R.id.tv_first_address)
        TextView mTvFirstAddress;
        @BindView(R.id.tv_end_address)
        TextView mTvEndAddress;

        public ViewHolder(View view) {
            super(view);
            // This fills the three @BindView fields from the inflated row, and it must run before
            // bindItem reads them.
            ButterKnife.bind(this, view);
        }
    }
}
