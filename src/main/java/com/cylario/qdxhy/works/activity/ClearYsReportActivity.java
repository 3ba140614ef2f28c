/*
 * An Android screen for filing an acceptance check ("清违验收") on an earlier clearance problem, built
 * with ButterKnife bindings and a Nucleus presenter (PutClearYsPresent) that reports back through
 * the IPutClearYsView callbacks. On creation it starts a location fix, loads the acceptance types
 * unless a usable cached list is in Const.ysLbBean, and then collects a river reach, a type, an
 * address with coordinates, up to five photos and a linked nearby problem. Results from other
 * screens come back two ways: through onActivityResult for the map point, nearby-problem and photo
 * pickers, and as event-bus beans handled in onEventMainThread for location fixes, the chosen
 * river reach and upload outcomes. Submitting packs the form into myParams and posts it with the
 * photo files through ApiService. Several values are shared through static fields on Const and on
 * this class, so other screens can read or change them between calls.
 */
package com.cylario.qdxhy.works.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.mylibrary.utils.SPUtil;
import com.bigkoo.pickerview.OptionsPickerView;
import com.cylario.qdxhy.api.ApiConfig;
import com.cylario.qdxhy.Const;
import com.cylario.qdxhy.MyApplication;
import com.cylario.qdxhy.R;
import com.cylario.qdxhy.base.BasePresentActivity;
import com.cylario.qdxhy.bean.CommonBean;
import com.cylario.qdxhy.bean.IsReporClearErrorbean;
import com.cylario.qdxhy.bean.IsReportClearbean;
import com.cylario.qdxhy.bean.NetWorkErrorCommonBean;
import com.cylario.qdxhy.bean.locatePointBean;
import com.cylario.qdxhy.listener.ITipDialogListener;
import com.cylario.qdxhy.network.ApiService;
import com.cylario.qdxhy.service.LocationService;
import com.cylario.qdxhy.util.BitmapUtil;
import com.cylario.qdxhy.util.DialogUtil;
import com.cylario.qdxhy.util.DipPixUtil;
import com.cylario.qdxhy.util.LogUtil;
import com.cylario.qdxhy.util.MediaManager;
import com.cylario.qdxhy.util.NetStateUtil;
import com.cylario.qdxhy.util.StringUtil;
import com.cylario.qdxhy.widget.ActionSheet;
import com.cylario.qdxhy.widget.XHeader;
import com.cylario.qdxhy.works.i.IPutClearYsView;
import com.cylario.qdxhy.works.presenter.PutClearYsPresent;
import com.cylario.qdxhy.works.vo.ClearRiverBean;
import com.cylario.qdxhy.works.vo.EventlxBean;
import com.cylario.qdxhy.works.vo.NearClearRecordBean;
import com.cylario.qdxhy.works.vo.ShxmlxBean;
import com.cylario.qdxhy.works.vo.YsLbBean;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import nucleus.factory.RequiresPresenter;

/**
 * The presenter named here is created by Nucleus and reached through getPresenter(). Its answers
 * arrive in getNearClearRecordList, getYsLx, showError and getResult below.
 */
@RequiresPresenter(PutClearYsPresent.class)
public class ClearYsReportActivity extends BasePresentActivity<PutClearYsPresent> implements IPutClearYsView {

    @BindView(R.id.xheader)
    XHeader xheader;
    @BindView(R.id.hl_type)
    LinearLayout hlType;
    @BindView(R.id.tv_hlmc)
    TextView tvHlmc;
    @BindView(R.id.lin_address)
    LinearLayout linAddress;
    @BindView(R.id.tv_type1)
    TextView tvType1;
    @BindView(R.id.event_type)
    LinearLayout eventType;
    @BindView(R.id.et_dz)
    EditText etDz;
    @BindView(R.id.tv_dz)
    TextView tvDz;
    @BindView(R.id.btn_dz)
    TextView btnDz;
    @BindView(R.id.event_dz)
    LinearLayout eventDz;
    @BindView(R.id.et_dz_lttd)
    EditText etDzLttd;
    @BindView(R.id.et_dz_lgtd)
    EditText etDzLgtd;
    @BindView(R.id.lin_address_jwd)
    LinearLayout linAddressJwd;
    @BindView(R.id.et_bz)
    EditText etBz;
    @BindView(R.id.et_des_dx)
    EditText etDesDx;
    @BindView(R.id.tv_near_event)
    TextView tvNearEvent;
    @BindView(R.id.tv_refresh_event)
    TextView tvRefreshEvent;
    @BindView(R.id.tv_event_gl)
    TextView tvEventGl;
    @BindView(R.id.lin_sfaf)
    LinearLayout linSfaf;
    @BindView(R.id.checkaf1)
    CheckBox checkaf1;
    @BindView(R.id.checkaf2)
    CheckBox checkaf2;
    @BindView(R.id.lin_afqk)
    LinearLayout linAfqk;
    @BindView(R.id.vw_afqk)
    View vwAfqk;

    @BindView(R.id.lin_zddc)
    LinearLayout linZddc;
    @BindView(R.id.tv_sjzddc)
    TextView tvSjzddc;

