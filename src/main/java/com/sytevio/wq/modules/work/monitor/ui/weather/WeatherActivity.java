/*
 * Shows the weather for the worker's project. After binding its views and building the icon and
 * background tables, it requests weather data and fills the header, current conditions, three
 * forecast slots and background from the callback. Forecast icon ids index weatherList directly,
 * while the current condition id is looked up in weatherBgList to choose a background. A one-shot
 * layout listener then gives two label pairs equal widths.
 */
package com.sytevio.wq.modules.work.monitor.ui.weather;

import android.os.Bundle;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;

import com.jrmf360.tools.utils.StringUtil;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.activity.SharedDetailSecondTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.PjIdBaseParam;
import com.sytevio.wq.modules.work.monitor.data.WeatherData;

import java.util.List;

public class WeatherActivity extends SharedDetailSecondTitleActivity {

	protected ImageView ivbg;
	protected ImageView ivTempImg;
	protected ImageView ivWeather1;
	protected ImageView ivWeather2;
	protected ImageView ivWeather3;
	TextView tvWeather;
	protected TextView tvTemp;
	protected TextView tvTemp1;
	protected TextView tvTemp2;
	protected TextView tvTemp3;
	protected TextView tvDay1;
	protected TextView tvDay2;
	protected TextView tvDay3;
	protected TextView tvUnit;
	protected TextView tvDesc;
	protected TextView tvWindSpeed;
	protected TextView tvHumidity;
	protected TextView tvWind;
	protected TextView tvNoise;
	// Comma-separated weather codes; entry i selects background weatherBg[i]
	String[] weatherBgList;

