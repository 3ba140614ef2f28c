/*
 * Bottom menu dialog that is configured through setters and built only when showMenu runs.
 * showMenu inflates the sheet layout, adds one row per stored item in insertion order, styles the
 * rows and the cancel row with resources read from the theme, and shows the dialog. Tapping an
 * item dismisses the sheet and reports that row's index; the cancel row only dismisses. Colours
 * and backgrounds are read once in the constructor, so the theme must be on the context before
 * construction.
 */
package com.cylario.qdxhy.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylario.qdxhy.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An iOS-style menu sliding up from the bottom: one row per item and a cancel row. Its colours
 * come from the context's theme (style ActionSheetStyleIOS7, applied by the caller first).
 */
public class ActionSheet extends Dialog {
    /**
     * Items accumulate across addItems calls and are never cleared; their order gives the
     * positions reported to the listener.
     */
    private final List<String> items = new ArrayList<>();
    private String cancelTitle = "取消";
    private boolean cancelableOnTouchOutside;
    private MenuItemClickListener itemClickListener;
    private final int itemBackground;
    private final int cancelBackground;
    private final int itemTextColor;
    private final int cancelTextColor;

    public ActionSheet(Context context) {
        // The translucent, title-less dialog theme lets the sheet layout fill the window, so taps
        // on its empty area reach the root click handler.
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        // Attributes missing from the theme fall back to the given defaults: the shared item
        // drawable and fixed item and cancel text colours.
        TypedArray a = context.getTheme().obtainStyledAttributes(R.styleable.ActionSheet);
        itemBackground = a.getResourceId(R.styleable.ActionSheet_asItemBackground, R.drawable.actionsheet_item_bg);
        cancelBackground = a.getResourceId(R.styleable.ActionSheet_asCancelBackground, R.drawable.actionsheet_item_bg);
        itemTextColor = a.getColor(R.styleable.ActionSheet_asItemTextColor, 0xFF1E88E5);
        cancelTextColor = a.getColor(R.styleable.ActionSheet_asCancelTextColor, 0xFFE53935);
        // The values are already copied into the final fields, so the TypedArray can be recycled
        // at once.
        a.recycle();
    }

    public void setCancelButtonTitle(String title) {
        cancelTitle = title;
    }

    public void addItems(String... titles) {
        Collections.addAll(items, titles);
    }

    public void setCancelableOnTouchMenuOutside(boolean cancelable) {
        cancelableOnTouchOutside = cancelable;
    }

    /** The listener is looked up at tap time, so it may be set after showMenu(). */
    public void setItemClickListener(MenuItemClickListener listener) {
        itemClickListener = listener;
    }

    public void showMenu() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View root = inflater.inflate(R.layout.actionsheet, null);
        LinearLayout itemBox = root.findViewById(R.id.actionsheet_items);
        for (int i = 0; i < items.size(); i++) {
            TextView row = (TextView) inflater.inflate(R.layout.actionsheet_item, itemBox, false);
            row.setText(items.get(i));
            row.setTextColor(itemTextColor);
            row.setBackgroundResource(itemBackground);
            // Copied into a final local so that each lambda captures its own row index.
            final int position = i;
            row.setOnClickListener(v -> {
                dismiss();
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            });
            itemBox.addView(row);
        }
        TextView cancel = root.findViewById(R.id.actionsheet_cancel);
        cancel.setText(cancelTitle);
        cancel.setTextColor(cancelTextColor);
        cancel.setBackgroundResource(cancelBackground);
        cancel.setOnClickListener(v -> dismiss());
        // Rows consume their own clicks, so the root listener sees only taps on empty space. It
        // closes the sheet only after setCancelableOnTouchMenuOutside(true) has been called.
        root.setOnClickListener(v -> {
            if (cancelableOnTouchOutside) {
                dismiss();
            }
        });
        // Back always closes the sheet, whatever the outside-touch setting is.
        setCancelable(true);
        setContentView(root);
        show();
    }

    public interface MenuItemClickListener {
        void onItemClick(int itemPosition);
    }
}
