/*
 * Routes taps and long presses on rows of a chat list, shown in either a one-to-one talk screen or
 * a discussion screen, to the matching action. A tap is checked against send status and then
 * dispatched by message kind: read details, link, location, image, video, file, voice, red packet
 * or business card. A long press builds a menu with getMenus from the message kind, plugin config
 * and ownership, shows it in a dialog, and the chosen item's tag is routed through longClickDo.
 * Voice playback state is shared through the static lastPlayPath and the adapter's played set, and
 * opening a red packet leaves its receipt parameters in the static lastHbParams.
 */
package com.sytevio.wq.modules.conversation.assist;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.ContactViewUtil;
import cn.dorbetec.contactmodule.contact.data.SelData;

import com.jrmf360.rplib.JrmfRpClient;
import com.jrmf360.rplib.utils.callback.GrabRpCallBack;
import com.umeng.socialize.media.UMImage;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.datastorage.file.PathUtil;
import com.sytevio.wq.PlayerManager;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.PaymentUtil;
import com.sytevio.wq.component.utils.ShareUtil;
import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.LinksData;
import com.sytevio.wq.data.MyLocData;
import com.sytevio.wq.data.PlugConfig;
import com.sytevio.wq.data.TransData;
import com.sytevio.wq.data.WPf;
import com.sytevio.wq.data.WebViewData;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.data.enums.MsgSendPeopleEnum;
import com.sytevio.wq.data.enums.MsgSendStatusEnum;
import com.sytevio.wq.data.enums.MsgTypeEnum;
import com.sytevio.wq.data.enums.MsgVoiceReadEnum;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.enums.TalkMenuEnum;
import com.sytevio.wq.data.global.CoConfig;
import com.sytevio.wq.data.net.work.discuss.DiscussProgress;
import com.sytevio.wq.data.net.wq.talk.BusinessCardData;
import com.sytevio.wq.data.net.wq.talk.MsgData;
import com.sytevio.wq.data.net.wq.talk.RedPacketData;
import com.sytevio.wq.data.net.wq.talk.RedPacketUser;
import com.sytevio.wq.data.net.wq.talk.params.HbParams;
import com.sytevio.wq.modules.conversation.discuss.DiscussActivity;
import com.sytevio.wq.modules.conversation.discuss.DiscussProgressActivity;
import com.sytevio.wq.modules.conversation.discuss.DiscussReadDetailsActivity;
import com.sytevio.wq.modules.conversation.talk.TalkActivity;
import com.sytevio.wq.modules.file.assist.AttachUtils;
import com.sytevio.wq.modules.html.WebViewActivity;
import com.sytevio.wq.modules.imageselect.SelectMediaUtils;
import com.sytevio.wq.modules.locate.LocationActivity;
import com.sytevio.wq.modules.video.VideoPlayActivity;
import com.sytevio.wq.modules.work.safety.data.ComplaintMsgData;
import com.sytevio.wq.modules.work.safety.data.SafeDisclosureMsgData;
import com.sytevio.wq.modules.wq.OpenFileActivity;
import com.sytevio.wq.modules.wq.webo.WeBoAddActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Set;

/**
 * talk页面点击事件处理类
 * 
 * @param <T>
 */
public class TalkClickHandler<T extends BaseData> {

	/**
	 * Path or URL of the voice clip started last, shared by every handler instance; null or empty
	 * means nothing is marked as playing, and a second tap on the same path clears it and stops
	 * playback.
	 */
	private static String lastPlayPath;
	
	protected CommonTalkAdapter<T> adapter;
	protected SharedTalkActivity<T> ctx;

	/**
	 * Dialog from the latest long press, kept so the menu listener can dismiss it before running
	 * the chosen action.
	 */
	private Dialog menuDialog;
	/**
	 * Callback handed to the red packet client when a packet is opened; it stays null until
	 * setHbOpenCallback is called.
	 */
	private GrabRpCallBack hbOpenCallback;
	
    /**
     * Returns true only for the user's own (non-friend) messages whose send status is SENDING or
     * ERROR; friend messages, missing items and a null status give false, so clickDo ignores taps
     * on messages that have not finished sending.
     */
    private boolean notSuccess(int position) {
        boolean notSuccess = false;
        if (!adapter.isFriend(position)) {
            BaseData obj = (BaseData) adapter.getItem(position);
            if (obj != null) {
                Integer sendStatus = TalkDataHandler.getSendStatus(obj);
                if (sendStatus != null && (sendStatus == MsgSendStatusEnum.SENDING.value() || sendStatus == MsgSendStatusEnum.ERROR.value())) {
                    notSuccess = true;
                }
            }
        }
        return notSuccess;
    }

