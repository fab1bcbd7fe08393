/*
 * Lists income entries as rows showing a formatted time and an amount. setIncomeDetails replaces
 * the list and refreshes it, and getDataCount reports its size, which is zero while the list is
 * unset. Data rows are inflated from item_income_detai and filled by bindIncomeDetail. No click
 * handling is wired for these rows.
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
import com.garbenor.slcxsj.entity.IncomeDetail;
import com.dralalia.xldutils.utils.TimeUtils;

import java.util.List;

public class IncomeDetailAdapter extends BaseListAdapter {

    private List<IncomeDetail> incomeDetails;


    public void setIncomeDetails(List<IncomeDetail> incomeDetails) {
        this.incomeDetails = incomeDetails;
        notifyDataSetChanged();
    }

    @Override
    public int getEmptyLayoutId() {
        return R.layout.item_no_data;
    }

    @Override
    public int getLoadMoreLayoutId() {
        return R.layout.item_load_more;
    }

    @Override
    public ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_income_detai, parent, false));
    }

    @Override
    public void onBindDataViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindIncomeDetail((ViewHolder) holder, position);
    }

    @Override
    public int getDataCount() {
        return incomeDetails == null ? 0 : incomeDetails.size();
    }

    public void bindIncomeDetail(ViewHolder holder, int position) {
        // position must be below getDataCount, because the entry is read straight from the list.
        IncomeDetail incomeDetail = incomeDetails.get(position);
        holder.mTvTime.setText(TimeUtils.formatDateTime(incomeDetail.getAddTime()));
        // The amount is prefixed with the yuan sign and a space, so a driver money whose string
        // form is 12.5 shows as "￥ 12.5".
        holder.mTvMoney.setText("￥ " + incomeDetail.getDriverMoney());
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_money)
        TextView mTvMoney;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

    }
}
