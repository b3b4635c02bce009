/*
 * Builds and drives a full-screen customer filter popup with a date range, a follower, a
 * province/city/district region and server-defined customer-info sections. The constructor
 * inflates the popup and restores the saved region selection and region history from WPf
 * preferences. It then requests the info settings from the server; the reply rebuilds either the
 * info sections or the whole popup. The region dialog feeds setTvAdgress and setAdgressSelect,
 * which keep mAdgressDatas and adgressView's selected ids and names in step. On confirm, the
 * region is saved, checked info items are gathered into infoList, and the subclass's
 * SureButtonClickListener runs before the popup closes.
 */
package com.sytevio.wq.modules.work.crm.view;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.dorbetec.commonmodule.component.view.FixPopupWindow;
import cn.dorbetec.contactmodule.contact.ContactUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.sytevio.utils.DeviceUtil;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.dialog.SharedCommonDialog;
import com.sytevio.utils.dialog.SharedDateDialog;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.component.view.ScrollerGridView;
import com.sytevio.wq.component.view.ssq.CityPicker;
import com.sytevio.wq.component.view.ssq.SSQUtil;
import com.sytevio.wq.data.WPf;
import com.sytevio.wq.data.aera.AreaData;
import com.sytevio.wq.data.aera.CityData;
import com.sytevio.wq.data.aera.ProvinceData;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.global.Hks;
import com.sytevio.wq.modules.setting.modify.ModifyProvinceActivity;
import com.sytevio.wq.modules.work.consultingproject.data.CommonSaiXuanData;
import com.sytevio.wq.modules.work.consultingproject.view.CommonSaixuanView;
import com.sytevio.wq.modules.work.crm.adapter.InfoGridAdapter;
import com.sytevio.wq.modules.work.crm.data.CustomerInfo;
import com.sytevio.wq.modules.work.crm.data.CustomerInfoItem;
import com.sytevio.wq.modules.work.crm.data.CustomerInfoParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The window actually inflated and shown is popSaixuan, not this instance. Subclasses read the
 * public fields start, end, infoList and bfAdgress when SureButtonClickListener fires.
 */
public abstract class SaixuanView extends FixPopupWindow {

	private LinearLayout llMore;

	/**
	 * Maps each info id to its parsed items; confirm reads the checked flags from these lists.
	 * initMoreInfo replaces the map each time it runs, so a reset or a server reply discards
	 * earlier checks.
	 */
	private Map<String,List<CustomerInfoItem>> sxMap;
	
	private FixPopupWindow popSaixuan;
	private TextView tvReset;
	private TextView tvSure;
	public TextView tvCo;
	public TextView tvStart;
	public TextView tvEnd;
	public TextView tvAdress;   //客户地区筛选
	public TextView tvFollow;
	
	public ArrayList<CustomerInfoParams> infoList;
	public ScrollerGridView gvContent;
	private LinearLayout llDetailAdress;
	private LinearLayout llAdgress;
	private LinearLayout llCo;
	private LinearLayout llTime;
	private LinearLayout llFollow;
	private SharedDetailTitleActivity ctx;
	private List<CustomerInfo> customerInfos;

	/**
	 * Epoch milliseconds taken from the date dialogs; null means no bound, and clearView sets both
	 * back to null.
	 */
	public Long start;
	public Long end;

	private CommonSaixuanView adgressView;

	// 省、市和区选择
	private List<CommonSaiXuanData> mAdgressDatas = new ArrayList<CommonSaiXuanData>(); 
	/**
	 * Recomputed on confirm from adgressView's selected names, then persisted under
	 * Hks.adgress_custorm.
	 */
	public StringBuffer bfAdgress = new StringBuffer();// 地址的参数
	/**
	 * The saved region string that initAdgress matches against; adgView is the saved JSON of the
	 * region history list.
	 */
	private String adgress = "";
	private String adgView = "";

	/**
	 * Set by setAdgressSelect when an existing history entry matches the chosen id, so no new
	 * entry is added.
	 */
	private boolean bAdgressHave = false; // 标识已经存在了的类型

	public SaixuanView(SharedDetailTitleActivity ctx) {
		super(ctx);
		this.ctx = ctx;
		initFilterPopSaixuan();
		// The popup is built twice. On a successful response the whole window and its views are
		// rebuilt with the customer info sections, and the first instance is replaced; if it is
		// showing then, only its info sections are rebuilt.
		getInfoList();
	}

