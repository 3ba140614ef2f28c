/*
 * Wires the registration screen's views into RegisterActivity with ButterKnife's lookup helpers
 * and routes eight clickable views to the activity's single onClick handler. The constructor finds
 * every view under the given root and stores it on the activity's fields. It also keeps each
 * clickable view in a private field so that unbind can later detach its listener. unbind must run
 * at most once, after binding; it clears the activity's view fields and every stored listener so
 * the views no longer hold the activity.
 */
package com.cylario.qdxhy.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylario.qdxhy.R;
import com.cylario.qdxhy.viewpager.ScrollerViewPager;
import com.cylario.qdxhy.widget.ClearEditText;
import com.cylario.qdxhy.widget.SpringIndicator;
import com.cylario.qdxhy.widget.XHeader;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bound views. unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private RegisterActivity target;

  /**
   * Each of these eight fields keeps one view that was given a click listener, so unbind can
   * remove exactly those listeners. Two of them (the btn_up_two and btn_register views) have no
   * matching field on the activity.
   */
  private View view7f090552;

  private View view7f09006d;

  private View view7f090069;

  private View view7f090068;

  private View view7f090185;

  private View view7f090186;

  private View view7f09006e;

  private View view7f09006b;

  /**
   * Binds against the window's decor view, so the activity's content layout must already be set;
   * otherwise the required lookups below fail.
   */
  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Root-based binding: source is searched for each id, and findRequiredView throws if an id is
   * absent. Its message includes the quoted field or method text, so every listed view must exist
   * in the layout.
   */
  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener, so one lookup result is cast,
    // stored and wired.
    View view;
    target.xheader = Utils.findRequiredViewAsType(source, R.id.xheader, "field 'xheader'", XHeader.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ScrollerViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", SpringIndicator.class);
    target.edPhoneNum = Utils.findRequiredViewAsType(source, R.id.ed_phone_num, "field 'edPhoneNum'", ClearEditText.class);
    target.edVertyCode = Utils.findRequiredViewAsType(source, R.id.ed_verty_code, "field 'edVertyCode'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.yzm, "field 'yzm' and method 'onClick'");
    target.yzm = Utils.castView(view, R.id.yzm, "field 'yzm'", Button.class);
    view7f090552 = view;
    // DebouncingOnClickListener ignores clicks that follow too quickly after an accepted one.
    // Every clickable view here forwards to the same target.onClick, which must tell them apart by
    // the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_up_one, "field 'btnUpOne' and method 'onClick'");
    target.btnUpOne = Utils.castView(view, R.id.btn_up_one, "field 'btnUpOne'", Button.class);
    view7f09006d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next_two, "field 'btnNextTwo' and method 'onClick'");
    target.btnNextTwo = Utils.castView(view, R.id.btn_next_two, "field 'btnNextTwo'", Button.class);
    view7f090069 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.layTwo = Utils.findRequiredViewAsType(source, R.id.layTwo, "field 'layTwo'", LinearLayout.class);
    target.edPsd = Utils.findRequiredViewAsType(source, R.id.ed_psd, "field 'edPsd'", ClearEditText.class);
    target.edPsdCfm = Utils.findRequiredViewAsType(source, R.id.ed_psd_cfm, "field 'edPsdCfm'", ClearEditText.class);
    target.mscroll = Utils.findRequiredViewAsType(source, R.id.mscroll, "field 'mscroll'", ScrollView.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_next_one, "field 'btnNextOne' and method 'onClick'");
    target.btnNextOne = Utils.castView(view, R.id.btn_next_one, "field 'btnNextOne'", Button.class);
    view7f090068 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.layOne = Utils.findRequiredViewAsType(source, R.id.layOne, "field 'layOne'", LinearLayout.class);
    target.layThree = Utils.findRequiredViewAsType(source, R.id.layThree, "field 'layThree'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_eye_pwd1, "field 'ivEyePwd1' and method 'onClick'");
    target.ivEyePwd1 = Utils.castView(view, R.id.iv_eye_pwd1, "field 'ivEyePwd1'", ImageView.class);
    view7f090185 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_eye_pwd2, "field 'ivEyePwd2' and method 'onClick'");
    target.ivEyePwd2 = Utils.castView(view, R.id.iv_eye_pwd2, "field 'ivEyePwd2'", ImageView.class);
    view7f090186 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Only a listener is attached here; the activity keeps no field for this view, so it is found
    // with findRequiredView alone and never cast.
    view = Utils.findRequiredView(source, R.id.btn_up_two, "method 'onClick'");
    view7f09006e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'onClick'");
    view7f09006b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local and nulling the field first means a second call fails at the
    // check below instead of touching cleared state.
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all eighteen view fields on the activity so it holds no references into the destroyed
    // layout.
    target.xheader = null;
    target.viewPager = null;
    target.indicator = null;
    target.edPhoneNum = null;
    target.edVertyCode = null;
    target.yzm = null;
    target.btnUpOne = null;
    target.btnNextTwo = null;
    target.layTwo = null;
    target.edPsd = null;
    target.edPsdCfm = null;
    target.mscroll = null;
    target.rl = null;
    target.btnNextOne = null;
    target.layOne = null;
    target.layThree = null;
    target.ivEyePwd1 = null;
    target.ivEyePwd2 = null;

    // Removes each stored listener, since those anonymous listeners capture the activity, then
    // drops the view reference itself.
    view7f090552.setOnClickListener(null);
    view7f090552 = null;
    view7f09006d.setOnClickListener(null);
    view7f09006d = null;
    view7f090069.setOnClickListener(null);
    view7f090069 = null;
    view7f090068.setOnClickListener(null);
    view7f090068 = null;
    view7f090185.setOnClickListener(null);
    view7f090185 = null;
    view7f090186.setOnClickListener(null);
    view7f090186 = null;
    view7f09006e.setOnClickListener(null);
    view7f09006e = null;
    view7f09006b.setOnClickListener(null);
    view7f09006b = null;
  }
}
