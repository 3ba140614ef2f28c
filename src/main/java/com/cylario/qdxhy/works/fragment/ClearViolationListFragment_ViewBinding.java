/*
 * Connects the fragment's @BindView fields to views in its inflated layout, and later releases
 * them. The constructor looks up each id in the source view and casts it to the field's type;
 * unbind clears the target and then sets each field back to null.
 */
package com.cylario.qdxhy.works.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.mylibrary.widget.MultiStateView;
import com.cylario.qdxhy.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class ClearViolationListFragment_ViewBinding implements Unbinder {
    private ClearViolationListFragment target;

    @UiThread
    public ClearViolationListFragment_ViewBinding(ClearViolationListFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing or its view has a different type; the
        // quoted field name appears in that error.
        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
        target.storeHousePtrFrame = Utils.findRequiredViewAsType(source, R.id.store_house_ptr_frame, "field 'storeHousePtrFrame'", PtrFrameLayout.class);
        target.multiview = Utils.findRequiredViewAsType(source, R.id.multiview, "field 'multiview'", MultiStateView.class);
        target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", LinearLayout.class);
        target.etSearch=Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.linSearch=Utils.findRequiredViewAsType(source, R.id.lin_search, "field 'linSearch'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ClearViolationListFragment target = this.target;
        // A second call throws, because the first call has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listview = null;
        target.storeHousePtrFrame = null;
        target.multiview = null;
        target.main = null;
        target.etSearch=null;
        target.linSearch=null;
    }
}
