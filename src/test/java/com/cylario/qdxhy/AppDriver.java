/*
 * Drives the app under Robolectric the way a phone would, for tests. A test first calls device (or
 * login, which calls it). device recreates the content providers, clears static state that carries
 * over in the JVM, grants permissions and sets the device id. The test then starts screens with
 * start, signIn or login and moves through them with next, await, open and click. The StubServer,
 * the service controllers and the saved network are static and live across tests. Nothing runs by
 * itself: waitFor and settle pump the main looper, runServices starts and stops services, and gps
 * delivers locations.
 */
package com.cylario.qdxhy;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ContentProvider;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocationClient;
import com.cylario.qdxhy.home.activity.MainActivity;
import com.cylario.qdxhy.login.activity.LoginActivity;
import com.cylario.qdxhy.network.ApiService;
import com.cylario.qdxhy.service.LocationService;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import de.greenrobot.event.EventBus;
import stubserver.StubServer;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app in Robolectric as Android would, against the stand-in server (one per test run). */
public class AppDriver {

    /**
     * Created on the first server() call and never stopped, so all tests in the JVM share its
     * rows.
     */
    private static StubServer server;
    /**
     * Controllers keyed by service class name; a second start of a class that is already running
     * reuses its instance, as Android would.
     */
    private static final Map<String, ServiceController<? extends Service>> SERVICES = new HashMap<>();
    /**
     * The first active network seen, kept so that net(true) can bring it back after net(false)
     * removed it.
     */
    private static NetworkInfo network;

