/*
 * Shows one value-detail breakdown for a consulting project, chosen by the "productType" intent
 * index. initView reads the intent extras, fixes the type, fills the header amounts and builds the
 * row adapter, and then initData fetches pages from the server. Pull-down resets to page 1 and
 * reaching the last row asks for the next page; both reuse the single cached request built by
 * getServiceParams. Distribution rows show a contact with department and amount, and every other
 * type shows name, type and amount.
 */
package com.sytevio.wq.modules.work.consultingproject;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.adapter.BaseAdapterHelper;
import cn.dorbetec.contactmodule.contact.adapter.FastAdapter;
import cn.dorbetec.contactmodule.contact.data.EnterpriseContact;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.utils.view.pullrefresh.PullToRefreshBase;
import com.sytevio.utils.view.pullrefresh.PullToRefreshBase.OnLastItemVisibleListener;
import com.sytevio.utils.view.pullrefresh.PullToRefreshBase.OnRefreshListener;
import com.sytevio.utils.view.pullrefresh.PullToRefreshListView;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.modules.work.consultingproject.data.worth.ProductTypeData;
import com.sytevio.wq.modules.work.consultingproject.data.worth.ProductTypeData.WorthDetailType;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 产值详情界面
 */
public class ProductTypeDetailActivity extends SharedDetailTitleActivity {

