/** Stand-in for MPAndroidChart's ChartData: the data sets of one chart and their value bounds. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;

import java.util.Arrays;
import java.util.List;

public abstract class ChartData<T extends DataSet<? extends Entry>> {
    private final List<T> dataSets;

    @SafeVarargs
    public ChartData(T... dataSets) {
        this.dataSets = Arrays.asList(dataSets);
    }

    public List<T> getDataSets() {
        return dataSets;
    }

    public float getXMin() {
        return bound(true, false, null);
    }

    public float getXMax() {
        return bound(true, true, null);
    }

    public float getYMin(YAxis.AxisDependency axis) {
        return bound(false, false, axis);
    }

    public float getYMax(YAxis.AxisDependency axis) {
        return bound(false, true, axis);
    }

    /** Smallest or largest x or y over all entries (of the sets on the given axis); NaN when there are none. */
    private float bound(boolean x, boolean max, YAxis.AxisDependency axis) {
        // With no entries this gives NaN; MPAndroidChart's bounds stay at plus or minus
        // Float.MAX_VALUE instead.
        float result = Float.NaN;
        for (T set : dataSets) {
            if (axis != null && set.getAxisDependency() != axis) continue;
            for (Entry e : set.getValues()) {
                float v = x ? e.getX() : e.getY();
                if (Float.isNaN(result) || (max ? v > result : v < result)) result = v;
            }
        }
        return result;
    }
}
