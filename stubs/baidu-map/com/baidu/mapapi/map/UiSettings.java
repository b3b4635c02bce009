// Stand-in for Baidu map's UiSettings: which gestures the map takes; there are none here to switch.
package com.baidu.mapapi.map;

public class UiSettings {
    public void setAllGesturesEnabled(boolean enabled) {
    }
}