	/**
	 * If the request fails, customerInfos keeps its previous value (null at first), so no info
	 * sections are built.
	 */
	private void getInfoList(){
		ServiceParams params = new ServiceParams(RequestType.CUSTOMTER_INFO_SETTING_LIST_FORSEARCH.order());
		UserService.getDataFromServer(true, params, new ServiceRequester(ctx) {
			@Override
			public void onResult(ResultEx result) {
				if(result.isSuccess()){
					customerInfos = result.getDataArray(CustomerInfo.class);
					// Rebuilding the whole window while it is visible would leave the user on a
					// stale instance, so only the sections are refreshed in that case.
					if (popSaixuan != null && popSaixuan.isShowing()) {
						initMoreInfo();
					} else {
						initFilterPopSaixuan();
					}
				}
			}
		});
	}
	
	/**
	 * 初始化筛选弹框的布局
	 */
	private void initFilterPopSaixuan() {
		// Every view field is reassigned on each call. The listeners read those fields at click
		// time, so after a rebuild they act on the newest views.
		LayoutInflater mInflater = LayoutInflater.from(ctx);
		View popView = mInflater.inflate(R.layout.crm_customer_filter_saixuan,
				null);
		popSaixuan = new FixPopupWindow(popView, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT, true);
		tvSure = (TextView) popView.findViewById(R.id.tvSure);
		tvReset = (TextView) popView.findViewById(R.id.tvReset);

		// llMore is bound to the llProgress id and holds the info sections, while llAdgress below
		// is bound to the llMore id and holds the region view.
		llMore = (LinearLayout) popView.findViewById(R.id.llProgress);

		llAdgress = (LinearLayout) popView.findViewById(R.id.llMore);

		llCo = (LinearLayout) popView.findViewById(R.id.llCo);
		llCo.setVisibility(View.VISIBLE);
		tvCo = (TextView) popView.findViewById(R.id.tv_co);		
		
		llDetailAdress = (LinearLayout) popView.findViewById(R.id.llAddress);
		llDetailAdress.setVisibility(View.VISIBLE);

		llFollow = (LinearLayout) popView.findViewById(R.id.llFollow);
		llFollow.setVisibility(View.VISIBLE);
		llFollow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				chooseFollow();
			}
		});
		tvFollow = (TextView) popView.findViewById(R.id.tv_follow);		
		
		
		llTime = (LinearLayout) popView.findViewById(R.id.llTime);
		llTime.setVisibility(View.VISIBLE);
		tvStart = (TextView) popView.findViewById(R.id.tv_start);
		tvStart.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog opens at the current time; the picked value is stored raw in start,
				// and only its formatted label is shown.
				SharedDateDialog eDateDialog = new SharedDateDialog(ctx, false,
						System.currentTimeMillis(),"选择时间", new SharedDateDialog.onDateChangedListener() {

							@Override
							public void dateChanged(Long date) {
								start = date;
								String time = TimeUtils.getDateYMDChineseFromLong(date);
								tvStart.setText(time);
							}

						});
				eDateDialog.show();
				
			}
		});
		tvEnd = (TextView) popView.findViewById(R.id.tv_end);
		tvEnd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SharedDateDialog eDateDialog = new SharedDateDialog(ctx, false,
						System.currentTimeMillis(),"选择时间", new SharedDateDialog.onDateChangedListener() {

							@Override
							public void dateChanged(Long date) {
								end = date;
								String time = TimeUtils.getDateYMDChineseFromLong(date);
								tvEnd.setText(time);
							}

						});
				eDateDialog.show();
			}
		});
		tvAdress = (TextView) popView.findViewById(R.id.tv_address);
		// Restores the last confirmed region. When the saved JSON is not empty, it replaces the
		// in-memory history list before the region view is built.
		adgress = WPf.getInstance().get(Hks.adgress_custorm, String.class);
		adgView = WPf.getInstance().get(Hks.adgress_custorm_view, String.class);
		if (StrUtil.notEmptyOrNull(adgView)) {
			mAdgressDatas = JSONArray.parseArray(adgView,
					CommonSaiXuanData.class);
		}
		
		initMoreInfo();

		// Must run after adgress and mAdgressDatas are loaded above, because initAdgress applies
		// the saved checks to that list.
		initAdgressView("省、市、区");
		tvReset.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clears the dates, texts and region, then rebuilds the info sections from
				// customerInfos with fresh item lists, dropping checked items. Persisted
				// preferences are left untouched until the next confirm.
				clearView();
				initMoreInfo();
			}
		});

		tvSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The region parameter comes from adgressView's selected names. It is persisted
				// along with the history, so the next construction restores both.
				if (adgressView != null) {
					bfAdgress = CommonXUtil.getBufferParams(adgressView
							.getTypeNameDatas());
				}
				WPf.getInstance().put(Hks.adgress_custorm,
						bfAdgress.toString());
				WPf.getInstance().put(Hks.adgress_custorm_view,
						JSON.toJSONString(mAdgressDatas));
				
				
				// Rebuilt on every confirm with one entry per checked item, keyed by its info id.
				// For example, info A with items x (checked) and y (unchecked) yields a single (A,
				// x) entry with gCoId set to null.
				infoList = new ArrayList<CustomerInfoParams>();
				if(sxMap!=null){
					for(String key : sxMap.keySet()){
						List<CustomerInfoItem> items = sxMap.get(key);
						if(StrUtil.listNotNull(items)){
							for(CustomerInfoItem info : items){
								if(info!=null && info.isChecked()){
									CustomerInfoParams tmp = new CustomerInfoParams(key,info.getInfoItemName());
									tmp.setgCoId(null);
									infoList.add(tmp);
								}
							}
						}
					}
				}
				
				// Runs before dismiss so the subclass sees the fresh infoList, bfAdgress, start
				// and end.
				SureButtonClickListener();
				popSaixuan.dismiss();
				L.e("bfAdgress:" + bfAdgress.toString());
			}
		});
	}
	
	private void chooseFollow(){
		ContactUtil.chooseAdmin(ctx, "选择跟进人",
				2, null);
	}

	/**
	 * Empties the container, applies the saved checks, then wraps the history list in a
	 * CommonSaixuanView whose clickView opens the city picker dialog.
	 */
	private void initAdgressView(String adgressText) {
		llAdgress.removeAllViews();
		initAdgress();
		adgressView = new CommonSaixuanView(ctx, mAdgressDatas, adgressText,
				true, false, 6) {

			@Override
			public void clickView() {
				final SharedCommonDialog.Builder builder = new SharedCommonDialog.Builder(
						ctx);
				LayoutInflater mInflater = LayoutInflater.from(ctx);
				View view = mInflater.inflate(R.layout.crm_ssq_isfirstnull,
						null);

				final CityPicker cityPicker = (CityPicker) view
						.findViewById(R.id.cityPicker);

				builder.setTitle("选择地区");
				builder.showBar(false);
				builder.setTitleAttr(true, null);
				builder.setPositiveButton("确定",
						new android.content.DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								// A set province index is shifted down by one before lookup, and a
								// null index falls back to the first province. The city and area
								// indices are passed to the id-based lookups as they are.
								Integer mProvinceIndex = cityPicker.mProvinceIndex;
								Integer mCityIndex = cityPicker.mCityIndex;
								Integer mAreaIndex = cityPicker.mAreaIndex;

								CityData cityData;

								AreaData areaData = new AreaData();
								ProvinceData tempData = new ProvinceData();
								if (mProvinceIndex == null) {
									tempData = new SSQUtil().getProvinces()
											.get(0);
								} else {
									mProvinceIndex = mProvinceIndex - 1;
									tempData = new SSQUtil().getProvinces().get(
											mProvinceIndex);
								}
								if (tempData != null) {
									areaData.setProvince_id(tempData
											.getProvince_i());
									areaData.setProvince_name(tempData
											.getProvince_n());
								}
								if (mCityIndex != null) {
									cityData = new SSQUtil()
											.getCityDataByCityId(mCityIndex);
									if (cityData != null) {
										areaData.setCity_id(cityData
												.getCity_id());
										areaData.setCity_name(cityData
												.getCity_name());
									}
								}
								// When an area is picked, the looked-up area record replaces
								// areaData as a whole, so the province and city names come from
								// that record instead.
								if (mAreaIndex != null) {
									areaData = new SSQUtil()
											.getAreasByAreaId(mAreaIndex);
								}
								// Builds a space-separated label; the city is appended only if it
								// is non-empty, and the area only if a city was appended. Example:
								// "P C A". The label serves as both id and name, in single-select
								// mode.
								StringBuffer sbSSQ = new StringBuffer();
								if (areaData != null) {
									sbSSQ.append(areaData.getProvince_name());

									if (StrUtil.notEmptyOrNull(areaData
											.getCity_name())) {
										sbSSQ.append(" ");
										sbSSQ.append(areaData.getCity_name());

										if (StrUtil.notEmptyOrNull(areaData
												.getArea_name())) {
											sbSSQ.append(" ");
											sbSSQ.append(areaData
													.getArea_name());
										}
									}
								}
								setTvAdgress(sbSSQ.toString(),
										sbSSQ.toString(), false);
								dialog.dismiss();
							}
						});
				builder.setNegativeButton("取消",
						new android.content.DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				builder.setContentView(view);
				builder.create().show();
			}
		};

		llAdgress.addView(adgressView.rootView, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * 初始化地址中已有的数据的选中状态
	 */
	public void initAdgress() {
		// Does nothing when no region was saved, leaving the flags as parsed from JSON. Otherwise,
		// each history entry is checked exactly when getBCheck matches its name against the saved
		// string.
		if (StrUtil.notEmptyOrNull(adgress)) {
			if (StrUtil.listNotNull(mAdgressDatas)) {
				for (CommonSaiXuanData data : mAdgressDatas) {
					if (CommonXUtil.getBCheck(adgress, data.getName())) {
						data.setbCheck(true);
					} else {
						data.setbCheck(false);
					}
				}
			}
		}
	}

	/**
	 * Ids and names are split on commas in parallel, so names must have at least as many parts as
	 * ids. For "a,b", setAdgressSelect is called with i=0 and i=1, and size=1 both times.
	 */
	public void setTvAdgress(String scDpIds, String dpName, boolean isMoreSelect) {
		if (scDpIds.contains(",")) {
			String[] ids = scDpIds.split(",");
			String[] names = dpName.split(",");
			for (int i = 0; i < ids.length; i++) {
				setAdgressSelect(ids[i], names[i], isMoreSelect,
						true, i, ids.length - 1);
			}
		} else {
			setAdgressSelect(scDpIds, dpName, isMoreSelect, false, null, null);
		}
	}

	public void setAdgressSelect(String scDpIds, String dpName,
			boolean isMoreSelect, boolean isMore, Integer i, Integer size) {
		// Checks the history entry whose typeId equals the id; in single-select mode it unchecks
		// the rest. If none matches, a new entry is appended, and when the list already holds 9
		// entries the oldest (index 0) is dropped first.
		bAdgressHave = false;
		for (CommonSaiXuanData data : mAdgressDatas) {
			if (data.getTypeId().equals(scDpIds)) {
				data.setbCheck(true);
				bAdgressHave = true;
			} else {
				if (!isMoreSelect) {
					data.setbCheck(false);
				}
			}
		}
		if (mAdgressDatas.size() == 9 && !bAdgressHave) {
			mAdgressDatas.remove(0);

			if (isMoreSelect) {
				mAdgressDatas.add(new CommonSaiXuanData(dpName, scDpIds, true));
			} else {
				if (isMore && !i.equals(size)) {
					mAdgressDatas.add(new CommonSaiXuanData(dpName, scDpIds,
							false));
				} else {
					mAdgressDatas
							.add(new CommonSaiXuanData(dpName, scDpIds, true));
				}
			}
		} else if (!bAdgressHave) {
			if (isMoreSelect) {
				mAdgressDatas.add(new CommonSaiXuanData(dpName, scDpIds,
						true));
			} else {
				if (isMore && !i.equals(size)) {
					mAdgressDatas.add(new CommonSaiXuanData(dpName,
							scDpIds, false));
				} else {
					mAdgressDatas.add(new CommonSaiXuanData(dpName,
							scDpIds, true));
				}
			}
		}
		// In single-select mode the selection is cleared before each id is added, so for "a,b"
		// only b remains selected. The label is then rebuilt from the selected names.
		if (!isMoreSelect) {
			adgressView.typeDatas.clear();
			adgressView.typeNameDatas.clear();
		}
		if (isMoreSelect) {
			adgressView.typeDatas.add(scDpIds);
			adgressView.typeNameDatas.add(dpName);
		} else {
			if (isMore && i == size) {
				adgressView.typeDatas.add(scDpIds);
				adgressView.typeNameDatas.add(dpName);
			} else {
				adgressView.typeDatas.add(scDpIds);
				adgressView.typeNameDatas.add(dpName);
			}
		}
		ViewUtils.showView(adgressView.getGvContent());
		adgressView.getAdapter().setItem(mAdgressDatas);
		adgressView.textView.setText(CommonXUtil.getBufferParams(adgressView
				.getTypeNameDatas()));
	}

	private void modifyAddress() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("enterprise", "..");
		map.put("title", ctx.getResources()
				.getString(R.string.setting_enterpriseinfo_city));
		ctx.startToActivityForResult(ModifyProvinceActivity.class, map, 104);
	}
	
	
	/**
	 * Adds one titled grid section per info. The list passed in is the same one initMoreInfo
	 * stored in sxMap, and confirm reads the checked flags from it.
	 */
	private void initMoreView(String text,List<CustomerInfoItem> infos){
		View llLinkView = LayoutInflater.from(ctx).inflate(R.layout.crm_search_saixuan_cell_info, null);
		LinearLayout tmp = (LinearLayout) llLinkView.findViewById(R.id.llBase);
		TextView tvTitle = (TextView) tmp.findViewById(R.id.tvTitle);
		ScrollerGridView gvContent = (ScrollerGridView) tmp.findViewById(R.id.gvContent); 
		tvTitle.setText(text);
		
		InfoGridAdapter infoGridAdapter = new InfoGridAdapter(ctx);
		infoGridAdapter.setInfos(infos);
		gvContent.setAdapter(infoGridAdapter);

		llMore.addView(tmp);
	}
	
	/**
	 * Skips null infos and infos whose item string is empty or parses to an empty list. With
	 * duplicate info ids, the later list overwrites the map entry, but both sections are still
	 * added.
	 */
	private void initMoreInfo(){
		sxMap = new HashMap<String,List<CustomerInfoItem>>();
		llMore.removeAllViews();
		if(StrUtil.listNotNull(customerInfos)){
			for(CustomerInfo info : customerInfos){
				List<CustomerInfoItem> items = new ArrayList<CustomerInfoItem>();
				if(info != null && StrUtil.notEmptyOrNull(info.getInfoItems())){
					items = CustomerInfoItem.fromList(CustomerInfoItem.class, info.getInfoItems());
					if(StrUtil.listNotNull(items)){
						sxMap.put(info.getInfoId(), items);
						initMoreView(info.getInfoName(),items);
					}
				}
			}
		}
	}
	
	/**
	 * Resets only the on-screen state and the date bounds; sxMap and the saved preferences are not
	 * changed here.
	 */
	public void clearView(){
		tvStart.setText("开始日期");
		tvEnd.setText("结束日期");
		start = null;
		end = null;
		tvAdress.setText("");
		tvCo.setText("");
		tvFollow.setText("");
		if(adgressView!=null){
			adgressView.clearDatas();
			adgressView.getAdapter().setItem(null);
		}
	}
	
	/**
	 * Called on confirm after infoList and bfAdgress are updated, and before the popup is
	 * dismissed.
	 */
	public abstract void SureButtonClickListener();
	
	/**
	 * Shows the current popSaixuan, which the server reply may have replaced since construction, 9
	 * dp below the anchor. Setting a background drawable is what lets a PopupWindow close on
	 * outside touches.
	 */
	public void showPopSaixuan(View parent){
		popSaixuan.setBackgroundDrawable(new BitmapDrawable());
		popSaixuan.showAsDropDown(parent, 0, CommonXUtil.dip2px(9));
		popSaixuan.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
			}
		});
		popSaixuan.update();
	}
	
	
	private int getWantHeight() {
		
		Resources resources = ctx.getResources();
		int bottomHeight = 0;
		
		int rid = resources.getIdentifier("config_showNavigationBar",
				"bool", "android");
		if (rid > 0) {
			//获取NavgationBar是否显示
			boolean isShow = resources.getBoolean(rid);
			if (isShow) {
				//获取NavgationBar的高度
				int bottomId = resources.getIdentifier(
						"navigation_bar_height", "dimen", "android");
				if (bottomId > 0) {
					bottomHeight = resources.getDimensionPixelSize(bottomId);
				}
			}
			
		}
		//获取状态栏的高度
		int navId = resources.getIdentifier("status_bar_height", "dimen",
				"android");
		int navHeight = resources.getDimensionPixelSize(navId);
		
		return DeviceUtil.getDeviceHeight() - ( bottomHeight + navHeight + CommonXUtil.dip2px(90));
	}

}
