/*
 * Lists covert-check records page by page and routes taps to a detail screen, navigation or
 * deletion. The non-history list waits for the first location fix or a point picked on the map,
 * then sends that point and region code with every request; the history loads at once without one.
 * Pull-to-refresh, scroll-to-end loading, retry and reload all share page, isHasData and
 * isClearList, which setData consumes. Presenter replies arrive at getResult and getDel, and
 * location fixes arrive as EventBus events between onCreate and onDestroy.
 */
package com.cylario.qdxhy.check.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.navi.model.NaviLatLng;
import com.android.mylibrary.widget.MultiStateView;
import com.cylario.qdxhy.R;
import com.cylario.qdxhy.base.BasePresentActivity;
import com.cylario.qdxhy.bean.CommonBean;
import com.cylario.qdxhy.bean.locatePointBean;
import com.cylario.qdxhy.check.adapter.CheckMyRecordAdapter;
import com.cylario.qdxhy.check.i.ICheckMyRecordView;
import com.cylario.qdxhy.check.presenter.CheckMyRecordPresent;
import com.cylario.qdxhy.check.vo.CheckMyDetail;
import com.cylario.qdxhy.check.vo.CheckMyList;
import com.cylario.qdxhy.check.vo.SubmitResult;
import com.cylario.qdxhy.listener.ITipdelDialogListener;
import com.cylario.qdxhy.service.LocationService;
import com.cylario.qdxhy.util.DialogUtil;
import com.cylario.qdxhy.util.MapUtil;
import com.cylario.qdxhy.util.StringUtil;
import com.cylario.qdxhy.widget.ActionSheet;
import com.cylario.qdxhy.widget.XHeader;
import com.cylario.qdxhy.works.activity.MapPointSelectActivity;
import com.cylario.qdxhy.works.activity.RouteNaviActivity;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import nucleus.factory.RequiresPresenter;

/**
 * 清违暗访: covert checks near the current point (list type "1"). CheckMyListHisActivity shows the
 * history (type "4") with delete.
 */
@RequiresPresenter(CheckMyRecordPresent.class)
public class CheckMyListActivity extends BasePresentActivity<CheckMyRecordPresent> implements ICheckMyRecordView {
    /**
     * Set by CheckMyReportActivity after a report; onResume then reloads page 1 once.
     */
    public static boolean refresh;
    XHeader xheader;
    LinearLayout linWz;
    TextView tvWz;
    TextView tvAdd;
    MultiStateView multiview;
    PtrFrameLayout storeHousePtrFrame;
    ListView listview;
    private RelativeLayout loading;
    private TextView more;
    private ProgressBar progressBar;
    CheckMyRecordAdapter adapter;
    /**
     * Rows from all pages loaded so far; handed to the adapter after every change.
     */
    private List<CheckMyList.RowsBean> myList = new ArrayList<>();
    /**
     * Next page to request; reset to 1 by reload and pull-to-refresh, and advanced only by a full
     * page.
     */
    private int page = 1;
    /**
     * False after a short or empty page, which stops scroll loading until a later full page sets
     * it again.
     */
    boolean isHasData = true;
    /**
     * Makes the next setData clear the rows first, so a page-1 reply replaces the list instead of
     * extending it.
     */
    boolean isClearList = false;
    /**
     * True until a query point exists; the first located fix then loads the list, and until then
     * onResume holds back a pending refresh.
     */
    boolean isfirst = true;
    /**
     * The device's first fix, used only as the navigation origin.
     */
    private double start_logt;
    private double start_latt;
    private String start_address = "";
    /**
     * Query point sent with non-history requests, taken from the first fix or from the map picker.
     */
    private String sel_logt = "";
    private String sel_latt = "";
    /**
     * Region code sent with non-history requests, from the fix's adcode or the picker's xzqhcode.
     */
    String dwxzqh = "";
    /**
     * Id of the row whose delete dialog was opened last; getDel removes that row.
     */
    String selId = "";

