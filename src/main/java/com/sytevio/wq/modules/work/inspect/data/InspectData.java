/*
 * Holds one inspection record as stored in the inspect_list table and exchanged as JSON, together
 * with five nested enums that turn its integer codes into labels. Each enum's valueOf(int) scans
 * values() and falls back to a fixed default instead of failing on an unknown code. A record is
 * either built empty and filled through setters, or built from an InspectAdd submission, which
 * parses the day and type strings into integers. setFiles is the only setter with logic: it keeps
 * the raw attachment string and splits its parsed items into the pics, voices and attach lists
 * that the getters expose.
 */
package com.sytevio.wq.modules.work.inspect.data;

import com.alibaba.fastjson.annotation.JSONField;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.annotation.sqlite.Id;
import com.sytevio.utils.annotation.sqlite.Table;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.enums.AttachType;

import java.util.ArrayList;
import java.util.List;

@Table(name = "inspect_list")
public class InspectData extends BaseData {

    /**
     * Codes match the status field's comment; valueOf(int) returns NORMAL for any code outside 1
     * to 3, so valueOf(0) yields NORMAL rather than an error.
     */
    public enum inspectStatusInfo {
        NORMAL(1, "正常"), FINISH(2, "完成"), DELETE(3, "删除");

        private int value;
        private String strName;

        inspectStatusInfo(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        public String strName() {
            return this.strName;
        }

        public int value() {
            return this.value;
        }

        /**
         * Overloads the built-in valueOf(String) that every enum has; an int argument selects this
         * lookup by code, while a String argument still looks up by constant name.
         */
        public static inspectStatusInfo valueOf(int value) {
            for (inspectStatusInfo type : inspectStatusInfo.values()) {
                if (type.value == value)
                    return type;
            }
            return NORMAL;
        }

    }

    /**
     * Yes/no flag coded 1 and 2; any other code maps to YES, so valueOf(0) gives YES.
     */
    public enum isOrNotInfo {
        YES(1, "是"), NO(2, "不是");

        private int value;
        private String strName;

        isOrNotInfo(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        public String strName() {
            return this.strName;
        }

        public int value() {
            return this.value;
        }

        public static isOrNotInfo valueOf(int value) {
            for (isOrNotInfo type : isOrNotInfo.values()) {
                if (type.value == value)
                    return type;
            }
            return YES;
        }

    }

    /**
     * Codes match the isRead field; any other code, including 0, maps to UNREAD.
     */
    public enum isReadInfo {
        READED(1, "1已读"), UNREAD(2, "2未读");

        private int value;
        private String strName;

        isReadInfo(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        public String strName() {
            return this.strName;
        }

        public int value() {
            return this.value;
        }

        public static isReadInfo valueOf(int value) {
            for (isReadInfo type : isReadInfo.values()) {
                if (type.value == value)
                    return type;
            }
            return UNREAD;
        }

    }

    /**
     * Hazard levels 1 to 3; an unknown level maps to ONE, the lowest code.
     */
    public enum enumDangerType {
        ONE(1, "Ⅰ级"), TWO(2, "Ⅱ级"), THREE(3, "Ⅲ级");

        private int value;
        private String strName;

        enumDangerType(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        public String strName() {
            return this.strName;
        }

        public int value() {
            return this.value;
        }

        public static enumDangerType valueOf(int value) {
            for (enumDangerType type : enumDangerType.values()) {
                if (type.value == value)
                    return type;
            }
            return ONE;
        }

    }

    /**
     * Codes 1 to 3 match the canSee field, and 0 is a further code whose label is the same as
     * SEE_PUBLIC's, so strName() alone cannot tell the two apart. Unknown codes map to
     * SEE_PRIVATE, so valueOf(9) is treated as private.
     */
    public enum enumSeeType {
        SEE_HISTORY_DEFAULT(0, "公开"), SEE_PRIVATE(1, "私密"), SEE_PROJECT(2,
                "项目部可见"), SEE_PUBLIC(3, "公开");

        private int value;
        private String strName;

        enumSeeType(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        public String strName() {
            return this.strName;
        }

        public int value() {
            return this.value;
        }

        public static enumSeeType valueOf(int value) {
            for (enumSeeType type : enumSeeType.values()) {
                if (type.value == value)
                    return type;
            }
            return SEE_PRIVATE;
        }

    }

