package com.ralvalor.progressbarlibrary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Renders a NiceProgressBar with Robolectric's native graphics and checks three things: its
 * listener callbacks, the text it draws, and the ring colours at chosen angles. run builds and
 * animates a bar, and draw paints it into a bitmap while capturing the drawn text. ringAt then
 * samples that bitmap on the ring.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NiceProgressBarTest {
    private static final int SIZE = 200;
    /**
     * Listener events in arrival order, each tagged with its listener's name.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * The last string passed to drawText during draw.
     */
    private String text;

    private NiceProgressBar.ProgressListener listener(final String name) {
        return new NiceProgressBar.ProgressListener() {
            @Override
            public void onStart() {
                calls.add(name + " start");
            }

            @Override
            public void onFinish() {
                calls.add(name + " finish");
            }
        };
    }

    /** Starts a bar on a screen and lets it run to its end. */
    private NiceProgressBar run(float percent) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NiceProgressBar bar = new NiceProgressBar(activity);
        activity.setContentView(bar, new ViewGroup.LayoutParams(SIZE, SIZE));
        // A first listener is set and then replaced in the chain, and the tests expect events only
        // from the second one.
        bar.setListener(listener("first"));
        bar.setProgress(percent).setShowPercentSign(true).setDuration(1000).setTextColor(Color.BLACK)
                .setTrackColor(Color.BLUE).setProgressColor(Color.RED).setListener(listener("last")).start();
        // Idling the main looper lets the started run reach its finish callback before run
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
        return bar;
    }

    /** The colour drawn on the ring, degrees clockwise from 12 o'clock. */
    private int ringAt(Bitmap bitmap, NiceProgressBar bar, double degrees) {
        // The radius assumes the arc is drawn 10 dp inside the 200 px edge.
        double radius = SIZE / 2.0 - DensityUtils.dpToPx(bar.getContext(), 10f);
        double angle = Math.toRadians(degrees);
        // x uses sine and y subtracts cosine because bitmap y grows downward. 0° maps to (100, 100
        // − r) at the top, and 90° maps to (100 + r, 100).
        return bitmap.getPixel((int) Math.round(SIZE / 2.0 + radius * Math.sin(angle)),
                (int) Math.round(SIZE / 2.0 - radius * Math.cos(angle)));
    }

    private Bitmap draw(NiceProgressBar bar) {
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(bitmap) {
            @Override
            public void drawText(String drawn, float x, float y, Paint paint) {
                text = drawn;
                super.drawText(drawn, x, y, paint);
            }
        });
        return bitmap;
    }

    @Test
    public void startRunsTheLastListenerAndDrawsTheArcFromTwelveOClock() {
        // 25% spans 0° to 90° clockwise, so 10° and 80° must be progress red, while 100° and 350°
        // stay track blue.
        NiceProgressBar bar = run(25);
        assertEquals(Arrays.asList("last start", "last finish"), calls);
        Bitmap drawn = draw(bar);
        assertEquals("25%", text);
        assertEquals(Color.RED, ringAt(drawn, bar, 10));
        assertEquals(Color.RED, ringAt(drawn, bar, 80));
        assertEquals(Color.BLUE, ringAt(drawn, bar, 100));
        assertEquals(Color.BLUE, ringAt(drawn, bar, 350));
    }

    @Test
    public void progressAboveOneHundredIsClamped() {
        // 150 is expected to show as 100%, with the ring red all the way to 350°.
        NiceProgressBar bar = run(150);
        Bitmap drawn = draw(bar);
        assertEquals("100%", text);
        assertEquals(Color.RED, ringAt(drawn, bar, 350));
    }
}
