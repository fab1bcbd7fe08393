/*
 * Shows the user's system messages as a paged list with pull-to-refresh and load-more.
 * onFirstVisibleToUser builds the adapter over the messages list and loads page 1. The refresh and
 * load-more listeners then call refreshList and loadMore, and both go through loadData. loadData
 * keeps page and the shared messages list in step: it advances or resets page, requests that page,
 * and appends each answer to the list the adapter reads.
 */
package com.garbenor.slcxsj.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garbenor.app.R;
import com.garbenor.slcxsj.adapter.SystemMessageAdapter;
import com.garbenor.slcxsj.entity.SystemMessage;
import com.garbenor.slcxsj.net.ApiRequests;
import com.garbenor.slcxsj.net.subscriber.ResultSubscriber;
import com.garbenor.slcxsj.util.AppHelper;
import com.dralalia.xldutils.activitys.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageFragment extends LazyFragment {
    @BindView(R.id.sr_refresh)
    SwipeRefreshLayout mSrRefresh;
    @BindView(R.id.rv_detail)
    RecyclerView mRvDetail;
    Unbinder binder;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_system_message;
    }

    /**
     * Page number of the latest request; it starts at 1 and is reset by each refresh.
     */
    private int page = 1;
    private List<SystemMessage> messages;
    private SystemMessageAdapter adapter;

    @Override
    protected void onFirstVisibleToUser() {
        mRvDetail.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SystemMessageAdapter();
        mRvDetail.setAdapter(adapter);
        // The list must exist before loadData, which clears it on refresh. The adapter keeps this
        // same instance, so later appends show up after notifyDataSetChanged.
        messages = new ArrayList<>();
        adapter.setMessages(messages);
        loadData(true);
        mSrRefresh.setOnRefreshListener(SystemMessageRefreshListener.create(this));
        adapter.setOnLoadMoreListener(SystemMessageLoadMoreListener.create(this));
    }

    final void refreshList() {
        loadData(true);
    }

    /**
     * Called on load-more. Does nothing while mSrRefresh.isRefreshing() is true.
     */
    final void loadMore() {
        // Prevents a page request from racing a refresh that is resetting page and the list.
        if (!mSrRefresh.isRefreshing()) {
            loadData(false);
        }
    }

    /**
     * isRefresh true restarts at page 1 with an empty list. isRefresh false moves forward one page, e.g. to 3
     * after pages 1 and 2.
     */
    private void loadData(boolean isRefresh) {
        if (isRefresh) {
            page = 1;
            messages.clear();
            // The adapter shows this same list, so it is told at once that the rows are gone.
            adapter.notifyDataSetChanged();
        } else {
            page++;
        }
        // The host activity must be a BaseActivity, or this cast throws.
        BaseActivity activity = (BaseActivity) getActivity();
        ApiRequests.getSystemMessages(AppHelper.getUserId(), page)
                .doOnSubscribe(ShowLoadingAction.create(activity))
                .subscribe(new ResultSubscriber<List<SystemMessage>>(activity) {
                    @Override
                    public void onSuccess(String msg, List<SystemMessage> messages) {
                        // A page shorter than 20 marks the end: 20 items leave load-more on, while
                        // 7 items turn it off.
                        adapter.setNoMore(messages.size() < 20);
                        // The parameter shadows the field, hence the qualified name.
                        SystemMessageFragment.this.messages.addAll(messages);
                        adapter.notifyDataSetChanged();
                        // The view may have been unbound (screen left) before the answer came.
                        if (mSrRefresh != null) {
                            mSrRefresh.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed next page is not counted, so the next load-more asks for it again.
                        if (!isRefresh) {
                            // For example, a failed request for page 3 puts page back to 2, and
                            // noMore is cleared so load-more can fire again.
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
        // Nulls the bound fields, which the callbacks above check before using mSrRefresh.
        binder.unbind();
    }
}
