package com.sytevio.wq.data;

import java.util.List;

/**
 * 企业插件（COMPANY_PLUG_ALL）的返回：分类及其插件
 */
public class BlendCompanyPlugData extends BaseData {

    private static final long serialVersionUID = 1L;

    /** 插件分类 */
    private List<CompanyPlugDataCategoty> menus;

    public List<CompanyPlugDataCategoty> getMenus() {
        return menus;
    }

    public void setMenus(List<CompanyPlugDataCategoty> menus) {
        this.menus = menus;
    }

}
