/*
 * Draws a radar chart sized to the view: four grid polygons, one spoke and label per title, and a
 * filled polygon whose corners sit at each value's share of the full radius. setData and setTitles
 * only store the arrays and invalidate, and onDraw reads both on every pass. polygon and the x/y
 * helpers share one reused Path and the same angle formula, so spokes, labels and corners line up.
 */
package com.jalvedex.tcxm.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A radar chart: one axis per title, starting at the top and going clockwise; the data values
 * (0..100) form the filled polygon.
 */
public class RadarView extends View {

    /**
     * Number of grid rings; ring k is drawn at k/LEVELS of the full radius.
     */
    private static final int LEVELS = 4;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dataPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private double[] data = new double[0];
    private String[] titles = new String[0];

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke width and text size are given in dp and scaled by density to pixels.
        float density = getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.parseColor("#DDDDDD"));
        linePaint.setStrokeWidth(density);
        dataPaint.setColor(Color.parseColor("#80FF6A8E"));
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(double[] data) {
        this.data = data;
        invalidate();
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = titles.length;
        // Fewer than three axes cannot form a polygon, so nothing is drawn; the title count, not
        // the data length, sets the number of axes.
        if (count < 3) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Room is left around the chart for the titles.
        float radius = Math.min(cx, cy) - textPaint.getTextSize() * 2;
        for (int level = 1; level <= LEVELS; level++) {
            canvas.drawPath(polygon(cx, cy, radius * level / LEVELS, null), linePaint);
        }
        for (int i = 0; i < count; i++) {
            canvas.drawLine(cx, cy, x(cx, radius, i, count), y(cy, radius, i, count), linePaint);
            // Labels sit one text size beyond the spoke tip; drawText places the baseline, so
            // adding a third of the text size roughly centres the glyphs on that point.
            float tr = radius + textPaint.getTextSize();
            canvas.drawText(titles[i], x(cx, tr, i, count), y(cy, tr, i, count) + textPaint.getTextSize() / 3, textPaint);
        }
        // Drawn last so the translucent fill lies over the grid and spokes.
        canvas.drawPath(polygon(cx, cy, radius, data), dataPaint);
    }

    /**
     * The polygon at the given radius, each corner scaled by its value / 100 when values are given.
     */
    private Path polygon(float cx, float cy, float radius, double[] values) {
        // The same Path is returned on every call, so each result must be drawn before polygon is
        // called again.
        path.reset();
        int count = titles.length;
        for (int i = 0; i < count; i++) {
            float r = radius;
            if (values != null) {
                // Missing values count as 0 and values are clamped to 0..100: 150 reaches the full
                // radius, -5 the centre, 50 half way.
                double v = i < values.length ? Math.max(0, Math.min(100, values[i])) : 0;
                r = (float) (radius * v / 100);
            }
            if (i == 0) {
                path.moveTo(x(cx, r, i, count), y(cy, r, i, count));
            } else {
                path.lineTo(x(cx, r, i, count), y(cy, r, i, count));
            }
        }
        path.close();
        return path;
    }

    private float x(float cx, float r, int i, int count) {
        // Angle 0 points up and grows clockwise: with 4 axes, i = 1 gives π/2, so x = cx + r.
        return (float) (cx + r * Math.sin(2 * Math.PI * i / count));
    }

    private float y(float cy, float r, int i, int count) {
        // y is subtracted because screen y grows downward; i = 0 gives cy - r, the top.
        return (float) (cy - r * Math.cos(2 * Math.PI * i / count));
    }
}
