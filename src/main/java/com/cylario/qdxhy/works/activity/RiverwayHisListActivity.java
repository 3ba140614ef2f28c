/*
 * A paged list of patrol records plus a detail panel laid over it. `refresh` resets to page 1 and
 * marks the next reply to replace the list. Scrolling to the footer requests the next page while
 * `isHasData` is set, and `getResult` appends each page. Opening a row sets `taskId` and chains
 * the detail requests: `getDetail` starts `getHisLog`, and `getLog` starts `getHisEvents`, so the
 * parts load one after another. `taskId` is null while the panel is closed, and replies arriving
 * then are dropped, which also stops the chain. Map lifecycle calls are forwarded to the
 * `MapView`.
 */
package com.cylario.qdxhy.works.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.android.mylibrary.base.BaseListAdapter;
import com.android.mylibrary.widget.MultiStateView;
import com.cylario.qdxhy.R;
import com.cylario.qdxhy.base.BasePresentActivity;
import com.cylario.qdxhy.home.vo.TaskResult;
import com.cylario.qdxhy.util.DialogUtil;
import com.cylario.qdxhy.util.StringUtil;
import com.cylario.qdxhy.widget.XHeader;
import com.cylario.qdxhy.works.i.IRiverwayHisView;
import com.cylario.qdxhy.works.presenter.RiverwayHisPresent;
import com.cylario.qdxhy.works.vo.DailyRecDetBean;
import com.cylario.qdxhy.works.vo.EventRecordBean;
import com.cylario.qdxhy.works.vo.RiverwayEventRecordBean;
import com.cylario.qdxhy.works.vo.RiverwayHisBean;
import com.cylario.qdxhy.works.vo.RiverwayHisDetailBean;

import java.util.ArrayList;
import java.util.List;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import nucleus.factory.RequiresPresenter;

