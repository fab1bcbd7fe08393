/*
 * Binds BindBankCardActivity's two input fields, hint and type labels, type layout and action
 * label from a view source, and makes clicks on the action label call onViewClicked. The returned
 * unbinder nulls those fields and removes the click listener, and it can be used only once.
 */
package com.garbenor.slcxsj.activity.wallet;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garbenor.app.R;

public class BindBankCardActivity$$ViewBinder<T extends BindBankCardActivity> implements ViewBinder<T> {

  @Override
  public Unbinder bind(final Finder finder, final T target,Object source) {
    // The unbinder exists before the lookups so the action view can be stored on it during
    // binding.
    BindBankCardUnbinder<T> unbinder = createUnbinder(target);
    target.mEtName = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_name, "field 'mEtName'"), R.id.et_name, "field 'mEtName'");
    target.mEtCardNumber = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_cardNumber, "field 'mEtCardNumber'"), R.id.et_cardNumber, "field 'mEtCardNumber'");
    target.mTvHint = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_hint, "field 'mTvHint'"), R.id.tv_hint, "field 'mTvHint'");
    target.mTvType = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_type, "field 'mTvType'"), R.id.tv_type, "field 'mTvType'");
    target.mLayoutType = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_type, "field 'mLayoutType'"), R.id.layout_type, "field 'mLayoutType'");
    // The action view is both a bound field and a click target. It is looked up once, kept on the
    // unbinder for later listener removal, and then cast into mTvAction.
    unbinder.actionButton = (View) finder.findRequiredView(source, R.id.tv_action, "field 'mTvAction' and method 'onViewClicked'");
    // castView fails with the given description if the found view is not a TextView, so a layout
    // mismatch surfaces during binding.
    target.mTvAction = (TextView) finder.castView(unbinder.actionButton, R.id.tv_action, "field 'mTvAction'");
    (unbinder.actionButton).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    return unbinder;
  }

  protected BindBankCardUnbinder<T> createUnbinder(T target) {
    return new BindBankCardUnbinder<T>(target);
  }

  protected static class BindBankCardUnbinder<T extends BindBankCardActivity> implements Unbinder {
    private T target;

    View actionButton;

    protected BindBankCardUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A repeat call finds target null and throws instead of touching an activity that was
      // already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    protected void clearFields(T target) {
      target.mEtName = null;
      target.mEtCardNumber = null;
      target.mTvHint = null;
      target.mTvType = null;
      target.mLayoutType = null;

      (actionButton).setOnClickListener(null);
      // mTvAction and actionButton refer to the same view. The listener was removed through the
      // unbinder's reference, and here only the activity's field is released.
      target.mTvAction = null;
    }
  }
}
