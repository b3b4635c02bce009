/*
 * Holds the descriptive text for a pie chart: a title, a center text and the center text's int
 * color. It is filled through the constructor, the setters or the chaining Builder.
 */
package com.sytevio.wq.modules.work.inspect.view.pieview.data;

public class SupportPieDescData {

    private String title;
    private String centerText;
    private int centerTextColor;

    public SupportPieDescData() {

    }

    public SupportPieDescData(String title, String centerText, int centerTextColor) {
        this.title = title;
        this.centerText = centerText;
        this.centerTextColor = centerTextColor;
    }

    public String getCenterText() {
        return centerText;
    }

    public void setCenterText(String centerText) {
        this.centerText = centerText;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCenterTextColor() {
        return centerTextColor;
    }

    public void setCenterTextColor(int centerTextColor) {
        this.centerTextColor = centerTextColor;
    }

    /**
     * Each setter returns the same Builder so calls can chain. Unset strings stay null and the
     * color stays 0, and build() passes these values through unchanged.
     */
    public static class Builder {
        private String title;
        private String centerText;
        private int centerTextColor;

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder centerText(String centerText) {
            this.centerText = centerText;
            return this;
        }

        public Builder centerTextColor(int centerTextColor) {
            this.centerTextColor = centerTextColor;
            return this;
        }

        /**
         * Returns a fresh object each time, so later Builder changes never alter one already
         * built.
         */
        public SupportPieDescData build() {
            return new SupportPieDescData(title, centerText, centerTextColor);
        }
    }


}
