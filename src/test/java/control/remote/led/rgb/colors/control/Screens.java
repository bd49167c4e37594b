package control.remote.led.rgb.colors.control;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

/** Test helper: taps views and opens the screen an activity started, as the host would. */
final class Screens {
    private Screens() {
    }

    /** Runs the main looper for the given time, a frame at a time, so view animations keep to the clock. */
    static void idle(long millis) {
        long frame = ShadowChoreographer.getFrameDelay().toMillis();
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(frame, millis)));
            millis -= frame;
        } while (millis > 0);
    }

    static void tap(Activity activity, int viewId) {
        View view = activity.findViewById(viewId);
        view.performClick();
        // past the next frame, which lifts the barrier a layout pass puts on the queue
        idle(20);
    }

    /** The intent the activity started last, checked to open the given screen. */
    static Intent started(Activity from, Class<? extends Activity> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the screen that from started, which must be the given one. */
    static <T extends Activity> T open(Activity from, Class<T> screen) {
        return Robolectric.buildActivity(screen, started(from, screen)).setup().get();
    }

    static DialogFragment menu(MainActivity remote) {
        return (DialogFragment) remote.getSupportFragmentManager().findFragmentByTag("ContextMenuDialogFragment");
    }

    /** Taps the given row of the remote's context menu, opened with btnoptions. */
    static void tapRow(MainActivity remote, int row) {
        tap(remote, R.id.btnoptions);
        ((ViewGroup) menu(remote).getView()).getChildAt(row).performClick();
        idle(20);
    }

    /** Leaves the given web page as the only VIEW intent something handles, and makes unhandled ones throw. */
    static void onlyBrowserHandles(Uri page) {
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, page), browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    /** MainActivity as the app opens it: main menu, Start. */
    static MainActivity remote() {
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        tap(menu, R.id.btnmainmenustart);
        return open(menu, MainActivity.class);
    }
}
