/*
 * Attachment record that also derives a picture list: setting fileList parses it as AttachmentData
 * items and keeps those accepted by GlobalUtil.isShowPic in pics.
 */
package cn.dorbetec.contactmodule.contact.data;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.BaseData;

import java.util.ArrayList;
import java.util.List;

public class AlbumAndAttentionData extends BaseData {
	private static final long serialVersionUID = 1L;

	private String fileList;
	private String pics;
	private Integer attentStatus;
	
	public String getFileList() {
		return fileList;
	}
	public void setFileList(String fileList) {
		// For null or empty input, pics keeps its old value while fileList is still overwritten;
		// pics holds the filtered list's toString() form, not the original text.
		if (StrUtil.notEmptyOrNull(fileList)) {
			List<AttachmentData> lsFileTemp = BaseData.fromList(AttachmentData.class, fileList);
			List<AttachmentData> lsPic = new ArrayList<AttachmentData>();
			new ArrayList<AttachmentData>();
			for (int i=0; i<lsFileTemp.size(); i++) {
				if (GlobalUtil.isShowPic(lsFileTemp.get(i))) {
					lsPic.add(lsFileTemp.get(i));
				}
			}
			setPics(lsPic.toString());
		}
		this.fileList = fileList;
	}
	public Integer getAttentStatus() {
		return attentStatus;
	}
	public void setAttentStatus(Integer attentStatus) {
		this.attentStatus = attentStatus;
	}


	public String getPics() {
		return pics;
	}

	public void setPics(String pics) {
		this.pics = pics;
	}
}
