package control.remote.led.rgb.colors.control;

import static control.remote.led.rgb.colors.control.Screens.idle;
import static control.remote.led.rgb.colors.control.Screens.onlyBrowserHandles;
import static control.remote.led.rgb.colors.control.Screens.open;
import static control.remote.led.rgb.colors.control.Screens.remote;
import static control.remote.led.rgb.colors.control.Screens.started;
import static control.remote.led.rgb.colors.control.Screens.tap;
import static control.remote.led.rgb.colors.control.Screens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import control.remote.led.rgb.colors.control.tutorial.TutorialOneActivity;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Checks the main menu's buttons, the exit confirmation, and BackScreen, which shows a list of
 * apps fetched over HTTP as clickable rows. serve starts a loopback HttpServer with a JSON list
 * and an icon, and points AppConfig's list URL at it. waitFor then alternates looper idling with
 * real sleeps until the background fetch has filled the screen. stopServer shuts the server down
 * after each test.
 */
@RunWith(RobolectricTestRunner.class)
public class MainMenuAndExitTest {
    private HttpServer server;

    @After
    public void stopServer() {
        // Null when a test never served, or when it already stopped its own server.
        if (server != null) {
            server.stop(0);
        }
    }

    private static MainMenuActivity mainMenu() {
        return Robolectric.buildActivity(MainMenuActivity.class).setup().get();
    }

