/*
 * Binds MainActivity's view fields to the views with matching resource ids in a source, and
 * connects five of those views to the activity's onViewClicked through debouncing click listeners.
 * bind does every lookup in a fixed order and records each clickable view on a ViewUnbinder so its
 * listener can be removed later. The returned Unbinder undoes the binding by clearing those
 * listeners and nulling every bound field. A ViewUnbinder can unbind once; a second call throws
 * because its target reference was cleared by the first.
 */
package com.garbenor.app;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * T is bounded by MainActivity so bind can assign the activity's package-private view fields
 * directly.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup so each clickable view can be recorded on it as
    // soon as its listener is attached; a subclass can override createUnbinder to return its own
    // ViewUnbinder.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    // Each required lookup carries a description naming the field, which is what gets reported
    // when the id is absent from the source; castView then converts the found View to the field's
    // declared type.
    target.tvFeedbackRate = finder.castView(finder.findRequiredView(source, R.id.tv_feedback_rate, "field 'tvFeedbackRate'"), R.id.tv_feedback_rate, "field 'tvFeedbackRate'");
    target.tv_date = finder.castView(finder.findRequiredView(source, R.id.tv_date, "field 'tv_date'"), R.id.tv_date, "field 'tv_date'");
    target.tv_week = finder.castView(finder.findRequiredView(source, R.id.tv_week, "field 'tv_week'"), R.id.tv_week, "field 'tv_week'");
    target.tv_cancel_rate = finder.castView(finder.findRequiredView(source, R.id.tv_cancel_rate, "field 'tv_cancel_rate'"), R.id.tv_cancel_rate, "field 'tv_cancel_rate'");
    target.tvRank = finder.castView(finder.findRequiredView(source, R.id.tv_rank, "field 'tvRank'"), R.id.tv_rank, "field 'tvRank'");
    target.tvOrderTotalMoney = finder.castView(finder.findRequiredView(source, R.id.tv_orderTotalMoney, "field 'tvOrderTotalMoney'"), R.id.tv_orderTotalMoney, "field 'tvOrderTotalMoney'");
    // Clickable views are held in a local because the same View is used three times: cast into the
    // field, kept on the unbinder, and given the listener.
    View llWalletView = finder.findRequiredView(source, R.id.ll_wallet, "field 'llWallet' and method 'onViewClicked'");
    target.llWallet = finder.castView(llWalletView, R.id.ll_wallet, "field 'llWallet'");
    unbinder.llWalletView = llWalletView;
    // DebouncingOnClickListener forwards a click to doClick but ignores clicks that arrive in
    // quick succession, so a fast double tap on the wallet row opens one screen.
    llWalletView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // All five listeners route to the single onViewClicked, which tells the views apart by id.
        target.onViewClicked(view);
      }
    });
    // The layout id here is literally R.id.view; it fills order_view, the container MainActivity
    // shows and hides for the order card.
    target.order_view = finder.castView(finder.findRequiredView(source, R.id.view, "field 'order_view'"), R.id.view, "field 'order_view'");
    View ivCloseView = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = finder.castView(ivCloseView, R.id.iv_close, "field 'ivClose'");
    unbinder.ivCloseView = ivCloseView;
    ivCloseView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    View tvOrderView = finder.findRequiredView(source, R.id.tv_order, "field 'tvOrder' and method 'onViewClicked'");
    target.tvOrder = finder.castView(tvOrderView, R.id.tv_order, "field 'tvOrder'");
    unbinder.tvOrderView = tvOrderView;
    tvOrderView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    View tvStateView = finder.findRequiredView(source, R.id.tv_state, "field 'tvState' and method 'onViewClicked'");
    target.tvState = finder.castView(tvStateView, R.id.tv_state, "field 'tvState'");
    unbinder.tvStateView = tvStateView;
    tvStateView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    View tvWorkView = finder.findRequiredView(source, R.id.tv_work, "field 'tvWork' and method 'onViewClicked'");
    target.tvWork = finder.castView(tvWorkView, R.id.tv_work, "field 'tvWork'");
    unbinder.tvWorkView = tvWorkView;
    tvWorkView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.tv_distance = finder.castView(finder.findRequiredView(source, R.id.tv_distance, "field 'tv_distance'"), R.id.tv_distance, "field 'tv_distance'");
    target.tv_order_type = finder.castView(finder.findRequiredView(source, R.id.tv_order_type, "field 'tv_order_type'"), R.id.tv_order_type, "field 'tv_order_type'");
    target.tv_day = finder.castView(finder.findRequiredView(source, R.id.tv_day, "field 'tv_day'"), R.id.tv_day, "field 'tv_day'");
    target.tv_time = finder.castView(finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'"), R.id.tv_time, "field 'tv_time'");
    target.tv_num = finder.castView(finder.findRequiredView(source, R.id.tv_num, "field 'tv_num'"), R.id.tv_num, "field 'tv_num'");
    target.tv_start_add = finder.castView(finder.findRequiredView(source, R.id.tv_start_add, "field 'tv_start_add'"), R.id.tv_start_add, "field 'tv_start_add'");
    target.tv_end_add = finder.castView(finder.findRequiredView(source, R.id.tv_end_add, "field 'tv_end_add'"), R.id.tv_end_add, "field 'tv_end_add'");
    target.tv_no_data = finder.castView(finder.findRequiredView(source, R.id.tv_no_data, "field 'tv_no_data'"), R.id.tv_no_data, "field 'tv_no_data'");
    target.mSwipeRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'"), R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.rv_history = finder.castView(finder.findRequiredView(source, R.id.rv_history, "field 'rv_history'"), R.id.rv_history, "field 'rv_history'");
    // The returned unbinder is the only handle that can undo these bindings; without it the
    // listeners stay attached to the views.
    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  /**
   * Keeps the five views that received listeners separately from the target's fields, so they can
   * still be reached while clearViews nulls those fields.
   */
  protected static class ViewUnbinder<T extends MainActivity> implements Unbinder {
    private T target;

    View llWalletView;

    View ivCloseView;

    View tvOrderView;

    View tvStateView;

    View tvWorkView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a repeat call throws here instead of running
      // clearViews on a null target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // target is passed in because unbind drops its own reference right afterwards; a subclass
      // that binds more fields can extend clearViews.
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.tvFeedbackRate = null;
      target.tv_date = null;
      target.tv_week = null;
      target.tv_cancel_rate = null;
      target.tvRank = null;
      target.tvOrderTotalMoney = null;
      // Each listener is removed from the stored view before the matching field is nulled, so the
      // anonymous listener, which holds the target, is no longer referenced by the view.
      llWalletView.setOnClickListener(null);
      target.llWallet = null;
      target.order_view = null;
      ivCloseView.setOnClickListener(null);
      target.ivClose = null;
      tvOrderView.setOnClickListener(null);
      target.tvOrder = null;
      tvStateView.setOnClickListener(null);
      target.tvState = null;
      tvWorkView.setOnClickListener(null);
      target.tvWork = null;
      target.tv_distance = null;
      target.tv_order_type = null;
      target.tv_day = null;
      target.tv_time = null;
      target.tv_num = null;
      target.tv_start_add = null;
      target.tv_end_add = null;
      target.tv_no_data = null;
      target.mSwipeRefreshLayout = null;
      target.rv_history = null;
    }
  }
}