    /**
     * True when the item list is null or empty, or the position is past the last index; with 3
     * items, position 3 gives 2 < 3 and returns true.
     */
    private boolean posNotExist(int position) {
        return !StrUtil.listNotNull(adapter.getItems()) || adapter.getItems().size() - 1 < position;
    }
    
    TalkClickHandler(SharedTalkActivity<T> ctx, CommonTalkAdapter<T> adapter) {
		this.ctx = ctx;
		this.adapter = adapter;
	}

	/**
	 * The branches are tried in order and only the first match runs, so an item that counts as a
	 * read-progress entry opens read details before any other kind is checked; kinds with no
	 * branch, such as plain text, do nothing on tap.
	 */
	public void clickDo(int position, TalkListViewHolder holder) {
        if (notSuccess(position)) {
            return;
        }
        BaseData data = (BaseData) adapter.getItem(position);
        if (data == null) {
            return;
        }
        if (TalkDataHandler.isRead(data)) {
            readClickDo(data);
        } else if (TalkDataHandler.isLink(data)) {
			linkClickDo(position);
		} else if (TalkDataHandler.isLoc(data)) {
			locClickDo(data);
		} else if (TalkDataHandler.isImage(data)) {
			imageClickDo(position, holder);
		} else if (TalkDataHandler.isVideo(data)) {
			videoClickDo(position);
		} else if (TalkDataHandler.isFile(data)) {
			fileClickDo(position, holder);
		} else if (TalkDataHandler.isVoice(data)) {
			voiceClickDo(position);
		} else if (TalkDataHandler.isHb(data)) {
		    hbClickDo(position);
        } else if (TalkDataHandler.isBusinessCard(data)) {
            businessCardClickDo(position);
        }
	}

	/**
	 * Opens a red packet only when it carries a non-empty envelope id; the opener's identity is
	 * the current user (ctx.getMid()) looked up as a contact, using the group's company id in a
	 * discussion and none in a one-to-one talk.
	 */
	private void hbClickDo(int position) {
	    BaseData bdData = (BaseData) adapter.getItem(position);
	    RedPacketData redPacketData = TalkDataHandler.getRedPacketData(bdData);
        if (redPacketData!=null && !TextUtils.isEmpty(redPacketData.getEnvId())) {
        	String pcoId = null;
        	if(ctx instanceof DiscussProgressActivity){//群组建立后， 用于红包群聊
        		pcoId = ((DiscussProgressActivity) ctx).getDiscussData().getgCoId();
        	}
            SelData userData = ContactUtil.getCMByMid(ctx.getMid(), pcoId, true, true);
            if (userData != null) {
            	// Appends the very-small thumbnail size to the logo key before turning it into a
            	// full image URL.
            	String key = userData.getmLogo()+ "&th=" + ImageThumbTypeEnums.THUMB_VERY_SMALL.value();
                String userIcon = SelectMediaUtils.getImgRealUrl(key);
                RedPacketUser rpUser = new RedPacketUser();
                rpUser.setUserName(userData.getmName());
                rpUser.setUserId(userData.getsId());
                rpUser.setUserIcon(userIcon);

                // A talk screen opens the packet as a single packet and a discussion screen as a
                // group packet; other screens open nothing.
                if (ctx instanceof TalkActivity) {
                    JrmfRpClient.openSingleRp(ctx, rpUser.getUserId(), PaymentUtil.PAYMENT_THIRD_TOKEN,rpUser.getUserName(), rpUser.getUserIcon(), redPacketData.getEnvId(), hbOpenCallback);
                } else if (ctx instanceof DiscussProgressActivity) {
                    JrmfRpClient.openGroupRp(ctx, rpUser.getUserId(), PaymentUtil.PAYMENT_THIRD_TOKEN,rpUser.getUserName(), rpUser.getUserIcon(), redPacketData.getEnvId(), hbOpenCallback);
                }
                // Runs after the open call whichever screen type matched, and only when the
                // current user's contact was found.
                initRet(position, redPacketData);
            }
        }
    }


