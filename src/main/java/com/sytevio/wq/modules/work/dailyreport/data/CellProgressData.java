package com.sytevio.wq.modules.work.dailyreport.data;

import com.sytevio.wq.data.BaseData;

/**
 * Holds one progress-bar row for CellHeaderUtil.addProgressView: a title, an optional detail line,
 * a right-side label, a drawable resource id for the bar, and total and current counts that set
 * both the fill and the bar's length.
 */
public class CellProgressData extends BaseData {

    private String title;
    private String detailStr;
    /**
     * Used as the bar's maximum and, divided by the max passed to addProgressView, as the bar's
     * length.
     */
    private int total;
    private int current;
    private String rightText;
    /**
     * A drawable resource id, loaded through getDrawable and set as the bar's progress drawable.
     */
    private int progressDrawable;

    /**
     * The parameter order (title, total, current, detailStr, progressDrawable, rightText) differs
     * from the field order, so callers must follow this list.
     */
    public CellProgressData(String title, int total, int current, String detailStr, int progressDrawable, String rightText) {
        this.title = title;
        this.total = total;
        this.current = current;
        this.detailStr = detailStr;
        this.progressDrawable = progressDrawable;
        this.rightText = rightText;
    }

    public String getDetailStr() {
        return detailStr;
    }

    public void setDetailStr(String detailStr) {
        this.detailStr = detailStr;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public String getRightText() {
        return rightText;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    public int getProgressDrawable() {
        return progressDrawable;
    }

    public void setProgressDrawable(int progressDrawable) {
        this.progressDrawable = progressDrawable;
    }
}
