/*
 * Butter Knife binder for MoreActivity. bind finds seven required views by id, stores the service
 * phone view in mTvServiceTel, and gives each view a debouncing click listener that calls the
 * activity's onViewClicked(View). The unbinder keeps every one of these views so it can detach
 * their listeners later. The description string passed to each lookup is only the text reported
 * when a view is missing or has the wrong type.
 */
package com.garbenor.slcxsj.activity.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garbenor.app.R;

public class MoreActivity$$ViewBinder<T extends MoreActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    MoreViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is absent from the source, so a layout missing any of
    // these seven views fails when bind runs rather than when a row is clicked.
    view = finder.findRequiredView(source, R.id.tv_service_tel, "field 'mTvServiceTel', method 'onViewClicked', and method 'onViewClicked'");
    target.mTvServiceTel = (TextView) finder.castView(view, R.id.tv_service_tel, "field 'mTvServiceTel'");
    unbinder.serviceTelView = view;
    // This view carries two click bindings, so a single tap calls onViewClicked(View) first and
    // then the no-argument overload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_message, "method 'onViewClicked'");
    unbinder.messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_change_password, "method 'onViewClicked'");
    unbinder.changePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_feedback, "method 'onViewClicked'");
    unbinder.feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_recommend, "method 'onViewClicked'");
    unbinder.recommendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_about_us, "method 'onViewClicked'");
    unbinder.aboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_exit, "method 'onViewClicked'");
    unbinder.exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  protected MoreViewUnbinder<T> createUnbinder(T target) {
    return new MoreViewUnbinder<T>(target);
  }

  protected static class MoreViewUnbinder<T extends MoreActivity> implements Unbinder {
    /**
     * Set to null by unbind, and that null state is what makes a repeated unbind throw.
     */
    private T target;

    /**
     * Each view field is kept only so that releaseFields can clear the click listener bind
     * attached to it.
     */
    View serviceTelView;

    View messageView;

    View changePasswordView;

    View feedbackView;

    View recommendView;

    View aboutUsView;

    View exitView;

    protected MoreViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseFields(target);
      this.target = null;
    }

    /**
     * mTvServiceTel is the only field binding, so it is the only activity field cleared, while the
     * other views only lose their listeners. Every view field must already have been set by bind,
     * or this method throws a NullPointerException.
     */
    protected void releaseFields(T target) {
      serviceTelView.setOnClickListener(null);
      target.mTvServiceTel = null;
      messageView.setOnClickListener(null);
      changePasswordView.setOnClickListener(null);
      feedbackView.setOnClickListener(null);
      recommendView.setOnClickListener(null);
      aboutUsView.setOnClickListener(null);
      exitView.setOnClickListener(null);
    }
  }
}
