// Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.BarChart (the library is not served here).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/** Draws each entry as a bar from the axis minimum up to its value, with axis labels and values as text. */
public class BarChart extends Chart<BarData> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private int maxVisibleValueCount = 100;
    private boolean pinchZoom = false;
    private boolean drawBarShadow = false;
    private boolean drawGridBackground = false;
    private boolean fitBars = false;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /** Values are written over the bars only while the chart has no more entries than this. */
    public void setMaxVisibleValueCount(int count) {
        maxVisibleValueCount = count;
    }

    /**
     * This flag and those of the next two setters are stored but never read, so unlike
     * MPAndroidChart this stub neither zooms by pinch nor draws bar shadows or a grid background.
     */
    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    /** With fit set, the x range is widened by half a bar at each end so no bar is cut. */
    public void setFitBars(boolean enabled) {
        fitBars = enabled;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        BarData data = getData();
        // Without data this stub draws nothing, while MPAndroidChart writes its no-data text; the
        // legend and description are never drawn here either, unlike MPAndroidChart.
        if (data == null || data.getEntryCount() == 0) {
            return;
        }
        float minX = Float.MAX_VALUE;
        float maxX = -Float.MAX_VALUE;
        float minY = Float.MAX_VALUE;
        float maxY = -Float.MAX_VALUE;
        for (IBarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry entry = set.getEntryForIndex(i);
                minX = Math.min(minX, entry.getX());
                maxX = Math.max(maxX, entry.getX());
                minY = Math.min(minY, entry.getY());
                maxY = Math.max(maxY, entry.getY());
            }
        }
        float halfBar = data.getBarWidth() / 2f;
        if (fitBars) {
            minX -= halfBar;
            maxX += halfBar;
        }
        float bottomValue = axisLeft.isAxisMinimumSet() ? axisLeft.getAxisMinimum() : Math.min(0f, minY);
        float topValue = Math.max(maxY, bottomValue);
        topValue += (topValue - bottomValue) * axisLeft.getSpaceTop() / 100f;
        if (topValue == bottomValue) {
            topValue = bottomValue + 1f;
        }
        if (maxX == minX) {
            maxX = minX + 1f;
        }

        paint.setTextSize(spToPx(axisLeft.getTextSize()));
        float left = getPaddingLeft() + dpToPx(4);
        if (axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled()) {
            left += paint.measureText(formatAxisValue(topValue)) + dpToPx(4);
        }
        float right = getWidth() - getPaddingRight() - dpToPx(4);
        if (axisRight.isEnabled() && axisRight.isDrawLabelsEnabled()) {
            right -= paint.measureText(formatAxisValue(topValue)) + dpToPx(4);
        }
        float xLabelHeight = 0f;
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            paint.setTextSize(spToPx(xAxis.getTextSize()));
            xLabelHeight = paint.getFontSpacing() + dpToPx(xAxis.getYOffset());
        }
        float top = getPaddingTop() + dpToPx(4);
        float bottom = getHeight() - getPaddingBottom() - dpToPx(4);
        if (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
            bottom -= xLabelHeight;
        } else {
            top += xLabelHeight;
        }
        if (right <= left || bottom <= top) {
            return;
        }
        float xScale = (right - left) / (maxX - minX);
        float yScale = (bottom - top) / (topValue - bottomValue);

        drawYAxis(canvas, axisLeft, left, true, top, bottom, bottomValue, topValue, yScale);
        drawYAxis(canvas, axisRight, right, false, top, bottom, bottomValue, topValue, yScale);

        paint.setTextSize(spToPx(data.getValueTextSize()));
        paint.setTextAlign(Paint.Align.CENTER);
        boolean writeValues = data.getEntryCount() <= maxVisibleValueCount;
        for (IBarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry entry = set.getEntryForIndex(i);
                float barLeft = left + (entry.getX() - halfBar - minX) * xScale;
                float barRight = left + (entry.getX() + halfBar - minX) * xScale;
                float shown = bottomValue + (entry.getY() - bottomValue) * phaseY;
                float barTop = bottom - (shown - bottomValue) * yScale;
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor(i));
                canvas.drawRect(barLeft, barTop, barRight, bottom, paint);
                if (set.getBarBorderWidth() > 0f) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(dpToPx(set.getBarBorderWidth()));
                    // Borders are always black here, whereas MPAndroidChart takes the colour from
                    // the data set's bar border colour.
                    paint.setColor(0xFF000000);
                    canvas.drawRect(barLeft, barTop, barRight, bottom, paint);
                    paint.setStyle(Paint.Style.FILL);
                }
                if (writeValues && set.isDrawValuesEnabled()) {
                    paint.setColor(data.getValueTextColor());
                    canvas.drawText(formatValue(entry.getY()), (barLeft + barRight) / 2f, barTop - dpToPx(2), paint);
                }
            }
        }

        if (xAxis.isEnabled()) {
            paint.setColor(xAxis.getTextColor());
            float lineY = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? bottom : top;
            if (xAxis.isDrawAxisLineEnabled()) {
                canvas.drawLine(left, lineY, right, lineY, paint);
            }
            if (xAxis.isDrawLabelsEnabled()) {
                paint.setTextSize(spToPx(xAxis.getTextSize()));
                float step = xAxis.getGranularity() > 0f ? xAxis.getGranularity() : 1f;
                while ((maxX - minX) / step > Math.max(1, xAxis.getLabelCount())) {
                    step *= 2f;
                }
                float textY = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM
                        ? bottom + dpToPx(xAxis.getYOffset()) - paint.ascent()
                        : top - dpToPx(xAxis.getYOffset()) - paint.descent();
                for (float x = (float) Math.ceil(minX / step) * step; x <= maxX; x += step) {
                    float px = left + (x - minX) * xScale;
                    canvas.drawText(formatAxisValue(x), px, textY, paint);
                    if (xAxis.isDrawGridLinesEnabled()) {
                        canvas.drawLine(px, top, px, bottom, paint);
                    }
                }
            }
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float lineX, boolean onLeft, float top, float bottom,
                           float bottomValue, float topValue, float yScale) {
        if (!axis.isEnabled()) {
            return;
        }
        paint.setColor(axis.getTextColor());
        paint.setStyle(Paint.Style.FILL);
        if (axis.isDrawAxisLineEnabled()) {
            canvas.drawLine(lineX, top, lineX, bottom, paint);
        }
        int count = Math.max(2, axis.getLabelCount());
        paint.setTextSize(spToPx(axis.getTextSize()));
        paint.setTextAlign(onLeft ? Paint.Align.RIGHT : Paint.Align.LEFT);
        for (int i = 0; i < count; i++) {
            // Labels fall at even fractions of the range, not at the rounded intervals
            // MPAndroidChart picks.
            float value = bottomValue + (topValue - bottomValue) * i / (count - 1);
            float py = bottom - (value - bottomValue) * yScale;
            if (axis.isDrawLabelsEnabled()) {
                float textX = onLeft ? lineX - dpToPx(4) : lineX + dpToPx(4);
                canvas.drawText(formatAxisValue(value), textX, py - (paint.ascent() + paint.descent()) / 2f, paint);
            }
            if (axis.isDrawGridLinesEnabled()) {
                // Grid lines run across the whole view width here, while MPAndroidChart keeps them
                // inside the chart's content area.
                canvas.drawLine(0, py, getWidth(), py, paint);
            }
        }
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Axis labels are rounded whole numbers; unlike MPAndroidChart, no axis value formatter is
     * consulted.
     */
    private static String formatAxisValue(float value) {
        return String.valueOf(Math.round(value));
    }
}
