// Stand-in for the Mob SMSSDK (SMS verification codes). No SMS goes out: the stand-in makes a
// random 4-digit code per phone, keeps it, checks submitted codes against it and reports to the
// registered EventHandlers on the main thread. The code can be read only through lastCode.
package cn.smssdk;

import android.os.Handler;
import android.os.Looper;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SMSSDK {
    public static final int RESULT_ERROR = 0;
    public static final int RESULT_COMPLETE = -1;
    public static final int EVENT_GET_SUPPORTED_COUNTRIES = 1;
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

    private static final List<EventHandler> handlers = new ArrayList<>();
    private static final Map<String, String> codes = new HashMap<>();
    private static final SecureRandom random = new SecureRandom();
    private static final Handler main = new Handler(Looper.getMainLooper());

    public static synchronized void registerEventHandler(EventHandler handler) {
        handlers.add(handler);
    }

    public static synchronized void unregisterAllEventHandler() {
        handlers.clear();
    }

    /** "Sends" a new code to phone, unless the OnSendMessageHandler cancels it. */
    public static void getVerificationCode(String country, String phone, OnSendMessageHandler onSend) {
        if (onSend != null && onSend.onSendMessage(country, phone)) return;
        if (phone == null || !phone.matches("\\d{5,20}")) {
            report(EVENT_GET_VERIFICATION_CODE, RESULT_ERROR, error(603, "请填写正确的手机号码"));
            return;
        }
        synchronized (SMSSDK.class) {
            codes.put(key(country, phone), String.format("%04d", random.nextInt(10000)));
        }
        report(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, phone);
    }

    /** Checks code against the last one sent to phone; a passed code is used up. */
    public static void submitVerificationCode(String country, String phone, String code) {
        boolean ok;
        synchronized (SMSSDK.class) {
            ok = code != null && code.equals(codes.get(key(country, phone)));
            if (ok) codes.remove(key(country, phone));
        }
        if (ok) report(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, phone);
        else report(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, error(468, "验证码错误"));
    }

    /** Stand-in's own, for tests and tries: the code last "sent" to phone (+86), or null. */
    public static synchronized String lastCode(String phone) {
        return codes.get(key("+86", phone));
    }

    private static String key(String country, String phone) {
        return (country == null ? "" : country.replace("+", "")) + ":" + phone;
    }

    private static Throwable error(int status, String detail) {
        return new Throwable("{\"status\":" + status + ",\"detail\":\"" + detail + "\"}");
    }

    /** Like the SDK's reply after its network round trip: reaches the handlers registered by then. */
    private static void report(int event, int result, Object data) {
        // The report is posted to the main thread, while the real SDK calls afterEvent on a worker
        // thread, so UI work done directly inside a handler runs here but needs its own switch to
        // the main thread with the SDK.
        main.post(() -> {
            final List<EventHandler> targets;
            synchronized (SMSSDK.class) {
                targets = new ArrayList<>(handlers);
            }
            for (EventHandler h : targets) h.afterEvent(event, result, data);
        });
    }
}
