/*
 * Binds and unbinds the hint, content and time TextViews of SystemMessageAdapter.ViewHolder
 * through ButterKnife's Finder. bind finds each required view by id, casts it and stores it on the
 * target. It returns an Unbinder that later nulls those fields. A second unbind throws
 * IllegalStateException.
 */
package com.garbenor.slcxsj.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garbenor.app.R;

public class SystemMessageAdapter$ViewHolder$$ViewBinder<T extends SystemMessageAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    SystemMessageUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_hint, "field 'mTvHint'");
    target.mTvHint = finder.castView(view, R.id.tv_hint, "field 'mTvHint'");
    // The field mTvContent is looked up by the id tv_title, not by a content id.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.tv_title, "field 'mTvContent'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    return unbinder;
  }

  protected SystemMessageUnbinder<T> createUnbinder(T target) {
    return new SystemMessageUnbinder<T>(target);
  }

  protected static class SystemMessageUnbinder<T extends SystemMessageAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected SystemMessageUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after clearing, so this guard makes a repeat unbind fail.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.mTvHint = null;
      target.mTvContent = null;
      target.mTvTime = null;
    }
  }
}
