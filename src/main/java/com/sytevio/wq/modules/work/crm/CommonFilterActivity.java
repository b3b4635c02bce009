/*
 * Lets the user edit a viewing scope: either the whole company, or a chosen set of departments and
 * people, together with one or more superiors. A subclass supplies the layout, the read-only view,
 * the save action and the last adjustments to the picker parameters. onCreate sets the layout,
 * then reads the extras, binds the views, loads the superior and the scope, and builds the title.
 * Picks are made in contact-picker screens opened with request codes 2 and 3, while 106 is read
 * back as the single-superior result. Results come back in onActivityResult, partly through the
 * shared selection held by ContactApplicationLogic, which backDo clears on leaving.
 */
package com.sytevio.wq.modules.work.crm;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.ContactDataUtil;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.ContactViewUtil;
import cn.dorbetec.contactmodule.contact.data.ContactIntentData;
import cn.dorbetec.contactmodule.contact.data.SelData;
import cn.dorbetec.contactmodule.contact.partin.PartInParam;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.modules.work.crm.data.CustomerManage;

import java.util.ArrayList;
import java.util.List;

/**
 * 公用查看多选查看范围
 */
public abstract class CommonFilterActivity extends SharedDetailTitleActivity {
	/**
	 * Read from the KEY_BASE_BOOLEAN extra. When true, the superior row is clickable and the
	 * partial-scope section starts hidden.
	 */
	public boolean bNew = false;

	public LinearLayout llAdmin;
	public LinearLayout llAllMans;

	public TextView tvAdmin;

