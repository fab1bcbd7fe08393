/*
 * Connects BarcodeActivity to its layout: bind looks up the view with id qr_code_2 in the given
 * source, casts it to ImageView, stores it in the activity's field and returns an unbinder that
 * holds the activity. Calling unbind nulls that field and drops the activity reference, so a
 * second call throws.
 */
package com.garbenor.slcxsj.activity.user;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garbenor.app.R;

// Generated code from Butter Knife. Do not modify!
public class BarcodeActivity$$ViewBinder<T extends BarcodeActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    BarcodeUnbinder<T> unbinder = createUnbinder(target);

    View view;
    // findRequiredView throws if the id is absent from source; the quoted text names the field in
    // that error.
    view = finder.castView((View) finder.findRequiredView(source, R.id.qr_code_2, "field 'qr_code_2'"), R.id.qr_code_2, "field 'qr_code_2'");
    target.qr_code_2 = (ImageView) view;

    return unbinder;
  }

  protected BarcodeUnbinder<T> createUnbinder(T target) {
    return new BarcodeUnbinder<T>(target);
  }

  protected static class BarcodeUnbinder<T extends BarcodeActivity> implements Unbinder {
    private T activity;

    protected BarcodeUnbinder(T activity) {
      this.activity = activity;
    }

    @Override public final void unbind() {
      if (activity == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(activity);
      activity = null;
    }

    protected void clearFields(T activity) {
      activity.qr_code_2 = null;
    }
  }
}
