package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.widget.DatePicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

// Stand-in for Android-PickerView's TimePickerView: a dialog around Android's DatePicker, bounded by
// the builder's range and opening on its date; the submit button reports the chosen day.
public class TimePickerView {
    private final AlertDialog dialog;

    public TimePickerView(final TimePickerBuilder b) {
        final DatePicker picker = new DatePicker(b.context);
        if (b.startDate != null) picker.setMinDate(b.startDate.getTimeInMillis());
        if (b.endDate != null) picker.setMaxDate(b.endDate.getTimeInMillis());
        Calendar open = b.date != null ? b.date : Calendar.getInstance();
        picker.updateDate(open.get(Calendar.YEAR), open.get(Calendar.MONTH), open.get(Calendar.DAY_OF_MONTH));
        dialog = new AlertDialog.Builder(b.context)
                .setTitle(b.title)
                .setView(picker)
                .setNegativeButton(b.cancelText, null)
                .setPositiveButton(b.submitText, (d, which) -> {
                    Calendar chosen = Calendar.getInstance();
                    // Time of day is always midnight here; the real picker also reports hours,
                    // minutes and seconds when setType shows them.
                    chosen.clear();
                    chosen.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                    b.listener.onTimeSelect(chosen.getTime(), picker);
                })
                .create();
        dialog.setCanceledOnTouchOutside(b.outSideCancelable);
    }

    public void show() {
        dialog.show();
    }
}
