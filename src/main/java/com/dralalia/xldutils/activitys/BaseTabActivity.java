/*
 * Base screen that pairs a ViewPager with a TabLayout, giving one tab per title from getTitles and
 * one fragment per tab from createFragment. The pager adapter reads the titles array stored in
 * initViews, so it is only attached when that array is non-empty.
 */
package com.dralalia.xldutils.activitys;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.dralalia.xldutils.ResIds;

public abstract class BaseTabActivity extends BaseTitleActivity {

	private ViewPager viewPager;
	private TabLayout tabLayout;
	private String[] titles;

	protected abstract String[] getTitles();

	protected abstract Fragment createFragment(int position);

	@Override
	protected int getLayoutId() {
		return ResIds.layout.base_activity_tab_layout;
	}

	@Override
	protected void initViews() {
		super.initViews();
		viewPager = (ViewPager) findView(ResIds.id.mViewPager);
		tabLayout = (TabLayout) findView(ResIds.id.mTabLayout);
		titles = getTitles();
		if (titles != null && titles.length > 0) {
			viewPager.setAdapter(pagerAdapter);
			tabLayout.setupWithViewPager(viewPager);
			// Keeps at most 3 pages alive on each side of the current one: 5 titles give 3, and 2
			// titles give 2.
			viewPager.setOffscreenPageLimit(Math.min(3, titles.length));
		}
	}

	public void onRefresh() {
	}

	protected void setTabMode(int mode) {
		tabLayout.setTabMode(mode);
	}

	/**
	 * Pages come from createFragment as the adapter requests them; the page count and the tab
	 * labels both follow titles.
	 */
	private FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
		@Override
		public Fragment getItem(int position) {
			return createFragment(position);
		}

		@Override
		public int getCount() {
			return titles.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}
	};
}
