/*
 * Lets the user view or edit a project's address, made of a province/city line and a free-text
 * detail line, and returns both to the caller as the activity result. Starting values come from
 * intent extras. If no province/city is passed in, a location request starts; its listener hands
 * province and city to a Handler that fills the city row, and it looks up a city id in a local
 * database. The city row can also be chosen on a picker screen under request code 104, which
 * returns a name and an id. When IS_CAN_CLICK_EDIT is false, no row gets a click listener and the
 * detail field cannot take focus.
 */
package com.sytevio.wq.modules.work.consultingproject;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.datastorage.db.DaoConfig;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.db.SytevioDbUtil;
import com.sytevio.wq.data.aera.CityData;
import com.sytevio.wq.data.global.ComponentContstants;
import com.sytevio.wq.modules.locate.GetMyLocation;
import com.sytevio.wq.modules.setting.modify.ModifyProvinceActivity;

public class CsProjectAddressActivity extends SharedDetailTitleActivity {
	

	private TableRow trProjectCity;
	private TextView tvCity;
	private EditText tvCityDetail;
	private TableRow trAddress;
	private String address;
	private String provinceCity;
	/**
	 * Defaults to true, so a caller that omits the extra gets the editable screen with the confirm
	 * button.
	 */
	private boolean isCanClick = true;			//是否可以点击编辑
	private InputMethodManager imm;
	
	private CsProjectAddressActivity ctx;
	
	protected SytevioDbUtil db;
	
