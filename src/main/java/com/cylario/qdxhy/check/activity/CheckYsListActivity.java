/*
 * Shows a paged, pull-to-refresh list of check records of kind "3" sorted around a chosen
 * position, and lets the user open a record's detail screen or start navigation to it. Nothing is
 * requested in onCreate: location is started, and the first list request is sent from
 * onEventMainThread once a located address arrives. Every request goes through the presenter's
 * getListResult with the shared page, dwxzqh, sel_logt and sel_latt fields, and the reply comes
 * back to getResult, which hands rows to setData. setData appends them to myList, which the
 * adapter shares. A page-1 reload must set page to 1 and isClearList to true before the request.
 * Scrolling to the footer, pull-to-refresh, retry, the map point picker and the static refresh
 * flag each start a request.
 */
package com.cylario.qdxhy.check.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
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
import com.cylario.qdxhy.service.LocationService;
import com.cylario.qdxhy.util.DialogUtil;
import com.cylario.qdxhy.util.LogUtil;
import com.cylario.qdxhy.util.MapUtil;
import com.cylario.qdxhy.util.StringUtil;
import com.cylario.qdxhy.widget.ActionSheet;
import com.cylario.qdxhy.widget.XHeader;
import com.cylario.qdxhy.works.activity.MapPointSelectActivity;
import com.cylario.qdxhy.works.activity.RouteNaviActivity;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import nucleus.factory.RequiresPresenter;

/**
 * 清违验收
 */
