/*
 * Shows one check record. onCreate reads the extras and asks the subclass for the fitting detail
 * request; the presenter answers through one of three detail callbacks, and show renders label
 * rows, photo thumbnails and the action button. The subclass's refresh flag, consumed in onCreate
 * and tested in onResume, triggers a reload after the acceptance screen returns. The button hands
 * the loaded detail to CheckYsUpdateActivity.
 */
package com.cylario.qdxhy.check.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylario.qdxhy.R;
import com.cylario.qdxhy.base.BasePresentActivity;
import com.cylario.qdxhy.check.i.ICheckMyRecordView;
import com.cylario.qdxhy.check.presenter.CheckMyRecordPresent;
import com.cylario.qdxhy.check.vo.CheckMyDetail;
import com.cylario.qdxhy.check.vo.CheckMyList;
import com.cylario.qdxhy.check.vo.SubmitResult;
import com.cylario.qdxhy.util.DialogUtil;
import com.cylario.qdxhy.util.DipPixUtil;
import com.cylario.qdxhy.util.StringUtil;
import com.cylario.qdxhy.widget.XHeader;
import com.cylario.qdxhy.works.activity.ViewPagerActivityforPreview;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;

import nucleus.factory.RequiresPresenter;

/**
 * Shared body of the five record detail screens. Extras: "id", "type" (the record kind, sent as
 * tbType) and "checkType" (sent as the tag, so "checkRandomHis" reads the spot-check detail). With
 * checkType "3" the 验收 button, with "2" the 抽查 button, opens CheckYsUpdateActivity.
 */
@RequiresPresenter(CheckMyRecordPresent.class)
public abstract class CheckDetailActivity extends BasePresentActivity<CheckMyRecordPresent> implements ICheckMyRecordView {
    XHeader xheader;
    LinearLayout linContent;
    LinearLayout linPhoto;
    TextView tvYs;
    String id = "";
    String type = "";
    String checkType = "";
    /**
     * Last successfully rendered result; it is null until then, and the button passes it on.
     */
    CheckMyDetail detail;

    protected abstract String getTitleText();

    /**
     * Starts the detail request that fits this record kind.
     */
    protected abstract void requestDetail();

