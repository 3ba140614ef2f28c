/*
 * Shows a paged, pull-to-refresh list of handled event records and asks for each page from the
 * presenter with page size "10" and type "2". Six paths start a request: the first load, pull-down
 * refresh, scrolling to the end, the retry tap, the activity's filter callback and a stored
 * refresh flag read in onResume. Results come back through getResult or showError, and setData
 * appends them to mlist. The fields page, clearList, noMoreData and the filter strings ismy,
 * selectEventStatus and selectRiverCode are shared state that every path reads or resets.
 */
package com.cylario.qdxhy.works.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.cylario.qdxhy.Const;
import com.cylario.qdxhy.R;
import com.cylario.qdxhy.base.BasePresentFragment;
import com.cylario.qdxhy.my.vo.ChangePhoneNumResult;
import com.cylario.qdxhy.util.DialogUtil;
import com.cylario.qdxhy.util.FileUtils;
import com.cylario.qdxhy.util.LogUtil;
import com.cylario.qdxhy.works.activity.EventRecordListActivity;
import com.cylario.qdxhy.works.adapter.EventRecordAdapter;
import com.cylario.qdxhy.works.i.IEventRecordView;
import com.cylario.qdxhy.works.presenter.EventRecordPresent;
import com.cylario.qdxhy.works.vo.EventRecordBean;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import nucleus.factory.RequiresPresenter;

/**
 * Nucleus builds an EventRecordPresent for this fragment, and that is what getPresenter() returns.
 */
