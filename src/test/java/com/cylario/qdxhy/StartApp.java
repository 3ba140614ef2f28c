/*
 * Drives the app from a cold start to whatever screen it settles on and records that screen for a
 * person to look at. start() brings up the server and sets the device id, then hands the first
 * activity to follow(), which swaps in each newly opened screen until the app goes quiet. It can
 * log in with credentials from a system property and follow the app again. show() prints the
 * texts, and start() renders the window plus any open dialog into a PNG.
 */
package com.cylario.qdxhy;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static com.cylario.qdxhy.AppDriver.*;

/**
 * The start: starts the stand-in server, points the app at it and starts the app as Android would (the manifest's
 * application, then its launcher activity, with the permissions granted), follows the screens it opens, then prints the
 * screen reached with its texts and saves a screenshot to target/start.png. Not part of the test run; asserts nothing.
 * Run: mvn -q test -Dtest=StartApp [-Dqdxhy.login=ACCOUNT:PASSWORD]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        server();
        device(System.getProperty("qdxhy.device", "860000000000001"));
        Activity screen = follow(AppDriver.start());
        String login = System.getProperty("qdxhy.login", "");
        // The login step runs only when the property holds a colon and the followed screen is the
        // login screen. The text is split at the first colon, so "a:b:c" gives the account "a" and
        // the password "b:c".
        if (login.contains(":") && screen instanceof com.cylario.qdxhy.login.activity.LoginActivity) {
            show(screen);
            ((android.widget.TextView) screen.findViewById(R.id.autoTxt_account)).setText(login.substring(0, login.indexOf(':')));
            ((android.widget.TextView) screen.findViewById(R.id.et_password)).setText(login.substring(login.indexOf(':') + 1));
            screen.findViewById(R.id.btn_login).performClick();
            // Logging in opens new screens, so the app is followed again, starting from the login
            // screen.
            screen = follow(screen);
        }
        show(screen);
        View root = screen.getWindow().getDecorView();
        // The bitmap is sized from the laid-out decor view; a zero width or height would make
        // createBitmap throw.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        root.draw(canvas);
        Dialog dialog = showing(null);
        if (dialog != null) {
            View box = dialog.getWindow().getDecorView();
            // A dialog has its own window, so it is drawn separately: the screen is first dimmed
            // with translucent black, then the dialog is centred. For example, a 600-pixel-wide
            // box on a 720-pixel screen is shifted right by 60.
            canvas.drawColor(0x99000000);
            canvas.translate((root.getWidth() - box.getWidth()) / 2f, (root.getHeight() - box.getHeight()) / 2f);
            box.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/start.png");
    }

    /** Lets the app run, opening each screen it asks for, until it has opened none for a few seconds. */
    private static Activity follow(Activity screen) {
        // quiet counts rounds in a row with no new screen, and any new screen resets it to zero.
        // The loop therefore ends only after ten quiet settle(1000) rounds in a row.
        for (int quiet = 0; quiet < 10; ) {
            settle(1000);
            Activity next = followNext();
            if (next != null) {
                screen = next;
                quiet = 0;
            } else {
                quiet++;
            }
        }
        return screen;
    }

    private static void show(Activity screen) {
        System.out.println("screen: " + screen.getClass().getSimpleName());
        for (String text : texts(screen)) {
            System.out.println("  " + text);
        }
        Dialog dialog = showing(null);
        if (dialog != null) {
            System.out.println("dialog:");
            for (String text : texts(dialog.getWindow().getDecorView())) {
                System.out.println("  " + text);
            }
        }
    }
}
