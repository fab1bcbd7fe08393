/*
 * Binds and unbinds the three TextView fields of OrderDetailAdapter.ViewHolder through
 * ButterKnife's Finder. bind looks up each required view by id, casts it to the field's type and
 * stores it on the target. It then returns an Unbinder that later sets those same fields back to
 * null. Each bind allows one unbind, and a second call throws IllegalStateException.
 */
package com.garbenor.slcxsj.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garbenor.app.R;

public class OrderDetailAdapter$ViewHolder$$ViewBinder<T extends OrderDetailAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder captures the target before any field is set, and it is returned once all three
    // are assigned.
    OrderDetailUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_time_people, "field 'mTvTimePeople'");
    target.mTvTimePeople = finder.castView(view, R.id.tv_time_people, "field 'mTvTimePeople'");
    view = finder.findRequiredView(source, R.id.tv_first_address, "field 'mTvFirstAddress'");
    target.mTvFirstAddress = finder.castView(view, R.id.tv_first_address, "field 'mTvFirstAddress'");
    view = finder.findRequiredView(source, R.id.tv_end_address, "field 'mTvEndAddress'");
    target.mTvEndAddress = finder.castView(view, R.id.tv_end_address, "field 'mTvEndAddress'");
    return unbinder;
  }

  /**
   * Because this is protected, a subclass can return its own unbinder that clears further fields.
   */
  protected OrderDetailUnbinder<T> createUnbinder(T target) {
    return new OrderDetailUnbinder<T>(target);
  }

  protected static class OrderDetailUnbinder<T extends OrderDetailAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected OrderDetailUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled right after clearing, so this check is what makes a repeated unbind fail.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.mTvTimePeople = null;
      target.mTvFirstAddress = null;
      target.mTvEndAddress = null;
    }
  }
}
