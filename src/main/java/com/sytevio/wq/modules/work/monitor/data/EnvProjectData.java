/*
 * Holds a project's environment monitoring payload as plain mutable state, with no logic beyond
 * getters and setters. The payload is a list of per-device readings plus one set of limit values.
 * Each reading stands alone in a DustDataBean, while groupParams is a single GroupParamsBean for
 * the whole payload, so any comparison of a reading with a limit pairs each list item with that
 * one object. Nothing here checks, sorts or copies values, and setters keep the reference they are
 * given.
 */
package com.sytevio.wq.modules.work.monitor.data;

import com.sytevio.wq.data.BaseData;

import java.util.List;

public class EnvProjectData extends BaseData {


    /**
     * One bean per reading. It is null until setDustData is called, so code that iterates it has
     * to handle null as well as an empty list.
     */
    private List<DustDataBean> dustData;
    /**
     * The one limit set for every entry of dustData. It is also null until set.
     */
    private GroupParamsBean groupParams;

    public GroupParamsBean getGroupParams() {
        return groupParams;
    }

    public void setGroupParams(GroupParamsBean groupParams) {
        this.groupParams = groupParams;
    }

    /**
     * Returns the stored list itself, so a change a caller makes to it is seen by this object too.
     */
    public List<DustDataBean> getDustData() {
        return dustData;
    }

    /**
     * Keeps the caller's list reference without copying it, so later edits to that list show
     * through here.
     */
    public void setDustData(List<DustDataBean> dustData) {
        this.dustData = dustData;
    }

    /**
     * One device's reading. The numeric fields are primitives, so a value that was never set reads
     * as 0, and a real 0 cannot be told apart from a missing one.
     */
    public static class DustDataBean {

        /**
         * EquipmentData has a field of the same name, which is the shown link between a reading
         * and a device entry.
         */
        private String deviceSn;
        private float humidity;
        private String location;
        private float noise;
        /**
         * pmTen and pmTwoPointFive are floats here, while the fields of similar name in
         * EnvRecordData.StageDataBean are int.
         */
        private float pmTen;
        private float pmTwoPointFive;
        /**
         * The id fields are Strings except rundataId, which is an int and so reads as 0 when it
         * has not been set.
         */
        private String referId;
        private int rundataId;
        private String sectionId;
        private String stageId;
        /**
         * temperature, humidity, noise, tsp and windSpeed are stored exactly as given, with no
         * range check, so negative or out-of-range values are kept.
         */
        private float temperature;
        private float tsp;
        //风向
        private String windDirection;
        //风速
        private float windSpeed;

        public String getDeviceSn() {
            return deviceSn;
        }

        public void setDeviceSn(String deviceSn) {
            this.deviceSn = deviceSn;
        }

        public float getHumidity() {
            return humidity;
        }

        public void setHumidity(float humidity) {
            this.humidity = humidity;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public float getNoise() {
            return noise;
        }

        public void setNoise(float noise) {
            this.noise = noise;
        }

        public float getPmTen() {
            return pmTen;
        }

        public void setPmTen(float pmTen) {
            this.pmTen = pmTen;
        }

        public float getPmTwoPointFive() {
            return pmTwoPointFive;
        }

        public void setPmTwoPointFive(float pmTwoPointFive) {
            this.pmTwoPointFive = pmTwoPointFive;
        }

        public String getReferId() {
            return referId;
        }

        public void setReferId(String referId) {
            this.referId = referId;
        }

        public int getRundataId() {
            return rundataId;
        }

        public void setRundataId(int rundataId) {
            this.rundataId = rundataId;
        }

        public String getSectionId() {
            return sectionId;
        }

        public void setSectionId(String sectionId) {
            this.sectionId = sectionId;
        }

        public String getStageId() {
            return stageId;
        }

        public void setStageId(String stageId) {
            this.stageId = stageId;
        }

        public float getTemperature() {
            return temperature;
        }

        public void setTemperature(float temperature) {
            this.temperature = temperature;
        }

        public float getTsp() {
            return tsp;
        }

        public void setTsp(float tsp) {
            this.tsp = tsp;
        }

        public String getWindDirection() {
            return windDirection;
        }

        public void setWindDirection(String windDirection) {
            this.windDirection = windDirection;
        }

        public float getWindSpeed() {
            return windSpeed;
        }

        public void setWindSpeed(float windSpeed) {
            this.windSpeed = windSpeed;
        }
    }

