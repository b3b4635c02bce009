package com.sytevio.wq.data;

/**
 * 登录用户（LOGIN 的返回），登录后存在 WPfCommon 的 login_user 中
 */
public class LoginUserData extends BaseData {

    private static final long serialVersionUID = 1L;

    /** 用户 id */
    private String mid;
    /** 账号 */
    private String mNo;
    /** 姓名 */
    private String mName;
    /** 头像 */
    private String mLogo;
    /** 加密 key */
    private String encryptKey;
    /** 当前企业 */
    private String coId;
    private String coName;
    private String coLogo;
    /** 当前项目 */
    private String pjId;
    /** 加入企业状态，见 JoinStatusEnum */
    private String joinStatus;
    /** 企业中的角色 */
    private String roleId;
    /** 班组角色，见 teamRoleType */
    private Integer teamRoleId;
    /** 见 CoType */
    private Integer isConstruction;
    /** 见 ConfigGeneralApprovalEnum */
    private Integer isGeneralApproval;
    /** 是否强制修改密码，见 EnumData.LoginJoinIsModifyPwdEnum */
    private Integer isModifypwd;
    /** 密码状态，修改过为 "1" */
    private String pwdStatus;
    /** 邀请加入的企业 */
    private String inCoId;
    private String inCoName;

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getmNo() {
        return mNo;
    }

    public void setmNo(String mNo) {
        this.mNo = mNo;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public String getmLogo() {
        return mLogo;
    }

    public void setmLogo(String mLogo) {
        this.mLogo = mLogo;
    }

    public String getEncryptKey() {
        return encryptKey;
    }

    public void setEncryptKey(String encryptKey) {
        this.encryptKey = encryptKey;
    }

    public String getCoId() {
        return coId;
    }

    public void setCoId(String coId) {
        this.coId = coId;
    }

    public String getCoName() {
        return coName;
    }

    public void setCoName(String coName) {
        this.coName = coName;
    }

    public String getCoLogo() {
        return coLogo;
    }

    public void setCoLogo(String coLogo) {
        this.coLogo = coLogo;
    }

    public String getPjId() {
        return pjId;
    }

    public void setPjId(String pjId) {
        this.pjId = pjId;
    }

    public String getJoinStatus() {
        return joinStatus;
    }

    public void setJoinStatus(String joinStatus) {
        this.joinStatus = joinStatus;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public Integer getTeamRoleId() {
        return teamRoleId;
    }

    public void setTeamRoleId(Integer teamRoleId) {
        this.teamRoleId = teamRoleId;
    }

    public Integer getIsConstruction() {
        return isConstruction;
    }

    public void setIsConstruction(Integer isConstruction) {
        this.isConstruction = isConstruction;
    }

    public Integer getIsGeneralApproval() {
        return isGeneralApproval;
    }

    public void setIsGeneralApproval(Integer isGeneralApproval) {
        this.isGeneralApproval = isGeneralApproval;
    }

    public Integer getIsModifypwd() {
        return isModifypwd;
    }

    public void setIsModifypwd(Integer isModifypwd) {
        this.isModifypwd = isModifypwd;
    }

    public String getPwdStatus() {
        return pwdStatus;
    }

    public void setPwdStatus(String pwdStatus) {
        this.pwdStatus = pwdStatus;
    }

    public String getInCoId() {
        return inCoId;
    }

    public void setInCoId(String inCoId) {
        this.inCoId = inCoId;
    }

    public String getInCoName() {
        return inCoName;
    }

    public void setInCoName(String inCoName) {
        this.inCoName = inCoName;
    }

    /** 当前模式：企业或项目 */
    public enum ModeType {
        CO(1),
        PROJECT(2);

        private int value;

        ModeType(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    /** 是否施工企业（isConstruction） */
    public enum CoType {
        isConstruction(1);

        private int value;

        CoType(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    /** 工人在班组中的角色（teamRoleId），与 WorkerRoleStatusEnum 取值相同 */
    public enum teamRoleType {
        WORKER(1),
        LEADER(2),
        MANAGER(3),
        PARTNER(4);

        private int value;

        teamRoleType(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    /** 登录项目信息中的用户类型（key_usertype） */
    public enum UserType {
        WorkMember(1);

        private int value;

        UserType(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    /** 企业是否开通通用审批 */
    public enum ConfigGeneralApprovalEnum {
        YES(1);

        private int value;

        ConfigGeneralApprovalEnum(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

}