    /**
     * Returns whether the acceptance screen asked for a reload, and clears the request.
     */
    protected abstract boolean takeRefresh();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_detail);
        // context is the base class's field, set before any dialog uses it.
        context = this;
        xheader = (XHeader) findViewById(R.id.xheader);
        linContent = (LinearLayout) findViewById(R.id.lin_content);
        linPhoto = (LinearLayout) findViewById(R.id.lin_photo);
        tvYs = (TextView) findViewById(R.id.tv_ys);
        xheader.setTitle(getTitleText());
        xheader.setLeftAsBack(R.drawable.nav_icon_back);
        id = StringUtil.setNulltonullstr(getIntent().getStringExtra("id"));
        type = StringUtil.setNulltonullstr(getIntent().getStringExtra("type"));
        checkType = StringUtil.setNulltonullstr(getIntent().getStringExtra("checkType"));
        // Sends the record's id as eventid together with the whole loaded detail.
        tvYs.setOnClickListener(v -> {
            Intent intent = new Intent(context, CheckYsUpdateActivity.class);
            intent.putExtra("eventid", id);
            intent.putExtra("type", type);
            intent.putExtra("data", detail);
            intent.putExtra("checkType", checkType);
            startActivity(intent);
        });
        // The flag is consumed and ignored here because this screen loads anyway; otherwise a flag
        // left from an earlier screen would make the following onResume request a second time.
        takeRefresh();
        showProgress();
        requestDetail();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when the acceptance screen set the flag since the last check.
        if (takeRefresh()) {
            showProgress();
            requestDetail();
        }
    }

    private void show(CheckMyDetail result) {
        dismissProgress();
        // "-1" leads to the exit dialog and "0" to an error notice; both return before anything is
        // drawn or detail is kept.
        if ("-1".equals(result.status)) {
            DialogUtil.showExitDialog(context);
            return;
        }
        if ("0".equals(result.status)) {
            DialogUtil.showNoticeDialog(context, "出错了", result.message, null);
            return;
        }
        detail = result;
        // Old rows and photos go first, so a reload replaces them rather than appending.
        linContent.removeAllViews();
        linPhoto.removeAllViews();
        String photo;
        String state;
        // qwzzbean wins when both are present; its river name gets the hdmc in brackets, so rvnm
        // "A" and hdmc "B" give "A(B)".
        if (result.qwzzbean != null) {
            CheckMyDetail.QwzzbeanBean b = result.qwzzbean;
            String hdmc = StringUtil.setNulltonullstr(b.hdmc);
            addRow("河湖名称", StringUtil.setNulltonullstr(b.rvnm) + (TextUtils.isEmpty(hdmc) ? "" : "(" + hdmc + ")"));
            addRow("问题类型", b.wtlxnm);
            addRow("问题地址", b.addr);
            addRow("问题描述", b.wt_descr);
            addRow("填报时间", b.createtime);
            photo = b.photo;
            state = b.state;
        } else if (result.bean != null) {
            CheckMyDetail.BeanBean b = result.bean;
            addRow("河湖名称", b.rvnm);
            addRow("问题类型", b.wtlxnm);
            addRow("问题地址", b.addr);
            addRow("问题描述", b.wtDescr);
            addRow("填报时间", b.createtime);
            photo = b.photo;
            state = b.state;
        } else {
            // With neither bean the method returns here, leaving the photos empty and the button
            // as it was.
            addRow("", "暂无详情");
            return;
        }
        if (!TextUtils.isEmpty(photo)) {
            // photo is a comma-separated list of image addresses, one 80dp square thumbnail each,
            // 4dp apart.
            ArrayList<String> photos = new ArrayList<>(Arrays.asList(photo.split(",")));
            for (int i = 0; i < photos.size(); i++) {
                ImageView img = new ImageView(context);
                int size = DipPixUtil.dip2px(context, 80);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
                lp.setMargins(0, 0, DipPixUtil.dip2px(context, 4), 0);
                img.setLayoutParams(lp);
                Picasso.get().load(photos.get(i)).resize(size, size).centerCrop().into(img);
                // The index is copied into a final so each thumbnail opens the preview at its own
                // photo.
                final int index = i;
                img.setOnClickListener(v -> {
                    Intent intent = new Intent(context, ViewPagerActivityforPreview.class);
                    intent.putStringArrayListExtra("photos", photos);
                    intent.putExtra("child", index);
                    startActivity(intent);
                });
                linPhoto.addView(img);
            }
        }
        // Records opened from the spot-check list (kinds 1, 2, 3 and 5) can be spot-checked; only those opened from
        // the acceptance list (tabs 1, 2, 3 and 5) and still awaiting it can be accepted.
        boolean spotCheck = "2".equals(checkType);
        tvYs.setText(spotCheck ? "抽查" : "验收");
        // && binds tighter than ||, so this reads spotCheck || (checkType "3" && type not "4" &&
        // state "2"); with checkType "3", type "1" and state "2" the button shows, and with state
        // "3" it hides.
        tvYs.setVisibility(spotCheck || "3".equals(checkType) && !"4".equals(type) && "2".equals(state) ? View.VISIBLE : View.GONE);
    }

    private void addRow(String label, String value) {
        // Inflated against linContent for its layout params but added by hand, since attachToRoot
        // is false; an empty or null value is shown as "--".
        View row = LayoutInflater.from(context).inflate(R.layout.item_check_detail_row, linContent, false);
        ((TextView) row.findViewById(R.id.tv_label)).setText(label);
        ((TextView) row.findViewById(R.id.tv_value)).setText(TextUtils.isEmpty(value) ? "--" : value);
        linContent.addView(row);
    }

    @Override
    public void getDetail(CheckMyDetail result) {
        // All three detail callbacks render the same way; the bean present in the result decides
        // the rows.
        show(result);
    }

    @Override
    public void getYgDetail(CheckMyDetail result) {
        show(result);
    }

    @Override
    public void getHfDetail(CheckMyDetail result) {
        show(result);
    }

    /**
     * List and delete results do not concern a detail screen and are ignored.
     */
    @Override
    public void getResult(CheckMyList result) {
    }

    @Override
    public void getDel(SubmitResult result) {
    }

    @Override
    public void showError(String msg) {
        // The progress dialog is dismissed before the error notice appears.
        dismissProgress();
        DialogUtil.showNoticeDialog(context, "出错了", msg, null);
    }

    @Override
    public void showProgress() {
        DialogUtil.showProcessDialog(context);
    }

    @Override
    public void dismissProgress() {
        DialogUtil.hideDialog();
    }
}
