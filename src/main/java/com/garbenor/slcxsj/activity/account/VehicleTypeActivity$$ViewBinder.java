/*
 * Binds VehicleTypeActivity's brand list, type list, drawer root and side bar by id into the
 * target's fields, and returns a holder whose unbind nulls those four fields. No listeners are set
 * here, so unbinding only clears fields.
 */
package com.garbenor.slcxsj.activity.account;

import android.view.View;

import butterknife.Unbinder;

import com.garbenor.app.R;

public class VehicleTypeActivity$$ViewBinder<T extends VehicleTypeActivity> implements butterknife.internal.ViewBinder<T> {
    /**
     * Each lookup uses findRequiredView, so a layout missing any of the four ids makes the bind
     * fail.
     */
    @Override
    public Unbinder bind(butterknife.internal.Finder finder, T target, Object source) {
        BindingHolder<T> holder = createBinding(target);
        View view;
        view = finder.findRequiredView(source, R.id.rv_brand, "field 'mRvBrand'");
        target.mRvBrand = finder.castView(view, R.id.rv_brand, "field 'mRvBrand'");
        view = finder.findRequiredView(source, R.id.rv_type, "field 'mRvType'");
        target.mRvType = finder.castView(view, R.id.rv_type, "field 'mRvType'");
        view = finder.findRequiredView(source, R.id.dl_root, "field 'mDlRoot'");
        target.mDlRoot = finder.castView(view, R.id.dl_root, "field 'mDlRoot'");
        view = finder.findRequiredView(source, R.id.side_bar, "field 'mSideBar'");
        target.mSideBar = finder.castView(view, R.id.side_bar, "field 'mSideBar'");
        return holder;
    }

    protected BindingHolder<T> createBinding(T target) {
        return new BindingHolder<T>(target);
    }

    protected static class BindingHolder<T extends VehicleTypeActivity> implements Unbinder {
        private T target;

        protected BindingHolder(T target) {
            this.target = target;
        }

        /**
         * A second unbind throws, because the first one sets target to null.
         */
        @Override
        public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearFields(target);
            target = null;
        }

        protected void clearFields(T target) {
            target.mRvBrand = null;
            target.mRvType = null;
            target.mDlRoot = null;
            target.mSideBar = null;
        }
    }
}