	/**
	 * Receipt parameters of the most recently opened red packet; each open overwrites them, and
	 * they are public and static so other code can read them after the packet is grabbed.
	 */
	public static HbParams lastHbParams;

    /**
	 * description：初始化ret, 用于领取红包后发送合约给后台</br>
	 * 
	 * @param position
	 * @param redPacketData
	 */
	private void initRet(int position, RedPacketData redPacketData) {
	    // The sender's contact is looked up from the message's mid with the adapter's company id;
	    // if it is not found, issuedMid and getMid both stay null.
	    String mCoId = adapter.getCoId(); 
	    String mid = adapter.getMid(position);
	    SelData contact = ContactUtil.getCMByMid(mid, mCoId, true, true);   
	    
	    // 发送红包的信息
	    boolean isDisscuss = false;
	    BaseData obj = (BaseData) adapter.getItem(position);
	    String issuedMid = null, getMid = null, dId = "";
	    if(obj instanceof DiscussProgress){ //concersation的discuss类型， 与mmsage判断
	    	isDisscuss = true;
	    	DiscussProgress tmp = (DiscussProgress) obj;
	    	dId = tmp.getdId();
	    }
	    if(contact != null){
	    	//发送该消息的人员id
	    	issuedMid = contact.getsId(); 
	    	getMid = ctx.getMid();
	    }

	    // Discussion items are reported as discussion replies, all other items as talk messages.
	    int type = isDisscuss ? RequestType.REPLY_DISCUSS.order() : RequestType.TALK.order();
	    lastHbParams = new HbParams(RequestType.HB_RECEIVED.order());
		lastHbParams.setIssuedMid(issuedMid);
		lastHbParams.setGetMid(getMid);
		// The whole red packet is carried as its string form.
		lastHbParams.setUniversal(redPacketData.toString());
		lastHbParams.setType(type);
		lastHbParams.setHasCoId(false);
		if(StrUtil.notEmptyOrNull(dId)){
			lastHbParams.setdId(dId);
		}
		lastHbParams.setmCoId(mCoId);
	}

    /**
     * Starts or toggles playback first; for received voice messages the position is then handed to
     * the screen's own modifyVoiceMsg. playNextVoiceMsg calls back into this method to chain
     * clips.
     */
    private void voiceClickDo(int position) {
		handlePlay(position);
		if (adapter.isFriend(position)) {
			if (ctx instanceof TalkActivity) {
				((TalkActivity) ctx).modifyVoiceMsg(position);
			} else if (ctx instanceof DiscussProgressActivity) {
				((DiscussProgressActivity) ctx).modifyVoiceMsg(position);
			}
		}
	}

	/**
	 * The row's image view is passed along with the attachment so the attachment click handling
	 * can use it.
	 */
	private void fileClickDo(int position, TalkListViewHolder holder) {
		AttachmentData fileData = adapter.getAttData(position);
		AttachUtils.attachClick(ctx, fileData, holder.ivImage);
	}

	/**
	 * Opens the link in the in-app web view, passing its title and URL under the "WebViewData"
	 * extra; nothing happens when no link data can be read.
	 */
	private void linkClickDo(int position) {
		LinksData linksData = TalkDataHandler.getLinkData((BaseData) adapter.getItem(position));
		if (linksData != null) {
			Intent intent = new Intent(ctx, WebViewActivity.class);
			intent.putExtra("WebViewData", new WebViewData(linksData.getTitle(), linksData.getUrl()));
			ctx.startActivity(intent);
		}
	}
	
    /**
     * Opens the contact only when the card has a non-empty mid, using the application-wide company
     * id rather than the adapter's.
     */
    private void businessCardClickDo(int position) {
        BusinessCardData cardDataData = TalkDataHandler.getBusinessCardData((BaseData) adapter.getItem(position));
        if (cardDataData != null && StrUtil.notEmptyOrNull(cardDataData.getMid())) {
            ContactViewUtil.viewClickDo(ctx, cardDataData.getMid(), SytevioApplication.getgMCoId());
        }
    }

	private void videoClickDo(int position) {
		AttachmentData attachmentData = adapter.getAttData(position);
		if (attachmentData != null)
			ctx.startToActivity(VideoPlayActivity.class, attachmentData);
	}

	/**
	 * A location opens only when both latitude and longitude are present.
	 */
	private void locClickDo(BaseData data) {
		MyLocData myLocData = TalkDataHandler.getLocInfo(data);
		if (myLocData != null && myLocData.getLatitude() != null && myLocData.getLongitude() != null) {
			ctx.startToActivity(LocationActivity.class, "位置信息", myLocData);
		}
	}

