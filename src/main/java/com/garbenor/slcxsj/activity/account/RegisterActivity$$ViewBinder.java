/*
 * Wires RegisterActivity's views for ButterKnife. bind finds each view in source by id and casts
 * it into the matching target field. It also gives the four clickable views a debouncing listener
 * that calls onViewClicked. It returns a BindingHolder that keeps those four views, so unbind can
 * later detach their listeners and null every bound field; a holder may be unbound only once.
 */
package com.garbenor.slcxsj.activity.account;

import android.view.View;

import butterknife.Unbinder;

import com.garbenor.app.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements butterknife.internal.ViewBinder<T> {
    /**
     * target is final because the anonymous click listeners below capture it; each listener
     * receives the clicked view, so onViewClicked tells the four views apart by id.
     */
    @Override
    public Unbinder bind(butterknife.internal.Finder finder, final T target, Object source) {
        BindingHolder<T> holder = createBinding(target);
        View view;
        // findRequiredView fails with the quoted description if the layout lacks the id, so every
        // id bound here must exist in the layout.
        view = finder.findRequiredView(source, R.id.mobile_phone, "field 'mMobilePhone'");
        target.mMobilePhone = finder.castView(view, R.id.mobile_phone, "field 'mMobilePhone'");
        view = finder.findRequiredView(source, R.id.password, "field 'mPassword'");
        target.mPassword = finder.castView(view, R.id.password, "field 'mPassword'");
        view = finder.findRequiredView(source, R.id.captcha, "field 'mCaptcha'");
        target.mCaptcha = finder.castView(view, R.id.captcha, "field 'mCaptcha'");
        view = finder.findRequiredView(source, R.id.iv_password_type, "field 'mIvPasswordType' and method 'onViewClicked'");
        target.mIvPasswordType = finder.castView(view, R.id.iv_password_type, "field 'mIvPasswordType'");
        // Keeping the view in the holder lets clearFields remove this listener later without going
        // through the target field, which it nulls.
        holder.ivPasswordTypeView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onViewClicked'");
        target.mBtnNext = finder.castView(view, R.id.btn_next, "field 'mBtnNext'");
        holder.btnNextView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.getcode, "field 'mGetCode' and method 'onViewClicked'");
        target.mGetCode = finder.castView(view, R.id.getcode, "field 'mGetCode'");
        holder.getCodeView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // mView is bound as a field only and gets no click listener.
        view = finder.findRequiredView(source, R.id.view, "field 'mView'");
        target.mView = finder.castView(view, R.id.view, "field 'mView'");
        view = finder.findRequiredView(source, R.id.tv_protocol, "field 'mTvProtocol' and method 'onViewClicked'");
        target.mTvProtocol = finder.castView(view, R.id.tv_protocol, "field 'mTvProtocol'");
        holder.protocolView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        return holder;
    }

    protected BindingHolder<T> createBinding(T target) {
        return new BindingHolder<T>(target);
    }

    protected static class BindingHolder<T extends RegisterActivity> implements Unbinder {
        private T target;
        View ivPasswordTypeView;
        View btnNextView;
        View getCodeView;
        View protocolView;

        protected BindingHolder(T target) {
            this.target = target;
        }

        /**
         * A second call throws, because the first one sets target to null after clearing the
         * fields.
         */
        @Override
        public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearFields(target);
            target = null;
        }

        /**
         * Each listener is removed through the view saved in the holder, and the matching target
         * field is nulled; all eight bound fields end up null.
         */
        protected void clearFields(T target) {
            target.mMobilePhone = null;
            target.mPassword = null;
            target.mCaptcha = null;
            ivPasswordTypeView.setOnClickListener(null);
            target.mIvPasswordType = null;
            btnNextView.setOnClickListener(null);
            target.mBtnNext = null;
            getCodeView.setOnClickListener(null);
            target.mGetCode = null;
            target.mView = null;
            protocolView.setOnClickListener(null);
            target.mTvProtocol = null;
        }
    }
}
