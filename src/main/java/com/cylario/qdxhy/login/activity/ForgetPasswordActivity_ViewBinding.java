/*
 * Wires the password-recovery screen's views into ForgetPasswordActivity fields and routes clicks
 * on eight of them to the activity's single onClick method. The two-argument constructor looks up
 * each view under the given root and stores it on the target. For clickable views it also keeps
 * its own reference, so that unbind can later detach the listener. unbind may be called only once:
 * afterwards the target's view fields are null and no listener set here remains. The one-argument
 * constructor searches from the window's decor view, so the layout must already be set.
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

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets this to null, which also marks the bindings as
   * cleared for any later call.
   */
  private ForgetPasswordActivity target;

  /**
   * Views that got click listeners, held only so unbind can remove each listener. The other bound
   * views need no such reference.
   */
  private View btnNextOneView;
  private View yzmView;
  private View btnUpOneView;
  private View btnNextTwoView;
  private View btnUpTwoView;
  private View btnRegisterView;
  private View ivEyePwd1View;
  private View ivEyePwd2View;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // Searches from the decor view, so this must run after setContentView, or every required
    // lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted description if the id is missing from source or
    // the view has another type. A layout that drops one of these ids therefore fails here rather
    // than leaving a null field.
    target.xheader = Utils.findRequiredViewAsType(source, R.id.xheader, "field 'xheader'", XHeader.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ScrollerViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", SpringIndicator.class);
    target.edPhoneNum = Utils.findRequiredViewAsType(source, R.id.ed_phone_num, "field 'edPhoneNum'", ClearEditText.class);
    // For clickable views the lookup and the cast are separate steps, so the same View instance
    // can be kept in btnNextOneView and given a listener.
    view = Utils.findRequiredView(source, R.id.btn_next_one, "field 'btnNextOne' and method 'onClick'");
    target.btnNextOne = Utils.castView(view, R.id.btn_next_one, "field 'btnNextOne'", Button.class);
    btnNextOneView = view;
    // The debouncing listener drops clicks that come too close together and forwards the rest to
    // target.onClick, which tells the buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layOne = Utils.findRequiredViewAsType(source, R.id.layOne, "field 'layOne'", LinearLayout.class);
    target.edVertyCode = Utils.findRequiredViewAsType(source, R.id.ed_verty_code, "field 'edVertyCode'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.yzm, "field 'yzm' and method 'onClick'");
    target.yzm = Utils.castView(view, R.id.yzm, "field 'yzm'", Button.class);
    yzmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_up_one, "field 'btnUpOne' and method 'onClick'");
    target.btnUpOne = Utils.castView(view, R.id.btn_up_one, "field 'btnUpOne'", Button.class);
    btnUpOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next_two, "field 'btnNextTwo' and method 'onClick'");
    target.btnNextTwo = Utils.castView(view, R.id.btn_next_two, "field 'btnNextTwo'", Button.class);
    btnNextTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layTwo = Utils.findRequiredViewAsType(source, R.id.layTwo, "field 'layTwo'", LinearLayout.class);
    target.edPsd = Utils.findRequiredViewAsType(source, R.id.ed_psd, "field 'edPsd'", ClearEditText.class);
    target.edPsdCfm = Utils.findRequiredViewAsType(source, R.id.ed_psd_cfm, "field 'edPsdCfm'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_up_two, "field 'btnUpTwo' and method 'onClick'");
    target.btnUpTwo = Utils.castView(view, R.id.btn_up_two, "field 'btnUpTwo'", Button.class);
    btnUpTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onClick'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layThree = Utils.findRequiredViewAsType(source, R.id.layThree, "field 'layThree'", LinearLayout.class);
    target.mscroll = Utils.findRequiredViewAsType(source, R.id.mscroll, "field 'mscroll'", ScrollView.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    // The two eye icons are ImageViews, not Buttons, but are wired the same way and share the same
    // onClick.
    view = Utils.findRequiredView(source, R.id.iv_eye_pwd1, "field 'ivEyePwd1' and method 'onClick'");
    target.ivEyePwd1 = Utils.castView(view, R.id.iv_eye_pwd1, "field 'ivEyePwd1'", ImageView.class);
    ivEyePwd1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_eye_pwd2, "field 'ivEyePwd2' and method 'onClick'");
    target.ivEyePwd2 = Utils.castView(view, R.id.iv_eye_pwd2, "field 'ivEyePwd2'", ImageView.class);
    ivEyePwd2View = view;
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
    // Copying to a local and clearing the field first means a second call sees null and throws,
    // instead of clearing everything twice.
    ForgetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the target's fields drops its references to the view tree. Activity code that reads
    // them after this gets null.
    target.xheader = null;
    target.viewPager = null;
    target.indicator = null;
    target.edPhoneNum = null;
    target.btnNextOne = null;
    target.layOne = null;
    target.edVertyCode = null;
    target.yzm = null;
    target.btnUpOne = null;
    target.btnNextTwo = null;
    target.layTwo = null;
    target.edPsd = null;
    target.edPsdCfm = null;
    target.btnUpTwo = null;
    target.btnRegister = null;
    target.layThree = null;
    target.mscroll = null;
    target.rl = null;
    target.ivEyePwd1 = null;
    target.ivEyePwd2 = null;

    // Listeners are removed as well because each one holds the activity through target. A view
    // still referenced elsewhere would otherwise keep forwarding clicks to it.
    btnNextOneView.setOnClickListener(null);
    btnNextOneView = null;
    yzmView.setOnClickListener(null);
    yzmView = null;
    btnUpOneView.setOnClickListener(null);
    btnUpOneView = null;
    btnNextTwoView.setOnClickListener(null);
    btnNextTwoView = null;
    btnUpTwoView.setOnClickListener(null);
    btnUpTwoView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    ivEyePwd1View.setOnClickListener(null);
    ivEyePwd1View = null;
    ivEyePwd2View.setOnClickListener(null);
    ivEyePwd2View = null;
  }
}
