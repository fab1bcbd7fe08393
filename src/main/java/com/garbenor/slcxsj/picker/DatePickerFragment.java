/*
 * Dialog that shows a date wheel limited by two bounds and reports the chosen date. onCreateView
 * inflates the layout and finds its parts, then onViewCreated applies the bounds and attaches the
 * two click forwarders, so the views exist before anything touches them. Confirm sends year, month
 * and day to the listener given through setListener. showPicker opens the dialog only when it is
 * not already added.
 */
package com.garbenor.slcxsj.picker;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.garbenor.app.R;

import java.util.Date;

/**
 * 自定义日期选择器，支持对选择日期进行上下边界限制
 * 
 */
public class DatePickerFragment extends DialogFragment {

    public interface OnDateSelectedListener {
        void onDateSelected(int year, int month, int date);
    }

    /**
     * Lower bound in epoch milliseconds; 0 means no lower bound, since only positive values are
     * passed to the picker.
     */
    private long minDate = 0;
    /**
     * Upper bound, taken as the moment the fragment is created, so dates after that moment cannot
     * be picked.
     */
    private long maxDate = new Date().getTime();

    private OnDateSelectedListener listener;

    private DatePicker datePicker;
    private TextView cancelView;
    private TextView confirmView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.dialog_date_pick, container, false);
        // bind view
        datePicker = contentView.findViewById(R.id.mDatePicker);
        cancelView = contentView.findViewById(R.id.action_cancel);
        confirmView = contentView.findViewById(R.id.action_sure);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The bounds are applied only on API level 11 and up; below that the picker has no limits.
        if (Build.VERSION.SDK_INT >= 11) {
            if (maxDate > 0) {
                datePicker.setMaxDate(maxDate);
            }
            if (minDate > 0) {
                datePicker.setMinDate(minDate);
            }
        }
        // bind listeners
        cancelView.setOnClickListener(DatePickerCancelListener.create(this));
        confirmView.setOnClickListener(DatePickerConfirmListener.create(this));
    }

    void onCancel(View v) {
        dismiss();
    }

    void onConfirm(View v) {
        // With no listener set, confirm neither reports nor dismisses, so the dialog stays open.
        if (listener != null) {
            // DatePicker months are zero-based, so picking March gives getMonth() 2 and the
            // listener receives 3.
            listener.onDateSelected(datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth());
            dismiss();
        }
    }

    public void setListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the dialog. The same instance is reused for several fields, so a second call while it
     * is still shown does nothing.
     */
    public void showPicker(FragmentManager manager, String tag) {
        if (!isAdded()) {
            show(manager, tag);
        }
    }
}
