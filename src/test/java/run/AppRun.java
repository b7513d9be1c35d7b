/*
 * Drives the real app by hand in Robolectric instead of asserting anything. It starts the
 * replacement server and opens an activity, chosen by open() from the run.open property. It then
 * settles the looper and workers and prints the visible screen. For each text in run.click, it
 * searches the activity's window and then any showing dialog, climbs to a parent that takes
 * clicks, taps it and settles again. If the tap started an activity, it follows that activity
 * before printing. The server is stopped in finally, whether a step fails or the click list ends
 * early.
 */
package run;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.app.jijia.LookWorldShortVideo.PrivacyPolicyHelper;
import com.smart.app.jijia.LookWorldShortVideo.activity.MainActivity;
import com.smart.app.jijia.market.video.MyApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.ReplacementServer;

/**
 * The start (README): runs the replacement server, lets Robolectric create the real Application
 * and the launcher activity (or -Drun.open=DEEPLINK|ACTIVITY_CLASS), taps the views whose text is
 * in -Drun.click (comma separated, in order), and prints what the screen shows after each step;
 * -Drun.agreed=true starts as after an earlier launch whose privacy dialog was accepted.
 * Not a test: surefire runs it only when asked by name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xxhdpi")
public class AppRun {

    @Test
    public void run() throws Exception {
        ReplacementServer.start(ReplacementServer.DEFAULT_PORT);
        try {
            ShadowEnvironment.addExternalDir("sdcard");
            // Boolean.getBoolean is true only if the property reads "true", in any case; an absent
            // property counts as false.
            if (Boolean.getBoolean("run.agreed")) { // as after an earlier start whose privacy dialog was accepted
                PrivacyPolicyHelper.setUserAuthorized();
                MyApplication.getInstance().initCore();
            }
            // setup() takes the activity through create, start and resume before the first settle
            // and print.
            Activity activity = open(System.getProperty("run.open", "")).setup().get();
            settle();
            print(activity, "started");
            String clicks = System.getProperty("run.click", "");
            // With no run.click, "".split gives one empty string, which is skipped; entries are
            // trimmed, so "推荐, 视频" finds both texts.
            for (String text : clicks.split(",")) {
                if (text.isEmpty()) {
                    continue;
                }
                View target = null;
                for (View root : roots(activity)) {
                    // The first root with a match wins, so the activity's window comes before any
                    // dialog; later roots are still searched, but their result is dropped.
                    target = target != null ? target : findText(root, text.trim());
                }
                if (target == null) {
                    System.out.println("== no visible view with text \"" + text.trim() + "\"");
                    // Stops the click list at the first text not found, so the texts after it are
                    // never tried.
                    break;
                }
                clickable(target).performClick();
                settle();
                // Later texts are looked up in whatever activity this tap started, not the one
                // before it.
                activity = startNext(activity);
                print(activity, "after tapping \"" + text.trim() + "\"");
            }
        } finally {
            ReplacementServer.stop();
        }
    }

    private static ActivityController<? extends Activity> open(String open) throws Exception {
        if (open.isEmpty()) {
            return Robolectric.buildActivity(MainActivity.class);
        }
        // Anything with "://" counts as a deep link and goes to MainActivity as an ACTION_VIEW
        // intent.
        if (open.contains("://")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(open));
            return Robolectric.buildActivity(MainActivity.class, intent);
        }
        String[] classAndQuery = open.split("\\?", 2);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(classAndQuery[0]);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        if (classAndQuery.length > 1) {
            intent.setData(Uri.parse("app://open?" + classAndQuery[1]));
        }
        return Robolectric.buildActivity(cls, intent);
    }

    /** The activity the last tap started, created and resumed as Android would (or the same one). */
    private static Activity startNext(Activity from) throws Exception {
        // Robolectric takes this intent off the queue, so each started activity is followed only
        // once.
        Intent intent = org.robolectric.Shadows.shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            return from;
        }
        // An intent with no component, such as one left for the system to resolve, is only
        // printed, and the current activity stays.
        if (intent.getComponent() == null) {
            System.out.println("== started " + intent);
            return from;
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity next = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return next;
    }

    /** Lets the main looper and the workers talking to the server run for a while. */
    private static void settle() throws InterruptedException {
        // 40 rounds of idling 100 ms and sleeping 50 ms give 4 s of main-looper time and at least
        // 2 s of real time, in which the workers can reach the server.
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }

    private static List<View> roots(Activity activity) {
        List<View> roots = new ArrayList<>();
        roots.add(activity.getWindow().getDecorView());
        // Dialogs once shown stay in this list, so only those still showing are added as roots.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                roots.add(dialog.getWindow().getDecorView());
            }
        }
        return roots;
    }

    private static void print(Activity activity, String when) {
        System.out.println("== screen " + when + ": " + activity.getClass().getName());
        for (View root : roots(activity)) {
            print(root, "");
        }
    }

    private static void print(View v, String indent) {
        // Hidden or off-screen views are skipped with their whole subtree, so the pager's other
        // pages are not printed.
        if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(new android.graphics.Rect())) {
            return;
        }
        String id = "";
        // Ids with no resource entry make the lookup throw, and the view then prints its number
        // instead.
        if (v.getId() != View.NO_ID) {
            try {
                id = "#" + v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException e) {
                id = "#" + v.getId();
            }
        }
        String text = v instanceof TextView && ((TextView) v).getText().length() > 0
                ? " \"" + ((TextView) v).getText() + "\"" : "";
        // A view with neither id nor text prints no line, but its children still print, indented
        // one step deeper.
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + v.getClass().getSimpleName() + id + text);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i), indent + "  ");
            }
        }
    }

    private static View findText(View v, String text) {
        // Unlike print, this checks only visibility, so a view outside the screen can still be
        // found and tapped.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view itself, or the nearest parent that takes clicks (a tab's label sits in its tab). */
    private static View clickable(View v) {
        View c = v;
        // The climb stops at the top of the view tree, where the parent is no longer a View; if
        // nothing on the way takes clicks, the view itself is returned and still gets
        // performClick.
        while (c != null && !c.isClickable() && c.getParent() instanceof View) {
            c = (View) c.getParent();
        }
        return c != null && c.isClickable() ? c : v;
    }
}
