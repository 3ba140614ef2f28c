/*
 * Binds the five views of ClearYsListActivity by id into its fields, taking them from the decor
 * view or from a root view the caller passes. unbind() sets every one of those fields to null and
 * drops the target, so the binding can be cleared only once.
 */
package com.cylario.qdxhy.works.activity;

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

/**
 * Binds the five views of ClearYsListActivity into its fields, and clears them again on
 * unbind.
 */
public class ClearYsListActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind() sets it to null, and the null check there
   * relies on that.
   */
  private ClearYsListActivity target;

  @UiThread
  public ClearYsListActivity_ViewBinding(ClearYsListActivity target) {
    // This searches the decor view, so setContentView must already have run or the first required
    // lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClearYsListActivity_ViewBinding(ClearYsListActivity target, View source) {
    // The target is stored before the lookups, so unbind still works on an object whose
    // construction succeeded.
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing or the view has another type.
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    // The quoted field name appears in the exception text when this lookup fails.
    target.storeHousePtrFrame = Utils.findRequiredViewAsType(source, R.id.store_house_ptr_frame, "field 'storeHousePtrFrame'", PtrFrameLayout.class);
    target.multiview = Utils.findRequiredViewAsType(source, R.id.multiview, "field 'multiview'", MultiStateView.class);
    target.xheader = Utils.findRequiredViewAsType(source, R.id.xheader, "field 'xheader'", XHeader.class);
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClearYsListActivity target = this.target;
    // A second unbind throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields means a repeated or nested call hits the check above.
    this.target = null;

    // Drops the activity's references to the views. After this, those fields read as null.
    target.listview = null;
    target.storeHousePtrFrame = null;
    target.multiview = null;
    target.xheader = null;
    target.main = null;
  }
}
