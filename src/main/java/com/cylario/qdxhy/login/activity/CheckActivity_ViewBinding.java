/*
 * Connects CheckActivity's annotated fields and click method to its layout. The constructor finds
 * each required view in the given source view, stores it on the target, and sends clicks on yzm
 * and btn_ok through a DebouncingOnClickListener into onClick. unbind undoes this by clearing the
 * fields and listeners, and it can succeed only once.
 */
package com.cylario.qdxhy.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylario.qdxhy.R;
import com.cylario.qdxhy.widget.ClearEditText;
import com.cylario.qdxhy.widget.XHeader;

public class CheckActivity_ViewBinding implements Unbinder {
  private CheckActivity target;

  private View yzmView;
  private View btnOkView;

  @UiThread
  public CheckActivity_ViewBinding(CheckActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set;
    // CheckActivity sets it before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckActivity_ViewBinding(final CheckActivity target, View source) {
    this.target = target;

    View view;
    target.xheader = Utils.findRequiredViewAsType(source, R.id.xheader, "field 'xheader'", XHeader.class);
    target.edVertyCode = Utils.findRequiredViewAsType(source, R.id.ed_verty_code, "field 'edVertyCode'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.yzm, "field 'yzm' and method 'onClick'");
    target.yzm = Utils.castView(view, R.id.yzm, "field 'yzm'", Button.class);
    // The raw view is kept so unbind can still remove its listener after the typed field is set to
    // null.
    yzmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckActivity target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xheader = null;
    target.edVertyCode = null;
    target.yzm = null;
    target.btnOk = null;
    target.rl = null;

    yzmView.setOnClickListener(null);
    yzmView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
