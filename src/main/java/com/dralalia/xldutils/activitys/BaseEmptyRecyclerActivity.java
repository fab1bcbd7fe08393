/*
 * Base screen that shows a RecyclerView inside a SwipeRefreshRecyclerLayout and swaps it for an
 * empty-state view when the adapter holds no data. initViews builds on the title activity's
 * layout. It wires pull-to-refresh and load-more to the overridable onRefresh and onLoadMore
 * hooks, inserts optional header and footer views, and installs the adapter, its observer and the
 * divider. The stored dividerDecoration is shared by getDivider, replaceDivider, setDividerType
 * and removeDivider, so swapping it through replaceDivider keeps later removals aimed at the
 * decoration that was actually added.
 */
package com.dralalia.xldutils.activitys;

import android.support.annotation.DrawableRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralalia.xldutils.ResIds;
import com.dralalia.xldutils.adapter.HeaderAdapter;
import com.dralalia.xldutils.utils.DensityUtils;
import com.dralalia.xldutils.view.SwipeRefreshRecyclerLayout;

public abstract class BaseEmptyRecyclerActivity extends BaseTitleActivity {
	/**
	 * Divider styles accepted by setDividerType; any other value gives a line with no side margin.
	 */
	protected int TYPE_PLAIN = 0;
	protected int TYPE_LINE = 1;
	protected int TYPE_DOUBLE = 2;

	protected SwipeRefreshRecyclerLayout refreshLayout;
	private RelativeLayout emptyView;
	private TextView emptyText;

	/**
	 * Registered on the adapter in bindAdapter; chooses between showing the empty view and showing
	 * the list.
	 */
	RecyclerView.AdapterDataObserver emptyViewObserver;

	/**
	 * Default divider built in initViews and later replaced by replaceDivider; whatever is stored
	 * here is what removeDivider takes off the list.
	 */
	private RecyclerView.ItemDecoration dividerDecoration;
	
	
	@Override
	protected int getLayoutId() {
		return ResIds.layout.activity_base_recyclerview;
	}

	protected SwipeRefreshRecyclerLayout.RefreshMode getRefreshMode() {
		return SwipeRefreshRecyclerLayout.RefreshMode.Both;
	}

	protected RecyclerView.LayoutManager createLayoutManager() {
		return new LinearLayoutManager(this, OrientationHelper.VERTICAL, false);
	}

	@Override
	protected void initViews() {
		// Runs first so the base layout is already inflated into rootLayout before the views below
		// are looked up.
		super.initViews();
		refreshLayout = (SwipeRefreshRecyclerLayout) findView(ResIds.id.mSwipeRefreshLayout);
		emptyView = (RelativeLayout) viewFinder.find(ResIds.id.emptyView);
		emptyText = (TextView)viewFinder.find(ResIds.id.tv_empty_data);
		// Horizontal line of size 1 in the dividing line colour, inset by the horizontal activity
		// margin on both sides.
		dividerDecoration = new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this)
				.colorResId(ResIds.color.dividing_line_color)
				.marginResId(ResIds.dimen.activity_horizontal_margin, ResIds.dimen.activity_horizontal_margin)
				.size(1)
				.build();

		refreshLayout.setLayoutManager(createLayoutManager());
		refreshLayout.setOnRefreshListener(new SwipeRefreshRecyclerLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				BaseEmptyRecyclerActivity.this.onRefresh();
			}

