/** Stand-in for MPAndroidChart's YAxis: only which side's scale a series is drawn against. */
package com.github.mikephil.charting.components;

public class YAxis {
    public enum AxisDependency { LEFT, RIGHT }
}