@RequiresPresenter(EventRecordPresent.class)
public class EventRecordDealedFragment extends BasePresentFragment<EventRecordPresent> implements IEventRecordView {


    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.store_house_ptr_frame)
    PtrFrameLayout storeHousePtrFrame;
    @BindView(R.id.multiview)
    MultiStateView multiview;

    private View footView;
    private RelativeLayout loading;
    private TextView more;
    private ProgressBar progressBar;

    private Unbinder unbinder;
    @BindView(R.id.main)
    LinearLayout main;

    private int page = 1;
    EventRecordAdapter adapter;
    /**
     * list holds only the rows of the latest response, and setData uses its size to decide whether
     * more pages exist.
     */
    private List<EventRecordBean.RowsBean> list, mlist;//mlist是包含翻页在内的完整数据源
    public Context context;
    private static final String TAG = EventRecordListActivity.class.getName();
    /**
     * setData reads this flag and resets it, so it affects only the next response.
     */
    boolean clearList = false;//是否刷新，是则刷新为最新十条数据

    /**
     * Blocks the scroll listener from loading again; it goes back to false only when a full page
     * of 10 rows arrives.
     */
    boolean noMoreData = false;//列表没有更多数据为true，否则为false

    public EventRecordDealedFragment() {
    }

    public static EventRecordDealedFragment newInstance() {
        EventRecordDealedFragment fragment = new EventRecordDealedFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 初始化布局及其他变量
        View view = inflater.inflate(R.layout.fragment_event_list, container, false);
        // Binding has to happen before initView, because initView uses listview and
        // storeHousePtrFrame; onDestroyView releases the bindings.
        unbinder = ButterKnife.bind(this, view);
        context = getActivity();
        // initView adds the footer before initData sets the adapter, which older ListView versions
        // require.
        initView();

        initData();

        // When the activity delivers new filter values, they are stored and the list reloads from
        // page 1 with clearing.
        EventRecordListActivity.setDoneListener(new EventRecordListActivity.RefreshTaskListener3() {
            @Override
            public void getData(String ismy, String riverCode) {
                selectEventStatus = ismy;
                selectRiverCode = riverCode;
                page = 1;
                multiview.setState(MultiStateView.ContentState.CONTENT);
                clearList = true;
                showProgress();
                // A non-empty ismy argument takes priority over the chosen status; for example,
                // when ismy is "", selectEventStatus is sent.
                getPresenter().getEventRecordResult(Const.userBean.id, page + "", "10"
                        , FileUtils.getPhoneDeviceID(getActivity()), Const.userBean.telphone, "2"
                        , selectRiverCode, TextUtils.isEmpty(EventRecordDealedFragment.this.ismy)?selectEventStatus:EventRecordDealedFragment.this.ismy, "eventrecord");

            }
        });

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }

    }

    /**
     * Nothing in this class assigns it, so the onResume check depends only on the stored flag.
     */
    private boolean isRefreshPage = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.printV("VVV3", isVisibleToUser+"");

    }

    //切到前台时
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {

        super.onResume();
        // Reads a shared-preferences flag that defaults to false; when it is true, page 1 is
        // reloaded.
        boolean toRefresh = (boolean) SPUtil.get(getActivity().getApplicationContext(), "toRefreshEvent3", false);
        if (!isRefreshPage&&toRefresh){
            page = 1;
            clearList = true;
            showProgress();
            getPresenter().getEventRecordResult(Const.userBean.id, page + "", "10"
                    , FileUtils.getPhoneDeviceID(context), Const.userBean.telphone, "2",selectRiverCode
                    , TextUtils.isEmpty(ismy)?selectEventStatus:ismy, "eventrecord");

            // The flag is reset so that later resumes do not reload again until it is set once
            // more.
            SPUtil.putAndApply(context, "toRefreshEvent3", false);
        }
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
        unbinder.unbind();

    }

    private void initView() {
        // 初始化UI
        setPtr();
        footView = LayoutInflater.from(context).inflate(R.layout.footview_loadmore, null);
        listview.addFooterView(footView);
        loading = (RelativeLayout) footView.findViewById(R.id.loadmore_lay);
        more = (TextView) footView.findViewById(R.id.more);
        progressBar = (ProgressBar) footView.findViewById(R.id.progress_bar);
        // The footer stays hidden until a page load starts or the end of the data is reached.
        loading.setVisibility(View.GONE);

        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // getCount includes the footer; for example, with 10 rows the count is 11, so the
                // load starts only when position 10, the footer, is visible and scrolling has
                // stopped.
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1
                        && noMoreData == false) {
                    loadData();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }
     private void setPtr() {
        // The header serves as both the header view and a UI handler, so it follows the pull
        // states.
        PtrClassicDefaultHeader header_house = new PtrClassicDefaultHeader(getActivity());

        storeHousePtrFrame.setHeaderView(header_house);

        storeHousePtrFrame.addPtrUIHandler(header_house);

         storeHousePtrFrame.setPtrHandler(new PtrDefaultHandler() {


             @Override
             public void onRefreshBegin(PtrFrameLayout frame) {
                 // The footer is reset to its loading look and hidden; the pull animation ends
                 // through refreshComplete in dismissProgress.
                 progressBar.setVisibility(View.VISIBLE);
                 more.setText("加载中...");
                 loading.setVisibility(View.GONE);
                 page = 1;
                 clearList = true;
                 getPresenter().getEventRecordResult(Const.userBean.id, page + "", "10"
                         , FileUtils.getPhoneDeviceID(context), Const.userBean.telphone, "2", selectRiverCode
                         , TextUtils.isEmpty(ismy)?selectEventStatus:ismy, "eventrecord");

             }
         });


    }

    /**
     * ismy comes from the fragment arguments, while selectEventStatus and selectRiverCode come
     * from the activity callback; all three start as "".
     */
    private String ismy = "",selectEventStatus="",selectRiverCode="";

    /*
    请求后台加载数据
     */
    private void loadData() {

        // Uses page as setData already advanced it, and leaves clearList unset so the rows are
        // appended.
        loading.setVisibility(View.VISIBLE);
        getPresenter().getEventRecordResult(Const.userBean.id, page + "", "10"
                , FileUtils.getPhoneDeviceID(getActivity()), Const.userBean.telphone, "2",selectRiverCode
                , TextUtils.isEmpty(ismy)?selectEventStatus:ismy, "eventrecord");
    }

    private void initData() {
        // A missing key gives null, which TextUtils.isEmpty treats the same as empty.
        ismy = getArguments().getString("ismy");
        DialogUtil.showProcessDialog(getActivity());
        page = 1;
        clearList = true;
        // This first request sends Const.deviceId, while the other paths call
        // FileUtils.getPhoneDeviceID.
        getPresenter().getEventRecordResult(Const.userBean.id, page + "", "10"
                , Const.deviceId, Const.userBean.telphone, "2",selectRiverCode
                , TextUtils.isEmpty(ismy)?selectEventStatus:ismy, "eventrecord");
        // The same mlist instance is given to the adapter here and again to setList on every
        // result.
        mlist = new ArrayList<EventRecordBean.RowsBean>();
        adapter = new EventRecordAdapter(this.context, mlist,null);
        listview.setAdapter(adapter);
    }


    @Override
    public void showProgress() {//进度条显示
        DialogUtil.showProcessDialog(getActivity());
    }

    @Override
    public void dismissProgress() {
        DialogUtil.hideDialog();//进度条消失
        // Ends any running pull-to-refresh animation; every result and error path passes through
        // here.
        storeHousePtrFrame.refreshComplete();
    }

    @Override
    public void getResult(EventRecordBean result) {
        dismissProgress();
        loading.setVisibility(View.GONE);
        multiview.setState(MultiStateView.ContentState.CONTENT);//内容
        // A status of "-1" shows the exit dialog, "0" shows the message with a retry option, and
        // any other status displays the rows.
        if (result.status.equals("-1")) {
            DialogUtil.showExitDialog(getActivity());
        } else if (result.status.equals("0")) {
            tryAgain(result.message);//重试
        } else {
           setData(result);//数据显示
        }
    }

    /**
     * For example, 10 rows clear noMoreData and advance page from 1 to 2. 4 rows show the end
     * footer. 0 rows with an empty mlist show the empty state, and 0 rows after earlier pages show
     * a toast.
     */
    private void setData(EventRecordBean result) {
        if (clearList) {
            clearList = false;
            mlist.clear();
        }

        list = result.rows;
        if (list.size() < 10 && list.size() > 0) {
            noMoreData = true;
            loading.setVisibility(View.VISIBLE);
            more.setText("没有更多内容了...");
            progressBar.setVisibility(View.GONE);
        } else if (list.size() == 0 && mlist.size() == 0) {
            noMoreData = true;
            multiview.setState(MultiStateView.ContentState.ERROR_GENERAL);
            multiview.setCustomReTryVisible(View.INVISIBLE);
            multiview.setCustomErrorString("还没有已处理事件");
        } else if (list.size() == 0 && mlist.size() > 0) {
            noMoreData = true;
            showToast("没有更多数据了");
            loading.setVisibility(View.VISIBLE);
            more.setText("没有更多内容了...");
            progressBar.setVisibility(View.GONE);
        } else {
            noMoreData = false;
            page++;
        }

        // The rows are appended after the branches, so the size checks above look only at this
        // response.
        for (int i = 0; i < list.size(); i++) {
            mlist.add(list.get(i));
        }
        adapter.setList(mlist);
    }

    @Override
    public void showError(String s) {//弹出提示
        // Shows a notice dialog and also switches the state view to an error with retry through
        // tryAgain.
        dismissProgress();
        DialogUtil.showNoticeDialog(context, "出错了", s, null);
        storeHousePtrFrame.refreshComplete();
        loading.setVisibility(View.GONE);
        tryAgain(s);
    }

    private void tryAgain(String s) {
        multiview.setState(MultiStateView.ContentState.ERROR_GENERAL);
        multiview.setCustomErrorString(s);
        // A retry tap reloads from page 1 and clears the rows, as pull-to-refresh does.
        multiview.setOnTapToRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiview.setState(MultiStateView.ContentState.CONTENT);
                showProgress();
                page = 1;
                clearList = true;
                getPresenter().getEventRecordResult(Const.userBean.id, page + "", "10"
                        , FileUtils.getPhoneDeviceID(context), Const.userBean.telphone, "2",selectRiverCode
                        , TextUtils.isEmpty(ismy)?selectEventStatus:ismy, "eventrecord");
            }
        });
    }

    @Override
    public void deleteData(ChangePhoneNumResult changePhoneNumResult) {

    }

}
