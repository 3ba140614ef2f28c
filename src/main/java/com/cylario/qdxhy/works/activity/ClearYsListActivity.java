/*
 * Lists the user's acceptance records, loaded one page at a time through ClearYsRecordPresent,
 * which calls back into getResult, DelResult, getDetail and showError. The fields page, isHasData
 * and isClearList are shared by reload, the scroll listener and setData. reload starts again at
 * page 1 and marks the rows for replacement. setData then either replaces or appends the rows, and
 * moves to the next page only after a full page of 10. Deleting a record and opening its detail
 * both show the progress dialog first; a successful delete reloads the list. onResume reloads once
 * when a shared preference flag is set.
 */
package com.cylario.qdxhy.works.activity;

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
import com.cylario.qdxhy.util.StringUtil;
import com.cylario.qdxhy.widget.XHeader;
import com.cylario.qdxhy.works.adapter.ClearYsEventRecordAdapter;
import com.cylario.qdxhy.works.i.IClearYsRecordView;
import com.cylario.qdxhy.works.presenter.ClearYsRecordPresent;
import com.cylario.qdxhy.works.vo.DelResult;
import com.cylario.qdxhy.works.vo.GspDetail;
import com.cylario.qdxhy.works.vo.YsRecordBean;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import nucleus.factory.RequiresPresenter;

/**
 * The user's acceptance (transport) reports, 10 a page: pull to refresh, scroll for more, tap for
 * the detail, delete own ones. Reloads when a report screen set "toRefreshEvent2".
 */
@RequiresPresenter(ClearYsRecordPresent.class)
public class ClearYsListActivity extends BasePresentActivity<ClearYsRecordPresent> implements IClearYsRecordView {

