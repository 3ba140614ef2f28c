/*
 * Collects one problem report, made up of river, problem type, location, photos, optional video
 * and audio, measurements and notes, and submits all of it in one presenter call. Location, the
 * river choice and finished recordings arrive as EventBus events, while the map point, photos and
 * video come back through onActivityResult. Problem types are fetched once and cached in
 * Const.clearEventTypeBean; Const.pro_lgtd and Const.pro_lttd hold the last located or picked
 * point, which getInput compares with the coordinate fields. Subclasses change only the title, the
 * submit tag and which list is flagged after a confirmed success.
 */
package com.cylario.qdxhy.check.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.mylibrary.utils.SPUtil;
import com.bigkoo.pickerview.OptionsPickerView;
import com.cylario.qdxhy.Const;
import com.cylario.qdxhy.R;
import com.cylario.qdxhy.base.BasePresentActivity;
import com.cylario.qdxhy.bean.CommonBean;
import com.cylario.qdxhy.bean.locatePointBean;
import com.cylario.qdxhy.check.i.ICheckReportView;
import com.cylario.qdxhy.check.presenter.CheckReportPresent;
import com.cylario.qdxhy.check.vo.SubmitResult;
import com.cylario.qdxhy.listener.ITipDialogListener;
import com.cylario.qdxhy.service.LocationService;
import com.cylario.qdxhy.util.BitmapUtil;
import com.cylario.qdxhy.util.DialogUtil;
import com.cylario.qdxhy.util.DipPixUtil;
import com.cylario.qdxhy.widget.ActionSheet;
import com.cylario.qdxhy.widget.XHeader;
import com.cylario.qdxhy.works.activity.MapPointSelectActivity;
import com.cylario.qdxhy.works.activity.RiverSelectListActivity;
import com.cylario.qdxhy.works.activity.RiverSelect_old_ListActivity;
import com.cylario.qdxhy.works.audio.AudioRecordJumpUtil;
import com.cylario.qdxhy.works.audio.MainThreadEvent;
import com.cylario.qdxhy.works.audio.entity.AudioEntity;
import com.cylario.qdxhy.works.audio.util.AudioPlaybackManager;
import com.cylario.qdxhy.works.audio.view.CommonSoundItemView;
import com.cylario.qdxhy.works.vo.AflbBean;
import com.cylario.qdxhy.works.vo.ClearRiverBean;
import com.cylario.qdxhy.works.vo.EventlxBean;
import com.cylario.qdxhy.works.vo.NearClearRecordBean;
import com.cylario.qdxhy.works.vo.ShxmlbBean;
import com.cylario.qdxhy.works.vo.ShxmlxBean;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import nucleus.factory.RequiresPresenter;

/**
 * 暗访问题填报. Fields are bound by CheckMyReportActivity_ViewBinding, which CheckMyCcReportActivity
 * inherits.
 */
@RequiresPresenter(CheckReportPresent.class)
public class CheckMyReportActivity extends BasePresentActivity<CheckReportPresent> implements ICheckReportView {
    /**
     * Request code for the video picker, alongside 2 for the map point and
     * PictureConfig.CHOOSE_REQUEST for photos.
     */
    public static final int VIDEO_TYPE = 102;
    XHeader xheader;
    View vwSfaf;
    TextView tvHlmc;
    LinearLayout hlType;
    TextView canEditTip1;
    TextView tvType1;
    LinearLayout eventType;
    EditText etDz;
    EditText etDzLgtd;
    EditText etDzLttd;
    LinearLayout linAddressJwd;
    LinearLayout linAddress;
    TextView tvDz;
    TextView btnDz;
    LinearLayout eventDz;
    TextView tvPicTab;
    TextView canEditTip2;
    TextView tvTip;
    LinearLayout imgContinter;
    ImageView addView;
    HorizontalScrollView horizontalScrollView;
    TextView canEditTip3;
    EditText etDesDx;
    TextView canEditTip4;
    EditText etDesSyaxLength;
    TextView canEditTip5;
    EditText etDesSyaxArea;
    TextView canEditTip6;
    EditText etDesSyaxTj;
    CheckBox chDc1;
    CheckBox chDc2;
    LinearLayout linBhf;
    EditText etBz;
    LinearLayout linContain;
    TextView tvOptional;
    LinearLayout linXtx;
    TextView canEditTipvideo;
    TextView tvTipVideo;
    LinearLayout videoContinter;
    ImageView addVideo;
    HorizontalScrollView horizontalScrollViewVideo;
    TextView canEditTipvoice;
    TextView tvTipAudio;
    TextView tvAudio;
    CommonSoundItemView ppSoundItemView;
    ImageView ppIvAbandonSound;
    LinearLayout linOptional;
    ScrollView scrollView;
    View vwCover;
    TextView zxcl;
    TextView tvZgqx;
    EditText etDesZrr;

