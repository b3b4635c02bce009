/*
 * Carries weather details for display: a date string, a noise string, a list of week labels and a
 * nested WeatherBean. Every value is stored and returned as given through plain accessors, with no
 * parsing or validation. Temperatures therefore stay strings, and nothing checks the week list's
 * length. WeatherBean groups three numbered slots, each with a temperature string, an int image
 * value and a title, plus one unnumbered image, title, temperature and current temperature.
 */
package com.sytevio.wq.modules.work.monitor.data;

import com.sytevio.wq.data.BaseData;

import java.util.List;

public class WeatherData extends BaseData {
    private String date;
    private WeatherBean weather;
    private String noise;
    /**
     * Null until set. getWeeks returns the stored list itself rather than a copy, so callers
     * should check for null, and any edits they make are shared with this object.
     */
    private List<String> weeks;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public WeatherBean getWeather() {
        return weather;
    }

    public void setWeather(WeatherBean weather) {
        this.weather = weather;
    }

    public String getNoise() {
        return noise;
    }

    public void setNoise(String noise) {
        this.noise = noise;
    }

    public List<String> getWeeks() {
        return weeks;
    }

    public void setWeeks(List<String> weeks) {
        this.weeks = weeks;
    }

    public static class WeatherBean {
        /**
         * The int image fields default to 0 when never set, so an unset value cannot be told apart
         * from 0. img and imgTitle form a pair separate from the numbered slots.
         */
        private int img;
        private String city;
        /**
         * Temperatures are held as Strings, so sorting them compares text, not numbers: "9" orders
         * after "10". Callers must parse them for any arithmetic.
         */
        private String thirdTemp;
        private String firstTemp;
        private String secondTemp;
        /**
         * wd, sd and ws are stored as given. No unit or format is enforced here.
         */
        private String wd;
        private String sd;
        private String temperature;
        private String currentTemp;
        private String ws;
        private String firstImgTitle;
        private int firstImg;
        private int secondImg;
        private int thirdImg;
        private String imgTitle;
        private String secondImgTitle;
        private String thirdImgTitle;

        public int getImg() {
            return img;
        }

        public void setImg(int img) {
            this.img = img;
        }

        public String getImgTitle() {
            return imgTitle;
        }

        public void setImgTitle(String imgTitle) {
            this.imgTitle = imgTitle;
        }

        public String getSecondImgTitle() {
            return secondImgTitle;
        }

        public void setSecondImgTitle(String secondImgTitle) {
            this.secondImgTitle = secondImgTitle;
        }

        public String getThirdImgTitle() {
            return thirdImgTitle;
        }

        public void setThirdImgTitle(String thirdImgTitle) {
            this.thirdImgTitle = thirdImgTitle;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getThirdTemp() {
            return thirdTemp;
        }

        public void setThirdTemp(String thirdTemp) {
            this.thirdTemp = thirdTemp;
        }

        public String getFirstTemp() {
            return firstTemp;
        }

        public void setFirstTemp(String firstTemp) {
            this.firstTemp = firstTemp;
        }

        public int getFirstImg() {
            return firstImg;
        }

        public void setFirstImg(int firstImg) {
            this.firstImg = firstImg;
        }

        public int getSecondImg() {
            return secondImg;
        }

        public void setSecondImg(int secondImg) {
            this.secondImg = secondImg;
        }

        public String getSecondTemp() {
            return secondTemp;
        }

        public void setSecondTemp(String secondTemp) {
            this.secondTemp = secondTemp;
        }

        public String getWd() {
            return wd;
        }

        public void setWd(String wd) {
            this.wd = wd;
        }

        public int getThirdImg() {
            return thirdImg;
        }

        public void setThirdImg(int thirdImg) {
            this.thirdImg = thirdImg;
        }

        public String getSd() {
            return sd;
        }

        public void setSd(String sd) {
            this.sd = sd;
        }

        public String getTemperature() {
            return temperature;
        }

        public void setTemperature(String temperature) {
            this.temperature = temperature;
        }

        public String getCurrentTemp() {
            return currentTemp;
        }

        public void setCurrentTemp(String currentTemp) {
            this.currentTemp = currentTemp;
        }

        public String getWs() {
            return ws;
        }

        public void setWs(String ws) {
            this.ws = ws;
        }

        public String getFirstImgTitle() {
            return firstImgTitle;
        }

        public void setFirstImgTitle(String firstImgTitle) {
            this.firstImgTitle = firstImgTitle;
        }
    }
}