	private ProductTypeDetailActivity ctx;
	private PullToRefreshListView plType;
	private ListView lvType;
	private FastAdapter<ProductTypeData> mAdapter;
	private TextView tvMoney;
	private TableRow trProduct;
	private TextView tvProduct;
	/**
	 * Amount passed as "KEY_BASE_STRING"; it is shown as the main total, or as the product total
	 * for the distribution type.
	 */
	private String amount;
	private List<ProductTypeData> mTypeDatas = new ArrayList<ProductTypeData>();
	private String consultingProjectId;
	private String contractMoney;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragent_product_type_detail);
		initView();
		initListener();
		initData();
	}
	/**
	 * This default holds only until initView replaces it from the intent; getServiceParams must
	 * not run earlier, or it caches the request for this default.
	 */
	private WorthDetailType type = WorthDetailType.CONTRACT;
	/**
	 * One-based page number sent with every request; pull-down resets it and reaching the last
	 * item advances it.
	 */
	private int page = 1;
	private void initListener() {
		plType.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				page = 1;
				initData();
			}
		});
		plType.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				page++;
				initData();
			}
			@Override
			public void onLastItemFast() {
			}
		});
	}

	private void initData() {
		// Page is sent as text, so page 2 goes out as "2".
		getServiceParams().put("page", page+"");
		getServiceParams().put("consultingProjectId", consultingProjectId);
		UserService.getDataFromServer(getServiceParams(), new ServiceRequester() {
			@Override
			public void onResult(ResultEx result) {
				// The refresh indicator is stopped before the success check, so it also ends when
				// the server reports failure.
				CommonXUtil.listRefreshComplete(plType, ctx, false);
				if (result.isSuccess()) {
					// Old rows are dropped only once page 1 succeeds, so a failed refresh leaves
					// the previous list visible.
					if(page == 1 && StrUtil.listNotNull(mTypeDatas)){
						mTypeDatas.clear();
					}
					List<ProductTypeData> lists = result.getDataArray(ProductTypeData.class);
					// A missing array is treated as an empty page so addAll never receives null.
					if(lists == null)
						lists = new ArrayList<ProductTypeData>();
					mTypeDatas.addAll(lists);
					// When nothing has accumulated, the adapter is left untouched and the
					// tv_detail view is hidden instead.
					if(StrUtil.listNotNull(mTypeDatas)){
						mAdapter.setItems(mTypeDatas);
					}
					else
						ViewUtils.hideViews(ctx, R.id.tv_detail);
				}
			}
		});
	}
	private ServiceParams params = null;
	/**
	 * Builds the request once, on first use. CONTRACT, PROJECTCOST and REALRECEIVE each map to
	 * their own request type, and any other type falls to the distribution-value request. The
	 * cached object is not rebuilt if type changes later.
	 */
	private ServiceParams getServiceParams() {
		if(params == null){
			if(type == WorthDetailType.CONTRACT){
				params = new ServiceParams(RequestType.CS_DETAIL_WORTH_CONTRACT_RECEIVE.order());
			}else if(type == WorthDetailType.PROJECTCOST){
				params = new ServiceParams(RequestType.CS_DETAIL_WORTH_CONTRACT_COST.order());
			}else if(type == WorthDetailType.REALRECEIVE){
				params = new ServiceParams(RequestType.CS_DETAIL_WORTH_REAL_RECEIVE.order());
			}else{
				params = new ServiceParams(RequestType.CS_DETAIL_WORTH_DISTRIBUTION_VALUE.order());
			}
		}
		return params;
	}
	private int typeIndex;
	private void initView() {
		ctx = this;
		amount = this.getIntent().getStringExtra("KEY_BASE_STRING");
		consultingProjectId = this.getIntent().getStringExtra("consultingProjectId");
		contractMoney = this.getIntent().getStringExtra("contractMoney");
		// A missing extra defaults to the CONTRACT index, and valueOf turns the index back into
		// the enum that drives the title, the request and the row layout.
		typeIndex = this.getIntent().getIntExtra("productType", WorthDetailType.CONTRACT.getIndex());
		type = WorthDetailType.valueOf(typeIndex);
		sharedTitleView.initTopBanner(type.getTitle());
		tvMoney = (TextView) findViewById(R.id.tv_money);
		trProduct = (TableRow) findViewById(R.id.tr_product);
		tvProduct = (TextView) findViewById(R.id.tv_product);
		plType = (PullToRefreshListView) findViewById(R.id.pl_type);
		lvType = plType.getRefreshableView();
		// Distribution adds a product row: the title becomes "合计收入", the passed amount goes to the
		// product line and contractMoney to the money line. Other types show only amount.
		if(type == WorthDetailType.DISTRIBUTIONPRODUCT){
			ViewUtils.showView(trProduct);
			ViewUtils.setTextView(ctx, R.id.tv_title, "合计收入");
			tvProduct.setText("¥" + amount);
			tvMoney.setText("¥" + contractMoney);
		}
			else 
				tvMoney.setText("¥" + amount);
		// Rows reuse a shared list-item layout, so each binding sets every color and visibility
		// explicitly to undo whatever a recycled view last showed.
		mAdapter = new FastAdapter<ProductTypeData>(ctx, R.layout.util_list_message_item) {
			@Override
			public void bindingData(BaseAdapterHelper helper, ProductTypeData item, int position) {
				CommonImageView head = (CommonImageView) helper.getView(R.id.pv_common_icon);
				TextView title = (TextView) helper.getView(R.id.tv_common_title);
				TextView money = (TextView) helper.getView(R.id.tv_common_time);
				TextView tvType = (TextView) helper.getView(R.id.tv_common_content);
				TextView state = (TextView) helper.getView(R.id.tv_common_state);
				helper.getView(R.id.bottonm_line).setVisibility(View.VISIBLE);
				title.setTextColor(getResources().getColor(R.color.black));
				money.setTextColor(getResources().getColor(R.color.state_gogoing));
				state.setTextColor(getResources().getColor(R.color.state_gogoing));
				tvType.setTextColor(getResources().getColor(R.color.new_cs_project_right));
				if(type == WorthDetailType.DISTRIBUTIONPRODUCT){
					ViewUtils.showView(head);
					ViewUtils.showView(state);
					ViewUtils.hideView(money);
					// The member id is looked up among the current company's contacts. With no
					// logo a default person icon is used, and an unknown contact blanks the name
					// and hides the avatar.
					EnterpriseContact contact = (EnterpriseContact)ContactUtil.getCMByMid(item.getMid(), SytevioApplication.getgMCoId());
					if(contact!=null){
						title.setText(contact.getmName());
						if(StrUtil.notEmptyOrNull(contact.getmLogo())){
							ctx.getBitmapUtil().load(head, contact.getmLogo(), ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
						}else{
							head.setImageResource(GlobalUtil.getPeopleRes(ctx));
						}
					}else{
						title.setText("");
						ViewUtils.hideView(head);
					}
					tvType.setText(item.getDepartmentName());
					state.setText("¥" + item.getMoney());
				}else{
					ViewUtils.hideView(head);
					ViewUtils.hideView(state);
					ViewUtils.showView(money);
					ViewUtils.showView(title);
					title.setText(item.getName());
					money.setText("¥" + item.getMoney());
					tvType.setText(item.getType());
				}
				}
		};
		lvType.setAdapter(mAdapter);
	}
}
