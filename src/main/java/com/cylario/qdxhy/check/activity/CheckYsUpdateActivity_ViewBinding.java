/*
 * Binds CheckYsUpdateActivity's annotated fields and click handler. The constructor finds each
 * view by id in the given root and casts it to the field's type. It gives addView, update and
 * lx_txt a debouncing listener that forwards to the activity's onClick. unbind reverses all of
 * this once.
 */
package com.cylario.qdxhy.check.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylario.qdxhy.R;
import com.cylario.qdxhy.widget.XHeader;

/**
 * Holds the three clickable views separately so unbind can detach their listeners after the
 * activity's fields are nulled.
 */
public class CheckYsUpdateActivity_ViewBinding implements Unbinder {
  private CheckYsUpdateActivity target;

  private View addViewView;

  private View updateView;

  private View lxTxtView;

  @UiThread
  public CheckYsUpdateActivity_ViewBinding(CheckYsUpdateActivity target) {
    // Searches the whole window, starting at the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckYsUpdateActivity_ViewBinding(final CheckYsUpdateActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the exception raised when the id is missing from
    // the layout or the view has another type.
    target.xheader = Utils.findRequiredViewAsType(source, R.id.xheader, "field 'xheader'", XHeader.class);
    target.updateTxt = Utils.findRequiredViewAsType(source, R.id.update_txt, "field 'updateTxt'", EditText.class);
    target.photoTips = Utils.findRequiredViewAsType(source, R.id.photo_tips, "field 'photoTips'", TextView.class);
    target.imgContinter = Utils.findRequiredViewAsType(source, R.id.img_continter, "field 'imgContinter'", LinearLayout.class);
    // One lookup serves both the field and the listener, and the view is kept so unbind can clear
    // the listener.
    view = Utils.findRequiredView(source, R.id.addView, "field 'addView' and method 'onClick'");
    target.addView = Utils.castView(view, R.id.addView, "field 'addView'", ImageView.class);
    addViewView = view;
    // Debouncing drops a repeated click that arrives before the previous one has been handled.
    // Without it, a double tap on submit could post twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.horizontalScrollView = Utils.findRequiredViewAsType(source, R.id.horizontalScrollView, "field 'horizontalScrollView'", HorizontalScrollView.class);
    view = Utils.findRequiredView(source, R.id.update, "field 'update' and method 'onClick'");
    target.update = Utils.castView(view, R.id.update, "field 'update'", TextView.class);
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lx_txt, "field 'lxTxt' and method 'onClick'");
    target.lxTxt = Utils.castView(view, R.id.lx_txt, "field 'lxTxt'", TextView.class);
    lxTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ysrTxt = Utils.findRequiredViewAsType(source, R.id.ysr_txt, "field 'ysrTxt'", EditText.class);
    target.ysrdhTxt = Utils.findRequiredViewAsType(source, R.id.ysrdh_txt, "field 'ysrdhTxt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckYsUpdateActivity target = this.target;
    // A second unbind fails here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so the binding no longer holds the
    // activity.
    this.target = null;

    target.xheader = null;
    target.updateTxt = null;
    target.photoTips = null;
    target.imgContinter = null;
    target.addView = null;
    target.horizontalScrollView = null;
    target.update = null;
    target.main = null;
    target.lxTxt = null;
    target.ysrTxt = null;
    target.ysrdhTxt = null;

    // Detaching the listeners stops the views from keeping the activity reachable through the
    // click callbacks.
    addViewView.setOnClickListener(null);
    addViewView = null;
    updateView.setOnClickListener(null);
    updateView = null;
    lxTxtView.setOnClickListener(null);
    lxTxtView = null;
  }
}
