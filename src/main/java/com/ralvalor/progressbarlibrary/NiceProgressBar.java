/*
 * Draws a circular progress ring with a number in its centre and animates it from empty to a
 * target. setProgress only stores the target sweep and percent. start() runs a ProgressAnimation
 * that scales those targets by the animation fraction into currentSweep and displayedPercent and
 * then requests a redraw. onDraw paints from those fields, and onMeasure makes the view square and
 * sets the oval that onDraw uses.
 */
package com.ralvalor.progressbarlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class NiceProgressBar extends View {
    private int textColor;
    private int textSize;
    private int progressColor;
    private int trackColor;
    private float strokeWidth;
    private boolean showPercentSign = false;
    private ProgressListener listener;
    private RectF bounds;
    private float drawSize;
    private int displayedPercent;
    private Paint trackPaint;
    private Paint progressPaint;
    private Paint textPaint;
    /**
     * currentSweep and displayedPercent are written only by the animation, so setProgress alone
     * changes nothing on screen until start() runs.
     */
    private float currentSweep;
    private float targetSweep;
    private float targetPercent;
    private ProgressAnimation animation;
    private long durationMs;

    public NiceProgressBar(Context context) {
        this(context, null);
    }

    public NiceProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NiceProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        textColor = 0xff333333;
        progressColor = 0xff00ced1;
        trackColor = 0x0ff08080;
        durationMs = 2000;

        initView();
    }

    private void initView() {
        bounds = new RectF();
        // Converted from dp once, at construction: 10 dp at density 3 gives a 30 px stroke.
        strokeWidth = DensityUtils.dpToPx(getContext(), 10f);
        textSize = DensityUtils.dpToPx(getContext(), 40f);
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);

        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setColor(trackColor);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
        textPaint.setColor(textColor);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(textSize);

        targetPercent = 0f;
        targetSweep = 0f;

        animation = new ProgressAnimation();
        animation.setDuration(durationMs);
    }

    public NiceProgressBar setProgress(float percent) {
        if (percent > 100) {
            percent = 100;
        }
        targetPercent = percent;
        // Maps percent to degrees of arc: 25 gives 90 and 100 gives a full 360; anything above 100
        // was cut to 100 first.
        targetSweep = 360 * percent / 100.0f;
        return this;
    }

    public NiceProgressBar setTextColor(int color) {
        textColor = color;
        textPaint.setColor(textColor);
        return this;
    }

    public NiceProgressBar setDuration(long duration) {
        durationMs = duration;
        animation.setDuration(durationMs);
        return this;
    }

    public NiceProgressBar setListener(ProgressListener listener) {
        this.listener = listener;
        return this;
    }

    public NiceProgressBar setShowPercentSign(boolean showPercentSign) {
        this.showPercentSign = showPercentSign;
        return this;
    }

    /**
     * Each call restarts the one shared animation from zero and replaces its listener. The
     * callbacks read the listener field when they fire, so the latest setListener wins.
     */
    public void start() {
        startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
                if (listener != null) {
                    listener.onStart();
                }
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                if (listener != null) {
                    listener.onFinish();
                }
            }
        });
    }

    public NiceProgressBar setProgressColor(int color) {
        progressColor = color;
        progressPaint.setColor(progressColor);
        return this;
    }

    public NiceProgressBar setTrackColor(int color) {
        trackColor = color;
        trackPaint.setColor(trackColor);
        return this;
    }

    /**
     * Both arcs start at -90 degrees, the top of the oval, and go clockwise; the track is always a
     * full circle and the progress arc covers currentSweep.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // 底轨
        canvas.drawArc(bounds, -90, 360, false, trackPaint);
        // 进度条
        canvas.drawArc(bounds, -90, currentSweep, false, progressPaint);

        // 绘制文字
        Rect textBounds = new Rect();
        String text = displayedPercent + "";
        if (showPercentSign) {
            text += "%";
        }
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        // x centres the measured text width on the oval; y lowers the baseline by half the glyph
        // bounds height so the digits sit vertically centred.
        canvas.drawText(text, bounds.centerX() - textPaint.measureText(text)
                / 2.0f, bounds.centerY() + textBounds.height() / 2, textPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高宽取其中小的一个值
        int height = getDefaultSize(getSuggestedMinimumHeight(),
                heightMeasureSpec);
        int width = getDefaultSize(getSuggestedMinimumWidth(),
                widthMeasureSpec);
        // The smaller side wins, so 400 by 300 available becomes 300 by 300.
        int extend = Math.min(width, height);

        setMeasuredDimension(extend, extend);

        // 计算绘制圆形的尺寸
        drawSize = extend - strokeWidth;
        // The oval runs from strokeWidth to side minus strokeWidth, so the stroke, centred on the
        // path, stays inside the view: side 300 with stroke 30 gives 30 to 270.
        bounds.set(strokeWidth, strokeWidth, drawSize, drawSize);
    }

    private class ProgressAnimation extends Animation {
        public ProgressAnimation() {
        }

        @Override
        protected void applyTransformation(float interpolatedTime,
                                           Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // With targetPercent 80 the target sweep is 288, so a fraction of 0.5 draws 144
            // degrees and shows 40.
            if (interpolatedTime < 1.0f) {
                // 慢慢绘制
                currentSweep = targetSweep * interpolatedTime;
                displayedPercent = (int) (interpolatedTime * targetPercent);
            } else {
                // The last frame copies the targets exactly so the int cast cannot leave the text
                // short, such as 99 instead of 100.
                currentSweep = targetSweep;
                displayedPercent = (int) targetPercent;
            }

            // postInvalidate queues a redraw, so onDraw shows the values just written.
            postInvalidate();
        }
    }

    public interface ProgressListener {
        void onFinish();

        void onStart();
    }

}
