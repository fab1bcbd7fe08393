/*
 * Binds a caller-owned list of orders into four text fields: type name, time, state and route. The
 * type code selects the type label, the state wording variant and whether a line name replaces the
 * start-to-end route. Clicks are forwarded with their adapter position.
 */
package com.garbenor.slcxsj.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garbenor.app.R;
import com.garbenor.slcxsj.entity.Order;
import com.dralalia.xldutils.adapter.BaseAdapter;
import com.dralalia.xldutils.utils.TimeUtils;

import java.util.List;

/**
 * 首页的近期订单: 类型, 出发时间, 状态和路线. 列表由调用者持有, 改动后调用 notifyDataSetChanged.
 */
public class RecentOrderAdapter extends RecyclerView.Adapter<RecentOrderAdapter.ViewHolder> {

    /**
     * Indexed by order type. Slot 0 is never shown, because binding only indexes codes 1 to 5.
     */
    private static final String[] TYPE_NAMES = {"", "拼车", "包车", "接机", "送机", "出租车"};

    private final List<Order> orders;
    private BaseAdapter.OnItemClickListener onItemClickListener;

    public RecentOrderAdapter(List<Order> orders) {
        this.orders = orders;
    }

    public void setOnItemClickListener(BaseAdapter.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recent_order, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Order order = orders.get(position);
        int type = order.getType();
        // Example: type 3 gives "接机"; type 0 or 9 gives "订单".
        holder.typeView.setText(type > 0 && type < TYPE_NAMES.length ? TYPE_NAMES[type] : "订单");
        // Uses the first time when it is positive, otherwise the add time. For example, firstTime
        // 0 falls back to addTime.
        holder.timeView.setText(TimeUtils.formatDateTime(order.getFirstTime() > 0 ? order.getFirstTime() : order.getAddTime()));
        // The flag is false only for type 2, so type 2 orders get the second wording in states 2
        // to 5. For example, state 3 shows "等待上车", while other types show "服务中".
        holder.stateView.setText(getStateText(order.getState(), type != 2));
        // A type 1 order with a non-empty line name shows that name. Every other order shows start
        // → end with null ends as empty strings, so an order with only end "B" shows " → B".
        if (type == 1 && !TextUtils.isEmpty(order.getLineName())) {
            holder.routeView.setText(order.getLineName());
        } else {
            holder.routeView.setText(String.format("%s → %s",
                    order.getStarLocation() == null ? "" : order.getStarLocation(),
                    order.getEndLocation() == null ? "" : order.getEndLocation()));
        }
    }

    /**
     * 与订单列表 (OrderAdapter) 相同的状态文字
     */
    private String getStateText(int state, boolean isPackageCar) {
        // States 1 and 6 ignore the flag; any state outside 1 to 6, such as 0, a negative value or
        // 7 and up, is "已取消".
        switch (state) {
            case 1:
                return "客户待支付";
            case 2:
                return isPackageCar ? "待接乘客" : "待服务";
            case 3:
                return isPackageCar ? "服务中" : "等待上车";
            case 4:
                return isPackageCar ? "服务中" : "乘坐中";
            case 5:
                return isPackageCar ? "已完成" : "已到达";
            case 6:
                return "已完成";
            default:
                return "已取消";
        }
    }

    @Override
    public int getItemCount() {
        return orders == null ? 0 : orders.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView typeView;
        TextView timeView;
        TextView stateView;
        TextView routeView;

        public ViewHolder(View view) {
            super(view);
            typeView = view.findViewById(R.id.tv_order_type);
            timeView = view.findViewById(R.id.tv_time);
            stateView = view.findViewById(R.id.tv_state);
            routeView = view.findViewById(R.id.tv_route);
            view.setOnClickListener(v -> onItemClick(v));
        }

        private void onItemClick(View view) {
            int position = getAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(view, position);
            }
        }
    }
}
