/*
 * Shows a paged list of followed members and lets the user unfollow one. getData requests a page
 * from the server and appends it to attentionDatas, the raw list. initData then rebuilds the
 * display rows in datas from that list and hands them to the adapter. Each row looks up the member
 * by id to show a name and avatar, and its right-hand button opens a confirmation dialog. On
 * confirm, attentionClick sends the unfollow request and removes the same index from both lists,
 * which must stay aligned position for position.
 */
package cn.dorbetec.contactmodule.contact.ft;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.activity.AttentionActivity;
import cn.dorbetec.contactmodule.contact.data.AttentionData;
import cn.dorbetec.contactmodule.contact.data.SelData;
import cn.dorbetec.contactmodule.contact.data.SettingRowData;
import cn.dorbetec.contactmodule.data.ContactRequestType;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.assist.SettingRowAdapter;
import com.sytevio.wq.component.activity.fragment.BaseListFragment;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;

import java.util.ArrayList;
import java.util.List;

public class AttentionFragement extends BaseListFragment {

	/**
	 * Cast from getActivity(), so this fragment may only be attached to an AttentionActivity; it
	 * also supplies the company id sent with each request.
	 */
	private AttentionActivity ctx;
	private SettingRowAdapter mAdapter;
	/**
	 * Display rows rebuilt by initData; the adapter reads this field on each bind, so it sees
	 * whatever list was assigned last.
	 */
	private List<SettingRowData> datas = null;
	/**
	 * Accumulated server records across pages, kept in the same order and length as datas.
	 */
	private ArrayList<AttentionData> attentionDatas;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		ctx = (AttentionActivity) getActivity();
		datas = new ArrayList<SettingRowData>();
		mAdapter = new SettingRowAdapter(ctx) {

			@Override
			public void setData(final int position, SRViewHolder holder) {
				// The row's title carries the member id, which is passed to ContactUtil.getCMByMid
				// for the name and logo shown below.
				final SettingRowData data = datas.get(position);
				if (data != null) {
					SelData contact = null;
					if (data.getTitle() != null
							&& StrUtil.notEmptyOrNull(data.getTitle()
									.toString())) {
						contact = ContactUtil.getCMByMid(data.getTitle()
								.toString(), ctx.getCoIdParam());
						// The avatar view is always shown; only its image changes, to the member's
						// logo or to the default people icon when there is no contact or no logo.
						holder.ivAvatar.setVisibility(View.VISIBLE);
						if (contact != null) {
							if (StrUtil.notEmptyOrNull(contact.getmName())) {
								holder.tvTitle.setVisibility(View.VISIBLE);
								holder.tvTitle
										.setText(contact
												.getmName());
							} else {
								holder.tvTitle.setVisibility(View.GONE);
							}
							if (StrUtil.notEmptyOrNull(contact.getmLogo())) {
								SytevioApplication
										.getInstance()
										.getBitmapUtil()
										.load(holder.ivAvatar,
												contact.getmLogo(),
												ImageThumbTypeEnums.THUMB_VERY_SMALL
														.value());
							} else {
								holder.ivAvatar.setImageResource(GlobalUtil
										.getPeopleRes(ctx));
							}
						} else {
							holder.tvTitle.setVisibility(View.GONE);
							holder.ivAvatar
									.setImageResource(GlobalUtil
											.getPeopleRes(ctx));
						}
					} else {
						holder.tvTitle.setVisibility(View.GONE);
						holder.ivAvatar.setImageResource(GlobalUtil
								.getPeopleRes(ctx));
					}
					ViewUtils.hideView(holder.tvContent);
					holder.tvRight.setVisibility(View.VISIBLE);
					final int finalPosition = position;
					// Copied into final locals so the click listener can use the values found
					// during this bind.
					final SelData finalContact = contact;
					holder.tvRight.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// The dialog is offered only when a contact with a name was found,
							// since the name appears in the confirmation text.
							if (finalContact != null
									&& StrUtil.notEmptyOrNull(finalContact
											.getmName())) {
								confirmDlg(data.getTitle().toString(),
										finalContact.getmName(),
										finalPosition);
							}
						}
					});
				}
			}
		};
		listView.setAdapter(mAdapter);
		attentionDatas = new ArrayList<AttentionData>();
		initData();
		// Both ids null requests the first page, which also resets attentionDatas when it arrives.
		getData(null, null);
		return view;
	}

	private void attentionClick(final String mid, final int pos) {
		ServiceParams params = new ServiceParams(
				ContactRequestType.WEBO_ATTENTION.order());
		params.put("memberId", mid);
		// Sends status "2" for this member, which the success handler treats as a completed
		// unfollow.
		params.put("status", "2");
		params.setHasCoId(false);
		params.setmCoId(ctx.getCoIdParam());
		UserService.getDataFromServer(params, new ServiceRequester() {

			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					// The entry is dropped from both the displayed rows and attentionDatas so a
					// later page rebuild does not bring it back.
					datas.remove(pos);
					attentionDatas.remove(pos);
					// When the last entry is removed, load-more is switched off, because
					// onLoadMore reads the last element and would have nothing to page from.
					if (attentionDatas.isEmpty()) {
						plListView.setmListLoadMore(false);
					}
					mAdapter.setItems(datas);
				}
			}
		});
	}

	private void confirmDlg(final String mid, String what, final int pos) {
		Dialog mDialog = DialogUtil.initCommonDialog(ctx,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case Dialog.BUTTON_POSITIVE:
							attentionClick(mid, pos);
							break;
						default:
							break;
						}
						// The dialog is dismissed whichever button was pressed, and only the
						// positive button triggers the request.
						dialog.dismiss();
					}
				}, "确定要取消关注'" + what + "'吗?");
		mDialog.show();
	}

	private void getData(final Integer prevId, final Integer nextId) {
		// Null ids are passed as null; other ids are sent as decimal strings, for example nextId
		// 42 becomes "42".
		ServiceParams params = new ServiceParams(
				ContactRequestType.ATTENTION_LIST.order(),
				prevId == null ? null : ("" + prevId), nextId == null ? null
						: ("" + nextId));
		params.setHasCoId(false);
		params.setmCoId(ctx.getCoIdParam());
		UserService.getDataFromServer(params, new ServiceRequester() {

			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					loadComplete();
					// A first-page or pull-to-refresh result replaces the accumulated list instead
					// of appending to it.
					if (prevId == null && nextId == null) {
						attentionDatas = new ArrayList<AttentionData>();
					}
					List<AttentionData> tmpArr = result
							.getDataArray(AttentionData.class);
					if (StrUtil.listNotNull(tmpArr)) {
						// A full page of 15 records is taken as a sign that more may follow; any
						// shorter or empty page turns off load-more.
						if (tmpArr.size() == 15) {
							plListView.setmListLoadMore(true);
						} else {
							plListView.setmListLoadMore(false);
						}
						attentionDatas.addAll(tmpArr);
					} else {
						plListView.setmListLoadMore(false);
					}
					// Rows are rebuilt from the whole accumulated list after each page, not just
					// from the new records.
					initData();
				}
			}

			@Override
			public void onError(Integer errCode) {
				// Errors still call loadComplete so the list's loading indicator stops.
				super.onError(errCode);
				loadComplete();
			}

		});
	}

	private void initData() {
		// A fresh list is assigned rather than cleared, so the adapter's binding code picks up the
		// new field value.
		datas = new ArrayList<SettingRowData>();
		if (StrUtil.listNotNull(attentionDatas)) {
			for (AttentionData data : attentionDatas) {
				datas.add(new SettingRowData(data.getAttentId(), data
						.getAttentMid()));
			}
		}
		mAdapter.setItems(datas);
		loadComplete();
	}

	@Override
	public void onPullMore() {
		// Pull refresh reloads from the start instead of fetching newer entries by prevId.
		getData(null, null);
	}

	@Override
	public void onLoadMore() {
		// The last loaded record's attention id is the paging cursor sent as nextId for the
		// following page.
		Integer nextId = attentionDatas.get(attentionDatas.size() - 1).getAttentId();
		getData(null, nextId);
	}

	@Override
	public Boolean canAdd() {
		return null;
	}

}
