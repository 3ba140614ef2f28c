/*
 * Shows a paged list of records fetched through ClearEventRecordPresent, in one of three modes
 * picked by the "type" argument: "near" and "nearnoaddress" query by the lttd, lgtd and rvcd
 * arguments, and any other value queries by the search box text. Each reload path sets page to 1
 * and isClearList to true before calling the presenter. ShxmResult then passes the reply to
 * setData, which empties myList only when that flag is set, appends the new rows and decides
 * whether scrolling to the footer may request another page. A delete goes through a confirm dialog
 * to delShxmEventRecordResult, and a successful DelResult reloads from page 1, as does a
 * preference flag read in onResume.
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
import com.cylario.qdxhy.works.activity.ClearHfEventDetailActivity;
import com.cylario.qdxhy.works.activity.EventRecordListActivity;
import com.cylario.qdxhy.works.adapter.ClearHfEventRecordAdapter;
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

@RequiresPresenter(ClearEventRecordPresent.class)
public class ClearHfViolationListFragment extends BasePresentFragment<ClearEventRecordPresent> implements IClearEventRecordView {
    private static final String TAG = EventRecordListActivity.class.getName();
    public Context context;
    /**
     * Next page number to request, starting at 1; only setData advances it, and only after a full
     * page.
     */
    private int page = 1;
    /**
     * Gates the scroll listener's loadData; setData sets it false once the end of the list is
     * reached.
     */
    boolean isHasData = true;
    private View footView;
    private RelativeLayout loading;
    private ProgressBar progressBar;
    private TextView more;
    /**
     * Accumulated rows shared with the adapter; list below holds only the rows of the latest
     * reply.
     */
    private List<ShxmRecordBean.ListBean> myList;
    private List<ShxmRecordBean.ListBean> list;
    /**
     * Set by every reload so the next setData empties myList first; setData clears it after one
     * use so later pages append.
     */
    boolean isClearList = false;
    /**
     * Only read in onResume, where a true value skips the preference-triggered reload.
     */
    boolean isRefreshPage = false;
    @BindView(R.id.store_house_ptr_frame)
    PtrFrameLayout storeHousePtrFrame;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.multiview)
    MultiStateView multiview;
    @BindView(R.id.main)
    LinearLayout main;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.lin_search)
    LinearLayout linSearch;
    String type = "0";
    ClearHfEventRecordAdapter adapter;
    private Unbinder unbinder;
    /**
     * Replaced from the arguments in initView and passed unchanged to the near queries.
     */
    private String lttd = "", lgtd = "", rvcd = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_event_list, container, false);
        // Binding must happen before initView, which touches the bound views; the Unbinder is kept
        // for onDestroy.
        unbinder = ButterKnife.bind(this, view);
        context = getActivity();
        // initView must run first because it reads type from the arguments, and initData's request
        // branches depend on it.
        initView();
        initData();
        return view;
    }

    private void initView() {
        // The fragment expects arguments carrying type, lttd, lgtd and rvcd.
        Bundle bundle = getArguments();
        type = bundle.getString("type");
        lttd = bundle.getString("lttd");
        lgtd = bundle.getString("lgtd");
        rvcd = bundle.getString("rvcd");
        setPtr();
        footView = LayoutInflater.from(context).inflate(R.layout.footview_loadmore, null);
        // The footer is added here, before initData calls setAdapter; on older Android versions
        // ListView accepts footers only before an adapter is set.
        listview.addFooterView(footView);
        loading = (RelativeLayout) footView.findViewById(R.id.loadmore_lay);
        more = (TextView) footView.findViewById(R.id.more);
        progressBar = (ProgressBar) footView.findViewById(R.id.progress_bar);
        // Kept hidden until a page load starts or setData shows the end-of-list text.
        loading.setVisibility(View.GONE);
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // getCount includes the footer, so this fires only when scrolling stops with the
                // footer on screen; isHasData stops requests once the end is reached.
                if (scrollState == SCROLL_STATE_IDLE && (view.getLastVisiblePosition() == (view.getCount() - 1)) && isHasData) {
                    loadData();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // The search row is hidden in both near modes, where the query uses location arguments
        // instead of the text.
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
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacting only to ACTION_DOWN makes one key press send one request; returning
                // false leaves the key to the EditText's normal handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    showProgress();
                    progressBar.setVisibility(View.VISIBLE);
                    more.setText("加载中...");
                    loading.setVisibility(View.GONE);
                    page = 1;
                    isClearList = true;
                    if (TextUtils.equals("near", type)) {
                        getPresenter().ShxmNearEventRecordResult(page + "", "10", lttd, lgtd, rvcd, "near");
                    } else if (TextUtils.equals("nearnoaddress", type)) {
                        getPresenter().ShxmNearEventRecordResult(page + "", "10", lttd, lgtd, rvcd, "nearnoaddress");
                    } else {
                        getPresenter().ShxmEventRecordResult(page + "", "10", etSearch.getText().toString(), "cleareventrecord");
                    }
                }
                return false;
            }
        });
    }

    /**
     * The classic header is both the header view and a UI handler, so it follows the pull state;
     * dismissProgress ends the refresh when a reply arrives.
     */
    private void setPtr() {
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(context);
        storeHousePtrFrame.setHeaderView(header);
        storeHousePtrFrame.addPtrUIHandler(header);
        storeHousePtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resets the footer to its loading look but hidden, undoing any end-of-list text
                // from an earlier load.
                progressBar.setVisibility(View.VISIBLE);
                more.setText("加载中...");
                loading.setVisibility(View.GONE);
                page = 1;
                isClearList = true;
                if (TextUtils.equals("near", type)) {
                    getPresenter().ShxmNearEventRecordResult(page + "", "10", lttd, lgtd, rvcd, "near");
                } else if (TextUtils.equals("nearnoaddress", type)) {
                    getPresenter().ShxmNearEventRecordResult(page + "", "10", lttd, lgtd, rvcd, "nearnoaddress");
                } else {
                    getPresenter().ShxmEventRecordResult(page + "", "10", etSearch.getText().toString(), "cleareventrecord");
                }
            }
        });
    }

    /**
     * Requests the current page without resetting; isClearList stays false, so setData appends the
     * rows, and page was already advanced by the previous full page.
     */
    private void loadData() {
        loading.setVisibility(View.VISIBLE);
        if (TextUtils.equals("near", type)) {
            getPresenter().ShxmNearEventRecordResult(page + "", "10", lttd, lgtd, rvcd, "near");
        } else if (TextUtils.equals("nearnoaddress", type)) {
            getPresenter().ShxmNearEventRecordResult(page + "", "10", lttd, lgtd, rvcd, "nearnoaddress");
        } else {
            getPresenter().ShxmEventRecordResult(page + "", "10", etSearch.getText().toString(), "cleareventrecord");
        }
    }

    private void initData() {
        // Created before the adapter so the adapter and setData work on the same list instance.
        myList = new ArrayList<>();
        page = 1;
        isClearList = true;
        showProgress();
        if (TextUtils.equals("near", type)) {
            getPresenter().ShxmNearEventRecordResult(page + "", "10", lttd, lgtd, rvcd, "near");
        } else if (TextUtils.equals("nearnoaddress", type)) {
            getPresenter().ShxmNearEventRecordResult(page + "", "10", lttd, lgtd, rvcd, "nearnoaddress");
        } else {
            getPresenter().ShxmEventRecordResult(page + "", "10", etSearch.getText().toString(), "cleareventrecord");
        }
        adapter = new ClearHfEventRecordAdapter(context, type, myList, new ClearHfEventRecordAdapter.DelListener() {
            @Override
            public void del(final String id) {
                DialogUtil.showSelectDialog(context, "提示", "确定删除本次填报记录？", new ITipDialogListener() {
                    @Override
                    public void confirm(View view) {
                        // The delete is posted 200 ms after confirm on a Handler bound to the
                        // calling thread's looper.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showProgress();
                                getPresenter().delShxmEventRecordResult(id, "del");
                            }
                        }, 200);
                    }

                    @Override
                    public void cancle(View view) {
                    }
                });
            }
        }, new ClearHfEventRecordAdapter.OnTtemClickListener() {
            @Override
            public void onClick(String id) {
                Intent intent = new Intent(context, ClearHfEventDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                // Near modes also pass type "1" to the detail screen; other modes pass only the
                // id.
                if (TextUtils.equals("near", type) || TextUtils.equals("nearnoaddress", type)) {
                    bundle.putString("type", "1");
                }
                intent.putExtras(bundle);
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
        // Ending pull-to-refresh here means every reply path that dismisses progress also stops
        // the refresh header.
        storeHousePtrFrame.refreshComplete();
    }

    private void tryAgain(String errorMessage) {
        // Shows the error state with the message; tapping retry restores the content view and
        // reloads from page 1.
        multiview.setState(MultiStateView.ContentState.ERROR_GENERAL);
        multiview.setCustomErrorString(errorMessage);
        multiview.setOnTapToRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiview.setState(MultiStateView.ContentState.CONTENT);
                showProgress();
                page = 1;
                isClearList = true;
                if (TextUtils.equals("near", type)) {
                    getPresenter().ShxmNearEventRecordResult(page + "", "10", lttd, lgtd, rvcd, "near");
                } else if (TextUtils.equals("nearnoaddress", type)) {
                    getPresenter().ShxmNearEventRecordResult(page + "", "10", lttd, lgtd, rvcd, "nearnoaddress");
                } else {
                    getPresenter().ShxmEventRecordResult(page + "", "10", etSearch.getText().toString(), "cleareventrecord");
                }
            }
        });
    }

    private void setData(ShxmRecordBean bean) {
        // The flag is consumed once, so only the first reply after a reload replaces the list.
        if (isClearList) {
            isClearList = false;
            myList.clear();
        }
        list = bean.list;
        // Branch order matters: an empty first reply shows the empty state; then 1 to 9 rows, type
        // "1", or any type containing "near" all end the list, since && binds tighter than ||; an
        // empty later page ends it with a toast; otherwise page advances. Example: page 1 returns
        // 10 rows, page becomes 2; page 2 returns 4 rows, isHasData turns false, and 14 rows are
        // shown.
        if (list.size() == 0 && myList.size() == 0) {
            isHasData = false;
            multiview.setState(MultiStateView.ContentState.ERROR_GENERAL);
            multiview.setCustomReTryVisible(View.INVISIBLE);
            multiview.setCustomErrorString("暂无填报信息");
        } else if (list.size() < 10 && list.size() > 0 || TextUtils.equals("1", type) || type.contains("near")) {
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
            // Only a full page of a paged list advances page: after page 1 returns 10 rows, page
            // becomes 2 and the next scroll requests "2".
            isHasData = true;
            page++;
        }
        // Appending after the branch lets the checks above see myList as it was before this page.
        for (int i = 0; i < list.size(); i++) {
            myList.add(list.get(i));
        }
        // The same myList instance is handed over each time, now holding the old rows plus this
        // page.
        adapter.setList(myList);
    }

    @Override
    public void showError(String errorMessage) {
        dismissProgress();
        DialogUtil.showNoticeDialog(context, "出错了", errorMessage, null);
        storeHousePtrFrame.refreshComplete();
        loading.setVisibility(View.GONE);
        // After the dialog the list switches to the retry error view with the same message.
        tryAgain(errorMessage);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The stored value is cast to boolean with false as the default; a true flag triggers one
        // page-1 reload.
        if (!isRefreshPage && ((boolean) SPUtil.get(context.getApplicationContext(), "toRefreshEvent1", false))) {
            page = 1;
            isClearList = true;
            showProgress();
            if (TextUtils.equals("near", type)) {
                getPresenter().ShxmNearEventRecordResult(page + "", "10", lttd, lgtd, rvcd, "near");
            } else if (TextUtils.equals("nearnoaddress", type)) {
                getPresenter().ShxmNearEventRecordResult(page + "", "10", lttd, lgtd, rvcd, "nearnoaddress");
            } else {
                getPresenter().ShxmEventRecordResult(page + "", "10", etSearch.getText().toString(), "cleareventrecord");
            }
            // Clearing the flag after the request makes the reload happen once per time the flag
            // is set.
            SPUtil.putAndApply(context, "toRefreshEvent1", false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the views bound in onCreateView; a second unbind would throw
        // IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void DelResult(DelResult bean) {
        loading.setVisibility(View.GONE);
        multiview.setState(MultiStateView.ContentState.CONTENT);
        // Status "-1" shows the exit dialog instead of reloading. The progress shown for the
        // delete is not dismissed here; on success it stays up until the reload's ShxmResult or
        // showError dismisses it.
        if (bean.status.equals("-1")) {
            DialogUtil.showExitDialog(context);
        } else {
            showToast(bean.message);
            page = 1;
            isClearList = true;
            if (TextUtils.equals("near", type)) {
                getPresenter().ShxmNearEventRecordResult(page + "", "10", lttd, lgtd, rvcd, "near");
            } else if (TextUtils.equals("nearnoaddress", type)) {
                getPresenter().ShxmNearEventRecordResult(page + "", "10", lttd, lgtd, rvcd, "nearnoaddress");
            } else {
                getPresenter().ShxmEventRecordResult(page + "", "10", etSearch.getText().toString(), "cleareventrecord");
            }
        }
    }

    @Override
    public void ShxmResult(ShxmRecordBean bean) {
        dismissProgress();
        loading.setVisibility(View.GONE);
        multiview.setState(MultiStateView.ContentState.CONTENT);
        // Status "-1" shows the exit dialog, "0" shows the retry error view with the server
        // message, and any other status is treated as data.
        if (bean.status.equals("-1")) {
            DialogUtil.showExitDialog(context);
        } else if (bean.status.equals("0")) {
            tryAgain(bean.message);
        } else {
            setData(bean);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void getResult(ClearRecordBean bean) {

    }
}