    @BindView(R.id.tv_afqk)
    TextView tvAfqk;
    @BindView(R.id.addView)
    ImageView addView;
    @BindView(R.id.horizontalScrollView)
    HorizontalScrollView horizontalScrollView;
    @BindView(R.id.img_continter)
    LinearLayout imgContinter;
    @BindView(R.id.vw_cover)
    View vwCover;
    @BindView(R.id.lin_contain)
    LinearLayout linContain;
    @BindView(R.id.zxcl)
    TextView zxcl;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.can_edit_tip1)
    TextView canEditTip1;
    @BindView(R.id.can_edit_tip2)
    TextView canEditTip2;
    @BindView(R.id.can_edit_tip3)
    TextView canEditTip3;
    @BindView(R.id.lin_bhf)
    LinearLayout linBhf;
    @BindView(R.id.tv_pic_tab)
    TextView tvPicTab;
    @BindView(R.id.tv_lose)
    TextView tvLose;
    @BindView(R.id.scrollView)
    ScrollView scrollView;


    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * A TreeMap ordered by plain String.compareTo, so the request parameters are always held in
     * sorted key order. Each submit puts every key again, so values left over from an earlier try
     * are overwritten rather than duplicated.
     */
    public Map<String, String> myParams = new TreeMap<>((s, s1) -> s.compareTo(s1));
    /**
     * Photo files for upload, kept in the order the thumbnails were added. The picker-preview code
     * relies on files.indexOf(file) matching the position of the same photo in a reversed copy of
     * selectList.
     */
    List<File> files = new ArrayList<File>();
    private Bitmap bitmap;
    private String myImgPath;
    private Context context;
    private Activity myActivity;
    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * The two marker strings below are set as ImageView tags. showAction uses them to tell a
     * network photo from a locally picked one when previewing or deleting.
     */
    private String urlFromNet = "FROMNET";
    private String urlFromLoc = "FROMLOC";

    /**
     * This constant is not read anywhere in the shown code.
     */
    public static final int VIDEO_TYPE = 102;
    private String photourl = "";
    private String taskid = "";
    private String eventid = "";
    private String afid = "";
    private String afqk = "";
    private String url = "QwzzApp-saveQwys.do";
    /**
     * Filled with the submit time just before validation in the zxcl handler, using the df
     * pattern, for example "2024-05-01 09:30:00".
     */
    private String datatime = "";
    private String riverCode = "";
    private String riverName = "";
    private String hdbm = "";
    private String hdName = "";
    private String eventtype = "";
    private String city_id = "";
    private String area_id = "";
    private String town_id = "";
    private String vill_id = "";
    private String riverlx = "";
    private boolean initNetImg = false;
    /**
     * Always set to true before an upload in the shown code. While it is true, confirming an
     * upload-error or network-error dialog closes the screen.
     */
    private boolean toSaveSqLite = true;
    // tv_type1 was tapped before the types were here: the picker opens once they come
    private boolean typeTapped;
    private ArrayList<ShxmlxBean.ListbigBean> shxmlxParent = new ArrayList<>();
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Number of network photos counted against the five-photo limit. It starts at 0 and is only
     * lowered when a network photo is deleted. The limit is therefore 5 - netImgnum, so 5 when no
     * network photos are held.
     */
    private int netImgnum = 0;

    private ArrayList<String> netImagePaths = new ArrayList<>();
    private List<File> videoFiles = new ArrayList<File>();
    private List<File> audioFiles = new ArrayList<File>();
    private String userid = "";
    private String username = "";
    private String USERPHONE = "";
    private String xzcj = "";

    /**
     * A static flag shared by every instance and written by other screens. While it is true,
     * upload results reaching this screen are ignored, and the next onResume re-queries nearby
     * problems and then clears it.
     */
    public static boolean REFRESH = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. Views must be bound before initView touches them, and the event bus
        // must be registered before initData, because setReport starts location and the fix is
        // delivered as a locatePointBean event.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clearys_report_dialog);
        ButterKnife.bind(this);
        context = this;
        myActivity = this;
        registerEventBus(this);
        initView();
        initData();
        initAction();
    }

    /**
     * Keeps the two "sfys" boxes mutually exclusive, and keeps at least one of them checked once
     * either has been toggled. Checking checkaf1 unchecks checkaf2; the second listener then sees
     * checkaf2 unchecked and calls checkaf1.setChecked(true). Because checkaf1 is already checked,
     * no further change event fires and the loop stops.
     */
    private void initAction() {
        checkaf1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkaf2.setChecked(false);
                } else {
                    checkaf2.setChecked(true);
                }
            }
        });

        checkaf2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkaf1.setChecked(false);
                } else {
                    checkaf1.setChecked(true);
                }
            }
        });

    }

    /**
     * Keeps the soft keyboard hidden when the screen opens, shows the submit button, and decides
     * from the stored "qwflag" whether the afqk row is shown.
     */
    private void initView() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        String qwflag = (String) SPUtil.get(context, "qwflag", "");

        zxcl.setVisibility(View.VISIBLE);

        // Only the exact stored value "0" hides the afqk row and its divider. An empty or missing
        // value shows them.
        if (TextUtils.equals(qwflag, "0")) {
            linAfqk.setVisibility(View.GONE);
            vwAfqk.setVisibility(View.GONE);
        } else {
            linAfqk.setVisibility(View.VISIBLE);
            vwAfqk.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the user fields from SharedPreferences through SPUtil, with an empty string when a key
     * is absent. The stored userid is what gets sent as both the telephone and the creating user.
     */
    private void initData() {

        userid = (String) SPUtil.get(MyApplication.get(), "userid", "");
        username = (String) SPUtil.get(MyApplication.get(), "username", "");
        USERPHONE = (String) SPUtil.get(MyApplication.get(), "USERPHONE", "");
        xzcj = (String) SPUtil.get(MyApplication.get(), "xzcj", "");

        xheader.setLeftAsBack(R.drawable.nav_icon_back);
        // The located coordinates are cleared on each open. Until a new fix or map pick fills
        // them, coordinates typed by hand never equal them, so the "input" flag and the near-query
        // type treat the point as entered by hand.
        Const.ys_lgtd = "";
        Const.ys_lttd = "";

        //过滤特殊字符
        Const.setEditTextInhibitInputSpeChat(etDz);

        hlType.setVisibility(View.VISIBLE);

        // Runs after the user fields are loaded and the coordinate globals are reset. It hides the
        // edit tips, may start a type download, and starts the location service.
        setReport();
    }

    /**
     * 上报初始化各控件
     */
    private void setReport() {
        xheader.setTitle("清违验收");
        canEditTip1.setVisibility(View.GONE);
        canEditTip2.setVisibility(View.GONE);
        canEditTip3.setVisibility(View.GONE);
        // The acceptance types are fetched with the code "YSLX" when nothing is cached or the
        // cached bean's status is not "1". The progress dialog is closed in getYsLx or showError.
        // In every case LocationService.startOutLocation then begins a fix, which arrives as a
        // locatePointBean and is stopped after the first result.
        if (Const.ysLbBean == null) {
            showProgress();
            getPresenter().getEventLx("YSLX");
        } else {
            if (!Const.ysLbBean.status.equals("1")) {
                showProgress();
                getPresenter().getEventLx("YSLX");
            }
        }

        //开始定位
        LocationService.startOutLocation(context);

    }

    /**
     * 上报点击事件
     */
    @OnClick({R.id.tv_near_event, R.id.tv_type1, R.id.btn_dz, R.id.zxcl, R.id.tv_tip, R.id.addView, R.id.tv_refresh_event, R.id.tv_hlmc, R.id.tv_event_gl, R.id.tv_lose})
    public void onClick(View view) {
        // One handler for all bound clicks, dispatched on view id. Ids not listed in @OnClick
        // never reach it.
        switch (view.getId()) {
            case R.id.tv_tip://拍照提示语
                DialogUtil.showTipPopWindow(context, "请对准事件发生的地点拍照或在相册\n选择已拍好的照片", tvTip);
                break;
            case R.id.addView://选择相册的图片
                // Opens the multi-select gallery with camera, compression and PNG output. The
                // maximum is 5 - netImgnum photos. selectionMedia(selectList) pre-checks the
                // current picks, so the returned list is the whole new selection, which setImgs
                // uses to rebuild the thumbnails.
                PictureSelector.create(myActivity)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(5 - netImgnum)
                        .imageSpanCount(4)
                        .compress(true)
                        .imageFormat(".png")
                        .selectionMode(PictureConfig.MULTIPLE)
                        .previewImage(true)
                        .previewVideo(true)
                        .enablePreviewAudio(true)
                        .isCamera(true)
                        .isZoomAnim(true)
                        .videoQuality(1)
                        .recordVideoSecond(10)
                        .sizeMultiplier(0.5f)
                        .selectionMedia(selectList)
                        .previewEggs(true)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            case R.id.zxcl://开始执行
                // Without a network connection the submit stops here, before any field is read.
                if (!NetStateUtil.hasNetWorkConnection(context)) {
                    showToast("当前无可用网络");
                    return;
                }

                datatime = df.format(new Date());
                // The checks run in a fixed order and only the first failing one shows a toast.
                // The order is: reach code, acceptance type, address with both coordinates,
                // coordinate validity via Const.checkItude, at least one photo, and a linked
                // problem id. For example, a form with a reach and a type but no photos and no
                // linked problem reports only "请拍照之后再上传".
                if (TextUtils.isEmpty(hdbm)) {
                    showToast("请选择河段");
                } else if (TextUtils.isEmpty(eventtype)) {
                    showToast("请选择验收类型");
                } else if (TextUtils.isEmpty(etDz.getText().toString()) || TextUtils.isEmpty(etDzLgtd.getText().toString()) || TextUtils.isEmpty(etDzLttd.getText().toString())) {
                    showToast("请添加地址信息");
                    return;
                } else if (!Const.checkItude(etDzLgtd.getText().toString(), etDzLttd.getText().toString())) {
                    showToast("请输入有效的经纬度");
                    return;
                } else if (files.size() == 0) {
                    showToast("请拍照之后再上传");
                } else if (TextUtils.isEmpty(eventid)) {
                    showToast("选择附近的事件后提交");
                } else {
                    // Every key is written on each submit. Coordinates go through
                    // Const.take6number, while the address and remarks are sent as typed.
                    myParams.put("userDevBean.deviceid", Const.deviceId);
                    myParams.put("userDevBean.telphone", userid);
                    myParams.put("qwysAppBean.rvcd", riverCode);
                    myParams.put("qwysAppBean.rvnm", riverName);
                    myParams.put("qwysAppBean.hdbm", hdbm);
                    myParams.put("qwysAppBean.hdmc", hdName);
                    myParams.put("qwysAppBean.hhlx", riverlx);
                    myParams.put("qwysAppBean.lgtd", Const.take6number(etDzLgtd.getText().toString()));
                    myParams.put("qwysAppBean.lttd", Const.take6number(etDzLttd.getText().toString()));
                    myParams.put("qwysAppBean.addr", etDz.getText().toString());
                    myParams.put("qwysAppBean.type", eventtype);
                    myParams.put("qwysAppBean.city_id", city_id);
                    myParams.put("qwysAppBean.area_id", area_id);
                    myParams.put("qwysAppBean.town_id", town_id);
                    myParams.put("qwysAppBean.vill_id", vill_id);
                    myParams.put("qwysAppBean.qwzzid", eventid);
                    myParams.put("qwysAppBean.tbsj", datatime);
                    myParams.put("qwysAppBean.bak", etBz.getText().toString());
                    // "0" means both coordinate fields still equal the last located or map-picked
                    // values in Const.ys_lgtd and Const.ys_lttd. "1" means at least one was
                    // edited. For example, located 120.1 / 30.2 with the longitude changed to
                    // 120.15 gives "1".
                    myParams.put("qwysAppBean.input", TextUtils.equals(Const.ys_lgtd, etDzLgtd.getText().toString()) && TextUtils.equals(Const.ys_lttd, etDzLttd.getText().toString()) ? "0" : "1");//输入类型
                    myParams.put("qwysAppBean.createuser", userid);
                    myParams.put("qwysAppBean.yswtms", etDesDx.getText().toString());
                    myParams.put("qwysAppBean.afqk", tvAfqk.getText().toString());
                    // Sends "1" when checkaf1 is checked and "0" otherwise. That includes the
                    // starting state, where neither box may have been checked yet.
                    myParams.put("qwysAppBean.sfys", checkaf1.isChecked() ? "1" : "0");

                    toSaveSqLite = true;
                    // The files, video and audio lists plus the sorted parameters are posted to
                    // ApiConfig.BASEURL with the save path in url. The video and audio lists are
                    // never filled in the shown code, so only photos are attached.
                    ApiService.sendClearYsMulFileRequest(ApiConfig.BASEURL + url, "upload", files,
                            videoFiles, audioFiles, myParams, true);
                    // The dialog opened here is closed by dismissProgress in onEventMainThread
                    // when a report result, a report error or a network-error bean arrives.
                    DialogUtil.showProcessDialog(context);
                }
                break;
            case R.id.tv_hlmc:
                // Users whose stored xzcj is "1", "2" or "3" choose a reach near the current
                // coordinates. Any other value opens the older list screen with no extras. The
                // chosen reach is handled in onEventMainThread as a ClearRiverBean.ListBean.
                if (TextUtils.equals("1", xzcj) || TextUtils.equals("2", xzcj) || TextUtils.equals("3", xzcj)) {
                    if (!TextUtils.isEmpty(etDzLttd.getText().toString()) && !TextUtils.isEmpty(etDzLgtd.getText().toString())) {
                        Intent intent = new Intent(context, RiverSelectListActivity.class);
                        intent.putExtra("xzqhcode", Const.xzqhcode);
                        // The list is asked for "near" when the coordinates are unchanged from the
                        // last fix or map pick, and for "nearnoaddress" when they were typed or
                        // edited. The same rule picks "nearevent" or "neareventnoaddress" for
                        // every nearby-problem query in this class.
                        if (TextUtils.equals(Const.ys_lgtd, etDzLgtd.getText().toString()) && TextUtils.equals(Const.ys_lttd, etDzLttd.getText().toString())) {
                            intent.putExtra("lttd", etDzLttd.getText().toString());
                            intent.putExtra("lgtd", etDzLgtd.getText().toString());
                            intent.putExtra("type", "near");
                        } else {
                            intent.putExtra("lttd", etDzLttd.getText().toString());
                            intent.putExtra("lgtd", etDzLgtd.getText().toString());
                            intent.putExtra("type", "nearnoaddress");
                        }
                        startActivity(intent);
                    } else if (!TextUtils.isEmpty(etDzLttd.getText().toString()) && !TextUtils.isEmpty(etDzLgtd.getText().toString())) {
                        Intent intent = new Intent(context, RiverSelectListActivity.class);
                        intent.putExtra("lttd", etDzLttd.getText().toString());
                        intent.putExtra("lgtd", etDzLgtd.getText().toString());
                        intent.putExtra("xzqhcode", "");
                        startActivity(intent);
                    } else {
                        // Reached when either coordinate field is empty, since the list search
                        // needs a point.
                        showToast("无法获取当前位置信息，请先补充完整位置信息");
                    }
                } else {
                    Intent intent = new Intent(context, RiverSelect_old_ListActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_refresh_event:
                // Refreshing nearby problems needs a chosen river code. The query is filtered by
                // that code together with the current coordinates.
                if (TextUtils.isEmpty(riverCode)) {
                    showToast("请选择河湖");
                } else {
                    showProgress();
                    if (TextUtils.equals(Const.ys_lgtd, etDzLgtd.getText().toString()) && TextUtils.equals(Const.ys_lttd, etDzLttd.getText().toString())) {
                        getPresenter().getNearClearEventrecordList(etDzLttd.getText().toString(), etDzLgtd.getText().toString(), riverCode, "nearevent");
                    } else {
                        getPresenter().getNearClearEventrecordList(etDzLttd.getText().toString(), etDzLgtd.getText().toString(), riverCode, "neareventnoaddress");
                    }
                }
                break;
            case R.id.tv_event_gl:
                // Opens the linked problem's detail with the current eventid and "unbind" set to
                // "1". It uses request code 10, so whatever that screen returns is handled like a
                // pick from the nearby list.
                Bundle bundle = new Bundle();
                bundle.putString("id", eventid);
                bundle.putString("unbind", "1");
                bundle.putString("type", "0");
                Intent intent = new Intent(context, ClearYsNearEventDetailActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 10);
                break;
            case R.id.tv_type1:
                // Cached types open the picker at once. Otherwise the tap is remembered and the
                // types are fetched with "yslb"; getYsLx opens the picker when they arrive and the
                // list is not empty.
                if (Const.ysLbBean != null) {
                    showYsLb(Const.ysLbBean);
                } else {
                    typeTapped = true;
                    showProgress();
                    getPresenter().getEventLx("yslb");
                }
                break;
            case R.id.btn_dz:
                // The map picker returns under request code 2, with "addr", "lat", "log" and
                // "xzqhcode" extras read in onActivityResult.
                Intent intent1 = new Intent(context, MapPointSelectActivity.class);
                intent1.putExtra("ys", "ys");
                startActivityForResult(intent1, 2);
                break;
            case R.id.tv_near_event://附近的事件：
                // Lists problems near the current point on the chosen river, using the same "near"
                // or "nearnoaddress" rule as the reach search. The pick comes back under request
                // code 10.
                Intent intent2 = new Intent(context, ClearYsNearListActivity.class);
                intent2.putExtra("rvcd", riverCode);
                if (TextUtils.equals(Const.ys_lgtd, etDzLgtd.getText().toString()) && TextUtils.equals(Const.ys_lttd, etDzLttd.getText().toString())) {
                    intent2.putExtra("type", "near");
                    intent2.putExtra("lttd", etDzLttd.getText().toString());
                    intent2.putExtra("lgtd", etDzLgtd.getText().toString());
                } else {
                    intent2.putExtra("type", "nearnoaddress");
                    intent2.putExtra("lttd", etDzLttd.getText().toString());
                    intent2.putExtra("lgtd", etDzLgtd.getText().toString());
                }
                startActivityForResult(intent2, 10);
                break;

            case R.id.tv_lose:
                // Opens the violation report screen with "xzlb" set to "1".
                // ClearViolationReportActivity is also the screen whose report answers
                // onEventMainThread skips while REFRESH is set.
                Intent intent3 = new Intent(context, ClearViolationReportActivity.class);
                intent3.putExtra("xzlb", "1");
                startActivity(intent3);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each request code maps to one picker. Any request code not listed here closes this
        // screen.
        switch (requestCode) {
            case 2://请求选择位置界面
                // A null intent, for example after backing out of the map, leaves the address and
                // coordinates as they were.
                if (data != null) {
                    String addr = data.getStringExtra("addr");
                    // The picked point is copied into both the Const globals and the text fields.
                    // Right after this they match, so the "input" flag is "0" and the near query
                    // uses "nearevent" until the user edits a field.
                    Const.ys_lttd = data.getStringExtra("lat");
                    Const.ys_lgtd = data.getStringExtra("log");
                    etDzLgtd.setText(data.getStringExtra("log"));
                    etDzLttd.setText(data.getStringExtra("lat"));
                    if (!TextUtils.isEmpty(addr)) {
                        etDz.setText(addr);
                    }

                    // A region code that is empty or the literal text "null" clears
                    // Const.xzqhcode. Any other value goes to Const.getCityCode.
                    if (!TextUtils.isEmpty(data.getStringExtra("xzqhcode")) && !TextUtils.equals("null", data.getStringExtra("xzqhcode"))) {
                        Const.getCityCode(context, data.getStringExtra("xzqhcode"));
                    } else {
                        Const.xzqhcode = "";
                    }


                    // With a reach already chosen, moving the point re-queries nearby problems.
                    // The label shows a loading text until getNearClearRecordList replaces it.
                    if (!TextUtils.isEmpty(riverCode)) {
                        tvNearEvent.setText("正在获取附近清违整治问题...");
                        tvNearEvent.setVisibility(View.VISIBLE);
                        if (TextUtils.equals(Const.ys_lgtd, etDzLgtd.getText().toString()) && TextUtils.equals(Const.ys_lttd, etDzLttd.getText().toString())) {
                            getPresenter().getNearClearEventrecordList(etDzLttd.getText().toString(), etDzLgtd.getText().toString(), riverCode, "nearevent");
                        } else {
                            getPresenter().getNearClearEventrecordList(etDzLttd.getText().toString(), etDzLgtd.getText().toString(), riverCode, "neareventnoaddress");
                        }
                    }
                }
                break;

            case 10://附近的清违事件
                // Used for both the nearby list and the detail screen. Any returned intent
                // overwrites the linked problem id, afid, afqk and the iszddc text. The link
                // button's visibility is updated only when the result code is 11: hidden for an
                // empty id, shown otherwise.
                if (!TextUtils.isEmpty(resultCode + "") && data != null) {
                    eventid = data.getStringExtra("id");
                    afid = data.getStringExtra("afid");
                    afqk = data.getStringExtra("afqk");
                    tvSjzddc.setText(data.getStringExtra("iszddc"));
                    tvAfqk.setText(afqk);
                    if (resultCode == 11) {
                        if (TextUtils.isEmpty(eventid)) {
                            tvEventGl.setVisibility(View.GONE);
                        } else {
                            tvEventGl.setVisibility(View.VISIBLE);
                        }
                    }
                }

                break;
            // Photo-picker results always go to setImgs, even when the picker was cancelled, so
            // setImgs must handle a null intent itself.
            case PictureConfig.CHOOSE_REQUEST:
                setImgs(data);
                break;
            default:
                finish();
                break;
        }
    }

    /**
     * 选中结果的设置
     */
    private void setImgs(Intent data) {
        // Rebuilds the photo state from a picker result. Without network photos, the local branch
        // clears the strip and the files, reads the new selection, and adds one thumbnail per
        // photo from the last selected to the first. For example, picks [a, b, c] give files [c,
        // b, a] and thumbnails in that order.
        if (data == null) {
            return; // the picker was left without a choice: keep the photos
        }
        // Both lists are emptied before any branch runs. They are refilled from the new picker
        // result, so a photo left out of the new selection is dropped from the upload.
        files.clear();
        selectList.clear();
        if (data == null && !initNetImg) {
            /**加载网络的图片**/
            for (int j = netImagePaths.size() - 1; j >= 0; j--) {
                myImgPath = netImagePaths.get(j);
                File file = new File(myImgPath);
                files.add(file);
                ImageView img = new ImageView(myActivity);
                img.setTag(urlFromNet);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DipPixUtil.dip2px(myActivity, 60), DipPixUtil.dip2px(myActivity, 60));
                lp.setMargins(0, 0, DipPixUtil.dip2px(myActivity, 3), 0);
                img.setLayoutParams(lp);
                Picasso.get()
                        .load(myImgPath)
                        .placeholder(R.drawable.noimage_square)
                        .resize(120, 120)
                        .centerCrop()
                        .into(img);
                imgContinter.addView(img);
                final String path = myImgPath;
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showAction(img, path, file, null);
                    }
                });

                horizontalScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        // 滚动到结尾
                        horizontalScrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                    }
                });
            }
            initNetImg = true;
        } else if (netImgnum > 0) {
            /** 移除之前选择的本地图片 */
            if (selectList.size() > 0) {
                for (int j = netImgnum + selectList.size() - 1; j > netImgnum - 1; j--) {
                    if (j >= netImgnum) {//是本地上传界面选择的照片
                        imgContinter.removeViewAt(j);
                        files.remove(j);
                    }
                }
            }
            /** 集中处理上传本地图片的情况 */
            if (data != null) {
                selectList = PictureSelector.obtainMultipleResult(data);
                imagePaths.clear();
                for (int i = selectList.size() - 1; i >= 0; i--) {
                    LocalMedia localMedia = selectList.get(i);
                    myImgPath = selectList.get(i).getCompressPath();
                    imagePaths.add(myImgPath);
                    File file = new File(myImgPath);
                    files.add(file);
                    bitmap = BitmapUtil.getLoacalBitmap(myImgPath);
                    Bitmap thumbnail = BitmapUtil.centerSquareScaleBitmap(myImgPath, bitmap, 800);
                    ImageView img = new ImageView(myActivity);
                    img.setTag(urlFromLoc);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DipPixUtil.dip2px(myActivity, 60), DipPixUtil.dip2px(myActivity, 60));
                    lp.setMargins(0, 0, DipPixUtil.dip2px(myActivity, 3), 0);
                    img.setLayoutParams(lp);
                    if (bitmap != null) {
                        img.setImageBitmap(thumbnail);
                    }
                    imgContinter.addView(img);
                    final String path = myImgPath;
                    img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showAction(img, path, file, localMedia);
                        }
                    });
                    horizontalScrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            // 滚动到结尾
                            horizontalScrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                        }
                    });
                }
            }
        } else if (data != null) {
            // Thumbnails, files and selectList are all rebuilt from the returned result, which
            // already includes the photos that were pre-checked through selectionMedia.
            imgContinter.removeAllViews();
            files.clear();
            selectList = PictureSelector.obtainMultipleResult(data);
            imagePaths.clear();
            // The loop walks the selection backwards, so files and imagePaths end up in the
            // reverse of the pick order. showAction reverses selectList again when previewing, so
            // each index still points to the same photo.
            for (int i = selectList.size() - 1; i >= 0; i--) {
                LocalMedia localMedia = selectList.get(i);
                myImgPath = selectList.get(i).getCompressPath();
                imagePaths.add(myImgPath);
                File file = new File(myImgPath);
                LogUtil.printV("imgsize", file.length() + "");
                files.add(file);
                bitmap = BitmapUtil.getLoacalBitmap(myImgPath);
                Bitmap thumbnail = BitmapUtil.centerSquareScaleBitmap(myImgPath, bitmap, 800);
                ImageView img = new ImageView(myActivity);
                img.setTag(urlFromLoc);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DipPixUtil.dip2px(myActivity, 60), DipPixUtil.dip2px(myActivity, 60));
                lp.setMargins(0, 0, DipPixUtil.dip2px(myActivity, 3), 0);
                img.setLayoutParams(lp);
                if (bitmap != null) {
                    img.setImageBitmap(thumbnail);
                }
                imgContinter.addView(img);
                final String path = myImgPath;
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showAction(img, path, file, localMedia);
                    }
                });

                horizontalScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        // 滚动到结尾
                        horizontalScrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                    }
                });
            }
        }
        // Hides the add button once the selection reaches the limit, for example five local photos
        // when netImgnum is 0. It is shown again in showAction when a photo is deleted.
        if (selectList.size() == 5 - netImgnum) {
            addView.setVisibility(View.GONE);
        }


        // Joins the network photo paths with commas, so ["a", "b"] gives "a,b". An empty list
        // leaves photourl as "".
        photourl = "";
        if (netImagePaths.size() > 0) {
            for (int i = 0; i < netImagePaths.size(); i++) {
                if (i == 0) {
                    photourl = photourl + netImagePaths.get(i);
                } else {
                    photourl = photourl + "," + netImagePaths.get(i);
                }
            }
        }
        LogUtil.printE("photourl", photourl);
        LogUtil.printE("imagepath", imagePaths.toString());
    }

    /**
     * 显示图片删除选项组
     */
    private void showAction(final ImageView img, final String path, final File file, final LocalMedia localMedia) {
        // The style is applied before the ActionSheet is built with this activity as its context,
        // so the sheet picks the style up.
        setTheme(R.style.ActionSheetStyleIOS7);
        ActionSheet myActionSheet = new ActionSheet(this);
        myActionSheet.setCancelButtonTitle("取消");
        myActionSheet.addItems("预览图片", "删除图片");
        myActionSheet.setCancelableOnTouchMenuOutside(true);
        myActionSheet.showMenu();
        myActionSheet.setItemClickListener(new ActionSheet.MenuItemClickListener() {
            public void onItemClick(int itemPosition) {
                switch (itemPosition) {
                    /** 预览图片 */
                    case 0:
                        // A network photo previews within netImagePaths, starting at its index
                        // there. A local photo uses the library preview.
                        if (img.getTag().equals(urlFromNet)) {
                            Intent intent = new Intent(context, ViewPagerActivityforPreview.class);
                            intent.putStringArrayListExtra("photos", netImagePaths);
                            intent.putExtra("child", netImagePaths.indexOf(path));
                            startActivity(intent);
                        } else if (img.getTag().equals(urlFromLoc)) {

                            // The reversed copy of selectList lines up with files, which was
                            // filled in reverse. So files.indexOf(file) is this photo's position
                            // in medias; with picks [a, b, c], tapping b gives index 1 and
                            // medias[1] is b.
                            List<LocalMedia> medias = new ArrayList<>();

                            for (int i = selectList.size() - 1; i >= 0; i--) {
                                medias.add(selectList.get(i));
                            }
                            PictureSelector.create(ClearYsReportActivity.this)
                                    .externalPicturePreview(files.indexOf(file), medias);
                        }
                        break;
                    /** 删除图片 */
                    case 1:
                        /** 将文件删除 */
                        if (img.getTag().equals(urlFromNet)) {
                            // Removing a network photo also lowers netImgnum, which raises the
                            // picker limit 5 - netImgnum by one.
                            netImagePaths.remove(path);
                            netImgnum--;
                        } else {
                            // A local photo is removed from files, imagePaths and selectList, so
                            // it is not uploaded and is not pre-checked the next time the picker
                            // opens.
                            files.remove(file);
                            imagePaths.remove(path);
                            if (localMedia != null) {
                                selectList.remove(localMedia);
                            }
                        }
                        imgContinter.removeView(img);
                        // The add button comes back whenever the local count falls below the
                        // limit.
                        if (selectList.size() < 5 - netImgnum) {
                            addView.setVisibility(View.VISIBLE);
                        }
                        photourl = "";
                        if (netImagePaths.size() > 0) {
                            for (int i = 0; i < netImagePaths.size(); i++) {
                                if (i == 0) {
                                    photourl = photourl + netImagePaths.get(i);
                                } else {
                                    photourl = photourl + "," + netImagePaths.get(i);
                                }
                            }
                        }
                        LogUtil.printE("photourl", photourl);
                        LogUtil.printE("imagepath", imagePaths.toString());
                        break;
                }
            }
        });
    }

    //清违验收
    public void onEventMainThread(CommonBean event) {
        LogUtil.printI("onEventMainThread", "report反馈");
        // The check for REFRESH comes first, so while it is set no report answer here dismisses a
        // dialog or closes the screen.
        if (REFRESH && (event instanceof IsReportClearbean || event instanceof IsReporClearErrorbean)) {
            return; // the answer to a missed problem sent from ClearViolationReportActivity, which shows it
        }
        if (event instanceof IsReportClearbean) {
            dismissProgress();
            // Status "-1" shows the exit dialog, "1" shows the success message, and "0" shows the
            // server's error text. Any other status only closes the progress dialog.
            if (((IsReportClearbean) event).getStatus().equals("-1")) {
                DialogUtil.showExitDialog(context);
            } else if (((IsReportClearbean) event).getStatus().equals("1")) {
                // The success dialog is posted 200 ms later on the main thread rather than shown
                // at once.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        DialogUtil.showNoticeDialog(context, "结果", ((IsReportClearbean) event).getMessage(),
                                new ITipDialogListener() {
                                    @Override
                                    public void confirm(View v) {
                                        // Confirming sets Const.isRefreshMapEvent and three stored
                                        // refresh flags ("toRefresh2", "toRefreshEvent1",
                                        // "toRefreshEvent2"), and then closes this screen.
                                        Const.isRefreshMapEvent = true;
                                        SPUtil.putAndApply(getApplicationContext(), "toRefresh2", true);
                                        SPUtil.putAndApply(getApplicationContext(), "toRefreshEvent1", true);
                                        SPUtil.putAndApply(getApplicationContext(), "toRefreshEvent2", true);
                                        finish();
                                    }

                                    @Override
                                    public void cancle(View v) {
                                    }
                                });
                    }
                }, 200);
            } else if (((IsReportClearbean) event).getStatus().equals("0")) {
                String errorstring = ((IsReportClearbean) event).getMessage();
                DialogUtil.showNoticeDialog(context, "结果", errorstring, null);
            }
        } else if (event instanceof IsReporClearErrorbean) {
            dismissProgress();
            String errstr = ((IsReporClearErrorbean) event).error;
            DialogUtil.showNoticeDialog(context, "结果", errstr,
                    new ITipDialogListener() {
                        @Override
                        public void confirm(View v) {
                            // Because toSaveSqLite is true after every submit, confirming the
                            // error closes the screen, and the form is lost.
                            if (toSaveSqLite) {
                                finish();
                            }
                        }

                        @Override
                        public void cancle(View v) {
                        }
                    });
        } else if (event instanceof NetWorkErrorCommonBean) {
            dismissProgress();
            String errstr = ((NetWorkErrorCommonBean) event).error;
            DialogUtil.showNoticeDialog(context, "结果", errstr,
                    new ITipDialogListener() {
                        @Override
                        public void confirm(View v) {
                            if (toSaveSqLite) {
                                finish();
                            }
                        }

                        @Override
                        public void cancle(View v) {
                        }
                    });
        } else if (event instanceof locatePointBean) {//返回的位置信息
            // A location fix puts eY in the longitude field and eX in the latitude field, and
            // stores them in Const as the located values. Nothing changes when eY is empty. The
            // address text is replaced only when the fix carries one.
            locatePointBean mylocatePoint = (locatePointBean) event;
            String eY = mylocatePoint.eY;
            String eX = mylocatePoint.eX;
            String address = mylocatePoint.address;

            // The region code is passed to Const.getCityCode before the coordinate check, so it is
            // handed over even when the fix has no coordinates.
            Const.getCityCode(context, mylocatePoint.xzqhcode);

            if (!TextUtils.isEmpty(eY)) {
                if (TextUtils.isEmpty(address)) {
                    etDzLgtd.setText(eY);
                    etDzLttd.setText(eX);

                    Const.ys_lgtd = eY;
                    Const.ys_lttd = eX;
                } else {
                    etDzLgtd.setText(eY);
                    etDzLttd.setText(eX);
                    Const.ys_lgtd = eY;
                    Const.ys_lttd = eX;
                    etDz.setText(address);
                }
            }
            // Location is stopped after the first fix of any kind, so later movement does not
            // overwrite coordinates the user has since edited.
            LocationService.stopOutLocation(context);
            LogUtil.printI("事件上报", eY + "," + eX + "," + address);
        } else if (event instanceof ClearRiverBean.ListBean) {//点击河湖名称返回的对象
            // Choosing a different reach code clears the linked problem and its afqk and iszddc
            // texts, and hides the link button, so a problem from the old reach is not submitted.
            // Choosing the same reach again keeps the link.
            if (!TextUtils.equals(hdbm, ((ClearRiverBean.ListBean) event).hdbm)) {
                eventid = "";
                afid = "";
                afqk = "";
                tvSjzddc.setText("");
                tvAfqk.setText("");
                tvEventGl.setVisibility(View.GONE);
            }

            // The label shows the river name followed directly by the reach name. The river code,
            // names, region ids and flag are then stored for the submit.
            tvHlmc.setText(((ClearRiverBean.ListBean) event).rvnm + ((ClearRiverBean.ListBean) event).hdmc);

            riverCode = ((ClearRiverBean.ListBean) event).rvcd;
            riverName = ((ClearRiverBean.ListBean) event).rvnm;
            hdbm = ((ClearRiverBean.ListBean) event).hdbm;
            hdName = ((ClearRiverBean.ListBean) event).hdmc;

            city_id = ((ClearRiverBean.ListBean) event).cityid;
            area_id = ((ClearRiverBean.ListBean) event).areaid;
            town_id = ((ClearRiverBean.ListBean) event).townid;
            vill_id = ((ClearRiverBean.ListBean) event).villid;

            riverlx = ((ClearRiverBean.ListBean) event).flag;

            // With both coordinates present, a new reach triggers a fresh nearby-problem query.
            // With either one empty, nothing is fetched until a point is picked.
            if (!TextUtils.isEmpty(etDzLttd.getText().toString()) && !TextUtils.isEmpty(etDzLgtd.getText().toString())) {
                //选择河湖 重新获取清违整治问题
                tvNearEvent.setText("正在获取附近清违整治问题...");
                tvNearEvent.setVisibility(View.VISIBLE);
                if (TextUtils.equals(Const.ys_lgtd, etDzLgtd.getText().toString()) && TextUtils.equals(Const.ys_lttd, etDzLttd.getText().toString())) {
                    getPresenter().getNearClearEventrecordList(etDzLttd.getText().toString(), etDzLgtd.getText().toString(), riverCode, "nearevent");
                } else {
                    getPresenter().getNearClearEventrecordList(etDzLttd.getText().toString(), etDzLgtd.getText().toString(), riverCode, "neareventnoaddress");
                }
            }
        }
    }

    /**
     * Builds a one-level picker over data.listbig. The chosen index options1 selects the entry:
     * its value becomes eventtype for the submit, and its picker text is shown in tv_type1.
     */
    void showYsLb(final YsLbBean data) {
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                eventtype = data.listbig.get(options1).value;
                String lxmc = data.listbig.get(options1).getPickerViewText();
                tvType1.setText(lxmc);
            }
        }).setTitleText("验收类型");
        OptionsPickerView pvOptions = builder.build();
        pvOptions.setPicker(data.listbig);
        pvOptions.show();
    }


    /**
     * Both progress methods go through DialogUtil's shared dialog, which the submit path also
     * opens and closes directly.
     */
    @Override
    public void showProgress() {
        DialogUtil.showProcessDialog(context);
    }

    @Override
    public void dismissProgress() {
        DialogUtil.hideDialog();
    }

    /**
     * Any presenter error closes the progress dialog first, so the notice dialog is not left
     * behind a spinner.
     */
    @Override
    public void showError(String s) {
        dismissProgress();
        DialogUtil.showNoticeDialog(context, "出错了", s, null);
    }

    /**
     * Only status "1" with a count above zero names the number of problems found. Any other
     * status, or a zero count, shows the "nothing found" text. StringUtil.setNulltoIntstr runs on
     * the count before Integer.valueOf parses it.
     */
    @Override
    public void getNearClearRecordList(NearClearRecordBean nearClearRecordBean) {
        dismissProgress();
        if (TextUtils.equals("1", nearClearRecordBean.status)) {
            if (Integer.valueOf(StringUtil.setNulltoIntstr(nearClearRecordBean.total.qwzznum)) > 0) {
                tvNearEvent.setText("附近发现" + nearClearRecordBean.total.qwzznum + "个清违整治问题，点击选择");
            } else {
                tvNearEvent.setText("附近未发现任何问题");
            }
        } else {
            tvNearEvent.setText("附近未发现任何问题");
        }
    }

    @Override
    public void getYsLx(YsLbBean ysLbBean) {
        dismissProgress();
        if (ysLbBean.status.equals("-1")) {
            DialogUtil.showExitDialog(context);
        } else if (ysLbBean.status.equals("0")) {
            DialogUtil.showNoticeDialog(context, "出错了", ysLbBean.message, null);
        } else {
            // Only a non-empty list is cached in Const.ysLbBean, where it is shared with later
            // openings of this screen. An empty list caches nothing, so the next tap on tv_type1
            // fetches again.
            if (ysLbBean.listbig.size() > 0) {
                Const.ysLbBean = ysLbBean;
                // The picker opens here only if tv_type1 was tapped before the types arrived. The
                // fetch started in setReport just fills the cache.
                if (typeTapped) showYsLb(ysLbBean);
            }
        }
    }

    /**
     * The presenter's event-type result is not used by this screen.
     */
    @Override
    public void getResult(EventlxBean eventlxBean) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // MediaManager is paused and resumed with the activity and released in onDestroy.
        MediaManager.pause();
    }

    @Override
    public void onResume() {
        super.onResume();

        MediaManager.resume();
        // The cover view is hidden each time the screen comes back to the front.
        vwCover.setVisibility(View.GONE);

        // When another screen has set REFRESH, returning here re-runs the nearby-problem query for
        // the current point and river code. It then clears the flag, which also lets
        // onEventMainThread handle report answers again.
        if (REFRESH) {
            if (TextUtils.equals(Const.ys_lgtd, etDzLgtd.getText().toString()) && TextUtils.equals(Const.ys_lttd, etDzLttd.getText().toString())) {
                getPresenter().getNearClearEventrecordList(etDzLttd.getText().toString(), etDzLgtd.getText().toString(), riverCode, "nearevent");
            } else {
                getPresenter().getNearClearEventrecordList(etDzLttd.getText().toString(), etDzLgtd.getText().toString(), riverCode, "neareventnoaddress");
            }
            REFRESH = false;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops location in case no fix ever arrived, and unregisters the event bus registered in
        // onCreate, so no more events reach this destroyed instance.
        super.onDestroy();
        LocationService.stopOutLocation(context);
        MediaManager.release();
        cancelEventBus(this);
    }
}
