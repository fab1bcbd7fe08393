/*
 * Base screen with a SwipeRefreshLayout around a vertical RecyclerView that asks for more data
 * when the user stops scrolling at the last row. Pull-to-refresh and load-more both go through the
 * abstract onRefresh and onLoadMore. The loadingMore flag, shared with setRefreshing, keeps the
 * two from overlapping. When the adapter is a FooterAdapter, a centred text footer is created and
 * used as the load-more indicator, and load-more only fires for such adapters. Subclasses call
 * setRefreshing(false) when either load finishes, since that is what clears loadingMore.
 */
package com.dralalia.xldutils.activitys;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dralalia.xldutils.ResIds;
import com.dralalia.xldutils.adapter.FooterAdapter;
import com.dralalia.xldutils.utils.DensityUtils;

public abstract class BaseLoadMoreActivity extends BaseTitleActivity {

	protected RecyclerView recyclerView;
	protected SwipeRefreshLayout refreshLayout;
	/**
	 * Last visible adapter position, refreshed on each scroll-state change and compared with the
	 * item count to detect the end of the list.
	 */
	private int lastVisiblePosition = 0;
	/**
	 * True from the start of a refresh or load-more until setRefreshing(false); blocks a second
	 * load-more.
	 */
	private boolean loadingMore = false;
	private TextView footerView;
	private RecyclerView.ItemDecoration divider;

	@Override
	protected int getLayoutId() {
		return ResIds.layout.activity_recycler_view;
	}

	@Override
	protected void initViews() {
		super.initViews();
		refreshLayout = (SwipeRefreshLayout) findView(ResIds.id.mSwipeRefreshLayout);
		recyclerView = (RecyclerView) findView(ResIds.id.mRecyclerView);
		recyclerView.setHasFixedSize(true);

		// Built here but not added; setItemDecoration(null) is what puts it on the list.
		divider = new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this)
				.colorResId(ResIds.color.dividing_line_color)
				.marginResId(ResIds.dimen.activity_horizontal_margin, ResIds.dimen.activity_horizontal_margin)
				.size(1)
				.build();
		
		recyclerView.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));

		recyclerView.addOnScrollListener(scrollListener);
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// This also sets loadingMore, so no load-more can start while the refresh runs.
				setRefreshing(true);
				BaseLoadMoreActivity.this.onRefresh();
			}
		});

		if (getAdapter() != null) {
			RecyclerView.Adapter adapter = getAdapter();
			// Only a FooterAdapter gets the text footer, and only such an adapter can trigger
			// onLoadMore in the scroll listener.
			if (adapter instanceof FooterAdapter) {
				footerView = new TextView(this);
				footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				footerView.setBackgroundColor(Color.WHITE);
				footerView.setText("载入更多...");
				footerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				footerView.setTextColor(getResources().getColor(ResIds.color.textColor));
				footerView.setGravity(Gravity.CENTER);
				footerView.setPadding(0, DensityUtils.dp2px(this, 16f), 0, DensityUtils.dp2px(this, 16f));
				FooterAdapter footerAdapter = (FooterAdapter) adapter;
				footerAdapter.setFooterView(footerView);
			}
			recyclerView.setAdapter(adapter);
		}
	}

	protected abstract void onLoadMore();

	/**
	 * 刷新
	 */
	protected abstract void onRefresh();

	/**
	 * Initialised as a field, so it already exists when initViews registers it.
	 */
	private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		}

		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			RecyclerView.Adapter adapter = recyclerView.getAdapter();
			updateLastVisiblePosition();
			if (newState == RecyclerView.SCROLL_STATE_IDLE && adapter != null) {
				// Fires only when the last row is visible: with 21 items, the last visible
				// position must be 20. It is skipped while a refresh shows or a load-more is
				// already running.
				if (lastVisiblePosition + 1 == adapter.getItemCount() && !refreshLayout.isRefreshing() && !loadingMore) {
					if (adapter instanceof FooterAdapter) {
						if (footerView != null) {
							footerView.setText("载入更多...");
							footerView.setVisibility(View.VISIBLE);
						}
						loadingMore = true;
						onLoadMore();
					}
				}
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (recyclerView != null && scrollListener != null) {
			recyclerView.removeOnScrollListener(scrollListener);
		}
	}

	/**
	 * Only a LinearLayoutManager is read; with any other manager the previous value is kept.
	 */
	private void updateLastVisiblePosition() {
		RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
		if (layoutManager != null && layoutManager instanceof LinearLayoutManager) {
			lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
		}
	}

	protected abstract RecyclerView.Adapter getAdapter();

	/**
	 * Passing false ends both a refresh and a load-more, since loadingMore follows the same flag.
	 */
	protected void setRefreshing(boolean refresh) {
		refreshLayout.setRefreshing(refresh);
		loadingMore = refresh;
		if (footerView != null) {
			footerView.setVisibility(View.INVISIBLE); // 留着行高，滚到底时仍算可见，才能再次加载更多
		}
	}

	/**
	 * Replaces the footer text and makes the footer visible; does nothing when there is no footer.
	 */
	protected void setLoadMoreText(CharSequence text) {
		if (footerView != null) {
			footerView.setText(text);
			if (footerView.getVisibility() != View.VISIBLE) {
				footerView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * A null argument adds the stored divider. A non-null one replaces the stored divider, so
	 * later calls remove the right decoration.
	 */
	protected void setItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
		if (itemDecoration == null) {
			recyclerView.addItemDecoration(divider);
		} else {
			if (divider != null) {
				recyclerView.removeItemDecoration(divider);
			}
			divider = itemDecoration;
			recyclerView.addItemDecoration(divider);
		}
	}
}