			@Override
			public void onLoadMore() {
				BaseEmptyRecyclerActivity.this.onLoadMore();
			}
		});
		// The header goes in at child index 0 of rootLayout and the footer after its last child,
		// so both sit outside the scrolling list.
		View headerView = getHeaderView();
		if (headerView != null) {
			addContentViewAt(0, headerView);
		}

		View footerView = getFooterView();
		if (footerView != null) {
			appendView(footerView);
		}

		refreshLayout.setMode(getRefreshMode());
		// getAdapter() is called twice here; the second result is the one set on the layout and
		// observed.
		if (getAdapter() != null) {
			RecyclerView.Adapter adapter = getAdapter();
			refreshLayout.setAdapter(adapter);
			bindAdapter(adapter);
		}

		// Starts with the refresh indicator off.
		setRefreshing(false);

		// A subclass can override getDivider to return null and get no divider at all.
		if (getDivider() != null) {
			addItemDecoration(getDivider());
		}
	}

	private void bindAdapter(final RecyclerView.Adapter recyclerAdapter) {
		// Only onChanged is overridden, so only notifyDataSetChanged() toggles the empty view;
		// item-range notifications leave visibility as it is.
		emptyViewObserver = new RecyclerView.AdapterDataObserver() {
			@Override
			public void onChanged() {
				super.onChanged();

				RecyclerView.Adapter adapter = refreshLayout.getAdapter();
				if (adapter != null) {
					int count = adapter.getItemCount();
					// A HeaderAdapter is judged by getDataCount() rather than getItemCount(); e.g.
					// getItemCount() 1 with getDataCount() 0 still shows the empty view.
					if (adapter instanceof HeaderAdapter) {
						count = ((HeaderAdapter) adapter).getDataCount();
					}
					if (count <= 0) {

						/*是否显示,true:显示,false:不显示,有默认值,true*/
						if (shouldShowEmptyView()){
							emptyView.setVisibility(View.VISIBLE);
							refreshLayout.setVisibility(View.GONE);
						} else {
							// With shouldShowEmptyView() returning false, an empty list stays on
							// screen and the empty view stays hidden.
							emptyView.setVisibility(View.GONE);
							refreshLayout.setVisibility(View.VISIBLE);
						}

					} else {
						emptyView.setVisibility(View.GONE);
						refreshLayout.setVisibility(View.VISIBLE);
					}
				}
			}
		};

		recyclerAdapter.registerAdapterDataObserver(emptyViewObserver);

		// Tapping the empty view shows the loading state and then asks the subclass for a fresh
		// load.
		emptyView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showLoading();
				onRefresh();
			}
		});
	}


	/**设置加载为空的描述*/
	protected void setEmptyMessage(String msg,@DrawableRes int drawable){
		emptyText.setText(msg);
		// The drawable is drawn above the text at its intrinsic size.
		emptyText.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(drawable),null, null);
	}

	/**是否显示空布局，默认显示*/
	protected boolean shouldShowEmptyView(){
		return true;
	}

	/**
	 * 刷新时调用
	 */
	protected void onRefresh() {
	}

	protected void onLoadMore() {
	}

	protected RecyclerView.ItemDecoration getDivider() {
		return dividerDecoration;
	}

	protected View getHeaderView() {
		return null;
	}

	protected View getFooterView() {
		return null;
	}

	protected View getExtraView() {
		return null;
	}

	/**
	 * Adds the view as the last child of rootLayout, after everything already there.
	 */
	protected void appendView(View placeholderView) {
		int childCount = rootLayout.getChildCount();
		rootLayout.addView(placeholderView, childCount);
	}

	protected void setRefreshBackground(int color) {
		this.refreshLayout.setBackgroundColor(color);
	}

	protected void addItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
		if (itemDecoration != null) {
			refreshLayout.addItemDecoration(itemDecoration);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void setRefreshing(boolean refreshing) {
		refreshLayout.setRefreshing(refreshing);
	}

	protected void setLoadMoreText(CharSequence text) {
		refreshLayout.setLoadMoreText(text);
	}

	protected abstract RecyclerView.Adapter getAdapter();

	/**
	 * A null argument adds the stored decoration again without removing anything. A non-null one
	 * replaces the stored decoration, so later getDivider() and removeDivider() refer to it.
	 */
	protected void replaceDivider(RecyclerView.ItemDecoration newDecoration) {
		if (newDecoration == null) {
			refreshLayout.addItemDecoration(dividerDecoration);       //default decoration
		} else {
			if (dividerDecoration != null) {
				refreshLayout.removeItemDecoration(dividerDecoration);
			} 
			refreshLayout.addItemDecoration(newDecoration);
			dividerDecoration = newDecoration;
		}
	}


	/**
	 * Builds a new decoration for the type and swaps it in through replaceDivider, which removes
	 * the stored one first. TYPE_PLAIN gives size 1 with a 16dp margin on each side, TYPE_DOUBLE
	 * gives the double_line_bg drawable at 8dp high, and any other value gives size 1 with no
	 * margin.
	 */
	protected void setDividerType(int type) {
		RecyclerView.ItemDecoration newDecoration;
		if(type == TYPE_PLAIN){
			newDecoration = new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getApplicationContext())
					.margin(DensityUtils.dp2px(this, 16f))
					.size(1)
					.color(android.support.v4.content.ContextCompat.getColor(this, ResIds.color.dividing_line_color))
					.build();
			replaceDivider(newDecoration);
		}else if(type == TYPE_DOUBLE){
			newDecoration = new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getApplicationContext())
					.size(DensityUtils.dp2px(this, 8f))
					.drawable(android.support.v4.content.ContextCompat.getDrawable(this, ResIds.drawable.double_line_bg))
					.build();
			replaceDivider(newDecoration);
		}else{
			newDecoration = new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getApplicationContext())
					.size(1)
					.color(android.support.v4.content.ContextCompat.getColor(this, ResIds.color.dividing_line_color))
					.build();
			replaceDivider(newDecoration);
		}
	}

	/**
	 * Removes only the stored decoration; a later replaceDivider(null) adds it back.
	 */
	protected void removeDivider() {
		refreshLayout.removeItemDecoration(dividerDecoration);
	}


	protected RecyclerView getRecyclerView() {
		return refreshLayout.getRecyclerView();
 	}
}
