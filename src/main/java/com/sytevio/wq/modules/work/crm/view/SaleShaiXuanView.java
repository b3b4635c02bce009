/*
 * Builds a drop-down filter panel for sales records and turns the user's choices into a
 * SaleSaixuanData object. The constructor inflates the panel into its own FixPopupWindow and wires
 * its controls in initDefaultView. Date pickers write Long fields, four CommonSaixuanView grids
 * hold the status choices, and saler, salerId and customer are public fields that are read when
 * the user confirms. Reset clears the grids, fields and labels. Confirm packs the non-empty values
 * into saixuanData, calls the abstract SureButtonClickListener, then dismisses the panel, so a
 * subclass reads saixuanData inside that callback.
 */
package com.sytevio.wq.modules.work.crm.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.dorbetec.commonmodule.component.view.FixPopupWindow;
import cn.dorbetec.contactmodule.contact.ContactUtil;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.dialog.SharedCommonDialog;
import com.sytevio.utils.dialog.SharedDateDialog;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.view.ssq.CityPicker;
import com.sytevio.wq.component.view.ssq.SSQUtil;
import com.sytevio.wq.data.aera.AreaData;
import com.sytevio.wq.modules.work.consultingproject.data.CommonSaiXuanData;
import com.sytevio.wq.modules.work.consultingproject.data.FileTypeData;
import com.sytevio.wq.modules.work.consultingproject.view.CommonSaixuanView;
import com.sytevio.wq.modules.work.crm.CustomerListActivity;
import com.sytevio.wq.modules.work.crm.data.SaleSaixuanData;
import com.sytevio.wq.modules.work.workermodule.data.Customer;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses must implement SureButtonClickListener. The panel that is actually shown is
 * mPopupWindow, not this instance itself.
 */
public abstract class SaleShaiXuanView extends FixPopupWindow{
	
	/**
	 * Holds the inflated filter layout at full width and height, and is focusable. showPopSaixuan
	 * shows it, and the confirm button dismisses it.
	 */
	private  FixPopupWindow mPopupWindow;
	private  LayoutInflater mInflater;
	private  SharedDetailTitleActivity ctx;

	/**
	 * Only cleared by clearView; nothing in this class adds to it.
	 */
	private List<List<CommonSaiXuanData>> mListData = new ArrayList<List<CommonSaiXuanData>>();
		
	/**
	 * Style codes that splitStrBuff removes entries from and that clearView empties.
	 */
	private List<String> listStyle = new ArrayList<String>();
	private StringBuffer bfStyle = new StringBuffer();
	private StringBuffer bfSort = new StringBuffer();
	/**
	 * Comma-separated codes that getData checks against through getBCheck. A null or empty value
	 * means nothing starts checked.
	 */
	private String style;
	private String sort = "";

	
	private TextView tvSure,tvReset;
	private LinearLayout llArea,llSaler,llCustomer;
	private TextView area;
	/**
	 * Public so code outside this class can show the chosen saler's name. Reset sets it to an
	 * empty string.
	 */
	public TextView saleMan;
	private TextView saleTimeStart,saleTimeEnd;
	private TextView authorizationTimeStart,authorizationTimeEnd;  //授权时间（开始/结束）
	private TextView moneyTimeStart,moneyTimeEnd;  //收款时间（开始/结束）
	/**
	 * Label for the chosen customer. It is public alongside the customer field, which confirm
	 * reads for its id.
	 */
	public TextView customerName;

	private LinearLayout authorizationStatus ;  //授权状态
	private LinearLayout ticketStatus ;  //开票状态
	private LinearLayout billStatus ;  //收款状态
	private LinearLayout moneyStatus ; 
	private LinearLayout checkStatus ; //审核状态
	
	private CommonSaixuanView authorizationStatusView,ticketStatusView,billStatusView,checkStatusView;
	
	private EditText lockId;
	/**
	 * 所选销售员
	 */
	public String saler;
	/**
	 * 所选销售员id
	 */
	public String salerId;
	/**
	 * Only its id is used, and only when both the customer and its id are non-null. Reset sets it
	 * back to null.
	 */
	public Customer customer;
	
