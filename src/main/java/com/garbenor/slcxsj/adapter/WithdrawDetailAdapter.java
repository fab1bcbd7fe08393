/*
 * Lists withdrawal records as BaseListAdapter data rows, each showing a date-time, a ￥-prefixed
 * amount and a review-state label on a colored background. setDetails swaps the list and refreshes
 * the view, and getDataCount treats null as zero. The layout overrides supply item_no_data for the
 * empty case and item_load_more for the load-more row.
 */
package com.garbenor.slcxsj.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garbenor.app.R;
import com.garbenor.slcxsj.entity.WithdrawDetail;
import com.dralalia.xldutils.utils.TimeUtils;

import java.util.List;

public class WithdrawDetailAdapter extends BaseListAdapter {


    private List<WithdrawDetail> details;

    @Override
    public void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public int getEmptyLayoutId() {
        return R.layout.item_no_data;
    }

    @Override
    public int getLoadMoreLayoutId() {
        return R.layout.item_load_more;
    }


    public void setDetails(List<WithdrawDetail> details) {
        this.details = details;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        // This shares the item_withdraw_detai layout with SubsidyDetailAdapter, so a change to its
        // ids affects both adapters.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_withdraw_detai, parent, false));
    }


    /**
     * position indexes details directly, so it must be a data position in 0..getDataCount()-1.
     */
    public void bindItem(ViewHolder holder, int position) {
        WithdrawDetail detail = details.get(position);
        holder.mTvTime.setText(TimeUtils.formatDateTime(detail.getAddTime()));
        // The amount is "￥ " followed by String.valueOf(getMoney()), so a money value of 200 shows
        // as "￥ 200".
        holder.mTvMoney.setText("￥ " + String.valueOf(detail.getMoney()));
        int state = detail.getState();
        String stateStr;
        // color_dcdcdc is the default color, and only states 2 and 3 replace it.
        int color = ContextCompat.getColor(holder.mTvState.getContext(), R.color.color_dcdcdc);
        // State 3 shows 已驳回 on color_ffa9a9 and state 2 shows 已通过 on color_a5e594. Any other
        // value, such as 0, 1 or 5, shows 审核中 on the default color.
        switch (state) {
            case 3:
                stateStr = "已驳回";
                color = ContextCompat.getColor(holder.mTvState.getContext(), R.color.color_ffa9a9);
                break;
            case 2:
                stateStr = "已通过";
                color = ContextCompat.getColor(holder.mTvState.getContext(), R.color.color_a5e594);
                break;
            default:
                stateStr = "审核中";
                break;
        }
        // The color and the text are both set on every bind, so recycled rows drop the previous
        // state's look.
        holder.mTvState.setBackgroundColor(color);
        holder.mTvState.setText(stateStr);
    }

    @Override
    public int getDataCount() {
        return details == null ? 0 : details.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_money)
        TextView mTvMoney;
        @BindView(R.id.tv_state)
        TextView mTvState;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
