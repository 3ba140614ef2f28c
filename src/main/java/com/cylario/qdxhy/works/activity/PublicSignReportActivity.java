/*
 * Collects a public-sign report (river segment, problem type, address with coordinates, remark and
 * one to five photos) and uploads it as one multipart request. onCreate reads the user from
 * preferences, loads the problem-type list through the presenter or from the copy cached in Const,
 * and starts a one-shot location fix. Input then arrives on two paths: onActivityResult for the
 * photo and map pickers, and onEventMainThread for the location fix, the chosen river segment and
 * the upload outcome. The zxcl click checks the fields, fills myParams and sends the request,
 * whose answer returns as an event. Const.pro_lgtd, Const.pro_lttd, Const.xzqhcode and
 * Const.publicSignEventTypeBean are static state shared with other screens.
 */
package com.cylario.qdxhy.works.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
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
import com.cylario.qdxhy.widget.ActionSheet;
import com.cylario.qdxhy.widget.XHeader;
import com.cylario.qdxhy.works.i.IPutPublicSignView;
import com.cylario.qdxhy.works.presenter.PutPublicSignPresent;
import com.cylario.qdxhy.works.vo.ClearRiverBean;
import com.cylario.qdxhy.works.vo.EventlxBean;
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
 * Nucleus creates a PutPublicSignPresent for this activity and getPresenter() returns it;
 * getResult and showError are this activity's side of IPutPublicSignView, the view that presenter
 * talks to.
 */
@RequiresPresenter(PutPublicSignPresent.class)
public class PublicSignReportActivity extends BasePresentActivity<PutPublicSignPresent> implements IPutPublicSignView {

