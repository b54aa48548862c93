/*
 * The setters store state that onDraw reads on each redraw, and all but setInterpolator call
 * invalidate. setProgressWithAnimation starts from the value shown at that moment. An interpolator
 * set later affects only animations started after it is set.
 */
package com.eralp.circleprogressview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * Small working replacement for the CircleProgressView library, which is not served here: a circle
 * whose arc, drawn from the start angle, shows a value from 0 to 100, with the value's percent in its
 * centre when text is enabled.
 */
public class CircleProgressView extends View
{
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progress;
    private float startAngle;
    private boolean textEnabled;
    private Interpolator interpolator;

    public CircleProgressView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setTextEnabled(boolean textEnabled)
    {
        this.textEnabled = textEnabled;
        invalidate();
    }

    public void setInterpolator(Interpolator interpolator)
    {
        this.interpolator = interpolator;
    }

    public void setStartAngle(float startAngle)
    {
        this.startAngle = startAngle;
        invalidate();
    }

    /** Animates from the value shown now to the given one over the given milliseconds. */
    public void setProgressWithAnimation(float progress, int duration)
    {
        ValueAnimator animator = ValueAnimator.ofFloat(this.progress, progress);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
                CircleProgressView.this.progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawOval(oval, paint);
        paint.setColor(Color.rgb(255, 152, 0));
        canvas.drawArc(oval, startAngle, progress * 360 / 100, false, paint);
        if (textEnabled)
        {
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(stroke * 2);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setColor(Color.DKGRAY);
            canvas.drawText(Math.round(progress) + "%", getWidth() / 2f,
                    (getHeight() - paint.ascent() - paint.descent()) / 2f, paint);
        }
    }
}
