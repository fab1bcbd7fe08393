/*
 * Lists orders as rows whose text, icons, colours and buttons depend on the order's type and
 * state. setOrders stores the list, getDataCount reports its size, and bindOrder fills each data
 * row. Type 2 changes the state labels and hides the people count, while type 5 shows start and
 * end locations instead of a line and a first address. Taps on the row, mTvLift and mTvRight all
 * go to one listener, and they are wired only if that listener was set before the holder was
 * built.
 */
package com.garbenor.slcxsj.adapter;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garbenor.app.R;
import com.garbenor.slcxsj.entity.Order;
import com.dralalia.xldutils.adapter.BaseAdapter;
import com.dralalia.xldutils.utils.TimeUtils;

import java.util.List;

public class OrderAdapter extends BaseListAdapter {

    private List<Order> orders;
    private BaseAdapter.OnItemClickListener clickListener;

    public void setClickListener(BaseAdapter.OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setOrders(List<Order> orders) {
        this.orders = orders;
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
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order, parent, false));
    }

    @Override
    public void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindOrder((ViewHolder) holder, position);
    }

    @Override
    public int getDataCount() {
        return orders == null ? 0 : orders.size();
    }

    public void bindOrder(ViewHolder holder, int position) {

        Order order = orders.get(position);

        // Every type except 2 gives true, for example 1 or 5.
        boolean isPackageCar = order.getType() != 2;

        holder.mTvOrderTime.setText(TimeUtils.formatFullTime(order.getAddTime()));
        holder.mTvState.setText(getStateText(order.getState(), isPackageCar));
        holder.mTvPeopleNumber.setVisibility(isPackageCar ? View.VISIBLE : View.GONE);


        // State 5, state 6 or any higher code offers deleting the record in a white style, and
        // earlier states offer the passenger action in yellow. For example, type 1 in state 3
        // shows "查看乘客" and type 2 in state 3 shows "联系乘客".
        if (order.getState() >= 5) {
            holder.mTvRight.setText("删除记录");
            holder.mTvRight.setBackgroundResource(R.drawable.shape_white_90_1);
            // The text colour is set on both branches because a recycled row may still carry the
            // other branch's colour.
            holder.mTvRight.setTextColor(ContextCompat.getColor(holder.mTvRight.getContext(), R.color.textColor));
        } else {

            holder.mTvRight.setText(order.getType() == 1 ? "查看乘客" : "联系乘客");
            holder.mTvRight.setBackgroundResource(R.drawable.shape_yellow_90_1);
            holder.mTvRight.setTextColor(Color.WHITE);
        }
        holder.mTvLift.setVisibility(canLift(order) ? View.VISIBLE : View.GONE);

        // Holders are recycled, and type 5 hides these two views below. They are made visible
        // again first so a reused row does not stay hidden; the passenger count stays hidden for
        // type 2, as set from isPackageCar above.
        holder.mTvPeopleNumber.setVisibility(isPackageCar ? View.VISIBLE : View.GONE);
        holder.mTvStartTime.setVisibility(View.VISIBLE);

        // The route and address icons are reset to the line and start icons before the type check,
        // because type 5 rows swap them and a recycled holder would otherwise keep the swap.
        holder.mTvRoute.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.xianlu, 0, 0, 0);
        holder.mTvFirstAddress.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.qidian, 0, 0, 0);
        // Types 1 to 4 show line name, first pickup address and passenger count. Type 5 shows start
        // and end locations with those two views hidden.
        if (order.getType() != 5) {
            holder.mTvRoute.setText("服务路线:" + order.getLineName());
            holder.mTvFirstAddress.setText("首接地址:" + order.getLocation());

            holder.mTvPeopleNumber.setText("拼车人数:" + order.getNum());

        } else {

            if (order.getType() == 5) {
                holder.mTvRoute.setText(order.getStarLocation());
                holder.mTvRoute.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.qidian, 0, 0, 0);
                holder.mTvFirstAddress.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.mudidi_xingzhong, 0, 0, 0);
                holder.mTvFirstAddress.setText(order.getEndLocation());
                holder.mTvPeopleNumber.setVisibility(View.GONE);
                holder.mTvStartTime.setVisibility(View.GONE);

            }

        }

        holder.mTvStartTime.setText(TimeUtils.formatDateTime(order.getFirstTime()));
        // State 2 highlights the start time in color_fb9a00, and every other state uses
        // color_666666.
        int color = ContextCompat.getColor(holder.mTvStartTime.getContext(), order.getState() == 2 ? R.color.color_fb9a00 : R.color.color_666666);
        holder.mTvStartTime.setTextColor(color);
    }

    /**
     * Lifting is offered only for types other than 2 and 5, in state 5 or 6, with seats left and
     * both flags equal to 1. For example, type 1 in state 6 with 2 seats left, isApply 1 and
     * isRefuse 1 gives true, and the same order with 0 seats gives false.
     */
    private boolean canLift(Order order) {
        return order.getType() != 2
                && order.getType() != 5
                && (order.getState() == 5 || order.getState() == 6)
                && order.getSurplusSeat() > 0 //剩余座位大于0
                && order.getIsApply() == 1 //可报名
                && order.getIsRefuse() == 1;
    }

    /**
     * Maps state codes 1 to 6 to labels, using the package-car wording where the two differ. Any
     * other code, including 0 or a negative value, is labelled cancelled. For example, state 2
     * gives "待接乘客" for type 1 and "待服务" for type 2.
     */
    private String getStateText(int state, boolean isPackageCar) {
        String text;
        switch (state) {
            case 1:
                text = "客户待支付";
                break;
            case 2:
                text = isPackageCar ? "待接乘客" : "待服务";
                break;
            case 3:
                text = isPackageCar ? "服务中" : "等待上车";
                break;
            case 4:
                text = isPackageCar ? "服务中" : "乘坐中";
                break;
            case 5:
                text = isPackageCar ? "已完成" : "已到达";
                break;
            case 6:
                text = isPackageCar ? "已完成" : "已完成";
                break;
            default:
                text = "已取消";
                break;
        }
        return text;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_order_time)
        TextView mTvOrderTime; //下单时间
        @BindView(R.id.tv_state)
        TextView mTvState; //状态
        @BindView(R.id.tv_route)
        TextView mTvRoute; //路线/起点
        @BindView(R.id.tv_first_address)
        TextView mTvFirstAddress; //首接地址/终点
        @BindView(R.id.tv_people_number)
        TextView mTvPeopleNumber; //人数
        @BindView(R.id.tv_start_time)
        TextView mTvStartTime; // 出发时间
        @BindView(R.id.tv_right)
        TextView mTvRight;
        @BindView(R.id.tv_lift)
        TextView mTvLift;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
            // The listener is read once here, so a holder built while it is null has no handlers
            // on the row, mTvLift or mTvRight.
            if (clickListener != null) {
                itemView.setOnClickListener(v -> onItemClick(v));
                mTvLift.setOnClickListener(v -> onLiftClick(v));
                mTvRight.setOnClickListener(v -> onRightClick(v));
            }
        }

        /**
         * All three handlers pass the clicked view and the adapter position to the same listener,
         * which can tell them apart only by the view. The position is -1 (NO_POSITION) if the row
         * was removed before the tap is handled.
         */
        final void onRightClick(View view) {
            clickListener.onItemClick(view, getAdapterPosition());
        }

        private void onLiftClick(View view) {
            clickListener.onItemClick(view, getAdapterPosition());

        }

        private void onItemClick(View view) {
            clickListener.onItemClick(view, getAdapterPosition());

        }
    }
}
