/*
 * Forwards each click on a view to the announcement adapter's ViewHolder.onItemClick, so the
 * holder, not this listener, decides how a click is handled.
 */
package com.garbenor.slcxsj.adapter;

import android.view.View;

final class AnnouncementClickListener implements View.OnClickListener {
  private final AnnouncementAdapter.ViewHolder holder;

  private AnnouncementClickListener(AnnouncementAdapter.ViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public void onClick(View view) {
    holder.onItemClick(view);
  }

  /**
   * This is the only way to build one, because the constructor is private.
   */
  public static View.OnClickListener create(AnnouncementAdapter.ViewHolder holder) {
    return new AnnouncementClickListener(holder);
  }
}
