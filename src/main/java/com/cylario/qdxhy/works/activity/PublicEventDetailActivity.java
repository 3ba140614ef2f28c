/*
 * Shows the detail of one record whose id arrives as the "id" intent extra, with text fields, a
 * map marker and a row of thumbnail photos. onCreate binds the views and starts the map view, then
 * init hooks up the marker listeners and asks the presenter for the record while a progress dialog
 * is shown. The presenter answers through getResult or showError, and both dismiss the dialog;
 * getResult either shows a dialog or fills the screen through setBasicData and drawPoint. The
 * static flag ST_REFRESH is cleared in init, and when it is true at onResume the record is fetched
 * again. The activity's lifecycle calls are passed on to the MapView.
 */
package com.cylario.qdxhy.works.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.cylario.qdxhy.R;
import com.cylario.qdxhy.base.BasePresentActivity;
import com.cylario.qdxhy.util.DialogUtil;
import com.cylario.qdxhy.util.DipPixUtil;
import com.cylario.qdxhy.util.StringUtil;
import com.cylario.qdxhy.widget.XHeader;
import com.cylario.qdxhy.works.audio.util.AudioPlaybackManager;
import com.cylario.qdxhy.works.i.IPublicSignEventRecordDetailView;
import com.cylario.qdxhy.works.presenter.PiblicSignEventRecordDetailPresent;
import com.cylario.qdxhy.works.vo.GspDetail;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import nucleus.factory.RequiresPresenter;

/*
 * 公众签到任务  详情
 */
@RequiresPresenter(PiblicSignEventRecordDetailPresent.class)
public class PublicEventDetailActivity extends BasePresentActivity<PiblicSignEventRecordDetailPresent> implements IPublicSignEventRecordDetailView, AMap.OnMarkerClickListener, AMap.InfoWindowAdapter {

