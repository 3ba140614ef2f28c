package com.cylario.qdxhy.works;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocationClient;
import com.cylario.qdxhy.AppDriver;
import com.cylario.qdxhy.R;
import com.cylario.qdxhy.home.activity.MainActivity;
import com.cylario.qdxhy.login.activity.LoginActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** How a user reaches and works the clean-up, transport, public-sign and survey screens. */
final class Run {

    private Run() {
    }

    /** Logs in through the login screen, the user's stored fields changed for it by the given name/value pairs. */
    static MainActivity login(String user, String password, String device, String... fields) {
        AppDriver.device(device);
        freshProcess();
        com.cylario.qdxhy.network.ApiService.deviceid = ""; // read again from this test's phone
        JSONObject row = null;
        for (JSONObject u : AppDriver.server().rows("users")) {
            row = user.equals(u.getString("loginname")) ? u : row;
        }
        JSONObject was = new JSONObject(true).fluentPutAll(row);
        for (int i = 0; i < fields.length; i += 2) {
            row.put(fields[i], fields[i + 1]);
        }
        try {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            AppDriver.settle(1200); // the screen fills its account list after a second
            ((TextView) login.findViewById(R.id.autoTxt_account)).setText(user);
            ((TextView) login.findViewById(R.id.et_password)).setText(password);
            login.findViewById(R.id.btn_login).performClick();
            return AppDriver.await(MainActivity.class);
        } finally {
            for (int i = 0; i < fields.length; i += 2) {
                row.put(fields[i], was.get(fields[i]));
            }
        }
    }

    /**
     * The app's statics as a new process has them: a new default EventBus (the JVM's one keeps the last test's
     * subscribers, and its main-thread poster stays "busy" when that test ended with an event queued, delivering
     * nothing after), and no location service counted as running.
     */
    static void freshProcess() {
        try {
            java.lang.reflect.Field f = de.greenrobot.event.EventBus.class.getDeclaredField("defaultInstance");
            f.setAccessible(true);
            f.set(null, null);
            f = com.cylario.qdxhy.service.LocationService.class.getDeclaredField("RUNNING");
            f.setAccessible(true);
            ((java.util.Set<?>) f.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static MainActivity cleanUpUser() {
        return login("xunhe", "Xunhe2024", "860000000000001", "qsluser", "50");
    }

    /** Taps a view as a user does (one tap at a time: ButterKnife ignores a second tap in the same frame). */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        AppDriver.settle(200);
    }

    /** Taps a view and opens the screen it asks for. */
    static <T extends Activity> T open(Activity from, int id, Class<T> cls) {
        click(from, id);
        return AppDriver.await(cls);
    }

    /** Runs the services the app asked to start whose class name ends with the given name, as Android would. */
    static org.robolectric.android.controller.ServiceController<?> runServices(String name) {
        Application app = RuntimeEnvironment.getApplication();
        org.robolectric.android.controller.ServiceController<?> last = null;
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            String cls = app.getPackageManager().resolveService(i, 0).serviceInfo.name;
            try {
                if (cls.endsWith(name)) {
                    last = Robolectric.buildService(Class.forName(cls).asSubclass(Service.class), i).create().startCommand(0, 1);
                }
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return last;
    }

    /** Runs the location service the app started and gives the phone a position there. */
    static void locate(double lng, double lat, String addr, String adcode) {
        runServices("LocationService");
        fix(lng, lat, addr, adcode);
    }

    /** A GPS fix (good signal, walking pace) at the place, with its address. */
    static void fix(double lng, double lat, String addr, String adcode) {
        Application app = RuntimeEnvironment.getApplication();
        Address a = new Address(java.util.Locale.CHINA);
        a.setAddressLine(0, addr);
        a.setLocality("青岛市");
        a.setLatitude(lat);
        a.setLongitude(lng);
        Bundle extras = new Bundle();
        extras.putString("adcode", adcode);
        a.setExtras(extras);
        shadowOf(AMapLocationClient.getGeocoder(app)).setFromLocation(Collections.singletonList(a));
        Location loc = new Location(LocationManager.GPS_PROVIDER);
        loc.setLongitude(lng);
        loc.setLatitude(lat);
        loc.setAccuracy(5);
        loc.setSpeed(1.2f);
        Bundle sats = new Bundle();
        sats.putInt("satellites", 8);
        loc.setExtras(sats);
        AppDriver.settle(2200); // the app asks for a fix every 2 s
        loc.setTime(System.currentTimeMillis());
        loc.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(loc);
        AppDriver.settle(200);
    }

    /** Answers the picker the screen opened with a new image (or video) file of the given size. */
    static File pick(Activity screen, String name, int bytes) {
        Intent asked = picker(screen);
        File f = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[bytes]);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ArrayList<LocalMedia> media = new ArrayList<>();
        media.add(new LocalMedia(f.getPath(), f.getPath(), 1));
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK,
                new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, media));
        return f;
    }

