/*
 * Draws the like ("赞"), reply and send-failure parts of a message-list row held in a
 * MsgListViewHolder, and passes the user's actions to a ReplyZanErrorAction given through
 * setZanRelayInterface. The static methods only set visibility, margins, spans and click listeners
 * on one holder. The instance methods share state across rows: llZan and bZan track which row's
 * like/comment popup is open, and repDlg holds the current long-press dialog. Every action first
 * checks the ReplyZanErrorAction for null, so before setZanRelayInterface is called taps close
 * popups and dialogs but report nothing. Deleting a reply takes two steps: a long-press option
 * dialog, then a confirm dialog.
 */
package cn.dorbetec.commonmodule.component.webolist;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.SelData;
import cn.dorbetec.contactmodule.member.data.MemberData;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.CustomLinkMovementMethod;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.component.sys.EasyTouchListener;
import com.sytevio.wq.component.sys.ZanSpan;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.data.ZanData;
import com.sytevio.wq.data.enums.DataStatusEnum;
import com.sytevio.wq.service.ZanCommonClickListen;

import java.util.List;

/**
 * 赞、列表、发送失败相关方法抽取
 */
public class ListZanReplyErrorUtils {
    private SharedTitleActivity ctx;
    /**
     * Receiver of every user action. It stays null until setZanRelayInterface is called, and each
     * callback skips the call while it is null.
     */
    private ReplyZanErrorAction zanRelayInterface;
    /**
     * Popup of the row last toggled by zanClickDo. It is shared by all rows, so opening one row's
     * popup hides the previous row's popup.
     */
    private LinearLayout llZan;
    /**
     * Long-press dialog built by showReplyDlg. Its option listener dismisses whatever dialog this
     * field points to at click time.
     */
    private Dialog repDlg;
    /**
     * Toggle for llZan: true means the next zanClickDo on the same row shows the popup, false
     * means it hides it.
     */
    private boolean bZan = true;
    /**
     * Only set and read through the accessors below in this code. It defaults to offering the like
     * button.
     */
    private boolean wantZan = true;

    public ListZanReplyErrorUtils(SharedTitleActivity ctx) {
        this.ctx = ctx;
    }

    public void setZanRelayInterface(ReplyZanErrorAction zanRelayInterface) {
        this.zanRelayInterface = zanRelayInterface;
    }

    // 是否提供 赞按钮
    public void setWantZan(boolean wantZan) {
        this.wantZan = wantZan;
    }

    public boolean isWantZan() {
        return wantZan;
    }

    // 提示发送失败，删除 或 重新发送
    public static void setErrorView(MsgListViewHolder holder, Integer sendStatue, View.OnClickListener onClickListener) {
        // The null check comes first, so a null status counts as not failed. Only SEND_ERROR shows
        // the bar and the large resend view. One listener serves delete, resend and big resend, so
        // the caller must tell them apart by view.
        if (sendStatue != null && sendStatue == DataStatusEnum.SEND_ERROR.value()) {
            ViewUtils.bindClickListenerOnViews(onClickListener, holder.tvSendDel, holder.tvSendRe, holder.vBigResend);
            ViewUtils.showViews(new View[]{holder.llSendError, holder.vBigResend});
        } else {
            ViewUtils.hideViews(new View[]{holder.llSendError, holder.vBigResend});
        }
    }

    /**
    * 赞和回复的布局设置
    * @param holder
    * @param zanReplyData
     * @param replyCountClickListener
    */
    public static void setZanReplyLayout(MsgListViewHolder holder, DynamicProtocal zanReplyData, 
                                         View.OnClickListener replyCountClickListener) {
        // The cast needs lvlvReply to sit in a LinearLayout. The same params object is changed and
        // set back, so the margins persist on recycled rows until this runs again.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.lvlvReply.getLayoutParams();
        // The top margin is 7dp when both likes and replies exist and the divider sits above the
        // replies, and 15dp otherwise. For example, a reply list with no likes hides zanDiv and
        // uses 15dp.
        if (StrUtil.notEmptyOrNull(zanReplyData.getReplyList())
                && StrUtil.notEmptyOrNull(zanReplyData.getZanList())) {
            ViewUtils.showView(holder.zanDiv);
            params.setMargins(CommonXUtil.dip2px(10), CommonXUtil.dip2px(7), CommonXUtil.dip2px(10), 0);
            holder.lvlvReply.setLayoutParams(params);
        } else {
            ViewUtils.hideView(holder.zanDiv);
            params.setMargins(CommonXUtil.dip2px(10), CommonXUtil.dip2px(15), CommonXUtil.dip2px(10), 0);
            holder.lvlvReply.setLayoutParams(params);
        }
        // llReply is shown if either list is non-empty, and each child only when its own list is
        // non-empty. When both are empty, all three views are hidden.
        if (StrUtil.notEmptyOrNull(zanReplyData.getReplyList())
                || StrUtil.notEmptyOrNull(zanReplyData.getZanList())) {
            ViewUtils.showView(holder.llReply);
            if (StrUtil.notEmptyOrNull(zanReplyData.getZanList())) {
                ViewUtils.showView(holder.llZanCell);
            } else {
                ViewUtils.hideView(holder.llZanCell);
            }
            if (StrUtil.notEmptyOrNull(zanReplyData.getReplyList())) {
                ViewUtils.showView(holder.lvlvReply);
            } else {
                ViewUtils.hideView(holder.lvlvReply);
            }
        } else {
            ViewUtils.hideViews(new View[]{holder.llReply, holder.llZanCell, holder.lvlvReply});
        }
        //更新评论量
        ViewUtils.bindClickListenerOnViews(replyCountClickListener, holder.tvReplyCount);
    }
    
