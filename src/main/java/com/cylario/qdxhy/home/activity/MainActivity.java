/*
 * Drives the home screen. It sizes a news banner, shows or hides the entry buttons according to
 * flags saved in SPUtil, and asks MyriverPresent for news, the inspection reminder, the periodic
 * task, the river-reach list and the survey data. The later requests are staggered on main-thread
 * handlers. Results come back through the IMyriverView callbacks below; most of them close the
 * progress dialog, open the exit dialog on status "-1", and otherwise update the views or static
 * flags in Const. Tapping a reach opens the inspection screen only once Const.REQUEST_TASK is
 * true, so the task is fetched first when it is not yet loaded. onResume reloads the list after
 * the first visit, starts the upload service when unsent points exist, and recounts offline
 * records.
 */
package com.cylario.qdxhy.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.mylibrary.utils.SPUtil;
import com.android.mylibrary.utils.ScreenUtils;
import com.android.mylibrary.widget.MultiStateView;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.cylario.qdxhy.Const;
import com.cylario.qdxhy.MyApplication;
import com.cylario.qdxhy.R;
import com.cylario.qdxhy.base.BasePresentActivity;
import com.cylario.qdxhy.bean.CommonBean;
import com.cylario.qdxhy.bean.MsgCountbean;
import com.cylario.qdxhy.bean.ServiceReportbean;
import com.cylario.qdxhy.check.activity.CheckMyListActivity;
import com.cylario.qdxhy.check.activity.CheckMyListHisActivity;
import com.cylario.qdxhy.check.activity.CheckRandomListActivity;
import com.cylario.qdxhy.check.activity.CheckRandomListHisActivity;
import com.cylario.qdxhy.check.activity.CheckYsListActivity;
import com.cylario.qdxhy.check.activity.CheckYsListHisActivity;
import com.cylario.qdxhy.home.adapter.HomeBannerAdapter;
import com.cylario.qdxhy.home.adapter.RiverListAdapter;
import com.cylario.qdxhy.home.i.IMyriverView;
import com.cylario.qdxhy.home.presenter.MyriverPresent;
import com.cylario.qdxhy.home.vo.BannerResult;
import com.cylario.qdxhy.home.vo.CalluserinfoBean;
import com.cylario.qdxhy.home.vo.NewsListBean;
import com.cylario.qdxhy.home.vo.RiverBean;
import com.cylario.qdxhy.home.vo.SurveyResult;
import com.cylario.qdxhy.home.vo.TaskResult;
import com.cylario.qdxhy.my.activity.MessageDetailActivity;
import com.cylario.qdxhy.my.activity.SetActivity;
import com.cylario.qdxhy.network.ApiService;
import com.cylario.qdxhy.service.UploadService;
import com.cylario.qdxhy.util.DialogUtil;
import com.cylario.qdxhy.util.NetStateUtil;
import com.cylario.qdxhy.util.UIUtils;
import com.cylario.qdxhy.widget.MyListView;
import com.cylario.qdxhy.widget.PtrHTFrameLayout;
import com.cylario.qdxhy.works.activity.ClearViolationListSumVpActivity;
import com.cylario.qdxhy.works.activity.ClearViolationListVpActivity;
import com.cylario.qdxhy.works.activity.ClearViolationReportActivity;
import com.cylario.qdxhy.works.activity.ClearYsListActivity;
import com.cylario.qdxhy.works.activity.ClearYsReportActivity;
import com.cylario.qdxhy.works.activity.EventRecordListActivity;
import com.cylario.qdxhy.works.activity.PublicSignListActivity;
import com.cylario.qdxhy.works.activity.PublicSignReportActivity;
import com.cylario.qdxhy.works.activity.RiverwayHisListActivity;
import com.cylario.qdxhy.works.activity.RiverwayInspectionActivity;
import com.cylario.qdxhy.works.activity.RiverwayProspectActivity;
import com.cylario.qdxhy.works.activity.RiverwayReportActivity;
import com.cylario.qdxhy.works.vo.StatusXhRes;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(MyriverPresent.class)
public class MainActivity extends BasePresentActivity<MyriverPresent> implements IMyriverView {
    @BindView(R.id.banner_home)
    ConvenientBanner bannerHome;
    @BindView(R.id.tip_num)
    TextView tipNum;
    @BindView(R.id.listview)
    MyListView listview;
    @BindView(R.id.multiview)
    MultiStateView multiview;
    @BindView(R.id.tv_set)
    TextView tvSet;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.textView2)
    TextView textView2;
    @BindView(R.id.lay_sbsj)
    LinearLayout laySbsj;
    @BindView(R.id.lay_sjjl)
    LinearLayout laySjjl;
    @BindView(R.id.lay_tbls)
    LinearLayout layTbls;
    @BindView(R.id.tvqwqzhtk)
    TextView tvqwqzhtk;
    @BindView(R.id.lin_tab)
    LinearLayout linTab;
    @BindView(R.id.store_house_ptr_frame)
    PtrHTFrameLayout storeHousePtrFrame;
    @BindView(R.id.lin_tab_title)
    LinearLayout linTabTitle;
    @BindView(R.id.lin_river_tab)
    LinearLayout linRiverTab;
    @BindView(R.id.lay_xhjl)
    LinearLayout layXhjl;
    @BindView(R.id.lin_cc)
    LinearLayout linCc;
    @BindView(R.id.lay_qwcc)
    LinearLayout layQwcc;
    @BindView(R.id.view_cc1)
    View viewCc1;
    @BindView(R.id.view_cc2)
    View viewCc2;
    @BindView(R.id.lay_qwcc_his)
    LinearLayout layQwccHis;
    @BindView(R.id.lin_zc)
    LinearLayout linZc;
    @BindView(R.id.lay_qwzc)
    LinearLayout layQwzc;
    @BindView(R.id.view_zc1)
    View viewZc1;
    @BindView(R.id.view_zc2)
    View viewZc2;
    @BindView(R.id.lay_qwzc_his)
    LinearLayout layQwzcHis;
    @BindView(R.id.lin_qwzz)
    LinearLayout linQwzz;
    @BindView(R.id.lay_qwck)
    LinearLayout layQwck;
    @BindView(R.id.lin_qwzzb)
    LinearLayout linQwzzb;
    @BindView(R.id.lin_qwzc)
    LinearLayout linQwzc;
    @BindView(R.id.lay_qwtb)
    LinearLayout layQwtb;
    @BindView(R.id.lin_qwzcb)
    LinearLayout linQwzcb;
    @BindView(R.id.lin_ban)
    LinearLayout linBan;
    /**
     * Time of the last back press that showed the exit hint. Starting at 0 means the first press
     * always shows the hint instead of closing the screen.
     */
    private long lastBackTime = 0L;
    private long currentBackTime = 0L;
    RiverListAdapter adapter;
    /**
     * Holds the rows of the last successful list response; each response replaces it rather than
     * appending to it.
     */
    private List<RiverBean.RowsBean> mlist;
    private Unbinder unbinder;
    @BindView(R.id.tip_offine_num)
    TextView tipOffineNum;
    @BindView(R.id.fra_offine)
    FrameLayout fraOffine;
    /**
     * Lets onResume skip its reload right after onCreate, because initData already schedules the
     * first list load.
     */
    private boolean isFirstLoad = true;//首次不刷新
    /**
     * Read once, when the activity object is constructed. A user id saved after that point is not
     * seen by checkUploadPoint or requestOfflineData in this instance.
     */
    private String userid = (String) SPUtil.get(MyApplication.get(), "userid", "");
    private Context context;
    @BindView(R.id.lin_qwys)
    LinearLayout linQwys;
    @BindView(R.id.lin_qspb)
    LinearLayout linQspb;
    @BindView(R.id.lin_qsp)
    LinearLayout linQsp;
    @BindView(R.id.lin_qwysb)
    LinearLayout linQwysb;
    @BindView(R.id.lay_qwys)
    LinearLayout layQwys;
    @BindView(R.id.lay_ys)
    LinearLayout layYs;
    @BindView(R.id.lay_ysls)
    LinearLayout layYsls;
    @BindView(R.id.lay_ys_his)
    LinearLayout layYsHis;
    @BindView(R.id.lay_gsptb)
    LinearLayout layGsptb;
    @BindView(R.id.lay_gspls)
    LinearLayout layGspls;
    @BindView(R.id.lay_kc)
    LinearLayout layKc;
    //河道标识相关
    private String rvnm = "";
    /**
     * Together with rvnm, these fields keep the reach tapped in the list. getTaskClick runs after
     * the asynchronous task request and reads them to open the inspection screen for that same
     * reach.
     */
    private String rvcd = "";
    private String hdmc = "";
    private String hdbm = "";
    private String length = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_xhy);
        // Binding has to happen before initView and initData, because both of them touch the bound
        // views straight away.
        unbinder = ButterKnife.bind(this);
        context = this;
        initView(); //初始化控件
        initData(); //初始化数据
        // Pairs with cancelEventBus in onDestroy; while registered, posted events reach
        // onEventMainThread.
        registerEventBus(context);
    }

    private void initTopImage() {
        // The banner spans the screen minus 32dp and is half as tall as it is wide. For example, a
        // 1080px screen at density 3 loses 96px, giving 984 by 492.
        int screenWidth = ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 32);
        bannerHome.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, screenWidth * 1 / 2));
    }

    private void initView() {
        initTopImage();
        String qwFlag = (String) SPUtil.get(context, "qwflag", "");//清污平台模块标识
        String ISBTN = (String) SPUtil.get(context, "ISBTN", "");
        String qsluser= (String) SPUtil.get(context, "qsluser", "");
        String xzcj= (String) SPUtil.get(context, "xzcj", "");
        if (TextUtils.equals(qwFlag, "0")) {
            linQwzzb.setVisibility(View.GONE);
        } else {
            linQwysb.setVisibility(View.VISIBLE);
        }
        linQwzzb.setVisibility(View.GONE);
        linQwysb.setVisibility(View.GONE);

        // ISBTN "0" hides linQwzcb; "1" hides linCc and its two dividers. "2" hides linZc and its
        // dividers when xzcj is "1", and shows linZc otherwise. Any other value leaves these rows
        // as the layout defines them.
        if (TextUtils.equals("0",ISBTN )){//根据这个字段 判断巡查 考察等按钮的显示
            linQwzcb.setVisibility(View.GONE);
        }
        if (TextUtils.equals("1",ISBTN )){
            linCc.setVisibility(View.GONE);
            viewCc1.setVisibility(View.GONE);
            viewCc2.setVisibility(View.GONE);
        }
        if (TextUtils.equals("2",ISBTN )){
            if(TextUtils.equals("1",xzcj)){
                linZc.setVisibility(View.GONE);
                viewZc1.setVisibility(View.GONE);
                viewZc2.setVisibility(View.GONE);
            }else{
                linZc.setVisibility(View.VISIBLE);
            }
        }

        // For qsluser "50" the river tabs and list are hidden and the title changes. Every other
        // user has linBan hidden instead, so the two groups never show together.
        if (TextUtils.equals("50", qsluser)){//该类用户只显示清违整治
            title.setText("清违整治");
            linTabTitle.setVisibility(View.GONE);
            linTab.setVisibility(View.GONE);
            linRiverTab.setVisibility(View.GONE);
            multiview.setVisibility(View.GONE);
        }else{
            linBan.setVisibility(View.GONE);
        }
    }

    private void initData() {
        // Sets the badge from the count cached in Const before any request runs, so it is right
        // even before a MsgCountbean event arrives.
        setMsgCount(Const.msgCount);
        setRefresh();
        mlist = new ArrayList<>();
        // The callback receives the tapped row's fields and copies them into the activity before
        // branching. The routing is identical to getTaskClick, so a change to one branch must be
        // made in both places.
        adapter = new RiverListAdapter(context, mlist, new RiverListAdapter.RiverClick() {
            @Override
            public void onClick(String rvname, String rvcode, String hdmc, String hdbm, String rvlength) {
                rvnm = rvname;
                MainActivity.this.rvcd = rvcode;
                MainActivity.this.hdmc = hdmc;
                MainActivity.this.hdbm = hdbm;
                length = rvlength;
                // No periodic task loaded yet: the task is requested, using the end time and
                // length saved per account when the last task finished.
                if (!Const.REQUEST_TASK) {
                    showProgress();
                    String account= (String) SPUtil.get(MainActivity.this.context, "USERACCOUNT", "");
                    // 上次结束任务时保存的时间和巡查长度
                    String killTime = (String) SPUtil.get(MainActivity.this.context, account+"KillTime", "");
                    String killLength = (String) SPUtil.get(MainActivity.this.context, account+"KillLength", "");
                    // The answer lands in getTaskClick, which only continues to the inspection
                    // screen when the status is "1".
                    getPresenter().getTaskClick(killTime, killLength, "getTask");
                } else {
                    Const.isRefreshInspState = true;
                    // A non-empty Const.rvReachCode marks a reach already being inspected. A
                    // different reach is refused with a toast, while the same reach reopens its
                    // inspection screen. With no active reach, any reach can be opened.
                    if (!TextUtils.isEmpty(Const.rvReachCode)) {
                        if (!Const.rvReachCode.equals(hdbm)) {
                            UIUtils.showToast(MainActivity.this.context, "请结束当前的巡河任务");
                        } else {
                            Intent intent = new Intent(MainActivity.this.context, RiverwayInspectionActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("title", rvnm);
                            bundle.putString("hdmc", MainActivity.this.hdmc);
                            bundle.putString("rvcode", MainActivity.this.rvcd + "");
                            bundle.putString("hdbm", MainActivity.this.hdbm + "");
                            bundle.putString("rvlength", length + "");  //河段长度
                            intent.putExtras(bundle);
                            MainActivity.this.context.startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(MainActivity.this.context, RiverwayInspectionActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("title", rvnm);
                        bundle.putString("hdmc", MainActivity.this.hdmc);
                        bundle.putString("rvcode", MainActivity.this.rvcd);
                        bundle.putString("hdbm", MainActivity.this.hdbm);
                        bundle.putString("rvlength", length + "");  //河段长度
                        intent.putExtras(bundle);
                        MainActivity.this.context.startActivity(intent);
                    }
                }
            }
        });
        listview.setAdapter(adapter);
        showProgress();
        // The news request starts at once and shares the progress dialog with the list request.
        // Whichever response comes first closes the dialog.
        getPresenter().getNewsResult("5", "news"); //新闻通告

        /**
         * 获取巡河提醒
         */
        final Handler handler5 = new Handler();
        // Handlers created here post to the main thread. The requests fire about 200, 500, 1000
        // and 1500 ms after onCreate, in that order: reminder, task, reach list, survey.
        handler5.postDelayed(new Runnable() {
            @Override
            public void run() {
                getPresenter().getXhNotice("getXhNotice");
            }
        }, 200);


        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The check is made when the runnable fires, not when it is posted. A task already
                // fetched by a quick list tap in those 500 ms is therefore not requested again.
                if (!Const.REQUEST_TASK) {  //判断周期性任务是否开启
                    String account= (String) SPUtil.get(MainActivity.this.context, "USERACCOUNT", "");
                    // 上次结束任务时保存的时间和巡查长度
                    String killTime = (String) SPUtil.get(MainActivity.this.context, account+"KillTime", "");
                    String killLength = (String) SPUtil.get(MainActivity.this.context, account+"KillLength", "");
                    getPresenter().getTask(killTime, killLength, "getTask");
                }
            }
        }, 500);
        final Handler handler1 = new Handler();
        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                getPresenter().getMyriverResult("1", "50", "XHYriver"); //加载河流片段
            }
        }, 1000);

        /**
         * 考察数据未下载时 延时1.5秒后去下载
         */
        final Handler handler2 = new Handler();
        handler2.postDelayed(new Runnable() {
            @Override
            public void run() {
                // getSurvey sets Const.REQUEST_SURVEY once it succeeds. Later screens, and the
                // lay_kc button, then skip the download.
                if (!Const.REQUEST_SURVEY) {
                    getPresenter().getSurvey("getSurvey");
                }
            }
        }, 1500);

    }


    /**
     * 设置消息个数
     *
     * @param msgCount
     */
    public void setMsgCount(int msgCount) {
        // A count of 0 hides the badge. Counts 1 to 99 are shown as they are, and anything larger
        // shows "99+"; for example, 150 becomes "99+". A negative count is not 0 and is at most
        // 99, so it is shown as a number.
        if (msgCount == 0) {
            tipNum.setVisibility(View.GONE);
        } else {
            tipNum.setVisibility(View.VISIBLE);
            if (msgCount <= 99) {
                tipNum.setText("" + msgCount);
            } else {
                tipNum.setText("99+");
            }
        }

    }


    private void setRefresh() {
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(this);
        storeHousePtrFrame.setHeaderView(header);
        storeHousePtrFrame.addPtrUIHandler(header);
        // Pulling down reloads only the reach list. The header closes in dismissProgress through
        // refreshComplete, which each list callback reaches.
        storeHousePtrFrame.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getPresenter().getMyriverResult("1", "50", "XHYriver");

            }
        });

    }


    //开启巡河上传服务
    private void checkUploadPoint() {
        // An empty user id skips the database read entirely.
        if (!TextUtils.isEmpty(userid)) {

            List<?> piontList = ApiService.readDataFromDB(userid);
            if (piontList.size() > 0) {
                List<?> datapiontList = ApiService.readDataFromDB(userid);//未上传点的数组
                if (datapiontList.size() > 0) {
                    //启动上传服务
                    if (!UploadService.isServiceRunning(getApplicationContext())) {
                        Intent intent = new Intent();
                        intent.setAction("com.cylario.uploadservice");
                        // Limiting the action-based intent to this package is needed because
                        // Android rejects implicit service intents from API 21 on.
                        intent.setPackage(getPackageName());
                        startService(intent);
                    }
                }


            }
        }
    }


    @OnClick({R.id.fra_offine, R.id.lay_sbsj, R.id.lay_sjjl, R.id.tv_set, R.id.tv_message,
            R.id.lay_tbls, R.id.lay_xhjl, R.id.lay_qwcc, R.id.lay_qwcc_his, R.id.lay_qwzc, R.id.lay_qwzc_his,
            R.id.lay_qwck, R.id.lay_qwtb, R.id.lay_qwys, R.id.lay_ys, R.id.lay_ysls, R.id.lay_ys_his, R.id.lay_gspls,
            R.id.lay_gsptb,R.id.lay_kc})
    public void onClick(View view) {
        // One bundle serves every case; only the cases that put a "type" pass it on, and the
        // others pass null.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.fra_offine:
                openActivity(ClearOfflineListActivity.class, null);
                break;
            case R.id.lay_sbsj:  //河道案件事件
                // Event reporting needs a connection, so without one the method returns before any
                // screen opens.
                if (!NetStateUtil.hasNetWorkConnection(context)){
                    showToast("当前无可用网络");
                    return;
                }
                bundle.putString("type", "eventreport");
                openActivity(RiverwayReportActivity.class, bundle);
                break;
            case R.id.lay_sjjl: //事件记录
                Intent intent = new Intent(context, EventRecordListActivity.class);
                intent.putExtra("ismy", "");
                startActivity(intent);
                break;
            case R.id.tv_set: //点击设置
                openActivity(SetActivity.class, null);
                break;
            case R.id.lay_tbls: //跳转到清违上报列表
                startActivity(new Intent(context, ClearViolationListVpActivity.class));
                break;
            case R.id.tv_message: //点击消息
                openActivity(MessageDetailActivity.class, null);
                break;
            case R.id.lay_xhjl://巡河记录
                intent = new Intent(context, RiverwayHisListActivity.class);
                intent.putExtra("ismy", "my");
                startActivity(intent);
                break;
            case R.id.lay_qwcc:   //清污抽查
                openActivity(CheckRandomListActivity.class, null);
                break;
            case R.id.lay_qwcc_his: //清污抽查历史
                openActivity(CheckRandomListHisActivity.class, null);
                break;
            case R.id.lay_qwzc://清污暗访
                openActivity(CheckMyListActivity.class, null);
                break;
            case R.id.lay_qwzc_his: //清污暗访历史
                openActivity(CheckMyListHisActivity.class, null);
                break;
            case R.id.lay_qwck://清污稽查
                openActivity(ClearViolationListSumVpActivity.class, null);
                break;
            case R.id.lay_qwtb://清违上报
                bundle.putString("type", "report");
                openActivity(ClearViolationReportActivity.class, bundle);
                break;
            case R.id.lay_qwys: //运输上报界面
                openActivity(ClearYsReportActivity.class, null);
                break;
            case R.id.lay_ys: //运输核查

                openActivity(CheckYsListActivity.class, null);

                break;
            case R.id.lay_ysls://运输记录
                openActivity(ClearYsListActivity.class, null);
                break;
            case R.id.lay_ys_his://运输核查历史
                openActivity(CheckYsListHisActivity.class, null);
                break;
            case R.id.lay_gsptb://公示牌上报
                openActivity(PublicSignReportActivity.class, null);
                break;
            case R.id.lay_gspls://公示牌历史
                openActivity(PublicSignListActivity.class, null);
                break;
            case R.id.lay_kc://开启河流考察
                //判断河流考察是否已下载
                if (!Const.REQUEST_SURVEY) {
                    showProgress();
                    getPresenter().getSurveyClick("getSurveyClick");
                } else {  //已下载直接跳转
                    openActivity(RiverwayProspectActivity.class, null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 物理返回按键
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While Const.taskStatus is "1", the back key only shows a notice and is consumed, so
            // the app cannot be left during an inspection.
            if (Const.taskStatus.equals("1")) {

                DialogUtil.showNoticeDialog(MainActivity.this, "", "当前有正在巡河的任务，请先暂停或结束后再退出哦", null);

                return true;
            }

            currentBackTime = System.currentTimeMillis();
            // Two presses within 2000 ms close the screen. For example, a press at 10000 shows the
            // hint and one at 11500 finishes, while a second press at 12500 only shows the hint
            // again. A gap of exactly 2000 also finishes.
            if (currentBackTime - lastBackTime > 2 * 1000) {
                showToast("再按一次返回键退出");
                lastBackTime = currentBackTime;
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showProgress() {
        DialogUtil.showProcessDialog(context);
    }

    @Override
    public void dismissProgress() {
        DialogUtil.hideDialog();
        // Also ends any pull-to-refresh, so every callback that closes the dialog collapses the
        // refresh header too.
        storeHousePtrFrame.refreshComplete();
    }

    @Override
    public void getResult(RiverBean myriverResult) {
        dismissProgress();
        // The content state is set first, so a later empty or error state set below overrides it.
        multiview.setState(MultiStateView.ContentState.CONTENT);
        // Status "-1" opens the exit dialog and "0" shows the server message with a retry. Any
        // other status is treated as success.
        if (myriverResult.status.equals("-1")) {
            DialogUtil.showExitDialog(context);
        } else if (myriverResult.status.equals("0")) {
            tryAgain(myriverResult.message);
        } else {
            mlist = myriverResult.rows;
            adapter.setList(mlist);
            // An empty list shows a fixed message and hides the retry, since reloading would not
            // help.
            if (mlist.size() == 0) {
                multiview.setState(MultiStateView.ContentState.ERROR_GENERAL);
                multiview.setCustomErrorString("暂无可巡河流");
                multiview.setCustomReTryVisible(View.GONE);
            } else {
                // Wrap-content height lets the view grow to fit all rows inside the outer
                // scrollable layout.
                multiview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }

    }

    private void tryAgain(String msg) {
        multiview.setState(MultiStateView.ContentState.ERROR_GENERAL);
        multiview.setCustomErrorString(msg);
        // The retry listener reloads the same first page of 50 rows that initData and refresh use.
        multiview.setOnTapToRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiview.setState(MultiStateView.ContentState.CONTENT);
                showProgress();
                getPresenter().getMyriverResult("1", "50", "XHYriver");
            }
        });
    }

    @Override
    public void showError(String e) {
        // Closes the progress dialog first, so the error dialog does not appear on top of a
        // spinner.
        dismissProgress();
        DialogUtil.showNoticeDialog(this, "出错了", e, null);
    }


    /**
     * Called for events posted while this activity is registered. A message count updates the
     * badge, and a service report recounts the offline records so the badge at fraOffine follows
     * uploads.
     */
    public void onEventMainThread(CommonBean commonBean) {
        if (commonBean instanceof MsgCountbean) {
            setMsgCount(((MsgCountbean) commonBean).count);
        } else if (commonBean instanceof ServiceReportbean) {
            requestOfflineData();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        checkUploadPoint();
        // On the first resume only the flag is cleared. Each later resume reloads the list, so
        // changes made on other screens show up.
        if (isFirstLoad == false) {
            //非首次进入时刷新河流列表
            getPresenter().getMyriverResult("1", "50", "XHYriver");
        } else {
            isFirstLoad = false;
        }
        // Runs on every resume, including the first, so the offline badge reflects records saved
        // while the screen was hidden.
        requestOfflineData();

    }

    /**
     * 读取未上传的离线数据
     */
    private void requestOfflineData() {
        List<?> fflist = ApiService.readClearEventDataFromDB(userid);
        List<?> hflist = ApiService.readHfClearEventDataFromDB(userid);
        // When plain records exist, ffuploadState gets one entry per record of both lists, and
        // only its first entry is "上传中...". For example, 2 plain and 1 hf record give ff states
        // uploading, waiting, waiting and an hf state of waiting, with a badge of 3.
        if (fflist.size() > 0) {
            Const.ffuploadState.clear();
            for (int i = 0; i < fflist.size() + hflist.size(); i++) {
                if (i == 0) {
                    Const.ffuploadState.add("上传中...");
                } else {
                    Const.ffuploadState.add("等待...");
                }

            }
        }

        if (hflist.size() > 0) {
            Const.hfuploadState.clear();
            for (int i = 0; i < hflist.size(); i++) {
                // The first hf record is marked uploading only when there are no plain records, so
                // exactly one entry across both lists says "上传中...".
                if (i == 0 && fflist.size() == 0) {
                    Const.hfuploadState.add("上传中...");
                } else {
                    Const.hfuploadState.add("等待...");
                }
            }
        }

        // The badge shows the total of both lists and is hidden at zero.
        if (fflist.size() + hflist.size() > 0) {
            fraOffine.setVisibility(View.VISIBLE);
            tipOffineNum.setText(fflist.size() + hflist.size() + "");
        } else {
            fraOffine.setVisibility(View.GONE);
        }


    }

    @Override
    protected void onDestroy() {
        // Views are unbound and the event registration dropped before super.onDestroy, so no event
        // touches released views.
        unbinder.unbind();
        cancelEventBus(context);
        super.onDestroy();
    }

    @Override
    public void getTask(TaskResult taskResult) {
        dismissProgress();
        // Only status "1" marks the task as loaded, stores its parameters in Const and redraws the
        // list. Other non-"-1" statuses are ignored, so a later tap will request the task again.
        if (taskResult.status.equals("-1")) {
            DialogUtil.showExitDialog(context);
        } else if (taskResult.status.equals("1")) {   //监听任务开启
            Const.REQUEST_TASK = true;
            Const.saveGlobleTaskParam(context, taskResult);
            adapter.notifyDataSetChanged();
        }

    }


    @Override
    public void getSurvey(SurveyResult surveyResult) {
        dismissProgress();
        // Success sets REQUEST_SURVEY and stores the survey data. Any other status leaves the flag
        // false, so the survey download is retried the next time the survey button is tapped.
        if (surveyResult.status.equals("-1")) {
            DialogUtil.showExitDialog(context);
        } else if (surveyResult.status.equals("1")) {
            Const.REQUEST_SURVEY = true;
            Const.initSurveyInfo(surveyResult);
        }
    }

    @Override
    public void getTaskClick(TaskResult taskResult) {
        dismissProgress();
        if (taskResult.status.equals("-1")) {
            DialogUtil.showExitDialog(context);
        } else if (taskResult.status.equals("1")) {   //监听任务开启
            Const.REQUEST_TASK = true;
            Const.saveGlobleTaskParam(context, taskResult);
            Const.isRefreshInspState = true;
            // The same routing as the list callback, now using the reach fields saved before the
            // request.
            if (!TextUtils.isEmpty(Const.rvReachCode)) {
                if (!Const.rvReachCode.equals(hdbm)) {
                    UIUtils.showToast(context, "请结束当前的巡河任务");
                } else {
                    Intent intent1 = new Intent(context, RiverwayInspectionActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", rvnm);
                    bundle.putString("hdmc", hdmc);
                    bundle.putString("rvcode", this.rvcd + "");
                    bundle.putString("hdbm", hdbm + "");
                    bundle.putString("rvlength", length + "");  //河段长度
                    intent1.putExtras(bundle);
                    context.startActivity(intent1);
                }
            } else {
                Intent intent1 = new Intent(context, RiverwayInspectionActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", rvnm);
                bundle.putString("hdmc", hdmc);
                bundle.putString("rvcode", this.rvcd);
                bundle.putString("hdbm", hdbm);
                bundle.putString("rvlength", length + "");  //河段长度
                intent1.putExtras(bundle);
                context.startActivity(intent1);

            }

        } else {
            // Reached for any status other than "-1" and "1"; the inspection screen is not opened.
            showToast("无法开启巡河，请联系管理员处理");
        }

    }

    @Override
    public void getUserInfo(CalluserinfoBean calluserinfoBean) {

    }

    @Override
    public void getSurveyClick(SurveyResult result) {
        dismissProgress();
        // On success the survey screen opens right after the data is stored. On other non-"-1"
        // statuses, only the dialog closes.
        if (result.status.equals("-1")) {
            DialogUtil.showExitDialog(context);
        } else if (result.status.equals("1")) {
            Const.REQUEST_SURVEY = true;
            Const.initSurveyInfo(result);
            //跳转到河流考察
            openActivity(RiverwayProspectActivity.class, null);
        }

    }

    @Override
    public void getNews(NewsListBean newsListBean) {
        dismissProgress();
        if (newsListBean.status.equals("-1")) {
            DialogUtil.showExitDialog(context);
        } else if (newsListBean.status.equals("0")) {

        } else {
            setBannerHome(newsListBean);

        }
    }

    @Override
    public void getXhNotice(StatusXhRes statusXhRes) {
        // Only a reminder flagged "1" proceeds, and any other value returns without a dialog.
        if(!TextUtils.equals(statusXhRes.remind,"1")){
            return ;
        }
        // The dialog appears 500 ms later. The callback handed to it sets remind to "1" and posts
        // the object back to the server through setXhNotice.
        final Handler handler = new Handler();
        handler.postDelayed(() -> DialogUtil.showXhtipDialog(context, statusXhRes.message,
                () -> {
                    statusXhRes.remind ="1";
                    getPresenter().setXhNotice(statusXhRes,"setXhNotice");
                }), 500);
    }

    @Override
    public void setXhNotice(StatusXhRes result) {

    }

    private void setBannerHome(NewsListBean newsListBean) {

        List<BannerResult.BannerEntity> list = new ArrayList<>();
        // Each news item becomes one banner page: its title becomes the caption, its photo the
        // image, and its content the link.
        for (int i = 0; i < newsListBean.news.size(); i++) {
            BannerResult.BannerEntity bannerBean = new BannerResult.BannerEntity();
            bannerBean.setPic_title(newsListBean.news.get(i).title);
            bannerBean.setPic_url(newsListBean.news.get(i).photo);
            bannerBean.setNews_url(newsListBean.news.get(i).content);
            list.add(bannerBean);
        }
        bannerHome.setPages(() -> new HomeBannerAdapter(), list)
                //设置两个点图片作为翻页指示器，不设置则没有指示器，可以根据自己需求自行配合自己的指示器,不需要圆点指示器可用不设
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT).setPageTransformer(ConvenientBanner.Transformer.DefaultTransformer);  //设置指示器的方向和翻页的效果
        // Automatic paging every 4000 ms starts only with two or more pages. A single page, or an
        // empty news list, stays still.
        if (list.size() > 1) {

            bannerHome.startTurning(4000);
        }
    }
}
