package cn.dorbetec.contactmodule.data;

import cn.dorbetec.contactmodule.contact.data.SelData;

/**
 * 机械人员（操作人员、管理人员），可作为选中的人显示
 */
public class MachineManData extends SelData {

    private static final long serialVersionUID = 1L;

    private String id;
    private String manId;
    /** 工人 id */
    private String wkId;
    private String mid;
    private String coId;
    private String pjId;
    private String mPic;
    private Integer sex;
    private Long date;
    /** 见 enumType */
    private Integer type;
    /** 见 enumManageType */
    private Integer managerType;
    private String typeId;
    private String typeName;
    private String fileList;
    /** 资格证 */
    private String quaFileList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getManId() {
        return manId;
    }

    public void setManId(String manId) {
        this.manId = manId;
    }

    public String getWkId() {
        return wkId;
    }

    public void setWkId(String wkId) {
        this.wkId = wkId;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getCoId() {
        return coId;
    }

    public void setCoId(String coId) {
        this.coId = coId;
    }

    public String getPjId() {
        return pjId;
    }

    public void setPjId(String pjId) {
        this.pjId = pjId;
    }

    public String getmPic() {
        return mPic;
    }

    public void setmPic(String mPic) {
        this.mPic = mPic;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public Long getDate() {
        return date;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getManagerType() {
        return managerType;
    }

    public void setManagerType(Integer managerType) {
        this.managerType = managerType;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getFileList() {
        return fileList;
    }

    public void setFileList(String fileList) {
        this.fileList = fileList;
    }

    public String getQuaFileList() {
        return quaFileList;
    }

    public void setQuaFileList(String quaFileList) {
        this.quaFileList = quaFileList;
    }

    /** 是否持证 */
    public enum enumType {
        NO(0),
        YES(1);

        private int value;

        enumType(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    /** 是否管理人员 */
    public enum enumManageType {
        NO(0),
        YES(1);

        private int value;

        enumManageType(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

}
