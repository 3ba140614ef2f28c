/*
 * Runs a single form for reporting either a waterway-clearing problem or a legal river-related
 * project, with photos, one video, one voice clip and a location, and submits it as a multipart
 * upload. Checkbox listeners switch the form between the two modes, and the chosen mode decides
 * which fields are checked and which parameter prefix and endpoint are used. Picker screens return
 * their results through onActivityResult. Location, river selection, recorded audio and upload
 * results arrive as bus events in onEventMainThread. Lists of event types are cached in static
 * Const fields and filled in through presenter callbacks. A failed upload can save the form to a
 * local database and start an upload service instead.
 */
package com.cylario.qdxhy.works.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.cylario.qdxhy.service.UploadService;
import com.cylario.qdxhy.util.BitmapUtil;
import com.cylario.qdxhy.util.DialogUtil;
import com.cylario.qdxhy.util.DipPixUtil;
import com.cylario.qdxhy.util.LogUtil;
import com.cylario.qdxhy.util.MediaManager;
import com.cylario.qdxhy.util.NetStateUtil;
import com.cylario.qdxhy.util.StringListUtil;
import com.cylario.qdxhy.util.StringUtil;
import com.cylario.qdxhy.widget.ActionSheet;
import com.cylario.qdxhy.widget.XHeader;
import com.cylario.qdxhy.works.audio.AudioRecordJumpUtil;
import com.cylario.qdxhy.works.audio.MainThreadEvent;
import com.cylario.qdxhy.works.audio.entity.AudioEntity;
import com.cylario.qdxhy.works.audio.util.AudioPlaybackManager;
import com.cylario.qdxhy.works.audio.view.CommonSoundItemView;
import com.cylario.qdxhy.works.i.IPutClearView;
import com.cylario.qdxhy.works.presenter.PutClearPresent;
import com.cylario.qdxhy.works.vo.AflbBean;
import com.cylario.qdxhy.works.vo.ClearRecordBean;
import com.cylario.qdxhy.works.vo.ClearRiverBean;
import com.cylario.qdxhy.works.vo.EventlxBean;
import com.cylario.qdxhy.works.vo.NearClearRecordBean;
import com.cylario.qdxhy.works.vo.OffLineEvent;
import com.cylario.qdxhy.works.vo.ShxmRecordBean;
import com.cylario.qdxhy.works.vo.ShxmlbBean;
import com.cylario.qdxhy.works.vo.ShxmlxBean;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureVideoPlayActivity;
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
 * The nucleus annotation makes the framework create a PutClearPresent for this activity, reachable
 * through getPresenter(). The presenter's answers come back through the IPutClearView methods
 * below: getResult, getShxmLx, getShxmLb, getAfLb, getNearClearRecordList and showError.
 */
@RequiresPresenter(PutClearPresent.class)
public class ClearViolationReportActivity extends BasePresentActivity<PutClearPresent> implements IPutClearView {

    /**
     * Request code for the video picker, so onActivityResult can send the picked video to setVideo
     * instead of treating it as a photo result or as an unknown code that finishes the activity.
     */
    public static final int VIDEO_TYPE = 102;
    @BindView(R.id.video_continter)
    LinearLayout videoContinter;
    @BindView(R.id.horizontalScrollView)
    HorizontalScrollView horizontalScrollView;
    @BindView(R.id.horizontalScrollView_video)
    HorizontalScrollView horizontalScrollViewVideo;
    @BindView(R.id.can_edit_tipvideo)
    TextView canEditTipvideo;
    @BindView(R.id.can_edit_tipvoice)
    TextView canEditTipvoice;


    @BindView(R.id.hl_type)
    LinearLayout hlType;
    @BindView(R.id.xheader)
    XHeader xheader;
    @BindView(R.id.tv_type1)
    TextView tvType1;
    @BindView(R.id.tv_hlmc)
    TextView tvHlmc;
    @BindView(R.id.event_type)
    LinearLayout eventType;
    @BindView(R.id.event_dz)
    LinearLayout eventDz;
    @BindView(R.id.img_continter)
    LinearLayout imgContinter;
    @BindView(R.id.zxcl)
    TextView zxcl;
    @BindView(R.id.tv_pic_tab)
    TextView tvPictab;
    @BindView(R.id.addView)
    ImageView addView;
    @BindView(R.id.can_edit_tip6)
    TextView canEditTip6;
    @BindView(R.id.can_edit_tip1)
    TextView canEditTip1;
    @BindView(R.id.can_edit_tip2)
    TextView canEditTip2;
    @BindView(R.id.can_edit_tip3)
    TextView canEditTip3;
    @BindView(R.id.can_edit_tip4)
    TextView canEditTip4;
    @BindView(R.id.can_edit_tip5)
    TextView canEditTip5;
    @BindView(R.id.et_des_dx)
    EditText etDesDx;
    @BindView(R.id.et_des_syax_length)
    EditText etDesSyaxLength;
    @BindView(R.id.et_des_syax_area)
    EditText etDesSyaxArea;
    @BindView(R.id.et_des_syax_tj)
    EditText etDesSyaxTj;
    @BindView(R.id.et_dz_lttd)
    EditText etDzLttd;
    @BindView(R.id.et_dz_lgtd)
    EditText etDzLgtd;
    @BindView(R.id.et_dz)
    EditText etDz;

    @BindView(R.id.lin_address_jwd)
    LinearLayout linAddressJwd;
    @BindView(R.id.lin_address)
    LinearLayout linAddress;

