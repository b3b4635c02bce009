/*
 * Plain bean for one project tied to a login. It holds company id, project id, project name, join
 * status and user type, with the ids as int. It has no logic. Fields start at 0 or null until
 * their setters fill them.
 */
package com.sytevio.wq.data;

public class LoginProjectData {

    private int coId;
    private int joinStatus;
    private String name;
    private int pjId;
    private int userType;

    public int getCoId() {
        return coId;
    }

    public void setCoId(int coId) {
        this.coId = coId;
    }

    public int getJoinStatus() {
        return joinStatus;
    }

    public void setJoinStatus(int joinStatus) {
        this.joinStatus = joinStatus;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPjId() {
        return pjId;
    }

    public void setPjId(int pjId) {
        this.pjId = pjId;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
