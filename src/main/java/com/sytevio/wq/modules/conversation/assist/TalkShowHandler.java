/*
 * Binds one chat row's views to a message item from the adapter, for a conversation screen that
 * shows both direct messages and discussion-progress entries. showContents is the entry point: it
 * applies the stored font size, fills the parts every row shares (system-line or normal bubble,
 * avatar, name, time, send status), then picks one per-type renderer by testing the item's kind in
 * a fixed order. Each renderer shows and hides the holder's shared views for its kind, because
 * holders are reused across rows of different kinds, and then wires taps and long-presses. Tap
 * handling goes to a TalkClickHandler that is created lazily on first use.
 */
package com.sytevio.wq.modules.conversation.assist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import cn.dorbetec.commonmodule.component.ExpressionUtil;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.ContactViewUtil;
import cn.dorbetec.contactmodule.contact.activity.ShowInfoActivity;
import cn.dorbetec.contactmodule.contact.data.SelData;

import com.alibaba.fastjson.JSON;
import com.jrmf360.rplib.JrmfRpClient;
import com.jrmf360.rplib.utils.callback.GrabRpCallBack;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.sytevio.BitmapInit;
import com.sytevio.LruMemoryCache;
import com.sytevio.utils.CustomLinkMovementMethod;
import com.sytevio.utils.DeviceUtil;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.bitmap.ImageUtil;
import com.sytevio.utils.datastorage.file.FileUtil;
import com.sytevio.utils.datastorage.file.PathUtil;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.sys.HbClickListen;
import com.sytevio.wq.component.sys.HbSpan;
import com.sytevio.wq.component.utils.BaseUtils;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.FileMiniUtil;
import com.sytevio.wq.component.utils.LnUtil;
import com.sytevio.wq.component.utils.PaymentUtil;
import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.LinksData;
import com.sytevio.wq.data.MyLocData;
import com.sytevio.wq.data.WPf;
import com.sytevio.wq.data.enums.AttachType;
import com.sytevio.wq.data.enums.FontSizeType;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.data.enums.MsgSendStatusEnum;
import com.sytevio.wq.data.enums.MsgVoiceReadEnum;
import com.sytevio.wq.data.global.GlobalConstants;
import com.sytevio.wq.data.net.work.discuss.DiscussProgress;
import com.sytevio.wq.data.net.wq.talk.BusinessCardData;
import com.sytevio.wq.data.net.wq.talk.MsgData;
import com.sytevio.wq.data.net.wq.talk.RedPacketData;
import com.sytevio.wq.data.net.wq.talk.RedPacketUser;
import com.sytevio.wq.modules.conversation.discuss.DiscussProgressActivity;
import com.sytevio.wq.modules.conversation.talk.TalkActivity;
import com.sytevio.wq.modules.imageselect.SelectMediaUtils;
import com.sytevio.wq.modules.work.safety.complaint.ComplaintDetailActivity;
import com.sytevio.wq.modules.work.safety.disclosure.SafeDisclosureTalkActivity;

import java.util.Set;

/**
 * Stateless per row apart from the lazily built click handler and the text-width cache, so one
 * instance serves every position of the adapter.
 */
public class TalkShowHandler<T extends BaseData> {

	/**
	 * Hosting activity, used for resources, the bitmap loader, the current user's mid, resizing
	 * image cells and opening dialogs or activities.
	 */
	private SharedTalkActivity<T> ctx;
	private CommonTalkAdapter<T> adapter;
	private TalkClickHandler<T> clickHandler;
	/**
	 * LRU cache of measured title widths keyed by file name, capped at 100 entries.
	 */
	private LruMemoryCache<String, Float> textWidthCache = new LruMemoryCache<String, Float>(100);

	TalkShowHandler(SharedTalkActivity<T> ctx, CommonTalkAdapter<T> adapter) {
		this.ctx = ctx;
		this.adapter = adapter;
	}

	/**
	 * Built on first tap or long-press, not in the constructor; the red-packet open callback is
	 * copied from the activity at that moment.
	 */
	private TalkClickHandler<T> getClickHandler() {
		if (this.clickHandler == null) {
			clickHandler = new TalkClickHandler<T>(ctx, adapter);
			clickHandler.setHbOpenCallback(ctx.getHbOpenCallback());
		}
		return clickHandler;
	}

