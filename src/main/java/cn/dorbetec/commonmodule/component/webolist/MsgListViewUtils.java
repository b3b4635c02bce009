/*
 * Fills the views of a message-style list row, such as the poster's name and avatar, reply lines
 * with clickable names, and expression-rendered content with optional highlighting. It also fills
 * the time and private marker, attachments, pictures, a voice clip, a rating, a link card and a
 * location line. getMsgHolder looks up the row's views once, and the set* methods then write into
 * that holder, each covering both the filled and the empty case. Voice playback is coordinated
 * through the static lastVoiceUrl and drawableList, so only one clip animates at a time. Measured
 * reply-list heights are kept in an in-memory LRU cache and in database rows: setListViewHeight
 * writes both, getSavedListViewHeight reads the database, and clearKey or clearAll evict them.
 */
package cn.dorbetec.commonmodule.component.webolist;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorbetec.commonmodule.CommonModuleUtil;
import cn.dorbetec.commonmodule.component.ExpressionUtil;
import cn.dorbetec.commonmodule.component.view.MoreTextView;
import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.ContactViewUtil;
import cn.dorbetec.contactmodule.contact.data.SelData;
import cn.dorbetec.contactmodule.data.ReplyHeightData;

import com.alibaba.fastjson.JSON;
import com.sytevio.LruMemoryCache;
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
import com.sytevio.wq.component.db.SytevioDbUtil;
import com.sytevio.wq.component.sys.ZanSpan;
import com.sytevio.wq.component.utils.BaseUtils;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.bitmap.PictureUtil;
import com.sytevio.wq.component.view.PushCountView;
import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.LinksData;
import com.sytevio.wq.data.MyLocData;
import com.sytevio.wq.data.WebViewData;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.modules.file.AttachActivity;
import com.sytevio.wq.modules.html.WebViewActivity;
import com.sytevio.wq.modules.locate.LocationActivity;
import com.sytevio.wq.service.AtClickListen;
import com.sytevio.wq.service.ZanCommonClickListen;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MsgListViewUtils {
    public static final boolean DEBUG_MSGLIST = false;
    public static final int TYPE_APPROVAL = 4;

    public static final int TYPE_PJ_DYNAMIC = 1;
    public static final int TYPE_TASK = 5;
    public static final int TYPE_WC = 3;
    public static final int TYPE_WEBO = 2;
    /**
     * Both widths are converted from dp once, when the class is loaded, using the display density
     * available at that moment.
     */
    public static int WEBO_COMMONT_WIDTH = CommonXUtil.dip2px(263);
    public static int MAX_WIDTH = CommonXUtil.dip2px(316);
    /**
     * Font height of one text line, computed from the first TextView passed to getSingleHeight and
     * reused for all later calls.
     */
    private static Integer singleHeight;
    /**
     * URL of the clip treated as currently playing, or null when nothing is playing; handlePlay
     * compares against it to tell a second tap on the same clip from a tap on a new one.
     */
    static String lastVoiceUrl;

    /**
     * Measured list heights keyed by id, created lazily by getViewParams.
     */
    private static LruMemoryCache<String, Integer> viewParams;

    /**
     * Looks up every row view by id and stores the results in a new holder. A view whose id is
     * absent from the inflated layout leaves its field null, which is why several setters below
     * check fields for null before using them.
     */
    public static MsgListViewHolder getMsgHolder(View convertView) {
        MsgListViewHolder holder = new MsgListViewHolder();
        holder.tvDay = (TextView) convertView.findViewById(R.id.tvDay);
        holder.tvMonth = (TextView) convertView.findViewById(R.id.tvMonth);
        holder.tvPerson = (TextView) convertView
                .findViewById(R.id.webo_item_tv_person);
        holder.llPart = (LinearLayout) convertView
                .findViewById(R.id.ll_inspect_part);
        holder.llPart2 = (LinearLayout) convertView
                .findViewById(R.id.ll_inspect_part2);
        holder.tvPart = (TextView) convertView.findViewById(R.id.inspect_part);

        holder.tvPart2 = (TextView) convertView.findViewById(R.id.inspect_part2);
        holder.tvContent = (TextView) convertView
                .findViewById(R.id.webo_item_tv_content);
        holder.tvAfter = (TextView) convertView
                .findViewById(R.id.webo_item_tv_after);
        holder.tvReplyCount = (TextView) convertView
                .findViewById(R.id.webo_item_tv_reply_cnt);
        holder.tvPushCount = (PushCountView) convertView
                .findViewById(R.id.v_push_count);

        holder.tvSystem = (TextView) convertView
                .findViewById(R.id.tv_system_pro);
        holder.llProContent = (LinearLayout) convertView
                .findViewById(R.id.ll_progress);
        holder.llAttachAll = (LinearLayout) convertView
                .findViewById(R.id.ll_attach_all);

        holder.gvPicture = (GridView) convertView
                .findViewById(R.id.gvPicture);
        holder.picNumber = (TextView) convertView.findViewById(R.id.pic_number);
        holder.ivAttach = (CommonImageView) convertView.findViewById(R.id.ivAttach);

        holder.tvAttachCount = (TextView) convertView
                .findViewById(R.id.tvAttachCount);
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

        // 回复Listview
        holder.lvlvReply = (ListView) convertView.findViewById(R.id.lvlv_reply);
        holder.llReply = (LinearLayout) convertView.findViewById(R.id.ll_reply);

        // 赞
        holder.llZan = (LinearLayout) convertView.findViewById(R.id.llZan);
        holder.tvZanContent = (TextView) convertView.findViewById(R.id.tvZanContent);
        holder.btnZan = (Button) convertView.findViewById(R.id.btnZan);
        holder.llZanCell = convertView.findViewById(R.id.llZanCell);
        holder.zanDiv = convertView.findViewById(R.id.zanDiv);
        // 评论
        holder.btnComment = (Button) convertView.findViewById(R.id.btnComment);
        holder.ivTagMans = (ImageView) convertView.findViewById(R.id.ivTagMans);
        holder.tvAt = (TextView) convertView.findViewById(R.id.tvAt);

        holder.llVoiceView = convertView.findViewById(R.id.llVoiceView);
        holder.vRealContent = convertView.findViewById(R.id.rl_real_content);
        holder.tvSecond = (TextView) convertView.findViewById(R.id.tvSecond);
        holder.ivImage = (ImageView) convertView.findViewById(R.id.ivImage);

        holder.ratingBar = (RatingBar) convertView.findViewById(R.id.ratingBar);

        holder.tvRightTitle = (TextView) convertView.findViewById(R.id.tvRightTitle);
        holder.llTag = (LinearLayout) convertView
                .findViewById(R.id.llTag);

        holder.llRead = (LinearLayout) convertView
                .findViewById(R.id.llRead);
        return holder;
    }


    /**
     * 项目动态和微社区的发布者视图
     *
     * @param ctx
     * @param holder
     * @param mid
     * @param coId
     */
    public static void setUserView(final SharedTitleActivity ctx, MsgListViewHolder holder, String mid, String coId, boolean noClick) {

        // When noClick is false, the avatar opens the poster's contact. Every branch below writes
        // both the name and the icon, so a reused holder never keeps the previous row's values.
        if(!noClick) {
            ContactViewUtil.viewContact(ctx, holder.tvPushCount.getIvIcon(), mid, coId);
        }
        // The contact is resolved by member id within the company id; a null result falls through
        // to the empty name and default avatar.
        SelData contact = ContactUtil.getCMByMid(mid, coId ,false,true);
        if (contact != null) {
            holder.tvPerson.setText(contact.getmName());
            if (StrUtil.notEmptyOrNull(contact.getmLogo())) {
                SytevioApplication.getInstance().getBitmapUtil()
                        .load(holder.tvPushCount.getIvIcon(), contact.getmLogo(), ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
            } else {
                holder.tvPushCount.getIvIcon().setImageResource(GlobalUtil.getPeopleRes(ctx));
            }

        } else {
            holder.tvPerson.setText("");
            holder.tvPushCount.getIvIcon().setImageResource(GlobalUtil.getPeopleRes(ctx));
        }
        holder.tvPerson.setTextColor(ctx.getResources().getColor(R.color.black));
        // The push-count badge is always reset to "0" here, whatever the row shows.
        holder.tvPushCount.setCount("0");

    }

    /**
     * 项目动态的回复 视图
     *
     * @param ctx
     * @param holder
     * @param mid
     * @param coId
     * @param upMid
     */
    public static void setReplyUserView(final SharedTitleActivity ctx, MsgListViewHolder holder,
                                        String mid, String upMid, String coId) {

        // Builds the reply header as "name 回复 upName" when the replied-to contact is found.
        // Otherwise it shows only the replier's name.
        SelData contact = ContactUtil.getCMByMid(mid, coId ,false,true);
        if (contact != null) {
            if (StrUtil.notEmptyOrNull(upMid)) {
                SelData upContact = ContactUtil.getCMByMid(upMid, coId);
                if(upContact != null) {

                    // The HTML font tag colours only the "回复" word black; Html.fromHtml turns the
                    // markup into styled text.
                    String reply = contact.getmName() + "<font color='black'>回复</font>" + upContact.getmName();
                    holder.tvPerson.setText(Html.fromHtml(reply));
                }else{
                    holder.tvPerson.setText(contact.getmName());
                    // The default avatar is set here, but the logo check below still overwrites it
                    // when the replier has a logo.
                    holder.tvPushCount.getIvIcon().setImageResource(GlobalUtil.getPeopleRes(ctx));
                }
            } else {
                holder.tvPerson.setText(contact.getmName());
            }
            if (StrUtil.notEmptyOrNull(contact.getmLogo())) {
                ctx.getBitmapUtil()
                        .load(holder.tvPushCount.getIvIcon(), contact.getmLogo(), ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
            } else {
                holder.tvPushCount.getIvIcon().setImageResource(GlobalUtil.getPeopleRes(ctx));
            }
            // The click target uses the contact's own sId rather than the mid passed in.
            ContactViewUtil.viewContact(ctx, holder.tvPushCount.getIvIcon(), contact.getsId(), coId);

        } else {
            holder.tvPerson.setText("");
            holder.tvPushCount.getIvIcon().setImageResource(GlobalUtil.getPeopleRes(ctx));
        }
        holder.tvPerson.setTextColor(ctx.getResources().getColor(R.color.black));
        holder.tvPushCount.setCount("0");

    }

    /**
     * 公共的回复视图
     *
     * @param ctx
     * @param tView
     * @param replyClickData
     * @param listen
     */
    public static void setReplyClickUserView(final SharedTitleActivity ctx, TextView tView,
                                             @NonNull DynamicReplyProtocal replyClickData, String coId, final ZanCommonClickListen listen) {
        // Builds one text made of the name prefix and the expression-rendered content. Name ranges
        // are recorded in countStr as "start=end=mid" entries joined by commas, and each entry
        // later becomes a clickable ZanSpan.
        String meMid = replyClickData.getMid();
        String upMid = replyClickData.getUpMid();
        String fcontent = replyClickData.getContent();

        SelData contact = ContactUtil.getCMByMid(meMid, coId ,false,true);
        SpannableStringBuilder personName = null;
        String countStr = "";
        if (contact != null) {
            if (StrUtil.notEmptyOrNull(upMid)) {
                SelData upContact = ContactUtil.getCMByMid(upMid, coId ,false,true);
                if (upContact != null) {
                    // Example: with names "Li" and "Wang", the text is "Li回复Wang: ". The first
                    // entry is 0=2=meMid, and the second starts after the 2-character "回复", giving
                    // 4=8=upMid.
                    String reply = contact.getmName() + "回复" + upContact.getmName()+": ";
                    personName = new SpannableStringBuilder(reply);
                    if(StrUtil.notEmptyOrNull(contact.getmName())) {
                        countStr = countStr + 0 + "=" + contact.getmName().length() + "=" + meMid;
                        countStr = countStr + "," + (contact.getmName().length() + 2) + "=" + (contact.getmName().length() + 2 + upContact.getmName().length()) + "=" + upMid;
                    }
                }else{
                    String nameStr = contact.getmName()+": ";
                    if(StrUtil.notEmptyOrNull(nameStr)) {
                        personName = new SpannableStringBuilder(nameStr);
                        // Here the range covers nameStr, so the ": " suffix is clickable as well.
                        // Example: "Li: " gives 0=4=meMid.
                        countStr = countStr + 0 + "=" + nameStr.length() + "=" + meMid;
                    }
                }
            } else {
                String nameStr = contact.getmName()+": ";
                if(StrUtil.notEmptyOrNull(nameStr)) {
                    personName = new SpannableStringBuilder(nameStr);
                    countStr = countStr + 0 + "=" + nameStr.length() + "=" + meMid;
                }
            }
        } else {
            // An unknown replier gives an empty prefix and no spans, so only the content is shown.
            personName = new SpannableStringBuilder("");
            countStr = "";
        }

        SpannableString content = new SpannableString("");
        if (StrUtil.notEmptyOrNull(fcontent)) {
            // @-mentions in the content open the mentioned contact through the listener.
            content = ExpressionUtil.getExpressionString(ctx, fcontent, new AtClickListen() {
                @Override
                public void onAtClick(String mid, String coId, BaseData data) {
                    ContactViewUtil.viewClickDo(ctx, mid, coId);
                }
            });
        }
        // The content is appended after the prefix, so the recorded name offsets, which count from
        // index 0, still point at the names.
        personName.append(content);

        if (StrUtil.notEmptyOrNull(countStr)) {
            String[] counts = countStr.split(",");
            if ((counts.length) != 0) {
                for (String string : counts) {
                    String[] poss = string.split("=");
                    // Entries that do not split into exactly three parts are skipped; a malformed
                    // number would make parseInt throw.
                    if (poss.length == 3) {

                        int start = Integer.parseInt(poss[0]);
                        int end = Integer.parseInt(poss[1]);
                        String mid = poss[2];
                        personName.setSpan(new ZanSpan(mid,coId,1, listen), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }
        tView.setText(personName);
        // The underline that link-style spans add by default is removed from the whole TextView.
        BaseUtils.stripUnderlines(tView);
    }

    /**
     * Overload taking the ids and text directly. Its span ranges stop at the name and do not
     * include ": ". It renders expressions without an @ listener, and it installs the link
     * movement method itself so the ZanSpans receive taps.
     */
    public static void setReplyClickUserView(final SharedTitleActivity ctx, TextView tView,
                                             final String meMid, final String upMid, final String fcontent, final String coId, final ZanCommonClickListen listen) {

        SpannableStringBuilder personName;
        SelData contact = ContactUtil.getCMByMid(meMid, coId ,false,true);
        String countStr="";
        if (contact != null) {
            if (StrUtil.notEmptyOrNull(upMid)) {
                SelData upContact = ContactUtil.getCMByMid(upMid, coId ,false,true);
                if (upContact != null) {
                    String reply = contact.getmName() + "回复" + upContact.getmName()+": ";
                    personName = new SpannableStringBuilder(reply);
                    countStr = countStr + 0 + "=" + contact.getmName().length() + "=" + meMid;
                    // Same offsets as the other overload: the second range starts at name length +
                    // 2 to skip "回复" and ends after the replied-to name.
                    countStr=countStr+","+(contact.getmName().length()+2)+"="+(contact.getmName().length()+2+upContact.getmName().length())+"="+upMid;
                }else{
                    String nameStr = contact.getmName()+": ";
                    personName = new SpannableStringBuilder(nameStr);
                    // Only the name itself is clickable. Example: "Li" gives 0=2=meMid, while the
                    // text shown is "Li: ".
                    countStr = countStr + 0 + "=" + contact.getmName().length() + "=" + meMid;
                }
            } else {
                String nameStr = contact.getmName()+": ";
                personName = new SpannableStringBuilder(nameStr);
                countStr = countStr + 0 + "=" + contact.getmName().length() + "=" + meMid;
            }
        } else {
            personName = new SpannableStringBuilder("");
        }

        SpannableString content = new SpannableString("");
        if (StrUtil.notEmptyOrNull(fcontent)) {
            content = ExpressionUtil.getExpressionString(ctx, fcontent);
        }
        personName.append(content);

        if(StrUtil.notEmptyOrNull(countStr)) {
            String[] counts = countStr.split(",");
            if (counts != null && counts.length != 0) {
                for (String string : counts) {
                    String[] poss = string.split("=");
                    if (poss != null && poss.length == 3) {

                        int start = Integer.parseInt(poss[0]);
                        int end = Integer.parseInt(poss[1]);
                        String mid = poss[2];
                        personName.setSpan(new ZanSpan(mid,coId,1, listen), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }

            }
        }
        tView.setText(personName);

        // Without a link movement method, taps on the spans would not reach them.
        tView.setMovementMethod(CustomLinkMovementMethod.getInstance());
    }

    /**
     * Convenience form with no highlight string and no line limit.
     */
    public static void setMContentView(final SharedTitleActivity ctx, MsgListViewHolder holder,
                                       String content, PullToRefreshListView plList) {

        setMContentView(ctx, holder, content, plList, null, null);

    }


    /**
     * Shows the content and the "more" control only when content is non-empty, and hides both
     * otherwise. The moreLine argument is not read here.
     */
    public static void setMContentView(final SharedTitleActivity ctx, MsgListViewHolder holder,
                                       String content, PullToRefreshListView plList, String highStr, Integer moreLine) {

        // The picture-count label is cleared first, whatever the content.
        ViewUtils.hideView(holder.picNumber);
        holder.picNumber.setText("");
        /******************************** 内容设置 ******************************/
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
            // The highlighting renderer is used only when highStr actually occurs in the content;
            // otherwise plain expression rendering is used.
            if (StrUtil.notEmptyOrNull(content) && StrUtil.notEmptyOrNull(highStr) && content.indexOf(highStr) != -1) {
                str = ExpressionUtil.getExpressionAndSerachString(ctx, content, true, true, 20f, true, highStr, atClickListen);
            } else {
                str = ExpressionUtil.getExpressionString(ctx, content, atClickListen);

            }

            holder.tvContent.setText(str);
            // Needed so @-mention and link spans in the content respond to taps.
            holder.tvContent.setMovementMethod(CustomLinkMovementMethod.getInstance());
            CommonModuleUtil.doubleTextPre(ctx, holder.tvContent, content);
            // The "more" control is set up with the already filled content view and the pull list
            // it belongs to.
            holder.tvMore.initTv(holder.tvContent, plList);

        } else {
            ViewUtils.hideView(holder.tvContent);
            ViewUtils.hideView(holder.tvMore);
        }
    }

    /**
     * Writes the time, the private marker and an empty reply count, checking each view for null
     * first, so it works with layouts that lack some of them.
     */
    @SuppressLint("SetTextI18n")
    public static void setSmallView(String time, String isPublic,
                                    MsgListViewHolder holder) {

        // The time string is converted to a month-day-hour-minute form by TimeUtils before
        // display.
        String after = TimeUtils.getDateMDHM(time);
        /*************************** 时间设置（处理是否公开） **********************
         * 2：私密 ， 其他：不私密
         */
        if (holder.llIsPublic != null) {
            // A value of "2" means private. Null, empty or any other value hides the private marker.
            if (StrUtil.notEmptyOrNull(isPublic)) {
                if (isPublic.equals("2"))
                    ViewUtils.showView(holder.llIsPublic);
                else
                    ViewUtils.hideView(holder.llIsPublic);
            } else {
                ViewUtils.hideView(holder.llIsPublic);
            }
        }

        if (holder.tvAfter != null) {
            ViewUtils.showView(holder.tvAfter);
            // Trailing spaces are appended to the time text.
            holder.tvAfter.setText(after + "    ");

        }

        if(holder.tvReplyCount != null) {
            holder.tvReplyCount.setText("");
        }
    }

    /**
     * Variant without null checks: every view it touches must exist in the layout. It also resets
     * the push count to "0".
     */
    public static void setSmallView(MsgListViewHolder holder, String time, String isPublic) {

        String after = TimeUtils.getDateMDHM(time);
        /*************************** 时间设置（处理是否公开） **********************
         * 2：私密 ， 其他：不私密
         */
        if (StrUtil.notEmptyOrNull(isPublic)) {
            if (isPublic.equals("2"))
                holder.llIsPublic.setVisibility(View.VISIBLE);
            else
                holder.llIsPublic.setVisibility(View.GONE);
        } else {
            holder.llIsPublic.setVisibility(View.GONE);
        }

        holder.tvAfter.setText(after + "    ");

        holder.tvPushCount.setCount("0");

        holder.tvReplyCount.setText("");
    }

    /**
     * 复杂的附件视图（项目动态of）
     *
     * @param ctx
     * @param holder
     * @param attachs
     * @param pics
     */
    public static void setCellMedia(final SharedTitleActivity ctx, SharedSearchHolder holder,
                                    final List<AttachmentData> attachs, List<AttachmentData> pics) {
        // Shows the attachment count with a click that opens AttachActivity, and shows the picture
        // grid when pictures exist. Each part is hidden when its list is empty.
        ViewUtils.hideView(holder.picNumber);
        holder.picNumber.setText("");
        /*************************** 附件 和 图片 *************************/

        if (StrUtil.listNotNull(attachs)) {
            holder.rlAttach.setVisibility(View.VISIBLE);
            holder.tvAttachCount.setText(String.valueOf(attachs.size()));
            holder.ivAttach.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent(ctx, AttachActivity.class);
                    // The attachments are passed as the list's toString() text under "key_attach".
                    intent.putExtra("key_attach", attachs.toString());
                    ctx.startActivity(intent);
                }
            });
        } else {
            holder.rlAttach.setVisibility(View.GONE);
        }

        if (StrUtil.listNotNull(pics)) {
            ViewUtils.showView(holder.gvPicture);
            if (holder.picNumber != null) {
                ViewUtils.hideView(holder.picNumber);
                holder.picNumber.setText("");
            }
            PictureUtil.setPicView(ctx, holder.gvPicture, pics);
        } else {
            ViewUtils.hideView(holder.gvPicture);
        }
    }

    /**
     * Mutates the content view's existing layout params in place to size the voice bubble.
     */
    public static void voiceLen(MsgListViewHolder holder, int times) {
        float density = DeviceUtil.getDeviceDensity();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.vRealContent.getLayoutParams();
        // Clips longer than 2 s and shorter than 12 s grow 14dp per second. Example: at density 2,
        // a 7 s clip gives (70 + 5 × 14) × 2 = 280 px.
        // Clips of 2 s or less get 70dp, and clips of 12 s or more get 200dp.
        if (times > 2 && times < 12) {
            params.width = (int) ((70 + (times - 2) * 14) * density);
        } else if (times >= 12) {
            params.width = (int) (200 * density);
        } else {
            params.width = (int) (70 * density);
        }
        // Setting the params back is what makes the view take the new width.
        holder.vRealContent.setLayoutParams(params);
    }

    /**
     * Toggles playback for one clip. A tap on the clip already playing stops it, and a tap on any
     * other clip stops the current one and starts the new one.
     */
    private static void handlePlay(final SharedTitleActivity ctx, final String voiceUrl, final MsgListViewHolder holder) {

        // Every animation and the player are stopped before any decision, so even the stop-only
        // path leaves nothing running.
        stopAll();
        drawableList.clear();
        PlayerManager.getManager(ctx).stop();
        holder.ivImage.setImageResource(R.drawable.voice_animation_left);
        // The cast works only because voice_animation_left is set as the image first; the
        // animation is reset each time this runs.
        final AnimationDrawable animationVoice = (AnimationDrawable) holder.ivImage.getDrawable();
        if (StrUtil.isEmptyOrNull(lastVoiceUrl)) {
            lastVoiceUrl = voiceUrl;
            drawableList.add(animationVoice);
        } else {
            // Same URL as the last play means a second tap: clearing lastVoiceUrl and returning
            // leaves playback stopped.
            if (lastVoiceUrl.equals(voiceUrl)) {
                lastVoiceUrl = null;
                return;
            } else {
                lastVoiceUrl = voiceUrl;
                drawableList.add(animationVoice);
            }
        }
        // The animation starts only when the player reports playing. On error or end, lastVoiceUrl
        // is cleared so the next tap on that clip plays it again.
        PlayerManager.PlayCallback callBack = new PlayerManager.PlayCallback() {
            @Override
            public void onPlaying() {

                stopAll();
                animationVoice.start();
            }

            @Override
            public void onPlayError() {

                lastVoiceUrl = null;
                stopAll();
            }

            @Override
            public void onPlayEnd() {

                stopAll();
                lastVoiceUrl = null;
            }
        };
        // Playback is started with this callback attached.
        PlayerManager.getManager(ctx).play(voiceUrl, callBack);
    }

    /**
     * Every animation handed to a play request is added here. The list is emptied at the start of
     * each play request. stopAll walks the whole list.
     */
    static List<AnimationDrawable> drawableList = new ArrayList<AnimationDrawable>();

    /**
     * Stops only animations that are still running and rewinds each to frame 0, so the icon
     * returns to its idle frame.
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
     * 复杂的附件视图（微社区of）
     *
     * @param ctx
     * @param holder
     * @param voices
     */
    public static void setCellVoice(final SharedTitleActivity ctx, final MsgListViewHolder holder,
                                    final List<AttachmentData> voices) {
        // Only the first voice attachment is used. With no voices, the whole voice area is hidden.
        if (StrUtil.listNotNull(voices)) {
            ViewUtils.showView(holder.llVoiceView);
            final AttachmentData attData = voices.get(0);
            if (attData != null) {
                // A missing play time leaves vs at 1, so the bubble gets the 70dp minimum and the
                // seconds label is hidden.
                int vs = 1;
                if (attData.getPlayTime() != null) {
                    vs = attData.getPlayTime();
                    ViewUtils.showView(holder.tvSecond);
                    ViewUtils.setTextView(holder.tvSecond, vs + "''");
                } else {
                    ViewUtils.hideView(holder.tvSecond);
                }
                final String voiceUrl;
                if (StrUtil.notEmptyOrNull(attData.getUrl())) {
                    voiceUrl = attData.getUrl();
                } else {
                    // Without a URL, the clip is looked up by name in the local voice directory.
                    voiceUrl = PathUtil.getVoicePath() + File.separator + attData.getName();
                }
                voiceLen(holder, vs);
                final String voicePath = voiceUrl;
                // The path is captured per row, so each bubble plays its own clip.
                holder.vRealContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handlePlay(ctx, voicePath, holder);
                    }
                });
            }

        } else {
            ViewUtils.hideView(holder.llVoiceView);
        }

    }

    /**
     * 复杂的附件视图（汇报2应该通用）
     *
     * @param ctx
     * @param holder
     * @param voices
     */
    public static void setReportVoice(final SharedTitleActivity ctx, final MsgListViewHolder holder, View view, TextView textView,
                                      final List<AttachmentData> voices) {
        // Shows the caller's view and writes the seconds into the caller's textView. Bubble width
        // and the play click still go to holder.vRealContent, and the empty case hides
        // holder.llVoiceView.
        if (StrUtil.listNotNull(voices)) {
            ViewUtils.showView(view);
            final AttachmentData attData = voices.get(0);
            if (attData != null) {
                int vs = 1;
                if (attData.getPlayTime() != null) {
                    vs = attData.getPlayTime();
                    ViewUtils.showView(textView);
                    ViewUtils.setTextView(textView, vs + "''");
                } else {
                    ViewUtils.hideView(textView);
                }
                final String voiceUrl;
                if (StrUtil.notEmptyOrNull(attData.getUrl())) {
                    voiceUrl = attData.getUrl();
                } else {
                    voiceUrl = PathUtil.getVoicePath() + File.separator + attData.getName();
                }
                voiceLen(holder, vs);
                final String voicePath = voiceUrl;
                holder.vRealContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handlePlay(ctx, voicePath, holder);
                    }
                });
            }
        } else {
            ViewUtils.hideView(holder.llVoiceView);
        }
    }

    /**
     * A null star count hides the rating bar; otherwise the rating is set to that whole number.
     */
    public static void setCellRatingBar(final SharedTitleActivity ctx, final MsgListViewHolder holder, Integer stars) {

        if (stars != null) {
            ViewUtils.showView(holder.ratingBar);
            holder.ratingBar.setRating(stars);
        } else {
            ViewUtils.hideView(holder.ratingBar);
        }
    }

    /**
     * Picture-grid-only form: shows and fills the grid when there are pictures, and hides it
     * otherwise.
     */
    public static void setCellMedia(SharedTitleActivity ctx, GridView gvPicture, List<AttachmentData> pics) {
        /*************************** 附件 和 图片 *************************/
        if (StrUtil.listNotNull(pics)) {
            ViewUtils.showView(gvPicture);
            PictureUtil.setPicView(ctx, gvPicture, pics);
        } else {
            ViewUtils.hideView(gvPicture);
        }
    }

    /**
     * 分享链接视图
     *
     * @param ctx
     * @param holder
     * @param links
     */
    public static void setLinkView(final SharedTitleActivity ctx,
                                   MsgListViewHolder holder, String links) {

        // Parses the link JSON into LinksData with fastjson and fills the title, icon and click.
        // Nothing is done unless both linksCell and linksTag exist in the layout.
        if (holder.picNumber != null) {
            ViewUtils.hideView(holder.picNumber);
            holder.picNumber.setText("");
        }

        if (StrUtil.notEmptyOrNull(links)) {
            if (holder.linksCell != null && holder.linksTag != null) {
                final LinksData linksData = JSON.parseObject(links, LinksData.class);
                if (linksData != null) {
                    if (StrUtil.notEmptyOrNull(linksData.getTitle())) {
                        holder.linksTitle.setVisibility(View.VISIBLE);
                        holder.linksTitle.setText(linksData.getTitle());
                    }else{
                        holder.linksTitle.setVisibility(View.GONE);
                    }
                    // Without an image URL, a fixed placeholder drawable is shown.
                    if (StrUtil.notEmptyOrNull(linksData.getImage())) {
                        SytevioApplication.getInstance().getBitmapUtil().load(holder.linksIcon, linksData.getImage(), null);
                    } else {
                        holder.linksIcon.setImageResource(R.drawable.bg_image_smallurl);
                    }
                    holder.linksCell.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The click does nothing when the link has no URL. An empty title
                            // falls back to the app's sytevio_str string for the web page title.
                            if (StrUtil.notEmptyOrNull(linksData.getUrl())) {
                                Intent intent = new Intent(ctx, WebViewActivity.class);
                                String title = linksData.getTitle();
                                if(StrUtil.isEmptyOrNull(title)) {
                                    title = ctx.getString(R.string.sytevio_str);
                                }
                                intent.putExtra("WebViewData", new WebViewData(title, linksData.getUrl()));
                                ctx.startActivity(intent);
                            }
                        }
                    });
                }
                // The cell and tag are shown even when parsing yields null, and they then keep
                // whatever content they had before.
                ViewUtils.showViews(new View[]{holder.linksCell, holder.linksTag});
            }
        } else {
            // Empty link text hides the cell and tag; this path calls the hide helper without
            // checking them for null.
            ViewUtils.hideViews(new View[]{holder.linksCell, holder.linksTag});
        }
    }

    /**
     * 地图显示
     *
     * @param ctx
     * @param holder
     * @param adName
     * @param addr
     * @param x
     * @param y
     */
    public static void setMapView(final SharedTitleActivity ctx, MsgListViewHolder holder, final String adName, final String addr, final Double x, final Double y) {
        // The location line is shown only when both coordinates are present. Its click opens
        // LocationActivity with "位置信息" as the title.
        if (x != null && y != null) {
            String addrStr = CommonModuleUtil.getAddressInfo(adName, addr);
            if (holder.tvMap != null) {
                ViewUtils.showView(holder.tvMap);
                holder.tvMap.setText(addrStr);
                holder.tvMap.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click builds its location data from the coordinates, address and
                        // area name captured when the row was bound.
                        MyLocData myLocData = new MyLocData(x, y, null, null, null, null, null, null, null, addr, null, null, adName, true);
                        ctx.startToActivity(LocationActivity.class, "位置信息", myLocData);
                    }
                });
            }
        } else {
            ViewUtils.hideView(holder.tvMap);
        }
    }

    /**
     * 读取保存的列表高度，记录条数不变时才使用
     *
     * @param pull
     * @param id
     * @param width
     */
    public static LinearLayout.LayoutParams getSavedListViewHeight(ListView pull, String id, int width , int type,int count) {

        // Returns layout params only when the memory cache has no entry for id and a database row
        // keyed "id|type" has the same count. In every other case it returns null. The returned
        // object is the list's own LayoutParams, with height set to the saved value and width set
        // to MATCH_PARENT.
        Integer height = getViewParams().get(id);
        LinearLayout.LayoutParams params = null;

        if (height == null) {
            SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
            ReplyHeightData replyHeightData = dbUtil.findById(id +"|"+type ,ReplyHeightData.class);
            // The count check makes a saved height valid only while the number of records is
            // unchanged.
            if(replyHeightData != null && replyHeightData.getCount() == count) {
                height = replyHeightData.getHeight();
                params = (LinearLayout.LayoutParams) pull.getLayoutParams();
                params.height = height;
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        }

        return params;
    }

    /**
     * Measures every adapter item and sets the list's height to their total. The result is saved
     * to the database and the memory cache so later rows can reuse it. The adapter must already be
     * set, because its count and views are read here.
     */
    public static void setListViewHeight(ListView pull, String id, int width, int type,int count) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) pull.getLayoutParams();

        SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();

        int totalHeight = 0;
        ListAdapter adapter = pull.getAdapter();
        int len = adapter.getCount();
        for (int i = 0; i < len; i++) {
            // Each item is inflated fresh, with no convertView, only so it can be measured.
            View listItem = adapter.getView(i, null, pull);
            // Width is capped at the given width. Height is unbounded, so each item reports its
            // full wrapped height.
            listItem.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec((1 << 29) - 1, View.MeasureSpec.UNSPECIFIED));
            int realHeight = listItem.getMeasuredHeight();
            // On newer SDKs, configSDK may take a fixed amount off an item's measured height.
            realHeight = configSDK(listItem, realHeight);
            totalHeight += realHeight;
        }
        // Dividers sit only between items. Example: 3 items of 100 px with a 2 px divider give 300
        // + 2 × 2 = 304 px, before the extra 7dp below is added.
        int height = totalHeight + (pull.getDividerHeight() * (pull.getCount() - 1));
        height += CommonXUtil.dip2px(7);
        params.height = height;

        ReplyHeightData newHeightData = new ReplyHeightData(id,params.height,type, count);
        // The height is stored together with type and count, which getSavedListViewHeight later
        // compares.
        dbUtil.save(newHeightData,true);

        params.width = width;
        // The memory cache is keyed by id alone, while the database lookups use "id|type".
        getViewParams().put(id, height);
        pull.setLayoutParams(params);
    }

    /**
     * Only on Android N or later: it finds the item's tvContent, or webo_item_tv_person when that
     * is absent, and may subtract 54 px from the measured height.
     */
    private static int configSDK(View listItem, int realHeight) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            TextView tv = (TextView) listItem.findViewById(R.id.tvContent);
            if(tv == null) {
                tv = (TextView) listItem.findViewById(R.id.webo_item_tv_person);
            }
            if(tv != null && tv.getText().length() != 0) {
                if(StrUtil.notEmptyOrNull(tv.getText().toString())) {
                    String str = tv.getText().toString().trim();
                    int index = str.indexOf(":");
                    // When there is no ':', indexOf gives -1 and substring(0) keeps the whole
                    // string.
                    String content = str.substring(index + 1);
                    int contentLength = content.length();
                    if (contentLength != 0) {
                        // The 54 px is subtracted only when the whole trimmed text weighs at most
                        // 38 and the part after ':' neither starts with '[' nor ends with ']'.
                        // Example: "Li: hi" weighs 6, and its part after ':' is " hi", so 54 px is
                        // taken off.
                        if (calculatePlaces(str) <= 38) {
                            if(!content.endsWith("]") && !content.startsWith("[")) {
                                realHeight -= 54;
                            }
                        }
                    }
                }
            }
        }
        return realHeight;
    }

    /**
     * Weighted character count: characters from U+0391 to U+FFE5 count 2, characters from U+0000
     * to U+00FF count 1, and all others count 0. Example: "ab中" gives 1 + 1 + 2 = 4.
     */
    public static int calculatePlaces(String str){
        int m = 0;
        char[]arr=str.toCharArray();
        for(int i=0;i<arr.length;i++){
            char ch=arr[i];
            if((ch>='\u0391'&&ch<='\uFFE5')){
                m+=2;
            }
            else if((ch>=0x0000&&ch<=0x00FF)) {
                m+=1;
            }
        }
        return m;
    }

    /**
     * The first call fixes the value from that TextView's text size, and later calls ignore their
     * argument.
     */
    public static int getSingleHeight(TextView tv) {
        if (singleHeight == null) {
            singleHeight = ViewUtils.getFontHeight(tv.getTextSize());
        }
        return singleHeight;
    }

    /**
     * The cache is created lazily, with 100 as its size argument.
     */
    private static LruMemoryCache<String, Integer> getViewParams() {
        if (viewParams == null) {
            viewParams = new LruMemoryCache<String, Integer>(100);
        }
        return viewParams;
    }

    /**
     * Removes the height for key from the memory cache and deletes the database row stored under
     * "key|type".
     */
    public static void clearKey(String key, int type) {
        getViewParams().remove(key);
        SytevioApplication.getInstance().getDbUtil().deleteById(ReplyHeightData.class, key + "|" + type);
    }

    /**
     * Clears only the memory cache; saved database rows stay in place.
     */
    public static void clearAll() {
        if (viewParams != null) viewParams.evictAll();
    }
}
