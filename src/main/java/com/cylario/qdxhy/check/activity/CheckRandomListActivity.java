/*
 * Shows a paged, pull-to-refresh list of random-check records near a location, with a city picker
 * and a statistics view made of two pager tabs. onCreate reads the saved region code and level,
 * hides the city and filter panels unless the level is "1", and starts location. The first
 * location event stores the coordinates and region code and sends the first list request. The
 * presenter answers through getResult, which sends a success to setData. The fields page,
 * isClearList and isHasData decide whether a response replaces the list or is appended to it. The
 * static fields dwxzqh, refresh and the two listeners are shared with any code that reads or sets
 * them.
 */
package com.cylario.qdxhy.check.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.GridView;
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
import com.android.mylibrary.utils.SPUtil;
import com.android.mylibrary.widget.MultiStateView;
import com.cylario.qdxhy.R;
import com.cylario.qdxhy.base.BasePresentActivity;
import com.cylario.qdxhy.bean.CommonBean;
import com.cylario.qdxhy.bean.locatePointBean;
import com.cylario.qdxhy.check.adapter.CheckMyRecordAdapter;
import com.cylario.qdxhy.check.adapter.CityAdapter;
import com.cylario.qdxhy.check.fragment.ClearHtkRiverListFragment;
import com.cylario.qdxhy.check.fragment.ClearHtkXzqhListFragment;
import com.cylario.qdxhy.check.i.ICheckMyRecordView;
import com.cylario.qdxhy.check.presenter.CheckMyRecordPresent;
import com.cylario.qdxhy.check.vo.CheckMyDetail;
import com.cylario.qdxhy.check.vo.CheckMyList;
import com.cylario.qdxhy.check.vo.SubmitResult;
import com.cylario.qdxhy.listener.ICitySelectListener;
import com.cylario.qdxhy.listener.IClearSelectListener;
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
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import nucleus.factory.RequiresPresenter;

/**
 * 随机抽查列表
 */
