/*
 * Shows the detail of one record whose id comes from the "id" extra, with a map marker, media
 * links and a row of photos. onCreate binds the views and starts the map; loadData asks the
 * presenter for the detail, and the presenter calls back getResult, which hands the data to
 * setBasicData. The intent extras "type", "unbind" and "isglevent" decide which action buttons
 * appear and what they do. The static ST_REFRESH flag is shared by every instance of this screen:
 * cancleGl sets it before finishing, and the instance underneath reloads in onResume.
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
 * The nucleus annotation makes the base class create the presenter. The activity is that
 * presenter's view interface, and it also answers marker clicks and builds the marker info window.
 */
@RequiresPresenter(ClearEventRecordDetailPresent.class)
public class ClearHfEventDetailActivity extends BasePresentActivity<ClearEventRecordDetailPresent> implements IClearEventRecordDetailView, AMap.OnMarkerClickListener, AMap.InfoWindowAdapter {

    @BindView(R.id.map)
    MapView mapView;
    @BindView(R.id.xheader)
    XHeader xheader;
    @BindView(R.id.tv_reporterKey)
    TextView tvReporterKey;
    @BindView(R.id.tv_reporterValue)
    TextView tvReporterValue;
    @BindView(R.id.horizontalScrollView)
    HorizontalScrollView horizontalScrollView;
    @BindView(R.id.eventname)
    TextView eventname;
    @BindView(R.id.eventdz)
    TextView eventdz;
    @BindView(R.id.pro_txt)
    TextView proTxt;
    @BindView(R.id.pro_gl)
    TextView proGl;
    @BindView(R.id.content)
    LinearLayout content;
    @BindView(R.id.tv_xmmc)
    TextView tvXmmc;
    @BindView(R.id.tv_xmlb)
    TextView tvXmlb;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.tv_xh)
    TextView tvXh;
    @BindView(R.id.tv_hhname)
    TextView tvHhname;
    @BindView(R.id.hlmc)
    TextView hlmc;
    @BindView(R.id.hdmc)
    TextView hdmc;
    @BindView(R.id.img_continter)
    LinearLayout imgContinter;
    @BindView(R.id.sfhf)
    TextView sfhf;
    @BindView(R.id.iv_video)
    ImageView ivVideo;
    @BindView(R.id.iv_audio)
    ImageView ivAudio;
    @BindView(R.id.tv_audio)
    TextView tvAudio;
    @BindView(R.id.tv_video)
    TextView tvVideo;
    @BindView(R.id.iv_video_slt)
    ImageView ivVideoSlt;
    @BindView(R.id.tv_dhtype)
    TextView tvDhtype;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.hf_tab1)
    TextView hfTab1;
    @BindView(R.id.hf_tab2)
    TextView hfTab2;
    @BindView(R.id.lin_xtx)
    LinearLayout linXtx;
    @BindView(R.id.view_xtx)
    View viewXtx;
    /**
     * Fetched from mapView once in init; drawPoint clears and redraws it on every load.
     */
    private AMap myMap;
    private Unbinder unbinder;

    private Context context;
    private AnimationDrawable animationDrawable;

    /**
     * Static, so every instance of this activity reads and writes the same value. cancleGl sets it
     * to true, and onResume of whichever instance resumes next reloads its detail and resets it.
     * ST_LOOK_PHOTO is set when the photo preview opens and is not read in this class.
     */
    public static boolean ST_REFRESH = false;
    public static boolean ST_LOOK_PHOTO = false;
    /**
     * eventid is the "id" extra. bindid is filled in setBasicData, either from the "bindid" extra
     * or from the loaded glid.
     */
    String eventid = "";
    String bindid = "";
    String hdbm = "";
    /**
     * Copied from the loaded detail so the pro_txt click can return them to the caller.
     */
    String strxmmc = "";
    String strxmlb = "";
    String strxmlbnm = "";
    String strsfhf = "";
    /**
     * Passed through StringUtil.setNulltonullstr when loaded; an empty value means nothing was
     * uploaded.
     */
    private String videoUrl = "";
    private String videoTitle = "";
    private String videoPic = "";
    private String audioUrl = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife must bind before mapView is used, because mapView is an injected field. The
        // map must receive onCreate before init calls getMap.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shxm_event_detail);
        unbinder = ButterKnife.bind(this);
        context = this;
        mapView.onCreate(savedInstanceState);
        init();
    }
    private void init() {
        // Cleared so that the first onResume does not request the detail a second time after
        // loadData already has.
        ST_REFRESH = false;
        xheader.setTitle("项目详情");
        xheader.setLeftAsBack(R.drawable.nav_icon_back);
        if (myMap == null) {
            myMap = mapView.getMap();
            setUpMap();
        }
        // Requires an "id" extra; eventid is the key for every load and the result of the pro_gl
        // actions.
        eventid = (String) getIntent().getExtras().get("id");
        myMap.setOnMarkerClickListener(this);
        myMap.setInfoWindowAdapter(this);
        loadData();
    }
    private void setUpMap() {

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false keeps the map's default click handling after the info window is shown.
        marker.showInfoWindow();
        return false;
    }

    @Override
    public View getInfoWindow(final Marker marker) {
        // A new view is inflated on each call, and its name text is the marker title that
        // drawPoint sets.
        View view = LayoutInflater.from(this).inflate(R.layout.popwindow_mark, null);
        TextView t = (TextView) view.findViewById(R.id.name);
        t.setText(marker.getTitle());
        if (marker != null) {
            render(marker, view);
        }
        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // getInfoWindow always returns a view, so the map does not use this method.
        return null;
    }
    public void render(Marker marker, View view) {

    }
    @OnClick({R.id.pro_txt, R.id.pro_gl,R.id.iv_video,R.id.iv_audio})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pro_txt:
                // Opened with "unbind": returns result code 21 with empty fields. Otherwise it
                // returns 22 with the loaded id and project values. Both put sfhf as "1" and
                // finish. The Intent here only carries result data; its target class is not
                // started.
                if (getIntent().hasExtra("unbind")){
                    Intent intent = new Intent(context, ClearViolationReportActivity.class);
                    intent.putExtra("id", "");
                    intent.putExtra("strxmmc", "");
                    intent.putExtra("strxmlb", "");
                    intent.putExtra("strxmlbnm", "");
                    intent.putExtra("sfhf", "1");
                    setResult(21, intent);
                }else{
                    Intent intent = new Intent(context, ClearViolationListVpActivity.class);
                    intent.putExtra("id", eventid);
                    intent.putExtra("strxmmc", strxmmc);
                    intent.putExtra("strxmlb", strxmlb);
                    intent.putExtra("strxmlbnm", strxmlbnm);
                    intent.putExtra("sfhf", "1");
                    setResult(22, intent);
                }
                finish();
                break;
            case R.id.pro_gl:
                // The branch depends on the button label that setBasicData writes, so the two
                // strings must stay identical. To open the linked event, id and bindid are
                // swapped, and isglevent makes that screen offer "解除关联".
                if (TextUtils.equals("查看关联事件",proGl.getText().toString())){
                    Intent intent = new Intent(context, ClearHfEventDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", bindid);
                    bundle.putString("bindid", eventid);
                    bundle.putString("isglevent","1");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else{
                    // Reached when the label is the unlink text; the presenter answers through
                    // cancleGl, which dismisses this dialog.
                    showProgress();
                    getPresenter().cancleGlResult(bindid, eventid, "cancleGlResult");
                }
                break;
            case R.id.iv_video:
                // The extras go through setNulltonullstr, so a URL that was never loaded is still
                // passed in the same normalised form.
                Intent intent = new Intent(context, VideoPlayerNewActivity.class);
                intent.putExtra("url", StringUtil.setNulltonullstr(videoUrl));
                intent.putExtra("urlimg", StringUtil.setNulltonullstr(videoPic));
                intent.putExtra("title", StringUtil.setNulltonullstr(videoTitle));
                startActivity(intent);
                break;
            case R.id.iv_audio:
                if(!TextUtils.isEmpty(audioUrl)){
                    // Swaps the icon for the animation drawable and starts it; onComplete stops it
                    // and puts back the static icon.
                    ivAudio.setImageResource(R.drawable.play_anim);
                    animationDrawable = (AnimationDrawable) ivAudio.getDrawable();
                    animationDrawable.start();
                    AudioPlaybackManager.getInstance().playAudio(audioUrl, new AudioPlaybackManager.OnPlayingListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onComplete() {
                            animationDrawable = (AnimationDrawable) ivAudio.getDrawable();
                            animationDrawable.stop();
                            ivAudio.setImageResource(R.mipmap.v1);
                        }

                        @Override
                        public void onStop() {

                        }
                    });
                }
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
    public void getResult(final ClearDetail data) {
        // A status of "-1" shows the exit dialog, "0" shows the server message, and any other
        // value fills the screen. Status is compared with equals, so it must not be null.
        dismissProgress();
        if (data.status.equals("-1")) {
            DialogUtil.showExitDialog(context);
        } else if(data.status.equals("0")){
            DialogUtil.showNoticeDialog(context, "出错了", data.message, null);
        } else {
            setBasicData(data);
        }
    }

    private void setBasicData(final ClearDetail data) {
        // With "type", only proTxt is set up and the association button is left alone. Otherwise
        // "isglevent" wins over glid. For example, if an opened linked event has both, it shows
        // the unlink label and keeps the bindid that came from the caller.
        if(getIntent().hasExtra("type")){
            proTxt.setVisibility(View.VISIBLE);
            proTxt.setText("确认同一项目");
        }else{
            if (getIntent().hasExtra("isglevent")){
                bindid = getIntent().getStringExtra("bindid");
                proGl.setVisibility(View.VISIBLE);
                proGl.setText("解除关联");
            }else if (!TextUtils.isEmpty(StringUtil.setNulltonullstr(data.hfShxmBean.glid))){
                bindid = StringUtil.setNulltonullstr(data.hfShxmBean.glid);
                proGl.setVisibility(View.VISIBLE);
                proGl.setText("查看关联事件");
            }else{
                proGl.setVisibility(View.GONE);
            }
        }

        // Checked after the block above, so an intent with both "type" and "unbind" ends with
        // proTxt showing the unlink label.
        if (getIntent().hasExtra("unbind")){
            proTxt.setVisibility(View.VISIBLE);
            proTxt.setText("解除关联");
        }
        // Only a video value of "0" shows the linXtx section; any other value, null included,
        // hides both it and its divider.
        if (TextUtils.equals("0",data.hfShxmBean.video)){
            linXtx.setVisibility(View.VISIBLE);
        }else{
            linXtx.setVisibility(View.GONE);
            viewXtx.setVisibility(View.GONE);
        }
        // hhlx values 1 to 4 pick the water-body labels; any other value leaves the layout's
        // default text.
        if (TextUtils.equals("1",data.hfShxmBean.hhlx)){
            tvDhtype.setText("河段名称");
            tvHhname.setText("河湖名称");
        }else if (TextUtils.equals("2",data.hfShxmBean.hhlx)){
            tvDhtype.setText("湖片名称");
            tvHhname.setText("湖泊名称");
        }else if (TextUtils.equals("3",data.hfShxmBean.hhlx)){
            tvDhtype.setText("库段名称");
            tvHhname.setText("水库名称");
        }else if (TextUtils.equals("4",data.hfShxmBean.hhlx)){
            tvDhtype.setText("湿地段名称");
            tvHhname.setText("湿地名称");
        }
        // Always "1" on this screen, whatever the record holds.
        strsfhf = "1";
        sfhf.setText("是");
        strxmmc = StringUtil.setNulltostr(data.hfShxmBean.rl_item_nm);
        strxmlb = StringUtil.setNulltostr(data.hfShxmBean.xmlb);
        strxmlbnm = StringUtil.setNulltostr(data.hfShxmBean.xmlbnm);
        tvXmmc.setText(StringUtil.setNulltostr(data.hfShxmBean.rl_item_nm));
        tvXmlb.setText(StringUtil.setNulltostr(data.hfShxmBean.xmlbnm));
        tvReporterValue.setText(StringUtil.setNulltostr(data.hfShxmBean.tbr));
        eventname.setText(data.hfShxmBean.wtlxnm);
        eventdz.setText(data.hfShxmBean.addr);
        tvTime.setText(StringUtil.setNulltostr(data.hfShxmBean.tbsj));
        tvXh.setText(StringUtil.setNulltostr(data.hfShxmBean.xh));
        tvRemark.setText(StringUtil.setNulltostr(data.hfShxmBean.bak));
        // Latitude comes first in LatLng. A null or non-numeric lttd or lgtd makes Double.valueOf
        // throw, so the rest of the data is not shown.
        LatLng latLng = new LatLng(Double.valueOf(data.hfShxmBean.lttd), Double.valueOf(data.hfShxmBean.lgtd));
        drawPoint(latLng);
        hlmc.setText(StringUtil.setNulltostr(data.hfShxmBean.rvnm));
        hdmc.setText(StringUtil.setNulltostr(data.hfShxmBean.hdmc));
        videoUrl = StringUtil.setNulltonullstr(data.hfShxmBean.videoUrl);
        videoPic = StringUtil.setNulltonullstr(data.hfShxmBean.videoPicUrl);
        audioUrl = StringUtil.setNulltonullstr(data.hfShxmBean.voiceUrl);
        // An empty URL keeps the text view with a not-uploaded message. Otherwise the text is
        // hidden, and the play icon and an 80dp square, centre-cropped thumbnail are shown.
        if (TextUtils.isEmpty(videoUrl)){
            tvVideo.setText("未上传");
        }else{
            tvVideo.setVisibility(View.GONE);
            ivVideo.setVisibility(View.VISIBLE);
            ivVideoSlt.setVisibility(View.VISIBLE);
            Picasso.get().load(data.hfShxmBean.videoPicUrl).resize(DipPixUtil.dip2px(context,80),DipPixUtil.dip2px(context,80)).centerCrop()
                    .into(ivVideoSlt);
        }
        // Same rule for audio, but with no thumbnail.
        if (TextUtils.isEmpty(audioUrl)){
            tvAudio.setText("未上传");
        }else{
            tvAudio.setVisibility(View.GONE);
            ivAudio.setVisibility(View.VISIBLE);
        }
        hdbm = data.hfShxmBean.hdbm;
        // Cleared first so that a reload after ST_REFRESH does not add the photos twice.
        imgContinter.removeAllViews();
        for (int a = 0; a < data.hfShxmBean.beforeImg.size(); a++) {
            ImageView imageView = new ImageView(context);
            // Each photo is an 80dp square with a 3dp right gap; the placeholder background shows
            // until Picasso loads the image.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DipPixUtil.dip2px(context, 80), DipPixUtil.dip2px(context, 80));
            params.setMargins(0, 0, DipPixUtil.dip2px(context, 3), 0);
            imageView.setLayoutParams(params);
            imageView.setBackgroundResource(R.drawable.noimage_square);
            Picasso.get().load(data.hfShxmBean.beforeImg.get(a)).resize(DipPixUtil.dip2px(context,80),DipPixUtil.dip2px(context,80)).centerCrop()
                    .into(imageView);
            imgContinter.addView(imageView);
            // Copies the loop index into an effectively final variable so the click listener can
            // open the preview at that photo.
            final int finalI = a;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ST_LOOK_PHOTO = true;
                    Intent intent = new Intent(context, ViewPagerActivityforPreview.class);
                    // The cast needs beforeImg to be an ArrayList instance; any other List type
                    // throws ClassCastException here.
                    intent.putStringArrayListExtra("photos", (ArrayList<String>) data.hfShxmBean.beforeImg);
                    intent.putExtra("child", finalI);
                    startActivity(intent);
                }
            });
        }
    }

    private void drawPoint(LatLng latLng) {
        myMap.clear(); // a reload draws the point again
        myMap.addMarker(new MarkerOptions().position(latLng)
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.marker_event)).title("事件点"));
        // Centres the camera on the single marker at zoom 18, with no animation.
        myMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));
    }

    @Override
    public void showError(String e) {
        dismissProgress();
        DialogUtil.showNoticeDialog(context, "出错了", e, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The map view must get every lifecycle call; the same rule applies to onPause,
        // onSaveInstanceState and onDestroy below.
        mapView.onResume();
        // Reloads only when another instance, or this one, asked for it through the shared flag,
        // then clears the flag so the next resume does not reload again.
        if (ST_REFRESH) {
            showProgress();
            getPresenter().getShxmRecordDetailResult(eventid, "eventrecorddetail");
            ST_REFRESH = false;
        }
    }


    private void loadData() {
        // The progress dialog is closed by getResult or showError when the presenter answers.
        showProgress();
        getPresenter().getShxmRecordDetailResult(eventid, "eventrecorddetail");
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the shared audio player so playback does not outlive this screen. Views are
        // unbound last, after the map has been destroyed.
        AudioPlaybackManager.getInstance().stopAudio();
        mapView.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void cancleGl(DelResult deleteResult) {
        dismissProgress();
        if (deleteResult.status.equals("-1")) {
            DialogUtil.showExitDialog(context);
        } else if(deleteResult.status.equals("0")){
            DialogUtil.showNoticeDialog(context, "出错了", deleteResult.message, null);
        } else {
            ST_REFRESH = true;
            finish();
        }
    }
}
