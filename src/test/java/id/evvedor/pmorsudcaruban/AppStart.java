/*
 * Keeps the open screens as a stack of Robolectric controllers whose top is the current activity.
 * After opening a screen or playing a step it calls settle, which idles the main looper while
 * following activities the app starts or finishes, then prints the result. Steps find their view
 * first in a showing dialog, then on the current screen, by id entry name or by a TextView's text
 * ignoring case.
 */
package id.evvedor.pmorsudcaruban;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start here, not a test (surefire runs it only when named): the manifest's launcher
 * activity under Robolectric, against the server that -Dpmo.url_api names. It prints every screen
 * it reaches with the texts on it, then plays -Dsteps="type ID TEXT; click ID; ..." in order,
 * where ID is a view's id name or a button's text. See README.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /**
     * Top is the visible activity; those below were paused and stopped when covered.
     */
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    /**
     * How many toasts have already been printed, so settle prints only newer ones.
     */
    private int toasts;

    @Test
    public void run() throws Exception {
        if (System.getProperty("pmo.url_api") == null) {
            throw new IllegalStateException("-Dpmo.url_api=http://127.0.0.1:PORT/pmo/ names the server to run against");
        }
        Context app = RuntimeEnvironment.getApplication();
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        for (String step : System.getProperty("steps", "").split(";")) {
            // At most three parts, so typed text may hold spaces: "type etEmail a b" sets "a b".
            String[] w = step.trim().split(" ", 3);
            // An empty step, such as the one after a trailing ';' or when no steps are set, is
            // skipped.
            if (w[0].isEmpty()) {
                continue;
            }
            System.out.println("> " + step.trim());
            View v = find(w[1]);
            if (v == null) {
                throw new IllegalArgumentException("no view " + w[1] + " on this screen");
            } else if (w[0].equals("type")) {
                ((TextView) v).setText(w.length > 2 ? w[2] : "");
            } else {
                // Any verb other than "type" clicks.
                v.performClick();
            }
            settle();
        }
    }

    private Activity current() {
        return screens.peek().get();
    }

    /**
     * Covers the previous top before the new activity goes through create, start and resume via
     * setup().
     */
    private void open(Intent intent) throws Exception {
        if (!screens.isEmpty()) {
            screens.peek().pause().stop();
        }
        // Only intents with a component reach here; settle prints the others instead of opening
        // them.
        Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        screens.push(Robolectric.buildActivity(c, intent).setup());
        settle();
    }

    /** Lets the app run for a while, following the screens that it opens and closes, then prints the screen. */
    private void settle() throws Exception {
        // At most 30 rounds of idling with a 50 ms sleep, about 1.5 seconds for server replies to
        // arrive.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(current()).getNextStartedActivity();
            // An intent without a component cannot be loaded by class name, so only its data
            // string is printed.
            if (next != null && next.getComponent() == null) {
                System.out.println("(opens " + next.getDataString() + ")");
            } else if (next != null) {
                open(next);
                // open() has already settled and printed the new screen, so this call returns
                // without printing.
                return;
            } else if (current().isFinishing() && screens.size() > 1) {
                // The last remaining screen is never popped, even when it is finishing.
                screens.pop().pause().stop().destroy();
                // The screen below comes back through restart and resume.
                screens.peek().restart().resume();
            }
            Thread.sleep(50);
        }
        System.out.println("== " + current().getClass().getSimpleName());
        print(current().getWindow().getDecorView(), "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  dialog:");
            print(dialog.getWindow().getDecorView(), "    ");
        }
        for (; toasts < ShadowToast.shownToastCount(); toasts++) {
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private void print(View v, String indent) {
        // A hidden view is skipped together with all its children.
        if (!v.isShown()) {
            return;
        }
        // WebView is checked before ViewGroup because it is one; its URL is printed and its
        // children are not walked.
        if (v instanceof WebView) {
            System.out.println(indent + name(v) + " -> " + shadowOf((WebView) v).getLastLoadedUrl());
        } else if (v instanceof TextView) {
            TextView t = (TextView) v;
            // An empty field prints its hint in brackets after the colon.
            System.out.println(indent + name(v) + ": " + t.getText() + (t.getText().length() == 0 && t.getHint() != null ? "[" + t.getHint() + "]" : ""));
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i), indent);
            }
        }
    }

    private static String name(View v) {
        return v.getId() == View.NO_ID ? v.getClass().getSimpleName() : v.getResources().getResourceEntryName(v.getId());
    }

    private View find(String key) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A showing dialog is searched first, so its button wins over a screen view with the same
        // text.
        View found = dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), key) : null;
        return found != null ? found : find(current().getWindow().getDecorView(), key);
    }

    private static View find(View v, String key) {
        // Pre-order and depth first: the first shown view whose id name matches exactly, or whose
        // text matches ignoring case, is returned, so "ya" finds a button labelled YA.
        if (v.isShown() && (key.equals(name(v)) || v instanceof TextView && key.equalsIgnoreCase(((TextView) v).getText().toString()))) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), key);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
