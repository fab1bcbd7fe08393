/*
 * Binds SystemMessageFragment's refresh layout and list fields from its layout, and returns an
 * Unbinder that nulls them. The unbinder holds the fragment until unbind. After that, the
 * fragment's null checks on mSrRefresh detect that the view is gone.
 */
package com.garbenor.slcxsj.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garbenor.app.R;

public class SystemMessageFragment$$ViewBinder<T extends com.garbenor.slcxsj.fragment.SystemMessageFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    SystemMessageFragment$$ViewBinder.SystemMessageViewUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    // A missing id or a view of the wrong type makes the lookup throw, so both views must be in
    // the layout.
    view = finder.findRequiredView(source, R.id.sr_refresh, "field 'mSrRefresh'");
    target.mSrRefresh = finder.castView(view, R.id.sr_refresh, "field 'mSrRefresh'");
    view = finder.findRequiredView(source, R.id.rv_detail, "field 'mRvDetail'");
    target.mRvDetail = finder.castView(view, R.id.rv_detail, "field 'mRvDetail'");
    return viewBinding;
  }

  protected com.garbenor.slcxsj.fragment.SystemMessageFragment$$ViewBinder.SystemMessageViewUnbinder<T> createUnbinder(
      T target) {
    return new SystemMessageViewUnbinder<T>(target);
  }

  protected static class SystemMessageViewUnbinder<T extends com.garbenor.slcxsj.fragment.SystemMessageFragment> implements Unbinder {
    private T target;

    protected SystemMessageViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Only the first unbind succeeds; later calls throw because target is cleared below.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      resetFields(target);
      this.target = null;
    }

    protected void resetFields(T target) {
      target.mSrRefresh = null;
      target.mRvDetail = null;
    }
  }
}
