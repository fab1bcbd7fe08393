/*
 * List fragment built on SwipeRefreshRecyclerLayout, which handles pull-to-refresh and load-more
 * itself. It wires those callbacks to overridable onRefresh and onLoadMore, places optional header
 * and footer views around the list, and switches to an empty view when the adapter has no data.
 * onViewCreated does all setup in one pass and registers a data observer that onDestroyView
 * unregisters. Subclasses report finished work through setRefreshing and finishLoadMore.
 */
package com.dralalia.xldutils.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralalia.xldutils.ResIds;
import com.dralalia.xldutils.adapter.HeaderFooterAdapter;
import com.dralalia.xldutils.utils.DensityUtils;
import com.dralalia.xldutils.view.SwipeRefreshRecyclerLayout;

public abstract class RefreshRecyclerFragment extends LazyFragment {
    protected SwipeRefreshRecyclerLayout refreshLayout;
    /**
     * Values for setDivider; any value other than MARGIN_DIVIDER_TYPE gives a full-width line.
     */
    protected int MARGIN_DIVIDER_TYPE = 0;
    protected int DEFAULT_DIVIDER_TYPE = 1;
    private RecyclerView.ItemDecoration itemDecoration;
    private RelativeLayout emptyView;
    private TextView emptyText;
    private LinearLayout contentLayout;
    /**
     * Created only when createAdapter returns an adapter; otherwise it stays null.
     */
    RecyclerView.AdapterDataObserver emptyViewObserver;



    protected void onRefresh(){}
    protected void onLoadMore(){}

    /**
     * Defaults to both pull-to-refresh and load-more; override to limit it.
     */
    protected SwipeRefreshRecyclerLayout.RefreshMode getRefreshMode(){
        return SwipeRefreshRecyclerLayout.RefreshMode.Both;
    }

    protected RecyclerView.LayoutManager createLayoutManager(){
        return new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
    }


