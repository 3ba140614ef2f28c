/*
 * Links PublicEventDetailActivity's view fields to the views in its layout and releases them
 * again. The one-argument constructor uses the window's decor view as the root, and the
 * two-argument constructor finds each view by id, casts it and stores it in its field. unbind sets
 * every one of those fields back to null and can be called only once per binding.
 */
package com.cylario.qdxhy.works.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.cylario.qdxhy.R;
import com.cylario.qdxhy.widget.XHeader;

public class PublicEventDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live, and set to null by unbind.
   */
  private PublicEventDetailActivity target;

  @UiThread
  public PublicEventDetailActivity_ViewBinding(PublicEventDetailActivity target) {
    // Searches the whole window, so this must run after setContentView, or none of the ids will be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublicEventDetailActivity_ViewBinding(PublicEventDetailActivity target, View source) {
    this.target = target;

    // The quoted field name goes into the error raised when a required view is missing or has the
    // wrong type.
    target.xheader = Utils.findRequiredViewAsType(source, R.id.xheader, "field 'xheader'", XHeader.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    target.tvXh = Utils.findRequiredViewAsType(source, R.id.tv_xh, "field 'tvXh'", TextView.class);
    target.tvHhname = Utils.findRequiredViewAsType(source, R.id.tv_hhname, "field 'tvHhname'", TextView.class);
    target.hlmc = Utils.findRequiredViewAsType(source, R.id.hlmc, "field 'hlmc'", TextView.class);
    target.tvDhtype = Utils.findRequiredViewAsType(source, R.id.tv_dhtype, "field 'tvDhtype'", TextView.class);
    target.hdmc = Utils.findRequiredViewAsType(source, R.id.hdmc, "field 'hdmc'", TextView.class);
    target.tvReporterKey = Utils.findRequiredViewAsType(source, R.id.tv_reporterKey, "field 'tvReporterKey'", TextView.class);
    target.tvReporterValue = Utils.findRequiredViewAsType(source, R.id.tv_reporterValue, "field 'tvReporterValue'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.eventdz = Utils.findRequiredViewAsType(source, R.id.eventdz, "field 'eventdz'", TextView.class);
    target.eventms = Utils.findRequiredViewAsType(source, R.id.eventms, "field 'eventms'", TextView.class);
    target.imgContinter = Utils.findRequiredViewAsType(source, R.id.img_continter, "field 'imgContinter'", LinearLayout.class);
    target.horizontalScrollView = Utils.findRequiredViewAsType(source, R.id.horizontalScrollView, "field 'horizontalScrollView'", HorizontalScrollView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
    target.eventname = Utils.findRequiredViewAsType(source, R.id.eventname, "field 'eventname'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublicEventDetailActivity target = this.target;
    // A second call to unbind fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that the check above catches any later call.
    this.target = null;

    // Setting the fields to null drops this activity's references to views that the destroyed
    // window no longer uses.
    target.xheader = null;
    target.mapView = null;
    target.tvXh = null;
    target.tvHhname = null;
    target.hlmc = null;
    target.tvDhtype = null;
    target.hdmc = null;
    target.tvReporterKey = null;
    target.tvReporterValue = null;
    target.tvTime = null;
    target.eventdz = null;
    target.eventms = null;
    target.imgContinter = null;
    target.horizontalScrollView = null;
    target.tvRemark = null;
    target.content = null;
    target.eventname = null;
  }
}
