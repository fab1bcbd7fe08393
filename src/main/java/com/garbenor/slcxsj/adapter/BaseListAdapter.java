/*
 * Lays out a paged RecyclerView list as data rows plus at most one extra row. The extra row is a
 * single empty-hint row when there is no data, or a trailing load-more row when data exists and
 * more may follow. getItemCount and getItemViewType both derive the layout from getDataCount,
 * noMore and the two layout ids, so they stay consistent. Binding the load-more row raises the
 * loading flag and posts onLoadMore. A full data-set notification, an insertion or setNoMore
 * clears the flag, so the callback fires once per requested page.
 */
package com.garbenor.slcxsj.adapter;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 分页列表的适配器基类: 数据行, 没有数据时的一行空提示, 以及数据之后的一行"加载更多".
 * "加载更多"行显示出来 (被绑定) 时回调 AdapterItemCallback.onLoadMore(), 直到调用者告知没有更多数据.
 * <p>
 * 子类实现 getDataCount / onCreateDataViewHolder / onBindDataViewHolder,
 * 可覆盖 getEmptyLayoutId / getLoadMoreLayoutId; 布局返回 0 表示不显示该行.
 */
public abstract class BaseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 加载更多的回调
     */
    public interface AdapterItemCallback {
        void onLoadMore();
    }

    /**
     * Negative ids keep the two extra rows apart from data types; any view type other than the two
     * negative ones is handed to onCreateDataViewHolder.
     */
    protected static final int TYPE_DATA = 0;
    protected static final int TYPE_EMPTY = -100;
    protected static final int TYPE_LOAD_MORE = -101;

    private AdapterItemCallback loadMoreCallback;
    /**
     * true: 没有更多数据, 不再显示加载更多行
     */
    private boolean noMore;
    /**
     * 已经回调过 onLoadMore, 数据回来 (notify / setNoMore) 之前不再重复回调
     */
    private boolean loading;

    public BaseListAdapter() {
        // Besides setNoMore, this observer is the only place loading drops back to false: a full
        // notifyDataSetChanged or an insertion means the requested page arrived, so the next bind
        // of the load-more row may ask again. Item changes or removals leave the flag raised.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                loading = false;
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                loading = false;
            }
        });
    }

    /**
     * 数据行数
     */
    public abstract int getDataCount();

    @LayoutRes
    public int getEmptyLayoutId() {
        return 0;
    }

    @LayoutRes
    public int getLoadMoreLayoutId() {
        return 0;
    }

    public abstract RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position);

    public void setOnLoadMoreListener(AdapterItemCallback callback) {
        this.loadMoreCallback = callback;
    }

    /**
     * @param noMore true 表示已经加载完, 隐藏加载更多行
     */
    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        this.loading = false;
    }

    private boolean showEmpty() {
        // The empty row appears only when there is no data and the subclass supplies a layout;
        // with id 0 the list simply has no rows.
        return getDataCount() == 0 && getEmptyLayoutId() != 0;
    }

    private boolean showLoadMore() {
        // Requires at least one data row, so an empty list never triggers onLoadMore on its own.
        return getDataCount() > 0 && !noMore && getLoadMoreLayoutId() != 0;
    }

    @Override
    public int getItemCount() {
        // Example: 0 data rows with an empty layout gives 1; 10 data rows, more pending and a
        // load-more layout gives 11; after setNoMore(true) it gives 10.
        if (showEmpty()) {
            return 1;
        }
        return getDataCount() + (showLoadMore() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (showEmpty()) {
            return TYPE_EMPTY;
        }
        // With no empty row shown, only position getDataCount() can reach here; in the 11-row
        // example, position 10 is the load-more row.
        if (position >= getDataCount()) {
            return TYPE_LOAD_MORE;
        }
        return TYPE_DATA;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) {
            return new SimpleHolder(LayoutInflater.from(parent.getContext()).inflate(getEmptyLayoutId(), parent, false));
        }
        if (viewType == TYPE_LOAD_MORE) {
            return new SimpleHolder(LayoutInflater.from(parent.getContext()).inflate(getLoadMoreLayoutId(), parent, false));
        }
        return onCreateDataViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_EMPTY) {
            // The empty-hint row has nothing to bind.
            return;
        }
        if (type == TYPE_LOAD_MORE) {
            // All three checks are needed so that rebinding the same row while scrolling, or after
            // noMore, does not request a second time.
            if (loadMoreCallback != null && !loading && !noMore) {
                loading = true;
                // Copied so the posted runnable calls the listener that was set at bind time, even
                // if setOnLoadMoreListener replaces it before the next frame.
                final AdapterItemCallback callback = loadMoreCallback;
                // 绑定发生在布局过程中, 回调里可能会刷新列表, 所以放到下一帧执行
                holder.itemView.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onLoadMore();
                    }
                });
            }
            return;
        }
        onBindDataViewHolder(holder, position);
    }

    /**
     * 空提示行和加载更多行的 ViewHolder
     */
    static class SimpleHolder extends RecyclerView.ViewHolder {
        SimpleHolder(View itemView) {
            super(itemView);
        }
    }
}
