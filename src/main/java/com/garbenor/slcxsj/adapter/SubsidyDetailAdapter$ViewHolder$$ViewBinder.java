/*
 * Binds and unbinds the time, money and state TextViews of SubsidyDetailAdapter.ViewHolder through
 * ButterKnife's Finder. bind finds each required view by id, casts it and assigns it to the
 * target. It returns an Unbinder that later clears those three fields. Calling unbind a second
 * time throws IllegalStateException.
 */
package com.garbenor.slcxsj.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garbenor.app.R;

public class SubsidyDetailAdapter$ViewHolder$$ViewBinder<T extends SubsidyDetailAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder holds the target from the start and is returned only after all three lookups
    // succeed.
    SubsidyDetailUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'mTvMoney'");
    target.mTvMoney = finder.castView(view, R.id.tv_money, "field 'mTvMoney'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'mTvState'");
    target.mTvState = finder.castView(view, R.id.tv_state, "field 'mTvState'");
    return unbinder;
  }

  protected SubsidyDetailUnbinder<T> createUnbinder(T target) {
    return new SubsidyDetailUnbinder<T>(target);
  }

  protected static class SubsidyDetailUnbinder<T extends SubsidyDetailAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected SubsidyDetailUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Because target is set to null after clearing, this check rejects any repeated unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.mTvTime = null;
      target.mTvMoney = null;
      target.mTvState = null;
    }
  }
}
