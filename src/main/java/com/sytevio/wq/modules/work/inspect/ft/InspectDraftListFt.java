/*
 * Lists the inspection drafts saved in the local database for the current company and lets the
 * user tick drafts, then either queue the ticked ones for upload or delete them. draftIds holds
 * the gId strings of ticked drafts, and each draft's ex2 field mirrors its tick as ISCHECKED or
 * empty. The cell checkboxes, the select-all footer and the send and delete actions therefore all
 * work from that one set. Tapping a row instead reopens the draft in InspectNewActivity. getData
 * reloads from the database and adds the footer only when drafts exist.
 */
package com.sytevio.wq.modules.work.inspect.ft;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.contactmodule.contact.adapter.BaseAdapterHelper;
import cn.dorbetec.contactmodule.contact.adapter.FastAdapter;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.activity.fragment.BaseListFragment;
import com.sytevio.wq.component.send.AttachService;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.data.DraftData;
import com.sytevio.wq.data.enums.AttachType;
import com.sytevio.wq.data.send.WaitSendData;
import com.sytevio.wq.data.send.WaitUpFileData;
import com.sytevio.wq.modules.imageselect.SelectMediaUtils;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.inspect.InspectNewActivity;
import com.sytevio.wq.modules.work.inspect.data.InspectAdd;
import com.sytevio.wq.modules.work.mm.assistant.InspectMMActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class InspectDraftListFt extends BaseListFragment {
	private List<DraftData> items = new ArrayList<DraftData>();
	public FastAdapter<DraftData> adapter;
	/**
	 * Footer bar holding the send, delete and select-all controls; it is inflated once and added
	 * again to footerView on each non-empty load.
	 */
	private View convertView; // 底部view
	private CheckBox cbChooseAll;
	private SharedDetailTitleActivity ctx;

	public void initTitle() {
	}

	@Override
	public void initCustomView() {
		ctx = (SharedDetailTitleActivity) getActivity();
		initTitle();

		
		
		adapter = new FastAdapter<DraftData>(ctx, R.layout.inspect_draft) {
			@Override
			public void bindingData(BaseAdapterHelper helper,
					final DraftData item, final int position) {
				if (item != null) {
					CheckBox cbChoose = (CheckBox) helper
							.getView(R.id.cbChoose);
					TextView tvTitle = (TextView) helper.getView(R.id.tvTitle);
					TextView tvType = (TextView) helper.getView(R.id.tvType);
					TextView tvTime = (TextView) helper.getView(R.id.inspect_draft_time);

					LinearLayout view = (LinearLayout) helper.getView(R.id.llBase);
					if (StrUtil.notEmptyOrNull(item.getTime().toString())) {
						// Formats the timestamp as year, month, day, hour and minute, with Chinese
						// unit characters after the date parts.
						SimpleDateFormat dateformat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
						String dateStr = dateformat.format(item.getTime());
						tvTime.setText(dateStr);
					}
					if (StrUtil.notEmptyOrNull(item.getTitle())) {
						tvType.setVisibility(View.VISIBLE);
						tvType.setText(item.getTitle());
					} else
						tvType.setVisibility(View.GONE);
					if (StrUtil.notEmptyOrNull(item.getContent())) {
						tvTitle.setVisibility(View.VISIBLE);
						tvTitle.setText(item.getContent());
					} else
						tvTitle.setVisibility(View.GONE);

					if(StrUtil.notEmptyOrNull(item.getEx2())&&item.getEx2().equals(ISCHECKED)){//ex2为1时，默认选择
						cbChoose.setChecked(true);
					}else{
						cbChoose.setChecked(false);
					}
					cbChoose.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (item != null) {
								// Set.add returns false when the id is already present, so one
								// click either ticks or unticks. For gId 42, the first click adds
								// "42" and sets ex2 to 1; the second click removes it and clears
								// ex2.
								if (draftIds.add(item.getgId() + "")) {
									item.setEx2(ISCHECKED);
								} else {
									draftIds.remove(item.getgId() + "");
									item.setEx2("");
								}
								// Writing the item back and resetting the adapter redraws the cell
								// from ex2, which keeps the checkbox in line with draftIds.
								items.set(position, item);
								adapter.setItems(items);
							}
						}
					});

				}
			}
		};




		convertView = LayoutInflater.from(ctx).inflate(R.layout.cell_inspect_draft, null);
		TextView tvSend = (TextView) convertView.findViewById(R.id.tvSend);
		tvSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendDraft();
			}
		});

		TextView tvDel = (TextView) convertView.findViewById(R.id.tvDel);
		 cbChooseAll = (CheckBox) convertView.findViewById(R.id.cbChooseAll);
		tvDel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteDraft();
			}
		});

		LinearLayout llAll = (LinearLayout) convertView.findViewById(R.id.llAll);
		llAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles the select-all state; chooseAll then applies it to every draft and to
				// the set.
				if (isChooseAll) {
					isChooseAll = false;
				} else {
					isChooseAll = true;
				}
				cbChooseAll.setChecked(isChooseAll);
				chooseAll();
			}
		});

		listView.setAdapter(adapter);
		listView.setPadding(0,0,0,120);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {

				Intent newIntent = new Intent(ctx, InspectNewActivity.class);
				// position - 1 expects exactly one header row ahead of the drafts. The stored JSON
				// is parsed back into an InspectAdd that carries the draft's gId, and a draft
				// whose JSON does not parse is not opened.
				InspectAdd inspectAdd= InspectAdd.fromString(InspectAdd.class,items.get(position-1).getJson());
				if(inspectAdd!=null){
					inspectAdd.setDraftId(items.get(position-1).getgId());
					newIntent.putExtra("basedata", inspectAdd);
					newIntent.putExtra("sourceType", InspectMMActivity.enumSourceType.INSPECT.value());
					startActivity(newIntent);
				}
			}
		});
		GlobalUtil.loadComplete(plListView, ctx, false);
		getData();
	}

	/**
	 * Applies isChooseAll to every loaded draft, setting or clearing ex2 and adding or removing
	 * its gId, then redraws the list.
	 */
	public void chooseAll() {
		for (DraftData tmp : items) {
			if (isChooseAll) {
				tmp.setEx2(ISCHECKED);
				draftIds.add(tmp.getgId() + "");
			}
			else {
				tmp.setEx2("");
				draftIds.remove(tmp.getgId() + "");
			}
		}
		adapter.setItems(items);
	}

	private boolean isSending = false;
	public void sendDraft() {// 发送
		// isSending stops a second entry while the loop runs and is cleared at the end.
		if (!isSending) {
			isSending = true;
		} else
			return;
		if (StrUtil.listNotNull(draftIds)) {
			// Each ticked id is matched against the loaded drafts by the string form of gId; a
			// match whose JSON parses is queued through addNewInspect.
			for (String id : draftIds) {
				for (DraftData tmp : items) {
					if (tmp != null && StrUtil.notEmptyOrNull(tmp.getgId() + "") && StrUtil.notEmptyOrNull(id)) {
						if (id.equals(tmp.getgId() + "")) {
							InspectAdd inspectAdd= InspectAdd.fromString(InspectAdd.class,tmp.getJson());
							if(inspectAdd!=null){
								inspectAdd.setDraftId(tmp.getgId());
								addNewInspect(inspectAdd);
								// Clearing gId turns the item's id string into "null", so the same
								// draft cannot match again in this pass.
								tmp.setgId(null);
							}else
								continue;
						}
					}
				}
			}
		}
		if (isChooseAll) {
			cbChooseAll.setChecked(false);
			isChooseAll = false;
		}
		isSending = false;
	}
	
	/**
	 * Ticked drafts as gId strings; the cell checkboxes and chooseAll add and remove entries.
	 */
	public Set<String> draftIds = new HashSet<String>();
	public static final String ISCHECKED = "1";
	private boolean isChooseAll = false;
	@Override
	public Boolean canAdd() {
		return false;
	}

	public void getData() {
		// The query keeps only inspection drafts for the current company, newest gId first, and
		// the result replaces items as a whole.
		items = new ArrayList<DraftData>();

		List<DraftData> tmp = ctx.getDbUtil()
				.findAllByWhere(DraftData.class, "business_type = " + DraftData.DraftType.INSPECT.value() + " and coId = '"
								+ SytevioApplication.getgMCoId() + "' ORDER BY gId DESC");
		if (StrUtil.listNotNull(tmp)) {
			items.addAll(tmp);
		}
		// Pull-to-refresh and load-more are turned off because the full list comes from the
		// database in one read.
		plListView.setPullToRefreshEnabled(false);
		plListView.setmListLoadMore(false);
		adapter.setItems(items);
		if(StrUtil.listNotNull(items)){
			footerView.removeAllViews();
			footerView.addView(convertView);
			footerView.setVisibility(View.VISIBLE);
		}
	}
	
	private void addNewInspect(InspectAdd inspectAdd) {
		// The draft is stored as a pending inspection-add request. findTop then reads back a
		// WaitSendData row, and that row's gId is used to link the picture paths and the voice
		// file.
		WaitSendData waitSendData = new WaitSendData(
				ConstructionRequestType.INSPECT_ADD.order(), inspectAdd.getPosition(),
				TimeUtils.getLongTime(), inspectAdd.toString(), SytevioApplication.getgMCoId());
		ctx.getDbUtil().save(waitSendData, false);
		ArrayList<String> paths = (ArrayList<String>) inspectAdd.getPicPaths();
		WaitSendData top = ctx.getDbUtil().findTop(WaitSendData.class);
		if (StrUtil.listNotNull(paths) && top != null) {
			SelectMediaUtils.saveSendFile(top, paths, ctx);
		}

		if (StrUtil.notEmptyOrNull(inspectAdd.getVoicePath())&&top!=null) {
			WaitUpFileData waitUpFileData = new WaitUpFileData(top.getgId(), inspectAdd.getVoicePath(),AttachType.VOICE.value());
			if (waitUpFileData != null) {
				waitUpFileData.setPlayTime(inspectAdd.getVoiceSec());
				ctx.getDbUtil().save(waitUpFileData, false);

			}
		}
		// AttachService receives the top row under the key key_attach_op.
		Intent intent = new Intent(ctx,AttachService.class);
		intent.putExtra("key_attach_op", top);
		ctx.startService(intent);
	}
	@Override
	public void onPullMore() {
		getData();
	}

	@Override
	public void onLoadMore() {

	}

	public void deleteDraft() {
		if (StrUtil.listNotNull(draftIds)) {
			for (String id : draftIds) {
				for (DraftData tmp : items) {
					// Null and zero gIds are skipped; each matching draft is deleted from the
					// database by id.
					if (tmp != null && tmp.getgId() != null && tmp.getgId() != 0) {
						if (tmp.getgId().toString().equals(id)) {
							ctx.getDbUtil().deleteById(DraftData.class, tmp.getgId());
						}
					}
				}
				// getData reloads items after each id, so the next id is matched against the
				// freshly loaded list.
				getData();
			}
		}
		if (isChooseAll) {
			cbChooseAll.setChecked(false);
			isChooseAll = false;
		}
	}
}
