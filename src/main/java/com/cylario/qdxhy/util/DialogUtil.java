/*
 * Creates and shows all of the app's modal dialogs and popups from static methods. Nearly all of
 * them go through build(), which fills dialog_common and wires each button to dismiss first and
 * then run its action. Callers add an input or a list by unhiding a view in that layout. Every
 * public method first checks isAlive, so nothing is shown over a missing or finishing activity.
 * Static fields keep the single progress dialog, its owner and the session-expired dialog, so
 * repeated calls reuse or replace these dialogs rather than stacking copies.
 */
package com.cylario.qdxhy.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.mylibrary.utils.SPUtil;
import com.cylario.qdxhy.Const;
import com.cylario.qdxhy.MyApplication;
import com.cylario.qdxhy.R;
import com.cylario.qdxhy.home.vo.RiverBean;
import com.cylario.qdxhy.listener.IRiverDeteleListener;
import com.cylario.qdxhy.listener.IRiverSelectListener;
import com.cylario.qdxhy.listener.ITipDialogListener;
import com.cylario.qdxhy.listener.ITipdelDialogListener;
import com.cylario.qdxhy.listener.IUpdateListener;
import com.cylario.qdxhy.listener.IXhtipListener;
import com.cylario.qdxhy.login.activity.LoginActivity;
import com.cylario.qdxhy.welcome.adapter.RiverSelectAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's dialogs. All built on layout dialog_common: a title, a message, an optional input or
 * list, and a left (cancel) and right (confirm) button.
 */
public class DialogUtil {

    /**
     * At most one progress dialog exists at a time; hideDialog always sets this field to null.
     */
    private static Dialog progressDialog;
    /** Activity the progress dialog belongs to. */
    private static WeakReference<Context> progressOwner = new WeakReference<>(null);
    /**
     * Kept so that a second session-expired notice is not stacked on one that is already showing.
     */
    private static Dialog exitDialog;

