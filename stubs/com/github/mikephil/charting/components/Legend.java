/** Stand-in for MPAndroidChart's Legend: only the form of a series' legend marker. */
package com.github.mikephil.charting.components;

public class Legend {
    public enum LegendForm { SQUARE, CIRCLE, LINE }
}
