/*
 * Shows the installed package's versionName with a V in front; for example, 1.4 becomes V1.4.
 */
package com.cylario.qdxhy.my.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.cylario.qdxhy.R;
import com.cylario.qdxhy.base.BasePresentActivity;
import com.cylario.qdxhy.widget.XHeader;

import nucleus.presenter.Presenter;

/**
 * 关于: the app's name and version.
 */
public class VersionActivity extends BasePresentActivity<Presenter> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version);
        XHeader xheader = (XHeader) findViewById(R.id.xheader);
        xheader.setTitle("关于");
        xheader.setLeftAsBack(R.drawable.nav_icon_back);
        String version;
        try {
            // Any exception from the package lookup falls back to the tv_toast_noversion string
            // resource.
            version = "V" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            version = getString(R.string.tv_toast_noversion);
        }
        ((TextView) findViewById(R.id.tv_version)).setText(version);
    }
}
