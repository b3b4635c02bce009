/*
 * Describes one project stage, with its company and project ids, area figures and name, together
 * with the list of sections in that stage. Both the stage and each nested SectionListBean
 * implement IPickerViewData, so either can be listed directly in a picker. A stage shows stageName
 * and a section shows sectionName.
 */
package cn.dorbetec.bgymodule.project.data;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class ProjectSectionData implements IPickerViewData {

    private String area;
    private int companyId;
    private int projectId;
    /**
     * stageArea is an int while area, underArea and upArea are strings, so the figures cannot be
     * compared or summed without converting.
     */
    private int stageArea;
    /**
     * stageId is a String here but an int in SectionListBean and in ProjectBidData, so matching a
     * section to its stage needs a conversion.
     */
    private String stageId;
    private String stageName;
    private String underArea;
    private String upArea;
    private List<SectionListBean> projectSectionList;

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public int getStageArea() {
        return stageArea;
    }

    public void setStageArea(int stageArea) {
        this.stageArea = stageArea;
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

    public String getUnderArea() {
        return underArea;
    }

    public void setUnderArea(String underArea) {
        this.underArea = underArea;
    }

    public String getUpArea() {
        return upArea;
    }

    public void setUpArea(String upArea) {
        this.upArea = upArea;
    }

    public List<SectionListBean> getProjectSectionList() {
        return projectSectionList;
    }

    public void setProjectSectionList(List<SectionListBean> projectSectionList) {
        this.projectSectionList = projectSectionList;
    }

    /**
     * Supplies the label the picker shows for this stage, which is null when stageName was never
     * set.
     */
    @Override
    public String getPickerViewText() {
        return stageName;
    }

    /**
     * One section of the stage, holding its construction and supervisor teams. Its team ids are
     * ints whereas ProjectBidData stores them as Strings, and its sectionId is a String where
     * ProjectBidData uses an int, so copying between the two types needs conversion both ways.
     */
    public static class SectionListBean implements IPickerViewData{

        private int companyId;
        private String constructionName;
        private int constructionTeamId;
        private int projectId;
        private String sectionCode;
        private String sectionId;
        private String sectionName;
        private int stageId;
        private String supervisorName;
        private int supervisorTeamId;

        public int getCompanyId() {
            return companyId;
        }

        public void setCompanyId(int companyId) {
            this.companyId = companyId;
        }

        public String getConstructionName() {
            return constructionName;
        }

        public void setConstructionName(String constructionName) {
            this.constructionName = constructionName;
        }

        public int getConstructionTeamId() {
            return constructionTeamId;
        }

        public void setConstructionTeamId(int constructionTeamId) {
            this.constructionTeamId = constructionTeamId;
        }

        public int getProjectId() {
            return projectId;
        }

        public void setProjectId(int projectId) {
            this.projectId = projectId;
        }

        public String getSectionCode() {
            return sectionCode;
        }

        public void setSectionCode(String sectionCode) {
            this.sectionCode = sectionCode;
        }

        public String getSectionId() {
            return sectionId;
        }

        public void setSectionId(String sectionId) {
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

        public int getSupervisorTeamId() {
            return supervisorTeamId;
        }

        public void setSupervisorTeamId(int supervisorTeamId) {
            this.supervisorTeamId = supervisorTeamId;
        }

        /**
         * Uses sectionName as the picker label, so sections are listed by name rather than by
         * sectionCode or sectionId.
         */
        @Override
        public String getPickerViewText() {
            return sectionName;
        }
    }
}
