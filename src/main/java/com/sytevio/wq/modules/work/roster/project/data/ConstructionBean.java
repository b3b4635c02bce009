package com.sytevio.wq.modules.work.roster.project.data;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/** 管理人员分组: level 0 为分组行, level 1 为人员行 */
public class ConstructionBean extends AbstractExpandableItem<ConstructionBean> implements MultiItemEntity, Serializable {

    private static final long serialVersionUID = 1L;
    private int itemType;
    private Integer level;
    private Integer num;
    private String source;
    private String section_name;
    private String position_name;
    private String member_name;
    private String member_pic;
    private String MPic;
    private String MName;
    private String organizeOrTeamName;
    private String mobile;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
    public int getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }
    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }
    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
    public String getSection_name() {
        return section_name;
    }

    public void setSection_name(String section_name) {
        this.section_name = section_name;
    }
    public String getPosition_name() {
        return position_name;
    }

    public void setPosition_name(String position_name) {
        this.position_name = position_name;
    }
    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }
    public String getMember_pic() {
        return member_pic;
    }

    public void setMember_pic(String member_pic) {
        this.member_pic = member_pic;
    }
    public String getMPic() {
        return MPic;
    }

    public void setMPic(String MPic) {
        this.MPic = MPic;
    }
    public String getMName() {
        return MName;
    }

    public void setMName(String MName) {
        this.MName = MName;
    }
    public String getOrganizeOrTeamName() {
        return organizeOrTeamName;
    }

    public void setOrganizeOrTeamName(String organizeOrTeamName) {
        this.organizeOrTeamName = organizeOrTeamName;
    }
    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
