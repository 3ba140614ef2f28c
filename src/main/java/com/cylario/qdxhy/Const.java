/*
 * Keeps the app's process-wide state in public static fields that screens, services and presenters
 * read and write directly, with no locking, and offers helpers that fill that state from server
 * results. saveGlobleTaskParam and initSurveyInfo rebuild the running patrol and survey tracks
 * from the server's coordinate lists, filtering each point through checkItude. The remaining
 * methods are independent text, media and view helpers.
 */
package com.cylario.qdxhy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.android.mylibrary.utils.SPUtil;
import com.cylario.qdxhy.home.activity.MainActivity;
import com.cylario.qdxhy.home.vo.RiverBean;
import com.cylario.qdxhy.home.vo.SurveyResult;
import com.cylario.qdxhy.home.vo.TaskResult;
import com.cylario.qdxhy.login.activity.CheckActivity;
import com.cylario.qdxhy.login.vo.LoginResult;
import com.cylario.qdxhy.works.vo.AflbBean;
import com.cylario.qdxhy.works.vo.EventlxBean;
import com.cylario.qdxhy.works.vo.ProspectBean;
import com.cylario.qdxhy.works.vo.ShxmlbBean;
import com.cylario.qdxhy.works.vo.ShxmlxBean;
import com.cylario.qdxhy.works.vo.YsLbBean;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide state shared between screens and services, and small helpers.
 */
public class Const {

    // Loaded-once flags and running states
    public static boolean REQUEST_TASK = false;
    public static boolean REQUEST_SURVEY = false;
    public static boolean isRefreshInspState = false;
    public static boolean isRefreshMapEvent = false;
    public static boolean IsProSpect = false;
    public static boolean IsRecordTrack = false;
    public static boolean HasOpenScrAct = false;
    public static boolean isUploadingEve = false;

    /**
     * Filled by MyApplication.onCreate from FileUtils.getPhoneDeviceID.
     */
    public static String deviceId = "";
    public static String RiverJson = "";
    /** hdbm of the running patrol task. */
    public static String rvReachCode = "";
    /** "1" running, "3" paused. */
    public static String taskStatus = "";
    public static String proSpectId = "";
    /**
     * Set by getCityCode, and empty when the code is missing.
     */
    public static String xzqhcode = "";
    public static String pro_lgtd = "";
    public static String pro_lttd = "";
    public static String ys_lgtd = "";
    public static String ys_lttd = "";

    public static int msgCount = 0;
    public static long urgeTimeLimit = 0;
    public static long superviseTimeLimit = 0;
    /**
     * Distance and duration of the running patrol, taken from the task's zonglength and zongtime
     * and reset to 0 when no task runs.
     */
    public static double inspTotalMeters = 0;
    public static long inspTotalSecs = 0;

    /**
     * Starts as an empty bean rather than null, so readers see empty fields before login fills it.
     */
    public static LoginResult.UserBeanBean userBean = new LoginResult.UserBeanBean();
    public static List<RiverBean.RowsBean> rvListBean;
    public static RiverBean riverBean = new RiverBean();
    public static EventlxBean eventTypeBean;
    public static EventlxBean clearEventTypeBean;
    public static EventlxBean publicSignEventTypeBean;
    public static ShxmlxBean shxmEventTypeBean;
    public static ShxmlbBean shxmLbTypeBean;
    public static AflbBean afEventTypeBean;
    public static YsLbBean ysLbBean;
    public static ProspectBean prospectBean = new ProspectBean();

    public static List<String> uploadState = new ArrayList<>();
    public static List<String> ffuploadState = new ArrayList<>();
    public static List<String> hfuploadState = new ArrayList<>();
    /**
     * Track of the running survey; proSpectLastPoint is its last valid point, or null when the
     * track is empty.
     */
    public static List<LatLng> proSpectTrackList = new ArrayList<>();
    public static LatLng proSpectLastPoint;
    /** Track of the running or paused patrol (RiverwayInspectionActivity). */
    public static List<LatLng> inspTrackList = new ArrayList<>();

    /**
     * Opens the page after a login: the device check when the server does not know this device
     * (isDeviceid other than "1"), else the home page. Returns true when a page was opened, so
     * the caller can finish itself.
     */
    public static boolean openTargetPage(Context context, String flag, String qsluser, String isDeviceid,
                                         String from, String token, String realname, String pwdflag,
                                         String password) {
        Intent intent;
        // Any value but exactly "1", including null, sends the user to CheckActivity without
        // connecting chat.
        if (!TextUtils.equals("1", isDeviceid)) {
            intent = new Intent(context, CheckActivity.class);
        } else {
            // Chat connects only once the device is known, before the home page opens.
            MyApplication.connectToken(token, realname);
            intent = new Intent(context, MainActivity.class);
        }
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context, such as the application, requires
            // a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // Always true, whichever page opened.
        return true;
    }

