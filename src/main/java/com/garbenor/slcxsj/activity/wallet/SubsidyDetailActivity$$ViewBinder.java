package com.garbenor.slcxsj.activity.wallet;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garbenor.app.R;

/**
 * Wires the fields and click handlers of SubsidyDetailActivity. findRequiredView throws if an id
 * is missing from the layout.
 */
public class SubsidyDetailActivity$$ViewBinder<T extends SubsidyDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T activityRef, Object source) {
    SubsidyDetailActivity$$ViewBinder.Bindings<T> bindings = createBindings(activityRef);
    activityRef.mRvDetail = finder.castView((View) finder.findRequiredView(source, R.id.rv_detail, "field 'mRvDetail'"), R.id.rv_detail, "field 'mRvDetail'");
    View view;
    // tv_start_time is both a field and a click target. The view is kept so its listener can be
    // detached on unbind.
    view = (View) finder.findRequiredView(source, R.id.tv_start_time, "field 'mTvStartTime' and method 'onViewClicked'");
    activityRef.mTvStartTime = finder.castView(view, R.id.tv_start_time, "field 'mTvStartTime'");
    bindings.startTimeView = view;
    // The debouncing listener drops repeat clicks until the next frame, so a double tap cannot
    // open two pickers or send two queries.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activityRef.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_end_time, "field 'mTvEndTime' and method 'onViewClicked'");
    activityRef.mTvEndTime = finder.castView(view, R.id.tv_end_time, "field 'mTvEndTime'");
    bindings.endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activityRef.onViewClicked(p0);
      }
    });
    activityRef.mSrRefresh = finder.castView((View) finder.findRequiredView(source, R.id.sr_refresh, "field 'mSrRefresh'"), R.id.sr_refresh, "field 'mSrRefresh'");
    // tv_query has no field and lives only in the bindings, where its listener is removed on
    // unbind.
    view = (View) finder.findRequiredView(source, R.id.tv_query, "method 'onViewClicked'");
    bindings.queryView = view;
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
    return new SubsidyDetailActivity$$ViewBinder.Bindings<T>(activityRef);
  }

  /**
   * Simple {@link Unbinder} class that can be subclassed to inject custom bindings logic.
   * The non-final fields defined in this class can be assigned in subclasses.
   */
  protected static class Bindings<T extends SubsidyDetailActivity> implements Unbinder {
    /**
     * The target reference of the bindings of this class. It's cleared within the
     * {@link #unbind()} method.
     */
    private T activityRef;

    View startTimeView;

    View endTimeView;

    View queryView;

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
      activityRef.mRvDetail = null;
      // Listeners are removed through the views held here, because the activity fields are being
      // nulled.
      startTimeView.setOnClickListener(null);
      activityRef.mTvStartTime = null;
      endTimeView.setOnClickListener(null);
      activityRef.mTvEndTime = null;
      activityRef.mSrRefresh = null;
      queryView.setOnClickListener(null);
    }
  }
}
