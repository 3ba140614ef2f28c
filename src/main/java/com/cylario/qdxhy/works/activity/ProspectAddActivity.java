/*
 * Builds and submits a new report: the user picks an engineering type and a river from option
 * pickers fed by shared lists on Const, enters a name and remarks, picks a location on a map
 * screen, and attaches up to five compressed images. The type and river lists come from per-user
 * JSON cached in SPUtil or, when that is missing, from the presenter, and the river request runs
 * one second after start. Submitting validates the form, fills myParams and hands the files and
 * params to ApiService. A progress dialog then stays up until onEventMainThread receives the
 * outcome over the event bus, which is registered in initView and cancelled in onDestroy.
 */
package com.cylario.qdxhy.works.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.android.mylibrary.utils.SPUtil;
import com.bigkoo.pickerview.OptionsPickerView;
import com.cylario.qdxhy.api.ApiConfig;
import com.cylario.qdxhy.Const;
import com.cylario.qdxhy.MyApplication;
import com.cylario.qdxhy.R;
import com.cylario.qdxhy.base.BasePresentActivity;
import com.cylario.qdxhy.bean.CommonBean;
import com.cylario.qdxhy.bean.IsReporErrorbean;
import com.cylario.qdxhy.bean.IsReportEventbean;
import com.cylario.qdxhy.bean.NetWorkErrorCommonBean;
import com.cylario.qdxhy.home.vo.RiverBean;
import com.cylario.qdxhy.listener.ITipDialogListener;
import com.cylario.qdxhy.network.ApiService;
import com.cylario.qdxhy.util.BitmapUtil;
import com.cylario.qdxhy.util.DialogUtil;
import com.cylario.qdxhy.util.DipPixUtil;
import com.cylario.qdxhy.util.NetStateUtil;
import com.cylario.qdxhy.util.StringUtil;
import com.cylario.qdxhy.widget.ActionSheet;
import com.cylario.qdxhy.widget.XHeader;
import com.cylario.qdxhy.works.i.IProSpectAddView;
import com.cylario.qdxhy.works.presenter.ProspectAddPresent;
import com.cylario.qdxhy.works.vo.ProspectBean;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import nucleus.factory.RequiresPresenter;

/**
 * 勘察报告
 */
