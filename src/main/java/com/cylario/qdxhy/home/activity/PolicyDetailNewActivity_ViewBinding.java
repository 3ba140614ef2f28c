/*
 * Binds the four fields of PolicyDetailNewActivity to views of its layout and clears them again in
 * unbind. Each lookup throws when its id is missing or has another type, and a second unbind
 * throws.
 */
package com.cylario.qdxhy.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylario.qdxhy.R;
import com.cylario.qdxhy.widget.XHeader;

public class PolicyDetailNewActivity_ViewBinding implements Unbinder {
  private PolicyDetailNewActivity target;

  @UiThread
  public PolicyDetailNewActivity_ViewBinding(PolicyDetailNewActivity target) {
    // Searches the whole window, so the activity's content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PolicyDetailNewActivity_ViewBinding(PolicyDetailNewActivity target, View source) {
    this.target = target;

    target.xheader = Utils.findRequiredViewAsType(source, R.id.xheader, "field 'xheader'", XHeader.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", LinearLayout.class);
    // The TextView bound here is the same view that the activity's progress bar is drawn over.
    target.view = Utils.findRequiredViewAsType(source, R.id.view, "field 'view'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PolicyDetailNewActivity target = this.target;
    // Null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's fields are null, so any code still using them must run before
    // unbind.
    target.xheader = null;
    target.webview = null;
    target.main = null;
    target.view = null;
  }
}