	/**
	 * Epoch values from the date dialogs, with null meaning no bound. Confirm passes them to
	 * saixuanData as they are, including null, so each reset must null them and not just relabel
	 * the text views.
	 */
	private Long saleStart,saleEnd,authorizationStart,authorizationEnd,moneyStart,moneyEnd;
	
	/**
	 * Option lists behind the four status grids. Each init method rebuilds its own list, so these
	 * initial empty lists are replaced during construction.
	 */
	private List<CommonSaiXuanData> authorizationStatusDatas = new ArrayList<>();
	private List<CommonSaiXuanData> billStatusDatas = new ArrayList<>();
	private List<CommonSaiXuanData> ticketStatusDatas = new ArrayList<>();
	private List<CommonSaiXuanData> checkStatusDatas = new ArrayList<>();

	/**
	 * The activity is kept as ctx because later steps need it: the customer picker uses its
	 * startActivityForResult, and the dialogs use it as their context.
	 */
	public SaleShaiXuanView(SharedDetailTitleActivity context) {
		super(context);
		ctx = context;
		mInflater = LayoutInflater.from(ctx);
		initDefaultView();
	}
	

	/**
	 * Created fresh on every confirm, so values from an earlier confirm never carry over. It stays
	 * null until the first confirm.
	 */
	public SaleSaixuanData saixuanData;
	
