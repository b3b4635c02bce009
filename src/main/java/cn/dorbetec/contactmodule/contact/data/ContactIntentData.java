package cn.dorbetec.contactmodule.contact.data;

import java.util.ArrayList;

/**
 * 选人页的条件与已选结果（ContactApplicationLogic 的 mAtData）
 */
public class ContactIntentData extends ContactReturnData {

    private static final long serialVersionUID = 1L;

    /** 来源，如 "discuss" */
    private String passType;
    /** 返回结果的页面类名 */
    private String myClass;
    /** 选人页标题 */
    private String atTitle;
    /** 在哪个企业中选 */
    private String selCoId;
    private String sendCoId;
    /** 见 ContactType */
    private int contactType;
    /** 最多选几人，null 不限 */
    private Integer maxMan;
    /** 见 DepFilterEnum */
    private int depFilter;
    /** 只能选这些人 */
    private ArrayList<String> canSelctMids;
    /** 不显示这些人 */
    private ArrayList<String> hiddenMids;
    /** 选管理员 */
    private boolean admin;
    /** 只选部门 */
    private boolean onlyDep;
    /** 部门单选 */
    private boolean depRadio;
    /** 可以选部门 */
    private boolean canSelDep = true;
    /** 选部门时选其中的人 */
    private boolean depSelMan;
    /** 可以选班组 */
    private boolean canSelWorkPJ;
    /** 只选好友 */
    private boolean onlyMember;
    /** 只查看 */
    private boolean onlyShow;
    /** 已选的可以删除 */
    private boolean canDelete = true;
    private boolean clickable = true;
    /** 可以选全体 */
    private boolean wantAll;
    /** 选了全体人员 */
    private boolean noticeAll;
    /** 选了全体工人 */
    private boolean noticeWorkAll;
    /** 不显示自己 */
    private boolean nshowSelf;
    /** 不能选自己 */
    private boolean disEnabledMe;
    /** 显示未分配部门 */
    private boolean bShowNoDep;
    /** @ 人 */
    private boolean bAt;
    /** 选完需要确认 */
    private boolean wantConfirm;
    /** 考勤规则设置 */
    private boolean ruleSetting;
    /** 可以选总公司 */
    private boolean wantBaseCompany;
    /** 显示工人 */
    private boolean showWorker;

    public String getPassType() {
        return passType;
    }

    public void setPassType(String passType) {
        this.passType = passType;
    }

    public String getMyClass() {
        return myClass;
    }

    public void setMyClass(String myClass) {
        this.myClass = myClass;
    }

    public String getAtTitle() {
        return atTitle;
    }

    public void setAtTitle(String atTitle) {
        this.atTitle = atTitle;
    }

    public String getSelCoId() {
        return selCoId;
    }

    public void setSelCoId(String selCoId) {
        this.selCoId = selCoId;
    }

    public String getSendCoId() {
        return sendCoId;
    }

    public void setSendCoId(String sendCoId) {
        this.sendCoId = sendCoId;
    }

    public int getContactType() {
        return contactType;
    }

    public void setContactType(int contactType) {
        this.contactType = contactType;
    }

    public Integer getMaxMan() {
        return maxMan;
    }

    public void setMaxMan(Integer maxMan) {
        this.maxMan = maxMan;
    }

    public int getDepFilter() {
        return depFilter;
    }

    public void setDepFilter(int depFilter) {
        this.depFilter = depFilter;
    }

    public ArrayList<String> getCanSelctMids() {
        return canSelctMids;
    }

    public void setCanSelctMids(ArrayList<String> canSelctMids) {
        this.canSelctMids = canSelctMids;
    }

    public ArrayList<String> getHiddenMids() {
        return hiddenMids;
    }

    public void setHiddenMids(ArrayList<String> hiddenMids) {
        this.hiddenMids = hiddenMids;
    }

    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public boolean isOnlyDep() {
        return onlyDep;
    }

    public void setOnlyDep(boolean onlyDep) {
        this.onlyDep = onlyDep;
    }

    public boolean isDepRadio() {
        return depRadio;
    }

    public void setDepRadio(boolean depRadio) {
        this.depRadio = depRadio;
    }

    public boolean isCanSelDep() {
        return canSelDep;
    }

    public void setCanSelDep(boolean canSelDep) {
        this.canSelDep = canSelDep;
    }

    public boolean isDepSelMan() {
        return depSelMan;
    }

    public void setDepSelMan(boolean depSelMan) {
        this.depSelMan = depSelMan;
    }

    public boolean isCanSelWorkPJ() {
        return canSelWorkPJ;
    }

    public void setCanSelWorkPJ(boolean canSelWorkPJ) {
        this.canSelWorkPJ = canSelWorkPJ;
    }

    public boolean isOnlyMember() {
        return onlyMember;
    }

    public void setOnlyMember(boolean onlyMember) {
        this.onlyMember = onlyMember;
    }

    public boolean isOnlyShow() {
        return onlyShow;
    }

    public void setOnlyShow(boolean onlyShow) {
        this.onlyShow = onlyShow;
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public boolean isWantAll() {
        return wantAll;
    }

    public void setWantAll(boolean wantAll) {
        this.wantAll = wantAll;
    }

    public boolean isNoticeAll() {
        return noticeAll;
    }

    public void setNoticeAll(boolean noticeAll) {
        this.noticeAll = noticeAll;
    }

    public boolean isNoticeWorkAll() {
        return noticeWorkAll;
    }

    public void setNoticeWorkAll(boolean noticeWorkAll) {
        this.noticeWorkAll = noticeWorkAll;
    }

    public boolean isNshowSelf() {
        return nshowSelf;
    }

    public void setNshowSelf(boolean nshowSelf) {
        this.nshowSelf = nshowSelf;
    }

    public boolean isDisEnabledMe() {
        return disEnabledMe;
    }

    public void setDisEnabledMe(boolean disEnabledMe) {
        this.disEnabledMe = disEnabledMe;
    }

    public boolean isbShowNoDep() {
        return bShowNoDep;
    }

    public void setbShowNoDep(boolean bShowNoDep) {
        this.bShowNoDep = bShowNoDep;
    }

    public boolean isbAt() {
        return bAt;
    }

    public void setbAt(boolean bAt) {
        this.bAt = bAt;
    }

    public boolean isWantConfirm() {
        return wantConfirm;
    }

    public void setWantConfirm(boolean wantConfirm) {
        this.wantConfirm = wantConfirm;
    }

    public boolean isRuleSetting() {
        return ruleSetting;
    }

    public void setRuleSetting(boolean ruleSetting) {
        this.ruleSetting = ruleSetting;
    }

    public boolean isWantBaseCompany() {
        return wantBaseCompany;
    }

    public void setWantBaseCompany(boolean wantBaseCompany) {
        this.wantBaseCompany = wantBaseCompany;
    }

    public boolean isShowWorker() {
        return showWorker;
    }

    public void setShowWorker(boolean showWorker) {
        this.showWorker = showWorker;
    }

}
