// Stand-in for Baidu map's Transformation: a marker movement through screen points; nothing is drawn.
package com.baidu.mapapi.animation;

import android.graphics.Point;

public class Transformation extends Animation {
    public Transformation(Point... points) {
    }
}
