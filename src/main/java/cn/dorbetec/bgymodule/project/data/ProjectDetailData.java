package cn.dorbetec.bgymodule.project.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.BaseData;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目详情（PM_DETAILS 的返回）
 */
public class ProjectDetailData extends BaseData {

    private static final long serialVersionUID = 1L;

    private String pjId;
    private String title;
    private String projectCode;
    /** 区域 */
    private String dptName;
    private String address;
    /** 负责人 */
    private String prinName;
    private double area;
    private long bDate;
    private long eDate;
    private String country;
    private String province;
    private String city;
    private String district;
    private String baiduLat;
    private String baiduLng;
    /** 分期 */
    private ArrayList<StageListBean> stageList;
    /** 全景图 */
    private List<AttachmentData> panoramaFileList;
    /** 效果图 */
    private List<AttachmentData> impressionFileList;
    /** 平面图 */
    private List<AttachmentData> planFileList;

    public String getPjId() {
        return pjId;
    }

    public void setPjId(String pjId) {
        this.pjId = pjId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getProjectCode() {
        return projectCode;
    }

    public void setProjectCode(String projectCode) {
        this.projectCode = projectCode;
    }

    public String getDptName() {
        return dptName;
    }

    public void setDptName(String dptName) {
        this.dptName = dptName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPrinName() {
        return prinName;
    }

    public void setPrinName(String prinName) {
        this.prinName = prinName;
    }

    public double getArea() {
        return area;
    }

    public void setArea(double area) {
        this.area = area;
    }

    public long getBDate() {
        return bDate;
    }

    public void setBDate(long bDate) {
        this.bDate = bDate;
    }

    public long getEDate() {
        return eDate;
    }

    public void setEDate(long eDate) {
        this.eDate = eDate;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getBaiduLat() {
        return baiduLat;
    }

    public void setBaiduLat(String baiduLat) {
        this.baiduLat = baiduLat;
    }

    public String getBaiduLng() {
        return baiduLng;
    }

    public void setBaiduLng(String baiduLng) {
        this.baiduLng = baiduLng;
    }

    public ArrayList<StageListBean> getStageList() {
        return stageList;
    }

    public void setStageList(ArrayList<StageListBean> stageList) {
        this.stageList = stageList;
    }

    public List<AttachmentData> getPanoramaFileList() {
        return panoramaFileList;
    }

    public void setPanoramaFileList(List<AttachmentData> panoramaFileList) {
        this.panoramaFileList = panoramaFileList;
    }

    public List<AttachmentData> getImpressionFileList() {
        return impressionFileList;
    }

    public void setImpressionFileList(List<AttachmentData> impressionFileList) {
        this.impressionFileList = impressionFileList;
    }

    public List<AttachmentData> getPlanFileList() {
        return planFileList;
    }

    public void setPlanFileList(List<AttachmentData> planFileList) {
        this.planFileList = planFileList;
    }

    /** 分期，传给分期面积页时用 Parcelable（内容以 JSON 写入） */
    public static class StageListBean implements Parcelable {

        private String stageId;
        private String stageName;
        private double stageArea;
        private double area;
        private double upArea;
        private double underArea;
        private List<Object> sectionList;

        public StageListBean() {
        }

        public String getStageId() {
            return stageId;
        }

        public void setStageId(String stageId) {
            this.stageId = stageId;
        }

        public String getStageName() {
            return stageName;
        }

        public void setStageName(String stageName) {
            this.stageName = stageName;
        }

        public double getStageArea() {
            return stageArea;
        }

        public void setStageArea(double stageArea) {
            this.stageArea = stageArea;
        }

        public double getArea() {
            return area;
        }

        public void setArea(double area) {
            this.area = area;
        }

        public double getUpArea() {
            return upArea;
        }

        public void setUpArea(double upArea) {
            this.upArea = upArea;
        }

        public double getUnderArea() {
            return underArea;
        }

        public void setUnderArea(double underArea) {
            this.underArea = underArea;
        }

        public List<Object> getSectionList() {
            return sectionList;
        }

        public void setSectionList(List<Object> sectionList) {
            this.sectionList = sectionList;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(JSON.toJSONString(this));
        }

        public static final Creator<StageListBean> CREATOR = new Creator<StageListBean>() {
            @Override
            public StageListBean createFromParcel(Parcel source) {
                return JSON.parseObject(source.readString(), StageListBean.class);
            }

            @Override
            public StageListBean[] newArray(int size) {
                return new StageListBean[size];
            }
        };
    }

}