    /** The microphone's sound in the files the screen recorded to (Robolectric's recorder writes none). */
    @SuppressWarnings("unchecked")
    static void recorded(Activity screen) {
        try {
            java.lang.reflect.Field f = screen.getClass().getDeclaredField("audioPaths");
            f.setAccessible(true);
            for (String path : (List<String>) f.get(screen)) {
                try (FileOutputStream out = new FileOutputStream(path)) {
                    out.write(new byte[3000]);
                }
            }
        } catch (ReflectiveOperationException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The picker the screen opened, taken off the started screens (the stand-in itself is not run). */
    static Intent picker(Activity screen) {
        shadowOf(screen).getNextStartedActivity();
        return shadowOf(screen).getNextStartedActivityForResult().intent;
    }

    /** Chooses the item with the given text in the list dialog shown last. */
    static void choose(String text) {
        AppDriver.waitFor(() -> list() != null);
        item(list(), text);
    }

    /** Taps the row whose text (or item) contains the given text, once the list shows it. */
    static void item(ListView list, String text) {
        AppDriver.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (String.valueOf(list.getAdapter().getItem(i)).contains(text)) {
                list.performItemClick(null, i, i);
                AppDriver.settle(200);
                return;
            }
        }
        throw new AssertionError("no item " + text + " in " + list.getAdapter().getCount() + " rows");
    }

    /** The list of the list dialog shown last that still shows, or null. */
    private static ListView list() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            ListView l = !d.isShowing() ? null : d instanceof android.app.AlertDialog ? ((android.app.AlertDialog) d).getListView()
                    : d instanceof android.support.v7.app.AlertDialog ? ((android.support.v7.app.AlertDialog) d).getListView() : null;
            if (l != null) {
                return l;
            }
        }
        return null;
    }

    /** The message of the app's own dialog the screen shows, once it shows; "" if none. */
    static String dialog(Activity owner) {
        AppDriver.waitFor(() -> showing(owner).length() > 0);
        return showing(owner);
    }

    /** The message of the app's own dialog the screen shows now; "" if none. */
    static String showing(Activity owner) {
        Dialog d = appDialog(owner);
        return d == null ? "" : ((TextView) d.findViewById(R.id.dialog_msg)).getText().toString();
    }

    /** The app's own (DialogUtil) dialog the screen showed last that still shows, or null. */
    private static Dialog appDialog(Activity owner) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && owner(shown.get(i)) == owner && shown.get(i).findViewById(R.id.dialog_msg) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    private static android.content.Context owner(Dialog d) {
        android.content.Context c = d.getContext();
        while (!(c instanceof Activity) && c instanceof android.content.ContextWrapper) {
            c = ((android.content.ContextWrapper) c).getBaseContext();
        }
        return c;
    }

    /** Taps the right ("确定") or left button of the app's dialog the screen showed last. */
    static void button(Activity owner, boolean right) {
        appDialog(owner).findViewById(right ? R.id.dialog_right : R.id.dialog_left).performClick();
        AppDriver.settle(400);
    }

    /** The list of the tab showing the given fragment class. */
    static ListView tab(android.support.v4.app.FragmentActivity a, Class<?> fragment) {
        return (ListView) tabView(a, fragment).findViewById(R.id.listview);
    }

    static View tabView(android.support.v4.app.FragmentActivity a, Class<?> fragment) {
        AppDriver.waitFor(() -> a.getSupportFragmentManager().getFragments().stream().anyMatch(fragment::isInstance));
        return a.getSupportFragmentManager().getFragments().stream().filter(fragment::isInstance).findFirst().get().getView();
    }

    /** The server's record of a kind with the given id, or null. */
    static JSONObject record(String kind, String id) {
        return AppDriver.server().rows(kind).stream().filter(r -> id.equals(r.getString("id"))).findFirst().orElse(null);
    }

    /** Taps the view (id) in the shown row whose texts include text, once the list shows it. */
    static void row(ListView list, String text, int id) {
        View[] found = new View[1];
        AppDriver.waitFor(() -> {
            list.setSelection(0);
            layoutAll(list);
            for (int i = 0; i < list.getChildCount() && found[0] == null; i++) {
                found[0] = texts(list.getChildAt(i)).contains(text) ? list.getChildAt(i).findViewById(id) : null;
            }
            return found[0] != null;
        });
        if (found[0] == null) {
            throw new AssertionError("no row " + text);
        }
        found[0].performClick();
        AppDriver.settle(200);
    }

    /** Rows shown (without the footer) once the list has settled on the given count; -1 if it does not. */
    static int rows(ListView list, int expected) {
        AppDriver.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getFooterViewsCount() == expected);
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    /** Scrolls the list to its end and lets it rest there, as a user's fling does. */
    static void scrollToEnd(ListView list) {
        layoutAll(list);
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        AppDriver.settle(200);
    }

    /** Lays the list out tall enough to show every row. */
    private static void layoutAll(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 60000);
    }

    /** Types the text in the field and presses Enter. */
    static void search(View field, String text) {
        ((TextView) field).setText(text);
        field.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER));
        AppDriver.settle(200);
    }

    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            out.addAll(texts(((android.view.ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /** Hands the result a finished screen set back to the screen that opened it, as Android does. */
    static void back(Activity child, Activity parent) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        AppDriver.settle(400);
    }

    /** Puts a handler in place of the server's for an endpoint (null: the server fails it); returns the old. */
    @SuppressWarnings("unchecked")
    static StubServer.Handler route(String endpoint, StubServer.Handler h) {
        try {
            java.lang.reflect.Field f = StubServer.class.getDeclaredField("routes");
            f.setAccessible(true);
            return ((java.util.Map<String, StubServer.Handler>) f.get(AppDriver.server())).put(endpoint,
                    h != null ? h : r -> {
                        throw new IOException("server down");
                    });
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
