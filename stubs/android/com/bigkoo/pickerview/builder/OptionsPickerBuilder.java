/*
 * Keeps the context, submit listener and title in public fields; build hands this builder itself
 * to OptionsPickerView, which reads them.
 */
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

// Stand-in for Android-PickerView's OptionsPickerBuilder. Only the title is used; the wheel styling
// setters are kept as no-ops.
public class OptionsPickerBuilder {
    public final Context context;
    public final OnOptionsSelectListener listener;
    public String title;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public OptionsPickerBuilder setTitleText(String text) { title = text; return this; }
    public OptionsPickerBuilder setDividerColor(int color) { return this; }
    public OptionsPickerBuilder setItemVisibleCount(int count) { return this; }
    public OptionsPickerBuilder setLineSpacingMultiplier(float multiplier) { return this; }
    public OptionsPickerBuilder setTextColorCenter(int color) { return this; }
    public OptionsPickerBuilder setContentTextSize(int size) { return this; }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(this);
    }
}
