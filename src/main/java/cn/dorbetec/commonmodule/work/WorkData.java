/*
 * Holds one work-panel entry: key, display name, icon string, URL, ids, count, view type and
 * category number. An entry is filled from server data through the no-arg constructor and setters,
 * built from a WorkItemProtocal (which also marks it local), or built from explicit strings. Its
 * display name and plug number are looked up through CoPlugUtil by category number and key on
 * every call, falling back to the stored fields when the lookup finds nothing.
 */
package cn.dorbetec.commonmodule.work;

import cn.dorbetec.commonmodule.service.WorkItemProtocal;

import com.sytevio.wq.component.utils.CoPlugUtil;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.CompanyPlugData;

/**
 * 后台返回工作面板数据
 */

public class WorkData extends BaseData {
	private static final long serialVersionUID = 1L;
	private String key;//插件的key
	private String workName;//工作列表的显示名称
	private String imgUrl;//工作图标的类名
	private String workUrl;
	private int plugId;//工作列表的插件id
	private Integer id;//工作列表的id
	private Integer count;//计数
	private int viewType;//面板图标类型
	private String categoryNo;

    /**
     * Nothing is cached: each call repeats the lookup, so a lookup result that appears or changes
     * later is picked up. A failed lookup returns workName, which may be null.
     */
    public String getRealName() {
	    String name = workName;
        CompanyPlugData companyPlugData = CoPlugUtil.getPlugDataFromId(getCategoryNo(), getKey());
        if(companyPlugData!=null) {
            name = companyPlugData.getPlugName();
        }
        return name;
    }

    /**
     * Same lookup as getRealName; falls back to the key when no plug data matches.
     */
    public String getPlugNo() {
        String name = getKey();
        CompanyPlugData companyPlugData = CoPlugUtil.getPlugDataFromId(getCategoryNo(), getKey());
        if(companyPlugData!=null) {
            name = companyPlugData.getPlugNo();
        }
        return name;
    }

	public WorkData() {
		super();
	}


	public WorkData(WorkItemProtocal itemEnum) {
		this.key = itemEnum.getKey();
        this.workName = itemEnum.getName();
        // Appending "" turns whatever getPic returns into its string form for imgUrl.
        this.imgUrl = itemEnum.getPic() + "";
        this.id = itemEnum.getId();
		// Field initializers, including local's at the bottom of the class, run before this body,
		// so this true is not overwritten.
		this.local = true;
	}

	public WorkData(String key, String workName, String imgUrl) {
		super();
		this.key = key;
		this.workName = workName;
		this.imgUrl = imgUrl;
	}
	public WorkData(String key, String workName, String workUrl, String imgUrl) {
		super();
		this.key = key;
		this.workName = workName;
		this.workUrl = workUrl;
		this.imgUrl = imgUrl;
	}

	public String getWorkUrl() {
		return workUrl;
	}

	public void setWorkUrl(String workUrl) {
		this.workUrl = workUrl;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * Returns the resolved name, not the raw field; setWorkName only changes the fallback used
	 * when the lookup fails.
	 */
	@Deprecated
	public String getWorkName() {
	    return getRealName();
    }

	public void setWorkName(String workName) {
		this.workName = workName;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public boolean isLocal() {
		return local;
	}

	public void setLocal(boolean local) {
		this.local = local;
	}
	/**
	 * False for entries built from server data or strings; only the WorkItemProtocal constructor
	 * sets it true.
	 */
	private boolean local = false;
	
	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

	public int getPlugId() {
		return plugId;
	}

	public void setPlugId(int plugId) {
		this.plugId = plugId;
	}

	public int getViewType() {
		return viewType;
	}

	public void setViewType(int viewType) {
		this.viewType = viewType;
	}


    public String getCategoryNo() {
        return categoryNo;
    }

    public void setCategoryNo(String categoryNo) {
        this.categoryNo = categoryNo;
    }

    /**
     * Pairs a numeric code with a label: 1 for a category title bar, 2 for a plug item.
     */
    public enum ViewTypeEnum{
        TITLE(1, "分类栏"),
        Grid(2, "具体插件");

        private int value;
        private String type;

        ViewTypeEnum(int value, String type){
            this.value = value;
            this.type = type;
        }

        public int value(){
            return value;
        }

        public String getType() {
            return type;
        }
    }
}
