/*
 * Adds a lazily inflated error page as its last child and toggles visibility: in the error state
 * only that page shows, otherwise every other child shows and the page hides. Each public call
 * first makes sure the page exists, so they can run in any order.
 */
package com.android.mylibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cylario.qdxhy.R;

/**
 * Shows either its own children (CONTENT) or an error page with a message and a retry button
 * (ERROR_GENERAL).
 */
public class MultiStateView extends FrameLayout {

    public enum ContentState {
        CONTENT, ERROR_GENERAL
    }

    private View errorView;
    private TextView errorText;
    private TextView retryButton;

    public MultiStateView(Context context) {
        super(context);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void ensureErrorView() {
        if (errorView == null) {
            errorView = LayoutInflater.from(getContext()).inflate(R.layout.msv_error, this, false);
            errorText = errorView.findViewById(R.id.msv_error_text);
            retryButton = errorView.findViewById(R.id.msv_retry);
            // Starts hidden so adding it does not cover the content before setState is called.
            errorView.setVisibility(GONE);
            addView(errorView);
        }
    }

    public void setState(ContentState state) {
        ensureErrorView();
        boolean error = state == ContentState.ERROR_GENERAL;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // For ERROR_GENERAL the error page compares true == true and shows, while content
            // compares false == true and hides; for CONTENT every other child becomes VISIBLE,
            // whatever it was before.
            child.setVisibility((child == errorView) == error ? VISIBLE : GONE);
        }
    }

    public void setCustomErrorString(String message) {
        ensureErrorView();
        errorText.setText(message);
    }

    public void setCustomReTryVisible(int visibility) {
        ensureErrorView();
        retryButton.setVisibility(visibility);
    }

    public void setOnTapToRetryClickListener(OnClickListener listener) {
        ensureErrorView();
        // Setting a listener always shows the button, so hide it afterwards with
        // setCustomReTryVisible if needed.
        retryButton.setVisibility(VISIBLE);
        retryButton.setOnClickListener(listener);
    }
}
