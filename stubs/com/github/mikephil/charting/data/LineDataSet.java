/** Stand-in for MPAndroidChart's LineDataSet (3.0.x): a line series with its line, circle and fill style. */
package com.github.mikephil.charting.data;

import java.util.List;

public class LineDataSet extends DataSet<Entry> {

    /**
     * The library also has stepped and cubic-bezier modes; only these two exist here.
     */
    public enum Mode { LINEAR, HORIZONTAL_BEZIER }

    private Mode mode = Mode.LINEAR;
    private float lineWidth = 2.5f;
    private float circleRadius = 8f;
    private float circleHoleRadius = 4f;
    private int circleColor = 0xFF8CEAFF;
    private boolean drawCircleHole = true;
    private boolean drawFilled;
    private int fillColor = 0xFF8CEAFF;
    private float cubicIntensity;
    private float highlightLineWidth;
    private int highLightColor;

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public float getCircleRadius() {
        return circleRadius;
    }

    public void setCircleRadius(float radius) {
        circleRadius = radius;
    }

    public float getCircleHoleRadius() {
        return circleHoleRadius;
    }

    public void setCircleHoleRadius(float radius) {
        circleHoleRadius = radius;
    }

    public int getCircleColor() {
        return circleColor;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    public boolean isDrawCircleHoleEnabled() {
        return drawCircleHole;
    }

    public void setDrawCircleHole(boolean enabled) {
        drawCircleHole = enabled;
    }

    public boolean isDrawFilledEnabled() {
        return drawFilled;
    }

    public void setDrawFilled(boolean filled) {
        drawFilled = filled;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    /**
     * Stored only; no cubic mode is drawn here.
     */
    public void setCubicIntensity(float intensity) {
        cubicIntensity = intensity;
    }

    /**
     * Highlight width and colour are only stored; no highlight is drawn.
     */
    public void setHighlightLineWidth(float width) {
        highlightLineWidth = width;
    }

    public void setHighLightColor(int color) {
        highLightColor = color;
    }
}