	/**
	 * Must run once per bind. If the adapter returns null for the position, only the font sizes
	 * are applied and every other view keeps its previous state.
	 */
	protected void showContents(int position, TalkListViewHolder holder) {
		//字体大小
		initFont(holder);
		final BaseData obj = (BaseData) adapter.getItem(position);
		if (obj != null) {
			// 公用的设置
			showCommonView(position, holder, obj);
			// 头像显示
			showAvatarDo(position, holder, obj);
			// Long-press on the avatar is wired for every non-null item, before any type check.
			adapter.iconLongClick(position, adapter.getMid(position), holder.ivAvatar);
			// 时间显示
			String time = TalkDataHandler.getTime(obj);
			boolean isTimeShow = TalkDataHandler.isTimeShow(obj);
			// 设置显示时间
			showTimeView(holder, isTimeShow, time);
			// getViewHolder后所需字段
			final String content = TalkDataHandler.getContent(obj);
			int voiceRead = TalkDataHandler.getVoiceRead(obj);
			final String link = TalkDataHandler.getLink(obj);
			final String universal = TalkDataHandler.getUniversal(obj);
			final Integer progress = TalkDataHandler.getProgress(obj);
			// The type tests run in this order and only the first match renders, so an item that
			// matches several kinds is shown as the earliest one here (link before read-receipt,
			// text before red packet).
			if (TalkDataHandler.isLink(obj)) {
				try {
					// A link payload that fails to parse is logged and the content area is left as
					// the recycled holder had it.
					LinksData linksData = JSON.parseObject(link, LinksData.class);
					if (linksData != null)
						showLinksDo(position, linksData, holder);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (TalkDataHandler.isRead(obj)) {
				showReadDo(position, holder, content);
			} else if (TalkDataHandler.isVoice(obj)) {

				// The unread dot appears only on voice messages from the other side whose read
				// flag equals the UNREAD value; the sender's own voice messages always hide it.
				if (adapter.isFriend(position) && voiceRead == MsgVoiceReadEnum.UNREAD.value().intValue()) {
					ViewUtils.showView(holder.ivUnRead);
				} else {
					ViewUtils.hideView(holder.ivUnRead);
				}
				showVoiceDo(position, holder);

			} else if (TalkDataHandler.isVideo(obj)) {
				showVideoDo(position, holder);
				// Video is the only kind whose upload progress is refreshed here, after the
				// preview has been sized.
				showProgressDo(holder, progress);
			} else if (TalkDataHandler.isFile(obj)) {
				showFileNewDo(position, holder);
			} else if (TalkDataHandler.isImage(obj)) {
				showImageDo(position, holder);
			} else if (TalkDataHandler.isLoc(obj)) {
				showPosDo(position, holder);
			} else if (TalkDataHandler.isBusinessCard(obj)) {

				showBusinessCardDo(position, holder);

			} else if (TalkDataHandler.isText(obj)) {
				showTextDo(position, holder, content);
			} else if (TalkDataHandler.isHb(obj)) {
				try {
					// Red-packet details travel as JSON in the universal field; a parse error
					// skips rendering the packet.
					RedPacketData redPacketData = JSON.parseObject(universal, RedPacketData.class);
					if (redPacketData != null)
						showHbDo(position, redPacketData, holder);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {

				// Any kind not matched above falls through to an upgrade prompt.
				showOtherDo(holder, position, ctx);

			}
		}
	}

	private void initFont(TalkListViewHolder holder) {
		int lastSize = WPf.getInstance().get("font_size", Integer.class, FontSizeType.NORMAL.value());
		if(holder.tvText != null) {
			holder.tvText.setTextSize(lastSize);
		}
		if(holder.tvSystemDy != null) {
			holder.tvSystemDy.setTextSize(lastSize - 3);
		}
		if(holder.tvName != null) {
			holder.tvName.setTextSize(lastSize - 2);
		}
		if(holder.tvSecond != null) {
			holder.tvSecond.setTextSize(lastSize - 5);
		}
		if(holder.tvState != null) {
			holder.tvState.setTextSize(lastSize - 5);
		}
		if(holder.tvLoc != null) {
			holder.tvLoc.setTextSize(lastSize - 5);
		}

	}

	/**
	 * Splits rows into system-info lines, which hide the bubble and show one centered text, and
	 * normal messages, which show the bubble and, for the user's own messages, the send status and
	 * error icon.
	 */
	private void showCommonView(int position, TalkListViewHolder holder, final BaseData obj) {

		// 用于系统的View
		String coId = adapter.getCoId();
		String mid = adapter.getMid(position);
		String content = TalkDataHandler.getContent(obj);
		// 系统信息去除在前面显示
		boolean bPreName = true;
		// bPreName controls whether the sender's name is put before the system text; only a
		// DiscussProgress with msgType -1 turns it off.
		if (TalkDataHandler.isSysInfo(obj)) {
			boolean isHb = false;
			String universal = "";
			if (obj instanceof DiscussProgress) {
				DiscussProgress tmp = (DiscussProgress) obj;

				// A discussion system line counts as a red-packet notice only when its text
				// contains the red-packet word and its universal field is non-empty.
				if (content.contains("红包") && StrUtil.notEmptyOrNull(tmp.getUniversal())) {
					isHb = true;
					universal = tmp.getUniversal();
				}
				if (tmp.getMsgType() != null && tmp.getMsgType() == -1)
					bPreName = false;
			} else if (obj instanceof MsgData) {
				MsgData tmp = (MsgData) obj;
				// For direct messages the red-packet JSON is read from the pic field instead of
				// universal.
				if (content.contains("红包") && StrUtil.notEmptyOrNull(tmp.getPic())) {
					isHb = true;
					universal = tmp.getPic();
				}
			}
			SpannableStringBuilder sb = new SpannableStringBuilder();
			if (isHb) {
				RedPacketData redPacketData = null;
				if (StrUtil.notEmptyOrNull(universal)) {
					try {
						redPacketData = JSON.parseObject(universal, RedPacketData.class);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				sb.append(content);
				// By default the tappable span covers the last two characters of the text; for a
				// text of length 10 that is 8 to 10.
				int start = content.length() - 2;
				int end = content.length();

				String key = "领取了你的红包";
				boolean isContainsKey = content.contains(key);
				if (isContainsKey) {
					// When the claim phrase is present, the span moves onto the last two
					// characters of its last occurrence: phrase found at index 3 with length 7
					// gives start 8 and end 10.
					start = content.lastIndexOf(key) + key.length() - 2;
					end = start + 2;
				}

				// The contact looked up here belongs to the message's mid, while the user id set
				// below is always the current user's.
				SelData userData = ContactUtil.getCMByMid(mid, null);

				final RedPacketUser rpUser = new RedPacketUser();
				rpUser.setUserId(ctx.getMid());
				if (userData != null) {
					// The contact's logo URL gets the very-small thumbnail parameter appended
					// before it is resolved to a real URL.
					String userIcon = userData.getmLogo() + "&th=" + ImageThumbTypeEnums.THUMB_VERY_SMALL.value();
					userIcon = SelectMediaUtils.getImgRealUrl(userIcon);
					rpUser.setUserIcon(userIcon);
					rpUser.setUserName(userData.getmName());
				}
				if (redPacketData != null) {
					// The span is attached only when the JSON parsed; otherwise the text shows
					// with the icon but nothing to tap.
					sb.setSpan(new HbSpan(redPacketData.getEnvId(), new HbClickListen() {
						@Override
						public void onhbClick(String envId) {
							if (!TextUtils.isEmpty(envId)) {
								// Direct-message notices open the packet as a single packet and
								// discussion notices as a group packet; both ignore the grab
								// result.
								if (obj instanceof MsgData) {
									JrmfRpClient.openSingleRp(ctx, rpUser.getUserId(),
											PaymentUtil.PAYMENT_THIRD_TOKEN,
											rpUser.getUserName(),
											rpUser.getUserIcon(),
											envId,
											new GrabRpCallBack() {
												@Override
												public void grabRpResult(int i) {
												}
											});
								} else {
									JrmfRpClient.openGroupRp(ctx, rpUser.getUserId(),
											PaymentUtil.PAYMENT_THIRD_TOKEN,
											rpUser.getUserName(),
											rpUser.getUserIcon(),
											envId,
											new GrabRpCallBack() {
												@Override
												public void grabRpResult(int i) {
												}
											});
								}
							}
						}
					}), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				// 在左边显示红包图标
				Drawable drawable = ctx.getResources().getDrawable(R.drawable.icon_hongbaobianshi);
				// setCompoundDrawables draws nothing unless the drawable's bounds are set first,
				// so they are taken from its intrinsic minimum size.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				holder.tvSystemDy.setCompoundDrawables(drawable, null, null, null);
			} else {
				if (bPreName) {
					// When the row's sender is the current user the prefix is the fixed word for
					// "you"; otherwise it is the contact's display name looked up by mid and
					// company id.
					if(mid.equalsIgnoreCase(ctx.getMid())) {

						sb.append("你").append(content);
					} else {
						sb.append(TalkDataHandler.getContactName(ContactUtil.getCMByMid(mid, coId, false, true)))
								.append(content);
					}
				} else {

					sb.append(content);

				}
				// Cleared explicitly so a recycled holder does not keep the red-packet icon from
				// an earlier row.
				holder.tvSystemDy.setCompoundDrawables(null, null, null, null);
			}
			holder.tvSystemDy.setCompoundDrawablePadding(8);
			// System lines never show the bubble, the progress bar or the timestamp, even when the
			// time check above chose to show it.
			ViewUtils.hideViews(holder.vContent, holder.pbProgress, holder.tvTime);
			ViewUtils.showView(holder.tvSystemDy);
			holder.tvSystemDy.setText(sb);
			BaseUtils.stripUnderlines(holder.tvSystemDy);
		} else {
			// 隐藏系统信息版
			ViewUtils.hideView(holder.tvSystemDy);
			// 显示正常信息同时显示以前安置的信息;
			ViewUtils.showView(holder.vContent);
			// 更改点击事件
			if (adapter.isFriend(position)) {
				// The image view is tagged "link" by default and retagged by direction only for
				// image and video items, so each bind overwrites any tag left by a recycled row.
				if (holder.ivImage != null)
					holder.ivImage.setTag("link");
				if ((TalkDataHandler.isImage(obj) || TalkDataHandler.isVideo(obj)) && holder.ivImage != null) {
					holder.ivImage.setTag("receive");
				}
			} else { // 用于自己的view
				if (holder.ivImage != null)
					holder.ivImage.setTag("link");
				if ((TalkDataHandler.isImage(obj) || TalkDataHandler.isVideo(obj)) && holder.ivImage != null) {
					holder.ivImage.setTag("send");
				}
				// Only the user's own messages get send-status and error handling; rows from the
				// other side keep whatever those views last showed.
				Integer msgStatus = TalkDataHandler.getSendStatus(obj);
				sendMsgStatus(holder, msgStatus);
				sendMsgErrorDo(holder, position, msgStatus);

			}
		}
	}

	/**
	 * The listener captures the position and holder at bind time, so it must be set again on every
	 * bind; each call replaces the previous one.
	 */
	private void setClick(final int position, final TalkListViewHolder holder) {
		holder.vRealContent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getClickHandler().clickDo(position, holder);
			}
		});
	}

	/**
	 * Text bubbles attach the long-press to tvText itself, because tvText has its own tap listener
	 * from setTextClick. Other kinds use the whole bubble.
	 */
	private void setLongClick(final int position, final TalkListViewHolder holder) {
		BaseData obj = (BaseData) adapter.getItem(position);
		if (obj != null) {
			View view;
			if (TalkDataHandler.isText(obj)) {
				view = holder.tvText;
			} else {
				view = holder.vRealContent;
			}
			if (view == null) {
				L.e("长按的事件为空" + "  == " + obj.toString());
			} else {
				view.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						getClickHandler().longClick(position);
						// Returning true consumes the long-press so no tap is delivered after it.
						return true;
					}
				});
			}
		}
	}

	// 已读
	private void showReadDo(int position, TalkListViewHolder holder, String content) {
		// Reuses the link layout with a fixed image and no title.
		ViewUtils.showViews(holder.tvLinkText, holder.ivImage, holder.tvReadShow);
		ViewUtils.hideView(holder.tvTitle);
		holder.ivImage.setImageResource(R.drawable.image_message_duyixia);
		ViewUtils.hideViews(holder.ivVideoPlay, holder.tvLoc, holder.tvText);

		// Empty content clears the text and wires no tap or long-press for this row.
		if (StrUtil.isEmptyOrNull(content)) {
			holder.tvLinkText.setText("");
		} else {
			holder.tvLinkText.setText(content);
			holder.tvLinkText.setTextSize(16);
			holder.tvLinkText.setTextColor(ctx.getResources().getColor(R.color.black));
			setClick(position, holder);
			setLongClick(position, holder);
		}
	}

	// 图片显示
	private void showImageDo(final int position, final TalkListViewHolder holder) {
		ViewUtils.showView(holder.ivImage);

		ViewUtils.hideViews(holder.tvText, holder.ivVideoPlay, holder.tvLoc, holder.tvVideoStatus);

		AttachmentData attData = adapter.getAttData(position);
		if (attData != null) {
			String path = attData.getUrl();
			boolean bLocal = PathUtil.isPathInDisk(path);// false表示在网络中取
			boolean bigPic = false; // 大图片不可能包存在本地
			if (!bLocal) {
				if (attData.getPicScale() == 0.5f || attData.getPicScale() == 2.0f)
					bigPic = true;
			}
			String cacheKey;
			if (bLocal) {
				cacheKey = FileUtil.getFormatFilePath(path);
			} else {
				if (bigPic) { // 网络大图不在本地下载原图
					cacheKey = path + "&th=" + ImageThumbTypeEnums.THUMB_MIDDLE.value();
				} else {
					String tmpPath = LnUtil.getLocalpath(path, AttachType.PICTURE.value());
					if (StrUtil.notEmptyOrNull(tmpPath)) {
						path = tmpPath;
						cacheKey = ImageDownloader.Scheme.FILE.wrap(tmpPath);
						bLocal = true;
					} else
						cacheKey = path + "&th=" + ImageThumbTypeEnums.THUMB_MIDDLE.value();
				}
			}
			// Cell sizes are cached in a shared map keyed by the cache key. Big pictures ignore
			// any cached size and recompute it from the stored scale.
			Point point = BitmapInit.getInstance().getCellPoint().get(cacheKey);
			if (bigPic)
				point = null;
			boolean bCached = false;
			if (point == null) {
				// A local, non-big file is measured from the file itself; otherwise the scale
				// stored with the attachment is used.
				if (bLocal && !bigPic) {
					point = CommonXUtil.getImagePoint(ImageUtil.getImageScale(path));
				} else {
					point = CommonXUtil.getImagePoint(attData.getPicScale());
				}
			} else {
				bCached = true;
			}

			// The cell is resized before loading so the image is placed into a view that already
			// has its final size.
			ctx.resetCellImgSize(point, holder.ivImage);

			if (bLocal) {
				ctx.getBitmapUtil().load(holder.ivImage, cacheKey, null);
			} else {
				ctx.getBitmapUtil().load(holder.ivImage, cacheKey, ImageThumbTypeEnums.THUMB_MIDDLE.value());
			}
			// A newly computed size is stored under the same key, so the next bind of this image
			// takes the cached branch.
			if (!bCached)
				BitmapInit.getInstance().getCellPoint().put(cacheKey, point);

			setClick(position, holder);
			setLongClick(position, holder);
		} else {
			L.e("没有图片信息可显示");
			// Without attachment data the cell is sized for scale 1 and no image or listeners are
			// set.
			ctx.resetCellImgSize(CommonXUtil.getImagePoint(1f), holder.ivImage);
		}
	}

	// 文本显示
	private void showTextDo(final int position, final TalkListViewHolder holder, final String texts) {
		ViewUtils.showView(holder.tvText);
		ViewUtils.hideViews(holder.ivImage, holder.ivVideoPlay, holder.tvLoc, holder.tvVideoStatus);

		// 将上一次加载的图片清理
		holder.tvText.setCompoundDrawables(null, null, null, null);
		// 高亮加载
		int linkColor;

		if (adapter.isFriend(position)) {
			linkColor = ctx.getResources().getColor(R.color.underline_color);
		} else {
			linkColor = ctx.getResources().getColor(R.color.talk_me_link_color);
		}
		if (ctx instanceof DiscussProgressActivity) {
			holder.tvText.setText(ExpressionUtil.getExpressionString(ctx, texts, true, false, linkColor));
			holder.tvText.setMovementMethod(CustomLinkMovementMethod.getInstance());
		} else if (ctx instanceof TalkActivity) {
			SpannableString spannable = ExpressionUtil.getExpressionString(ctx, texts, false, false, linkColor);
			holder.tvText.setText(spannable);
			holder.tvText.setMovementMethod(CustomLinkMovementMethod.getInstance());
		} else if (ctx instanceof ComplaintDetailActivity) {
            SpannableString spannable = ExpressionUtil.getExpressionString(ctx, texts, false, false, linkColor);
            holder.tvText.setText(spannable);
            holder.tvText.setMovementMethod(CustomLinkMovementMethod.getInstance());
        } else if (ctx instanceof SafeDisclosureTalkActivity) {
            SpannableString spannable = ExpressionUtil.getExpressionString(ctx, texts, false, false, linkColor);
            holder.tvText.setText(spannable);
            holder.tvText.setMovementMethod(CustomLinkMovementMethod.getInstance());
        }

		// No setClick here; taps on text are handled by the double-tap listener below.
		setLongClick(position, holder);
		setTextClick(holder, texts);
	}

	/**
	 * Tells a single tap from a double tap on the text bubble. The first tap clears waitDouble and
	 * starts a thread that sleeps 350 ms. A second tap inside that window finds waitDouble false,
	 * re-arms it and opens ShowInfoActivity with the full text. With no second tap the thread
	 * posts a message whose handler re-arms the flag on the UI thread, unless a later first tap
	 * has started a new window, so a single tap has no
	 * visible effect.
	 */
	private void setTextClick(final TalkListViewHolder holder, final String texts) {
		holder.tvText.setOnClickListener(new View.OnClickListener() {
			// Window for the second tap, in milliseconds.
			private static final int DOUBLE_CLICK_TIME = 350;

			private boolean waitDouble = true;
			// Sequence number of the current tap window. Example: a tap at 0 ms starts window 1, a
			// tap at 200 ms opens the full text and re-arms, a tap at 300 ms starts window 2;
			// window 1's message arriving at 350 ms carries 1, not 2, so it does not re-arm early.
			private int clickSeq = 0;

			@SuppressLint("HandlerLeak")
			private Handler handler = new Handler() {
				public void handleMessage(Message msg) {
					if (!waitDouble && msg.arg1 == clickSeq) {
						waitDouble = true;
					}
				}
			};

			@Override
			public void onClick(final View v) {
				if (waitDouble) {
					waitDouble = false;
					final int seq = ++clickSeq;
					// The wait runs on a separate thread so the UI thread is not blocked for 350
					// ms; an interrupted sleep still posts the message.
					new Thread() {
						public void run() {
							try {
								Thread.sleep(DOUBLE_CLICK_TIME);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							Message msg = handler.obtainMessage();
							msg.obj = v;
							msg.arg1 = seq;
							handler.sendMessage(msg);
						};
					}.start();
				} else {
					waitDouble = true;
					Intent newIntent = new Intent(ctx, ShowInfoActivity.class);
					newIntent.putExtra("show", texts);
					ctx.startActivity(newIntent);
				}
			}
		});
	}

	// 位置显示
	private void showPosDo(int position, TalkListViewHolder holder) {
		ViewUtils.hideViews(holder.tvText, holder.ivVideoPlay, holder.tvVideoStatus);
		ViewUtils.showViews(holder.ivImage, holder.tvLoc);// 直接添加到所需位置
		MyLocData myLocData = TalkDataHandler.getLocInfo((BaseData) adapter.getItem(position));
		if(myLocData != null) {
			String addName = "";
			if(StrUtil.notEmptyOrNull(myLocData.getAddrStr())) {
				addName = myLocData.getAddrStr();
			}
			if(StrUtil.notEmptyOrNull(myLocData.getAddrName())) {
				if(!"[位置]".equals(myLocData.getAddrName())) {
					addName = myLocData.getAddrName();
				}
			}
			ViewUtils.setTextView(holder.tvLoc, addName);
		}
		// 重置图片大小
		int locWidth = (int) (GlobalConstants.ICON_VIDEO_WIDTH * DeviceUtil.getDeviceDensity());
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.ivImage.getLayoutParams();
		params.width = locWidth;
		params.height = locWidth;
		holder.ivImage.setLayoutParams(params);
		if (adapter.isFriend(position)) {
			holder.ivImage.setImageResource(R.drawable.loc_icon_left);
		} else {
			holder.ivImage.setImageResource(R.drawable.loc_icon_right);
		}
		setClick(position, holder);
		setLongClick(position, holder);
	}

	@SuppressLint("SetTextI18n")
	private void showVideoDo(final int position, final TalkListViewHolder holder) {
		ViewUtils.hideViews(holder.tvText, holder.tvLoc);
		ViewUtils.showViews(holder.ivImage, holder.ivVideoPlay);// 直接添加到所需位置

		AttachmentData attachmentData = adapter.getAttData(position);
		if (attachmentData == null) {
			showDefaultVideoDo(holder, adapter.isFriend(position));
		} else {
			Integer playTime = attachmentData.getPlayTime();
			if (playTime != null && playTime > 0) {
				ViewUtils.showView(holder.tvVideoStatus);
				holder.tvVideoStatus.setText(playTime + "秒");
			} else {
				ViewUtils.hideView(holder.tvVideoStatus);
			}
			String path = attachmentData.getVideoPrew();
			if (StrUtil.notEmptyOrNull(path)) {
				boolean bLocal = PathUtil.isPathInDisk(path);// false表示在网络中取
				// The size is looked up by the raw path and stored under cacheKey, which for
				// remote previews has the thumbnail suffix added.
				Point point = BitmapInit.getInstance().getCellPoint().get(path);
				if (point == null) {
					point = CommonXUtil.getImagePoint(attachmentData.getPicScale());
					String cacheKey;
					if (bLocal)
						cacheKey = path;
					else
						cacheKey = path + "&th=" + ImageThumbTypeEnums.THUMB_MIDDLE.value();
					BitmapInit.getInstance().getCellPoint().put(cacheKey, point);
				}
				ctx.resetCellImgSize(point, holder.ivImage);

				if (bLocal) {
					ctx.getBitmapUtil().load(holder.ivImage, attachmentData.getVideoPrew(), null);
				} else {
					ctx.getBitmapUtil().load(holder.ivImage, path, ImageThumbTypeEnums.THUMB_MIDDLE.value());
				}
				if (!adapter.isFriend(position)) {
					if (holder.pbProgress != null) {
						RelativeLayout.LayoutParams params =
								(RelativeLayout.LayoutParams) holder.pbProgress.getLayoutParams();
						// On the user's own videos the progress bar is 12 dp narrower than the
						// preview: a 300 px preview at density 2 gives 276 px.
						params.width = (int) (point.x - 12 * DeviceUtil.getDeviceDensity());
						holder.pbProgress.setLayoutParams(params);
					}
				}
			} else {
				showDefaultVideoDo(holder, adapter.isFriend(position));
			}
			setClick(position, holder);
		}
		setLongClick(position, holder);
	}

	/**
	 * Fallback cell ICON_VIDEO_WIDTH dp wide and 5 dp shorter, with the video icon masked by the
	 * left or right bubble shape.
	 */
	private void showDefaultVideoDo(TalkListViewHolder holder, boolean bFriend) {
		// 重置图片大小
		int videoWidth = (int) (GlobalConstants.ICON_VIDEO_WIDTH * DeviceUtil.getDeviceDensity());
		int videoHeight = (int) ((GlobalConstants.ICON_VIDEO_WIDTH - 5) * DeviceUtil.getDeviceDensity());
		Point point = new Point(videoWidth, videoHeight);
		ctx.resetCellImgSize(point, holder.ivImage);
		Bitmap bitmap = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.video_icon);
		if (bFriend) {
			holder.ivImage.setMaskImage(bitmap, R.drawable.balloon_l, point, "" + R.drawable.video_icon);
		} else {
			holder.ivImage.setMaskImage(bitmap, R.drawable.balloon_r, point, "" + R.drawable.video_icon);
		}
	}

	// 链接显示
	private void showLinksDo(int position, LinksData linksData, TalkListViewHolder holder) {
		ViewUtils.showViews(holder.tvLinkText, holder.ivImage, holder.tvTitle);
		// Auto-linking is turned off so the link summary is shown as plain text.
		holder.tvLinkText.setAutoLinkMask(0);
		ViewUtils.hideViews(holder.ivVideoPlay, holder.tvLoc, holder.tvText, holder.tvReadShow);
		holder.tvTitle.setText(linksData.getTitle());
		holder.tvLinkText.setText(linksData.getContent());
		holder.tvLinkText.setTextSize(14);
		holder.tvLinkText.setTextColor(ctx.getResources().getColor(R.color.black_project));

		if (StrUtil.isEmptyOrNull(linksData.getImage())) {
			// Links without an image get a fixed placeholder.
			holder.ivImage.setImageResource(R.drawable.bg_image_bigurl);
		} else {
			ctx.getBitmapUtil().load(holder.ivImage, linksData.getImage(), null);
		}

		setClick(position, holder);
		setLongClick(position, holder);
	}

	// 红包
	private void showHbDo(int position, RedPacketData redPacketData, TalkListViewHolder holder) {
		ViewUtils.showViews(holder.tvLinkText, holder.tvReadShow, holder.tvTitle);
		ViewUtils.hideViews(holder.ivVideoPlay, holder.tvLoc, holder.tvText);
		if (redPacketData != null) {
			if (StrUtil.notEmptyOrNull(redPacketData.getEnvMsg())) {
				holder.tvTitle.setText(redPacketData.getEnvMsg());
			}
			if (adapter.isFriend(position)) {
				holder.tvLinkText.setText("领取红包");
			} else {
				holder.tvLinkText.setText("查看红包");
			}
			setClick(position, holder);
		}
	}

	// 个人文件
	private void showFileNewDo(int position, TalkListViewHolder holder) {
		// The content is bound from the attachment data; a missing attachment shows an error title
		// and wires no listeners.
		ViewUtils.showViews(holder.tvTitle, holder.ivImage);
		ViewUtils.hideViews(holder.ivVideoPlay, holder.tvLoc, holder.tvLinkText, holder.tvReadShow);

		AttachmentData fileData = adapter.getAttData(position);
		if (fileData == null) {
			holder.tvTitle.setText("文件错误");
		} else {
			if (fileData.getName() == null) {
				// A null name is replaced with an empty string on the attachment object itself, so
				// later calls here never pass null.
				fileData.setName("");
			}
			String fileSizeStr = "";
			if (StrUtil.notEmptyOrNull(fileData.getFileSize())) {
				fileSizeStr = StrUtil.formatFileSize(fileData.getFileSize());
			}
			holder.tvTitle.setText(fileData.getName());
			holder.tvFileSize.setText(fileSizeStr);
			// 是否显示下载状态
			if (adapter.isFriend(position)) {
				// Download state is shown only for received files: found by URL in the local
				// database with a non-empty local path means downloaded.
				holder.tvFileStatus.setVisibility(View.VISIBLE);
				AttachmentData attachmentData =
						SytevioApplication.getInstance().getDbUtil()
								.findById(fileData.getUrl(), AttachmentData.class);
				String localUrl = "";
				if (attachmentData != null && StrUtil.notEmptyOrNull(attachmentData.getLoaclUrl())) {
					localUrl = attachmentData.getLoaclUrl();
				}
				if (StrUtil.notEmptyOrNull(localUrl)) {
					holder.tvFileStatus.setText("已下载");
				} else {
					holder.tvFileStatus.setText("未下载");
				}
			} else {
				holder.tvFileStatus.setVisibility(View.GONE);
			}
			// The icon resource is chosen from the file name.
			Drawable drawable = ctx.getResources().getDrawable(FileMiniUtil.fileRId(fileData.getName()));
			holder.ivImage.setImageDrawable(drawable);
			// The title width is measured and cached by file name only when the row has a progress
			// bar; a failed measurement is logged and not cached.
			if (holder.pbProgress != null) {
				Float textLength = textWidthCache.get(fileData.getName());
				if (textLength == null) {
					textLength = ViewUtils.getTextLength(holder.tvTitle.getTextSize(), fileData.getName());
					if (textLength != null) {
						textWidthCache.put(fileData.getName(), textLength);
					}
				}
				if (textLength == null) {
					L.e("textLength为空");
				}
			}
			setClick(position, holder);
			setLongClick(position, holder);
		}
	}

	// 名片信息
	private void showBusinessCardDo(int position, TalkListViewHolder holder) {
		// The card JSON comes from universal for discussion entries and from content for direct
		// messages. A parse error or empty name leaves the title unchanged; a card without a logo
		// shows the default person image.
		ViewUtils.showViews(holder.tvTitle, holder.ivImage);
		ViewUtils.hideViews(holder.ivVideoPlay, holder.tvLoc, holder.tvLinkText, holder.tvReadShow);
		BaseData obj = (BaseData) adapter.getItem(position);
		if (obj != null) {
			BusinessCardData cardData = null;
			String content = "";
			String name = "";
			try {
				if (obj instanceof DiscussProgress) {
					DiscussProgress tmp = (DiscussProgress) obj;

					if (StrUtil.notEmptyOrNull(tmp.getUniversal())) {
						content = tmp.getUniversal();
					}
				} else if (obj instanceof MsgData) {
					MsgData tmp = (MsgData) obj;

					if (StrUtil.notEmptyOrNull(tmp.getContent())) {
						content = tmp.getContent();
					}
				}
				cardData = JSON.parseObject(content, BusinessCardData.class);
				if (cardData != null && StrUtil.notEmptyOrNull(cardData.getmName())) {
					name = cardData.getmName();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			holder.tvFileSize.setVisibility(View.GONE);
			if (StrUtil.notEmptyOrNull(name)) {
				holder.tvTitle.setText(name);
			}
			if (cardData != null && StrUtil.notEmptyOrNull(cardData.getmLogo())) {
				ctx.getBitmapUtil().load(holder.ivImage, cardData.getmLogo(),
						ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
			} else {
				holder.ivImage.setImageResource(R.drawable.people);
			}
			setClick(position, holder);
			setLongClick(position, holder);
		}
	}

	// 语音播放
	private void showVoiceDo(int position, TalkListViewHolder holder) {
		// The item is read by position from the adapter's list, and its presence in the played set
		// decides whether the wave animation runs.
		AttachmentData attData = adapter.getAttData(position);
		T item = adapter.getItems().get(position);
		if (attData != null) {
			int vs = 0;
			if (attData.getPlayTime() != null) {
				vs = attData.getPlayTime();
			}
			ViewUtils.showView(holder.tvSecond);
			ViewUtils.setTextView(holder.tvSecond, vs + "''");
			// The bubble width follows the duration, with 0 used when playTime is null.
			holder.vRealContent.setLayoutParams(voiceLen(holder, vs));
			Set<T> playedSet = adapter.getPlayedSet();
			// The image view's drawable must be an AnimationDrawable, since it is cast without a
			// check.
			AnimationDrawable anim = (AnimationDrawable) holder.ivImage.getDrawable();
			// When the adapter has no played set, the animation is neither started nor reset.
			if (playedSet != null) {
				if (playedSet.contains(item))
					anim.start();
				else {
					// Stopping alone can leave a middle frame on screen; resetting to frame 0 and
					// setting the drawable again makes the view redraw the still first frame.
					anim.stop();
					anim.selectDrawable(0);
					holder.ivImage.setImageDrawable(null);
					holder.ivImage.setImageDrawable(anim);
					anim.stop();
					anim.selectDrawable(0);
				}
			}
			setClick(position, holder);
			setLongClick(position, holder);
		}
	}

	// 头像显示
	private void showAvatarDo(int position, TalkListViewHolder holder, final BaseData obj) {
		if (TalkDataHandler.wantShowName(obj)) {
			ViewUtils.showView(holder.tvName);
		} else {
			ViewUtils.hideView(holder.tvName);
		}
		String mid = adapter.getMid(position);
		String coId = adapter.getCoId();
		SelData contact = ContactUtil.getCMByMid(mid, coId, true, true);
		if (holder.tvName != null) {
			if (holder.tvName.getVisibility() == View.VISIBLE) {
				ViewUtils.setTextView(holder.tvName, TalkDataHandler.getContactName(contact));
				if (ctx.bUserBg) {
					holder.tvName.setTextColor(ctx.getResources().getColor(R.color.white));
				} else {
					holder.tvName.setTextColor(ctx.getResources().getColor(R.color.discuss_talk_name));
				}
			} else {
				holder.tvName.setTextColor(ctx.getResources().getColor(R.color.discuss_talk_name));
			}
		}
		if (contact != null && StrUtil.notEmptyOrNull(contact.getmLogo())) {
			ctx.getBitmapUtil().load(holder.ivAvatar, contact.getmLogo(), ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
		} else {
			ctx.getBitmapUtil().load(holder.ivAvatar,
					ImageDownloader.Scheme.DRAWABLE.wrap("" + R.drawable.people), null);
		}
		// Binds the avatar to open the contact for this mid.
		ContactViewUtil.viewContact(ctx, holder.ivAvatar, mid, "-2");
	}

	// 不支持版本
	private void showOtherDo(TalkListViewHolder holder, int position, Context ctx) {
		ViewUtils.showView(holder.tvText);
		ViewUtils.hideView(holder.ivImage);
		String strUrl = CommonXUtil.getDownApkUrl();
		String notSupport = "当前版本不支持,请升级 " + strUrl;
		int linkColor;
		if (adapter.isFriend(position)) {
			linkColor = ctx.getResources().getColor(R.color.underline_color);
		} else {
			linkColor = ctx.getResources().getColor(R.color.talk_me_link_color);
		}
		holder.tvText.setText(ExpressionUtil.getExpressionString(ctx, notSupport, true, false, linkColor));
		holder.tvText.setMovementMethod(CustomLinkMovementMethod.getInstance());
		holder.ivImage.setVisibility(View.GONE);
	}

	/**
	 * Null or 100 hides the bar; any other value shows it and hides the sending spinner. A visible
	 * error icon hides the bar in every case.
	 */
	private void showProgressDo(TalkListViewHolder holder, Integer proInteger) {
		if (holder.pbProgress != null) {
			if (proInteger == null || proInteger == 100) {
				ViewUtils.hideView(holder.pbProgress);
			} else {
				ViewUtils.showView(holder.pbProgress);
				holder.pbProgress.setProgress(proInteger);
				if (holder.prSending != null) {
					ViewUtils.hideView(holder.prSending);
				}
			}
		}
		if (holder.ivState != null && holder.ivState.getVisibility() == View.VISIBLE) {
			ViewUtils.hideView(holder.pbProgress);
		}
	}

	/**
	 * Bubble width grows with the voice length in seconds. Up to 2 s it is 70 dp, from 3 to 11 s
	 * it adds 14 dp per second beyond 2, and from 12 s it is fixed at 200 dp; e.g. 5 s at density 2
	 * gives (70 + 3 * 14) * 2 = 224 px.
	 */
	private static RelativeLayout.LayoutParams voiceLen(TalkListViewHolder holder, int times) {
		float density = DeviceUtil.getDeviceDensity();
		// The holder's existing params object is changed and returned, not a new one.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.vRealContent.getLayoutParams();
		if (times > 2 && times < 12) {
			params.width = (int) ((70 + (times - 2) * 14) * density);
		} else if (times >= 12) {
			params.width = (int) (200 * density);
		} else {
			params.width = (int) (70 * density);
		}
		return params;
	}

	// 时间
	private void showTimeView(TalkListViewHolder holder, boolean isTimeShow, String time) {
		if (isTimeShow) {
			ViewUtils.showView(holder.tvTime);
			holder.tvTime.setText(TimeUtils.getChineseShow(time, true));
		} else {
			ViewUtils.hideView(holder.tvTime);
		}
	}

	// 设置已读未读
	private void sendMsgStatus(TalkListViewHolder holder, Integer msgStatus) {
		ViewUtils.hideView(holder.pbProgress);
		if (msgStatus == null) {
			ViewUtils.hideView(holder.prSending);
		} else {
			if (adapter.showStatus()) {
				if (msgStatus == MsgSendStatusEnum.READ.value()) {
					ViewUtils.showView(holder.tvState);
					ViewUtils.setTextView(holder.tvState, ctx.getResources().getString(R.string.send_type_text_ydu));
				} else if (msgStatus == MsgSendStatusEnum.SUCCEED.value() || msgStatus == MsgSendStatusEnum.RECEIVED.value()) {
					ViewUtils.showView(holder.tvState);
					ViewUtils.setTextView(holder.tvState, ctx.getResources().getString(R.string.send_type_text_yfs));
				} else {
					ViewUtils.hideView(holder.tvState);
				}
			} else {
				ViewUtils.hideView(holder.tvState);
			}
			// The spinner is visible only while the status is SENDING.
			if (msgStatus == MsgSendStatusEnum.SENDING.value()) {
				ViewUtils.showView(holder.prSending);
			} else {
				ViewUtils.hideView(holder.prSending);
			}
		}
	}

	// 错误显示
	private void sendMsgErrorDo(TalkListViewHolder holder, final int position, final Integer msgStatus) {
		if (msgStatus != null) {
			if (msgStatus == MsgSendStatusEnum.ERROR.value()) {
				ViewUtils.showView(holder.ivState);
				ViewUtils.hideViews(holder.pbProgress, holder.prSending);
			} else {
				ViewUtils.hideView(holder.ivState);
			}
			if (holder.ivState != null) {
				holder.ivState.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ctx.resendDialog(position).show();
					}
				});
			}
		} else
			ViewUtils.hideView(holder.ivState);
	}
}