    private static final long serialVersionUID = 1L;
    /**
     * Primary key of the inspect_list row; the InspectAdd constructor sets it to an empty string,
     * so records built that way carry no distinct id until setInspectId is called.
     */
    @Id
    private String inspectId;
    private String mid;
    private Integer day;
    private Integer type;

    // 1.正常,2.完成,3.删除
    private Integer status;

    private String comment;
    private String position;
    private Long gmtCreate;
    /**
     * Raw attachment string; setFiles keeps it alongside the three lists derived from it, while
     * the InspectAdd constructor writes it directly and leaves those lists null.
     */
    private String files;
    /**
     * The three lists are filled only by setFiles or their own setters and are null until one of
     * those runs.
     */
    private List<AttachmentData> pics;
    private List<AttachmentData> voices;
    private List<AttachmentData> attach;

    /**
     * Serialized and parsed by fastjson under the JSON key praiseList instead of the field name.
     */
    @JSONField(name = "praiseList")
    private String zan_list;
    // 回复列表json
    private String replyList;
    // 隐患整改日期
    private Integer delayTime;
    // 字段区分是正常还是隐患还是隐患整改，1为巡检，2为隐患列表，3为隐患整改列表
    private int sourceType = 1;
    // 楼盘编号的id
    private String pjId;
    // 部位、细部
    private String pTitle;
    // 创建者名字
    private String mName;
    // 创建者id
    private String createId;

    // 是否是创建者
    private Integer isCreator;

    // 是否已读 1 已读, 2 未读
    private Integer isRead;
    
    // 已读时间
	private Long readTime;

    // 是否超过时间 1 没超过, 2超过
    private Integer isDelay;

    //是否可见 1 私密, 2 项目部可见, 3 公开
    private Integer canSee;
    //项目对象
    private InspectProject inspectProject;
    //正文
    private String inspectContent;
    
    /**
     * draftId, picPaths, voicePath and voiceSec are copied from InspectAdd; setFiles never touches
     * them, so they are independent of the pics and voices lists.
     */
    private Integer draftId;
    
    private List<String> picPaths;
    
    private String voicePath;
    
    private Integer voiceSec;
    
    //隐患级别
    private Integer dangerClasses;

	//完成时间
	private Long finishTime;

	private String checkProject;

	public Integer getDelayTime() {
		return delayTime;
	}

	/**
	 * sourceType is a primitive int defaulting to 1, so unlike the Integer fields it is never
	 * null; records from either constructor start as inspection entries until setSourceType
	 * changes it.
	 */
	public int getSourceType() {
		return sourceType;
	}

	public void setSourceType(int sourceType) {
		this.sourceType = sourceType;
	}

	public void setDelayTime(Integer delayTime) {
		this.delayTime = delayTime;
	}

	public Long getFinishTime() {
		return finishTime;
	}

	public void setFinishTime(Long finishTime) {
		this.finishTime = finishTime;
	}

	public String getVoicePath() {
		return voicePath;
	}

	public void setVoicePath(String voicePath) {
		this.voicePath = voicePath;
	}

	public Integer getVoiceSec() {
		return voiceSec;
	}

	public void setVoiceSec(Integer voiceSec) {
		this.voiceSec = voiceSec;
	}

	public List<String> getPicPaths() {
		return picPaths;
	}

	public void setPicPaths(List<String> picPaths) {
		this.picPaths = picPaths;
	}
	
	public InspectData () {
		
	}
    /**
     * Copies an InspectAdd submission. day and type arrive as strings and go through
     * Integer.parseInt, which throws NumberFormatException for null or non-numeric input: "15"
     * becomes 15, but "15d" fails. files is assigned to the field directly rather than through
     * setFiles, so pics, voices and attach stay null; status, gmtCreate and the read and creator
     * fields are also left unset.
     */
    public InspectData (InspectAdd inspectAdd) {
    	
    	this.inspectId = "";
    	this.mid = inspectAdd.getMid();
    	this.day = Integer.parseInt(inspectAdd.getDay());
    	this.type = Integer.parseInt(inspectAdd.getInspectType());
    	this.comment = inspectAdd.getInspectComment();
    	this.position = inspectAdd.getPosition();
    	this.files = inspectAdd.getFiIds();
    	this.draftId = inspectAdd.getDraftId();
    	this.picPaths = inspectAdd.getPicPaths();
    	this.voicePath = inspectAdd.getVoicePath();
    	this.voiceSec = inspectAdd.getVoiceSec();
    }
    