@RequiresPresenter(CheckMyRecordPresent.class)
public class CheckRandomListActivity extends BasePresentActivity<CheckMyRecordPresent>
        implements ICheckMyRecordView {
    private final static String TAG = CheckRandomListActivity.class.getName();
    @BindView(R.id.main)
    LinearLayout main;
    @BindView(R.id.xheader)
    XHeader xheader;
    @BindView(R.id.store_house_ptr_frame)
    PtrFrameLayout storeHousePtrFrame;
    @BindView(R.id.multiview)
    MultiStateView multiview;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    /**
     * Next page to request. It starts at 1 and is advanced only by setData, when a page returns 10
     * or more rows.
     */
    private int page = 1;
    /**
     * Gates the scroll-triggered load-more. setData clears it when a page comes back short or
     * empty, which marks the end of the list.
     */
    boolean isHasData = true;
    /**
     * Set true before any request whose result must replace the list rather than extend it.
     * setData clears myList once and then resets this flag.
     */
    boolean isClearList = false;
    private Unbinder unbinder;
    public Context context;
    private View footView;
    private RelativeLayout loading;
    private TextView more;
    private ProgressBar progressBar;
    /**
     * Rows of the latest page only. They are copied into myList, the accumulated list the adapter
     * shows.
     */
    private List<CheckMyList.RowsBean> list;
    private List<CheckMyList.RowsBean> myList;
    CheckMyRecordAdapter adapter;
    /**
     * Region code of the selected city, seeded from the "xzqh" preference. It marks the
     * highlighted city and is passed to the tab listeners.
     */
    String selxzqh = "";
    /**
     * Level value read from preferences. Only "1" keeps the city picker and filter section
     * visible.
     */
    String xzcj = "";
    String sfxh = "";
    String rvcd = "";
    @BindView(R.id.tv_wz)
    TextView tvWz;
    @BindView(R.id.lin_wz)
    LinearLayout linWz;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.lin_city)
    LinearLayout linCity;
    @BindView(R.id.gridview)
    GridView gridview;
    @BindView(R.id.lin_g)
    LinearLayout linG;
    @BindView(R.id.viewpagertab)
    SmartTabLayout viewpagertab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.lin_sx)
    LinearLayout linSx;
    @BindView(R.id.lin_ds)
    LinearLayout linDs;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    FragmentPagerItemAdapter fragmentPagerItemAdapter;
    FragmentPagerItems.Creator creator;
    ClearHtkXzqhListFragment xzqhFragment;
    ClearHtkRiverListFragment riverFragment;
    CityAdapter cityAdapter;

    /**
     * Handles the location bar, city panel, add button and OK button. The location bar either
     * retries location or opens the map picker, and the two dismiss targets share one fade-out
     * path.
     */
    @OnClick({R.id.lin_wz, R.id.lin_city, R.id.tv_add, R.id.tv_city, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lin_wz:
                // This text is set by onEventMainThread when a fix has no address. In that state
                // the tap restarts location instead of opening the picker.
                if (tvWz.getText().toString().contains("位置信息获取失败")) {
                    tvWz.setText("位置信息获取中...");
                    LocationService.startOutLocation(context);
                } else {
                    Intent intent = new Intent(context, MapPointSelectActivity.class);
                    intent.putExtra("clear", "clear");
                    intent.putExtra("checkType", "2");
                    // Request code 2 is the only one onActivityResult acts on.
                    startActivityForResult(intent, 2);
                }
                break;
            case R.id.lin_city:
            // Tapping the panel backdrop and pressing OK both close the city grid.
            case R.id.tv_ok:
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.alpha_scale_out);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // linCity is hidden only after the fade ends, so the grid's exit animation
                        // can play inside its visible container.
                        linCity.setVisibility(View.GONE);
                        linG.clearAnimation();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                linG.setAnimation(animation);
                linG.setVisibility(View.GONE);
                break;
            case R.id.tv_add:
                openActivity(CheckMyCcReportActivity.class, null);
                break;
            case R.id.tv_city:
                linCity.setVisibility(View.VISIBLE);
                linG.setVisibility(View.VISIBLE);
                linG.setAnimation(AnimationUtils.loadAnimation(context, R.anim.alpha_scale_in));
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_check_list);
        // Views must be bound before initView and initData touch them.
        unbinder = ButterKnife.bind(this);
        context = this;
        selxzqh = (String) SPUtil.get(context, "xzqh", "");
        xzcj = (String) SPUtil.get(context, "xzcj", "");
        // For any level other than "1", the city picker and filter section are removed from the
        // layout.
        if (!TextUtils.equals("1", xzcj)) {
            linCity.setVisibility(View.GONE);
            linSx.setVisibility(View.GONE);
        }
        //注册EventBus分发消息
        registerEventBus(this);
        initView();
        initData();
        // The first list request waits for the first location event, because it needs dwxzqh and
        // the coordinates that the event supplies.
        LocationService.startOutLocation(context);
    }

    private void initView() {
        xheader.setTitle("清违抽查");
        xheader.setLeftAsBack(R.drawable.nav_icon_back);
        setPtr();
        //设置顶part
        initSmartTab();
        // The footer carries both the loading spinner and the end-of-list text. It stays hidden
        // until load-more or setData shows it.
        footView = LayoutInflater.from(context).inflate(R.layout.footview_loadmore, null);
        listview.addFooterView(footView);
        loading = (RelativeLayout) footView.findViewById(R.id.loadmore_lay);
        more = (TextView) footView.findViewById(R.id.more);
        progressBar = (ProgressBar) footView.findViewById(R.id.progress_bar);
        loading.setVisibility(View.GONE);
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // getCount includes the footer. With 10 rows the count is 11, so load-more fires
                // when scrolling stops with position 10, the footer, in view.
                if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
                        && view.getLastVisiblePosition() == view.getCount() - 1) {
                    //加载更多
                    if (isHasData)
                        loadData();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {

            }
        });
    }

    /**
     * Builds the two-tab pager for the statistics view. Both tabs get the same empty Bundle.
     */
    private void initSmartTab() {
        creator = FragmentPagerItems.with(context);
        xzqhFragment = new ClearHtkXzqhListFragment();
        riverFragment = new ClearHtkRiverListFragment();
        Bundle bundle = new Bundle();
        xzqhFragment.setArguments(bundle);
        riverFragment.setArguments(bundle);
        creator.add("行政区划", xzqhFragment.getClass(), bundle);
        creator.add("河湖", riverFragment.getClass(), bundle);
        fragmentPagerItemAdapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), creator.create());
        viewpager.setAdapter(fragmentPagerItemAdapter);
        // With only two tabs, a limit of 2 keeps both pages created, so switching tabs does not
        // rebuild them.
        viewpager.setOffscreenPageLimit(2);
        viewpagertab.setViewPager(viewpager);

    }


    /**
     * Pull-to-refresh restarts from page 1 and replaces the list. The spinner is stopped in
     * dismissProgress through refreshComplete.
     */
    private void setPtr() {
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(context);
        storeHousePtrFrame.setHeaderView(header);
        storeHousePtrFrame.addPtrUIHandler(header);

        storeHousePtrFrame.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Restores the footer's loading look, because an earlier end-of-list result may
                // have hidden the progress bar and changed the text.
                progressBar.setVisibility(View.VISIBLE);
                more.setText("加载中...");
                loading.setVisibility(View.GONE);
                page = 1;
                isClearList = true;
                // Arguments are the type "2", the page number as text, the region code, longitude,
                // latitude and a tag. sel_logt and sel_latt stay null until a location event or
                // picker result sets them.
                getPresenter().getListResult("2", page + "", dwxzqh, sel_logt, sel_latt, "getListResult");
            }
        });
    }

    /**
     * setData has already advanced page, so this fetches the next page. isClearList is still false
     * here, so the new rows are appended.
     */
    private void loadData() {
        loading.setVisibility(View.VISIBLE);
        getPresenter().getListResult("2", page + "", dwxzqh, sel_logt, sel_latt, "getListResult");
    }

    /**
     * dwxzqh is static, so it is reset here before location fills it again. The adapter sends a
     * row tap to a detail screen chosen by type "1" to "5". Type "4" passes an empty checkType
     * while the others pass "2", and any other type is ignored.
     */
    private void initData() {
        dwxzqh = "";
        myList = new ArrayList<>();
        page = 1;
        isClearList = true;
        adapter = new CheckMyRecordAdapter(context, myList, new CheckMyRecordAdapter.OnTtemClickListener() {
            @Override
            public void onClick(String id, String type) {
                if (TextUtils.equals("1", type)) {
                    Intent intent = new Intent(context, CheckQwDetailActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("type", type);
                    intent.putExtra("checkType", "2");
                    startActivity(intent);
                } else if (TextUtils.equals("2", type)) {
                    Intent intent = new Intent(context, CheckAfDetailActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("type", type);
                    intent.putExtra("checkType", "2");
                    startActivity(intent);
                } else if (TextUtils.equals("3", type)) {
                    Intent intent = new Intent(context, CheckYgDetailActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("type", type);
                    intent.putExtra("checkType", "2");
                    startActivity(intent);
                } else if (TextUtils.equals("4", type)) {
                    Intent intent = new Intent(context, CheckHfDetailActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("type", type);
                    intent.putExtra("checkType", "");
                    startActivity(intent);
                } else if (TextUtils.equals("5", type)) {
                    Intent intent = new Intent(context, CheckXzDetailActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("type", type);
                    intent.putExtra("checkType", "2");
                    startActivity(intent);
                }
            }
        }, new CheckMyRecordAdapter.OnDhClickListener() {
            @Override
            public void onClick(String lgtd, String lttd, String endstr) {
                // The adapter supplies longitude first, while showAction takes latitude first, so
                // the arguments are swapped here.
                showAction(lttd, lgtd, endstr);
            }

        }, new CheckMyRecordAdapter.OnDelClickListener() {
            @Override
            public void onClick(String sid) {
            }
        });
        listview.setAdapter(adapter);
        // Selecting a city stores its code and marks only entries whose name equals the tapped
        // title. It then closes the panel the same way as OK and passes the code to whichever tab
        // listeners are registered.
        cityAdapter = new CityAdapter(context, listcity, new ICitySelectListener() {
            @Override
            public void selectCity(String title, String id) {
                selxzqh = id;
                for (int i = 0; i < listcity.size(); i++) {
                    if (TextUtils.equals(title, listcity.get(i).name)) {
                        // Matching is by name, so two cities with the same name would both be
                        // marked selected.
                        listcity.get(i).isSelect = "1";
                    } else {
                        listcity.get(i).isSelect = "0";
                    }
                }
                cityAdapter.setList(listcity);
                tvCity.setText(title);
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.alpha_scale_out);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        linCity.setVisibility(View.GONE);
                        linG.clearAnimation();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                linG.setAnimation(animation);
                linG.setVisibility(View.GONE);
                if (xzqhListener != null) {
                    xzqhListener.selectType(selxzqh);
                }
                if (riverListener != null) {
                    riverListener.selectType(selxzqh);
                }
            }
        });
        gridview.setAdapter(cityAdapter);
        // The city grid starts empty. getDel replaces listcity when a SubmitResult with status "1"
        // arrives.
        getPresenter().CityResult("CityResult");
    }

    @Override
    public void showProgress() {
        DialogUtil.showProcessDialog(context);
    }

    @Override
    public void dismissProgress() {
        DialogUtil.hideDialog();
        // Every response path calls dismissProgress, whether it follows a pull, a load-more or a
        // retry, so the pull-to-refresh spinner is always stopped here.
        storeHousePtrFrame.refreshComplete();
    }

    /**
     * On status "1" this replaces the city list and marks the entry whose xzqh equals selxzqh,
     * also showing its name. Unlike selectCity, it matches by code, not by name.
     */
    @Override
    public void getDel(SubmitResult result) {
        if (TextUtils.equals("1", result.status)) {
            listcity = result.list;
            for (int i = 0; i < listcity.size(); i++) {
                if (TextUtils.equals(selxzqh, listcity.get(i).xzqh)) {
                    listcity.get(i).isSelect = "1";
                    tvCity.setText(listcity.get(i).name);
                } else {
                    listcity.get(i).isSelect = "0";
                }
            }
            cityAdapter.setList(listcity);
        }
    }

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
     * Shared by cityAdapter and getDel. getDel swaps in a new list and then calls setList so the
     * adapter uses it.
     */
    List<SubmitResult.ListBean> listcity = new ArrayList<>();

    @Override
    public void getResult(CheckMyList result) {
        dismissProgress();
        loading.setVisibility(View.GONE);
        multiview.setState(MultiStateView.ContentState.CONTENT);
        if (result.status.equals("-1")) {
            DialogUtil.showExitDialog(context);
        } else if (result.status.equals("0")) {
            tryAgain(result.message);
        } else {
            setData(result);
        }
    }

    /**
     * Switches to the error state with a tap-to-retry action. The retry reloads page 1 and
     * replaces the list.
     */
    private void tryAgain(String msg) {
        multiview.setState(MultiStateView.ContentState.ERROR_GENERAL);
        multiview.setCustomErrorString(msg);
        multiview.setOnTapToRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiview.setState(MultiStateView.ContentState.CONTENT);
                showProgress();
                page = 1;
                isClearList = true;
                getPresenter().getListResult("2", page + "", dwxzqh, sel_logt, sel_latt, "getListResult");
            }
        });
    }

    /**
     * Worked cases. A page of 10 or more rows keeps isHasData true and advances page. A page of 7
     * rows ends paging and shows the end text. An empty first page shows the error state without a
     * retry button. An empty later page shows a toast and the end text.
     */
    private void setData(CheckMyList result) {
        if (isClearList) {
            isClearList = false;
            myList.clear();
        }
        list = result.rows;
        // A page with fewer than 10 rows is taken as the last page, so page is not advanced.
        if (list.size() < 10 && list.size() > 0) {
            isHasData = false;
            loading.setVisibility(View.VISIBLE);
            more.setText("没有更多内容了...");
            progressBar.setVisibility(View.GONE);
        } else {
            if (list.size() == 0 && myList.size() == 0) {
                isHasData = false;
                multiview.setState(MultiStateView.ContentState.ERROR_GENERAL);
                multiview.setCustomReTryVisible(View.INVISIBLE);
                multiview.setCustomErrorString(result.message);
            } else if (list.size() == 0 && myList.size() > 0) {
                isHasData = false;
                showToast("没有更多数据了");
                loading.setVisibility(View.VISIBLE);
                more.setText("没有更多内容了...");
                progressBar.setVisibility(View.GONE);
            } else {
                isHasData = true;
                page += 1;
            }
        }

        // Rows are appended in every case. For an empty page this adds nothing, but the adapter is
        // still refreshed.
        for (int i = 0; i < list.size(); i++) {
            myList.add(list.get(i));
        }
        adapter.setList(myList);
    }

    /**
     * A request failure shows a notice dialog and leaves the list in the retry state. The footer
     * spinner is hidden so it does not keep spinning.
     */
    @Override
    public void showError(String msg) {
        dismissProgress();
        DialogUtil.showNoticeDialog(context, "出错了", msg, null);
        storeHousePtrFrame.refreshComplete();
        loading.setVisibility(View.GONE);
        tryAgain(msg);
    }

    /**
     * Any code can set this flag. The next onResume then reloads from page 1 and clears the flag,
     * so the reload happens once per setting.
     */
    public static boolean refresh;

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (refresh) {
            page = 1;
            isClearList = true;
            showProgress();
            getPresenter().getListResult("2", page + "", dwxzqh, sel_logt, sel_latt, "getListResult");
            refresh = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        //解除注册
        cancelEventBus(this);
    }

    /**
     * The start_ fields hold the first location fix and are the navigation origin. The sel_ fields
     * hold the location used for queries, which the map picker may replace. isfirst makes the
     * header button install and the first load happen once.
     */
    private String start_address = "";
    public static String dwxzqh = "";
    private double start_logt;
    private double start_latt;
    private String sel_logt;
    private String sel_latt;
    private String sel_address = "";
    boolean isfirst = true;

    /**
     * Only the first locatePointBean with a non-empty address is used. Once start_address is set,
     * later events return at once. eY feeds longitude and eX feeds latitude.
     */
    public void onEventMainThread(CommonBean msg) {
        if (msg instanceof locatePointBean) {
            //首次定位成功
            if (!TextUtils.isEmpty(start_address)) {
                return;
            }
            locatePointBean bean = (locatePointBean) msg;
            start_logt = Double.valueOf(StringUtil.setNulltoIntstr(bean.eY));
            start_latt = Double.valueOf(StringUtil.setNulltoIntstr(bean.eX));
            start_address = bean.address;
            dwxzqh = bean.adcode;
            sel_address = start_address;
            sel_logt = start_logt + "";
            sel_latt = start_latt + "";
            tvWz.setText("当前位置：\n" + start_address);
            // Location stops after any event. If the address came back empty, start_address stays
            // empty, so a retry from the location bar is processed again.
            LocationService.stopOutLocation(context);
            if (TextUtils.isEmpty(start_address)) {
                tvWz.setText("位置信息获取失败，点击重新获取");
            } else {
                if (isfirst) {
                    // The right header text doubles as the view state. "统计查询" switches to the
                    // statistics panel, and any other text switches back to the list.
                    xheader.setRightText("统计查询", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (TextUtils.equals("统计查询", xheader.getRightText())) {
                                linWz.setVisibility(View.GONE);
                                multiview.setVisibility(View.GONE);
                                linDs.setVisibility(View.VISIBLE);
                                linDs.setAnimation(AnimationUtils.makeInAnimation(context, true));
                                xheader.setRightText("附近问题");
                            } else {
                                linWz.setVisibility(View.VISIBLE);
                                multiview.setVisibility(View.VISIBLE);
                                linDs.setVisibility(View.GONE);
                                linWz.setAnimation(AnimationUtils.makeInAnimation(context, false));
                                multiview.setAnimation(AnimationUtils.makeInAnimation(context, false));
                                xheader.setRightText("统计查询");
                            }
                        }
                    });
                    showProgress();
                    // First list request, sent only after the first usable location fix.
                    getPresenter().getListResult("2", page + "", dwxzqh, sel_logt, sel_latt, "getListResult");
                    isfirst = false;
                }
            }
        }
    }

    /**
     * Held in static fields, so a registration through these setters is shared by every instance
     * of this activity.
     */
    static IClearSelectListener xzqhListener;
    static IClearSelectListener riverListener;

    public static void setXzqhListener(IClearSelectListener listener) {
        xzqhListener = listener;
    }

    public static void setRiverListener(IClearSelectListener listener) {
        riverListener = listener;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2 && data != null) {
            sel_address = data.getStringExtra("addr");
            sel_logt = data.getStringExtra("log");
            sel_latt = data.getStringExtra("lat");
            dwxzqh = data.getStringExtra("code");
            // An empty address from the picker keeps the previous location text on screen.
            if (!TextUtils.isEmpty(sel_address)) {
                tvWz.setText(sel_address);
            }
            showProgress();
            page = 1;
            isClearList = true;
            getPresenter().getListResult("2", page + "", dwxzqh, sel_logt, sel_latt, "getListResult");
        }
    }

    /**
     * 导航方式选择：高德地图导航或应用内导航
     */
    private void showAction(final String lttd, final String lgtd, final String endstr) {
        // The theme is applied before the ActionSheet is created so that the sheet uses this
        // style.
        setTheme(R.style.ActionSheetStyleIOS7);
        ActionSheet menuView = new ActionSheet(this);
        menuView.setCancelButtonTitle("取消");// before add items
        menuView.addItems("高德地图导航", "应用内导航");
        menuView.setCancelableOnTouchMenuOutside(true);
        menuView.showMenu();
        menuView.setItemClickListener(new ActionSheet.MenuItemClickListener() {
            @Override
            public void onItemClick(int itemPosition) {
                switch (itemPosition) {
                    case 0:
                        // Gaode navigation runs only when the map app is installed. Otherwise a
                        // toast is shown and nothing is launched.
                        if (MapUtil.isGdMapInstalled()) {
                            LogUtil.printE("DDD", start_latt + "?" + start_logt);
                            MapUtil.openGaoDeNavi(context, start_latt, start_logt,
                                    start_address,
                                    Double.valueOf(lttd),
                                    Double.valueOf(lgtd),
                                    endstr);
                        } else {
                            Toast.makeText(context, "尚未安装高德地图", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 1:
                        Intent intent = new Intent(context, RouteNaviActivity.class);
                        // In-app navigation passes the first fix as the start point and the row's
                        // coordinates as the end point.
                        intent.putExtra("start", new NaviLatLng(start_latt, start_logt));
                        intent.putExtra("end", new NaviLatLng(Double.valueOf(lttd), Double.valueOf(lgtd)));
                        startActivity(intent);
                        break;
                    default:
                        break;
                }

            }
        });
    }


}