	private void imageClickDo(int position, TalkListViewHolder holder) {
		ctx.imageClick(position, holder);
	}

	/**
	 * The whole tapped item is passed to the read details screen under the "discussReadProgress"
	 * extra.
	 */
	private void readClickDo(BaseData data) {
		Intent intent = new Intent(ctx, DiscussReadDetailsActivity.class);
		intent.putExtra("discussReadProgress", data);
		ctx.startActivity(intent);
	}

	/**
	 * Each menu button carries its menu value as an Integer tag; the listener dismisses the dialog
	 * and then runs that action for the position captured here.
	 */
	protected void longClick(final int position) {
	    if (posNotExist(position)) {
	        return;
	    }
		View.OnClickListener onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				menuDialog.dismiss();
				longClickDo((Integer) v.getTag(), position);
			}
		};
		menuDialog = DialogUtil.initLongClickDialog(ctx, null, getMenus(position), onClickListener);
		menuDialog.show();
	}

	/**
	 * 初始化长按菜单
	 * 
	 * @param position
	 * */
	private int[] getMenus(int position) {

		// Menu order follows insertion: the kind-based entries come first, then one ownership
		// entry (MSG_BACK or DELETE). For example, the user's own text message in a talk, with
		// weibo and task enabled and common_share off, yields COPY, TRANSMIT, SHARE_WEBO,
		// NEW_TASK, SHARE_TO, MSG_BACK.
		PlugConfig config = SytevioApplication.getInstance().getPlugConfig();
		ArrayList<Integer> menus = new ArrayList<Integer>();

		BaseData obj = (BaseData) adapter.getItem(position);

		if (obj == null) {
			return new int[] {};
		}

        // A message that is not ready gets DELETE here in place of any kind-based entries; the
        // ownership section below still appends its own entry.
        if (TalkDataHandler.isMsgNotReady(obj)) {
            menus.add(TalkMenuEnum.DELETE.value());
        } else {
            // 名片无转发菜单
            if (!TalkDataHandler.isBusinessCard(obj)) {
                menus.add(TalkMenuEnum.TRANSMIT.value());
            }
            if (TalkDataHandler.isRead(obj)) {
                L.e("read click ---");
            } else if (TalkDataHandler.isText(obj)
                    || TalkDataHandler.isLink(obj)) {

                if (TalkDataHandler.isText(obj)) {
                    menus.add(0, TalkMenuEnum.COPY.value());
                }

                // NONE is added instead of leaving the slot out when weibo sharing is disabled;
                // the same applies to SHARE_TO when common_share is set.
                menus.add(config.isWeibo() ? TalkMenuEnum.SHARE_WEBO.value() : TalkMenuEnum.NONE.value());
                if (config.isTask()) {
                    menus.add(TalkMenuEnum.NEW_TASK.value());
                }
                menus.add(CoConfig.common_share ? TalkMenuEnum.NONE.value() 
                        : TalkMenuEnum.SHARE_TO.value());
            } else if (TalkDataHandler.isImage(obj)) {
                menus.add(CoConfig.common_share ? TalkMenuEnum.NONE.value() : TalkMenuEnum.SHARE_TO.value());
            } else if (TalkDataHandler.isVoice(obj)) {
                // 将默认的转发选项改为听筒/扬声器切换
                menus.remove(0);
                // Removing index 0 drops the TRANSMIT entry added above. The stored voice_mode
                // flag picks which toggle to offer: true offers MODE_SPEAKER, false offers
                // MODE_HANDSET.
                boolean mode = WPf.getInstance().get("voice_mode", Boolean.class, false);
                if (mode) {
                    menus.add(0, TalkMenuEnum.MODE_SPEAKER.value());
                } else {
                    menus.add(0, TalkMenuEnum.MODE_HANDSET.value());
                }
            }
        }

		// Discussion and safety disclosure items can be withdrawn when their mid equals the
		// current user's mid, ignoring case.
		if (obj instanceof DiscussProgress && ((DiscussProgress) obj).getMid().equalsIgnoreCase(
				ctx.getMid())) {
			// 如果是自己的消息，可以撤回
			menus.add(TalkMenuEnum.MSG_BACK.value());
		} else if (obj instanceof SafeDisclosureMsgData && ((SafeDisclosureMsgData) obj).getMid().equalsIgnoreCase(
				ctx.getMid())) {
			menus.add(TalkMenuEnum.MSG_BACK.value());
		} else if (obj instanceof MsgData) { // 针对talk里的
			if(ctx.getDbUtil() != null){
				// The talk message is re-read from the local database by its global id; single
				// quotes are doubled so the id stays one SQL string literal. Withdraw is offered
				// only when the stored record was sent by ME and its me_id matches the current
				// user.
				String where = "globalMsgId = '" + String.valueOf(((MsgData) obj).getGlobalMsgId()).replace("'", "''") + "'";
				MsgData data = ctx.getDbUtil().findByWhere(MsgData.class, where);
				if (data != null && data.getWho() == MsgSendPeopleEnum.ME.value() 
						&& data.getMe_id().equalsIgnoreCase(ctx.getMid())) {
					menus.add(TalkMenuEnum.MSG_BACK.value());
				} else {
					menus.add(TalkMenuEnum.DELETE.value());
				}
			}else{
				menus.add(TalkMenuEnum.DELETE.value());
			}
		} else if (obj instanceof ComplaintMsgData) {
			menus.add(TalkMenuEnum.MSG_BACK.value());
		} else {
			// 不是自己的消息，不能撤回，只能删除
			menus.add(TalkMenuEnum.DELETE.value());
		}

		// The dialog takes a plain int array, so the boxed list is copied over element by element.
		int[] menuInts = new int[menus.size()];
		for (int i = 0; i < menus.size(); i++) {
			menuInts[i] = menus.get(i);
		}
		return menuInts;
	}

	/**
	 * The menu value chosen in the dialog decides the action. content is the message text, and the
	 * COPY branch swaps in the link URL for link messages before copyClickDo runs.
	 */
	private void longClickDo(int type, int position) {

		BaseData obj = (BaseData) adapter.getItem(position);
		if (obj == null) {
			return;
		}
		int contentType = TalkDataHandler.getContentType(obj);

		String content = TalkDataHandler.getContent(obj);
		if (type == TalkMenuEnum.COPY.value()) {
			if (contentType == MsgTypeEnum.LINK.value()) {
				LinksData linksData = TalkDataHandler.getLinkData(obj);
				if (linksData != null) {
					content = linksData.getUrl();
				}
			}
			copyClickDo(obj, contentType, content);
		} else if (type == TalkMenuEnum.SHARE_WEBO.value()) {
			// Link messages go to the post screen as the link string under "LinksData"; any other
			// kind goes as its text under "msg_add_webo".
			if (contentType == MsgTypeEnum.LINK.value()) {
				String linkStr = TalkDataHandler.getLink(obj);
				Intent intent = new Intent(ctx, WeBoAddActivity.class);
				intent.putExtra("LinksData", linkStr);
				ctx.startActivity(intent);
			} else {
				Intent intent = new Intent(ctx, WeBoAddActivity.class);
				intent.putExtra("msg_add_webo", content);
				ctx.startActivity(intent);
			}
		} else if (type == TalkMenuEnum.NEW_TASK.value()) {
			taskClickDo(obj, content);
		} else if (type == TalkMenuEnum.DELETE.value()) {
			deleteClickDo(position);
		} else if (type == TalkMenuEnum.SHARE_TO.value()) {
			shareToClickDo(position, contentType, content);
		} else if (type == TalkMenuEnum.TRANSMIT.value()) {
			// 转发
			transClickDo(obj, contentType);
		} else if (type == TalkMenuEnum.MODE_HANDSET.value() || type == TalkMenuEnum.MODE_SPEAKER.value()) {
			voiceModeClickDo();
		} else if (type == TalkMenuEnum.MSG_BACK.value()) {
			L.e("撤回消息！");
			adapter.backMsgDo(position);
		}
	}
	
	/**
	 * The flag is inverted: true becomes false (speaker mode) and false becomes true (handset
	 * mode). The screen then re-applies the mode through initVoiceMode.
	 */
	private void voiceModeClickDo() {
		boolean rightNow = WPf.getInstance().get("voice_mode", Boolean.class, false); 
		if(rightNow){
			WPf.getInstance().put("voice_mode", false);
			L.toastShort("已切换为扬声器模式");
		}else{
			WPf.getInstance().put("voice_mode", true);
			L.toastShort("已切换为听筒模式");
		}
		ctx.initVoiceMode();
	}

	/**
	 * The message is rebuilt from its own string form, so the forwarded object is a separate
	 * instance from the list item.
	 */
	private void transClickDo(BaseData obj, int contentType) {
		TransData transData = new TransData();
		transData.setOuter(false);
		transData.setContentType(contentType);
		
		if(obj instanceof MsgData){
			obj = (BaseData) MsgData.fromString(MsgData.class, obj.toString());
		}
		if (obj instanceof ComplaintMsgData) {
			obj = (BaseData) ComplaintMsgData.fromString(ComplaintMsgData.class, obj.toString());
		} else if (obj instanceof DiscussProgress ) {
			obj = (BaseData) DiscussProgress.fromString(DiscussProgress.class, obj.toString());
		} else if (obj instanceof SafeDisclosureMsgData) {
			obj = (BaseData) SafeDisclosureMsgData.fromString(SafeDisclosureMsgData.class, obj.toString());
		}
		
		// Link messages forward the URL as text with the LinksData inside; every other kind
		// forwards the whole message.
		if (contentType == MsgTypeEnum.LINK.value()) {
			LinksData linksData = TalkDataHandler.getLinkData(obj);
			if (linksData != null) {
				transData.setTransText(linksData.getUrl());
				transData.setInsideData(linksData);
			}
		} else {
			transData.setInsideData(obj);
		}

        // The forward payload is handed over in a static application field for the next screen to
        // pick up. Read-progress items clear it again and open the discussion screen with the item
        // instead.
        SytevioApplication.transData = transData;
		if (TalkDataHandler.isRead(obj)) {
		    SytevioApplication.transData = null;
		    ctx.startToActivity(DiscussActivity.class, null, "", obj);
		} else {
		    ctx.startToActivity(OpenFileActivity.class);
		}
	}

	private void shareToClickDo(int position, int contentType, String content) {

		if (contentType == MsgTypeEnum.TEXT.value()) {
			if (StrUtil.notEmptyOrNull(content)) {
				ShareUtil.getInstance(ctx).share(ctx, content);
			} else {
				L.e("文本内容为空");
			}
		} else if (contentType == MsgTypeEnum.LINK.value()) {
			// Parsing or sharing a link can throw; the error is logged and the share is dropped.
			try {

				LinksData linksData = TalkDataHandler.getLinkData((BaseData) adapter.getItem(position));
				if (linksData != null) {
					String img = linksData.getImage();
					// An image value that does not start with "http" is replaced by the rimage
					// value when one exists. Without any image, the title is used as both title
					// and description.
					if (StrUtil.notEmptyOrNull(img) && !img.startsWith("http") && StrUtil.notEmptyOrNull(linksData.getRimage())) {
						img = linksData.getRimage();
					}
					L.e(img);
					String shareUrl = linksData.getUrl();
					if (StrUtil.notEmptyOrNull(img)) {
						ShareUtil.getInstance(ctx).share(ctx, linksData.getTitle(), linksData.getContent(), new UMImage(ctx, img), shareUrl);
					} else {
						ShareUtil.getInstance(ctx).share(ctx, linksData.getTitle(), linksData.getTitle(), shareUrl);
					}
				}

			} catch (Exception e) {
				L.e("分享链接失败: " + e);
			}
		} else if (contentType == MsgTypeEnum.IMAGE.value()) {
			// Images are shared by the screen, which resolves the picture from the position.
			ctx.shareImg(position);
		}
	}

	private void deleteClickDo(int position) {
		ctx.deleteConfirm(position);
	}

	/**
	 * A task is created only from non-empty content; empty content is just logged.
	 */
	private void taskClickDo(BaseData obj, String content) {
		if (StrUtil.notEmptyOrNull(content))
			TalkDataHandler.newTaskDo(ctx, content, obj);
		else {
			L.e("文本内容为空");
		}

	}

	/**
	 * For link messages the copied text is always taken from getLink, whatever content was passed
	 * in.
	 */
	private void copyClickDo(BaseData obj, int contentType, String content) {
		if (contentType == MsgTypeEnum.LINK.value()) {
			content = TalkDataHandler.getLink(obj);
		}
		if (StrUtil.notEmptyOrNull(content)) {
			StrUtil.copyText(content);
		} else {
			L.e("文本内容为空");
		}
	}

	/**
	 * Clears every played marker and stops the current clip before deciding. If the clip's path
	 * equals lastPlayPath (ignoring case), the tap only stops playback and clears the path;
	 * otherwise the path is remembered and the clip plays.
	 */
	private void handlePlay(final int position) {
		PlayerManager.getManager(ctx).initMode();
		Set<T> playedSet = adapter.getPlayedSet();
		playedSet.clear();
		adapter.notifyDataSetChanged();
		AttachmentData attData = adapter.getAttData(position);
		if (attData != null) {
			// A remote URL is preferred; without one, the clip is looked up by file name in the
			// local voice directory.
			String voiceUrl = StrUtil.notEmptyOrNull(attData.getUrl()) ? attData.getUrl() : PathUtil.getVoicePath() + File.separator + attData.getName();
			final T msgData = adapter.getItems().get(position);
			PlayerManager.getManager(ctx).stop();
			resetPlayStatus(adapter.getPlayedSet());
			if (StrUtil.isEmptyOrNull(lastPlayPath)) {
				lastPlayPath = voiceUrl;
			} else {
				// 再次点击正在播放的语音时停止播放
				if (lastPlayPath.equalsIgnoreCase(voiceUrl)) {
					lastPlayPath = null;
					return;
				}
				lastPlayPath = voiceUrl;
			}
			// Playing marks this message in the played set. An error clears the markers and the
			// path. An end clears both, moves on to the next unread voice message and puts the
			// player back in normal mode.
			PlayerManager.PlayCallback playCallback = new PlayerManager.PlayCallback() {
				
				@Override
				public void onPlaying() {
					adapter.getPlayedSet().add(msgData);
					adapter.notifyDataSetChanged();
				}
				
				@Override
				public void onPlayError() {
					resetPlayStatus(adapter.getPlayedSet());
					lastPlayPath = null;
				}
				
				@Override
				public void onPlayEnd() {
					resetPlayStatus(adapter.getPlayedSet());
					Set<T> playedSet = adapter.getPlayedSet();
					playedSet.clear();
					adapter.notifyDataSetChanged();
					lastPlayPath = null;
					playNextVoiceMsg(position);
					PlayerManager.getManager(ctx).changeToNormal();
				}
			};
			PlayerManager.getManager(ctx).play(voiceUrl, playCallback);
		}
	}

    /**
     * Auto-advance applies only after a received message. The scan skips own messages and
     * non-voice items and stops at the first unread voice from a talk or discussion item; other
     * voice item types do not stop the scan. From position 4 with 8 items and an unread friend
     * voice at 6, the loop breaks at 6 and plays it; if none is found, nextPos reaches count and
     * nothing plays.
     */
    private void playNextVoiceMsg(int currentPos) {
        if (!adapter.isFriend(currentPos)) {
            return;
        }
        int count = adapter.getCount();
        int nextPos = currentPos+1;
        for (; nextPos < count; nextPos++) {
            if (!adapter.isFriend(nextPos)) {
                continue;
            }
            T baseData = adapter.getItems().get(nextPos);
            boolean isVoice = TalkDataHandler.isVoice(baseData);
            if (!isVoice) {
                continue;
            }
            if (baseData instanceof MsgData) {
                MsgData msgData = (MsgData) baseData;
                if (msgData.getVoiceRead().equals(MsgVoiceReadEnum.UNREAD.value())) {
                    break;
                }
            } else if (baseData instanceof DiscussProgress) {
                DiscussProgress discussData = (DiscussProgress) baseData;
                if (discussData.getVoiceRead().equals(MsgVoiceReadEnum.UNREAD.value())) {
                    break;
                }
            }
        }
        if (nextPos > currentPos && nextPos < count) {
            voiceClickDo(nextPos);
        }
    }
	
    /**
     * The argument only guards against null; the adapter's own played set is always the one
     * cleared and redrawn.
     */
    private void resetPlayStatus(Set<? extends BaseData> sets) {
        if (sets != null) {
            adapter.getPlayedSet().clear();
            adapter.notifyDataSetChanged();
        }
    }

	/**
	 * Must be set before a red packet is tapped, because hbClickDo passes the current value, which
	 * may be null, straight to the red packet client.
	 */
	public void setHbOpenCallback(GrabRpCallBack hbOpenCallback) {
		this.hbOpenCallback = hbOpenCallback;
	}

	public GrabRpCallBack getHbOpenCallback(){
		return this.hbOpenCallback;
	}
	
}
