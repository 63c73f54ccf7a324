/*
 * Draws a percentage as a ring. A light grey full circle forms the track, and over it a
 * round-capped arc starts at twelve o'clock in the primary paint. Both strokes are 6 dp wide,
 * converted to pixels once in the constructor. setProgress stores the value and invalidates, so
 * onDraw redraws with the new sweep. Callers can recolour the arc through the paint returned by
 * getmPrimaryPaint.
 */
package com.garranex.datax.ui.activities.myplan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.garranex.datax.R;

/**
 * Circular gauge of the data used: a light ring with an arc for the percentage, drawn from the
 * top clockwise in the colour of getmPrimaryPaint().
 */
public class MyProgress extends View {

    private static final float STROKE_DP = 6;
    private final Paint mPrimaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mProgress;

    public MyProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The display density scales dp to pixels: at a density of 2, 6 dp gives a 12 px stroke.
        float stroke = STROKE_DP * getResources().getDisplayMetrics().density;
        mPrimaryPaint.setStyle(Paint.Style.STROKE);
        mPrimaryPaint.setStrokeWidth(stroke);
        mPrimaryPaint.setStrokeCap(Paint.Cap.ROUND);
        mPrimaryPaint.setColor(getResources().getColor(R.color.submit_green));
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeWidth(stroke);
        mTrackPaint.setColor(Color.LTGRAY);
    }

    public Paint getmPrimaryPaint() {
        return mPrimaryPaint;
    }

    /** Percentage used, 0 to 100. */
    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on its path, so the oval is inset by half the stroke width to keep
        // the ring inside the view. With a 12 px stroke the oval starts 6 px in from each edge.
        float inset = mPrimaryPaint.getStrokeWidth() / 2;
        mOval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(mOval, 0, 360, false, mTrackPaint);
        // An angle of -90 degrees is the top. The sweep is 360 * progress / 100, so 25 gives 90
        // degrees, a quarter ring drawn clockwise. Dividing by 100f keeps the fraction instead of
        // truncating it.
        canvas.drawArc(mOval, -90, 360 * mProgress / 100f, false, mPrimaryPaint);
    }
}
