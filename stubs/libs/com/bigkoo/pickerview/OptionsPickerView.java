// Stand-in for pickerview's OptionsPickerView: a dialog listing the options (IPickerViewData
// text, else toString); with a second level, picking a first option then lists its sub-options.
// The listener hears the chosen indexes.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> {
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }

    private final Builder builder;
    private List<T> options1;
    private List<List<T>> options2;

    private OptionsPickerView(Builder builder) {
        this.builder = builder;
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2) {
        this.options1 = options1;
        this.options2 = options2;
    }

    public void show() {
        choose(options1, which -> {
            if (options2 == null) builder.listener.onOptionsSelect(which, 0, 0, null);
            else choose(options2.get(which), sub -> builder.listener.onOptionsSelect(which, sub, 0, null));
        });
    }

    private interface OnPick {
        void picked(int index);
    }

    private void choose(List<?> items, OnPick onPick) {
        CharSequence[] texts = new CharSequence[items.size()];
        for (int i = 0; i < texts.length; i++) {
            Object o = items.get(i);
            texts[i] = o instanceof IPickerViewData ? ((IPickerViewData) o).getPickerViewText() : String.valueOf(o);
        }
        new AlertDialog.Builder(builder.context)
                .setTitle(builder.title)
                .setItems(texts, (dialog, which) -> onPick.picked(which))
                .setNegativeButton("取消", null)
                .show();
    }
}
