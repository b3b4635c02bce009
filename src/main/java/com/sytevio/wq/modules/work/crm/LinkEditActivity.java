/*
 * Runs a screen that creates a new contact person for a customer or edits an existing one. Intent
 * extras choose the mode and supply the customer id and the existing record. onCreate fills the
 * form from an existing Link, or from the customer's location and area in add mode. The dialogs
 * store their choices in the sex and mainLink fields and in view tags on tvMjor, tvLinkArea and
 * customerLinkAddr, and the save handler reads them back. Saving checks the form, builds a Link,
 * attaches any picked location, and sends an edit or add request; the screen closes on success.
 */
package com.sytevio.wq.modules.work.crm;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import cn.dorbetec.contactmodule.data.Link;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.dialog.SharedCommonDialog;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.component.view.ssq.CityPicker;
import com.sytevio.wq.component.view.ssq.SSQUtil;
import com.sytevio.wq.data.MyLocData;
import com.sytevio.wq.data.aera.AreaData;
import com.sytevio.wq.data.enums.EnumData;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.modules.locate.LocationActivity;
import com.sytevio.wq.modules.work.crm.data.CustomerAddrParams;
import com.sytevio.wq.modules.work.crm.data.SaleExData;
import com.sytevio.wq.modules.work.workermodule.data.Customer;

public class LinkEditActivity extends SharedDetailTitleActivity {

	/**
	 * Customer passed in add mode; its coordinates, address and area seed the location and area
	 * fields.
	 */
	private Customer customer;
	private Link link;
	/**
	 * True when editing an existing Link. It changes the title, whether the form is pre-filled
	 * from link, and whether save sends an edit or an add request.
	 */
	private boolean bUpdate = false;
	private EditText linkName;
	private EditText linkEmail;
	private EditText linkPhone;
	private TextView linkPosition;
	private EditText linkQq;
	private EditText linkSummary;
	private EditText linkTelephone;
	private EditText linkDepartment;
	private EditText customerLinkAddr;
	private TextView tvMjor;
	private TextView tvLinkArea;
	private TextView tvLinkMain;
	private TableRow trLinkArea;
	private TableRow trLinkMain;
	private TableRow trLinkSex;
	private TableRow trQq;
	private TableRow trMjor;
	private CommonImageView customerLinkLocation;
	/**
	 * Read with Bundle.getInt, so it becomes 0 when the extra is missing. It is sent as the
	 * customerId parameter on both add and edit.
	 */
	private Integer customerId;
	private LinkEditActivity ctx;

	private Dialog dialogMjor;
	private Dialog positionDialog;
	private Dialog sexDialog;
	private Dialog isMainDialog;
	private TextView tvLinkSex;
	/**
	 * Gender code chosen in the dialog: list position plus one, so the first item gives 1. Null or
	 * 0 means unset, and save then leaves the Link's sex untouched.
	 */
	private Integer sex;
	/**
	 * Main-contact code, coded the same way as sex (first item gives 1). Save refuses to continue
	 * while it is null or 0.
	 */
	private Integer mainLink;
	/**
	 * Last location returned by the location picker. It is also put into customerLinkAddr's tag,
	 * which is the copy save reads.
	 */
	private MyLocData getLocData;
	/**
	 * Starting location: passed in for edit mode, or built from the customer's coordinates in add
	 * mode. It only reaches save through customerLinkAddr's tag.
	 */
	private MyLocData editLocData = null;