    /** Starts the stand-in server on a free port once and points the app's server setting at it. */
    public static synchronized StubServer server() {
        // Checked under the class lock, so the server starts only once; if start throws, server
        // stays null and the next call tries again.
        if (server == null) {
            try {
                server = StubServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            // Set only at the first start, so every later call leaves the same base addresses in
            // place.
            System.setProperty("qdxhy.server", server.base());
            System.setProperty("qdxhy.province", server.provinceBase());
        }
        return server;
    }

    /**
     * Grants what the app asks for and gives the phone the device id the server knows for the user; also starts the
     * process as Android would where Robolectric does not (see fresh). Every test goes through here first.
     */
    public static void device(String deviceId) {
        Application app = RuntimeEnvironment.getApplication();
        fresh(app);
        reset();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Set on the phone's TelephonyManager, not on ApiService.deviceid, which reset has just
        // emptied.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(deviceId);
    }

    /**
     * Creates the manifest's content providers (e.g. Picasso's), and lifts ButterKnife's click guard, which the next
     * main-looper turn lifts in the app but which stays down when a test ends right after a click.
     */
    private static void fresh(Application app) {
        try {
            // The field is static, which is why setBoolean takes null as its target.
            Field guard = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            guard.setAccessible(true);
            guard.setBoolean(null, true);
            // GET_PROVIDERS lists the providers the manifest declares; each one is built and given
            // its ProviderInfo, once per test, just as device is called once per test.
            for (ProviderInfo p : app.getPackageManager().getPackageInfo(app.getPackageName(),
                    PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers) {
                Robolectric.buildContentProvider(Class.forName(p.name).asSubclass(ContentProvider.class)).create(p);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * What a new process has and the JVM keeps between tests: the app's statics (device id, patrol state, a new default
     * EventBus, whose main-thread poster stays "busy" when a test ended with an event queued, no location service counted
     * as running), no service left from an earlier test, network and GPS on, and the server's patrols, events and
     * reminders as seeded.
     */
    private static void reset() {
        // Services left running by an earlier test are destroyed before the map is emptied, so
        // their onDestroy runs.
        for (ServiceController<? extends Service> c : SERVICES.values()) {
            c.destroy();
        }
        SERVICES.clear();
        ApiService.deviceid = "";
        Const.taskStatus = "";
        Const.rvReachCode = "";
        Const.IsRecordTrack = false;
        Const.HasOpenScrAct = false;
        Const.IsProSpect = false;
        Const.inspTrackList.clear();
        try {
            Field f = EventBus.class.getDeclaredField("defaultInstance");
            f.setAccessible(true);
            f.set(null, null);
            // RUNNING is a static set read as Set<?>; clear needs no element type.
            f = LocationService.class.getDeclaredField("RUNNING");
            f.setAccessible(true);
            ((Set<?>) f.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Captured only the first time, before any test has called net(false). Later resets reuse
        // it, so a test that ended offline does not leave the next one without a network.
        network = network == null ? cm.getActiveNetworkInfo() : network;
        net(true);
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Locks the list the same way rows() does. A task is kept only if its status is "2" and
        // its id is not all digits: status "2" with id "t1" stays, while id "17" or status "1"
        // goes.
        synchronized (server().rows("tasks")) {
            server().rows("tasks").removeIf(t -> !"2".equals(t.getString("status")) || t.getString("id").matches("\\d+"));
        }
        synchronized (server().rows("events")) {
            // Events whose id is all digits are removed, whatever their status.
            server().rows("events").removeIf(e -> e.getString("id").matches("\\d+"));
        }
        server().rows("xhReminds").clear();
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the app as Android does: its launcher activity. */
    public static Activity start() {
        // The launcher intent names the activity class; setup() takes that activity through create
        // to resume and makes it visible.
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        try {
            return Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** From the app's start to the login screen, where the user types and taps 登录. */
    public static LoginActivity signIn(String account, String password) {
        start();
        // Waits up to 10 s for the launcher to ask for the login screen.
        LoginActivity login = next(LoginActivity.class).get();
        settle(1200); // the screen fills in its saved accounts after a second
        // Text is set directly, with no key events, before the tap reads it.
        type(login, R.id.autoTxt_account, account);
        type(login, R.id.et_password, password);
        click(login, R.id.btn_login);
        return login;
    }

    /**
     * On the user's phone, logs in from the app's start to the home screen, the user's stored fields changed for the
     * login by the given name/value pairs (put back once in).
     */
    public static MainActivity login(String account, String password, String device, String... fields) {
        device(device);
        // This is the live server row, so the edits below change what the server answers at login;
        // the account must have a users row.
        JSONObject user = row("users", "loginname", account);
        // An ordered copy taken before any change, so the old values can be restored afterwards.
        JSONObject was = new JSONObject(true).fluentPutAll(user);
        // fields are name/value pairs, so ("x", "1") sets one field; an odd count makes fields[i +
        // 1] throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < fields.length; i += 2) {
            user.put(fields[i], fields[i + 1]);
        }
        try {
            signIn(account, password);
            return next(MainActivity.class).get();
        } finally {
            // Runs even when login fails; a field the row lacked before comes back mapped to null
            // rather than removed.
            for (int i = 0; i < fields.length; i += 2) {
                user.put(fields[i], was.get(fields[i]));
            }
        }
    }

    /** The server's rows of a kind whose fields hold the given values (name, value, ...). */
    public static List<JSONObject> rows(String kind, String... pairs) {
        // pairs are name/value; with none given, every row matches. The rows returned are the
        // server's own objects in a new list, so edits to them change the server.
        List<JSONObject> out = new ArrayList<>();
        synchronized (server().rows(kind)) {
            for (JSONObject r : server().rows(kind)) {
                boolean all = true;
                for (int i = 0; i < pairs.length; i += 2) {
                    // equals is called on the wanted value, so a row missing the field (null)
                    // never matches and throws nothing.
                    all &= pairs[i + 1].equals(r.getString(pairs[i]));
                }
                if (all) {
                    out.add(r);
                }
            }
        }
        return out;
    }

    /** The first such row, or null. */
    public static JSONObject row(String kind, String... pairs) {
        List<JSONObject> found = rows(kind, pairs);
        return found.isEmpty() ? null : found.get(0);
    }

    /** A tap as a user's (ButterKnife ignores a second tap in the same frame): the main looper runs on a little. */
    public static void click(View v) {
        // One 200 ms settle lets the click's work and ButterKnife's re-enable run before the next
        // tap.
        v.performClick();
        settle(200);
    }

    public static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** Taps the view and opens the screen of that class it asks for. */
    public static <T extends Activity> T open(Activity from, int id, Class<T> cls) {
        click(from, id);
        return next(cls).get();
    }

    /** Waits until the app asks for an activity of class cls and starts it as Android would. */
    public static <T extends Activity> ActivityController<T> next(Class<T> cls) {
        // Fails the test, naming the class, when no such start is asked for within 10 s.
        ActivityController<T> screen = controller(cls);
        assertNotNull(cls.getSimpleName(), screen);
        return screen;
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Checks only the view's own visibility, not that of its parents.
     */
    public static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Clicks the first view under root whose text is the given one; false if there is none. */
    public static boolean click(View root, String text) {
        // Searches depth first, parent before children, and matches the whole text exactly; hidden
        // views count too. Unlike click(View), it does not settle, so callers must run the looper
        // themselves.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
            return true;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (click(((ViewGroup) root).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Clicks the button of that text on the dialog on screen that shows it. */
    public static boolean dialogClick(String text) {
        Dialog d = showing(text);
        // Returns false when no showing dialog has a view with exactly that text.
        return d != null && click(d.getWindow().getDecorView(), text);
    }

    /** Waits for a dialog on screen whose texts, joined, hold the given text and returns it. */
    public static Dialog dialogWith(String text) {
        Dialog[] found = new Dialog[1];
        // Joins the texts with newlines and tests contains, so part of a message matches; showing
        // and dialog, by contrast, need one view's exact text. The array lets the lambda hand the
        // dialog back.
        waitFor(() -> (found[0] = find(d -> String.join("\n", texts(d.getWindow().getDecorView())).contains(text))) != null);
        assertNotNull("dialog " + text, found[0]);
        return found[0];
    }

    /** The message of the app's own (DialogUtil) dialog the screen (any, if null) shows, once it shows; "" if none. */
    public static String message(Activity owner) {
        // The wait's result is ignored: after 10 s with no dialog, messageNow returns "".
        waitFor(() -> appDialog(owner) != null);
        return messageNow(owner);
    }

    /** The message of the app's own dialog the screen (any, if null) shows now; "" if none. */
    public static String messageNow(Activity owner) {
        Dialog d = appDialog(owner);
        // The app's own dialog is recognized by its dialog_msg view.
        return d == null ? "" : ((TextView) d.findViewById(R.id.dialog_msg)).getText().toString();
    }

    /** Taps the right ("确定") or left button of the app's dialog the screen (any, if null) showed last. */
    public static void button(Activity owner, boolean right) {
        // A dialog must be showing; the 400 ms settle lets the button's action finish.
        appDialog(owner).findViewById(right ? R.id.dialog_right : R.id.dialog_left).performClick();
        settle(400);
    }

    private static Dialog appDialog(Activity owner) {
        // A dialog counts as the app's own when it has a dialog_msg view; when an owner is given,
        // it must also belong to that activity.
        return find(d -> d.findViewById(R.id.dialog_msg) != null && (owner == null || owner(d) == owner));
    }

    private static Context owner(Dialog d) {
        Context c = d.getContext();
        // Unwraps ContextWrappers until an Activity appears; if none does, the innermost base
        // context is returned, which never equals an owner activity.
        while (!(c instanceof Activity) && c instanceof ContextWrapper) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c;
    }

    /** The showing dialog shown last that passes the test, or null. */
    private static Dialog find(Predicate<Dialog> test) {
        // Shown dialogs are kept in showing order, so walking back from the end finds the newest
        // first, and isShowing skips any dismissed since.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && test.test(shown.get(i))) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** Creates the services the app started and destroys those it stopped or that stopped, as Android does. */
    public static void runServices() {
        // Stops are handled before starts, so a service stopped and started again in one round
        // gets a new instance; a stopped class with no controller is ignored.
        for (Intent i; (i = shadowOf(app()).getNextStoppedService()) != null; ) {
            ServiceController<? extends Service> c = SERVICES.remove(serviceClass(i));
            if (c != null) {
                c.destroy();
            }
        }
        for (Intent i; (i = shadowOf(app()).getNextStartedService()) != null; ) {
            String cls = serviceClass(i);
            ServiceController<? extends Service> c = SERVICES.get(cls);
            if (c == null) {
                try {
                    c = Robolectric.buildService(Class.forName(cls).asSubclass(Service.class), i).create();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                SERVICES.put(cls, c);
            }
            // Each start goes to onStartCommand with flags 0 and startId 1, no matter how many
            // earlier starts there were.
            c.withIntent(i).startCommand(0, 1);
        }
        // Last, services that called stopSelf are destroyed and dropped from the map.
        SERVICES.entrySet().removeIf(e -> {
            boolean stopped = shadowOf(e.getValue().get()).isStoppedBySelf();
            if (stopped) {
                e.getValue().destroy();
            }
            return stopped;
        });
    }

    private static String serviceClass(Intent i) {
        // An explicit intent names its class; an implicit one is resolved through the package
        // manager.
        return i.getComponent() != null ? i.getComponent().getClassName()
                : app().getPackageManager().resolveService(i, 0).serviceInfo.name;
    }

    public static void net(boolean up) {
        // A null active network makes the connection look down; passing up restores the saved one.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(up ? network : null);
    }

    /** A GPS fix (good signal, walking pace) at the point, with its address if one is given, to the running services. */
    public static void gps(double lng, double lat, String addr, String adcode) {
        // With addr null, the geocoder keeps whatever result it was given earlier.
        if (addr != null) {
            shadowOf(AMapLocationClient.getGeocoder(app())).setFromLocation(place(lng, lat, addr, adcode));
        }
        // Runs the services first, so the location service exists and is listening before the
        // location is sent.
        runServices();
        settle(2200); // the app asks for a fix every 2 s
        Location loc = new Location(LocationManager.GPS_PROVIDER);
        loc.setLongitude(lng);
        loc.setLatitude(lat);
        loc.setAccuracy(5);
        loc.setSpeed(1.2f);
        Bundle sats = new Bundle();
        sats.putInt("satellites", 8);
        loc.setExtras(sats);
        // Wall time and elapsed realtime are both set to now, so the location carries current
        // times in both clocks.
        loc.setTime(System.currentTimeMillis());
        loc.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(loc);
        // A second wait lets the services handle the location and post their results.
        settle(2200);
    }

    /** What a geocoder finds at the point: the address, with its region code as the "adcode" extra. */
    public static List<Address> place(double lng, double lat, String addr, String adcode) {
        // Locality is fixed to 青岛市; the region code is carried in the extras under "adcode".
        Address a = new Address(Locale.CHINA);
        a.setAddressLine(0, addr);
        a.setLocality("青岛市");
        a.setLatitude(lat);
        a.setLongitude(lng);
        Bundle extras = new Bundle();
        extras.putString("adcode", adcode);
        a.setExtras(extras);
        return Collections.singletonList(a);
    }

    /** The picture picker the screen opened, taken off the started screens (the stand-in itself is not run). */
    public static Intent picker(Activity screen) {
        // When the head of the plain started queue is the same intent (by filterEquals, which
        // ignores extras), it is dropped there too, so later waits do not open the picker.
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        Intent started = shadowOf(screen).peekNextStartedActivity();
        if (started != null && started.filterEquals(asked)) {
            shadowOf(screen).getNextStartedActivity();
        }
        return asked;
    }

    /** Answers the picker the screen opened with new files of those names (a small PNG, padded to the given size). */
    public static void pick(Activity screen, int bytes, String... names) {
        Intent asked = picker(screen);
        ArrayList<LocalMedia> media = new ArrayList<>();
        for (String name : names) {
            // Written to the external cache dir, replacing any file of the same name.
            File f = new File(app().getExternalCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(f)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
                // Pads with zero bytes up to the requested size: a 100-byte PNG with bytes set to
                // 1024 gets 924 added, while a PNG already larger gets none.
                out.write(new byte[Math.max(0, bytes - (int) f.length())]);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            media.add(new LocalMedia(f.getPath(), f.getPath(), PictureMimeType.ofImage()));
        }
        // The selection goes back under PictureConfig.EXTRA_RESULT_SELECTION with RESULT_OK, the
        // way the picker would return it.
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, media));
        settle(200);
    }

    /** Runs the main looper, its delayed tasks and the requests' background threads until cond holds (10 s at most). */
    public static boolean waitFor(BooleanSupplier cond) {
        // Real time bounds the wait. Each round advances app time by 200 ms, then sleeps 20 ms so
        // background request threads can progress. The condition is first checked after one round,
        // and false means it never held.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            if (cond.getAsBoolean()) {
                return true;
            }
            sleep(20);
        }
        return false;
    }

    /** Lets pending work (requests, delays) run for the given app time, with real time for the network. */
    public static void settle(int millis) {
        // Steps of 200 ms, rounded up: settle(1200) makes six steps with 180 ms of real sleep,
        // settle(1) makes one step, and settle(0) makes none.
        for (int t = 0; t < millis; t += 200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            sleep(30);
        }
    }

    /** Starts the activity the app asked to open last, as Android would, or null when none was asked for. */
    public static Activity followNext() {
        Intent next = null;
        // Drains every queued start and keeps only the last one; the earlier ones are lost.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            next = i;
        }
        // Also returns null for an implicit intent with no component.
        if (next == null || next.getComponent() == null) {
            return null;
        }
        try {
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits until the app asks to open an activity of the given class, and opens it. */
    public static <T extends Activity> T await(Class<T> cls) {
        Activity[] found = new Activity[1];
        waitFor(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            // Starts of other classes at the head of the queue are discarded, one per round. When
            // the head matches, followNext opens the last queued start, which belongs to another
            // class if more starts came after, and then null is returned.
            if (i != null && i.getComponent() != null && !i.getComponent().getClassName().equals(cls.getName())) {
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return false;
            }
            return i != null && (found[0] = followNext()) != null;
        });
        return cls.isInstance(found[0]) ? cls.cast(found[0]) : null;
    }

    /** Waits until the app asks to open an activity of the given class and opens it, giving its controller (to leave
     * and come back to it), or null when none is asked for. */
    public static <T extends Activity> ActivityController<T> controller(Class<T> cls) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // Each round takes at most one start off the queue, and non-matching ones are lost;
            // the first match ends the wait and leaves any later starts queued.
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                found[0] = i;
            }
            return found[0] != null;
        });
        // Built with the app's own intent, so its extras reach the screen.
        return found[0] == null ? null : Robolectric.buildActivity(cls, found[0]).setup();
    }

    /** The texts a user sees on the activity's screen. */
    public static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** The texts a user sees in a view (e.g. a dialog's window). */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    /** Waits until a dialog showing the given text is on screen and returns it (null if none comes). */
    public static Dialog dialog(String text) {
        Dialog[] found = new Dialog[1];
        waitFor(() -> (found[0] = showing(text)) != null);
        return found[0];
    }

    /** The dialog on screen that shows the given text (any dialog if text is null), or null. */
    public static Dialog showing(String text) {
        return find(d -> text == null || texts(d.getWindow().getDecorView()).contains(text));
    }

    private static void collect(View v, List<String> out) {
        // A hidden or gone view is skipped along with all its children, and empty texts are left
        // out.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag and returns early; the callers' loops keep going.
            Thread.currentThread().interrupt();
        }
    }
}
