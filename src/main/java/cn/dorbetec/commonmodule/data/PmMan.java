/*
 * Describes one member, with ids, status, type, picture, name and a canAdd flag. The static
 * getManShow overloads turn either a JSON array or a list of member ids into PmMan objects and
 * then join the names of at most four of them with "、" for display.
 */
package cn.dorbetec.commonmodule.data;

import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.SelData;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.db.SytevioDbUtil;
import com.sytevio.wq.data.BaseData;

import java.util.ArrayList;
import java.util.List;

public class PmMan extends BaseData{

	private String manId;
	private String coId;
	private String mid;
	private String pjId;
	private Integer status;
	private Integer type;
	private boolean canAdd = false;

    public PmMan() {
    }

    /**
     * Sets only picture and name; every id field stays null.
     */
    public PmMan(String mPic, String name) {
        this.mPic = mPic;
        this.mName = name;
    }

	/**
	 * Builds an entry whose only set field is canAdd.
	 */
	public PmMan(boolean canAdd) {
		this.canAdd = canAdd;
	}


    public String getmPic() {
        return mPic;
    }

    public void setmPic(String mPic) {
        this.mPic = mPic;
    }

    private String mPic;
	private String mName;

	public String getManId() {
		return manId;
	}

	public void setManId(String manId) {
		this.manId = manId;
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

	public String getPjId() {
		return pjId;
	}

	public void setPjId(String pjId) {
		this.pjId = pjId;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getmName() {
		return mName;
	}

	public void setmName(String mName) {
		this.mName = mName;
	}

	public static String getManShow(String managerList) {
		List<PmMan> originalMans = new ArrayList<PmMan>();
		if (StrUtil.notEmptyOrNull(managerList)) {
			// Parses the JSON array straight into PmMan objects; an empty or null string leaves
			// the empty list, which later yields null.
			originalMans = JSON.parseArray(managerList, PmMan.class);
		}
		return getManShow(originalMans, 4, "、");
	}

    public static String getManShow(ArrayList<String> mids) {
        List<PmMan> originalMans = new ArrayList<PmMan>();
        if (StrUtil.listNotNull(mids)) {
            for (String mid : mids) {
                // Looks each id up in the contacts for the current company; ids with no match are
                // skipped, so the result can list fewer names than ids.
                SelData selData = ContactUtil.getCMByMid(mid, SytevioApplication.getgMCoId());
                if (selData != null) {
                    // The contact's sId is stored in the picture field and its name in mName.
                    originalMans.add(new PmMan(selData.getsId(), selData.getmName()));
                }
            }
        }
        return getManShow(originalMans, 4, "、");
    }

	/**
	 * Joins the names of at most max members with the delimiter.
	 */
	public static String getManShow(List<PmMan> originalMans, int max,
									String delimiter) {
		// Stays null when the app's DbUtil is unavailable or the list is rejected by listNotNull.
		String ret = null;
		StringBuffer sbInfo = new StringBuffer();
		SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
		if(dbUtil!=null&&StrUtil.listNotNull(originalMans)){
            List<PmMan> mans = new ArrayList<PmMan>();
            // Keeps only the first max entries, e.g. six members with max 4 keep indices 0 to 3; a
            // max of 0 or less keeps all.
            if(max > 0 && originalMans.size() > max){
            	for(int i=0; i<max; i++){
            		mans.add(originalMans.get(i));
				}
			}else{
            	mans.addAll(originalMans);
			}

            for(PmMan data : mans){
                // Null entries and entries without a name add nothing, so they do not count toward
                // the output, though they still used a slot in the first max.
                if(data!=null&& StrUtil.notEmptyOrNull(data.getmName())){
                    sbInfo.append(data.getmName()).append(delimiter);
                }
            }
            ret = sbInfo.toString();
            // Drops the trailing delimiter, e.g. "A、B、" becomes "A、B"; if no names were appended
            // the result is an empty string, not null.
            if(StrUtil.notEmptyOrNull(ret) && ret.endsWith(delimiter)){
                ret = ret.substring(0, ret.lastIndexOf(delimiter));
            }
		}

		return ret;
	}


	public boolean isCanAdd() {
		return canAdd;
	}

	public void setCanAdd(boolean canAdd) {
		this.canAdd = canAdd;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}
}
