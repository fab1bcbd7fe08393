/*
 * Wires a MessageDialog's message, confirm and cancel views to its fields and its click handler,
 * and undoes that wiring. bind looks the views up in the source, stores them on the target, sends
 * confirm and cancel clicks to target.onClick, and returns a BindingHolder that keeps both
 * clickable views so unbind can detach their listeners and null the fields.
 */
package com.garbenor.slcxsj.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garbenor.app.R;

public class MessageDialog$$ViewBinder<T extends com.garbenor.slcxsj.dialog.MessageDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    BindingHolder<T> holder = createHolder(target);
    target.tv_msg = finder.castView(finder.findRequiredView(source, R.id.tv_msg, "field 'tv_msg'"), R.id.tv_msg, "field 'tv_msg'");
    // The same view goes into both the target field and the holder, so its listener can still be
    // removed after the field is cleared.
    View view = finder.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onClick'");
    target.mTvConfirm = finder.castView(view, R.id.tv_confirm, "field 'mTvConfirm'");
    holder.confirmView = view;
    // The debouncing listener drops a second click arriving in quick succession, so a double tap
    // reaches onClick once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onClick'");
    target.mTvCancel = finder.castView(view, R.id.tv_cancel, "field 'mTvCancel'");
    holder.cancelView = view;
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

  protected static class BindingHolder<T extends com.garbenor.slcxsj.dialog.MessageDialog> implements Unbinder {
    private T target;

    View confirmView;

    View cancelView;

    protected BindingHolder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the cleared flag, so a second unbind throws instead of clearing twice.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.tv_msg = null;
      confirmView.setOnClickListener(null);
      target.mTvConfirm = null;
      cancelView.setOnClickListener(null);
      target.mTvCancel = null;
    }
  }
}
