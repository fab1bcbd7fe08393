/*
 * Lists subsidy detail records as BaseListAdapter data rows, each showing a date-time, an amount
 * with a ￥ prefix and a state label on a colored background. setDetails swaps the list and
 * refreshes the view, and getDataCount treats null as zero. The layout overrides supply
 * item_no_data for the empty case and item_load_more for the load-more row.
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
import com.garbenor.slcxsj.entity.SubsidyDetail;
import com.dralalia.xldutils.utils.TimeUtils;

import java.util.List;

public class SubsidyDetailAdapter extends BaseListAdapter {


    private List<SubsidyDetail> details;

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


    public void setDetails(List<SubsidyDetail> details) {
        this.details = details;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        // This uses the same item_withdraw_detai layout as WithdrawDetailAdapter, so both adapters
        // rely on the ids tv_time, tv_money and tv_state in it.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_withdraw_detai, parent, false));
    }


    /**
     * position indexes details directly, so it must be a data position in 0..getDataCount()-1.
     */
    public void bindItem(ViewHolder holder, int position) {
        SubsidyDetail detail = details.get(position);
        holder.mTvTime.setText(TimeUtils.formatDateTime(detail.getAddTime()));
        // The amount is "￥ " followed by String.valueOf, so a sumPrice of 12.5 shows as "￥ 12.5".
        holder.mTvMoney.setText("￥ " + String.valueOf(detail.getSumPrice()));
        int state = detail.getState();
        String stateStr;
        // color_dcdcdc is the default color, and only states 2 and 3 replace it.
        int color = ContextCompat.getColor(holder.mTvState.getContext(), R.color.color_dcdcdc);
        // State 3 shows 已驳回 on color_ffa9a9 and state 2 shows 已完成 on color_a5e594. Any other
        // value, such as 0, 1 or 4, falls to 处理中 on the default color.
        switch (state) {
            case 3:
                stateStr = "已驳回";
                color = ContextCompat.getColor(holder.mTvState.getContext(), R.color.color_ffa9a9);
                break;
            case 2:
                stateStr = "已完成";
                color = ContextCompat.getColor(holder.mTvState.getContext(), R.color.color_a5e594);
                break;
            default:
                stateStr = "处理中";
                break;
        }
        // The background and the text are both set on every bind, so a recycled row never keeps an
        // earlier state's color.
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
