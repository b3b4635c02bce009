/*
 * Composes a post from typed text plus either a shared link card or a picture/video grid, with an
 * optional location, a visibility choice, tags and mentioned members, then queues it for
 * background sending. initView checks for a "LinksData" extra; when it is present the link card
 * replaces the picture area, and initData builds the grid from the "send_type" extra. Picker
 * screens report back through onActivityResult request codes, which fill the fields that sendDo
 * later reads. visibleInt is shared by onClick, atClick, onActivityResult and sendDo, and index i
 * always stands for publicType value i + 1. sendDo writes a local placeholder row through
 * saveWebo, stores a WaitSendData record, copies the media files, starts AttachService and closes
 * the screen.
 */
package com.sytevio.wq.modules.setting.workcenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.ContactDataUtil;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.ContactIntentData;
import cn.dorbetec.contactmodule.contact.data.SelData;
import cn.dorbetec.contactmodule.member.activity.MemberTagActivity;
import cn.dorbetec.contactmodule.member.data.MemberTagData;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.R;
import com.sytevio.wq.component.SelectArrUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.send.AttachService;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.LinksData;
import com.sytevio.wq.data.MyLocData;
import com.sytevio.wq.data.WebViewData;
import com.sytevio.wq.data.enums.AttachType;
import com.sytevio.wq.data.enums.DataStatusEnum;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.data.net.wc.WcData;
import com.sytevio.wq.data.net.wc.WcParams;
import com.sytevio.wq.data.send.WaitSendData;
import com.sytevio.wq.modules.html.WebViewActivity;
import com.sytevio.wq.modules.imageselect.SelectMediaUtils;
import com.sytevio.wq.modules.locate.LocationActivity;
import com.sytevio.wq.modules.picture.PictureGridView;
import com.sytevio.wq.modules.setting.assist.HeadAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WcAddActivity extends SharedDetailTitleActivity {
	public static final int VideoPathCount = 3;

	/**
	 * Text shown in tvLocation; replaced by the picked place's name or address string in the
	 * location result branch.
	 */
	private String addrName = "所在位置";
	private EditText editText;

	/**
	 * Order matters: visibleInt indexes this array, and sendDo sends index + 1 as the isPub value.
	 */
	private String[] visibleStr = { "公开", "私密", "部分可见", "不给谁看" };
	/**
	 * Index into visibleStr, starting at public (0). Compared against publicType values minus one
	 * throughout the class.
	 */
	int visibleInt = 0;
	private GridView gvAt;
	private HeadAdapter headAdapter;
	/**
	 * Tags from the last OK tag-picker result; sendDo sends labels only when this list and tag_ids
	 * are both non-empty.
	 */
	private ArrayList<MemberTagData> tags;
	private MyLocData transferData;
	private WcParams params;
	private Dialog visibleDialog;
	private PictureGridView pictrueView;
	private LinearLayout llPicture;
	private TextView tvLocation;
	private Dialog notSupporDlg;
	private TextView tvVisible;
	/**
	 * Kept across tag-picker visits and handed over through ContactApplicationLogic, so the picker
	 * can start from the earlier choice.
	 */
	private ContactIntentData tagData;
	private ContactIntentData getedData;
	private String tag_ids;
	private WcAddActivity ctx;
	/**
	 * Members to mention, from request 3. When non-empty, picking the private option is refused.
	 */
	private List<SelData> contacts;

	ImageView linksIcon;
	RelativeLayout linksCell;
	TextView linksTitle;

	/**
	 * Raw JSON of the shared link; it is parsed for the card and also sent verbatim as the post's
	 * link.
	 */
	String links;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx = this;
		setContentView(R.layout.view_wc_send);
		// initView must run first because initData adds the grid to llPicture, and atNotSupport
		// builds the dialog that atClick and the visibility handler show.
		initView();
		initData();
		atNotSupport();
	}

	public void initView() {
		sharedTitleView.initTopBanner("发表", "发送");
		editText = (EditText) findViewById(R.id.editText);
		llPicture = (LinearLayout) findViewById(R.id.llPicture);
		tvLocation = (TextView) findViewById(R.id.tvLocation);
		tvVisible = (TextView) findViewById(R.id.tvVisible);
		tvVisible.setVisibility(View.VISIBLE);
		gvAt = (GridView) findViewById(R.id.gvAt);
		headAdapter = new HeadAdapter(this);
		gvAt.setAdapter(headAdapter);
		gvAt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				atClick();
			}
		});
		// Routes taps on these rows to this activity's onClick.
		ViewUtils.bindClickListenerOnViews(this, this, R.id.llPicture,
				R.id.llPosition, R.id.llVisible, R.id.llAt);
		
		linksIcon = ((ImageView) this.findViewById(R.id.linksIcon));
		linksTitle = ((TextView) this.findViewById(R.id.linksTitle));
		linksCell = ((RelativeLayout) this.findViewById(R.id.linksCell));
		
		Bundle extras = getIntent().getExtras();
		if(extras!=null){
			links = extras.getString("LinksData");
		}
		
		// Link mode and picture mode exclude each other: a link hides the picture area, and
		// without one the card is hidden.
		if (StrUtil.notEmptyOrNull(links)) {
			LinksData linksData = JSON.parseObject(links, LinksData.class);
			
			if(linksData!=null){

				if (StrUtil.notEmptyOrNull(linksData.getTitle())) {
					linksTitle.setVisibility(View.VISIBLE);
					linksTitle.setText(linksData.getTitle());
				} else {
					linksTitle.setVisibility(View.GONE);
				}
	
				if (StrUtil.notEmptyOrNull(linksData.getImage())) {
					getBitmapUtil().load(linksIcon, linksData.getImage(), null);
				} else {
					linksIcon.setImageResource(R.drawable.bg_image_smallurl);
				}
				// Final copy so the anonymous click listener can read it.
				final LinksData finalLinksData = linksData;
				// Without a URL the card stays visible but does nothing on tap.
				if (StrUtil.notEmptyOrNull(linksData.getUrl())) {
					linksCell.setOnClickListener(new View.OnClickListener() {
	
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(ctx, WebViewActivity.class);
							intent.putExtra("WebViewData", new WebViewData(
									ctx.getString(R.string.sytevio_str),
									finalLinksData.getUrl()));
							ctx.startActivity(intent);
						}
					});
				}
			}
			
			// The card is shown even when parsing yields null; it then keeps its layout defaults.
			linksCell.setVisibility(View.VISIBLE);
			llPicture.setVisibility(View.GONE);
		} else {
			linksCell.setVisibility(View.GONE);
			llPicture.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Empty or null gives false. A path without '=' counts as an image (e.g. "/sdcard/a.jpg" gives
	 * true). Otherwise it must start with the picture type's value followed by '='.
	 */
	public static boolean isImagePath(String path) {
		if (StrUtil.isEmptyOrNull(path)) {
			return false;
		}
		if (!path.contains("=")) {
			return true;
		}
		return path.startsWith(AttachType.PICTURE.value() + "=");

	}

	@Override
	public void onClick(View v) {
		// Compared by identity because the left banner button is fetched from the title view
		// rather than matched by id.
		if (v == sharedTitleView.getButtonLeft()) {
			backDo();
		} else if (v.getId() == R.id.topbanner_button_string_right) {
			sendDo();
		} else if (v.getId() == R.id.llPosition) {
			// With a known coordinate pair the picker opens at the current place; otherwise it
			// starts empty.
			if (transferData != null && transferData.getLatitude() != null
					&& transferData.getLongitude() != null) {
				@SuppressWarnings("rawtypes")
				Class c = LocationActivity.class;
				MyLocData myLocData = new MyLocData(
						transferData.getLatitude(),
						transferData.getLongitude(), null, null, null, null,
						null, null, null, transferData.getAddrStr(), null,
						null, null, false);
				// Request code RESULT_FIRST_USER + 118 (119) is matched in onActivityResult.
				startToActivityForResult(c, "位置信息", myLocData,
						Activity.RESULT_FIRST_USER + 118);
			} else {
				startToActivityForResult(LocationActivity.class, "位置信息", null,
						null, Activity.RESULT_FIRST_USER + 118);
			}
		} else if (v.getId() == R.id.llVisible) {
			visibleDialog = DialogUtil.initLongCheckedClickDialog(ctx,
					"谁可以看", visibleStr, visibleStr[visibleInt],
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Each dialog row tags its title view with its index, and that index
							// becomes visibleInt.
							TextView textView = (TextView) v
									.findViewById(R.id.tv_dlg_title);
							visibleDialog.dismiss();
							visibleInt = (Integer) textView.getTag();
							// For the two partial options the label is set only when the tag
							// result arrives. If the picker is left without OK, visibleInt still
							// holds the partial index and sendDo will ask for a tag.
							if (visibleInt == WcParams.publicType.PART_VISIBLE
									.value() - 1
									|| visibleInt == WcParams.publicType.PART_INVISIBLE
									.value() - 1) {
								if (tagData == null) {
									tagData = new ContactIntentData();
								}
								ContactApplicationLogic.getInstance().setmAtData(
										tagData);
								startToActivityForResult(MemberTagActivity.class,
										null, "", 121);
							} else {
								// Private cannot coexist with mentions. Example: with one member
								// mentioned, choosing private shows the warning and visibleInt
								// falls back to public (0) before the label is set.
								if (StrUtil.listNotNull(contacts)) {
									if (visibleInt == WcParams.publicType.PRI
											.value() - 1) {
										notSupporDlg.show();
										visibleInt = WcParams.publicType.PUB
												.value() - 1;
									}
								}

								tvVisible.setText(visibleStr[visibleInt]);
							}
						}
					});
			visibleDialog.show();
		} else if (v.getId() == R.id.llAt) {
			atClick();
		}
	}

	/**
	 * Builds, once, the warning shown when private and mentions would be combined; every button
	 * just closes it.
	 */
	private void atNotSupport() {
		notSupporDlg = DialogUtil.initCommonDialog(this,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						default:
							dialog.dismiss();
							break;
						}

					}
				}, "谁可以看选择私密时，不支持@人");
	}

	/**
	 * Refuses mentions while private is selected; otherwise opens the contact picker limited to
	 * members, reusing getedData.
	 */
	private void atClick() {
		if (visibleInt == WcParams.publicType.PRI.value() - 1) {
			notSupporDlg.show();
		}else{
			if (getedData == null) {
				getedData = new ContactIntentData();
			}
			getedData.setOnlyMember(true);
			ContactUtil.atOthers(this,getedData,true);
		}
	}

	@Override
	public void onBackPressed() {
		backDo();
	}

	/**
	 * The shared mention data and the selected images are cleared before the confirm dialog
	 * appears, so they are gone even if the user stays.
	 */
	private void backDo() {

		ContactApplicationLogic.getInstance().setmAtData(null);
		SelectArrUtil.getInstance().clearImage();
		SelectArrUtil.getInstance().clearSourceImage();
		Dialog mDialog = DialogUtil.initCommonDialog(ctx,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case DialogInterface.BUTTON_POSITIVE:
							ctx.finish();
							break;
						default:
							break;
						}
						dialog.dismiss();
					}
				}, "退出此次编辑?");
		mDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only OK results are handled; a cancelled picker leaves all state unchanged.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// Replaces the grid's paths with the current shared selection instead of appending to
			// them.
			case 311:
				if (pictrueView != null) {
					pictrueView.getAddedPaths().clear();
					for (int i = 0; i < SelectArrUtil.getInstance()
							.getSelImgSize(); i++) {
						pictrueView.getAddedPaths().add(
								SelectArrUtil.getInstance().getSelImg(i));
					}
					pictrueView.refresh();
				}
				break;
			case 201:
				SelectMediaUtils.addVideoResult(ctx, data, pictrueView);
				break;
			// Location result. The address string is used when the place name is empty or the
			// bracketed placeholder name; if both are empty, the previous addrName stays.
			case Activity.RESULT_FIRST_USER + 118:
				if (data != null) {
					Bundle extras = data.getExtras();
					MyLocData locData = (MyLocData) extras
							.getSerializable("key_loc_data");
					if (locData != null) {
						transferData = locData;
						if (StrUtil.notEmptyOrNull(locData.getAddrStr())
								|| StrUtil.notEmptyOrNull(locData.getAddrName())) {
							if (StrUtil.isEmptyOrNull(locData.getAddrName())
									|| locData.getAddrName().equals("[位置]")) {
								addrName = locData.getAddrStr();
							} else {
								addrName = locData.getAddrName();
							}
						}

						if (tvLocation != null)
							tvLocation.setText("  " + addrName);
					} else {
						// An OK result without location data clears the location and restores the
						// default label.
						transferData = null;
						tvLocation.setText("  " + "所在位置");
					}
				} else {
					transferData = null;
					tvLocation.setText("  " + "所在位置");
				}
				break;
			// Tag result: tag_ids is the request value and showTag the label. Part-invisible
			// labels get an "except" prefix.
			case 121:
				tagData = ContactApplicationLogic.getInstance().getmAtData();
				tags = ContactUtil.getTagReslut(tagData);
				if (StrUtil.listNotNull(tags)) {
					tag_ids = ContactDataUtil.getParamTagsStr(tags);
					String showTag = ContactDataUtil.getTagNameStr(tags);
					if (visibleInt == WcParams.publicType.PART_INVISIBLE
							.value() - 1) {
						tvVisible.setText("除去 " + showTag);
					} else {
						tvVisible.setText(showTag);
					}

				} else {
					// No tags clears the label but keeps the old tag_ids; sendDo still rejects the
					// post because tags is empty.
					tvVisible.setText("");
				}
				break;
			// Mention result replaces the member list shown in the head grid.
			case 3:
				contacts = ContactUtil.chooseManResultArr(null, null);
				headAdapter.setItems(contacts);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Only send_type 1 (images) and 2 (video) create a grid; any other value leaves pictrueView
	 * null, which sendDo and saveWebo allow.
	 */
	private void initData() {
		if (this.getIntent().getExtras() != null) {
			int type = this.getIntent().getExtras().getInt("send_type");
			if (type == 1) {
				pictrueView = new PictureGridView(this);
				// Copies the shared image selection, skipping empty and duplicate paths, then
				// clears the selection (source images stay).
				for (int i = 0; i < SelectArrUtil.getInstance()
						.getSelImgSize(); i++) {
					String tmpStr = SelectArrUtil.getInstance().getSelImg(i);
					if (StrUtil.notEmptyOrNull(tmpStr)
							&& !pictrueView.getAddedPaths().contains(tmpStr)) {
						pictrueView.getAddedPaths().add(tmpStr);
					}
				}
				pictrueView.refresh();
				SelectArrUtil.getInstance().clearImage();
			} else if (type == 2) {
				// Video grid: its add button opens the video picker only while the adapter still
				// accepts items.
				pictrueView = new PictureGridView(this, 1) {
					@Override
					public void addPicture() {
						if (pictrueView.getAdapter().canAdd()) {
							SelectMediaUtils.addVideo(ctx, pictrueView);
						}
					}
				};
				// The initial video comes from the launching intent itself.
				SelectMediaUtils.addVideoResult(ctx, this.getIntent(),
						pictrueView);
			}
			if (pictrueView != null) {
				llPicture.addView(pictrueView);
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * Checks run in this order: missing tags for partial visibility stop the send before the
	 * empty-content check.
	 */
	public void sendDo() {
		params = new WcParams(RequestType.WC_ADD.order());
		String content = editText.getText().toString();
		params.setContent(content);
		if(StrUtil.notEmptyOrNull(links)){
			params.setLink(links);
		}
		// Example: "部分可见" at index 2 is sent as "3".
		params.setIsPub(visibleInt + 1 + "");
		if (transferData != null) {
			params.setLocateData(transferData.getAddrStr(),
					transferData.getProvinc(), transferData.getCity(),
					transferData.getDistrict(), transferData.getStreet(),
					transferData.getStrNum(), transferData.getLatitude(),
					transferData.getLongitude(), transferData.getAddrName());
		}

		if (StrUtil.listNotNull(tags) && StrUtil.notEmptyOrNull(tag_ids)) {
			params.setLabels(tag_ids);
		} else {
			if (visibleInt == WcParams.publicType.PART_VISIBLE.value() - 1
					|| visibleInt == WcParams.publicType.PART_INVISIBLE
							.value() - 1) {
				L.toastShort("请至少选择一个标签");
				return;
			}
		}

		// Mentions are dropped whenever private is chosen, even if contacts is non-empty.
		if (visibleInt != WcParams.publicType.PRI.value() - 1
				&& StrUtil.listNotNull(contacts)) {
			String atStr = ContactDataUtil.getParamMidStr(contacts);
			if (StrUtil.notEmptyOrNull(atStr)) {
				params.setMids(atStr);
				if (L.D) {
					L.e("at mans: " + contacts);
				}
			}
		}

		// A post needs text, a link or at least one media path.
		if (StrUtil.isEmptyOrNull(content) && StrUtil.isEmptyOrNull(links)
				&& (pictrueView == null || !StrUtil.listNotNull(pictrueView.getAddedPaths()))) {
			L.toastShort("请输入要分享的内容~");
		} else {
			params.setHasCoId(false);
			// The placeholder row is written first; RefreshEvent(1) is then posted so listeners
			// can show it while the upload runs.
			int tmpSaveId = saveWebo(params);
			final int saveId = tmpSaveId;
			EventBus.getDefault().post(new RefreshEvent(1));
			WaitSendData waitSendData = new WaitSendData(params.getItype(),
					params.getContent(), TimeUtils.getLongTime(),
					params.toString(), null);
			waitSendData.setSaveId(saveId);
			getDbUtil().save(waitSendData, false);
			// The queue item read back with findTop is the one used for file saving and handed to
			// AttachService.
			WaitSendData top = getDbUtil().findTop(WaitSendData.class);
			if (pictrueView != null && StrUtil.listNotNull(pictrueView.getAddedPaths()) && top != null) {
				SelectMediaUtils.saveSendFile(top, pictrueView, ctx);
			}
			Intent intent = new Intent(ctx, AttachService.class);
			intent.putExtra("key_attach_op", top);
			ctx.startService(intent);
			SelectArrUtil.getInstance().clearImage();
			setResult(Activity.RESULT_OK);
			finish();
		}
	}

	/**
	 * Returns 0 without saving when ctx is null. Otherwise the id is the largest numeric dynamicId
	 * plus 1000000, e.g. 42 gives 1000042, and an empty table gives 1000001 through ifnull.
	 */
	private int saveWebo(WcParams params) {
		int msgId = 0;
		if (ctx == null) {
			return msgId;
		}
		StringBuffer sb = new StringBuffer();
		// "dynamicId+0" makes SQLite compare ids as numbers rather than text.
		sb.append("select  ifnull(max(dynamicId+0),1) as max_id from wc_list");
		msgId = getDbUtil().findDbModelBySQL(sb.toString()).getInt(
				"max_id")
				+ 1000000;
		WcData sendProgress = new WcData();
		WcParams tmpParams = params;
		sendProgress.setDynamicId("" + msgId);
		sendProgress.setSendStatus(DataStatusEnum.SENDIND.value());

		if (pictrueView != null) {
			ArrayList<AttachmentData> attachmentDatas = SelectMediaUtils
					.picpathToAttach(pictrueView, ctx);
			// Attachments are stored as their toString form.
			sendProgress.setFiles(attachmentDatas.toString());
		}

		sendProgress.setMid(tmpParams.getMid());
		// 位置信息
		sendProgress.setLocData(tmpParams.getPointx(), tmpParams.getPointy(),
				tmpParams.getAddr(), tmpParams.getAdName());

		sendProgress.setPx(tmpParams.getPointx());
		sendProgress.setPy(tmpParams.getPointy());

		sendProgress.setAddr(tmpParams.getAddr());
		// 时间
		sendProgress.setTime("" + System.currentTimeMillis());

		getDbUtil().save(sendProgress);
		return msgId;
	}
}
