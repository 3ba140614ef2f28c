/*
 * Runs an in-app update: it compares a server version number with the installed versionCode, asks
 * the user through a notice dialog, downloads the package on a background thread into the external
 * download folder, then checks it and hands it to the system installer. The download thread shares
 * savePath, progress and cancelUpdate with the UI and reports through DOWNLOAD, DOWNLOAD_FINISH
 * and DOWNLOAD_FAIL messages. The handler turns these into progress-bar updates, an install
 * attempt or a retry prompt. On Android O and later, the install permission is checked through
 * checkInstallPremisson and the IInstallListener callback, which the caller must supply.
 */
package com.cylario.qdxhy.welcome;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cylario.qdxhy.MyApplication;
import com.cylario.qdxhy.R;
import com.cylario.qdxhy.listener.IInstallListener;
import com.cylario.qdxhy.listener.ITipDialogListener;
import com.cylario.qdxhy.listener.IUpdateListener;
import com.cylario.qdxhy.util.DialogUtil;
import com.cylario.qdxhy.util.LogUtil;
import com.cylario.qdxhy.util.UIUtils;
import com.cylario.qdxhy.widget.NumberProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

/**
 * Description：检查更新类
 */
public class UpdateManager {
    /**
     * Used to build dialogs, query PackageManager and start the installer, so it has to be able to
     * show dialogs.
     */
    private Context context;
    private String urlstr;
    /**
     * File name under savePath: the download thread writes it and installApk reads it, so both
     * always refer to the same file.
     */
    private String name;
    private DownCancleListener downCancleListener;
    private CancleListener cancleListener;

    /* 下载中 */
    private static final int DOWNLOAD = 1;
    /* 下载结束 */
    private static final int DOWNLOAD_FINISH = 2;
    /* 下载失败 */
    private static final int DOWNLOAD_FAIL = 3;
    /* 更新说明与是否强制更新：下载失败时再次询问 */
    private String remark;
    /**
     * The value "1" marks a forced update: the home dialog has no later button and the download
     * dialog has no cancel handler.
     */
    private String updateFlag;

    /* 下载保存路径 */
    private String savePath;
    /* 记录进度条数量 */
    private int progress;
    /* 是否取消更新 */
    private boolean cancelUpdate = false;

    private NumberProgressBar progressBar;
    private Dialog downloadDialog;
    /**
     * Holds only the instance most recently built by getUpdateManage.
     */
    private static UpdateManager updateManager;

    public UpdateManager(Context context, String urlstr, String name, CancleListener cancleListener, DownCancleListener downCancleListener, IInstallListener iInstallListener) {
        this.context = context;
        this.urlstr = urlstr;
        this.name = name;
        this.cancleListener = cancleListener;
        this.downCancleListener = downCancleListener;
        this.iInstallListener = iInstallListener;
    }


    /**
     * Builds a new instance on every call and replaces the static reference, so earlier instances
     * and their listeners are never reused.
     */
    public static UpdateManager getUpdateManage(Context context, String urlstr, String name, CancleListener cancleListener, DownCancleListener downCancleListener, IInstallListener iInstallListener) {
        updateManager = new UpdateManager(context, urlstr, name, cancleListener, downCancleListener, iInstallListener);
        return updateManager;
    }

    /**
     * 检测软件更新
     */
    public void checkUpdate(Integer version, String remark, String updateFlag) {
        // Stored so that a DOWNLOAD_FAIL message can show the same prompt again with the same text
        // and forced flag.
        this.remark = remark;
        this.updateFlag = updateFlag;
        if (isUpdate(context, version)) {
            // 显示提示对话框
            showNoticeDialog(remark, updateFlag);
        } else {
            UIUtils.showToast(context, R.string.soft_update_no);
        }
    }

    /**
     * Home-screen variant: it stays silent when nothing is newer, and it does not store remark or
     * updateFlag, so a failed download retries with whatever checkUpdate last stored.
     */
    public void checkHomeUpdate(Integer version, String remark, String updateFlag) {
        if (isUpdate(context, version)) {
            // 显示提示对话框
            showHomeNoticeDialog(remark, updateFlag);
        }
    }

    /**
     * Description：是否可更新
     */
    public static boolean isUpdate(Context context, Integer version) {
        // Example: server version 12 against installed 11 gives true, while 11 against 11 gives
        // false. The argument is unboxed, so it must not be null.
        int versionCode = getVersionCode(context);

        return version > versionCode;

    }

