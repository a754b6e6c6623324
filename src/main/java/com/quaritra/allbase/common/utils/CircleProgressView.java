/*
 * Draws, centred in the view, a filled circle, a full background ring and a progress arc over the
 * same bounds, then the percentage text. Colours, radius and stroke width come from the
 * CircleProgressView attributes, with defaults, and setProgress clamps the value and redraws. One
 * Paint and one RectF are reused for every draw, so onDraw allocates no new objects for them.
 */
package com.quaritra.allbase.common.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.welroro.btsdk.R;

/**
 * A ring that fills clockwise from the top with the progress (0 to 100) and shows it as a
 * percentage in the middle.
 */
public class CircleProgressView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mCircleColor;
    private int mRingBgColor;
    private int mRingColor;
    private float mRadius;
    private float mStrokeWidth;
    private int mProgress;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressView);
        mCircleColor = a.getColor(R.styleable.CircleProgressView_circleColor, Color.TRANSPARENT);
        mRingBgColor = a.getColor(R.styleable.CircleProgressView_ringBgColor, Color.LTGRAY);
        mRingColor = a.getColor(R.styleable.CircleProgressView_ringColor, Color.BLUE);
        // The defaults 80 and 10 are raw pixels, not dp, because getDimension returns a missing
        // attribute's default unchanged.
        mRadius = a.getDimension(R.styleable.CircleProgressView_radius, 80);
        mStrokeWidth = a.getDimension(R.styleable.CircleProgressView_strokeWidth, 10);
        a.recycle();
    }

    public void setProgress(int progress) {
        // Clamps to 0 to 100, so 150 becomes 100 and -5 becomes 0, and the arc never passes a full
        // turn.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mCircleColor);
        canvas.drawCircle(cx, cy, mRadius, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mStrokeWidth);
        // The stroke is centred on this oval, so half the stroke width lies beyond mRadius; the
        // view needs that room or the ring is clipped.
        mOval.set(cx - mRadius, cy - mRadius, cx + mRadius, cy + mRadius);
        mPaint.setColor(mRingBgColor);
        canvas.drawArc(mOval, 0, 360, false, mPaint);
        mPaint.setColor(mRingColor);
        // Starts at -90 degrees, the top, and sweeps clockwise 3.6 degrees per percent: 25 gives
        // 90 degrees, a quarter ring.
        canvas.drawArc(mOval, -90, mProgress * 3.6f, false, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(mRadius / 2);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // descent plus ascent is negative, so subtracting half of it moves the baseline down and
        // centres the text vertically on cy.
        canvas.drawText(mProgress + "%", cx, cy - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
    }
}
