/*
 * Searches customers on a server by keyword and shows the results in a pull-to-refresh list, with
 * a menu for the search field (customer/contact, region, follow-up person), a sort popup and a
 * filter view. Every search goes through getData, which writes the keyword, page, filter info,
 * region parts, type and order into the shared params object and requests one page. Results
 * collect in customers and are rebuilt into datas for the adapter. pageIndex is shared state: it
 * is reset to 1 by the search button, the keyboard search action, the menu, the filter confirm, a
 * sort choice and pull-down, and it grows when the last row becomes visible. A location request
 * starts at creation so the nearby sort can send coordinates, and tapping a row either returns the
 * customer to the caller or opens CustormOrLinkManVisitActivity.
 */
package com.sytevio.wq.modules.work.crm;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TableRow;
import android.widget.TextView;

import cn.dorbetec.contactmodule.contact.data.SettingRowData;

import com.baidu.mapapi.map.MyLocationData;
import com.sytevio.utils.DeviceUtil;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.dialog.quickaction.ActionItem;
import com.sytevio.utils.dialog.quickaction.OnActionItemClickListener;
import com.sytevio.utils.dialog.quickaction.QuickAction;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.utils.view.pullrefresh.PullToRefreshBase;
import com.sytevio.utils.view.pullrefresh.PullToRefreshListView;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.activity.assist.SettingRowAdapter;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.MyLocData;
import com.sytevio.wq.data.PosData;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.modules.locate.GetMyLocation;
import com.sytevio.wq.modules.work.crm.data.CustomerQueryParams;
import com.sytevio.wq.modules.work.crm.view.SaixuanView;
import com.sytevio.wq.modules.work.workermodule.data.Customer;

import java.util.ArrayList;
import java.util.List;

public class CustomerSearchActivity extends SharedDetailTitleActivity {

	private PullToRefreshListView plListView;
	private EditText etInput;
	private ImageButton ivBack;
	private Button btnSearch;
	private ListView listView;

	/**
	 * Read from the "KEY_BASE_BOOLEAN" extra; when true, tapping a row returns the customer as
	 * this activity's result instead of opening a visit screen.
	 */
	private boolean bChoose = false;
	private CommonImageView ivDel;
	private TextView tvPopLocation, tvSerchMenu, tvPaixu, tvSixuan, lineBottom;

	private InputMethodManager imm;

	/**
	 * itemSelection indexes items and is sent as type itemSelection + 3 (0 gives "3", 2 gives
	 * "5"); paixuPosition indexes itemPaixu and is sent as order type paixuPosition + 1, and the
	 * value 2 also selects the nearby search.
	 */
	private int itemSelection = 0, paixuPosition = 0;

	private String[] items = { "客户/联系人", "地区 ", "跟进人" };

	private String[] itemPaixu = { "最新创建", "最近更新", "附近的客户" };

	private PopupWindow popPaixu;
	private SaixuanView popSaixuan;

	private CustomerSearchActivity ctx;

	private SettingRowAdapter mAdapter;

	private List<SettingRowData> datas = null;