    /**
     * Description：[获取软件版本号]
     */
    private static int getVersionCode(Context context) {
        // Falls back to 0 when the hard-coded package name cannot be found, so any positive server
        // version then counts as newer.
        int versionCode = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    "com.cylario.qdxhy", 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    private void showHomeNoticeDialog(final String contentStr, final String updateFlag) {
        // setCancelable(false) keeps the back key from closing the prompt; the only ways out are
        // its buttons.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.soft_update_title);
        builder.setMessage(contentStr);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.soft_update_updatebtn,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        showDownloadDialog(updateFlag);
                    }

                });

        // For a forced update the title is replaced and no negative button is added, so the only
        // choice left is to update.
        if (!TextUtils.isEmpty(updateFlag) && TextUtils.equals("1", updateFlag)) {
            builder.setTitle("重要更新");
        } else {
            builder.setNegativeButton(R.string.soft_update_later,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (null != cancleListener) {
                                cancleListener.cancle();
                            }
                        }
                    });
        }
        // Closes a previous home prompt that is still showing, so repeated checks do not stack
        // dialogs.
        if (null != noticeDialog && noticeDialog.isShowing()) {
            noticeDialog.dismiss();
        }
        noticeDialog = builder.create();
        noticeDialog.show();
    }

    /**
     * Tracks only the dialog from showHomeNoticeDialog; showNoticeDialog leaves it to DialogUtil.
     */
    Dialog noticeDialog;
    IInstallListener iInstallListener;

    /**
     * Description：显示提示框对等
     */
    private void showNoticeDialog(final String contentStr, final String updateFlag) {
        // An update click opens the download dialog; a cancel click tells cancleListener, so the
        // caller can carry on without updating.
        DialogUtil.showUpdateDialog(context, contentStr, updateFlag, new IUpdateListener() {
            @Override
            public void onUpdateClick() {
                showDownloadDialog(updateFlag);
            }

            @Override
            public void onCancleClick() {
                if (null != cancleListener) {
                    cancleListener.cancle();
                }

            }
        });
    }

    /**
     * Called when the user declines the update prompt.
     */
    public interface CancleListener {
        void cancle();
    }

    /**
     * Called when the user stops a running download.
     */
    public interface DownCancleListener {
        void downcancle();
    }

    /**
     * Description：显示下载框
     */
    private void showDownloadDialog(String updateFlag) {
        // Built again on each call, and progressBar is reassigned with it; the handler always
        // writes to the newest bar.
        downloadDialog = new Dialog(context, R.style.MyDialogStyle);
        downloadDialog.setCancelable(false);
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.update_progress, null);
        progressBar = (NumberProgressBar) v.findViewById(R.id.probBar_update);
        TextView cancel = (TextView) v.findViewById(R.id.cancel);
        downloadDialog.setContentView(v);

        // For forced updates the cancel view keeps the visibility set in the layout and gets no
        // click handler, so the download cannot be stopped.
        if (!TextUtils.equals("1", updateFlag)) {
            cancel.setVisibility(View.VISIBLE);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    downloadDialog.dismiss();
                    // The worker thread sees this flag only after its current read and write have
                    // finished.
                    cancelUpdate = true;
                    if (null != downCancleListener) {
                        downCancleListener.downcancle();
                    }
                }
            });
        }
        // Shown before the thread starts, so the first progress messages already have a visible
        // bar.
        downloadDialog.show();
        downloadApk();
    }

    /**
     * Description：启动新线程下载软件
     */
    private void downloadApk() {
        // A fresh thread on every call keeps network I/O off the main thread.
        new DownloadApkThread().start();
    }



    /**
     * On O and later, installing from a file needs the unknown-sources grant. When that grant is
     * missing, confirming the notice calls the listener; in WelcomeActivity this opens settings
     * and calls this method again on RESULT_OK. The handler's DOWNLOAD_FINISH path calls
     * installApk directly, not through this method.
     */
    public void checkInstallPremisson(Context context) {


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (context.getPackageManager().canRequestPackageInstalls()) {
                installApk();

            } else { //请求安装未知应用来源的权限
                DialogUtil.showNoticeDialog(context, "", "安装应用需要打开未知来源权限，请去设置中开启权限", new ITipDialogListener() {

                    @Override
                    public void confirm(View view) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                            startInstallPermissionSettingActivity();

                    }

                    @Override
                    public void cancle(View view) {

                    }
                });

            }
        } else {
            installApk();
        }


    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity() {
        // Left to the caller because opening the settings screen for a result needs an Activity.
        iInstallListener.CheckPremission();
    }

    /**
     * Description：安装APk
     */
    private void installApk() {
        File apkfile = new File(savePath, name);
        // Returns quietly when nothing was downloaded; savePath is set only by the download
        // thread.
        if (!apkfile.exists()) {
            return;
        }
        // A package whose name or signing differs from this app is deleted and never offered to
        // the installer.
        if (!isSignedLikeInstalledApp(apkfile)) {
            apkfile.delete();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // From N on, file URIs cannot be passed to other apps, so a FileProvider content URI with
        // a read grant is used. Its authority must match the provider declared in the manifest.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判读版本是否在7.0以上
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri apkUri = FileProvider.getUriForFile(context, "com.cylario.qdxhy.provider", apkfile);//在AndroidManifest中的android:authorities值
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
            // setFlags replaces the flags, so NEW_TASK is set only on this pre-N branch.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Starts the installer only when some activity resolves the intent; otherwise the call
        // does nothing.
        if (MyApplication.get().getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
            context.startActivity(intent);
        }
    }

    /**
     * Description：校验安装包的包名与签名是否与当前应用一致
     */
    private boolean isSignedLikeInstalledApp(File apkfile) {
        // Accepts the archive only if its package name equals this app's and its signature set
        // equals the installed one. The two sets are compared, so signer order does not matter.
        // Example: installed {A} and archive {A} gives true; archive {B} gives false, and
        // installApk then deletes the file.
        PackageManager pm = context.getPackageManager();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkfile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                || !TextUtils.equals(context.getPackageName(), archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo installedInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (installedInfo.signatures == null || installedInfo.signatures.length == 0) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(installedInfo.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archiveInfo.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * A Handler built with no arguments binds to the looper of the thread that creates the
     * manager, so messages from the worker thread are handled there.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD:
                    // Reads the shared progress field instead of the message, so the bar shows the
                    // latest value computed.
                    progressBar.setProgress(progress);
                    break;
                case DOWNLOAD_FINISH:
                    // 安装文件
                    installApk();
                    break;
                case DOWNLOAD_FAIL:
                    UIUtils.showToast(context, "下载失败，请稍后重试");
                    // Offers the same prompt again with the stored remark and updateFlag, so the
                    // user can retry.
                    showNoticeDialog(remark, updateFlag);
                    break;
                default:
                    break;
            }
        }

    };


    /**
     * Description：下载apk的线程
     */
    private class DownloadApkThread extends Thread {

        @Override
        public void run() {
            HttpURLConnection conn = null;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                // 判断SD卡是否存在，并且是否具有读写权限
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    // 获得存储卡的路径
                    String sdpath = Environment.getExternalStorageDirectory() + "/";
                    // Written here on the worker thread and read later by installApk on the
                    // handler's thread.
                    savePath = sdpath + "download";
                    LogUtil.printE("url=", urlstr);
                    URL url = new URL(urlstr);
                    // 创建连接
                    conn = (HttpURLConnection) url.openConnection();
                    conn.connect();
                    // 获取文件大小
                    int length = conn.getContentLength();
                    // 创建输入流
                    is = conn.getInputStream();

                    File file = new File(savePath);
                    // 判断文件目录是否存在
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    // Opening the stream replaces any earlier file with the same name.
                    File apkFile = new File(savePath, name);
                    fos = new FileOutputStream(apkFile);
                    int count = 0;
                    // 缓存
                    byte buf[] = new byte[1024];
                    // 写入到文件中
                    do {
                        // read returns -1 at the end of the stream. The percentage uses the
                        // running total; for example, 51200 of 102400 bytes gives 50.
                        int numread = is.read(buf);
                        count += numread;
                        // 计算进度条位置
                        progress = (int) (((float) count / length) * 100);
                        // 更新进度
                        handler.sendEmptyMessage(DOWNLOAD);
                        // A read of zero or less is taken as the end: DOWNLOAD_FINISH starts the
                        // install check, and the loop exits before writing.
                        if (numread <= 0) {
                            // 下载完成
                            handler.sendEmptyMessage(DOWNLOAD_FINISH);
                            break;
                        }
                        // 写入文件
                        fos.write(buf, 0, numread);
                    } while (!cancelUpdate);// 点击取消就停止下载.
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
                // Both a bad URL and any I/O error send DOWNLOAD_FAIL, which shows the retry
                // prompt.
                handler.sendEmptyMessage(DOWNLOAD_FAIL);
            } catch (IOException e) {
                e.printStackTrace();
                handler.sendEmptyMessage(DOWNLOAD_FAIL);
            } finally {
                // The output file is closed before the input stream, and the connection is
                // released last.
                try {
                    if (fos != null) fos.close();
                    if (is != null) is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (conn != null) conn.disconnect();
            }
            // 取消下载对话框显示
            downloadDialog.dismiss();
        }
    }
}
