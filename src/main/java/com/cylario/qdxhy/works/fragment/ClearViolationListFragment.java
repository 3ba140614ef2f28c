/*
 * Shows a paged list of clear-event records loaded through the presenter, with pull-to-refresh,
 * load-more at the bottom of the list, a search field, and per-row delete and detail actions. The
 * "type" argument picks the request: "near" and "nearnoaddress" call the location query with lttd,
 * lgtd and rvcd, and any other value calls the keyword query with the search text. Every restart
 * path sets page to 1 and raises isClearList, so the next result replaces myList; load-more keeps
 * both, so the next result is appended. Results return through getResult, DelResult or showError,
 * which close the progress dialog and update the footer and the multi-state view. onResume reloads
 * the list once each time a stored preference flag is found set.
 */
package com.cylario.qdxhy.works.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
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
import com.cylario.qdxhy.base.BasePresentFragment;
import com.cylario.qdxhy.listener.ITipDialogListener;
import com.cylario.qdxhy.util.DialogUtil;
import com.cylario.qdxhy.works.activity.ClearEventDetailActivity;
import com.cylario.qdxhy.works.activity.EventRecordListActivity;
import com.cylario.qdxhy.works.adapter.ClearEventRecordAdapter;
import com.cylario.qdxhy.works.i.IClearEventRecordView;
import com.cylario.qdxhy.works.presenter.ClearEventRecordPresent;
import com.cylario.qdxhy.works.vo.ClearRecordBean;
import com.cylario.qdxhy.works.vo.DelResult;
import com.cylario.qdxhy.works.vo.ShxmRecordBean;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import nucleus.factory.RequiresPresenter;

/**
 * Nucleus creates a ClearEventRecordPresent for this fragment, and getPresenter() returns it for
 * every request below.
 */
@RequiresPresenter(ClearEventRecordPresent.class)
public class ClearViolationListFragment extends BasePresentFragment<ClearEventRecordPresent> implements IClearEventRecordView {

