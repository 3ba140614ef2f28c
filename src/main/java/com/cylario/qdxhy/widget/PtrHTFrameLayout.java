/*
 * A pull-to-refresh container that adds no behaviour of its own. Its three constructors pass
 * straight through to PtrFrameLayout, so it can be created in code or inflated from XML with or
 * without a default style.
 */
package com.cylario.qdxhy.widget;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * The pull-to-refresh frame of the home screen; the screen gives it its header and handler.
 */
public class PtrHTFrameLayout extends PtrFrameLayout {

    public PtrHTFrameLayout(Context context) {
        super(context);
    }

    public PtrHTFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PtrHTFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
