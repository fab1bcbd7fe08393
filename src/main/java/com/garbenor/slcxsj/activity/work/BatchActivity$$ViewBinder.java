package com.garbenor.slcxsj.activity.work;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garbenor.app.R;

/**
 * Binds BatchActivity's views. Both clickable views get debounced listeners, and those views are
 * kept so unbind can detach the listeners.
 */
public class BatchActivity$$ViewBinder<T extends BatchActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    BatchBindings<T> unbinder = createBindings(target);
    View view;
    view = finder.findRequiredView(source, R.id.rv_detail, "field 'mRvDetail'");
    target.mRvDetail = finder.castView(view, R.id.rv_detail, "field 'mRvDetail'");
    // cb_all is both a field and a click target, so its view is also stored in the unbinder.
    view = finder.findRequiredView(source, R.id.cb_all, "field 'cb_all' and method 'onViewClicked'");
    target.cb_all = finder.castView(view, R.id.cb_all, "field 'cb_all'");
    unbinder.cbAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // tv_action is only a click target. No field of the activity holds it.
    view = finder.findRequiredView(source, R.id.tv_action, "method 'onClick'");
    unbinder.actionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    return unbinder;
  }

  /**
   * Creates a new unbinder instance for the target. Override to instantiate your own unbinder and
   * bind extra views.
   */
  protected BatchBindings<T> createBindings(T target) {
    return new BatchBindings<>(target);
  }

  /**
   * Simplified unbinder class. Override {@link #clearFields(BatchActivity)} to add your view
   * fields and use {@link #target} to access your variable.
   */
  protected static class BatchBindings<T extends BatchActivity> implements Unbinder {
    View cbAllView;

    View actionView;

    private T target;

    protected BatchBindings(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because target is nulled after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      clearFields(target);
      target = null;
    }

    /**
     * Override to add your field unbindings. Typically this will contain the following boilerplate:
     *
     * <code>
     * target.field1 = null;<br>
     * target.field2 = null;<br>
     * target.field3 = null;<br>
     * </code>
     */
    protected void clearFields(T target) {
      target.mRvDetail = null;
      // The listeners capture target. Detaching them keeps the views from holding the activity
      // once its fields are nulled.
      cbAllView.setOnClickListener(null);
      target.cb_all = null;
      actionView.setOnClickListener(null);
      }
  }
}