	/**
	 * One-based page number sent as "page"; a successful page-1 response replaces customers, while
	 * later pages are appended.
	 */
	private int pageIndex = 1;
	private GetMyLocation myLocation;
	/**
	 * Becomes true once the location callback delivers a non-null location, and from then on
	 * initMapData does nothing.
	 */
	private boolean bLocation = false;
	/**
	 * Set from the filter view's infoList on confirm and cleared by getData when that list is
	 * empty; lightSaixuanBtn colours the filter tab from it.
	 */
	private boolean bSaixuan = false; // 是否筛选过
	/**
	 * Created anew on each successful page-1 response and extended by later pages; initList
	 * rebuilds the rows from the whole list.
	 */
	private List<Customer> customers;
	private MyLocData transferData;
	/**
	 * Reused between requests, so a key stays in place until it is overwritten or removed;
	 * initPaixuIV swaps in a fresh object, which drops the distance and coordinates when another
	 * sort is chosen.
	 */
	private CustomerQueryParams params;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crm_customer_search);

		ctx = this;

		assignViews();

		// initFilterPaixu calls initPaixuIV, which sets tvPaixu and calls getData, so assignViews
		// has to run first; getData returns before touching popSaixuan while the input is empty.
		initFilterPaixu();

		// On confirm, the filter counts as applied only when infoList is non-empty; the tab is
		// recoloured and the search restarts from page 1.
		popSaixuan = new SaixuanView(ctx) {

			@Override
			public void SureButtonClickListener() {
				bSaixuan = StrUtil.listNotNull(popSaixuan.infoList);
				lightSaixuanBtn();
				pageIndex = 1;
				getData();
			}

		};

		tvPaixu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hideKeyboard();
				showPopPaixu(lineBottom);
			}
		});

		tvSixuan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hideKeyboard();
				popSaixuan.showPopSaixuan(lineBottom);
			}
		});

		// Replaces the object made during initFilterPaixu; paixuPosition is 0 at this point, so
		// the nearby distance and coordinates are not needed yet.
		params = new CustomerQueryParams(RequestType.CUSTOMTER_LIST.order());

		// Starts locating early so coordinates may already be known when the nearby sort is
		// chosen.
		initMapData();

	}

	private void initMapData() {

		if (!bLocation) {

			// Uses the data param as the starting location; a successful callback overwrites it.
			transferData = ((MyLocData) ctx.getDataParam());

			// A previous client is stopped before a new one is made, so two location clients never
			// run from this screen.
			if (myLocation != null) {
				myLocation.locationClientStop();
			}
			myLocation = new GetMyLocation();
			myLocation.initLocate(ctx, new GetMyLocation.MyLocationCallBack() {

				@Override
				public void MyLocationCallBackDo(MyLocationData locationData,
						MyLocData locationInfo) {
					if (locationInfo != null) {
						if (StrUtil.isEmptyOrNull(locationInfo.getAddrStr())) {
							// An empty address is replaced with a placeholder, so later code
							// always finds some address text.
							locationInfo.setAddrStr("[位置]");
						}

						transferData = locationInfo;

						bLocation = true;
					} else {
						bLocation = false;
					}

				}
			}, new GetMyLocation.MyLocationPoiCallBack() {

				@Override
				public void MyLocationPoiCallBackDo(List<PosData> posDatas) {

				}
			});

			// Only starts the request; the result arrives later through the callback above.
			myLocation.getMyAddr();
		}

	}

	private void assignViews() {

		Bundle extras = getIntent().getExtras();

		if (extras != null) {
			bChoose = extras.getBoolean("KEY_BASE_BOOLEAN");
		}

		ivBack = (ImageButton) findViewById(R.id.ivBack);

		// Clicks on these three containers are passed to this activity's onClick.
		ViewUtils.bindClickListenerOnViews(this, this, R.id.llMenu,
				R.id.llPaixu, R.id.llSixuan);

		tvSerchMenu = (TextView) findViewById(R.id.tvSerchMenu);
		btnSearch = (Button) findViewById(R.id.btnSearch);
		btnSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hideKeyboard();
				pageIndex = 1;
				getData();
			}
		});
		etInput = (EditText) findViewById(R.id.etInput);

		// The more button opens the same search-field menu as the menu label, anchored at
		// tvPopLocation.
		ViewUtils.bindClickListenerOnViews(ctx, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showMenu(tvPopLocation);
			}
		}, R.id.ivMore);
		imm = (InputMethodManager) getApplicationContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		if (etInput != null) {
			// 设置软键盘的回车键显示为“搜索”
			etInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
			// 设置EditText获取键盘输入的类型为单行文本
			etInput.setInputType(InputType.TYPE_CLASS_TEXT);
			// 添加TextChangedListener，对输入完成后的情况进行监听
			etInput.addTextChangedListener(mTextWatcher);
		}

		etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {

				// Only the search action runs a search; an empty or all-space key shows a toast
				// instead. Returning false leaves the event unconsumed.
				if (arg1 == EditorInfo.IME_ACTION_SEARCH) {
					String key = etInput.getText().toString().trim();

					if (StrUtil.isEmptyOrNull(key)) {
						L.toastShort("输入关键字~");
					} else {
						pageIndex = 1;
						getData();
						hideKeyboard();
					}
				}

				return false;
			}
		});

		ivDel = (CommonImageView) findViewById(R.id.ivDel);
		tvPaixu = (TextView) findViewById(R.id.tvPaixu);
		tvPopLocation = (TextView) findViewById(R.id.tvPopLocation);
		lineBottom = (TextView) findViewById(R.id.lineBottom);
		tvSixuan = (TextView) findViewById(R.id.tvSixuan);
		plListView = (PullToRefreshListView) findViewById(R.id.plListView);

		ivDel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing the text triggers mTextWatcher, which hides this delete button again.
				etInput.setText("");
			}
		});

		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		tvSerchMenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showMenu(tvPopLocation);
			}
		});

		// Created before the adapter because setData reads this field by position.
		datas = new ArrayList<SettingRowData>();

		mAdapter = new SettingRowAdapter(ctx) {

			@Override
			public void setData(int position, SRViewHolder holder) {
				// Reads the activity's datas field rather than the adapter's own items; initList
				// passes the same list to setItems, so both point to one list.
				SettingRowData data = datas.get(position);
				
				if (data != null) {
					
					if (data.getTitle() != null && StrUtil.notEmptyOrNull(data.getTitle().toString())) {
						holder.tvTitle.setVisibility(View.VISIBLE);
						holder.tvTitle.setText(data.getTitle());
					} else {
						holder.tvTitle.setVisibility(View.GONE);
					}
					
					// The content (the status name) is shown in tvSummary, and the summary (the
					// distance) is shown in tvContent in red; an empty value hides its view.
					if (data.getContent() != null && StrUtil.notEmptyOrNull(data.getContent().toString())) {
						holder.tvSummary.setVisibility(View.VISIBLE);
						holder.tvSummary.setText(data.getContent());
					} else {
						holder.tvSummary.setVisibility(View.GONE);
					}
					
					if (data.getSummary() != null && StrUtil.notEmptyOrNull(data.getSummary().toString())) {
						holder.tvContent.setVisibility(View.VISIBLE);
						holder.tvContent.setText(data.getSummary());
						holder.tvContent.setTextColor(getResources().getColor(R.color.red_customer));
					} else {
						holder.tvContent.setVisibility(View.GONE);
					}
					
					
					holder.ivIcon.setVisibility(View.GONE);
				}
			}
		};

		listView = plListView.getRefreshableView();
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row holds the Customer that initList stored as its data object.
				SettingRowData data = (SettingRowData) parent
						.getItemAtPosition(position);
				if (data != null) {
					// In choose mode the customer goes back under "KEY_BASE_DATA" with RESULT_OK
					// and the screen closes; otherwise the visit screen opens with it under
					// "customer".
					if (bChoose) {
						Intent newIntent = new Intent();
						newIntent.putExtra(
								"KEY_BASE_DATA",
								((Customer) data.getData()));
						ctx.setResult(Activity.RESULT_OK, newIntent);
						ctx.finish();
					} else {
						Intent newIntent = new Intent(ctx,
								CustormOrLinkManVisitActivity.class);
						newIntent.putExtra("customer",
								((Customer) data.getData()));
						startActivity(newIntent);
					}
				}
			}
		});

		initListView();

	}

	/**
	 * Shows the filter tab in the selected colour with the blue arrow while a filter is applied,
	 * and in black with the plain arrow otherwise.
	 */
	private void lightSaixuanBtn() {
		if (bSaixuan) {
			tvSixuan.setTextColor(ctx.getResources().getColor(
					R.color.wq_tab_text_sel));
			tvSixuan.setCompoundDrawablesWithIntrinsicBounds(
					null,
					null,
					ctx.getResources().getDrawable(
							R.drawable.icon_down_jiantou_blue), null);
		} else {
			tvSixuan.setTextColor(ctx.getResources().getColor(R.color.black));
			tvSixuan.setCompoundDrawablesWithIntrinsicBounds(
					null,
					null,
					ctx.getResources()
							.getDrawable(R.drawable.icon_down_jiantou), null);
		}
	}

	public void getData() {
		String key = etInput.getText().toString();

		// Nothing is sent while the input is empty, so menu, sort and filter changes only take
		// effect once a keyword is present.
		if (!StrUtil.isEmptyOrNull(key)) {

			params.put("page", String.valueOf(pageIndex));
			params.put("keyword", key);

			// The filter list goes out as its toString text; with an empty list the old "info" key
			// is removed so an earlier filter is not resent.
			if (StrUtil.listNotNull(popSaixuan.infoList)) {
				params.put("info", popSaixuan.infoList.toString());
			} else {
				params.urlParams.remove("info");
				bSaixuan = false;
			}

			params.setType(String.valueOf(itemSelection + 3));
			params.setOrderType(String.valueOf(paixuPosition + 1));

			// Region keys from an earlier search are removed first, so a cleared region is not
			// resent.
			params.urlParams.remove("province");
			params.urlParams.remove("city");
			params.urlParams.remove("town");
			// Any exception while reading the region text is printed, and the request still goes
			// out without region keys.
			try {
				if (StrUtil.notEmptyOrNull(popSaixuan.bfAdgress.toString())) {

					String province = "", city = "", town = "";
					// The region text is split on spaces: "A B C" gives province A, city B, town
					// C; "A " splits to one part and gives province A only. More than three parts
					// match no case, so all three stay empty and nothing is sent.
					if (popSaixuan.bfAdgress.toString().contains(" ")) {
						String[] names = popSaixuan.bfAdgress.toString().split(
								" ");
						if (names != null && names.length > 0) {
							switch (names.length) {
							case 1:
								province = names[0].trim();
								city = "";
								town = "";
								break;
							case 2:
								province = names[0].trim();
								city = names[1].trim();
								town = "";
								break;
							case 3:
								province = names[0].trim();
								city = names[1].trim();
								town = names[2].trim();
								break;
							}
						}
					} else {
						province = popSaixuan.bfAdgress.toString().trim();
					}

					// Only non-empty parts are put; the keys of an earlier search were removed
					// above, so a cleared part is no longer sent.
					if (StrUtil.notEmptyOrNull(province)) {
						params.put("province", province);
					}

					if (StrUtil.notEmptyOrNull(city)) {
						params.put("city", city);
					}

					if (StrUtil.notEmptyOrNull(town)) {
						params.put("town", town);
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The page of this request is kept so the reply is handled against the page it asked
			// for, even if pageIndex moves before the reply arrives.
			final int requestPage = pageIndex;
			UserService.getDataFromServer(params, new ServiceRequester() {

				@SuppressWarnings("unchecked")
				@Override
				public void onResult(ResultEx resultEx) {
					
					// The refresh and load-more indicators end on every reply, success or not.
					loadComplete();
					if (resultEx.isSuccess()) {
						if (requestPage == 1) {
							customers = new ArrayList<Customer>();
						}
				
						List<Customer> tmpArr = resultEx
								.getDataArray(Customer.class);
				
						// The empty-result toast only appears on the first page, with its own
						// message for the nearby sort.
						if (!StrUtil.listNotNull(tmpArr) && requestPage == 1) {
							if (paixuPosition == 2) {
								L.toastShort("附近没有你的客户");
							} else {
								L.toastShort("没有结果");
							}
						}
				
						if (StrUtil.listNotNull(tmpArr)) {
							// Exactly 15 rows keep load-more on; any other count, for example 9,
							// or an empty page turns it off.
							if (tmpArr.size() == 15) {
								plListView.setmListLoadMore(true);
							} else {
								plListView.setmListLoadMore(false);
							}
				
							customers.addAll(tmpArr);
						} else {
							plListView.setmListLoadMore(false);
						}
				
						// The whole row list is rebuilt from all pages loaded so far.
						initList();
					}
				}

				@Override
				public void onError(Integer errCode) {
					loadComplete();
					// A failed later page is undone so the next scroll asks for it again: if page
					// 3 fails while pageIndex is still 3, it goes back to 2. If pageIndex changed
					// in the meantime, it is left alone.
					if (requestPage > 1 && pageIndex == requestPage) {
						pageIndex--;
					}
				}

			});

		}
	}

	private void initList() {
		// A new list is built each time and handed to the adapter, which also makes the adapter's
		// datas field point at it.
		datas = new ArrayList<SettingRowData>();
		if (StrUtil.listNotNull(customers)) {
			for (Customer data : customers) {
				SettingRowData tmp = new SettingRowData(data.getId(),
						data.getName(), data); // 放置对象数据
				
				String content = "";
				try {
					// A null or unmatched status throws here, and the content stays empty, which
					// the adapter then hides.
					content = Customer.customerStatusType.valueOf(data.getBusiStatus().intValue()).strName();
				} catch (Exception e) {
				}
				
				tmp.setContent(content);
				// The distance is shown only under the nearby sort and only when the server sent
				// one, for example "距离250m".
				if (paixuPosition == 2 && StrUtil.notEmptyOrNull(data.getDistance())) {
					tmp.setSummary("距离" + data.getDistance() + "m");
				}
				
				datas.add(tmp);
			}
		}
		mAdapter.setItems(datas);
	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first; then the filter, sort and menu containers are
		// dispatched by id.
		super.onClick(v);
		if (v.getId() == R.id.llSixuan) {
			hideKeyboard();
			popSaixuan.showPopSaixuan(lineBottom);
		} else if (v.getId() == R.id.llPaixu) {
			hideKeyboard();
			showPopPaixu(lineBottom);
		} else if (v.getId() == R.id.llMenu) {
			showMenu(tvPopLocation);
		}
	}

	public void initListView() {

		plListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						pageIndex = 1;
						// With an empty input getData sends nothing and no reply would stop the
						// refresh animation, so it is ended here.
						if (StrUtil.isEmptyOrNull(etInput.getText().toString())) {
							loadComplete();
						}
						getData();
					}
				});

		plListView
				.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
					@Override
					public void onLastItemVisible() {
						// The page number goes up before the request; onError lowers it again if
						// that page fails.
						pageIndex++;
						getData();
					}

					@Override
					public void onLastItemFast() {
					}
				});
	}

	public void loadComplete() {
		// The Handler uses the calling thread's looper, so both indicators are ended on a later
		// pass of its message loop rather than inside the current callback.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				plListView.onRefreshComplete();
				plListView.onLoadMoreComplete();

			}
		});
	}

	private void showMenu(View v) {

		// The action ids 0 to 2 match the indexes of items, so the chosen id can be used as
		// itemSelection directly.
		ActionItem item1 = new ActionItem(0, items[0], null);
		ActionItem item2 = new ActionItem(1, items[1], null);
		ActionItem item3 = new ActionItem(2, items[2], null);

		QuickAction quickAction = new QuickAction(ctx, 1);

		quickAction.addActionItem(item1);
		quickAction.addActionItem(item2);
		quickAction.addActionItem(item3);

		quickAction.setOnActionItemClickListener(new OnActionItemClickListener(null) {
			@Override
			public void onItemClick(QuickAction source, int pos, int actionId) {

				itemSelection = actionId;

				String serchMenuStr;

				if (itemSelection == 0) {
					// The first choice shows a shorter label than its menu entry; the other
					// choices show their entry as it stands.
					serchMenuStr = "客户 ";
				} else {
					serchMenuStr = items[itemSelection];
				}

				tvSerchMenu.setText(serchMenuStr);

				// The hint names the chosen field, and the search restarts from page 1 with the
				// new type.
				etInput.setHint(" 按" + items[itemSelection]);

				pageIndex = 1;
				getData();
			}
		});

		quickAction.setOnDismissListener(new QuickAction.OnDismissListener() {
			@Override
			public void onDismiss() {
			}
		});

		quickAction.show(v);
	}

	public void showPopPaixu(View parent) {
		popPaixu.setBackgroundDrawable(new BitmapDrawable());
		// Drops the popup just below the given anchor view; update then applies the settings made
		// after it is shown.
		popPaixu.showAsDropDown(parent);
		popPaixu.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
			}
		});
		popPaixu.update();
	}

	/*
	 * 获得pop的高
	 */
	private int getWantHeight() {

		// 获取资源Resource
		Resources resources = getResources();
		// The navigation bar height is counted only when the platform's config_showNavigationBar
		// resource exists and is true; the status bar height is always subtracted.
		int rid = resources.getIdentifier("config_showNavigationBar", "bool",
				"android");
		int bottomHeight = 0;
		if (rid > 0) {
			boolean isShow = resources.getBoolean(rid);
			if (isShow) {
				int bottomId = resources.getIdentifier(
						"navigation_bar_height", "dimen", "android");
				if (bottomId > 0) {
					bottomHeight = resources.getDimensionPixelSize(bottomId);
				}
			}
		}
		int navId = resources.getIdentifier("status_bar_height", "dimen",
				"android");
		int navHeight = resources.getDimensionPixelSize(navId);// 状态栏的高度

		// Example: device height 1920, navigation bar 144, status bar 72 and dip2px(90) of 270
		// give 1920 - (144 + 72 + 270) = 1434 pixels.
		int popHeight = DeviceUtil.getDeviceHeight() - (bottomHeight + navHeight+ CommonXUtil.dip2px(90.0F));

		return popHeight;
	}

	@SuppressLint("NewApi")
	private void initFilterPaixu() {

		int wantHeight = getWantHeight();

		LayoutInflater mInflater = LayoutInflater.from(ctx);
		View popView = mInflater.inflate(R.layout.crm_customer_filter_paixu,
				null);
		// Full width with the computed height; the last argument makes the popup focusable.
		popPaixu = new PopupWindow(popView, LayoutParams.FILL_PARENT,
				wantHeight, true);

		View llBottom = popView.findViewById(R.id.llBottom);

		// Listeners and the initial tick are only set on Honeycomb and later; on older versions
		// the rows do nothing when tapped.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			if (llBottom != null) {
				// The bottom area is drawn semi-transparent, and tapping it closes the popup.
				llBottom.setAlpha(0.6F);
			}

			llBottom.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					popPaixu.dismiss();
				}
			});

			TableRow trNew = (TableRow) popView.findViewById(R.id.trNew);
			final CommonImageView trNewIV = (CommonImageView) popView
					.findViewById(R.id.trNewIV);

			TableRow trUpdate = (TableRow) popView.findViewById(R.id.trUpdate);
			final CommonImageView trUpdateIV = (CommonImageView) popView
					.findViewById(R.id.trUpdateIV);

			TableRow trNear = (TableRow) popView.findViewById(R.id.trNear);
			final CommonImageView trNearIV = (CommonImageView) popView
					.findViewById(R.id.trNearIV);

			// Marks the current sort; like each row tap, this also closes the popup, updates the
			// label and runs getData.
			initPaixuIV(trNewIV, trUpdateIV, trNearIV);

			trNew.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					paixuPosition = 0;
					initPaixuIV(trNewIV, trUpdateIV, trNearIV);

				}
			});

			trUpdate.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					paixuPosition = 1;
					initPaixuIV(trNewIV, trUpdateIV, trNearIV);

				}
			});

			trNear.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					paixuPosition = 2;
					initPaixuIV(trNewIV, trUpdateIV, trNearIV);
				}
			});

		}
	}

	/**
	 * Hides all three ticks, builds a fresh params and then shows the tick for paixuPosition, so
	 * keys left over from the previous sort are dropped and getData puts its own keys back on the
	 * next call.
	 */
	private void initPaixuIV(final CommonImageView trNewIV,
			final CommonImageView trUpdateIV, final CommonImageView trNearIV) {
		trNewIV.setVisibility(View.INVISIBLE);
		trUpdateIV.setVisibility(View.INVISIBLE);
		trNearIV.setVisibility(View.INVISIBLE);

		params = new CustomerQueryParams(RequestType.CUSTOMTER_LIST.order());

		if (paixuPosition == 0) {
			trNewIV.setVisibility(View.VISIBLE);
		} else if (paixuPosition == 1) {
			trUpdateIV.setVisibility(View.VISIBLE);
		} else if (paixuPosition == 2) {
			
			// The nearby sort sends distance "10" and passes latitude as pointx and longitude as
			// pointy; without a known latitude it restarts locating, and this request goes out
			// without coordinates.
			params.setDistance(String.valueOf(10));
			
			if (transferData != null && transferData.getLatitude() != null) {
				params.setPointx(transferData.getLatitude());
				params.setPointy(transferData.getLongitude());
			} else {
				initMapData();
			}
			
			
			trNearIV.setVisibility(View.VISIBLE);
		}
		popPaixu.dismiss();
		tvPaixu.setText(itemPaixu[paixuPosition]);
		// Any sort change restarts the results from page 1.
		pageIndex = 1;
		getData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (myLocation != null) {
			// Stops the location client so it does not outlive the screen.
			myLocation.locationClientStop();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// For request code 104, the chosen address name and its "cid" (0 when absent) are
			// passed to the filter view, with the id as a string.
			case 104:
				String city = data.getStringExtra("addressname");
				int cityId = data.getIntExtra("cid", 0);

				popSaixuan.setTvAdgress("" + cityId, city, false);
				break;
			}
		}
	}

	/**
	 * Created as a field initializer, so it exists before onCreate adds it to etInput.
	 * afterTextChanged shows ivDel when the sequence saved in beforeTextChanged has any length and
	 * hides it otherwise; exceptions, such as temp still being null, are swallowed.
	 */
	TextWatcher mTextWatcher = new TextWatcher() {
		private CharSequence temp;

		@Override
		public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int arg1, int arg2,
				int arg3) {
			temp = s;
		}

		@Override
		public void afterTextChanged(Editable s) {
			try {
				int retainCount = temp.length();
				if (retainCount > 0) {
					ivDel.setVisibility(View.VISIBLE);
				} else {
					ivDel.setVisibility(View.GONE);
				}
			} catch (Exception e) {
			}
		}
	};

	protected void hideKeyboard() {
		// Uses the input field's window token, so the keyboard tied to that window is closed.
		imm.hideSoftInputFromWindow(etInput.getWindowToken(), 0); // 隐藏键盘
	}

}
