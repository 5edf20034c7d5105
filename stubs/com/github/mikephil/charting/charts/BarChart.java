/** Stand-in for MPAndroidChart's BarChart: draws each BarDataSet as bars of the data's bar width. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public class BarChart extends Chart<BarData> {

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected float xSpace() {
        return mData.getBarWidth() / 2;
    }

    @Override
    protected void drawData(Canvas canvas) {
        List<BarDataSet> sets = mData.getDataSets();
        float half = mData.getBarWidth() / 2;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < sets.size(); i++) {
            BarDataSet set = sets.get(i);
            for (int j = 0; j < set.getValues().size(); j++) {
                BarEntry e = set.getValues().get(j);
                float top = y(set, e.getY()), bottom = y(set, 0f);
                paint.setColor(set.getColor(j));
                canvas.drawRect(x(e.getX() - half), Math.min(top, bottom), x(e.getX() + half), Math.max(top, bottom), paint);
                drawValue(canvas, set, i, e, x(e.getX()), Math.min(top, bottom));
            }
        }
    }
}
