/** Stand-in for MPAndroidChart's Chart: a plain view that holds its data and draws it with a legend. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

public abstract class Chart<T extends ChartData<?>> extends View {
    protected T mData;
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float dp = getResources().getDisplayMetrics().density;
    private float xMin, xMax;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(10 * dp);
    }

    public T getData() {
        return mData;
    }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    /** Draws the series into the content rect, mapping values with x()/y(). */
    protected abstract void drawData(Canvas canvas);

    /** Room kept left and right of the outer x values, in x units. */
    protected float xSpace() {
        return 0f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no data or no entries nothing is drawn, whereas the library's chart shows a no-data
        // message.
        if (mData == null || Float.isNaN(mData.getXMin())) return;
        float pad = 12 * dp, legend = 20 * dp;
        mViewPortHandler.getContentRect().set(pad, pad, getWidth() - pad, getHeight() - pad - legend);
        xMin = mData.getXMin() - xSpace();
        xMax = mData.getXMax() + xSpace();
        // No axes, grid lines or description are drawn, and there is no touch handling for
        // highlighting, dragging or zooming, all of which the library's line and bar charts
        // provide.
        drawData(canvas);
        float left = pad, base = getHeight() - pad;
        for (DataSet<?> set : mData.getDataSets()) {
            if (set.getLabel() == null || set.getLabel().isEmpty()) continue;
            paint.setColor(set.getColor());
            paint.setStyle(Paint.Style.FILL);
            Legend.LegendForm form = set.getForm();
            if (form == Legend.LegendForm.CIRCLE) canvas.drawCircle(left + 4 * dp, base - 4 * dp, 4 * dp, paint);
            else canvas.drawRect(left, form == Legend.LegendForm.LINE ? base - 5 * dp : base - 8 * dp, left + 8 * dp, form == Legend.LegendForm.LINE ? base - 3 * dp : base, paint);
            paint.setColor(Color.DKGRAY);
            canvas.drawText(set.getLabel(), left + 12 * dp, base, paint);
            left += 24 * dp + paint.measureText(set.getLabel());
        }
    }

    protected float x(float value) {
        RectF r = mViewPortHandler.getContentRect();
        return xMax == xMin ? r.centerX() : r.left + (value - xMin) / (xMax - xMin) * r.width();
    }

    /** Maps value against the scale of the set's axis, which runs from 0 (or below) to the axis maximum. */
    protected float y(DataSet<?> set, float value) {
        YAxis.AxisDependency axis = set.getAxisDependency();
        float min = Math.min(0f, mData.getYMin(axis)), max = Math.max(min + 1f, mData.getYMax(axis));
        RectF r = mViewPortHandler.getContentRect();
        return r.bottom - (value - min) / (max - min) * r.height();
    }

    protected void drawValue(Canvas canvas, DataSet<?> set, int setIndex, Entry e, float px, float py) {
        if (!set.isDrawValuesEnabled()) return;
        String text = set.getValueFormatter() != null
                ? set.getValueFormatter().getFormattedValue(e.getY(), e, setIndex, mViewPortHandler)
                : new DecimalFormat("0.#").format(e.getY());
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        canvas.drawText(text, px - paint.measureText(text) / 2, py - 4 * dp, paint);
    }
}
