/*
 * Bottom popup with one non-looping wheel over a list of strings, reporting the chosen string to a
 * listener. The constructor inflates the layout, binds the wheel and both buttons, fills the wheel
 * starting at the first item, and then configures the window. Confirm passes the caller's index
 * together with the chosen text, then dismisses.
 */
package com.garbenor.slcxsj.picker;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.garbenor.app.R;
import com.garbenor.slcxsj.listener.MessageListener;
import com.weigan.loopview.LoopView;

import java.util.List;

public class SinglePickerPopup extends PopupWindow {

    private List<String> items;
    private LoopView wheelView;
    /**
     * Caller-supplied tag passed back unchanged with the selection, so one listener can tell
     * several popups apart.
     */
    private int index;

    public SinglePickerPopup(@NonNull List<String> items, Activity context, int index, @NonNull MessageListener listener) {
        super(context);
        this.index = index;
        this.items = items;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View popupWindowView = layoutInflater.inflate(R.layout.popup_picker_view, null);
        // Must run before the wheel calls below, because this is what assigns wheelView.
        bindButtons(popupWindowView, listener);

        wheelView.setItems(items);
        wheelView.setNotLoop();
        wheelView.setInitPosition(0);
        wheelView.setTextSize(20);

        setContentView(popupWindowView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setFocusable(true);
        setAnimationStyle(R.style.AnimBottomToTop);
        // A fully transparent background drawable, so the window has a background set while
        // drawing nothing.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    private void bindButtons(View contentView, MessageListener listener) {
        // bind view
        wheelView = contentView.findViewById(R.id.lv_pop_one);
        View cancelBtn = contentView.findViewById(R.id.tv_pop_cancel);
        View okBtn = contentView.findViewById(R.id.tv_pop_confirm);
        // bind listeners
        cancelBtn.setOnClickListener(SinglePickerCancelListener.create(this));
        okBtn.setOnClickListener(SinglePickerConfirmListener.create(this,listener));
    }

    void onCancel(View view) {
        dismiss();
    }

    void onConfirm(MessageListener listener,View view){
        listener.onMessage(index,getSelectedItemText(wheelView));
        dismiss();
    }

    private String getSelectedItemText(LoopView loopView) {
        // Looks the selection up in the kept list; for example, items a, b, c with wheel position
        // 1 give b.
        return items != null ? items.get(loopView.getSelectedItem()) : null;
    }
}
