/*
 * Bottom popup with two independent, non-looping wheels, reporting both chosen strings to a
 * listener. The constructor binds the views and buttons, fills each wheel from its list starting
 * at the first item, then configures the window. No selection listeners are attached, so changing
 * one wheel never alters the other. showAtLocation dims the activity window and dismiss restores
 * it.
 */
package com.garbenor.slcxsj.picker;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.garbenor.app.R;
import com.garbenor.slcxsj.listener.MessageListener;
import com.weigan.loopview.LoopView;

import java.lang.reflect.Field;
import java.util.List;

public class TwoPickerPopup extends PopupWindow {

    private LoopView leftView;
    private LoopView rightView;
    private int stage;

    public void setStage(int stage) {
        this.stage = stage;
    }

    private Activity activity;
    /**
     * Caller's tag, sent back first with the two chosen texts.
     */
    private int index;

    public TwoPickerPopup(@NonNull List<String> leftList, @NonNull List<String> rightList, Activity context, int index, @NonNull MessageListener listener) {
        super(context);
        this.activity = context;
        this.index = index;

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View popupWindowView = layoutInflater.inflate(R.layout.popup_picker_view_two, null);
        // Assigns leftView and rightView, so it must come before they are filled.
        bindButtons(popupWindowView, listener);

        leftView.setItems(leftList);
        leftView.setNotLoop();
        leftView.setInitPosition(0);
        leftView.setTextSize(20);

        rightView.setItems(rightList);
        rightView.setNotLoop();
        rightView.setInitPosition(0);
        rightView.setTextSize(20);

        setContentView(popupWindowView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setFocusable(true);
        setAnimationStyle(R.style.AnimBottomToTop);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    private void bindButtons(View contentView, MessageListener listener) {
        // bind view
        leftView = contentView.findViewById(R.id.lv_pop_one);
        rightView = contentView.findViewById(R.id.lv_pop_two);
        View cancelBtn = contentView.findViewById(R.id.tv_pop_cancel);
        View okBtn = contentView.findViewById(R.id.tv_pop_confirm);
        // bind listeners
        cancelBtn.setOnClickListener(TwoPickerCancelListener.create(this));
        okBtn.setOnClickListener(TwoPickerConfirmListener.create(this, listener));
    }

    void onCancel(View view) {
        dismiss();
    }

    void onConfirm(MessageListener listener, View view) {
        // Texts come from each wheel's own list, read by reflection; either may be null if that
        // lookup fails.
        listener.onMessage(index, getSelectedItemText(leftView), getSelectedItemText(rightView));
        dismiss();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // 0.4 dims the whole activity window behind the popup; only this show path does so.
        setWindowAlpha(activity, 0.4f);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs on every dismissal, both buttons included, putting alpha back to 1.
        setWindowAlpha(activity, 1f);
    }

    public static String getSelectedItemText(LoopView loopView) {
        // Scans only fields declared on the runtime class for one named items, reads it after
        // setAccessible and indexes it with the selected position; no such field, a null list or
        // an access failure each yield null.
        Field[] fields = loopView.getClass().getDeclaredFields();
        for (Field field : fields) {
            if (field.getName().equals("items")) {
                try {
                    field.setAccessible(true);
                    @SuppressWarnings("unchecked")
                    List<String> itemsList = (List<String>) field.get(loopView);
                    return itemsList == null ? null : itemsList.get(loopView.getSelectedItem());
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public static void setWindowAlpha(Activity activity, float f) {
        // Alpha lives in the window's layout params and takes effect only when they are written
        // back with setAttributes.
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        attributes.alpha = f;
        activity.getWindow().setAttributes(attributes);
    }
}
