/*
 * Provides a screen that either creates a contact under a customer or shows, edits and deletes an
 * existing one, depending on a boolean intent flag. onCreate reads the Link and the flag, and
 * initView wires the views and, in detail mode, fills them; the server copy later overwrites them.
 * Picker dialogs and returned activity results store the chosen values in fields and view tags
 * (sex, mjorIndex, mainLinkIndex, customerId, tvLinkArea's tag, linkAddr's MyLocData tag).
 * getCreateLinkManParams reads those values when Save is tapped, builds a Link and routes it to
 * createLinkMan or editLink. Both of those flatten the location through initAddr.
 */
package com.sytevio.wq.modules.work.crm;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import cn.dorbetec.contactmodule.data.Link;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.component.view.ssq.SSQUtil;
import com.sytevio.wq.data.MyLocData;
import com.sytevio.wq.data.aera.AreaData;
import com.sytevio.wq.data.enums.EnumData;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.modules.locate.LocationActivity;
import com.sytevio.wq.modules.setting.assist.GendorView;
import com.sytevio.wq.modules.work.crm.data.CustomerAddrParams;
import com.sytevio.wq.modules.work.crm.data.SaleExData;
import com.sytevio.wq.modules.work.workermodule.data.Customer;
import com.sytevio.wq.service.OnDismiss;

/**
 * 新建，编辑联系人
 * 
 */
public class NewLinkManActivity extends SharedDetailTitleActivity implements

