/*
 * Models a managers list response: a ret code and an object holding three member lists. Only partA
 * has a concrete element type, PartABean. PartABean carries member identity, picture, contact,
 * position and organization fields, many declared as Object, so their runtime types depend on how
 * the instance is filled and callers must check before casting. Nothing here converts or validates
 * any value.
 */
package com.sytevio.wq.modules.work.roster.project.data;

import com.sytevio.wq.data.BaseData;

import java.util.List;

public class ManagersListData extends BaseData {

    /**
     * Raw int that reads 0 when never set. This class gives its values no meaning.
     */
    private int ret;
    /**
     * Null until set, so callers need a null check before reading the lists.
     */
    private ObjectBean object;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public ObjectBean getObject() {
        return object;
    }

    public void setObject(ObjectBean object) {
        this.object = object;
    }

    /**
     * Static nested class, so it can be created without an outer ManagersListData instance.
     */
    public static class ObjectBean {
        /**
         * construction and supervision are List<?>. Their elements come back only as Object, and
         * nothing but null can be added through these references.
         */
        private List<?> construction;
        private List<PartABean> partA;
        private List<?> supervision;

        /**
         * The only list with a typed element; it may be null if never set.
         */
        public List<PartABean> getPartA() {
            return partA;
        }

        public void setPartA(List<PartABean> partA) {
            this.partA = partA;
        }

        public List<?> getSupervision() {
            return supervision;
        }

        public void setSupervision(List<?> supervision) {
            this.supervision = supervision;
        }

        public List<?> getConstruction() {
            return construction;
        }

        public void setConstruction(List<?> construction) {
            this.construction = construction;
        }

        /**
         * Entry type for the partA list. It holds both naming styles side by side, such as mName
         * next to member_name and manId next to man_id, each kept in its own field.
         */
        public static class PartABean {

            /**
             * coId and company_id are Object rather than int as in ManagementData. An unset value
             * stays null instead of 0, and a numeric value needs a cast.
             */
            private Object coId;
            private Object company_id;
            /**
             * mName/mPic and member_name/member_pic are two separate name and picture pairs; no
             * accessor falls back from one to the other.
             */
            private String mName;
            private String mPic;
            private String member_name;
            private String member_pic;
            private String mobile;
            private String section_name;

            private Object department_id;
            /**
             * manId and man_id are separate fields with their own accessors; setting one leaves
             * the other unchanged.
             */
            private Object manId;
            private Object man_id;
            /**
             * member_id and mid are Strings while the other ids are Object, so only these two can
             * be read without a cast.
             */
            private String member_id;


            private Object member_no;
            private Object organize_id;
            private Object team_id;
            /**
             * position and source are primitive ints, so unset values read 0 rather than null,
             * unlike the Object fields around them.
             */
            private int position;
            private int source;
            /**
             * status, role_type and type are Object with no interpretation here, so check their
             * runtime type before using them.
             */
            private Object status;

            /**
             * Declared as Object like project_id, so reading it as text needs a type check and
             * cast.
             */
            private Object projectTitle;
            private Object project_id;

            private Object role_type;
            private String organizeOrTeamName;

            private String positionName;
            private String mid;

            /**
             * pjId is kept beside project_id, and nothing checks that they agree.
             */
            private Object pjId;

            private Object type;

            /**
             * These accessors, like all the others in PartABean, return and accept the fields
             * exactly as stored, with no conversion or null handling.
             */
            public Object getType() {
                return type;
            }

            public void setType(Object type) {
                this.type = type;
            }

            public int getPosition() {
                return position;
            }

            public void setPosition(int position) {
                this.position = position;
            }

            public int getSource() {
                return source;
            }

            public void setSource(int source) {
                this.source = source;
            }

            public Object getStatus() {
                return status;
            }

            public void setStatus(Object status) {
                this.status = status;
            }

            public Object getCompany_id() {
                return company_id;
            }

            public void setCompany_id(Object company_id) {
                this.company_id = company_id;
            }

            public String getMember_id() {
                return member_id;
            }

            public void setMember_id(String member_id) {
                this.member_id = member_id;
            }

            public Object getPjId() {
                return pjId;
            }

            public void setPjId(Object pjId) {
                this.pjId = pjId;
            }

            public String getPositionName() {
                return positionName;
            }

            public void setPositionName(String positionName) {
                this.positionName = positionName;
            }

            public String getMid() {
                return mid;
            }

            public void setMid(String mid) {
                this.mid = mid;
            }

            public String getMPic() {
                return mPic;
            }

            public void setMPic(String mPic) {
                this.mPic = mPic;
            }

            public String getMName() {
                return mName;
            }

            public void setMName(String mName) {
                this.mName = mName;
            }

            public Object getProject_id() {
                return project_id;
            }

            public void setProject_id(Object project_id) {
                this.project_id = project_id;
            }

            public Object getProjectTitle() {
                return projectTitle;
            }

            public void setProjectTitle(Object projectTitle) {
                this.projectTitle = projectTitle;
            }

            public Object getDepartment_id() {
                return department_id;
            }

            public void setDepartment_id(Object department_id) {
                this.department_id = department_id;
            }

            public Object getManId() {
                return manId;
            }

            public void setManId(Object manId) {
                this.manId = manId;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public Object getMan_id() {
                return man_id;
            }

            public void setMan_id(Object man_id) {
                this.man_id = man_id;
            }

            public String getMember_name() {
                return member_name;
            }

            public void setMember_name(String member_name) {
                this.member_name = member_name;
            }

            public String getMember_pic() {
                return member_pic;
            }

            public void setMember_pic(String member_pic) {
                this.member_pic = member_pic;
            }


            public Object getMember_no() {
                return member_no;
            }

            public void setMember_no(Object member_no) {
                this.member_no = member_no;
            }

            public Object getOrganize_id() {
                return organize_id;
            }

            public void setOrganize_id(Object organize_id) {
                this.organize_id = organize_id;
            }

            public Object getTeam_id() {
                return team_id;
            }

            public void setTeam_id(Object team_id) {
                this.team_id = team_id;
            }

            public String getOrganizeOrTeamName() {
                return organizeOrTeamName;
            }

            public void setOrganizeOrTeamName(String organizeOrTeamName) {
                this.organizeOrTeamName = organizeOrTeamName;
            }

            public String getSection_name() {
                return section_name;
            }

            public void setSection_name(String section_name) {
                this.section_name = section_name;
            }

            public Object getRole_type() {
                return role_type;
            }

            public void setRole_type(Object role_type) {
                this.role_type = role_type;
            }

            public Object getCoId() {
                return coId;
            }

            public void setCoId(Object coId) {
                this.coId = coId;
            }
        }
    }
}
