/*
 * Shows a paged list of nearby event records and opens a detail screen for the row that is tapped.
 * Search parameters come from the launching intent's extras. Each fetch goes through the presenter
 * with a page number, a page size of 10 and one of two query kinds, and the answer returns through
 * getResult or showError. Shared flags steer each response: isClearList makes setData replace rows
 * instead of appending them, isHasData gates the footer's load-more trigger, and page is the next
 * page to ask for. A result from the detail screen is passed on to this activity's caller before
 * the activity closes.
 */
package com.cylario.qdxhy.works.activity;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.mylibrary.utils.SPUtil;
import com.android.mylibrary.widget.MultiStateView;
import com.cylario.qdxhy.R;
import com.cylario.qdxhy.base.BasePresentActivity;
import com.cylario.qdxhy.util.DialogUtil;
import com.cylario.qdxhy.widget.XHeader;
import com.cylario.qdxhy.works.adapter.ClearEventRecordAdapter;
import com.cylario.qdxhy.works.i.IClearYsNearEventRecordView;
import com.cylario.qdxhy.works.presenter.ClearYsNearEventRecordPresent;
import com.cylario.qdxhy.works.vo.ClearRecordBean;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(ClearYsNearEventRecordPresent.class)
public class ClearYsNearListActivity extends BasePresentActivity<ClearYsNearEventRecordPresent> implements IClearYsNearEventRecordView {

