/*
 * Static helpers that fill a recycled list row for patrol messages and related records.
 * getMsgHolder must run first on an inflated row: it looks up each child view once and caches it
 * in a MsgListViewHolder. The set* methods then fill those cached views from contact, text, time,
 * attachment, voice or irregularity data. Because a row is reused for other items, most branches
 * write or hide a view on both paths, so no value or listener survives from the previous item. The
 * voice helpers share two static fields across all rows, so starting a clip in one row stops the
 * animation shown in another.
 */
package com.sytevio.wq.modules.work.devicepatrol.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorbetec.commonmodule.CommonModuleUtil;
import cn.dorbetec.commonmodule.component.ExpressionUtil;
import cn.dorbetec.commonmodule.component.view.MoreTextView;
import cn.dorbetec.commonmodule.component.webolist.DynamicReplyProtocal;
import cn.dorbetec.commonmodule.component.webolist.MsgListViewHolder;
import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.ContactViewUtil;
import cn.dorbetec.contactmodule.contact.data.SelData;

import com.sytevio.utils.CustomLinkMovementMethod;
import com.sytevio.utils.DeviceUtil;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.datastorage.file.PathUtil;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.utils.view.pullrefresh.PullToRefreshListView;
import com.sytevio.wq.PlayerManager;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.component.activity.assist.SharedSearchHolder;
import com.sytevio.wq.component.sys.ZanSpan;
import com.sytevio.wq.component.utils.BaseUtils;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.bitmap.PictureUtil;
import com.sytevio.wq.component.view.PushCountView;
import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.modules.file.AttachActivity;
import com.sytevio.wq.modules.work.devicepatrol.PatrolIPQCRecordActivity;
import com.sytevio.wq.modules.work.devicepatrol.data.PatrolIPQCData;
import com.sytevio.wq.modules.work.irregularities.data.IrregularListData;
import com.sytevio.wq.service.AtClickListen;
import com.sytevio.wq.service.ZanCommonClickListen;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DpMsgListViewUtils {

	/**
	 * Animations of the clip that is playing now. handlePlay clears this list before each tap, so
	 * it holds at most one entry afterwards. stopAll walks it to reset the icons.
	 */
	private static List<AnimationDrawable> drawableList = new ArrayList<>();
	/**
	 * URL of the clip started by the last tap, or null when nothing is playing. handlePlay
	 * compares against it so a second tap on the same clip stops playback instead of restarting
	 * it.
	 */
	private static String lastVoiceUrl;

	/**
	 * The layout behind convertView must use these ids. A missing id leaves its field null,
	 * because findViewById returns null, and a view of another class throws ClassCastException at
	 * the cast. Callers keep the returned holder, usually as the row tag, so this lookup runs once
	 * per inflated row and not on every bind.
	 */
	public static MsgListViewHolder getMsgHolder(View convertView) {

		MsgListViewHolder holder = new MsgListViewHolder();
		holder.tvDay = (TextView) convertView.findViewById(R.id.tvDay);
		holder.tvMonth = (TextView) convertView.findViewById(R.id.tvMonth);
		holder.tvPerson = (TextView) convertView.findViewById(R.id.webo_item_tv_person);
		holder.llPart = (LinearLayout) convertView.findViewById(R.id.ll_inspect_part);
		holder.llPart2 = (LinearLayout) convertView.findViewById(R.id.ll_inspect_part2);
		holder.tvPart = (TextView) convertView.findViewById(R.id.inspect_part);
		holder.tvPart2 = (TextView) convertView.findViewById(R.id.inspect_part2);
		holder.tvContent = (TextView) convertView.findViewById(R.id.webo_item_tv_content);
		holder.tvAfter = (TextView) convertView.findViewById(R.id.webo_item_tv_after);
		holder.tvReplyCount = (TextView) convertView.findViewById(R.id.webo_item_tv_reply_cnt);
		holder.tvPushCount = (PushCountView) convertView.findViewById(R.id.v_push_count);
		holder.tvSystem = (TextView) convertView.findViewById(R.id.tv_system_pro);
		holder.llProContent = (LinearLayout) convertView.findViewById(R.id.ll_progress);
		holder.llAttachAll = (LinearLayout) convertView.findViewById(R.id.ll_attach_all);
		holder.gvPicture = (GridView) convertView.findViewById(R.id.gvPicture);
		holder.picNumber = (TextView) convertView.findViewById(R.id.pic_number);
		holder.ivAttach = (CommonImageView) convertView.findViewById(R.id.ivAttach);
		holder.tvAttachCount = (TextView) convertView.findViewById(R.id.tvAttachCount);
		holder.rlAttach = convertView.findViewById(R.id.rlAttach);
		holder.tvMore = (MoreTextView) convertView.findViewById(R.id.tvMore);
		holder.llIsPublic = convertView.findViewById(R.id.llIsPublic);
		holder.tvMap = (TextView) convertView.findViewById(R.id.tv_loc);
		holder.linksIcon = (ImageView) convertView.findViewById(R.id.linksIcon);
		holder.linksTitle = (TextView) convertView.findViewById(R.id.linksTitle);
		holder.linksTag = (TextView) convertView.findViewById(R.id.linksTag);
		holder.linksCell = (RelativeLayout) convertView.findViewById(R.id.linksCell);
		holder.llSendError = (LinearLayout) convertView.findViewById(R.id.llSendError);
		holder.tvSendRe = (TextView) convertView.findViewById(R.id.tvSendRe);
		holder.tvSendDel = (TextView) convertView.findViewById(R.id.tvSendDel);
		holder.vBigResend = convertView.findViewById(R.id.v_resend_big);
		holder.lvlvReply = (ListView) convertView.findViewById(R.id.lvlv_reply);
		holder.llReply = (LinearLayout) convertView.findViewById(R.id.ll_reply);

		holder.llZan = (LinearLayout) convertView.findViewById(R.id.llZan);
		holder.tvZanContent = (TextView) convertView.findViewById(R.id.tvZanContent);
		holder.btnZan = (Button) convertView.findViewById(R.id.btnZan);
		holder.llZanCell = convertView.findViewById(R.id.llZanCell);
		holder.zanDiv = convertView.findViewById(R.id.zanDiv);

		// 评论
		holder.btnComment = (Button) convertView.findViewById(R.id.btnComment);
		holder.ivTagMans = (ImageView) convertView.findViewById(R.id.ivTagMans);
		holder.tvAt = (TextView) convertView.findViewById(R.id.tvAt);

		// 语音
		holder.llVoiceView = convertView.findViewById(R.id.llVoiceView);
		holder.vRealContent = convertView.findViewById(R.id.rl_real_content);
		holder.tvSecond = (TextView) convertView.findViewById(R.id.tvSecond);
		holder.ivImage = (ImageView) convertView.findViewById(R.id.ivImage);
		holder.ratingBar = (RatingBar) convertView.findViewById(R.id.ratingBar);

		holder.tvRightTitle = (TextView) convertView.findViewById(R.id.tvRightTitle);
		holder.llTag = (LinearLayout) convertView.findViewById(R.id.llTag);
		holder.llRead = (LinearLayout) convertView.findViewById(R.id.llRead);

		return holder;
	}

	/**
	 * Shows the sender's name and avatar from the contact found by mid and coId, falling back to
	 * the default people icon when there is no contact or logo. When clicks are allowed and a
	 * contact exists, tapping the avatar opens PatrolIPQCRecordActivity with a PatrolIPQCData
	 * holding that member's id and name.
	 */
	public static void setUserView(final SharedTitleActivity ctx, final MsgListViewHolder holder, final String mid, final String coId, boolean noClick) {
		final SelData contact = ContactUtil.getCMByMid(mid, coId, false, true);
		if (contact != null) {
			holder.tvPerson.setText(contact.getmName());
			String logoUrl = "";
			if (StrUtil.notEmptyOrNull(contact.getmLogo())) {
				logoUrl = contact.getmLogo();
				SytevioApplication.getInstance().getBitmapUtil().load(holder.tvPushCount.getIvIcon(), logoUrl, ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
			} else {
				holder.tvPushCount.getIvIcon().setImageResource(GlobalUtil.getPeopleRes(ctx));
			}

		} else {
			holder.tvPerson.setText("");
			holder.tvPushCount.getIvIcon().setImageResource(GlobalUtil.getPeopleRes(ctx));
		}

		holder.tvPerson.setTextColor(ctx.getResources().getColor(R.color.black));
		// The count badge is reset on every bind, so a recycled row never shows the previous
		// item's count.
		holder.tvPushCount.setCount("0");

		if (!noClick && contact != null) {
			holder.tvPushCount.getIvIcon().setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					PatrolIPQCData patrolIPQCData = new PatrolIPQCData();
					patrolIPQCData.setMemberId(mid);
					patrolIPQCData.setMemberName(contact.getmName());
					Intent intent = new Intent(ctx, PatrolIPQCRecordActivity.class);
					intent.putExtra("PatrolIPQCData", patrolIPQCData);
					ctx.startActivity(intent);
				}
			});
		} else {
			// The listener is cleared explicitly because the icon may belong to a recycled row
			// that still carries a click handler from another member.
			holder.tvPushCount.getIvIcon().setOnClickListener(null);
		}
	}

	/**
	 * Shows the author of a reply, with the replied-to member after it when upMid resolves to a
	 * contact. The avatar is bound through ContactViewUtil.viewContact with the contact's sId.
	 * Unlike setUserView, no click listener is set here.
	 */
	public static void setReplyUserView(final SharedTitleActivity ctx, final MsgListViewHolder holder, final String mid, final String upMid,
			final String coId) {
		String name = "";
		final SelData contact = ContactUtil.getCMByMid(mid, coId, false, true);
		if (contact != null) {
			if (StrUtil.notEmptyOrNull(upMid)) {

				SelData upContact = ContactUtil.getCMByMid(upMid, coId);
				if (upContact != null) {
					// The text goes through Html.fromHtml, so only the word between the two names
					// is recolored by the font tag. Any markup inside a member name would also be
					// parsed.
					String reply = contact.getmName() + "<font color='black'>回复</font>" + upContact.getmName();
					holder.tvPerson.setText(Html.fromHtml(reply));
				} else {// 此处说明回复人员已经不存在时
					holder.tvPerson.setText(contact.getmName());
					holder.tvPushCount.getIvIcon().setImageResource(GlobalUtil.getPeopleRes(ctx));
				}
			} else {
				name = contact.getmName();
				holder.tvPerson.setText(name);
			}

			String logoUrl = "";
			if (StrUtil.notEmptyOrNull(contact.getmLogo())) {
				logoUrl = contact.getmLogo();
				ctx.getBitmapUtil().load(holder.tvPushCount.getIvIcon(), logoUrl, ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
			} else {
				holder.tvPushCount.getIvIcon().setImageResource(GlobalUtil.getPeopleRes(ctx));
			}
			ContactViewUtil.viewContact(ctx, holder.tvPushCount.getIvIcon(), contact.getsId(), coId);

		} else {
			holder.tvPerson.setText("");
			holder.tvPushCount.getIvIcon().setImageResource(GlobalUtil.getPeopleRes(ctx));
		}

		holder.tvPerson.setTextColor(ctx.getResources().getColor(R.color.black));
		holder.tvPushCount.setCount("0");
	}

	/**
	 * Builds "name回复upName: content" (or "name: content") as one spannable and makes each name
	 * tappable with a ZanSpan tied to its member id. The ranges are first recorded as text in
	 * countStr and then parsed back into spans.
	 */
	public static void setReplyClickUserView(final SharedTitleActivity ctx, final TextView tView, @NonNull final DynamicReplyProtocal replyClickData,
			final String coId, ZanCommonClickListen listen) {
		// Entries have the form start=end=mid and are joined by commas. Example: for names "Li"
		// and "Wang" the text is "Li回复Wang: ", and countStr becomes "0=2=meMid,4=8=upMid". The 2
		// added to the first length skips the two characters of "回复".
		String countStr = ""; // 点击坐标
		String meMid = replyClickData.getMid();
		String upMid = replyClickData.getUpMid();
		String fcontent = replyClickData.getContent();
		SpannableStringBuilder personName = null;
		final SelData contact = ContactUtil.getCMByMid(meMid, coId, false, true);
		if (contact != null) {
			if (StrUtil.notEmptyOrNull(upMid)) {
				SelData upContact = ContactUtil.getCMByMid(upMid, coId, false, true);
				if (upContact != null) {// 判断回复人员是否存在
					String name = contact.getmName() + "回复" + upContact.getmName() + ": ";
					personName = new SpannableStringBuilder(name);
					if (StrUtil.notEmptyOrNull(contact.getmName())) {
						// Spans are recorded only when the author name is not empty. With an empty
						// name the reply line is still shown, but nothing in it is clickable.
						countStr += "0" + "=" + contact.getmName().length() + "=" + meMid;
						countStr += "," + (contact.getmName().length() + 2) + "=" + +(contact.getmName().length() + 2 + upContact.getmName().length()) + "="
								+ upMid;

					}

				} else {

					String name = contact.getmName() + ": ";
					if (StrUtil.notEmptyOrNull(name)) {
						personName = new SpannableStringBuilder(name);
						// Here the range is name.length(), which counts the trailing ": ". For
						// "Li: " the span covers 0..4, colon included, unlike the two-name branch,
						// which covers the names only.
						countStr += "0" + "=" + name.length() + "=" + meMid;
					}

				}

			} else {
				String name = contact.getmName() + ": ";
				if (StrUtil.notEmptyOrNull(name)) {
					personName = new SpannableStringBuilder(name);
					countStr += "0" + "=" + name.length() + "=" + meMid;
				}
			}

		} else {
			// With no contact found, the line shows only the reply content, with no author prefix
			// and no name spans.
			personName = new SpannableStringBuilder("");
			countStr = "";
		}

		SpannableString content = new SpannableString("");
		if (StrUtil.notEmptyOrNull(fcontent)) {
			// Emoticon codes and @mentions in the content are parsed here. Tapping a mention opens
			// that contact through ContactViewUtil.viewClickDo.
			content = ExpressionUtil.getExpressionString(ctx, fcontent, new AtClickListen() {
				@Override
				public void onAtClick(String mid, String coId, BaseData data) {
					ContactViewUtil.viewClickDo(ctx, mid, coId);
				}

			});
		}
		if (personName != null) {
			personName.append(content);
		}

		// Every offset in countStr comes from the name lengths in the text built above, so each
		// range falls inside personName. Entries that do not split into exactly three parts are
		// skipped.
		if (StrUtil.notEmptyOrNull(countStr) && personName != null) {
			String[] counts = countStr.split(",");
			if (counts.length != 0) {
				for (String string : counts) {
					String[] poss = string.split("=");
					if (poss.length == 3) {
						int start = Integer.parseInt(poss[0]);
						int end = Integer.parseInt(poss[1]);
						final String mid = poss[2];
						// SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of a name
						// out of its clickable range.
						personName.setSpan(new ZanSpan(mid, coId, 1, listen), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}
			}

		}
		tView.setText(personName);
		// This runs after setText so that it works on the text just set.
		BaseUtils.stripUnderlines(tView);

	}

	/**
	 * Same as the overload below, with no search term to highlight.
	 */
	public static void setMContentView(final SharedTitleActivity ctx, final MsgListViewHolder holder, final String content, final PullToRefreshListView plList) {
		setMContentView(ctx, holder, content, plList, null);
	}

	/**
	 * Fills the main message text, or hides both the text and its "more" control when the content
	 * is empty. The picture counter is reset first on every bind.
	 */
	public static void setMContentView(final SharedTitleActivity ctx, final MsgListViewHolder holder, final String content, final PullToRefreshListView plList,
			final String highStr) {
		ViewUtils.hideView(holder.picNumber);
		holder.picNumber.setText("");

		if (StrUtil.notEmptyOrNull(content)) {
			ViewUtils.showView(holder.tvContent);
			ViewUtils.showView(holder.tvMore);

			AtClickListen atClickListen = new AtClickListen() {
				@Override
				public void onAtClick(String mid, String coId, BaseData data) {
					ContactViewUtil.viewClickDo(ctx, mid, coId);
				}
			};
			SpannableString str;
			// The highlighting parser is used only when the search term really occurs in the
			// content. Otherwise the plain emoticon/@mention parse is used.
			if (StrUtil.notEmptyOrNull(content) && StrUtil.notEmptyOrNull(highStr) && content.indexOf(highStr) != -1) {
				str = ExpressionUtil.getExpressionAndSerachString(ctx, content, true, true, 20, true, highStr, atClickListen);
			} else {
				str = ExpressionUtil.getExpressionString(ctx, content, atClickListen);
			}
			holder.tvContent.setText(str);
			// Spans in a TextView receive taps only when a movement method is set, so without this
			// the @mentions would not respond.
			holder.tvContent.setMovementMethod(CustomLinkMovementMethod.getInstance());
			CommonModuleUtil.doubleTextPre(ctx, holder.tvContent, content);
			// initTv runs after the text is set and is given the list view, so the collapse
			// control works from the final text.
			holder.tvMore.initTv(holder.tvContent, plList);
		} else {
			ViewUtils.hideView(holder.tvContent);
			ViewUtils.hideView(holder.tvMore);
		}

	}

	/**
	 * isPublic equal to "2" (private) is the only value that shows the private marker.
	 */
	@SuppressLint("SetTextI18n")
	public static void setSmallView(final String time, final String isPublic, final MsgListViewHolder holder) {
		// The time string goes through TimeUtils.getDateMDHM before display. Each holder field
		// here is null-checked, so this also works with row layouts that lack these views.
		String after = TimeUtils.getDateMDHM(time);
		if (null != holder.llIsPublic) {
			if (StrUtil.notEmptyOrNull(isPublic) && isPublic.equals("2")) {
				ViewUtils.showView(holder.llIsPublic);
			} else {
				ViewUtils.hideView(holder.llIsPublic);
			}
		}
		if (null != holder.tvAfter) {
			ViewUtils.showView(holder.tvAfter);
			// The four trailing spaces pad the time away from whatever sits to its right.
			holder.tvAfter.setText(after + "    ");
		}
		if (null != holder.tvReplyCount) {
			holder.tvReplyCount.setText("");
		}
	}

	/**
	 * Variant for SharedSearchHolder rows. It shows the attachment count with a click that opens
	 * AttachActivity, and shows the pictures in the grid. Empty or null lists hide the matching
	 * view.
	 */
	public static void setCellMedia(final SharedTitleActivity ctx, SharedSearchHolder holder, final List<AttachmentData> attachs,
			final List<AttachmentData> pics) {
		ViewUtils.hideView(holder.picNumber);
		holder.picNumber.setText("");
		if (StrUtil.listNotNull(attachs)) {
			holder.rlAttach.setVisibility(View.VISIBLE);
			holder.tvAttachCount.setText(String.valueOf(attachs.size()));
			holder.ivAttach.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(ctx, AttachActivity.class);
					// The attachments are passed as the list's toString() under "key_attach", so
					// AttachActivity must read that string form back.
					intent.putExtra("key_attach", attachs.toString());
					ctx.startActivity(intent);
				}
			});

		} else {
			holder.rlAttach.setVisibility(View.GONE);
		}

		if (StrUtil.listNotNull(pics)) {
			ViewUtils.showView(holder.gvPicture);
			if (null != holder.picNumber) {
				ViewUtils.hideView(holder.picNumber);
				holder.picNumber.setText("");
			}
			PictureUtil.setPicView(ctx, holder.gvPicture, pics);
		} else {
			ViewUtils.hideView(holder.gvPicture);
		}

	}

	/**
	 * Sets the voice bubble width from the duration in seconds. Up to 2 s it is 70dp, from 12 s on
	 * it is 200dp, and in between it is 70dp plus 14dp per second over 2. Example: at density 2
	 * and 5 s, the width is (70 + 3 × 14) × 2 = 224 px.
	 */
	private static void voiceLen(MsgListViewHolder holder, int times) {
		float density = DeviceUtil.getDeviceDensity();
		// The cast requires vRealContent to sit inside a RelativeLayout; any other parent's params
		// throw ClassCastException here.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.vRealContent.getLayoutParams();
		if (times > 2 && times < 12) {
			// At 11 s this gives 70 + 9 × 14 = 196 dp, just below the 200 dp cap that starts at 12
			// s.
			params.width = (int) ((70 + (times - 2) * 14) * density);
		} else if (times >= 12) {
			params.width = (int) (200 * density);
		} else {
			// Zero and negative durations also land here and get the minimum width.
			params.width = (int) (70 * density);

		}
		holder.vRealContent.setLayoutParams(params);

	}

	/**
	 * Plays voiceUrl, or stops playback when the same URL was the last one started. Either way,
	 * every running animation and the player are stopped first. The row's icon animation starts
	 * only when the player reports onPlaying.
	 */
	private static void handlePlay(final SharedTitleActivity ctx, String voiceUrl, MsgListViewHolder holder) {
		/* 播放录音的点击事件 */
		stopAll();
		// Clearing happens after stopAll, so the old animations are stopped before they are
		// dropped from tracking.
		drawableList.clear();
		PlayerManager.getManager(ctx).stop();
		// Setting the resource again gives a fresh drawable at its first frame. The cast on the
		// next line requires voice_animation_left to be an animation list.
		holder.ivImage.setImageResource(R.drawable.voice_animation_left);
		final AnimationDrawable animationVoice = (AnimationDrawable) holder.ivImage.getDrawable();
		if (StrUtil.isEmptyOrNull(lastVoiceUrl)) {
			lastVoiceUrl = voiceUrl;
			drawableList.add(animationVoice);
		} else {
			if (lastVoiceUrl.equals(voiceUrl)) {// 如果是播放同样的，直接停止本地缓存播放
				lastVoiceUrl = null;
				// The player was already stopped above, so returning here makes the second tap a
				// stop. Clearing lastVoiceUrl lets a third tap play the clip again.
				return;
			}

			lastVoiceUrl = voiceUrl;
			drawableList.add(animationVoice);

		}

		PlayerManager.PlayCallback callBack = new PlayerManager.PlayCallback() {

			@Override
			public void onPlaying() {// 开始播放的时候停止所有动画
				// stopAll runs again on start because another row may have begun animating between
				// the tap and the start of playback.
				stopAll();
				animationVoice.start();
			}

			@Override
			public void onPlayError() {// 播放错误出现
				// On error or completion lastVoiceUrl is cleared, so the next tap on the same clip
				// plays it instead of being taken as a stop.
				lastVoiceUrl = null;
				stopAll();
			}

			@Override
			public void onPlayEnd() {// 播放完成时
				stopAll();
				lastVoiceUrl = null;
			}
		};
		PlayerManager.getManager(ctx).play(voiceUrl, callBack);
	}

	/**
	 * Stops each running animation and selects frame 0, so every voice icon returns to its idle
	 * first frame. Public, so code outside these helpers can reset the icons too.
	 */
	public static void stopAll() {
		if (!StrUtil.listIsNull(drawableList)) {
			for (AnimationDrawable drawable : drawableList) {
				if (drawable != null && drawable.isRunning()) {
					drawable.stop();
					drawable.selectDrawable(0);
				}
			}
		}

	}

	/**
	 * Only the first voice attachment is shown. With no play time, the duration defaults to 1
	 * second, which gives the minimum bubble width and hides the seconds label.
	 */
	public static void setCellVoice(final SharedTitleActivity ctx, final MsgListViewHolder holder, final List<AttachmentData> voices) {
		if (StrUtil.listNotNull(voices)) {
			ViewUtils.showView(holder.llVoiceView);

			AttachmentData attData = voices.get(0);
			if (attData != null) {
				int vs = 1;
				if (attData.getPlayTime() != null) {
					vs = attData.getPlayTime();
					ViewUtils.showView(holder.tvSecond);
					// Shows the duration with a double apostrophe as the seconds mark, for example
					// 5''.
					ViewUtils.setTextView(holder.tvSecond, vs + "''");
				} else {
					ViewUtils.hideView(holder.tvSecond);
				}
				final String voiceUrl;
				if (StrUtil.notEmptyOrNull(attData.getUrl())) {
					voiceUrl = attData.getUrl();
				} else {
					// Without a URL, the clip is taken as a local file named by the attachment
					// inside the app's voice directory.
					voiceUrl = PathUtil.getVoicePath() + File.separator + attData.getName();
				}

				voiceLen(holder, vs);

				// The click captures this row's holder and voiceUrl, so handlePlay animates the
				// icon of the row that was tapped.
				holder.vRealContent.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						handlePlay(ctx, voiceUrl, holder);
					}
				});

			}

		} else {
			ViewUtils.hideView(holder.llVoiceView);
		}

	}

	/**
	 * 不合格整改
	 *
	 */
	public static View setIrregular(final SharedTitleActivity ctx, final MsgListViewHolder holder, IrregularListData data) {
		// Fills a row from an IrregularListData record, turning off the message-only parts: reply,
		// like and resend. The returned tvSendRe is relabeled as a delete action, so the caller
		// can attach the delete handler to it.
		ViewUtils.hideView(holder.tvPushCount.getTvCount());
		ViewUtils.hideView(holder.tvPushCount.getTvCount());

		ViewUtils.hideView(holder.tvSendDel);
		ViewUtils.hideView(holder.llZan);
		ViewUtils.hideView(holder.llReply);
		ViewUtils.hideView(holder.tvReplyCount);
		ViewUtils.hideView(holder.tvSendRe);
		// The resend view is reused as a "删除" button in the delete text color and is then shown.
		holder.tvSendRe.setText("删除");
		holder.tvSendRe.setTextColor(ctx.getResources().getColor(com.sytevio.wq.modules.work.R.color.delete_text));
		ViewUtils.showView(holder.tvSendRe);

		if (null != data) {

			holder.tvPerson.setText(data.getWorkerName());
			String logoUrl = "";
			if (StrUtil.notEmptyOrNull(data.getPhoto())) {
				logoUrl = data.getPhoto();
				SytevioApplication.getInstance().getBitmapUtil().load(holder.tvPushCount.getIvIcon(), logoUrl, ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
			} else {
				holder.tvPushCount.getIvIcon().setImageResource(GlobalUtil.getPeopleRes(ctx));
			}

		} else {
			holder.tvPerson.setText("");
			holder.tvPushCount.getIvIcon().setImageResource(GlobalUtil.getPeopleRes(ctx));

		}

		// The violation comment is shown as plain text, with no emoticon or @mention parsing.
		if (StrUtil.notEmptyOrNull(data.getVio_comment())) {
			ViewUtils.showView(holder.tvContent);
			holder.tvContent.setText(data.getVio_comment());
		} else {
			ViewUtils.hideView(holder.tvContent);

		}

		// 显示九宫格图片
		if (StrUtil.listIsNull(data.getFileList())) {
			ViewUtils.hideView(holder.gvPicture);
		} else {
			ViewUtils.showView(holder.gvPicture);
			PictureUtil.setPicView(ctx, holder.gvPicture, data.getFileList());
		}

		// 位置信息
		holder.tvMap.setTextColor(ctx.getResources().getColor(com.sytevio.wq.modules.work.R.color.wq_title_bg));

		// The location icon is drawn left of the address. setCompoundDrawables draws a drawable
		// only with bounds set, which is why the bounds take its minimum size first.
		Drawable draw = ctx.getResources().getDrawable(com.sytevio.wq.modules.work.R.drawable.dp_icon_location);
		draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
		// The 6dp gap is converted to pixels, because the padding setter takes pixels.
		holder.tvMap.setCompoundDrawablePadding(CommonXUtil.dip2px(6));
		holder.tvMap.setCompoundDrawables(draw, null, null, null);
		holder.tvMap.setVisibility(View.VISIBLE);
		holder.tvMap.setText(data.getVio_address());

		 // getVio_time is read as epoch milliseconds and formatted in the device's default time
		 // zone. A value of zero or below hides the time field instead of showing the 1970 epoch.
		 if (data.getVio_time() > 0) {
			 SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			 String time = formatter.format(new Date(data.getVio_time()));
			 ViewUtils.showView(holder.tvAfter);
			 holder.tvAfter.setText(time);
		 } else {
			 holder.tvAfter.setText("");
			 ViewUtils.hideView(holder.tvAfter);
		 }

		// The caller owns the click behavior of this returned "删除" view; nothing here sets a
		// listener on it.
		return holder.tvSendRe;
	}
}
