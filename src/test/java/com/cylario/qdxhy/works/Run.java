/*
 * Most helpers poll with waitFor until a list or dialog is ready, tap a row, and then call settle
 * so the app's handlers run before the caller goes on. Rows are found either in the newest list
 * dialog that is still showing, or by forcing a ListView into a very tall layout so every row
 * exists as a child view. Two helpers reach private fields by reflection. One writes sound bytes
 * into a screen's recording files, and the other swaps the stub server's handler for an endpoint.
 */
package com.cylario.qdxhy.works;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cylario.qdxhy.R;
import com.cylario.qdxhy.home.activity.MainActivity;

import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import stubserver.StubServer;

import static com.cylario.qdxhy.AppDriver.*;
import static org.robolectric.Shadows.shadowOf;

/** The lists and list dialogs of the clean-up, transport, public-sign and survey screens, as a user works them. */
final class Run {

    private Run() {
    }

    /** The clean-up user u3 (qsluser "50": the home screen shows the clean-up rows). */
    static MainActivity cleanUpUser() {
        return login("qingwei", "Qingwei2024", "860000000000003");
    }

    /** The microphone's sound in the files the screen recorded to (Robolectric's recorder writes none). */
    @SuppressWarnings("unchecked")
    static void recorded(Activity screen) {
        try {
            // audioPaths is looked up among the fields declared on the activity's own class, so a
            // field inherited from a superclass is not found.
            java.lang.reflect.Field f = screen.getClass().getDeclaredField("audioPaths");
            f.setAccessible(true);
            for (String path : (List<String>) f.get(screen)) {
                try (FileOutputStream out = new FileOutputStream(path)) {
                    // Each file is overwritten with 3000 bytes, so it is no longer empty.
                    out.write(new byte[3000]);
                }
            }
        } catch (ReflectiveOperationException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Chooses the item with the given text in the list dialog shown last. */
    static void choose(String text) {
        waitFor(() -> list() != null);
        item(list(), text);
    }

    /** Taps the row whose text (or item) contains the given text, once the list shows it. */
    static void item(ListView list, String text) {
        // An item matches if the string form of its item contains the text, and the first match
        // from the top is tapped.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (String.valueOf(list.getAdapter().getItem(i)).contains(text)) {
                // A null view is passed, so only the position and id reach the list's item-click
                // listener.
                list.performItemClick(null, i, i);
                settle(200);
                return;
            }
        }
        // The row count shows whether the list was empty or only lacked the text.
        throw new AssertionError("no item " + text + " in " + list.getAdapter().getCount() + " rows");
    }

    /** The list of the list dialog shown last that still shows, or null. */
    private static ListView list() {
        // Walks the shown dialogs from newest to oldest and takes the first one still showing that
        // is a framework or support AlertDialog with a list; other dialog types are passed over.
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

    /** The list of the tab showing the given fragment class. */
    static ListView tab(android.support.v4.app.FragmentActivity a, Class<?> fragment) {
        return (ListView) tabView(a, fragment).findViewById(R.id.listview);
    }

    static View tabView(android.support.v4.app.FragmentActivity a, Class<?> fragment) {
        // Waits until a fragment of the class is attached, then returns the first one's view; if
        // none ever attaches, get() throws NoSuchElementException.
        waitFor(() -> a.getSupportFragmentManager().getFragments().stream().anyMatch(fragment::isInstance));
        return a.getSupportFragmentManager().getFragments().stream().filter(fragment::isInstance).findFirst().get().getView();
    }

    /** Taps the view (id) in the shown row whose texts include text, once the list shows it. */
    static void row(ListView list, String text, int id) {
        View[] found = new View[1];
        waitFor(() -> {
            // Each poll goes back to the top and lays out the whole list again, so rows loaded
            // since the last poll become children that can be searched.
            list.setSelection(0);
            layoutAll(list);
            for (int i = 0; i < list.getChildCount() && found[0] == null; i++) {
                // contains works on the row's collection of texts, so one of them must equal the
                // text exactly; the first such row wins.
                found[0] = texts(list.getChildAt(i)).contains(text) ? list.getChildAt(i).findViewById(id) : null;
            }
            return found[0] != null;
        });
        // waitFor's result is not checked, so a missing row is reported here.
        if (found[0] == null) {
            throw new AssertionError("no row " + text);
        }
        found[0].performClick();
        settle(200);
    }

    /** Rows shown (without the footer) once the list has settled on the given count; -1 if it does not. */
    static int rows(ListView list, int expected) {
        // Footers are subtracted, so ten rows plus a loading footer count as ten; -1 is returned
        // only when there is no adapter.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getFooterViewsCount() == expected);
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    /** Scrolls the list to its end and lets it rest there, as a user's fling does. */
    static void scrollToEnd(ListView list) {
        // The tall layout puts the last row on screen, so the idle state that follows reads as the
        // list resting at its end.
        layoutAll(list);
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        settle(200);
    }

    /** Lays the list out tall enough to show every row. */
    private static void layoutAll(ListView list) {
        // An exact 720 by 60000 pixel size gives every row a place, so all of them become child
        // views.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 60000);
    }

    /** Types the text in the field and presses Enter. */
    static void search(View field, String text) {
        ((TextView) field).setText(text);
        // Only the key-down event is sent, so a listener that acts on key-up would not see it.
        field.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER));
        settle(200);
    }

    /** Hands the result a finished screen set back to the screen that opened it, as Android does. */
    static void back(Activity child, Activity parent) {
        // The child's starting intent, result code and result data go to the parent's
        // onActivityResult through its shadow; settle lets the parent act on them before the
        // caller checks.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        settle(400);
    }

    /** Puts a handler in place of the server's for an endpoint (null: the server fails it); returns the old. */
    @SuppressWarnings("unchecked")
    static StubServer.Handler route(String endpoint, StubServer.Handler h) {
        try {
            // routes is the stub server's private endpoint map; Map.put returns the previous
            // handler, or null if there was none, so callers can put it back.
            java.lang.reflect.Field f = StubServer.class.getDeclaredField("routes");
            f.setAccessible(true);
            return ((java.util.Map<String, StubServer.Handler>) f.get(server())).put(endpoint,
                    h != null ? h : r -> {
                        throw new IOException("server down");
                    });
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
