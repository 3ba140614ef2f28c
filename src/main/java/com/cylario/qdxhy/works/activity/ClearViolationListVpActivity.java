/*
 * Shows two tabs in a ViewPager: clean-up problems and legal projects. Both fragments receive the
 * same arguments, copied from the launching intent. When a detail screen opened from a tab returns
 * a link result, onActivityResult turns its code into the one the report screen expects and closes
 * this screen. Because of that, a single pick ends the whole tab screen.
 */
package com.cylario.qdxhy.works.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cylario.qdxhy.R;
import com.cylario.qdxhy.base.BasePresentActivity;
import com.cylario.qdxhy.widget.XHeader;
import com.cylario.qdxhy.works.fragment.ClearHfViolationListFragment;
import com.cylario.qdxhy.works.fragment.ClearViolationListFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

/**
 * Clean-up problems and legal projects in two tabs: the user's own reports (no extras), or those
 * near a point (extras rvcd, type "near"/"nearnoaddress", lttd, lgtd), from which the report screen
 * picks the record to link.
 */
public class ClearViolationListVpActivity extends BasePresentActivity {

    @BindView(R.id.xheader)
    XHeader xheader;
    @BindView(R.id.viewpagertab)
    SmartTabLayout viewpagertab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.main)
    LinearLayout main;

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clear_vp_list);
        unbinder = ButterKnife.bind(this);
        Intent intent = getIntent();
        // If "type" is missing it defaults to "0", which gives the history title. Any other value,
        // for example "near", gives the nearby title.
        String type = intent.hasExtra("type") ? intent.getStringExtra("type") : "0";
        xheader.setTitle(TextUtils.equals("0", type) ? "清违填报历史" : "附近的事件");
        xheader.setLeftAsBack(R.drawable.nav_icon_back);

        // the fragments read type/lttd/lgtd/rvcd from their arguments
        Bundle args = new Bundle();
        args.putString("type", type);
        // getStringExtra returns null for a missing extra. In history mode lttd, lgtd and rvcd
        // reach the fragments as null.
        args.putString("lttd", intent.getStringExtra("lttd"));
        args.putString("lgtd", intent.getStringExtra("lgtd"));
        args.putString("rvcd", intent.getStringExtra("rvcd"));
        // The tab order follows the add() calls: problems first, projects second. Both tabs share
        // the one args Bundle instance.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(),
                FragmentPagerItems.with(this)
                        .add("清违问题", ClearViolationListFragment.class, args)
                        .add("合法项目", ClearHfViolationListFragment.class, args)
                        .create());
        viewpager.setAdapter(adapter);
        // The tab strip builds its tabs from the pager's adapter, so the adapter has to be set on
        // the pager first.
        viewpagertab.setViewPager(viewpager);
    }

    /**
     * A detail opened from a tab returns 12 (problem linked) or 22 (project linked); the report
     * screen reads 11 and 21, so the choice is handed back under those codes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Leaving a detail without choosing returns no data. In that case nothing is forwarded and
        // this screen stays open.
        if (data == null) {
            return;
        }
        // For example, resultCode 12 from a problem detail is re-sent as 11 together with the same
        // data. Codes outside 11, 12, 21 and 22 are ignored.
        if (resultCode == 11 || resultCode == 12) {
            setResult(11, data);
            finish();
        } else if (resultCode == 21 || resultCode == 22) {
            setResult(21, data);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The bindings are released once. A second unbind would throw.
        unbinder.unbind();
    }
}