@RequiresPresenter(ProspectAddPresent.class)
public class ProspectAddActivity extends BasePresentActivity<ProspectAddPresent> implements IProSpectAddView {
    @BindView(R.id.xheader)
    XHeader xheader;
    @BindView(R.id.tv_gclb)
    TextView tvGclb;
    @BindView(R.id.et_gcmc)
    EditText etGcmc;
    @BindView(R.id.tv_szhl)
    TextView tvSzhl;
    @BindView(R.id.tv_szwz)
    TextView tvSzwz;
    @BindView(R.id.can_edit_tip2)
    TextView canEditTip2;
    /**
     * Holds one 60dp thumbnail per attached image; setImgs rebuilds it and showAction removes
     * single entries.
     */
    @BindView(R.id.img_continter)
    LinearLayout imgContinter;
    /**
     * Opens the image picker; it is hidden once five images are selected and shown again when a
     * deletion leaves fewer than five.
     */
    @BindView(R.id.addView)
    ImageView addView;
    @BindView(R.id.horizontalScrollView)
    HorizontalScrollView horizontalScrollView;
    @BindView(R.id.lin_contain)
    LinearLayout linContain;
    @BindView(R.id.can_edit_tip3)
    TextView canEditTip3;
    @BindView(R.id.et_bcsm)
    EditText etBcsm;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.zxcl)
    TextView zxcl;
    private Context context;
    /**
     * River and reach codes of the row chosen in the river picker, sent as rvcd and hdbm; they
     * stay empty until a river is picked.
     */
    private String rvCode = "";
    private String rvReachCode = "";
    private Unbinder unbinder;
    /**
     * Latitude, longitude and address of the chosen location, filled from the launching intent or
     * from the map screen's result; submit is refused while any of them is empty.
     */
    private String lttd;
    private String lgtd;
    private String address;
    /**
     * Backing lists for the two pickers; each is replaced by the very list object held on Const
     * just before its picker opens, so they are not independent copies.
     */
    private ArrayList<RiverBean.RowsBean> riverItems = new ArrayList<>();
    private ArrayList<ProspectBean.ListBean> kcLxItems = new ArrayList<>();
    /**
     * Value of the chosen engineering type, sent as type; an empty value means no type is chosen
     * and blocks submission.
     */
    private String gclbKey = "";
    //图片位图
    private Bitmap bitmap;
    //本地路径
    private String myImgPath;
    /**
     * Upload files, kept in the reverse of selectList's order because setImgs walks the selection
     * from the end; files, imagePaths and selectList must change together when an image is
     * removed.
     */
    List<File> files = new ArrayList<>();
    /**
     * Current picker selection, passed back to the picker so it reopens with these images checked,
     * and used for preview indexing and the five-image limit.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private ArrayList<String> imagePaths = new ArrayList<String>();
    //提交请求的参数
    public Map<String, String> myParams = new TreeMap<String, String>((o1, o2) -> o1.compareTo(o2));
    /**
     * Read once when the activity is constructed and used to build the per-user cache keys for the
     * river and type JSON.
     */
    private String userid = (String) SPUtil.get(MyApplication.get(), "userid", "");
    /**
     * Relative endpoint appended to ApiConfig.BASEURL when submitting.
     */
    String kcUrl = "SurveyApp-addReport.do";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind so the views exist, and context must be
        // assigned before initView because registerEventBus uses it.
        setContentView(R.layout.prospect_report_dialog);
        unbinder = ButterKnife.bind(this);
        context = this;
        initView();
        initData();
    }

    private void initView() {
        xheader.setTitle("新增工程信息");
        xheader.setLeftAsBack(R.drawable.nav_icon_back);
        // onEventMainThread handles the submit result events delivered through this registration,
        // which pairs with cancelEventBus in onDestroy.
        registerEventBus(context);
    }

    private void initData() {
        // The type list is requested at once, while the river request below is posted one second
        // later.
        requestKcLxData();
        // Only lgtd is tested; addr and lttd are read with it and may still be null, which the
        // submit check treats as no location chosen.
        if (getIntent().hasExtra("lgtd")) {
            address = getIntent().getStringExtra("addr");
            lgtd = getIntent().getStringExtra("lgtd");
            lttd = getIntent().getStringExtra("lttd");
            tvSzwz.setText(address);
        }
        //延迟执行在获取数据
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                requestRiverData();
            }
        }, 1000);
    }

    /**
     * Uses the cache key userid + "RIVERJSON"; when Const.riverBean has no rows or nothing is
     * cached it calls the presenter with "1", "100" and "myriver", otherwise it parses the cache
     * and installs it on Const only when its status is "1". A cached status other than "1" leaves
     * Const.riverBean unchanged and starts no request.
     */
    private void requestRiverData() {
        String riverJson = (String) SPUtil.get(MyApplication.get(), userid + "RIVERJSON", "");
        if (Const.riverBean.rows == null || TextUtils.isEmpty(riverJson)) {
            getPresenter().getMyriverResult("1", "100", "myriver");
        } else {
            RiverBean riverBean = JSON.parseObject(riverJson, RiverBean.class);
            if (riverBean.status.equals("1")) {
                Const.riverBean = riverBean;
            }
        }
    }

    /**
     * Same cache-or-fetch rule as requestRiverData under key userid + "KCLXJSON", except that an
     * empty list on Const also forces a presenter request.
     */
    private void requestKcLxData() {
        String kclxJson = (String) SPUtil.get(MyApplication.get(), userid + "KCLXJSON", "");
        if (Const.prospectBean.list == null || TextUtils.isEmpty(kclxJson) || Const.prospectBean.list.size() == 0) {
            getPresenter().getKclxResult("myriver");
        } else {
            ProspectBean bean = JSON.parseObject(kclxJson, ProspectBean.class);
            if (bean.status.equals("1")) {
                Const.prospectBean = bean;
            }
        }
    }

    @OnClick({R.id.addView, R.id.tv_gclb, R.id.tv_szhl, R.id.tv_szwz, R.id.zxcl})
    public void onClick(View v) {
        // The soft keyboard is closed first so it doesn't cover the picker, map screen or dialog
        // that follows.
        Const.closeSoftInput(this);
        switch (v.getId()) {
            case R.id.addView:
                // At most five compressed images; passing selectList makes a reopened picker keep
                // the earlier choices, and the result arrives in onActivityResult under
                // PictureConfig.CHOOSE_REQUEST.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(5)
                        .imageSpanCount(4)
                        .compress(true)// 是否压缩 true or false
                        .imageFormat(".png")
                        .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                        .previewImage(true)// 是否可预览图片 true or false
                        .previewVideo(true)// 是否可预览视频 true or false
                        .enablePreviewAudio(true) // 是否可播放音频 true or false
                        .isCamera(true)// 是否显示拍照按钮 true or false
                        .isZoomAnim(true)// 图片列表点击 缩放效果
                        .videoQuality(0)// 视频录制质量 0 or 1 int
                        .recordVideoSecond(15)//视频秒数录制 int
                        .sizeMultiplier(0.5f)
                        .selectionMedia(selectList)// 是否传入已选图片
                        .previewEggs(true)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中) true or false
                        .forResult(PictureConfig.CHOOSE_REQUEST);// 结果回调onActivityResult code
                break;
            case R.id.tv_gclb:
                // Both picker buttons refuse to open offline even when their lists are already
                // held on Const.
                if (!NetStateUtil.hasNetWorkConnection(context)) {
                    showToast("当前无可用网络");
                    return;
                }
                showLxData();
                break;
            case R.id.tv_szhl:
                if (!NetStateUtil.hasNetWorkConnection(context)) {
                    showToast("当前无可用网络");
                    return;
                }
                showXhyHhData();
                break;
            case R.id.tv_szwz:
                // 选择位置
                startActivityForResult(new Intent(context, MapPointSelectActivity.class), 2);
                break;
            case R.id.zxcl:
                // Checks run in this order and stop at the first failure: type, name, river text,
                // location, then network, so each tap shows at most one toast.
                if (TextUtils.isEmpty(gclbKey)) {
                    showToast("请选择工程类别");
                    return;
                }
                if (TextUtils.isEmpty(etGcmc.getText().toString())) {
                    showToast("请填写工程名称");
                    return;
                }
                if (TextUtils.isEmpty(tvSzhl.getText().toString())) {
                    showToast("请选择河流");
                    return;
                }
                if (TextUtils.isEmpty(address) || TextUtils.isEmpty(lgtd) || TextUtils.isEmpty(lttd)) {
                    showToast("请选择位置");
                    return;
                }
                if (!NetStateUtil.hasNetWorkConnection(context)) {
                    showToast("当前无可用网络");
                    return;
                }
                // The progress dialog stays up until onEventMainThread dismisses it on a result or
                // error event.
                showProgress();
                myParams.put("userDevBean.deviceid", Const.deviceId);
                // The user id is read from SPUtil again and sent as both the telphone and the
                // userId parameter.
                String userId = (String) SPUtil.get(MyApplication.get(), "userid", "");
                myParams.put("userDevBean.telphone", userId);
                myParams.put("userId", userId);
                myParams.put("name", etGcmc.getText().toString());
                myParams.put("address", address);
                myParams.put("type", gclbKey);
                myParams.put("lgtd", lgtd);
                myParams.put("lttd", lttd);
                // rvcd and hdbm come from the chosen picker row; the river check above only looks
                // at tvSzhl's text, which the same picker callback sets.
                myParams.put("rvcd", rvCode);
                myParams.put("hdbm", rvReachCode);
                myParams.put("surveyId", StringUtil.setNulltonullstr(Const.proSpectId));
                myParams.put("remark", etBcsm.getText().toString());

                // Sends the files under the name SurveyReport along with myParams; no response is
                // handled here, the outcome is handled in onEventMainThread.
                ApiService.sendFileKcRequest(ApiConfig.BASEURL + kcUrl, "SurveyReport", files, myParams);
                break;
            default:
                break;
        }
    }

    //选择河流
    private void showXhyHhData() {
        // A null row list means the river data has not arrived yet, while an empty list means the
        // user has none; either case shows a toast instead of the picker.
        if (Const.riverBean.rows == null) {
            showToast("正在获取河流数据中");
            return;
        }
        if (Const.riverBean.rows.size() == 0) {
            showToast("未有关联的河流");
            return;
        }
        setXhyData();
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String trim = riverItems.get(options1).getPickerViewText();
                tvSzhl.setText(trim);
                // options1 indexes riverItems, the list given to setPicker, so the shown name,
                // rvcd and hdbm all come from the same row.
                rvCode = riverItems.get(options1).rvcd;
                rvReachCode = riverItems.get(options1).hdbm;
            }
        })
                .setTitleText("河湖选择")
                .build();

        pvOptions.setPicker(riverItems);
        pvOptions.show();
    }

    private void setXhyData() {
        riverItems = Const.riverBean.rows;
    }

    //选择工程类别
    private void showLxData() {
        // As with rivers, a null list means the type data is still loading and an empty list means
        // there are no types.
        if (Const.prospectBean.list == null) {
            showToast("正在获取工程数据中");
            return;
        }
        if (Const.prospectBean.list.size() == 0) {
            showToast("未有关联的工程");
            return;
        }
        setLxData();
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String trim = kcLxItems.get(options1).getPickerViewText();
                tvGclb.setText(trim);
                // Only the row's value is submitted as type; the text shown in tvGclb is for
                // display.
                gclbKey = kcLxItems.get(options1).value;
            }
        }).setTitleText("工程类别")
                .build();
        pvOptions.setPicker(kcLxItems);
        pvOptions.show();
    }

    private void setLxData() {
        kcLxItems = Const.prospectBean.list;
    }

    @Override
    public void getKcLx(ProspectBean bean) {

    }

    @Override
    public void getRiver(RiverBean bean) {

    }

    @Override
    public void getResult(CommonBean commonBean) {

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
    public void showError(String msg) {
        DialogUtil.showNoticeDialog(context, "出错了", msg, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 is the map screen and PictureConfig.CHOOSE_REQUEST the image picker; any
        // other request code finishes the activity.
        switch (requestCode) {
            case 2:
                // A null intent keeps the previous location; the lat extra goes to lttd and log to
                // lgtd.
                if (data != null) {
                    address = data.getStringExtra("addr");
                    lttd = data.getStringExtra("lat");
                    lgtd = data.getStringExtra("log");
                    tvSzwz.setText(address);
                }
                break;
            case PictureConfig.CHOOSE_REQUEST:
                // 图片选择结果回调
                setImgs(data);

                break;
            default:
                finish();
                break;
        }
    }

    /**
     * Rebuilds every thumbnail and the files list from the picker result instead of appending,
     * since the picker returns the whole selection. It walks selectList from last to first, so a
     * selection A, B, C gives files and thumbnails in the order C, B, A. Each image uses its
     * compressed path and gets a 60dp square view with a 3dp right margin.
     */
    private void setImgs(Intent data) {
        // When data is null nothing is cleared and the current thumbnails stay.
        if (data != null) {
            imgContinter.removeAllViews();
            files.clear();

            selectList = PictureSelector.obtainMultipleResult(data);
            imagePaths.clear();
            for (int i = selectList.size() - 1; i >= 0; i--) {
                LocalMedia localMedia = selectList.get(i);
                myImgPath = selectList.get(i).getCompressPath();
                imagePaths.add(myImgPath);
                //图片集合
                File file = new File(myImgPath);
                files.add(file);

                // The field bitmap holds the full local image and decides whether a thumbnail is
                // shown; the local bitmap below shadows it and holds the centre-square scaled
                // copy, built with 800, that is actually displayed.
                bitmap = BitmapUtil.getLoacalBitmap(myImgPath);

                Bitmap bitmap = BitmapUtil.centerSquareScaleBitmap(myImgPath, this.bitmap, 800);
                ImageView imageView = new ImageView(context);
                //创建布局管理
                LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                        DipPixUtil.dip2px(context, 60), DipPixUtil.dip2px(context, 60)
                );
                mParams.setMargins(0, 0, DipPixUtil.dip2px(context, 3), 0);
                //设置给ImageView
                imageView.setLayoutParams(mParams);
                if (this.bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                }

                imgContinter.addView(imageView);
                // Path, file and localMedia are captured per thumbnail so the action sheet removes
                // exactly this image's entries.
                String path = myImgPath;

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showAction(imageView, path, file, localMedia);
                    }
                });

                // Posted so the scroll happens after the new child is laid out, keeping the last
                // added thumbnail in view.
                horizontalScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        horizontalScrollView.fullScroll(ScrollView.FOCUS_RIGHT);
                    }
                });

            }
        }
        //已选满5张时隐藏添加按钮
        if (selectList.size() == 5) {
            // Matches maxSelectNum(5); this check also runs when data is null, against the
            // existing selection.
            addView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a preview or delete sheet for one thumbnail. The theme is set before the ActionSheet
     * is built so the sheet takes its style. Deleting removes the image from files, imagePaths,
     * selectList and the thumbnail row together, and shows the add button again once fewer than
     * five remain.
     */
    private void showAction(ImageView imageView, String path, File file, LocalMedia localMedia) {
        setTheme(R.style.ActionSheetStyleIOS7);
        ActionSheet actionSheet = new ActionSheet(ProspectAddActivity.this);
        actionSheet.setCancelButtonTitle("取消");
        actionSheet.addItems("预览图片", "删除图片");
        actionSheet.setCancelableOnTouchMenuOutside(true);
        actionSheet.showMenu();
        actionSheet.setItemClickListener(new ActionSheet.MenuItemClickListener() {
            @Override
            public void onItemClick(int itemPosition) {
                if (itemPosition == 0) {
                    // files 与 selectList 顺序相反，按所选媒体在 selectList 中的位置预览
                    PictureSelector.create(ProspectAddActivity.this).externalPicturePreview(selectList.indexOf(localMedia), selectList);
                } else if (itemPosition == 1) {
                    files.remove(file);
                    imagePaths.remove(path);
                    if (localMedia != null) {
                        selectList.remove(localMedia);
                    }
                    imgContinter.removeView(imageView);
                    if (selectList.size() < 5) {
                        addView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Receives upload outcomes through the event bus, and every branch dismisses the progress
     * dialog first. For a report event, status "-1" shows the exit dialog, "1" shows the message
     * and finishes on confirm, and "0" shows the message and finishes on confirm; any other status
     * only dismisses the progress.
     */
    public void onEventMainThread(CommonBean event) {
        if (event instanceof IsReportEventbean) {
            dismissProgress();
            IsReportEventbean bean = (IsReportEventbean) event;
            if (bean.getStatus().equals("-1")) {
                DialogUtil.showExitDialog(context);
            } else if (bean.getStatus().equals("1")) {
                DialogUtil.showNoticeDialog(context, "结果", bean.getMessage(), new ITipDialogListener() {
                    @Override
                    public void confirm(View view) {
                        finish();
                    }

                    @Override
                    public void cancle(View view) {

                    }
                });

                // Only a status of "1" clears the picture library's cache directory, and only when
                // the storage permission request yields true.
                RxPermissions rxPermission = new RxPermissions(this);

                rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {

                            PictureFileUtils.deleteCacheDirFile(ProspectAddActivity.this);

                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
            } else if (bean.getStatus().equals("0")) {
                String message = bean.getMessage();
                DialogUtil.showNoticeDialog(context, "结果", message, new ITipDialogListener() {
                    @Override
                    public void confirm(View view) {
                        finish();
                    }

                    @Override
                    public void cancle(View view) {

                    }
                });
            }

        } else if (event instanceof IsReporErrorbean) {
            // The error text is shown and confirming the dialog closes the screen, the same as the
            // network error branch below.
            dismissProgress();
            String msg = ((NetWorkErrorCommonBean) event).error;
            DialogUtil.showNoticeDialog(context, "结果", msg, new ITipDialogListener() {
                @Override
                public void confirm(View view) {
                    finish();
                }

                @Override
                public void cancle(View view) {

                }
            });
        } else if (event instanceof NetWorkErrorCommonBean) {
            // Checked after IsReporErrorbean, so that branch wins for an event that is an instance
            // of both.
            dismissProgress();
            String msg = ((NetWorkErrorCommonBean) event).error;
            DialogUtil.showNoticeDialog(context, "结果", msg, new ITipDialogListener() {
                @Override
                public void confirm(View view) {
                    finish();
                }

                @Override
                public void cancle(View view) {

                }
            });
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before unbind so no event handler runs after the view fields have been
        // nulled.
        cancelEventBus(this);
        unbinder.unbind();
        super.onDestroy();
    }
}