    protected boolean isHis() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_check_list);
        context = this;
        xheader = (XHeader) findViewById(R.id.xheader);
        linWz = (LinearLayout) findViewById(R.id.lin_wz);
        tvWz = (TextView) findViewById(R.id.tv_wz);
        tvAdd = (TextView) findViewById(R.id.tv_add);
        multiview = (MultiStateView) findViewById(R.id.multiview);
        storeHousePtrFrame = (PtrFrameLayout) findViewById(R.id.store_house_ptr_frame);
        listview = (ListView) findViewById(R.id.listview);
        // Both screens locate: the list to load near the point, the history to navigate from it.
        registerEventBus(this);
        initView();
        initData();
        LocationService.startOutLocation(context);
    }

    private void initView() {
        xheader.setTitle(isHis() ? "暗访历史" : "清违暗访");
        xheader.setLeftAsBack(R.drawable.nav_icon_back);
        // History has no query point and no adding, so both the location bar and the add button
        // are hidden.
        if (isHis()) {
            linWz.setVisibility(View.GONE);
            tvAdd.setVisibility(View.GONE);
        }
        // After a fix without an address, a tap retries location; otherwise it opens the map
        // picker, which is answered under request code 2 in onActivityResult.
        linWz.setOnClickListener(v -> {
            if (tvWz.getText().toString().contains("位置信息获取失败")) {
                tvWz.setText("位置信息获取中...");
                LocationService.startOutLocation(context);
                return;
            }
            Intent i = new Intent(context, MapPointSelectActivity.class);
            i.putExtra("clear", "clear");
            i.putExtra("checkType", "1");
            startActivityForResult(i, 2);
        });
        tvAdd.setOnClickListener(v -> openActivity(CheckMyReportActivity.class, null));
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(context);
        storeHousePtrFrame.setHeaderView(header);
        storeHousePtrFrame.addPtrUIHandler(header);
        // Restores the footer spinner and text, which an earlier end of list may have changed,
        // then reloads page 1 without the progress dialog.
        storeHousePtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                progressBar.setVisibility(View.VISIBLE);
                more.setText("加载中...");
                loading.setVisibility(View.GONE);
                page = 1;
                isClearList = true;
                request();
            }
        });
        View footView = LayoutInflater.from(context).inflate(R.layout.footview_loadmore, null);
        listview.addFooterView(footView);
        loading = (RelativeLayout) footView.findViewById(R.id.loadmore_lay);
        more = (TextView) footView.findViewById(R.id.more);
        progressBar = (ProgressBar) footView.findViewById(R.id.progress_bar);
        loading.setVisibility(View.GONE);
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The footer is the last item, so this fires when scrolling stops with it in view;
                // e.g. 10 rows plus the footer give count 11 and trigger at position 10.
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1 && isHasData) {
                    loading.setVisibility(View.VISIBLE);
                    request();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /**
     * History asks for list type "4" with no region or point; the list asks for type "1" with
     * both.
     */
    private void request() {
        if (isHis()) {
            getPresenter().getListResult("4", page + "", "", "", "", "getListHisResult");
        } else {
            getPresenter().getListResult("1", page + "", dwxzqh, sel_logt, sel_latt, "getListResult");
        }
    }

    private void reload() {
        showProgress();
        page = 1;
        isClearList = true;
        request();
    }

    private void initData() {
        adapter = new CheckMyRecordAdapter(context, myList, (id, type) -> {
            Class<?> cls = null;
            // Types "1" to "5" each open their own detail screen; any other type opens nothing.
            switch (StringUtil.setNulltonullstr(type)) {
                case "1":
                    cls = CheckQwDetailActivity.class;
                    break;
                case "2":
                    cls = CheckAfDetailActivity.class;
                    break;
                case "3":
                    cls = CheckYgDetailActivity.class;
                    break;
                case "4":
                    cls = CheckHfDetailActivity.class;
                    break;
                case "5":
                    cls = CheckXzDetailActivity.class;
                    break;
            }
            if (cls != null) {
                Intent intent = new Intent(context, cls);
                intent.putExtra("id", id);
                intent.putExtra("type", type);
                intent.putExtra("checkType", isHis() ? "checkMyHis" : "1");
                startActivity(intent);
            }
        }, (lgtd, lttd, endstr) -> showAction(lttd, lgtd, endstr), id -> {
            selId = id;
            // The reason typed in the dialog goes with the delete; the row leaves the list only
            // when getDel reports success.
            DialogUtil.showDelDialog(context, "", "确认删除？", new ITipdelDialogListener() {
                @Override
                public void confirm(String reason) {
                    showProgress();
                    getPresenter().delResult(id, reason, "delResult");
                }

                @Override
                public void cancle(View v) {
                }
            });
        });
        adapter.setVisTab(false);
        adapter.setDisVisTab(!isHis());
        listview.setAdapter(adapter);
        // History needs no location and loads at once; the list waits for a fix or a picked point.
        if (isHis()) {
            reload();
        }
    }

    @Override
    public void showProgress() {
        DialogUtil.showProcessDialog(context);
    }

    /**
     * Also ends a running pull-to-refresh, so every reply path stops its spinner.
     */
    @Override
    public void dismissProgress() {
        DialogUtil.hideDialog();
        storeHousePtrFrame.refreshComplete();
    }

    /**
     * Content is restored first to clear an earlier error view; "-1" shows the exit dialog, "0"
     * the message with retry, and anything else is read as rows.
     */
    @Override
    public void getResult(CheckMyList result) {
        dismissProgress();
        loading.setVisibility(View.GONE);
        multiview.setState(MultiStateView.ContentState.CONTENT);
        if ("-1".equals(result.status)) {
            DialogUtil.showExitDialog(context);
        } else if ("0".equals(result.status)) {
            tryAgain(result.message);
        } else {
            setData(result);
        }
    }

    private void tryAgain(String message) {
        multiview.setState(MultiStateView.ContentState.ERROR_GENERAL);
        multiview.setCustomErrorString(message);
        // The retry tap returns to content and reloads page 1.
        multiview.setOnTapToRetryClickListener(v -> {
            multiview.setState(MultiStateView.ContentState.CONTENT);
            reload();
        });
    }

    /**
     * A page of 10 rows counts as full; anything shorter ends paging.
     */
    private void setData(CheckMyList result) {
        // Clears only on the first reply after a reset, so later pages append.
        if (isClearList) {
            isClearList = false;
            myList.clear();
        }
        List<CheckMyList.RowsBean> list = result.rows == null ? new ArrayList<>() : result.rows;
        // A short page, e.g. 4 rows, is the last: its rows are added and the footer shows no more,
        // with page left as it is.
        if (list.size() > 0 && list.size() < 10) {
            isHasData = false;
            loading.setVisibility(View.VISIBLE);
            more.setText("没有更多内容了...");
            progressBar.setVisibility(View.GONE);
        } else if (list.size() == 0 && myList.size() == 0) {
            isHasData = false;
            multiview.setState(MultiStateView.ContentState.ERROR_GENERAL);
            multiview.setCustomReTryVisible(View.INVISIBLE);
            multiview.setCustomErrorString(isHis() ? "暂无填报信息" : result.message);
        } else if (list.size() == 0) {
            isHasData = false;
            showToast("没有更多数据了");
            loading.setVisibility(View.VISIBLE);
            more.setText("没有更多内容了...");
            progressBar.setVisibility(View.GONE);
        } else {
            // 10 or more rows advance page, so the next scroll load asks for the following one.
            isHasData = true;
            page++;
        }
        myList.addAll(list);
        adapter.setList(myList);
    }

    @Override
    public void getDel(SubmitResult result) {
        dismissProgress();
        if ("-1".equals(result.status)) {
            DialogUtil.showExitDialog(context);
        } else if ("1".equals(result.status)) {
            // Only the first row whose id equals selId is removed; nothing is reloaded.
            for (int i = 0; i < myList.size(); i++) {
                if (TextUtils.equals(selId, myList.get(i).id)) {
                    myList.remove(i);
                    adapter.setList(myList);
                    break;
                }
            }
        } else {
            DialogUtil.showNoticeDialog(context, "出错了", result.message, null);
        }
    }

    /**
     * Detail replies of the shared view interface are not used by this screen.
     */
    @Override
    public void getDetail(CheckMyDetail result) {
    }

    @Override
    public void getYgDetail(CheckMyDetail result) {
    }

    @Override
    public void getHfDetail(CheckMyDetail result) {
    }

    /**
     * A failed request shows its message and also switches to the retryable error view.
     */
    @Override
    public void showError(String msg) {
        dismissProgress();
        DialogUtil.showNoticeDialog(context, "出错了", msg, null);
        loading.setVisibility(View.GONE);
        tryAgain(msg);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A pending refresh is always taken in history, but in the list only once a point is set;
        // otherwise the flag stays set for a later resume.
        if (refresh && (isHis() || !isfirst)) {
            refresh = false;
            reload();
        }
    }

    public void onEventMainThread(CommonBean msg) {
        // Only the first fix with an address is used; once start_address is filled, later events
        // are ignored.
        if (!(msg instanceof locatePointBean) || !TextUtils.isEmpty(start_address)) {
            return;
        }
        locatePointBean bean = (locatePointBean) msg;
        // Location stops at the first reply; without an address, start_address stays empty, so the
        // retry tap can restart location and the next fix is accepted.
        LocationService.stopOutLocation(context);
        start_logt = Double.valueOf(StringUtil.setNulltoIntstr(bean.eY));
        start_latt = Double.valueOf(StringUtil.setNulltoIntstr(bean.eX));
        start_address = StringUtil.setNulltonullstr(bean.address);
        if (TextUtils.isEmpty(start_address)) {
            tvWz.setText("位置信息获取失败，点击重新获取");
            return;
        }
        tvWz.setText("当前位置：\n" + start_address);
        // The first fix becomes the query point only for the list, and only if no map point was
        // picked before it.
        if (!isHis() && isfirst) {
            isfirst = false;
            dwxzqh = bean.adcode;
            sel_logt = start_logt + "";
            sel_latt = start_latt + "";
            reload();
        }
    }

    /**
     * The picked point and region replace the query; clearing isfirst keeps a later fix from
     * replacing them, and a blank address keeps the current label.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2 && data != null) {
            sel_logt = data.getStringExtra("log");
            sel_latt = data.getStringExtra("lat");
            dwxzqh = data.getStringExtra("xzqhcode");
            if (!TextUtils.isEmpty(data.getStringExtra("addr"))) {
                tvWz.setText(data.getStringExtra("addr"));
            }
            isfirst = false;
            reload();
        }
    }

    /**
     * Amap navigation is offered only when it is installed; in-app navigation gets the device's
     * fix as its start and the record's coordinates as its end.
     */
    private void showAction(final String lttd, final String lgtd, final String endstr) {
        setTheme(R.style.ActionSheetStyleIOS7);
        ActionSheet actionSheet = new ActionSheet(this);
        actionSheet.setCancelButtonTitle("取消");
        actionSheet.addItems("高德地图导航", "应用内导航");
        actionSheet.setCancelableOnTouchMenuOutside(true);
        actionSheet.showMenu();
        actionSheet.setItemClickListener(itemPosition -> {
            if (itemPosition == 0) {
                if (MapUtil.isGdMapInstalled()) {
                    MapUtil.openGaoDeNavi(context, start_latt, start_logt, start_address, Double.valueOf(lttd), Double.valueOf(lgtd), endstr);
                } else {
                    Toast.makeText(context, "尚未安装高德地图", Toast.LENGTH_SHORT).show();
                }
            } else if (itemPosition == 1) {
                Intent intent = new Intent(context, RouteNaviActivity.class);
                intent.putExtra("start", new NaviLatLng(start_latt, start_logt));
                intent.putExtra("end", new NaviLatLng(Double.valueOf(lttd), Double.valueOf(lgtd)));
                startActivity(intent);
            }
        });
    }

    /**
     * Stops location and unregisters the EventBus listener registered in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LocationService.stopOutLocation(context);
        cancelEventBus(this);
    }
}
