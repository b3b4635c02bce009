/*
 * Holds the violation tallies for one subcontracting company as seven int counters with plain
 * getters and setters. The counter names follow the categories listed in DistributionEnum, and
 * nothing ties them together or totals them.
 */
package com.sytevio.wq.modules.work.irregularities.data;

/**
 * 分包公司统计
 */

public class DistributionCompanyData {

    /**
     * Every counter is a primitive int, so a category with no recorded violations reads as 0
     * rather than null.
     */
    private int errorWearingHelmetCount;
    private int highParabolicCount;
    private int materialStackCount;
    private int othersCount;
    private int smokeCount;
    /**
     * This field lacks the Count suffix the others carry, but it is an int tally like them and its
     * accessors follow the same pattern.
     */
    private int unProfessionalCommand;
    private int useFireCount;

    public int getErrorWearingHelmetCount() {
        return errorWearingHelmetCount;
    }
    public void setErrorWearingHelmetCount(int errorWearingHelmetCount) {
        this.errorWearingHelmetCount = errorWearingHelmetCount;
    }
    public int getHighParabolicCount() {
        return highParabolicCount;
    }
    public void setHighParabolicCount(int highParabolicCount) {
        this.highParabolicCount = highParabolicCount;
    }
    public int getMaterialStackCount() {
        return materialStackCount;
    }
    public void setMaterialStackCount(int materialStackCount) {
        this.materialStackCount = materialStackCount;
    }
    public int getOthersCount() {
        return othersCount;
    }
    public void setOthersCount(int othersCount) {
        this.othersCount = othersCount;
    }
    public int getSmokeCount() {
        return smokeCount;
    }
    public void setSmokeCount(int smokeCount) {
        this.smokeCount = smokeCount;
    }
    public int getUnProfessionalCommand() {
        return unProfessionalCommand;
    }
    public void setUnProfessionalCommand(int unProfessionalCommand) {
        this.unProfessionalCommand = unProfessionalCommand;
    }
    public int getUseFireCount() {
        return useFireCount;
    }
    public void setUseFireCount(int useFireCount) {
        this.useFireCount = useFireCount;
    }
}
