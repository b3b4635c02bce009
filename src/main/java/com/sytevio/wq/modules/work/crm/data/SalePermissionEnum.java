/*
 * Two-valued audit-permission flag, 1 for can audit and 2 for cannot, exposed through
 * EnumInterface's strName and order.
 */
package com.sytevio.wq.modules.work.crm.data;

import com.sytevio.wq.service.EnumInterface;

public enum SalePermissionEnum implements EnumInterface {
    YES(1, "能审核"),NOT(2, "不能审核");
    private int value;
    private String strName;

    private SalePermissionEnum(int value, String strname) {
        this.value = value;
        strName = strname;
    }
    @Override
    public String strName() {
        return strName;
    }

    @Override
    public int order() {
        return value;
    }

    /**
     * Scans by order(); 1 gives YES, 2 gives NOT, and any other code, such as 0, gives null.
     */
    public static SalePermissionEnum valueOf(int value) {
        for (SalePermissionEnum c : SalePermissionEnum.values()) {
            if (c.order() == value) {
                return c;
            }
        }
        return null;
    }
}