	/**
	 * Backgrounds are in the same order as weatherBgList; both arrays hold five entries, so every
	 * matched index has a drawable.
	 */
	int[] weatherBg = {R.drawable.ic_weather_01, R.drawable.ic_weather_02,
			R.drawable.ic_weather_03, R.drawable.ic_weather_04,
			R.drawable.ic_weather_05};
	/**
	 * Forecast icons indexed directly by icon id, a_0 at 0 through a_31 at 31; filled by
	 * initWeather.
	 */
	int[] weatherList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_weather);
		sharedTitleView.initTopBanner("气象监测");
		sharedTitleView.getRlBanner().setBackgroundColor(
				getResources().getColor(R.color.color_00000000));
		sharedTitleView.getButtonLeft().setBackgroundColor(
				getResources().getColor(R.color.color_00000000));
		// Views are bound and initWeather fills the lookup tables before the request, so the
		// callback that reads them through getWeatherIcon and getWeatherBg finds them set.
		initView();
		initWeather();
		initData();
	}

	private void initView() {
		ivbg = (ImageView) findViewById(R.id.ivbg);
		tvWeather = (TextView) findViewById(R.id.tvWeather);
		tvTemp = (TextView) findViewById(R.id.tvTemp);
		tvUnit = (TextView) findViewById(R.id.tvUnit);

		ivTempImg = (ImageView) findViewById(R.id.ivTempImg);
		tvDesc = (TextView) findViewById(R.id.tvDesc);
		tvWindSpeed = (TextView) findViewById(R.id.tvWindSpeed);
		tvHumidity = (TextView) findViewById(R.id.tvHumidity);
		tvWind = (TextView) findViewById(R.id.tvWind);
		tvNoise = (TextView) findViewById(R.id.tvNoise);

		tvDay1 = (TextView) findViewById(R.id.tvDay1);
		tvDay2 = (TextView) findViewById(R.id.tvDay2);
		tvDay3 = (TextView) findViewById(R.id.tvDay3);
		tvTemp1 = (TextView) findViewById(R.id.tvTemp1);
		tvTemp2 = (TextView) findViewById(R.id.tvTemp2);
		tvTemp3 = (TextView) findViewById(R.id.tvTemp3);
		ivWeather1 = (ImageView) findViewById(R.id.ivWeather1);
		ivWeather2 = (ImageView) findViewById(R.id.ivWeather2);
		ivWeather3 = (ImageView) findViewById(R.id.ivWeather3);
	}

	private void initData() {
		PjIdBaseParam params = new PjIdBaseParam(
				ConstructionRequestType.WEATHER_MAIN.order());
		params.put("pjId", ContactApplicationLogic.gWorkerPjId());
		// The result arrives in onResult; if it carries no WeatherData, nothing on screen changes
		// and the layout's own text stays.
		UserService.getDataFromServer(params, new ServiceRequester(this) {
			@Override
			public void onResult(ResultEx result) {
				WeatherData weatherData = result
						.getDataObject(WeatherData.class);
				if (weatherData != null) {
					WeatherData.WeatherBean weather = weatherData.getWeather();
					// A missing weather bean is replaced by an empty one, so the date, noise and
					// week data from weatherData are still shown.
					if (weather == null)
						weather = new WeatherData.WeatherBean();
					// The header has three lines: city, then date with week entry 0, then
					// temperature; getDayDate gives an empty string when the week list lacks entry
					// 0.
					String wt = String.format("%s\n%s %s\n%s",
							weather.getCity(), weatherData.getDate(),
							getDayDate(weatherData.getWeeks(), 0),
							weather.getTemperature());

					tvWeather.setText(wt);
					tvTemp.setText(weather.getCurrentTemp());
					tvDesc.setText(weather.getImgTitle());
					tvUnit.setText("°C");

					tvWindSpeed.setText(String.format("风速 %s", weather.getWs()));
					tvHumidity.setText(String.format("湿度 %s", weather.getSd()));
					tvWind.setText(String.format("风向 %s", weather.getWd()));
					tvNoise.setText(String.format("噪声 %s", weatherData.getNoise()));

					tvTemp1.setText(getTemp(weather.getFirstTemp()));
					tvTemp2.setText(getTemp(weather.getSecondTemp()));
					tvTemp3.setText(getTemp(weather.getThirdTemp()));
					ivWeather1.setImageDrawable(getResources().getDrawable(
							getWeatherIcon(weather.getFirstImg())));
					ivWeather2.setImageDrawable(getResources().getDrawable(
							getWeatherIcon(weather.getSecondImg())));
					ivWeather3.setImageDrawable(getResources().getDrawable(
							getWeatherIcon(weather.getThirdImg())));
					ivbg.setImageDrawable(getResources().getDrawable(
							getWeatherBg(weather.getImg())));

					// Week entries 1 to 3 label the forecast slots, since entry 0 went to the
					// header; with a null or empty list the day labels keep their layout text.
					if (!StrUtil.listIsNull(weatherData.getWeeks())) {
						tvDay1.setText(getDayDate(weatherData.getWeeks(), 1));
						tvDay2.setText(getDayDate(weatherData.getWeeks(), 2));
						tvDay3.setText(getDayDate(weatherData.getWeeks(), 3));
					}

					// Give paired labels the same width once laid out
					ViewTreeObserver nvto = tvNoise.getViewTreeObserver();
					nvto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

						@Override
						public void onGlobalLayout() {
							// The narrower view of each pair takes the wider one's width; for
							// example, widths 120 and 90 leave both at 120.
							if (tvWindSpeed.getWidth() > tvWind.getWidth())
								tvWind.setWidth(tvWindSpeed.getWidth());
							else
								tvWindSpeed.setWidth(tvWind.getWidth());
							if (tvNoise.getWidth() > tvHumidity.getWidth())
								tvHumidity.setWidth(tvNoise.getWidth());
							else
								tvNoise.setWidth(tvHumidity.getWidth());
							// setWidth lays the views out again, so the listener removes itself after the first pass
							tvNoise.getViewTreeObserver().removeOnGlobalLayoutListener(this);
						}
					});

				}
			}
		});
	}

	/**
	 * Turns a range such as 12~20 into 12°C and 20°C on two lines; parts after the second are
	 * dropped, and null, empty or tilde-less values give an empty string.
	 */
	private String getTemp(String temp) {
		if (!StringUtil.isEmpty(temp)) {
			String[] arr = temp.split("~");
			if (arr.length > 1) {
				return String.format("%s°C\n%s°C", arr[0], arr[1]);
			}
		}
		return "";
	}

	/**
	 * Returns the week entry at index, or an empty string when the list is null or too short.
	 */
	private String getDayDate(List<String> list, int index) {
		return list != null && list.size() > index ? list.get(index) : "";
	}

	/**
	 * Icon ids past the end of weatherList, 32 and above, fall back to a_nothing.
	 */
	private int getWeatherIcon(int id) {
		return id < weatherList.length ? weatherList[id] : R.drawable.a_nothing;
	}

	/**
	 * Wrapping the entry in commas allows only whole-number matches: id 1 tests ",14,15," for
	 * ",1," and fails, while id 15 matches and returns weatherBg[0]. The first matching entry
	 * wins; ids in no entry keep the ic_weather_02 default.
	 */
	private int getWeatherBg(int id) {
		int icon = R.drawable.ic_weather_02;
		for (int i = 0; i < weatherBgList.length; i++) {
			String item = String.format(",%s,", weatherBgList[i]);
			if (item.contains("," + id + ",")) {
				icon = weatherBg[i];
				break;
			}
		}
		return icon;
	}

	private void initWeather() {
		weatherList = new int[] { R.drawable.a_0, R.drawable.a_1,
				R.drawable.a_2, R.drawable.a_3, R.drawable.a_4, R.drawable.a_5,
				R.drawable.a_6, R.drawable.a_7, R.drawable.a_8, R.drawable.a_9,
				R.drawable.a_10, R.drawable.a_11, R.drawable.a_12,
				R.drawable.a_13, R.drawable.a_14, R.drawable.a_15,
				R.drawable.a_16, R.drawable.a_17, R.drawable.a_18,
				R.drawable.a_19, R.drawable.a_20, R.drawable.a_21,
				R.drawable.a_22, R.drawable.a_23, R.drawable.a_24,
				R.drawable.a_25, R.drawable.a_26, R.drawable.a_27,
				R.drawable.a_28, R.drawable.a_29, R.drawable.a_30,
				R.drawable.a_31, };

		// An id listed in two entries always takes the earlier entry's background.
		weatherBgList = new String[] { "14,15", "0,1", "30,53",
				"3,7,8,9", "2,18,29,98" };
	}
}
