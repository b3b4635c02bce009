/*
 * List fragment inside ZoneActivity that shows one contact's posts as a dated timeline, in WEBO or
 * WORK_CENTER mode as set on the activity. getData requests a page from the server: with no ids it
 * rebuilds the list, and with nextId it appends to it. Pull-to-refresh reloads from the start, and
 * load-more asks for rows after the last item's id. While binding rows, the adapter uses timeSet
 * and IDSet to show the date only on the first row of each day. Tapping a row opens the detail
 * screen for the current mode.
 */
package com.sytevio.wq.modules.wq.webo.ft;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.commonmodule.component.ExpressionUtil;
import cn.dorbetec.contactmodule.contact.adapter.BaseAdapterHelper;
import cn.dorbetec.contactmodule.contact.adapter.FastAdapter;

import com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.fragment.BaseListFragment;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.component.view.tip.ZoneHeadView;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.enums.AttachType;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.net.wc.WcData;
import com.sytevio.wq.data.net.wq.webo.WeBoData;
import com.sytevio.wq.modules.setting.workcenter.WcActivity;
import com.sytevio.wq.modules.wq.webo.WeBoActivity;
import com.sytevio.wq.modules.wq.webo.ZoneActivity;
import com.sytevio.wq.modules.wq.webo.ZoneActivity.ZONE_MODE;
import com.sytevio.wq.modules.wq.webo.data.ZoneData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ZoneFt extends BaseListFragment {

	private ZoneActivity ctx;
	private FastAdapter<ZoneData> adapter;
	private List<ZoneData> items;
	/**
	 * Header above the list, set up from the activity's contact and mode.
	 */
	ZoneHeadView zoneHeadView;
	/**
	 * timeSet holds month+day keys already claimed by a row; IDSet holds the ids of the rows that
	 * claimed them; a full reload clears both.
	 */
	private Set<String> timeSet;
	private Set<String> IDSet;

	@Override
	public Boolean canAdd() {
		return false;
	}

	/**
	 * Whether getData shows the title progress bar; getData sets it back to true, so only the call
	 * right after a pull or load-more skips the bar.
	 */
	private boolean bTopProgress = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The host must be a ZoneActivity; contact, zoneMode and sharedTitleView are read from it.
		ctx = (ZoneActivity) getActivity();
		zoneHeadView = new ZoneHeadView(ctx);
		zoneHeadView.initZone(ctx.contact, ctx.zoneMode);

		timeSet = new HashSet<String>();
		IDSet = new HashSet<String>();
		// The header is added before setAdapter is called.
		listView.addHeaderView(zoneHeadView);
		adapter = new FastAdapter<ZoneData>(ctx, R.layout.cell_myzone) {

			@Override
			public void bindingData(BaseAdapterHelper helper, ZoneData item,
					int position) {
				if (null != item) {
					TextView tvMonth = helper.getView(R.id.tvMonth);
					TextView tvDay = helper.getView(R.id.tvDay);
					TextView tvText = helper.getView(R.id.tvText);
					ImageView ivImg = helper.getView(R.id.ivImg);

					TextView linksTitle = helper.getView(R.id.linksTitle);
					ImageView linksIcon = helper.getView(R.id.linksIcon);
					LinearLayout llLik = helper.getView(R.id.llLik);
					LinearLayout llCell = helper.getView(R.id.llCell);

					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);

					// Example: rows A and B share a day. A binds first, add returns true, A's id
					// goes into IDSet and the date shows. B gets false and is not in IDSet, so its
					// date is hidden. When A is rebound on scroll, add is false but IDSet contains
					// A, so the date shows again.
					if (StrUtil.notEmptyOrNull(item.getMonthStr())
							&& StrUtil.notEmptyOrNull(item.getDayStr())) {

						boolean flag = timeSet.add(item.getMonthStr()
								+ item.getDayStr());

						// 如果有两个相同的元素，说明有重复，需要在set中配合id进行区分
						if (!flag && !IDSet.contains(item.getId())) {
							tvDay.setVisibility(View.GONE);
							tvMonth.setVisibility(View.GONE);
							// Rows without a date get a 10dp top margin and dated rows get 20dp;
							// the side margins are raw pixels.
							lp.setMargins(10, CommonXUtil.dip2px(10), 10, 0);
							llCell.setLayoutParams(lp);
						} else {
							if (flag) {
								IDSet.add(item.getId());
							}
							tvMonth.setVisibility(View.VISIBLE);
							tvDay.setVisibility(View.VISIBLE);
							tvDay.setText(item.getDayStr());
							tvMonth.setText(item.getMonthStr() + "月");
							lp.setMargins(10, CommonXUtil.dip2px(20), 10, 0);
							llCell.setLayoutParams(lp);
						}
					} else {
						// Undated rows hide both labels and keep the margins the recycled view
						// already had.
						tvDay.setVisibility(View.GONE);
						tvMonth.setVisibility(View.GONE);
					}

					// Link rows use the link strip, with the thumbnail or a placeholder drawable
					// when there is no image, and hide the plain text and image.
					if (item.isLink()) {
						if (StrUtil.isEmptyOrNull(item.getIcon())) {
							ctx.getBitmapUtil()
									.load(linksIcon,
											Scheme.DRAWABLE.wrap("" + R.drawable.bg_image_smallurl),
											null);
						} else {
							ctx.getBitmapUtil().load(
									linksIcon,
									item.getIcon(),
									ImageThumbTypeEnums.THUMB_VERY_SMALL
											.value());
						}
						llLik.setVisibility(View.VISIBLE);
						linksIcon.setVisibility(View.VISIBLE);
						linksTitle.setVisibility(View.VISIBLE);
						linksTitle.setText(item.getContent());

						tvText.setVisibility(View.GONE);
						ivImg.setVisibility(View.GONE);
					} else {
						llLik.setVisibility(View.GONE);
						linksTitle.setVisibility(View.GONE);
						linksIcon.setVisibility(View.GONE);
						// Rows with an icon show the image, plus text only when there is content.
						if (StrUtil.notEmptyOrNull(item.getIcon())) {
							ivImg.setVisibility(View.VISIBLE);
							ctx.getBitmapUtil()
									.load(ivImg,
											item.getIcon(),
											ImageThumbTypeEnums.THUMB_VERY_SMALL
													.value());
							if (StrUtil.notEmptyOrNull(item.getContent())) {
								tvText.setVisibility(View.VISIBLE);
								tvText.setText(item.getContent());
							} else {
								tvText.setVisibility(View.GONE);
							}

						} else {
							// Rows without an icon reuse the link strip: a video or file icon when
							// there is an attachment type, and the content rendered through
							// ExpressionUtil.
							llLik.setVisibility(View.VISIBLE);

							ivImg.setVisibility(View.GONE);
							tvText.setVisibility(View.GONE);
							// With no attachment type, linksIcon stays hidden from the step above.
							if (item.getAttachType() != AttachType.NONE.value()) {
								int rId;
								if (item.getAttachType() == AttachType.VIDEO
										.value()) {
									rId = R.drawable.file_video;
								} else {
									rId = R.drawable.f_file;
								}
								linksIcon.setVisibility(View.VISIBLE);
								linksIcon.setImageResource(rId);
							}

							if (StrUtil.notEmptyOrNull(item.getContent())) {
								linksTitle.setVisibility(View.VISIBLE);
								linksTitle.setText(ExpressionUtil
										.getExpressionString(ctx,
												item.getContent()));
							} else {
								linksTitle.setVisibility(View.GONE);
							}
						}
					}

				}
			}

		};
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A header row gives null here and the blank placeholder row has a null id, so
				// both are skipped.
				ZoneData item = (ZoneData) parent.getItemAtPosition(position);

				if (item != null && item.getId() != null) {
					if (ctx.zoneMode == ZONE_MODE.WEBO) {
						Intent intent = new Intent(ctx, WeBoActivity.class);
						intent.putExtra("msId", item.getId());
						intent.putExtra("param_coid", SytevioApplication.getgMCoId());
						intent.putExtra("title", "同事圈");
						startActivity(intent);
					} else if (ctx.zoneMode == ZONE_MODE.WORK_CENTER) {
						Intent intent = new Intent(ctx, WcActivity.class);
						intent.putExtra("msId", item.getId());
						intent.putExtra("title", "工作圈");
						startActivity(intent);

					}
				}

			}

		});
		// First load, as a full rebuild.
		getData(null, null);

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	/**
	 * Both ids null means a fresh load; a nextId asks for rows after that id.
	 */
	private void getData(final Integer prevId, final Integer nextId) {
		if (bTopProgress) {
			ctx.sharedTitleView.getPbTitle().setVisibility(View.VISIBLE);
		}
		bTopProgress = true;

		ServiceParams params = null;
		// WEBO requests are scoped to the contact's company and member id; WORK_CENTER sends no
		// company id.
		if (ctx.zoneMode == ZONE_MODE.WEBO) {
			params = new ServiceParams(RequestType.GET_WEBO_LIST.order(),
					prevId, nextId);
			params.setmCoId(ctx.contact.getCoId());
			params.put("oid", ctx.contact.getMid());
		} else if (ctx.zoneMode == ZONE_MODE.WORK_CENTER) {
			params = new ServiceParams(RequestType.WC_LIST.order(), prevId,
					nextId);
			params.setHasCoId(false);
			params.put("oid", ctx.contact.getMid());

		}

		UserService.getDataFromServer(params, new ServiceRequester() {

			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {

					loadComplete();
					ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);
					// Only a fresh load creates items and clears both sets; appends assume items
					// already exists.
					if (prevId == null && nextId == null) {
						items = new ArrayList<ZoneData>();
						timeSet.clear();
						IDSet.clear();
					}

					List<? extends BaseData> tmpArr = null;
					if (ctx.zoneMode == ZONE_MODE.WEBO) {
						tmpArr = result.getDataArray(WeBoData.class);
						if (StrUtil.listNotNull(tmpArr)) {
							for (int i = 0; i < tmpArr.size(); i++) {

								items.add(new ZoneData((WeBoData) tmpArr.get(i)));
							}

						} else {
							// An empty page still adds one blank ZoneData row.
							items.add(new ZoneData());
						}
					} else if (ctx.zoneMode == ZONE_MODE.WORK_CENTER) {
						tmpArr = result.getDataArray(WcData.class);
						if (StrUtil.listNotNull(tmpArr)) {
							for (int i = 0; i < tmpArr.size(); i++) {

								items.add(new ZoneData((WcData) tmpArr.get(i)));
							}
						} else {
							items.add(new ZoneData());
						}
					}

					if (StrUtil.listNotNull(tmpArr)) {
						// A page of exactly 15 items turns load-more on; any other size turns it
						// off.
						if (tmpArr.size() == 15) {
							plListView.setmListLoadMore(true);
						} else {
							plListView.setmListLoadMore(false);
						}
					} else {
						plListView.setmListLoadMore(false);
					}
					// The adapter gets the whole list each time, both on rebuild and on append.
					adapter.setItems(items);

				}
			}

			@Override
			public void onError(Integer errCode) {
				// On error the progress bar is hidden and the current items are kept.
				super.onError(errCode);
				loadComplete();
				ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);
			}
		});

	}

	@Override
	public void onPullMore() {
		// Pull-to-refresh reloads from the start without showing the title progress bar.
		bTopProgress = false;
		getData(null, null);

	}

	@Override
	public void onLoadMore() {
		bTopProgress = false;
		if (StrUtil.listNotNull(items)) {
			// Uses the last row's id, parsed as an int, as nextId; nothing happens when the list
			// is empty.
			getData(null, Integer.parseInt(items.get(items.size() - 1).getId()));
		}

	}

}
