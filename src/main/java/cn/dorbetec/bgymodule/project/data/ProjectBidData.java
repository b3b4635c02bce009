/*
 * Holds one bid section of a project with its construction and supervisor teams and its buildings,
 * and implements Android's Parcelable so instances can be passed between components. writeToParcel
 * writes the fields in a fixed order, and the protected Parcel constructor reads them back in that
 * same order. CREATOR is how Android reaches that constructor. The building list is flattened
 * inline as a count followed by each building's five fields.
 */
package cn.dorbetec.bgymodule.project.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ProjectBidData implements Parcelable {

    private String constructionName;
    private String constructionTeamId;
    private int projectId;
    private int sectionId;
    private String sectionName;
    private int stageId;
    private String supervisorName;
    private String supervisorTeamId;
    private List<BuildindListBean> buildindList;

    public String getConstructionName() {
        return constructionName;
    }

    public void setConstructionName(String constructionName) {
        this.constructionName = constructionName;
    }

    public String getConstructionTeamId() {
        return constructionTeamId;
    }

    public void setConstructionTeamId(String constructionTeamId) {
        this.constructionTeamId = constructionTeamId;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public int getSectionId() {
        return sectionId;
    }

    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public int getStageId() {
        return stageId;
    }

    public void setStageId(int stageId) {
        this.stageId = stageId;
    }

    public String getSupervisorName() {
        return supervisorName;
    }

    public void setSupervisorName(String supervisorName) {
        this.supervisorName = supervisorName;
    }

    public String getSupervisorTeamId() {
        return supervisorTeamId;
    }

    public void setSupervisorTeamId(String supervisorTeamId) {
        this.supervisorTeamId = supervisorTeamId;
    }

    public List<BuildindListBean> getBuildindList() {
        return buildindList;
    }

    public void setBuildindList(List<BuildindListBean> buildindList) {
        this.buildindList = buildindList;
    }

    /**
     * Returns 0 because nothing written is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here and the read order in the Parcel constructor must stay identical;
     * adding, removing or reordering a field on one side alone shifts every later read onto the
     * wrong value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.constructionName);
        dest.writeString(this.constructionTeamId);
        dest.writeInt(this.projectId);
        dest.writeInt(this.sectionId);
        dest.writeString(this.sectionName);
        dest.writeInt(this.stageId);
        dest.writeString(this.supervisorName);
        dest.writeString(this.supervisorTeamId);
        // A null list is written as -1 and an empty one as 0, so the reader can tell them apart.
        // For two buildings the parcel gets 2, then two groups of four strings and one int.
        if (this.buildindList == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(this.buildindList.size());
            // BuildindListBean is not Parcelable, so its private fields are written directly,
            // which the outer class may do for its nested class; a null element would throw
            // NullPointerException here.
            for (BuildindListBean b : this.buildindList) {
                dest.writeString(b.buildingId);
                dest.writeString(b.mdgName);
                dest.writeString(b.planNum);
                dest.writeString(b.buildingCode);
                dest.writeInt(b.sectionId);
            }
        }
    }

    public ProjectBidData() {
    }

    /**
     * Rebuilds an instance from a parcel produced by writeToParcel, reading each value in the same
     * order it was written.
     */
    protected ProjectBidData(Parcel in) {
        this.constructionName = in.readString();
        this.constructionTeamId = in.readString();
        this.projectId = in.readInt();
        this.sectionId = in.readInt();
        this.sectionName = in.readString();
        this.stageId = in.readInt();
        this.supervisorName = in.readString();
        this.supervisorTeamId = in.readString();
        int size = in.readInt();
        // A negative count, the -1 written for a null list, leaves buildindList null, while 0
        // gives an empty list.
        if (size >= 0) {
            this.buildindList = new ArrayList<BuildindListBean>(size);
            for (int i = 0; i < size; i++) {
                BuildindListBean b = new BuildindListBean();
                b.buildingId = in.readString();
                b.mdgName = in.readString();
                b.planNum = in.readString();
                b.buildingCode = in.readString();
                b.sectionId = in.readInt();
                this.buildindList.add(b);
            }
        }
    }

    /**
     * Android looks up this public static CREATOR field to unparcel the class; createFromParcel
     * delegates to the protected constructor and newArray returns an array of nulls.
     */
    public static final Parcelable.Creator<ProjectBidData> CREATOR = new Parcelable.Creator<ProjectBidData>() {
        @Override
        public ProjectBidData createFromParcel(Parcel source) {
            return new ProjectBidData(source);
        }

        @Override
        public ProjectBidData[] newArray(int size) {
            return new ProjectBidData[size];
        }
    };

    /**
     * One building of the section; it has no parcel logic of its own and is serialised field by
     * field by the outer class, with its sectionId written as an int.
     */
    public static class BuildindListBean {

        private String buildingId;
        private String mdgName;
        private String planNum;
        private String buildingCode;
        private int sectionId;

        public int getSectionId() {
            return sectionId;
        }

        public void setSectionId(int sectionId) {
            this.sectionId = sectionId;
        }

        public String getBuildingId() {
            return buildingId;
        }

        public void setBuildingId(String buildingId) {
            this.buildingId = buildingId;
        }

        public String getMdgName() {
            return mdgName;
        }

        public void setMdgName(String mdgName) {
            this.mdgName = mdgName;
        }

        public Object getPlanNum() {
            return planNum;
        }

        public void setPlanNum(String planNum) {
            this.planNum = planNum;
        }

        public String getBuildingCode() {
            return buildingCode;
        }

        public void setBuildingCode(String buildingCode) {
            this.buildingCode = buildingCode;
        }
    }
}
