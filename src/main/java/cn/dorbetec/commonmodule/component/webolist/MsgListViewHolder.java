/*
 * Holds public view references for one message-list row, extending SharedSearchHolder.
 * MsgListViewAdapter builds it with MsgListViewUtils.getMsgHolder when a row is inflated and keeps
 * it in the row's tag. ListZanReplyErrorUtils reads its like, reply and send-failure views.
 */
package cn.dorbetec.commonmodule.component.webolist;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorbetec.commonmodule.component.view.MoreTextView;

import com.sytevio.wq.component.activity.assist.SharedSearchHolder;
import com.sytevio.wq.component.view.PushCountView;

public class MsgListViewHolder extends SharedSearchHolder {
    //    主要显示内容
    public View vRealContent;
    //    链接信息
    public RelativeLayout linksCell;
    public ImageView linksIcon;
    public TextView linksTitle;
    public TextView linksTag;
    //    话音
    public View llVoiceView;
    //    发送失败信息显示
    public TextView tvSendRe;
    public TextView tvSendDel;
    public LinearLayout llSendError;
    /**
     * Shown with llSendError only for a failed send, and shares one click listener with tvSendDel
     * and tvSendRe.
     */
    public View vBigResend;
    //    发给谁信息显示
    public TextView tvSecond;
    public TextView tvPerson;
    public TextView tvAfter;
    //    赞和评论模块
    public TextView tvRightTitle;
    public View llIsPublic;
    public LinearLayout llRead;
    public PushCountView tvPushCount;
    public View llZanCell;
    /**
     * Divider shown only when both likes and replies are present.
     */
    public View zanDiv;
    /**
     * Shows the liker names joined by commas, each one clickable.
     */
    public TextView tvZanContent;
    /**
     * Its layout params are cast to LinearLayout.LayoutParams when the reply margins are set.
     */
    public ListView lvlvReply;
    //    任务状态
    public LinearLayout llProContent;
    public TextView tvPart;
    public TextView tvPart2;
    public LinearLayout llPart;
    public LinearLayout llPart2;
    //    赞模块
    public LinearLayout llReply;
    /**
     * Like/comment popup toggled by zanClickDo. Only one row's popup is visible at a time.
     */
    public LinearLayout llZan;
    public Button btnZan;
    public Button btnComment;
    //    图片显示
    public ImageView ivImage;
    //    位置信息
    public TextView tvMap;
    //    位置信息时间日志显示
    public TextView tvDay;
    public TextView tvMonth;
    //    标签显示
    public LinearLayout llTag;
    public ImageView ivTagMans;
    public TextView tvContent;
    public TextView tvAt;
    public TextView tvSystem;
    //    展开收起按钮
    public MoreTextView tvMore;
    //    任务信息评价
    public RatingBar ratingBar;

    public ImageView imShikou;
    public FrameLayout layShikou;
}
