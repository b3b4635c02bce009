/*
 * Abstract base screen for a chat-style message list: a subclass supplies the backing list, the
 * paging query, the adapter and the send helper, and this class handles merging, ordering,
 * timestamps and user actions. Pages requested through getData come back through loadDataSuccess
 * into addToMsgs, which drops duplicates by once-id, inserts each item at the top or bottom, and
 * decides which rows show a time header. The same pass keeps mImageLists and newVoiceList in the
 * same order as the image and unread-voice rows. onResume registers the upload and download
 * progress receivers and onPause unregisters them, and each receiver maps a broadcast to a row
 * position through abstract lookups. Activity results and talk-bar events are routed to the send
 * helper, and red-packet callbacks write a local notice and submit the grab to the server.
 */
package com.sytevio.wq.modules.conversation.assist;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.ContactIntentData;
import cn.dorbetec.contactmodule.contact.data.SelData;
import cn.dorbetec.remotemsgmodule.ReceiveMsgUtil;

import com.jrmf360.rplib.utils.callback.GrabRpCallBack;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.media.UMImage;
import com.sytevio.BitmapInit;
import com.sytevio.utils.DeviceUtil;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.datastorage.file.PathUtil;
import com.sytevio.utils.dialog.SharedCommonDialog;
import com.sytevio.utils.view.pullrefresh.PullToRefreshBase;
import com.sytevio.utils.view.pullrefresh.PullToRefreshListView;
import com.sytevio.wq.PlayerManager;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.SelectArrUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.receiver.AttachMsgReceiver;
import com.sytevio.wq.component.talk.TalkBarInterface;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.GetRIdUtils;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.LnUtil;
import com.sytevio.wq.component.utils.ModuleUtil;
import com.sytevio.wq.component.utils.ShareUtil;
import com.sytevio.wq.component.utils.bitmap.PictureUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.DocData;
import com.sytevio.wq.data.LinksData;
import com.sytevio.wq.data.MediaData;
import com.sytevio.wq.data.ModuleRefreshKey;
import com.sytevio.wq.data.MyLocData;
import com.sytevio.wq.data.PercentData;
import com.sytevio.wq.data.WPf;
import com.sytevio.wq.data.base.TalkBgData;
import com.sytevio.wq.data.enums.AttachType;
import com.sytevio.wq.data.enums.DynamicEnum;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.data.enums.MsgSendPeopleEnum;
import com.sytevio.wq.data.enums.MsgSendStatusEnum;
import com.sytevio.wq.data.enums.MsgTypeEnum;
import com.sytevio.wq.data.enums.MsgVoiceReadEnum;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.net.work.discuss.DiscussProgress;
import com.sytevio.wq.data.net.wq.talk.BusinessCardData;
import com.sytevio.wq.data.net.wq.talk.MsgData;
import com.sytevio.wq.data.net.wq.talk.RedPacketData;
import com.sytevio.wq.data.net.wq.talk.TwoPath;
import com.sytevio.wq.data.net.wq.talk.params.HbParams;
import com.sytevio.wq.data.send.WaitUpFileData;
import com.sytevio.wq.modules.conversation.discuss.DiscussActivity;
import com.sytevio.wq.modules.conversation.discuss.DiscussProgressActivity;
import com.sytevio.wq.modules.conversation.talk.assist.BaseSendUtil;
import com.sytevio.wq.modules.file.assist.AttachUtils;
import com.sytevio.wq.modules.imageselect.SelectMediaUtils;
import com.sytevio.wq.modules.work.safety.data.ComplaintMsgData;
import com.sytevio.wq.modules.work.safety.data.SafeDisclosureMsgData;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * T is the message type. setShowTime and getTimeLong only recognise MsgData, ComplaintMsgData,
 * DiscussProgress and SafeDisclosureMsgData; any other type gets no time header and a time of 0.
 * The class implements RecyclerListener so that recycled list rows reach onMovedToScrapHeap.
 */
