/*
 * Base for the statistics tabs. onCreateView builds a name/count list and reads the saved city
 * code. It registers a callback so that a city change in the activity reloads the tab, then runs
 * the first load. Subclasses choose the request in load, and the presenter's reply comes back
 * through one of the view callbacks. There, setRows merges the page into rows and updates the
 * empty-state text. The registration is removed in onDestroyView.
 */
package com.cylario.qdxhy.check.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.mylibrary.base.BaseListAdapter;
import com.android.mylibrary.utils.SPUtil;
import com.cylario.qdxhy.R;
import com.cylario.qdxhy.base.BasePresentFragment;
import com.cylario.qdxhy.check.i.IClearHtkRecordView;
import com.cylario.qdxhy.check.presenter.ClearHtkRecordPresent;
import com.cylario.qdxhy.check.vo.HtkRiverBean;
import com.cylario.qdxhy.check.vo.HtkXzqhBean;
import com.cylario.qdxhy.listener.IClearSelectListener;
import com.cylario.qdxhy.util.DialogUtil;
import com.cylario.qdxhy.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import nucleus.factory.RequiresPresenter;

/**
 * Shared body of the two statistics tabs of CheckRandomListActivity: a list of names with their
 * check counts for the chosen city (SP "xzqh" until one is picked).
 */
@RequiresPresenter(ClearHtkRecordPresent.class)
public abstract class ClearHtkListFragment extends BasePresentFragment<ClearHtkRecordPresent> implements IClearHtkRecordView {
    View linSearch;
    EditText etSearch;
    TextView tvEmpty;
    ListView listview;
    /**
     * Updated by the registered callback, so the next load uses the newly chosen city.
     */
    String xzqh = "";
    /**
     * Rows as {name, count}.
     */
    List<String[]> rows = new ArrayList<>();
    BaseListAdapter<String[]> adapter;

    /**
     * Requests the first page for the current city.
     */
    protected abstract void load();

    /**
     * Registers or (with null) clears this tab's listener on CheckRandomListActivity.
     */
    protected abstract void register(IClearSelectListener listener);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clear_htk, container, false);
        linSearch = view.findViewById(R.id.lin_search);
        etSearch = (EditText) view.findViewById(R.id.et_search);
        tvEmpty = (TextView) view.findViewById(R.id.tv_empty);
        listview = (ListView) view.findViewById(R.id.listview);
        // The adapter is built over the same rows list that setRows changes, so both always refer
        // to one list.
        adapter = new BaseListAdapter<String[]>(getActivity(), rows) {
            @Override
            public View bindView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_check_htk, null);
                }
                ((TextView) convertView.findViewById(R.id.tv_name)).setText(list.get(position)[0]);
                ((TextView) convertView.findViewById(R.id.tv_num)).setText(list.get(position)[1]);
                return convertView;
            }
        };
        listview.setAdapter(adapter);
        xzqh = (String) SPUtil.get(getActivity(), "xzqh", "");
        // A city picked in the activity replaces xzqh and reloads from the first page.
        register(code -> {
            xzqh = code;
            load();
        });
        load();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the activity's static listener so a later city pick does not call into this
        // destroyed view.
        register(null);
    }

    /**
     * Shows the rows, or the message when the reply failed or is empty. Returns whether the reply
     * was usable.
     */
    boolean setRows(String status, String message, List<String[]> page, boolean append) {
        // Status "-1" shows the exit dialog and leaves the current rows as they are.
        if ("-1".equals(status)) {
            DialogUtil.showExitDialog(getActivity());
            return false;
        }
        // A fresh load clears the list even if it then fails. That way a failed first page shows
        // the message over an empty list rather than stale rows.
        if (!append) {
            rows.clear();
        }
        // Any status other than "0" counts as success, including null.
        boolean ok = !"0".equals(status);
        if (ok) {
            rows.addAll(page);
        }
        adapter.setList(rows);
        // The text is chosen either way but only shown when rows is empty: a placeholder after
        // success, the server message after failure.
        tvEmpty.setText(ok ? "暂无统计数据" : StringUtil.setNulltonullstr(message));
        tvEmpty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        return ok;
    }

    /**
     * Empty on purpose; each subclass overrides only the callback for the request it sends.
     */
    @Override
    public void getXzqhList(HtkXzqhBean result) {
    }

    @Override
    public void getRiverList(HtkRiverBean result) {
    }

    @Override
    public void showError(String msg) {
        tvEmpty.setText(msg);
        tvEmpty.setVisibility(View.VISIBLE);
    }
}