    /** Keeps the running patrol task (or clears it when there is none). */
    public static void saveGlobleTaskParam(Context context, TaskResult taskResult) {
        // taskResult itself must not be null; only its taskBean may be.
        TaskResult.TaskBeanBean task = taskResult.taskBean;
        if (task == null) {
            rvReachCode = "";
            taskStatus = "";
            inspTotalSecs = 0;
            inspTotalMeters = 0;
            inspTrackList.clear();
            // An empty taskid is stored rather than removed, so the key still exists afterwards,
            // holding "".
            SPUtil.putAndApply(context, "taskid", "");
        } else {
            rvReachCode = task.hdbm == null ? "" : task.hdbm;
            taskStatus = task.status == null ? "" : task.status;
            inspTotalSecs = task.zongtime;
            inspTotalMeters = task.zonglength;
            // The track is rebuilt from scratch, so a repeated call does not duplicate points.
            inspTrackList.clear();
            if (task.userPosition != null) {
                for (TaskResult.TaskBeanBean.UserPositionBean p : task.userPosition) {
                    if (checkItude(p.lgtd, p.lttd)) {
                        // LatLng takes latitude first, so lttd comes before lgtd; checkItude has
                        // already parsed both strings.
                        inspTrackList.add(new LatLng(Double.valueOf(p.lttd), Double.valueOf(p.lgtd)));
                    }
                }
            }
            SPUtil.putAndApply(context, "taskid", task.id == null ? "" : task.id);
        }
    }

    /** Keeps the running survey and its track (or clears it when there is none). */
    public static void initSurveyInfo(SurveyResult surveyResult) {
        SurveyResult.SurveyBeanBean survey = surveyResult.surveyBean;
        // Cleared before the check so a missing survey leaves no stale track or last point.
        proSpectTrackList.clear();
        proSpectLastPoint = null;
        // A survey with an empty id counts as none.
        if (survey == null || TextUtils.isEmpty(survey.id)) {
            IsProSpect = false;
            proSpectId = "";
            return;
        }
        IsProSpect = true;
        proSpectId = survey.id;
        if (survey.locus != null) {
            for (SurveyResult.SurveyBeanBean.LocusBean p : survey.locus) {
                if (checkItude(p.lgtd, p.lttd)) {
                    proSpectTrackList.add(new LatLng(Double.parseDouble(p.lttd), Double.parseDouble(p.lgtd)));
                }
            }
        }
        if (proSpectTrackList.size() > 0) {
            // Points A, B, C yield C here; with every point rejected it stays null.
            proSpectLastPoint = proSpectTrackList.get(proSpectTrackList.size() - 1);
        }
    }

    /** True when both are numbers within longitude/latitude range and not 0,0. */
    public static boolean checkItude(String lgtd, String lttd) {
        try {
            // A null string throws here and the catch turns it into false, the same as an
            // unparseable one.
            double lg = Double.parseDouble(lgtd.trim());
            double lt = Double.parseDouble(lttd.trim());
            // "120.38","36.07" passes; "0","0" and "200","10" fail.
            return Math.abs(lg) <= 180 && Math.abs(lt) <= 90 && !(lg == 0 && lt == 0);
        } catch (Exception e) {
            return false;
        }
    }

    /** Cuts a decimal number to at most 6 decimals. */
    public static String take6number(String s) {
        if (s == null) return "";
        int dot = s.indexOf('.');
        // Truncates without rounding: "120.1234567" has its dot at 3 and a length of 11, which is
        // more than 10, so it becomes "120.123456"; strings with no dot or at most 6 decimals
        // return unchanged.
        if (dot >= 0 && s.length() > dot + 7) {
            return s.substring(0, dot + 7);
        }
        return s;
    }

    /** Duration of a media file in ms, 0 when it cannot be read. */
    public static long getMediaDur(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String d = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The duration metadata is a millisecond count in text; a file without one gives 0.
            return d == null ? 0 : Long.parseLong(d);
        } catch (Exception e) {
            return 0;
        } finally {
            // release runs even after a failure, and any error it raises is swallowed so the
            // method still returns.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /** Region code of the located place, kept for river lookups. */
    public static void getCityCode(Context context, String code) {
        // The literal text "null" is treated like a missing code.
        xzqhcode = code == null || "null".equals(code) ? "" : code.trim();
    }

    public static void setDrawableLeft(Context context, TextView textView, int drawableRes) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        if (drawable != null) {
            // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
            // own size; a null drawable clears the left image.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    /** Lets the field take letters, digits, CJK and common punctuation only. */
    public static void setEditTextInhibitInputSpeChat(EditText editText) {
        InputFilter filter = (source, start, end, dest, dstart, dend) -> {
            String s = source.subSequence(start, end).toString();
            // Returning null keeps the typed text and "" drops the whole chunk, so pasting "ab$"
            // inserts nothing; \w here matches only ASCII letters, digits and underscore, hence
            // the explicit CJK range.
            return s.matches("[\\w\\u4e00-\\u9fa5\\s,.，。、;；:：()（）\\-#]*") ? null : "";
        };
        // setFilters replaces every filter the field had, including a length limit set in its
        // layout.
        editText.setFilters(new InputFilter[]{filter});
    }

    public static void closeSoftInput(Activity activity) {
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without a focused view there is no window token, so nothing is hidden.
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
