/*
 * Adapts a list of items with one row layout for RecyclerView, placing fixed header views before
 * the data rows and footer views after them. Each header and footer view has its own negative view
 * type, so it gets a holder of its own and is never bound. Data rows all share type 0 and go
 * through onBindData with the position shifted past the headers.
 */
package com.dralalia.xldutils.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dralalia.xldutils.adapter.holder.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 一种布局的数据列表适配器，数据行前后可以有固定的头部视图和尾部视图（由子类开放）。
 * 点击数据行时回调 OnItemClickListener，position 为数据下标。
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    /**
     * Header i gets MIN_VALUE + 2i and footer j gets MIN_VALUE + 1 + 2j. The parity of the offset
     * from MIN_VALUE tells them apart, and every fixed view has a distinct negative type.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    protected List<T> data;
    private final int itemLayoutId;
    private OnItemClickListener onItemClickListener;
    private final List<View> headerViews = new ArrayList<>();
    private final List<View> footerViews = new ArrayList<>();

    public BaseAdapter(List<T> data, int itemLayoutId) {
        // A null list becomes an empty one, so counting and binding never see null.
        this.data = data != null ? data : new ArrayList<T>();
        this.itemLayoutId = itemLayoutId;
    }

    /** 绑定第 position 条数据 */
    public abstract void onBindData(int position, T item, ViewHolder holder);

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /** 数据行数（不含头尾） */
    public int getDataCount() {
        return data.size();
    }

    protected void addHeader(View view) {
        headerViews.add(view);
        notifyDataSetChanged();
    }

    protected void addFooter(View view) {
        footerViews.add(view);
        notifyDataSetChanged();
    }

    protected void replaceFooter(View view) {
        footerViews.clear();
        if (view != null) {
            footerViews.add(view);
        }
        notifyDataSetChanged();
    }

    protected int getHeaderCount() {
        return headerViews.size();
    }

    @Override
    public int getItemCount() {
        return headerViews.size() + getDataCount() + footerViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example with 2 headers, 3 data rows and 1 footer: positions 0 and 1 give MIN_VALUE and
        // MIN_VALUE + 2, and positions 2 to 4 give 0. Position 5 has footerIndex 0 and gives
        // MIN_VALUE + 1.
        if (position < headerViews.size()) {
            return TYPE_HEADER + 2 * position;
        }
        int footerIndex = position - headerViews.size() - getDataCount();
        if (footerIndex >= 0) {
            return TYPE_FOOTER + 2 * footerIndex;
        }
        return 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType < 0) {
            // 头尾视图：类型里带着它的下标（偶数差为头，奇数差为尾）
            int offset = viewType - TYPE_HEADER;
            // In that example offset 1 is odd, so it maps to footer (1 - 1) / 2 = 0; offset 2 is
            // even and maps to header 1.
            View fixed = offset % 2 == 0 ? headerViews.get(offset / 2) : footerViews.get((offset - 1) / 2);
            return new ViewHolder(wrap(fixed, parent));
        }
        View itemView = LayoutInflater.from(parent.getContext()).inflate(itemLayoutId, parent, false);
        final ViewHolder holder = new ViewHolder(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The range check drops NO_POSITION (-1) and any position that no longer falls on
                // a data row.
                int position = holder.getAdapterPosition() - headerViews.size();
                if (onItemClickListener != null && position >= 0 && position < getDataCount()) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
        return holder;
    }

    /** 头尾视图放进一个容器里，以便同一视图在重建列表时换到新的父布局下 */
    private View wrap(View fixed, ViewGroup parent) {
        // A view cannot join a second parent, so it is detached from its previous container first.
        if (fixed.getParent() instanceof ViewGroup) {
            ((ViewGroup) fixed.getParent()).removeView(fixed);
        }
        FrameLayout container = new FrameLayout(parent.getContext());
        container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        container.addView(fixed);
        return container;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Header and footer holders already contain their view, so binding skips them.
        if (getItemViewType(position) < 0) {
            return;
        }
        // With 2 headers, position 3 binds data index 1.
        int dataPosition = position - headerViews.size();
        onBindData(dataPosition, data.get(dataPosition), holder);
    }

    /** 数据行点击 */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
