/*
 * Bottom popup with three non-looping wheels for year, month and day, reporting the three chosen
 * strings to a listener. The constructor binds the views and fills the wheels, then bindListeners
 * sets start positions, builds the day list from the chosen year and month, and attaches year and
 * month listeners that rebuild it on each change. Showing through showAtLocation dims the activity
 * window, and dismiss, reached from both buttons, restores full opacity. Selected texts are read
 * back from the wheels by reflection.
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
import com.dralalia.xldutils.utils.TimeUtils;

import java.lang.reflect.Field;
import java.util.List;

public class ThreePickerPopup extends PopupWindow {

    private LoopView yearView;
    private LoopView monthView;
    private LoopView dayView;
    /**
     * Read only inside bindListeners, which the constructor calls, so at that point the field
     * still holds its default 0; setStage can only run afterwards.
     */
    private int stage;// 0:表示正常的逻辑，即选择年月日的关系。

    public void setStage(int stage) {
        this.stage = stage;
    }

    private Activity activity;
    /**
     * Caller's tag, sent back first in each onMessage call.
     */
    private int index;

    public ThreePickerPopup(@NonNull List<String> yearList, @NonNull List<String> monthList
            , @NonNull List<String> dayList, Activity context, int index, @NonNull MessageListener listener) {
        super(context);
        this.activity = context;
        this.index = index;

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View popupWindowView = layoutInflater.inflate(R.layout.popup_picker_view_three, null);
        // Assigns the three wheels, so it must precede the setItems calls below.
        bindButtons(popupWindowView, listener);

        yearView.setItems(yearList);
        yearView.setNotLoop();
        yearView.setInitPosition(0);
        yearView.setTextSize(20);

        monthView.setItems(monthList);
        monthView.setNotLoop();
        monthView.setInitPosition(0);
        monthView.setTextSize(20);

        dayView.setItems(dayList);
        dayView.setNotLoop();
        dayView.setInitPosition(0);
        dayView.setTextSize(20);

        // Must follow setItems so these start positions replace the 0 set above. The day list
        // is rebuilt there for the starting year and month, and again when either wheel changes.
        bindListeners(yearList, monthList);

        setContentView(popupWindowView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setFocusable(true);
        setAnimationStyle(R.style.AnimBottomToTop);
        setBackgroundDrawable(new ColorDrawable(0x00000000));

    }

    private void bindListeners(@NonNull List<String> yearList, @NonNull List<String> monthList) {
        switch (stage) {
            case 0:
                // initialize the selected items for year, month and day
                yearView.setInitPosition(yearList.size() - 1);
                // Start at the last year, the sixth month entry and the sixteenth day entry; with
                // ten years in the list the year wheel starts at position 9.
                monthView.setInitPosition(5);
                dayView.setInitPosition(15);
                refreshDays(yearList, monthList, 5);
                // bind listeners
                yearView.setListener(YearSelectListener.create(this, yearList, monthList));
                monthView.setListener(MonthSelectListener.create(this, yearList, monthList));
                break;
            default:
                break;
        }
    }

    final void refreshDays(@NonNull List yearList, @NonNull List monthList, int itemIndex) {
        // For example, "2021年" and "2月" become 2021 and 2, and the day wheel gets
        // TimeUtils.getDays(2021, 2); any text left after stripping the suffix makes parseInt
        // throw NumberFormatException.
        int year = Integer.parseInt(((String) yearList.get(yearView.getSelectedItem())).replace("年", ""));
        int month = Integer.parseInt(((String) monthList.get(monthView.getSelectedItem())).replace("月", ""));
        dayView.setItems(TimeUtils.getDays(year, month));
    }


    private void bindButtons(View contentView, MessageListener listener) {
        // bind view
        yearView = contentView.findViewById(R.id.lv_pop_one);
        monthView = contentView.findViewById(R.id.lv_pop_two);
        dayView = contentView.findViewById(R.id.lv_pop_three);
        View cancelBtn = contentView.findViewById(R.id.tv_pop_cancel);
        View okBtn = contentView.findViewById(R.id.tv_pop_confirm);
        // bind listeners
        cancelBtn.setOnClickListener(ThreePickerCancelListener.create(this));
        okBtn.setOnClickListener(ThreePickerConfirmListener.create(this, listener));
    }

    void onCancel(View view) {
        dismiss();
    }

    void onConfirm(MessageListener listener, View view) {
        // Items are read back from each wheel, because the day list is swapped by the refresh
        // method and no copy is kept here.
        listener.onMessage(index, getSelectedItemText(yearView), getSelectedItemText(monthView), getSelectedItemText(dayView));
        dismiss();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Dimming happens only through this override; other ways of showing leave the window alpha
        // as it was.
        setWindowAlpha(activity, 0.4f);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Restores full opacity on every dismissal, both button paths included.
        setWindowAlpha(activity, 1f);
    }

    public static String getSelectedItemText(LoopView loopView) {
        // getDeclaredFields covers only the runtime class itself, so a LoopView subclass would not
        // expose an items field here and null would be returned.
        Field[] fields = loopView.getClass().getDeclaredFields();
        for (Field field : fields) {
            if (field.getName().equals("items")) {
                try {
                    field.setAccessible(true);
                    @SuppressWarnings("unchecked")
                    List<String> itemsList = (List<String>) field.get(loopView);
                    return itemsList == null ? null : itemsList.get(loopView.getSelectedItem());
                } catch (IllegalAccessException e) {
                    // An access failure is only printed; the loop goes on and the method ends with
                    // null.
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public static void setWindowAlpha(Activity activity, float f) {
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        // Alpha applies to the whole activity window: 0.4 while the popup shows, 1 after.
        attributes.alpha = f;
        activity.getWindow().setAttributes(attributes);
    }
}
