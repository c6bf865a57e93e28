/*
 * Draws an endlessly looping circular busy indicator: a full ring, plus an arc that grows from the
 * top by 3 percent per frame, with a bitmap scaled inside the ring. Each onDraw advances the
 * progress and calls invalidate again while the stored visibility is VISIBLE, so drawing itself
 * drives the animation. When the arc passes 100 it restarts at 0, and the ring and arc swap colors
 * and stroke widths. Attaching to the window or becoming visible resets the cycle; detaching
 * recycles the bitmap and stores GONE, which ends the redraw loop.
 */
package com.norbedex.qz1yuan.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import com.norbedex.qz1yuan.R;
import com.norbedex.qz1yuan.util.AppHelper;

public class RoundProgressBar extends View {
    private Paint paint;
    private int trackColor;
    private int progressColor;
    private int progress = 0;
    private int radius = -1;
    private int horizontalMargin;
    private int verticalMargin;
    /**
     * Chooses which paint setup the ring and the arc use; it flips each time progress wraps past
     * 100.
     */
    private boolean progressOnTop = true;
    private float wideStrokeWidth;
    private float narrowStrokeWidth;

    /**
     * Own copy of the last visibility seen, which onDraw checks to decide whether to schedule the
     * next frame.
     */
    private int visibility = View.VISIBLE;

    private Bitmap centerBitmap;

    private RectF arcRect;

    public RoundProgressBar(Context context) {
        this(context, null);
        init();
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init();
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
        paint = new Paint();
        trackColor = getResources().getColor(R.color.blue_theme);
        progressColor = getResources().getColor(R.color.yellow);

        wideStrokeWidth = AppHelper.getInstance().dip2px(getContext(), 1.8f);
        narrowStrokeWidth = AppHelper.getInstance().dip2px(getContext(), 1.5f);

        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);

        arcRect = new RectF();
    }


    /**
     * Restarts the cycle at an empty arc; the bitmap is decoded again only if onDetachedFromWindow
     * has recycled and cleared it.
     */
    private void reset() {
        progress = 0;
        progressOnTop = true;
        if (centerBitmap == null) {
            centerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.white_circle_padding);
        }
    }

    public void init() {
        horizontalMargin = AppHelper.getInstance().dip2px(getContext(), 17f);
        verticalMargin = AppHelper.getInstance().dip2px(getContext(), 16f);
        centerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.white_circle_padding);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        reset();
        visibility = View.VISIBLE;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        visibility = View.GONE;
        if (centerBitmap != null) {
            centerBitmap.recycle();
            centerBitmap = null;
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int center = getWidth() / 2;
        // Keeps the wide stroke inside the view, with an extra 3dp inset: width 100 px, a wide
        // stroke of 4 px and a 3dp inset of 6 px give (int)(50 - 2) - 6 = 42.
        radius = (int) (center - wideStrokeWidth / 2) - AppHelper.getInstance().dip2px(getContext(), 3f);

        if (progressOnTop) {
            paint.setStrokeWidth(wideStrokeWidth);
            paint.setColor(trackColor);

            canvas.drawCircle(center, center, radius, paint);

            paint.setStrokeWidth(narrowStrokeWidth);
            paint.setColor(progressColor);

            arcRect.set(center - radius, center - radius, center + radius, center + radius);
            // The sweep starts at 270 degrees (12 o'clock) and uses integer math, so progress 33
            // gives 33 * 360 / 100 = 118 degrees; the largest value drawn is 99, or 356 degrees.
            canvas.drawArc(arcRect, 270f, progress * 360 / 100, false, paint);
        } else {
            paint.setStrokeWidth(narrowStrokeWidth);
            paint.setColor(progressColor);

            canvas.drawCircle(center, center, radius, paint);

            paint.setStrokeWidth(wideStrokeWidth);
            paint.setColor(trackColor);

            arcRect.set(center - radius, center - radius, center + radius, center + radius);
            canvas.drawArc(arcRect, 270f, progress * 360 / 100, false, paint);
        }
        // The bitmap is stretched into the view's bounds, inset by the 17dp horizontal and 16dp
        // vertical margins.
        RectF rect = new RectF(horizontalMargin, verticalMargin, getMeasuredWidth() - horizontalMargin, getHeight() - verticalMargin);
        canvas.drawBitmap(centerBitmap, null, rect, paint);

        // Steps go 0, 3, ..., 99; then 102 exceeds 100, so each arc takes 34 frames before the
        // ring and arc styles swap.
        progress += 3;
        if (progress > 100) {
            progress = 0;
            progressOnTop = !progressOnTop;
        }

        if (visibility == View.VISIBLE) {
            invalidate();
        }


    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // The value may describe an ancestor's change; storing it lets a hidden state stop the
        // loop in onDraw, and a return to VISIBLE restarts it from an empty arc.
        this.visibility = visibility;

        if (visibility == View.VISIBLE) {
            reset();
            invalidate();
        }

    }
}
