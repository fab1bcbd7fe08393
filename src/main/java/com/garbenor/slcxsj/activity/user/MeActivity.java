/*
 * Profile page: each getHomepage call fills the header views and appends one page of evaluations
 * to the list shown by a PraiseAdapter in a RecyclerView. refreshList restarts at page 1 and
 * loadMore asks for the next page unless a swipe refresh is running; pageNumber and evaluateList
 * are the state both paths change. Tapping the portrait opens a photo picker with request code
 * 101, whose returned path runs through a map and two flatMap steps before the new image is shown.
 * Tapping the barcode opens BarcodeActivity.
 */
package com.garbenor.slcxsj.activity.user;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonObject;
import com.garbenor.app.R;
import com.garbenor.slcxsj.adapter.PraiseAdapter;
import com.garbenor.slcxsj.entity.MeEvaluate;
import com.garbenor.slcxsj.net.ApiRequests;
import com.garbenor.slcxsj.net.subscriber.ResultSubscriber;
import com.garbenor.slcxsj.util.AppHelper;
import com.dralalia.xldutils.activitys.BaseTitleActivity;
import com.dralalia.xldutils.activitys.SelectPhotoDialog;
import com.dralalia.xldutils.utils.ActivityUtil;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;
import com.dralalia.xldutils.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class MeActivity extends BaseTitleActivity {

    @BindView(R.id.rv_praise)
    RecyclerView mRvPraise;
    @BindView(R.id.sdv_portrait)
    SimpleDraweeView mSdvPortrait;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_license)
    TextView mTvLicense;
    @BindView(R.id.tv_motorcycle_type)
    TextView mTvMotorcycleType;
    @BindView(R.id.tv_color)
    TextView mTvColor;
    @BindView(R.id.tv_id_number)
    TextView mTvIdNumber;
    @BindView(R.id.tv_score)
    TextView mTvScore;
    @BindView(R.id.tv_order_count)
    TextView mTvOrderCount;
    @BindView(R.id.tv_rank)
    TextView mTvRank;
    @BindView(R.id.iv_barcode)
    View iv_barcode;
    @BindView(R.id.sr_refresh)
    SwipeRefreshLayout mSrRefresh;

    /**
     * Page last requested; loadEvaluates resets it to 1, increments it, or rolls it back after a
     * failed page.
     */
    private int pageNumber = 1;
    private PraiseAdapter praiseAdapter;
    /**
     * Created once in initRecyclerView and handed to the adapter; later loads clear it or append
     * to it, never replace it.
     */
    private List<MeEvaluate.EvaluateListBean> evaluateList;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_me;
    }

    @Override
    protected void initViews() {
        super.initViews();
        ButterKnife.bind(this);

        setTitle("我的主页");

        // userRole 为 2 时隐藏二维码图片
        int userRole=SharedPreferencesUtils.getInt("userRole");
        // INVISIBLE keeps the view's space in the layout; every role other than 2 shows it.
        iv_barcode.setVisibility(userRole==2?View.INVISIBLE:View.VISIBLE);

        setTitleBackground(getResources().getDrawable(R.drawable.title_bg_yellow));
        setTitleColor(R.color.color_ffffff);
        setLeftButton(null, R.mipmap.fanhuibaise, MeBackListener.create(this));
          // Must run before loadEvaluates, which uses evaluateList and praiseAdapter.
          initRecyclerView();

        loadEvaluates(true);
    }

    void onBackClick(View view) {
        finish();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRvPraise.setLayoutManager(layoutManager);
        praiseAdapter = new PraiseAdapter();
        evaluateList = new ArrayList<>();
        praiseAdapter.setEvaluates(evaluateList);
        mRvPraise.setAdapter(praiseAdapter);
        mSrRefresh.setOnRefreshListener(MeRefreshListener.create(this));
        praiseAdapter.setOnLoadMoreListener(MeLoadMoreListener.create(this));
    }


    final void refreshList() {
        loadEvaluates(true);
    }

    final void loadMore() {
        // Skipped while a swipe refresh runs, so a page increment cannot interleave with a reset
        // to page 1.
        if (!mSrRefresh.isRefreshing()) {
            loadEvaluates(false);
        }
    }

    private void loadEvaluates(boolean isRefresh) {
        String userId = AppHelper.getUserId();
        if (TextUtils.isEmpty(userId)) {
            showToast("未获取到userId,请重新登录后再试");
        } else {
            if (isRefresh) {
                pageNumber = 1;
                evaluateList.clear();
                // The adapter shows this same list, so it is told at once that the rows are gone.
                praiseAdapter.notifyDataSetChanged();
            } else {
                // e.g. after pages 1 and 2 have loaded, this asks for page 3.
                pageNumber++;
            }

            ApiRequests.getHomepage(userId, pageNumber)
                    .doOnSubscribe(MeLoadingAction.create(this))
                    .subscribe(new ResultSubscriber<MeEvaluate>(this) {
                        @Override
                        public void onSuccess(String message, MeEvaluate response) {
                            mSdvPortrait.setImageURI(response.getHeadUrl());
                            mTvName.setText(response.getName());
                            mTvLicense.setText(response.getBrand());
                            mTvMotorcycleType.setText(response.getCarType());
                            mTvColor.setText(response.getColour());
                            mTvIdNumber.setText(StringUtils.formatIdCard(response.getCard()));
                            // Concatenating with "" gives a String; if these getters return int,
                            // setText(int) would instead treat the number as a string resource id.
                            mTvScore.setText(response.getAverageGrade() + "");
                            mTvOrderCount.setText(response.getOrderNum()+"");
                            mTvRank.setText("" + response.getRowno());

                            List<MeEvaluate.EvaluateListBean> newEvaluates = response.getEvaluateList();
                            // A full page has 20 rows: 20 rows keep load-more on, while 7 rows
                            // turn it off. The header views above are rewritten on every page, not
                            // only on the first.
                            praiseAdapter.setNoMore(newEvaluates.size() < 20);
                            evaluateList.addAll(newEvaluates);
                            praiseAdapter.notifyDataSetChanged();

                            mSrRefresh.setRefreshing(false);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            mSrRefresh.setRefreshing(false);
                            // A failed next page is not counted, so the next load-more asks for it again.
                            if (!isRefresh) {
                                // e.g. a failed page 3 sets pageNumber back to 2, and
                                // setNoMore(false) keeps load-more available for the retry.
                                pageNumber--;
                                praiseAdapter.setNoMore(false);
                            }
                        }
                    });
        }
    }
    @Override
    public void initImmersionBar() {
        // Dark status bar text over the color_ff8c00 resource, with the layout fitted to system
        // windows.
        com.gyf.barlibrary.ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.color_ff8c00).init();
    }
    @OnClick({R.id.sdv_portrait, R.id.iv_barcode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sdv_portrait:
                // 101 is the code onActivityResult checks to pick up the chosen photo's path.
                ActivityUtil.create(this).go(SelectPhotoDialog.class).startForResult(101);
                break;
            case R.id.iv_barcode:
                ActivityUtil.create(this).go(BarcodeActivity.class).start();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for code 101 with non-null data is used; the file path comes from the
        // "path" extra.
        if (resultCode == RESULT_OK) {
            if (requestCode == 101) {
                if (data != null) {
                    String path = data.getStringExtra("path");
                    uploadAvatar(path);
                }
            }
        }
    }

    private void uploadAvatar(final String path) {
        // A null or empty path does nothing.
        if (!TextUtils.isEmpty(path)) {
            final String userId = AppHelper.getUserId();
            if (TextUtils.isEmpty(userId)) {
                showToast("未获取到userId,请重新登录后再试");
            } else {
                // The loading action runs on subscribe, and onSuccess receives the JsonObject
                // produced by the last flatMap step.
                Observable.just(path)
                        .map(MePathToFileMapper.getInstance())
                        .flatMap(MeAvatarUploadMapper.create(this))
                        .flatMap(MePortraitUpdateMapper.create(userId))
                        .doOnSubscribe(MeLoadingAction.create(this))
                        .subscribe(new ResultSubscriber<JsonObject>(this) {
                            @Override
                            public void onSuccess(String message, JsonObject response) {
                                mSdvPortrait.setImageURI(Uri.parse("file://" + path));
                            }
                        });
            }
        }
    }

    Observable uploadAvatarFile(File file) {
        // context is inherited from the base activity.
        return ApiRequests.uploadImage(context, file);
    }

    static Observable updatePortrait(String userId, String portraitUrl) {
        // Sends only userId and the portrait URL; the other four arguments are null.
        return ApiRequests.updateDriver(userId, portraitUrl, null, null, null, null);
    }
}
