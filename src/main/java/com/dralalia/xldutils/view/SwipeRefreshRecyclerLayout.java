/*
 * Wraps a RecyclerView and a footer TextView in a vertical LinearLayout inside the
 * SwipeRefreshLayout. Pull-down gestures are forwarded to the caller's OnRefreshListener. When the
 * list comes to rest at its end, checkLoadMore sets loadingMore, shows the footer and calls
 * onLoadMore. loadMoreComplete, or setRefreshing(false), clears the flag and hides the footer. The
 * mode decides which of the two actions may run.
 */
package com.dralalia.xldutils.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralalia.xldutils.ResIds;
import com.dralalia.xldutils.utils.DensityUtils;

/**
 * 下拉刷新加上拉加载更多的列表。它本身是 SwipeRefreshLayout，里面是列表（id 为 mRecyclerView）和列表下方的一行
 * 加载提示。列表滚到底并停下时回调 OnRefreshListener.onLoadMore，调用者加载完调用 loadMoreComplete()。
 */
public class SwipeRefreshRecyclerLayout extends SwipeRefreshLayout {

    /** 允许的操作：都可以、只下拉刷新、只加载更多、都不可以 */
    public enum RefreshMode {
        Both, Refresh, LoadMore, None
    }

    /** 下拉刷新和加载更多的回调 */
    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    private final RecyclerView recyclerView;
    private final TextView loadMoreView;
    /**
     * Both by default. It changes only through setMode, which also enables or disables the pull
     * gesture.
     */
    private RefreshMode mode = RefreshMode.Both;
    private OnRefreshListener listener;
    /**
     * Blocks a second onLoadMore call until loadMoreComplete clears it.
     */
    private boolean loadingMore = false;

    public SwipeRefreshRecyclerLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshRecyclerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);

        recyclerView = new RecyclerView(context);
        recyclerView.setId(ResIds.id.mRecyclerView);
        // Height 0 with weight 1 gives the list all the height the footer does not use, so the
        // footer stays under it.
        content.addView(recyclerView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        loadMoreView = new TextView(context);
        loadMoreView.setGravity(Gravity.CENTER);
        loadMoreView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        loadMoreView.setTextColor(ContextCompat.getColor(context, ResIds.color.xld_hint_text));
        int padding = DensityUtils.dp2px(context, 12);
        loadMoreView.setPadding(0, padding, 0, padding);
        loadMoreView.setVisibility(GONE);
        content.addView(loadMoreView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // The parent's listener is set once here and forwards to the field. A listener set later
        // through the overload below therefore replaces only the field.
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (listener != null) {
                    listener.onRefresh();
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                // Checking only when scrolling comes to rest calls onLoadMore once per stop rather
                // than on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    checkLoadMore();
                }
            }
        });
    }

    /** 子布局是一个容器，能否继续下拉要看里面的列表 */
    @Override
    public boolean canChildScrollUp() {
        // Without this override the parent would check the LinearLayout, which cannot scroll, and
        // start a refresh while the list is still scrolled down.
        return recyclerView.canScrollVertically(-1);
    }

    private void checkLoadMore() {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // No load-more starts while a load is running, while a refresh is in progress, or when the
        // list has no items.
        if (listener == null || loadingMore || isRefreshing() || adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        if (mode != RefreshMode.Both && mode != RefreshMode.LoadMore) {
            return;
        }
        // false means the list cannot move further down, so it is at its end.
        if (!recyclerView.canScrollVertically(1)) {
            loadingMore = true;
            setLoadMoreText("载入更多...");
            listener.onLoadMore();
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setMode(RefreshMode mode) {
        this.mode = mode;
        // Disabling the layout turns off the pull-down gesture, which happens for LoadMore and
        // None. Loading more is gated separately by mode in checkLoadMore.
        setEnabled(mode == RefreshMode.Both || mode == RefreshMode.Refresh);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public RecyclerView.Adapter getAdapter() {
        return recyclerView.getAdapter();
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void removeItemDecoration(RecyclerView.ItemDecoration decoration) {
        if (decoration != null) {
            recyclerView.removeItemDecoration(decoration);
        }
    }

    /** 在列表下方显示一行提示（如 "没有更多了"） */
    public void setLoadMoreText(CharSequence text) {
        loadMoreView.setText(text);
        loadMoreView.setVisibility(VISIBLE);
    }

    /** 结束刷新（false）时也结束加载更多 */
    @Override
    public void setRefreshing(boolean refreshing) {
        super.setRefreshing(refreshing);
        // The null check covers a call made before the constructor has assigned loadMoreView.
        if (!refreshing && loadMoreView != null) {
            loadMoreComplete();
        }
    }

    /** 加载更多结束：收起提示，可以再次加载 */
    public void loadMoreComplete() {
        loadingMore = false;
        // This also hides any text set by setLoadMoreText, such as an end-of-list message.
        loadMoreView.setVisibility(GONE);
    }
}
