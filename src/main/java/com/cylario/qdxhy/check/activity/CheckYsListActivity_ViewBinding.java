/*
 * Links each bound field of CheckYsListActivity to its view by id and routes clicks on tv_add and
 * lin_wz to onViewClicked. unbind reverses this. The one-argument constructor searches the
 * window's decor view, so it must run after setContentView, as onCreate does. Each required lookup
 * throws if the id is missing or the view has the wrong type. unbind nulls every field and
 * detaches both click listeners, so the order of binding and unbinding follows the activity's
 * onCreate and onDestroy.
 */
package com.cylario.qdxhy.check.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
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

public class CheckYsListActivity_ViewBinding implements Unbinder {
  private CheckYsListActivity target;

  /**
   * Keeps the tv_add view so unbind can remove its click listener.
   */
  private View view7f090471;

  /**
   * Keeps the lin_wz view for the same purpose.
   */
  private View view7f0901f9;

  @UiThread
  public CheckYsListActivity_ViewBinding(CheckYsListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckYsListActivity_ViewBinding(final CheckYsListActivity target, View source) {
    this.target = target;

    View view;
    target.xheader = Utils.findRequiredViewAsType(source, R.id.xheader, "field 'xheader'", XHeader.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.storeHousePtrFrame = Utils.findRequiredViewAsType(source, R.id.store_house_ptr_frame, "field 'storeHousePtrFrame'", PtrFrameLayout.class);
    target.multiview = Utils.findRequiredViewAsType(source, R.id.multiview, "field 'multiview'", MultiStateView.class);
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", LinearLayout.class);
    target.tvWz = Utils.findRequiredViewAsType(source, R.id.tv_wz, "field 'tvWz'", TextView.class);
    // One lookup serves both the field and the click binding, so the error text names both.
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    view7f090471 = view;
    // The debouncing listener drops a repeat click that arrives before the previous one is
    // released, so quick double taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_wz, "field 'linWz' and method 'onViewClicked'");
    target.linWz = Utils.castView(view, R.id.lin_wz, "field 'linWz'", LinearLayout.class);
    view7f0901f9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewpagertab = Utils.findRequiredViewAsType(source, R.id.viewpagertab, "field 'viewpagertab'", SmartTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.linDs = Utils.findRequiredViewAsType(source, R.id.lin_ds, "field 'linDs'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckYsListActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xheader = null;
    target.listview = null;
    target.storeHousePtrFrame = null;
    target.multiview = null;
    target.main = null;
    target.tvWz = null;
    target.tvAdd = null;
    target.linWz = null;
    target.viewpagertab = null;
    target.viewpager = null;
    target.linDs = null;

    // Removing the listeners stops the views from holding references to the activity after
    // unbinding.
    view7f090471.setOnClickListener(null);
    view7f090471 = null;
    view7f0901f9.setOnClickListener(null);
    view7f0901f9 = null;
  }
}