    /**
     * Limit values named in WARN and ALARM pairs, plus a separate NOISENIGHTALARM. All of them are
     * float and default to 0.0 when not set, so an unset limit compares as 0.
     */
    public static class GroupParamsBean {

        /**
         * EquipmentThresholdData uses the same names but holds them as Strings. The one name that
         * differs is the daytime noise alarm: it is NOISEALARM here and NOISEDAYALARM there, so
         * copying between the two types needs that name mapped and every value parsed.
         */
        private float NOISEALARM;
        private float NOISENIGHTALARM;
        private float NOISEWARN;
        private float PMTENALARM;
        private float PMTENWARN;
        private float PMTWOPOINTFIVEALARM;
        private float PMTWOPOINTFIVEWARN;
        private float TEPALARM;
        private float TEPWARN;
        private float TSPALARM;
        private float TSPWARN;
        private float WINDALARM;
        /**
         * The set covers the NOISE, PMTEN, PMTWOPOINTFIVE, TEP, TSP and WIND names. No field here
         * is named for humidity or windDirection.
         */
        private float WINDWARN;

        public float getNOISEALARM() {
            return NOISEALARM;
        }

        public void setNOISEALARM(float NOISEALARM) {
            this.NOISEALARM = NOISEALARM;
        }

        public float getNOISENIGHTALARM() {
            return NOISENIGHTALARM;
        }

        public void setNOISENIGHTALARM(float NOISENIGHTALARM) {
            this.NOISENIGHTALARM = NOISENIGHTALARM;
        }

        public float getNOISEWARN() {
            return NOISEWARN;
        }

        public void setNOISEWARN(float NOISEWARN) {
            this.NOISEWARN = NOISEWARN;
        }

        public float getPMTENALARM() {
            return PMTENALARM;
        }

        public void setPMTENALARM(float PMTENALARM) {
            this.PMTENALARM = PMTENALARM;
        }

        public float getPMTENWARN() {
            return PMTENWARN;
        }

        public void setPMTENWARN(float PMTENWARN) {
            this.PMTENWARN = PMTENWARN;
        }

        public float getPMTWOPOINTFIVEALARM() {
            return PMTWOPOINTFIVEALARM;
        }

        public void setPMTWOPOINTFIVEALARM(float PMTWOPOINTFIVEALARM) {
            this.PMTWOPOINTFIVEALARM = PMTWOPOINTFIVEALARM;
        }

        public float getPMTWOPOINTFIVEWARN() {
            return PMTWOPOINTFIVEWARN;
        }

        public void setPMTWOPOINTFIVEWARN(float PMTWOPOINTFIVEWARN) {
            this.PMTWOPOINTFIVEWARN = PMTWOPOINTFIVEWARN;
        }

        public float getTEPALARM() {
            return TEPALARM;
        }

        public void setTEPALARM(float TEPALARM) {
            this.TEPALARM = TEPALARM;
        }

        public float getTEPWARN() {
            return TEPWARN;
        }

        public void setTEPWARN(float TEPWARN) {
            this.TEPWARN = TEPWARN;
        }

        public float getTSPALARM() {
            return TSPALARM;
        }

        public void setTSPALARM(float TSPALARM) {
            this.TSPALARM = TSPALARM;
        }

        public float getTSPWARN() {
            return TSPWARN;
        }

        public void setTSPWARN(float TSPWARN) {
            this.TSPWARN = TSPWARN;
        }

        public float getWINDALARM() {
            return WINDALARM;
        }

        public void setWINDALARM(float WINDALARM) {
            this.WINDALARM = WINDALARM;
        }

        public float getWINDWARN() {
            return WINDWARN;
        }

        public void setWINDWARN(float WINDWARN) {
            this.WINDWARN = WINDWARN;
        }
    }
}
