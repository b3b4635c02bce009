/*
 * Shows a paged customer list under a search-bar header, and either returns the tapped customer to
 * the calling screen or opens its visit screen. Tapping the input opens a separate search screen.
 * The filter popup and the location icon rebuild the shared `params`. `getData` fills `params`
 * through `initParams`, requests page `pageIndex`, appends the result to `customers`, and
 * `initList` turns them into adapter rows. Nearby mode (`bNear`) adds a 10 distance and the
 * coordinates held in `transferData`, which `initMapData` fills from a one-shot location lookup.
 */
package com.sytevio.wq.modules.work.crm.ft;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.SelData;
import cn.dorbetec.contactmodule.contact.data.SettingRowData;

import com.baidu.mapapi.map.MyLocationData;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.assist.SettingRowAdapter;
import com.sytevio.wq.component.activity.fragment.BaseListFragment;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.MyLocData;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.modules.locate.GetMyLocation;
import com.sytevio.wq.modules.work.crm.CustomerListActivity;
import com.sytevio.wq.modules.work.crm.CustomerSearchActivity;
import com.sytevio.wq.modules.work.crm.CustormOrLinkManVisitActivity;
import com.sytevio.wq.modules.work.crm.data.CustomerQueryParams;
import com.sytevio.wq.modules.work.crm.view.SaixuanView;
import com.sytevio.wq.modules.work.workermodule.data.Customer;

import java.util.ArrayList;
import java.util.List;

public class CustomerListFt extends BaseListFragment {

	/**
	 * Host activity, cast in onCreateView, so this fragment only works inside
	 * CustomerListActivity.
	 */
	private CustomerListActivity ctx;
	
	/**
	 * Toggled by the location icon; when true, initParams adds distance and coordinates and
	 * initList shows each row's distance.
	 */
	private boolean bNear = false;		// 最近搜索
	/**
	 * Set by the location callback; once true, initMapData starts no further lookup.
	 */
	private boolean bLocation = false;  //是否定位成功
	private List<SettingRowData> datas = null;
	private SettingRowAdapter mAdapter;
	
	/**
	 * Starts as the activity's data parameter and is replaced by the located position when a
	 * lookup succeeds.
	 */
	private MyLocData transferData;
	private SaixuanView saixuanView;
	private List<Customer> customers;
	/**
	 * Set from the contact picker result (request 2) and cleared in initParams when the follow-up
	 * label is empty.
	 */
	private String followmanId;				// 跟进人
	/**
	 * False for pull and load-more so the title progress bar stays hidden; getData reads it and
	 * then resets it to true.
	 */
	protected boolean bTopProgress = true;
	/**
	 * One-based page number: reset to 1 for a new query, raised by onLoadMore, lowered again when
	 * a request fails.
	 */
	public int pageIndex = 1;
	private GetMyLocation myLocation;
	private CustomerQueryParams params;
	

	/**
	 * The callback only stores the result and issues no query, so a fresh position is used by the
	 * next getData or nearbyQuery.
	 */
	private void initMapData() {
		if (!bLocation) {
			// Re-read from the activity before each lookup, so a failed lookup leaves the
			// activity's value in place.
			transferData = (MyLocData) ctx.getDataParam();

			myLocation = new GetMyLocation();
			myLocation.initLocate(ctx, new GetMyLocation.MyLocationCallBack() {
				@Override
				public void MyLocationCallBackDo(MyLocationData locationData,
						MyLocData locationInfo) {
					if (locationInfo != null) { 
						if(StrUtil.isEmptyOrNull(locationInfo.getAddrStr())){
							// An empty address text is replaced by a placeholder so later display
							// has something to show.
							locationInfo.setAddrStr("[位置]");
						}
						
						transferData = locationInfo ;
						bLocation = true;
					} else {
						bLocation = false;
					}
					// The client is stopped after the first callback, success or not, so each call
					// yields one fix.
					myLocation.locationClientStop();
				}
			}, null);
				myLocation.getMyAddr();
		}
	}
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		ctx = (CustomerListActivity) getActivity();
		final LayoutInflater mInflater = LayoutInflater.from(ctx);
		View convertView = mInflater.inflate(R.layout.crm_customer_search_bar, null);

