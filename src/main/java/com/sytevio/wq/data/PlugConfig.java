/*
 * Set of on/off switches for the app's feature plug-ins, plus a list of link-type plug-in records.
 * Both constructors set the same eight core switches: weibo, meeting, task, project, sign, file,
 * cost_project and create_company. Every other switch starts false, from its initializer or the
 * boolean default. Neither constructor assigns those others, so a config built either way differs
 * only in the eight core switches. url_plug starts null until it is set.
 */
package com.sytevio.wq.data;

import java.util.ArrayList;

public class PlugConfig extends BaseData {

    private static final long serialVersionUID = 1L;

    /**
     * Gives exactly the same state as PlugConfig(true), with seven core plug-ins on and cost
     * project off. When a core switch is added, keep this constructor and the true branch in step.
     */
    public PlugConfig() {
        this.weibo = true;
        this.meeting = true;
        this.task = true;
        this.project = true;
        this.sign = true;
        this.file = true;
        // Cost project stays off here and in the true branch. Only setCost_project can turn it on.
        this.cost_project = false;
        this.create_company = true;
    }

    /**
     * isOpen true turns on the same seven switches as the no-argument constructor. isOpen false
     * turns off all eight core switches. Field initializers run before this body, so the remaining
     * switches are already false either way.
     */
    public PlugConfig(boolean isOpen) {
        if (isOpen) {
            this.weibo = true;
            this.meeting = true;
            this.task = true;
            this.project = true;
            this.sign = true;
            this.file = true;
            this.cost_project = false;
            this.create_company = true;
        } else {
            // After this branch every boolean in the object is false, giving an all-off config.
            // url_plug is still null.
            this.weibo = false;
            this.meeting = false;
            this.task = false;
            this.project = false;
            this.sign = false;
            this.file = false;
            this.cost_project = false;
            this.create_company = false;
        }
    }

    /**
     * 考勤
     */
    private boolean attendance = false;
    /**
     * 不规范
     */
    private boolean irregularities = false;
    /**
     * 人员登记
     */
    private boolean personnelRegister = false;
    /**
     * 人员定位
     */
    private boolean personLocation = false;

    /**
     * The switches from attendance down to emergency start false through their initializers.
     * Neither constructor touches them, so each needs its own setter to be turned on.
     */
    public boolean isAttendance() {
        return attendance;
    }

    public void setAttendance(boolean attendance) {
        this.attendance = attendance;
    }

    public boolean isIrregularities() {
        return irregularities;
    }

    public void setIrregularities(boolean irregularities) {
        this.irregularities = irregularities;
    }

    public boolean isPersonnelRegister() {
        return personnelRegister;
    }

    public void setPersonnelRegister(boolean personnelRegister) {
        this.personnelRegister = personnelRegister;
    }

    public boolean isPersonLocation() {
        return personLocation;
    }

    public void setPersonLocation(boolean personLocation) {
        this.personLocation = personLocation;
    }

    /**
     * 施工工艺培训
     */
    private boolean wifiEducation = false;


    /**
     * The three education switches start false and are set only through their setters.
     */
    public boolean isWifiEducation() {
        return wifiEducation;
    }

    public void setWifiEducation(boolean wifiEducation) {
        this.wifiEducation = wifiEducation;
    }

    /**
     * vr教育
     */
    private boolean vrEducation = false;

    public boolean isVrEducation() {
        return vrEducation;
    }

    public void setVrEducation(boolean vrEducation) {
        this.vrEducation = vrEducation;
    }

    /**
     * 实地教育
     */
    private boolean fieldEducation = false;

    public boolean isFieldEducation() {
        return fieldEducation;
    }

    public void setFieldEducation(boolean fieldEducation) {
        this.fieldEducation = fieldEducation;
    }

    /**
     * 喷淋
     */
    private boolean spraySpray = false;

    /**
     * The site-monitoring switches, from spraySpray down through envMonitor, also start false
     * whatever the constructor argument.
     */
    public boolean isSpraySpray() {
        return spraySpray;
    }

    public void setSpraySpray(boolean spraySpray) {
        this.spraySpray = spraySpray;
    }

    /**
     * 扬尘
     */
    private boolean junkBank = false;

    public boolean isJunkBank() {
        return junkBank;
    }

    public void setJunkBank(boolean junkBank) {
        this.junkBank = junkBank;
    }

    /**
     * 边坡监测
     */
    private boolean hydropowerMonitoring = false;

    public boolean isHydropowerMonitoring() {
        return hydropowerMonitoring;
    }

    public void setHydropowerMonitoring(boolean hydropowerMonitoring) {
        this.hydropowerMonitoring = hydropowerMonitoring;
    }

    /**
     * 基坑监测
     */
    private boolean foundationMonitoring = false;

    public boolean isFoundationMonitoring() {
        return foundationMonitoring;
    }

    public void setFoundationMonitoring(boolean foundationMonitoring) {
        this.foundationMonitoring = foundationMonitoring;
    }

    /**
     * 高边坡监测
     */
    private boolean climbingMonitoring = false;