    /**
     * The add-photo button; setImgs hides it when the pick count reaches the limit, and a delete
     * in showAction shows it again.
     */
    @BindView(R.id.addView)
    ImageView addView;
    @BindView(R.id.btn_dz)
    TextView btnDz;
    @BindView(R.id.can_edit_tip1)
    TextView canEditTip1;
    @BindView(R.id.can_edit_tip2)
    TextView canEditTip2;
    @BindView(R.id.can_edit_tip3)
    TextView canEditTip3;
    @BindView(R.id.et_bz)
    EditText etBz;
    @BindView(R.id.et_dz)
    EditText etDz;
    @BindView(R.id.et_dz_lgtd)
    EditText etDzLgtd;
    @BindView(R.id.et_dz_lttd)
    EditText etDzLttd;
    @BindView(R.id.event_dz)
    LinearLayout eventDz;
    @BindView(R.id.event_type)
    LinearLayout eventType;
    @BindView(R.id.hl_type)
    LinearLayout hlType;
    @BindView(R.id.horizontalScrollView)
    HorizontalScrollView horizontalScrollView;
    @BindView(R.id.img_continter)
    LinearLayout imgContinter;
    @BindView(R.id.lin_address)
    LinearLayout linAddress;
    @BindView(R.id.lin_address_jwd)
    LinearLayout linAddressJwd;
    @BindView(R.id.lin_bhf)
    LinearLayout linBhf;
    @BindView(R.id.lin_contain)
    LinearLayout linContain;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.tv_hlmc)
    TextView tvHlmc;
    @BindView(R.id.tv_pic_tab)
    TextView tvPicTab;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_type1)
    TextView tvType1;
    @BindView(R.id.vw_cover)
    View vwCover;
    @BindView(R.id.et_des_dx)
    EditText etDesDx;

    @BindView(R.id.xheader)
    XHeader xheader;
    /**
     * The submit button; initView makes it visible, and its click runs the validation and upload
     * in onClick.
     */
    @BindView(R.id.zxcl)
    TextView zxcl;
    /**
     * Gives 24-hour local time with seconds for gspAppBean.tbsj; only the submit click uses it, on
     * the main thread.
     */
    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * The comparator matches natural String order, so keys stay sorted. The map is reused across
     * submits, but each submit puts the same keys again, so no value from an earlier try survives.
     */
    public Map<String, String> myParams = new TreeMap<String, String>((key1, key2) -> key1.compareTo(key2));
    /**
     * Photo files for the upload, in the same order as the thumbnails in imgContinter; the submit
     * click refuses to send while it is empty.
     */
    List<File> files = new ArrayList<>();

    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Tags set on each thumbnail so showAction can tell a server image (preview by path) from a
     * local pick (preview through the picker).
     */
    private String urlFromNet = "FROMNET", urlFromLoc = "FROMLOC";
    private String photourl = "", videourl = "", voiceurl = "", taskid = "";
    /**
     * Relative endpoint, appended to ApiConfig.BASEURL when sending.
     */
    private String url = "GspApp-saveGsp.do";

    private String datatime = "";
    private String riverCode = "";
    private String riverName = "";
    private String hdbm = "";
    private String hdName = "";
    private String eventtype = "";
    private String eventname = "";
    private String city_id = "";
    private String area_id = "";
    private String town_id = "";
    private String vill_id = "";
    private String riverlx = "";
    private boolean initNetImg = false;
    private boolean toSaveSqLite = true;
    private String xmlb = "";
    private String xzcj = "";
    /**
     * Top-level problem types shown by the picker in showEventType; setEventType fills it from the
     * bean.
     */
    private ArrayList<EventlxBean.ListbigBean> wtlxParent = new ArrayList<>();
    /**
     * Child keys per top-level type, at the same index as in wtlxParent.
     */
    private ArrayList<ArrayList<String>> wtlxChild = new ArrayList<>();
    private String eventNameStr = "";

    private Context context;
    private Activity myActivity;


    private List<LocalMedia> selectList = new ArrayList<>();//多媒体的选择list
    private List<LocalMedia> selectListVideo = new ArrayList<>();
    /**
     * Number of server images in the strip; the pick limit is 5 - netImgnum, so with 2 server
     * images the gallery allows 3 more.
     */
    private int netImgnum = 0;
    /**
     * Server image paths, comma-joined into photourl after each change to the strip.
     */
    private ArrayList<String> netImagePaths = new ArrayList<>();
    private ArrayList<String> videoPaths = new ArrayList<>();
    private List<File> videoFiles = new ArrayList<>();
    private ArrayList<String> netVideoPaths = new ArrayList<>();
    private ArrayList<String> netVideoSltPaths = new ArrayList<>();
    private String videoId = "";

    private ArrayList<String> audioPaths = new ArrayList<>();
    private List<File> audioFiles = new ArrayList<>();
    private String voiceId = "";
    private String myImgPath;
    private Bitmap bitmap;
    private String userid = "";
    private String username = "";
    private String USERPHONE = "";
    private String leavel;
    private AnimationDrawable animationDrawable;
    private String audioFilePath;
    private String videoFilePath;

    private boolean operate = false;

    /**
     * The views are bound before initView and initData touch them. The event bus is registered
     * before setReport starts location, so the locatePointBean fix has a subscriber when it
     * arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publicsign_report_dialog);
        ButterKnife.bind(this);
        context = this;
        myActivity = this;
        registerEventBus(this);
        initView();
        initData();
    }

    private void initView() {
        // Keeps the keyboard closed when the screen opens, even though the form begins with text
        // fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        zxcl.setVisibility(View.VISIBLE);

    }

    private void initData() {
        // Preferences are read with "" as the default, and the casts assume each value was stored
        // as a String; xzcj later decides which river-list screen tv_hlmc opens.
        userid = (String) SPUtil.get(MyApplication.get(), "userid", "");
        username = (String) SPUtil.get(MyApplication.get(), "username", "");

        USERPHONE = (String) SPUtil.get(MyApplication.get(), "USERPHONE", "");
        xzcj = (String) SPUtil.get(MyApplication.get(), "xzcj", "");


        Const.setEditTextInhibitInputSpeChat(etDz);

        xheader.setLeftAsBack(R.drawable.nav_icon_back);
        hlType.setVisibility(View.VISIBLE);


        setReport();
    }

    private void setReport() {

        // The title and the hidden edit tips are fixed because this screen only creates new
        // reports.
        xheader.setTitle("公示牌填报");

        canEditTip1.setVisibility(View.GONE);
        canEditTip2.setVisibility(View.GONE);
        canEditTip3.setVisibility(View.GONE);

        // The type list is cached in Const across screens, so only the first opening fetches it.
        // If the cached status is not "1", a refetch starts but the cached list is still loaded at
        // once; getResult replaces it when the answer comes.
        if (Const.publicSignEventTypeBean == null) {
            showProgress();
            // Const.userBean must already be set, because its telphone is read here.
            getPresenter().getEventLx(Const.deviceId, Const.userBean.telphone, "eventlx");
        } else {
            //缓存的事件类型状态异常时重新获取
            if (!Const.publicSignEventTypeBean.status.equals("1")) {
                showProgress();
                getPresenter().getEventLx(Const.deviceId, Const.userBean.telphone, "eventlx");
            }
            setEventType(Const.publicSignEventTypeBean);
        }

        //自动定位
        LocationService.startOutLocation(context);
    }


    @OnClick({R.id.zxcl, R.id.tv_type1, R.id.addView, R.id.tv_tip, R.id.btn_dz, R.id.tv_hlmc})
    public void onClick(View view) {
        // One handler for all six clickable views; the network checks return early, so nothing
        // after them runs offline.
        switch (view.getId()) {

            // selectionMedia(selectList) opens the gallery with the current picks already checked.
            // The result reaches onActivityResult under CHOOSE_REQUEST, and setImgs rebuilds the
            // local thumbnails from it.
            case R.id.addView://上拍照
                //*****会清空原来的重新选的
                PictureSelector.create(myActivity)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(5 - netImgnum)// 最大图片选择数量 int
                        .imageSpanCount(4)// 每行显示个数 int
                        .compress(true)// 是否压缩 true or false
                        .imageFormat(".png")// 拍照保存图片格式后缀
                        .selectionMode(PictureConfig.MULTIPLE)// 多选
                        .previewImage(true)// 是否可预览图片 true or false
                        .previewVideo(true)// 是否可预览视频 true or false
                        .enablePreviewAudio(true) // 是否可播放音频 true or false
                        .isCamera(true)//是否显示拍照按钮 true or false
                        .isZoomAnim(true)
                        .videoQuality(1)// 视频录制质量 0 or 1 int
                        .recordVideoSecond(10)//视频秒数录制 int
                        .sizeMultiplier(0.5f)
                        .selectionMedia(selectList)
                        .previewEggs(true)//预览图片时 是否增强左右滑动图片体验（图片滑动一半即可看到上一张是否选中） true or false
                        .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
                break;

            case R.id.tv_type1:

                // The picker may refetch the type list when it is empty, so the network is checked
                // first.
                if (!NetStateUtil.hasNetWorkConnection(context)) {
                    showToast("当前无可用网络");
                    return;
                }

                //OptionsPickerView
                showEventType(tvType1);
                break;

            case R.id.tv_tip:
                DialogUtil.showTipPopWindow(context, "请对准事件发生的地点拍照或在相册\n选择已拍好的照片", tvTip);
                break;

            case R.id.btn_dz://选择地址

                // Opens the map point picker with request code 2; onActivityResult reads the
                // chosen address, coordinates and region code back under that code.
                Intent intent=new Intent(context, MapPointSelectActivity.class);
                intent.putExtra("Gsp", "Gsp");
                startActivityForResult(intent,2);


                break;

            case R.id.tv_hlmc:
                // Levels "1", "2" and "3" of xzcj open the coordinate-based river list; any other
                // value opens RiverSelect_old_ListActivity. Either screen sends the chosen segment
                // back as a ClearRiverBean.ListBean event, so a plain startActivity is enough.
                if (TextUtils.equals("1", xzcj) || TextUtils.equals("2", xzcj) || TextUtils.equals("3", xzcj)) {

                    if (!TextUtils.isEmpty(etDzLttd.getText().toString()) && !TextUtils.isEmpty(etDzLgtd.getText().toString())) {

                        Intent intent1 = new Intent(context, RiverSelectListActivity.class);
                        intent1.putExtra("xzqhcode", Const.xzqhcode);

                        //经纬度与定位结果一致
                        if (TextUtils.equals(Const.pro_lgtd, etDzLgtd.getText().toString()) && TextUtils.equals(Const.pro_lttd, etDzLttd.getText().toString())) {
                            intent1.putExtra("lttd", etDzLttd.getText().toString());
                            intent1.putExtra("lgtd", etDzLgtd.getText().toString());
                            intent1.putExtra("type", "near");
                        }
                        else {
                            intent1.putExtra("lttd", etDzLttd.getText().toString());
                            intent1.putExtra("lgtd", etDzLgtd.getText().toString());
                            intent1.putExtra("type", "nearnoaddress");
                        }

                        startActivity(intent1);
                    } else if (!TextUtils.isEmpty(etDzLttd.getText().toString()) && !TextUtils.isEmpty(etDzLgtd.getText().toString())) {


                        Intent intent2 = new Intent(context, RiverSelectListActivity.class);
                        intent2.putExtra("lttd", etDzLttd.getText().toString());
                        intent2.putExtra("lgtd", etDzLgtd.getText().toString());
                        intent2.putExtra("xzqhcode", "");
                        startActivity(intent2);

                    } else {
                        // Reached when either coordinate field is empty.
                        showToast("无法获取当前位置信息，请先补充完整位置信息");
                    }


                } else {
                    Intent intent3 = new Intent(context, RiverSelect_old_ListActivity.class);
                    startActivity(intent3);
                }


                break;
            // The checks run in this order: network, river segment, problem type, then address and
            // both coordinates filled, valid coordinates, and at least one photo. The first one
            // that fails shows a toast and stops the submit.
            case R.id.zxcl: //上报的点击事件

                if (!NetStateUtil.hasNetWorkConnection(context)) {
                    showToast("当前无可用网络");
                    return;
                }

                //设定操作时间
                datatime = df.format(new Date());


                if (TextUtils.isEmpty(hdbm)) {
                    showToast("请选择河段"); //（即“河（段）湖（段）”）
                    return;
                }

                if (TextUtils.isEmpty(eventtype)) {
                    showToast("请选择事件类型");
                    return;
                }


                //选取位置

                if (!TextUtils.isEmpty(etDz.getText().toString()) && !TextUtils.isEmpty(etDzLgtd.getText().toString()) && !TextUtils.isEmpty(etDzLttd.getText().toString())) {

                    //首先第一步验证经纬度是否正确
                    if (!Const.checkItude(etDzLgtd.getText().toString(), etDzLttd.getText().toString())) {
                        showToast("请输入有效的经纬度");
                        return;
                    }

                    // Only photo files are required; the address and coordinate check above must
                    // already have passed.
                    if (files.size() == 0) {
                        showToast("请拍照之后再上传");
                        return;
                    }


                    // userid is sent as both the device phone and the record creator.
                    myParams.put("userDevBean.deviceid", Const.deviceId);
                    myParams.put("userDevBean.telphone", userid);
                    myParams.put("gspAppBean.createuser", userid);
                    myParams.put("gspAppBean.rvcd", riverCode);
                    myParams.put("gspAppBean.rvnm", riverName);
                    myParams.put("gspAppBean.hdbm", hdbm);
                    myParams.put("gspAppBean.hdmc", hdName);
                    myParams.put("gspAppBean.addr", etDz.getText().toString());
                    myParams.put("gspAppBean.hhlx", riverlx);
                    myParams.put("gspAppBean.wtlx", eventtype);
                    myParams.put("gspAppBean.bak", etBz.getText().toString());

                    myParams.put("gspAppBean.city_id", city_id);
                    myParams.put("gspAppBean.area_id", area_id);
                    myParams.put("gspAppBean.town_id", town_id);
                    myParams.put("gspAppBean.vill_id", vill_id);
                    myParams.put("gspAppBean.tbsj", datatime);

                    // Both coordinates go through Const.take6number before sending, while the
                    // comparison for gspAppBean.input below uses the raw field text.
                    myParams.put("gspAppBean.lgtd", Const.take6number(etDzLgtd.getText().toString()));
                    myParams.put("gspAppBean.lttd", Const.take6number(etDzLttd.getText().toString()));
                    //经纬度与定位结果一致时录入0，否则为1
                    myParams.put("gspAppBean.input", TextUtils.equals(Const.pro_lgtd, etDzLgtd.getText().toString()) && TextUtils.equals(Const.pro_lttd, etDzLttd.getText().toString()) ? "0" : "1");

                    // The reply arrives as an IsReportClearbean, IsReporClearErrorbean or
                    // NetWorkErrorCommonBean event, and each of those handlers hides the dialog
                    // opened on the next line.
                    ApiService.sendHfClearMulFileRequest(ApiConfig.BASEURL + url, "upload", files, videoFiles, audioFiles, myParams, true);
                    DialogUtil.showProcessDialog(context);


                } else {
                    showToast("请添加地址信息");
                }
                break;
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        switch (requestCode) {
            //图片
            case PictureConfig.CHOOSE_REQUEST:
                setImgs(data);
                break;
            case 2:
                if (data!=null) {
                    String addrss= data.getStringExtra("addr");
                    // The map point becomes the new reference in Const.pro_*, so a map-picked
                    // point counts as located ("0" in input, "near" in the river list) until the
                    // user edits the fields.
                    Const.pro_lttd=data.getStringExtra("lat");
                    Const.pro_lgtd=data.getStringExtra("log");

                    etDzLgtd.setText(data.getStringExtra("log"));
                    etDzLttd.setText(data.getStringExtra("lat"));

                    // An empty address from the map leaves whatever is already in the field.
                    if (!TextUtils.isEmpty(addrss)){
                        etDz.setText(addrss);
                    }
                    // An empty code or the literal text "null" clears Const.xzqhcode, so the river
                    // list is then opened with an empty region code.
                    if (!TextUtils.isEmpty(data.getStringExtra("xzqhcode")) && (!TextUtils.equals("null",data.getStringExtra("xzqhcode")))) {
                        Const.getCityCode(context,data.getStringExtra("xzqhcode"));
                    }else {
                        Const.xzqhcode="";
                    }
                }
                break;
            default:
                finish();
                break;
        }

    }


    /**
     * 选择照片
     */
    private void setImgs(Intent data) {
        if (data == null) {
            return; // the picker was left without a choice: keep the photos
        }


        // The local file list and selection are cleared here; the branches below rebuild them from
        // the picker result.
        files.clear();//文件
        selectList.clear();//选中列表

        if (data == null && !initNetImg) {
            for (int i = netImagePaths.size() - 1; i >= 0; i--) {
                myImgPath = netImagePaths.get(i);
                final File file = new File(myImgPath);
                files.add(file);
                ImageView img = new ImageView(myActivity);
                img.setTag(urlFromNet);
                LinearLayout.LayoutParams lps;
                lps = new LinearLayout.LayoutParams(DipPixUtil.dip2px(myActivity, 60),
                        DipPixUtil.dip2px(myActivity, 60));
                lps.setMargins(0, 0, DipPixUtil.dip2px(myActivity, 3), 0);
                img.setLayoutParams(lps);
                Picasso.get().load(myImgPath).placeholder(R.drawable.noimage_square).resize(120, 120).centerCrop().into(img);
                imgContinter.addView(img);

                final String path = myImgPath;
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showAction(img, path, file, null);
                    }
                });
                horizontalScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        horizontalScrollView.fullScroll(ScrollView.FOCUS_RIGHT);
                    }
                });
            }
            initNetImg = true;
        } else {
            // With server images present, local picks are appended after them and server
            // thumbnails stay in place.
            if (netImgnum > 0) {
                //最新选择的图片覆盖
                if (selectList.size() > 0) {
                    for (int i = netImgnum + selectList.size() - 1; i > netImgnum - 1; i--) {
                        //不在网络图片个数之内的
                        if (i >= netImgnum) {
                            imgContinter.removeViewAt(i);
                            files.remove(i);
                        }
                    }
                }
                if (data != null) {
                    selectList = PictureSelector.obtainMultipleResult(data);
                    imagePaths.clear();
                    // The loop runs from the last pick to the first, so the strip and files hold
                    // the picks in reverse order; showAction relies on that reversed order for
                    // preview.
                    for (int i = selectList.size() - 1; i >= 0; i--) {
                        final LocalMedia localMedia = selectList.get(i);
                        myImgPath = selectList.get(i).getCompressPath();
                        imagePaths.add(myImgPath);
                        final File file = new File(myImgPath);
                        files.add(file);
                        bitmap = BitmapUtil.getLoacalBitmap(myImgPath);
                        // The picture is cut to a centred square scaled to 800 before display; if
                        // loading the bitmap gives null, the thumbnail is left blank.
                        Bitmap bm = BitmapUtil.centerSquareScaleBitmap(myImgPath, bitmap, 800);
                        final ImageView img = new ImageView(myActivity);
                        img.setTag(urlFromLoc);
                        LinearLayout.LayoutParams lps;

                        lps = new LinearLayout.LayoutParams(DipPixUtil.dip2px(myActivity, 60),
                                DipPixUtil.dip2px(myActivity, 60));
                        lps.setMargins(0, 0, DipPixUtil.dip2px(myActivity, 3), 0);
                        img.setLayoutParams(lps);
                        if (bitmap != null) {
                            img.setImageBitmap(bm);
                        }

                        imgContinter.addView(img);

                        final String path = myImgPath;
                        img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showAction(img, path, file, localMedia);
                            }
                        });
                        // Posted so the scroll runs after the new thumbnail has been laid out,
                        // keeping the newest image in view.
                        horizontalScrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                horizontalScrollView.fullScroll(ScrollView.FOCUS_RIGHT);
                            }
                        });
                    }
                }
            } else {
                if (data != null) {
                    // With no server images, the whole strip is rebuilt from the new selection.
                    imgContinter.removeAllViews();
                    files.clear();
                    selectList = PictureSelector.obtainMultipleResult(data);
                    imagePaths.clear();
                    for (int i = selectList.size() - 1; i >= 0; i--) {
                        final LocalMedia localMedia = selectList.get(i);
                        myImgPath = selectList.get(i).getCompressPath();
                        imagePaths.add(myImgPath);
                        final File file = new File(myImgPath);
                        LogUtil.printV("imgsize", file.length() + "");
                        files.add(file);
                        bitmap = BitmapUtil.getLoacalBitmap(myImgPath);
                        Bitmap bm = BitmapUtil.centerSquareScaleBitmap(myImgPath, bitmap, 800);
                        final ImageView img = new ImageView(myActivity);
                        img.setTag(urlFromLoc);
                        LinearLayout.LayoutParams lps;
                        lps = new LinearLayout.LayoutParams(DipPixUtil.dip2px(myActivity, 60),
                                DipPixUtil.dip2px(myActivity, 60));
                        lps.setMargins(0, 0, DipPixUtil.dip2px(myActivity, 3), 0);
                        img.setLayoutParams(lps);
                        if (bitmap != null) {
                            img.setImageBitmap(bm);
                        }

                        imgContinter.addView(img);

                        final String path = myImgPath;
                        img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showAction(img, path, file, localMedia);
                            }
                        });
                        horizontalScrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                horizontalScrollView.fullScroll(ScrollView.FOCUS_RIGHT);
                            }
                        });
                    }
                }
            }
        }

        // Hides the add button once the limit is reached; with no server images, 5 picks hide it
        // and 4 leave it shown.
        if (selectList.size() == 5 - netImgnum) {
            addView.setVisibility(View.GONE);
        }
        // Joins only server image paths, for example [a, b] gives "a,b"; local picks travel as
        // files instead.
        photourl = "";
        if (netImagePaths.size() > 0) {
            for (int i = 0; i < netImagePaths.size(); i++) {
                if (i == 0) {
                    photourl += netImagePaths.get(i);
                } else {
                    photourl += "," + netImagePaths.get(i);
                }
            }
        }
        LogUtil.printE("photourl", photourl);
        LogUtil.printE("imagepath", imagePaths.toString());
    }


    /**
     * setTheme runs before the ActionSheet is built so the sheet takes that style. Item 0 previews
     * the image and item 1 deletes it; cancel or a tap outside the menu closes it.
     */
    private void showAction(final ImageView img, final String path, final File file, final LocalMedia localMedia) {
        setTheme(R.style.ActionSheetStyleIOS7);
        ActionSheet actionSheet = new ActionSheet(this);
        actionSheet.setCancelButtonTitle("取消");
        actionSheet.addItems("预览图片", "删除图片");
        actionSheet.setCancelableOnTouchMenuOutside(true);
        actionSheet.showMenu();
        actionSheet.setItemClickListener(new ActionSheet.MenuItemClickListener() {
            @Override
            public void onItemClick(int itemPosition) {
                switch (itemPosition) {
                    case 0://预览图片
                        if (img.getTag().equals(urlFromNet)) {
                            Intent intentView1 = new Intent(context, ViewPagerActivityforPreview.class);
                            intentView1.putStringArrayListExtra("photos", netImagePaths);
                            intentView1.putExtra("child", netImagePaths.indexOf(path));
                            startActivity(intentView1);
                        } else if (img.getTag().equals(urlFromLoc)) {
                            // selectList is reversed to match the strip order. Example: picks [A,
                            // B, C] appear as C, B, A in files; tapping B gives index 1, and the
                            // reversed list [C, B, A] also has B at 1.
                            List<LocalMedia> selectListBack = new ArrayList<>();
                            for (int i = selectList.size() - 1; i >= 0; i--) {
                                selectListBack.add(selectList.get(i));
                            }
                            PictureSelector.create(PublicSignReportActivity.this).externalPicturePreview(files.indexOf(file), selectListBack);
                        }

                        break;
                    case 1://删除图片
                        if (img.getTag().equals(urlFromNet)) {
                            // A server image lowers netImgnum, which raises the local pick limit
                            // by one.
                            netImagePaths.remove(path);
                            netImgnum--;
                        } else {
                            files.remove(file);
                            imagePaths.remove(path);
                            if (localMedia != null) {
                                selectList.remove(localMedia);
                            }
                        }

                        imgContinter.removeView(img);
                        // Shows the add button again once the count drops below the limit.
                        if (selectList.size() < 5 - netImgnum) {
                            addView.setVisibility(View.VISIBLE);
                        }

                        // photourl is rebuilt so it matches the strip after the delete.
                        photourl = "";
                        if (netImagePaths.size() > 0) {
                            for (int i = 0; i < netImagePaths.size(); i++) {
                                if (i == 0) {
                                    photourl += netImagePaths.get(i);
                                } else {
                                    photourl += "," + netImagePaths.get(i);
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


    /**
     * 消息处理
     *
     * @param event
     */
    public void onEventMainThread(final CommonBean event) {
        // Called for events posted to the bus registered in onCreate; the branches dispatch on the
        // event's type.
        LogUtil.printI("onEventMainThread", "report反馈");

        if (event instanceof IsReportClearbean) {

            dismissProgress();
            // Status "-1" shows the exit dialog, "0" shows the server message, and "1" shows the
            // result notice, whose confirm closes the screen. Any other status only hides the
            // progress dialog.
            if (((IsReportClearbean) event).getStatus().equals("-1")) {
                DialogUtil.showExitDialog(context);
            } else if (((IsReportClearbean) event).getStatus().equals("1")) {


                // The Handler is created on the main thread, so the notice is posted to the main
                // looper and opens 200 ms later, after dismissProgress has already run.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtil.showNoticeDialog(context, "结果", ((IsReportClearbean) event).getMessage(), new ITipDialogListener() {
                            @Override
                            public void confirm(View v) {
                                finish();
                            }

                            @Override
                            public void cancle(View v) {

                            }
                        });
                    }
                }, 200);


            } else if (((IsReportClearbean) event).getStatus().equals("0")) {
                String error = ((IsReportClearbean) event).getMessage();
                DialogUtil.showNoticeDialog(context, "结果", error, null);
            }

        } else if (event instanceof IsReporClearErrorbean) {
            dismissProgress();

            String error = ((IsReporClearErrorbean) event).error;
            DialogUtil.showNoticeDialog(context, "结果", error, new ITipDialogListener() {
                @Override
                public void confirm(View v) {
                }

                @Override
                public void cancle(View v) {
                }
            });
        } else if (event instanceof NetWorkErrorCommonBean) {
            dismissProgress();
            String error = ((NetWorkErrorCommonBean) event).error;
            DialogUtil.showNoticeDialog(context, "结果", error, new ITipDialogListener() {
                @Override
                public void confirm(View v) {

                }

                @Override
                public void cancle(View v) {

                }
            });
        } else if (event instanceof locatePointBean) {
            String lgtd, lttd, addr;
            // eY is used as the longitude and eX as the latitude.
            lgtd = ((locatePointBean) event).eY;
            lttd = ((locatePointBean) event).eX;
            addr = ((locatePointBean) event).address;
            // The region code from the fix is passed to Const.getCityCode before the fields are
            // filled.
            Const.getCityCode(context,((locatePointBean) event).xzqhcode);

            // Fields are filled only when a longitude came back, and the address only when one
            // came back. The service stops after this first event either way, so a failed fix is
            // not retried here.
            if (!TextUtils.isEmpty(lgtd)) {
                if (TextUtils.isEmpty(addr)) {
                    etDzLgtd.setText(lgtd);
                    etDzLttd.setText(lttd);
                    Const.pro_lgtd=lgtd;
                    Const.pro_lttd=lttd;
                } else {
                    etDzLgtd.setText(lgtd);
                    etDzLttd.setText(lttd);
                    Const.pro_lgtd=lgtd;
                    Const.pro_lttd=lttd;
                    etDz.setText(addr);
                }
            }
            LocationService.stopOutLocation(context);
            LogUtil.printI("事件上报", lgtd + "," + lttd + "," + addr);

        }  else if(event instanceof ClearRiverBean.ListBean){//勾选了 河段
            // The label joins river and segment names with no separator. The hdbm set here is what
            // lets the submit pass its segment check.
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
    public void getResult(EventlxBean bean) {
        dismissProgress();
        // Status "-1" shows the exit dialog and "0" shows the server message; any other status
        // loads the list and caches it in Const.
        if (bean.status.equals("-1")) {
            DialogUtil.showExitDialog(context);
        } else if (bean.status.equals("0")) {
            DialogUtil.showNoticeDialog(context, "出错了", bean.message, null);

        } else {
            setEventType(bean);
        }
    }

    @Override
    public void showError(String error) {
        // Only the progress dialog is closed; no message is shown to the user.
        dismissProgress();

    }


    /**
     * The bean is cached in Const so later openings skip the fetch. The child keys are collected
     * per parent but the picker uses only the top level.
     */
    private void setEventType(EventlxBean bean) {
        Const.publicSignEventTypeBean = bean;
        wtlxParent = bean.listbig;
        for (int i = 0; i < wtlxParent.size(); i++) {
            ArrayList<String> itemList = new ArrayList<>();
            for (int j = 0; j < wtlxParent.get(i).children.size(); j++) {
                itemList.add(wtlxParent.get(i).children.get(j).key);
            }
            wtlxChild.add(itemList);
        }
    }


    private void showEventType(final TextView tv) {

        // Only options1 is used: eventtype takes the parent's value and the view shows its picker
        // text.
        if (wtlxParent.size() > 0) {
            OptionsPickerView pickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    eventtype = wtlxParent.get(options1).value;


                    String tx = wtlxParent.get(options1).getPickerViewText();
                    tv.setText(tx);
                }
            }).setTitleText("问题类型").build();
            pickerView.setPicker(wtlxParent);
            pickerView.show();
        } else {

            // An empty list starts a refetch without a progress dialog and asks the user to try
            // again.
            getPresenter().getEventLx(Const.deviceId, Const.userBean.telphone, "eventlx");
            showToast("无事件类型,请稍后再试");
        }


    }


    @Override
    protected void onPause() {
        super.onPause();
        // Playback in MediaManager follows the activity's visibility: it pauses here and resumes
        // in onResume.
        MediaManager.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        MediaManager.resume();
        // The cover view is hidden each time the screen comes back.
        vwCover.setVisibility(View.GONE);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops location in case no fix arrived before closing. The bus is unregistered so later
        // events do not reach this destroyed activity.
        LocationService.stopOutLocation(context);
        MediaManager.release();
        cancelEventBus(this);
    }

}