    @Override
    protected int getLayoutId() {
        return ResIds.layout.fragment_vertical_linear_recyclerview;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.refreshLayout = (SwipeRefreshRecyclerLayout) viewFinder.find(ResIds.id.mSwipeRefreshLayout);
        this.contentLayout = (LinearLayout) viewFinder.find(ResIds.id.ll_content);
        this.emptyView = (RelativeLayout) viewFinder.find(ResIds.id.emptyView);
        this.emptyText = (TextView) viewFinder.find(ResIds.id.tv_empty_data);
        // Hidden until a data-change notice reports an empty adapter.
        this.emptyView.setVisibility(View.GONE);
        itemDecoration = new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(context)
                .colorResId(ResIds.color.dividing_line_color)
                .marginResId(ResIds.dimen.activity_horizontal_margin, ResIds.dimen.activity_horizontal_margin)
                .size(1).build();
        // Replaces the decoration built just above. setItemDecoration removes that one and stores
        // the full-width divider, so by default the list gets a full-width line.
        setDivider(DEFAULT_DIVIDER_TYPE);
        refreshLayout.setLayoutManager(createLayoutManager());

        refreshLayout.setOnRefreshListener(new SwipeRefreshRecyclerLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                RefreshRecyclerFragment.this.onRefresh();
            }

            @Override
            public void onLoadMore() {
                RefreshRecyclerFragment.this.onLoadMore();
            }
        });
        View headerView = getHeaderView();
        if(headerView!=null){
            // Index 0 puts the header above the list inside the content layout. The footer below
            // goes after the last existing child.
            contentLayout.addView(headerView,0);
        }
        View footView = getFooterView();
        if(footView!=null){
            int childCount = this.contentLayout.getChildCount();
            this.contentLayout.addView(footView,childCount);
        }

        refreshLayout.setMode(getRefreshMode());
        // createAdapter runs twice here: once for the null test and once for the adapter that is
        // attached.
        if(createAdapter()!=null){
            RecyclerView.Adapter adapter = createAdapter();
            refreshLayout.setAdapter(adapter);
            emptyViewObserver = new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();
                    RecyclerView.Adapter adapter = refreshLayout.getAdapter();
                    if (adapter != null) {
                        int count = adapter.getItemCount();
                        if (adapter instanceof HeaderFooterAdapter) {
                            count = ((HeaderFooterAdapter) adapter).getDataCount();
                        }
                        if (count>0) {
                            emptyView.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                        } else {
                            // When disabled, an empty adapter leaves the list visible instead of
                            // the empty view.
                            if (isEmptyViewEnabled()) {
                                emptyView.setVisibility(View.VISIBLE);
                                refreshLayout.setVisibility(View.GONE);
                            } else {
                                emptyView.setVisibility(View.GONE);
                                refreshLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            };
            adapter.registerAdapterDataObserver(emptyViewObserver);
            // Shows the loading dialog, then refreshes. Nothing here hides the dialog, so the
            // subclass's onRefresh has to call dismissDialog when it finishes.
            emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showLoading();
                    onRefresh();
                }
            });
        }
    }


    protected abstract RecyclerView.Adapter createAdapter();

    protected View getHeaderView(){
        return null;
    }

    protected View getFooterView(){
        return null;
    }

    /**
     * The icon is drawn above the text. It must be a valid drawable resource, or getDrawable
     * throws Resources.NotFoundException.
     */
    protected void setEmptyText(String text,@DrawableRes int icon){
        this.emptyText.setText(text);
        this.emptyText.setCompoundDrawablesWithIntrinsicBounds(null,context.getResources().getDrawable(icon),null,null);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RecyclerView.Adapter adapter = refreshLayout.getAdapter();
        if (emptyViewObserver != null && adapter != null) {
            // Unregistering an observer that isn't registered throws IllegalStateException. It is
            // caught and printed, so teardown continues.
            try {
                adapter.unregisterAdapterDataObserver(emptyViewObserver);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    protected boolean isEmptyViewEnabled(){
        return true;
    }


    /**
     * Replaces the refresh-on-tap listener set in onViewCreated. Call it only after onViewCreated,
     * since emptyView is null before that.
     */
    protected void setEmptyClickListener(View.OnClickListener listener){
        emptyView.setOnClickListener(listener);
    }

    public void setRefreshing(boolean refreshing){
        refreshLayout.setRefreshing(refreshing);
    }

    public void finishLoadMore(){
        refreshLayout.loadMoreComplete();
    }

    protected void setLoadMoreText(CharSequence text){
        refreshLayout.setLoadMoreText(text);
    }


    /**
     * The stored decoration is removed before the new one is added. null removes it inside a try
     * block and keeps the reference, so a later call removes it again before adding.
     */
    protected void setItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        if (itemDecoration == null) {
            try {
                refreshLayout.removeItemDecoration(this.itemDecoration);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return;
        }
        if (this.itemDecoration != null) {
            refreshLayout.removeItemDecoration(this.itemDecoration);
        }
        this.itemDecoration = itemDecoration;
        refreshLayout.addItemDecoration(this.itemDecoration);
    }

    /**
     * Adds an extra decoration that is not stored, so setItemDecoration and setDivider never
     * remove it; null is ignored.
     */
    protected void addItemDecoration(RecyclerView.ItemDecoration itemDecoration){
        if (itemDecoration != null) {
            refreshLayout.addItemDecoration(itemDecoration);
        }
    }

    /**
     * MARGIN_DIVIDER_TYPE gives a 1 px line inset 16 dp; any other value spans the full width.
     */
    protected void setDivider(int margin_divider_type) {
        RecyclerView.ItemDecoration divider= null;
        if (margin_divider_type==MARGIN_DIVIDER_TYPE) {
            divider = new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(context)
                    .margin(DensityUtils.dp2px(context,16f))
                    .size(1)
                    .color(android.support.v4.content.ContextCompat.getColor(context, ResIds.color.dividing_line_color))
                    .build();
        } else {
            divider = new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(context)
                    .size(1)
                    .color(android.support.v4.content.ContextCompat.getColor(context, ResIds.color.dividing_line_color))
                    .build();
        }
        setItemDecoration(divider);
    }

    /**
     * Reaches the RecyclerView inside the refresh layout, for work this class doesn't wrap.
     */
    public RecyclerView getRecyclerView(){
        return refreshLayout.getRecyclerView();
    }
}
