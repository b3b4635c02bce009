package cn.dorbetec.bgymodule.project.data;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.Objects;

/**
 * 可展开列表的一项（分期、标段、参建单位）：itemType 0 为一级，1 为二级
 */
public class ExpandData extends AbstractExpandableItem<ExpandData> implements MultiItemEntity {

    private String id;
    private String title;
    private String desc;
    private String url;
    private String cooperatorId;
    private String groupId;
    private String parentID;
    private int itemType;
    private int level;
    private boolean refresh;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCooperatorId() {
        return cooperatorId;
    }

    public void setCooperatorId(String cooperatorId) {
        this.cooperatorId = cooperatorId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getParentID() {
        return parentID;
    }

    public void setParentID(String parentID) {
        this.parentID = parentID;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    /** A row with cooperatorId set is the same row when its cooperatorId, groupId and id all match (a worker however the row was built); other rows by identity. */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (cooperatorId == null || !(o instanceof ExpandData)) {
            return false;
        }
        ExpandData other = (ExpandData) o;
        return cooperatorId.equals(other.cooperatorId) && Objects.equals(groupId, other.groupId) && Objects.equals(id, other.id);
    }

    @Override
    public int hashCode() {
        return cooperatorId != null ? Objects.hash(cooperatorId, groupId, id) : System.identityHashCode(this);
    }

}
