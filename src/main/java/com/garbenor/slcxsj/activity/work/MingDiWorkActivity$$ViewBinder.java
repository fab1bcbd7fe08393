/*
 * Binds the map view and sliding panel of a MingDiWorkActivity into its mapView and mSlidingLayout
 * fields, and returns an unbinder that sets the same two fields back to null. bind looks each view
 * up by id, fails if the view is absent, and casts it to the field's type.
 */
package com.garbenor.slcxsj.activity.work;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garbenor.app.R;

public class MingDiWorkActivity$$ViewBinder<T extends MingDiWorkActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    MingDiUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.map, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.map, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.sliding_layout, "field 'mSlidingLayout'");
    target.mSlidingLayout = finder.castView(view, R.id.sliding_layout, "field 'mSlidingLayout'");
    return unbinder;
  }

  /**
   * Returns the object that undoes this bind; it holds the target until unbind is called.
   */
  protected MingDiUnbinder<T> createUnbinder(T target) {
    return new MingDiUnbinder<>(target);
  }

  protected static class MingDiUnbinder<T extends MingDiWorkActivity> implements Unbinder {
    private T target;

    protected MingDiUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind throws, because the first one dropped the target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.mapView = null;
      target.mSlidingLayout = null;
    }
  }
}
