/*
 * `search()` shows progress and calls `requestRivers`. The presenter answers in `getResult`, which
 * refills `rivers` and the adapter together. Tapping a row stores it in `chosen` and asks for its
 * child reaches. `getChildRiver` then either posts `chosen` itself or offers the children in a
 * dialog. Subclasses change only `requestRivers` and keep the rest of this flow.
 */
package com.cylario.qdxhy.works.activity;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cylario.qdxhy.R;
import com.cylario.qdxhy.base.BasePresentActivity;
import com.cylario.qdxhy.util.DialogUtil;
import com.cylario.qdxhy.util.StringUtil;
import com.cylario.qdxhy.widget.XHeader;
import com.cylario.qdxhy.works.i.IRiverSelectView;
import com.cylario.qdxhy.works.presenter.RiverSelectPresent;
import com.cylario.qdxhy.works.vo.ClearRiverBean;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import nucleus.factory.RequiresPresenter;

/**
 * Choose the river reach for a report: the rivers near the point within the district (extras
 * xzqhcode, lttd, lgtd, type "near"/"nearnoaddress"), searchable by name. A river with sub-reaches
 * asks for one of them. The choice is posted on EventBus as ClearRiverBean.ListBean.
 */
@RequiresPresenter(RiverSelectPresent.class)
public class RiverSelectListActivity extends BasePresentActivity<RiverSelectPresent> implements IRiverSelectView {

    protected String xzqhcode = "";
    protected String lttd = "";
    protected String lgtd = "";
    /**
     * Defaults kept when the screen starts without a "type" extra: empty district and coordinates,
     * query type "near".
     */
    protected String type = "near";
    private EditText etSearch;
    private ArrayAdapter<String> adapter;
    /**
     * Parallel to the adapter's labels: list position i is `rivers.get(i)`.
     */
    private final List<ClearRiverBean.ListBean> rivers = new ArrayList<>();
    /**
     * Set on each tap and read when the child-reach reply arrives; a second tap before that reply
     * replaces it.
     */
    private ClearRiverBean.ListBean chosen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_river_select);
        context = this;
        XHeader xheader = (XHeader) findViewById(R.id.xheader);
        xheader.setTitle("选择河湖");
        xheader.setLeftAsBack(R.drawable.nav_icon_back);
        // The district and coordinate extras are read only when "type" is present.
        if (getIntent().hasExtra("type")) {
            xzqhcode = StringUtil.setNulltonullstr(getIntent().getStringExtra("xzqhcode"));
            lttd = StringUtil.setNulltonullstr(getIntent().getStringExtra("lttd"));
            lgtd = StringUtil.setNulltonullstr(getIntent().getStringExtra("lgtd"));
            type = getIntent().getStringExtra("type");
        }
        etSearch = (EditText) findViewById(R.id.et_search);
        etSearch.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            // Triggers on the keyboard's search action or on a hardware Enter; Enter counts only
            // on key down, so its key up does not search twice. Returning true consumes the event.
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                search();
                return true;
            }
            return false;
        });
        findViewById(R.id.tv_search).setOnClickListener(v -> search());
        ListView listview = (ListView) findViewById(R.id.listview);
        listview.setEmptyView(findViewById(R.id.tv_empty));
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listview.setAdapter(adapter);
        listview.setOnItemClickListener((parent, view, position, id) -> {
            chosen = rivers.get(position);
            showProgress();
            // Sends the reach code, the district and the river code and name; the reply comes back
            // in `getChildRiver`.
            getPresenter().getChildRiverResult(StringUtil.setNulltonullstr(chosen.hdbm), xzqhcode,
                    StringUtil.setNulltonullstr(chosen.rvcd), StringUtil.setNulltonullstr(chosen.rvnm), "childriver");
        });
        // The first load uses the empty search text.
        search();
    }

    private void search() {
        showProgress();
        requestRivers(etSearch.getText().toString().trim());
    }

    /** The near rivers; the screen without a point lists by name only. */
    protected void requestRivers(String rvnm) {
        // Always page "1" with size "100", so at most the first 100 matches are listed.
        getPresenter().getRiverResult("1", "100", rvnm, lttd, lgtd, xzqhcode, type);
    }

    private static String label(ClearRiverBean.ListBean bean) {
        // River name and reach name joined with no separator.
        return StringUtil.setNulltonullstr(bean.rvnm) + StringUtil.setNulltonullstr(bean.hdmc);
    }

    /** Posts the reach to the report screen and closes. */
    private void choose(ClearRiverBean.ListBean bean) {
        // Posts the bean object itself, so subscribers get a `ClearRiverBean.ListBean`.
        EventBus.getDefault().post(bean);
        finish();
    }

    private boolean ok(ClearRiverBean bean) {
        // Status "-1" shows the exit dialog and "0" shows the server message; every other status,
        // null included, counts as success.
        if (TextUtils.equals("-1", bean.status)) {
            DialogUtil.showExitDialog(context);
            return false;
        } else if (TextUtils.equals("0", bean.status)) {
            DialogUtil.showNoticeDialog(context, "出错了", bean.message, null);
            return false;
        }
        return true;
    }

    @Override
    public void getResult(ClearRiverBean bean) {
        dismissProgress();
        if (!ok(bean)) {
            return;
        }
        // Both lists are cleared and refilled together to keep positions aligned; a failed reply
        // leaves the old list in place.
        rivers.clear();
        adapter.clear();
        if (bean.list != null) {
            rivers.addAll(bean.list);
            for (ClearRiverBean.ListBean river : bean.list) {
                adapter.add(label(river));
            }
        }
    }

    @Override
    public void getChildRiver(ClearRiverBean bean) {
        dismissProgress();
        if (!ok(bean)) {
            return;
        }
        final List<ClearRiverBean.ListBean> children = bean.list;
        // A river with no child reaches is chosen as it is.
        if (children == null || children.isEmpty()) {
            choose(chosen);
            return;
        }
        String[] items = new String[children.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = label(children.get(i));
        }
        new AlertDialog.Builder(context)
                .setTitle(StringUtil.setNulltonullstr(chosen.rvnm))
                .setItems(items, (dialog, which) -> choose(children.get(which)))
                .show();
    }

    @Override
    public void showError(String msg) {
        dismissProgress();
        DialogUtil.showNoticeDialog(context, "出错了", msg, null);
    }

    @Override
    public void showProgress() {
        DialogUtil.showProcessDialog(context);
    }

    @Override
    public void dismissProgress() {
        DialogUtil.hideDialog();
    }
}
