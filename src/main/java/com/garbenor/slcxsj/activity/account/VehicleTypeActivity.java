/*
 * Lets the user pick a vehicle brand and then a type, and returns the choice to the caller.
 * initViews sets up both lists, keeps the end-side drawer closed to gestures and loads the sorted
 * brand list into vehicleTypes. The brand adapter, the sticky group headers and index scrolling
 * all read that list by position. Tapping a brand fills the type list and opens the drawer, while
 * returnCarMessage merges a chosen brand and type into the incoming CarMessage and finishes with
 * RESULT_OK.
 */
package com.garbenor.slcxsj.activity.account;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sina.weibo.sdk.utils.ResourceManager;
import com.garbenor.app.R;
import com.garbenor.slcxsj.adapter.BrandAdapter;
import com.garbenor.slcxsj.adapter.CarTypeAdapter;
import com.garbenor.slcxsj.custom.StickyHeaderDecoration;
import com.garbenor.slcxsj.custom.WaveSideBar;
import com.garbenor.slcxsj.entity.CarMessage;
import com.garbenor.slcxsj.entity.VehicleType;
import com.garbenor.slcxsj.net.ApiRequests;
import com.garbenor.slcxsj.net.subscriber.ResultSubscriber;
import com.dralalia.xldutils.activitys.BaseTitleActivity;
import com.dralalia.xldutils.utils.DensityUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VehicleTypeActivity extends BaseTitleActivity {

    private static final String TAG = "VehicleTypeActivity";

    @BindView(R.id.rv_brand)
    RecyclerView mRvBrand;
    @BindView(R.id.rv_type)
    RecyclerView mRvType;
    @BindView(R.id.dl_root)
    DrawerLayout mDlRoot;
    @BindView(R.id.side_bar)
    WaveSideBar mSideBar;

    private BrandAdapter brandAdapter;
    private CarTypeAdapter typeAdapter;

    /**
     * Replaced by the server list, not copied into; the headers, onBrandSelected and
     * scrollToInitial index it by position, so it must stay in the order handed to brandAdapter.
     */
    private List<VehicleType> vehicleTypes = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vehicle_type;
    }

    @Override
    protected void initViews() {
        super.initViews();
        ButterKnife.bind(this);

        setTitle("选择车型");
        setTitleColor(R.color.textColor);
        setLeftButton(null, R.mipmap.fanhui, VehicleTypeClickListener.of(this));
        initRecyclerViews();

        // A transparent scrim and closed lock mean the drawer does not dim the list and cannot be
        // swiped open; only the openDrawer call in onBrandSelected opens it.
        mDlRoot.setScrimColor(Color.TRANSPARENT);
        mDlRoot.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mDlRoot.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // Each time the drawer closes, brandAdapter's selection is cleared.
                brandAdapter.clearSelection();
            }

        });

        getCarTypes();

        mSideBar.setOnSelectIndexItemListener(VehicleTypeSideBarListener.of(this));
    }

    private void getCarTypes() {
        ApiRequests.getCarTypes().subscribeOn(rx.schedulers.Schedulers.io())
                .doOnSubscribe(VehicleTypeLoadingAction.of(this))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<List<VehicleType>>(this) {
                    @Override
                    public void onSuccess(String msg, List<VehicleType> data) {
                        vehicleTypes = data;
                        // Sorting happens before setData, so the adapter and the header decoration
                        // read the same order.
                        Collections.sort(vehicleTypes);
                        brandAdapter.setData(vehicleTypes);
                    }
                });
    }

    void onBackClick(View v) {
        finish();
    }

    /**
     * Linear scan for the first item whose initial equals the argument, scrolled to the top with
     * zero offset; with initials A, A, B, "B" scrolls to position 2, and an absent initial scrolls
     * nothing. The cast relies on the LinearLayoutManager set in initRecyclerViews.
     */
    void scrollToInitial(String initial) {
        //滚动:滚动到指定位置
        for (int i = 0; i < vehicleTypes.size(); i++) {
            if (vehicleTypes.get(i).getInitial().equals(initial)) {
                ((LinearLayoutManager) mRvBrand.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                break;
            }
        }
    }

    private void initRecyclerViews() {
        // 设置车型分类标题头
        StickyHeaderDecoration decoration = new StickyHeaderDecoration() {
            @Override
            public boolean isSameGroup(int itemPosition1, int itemPosition2) {
                return vehicleTypes.get(itemPosition1).getInitial()
                        .equals(vehicleTypes.get(itemPosition2).getInitial());
            }

            @Override
            public String getGroupName(int itemPosition) {
                return vehicleTypes.get(itemPosition).getInitial();
            }
        };
        // Header height 30dp and text padding 16dp go through ResourceManager.dp2px, and the 14sp
        // text size through DensityUtils.sp2px.
        decoration
                .setGroupHeight(ResourceManager.dp2px(this, 30))
                .setGroupTextSize(DensityUtils.sp2px(this, 14.0F))
                .setDividerHeight(1)
                .setGroupBackground(android.support.v4.content.ContextCompat.getColor(this, R.color.color_f5f5f5))
                .setGroupTextColor(android.support.v4.content.ContextCompat.getColor(this, R.color.color_999999))
                .setTextPaddingLeft(ResourceManager.dp2px(this, 16));

        // 品牌列表
        mRvBrand.setLayoutManager(new LinearLayoutManager(this));
        brandAdapter = new BrandAdapter();
        mRvBrand.setAdapter(brandAdapter);
        mRvBrand.addItemDecoration(decoration);

        // 车型列表
        mRvType.setLayoutManager(new LinearLayoutManager(this));
        typeAdapter = new CarTypeAdapter();
        mRvType.setAdapter(typeAdapter);

        brandAdapter.setOnItemClickListener(VehicleTypeItemClickListener.of(this));
    }

    /**
     * position indexes vehicleTypes directly; the type list is refilled and the drawer opened,
     * then a new listener for this brand replaces the previous one.
     */
    void onBrandSelected(View view, int position) {
        VehicleType vehicleType = vehicleTypes.get(position);
        List<VehicleType.CarTypesBean> carTypes = vehicleType.getCarTypes();
        typeAdapter.setCarTypes(carTypes);
        mDlRoot.openDrawer(Gravity.END);
        typeAdapter.setListener(VehicleTypeSelectAction.of(this, vehicleType));
    }

    void returnCarMessage(VehicleType vehicleType, VehicleType.CarTypesBean bean) {
        // Starts from the CarMessage passed in under the same key, or a new one, so fields not set
        // here survive; setSeat writes back the existing seat unchanged.
        CarMessage carMessage = getIntent().getParcelableExtra("DATA_CAR_MESSAGE");
        if (carMessage == null) {
            carMessage = new CarMessage();
        }
        carMessage.setTypeID(bean.getId())
                .setBrandID(vehicleType.getId())
                .setSeat(carMessage.getSeat())
                .setCarType(bean.getName())
                .setCarBrand(vehicleType.getName());

        // The result goes back under DATA_CAR_MESSAGE with RESULT_OK before the screen closes.
        Intent intent = new Intent();
        intent.putExtra("DATA_CAR_MESSAGE", carMessage);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
