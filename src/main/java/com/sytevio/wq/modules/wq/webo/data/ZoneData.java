/*
 * Turns one feed entry (a DynamicProtocal) into the few fields a timeline row needs: thumbnail
 * url, one line of text, month and day strings, attachment kind and a link flag. The constructor
 * reads its sources in a fixed order: first picture or video, then attachment, then link or body
 * text, and later sources overwrite earlier ones. For example, an entry with a picture named
 * "a.jpg" and body "hello" ends up with the picture url as icon and "hello" as content. The
 * no-argument constructor gives an empty row.
 */
package com.sytevio.wq.modules.wq.webo.data;

import cn.dorbetec.commonmodule.component.webolist.DynamicProtocal;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.LinksData;
import com.sytevio.wq.data.enums.AttachType;

public class ZoneData extends BaseData {

	private static final long serialVersionUID = 1L;
	private String id;
	private String icon;
	private String content;
	private String monthStr;
	private String dayStr;
	private boolean isLink;
	/**
	 * NONE until an attachment or picture sets a type.
	 */
	private int attachType = AttachType.NONE.value();

	public ZoneData() {

	}

	public ZoneData(DynamicProtocal weBoData) {
		isLink = false;
		id = weBoData.getDynamicId();

		// Only the first picture is used; types other than picture and video set attachType but
		// leave icon null.
		if (StrUtil.listNotNull(weBoData.getPics())) {
			AttachmentData data = weBoData.getPics().get(0);
			attachType = data.getType();
			if (data.getType() == AttachType.PICTURE.value()) {
				icon = weBoData.getPics().get(0).getUrl();
			} else if (data.getType() == AttachType.VIDEO.value()) {
				icon = weBoData.getPics().get(0).getVideoPrew();
			}

			if (StrUtil.notEmptyOrNull(data.getName())) {
				content = data.getName();
			}

		}

		if (StrUtil.listNotNull(weBoData.getAttach())) {
			AttachmentData data = weBoData.getAttach().get(0);
			// An attachment's type overrides the picture's; NONE is turned into FILE so the row
			// shows a file icon.
			attachType = data.getType();

			if (attachType == AttachType.NONE.value()) {
				attachType = AttachType.FILE.value();
			}

			if (StrUtil.notEmptyOrNull(data.getName())) {
				content = data.getName();

			}
		}

		// A link wins over everything before it: its parsed image and title replace icon and
		// content, and isLink is set even if parsing returns null.
		if (StrUtil.notEmptyOrNull(weBoData.getLink())) {
			LinksData linksData = JSON.parseObject(weBoData.getLink(),
					LinksData.class);
			if (null != linksData) {
				icon = linksData.getImage();
				content = linksData.getTitle();
			}
			isLink = true;
		} else if (StrUtil.notEmptyOrNull(weBoData.getContent())) {
			content = weBoData.getContent();
		}

		if (StrUtil.notEmptyOrNull(weBoData.getTime())) {
			// The time is read as a long; non-numeric text throws NumberFormatException.
			long time = Long.parseLong(weBoData.getTime());
			monthStr = TimeUtils.getDateMonth(time);
			dayStr = TimeUtils.getDateDay(time);
		}

	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getMonthStr() {
		return monthStr;
	}

	public void setMonthStr(String monthStr) {
		this.monthStr = monthStr;
	}

	public String getDayStr() {
		return dayStr;
	}

	public void setDayStr(String dayStr) {
		this.dayStr = dayStr;
	}

	public boolean isLink() {
		return isLink;
	}

	public void setLink(boolean isLink) {
		this.isLink = isLink;
	}

	public int getAttachType() {
		return attachType;
	}

	public void setAttachType(int attachType) {
		this.attachType = attachType;
	}

}
