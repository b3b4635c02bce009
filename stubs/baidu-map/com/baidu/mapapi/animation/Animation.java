// Stand-in for Baidu map's marker Animation: keeps its timing; nothing is drawn.
package com.baidu.mapapi.animation;

public abstract class Animation {
    public enum RepeatMode {
        RESTART
    }

    public void setDuration(long duration) {
    }

    public void setRepeatMode(RepeatMode mode) {
    }

    public void setRepeatCount(int count) {
    }
}