    /**
     * 赞和回复的布局设置
     * @param holder
     * @param replayList
     * @param zanList
     */
    public static void setZanReplyLayout(MsgListViewHolder holder, String replayList, String zanList) {
        // Applies the same margin and visibility rules as the overload above, but takes the raw
        // JSON strings and binds no reply-count listener.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.lvlvReply.getLayoutParams();
        if (StrUtil.notEmptyOrNull(replayList) && StrUtil.notEmptyOrNull(zanList)) {
            holder.zanDiv.setVisibility(View.VISIBLE);
            params.setMargins(CommonXUtil.dip2px(10), CommonXUtil.dip2px(7), CommonXUtil.dip2px(10), 0);
            holder.lvlvReply.setLayoutParams(params);
        } else {
            holder.zanDiv.setVisibility(View.GONE);
            params.setMargins(CommonXUtil.dip2px(10), CommonXUtil.dip2px(15), CommonXUtil.dip2px(10), 0);
            holder.lvlvReply.setLayoutParams(params);
        }
        if (StrUtil.notEmptyOrNull(replayList) || StrUtil.notEmptyOrNull(zanList)) {
            ViewUtils.showView(holder.llReply);
            if (StrUtil.notEmptyOrNull(zanList)) {
                ViewUtils.showView(holder.llZanCell);
            } else {
                ViewUtils.hideView(holder.llZanCell);
            }
            if (StrUtil.notEmptyOrNull(replayList)) {
                ViewUtils.showView(holder.lvlvReply);
            } else {
                ViewUtils.hideView(holder.lvlvReply);
            }
        } else {
            ViewUtils.hideViews(new View[]{holder.llReply, holder.llZanCell, holder.lvlvReply});
        }

    }

    /**
     * 绑定评论量的点击事件
     *
     * @param position
     * @param holder
     * @param onClickListener
     */
    public static void replyProgress(int position, MsgListViewHolder holder, View.OnClickListener onClickListener) {
        //更新评论量
        ViewUtils.bindClickListenerOnViews(onClickListener, holder.tvReplyCount);
    }

