/*
 * Looks up the login screen's views in a root view, stores them in LoginActivity's fields and
 * gives the four tappable ones click listeners that all call the activity's single onClick. The
 * binding keeps its own references to those four views, so unbind() can remove the listeners after
 * it has nulled the activity's fields.
 */
package com.cylario.qdxhy.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylario.qdxhy.R;

/**
 * Binds the login screen's views, and routes taps on login, forgot password, register and the
 * password eye to onClick. unbind() may run only once.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View txtForgetPsdView;

  private View btnLoginView;

  private View txtRegisterView;

  private View ivEyePwdView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", FrameLayout.class);
    // Views that also get a listener are first found as a plain View and then cast. The uncast
    // reference is kept for unbind().
    view = Utils.findRequiredView(source, R.id.txt_forget_psd, "field 'txtForgetPsd' and method 'onClick'");
    target.txtForgetPsd = Utils.castView(view, R.id.txt_forget_psd, "field 'txtForgetPsd'", TextView.class);
    txtForgetPsdView = view;
    // The debouncing listener drops a tap that comes before the previous tap's re-enable has run
    // on the main thread, so a quick double tap on login reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The account and password fields are only stored here; they get no listener from this
    // binding.
    target.autoTxtAccount = Utils.findRequiredViewAsType(source, R.id.autoTxt_account, "field 'autoTxtAccount'", AutoCompleteTextView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.txt_register, "field 'txtRegister' and method 'onClick'");
    target.txtRegister = Utils.castView(view, R.id.txt_register, "field 'txtRegister'", TextView.class);
    txtRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_eye_pwd, "field 'ivEyePwd' and method 'onClick'");
    target.ivEyePwd = Utils.castView(view, R.id.iv_eye_pwd, "field 'ivEyePwd'", ImageView.class);
    ivEyePwdView = view;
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
    LoginActivity target = this.target;
    // target is cleared on the first unbind(), so a second call finds null and throws; this is how
    // the only-once rule is enforced.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main = null;
    target.txtForgetPsd = null;
    target.btnLogin = null;
    target.autoTxtAccount = null;
    target.etPassword = null;
    target.txtRegister = null;
    target.ivEyePwd = null;

    // Listeners are removed through the binding's own references, because the activity's fields
    // were nulled just above. Each listener captured the activity, so clearing them stops the
    // views from holding it.
    txtForgetPsdView.setOnClickListener(null);
    txtForgetPsdView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    txtRegisterView.setOnClickListener(null);
    txtRegisterView = null;
    ivEyePwdView.setOnClickListener(null);
    ivEyePwdView = null;
  }
}
