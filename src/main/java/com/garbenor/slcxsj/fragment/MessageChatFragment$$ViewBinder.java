/*
 * Fills MessageChatFragment's search field, search icon and list fields from its layout, and hands
 * back an Unbinder that clears them. bind resolves each id against source in turn. createUnbinder
 * is the hook a subclass can override to return its own unbinder type.
 */
package com.garbenor.slcxsj.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garbenor.app.R;

public class MessageChatFragment$$ViewBinder<T extends com.garbenor.slcxsj.fragment.MessageChatFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    MessageChatFragment$$ViewBinder.MessageChatViewUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    // Each lookup throws if the id is absent or the view is not of the field's type, so all three
    // views are required.
    view = finder.findRequiredView(source, R.id.et_search, "field 'mEtSearch'");
    target.mEtSearch = finder.castView(view, R.id.et_search, "field 'mEtSearch'");
    view = finder.findRequiredView(source, R.id.iv_search, "field 'mIvSearch'");
    target.mIvSearch = finder.castView(view, R.id.iv_search, "field 'mIvSearch'");
    view = finder.findRequiredView(source, R.id.rv_detail, "field 'mRvDetail'");
    target.mRvDetail = finder.castView(view, R.id.rv_detail, "field 'mRvDetail'");
    return viewBinding;
  }

  protected com.garbenor.slcxsj.fragment.MessageChatFragment$$ViewBinder.MessageChatViewUnbinder<T> createUnbinder(
      T target) {
    return new MessageChatViewUnbinder<T>(target);
  }

  protected static class MessageChatViewUnbinder<T extends com.garbenor.slcxsj.fragment.MessageChatFragment> implements Unbinder {
    private T target;

    protected MessageChatViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbind works once; target is nulled after the reset, so a repeat call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      resetFields(target);
      this.target = null;
    }

    protected void resetFields(T target) {
      target.mEtSearch = null;
      target.mIvSearch = null;
      target.mRvDetail = null;
    }
  }
}
