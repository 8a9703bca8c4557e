/*
 * Clips the image view's drawing to a rounded rectangle covering the whole view, with 8 dp
 * corners.
 */
package com.jalvedex.tcxm.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An image view with rounded corners (banner and list pictures).
 */
public class RoundImage extends AppCompatImageView {

    private static final float RADIUS_DP = 8;
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();

    public RoundImage(Context context) {
        super(context);
    }

    public RoundImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Radius and rectangle are recomputed on every draw, so a change of view size is picked
        // up.
        float radius = RADIUS_DP * getResources().getDisplayMetrics().density;
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // save and restore bracket the clip so it does not stay on the canvas after the image is
        // drawn.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