	/**
	 * Reads the mode extras, sets the title, finds the form views and wires each picker. It then
	 * pre-fills the form from the existing link in edit mode, or from the customer in add mode.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crm_linkedit);
		Bundle extras = getIntent().getExtras();
		ctx = this;

		// Without extras, bUpdate stays false and link and customerId stay null.
		if (extras != null) {
			bUpdate = extras.getBoolean("KEY_BASE_BOOLEAN");
			customerId = extras.getInt("KEY_BASE_INT");
			link = (Link) extras.getSerializable("KEY_BASE_DATA");
			editLocData = (MyLocData) extras.getSerializable("KEY_BASE_EDITLOCDATA");
		}
		if (bUpdate) {
			sharedTitleView.initTopBanner("编辑联系人", "完成");
		} else {
			sharedTitleView.initTopBanner("新增联系人", "完成");
		}
		RelativeLayout linkBar = (RelativeLayout) findViewById(R.id.linkBar);
		linkBar.setVisibility(View.GONE);
		ImageButton linkImport = (ImageButton) findViewById(R.id.linkImport);
		linkImport.setVisibility(View.VISIBLE);
		// Opens the system contact picker; the chosen contact comes back in onActivityResult under
		// request code 1001.
		linkImport.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_PICK,
						ContactsContract.Contacts.CONTENT_URI);
				startActivityForResult(intent, 1001);
			}
		});
		trMjor = (TableRow) findViewById(R.id.trMjor);
		trLinkArea = (TableRow) findViewById(R.id.trLinkArea);
		linkName = (EditText) findViewById(R.id.linkName);
		trLinkSex = (TableRow) findViewById(R.id.tr_link_sex);
		tvLinkSex = (TextView) findViewById(R.id.tv_link_sex);
		// Tapping the sex row shows a two-item list. The tapped row's title view carries its list
		// position as an Integer tag.
		trLinkSex.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				try {
					final String[] items = { Link.gender.MALE.strName(), Link.gender.FEMALE.strName() };
					sexDialog = DialogUtil.initLongClickDialog(ctx, "性别", items, new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							TextView textView = (TextView) v.findViewById(R.id.tv_dlg_title);
							sexDialog.dismiss();
							int pos = (Integer) textView.getTag();
							// Shifts the position by one, so 0 means unset; for example, the
							// second item gives 2.
							sex = pos + 1;
							tvLinkSex.setText(items[pos]);
						}
					});
					sexDialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		trLinkMain = (TableRow) findViewById(R.id.tr_link_main);
		tvLinkMain = (TextView) findViewById(R.id.tv_link_main);
		trLinkMain.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				try {
					final String[] items = { SaleExData.isAddModeType.YES.strName(),
							SaleExData.isAddModeType.NO.strName() };
					isMainDialog = DialogUtil.initLongClickDialog(ctx, "主要联系人", items, new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							TextView textView = (TextView) v.findViewById(R.id.tv_dlg_title);
							isMainDialog.dismiss();
							int pos = (Integer) textView.getTag();
							// Same shift as sex: the first item (YES) gives 1 and the second gives
							// 2.
							mainLink = pos + 1;
							tvLinkMain.setText(items[pos]);
						}
					});
					isMainDialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		linkEmail = (EditText) findViewById(R.id.linkEmail);
		trQq = (TableRow) findViewById(R.id.trQq);
		trQq.setVisibility(View.VISIBLE);

		linkPhone = (EditText) findViewById(R.id.linkPhone);
		linkTelephone = (EditText) findViewById(R.id.linkTelephone);
		linkSummary = (EditText) findViewById(R.id.linkSummary);
		linkPosition = (TextView) findViewById(R.id.linkPosition);
		TableRow trPosition = (TableRow) findViewById(R.id.trPosition);
		linkQq = (EditText) findViewById(R.id.linkQq);
		tvMjor = (TextView) findViewById(R.id.tvMjor);
		linkDepartment = (EditText) findViewById(R.id.linkDepartment);
		tvLinkArea = (TextView) findViewById(R.id.tvLinkArea);
		customerLinkAddr = (EditText) findViewById(R.id.customerLinkAddr);
		customerLinkLocation = (CommonImageView) findViewById(R.id.customerLinkLocation);

		// Major picker with nine entries. The chosen code is kept as a String tag on tvMjor, which
		// save reads back with a String cast.
		trMjor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogMjor = DialogUtil.initLongClickDialog(LinkEditActivity.this, "专业", new String[] {
						EnumData.CustormLinkMjorType.TUJIAN.strName(), EnumData.CustormLinkMjorType.ANZHUANG.strName(),
						EnumData.CustormLinkMjorType.SHIZHENG.strName(), EnumData.CustormLinkMjorType.YUANLIN.strName(),
						EnumData.CustormLinkMjorType.GONGLU.strName(), EnumData.CustormLinkMjorType.SHUILI.strName(),
						EnumData.CustormLinkMjorType.DIANLI.strName(), EnumData.CustormLinkMjorType.GUOTU.strName(),
						EnumData.CustormLinkMjorType.QITA.strName() }, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The tag is read from the clicked view itself, not its title child. The
						// code is position plus one, so the third entry (position 2) yields 3 and
						// the tag "3".
						int index = (Integer) v.getTag() + 1;
						dialogMjor.dismiss();
						tvMjor.setText(EnumData.CustormLinkMjorType.valueOf(index).strName());
						tvMjor.setTag(index + "");
					}
				});
				dialogMjor.show();
			}
		});
		// The position value and its row open the same dialog. Only the chosen text is kept, and
		// save requires it to be non-empty.
		linkPosition.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				choosePosition();
			}
		});
		trPosition.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				choosePosition();
			}
		});
		trLinkArea.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				areaDialog();
			}
		});
		// Opens the location picker in selectable mode; the result returns under request code 119.
		customerLinkLocation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent newIntent = new Intent(LinkEditActivity.this, LocationActivity.class);
				newIntent.putExtra("canSelct", true);
				newIntent.putExtra("title", "客户的位置");
				startActivityForResult(newIntent, 119);
			}
		});

		// Edit mode copies each non-empty field of the existing link into the form. Empty values
		// leave the form's default text in place.
		if (link != null && bUpdate) {
			if (StrUtil.notEmptyOrNull(link.getLinkName())) {
				linkName.setText(link.getLinkName());
			}
			// Zero counts as unset, as in the sex dialog, so neither the label nor the sex field
			// is set for it.
			if (link.getLinkSex() != null && link.getLinkSex() != 0) {
				tvLinkSex.setText(Link.gender.valueOf(link.getLinkSex()).strName());
				sex = link.getLinkSex();
			}
			if (link.getLinkMain() != null && link.getLinkMain() != 0) {
				tvLinkMain.setText(SaleExData.isAddModeType.valueOf(link.getLinkMain()).strName());
				mainLink = link.getLinkMain();
			}
			if (StrUtil.notEmptyOrNull(link.getLinkEmail())) {
				linkEmail.setText(link.getLinkEmail());
			}
			if (StrUtil.notEmptyOrNull(link.getLinkPosition())) {
				linkPosition.setText(link.getLinkPosition());
			}
			if (StrUtil.notEmptyOrNull(link.getLinkMobile())) {
				linkPhone.setText(link.getLinkMobile());
			}
			if (StrUtil.notEmptyOrNull(link.getLinkQq())) {
				linkQq.setText(link.getLinkQq());
			}
			if (StrUtil.notEmptyOrNull(link.getLinkTelephone())) {
				linkTelephone.setText(link.getLinkTelephone());
			}
			if (StrUtil.notEmptyOrNull(link.getLinkSummary())) {
				linkSummary.setText(link.getLinkSummary());
			}
			// The stored major id is a numeric string; "0" means none. A non-numeric id would
			// throw NumberFormatException here, and onCreate does not catch it.
			if (StrUtil.notEmptyOrNull(link.getMajorId()) && !link.getMajorId().equals("0")) {
				tvMjor.setText(EnumData.CustormLinkMjorType.valueOf(Integer.valueOf(link.getMajorId()).intValue())
						.strName());
				tvMjor.setTag(link.getMajorId());
			}
			if (StrUtil.notEmptyOrNull(link.getLinkDepartment())) {
				linkDepartment.setText(link.getLinkDepartment());
			}
			// The area label and area id are restored together, so an area id without an address
			// text is not restored.
			if (StrUtil.notEmptyOrNull(link.getAddress())) {
				tvLinkArea.setText(link.getAddress());
				tvLinkArea.setTag(link.getAreaId());
			}
			if (StrUtil.notEmptyOrNull(link.getLinkAddrName())) {
				customerLinkAddr.setText(link.getLinkAddrName());
			}
			// Picks a display name for the passed location: addrStr by default, replaced by
			// addrName unless that is empty or the literal "[位置]". For example, addrStr "Main St
			// 5" with addrName "[位置]" shows "Main St 5".
			if (editLocData != null && editLocData.getLatitude() != null) {
				String addrName = "";
				if (StrUtil.notEmptyOrNull(editLocData.getAddrStr())) {
					addrName = editLocData.getAddrStr();
				}
				if (StrUtil.notEmptyOrNull(editLocData.getAddrName())
						&& !"[位置]".equals(editLocData.getAddrName())) {
					addrName = editLocData.getAddrName();
				}
				// The tag is set whenever a latitude exists, even if no display name was found, so
				// save still sends the coordinates.
				customerLinkAddr.setTag(editLocData);
				if (StrUtil.notEmptyOrNull(addrName)) {
					// Fills the address only when the user's address field is still empty, so a
					// saved address name is not overwritten.
					if (StrUtil.isEmptyOrNull(customerLinkAddr.getText().toString())) {
						customerLinkAddr.setText(addrName);
					}
					customerLinkLocation.setImageResource(R.drawable.icon_dingwei_a);
				} else {
					customerLinkLocation.setImageResource(R.drawable.icon_dingwei);
				}
			}
		}
		if (!bUpdate) {
			// Add mode reads the customer straight from extras, with no null check on extras.
			customer = (Customer) extras.getSerializable("custom_info");
			if (customer != null) {
				// Copies the customer's coordinates and address into a fresh location. Latitude
				// stays null when the customer has no px value, and the block below then skips it.
				editLocData = new MyLocData();
				if (customer.getPx() != null) {
					editLocData.setLatitude(customer.getPx());
				}
				if (customer.getPy() != null) {
					editLocData.setLongitude(customer.getPy());
				}
				if (StrUtil.notEmptyOrNull(customer.getAddr())) {
					editLocData.setAddrStr(customer.getAddr());
				}
				if (StrUtil.notEmptyOrNull(customer.getAdName())) {
					editLocData.setAddrName(customer.getAdName());
				}
			}
			// Same display-name choice and icon switch as in edit mode, so both modes show the
			// location the same way.
			if (editLocData != null && editLocData.getLatitude() != null) {
				String addrName = "";
				if (StrUtil.notEmptyOrNull(editLocData.getAddrStr())) {
					addrName = editLocData.getAddrStr();
				}
				if (StrUtil.notEmptyOrNull(editLocData.getAddrName())
						&& !"[位置]".equals(editLocData.getAddrName())) {
					addrName = editLocData.getAddrName();
				}
				if (StrUtil.notEmptyOrNull(addrName)) {
					customerLinkLocation.setImageResource(R.drawable.icon_dingwei_a);
					if (StrUtil.isEmptyOrNull(customerLinkAddr.getText().toString())) {
						customerLinkAddr.setText(addrName);
					}
				} else {
					customerLinkLocation.setImageResource(R.drawable.icon_dingwei);
				}
				customerLinkAddr.setTag(editLocData);
			}
			// The area id is taken from the customer. The label uses the customer's area name, or
			// falls back to a province, city and area lookup by that id.
			if (customer != null && StrUtil.notEmptyOrNull(customer.getAreaId())) {
				tvLinkArea.setTag(customer.getAreaId());
				if (StrUtil.notEmptyOrNull(customer.getAreaName())) {
					tvLinkArea.setText(customer.getAreaName());
				} else {
					try {
						// A non-numeric area id throws here, and the catch below only logs it.
						AreaData areaData = new SSQUtil().getAreasByAreaId(Integer.parseInt(customer.getAreaId()));
						StringBuffer sbSSQ = new StringBuffer();
						if (areaData != null) {
							sbSSQ.append(areaData.getProvince_name());
							sbSSQ.append(" ");
							sbSSQ.append(areaData.getCity_name());
							sbSSQ.append(" ");
							sbSSQ.append(areaData.getArea_name());
							// The text always holds at least two spaces here, so the else branch
							// is not reached when areaData is present.
							if (StrUtil.notEmptyOrNull(sbSSQ.toString())) {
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

	/**
	 * 选择职位dialog
	 */
	private void choosePosition() {
		try {
			final String[] items = { Link.enumPositionType.GENERAL_MANAGER.strName(),
					Link.enumPositionType.BUSINESS_MANAGER.strName(), Link.enumPositionType.DEPARTMENT_MANAGER.strName(),
					Link.enumPositionType.ORDINARY_EMPLOYEES.strName(), Link.enumPositionType.PROJECT_MANAGER.strName(),
					Link.enumPositionType.OTHER.strName() };
			// Builds the six-item position list. Only the tapped item's text is kept, not its
			// index.
			positionDialog = DialogUtil.initLongClickDialog(this, "职位", items, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					TextView textView = (TextView) v.findViewById(R.id.tv_dlg_title);
					positionDialog.dismiss();
					int chooseType = (Integer) textView.getTag();
					linkPosition.setText(items[chooseType]);
				}
			});
			positionDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows a province/city/area picker in a custom dialog. Confirm writes the label and stores
	 * the area id as tvLinkArea's tag, which save reads as the areaId parameter.
	 */
	private void areaDialog() {
		final SharedCommonDialog.Builder builder = new SharedCommonDialog.Builder(this);
		LayoutInflater mInflater = LayoutInflater.from(this);
		View view = mInflater.inflate(R.layout.crm_ssq, null);
		final CityPicker cityPicker = (CityPicker) view.findViewById(R.id.cityPicker);
		builder.setTitle("选择地区");
		builder.showBar(false);
		builder.setTitleAttr(true, null);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Reads the picker's selected area index directly from its public field, and uses
				// that index as the area id for the lookup.
				Integer mAreaIndex = cityPicker.mAreaIndex;
				AreaData areaData = new SSQUtil().getAreasByAreaId(mAreaIndex);
				StringBuffer sbSSQ = new StringBuffer();
				// The dialog is dismissed only when the lookup finds an area; otherwise it stays
				// open and nothing changes.
				if (areaData != null) {
					sbSSQ.append(areaData.getProvince_name());
					sbSSQ.append(" ");
					sbSSQ.append(areaData.getCity_name());
					sbSSQ.append(" ");
					sbSSQ.append(areaData.getArea_name());
					if (StrUtil.notEmptyOrNull(sbSSQ.toString())) {
						tvLinkArea.setText(sbSSQ.toString());
					} else {
						tvLinkArea.setText("");
					}
					// Stored as an Integer, while edit mode stores the Link's area id. Save uses
					// toString, so it accepts either type.
					tvLinkArea.setTag(mAreaIndex);
					dialog.dismiss();
				}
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
	 * Handles the top-bar right button (save); other clicks go only to the superclass.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);