	public Integer getDraftId() {
		return draftId;
	}

	public void setDraftId(Integer draftId) {
		this.draftId = draftId;
	}

	public Integer getIsCreator() {
		return isCreator;
	}

	public void setIsCreator(Integer isCreator) {
		this.isCreator = isCreator;
	}
	
	public void setIsRead(Integer isRead) {
		this.isRead = isRead;
	}

	public Integer getIsRead() {
		return isRead;
	}
	
	public Long getReadTime() {
		return readTime;
	}

	public void setReadTime(Long readTime) {
		this.readTime = readTime;
	}

	public String getFiles() {
		return files;
	}

	// 按类型把附件拆分为图片、语音和其他附件
	public void setFiles(String files) {
		// With null or empty input the three lists are not touched, so they keep whatever an
		// earlier call stored; the raw string is still overwritten at the end.
		if (StrUtil.notEmptyOrNull(files)) {
			List<AttachmentData> temp = BaseData.fromList(
					AttachmentData.class, files);
			List<AttachmentData> temp1 = new ArrayList<AttachmentData>();
			List<AttachmentData> temp2 = new ArrayList<AttachmentData>();
			List<AttachmentData> temp3 = new ArrayList<AttachmentData>();
			for (int i = 0; i < temp.size(); i++) {
				// The picture test runs first, so an item GlobalUtil.isShowPic accepts goes to
				// pics even if its type equals VOICE. Only items failing it are checked for voice,
				// and everything else falls into attach. A picture, a voice clip and a document
				// therefore yield one entry in each list.
				if (GlobalUtil.isShowPic(temp.get(i))) {
					temp1.add(temp.get(i));
				} else if (temp.get(i).getType() == AttachType.VOICE.value()) {
					temp3.add(temp.get(i));
				} else {
					temp2.add(temp.get(i));
				}
			}
			// Each call installs new lists, replacing rather than appending to earlier ones.
			setPics(temp1);
			setAttach(temp2);
			setVoices(temp3);
		}
		this.files = files;
	}

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public Integer getDay() {
		return day;
	}

	public void setDay(Integer day) {
		this.day = day;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public Long getGmtCreate() {
		return gmtCreate;
	}

	public void setGmtCreate(Long gmtCreate) {
		this.gmtCreate = gmtCreate;
	}

	public String getInspectId() {
		return inspectId;
	}

	public void setInspectId(String inspectId) {
		this.inspectId = inspectId;
	}

	public String getpTitle() {
		return pTitle;
	}

	public void setpTitle(String pTitle) {
		this.pTitle = pTitle;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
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

	public String getReplyList() {
		return replyList;
	}

	public void setReplyList(String replyList) {
		this.replyList = replyList;
	}

	public String getmName() {
		return mName;
	}

	public void setmName(String mName) {
		this.mName = mName;
	}

	public String getZan_list() {
		return zan_list;
	}

	public void setZan_list(String zan_list) {
		this.zan_list = zan_list;
	}

	public InspectProject getInspectProject() {
		return inspectProject;
	}

	public void setInspectProject(InspectProject inspectProject) {
		this.inspectProject = inspectProject;
	}

	public String getCreateId() {
		return createId;
	}

	public void setCreateId(String createId) {
		this.createId = createId;
	}

	public Integer getIsDelay() {
		return isDelay;
	}

	public void setIsDelay(Integer isDelay) {
		this.isDelay = isDelay;
	}

	public String getPjId() {
		return pjId;
	}

	public void setPjId(String pjId) {
		this.pjId = pjId;
	}

	public Integer getDangerClasses() {
		return dangerClasses;
	}

	public void setDangerClasses(Integer dangerClasses) {
		this.dangerClasses = dangerClasses;
	}

	public Integer getCanSee() {
		return canSee;
	}

	public void setCanSee(Integer canSee) {
		this.canSee = canSee;
	}

	public String getCheckProject() {
		return checkProject;
	}

	public void setCheckProject(String checkProject) {
		this.checkProject = checkProject;
	}

	public String getInspectContent() {
		return inspectContent;
	}

	public void setInspectContent(String inspectContent) {
		this.inspectContent = inspectContent;
	}
}
