/*
 * Binds ProspectAddActivity's view fields to the views found under a root view and routes clicks
 * on five of them to the activity's onClick. The one-argument constructor uses the activity's
 * window decor view as that root. The clickable views are kept so unbind can detach their
 * listeners, and unbind nulls every field and refuses a second call.
 */
package com.cylario.qdxhy.works.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylario.qdxhy.R;
import com.cylario.qdxhy.widget.XHeader;

public class ProspectAddActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private ProspectAddActivity target;

  /**
   * Views that received click listeners are kept so unbind can detach those listeners later.
   */
  private View viewTvGclb;

  private View viewZxcl;

  private View viewTvSzhl;

  private View viewAddView;

  private View viewTvSzwz;

  /**
   * Uses the activity window's decor view as the root, so every view in the activity's content can
   * be found.
   */
  @UiThread
  public ProspectAddActivity_ViewBinding(ProspectAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProspectAddActivity_ViewBinding(final ProspectAddActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup requires the view to exist under source with the stated type; the description
    // string names the field and method in the error raised otherwise.
    target.xheader = Utils.findRequiredViewAsType(source, R.id.xheader, "field 'xheader'", XHeader.class);
    view = Utils.findRequiredView(source, R.id.tv_gclb, "field 'tvGclb' and method 'onClick'");
    target.tvGclb = Utils.castView(view, R.id.tv_gclb, "field 'tvGclb'", TextView.class);
    viewTvGclb = view;
    // The debouncing listener forwards clicks to target.onClick, which dispatches on the view id;
    // tv_szhl, tv_szwz, addView and zxcl are wired the same way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etGcmc = Utils.findRequiredViewAsType(source, R.id.et_gcmc, "field 'etGcmc'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_szhl, "field 'tvSzhl' and method 'onClick'");
    target.tvSzhl = Utils.castView(view, R.id.tv_szhl, "field 'tvSzhl'", TextView.class);
    viewTvSzhl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_szwz, "field 'tvSzwz' and method 'onClick'");
    target.tvSzwz = Utils.castView(view, R.id.tv_szwz, "field 'tvSzwz'", TextView.class);
    viewTvSzwz = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.canEditTip2 = Utils.findRequiredViewAsType(source, R.id.can_edit_tip2, "field 'canEditTip2'", TextView.class);
    target.imgContinter = Utils.findRequiredViewAsType(source, R.id.img_continter, "field 'imgContinter'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.addView, "field 'addView' and method 'onClick'");
    target.addView = Utils.castView(view, R.id.addView, "field 'addView'", ImageView.class);
    viewAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.horizontalScrollView = Utils.findRequiredViewAsType(source, R.id.horizontalScrollView, "field 'horizontalScrollView'", HorizontalScrollView.class);
    target.linContain = Utils.findRequiredViewAsType(source, R.id.lin_contain, "field 'linContain'", LinearLayout.class);
    target.canEditTip3 = Utils.findRequiredViewAsType(source, R.id.can_edit_tip3, "field 'canEditTip3'", TextView.class);
    target.etBcsm = Utils.findRequiredViewAsType(source, R.id.et_bcsm, "field 'etBcsm'", EditText.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.zxcl, "field 'zxcl' and method 'onClick'");
    target.zxcl = Utils.castView(view, R.id.zxcl, "field 'zxcl'", TextView.class);
    viewZxcl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProspectAddActivity target = this.target;
    // A second unbind call fails here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.xheader = null;
    target.tvGclb = null;
    target.etGcmc = null;
    target.tvSzhl = null;
    target.tvSzwz = null;
    target.canEditTip2 = null;
    target.imgContinter = null;
    target.addView = null;
    target.horizontalScrollView = null;
    target.linContain = null;
    target.canEditTip3 = null;
    target.etBcsm = null;
    target.scrollView = null;
    target.zxcl = null;

    // Detaching the listeners drops their references back to the activity.
    viewTvGclb.setOnClickListener(null);
    viewTvGclb = null;
    viewTvSzhl.setOnClickListener(null);
    viewTvSzhl = null;
    viewTvSzwz.setOnClickListener(null);
    viewTvSzwz = null;
    viewAddView.setOnClickListener(null);
    viewAddView = null;
    viewZxcl.setOnClickListener(null);
    viewZxcl = null;
  }
}
