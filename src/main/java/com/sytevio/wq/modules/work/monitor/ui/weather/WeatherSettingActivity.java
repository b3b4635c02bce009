/*
 * Opens a titled detail screen whose content is only the weather_setting layout, with no behaviour
 * of its own.
 */
package com.sytevio.wq.modules.work.monitor.ui.weather;

import android.os.Bundle;

import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.modules.work.R;

public class WeatherSettingActivity extends SharedDetailTitleActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weather_setting);
	}
}
