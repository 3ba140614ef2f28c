/*
 * ViewPager subclass whose page animation length can be fixed by swapping its private scroller
 * through reflection.
 */
package com.cylario.qdxhy.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * A ViewPager whose page changes can be slowed to a fixed duration (fixScrollSpeed).
 */
public class ScrollerViewPager extends ViewPager {
    private static final int DURATION = 600;

    public ScrollerViewPager(Context context) {
        super(context);
    }

    public ScrollerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Replaces the pager's scroller with one that always takes DURATION ms. */
    public void fixScrollSpeed() {
        try {
            // This depends on ViewPager's private field being named mScroller. If the field is not
            // found, the call silently keeps the stock behaviour.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(this, new Scroller(getContext(), new DecelerateInterpolator()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int duration) {
                    // The duration passed in, which ViewPager derives from distance and velocity,
                    // is ignored in favour of DURATION.
                    super.startScroll(startX, startY, dx, dy, DURATION);
                }
            });
        } catch (ReflectiveOperationException e) {
            // the default scroller stays
        }
    }
}
