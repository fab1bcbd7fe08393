/*
 * Connects TaxiWorkActivity's views to its fields and its click handler. bind looks up each
 * required view in source by resource id and casts it into the matching target field. It gives
 * five clickable views a debouncing listener that forwards to target.onViewClicked. The
 * ViewUnbinder it returns keeps those five views, so unbind can later null the target's fields and
 * detach the listeners. unbind works only once: it throws if its target was already cleared.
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
import com.garbenor.app.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class TaxiWorkActivity$$ViewBinder<T extends TaxiWorkActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is made before any lookup so that each clickable view can be stored on it
        // as soon as it is found.
        ViewUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView fetches the view with id R.id.map, passing the field description that
        // Butter Knife puts in its error if the view is absent, and castView then checks it
        // against MapView.
        target.mapView = (MapView)finder.castView((View) finder.findRequiredView(source, R.id.map, "field 'mapView'"), R.id.map, "field 'mapView'");
        view = (View)finder.findRequiredView(source, R.id.btn_batch_processing, "field 'mBtnBatchProcessing' and method 'onViewClicked'");
        target.mBtnBatchProcessing = (Button)finder.castView(view, R.id.btn_batch_processing, "field 'mBtnBatchProcessing'");
        unbinder.btnBatchProcessingView = view;
        // Each click reaches doClick through DebouncingOnClickListener, and all clickable views
        // here go to the same onViewClicked, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.iv_call, "field 'mIvCall' and method 'onViewClicked'");
        target.mIvCall = (ImageView)finder.castView(view, R.id.iv_call, "field 'mIvCall'");
        unbinder.callView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.iv_chat, "field 'mIvChat' and method 'onViewClicked'");
        target.mIvChat = (ImageView)finder.castView(view, R.id.iv_chat, "field 'mIvChat'");
        unbinder.chatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mView = (LinearLayout)finder.castView((View) finder.findRequiredView(source, R.id.view, "field 'mView'"), R.id.view, "field 'mView'");
        target.mSlidingLayout = (SlidingUpPanelLayout)finder.castView((View) finder.findRequiredView(source, R.id.sliding_layout, "field 'mSlidingLayout'"), R.id.sliding_layout, "field 'mSlidingLayout'");
        target.mTvOrigin = (TextView)finder.castView((View) finder.findRequiredView(source, R.id.tv_origin, "field 'mTvOrigin'"), R.id.tv_origin, "field 'mTvOrigin'");
        target.mTvTerminal = (TextView)finder.castView((View) finder.findRequiredView(source, R.id.tv_terminal, "field 'mTvTerminal'"), R.id.tv_terminal, "field 'mTvTerminal'");
        target.iv_new_message = (ImageView)finder.castView((View) finder.findRequiredView(source, R.id.iv_new_message, "field 'iv_new_message'"), R.id.iv_new_message, "field 'iv_new_message'");
        // iv_position and iv_nav get a listener but no field on the target, so only the unbinder
        // holds a reference to them.
        view = (View)finder.findRequiredView(source, R.id.iv_position, "method 'onViewClicked'");
        unbinder.positionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.iv_nav, "method 'onViewClicked'");
        unbinder.navView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        return unbinder;
    }

    /**
     * bind calls this before any lookup, so a subclass can override it to return a different
     * ViewUnbinder.
     */
    protected ViewUnbinder<T> createUnbinder(T target) {
        return new ViewUnbinder<>(target);
    }

    /**
     * Holds the target and the five views that received click listeners; target becomes null after
     * the first unbind, which marks the bindings as cleared.
     */
    protected static class ViewUnbinder<T extends TaxiWorkActivity> implements Unbinder {
        private T target;
        View btnBatchProcessingView;
        View callView;
        View chatView;
        View positionView;
        View navView;

        protected ViewUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second call finds target null and throws instead of touching the views again.
            if (this.target == null)
                throw new IllegalStateException("Bindings already cleared.");
            unbindViews(target);
            this.target = null;
        }

        /**
         * Nulls every field that bind set and removes the five click listeners, so the views no
         * longer call back into the activity.
         */
        protected void unbindViews(T target) {
            target.mapView = null;
            target.mBtnBatchProcessing = null;
            btnBatchProcessingView.setOnClickListener(null);
            target.mIvCall = null;
            callView.setOnClickListener(null);
            target.mIvChat = null;
            chatView.setOnClickListener(null);
            target.mView = null;
            target.mSlidingLayout = null;
            target.mTvOrigin = null;
            target.mTvTerminal = null;
            target.iv_new_message = null;
            positionView.setOnClickListener(null);
            navView.setOnClickListener(null);
        }
    }
}
