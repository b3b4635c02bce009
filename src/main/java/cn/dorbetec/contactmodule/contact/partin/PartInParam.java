/*
 * Holds the mutable settings for one participant-picker screen: an initial list of selected
 * participant ids, titles, a company id, an entity and a set of boolean and int switches. A caller
 * builds it with one of the constructors, adjusts switches through the setters, and hands it to
 * the code that builds the picker. Those readers see live state, because both list getters return
 * the stored list itself. The add callback and the PartInInterface callback are the only behaviour
 * it carries. Nothing here checks the switches against each other, so combinations such as onlyDep
 * with onlyCo are left to the readers.
 */
package cn.dorbetec.contactmodule.contact.partin;

import cn.dorbetec.contactmodule.contact.data.enums.DepFilterEnum;

import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.data.BaseData;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 参与人
 * PartInParam.java
 */
public class PartInParam {
	
    /**
     * Only the first constructor stores the activity; an object built with the second keeps null
     * here, and no accessor exposes it.
     */
    private SharedTitleActivity ctx;
    /**
     * The constructors replace this initial list with the argument, so it can end up null;
     * getPartIns repairs that lazily.
     */
    private ArrayList<String> partIns = new ArrayList<String>();
    private String title;
    private String atTitle;
    private boolean addable;
    private PartInAddInterface addInterface;
    private String coId;
    private BaseData entityData;
    
    private boolean showTilteCount = true;
    private boolean onlyCo = false;				// 只有公司人员
    private boolean wantAll = false;			// 自行设置
    private boolean nshowSelf = true;			// 不显示自己
    private boolean canDel = false;				// 可删除
    private boolean depRadio = false;
    private boolean onlyDep = false;
    private boolean canAdd = false;
    /**
     * Starts as the int value of DepFilterEnum.NONE, and callers store other DepFilterEnum values
     * as plain ints through setDepFilter.
     */
    private int depFilter = DepFilterEnum.NONE.value();
    private boolean delSelMan = false;			// 点击删除选中人员
    private boolean canSelDep = true;			// 部门选中
    private boolean wantOthItemClick = false;	// 有自己单击事件
    /**
     * Starts non-null, unlike title, atTitle and coId, which stay null until set.
     */
    private String passType = "";				// 传入部门判定用
    
    private ArrayList<String> departs = new ArrayList<String>();
    
    private PartInInterface partInInterface;
    /**
     * Boxed, so getContentType returns null until a value is set, and unboxing it unchecked would
     * throw.
     */
    private Integer contentType;
    
    
    /**
     * Because it extends Serializable, an implementation can be serialized along with whatever
     * holds it, provided the implementation's own fields are serializable too.
     */
    public interface PartInAddInterface extends Serializable
    {
        void partInAddClick(String ctId);
    }

    /**
     * Stores the caller's list by reference, without copying it, so later changes on either side
     * show in both.
     */
    public PartInParam(SharedTitleActivity ctx, String title,ArrayList<String> partIns, boolean addable, String coId, PartInAddInterface addInterface)
    {
        this.ctx = ctx;
        this.partIns = partIns;
        this.title = title;
        this.addable = addable;
        this.coId = coId;
        this.addInterface = addInterface;
    }
    
    public PartInParam(String title,ArrayList<String> partIns, boolean addable, String coId, PartInAddInterface addInterface)
    {
        this.partIns = partIns;
        this.title = title;
        this.addable = addable;
        this.coId = coId;
        this.addInterface = addInterface;
    }

	/**
	 * Returns the stored list itself, so adding to the result changes this object. After
	 * setPartIns(null), the next call installs and keeps a fresh empty list.
	 */
	public ArrayList<String> getPartIns() {
		if(partIns == null)
			partIns = new ArrayList<String>();
		return partIns;
	}

	public void setPartIns(ArrayList<String> partIns) {
		this.partIns = partIns;
	}
	

	public boolean isAddable() {
		return addable;
	}

	public void setAddable(boolean addable) {
		this.addable = addable;
	}

	public String getCoId() {
		return coId;
	}

	public void setCoId(String coId) {
		this.coId = coId;
	}

	public PartInAddInterface getAddInterface() {
		return addInterface;
	}

	public void setAddInterface(PartInAddInterface addInterface) {
		this.addInterface = addInterface;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public BaseData getEntityData() {
		return entityData;
	}

	public void setEntityData(BaseData entityData) {
		this.entityData = entityData;
	}

	public boolean isShowTilteCount() {
		return showTilteCount;
	}

	public void setShowTilteCount(boolean showTilteCount) {
		this.showTilteCount = showTilteCount;
	}

	public boolean isOnlyCo() {
		return onlyCo;
	}

	public void setOnlyCo(boolean onlyCo) {
		this.onlyCo = onlyCo;
	}

	public boolean isWantAll() {
		return wantAll;
	}

	public void setWantAll(boolean wantAll) {
		this.wantAll = wantAll;
	}

	public boolean isNshowSelf() {
		return nshowSelf;
	}

	public void setNshowSelf(boolean nshowSelf) {
		this.nshowSelf = nshowSelf;
	}

	public boolean isCanDel() {
		return canDel;
	}

	public void setCanDel(boolean canDel) {
		this.canDel = canDel;
	}

	/**
	 * Same lazy repair as getPartIns: a null set through setDeparts becomes a stored empty list on
	 * the next read.
	 */
	public ArrayList<String> getDeparts() {
		if(departs == null)
			departs = new ArrayList<String>();
		return departs;
	}

	public void setDeparts(ArrayList<String> departs) {
		this.departs = departs;
	}

	public boolean isDepRadio() {
		return depRadio;
	}

	public void setDepRadio(boolean depRadio) {
		this.depRadio = depRadio;
	}

	public boolean isOnlyDep() {
		return onlyDep;
	}

	public void setOnlyDep(boolean onlyDep) {
		this.onlyDep = onlyDep;
	}

	public int getDepFilter() {
		return depFilter;
	}

	public void setDepFilter(int depFilter) {
		this.depFilter = depFilter;
	}

	public boolean isDelSelMan() {
		return delSelMan;
	}

	public void setDelSelMan(boolean delSelMan) {
		this.delSelMan = delSelMan;
	}

	public String getAtTitle() {
		return atTitle;
	}

	public void setAtTitle(String atTitle) {
		this.atTitle = atTitle;
	}

	public boolean isCanSelDep() {
		return canSelDep;
	}

	public void setCanSelDep(boolean canSelDep) {
		this.canSelDep = canSelDep;
	}

	public boolean isWantOthItemClick() {
		return wantOthItemClick;
	}

	public void setWantOthItemClick(boolean wantOthItemClick) {
		this.wantOthItemClick = wantOthItemClick;
	}

	public PartInInterface getPartInInterface() {
		return partInInterface;
	}

	public void setPartInInterface(PartInInterface partInInterface) {
		this.partInInterface = partInInterface;
	}

	public boolean isCanAdd() {
		return canAdd;
	}

	public void setCanAdd(boolean canAdd) {
		this.canAdd = canAdd;
	}

	public Integer getContentType() {
		return contentType;
	}

	public void setContentType(Integer contentType) {
		this.contentType = contentType;
	}

	public String getPassType() {
		return passType;
	}

	public void setPassType(String passType) {
		this.passType = passType;
	}
	
}
