package com.sytevio.wq.modules.work.dailyreport.data;

import com.sytevio.wq.data.BaseData;

/**
 * Holds the text for a cell header filled by CellHeaderUtil: a title with a left icon and up to
 * three columns, each with a top value, a bottom caption and an optional top colour. The
 * eight-argument constructor fills all three columns for setHeadView; the four-argument one fills
 * only the left column, which is all that setChartHeadView reads. No constructor sets the colours,
 * so they stay null until their setters are called, and null means the default bgy_button colour.
 */
public class CellTitleData extends BaseData {

    private String title;
    /**
     * A drawable resource id that CellHeaderUtil always loads, so it must be set to a valid id
     * before either header method runs.
     */
    private int titleDrawLeft;
    private String leftTop;
    private String leftBottom;
    /**
     * Nullable colour resource id; Integer rather than int so that "not set" is told apart from a
     * real id.
     */
    private Integer leftTopColor;
    private String middleTop;
    private String middleBottom;
    private Integer middleTopColor;
    private String rightTop;
    private String rightBottom;
    private Integer rightTopColor;

    /**
     * Leaves every field unset, including titleDrawLeft at 0, so the setters must be called before
     * the object reaches CellHeaderUtil.
     */
    public CellTitleData() {
    }

    public CellTitleData(String title, int titleDrawLeft, String leftTop, String leftBottom, String middleTop, String middleBottom, String rightTop, String rightBottom) {
        this.title = title;
        this.titleDrawLeft = titleDrawLeft;
        this.leftTop = leftTop;
        this.leftBottom = leftBottom;
        this.middleTop = middleTop;
        this.middleBottom = middleBottom;
        this.rightTop = rightTop;
        this.rightBottom = rightBottom;
    }

    /**
     * Fills only the left column; the middle and right text stay null, which suits
     * setChartHeadView but leaves those columns without text in setHeadView.
     */
    public CellTitleData(String title, int titleDrawLeft, String leftTop, String leftBottom) {
        this.title = title;
        this.titleDrawLeft = titleDrawLeft;
        this.leftTop = leftTop;
        this.leftBottom = leftBottom;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTitleDrawLeft() {
        return titleDrawLeft;
    }

    public void setTitleDrawLeft(int titleDrawLeft) {
        this.titleDrawLeft = titleDrawLeft;
    }

    public String getLeftTop() {
        return leftTop;
    }

    public void setLeftTop(String leftTop) {
        this.leftTop = leftTop;
    }

    public String getLeftBottom() {
        return leftBottom;
    }

    public void setLeftBottom(String leftBottom) {
        this.leftBottom = leftBottom;
    }

    public Integer getLeftTopColor() {
        return leftTopColor;
    }

    public void setLeftTopColor(Integer leftTopColor) {
        this.leftTopColor = leftTopColor;
    }

    public String getMiddleTop() {
        return middleTop;
    }

    public void setMiddleTop(String middleTop) {
        this.middleTop = middleTop;
    }

    public String getMiddleBottom() {
        return middleBottom;
    }

    public void setMiddleBottom(String middleBottom) {
        this.middleBottom = middleBottom;
    }

    public Integer getMiddleTopColor() {
        return middleTopColor;
    }

    public void setMiddleTopColor(Integer middleTopColor) {
        this.middleTopColor = middleTopColor;
    }

    public String getRightTop() {
        return rightTop;
    }

    public void setRightTop(String rightTop) {
        this.rightTop = rightTop;
    }

    public String getRightBottom() {
        return rightBottom;
    }

    public void setRightBottom(String rightBottom) {
        this.rightBottom = rightBottom;
    }

    public Integer getRightTopColor() {
        return rightTopColor;
    }

    public void setRightTopColor(Integer rightTopColor) {
        this.rightTopColor = rightTopColor;
    }
}