	/**
	 * Shows a dialog with a CityPicker. On OK it looks up the picked area and writes "province
	 * city area", separated by spaces, into the area field, and that text is what confirm sends.
	 */
	private void areaDialog(){

		final SharedCommonDialog.Builder builder = new SharedCommonDialog.Builder(ctx);
		LayoutInflater mInflater = LayoutInflater.from(ctx);
		final View view = mInflater.inflate(R.layout.crm_ssq, null);
        final CityPicker cityPicker = (CityPicker) view.findViewById(R.id.cityPicker);
	        
        builder.setTitle("选择地区");
        builder.showBar(false);
        builder.setTitleAttr(true, null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

	        @Override
	        public void onClick(DialogInterface dialog, int which) {
		        // The picker's selected area index is used as the id for SSQUtil's lookup.
		        Integer mAreaIndex = cityPicker.mAreaIndex;
		        AreaData areaData = new SSQUtil().getAreasByAreaId(mAreaIndex);
		        // If the lookup finds no area, the area text is left unchanged and the dialog
		        // still closes.
		        if(areaData!=null) {
		        	StringBuffer sbSSQ = new StringBuffer();
					sbSSQ.append(areaData.getProvince_name());
					sbSSQ.append(" ");
					sbSSQ.append(areaData.getCity_name());
					sbSSQ.append(" ");
					sbSSQ.append(areaData.getArea_name());
					if(StrUtil.notEmptyOrNull(sbSSQ.toString())) {
						area.setVisibility(View.VISIBLE);
						area.setText(sbSSQ.toString());
					}else {
						area.setVisibility(View.INVISIBLE);
					}
		        }
		        
	        	dialog.dismiss();
	        }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int which) {
	        	dialog.dismiss();
	        }

        });
        
        builder.setContentView(view);
     	builder.create().show();	
	}
	
	

	/**
	 * Inflates the panel, finds its views, attaches the click handlers, builds the four status
	 * grids, and sets up reset and confirm. The grids must exist before the reset and confirm
	 * handlers run, because both call methods on them.
	 */
	private void initDefaultView() {
		final View popView = mInflater.inflate(R.layout.crm_sale_saixuan, null);
		mPopupWindow = new FixPopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

		
		tvSure = (TextView) popView.findViewById(R.id.tvSure);
		tvReset = (TextView) popView.findViewById(R.id.tvReset);
		
		llArea = (LinearLayout) popView.findViewById(R.id.llArea);
		llSaler = (LinearLayout) popView.findViewById(R.id.llSaler);
		llCustomer = (LinearLayout) popView.findViewById(R.id.llCustomer);
		
		// The area field is cast to EditText, so the layout must define it as an editable text
		// view. Confirm reads its text directly.
		area = (EditText) popView.findViewById(R.id.area);
		saleMan = (TextView) popView.findViewById(R.id.saleMan);
		
		saleTimeStart = (TextView) popView.findViewById(R.id.saleTimeStart);
		saleTimeEnd = (TextView) popView.findViewById(R.id.saleTimeEnd);
		
		authorizationStatus = (LinearLayout) popView.findViewById(R.id.authorizationStatus);
		authorizationTimeStart = (TextView) popView.findViewById(R.id.authorizationTimeStart);
		authorizationTimeEnd = (TextView) popView.findViewById(R.id.authorizationTimeEnd);
		
		ticketStatus = (LinearLayout) popView.findViewById(R.id.ticketStatus);
		billStatus = (LinearLayout) popView.findViewById(R.id.billStatus);
		moneyStatus = (LinearLayout) popView.findViewById(R.id.moneyStatus);
		checkStatus = (LinearLayout) popView.findViewById(R.id.checkStatus);
		
		moneyTimeStart = (TextView) popView.findViewById(R.id.moneyTimeStart);
		moneyTimeEnd = (TextView) popView.findViewById(R.id.moneyTimeEnd);
		
		customerName = (TextView) popView.findViewById(R.id.customerName);
		lockId = (EditText) popView.findViewById(R.id.lockId);
		
		// Opens the contact chooser for the current company. Nothing in this class stores the
		// result into saler or salerId.
		llSaler.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//选择销售员
				ContactUtil.chooseAdmin(ctx, "销售员", null, SytevioApplication.getgMCoId());
			}
		});
		
		llCustomer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the customer list for a result with request code 101, so the hosting
				// activity receives the selection in its own result handling.
				Intent intent = new Intent(ctx, CustomerListActivity.class);
				intent.putExtra("KEY_BASE_BOOLEAN", true);
				ctx.startActivityForResult(intent, 101);
			}
		});
		
		// Each of the six date labels opens a dialog that starts at the current time. The chosen
		// Long is stored in the matching field, and the label shows it as year-month-day. Start
		// and end are picked separately, and nothing here compares them.
		saleTimeStart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedDateDialog eDateDialog = new SharedDateDialog(ctx, false, System.currentTimeMillis(), "选择时间", new SharedDateDialog.onDateChangedListener() {
					

					@Override
					public void dateChanged(Long date) {
						saleStart = date;
						saleTimeStart.setText(TimeUtils.getTimeYMD("" + String.valueOf(saleStart)));
					}
				});
				eDateDialog.show();
				
			}
		});
		saleTimeEnd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedDateDialog eDateDialog = new SharedDateDialog(ctx, false, System.currentTimeMillis(), "选择时间", new SharedDateDialog.onDateChangedListener() {
					

					@Override
					public void dateChanged(Long date) {
						saleEnd = date;
						saleTimeEnd.setText(TimeUtils.getTimeYMD("" + String.valueOf(saleEnd)));
					}
				});
				eDateDialog.show();
				
			}
		});
		authorizationTimeStart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedDateDialog eDateDialog = new SharedDateDialog(ctx, false, System.currentTimeMillis(), "选择时间", new SharedDateDialog.onDateChangedListener() {
					

					@Override
					public void dateChanged(Long date) {
						authorizationStart = date;
						authorizationTimeStart.setText(TimeUtils.getTimeYMD("" + String.valueOf(authorizationStart)));
					}
				});
				eDateDialog.show();
			}
		});
		authorizationTimeEnd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedDateDialog eDateDialog = new SharedDateDialog(ctx, false, System.currentTimeMillis(), "选择时间", new SharedDateDialog.onDateChangedListener() {
					

					@Override
					public void dateChanged(Long date) {
						authorizationEnd = date;
						authorizationTimeEnd.setText(TimeUtils.getTimeYMD("" + String.valueOf(authorizationEnd)));
					}
				});
				eDateDialog.show();
			}
		});
		moneyTimeStart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedDateDialog eDateDialog = new SharedDateDialog(ctx, false, System.currentTimeMillis(), "选择时间", new SharedDateDialog.onDateChangedListener() {
					

					@Override
					public void dateChanged(Long date) {
						moneyStart = date;
						moneyTimeStart.setText(TimeUtils.getTimeYMD("" + String.valueOf(moneyStart)));
					}
				});
				eDateDialog.show();
				
			}
		});
		moneyTimeEnd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedDateDialog eDateDialog = new SharedDateDialog(ctx, false, System.currentTimeMillis(), "选择时间", new SharedDateDialog.onDateChangedListener() {
					

					@Override
					public void dateChanged(Long date) {
						moneyEnd = date;
						moneyTimeEnd.setText(TimeUtils.getTimeYMD("" + String.valueOf(moneyEnd)));
					}
				});
				eDateDialog.show();
				
			}
		});
		
		// Status grids in display order. Codes start at 1 within each grid, so the same code means
		// different things in different groups.
		initauthorizationStatusView("授权状态");
		initticketStatusView("开票状态");
		initbillStatusView("收款状态");
		initcheckStatusView("审核状态");

		
	    // Clears all four status grids, the saler, the customer, the lock field and the three date
	    // ranges. Date labels go back to their placeholder text, and the Long fields go back to
	    // null.
	    tvReset.setOnClickListener(new View.OnClickListener() {
	        @Override
	         public void onClick(View view) {
	            authorizationStatusView.clearDatas();
	            ticketStatusView.clearDatas();
	            billStatusView.clearDatas();
	            checkStatusView.clearDatas();
	            salerId = null;
	            saler = null;
	            
	            area.setText("");
	            saleMan.setText("");
	            saleTimeStart.setText("开始时间");
	        	saleTimeEnd.setText("结束时间");
	        	saleStart = null;
	        	saleEnd = null;
	            authorizationTimeStart.setText("开始时间");
	    		authorizationTimeEnd.setText("结束时间");
	            authorizationStart=null;
            	authorizationEnd=null;
	            moneyTimeStart.setText("开始时间");
	        	moneyTimeEnd.setText("结束时间");
	        	moneyStart = null;
	        	moneyEnd = null;
		    	customer = null;
	            customerName.setText("");
	            lockId.setText("");
	        }
	     });
	    
	    // Confirm path: collect the checked codes from each grid, copy each non-empty text value
	    // and the date bounds into a new saixuanData, call the subclass callback, then close the
	    // panel.
	    tvSure.setOnClickListener(new View.OnClickListener() {
	        @Override
	         public void onClick(View view) {
	        	saixuanData = new SaleSaixuanData();
	        	
	        	// Each grid's checked codes are joined with commas. For example, checking the
	        	// first and third authorization options gives "1,3".
	        	StringBuffer authorization = getBufferParams(authorizationStatusView.getTypeDatas());
	        	StringBuffer ticketStatus = getBufferParams(ticketStatusView.getTypeDatas());
	        	StringBuffer payStatus = getBufferParams(billStatusView.getTypeDatas());
	        	StringBuffer checkStatus = getBufferParams(checkStatusView.getTypeDatas());
	        	
				String authorizationStr  = authorization.toString();
				String ticketStatusStr  = ticketStatus.toString();
				String payStatusStr  = payStatus.toString();
				String checkStatusStr  = checkStatus.toString();
				
				String areaStr = area.getText().toString();
				if(StrUtil.notEmptyOrNull(areaStr)) {
					saixuanData.setArea(areaStr);
				}
				if(StrUtil.notEmptyOrNull(salerId)) {
					saixuanData.setSalerId(salerId);
				}
				if(StrUtil.notEmptyOrNull(saler)) {
					saixuanData.setSaler(saler);
				}
				// Date bounds are set even when null, unlike the string filters, which are set
				// only when non-empty.
				saixuanData.setSalesDateStart(saleStart);
				saixuanData.setSalesDateEnd(saleEnd);
				if(StrUtil.notEmptyOrNull(authorizationStr))	saixuanData.setAuthorizeStatus(authorizationStr);
				if(StrUtil.notEmptyOrNull(ticketStatusStr))	saixuanData.setTicketStatus(ticketStatusStr);
				if(StrUtil.notEmptyOrNull(payStatusStr))	saixuanData.setPayStatus(payStatusStr);
				if(StrUtil.notEmptyOrNull(checkStatusStr))	saixuanData.setStatus(checkStatusStr);
				 
				saixuanData.setAuthorizeDateStart(authorizationStart);
				saixuanData.setAuthorizeDateEnd(authorizationEnd);
				
				saixuanData.setCollectionDateStart(moneyStart);
				saixuanData.setCollectionDateEnd(moneyEnd);
	        	if(customer != null && customer.getId() != null) saixuanData.setCustomerId(customer.getId());
	        
	        	String lockdogCode = lockId.getText().toString();
	        	if(StrUtil.notEmptyOrNull(lockdogCode)) saixuanData.setLockdogCode(lockdogCode);
	        	
				// Must run after saixuanData is filled and before the dismiss, because the
				// callback is where the subclass reads the result.
				SureButtonClickListener();
				mPopupWindow.dismiss();
	        }
	     });
	}
	
	
	/**
	 * 确定返回筛选参数
	 */
	public abstract void SureButtonClickListener();
	
	/**
	 * Joins the items with commas and no trailing comma. For example, ["2","3"] gives "2,3", and
	 * an empty list gives an empty buffer.
	 */
	public StringBuffer getBufferParams(List<String> lists){
		
		StringBuffer buffer = new StringBuffer();
		// Guards the loop, so an absent list also gives an empty buffer.
		if(StrUtil.listNotNull(lists)){
			for(String type : lists){
				if(buffer.length() == 0) buffer.append(type);
				else  buffer.append(",").append(type);
			}
		}
		
		return buffer;
	}
	
	/**
	 * Converts a FileTypeData into a grid item. The item is checked only if its code appears in
	 * the style field and bRefresh is false, so passing true always gives an unchecked item.
	 */
	public CommonSaiXuanData getData(FileTypeData data, boolean bRefresh){
		CommonSaiXuanData datas;
		// For example, with style "A,B", code "b" and bRefresh false, the item comes out checked,
		// because getBCheck ignores case.
		if(getBCheck(style, data.getCode()) && !bRefresh){
			datas=new CommonSaiXuanData(data.getClassifyName(), data.getCode(), true);
			
		}else{
			datas=new CommonSaiXuanData(data.getClassifyName(), data.getCode(), false);
		}
		return datas;
	}
	
	/**
	 * Each init method clears its container, builds fixed options as (label, code, unchecked),
	 * wraps them in a grid whose click hook does nothing, and adds the grid's root view at full
	 * width and wrapped height.
	 */
	private void initauthorizationStatusView(String title) {
		authorizationStatus.removeAllViews();
			
		authorizationStatusDatas = new ArrayList<>();
		// Codes 1 to 3 mean unauthorized, sales pre-authorization and formal authorization.
		authorizationStatusDatas.add(new CommonSaiXuanData("未授权", "1", false));
		authorizationStatusDatas.add(new CommonSaiXuanData("销售预授权", "2", false));
		authorizationStatusDatas.add(new CommonSaiXuanData("正式授权", "3", false));
		
		authorizationStatusView = new CommonSaixuanView(ctx, authorizationStatusDatas, title, false, false, null) {
			public void clickView() {
			};
		};
		
		authorizationStatus.addView(authorizationStatusView.rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
	}
	
	private void initbillStatusView(String title) {
		billStatus.removeAllViews();
			
		billStatusDatas = new ArrayList<>();
		// Codes 1 to 3 mean not collected, partly collected and fully collected.
		billStatusDatas.add(new CommonSaiXuanData("未收款", "1", false));
		billStatusDatas.add(new CommonSaiXuanData("部分收款", "2", false));
		billStatusDatas.add(new CommonSaiXuanData("全款", "3", false));
		
		billStatusView = new CommonSaixuanView(ctx, billStatusDatas, title, false, false, null) {
			public void clickView() {
			};
		};
		
		billStatus.addView(billStatusView.rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
	}
	
	private void initticketStatusView(String title) {
		ticketStatus.removeAllViews();
			
		ticketStatusDatas = new ArrayList<>();
		// In this group, 1 means invoiced and 2 means not invoiced.
		ticketStatusDatas.add(new CommonSaiXuanData("已开票", "1", false));
		ticketStatusDatas.add(new CommonSaiXuanData("未开票", "2", false));
		
		ticketStatusView = new CommonSaixuanView(ctx, ticketStatusDatas, title, false, false, null) {
			public void clickView() {
			};
		};
		
		ticketStatus.addView(ticketStatusView.rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
	}
	
	private void initcheckStatusView(String title) {
		checkStatus.removeAllViews();
			
		checkStatusDatas = new ArrayList<>();
		// Codes 1 to 3 mean pending, approved by the regional manager and approved by business.
		checkStatusDatas.add(new CommonSaiXuanData("待审核", "1", false));
		checkStatusDatas.add(new CommonSaiXuanData("区域经理已审核", "2", false));
		checkStatusDatas.add(new CommonSaiXuanData("商务已审核", "3", false));
		
		checkStatusView = new CommonSaixuanView(ctx, checkStatusDatas, title, false, false, null) {
			public void clickView() {
			};
		};
		// This grid alone is set to two columns after it is created, which changes how its three
		// options are laid out.
		checkStatusView.getGvContent().setNumColumns(2);
		checkStatus.addView(checkStatusView.rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
	}
	
	
	/**
	 * Tests whether stye is one of the comma-separated codes in buffer, ignoring case. An empty or
	 * null buffer always gives false.
	 */
	public boolean getBCheck(String buffer,String stye){
		boolean bCheck = false;
	
		if( StrUtil.isEmptyOrNull(buffer)) return bCheck;	
		// For example, buffer "1,3" with stye "3" splits into ["1","3"] and matches on the second
		// piece.
		if(buffer.contains(",")){
			String[] strs = buffer.split(",");
			for(int i=0;i<strs.length;i++){
				if(stye.equalsIgnoreCase(strs[i])){
					bCheck = true;
					break;
				}
			}
		}else{
			// With no comma the whole buffer must match. For example, "13" does not match "1".
			bCheck = buffer.equalsIgnoreCase(stye);
		}
		
		return bCheck;
	}
	
	/**
	 * For each entry in list that equals style, ignoring case, removes one matching entry from
	 * listStyle.
	 */
	public void splitStrBuff( List<String> list,String style){
		for(String str:list){
			if(str.equalsIgnoreCase(style)){
				listStyle.remove(str);
			}
		}
	}
	
	
    /** 
     * 设置listview高度（wrap情况下可用）
     * **/  
    public void setListViewHeightBasedOnChildren(ListView listView) {   
        // 获取listview的adapter   
        ListAdapter listAdapter = listView.getAdapter();   
        // With no adapter, the list keeps its current layout height.
        if (listAdapter == null) {   
            return;   
        }   
        int totalHeight = 0;   
        int len = listAdapter.getCount();
        for (int i = 0; i < len; i++) { // listAdapter.getCount()返回数据项的数目   
            // Each row is built fresh and measured with unspecified size, so heights come from the
            // rows' own content.
            View listItem = listAdapter.getView(i, null, listView);   
            listItem.measure(0, 0); // 计算子项View 的宽高   
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度   
        }   
  
        ViewGroup.LayoutParams params = listView.getLayoutParams();   
        // Adds one divider between each pair of rows. For example, 3 rows of 40px with a 2px
        // divider give 120 + 2×2 = 124px.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));   
        // listView.getDividerHeight()获取子项间分隔符占用的高度   
        // params.height最后得到整个ListView完整显示需要的高度   
        listView.setLayoutParams(params);   	
    }   
	 
	 
	 /**
	  * Shows the panel below the parent view, 9dp lower after conversion to pixels. The dismiss
	  * listener does nothing.
	  */
	 public void showPopSaixuan(View parent) {
			
			// Sets an empty bitmap drawable as the window background before the window is shown.
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			mPopupWindow.showAsDropDown(parent, 0, CommonXUtil.dip2px(9));
			mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
			
				}

			});
			// Applies any changes to the window's state after it is shown.
			mPopupWindow.update();
	}

	 /**
	  * Clears the selections in the authorization grid only, along with listStyle and mListData.
	  * The other three grids keep their selections, unlike with the reset button.
	  */
	 public void clearView(){
		 authorizationStatusView.clearDatas();
		 listStyle.clear();
		 mListData.clear();	  
	 }
	 
	/**
	 * Returns the live buffer rather than a copy, so changes a caller makes affect this object.
	 * Nothing in this class writes to it.
	 */
	public StringBuffer getBfSort() {
		return bfSort;
	}

	
	public StringBuffer getBfStyle() {
		return bfStyle;
	}

	


}
