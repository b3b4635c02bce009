package com.sytevio.wq.modules.work.dailyreport.data;

import com.sytevio.wq.data.BaseData;

/**
 * Holds site environment readings for a daily report: a weather text, noise and dust values each
 * with a rate, and an online project count. The readings are Strings kept as received, while
 * onlinePjNum is an int that reads 0 until set.
 */
public class WeatherInfo extends BaseData {

    private String weather;
    private String noise;
    private String noiseRate;
    private String dust;
    private String dustRate;
    private int onlinePjNum;

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getNoise() {
        return noise;
    }

    public void setNoise(String noise) {
        this.noise = noise;
    }

    public String getDust() {
        return dust;
    }

    public void setDust(String dust) {
        this.dust = dust;
    }

    public String getNoiseRate() {
        return noiseRate;
    }

    public void setNoiseRate(String noiseRate) {
        this.noiseRate = noiseRate;
    }

    public String getDustRate() {
        return dustRate;
    }

    public void setDustRate(String dustRate) {
        this.dustRate = dustRate;
    }

    public int getOnlinePjNum() {
        return onlinePjNum;
    }

    public void setOnlinePjNum(int onlinePjNum) {
        this.onlinePjNum = onlinePjNum;
    }
}
