package com.sytevio.wq.component.view;

/**
 * 折线图的一个点：横坐标文字与纵坐标值
 */
public class LineItem {

    private String xValue;
    private float yValue;

    public LineItem(String xValue, float yValue) {
        this.xValue = xValue;
        this.yValue = yValue;
    }

    public String getxValue() {
        return xValue;
    }

    public float getyValue() {
        return yValue;
    }
}
