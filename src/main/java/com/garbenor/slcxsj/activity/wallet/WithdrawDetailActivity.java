/*
 * Withdrawal history screen: initViews sets up the title, the list and the adapter, then loads
 * page 1. requestDetails either restarts at page 1 with an empty list or moves pageNo forward, and
 * it appends each returned page to detailList before notifying the adapter. Pull-to-refresh
 * reloads page 1, the adapter's load-more asks for the next page, and the two date labels open a
 * picker popup. The date filter changes only when the query button is pressed, and every later
 * reload or next page reuses it.
 */
package com.garbenor.slcxsj.activity.wallet;

import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garbenor.app.R;
import com.garbenor.slcxsj.adapter.WithdrawDetailAdapter;
import com.garbenor.slcxsj.listener.MessageListener;
import com.garbenor.slcxsj.entity.WithdrawDetail;
import com.garbenor.slcxsj.net.ApiRequests;
import com.garbenor.slcxsj.net.subscriber.ResultSubscriber;
import com.garbenor.slcxsj.picker.ThreePickerPopup;
import com.garbenor.slcxsj.util.AppHelper;
import com.gyf.barlibrary.ImmersionBar;
import com.dralalia.xldutils.activitys.BaseTitleActivity;
import com.dralalia.xldutils.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现明细页
 *
 * 布局: {@link R.layout#activity_income_detail}
 */
public class WithdrawDetailActivity extends BaseTitleActivity {

    @BindView(R.id.tv_start_time)
    TextView mTvStartTime;
    @BindView(R.id.tv_end_time)
    TextView mTvEndTime;
    @BindView(R.id.rv_detail)
    RecyclerView mRvDetail;
    @BindView(R.id.sr_refresh)
    SwipeRefreshLayout mSrRefresh;

    private List<WithdrawDetail> detailList;
    private WithdrawDetailAdapter adapter;
    /**
     * 1-based index of the last page requested; onError rolls it back when a next-page request
     * fails.
     */
    private int pageNo = 1;
    /**
     * Filter bounds sent with each request; null means that side is unset, and both stay null
     * until the first query.
     */
    private String startDate;
    private String endDate;

    private MessageListener datePicker = WithdrawDetailDateListener.create(this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_income_detail;
    }

    @Override
    protected void initViews() {
        super.initViews();
        ButterKnife.bind(this);

        setTitle("提现明细");
        setTitleBackground(getResources().getDrawable(R.drawable.title_bg_yellow));
        setTitleColor(R.color.color_ffffff);
        setLeftButton(null, R.mipmap.fanhuibaise, WithdrawDetailBackListener.create(this));
        // Must run before requestDetails, which clears detailList and notifies the adapter created
        // here.
        initList();
        requestDetails(true);
    }


    void onBackClick(View v) {
        finish();
    }

    private void initList() {
        mRvDetail.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WithdrawDetailAdapter();
        detailList = new ArrayList<>();
        adapter.setDetails(detailList);
        mRvDetail.setAdapter(adapter);
        mSrRefresh.setOnRefreshListener(WithdrawRefreshListener.create(this));
        adapter.setOnLoadMoreListener(WithdrawLoadMoreListener.create(this));
    }

    final void reloadFirstPage() {
        requestDetails(true);
    }

    final void loadNextPage() {
        // No next page is requested while the swipe-refresh indicator is showing, so load-more
        // cannot move pageNo forward during a pull-to-refresh reload.
        if (!mSrRefresh.isRefreshing()) {
            requestDetails(false);
        }
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.color_ff8c00)
                .init();
    }

    void updateDateText(int titleId, String[] date) {
        if (date.length < 2) {
            return;
        }

        // Only a three-part array with no null part changes a label; a two-part array passes the
        // first test but stops here.
        if (date.length == 3
                && date[0] != null
                && date[1] != null
                && date[2] != null) {
            // Parts like "yyyy年", "MM月" and "dd日" become "yyyy-MM-dd"; the label id decides which
            // text view gets it, and other ids are ignored.
            String newDateString = date[0].replace("年", "-")
                    + date[1].replace("月", "-")
                    + date[2].replace("日","");

            switch (titleId) {
                case R.id.tv_start_time:
                    mTvStartTime.setText(newDateString);
                    break;
                case R.id.tv_end_time:
                    mTvEndTime.setText(newDateString);
                    break;
                default:
                    break;
            }
        }
    }
    @OnClick({R.id.tv_start_time, R.id.tv_end_time, R.id.tv_query})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_start_time:
                showDatePicker(R.id.tv_start_time, datePicker);
                break;
            case R.id.tv_end_time:
                showDatePicker(R.id.tv_end_time, datePicker);
                break;
            case R.id.tv_query:
                // The labels are read only here, so a changed date takes effect when the query
                // button is pressed, not on pull-to-refresh.
                startDate = readTrimmedText(mTvStartTime);
                endDate = readTrimmedText(mTvEndTime);
                requestDetails(true);
                break;
            default:
                break;
        }
    }
    @Nullable
    private String readTrimmedText(TextView textView) {
        String time = textView.getText().toString().trim();
        // Empty text and the 不限 label both yield null, which leaves that bound unset for the
        // request.
        return TextUtils.isEmpty(time) || time.equals("不限") ? null : time;
    }
    private void requestDetails(boolean reload) {
        String userId = AppHelper.getUserId();
        // Without a user id nothing is changed: pageNo and the list stay as they were.
        if (TextUtils.isEmpty(userId)) {
            showToast("未获取到userId,请重新登录后再试");
            return;
        }

        if (reload) {
            pageNo = 1;
            detailList.clear();
            adapter.notifyDataSetChanged();
        } else {
            pageNo++;
        }

        ApiRequests.getWithdrawSettle(userId, pageNo, startDate, endDate)
                .doOnSubscribe(WithdrawDetailLoadingAction.create(this))
                .subscribe(new ResultSubscriber<List<WithdrawDetail>>(this) {
                    @Override
                    public void onSuccess(String msg, List<WithdrawDetail> data) {
                        // A page of fewer than 20 items is treated as the last one; for example, 7
                        // items sets noMore, while 20 leaves loading open.
                        adapter.setNoMore(data.size() < 20);                 //数据已加载完
                        detailList.addAll(data);
                        adapter.notifyDataSetChanged();
                        mSrRefresh.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mSrRefresh.setRefreshing(false);
                        // A failed next page is asked for again at the next load-more.
                        if (!reload) {
                            pageNo--;
                            adapter.setNoMore(false);
                        }
                    }
                });
    }

    private void showDatePicker(int titleId, MessageListener listener) {
        ThreePickerPopup popup = new ThreePickerPopup(TimeUtils.getYears(), TimeUtils.getMonths(), TimeUtils.getDays(2000, 1), this, titleId, listener);
        popup.setStage(0);
        // The popup is anchored to root_layout and shown at its bottom centre.
        popup.showAtLocation((View) findViewById(R.id.root_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
