/*
 * Shows a paged, pull-to-refresh list of history records. Every request goes through
 * CheckMyRecordPresent with the fixed arguments "5" and "getListHisResult", plus the chosen region
 * code and coordinates. Requests start from onCreate, a pull-down refresh, scrolling to the
 * footer, the retry tap and a returned map point. Each reply lands in getResult or showError, and
 * setData merges its rows into myList as directed by the shared page and isClearList fields. Row
 * buttons open a detail screen chosen by type, offer navigation from the first location fix, or
 * confirm a delete that getDel applies to myList.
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
 * The nucleus annotation makes the base activity create a CheckMyRecordPresent, which every
 * getPresenter() call here returns.
 */
@RequiresPresenter(CheckMyRecordPresent.class)
public class CheckRandomListHisActivity extends BasePresentActivity<CheckMyRecordPresent> implements ICheckMyRecordView {
    @BindView(R.id.xheader)
    XHeader xheader;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.store_house_ptr_frame)
    PtrFrameLayout storeHousePtrFrame;
    private Unbinder unbinder;
    public Context context;
    @BindView(R.id.multiview)
    MultiStateView multiview;
    /**
     * Next page number sent with a request; it is reset to 1 before any request whose reply should
     * replace the list, and setData increments it only after a page of ten or more rows.
     */
    private int page=1;
    /**
     * setData sets this false when a page comes back short or empty, so the scroll listener stops
     * asking for more; only a later full page sets it true again.
     */
    boolean isHasData=true;//上拉是否有更多数据加载
    private RelativeLayout loading;
    private TextView more;
    private ProgressBar progressBar;
    private View footView;

    @BindView(R.id.main)
    LinearLayout main;

    @BindView(R.id.tv_wz)
    TextView tvWz;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.lin_wz)
    LinearLayout linWz;
    /**
     * Start point for navigation, filled from the first location fix; both coordinates stay 0.0
     * until that fix arrives.
     */
    private double start_latt;
    private double start_logt;
    /**
     * Empty means no usable fix yet; onEventMainThread accepts fixes only while this is empty.
     */
    private String start_address="";
    String xzqh="";

    /**
     * Set before a request whose reply should replace the list; setData clears myList once and
     * resets the flag so later pages append.
     */
    boolean isClearList=false;
    String sfxh="";
    String rvcd="";
    /**
     * Map point chosen in MapPointSelectActivity; sent with every list request and empty until a
     * point is picked.
     */
    private String sel_latt="";
    private String sel_logt="";
    private String sel_address="";

    /**
     * Region code returned with the picked point, also sent with every list request.
     */
    String dwxzqh="";
    /**
     * Id of the row whose delete is in progress; getDel finds the row to remove by this id.
     */
    String selId="";

    boolean isfirst=true;
    /**
     * Rows of the most recent reply only; myList holds the accumulated rows.
     */
    private List<CheckMyList.RowsBean> list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_check_list);
        unbinder=ButterKnife.bind(this);
        context=this;
        initView();
        initData();
        // The first fix is where a row's 导航 starts (onEventMainThread).
        registerEventBus(this);
        // Started after registering, so the first fix already has a subscriber.
        LocationService.startOutLocation(context);
    }

    /** Only the first fix is taken, as the start of 导航; location stops after it. */
    public void onEventMainThread(CommonBean msg) {
        // A fix whose address is null or empty leaves start_address empty, so the next fix is also
        // taken.
        if (!(msg instanceof locatePointBean) || !TextUtils.isEmpty(start_address)) {
            return;
        }
        locatePointBean bean = (locatePointBean) msg;
        // The bean's eY is stored as longitude and eX as latitude.
        start_logt = Double.valueOf(StringUtil.setNulltoIntstr(bean.eY));
        start_latt = Double.valueOf(StringUtil.setNulltoIntstr(bean.eX));
        start_address = bean.address;
        LocationService.stopOutLocation(context);
    }

    private void initView() {
        xheader.setTitle("抽查历史");
        xheader.setLeftAsBack(R.drawable.nav_icon_back);
        // On this history screen the location row and add button are hidden.
        linWz.setVisibility(View.GONE);
        tvAdd.setVisibility(View.GONE);


        setPtr();
        // The footer holds the loading row, whose text and spinner show either "loading" or "no
        // more" states.
        footView= LayoutInflater.from(context).inflate(R.layout.footview_loadmore,null);
        listview.addFooterView(footView);
        loading= (RelativeLayout)footView.findViewById(R.id.loadmore_lay);
        more= (TextView) footView.findViewById(R.id.more);
        progressBar=(ProgressBar)footView.findViewById(R.id.progress_bar);
        loading.setVisibility(View.GONE);
        //上拉加载更多
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if(scrollState == SCROLL_STATE_IDLE) {
                    // The count includes the footer, so with 10 rows the count is 11 and this
                    // fires when position 10, the footer, is visible after scrolling stops.
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        if(isHasData){
                            loadData();
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

    }
    /**
     * 初始化插件
     */
    private void setPtr() {
        // The header is both set as the pull view and registered as a UI handler, so it follows
        // the pull progress.
        final PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(context);
        storeHousePtrFrame.setHeaderView(header);
        storeHousePtrFrame.addPtrUIHandler(header);
        storeHousePtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Restores the footer's loading appearance, clearing any earlier "没有更多" state, and
                // hides it while the header shows progress; page 1 with isClearList makes the
                // reply replace the list.
                progressBar.setVisibility(View.VISIBLE);
                more.setText("加载中...");
                loading.setVisibility(View.GONE);
                page=1;
                isClearList=true;
                getPresenter().getListResult("5",page+"",dwxzqh,sel_logt,sel_latt,"getListHisResult");
            }
        });
    }
    /**
     * Requests the current page without resetting, since setData already advanced it; the footer
     * stays visible until getResult hides it.
     */
    private void loadData() {
        loading.setVisibility(View.VISIBLE);
        getPresenter().getListResult("5",page+"",dwxzqh,sel_logt,sel_latt,"getListHisResult");
    }
    private List<CheckMyList.RowsBean> myList;
    private void initData() {
        // Backing list given to the adapter; it accumulates every page.
        myList=new ArrayList<>();
        page=1;
        isClearList=true;
        // Row clicks map type "1" to "5" onto five detail screens, each given the id, the type and
        // checkType "checkRandomHis"; any other type opens nothing.
        adapter=new CheckMyRecordAdapter(context, myList, new CheckMyRecordAdapter.OnTtemClickListener() {
            @Override
            public void onClick(String id,String type) {
                //跳转详情
                if(TextUtils.equals("1",type)){
                    Intent intent=new Intent(context,CheckQwDetailActivity.class);
                    intent.putExtra("id",id);
                    intent.putExtra("type",type);
                    intent.putExtra("checkType","checkRandomHis");
                    startActivity(intent);
                }else if(TextUtils.equals("2",type)){
                    Intent intent=new Intent(context,CheckAfDetailActivity.class);
                    intent.putExtra("id",id);
                    intent.putExtra("type",type);
                    intent.putExtra("checkType","checkRandomHis");
                    startActivity(intent);
                }else if(TextUtils.equals("3",type)){
                    Intent intent=new Intent(context,CheckYgDetailActivity.class);
                    intent.putExtra("id",id);
                    intent.putExtra("type",type);
                    intent.putExtra("checkType","checkRandomHis");
                    startActivity(intent);
                }else if(TextUtils.equals("4",type)){
                    Intent intent=new Intent(context,CheckHfDetailActivity.class);
                    intent.putExtra("id",id);
                    intent.putExtra("type",type);
                    intent.putExtra("checkType","checkRandomHis");
                    startActivity(intent);
                }else if(TextUtils.equals("5",type)){
                    Intent intent=new Intent(context,CheckXzDetailActivity.class);
                    intent.putExtra("id",id);
                    intent.putExtra("type",type);
                    intent.putExtra("checkType","checkRandomHis");
                    startActivity(intent);
                }
            }
        }, new CheckMyRecordAdapter.OnDhClickListener() {
            @Override
            public void onClick(String lgtd, String lttd,String endstr) {
                // The adapter passes longitude first while showAction takes latitude first, hence
                // the swapped order.
                showAction(lttd,lgtd,endstr);
            }
        }, new CheckMyRecordAdapter.OnDelClickListener() {
            @Override
            public void onClick(final String id) {
                selId=id;
                //弹窗提醒，是否删除

                DialogUtil.showDelDialog(context,"","确认删除？",new ITipdelDialogListener() {
                    @Override
                    public void confirm(String reason) {
                        // The reason typed in the dialog goes to delResult; the progress dialog is
                        // closed by getDel or showError.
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
        // Only the first load shows the blocking progress dialog; paging shows the footer instead.
        showProgress();
        getPresenter().getListResult("5",page+"",dwxzqh,sel_logt,sel_latt,"getListHisResult");
    }

    CheckMyRecordAdapter adapter;
    @Override
    public void showProgress() {
        DialogUtil.showProcessDialog(context);
    }
    @Override
    public void dismissProgress() {
        DialogUtil.hideDialog();
        // Every reply path calls this, so it also ends the pull-to-refresh animation.
        storeHousePtrFrame.refreshComplete();
    }
    @Override
    public void getResult(CheckMyList s) {
        dismissProgress();
        loading.setVisibility(View.GONE);
        multiview.setState( MultiStateView.ContentState.CONTENT);
        // Status "-1" shows the exit dialog, "0" shows the server message with a retry, and any
        // other value is treated as data.
        if(s.status.equals("-1")){
            DialogUtil.showExitDialog(context);
        }else {
            if (s.status.equals("0")) {
                tryAgain(s.message);
            } else {
                setData(s);
            }
        }
    }



    private void tryAgain(String s) {
        // Switches to the error state; a retry tap returns to content and reloads page 1,
        // replacing the list.
        multiview.setState( MultiStateView.ContentState.ERROR_GENERAL);
        multiview.setCustomErrorString(s);
        multiview.setOnTapToRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiview.setState( MultiStateView.ContentState.CONTENT);
                showProgress();
                page=1;
                isClearList=true;
                getPresenter().getListResult("5",page+"",dwxzqh,sel_logt,sel_latt,"getListHisResult");
            }
        });
    }

    private void setData(CheckMyList s) {
        // Clearing on reply rather than on request keeps the old rows visible until new ones
        // arrive.
        if(isClearList){
            isClearList=false;
            myList.clear();
        }
        list=s.rows;
        //判断是否有更多
        if(list.size()<10&&list.size()>0){
            isHasData=false;
            loading.setVisibility(View.VISIBLE);
            more.setText("没有更多内容了...");
            progressBar.setVisibility(View.GONE);
        }else if(list.size()==0&&myList.size()==0){
            isHasData=false;
            multiview.setState(MultiStateView.ContentState.ERROR_GENERAL);
            multiview.setCustomReTryVisible(View.INVISIBLE);
            multiview.setCustomErrorString("暂无填报信息");
        }else if(list.size()==0&&myList.size()>0){
            isHasData=false;
            showToast("没有更多数据了");
            loading.setVisibility(View.VISIBLE);
            more.setText("没有更多内容了...");
            progressBar.setVisibility(View.GONE);
        }else {
            isHasData=true;
            page++;
        }
        // New rows are appended after the checks, so an empty reply adds nothing.
        for(int i=0;i<list.size();i++) {
            myList.add(list.get(i));
        }
        adapter.setList(myList);
    }
    @Override
    public void showError(String s) {
        dismissProgress();
        // A failure gives both a notice dialog and the retry state from tryAgain.
        DialogUtil.showNoticeDialog(context,"出错了",s,null);
        storeHousePtrFrame.refreshComplete();
        loading.setVisibility(View.GONE);
        tryAgain(s);

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    private void showAction(final String lttd,final String lgtd,final String endstr){
        setTheme(R.style.ActionSheetStyleIOS7);
        ActionSheet as = new ActionSheet(this);
        as.setCancelButtonTitle("取消");
        as.addItems("高德地图导航","应用内导航");
        as.setCancelableOnTouchMenuOutside(true);
        as.showMenu();
        as.setItemClickListener(new ActionSheet.MenuItemClickListener() {
            @Override
            public void onItemClick(int itemPosition) {
                // Item 0 opens the external Gaode app from the start fix to the row's point, or
                // toasts if it is missing; item 1 opens RouteNaviActivity with latitude/longitude
                // pairs. Before the first fix the start is 0.0, 0.0.
                if(itemPosition==0){
                    if(MapUtil.isGdMapInstalled()){
                        LogUtil.printE("DDD",start_latt+"?"+start_logt);
                        MapUtil.openGaoDeNavi(context,
                                start_latt,start_logt,
                                start_address,
                                Double.valueOf(lttd),Double.valueOf(lgtd),endstr);
                    }else{
                        Toast.makeText(context, "尚未安装高德地图", Toast.LENGTH_SHORT).show();
                    }
                }else if(itemPosition==1){
                    Intent intent = new Intent(context, RouteNaviActivity.class);
                    intent.putExtra("start", new NaviLatLng(start_latt, start_logt));
                    intent.putExtra("end", new NaviLatLng(Double.valueOf(lttd), Double.valueOf(lgtd)));
                    startActivity(intent);
                }
            }
        });
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancelEventBus stops location events from reaching this activity after it is destroyed.
        unbinder.unbind();
        cancelEventBus(this);
    }

    @OnClick({R.id.tv_wz, R.id.tv_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_wz:
                //点击跳转地址选择
                if(tvWz.getText().toString().contains("位置信息获取失败")){
                    //重新启动定位
                    tvWz.setText("位置信息获取中...");
                    LocationService.startOutLocation(context);
                }else {
                    Intent intent = new Intent(context, MapPointSelectActivity.class);
                    intent.putExtra("check", "check");
                    startActivityForResult(intent, 2);
                }
                break;
            case R.id.tv_add:
                //跳转填报
                openActivity(CheckMyReportActivity.class,null);
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no returned data, as when the picker is left without a choice, nothing changes.
        if (requestCode == 2 && data != null) {
            //地址选择完成
            sel_address = data.getStringExtra("addr");
            sel_logt=data.getStringExtra("log");
            sel_latt=data.getStringExtra("lat");
            dwxzqh=data.getStringExtra("xzqhcode");
            // The label changes only for a non-empty address, but the list is reloaded from page 1
            // either way with the new coordinates and region.
            if(!TextUtils.isEmpty(sel_address)){
                tvWz.setText(sel_address);
            }
            showProgress();
            page=1;
            isClearList=true;
            getPresenter().getListResult("5",page+"",dwxzqh,sel_logt,sel_latt,"getListHisResult");
        }
    }
    /**
     * The detail callbacks of the shared view interface do nothing on this screen.
     */
    @Override
    public void getDetail(CheckMyDetail checkMyDetail) {

    }

    @Override
    public void getDel(SubmitResult s) {
        dismissProgress();
        //删除列表条目
        if (TextUtils.equals("1", s.status)) {
            // Only the first row with the matching id is removed; a status other than "1" or no
            // match leaves the list unchanged.
            for(int i=0;i<myList.size();i++){
                if(TextUtils.equals(selId,myList.get(i).id)){
                    myList.remove(i);
                    adapter.setList(myList);
                    return;
                }
            }

        }
    }
    @Override
    public void getHfDetail(CheckMyDetail s) {

    }
    @Override
    public void getYgDetail(CheckMyDetail s) {

    }
}