    @BindView(R.id.btn_dz)
    TextView btnDz;
    @BindView(R.id.et_shxm_name)
    EditText etShxmName;
    @BindView(R.id.tv_lb)
    TextView tvLb;
    @BindView(R.id.addVideo)
    ImageView addVideo;

    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_tip_video)
    TextView tvTipVideo;
    @BindView(R.id.et_bz)
    EditText etBz;
    @BindView(R.id.tv_dz)
    TextView tvDz;
    @BindView(R.id.tv_audio)
    TextView tvAudio;
    @BindView(R.id.tv_near_event)
    TextView tvNearEvent;
    @BindView(R.id.tv_refresh_event)
    TextView tvRefreshEvent;
    @BindView(R.id.pp_iv_abandon_sound)
    ImageView ppIvAbandonSound;
    @BindView(R.id.pp_sound_item_view)
    CommonSoundItemView ppSoundItemView;
    @BindView(R.id.vw_cover)
    View vwCover;
    /**
     * Used on each submit to stamp datatime as local time in the form year-month-day
     * hour:minute:second. The same string goes into the upload parameters and into the offline
     * record, so both carry one timestamp.
     */
    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * The comparator keeps the upload parameters sorted by key in natural string order. For
     * example, "hfShxmBean.addr" comes before "qslInfo.sfhf", which comes before
     * "userDevBean.deviceid", whatever order put() is called in.
     */
    public Map<String, String> myParams = new TreeMap<String, String>((o1, o2) -> o1.compareTo(o2));
    /**
     * Image files sent as the upload parts. setImgs fills it in the same order it adds thumbnails,
     * and showAction uses indexOf on it to find the preview position.
     */
    List<File> files = new ArrayList<File>();
    private Context context;
    private Activity myActivity;
    private AnimationDrawable animationDrawable;
    private String leavel;
    /**
     * Local paths of the chosen photos, taken from each result's compressed path. startSerivce
     * joins them into one string for the offline database record.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * This tag and the next mark each photo thumbnail's source. showAction reads the tag to choose
     * between the network-image preview screen and the picture library's local preview. On delete
     * it also decides whether netImagePaths or the local lists lose the entry.
     */
    private String urlFromNet = "FROMNET";
    private String urlFromLoc = "FROMLOC";
    /**
     * Rebuilt after each photo change as the comma-joined netImagePaths. For example, ["a","b"]
     * gives "a,b", and an empty list gives "".
     */
    private String photourl = "";
    private String videourl = "";
    private String voiceurl = "";
    /**
     * Used as a SharedPreferences key when a report succeeds: the chosen type text is stored under
     * it. The step is skipped while it is empty.
     */
    private String taskid = "";
    /**
     * Id of an existing record linked from the detail or nearby-list screens (request code 10). It
     * is cleared when a different river section is chosen.
     */
    private String eventid = "";
    /**
     * Kind of the linked record returned with eventid: "1" links it to the project mode, anything
     * else to the problem mode. Each submit sends eventid as qwzzglid only when this kind matches
     * the mode being submitted.
     */
    private String eventid_sfhf = "";
    /**
     * Relative endpoint of a normal problem report, appended to ApiConfig.BASEURL. The project
     * mode uses url_shxm. Screens opened with the "xzlb" extra use url_Lb instead.
     */
    private String url = "QwzzApp-saveQwzz.do";
    private String url_shxm = "QwzzApp-saveHfshxm.do";
    private String url_Lb = "QwzzApp-reportQwzz.do";
    /**
     * Set to the current time at the start of each submit branch. It is reused for the parameters
     * and for the offline record if the upload fails.
     */
    private String datatime = "";
    /**
     * This field and the ones down to vill_id are filled from a ClearRiverBean.ListBean event.
     * riverCode and hdbm can also come from the record being edited. hdbm is the value the submit
     * checks to decide whether a river section has been chosen.
     */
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
    /**
     * riverlx comes from the selected river's flag and is sent as hhlx in both modes.
     */
    private String riverlx = "";
    /**
     * Value of the project category chosen in showShxmLb or returned with a linked project. The
     * project-mode submit refuses to run while it is empty.
     */
    private String xmlb = "";
    /**
     * Read from preferences in initData. Values "1", "2" or "3" send the river-name click to the
     * coordinate-based river list; any other value opens the older list screen.
     */
    private String xzcj = "";
    /**
     * Value of the category chosen in showAfLb. It is required only while checkaf1 is checked, and
     * is sent as qslInfo.type.
     */
    private String aflb = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife binding has to run before initView and initData because both touch bound
        // views. The bus is registered before initData so the location result, posted after
        // setReport starts the location service, has a receiver.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clearviolation_report_dialog);
        ButterKnife.bind(this);
        context = this;
        myActivity = this;
        registerEventBus(this);
        initView();
        initData();
        initAction();
    }

    /**
     * Turns three checkbox pairs into exclusive either/or choices. setChecked fires a listener
     * only when the state actually changes, so each cross-update stops after one hop and the pair
     * cannot loop. For example, checking check1 sets check2 false; check2's listener then sets
     * check1 true, which is no change and fires nothing.
     */
    private void initAction() {
        // checkaf1 means "visit" and is sent as qslInfo.visit. The category picker row tvAf is
        // visible only while it is checked.
        checkaf1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkaf2.setChecked(false);
                    tvAf.setVisibility(View.VISIBLE);
                } else {
                    checkaf2.setChecked(true);
                    tvAf.setVisibility(View.GONE);
                }

            }
        });
        checkaf2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkaf1.setChecked(false);
                    tvAf.setVisibility(View.GONE);
                } else {
                    checkaf1.setChecked(true);
                    tvAf.setVisibility(View.VISIBLE);
                }
            }
        });
        // check1 puts the form in project mode. Both modes use different type lists, so the chosen
        // type text and its codes are cleared on every toggle, and the submit then demands a new
        // choice.
        check1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                tvType1.setText("");
                tvType1.setHint("点击选择问题类型");
                eventname = "";
                eventtype = "";
                if (isChecked) {
                    linSfaf.setVisibility(View.GONE);
                    tvAf.setVisibility(View.GONE);
                    // The link to a previously chosen record is shown only when that record's kind
                    // ("1" for a project) matches the mode now active.
                    if (TextUtils.equals("1", eventid_sfhf)) {
                        tvEventGl.setVisibility(View.VISIBLE);
                    } else {
                        tvEventGl.setVisibility(View.GONE);
                    }
                    linBhf.setVisibility(View.GONE);
                    linHf.setVisibility(View.VISIBLE);
                    check2.setChecked(false);
                    // In project mode the photo section is labelled as project photos and gets a
                    // different left icon. In this branch no photo is required at submit.
                    tvPictab.setText("涉河项目照片");
                    Const.setDrawableLeft(context, tvPictab, R.drawable.icon_trans);
                } else {
                    linSfaf.setVisibility(View.VISIBLE);
                    tvAf.setVisibility(View.VISIBLE);
                    linBhf.setVisibility(View.VISIBLE);
                    linHf.setVisibility(View.GONE);
                    check2.setChecked(true);
                }
            }
        });
        // check2 puts the form in problem mode. It shows the visit row and the problem-only
        // fields, and makes the photo heading look required, which matches the submit refusing to
        // run without a photo in this mode.
        check2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                tvType1.setText("");
                tvType1.setHint("点击选择问题类型");
                eventname = "";
                eventtype = "";
                if (isChecked) {
                    linSfaf.setVisibility(View.VISIBLE);
                    tvAf.setVisibility(View.VISIBLE);
                    // For this mode a linked record counts only when its kind is "0", the reverse
                    // of check1's test.
                    if (TextUtils.equals("0", eventid_sfhf)) {
                        tvEventGl.setVisibility(View.VISIBLE);
                    } else {
                        tvEventGl.setVisibility(View.GONE);
                    }
                    linBhf.setVisibility(View.VISIBLE);
                    linHf.setVisibility(View.GONE);
                    tvPictab.setText("问题照片");
                    Const.setDrawableLeft(context, tvPictab, R.drawable.upload_require_ic);
                    check1.setChecked(false);
                } else {
                    linSfaf.setVisibility(View.GONE);
                    tvAf.setVisibility(View.GONE);
                    linBhf.setVisibility(View.GONE);
                    linHf.setVisibility(View.VISIBLE);
                    check1.setChecked(true);
                }
            }
        });
        // Exclusive pair whose first box is sent as qslInfo.sfzddc, "1" when chDc1 is checked and
        // "0" otherwise.
        chDc1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    chDc2.setChecked(false);
                } else {
                    chDc2.setChecked(true);
                }
            }
        });
        chDc2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    chDc1.setChecked(false);
                } else {
                    chDc1.setChecked(true);
                }
            }
        });
    }

    @BindView(R.id.scrollView)
    ScrollView scrollView;
    /**
     * check1 is the project mode and check2 the problem mode. Only one is checked at a time, and
     * check1.isChecked() picks the branch in submit, in startSerivce and in the type picker.
     */
    @BindView(R.id.check1)
    CheckBox check1;
    @BindView(R.id.check2)
    CheckBox check2;
    @BindView(R.id.tv_optional)
    TextView tvOptional;
    /**
     * Collapsible block opened and closed by tvOptional. Its visibility is toggled together with
     * the tvOptional label.
     */
    @BindView(R.id.lin_optional)
    LinearLayout linOptional;
    @BindView(R.id.lin_hf)
    LinearLayout linHf;
    @BindView(R.id.lin_bhf)
    LinearLayout linBhf;
    @BindView(R.id.ch_dc1)
    CheckBox chDc1;
    @BindView(R.id.ch_dc2)
    CheckBox chDc2;
    @BindView(R.id.tv_event_gl)
    TextView tvEventGl;
    @BindView(R.id.lin_contain)
    LinearLayout linContain;
    @BindView(R.id.checkaf1)
    CheckBox checkaf1;
    @BindView(R.id.checkaf2)
    CheckBox checkaf2;
    @BindView(R.id.tv_af)
    TextView tvAf;
    @BindView(R.id.lin_sfaf)
    LinearLayout linSfaf;
    @BindView(R.id.vw_sfaf)
    View vwSfaf;
    @BindView(R.id.tv_tip_audio)
    TextView tvTipAudio;
    @BindView(R.id.lin_xtx)
    LinearLayout linXtx;

    /**
     * Shows the linXtx block and hides the soft keyboard at start so it does not open over the
     * form. setEventType later shows or hides linXtx again from the loaded event-type data.
     */
    private void initView() {
        linXtx.setVisibility(View.VISIBLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        zxcl.setVisibility(View.VISIBLE);
    }

    /**
     * Reads the user identity from preferences for the upload parameters. It clears the shared
     * located coordinates so a value left by another screen is not taken as this screen's fix. It
     * then sets up edit mode when a "data" extra is present, and new-report mode otherwise.
     */
    private void initData() {
        userid = (String) SPUtil.get(MyApplication.get(), "userid", "");
        username = (String) SPUtil.get(MyApplication.get(), "username", "");
        USERPHONE = (String) SPUtil.get(MyApplication.get(), "USERPHONE", "");
        xzcj = (String) SPUtil.get(MyApplication.get(), "xzcj", "");
        xheader.setLeftAsBack(R.drawable.nav_icon_back);
        Const.pro_lgtd = "";
        Const.pro_lttd = "";
        Const.setEditTextInhibitInputSpeChat(etDz);
        hlType.setVisibility(View.VISIBLE);
        // A "data" extra means an existing record is being edited. Without it the screen starts a
        // new report, loads its type lists and asks for the current location.
        if (getIntent().hasExtra("data")) {
            setOperate();
        } else {
            setReport();
        }
        // The "xzlb" extra forces the non-visit choice and hides the visit row. This must run
        // after setOperate or setReport, so their checkbox changes cannot override it. The same
        // extra later sends the upload to url_Lb.
        if (getIntent().hasExtra("xzlb")) {
            checkaf1.setChecked(false);
            checkaf2.setChecked(true);
            linSfaf.setVisibility(View.GONE);
            tvAf.setVisibility(View.GONE);
            vwSfaf.setVisibility(View.GONE);
        }
    }

    /**
     * Edit mode. The mode boxes are made unclickable and the river field loses its click listener,
     * so the mode and river stay as the record has them. The stored type codes are copied into
     * eventtype and eventname, so the submit checks pass without a new choice.
     */
    private void setOperate() {
        xheader.setTitle("修改");
        operate = true;
        // Records of type "qwzz" are problems; anything else is read as a project record. Each
        // branch casts the "data" extra to its own bean type.
        if (TextUtils.equals("qwzz", getIntent().getStringExtra("type"))) {
            ClearRecordBean.ListBean qwzzBean = (ClearRecordBean.ListBean) getIntent().getSerializableExtra("data");
            check2.setChecked(true);
            check2.setClickable(false);
            check1.setClickable(false);
            tvHlmc.setText(StringUtil.setNulltonullstr(qwzzBean.rvnm) + StringUtil.setNulltonullstr(qwzzBean.hdmc));
            tvHlmc.setOnClickListener(null);
            riverCode = StringUtil.setNulltonullstr(qwzzBean.rvcd);
            hdbm = StringUtil.setNulltonullstr(qwzzBean.hdbm);
            tvType1.setText(StringUtil.setNulltonullstr(qwzzBean.wtlxnm) + "-" + StringUtil.setNulltonullstr(qwzzBean.wtlx_xlnm));
            eventtype = StringUtil.setNulltonullstr(qwzzBean.wtlx);
            eventname = StringUtil.setNulltonullstr(qwzzBean.wtlx_xl);
            // The problem type list is cached in Const. It is fetched when missing, and fetched
            // again when the cached copy's status is not "1"; in that case the stale copy is still
            // applied straight away, and the callback replaces it.
            if (Const.clearEventTypeBean == null) {
                showProgress();
                getPresenter().getEventLx(Const.deviceId, Const.userBean.telphone, "eventlx");
            } else {
                if (!Const.clearEventTypeBean.status.equals("1")) {
                    showProgress();
                    getPresenter().getEventLx(Const.deviceId, Const.userBean.telphone, "eventlx");
                }
                setEventType(Const.clearEventTypeBean);
            }
        } else {
            ShxmRecordBean.ListBean shxmBean = (ShxmRecordBean.ListBean) getIntent().getSerializableExtra("data");
            check1.setChecked(true);
            check2.setClickable(false);
            check1.setClickable(false);
            tvHlmc.setText(StringUtil.setNulltonullstr(shxmBean.rvnm) + StringUtil.setNulltonullstr(shxmBean.hdmc));
            tvHlmc.setOnClickListener(null);
            riverCode = StringUtil.setNulltonullstr(shxmBean.rvcd);
            hdbm = StringUtil.setNulltonullstr(shxmBean.hdbm);
            tvType1.setText(StringUtil.setNulltonullstr(shxmBean.wtlxnm));
            eventtype = StringUtil.setNulltonullstr(shxmBean.wtlx);
            if (Const.shxmEventTypeBean == null) {
                getPresenter().getShxmLx("eventlx");
            } else {
                if (!Const.shxmEventTypeBean.status.equals("1")) {
                    getPresenter().getShxmLx("eventlx");
                }
                setEventType(Const.shxmEventTypeBean);
            }
        }
        // Posts a runnable that runs after 400 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

            }
        }, 400);
    }

    /**
     * New-report mode. It hides the edit tips and loads the problem type list at once. The project
     * type list loads at 1000 ms and the visit categories at 2000 ms, so the three presenter
     * requests do not all start together. Last it starts the location service.
     */
    private void setReport() {
        xheader.setTitle("清违填报");
        canEditTip1.setVisibility(View.GONE);
        canEditTip2.setVisibility(View.GONE);
        canEditTip3.setVisibility(View.GONE);
        canEditTipvideo.setVisibility(View.GONE);
        canEditTipvoice.setVisibility(View.GONE);

        // Shows a progress dialog only when a fetch actually starts. getResult dismisses it.
        if (Const.clearEventTypeBean == null) {
            showProgress();
            getPresenter().getEventLx(Const.deviceId, Const.userBean.telphone, "eventlx");
        } else {
            if (!Const.clearEventTypeBean.status.equals("1")) {
                showProgress();
                getPresenter().getEventLx(Const.deviceId, Const.userBean.telphone, "eventlx");
            }
            setEventType(Const.clearEventTypeBean);
        }
        // After 1000 ms the project type list is taken from the Const cache, or fetched if the
        // cache is missing or its status is not "1". No progress dialog is shown for this fetch.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                //project type hot loading

                if (Const.shxmEventTypeBean == null) {
                    getPresenter().getShxmLx("eventlx");
                } else {
                    if (!Const.shxmEventTypeBean.status.equals("1")) {
                        getPresenter().getShxmLx("eventlx");
                    }
                    setEventType(Const.shxmEventTypeBean);
                }

            }
        }, 1000);
        // After 2000 ms the visit category list is handled the same way. The cached copy goes
        // through setAfEventType, which also stores it back into Const.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                //暗访问题类别 hot loading

                if (Const.afEventTypeBean == null) {
                    getPresenter().getAfLb("eventlx");
                } else {
                    if (!Const.afEventTypeBean.status.equals("1")) {
                        getPresenter().getAfLb("eventlx");
                    }
                    setAfEventType(Const.afEventTypeBean);
                }
            }
        }, 2000);
        // The resulting position arrives later as a locatePointBean event. That handler fills the
        // coordinate and address fields and then stops the service.
        LocationService.startOutLocation(context);
    }

    /**
     * Handles every clickable control of the form by view id. The submit case (zxcl) checks the
     * fields of the active mode, builds myParams and starts the upload. The other cases open
     * pickers, helper screens or tips.
     */
    @OnClick({R.id.tv_audio, R.id.addView, R.id.zxcl, R.id.btn_dz, R.id.addVideo, R.id.pp_iv_abandon_sound, R.id.tv_hlmc, R.id.tv_type1, R.id.tv_af, R.id.tv_near_event, R.id.tv_lb, R.id.tv_tip, R.id.tv_tip_audio, R.id.tv_tip_video, R.id.tv_optional, R.id.tv_event_gl, R.id.tv_refresh_event})
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens the linked record's detail screen with an "unbind" flag, using the screen that
            // matches the linked record's kind. Request code 10 brings the id and kind back,
            // possibly cleared, to onActivityResult.
            case R.id.tv_event_gl:
                Bundle bundle = new Bundle();
                bundle.putString("id", eventid);
                bundle.putString("unbind", "1");
                Intent intent;
                if (TextUtils.equals("1", eventid_sfhf)) {
                    bundle.putString("type", "1");
                    intent = new Intent(context, ClearHfEventDetailActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 10);
                } else {
                    bundle.putString("type", "0");
                    intent = new Intent(context, ClearEventDetailActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 10);
                }
                break;
            case R.id.tv_tip_audio:
                DialogUtil.showTipPopWindow(context, "可以上传一段录音描述问题的情况", tvTipAudio);
                break;
            // Toggles the optional block. The label text itself holds the state: "展开" (expand)
            // opens it, anything else closes it. The scroll to the bottom is posted so it runs
            // after the newly shown block has been laid out.
            case R.id.tv_optional:
                if (TextUtils.equals("展开", tvOptional.getText().toString())) {
                    tvOptional.setText("收起");
                    linOptional.setVisibility(View.VISIBLE);
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    });
                } else {
                    tvOptional.setText("展开");
                    linOptional.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_tip: {
                DialogUtil.showTipPopWindow(context, "请对准事件发生的地点拍照或在相册\n选择已拍好的照片", tvTip);
                break;
            }
            case R.id.tv_tip_video: {
                DialogUtil.showTipPopWindow(context, "可以上传一段录像描述事件发生的情况", tvTipVideo);
                break;
            }
            // Opens the nearby-record list for the chosen river with request code 10. The type
            // "near" is sent when the coordinate fields still equal the located ones, and
            // "nearnoaddress" when the user has edited them.
            case R.id.tv_near_event:
                Intent intent1 = new Intent(context, ClearViolationListVpActivity.class);
                intent1.putExtra("rvcd", riverCode);
                if (TextUtils.equals(Const.pro_lgtd, etDzLgtd.getText().toString()) && TextUtils.equals(Const.pro_lttd, etDzLttd.getText().toString())) {
                    intent1.putExtra("type", "near");
                    intent1.putExtra("lttd", etDzLttd.getText().toString());
                    intent1.putExtra("lgtd", etDzLgtd.getText().toString());
                } else {
                    intent1.putExtra("type", "nearnoaddress");
                    intent1.putExtra("lttd", etDzLttd.getText().toString());
                    intent1.putExtra("lgtd", etDzLgtd.getText().toString());
                }
                startActivityForResult(intent1, 10);
                break;
            // Opens the project-category picker from the Const cache when present. Otherwise it
            // fetches the list, and getShxmLb stores it in the cache and opens the picker.
            case R.id.tv_lb:
                if (Const.shxmLbTypeBean != null) {
                    showShxmLb(Const.shxmLbTypeBean);
                } else {
                    showProgress();
                    getPresenter().getShxmLb("getShxmLb");
                }
                break;
            // Asks again for nearby records; a river must have been chosen first.
            // getNearClearRecordList dismisses the progress dialog and writes the count summary
            // into tvNearEvent.
            case R.id.tv_refresh_event:
                if (TextUtils.isEmpty(riverCode)) {
                    showToast("请选择河湖");
                    return;
                }
                showProgress();
                if (TextUtils.equals(Const.pro_lgtd, etDzLgtd.getText().toString()) && TextUtils
                        .equals(Const.pro_lttd, etDzLttd.getText().toString())) {
                    getPresenter().getNearClearEventrecordList(etDzLttd.getText().toString(), etDzLgtd.getText().toString(), riverCode, "nearevent");
                } else {
                    getPresenter().getNearClearEventrecordList(etDzLttd.getText().toString(), etDzLgtd.getText().toString(), riverCode, "neareventnoaddress");
                }
                break;
            // Visit-category picker. With no cached list it fetches one, but getAfLb only stores
            // the list and does not open the picker, so the user taps again.
            case R.id.tv_af:
                if (Const.afEventTypeBean != null) {
                    showAfLb(Const.afEventTypeBean);
                } else {
                    showProgress();
                    getPresenter().getAfLb("getAfLb");
                }
                break;
            // For xzcj "1", "2" or "3" the river list is opened with the current coordinates,
            // region code and the near/nearnoaddress type, and the result comes back as a
            // ClearRiverBean.ListBean bus event. Other xzcj values open the older list screen.
            case R.id.tv_hlmc:
                if (TextUtils.equals("1", xzcj) || TextUtils
                        .equals("2", xzcj) || TextUtils
                        .equals("3", xzcj)) {
                    // Whenever either coordinate field is empty, this branch ends in the toast
                    // asking the user to complete the location first.
                    if (TextUtils.isEmpty(etDzLttd.getText().toString()) || TextUtils
                            .isEmpty(etDzLgtd.getText().toString())) {
                        if (!TextUtils.isEmpty(etDzLttd.getText().toString()) && !TextUtils
                                .isEmpty(etDzLgtd.getText().toString())) {
                            Intent intent2 = new Intent(context, RiverSelectListActivity.class);
                            intent2.putExtra("lttd", etDzLttd.getText().toString());
                            intent2.putExtra("lgtd", etDzLgtd.getText().toString());
                            intent2.putExtra("xzqhcode", "");
                            startActivity(intent2);
                        } else {
                            showToast("无法获取当前位置信息，请先补充完整位置信息");
                        }
                    } else {
                        Intent intent2 = new Intent(context, RiverSelectListActivity.class);
                        intent2.putExtra("xzqhcode", Const.xzqhcode);
                        if (TextUtils.equals(Const.pro_lgtd, etDzLgtd.getText().toString()) && TextUtils
                                .equals(Const.pro_lttd, etDzLttd.getText().toString())) {
                            intent2.putExtra("lttd", etDzLttd.getText().toString());
                            intent2.putExtra("lgtd", etDzLgtd.getText().toString());
                            intent2.putExtra("type", "near");
                        } else {
                            intent2.putExtra("lttd", etDzLttd.getText().toString());
                            intent2.putExtra("lgtd", etDzLgtd.getText().toString());
                            intent2.putExtra("type", "nearnoaddress");
                        }
                        startActivity(intent2);
                    }
                } else {
                    startActivity(new Intent(context, RiverSelect_old_ListActivity.class));
                }
                break;
            // The cover view blocks the form while the recorder screen is open; onResume hides it
            // again. The recorded file path comes back as a MainThreadEvent.
            case R.id.tv_audio:
                vwCover.setVisibility(View.VISIBLE);
                AudioRecordJumpUtil.startRecordAudio(context);
                break;
            case R.id.pp_iv_abandon_sound:
                abandonSound();
                break;
            // Opens the map point picker with request code 2. The "clear" extra is passed to it.
            // onActivityResult reads addr, lat, log and xzqhcode back from it.
            case R.id.btn_dz:
                intent = new Intent(context, MapPointSelectActivity.class);
                intent.putExtra("clear", "clear");
                startActivityForResult(intent, 2);
                break;
            // The type picker needs a network connection. It shows the flat project type list in
            // project mode and the two-level problem type list otherwise.
            case R.id.tv_type1:
                if (!NetStateUtil.hasNetWorkConnection(context)) {
                    showToast("当前无可用网络");
                    return;
                }
                if (check1.isChecked()) {
                    showShxmEventType(tvType1);
                } else {
                    showEventType(tvType1);
                }
                break;
            // Caps the selection so network and local photos together stay at five. For example,
            // netImgnum 0 allows 5 and netImgnum 2 allows 3. Passing selectList pre-selects the
            // earlier picks, so a new result replaces them rather than adding to them.
            case R.id.addView:
                PictureSelector
                        .create(myActivity)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(5 - netImgnum)
                        .imageSpanCount(4)// 每行显示个数
                        .compress(true)
                        .imageFormat(".png")
                        .selectionMode(PictureConfig.MULTIPLE)
                        // 单选 or 多选 PictureConfig.MULTIPLE
                        .previewImage(true)
                        // 是否可预览图片 true or false
                        .previewVideo(true)
                        // 是否可预览视频 true or false
                        .enablePreviewAudio(true)
                        .isCamera(true).isZoomAnim(true).videoQuality(1)
                        .recordVideoSecond(10)
                        .sizeMultiplier(0.5f)// glide 加载图片大小
                        .selectionMedia(selectList)// 是否传入已选图片 List<LocalMedia>
                        .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动卡顿优化)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            // Allows a single video, recorded up to 10 seconds when the camera is used.
            // selectListVideo is passed so the current video shows as already selected.
            case R.id.addVideo:
                PictureSelector
                        .create(myActivity)
                        .openGallery(PictureMimeType.ofVideo())
                        .maxSelectNum(1)// 最大图片选择数量 int
                        .imageSpanCount(4)// 每行显示个数
                        .compress(true)
                        .selectionMode(PictureConfig.MULTIPLE)
                        // 单选 or 多选 PictureConfig.MULTIPLE
                        .previewImage(true)
                        // 是否可预览图片 true or false
                        .previewVideo(true)
                        // 是否可预览视频 true or false
                        .videoQuality(1).recordVideoSecond(10)
                        .enablePreviewAudio(true).isCamera(true)
                        .isZoomAnim(true)
                        .sizeMultiplier(0.5f)// glide 加载图片大小
                        .selectionMedia(selectListVideo)// 是否传入已选图片 List<LocalMedia>
                        .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动卡顿优化)
                        .forResult(VIDEO_TYPE);
                break;
            // Submit. Each check shows a toast and returns before anything is sent. Large videos
            // go to a background upload path. Otherwise the parameters are built and ApiService
            // sends the files, and the result arrives later as a bus event.
            case R.id.zxcl:
                // Project mode requires a river section, a type, a video under the duration limit,
                // an address with valid coordinates, a project name and a category. Photos are
                // optional here.
                if (check1.isChecked()) {
                    datatime = df.format(new Date());
                    if (TextUtils.isEmpty(hdbm)) {
                        showToast("请选择河段");
                        return;
                    }
                    if (TextUtils.isEmpty(eventtype)) {
                        showToast("请选择事件类型");
                        return;
                    }
                    // The limit is checked in milliseconds with one second of slack over the 10 s
                    // message. For example, a 10,800 ms clip passes and an 11,200 ms clip is
                    // rejected.
                    if (videoPaths.size() > 0 && Const.getMediaDur(videoPaths.get(0)) > 11 * 1000) {
                        showToast("视频需控制在10S内");
                        return;
                    }
                    if (TextUtils.isEmpty(etDz.getText().toString()) || TextUtils.isEmpty(etDzLgtd.getText()
                            .toString()) || TextUtils.isEmpty(etDzLttd.getText().toString())) {
                        showToast("请添加地址信息");
                        return;
                    }
                    if (!Const.checkItude(etDzLgtd.getText().toString(), etDzLttd.getText().toString())) {
                        showToast("请输入有效的经纬度");
                        return;
                    }
                    if (TextUtils.isEmpty(etShxmName.getEditableText().toString())) {
                        showToast("请填写涉河项目名称");
                        return;
                    }
                    if (TextUtils.isEmpty(xmlb)) {
                        showToast("请填写涉河项目类别");
                        return;
                    }
                    // Videos over 5 * 1024 * 1024 = 5,242,880 bytes are not sent from this screen.
                    // A dialog is shown instead, and its cancle callback wraps the whole form in
                    // an OffLineEvent, hands it to startSerivce and closes the screen. The return
                    // stops the normal upload in either case.
                    if (videoFiles.size() > 0) {
                        LogUtil.printE("videosize", videoFiles.get(0).length() + "***");
                        if (videoFiles.get(0).length() > 5 * 1024 * 1024) {
                            DialogUtil
                                    .TaskDialog(context, "上报提醒", "视频文件过大，将会在后台上传", "暂不上传", "仍要上传", new ITipDialogListener() {
                                        @Override
                                        public void confirm(View view) {

                                        }

                                        @Override
                                        public void cancle(View view) {
                                            showToast("后台上传中,请稍后...");
                                            // The fifth argument marks the form as "0" when the
                                            // coordinates still equal the located ones and "1"
                                            // when they were edited. "3" is the project-mode
                                            // marker this branch passes, where the problem branch
                                            // passes "2".
                                            OffLineEvent offLineEvent = new OffLineEvent(tvType1.getText().toString(),
                                                    TextUtils.equals(Const.pro_lgtd, etDzLgtd.getText()
                                                            .toString()) && TextUtils.equals(Const.pro_lttd, etDzLttd
                                                            .getText().toString()) ? "0" : "1", etBz.getText()
                                                    .toString(), check1.isChecked() ? "1" : "0", eventid, "3", imagePaths, videoPaths, audioPaths, hdbm, hdName, datatime, eventtype, Const
                                                    .take6number(etDzLgtd.getText().toString()), Const
                                                    .take6number(etDzLttd.getText().toString()), etDz.getText().toString(), riverCode, riverName, xmlb,
                                                    etShxmName.getText().toString(),city_id,area_id,town_id,vill_id,riverlx);
                                            startSerivce(offLineEvent);
                                            finish();
                                        }
                                    });
                            return;
                        }

                    }
                    // Project-mode parameters use the hfShxmBean prefix. The link fields and the
                    // mode flag still use qslInfo keys.
                    myParams.put("userDevBean.deviceid", Const.deviceId);
                    myParams.put("userDevBean.telphone", userid);
                    myParams.put("hfShxmBean.rvcd", riverCode);
                    myParams.put("hfShxmBean.rvnm", riverName);
                    myParams.put("hfShxmBean.hdbm", hdbm);
                    myParams.put("hfShxmBean.hdmc", hdName);
                    myParams.put("hfShxmBean.hhlx", riverlx);
                    myParams.put("hfShxmBean.lgtd", Const.take6number(etDzLgtd.getText().toString()));
                    myParams.put("hfShxmBean.lttd", Const.take6number(etDzLttd.getText().toString()));
                    myParams.put("hfShxmBean.addr", etDz.getText().toString());
                    myParams.put("hfShxmBean.wtlx", eventtype);
                    myParams.put("hfShxmBean.tbsj", datatime);
                    myParams.put("hfShxmBean.tbrdh", USERPHONE);
                    myParams.put("hfShxmBean.city_id", city_id);
                    myParams.put("hfShxmBean.area_id", area_id);
                    myParams.put("hfShxmBean.town_id", town_id);
                    myParams.put("hfShxmBean.vill_id", vill_id);
                    // The linked record is sent only if its kind is "1", meaning a project; a
                    // linked problem record gives an empty link here.
                    myParams.put("qslInfo.qwzzglid", TextUtils.equals("1", eventid_sfhf) ? eventid : "");
                    myParams.put("qslInfo.sfhf", check1.isChecked() ? "1" : "0");
                    myParams.put("hfShxmBean.xmlb", xmlb);
                    myParams.put("hfShxmBean.rl_item_nm", etShxmName.getText().toString());
                    myParams.put("hfShxmBean.bak", etBz.getText().toString());
                    // "1" when either coordinate field differs from the located value. For
                    // example, located 120.123456 and typed 120.2 gives "1"; untouched fields give
                    // "0".
                    myParams.put("hfShxmBean.input", (!TextUtils.equals(Const.pro_lgtd, etDzLgtd.getText()
                            .toString()) || !TextUtils.equals(Const.pro_lttd, etDzLttd.getText().toString())) ? "1" : "0");
                    myParams.put("hfShxmBean.tbr", username);
                    myParams.put("hfShxmBean.tbrid", userid);
                    // Set to true so that, if this upload fails, the error handlers in
                    // onEventMainThread save the form to the local database and close the screen.
                    toSaveSqLite = true;
                    ApiService.sendHfClearMulFileRequest(ApiConfig.BASEURL + url_shxm, "upload", files, videoFiles, audioFiles, myParams, true);
                } else {
                    // Problem mode requires a river section, a subtype (eventname), a visit
                    // category when visiting, address and coordinates, at least one photo, a short
                    // enough video and three descriptive fields. The volume field etDesSyaxTj is
                    // optional.
                    datatime = df.format(new Date());
                    if (TextUtils.isEmpty(hdbm)) {
                        showToast("请选择河段");
                        return;
                    }
                    if (TextUtils.isEmpty(eventname)) {
                        showToast("请选择事件类型");
                        return;
                    }
                    if (checkaf1.isChecked() && TextUtils.isEmpty(aflb)) {
                        showToast("请选择暗访问题类别");
                        return;
                    }
                    if (TextUtils.isEmpty(etDz.getText().toString()) || TextUtils.isEmpty(etDzLgtd.getText()
                            .toString()) || TextUtils.isEmpty(etDzLttd.getText().toString())) {
                        showToast("请添加地址信息");
                        return;
                    }
                    if (!Const.checkItude(etDzLgtd.getText().toString(), etDzLttd.getText().toString())) {
                        showToast("请输入有效的经纬度");
                        return;
                    }
                    // files is filled only by setImgs, so this check means at least one photo
                    // added in the picker and not deleted since.
                    if (files.size() == 0) {
                        showToast("请拍照之后再上传");
                        return;
                    }
                    if (videoPaths.size() > 0 && Const.getMediaDur(videoPaths.get(0)) > 11 * 1000) {
                        showToast("视频需控制在10S内");
                        return;
                    }

                    if (TextUtils.isEmpty(etDesDx.getEditableText().toString())) {
                        showToast("请填写问题定性描述");
                        return;
                    }
                    if (TextUtils.isEmpty(etDesSyaxLength.getEditableText().toString())) {
                        showToast("请填写问题占用水域岸线长度");
                        return;
                    }
                    if (TextUtils.isEmpty(etDesSyaxArea.getEditableText().toString())) {
                        showToast("请填写问题占用水域岸线面积");
                        return;
                    }
                    if (videoFiles.size() > 0) {
                        LogUtil.printE("videosize", videoFiles.get(0).length() + "***");
                        if (videoFiles.get(0).length() > 5 * 1024 * 1024) {
                            DialogUtil
                                    .TaskDialog(context, "上报提醒", "视频文件过大，将会在后台上传", "暂不上传", "仍要上传", new ITipDialogListener() {
                                        @Override
                                        public void confirm(View view) {

                                        }

                                        @Override
                                        public void cancle(View view) {
                                            showToast("后台上传中,请稍后...");
                                            // The problem-mode OffLineEvent carries, after the
                                            // type text, the visit flag and its category, the
                                            // coordinate-edited flag, the note, chDc1's flag and
                                            // the mode flag. Then come the link id, the "2"
                                            // marker, the three media path lists, the river data,
                                            // both type codes, the coordinates, the address, the
                                            // descriptions and the region ids.
                                            OffLineEvent offLineEvent = new OffLineEvent(tvType1.getText().toString(),
                                                    checkaf1.isChecked()?"1":"0",
                                                    aflb,
                                                    TextUtils.equals(Const.pro_lgtd, etDzLgtd.getText()
                                                            .toString()) && TextUtils.equals(Const.pro_lttd, etDzLttd
                                                            .getText().toString()) ? "0" : "1", etBz.getText()
                                                    .toString(), chDc1.isChecked() ? "1" : "0", check1.isChecked() ? "1" : "0", eventid, "2", imagePaths, videoPaths, audioPaths, hdbm, hdName, datatime, eventname, eventtype, Const
                                                    .take6number(etDzLgtd.getText().toString()), Const
                                                    .take6number(etDzLttd.getText().toString()), etDz.getText().toString(), riverCode, riverName, etDesDx
                                                    .getText().toString(), etDesSyaxLength.getText().toString(), etDesSyaxArea.getText().toString(), etDesSyaxTj.getText().toString(),city_id,area_id,town_id,vill_id,riverlx);
                                            startSerivce(offLineEvent);
                                            finish();
                                        }
                                    });
                            return;
                        }

                    }
                    myParams.put("userDevBean.deviceid", Const.deviceId);
                    myParams.put("userDevBean.telphone", userid);
                    myParams.put("qslInfo.hhlx", riverlx);
                    myParams.put("qslInfo.rvcd", riverCode);
                    myParams.put("qslInfo.rvnm", riverName);
                    myParams.put("qslInfo.hdbm", hdbm);
                    myParams.put("qslInfo.hdmc", hdName);
                    myParams.put("qslInfo.lgtd", Const.take6number(etDzLgtd.getText().toString()));
                    myParams.put("qslInfo.lttd", Const.take6number(etDzLttd.getText().toString()));
                    myParams.put("qslInfo.addr", etDz.getText().toString());
                    myParams.put("qslInfo.wtlx", eventtype);
                    myParams.put("qslInfo.wtlx_xl", eventname);
                    myParams.put("qslInfo.wttime", datatime);
                    myParams.put("qslInfo.wt_descr", etDesDx.getText().toString());
                    myParams.put("qslInfo.axcd", etDesSyaxLength.getText().toString());
                    myParams.put("qslInfo.axmj", etDesSyaxArea.getText().toString());
                    myParams.put("qslInfo.tj", etDesSyaxTj.getText().toString());
                    myParams.put("qslInfo.tbrdh", USERPHONE);
                    myParams.put("qslInfo.city_id", city_id);
                    myParams.put("qslInfo.area_id", area_id);
                    myParams.put("qslInfo.town_id", town_id);
                    myParams.put("qslInfo.vill_id", vill_id);
                    myParams.put("qslInfo.sfhf", check1.isChecked() ? "1" : "0");
                    // The linked record is sent only if its kind is "0", meaning a problem; this
                    // mirrors the "1" test in the project branch.
                    myParams.put("qslInfo.qwzzglid", TextUtils.equals("0", eventid_sfhf) ? eventid : "");
                    myParams.put("qslInfo.sfzddc", chDc1.isChecked() ? "1" : "0");
                    myParams.put("qslInfo.bak", etBz.getText().toString());
                    // The same rule as the project branch's input flag, written the other way
                    // round: "0" only when both fields still equal the located values, otherwise
                    // "1".
                    myParams.put("qslInfo.input", (TextUtils.equals(Const.pro_lgtd, etDzLgtd.getText()
                            .toString()) && TextUtils.equals(Const.pro_lttd, etDzLttd.getText().toString())) ? "0" : "1");
                    myParams.put("qslInfo.createuser", username);
                    myParams.put("qslInfo.createUserId", userid);
                    myParams.put("qslInfo.visit", checkaf1.isChecked() ? "1" : "0");
                    myParams.put("qslInfo.type", aflb);
                    toSaveSqLite = true;
                    // With the "xzlb" extra a failed upload is not saved for later, so the error
                    // dialog leaves the screen open. ClearYsReportActivity.REFRESH is set to true
                    // before sending, and the request goes to the url_Lb endpoint.
                    if (getIntent().hasExtra("xzlb")) {
                        toSaveSqLite = false;
                        ClearYsReportActivity.REFRESH = true;
                        ApiService.sendClearMulFileRequest(ApiConfig.BASEURL + url_Lb, "upload", files, videoFiles, audioFiles, myParams, true);
                    } else {
                        toSaveSqLite = true;
                        ApiService.sendClearMulFileRequest(ApiConfig.BASEURL + url, "upload", files, videoFiles, audioFiles, myParams, true);
                    }
                }
                // Shown after either branch starts an upload. dismissProgress in the bus handlers
                // hides it when a result or error event arrives.
                DialogUtil.showProcessDialog(context);
                break;
            default:
                break;
        }
    }

    private String audioFilePath;
    /**
     * selectList holds the picker's current photo choices and is handed back to the picker as the
     * pre-selection. selectListVideo does the same for the single video.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private List<LocalMedia> selectListVideo = new ArrayList<>();
    private Bitmap bitmap;

    /**
     * Drops the recorded clip: it clears the stored path, the upload file list and the sound view,
     * and brings back the record button. audioPaths is not cleared here, while the clip's path
     * stays in audioPaths, which the offline record uses.
     */
    private void abandonSound() {
        audioFilePath = "";
        audioFiles.clear();
        voiceurl = "";
        ppSoundItemView.clearData();
        ppSoundItemView.setVisibility(View.GONE);
        ppIvAbandonSound.setVisibility(View.GONE);
        tvAudio.setVisibility(View.VISIBLE);
    }

    /**
     * Routes each request code to its handler: 2 the map point, CHOOSE_REQUEST photos, VIDEO_TYPE
     * the video, 10 a linked record. Any other request code, such as one from the recorder, falls
     * to the default case and closes this screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2:
                if (data != null) {
                    String addr = data.getStringExtra("addr");
                    // The picked point also becomes the shared located value. Coordinates chosen
                    // on the map are therefore sent with the input flag "0" and looked up as
                    // "nearevent", just like a GPS fix.
                    Const.pro_lttd = data.getStringExtra("lat");
                    Const.pro_lgtd = data.getStringExtra("log");
                    etDzLgtd.setText(data.getStringExtra("log"));
                    etDzLttd.setText(data.getStringExtra("lat"));
                    if (!TextUtils.isEmpty(addr)) {
                        etDz.setText(addr);
                    }
                    // A missing region code, or the literal text "null", clears Const.xzqhcode.
                    // That value is used as the region code when the coordinate-based river list
                    // is opened.
                    if (!TextUtils.isEmpty(data.getStringExtra("xzqhcode")) && !TextUtils.equals("null", data
                            .getStringExtra("xzqhcode"))) {
                        Const.getCityCode(context, data.getStringExtra("xzqhcode"));
                    } else {
                        Const.xzqhcode = "";
                    }
                    // Nearby records can only be looked up once a river is chosen. tvNearEvent
                    // shows a loading text until getNearClearRecordList replaces it.
                    if (!TextUtils.isEmpty(riverCode)) {
                        tvNearEvent.setText("正在获取附近清违整治问题...");
                        tvNearEvent.setVisibility(View.VISIBLE);
                        if (TextUtils.equals(Const.pro_lgtd, etDzLgtd.getText().toString()) && TextUtils
                                .equals(Const.pro_lttd, etDzLttd.getText().toString())) {
                            getPresenter().getNearClearEventrecordList(etDzLttd.getText()
                                    .toString(), etDzLgtd.getText().toString(), riverCode, "nearevent");
                        } else {
                            getPresenter().getNearClearEventrecordList(etDzLttd.getText()
                                    .toString(), etDzLgtd.getText().toString(), riverCode, "neareventnoaddress");
                        }
                    }


                }
                break;
            case PictureConfig.CHOOSE_REQUEST:// 添加图片或拍照
                setImgs(data);
                break;
            case VIDEO_TYPE:
                setVideo(data);
                break;
            // A record chosen or unbound on the detail or list screens comes back with its id and
            // kind. The kind first switches the form to the matching mode. That toggle clears the
            // type choice through the checkbox listeners, and the result code then fills or clears
            // that mode's fields.
            case 10:
                if (!TextUtils.isEmpty("" + resultCode) && data != null) {
                    eventid = data.getStringExtra("id");
                    eventid_sfhf = data.getStringExtra("sfhf");
                    if (TextUtils.equals("1", eventid_sfhf)) {
                        //项目
                        if (!check1.isChecked()) {
                            check1.setChecked(true);
                        }
                    } else {
                        if (!check2.isChecked()) {
                            check2.setChecked(true);
                        }
                    }
                    switch (resultCode) {
                        // Result code 11 is a problem record. An empty id means the link was
                        // removed, so the length, area and volume fields are cleared. Otherwise
                        // they are filled from the returned extras.
                        case 11:
                            //问题
                            if (TextUtils.isEmpty(eventid)) {
                                etDesSyaxLength.setHint("请输入");
                                etDesSyaxArea.setHint("请输入");
                                etDesSyaxTj.setHint("请输入");
                                etDesSyaxLength.setText("");
                                etDesSyaxArea.setText("");
                                etDesSyaxTj.setText("");
                                tvEventGl.setVisibility(View.GONE);
                            } else {
                                tvEventGl.setVisibility(View.VISIBLE);
                                etDesSyaxLength.setText(data.getStringExtra("length"));
                                etDesSyaxArea.setText(data.getStringExtra("area"));
                                etDesSyaxTj.setText(data.getStringExtra("tj"));
                            }
                            break;
                        // Result code 21 is a project record. It fills or clears the project name
                        // and category; when cleared, xmlb is emptied so the submit asks for a
                        // category again.
                        case 21:
                            //合法项目
                            if (TextUtils.isEmpty(eventid)) {
                                etShxmName.setHint("请输入");
                                etShxmName.setText("");
                                tvLb.setText("点击选择项目类型");
                                xmlb = "";
                                tvEventGl.setVisibility(View.GONE);
                            } else {
                                tvEventGl.setVisibility(View.VISIBLE);
                                etShxmName.setText(data.getStringExtra("strxmmc"));
                                tvLb.setText(data.getStringExtra("strxmlbnm"));
                                xmlb = data.getStringExtra("strxmlb");
                            }
                            break;
                    }
                }
                break;
            default:
                finish();
                break;
        }
    }

    /**
     * Rebuilds the photo row from a picker result. The picker gets the previous choices as its
     * pre-selection, so its result is the complete new set; the row, files and imagePaths are
     * rebuilt from it, not added to.
     */
    private void setImgs(Intent data) {
        if (data == null) {
            return; // the picker was left without a choice: keep the photos
        }
        files.clear();
        selectList.clear();
        // This branch shows the network photos from netImagePaths: Picasso loads them at 120 px
        // square into thumbnails tagged urlFromNet, and initNetImg is set so the branch does not
        // run twice.
        if (data == null && !initNetImg) {
            for (int i = netImagePaths.size() - 1; i >= 0; i--) {
                myImgPath = netImagePaths.get(i);
                File file = new File(myImgPath);
                files.add(file);
                ImageView im = new ImageView(myActivity);
                im.setTag(urlFromNet);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DipPixUtil.dip2px(myActivity, 60), DipPixUtil.dip2px(myActivity, 60));
                layoutParams.setMargins(0, 0, DipPixUtil.dip2px(myActivity, 3), 0);
                im.setLayoutParams(layoutParams);
                Picasso.get().load(myImgPath).placeholder(R.drawable.noimage_square).resize(120, 120).centerCrop().into(im);
                imgContinter.addView(im);
                String path = myImgPath;
                im.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showAction(im, path, file, null);
                    }
                });
                horizontalScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        horizontalScrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                    }
                });
            }
            initNetImg = true;
        } else {
            // With network photos counted in netImgnum, only the local thumbnails after them are
            // removed, walking down from the last index, and the new picks are added after the
            // network ones.
            if (netImgnum > 0) {
                // drop the local images that follow the network ones
                if (selectList.size() > 0) {
                    // Indexes of the local thumbnails run from netImgnum to netImgnum +
                    // selectList.size() - 1. For example, 2 network and 3 local photos gives
                    // indexes 4, 3, 2. Removing from the highest index down keeps the lower ones
                    // valid.
                    int nums = netImgnum + selectList.size() - 1;
                    for (int i = nums; i > netImgnum - 1; i--) {
                        if (i >= netImgnum) {
                            imgContinter.removeViewAt(i);
                            files.remove(i);
                        }
                    }
                }
                if (data != null) {
                    selectList = PictureSelector.obtainMultipleResult(data);
                    imagePaths.clear();
                    for (int i = selectList.size() - 1; i >= 0; i--) {
                        LocalMedia localMedia = selectList.get(i);
                        // The picker was opened with compress(true), so the compressed path is the
                        // file uploaded and shown.
                        myImgPath = selectList.get(i).getCompressPath();
                        imagePaths.add(myImgPath);
                        File file = new File(myImgPath);
                        files.add(file);
                        bitmap = BitmapUtil.getLoacalBitmap(myImgPath);
                        Bitmap scaledBitmap = BitmapUtil.centerSquareScaleBitmap(myImgPath, bitmap, 800);
                        ImageView im = new ImageView(myActivity);
                        im.setTag(urlFromLoc);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DipPixUtil
                                .dip2px(myActivity, 60), DipPixUtil.dip2px(myActivity, 60));
                        layoutParams.setMargins(0, 0, DipPixUtil.dip2px(myActivity, 3), 0);
                        im.setLayoutParams(layoutParams);
                        if (bitmap != null) {
                            im.setImageBitmap(scaledBitmap);
                        }
                        imgContinter.addView(im);
                        String path = myImgPath;
                        im.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showAction(im, path, file, localMedia);
                            }
                        });
                        horizontalScrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                horizontalScrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                            }
                        });
                    }
                }
            } else {
                // With no network photos the whole row and the file list are cleared and rebuilt
                // from the new selection.
                if (data != null) {
                    imgContinter.removeAllViews();
                    files.clear();
                    selectList = PictureSelector.obtainMultipleResult(data);
                    imagePaths.clear();
                    // The loop walks the selection from last to first, so files, imagePaths and
                    // the thumbnails end up in reverse pick order. For example, picks [p1, p2, p3]
                    // give files [p3, p2, p1]. showAction relies on this order when it builds its
                    // preview list.
                    for (int i = selectList.size() - 1; i >= 0; i--) {
                        LocalMedia localMedia = selectList.get(i);
                        myImgPath = selectList.get(i).getCompressPath();
                        imagePaths.add(myImgPath);
                        File file = new File(myImgPath);
                        LogUtil.printV("imgsize", file.length() + "");
                        files.add(file);
                        bitmap = BitmapUtil.getLoacalBitmap(myImgPath);
                        // The thumbnail is a center square scaled with 800 as its size, shown in a
                        // 60 dp view. When the bitmap cannot be decoded, the view stays empty but
                        // the file is still uploaded.
                        Bitmap scaledBitmap = BitmapUtil.centerSquareScaleBitmap(myImgPath, bitmap, 800);
                        ImageView im = new ImageView(myActivity);
                        im.setTag(urlFromLoc);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DipPixUtil
                                .dip2px(myActivity, 60), DipPixUtil.dip2px(myActivity, 60));
                        layoutParams.setMargins(0, 0, DipPixUtil.dip2px(myActivity, 3), 0);
                        im.setLayoutParams(layoutParams);
                        if (bitmap != null) {
                            im.setImageBitmap(scaledBitmap);
                        }
                        imgContinter.addView(im);
                        String path = myImgPath;
                        im.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showAction(im, path, file, localMedia);
                            }
                        });
                        horizontalScrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                horizontalScrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                            }
                        });
                    }
                }
            }
        }
        // Hides the add button once the local picks reach the cap of five minus the network
        // photos. showAction shows it again after a delete.
        if (selectList.size() == 5 - netImgnum) {
            addView.setVisibility(View.GONE);
        }
        // Rebuilt here and after each delete. It only joins network photo paths, so photos picked
        // locally never appear in it.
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
     * Count of network photos. It lowers the picker cap in addView and decides which setImgs
     * branch runs. A delete of a network photo decrements it.
     */
    private int netImgnum = 0;

    /**
     * Tap menu for one photo thumbnail: preview or delete. The image view, path, file and picker
     * entry are captured by each thumbnail's click listener, so this menu acts on exactly that
     * photo.
     */
    private void showAction(ImageView img, String path, File file, LocalMedia localMedia) {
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
                    case 0: {
                        // Network photos open the pager on the network list, positioned at the
                        // tapped path's index in that list.
                        if (img.getTag().equals(urlFromNet)) {
                            Intent intent = new Intent(context, ViewPagerActivityforPreview.class);
                            intent.putStringArrayListExtra("photos", netImagePaths);
                            intent.putExtra("child", netImagePaths.indexOf(path));
                            startActivity(intent);
                        } else if (img.getTag().equals(urlFromLoc)) {
                            // files is in reverse pick order, so selectList is reversed as well.
                            // Then files.indexOf(file) gives the right position in the preview.
                            // For example, selectList [a, b, c] and files [c, b, a]: tapping b
                            // gives index 1, and the reversed list holds b at index 1.
                            List<LocalMedia> arrayList = new ArrayList<>();
                            for (int i = selectList.size() - 1; i >= 0; i--) {
                                arrayList.add(selectList.get(i));
                            }
                            PictureSelector.create(ClearViolationReportActivity.this).externalPicturePreview(files.indexOf(file), arrayList);
                        }
                    }
                    break;
                    // A delete takes the photo out of every list that holds it and out of the row.
                    // A local photo also leaves selectList, so the next picker opening no longer
                    // pre-selects it.
                    case 1:
                        if (img.getTag().equals(urlFromNet)) {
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
                        // Shows the add button again whenever the local picks fall below the cap.
                        // Deleting a network photo lowers netImgnum, which also raises the cap.
                        if ((selectList.size() < 5 - netImgnum)) {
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

    /**
     * Set in setOperate when an existing record is being edited.
     */
    private boolean operate = false;
    private String userid = "";
    private String username = "";
    private String USERPHONE = "";

    private boolean initNetImg = false;
    /**
     * True for normal reports, so upload failures save the form to the local database and the
     * screen closes when the dialog is confirmed. The "xzlb" route sets it false and keeps the
     * screen open instead.
     */
    private boolean toSaveSqLite = true;

    /**
     * Receives every bus event sent to this screen and tells them apart by type. The events are
     * recorded audio, upload results and errors, the located position and the selected river
     * section. Each branch updates fields shared with onClick and startSerivce.
     */
    public void onEventMainThread(CommonBean event) {
        LogUtil.printI("onEventMainThread", "report反馈");
        if (event instanceof MainThreadEvent) {
            MainThreadEvent mainThreadEvent = (MainThreadEvent) event;
            if (mainThreadEvent.getWhat() == AudioRecordJumpUtil.WHAT_AUDIO_RECORDED) {
                Object obj = mainThreadEvent.getObj();
                if (obj != null && obj instanceof String) {
                    String currentAudioFilePath = (String) obj;
                    AudioEntity audioEntity = new AudioEntity();
                    audioEntity.setUrl(currentAudioFilePath);
                    // A duration of zero or less counts as too short and keeps any earlier clip.
                    // Otherwise the duration is shown in whole seconds, for example 3,700 ms as 3.
                    // The new file replaces the earlier clip in audioFiles and audioPaths, since
                    // only one clip is kept.
                    int duration = AudioPlaybackManager.getDuration(currentAudioFilePath);
                    if (duration <= 0) {
                        showToast("录音时间太短");
                    } else {
                        audioEntity.setDuration(duration / 1000);
                        ppSoundItemView.setSoundData(audioEntity);
                        ppSoundItemView.setVisibility(View.VISIBLE);
                        ppIvAbandonSound.setVisibility(View.VISIBLE);
                        tvAudio.setVisibility(View.GONE);
                        LogUtil.printE("soundpath", "soundPath:" + currentAudioFilePath);
                        voiceurl = "";
                        audioFiles.clear();
                        audioPaths.clear();
                        audioFilePath = currentAudioFilePath;
                        File file = new File(audioFilePath);
                        audioPaths.add(audioFilePath);
                        audioFiles.add(file);
                    }
                }
            }
        } else if (event instanceof IsReportClearbean) {
            dismissProgress();
            if (((IsReportClearbean) event).getStatus().equals("-1")) {
                DialogUtil.showExitDialog(context);
            } else if (((IsReportClearbean) event).getStatus().equals("1")) {
                // Keeps a comma list of reported type texts under the taskid key. An empty entry
                // becomes the current text. An entry that does not contain the text has it
                // appended: "A" plus "B" gives "A,B". An entry that already contains it is
                // replaced by the current text alone.
                if (!TextUtils.isEmpty(taskid)) {
                    String recordTaskid = (String) SPUtil.get(context, taskid, "");
                    if (TextUtils.isEmpty(recordTaskid) || recordTaskid.contains(tvType1.getText()
                            .toString())) {
                        recordTaskid = tvType1.getText().toString();
                    } else {
                        recordTaskid = recordTaskid + "," + tvType1.getText().toString();
                    }
                    SPUtil.putAndApply(context, taskid, recordTaskid);
                }
                // The result dialog opens after a 200 ms delay. Confirming it sets the shared map
                // refresh flag and three preference refresh flags, then closes the screen, so
                // screens that check these flags can reload.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtil.showNoticeDialog(context, "结果", ((IsReportClearbean) event)
                                .getMessage(), new ITipDialogListener() {
                            @Override
                            public void confirm(View view) {

                                Const.isRefreshMapEvent = true;
                                SPUtil.putAndApply(getApplicationContext(), "toRefresh2", true);
                                SPUtil.putAndApply(getApplicationContext(), "toRefreshEvent1", true);
                                SPUtil.putAndApply(getApplicationContext(), "toRefreshEvent2", true);
                                finish();
                            }

                            @Override
                            public void cancle(View view) {

                            }
                        });
                    }
                }, 200);
            } else if (((IsReportClearbean) event).getStatus().equals("0")) {
                String err = ((IsReportClearbean) event).getMessage();
                DialogUtil.showNoticeDialog(context, "结果", err, null);
            }
        } else if (event instanceof IsReporClearErrorbean) {
            dismissProgress();
            String err = ((IsReporClearErrorbean) event).error;
            if (toSaveSqLite) {
                startSerivce();
            }
            DialogUtil.showNoticeDialog(context, "结果", err, new ITipDialogListener() {
                @Override
                public void confirm(View view) {
                    if (toSaveSqLite) {
                        finish();
                    }
                }

                @Override
                public void cancle(View view) {

                }
            });
        } else if (event instanceof NetWorkErrorCommonBean) {
            dismissProgress();
            String err = ((NetWorkErrorCommonBean) event).error;
            if (toSaveSqLite) {
                startSerivce();
                err = err + "已保存至上传列表中";
            }
            DialogUtil.showNoticeDialog(context, "结果", err, new ITipDialogListener() {
                @Override
                public void confirm(View view) {
                    if (toSaveSqLite) {
                        finish();
                    }
                }

                @Override
                public void cancle(View view) {

                }
            });
        } else if (event instanceof locatePointBean) {
            String lgtd = ((locatePointBean) event).eY;
            String lttd = ((locatePointBean) event).eX;
            String addr = ((locatePointBean) event).address;
            Const.getCityCode(context, ((locatePointBean) event).xzqhcode);
            if (!TextUtils.isEmpty(lgtd)) {
                if (!TextUtils.isEmpty(addr)) {
                    etDzLgtd.setText(lgtd);
                    etDzLttd.setText(lttd);
                    Const.pro_lgtd = lgtd;
                    Const.pro_lttd = lttd;
                    etDz.setText(addr);
                } else {
                    etDzLgtd.setText(lgtd);
                    etDzLttd.setText(lttd);
                    Const.pro_lgtd = lgtd;
                    Const.pro_lttd = lttd;
                }
            }
            // One fix is enough; the service is stopped here, and onDestroy stops it too in case
            // no fix ever arrived.
            LocationService.stopOutLocation(context);
            LogUtil.printI("事件上报", lgtd + "," + lttd + "," + addr);
        } else if (event instanceof ClearRiverBean.ListBean) {
            // Switching to a different section drops the linked record and clears the fields it
            // filled in both modes. Picking the same section again keeps them.
            if (!TextUtils.equals(hdbm, ((ClearRiverBean.ListBean) event).hdbm)) {
                eventid = "";
                etDesSyaxLength.setHint("请输入");
                etDesSyaxArea.setHint("请输入");
                etDesSyaxTj.setHint("请输入");
                etDesSyaxLength.setText("");
                etDesSyaxArea.setText("");
                etDesSyaxTj.setText("");
                etShxmName.setHint("请输入");
                etShxmName.setText("");
                tvLb.setText("点击选择项目类型");
                xmlb = "";
                tvEventGl.setVisibility(View.GONE);
            }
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
            if (!TextUtils.isEmpty(etDzLttd.getText().toString()) && !TextUtils
                    .isEmpty(etDzLgtd.getText().toString())) {
                tvNearEvent.setText("正在获取附近清违整治问题...");
                tvNearEvent.setVisibility(View.VISIBLE);
                if (TextUtils.equals(Const.pro_lgtd, etDzLgtd.getText().toString()) && TextUtils
                        .equals(Const.pro_lttd, etDzLttd.getText().toString())) {
                    getPresenter().getNearClearEventrecordList(etDzLttd.getText().toString(), etDzLgtd.getText()
                            .toString(), riverCode, "nearevent");
                } else {
                    getPresenter().getNearClearEventrecordList(etDzLttd.getText().toString(), etDzLgtd.getText()
                            .toString(), riverCode, "neareventnoaddress");
                }
            }
        }
    }

    private String eventNameStr = "";

    /**
     * Presenter-facing progress calls, backed by the shared process dialog in DialogUtil.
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
     * Problem type list from the presenter. "-1" shows the exit dialog and "0" shows the server
     * message. Anything else stores and applies the list through setEventType.
     */
    @Override
    public void getResult(EventlxBean bean) {
        dismissProgress();
        if (bean.status.equals("-1")) {
            DialogUtil.showExitDialog(context);
        } else if (bean.status.equals("0")) {
            DialogUtil.showNoticeDialog(context, "出错了", bean.message, null);
        } else {
            setEventType(bean);
        }
    }

    /**
     * Presenter failure. It only hides the progress dialog and shows no message.
     */
    @Override
    public void showError(String error) {
        dismissProgress();
    }

    /**
     * Saves the form to the local database for a later upload, in the project or problem layout
     * depending on check1, with the media path lists joined into single strings. It then starts
     * the upload service unless it is already running.
     */
    private void startSerivce() {
        String imgPath = StringListUtil.StringlistToStr(imagePaths);
        String videoPath = StringListUtil.StringlistToStr(videoPaths);
        String audioPath = StringListUtil.StringlistToStr(audioPaths);
        if (check1.isChecked()) {
            ApiService.saveHfClearEventsToDB(tvType1.getText().toString(), TextUtils.equals(Const.pro_lgtd, etDzLgtd
                    .getText().toString()) && TextUtils.equals(Const.pro_lttd, etDzLttd
                    .getText().toString()) ? "0" : "1", etBz.getText()
                    .toString(), check1.isChecked() ? "1" : "0", eventid, username,
                    USERPHONE, riverlx, hdbm, hdName, riverCode, riverName, datatime, userid, eventtype, Const.take6number
                            (etDzLgtd.getText().toString()), Const.take6number(etDzLttd.getText().toString()), etDz
                            .getText().toString(), xmlb, etShxmName.getText().toString(),city_id,area_id,town_id,vill_id, imgPath, videoPath, audioPath, "hfqwevent");

        } else {
            ApiService.saveClearEventsToDB(tvType1.getText().toString(), checkaf1.isChecked()?"1":"0",
                    aflb,
                    TextUtils.equals(Const.pro_lgtd, etDzLgtd
                            .getText().toString()) && TextUtils.equals(Const.pro_lttd, etDzLttd
                            .getText().toString()) ? "0" : "1", etBz.getText()
                            .toString(), chDc1.isChecked() ? "1" : "0", check1.isChecked() ? "1" : "0", eventid, username,
                    USERPHONE, riverlx, hdbm, hdName, riverCode, riverName, datatime, userid, eventname, eventtype, Const
                            .take6number(etDzLgtd.getText().toString()), Const.take6number(etDzLttd.getText()
                            .toString()), etDz.getText().toString(), etDesDx.getText().toString(), etDesSyaxLength
                            .getText().toString(), etDesSyaxArea.getText().toString(), etDesSyaxTj.getText().toString(),city_id,area_id,town_id,vill_id, imgPath, videoPath, audioPath, "qwevent");
        }
        showToast("已保存到数据库");
        if (!UploadService.isServiceRunning(this.getApplicationContext())) {
            // The intent names an action and is limited to this app's package with setPackage, so
            // the service is started as an explicit intent, which current Android versions require
            // for startService.
            Intent intent = new Intent();
            intent.setAction("com.cylario.uploadservice");
            intent.setPackage(getPackageName());
            startService(intent);
        }
    }

    /**
     * Stores the problem type list in the Const cache and turns it into the two picker columns.
     * wtlxParent holds the main types. Each main type's child keys are collected into a list that
     * is added to wtlxChild, which serves as the second column. The list's video field decides
     * whether linXtx is shown ("0") or hidden.
     */
    private void setEventType(EventlxBean clearEventTypeBean) {
        Const.clearEventTypeBean = clearEventTypeBean;
        if (TextUtils.equals("0", clearEventTypeBean.video)) {
            linXtx.setVisibility(View.VISIBLE);
        } else {
            linXtx.setVisibility(View.GONE);
        }
        wtlxParent = clearEventTypeBean.listbig;
        for (int i = 0; i < wtlxParent.size(); i++) {
            ArrayList<String> children = new ArrayList<>();
            for (int j = 0; j < wtlxParent.get(i).children.size(); j++) {
                children.add(wtlxParent.get(i).children.get(j).key);
            }
            wtlxChild.add(children);
        }
    }

    /**
     * Stores the project type list in the Const cache and uses its main list as the single picker
     * column.
     */
    private void setEventType(ShxmlxBean shxmEventTypeBean) {
        Const.shxmEventTypeBean = shxmEventTypeBean;
        shxmlxParent = shxmEventTypeBean.listbig;
    }

    /**
     * Stores the visit category list in the Const cache and keeps its main list in aflxParent.
     */
    private void setAfEventType(AflbBean afEventTypeBean) {
        Const.afEventTypeBean = afEventTypeBean;
        aflxParent = afEventTypeBean.listbig;
    }

    private ArrayList<ClearRiverBean.ListBean> xhy1Items = new ArrayList<>();
    /**
     * Picker data for the type selectors. The problem picker pairs the main types with their child
     * keys; the project picker uses one flat column.
     */
    private ArrayList<EventlxBean.ListbigBean> wtlxParent = new ArrayList<>();
    private ArrayList<ArrayList<String>> wtlxChild = new ArrayList<>();
    private ArrayList<ShxmlxBean.ListbigBean> shxmlxParent = new ArrayList<>();
    private ArrayList<AflbBean.ListbigBean> aflxParent = new ArrayList<>();

    /**
     * Turns the nearby counts into the tvNearEvent text. Missing counts go through setNulltoIntstr
     * before Integer.valueOf. For example, qwzznum "2" and shxmnum "0" give a message about 2
     * problems only. A status other than "1", or two zero counts, gives the "nothing nearby" text.
     */
    @Override
    public void getNearClearRecordList(NearClearRecordBean nearClearRecordBean) {
        dismissProgress();
        if (TextUtils.equals("1", nearClearRecordBean.status)) {
            if (Integer.valueOf(StringUtil.setNulltoIntstr(nearClearRecordBean.total.qwzznum)) > 0 && Integer
                    .valueOf(StringUtil.setNulltoIntstr(nearClearRecordBean.total.shxmnum)) > 0) {
                tvNearEvent.setText("附近发现" + nearClearRecordBean.total.qwzznum + "个清违整治问题，" +
                        "" + nearClearRecordBean.total.shxmnum + "个合法项目，点击查看");
            } else if (Integer.valueOf(StringUtil.setNulltoIntstr(nearClearRecordBean.total.qwzznum)) > 0) {
                tvNearEvent.setText("附近发现" + nearClearRecordBean.total.qwzznum + "个清违整治问题，点击查看");
            } else if (Integer.valueOf(StringUtil.setNulltoIntstr(nearClearRecordBean.total.shxmnum)) > 0) {
                tvNearEvent.setText("附近发现" + nearClearRecordBean.total.shxmnum + "个合法项目，点击查看");
            } else {
                tvNearEvent.setText("附近未发现任何问题");
            }
        } else {
            tvNearEvent.setText("附近未发现任何问题");
        }
    }

    /**
     * Project type list from the presenter. The "-1" and "0" statuses are handled like getResult;
     * anything else stores and applies the list.
     */
    @Override
    public void getShxmLx(ShxmlxBean shxmlxBean) {
        dismissProgress();
        if (shxmlxBean.status.equals("-1")) {
            DialogUtil.showExitDialog(context);
        } else if (shxmlxBean.status.equals("0")) {
            DialogUtil.showNoticeDialog(context, "出错了", shxmlxBean.message, null);
        } else {
            setEventType(shxmlxBean);
        }
    }

    /**
     * Project category list. A non-empty list is cached in Const and opens the picker at once,
     * because it was requested by a tap on tvLb. An empty list does nothing.
     */
    @Override
    public void getShxmLb(ShxmlbBean shxmlbBean) {
        dismissProgress();
        if (shxmlbBean.status.equals("-1")) {
            DialogUtil.showExitDialog(context);
        } else if (shxmlbBean.status.equals("0")) {
            DialogUtil.showNoticeDialog(context, "出错了", shxmlbBean.message, null);
        } else if (shxmlbBean.listbig.size() > 0) {
            Const.shxmLbTypeBean = shxmlbBean;
            showShxmLb(shxmlbBean);
        }
    }

    /**
     * Visit category list. A non-empty list is cached and applied but does not open the picker;
     * the next tap on tvAf opens it from the cache.
     */
    @Override
    public void getAfLb(AflbBean aflbBean) {
        dismissProgress();
        if (aflbBean.status.equals("-1")) {
            DialogUtil.showExitDialog(context);
        } else if (aflbBean.status.equals("0")) {
            DialogUtil.showNoticeDialog(context, "出错了", aflbBean.message, null);
        } else if (aflbBean.listbig.size() > 0) {
            Const.afEventTypeBean = aflbBean;
            setAfEventType(aflbBean);
        }
    }

    /**
     * Single-column picker over the project categories. The chosen entry's value goes into xmlb
     * for the upload and its display text into tvLb.
     */
    void showShxmLb(ShxmlbBean data) {
        OptionsPickerView shxmlb = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                xmlb = data.listbig.get(options1).value;
                String tx = data.listbig.get(options1).getPickerViewText();
                tvLb.setText(tx);
            }
        }).setTitleText("问题类型").build();
        shxmlb.setPicker(data.listbig);
        shxmlb.show();
    }

    /**
     * Single-column visit category picker. The chosen entry's value becomes aflb, sent as
     * qslInfo.type, and its display text is shown on tvAf.
     */
    void showAfLb(AflbBean data) {
        OptionsPickerView afPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                aflb = data.listbig.get(options1).value;
                String tx = data.listbig.get(options1).getPickerViewText();
                tvAf.setText(tx);
            }
        }).setTitleText("暗访问题类别").build();
        afPicker.setPicker(data.listbig);
        afPicker.show();
    }

    /**
     * Two-level problem type picker. The main type gives eventtype and the chosen child gives
     * eventname. The field shows "main - child", for example "A-a1". When no list is loaded yet it
     * asks the presenter for one and tells the user to try again.
     */
    private void showEventType(TextView tv) {
        if (wtlxParent.size() > 0) {
            OptionsPickerView pvOption = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    eventNameStr = wtlxParent.get(options1).children.get(option2).key;
                    eventtype = wtlxParent.get(options1).value;
                    eventname = wtlxParent.get(options1).children.get(option2).value;
                    String tx = wtlxParent.get(options1).getPickerViewText() + "-" + wtlxParent.get(options1).children.get(option2).key;
                    tv.setText(tx);
                }
            }).setTitleText("问题类型").build();
            pvOption.setPicker(wtlxParent, wtlxChild);
            pvOption.show();
        } else {
            getPresenter().getEventLx(Const.deviceId, Const.userBean.telphone, "eventlx");
            showToast("无事件类型,请稍后再试");
        }
    }

    /**
     * Project type picker. Only eventtype is set, which is all the project-mode submit checks.
     * With no list it fetches one and asks the user to retry.
     */
    private void showShxmEventType(TextView tv) {
        if (shxmlxParent.size() > 0) {
            OptionsPickerView pvOption = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    eventtype = shxmlxParent.get(options1).value;
                    String tx = shxmlxParent.get(options1).getPickerViewText();
                    tv.setText(tx);
                }
            }).setTitleText("问题类型").build();
            pvOption.setPicker(shxmlxParent);
            pvOption.show();
        } else {
            getPresenter().getShxmLx("eventlx");
            showToast("无事件类型,请稍后再试");

        }
    }

    /**
     * Replaces the current video with the picker's result. The paths, files and thumbnail row are
     * cleared first, so at most the one picked video remains, and the add button hides once a
     * video is present.
     */
    private void setVideo(Intent data) {
        if (data == null) {
            return; // the picker was left without a choice: keep the video
        }
        if (data != null) {
            videoFiles.clear();
            videoPaths.clear();
            videoContinter.removeAllViews();
            selectListVideo = PictureSelector.obtainMultipleResult(data);
            for (int i = selectListVideo.size() - 1; i >= 0; i--) {
                LocalMedia localMedia = selectListVideo.get(i);
                String path = selectListVideo.get(i).getPath();
                videoPaths.add(path);
                createThumbsss(path, localMedia);
            }
            if (selectListVideo.size() == 1) {
                addVideo.setVisibility(View.GONE);
            } else {
                addVideo.setVisibility(View.VISIBLE);
            }
        } else {
            // This branch shows network videos: each gets a thumbnail loaded from the first entry
            // of netVideoSltPaths, and its menu is opened as a network item.
            videoFiles.clear();
            videoPaths.clear();
            videourl = "";
            videoContinter.removeAllViews();
            for (int i = netVideoPaths.size() - 1; i >= 0; i--) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_report_video, null);
                ImageView ivVideo = (ImageView) view.findViewById(R.id.iv_video);
                TextView tvProgress = (TextView) view.findViewById(R.id.tv_progress);
                videoContinter.addView(view);
                FrameLayout fraVideo = (FrameLayout) view.findViewById(R.id.fra_video);
                Picasso.get().load(netVideoSltPaths.get(0)).resize(DipPixUtil.dip2px(context, 60), DipPixUtil.dip2px(context, 60)).centerCrop().into(ivVideo);
                int finalI = i;
                fraVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showVideoAction(videoContinter, fraVideo, netVideoPaths.get(finalI), null, null, true);
                    }
                });
            }
            if (netVideoPaths.size() == 1) {
                addVideo.setVisibility(View.GONE);
            } else {
                addVideo.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Adds the video file to the upload list and shows a thumbnail built from the platform's
     * mini-size frame, square-scaled with 200 as its size. The path, picker entry and file are
     * captured for the thumbnail's menu.
     */
    private void createThumbsss(String path, LocalMedia localMedia) {
        File videoFile = new File(path);
        LogUtil.printE("videosize", videoFile.length() + "");
        videoFiles.add(videoFile);
        View view = LayoutInflater.from(context).inflate(R.layout.item_report_video, null);
        ImageView ivVideo = (ImageView) view.findViewById(R.id.iv_video);
        TextView tvProgress = (TextView) view.findViewById(R.id.tv_progress);
        FrameLayout fraVideo = (FrameLayout) view.findViewById(R.id.fra_video);
        Bitmap scaledBitmap = BitmapUtil.centerSquareScaleBitmap(path, ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND), 200);
        ivVideo.setImageBitmap(scaledBitmap);
        videoContinter.addView(view);
        fraVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showVideoAction(videoContinter, fraVideo, path, localMedia, videoFile, false);
            }
        });
    }

    /**
     * Tap menu for the video thumbnail. Preview opens the picture library's player with
     * "video_path". Delete empties the whole row and the upload lists, since only one video is
     * kept.
     */
    private void showVideoAction(LinearLayout continer, FrameLayout f, String videoPath, LocalMedia localMedia, File videofile, boolean isNetImpl) {
        setTheme(R.style.ActionSheetStyleIOS7);
        ActionSheet actionSheet = new ActionSheet(this);
        actionSheet.setCancelButtonTitle("取消");
        actionSheet.addItems("预览视频", "删除视频");
        actionSheet.setCancelableOnTouchMenuOutside(true);
        actionSheet.showMenu();
        actionSheet.setItemClickListener(new ActionSheet.MenuItemClickListener() {
            @Override
            public void onItemClick(int itemPosition) {
                switch (itemPosition) {
                    case 0:
                        Bundle bundle = new Bundle();
                        bundle.putString("video_path", videoPath);
                        openActivity(PictureVideoPlayActivity.class, bundle);
                        break;
                    case 1:
                        // Deleting a network video only clears the row and the stored URL and
                        // shows the add button again. The local lists are left as they are.
                        if (isNetImpl) {
                            continer.removeAllViews();
                            addVideo.setVisibility(View.VISIBLE);
                            videourl = "";
                        } else {
                            continer.removeAllViews();
                            videoFiles.clear();
                            videoPaths.clear();
                            if (localMedia != null) {
                                selectListVideo.remove(localMedia);
                            }

                            // The add button stays hidden only while selectListVideo still holds
                            // exactly one entry.
                            if (selectListVideo.size() == 1) {
                                addVideo.setVisibility(View.GONE);
                            } else {
                                addVideo.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                }
            }
        });
    }


    /**
     * Video upload files and their paths, kept in the same order by createThumbsss. Submit reads
     * index 0 of each for the size and duration checks.
     */
    private List<File> videoFiles = new ArrayList<>();
    private String myImgPath;
    private String videoFilePath;
    private ArrayList<String> netImagePaths = new ArrayList<>();
    private ArrayList<String> videoPaths = new ArrayList<>();

    private ArrayList<String> netVideoPaths = new ArrayList<>();

    private ArrayList<String> netVideoSltPaths = new ArrayList<>();

    private String videoId = "";

    /**
     * Path and file of the single recorded clip. Each new recording replaces them in
     * onEventMainThread.
     */
    private ArrayList<String> audioPaths = new ArrayList<>();
    private List<File> audioFiles = new ArrayList<>();
    private String voiceId = "";

    @Override
    protected void onPause() {
        super.onPause();
        MediaManager.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        MediaManager.resume();
        vwCover.setVisibility(View.GONE);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocationService.stopOutLocation(context);
        MediaManager.release();
        cancelEventBus(this);
    }
}