OnDismiss {

	/**
	 * Free-text inputs, read as plain strings when the form is saved.
	 */
	private EditText linkName, linkPhone, linkTelephone, linkEmail,
			linkDepartment, linkQQ, linkAddr, linkSummary;

	private TextView tvGender, tvMainLink, tvMjor, linkCustomer, linkPosition,
			tvLinkArea, delLinkman;

	private CommonImageView linkLocation;

	private TableRow trGender, trMainLink, trMjor, trLinkArea, trLinkLocation,
			trCustomer;

	/**
	 * sex and mainLinkIndex hold 1-based picks (dialog position + 1), and null or 0 means unset.
	 * mjorIndex is 1-based from the dialog or parsed from the loaded majorId. Saving stops when
	 * customerId is null.
	 */
	private Integer sex, mjorIndex, mainLinkIndex, customerId;

	/**
	 * Kept in fields so each dialog's item listener can dismiss its own dialog.
	 */
	private Dialog sexDialog, isMainDialog, dialogMjor, positionDialog;

	private LinearLayout llLinkArea, llLinkPosition;

	/**
	 * Set while the loaded link is shown, but replaced by tvLinkArea's tag at save time.
	 */
	private String areaIndex;

	public static final String SHOW_LINK_MAN_DETAIL = "SHOW_LINK_MAN_DETAIL";

	/**
	 * showLink supplies linkManId for edit and delete, and is replaced by the server copy once it
	 * loads. addedLinkManData is the Link built on each save.
	 */
	private Link showLink, addedLinkManData;

	/**
	 * In detail mode: the delete button shows, the title changes, Save edits instead of creating,
	 * and location picking is disabled.
	 */
	private boolean bShowLinkManDetail = false;

	/**
	 * addedLocData is what save sends. getLinkManLoc holds the last location from the location
	 * picker or from a chosen customer.
	 */
	private MyLocData addedLocData, getLinkManLoc;

	private NewLinkManActivity ctx;

	/**
	 * Built lazily by getGendorView and reused by the 1002 dialog.
	 */
	private GendorView gendorView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crm_link_new);
		// In detail mode this must be non-null, because initView and getShowedLinkManDetailFormNet
		// dereference it.
		showLink = (Link) this.getIntent().getSerializableExtra("KEY_BASE_DATA");
		bShowLinkManDetail = this.getIntent().getBooleanExtra("KEY_SHOW_CUSTOMER_LINKMAN_DETAIL", false);
		// Runs after the flag is read, since the title and prefilling depend on it.
		initView();
		if (bShowLinkManDetail) {
			// delLinkman stays null outside detail mode, so the delete branch of onClickDo can
			// only match here.
			delLinkman = (TextView) this.findViewById(R.id.linkmanDelete);
			ViewUtils.showView(delLinkman);
			delLinkman.setOnClickListener(this);
			// Fields are already filled from the intent copy; this request refreshes them once the
			// server answers.
			getShowedLinkManDetailFormNet();
		}
	}
	
	/**
	 * On success with non-null data, replaces showLink and redraws the views. On failure the
	 * intent's values stay on screen.
	 */
	public void getShowedLinkManDetailFormNet() {
		ServiceParams params = new ServiceParams(RequestType.GET_CUSTOMER_LINKMAN_DETAIL_FORM_NEW.order());
		params.put("linkManId", showLink.getLinkManId().intValue());
		UserService.getDataFromServer(params, new ServiceRequester() {

			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					Link link = result.getDataObject(Link.class);
					if (link != null) {
						showLink = link;
						showLinkManInformation(link);
					}
				}
			}
		});
	}

	private void initView() {
		ctx = this;
		linkName = (EditText) this.findViewById(R.id.linkName);
		linkCustomer = (TextView) this.findViewById(R.id.linkCustomer);
		trCustomer = (TableRow) this.findViewById(R.id.trCustomer);
		linkPosition = (TextView) this.findViewById(R.id.linkPosition);
		// The position picker stores display text, not an index; that text is what gets saved.
		linkPosition.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					final String[] items = {
							Link.enumPositionType.GENERAL_MANAGER.strName(),
							Link.enumPositionType.BUSINESS_MANAGER.strName(),
							Link.enumPositionType.DEPARTMENT_MANAGER.strName(),
							Link.enumPositionType.ORDINARY_EMPLOYEES.strName(),
							Link.enumPositionType.PROJECT_MANAGER.strName(),
							Link.enumPositionType.OTHER.strName() };
					positionDialog = DialogUtil.initLongClickDialog(ctx,
							"职位", items, new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									TextView textView = (TextView) v
											.findViewById(R.id.tv_dlg_title);
									positionDialog.dismiss();
									// The title view's tag is read as the index into items; for
									// example tag 2 gives items[2]. A failed cast is caught below
									// and the position is left unchanged.
									int chooseType = (Integer) textView.getTag();
									linkPosition.setText(items[chooseType]);
								}
							});
					positionDialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		linkDepartment = (EditText) this.findViewById(R.id.linkDepartment);
		trMjor = (TableRow) this.findViewById(R.id.trMjor);
		tvMjor = (TextView) this.findViewById(R.id.tvMjor);
		trGender = (TableRow) this.findViewById(R.id.trGender);
		tvGender = (TextView) this.findViewById(R.id.tvGender);
		trMainLink = (TableRow) this.findViewById(R.id.tr_main_link);
		tvMainLink = (TextView) this.findViewById(R.id.tv_main_link);
		linkPhone = (EditText) this.findViewById(R.id.linkPhone);
		linkTelephone = (EditText) this.findViewById(R.id.linkTelephone);
		linkEmail = (EditText) this.findViewById(R.id.linkEmail);
		linkQQ = (EditText) this.findViewById(R.id.linkQQ);
		trLinkArea = (TableRow) this.findViewById(R.id.trLinkArea);
		llLinkArea = (LinearLayout) this.findViewById(R.id.llLinkArea);
		tvLinkArea = (TextView) this.findViewById(R.id.tvLinkArea);
		trLinkLocation = (TableRow) this.findViewById(R.id.trLinkLocation);
		llLinkPosition = (LinearLayout) this.findViewById(R.id.llLinkPosition);
		linkAddr = (EditText) this.findViewById(R.id.customerLinkAddr);
		linkLocation = (CommonImageView) this.findViewById(R.id.customerLinkLocation);
		linkSummary = (EditText) this.findViewById(R.id.linkSummary);
		// Views are filled before the click listeners are bound, so prefilling triggers no
		// handlers.
		if (bShowLinkManDetail) {
			sharedTitleView.initTopBanner("联系人详情资料", "保存");
			showLinkManInformation(showLink);
		} else {
			sharedTitleView.initTopBanner("新建联系人", "保存");
		}
		bindViewClickLinstener();
	}

	/**
	 * Copies only non-empty values, leaving the other views untouched. It also mirrors the choice
	 * values into sex, mjorIndex, mainLinkIndex and customerId, so a save without edits resends
	 * them.
	 */
	public void showLinkManInformation(Link showLinkDetail) {
		if (StrUtil.notEmptyOrNull(showLinkDetail.getLinkName()))
			linkName.setText(showLinkDetail.getLinkName());
		if (StrUtil.notEmptyOrNull(showLinkDetail.getCustomerName())) {
			linkCustomer.setText(showLinkDetail.getCustomerName());
			customerId = showLinkDetail.getCustomerId();
		}
		if (StrUtil.notEmptyOrNull(showLinkDetail.getLinkPosition()))
			linkPosition.setText(showLinkDetail.getLinkPosition());
		if (StrUtil.notEmptyOrNull(showLinkDetail.getLinkDepartment()))
			linkDepartment.setText(showLinkDetail.getLinkDepartment());
		if (StrUtil.notEmptyOrNull(showLinkDetail.getMajorId())) {
			// majorId must be numeric text; anything else makes Integer.valueOf throw.
			tvMjor.setText(EnumData.CustormLinkMjorType.valueOf(Integer.valueOf(showLinkDetail.getMajorId())).strName());
			mjorIndex = Integer.valueOf(showLinkDetail.getMajorId());
		}
		// A sex of 0 counts as unset, matching the check used when saving.
		if (showLinkDetail.getLinkSex() != null && showLinkDetail.getLinkSex().intValue() != 0) {
			tvGender.setText(Link.gender.valueOf(showLinkDetail.getLinkSex()).strName());
			sex = showLinkDetail.getLinkSex();
		}
		if (showLinkDetail.getLinkMain() != null && showLinkDetail.getLinkMain().intValue() != 0) {
			tvMainLink.setText(SaleExData.isAddModeType.valueOf(
					showLinkDetail.getLinkMain()).strName());
			mainLinkIndex = showLinkDetail.getLinkMain();
		}
		if (StrUtil.notEmptyOrNull(showLinkDetail.getLinkMobile()))
			linkPhone.setText(showLinkDetail.getLinkMobile());
		if (StrUtil.notEmptyOrNull(showLinkDetail.getLinkTelephone()))
			linkTelephone.setText(showLinkDetail.getLinkTelephone());
		if (StrUtil.notEmptyOrNull(showLinkDetail.getLinkEmail()))
			linkEmail.setText(showLinkDetail.getLinkEmail());
		if (StrUtil.notEmptyOrNull(showLinkDetail.getLinkQq()))
			linkQQ.setText(showLinkDetail.getLinkQq());
		if (StrUtil.notEmptyOrNull(showLinkDetail.getAddress())) {
			tvLinkArea.setText(showLinkDetail.getAddress());
			areaIndex = showLinkDetail.getAddress();
		}
		// areaIndex is overwritten here with the area id. The location is rebuilt from the link
		// and stored as linkAddr's tag, so an edit resends it even if no new location is picked.
		if (StrUtil.notEmptyOrNull(showLinkDetail.getLinkAddrName())) {
			linkAddr.setText(showLinkDetail.getLinkAddrName());
			areaIndex = showLinkDetail.getAreaId();
			addedLocData = configLocData(showLinkDetail);
			linkAddr.setTag(addedLocData);
		}
		// The filled icon marks a stored coordinate, and the plain icon marks none.
		if(StrUtil.notEmptyOrNull(showLinkDetail.getPointx())) {
			linkLocation.setImageResource(R.drawable.icon_dingwei_a);
		} else {
			linkLocation.setImageResource(R.drawable.icon_dingwei);
		}
		if (StrUtil.notEmptyOrNull(showLinkDetail.getLinkSummary()))
			linkSummary.setText(showLinkDetail.getLinkSummary());
    }

	public void bindViewClickLinstener() {
		// These rows all route their clicks into onClickDo.
		ViewUtils.bindClickListenerOnViews(this, trGender, trMainLink,
				trLinkArea, trLinkLocation, trMjor, trCustomer);
	}

	/**
	 * Checks in order: name required, then main contact required, then (inside create or edit)
	 * customer required. Each failure shows a toast and sends nothing.
	 */
	public void getCreateLinkManParams() {
		String name = linkName.getText().toString();
		if (StrUtil.isEmptyOrNull(name)) {
			L.toastShort("请填写联系人姓名");
		} else {
		String cusName = linkCustomer.getText().toString();
		String jobPosition = linkPosition.getText().toString();
		String department = linkDepartment.getText().toString();
		String phone = linkPhone.getText().toString();
		String appearence = linkTelephone.getText().toString();
		String email = linkEmail.getText().toString();
		String qq = linkQQ.getText().toString();
		String areaName = tvLinkArea.getText().toString();
		String address = linkAddr.getText().toString();
		String summary = linkSummary.getText().toString();
		
		// Overrides any areaIndex from the loaded link. The value is null when nothing has set a
		// tag on tvLinkArea.
		areaIndex = (String) tvLinkArea.getTag();
		// The tag holds the newest location, from the picker or a chosen customer. Without one,
		// the location built from the loaded link stays in use.
		if (linkAddr.getTag() != null) {
			addedLocData = (MyLocData) linkAddr.getTag();
		}
		// mjorIndex + "" turns 3 into "3" but null into the text "null", which is why majorId is
		// reset below.
		addedLinkManData = new Link(name, phone, jobPosition, qq, email,
				appearence, summary, mjorIndex + "", areaName, areaIndex,
				department, address);
		if (mjorIndex == null) {
			addedLinkManData.setMajorId(null);
		}
		if( (sex != null && sex.intValue() != 0)) {
			addedLinkManData.setLinkSex(sex);
		}
		// A "No" pick is stored as 2, so it still passes this check; only a missing pick is
		// rejected.
		if(mainLinkIndex != null && mainLinkIndex.intValue() != 0) {
			addedLinkManData.setLinkMain(mainLinkIndex);
		} else {
			L.toastShort("主要联系人为必选项~");
			return;
		}
		addedLinkManData.setCustomerName(cusName);
		// The flag decides between an update of showLink and a new record.
		if (bShowLinkManDetail) {
			editLink(addedLinkManData, addedLocData);
		} else {
			createLinkMan();
		}
		}
	}

	/**
	 * Sends the link as its toString() text under "linkMans", plus the customer id and any
	 * location fields.
	 */
	public void createLinkMan() {
		if (customerId == null) {
			L.toastShort("请选择客户！");
			return;
		}
		ServiceParams params = new ServiceParams(RequestType.NEW_CUSTOMER_LINKMAN.order());
		initAddr(params, addedLocData);
		if (addedLinkManData != null) {
			// gCoId is cleared before the link is serialized into the request.
			addedLinkManData.setgCoId(null);
		}
		params.put("linkMans", addedLinkManData.toString());
		params.put("customerId", customerId + "");
		L.e(params.toString());
		UserService.getDataFromServer(params, new ServiceRequester() {

			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					// RESULT_OK lets the caller know a contact was added. On failure the screen
					// stays open.
					NewLinkManActivity.this.setResult(RESULT_OK);
					NewLinkManActivity.this.finish();
				}
			}
		});
	}
    
	/**
	 * Updates the record identified by showLink's linkManId. On success it finishes without
	 * setting a result, unlike create and delete.
	 */
	private void editLink(Link link, MyLocData locData) {
		if (customerId == null) {
			L.toastShort("请选择客户！");
			return;
		}
		ServiceParams params = new ServiceParams(RequestType.LINKMAN_EDIT.order());
		
		link.setgCoId(null);
		params.put("linkManId", String.valueOf(showLink.getLinkManId()));
		params.put("customerId", String.valueOf(customerId));
		params.put("linkMans", link.toString());
		
		initAddr(params, locData);
		
		L.e("linkMans:" + params.toString());
		
		UserService.getDataFromServer(true, params,
				new ServiceRequester(this) {

					@Override
					public void onResult(ResultEx result) {
						if (result.isSuccess()) {
							NewLinkManActivity.this.finish();
						}
					}
				});
	}
	
	/**
	 * Adds location fields only when a latitude exists; otherwise the request carries no address
	 * parameters. Coordinates are sent as text, for example 31.2 becomes "31.2".
	 */
	private void initAddr(ServiceParams params, MyLocData locData) {
		if (locData != null && locData.getLatitude() != null) {
			CustomerAddrParams addrParams = new CustomerAddrParams();
			addrParams.setLocateData(locData.getAddrStr(),
					locData.getProvinc(), locData.getCity(),
					locData.getDistrict(), locData.getStreet(),
					locData.getStrNum(), locData.getLatitude(),
					locData.getLongitude(), locData.getAddrName());
			params.put("addr", addrParams.getAddr());
			params.put("adName", addrParams.getAdName());
			params.put("prov", addrParams.getProv());
			params.put("city", addrParams.getCity());
			params.put("dist", addrParams.getDist());
			params.put("street", addrParams.getStreet());
			params.put("stNum", addrParams.getStNum());
			params.put("pointx", String.valueOf(addrParams.getPointx()));
			params.put("pointy", String.valueOf(addrParams.getPointy()));
		}
	}

	/**
	 * Dispatches on view identity, so each branch depends on the field holding the same view
	 * object that was bound.
	 */
	protected void onClickDo(View v) {
		super.onClickDo(v);
		if (v == sharedTitleView.getButtonStringRight()) {
			getCreateLinkManParams();
		} else if (v == trGender) {
			try {
				final String[] items = { Link.gender.MALE.strName(),
						Link.gender.FEMALE.strName() };
				sexDialog = DialogUtil.initLongClickDialog(ctx,
						"性别", items, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								TextView textView = (TextView) v
										.findViewById(R.id.tv_dlg_title);
								sexDialog.dismiss();
								int pos = (Integer) textView.getTag();
								// The first item gives sex 1 and the second gives 2, the same
								// 1-based values fed to Link.gender.valueOf when a loaded link is
								// displayed.
								sex = pos + 1;
								tvGender.setText(items[pos]);
							}
						});
				sexDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (v == trMainLink) {
			try {
				final String[] items = { SaleExData.isAddModeType.YES.strName(),
						SaleExData.isAddModeType.NO.strName() };
				isMainDialog = DialogUtil.initLongClickDialog(ctx,
						"主要联系人", items, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								TextView textView = (TextView) v
										.findViewById(R.id.tv_dlg_title);
								isMainDialog.dismiss();
								int pos = (Integer) textView.getTag();
								// The first item gives 1 and the second gives 2; both are non-zero
								// and satisfy the save check.
								mainLinkIndex = pos + 1;
								tvMainLink.setText(items[pos]);
							}
						});
				isMainDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (v == trLinkArea) {
			CommonXUtil.selectAreaDialog(ctx, tvLinkArea);
		} else if (v == trLinkLocation) {
			// Request code 119 is matched in onActivityResult. In detail mode the row does
			// nothing.
			if (!bShowLinkManDetail) {
				Intent newIntent = new Intent(ctx, LocationActivity.class);
				newIntent.putExtra("canSelct", true);
				newIntent.putExtra("title", "联系人的位置");
				startActivityForResult(newIntent, 119);
			}
		} else if (v == trMjor) {
			showMjorSelectDialog();
		} else if (v == trCustomer) {
			// R.id.ll_del is used as the request code, and the customer branch of onActivityResult
			// matches on it.
			startToActivitySelectDataForResult(CustomerListActivity.class,
					"KEY_BASE_BOOLEAN",
					com.sytevio.wq.R.id.ll_del);
		} else if (v == delLinkman) {
			deleteLinkManFromNet(showLink);
		}
	}

	/**
	 * Sends the delete right away using the loaded link's own customerId, not a customer picked on
	 * this screen. On success it returns RESULT_OK.
	 */
	private void deleteLinkManFromNet(Link link) {
		ServiceParams params = new ServiceParams(RequestType.LINKMAN_DEL.order());
		params.put("linkManId", String.valueOf(link.getLinkManId()));
		params.put("customerId", String.valueOf(link.getCustomerId()));
		UserService.getDataFromServer(true, params,
				new ServiceRequester(this) {

					@Override
					public void onResult(ResultEx result) {
						if (result.isSuccess()) {
							ctx.setResult(RESULT_OK);
							ctx.finish();
						}
					}
				});
	}

	/**
	 * Unlike the other pickers, this reads the tag from the clicked view itself. A null tag is
	 * ignored and the dialog stays open.
	 */
	private void showMjorSelectDialog() {
		final String[] items = new String[] {
				EnumData.CustormLinkMjorType.TUJIAN.strName(),
				EnumData.CustormLinkMjorType.ANZHUANG.strName(),
				EnumData.CustormLinkMjorType.SHIZHENG.strName(),
				EnumData.CustormLinkMjorType.YUANLIN.strName(),
				EnumData.CustormLinkMjorType.GONGLU.strName(),
				EnumData.CustormLinkMjorType.SHUILI.strName(),
				EnumData.CustormLinkMjorType.DIANLI.strName(),
				EnumData.CustormLinkMjorType.GUOTU.strName(),
				EnumData.CustormLinkMjorType.QITA.strName() };

		dialogMjor = DialogUtil.initLongClickDialog(ctx,
				"专业", items, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (v.getTag() != null) {
							int index = (Integer) v.getTag();
							// Position 0 (the first item) becomes mjorIndex 1, and valueOf(1)
							// supplies the shown text.
							index = index + 1;
							mjorIndex = index;
							dialogMjor.dismiss();
							tvMjor.setText(EnumData.CustormLinkMjorType.valueOf(index)
									.strName());
						}
					}
				});
		dialogMjor.show();
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored, keeping the current values.
		if (resultCode == RESULT_OK) {
			if (requestCode == 119) {
				if (data != null) {
					getLinkManLoc = (MyLocData) data.getExtras().getSerializable("key_loc_data");
					if (getLinkManLoc != null
							&& getLinkManLoc.getLatitude() != null) {
						// Prefers addrName over addrStr unless it is the "[位置]" placeholder. For
						// example, addrStr "A Road" with addrName "[位置]" yields "A Road".
						String addrName = "";
						if (StrUtil.notEmptyOrNull(getLinkManLoc.getAddrStr()))
							addrName = getLinkManLoc.getAddrStr();
						if (StrUtil.notEmptyOrNull(getLinkManLoc.getAddrName())
								&& !"[位置]".equals(getLinkManLoc
										.getAddrName()))
							addrName = getLinkManLoc.getAddrName();
						if (StrUtil.notEmptyOrNull(addrName)) {
							linkLocation.setImageResource(R.drawable.icon_dingwei_a);
							// Text the user already typed is never overwritten by a picked
							// address.
							if(StrUtil.isEmptyOrNull(linkAddr.getText().toString())) {
								linkAddr.setText(addrName);
							}
						} else {
							linkLocation.setImageResource(R.drawable.icon_dingwei);
						}
						// The tag carries the picked location into getCreateLinkManParams.
						linkAddr.setTag(getLinkManLoc);
					}
				}
			} else if (requestCode == com.sytevio.wq.R.id.ll_del) {
				if (data != null) {
					Customer customer = (Customer) data.getExtras().getSerializable("KEY_BASE_DATA");
					if (customer != null) {
						customerId = customer.getId();
						linkCustomer.setText(customer.getName());
						if (customer != null) {
							// Builds a location from the customer, with px as latitude and py as
							// longitude. Only a present px lets the block below run.
							getLinkManLoc = new MyLocData();
							if (customer.getPx() != null)
								getLinkManLoc.setLatitude(customer.getPx());
							if (customer.getPy() != null)
								getLinkManLoc.setLongitude(customer.getPy());
							if (StrUtil.notEmptyOrNull(customer.getAddr()))
								getLinkManLoc.setAddrStr(customer.getAddr());
							if (StrUtil.notEmptyOrNull(customer.getAdName()))
								getLinkManLoc.setAddrName(customer.getAdName());
						}
						if (getLinkManLoc != null
								&& getLinkManLoc.getLatitude() != null) {
							String addrName = "";
							if (StrUtil.notEmptyOrNull(getLinkManLoc.getAddrStr()))
								addrName = getLinkManLoc.getAddrStr();
							if (StrUtil.notEmptyOrNull(getLinkManLoc.getAddrName())
									&& !"[位置]".equals(getLinkManLoc
											.getAddrName()))
								addrName = getLinkManLoc.getAddrName();
							if (StrUtil.notEmptyOrNull(addrName)) {
								linkLocation.setImageResource(R.drawable.icon_dingwei_a);
								if(StrUtil.isEmptyOrNull(linkAddr.getText().toString())) {
									linkAddr.setText(addrName);
								}
							} else {
								linkLocation.setImageResource(R.drawable.icon_dingwei);
							}
							linkAddr.setTag(getLinkManLoc);
						}
						// The area id becomes tvLinkArea's tag, which save reads as areaIndex. The
						// shown name comes from the customer, or else from an SSQUtil lookup by
						// the numeric id.
						if (StrUtil.notEmptyOrNull(customer.getAreaId())) {
							tvLinkArea.setTag(customer.getAreaId());
							if(StrUtil.notEmptyOrNull(customer.getAreaName())) {
								tvLinkArea.setText(customer.getAreaName());
							} else {
								try {
					        		SSQUtil ssq_areas = new SSQUtil();
					        		// A non-numeric area id throws here; the exception is caught
					        		// and the area text is left unchanged.
					        		AreaData areaData = ssq_areas.getAreasByAreaId(Integer.parseInt(customer.getAreaId()));
					        		StringBuffer sbSSQ = new StringBuffer();
					        		if(areaData != null) {
					        			sbSSQ.append(areaData.getProvince_name());sbSSQ.append(" ");
					        			sbSSQ.append(areaData.getCity_name());sbSSQ.append(" ");
					        			sbSSQ.append(areaData.getArea_name());
					        			if(StrUtil.notEmptyOrNull(sbSSQ.toString())) {
					        				tvLinkArea.setText(sbSSQ.toString());
					        			} else {
					        				tvLinkArea.setText("");
											tvLinkArea.setVisibility(View.GONE);
					        			}
					        		}
					    		} catch (Exception e) {
					    			e.printStackTrace();
					    		}
							}
						}
					}
				}
			}
		}
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		// Dialog 1002 wraps the shared GendorView. Closing it through dismiss() copies the checked
		// gender into sex.
		case 1002:
			return DialogUtil.initGenderDialog(this, null, getGendorView());
		default:
			return super.onCreateDialog(id);
		}
	}
	
	public void setLinkManGender() {
		// A null check value leaves sex and the label unchanged.
		Integer gender = getGendorView().getChecd();
		if (gender != null) {
			this.sex = gender;
			this.tvGender.setText(Link.gender.valueOf(gender)
					.strName());
		}
	}
	
	public GendorView getGendorView() {
		if (gendorView == null) {
			gendorView = new GendorView(ctx);
			gendorView.setDismiss(this);
			// In detail mode the loaded link's sex is preselected; otherwise nothing is checked.
			gendorView.setChecked(bShowLinkManDetail?showLink.getLinkSex():null);
		}
		return gendorView;
	}

	@Override
	public void dismiss() {
		dismissDialog(1002);
		setLinkManGender();
	}
	
	/**
	 * Returns null for a null link. An empty pointx or pointy leaves that coordinate unset;
	 * otherwise it must hold numeric text, because Double.valueOf throws on anything else.
	 */
	public MyLocData configLocData(Link link) {
		// pointx becomes latitude and pointy longitude; for example "31.23" gives 31.23. The other
		// fields are copied as they stand, including nulls.
		MyLocData locData = null;
		if(link == null) {
			locData = null;
		} else {
			locData = new MyLocData();
			locData.setStreet(link.getStreet());
			locData.setCity(link.getCity());
			locData.setDistrict(link.getDist());
			if (StrUtil.notEmptyOrNull(link.getPointx()))
				locData.setLatitude(Double.valueOf(link.getPointx()));
			if (StrUtil.notEmptyOrNull(link.getPointy()))
				locData.setLongitude(Double.valueOf(link.getPointy()));
			locData.setStrNum(link.getStNum());
			locData.setProvinc(link.getProv());
			locData.setAddrName(link.getAdName());
			locData.setAddrStr(link.getAddr());
		}
		return locData;
	}
}
