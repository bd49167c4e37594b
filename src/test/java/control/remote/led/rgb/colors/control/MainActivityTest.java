package control.remote.led.rgb.colors.control;

import static control.remote.led.rgb.colors.control.Screens.idle;
import static control.remote.led.rgb.colors.control.Screens.menu;
import static control.remote.led.rgb.colors.control.Screens.onlyBrowserHandles;
import static control.remote.led.rgb.colors.control.Screens.open;
import static control.remote.led.rgb.colors.control.Screens.remote;
import static control.remote.led.rgb.colors.control.Screens.started;
import static control.remote.led.rgb.colors.control.Screens.tap;
import static control.remote.led.rgb.colors.control.Screens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Vibrator;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import control.remote.led.rgb.colors.control.tutorial.TutorialOneActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Checks the remote screen: its beep, vibration and stored press count, the alert that stops
 * presses at five, and the stored remote picture. It also checks the seven-row context menu and
 * what its rows start. State travels through SettingsStore under the keys clickcount and
 * changeremote. Tests seed these before building MainActivity and read them back after taps. The
 * beep resource is registered with the media shadow before each test, and every created player's
 * shadow is collected in players.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final SettingsStore settings = new SettingsStore(app);
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void registerBeep() {
        // MediaInfo(100, 0) gives the beep a 100 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.beep),
                new ShadowMediaPlayer.MediaInfo(100, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    private static int shownRemote(MainActivity remote) {
        // Reads the drawable resource the remote picture was created from, so tests compare
        // resource ids.
        return shadowOf(((ImageView) remote.findViewById(R.id.imageView)).getDrawable()).getCreatedFromResId();
    }

    private int pressRemote(MainActivity remote) {
        tap(remote, R.id.buttonremotecontrol);
        // The count is read after the tap, so it reflects what that press stored.
        return settings.getInt("clickcount");
    }

    @Test
    public void remoteButtonBeepsVibratesCountsAndThenAlerts() {
        MainActivity remote = remote();
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        // Presses 1 to 5 each store the new count, start the first player and vibrate for 50 ms.
        // idle(200) spaces the presses beyond the 100 ms beep.
        for (int press = 1; press <= 5; press++) {
            assertEquals(press, pressRemote(remote));
            assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
            assertTrue(shadowOf(vibrator).isVibrating());
            assertEquals(50, shadowOf(vibrator).getMilliseconds());
            idle(200);
        }
        assertNull(ShadowDialog.getLatestDialog());
        // The sixth press leaves the count at 5 and shows the alert instead.
        assertEquals(5, pressRemote(remote));
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertFalse(shadowOf(alert).isCancelable());
        assertEquals(app.getString(R.string.textalert), ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        assertEquals(app.getString(R.string.tryagain), alert.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertEquals(app.getString(R.string.Settings), alert.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        // Settings is the positive button. It zeroes the count, closes the alert and shows the
        // context menu dialog.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(0, settings.getInt("clickcount"));
        assertFalse(alert.isShowing());
        assertTrue(menu(remote).getDialog().isShowing());
    }

    @Test
    public void tryAgainResetsTheCountSoPressesBeepAgain() {
        // Seeding 5 before the activity exists makes the very first press hit the alert.
        settings.putInt("clickcount", 5);
        MainActivity remote = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(5, pressRemote(remote));
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        // Try again is the negative button. It zeroes the count without opening the menu, so the
        // next press counts 1 and beeps.
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertFalse(alert.isShowing());
        assertEquals(0, settings.getInt("clickcount"));
        assertNull(menu(remote));
        assertEquals(1, pressRemote(remote));
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
    }

    @Test
    public void changeRemoteRowCyclesThePictureAndStoresIt() {
        // The stored picture number is read at creation, so 2 shows remo2.
        settings.putInt("changeremote", 2);
        MainActivity remote = remote();
        assertEquals(R.drawable.remo2, shownRemote(remote));
        // Row 2 steps 2 → 3 and then wraps 3 → 1, storing each value. A remote built afterwards
        // shows remo1 from the store.
        tapRow(remote, 2);
        assertEquals(3, settings.getInt("changeremote"));
        assertEquals(R.drawable.remo3, shownRemote(remote));
        tapRow(remote, 2);
        assertEquals(1, settings.getInt("changeremote"));
        assertEquals(R.drawable.remo1, shownRemote(remote));
        assertEquals(R.drawable.remo1, shownRemote(Robolectric.buildActivity(MainActivity.class).setup().get()));
    }

    @Test
    public void contextMenuOpensOnceFromEachPlaceWithItsRows() {
        MainActivity remote = remote();
        // Row 0 has an empty title and the close icon. Rows 1 to 6 are Settings, change remote,
        // more apps, tutorial, about and share, the numbering tapRow uses elsewhere.
        int[] titles = {0, R.string.Settings, R.string.changeremote, R.string.MoreApps, R.string.Tutorial, R.string.AboutUs, R.string.ShareApp};
        int[] icons = {R.drawable.close, R.drawable.settings, R.drawable.autorenew, R.drawable.gift, R.drawable.book_open, R.drawable.information_outline, R.drawable.share_variant};
        for (Runnable open : new Runnable[]{() -> tap(remote, R.id.btnoptions), () -> tap(remote, R.id.btnmainchangeremote),
                () -> remote.getWindow().getDecorView().findViewById(R.id.context_menu).performClick()}) {
            open.run();
            idle(0);
            // Each opener runs twice, with the queue drained in between, and exactly one fragment
            // must exist, so a second open never stacks another menu.
            open.run();
            idle(0);
            assertEquals(1, remote.getSupportFragmentManager().getFragments().size());
            ViewGroup rows = (ViewGroup) menu(remote).getView();
            assertEquals(7, rows.getChildCount());
            for (int row = 0; row < 7; row++) {
                TextView entry = (TextView) rows.getChildAt(row);
                assertEquals(titles[row] == 0 ? "" : app.getString(titles[row]), entry.getText().toString());
                assertEquals(icons[row], shadowOf(entry.getCompoundDrawables()[0]).getCreatedFromResId());
            }
            // The close row dismisses the menu without starting any screen.
            rows.getChildAt(0).performClick();
            idle(0);
            assertNull(menu(remote));
            assertNull(shadowOf(remote).getNextStartedActivity());
        }
    }

    @Test
    public void contextMenuRowsOpenTheirScreens() {
        MainActivity remote = remote();
        tapRow(remote, 1);
        started(remote, OptionsActivity.class);
        assertTrue(remote.isFinishing());

        remote = remote();
        // Rows 3 and 6 are tapped on the same remote. The store row starts a market details URI
        // for this package, and the share row starts a chooser around a plain-text send.
        tapRow(remote, 3);
        Intent store = shadowOf(remote).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), store.getData());

        tapRow(remote, 6);
        Intent chooser = shadowOf(remote).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(app.getString(R.string.menu_share), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        String appName = app.getString(R.string.app_name);
        assertEquals(appName, share.getStringExtra(Intent.EXTRA_SUBJECT));
        // share_text is formatted with the app name and this package's web store page.
        assertEquals(app.getString(R.string.share_text, appName, "https://play.google.com/store/apps/details?id=" + app.getPackageName()),
                share.getStringExtra(Intent.EXTRA_TEXT));

        tapRow(remote, 4);
        open(remote, TutorialOneActivity.class);
        remote = remote();
        tapRow(remote, 5);
        open(remote, InfoActivity.class);
    }

    @Test
    public void storeRowFallsBackToTheWebPageWithoutAStoreApp() {
        Uri web = Uri.parse("https://play.google.com/store/apps/details?id=" + app.getPackageName());
        // When only a browser handles the web page, the store row is expected to start that https
        // URI.
        onlyBrowserHandles(web);
        MainActivity remote = remote();
        tapRow(remote, 3);
        assertEquals(web, shadowOf(remote).getNextStartedActivity().getData());
    }

    @Test
    public void tutorialButtonAndBackLeaveTheRemote() {
        MainActivity remote = remote();
        // The tutorial button opens the tutorial and finishes the remote. Back instead goes to the
        // main menu as a fresh task.
        tap(remote, R.id.btnmaintutorial);
        open(remote, TutorialOneActivity.class);
        assertTrue(remote.isFinishing());

        remote = remote();
        remote.onBackPressed();
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, started(remote, MainMenuActivity.class).getFlags());
        assertTrue(remote.isFinishing());
    }
}
