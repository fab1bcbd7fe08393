/*
 * Shows the signed-in user's subsidy records in a pull-to-refresh list that pages in more rows on
 * demand and can be narrowed to a date range. It mirrors the income-detail screen. initViews sets
 * up the list and loads page 1, refresh and the query button reload from the start, and load-more
 * appends the next page. The date fields are filled from a three-column picker through
 * setDateText. Every request goes through loadData, which owns the page counter and the list
 * shared with the adapter.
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
import com.garbenor.slcxsj.adapter.SubsidyDetailAdapter;
import com.garbenor.slcxsj.listener.MessageListener;
import com.garbenor.slcxsj.entity.SubsidyDetail;
import com.garbenor.slcxsj.net.ApiRequests;
import com.garbenor.slcxsj.net.subscriber.ResultSubscriber;
import com.garbenor.slcxsj.picker.ThreePickerPopup;
import com.garbenor.slcxsj.util.AppHelper;
import com.dralalia.xldutils.activitys.BaseTitleActivity;
import com.dralalia.xldutils.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 补贴明细<br/>
 */

public class SubsidyDetailActivity extends BaseTitleActivity {
    @BindView(R.id.rv_detail)
    RecyclerView mRvDetail;
    @BindView(R.id.tv_start_time)
    TextView mTvStartTime;
    @BindView(R.id.tv_end_time)
    TextView mTvEndTime;
    @BindView(R.id.sr_refresh)
    SwipeRefreshLayout mSrRefresh;
    private SubsidyDetailAdapter adapter;
    /**
     * Also held by the adapter, so rows are added and removed here and followed by
     * notifyDataSetChanged.
     */
    private List<SubsidyDetail> subsidyList;
    private int page = 1;
    /**
     * Captured only on a query tap and then reused by refresh and load-more; null leaves that end
     * of the range open.
     */
    private String startTime;
    private String endTime;
    private MessageListener dateListener = SubsidyDetailDateListener.create(this);

    @Override
    protected int getLayoutId() {
        // Reuses the income-detail layout, which is why the same view ids are bound here.
        return R.layout.activity_income_detail;
    }

    @Override
    protected void initViews() {
        super.initViews();
        ButterKnife.bind(this);

        setTitle("补贴明细");
        setTitleBackground(getResources().getDrawable(R.drawable.title_bg_yellow));
        setTitleColor(R.color.color_ffffff);
        setLeftButton(null, R.mipmap.fanhuibaise, SubsidyDetailClickListener.create(this));

        initList();
        // Called only after initList has created subsidyList and the adapter, both of which
        // loadData uses.
        loadData(true);
    }

    void onBackClick(View v) {
        finish();
    }

    private void initList() {
        mRvDetail.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SubsidyDetailAdapter();
        subsidyList = new ArrayList<>();
        adapter.setDetails(subsidyList);
        mRvDetail.setAdapter(adapter);
        mSrRefresh.setOnRefreshListener(SubsidyDetailRefreshListener.create(this));
        adapter.setOnLoadMoreListener(SubsidyDetailLoadMoreListener.create(this));
    }

    final void onRefresh() {
        loadData(true);
    }

    final void onLoadMore() {
        // A load-more during a running refresh is dropped, so page is not raised past 1 while the
        // list is being rebuilt.
        if (mSrRefresh.isRefreshing()) return;
        loadData(false);
    }

    @Override
    public void initImmersionBar() {
        com.gyf.barlibrary.ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.color_ff8c00)
                .init();
    }

    void setDateText(int who, String[] strings) {
        // Passes only when there are exactly three parts.
        if (strings.length < 2 || strings.length != 3) return;
        if (strings[0] == null || strings[1] == null || strings[2] == null) return;
        // For example, "Y年", "M月", "D日" join into "Y-M-D".
        String date = strings[0].replace("年", "-") +
                strings[1].replace("月", "-") +
                strings[2].replace("日", "");
        switch (who) {
            case R.id.tv_start_time:
                mTvStartTime.setText(date);
                break;
            case R.id.tv_end_time:
                mTvEndTime.setText(date);
                break;
        }
    }

    @OnClick({R.id.tv_start_time, R.id.tv_end_time, R.id.tv_query})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_start_time:
                showDatePicker(R.id.tv_start_time, dateListener);
                break;
            case R.id.tv_end_time:
                showDatePicker(R.id.tv_end_time, dateListener);
                break;
            case R.id.tv_query:
                // Both values are taken before loadData(true), so the new range applies from page
                // 1 onward.
                startTime = readDate(mTvStartTime);
                endTime = readDate(mTvEndTime);
                loadData(true);
                break;
            default:
                break;
        }
    }

    @Nullable
    private String readDate(TextView tv) {
        String date = tv.getText().toString().trim();
        // Blank text and "不限" both map to null.
        return TextUtils.isEmpty(date) || date.equals("不限") ? null : date;
    }

    /**
     * With no user id it only shows a toast and changes nothing else. A fresh load resets page to
     * 1 and empties the list at once, while a load-more raises page first. Results are appended.
     * On failure the spinner stops, and a failed load-more gives back its page.
     */
    private void loadData(boolean clear) {
        String userId = AppHelper.getUserId();
        if (TextUtils.isEmpty(userId)) {
            showToast("未获取到userId,请重新登录后再试");
            return;
        }
        if (clear) {
            page = 1;
            subsidyList.clear();
            adapter.notifyDataSetChanged();
        } else {
            ++page;
        }
        ApiRequests.getApplyGrant(userId, page, startTime, endTime)
                .doOnSubscribe(SubsidyDetailLoadingAction.create(this))
                .subscribe(new ResultSubscriber<List<SubsidyDetail>>(this) {
                    @Override
                    public void onSuccess(String message, List<SubsidyDetail> details) {
                        // Paging ends when a response has under 20 rows, such as 12; a full 20
                        // keeps load-more on.
                        adapter.setNoMore(details.size() < 20);
                        subsidyList.addAll(details);
                        adapter.notifyDataSetChanged();
                        mSrRefresh.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mSrRefresh.setRefreshing(false);
                        // A failed next page is asked for again at the next load-more.
                        if (!clear) {
                            --page;
                            adapter.setNoMore(false);
                        }
                    }
                });
    }

    private void showDatePicker(int who, MessageListener listener) {
        // who comes back as the id in setDateText. The day column starts from
        // TimeUtils.getDays(2000, 1).
        ThreePickerPopup popup = new ThreePickerPopup(TimeUtils.getYears(), TimeUtils.getMonths(), TimeUtils.getDays(2000, 1), this, who, listener);
        popup.setStage(0);
        // Needs a view with id root_layout in the layout; the popup opens at its bottom centre.
        popup.showAtLocation((View) findViewById(R.id.root_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
