/*
 * Project role kinds with codes 1 to 6 and display labels; value() gives the code and valueOf(int)
 * turns a stored code back into a constant.
 */
package cn.dorbetec.contactmodule.contact.data.enums;

public enum ProjectRoleTypeEnum {

    MANAGER(1,"项目管理员"),
    JOINER(2,"项目成员"),
    CREATER(3,"项目创建人"),
    CHARGE(4,"项目负责人"),
    TEAM(5,"参建各方"),
    SECURITY(6,"安全总监");
    
    private Integer value;
    private String strName;
    
	ProjectRoleTypeEnum(int value, String strName){
		this.value = value;
		this.strName = strName;
	}
	
	public String strName() {
		return strName;
	}

	public int value() {
		return value;
	}
	
	/**
	 * Scans values() comparing value() with the argument; a code outside 1 to 6 returns null
	 * rather than throwing.
	 */
	public static ProjectRoleTypeEnum valueOf(int value){
		ProjectRoleTypeEnum[] prtes = ProjectRoleTypeEnum.values();
        for(ProjectRoleTypeEnum prte : prtes){
            if(prte.value() == value){
                return prte;
            }
        }
        return null;
    }

}
