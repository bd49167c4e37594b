/*
 * Checks that opening the splash screen resets two stored counters at once, clickcount from 4 to 0
 * and changeremote from 3 to 1, and that after five seconds of main-looper time it has started the
 * main menu and is finishing.
 */
package control.remote.led.rgb.colors.control;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Test
    public void launchResetsCountsAndOpensMainMenu() {
        SettingsStore settings = new SettingsStore(RuntimeEnvironment.getApplication());
        settings.putInt("clickcount", 4);
        settings.putInt("changeremote", 3);

        // setup() runs the lifecycle through resume, so both resets are checked before any queued
        // looper work runs.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(0, settings.getInt("clickcount"));
        assertEquals(1, settings.getInt("changeremote"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainMenuActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(true, splash.isFinishing());
    }
}
