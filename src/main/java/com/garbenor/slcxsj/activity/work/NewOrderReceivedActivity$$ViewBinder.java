/*
 * Binds the new-order dialog's seven text fields and its "see detail" label, and routes clicks on
 * that label and on the close icon to the target's onClick. bind stores both clickable views in
 * the unbinder. clearFields later uses them to remove the listeners and to null every bound field.
 * bind must therefore run before unbind, and unbind may run only once.
 */
package com.garbenor.slcxsj.activity.work;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garbenor.app.R;

public class NewOrderReceivedActivity$$ViewBinder<T extends NewOrderReceivedActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    NewOrderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tv_distance'");
    target.tv_distance = finder.castView(view, R.id.tv_distance, "field 'tv_distance'");
    view = finder.findRequiredView(source, R.id.tv_order_type, "field 'tv_order_type'");
    target.tv_order_type = finder.castView(view, R.id.tv_order_type, "field 'tv_order_type'");
    view = finder.findRequiredView(source, R.id.tv_day, "field 'tv_day'");
    target.tv_day = finder.castView(view, R.id.tv_day, "field 'tv_day'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tv_num'");
    target.tv_num = finder.castView(view, R.id.tv_num, "field 'tv_num'");
    view = finder.findRequiredView(source, R.id.tv_start_add, "field 'tv_start_add'");
    target.tv_start_add = finder.castView(view, R.id.tv_start_add, "field 'tv_start_add'");
    view = finder.findRequiredView(source, R.id.tv_end_add, "field 'tv_end_add'");
    target.tv_end_add = finder.castView(view, R.id.tv_end_add, "field 'tv_end_add'");
    // This one lookup serves both the field and the click handler, so the description names both.
    view = finder.findRequiredView(source, R.id.tv_see_detail, "field 'tv_see_detail' and method 'onClick'");
    target.tv_see_detail = finder.castView(view, R.id.tv_see_detail, "field 'tv_see_detail'");
    // The unbinder keeps this view so clearFields can remove its listener, even after
    // tv_see_detail has been set to null.
    unbinder.detailView = view;
    // DebouncingOnClickListener ignores further clicks until the current click's reset has been
    // posted back to the main thread, so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The close icon has no field of its own. It is bound only for its click and is kept in
    // closeView for unbinding.
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    unbinder.closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    return unbinder;
  }

  protected NewOrderUnbinder<T> createUnbinder(T target) {
    return new NewOrderUnbinder<>(target);
  }

  /**
   * Holds the target plus the two clickable views. Both views are set only by bind, so clearFields
   * relies on bind having completed.
   */
  protected static class NewOrderUnbinder<T extends NewOrderReceivedActivity> implements Unbinder {
    private T target;

    View detailView;

    View closeView;

    protected NewOrderUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // After the first unbind the target is null, so any later call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.tv_distance = null;
      target.tv_order_type = null;
      target.tv_day = null;
      target.tv_time = null;
      target.tv_num = null;
      target.tv_start_add = null;
      target.tv_end_add = null;

      // Removing the listener stops a click that arrives after unbinding from calling onClick on a
      // screen whose fields are null.
      detailView.setOnClickListener(null);
      target.tv_see_detail = null;

      closeView.setOnClickListener(null);
    }
  }
}
