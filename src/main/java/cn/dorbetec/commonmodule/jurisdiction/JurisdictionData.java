package cn.dorbetec.commonmodule.jurisdiction;

import com.sytevio.utils.annotation.sqlite.Id;
import com.sytevio.wq.data.BaseData;

/**
 * 用户的功能权限，主键 juriKey 由企业、项目、功能（和菜单）组成，随这几项设置
 */
public class JurisdictionData extends BaseData {

    private static final long serialVersionUID = 1L;

    @Id
    private String juriKey;
    private String coId;
    private String pjId;
    private String funCode;
    private String menuId;
    /** 见 funType */
    private Integer funType;
    private String gmtModify;

    public String getJuriKey() {
        return juriKey;
    }

    public void setJuriKey(String juriKey) {
        this.juriKey = juriKey;
    }

    public String getCoId() {
        return coId;
    }

    public void setCoId(String coId) {
        this.coId = coId;
        this.juriKey = buildKey(coId, pjId, funCode, menuId);
    }

    public String getPjId() {
        return pjId;
    }

    public void setPjId(String pjId) {
        this.pjId = pjId;
        this.juriKey = buildKey(coId, pjId, funCode, menuId);
    }

    public String getFunCode() {
        return funCode;
    }

    public void setFunCode(String funCode) {
        this.funCode = funCode;
        this.juriKey = buildKey(coId, pjId, funCode, menuId);
    }

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
        this.juriKey = buildKey(coId, pjId, funCode, menuId);
    }

    public Integer getFunType() {
        return funType;
    }

    public void setFunType(Integer funType) {
        this.funType = funType;
    }

    public String getGmtModify() {
        return gmtModify;
    }

    public void setGmtModify(String gmtModify) {
        this.gmtModify = gmtModify;
    }

    /** 权限范围 */
    public enum funType {
        COMPANY(1),
        PROJECT(2);

        private int value;

        funType(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    public static String buildKey(String coId, String pjId, String funCode) {
        return buildKey(coId, pjId, funCode, null);
    }

    public static String buildKey(String coId, String pjId, String funCode, String menuId) {
        String key = (coId == null ? "" : coId) + "_" + (pjId == null ? "" : pjId) + "_" + funCode;
        return menuId == null || menuId.length() == 0 ? key : key + "_" + menuId;
    }

}
