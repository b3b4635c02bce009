/*
 * Lists locally stored sends that have not gone out, filtered by the item types in the activity's
 * data parameter, and lets the user resend or delete each one. Rows are read from the local
 * database in pages of 15 and appended to `datas`, which the adapter reads by position. Reaching
 * the last visible row loads the next page. Resending hands the item to AttachService and drops
 * the row. Deleting asks for confirmation, then removes the record and its queued file rows.
 * Without a data parameter, no views or queries are set up.
 */
package cn.dorbetec.commonmodule.waitsend;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cn.dorbetec.commonmodule.component.ExpressionUtil;
import cn.dorbetec.commonmodule.component.webolist.MsgListViewUtils;
import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.SelData;

import com.umeng.analytics.MobclickAgent;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.view.pullrefresh.PullToRefreshBase;
import com.sytevio.utils.view.pullrefresh.PullToRefreshListView;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.component.send.AttachService;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.data.send.WaitSendData;
import com.sytevio.wq.data.send.WaitUpFileData;

import java.util.ArrayList;
import java.util.List;

public class WaitSendActivity extends SharedDetailTitleActivity {

	private WaitSendAdapter lvAdapter;
	private List<WaitSendData> datas = null;
	private PullToRefreshListView plWaitSend;
	private ListView lvWaitSend;
	private SharedTitleActivity ctx;
	private WaitSendTypeData paramSendTypeData;
    /**
     * SQL WHERE fragment that every page query in getDb reuses; it is built only when the intent
     * carries extras.
     */
    private StringBuffer itypes;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_waitsend);
		ctx = this;
		// A null parameter leaves the screen empty, because initView and initData are skipped.
		paramSendTypeData = (WaitSendTypeData) getDataParam();
		if (paramSendTypeData != null) {
			initView();
			initData();
		}
	}

	private void initView() {
		plWaitSend = (PullToRefreshListView) this.findViewById(R.id.lvWaitSend);
		lvWaitSend = plWaitSend.getRefreshableView();
	}

	private void initData() {
		if (this.getIntent().getExtras() != null) {
			itypes = new StringBuffer();
			if(StrUtil.notEmptyOrNull(paramSendTypeData.getItypes())){
				// The type list is inserted verbatim; for example, "2,5" gives "itype in ( 2,5)".
				itypes.append("itype in ( ").append(paramSendTypeData.getItypes()).append(")");
			}else{
				// With no types given, this always-true condition selects rows of every type.
				itypes.append(" 1 = 1 ");
			}
		}

		// The banner shows the given title, or a default prefix, followed by a fixed suffix.
		String from = "分享";
		if(StrUtil.notEmptyOrNull(paramSendTypeData.getTitle())){
			from = paramSendTypeData.getTitle();
		}
		from = from + "待发列表";
		this.sharedTitleView.initTopBanner(from);
		// `datas` must exist before getDb runs, because its size is the query offset.
		datas = new ArrayList<WaitSendData>();
		this.initListView();
		this.initAdapter();
		getDb();
	}
	
	public void initListView() {
		// Pull-down refresh is off, so new pages arrive only through the last-item listener.
		plWaitSend.setPullToRefreshEnabled(false);
		plWaitSend.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
				getDb();
			}

			@Override
			public void onLastItemFast() {
				loadComplete();
			}
		});
	}

	/**
	 * Loads the next page using the current row count as offset and 15 as limit; for example, with
	 * 30 rows loaded it fetches rows 30 to 44. An empty result leaves the list unchanged, but
	 * loadComplete still ends the loading state.
	 */
	private void getDb() {
		List<WaitSendData> temp = getDbUtil().findAllByKeyWhere(
				WaitSendData.class, itypes.toString(), datas.size(), 15);
		if (StrUtil.listNotNull(temp)) {
			datas.addAll(temp);
			lvAdapter.setItems(datas);
		}

		loadComplete();

	}

	public void initAdapter() {
		// Binds each row from `datas[position]`: the sender's name and logo, the content, the
		// time, the attachments and the two action buttons.
		lvAdapter = new WaitSendAdapter(ctx) {

			@Override
			public void setDatas(final int position, WaitSendViewHolder holder) {
				final WaitSendData data = datas.get(position);
				if (data != null) {
					SelData contact = null;
					// The contact is looked up only when a mid is present; if none is found, the
					// title and icon are not set here.
					if (StrUtil.notEmptyOrNull(data.getMid())) {
						contact = ContactUtil.getCMByMid(data.getMid(), data.getCoId());
					}
					if (contact != null) {
						holder.tvTitle.setText(contact.getmName());
						if (!StrUtil.isEmptyOrNull(contact.getmLogo())) {
							getBitmapUtil().load(holder.ivIcon, contact.getmLogo(), ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
						} else {
							holder.ivIcon.setImageResource(GlobalUtil.getPeopleRes(ctx));
						}
					}

					String conent = data.getContent();
					if (StrUtil.notEmptyOrNull(conent)) {
						holder.tvContent.setText(ExpressionUtil.getExpressionString(
								WaitSendActivity.this, conent));
						ViewUtils.showView(holder.tvContent);
					} else {
						holder.tvContent.setText("");
						ViewUtils.hideView(holder.tvContent);
					}
					holder.tvTime.setText(TimeUtils.getChineseShow(data.getGmtCreate(), true));
					// The queued file rows linked to this send through sendId = gId, in id order,
					// are queried again on every bind.
					List<WaitUpFileData> upFileDatas = getDbUtil()
							.findAllByWhereOrderByAsc(WaitUpFileData.class,
									"sendId = " + data.getgId(), "id");
					holder.tvSend.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							List<Integer> gSendingIds = SytevioApplication.getInstance()
									.getgSendingIds();
							// The tap is ignored when this item's id is already in the
							// application's list of ids being sent.
							if (!gSendingIds.contains(data.getgId())) {

								Intent intent = new Intent(WaitSendActivity.this,
										AttachService.class);
								intent.putExtra("key_attach_op", data);
								startService(intent);

								// The row leaves the list as soon as the service is started, using
								// the position captured at bind time.
								datas.remove(position);
								lvAdapter.setItems(datas);
								loadComplete();
							}

						}
					});

					holder.tvDel.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							deleteConfirm(position);
						}

					});

					// Splits attachments into those GlobalUtil.isShowPic accepts (temp1) and all
					// others (temp2), then passes them to setCellMedia as (others, pictures). Any
					// exception here is swallowed, so the text fields stay bound.
					try {
						List<AttachmentData> temp1 = new ArrayList<AttachmentData>();
						List<AttachmentData> temp2 = new ArrayList<AttachmentData>();
						for (int i = 0; i < upFileDatas.size(); i++) {
							WaitUpFileData tmpUpFile = upFileDatas.get(i);
							// Null file rows are skipped rather than turned into attachments.
							if (tmpUpFile == null) {
								continue;
							}
							AttachmentData attachmentData = new AttachmentData(
									tmpUpFile.getPath(), tmpUpFile.getType().intValue());

							if (GlobalUtil.isShowPic(attachmentData)) {
								temp1.add(attachmentData);
							} else {
								temp2.add(attachmentData);
							}
						}

						MsgListViewUtils.setCellMedia(ctx, holder, temp2, temp1);

					} catch (Exception e) {

					}

				}
			}
		};
		lvWaitSend.setAdapter(lvAdapter);
	}

	// 删除警告
	private void deleteConfirm(final int position) {
		// Only the positive button deletes; any button dismisses the dialog.
		Dialog mDialog = DialogUtil.initCommonDialog(this,
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case DialogInterface.BUTTON_POSITIVE:
							doDel(position);
							break;
						}
						dialog.dismiss();
					}
				}, "确定要删除吗?");
		mDialog.show();
	}

	private void doDel(int position) {

		final WaitSendData tmp = datas.get(position);

		if (tmp.getSaveId() != null) {

		}

		// Both the send record and the file rows that share its gId are removed, so no file rows
		// are left pointing at a deleted send.
		getDbUtil().deleteById(WaitSendData.class, tmp.getgId());
		getDbUtil().deleteByWhere(WaitUpFileData.class,
				"sendId = " + tmp.getgId());

		L.toastShort("已删除");
		// The in-memory list is updated after the database delete so that it matches what getDb
		// would load next.
		datas.remove(position);
		lvAdapter.setItems(datas);
		loadComplete();
	}

	public void loadComplete() {
		GlobalUtil.loadComplete(plWaitSend, ctx, false);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reports the page resume to Umeng analytics for session tracking.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
