/*
 * Request parameter holder for electronic-fence calls, adding fence fields to WorkProjectParams
 * that callers fill through setters and read back through getters, with no logic beyond plain
 * field access.
 */
package com.sytevio.wq.modules.work.mm.machineaccount.wall.data;

import com.sytevio.wq.modules.work.data.WorkProjectParams;

public class WallParams extends WorkProjectParams {
    
    private String id;// 电子围栏的 id
    /**
     * Named nodeDate here but date in WallData, so code that copies between the two classes by
     * property name will not carry this value over.
     */
    private Long nodeDate;// 你选择的那天的时间
    private String cCount;//同一时间驶入人数
    private String sCount;//同一时间驶出人数
    private String position;//姓名
    private Long theDate;//当天：
    /**
     * Named attachedAcceptanceFile here but attachAcceptFiles in WallData, so code that copies
     * between the two classes by property name will not carry this value over.
     */
    private String attachedAcceptanceFile;//附件
    
    /**
     * Calls the superclass's no-argument constructor implicitly, so iType is left unset.
     */
    public WallParams() {
    }

    /**
     * Passes iType to the WorkProjectParams constructor unchanged.
     */
    public WallParams(Integer iType) {
        super(iType);
    }

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Long getNodeDate() {
		return nodeDate;
	}

	public void setNodeDate(Long nodeDate) {
		this.nodeDate = nodeDate;
	}

	public String getcCount() {
		return cCount;
	}

	public void setcCount(String cCount) {
		this.cCount = cCount;
	}

	public String getsCount() {
		return sCount;
	}

	public void setsCount(String sCount) {
		this.sCount = sCount;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public Long getTheDate() {
		return theDate;
	}

	public void setTheDate(Long theDate) {
		this.theDate = theDate;
	}

	public String getAttachedAcceptanceFile() {
		return attachedAcceptanceFile;
	}

	public void setAttachedAcceptanceFile(String attachedAcceptanceFile) {
		this.attachedAcceptanceFile = attachedAcceptanceFile;
	}
    

}
