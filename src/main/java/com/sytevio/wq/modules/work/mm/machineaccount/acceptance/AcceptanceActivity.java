/*
 * Screen for recording the installation acceptance of a machine node, with three or four photo
 * grids and an acceptance date. onCreate reads the node from the intent and uses the machine type
 * to choose four grids (SJJ) or three. It then builds the grids in initView, and in edit mode
 * initData fills the grids and the date from the server. Each grid records its index in picIndex
 * before opening the picker, so onActivityResult can put the selection back into the right grid;
 * picMap keeps the paths per grid index. On confirm, postData queues the record and each grid's
 * added paths locally, then hands the queued row to an upload service.
 */
package com.sytevio.wq.modules.work.mm.machineaccount.acceptance;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.dialog.SharedDateDialog;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.SelectArrUtil;
import com.sytevio.wq.component.send.AttachService;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.send.WaitSendData;
import com.sytevio.wq.modules.imageselect.SelectMediaUtils;
import com.sytevio.wq.modules.picture.PictureGridView;
import com.sytevio.wq.modules.work.ConstructionConfig;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.NodeData;
import com.sytevio.wq.modules.work.mm.assistant.machine.data.MachineClassData;
import com.sytevio.wq.modules.work.mm.machineaccount.acceptance.data.AcceptanceData;
import com.sytevio.wq.modules.work.mm.machineaccount.acceptance.data.AcceptanceParams;
import com.sytevio.wq.modules.work.mm.machineaccount.opinion.OpinionBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Relies on inherited members from OpinionBaseActivity: sharedTitleView, getMid and getDbUtil.
 */
public class AcceptanceActivity extends OpinionBaseActivity {

	private LinearLayout llPicture1;
	private LinearLayout llPicture2;
	private LinearLayout llPicture3;
	private LinearLayout llPicture4;
	private TextView tvAcceptance1;
	private TextView tvAcceptance2;
	private TextView tvAcceptance3;
	private TextView tvAcceptance4;
	/**
	 * One grid per photo slot, indexed from 0 to maxPic-1; this index order matches the server
	 * field mapping used in initData and postData.
	 */
	private ArrayList<PictureGridView> pictureGridViews = new ArrayList<PictureGridView>();
	/**
	 * Stays -1 until a grid is tapped; it is kept across recreation through onSaveInstanceState,
	 * so a picker result can still be sent to the right grid.
	 */
	private int picIndex = -1;
	/**
	 * initView always overwrites this, with 4 for SJJ and 3 otherwise, before any grid is built.
	 */
	private int maxPic = 4;
	/**
	 * Keyed by grid index; entries are added only by initData (loaded files) and onActivityResult
	 * (picker result).
	 */
	private Map<Integer, ArrayList<String>> picMap = new HashMap<Integer, ArrayList<String>>();
	private String sourceId;// 如果是创建就不需要
	private Boolean isDetail = false;// 是创建还是修改
	private LinearLayout llAcceptanceTime;
	private CommonImageView ivAcceptanceTime;
	private TextView tvAcceptanceTime;
	private NodeData nodeData;
	private AcceptanceActivity ctx;
	/**
	 * Millisecond timestamp; it starts as the start of today and is replaced by the date dialog or
	 * by the loaded record.
	 */
	private Long acceptanceTime;
	private boolean isSjj = false;// 是否是SJJ类型，用来判断是三个图片还是四个图片

