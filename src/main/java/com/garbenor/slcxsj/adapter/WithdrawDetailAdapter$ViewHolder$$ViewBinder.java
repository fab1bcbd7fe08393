/*
 * Binds and unbinds the time, money and state TextViews of WithdrawDetailAdapter.ViewHolder
 * through ButterKnife's Finder. bind finds each required view by id, casts it and assigns it to
 * the target. It returns an Unbinder that later clears the three fields. A repeated unbind throws
 * IllegalStateException.
 */
package com.garbenor.slcxsj.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garbenor.app.R;

public class WithdrawDetailAdapter$ViewHolder$$ViewBinder<T extends WithdrawDetailAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder captures the target first and is returned once all three views are assigned.
    WithdrawDetailUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'mTvMoney'");
    target.mTvMoney = finder.castView(view, R.id.tv_money, "field 'mTvMoney'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'mTvState'");
    target.mTvState = finder.castView(view, R.id.tv_state, "field 'mTvState'");
    return unbinder;
  }

  protected WithdrawDetailUnbinder<T> createUnbinder(T target) {
    return new WithdrawDetailUnbinder<T>(target);
  }

  protected static class WithdrawDetailUnbinder<T extends WithdrawDetailAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected WithdrawDetailUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Because target is nulled after clearing, this check turns a second unbind into an error.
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
