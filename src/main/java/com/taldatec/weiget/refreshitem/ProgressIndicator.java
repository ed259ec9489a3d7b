/*
 * Circular progress view that renders each frame into an off-screen bitmap and copies that bitmap
 * to the screen in onDraw. onSizeChanged sets the outer oval and an inner circle. Every setter
 * that changes progress, colour, background or fill style repaints the buffer through redraw,
 * which then posts an invalidate. The buffer holds a background oval and a progress wedge starting
 * from the top, plus a transparent centre for the unfilled style. Nothing is drawn into the buffer
 * until the first size change gives the outer bounds a width.
 */
package com.taldatec.weiget.refreshitem;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.View;

/**
 * Internal drawing class to display a progress indicator inside a RefreshItem.
 */
class ProgressIndicator extends View {

    /**
     * The {@link Xfermode} used to clear the indicator. This is static and final as it isn't
     * required to be modified at run time.
     * It is used to cut out the centre for the {@link IndicatorType#WHEEL} style.
     */
    private static final Xfermode CLEAR_MODE = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);

    /**
     * Field representing the progress colour of the ProgressIndicator.
     */
    private int color;

    /**
     * Field representing the background colour of the ProgressIndicator.
     */
    private int backgroundColor;

    /**
     * Default 'empty' padding value. 0 by default to allow for maximum size of the indicator.
     */
    private float padding = 0;

    /**
     * The outer edges of the indicator. This will be set during a view size change.
     */
    private final RectF outerBounds = new RectF();

    /**
     * Field representing the 'inner' edge of the view. This is used to draw the PIE and WHEEL
     * shape. This will be set during a view size change the inner 'bounds' will always be
     * (r * 0.84) from the centre of the view.
     */
    private final RectF innerBounds = new RectF();

    /**
     * Paint used for the progress itself.
     */
    private final Paint progressPaint = new Paint();

    /**
     * Paint used for the background
     */
    private final Paint backgroundPaint = new Paint();

    /**
     * Paint used to clear the progress indicator.
     */
    private final Paint clearPaint = new Paint();

    /**
     * The progress value as a fraction between 0 and 1.
     */
    private float progress;

    /**
     * Whether the inner content should be filled or not. Considered true for PIE and false for WHEEL.
     */
    private boolean filled;

    /**
     * Off-screen buffer holding the last rendered frame.
     */
    private Bitmap mBuffer;

    public ProgressIndicator(Context context) {
        this(context, null);
    }

    public ProgressIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        color = Color.WHITE;
        backgroundColor = Color.BLACK;

        // Setup the paint objects
        progressPaint.setColor(color);
        progressPaint.setAntiAlias(true);

        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setAntiAlias(true);

        clearPaint.setXfermode(CLEAR_MODE);
        clearPaint.setAntiAlias(true);
    }

    /**
     * Redraw this progress indicator off-screen, and then request that the new frame
     * be drawn on screen.
     */
    private void redraw() {

        // Setters can run before layout; a zero-width bitmap cannot be created, so they only store
        // their values and the first onSizeChanged paints them.
        if (outerBounds == null || outerBounds.width() == 0) {
            // Do not attempt to redraw if we haven't been laid out yet.
            return;
        }

        // Create an off screen buffer to store the frame
        mBuffer = Bitmap.createBitmap((int) outerBounds.width(), (int) outerBounds.height(), Bitmap.Config.ARGB_8888);

        // Create our own Canvas for drawing using the buffer Bitmap
        Canvas canvas = new Canvas(mBuffer);

        // Draw the background
        canvas.drawArc(outerBounds, -90, 360, true, backgroundPaint);
        // Below 1% a line is drawn from the centre to the top edge, so even zero progress shows
        // its starting point.
        if(progress<0.01f){
        	canvas.drawLine(outerBounds.width()/2, outerBounds.height()/2, outerBounds.width()/2, 0, progressPaint);
        }
        // Angles start at -90 (twelve o'clock) and sweep clockwise: progress 0.25 gives 90
        // degrees, filling the top-right quarter.
        float sweepAngle = progress * 360;
        // Draw the progress on top
        canvas.drawArc(outerBounds, -90, sweepAngle, true, progressPaint);

        // If this is WHEEL type, we need to clear the centre
        if (!filled) {
            // CLEAR sets the buffer's pixels inside the inner circle to transparent, so whatever
            // lies behind the view shows through the ring.
            canvas.drawArc(innerBounds, -90, 360, true, clearPaint);
        }

        // Request a new draw so that our frame buffer is render to screen
        postInvalidate();
    }

    /**
     * Set the progress, expressed as a normalized fraction (i.e. between 0
     * and 1).
     */
    public synchronized void setProgress(float fraction) {
        // No clamping happens here; RefreshItem passes progress divided by max, which stays within
        // 0 to 1.
        this.progress = fraction;
        redraw();
    }

    /**
     * Set the color used for the progress indicator.
     *
     * @param color Integer representing the chosen color.
     */
    public void setColor(int color) {
        this.color = color;
        progressPaint.setColor(color);
        redraw();
    }

    /**
     * Redraws only when the value changes; false, the default, leaves the centre cleared as a
     * ring.
     */
    public void setFilled(boolean filled) {
        if (this.filled != filled) {
            this.filled = filled;
            redraw();
        }
    }

    /**
     * Draws the buffer centred; because the buffer is the view size minus twice the padding, the
     * offset equals the padding, which is 0 by default.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Grab a reference to the frame buffer
        Bitmap frameBuffer = this.mBuffer;

        // Now work out the necessary offsets to draw the frame buffer in the centre of the view
        int offsetX = getWidth() / 2 - frameBuffer.getWidth() / 2;
        int offsetY = getHeight() / 2 - frameBuffer.getHeight() / 2;

        // Render the frame buffer to the view
        canvas.drawBitmap(frameBuffer, offsetX, offsetY, null);
    }

    /**
     * Example: w=100 and h=80 with no padding give outer bounds of 100x80 and r=min(50,40)=40,
     * scaled to 33.6, so the inner circle spans 16.4..83.6 by 6.4..73.6.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {

        // Subtract the padding from our width and height
        float width = (w - (padding * 2f));
        float height = (h - (padding * 2f));

        // Get the smallest value, so that the inner circle fits inside the view
        float r = Math.min(width / 2f, height / 2f);

        // Now set the bounds of the oval shape
        outerBounds.set(0, 0, width, height);

        // The outer bounds above use the whole rectangle, so a non-square view draws an oval
        // background while the cleared inner region stays a circle.
        r *= 0.84f; // Adjust so that our arc is 84% of our radii

        // Now adjust the innerBounds so that our oval is in the centre of the view
        innerBounds.set(
                (width / 2f) - r,
                (height / 2f) - r,
                (width / 2f) + r,
                (height / 2f) + r
        );

        redraw();
    }

    @Override
    public void setBackgroundColor(int color) {
        // Tints the buffer's background oval instead of the view's own background, since super is
        // not called.
        this.backgroundColor = color;
        backgroundPaint.setColor(color);
        redraw();
    }
}