	/**
	 * Order matters here: isSjj must be set before initView, because it fixes the grid count, and
	 * initView must run before initData, because the server callback writes into pictureGridViews
	 * and tvAcceptanceTime.
	 */
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.mm_node_acceptance_new);
		// Restores which grid opened the picker, so a result that arrives after the activity was
		// recreated still finds its grid.
		if (savedInstanceState != null) {
			picIndex = savedInstanceState.getInt("picIndex", -1);
		}
		ctx = this;
		if (getIntent() != null && getIntent().getExtras() != null) {
			nodeData = (NodeData) getIntent().getExtras()
					.getSerializable("nodeData");
			if (null != nodeData && nodeData.getMachineType() != null
					&& nodeData.getMachineType() == MachineClassData.typeEnum.SJJ
							.value()) {
				isSjj = true;
			}
			// A non-empty source id means the record already exists, so the screen works in edit
			// mode and postData sends ACCEPTANCE_EDIT with this id instead of ACCEPTANCE_NEW.
			if (null != nodeData && StrUtil.notEmptyOrNull(nodeData.getSourceId())) {
				isDetail = true;
				sourceId = nodeData.getSourceId();
				onCreateAfter(nodeData);
			}
		}
		sharedTitleView.initTopBanner("节点-安装验收", "确定");
		initView();
		// Set after initView so that initTime has a label to write to; in edit mode a time
		// returned by the server replaces it later.
		acceptanceTime = TimeUtils.getDayStart();
		initTime();
		if (isDetail) {
			initData();
		}
	}

	/**
	 * initView:(界面组件初始化). <br/>
	 */
	private void initView() {
		llPicture1 = (LinearLayout) findViewById(R.id.ll_picture);
		llPicture2 = (LinearLayout) findViewById(R.id.ll_picture2);
		llPicture3 = (LinearLayout) findViewById(R.id.ll_picture3);
		llPicture4 = (LinearLayout) findViewById(R.id.ll_picture4);
		tvAcceptance1 = (TextView) findViewById(R.id.tvAcceptance1);
		tvAcceptance2 = (TextView) findViewById(R.id.tvAcceptance2);
		tvAcceptance3 = (TextView) findViewById(R.id.tvAcceptance3);
		tvAcceptance4 = (TextView) findViewById(R.id.tvAcceptance4);

		// Outside SJJ, slots 2 and 3 are relabelled and the fourth slot is hidden, which leaves
		// three grids.
		if (isSjj) {
			maxPic = 4;
			llPicture4.setVisibility(View.VISIBLE);
		} else {
			maxPic = 3;
			tvAcceptance2.setText("监督检验合格证明");
			tvAcceptance3.setText("安装验收记录表");
			llPicture4.setVisibility(View.GONE);
			tvAcceptance4.setVisibility(View.GONE);
		}
		// 初始化图片
		for (int i = 0; i < maxPic; i++) {
			// Copied into a final local so that each anonymous grid reports its own index, not the
			// loop's last value.
			final int finalI = i;
			PictureGridView pictureGridView = new PictureGridView(ctx, ConstructionConfig.isMMAdmin) {

				@Override
				public void clickPicture(int position) {
					super.clickPicture(position);
					// Recording the index before the picker returns tells onActivityResult which
					// grid to fill.
					picIndex = finalI;
				}

				@Override
				public void addPicture() {
					super.addPicture();
					picIndex = finalI;
				}

				@Override
				public void deletePic(String path) {
					super.deletePic(path);
					// A deleted picture is also removed from the shared picker selection and from
					// this grid's picMap list.
					SelectArrUtil.getInstance().deleteImage(path);
					picMap.get(finalI).remove(path);
				}
			};
			pictureGridViews.add(pictureGridView);
		}
		// Grids 0 to 2 are always attached; grid 3 exists only when isSjj is true.
		llPicture1.addView(pictureGridViews.get(0));
		llPicture2.addView(pictureGridViews.get(1));
		llPicture3.addView(pictureGridViews.get(2));
		if (isSjj) {
			llPicture4.addView(pictureGridViews.get(3));
		}

		llAcceptanceTime = (LinearLayout) findViewById(R.id.ll_acceptance_time);
		llAcceptanceTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The dialog opens on the current time, not on the stored acceptanceTime; the
				// chosen date replaces acceptanceTime and initTime redraws the label.
				SharedDateDialog eDateDialog = new SharedDateDialog(
						AcceptanceActivity.this.ctx, false,
						System.currentTimeMillis(), "选择时间",
						new SharedDateDialog.onDateChangedListener() {
							@Override
							public void dateChanged(Long date) {
								acceptanceTime = date;
								initTime();
							}
						});
				eDateDialog.show();
			}
		});
		tvAcceptanceTime = (TextView) findViewById(R.id.tv_acceptance_time);
		ivAcceptanceTime = (CommonImageView) findViewById(R.id.iv_acceptance_time);

		// For non-admins the confirm button is hidden and the date row is disabled, so postData
		// can't be reached from the title bar; the grids also received the admin flag when they
		// were built.
		if (!ConstructionConfig.isMMAdmin) { // 不是管理员的角色
			ViewUtils.hideView(sharedTitleView.getButtonStringRight());
			ViewUtils.disableIds(ctx, R.id.ll_acceptance_time);
		}

	}

	private void initTime() {
		String strAcceptanceTime = TimeUtils
				.getDateYMDChineseFromLong(acceptanceTime);
		tvAcceptanceTime.setText(strAcceptanceTime);
	}

	/**
	 * Requests ACCEPTANCE_DETAIL for sourceId; everything after that happens in the callback, and
	 * a failed result or a null data object leaves the screen unchanged.
	 */
	private void initData() {
		ServiceParams params = new ServiceParams(ConstructionRequestType.ACCEPTANCE_DETAIL.order());
		if (StrUtil.notEmptyOrNull(sourceId)) {
			params.put("id", sourceId);
		}
		UserService.getDataFromServer(params, new ServiceRequester() {

			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					AcceptanceData acceptanceData = result
							.getDataObject(AcceptanceData.class);
					if (null != acceptanceData) {
						if (acceptanceData.getTime() != null){
							acceptanceTime = acceptanceData.getTime();
							ViewUtils.setTextView(
									tvAcceptanceTime,
									TimeUtils
											.getDateYMDFromLong(acceptanceTime));
						}

						// Field-to-slot mapping: for SJJ, iFileUrls goes to 0, dropTestFileUrls to
						// 1, rFileUrls to 2 and qFileUrls to 3; otherwise there is no drop-test
						// slot and r and q move to 1 and 2. An empty URL string leaves its slot
						// untouched.
						if (isSjj) {
							if (StrUtil.notEmptyOrNull(acceptanceData.getiFileUrls())) {
								picMap.put(0,
										GlobalUtil.getFileList(acceptanceData.getiFileUrls()));
								GlobalUtil.setFileView(acceptanceData.getiFileUrls(),
										pictureGridViews.get(0));
							}
							if (StrUtil.notEmptyOrNull(acceptanceData.getDropTestFileUrls())) {
								picMap.put(1,
										GlobalUtil.getFileList(acceptanceData
												.getDropTestFileUrls()));
								GlobalUtil.setFileView(acceptanceData.getDropTestFileUrls(),
										pictureGridViews.get(1));
							}
							if (StrUtil.notEmptyOrNull(acceptanceData.getrFileUrls())) {
								picMap.put(2,
										GlobalUtil.getFileList(acceptanceData.getrFileUrls()));
								GlobalUtil.setFileView(acceptanceData.getrFileUrls(),
										pictureGridViews.get(2));
							}
							if (StrUtil.notEmptyOrNull(acceptanceData.getqFileUrls())) {
								picMap.put(3,
										GlobalUtil.getFileList(acceptanceData.getqFileUrls()));
								GlobalUtil.setFileView(acceptanceData.getqFileUrls(),
										pictureGridViews.get(3));
							}
						} else {
							if (StrUtil.notEmptyOrNull(acceptanceData.getiFileUrls())) {
								picMap.put(0,
										GlobalUtil.getFileList(acceptanceData.getiFileUrls()));
								GlobalUtil.setFileView(acceptanceData.getiFileUrls(),
										pictureGridViews.get(0));
							}
							if (StrUtil.notEmptyOrNull(acceptanceData.getrFileUrls())) {
								picMap.put(1,
										GlobalUtil.getFileList(acceptanceData.getrFileUrls()));
								GlobalUtil.setFileView(acceptanceData.getrFileUrls(),
										pictureGridViews.get(1));
							}
							if (StrUtil.notEmptyOrNull(acceptanceData.getqFileUrls())) {
								picMap.put(2,
										GlobalUtil.getFileList(acceptanceData.getqFileUrls()));
								GlobalUtil.setFileView(acceptanceData.getqFileUrls(),
										pictureGridViews.get(2));
							}
						}
					}

				}
			}
		});
	}

	/**
	 * Both branches build AcceptanceParams with mid, company id and time and save them as a
	 * WaitSendData row; the only difference is that an edit also carries the record id.
	 */
	public void postData() {
		if (isDetail) {// 修改
			AcceptanceParams params = new AcceptanceParams(ConstructionRequestType.ACCEPTANCE_EDIT.order());
			params.setMid(getMid());
			params.setCoId(SytevioApplication.getInstance().getLoginUser().getCoId());
			params.setId(sourceId);
			if (acceptanceTime != null){
				params.setTime(acceptanceTime);
			}
			WaitSendData waitSendData = new WaitSendData(params.getItype(),
					"安装验收", TimeUtils.getLongTime(), params.toString(),
					SytevioApplication.getgMCoId());
			// The row is read back with findTop so the file paths can be attached to it; this
			// expects the top row to be the one just saved.
			getDbUtil().save(waitSendData, false);

			WaitSendData top = getDbUtil().findTop(WaitSendData.class);
			// Only each grid's added paths are attached, under the same field names that initData
			// reads, with the same SJJ and non-SJJ slot mapping.
			if (picMap != null && top != null) {
				Map<String, List<String>> filePathMap = new HashMap<String, List<String>>();
				if (isSjj) {
					filePathMap.put("iFileUrls", pictureGridViews.get(0)
							.getAddedPaths());
					filePathMap.put("dropTestFileUrls", pictureGridViews.get(1)
							.getAddedPaths());
					filePathMap.put("rFileUrls", pictureGridViews.get(2)
							.getAddedPaths());
					filePathMap.put("qFileUrls", pictureGridViews.get(3)
							.getAddedPaths());
				} else {
					filePathMap.put("iFileUrls", pictureGridViews.get(0)
							.getAddedPaths());
					filePathMap.put("rFileUrls", pictureGridViews.get(1)
							.getAddedPaths());
					filePathMap.put("qFileUrls", pictureGridViews.get(2)
							.getAddedPaths());
				}
				SelectMediaUtils.saveSendFile(top, filePathMap, ctx);
			}
			// The queued row is passed to AttachService, which performs the send; the activity
			// finishes without waiting for a server response.
			Intent intent = new Intent(ctx, AttachService.class);
			intent.putExtra("key_attach_op", top);
			ctx.startService(intent);

			// Clears the shared picker selection so that the next screen using it starts empty.
			SelectArrUtil.getInstance().clearImage();
			finish();

		} else {// 新建
			AcceptanceParams params = new AcceptanceParams(ConstructionRequestType.ACCEPTANCE_NEW.order());
			params.setMid(getMid());
			params.setCoId(SytevioApplication.getInstance().getLoginUser().getCoId());
			if (acceptanceTime != null){
				params.setTime(acceptanceTime);
			}
			WaitSendData waitSendData = new WaitSendData(params.getItype(),
					"安装验收", TimeUtils.getLongTime(), params.toString(),
					SytevioApplication.getgMCoId());
			getDbUtil().save(waitSendData, false);

			// Same row read-back and file attachment as in the edit branch.
			WaitSendData top = getDbUtil().findTop(WaitSendData.class);
			if (picMap != null && top != null) {
				Map<String, List<String>> filePathMap = new HashMap<String, List<String>>();
				if (isSjj) {
					filePathMap.put("iFileUrls", pictureGridViews.get(0)
							.getAddedPaths());
					filePathMap.put("dropTestFileUrls", pictureGridViews.get(1)
							.getAddedPaths());
					filePathMap.put("rFileUrls", pictureGridViews.get(2)
							.getAddedPaths());
					filePathMap.put("qFileUrls", pictureGridViews.get(3)
							.getAddedPaths());
				} else {
					filePathMap.put("iFileUrls", pictureGridViews.get(0)
							.getAddedPaths());
					filePathMap.put("rFileUrls", pictureGridViews.get(1)
							.getAddedPaths());
					filePathMap.put("qFileUrls", pictureGridViews.get(2)
							.getAddedPaths());
				}
				SelectMediaUtils.saveSendFile(top, filePathMap, ctx);
			}
			Intent intent = new Intent(ctx, AttachService.class);
			intent.putExtra("key_attach_op", top);
			ctx.startService(intent);

			SelectArrUtil.getInstance().clearImage();
			finish();
		}
	}

	/**
	 * Leaving without saving only clears the shared picker state; nothing is queued.
	 */
	private void backDo() {
		clearPic();
		finish();
	}

	@Override
	public void onBackPressed() {
		backDo();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The left title button acts like the back key, and the right one saves.
		if (v == sharedTitleView.getButtonLeft()) { // 左边按钮返回事件
			backDo();
		} else if (v == sharedTitleView.getButtonStringRight()) { // 右边按钮保存
			postData();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("picIndex", picIndex);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 311: 选择图片返回
		if (resultCode == RESULT_OK
				&& requestCode == 311) {
			// Uses the index recorded by the grid callback; the grid's added paths are replaced as
			// a whole by the picker selection, so a grid with two paths that gets back three ends
			// up with those three.
			PictureGridView pictureGridView = pictureGridViews.get(picIndex);
			if (null != pictureGridView) {
				pictureGridView.getAddedPaths().clear();
				ArrayList<String> pic = (ArrayList<String>) SelectArrUtil
						.getInstance().getSelectedImgs();
				picMap.put(picIndex, pic);

				pictureGridView.getAddedPaths().addAll(
						picMap.get(Integer.valueOf(picIndex)));

				pictureGridView.refresh();
				// By now addAll has copied the selection into the grid's added paths, so clearing
				// the shared picker state doesn't empty the grid.
				clearPic();
			}
		}
	}

	/**
	 * Resets the three pieces of picker state held by the SelectArrUtil singleton, which is shared
	 * across screens.
	 */
	private void clearPic() {
		SelectArrUtil.getInstance().getSelectedImgs().clear();
		SelectArrUtil.getInstance().clearImage();
		SelectArrUtil.getInstance().clearSourceImage();
	}
}
