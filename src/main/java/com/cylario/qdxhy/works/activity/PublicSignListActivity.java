/*
 * Shows a paged, pull-to-refresh list of fill-in records, loaded ten at a time through the
 * presenter, and lets the user open or delete a record. Every load calls getEventRecordResult with
 * the current page. The presenter answers through getResult, showError or DelResult. The page
 * counter and the isClearList and isHasData flags are shared by several paths: refresh,
 * scroll-to-end, retry, resume and delete. Setting page to 1 together with isClearList makes the
 * next setData replace myList instead of appending to it.
 */
package com.cylario.qdxhy.works.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.cylario.qdxhy.listener.ITipDialogListener;
import com.cylario.qdxhy.util.DialogUtil;
import com.cylario.qdxhy.widget.XHeader;
import com.cylario.qdxhy.works.adapter.PublicSignEventRecordAdapter;
import com.cylario.qdxhy.works.i.IPublicSignEventRecordView;
import com.cylario.qdxhy.works.presenter.PublicSignRecordPresent;
import com.cylario.qdxhy.works.vo.DelResult;
import com.cylario.qdxhy.works.vo.GspRecordBean;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import nucleus.factory.RequiresPresenter;

/**
 * 填报记录列表
 */
@RequiresPresenter(PublicSignRecordPresent.class)
public class PublicSignListActivity extends BasePresentActivity<PublicSignRecordPresent> implements IPublicSignEventRecordView {

