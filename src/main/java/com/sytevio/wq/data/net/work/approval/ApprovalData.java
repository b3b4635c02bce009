/*
 * Models one approval record that is deserialized from server data and stored as a row of
 * approval_data keyed by aId. Most members are plain accessors. The one with logic is setFiles,
 * which parses the attachment JSON text and splits the entries into a picture list (pics) and a
 * non-picture list (attach). The op flag is kept out of the table and starts true.
 */
package com.sytevio.wq.data.net.work.approval;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.annotation.sqlite.Id;
import com.sytevio.utils.annotation.sqlite.Table;
import com.sytevio.utils.annotation.sqlite.Transient;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.BaseData;

import java.util.ArrayList;
import java.util.List;

@Table(name = "approval_data")
public class ApprovalData extends BaseData {

	private static final long serialVersionUID = 1L;

	@Id
	private String aId; // 审批ID
	private String title;
	private String content;
	private String aNo;
	private long bDate;
	/**
	 * cId and gCoId start as empty strings rather than null, so an object from the no-argument
	 * constructor reads back "" until they are set.
	 */
	private String cId = ""; // 发起者
	private String gCoId = ""; // 公司id
	private String files; // 附件
	private String lMans;
	private String lNMans;
	private int aStatus; // 审批状态
	private int dStatus; // 删除动态
	private int aType;
	private int mType; // 筛选分类类型
	private List<AttachmentData> pics;
	private List<AttachmentData> attach;

	private String detailList; // 明细
	private String amount; // 合计

	private String realAmount;// 补助金额

	private String attendance;// 本次审核是否发工资
	
	/**
	 * op is not stored in the table; any new object starts with it true.
	 */
	@Transient
	private boolean op = true;//是否可编辑
	private String attendanceList; // 缺勤、脱岗人员
	
	public ApprovalData() {
	}
	
	/**
	 * Fills only the listing fields; files, pics, attach, aNo, the people and amount fields stay
	 * null, and dStatus stays 0.
	 */
	public ApprovalData(String aId, String title, String content, long bDate,
			int aStatus, String cId, int aType, String gCoId,int mType) {
		super();
		this.aId = aId;
		this.title = title;
		this.content = content;
		this.bDate = bDate;
		this.aStatus = aStatus;
		this.cId = cId;
		this.aType = aType;
		this.gCoId = gCoId;
		this.mType = mType;
	}

	public String getaId() {
		return aId;
	}

	public void setaId(String aId) {
		this.aId = aId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getaNo() {
		return aNo;
	}

	public void setaNo(String aNo) {
		this.aNo = aNo;
	}

	public long getbDate() {
		return bDate;
	}

	public void setbDate(long bDate) {
		this.bDate = bDate;
	}

	public String getcId() {
		return cId;
	}

	public void setcId(String cId) {
		this.cId = cId;
	}

	public String getFiles() {
		return files;
	}

	/**
	 * 分离图片和文件
	 * 
	 * @param files
	 *            void
	 */
	public void setFiles(String files) {
		// Null or empty input skips the split, so pics and attach keep whatever they held before,
		// while files is still overwritten below.
		if (StrUtil.notEmptyOrNull(files)) {
			List<AttachmentData> temp = BaseData.fromList(AttachmentData.class,
					files);
			List<AttachmentData> temp1 = new ArrayList<AttachmentData>();
			List<AttachmentData> temp2 = new ArrayList<AttachmentData>();
			for (int i = 0; i < temp.size(); i++) {
				// GlobalUtil.isShowPic decides each entry. For example, three entries where only
				// the first passes give pics of size 1 and attach of size 2, both in input order.
				if (GlobalUtil.isShowPic(temp.get(i))) {
					temp1.add(temp.get(i));
				} else {
					temp2.add(temp.get(i));
				}
			}
			this.setPics(temp1);
			this.setAttach(temp2);
		}
		// The raw text is kept as given, so getFiles returns the input string, not a list rebuilt
		// from pics and attach.
		this.files = files;
	}

	/**
	 * Overrides the BaseData gCoId accessors so the value lives in this class's own field.
	 */
	@Override
	public void setgCoId(String gCoId) {
		this.gCoId = gCoId;
	}

	@Override
	public String getgCoId() {
		return gCoId;
	}

	public int getaType() {
		return aType;
	}

	public void setaType(int aType) {
		this.aType = aType;
	}

	public String getlMans() {
		return lMans;
	}

	public void setlMans(String lMans) {
		this.lMans = lMans;
	}

	public String getlNMans() {
		return lNMans;
	}

	public void setlNMans(String lNMans) {
		this.lNMans = lNMans;
	}

	public int getaStatus() {
		return aStatus;
	}

	public void setaStatus(int aStatus) {
		this.aStatus = aStatus;
	}

	public int getdStatus() {
		return dStatus;
	}

	public void setdStatus(int dStatus) {
		this.dStatus = dStatus;
	}

	public int getmType() {
		return mType;
	}

	public void setmType(int mType) {
		this.mType = mType;
	}

	public List<AttachmentData> getPics() {
		return pics;
	}

	public void setPics(List<AttachmentData> pics) {
		this.pics = pics;
	}

	public List<AttachmentData> getAttach() {
		return attach;
	}

	public void setAttach(List<AttachmentData> attach) {
		this.attach = attach;
	}

	public String getDetailList() {
		return detailList;
	}

	public void setDetailList(String detailList) {
		this.detailList = detailList;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public String getRealAmount() {
		return realAmount;
	}

	public void setRealAmount(String realAmount) {
		this.realAmount = realAmount;
	}

	public String getAttendance() {
		return attendance;
	}

	public void setAttendance(String attendance) {
		this.attendance = attendance;
	}

	public String getAttendanceList() {
		return attendanceList;
	}

	public void setAttendanceList(String attendanceList) {
		this.attendanceList = attendanceList;
	}
	
	
}
