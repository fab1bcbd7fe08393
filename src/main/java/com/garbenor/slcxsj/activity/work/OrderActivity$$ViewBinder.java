/*
 * Binds the order screen's list, segment tabs and refresh layout into mRvDetail, mSegment and
 * mSrRefresh. The returned unbinder sets those three fields back to null. Each view is looked up
 * by id, is required to exist, and is cast to the field's type.
 */
package com.garbenor.slcxsj.activity.work;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garbenor.app.R;

public class OrderActivity$$ViewBinder<T extends OrderActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    OrderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.rv_detail, "field 'mRvDetail'");
    target.mRvDetail = finder.castView(view, R.id.rv_detail, "field 'mRvDetail'");
    view = finder.findRequiredView(source, R.id.segment, "field 'mSegment'");
    target.mSegment = finder.castView(view, R.id.segment, "field 'mSegment'");
    view = finder.findRequiredView(source, R.id.sr_refresh, "field 'mSrRefresh'");
    target.mSrRefresh = finder.castView(view, R.id.sr_refresh, "field 'mSrRefresh'");
    return unbinder;
  }

  protected OrderUnbinder<T> createUnbinder(T target) {
    return new OrderUnbinder<>(target);
  }

  protected static class OrderUnbinder<T extends OrderActivity> implements Unbinder {
    private T target;

    protected OrderUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Unbinding twice throws, because the first call clears the target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.mRvDetail = null;
      target.mSegment = null;
      target.mSrRefresh = null;
    }
  }
}