@SuppressWarnings("all")
public abstract class SharedTalkActivity<T extends BaseData> extends SharedDetailTitleActivity implements
        AbsListView.RecyclerListener {
	protected static final int SEARCH_RESULTCODE = 102;
	/**
	 * Image paths in the same order as the image rows in the list. addToMsgs puts them at the
	 * front when paging older messages and at the end otherwise, imageClick uses the list as the
	 * swipe gallery, and it is emptied on screen-off and in onDestroy.
	 */
	public ArrayList<TwoPath> mImageLists = new ArrayList<TwoPath>();

	/**
	 * Not assigned in this class. It must be set by initViewOth or initDataOth, because initData's
	 * transfer handling and every talk-bar callback dereference it.
	 */
	protected BaseSendUtil<T> sendUtil;
	protected PullToRefreshListView plTalk;
	private LinearLayout llTalkBg;
	protected String talkTitle;
	/**
	 * Also only set by the subclass. onResume, loadDataSuccess and the talk bar's onSendVoice call
	 * notifyDataSetChanged on it.
	 */
	protected CommonTalkAdapter<T> adapter;
	private ListView lvTalk;

	/**
	 * Set once a red-packet grab has been handled. backDo then calls addToTalkList before the
	 * screen closes.
	 */
	private boolean sended = false;
	public boolean bUserBg = false;

	// 时间显示控制
	private Long upTime = 0l;
	private int upadd = 0;
	private Long downTime = 0l;
	private int downadd = 0;
	/**
	 * Once-ids of every row currently in getItems(). addToMsgs skips any item whose id is already
	 * here, so addData, removeData and clearData must update this set together with the list.
	 */
	private Set<String> talkIds = new HashSet<String>();
	/**
	 * Unread voice rows in list order, built by addToMsgs and cleared in onPause.
	 */
	private List<T> newVoiceList = new ArrayList<T>();

	/**
	 * Updated only when scrolling becomes idle. onScreenOn checks it to choose between a full
	 * reload and fetching only undelivered messages, and loadDataSuccess checks it to decide
	 * whether a newer page scrolls to the end.
	 */
	protected boolean bBottom = true;
	/**
	 * Passed to TalkDataHandler.getId when choosing the id used for paging.
	 */
	public boolean isHis = false;
	protected boolean search = false;

	protected TalkBanner talkBanner;

	/**
	 * When transSend is true, a full reload in loadDataSuccess keeps the existing rows instead of
	 * clearing them. initData sets it when forwarded data is being sent on open.
	 */
	protected boolean transSend = false, sendLink = false;

	/**
	 * Reacts only to in-flight upload progress, meaning isSuccess is still null and a percent is
	 * present. It uses the upload id to load the WaitUpFileData record, takes that record's
	 * business id, turns it into a row position and passes the percent to refeshSendPercent.
	 */
	private AttachMsgReceiver attachReceive = new AttachMsgReceiver() {
		@Override
		public void uploadCountReceived(Intent intent) {
			if (intent != null) {
				PercentData percentData = (PercentData) intent.getSerializableExtra("upload_data");
				if (percentData != null && percentData.isSuccess() == null && percentData.getPercent() != null) {
					WaitUpFileData data = SharedTalkActivity.this.getDbUtil().findById(percentData.getId(),
							WaitUpFileData.class);
					if (data.getBusiness_id() != null) {
						int position = SharedTalkActivity.this.findPositionById("" + data.getBusiness_id());
						SharedTalkActivity.this.refeshSendPercent(percentData, position);
					}
				}
			}
		}
	};

	/**
	 * Download progress is keyed by URL. The URL is turned into a row position before the percent
	 * is shown.
	 */
	private AttachMsgReceiver downReceive = new AttachMsgReceiver() {
		@Override
		public void downloadCountReceived(Intent intent) {
			if (intent != null) {
				String urlStr = intent.getStringExtra("download_id");
				String downPercent = intent.getStringExtra("download_percent");
				Boolean bComplete = intent.getBooleanExtra("download_complete", false);
				File downFile = (File) intent.getSerializableExtra("download_file");
				int position = SharedTalkActivity.this.findPositionByUrl(urlStr);
				// A report of "100%" without the complete flag is passed on as the special value
				// -2 instead of a percentage.
				if (!bComplete && downPercent.equalsIgnoreCase("100%")) {
					SharedTalkActivity.this.refeshDownPercent(-2, position);
				} else if (!StrUtil.isEmptyOrNull(urlStr) && !StrUtil.isEmptyOrNull(downPercent) && bComplete != null) {
					// The percent text loses its sign and is truncated, for example "42.7%"
					// becomes 42.7 and then 42.
					double dPercent = Double.parseDouble(downPercent.replace("%", ""));
					int iPercent = (int) dPercent;
					SharedTalkActivity.this.refeshDownPercent(iPercent, position);
					// Once the download is complete, the downloaded file is opened straight away.
					if (bComplete) {
						AttachUtils.openFile(SharedTalkActivity.this, downFile.getPath());
					}
				}
			}
		}
	};

	public boolean isSendLink() {
		return sendLink;
	}

	public void setSendLink(boolean sendLink) {
		this.sendLink = sendLink;
	}

	public boolean isTransSend() {
		return transSend;
	}

	public void setTransSend(boolean transSend) {
		this.transSend = transSend;
	}

	/**
	 * Hook that onResume calls when the MSG_NEW refresh key is set. It does nothing by default.
	 */
	protected void getNewMsgs() {

	}

	/**
	 * Creates the callback once and caches it in mHbOpenCallback, so every caller gets the same
	 * instance.
	 */
	public GrabRpCallBack getHbOpenCallback() {
		if (mHbOpenCallback == null) {
			mHbOpenCallback = new GrabRpCallBack() {
				@Override
				public void grabRpResult(int statusCode) {
					onHbOpenedDo(statusCode);
				}
			};
		}
		return mHbOpenCallback;
	}

	protected GrabRpCallBack mHbOpenCallback;

	/**
	 * Takes the static TalkClickHandler.lastHbParams and clears it at the end, so a later callback
	 * with no fresh params does nothing. Any status marks the screen as sended, but only status 1
	 * or 0 writes the local notice and submits the grab.
	 */
	private void onHbOpenedDo(int statusCode) {
		HbParams hbParams = TalkClickHandler.lastHbParams;
		if (hbParams != null) {
			setSended(true);
			// 领取成功，或者红包已领完
			if (statusCode == 1 || statusCode == 0) {
				getHbMsg(hbParams);
				// Status 0 also sets getFinish(1) on the params before they are submitted in
				// sendHbOpen.
				if (statusCode == 0) {
					hbParams.setGetFinish(1);
				}
				sendHbOpen(hbParams);
			}
			TalkClickHandler.lastHbParams = null;
		}
	}

	/**
	 * Hook applied to every incoming item in addToMsgs, before duplicate filtering and before the
	 * item is placed in the list.
	 */
	protected void modOthData(T data) {

	}

	public List<T> getNewVoiceList() {
		return newVoiceList;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: the layout has to exist before initView looks up views, and initData
		// starts the first load only after the list and banner are wired.
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_talk);

		initView();
		this.initData();
	}

	private void initView() {
		// Subclass views are set up first, so that adapter and other subclass state exist before
		// the list and banner are configured.
		initViewOth();

		// Clears both refresh keys at creation, so the wantRf checks in onResume only react to
		// flags raised after this screen was built.
		ContactApplicationLogic.removeRf(ModuleRefreshKey.MSG_NEW);
		ContactApplicationLogic.removeRf(ModuleRefreshKey.TALK_STATE);

		plTalk = (PullToRefreshListView) this.findViewById(R.id.plTalk);
		lvTalk = plTalk.getRefreshableView();
		// Loading more at the bottom starts disabled.
		plTalk.setmListLoadMore(false);
		llTalkBg = (LinearLayout) this.findViewById(R.id.chatting_lv_bg);
		ivChatBg = (ImageView) this.findViewById(R.id.ivChatBg);

		lvTalk.setRecyclerListener(this);
		initListView(plTalk);
		this.getTalkBanner().initView();
		this.getTalkBanner().setBarVisual(View.VISIBLE);

		this.initListen();
		registerScreenReceiver(this);
	}

	private void initData() {
		// Subclass data setup runs before the first full load, getData(null, null). The static
		// forwarded-transfer and forwarded-progress objects then trigger sends with transSend set,
		// so the sent rows are not wiped by that load.
		initDataOth();
		getData(null, null);

		if (SytevioApplication.transData != null) {
			this.setTransSend(true);
			this.getSendUtil().sendOpenFile();
		}

		if (DiscussActivity.transProgress != null) {
			this.setTransSend(true);
			this.getSendUtil().sendReadMsg();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

		this.initVoiceMode();

		this.initTalkBg(this.getBusinessId());// 设置背景

		this.getTalkBanner().onResume();
		// Each row for which wantChangeState returns a replacement is swapped at the same index.
		// removeData followed by addData keeps talkIds in step and leaves the list size unchanged,
		// so the loop index stays valid.
		if (ContactApplicationLogic.wantRf(ModuleRefreshKey.TALK_STATE, true)) {
			for (int i = 0; i < this.getItems().size(); i++) {
				T tmpData = this.getItems().get(i);
				T mData = this.wantChangeState(tmpData);
				if (mData != null) {
					removeData(i, tmpData);
					addData(i, mData);
				}
			}
			adapter.notifyDataSetChanged();
		}
		SytevioApplication.getInstance().setBackground(false);
		// Both receivers are registered on every resume with the highest priority. The unregisters
		// in onPause must stay paired with these, because unregistering a receiver that is not
		// registered throws IllegalArgumentException.
		if (attachReceive != null) {
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.sytevio.wq.UploadCountService");
			filter.setPriority(Integer.MAX_VALUE);
			registerReceiver(attachReceive, filter);
		}

        if (downReceive != null) {
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.sytevio.wq.DownloadCountService");
			filter.setPriority(Integer.MAX_VALUE);
			registerReceiver(downReceive, filter);
		}

        // A pending MSG_NEW flag, raised for example by getHbMsg, makes the screen fetch new
        // messages through getNewMsgs.
        if(ContactApplicationLogic.wantRf(ModuleRefreshKey.MSG_NEW)) {
            DiscussProgressActivity.isBack = true;
            getNewMsgs();
        }
	}

	@Override
	protected void onStart() {
		super.onStart();

		PlayerManager.getManager(this).onStart();
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.getTalkBanner().onPause();

        // Playback stops whenever the screen leaves the foreground, and the unread-voice queue is
        // dropped with it.
        PlayerManager.getManager(this).stop();
		this.getNewVoiceList().clear();
        if (attachReceive != null) {
            unregisterReceiver(attachReceive);
        }
		if (downReceive != null) {
			unregisterReceiver(downReceive);
		}
		SytevioApplication.getInstance().setBackground(true);
	}

	@Override
	protected void onStop() {
		super.onStop();

		// The player's onStop runs first, and then the audio route is set back to speaker for
		// other screens.
		PlayerManager.getManager(this).onStop();
		this.resetVoiceMode();
	}

	@Override
	public boolean onKeyDown(final int keyCode, KeyEvent event) {
		// The player manager sees the key first. The default handling runs only when it does not
		// consume the key.
		boolean judged = PlayerManager.getManager(this).onKeyDown(keyCode, event);
		return judged || super.onKeyDown(keyCode, event);
	}

	@SuppressWarnings("deprecation")
	public void initVoiceMode() {
		// When the stored voice_mode flag is true, audio goes to the earpiece and an icon is shown
		// to the right of the title. Otherwise audio goes to the speaker and the right icon is
		// removed. In both cases the existing left drawable is kept.
		if (WPf.getInstance().get("voice_mode", Boolean.class, false)) {
			PlayerManager.getManager(getCtx()).changeToEarpieceMode();
			Drawable drawable = getResources().getDrawable(R.drawable.phone_receiver);

			// 这一步必须要做,否则不会显示.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			sharedTitleView
					.getTextViewTitle()
					.setCompoundDrawables(sharedTitleView.getTextViewTitle().getCompoundDrawables()[0], null, drawable,
							null);
			// The padding is 8 scaled by density, for example 16 px at density 2.
			sharedTitleView.getTextViewTitle().setCompoundDrawablePadding((int) (8 * DeviceUtil.getDeviceDensity()));

		} else {
			PlayerManager.getManager(getCtx()).changeToSpeakerMode();
			sharedTitleView
					.getTextViewTitle()
					.setCompoundDrawables(sharedTitleView.getTextViewTitle().getCompoundDrawables()[0], null, null,
							null);
		}
	}

	public void resetVoiceMode() {
		PlayerManager.getManager(getCtx()).changeToSpeakerMode();
	}

	public void imageClick(int position, TalkListViewHolder holder) {
		T data = getItems().get(position);
		// The tapped message is matched against the gallery list from the end, first by local path
		// and then by remote URL. If nothing matches, the viewer opens at the last image.
		if (StrUtil.listNotNull(mImageLists)) {

			int pos = mImageLists.size() - 1;// 如果没找到，默认显示最后一条数据
			for (int i = mImageLists.size() - 1; i >= 0; i--) {
				TwoPath twoPath = mImageLists.get(i);
				TwoPath msgPath = TalkDataHandler.getImageUrl(data);
				if (null != twoPath && null != msgPath
						&& (((StrUtil.notEmptyOrNull(twoPath.getLoaclUrl()) && StrUtil.notEmptyOrNull(msgPath
						.getLoaclUrl())) && (twoPath.getLoaclUrl().equals(msgPath.getLoaclUrl())))

						|| ((StrUtil.notEmptyOrNull(twoPath.getUrl()) && StrUtil.notEmptyOrNull(msgPath.getUrl())) && twoPath
								.getUrl().equals(msgPath.getUrl())))) {
					pos = i;
					break;
				}
			}
			// For the viewer, each entry's remote URL is preferred over its local path. Entries
			// with neither path are left out.
			ArrayList<String> paths = new ArrayList<String>();
			for (TwoPath path : mImageLists) {
				if (path != null) {
					if (StrUtil.notEmptyOrNull(path.getUrl())) {
						paths.add(path.getUrl());
					} else if (StrUtil.notEmptyOrNull(path.getLoaclUrl())) {
						paths.add(path.getLoaclUrl());
					}
				}
			}
			PictureUtil.viewPicture(this, paths, pos, holder.ivImage);
		}
	}

	public EditText getEtInput() {
		return this.getTalkBanner().getEtInput();
	}

	@SuppressLint("ClickableViewAccessibility")
	private void initListen() {

		// A long press on the title asks for messages that have not yet arrived.
		sharedTitleView.getTextViewTitle().setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				ReceiveMsgUtil.getMsgUnArrived(null);
				return true;
			}
		});

		lvTalk.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
            @Override
			public boolean onTouch(View v, MotionEvent event) {
				// On touch-up the banner's open panels are hidden. Returning false lets the list
				// still scroll and handle clicks.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					getTalkBanner().hideView();
				}
				return false;
			}
		});

		this.plTalk.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case SCROLL_STATE_IDLE:
					// For example, with 20 rows and last visible position 19, bBottom becomes
					// true.
					bBottom = lvTalk.getLastVisiblePosition() == view.getCount() - 1;
					break;
				default:
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});
	}

	// 初始化列表
	private void initListView(final PullToRefreshListView plList) {
		if (plList != null) {
			// Built-in pull modes are turned off. Refresh at the top goes through the custom
			// header listener and loading at the bottom goes through the last-item listener.
			plList.setMode(PullToRefreshBase.Mode.DISABLED);
			lvTalk.setTranscriptMode(android.widget.ListView.TRANSCRIPT_MODE_NORMAL);
			// 设置下拉刷新
			plList.setmListHeadView(true, this.onsTopViewListener);
			plList.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
				@Override
				public void onLastItemVisible() {
					// 到底
					lastVisiable(plList);
				}

				@Override
				public void onLastItemFast() {

				}

			});
		}
	}

	private ScreenReceiver screenReceiver;

	private void registerScreenReceiver(SharedDetailTitleActivity ctx) {
		// When the screen turns on, onScreenOn runs. When it turns off, the gallery list is
		// emptied. The receiver is unregistered in onDestroy.
		screenReceiver = new ScreenReceiver() {
			@Override
			public void screenOnDo() {

				onScreenOn();
			}

			@Override
			public void screenOnOff() {
				if (mImageLists != null) {
					mImageLists.clear(); // 屏幕灭掉的时候，清除掉原图的列表
				}
			}
		};
		screenReceiver.registerScreenReceiver(ctx);
	}

	protected void onScreenOn() {
		// At the bottom, a full reload is fine. When the user has scrolled up, only undelivered
		// messages are requested, so the reading position is not reset.
		if (bBottom) {
			getData(null, null);
		} else {
			ReceiveMsgUtil.getMsgUnArrived(null);
		}
	}

	public void shareImg(int position) {
		T progress = this.getItems().get(position);
		String picImg = null;
		// The local path is preferred over the remote URL as the share source.
		TwoPath twoPath = TalkDataHandler.getImageUrl(progress);

		if (null != twoPath) {
			if (StrUtil.notEmptyOrNull(twoPath.getLoaclUrl())) {
				picImg = twoPath.getLoaclUrl();
			} else if (StrUtil.notEmptyOrNull(twoPath.getUrl())) {
				picImg = twoPath.getUrl();
			}
		}

		// There are three ways to get the picture: an existing local file, a locally cached copy
		// of the remote image found by LnUtil, or the in-memory bitmap cache. If none of these
		// yields an image, a toast is shown and nothing is shared.
		if (PathUtil.isPathInDisk(picImg) && (new File(picImg).exists())) { // 如果是来自于本地，则用本身的图片分享
			File file = new File(picImg);
			ShareUtil.getInstance(this).share(this, null, new UMImage(this, file));
		} else { // 从网络的等做判断
			String localUrl = LnUtil.getLocalpath(picImg, MsgTypeEnum.IMAGE.value());
			if (StrUtil.notEmptyOrNull(localUrl)) { // 缓存在本地之后再发送
				ShareUtil.getInstance(this).share(this, null, new UMImage(this, new File(localUrl)));
			} else { // 如果网络没有缓存在本地，则取缓存中的图片分享
				// The memory-cache key is the URL followed by "&th=" and the middle-thumbnail type
				// value.
				Bitmap bitmap = getBitmapUtil().getBitmapFromCache(picImg + "&th=" + ImageThumbTypeEnums.THUMB_MIDDLE.value());

				if (bitmap != null) {
					ShareUtil.getInstance(this).share(this, null, new UMImage(this, bitmap));
				} else {
					L.toastShort( "图片未找到,分享失败~");
					return;
				}

			}
		}
	}

	protected void lastVisiable(final PullToRefreshListView plList) {
		if (StrUtil.listNotNull(this.getItems())) {

			// The last row's id becomes nexId, so getData fetches messages newer than it. An empty
			// list or an empty id just ends the loading indicator.
			T topMsgData = this.getItems().get(this.getItems().size() - 1);
			String id = TalkDataHandler.getId(topMsgData, isHis);

			if (StrUtil.notEmptyOrNull(id)) {
				getData(null, id);
			} else {
				this.loadComplete();
			}
		} else {
			this.loadComplete();
		}
	}

	protected PullToRefreshListView.OnTopViewListener onsTopViewListener = new PullToRefreshListView.OnTopViewListener() {
		// 到顶刷新加载
		public void onRefresh(PullToRefreshListView refreshView) {
			L.e( "刷新了-------------");
			topRefreshDo();
		}

	};

	protected void topRefreshDo() {
		if (StrUtil.listNotNull(this.getItems())) {
			// The first row's id becomes prevId, which requests the page older than the top row.
			T topMsgData = this.getItems().get(0);
			String id = TalkDataHandler.getId(topMsgData, isHis);

			if (StrUtil.notEmptyOrNull(id)) {
				getData(id, null);
			} else {
				this.loadComplete();
			}
		} else {
			this.loadComplete();
		}
	}

	protected TalkBanner getTalkBanner() {
		// Built lazily with the business id. The first call comes from initView, so getBusinessId
		// must already work at that point.
		if (talkBanner == null) {
			talkBanner = new TalkBanner(this, this.getBusinessId(), talkBarInterface);
		}

		return talkBanner;
	}

	protected TalkBarInterface talkBarInterface = new TalkBarInterface() {

        @Override
        public void sendVoice(String path, int second) {
            getSendUtil().sendVoice(path, second);
        }

        @Override
        public void sendText(String text) {

            getSendUtil().sendText(text);
        }

        @Override
        public void scrollToSend() {

            scrollToEnd();
        }

        @Override
        public void artPeople() {

            atPeopleDo();
        }

        @Override
        public void delChar(KeyEvent keyevent) {

            delCharDo(keyevent);
        }

        @Override
        public void onSendVoice() {
            // 开始录制语音的时候取消语音播放
            PlayerManager.getManager(getCtx()).stop();
            adapter.getPlayedSet().clear();
            adapter.notifyDataSetChanged();
        }
    };

	protected void loadDataSuccess(String prevId, String nexId, List<T> datas, boolean resove) {
		// The default page size is 15. It matches the header interval counted in addToMsgs.
		this.loadDataSuccess(prevId, nexId, datas, resove, 15);
	}

	/**
	 * prevId and nexId select the case: both null means a full reload, prevId alone means an older
	 * page was fetched, and nexId alone means a newer page was fetched. resove is passed on to
	 * addToMsgs to choose between prepending and appending.
	 */
	protected void loadDataSuccess(String prevId, String nexId, List<T> datas, boolean resove, int pageSize) {
		if (StrUtil.listNotNull(datas)) {

			// A full reload replaces the list, except while forwarded sends are pending, which are
			// marked by transSend.
			if (nexId == null && prevId == null && !this.isTransSend()) { // 刷新或初始化发送数据的时候
				this.clearData();
			}

			this.addToMsgs(datas, resove, this.getItems());

			// Load-more is turned off only when a newer page comes back shorter than a full page,
			// which means the end has been reached.
			if (nexId != null && datas.size() < pageSize) { // 不是刷新，并且小于1页的大小的时候，才禁用上拉加载跟多的功能
				plTalk.setmListLoadMore(false);
			}

			// Auto-scrolling is disabled here, so the explicit setSelection calls below decide the
			// position.
			lvTalk.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
			adapter.notifyDataSetChanged();

			if (prevId == null && nexId == null) {
				lvTalk.setSelection(this.getItems().size());
			} else if (prevId != null) {
				// After an older page, the view is positioned past the inserted rows, for example
				// 15 prepended rows give setSelection(16).
				lvTalk.setSelection(datas.size() + 1);
			} else if (nexId != null && this.isbBottom()) {
				lvTalk.setSelection(getItems().size());
			}

			// A short page means nothing older exists, so the top row always shows its time. For
			// example, 7 rows with a page size of 15 triggers this.
			if (datas.size() < pageSize) {
				this.setShowTime(this.getItems().get(0), true);
			}
		} else {
			// An empty result still gives the existing top row a time header and stops any further
			// loading at the bottom.
			if (StrUtil.listNotNull(this.getItems())) {
				this.setShowTime(this.getItems().get(0), true);
			}
			lvTalk.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
			plTalk.setmListLoadMore(false);
		}

		// Runs on every path, so the pull-refresh indicator always ends.
		this.loadComplete();
	}

	public abstract List<T> getItems();

	public void addData(Integer pos, T tpro) {
		// A null pos appends the item at the end, and any other value inserts it at that index.
		talkIds.add(TalkDataHandler.getOnceId(tpro));
		if (pos == null) {
			this.getItems().add(tpro);
		} else {
			this.getItems().add(pos.intValue(), tpro);
		}
	}

	public void removeData(int pos, T tmp) {
		this.getItems().remove(pos);
		talkIds.remove(TalkDataHandler.getOnceId(tmp));
	}

	public void clearData() {
		this.getItems().clear();
		talkIds.clear();
	}

	protected void backDo() {
		/* 处理在图片查看不用的条件下销毁图片中的内容 */
		BitmapInit.getInstance().getMaskImages().clear();
		SytevioApplication.transData = null; // 将全局的数据置空
		if (isSended()) {
			this.addToTalkList();
		}

		if (this.getTalkBanner().isbVoice()) { // 记录按住说话模式
			WPf.getInstance().put("voice_pre|" + this.getBusinessId(), true);
		} else {
			WPf.getInstance().remove("voice_pre|" + this.getBusinessId());
		}
		SelectArrUtil.getInstance().clearImage();
		SelectArrUtil.getInstance().clearSourceImage();
	}

	protected abstract String getBusinessId();

	protected abstract void addToTalkList();

	protected abstract T wantChangeState(T data);

	/**
	 * The calls made in this class are (null, null) for a full load, (firstId, null) from a top
	 * refresh and (null, lastId) from the bottom, which matches the cases in loadDataSuccess.
	 */
	protected abstract void getData(String prevId, String nexId);

	public abstract void deleteContent(int position);

	protected abstract void initViewOth();

	protected abstract void initDataOth();

	protected abstract int findPositionById(String id);

	protected abstract int findPositionByUrl(String url);

	protected abstract void refeshSendPercent(PercentData percentData, int position);

	/**
	 * percent is either 0 to 100, truncated, or -2 for a 100% report that has no completion flag.
	 */
	protected abstract void refeshDownPercent(int percent, int position);

	protected void atPeopleDo() {

	}

	private void scrollToEnd() {
		// ALWAYS_SCROLL keeps later list changes pinned to the bottom until loadDataSuccess sets
		// the mode to DISABLED again.
		lvTalk.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		int selected = 0;
		if (this.getItems() != null) {
			selected = this.getItems().size();
		}
		lvTalk.setSelection(selected);
	}

	protected void delCharDo(KeyEvent keyevent) {

	}

	public Dialog resendDialog(final int position) {
		// Returns a dialog that has not been shown. Confirming resends the message at that
		// position and then dismisses the dialog.
		return new SharedCommonDialog.Builder(this).setTitle("重发")
				.setPositiveButton(this.getString(R.string.dialog_confirm), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog, int which) {
						resendMsg(position);
						dialog.dismiss();
					}
				}).showBar(false).setTitleAttr(true, null)
				.setNegativeButton(this.getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).setMessage("确定重发该消息?").create();
	}

	public abstract void resendMsg(int position);

	public void deleteConfirm(final int position) {
		Dialog mDialog = DialogUtil.initCommonDialog(SharedTalkActivity.this, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Only the positive button deletes. Every button dismisses the dialog.
				switch (which) { 
				case DialogInterface.BUTTON_POSITIVE: 
					deleteContent(position);
					break;
				default:
						break;
				}
				dialog.dismiss();
			}
		}, "确定要删除吗?");
		mDialog.show();
	}

	public void loadComplete() {
		GlobalUtil.loadComplete(plTalk, this, null);

	}

	public String getTalkTitle() {
		return talkTitle;
	}

	public PullToRefreshListView getPlTalk() {
		return plTalk;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// The gallery list is emptied and the screen-on/off receiver registered in initView is
		// released.
		if (mImageLists != null) {
			mImageLists.clear();
		}

		if (this.screenReceiver != null) {
			this.screenReceiver.unregisterScreenReceiver(this);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	public ContactIntentData getSelectData() {
		// The at-selection lives on the ContactApplicationLogic singleton and is created on first
		// use, so it outlives this screen.
		if (ContactApplicationLogic.getInstance().getmAtData() == null) {
			ContactApplicationLogic.getInstance().setmAtData(new ContactIntentData());
		}

		return ContactApplicationLogic.getInstance().getmAtData();
	}

	public void onClick(View v) {
		super.onClick(v);
		// The title's left button runs the same cleanup as the system back key before finishing,
		// so backDo runs on both exit paths.
		if (v == sharedTitleView.getButtonLeft()) {
			backDo();
			this.finish();
		} else if (v == sharedTitleView.getButtonRight()) {
			rightClickDo();
		}
	}

	protected abstract void rightClickDo();

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		backDo();
	}

	private ImageView ivChatBg;

	public void initTalkBg(String friendId) {
		// 优先从数据存储中读取
		String imgPath = "";
		TalkBgData talkBgData = null;
		if (getDbUtil() != null) { // 后台判断ui线程的dbUtils可能为空
			// Single quotes in the id are doubled so the literal in the where clause stays well
			// formed.
			talkBgData = getDbUtil().findByWhere(TalkBgData.class,
					"friendId='" + String.valueOf(friendId).replace("'", "''") + "'");
		}
		if (talkBgData != null) {
			imgPath = talkBgData.getImgPath();
		}
		if (StrUtil.isEmptyOrNull(imgPath)) {
			imgPath = WPf.getInstance().get("talk_background", String.class);
		}

		llTalkBg.setBackgroundDrawable(null);
		// The image view is given the full device height.
		ivChatBg.setLayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DeviceUtil
				.getDeviceHeight()));

		if (StrUtil.notEmptyOrNull(imgPath)) {
			// Values starting with "chat_bg_" name a drawable resource, and an unknown name falls
			// back to the default colour. Any other value is treated as a file path and loaded
			// synchronously. If that load fails, the image view keeps what it showed before.
			if (imgPath.startsWith("chat_bg_")) {

				int resId = GetRIdUtils.getDrawableIdUtils(this, imgPath);
				if (0 != resId) {
					ivChatBg.setImageResource(resId);
				} else {
					ivChatBg.setImageResource(R.color.default_talk_bg);
				}
			} else {
				Bitmap bgImg = SytevioApplication.getInstance().getBitmapUtil()
						.loadImageSync(ImageDownloader.Scheme.FILE.wrap(imgPath));
				if (bgImg != null) {
					bUserBg = true;
					ivChatBg.setImageBitmap(bgImg);// 内存溢出 风险
				}
			}
		} else {
			ivChatBg.setImageResource(R.color.default_talk_bg);
		}
	}

	/**
	 * Builds the one-line summary of a message. The checks run in order, link, red packet, card,
	 * image, voice, file, video, location, then plain content, and the first match wins.
	 */
	protected String getSendContent(T lastMsg) {
		String _content = "";
		if (TalkDataHandler.isLink(lastMsg)) {
			LinksData linksData = TalkDataHandler.getLinkData(lastMsg);
			if (linksData != null) {
				_content = "[链接]" + linksData.getTitle();
			} else {
				_content = "[链接]";
			}
		} else if (TalkDataHandler.isHb(lastMsg)) {
			_content = "[红包]";
			try {
				RedPacketData redPacketData = TalkDataHandler.getRedPacketData(lastMsg);
				if (redPacketData != null && StrUtil.notEmptyOrNull(redPacketData.getEnvMsg())) {
					_content += redPacketData.getEnvMsg();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (TalkDataHandler.isBusinessCard(lastMsg)) {
			try {
				BusinessCardData cardData = TalkDataHandler.getBusinessCardData(lastMsg);
				// Only the person's name is shown. A prefix is then added depending on whether
				// someone else sent the card, decided by mid for DiscussProgress and by who for
				// MsgData. An exception leaves whatever text was built so far.
				if (cardData != null && StrUtil.notEmptyOrNull(cardData.getmName())) { // 只显示用户名字
					_content = cardData.getmName();
				}

				boolean isFriend = false;
				DiscussProgress data = lastMsg instanceof DiscussProgress ? (DiscussProgress) lastMsg : null;
				if (data != null && StrUtil.notEmptyOrNull(data.getMid())) {
					if (!data.getMid().equalsIgnoreCase(this.getMid())) { // 名片由他人发送
						isFriend = true;
					}
				} else if (lastMsg instanceof MsgData) {
					isFriend = ((MsgData) lastMsg).getWho() != null && ((MsgData) lastMsg).getWho() == MsgSendPeopleEnum.FRIEND.value();
				}
				if (isFriend) {
					_content = "向你推荐了" + _content;
				} else {
					_content = "你推荐了" + _content;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (TalkDataHandler.isImage(lastMsg)) {
			_content = "[图片]";
		} else if (TalkDataHandler.isVoice(lastMsg)) {
			_content = "[语音]";
		} else if (TalkDataHandler.isFile(lastMsg)) {
			_content = "[文件]";
		} else if (TalkDataHandler.isVideo(lastMsg)) {
			_content = "[视频]";
		} else if (TalkDataHandler.isLoc(lastMsg)) {
			_content = "[位置]";
		} else {
			_content = TalkDataHandler.getContent(lastMsg);
		}

		return _content;
	}

	/**
	 * Adds a single item at the end, since resove is false.
	 */
	public void addToMsgs(T data, List<T> progresses) {
		ArrayList<T> tmpDatas = new ArrayList<T>();
		tmpDatas.add(data);
		this.addToMsgs(tmpDatas, false, progresses);
	}

	public void addToMsgs(List<T> datas, boolean resove, List<T> progresses) {

		// Local switch that guards every diagnostic log in this method.
		boolean debugAdd = false;
		// A null target is replaced by a new list so the loop can still run.
		if (progresses == null) {
			progresses = new ArrayList<T>();
		}
		if (debugAdd) {
			L.i("加载了一次数据--------------------------------------");
		}
		// An empty target list means this batch is the first page.
		boolean firstPage = StrUtil.listIsNull(progresses);

		// 第一次加载数据，是逆序加载，需要处理
		if (firstPage && resove) {
			// A first page that arrives in reverse order is flipped and then appended, and resove
			// is cleared so all later steps treat it as an append.
			Collections.reverse(datas);
			resove = false;
		}
		for (int i = 0; i < datas.size(); i++) {

			T tmpData = datas.get(i);
			Long dtime = getTimeLong(tmpData);

			modOthData(tmpData);

			long betweenTime;
			// The gap is measured from the anchor on the side where rows are added: upTime minus
			// the item's time when prepending, and the item's time minus downTime when appending.
			if (resove) {
				betweenTime = upTime - dtime;
			} else {
				betweenTime = dtime - downTime;
			}

			// The first row of a first page sets both anchors and resets both counters.
			if (firstPage && i == 0) { // 首页第一条时间显示
				upTime = dtime;
				downTime = dtime;
				upadd = 0;
				downadd = 0;
			} else if ((resove ? upadd : downadd) == 15) {

				if (resove) {
					upTime = dtime;
					upadd = 0;
				} else {
					downTime = dtime;
					downadd = 0;
				}

				if (debugAdd) {
					L.w("i == " + i + ",  ------ " + tmpData.toString());
				}
				this.setShowTime(tmpData, true);
				if (debugAdd) {
					L.w("分页大小加载-----------");
				}

			} else if (betweenTime >= 5 * 60 * 1000) {

				if (resove) {
					upTime = dtime;
					upadd = 0;
				} else {
					downTime = dtime;
					downadd = 0;
				}

				// 把时间显示加在第一个时间上
				long tmpTime = 0;
				if (i == 0) {
					tmpTime = dtime;
				} else {
					T mData = datas.get(i - 1);
					tmpTime = getTimeLong(mData);
				}
				// The header goes on the earlier batch item if that item is more than 5 minutes
				// newer, otherwise on this item. For example, when appending with downTime 10:00,
				// the item 10:07 has a 7-minute gap, and the previous item 10:02 is older, so
				// 10:07 gets the header.
				if (tmpTime - dtime > 5 * 60 * 1000) {
					if (debugAdd) {
						L.e("显示上一个的时间" + TimeUtils.getDateMDHMFromLong(tmpTime));
					}
					if (debugAdd) {
						L.e("i == " + i + ",  ------ " + datas.get(i - 1).toString());
					}
					this.setShowTime(datas.get(i - 1), true);
				} else {
					if (debugAdd) {
						L.e("显示时间" + TimeUtils.getDateMDHMFromLong(tmpTime));
					}
					if (debugAdd) {
						L.e("i == " + i + ",  ------ " + tmpData.toString());
					}
					this.setShowTime(tmpData, true);
				}
			}

			// add returns false for an id that is already present, so duplicates are never
			// inserted or counted. Only new rows advance upadd or downadd.
			if (talkIds.add(TalkDataHandler.getOnceId(tmpData))) {
				boolean bNewVoice = false;
				if (TalkDataHandler.isVoice(tmpData)
						&& TalkDataHandler.getVoiceRead(tmpData) == MsgVoiceReadEnum.UNREAD.value()) {
					bNewVoice = true;
				}
				// Prepending inserts each item at index 0, so the last item of a prepended batch
				// ends up at the top. The gallery list and the voice queue follow the same order.
				if (resove) {
					if (TalkDataHandler.isImage(tmpData)) { // 如果是图片，在获取原图中添加多一个图片列表，利于左右滑动图片
						mImageLists.add(0, TalkDataHandler.getImageUrl(tmpData));
					}
					upadd++;
					if (bNewVoice) {
						newVoiceList.add(0, tmpData);
					}// 找到新语音消息
					progresses.add(0, tmpData);
				} else {
					if (TalkDataHandler.isImage(tmpData)) {
						mImageLists.add(TalkDataHandler.getImageUrl(tmpData));
					}
					downadd++;
					if (bNewVoice) {
						newVoiceList.add(tmpData);
					}
					progresses.add(tmpData);
				}

			} else {
				// Rejected duplicates are recorded with the current time and their text form
				// whenever a database helper is available.
				if (getDbUtil() != null) {
					TempMsgData tMsgData = new TempMsgData(TimeUtils.getTime(), tmpData.toString());
					getDbUtil().save(tMsgData);
				}

				if (debugAdd) {
					L.e("添加不成功，需要修改-------" + tmpData.toString());
				}
			}

		}
		// 列表更新完毕

		if (debugAdd) {
			L.i("加完成了数据--------------------------------------");
		}
	}

	public void setShowTime(T progress, boolean show) {
		if (progress != null) {
			// Types other than the four listed are ignored.
			if (progress instanceof MsgData) {
				((MsgData) progress).setShowTime(show);
			} else if (progress instanceof ComplaintMsgData) {
				((ComplaintMsgData) progress).setShowTime(show);
			} else if (progress instanceof DiscussProgress) {
				((DiscussProgress) progress).setShowTime(show);
			} else if (progress instanceof SafeDisclosureMsgData) {
				((SafeDisclosureMsgData) progress).setShowTime(show);
			}
		}
	}

	/**
	 * String times on MsgData and ComplaintMsgData are parsed as numbers, and the other two types
	 * give their Long field directly. Null, empty or unparseable values give 0. The 5-minute
	 * checks in addToMsgs treat these values as milliseconds.
	 */
	private Long getTimeLong(T msgData) {
		Long ctime = 0l;
		if (msgData != null) {
			try {
				if (msgData instanceof MsgData) {
					String tmpTime = ((MsgData) msgData).getTime();
					if (StrUtil.notEmptyOrNull(tmpTime)) {
						ctime = Long.parseLong(tmpTime);
					}
				} else if (msgData instanceof ComplaintMsgData) {
					String tmpTime = ((ComplaintMsgData) msgData).getTime();
					if (StrUtil.notEmptyOrNull(tmpTime)) {
						ctime = Long.parseLong(tmpTime);
					}
				} else if (msgData instanceof DiscussProgress) {
					ctime = ((DiscussProgress) msgData).getcDate();
				} else if (msgData instanceof SafeDisclosureMsgData) {
					ctime = ((SafeDisclosureMsgData) msgData).getGmtCreate();
				}
				if (ctime == null) {
					ctime = 0l;
				}
			} catch (NumberFormatException e) {
			}
		}
		return ctime;
	}

	public CommonTalkAdapter<T> getAdapter() {
		return adapter;
	}

	public void setSended(boolean sended) {
		this.sended = sended;
	}

	public boolean isSended() {
		return sended;
	}

	public BaseSendUtil<T> getSendUtil() {
		return sendUtil;
	}

	public boolean isbBottom() {
		return bBottom;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are handled. Codes 106 and 311 read shared selection state, so
		// they run even without a data intent. The other codes need data and go to their matching
		// result handler.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 106) {
				resultBusinessCard(data);
			}
			if (requestCode == 311) {
				resuleAddPic();
			}
			if (data != null) {
				if (requestCode == 316) {
					resultAddLink(data);
				} else if (requestCode == 119) {
					resultAddLoc(data);
				} else if (requestCode == 313) {
					resultAddFile(data);
				} else if (requestCode == 314) {
					resultAddFileUrl(data);
				} else if (requestCode == 201) {
					resultAddVideo(data);
				} else if (requestCode == 317) {
					resultRedPacket(data);
				}
			}
		}
	}

	// ========================================红包

	// 打开自己领取的红包和别人领取自己的红包
	private void getHbMsg(HbParams hbParams) {
		// 讨论组
		if (RequestType.REPLY_DISCUSS.order() == hbParams.getType()) {
			// For discussion-type packets, a system progress row is built with the current time
			// and the next px id, and its universal field carries the packet id.
			DiscussProgress discussProgress = new DiscussProgress(AttachType.NONE.value());
			discussProgress.setLocusContent(null);
			discussProgress.setMid(hbParams.getMid());
			discussProgress.setdId(hbParams.getdId());
			discussProgress.setcDate(System.currentTimeMillis());

			Long maxPxId = ModuleUtil.getMaxpxRpId();
			L.e("红包的新maxId == " + maxPxId);
			discussProgress.setPxRpId(maxPxId);

			SelData contact = ContactUtil.getCMByMid(hbParams.getIssuedMid(), hbParams.getmCoId(), true, true);
			String fName = contact.getmName();
			// When the issuer is also the receiver, the sender's name is replaced by a word
			// meaning "self".
			if (hbParams.getIssuedMid().equals(hbParams.getMid())) {
				fName = "自己";
			}
			String content = "你领取了" + fName + "发的红包";

			discussProgress.setContent(content);
			discussProgress.setMsgType(DiscussProgress.DiscussMsgType.NORMAL.value());
			discussProgress.setType(DynamicEnum.DYNAMIC_SYSTEM.value());
			discussProgress.setUniversal(hbParams.getUniversal());// 龙门阵参数，传过来的是红包id
			discussProgress.setSendStatus(MsgSendStatusEnum.READ.value());
			// The notice is written straight to the database rather than to the list. The flags on
			// DiscussProgressActivity make that screen reload.
			getDbUtil().save(discussProgress);
			DiscussProgressActivity.isBack = true;
			DiscussProgressActivity.isHbOpen = true;

		} else if (RequestType.TALK.order() == hbParams.getType()) {

			SelData contact = ContactUtil.getCMByMid(hbParams.getIssuedMid(), hbParams.getmCoId(), true, true);
			String fName = contact.getmName();
			if (hbParams.getIssuedMid().equals(hbParams.getMid())) {
				fName = "自己";
			}
			String msg_content = "你领取了" + fName + "发的红包";
			// For talk-type packets, a system MsgData row from the issuer is written, with the
			// packet id stored in pic.
			MsgData msgData = new MsgData(hbParams.getIssuedMid(), hbParams.getMid(), "", "", msg_content,
					TimeUtils.getLongTime(), MsgTypeEnum.SYSINFO.value(), 0);

			msgData.setWho(MsgSendPeopleEnum.ME.value());
			msgData.setSend_status(MsgSendStatusEnum.READ.value());
			msgData.setPic(hbParams.getUniversal());// 参数，传过来的是红包id
			getDbUtil().save(msgData);
		}

		// Raises MSG_NEW, so the next onResume calls getNewMsgs and shows the stored notice.
		ContactApplicationLogic.addRf(ModuleRefreshKey.MSG_NEW);
	}

	// 别人领取自己的红包提交
	private void sendHbOpen(HbParams hbParams) {
		// 判断如果领取人MID和发送人MID相同,不需要请求服务器
		if (!hbParams.getIssuedMid().equals(hbParams.getGetMid())) {
			// No request is sent when the issuer and the grabber are the same member. The result
			// only raises MSG_NEW again.
			UserService.getDataFromServer(hbParams, new ServiceRequester() {
				@Override
				public void onResult(ResultEx result) {
					// 红包完啦，更新自己列表
					ContactApplicationLogic.addRf(ModuleRefreshKey.MSG_NEW);
				}
			});
		}
	}

	// 添加视频
	private void resultAddVideo(Intent data) {
		// The URI comes from the extras, falls back to a lookup by path, and finally to an empty
		// Uri, so setFileUri never receives null.
		Long time = data.getExtras().getLong("video_time");
		String filePath = data.getExtras().getString("video_path");

		Uri fileUri = data.getExtras().getParcelable("video_uri");
		if (fileUri == null) {
			fileUri = GlobalUtil.getVideoUriByPath(this, filePath);
		}

		if (fileUri == null) {
			fileUri = Uri.parse("");
		}

		File tmpFile = new File(filePath);
		if (tmpFile.exists()) {
			// A file of 1392508928 bytes or more is rejected with a toast, and a missing file gets
			// its own toast.
			if (tmpFile.length() < 1392508928l) {
				MediaData videoData = new MediaData();
				videoData.setPath(filePath);
				videoData.setDuration(time);
				videoData.setFileUri(fileUri);
				videoData.setContentType(MsgTypeEnum.VIDEO.value());
				ArrayList<MediaData> mediaDatas = new ArrayList<MediaData>();
				mediaDatas.add(videoData);
				this.getSendUtil().sendMediaDatas(mediaDatas);
			} else {
				L.toastShort( "文件大小不能超过1328MB!");
			}
		} else {
			L.toastShort( "文件不存在!");
		}
	}

	private void resultAddFileUrl(Intent data) {
		// Each entry in the shared path list is a serialized DocData, and each one is sent as its
		// own file attachment. The list is emptied afterwards so the next pick starts fresh.
		for (int i = 0; i < SelectMediaUtils.getPaths().size(); i++) {
			DocData docData = BaseData.fromString(DocData.class, SelectMediaUtils.getPaths().get(i));
			AttachmentData attachmentData = new AttachmentData(docData.getId(), docData.getDocName(),
					docData.getType(), docData.getFileSize(), docData.getUrl());
			attachmentData.setAutoDownload(null);
			attachmentData.setDownloadType(null);
			attachmentData.setType(MsgTypeEnum.FILE.value());
			this.getSendUtil().sendAttData(attachmentData);
		}
		SelectMediaUtils.getPaths().clear();
	}

	private void resultAddFile(Intent data) {
		ArrayList<MediaData> mediaDatas = new ArrayList<MediaData>();
		for (int i = 0; i < SelectMediaUtils.getPaths().size(); i++) {
			MediaData mediaData = new MediaData();
			mediaData.setPath(SelectMediaUtils.getPaths().get(i));
			mediaData.setContentType(MsgTypeEnum.FILE.value());

			File tmp = new File(SelectMediaUtils.getPaths().get(i));

			// Missing, empty and oversized files are skipped with a toast. All the remaining files
			// go out in one batch, which may be empty.
			if (tmp.exists() && !(tmp.length() <= 0)) {
				if (tmp.length() < 1392508928l) {
					mediaDatas.add(mediaData);
				} else {
					L.toastShort( "文件大小不能超过1328MB!");
				}
			} else {
				L.toastShort( "文件不存在!");
			}
		}
		this.getSendUtil().sendMediaDatas(mediaDatas);
		SelectMediaUtils.getPaths().clear();
	}

	private void resultAddLoc(Intent data) {
		MyLocData locData = (MyLocData) data.getExtras().getSerializable("key_loc_data");
		// A location without a latitude is dropped.
		if (locData != null && locData.getLatitude() != null) {
			this.getSendUtil().sendPos(locData);
		}
	}

	private void resultAddLink(Intent data) {
		LinksData linksData = (LinksData) data.getExtras().getSerializable("linksData");
		// A link without content is dropped.
		if (linksData != null && StrUtil.notEmptyOrNull(linksData.getContent())) {
			this.getSendUtil().sendLink(linksData);
		}
	}

	private void resultRedPacket(Intent data) {
		String envelopId = data.getStringExtra("envelopesID");
		String envelopeMessage = data.getStringExtra("envelopeMessage");
		String envelopeName = data.getStringExtra("envelopeName");
		RedPacketData redPacketData = new RedPacketData(envelopId, envelopeMessage, envelopeName);
		// The packet is sent only if an envelope id came back.
		if (redPacketData != null && StrUtil.notEmptyOrNull(redPacketData.getEnvId())) {
			this.getSendUtil().sendRedPacket(redPacketData);
		}
	}

	private void resultBusinessCard(Intent data) {
		// The chosen member id is resolved against the current company, and the card is sent only
		// if it has a mid. Exceptions are only printed.
		String member = ContactUtil.chooseOneReslut();
		try {
			if (StrUtil.notEmptyOrNull(member)) {
				SelData selData = ContactUtil.getCMByMid(member, SytevioApplication.getgMCoId(), false, true);
				BusinessCardData cardData = new BusinessCardData(selData.getsId(), selData.getmName(),
						selData.getmLogo());
				if (cardData != null && StrUtil.notEmptyOrNull(cardData.getMid())) {
					this.getSendUtil().sendBusinessCard(cardData);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 发送已选择的图片
	 */
	protected void resuleAddPic() {
		for (int i = 0; i < SelectArrUtil.getInstance().getSelImgSize(); i++) {
			this.getSendUtil().sendImage(SelectArrUtil.getInstance().getSelImg(i), 1);
		}
		// The shared selection is cleared so the same images are not sent again on the next
		// result.
		SelectArrUtil.getInstance().clearImage();// 必须清理
	}

	@Override
	public void onMovedToScrapHeap(View view) {
		TalkListViewHolder holder = (TalkListViewHolder) view.getTag();
		if (holder != null && holder.ivImage != null) {

		}
	}

}
