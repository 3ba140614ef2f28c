/*
 * Binds ClearHfEventDetailActivity's view fields from its layout and sends clicks on four views to
 * its onClick. The constructor looks up every view by id and fails at once if one is missing or of
 * the wrong type. It keeps the four clickable views so that unbind can detach their listeners.
 * unbind clears the activity's fields and this object's own references, and may run only once.
 */
package com.cylario.qdxhy.works.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.amap.api.maps.MapView;
import com.cylario.qdxhy.widget.XHeader;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylario.qdxhy.R;

/**
 * Written by hand in the form butterknife-compiler gives: fills the activity's fields from its
 * layout and routes the clicks to onClick.
 */
public class ClearHfEventDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind. It is null afterwards, which is how a second unbind is
   * detected.
   */
  private ClearHfEventDetailActivity target;

  /**
   * These four views are kept only so unbind can remove the click listeners set on them.
   */
  private View viewProTxt;
  private View viewProGl;
  private View viewIvVideo;
  private View viewIvAudio;

  @UiThread
  public ClearHfEventDetailActivity_ViewBinding(ClearHfEventDetailActivity target) {
    // For an activity, views are searched from the window's decor view, which contains the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClearHfEventDetailActivity_ViewBinding(final ClearHfEventDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is not in the layout or the
    // view is not of the given class. The quoted text names the field in that error message.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    target.xheader = Utils.findRequiredViewAsType(source, R.id.xheader, "field 'xheader'", XHeader.class);
    target.tvReporterKey = Utils.findRequiredViewAsType(source, R.id.tv_reporterKey, "field 'tvReporterKey'", TextView.class);
    target.tvReporterValue = Utils.findRequiredViewAsType(source, R.id.tv_reporterValue, "field 'tvReporterValue'", TextView.class);
    target.horizontalScrollView = Utils.findRequiredViewAsType(source, R.id.horizontalScrollView, "field 'horizontalScrollView'", HorizontalScrollView.class);
    target.eventname = Utils.findRequiredViewAsType(source, R.id.eventname, "field 'eventname'", TextView.class);
    target.eventdz = Utils.findRequiredViewAsType(source, R.id.eventdz, "field 'eventdz'", TextView.class);
    // Views that also get a listener are found once and then cast, so the stored field and the
    // listened-to view are the same object.
    view = Utils.findRequiredView(source, R.id.pro_txt, "field 'proTxt' and method 'onClick'");
    target.proTxt = Utils.castView(view, R.id.pro_txt, "field 'proTxt'", TextView.class);
    viewProTxt = view;
    // A DebouncingOnClickListener ignores another click until the previous one has been handled,
    // so a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four click listeners call the same onClick, so the activity must tell the views
        // apart by the View passed in.
        target.onClick(p0);
      }
    });
    // The same find, cast, store and listen sequence as above, for another clickable view.
    view = Utils.findRequiredView(source, R.id.pro_gl, "field 'proGl' and method 'onClick'");
    target.proGl = Utils.castView(view, R.id.pro_gl, "field 'proGl'", TextView.class);
    viewProGl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
    target.tvXmmc = Utils.findRequiredViewAsType(source, R.id.tv_xmmc, "field 'tvXmmc'", TextView.class);
    target.tvXmlb = Utils.findRequiredViewAsType(source, R.id.tv_xmlb, "field 'tvXmlb'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.tvXh = Utils.findRequiredViewAsType(source, R.id.tv_xh, "field 'tvXh'", TextView.class);
    target.tvHhname = Utils.findRequiredViewAsType(source, R.id.tv_hhname, "field 'tvHhname'", TextView.class);
    target.hlmc = Utils.findRequiredViewAsType(source, R.id.hlmc, "field 'hlmc'", TextView.class);
    target.hdmc = Utils.findRequiredViewAsType(source, R.id.hdmc, "field 'hdmc'", TextView.class);
    target.imgContinter = Utils.findRequiredViewAsType(source, R.id.img_continter, "field 'imgContinter'", LinearLayout.class);
    target.sfhf = Utils.findRequiredViewAsType(source, R.id.sfhf, "field 'sfhf'", TextView.class);
    // ivVideo and ivAudio below use the same pattern, adding the last two clickable views.
    view = Utils.findRequiredView(source, R.id.iv_video, "field 'ivVideo' and method 'onClick'");
    target.ivVideo = Utils.castView(view, R.id.iv_video, "field 'ivVideo'", ImageView.class);
    viewIvVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_audio, "field 'ivAudio' and method 'onClick'");
    target.ivAudio = Utils.castView(view, R.id.iv_audio, "field 'ivAudio'", ImageView.class);
    viewIvAudio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAudio = Utils.findRequiredViewAsType(source, R.id.tv_audio, "field 'tvAudio'", TextView.class);
    target.tvVideo = Utils.findRequiredViewAsType(source, R.id.tv_video, "field 'tvVideo'", TextView.class);
    target.ivVideoSlt = Utils.findRequiredViewAsType(source, R.id.iv_video_slt, "field 'ivVideoSlt'", ImageView.class);
    target.tvDhtype = Utils.findRequiredViewAsType(source, R.id.tv_dhtype, "field 'tvDhtype'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.hfTab1 = Utils.findRequiredViewAsType(source, R.id.hf_tab1, "field 'hfTab1'", TextView.class);
    target.hfTab2 = Utils.findRequiredViewAsType(source, R.id.hf_tab2, "field 'hfTab2'", TextView.class);
    target.linXtx = Utils.findRequiredViewAsType(source, R.id.lin_xtx, "field 'linXtx'", LinearLayout.class);
    target.viewXtx = Utils.findRequiredViewAsType(source, R.id.view_xtx, "field 'viewXtx'", View.class);
  }

  /**
   * Subclasses overriding unbind must call super so these fields are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    ClearHfEventDetailActivity target = this.target;
    // Calling unbind twice throws here before anything is changed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first. If clearing a field later threw, this object would
    // still count as unbound.
    this.target = null;

    // Nulling every bound field keeps the activity from holding its views after unbinding.
    target.mapView = null;
    target.xheader = null;
    target.tvReporterKey = null;
    target.tvReporterValue = null;
    target.horizontalScrollView = null;
    target.eventname = null;
    target.eventdz = null;
    target.proTxt = null;
    target.proGl = null;
    target.content = null;
    target.tvXmmc = null;
    target.tvXmlb = null;
    target.tvRemark = null;
    target.tvXh = null;
    target.tvHhname = null;
    target.hlmc = null;
    target.hdmc = null;
    target.imgContinter = null;
    target.sfhf = null;
    target.ivVideo = null;
    target.ivAudio = null;
    target.tvAudio = null;
    target.tvVideo = null;
    target.ivVideoSlt = null;
    target.tvDhtype = null;
    target.tvTime = null;
    target.hfTab1 = null;
    target.hfTab2 = null;
    target.linXtx = null;
    target.viewXtx = null;

    // The listeners capture target, so they are removed before the stored views are dropped.
    viewProTxt.setOnClickListener(null);
    viewProTxt = null;
    viewProGl.setOnClickListener(null);
    viewProGl = null;
    viewIvVideo.setOnClickListener(null);
    viewIvVideo = null;
    viewIvAudio.setOnClickListener(null);
    viewIvAudio = null;
  }
}
