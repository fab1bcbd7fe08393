/*
 * Wires FeedbackActivity to its layout: the et_content view is stored as mEtContent and gets a
 * TextWatcher that forwards only onTextChanged to the activity, and tv_hint is stored as mTvHint.
 * The unbinder keeps the watched view and that exact watcher so unbind can detach the listener
 * before nulling both fields; a second unbind throws.
 */
package com.garbenor.slcxsj.activity.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garbenor.app.R;

// Generated code from Butter Knife. Do not modify!
public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    FeedbackUnbinder<T> unbinder = createUnbinder(target);

    View view;
    view = finder.findRequiredView(source, R.id.et_content, "field 'mEtContent' and method 'onTextChanged'");
    target.mEtContent = (EditText) finder.castView(view, R.id.et_content, "field 'mEtContent'");
    // Kept because unbind nulls the field, yet the listener must still be removed from this view.
    unbinder.contentView = view;
    unbinder.watcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(unbinder.watcher);
    view = finder.castView((View) finder.findRequiredView(source, R.id.tv_hint, "field 'mTvHint'"), R.id.tv_hint, "field 'mTvHint'");
    target.mTvHint = (TextView) view;

    return unbinder;
  }

  protected FeedbackUnbinder<T> createUnbinder(T target) {
    return new FeedbackUnbinder<T>(target);
  }

  protected static class FeedbackUnbinder<T extends FeedbackActivity> implements Unbinder {
    private T activity;

    View contentView;
    TextWatcher watcher;

    protected FeedbackUnbinder(T activity) {
      this.activity = activity;
    }

    @Override public final void unbind() {
      if (activity == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(activity);
      activity = null;
    }

    protected void clearFields(T activity) {
      ((TextView) contentView).removeTextChangedListener(watcher);
      activity.mEtContent = null;
      activity.mTvHint = null;
    }
  }
}
