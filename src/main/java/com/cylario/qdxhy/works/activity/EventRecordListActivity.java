/*
 * Shows the handled event records in a single tab, with a filter row above it. The current filter
 * is kept in `my` (mine or all) and `rvcd` (river code). Every real change to it calls `refresh`,
 * which hands both values to whatever listener last registered through `setDoneListener`. The
 * activity never holds the tab directly: the static listener is the only link, and `onDestroy`
 * clears it.
 */
package com.cylario.qdxhy.works.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.cylario.qdxhy.Const;
import com.cylario.qdxhy.R;
import com.cylario.qdxhy.base.BasePresentActivity;
import com.cylario.qdxhy.home.vo.RiverBean;
import com.cylario.qdxhy.widget.XHeader;
import com.cylario.qdxhy.works.fragment.EventRecordDealedFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.ArrayList;
import java.util.List;

import nucleus.presenter.Presenter;

/*事件记录*/
public class EventRecordListActivity extends BasePresentActivity<Presenter> {
    /**
     * Event records. Hosts the handled-events tab; the filter row (mine/all, river) is handed to
     * the tab through the static RefreshTaskListener3.
     */
    private static RefreshTaskListener3 doneListener;
    /**
     * River codes in spinner order, so spinner position i maps to `riverCodes.get(i)`; position 0
     * is "", which stands for all rivers.
     */
    private final List<String> riverCodes = new ArrayList<>();
    /**
     * "" means all records, "my" means only the user's own; the value is sent as is with every
     * refresh.
     */
    private String my = "";
    private String rvcd = "";

    /**
     * Only one listener is kept, so a later call replaces the earlier one.
     */
    public static void setDoneListener(RefreshTaskListener3 listener) {
        doneListener = listener;
    }

    public interface RefreshTaskListener3 {
        void getData(String ismy, String riverCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_record_list);
        XHeader xheader = findViewById(R.id.xheader);
        xheader.setTitle("事件记录");
        xheader.setLeftAsBack(R.drawable.nav_icon_back);

        Bundle args = new Bundle();
        // Defaults the `ismy` extra to "" when it is absent, so the tab's argument is never null.
        args.putString("ismy", getIntent().getStringExtra("ismy") == null ? "" : getIntent().getStringExtra("ismy"));
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(),
                FragmentPagerItems.with(this).add("已处理", EventRecordDealedFragment.class, args).create());
        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);
        ((SmartTabLayout) findViewById(R.id.viewpagertab)).setViewPager(viewPager);

        initFilter();
    }

    private void initFilter() {
        List<String> names = new ArrayList<>();
        names.add("全部河流");
        // The "" code pairs with the "全部河流" name added above, which keeps both lists the same
        // length.
        riverCodes.add("");
        if (Const.riverBean != null && Const.riverBean.rows != null) {
            for (RiverBean.RowsBean row : Const.riverBean.rows) {
                // Skips repeated river codes so names and codes stay aligned, e.g. rows A(01),
                // B(02), C(01) give names [全部河流, A, B] and codes ["", 01, 02].
                if (!riverCodes.contains(row.rvcd)) {
                    riverCodes.add(row.rvcd);
                    names.add(row.rvnm);
                }
            }
        }
        Spinner spRiver = findViewById(R.id.sp_river);
        spRiver.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
        spRiver.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String code = riverCodes.get(position);
                // Spinner reports its initial selection, position 0; its code "" equals the
                // starting `rvcd`, so opening the screen does not refresh, and re-picking the same
                // river does not either.
                if (!code.equals(rvcd)) {
                    rvcd = code;
                    refresh();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        ((RadioGroup) findViewById(R.id.rg_my)).setOnCheckedChangeListener((group, checkedId) -> {
            // Only `rb_my` selects own records; any other checked id means all.
            my = checkedId == R.id.rb_my ? "my" : "";
            refresh();
        });
    }

    private void refresh() {
        // With no listener registered, or after `onDestroy`, the filter change is simply dropped.
        if (doneListener != null) {
            doneListener.getData(my, rvcd);
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared before `super` so the static field does not keep the listener after this screen
        // is gone.
        doneListener = null;
        super.onDestroy();
    }
}
