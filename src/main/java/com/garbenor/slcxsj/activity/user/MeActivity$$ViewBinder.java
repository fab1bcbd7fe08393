/*
 * Binds MeActivity's profile screen: bind looks up twelve views by id, casts each to its field
 * type and stores it. The portrait and the barcode view also get a DebouncingOnClickListener that
 * passes the click to the activity's onViewClicked, which tells them apart by view id. The
 * unbinder keeps those two views so clearFields can remove their click listeners before nulling
 * the fields, and unbind throws if called twice.
 */
package com.garbenor.slcxsj.activity.user;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garbenor.app.R;

// Generated code from Butter Knife. Do not modify!
public class MeActivity$$ViewBinder<T extends MeActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    MeUnbinder<T> unbinder = createUnbinder(target);

    View view;
    // findRequiredView throws if an id is missing from source, and the quoted text names the field
    // or method in that error, so a layout lacking any of these ids fails at bind time.
    view = finder.castView((View) finder.findRequiredView(source, R.id.rv_praise, "field 'mRvPraise'"), R.id.rv_praise, "field 'mRvPraise'");
    target.mRvPraise = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.sdv_portrait, "field 'mSdvPortrait' and method 'onViewClicked'");
    target.mSdvPortrait = (SimpleDraweeView) finder.castView(view, R.id.sdv_portrait, "field 'mSdvPortrait'");
    // Held so unbind can remove this view's click listener even after the field is nulled.
    unbinder.portraitView = view;
    // Lets one click through and ignores others until a reset posted to the main thread runs, so a
    // fast double tap triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'"), R.id.tv_name, "field 'mTvName'");
    target.mTvName = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.tv_license, "field 'mTvLicense'"), R.id.tv_license, "field 'mTvLicense'");
    target.mTvLicense = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.tv_motorcycle_type, "field 'mTvMotorcycleType'"), R.id.tv_motorcycle_type, "field 'mTvMotorcycleType'");
    target.mTvMotorcycleType = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.tv_color, "field 'mTvColor'"), R.id.tv_color, "field 'mTvColor'");
    target.mTvColor = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.tv_id_number, "field 'mTvIdNumber'"), R.id.tv_id_number, "field 'mTvIdNumber'");
    target.mTvIdNumber = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.tv_score, "field 'mTvScore'"), R.id.tv_score, "field 'mTvScore'");
    target.mTvScore = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.tv_order_count, "field 'mTvOrderCount'"), R.id.tv_order_count, "field 'mTvOrderCount'");
    target.mTvOrderCount = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.tv_rank, "field 'mTvRank'"), R.id.tv_rank, "field 'mTvRank'");
    target.mTvRank = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_barcode, "field 'iv_barcode' and method 'onViewClicked'");
    // Stored as a plain View with no cast, matching the field's declared type.
    target.iv_barcode = view;
    unbinder.barcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.castView((View) finder.findRequiredView(source, R.id.sr_refresh, "field 'mSrRefresh'"), R.id.sr_refresh, "field 'mSrRefresh'");
    target.mSrRefresh = (SwipeRefreshLayout) view;

    return unbinder;
  }

  protected MeUnbinder<T> createUnbinder(T target) {
    return new MeUnbinder<T>(target);
  }

  protected static class MeUnbinder<T extends MeActivity> implements Unbinder {
    private T activity;

    View portraitView;
    View barcodeView;

    protected MeUnbinder(T activity) {
      this.activity = activity;
    }

    @Override public final void unbind() {
      if (activity == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(activity);
      activity = null;
    }

    protected void clearFields(T activity) {
      activity.mRvPraise = null;
      // Click listeners are cleared on the views the unbinder kept, before the matching fields are
      // nulled.
      portraitView.setOnClickListener(null);
      activity.mSdvPortrait = null;
      activity.mTvName = null;
      activity.mTvLicense = null;
      activity.mTvMotorcycleType = null;
      activity.mTvColor = null;
      activity.mTvIdNumber = null;
      activity.mTvScore = null;
      activity.mTvOrderCount = null;
      activity.mTvRank = null;
      barcodeView.setOnClickListener(null);
      activity.iv_barcode = null;
      activity.mSrRefresh = null;
    }
  }
}
