/*
 * Reusable toolbar header. The constructor inflates common_include_toolbar into this LinearLayout
 * and caches its child views. The setter methods then show, label and attach click handlers to the
 * left, title, right, spinner and progress-bar parts. The icon and text setters make a part
 * visible only when given a non-zero resource or a non-null string, so callers set up just the
 * parts they need. setLeftAsBack closes the hosting Activity on click.
 */
package com.cylario.qdxhy.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.cylario.qdxhy.R;

public class HeaderLayout extends LinearLayout {

    private Toolbar myToolbar;
    private TextView txtLeft;
    private ImageView ivLeft;
    private TextView txtTitle;
    private ImageView ivRight;
    private TextView txtRight;
    private Spinner mySpinner;
    private Context myContext;
    private ProgressBar myProgressBar;

    public HeaderLayout(Context context) {
        this(context, null);
    }

    public HeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        // Set after initView, which does not need it; setLeftAsBack reads it later.
        myContext = context;
    }

    private void initView(Context context) {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The toolbar is inflated without a parent, so the MATCH_PARENT by WRAP_CONTENT params
        // passed to addView set its size. The findViewById calls below work only because the
        // toolbar is already added as a child.
        View toolbar = LayoutInflater.from(context).inflate(R.layout.common_include_toolbar,null);
        addView(toolbar,layoutParams);
        ivLeft = (ImageView) findViewById(R.id.toolbar_left_img);
        txtTitle = (TextView) findViewById(R.id.toolbar_title);
        ivRight = (ImageView) findViewById(R.id.toolbar_right_img);
        txtRight = (TextView) findViewById(R.id.toolbar_right_txt);
        mySpinner = (Spinner) findViewById(R.id.spinner) ;
        myProgressBar = (ProgressBar) findViewById(R.id.toolbar_pro);
        txtLeft = (TextView) findViewById(R.id.toolbar_left_text);
    }

    /**
     * The listener is attached even when lefticon is 0, so the image can get a handler without
     * changing its picture; passing null removes the handler.
     */
    public void setLeft(int lefticon, OnClickListener leftclick) {
        if (lefticon != 0) {
            ivLeft.setImageResource(lefticon);
            ivLeft.setVisibility(VISIBLE);
        }
        ivLeft.setOnClickListener(leftclick);
    }

    public void setLeftTxt(String txt){
        if (txt != null){
            txtLeft.setVisibility(VISIBLE);
            txtLeft.setText(txt);
        }
    }

    /**
     * Clicking finishes the context as an Activity, so this header must be built with an Activity
     * context; with lefticon 0 nothing changes.
     */
    public void setLeftAsBack(int lefticon) {
        if (lefticon != 0) {
            ivLeft.setImageResource(lefticon);
            ivLeft.setVisibility(VISIBLE);
            ivLeft.setOnClickListener(view->{
                ((Activity)myContext).finish();
            });
        }
    }

    /**
     * One listener serves both the icon and the text, and each is wired only when that part is
     * supplied. setRightImg and setRightText call this with null text or a 0 icon.
     */
    public void setRight(int righticon, String txt, OnClickListener rightClick) {
        if (righticon != 0) {
            ivRight.setImageResource(righticon);
            ivRight.setVisibility(VISIBLE);
            ivRight.setOnClickListener(rightClick);
        }
        if (txt != null) {
            txtRight.setText(txt);
            txtRight.setVisibility(VISIBLE);
            txtRight.setOnClickListener(rightClick);
        }
    }

    public void setRightImg(int righticon, OnClickListener rightClick) {
        setRight(righticon,null,rightClick);
    }

    public void setRightText(String rightTxt, OnClickListener rightClick) {
        setRight(0,rightTxt,rightClick);
    }

    public void setTitle(String title, OnClickListener titleClick) {
        if (title != null) {
            txtTitle.setVisibility(VISIBLE);
            txtTitle.setText(title);
            txtTitle.setOnClickListener(titleClick);
        }
    }

    public void setTitleTxt(String title) {
        if (title != null) {
            txtTitle.setVisibility(VISIBLE);
            txtTitle.setText(title);
        }
    }

    public void setTitleTxtWithIcon(String title, OnClickListener clickListener, Integer iconRes) {
        if (title != null) {
            txtTitle.setVisibility(VISIBLE);
            txtTitle.setText(title);
            // iconRes is unboxed here, so it must not be null.
            Drawable drawable = getResources().getDrawable(iconRes);
            // setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum
            // size here; otherwise the icon would have no size to draw.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            txtTitle.setCompoundDrawables(null, null, drawable, null);
            // Gap between the text and the icon, in pixels.
            txtTitle.setCompoundDrawablePadding(10);
            if (clickListener != null) {
                txtTitle.setOnClickListener(clickListener);
            }
        }
    }

    public void setSpinnerData(ArrayAdapter<String> adapter, AdapterView.OnItemSelectedListener clickListener) {
        mySpinner.setVisibility(VISIBLE);
        mySpinner.setAdapter(adapter);
        mySpinner.setOnItemSelectedListener(clickListener);
    }

    public void showProgressBar(){
        if (myProgressBar != null) {
            myProgressBar.setVisibility(VISIBLE);
        }
    }
    /**
     * GONE rather than INVISIBLE, so the bar frees its space.
     */
    public void hideProgerssBar(){
        myProgressBar.setVisibility(GONE);
    }
}
