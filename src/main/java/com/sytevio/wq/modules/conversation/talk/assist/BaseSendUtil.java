package com.sytevio.wq.modules.conversation.talk.assist;

import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.LinksData;
import com.sytevio.wq.data.MediaData;
import com.sytevio.wq.data.MyLocData;
import com.sytevio.wq.data.net.wq.talk.BusinessCardData;
import com.sytevio.wq.data.net.wq.talk.DiscussShiKou;
import com.sytevio.wq.data.net.wq.talk.RedPacketData;

import java.util.ArrayList;

/**
 * Contract for the chat send helpers, typed by the payload T that sendData takes. Every send
 * method is abstract and must be implemented. Only sendReadMsg has a body, and it does nothing, so
 * a subclass that never reports read status need not override it.
 */
public abstract class BaseSendUtil<T extends BaseData> {
	
	/**
	 * 发送文字
	 */
	public abstract void sendText(String text);
	
	/**
	 * 发送图片
	 * @param path
	 * @param picScale
	 */
	public abstract void sendImage(String path, float picScale);
	
	/**
	 * 发送语音
	 * @param path
	 * @param vs
	 */
	public abstract void sendVoice(String path, int vs);
	
	/**
	 * 发送数据
	 * @param t
	 * @param createConvBean
	 */
	public abstract void sendData(T t, boolean createConvBean);
	/**
	 * 发送对象
	 * @param t
	 */
	public abstract void sendData(T t);
	
	/**
	 * 发送文件
	 * @param att
	 */
	public abstract void sendFile(AttachmentData att);
	
	/**
	 * 发送地理位置信息
	 * @param mld
	 */
	public abstract void sendPos(MyLocData mld);
	
	/**
	 * 发送红包
	 * @param redPacketData
	 */
	public abstract void sendRedPacket(RedPacketData redPacketData);
	
	/**
	 * 发送名片
	 * @param data
	 */
	public abstract void sendBusinessCard(BusinessCardData data);

	/**
	 * 发送语信
	 * @param discussShiKou
	 */
	public abstract void sendShiKou(DiscussShiKou discussShiKou);
	
	/**
	 * 发送附件
	 * @param attData
	 */
	public abstract void sendAttData(AttachmentData attData);
	
	/**
	 * 发送链接
	 * @param linksData
	 */
	public abstract void sendLink(LinksData linksData);
	
	/**
	 * 发送多个media数据
	 * @param mediaDatas
	 */
	public abstract void sendMediaDatas(ArrayList<MediaData> mediaDatas);

    /**
     * 发送打开文件
     */
    public abstract void sendOpenFile();
	
	/**
	 * 发送已读消息
	 */
	public void sendReadMsg() { };
}