    public boolean isClimbingMonitoring() {
        return climbingMonitoring;
    }

    public void setClimbingMonitoring(boolean climbingMonitoring) {
        this.climbingMonitoring = climbingMonitoring;
    }

    /**
     * 视频监测
     */
    private boolean videoMonitor = false;

    public boolean isVideoMonitor() {
        return videoMonitor;
    }

    public void setVideoMonitor(boolean videoMonitor) {
        this.videoMonitor = videoMonitor;
    }

    /**
     * 升降机监测
     */
    private boolean liftMonitor = false;

    public boolean isLiftMonitor() {
        return liftMonitor;
    }

    public void setLiftMonitor(boolean liftMonitor) {
        this.liftMonitor = liftMonitor;
    }

    /**
     * 塔吊监测
     */
    private boolean tcMonitor = false;

    public boolean isTcMonitor() {
        return tcMonitor;
    }

    public void setTcMonitor(boolean tcMonitor) {
        this.tcMonitor = tcMonitor;
    }

    /**
     * 环境监测
     */
    private boolean envMonitor = false;

    public boolean isEnvMonitor() {
        return envMonitor;
    }

    public void setEnvMonitor(boolean envMonitor) {
        this.envMonitor = envMonitor;
    }

    /**
     * 工地开闭
     */
    private boolean siteOpen = false;

    /**
     * siteOpen, visitorManage, devicePatrol and emergency follow the same rule: false until their
     * setters are called.
     */
    public boolean isSiteOpen() {
        return siteOpen;
    }

    public void setSiteOpen(boolean siteOpen) {
        this.siteOpen = siteOpen;
    }

    /**
     * 访客管理
     */
    private boolean visitorManage = false;

    public boolean isVisitorManage() {
        return visitorManage;
    }

    public void setVisitorManage(boolean visitorManage) {
        this.visitorManage = visitorManage;
    }

    /**
     * 设备巡检
     */
    private boolean devicePatrol = false;

    public boolean isDevicePatrol() {
        return devicePatrol;
    }

    public void setDevicePatrol(boolean devicePatrol) {
        this.devicePatrol = devicePatrol;
    }

    /**
     * 应急救援
     */
    private boolean emergency = false;

    public boolean isEmergency() {
        return emergency;
    }

    public void setEmergency(boolean emergency) {
        this.emergency = emergency;
    }

    /**
     * 联络人
     */
    private boolean customer_linkman;

    /**
     * customer_linkman, sale and patrol have no initializer and start false through the boolean
     * default. That gives the same result as the switches written with = false.
     */
    public boolean isCustomer_linkman() {
        return customer_linkman;
    }

    public void setCustomer_linkman(boolean customer_linkman) {
        this.customer_linkman = customer_linkman;
    }

    /**
     * 机会
     */
    private boolean sale;
    /**
     * 巡查
     */
    private boolean patrol;

    public boolean isSale() {
        return sale;
    }

    public void setSale(boolean sale) {
        this.sale = sale;
    }

    public boolean isPatrol() {
        return patrol;
    }

    public void setPatrol(boolean patrol) {
        this.patrol = patrol;
    }

    /**
     * 生物、生物识别
     */
    private boolean person = false;

    /**
     * person starts false and is not affected by either constructor.
     */
    public boolean isPerson() {
        return person;
    }

    public void setPerson(boolean person) {
        this.person = person;
    }

    /**
     * 微博
     */
    private boolean weibo;

    /**
     * weibo through create_company are the eight switches the constructors assign. Their starting
     * value depends on which constructor built the object.
     */
    public boolean isWeibo() {
        return weibo;
    }

    public void setWeibo(boolean weibo) {
        this.weibo = weibo;
    }

    /**
     * 会议
     */
    private boolean meeting;

    public boolean isMeeting() {
        return meeting;
    }

    public void setMeeting(boolean meeting) {
        this.meeting = meeting;
    }

    /**
     * 任务
     */
    private boolean task;

    public boolean isTask() {
        return task;
    }

    public void setTask(boolean task) {
        this.task = task;
    }

    /**
     * 项目
     */
    private boolean project;

    public boolean isProject() {
        return project;
    }

    public void setProject(boolean project) {
        this.project = project;
    }

    /**
     * 签到
     */
    private boolean sign;

    /**
     * sign and file start true after the no-argument constructor or isOpen true, and false after
     * isOpen false.
     */
    public boolean isSign() {
        return sign;
    }

    public void setSign(boolean sign) {
        this.sign = sign;
    }

    /**
     * 文件
     */
    private boolean file;

    public boolean isFile() {
        return file;
    }

    public void setFile(boolean file) {
        this.file = file;
    }

    /**
     * 造价项目
     */
    private boolean cost_project;

    /**
     * cost_project is false after every constructor, so it only becomes true through
     * setCost_project.
     */
    public boolean isCost_project() {
        return cost_project;
    }

    public void setCost_project(boolean cost_project) {
        this.cost_project = cost_project;
    }

    /**
     * 创建企业
     */
    private boolean create_company;