	public String empId;
	public ArrayList<String> mids;
	/**
	 * Switched by initAll, initNotAll and the scope-pick result. The scope falls back to true
	 * whenever a pick leaves no departments and no people.
	 */
	public boolean bAll = true;// 是否全公司
	public CommonFilterActivity ctx;
	public PartInParam param;
	/**
	 * Departments in the current scope. getPartInParam passes it to param, and a scope pick
	 * rebuilds it from scDpIds.
	 */
	public ArrayList<String> depList = new ArrayList<String>();
	/**
	 * Comma-joined department keys built from a scope pick, for example "d1,d2".
	 */
	public String scDpIds;// 查看范围部门
	public String scMids;// 查看范围人员
	public String title; // 主标题
	public boolean upOne = true; // 默认是上级只选一个，为false时可以选择多个上级

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before onCreateDo, because initViews looks up views in it. ctx is
		// assigned before onCreateDo because the listeners and ViewUtils calls use it.
		contentView();
		ctx = this;
		onCreateDo();
	}

	protected abstract void contentView();

	/**
	 * The order matters. initData needs tvAdmin from initViews and reads mids, so mids is reset to
	 * an empty list first.
	 */
	protected void onCreateDo() {
		mids = new ArrayList<String>();

		Bundle cData = getIntent().getExtras();
		if (cData != null) {
			bNew = cData.getBoolean("KEY_BASE_BOOLEAN");
			empId = cData.getString("KEY_BASE_STRING");
		}

		initViews();
		initData();
		initTitle();
	}

	/**
	 * Both modes show the same banner. A new entry hides the partial-scope section, and an
	 * existing one lets the subclass fill its fields through view().
	 */
	protected void initTitle() {
		// topbanner_button_string_right
		if (bNew) {
			this.sharedTitleView.initTopBanner(title, "保存");
			ViewUtils.hideViews(ctx , R.id.ll_partall);
		} else {
			this.sharedTitleView.initTopBanner(title, "保存");
			view();
		}
	}

	@Override
	public void onClickDo(View v) {
		// The left button clears the shared selection before finishing, just as the system back
		// key does.
		if (v == this.sharedTitleView.getButtonLeft()) {
			backDo();
			finish();
		} else if (v == this.sharedTitleView.getButtonStringRight()) {
			save();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		backDo();
	}

	private void backDo() {
		ContactApplicationLogic.getInstance().setmAtData(null);
	}

	/**
	 * 视图
	 */
	protected abstract void view();

	/**
	 * 保存
	 */
	protected abstract void save();

	/**
	 * Creates an empty shared selection when none exists, so the callers in onActivityResult can
	 * chain calls on the result.
	 */
	private ContactIntentData getSelectData() {
		if (ContactApplicationLogic.getInstance().getmAtData() == null) {
			ContactApplicationLogic.getInstance().setmAtData(new ContactIntentData());
		}
		return ContactApplicationLogic.getInstance().getmAtData();
	}

	private void initViews() {
		llAdmin = (LinearLayout) findViewById(R.id.llAdmin);
		llAllMans = (LinearLayout) findViewById(R.id.llAllMans);
		tvAdmin = (TextView) findViewById(R.id.tvAdmin);

		// Opens the multi-picker with request 3 only after a superior (empId) has been set. The
		// picker options are copied from param, which initData has already built through initMans.
		llAllMans.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (StrUtil.isEmptyOrNull(empId)) {
					L.toastShort("请先选择上级!");
				} else {
					ContactIntentData intentData = new ContactIntentData();
					if (param.isOnlyCo()) {
						intentData.setSelCoId(param.getCoId());
					}
					intentData.setAtTitle(param.getAtTitle());
					intentData.setOnlyDep(param.isOnlyDep());
					intentData.setDepRadio(param.isDepRadio());
					intentData.setWantAll(param.isWantAll());
					intentData.setDepFilter(param.getDepFilter());
					ContactUtil.chooseOthers(ctx, intentData, 3, param.isCanDel(), param.isNshowSelf());
				}
			}

		});
		// The picker is wired to the superior row only in new mode; otherwise its indicator is
		// hidden.
		if (ctx.bNew) {
			ViewUtils.showViews(this ,R.id.tvAdminIV);
			llAdmin.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					chooseUp();
				}

			});
		} else {
			ViewUtils.hideViews(this , R.id.tvAdminIV);
		}
	}

	public ContactIntentData getSeletData() {
		if (ContactApplicationLogic.getInstance().getmAtData() == null) {
			ContactApplicationLogic.getInstance().setmAtData(new ContactIntentData());
		}
		return ContactApplicationLogic.getInstance().getmAtData();
	}

	public void initNotAll() {
		bAll = false;
		llAllMans.setVisibility(View.GONE);
		ViewUtils.showViews(ctx, R.id.ll_partall);
	}

	public void initAll() {
		bAll = true;
		llAllMans.setVisibility(View.VISIBLE);
		ViewUtils.hideViews(ctx, R.id.ll_partall);
	}

	/**
	 * getPartInParam builds the defaults from mids and depList, partInParam lets the subclass
	 * change them, and only then is the scope view drawn.
	 */
	public void initMans() {
		getPartInParam();
		partInParam();
		ContactViewUtil.setPartInView(ctx, param);
	}

	protected abstract void partInParam();

	/**
	 * 获取 param
	 * 
	 * @return
	 */
	protected PartInParam getPartInParam() {
		param = new PartInParam("查看范围", mids, true, SytevioApplication.getgMCoId(), null);
		CustomerManage tmp = new CustomerManage();
		param.setEntityData(tmp);
		param.setAtTitle("添加查看范围");
		param.setOnlyCo(true);
		param.setWantAll(true);
		param.setNshowSelf(false);
		param.setCanDel(true);
		param.setDeparts(depList);
		return param;
	}

	/**
	 * Leaves tvAdmin unchanged when mid is empty, when no contact matches, or when the contact has
	 * no name.
	 */
	public void initAdmin(String mid) {
		if (!StrUtil.isEmptyOrNull(mid)) {
			SelData selData = ContactUtil.getCMByMid(mid, SytevioApplication.getgMCoId());
			if (selData != null) {
				if (StrUtil.notEmptyOrNull(selData.getmName())) {
					String adminMan = selData.getmName();
					tvAdmin.setText(adminMan);
				}
			}
		}
	}

	public void initData() {
		initAdmin(empId);
		initMans();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Requests 106 and 2 are handled only on RESULT_OK.
		if (resultCode == RESULT_OK) {
			if (requestCode == 106) {// 上级授权人,为true时;只选一个上级时返回
				String mid = ContactUtil.chooseOneReslut();
				empId = mid;
				initAdmin(mid);
			}
			// empId becomes the parameter string built from all chosen superiors, and the label
			// shows their names.
			if (requestCode == 2) { // 为false时，选择多个上级返回

				List<SelData> tmpDatas = ContactUtil.chooseManResultArr(null, SytevioApplication.getgMCoId());
				if (StrUtil.listNotNull(tmpDatas)) {
					String mans = ContactDataUtil.getManBySel(tmpDatas);
					empId = ContactDataUtil.getManParamBySel(tmpDatas);
					if (StrUtil.notEmptyOrNull(mans))
						tvAdmin.setText(mans);
				}
			}
		}
		// Request 3 is checked outside the RESULT_OK test, so it runs for any result code and
		// stops only when there is no shared selection.
		if (requestCode == 3) {
			if (ContactApplicationLogic.getInstance().getmAtData() == null) {
				return;
			}

			bAll = getSelectData().isAllContacts();
			if (bAll) {
				getSelectData().clear();
				initAll();
				return;
			}

			// 选择部门人员
			scDpIds = "";
			scMids = "";
			// Entries containing "=" are kept only when ContactUtil.isDep accepts them, and their
			// real key goes into scDpIds. Plain entries go into scMids, so "a" and "b" give "a,b".
			// Entries with "=" that are not departments are dropped.
			if (getSelectData().getCanSelctMids() != null) {
				for (String str : getSelectData().getCanSelctMids()) {
					if (str.contains("=")) {
						if (ContactUtil.isDep(str)) {
							if (StrUtil.isEmptyOrNull(scDpIds))
								scDpIds = ContactUtil.getRealKey(str);
							else
								scDpIds += "," + ContactUtil.getRealKey(str);
						}
					} else {
						if (StrUtil.isEmptyOrNull(scMids))
							scMids = str;
						else
							scMids += "," + str;
					}
				}
			} else {
				// Without canSelctMids, both strings come from the selection's own parameter
				// builders.
				scDpIds = getSelectData().getParamDepIdStr();
				scMids = getSelectData().getParamMidStr("", true);
			}

			depList = ContactDataUtil.getDepInfo(scDpIds);

			// 获取每个Mid对应的实体族
			List<SelData> tmpDatas = ContactDataUtil.getManContactsByMids(scMids);
			if (StrUtil.listNotNull(tmpDatas)) {
				mids = new ArrayList<String>();
				for (SelData tmp : tmpDatas) {
					mids.add(tmp.getsId());
				}
			} else
				mids = new ArrayList<String>();

			// The partial scope is redrawn first. If it holds no people and no departments, it is
			// switched back to the whole company and the shared selection is cleared.
			initNotAll();
			initMans();
			if (StrUtil.listIsNull(mids) && StrUtil.listIsNull(depList)) {
				bAll = true;
				getSelectData().clear();
				initAll();
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	public boolean isUpOne() {
		return upOne;
	}

	/**
	 * 设置 上级的选择
	 * 
	 * @param upOne
	 *            默认是上级只选一个，为false时可以选择多个上级
	 */
	public void setUpOne(boolean upOne) {
		this.upOne = upOne;
	}

	/**
	 * With upOne set, a single superior is picked; otherwise chooseUpMore opens the multi-picker.
	 */
	protected void chooseUp() {
		if (upOne)
			ContactUtil.chooseAdmin(ctx, "上级", null, SytevioApplication.getgMCoId());
		else
			chooseUpMore();
	}

	/**
	 * 选择多个 上级
	 */
	protected void chooseUpMore() {

		// Configures the shared selection as the picker's input, then opens it with request 2,
		// whose result onActivityResult reads.
		ctx.getSeletData().setAtTitle("上级");
		ctx.getSeletData().setSelCoId(SytevioApplication.getgMCoId());
		ctx.getSeletData().setPassType("tag");
		ContactUtil.chooseOthers(ctx, ctx.getSeletData(), 2, true, false);
	}

}
