/*
 * Submits an acceptance record or a spot-check record for an item passed in through the intent,
 * with a note, a type or status from a picker and up to five compressed photos. onCreate binds the
 * views, initView picks the mode from the "checkType" extra and fills in the inspector's name and
 * phone from stored preferences, and initData reads the ids from the "data" extra and starts
 * loading the picker options. The presenter answers through getYsLx, getHcLx, getResult and
 * showError, and each of these first closes the progress dialog its caller opened. Photos chosen
 * in the gallery picker fill uploadfiles and the thumbnail strip, and the submit button needs at
 * least one.
 */
package com.cylario.qdxhy.check.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.mylibrary.utils.SPUtil;
import com.bigkoo.pickerview.OptionsPickerView;
import com.cylario.qdxhy.Const;
import com.cylario.qdxhy.R;
import com.cylario.qdxhy.base.BasePresentActivity;
import com.cylario.qdxhy.bean.KeyValueListBean;
import com.cylario.qdxhy.check.i.ICheckUpdateView;
import com.cylario.qdxhy.check.presenter.CheckUpdatePresent;
import com.cylario.qdxhy.check.vo.CheckMyDetail;
import com.cylario.qdxhy.check.vo.HcLbBean;
import com.cylario.qdxhy.check.vo.SubmitResult;
import com.cylario.qdxhy.listener.ITipDialogListener;
import com.cylario.qdxhy.util.BitmapUtil;
import com.cylario.qdxhy.util.DialogUtil;
import com.cylario.qdxhy.util.DipPixUtil;
import com.cylario.qdxhy.widget.ActionSheet;
import com.cylario.qdxhy.widget.XHeader;
import com.cylario.qdxhy.works.vo.YsLbBean;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import nucleus.factory.RequiresPresenter;

/**
 * onActivityResult handles only the picker's request code, PictureConfig.CHOOSE_REQUEST, and
 * finishes the screen on any other.
 */
