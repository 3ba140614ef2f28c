/*
 * Fills a RiverwayProspectActivity's view fields from its inflated layout and sends taps on six of
 * those views to the activity's single onClick. The constructor must run after the layout is set,
 * because every lookup is required and fails on a missing id. unbind undoes the work once: it
 * nulls the fields and detaches the listeners it attached.
 */
package com.cylario.qdxhy.works.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.amap.api.maps.MapView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylario.qdxhy.R;

/**
 * Written by hand in the form butterknife-compiler gives: fills the activity's fields from its
 * layout and routes the clicks to onClick.
 */
public class RiverwayProspectActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind reads it to tell whether the bindings are
   * still live.
   */
  private RiverwayProspectActivity target;

  /**
   * Only the six clickable views are kept, so that unbind can remove their listeners; views
   * without a click binding are not stored here.
   */
  private View viewIvBack;
  private View viewTvAddress;
  private View viewIvLocal;
  private View viewIvAdd;
  private View viewTvEnd;
  private View viewTvStart;

  @UiThread
  public RiverwayProspectActivity_ViewBinding(RiverwayProspectActivity target) {
    // Uses the window's decor view as the search root, so the activity must already have called
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RiverwayProspectActivity_ViewBinding(final RiverwayProspectActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, putting the quoted field and method text into
    // the message; castView then checks the type.
    view = Utils.findRequiredView(source, R.id.iv_local, "field 'ivLocal' and method 'onClick'");
    target.ivLocal = Utils.castView(view, R.id.iv_local, "field 'ivLocal'", ImageView.class);
    viewIvLocal = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run its posted
    // reset, so a quick double tap reaches onClick once; all six views share onClick, which must
    // tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onClick'");
    target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    viewIvAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start, "field 'tvStart' and method 'onClick'");
    target.tvStart = Utils.castView(view, R.id.tv_start, "field 'tvStart'", TextView.class);
    viewTvStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end, "field 'tvEnd' and method 'onClick'");
    target.tvEnd = Utils.castView(view, R.id.tv_end, "field 'tvEnd'", TextView.class);
    viewTvEnd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views take no click, so find-and-cast is one call and no View reference is kept for
    // unbind.
    target.linOperate = Utils.findRequiredViewAsType(source, R.id.lin_operate, "field 'linOperate'", LinearLayout.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'mapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onClick'");
    target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
    viewTvAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivGps = Utils.findRequiredViewAsType(source, R.id.iv_gps, "field 'ivGps'", ImageView.class);
    target.linGps = Utils.findRequiredViewAsType(source, R.id.lin_gps, "field 'linGps'", LinearLayout.class);
    target.linTop = Utils.findRequiredViewAsType(source, R.id.lin_top, "field 'linTop'", LinearLayout.class);
    target.linTap = Utils.findRequiredViewAsType(source, R.id.lin_tap, "field 'linTap'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RiverwayProspectActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity holding views after the binding ends.
    target.ivLocal = null;
    target.ivAdd = null;
    target.tvStart = null;
    target.tvEnd = null;
    target.linOperate = null;
    target.mapView = null;
    target.ivBack = null;
    target.tvAddress = null;
    target.ivGps = null;
    target.linGps = null;
    target.linTop = null;
    target.linTap = null;

    // Removing each listener drops the anonymous classes that capture target, so the views no
    // longer reach the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvAddress.setOnClickListener(null);
    viewTvAddress = null;
    viewIvLocal.setOnClickListener(null);
    viewIvLocal = null;
    viewIvAdd.setOnClickListener(null);
    viewIvAdd = null;
    viewTvEnd.setOnClickListener(null);
    viewTvEnd = null;
    viewTvStart.setOnClickListener(null);
    viewTvStart = null;
  }
}
