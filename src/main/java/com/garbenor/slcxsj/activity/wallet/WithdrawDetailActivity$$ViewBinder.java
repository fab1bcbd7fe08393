/*
 * Wires WithdrawDetailActivity's views for ButterKnife: bind fills in the list, the refresh layout
 * and both date labels from source. It gives the start-date, end-date and query views debounced
 * clicks, and all of them call the same onViewClicked with the clicked view. The returned holder
 * keeps those three clickable views, so unbind can remove their listeners and null the activity's
 * fields exactly once.
 */
package com.garbenor.slcxsj.activity.wallet;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garbenor.app.R;

public class WithdrawDetailActivity$$ViewBinder<T extends WithdrawDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder,
                                       final T target,
                                       Object source) {
    WithdrawDetailHolder<T> holder = createHolder(target);
    target.mRvDetail = finder.castView(finder.findRequiredView(source, R.id.rv_detail, "field 'mRvDetail'"), R.id.rv_detail, "field 'mRvDetail'");
    // The view is looked up once and used both for the field and for the listener, so one lookup
    // serves both bindings.
    View startTimeView = finder.findRequiredView(source, R.id.tv_start_time, "field 'mTvStartTime' and method 'onViewClicked'");
    target.mTvStartTime = finder.castView(startTimeView, R.id.tv_start_time, "field 'mTvStartTime'");
    holder.startTimeView = startTimeView;
    startTimeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View endTimeView = finder.findRequiredView(source, R.id.tv_end_time, "field 'mTvEndTime' and method 'onViewClicked'");
    target.mTvEndTime = finder.castView(endTimeView, R.id.tv_end_time, "field 'mTvEndTime'");
    holder.endTimeView = endTimeView;
    endTimeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSrRefresh = finder.castView(finder.findRequiredView(source, R.id.sr_refresh, "field 'mSrRefresh'"), R.id.sr_refresh, "field 'mSrRefresh'");
    // The query button has no field on the activity; it is bound only for its click.
    View queryView = finder.findRequiredView(source, R.id.tv_query, "method 'onViewClicked'");
    // Holding the view here is the only way releaseViews can later reach it to detach its
    // listener.
    holder.queryView = queryView;
    queryView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return holder;
  }

  /**
   * 构建一个Holder
   *
   * @param target 目标
   * @return holder
   */
  protected WithdrawDetailHolder<T> createHolder(T target) {
    return new WithdrawDetailHolder<>(target);
  }

  protected static class WithdrawDetailHolder<T extends WithdrawDetailActivity> implements Unbinder {
    View startTimeView;

    View endTimeView;

    View queryView;

    private T target;

    /**
     * 创建一个Holder
     *
     * @param target 目标
     */
    protected WithdrawDetailHolder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After the first unbind target is null, so a repeated call throws instead of releasing
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      this.target = null;
    }

    /**
     * 释放View方法
     * 继承类可以重写改方法并调用super
     * 以实现释放其他view逻辑
     * 其中的this.target并不需要置为null
     *
     * @param target 目标
     */
    protected void releaseViews(T target) {
      target.mRvDetail = null;
      // Each listener is removed so the views no longer call back into the activity once the
      // bindings are cleared.
      startTimeView.setOnClickListener(null);
      target.mTvStartTime = null;
      endTimeView.setOnClickListener(null);
      target.mTvEndTime = null;
      target.mSrRefresh = null;
      queryView.setOnClickListener(null);
    }

  }

}
