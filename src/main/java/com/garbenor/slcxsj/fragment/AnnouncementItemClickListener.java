/*
 * Adapts the adapter's item-click callback to AnnouncementFragment.onItemClick, passing the
 * clicked view and position unchanged. The listener keeps a reference to the fragment for as long
 * as the adapter holds it.
 */
package com.garbenor.slcxsj.fragment;

import android.view.View;

import com.dralalia.xldutils.adapter.BaseAdapter;

final class AnnouncementItemClickListener implements BaseAdapter.OnItemClickListener {
  private final AnnouncementFragment fragment;

  private AnnouncementItemClickListener(AnnouncementFragment fragment) {
    this.fragment = fragment;
  }

  public static BaseAdapter.OnItemClickListener create(AnnouncementFragment fragment) {
    return new AnnouncementItemClickListener(fragment);
  }

  @Override
  public void onItemClick(View view, int position) {
    fragment.onItemClick(view, position);
  }
}
