/*
 * Carries one license entry: a key string, a picture reference, a file reference and a flag for
 * whether it can be edited. It can be built empty and filled through setters, or built with all
 * four values at once, and it extends BaseData so it fits where BaseData items are expected.
 */
package cn.dorbetec.commonmodule.data;

import com.sytevio.wq.data.BaseData;

public class ConstructionLicenseData extends BaseData{

    private String licenseKey;
    private String licenseKeyPic;
    private String file;
    private boolean canEdit;

    public ConstructionLicenseData() {
    }

    public ConstructionLicenseData(String licenseKey, String licenseKeyPic, String file, boolean canEdit) {
        this.licenseKey = licenseKey;
        this.licenseKeyPic = licenseKeyPic;
        this.file = file;
        this.canEdit = canEdit;
    }

    public boolean isCanEdit() {
        return canEdit;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }
    public String getLicenseKey() {
        return licenseKey;
    }

    /**
     * Despite the parameter name, this writes licenseKey.
     */
    public void setLicenseKey(String constructionCompanyLicenseKey) {
        this.licenseKey = constructionCompanyLicenseKey;
    }
    public String getLicenseKeyPic() {
        return licenseKeyPic;
    }

    public void setLicenseKeyPic(String constructionCompanyLicenseKeyPic) {
        this.licenseKeyPic = constructionCompanyLicenseKeyPic;
    }
    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }
}
