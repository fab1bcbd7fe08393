/*
 * Connects a NewOrderReceivedDialog's order detail text views and its two clickable views, and
 * later disconnects them. bind fills seven display fields and the detail field from the source,
 * routes clicks on the detail text and the close icon to target.onClick, and returns a
 * BindingHolder holding both clickable views. unbind through that holder clears the fields and
 * removes both listeners, and may run only once.
 */
package com.garbenor.slcxsj.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garbenor.app.R;

public class NewOrderReceivedDialog$$ViewBinder<T extends com.garbenor.slcxsj.dialog.NewOrderReceivedDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    BindingHolder<T> holder = createHolder(target);
    // findRequiredView throws, naming the field, when the id is absent from the source, so every
    // one of these ids must exist in the inflated layout.
    target.tv_distance = finder.castView(finder.findRequiredView(source, R.id.tv_distance, "field 'tv_distance'"), R.id.tv_distance, "field 'tv_distance'");
    target.tv_order_type = finder.castView(finder.findRequiredView(source, R.id.tv_order_type, "field 'tv_order_type'"), R.id.tv_order_type, "field 'tv_order_type'");
    target.tv_day = finder.castView(finder.findRequiredView(source, R.id.tv_day, "field 'tv_day'"), R.id.tv_day, "field 'tv_day'");
    target.tv_time = finder.castView(finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'"), R.id.tv_time, "field 'tv_time'");
    target.tv_num = finder.castView(finder.findRequiredView(source, R.id.tv_num, "field 'tv_num'"), R.id.tv_num, "field 'tv_num'");
    target.tv_start_add = finder.castView(finder.findRequiredView(source, R.id.tv_start_add, "field 'tv_start_add'"), R.id.tv_start_add, "field 'tv_start_add'");
    target.tv_end_add = finder.castView(finder.findRequiredView(source, R.id.tv_end_add, "field 'tv_end_add'"), R.id.tv_end_add, "field 'tv_end_add'");
    View view = finder.findRequiredView(source, R.id.tv_see_detail, "field 'tv_see_detail' and method 'onClick'");
    target.tv_see_detail = finder.castView(view, R.id.tv_see_detail, "field 'tv_see_detail'");
    holder.detailView = view;
    // Debouncing drops a rapid second tap, so a double tap on the detail view starts one detail
    // request rather than two.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The close icon has no field on the dialog; the holder's closeView is the only reference kept
    // to it, used solely to detach its listener.
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    holder.closeView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return holder;
  }

  protected BindingHolder<T> createHolder(T target) {
    return new BindingHolder(target);
  }

  protected static class BindingHolder<T extends com.garbenor.slcxsj.dialog.NewOrderReceivedDialog> implements Unbinder {
    private T target;

    View detailView;

    View closeView;

    protected BindingHolder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind has already run, so a repeat call fails loudly.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      clearFields(target);
      target = null;
    }

    /**
     * Listeners are removed through the holder's views because iv_close was never stored on the
     * target.
     */
    protected void clearFields(T target) {
      target.tv_distance = null;
      target.tv_order_type = null;
      target.tv_day = null;
      target.tv_time = null;
      target.tv_num = null;
      target.tv_start_add = null;
      target.tv_end_add = null;
      detailView.setOnClickListener(null);
      target.tv_see_detail = null;
      closeView.setOnClickListener(null);
    }
  }
}
