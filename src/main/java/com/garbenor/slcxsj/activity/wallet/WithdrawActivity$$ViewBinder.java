/*
 * Wires WithdrawActivity's views for ButterKnife: bind finds the money input, the action button
 * and two hint labels in source and stores them in the activity's fields. It also gives the action
 * button a debounced click that calls onViewClicked. The returned holder remembers the button, so
 * unbind can clear the fields and the listener once; a second unbind throws. Subclasses can swap
 * the holder through createHolder.
 */
package com.garbenor.slcxsj.activity.wallet;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garbenor.app.R;

public class WithdrawActivity$$ViewBinder<T extends WithdrawActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder,
                                       final T target,
                                       Object source) {
    // The holder is made first so it can record the action view as bind goes on.
    WithdrawActivityHolder<T> holder = createHolder(target);
    target.mEtMoney = finder.castView(finder.findRequiredView(source, R.id.et_money, "field 'mEtMoney'"), R.id.et_money, "field 'mEtMoney'");
    View actionView = finder.findRequiredView(source, R.id.tv_action, "field 'mTvAction' and method 'onViewClicked'");
    target.mTvAction = finder.castView(actionView, R.id.tv_action, "field 'mTvAction'");
    // Kept on the holder so releaseViews can still reach the view that carries the listener, apart
    // from the activity's own field.
    holder.actionView = actionView;
    actionView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTvHint = finder.castView(finder.findRequiredView(source, R.id.tv_hint, "field 'mTvHint'"), R.id.tv_hint, "field 'mTvHint'");
    target.mTvHintRule = finder.castView(finder.findRequiredView(source, R.id.tv_hint_rule, "field 'mTvHintRule'"), R.id.tv_hint_rule, "field 'mTvHintRule'");
    return holder;
  }

  /**
   * 构建一个Holder
   *
   * @param target 目标
   * @return holder
   */
  protected WithdrawActivityHolder<T> createHolder(T target) {
    return new WithdrawActivityHolder<>(target);
  }

  protected static class WithdrawActivityHolder<T extends WithdrawActivity> implements Unbinder {
    View actionView;

    private T target;

    /**
     * 创建一个Holder
     *
     * @param target 目标
     */
    protected WithdrawActivityHolder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a repeat call throws here instead of releasing
      // the views again.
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
      target.mEtMoney = null;
      actionView.setOnClickListener(null);
      target.mTvAction = null;
      target.mTvHint = null;
      target.mTvHintRule = null;
    }

  }

}
