// Stand-in for Baidu map's Projection: maps between positions and view pixels around the map centre, at the zoom level's degrees per pixel.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {
    private final MapStatus status;
    private final int width;
    private final int height;

    Projection(MapStatus status, int width, int height) {
        this.status = status;
        this.width = width;
        this.height = height;
    }

    private double degreesPerPixel() {
        return 360.0 / (256 * Math.pow(2, status.zoom));
    }

    public Point toScreenLocation(LatLng latLng) {
        return new Point((int) Math.round(width / 2.0 + (latLng.longitude - status.target.longitude) / degreesPerPixel()),
                (int) Math.round(height / 2.0 - (latLng.latitude - status.target.latitude) / degreesPerPixel()));
    }

    public LatLng fromScreenLocation(Point point) {
        return new LatLng(status.target.latitude - (point.y - height / 2.0) * degreesPerPixel(),
                status.target.longitude + (point.x - width / 2.0) * degreesPerPixel());
    }
}
