/*
 * Butter Knife binder for MessageHomeActivity: bind looks up the tl_layout view in the source,
 * casts it into the activity's mTlLayout field, and returns an unbinder that later sets that field
 * back to null.
 */
package com.garbenor.slcxsj.activity.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.flyco.tablayout.SegmentTabLayout;
import com.garbenor.app.R;

public class MessageHomeActivity$$ViewBinder<T extends MessageHomeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    MessageHomeViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tl_layout, "field 'mTlLayout'");
    target.mTlLayout = (SegmentTabLayout) finder.castView(view, R.id.tl_layout, "field 'mTlLayout'");
    return unbinder;
  }

  protected MessageHomeViewUnbinder<T> createUnbinder(T target) {
    return new MessageHomeViewUnbinder<T>(target);
  }

  protected static class MessageHomeViewUnbinder<T extends MessageHomeActivity> implements Unbinder {
    private T target;

    protected MessageHomeViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws, because the first call clears target; releaseFields runs
      // before the clearing so it still reaches the activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseFields(target);
      this.target = null;
    }

    protected void releaseFields(T target) {
      target.mTlLayout = null;
    }
  }
}