    private static final String TAG = EventRecordListActivity.class.getName();
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.store_house_ptr_frame)
    PtrFrameLayout storeHousePtrFrame;
    @BindView(R.id.multiview)
    MultiStateView multiview;
    @BindView(R.id.main)
    LinearLayout main;
    /**
     * Footer row below the list; loading, more and progressBar are its children and show either
     * the loading state or the end-of-list state.
     */
    private View footView;
    private RelativeLayout loading;
    private TextView more;
    private ProgressBar progressBar;
    public Context context;
    /**
     * The 1-based page number sent with the next request; only setData advances it, and only after
     * a full page of 10 arrives for a keyword list.
     */
    private int page = 1;
    ClearEventRecordAdapter adapter;
    /**
     * list holds the last batch returned; myList collects every batch and is the list the adapter
     * shows.
     */
    private List<ClearRecordBean.ListBean> list;
    private List<ClearRecordBean.ListBean> myList;
    /**
     * Gates loading on scroll; setData clears it once it decides there are no more pages.
     */
    boolean isHasData = true;
    /**
     * Set by each request that restarts at page 1 so that setData empties myList before appending,
     * instead of adding the same rows again.
     */
    boolean isClearList = false;
    /**
     * When true, onResume skips its flag-driven reload.
     */
    boolean isRefreshPage = false;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.lin_search)
    LinearLayout linSearch;

    private Unbinder unbinder;
    String type = "0";
    private String lttd = "";
    private String lgtd = "";
    private String rvcd = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must come before initView, which uses the bound views, and initView must read
        // type before initData picks which query to send.
        View rootView = inflater.inflate(R.layout.fragment_event_list, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        context = getActivity();
        initView();
        initData();
        return rootView;
    }

    private void initView() {
        // The fragment needs arguments: a null bundle throws here, and a missing key leaves the
        // field null.
        Bundle b = getArguments();
        type = b.getString("type");
        lttd = b.getString("lttd");
        lgtd = b.getString("lgtd");
        rvcd = b.getString("rvcd");

        setPtr();
        // The footer is added here, before initData calls setAdapter on the list.
        footView = LayoutInflater.from(context).inflate(
                R.layout.footview_loadmore, null);
        listview.addFooterView(footView);
        loading = (RelativeLayout) footView.findViewById(R.id.loadmore_lay);
        more = (TextView) footView.findViewById(R.id.more);
        progressBar = (ProgressBar) footView
                .findViewById(R.id.progress_bar);
        // The footer stays hidden until a result shows the end-of-list text or load-more shows it.
        loading.setVisibility(View.GONE);

        listview.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires when scrolling stops with the last row visible; getCount includes the
                // footer. The current page is requested without resetting anything, so its rows
                // are appended.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && view.getLastVisiblePosition() == view.getCount() - 1) {
                    if (isHasData) {
                        loadData();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });

        // All three branches set the same hint; only the visibility of the search bar depends on
        // type, and it is hidden for both near types.
        if (TextUtils.equals("near", type)) {
            linSearch.setVisibility(View.GONE);
            etSearch.setHint("请输入序号");
        } else if (TextUtils.equals("nearnoaddress", type)) {
            linSearch.setVisibility(View.GONE);
            etSearch.setHint("请输入序号");
        } else {
            linSearch.setVisibility(View.VISIBLE);
            etSearch.setHint("请输入序号");
        }
        etSearch.setOnKeyListener(new View.OnKeyListener() {    //监听查询
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the ENTER key-down runs a search; returning false lets the EditText still
                // handle the key. Near types send the location query, so the typed text has no
                // effect for them.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {

                        showProgress();

                        progressBar.setVisibility(View.VISIBLE);
                        more.setText("加载中...");
                        loading.setVisibility(View.GONE);

                        page = 1;
                        isClearList = true;
                        if (TextUtils.equals("near", type)) {
                            getPresenter().getNearEventRecordResult(page + "", "10",
                                    lttd, lgtd, rvcd, "near");
                        } else if (TextUtils.equals("nearnoaddress", type)) {
                            getPresenter().getNearEventRecordResult(page + "", "10",
                                    lttd, lgtd, rvcd, "nearnoaddress");
                        } else {
                            getPresenter().getEventRecordResult(page + "", "10",
                                    etSearch.getText().toString(), "cleareventrecord");
                        }
                    }
                }
                return false;
            }
        });
    }

    private void setPtr() {
        // The classic header is set as the header view and also added as a UI handler, so it
        // follows the pull and refresh states.
        PtrClassicDefaultHeader headerView = new PtrClassicDefaultHeader(context);
        storeHousePtrFrame.setHeaderView(headerView);
        storeHousePtrFrame.addPtrUIHandler(headerView);
        storeHousePtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                progressBar.setVisibility(View.VISIBLE);
                more.setText("加载中...");
                loading.setVisibility(View.GONE);

                page = 1;
                isClearList = true;
                if (TextUtils.equals("near", type)) {
                    getPresenter().getNearEventRecordResult(page + "", "10",
                            lttd, lgtd, rvcd, "near");
                } else if (TextUtils.equals("nearnoaddress", type)) {
                    getPresenter().getNearEventRecordResult(page + "", "10",
                            lttd, lgtd, rvcd, "nearnoaddress");
                } else {
                    getPresenter().getEventRecordResult(page + "", "10",
                            etSearch.getText().toString(), "cleareventrecord");
                }
            }
        });
    }

    /**
     * Sends the current page without setting isClearList, so setData appends the rows; the
     * previous full page has already advanced page.
     */
    private void loadData() {
        loading.setVisibility(View.VISIBLE);
        if (TextUtils.equals("near", type)) {
            getPresenter().getNearEventRecordResult(page + "", "10", lttd, lgtd,
                    rvcd, "near");
        } else if (TextUtils.equals("nearnoaddress", type)) {
            getPresenter().getNearEventRecordResult(page + "", "10", lttd, lgtd,
                    rvcd, "nearnoaddress");
        } else {
            getPresenter().getEventRecordResult(page + "", "10",
                    etSearch.getText().toString(), "cleareventrecord");
        }
    }

    private void initData() {

        // myList is created before the first request, and the same list is handed to the adapter
        // below.
        myList = new ArrayList<>();

        page = 1;
        isClearList = true;
        showProgress();
        if (TextUtils.equals("near", type)) {
            getPresenter().getNearEventRecordResult(page + "", "10", lttd, lgtd,
                    rvcd, "near");
        } else if (TextUtils.equals("nearnoaddress", type)) {
            getPresenter().getNearEventRecordResult(page + "", "10", lttd, lgtd,
                    rvcd, "nearnoaddress");
        } else {
            getPresenter().getEventRecordResult(page + "", "10",
                    etSearch.getText().toString(), "cleareventrecord");
        }

        adapter = new ClearEventRecordAdapter(context, type, myList,
                new ClearEventRecordAdapter.DelListener() {
                    @Override
                    public void del(final String id) {
                        // On confirm, the delete is posted to run 200 ms later on this thread's
                        // looper; it shows the progress dialog, and the reply comes back through
                        // DelResult.
                        DialogUtil.showSelectDialog(context, "提示", "确定删除本次填报记录？", new ITipDialogListener() {
                            @Override
                            public void cancle(View v) {

                            }

                            @Override
                            public void confirm(View v) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        showProgress();
                                        getPresenter().delEventRecordResult(id, "del");
                                    }
                                }, 200);
                            }
                        });
                    }
                },
                new ClearEventRecordAdapter.OnTtemClickListener() {
                    @Override
                    public void onClick(String id) {
                        // Opens the detail screen with request code 11; near types also pass type
                        // "1".
                        Intent intent = new Intent(context, ClearEventDetailActivity.class);
                        Bundle b = new Bundle();
                        b.putString("id", id);
                        if (TextUtils.equals("near", type)
                                || TextUtils.equals("nearnoaddress", type)) {
                            b.putString("type", "1");
                        }

                        intent.putExtras(b);
                        startActivityForResult(intent, 11);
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
        // Ending the refresh here lets every result and error path reset the pull-to-refresh
        // header.
        storeHousePtrFrame.refreshComplete();
    }

    @Override
    public void getResult(ClearRecordBean result) {
        dismissProgress();
        loading.setVisibility(View.GONE);
        multiview.setState(MultiStateView.ContentState.CONTENT);

        // Status "-1" shows the exit dialog, "0" shows the message with a retry option, and any
        // other status counts as success; status must not be null.
        if (result.status.equals("-1")) {
            DialogUtil.showExitDialog(context);
        } else if (result.status.equals("0")) {
            tryAgain(result.message);
        } else {
            setData(result);
        }
    }

    /**
     * 请求错误后重新获取数据
     *
     * @param s
     */
    private void tryAgain(String s) {
        // Puts the view in its error state with the given message; tapping retry restarts from
        // page 1 with the progress dialog shown.
        multiview.setState(MultiStateView.ContentState.ERROR_GENERAL);
        multiview.setCustomErrorString(s);
        multiview.setOnTapToRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                multiview.setState(MultiStateView.ContentState.CONTENT);

                showProgress();
                page = 1;
                isClearList = true;
                if (TextUtils.equals("near", type)) {
                    getPresenter().getNearEventRecordResult(page + "", "10",
                            lttd, lgtd, rvcd, "near");
                } else if (TextUtils.equals("nearnoaddress", type)) {
                    getPresenter().getNearEventRecordResult(page + "", "10",
                            lttd, lgtd, rvcd, "nearnoaddress");
                } else {
                    getPresenter().getEventRecordResult(page + "", "10",
                            etSearch.getText().toString(), "cleareventrecord");
                }
            }
        });
    }

    /**
     * Worked example for a keyword list: page 1 returns 10 rows, so page becomes 2 and myList
     * holds 10. Page 2 then returns 3 rows, so isHasData becomes false, myList holds 13 and page
     * stays 2.
     */
    private void setData(ClearRecordBean result) {
        if (isClearList) {
            isClearList = false;
            myList.clear();
        }
        list = result.list;
        // An empty first page, or an empty result after a restart, shows the no-data message with
        // the retry control hidden.
        if (list.size() == 0 && myList.size() == 0) {
            isHasData = false;
            multiview.setState(MultiStateView.ContentState.ERROR_GENERAL);
            multiview.setCustomReTryVisible(View.INVISIBLE);
            multiview.setCustomErrorString("暂无填报信息");
        } else if ((list.size() < 10 && list.size() > 0) || TextUtils.equals("1", type)
                || type.contains("near")) {
            isHasData = false;
            loading.setVisibility(View.VISIBLE);
            more.setText("没有更多内容了...");
            progressBar.setVisibility(View.GONE);
        } else if (list.size() == 0 && myList.size() > 0) {
            isHasData = false;
            showToast("没有更多数据了");
            loading.setVisibility(View.VISIBLE);
            more.setText("没有更多内容了...");
            progressBar.setVisibility(View.GONE);
        } else {
            // Only this branch keeps paging on: a full page of 10 or more rows for a keyword list.
            isHasData = true;
            page++;
        }
        // Rows are appended after the branch, so a list just cleared receives the new batch.
        for (int i = 0; i < list.size(); i++) {
            myList.add(list.get(i));
        }
        adapter.setList(myList);
    }

    @Override
    public void showError(String s) {
        // Shows the message in a dialog and also puts the view in the retry state through
        // tryAgain.
        dismissProgress();
        DialogUtil.showNoticeDialog(context, "出错了", s, null);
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
        // When the stored flag is true and isRefreshPage is false, the list reloads from page 1
        // and the flag is written back as false, so one setting causes only one reload.
        boolean isToRefresh = (boolean) SPUtil.get(context.getApplicationContext(), "toRefreshEvent1", false);
        if (!isRefreshPage && isToRefresh) {
            page = 1;
            isClearList = true;
            showProgress();
            if (TextUtils.equals("near", type)) {
                getPresenter().getNearEventRecordResult(page + "", "10", lttd, lgtd,
                        rvcd, "near");
            } else if (TextUtils.equals("nearnoaddress", type)) {
                getPresenter().getNearEventRecordResult(page + "", "10", lttd, lgtd,
                        rvcd, "nearnoaddress");
            } else {
                getPresenter().getEventRecordResult(page + "", "10",
                        etSearch.getText().toString(), "cleareventrecord");
            }
            SPUtil.putAndApply(context, "toRefreshEvent1", false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings, which sets the bound view fields to null.
        unbinder.unbind();
    }

    @Override
    public void DelResult(DelResult data) {
        loading.setVisibility(View.GONE);
        multiview.setState(MultiStateView.ContentState.CONTENT);

        if (data.status.equals("-1")) {
            DialogUtil.showExitDialog(context);
        } else {
            showToast(data.message);
            page = 1;
            isClearList = true;
            if (TextUtils.equals("near", type)) {
                getPresenter().getNearEventRecordResult(page + "", "10",
                        lttd, lgtd, rvcd, "near");
            } else if (TextUtils.equals("nearnoaddress", type)) {
                getPresenter().getNearEventRecordResult(page + "", "10",
                        lttd, lgtd, rvcd, "nearnoaddress");
            } else {
                getPresenter().getEventRecordResult(page + "", "10",
                        etSearch.getText().toString(), "cleareventrecord");
            }
        }
    }

    @Override
    public void ShxmResult(ShxmRecordBean data) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
