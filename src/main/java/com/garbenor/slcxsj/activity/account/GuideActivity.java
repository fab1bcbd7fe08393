/*
 * Shows a full-screen onboarding pager of three images with a row of dots that tracks the current
 * page. The adapter builds each page from guideImages and shows a start button only on the last
 * one. Dots are created from the adapter's count, and a page-change listener keeps exactly one
 * selected. The start button opens MainActivity or LoginActivity depending on the saved user id,
 * while the skip view always opens LoginActivity.
 */
package com.garbenor.slcxsj.activity.account;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garbenor.app.MainActivity;
import com.garbenor.app.R;
import com.dralalia.xldutils.activitys.BaseActivity;
import com.dralalia.xldutils.utils.ActivityUtil;
import com.dralalia.xldutils.utils.DensityUtils;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;

public class GuideActivity extends BaseActivity {

    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.ll_indicator)
    LinearLayout indicator;
    /**
     * One dot per page, filled by initIndicators; stays null if the pager had no adapter at that
     * point.
     */
    private ImageView[] indicatorDots;
    private int[] guideImages = new int[]{
            R.mipmap.guide_1,
            R.mipmap.guide_2,
            R.mipmap.guide_3
    };
    /**
     * Each page object is the inflated view itself, so isViewFromObject compares by identity and
     * destroyItem removes that same view from the pager.
     */
    private PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return guideImages.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Inflated without a parent and then added to the container below, since
            // instantiateItem must attach its own page.
            final View view = View.inflate(GuideActivity.this, R.layout.item_guide_pager, null);

            ImageView ivGuide = view.findViewById(R.id.iv_guide);
            final TextView tvStart = view.findViewById(R.id.tv_start);
            ivGuide.setImageResource(guideImages[position]);

            // With three images only position 2 shows the start button; other pages keep the
            // layout's own visibility for it.
            if (position == guideImages.length - 1) {
                tvStart.setVisibility(View.VISIBLE);
            }

            tvStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A saved userId of -1 routes to login; any other value opens MainActivity
                    // directly.
                    if (SharedPreferencesUtils.getInt("userId") == -1) {
                        ActivityUtil.create(context).go(LoginActivity.class).start();
                        finish();
                    } else {
                        ActivityUtil.create(context).go(MainActivity.class).start();
                        finish();
                    }
                    finish();
                }
            });

            container.addView(view);
            return view;
        }
    };

    @Override
    public void initImmersionBar() {
        com.gyf.barlibrary.ImmersionBar.with(this).init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,

                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_guide);
        // Binding must follow setContentView, because the views it looks up exist only once the
        // layout is inflated.
        ButterKnife.bind(this);

        // The adapter must be set before initIndicators, which sizes the dots from
        // mViewPager.getAdapter(); in the other order no dots would be made.
        mViewPager.setAdapter(pagerAdapter);
        initIndicators();

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                selectIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Builds one 8dp square dot with a 10dp right margin per page and selects only the first,
     * matching the pager's starting page.
     */
    private void initIndicators() {
        PagerAdapter adapter = mViewPager.getAdapter();
        if (adapter != null) {
            int count = adapter.getCount();
            indicatorDots = new ImageView[count];
            for (int i = 0; i < count; i++) {
                ImageView indicatorDot = new ImageView(this);
                indicatorDots[i] = indicatorDot;

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dp2px(this, 8.0F), DensityUtils.dp2px(this, 8.0F));
                params.rightMargin = DensityUtils.dp2px(this, 10.0F);
                indicatorDot.setLayoutParams(params);
                indicatorDot.setScaleType(ImageView.ScaleType.CENTER_CROP);
                indicatorDot.setBackgroundResource(R.drawable.guide_page_indicator);

                if (i == 0) {
                    indicatorDot.setSelected(true);
                }
                indicator.addView(indicatorDot);
            }
        }
    }

    /**
     * Selects the dot at position and deselects the rest; a position outside the array leaves none
     * selected, and a null or empty array does nothing.
     */
    private void selectIndicator(int position) {
        if (indicatorDots != null && indicatorDots.length > 0) {
            for (int i = 0; i < indicatorDots.length; i++) {
                if (i == position) {
                    indicatorDots[i].setSelected(true);
                } else {
                    indicatorDots[i].setSelected(false);
                }
            }
        }
    }

    @OnClick(R.id.tv_time)
    public void onViewClicked() {
        // The skip view ignores any saved user and always opens login.
        ActivityUtil.create(context).go(LoginActivity.class).start();
        finish();
    }
}
