/*
 * Draws its image clipped to a circle whose diameter is the shorter side, centered in the view,
 * which suits avatars.
 */
package com.jalvedex.tcxm.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An image view drawn as a circle (avatars).
 */
public class NiceImageView extends AppCompatImageView {

    private final Path clipPath = new Path();

    public NiceImageView(Context context) {
        super(context);
    }

    public NiceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clipPath.reset();
        // For a 120x80 view the circle has center (60, 40) and radius 40, so the wider sides are
        // cut off.
        clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // save and restore keep the clip limited to the image drawn by super.onDraw.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