    @BindView(R.id.main)
    LinearLayout main;
    @BindView(R.id.xheader)
    XHeader xheader;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.multiview)
    MultiStateView multiview;
    @BindView(R.id.store_house_ptr_frame)
    PtrFrameLayout storeHousePtrFrame;

    private Unbinder unbinder;
    private RelativeLayout loading;
    private TextView more;
    private ProgressBar progressBar;
    private ClearYsEventRecordAdapter adapter;
    /**
     * The single list the adapter shows. setData changes it in place and hands it to the adapter
     * again.
     */
    private final List<YsRecordBean.ListBean> myList = new ArrayList<>();
    /**
     * The next page to request. It starts at 1 and goes up only after a page of exactly 10 rows
     * arrives.
     */
    private int page = 1;
    /**
     * Allows the scroll listener to load more. It becomes false after a short or empty page.
     */
    private boolean isHasData = true;
    /**
     * Set by reload so that the next result replaces the rows instead of being appended. setData
     * clears it on first use.
     */
    private boolean isClearList = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qwkc_list);
        unbinder = ButterKnife.bind(this);
        context = this;
        xheader.setTitle("验收记录");
        xheader.setLeftAsBack(R.drawable.nav_icon_back);

        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(context);
        storeHousePtrFrame.setHeaderView(header);
        storeHousePtrFrame.addPtrUIHandler(header);
        // A pull-to-refresh reload skips the modal dialog. The pull header gets its completion
        // through dismissProgress.
        storeHousePtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                reload(false);
            }
        });
        // A footer row holds the load-more spinner and the end-of-list text. It stays hidden until
        // one of them is needed.
        View footView = LayoutInflater.from(context).inflate(R.layout.footview_loadmore, null);
        listview.addFooterView(footView);
        loading = (RelativeLayout) footView.findViewById(R.id.loadmore_lay);
        more = (TextView) footView.findViewById(R.id.more);
        progressBar = (ProgressBar) footView.findViewById(R.id.progress_bar);
        loading.setVisibility(View.GONE);
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only fires once scrolling stops with the last position showing. getCount
                // includes the footer, so with 10 rows the count is 11 and the footer sits at
                // index 10.
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1 && isHasData) {
                    loading.setVisibility(View.VISIBLE);
                    // Requests the current page with a page size of "10". The result comes back
                    // through getResult.
                    getPresenter().getYsRecordResult(page + "", "10", "ysrecord");
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        adapter = new ClearYsEventRecordAdapter(context, "0", myList, new ClearYsEventRecordAdapter.DelListener() {
            @Override
            public void del(final String id) {
                DialogUtil.showSelectDialog(context, "提示", "确定删除本次填报记录？", new ITipDialogListener() {
                    @Override
                    public void confirm(View v) {
                        // The delete request is posted 200 ms later on the main thread, and the
                        // progress dialog is shown at that point.
                        new Handler().postDelayed(() -> {
                            showProgress();
                            getPresenter().delYsRecordResult(id, "del");
                        }, 200);
                    }

                    @Override
                    public void cancle(View v) {
                    }
                });
            }
        }, new ClearYsEventRecordAdapter.OnTtemClickListener() {
            @Override
            public void onClick(String id) {
                showProgress();
                // The detail is shown in a dialog by getDetail, not on a new screen.
                getPresenter().getYsRecordDetailResult(id, "ysdetail");
            }
        });
        listview.setAdapter(adapter);
        reload(true);
    }

    /** Page 1 again; the answer replaces the rows. */
    private void reload(boolean withDialog) {
        if (withDialog) {
            showProgress();
        }
        // Resets the footer to its loading look, because setData may have switched it to the
        // end-of-list text.
        progressBar.setVisibility(View.VISIBLE);
        more.setText("加载中...");
        loading.setVisibility(View.GONE);
        page = 1;
        isClearList = true;
        // Page 1 is requested with isClearList set, so the reply replaces the rows currently
        // shown.
        getPresenter().getYsRecordResult(page + "", "10", "ysrecord");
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

    @Override
    public void getResult(YsRecordBean bean) {
        // Every result, good or bad, ends both the dialog and the pull refresh.
        dismissProgress();
        loading.setVisibility(View.GONE);
        // Switching back to content first removes any earlier error or empty state before the
        // status is checked.
        multiview.setState(MultiStateView.ContentState.CONTENT);
        // A status of "-1" shows the exit dialog, and "0" shows the error view with the server
        // message. Any other status loads the rows, with a null list treated as empty.
        if (TextUtils.equals("-1", bean.status)) {
            DialogUtil.showExitDialog(context);
        } else if (TextUtils.equals("0", bean.status)) {
            tryAgain(bean.message);
        } else {
            setData(bean.list == null ? new ArrayList<YsRecordBean.ListBean>() : bean.list);
        }
    }

    /**
     * Example: a first page of 4 rows shows "no more" in the footer and keeps page at 1. A page of
     * 10 moves page to 2 and keeps loading on scroll. An empty first page shows the empty state.
     */
    private void setData(List<YsRecordBean.ListBean> list) {
        if (isClearList) {
            isClearList = false;
            myList.clear();
        }
        // myList is still the old list here, because the new rows are added after this check.
        // After a reload it has just been cleared.
        if (list.size() == 0 && myList.size() == 0) {
            isHasData = false;
            multiview.setState(MultiStateView.ContentState.ERROR_GENERAL);
            multiview.setCustomReTryVisible(View.INVISIBLE);
            multiview.setCustomErrorString("暂无验收记录");
        } else if (list.size() < 10) {
            isHasData = false;
            if (list.size() == 0) {
                // The toast appears only when a later page comes back empty. A short page that
                // still has rows just changes the footer.
                showToast("没有更多数据了");
            }
            loading.setVisibility(View.VISIBLE);
            more.setText("没有更多内容了...");
            progressBar.setVisibility(View.GONE);
        } else {
            isHasData = true;
            page++;
        }
        myList.addAll(list);
        adapter.setList(myList);
    }

    /**
     * Shows the message in the error state. Tapping retry returns to content and reloads from page
     * 1 with the dialog.
     */
    private void tryAgain(String customError) {
        multiview.setState(MultiStateView.ContentState.ERROR_GENERAL);
        multiview.setCustomErrorString(customError);
        multiview.setOnTapToRetryClickListener(v -> {
            multiview.setState(MultiStateView.ContentState.CONTENT);
            reload(true);
        });
    }

    @Override
    public void showError(String msg) {
        dismissProgress();
        loading.setVisibility(View.GONE);
        DialogUtil.showNoticeDialog(context, "出错了", msg, null);
        // Rows that are already shown stay visible. The error view replaces the list only when
        // there is nothing to show.
        if (myList.isEmpty()) {
            tryAgain(msg);
        }
    }

    /**
     * On success the list reloads from page 1, since the deleted row shifts the rows after it.
     */
    @Override
    public void DelResult(DelResult result) {
        dismissProgress();
        if (TextUtils.equals("-1", result.status)) {
            DialogUtil.showExitDialog(context);
        } else if (TextUtils.equals("0", result.status)) {
            DialogUtil.showNoticeDialog(context, "出错了", result.message, null);
        } else {
            showToast(StringUtil.setNulltostr(result.message));
            reload(true);
        }
    }

    @Override
    public void getDetail(GspDetail detail) {
        dismissProgress();
        if (TextUtils.equals("-1", detail.status)) {
            DialogUtil.showExitDialog(context);
        } else if (TextUtils.equals("0", detail.status) || detail.gsp == null) {
            DialogUtil.showNoticeDialog(context, "出错了", StringUtil.setNulltostr(detail.message), null);
        } else {
            GspDetail.GspBean d = detail.gsp;
            String text = "序号：" + StringUtil.setNulltostr(d.xh)
                    + "\n河湖：" + StringUtil.setNulltostr(d.rvnm) + "(" + StringUtil.setNulltostr(d.hdmc) + ")"
                    + "\n类型：" + StringUtil.setNulltostr(d.wtlx)
                    + "\n地址：" + StringUtil.setNulltostr(d.addr)
                    + "\n上报人：" + StringUtil.setNulltostr(d.createUserName)
                    + "\n时间：" + StringUtil.setNulltostr(d.createtime)
                    + "\n备注：" + StringUtil.setNulltostr(d.bak);
            DialogUtil.showNoticeDialog(context, "验收详情", text, null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is set elsewhere. It is reset before reloading, so each setting causes exactly
        // one reload.
        if ((boolean) SPUtil.get(context.getApplicationContext(), "toRefreshEvent2", false)) {
            SPUtil.putAndApply(context, "toRefreshEvent2", false);
            reload(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
