/*
 * Builds a one-line weather summary for the worker's project. It sends the same WEATHER_MAIN
 * request as the weather screen, but through getSyncInfo, whose result is returned directly
 * instead of through a callback. The text joins a tag, the current time formatted by
 * TimeUtils.getTimeMD, the condition title, temperature, wind speed and wind direction.
 */
package com.sytevio.wq.modules.work.monitor.ui.weather;

import cn.dorbetec.contactmodule.ContactApplicationLogic;

import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.PjIdBaseParam;
import com.sytevio.wq.modules.work.monitor.data.WeatherData;

import java.util.Date;

public class WeatherUtils {

    public static String getWeatherInfo() {
        PjIdBaseParam params = new PjIdBaseParam(ConstructionRequestType.WEATHER_MAIN.order());
        params.put("pjId", ContactApplicationLogic.gWorkerPjId());
        // A null result, missing data or missing weather bean each leave the builder empty, so
        // callers get an empty string.
        ResultEx result = UserService.getSyncInfo(params);
        StringBuilder weatherInfo = new StringBuilder();
        if (result != null) {
            WeatherData weatherData = result.getDataObject(WeatherData.class);
            if (weatherData != null) {
                WeatherData.WeatherBean weather = weatherData.getWeather();
                if (weather != null) {
                    // Every part ends with a space, so non-empty output carries a trailing space.
                    weatherInfo.append("【天气】 ").append(TimeUtils.getTimeMD("" + new Date().getTime())).append(" ");
                    weatherInfo.append(weather.getImgTitle()).append(" ");
                    weatherInfo.append(weather.getTemperature()).append(" ");
                    weatherInfo.append(String.format("风速 %s", weather.getWs())).append(" ");
                    weatherInfo.append(String.format("风向 %s", weather.getWd())).append(" ");
                }
            }
        }
        return weatherInfo.toString();
    }

}
