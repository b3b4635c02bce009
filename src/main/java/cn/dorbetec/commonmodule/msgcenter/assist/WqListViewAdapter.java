package cn.dorbetec.commonmodule.msgcenter.assist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.dorbetec.commonmodule.msgcenter.MsgListHandler;
import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.SelData;
import cn.dorbetec.contactmodule.data.MsgShowData;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.assist.SharedSearchAdapter;
import com.sytevio.wq.data.TalkListData;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;

/**
 * 会话列表（消息页、二级消息列表）的适配器：标题、内容、时间、未读数，图标由各模块决定，
 * 没有模块处理时显示头像（avatar 存的是联系人 mid）
 */
public class WqListViewAdapter extends SharedSearchAdapter<TalkListData> {

    public WqListViewAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WqLVViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.wq_list_cell, parent, false);
            holder = new WqLVViewHolder();
            holder.ivIcon = (CommonImageView) convertView.findViewById(R.id.iv_wq_icon);
            holder.tvHead = (android.widget.TextView) convertView.findViewById(R.id.tv_wq_head);
            holder.tvTitle = (android.widget.TextView) convertView.findViewById(R.id.tv_wq_title);
            holder.tvContent = (android.widget.TextView) convertView.findViewById(R.id.tv_wq_content);
            holder.tvTime = (android.widget.TextView) convertView.findViewById(R.id.tv_wq_time);
            holder.tvCount = (android.widget.TextView) convertView.findViewById(R.id.tv_wq_count);
            convertView.setTag(holder);
        } else {
            holder = (WqLVViewHolder) convertView.getTag();
        }
        TalkListData data = getItem(position);
        MsgShowData showData = MsgListHandler.getInstance().getShowData(data);
        if (showData == null) {
            showData = new MsgShowData(data.getMid(), data.getTitle(), data.getContent(), data.getTime(), null);
        }
        holder.tvHead.setVisibility(View.GONE);
        holder.tvTime.setVisibility(View.VISIBLE);
        holder.tvTitle.setText(showData.get_title());
        holder.tvContent.setText(showData.get_content());
        holder.tvTime.setText(StrUtil.notEmptyOrNull(showData.get_time())
                ? TimeUtils.getChineseShow(showData.get_time(), false) : "");

        Integer count = MsgListHandler.getInstance().getNewMsgCount(data);
        if (count == null) {
            count = data.getCount();
        }
        if (count != null && count > 0) {
            holder.tvCount.setText(count > 99 ? "99+" : String.valueOf(count));
            holder.tvCount.setVisibility(View.VISIBLE);
        } else {
            holder.tvCount.setVisibility(View.GONE);
        }

        Boolean showed = MsgListHandler.getInstance().showLevelOneIcon(data, holder.ivIcon);
        if (showed == null) {
            showed = MsgListHandler.getInstance().showLevelTwoIcon(data, holder);
        }
        if (showed == null) {
            showHead(holder.ivIcon, ContactUtil.getCMByMid(data.getAvatar(), data.getCoId()));
        }
        MsgListHandler.getInstance().otherSpecialOp(data, holder, showData);
        return convertView;
    }

    private static void showHead(CommonImageView ivIcon, String avatar) {
        if (StrUtil.notEmptyOrNull(avatar)) {
            SytevioApplication.getInstance().getBitmapUtil().load(ivIcon, avatar,
                    ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
        } else {
            showOnePic(ivIcon, R.drawable.people);
        }
    }

    /** 联系人头像，没有头像或没有联系人时显示默认头像 */
    public static void showHead(CommonImageView ivIcon, SelData contact) {
        showHead(ivIcon, contact == null ? null : contact.getmLogo());
    }

    public static void showOnePic(CommonImageView ivIcon, int res) {
        SytevioApplication.getInstance().getBitmapUtil().load(ivIcon, ImageDownloader.Scheme.DRAWABLE.wrap(res + ""),
                null);
    }

}
