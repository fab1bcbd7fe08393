/*
 * Binds PassengerCharteredActivity's layout to its fields with Butterknife. bind looks up each
 * view by resource ID in the source, casts it and stores it on the target. It also records the
 * seven clickable views in the ViewUnbinder it returns. Calls must run in order: bind once, then
 * unbind once on the returned object. unbind nulls the fields and detaches each recorded click
 * listener.
 */
package com.garbenor.slcxsj.activity.work;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.amap.api.maps.MapView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.garbenor.app.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * Connects the layout views to PassengerCharteredActivity's fields, and routes the seven clickable
 * views to onViewClicked.
 */
public class PassengerCharteredActivity$$ViewBinder<T extends PassengerCharteredActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // createUnbinder is a protected hook, so a subclass can supply its own ViewUnbinder; bind
        // fills that object's view slots as it goes.
        ViewUnbinder<T> unbinder = createUnbinder(target);
        // This one local is reused for each clickable lookup, so one reference feeds the field
        // cast, the unbinder slot and setOnClickListener.
        View view;
        // findRequiredView fails when the ID is missing from the layout, so every ID here must
        // exist in activity_passenger_chartered.
        target.mMap = (MapView)finder.castView((View) finder.findRequiredView(source, R.id.map, "field 'mMap'"), R.id.map, "field 'mMap'");
        target.mSlidingLayout = (SlidingUpPanelLayout)finder.castView((View) finder.findRequiredView(source, R.id.sliding_layout, "field 'mSlidingLayout'"), R.id.sliding_layout, "field 'mSlidingLayout'");
        // The description names both the field and the method, so a missing or mistyped view is
        // reported against both bindings.
        view = (View)finder.findRequiredView(source, R.id.iv_position, "field 'mIvPosition' and method 'onViewClicked'");
        target.mIvPosition = (ImageView)finder.castView(view, R.id.iv_position, "field 'mIvPosition'");
        // The raw view is kept so unbindViews can later clear the listener on this exact view,
        // even after mIvPosition has been nulled.
        unbinder.ivPositionView = view;
        // Butterknife's debouncing listener suppresses rapid repeat clicks. All seven views route
        // to the same onViewClicked, so that method must tell them apart by the clicked view's ID.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.btn_batch, "field 'mBtnBatch' and method 'onViewClicked'");
        target.mBtnBatch = (Button)finder.castView(view, R.id.btn_batch, "field 'mBtnBatch'");
        unbinder.btnBatchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.btn_batch_processing, "field 'mBtnBatchProcessing' and method 'onViewClicked'");
        target.mBtnBatchProcessing = (Button)finder.castView(view, R.id.btn_batch_processing, "field 'mBtnBatchProcessing'");
        unbinder.btnBatchProcessingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without listeners get no unbinder slot, because unbind only has to null their
        // fields.
        target.mTvState = (TextView)finder.castView((View) finder.findRequiredView(source, R.id.tv_state, "field 'mTvState'"), R.id.tv_state, "field 'mTvState'");
        target.mTvOrigin = (TextView)finder.castView((View) finder.findRequiredView(source, R.id.tv_origin, "field 'mTvOrigin'"), R.id.tv_origin, "field 'mTvOrigin'");
        target.mTvTerminal = (TextView)finder.castView((View) finder.findRequiredView(source, R.id.tv_terminal, "field 'mTvTerminal'"), R.id.tv_terminal, "field 'mTvTerminal'");
        view = (View)finder.findRequiredView(source, R.id.iv_nav, "field 'mIvNav' and method 'onViewClicked'");
        target.mIvNav = (ImageView)finder.castView(view, R.id.iv_nav, "field 'mIvNav'");
        unbinder.ivNavView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.iv_refuse, "field 'mIvRefuse' and method 'onViewClicked'");
        target.mIvRefuse = (ImageView)finder.castView(view, R.id.iv_refuse, "field 'mIvRefuse'");
        unbinder.ivRefuseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.iv_call, "field 'mIvCall' and method 'onViewClicked'");
        target.mIvCall = (ImageView)finder.castView(view, R.id.iv_call, "field 'mIvCall'");
        unbinder.ivCallView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.iv_chat, "field 'mIvChat' and method 'onViewClicked'");
        target.mIvChat = (ImageView)finder.castView(view, R.id.iv_chat, "field 'mIvChat'");
        unbinder.ivChatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mLlBtn = (LinearLayout)finder.castView((View) finder.findRequiredView(source, R.id.ll_btn, "field 'mLlBtn'"), R.id.ll_btn, "field 'mLlBtn'");
        target.mSdvPortrait = (SimpleDraweeView)finder.castView((View) finder.findRequiredView(source, R.id.sdv_portrait, "field 'mSdvPortrait'"), R.id.sdv_portrait, "field 'mSdvPortrait'");
        // The field name iv_new_message breaks the m-prefix pattern, but it must match the
        // target's field exactly.
        target.iv_new_message = (ImageView)finder.castView((View) finder.findRequiredView(source, R.id.iv_new_message, "field 'iv_new_message'"), R.id.iv_new_message, "field 'iv_new_message'");
        // The returned unbinder is the only handle that can later clear these bindings and
        // listeners.
        return unbinder;
    }

    protected ViewUnbinder<T> createUnbinder(T target) {
        return new ViewUnbinder<>(target);
    }

    /**
     * Holds the clicked views so unbind can detach their listeners after the fields are cleared.
     */
    protected static class ViewUnbinder<T extends PassengerCharteredActivity> implements Unbinder {
        /**
         * Not final, because null marks this unbinder as already used.
         */
        private T target;
        /**
         * These slots stay package-private so bind can fill them directly; they are set only for
         * views that got a listener.
         */
        View ivPositionView;
        View btnBatchView;
        View btnBatchProcessingView;
        View ivNavView;
        View ivRefuseView;
        View ivCallView;
        View ivChatView;

        protected ViewUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind throws instead of clearing the bindings twice.
            if (this.target == null)
                throw new IllegalStateException("Bindings already cleared.");
            // unbindViews runs while target is still set, because it writes null into the target's
            // fields.
            unbindViews(target);
            this.target = null;
        }

        /**
         * Each field is cleared and then its view's listener is removed. The unbinder's own view
         * slots are not nulled, so those views stay referenced until the unbinder itself is
         * dropped. A subclass overriding this must keep every setOnClickListener(null) call or the
         * listeners stay attached.
         */
        protected void unbindViews(T target) {
            target.mMap = null;
            target.mSlidingLayout = null;
            target.mIvPosition = null;
            ivPositionView.setOnClickListener(null);
            target.mBtnBatch = null;
            btnBatchView.setOnClickListener(null);
            target.mBtnBatchProcessing = null;
            btnBatchProcessingView.setOnClickListener(null);
            target.mTvState = null;
            target.mTvOrigin = null;
            target.mTvTerminal = null;
            target.mIvNav = null;
            ivNavView.setOnClickListener(null);
            target.mIvRefuse = null;
            ivRefuseView.setOnClickListener(null);
            target.mIvCall = null;
            ivCallView.setOnClickListener(null);
            target.mIvChat = null;
            ivChatView.setOnClickListener(null);
            target.mLlBtn = null;
            target.mSdvPortrait = null;
            target.iv_new_message = null;
        }
    }
}
