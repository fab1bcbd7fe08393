/*
 * Binds and unbinds the time, content and rating views of PraiseAdapter.ViewHolder through
 * ButterKnife's Finder. bind finds each required view by id, casts it and stores it on the target.
 * It returns an Unbinder that later nulls the same three fields. An Unbinder can be used once, and
 * a repeat unbind throws IllegalStateException.
 */
package com.garbenor.slcxsj.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garbenor.app.R;

public class PraiseAdapter$ViewHolder$$ViewBinder<T extends PraiseAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    PraiseUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
    view = finder.findRequiredView(source, R.id.rb_score, "field 'mRbScore'");
    // castView converts the found view to the field's RatingBar type.
    target.mRbScore = finder.castView(view, R.id.rb_score, "field 'mRbScore'");
    return unbinder;
  }

  protected PraiseUnbinder<T> createUnbinder(T target) {
    return new PraiseUnbinder<T>(target);
  }

  protected static class PraiseUnbinder<T extends PraiseAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected PraiseUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Because target is nulled after clearing, this guard rejects a second unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.mTvTime = null;
      target.mTvContent = null;
      target.mRbScore = null;
    }
  }
}
