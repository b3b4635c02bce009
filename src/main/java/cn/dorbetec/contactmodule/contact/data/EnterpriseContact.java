/*
 * Holds one enterprise address-book contact both as a database row and as a fastjson-mapped
 * object, where JSONField names map JSON keys onto differently named fields, such as modifyTime
 * onto modify_time. Several accessors derive their result instead of returning a field: the
 * contact id is composed from mid with coId or pjId, pinyin falls back to abbName, and the display
 * name appends the nickname. The s-prefixed SelData overrides route sId to mid and sSign to sign,
 * and the deprecated avatar and name accessors delegate to mLogo and mName.
 */
package cn.dorbetec.contactmodule.contact.data;

import cn.dorbetec.contactmodule.member.data.MemberData;
import cn.dorbetec.contactmodule.member.data.MemberEnum;

import com.alibaba.fastjson.annotation.JSONField;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.annotation.sqlite.Id;
import com.sytevio.utils.annotation.sqlite.Table;
import com.sytevio.utils.annotation.sqlite.Transient;

/**
 * 通讯录联系人表
 */
@Table(name = "enterprise_contact")
public class EnterpriseContact extends SelData implements Comparable<EnterpriseContact>{
    private static final long serialVersionUID = 1L;

    /**
     * 用于选择的标记
     */
    @Transient
    private Boolean checked = false;

    private Integer orderNum = 0;//排序
    /**
     * 修改时间
     */
    @JSONField(name = "modifyTime")
    private Long modify_time;
    /**
     * 角色Id（临时用）
     */
    @JSONField(name = "role_id")
    private Integer role_id;
    /**
     * 签名
     */
    @JSONField(name = "mSign")
    private String sign;
    /**
     * 性别
     */
    @JSONField(name = "sex")
    private Integer sex;

    @JSONField(name = "labelList")
    private String tag;

    /**
     * 部门Id
     */
    @JSONField(name = "departmentId")
    private String department_id;
    @JSONField(name = "departmentCode")
    private String code;

    /**
     * 部门名
     */
    @JSONField(name = "departmentName")
    private String department_name;

    /**
     * 企业Id
     */
    @JSONField(name = "coId")
    private String coId;
    /**
     * mId
     */
    @JSONField(name = "mid")
    private String mid;
    /**
     * 状态
     */
    @JSONField(name = "status")
    private Integer status;

    /**
     * 姓名简写
     */
    @JSONField(name = "name_acronym")
    private String abbName;
    /**
     * 企业内简短码，类似于手机短号
     */
    @JSONField(name = "short_code")
    private String short_number;
    /**
     * id
     */
    @Id
    private String contact_id;
    /**
     * Read as the nickname that getmName appends in parentheses.
     */
    @JSONField(name = "nickname")
    private String flowerName;

    /**
     * 已关注的file icon
     */
    private String fileList;

    /**
     * 是否已关注此人
     */
    private Integer attentStatus;

    private String pics;

    @JSONField(name = "type")
    private Integer projectMemberType;

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    private String clickUrl;

    public EnterpriseContact() {
        super();
    }

    /**
     * Only logo, name and mid are copied; coId stays null, so getContact_id yields mid|null unless
     * an id or pjId is set.
     */
    public EnterpriseContact(MemberData memberData){
        setmLogo(memberData.getmLogo());
        setmName(memberData.getmName());
        mid = memberData.getFriend_member_id();
    }

    /**
     * The enum's pic and mid are turned into strings by concatenation, and bHead is set true for
     * these entries.
     */
    public EnterpriseContact(MemberEnum contactEnum){
        setmLogo(contactEnum.getPic()+"");
        setmName(contactEnum.getName());
        mid = contactEnum.getMid()+"";
        setbHead(true);
    }

    public EnterpriseContact(String avatar, String name, String mid) {
        setmLogo(avatar);
        setmName(name);
        this.mid = mid;
    }

    public String getContact_id() {
        // The first call with an empty id stores mid|coId, e.g. mid 7 and coId 3 give 7|3; a
        // non-empty pjId then replaces the stored id on every call with mid@pjId, e.g. 7@9, even
        // one given through setContact_id.
        if (StrUtil.isEmptyOrNull(contact_id)) {
            contact_id = mid + "|" + coId;
        }
        if(StrUtil.notEmptyOrNull(pjId)) contact_id = mid+"@"+pjId;
        return contact_id;
    }

    public void setContact_id(String contact_id) {
        this.contact_id = contact_id;
    }

    @Override
    public String getPinyin() {
        // Example: pinyin null or empty and abbName "zs" returns "zs"; when both are empty the
        // stored pinyin, null or empty, is returned.
        return StrUtil.isEmptyOrNull(pinyin) && StrUtil.notEmptyOrNull(abbName) ? abbName : pinyin;
    }

