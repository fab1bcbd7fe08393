/*
 * Binds the two views of AnnouncementFragment's layout into its mRvDetail and mSrRefresh fields,
 * and returns an Unbinder that nulls them again. bind looks up each view by id in source and casts
 * it to the field's type. The unbinder keeps the fragment until unbind is called once.
 */
package com.garbenor.slcxsj.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garbenor.app.R;

public class AnnouncementFragment$$ViewBinder<T extends com.garbenor.slcxsj.fragment.AnnouncementFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    AnnouncementFragment$$ViewBinder.AnnouncementViewUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    // findRequiredView fails with an exception if the id is missing, so the layout must contain
    // both views.
    view = finder.findRequiredView(source, R.id.rv_detail, "field 'mRvDetail'");
    target.mRvDetail = finder.castView(view, R.id.rv_detail, "field 'mRvDetail'");
    view = finder.findRequiredView(source, R.id.sr_refresh, "field 'mSrRefresh'");
    target.mSrRefresh = finder.castView(view, R.id.sr_refresh, "field 'mSrRefresh'");
    return viewBinding;
  }

  protected com.garbenor.slcxsj.fragment.AnnouncementFragment$$ViewBinder.AnnouncementViewUnbinder<T> createUnbinder(
      T target) {
    return new AnnouncementViewUnbinder<T>(target);
  }

  protected static class AnnouncementViewUnbinder<T extends com.garbenor.slcxsj.fragment.AnnouncementFragment> implements Unbinder {
    private T target;

    protected AnnouncementViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because target is nulled below after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      resetFields(target);
      this.target = null;
    }

    protected void resetFields(T target) {
      target.mRvDetail = null;
      target.mSrRefresh = null;
    }
  }
}
