package cn.dorbetec.bgymodule.project.data;

import com.sytevio.wq.data.BaseData;

/**
 * 项目的参建单位
 */
public class ProjectCompanyData extends BaseData {

    private static final long serialVersionUID = 1L;

    private String teamId;
    private String name;

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