    /**
     * Parses the like list as ZanData and builds one text of clickable names joined by a
     * full-width comma, each name carrying a ZanSpan for that member. An empty string or an empty
     * parse result hides llZanCell.
     */
    public static void setZanView(MsgListViewHolder holder, DynamicProtocal zanReplyData, ZanCommonClickListen zListen) {
        if (StrUtil.isEmptyOrNull(zanReplyData.getZanList())) {
            ViewUtils.hideView(holder.llZanCell);
        } else {
            List<ZanData> tmpList = JSON.parseArray(zanReplyData.getZanList(), ZanData.class);
            if (StrUtil.listIsNull(tmpList)) {
                ViewUtils.hideView(holder.llZanCell);
            } else {
                ViewUtils.showView(holder.llZanCell);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

                for (int i = 0; i < tmpList.size(); i++) {
                    ZanData tmpData = tmpList.get(i);
                    if (tmpData == null) {
                        continue;
                    }
                    // start is the length before this entry's text. When a separator is added, it
                    // moves past the comma so the span covers only the name.
                    int start = spannableStringBuilder.length();
                    String nickName = tmpData.getmName();
                    // Without a group id, the member summary replaces mName if it is non-empty.
                    // With a group id, any contact found supplies its own mName, even an empty
                    // one.
                    if (StrUtil.isEmptyOrNull(zanReplyData.getgCoId())) {
                        MemberData memberData = ContactUtil.getMemberByMid(tmpData.getMid());
                        if (memberData != null && StrUtil.notEmptyOrNull(memberData.getSummary())) {
                            nickName = memberData.getSummary();
                        }
                    } else {
                        SelData selData = ContactUtil.getContactByMid(tmpData.getMid(), zanReplyData.getgCoId());
                        if (selData != null) {
                            nickName = selData.getmName();
                        }
                    }
                    if (StrUtil.notEmptyOrNull(nickName)) {
                        // Example: the builder holds "Ann" (length 3) and the next name is "Bob".
                        // start becomes 4, the text becomes "Ann，Bob", and the span runs from 4 to
                        // 7.
                        if (spannableStringBuilder.length() == 0) {
                            spannableStringBuilder.append(nickName);
                        } else {
                            start = start + 1;
                            spannableStringBuilder.append("\uff0c").append(nickName);
                        }
                    }

                    ZanSpan zanSpan = new ZanSpan(tmpData.getMid(), zanReplyData.getgCoId(), 1, zListen);
                    // Entries with an empty name add neither text nor span, and null entries are
                    // skipped, so no stray commas appear.
                    if (StrUtil.notEmptyOrNull(nickName)) {
                        spannableStringBuilder.setSpan(zanSpan, start, start + nickName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    }
                }
                holder.tvZanContent.setText(spannableStringBuilder);
                // Without this movement method, the ZanSpans would not receive taps.
                holder.tvZanContent.setMovementMethod(CustomLinkMovementMethod.getInstance());
            }
        }
    }

    /**
     * Parses the reply JSON with the caller's class, which must be DynamicReplyProtocal or a
     * subtype for the list to hold. Each reply gets clickable user text, a long press that opens
     * showReplyDlg, and a tap that reports commentClick with the reply's parent id. When the list
     * is empty, no adapter is set here.
     */
    public void setReplyView(MsgListViewHolder listViewHolder, final DynamicProtocal zanReplyData, Class cls, ZanCommonClickListen zanCommonClickListen) {
        final List<DynamicReplyProtocal> tmp = JSON.parseArray(zanReplyData.getReplyList(), cls);
        if (!StrUtil.listIsNull(tmp)) {
            SimpleWbCommentAdapter commentAdapter = new SimpleWbCommentAdapter(ctx, tmp) {
                @SuppressLint("ClickableViewAccessibility")
                @Override
                public void setDatas(final DynamicReplyProtocal replyItem, CellWbCommentViewHolder holder) {
                    // 设置含点击跳转的文本
                    MsgListViewUtils.setReplyClickUserView(ListZanReplyErrorUtils.this.ctx, holder.tvContent,
                            replyItem, zanReplyData.getgCoId(), zanCommonClickListen);

                    holder.tvContent.setOnTouchListener(new EasyTouchListener() {

                        @Override
                        public void longPress() {
                            // indexOf matches with equals, so among equal replies the first index
                            // is passed on to copy and delete.
                            showReplyDlg(tmp, tmp.indexOf(replyItem), zanReplyData.isShowDel());
                        }

                        @Override
                        public void clickPress() {
                            if (ListZanReplyErrorUtils.this.zanRelayInterface != null) {
                                ListZanReplyErrorUtils.this.zanRelayInterface.commentClick(replyItem.getParentId(), replyItem);
                            }
                        }
                    });
                }
            };
            // Item clicks do nothing here. Taps on a reply are handled by the touch listener on
            // tvContent.
            listViewHolder.lvlvReply.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                }
            });
            listViewHolder.lvlvReply.setAdapter(commentAdapter);
        }
    }


    // 弹出赞的对话框列表
    public void zanClickDo(MsgListViewHolder holder, final DynamicProtocal dynamicData) {
        // Only a row with no status or SEND_SUCCESS reacts. Failed or pending rows do not open the
        // popup.
        if (dynamicData.getSendStatus() == null || dynamicData.getSendStatus() == DataStatusEnum.SEND_SUCCESS.value()) {
            boolean bCancelZan = false;
            if (StrUtil.notEmptyOrNull(dynamicData.getZanList())) {
                List<MemberData> tmpList = JSON.parseArray(dynamicData.getZanList(), MemberData.class);
                if (StrUtil.listNotNull(tmpList)) {
                    for (MemberData tmp : tmpList) {
                        // If the current user's id is among the likers, the button offers "取消"
                        // (cancel) instead of "赞".
                        if (tmp.getFriend_member_id().equals(this.ctx.getMid())) {
                            bCancelZan = true;
                            break;
                        }
                    }
                }
            }
            // llZan 代表已经显示了的赞布局
            // holder.llZan 代表此时的布局
            if (llZan != null && llZan != holder.llZan) {
                // Tapping another row hides the old popup and resets bZan, so the toggle below
                // shows the new row's popup.
                bZan = true;
                llZan.setVisibility(View.INVISIBLE);
            }
            llZan = holder.llZan;
            if (bCancelZan) {
                holder.btnZan.setText(" 取消");
            } else {
                holder.btnZan.setText("  赞");
            }
            // Trace: tap row A and it shows, bZan=false. Tap A again and it hides, bZan=true. Tap
            // A, then B, and A is hidden above, bZan resets to true, and B shows.
            if (bZan) {
                llZan.setVisibility(View.VISIBLE);
                bZan = false;
            } else {
                llZan.setVisibility(View.INVISIBLE);
                bZan = true;
            }
            final boolean finalBCancelZan = bCancelZan;
            // Listeners are replaced on every call, so they capture this row's item and cancel
            // flag. zanClick gets true to add a like and false to remove one.
            holder.btnZan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ListZanReplyErrorUtils.this.zanRelayInterface != null) {
                        ListZanReplyErrorUtils.this.zanRelayInterface.zanClick(!finalBCancelZan, dynamicData);
                    }
                    llZan.setVisibility(View.INVISIBLE);
                }
            });
            holder.btnComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ListZanReplyErrorUtils.this.zanRelayInterface != null) {
                        // The item's own id is passed as the parent and the reply is null, so a
                        // comment on the item itself is reported.
                        ListZanReplyErrorUtils.this.zanRelayInterface.commentClick(dynamicData.getDynamicId(), null);
                    }
                    llZan.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    // 回复或删除的长按弹出对话框
    private void showReplyDlg(final List<DynamicReplyProtocal> repDatas, final int position, boolean showDel) {

        // The option view's tag is read as an Integer index: 0 is "复制" (copy) and 1 is "删除"
        // (delete). When showDel is false, only the copy option is passed to the dialog.
        View.OnClickListener onclick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, so it is closed before the copy action runs or
                // the delete confirmation opens.
                repDlg.dismiss();
                int which = (Integer) v.getTag();
                switch (which) {
                    case 0: //复制
                        if (ListZanReplyErrorUtils.this.zanRelayInterface != null) {
                            ListZanReplyErrorUtils.this.zanRelayInterface.copyDo(repDatas.get(position));
                        }
                        break;
                    case 1:
                        deleteRelpyConfirm(repDatas, position);
                        break;
                }
            }
        };
        repDlg = DialogUtil.initLongClickDialog(ctx, "", showDel ? new String[]{"复制", "删除"} : new String[]{"复制",}, onclick);
        repDlg.show();
    }

    // 删除回复的最终确认
    private void deleteRelpyConfirm(final List<DynamicReplyProtocal> repDatas, final int position) {
        // Only the positive button reports delReplyClick, with the same list that backs the reply
        // adapter and the index. Either button then dismisses the dialog.
        Dialog mDialog = DialogUtil.initCommonDialog(ctx, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        if (ListZanReplyErrorUtils.this.zanRelayInterface != null) {
                            ListZanReplyErrorUtils.this.zanRelayInterface.delReplyClick(repDatas, position);
                        }
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        break;
                }
                dialog.dismiss();
            }
        }, "确定要删除吗?");
        mDialog.show();
    }

    // 删除发送失败数据的确定
    public void deleteErrConfirm(final DynamicProtocal dynamicData) {
        // Confirms removal of a failed item: only the positive button calls delErrClick, and
        // either button dismisses.
        Dialog mDialog = DialogUtil.initCommonDialog(ctx, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        if (ListZanReplyErrorUtils.this.zanRelayInterface != null) {
                            ListZanReplyErrorUtils.this.zanRelayInterface.delErrClick(dynamicData);
                        }
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        break;
                }
                dialog.dismiss();
            }
        }, "确定要删除吗?");
        mDialog.show();
    }

    // 重新发送确认
    public void resendErrConfirm(final DynamicProtocal dynamicData) {
        // Confirms a resend with "确定要重发吗?": only the positive button calls resendErrClick, and
        // either button dismisses.
        Dialog mDialog = DialogUtil.initCommonDialog(ctx, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        if (ListZanReplyErrorUtils.this.zanRelayInterface != null) {
                            ListZanReplyErrorUtils.this.zanRelayInterface.resendErrClick(dynamicData);
                        }
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        break;
                }
                dialog.dismiss();
            }
        }, "确定要重发吗?");
        mDialog.show();
    }

}