    public static void showProcessDialog(Context context) {
        // If the showing dialog belongs to the same activity (compared by identity), the call does
        // nothing. If it belongs to another activity, it is dismissed before the new one is
        // created.
        if (progressDialog != null && progressDialog.isShowing()) {
            if (progressOwner.get() == context) return;
            hideDialog();
        }
        if (!isAlive(context)) return;
        progressOwner = new WeakReference<>(context);
        progressDialog = new Dialog(context, R.style.MyDialogStyle);
        progressDialog.setContentView(R.layout.dialog_progress);
        // Not cancelable, so only hideDialog closes it; every path that shows it must reach
        // hideDialog.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void hideDialog() {
        // dismiss can throw if the owning window is already gone. The exception is ignored and the
        // field is cleared anyway.
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception ignored) {
        }
        progressDialog = null;
    }

    /**
     * The session is no longer valid (logged in elsewhere or expired): forgets the saved login,
     * stops the upload queue and returns to the login page. Callable from any thread and with any
     * context.
     */
    public static void showExitDialog(final Context context) {
        // Dialogs may only be created on the main thread, so the method re-posts itself there, and
        // the real work runs on that second call.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> showExitDialog(context));
            return;
        }
        // The order matters. The progress dialog is closed first so it cannot sit above the
        // notice. Then the saved account and password are blanked, and the upload service is
        // stopped through an intent limited to this package. Only after that is any UI shown.
        hideDialog();
        SPUtil.putAndApply(MyApplication.get(), "USERACCOUNT", "");
        SPUtil.putAndApply(MyApplication.get(), "PASSWORD", "");
        Intent service = new Intent("com.cylario.uploadservice");
        service.setPackage(MyApplication.get().getPackageName());
        MyApplication.get().stopService(service);
        // With no live activity to host a dialog, the login screen is opened from the application
        // context; the NEW_TASK flag in openLogin allows this.
        if (!isAlive(context)) {
            openLogin(MyApplication.get());
            return;
        }
        if (exitDialog != null && exitDialog.isShowing()) return;
        exitDialog = build(context, "下线通知", "您的账号已在其他设备登录或登录已失效，请重新登录", null, "重新登录",
                v -> {
                    if (!(context instanceof LoginActivity)) openLogin(context);
                }, null);
        exitDialog.setCancelable(false);
        exitDialog.show();
    }

    private static void openLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // CLEAR_TASK together with NEW_TASK removes every activity in the task, so Back cannot
        // return to a screen of the ended session.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /** One confirm button; listener may be null. */
    public static void showNoticeDialog(Context context, String title, String msg, final ITipDialogListener listener) {
        if (!isAlive(context)) return;
        build(context, title, msg, null, "确定", v -> {
            if (listener != null) listener.confirm(v);
        }, null).show();
    }

    /** Confirm and cancel. */
    public static void showSelectDialog(Context context, String title, String msg, final ITipDialogListener listener) {
        if (!isAlive(context)) return;
        build(context, title, msg, "取消", "确定", v -> {
            if (listener != null) listener.confirm(v);
        }, v -> {
            if (listener != null) listener.cancle(v);
        }).show();
    }

    /** Asks for a reason and hands it to confirm(reason). */
    public static void showDelDialog(Context context, String title, String msg, final ITipdelDialogListener listener) {
        if (!isAlive(context)) return;
        // A one-element array lets the click lambda reach the dialog that build is still
        // returning.
        final Dialog[] holder = new Dialog[1];
        holder[0] = build(context, title, msg, "取消", "确定", v -> {
            EditText input = (EditText) holder[0].findViewById(R.id.dialog_input);
            if (input.getText().toString().trim().isEmpty()) {
                // no reason, no delete: the dialog stays
                Toast.makeText(context, "请输入删除原因", Toast.LENGTH_SHORT).show();
                // build's click wrapper has already dismissed the dialog, so show() brings it back
                // with the typed text still in place.
                holder[0].show();
                return;
            }
            if (listener != null) listener.confirm(input.getText().toString().trim());
        }, v -> {
            if (listener != null) listener.cancle(v);
        });
        // The input is made visible only here; other dialogs leave it as the layout has it.
        EditText input = (EditText) holder[0].findViewById(R.id.dialog_input);
        input.setVisibility(View.VISIBLE);
        input.setHint("请输入删除原因");
        holder[0].show();
    }

    public static void showGPSNoticeDialog(Context context, String msg, final ITipDialogListener listener) {
        if (!isAlive(context)) return;
        build(context, "提示", msg, null, "知道了", v -> {
            if (listener != null) listener.confirm(v);
        }, null).show();
    }

    /** New-version prompt; a forced update ("1") has no "later" button and cannot be dismissed. */
    public static void showUpdateDialog(Context context, String remark, String updateFlag, final IUpdateListener listener) {
        if (!isAlive(context)) return;
        // Only the exact string "1" forces the update; null or any other flag gives the optional
        // form with a later button.
        boolean force = TextUtils.equals("1", updateFlag);
        // The listener is used without a null check, so it must not be null. onCancleClick is tied
        // to the later button, which is hidden and never runs for a forced update.
        Dialog dialog = build(context, context.getString(R.string.soft_update_title), remark,
                force ? null : context.getString(R.string.soft_update_later),
                context.getString(R.string.soft_update_updatebtn),
                v -> listener.onUpdateClick(), v -> listener.onCancleClick());
        dialog.setCancelable(false);
        dialog.show();
    }

    /** A short hint shown under the anchor; a tap outside closes it. */
    public static void showTipPopWindow(Context context, String text, View anchor) {
        if (!isAlive(context)) return;
        TextView view = (TextView) LayoutInflater.from(context).inflate(R.layout.dialog_tip_pop, null);
        view.setText(text);
        PopupWindow pop = new PopupWindow(view, android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A transparent background drawable is set together with setOutsideTouchable so that a tap
        // outside the popup closes it. The last constructor argument makes the popup focusable.
        pop.setBackgroundDrawable(new ColorDrawable(0));
        pop.setOutsideTouchable(true);
        view.setOnClickListener(v -> pop.dismiss());
        pop.showAsDropDown(anchor);
    }

    /** Picks the river reach the survey belongs to, or discards the survey. */
    public static void showSelRiverDialog(Context context, final IRiverSelectListener selectListener,
                                          final IRiverDeteleListener deleteListener) {
        if (!isAlive(context)) return;
        final Dialog[] holder = new Dialog[1];
        // The right button, labelled cancel, only closes the dialog. The left button discards the
        // survey and calls delete.
        holder[0] = build(context, "选择勘查河段", null, "丢弃", "取消", null, v -> {
            if (deleteListener != null) deleteListener.delete();
        });
        // Reads the shared river list in Const. Without rows the list is empty and only the two
        // buttons do anything.
        List<RiverBean.RowsBean> rows = Const.riverBean.rows != null ? Const.riverBean.rows : new ArrayList<>();
        ListView list = (ListView) holder[0].findViewById(R.id.dialog_list);
        list.setVisibility(View.VISIBLE);
        list.setAdapter(new RiverSelectAdapter(context, rows, (name, rvcd, hdbm) -> {
            // Picking a row closes the dialog before handing name, rvcd and hdbm to the caller.
            holder[0].dismiss();
            if (selectListener != null) selectListener.getData(name, rvcd, hdbm);
        }));
        holder[0].show();
    }

    /** Two buttons with given labels: left calls confirm, right calls cancle. */
    public static void TaskDialog(Context context, String title, String msg, String leftBtn, String rightBtn,
                                  final ITipDialogListener listener) {
        if (!isAlive(context)) return;
        // Actions are passed right-button first, following build's (onRight, onLeft) order.
        build(context, title, msg, leftBtn, rightBtn, v -> {
            if (listener != null) listener.cancle(v);
        }, v -> {
            if (listener != null) listener.confirm(v);
        }).show();
    }

    /** Patrol reminder: "不再提醒" calls noMoreRemind(). */
    public static void showXhtipDialog(Context context, String msg, final IXhtipListener listener) {
        if (!isAlive(context)) return;
        // Only the left button acts, by calling noMoreRemind; the right button just closes the
        // dialog.
        build(context, "巡河提醒", msg, "不再提醒", "知道了", null, v -> {
            if (listener != null) listener.noMoreRemind();
        }).show();
    }

    /**
     * Builds (does not show) a dialog. A null leftText hides the left button; each button closes
     * the dialog and then runs its action (may be null).
     */
    private static Dialog build(Context context, String title, String msg, String leftText, String rightText,
                                final View.OnClickListener onRight, final View.OnClickListener onLeft) {
        final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
        dialog.setContentView(R.layout.dialog_common);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.dialog_title);
        TextView tvMsg = (TextView) dialog.findViewById(R.id.dialog_msg);
        Button left = (Button) dialog.findViewById(R.id.dialog_left);
        Button right = (Button) dialog.findViewById(R.id.dialog_right);
        // An empty title or message collapses its view, so no blank gap is left.
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        tvTitle.setText(title);
        tvMsg.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        tvMsg.setText(msg);
        right.setText(rightText);
        // Dismiss runs before the action, so an action that opens another window starts from a
        // closed dialog; showDelDialog relies on this order when it shows the dialog again.
        right.setOnClickListener(v -> {
            dialog.dismiss();
            if (onRight != null) onRight.onClick(v);
        });
        if (leftText == null) {
            left.setVisibility(View.GONE);
        } else {
            left.setText(leftText);
            left.setOnClickListener(v -> {
                dialog.dismiss();
                if (onLeft != null) onLeft.onClick(v);
            });
        }
        return dialog;
    }

    private static boolean isAlive(Context context) {
        // Only an Activity can host these windows. An application or service context, or a
        // finishing activity, makes every show method return without showing anything.
        return context instanceof Activity && !((Activity) context).isFinishing();
    }
}
