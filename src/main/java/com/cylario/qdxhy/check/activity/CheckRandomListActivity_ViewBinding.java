/*
 * Wires CheckRandomListActivity's fields to views in its layout and routes five clickable views to
 * the activity's single onViewClicked handler. The constructor does all the lookups and listener
 * setup at once. unbind later nulls every field and detaches the listeners, so the activity holds
 * no views after it is torn down. The object is good for one bind and one unbind.
 */
package com.cylario.qdxhy.check.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.mylibrary.widget.MultiStateView;
import com.cylario.qdxhy.R;
import com.cylario.qdxhy.widget.XHeader;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Binds the views and click handlers of CheckRandomListActivity to its layout. unbind undoes this.
 */
public class CheckRandomListActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; a second unbind detects this and throws.
   */
  private CheckRandomListActivity target;

  /**
   * Only the clickable views are kept, because unbind needs them again to remove their listeners.
   */
  private View viewLinWz;

  private View viewLinCity;

  private View viewTvAdd;

  private View viewTvCity;

  private View viewTvOk;

  /**
   * Uses the window's decor view as the lookup root, so every id in the content view can be found.
   * The layout must already be set, or the required lookups fail.
   */
  @UiThread
  public CheckRandomListActivity_ViewBinding(CheckRandomListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckRandomListActivity_ViewBinding(final CheckRandomListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text only names the field in that error message.
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", LinearLayout.class);
    target.xheader = Utils.findRequiredViewAsType(source, R.id.xheader, "field 'xheader'", XHeader.class);
    target.storeHousePtrFrame = Utils.findRequiredViewAsType(source, R.id.store_house_ptr_frame, "field 'storeHousePtrFrame'", PtrFrameLayout.class);
    target.multiview = Utils.findRequiredViewAsType(source, R.id.multiview, "field 'multiview'", MultiStateView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    // Views that also take clicks are found first as plain Views, so the same reference can be
    // cast into the field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    viewTvAdd = view;
    // ButterKnife's debouncing listener ignores quick repeat taps, so a double tap calls
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five clickable views share this handler, so the activity must tell them apart by the
        // clicked view's id.
        target.onViewClicked(p0);
      }
    });
    target.tvWz = Utils.findRequiredViewAsType(source, R.id.tv_wz, "field 'tvWz'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_wz, "field 'linWz' and method 'onViewClicked'");
    target.linWz = Utils.castView(view, R.id.lin_wz, "field 'linWz'", LinearLayout.class);
    viewLinWz = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'tvCity' and method 'onViewClicked'");
    target.tvCity = Utils.castView(view, R.id.tv_city, "field 'tvCity'", TextView.class);
    viewTvCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_city, "field 'linCity' and method 'onViewClicked'");
    target.linCity = Utils.castView(view, R.id.lin_city, "field 'linCity'", LinearLayout.class);
    viewLinCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", GridView.class);
    target.linG = Utils.findRequiredViewAsType(source, R.id.lin_g, "field 'linG'", LinearLayout.class);
    target.viewpagertab = Utils.findRequiredViewAsType(source, R.id.viewpagertab, "field 'viewpagertab'", SmartTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.linSx = Utils.findRequiredViewAsType(source, R.id.lin_sx, "field 'linSx'", LinearLayout.class);
    target.linDs = Utils.findRequiredViewAsType(source, R.id.lin_ds, "field 'linDs'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    viewTvOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Must run on the same instance the constructor bound, and only once.
   */
  @Override
  @CallSuper
  public void unbind() {
    CheckRandomListActivity target = this.target;
    // Guards against a double unbind, which would otherwise hit the already-nulled view fields
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the instance counts as unbound even if something later in
    // this method fails.
    this.target = null;

    target.main = null;
    target.xheader = null;
    target.storeHousePtrFrame = null;
    target.multiview = null;
    target.listview = null;
    target.tvAdd = null;
    target.tvWz = null;
    target.linWz = null;
    target.tvCity = null;
    target.linCity = null;
    target.gridview = null;
    target.linG = null;
    target.viewpagertab = null;
    target.viewpager = null;
    target.linSx = null;
    target.linDs = null;
    target.tvOk = null;

    // Detaching the listeners drops the anonymous classes that still reference the activity.
    viewLinWz.setOnClickListener(null);
    viewLinWz = null;
    viewLinCity.setOnClickListener(null);
    viewLinCity = null;
    viewTvAdd.setOnClickListener(null);
    viewTvAdd = null;
    viewTvCity.setOnClickListener(null);
    viewTvCity = null;
    viewTvOk.setOnClickListener(null);
    viewTvOk = null;
  }
}
