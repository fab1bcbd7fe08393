package com.garbenor.slcxsj.activity.wallet;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garbenor.app.R;

/**
 * Wires the fields and four click targets of WalletActivity. findRequiredView throws if an id is
 * missing from the layout.
 */
public class WalletActivity$$ViewBinder<T extends WalletActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T activityRef, Object source) {
    WalletActivity$$ViewBinder.Bindings<T> bindings = createBindings(activityRef);
    activityRef.mTvBalance = finder.castView((View) finder.findRequiredView(source, R.id.tv_balance, "field 'mTvBalance'"), R.id.tv_balance, "field 'mTvBalance'");
    activityRef.mTvIncome = finder.castView((View) finder.findRequiredView(source, R.id.tv_income, "field 'mTvIncome'"), R.id.tv_income, "field 'mTvIncome'");
    View view;
    // The click-only views have no activity field. They are kept in the bindings so unbindViews
    // can detach their listeners.
    view = (View) finder.findRequiredView(source, R.id.tv_withdraw, "method 'onViewClicked'");
    bindings.withdrawView = view;
    // The debouncing listener drops repeat clicks until the next frame, so a double tap cannot
    // send two binding checks or open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activityRef.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_income_detail, "method 'onViewClicked'");
    bindings.incomeDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activityRef.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_withdraw_record, "method 'onViewClicked'");
    bindings.withdrawRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activityRef.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_subsidy, "method 'onViewClicked'");
    bindings.subsidyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activityRef.onViewClicked(p0);
      }
    });
    // The caller must keep this Unbinder; unbind may be called once only.
    return bindings;
  }

  /**
   * Creates a new instance of the view binders {@link Unbinder} class. This can be
   * overridden to provide a custom implementation of the {@link Unbinder} class.
   * @param activityRef The target of the binders defined by this {@link Unbinder} class.
   */
  protected Bindings<T> createBindings(T activityRef) {
    return new WalletActivity$$ViewBinder.Bindings<T>(activityRef);
  }

  /**
   * Simple {@link Unbinder} class that can be subclassed to inject custom bindings logic.
   * The non-final fields defined in this class can be assigned in subclasses.
   */
  protected static class Bindings<T extends WalletActivity> implements Unbinder {
    /**
     * The target reference of the bindings of this class. It's cleared within the
     * {@link #unbind()} method.
     */
    private T activityRef;

    View withdrawView;

    View incomeDetailView;

    View withdrawRecordView;

    View subsidyView;

    protected Bindings(T activityRef) {
      this.activityRef = activityRef;
    }

    @Override
    public final void unbind() {
      // A second unbind throws instead of doing nothing.
      if (activityRef == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      unbindViews(activityRef);
      // Cleared after unbindViews so the bindings stop holding the activity.
      activityRef = null;
    }

    /**
     * This invokes only in the {@link #unbind()} method.
     * You can override this method to do custom unbinding logic in subclasses.
     */
    protected void unbindViews(T activityRef) {
      activityRef.mTvBalance = null;
      activityRef.mTvIncome = null;
      // Listeners are removed through the views held here, since none of them is an activity
      // field.
      withdrawView.setOnClickListener(null);
      incomeDetailView.setOnClickListener(null);
      withdrawRecordView.setOnClickListener(null);
      subsidyView.setOnClickListener(null);
    }
  }
}