    private static String shownText(Activity screen) {
        ViewGroup content = screen.findViewById(android.R.id.content);
        // Takes the first child of the content view's first child as the screen's text, which is
        // the layout these screens are expected to have.
        return ((TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getText().toString();
    }

    @Test
    public void mainMenuButtonsOpenTheirScreens() {
        MainMenuActivity menu = mainMenu();
        tap(menu, R.id.btnmainmenustart);
        started(menu, MainActivity.class);
        assertTrue(menu.isFinishing());

        menu = mainMenu();
        tap(menu, R.id.btnmainmenumoreapps);
        // More apps searches the market for the publisher id stored in devid.
        assertEquals(Uri.parse("market://search?q=pub:" + menu.getString(R.string.devid)), shadowOf(menu).getNextStartedActivity().getData());
        tap(menu, R.id.btnmainmenututorial);
        TutorialOneActivity tutorial = open(menu, TutorialOneActivity.class);
        assertEquals(menu.getString(R.string.tutorial_text), shownText(tutorial));
    }

    @Test
    public void aboutRowShowsTheAboutText() {
        MainActivity remote = remote();
        tapRow(remote, 5);
        assertEquals(remote.getString(R.string.about_text), shownText(open(remote, InfoActivity.class)));
    }

    @Test
    public void moreAppsFallsBackToTheWebPageWithoutAStoreApp() {
        Uri web = Uri.parse("https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID");
        onlyBrowserHandles(web);
        MainMenuActivity menu = mainMenu();
        tap(menu, R.id.btnmainmenumoreapps);
        assertEquals(web, shadowOf(menu).getNextStartedActivity().getData());
    }

    @Test
    public void backAsksBeforeLeavingForTheExitScreen() {
        MainMenuActivity menu = mainMenu();
        // Back asks first with a dialog that cannot be cancelled. No closes it and keeps the menu,
        // while Yes starts BackScreen as a fresh task and finishes the menu.
        menu.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(menu.getString(R.string.exitdialog),
                ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(menu.getString(R.string.exitdialogno), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(20);
        assertFalse(dialog.isShowing());
        assertFalse(menu.isFinishing());
        assertNull(shadowOf(menu).getNextStartedActivity());

        menu.onBackPressed();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(menu.getString(R.string.exitdialogyes), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(20);
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, started(menu, BackScreen.class).getFlags());
        assertTrue(menu.isFinishing());
    }

    /** Serves the app list, and the image its entries name, on this machine. */
    private void serve(String entries) throws Exception {
        // Port 0 lets the system pick a free port, which is read back to build the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // Each IMG marker in the entries becomes base + /app.png, so every row's image points back
        // at this server.
        byte[] list = ("{\"appgroup\":[" + entries.replace("IMG", base + "/app.png") + "]}").getBytes(StandardCharsets.UTF_8);
        byte[] image = Files.readAllBytes(Paths.get("stubs/app.png"));
        server.createContext("/", exchange -> {
            // Any path ending in .png gets the image bytes, and every other path gets the list.
            // Each reply has status 200 and an exact length.
            byte[] body = exchange.getRequestURI().getPath().endsWith(".png") ? image : list;
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Set before any BackScreen is built, so its fetch reaches this server.
        AppConfig.getInstance().listUrl = base + "/applist.json";
    }

    private static boolean waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Runs up to 200 rounds of idle(50) plus a 20 ms real sleep. The sleep lets work on other
        // threads progress, and the idle runs whatever they posted back. That adds up to about 4 s
        // of real waiting at most.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            idle(50);
            Thread.sleep(20);
        }
        return done.getAsBoolean();
    }

    /** BackScreen, once its list has loaded. */
    private static ListView appList(BackScreen exit) throws InterruptedException {
        ListView list = exit.findViewById(R.id.list);
        // An adapter marks the load as done, even an empty one, which the no-server test relies
        // on.
        assertTrue(waitFor(() -> list.getAdapter() != null));
        idle(20);
        return list;
    }

    private static String entry(int id, String link) {
        // entry(2, null) gives {"id":"2","appname":"App 2","image":"IMG"}, with no link field.
        return "{\"id\":\"" + id + "\",\"appname\":\"App " + id + "\",\"image\":\"IMG\"" + (link == null ? "" : ",\"link\":\"" + link + "\"") + "}";
    }

    @Test
    public void exitScreenListsTheAppsAndOpensTheirLinks() throws Exception {
        serve(entry(1, "https://example.org/one") + "," + entry(2, "https://example.org/two"));
        BackScreen exit = Robolectric.buildActivity(BackScreen.class).setup().get();
        // A progress dialog with loading_data shows while the list loads, and it is expected gone
        // once rows appear.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals(exit.getString(R.string.loading_data), shadowOf(progress).getMessage().toString());
        ListView list = appList(exit);
        assertFalse(progress.isShowing());
        assertEquals(2, list.getCount());
        for (int row = 0; row < 2; row++) {
            ViewGroup item = (ViewGroup) list.getChildAt(row);
            assertEquals("App " + (row + 1), ((TextView) item.findViewById(R.id.name)).getText().toString());
            ImageView image = item.findViewById(R.id.img);
            // Icons may arrive after the rows, so each one is waited for separately.
            assertTrue(waitFor(() -> image.getDrawable() != null));
        }
        // Clicking row index 1 starts a view intent for the second entry's link.
        shadowOf(list).performItemClick(1);
        Intent link = shadowOf(exit).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(Uri.parse("https://example.org/two"), link.getData());

        // Cancel, and back on a new BackScreen, both return to the remote as a fresh task.
        tap(exit, R.id.btn_cancel);
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, started(exit, MainActivity.class).getFlags());
        exit = Robolectric.buildActivity(BackScreen.class).setup().get();
        exit.onBackPressed();
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, started(exit, MainActivity.class).getFlags());
        assertTrue(exit.isFinishing());
    }

    @Test
    public void anEntryWithoutALinkEndsTheList() throws Exception {
        // The second entry has no link, and the list is expected to stop before it, so the third
        // entry never appears.
        serve(entry(1, "https://example.org/one") + "," + entry(2, null) + "," + entry(3, "https://example.org/three"));
        ListView list = appList(Robolectric.buildActivity(BackScreen.class).setup().get());
        assertEquals(1, list.getCount());
        // Adapter items are HashMaps that hold the app name under the key name.
        assertEquals("App 1", ((HashMap<?, ?>) list.getAdapter().getItem(0)).get("name"));
    }

    @Test
    public void noServerLeavesTheListEmpty() throws Exception {
        serve("");
        // Stopping at once leaves the configured port refusing connections, so the fetch fails.
        server.stop(0);
        server = null;
        ListView list = appList(Robolectric.buildActivity(BackScreen.class).setup().get());
        assertEquals(0, list.getCount());
        assertNotNull(list.getAdapter());
    }

    @Test
    public void leavingWhileTheListLoadsDoesNotCrashWhenItArrives() throws Exception {
        serve(entry(1, "https://example.org/one"));
        // Async tasks go to a paused executor, so the fetch waits until runAll.
        PausedExecutorService fetches = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(fetches);
        ActivityController<BackScreen> exit = Robolectric.buildActivity(BackScreen.class).setup();
        // The screen is fully destroyed while its fetch is still queued.
        exit.pause().stop().destroy();
        // as the host does at destroy, it takes down the windows the screen left open
        WindowManagerGlobal.getInstance().closeAll(exit.get().getActivityToken(), "BackScreen", "Activity");
        // Running the fetch now and draining the looper delivers its result to the destroyed
        // screen, and the test passes if nothing throws.
        fetches.runAll();
        idle(20);
    }
}
