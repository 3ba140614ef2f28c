/*
 * Binds the five annotated view fields of PublicSignListActivity to views found by id, and clears
 * them on unbind. The one-argument constructor searches the activity window's decor view. Each
 * lookup throws an exception naming the field if the id is missing or the view has another type.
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

public class PublicSignListActivity_ViewBinding implements Unbinder {
  private PublicSignListActivity target;

  @UiThread
  public PublicSignListActivity_ViewBinding(PublicSignListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublicSignListActivity_ViewBinding(PublicSignListActivity target, View source) {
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
    PublicSignListActivity target = this.target;
    // unbind may run once; this.target is nulled, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.storeHousePtrFrame = null;
    target.multiview = null;
    target.main = null;
    target.xheader = null;
  }
}
