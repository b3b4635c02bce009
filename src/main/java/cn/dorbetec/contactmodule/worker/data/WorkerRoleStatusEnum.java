/*
 * Maps worker-role codes 1 to 3 to labels.
 */
package cn.dorbetec.contactmodule.worker.data;

public enum WorkerRoleStatusEnum {

	
	/**
	 * "1工人".<br/>
	 */
	WORKER(1," 工人"),
	/**
	 * "2班组长".<br/>
	 */
	GROUP_LEADER(2, "班组长"),
	/**
	 * "3项目经理".<br/>
	 */
	MANAGER(3, "项目经理"),
	
	;
	
	private int value;
	private String strName;
	
	private WorkerRoleStatusEnum(int value, String strName) {
		this.value = value;
		this.strName = strName;
	}
	
	public String strName() {
		return this.strName;
	}
	
	public int value() {
		return this.value;
	}
	
	/**
	 * Scans in declaration order; any other code, for example 7, returns WORKER, the same result
	 * as code 1.
	 */
	public static WorkerRoleStatusEnum valueOf(int value) {
		WorkerRoleStatusEnum[] ss = values(); 
		
		for (WorkerRoleStatusEnum s : ss) {
			if (s.value() == value)
				return s;
		}
		return WORKER;
	}
	
}
