/*
 * A horizontal row of round markers for a ViewPager, one per page, showing the page title or else
 * the 1-based page number. setViewPager builds the markers from the adapter and listens for page
 * changes. select repaints every marker so that only the current page's marker has the highlight
 * colour.
 */
package com.cylario.qdxhy.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of round step markers, one per page of a ViewPager (labelled with the page titles),
 * with the current page's marker highlighted.
 */
public class SpringIndicator extends LinearLayout {
    private static final int SELECTED = 0xFF1E88E5;
    private static final int UNSELECTED = 0xFFBDBDBD;
    private ViewPager viewPager;

    public SpringIndicator(Context context) {
        this(context, null);
    }

    public SpringIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        // Old markers are removed, so a repeated call rebuilds the row for the new adapter.
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // A pager without an adapter gets no markers.
        int count = adapter == null ? 0 : adapter.getCount();
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? String.valueOf(i + 1) : title);
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(0xFFFFFFFF);
            LayoutParams lp = new LayoutParams(size, size);
            // Each 32dp marker has a 32dp margin on both sides, so neighbours sit 64dp apart.
            lp.leftMargin = lp.rightMargin = size;
            addView(tab, lp);
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // The listener fires only on later changes, so the page already showing is highlighted
        // here.
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // Every child gets a new oval background. A position with no matching marker leaves
            // all markers unselected.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? SELECTED : UNSELECTED);
            getChildAt(i).setBackground(dot);
        }
    }
}
