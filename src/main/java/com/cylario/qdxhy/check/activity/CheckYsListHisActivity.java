/*
 * Shows the user's 验收 history as a paged list that grows as it is scrolled and restarts from page
 * 1 on pull-to-refresh, on retry, or when a new point is picked on the map. Every page request
 * goes through the presenter's getListResult with the current page and the selected area code and
 * coordinates. The presenter answers through getResult or showError, and setData merges the rows
 * into myList, the list the adapter shows. The fields page, isClearList and isHasData carry paging
 * state from a request to its answer: a reset sets page to 1 and sets isClearList so the next
 * answer replaces the rows, and setData advances page only after a page of ten or more rows. Rows
 * open a detail screen chosen by their type, can be deleted after confirmation, and can start
 * navigation from the first location fix that carries an address.
 */
package com.cylario.qdxhy.check.activity;

import android.content.Context;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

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
import com.cylario.qdxhy.util.LogUtil;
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
 * 验收历史列表
 */
@RequiresPresenter(CheckMyRecordPresent.class)
public class CheckYsListHisActivity extends BasePresentActivity<CheckMyRecordPresent> implements ICheckMyRecordView {
    private static final String TAG = CheckYsListHisActivity.class.getName();

    @BindView(R.id.xheader)
    XHeader xheader;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.store_house_ptr_frame)
    PtrFrameLayout storeHousePtrFrame;
    @BindView(R.id.multiview)
    MultiStateView multiview;
    @BindView(R.id.main)
    LinearLayout main;
    @BindView(R.id.tv_wz)
    TextView tvWz;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.lin_wz)
    LinearLayout linWz;
    private Unbinder unbinder;
    public Context context;
    /**
     * Next page number to request. It starts at 1 and setData raises it only when a page of ten or
     * more rows comes back.
     */
    private int page = 1;
    /**
     * Gates the scroll-triggered load; setData clears it once a page with fewer than ten rows, or
     * none, arrives.
     */
    boolean isHasData = true;
    /**
     * When set, the next setData empties myList before adding rows, so a reset replaces the rows
     * instead of appending to them; setData then clears the flag.
     */
    boolean isClearList = false;
    private RelativeLayout loading;
    CheckMyRecordAdapter adapter;
    /**
     * Rows of the most recent response only.
     */
    private List<CheckMyList.RowsBean> list;
    /**
     * All rows loaded so far. This same list object is handed to the adapter and passed again
     * through setList after each change.
     */
    private List<CheckMyList.RowsBean> myList;
    private View footView;
    private TextView more;
    private ProgressBar progressBar;
    String xzqh = "";
    String sfxh = "";
    String rvcd = "";
    /**
     * Navigation start point, taken from the first location fix; until a fix arrives the
     * coordinates stay 0.0 and the address stays empty.
     */
    private String start_address = "";
    private double start_logt;
    private double start_latt;

    /**
     * Point returned by MapPointSelectActivity. sel_logt, sel_latt and dwxzqh go into every list
     * request, so they start as empty strings.
     */
    private String sel_latt = "";
    private String sel_logt = "";
    private String sel_address = "";
    String dwxzqh = "";
    /**
     * Id of the row whose delete was last clicked; getDel looks up this id to drop the row
     * locally.
     */
    String selId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_check_list);
        unbinder = ButterKnife.bind(this);
        // Must be set before initView, which builds the refresh header and inflates the footer
        // with this context.
        context = this;
        // initView runs first because it adds the footer and finds the footer widgets that setData
        // touches. It also adds the footer before initData sets the adapter, an order ListView
        // required on older Android releases.
        initView();
        initData();
        // The first fix is where a row's 导航 starts (onEventMainThread).
        registerEventBus(this);
        LocationService.startOutLocation(context);
    }

    /** Only the first fix is taken, as the start of 导航; location stops after it. */
    public void onEventMainThread(CommonBean msg) {
        // A fix whose address is empty leaves start_address empty, so the next fix is still taken;
        // any other CommonBean message is ignored.
        if (!(msg instanceof locatePointBean) || !TextUtils.isEmpty(start_address)) {
            return;
        }
        locatePointBean bean = (locatePointBean) msg;
        // eY is stored as longitude and eX as latitude; Double.valueOf throws if the string is not
        // a number.
        start_logt = Double.valueOf(StringUtil.setNulltoIntstr(bean.eY));
        start_latt = Double.valueOf(StringUtil.setNulltoIntstr(bean.eX));
        start_address = bean.address;
        LocationService.stopOutLocation(context);
    }

    private void initView() {
        xheader.setTitle("验收历史");
        xheader.setLeftAsBack(R.drawable.nav_icon_back);
        // The picker row and the add button are hidden on this history screen.
        linWz.setVisibility(View.GONE);
        tvAdd.setVisibility(View.GONE);
        setPtr();
        //上拉显示更多-----------------------------------------------
        footView = LayoutInflater.from(context).inflate(R.layout.footview_loadmore, null);
        listview.addFooterView(footView);
        loading = (RelativeLayout) footView.findViewById(R.id.loadmore_lay);
        more = (TextView) footView.findViewById(R.id.more);
        progressBar = (ProgressBar) footView.findViewById(R.id.progress_bar);
        loading.setVisibility(View.GONE);
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        // getCount includes the footer, so this fires when the footer is the last
                        // visible item; with 10 rows plus the footer the count is 11, and it fires
                        // once position 10 shows.
                        if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                            if (isHasData) {
                                loadData();
                            }
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

    }

    private void setPtr() {
        final PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(context);
        storeHousePtrFrame.setHeaderView(header);
        storeHousePtrFrame.addPtrUIHandler(header);
        storeHousePtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Puts the footer back into its loading look and hides it, undoing the end-of-list
                // state left by an earlier last page.
                progressBar.setVisibility(View.VISIBLE);
                more.setText("加载中...");
                loading.setVisibility(View.GONE);
                // A refresh reloads from page 1 and replaces the rows; dismissProgress ends the
                // refresh animation once the presenter answers.
                page = 1;
                isClearList = true;
                getPresenter().getListResult("6", page + "", dwxzqh,sel_logt,sel_latt, "getListHisResult");
            }
        });

    }



    private void loadData() {
        // Requests the current page, which setData has already advanced past the pages shown.
        loading.setVisibility(View.VISIBLE);
        getPresenter().getListResult("6", page + "", dwxzqh,sel_logt,sel_latt, "getListHisResult");

    }

    private void initData() {
        myList = new ArrayList<>();
        page = 1;
        isClearList = true;
        // The adapter gets myList itself, plus callbacks for a row click, a navigation button and
        // a delete button.
        adapter = new CheckMyRecordAdapter(context, myList, new CheckMyRecordAdapter.OnTtemClickListener() {
            @Override
            public void onClick(String id, String type) {
                // The row type, 1 through 5, picks the detail screen, and each screen gets the id,
                // the type and checkType "checkYsHis"; any other type opens nothing.
                if (TextUtils.equals("1", type)) {
                    Intent intent = new Intent(context, CheckQwDetailActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("type", type);
                    intent.putExtra("checkType", "checkYsHis");
                    startActivity(intent);
                } else if (TextUtils.equals("2", type)) {
                    Intent intent = new Intent(context, CheckAfDetailActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("type", type);
                    intent.putExtra("checkType", "checkYsHis");
                    startActivity(intent);
                } else if (TextUtils.equals("3", type)) {
                    Intent intent = new Intent(context, CheckYgDetailActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("type", type);
                    intent.putExtra("checkType", "checkYsHis");
                    startActivity(intent);
                } else if (TextUtils.equals("4", type)) {
                    Intent intent = new Intent(context, CheckHfDetailActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("type", type);
                    intent.putExtra("checkType", "checkYsHis");
                    startActivity(intent);
                } else if (TextUtils.equals("5", type)) {
                    Intent intent = new Intent(context, CheckXzDetailActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("type", type);
                    intent.putExtra("checkType", "checkYsHis");
                    startActivity(intent);
                }

            }
        }, new CheckMyRecordAdapter.OnDhClickListener() {
            @Override
            public void onClick( String lgtd,String lttd,  String endstr) {
                // The adapter passes longitude first, so the arguments are swapped to match
                // showAction's latitude-first order.
                showAction(lttd,lgtd,endstr);
            }
        }, new CheckMyRecordAdapter.OnDelClickListener() {
            @Override
            public void onClick(String id) {
                // Stored before the dialog so that getDel can find the row once the server
                // confirms.
                selId=id;
                DialogUtil.showDelDialog(context, "", "确认删除？", new ITipdelDialogListener() {

                    @Override
                    public void confirm(String reason) {
                        // The reason typed in the dialog goes to delResult along with the id;
                        // cancel does nothing.
                        showProgress();
                        getPresenter().delResult(id, reason, "delResult");
                    }

                    @Override
                    public void cancle(View v) {

                    }
                });
            }
        });
        adapter.setVisTab(false);
        adapter.setDisVisTab(false);
        listview.setAdapter(adapter);
        // The first load uses the blocking progress dialog; later scroll loads show the footer
        // instead.
        showProgress();
        getPresenter().getListResult("6", page + "", dwxzqh,sel_logt,sel_latt, "getListHisResult");
    }

    @Override
    public void showProgress() {
        DialogUtil.showProcessDialog(context);

    }

    @Override
    public void dismissProgress() {
        DialogUtil.hideDialog();
        // Also ends any pull-to-refresh, so every answer path that calls this method closes the
        // header.
        storeHousePtrFrame.refreshComplete();

    }

    @Override
    public void getDetail(CheckMyDetail dt) {

    }

    @Override
    public void getYgDetail(CheckMyDetail dt) {

    }

    @Override
    public void getHfDetail(CheckMyDetail dt) {

    }

    @Override
    public void getResult(CheckMyList result) {
        dismissProgress();
        loading.setVisibility(View.GONE);
        // The content state is set first so an earlier error or empty view is cleared before the
        // status decides what to show.
        multiview.setState(MultiStateView.ContentState.CONTENT);
        // Status "-1" shows the exit dialog, and "0" shows the error view with the server message
        // and a retry; any other value is treated as data.
        if (result.status.equals("-1")) {
            DialogUtil.showExitDialog(context);
        } else if (result.status.equals("0")) {
            tryAgain(result.message);
        } else {
            setData(result);
        }

    }

    private void tryAgain(String message) {
        multiview.setState(MultiStateView.ContentState.ERROR_GENERAL);
        multiview.setCustomErrorString(message);
        multiview.setOnTapToRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reloads page 1 with isClearList set, like a pull-to-refresh.
                multiview.setState(MultiStateView.ContentState.CONTENT);
                showProgress();
                page = 1;
                isClearList = true;
                getPresenter().getListResult("6", page + "", dwxzqh,sel_logt,sel_latt, "getListHisResult");
            }
        });
    }

    private void setData(CheckMyList result) {
        if (isClearList) {
            isClearList = false;
            myList.clear();
        }
        list = result.rows;

        // For example, page 1 returns 10 rows, so the last branch keeps isHasData true and page
        // becomes 2. Page 2 then returns 4 rows, so this branch shows 没有更多内容了 and stops scroll
        // loads, and page stays 2.
        if (list.size() < 10 && list.size() > 0) {
            isHasData = false;
            loading.setVisibility(View.VISIBLE);
            more.setText("没有更多内容了...");
            progressBar.setVisibility(View.GONE);
        } else if (list.size() == 0 && myList.size() == 0) {
            isHasData = false;
            multiview.setState(MultiStateView.ContentState.ERROR_GENERAL);
            multiview.setCustomReTryVisible(View.INVISIBLE);
            multiview.setCustomErrorString("暂无填报信息");
        } else if (list.size() == 0 && myList.size() > 0) {
            isHasData = false;
            showToast("没有更多数据了");
            loading.setVisibility(View.VISIBLE);
            more.setText("没有更多内容了...");
            progressBar.setVisibility(View.GONE);
        } else {
            isHasData = true;
            page++;
        }

        // Rows are appended in every branch, including the short last page.
        for (int i = 0; i < list.size(); i++) {
            myList.add(list.get(i));
        }
        adapter.setList(myList);
    }

    @Override
    public void getDel(SubmitResult dt) {
        dismissProgress();
        // Only status "1" removes a row; the first row matching selId is removed and the loop
        // stops.
        if (TextUtils.equals("1",dt.status)){
            for (int i=0;i<myList.size();i++){
                if (TextUtils.equals(selId,myList.get(i).id)){
                    myList.remove(i);
                    adapter.setList(myList);
                    break;
                }

            }
        }
    }

    @Override
    public void showError(String msg) {
        dismissProgress();
        // After the message dialog, the error view's retry reloads from page 1.
        DialogUtil.showNoticeDialog(context, "出错了", msg, null);
        storeHousePtrFrame.refreshComplete();
        loading.setVisibility(View.GONE);
        tryAgain(msg);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    private void showAction(final String lttd, final String lgtd, final String endstr) {
        setTheme(R.style.ActionSheetStyleIOS7);
        final ActionSheet actionSheet = new ActionSheet(this);
        actionSheet.setCancelButtonTitle("取消");
        actionSheet.addItems("高德地图导航", "应用内导航");
        actionSheet.setCancelableOnTouchMenuOutside(true);
        actionSheet.showMenu();
        actionSheet.setItemClickListener(new ActionSheet.MenuItemClickListener() {
            @Override
            public void onItemClick(int itemPosition) {
                switch (itemPosition) {
                    case 0:
                        // Opens a Gaode route from the stored start to the row's point; without
                        // that app installed, only a toast is shown.
                        if (MapUtil.isGdMapInstalled()) {
                            LogUtil.printE("DDD",start_latt+"?"+start_logt);
                            // The row coordinates must parse as numbers. If no fix has arrived
                            // yet, the start is 0,0 with an empty address.
                            MapUtil.openGaoDeNavi(context, start_latt, start_logt, start_address, Double.valueOf(lttd), Double.valueOf(lgtd), endstr);

                        } else {
                            Toast.makeText(context, "尚未安装高德地图", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 1:
                        // In-app navigation gets the start and end as NaviLatLng extras under
                        // "start" and "end".
                        Intent intent = new Intent(context, RouteNaviActivity.class);
                        intent.putExtra("start", new NaviLatLng(start_latt, start_logt));
                        intent.putExtra("end", new NaviLatLng(Double.valueOf(lttd), Double.valueOf(lgtd)));
                        startActivity(intent);

                        break;

                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding and unregistering from the event bus stop further location events from
        // reaching the now-cleared views.
        unbinder.unbind();
        cancelEventBus(this);
    }


    @OnClick({R.id.tv_add, R.id.tv_wz})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_add:
                openActivity(CheckMyReportActivity.class,null);

                break;
            case R.id.tv_wz:
                // While the label shows the failure text, a tap restarts location instead of
                // opening the picker.
                if (tvWz.getText().toString().contains("位置信息获取失败")){
                    tvWz.setText("位置信息获取中...");
                    LocationService.startOutLocation(context);

                }else {
                    Intent in = new Intent(context,
                            MapPointSelectActivity.class);
                    in.putExtra("check", "check");
                    // Request code 2 is the one onActivityResult matches.
                    startActivityForResult(in, 2);
                }
                break;
        }
    }

    boolean isfirst = true;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any return that carries data counts. getStringExtra yields
        // null for a missing extra, and that null is sent as is.
        if (requestCode == 2) {
            if (data != null) {
                sel_address = data.getStringExtra("addr");
                sel_logt = data.getStringExtra("log");
                sel_latt = data.getStringExtra("lat");
                dwxzqh=data.getStringExtra("xzqhcode");
                // An empty address leaves the label's old text.
                if (!TextUtils.isEmpty(sel_address)){
                    tvWz.setText(sel_address);
                }

                // A new point restarts the list from page 1 and replaces the rows.
                showProgress();
                page=1;
                isClearList=true;
                getPresenter().getListResult("6", page + "", dwxzqh,sel_logt,sel_latt, "getListHisResult");
            }

        }

    }
}
