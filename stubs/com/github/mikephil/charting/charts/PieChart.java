// Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.PieChart (the library is not served here).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

/** Draws each entry as a slice of a circle, its share of the sum of all entries, with values and labels as text. */
public class PieChart extends Chart<PieData> {
    private boolean usePercentValues = false;
    private CharSequence centerText = "";
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private boolean drawCenterText = true;
    private boolean rotationEnabled = true;
    private boolean highlightPerTap = true;
    private float centerTextOffsetX = 0f;
    private float centerTextOffsetY = 0f;
    private int entryLabelColor = Color.WHITE;
    private float entryLabelTextSize = 13f;
    private final RectF oval = new RectF();

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** With percent values on, each slice's value is written as its percentage of the sum. */
    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return usePercentValues;
    }

    public CharSequence getCenterText() {
        return centerText;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
    }

    public boolean isDrawHoleEnabled() {
        return drawHole;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public boolean isRotationEnabled() {
        return rotationEnabled;
    }

    /**
     * Stored but never read: this stub handles no touch, so unlike MPAndroidChart neither drag
     * rotation nor the tap highlighting of the next setter happens.
     */
    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public boolean isHighlightPerTapEnabled() {
        return highlightPerTap;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTap = enabled;
    }

    /** Moves the centre text by the given dp. */
    public void setCenterTextOffset(float x, float y) {
        centerTextOffsetX = x;
        centerTextOffsetY = y;
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    /** Text size of the slice labels, in sp. */
    public void setEntryLabelTextSize(float size) {
        entryLabelTextSize = size;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        PieData data = getData();
        // Without data this stub draws nothing, while MPAndroidChart writes its no-data text; the
        // legend and description are never drawn here either, unlike MPAndroidChart.
        if (data == null || data.getDataSetCount() == 0) {
            return;
        }
        PieDataSet set = data.getDataSet();
        float total = 0f;
        for (PieEntry entry : set.getEntries()) {
            total += Math.abs(entry.getValue());
        }
        if (total <= 0f) {
            return;
        }
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float centerX = getPaddingLeft() + width / 2f;
        float centerY = getPaddingTop() + height / 2f;
        // Room is left around the circle for labels drawn outside the slices.
        float radius = Math.min(width, height) / 2f * 0.65f;
        if (radius <= 0f) {
            return;
        }
        oval.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        float gapDegrees = (float) Math.toDegrees(dpToPx(set.getSliceSpace()) / radius);

        float angle = 270f;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = Math.abs(set.getEntryForIndex(i).getValue()) / total * 360f * phaseY;
            paint.setColor(set.getColor(i));
            float drawnSweep = set.getEntryCount() > 1 ? Math.max(0f, sweep - gapDegrees) : sweep;
            canvas.drawArc(oval, angle + (sweep - drawnSweep) / 2f, drawnSweep, true, paint);
            angle += sweep;
        }

        float holeRadius = 0f;
        if (drawHole) {
            holeRadius = radius * 0.5f;
            paint.setColor(transparentCircleColor);
            paint.setAlpha(transparentCircleAlpha);
            canvas.drawCircle(centerX, centerY, radius * 0.55f, paint);
            paint.setColor(holeColor);
            canvas.drawCircle(centerX, centerY, holeRadius, paint);
            if (drawCenterText && centerText.length() > 0) {
                paint.setColor(Color.BLACK);
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setTextSize(spToPx(12f));
                canvas.drawText(centerText.toString(), centerX + dpToPx(centerTextOffsetX),
                        centerY + dpToPx(centerTextOffsetY), paint);
            }
        }

        angle = 270f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry entry = set.getEntryForIndex(i);
            float sweep = Math.abs(entry.getValue()) / total * 360f * phaseY;
            double middle = Math.toRadians(angle + sweep / 2f);
            angle += sweep;
            float value = usePercentValues ? entry.getValue() / total * 100f : entry.getValue();
            if (set.isDrawValuesEnabled()) {
                paint.setColor(data.getValueTextColor());
                paint.setTextSize(spToPx(data.getValueTextSize()));
                drawSliceText(canvas, formatValue(value), set.getYValuePosition(), set, middle,
                        centerX, centerY, radius, holeRadius);
            }
            if (entry.getLabel() != null) {
                paint.setColor(entryLabelColor);
                paint.setTextSize(spToPx(entryLabelTextSize));
                float lineOffset = set.getYValuePosition() == set.getXValuePosition() ? paint.getFontSpacing() : 0f;
                canvas.save();
                canvas.translate(0f, lineOffset);
                drawSliceText(canvas, entry.getLabel(), set.getXValuePosition(), set, middle,
                        centerX, centerY, radius, holeRadius);
                canvas.restore();
            }
        }
    }

    /** Writes text in the middle of a slice, or outside it at the end of a two-part line from the slice. */
    private void drawSliceText(Canvas canvas, String text, PieDataSet.ValuePosition position, PieDataSet set,
                               double middle, float centerX, float centerY, float radius, float holeRadius) {
        float cos = (float) Math.cos(middle);
        float sin = (float) Math.sin(middle);
        if (position == PieDataSet.ValuePosition.INSIDE_SLICE) {
            float textRadius = holeRadius + (radius - holeRadius) * 0.6f;
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(text, centerX + cos * textRadius, centerY + sin * textRadius
                    - (paint.ascent() + paint.descent()) / 2f, paint);
            return;
        }
        float startRadius = radius * set.getValueLinePart1OffsetPercentage() / 100f;
        float bendRadius = radius + radius * 0.4f * set.getValueLinePart1Length();
        float bendX = centerX + cos * bendRadius;
        float bendY = centerY + sin * bendRadius;
        float endX = bendX + (cos >= 0 ? 1 : -1) * radius * 0.4f * set.getValueLinePart2Length();
        int textColor = paint.getColor();
        // Value lines are always black and one dp wide here, while MPAndroidChart takes both from
        // the data set's value line colour and width.
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(dpToPx(1));
        canvas.drawLine(centerX + cos * startRadius, centerY + sin * startRadius, bendX, bendY, paint);
        canvas.drawLine(bendX, bendY, endX, bendY, paint);
        paint.setColor(textColor);
        paint.setTextAlign(cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
        canvas.drawText(text, endX + (cos >= 0 ? 1 : -1) * dpToPx(2), bendY
                - (paint.ascent() + paint.descent()) / 2f, paint);
    }
}
