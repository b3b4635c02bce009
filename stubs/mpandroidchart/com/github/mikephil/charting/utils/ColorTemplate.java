// Stand-in for MPAndroidChart's ColorTemplate: colour helpers.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {
    /** The colour of a hex string such as "#33cadb" (every '#' in it is dropped, as the library does). */
    public static int rgb(String hex) {
        return Color.parseColor("#" + hex.replace("#", ""));
    }
}
