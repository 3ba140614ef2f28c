/*
 * Screen that lists stored event records for the user id saved in SPUtil. On creation it binds the
 * views, sets the header, and builds one list from two ApiService reads, with the first read's
 * results placed ahead of the second's. That list goes to a ClearOfflineRecordAdapter. While the
 * screen is alive it listens on an event bus; when a ServiceReportbean arrives, it rebuilds the
 * same list and passes it back to the adapter. onDestroy releases the view bindings and the bus
 * registration.
 */
package com.cylario.qdxhy.home.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.mylibrary.utils.SPUtil;
import com.android.mylibrary.widget.MultiStateView;
import com.cylario.qdxhy.MyApplication;
import com.cylario.qdxhy.R;
import com.cylario.qdxhy.base.BasePresentActivity;
import com.cylario.qdxhy.bean.CommonBean;
import com.cylario.qdxhy.bean.PointDBJson;
import com.cylario.qdxhy.bean.ServiceReportbean;
import com.cylario.qdxhy.home.adapter.ClearOfflineRecordAdapter;
import com.cylario.qdxhy.network.ApiService;
import com.cylario.qdxhy.widget.XHeader;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ClearOfflineListActivity  extends BasePresentActivity {
    @BindView(R.id.xheader)
    XHeader xheader;

    @BindView(R.id.multiview)
    MultiStateView multiview;
    @BindView(R.id.main)
    LinearLayout main;
    @BindView(R.id.listview)
    ListView listview;

    @BindView(R.id.store_house_ptr_frame)
    PtrFrameLayout storeHousePtrFrame;
    ClearOfflineRecordAdapter adapter;
    public Context context;

    private static final String TAG = ClearOfflineListActivity.class.getName();

    private Unbinder unbinder;
    /**
     * The same list object is filled by initData, given to the adapter, and refilled by
     * onEventMainThread.
     */
    private List<PointDBJson> myList;
    /**
     * Read once in initData; later refreshes reuse this value, so a user id stored after creation
     * is not picked up.
     */
    String userid="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clearviolation_list);
        // Binding must come before initView and initData, which use xheader and listview.
        unbinder = ButterKnife.bind(this);
        this.context = this;
        initView();
        initData();
        // Registering after initData ensures that adapter is already set before onEventMainThread
        // can use it.
        registerEventBus(context);
    }

    private void initView() {
        xheader.setLeftAsBack(R.drawable.nav_icon_back);
        xheader.setTitle("待上传队列");
    }

    private void initData() {
        myList = new ArrayList<>();
        // Falls back to "" when no user id is stored, and that empty id is then passed to both
        // reads.
        userid = (String) SPUtil.get(MyApplication.get(), "userid", "");

        List<PointDBJson> list = ApiService.readClearEventDataFromDB(userid);
        List<PointDBJson> list1 = ApiService.readHfClearEventDataFromDB(userid);
        // Records from the first read come first, followed by those from
        // readHfClearEventDataFromDB.
        for (int ii = 0; ii < list.size(); ii++) {
            myList.add(list.get(ii));
        }
        for (int ii = 0; ii < list1.size(); ii++) {
            myList.add(list1.get(ii));
        }
        adapter = new ClearOfflineRecordAdapter(context, myList);
        listview.setAdapter(adapter);

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Unbinding sets the bound view fields to null.
        unbinder.unbind();
        cancelEventBus(context);
        super.onDestroy();
    }

    /**
     * Events of any other CommonBean subtype are ignored.
     */
    public void onEventMainThread(CommonBean msgHasReportbean) {
        if (msgHasReportbean instanceof ServiceReportbean) {
            // Clearing first keeps records from the previous load from appearing twice after the
            // reload.
            myList.clear();
            List<PointDBJson> list = ApiService.readClearEventDataFromDB(userid);
            List<PointDBJson> list1 = ApiService.readHfClearEventDataFromDB(userid);
            for (int ii = 0; ii < list.size(); ii++) {
                myList.add(list.get(ii));
            }
            for (int ii = 0; ii < list1.size(); ii++) {
                myList.add(list1.get(ii));
            }
            // myList is the same list already held by the adapter, so this call hands the adapter
            // its refreshed contents.
            adapter.setList(myList);
        }
    }
}