		final ImageView ivPosition = (ImageView) convertView.findViewById(R.id.ivPosition);
		TextView tvFilter = (TextView) convertView.findViewById(R.id.tvFilter);
		EditText etInput = (EditText) convertView.findViewById(R.id.etInput);
		// Not focusable, so a tap fires the click listener and opens the search screen instead of
		// the keyboard.
		etInput.setFocusable(false);
		etInput.setFocusableInTouchMode(false);

		etInput.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ctx, CustomerSearchActivity.class);
				intent.putExtra("KEY_BASE_BOOLEAN", ctx.bChoose);
				if (ctx.bChoose) {
					// Started through the activity with request code 102, which this fragment's
					// onActivityResult switch does not handle.
					ctx.startActivityForResult(intent, 102);
				} else {
					ctx.startActivity(intent);
				}
			}
		});
		params = new CustomerQueryParams(RequestType.CUSTOMTER_LIST.order());
		// Confirming the filter discards the old params and reloads from page 1; getData runs
		// initParams again on the same object.
		saixuanView = new SaixuanView(ctx) {
			@Override
			public void SureButtonClickListener() {
				params = new CustomerQueryParams(RequestType.CUSTOMTER_LIST.order());
				initParams();
				pageIndex = 1;
				getData();
			}
		};
		tvFilter.setOnClickListener(new View.OnClickListener() {//筛选
			@Override
			public void onClick(View v) {
				saixuanView.showPopSaixuan(v);
			}
		});
		ivPosition.setOnClickListener(new View.OnClickListener() {//点击定位，判断是否选择最近查询

			@Override
			public void onClick(View v) {
				if (!bNear) {
					bNear = true;
					ivPosition.setImageResource(R.drawable.btn_fujindingwei);
					// With no position yet, only a lookup is started and no list request is sent
					// until the next query.
					if (transferData == null) {//为空就再初始化定位
						initMapData();
					} else {
						nearbyQuery();
					}
				} else {
					// Leaving nearby mode drops distance and coordinates by replacing params, then
					// reloads page 1.
					bNear = false;
					params = new CustomerQueryParams(RequestType.CUSTOMTER_LIST.order());
					ivPosition.setImageResource(R.drawable.btn_fujindingwei_bar_white);
					pageIndex = 1;
					getData();
				}
			}
		});

		// Header bar is 55dp tall, converted to pixels for the layout params.
		convertView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				CommonXUtil.dip2px(55)));
		headerView.addView(convertView);
		headerView.setVisibility(View.VISIBLE);
		
		datas = new ArrayList<SettingRowData>();
		// Rows are read from the `datas` field, which initList replaces. A row's content (the
		// status) goes to tvSummary and its summary (the distance) goes to tvContent in red. Each
		// empty value hides its view.
		mAdapter = new SettingRowAdapter(ctx) {
			@Override
			public void setData(final int position, SRViewHolder holder) {

				SettingRowData data = datas.get(position);

				if (data != null) {
					if (data.getTitle() != null
							&& StrUtil.notEmptyOrNull(data.getTitle().toString())) {
						holder.tvTitle.setVisibility(View.VISIBLE);
						holder.tvTitle.setText(data.getTitle());
					} else {
						holder.tvTitle.setVisibility(View.GONE);
					}
					if (data.getContent() != null
							&& StrUtil.notEmptyOrNull(data.getContent().toString())) {
						holder.tvSummary.setVisibility(View.VISIBLE);
						holder.tvSummary.setText(data.getContent());
					} else {
						holder.tvSummary.setVisibility(View.GONE);
					}
					holder.ivIcon.setVisibility(View.GONE);
					
					if(data.getSummary()!=null&&StrUtil.notEmptyOrNull(data.getSummary().toString())){
						holder.tvContent.setVisibility(View.VISIBLE);
						holder.tvContent.setText(data.getSummary());
						holder.tvContent.setTextColor(getResources().getColor(R.color.red_customer));
					}else{
						holder.tvContent.setVisibility(View.GONE);
					}
				}
			}
		};
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View View,
					int position, long id) {
				SettingRowData data = (SettingRowData) adapterView
						.getItemAtPosition(position);
				if (null != data) {
					if (ctx.bChoose) {
						Intent newIntent = new Intent();
						// Choose mode returns the Customer under KEY_BASE_DATA with RESULT_OK and
						// closes the activity.
						newIntent.putExtra("KEY_BASE_DATA", (Customer)data.getData());
						ctx.setResult(Activity.RESULT_OK, newIntent);
						ctx.finish();
					} else {
						Intent newIntent = new Intent(ctx, CustormOrLinkManVisitActivity.class);//详情界面
						newIntent.putExtra("customer", (Customer)data.getData());
						startActivity(newIntent);
					}
				}
			}
		});
		
		// The first load runs while the location lookup is still pending; bNear is false, so it is
		// not a nearby query.
		initMapData();
		pageIndex = 1;
		getData();
		return view;

	}
	
	/**
	 * Copies filter-popup state into params. The address is split on spaces: "A B C" gives
	 * province A, city B and town C, "A B" gives province and city, and text without a space gives
	 * province only. Four or more parts match no branch, so no address field is sent.
	 */
	private void initParams() {
		params.setType(String.valueOf(2));
		if (StrUtil.listNotNull(saixuanView.infoList)) {
			params.put("info", saixuanView.infoList.toString());
		}
		try {
			if (StrUtil.notEmptyOrNull(saixuanView.bfAdgress.toString())) { //地址
					String province = "";
					String city = "";
					String town = "";
					if (saixuanView.bfAdgress.toString().contains(" ")) {
						String[] names = saixuanView.bfAdgress.toString().split(
								" ");
						if (names != null && names.length > 0) {
							if (names.length == 1) {
								province = names[0].trim();
								city = "";
								town = "";
							}
							if (names.length == 2) {
								province = names[0].trim();
								city = names[1].trim();
								town = "";
							}
							if (names.length == 3) {
								province = names[0].trim();
								city = names[1].trim();
								town = names[2].trim();
							}
						}
					} else {
						province = saixuanView.bfAdgress.toString()
								.trim();
					}
					if (StrUtil.notEmptyOrNull(province)) { // 省
						params.put("province", province);
					}
					if (StrUtil.notEmptyOrNull(city)) { // 市
						params.put("city", city);
					}
					if (StrUtil.notEmptyOrNull(town)) { // 区
						params.put("town", town);
					}
			}

			// If end is before start, the dates are cleared and the method returns. Follow-up,
			// qualification, address and the nearby block are then not added for this request.
			if (saixuanView.start!=null&&saixuanView.end!=null&&saixuanView.end< saixuanView.start) {
				L.toastShort("结束日期不能小于开始日期~");
				saixuanView.start = null;
				saixuanView.end = null;
				saixuanView.tvStart.setText("开始日期");
				saixuanView.tvEnd.setText("结束日期");
				return;
			}
			if (saixuanView.start!=null) {//开始时间
				params.put("startDate", saixuanView.start);
			} 
			if (saixuanView.end!=null) {//结束时间
				params.put("endDate", saixuanView.end);
			}
			// An empty follow-up label clears the stored id, so a removed choice stops filtering.
			if (StrUtil.isEmptyOrNull(saixuanView.tvFollow.getText().toString())) {
				followmanId = "";
			}
			
			if(StrUtil.notEmptyOrNull(followmanId)){
				//跟进人
	            params.put("followmanId", followmanId);
			}
           
			if (StrUtil.notEmptyOrNull(saixuanView.tvCo.getText().toString()))  {//客户资质
            	String co = saixuanView.tvCo.getText().toString();
            	if(StrUtil.notEmptyOrNull(co)){
            		params.put("qualification", co);
            	}
			}
			
			if (StrUtil.notEmptyOrNull(saixuanView.tvAdress.getText().toString()))  {//客户地址
            	String address = saixuanView.tvAdress.getText().toString();
            	if(StrUtil.notEmptyOrNull(address)){
            		params.put("address", address);
            	}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		// Nearby mode sends distance 10 with pointx as latitude and pointy as longitude. Without a
		// position it starts a new lookup, and this request goes out without coordinates.
		if (bNear) {
			params.setDistance(String.valueOf(10));
			if(transferData!=null && transferData.getLatitude()!=null){
				params.setPointx(transferData.getLatitude());
				params.setPointy(transferData.getLongitude());
			}else{
				initMapData();
			}
		} 
	}
	
	/**点击定位后判断，是否确定选择最近查询*/
	public void nearbyQuery() {
		params = new CustomerQueryParams(RequestType.CUSTOMTER_LIST.order());
		params.setDistance(String.valueOf(10));
		if(transferData!=null && transferData.getLatitude()!=null){
			params.setPointx(transferData.getLatitude());
			params.setPointy(transferData.getLongitude());
		} 
		pageIndex = 1;
		getData();

	}

	@Override
	public void onResume() {
		super.onResume();

	}

	/**
	 * Only RESULT_OK is handled. Request 104 passes the city id (as text) and name to the filter
	 * view. For request 2, the chosen id comes from ContactUtil rather than the intent, and the
	 * name is looked up in the activity's company.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		CustomerListActivity ctx = this.ctx;
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 104://地址
				String city = data.getStringExtra("addressname");
				int cityId = data.getIntExtra("cid", 0);
				saixuanView.setTvAdgress("" + cityId, city, false);
				break;
			case 525://通讯录
				
				break;
			case 2://选择跟进人
				String prinMid = ContactUtil.chooseOneReslut();
				if (StrUtil.notEmptyOrNull(prinMid)) {
					followmanId = prinMid;
					SelData man = ContactUtil.getContactByMid(followmanId,
							ctx.getCoIdParam());
					if (man != null&&StrUtil.notEmptyOrNull(man.getmName())) {
						saixuanView.tvFollow.setText(man.getmName());
					}
				}
				break;
			}
		}
	}

	/**
	 * Request order matters: initParams first, then the page number, so the page field is set on
	 * the object that initParams built.
	 */
	public void getData() {

		initParams();
		if (bTopProgress) {
			ctx.sharedTitleView.getPbTitle().setVisibility(View.VISIBLE);
		}
		bTopProgress = true;
		params.put("page", String.valueOf(pageIndex));

		L.e("params:"+params.toString());
		
		UserService.getDataFromServer(params, new ServiceRequester() {
			@Override
			public void onResult(ResultEx result) {
				ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);
				if (result.isSuccess()) {
					loadComplete();
					
					// Page 1 starts a new list; later pages append to it.
					if (pageIndex == 1) {
						customers = new ArrayList<Customer>();
					}
					List<Customer> tmpArr = result
							.getDataArray(Customer.class);
					if (StrUtil.listNotNull(tmpArr)) {
						// Page size is 15: a full page, e.g. 15 items on page 2, enables
						// load-more, while 7 items disables it.
						if (tmpArr.size() == 15) {
							plListView.setmListLoadMore(true);
						} else {
							plListView.setmListLoadMore(false);
						}
						customers.addAll(tmpArr);
					} else {
						plListView.setmListLoadMore(false);
					}
					initList();
				}
			}

			@Override
			public void onErrorMsg(final Integer errCode, String errorMsg) {
				L.toastShort(errorMsg);
				// Shows the server message, then runs the same cleanup as onError.
				onError(errCode);
			}

			@Override
			public void onError(Integer errCode) {
				ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);
				// Stepping back means the next load-more asks for the failed page again; page 1 is
				// never lowered.
				if (pageIndex > 1) {
					pageIndex--;
				}
				loadComplete();
			}
		});
	}
	
	/**
	 * Rebuilds every row from all loaded customers, so the adapter always shows the full
	 * accumulated list.
	 */
	private void initList() {

		datas = new ArrayList<SettingRowData>();

		if (StrUtil.listNotNull(customers)) {
			for (Customer data : customers) {
				SettingRowData tmp = new SettingRowData(data.getId(), data.getName(), data);

				String content = "";
				try {
					// The status name comes from the enum constant named by busiStatus; an unknown
					// or null value is swallowed and leaves content empty.
					content = Customer.customerStatusType.valueOf(data.getBusiStatus())
							.strName();
				} catch (Exception e) {
				}
				tmp.setContent(content);
				// Distance appears only in nearby mode, e.g. "350" becomes "距离350m".
				if (bNear && StrUtil.notEmptyOrNull(data.getDistance())) {
					tmp.setSummary("距离" + data.getDistance() + "m");
				}
				datas.add(tmp);
			}

		}

		mAdapter.setItems(datas);
	}

	@Override
	public void onPullMore() {
		bTopProgress = false;
		pageIndex = 1;
		getData();
	}

	@Override
	public void onLoadMore() {
		bTopProgress = false;
		pageIndex++;
		getData();
	}

	@Override
	public Boolean canAdd() {
		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops a lookup that may still be running when the fragment is destroyed.
		if(myLocation!=null){
			myLocation.locationClientStop();
		}
	}

}
