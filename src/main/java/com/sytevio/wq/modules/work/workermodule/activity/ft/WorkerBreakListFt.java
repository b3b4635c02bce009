/*
 * Lists worker violation records in one of two modes, chosen by the host activity's vioId. With a
 * vioId, getData fetches that one record as a detail view that shows the project name and hides
 * deletion. Without one, it pages through records filtered by the host's workerGroup, by the month
 * picked in the header and by the current worker project. Results build up in items, and refresh
 * hands items to the adapter. Pull-to-refresh and month changes reload page 1, load-more requests
 * the next page, and a failed page request steps the page back. Deleting asks for confirmation,
 * calls the delete service and then reloads page 1.
 */
package com.sytevio.wq.modules.work.workermodule.activity.ft;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.commonmodule.component.view.CalMonthView;
import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.adapter.BaseAdapterHelper;
import cn.dorbetec.contactmodule.contact.adapter.FastAdapter;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.component.activity.fragment.BaseListFragment;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.bitmap.PictureUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.component.view.ScrollerGridView;
import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.enums.AttachType;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.modules.picture.PictureAdapter;
import com.sytevio.wq.modules.work.workermodule.activity.WorkerBreakListActivity;
import com.sytevio.wq.modules.work.workermodule.activity.WorkerGroupActivity;
import com.sytevio.wq.modules.work.workermodule.data.BreakData;
import com.sytevio.wq.modules.work.workermodule.data.Man;
import com.sytevio.wq.modules.work.workermodule.data.Worker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WorkerBreakListFt extends BaseListFragment {

	/**
	 * Set in onCreate; the cast requires the host to be a WorkerBreakListActivity.
	 */
	private WorkerBreakListActivity ctx;
	
	/**
	 * Replaced by a fresh list when page 1 returns and appended to on later pages; refresh passes
	 * it to the adapter.
	 */
	private List<BreakData> items = new ArrayList<BreakData>();

	public int pageIndex = 1;
	/**
	 * When true, getData shows the title progress bar. Pull and load-more clear it for one call
	 * only, because getData sets it back to true.
	 */
	private boolean bTopProgress = true;
	private boolean bUp = false;

	private FastAdapter<BreakData> adapter;
	private FastAdapter<Worker> manAdapter;
	private CalMonthView calMonthView;

	private int month;
	private int year;

	private TextView tvTime;
	/**
	 * Start of the chosen month in milliseconds; null until the user picks a month, then sent as
	 * vioTime.
	 */
	private Long realTime;
    public String vioId;
	/**
	 * Last record returned by the detail request; detail-mode cells read their project title from
	 * it.
	 */
	private BreakData breakData;
	private TextView group;
	/**
	 * Overwritten by every cell bound with a worker list, so it holds the workers of the most
	 * recently bound cell.
	 */
	private List<Worker> workers;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx = (WorkerBreakListActivity) getActivity();
	}

	@Override
	public void initCustomView() {
        vioId = ctx.vioId;
		initTitle();
		
		adapter = new FastAdapter<BreakData>(ctx, R.layout.worker_work_breaklist_cell) {

			@Override
			public void bindingData(BaseAdapterHelper helper, BreakData item,
					final int position) {

				if (item != null) {
					
					LinearLayout breakListCell = helper.getView(R.id.breaklist_cell);
					breakListCell.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
							// Opens the same activity with this record's vioId, so the new screen
							// runs in detail mode.
							Intent newIntent = new Intent(ctx, WorkerBreakListActivity.class);
							newIntent.putExtra("vioId", WorkerBreakListFt.this.items.get(position).getVioId());
							startActivity(newIntent);
						}
					});
					
					LinearLayout breakPjName = helper.getView(R.id.ll_worker_pj_name);
					TextView tvPjName = helper.getView(R.id.tv_worker_pj_name);
					if (StrUtil.notEmptyOrNull(vioId)) {
						// Has to follow setOnClickListener, which makes a view clickable again;
						// this disables the tap in detail mode.
						breakListCell.setClickable(false);
						breakPjName.setVisibility(View.VISIBLE);
						// In detail mode items only ever receives breakData, so this is the title
						// of the record being shown.
						ViewUtils.setTextView(tvPjName, breakData.getPTitle());
					} else {
						breakPjName.setVisibility(View.GONE);
					}
					
					ScrollerGridView gridMans = helper.getView(R.id.grid_worker_break_mans);
					// A new worker adapter is built for each bound cell; the manAdapter field only
					// keeps the most recent one.
					manAdapter = new FastAdapter<Worker>(ctx, R.layout.worker_break_grid_cell) {
						@Override
						public void bindingData(BaseAdapterHelper helper, Worker manItem, int position) {
							if (manItem != null) {
								ImageView head = helper.getView(R.id.img_break_man);
								TextView name = helper.getView(R.id.tv_break_man);
								ViewUtils.setTextView(name, manItem.getWorker_Name());
								if (StrUtil.notEmptyOrNull(manItem.getId_card_pic())) {
									ctx.getBitmapUtil().loadRound(head, manItem.getId_card_pic(), ImageThumbTypeEnums.THUMB_SMALL.value());
								} else {
									ctx.getBitmapUtil().loadRound(head,
											ImageDownloader.Scheme.DRAWABLE.wrap("" + R.drawable.people),
											null);
								}
							}
						}
					};

					if (StrUtil.notEmptyOrNull(item.getWorkerList())) {
						gridMans.setVisibility(View.VISIBLE);
						// The adapter is attached empty here and filled further down, once the
						// worker JSON is parsed.
						gridMans.setAdapter(manAdapter);
					} else {
						gridMans.setVisibility(View.GONE);
					}
					
					TextView sendTime = helper.getView(R.id.tv_break_send_time);
					if (item.getcDate() != null) {
						String time = TimeUtils.getDateMDHM(item.getcDate().toString());
						sendTime.setText(time);
					}
					
					TextView breakTime = helper.getView(R.id.tv_worker_work_break_time);
					if (item.getVioTime() != null) {
						String time = TimeUtils.getDateYMDChineseFromLong(item.getVioTime());
						breakTime.setText(time);
					}
					
					TextView breakContent = helper.getView(R.id.tv_worker_work_break_content);
					if (StrUtil.notEmptyOrNull(item.getVioComment())) {
						breakContent.setText(item.getVioComment());
					}
					
					TextView breakPunish = helper.getView(R.id.tv_worker_work_break_punish);
					if (StrUtil.notEmptyOrNull(item.getVioPunish())) {
						breakPunish.setText(item.getVioPunish());
					}
					
					TextView notifyMans = helper.getView(R.id.tv_worker_work_break_notify);
					GridView pics = helper.getView(R.id.grid_worker_break_pics);
					if (StrUtil.notEmptyOrNull(item.getFiles())) {
						List<AttachmentData> files = JSON.parseArray(item.getFiles(), AttachmentData.class);
						pics.setVisibility(View.VISIBLE);
						setBreakPicView(ctx, pics, files);
					} else {
						pics.setVisibility(View.GONE);
					}
					
					Button delete = helper.getView(R.id.btn_worker_break_del);
					// Delete is offered only in list mode and only for records whose mid equals
					// the current user's mid.
					if (StrUtil.notEmptyOrNull(item.getMid())
							&& item.getMid().equals(ctx.getMid()) 
							&& StrUtil.isEmptyOrNull(vioId)) {
						delete.setVisibility(View.VISIBLE);
					} else {
						delete.setVisibility(View.GONE);
					}
					delete.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							deleteDialog(position);
						}
					});

					if (StrUtil.notEmptyOrNull(item.getWorkerList())) {
						workers = JSON.parseArray(item.getWorkerList(),
								Worker.class);
						gridMans.setNumColumns(6);
						manAdapter.setItems(workers);
					}

					if (StrUtil.notEmptyOrNull(item.getManList())) {

						List<Man> mans = JSON.parseArray(item.getManList(),
								Man.class);
						if (StrUtil.listNotNull(mans)) {
							// Named members are joined with two spaces, and null or unnamed
							// entries are skipped. With A, null, B the text is "A  B". If the
							// first entry has no name and the second is B, the text is "  B".
							String names = "";
							for (int i = 0; i < mans.size(); i++) {
								if (i == 0 && mans.get(i) != null
										&& StrUtil.notEmptyOrNull(mans.get(i)
												.getMember_name())) {
									names = mans.get(i).getMember_name();
								} else if (mans.get(i) != null
										&& StrUtil.notEmptyOrNull(mans.get(i)
												.getMember_name())) {
									names += ("  " + mans.get(i).getMember_name());
								}
							}
							notifyMans.setText(names);
						}
					}
				}
			}
		};
		listView.setAdapter(adapter);
		getData();
	}

	/**
	 * Every attachment, whatever its type, goes into the grid. The column count and the grid's
	 * width and height come from the total attachment count through PictureUtil and CommonXUtil.
	 */
	public static void setBreakPicView(final SharedTitleActivity ctx, final GridView gvView, final List<AttachmentData> gFiles) {
		int size = gFiles.size();
		List<AttachmentData> allList = new ArrayList<AttachmentData>();
		List<AttachmentData> listPic = new ArrayList<AttachmentData>();
		for (int i = 0; i < gFiles.size(); i++) {
			AttachmentData data = gFiles.get(i);

			if (data.getType() == AttachType.PICTURE.value() || data.getType() == AttachType.VIDEO.value()) {
				listPic.add(data);
			}
			allList.add(data);
		}
		final PictureAdapter adapter = new PictureAdapter(ctx, (Point) null);
		gvView.setNumColumns(PictureUtil.gvNumColumns(size));
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(CommonXUtil.gvWidth(size, 4.5f), CommonXUtil.gvWorkerBreakHeight(size, 4.5f));
		params.topMargin = CommonXUtil.dip2px(4f);
		gvView.setLayoutParams(params);
		gvView.setGravity(Gravity.LEFT); 
		gvView.setAdapter(adapter);
		adapter.setItems(allList);
	}

	/**
	 * Detail mode sets only the title. List mode also adds the add button and shows the header. In
	 * both modes the month picker is built and the header row is inflated into headerView.
	 */
	public void initTitle() {
		if (StrUtil.notEmptyOrNull(vioId)) {
			ctx.sharedTitleView.initTopBanner("违规记录详情");
		} else {
            ctx.sharedTitleView.initTopBanner("人员违规记录", R.drawable.title_btn_add);
            headerView.setVisibility(View.VISIBLE);
        }

		calMonthView = new CalMonthView(ctx) {
			@SuppressLint("SetTextI18n")
			@Override
			public void MonthPopWindowOnDismissListener() {
				// The year is always copied, but the label and realTime change only when the popup
				// returns a non-zero month. For month 3 the label reads year + "年3月", and realTime
				// becomes the start of that month in the default time zone.
				WorkerBreakListFt.this.year = calMonthView.year;
				if (calMonthView.month != 0) {
					WorkerBreakListFt.this.month = calMonthView.month;
					WorkerBreakListFt.this.tvTime.setText(WorkerBreakListFt.this.year + "年" + WorkerBreakListFt.this.month + "月");
					WorkerBreakListFt.this.realTime = getStringToDate(WorkerBreakListFt.this.year + "年" + WorkerBreakListFt.this.month + "月");
				}
				// Reloads from page 1 even when no month was chosen.
				dateChange();
			}

			@Override
			public void YearPopWindowOnDismissListener() {
				
			}
		};
		
		View convertView = LayoutInflater.from(ctx).inflate(R.layout.worker_work_breaklist_head, null);
		if (convertView != null) {
			group = (TextView) convertView.findViewById(R.id.tvTitle);
			tvTime = (TextView) convertView.findViewById(R.id.tvTime);
			headerView.addView(convertView);
			group.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(ctx, WorkerGroupActivity.class);
					// Uses the activity's startActivityForResult, so the picked group goes to the
					// host activity's onActivityResult, not to this fragment.
					ctx.startActivityForResult(intent, 190);
				}
			});

			tvTime.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					calMonthView.showPopView(ctx.sharedTitleView.getRlBanner());
				}
			});
		}
	}

	private void deleteDialog(final int position) {
		Dialog mDialog = DialogUtil.initCommonDialog(ctx, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Only the positive button deletes; every button press closes the dialog.
				switch (which) {
				case Dialog.BUTTON_POSITIVE:
					delete(position);
					break;
				default:
					break;
				}
				dialog.dismiss();
			}
		}, "确定删除该条违规记录吗？");
		mDialog.show();
	}

	public void getData() {
		if (bTopProgress) {
			ctx.sharedTitleView.getPbTitle().setVisibility(View.VISIBLE);
		}
		// Reset right after use, so only the call that follows onPullMore or onLoadMore runs
		// without the top progress bar.
		bTopProgress = true;

		if (StrUtil.notEmptyOrNull(vioId)) {
			ServiceParams params = new ServiceParams(RequestType.WORKER_BREAK_DETAIL.order());
			params.put("vioId", vioId);
			params.put("mid", ctx.getMid());
			params.put("mCoid", ctx.getCoIdParam());
			UserService.getDataFromServer(params, new ServiceRequester(ctx) {

				@Override
				public void onResult(ResultEx data) {
					if (data.isSuccess()) {
						
						// Page 1 replaces the list instead of appending, so a reload never keeps
						// old rows.
						if (pageIndex == 1) {
							items = new ArrayList<BreakData>();
						}

						breakData = data.getDataObject(BreakData.class);
						if (breakData != null) {
							items.add(breakData);
							// A single record disables load-more; a failed or empty response
							// leaves it unchanged.
							plListView.setmListLoadMore(false);
						}
					}
					// refresh and loadComplete run even when the response is unsuccessful.
					refresh();
					loadComplete();
				}

				@Override
				public void onError(Integer errCode) {
					loadComplete();
				}
			});
		} else {
			ServiceParams params = new ServiceParams(RequestType.WORKER_BREAK_LIST.order());
			params.put("mid", ctx.getMid());
			if (ctx.workerGroup != null) {
				if (StrUtil.notEmptyOrNull(ctx.workerGroup.getName())) {
					// The header label takes the group name here, each time the list is requested.
					group.setText(ctx.workerGroup.getName());
				}
				// A group id takes precedence over a cId; cId is sent only when gId is empty.
				if (StrUtil.notEmptyOrNull(ctx.workerGroup.getgId())) {
					params.put("gId", ctx.workerGroup.getgId());
				} else {
					if (StrUtil.notEmptyOrNull(ctx.workerGroup.getcId())) {
						params.put("cId", ctx.workerGroup.getcId());
					}
				}
			}
			if (realTime != null) {
				params.put("vioTime", realTime);
			}
			params.put("pjId", ContactApplicationLogic.gWorkerPjId());
			params.put("page", String.valueOf(pageIndex));// 页码
			
			UserService.getDataFromServer(params, new ServiceRequester(ctx) {

				@Override
				public void onResult(ResultEx data) {
					if (data.isSuccess()) {
						
						L.e("3071, \"违规记录列表    onResult");
						if (pageIndex == 1) {
							items = new ArrayList<BreakData>();
						}

						List<BreakData> breakDatas = data.getDataArray(BreakData.class);
						if(StrUtil.listNotNull(breakDatas)){
							// Exactly 15 returned records keep load-more enabled; any other count,
							// or none, disables it.
							if (breakDatas.size() == 15) {
								plListView.setmListLoadMore(true);
							} else {
								plListView.setmListLoadMore(false);
							}
							items.addAll(breakDatas);
						} else {
							plListView.setmListLoadMore(false);
						}
					}
					refresh();
					loadComplete();	
				}

				@Override
				public void onError(Integer errCode) {
					// Steps the page back so the next load-more asks for the same page again; page
					// 1 is never decremented.
					if (pageIndex > 1) {
						pageIndex = pageIndex - 1;
					}
					loadComplete();	
				}
			});
		}
	}

	public void refresh() {
		adapter.setItems(items);
	}
	
	/**
	 * Clears the rows before the request, so the list stays empty until the first page arrives.
	 */
	private void dateChange() {
		if (items != null) {
			items.clear();
		}
		pageIndex = 1;
		getData();
	}

	public void delete(final int position) {

		// position indexes items as they were when the cell was bound, so the record must still
		// sit at that index.
		final BreakData breakData = items.get(position);

		ServiceParams params = new ServiceParams(RequestType.WORKER_BREAK_DEL.order());
		params.put("mid", ctx.getMid());
		if (StrUtil.notEmptyOrNull(breakData.getgCoId())) {
			params.put("mCoid", breakData.getgCoId());
		}
		if (StrUtil.notEmptyOrNull(breakData.getVioId())) {
			params.put("vioId", breakData.getVioId());
		}
		UserService.getDataFromServer(params, new ServiceRequester() {
			
			@Override
			public void onResult(ResultEx result) {
				// Reloads page 1 whatever the response says. The refresh call that follows runs
				// before the new data arrives, so it re-shows the current items.
				pageIndex = 1;
				getData();
				refresh();
			}
			
			@Override
			public void onError(Integer errCode) {
				super.onError(errCode);
			}
		});
	}
	
	/**
	 * Parses "yyyy年MM月" text into the first instant of that month. On a parse failure it prints
	 * the stack trace and returns the current time, because date starts as new Date().
	 */
	public static long getStringToDate(String time) { 
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月"); 
		Date date = new Date(); 
		 try {
			 date = sdf.parse(time); } 
		 	catch (ParseException e) {
			 e.printStackTrace(); }
		 
		 return date.getTime(); }

	@Override
	public void onPullMore() {
		// Pull-to-refresh reloads page 1 without the title progress bar.
		bTopProgress = false;
        pageIndex = 1;
		getData();
	}

	@Override
	public void onLoadMore() {
		bTopProgress = false;
		// Load-more only moves to the next page when items already holds rows.
		if (StrUtil.listNotNull(items)) {
            pageIndex += 1;
			getData();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public Boolean canAdd() {
		return false;
	}
}