	private LocationClient  mLocClient; 
	/**
	 * Stays null until the database lookup or the picker sets it; the result carries the address
	 * code only when it is non-null.
	 */
	private Integer type;		// 城市id

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cs_project_address);
		initView();
	}
	
	private void initView() {
		ctx = this;
		
		imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
		
		mLocClient = new LocationClient(ctx);
		
		// The same two extra keys are used again when the result is built, so the caller reads
		// back what it sent in.
		address = getIntent().getStringExtra("CONSULTPROJECT_PEOJECT_ADDRESS");
		provinceCity = getIntent().getStringExtra("CONSULTPROJECT_PEOJECT_PROVINCE_CITY");
		isCanClick = getIntent().getBooleanExtra("IS_CAN_CLICK_EDIT", true);
		if (isCanClick) {
			sharedTitleView.initTopBanner(getResources().getString(R.string.project_address), getString(R.string.title_button_sure));
		} else {
			sharedTitleView.initTopBanner(getResources().getString(R.string.project_address));
		}
		
		trProjectCity = (TableRow) findViewById(R.id.tr_project_city);
		trAddress = (TableRow) findViewById(R.id.tr_address);
		
		tvCity = (TextView) findViewById(R.id.tv_city);
		tvCityDetail = (EditText) findViewById(R.id.tv_city_detail);
		
		tvCityDetail.setText(address);
        // Puts the cursor after the prefilled text; the guard skips this when no address was
        // passed in.
        if (StrUtil.notEmptyOrNull(address)) {
        	tvCityDetail.setSelection(address.length());
		}
		
        tvCityDetail.setFocusable(true);
        tvCityDetail.setFocusableInTouchMode(true);
        imm.showSoftInput(tvCityDetail, 0);
		
		// Locates only when the caller gave no province/city, so an existing value is never
		// replaced by the device position.
		if (StrUtil.isEmptyOrNull(provinceCity)) {
			getCurrentPositionData();
		}else {
			tvCity.setText(provinceCity);
		}
		
		if (isCanClick) {
			ViewUtils.bindClickListenerOnViews(ctx, trProjectCity, trAddress);
		}else {			
			// Read-only mode takes back the focus and keyboard request made above, so the detail
			// text cannot be edited.
			tvCityDetail.clearFocus();
			tvCityDetail.setFocusable(false);
			tvCityDetail.setFocusableInTouchMode(false);
		}
		
	}
	
	/**
	 * 获取当前定位数据
	 */
	public void getCurrentPositionData() {
		//重新配置dbUtil
				DaoConfig dao = new DaoConfig();
				// The database has to exist before the location starts, because the listener
				// queries it for CityData on its first result.
				dao.setContext(ctx);
				dao.setDbName(ComponentContstants.TALK_DB_NAME);
				db = SytevioDbUtil.create(dao);
		
		//注册监听函数
		mLocClient.registerLocationListener( new MyLocationListenner() );
		InitLocation();
	}
	
	private void InitLocation() {
		
		LocationClientOption option = new LocationClientOption(); 
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setAddrType("all");
		option.setCoorType("bd09ll"); 
		
		option.setOpenGps(true);  //使用gps
		
		option.setScanSpan(1); 
		
		option.disableCache(true);//禁止启用缓存定位
		option.setIsNeedAddress(true);
		
		//设置产品线名称
        option.setProdName(ctx.getString(R.string.app_name)); 
        
		mLocClient.setLocOption(option);
		mLocClient.start();
	}
	
	/**
	 * 接收定位消息，并解析数据。
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Ignores null callbacks and any location type that GetMyLocation.isLocated rejects;
			// the client keeps running until an accepted result arrives.
			if (location == null || !GetMyLocation.isLocated(location.getLocType()))
				return;
			// The widget is not set here; province and city go through the handler, which writes
			// tvCity.
			Message message = handler.obtainMessage();
			Bundle bundle = new Bundle();
			bundle.putString("Province", location.getProvince());
			bundle.putString("City", location.getCity());
			message.setData(bundle);
			handler.sendMessage(message);
			
			//根据城市名称获取具体的城市信息
			CityData cityData = db.findByWhere(CityData.class, "city_name ='" + String.valueOf(location.getCity()).replace("'", "''") + "'");
			if (cityData != null) {
				type = cityData.getCity_id();
			}
			
			// Stops after the first accepted result, so one position fills the row.
			if (mLocClient != null) {
				mLocClient.stop();
			}
		}
	}
	
	/**
	 * Writes the row only when both parts are non-empty, e.g. "Guangdong" and "Shenzhen" give
	 * "Guangdong Shenzhen"; otherwise the row keeps its old text.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			Bundle data = msg.peekData();
			if (data != null) {
				String province = data.getString("Province");
				String city = data.getString("City");
				if (StrUtil.notEmptyOrNull(province) && StrUtil.notEmptyOrNull(city)) {
					tvCity.setText(province + " " + city);
				}
			}
		};
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// mLocClient is always created in initView, so it can be stopped here whether or not
		// locating ever started.
		mLocClient.stop();
	}
	
	@Override
	protected void onClickDo(View v) {
		super.onClickDo(v);
		
		if (v == trProjectCity) {
			modifyAddress();
		}else if (v == sharedTitleView.getButtonLeft()) {			//返回
			finish();
		}else if (v == sharedTitleView.getButtonStringRight()) {		//保存
			// Hides the keyboard before the screen closes.
			imm.hideSoftInputFromWindow(tvCityDetail.getWindowToken(), 0);
			address = tvCityDetail.getText().toString();
			provinceCity = tvCity.getText().toString();
			
			// One non-empty field is enough to return; when both are empty a toast is shown and
			// the screen stays open.
			if (StrUtil.notEmptyOrNull(provinceCity) || StrUtil.notEmptyOrNull(address) ) {
				Intent intent = new Intent();
				intent.putExtra("CONSULTPROJECT_PEOJECT_PROVINCE_CITY", provinceCity);
				intent.putExtra("CONSULTPROJECT_PEOJECT_ADDRESS", address);
				if (type != null) {
					intent.putExtra("CONSULTPROJECT_PEOJECT_ADDRESS_CODE", type);
				}
				setResult(RESULT_OK, intent);
				finish();
			}else {
				L.toastShort("请添加地址！");
				return;
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// 104 is the request code used by modifyAddress.
		if (resultCode == RESULT_OK && requestCode == 104) {
			provinceCity = data.getStringExtra("addressname");
			// If the picker sends no "cid", the default 0 is stored, and 0 is then returned as the
			// address code.
			type = data.getIntExtra("cid", 0);
			
			ViewUtils.setTextView(this, R.id.tv_city, provinceCity);
		}
	}
	
	/**
	 * 修改地址
	 */
	private void modifyAddress() {
		startToActivityForResult(ModifyProvinceActivity.class, getString(R.string.setting_userinfo_city), 104);
	}

}
