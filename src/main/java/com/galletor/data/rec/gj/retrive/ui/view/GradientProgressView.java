/*
 * Draws a circular progress indicator made of a filled disk, a full ring track just outside it,
 * and a gradient arc that starts at the top and sweeps clockwise in proportion to progress out of
 * maxProgress. The percentage appears as centered text. Sizes and colors are read from XML
 * attributes in the constructor before initPaints bakes them into the paints, so that order
 * matters. setProgress stores the value and schedules a redraw. onDraw recomputes the center on
 * each frame and builds the sweep gradient once, on the first frame with positive progress, then
 * reuses it.
 */
package com.galletor.data.rec.gj.retrive.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import app.res.GradientProgressViewStyleable;

public class GradientProgressView extends View {
    public Paint fillPaint, textPaint, trackPaint, progressPaint;
    /**
     * maxProgress is the divisor for the sweep angle, so with 100 the progress value reads as a
     * percentage.
     */
    public int maxProgress = 100,
            progress,
            fillColor,
            progressTextColor,
            gradientColorMid,
            gradientColorEnd,
            trackColor,
            centerX,
            centerY;
    public float radius,
            strokeWidth,
            arcRadius,
            textWidth,
            textHeight;
    public RectF arcBounds;
    public SweepGradient sweepGradient;


    public GradientProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initPaints();
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        Resources.Theme theme = context.getTheme();
        TypedArray typedArray = theme.obtainStyledAttributes(attrs, GradientProgressViewStyleable.attrs, 0, 0);
        // The defaults are raw pixel values, used when the attribute is absent.
        radius = typedArray.getDimension(GradientProgressViewStyleable.radius, 80);
        strokeWidth = typedArray.getDimension(GradientProgressViewStyleable.strokeWidth, 10);
        fillColor = typedArray.getColor(GradientProgressViewStyleable.fillColor, Color.WHITE);
        progressTextColor = typedArray.getColor(GradientProgressViewStyleable.progressTextColor, Color.WHITE);
        gradientColorMid = typedArray.getColor(GradientProgressViewStyleable.gradientColorMid, Color.WHITE);
        gradientColorEnd = typedArray.getColor(GradientProgressViewStyleable.gradientColorEnd, Color.WHITE);
        trackColor = typedArray.getColor(GradientProgressViewStyleable.trackColor, Color.WHITE);
        // A stroke is centered on its path, so moving the ring's path out by half the stroke puts
        // its inner edge on the disk's rim. For example, radius 80 and stroke 10 give arcRadius 85
        // and a ring spanning 80 to 90.
        arcRadius = radius + strokeWidth / 2;
        progress = typedArray.getInt(GradientProgressViewStyleable.progress, 0);
        // Returns the TypedArray to the framework, so all reads must come before this call.
        typedArray.recycle();
    }

    public final void initPaints() {
        arcBounds = new RectF();
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(fillColor);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeCap(Paint.Cap.ROUND);

        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setColor(trackColor);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);

        progressPaint = new Paint();
        // progressPaint gets no color of its own, because the shader set in onDraw supplies it.
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(progressTextColor);
        // The text size is half the disk radius, which is 40 for the default radius of 80.
        textPaint.setTextSize(radius / 2);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Full line height from ascent to descent, rounded up, used to place the text vertically
        // in onDraw.
        textHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Integer division, so an odd width puts the center half a pixel left of true center.
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
        canvas.drawCircle(centerX, centerY, radius, fillPaint);
        RectF rectF = new RectF();
        rectF.left = centerX - arcRadius;
        rectF.top = centerY - arcRadius;
        // This equals centerX + arcRadius, making the box a square of side 2 * arcRadius around
        // the center.
        rectF.right = centerX - arcRadius + arcRadius * 2;
        rectF.bottom = centerY - arcRadius + arcRadius * 2;
        canvas.drawArc(rectF, 0, 360, false, trackPaint);
        // Zero or negative progress shows only the disk and the track, with no arc and no text.
        if (progress > 0) {
            arcBounds.left = centerX - arcRadius;
            arcBounds.top = centerY - arcRadius;
            arcBounds.right = centerX - arcRadius + arcRadius * 2;
            arcBounds.bottom = centerY - arcRadius + arcRadius * 2;
            if (sweepGradient == null) {
                // The gradient starts at the text color, reaches the mid color halfway round and
                // the end color at 95%, and holds the end color from there to the full turn.
                int[] colors = new int[]{progressTextColor, gradientColorMid, gradientColorEnd};
                sweepGradient = new SweepGradient(centerX, centerY, colors, new float[]{0, 0.5f, 0.95f});
                Matrix matrix = new Matrix();
                // start the gradient at the top of the circle
                matrix.setRotate(-90, centerX, centerY);
                sweepGradient.setLocalMatrix(matrix);
                progressPaint.setShader(sweepGradient);
            }
            // The sweep is the progress fraction of a full turn, measured from the top. Progress
            // 25 of 100 gives 90 degrees, a quarter turn clockwise. The float cast keeps the
            // division from truncating to 0.
            canvas.drawArc(arcBounds, -90, (float) progress / maxProgress * 360, false, progressPaint);
            String text = progress + "%";
            textWidth = textPaint.measureText(text, 0, text.length());
            // The text is centered horizontally by its measured width. Its baseline sits a quarter
            // of the line height below the center, which roughly centers the glyphs.
            canvas.drawText(text, centerX - textWidth / 2, centerY + textHeight / 4, textPaint);
        }
    }

    public void setText(String text) {

    }

    public void setProgress(int progress) {
        this.progress = progress;
        // postInvalidate queues the redraw, so this may be called from a non-UI thread.
        postInvalidate();
    }

    public void setProgressTxtColor(int color) {
        // Only the text paint changes and no redraw is requested. A gradient that is already built
        // keeps its original start color.
        textPaint.setColor(color);
    }
}