/*巡河记录*/
@RequiresPresenter(RiverwayHisPresent.class)
public class RiverwayHisListActivity extends BasePresentActivity<RiverwayHisPresent> implements IRiverwayHisView {
    /**
     * Patrol history (extra "ismy"), 10 rows a page, searchable by keyword. A row opens the
     * patrol's detail over the list: its track on the map, its log and its events.
     */
    private static final String TAG = "riverwayhis";
    private MultiStateView multiview;
    private PtrFrameLayout storeHousePtrFrame;
    private EditText etSearch;
    private RelativeLayout loading;
    private TextView more;
    private ProgressBar progressBar;
    /**
     * Detail overlay; while it is visible, Back closes it and errors show as a dialog instead of
     * replacing the list.
     */
    private View linDetail;
    private MapView mapView;
    private TextView tvDetail, tvLog;
    private LinearLayout linEvents;
    private final List<RiverwayHisBean.RowsBean> myList = new ArrayList<>();
    private HisAdapter adapter;
    /**
     * "" when the screen starts without an "ismy" extra.
     */
    private String my;
    /**
     * Non-null only while the detail panel is open; the detail callbacks check it.
     */
    private String taskId;
    /**
     * The next page to request; it advances only after a full page of 10 arrives.
     */
    private int page = 1;
    /**
     * Set by `refresh` and consumed by the next successful reply, which then replaces the list
     * instead of appending.
     */
    private boolean isClearList = false;
    /**
     * Allows one load-more request; cleared before sending it, so repeated idle scroll events
     * cannot send the same page twice.
     */
    private boolean isHasData = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_riverway_his_list);
        my = StringUtil.setNulltonullstr(getIntent().getStringExtra("ismy"));
        XHeader xheader = findViewById(R.id.xheader);
        xheader.setTitle("巡河记录");
        xheader.setLeftAsBack(R.drawable.nav_icon_back);
        multiview = findViewById(R.id.multiview);
        storeHousePtrFrame = findViewById(R.id.store_house_ptr_frame);
        etSearch = findViewById(R.id.et_search);
        linDetail = findViewById(R.id.lin_detail);
        tvDetail = findViewById(R.id.tv_detail);
        tvLog = findViewById(R.id.tv_log);
        linEvents = findViewById(R.id.lin_events);
        mapView = findViewById(R.id.mapview);
        // The `MapView` must get `onCreate` with the saved state before it is used.
        mapView.onCreate(savedInstanceState);
        findViewById(R.id.tv_close).setOnClickListener(v -> closeDetail());
        initList();
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                refresh(true);
                return true;
            }
            return false;
        });
        // The first load shows the progress dialog.
        refresh(true);
    }

    private void initList() {
        ListView listview = findViewById(R.id.listview);
        View footView = LayoutInflater.from(this).inflate(R.layout.footview_loadmore, null);
        listview.addFooterView(footView);
        loading = footView.findViewById(R.id.loadmore_lay);
        more = footView.findViewById(R.id.more);
        progressBar = footView.findViewById(R.id.progress_bar);
        // The footer stays hidden until a load-more runs or the end of the list is reached.
        loading.setVisibility(View.GONE);
        adapter = new HisAdapter(myList);
        listview.setAdapter(adapter);
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // `getCount` includes the footer, so the last visible position equals `getCount()
                // - 1` only when the footer is in view, e.g. 10 rows plus footer give a count of
                // 11 and a last position of 10.
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1 && isHasData) {
                    isHasData = false;
                    loading.setVisibility(View.VISIBLE);
                    // Uses the search box's current text, so a keyword edited without searching
                    // applies to the next page.
                    getPresenter().getHisList(etSearch.getText().toString().trim(), page + "", "10", my, TAG);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(this);
        storeHousePtrFrame.setHeaderView(header);
        storeHousePtrFrame.addPtrUIHandler(header);
        storeHousePtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull-to-refresh skips the dialog because the header shows its own progress.
                refresh(false);
            }
        });
    }

    private void refresh(boolean withDialog) {
        if (withDialog) {
            showProgress();
        }
        page = 1;
        isClearList = true;
        // Resets the footer from its "没有更多内容了" state before the list is reloaded.
        progressBar.setVisibility(View.VISIBLE);
        more.setText("加载中...");
        loading.setVisibility(View.GONE);
        // Clears any empty or error state left by the previous load.
        multiview.setState(MultiStateView.ContentState.CONTENT);
        getPresenter().getHisList(etSearch.getText().toString().trim(), page + "", "10", my, TAG);
    }

    @Override
    public void getResult(RiverwayHisBean result) {
        dismissProgress();
        loading.setVisibility(View.GONE);
        // Status "-1" shows the exit dialog, "0" shows the error view with retry, and anything
        // else counts as success.
        if ("-1".equals(result.status)) {
            DialogUtil.showExitDialog(context);
        } else if ("0".equals(result.status)) {
            tryAgain(result.message);
        } else {
            if (isClearList) {
                isClearList = false;
                myList.clear();
            }
            // Null rows count as an empty page.
            List<RiverwayHisBean.RowsBean> rows = result.rows == null ? new ArrayList<>() : result.rows;
            myList.addAll(rows);
            // A full page of 10 means more may follow. For 23 records, the pages are 10, 10 and 3,
            // and the short third page ends paging. For exactly 20, the end shows only after an
            // empty third page.
            if (rows.size() == 10) {
                isHasData = true;
                page++;
            } else {
                isHasData = false;
                // The end-of-list footer appears only when something is listed; an empty list
                // shows the empty state below instead.
                if (!myList.isEmpty()) {
                    loading.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    more.setText("没有更多内容了...");
                }
            }
            adapter.setList(myList);
            // The empty state hides the retry button, since there is nothing to retry.
            if (myList.isEmpty()) {
                multiview.setState(MultiStateView.ContentState.ERROR_GENERAL);
                multiview.setCustomReTryVisible(View.INVISIBLE);
                multiview.setCustomErrorString("暂无巡河记录");
            }
        }
    }

    private void tryAgain(String message) {
        multiview.setState(MultiStateView.ContentState.ERROR_GENERAL);
        multiview.setCustomReTryVisible(View.VISIBLE);
        multiview.setCustomErrorString(message);
        // Retry reloads from page 1 with the dialog.
        multiview.setOnTapToRetryClickListener(v -> refresh(true));
    }

    private void openDetail(String id) {
        taskId = id;
        // Clears the previous record's text, events and map overlays before the new request, so
        // stale content is never shown.
        tvDetail.setText("");
        tvLog.setText("加载中...");
        linEvents.removeAllViews();
        mapView.getMap().clear();
        linDetail.setVisibility(View.VISIBLE);
        showProgress();
        getPresenter().getHisDetail(id, TAG);
    }

    private void closeDetail() {
        linDetail.setVisibility(View.GONE);
        taskId = null;
    }

    @Override
    public void getDetail(RiverwayHisDetailBean result) {
        dismissProgress();
        // The exit dialog shows even when the panel was closed meanwhile.
        if ("-1".equals(result.status)) {
            DialogUtil.showExitDialog(context);
            return;
        }
        // The panel was closed before the reply came, so nothing is shown and the chain stops
        // here.
        if (taskId == null) {
            return;
        }
        TaskResult.TaskBeanBean task = result.taskBean;
        // A failed status or a missing task shows the message in place of the summary, but the log
        // is still requested.
        if (!"1".equals(result.status) || task == null) {
            tvDetail.setText(StringUtil.setNulltoZwstr(result.message));
        } else {
            tvDetail.setText("河流：" + StringUtil.setNulltostr(task.rvnm) + "（" + StringUtil.setNulltostr(task.hdmc) + "）"
                    + "\n巡河人：" + StringUtil.setNulltostr(task.username)
                    + "\n开始：" + StringUtil.setNulltostr(task.starttime)
                    + "\n结束：" + StringUtil.setNulltostr(task.endtime)
                    + "\n时长：" + StringUtil.setNulltostr(task.zongtimestr)
                    + "\n里程：" + task.zonglength + "米");
            drawTrack(task.userPosition);
        }
        // The log is requested only after the detail arrives.
        getPresenter().getHisLog(taskId, TAG);
    }

    private void drawTrack(List<TaskResult.TaskBeanBean.UserPositionBean> positions) {
        AMap map = mapView.getMap();
        List<LatLng> points = new ArrayList<>();
        if (positions != null) {
            for (TaskResult.TaskBeanBean.UserPositionBean p : positions) {
                // Positions missing either coordinate are skipped.
                if (!TextUtils.isEmpty(p.lttd) && !TextUtils.isEmpty(p.lgtd)) {
                    points.add(new LatLng(Double.valueOf(p.lttd), Double.valueOf(p.lgtd)));
                }
            }
        }
        // With no usable points, no line or markers are drawn and the camera stays where it was.
        if (points.isEmpty()) {
            return;
        }
        map.addPolyline(new PolylineOptions().width(12).addAll(points));
        map.addMarker(new MarkerOptions().position(points.get(0)).title("起点")
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.navi_start)));
        map.addMarker(new MarkerOptions().position(points.get(points.size() - 1)).title("终点")
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.navi_end)));
        // Centres on the start point at zoom 16 rather than fitting the whole track.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(points.get(0), 16));
    }

    @Override
    public void getLog(DailyRecDetBean result) {
        if (taskId == null) {
            return;
        }
        if ("1".equals(result.status) && result.xhLogBean != null) {
            tvLog.setText(StringUtil.setNulltostr(result.xhLogBean.title) + "\n"
                    + StringUtil.setNulltostr(result.xhLogBean.description) + "\n"
                    + StringUtil.setNulltonullstr(result.xhLogBean.updatetime));
        } else {
            tvLog.setText("暂无巡河日志");
        }
        // Events are requested whatever the log reply was.
        getPresenter().getHisEvents(taskId, TAG);
    }

    @Override
    public void getEvents(RiverwayEventRecordBean result) {
        if (taskId == null) {
            return;
        }
        linEvents.removeAllViews();
        // A failed status or null rows count as no events, which leads to the placeholder below.
        List<EventRecordBean.RowsBean> rows = "1".equals(result.status) && result.rows != null ? result.rows : new ArrayList<>();
        for (EventRecordBean.RowsBean row : rows) {
            TextView tv = new TextView(this);
            tv.setPadding(0, 8, 0, 8);
            tv.setText(StringUtil.setNulltostr(row.eventname) + "  " + StringUtil.setNulltonullstr(row.reportdate)
                    + "\n" + StringUtil.setNulltonullstr(row.eventcontent));
            linEvents.addView(tv);
        }
        if (rows.isEmpty()) {
            TextView tv = new TextView(this);
            tv.setText("本次巡河未上报事件");
            linEvents.addView(tv);
        }
    }

    @Override
    public void showError(String msg) {
        dismissProgress();
        loading.setVisibility(View.GONE);
        // With the detail open, an error shows as a dialog so the list behind stays intact;
        // otherwise the list switches to its retry view. The footer is hidden in both cases.
        if (linDetail.getVisibility() == View.VISIBLE) {
            DialogUtil.showNoticeDialog(context, "出错了", msg, null);
        } else {
            tryAgain(msg);
        }
    }

    @Override
    public void showProgress() {
        DialogUtil.showProcessDialog(context);
    }

    @Override
    public void dismissProgress() {
        DialogUtil.hideDialog();
        // Also ends the pull-to-refresh header, so every reply path stops its spinner.
        storeHousePtrFrame.refreshComplete();
    }

    @Override
    public void onBackPressed() {
        // Back first closes the detail panel and leaves the screen only on a second press.
        if (linDetail.getVisibility() == View.VISIBLE) {
            closeDetail();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }

    private class HisAdapter extends BaseListAdapter<RiverwayHisBean.RowsBean> {
        HisAdapter(List<RiverwayHisBean.RowsBean> list) {
            super(RiverwayHisListActivity.this, list);
        }

        @Override
        public View bindView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row view and inflates a new one only when none is given.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_riverway_his, parent, false);
            }
            RiverwayHisBean.RowsBean row = list.get(position);
            ((TextView) convertView.findViewById(R.id.tv_river)).setText(StringUtil.setNulltostr(row.rvnm)
                    + "（" + StringUtil.setNulltostr(row.hdmc) + "）");
            ((TextView) convertView.findViewById(R.id.tv_time)).setText(StringUtil.setNulltostr(row.starttime)
                    + " 至 " + StringUtil.setNulltostr(row.endtime));
            ((TextView) convertView.findViewById(R.id.tv_info)).setText("时长 " + StringUtil.setNulltostr(row.zongtimestr)
                    + "    里程 " + StringUtil.setNulltostr(row.zonglength) + "米    " + StringUtil.setNulltonullstr(row.username));
            // The handler is set again on every bind, so it opens the detail of the row now shown
            // at this position.
            setOnInViewClickListener(R.id.linecontent, (parentV, v, p, values) -> openDetail(row.id));
            return convertView;
        }
    }
}
