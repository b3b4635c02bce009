/*
 * A base list adapter for a chat conversation. Subclasses supply the item list, which side sent
 * each item, attachments and ids. This class maps each item to one of twelve sent or received row
 * layouts and caches the row's child views in a holder. It then hands binding to a TalkShowHandler
 * that is created on first use. getItemViewType picks the layout from TalkDataHandler checks made
 * in a fixed order. getView relies on the list recycling only rows of the same type.
 */
package com.sytevio.wq.modules.conversation.assist;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sytevio.utils.view.CommonImageView;
import com.sytevio.utils.view.TalkMaskImage;
import com.sytevio.wq.R;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.BaseData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class CommonTalkAdapter<T extends BaseData> extends BaseAdapter
{
	/**
	 * Created on the first getShowHandler call, then shared by every row; it gets both the
	 * activity and this adapter.
	 */
	private TalkShowHandler<T> showHandler;

	protected SharedTalkActivity<T> ctx;
	
	// 已播放过的条目集合
	protected Set<T> playedSet;

	public CommonTalkAdapter(SharedTalkActivity<T> ctx)
	{
		this.ctx = ctx;
	}

	/**
	 * 是否显示状态
	 * 
	 * @return
	 */
	protected abstract boolean showStatus();

	protected abstract String getCoId();

	/**
	 * position是否为对方的信息
	 * 
	 * @return
	 */
	protected abstract boolean isFriend(int positon);

	/**
	 * 获取附件
	 * 
	 * @param position
	 * @return
	 */
	protected abstract AttachmentData getAttData(int position);

	/**
	 * No-op by default; subclasses override it to react to a long press on a row's avatar.
	 */
	protected void iconLongClick(int position, String mid, ImageView ivAvatar)
	{

	}
	
	public abstract void backMsgSuccess(int position);

	public TalkShowHandler<T> getShowHandler()
	{
		if (this.showHandler == null)
		{
			this.showHandler = new TalkShowHandler<>(ctx, this);
		}
		return this.showHandler;
	}
	


	@Override
	public int getViewTypeCount()
	{
		// Must be one more than the highest type getItemViewType returns, which is 11. A new
		// message type needs this raised, or the list's view recycling fails for that type.
		return 12;
	}

	@Override
	public int getCount()
	{
		// A null list counts as empty.
		int count = getItems() == null ? 0 : getItems().size();

		// Runs on every count query: when the conversation holds exactly one item, that item is
		// always marked to show its time.
		if (count == 1)
		{
			T data = getItems().get(0);
			ctx.setShowTime(data, true);
		}
		
		return count;
	}

	@Override
	public Object getItem(int position)
	{
		// A non-null list still throws for an out-of-range position.
		return (getItems() == null ? null : getItems().get(position));
	}

	@Override
	public int getItemViewType(int position)
	{
		BaseData im = (BaseData) getItem(position);
		int type = 0;
		// 0是发送聊天,1接收聊天文字
		// 2是发送聊天语音,3接收聊天语音
		// 4是发送链接,5接收链接
		// 6是发送文件,7接收文件
		if (TalkDataHandler.isLink(im) || TalkDataHandler.isRead(im))
		{
			type = isFriend(position) ? 5 : 4;
		}
		else if (TalkDataHandler.isFile(im))
        {
            type = isFriend(position) ? 7 : 6;
        }
		else if (TalkDataHandler.isHb(im))
        {
		    type = isFriend(position) ? 9 : 8;
        }
		else if (TalkDataHandler.isBusinessCard(im))
		{
		    type = isFriend(position) ? 11 : 10;
		}
		else
		{
			type = TalkDataHandler.isVoice(im) ? (isFriend(position) ? 3 : 2) : (isFriend(position) ? 1 : 0);
		}
		return type;
	}

	@Override
	public long getItemId(int position)
	{
		// Ids are positions, so they change whenever items are inserted or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		TalkListViewHolder holder;
		// The type is only computed when inflating; a recycled row already comes from a layout of
		// the same type.
		if (convertView == null)
		{
			holder = new TalkListViewHolder();
			int type = getItemViewType(position);
			LayoutInflater inflate = LayoutInflater.from(ctx);
			// 0是发送聊天,1接收聊天文字
			switch (type)
			{
			case 0:
				convertView = inflate.inflate(R.layout.cell_chatting_to_new, null); // 发送聊天
				break;
			case 1:
				convertView = inflate.inflate(R.layout.cell_chatting_from_new, null); // 接收聊天
				break;
			// 2是发送聊天语音,3接收聊天语音
			case 2:
				convertView = inflate.inflate(R.layout.cell_chatting_to_voice, null); // 发送聊天语音
				break;
			case 3:
				convertView = inflate.inflate(R.layout.cell_chatting_from_voice, null); // 接收聊天语音
				break;
			// 4是发送链接,5接收链接
			case 4:
				convertView = inflate.inflate(R.layout.cell_chatting_to_links, null); // 发送链接
				break;
			case 5:
				convertView = inflate.inflate(R.layout.cell_chatting_from_links, null); // 接收链接
				break;
			// 6是发送文件,7接收文件
            case 6:
                convertView = inflate.inflate(R.layout.cell_chatting_to_file, null); // 发送文件
                break;
            case 7:
                convertView = inflate.inflate(R.layout.cell_chatting_from_file, null); // 接收文件
                break;
            // 8是发送hb,9接收hb
            case 8:
                convertView = inflate.inflate(R.layout.cell_chatting_to_hb, null); // 发送hb
                break;
            case 9:
                convertView = inflate.inflate(R.layout.cell_chatting_from_hb, null); // 接收hb
                break;
            case 10:
                convertView = inflate.inflate(R.layout.cell_chatting_to_card, null); // 发送名片
                break;
            case 11:
                convertView = inflate.inflate(R.layout.cell_chatting_from_card, null); // 接收名片
                break;
			}
			// Layouts differ, and findViewById returns null for an id the inflated layout lacks.
			// Holder fields can therefore be null, and the binding code must tolerate that.
			holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
			holder.tvSystemDy = (TextView) convertView.findViewById(R.id.tv_system_dy);
			holder.ivAvatar = (CommonImageView) convertView.findViewById(R.id.ivAvatar);
			holder.vRealContent = convertView.findViewById(R.id.rl_real_content);
			holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
			holder.ivImage = (TalkMaskImage) convertView.findViewById(R.id.ivImage);
			holder.tvText = (TextView) convertView.findViewById(R.id.tvText);
			holder.ivVideoPlay = (CommonImageView) convertView.findViewById(R.id.iv_video_play);
			holder.tvLoc = (TextView) convertView.findViewById(R.id.tv_loc_text);
			holder.tvVideoStatus = (TextView) convertView.findViewById(R.id.tvVideoStatus);
			holder.tvSecond = (TextView) convertView.findViewById(R.id.tvSecond);
			holder.ivUnRead = (CommonImageView) convertView.findViewById(R.id.ivUnRead);
			holder.vContent = convertView.findViewById(R.id.rl_content);
			holder.pbProgress = (ProgressBar) convertView.findViewById(R.id.pbProgress);
			holder.prSending = (ProgressBar) convertView.findViewById(R.id.pr_sending);
			holder.tvState = (TextView) convertView.findViewById(R.id.tvState);
			holder.ivState = (CommonImageView) convertView.findViewById(R.id.ivState);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tvLinkText = (TextView) convertView.findViewById(R.id.tvLinkText);
			holder.tvReadShow = (TextView) convertView.findViewById(R.id.tvReadShow);
			holder.tvFileSize = (TextView) convertView.findViewById(R.id.tvFileSize);
			holder.tvFileStatus = (TextView) convertView.findViewById(R.id.tvFileStatus);
			// The tag keeps the holder so that reused rows skip the lookups.
			convertView.setTag(holder);
		}
		else
		{
			holder = (TalkListViewHolder) convertView.getTag();
		}
		
		// New and recycled rows both go through the same binding.
		getShowHandler().showContents(position, holder);
		return convertView;
	}

	protected abstract String getMid(int position);

	/**
	 * 获取数据集合
	 * 
	 * @return
	 */
	public abstract List<T> getItems();
	
	/**
	 * 设置新集合
	 * 
	 * @param newItemList
	 */
	public abstract void setItems(ArrayList<T> newItemList);

	protected abstract void backMsgDo(int position);
	
	/**
	 * Shows the back_tips message with a single confirm button, which only dismisses the dialog.
	 */
	protected void showBackDlg()
	{
		DialogUtil.initCommonDialog(
				ctx, new DialogInterface.OnClickListener()
				{ // 确定
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}
				},
				ctx.getString(R.string.back_tips),
				null,
				ctx.getString(R.string.dialog_confirm),
				null).show();
	}

	public Set<T> getPlayedSet()
	{
		if (playedSet == null)
		{
			// A HashSet, so membership depends on how T implements equals and hashCode.
			playedSet = new HashSet<>();
		}
		return playedSet;
	}
}
