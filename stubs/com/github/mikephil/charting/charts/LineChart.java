/** Stand-in for MPAndroidChart's LineChart: draws each LineDataSet as a line with circles, fill and values. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public class LineChart extends Chart<LineData> {

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas) {
        List<LineDataSet> sets = mData.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            LineDataSet set = sets.get(i);
            List<Entry> values = set.getValues();
            if (values.isEmpty()) continue;
            Path path = new Path();
            float lastX = 0, lastY = 0;
            for (int j = 0; j < values.size(); j++) {
                float px = x(values.get(j).getX()), py = y(set, values.get(j).getY());
                if (j == 0) path.moveTo(px, py);
                else if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) path.cubicTo((lastX + px) / 2, lastY, (lastX + px) / 2, py, px, py);
                else path.lineTo(px, py);
                lastX = px;
                lastY = py;
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(path);
                float bottom = mViewPortHandler.getContentRect().bottom;
                fill.lineTo(lastX, bottom);
                fill.lineTo(x(values.get(0).getX()), bottom);
                fill.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                paint.setAlpha(85);
                canvas.drawPath(fill, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(set.getLineWidth() * dp);
            paint.setColor(set.getColor());
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            for (Entry e : values) {
                float px = x(e.getX()), py = y(set, e.getY());
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(px, py, set.getCircleRadius() * dp, paint);
                if (set.isDrawCircleHoleEnabled() && set.getCircleHoleRadius() < set.getCircleRadius()) {
                    paint.setColor(Color.WHITE);
                    canvas.drawCircle(px, py, set.getCircleHoleRadius() * dp, paint);
                }
                drawValue(canvas, set, i, e, px, py);
            }
        }
    }
}
