/*
 * Holds the details of one patrol point: its name, position, content, a raw demand-detail string
 * and an attachment string. Passing that string to setFileDtos parses it with the inherited
 * fromList and splits the attachments into picture, voice and other lists, which the getters then
 * expose.
 */
package com.sytevio.wq.modules.work.devicepatrol.data;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.enums.AttachType;

import java.util.ArrayList;
import java.util.List;

public class PatrolPointDetailsData extends BaseData {

	private String fileDtos;
	private List<AttachmentData> pics;
	private List<AttachmentData> voices;
	private List<AttachmentData> attach;
	
	private String pointDemandDetailList;

	private String pointName;

	private String position;

	private String content;
	
	public String getFileDtos() {
		return fileDtos;
	}

	/**
	 * Only a non-empty string is parsed. For null or empty input the three lists keep their
	 * earlier values, but fileDtos is still overwritten.
	 */
	public void setFileDtos(String files) {
		if (StrUtil.notEmptyOrNull(files)) {
			List<AttachmentData> temp = fromList(AttachmentData.class, files);
			List<AttachmentData> temp1 = new ArrayList<AttachmentData>();
			List<AttachmentData> temp2 = new ArrayList<AttachmentData>();
			List<AttachmentData> temp3 = new ArrayList<AttachmentData>();
			for (int i = 0; i < temp.size(); i++) {
				// The picture test runs first, so an attachment that GlobalUtil.isShowPic accepts
				// goes into pics even if its type is VOICE. Only the rest are sorted by type, with
				// voice entries going to voices and everything else to attach.
				if (GlobalUtil.isShowPic(temp.get(i))) {
					temp1.add(temp.get(i));
				} else if (temp.get(i).getType() == AttachType.VOICE.value()) {
					temp3.add(temp.get(i));
				} else {
					temp2.add(temp.get(i));
				}
			}
			setPics(temp1);
			setAttach(temp2);
			setVoices(temp3);
		}
		// The raw string is stored in every case, so getFileDtos returns exactly what was last
		// passed in, whether or not it was parsed.
		this.fileDtos = files;
	}

	public List<AttachmentData> getPics() {
		return pics;
	}

	public void setPics(List<AttachmentData> pics) {
		this.pics = pics;
	}

	public List<AttachmentData> getVoices() {
		return voices;
	}

	public void setVoices(List<AttachmentData> voices) {
		this.voices = voices;
	}

	public List<AttachmentData> getAttach() {
		return attach;
	} 

	public void setAttach(List<AttachmentData> attach) {
		this.attach = attach;
	}

	public String getPointDemandDetailList() {
		return pointDemandDetailList;
	}


	public void setPointDemandDetailList(String pointDemandDetailList) {
		this.pointDemandDetailList = pointDemandDetailList;
	}


	public String getPointName() {
		return pointName;
	}


	public void setPointName(String pointName) {
		this.pointName = pointName;
	}


	public String getPosition() {
		return position;
	}


	public void setPosition(String position) {
		this.position = position;
	}


	public String getContent() {
		return content;
	}


	public void setContent(String content) {
		this.content = content;
	}
	
}
