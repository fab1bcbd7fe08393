package com.garbenor.slcxsj.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garbenor.app.R;
import com.garbenor.slcxsj.adapter.AnnouncementAdapter;
import com.garbenor.slcxsj.entity.Announcement;
import com.garbenor.slcxsj.net.ApiRequests;
import com.garbenor.slcxsj.net.subscriber.ResultSubscriber;
import com.garbenor.slcxsj.util.AppHelper;
import com.dralalia.xldutils.activitys.BaseActivity;
import com.dralalia.xldutils.activitys.WebViewActivity;
import com.dralalia.xldutils.utils.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list of announcements, set up the first time the fragment becomes visible. Swipe refresh
 * reloads from page 1, and load-more appends the next page.
 */
public class AnnouncementFragment extends LazyFragment {
    private static final String TAG = "AnnouncementFragment";
    @BindView(R.id.rv_detail)
    RecyclerView mRvDetail;
    @BindView(R.id.sr_refresh)
    SwipeRefreshLayout mSrRefresh;

    /**
     * 1-based page number sent to getNotices. A full reload resets it to 1.
     */
    private int page = 1;
    private AnnouncementAdapter adapter;
    Unbinder binder;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_announcement;
    }


    /**
     * Created in onFirstVisibleToUser and shared by reference with the adapter, so it is cleared
     * and appended in place, never replaced.
     */
    private List<Announcement> announcements;

    @Override
    protected void onFirstVisibleToUser() {
        Log.e(TAG, "onFirstVisibleToUser: ");
        // Must exist before loadData(true) below, which clears it.
        announcements = new ArrayList<>();
        mRvDetail.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new AnnouncementAdapter();
        adapter.setAnnouncements(announcements);
        mRvDetail.setAdapter(adapter);
        loadData(true);
        mSrRefresh.setOnRefreshListener(AnnouncementRefreshListener.create(this));
        adapter.setOnLoadMoreListener(AnnouncementLoadMoreListener.create(this));
        adapter.setClickListener(AnnouncementItemClickListener.create(this));
    }

    @Override
    protected void onVisibleToUser() {
        Log.e(TAG, "onVisibleToUser: ");
    }

    @Override
    protected void onInvisibleToUser() {
        Log.e(TAG, "onInvisibleToUser: ");
    }

    /**
     * Called by the swipe-refresh listener. Restarts from page 1.
     */
    final void refreshList() {
        loadData(true);
    }

    /**
     * Called by the adapter's load-more callback. Does nothing while mSrRefresh.isRefreshing() returns true.
     */
    final void loadMore() {
        if (!mSrRefresh.isRefreshing()) {
            loadData(false);
        }
    }

    final void onItemClick(View view, int position) {
        // position indexes the same list the adapter shows.
        String noticeUrl = AppHelper.getNoticeUrl(announcements.get(position).getId());
        ActivityUtil.create(this)
                .put("url", noticeUrl)
                .go(WebViewActivity.class)
                .start();
    }

    /**
     * isRefresh true resets to page 1 and empties the list. isRefresh false requests the next page, e.g. page 2
     * after the first load. onSuccess appends the results.
     */
    private void loadData(boolean isRefresh) {
        if (isRefresh) {
            page = 1;
            announcements.clear();
            // The adapter shows this same list, so it is told at once that the rows are gone.
            adapter.notifyDataSetChanged();
        } else {
            page++;
        }
        ApiRequests.getNotices(AppHelper.getUserId(), page)
                .subscribe(new ResultSubscriber<List<Announcement>>((BaseActivity) getActivity()) {
                    @Override
                    public void onSuccess(String msg, List<Announcement> announcements) {
                        adapter.setNoMore(announcements.size() < 20);
                        AnnouncementFragment.this.announcements.addAll(announcements);
                        adapter.notifyDataSetChanged();
                        // Stops the refresh spinner after a successful load, if the view is still
                        // bound (the screen may have been left before the answer came).
                        if (mSrRefresh != null) {
                            mSrRefresh.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed next page is not counted, so the next load-more asks for it again.
                        if (!isRefresh) {
                            page--;
                            adapter.setNoMore(false);
                        }
                        if (mSrRefresh != null) {
                            mSrRefresh.setRefreshing(false);
                        }
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        binder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binder.unbind();
    }
}
