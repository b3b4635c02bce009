// Stand-in for MPAndroidChart's ViewPortHandler: keeps the zoom matrix a chart is given; nothing is drawn.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.view.View;

public class ViewPortHandler {
    private final Matrix mMatrixTouch = new Matrix();

    /** Takes newMatrix as the whole zoom/translation. */
    public Matrix refresh(Matrix newMatrix, View chart, boolean invalidate) {
        mMatrixTouch.set(newMatrix);
        if (invalidate) {
            chart.invalidate();
        }
        return newMatrix;
    }

    public Matrix getMatrixTouch() {
        return mMatrixTouch;
    }
}
