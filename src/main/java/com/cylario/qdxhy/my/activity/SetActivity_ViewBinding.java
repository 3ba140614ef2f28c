/*
 * Looks up the settings screen's views in a root view and writes them into SetActivity's fields.
 * Eight of them get click listeners that all call the activity's single onClick, so the activity
 * tells the rows apart by view id. The binding keeps its own reference to each clickable view.
 * unbind() nulls the activity's fields and then removes the listeners through those kept
 * references.
 */
package com.cylario.qdxhy.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import com.cylario.qdxhy.widget.RoundAngleImageView;
import com.cylario.qdxhy.widget.XHeader;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylario.qdxhy.R;

/**
 * Binds the settings screen's views, and routes taps on its rows and the avatar to onClick.
 * unbind() may run only once.
 */
public class SetActivity_ViewBinding implements Unbinder {
  private SetActivity target;

  private View passwordView;

  private View changephoneView;

  private View clearcacheView;

  private View yhznView;

  private View ysxyView;

  private View aboutView;

  private View exitView;

  private View ivHeadImgView;

  @UiThread
  public SetActivity_ViewBinding(SetActivity target) {
    // The decor view is the search root, so the activity's layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetActivity_ViewBinding(final SetActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if its id is missing from the layout or holds another view
    // type; the quoted text names the field in that error.
    target.xheader = Utils.findRequiredViewAsType(source, R.id.xheader, "field 'xheader'", XHeader.class);
    // Clickable rows are found as a plain View first and then cast to LinearLayout for the field;
    // the uncast reference is kept for unbind().
    view = Utils.findRequiredView(source, R.id.password, "field 'password' and method 'onClick'");
    target.password = Utils.castView(view, R.id.password, "field 'password'", LinearLayout.class);
    passwordView = view;
    // A tap that comes before the previous tap's re-enable has run on the main thread is dropped,
    // on any view using this listener type. So a quick double tap on a row calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.changephone, "field 'changephone' and method 'onClick'");
    target.changephone = Utils.castView(view, R.id.changephone, "field 'changephone'", LinearLayout.class);
    changephoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yhzn, "field 'yhzn' and method 'onClick'");
    target.yhzn = Utils.castView(view, R.id.yhzn, "field 'yhzn'", LinearLayout.class);
    yhznView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ysxy, "field 'ysxy' and method 'onClick'");
    target.ysxy = Utils.castView(view, R.id.ysxy, "field 'ysxy'", LinearLayout.class);
    ysxyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about, "field 'about' and method 'onClick'");
    target.about = Utils.castView(view, R.id.about, "field 'about'", LinearLayout.class);
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exit, "field 'exit' and method 'onClick'");
    target.exit = Utils.castView(view, R.id.exit, "field 'exit'", LinearLayout.class);
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // cacheSize is only displayed; the clickable clearing row is bound separately just below.
    target.cacheSize = Utils.findRequiredViewAsType(source, R.id.cache_size, "field 'cacheSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.clearcache, "field 'clearcache' and method 'onClick'");
    target.clearcache = Utils.castView(view, R.id.clearcache, "field 'clearcache'", LinearLayout.class);
    clearcacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The views from here to the avatar, including both switches and the suggestion row, are
    // stored without any click listener from this binding.
    target.phoneTxt = Utils.findRequiredViewAsType(source, R.id.phone_txt, "field 'phoneTxt'", TextView.class);
    target.versoinCode = Utils.findRequiredViewAsType(source, R.id.versoin_code, "field 'versoinCode'", TextView.class);
    target.msgtipSwitch = Utils.findRequiredViewAsType(source, R.id.msgtip_switch, "field 'msgtipSwitch'", Switch.class);
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", LinearLayout.class);
    target.tvNewVerTag = Utils.findRequiredViewAsType(source, R.id.tv_newVerTag, "field 'tvNewVerTag'", TextView.class);
    target.updataSwitch = Utils.findRequiredViewAsType(source, R.id.updata_switch, "field 'updataSwitch'", Switch.class);
    target.suggestion = Utils.findRequiredViewAsType(source, R.id.suggestion, "field 'suggestion'", LinearLayout.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    // The avatar image is the eighth click target; its field has the type RoundAngleImageView.
    view = Utils.findRequiredView(source, R.id.iv_head_img, "field 'ivHeadImg' and method 'onClick'");
    target.ivHeadImg = Utils.castView(view, R.id.iv_head_img, "field 'ivHeadImg'", RoundAngleImageView.class);
    ivHeadImgView = view;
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
    SetActivity target = this.target;
    // target is cleared on the first unbind(), so a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field set in the constructor, so the activity no longer references the views
    // after unbind().
    target.xheader = null;
    target.password = null;
    target.changephone = null;
    target.yhzn = null;
    target.ysxy = null;
    target.about = null;
    target.exit = null;
    target.cacheSize = null;
    target.clearcache = null;
    target.phoneTxt = null;
    target.versoinCode = null;
    target.msgtipSwitch = null;
    target.main = null;
    target.tvNewVerTag = null;
    target.updataSwitch = null;
    target.suggestion = null;
    target.tvUsername = null;
    target.ivHeadImg = null;

    // Each listener captured the activity as target, so clearing them stops the views from holding
    // it.
    passwordView.setOnClickListener(null);
    passwordView = null;
    changephoneView.setOnClickListener(null);
    changephoneView = null;
    clearcacheView.setOnClickListener(null);
    clearcacheView = null;
    yhznView.setOnClickListener(null);
    yhznView = null;
    ysxyView.setOnClickListener(null);
    ysxyView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    exitView.setOnClickListener(null);
    exitView = null;
    ivHeadImgView.setOnClickListener(null);
    ivHeadImgView = null;
  }
}
