/*
 * Static helpers for device patrol screens. setTagView builds small coloured tag TextViews for
 * status, deadline and danger level. Two lookups return a list index by reply id or note id. Two
 * more methods lay out the like and reply area of a MsgListViewHolder row and turn a JSON list of
 * likers into clickable names. Each method works only on the arguments it is given and keeps no
 * shared state.
 */
package com.sytevio.wq.modules.work.devicepatrol.view;

import android.annotation.SuppressLint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.commonmodule.component.webolist.MsgListViewHolder;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.SelData;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.CustomLinkMovementMethod;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.component.sys.ZanSpan;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.devicepatrol.data.DPData;
import com.sytevio.wq.modules.work.devicepatrol.data.DpMemberData;
import com.sytevio.wq.modules.work.devicepatrol.data.DpReplyData;
import com.sytevio.wq.modules.work.inspect.data.InspectData;
import com.sytevio.wq.service.ZanCommonClickListen;

import java.util.List;

public class DevicePatrolUtils {
	
	/**
	 * Selects which kind of tag setTagView builds: a status flag, a deadline in days, or a danger
	 * level.
	 */
	public enum dpTagTypeInfo {
		status, day, danger,
	}

	/**
	 * For a danger tag, the text is the InspectData danger name for status, and the background
	 * comes from dpData's danger class: ONE is red, TWO orange, THREE yellow, and any other class
	 * gets no background. For a day tag, the text uses the status argument, but the colour uses
	 * dpData.getDay(). For a status tag, only status 2 shows as a red "异常"; any other status makes
	 * the view GONE, though it is still returned.
	 */
	@SuppressLint("SetTextI18n")
	public static TextView setTagView(SharedTitleActivity ctx, dpTagTypeInfo eType, DPData dpData, int status) {

		TextView tvTag = new TextView(ctx);

		if (dpTagTypeInfo.danger == eType) {
			tvTag.setText(InspectData.enumDangerType.valueOf(status).strName());
		} else if (dpTagTypeInfo.day == eType) {
			tvTag.setText("限期" +status + "天");
		} 
		// White is the default text colour; the status branch below replaces it with red for
		// status 2.
		tvTag.setTextColor(ctx.getResources().getColor(R.color.white));
		tvTag.setTextSize(12);

		if (dpTagTypeInfo.status == eType) {
			if (status == 2) {
				tvTag.setText("异常");
				tvTag.setTextColor(ctx.getResources().getColor(R.color.bgy_red));
			} else {
				tvTag.setVisibility(View.GONE);
			}
		}

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, CommonXUtil.dip2px(4), CommonXUtil.dip2px(6), CommonXUtil.dip2px(4));
		tvTag.setLayoutParams(lp);
		if (dpTagTypeInfo.danger == eType) {
			if (dpData.getDangerClasses() == DPData.enumDpDangerType.ONE.value()) {
				tvTag.setBackgroundResource(R.drawable.stoke_punch_small_light_red);
			} else if (dpData.getDangerClasses() == DPData.enumDpDangerType.TWO.value()) {
				tvTag.setBackgroundResource(R.drawable.stoke_punch_small_light_orange);
			} else if (dpData.getDangerClasses() == DPData.enumDpDangerType.THREE.value()) {
				tvTag.setBackgroundResource(R.drawable.stoke_punch_small_light_yellow);
			}
		} else if (dpTagTypeInfo.day == eType) {
			// The null check guards against an unboxing NullPointerException. Only finished items
			// get coloured by days: for example, day 0 gives the main colour, 2 yellow, 5 orange
			// and 7 or more red. A null day sets no background, and any unfinished item is grey.
			if (dpData.getStatus() != null && dpData.getStatus() == DPData.dpStatusInfo.FINISH.value()) {
				if (dpData.getDay() != null) {
					if (dpData.getDay() <= 0) {
						tvTag.setBackgroundResource(R.drawable.stoke_punch_small_light_maincolor);
					} else if (dpData.getDay() > 0 && dpData.getDay() < 3) {
						tvTag.setBackgroundResource(R.drawable.stoke_punch_small_light_yellow);
					} else if (dpData.getDay() >= 3 && dpData.getDay() < 7) {
						tvTag.setBackgroundResource(R.drawable.stoke_punch_small_light_orange);
					} else if (dpData.getDay() >= 7) {
						tvTag.setBackgroundResource(R.drawable.stoke_punch_small_light_red);
					}
				}
			} else {
				tvTag.setBackgroundResource(R.drawable.stoke_punch_small_light_gray);
			}
		}
		return tvTag;

	}

	/**
	 * Returns the index of the first reply whose id equals replyId, skipping null entries and null
	 * ids. For example, with ids [a, b, c], "b" gives 1. A missing id, an empty replyId, an empty
	 * list or a caught exception all give 0, which looks the same as a match at index 0.
	 */
	public static int findReplyPositionById(List<DpReplyData> replysDatas, String replyId) {
		int position = 0;
		try {
			if (!StrUtil.isEmptyOrNull(replyId) && StrUtil.listNotNull(replysDatas)) {
				for (int i = 0; i < replysDatas.size(); i++) {
					if (replysDatas.get(i) != null) {
						if (StrUtil.notEmptyOrNull(replysDatas.get(i).getReplyId()) && replysDatas.get(i).getReplyId().equals(replyId)) {
							position = i;
							break;
						}
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return position;
	}

	/**
	 * Same search as findReplyPositionById, but over notes by noteId, and with the same fallback
	 * to 0.
	 */
	public static int findPositionById(List<DPData> items, String noteId) {
		int position = 0;
		try {
			if (!StrUtil.isEmptyOrNull(noteId) && StrUtil.listNotNull(items)) {
				for (int i = 0; i < items.size(); i++) {
					if (items.get(i) != null) {
						if (StrUtil.notEmptyOrNull(items.get(i).getNoteId()) && items.get(i).getNoteId().equals(noteId)) {
							position = i;
							break;
						}
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return position;
	}
	
	/**
	 * The divider between likes and replies appears only when both strings are non-empty. The
	 * reply list's top margin is then 7dp instead of 15dp. The params object is changed in place
	 * and set again so the new margins are applied.
	 */
	public static void setZanReplyLayout(MsgListViewHolder holder, String replayList, String zanList) {

		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.lvlvReply.getLayoutParams();
		// 有回复且有点赞
		if (StrUtil.notEmptyOrNull(replayList) && StrUtil.notEmptyOrNull(zanList)) {
			holder.zanDiv.setVisibility(View.VISIBLE);
			params.setMargins(CommonXUtil.dip2px(10), CommonXUtil.dip2px(7), CommonXUtil.dip2px(10), 0);
			holder.lvlvReply.setLayoutParams(params);
		} else {
			// 无回复或无点赞
			holder.zanDiv.setVisibility(View.GONE);
			params.setMargins(CommonXUtil.dip2px(10), CommonXUtil.dip2px(15), CommonXUtil.dip2px(10), 0);
			holder.lvlvReply.setLayoutParams(params);
		}

		// The outer container is shown if either string is non-empty, and then each part is shown
		// or hidden on its own. When both are empty, all three views are hidden together.
		if (StrUtil.notEmptyOrNull(replayList) || StrUtil.notEmptyOrNull(zanList)) {
			ViewUtils.showView(holder.llReply);
			
			if(StrUtil.notEmptyOrNull(zanList)){
				ViewUtils.showView(holder.llZanCell);
			}else{
				ViewUtils.hideView(holder.llZanCell);
			}
			//有回复
			if (StrUtil.notEmptyOrNull(replayList) ){
				ViewUtils.showView(holder.lvlvReply);
			}else{
				ViewUtils.hideView(holder.lvlvReply);
			}
		} else {
			//无回复
			ViewUtils.hideViews(holder.llReply,holder.llZanCell,holder.lvlvReply);
		}
	}

	/**
	 * Parses zanList as a JSON array of DpMemberData and joins the likers' names with a full-width
	 * comma. Each name is wrapped in a ZanSpan that reports clicks to zListen. An empty string or
	 * an empty parsed list hides the like cell. A member with no name falls back to their contact
	 * name in the current company, and is skipped if neither exists.
	 */
	public static void setZanView(MsgListViewHolder holder, String zanList, String coId, ZanCommonClickListen zListen) {
		if (StrUtil.isEmptyOrNull(zanList)) {
			ViewUtils.hideView(holder.llZanCell);
		} else {
			List<DpMemberData> tmpList =JSON.parseArray(zanList, DpMemberData.class);
			if (StrUtil.listIsNull(tmpList)) {
				ViewUtils.hideView(holder.llZanCell);
			} else {
				ViewUtils.showView(holder.llZanCell);
				SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
				for (int i = 0; i < tmpList.size(); i++) {
					DpMemberData tmpData = tmpList.get(i);
					if (tmpData != null) {

						int start = spannableStringBuilder.length();
						String nickName = tmpData.getMemberName();
						if (StrUtil.isEmptyOrNull(nickName)){
							SelData contact = ContactUtil.getCMByMid(tmpData.getMemberId(), SytevioApplication.getgMCoId());
							if (contact != null) {
								if (StrUtil.notEmptyOrNull(contact.getmName())) {
									nickName =contact.getmName();
								}
							}
						}
						if (StrUtil.notEmptyOrNull(nickName)){
							if (spannableStringBuilder.length() == 0) {
								spannableStringBuilder.append(nickName);
							} else {
								// start was taken before the one-character comma is appended, so
								// it moves by one. For example, after "张" the length is 1, so "，李"
								// spans the name at 2 to 3.
								start += 1;
								spannableStringBuilder.append("，").append(nickName);
							}
							ZanSpan zanSpan = new ZanSpan(tmpData.getMemberId(), coId, 1, zListen);
							spannableStringBuilder.setSpan(zanSpan, start, start + nickName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
					}
				}
				holder.tvZanContent.setText(spannableStringBuilder);
				// Without a link movement method, the ZanSpan click handlers in the text would not
				// receive taps.
				holder.tvZanContent.setMovementMethod(CustomLinkMovementMethod.getInstance());
				holder.tvZanContent.setVisibility(View.VISIBLE);
			}
		}
	}

}