    /**
     * Holds this activity, and is used for dialogs, dp conversion, new image views and intents.
     */
    private Context context;
    private Unbinder unbinder;
    @BindView(R.id.xheader) XHeader xheader;
    @BindView(R.id.map) MapView mapView;
    @BindView(R.id.tv_xh)
    TextView tvXh;
    @BindView(R.id.tv_hhname)
    TextView tvHhname;
    @BindView(R.id.hlmc)
    TextView hlmc;
    @BindView(R.id.tv_dhtype)
    TextView tvDhtype;
    @BindView(R.id.hdmc) TextView hdmc;
    @BindView(R.id.tv_reporterKey)
    TextView tvReporterKey;
    @BindView(R.id.tv_reporterValue)
    TextView tvReporterValue;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.eventdz) TextView eventdz;
    @BindView(R.id.eventms) TextView eventms;
    @BindView(R.id.img_continter) LinearLayout imgContinter;
    @BindView(R.id.horizontalScrollView) HorizontalScrollView horizontalScrollView;
    @BindView(R.id.tv_remark) TextView tvRemark;
    @BindView(R.id.content) LinearLayout content;
    @BindView(R.id.eventname) TextView eventname;
    /**
     * 地图对象
     */
    private AMap myMap;
    /**
     * Filled from the "id" extra in init and sent with every detail request.
     */
    String eventid = "";//事件id
    String bindid = "";//签到点id
    String hdbm="";//航道编码
    String strlength = "";
    String strarea = "";
    String strtj = "";
    String strsfhf = "";
    /**
     * Static, so it is shared by all instances and outlives this one; init resets it, and onResume
     * reloads and clears it when it is true.
     */
    public static boolean ST_REFRESH = false;
    /**
     * Set to true when a thumbnail is clicked; nothing in this class reads it.
     */
    public static boolean ST_LOOK_PHOTO = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_sign_detail);
        unbinder = ButterKnife.bind(this);
        context = this;
        // The MapView needs the saved state before init calls getMap, and mapView exists only
        // after the bind call above.
        mapView.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        ST_REFRESH = false;
        xheader.setTitle("问题详情");
        xheader.setLeftAsBack(R.drawable.nav_icon_back);
        // The map is fetched only once, on the first init, because myMap starts out null.
        if (myMap == null) {
            myMap = mapView.getMap();
            setUpMap();
        }
        // Throws NullPointerException if the intent has no extras, and ClassCastException if "id"
        // is not a String.
        eventid=(String)getIntent().getExtras().get("id");
        myMap.setOnMarkerClickListener(this);
        myMap.setInfoWindowAdapter(this);
        loadData();
    }

    private void setUpMap() {

    }



    /**
     * Opens the info window, and returning false leaves the click unconsumed by this listener.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        marker.showInfoWindow();
        return false;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Builds a fresh view for each call from popwindow_mark and shows the marker's title in
        // it.
        View view = LayoutInflater.from(this).inflate(R.layout.popwindow_mark,
                null);
        TextView tv_name=(TextView)view.findViewById(R.id.name);
        tv_name.setText(marker.getTitle());
        if (marker != null) {
            render(marker, view);
        }
        return view;
    }

    public void render(Marker marker, View view) {
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public void showProgress() {
        DialogUtil.showProcessDialog(context);
    }

    @Override
    public void dismissProgress() {
        DialogUtil.hideDialog();
    }

    /**
     * status "-1" shows the exit dialog, "0" shows data.message in a notice, and any other value
     * such as "1" fills the screen; a null status throws NullPointerException.
     */
    @Override
    public void getResult(final GspDetail data) {
        dismissProgress();
        if (data.status.equals("-1")) {
            DialogUtil.showExitDialog(context);
        } else if (data.status.equals("0")) {
            DialogUtil.showNoticeDialog(context, "出错了", data.message,null);
        } else {
            setBasicData(data);
        }
    }



    private void setBasicData(final GspDetail data) {
        // hhlx values "1" to "4" choose the two heading labels, and any other value leaves the
        // layout's own text in place.
        if(TextUtils.equals("1",data.gsp.hhlx)){//航道
            tvDhtype.setText("河段名称");
            tvHhname.setText("河湖名称");
        }else if(TextUtils.equals("2",data.gsp.hhlx)){//湖片
            tvDhtype.setText("湖片名称");
            tvHhname.setText("湖泊名称");
        }else if(TextUtils.equals("3",data.gsp.hhlx)){//水库
            tvDhtype.setText("库段名称");
            tvHhname.setText("水库名称");
        }else if(TextUtils.equals("4",data.gsp.hhlx)){//湿地
            tvDhtype.setText("湿地段名称");
            tvHhname.setText("湿地名称");
        }
        tvReporterValue.setText( StringUtil.setNulltostr(data.gsp.createUserName));//上报人
        eventname.setText(data.gsp.wtlx);//问题类型
        eventdz.setText(data.gsp.addr);// 事件位置
        tvTime.setText( StringUtil.setNulltostr(data.gsp.createtime));//登记日期
        // lttd is passed as latitude and lgtd as longitude, and Double.valueOf throws
        // NumberFormatException on non-numeric text or NullPointerException on null.
        drawPoint(new LatLng(Double.valueOf(data.gsp.lttd),Double.valueOf(data.gsp.lgtd)));// 位置
        hlmc.setText( StringUtil.setNulltostr(data.gsp.rvnm));//航道\湖名称
        hdmc.setText( StringUtil.setNulltostr(data.gsp.hdmc));
        tvXh.setText( StringUtil.setNulltostr(data.gsp.xh));
        tvRemark.setText( StringUtil.setNulltostr(data.gsp.bak));//描述
        // Saved to a field, but no other code in this class reads it.
        hdbm=data.gsp.hdbm;
        // Clearing first keeps a refresh from adding a second set of thumbnails.
        imgContinter.removeAllViews();
        for (int i = 0; i < data.gsp.imgs.size(); i++) {
            // The listener captures this final copy of the index, so a click opens the preview at
            // that photo.
            final int j = i;
            ImageView imageView = new ImageView(context);
            // Each thumbnail is an 80dp square with a 3dp right gap, so three images take up 249dp
            // of the scroll row.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DipPixUtil.dip2px(context, 80), DipPixUtil.dip2px(context, 80));
            layoutParams.setMargins(0, 0, DipPixUtil.dip2px(context, 3), 0);
            imageView.setLayoutParams(layoutParams);
            // The placeholder shows until Picasso puts the loaded bitmap into the view.
            imageView.setBackgroundResource(R.drawable.noimage_square);
            Picasso.get().load(data.gsp.imgs.get(i)).resize(DipPixUtil.dip2px(context, 80), DipPixUtil.dip2px(context, 80)).centerCrop().into(imageView);
            imgContinter.addView(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ST_LOOK_PHOTO = true;
                    Intent intent = new Intent(context, ViewPagerActivityforPreview.class);
                    // The cast works only if gsp.imgs really is an ArrayList, and otherwise throws
                    // ClassCastException on click.
                    intent.putStringArrayListExtra("photos", (ArrayList<String>) data.gsp.imgs);
                    intent.putExtra("child", j);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Replaces the map's markers with the event marker, then moves the camera to it at zoom level
     * 18 without animation.
     */
    private void drawPoint(LatLng point) {
        // Clearing first means a refresh leaves one event marker and drops the old one.
        myMap.clear();
        myMap.addMarker(new MarkerOptions().position(point)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_event))
                .title("事件点"));
        // 设置中心点和缩放比例
        myMap.moveCamera(CameraUpdateFactory.newLatLngZoom(point, 18));
    }

    @Override
    public void showError(String error) {
        dismissProgress();
        DialogUtil.showNoticeDialog(context, "出错了", error,null);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        // This reload shows progress and repeats loadData's request, and the flag is cleared
        // afterwards so the reload runs once per set.
        if (ST_REFRESH) {
            showProgress();
            getPresenter().getEventRecordDetailResult(eventid, "eventrecorddetail");
            ST_REFRESH=false;
        }
    }

    /**
     * 请求基本信息
     */
    private void loadData() {
        showProgress();
        getPresenter().getEventRecordDetailResult(eventid, "eventrecorddetail");
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Stops any audio the shared playback manager is running, then frees the map, and finally sets
     * the bound view fields to null.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AudioPlaybackManager.getInstance().stopAudio();
        mapView.onDestroy();
        unbinder.unbind();
    }

}
