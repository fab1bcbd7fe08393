/*
 * Vertical list with pull-to-refresh and a load-more footer, for subclasses that supply the
 * adapter and the refresh and load-more actions. A scroll listener starts load-more when scrolling
 * stops on the last row. The loadingMore flag it shares with setRefreshing keeps refresh and
 * load-more from running together. Subclasses end either operation by calling
 * setRefreshing(false), which also hides the footer.
 */
package com.dralalia.xldutils.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dralalia.xldutils.ResIds;
import com.dralalia.xldutils.adapter.LoadMoreAdapter;
import com.dralalia.xldutils.utils.DensityUtils;

public abstract class PagedRecyclerFragment extends LazyFragment {
    protected RecyclerView recyclerView;
    protected SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView.ItemDecoration itemDecoration;
    private TextView footerText;
    /**
     * Last row on screen as of the most recent scroll-state change.
     */
    private int lastVisiblePosition = 0;
    private boolean loadingMore = false;
    /**
     * Values for setDivider; any value other than DIVIDER_MARGIN_TYPE gives a full-width line.
     */
    protected int DIVIDER_MARGIN_TYPE = 0;
    protected int DIVIDER_DEFAULT_TYPE = 1;

    @Override
    protected int getLayoutId() {
        return ResIds.layout.fragment_vertical_linear_recyclerview;
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            // Updated before the test below. Example: with 20 items and row 19 last on screen, 19
            // + 1 == 20 matches, but load-more starts only once scrolling is idle and no refresh
            // or load is running.
            updateLastVisiblePosition();
            //停止滚动且已到最后一项时加载更多
            if (newState == RecyclerView.SCROLL_STATE_IDLE
                    && adapter != null && (lastVisiblePosition + 1 == adapter.getItemCount())
                    && !swipeRefreshLayout.isRefreshing() && !loadingMore) {
                // Adapters that are not a LoadMoreAdapter never start load-more.
                if (adapter instanceof LoadMoreAdapter) {
                    if (footerText != null) {
                        footerText.setText("载入更多...");
                        footerText.setVisibility(View.VISIBLE);
                    }
                    // Set before onLoadMore, so further idle events at the bottom don't start a
                    // second load. It stays set until setRefreshing is called.
                    loadingMore = true;
                    onLoadMore();
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    };

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.recyclerView = (RecyclerView) viewFinder.find(ResIds.id.mRecyclerView);
        this.swipeRefreshLayout = (SwipeRefreshLayout) viewFinder.find(ResIds.id.mSwipeRefreshLayout);
        recyclerView.setHasFixedSize(true);//item大小相等，增加个属性，可以提升性能
        // This divider is only stored, not attached. It is the one a later setItemDecoration call
        // removes first.
        itemDecoration = new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(context)
                .colorResId(ResIds.color.dividing_line_color)
                .marginResId(ResIds.dimen.activity_horizontal_margin, ResIds.dimen.activity_horizontal_margin)
                .size(1).build();
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.addOnScrollListener(scrollListener);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Also sets loadingMore, so scrolling to the bottom during a refresh doesn't start
                // load-more as well.
                setRefreshing(true);
                PagedRecyclerFragment.this.onRefresh();
            }
        });
        // createAdapter runs twice here: once for the null test and once for the adapter that is
        // attached.
        if(createAdapter()!=null){
            RecyclerView.Adapter adapter = createAdapter();
            if(adapter instanceof LoadMoreAdapter){
                footerText = new TextView(context);
                footerText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                footerText.setBackgroundColor(Color.WHITE);
                footerText.setText("载入更多...");
                footerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                footerText.setTextColor(getResources().getColor(ResIds.color.textColor));
                footerText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                // 16 dp above and below the footer text.
                footerText.setPadding(0, DensityUtils.dp2px(context,16f), 0, DensityUtils.dp2px(getActivity(),16f));
                ((LoadMoreAdapter) adapter).addFooterView(footerText);
            }
            recyclerView.setAdapter(adapter);
        }

    }

    private void updateLastVisiblePosition() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null) {
            if (layoutManager instanceof LinearLayoutManager) {
                lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            }
        }
    }

    protected abstract RecyclerView.Adapter createAdapter();

    /**
     * false clears both the spinner and loadingMore, which is what lets the next load-more start;
     * true blocks load-more.
     */
    protected void setRefreshing(boolean refreshing) {
        swipeRefreshLayout.setRefreshing(refreshing);
        loadingMore = refreshing;
        if (footerText != null) {
            footerText.setVisibility(View.INVISIBLE); // 留着行高，滚到底时仍算可见，才能再次加载更多
        }
    }

    protected abstract void onRefresh();

    protected abstract void onLoadMore();

    /**
     * Shows the footer with the given message. Without a LoadMoreAdapter no footer exists, and the
     * call does nothing.
     */
    protected void setLoadMoreText(CharSequence loadMoreMessage) {
        if (footerText != null) {
            footerText.setText(loadMoreMessage);
            if (footerText.getVisibility() != View.VISIBLE) {
                footerText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The stored decoration is removed before the new one is added, so at most one decoration set
     * through here is on the list. null removes the stored one but keeps the reference.
     */
    protected void setItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        if (itemDecoration == null) {
            recyclerView.removeItemDecoration(this.itemDecoration);
            return;
        }
        if (this.itemDecoration != null) {
            recyclerView.removeItemDecoration(this.itemDecoration);
        }
        this.itemDecoration = itemDecoration;
        recyclerView.addItemDecoration(this.itemDecoration);
    }

    /**
     * DIVIDER_MARGIN_TYPE gives a 1 px line inset 16 dp; anything else spans the full width.
     */
    protected void setDivider(int divider_type) {
        RecyclerView.ItemDecoration divider = null;
        if (divider_type==DIVIDER_MARGIN_TYPE) {
            divider = new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(context)
                    .margin(DensityUtils.dp2px(context,16f))
                    .size(1)
                    .color(getResources().getColor(ResIds.color.dividing_line_color))
                    .build();
        } else {
            divider = new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(context)
                    .size(1)
                    .color(getResources().getColor(ResIds.color.dividing_line_color))
                    .build();
        }
        setItemDecoration(divider);
    }
}