		if (v.getId() == R.id.topbanner_button_string_right) {

			// Checks run in order: name, department, position, then main contact. The first
			// failure shows a toast and returns before any request is sent.
			String name = linkName.getText().toString();
			if (StrUtil.isEmptyOrNull(name)) {
				L.toastShort("联系人名不能为空~");
				return;
			}
			String email = linkEmail.getText().toString();
			String phone = linkPhone.getText().toString();

			String department = linkDepartment.getText().toString();
			if (StrUtil.isEmptyOrNull(department)) {
				L.toastShort("联系人部门不能为空~");
				return;
			}

			String position = linkPosition.getText().toString();
			if (StrUtil.isEmptyOrNull(position)) {
				L.toastShort("联系人职位不能为空~");
				return;
			}

			String qq = linkQq.getText().toString();
			String summary = linkSummary.getText().toString();

			String telephone = linkTelephone.getText().toString();

			// An area tag that was never set gives an empty areaId, while the label text is sent
			// as the area name.
			String areaId = "";
			if (tvLinkArea.getTag() != null) {
				areaId = tvLinkArea.getTag().toString();
			}
			String areaName = tvLinkArea.getText().toString();
			String customerAddress = customerLinkAddr.getText().toString();
			// Stays null unless a major was chosen or restored, so the Link is built with a null
			// major.
			String mjor = null;
			if (tvMjor.getTag() != null) {
				mjor = (String) tvMjor.getTag();
			}
			// The location comes from customerLinkAddr's tag. That may be the starting location or
			// a picker result, whichever was set last.
			MyLocData locData = null;
			if (customerLinkAddr.getTag() != null) {
				locData = (MyLocData) customerLinkAddr.getTag();
			}
			// This local Link hides the link field; this.link still refers to the record being
			// edited.
			Link link = new Link(name, phone, position, qq, email, telephone, summary, mjor, areaName, areaId,
					department, customerAddress);
			if (sex != null && sex != 0) {
				// 性别
				link.setLinkSex(sex);
			}

			// The main-contact choice is required, but it is checked only after the Link is built,
			// so a failure here discards it.
			if (mainLink != null && mainLink != 0) {
				link.setLinkMain(mainLink);
			} else {
				L.toastShort("主要联系人为必选项~");
				return;
			}
			// Copies the location fields into the Link before it is serialized for either request.
			initLinkAddr(link, locData);
			if (bUpdate) {
				if (link != null) {
					// Moves the id of the record being edited onto the new Link, so editLink can
					// send it as its own parameter.
					link.setLinkManId(this.link.getLinkManId());
				}
				editLink(link, locData);
			} else {
				addLink(link);
			}
		}
	}

	/**
	 * Turns a location into the Link's address fields through CustomerAddrParams. Nothing changes
	 * when the location or its latitude is missing.
	 */
	private void initLinkAddr(Link link, MyLocData data) {
		if (data == null) {
			return;
		}
		if (data.getLatitude() == null) {
			return;
		}
		CustomerAddrParams addrParams = new CustomerAddrParams();
		addrParams.setLocateData(data.getAddrStr(), data.getProvinc(), data.getCity(), data.getDistrict(),
				data.getStreet(), data.getStrNum(), data.getLatitude(), data.getLongitude(),data.getAddrName());
		link.setAddr(addrParams.getAddr());
		link.setAdName(addrParams.getAdName());
		link.setProv(addrParams.getProv());
		link.setCity(addrParams.getCity());
		link.setDist(addrParams.getDist());
		link.setStreet(addrParams.getStreet());
		link.setStNum(addrParams.getStNum());
		// Coordinates are stored as strings via String.valueOf, so a null value would become the
		// text "null".
		link.setPointx(String.valueOf(addrParams.getPointx()));
		link.setPointy(String.valueOf(addrParams.getPointy()));
	}

	/**
	 * Sends LINKMAN_EDIT with the contact id and customer id as separate parameters, the
	 * serialized Link, and the location as flat parameters. The screen closes on success.
	 */
	private void editLink(Link link, MyLocData locData) {
		ServiceParams params = new ServiceParams(RequestType.LINKMAN_EDIT.order());
		// gCoId is cleared before serializing, as in addLink.
		link.setgCoId(null);
		params.put("linkManId", String.valueOf(link.getLinkManId()));
		params.put("customerId", String.valueOf(customerId));

		// The id is cleared only after it has been copied into its own parameter, so it is not
		// repeated inside the serialized linkMans value.
		link.setLinkManId(null);
		params.put("linkMans", link.toString());

		// Adds the same address fields that initLinkAddr already put on the Link, this time as
		// top-level parameters.
		initAddr(params,locData);

		L.e("params-linkMans:" + params.toString());

		UserService.getDataFromServer(true, params, new ServiceRequester(this) {
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					finish();
				}
			}
		});
	}

	/**
	 * Flattens a location into request parameters. Nothing is added when there is no location or
	 * no latitude.
	 */
	private void initAddr(ServiceParams params, MyLocData locData) {
		if (locData == null) {
			return;
		}
		if (locData.getLatitude() == null) {
			return;
		}
		CustomerAddrParams addrParams = new CustomerAddrParams();
		addrParams.setLocateData(locData.getAddrStr(), locData.getProvinc(), locData.getCity(),
				locData.getDistrict(), locData.getStreet(), locData.getStrNum(), locData.getLatitude(),
				locData.getLongitude(),locData.getAddrName());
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

	/**
	 * Sends LINKMAN_ADD with the customer id and the serialized Link. The location reaches the
	 * server only through the fields initLinkAddr set on the Link.
	 */
	private void addLink(Link link) {
		ServiceParams params = new ServiceParams(RequestType.LINKMAN_ADD.order());
		link.setgCoId(null);

		params.put("customerId", String.valueOf(customerId));
		// The Link's toString output is the payload, so its format decides what the server
		// receives.
		params.put("linkMans", link.toString());
		UserService.getDataFromServer(true, params, new ServiceRequester(this) {
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					finish();
				}
			}
		});
	}

	/**
	 * Handles results from the location picker (119) and the contact picker (1001). Other request
	 * codes are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			// A returned location with a latitude updates the icon, fills the address only if it
			// is empty, and replaces customerLinkAddr's tag.
			case 119:
				if (resultCode == RESULT_OK && data != null) {
					getLocData = (MyLocData) data.getExtras().getSerializable("key_loc_data");
					if (getLocData != null) {
						if (getLocData.getLatitude() != null) {
							String addrName = "";
							if (StrUtil.notEmptyOrNull(getLocData.getAddrStr())) {
								addrName = getLocData.getAddrStr();
							}
							// Same display-name rule as onCreate: addrName wins unless it is empty
							// or "[位置]".
							if (StrUtil.notEmptyOrNull(getLocData.getAddrName())
									&& !"[位置]".equals(getLocData.getAddrName())) {
								addrName = getLocData.getAddrName();
							}
							if (StrUtil.notEmptyOrNull(addrName)) {
								customerLinkLocation.setImageResource(R.drawable.icon_dingwei_a);
							} else {
								customerLinkLocation.setImageResource(R.drawable.icon_dingwei);
							}
							if (StrUtil.isEmptyOrNull(customerLinkAddr.getText().toString())) {
								customerLinkAddr.setText(addrName);
							}
							customerLinkAddr.setTag(getLocData);
						}
					}
				}
				break;
			// Imports the picked contact's display name and phone number into the name and mobile
			// fields.
			case 1001:
				if (resultCode == RESULT_OK) {
					try {
						Uri contactData = data.getData();
						// Only the first row of the picked contact is read, using its id, display
						// name and HAS_PHONE_NUMBER.
						Cursor cursor = managedQuery(contactData, null, null, null, null);
						if (cursor != null && cursor.getColumnCount() > 0) {
							String phoneNumber = null;
							cursor.moveToFirst();
							int idColumn = cursor.getColumnIndex(ContactsContract.Contacts._ID);
							int displayNameColumn = cursor
									.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
							String contactId = cursor.getString(idColumn);
							String name = cursor.getString(displayNameColumn);
							// HAS_PHONE_NUMBER is read as an int, and any value above zero
							// triggers the phone lookup.
							int phoneCount = cursor
									.getInt(cursor
											.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
							if (phoneCount > 0) {
								final Cursor phones = getContentResolver()
										.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
												null,
												ContactsContract.CommonDataKinds.Phone.CONTACT_ID
														+ "=?", new String[] { contactId }, null);
								if (phones.moveToFirst()) {
									// The loop walks every phone row, so a contact with several
									// numbers ends up with the last one.
									do {
										phoneNumber = phones
												.getString(phones
														.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
									} while (phones.moveToNext());
								}
								phones.close();
								// Breaking out of the switch here also skips filling the name, so
								// a contact with no usable number changes nothing.
								if (StrUtil.isEmptyOrNull(phoneNumber)) {
									break;
								}
								// Spaces and hyphens are stripped, then a leading +86 is dropped;
								// for example, "+86 123-4567" becomes "1234567".
								phoneNumber = phoneNumber.replace(" ", "");
								phoneNumber = phoneNumber.replace("-", "");
								if (phoneNumber.startsWith("+86")) {
									phoneNumber = phoneNumber.substring(3);
								}
							}
							if (linkName != null) {
								if (StrUtil.notEmptyOrNull(name)) {
									linkName.setText(name);
								}
							}
							if (linkPhone != null) {
								if (StrUtil.notEmptyOrNull(phoneNumber)) {
									linkPhone.setText(phoneNumber);
								}
							}
						}
					} catch (Exception e) {
						// Any failure during import, including a denied contacts query, only shows
						// a toast asking for contacts permission.
						L.toastShort("请打开访问通讯录权限");
					}
				}
				break;
		}
	}

}