    @Override
    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public Long getModify_time() {
        return modify_time;
    }

    public void setModify_time(Long modify_time) {
        this.modify_time = modify_time;
    }

    public Integer getRole_id() {
        return role_id;
    }

    public void setRole_id(Integer role_id) {
        this.role_id = role_id;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    @Override
    public String getsSign() {
        return sign;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public String getDepartment_id() {
        return department_id;
    }

    public void setDepartment_id(String department_id) {
        this.department_id = department_id;
    }

    public String getDepartment_name() {
        return department_name;
    }

    public void setDepartment_name(String department_name) {
        this.department_name = department_name;
    }

    public String getCoId() {
        return coId;
    }

    public void setCoId(String coId) {
        this.coId = coId;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    @Override
    public Boolean getChecked() {
        return checked;
    }

    @Override
    public void setChecked(Boolean checked) {
        this.checked = checked;
    }

    @Transient
    @JSONField(name = "joinReason")
    private String joinReason;

    @Transient
    @JSONField(name = "refuseReason")
    private String refuseReason;

    public String getJoinReason() {
        return joinReason;
    }

    public void setJoinReason(String joinReason) {
        this.joinReason = joinReason;
    }

    public String getRefuseReason() {
        return refuseReason;
    }

    public void setRefuseReason(String refuseReason) {
        this.refuseReason = refuseReason;
    }

    @Transient
    @JSONField(name = "id")
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShort_number() {
        return short_number;
    }

    public void setShort_number(String short_number) {
        this.short_number = short_number;
    }

    @Override
    public int compareTo(EnterpriseContact another) {
        // Compares the pinyin after fallback; a missing pinyin is treated as an empty key.
        String mine = getPinyin() == null ? "" : getPinyin();
        // Example: a null pinyin with abbName "li" sorts as "li"; with neither set, the key is ""
        // and sorts before any non-empty pinyin.
        String theirs = another.getPinyin() == null ? "" : another.getPinyin();
        return mine.compareToIgnoreCase(theirs);
    }

    public String getAbbName() {
        return abbName;
    }

    public void setAbbName(String abbName) {
        this.abbName = abbName;
    }

    /**
     * 不建议使用 请使用getmLogo()
     *
     * @return
     */
    @Deprecated
    public String getAvatar() {
        return getmLogo();
    }

    /**
     * 不建议使用 请使用setmLogo()
     *
     * @param ava
     */
    @Deprecated
    public void setAvatar(String ava) {
        setmLogo(ava);
    }

    /**
     * 不建议使用 请使用getmName()
     *
     * @return
     */
    @Deprecated
    public String getName() {
        // Goes through the overridden getmName, so the result can carry the nickname suffix.
        return getmName();
    }

    /**
     * 不建议使用 请使用setmName()
     */
    @Deprecated
    public void setName(String mName) {
        setmName(mName);
    }

    /**
     * 联系人显示  昵称和名字是否一样  一样则显示名字  不一样则显示名字(昵称)
     */
    @Override
    public String getmName() {
        // Example: name "Wang Wei" with nickname "Wei" stays "Wang Wei" because the name contains
        // it, while nickname "Sunny" gives "Wang Wei(Sunny)"; an empty name or nickname returns
        // the stored name unchanged.
        return (!StrUtil.isEmptyOrNull(this.getFlowerName()))&& !StrUtil.isEmptyOrNull(super.getmName()) && !super.getmName().contains(this.getFlowerName()) ? super.getmName() + "(" + this.getFlowerName() + ")" : super.getmName();
    }

    @Override
    public String getsId() {
        // The SelData selection id is the mid, so setsId changes the mid that any later composed
        // contact id uses.
        return getMid();
    }

    @Override
    public void setsId(String sId) {
        setMid(sId);
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getFileList() {
        return fileList;
    }

    public void setFileList(String fileList) {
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

    public Integer getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(Integer orderNum) {
        this.orderNum = orderNum;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getFlowerName() {
        return flowerName;
    }

    public void setFlowerName(String flowerName) {
        this.flowerName = flowerName;
    }

    /**
     * A non-empty value switches getContact_id to the mid@pjId form.
     */
    private String pjId;
    public String getPjId() {
        return pjId;
    }

    public void setPjId(String pjId) {
        this.pjId = pjId;
    }

    private String organizeId;
    private String teamId;

    public String getOrganizeId() {
        return organizeId;
    }

    public void setOrganizeId(String organizeId) {
        this.organizeId = organizeId;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public Integer getProjectMemberType() {
        return projectMemberType;
    }

    public void setProjectMemberType(Integer projectMemberType) {
        this.projectMemberType = projectMemberType;
    }
}
