/*
 * Loads one clean-up problem by the "id" extra through ClearEventRecordDetailPresent. getResult
 * hands the record to setBasicData, which fills the text rows, media rows and photo strips and
 * places one marker on the AMap. setBasicData also stores glid, afid, afqk, iszddc and the media
 * URLs, which the click handler reads later. Until the record arrives these fields keep their
 * initial empty strings. The pro_gl button calls cancleYsGlResult, and cancleGl reloads the record
 * on success. The MapView receives the activity's lifecycle calls, and audio playback is stopped
 * in onDestroy.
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
import java.util.List;

import nucleus.factory.RequiresPresenter;

/**
 * A nearby clean-up problem for the acceptance (transport) report. Extra "type": "确认同一问题"
 * hands the problem back (result 11: id, afid, afqk, iszddc); extra "unbind": "解除关联" hands back
 * empty values. A problem already linked to a saved acceptance (glid) can be unlinked on the
 * server with pro_gl.
 */
@RequiresPresenter(ClearEventRecordDetailPresent.class)
public class ClearYsNearEventDetailActivity extends BasePresentActivity<ClearEventRecordDetailPresent>
        implements IClearEventRecordDetailView, AMap.OnMarkerClickListener, AMap.InfoWindowAdapter {

    @BindView(R.id.xheader)
    XHeader xheader;
    @BindView(R.id.map)
    MapView mapView;
    @BindView(R.id.tv_reporterKey)
    TextView tvReporterKey;
    @BindView(R.id.tv_reporterValue)
    TextView tvReporterValue;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.eventname)
    TextView eventname;
    @BindView(R.id.eventlx)
    TextView eventlx;
    @BindView(R.id.eventdz)
    TextView eventdz;
    @BindView(R.id.eventms)
    TextView eventms;
    @BindView(R.id.hlmc)
    TextView hlmc;
    @BindView(R.id.hdmc)
    TextView hdmc;
    @BindView(R.id.syaxcd)
    TextView syaxcd;
    @BindView(R.id.syaxmj)
    TextView syaxmj;
    @BindView(R.id.tj)
    TextView tj;
    @BindView(R.id.tv_dhtype)
    TextView tvDhtype;
    @BindView(R.id.tv_hhname)
    TextView tvHhname;
    @BindView(R.id.img_continter)
    LinearLayout imgContinter;
    @BindView(R.id.horizontalScrollView)
    HorizontalScrollView horizontalScrollView;
    @BindView(R.id.iv_video_slt)
    ImageView ivVideoSlt;
    @BindView(R.id.tv_video)
    TextView tvVideo;
    @BindView(R.id.tv_audio)
    TextView tvAudio;
    @BindView(R.id.content)
    LinearLayout content;
    @BindView(R.id.lin_xtx)
    LinearLayout linXtx;
    @BindView(R.id.sfxh)
    TextView sfxh;
    @BindView(R.id.img_continter_zzh)
    LinearLayout imgContinterZzh;
    @BindView(R.id.horizontalScrollView_zzh)
    HorizontalScrollView horizontalScrollViewZzh;
    @BindView(R.id.view_xhx)
    View viewXhx;
    @BindView(R.id.lin_xhx)
    LinearLayout linXhx;
    @BindView(R.id.view_xtx)
    View viewXtx;
    @BindView(R.id.sfhf)
    TextView sfhf;
    @BindView(R.id.hf_tab1)
    TextView hfTab1;
    @BindView(R.id.hf_tab2)
    TextView hfTab2;
    @BindView(R.id.sfzddc)
    TextView sfzddc;
    @BindView(R.id.tv_xh)
    TextView tvXh;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.sfaf)
    TextView sfaf;
    @BindView(R.id.aflb)
    TextView aflb;
    @BindView(R.id.view_aflx)
    View viewAflx;
    @BindView(R.id.lin_aflx)
    LinearLayout linAflx;
    @BindView(R.id.lin_afqk)
    LinearLayout linAfqk;
    @BindView(R.id.vw_afqk)
    View vwAfqk;
    @BindView(R.id.lin_sfaf)
    LinearLayout linSfaf;
    @BindView(R.id.vw_sfaf)
    View vwSfaf;
    @BindView(R.id.sfzgxh)
    TextView sfzgxh;
    @BindView(R.id.iv_video)
    ImageView ivVideo;
    @BindView(R.id.iv_audio)
    ImageView ivAudio;
    @BindView(R.id.pro_txt)
    TextView proTxt;
    @BindView(R.id.pro_gl)
    TextView proGl;
    @BindView(R.id.tv_afqk)
    TextView tvAfqk;

    private Unbinder unbinder;
    private AMap myMap;
    private Context context;
    /**
     * Sent to both the detail request and the unlink request, and returned by pro_txt unless the
     * screen is in "unbind" mode.
     */
    private String eventid = "";
    /**
     * Taken from the record. When it is non-empty, and the screen is not in "unbind" mode, the
     * server-side unlink button is shown.
     */
    private String glid = "";
    private String afid = "";
    private String afqk = "";
    /**
     * Holds the displayed yes/no text that setBasicData derives from sfzddc, not the raw server
     * value. pro_txt returns it in that form.
     */
    private String iszddc = "";
    private String videoUrl = "";
    private String videoPic = "";
    private String audioUrl = "";
    /**
     * Replaced on every audio tap. onComplete stops whichever animation was started last.
     */
    private AnimationDrawable animationDrawable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clear_event_detail);
        unbinder = ButterKnife.bind(this);
        context = this;
        // The MapView must receive onCreate with the saved state before getMap, and it must
        // receive the later lifecycle calls below.
        mapView.onCreate(savedInstanceState);
        xheader.setTitle("问题详情");
        xheader.setLeftAsBack(R.drawable.nav_icon_back);
        myMap = mapView.getMap();
        // The activity itself handles marker taps and supplies the info window views.
        myMap.setOnMarkerClickListener(this);
        myMap.setInfoWindowAdapter(this);
        eventid = StringUtil.setNulltonullstr(getIntent().getStringExtra("id"));
        loadData();
    }

    private void loadData() {
        showProgress();
        getPresenter().getYsNearRecordDetailResult(eventid, "eventrecorddetail");
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        marker.showInfoWindow();
        // Returning false leaves the map's own marker handling in place, in addition to showing
        // the window.
        return false;
    }

    /**
     * A custom info window is inflated for each marker, showing its title. Since this returns a
     * view, getInfoContents is not used.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        View infoWindow = LayoutInflater.from(this).inflate(R.layout.popwindow_mark, null);
        ((TextView) infoWindow.findViewById(R.id.name)).setText(marker.getTitle());
        return infoWindow;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @OnClick({R.id.pro_gl, R.id.iv_video, R.id.iv_audio, R.id.pro_txt, R.id.tv_afqk})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pro_gl:
                showProgress();
                // Both the link id and the problem id are sent. cancleGl reloads the detail on
                // success, so the button hides once glid comes back empty.
                getPresenter().cancleYsGlResult(glid, eventid, "cancleGlResult");
                break;
            case R.id.iv_video: {
                // ivVideo only becomes visible when the record has a video URL, so this branch
                // runs with the stored URL and thumbnail.
                Intent intent = new Intent(context, VideoPlayerNewActivity.class);
                intent.putExtra("url", videoUrl);
                intent.putExtra("urlimg", videoPic);
                intent.putExtra("title", "");
                startActivity(intent);
                break;
            }
            case R.id.iv_audio:
                if (!TextUtils.isEmpty(audioUrl)) {
                    // play_anim has to be an animation drawable for this cast to work. onComplete
                    // restores the static icon afterwards.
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
                            animationDrawable.stop();
                            ivAudio.setImageResource(R.mipmap.v1);
                        }
                    });
                }
                break;
            case R.id.tv_afqk:
                // the covert-check note may be longer than its row
                if (!TextUtils.isEmpty(afqk)) {
                    // The popup is anchored to the note's own row.
                    DialogUtil.showTipPopWindow(context, afqk, tvAfqk);
                }
                break;
            case R.id.pro_txt: {
                // Both modes return result 11. In "unbind" mode every value is empty, for example
                // id "", which tells the caller to drop its link.
                boolean unbind = getIntent().hasExtra("unbind");
                Intent intent = new Intent();
                intent.putExtra("id", unbind ? "" : eventid);
                intent.putExtra("afid", unbind ? "" : afid);
                intent.putExtra("afqk", unbind ? "" : afqk);
                intent.putExtra("iszddc", unbind ? "" : iszddc);
                setResult(11, intent);
                finish();
                break;
            }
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
        // A status of "-1" shows the exit dialog, and "0" shows the server message. Any other
        // status fills the screen from qwzzbean.
        if (detail.status.equals("-1")) {
            DialogUtil.showExitDialog(context);
        } else if (detail.status.equals("0")) {
            DialogUtil.showNoticeDialog(context, "出错了", detail.message, null);
        } else {
            setBasicData(detail.qwzzbean);
        }
    }

    private void setBasicData(ClearDetail.QwzzbeanBean bean) {
        // "unbind" takes precedence over "type". When neither extra is present, pro_txt keeps the
        // visibility set in the layout.
        if (getIntent().hasExtra("unbind")) {
            proTxt.setVisibility(View.VISIBLE);
            proTxt.setText("解除关联");
        } else if (getIntent().hasExtra("type")) {
            proTxt.setVisibility(View.VISIBLE);
            proTxt.setText("确认同一问题");
        }
        glid = StringUtil.setNulltonullstr(bean.glid);
        // a link saved with an acceptance report is removed on the server
        if (!getIntent().hasExtra("unbind") && !TextUtils.isEmpty(glid)) {
            proGl.setVisibility(View.VISIBLE);
            proGl.setText("解除关联");
        } else {
            proGl.setVisibility(View.GONE);
        }
        // A video value of "0" shows that row. Its divider copies the row's visibility, so the two
        // always appear together.
        linXtx.setVisibility(TextUtils.equals("0", bean.video) ? View.VISIBLE : View.GONE);
        viewXtx.setVisibility(linXtx.getVisibility());
        // hhlx values 2, 3 and 4 relabel the section and water-body captions. Any other value
        // keeps the captions from the layout.
        if (TextUtils.equals("2", bean.hhlx)) {
            tvDhtype.setText("湖片名称");
            tvHhname.setText("湖泊名称");
        } else if (TextUtils.equals("3", bean.hhlx)) {
            tvDhtype.setText("库段名称");
            tvHhname.setText("水库名称");
        } else if (TextUtils.equals("4", bean.hhlx)) {
            tvDhtype.setText("湿地段名称");
            tvHhname.setText("湿地名称");
        }
        tvReporterValue.setText(StringUtil.setNulltostr(bean.createuser));
        eventname.setText(StringUtil.setNulltostr(bean.wtlxnm));
        eventlx.setText(StringUtil.setNulltostr(bean.wtlx_xlnm));
        eventdz.setText(StringUtil.setNulltostr(bean.addr));
        eventms.setText(StringUtil.setNulltostr(bean.wt_descr));
        tvTime.setText(StringUtil.setNulltostr(bean.wttime));
        syaxcd.setText(StringUtil.setNulltostr(bean.axcd));
        syaxmj.setText(StringUtil.setNulltostr(bean.axmj));
        tj.setText(StringUtil.setNulltostr(bean.tj));
        hlmc.setText(StringUtil.setNulltostr(bean.rvnm));
        hdmc.setText(StringUtil.setNulltostr(bean.hdmc));
        tvXh.setText(StringUtil.setNulltostr(bean.xh));
        tvRemark.setText(StringUtil.setNulltostr(bean.bak));
        sfzgxh.setText(StringUtil.setNulltostr(bean.yzgwxh));
        // Only "1" reads as yes. Null and any other value read as no.
        sfhf.setText(TextUtils.equals("1", bean.sfhf) ? "是" : "否");
        iszddc = TextUtils.equals("1", bean.sfzddc) ? "是" : "否";
        sfzddc.setText(iszddc);
        // The visit flag controls the whole covert-check block: its type row, its note row and
        // their dividers.
        boolean visited = TextUtils.equals("1", bean.visit);
        sfaf.setText(visited ? "是" : "否");
        linAflx.setVisibility(visited ? View.VISIBLE : View.GONE);
        viewAflx.setVisibility(visited ? View.VISIBLE : View.GONE);
        aflb.setText(StringUtil.setNulltostr(bean.type));
        afid = StringUtil.setNulltonullstr(bean.afid);
        afqk = StringUtil.setNulltonullstr(bean.afqk);
        linAfqk.setVisibility(visited ? View.VISIBLE : View.GONE);
        vwAfqk.setVisibility(visited ? View.VISIBLE : View.GONE);
        tvAfqk.setText(StringUtil.setNulltostr(afqk));
        // The after-photos are loaded only when the flag is "1". The before-photos are always
        // rebuilt.
        boolean done = TextUtils.equals("1", bean.zzhxh);
        sfxh.setText(done ? "是" : "否");
        linXhx.setVisibility(done ? View.VISIBLE : View.GONE);
        viewXhx.setVisibility(done ? View.VISIBLE : View.GONE);
        if (done) {
            addThumbs(imgContinterZzh, bean.afterImg);
        }
        addThumbs(imgContinter, bean.beforeImg);
        videoUrl = StringUtil.setNulltonullstr(bean.videoUrl);
        videoPic = StringUtil.setNulltonullstr(bean.videoPicUrl);
        audioUrl = StringUtil.setNulltonullstr(bean.voiceUrl);
        // With no video URL the text row stays and reads "未上传". Otherwise the play icon and
        // thumbnail replace it.
        if (TextUtils.isEmpty(videoUrl)) {
            tvVideo.setText("未上传");
        } else {
            tvVideo.setVisibility(View.GONE);
            ivVideo.setVisibility(View.VISIBLE);
            ivVideoSlt.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(videoPic)) {
                // The thumbnail is loaded only when a picture URL exists, resized to 80 dp and
                // center-cropped to match the photo strips.
                Picasso.get().load(videoPic).resize(DipPixUtil.dip2px(context, 80), DipPixUtil.dip2px(context, 80))
                        .centerCrop().into(ivVideoSlt);
            }
        }
        if (TextUtils.isEmpty(audioUrl)) {
            tvAudio.setText("未上传");
        } else {
            tvAudio.setVisibility(View.GONE);
            ivAudio.setVisibility(View.VISIBLE);
        }
        // lttd and lgtd are parsed as doubles. clear() removes the earlier marker, so a reload
        // after unlinking does not add a second one.
        LatLng latLng = new LatLng(Double.valueOf(bean.lttd), Double.valueOf(bean.lgtd));
        myMap.clear();
        myMap.addMarker(new MarkerOptions().position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_event)).title("事件点"));
        // Moves the camera to the problem point at zoom level 18 without animation.
        myMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));
    }

    /** 80dp thumbnails; a tap opens the photos full-screen at that one. */
    private void addThumbs(LinearLayout container, final List<String> urls) {
        // Emptying the strip first stops a reload from duplicating the thumbnails.
        container.removeAllViews();
        if (urls == null) {
            return;
        }
        int size = DipPixUtil.dip2px(context, 80);
        // Each thumbnail is 80 dp square with a 3 dp gap on the right. The noimage_square
        // background shows until its picture loads.
        for (int i = 0; i < urls.size(); i++) {
            ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(size, size);
            param.setMargins(0, 0, DipPixUtil.dip2px(context, 3), 0);
            imageView.setLayoutParams(param);
            imageView.setBackgroundResource(R.drawable.noimage_square);
            Picasso.get().load(urls.get(i)).resize(size, size).centerCrop().into(imageView);
            container.addView(imageView);
            // A final copy of the index for the click lambda. For example, the third thumbnail
            // opens the preview at child 2 of the full list.
            final int child = i;
            imageView.setOnClickListener(v -> {
                Intent intent = new Intent(context, ViewPagerActivityforPreview.class);
                // The extra needs an ArrayList, so the list is copied into one.
                intent.putStringArrayListExtra("photos", new ArrayList<>(urls));
                intent.putExtra("child", child);
                startActivity(intent);
            });
        }
    }

    @Override
    public void showError(String msg) {
        dismissProgress();
        DialogUtil.showNoticeDialog(context, "出错了", msg, null);
    }

    @Override
    public void cancleGl(DelResult result) {
        dismissProgress();
        if (result.status.equals("-1")) {
            DialogUtil.showExitDialog(context);
        } else if (result.status.equals("0")) {
            DialogUtil.showNoticeDialog(context, "出错了", result.message, null);
        } else {
            showToast(StringUtil.setNulltostr(result.message));
            loadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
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
        // Stops any playback started here so it does not keep running after the screen is gone.
        // The map is destroyed before the views are unbound.
        AudioPlaybackManager.getInstance().stopAudio();
        mapView.onDestroy();
        unbinder.unbind();
    }
}
