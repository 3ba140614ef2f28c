/*
 * Shows the current avatar from the userUrl extra and replaces it with a picture chosen in the
 * system content picker. The chosen content uri is copied into a cache file, and that file goes to
 * ExitPresent.subUserHeader under this class's TAG. The reply comes back through
 * getUserheaderResut or showError, and both close the progress dialog opened before the upload.
 * The picked field carries the file across that round trip, so a successful upload can show the
 * new picture without downloading it.
 */
package com.cylario.qdxhy.my.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;

import com.android.mylibrary.utils.SPUtil;
import com.cylario.qdxhy.R;
import com.cylario.qdxhy.base.BasePresentActivity;
import com.cylario.qdxhy.my.i.IExitView;
import com.cylario.qdxhy.my.presenter.ExitPresent;
import com.cylario.qdxhy.my.vo.ChangePhoneNumResult;
import com.cylario.qdxhy.my.vo.FaceReqBean;
import com.cylario.qdxhy.my.vo.PersionalInfoBean;
import com.cylario.qdxhy.my.vo.UserHeaderBean;
import com.cylario.qdxhy.util.DialogUtil;
import com.cylario.qdxhy.util.StringUtil;
import com.cylario.qdxhy.welcome.vo.UpdateBean;
import com.cylario.qdxhy.widget.XHeader;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import nucleus.factory.RequiresPresenter;

/**
 * 头像: shows the avatar (extra "userUrl") and replaces it with a picture from the gallery. After
 * an upload SetActivity reloads the avatar (preference "headRefresh").
 */
@RequiresPresenter(ExitPresent.class)
public class UserHeaderActivity extends BasePresentActivity<ExitPresent> implements IExitView {
    /**
     * Passed to the presenter as the request tag; the presenter cancels requests under this tag
     * when it is destroyed.
     */
    private static String TAG = UserHeaderActivity.class.getName();
    private static final int PICK_IMAGE = 1;
    private ImageView ivHeader;
    private Context context;
    /**
     * Set in onActivityResult and read again in getUserheaderResut, so it must still point at the
     * uploaded file when the reply arrives.
     */
    private File picked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_header);
        context = this;
        XHeader xheader = (XHeader) findViewById(R.id.xheader);
        xheader.setTitle("头像");
        xheader.setLeftAsBack(R.drawable.nav_icon_back);
        ivHeader = (ImageView) findViewById(R.id.iv_header);
        String url = getIntent().getStringExtra("userUrl");
        // Placeholder and error both use the default user picture, so an absent or broken url
        // still shows an avatar.
        Picasso.get().load(StringUtil.setNulltoErrorUrlstr(url)).placeholder(R.drawable.user_real)
                .error(R.drawable.user_real).into(ivHeader);
        Button change = (Button) findViewById(R.id.btn_change_header);
        change.setOnClickListener(v -> {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            try {
                // startActivityForResult throws when no installed app handles an image GET_CONTENT
                // intent; the catch shows a toast instead of crashing.
                startActivityForResult(pick, PICK_IMAGE);
            } catch (Exception e) {
                showToast("没有可用的相册");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, a cancelled pick and a result without a uri all return here, and
        // nothing is uploaded.
        if (requestCode != PICK_IMAGE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        picked = copyToCache(data.getData());
        if (picked == null) {
            showToast("无法读取图片");
            return;
        }
        showProgress();
        getPresenter().subUserHeader(picked, TAG);
    }

    /** The upload needs a file; the picker hands out a content uri. */
    private File copyToCache(Uri uri) {
        // The timestamp gives each pick its own cache file, such as head_<millis>.jpg, so a new
        // pick never overwrites an earlier one.
        File file = new File(getCacheDir(), "head_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // openInputStream may return null; the method then reports failure with null, the same
            // as when an exception is thrown.
            if (in == null) return null;
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return file;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void getUserheaderResut(UserHeaderBean data) {
        dismissProgress();
        // TextUtils.equals accepts a null status, which then falls through to the last branch and
        // shows the server's message.
        if (TextUtils.equals("-1", data.status)) {
            DialogUtil.showExitDialog(context);
        } else if (TextUtils.equals("1", data.status)) {
            // Written through the application context, so the flag does not depend on this
            // activity staying alive.
            SPUtil.putAndApply(getApplicationContext(), "headRefresh", true);
            // Shows the local copy, because the reply carries only a status and a message and no
            // new url.
            Picasso.get().load(picked).placeholder(R.drawable.user_real).into(ivHeader);
            showToast("头像已更新");
        } else {
            DialogUtil.showNoticeDialog(context, "出错了", data.message, null);
        }
    }

    @Override
    public void showError(String msg) {
        dismissProgress();
        // Closes the progress dialog first; every failed ExitPresent request reports here.
        DialogUtil.showNoticeDialog(context, "出错了", msg, null);
    }

    @Override
    public void showProgress() {
        DialogUtil.showProcessDialog(this);
    }

    @Override
    public void dismissProgress() {
        DialogUtil.hideDialog();
    }

    /**
     * This screen starts only the avatar upload, so these callbacks stay empty.
     */
    @Override
    public void getResult(ChangePhoneNumResult result) {
    }

    @Override
    public void getVersionResult(UpdateBean data) {
    }

    @Override
    public void getPersonResult(PersionalInfoBean data) {
    }

    @Override
    public void getFaceVertiFlag(FaceReqBean bean) {
    }
}