    /**
     * create_company follows isOpen: true from the no-argument constructor or true, false from
     * false.
     */
    public boolean isCreate_company() {
        return create_company;
    }

    public void setCreate_company(boolean create_company) {
        this.create_company = create_company;
    }

    /**
     * Returns the field itself, so changes to the returned list change this config. Returns null
     * until setUrl_plug has been called.
     */
    public ArrayList<CompanyPlugData> getUrl_plug() {
        return url_plug;
    }

    /**
     * Stores the given reference as is. Passing null makes getUrl_plug return null again.
     */
    public void setUrl_plug(ArrayList<CompanyPlugData> url_plug) {
        this.url_plug = url_plug;
    }

    /**
     * 实时监控
     */
    private boolean track = false;

    /**
     * track, guanhuai, notice, approve, customer_visit, customer, stats and consult start false
     * through their initializers and keep that value until set.
     */
    public boolean isTrack() {
        return track;
    }

    public void setTrack(boolean track) {
        this.track = track;
    }

    /**
     * 关怀
     */
    private boolean guanhuai = false;

    public boolean isGuanhuai() {
        return guanhuai;
    }

    public void setGuanhuai(boolean guanhuai) {
        this.guanhuai = guanhuai;
    }

    /**
     * 公告
     */
    private boolean notice = false;

    public boolean isNotice() {
        return notice;
    }

    public void setNotice(boolean notice) {
        this.notice = notice;
    }

    /**
     * 审批
     */
    private boolean approve = false;

    public boolean isApprove() {
        return approve;
    }

    public void setApprove(boolean approve) {
        this.approve = approve;
    }

    /**
     * 拜访
     */
    private boolean customer_visit = false;

    public boolean isCustomer_visit() {
        return customer_visit;
    }

    public void setCustomer_visit(boolean customer_visit) {
        this.customer_visit = customer_visit;
    }

    /**
     * 联系人
     */
    private boolean customer = false;

    public boolean isCustomer() {
        return customer;
    }

    public void setCustomer(boolean customer) {
        this.customer = customer;
    }

    /**
     * 报表
     */
    private boolean stats = false;

    public boolean isStats() {
        return stats;
    }

    public void setStats(boolean stats) {
        this.stats = stats;
    }

    /**
     * 案例库
     */
    private boolean consult = false;

    public boolean isConsult() {
        return consult;
    }

    public void setConsult(boolean consult) {
        this.consult = consult;
    }

    /**
     * 进销存
     */
    private boolean machine;

    /**
     * machine, safety_complaint, danger_source, safety_education, safety_disclosure and
     * project_manage have no initializer and rely on the boolean default of false.
     */
    public boolean isMachine() {
        return machine;
    }

    public void setMachine(boolean machine) {
        this.machine = machine;
    }

    /**
     * 安全投诉
     */
    private boolean safety_complaint;

    public boolean isSafety_complaint() {
        return safety_complaint;
    }

    public void setSafety_complaint(boolean safety_complaint) {
        this.safety_complaint = safety_complaint;
    }

    /**
     * These accessors come before the field's declaration. Java resolves instance fields anywhere
     * in the class body, so the order changes nothing.
     */
    public boolean isDanger_source() {
        return danger_source;
    }

    public void setDanger_source(boolean danger_source) {
        this.danger_source = danger_source;
    }

    /**
     * 危险源
     */
    private boolean danger_source;

    /**
     * Same layout as danger_source: accessors first, field after. The value starts false.
     */
    public boolean isSafety_education() {
        return safety_education;
    }

    public void setSafety_education(boolean safety_education) {
        this.safety_education = safety_education;
    }

    /**
     * 安全教育
     */
    private boolean safety_education;

    /**
     * safety_disclosure also starts false and is changed only through this setter.
     */
    public boolean isSafety_disclosure() {
        return safety_disclosure;
    }

    public void setSafety_disclosure(boolean safety_disclosure) {
        this.safety_disclosure = safety_disclosure;
    }

    /**
     * 安全交底
     */
    private boolean safety_disclosure;

    /**
     * 项目管理
     */
    private boolean project_manage;

    /**
     * project_manage starts false whichever constructor is used.
     */
    public boolean isProject_manage() {
        return project_manage;
    }

    public void setProject_manage(boolean project_manage) {
        this.project_manage = project_manage;
    }

    /**
     * No constructor assigns this list, so it stays null until setUrl_plug stores one.
     */
    private ArrayList<CompanyPlugData> url_plug;


    /**
     * safetyStar and behavioralRecord have no description. Like the other extra switches, they
     * start false and change only through their setters.
     */
    private boolean safetyStar = false;

    private boolean behavioralRecord = false;

    public boolean isSafetyStar() {
        return safetyStar;
    }

    public void setSafetyStar(boolean safetyStar) {
        this.safetyStar = safetyStar;
    }

    public boolean isBehavioralRecord() {
        return behavioralRecord;
    }

    public void setBehavioralRecord(boolean behavioralRecord) {
        this.behavioralRecord = behavioralRecord;
    }
}