    private static final String TAG = PublicSignListActivity.class.getName();
    public Context context;
    /**
     * Created in initData; setData hands it the accumulated myList after each successful page.
     */
    PublicSignEventRecordAdapter adapter;

    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.store_house_ptr_frame)
    PtrFrameLayout storeHousePtrFrame;
    @BindView(R.id.multiview)
    MultiStateView multiview;


    @BindView(R.id.main)
    LinearLayout main;

    /**
     * Next page to request, starting at 1; setData advances it only when a non-empty page of at
     * least ten records arrives.
     */
    private int page = 1;

    /**
     * Gates scroll-to-end loading; setData clears it when a short or empty page arrives and sets
     * it again on a full page.
     */
    boolean isHasData = true;
    /**
     * When true, the next successful response empties myList before appending, so refresh, retry,
     * resume and delete replace the list rather than extend it.
     */
    boolean isClearList = false;
    /**
     * Read in onResume; while true, the stored refresh request is ignored.
     */
    boolean isRefreshPage = false;
    @BindView(R.id.xheader)
    XHeader xheader;
    /**
     * Footer row whose progress bar and text serve both as the loading indicator and as the
     * end-of-list notice.
     */
    private View footView;
    private TextView more;
    private ProgressBar progressBar;
    private RelativeLayout loading;

    /**
     * Records of the most recent page only; myList holds everything shown.
     */
    private List<GspRecordBean.ListBean> list;

    /**
     * Passed to the adapter as given.
     */
    String type = "0";
    private List<GspRecordBean.ListBean> myList;
    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the annotated views up
        // inside it.
        setContentView(R.layout.clearviolation_list);
        unbinder = ButterKnife.bind(this);
        // Assigned before initView, which inflates and builds views with this context.
        context = this;
        initView();
        initData();
    }

    //初始化
    private void initView() {
        xheader.setTitle("填报历史");
        xheader.setLeftAsBack(R.drawable.nav_icon_back);

        setPtr();

        // The footer is added here, before initData sets the adapter.
        footView = LayoutInflater.from(context).inflate(R.layout.footview_loadmore,
                null);
        listview.addFooterView(footView);

        loading = (RelativeLayout) footView
                .findViewById(R.id.loadmore_lay);
        more = (TextView) footView.findViewById(R.id.more);
        progressBar = (ProgressBar) footView
                .findViewById(R.id.progress_bar);
        loading.setVisibility(View.GONE);
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // getCount includes the footer, so this fires when the footer row is visible: with
                // 10 records plus the footer, count is 11 and reaching position 10 requests the
                // next page.
                if (scrollState
                        == SCROLL_STATE_IDLE
                        && view.getLastVisiblePosition() == view.getCount() - 1
                        && isHasData) {
                    loadData();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

    }

    //初始化刷新
    private void setPtr() {
        final PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(context);
        storeHousePtrFrame.setHeaderView(header);
        storeHousePtrFrame.addPtrUIHandler(header);
        storeHousePtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                progressBar.setVisibility(View.VISIBLE);
                more.setText("加载中...");
                loading.setVisibility(View.GONE);
                page = 1;
                isClearList = true;
                getPresenter().getEventRecordResult(page + "", "10", "cleareventrecord");
            }
        });
    }

    //加载数据
    private void loadData() {
        // Requests whatever page setData last advanced to, e.g. page 2 after one full page.
        loading.setVisibility(View.VISIBLE);
        getPresenter().getEventRecordResult(page + "", "10", "cleareventrecord");
    }

    //初始数据
    private void initData() {
        // The list exists before the first request so setData can clear and fill it.
        myList = new ArrayList<>();
        page = 1;
        isClearList = true;
        showProgress();
        getPresenter().getEventRecordResult(page + "", "10", "cleareventrecord");
        // A delete asks for confirmation first; an item tap opens PublicEventDetailActivity with
        // the record id.
        adapter = new PublicSignEventRecordAdapter(context, type, myList, new PublicSignEventRecordAdapter.DelListener() {
            @Override
            public void del(final String id) {
                DialogUtil.showSelectDialog(context, "提示", "确定删除本次填报记录？", new ITipDialogListener() {
                    @Override
                    public void confirm(View v) {
                        // The delete request runs 200 ms after confirmation, on a Handler bound to
                        // the current thread's looper.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showProgress();
                                getPresenter().delEventRecordResult(id, "del");
                            }
                        }, 200);

                    }

                    @Override
                    public void cancle(View v) {

                    }
                });
            }
        }, new PublicSignEventRecordAdapter.OnTtemClickListener() {
            @Override
            public void onClick(String id) {
                Intent intent = new Intent(context, PublicEventDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        listview.setAdapter(adapter);
    }

    //处理界面返回参数
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a result Intent comes back, its id, length, area and tj extras are copied into an
        // Intent for ClearViolationReportActivity. That Intent is returned to this screen's caller
        // with result code 11, and the screen finishes.
        if (!TextUtils.isEmpty(resultCode + "")&&data!=null){
            Intent intentBack=new Intent(context,ClearViolationReportActivity.class);
            intentBack.putExtra("id",data.getStringExtra("id"));
            intentBack.putExtra("length",data.getStringExtra("length"));
            intentBack.putExtra("area",data.getStringExtra("area"));
            intentBack.putExtra("tj",data.getStringExtra("tj"));
            setResult(11,intentBack);
            finish();
        }
    }

    //展示进度条
    @Override
    public void showProgress() {
        DialogUtil.showProcessDialog(context);
    }

    //关闭进度条
    @Override
    public void dismissProgress() {
        // Also ends the pull-to-refresh animation, so one call closes both the dialog and a
        // running refresh.
        DialogUtil.hideDialog();
        storeHousePtrFrame.refreshComplete();
    }

    //获取记录数据
    @Override
    public void getResult(GspRecordBean bean) {
        // The content state is restored first so that an earlier error view does not stay over new
        // data. Status "-1" shows the exit dialog, "0" shows the message with a retry option, and
        // anything else is treated as data.
        dismissProgress();
        loading.setVisibility(View.GONE);
        multiview.setState(MultiStateView.ContentState.CONTENT);
        if (bean.status.equals("-1")) {
            DialogUtil.showExitDialog(context);
        } else if (bean.status.equals("0")) {
            tryAgain(bean.message);
        } else {
            setData(bean);
        }
    }

    //失败重新加载
    private void tryAgain(String msg) {
        // A retry tap goes back to the content state and reloads page 1, replacing the list.
        multiview.setState(MultiStateView.ContentState.ERROR_GENERAL);
        multiview.setCustomErrorString(msg);
        multiview.setOnTapToRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiview.setState(MultiStateView.ContentState.CONTENT);
                showProgress();
                page = 1;
                isClearList = true;
                getPresenter().getEventRecordResult(page + "", "10", "cleareventrecord");
            }
        });
    }

    //展示界面数据
    private void setData(GspRecordBean bean) {
        // Worked example: with pages returning 10, 10 and 3 records, page goes 1→2→3. The third
        // response shows the end footer, clears isHasData and leaves page at 3. If the last page
        // holds exactly 10, one more request returns 0 and takes the toast branch.
        if (isClearList) {
            isClearList = false;
            myList.clear();
        }
        list = bean.list;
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
        // Records are appended after the branch has been chosen, so every branch that received
        // records still shows them.
        for (int i = 0; i < list.size(); i++) {
            myList.add(list.get(i));
        }
        adapter.setList(myList);
    }

    //错误响应
    @Override
    public void showError(String message) {
        // The dialog reports the error, and tryAgain then leaves an error state with a retry tap
        // on the list area.
        dismissProgress();
        DialogUtil.showNoticeDialog(context, "出错了", message, null);
        storeHousePtrFrame.refreshComplete();
        loading.setVisibility(View.GONE);
        tryAgain(message);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    //更新数据
    @Override
    public void onResume() {
        super.onResume();
        // The stored "toRefreshEvent1" flag defaults to false. When it is set, the list reloads
        // from page 1 and the flag is written back to false, so each request causes a single
        // reload.
        boolean isNeedRefresh = (boolean) SPUtil.get(context.getApplicationContext(), "toRefreshEvent1", false);
        if (!isRefreshPage && isNeedRefresh) {
            page = 1;
            isClearList = true;
            showProgress();
            getPresenter().getEventRecordResult(page + "", "10", "cleareventrecord");
            SPUtil.putAndApply(context, "toRefreshEvent1", false);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the bound view fields via the binding's unbind.
        unbinder.unbind();
    }

    //删除结果
    @Override
    public void DelResult(DelResult result) {

        // Any status other than "-1" shows the server message and reloads page 1 over the list.
        // The progress dialog shown before the delete is then closed by getResult or showError.
        loading.setVisibility(View.GONE);
        multiview.setState(MultiStateView.ContentState.CONTENT);
        if (result.status.equals("-1")) {
            dismissProgress();
            DialogUtil.showExitDialog(context);
        } else {
            showToast(result.message);
            page = 1;
            isClearList = true;
            getPresenter().getEventRecordResult(page + "", "10", "cleareventrecord");
        }
    }
}
