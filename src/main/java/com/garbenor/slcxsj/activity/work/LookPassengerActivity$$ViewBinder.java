package com.garbenor.slcxsj.activity.work;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garbenor.app.R;

/**
 * Binds only the RecyclerView. No click listeners are attached, so unbinding only has to null that
 * field.
 */
public class LookPassengerActivity$$ViewBinder<T extends LookPassengerActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    LookPassengerBindings<T> unbinder = createBindings(target);
    View view;
    view = finder.findRequiredView(source, R.id.rv_detail, "field 'mRvDetail'");
    target.mRvDetail = finder.castView(view, R.id.rv_detail, "field 'mRvDetail'");
    return unbinder;
  }

  /**
   * Creates a new unbinder instance for the target. Override to instantiate your own unbinder and
   * bind extra views.
   */
  protected LookPassengerBindings<T> createBindings(T target) {
    return new LookPassengerBindings<>(target);
  }

  /**
   * Simplified unbinder class. Override {@link #clearFields(LookPassengerActivity)} to add your
   * view fields and use {@link #target} to access your variable.
   */
  protected static class LookPassengerBindings<T extends LookPassengerActivity>
      implements Unbinder {
    private T target;

    protected LookPassengerBindings(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding twice throws, because target is cleared after the first call.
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
    }
  }
}
