/*
 * A title bar built from an inflated layout: a left icon, a centred title and a right text button.
 * The title can come from the XHeader styleable attribute or from setTitle. setLeftAsBack turns
 * the left icon into a back button. The right text is set together with a click listener, or on
 * its own while keeping the existing listener.
 */
package com.cylario.qdxhy.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylario.qdxhy.R;

/**
 * The screens' title bar: an optional back icon on the left, the title in the middle and an
 * optional text button on the right.
 */
public class XHeader extends RelativeLayout {
    private final ImageView ivLeft;
    private final TextView txtTitle;
    private final TextView txtRight;

    public XHeader(Context context) {
        this(context, null);
    }

    public XHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with attachToRoot true makes the layout's views children of this header, so
        // the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.xheader, this, true);
        ivLeft = findViewById(R.id.xheader_left);
        txtTitle = findViewById(R.id.xheader_title);
        txtRight = findViewById(R.id.xheader_right_text);
        setMinimumHeight((int) (48 * getResources().getDisplayMetrics().density));
        // super has already applied any background given in XML. The blue default is used only
        // when none was given.
        if (getBackground() == null) {
            setBackgroundResource(R.color.widget_blue);
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.XHeader);
        // If the attribute is absent, getString returns null and the title stays empty.
        txtTitle.setText(a.getString(R.styleable.XHeader_xheaderTitle));
        a.recycle();
    }

    public void setTitle(String title) {
        txtTitle.setText(title);
    }

    /** Shows the icon on the left; a tap finishes the hosting activity. */
    public void setLeftAsBack(int icon) {
        ivLeft.setImageResource(icon);
        ivLeft.setVisibility(VISIBLE);
        ivLeft.setOnClickListener(v -> {
            Context c = getContext();
            // The view's context may be a ContextWrapper around the activity, such as a theme
            // wrapper, so base contexts are unwrapped until an Activity is reached. If no Activity
            // is found, the tap does nothing.
            while (c instanceof ContextWrapper && !(c instanceof Activity)) {
                c = ((ContextWrapper) c).getBaseContext();
            }
            if (c instanceof Activity) {
                ((Activity) c).finish();
            }
        });
    }

    public void setRightText(String text, View.OnClickListener listener) {
        setRightText(text);
        txtRight.setOnClickListener(listener);
    }

    /** Changes the right text only; the listener stays. */
    public void setRightText(String text) {
        txtRight.setText(text);
        txtRight.setVisibility(VISIBLE);
    }

    public String getRightText() {
        return txtRight.getText().toString();
    }
}
