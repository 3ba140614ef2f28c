/*
 * Adds a clear icon to an EditText. The icon shows while the field has focus and holds text, and a
 * tap on it empties the field. Text changes and focus changes both call updateIcon, which
 * recomputes visibility from the current state. onTouchEvent checks the icon's area on ACTION_UP,
 * using the bounds fixed in the constructor.
 */
package com.cylario.qdxhy.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.cylario.qdxhy.R;

/**
 * An EditText with a clear icon on the right, shown while it has focus and text; tapping the
 * icon empties the field.
 */
public class ClearEditText extends AppCompatEditText {
    private final Drawable clearIcon;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // setCompoundDrawables uses the drawable's own bounds and does not use its intrinsic size,
        // so the bounds must be set here. At density 2 the icon is 36 px square.
        clearIcon = ContextCompat.getDrawable(context, R.drawable.clear_edit_icon);
        int size = (int) (18 * getResources().getDisplayMetrics().density);
        clearIcon.setBounds(0, 0, size, size);
        // The watcher is attached only after super has run, so text applied from XML during
        // construction does not reach it; the updateIcon call below covers that initial state.
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        updateIcon();
    }

    private void updateIcon() {
        // All three conditions must hold. For example, a focused but empty field, or an unfocused
        // field with text, gets no icon.
        boolean show = hasFocus() && getText() != null && getText().length() > 0;
        Drawable[] d = getCompoundDrawables();
        // The left, top and bottom drawables are passed back unchanged, so only the right slot is
        // replaced.
        setCompoundDrawables(d[0], d[1], show ? clearIcon : null, d[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap counts only while the right drawable is showing and lands in the strip from the
        // icon's left edge to the view's right edge. For example, with width 600, right padding 20
        // and a 36 px icon, any x ≥ 544 hits. Clearing the text fires onTextChanged, which hides
        // the icon. Returning true consumes the UP, so super never turns it into a click.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - clearIcon.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
