// Stand-in for MPAndroidChart's Easing: names the easing curves an animation may use.
package com.github.mikephil.charting.animation;

public class Easing {
    public enum EasingOption {
        EaseInOutQuad
    }
}