    private Unbinder unbinder;
    /**
     * The picker's image selection; it is passed back into the picker so that reopening edits the
     * same set.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private List<LocalMedia> selectListVideo = new ArrayList<>();
    /**
     * Files to upload, kept by setImgs in the reverse order of selectList.
     */
    private List<File> imgFiles = new ArrayList<>();
    private List<File> videoFiles = new ArrayList<>();
    /**
     * Holds at most one recording; a new one replaces the old.
     */
    private List<File> audioFiles = new ArrayList<>();
    /**
     * Problem-type parents and, at the same index, their children's keys, which is the shape the
     * two-level picker needs.
     */
    private ArrayList<EventlxBean.ListbigBean> wtlxParent = new ArrayList<>();
    private ArrayList<ArrayList<String>> wtlxChild = new ArrayList<>();
    private String riverlx = "";
    private String riverCode = "";
    private String riverName = "";
    private String hdbm = "";
    private String eventtype = "";
    private String eventname = "";
    private String cityId = "";
    private String areaId = "";
    private String townId = "";
    private String villId = "";
    /**
     * Deadline from the date picker as yyyy-MM-dd; empty if none is picked, which submit accepts.
     */
    private String zgqx = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_my_report);
        unbinder = ButterKnife.bind(this);
        context = this;
        registerEventBus(this);
        initView();
        // The remembered point is cleared so that getInput compares with this form's own fix, not
        // one left by an earlier form.
        Const.pro_lgtd = "";
        Const.pro_lttd = "";
        // Problem types are fetched only when there is no cached list with status "1"; the reply
        // goes to getResult.
        if (Const.clearEventTypeBean == null || !"1".equals(Const.clearEventTypeBean.status)) {
            showProgress();
            getPresenter().getEventLx(Const.deviceId, (String) SPUtil.get(context, "userid", ""), "eventlx");
        } else {
            setEventType(Const.clearEventTypeBean);
        }
        LocationService.startOutLocation(context);
    }

    protected String getTitleText() {
        return "暗访填报";
    }

    /**
     * The presenter sends cType "0" for a tag ending in "zcxz" and "1" for one ending in "ccxz".
     */
    protected String getSubTag() {
        return "subzcxz";
    }

    /**
     * Marks the list this form was opened from for reload.
     */
    protected void onSubmitted() {
        CheckMyListActivity.refresh = true;
    }

    private void initView() {
        xheader.setTitle(getTitleText());
        xheader.setLeftAsBack(R.drawable.nav_icon_back);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The two boxes act as one yes/no choice.
        chDc1.setOnCheckedChangeListener((b, checked) -> chDc2.setChecked(!checked));
        // The mirrored listeners stop after one round because a check box reports only real
        // changes: checking chDc1 unchecks chDc2, whose listener then sets chDc1 to the true it
        // already has.
        chDc2.setOnCheckedChangeListener((b, checked) -> chDc1.setChecked(!checked));
    }

    /**
     * Dispatches clicks by view id; each branch serves one control of the form.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_hlmc:
                selectRiver();
                break;
            case R.id.tv_type1:
                showEventType();
                break;
            // The map picker's point comes back under request code 2 in onActivityResult.
            case R.id.btn_dz:
                Intent intent = new Intent(context, MapPointSelectActivity.class);
                intent.putExtra("check", "check");
                startActivityForResult(intent, 2);
                break;
            case R.id.tv_tip:
                DialogUtil.showTipPopWindow(context, "请对准问题发生的地点拍照或在相册\n选择已拍好的照片", tvTip);
                break;
            case R.id.tv_tip_video:
                DialogUtil.showTipPopWindow(context, "可以上传一段录像描述问题的情况", tvTipVideo);
                break;
            case R.id.tv_tip_audio:
                DialogUtil.showTipPopWindow(context, "可以上传一段录音描述问题的情况", tvTipAudio);
                break;
            // Up to 5 images, compressed and saved as png; setImgs reads the compressed paths.
            case R.id.addView:
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(5)
                        .imageSpanCount(4)
                        .compress(true)
                        .imageFormat(".png")
                        .selectionMode(PictureConfig.MULTIPLE)
                        .previewImage(true)
                        .isCamera(true)
                        .selectionMedia(selectList)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            // At most one video; setVideo reads its original path.
            case R.id.addVideo:
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofVideo())
                        .maxSelectNum(1)
                        .selectionMode(PictureConfig.MULTIPLE)
                        .previewVideo(true)
                        .isCamera(true)
                        .selectionMedia(selectListVideo)
                        .forResult(VIDEO_TYPE);
                break;
            // The cover blocks the form while the recorder is open and is hidden again in
            // onResume; the recording itself arrives as an event.
            case R.id.tv_audio:
                vwCover.setVisibility(View.VISIBLE);
                AudioRecordJumpUtil.startRecordAudio(context);
                break;
            // Discards the recording so that no audio is uploaded, and shows the record button
            // again.
            case R.id.pp_iv_abandon_sound:
                audioFiles.clear();
                ppSoundItemView.clearData();
                ppSoundItemView.setVisibility(View.GONE);
                ppIvAbandonSound.setVisibility(View.GONE);
                tvAudio.setVisibility(View.VISIBLE);
                break;
            // The scroll is posted so that it runs after the newly shown section has been laid
            // out.
            case R.id.tv_optional:
                boolean open = linOptional.getVisibility() != View.VISIBLE;
                linOptional.setVisibility(open ? View.VISIBLE : View.GONE);
                tvOptional.setText(open ? "收起" : "展开");
                if (open) {
                    scrollView.post(() -> scrollView.fullScroll(ScrollView.FOCUS_DOWN));
                }
                break;
            // The picker opens on today; its month is zero-based, so month 2 and day 5 are written
            // as -03-05 in zgqx.
            case R.id.tv_zgqx:
                Calendar c = Calendar.getInstance();
                new DatePickerDialog(context, (picker, y, m, d) -> {
                    zgqx = String.format(Locale.CHINA, "%04d-%02d-%02d", y, m + 1, d);
                    tvZgqx.setText(zgqx);
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.zxcl:
                submit();
                break;
        }
    }

    /**
     * Users whose xzcj is not 1, 2 or 3 choose from the older river list, which needs no position;
     * others must first have both coordinates. The chosen river is received in onEventMainThread.
     */
    private void selectRiver() {
        String xzcj = (String) SPUtil.get(context, "xzcj", "");
        if (!"1".equals(xzcj) && !"2".equals(xzcj) && !"3".equals(xzcj)) {
            startActivity(new Intent(context, RiverSelect_old_ListActivity.class));
            return;
        }
        String lgtd = etDzLgtd.getText().toString();
        String lttd = etDzLttd.getText().toString();
        if (TextUtils.isEmpty(lgtd) || TextUtils.isEmpty(lttd)) {
            showToast("无法获取当前位置信息，请先补充完整位置信息");
            return;
        }
        Intent intent = new Intent(context, RiverSelectListActivity.class);
        intent.putExtra("xzqhcode", Const.xzqhcode);
        intent.putExtra("lttd", lttd);
        intent.putExtra("lgtd", lgtd);
        intent.putExtra("type", "0".equals(getInput()) ? "near" : "nearnoaddress");
        startActivity(intent);
    }

    /**
     * "0" while the coordinates are the located ones, "1" once they were typed or picked.
     */
    private String getInput() {
        // For example, editing the longitude field after a fix makes it differ from Const.pro_lgtd
        // and gives "1"; a map pick also updates Const.pro_lgtd in onActivityResult, so it gives
        // "0".
        return TextUtils.equals(Const.pro_lgtd, etDzLgtd.getText().toString())
                && TextUtils.equals(Const.pro_lttd, etDzLttd.getText().toString()) ? "0" : "1";
    }

    /**
     * Checks run in order and stop at the first gap with a toast: river, problem type, address and
     * both coordinates, at least one photo, description, shoreline length and area. Video, audio,
     * deadline, responsible person and notes are optional.
     */
    private void submit() {
        if (TextUtils.isEmpty(riverCode)) {
            showToast("请选择河湖");
            return;
        }
        if (TextUtils.isEmpty(eventtype)) {
            showToast("请选择问题类型");
            return;
        }
        if (TextUtils.isEmpty(etDz.getText().toString()) || TextUtils.isEmpty(etDzLgtd.getText().toString())
                || TextUtils.isEmpty(etDzLttd.getText().toString())) {
            showToast("请补充完整位置信息");
            return;
        }
        if (imgFiles.size() == 0) {
            showToast("请选择照片");
            return;
        }
        if (TextUtils.isEmpty(etDesDx.getText().toString())) {
            showToast("请填写问题描述");
            return;
        }
        if (TextUtils.isEmpty(etDesSyaxLength.getText().toString())) {
            showToast("请填写问题占用水域岸线长度");
            return;
        }
        if (TextUtils.isEmpty(etDesSyaxArea.getText().toString())) {
            showToast("请填写问题占用水域岸线面积");
            return;
        }
        // All uploads go as one list: photos first, then the video, then the recording.
        List<File> files = new ArrayList<>(imgFiles);
        files.addAll(videoFiles);
        files.addAll(audioFiles);
        showProgress();
        // A checked chDc1 sends "1", otherwise "0"; getSubTag selects the kind of filing in the
        // presenter, and getInput reports whether the coordinates were edited.
        getPresenter().sub(etDesZrr.getText().toString(), zgqx, riverlx, riverName, riverCode, hdbm,
                eventtype, eventname, etDz.getText().toString(),
                Const.take6number(etDzLgtd.getText().toString()), Const.take6number(etDzLttd.getText().toString()),
                etDesDx.getText().toString(), etDesSyaxArea.getText().toString(), etDesSyaxLength.getText().toString(),
                etDesSyaxTj.getText().toString(), chDc1.isChecked() ? "1" : "0", etBz.getText().toString(),
                cityId, areaId, townId, villId, "", "", getInput(), files, getSubTag());
    }

    /**
     * Caches the bean in Const so later forms skip the request, shows linXtx only when bean.video
     * is "0", and rebuilds the child key lists so that picker indexes o1 and o2 map back to
     * wtlxParent.
     */
    private void setEventType(EventlxBean bean) {
        Const.clearEventTypeBean = bean;
        linXtx.setVisibility(TextUtils.equals("0", bean.video) ? View.VISIBLE : View.GONE);
        wtlxParent = bean.listbig;
        // Cleared before refilling so that a second reply does not append duplicate children.
        wtlxChild.clear();
        for (int i = 0; i < wtlxParent.size(); i++) {
            ArrayList<String> children = new ArrayList<>();
            for (int j = 0; j < wtlxParent.get(i).children.size(); j++) {
                children.add(wtlxParent.get(i).children.get(j).key);
            }
            wtlxChild.add(children);
        }
    }

    /**
     * With no types yet, the request is sent again and the user is asked to retry; the reply fills
     * the picker through getResult.
     */
    private void showEventType() {
        if (wtlxParent == null || wtlxParent.size() == 0) {
            getPresenter().getEventLx(Const.deviceId, (String) SPUtil.get(context, "userid", ""), "eventlx");
            showToast("无事件类型,请稍后再试");
            return;
        }
        // The problem type sent is the parent's value and the name sent is the child's value,
        // while the label joins the parent's text and the child's key with a dash.
        OptionsPickerView picker = new OptionsPickerView.Builder(this, (o1, o2, o3, v) -> {
            eventtype = wtlxParent.get(o1).value;
            eventname = wtlxParent.get(o1).children.get(o2).value;
            tvType1.setText(wtlxParent.get(o1).getPickerViewText() + "-" + wtlxParent.get(o1).children.get(o2).key);
        }).setTitleText("问题类型").build();
        picker.setPicker(wtlxParent, wtlxChild);
        picker.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Backing out of a picker returns no data and keeps what was chosen before.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            // Region codes from the pick go to Const.getCityCode; a blank address keeps the
            // current address text.
            case 2:
                Const.pro_lgtd = data.getStringExtra("log");
                Const.pro_lttd = data.getStringExtra("lat");
                etDzLgtd.setText(Const.pro_lgtd);
                etDzLttd.setText(Const.pro_lttd);
                if (!TextUtils.isEmpty(data.getStringExtra("addr"))) {
                    etDz.setText(data.getStringExtra("addr"));
                }
                Const.getCityCode(context, data.getStringExtra("xzqhcode"));
                break;
            // Photo and video results replace the whole selection, after which the thumbnails are
            // rebuilt.
            case PictureConfig.CHOOSE_REQUEST:
                selectList = PictureSelector.obtainMultipleResult(data);
                setImgs();
                break;
            case VIDEO_TYPE:
                selectListVideo = PictureSelector.obtainMultipleResult(data);
                setVideo();
                break;
        }
    }

    /**
     * Rebuilds the photo strip by walking selectList backward, so selections A, B, C become
     * thumbnails C, B, A, with imgFiles in the same order. A photo whose bitmap cannot be loaded
     * gets a blank thumbnail that still opens the menu.
     */
    private void setImgs() {
        imgContinter.removeAllViews();
        imgFiles.clear();
        for (int i = selectList.size() - 1; i >= 0; i--) {
            LocalMedia media = selectList.get(i);
            String path = media.getCompressPath();
            File file = new File(path);
            imgFiles.add(file);
            Bitmap bitmap = BitmapUtil.getLoacalBitmap(path);
            ImageView img = addThumb(imgContinter, bitmap == null ? null : BitmapUtil.centerSquareScaleBitmap(path, bitmap, 800));
            img.setOnClickListener(v -> showAction(img, file, media));
        }
        // Posted so that the strip scrolls to its end after the new thumbnails are laid out.
        horizontalScrollView.post(() -> horizontalScrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT));
        // The add button hides at 5, the picker's maximum.
        addView.setVisibility(imgFiles.size() >= 5 ? View.GONE : View.VISIBLE);
    }

    /**
     * Rebuilds the single video thumbnail; tapping it removes the video at once, with no menu, and
     * brings the add button back.
     */
    private void setVideo() {
        videoContinter.removeAllViews();
        videoFiles.clear();
        for (LocalMedia media : selectListVideo) {
            String path = media.getPath();
            videoFiles.add(new File(path));
            ImageView img = addThumb(videoContinter, ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND));
            img.setOnClickListener(v -> {
                selectListVideo.clear();
                setVideo();
            });
        }
        addVideo.setVisibility(videoFiles.size() >= 1 ? View.GONE : View.VISIBLE);
    }

    /**
     * Appends a 60dp square thumbnail with a 3dp gap on its right; a null bitmap leaves it empty.
     */
    private ImageView addThumb(LinearLayout container, Bitmap bitmap) {
        ImageView img = new ImageView(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DipPixUtil.dip2px(context, 60), DipPixUtil.dip2px(context, 60));
        lp.setMargins(0, 0, DipPixUtil.dip2px(context, 3), 0);
        img.setLayoutParams(lp);
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (bitmap != null) {
            img.setImageBitmap(bitmap);
        }
        container.addView(img);
        return img;
    }

    /**
     * Preview reverses selectList again to get the displayed order, so the file's index in
     * imgFiles points at the same image. Delete drops the image from the strip and from both lists
     * and shows the add button, since fewer than 5 now remain.
     */
    private void showAction(ImageView img, File file, LocalMedia media) {
        setTheme(R.style.ActionSheetStyleIOS7);
        ActionSheet actionSheet = new ActionSheet(this);
        actionSheet.setCancelButtonTitle("取消");
        actionSheet.addItems("预览图片", "删除图片");
        actionSheet.setCancelableOnTouchMenuOutside(true);
        actionSheet.showMenu();
        actionSheet.setItemClickListener(itemPosition -> {
            if (itemPosition == 0) {
                List<LocalMedia> shown = new ArrayList<>();
                for (int i = selectList.size() - 1; i >= 0; i--) {
                    shown.add(selectList.get(i));
                }
                PictureSelector.create(CheckMyReportActivity.this).externalPicturePreview(imgFiles.indexOf(file), shown);
            } else if (itemPosition == 1) {
                imgContinter.removeView(img);
                imgFiles.remove(file);
                selectList.remove(media);
                addView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Handles three events: the location fix, the chosen river and a finished recording.
     */
    public void onEventMainThread(CommonBean event) {
        if (event instanceof locatePointBean) {
            locatePointBean bean = (locatePointBean) event;
            // Location stops after the first reply; a reply with no longitude leaves the fields as
            // they are.
            LocationService.stopOutLocation(context);
            if (TextUtils.isEmpty(bean.eY)) {
                return;
            }
            // The fix becomes the remembered point, so getInput reports "0" until the fields are
            // edited.
            Const.pro_lgtd = bean.eY;
            Const.pro_lttd = bean.eX;
            etDzLgtd.setText(bean.eY);
            etDzLttd.setText(bean.eX);
            if (!TextUtils.isEmpty(bean.address)) {
                etDz.setText(bean.address);
            }
            Const.getCityCode(context, bean.xzqhcode);
        } else if (event instanceof ClearRiverBean.ListBean) {
            ClearRiverBean.ListBean river = (ClearRiverBean.ListBean) event;
            // The label joins rvnm and hdmc with no separator; the river's codes and the city,
            // area, town and village ids are kept for submit.
            tvHlmc.setText(river.rvnm + river.hdmc);
            riverCode = river.rvcd;
            riverName = river.rvnm;
            hdbm = river.hdbm;
            cityId = river.cityid;
            areaId = river.areaid;
            townId = river.townid;
            villId = river.villid;
            riverlx = river.flag;
        } else if (event instanceof MainThreadEvent && ((MainThreadEvent) event).getWhat() == AudioRecordJumpUtil.WHAT_AUDIO_RECORDED) {
            // A finished recording from the app's recorder.
            Object obj = ((MainThreadEvent) event).getObj();
            if (!(obj instanceof String)) {
                return;
            }
            String path = (String) obj;
            // A duration of 0 or less rejects the recording; otherwise it is divided by 1000 with
            // integer division before display, e.g. 4500 becomes 4.
            int duration = AudioPlaybackManager.getDuration(path);
            if (duration <= 0) {
                showToast("录音时间太短");
                return;
            }
            AudioEntity audioEntity = new AudioEntity();
            audioEntity.setUrl(path);
            audioEntity.setDuration(duration / 1000);
            ppSoundItemView.setSoundData(audioEntity);
            ppSoundItemView.setVisibility(View.VISIBLE);
            ppIvAbandonSound.setVisibility(View.VISIBLE);
            tvAudio.setVisibility(View.GONE);
            // The new recording replaces any earlier one, so at most one audio file is uploaded.
            audioFiles.clear();
            audioFiles.add(new File(path));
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

    /**
     * Reply to the problem-type request: "-1" shows the exit dialog, "0" shows the message, and
     * anything else fills the picker.
     */
    @Override
    public void getResult(EventlxBean bean) {
        dismissProgress();
        if ("-1".equals(bean.status)) {
            DialogUtil.showExitDialog(context);
        } else if ("0".equals(bean.status)) {
            DialogUtil.showNoticeDialog(context, "出错了", bean.message, null);
        } else {
            setEventType(bean);
        }
    }

    /**
     * On status "1", onSubmitted runs and the form closes only when the user confirms the result
     * dialog; any other status keeps the form and its inputs for another try.
     */
    @Override
    public void getSubResult(SubmitResult result) {
        dismissProgress();
        if ("-1".equals(result.status)) {
            DialogUtil.showExitDialog(context);
        } else if ("1".equals(result.status)) {
            DialogUtil.showNoticeDialog(context, "结果", result.message, new ITipDialogListener() {
                @Override
                public void confirm(View view) {
                    onSubmitted();
                    finish();
                }

                @Override
                public void cancle(View view) {
                }
            });
        } else {
            DialogUtil.showNoticeDialog(context, "结果", result.message, null);
        }
    }

    // This form asks for no nearby records, project types or covert-check categories.
    @Override
    public void getNearClearRecordList(NearClearRecordBean result) {
    }

    @Override
    public void getShxmLx(ShxmlxBean result) {
    }

    @Override
    public void getShxmLb(ShxmlbBean result) {
    }

    @Override
    public void getAfLb(AflbBean result) {
    }

    @Override
    public void showError(String msg) {
        dismissProgress();
        DialogUtil.showNoticeDialog(context, "出错了", msg, null);
    }

    /**
     * Hides the recording cover on return from the recorder.
     */
    @Override
    public void onResume() {
        super.onResume();
        vwCover.setVisibility(View.GONE);
    }

    /**
     * Stops location, unregisters from EventBus and releases the ButterKnife binding made in
     * onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocationService.stopOutLocation(context);
        cancelEventBus(this);
        unbinder.unbind();
    }
}
