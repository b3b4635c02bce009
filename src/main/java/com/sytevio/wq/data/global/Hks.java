package com.sytevio.wq.data.global;

/**
 * 本地缓存（WPf / WPfMid）的键名，键值即常量名
 */
public class Hks {

    public static final String adgress_custorm = "adgress_custorm";
    public static final String adgress_custorm_view = "adgress_custorm_view";
    public static final String adminView = "adminView";
    public static final String admin_ = "admin_";
    public static final String contract_bfDep = "contract_bfDep";
    public static final String contract_bfStatus = "contract_bfStatus";
    public static final String contract_bfStyle = "contract_bfStyle";
    public static final String contract_departmentView = "contract_departmentView";
    public static final String departmentView = "departmentView";
    public static final String departmentView_bfDep = "departmentView_bfDep";
    public static final String dpsavetypedata = "dpsavetypedata";
    public static final String file_sort = "file_sort";
    public static final String file_typle = "file_typle";
    public static final String file_typle_content_leaf_memoryId = "file_typle_content_leaf_memoryId";
    public static final String file_typle_leaf_memoryId = "file_typle_leaf_memoryId";
    public static final String file_typle_root_memoryId = "file_typle_root_memoryId";
    public static final String filterProject = "filterProject";
    public static final String inspectCanSeeType = "inspectCanSeeType";
    public static final String inspectDangerType = "inspectDangerType";
    public static final String inspectDeadline = "inspectDeadline";
    public static final String inspectItemJSON = "inspectItemJSON";
    public static final String inspectProjectJSON = "inspectProjectJSON";
    public static final String inspectType = "inspectType";
    public static final String need_consult_last_update_time = "need_consult_last_update_time";
    public static final String projectView = "projectView";
    public static final String project_ = "project_";
    public static final String roleInCo = "roleInCo";
    public static final String saveAddress = "saveAddress";
    public static final String saveAddressView = "saveAddressView";
    public static final String saveCustomer = "saveCustomer";
    public static final String saveCustomerView = "saveCustomerView";
    public static final String saveMjor = "saveMjor";
    public static final String savechooseData = "savechooseData";
    public static final String stateView_bfState = "stateView_bfState";
    public static final String state_ = "state_";
    public static final String styleView_bfStyle = "styleView_bfStyle";
    public static final String worker_project = "worker_project";

}
