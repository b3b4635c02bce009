/*
 * Reuses the post list of WeBoActivity as a keyword search screen. It hides the normal title bar,
 * shows a search bar, and replaces the parent's loading with doSerach, which queries the post list
 * by keyword and company id. Results go into centerDatas, which feeds the adapter. A new search,
 * the clear button and pull-to-refresh empty it and query again from the start. Reaching the last
 * row pages on from the last item's id. bTopProgress decides whether the title progress bar shows
 * for a request.
 */
package com.sytevio.wq.modules.wq.webo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.dorbetec.commonmodule.component.webolist.DynamicProtocal;
import cn.dorbetec.commonmodule.component.webolist.MsgListViewAdapter;
import cn.dorbetec.commonmodule.component.webolist.MsgListViewHolder;
import cn.dorbetec.commonmodule.component.webolist.MsgListViewUtils;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.utils.view.pullrefresh.PullToRefreshBase;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.component.activity.assist.SharedSearchHolder;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.bitmap.PictureUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.enums.DataStatusEnum;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.net.wq.webo.WeBoData;
import com.sytevio.wq.modules.file.AttachActivity;

import java.util.ArrayList;
import java.util.List;

public class WeboSearchAcitivity extends WeBoActivity implements View.OnClickListener{

	private RelativeLayout titleLayout;
	private RelativeLayout serachLayout;
	/**
	 * Backs the adapter and item clicks. Pages from doSerach are appended here in server order.
	 */
	private List<DynamicProtocal> centerDatas = new ArrayList<DynamicProtocal>();
	public EditText etSearch;
	private CommonImageView ivClear;
	private InputMethodManager imm;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features have to be requested before content is set, so this runs before
		// super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		titleLayout = (RelativeLayout) findViewById(R.id.webo_list_layout);
		serachLayout = (RelativeLayout) findViewById(R.id.weibo_ser);
		imm=(InputMethodManager)getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);

		// 隐藏标题按钮
		ViewUtils.hideView(titleLayout);
		ViewUtils.showView(serachLayout);

		initView();
	}
	
	@Override
	protected void initAdapter() {
		// Rows use the search cell layout. The current text of etSearch is passed when setting the
		// content, together with the list and the value 3.
		lvAdapter = new MsgListViewAdapter<WeBoData>(ctx, R.layout.cell_webo_serach){
			
			@Override
			public void setDatas(WeBoData item, MsgListViewHolder holder) {
				setHeadView(item, holder);
				MsgListViewUtils.setMContentView(ctx, holder, item.getContent(), plWebo, etSearch.getText().toString(),3);
				MsgListViewUtils.setLinkView(ctx, holder, item.getLink());
				setCellMedia(ctx, holder, item.getAttach(), item.getPics());
				MsgListViewUtils.setMapView(ctx, holder, item.getAdName(), item.getAddr(), item.getPx(), item.getPy());
				MsgListViewUtils.setSmallView(item.getTime(), item.getIsPublic(), holder);
			}
		};
		lvWebo.setAdapter(lvAdapter);
	}
	
	@Override
	protected void getData(Integer prevId, Integer nextId) {
		
	}

	@Override
	protected boolean wantShowHead() {
		return false;
	}

	private void initView() {
		etSearch = (EditText) findViewById(R.id.et_search);
		ivClear = (CommonImageView) findViewById(R.id.search_bar_btn_iv_clear);
		if (null != ivClear) {
			ivClear.setOnClickListener(this);
		}
		ViewUtils.bindClickListenerOnViews(this, this, R.id.iv_search_back,
				R.id.btnSearch);
	}
	
	private void setCellMedia(final SharedTitleActivity ctx, SharedSearchHolder holder, final List<AttachmentData> attachs,List<AttachmentData> pics) {
		// Rows are reused, so the picture count tile is reset first and shown again only when it
		// is needed.
		ViewUtils.hideView(holder.picNumber);
		holder.picNumber.setText("");
		if (StrUtil.listNotNull(attachs)) {
			holder.rlAttach.setVisibility(View.VISIBLE);
			holder.tvAttachCount.setText(String.valueOf(attachs.size()));
			
			holder.ivAttach.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(ctx,AttachActivity.class);
					// The attachment list goes to AttachActivity as its toString() text under
					// "key_attach".
					intent.putExtra("key_attach", attachs.toString());
					ctx.startActivity(intent);
				}
			});
		} else {
			holder.rlAttach.setVisibility(View.GONE);
		}
		if (StrUtil.listNotNull(pics)) {
			ViewUtils.showView(holder.gvPicture);
			List<AttachmentData> list = new ArrayList<AttachmentData>();
			// More than four pictures shows the first four plus a count tile the size of one
			// thumbnail. For example, 7 pictures shows 4 thumbnails and "共7张".
			if(pics.size() > 4){
				ViewUtils.showView(holder.picNumber);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(PictureUtil.SERACH_SINGLE_WIDTH, PictureUtil.SERACH_SINGLE_WIDTH);
				params.topMargin = 12;
				params.leftMargin = 4;
				holder.picNumber.setLayoutParams(params);
				holder.picNumber.setText("共"+pics.size()+"张");
				for(int i = 0;i<4;i++){
					list.add(pics.get(i));
				}
				PictureUtil.setPicView(ctx, holder.gvPicture, list);
			}
			else{
				ViewUtils.hideView(holder.picNumber);
				holder.picNumber.setText("");
				// Four or fewer pictures are all shown, through the overload that takes the extra
				// true flag.
				PictureUtil.setPicView(ctx, holder.gvPicture, pics,true);
			}
		} else {
			ViewUtils.hideView(holder.gvPicture);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// Subtracts 1 for the single list header row, so position 1 maps to the first result. It
		// then opens that post's detail in WeBoActivity.
		DynamicProtocal item = centerDatas.get(position-1);
		Intent intent = new Intent(ctx, WeBoActivity.class);
		intent.putExtra("msId", item.getDynamicId());
		intent.putExtra("param_coid", getCoIdParam());
		intent.putExtra("title", "同事圈详情");
		startActivity(intent);
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Uses the real header count here. Taps on a header give a negative index and are ignored.
		final int i  = (position - lvWebo.getHeaderViewsCount());
		if (i >= 0) {
			final DynamicProtocal tmp = centerDatas.get(i);
			// The menu is offered for a null entry or a post whose send status is SEND_SUCCESS.
			// Returning true consumes the long press so no item click follows.
			if (null == tmp || tmp.getSendStatus() == DataStatusEnum.SEND_SUCCESS.value()) {
				showLongClickDlg(tmp);
			}
		}
		return true;
	}
	
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.iv_search_back) {
			// Back empties the keyword and runs backDo before closing the screen.
			etSearch.setText("");
			backDo();
			WeboSearchAcitivity.this.finish();
		}else if (v.getId() == R.id.btnSearch) {//搜索
			if (StrUtil.notEmptyOrNull(etSearch.getText().toString())) {
				// An empty keyword only shows a toast. Otherwise the list is cleared and the
				// keyboard hidden before a fresh search with no ids.
				centerDatas.clear();
				lvAdapter.setItems(centerDatas);
				imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
				doSerach(null,null);
			} else{
				L.toastShort("请输入搜索关键字");
			}
        }
		else if (v.getId() == R.id.search_bar_btn_iv_clear) {
			etSearch.setText("");
			centerDatas.clear();
			lvAdapter.setItems(centerDatas);
			// loadComplete ends any refresh indicator still running, since no request follows the
			// clear.
			loadComplete();
		}
	}

	/**
	 * Both ids null means a new search from the top. A nextId asks for the page after that id.
	 * Each request asks for W_PAGE items.
	 */
	public void doSerach(final Integer prevId, final Integer nextId) {
		ServiceParams serviceParams = new ServiceParams(RequestType.GET_WEBO_LIST.order());
		// The title progress bar shows only if the previous caller left bTopProgress true. The
		// flag is then reset, so pull-to-refresh and paging, which set it false first, rely on the
		// list's own indicator.
		if (bTopProgress) {
			sharedTitleView.getPbTitle().setVisibility(View.VISIBLE);
		}
		bTopProgress = true;
		serviceParams.setPrevId(prevId);
		serviceParams.setNextId(nextId);
		serviceParams.setSize(W_PAGE);
		serviceParams.put("keyword", etSearch.getText().toString());
		serviceParams.put("mCoId", SytevioApplication.getgMCoId());
		serviceParams.setHasCoId(true);

		UserService.getDataFromServer(false, serviceParams, new ServiceRequester(this, serviceParams.toString()) {

			@Override
			public void onResult(ResultEx result) {
				loadComplete();
				if (result.isSuccess()) {
					// Only a fresh search replaces the list. Paged results are appended to what is
					// already shown.
					if (prevId == null && nextId == null) {
						centerDatas.clear();
					}

					List<WeBoData> tmpArr = result.getDataArray(WeBoData.class);
					if (StrUtil.listNotNull(tmpArr)) {
						centerDatas.addAll(tmpArr);
					} else {
						// An empty fresh search shows the no-results dialog. An empty later page
						// just leaves the list as it is.
						if (prevId == null && nextId == null) {
							DialogUtil.commonShowDialog(WeboSearchAcitivity.this, "抱歉，无相关动态").show();
							centerDatas.clear();
						}
					}
					lvAdapter.setItems(centerDatas);
					loadComplete();
				}
			}

			@Override
			public void onError(Integer id) {
				loadComplete();
				DialogUtil.commonShowDialog(WeboSearchAcitivity.this, "抱歉，系统出现异常").show();
			}
		});
	}
	
	@Override
	public void initListView() {
		plWebo.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				bTopProgress = false;
				centerDatas.clear();
				lvAdapter.setItems(centerDatas);
				doSerach(null, null);
			}
		});
		
		plWebo.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
				bTopProgress = false;
				if(StrUtil.listNotNull(centerDatas)){
					// Pages from the last loaded item. Its dynamic id must parse as an int, or
					// parseInt throws.
					doSerach(null, Integer.parseInt(centerDatas.get(centerDatas.size() - 1).getDynamicId()));
				}
				else{
					// With nothing loaded there is no id to page from, so the indicator is simply
					// stopped.
					loadComplete();
				}
			}
			
			@Override
			public void onLastItemFast() {
				
			}
		});
	}
}
