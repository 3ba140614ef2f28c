/*
 * Shows the full record of one reported event, loaded through the presenter, and lets the user
 * open, unlink or return a linked event. onCreate binds the views, starts the map and calls
 * loadData, which calls the presenter's getEventRecordDetailResult. The presenter answers through
 * getResult, and setBasicData then fills the labels, map marker, photo strips and media controls.
 * It also caches the values that the button handlers later put into intents. The static ST_REFRESH
 * flag is shared by every instance: it is raised after an unlink succeeds, so that the screen
 * resumed next reloads its record in onResume.
 */
package com.cylario.qdxhy.works.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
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
import butterknife.OnClick;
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
import com.cylario.qdxhy.works.i.IClearEventRecordDetailView;
import com.cylario.qdxhy.works.presenter.ClearEventRecordDetailPresent;
import com.cylario.qdxhy.works.vo.ClearDetail;
import com.cylario.qdxhy.works.vo.DelResult;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import nucleus.factory.RequiresPresenter;

/**
 * The annotation has the framework create a ClearEventRecordDetailPresent for this activity, which
 * getPresenter() then returns.
 */
@RequiresPresenter(ClearEventRecordDetailPresent.class)
public class ClearEventDetailActivity extends BasePresentActivity<ClearEventRecordDetailPresent> implements IClearEventRecordDetailView, AMap.OnMarkerClickListener, AMap.InfoWindowAdapter {
    /**
     * This flag is static, so one instance can set it to make another instance reload when it
     * resumes. init clears it, so a newly created screen does not load twice: once from loadData
     * and again from its first onResume.
     */
    public static boolean ST_REFRESH = false;
    /**
     * Raised just before the photo preview opens from either image strip.
     */
    public static boolean ST_LOOK_PHOTO = false;
    @BindView(R.id.xheader)
    XHeader xheader;
    @BindView(R.id.eventname)
    TextView eventname;
    @BindView(R.id.eventlx)
    TextView eventlx;
    @BindView(R.id.eventdz)
    TextView eventdz;
    @BindView(R.id.eventms)
    TextView eventms;
    @BindView(R.id.map)
    MapView mapView;
    @BindView(R.id.tj)
    TextView tj;
    @BindView(R.id.hlmc)
    TextView hlmc;
    @BindView(R.id.tv_xh)
    TextView tvXh;
    @BindView(R.id.sfxh)
    TextView sfxh;
    @BindView(R.id.hf_tab1)
    TextView hfTab1;
    @BindView(R.id.sfhf)
    TextView sfhf;
    @BindView(R.id.pro_txt)
    TextView proTxt;
    @BindView(R.id.pro_gl)
    TextView proGl;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.syaxcd)
    TextView syaxcd;
    @BindView(R.id.syaxmj)
    TextView syaxmj;
    @BindView(R.id.hdmc)
    TextView hdmc;
    @BindView(R.id.img_continter)
    LinearLayout imgContinter;
    @BindView(R.id.horizontalScrollView)
    HorizontalScrollView horizontalScrollView;
    @BindView(R.id.hf_tab2)
    TextView hfTab2;
    @BindView(R.id.aflb)
    TextView aflb;
    @BindView(R.id.sfaf)
    TextView sfaf;
    @BindView(R.id.vw_sfaf)
    View vwSfaf;
    @BindView(R.id.lin_sfaf)
    LinearLayout linSfaf;
    @BindView(R.id.sfzddc)
    TextView sfzddc;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.lin_xtx)
    LinearLayout linXtx;
    @BindView(R.id.view_xtx)
    View viewXtx;
    @BindView(R.id.lin_xhx)
    LinearLayout linXhx;
    @BindView(R.id.view_xhx)
    View viewXhx;
    @BindView(R.id.lin_aflx)
    LinearLayout linAflx;
    @BindView(R.id.view_aflx)
    View viewAflx;
    @BindView(R.id.lin_afqk)
    LinearLayout linAfqk;
    @BindView(R.id.horizontalScrollView_zzh)
    HorizontalScrollView horizontalScrollViewZzh;
    @BindView(R.id.sfzgxh)
    TextView sfzgxh;
    @BindView(R.id.img_continter_zzh)
    LinearLayout imgContinterZzh;
    @BindView(R.id.tv_afqk)
    TextView tvAfqk;
    @BindView(R.id.vw_afqk)
    View vwAfqk;
    @BindView(R.id.tv_dhtype)
    TextView tvDhtype;
    @BindView(R.id.tv_hhname)
    TextView tvHhname;
    @BindView(R.id.content)
    LinearLayout content;
    @BindView(R.id.iv_video)
    ImageView ivVideo;
    @BindView(R.id.tv_video)
    TextView tvVideo;
    @BindView(R.id.iv_video_slt)
    ImageView ivVideoSlt;
    @BindView(R.id.iv_audio)
    ImageView ivAudio;
    @BindView(R.id.tv_audio)
    TextView tvAudio;
    @BindView(R.id.tv_reporterKey)
    TextView tvReporterKey;
    @BindView(R.id.tv_reporterValue)
    TextView tvReporterValue;
    /**
     * This is assigned once in init from the bound MapView. The null check there keeps the
     * listeners and adapter from being set up on a second map object.
     */
    private AMap myMap;
    private Unbinder unbinder;
    /**
     * This is the record id read from the "id" extra, and it is the key for every detail request.
     */
    String eventid = "";
    /**
     * This is the id of the linked record. It is filled in setBasicData, either from the "bindid"
     * extra or from the loaded glid, and it is empty when no link exists.
     */
    String bindid = "";
    String hdbm = "";
    /**
     * These four values are cached from the loaded record only so the pro_txt handler can return
     * them in its result intent. They stay empty until the first successful load.
     */
    String strlength = "";
    String strarea = "";
    String strtj = "";
    String strsfhf = "";
    private Context context;
    /**
     * The media fields start as "" so that the iv_audio empty check skips playback before any data
     * arrives.
     */
    private String videoUrl = "";
    private String videoTitle = "";
    private String videoPic = "";
    private String audioUrl = "";
    /**
     * This holds the frame animation that runs on ivAudio while a clip plays. It is reassigned
     * each time playback starts or completes.
     */
    private AnimationDrawable animationDrawable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clear_event_detail);
        //绑定
        unbinder = ButterKnife.bind(this);
        context = this;
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，创建地图
        mapView.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        ST_REFRESH = false;
        xheader.setTitle("问题详情");
        xheader.setLeftAsBack(R.drawable.nav_icon_back);
        if (myMap == null) {
            myMap = mapView.getMap();
            setUpMap();
        }
        // The caller must supply the "id" extra. getExtras() is dereferenced here with no check.
        eventid = (String) getIntent().getExtras().get("id");
        //图层点击监听
        myMap.setOnMarkerClickListener(this);
        myMap.setInfoWindowAdapter(this);
        loadData();
    }


    @Override
    public boolean onMarkerClick(Marker marker) {
        marker.showInfoWindow();
        // Returning false leaves the map's default marker-click handling in place after the info
        // window is shown.
        return false;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // This inflates popwindow_mark without a parent. The map takes the whole returned view as
        // the info window, so getInfoContents is never needed.
        View infoWindow = LayoutInflater.from(this).inflate(R.layout.popwindow_mark, null);
        TextView tv_markname = (TextView) infoWindow.findViewById(R.id.name);
        tv_markname.setText(marker.getTitle());
        //调用render方法完善信息窗口内容
        if (marker != null) {
            render(marker, infoWindow);
        }
        return infoWindow;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // This returns null because getInfoWindow already supplies the complete window.
        return null;
    }

    /**
     * 自定义infowindow窗口
     */
    public void render(Marker marker, View view) {
    }

    @OnClick({R.id.pro_gl, R.id.iv_video, R.id.iv_audio,R.id.pro_txt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pro_gl:
                // The button's text chooses the action. On this screen "查看关联事件" means a link was
                // found in the data, and any other text means the screen was opened as the linked
                // record.
                if (TextUtils.equals("查看关联事件", proGl.getText().toString())) {
                    // This opens another instance of this activity with the two ids swapped and
                    // "isglevent" set. That instance shows the unlink text, and its bindid is this
                    // record's id. Example: record A links to B, so the new screen loads B with
                    // bindid A.
                    Intent intent = new Intent(context, ClearEventDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", bindid);
                    bundle.putString("bindid", eventid);
                    bundle.putString("isglevent", "1");
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    showProgress();
                    // This sends the linked id first and this record's id second. The reply comes
                    // back through cancleGl.
                    getPresenter().cancleGlResult(bindid, eventid, "cancleGlResult");
                }
                break;
            case R.id.iv_video: {
                Intent intent = new Intent(context, VideoPlayerNewActivity.class);
                // Null values are normalized through StringUtil before they go to the player
                // screen.
                intent.putExtra("url", StringUtil.setNulltonullstr(videoUrl));
                intent.putExtra("urlimg", StringUtil.setNulltonullstr(videoPic));
                intent.putExtra("title", StringUtil.setNulltonullstr(videoTitle));
                startActivity(intent);
                break;
            }
            case R.id.iv_audio:
                if (!TextUtils.isEmpty(audioUrl)) {
                    // The animated drawable must be set before getDrawable is cast, because the
                    // cast to AnimationDrawable only holds for play_anim.
                    ivAudio.setImageResource(R.drawable.play_anim);
                    animationDrawable = (AnimationDrawable) ivAudio.getDrawable();
                    animationDrawable.start();
                    AudioPlaybackManager.getInstance().playAudio(audioUrl, new AudioPlaybackManager.OnPlayingListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onStop() {

                        }

                        @Override
                        public void onComplete() {
                            // On completion, the running drawable is fetched again to stop it, and
                            // then the static v1 icon is restored.
                            animationDrawable = (AnimationDrawable) ivAudio.getDrawable();
                            animationDrawable.stop();
                            ivAudio.setImageResource(R.mipmap.v1);
                        }
                    });
                }
                break;
            case R.id.pro_txt:
                // The "unbind" extra chooses result code 11, which carries empty id, length, area
                // and tj plus the current sfhf. Otherwise, code 12 returns this record's cached
                // values. In both cases the screen finishes, so the caller gets the intent in its
                // activity result.
                if (getIntent().hasExtra("unbind")) {
                    Intent intent = new Intent(context, ClearViolationReportActivity.class);
                    intent.putExtra("id", "");
                    intent.putExtra("length", "");
                    intent.putExtra("area", "");
                    intent.putExtra("tj", "");
                    intent.putExtra("sfhf",strsfhf);
                    setResult(11, intent);
                }else{
                    Intent intent = new Intent(context, ClearViolationListVpActivity.class);
                    intent.putExtra("id", eventid);
                    intent.putExtra("length", strlength);
                    intent.putExtra("area", strarea);
                    // A "--" tj value is sent as an empty string, so the receiver never gets the
                    // placeholder.
                    if (TextUtils.equals("--",strtj)){
                        intent.putExtra("tj", "");
                    }else{
                        intent.putExtra("tj", strtj);
                    }
                    intent.putExtra("sfhf",strsfhf);
                    setResult(12, intent);
                }
                finish();
                break;
        }
    }

    @Override
    public void showProgress() {
        DialogUtil.showProcessDialog(context);
    }

    @Override
    public void dismissProgress() {
        DialogUtil.hideDialog();
    }

    @Override
    public void getResult(ClearDetail detail) {
        dismissProgress();
        // Only "-1" and "0" are treated as failures, and any other status counts as success. The
        // status must not be null, since equals is called on it.
        if (detail.status.equals("-1")) {
            DialogUtil.showExitDialog(context);
        } else if (detail.status.equals("0")) {
            DialogUtil.showNoticeDialog(context, "出错了", detail.message, null);
        } else {
            setBasicData(detail);
        }
    }

    private void setBasicData(ClearDetail detail) {
        // The "type" extra takes precedence over any link state: proGl is left untouched and
        // proTxt shows the confirm text.
        if (getIntent().hasExtra("type")) {
            proTxt.setVisibility(View.VISIBLE);
            proTxt.setText("确认同一问题");
        } else {
            // An "isglevent" extra means the screen was opened from a linked record, so bindid
            // comes from the extra rather than from the loaded data.
            if (getIntent().hasExtra("isglevent")) {
                bindid = getIntent().getStringExtra("bindid");
                proGl.setVisibility(View.VISIBLE);
                proGl.setText("解除关联");
            } else if (!TextUtils.isEmpty(StringUtil.setNulltonullstr(detail.qwzzbean.glid))) {
                bindid = StringUtil.setNulltonullstr(detail.qwzzbean.glid);
                proGl.setVisibility(View.VISIBLE);
                proGl.setText("查看关联事件");
            } else {
                proGl.setVisibility(View.GONE);
            }
        }
        // This check runs after the block above, so with both "type" and "unbind" extras the
        // unlink text replaces the confirm text.
        if (getIntent().hasExtra("unbind")) {
            proTxt.setVisibility(View.VISIBLE);
            proTxt.setText("解除关联");
        }
        // The row is shown only when video equals "0". Any other value, including null, hides both
        // the row and its divider.
        if (TextUtils.equals("0", detail.qwzzbean.video)) {
            linXtx.setVisibility(View.VISIBLE);
        } else {
            linXtx.setVisibility(View.GONE);
            viewXtx.setVisibility(View.GONE);
        }
        // A hhlx value outside 1 to 4 leaves the two labels with whatever text the layout gives
        // them.
        if (TextUtils.equals("1", detail.qwzzbean.hhlx)) {//河段
            tvDhtype.setText("河段名称");
            tvHhname.setText("河湖名称");
        } else if (TextUtils.equals("2", detail.qwzzbean.hhlx)) {//湖泊
            tvDhtype.setText("湖片名称");
            tvHhname.setText("湖泊名称");
        } else if (TextUtils.equals("3", detail.qwzzbean.hhlx)) {//水库
            tvDhtype.setText("库段名称");
            tvHhname.setText("水库名称");
        } else if (TextUtils.equals("4", detail.qwzzbean.hhlx)) {//湿地
            tvDhtype.setText("湿地段名称");
            tvHhname.setText("湿地名称");
        }
        // These cached copies feed the pro_txt result intent.
        strlength = StringUtil.setNulltostr(detail.qwzzbean.axcd);
        strarea = StringUtil.setNulltostr(detail.qwzzbean.axmj);
        strtj = StringUtil.setNulltostr(detail.qwzzbean.tj);
        strsfhf = StringUtil.setNulltostr(detail.qwzzbean.sfhf);
        tvReporterValue.setText(StringUtil.setNulltostr(detail.qwzzbean.createuser));
        eventname.setText(detail.qwzzbean.wtlxnm);
        eventlx.setText(detail.qwzzbean.wtlx_xlnm);
        eventdz.setText(detail.qwzzbean.addr);
        eventms.setText(StringUtil.setNulltostr(detail.qwzzbean.wt_descr));
        tvTime.setText(StringUtil.setNulltostr(detail.qwzzbean.wttime));
        syaxcd.setText(StringUtil.setNulltostr(detail.qwzzbean.axcd));
        syaxmj.setText(StringUtil.setNulltostr(detail.qwzzbean.axmj));
        tj.setText(StringUtil.setNulltostr(detail.qwzzbean.tj));
        // Both coordinate strings must parse as doubles, because Double.valueOf throws on null or
        // non-numeric text. Latitude comes first in LatLng.
        drawPoint(new LatLng(Double.valueOf(detail.qwzzbean.lttd), Double.valueOf(detail.qwzzbean.lgtd)));
        hlmc.setText(StringUtil.setNulltostr(detail.qwzzbean.rvnm));
        hdmc.setText(StringUtil.setNulltostr(detail.qwzzbean.hdmc));
        tvXh.setText(StringUtil.setNulltostr(detail.qwzzbean.xh));
        tvRemark.setText(StringUtil.setNulltostr(detail.qwzzbean.bak));
        sfzgxh.setText(StringUtil.setNulltostr(detail.qwzzbean.yzgwxh));
        // Only the exact value "1" shows 是. Every other value shows 否, and the same rule holds for
        // sfzddc, visit and zzhxh below.
        if (TextUtils.equals("1", StringUtil.setNulltostr(detail.qwzzbean.sfhf))) {
            sfhf.setText("是");
        } else {
            sfhf.setText("否");
        }
        if (TextUtils.equals("1", StringUtil.setNulltostr(detail.qwzzbean.sfzddc))) {
            sfzddc.setText("是");
        } else {
            sfzddc.setText("否");
        }
        // The type row and its divider appear only when visit is "1", so a stale type is never
        // shown on a record without one.
        if (TextUtils.equals("1", StringUtil.setNulltostr(detail.qwzzbean.visit))) {
            sfaf.setText("是");
            linAflx.setVisibility(View.VISIBLE);
            viewAflx.setVisibility(View.VISIBLE);
            aflb.setText(StringUtil.setNulltostr(detail.qwzzbean.type));

        } else {
            sfaf.setText("否");
            linAflx.setVisibility(View.GONE);
            viewAflx.setVisibility(View.GONE);
        }
        if (TextUtils.equals("1", StringUtil.setNulltostr(detail.qwzzbean.zzhxh))) {
            sfxh.setText("是");
            linXhx.setVisibility(View.VISIBLE);
            viewXhx.setVisibility(View.VISIBLE);
            // The strip is emptied first so that a reload from onResume does not append a second
            // copy of the photos.
            imgContinterZzh.removeAllViews();
            // For each after-photo, this adds an 80dp square view with a 3dp right gap and a
            // placeholder background. Picasso replaces the placeholder, resizing and
            // center-cropping the image to the same 80dp square.
            for (int i = 0; i < detail.qwzzbean.afterImg.size(); i++) {
                ImageView imageView = new ImageView(context);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(DipPixUtil.dip2px(context, 80),
                        DipPixUtil.dip2px(context, 80));
                param.setMargins(0, 0, DipPixUtil.dip2px(context, 3), 0);
                imageView.setLayoutParams(param);
                imageView.setBackgroundResource(R.drawable.noimage_square);
                Picasso.get().load(detail.qwzzbean.afterImg.get(i))
                        .resize(DipPixUtil.dip2px(context, 80), DipPixUtil.dip2px(context, 80))
                        .centerCrop().into(imageView);
                imgContinterZzh.addView(imageView);
                // The loop index is copied into a final local so each click listener keeps its own
                // position. Tapping the third photo sends child 2.
                final int child = i;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ST_LOOK_PHOTO = true;
                        Intent intent = new Intent(context,
                                ViewPagerActivityforPreview.class);
                        // The preview gets the whole list and the start index. The cast requires
                        // afterImg to be an ArrayList at runtime.
                        intent.putStringArrayListExtra("photos", (ArrayList<String>) detail.qwzzbean.afterImg);
                        intent.putExtra("child", child);
                        startActivity(intent);
                    }
                });
            }
        } else {
            sfxh.setText("否");
            linXhx.setVisibility(View.GONE);
            viewXhx.setVisibility(View.GONE);
        }
        videoUrl = StringUtil.setNulltonullstr(detail.qwzzbean.videoUrl);
        videoPic = StringUtil.setNulltonullstr(detail.qwzzbean.videoPicUrl);
        audioUrl = StringUtil.setNulltonullstr(detail.qwzzbean.voiceUrl);
        // With no video URL, only the text label changes. Otherwise the label is hidden and the
        // play icon and thumbnail are shown.
        if (TextUtils.isEmpty(videoUrl)) {//是否有视频
            tvVideo.setText("未上传");
        } else {
            tvVideo.setVisibility(View.GONE);
            ivVideo.setVisibility(View.VISIBLE);
            ivVideoSlt.setVisibility(View.VISIBLE);
            // The thumbnail loads from the raw videoPicUrl field, not from the normalized videoPic
            // copy.
            Picasso.get().load(detail.qwzzbean.videoPicUrl)
                    .resize(DipPixUtil.dip2px(context, 80),
                            DipPixUtil.dip2px(context, 80))
                    .centerCrop()
                    .into(ivVideoSlt);
        }
        if (TextUtils.isEmpty(audioUrl)) {//是否有音频
            tvAudio.setText("未上传");
        } else {
            tvAudio.setVisibility(View.GONE);
            ivAudio.setVisibility(View.VISIBLE);
        }
        hdbm = detail.qwzzbean.hdbm;
        // This clears the before-photo strip for the same reason as the after strip. Its views are
        // built with the same size, margin, placeholder and click-to-preview behaviour.
        imgContinter.removeAllViews();
        for (int i = 0; i < detail.qwzzbean.beforeImg.size(); i++) {
            ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(DipPixUtil.dip2px(context, 80),
                    DipPixUtil.dip2px(context, 80));
            param.setMargins(0, 0, DipPixUtil.dip2px(context, 3), 0);
            imageView.setLayoutParams(param);
            imageView.setBackgroundResource(R.drawable.noimage_square);
            Picasso.get().load(detail.qwzzbean.beforeImg.get(i))
                    .resize(DipPixUtil.dip2px(context, 80), DipPixUtil.dip2px(context, 80))
                    .centerCrop().into(imageView);
            imgContinter.addView(imageView);
            final int child = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ST_LOOK_PHOTO = true;
                    Intent intent = new Intent(context,
                            ViewPagerActivityforPreview.class);
                    intent.putStringArrayListExtra("photos", (ArrayList<String>) detail.qwzzbean.beforeImg);
                    intent.putExtra("child", child);
                    startActivity(intent);
                }
            });
        }
    }

    private void drawPoint(LatLng latLng) {
        myMap.clear(); // a reload draws the point again
        myMap.addMarker(new MarkerOptions()
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_event)).title("事件点"));
        // The camera jumps, without animation, to zoom level 18 centered on the event point.
        myMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));
    }

    @Override
    public void showError(String msg) {
        dismissProgress();
        DialogUtil.showNoticeDialog(context, "出错了", msg, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，重新绘制加载地图
        mapView.onResume();
        // A reload happens only when another instance has raised the flag. The flag is cleared
        // right after the request is sent, so later resumes do not reload again.
        if (ST_REFRESH) {
            showProgress();
            getPresenter().getEventRecordDetailResult(eventid, "eventrecorddetail");
            ST_REFRESH = false;
        }
    }

    private void setUpMap() {

    }

    /**
     * loadData shows the progress dialog before the request. getResult or showError closes it.
     */
    private void loadData() {
        showProgress();
        getPresenter().getEventRecordDetailResult(eventid, "eventrecorddetail");
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，暂停地图的绘制
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map's state is forwarded here so that mapView.onCreate can restore it from the same
        // bundle.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Audio playback is stopped first so that a clip started from iv_audio does not keep
        // playing after the screen is gone.
        AudioPlaybackManager.getInstance().stopAudio();
        //在activity执行onDestroy时执行mMapView.onDestroy()，销毁地图
        mapView.onDestroy();
        // unbind is called after the map is destroyed, because the mapView field is bound and is
        // used in the line above.
        unbinder.unbind();
    }

    @Override
    public void cancleGl(DelResult result) {
        dismissProgress();
        if (result.status.equals("-1")) {
            DialogUtil.showExitDialog(context);
        } else if (result.status.equals("0")) {
            DialogUtil.showNoticeDialog(context, "出错了", result.message, null);
        } else {
            // On success, the flag is raised before finishing, so the screen resumed next reloads.
            // For example, when the linked instance closes, the record beneath it refetches and
            // updates its link button.
            ST_REFRESH = true;
            finish();
        }
    }
}
