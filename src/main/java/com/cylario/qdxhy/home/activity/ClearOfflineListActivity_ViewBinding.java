/*
 * Connects ClearOfflineListActivity's five view fields to views found by id under a source view.
 * Utils.findRequiredViewAsType throws if a view is missing or has the wrong type. unbind sets
 * those fields and the stored target to null, and any second call fails.
 */
package com.cylario.qdxhy.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.mylibrary.widget.MultiStateView;
import com.cylario.qdxhy.R;
import com.cylario.qdxhy.widget.XHeader;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class ClearOfflineListActivity_ViewBinding implements Unbinder {
  private ClearOfflineListActivity target;

  @UiThread
  public ClearOfflineListActivity_ViewBinding(ClearOfflineListActivity target) {
    // With no source given, views are searched under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClearOfflineListActivity_ViewBinding(ClearOfflineListActivity target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.storeHousePtrFrame = Utils.findRequiredViewAsType(source, R.id.store_house_ptr_frame, "field 'storeHousePtrFrame'", PtrFrameLayout.class);
    target.multiview = Utils.findRequiredViewAsType(source, R.id.multiview, "field 'multiview'", MultiStateView.class);
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", LinearLayout.class);
    target.xheader = Utils.findRequiredViewAsType(source, R.id.xheader, "field 'xheader'", XHeader.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClearOfflineListActivity target = this.target;
    // The target is null only after an earlier unbind, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so any later unbind call reaches the check above.
    this.target = null;

    target.listview = null;
    target.storeHousePtrFrame = null;
    target.multiview = null;
    target.main = null;
    target.xheader = null;
  }
}
