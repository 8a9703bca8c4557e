package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.List;

// Stand-in for Android-PickerView's OptionsPickerView: a dialog with one NumberPicker per level, the
// second and third levels following the first; the submit button reports the three positions.
public class OptionsPickerView<T> {
    private final AlertDialog dialog;
    private final Wheel w1, w2, w3;
    private List<T> items1;
    private List<? extends List<T>> items2;
    private List<? extends List<? extends List<T>>> items3;

    public OptionsPickerView(final OptionsPickerBuilder b) {
        Context context = b.context;
        final LinearLayout row = new LinearLayout(context);
        w1 = new Wheel(context);
        w2 = new Wheel(context);
        w3 = new Wheel(context);
        for (Wheel w : new Wheel[]{w1, w2, w3}) row.addView(w, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        dialog = new AlertDialog.Builder(context)
                .setTitle(b.title)
                .setView(row)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, which) ->
                        b.listener.onOptionsSelect(w1.getValue(), w2.getValue(), w3.getValue(), row))
                .create();
        w1.follow = () -> fill(w2, items2 != null && w1.getValue() < items2.size() ? items2.get(w1.getValue()) : null);
        w2.follow = () -> {
            List<? extends List<T>> byCity = items3 != null && w1.getValue() < items3.size() ? items3.get(w1.getValue()) : null;
            fill(w3, byCity != null && w2.getValue() < byCity.size() ? byCity.get(w2.getValue()) : null);
        };
    }

    public void setPicker(List<T> options1, List<? extends List<T>> options2,
                          List<? extends List<? extends List<T>>> options3) {
        items1 = options1;
        items2 = options2;
        items3 = options3;
        fill(w1, options1);
    }

    public void show() {
        dialog.show();
    }

    private static void fill(Wheel wheel, List<?> items) {
        // A null or too-short level still shows a wheel with one blank entry that reports position
        // 0, whereas the real view hides the wheel of a level given as null.
        int n = items == null ? 0 : items.size();
        String[] names = new String[Math.max(n, 1)];
        names[0] = "";
        // Labels come from String.valueOf, that is toString; the real view uses getPickerViewText
        // for items that implement IPickerViewData.
        for (int i = 0; i < n; i++) names[i] = String.valueOf(items.get(i));
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setValue(0);
    }

    // Runs follow on every change, whether scrolled by hand or set from code.
    private static class Wheel extends NumberPicker {
        Runnable follow;

        Wheel(Context context) {
            super(context);
            setOnValueChangedListener((picker, oldVal, newVal) -> {
                if (follow != null) follow.run();
            });
        }

        @Override
        public void setValue(int value) {
            super.setValue(value);
            if (follow != null) follow.run();
        }
    }
}