@RequiresPresenter(CheckMyRecordPresent.class)
public class CheckYsListActivity extends BasePresentActivity<CheckMyRecordPresent> implements ICheckMyRecordView {
    private static final String TAG = CheckYsListActivity.class.getCanonicalName();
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
    @BindView(R.id.viewpagertab)
    SmartTabLayout viewpagertab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.lin_ds)
    LinearLayout linDs;
    /**
     * Set in onCreate and released in onDestroy, which ends the view bindings.
     */
    private Unbinder unbinder;
    CheckMyRecordAdapter adapter;
    public Context context;
    private View footView;
    private TextView more;
    private ProgressBar progressBar;
    private RelativeLayout loading;
    /**
     * list holds only the rows of the latest reply, while myList accumulates every row shown and
     * is the same instance the adapter draws from.
     */
    private List<CheckMyList.RowsBean> list;
    private List<CheckMyList.RowsBean> myList;
    /**
     * Next page number to request, sent as a string. setData only increments it after a reply with
     * 10 or more rows, so loadData re-sends the current value without changing it.
     */
    private int page =1;
    /**
     * Gates scroll-triggered loading; setData sets it false once a reply has fewer than 10 rows.
     */
    boolean isHasData = true;
    /**
     * Set before each page-1 request so that setData empties myList before appending; setData
     * clears it on first use so later pages append.
     */
    boolean isClearList = false;
    /**
     * Static so another screen can set it; onResume then reloads page 1 once and resets it.
     */
    public static boolean refresh ;
    String xzqh = "";
    String sfxh = "";
    String rvcd = "";
    /**
     * start_* keep the first located position as the navigation origin; sel_* are the query
     * coordinates, copied from start_* and later replaced by the map picker's result.
     */
    private double start_logt;
    private double start_latt;
    private String start_address = "";
    private String sel_latt;
    private String sel_logt;
    private String sel_address= "";
    /**
     * Region code sent with every list request, taken from the location event's adcode or the
     * picker's "code" extra.
     */
    String  dwxzqh="";
    /**
     * Ensures a location event triggers the initial list load only once.
     */
    boolean isfirst = true;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_check_list);
        // Must run after setContentView and before initView, which uses the bound views.
        unbinder = ButterKnife.bind(this);
        context = this;
        registerEventBus(this);

        // Location starts before any request; the list stays empty until onEventMainThread
        // receives a position.
        LocationService.startOutLocation(context);
        initView();
        initData();


    }
    private void  initView(){
        xheader.setTitle("清违验收");
        xheader.setLeftAsBack(R.drawable.nav_icon_back);
        tvAdd.setVisibility(View.GONE);
        setPtr();
        // The footer stays attached for the list's lifetime; its loading row is hidden until a
        // page load starts or the end of the data is reached.
        footView=LayoutInflater.from(context).inflate(R.layout.footview_loadmore, null);
        listview.addFooterView(footView);
        loading = (RelativeLayout)footView.findViewById(R.id.loadmore_lay);
        more = (TextView) footView.findViewById(R.id.more);
        progressBar = (ProgressBar) footView.findViewById(R.id.progress_bar);
        loading.setVisibility(View.GONE);
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // getCount includes the footer, so the last visible position equals count-1 only
                // when the footer is shown. For example, 10 rows plus the footer give a count of
                // 11, and loading fires when position 10 is visible and scrolling has stopped.
                if (scrollState == SCROLL_STATE_IDLE && (view.getLastVisiblePosition() == view.getCount()-1)&&isHasData) {
                    loadData();
                }

            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }
    private void  setPtr(){
        // The same header object is both the view and the UI handler, so it animates while pulled
        // and refreshing.
        PtrClassicDefaultHeader mPtrClassicHeader = new PtrClassicDefaultHeader(context);
        storeHousePtrFrame.setHeaderView(mPtrClassicHeader);
        storeHousePtrFrame.addPtrUIHandler(mPtrClassicHeader);
        storeHousePtrFrame.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                progressBar.setVisibility(View.VISIBLE);
                more.setText("加载中...");
                loading.setVisibility(View.GONE);
                // A pull restarts from page 1 and clears the list when the reply arrives;
                // dismissProgress ends the refresh animation.
                page = 1;
                isClearList = true;
                // Argument order used by every request here: the fixed "3", the page, the region
                // code, longitude, latitude and the "getListResult" tag.
                getPresenter().getListResult("3",page+"",dwxzqh,sel_logt,sel_latt,"getListResult");
            }
        });
    }

    private void loadData(){
        // Shows the footer spinner row; getResult or showError hides it again.
        loading.setVisibility(View.VISIBLE);
        getPresenter().getListResult("3",page+"",dwxzqh,sel_logt,sel_latt,"getListResult");
    }

    private void initData(){
        myList=new ArrayList<CheckMyList.RowsBean>();
        page = 1;
        isClearList = true;
        // The adapter gets myList itself, so setData's changes and setList refer to one list.
        // Three callbacks are wired: item click, navigation and delete, and the delete callback
        // does nothing.
        adapter = new CheckMyRecordAdapter(context, myList, new CheckMyRecordAdapter.OnTtemClickListener() {
            @Override
            public void onClick(String id, String type) {
                // Record types "1" to "5" each open a different detail screen. Type "4" passes an
                // empty checkType while the others pass "3", and any other type does nothing.
                if (TextUtils.equals("1",type)){
                    Intent intent = new Intent(context,CheckQwDetailActivity.class);
                    intent.putExtra("id",id);
                    intent.putExtra("type",type);
                    intent.putExtra("checkType","3");
                    startActivity(intent);
                }else if (TextUtils.equals("2",type)) {
                    Intent intent = new Intent(context,CheckAfDetailActivity.class);
                    intent.putExtra("id",id);
                    intent.putExtra("type",type);
                    intent.putExtra("checkType","3");
                    startActivity(intent);
                }else if (TextUtils.equals("3",type)) {
                    Intent intent = new Intent(context,CheckYgDetailActivity.class);
                    intent.putExtra("id",id);
                    intent.putExtra("type",type);
                    intent.putExtra("checkType","3");
                    startActivity(intent);
                }else if (TextUtils.equals("4",type)) {
                    Intent intent = new Intent(context,CheckHfDetailActivity.class);
                    intent.putExtra("id",id);
                    intent.putExtra("type",type);
                    intent.putExtra("checkType","");
                    startActivity(intent);
                }else if (TextUtils.equals("5",type)) {
                    Intent intent = new Intent(context,CheckXzDetailActivity.class);
                    intent.putExtra("id",id);
                    intent.putExtra("type",type);
                    intent.putExtra("checkType","3");
                    startActivity(intent);
                }
            }
        }, new CheckMyRecordAdapter.OnDhClickListener() {
            @Override
            public void onClick(String lgtd, String lttd, String endstr) {
                // The adapter reports longitude first, but showAction takes latitude first, hence
                // the swapped order.
                showAction(lttd,lgtd,endstr);
            }
        }, new CheckMyRecordAdapter.OnDelClickListener() {
            @Override
            public void onClick(String id) {
            }
        });
        adapter.setVisTab(false);
        listview.setAdapter(adapter);

    }

    @Override
    public void showProgress() {
        DialogUtil.showProcessDialog(context);
    }

    @Override
    public void dismissProgress() {
        // Also ends pull-to-refresh, so either reply path stops the header animation.
        DialogUtil.hideDialog();
        storeHousePtrFrame.refreshComplete();
    }

    @Override
    public void getResult(CheckMyList data) {
        dismissProgress();
        loading.setVisibility(View.GONE);
        multiview.setState(MultiStateView.ContentState.CONTENT);
        // "-1" shows the exit dialog, "0" shows the error view with retry and the reply's message,
        // and any other status is treated as data.
        if (data.status.equals("-1")){
            DialogUtil.showExitDialog(context);
        }else if (data.status.equals("0")) {
            tryAgain(data.message);
        }else {
            setData(data);
        }
    }
    /**
     * Only getListResult is requested from this screen, so these callbacks have no work.
     */
    @Override
    public void getDel(SubmitResult data) {

    }

    @Override
    public void getDetail(CheckMyDetail data) {

    }

    @Override
    public void getYgDetail(CheckMyDetail data) {

    }

    @Override
    public void getHfDetail(CheckMyDetail data) {

    }



    /**
     * The retry tap restarts from page 1 with a cleared list, like pull-to-refresh.
     */
    private void tryAgain(String message) {
        multiview.setState(MultiStateView.ContentState.ERROR_GENERAL);
        multiview.setCustomErrorString(message);
        multiview.setOnTapToRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiview.setState(MultiStateView.ContentState.CONTENT);
                showProgress();
                page = 1;
                isClearList = true;
                getPresenter().getListResult("3",page+"",dwxzqh,sel_logt,sel_latt,"getListResult");
            }
        });
    }

    /**
     * Treats 10 rows as a full page. For example, a reply of 10 rows advances page from 1 to 2 and
     * keeps loading enabled, a reply of 4 rows marks the end in the footer, and a reply of 0 rows
     * either shows the empty state or a toast, depending on whether rows are already shown.
     */
    private void setData(CheckMyList data) {
        // Clearing here, not when the request is sent, keeps the old rows visible until the new
        // page arrives.
        if (isClearList) {
            isClearList = false;
            myList.clear();
        }
        list = data.rows;
        if (list.size() < 10 && list.size() > 0) {
            isHasData =false;
            loading.setVisibility(View.VISIBLE);
            more.setText( "没有更多内容了..." );
            progressBar.setVisibility( View.GONE );
        }else if (list.size() == 0 && myList.size() == 0) {
            isHasData =false;
            multiview.setState(MultiStateView.ContentState.ERROR_GENERAL);
            multiview.setCustomReTryVisible(View.INVISIBLE);
            multiview.setCustomErrorString(data.message);
        }else if (list.size() == 0 && myList.size() > 0) {
            isHasData =false;
            showToast("没有更多数据了");
            loading.setVisibility(View.VISIBLE);
            more.setText( "没有更多内容了..." );
            progressBar.setVisibility( View.GONE );
        } else {
            isHasData =true;
            page ++;
        }
        // Appending comes after the branch checks so they see myList without this reply's rows.
        for (int i = 0; i < list.size() ; i++){
            myList.add(list.get(i));
        }
        adapter.setList(myList);
    }



    @Override
    public void showError(String message) {
        dismissProgress();
        // Besides the dialog, the error view is set up so the user can retry from page 1.
        DialogUtil.showNoticeDialog(context, "出错了", message, null);
        storeHousePtrFrame.refreshComplete();
        loading.setVisibility(View.GONE);
        tryAgain(message);
    }
    @Override
    public void onStart() {
        super.onStart();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Consumes the static flag so the reload runs once per time it is set.
        if (refresh){
            page = 1;
            isClearList = true;
            showProgress();
            getPresenter().getListResult("3",page+"",dwxzqh,sel_logt,sel_latt,"getListResult");
            refresh = false;
        }
    }
    /**
     * Receives posted CommonBean events on the main thread, which is the EventBus convention for
     * this method name. Only locatePointBean is handled.
     */
    public void onEventMainThread(CommonBean bean) {

        if (bean instanceof locatePointBean) {
            // The first event with a non-empty address wins, and later fixes are ignored.
            if(!TextUtils.isEmpty(start_address)){
                return;
            }
            locatePointBean locatePointBean =(locatePointBean) bean;
            // eY is read as longitude and eX as latitude. setNulltoIntstr turns a null value into
            // a numeric string before Double.valueOf parses it.
            start_logt =Double.valueOf(StringUtil.setNulltoIntstr(locatePointBean.eY));
            start_latt =Double.valueOf(StringUtil.setNulltoIntstr(locatePointBean.eX));
            start_address=locatePointBean.address;
            dwxzqh= locatePointBean.adcode;
            sel_address = start_address;
            sel_logt = ""+start_logt;
            sel_latt = ""+start_latt;
            tvWz.setText("当前位置：\n" + start_address);
            // Location stops after any accepted event. If the address was empty, the label shows
            // the failure text, and tapping it restarts location in onViewClicked.
            LocationService.stopOutLocation(context);
            if (TextUtils.isEmpty(start_address)) {
                tvWz.setText( "位置信息获取失败，点击重新获取" );
                return;
            }
            if (isfirst){
                showProgress();
                getPresenter().getListResult("3",page+"",dwxzqh,sel_logt,sel_latt,"getListResult");
                isfirst = false;
            }

        }
    }
    private void showAction(final String lttd, final String lgtd , final String endstr) {
        // The theme is set before the ActionSheet is built so the sheet picks up that style.
        setTheme(R.style.ActionSheetStyleIOS7);

        ActionSheet actionSheet = new ActionSheet(this);
        actionSheet.setCancelButtonTitle("取消");
        actionSheet.addItems("高德地图导航", "应用内导航");
        actionSheet.setCancelableOnTouchMenuOutside(true);
        actionSheet.showMenu();
        actionSheet.setItemClickListener(new ActionSheet.MenuItemClickListener() {
            @Override
            public void onItemClick(int itemPosition) {
                switch (itemPosition) {
                    case 0:
                        // Item 0 hands the origin and destination to the external map app through
                        // MapUtil, or shows a toast if the app is absent. Item 1 opens
                        // RouteNaviActivity with latitude-first NaviLatLng extras.
                        if (MapUtil.isGdMapInstalled()) {
                            LogUtil.printE("DDD",start_latt+"?"+start_logt);
                            MapUtil.openGaoDeNavi(context,start_latt,start_logt,start_address,Double.valueOf(lttd),Double.valueOf(lgtd),endstr);
                        } else {
                            Toast.makeText(context,"尚未安装高德地图",Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 1:
                        Intent startIntent = new Intent(context,RouteNaviActivity.class);
                        startIntent.putExtra("start", new NaviLatLng(start_latt, start_logt));
                        startIntent.putExtra("end", new NaviLatLng(Double.valueOf(lttd), Double.valueOf(lgtd)));
                        startActivity(startIntent);
                        break;
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        cancelEventBus(this);
    }

    @OnClick({R.id.tv_add, R.id.lin_wz})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_add:
                openActivity(CheckMyReportActivity.class,null);
                break;
            case R.id.lin_wz:
                // While the label shows the location failure text, a tap retries location instead
                // of opening the point picker.
                if(tvWz.getText().toString().contains("位置信息获取失败")){
                    tvWz.setText("位置信息获取中...");
                    LocationService.startOutLocation(context);
                    return;
                }
                Intent i = new Intent(context,MapPointSelectActivity.class);
                i.putExtra("clear", "clear");
                i.putExtra("checkType", "3");
                // Request code 2 is the one onActivityResult checks.
                startActivityForResult(i,2);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent is ignored, and resultCode is not checked.
        if (requestCode == 2&& data != null){
            sel_address = data.getStringExtra("addr");
            sel_logt = data.getStringExtra("log");
            sel_latt = data.getStringExtra("lat");
            dwxzqh = data.getStringExtra("code");

            // The label changes only for a non-empty address, but the coordinates and region code
            // are always replaced and the list is reloaded from page 1.
            if (!TextUtils.isEmpty(sel_address)){
                tvWz.setText(sel_address);
            }
            showProgress();
            page = 1;
            isClearList = true;
            getPresenter().getListResult("3",page+"",dwxzqh,sel_logt,sel_latt,"getListResult");
        }
    }
}