    @BindView(R.id.main)
    LinearLayout main;
    @BindView(R.id.xheader)
    XHeader xheader;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.multiview)
    MultiStateView multiview;

    private Unbinder unbinder;
    private static final String TAG = ClearYsNearListActivity.class.getName();
    @BindView(R.id.store_house_ptr_frame)
    PtrFrameLayout storeHousePtrFrame;
    private View footView;
    private RelativeLayout loading;
    private TextView more;
    private ProgressBar progressBar;
    ClearEventRecordAdapter adapter;
    public Context context;
    /**
     * list holds only the latest response page. myList gathers every loaded row and is the list
     * handed to the adapter.
     */
    private List<ClearRecordBean.ListBean> list;
    /**
     * The 1-based number of the next page to request. Every full reload resets it to 1, and
     * setData advances it only after a full page.
     */
    private int page = 1;
    /**
     * Cleared when a response shows the last page, which stops the scroll listener from asking for
     * more.
     */
    boolean isHasData = true;
    /**
     * Set before a reload so the next setData empties myList before appending. setData resets it
     * after one use.
     */
    boolean isClearList = false;
    boolean isRefreshPage = false;
    /**
     * The query kind read from the extras. Only "near" and "nearnoaddress" send a request; for any
     * other value every fetch branch does nothing.
     */
    String type ="0";
    private String lttd="";
    private String lgtd="";
    private String rvcd="";

    private List<ClearRecordBean.ListBean> myList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qwkc_list);
        // Views must be bound before initView, which uses the header, the list and the refresh
        // frame.
        unbinder = ButterKnife.bind(this);
        context =this;
        initView();
        initData();
    }

    private void initView() {
        xheader.setTitle("附近的事件");
        xheader.setLeftAsBack(R.drawable.nav_icon_back);
        Bundle bundle =getIntent().getExtras();
        // getExtras returns null when the intent has no extras, so this screen must be started
        // with a bundle. A missing key leaves its field null.
        type = bundle.getString("type");
        lttd =  bundle.getString("lttd");
        lgtd = bundle.getString("lgtd");
        rvcd = bundle.getString("rvcd");
        setPtr();
        // The footer holds the load-more spinner and status text. It is added before any adapter
        // is set and starts hidden.
        footView = LayoutInflater.from(context).inflate(R.layout.footview_loadmore,null);
        listview.addFooterView(footView);
        loading = (RelativeLayout) footView.findViewById(R.id.loadmore_lay);
        more = (TextView) footView.findViewById(R.id.more);
        progressBar = (ProgressBar) footView.findViewById(R.id.progress_bar);
        loading.setVisibility(View.GONE);

        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // getCount includes the footer, so this fires when
                // scrolling stops with the footer in view.
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                    // After a response marks the end, scrolling to the footer does nothing until a
                    // later response sets the flag again.
                    if(isHasData){
                        loadData();
                        return;
                    }

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    private void setPtr() {
        // header
        final PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(context);
        storeHousePtrFrame.setHeaderView(header);
        storeHousePtrFrame.addPtrUIHandler(header);
        storeHousePtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull restarts from page 1 and marks the list for clearing. refreshComplete in
                // dismissProgress ends the animation when the response or error arrives.
                progressBar.setVisibility(View.VISIBLE);
                more.setText("加载中...");
                loading.setVisibility(View.GONE);
                page = 1;
                isClearList = true;
                if(TextUtils.equals("near",type)){
                    getPresenter().getNearEventRecordResult("" + page, "10",lttd,lgtd,rvcd,"near");
                }else if(TextUtils.equals("nearnoaddress",type)){
                    getPresenter().getNearEventRecordResult("" + page, "10",lttd,lgtd,rvcd,"nearnoaddress");
                }
            }
        });
    }

    private void loadData() {
        // page already points to the next page, because setData increments it after each full
        // page.
        loading.setVisibility(View.VISIBLE);
        if(TextUtils.equals("near",type)){
            getPresenter().getNearEventRecordResult("" + page, "10",lttd,lgtd,rvcd,"near");
        }else if(TextUtils.equals("nearnoaddress",type)){
            getPresenter().getNearEventRecordResult("" + page, "10",lttd,lgtd,rvcd,"nearnoaddress");
        }

    }

    private void initData() {
        // The adapter receives myList here, and setData hands it over again after each response.
        myList = new ArrayList<ClearRecordBean.ListBean>();
        page = 1;
        isClearList =true;
        showProgress();
        if(TextUtils.equals("near",type)){
            getPresenter().getNearEventRecordResult("" + page, "10",lttd,lgtd,rvcd,"near");
        }else if(TextUtils.equals("nearnoaddress",type)){
            getPresenter().getNearEventRecordResult("" + page, "10",lttd,lgtd,rvcd,"nearnoaddress");
        }

        // Delete does nothing on this screen. A tap opens the detail screen with request code 11
        // and passes type "1" for both nearby kinds.
        adapter = new ClearEventRecordAdapter(context, type,myList, new ClearEventRecordAdapter.DelListener() {
            @Override
            public void del(String id) {
            }
        }, new ClearEventRecordAdapter.OnTtemClickListener() {
            @Override
            public void onClick(String id) {
                Intent intent = new Intent(context, ClearYsNearEventDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id",id);
                if (TextUtils.equals("near",type) || TextUtils.equals("nearnoaddress",type)) {//附近的为类型1
                    bundle.putString("type","1");
                }
                intent.putExtras(bundle);
                startActivityForResult(intent,11);
            }
        });
        listview.setAdapter(adapter);

    }


    @Override
    public void showProgress() {
        DialogUtil.showProcessDialog(context);
    }

    @Override
    public void dismissProgress() {
        DialogUtil.hideDialog();
        storeHousePtrFrame.refreshComplete();
    }

    /**
     * Status "-1" shows the re-login dialog. "0" shows the server message in the retry state, and
     * anything else is treated as data. bean.status must not be null.
     */
    @Override
    public void getResult(ClearRecordBean bean) {
        dismissProgress();
        loading.setVisibility(View.GONE);
        multiview.setState(MultiStateView.ContentState.CONTENT);
        if (bean.status.equals("-1")) { //重新登录提示
            DialogUtil.showExitDialog(context);
        }else if(bean.status.equals("0")){ //重新请求
            tryAgain(bean.message);
        }else {
            setData(bean);

        }
    }

    private void tryAgain(String customError) {
        // Retry does a full reload from page 1 with the progress dialog, the same request initData
        // makes.
        multiview.setState(MultiStateView.ContentState.ERROR_GENERAL);
        multiview.setCustomErrorString(customError);
        multiview.setOnTapToRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiview.setState(MultiStateView.ContentState.CONTENT);
                showProgress();
                page = 1;
                isClearList =true;
                if(TextUtils.equals("near",type)){
                    getPresenter().getNearEventRecordResult("" + page, "10",lttd,lgtd,rvcd,"near");
                }else if(TextUtils.equals("nearnoaddress",type)){
                    getPresenter().getNearEventRecordResult("" + page, "10",lttd,lgtd,rvcd,"nearnoaddress");
                }

            }
        });
    }

    private void setData(ClearRecordBean bean) {
        // The list is cleared when data arrives, not when the reload is sent, so the old rows stay
        // on screen while the request is pending.
        if (isClearList) {
            isClearList = false;
            myList.clear();
        }
        list =bean.list;
        // The branches are checked in order: nothing loaded at all; a short page or a type that
        // pages no further; an empty page after earlier rows; otherwise a full page. For "near"
        // and "nearnoaddress" the second test holds for any non-empty page, and also for an empty
        // one after earlier rows, so those lists stop after one response.
        if(list.size()==0&&myList.size()==0){

            //没有内容
            isHasData =false;
            // An empty result shows a no-data message in the error view, with its retry button
            // hidden.
            multiview.setState(MultiStateView.ContentState.ERROR_GENERAL);
            multiview.setCustomReTryVisible(View.INVISIBLE);
            multiview.setCustomErrorString("暂无填报信息");

        }else if((list.size()<10&& list.size()>0)
                ||( TextUtils.equals("1",type))
                ||type.contains("near")){
            //没有更多数据了
            isHasData =false;
            // For example, when 7 rows arrive, isHasData becomes false, page stays the same and
            // the footer shows its end text.
            loading.setVisibility(View.VISIBLE);
            more.setText("没有更多内容了...");
            progressBar.setVisibility(View.GONE);
        }
        else if(list.size()==0&&myList.size()>0){
            //没有更多数据了
            isHasData =false;
            // Reached only when the type passes neither type test above and a page comes back
            // empty after earlier rows.
            showToast("没有更多数据了");
            loading.setVisibility(View.VISIBLE);
            more.setText("没有更多内容了...");
            progressBar.setVisibility(View.GONE);
        }
        else {
            //还可能有数据
            isHasData =true;
            // A full page of 10 rows may be followed by more. For example, after page 1 returns 10
            // rows, page becomes 2 for the next footer scroll.
            page++;

        }

        for(int i=0 ;i<list.size();i++){
            myList.add(list.get(i));
        }
        adapter.setList(myList);

    }

    @Override
    public void showError(String message) {
        // Besides the notice dialog, the error path hides the refresh and footer indicators and
        // switches to the retry state.
        dismissProgress();
        DialogUtil.showNoticeDialog(context,"出错了",message,null);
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

        // Another screen can set this stored flag to ask for a reload. It is read on every resume
        // and reset to false after it triggers, so each request reloads the list once.
        boolean isToRefresh = (boolean) SPUtil.get(context.getApplicationContext(),"toRefreshEvent1",false);
        if(!isRefreshPage && isToRefresh){
            page = 1;
            isClearList =true;
            showProgress();
            if(TextUtils.equals("near",type)){
                getPresenter().getNearEventRecordResult("" + page, "10",lttd,lgtd,rvcd,"near");
            }else if(TextUtils.equals("nearnoaddress",type)){
                getPresenter().getNearEventRecordResult("" + page, "10",lttd,lgtd,rvcd,"nearnoaddress");
            }


            SPUtil.putAndApply(context,"toRefreshEvent1",false);

        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (!TextUtils.isEmpty(resultCode + "")) {
            // Any non-null data returned from the detail screen is copied into a new intent and
            // handed to this activity's caller with result code 11, and then the list closes.
            if (data != null) {
                Intent intent = new Intent(context,ClearYsReportActivity.class);
                intent.putExtra("id",data.getStringExtra("id"));
                intent.putExtra("afid",data.getStringExtra("afid"));
                intent.putExtra("afqk",data.getStringExtra("afqk"));
                intent.putExtra("iszddc",data.getStringExtra("iszddc"));
                setResult(11,intent);
                finish();
            }

        }

    }

}
