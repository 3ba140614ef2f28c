/*
 * Forwards the system screen-on, screen-off and user-present broadcasts to a ScreenStateListener.
 * begin() stores the listener and registers a single receiver on its first call. Later calls only
 * swap the stored listener, which the receiver reads again on every broadcast.
 */
package com.cylario.qdxhy.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Reports screen on/off and unlock to one listener; each begin() replaces the previous one.
 */
public class IScreenListener {
    private final Context context;
    private ScreenStateListener listener;
    private BroadcastReceiver receiver;

    public IScreenListener(Context context) {
        // Keeps the application context rather than the one passed in, so the receiver is
        // registered on the app context and no Activity is held.
        this.context = context.getApplicationContext();
    }

    public void begin(ScreenStateListener listener) {
        this.listener = listener;
        // The receiver is built and registered only on the first begin(). Without this check, a
        // second begin() would register another receiver and every event would arrive twice.
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    // Reads the field at delivery time, so events go to the listener from the
                    // latest begin(); while the field is null, events are dropped.
                    ScreenStateListener l = IScreenListener.this.listener;
                    if (l == null) {
                        return;
                    }
                    String action = intent.getAction();
                    if (Intent.ACTION_SCREEN_ON.equals(action)) {
                        l.onScreenOn();
                    } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                        l.onScreenOff();
                    } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                        l.onUserPresent();
                    }
                }
            };
            // Only these three actions are subscribed, matching the three branches in onReceive.
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_USER_PRESENT);
            context.registerReceiver(receiver, filter);
        }
    }

    public interface ScreenStateListener {
        void onUserPresent();

        void onScreenOn();

        void onScreenOff();
    }
}