@RequiresPresenter(CheckUpdatePresent.class)
public class CheckYsUpdateActivity extends BasePresentActivity<CheckUpdatePresent> implements ICheckUpdateView {
    @BindView(R.id.xheader)
    XHeader xheader;
    @BindView(R.id.update_txt)
    EditText updateTxt;
    @BindView(R.id.photo_tips)
    TextView photoTips;
    @BindView(R.id.img_continter)
    LinearLayout imgContinter;
    @BindView(R.id.addView)
    ImageView addView;
    @BindView(R.id.horizontalScrollView)
    HorizontalScrollView horizontalScrollView;
    private Unbinder unbinder;
    private Activity context;
    @BindView(R.id.update)
    TextView update;
    @BindView(R.id.main)
    LinearLayout main;
    @BindView(R.id.lx_txt)
    TextView lxTxt;
    private String imgPath;
    private Bitmap bitmap;
    /**
     * Files sent on submit. They are rebuilt from selectList, in reverse order, on every picker
     * result, and single entries are dropped by the delete action.
     */
    List<File> uploadfiles = new ArrayList<>();
    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Passed back to the picker as its preselection, so reopening it starts from the current
     * photos. Deleting a thumbnail also removes its entry here.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private String eventid = "";
    /**
     * Value of the chosen picker option. It stays empty until the user picks one, and submit
     * refuses while it is empty.
     */
    private String eventtype = "";
    /**
     * The "type" extra. It decides which part of CheckMyDetail supplies the ids and is also sent
     * with a spot-check submission.
     */
    private String tabtype = "";
    /**
     * odlId, areaId and rvcd are filled in by getBasicData and stay "" for a type value it does
     * not handle.
     */
    private String odlId = "";
    private String areaId = "";
    private String rvcd = "";
    // checkType "2" (opened from the spot-check list): a spot check, its status from hcLbBean, sent with subHc
    private boolean spotCheck;
    private HcLbBean hcLbBean;
    // lx_txt was tapped before its options were here: the picker opens once they come
    private boolean lxTapped;
    @BindView(R.id.ysr_txt)
    EditText ysrTxt;
    @BindView(R.id.ysrdh_txt)
    EditText ysrdhTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_ys_update);
        unbinder = ButterKnife.bind(this);
        context = this;
        initView();
        initData();
    }

    private void initView() {
        xheader.setLeftAsBack(R.drawable.nav_icon_back);
        // Any other value, or a missing extra, gives the acceptance mode.
        spotCheck = "2".equals(getIntent().getStringExtra("checkType"));
        xheader.setTitle(spotCheck ? "抽查" : "验收");
        if (spotCheck) {
            ((TextView) findViewById(R.id.lx_label)).setText("抽查状态");
            lxTxt.setHint("点击选择抽查状态");
            photoTips.setText("抽查照片（最多5张）");
            findViewById(R.id.lin_ysr).setVisibility(View.GONE);
        }
        // The cast relies on these preference keys holding strings; the "" defaults leave the
        // fields blank, and the submit checks then ask for them.
        String username = (String) SPUtil.get(context, "username", "");
        String phone = (String) SPUtil.get(context, "USERPHONE", "");
        ysrTxt.setText(username);
        ysrdhTxt.setText(phone);
        // Keeps the keyboard closed on entry even though the first input is an EditText.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * getBasicData runs first so the ids exist before anything can be submitted. Spot-check
     * statuses are fetched on every open, while acceptance types are fetched only when Const holds
     * none yet.
     */
    private void initData() {
        getBasicData();
        if (spotCheck) {
            showProgress();
            getPresenter().getHcLx("hclx");
        } else if (Const.ysLbBean == null) {
            showProgress();
            getPresenter().getEventLx("YSLX");
        }
    }

    /**
     * Types "1" and "2" read their ids from qwzzbean, and "3" and "5" read them from bean. Any
     * other type skips both cases and leaves the ids empty.
     */
    private void getBasicData() {
        eventid = getIntent().getExtras().getString("eventid");
        tabtype = getIntent().getExtras().getString("type");
        CheckMyDetail data = (CheckMyDetail) getIntent().getExtras().getSerializable("data");
        switch (tabtype) {
            case "1":
            case "2":
                odlId = data.qwzzbean.id;
                areaId = data.qwzzbean.area_id;
                rvcd = data.qwzzbean.rvcd;
                break;
            case "3":
            case "5":
                odlId = data.bean.id;
                areaId = data.bean.areaId;
                rvcd = data.bean.rvcd;
                break;
        }
    }


    @OnClick({R.id.addView, R.id.update, R.id.lx_txt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.addView:
                // Allows up to five images, several at once, with a camera button. Compression
                // must stay on because onActivityResult reads getCompressPath for every chosen
                // item.
                PictureSelector
                        .create(context)
                        .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                        .maxSelectNum(5)// 最大图片选择数量
                        .imageSpanCount(4)// 每行显示个数
                        .compress(true)
                        .imageFormat(".png")
                        .selectionMode(PictureConfig.MULTIPLE)
                        .previewImage(true)// 是否可预览图片
                        .previewVideo(true)// 是否可预览视频
                        .enablePreviewAudio(true) // 是否可播放音频
                        .isCamera(true)// 是否显示拍照按钮
                        .isZoomAnim(true)// 图片列表点击 缩放效果
                        .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间
                        .selectionMedia(selectList)
                        .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            case R.id.lx_txt:
                // The acceptance types are cached in Const across screens, the spot-check statuses
                // in this screen; each is fetched only while no usable list has been stored.
                KeyValueListBean options = spotCheck ? hcLbBean : Const.ysLbBean;
                // With a list present, the picker opens at once. Otherwise lxTapped makes the
                // arriving response open it.
                if (options != null) {
                    showYsLb(options);
                } else if (spotCheck) {
                    lxTapped = true;
                    showProgress();
                    getPresenter().getHcLx("hclx");
                } else {
                    lxTapped = true;
                    showProgress();
                    getPresenter().getEventLx("yslb");
                }
                break;
            case R.id.update:
                // Checks run in this order: note, type, then the acceptance inspector's name and
                // phone, then at least one photo. The first failure shows a toast and returns
                // before any request is sent.
                if (TextUtils.isEmpty(updateTxt.getText().toString())) {
                    showToast("请填写补充说明");
                    return;
                }
                if (TextUtils.isEmpty(eventtype)) {
                    showToast("请选择类型");
                    return;
                }
                if (!spotCheck && TextUtils.isEmpty(ysrTxt.getText().toString())) {
                    showToast("请填写验收人");
                    return;
                }
                if (!spotCheck && TextUtils.isEmpty(ysrdhTxt.getText().toString())) {
                    showToast("请填写验收人电话");
                    return;
                }

                if (uploadfiles.size() == 0) {
                    showToast("请选择照片");
                    return;
                }
                // The dialog opened here is closed by getResult or showError.
                showProgress();
                if (spotCheck) {
                    // Both branches pass the same "subHc" tag. The spot-check call carries the
                    // type, area and rvcd, while the acceptance call carries the inspector's name
                    // and phone instead.
                    getPresenter().subHc(tabtype, odlId, updateTxt.getText().toString(), areaId, rvcd, eventtype, uploadfiles, "subHc");
                } else {
                    getPresenter().subYs(ysrTxt.getText().toString(), ysrdhTxt.getText().toString(), eventtype, odlId, updateTxt.getText().toString(), uploadfiles, "subHc");
                }
                break;
        }
    }

    /**
     * Serves both modes, because both cached option beans are passed in as KeyValueListBean. Only
     * the first level is used: the chosen row's value goes to eventtype and its picker text is
     * shown in lxTxt.
     */
    void showYsLb(final KeyValueListBean data) {
        //条件选择器初始化
        OptionsPickerView picker = new OptionsPickerView.Builder(CheckYsUpdateActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override

            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                eventtype = data.listbig.get(options1).value;
                String tx = data.listbig.get(options1).getPickerViewText();
                lxTxt.setText(tx);
            }
        })
                .setTitleText(spotCheck ? "抽查状态" : "验收类型")
                .build();
        picker.setPicker(data.listbig);
        picker.show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // backing out of the picker keeps the photos chosen before
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                // 图片选择结果回调
                selectList = PictureSelector.obtainMultipleResult(data);
                imgContinter.removeAllViews();
                imagePaths.clear();
                uploadfiles.clear();

                // Walks from last to first, so uploadfiles and the thumbnails are in reverse order
                // of selectList. For example, a selection of A, B, C gives thumbnails C, B, A.
                for (int i = selectList.size() - 1; i >= 0; i--) {
                    LocalMedia media = selectList.get(i);
                    imgPath = selectList.get(i).getCompressPath();
                    final File file = new File(imgPath);
                    uploadfiles.add(file);
                    bitmap = BitmapUtil.getLoacalBitmap(imgPath);
                    // Builds an 800-pixel square from the centre of the image, shown in a 60dp box
                    // with a 3dp right margin.
                    Bitmap scalBitmap = BitmapUtil.centerSquareScaleBitmap(imgPath, bitmap, 800);
                    final ImageView img = new ImageView(context);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DipPixUtil.dip2px(context, 60), DipPixUtil.dip2px(context, 60));
                    layoutParams.setMargins(0, 0, DipPixUtil.dip2px(context, 3), 0);
                    img.setLayoutParams(layoutParams);
                    // If the original cannot be decoded, the thumbnail stays blank, but the file
                    // was already added and is still uploaded.
                    if (bitmap != null) {
                        img.setImageBitmap(scalBitmap);
                    }

                    imgContinter.addView(img);

                    //设置点击事件
                    img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showAction(img, file, media);
                        }
                    });
                    // Posted so the scroll runs after the new thumbnail has been laid out, which
                    // keeps the newest one in view at the right end.
                    horizontalScrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            horizontalScrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                        }
                    });
                }
                // Hides the add button at exactly five photos. Only a deletion in showAction
                // brings it back.
                if (uploadfiles.size() == 5) {
                    addView.setVisibility(View.GONE);
                }
                break;
            default:
                finish();
                break;

        }


    }

    /**
     * Offers preview and delete for one thumbnail. The view, file and media captured when the
     * thumbnail was built identify what to remove.
     */
    private void showAction(final ImageView img, final File file, final LocalMedia localMedia) {
        // Applies the action sheet's style to this activity before the sheet is created.
        setTheme(R.style.ActionSheetStyleIOS7);
        ActionSheet actionSheet = new ActionSheet(this);
        actionSheet.setCancelButtonTitle("取消");
        actionSheet.addItems("预览", "删除图片");
        actionSheet.setCancelableOnTouchMenuOutside(true);
        actionSheet.showMenu();
        actionSheet.setItemClickListener(new ActionSheet.MenuItemClickListener() {
            @Override
            public void onItemClick(int itemPosition) {
                switch (itemPosition) {
                    case 0:
                        // Reversing selectList matches the order of uploadfiles, so the file's
                        // index there is the start position. With selectList A, B, C, tapping B
                        // gives index 1 in C, B, A, which is B.
                        List<LocalMedia> delist = new ArrayList<>();
                        for (int i = selectList.size() - 1; i >= 0; i--) {
                            delist.add(selectList.get(i));
                        }
                        PictureSelector.create(CheckYsUpdateActivity.this)
                                .externalPicturePreview((uploadfiles.indexOf(file)), delist);
                        break;
                    case 1:
                        // Removes the same item from the strip, uploadfiles and selectList, which
                        // keeps their orders aligned and stops the picker preselecting it again.
                        imgContinter.removeView(img);
                        uploadfiles.remove(file);
                        selectList.remove(localMedia);
                        if (uploadfiles.size() < 5) {
                            addView.setVisibility(View.VISIBLE);
                        }
                        break;

                    default:
                        break;
                }
            }
        });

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
     * Status "-1" shows the exit dialog. "1" shows the server message, and its confirm flags the
     * other screens and closes this one. Any other status shows the message and leaves the form
     * filled for another try.
     */
    @Override
    public void getResult(SubmitResult bean) {
        dismissProgress();
        if (bean.status.equals("-1")) {
            DialogUtil.showExitDialog(context);
        } else {
            if (bean.status.equals("1")) {
                DialogUtil.showNoticeDialog(CheckYsUpdateActivity.this, "", bean.message, new ITipDialogListener() {
                    @Override
                    public void confirm(View view) {
                        // Flags the detail screens and the acceptance and spot-check lists to reload
                        // when they resume, then closes this screen.
                        CheckQwDetailActivity.ST_REFRESH = true;
                        CheckAfDetailActivity.ST_REFRESH = true;
                        CheckYgDetailActivity.ST_REFRESH = true;
                        CheckXzDetailActivity.ST_REFRESH = true;
                        CheckYsListActivity.refresh = true;
                        CheckRandomListActivity.refresh = true;
                        finish();
                    }

                    @Override
                    public void cancle(View view) {

                    }
                });
            } else {
                DialogUtil.showNoticeDialog(CheckYsUpdateActivity.this, "", bean.message, new ITipDialogListener() {
                    @Override
                    public void confirm(View view) {
                    }

                    @Override
                    public void cancle(View view) {
                    }
                });
            }
        }
    }

    @Override
    public void showError(String msg) {
        dismissProgress();
        // A null listener means the dialog closes without a callback.
        DialogUtil.showNoticeDialog(context, "出错了", msg, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After unbinding, every bound view field is null.
        unbinder.unbind();
    }

    /**
     * The list is cached in Const only when the status is neither "-1" nor "0" and the list has
     * rows. Otherwise the cache stays null, and the next tap fetches it again.
     */
    @Override
    public void getYsLx(YsLbBean bean) {
        dismissProgress();
        if (bean.status.equals("-1")) {
            DialogUtil.showExitDialog(context);
        } else {
            if (!bean.status.equals("0")) {
                if (bean.listbig.size() > 0) {
                    Const.ysLbBean = bean;
                    if (lxTapped) showYsLb(bean);
                }
            }
        }
    }

    /**
     * Same rules as getYsLx, except that the statuses are kept in this screen only. A new screen
     * therefore fetches them again.
     */
    @Override
    public void getHcLx(HcLbBean bean) {
        dismissProgress();
        if (bean.status.equals("-1")) {
            DialogUtil.showExitDialog(context);
        } else if (!bean.status.equals("0") && bean.listbig.size() > 0) {
            hcLbBean = bean;
            if (lxTapped) showYsLb(bean);
        }
    }
}
