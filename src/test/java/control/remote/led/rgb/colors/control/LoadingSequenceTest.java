package control.remote.led.rgb.colors.control;

import static control.remote.led.rgb.colors.control.Screens.idle;
import static control.remote.led.rgb.colors.control.Screens.open;
import static control.remote.led.rgb.colors.control.Screens.remote;
import static control.remote.led.rgb.colors.control.Screens.started;
import static control.remote.led.rgb.colors.control.Screens.tap;
import static control.remote.led.rgb.colors.control.Screens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CheckBox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

/**
 * Drives the channel picker, the pre-loading spinner and the three-step loading screen with paused
 * frames. It checks the toasts, animations and check boxes, and which screen each opens next. The
 * amounts passed to idle add up to the moments when each step is expected to have happened.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadingSequenceTest {
    /**
     * Ordered so that CHANNELS[n − 1] is the button whose toast names channel n.
     */
    private static final int[] CHANNELS = {R.id.channel01, R.id.channel02, R.id.channel03, R.id.channel04,
            R.id.channel05, R.id.channel06, R.id.channel07, R.id.channel08, R.id.channel09, R.id.channel10,
            R.id.channel11, R.id.channel12, R.id.channel13, R.id.channel14, R.id.channel15, R.id.channel16};

    /** Frames wait for the clock, so the steps take their own time. */
    @Before
    public void pauseFrames() {
        // With frames paused, animations and delayed steps only move when a test lets time pass.
        ShadowChoreographer.setPaused(true);
    }

    /** OptionsActivity as the app opens it: the remote's context menu, row 1. */
    private static OptionsActivity channelPicker() {
        MainActivity remote = remote();
        // Row 1 of the remote's menu is the route the app itself takes to the picker.
        tapRow(remote, 1);
        return open(remote, OptionsActivity.class);
    }

    @Test
    public void eachChannelToastsItsNumberAndOpensPreLoading() {
        OptionsActivity picker = channelPicker();
        // All 16 taps hit the same picker, even after the first tap finishes it. Each tap is
        // expected to toast its own number and start PreLoadingActivity.
        for (int channel = 1; channel <= 16; channel++) {
            tap(picker, CHANNELS[channel - 1]);
            assertEquals("Channel " + channel + " Select - Loading ...", ShadowToast.getTextOfLatestToast());
            started(picker, PreLoadingActivity.class);
            assertTrue(picker.isFinishing());
        }
        picker = channelPicker();
        picker.onBackPressed();
        // Back from the picker restarts the remote as a fresh task, clearing the old one.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, started(picker, MainActivity.class).getFlags());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void preLoadingSpinsTwiceThenOpensLoading() {
        OptionsActivity picker = channelPicker();
        tap(picker, R.id.channel05);
        PreLoadingActivity preLoading = open(picker, PreLoadingActivity.class);
        View image = preLoading.findViewById(R.id.imageView);
        Animation antirotate = image.getAnimation();
        // Back during pre-loading is expected to change nothing; the screen keeps running.
        preLoading.onBackPressed();
        // At 900 in total the first animation is still set. By 1100 a second one has replaced it,
        // and by 2100 a third, and only then is LoadingActivity started.
        idle(900);
        assertFalse(preLoading.isFinishing());
        assertEquals(antirotate, image.getAnimation());
        idle(200);
        Animation rotate = image.getAnimation();
        assertNotSame(antirotate, rotate);
        assertNull(shadowOf(preLoading).getNextStartedActivity());
        idle(1000);
        assertNotSame(rotate, image.getAnimation());
        started(preLoading, LoadingActivity.class);
        assertTrue(preLoading.isFinishing());
    }

    /**
     * checked needs three values, in the order drivers, connecting, apply config. toast is the
     * string resource expected as the latest toast.
     */
    private static void assertStep(LoadingActivity loading, int toast, boolean... checked) {
        assertEquals(loading.getString(toast), ShadowToast.getTextOfLatestToast());
        int[] boxes = {R.id.checkBoxLoadDrivers, R.id.checkBoxLoadConnecting, R.id.checkBoxLoadAppliConfig};
        for (int i = 0; i < 3; i++) {
            assertEquals(checked[i], ((CheckBox) loading.findViewById(boxes[i])).isChecked());
        }
    }

    @Test
    public void loadingRunsTheThreeStepsThenOffersOk() {
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // Running totals of 9800, 10200, 29800, 30200 and 40200 bracket the steps. The first box
        // is expected to tick between 9800 and 10200, the second between 29800 and 30200, and the
        // third by 40200.
        idle(9800);
        assertStep(loading, R.string.loaddrivers, false, false, false);
        idle(400);
        assertStep(loading, R.string.loadconecting, true, false, false);
        idle(19600);
        assertStep(loading, R.string.loadconecting, true, false, false);
        idle(400);
        assertStep(loading, R.string.loadapplyconfig, true, true, false);
        // The OK button stays hidden until the last step has ended.
        assertEquals(View.INVISIBLE, loading.findViewById(R.id.btnloadok).getVisibility());
        idle(10000);
        assertStep(loading, R.string.loadapplyconfigok, true, true, true);
        assertEquals(View.INVISIBLE, loading.findViewById(R.id.progressbar1).getVisibility());
        assertEquals(View.VISIBLE, loading.findViewById(R.id.loadGif).getVisibility());
        // After the last step, OK starts the remote and finishes the loading screen.
        tap(loading, R.id.btnloadok);
        started(loading, MainActivity.class);
        assertTrue(loading.isFinishing());
    }

    @Test
    public void backLeavesTheLoadingForTheRemote() {
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // Back right after creation toasts its own message and returns to the remote as a new
        // task.
        loading.onBackPressed();
        assertEquals(loading.getString(R.string.loaddriversbackpresset), ShadowToast.getTextOfLatestToast());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, started(loading, MainActivity.class).getFlags());
        assertTrue(loading.isFinishing());
    }
}
