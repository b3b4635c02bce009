/*
 * Request parameters for adding a machine. It extends the project parameters with machine fields
 * such as type, quantity, ownership, codes, producer, height, dates and file references. Every
 * field is a String, so numbers and dates are carried as text. machineId overrides accessors
 * declared by WorkProjectParams and keeps its value in this class's own field. Both constructors
 * only delegate to the superclass.
 */
package com.sytevio.wq.modules.work.mm.assistant.machine.data;

import com.sytevio.wq.modules.work.data.WorkProjectParams;

public class MachineAddParams extends WorkProjectParams {

    /**
     * 类型
     */
    private String machineType;
    /**
     * 数量
     */
    private String number;
    /**
     * 是否自有设备
     */
    private String isSelf;
    /**
     * 设备编码
     */
    private String code;

    /**
     * 生产厂家
     */
    private String producerId;

    /**
     * 最大高度
     */
    private String maxHigh;

    /**
     * 出厂日期
     */
    private String outDate;

    /**
     * 规格型号
     */
    private String machineModel;
    /**
     * 产品序列号
     */
    private String machineSn;

    /**
     * Backs the overridden getMachineId and setMachineId, so reads and writes through this type
     * use this field.
     */
    private String machineId;

    private String factoryNumber;//出厂编号
    private String registrationNumber;//登记证编号
    private String liftingPerformanceFiles;//起重性能文件
    private String machineFiles;//设备档案编号

    @Override
    public String getMachineId() {
        return machineId;
    }

    @Override
    public void setMachineId(String machineId) {
        this.machineId = machineId;
    }

    public MachineAddParams() {
        super();
    }

    /**
     * Passes type straight to WorkProjectParams; the meaning of the value is decided there.
     */
    public MachineAddParams(Integer type) {
        super(type);
    }

    public String getMachineType() {
        return machineType;
    }

    public void setMachineType(String machineType) {
        this.machineType = machineType;
    }

    /**
     * Quantity held as text; nothing here checks that it is numeric.
     */
    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getIsSelf() {
        return isSelf;
    }

    public void setIsSelf(String isSelf) {
        this.isSelf = isSelf;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getProducerId() {
        return producerId;
    }

    public void setProducerId(String producerId) {
        this.producerId = producerId;
    }

    public String getMaxHigh() {
        return maxHigh;
    }

    public void setMaxHigh(String maxHigh) {
        this.maxHigh = maxHigh;
    }

    /**
     * Date held as free text; no format is enforced here.
     */
    public String getOutDate() {
        return outDate;
    }

    public void setOutDate(String outDate) {
        this.outDate = outDate;
    }

    public String getMachineModel() {
        return machineModel;
    }

    public void setMachineModel(String machineModel) {
        this.machineModel = machineModel;
    }

    public String getMachineSn() {
        return machineSn;
    }

    public void setMachineSn(String machineSn) {
        this.machineSn = machineSn;
    }

    public String getFactoryNumber() {
        return factoryNumber;
    }

    public void setFactoryNumber(String factoryNumber) {
        this.factoryNumber = factoryNumber;
    }

    public String getRegistrationNumber() {
        return registrationNumber;
    }

    public void setRegistrationNumber(String registrationNumber) {
        this.registrationNumber = registrationNumber;
    }

    public String getLiftingPerformanceFiles() {
        return liftingPerformanceFiles;
    }

    public void setLiftingPerformanceFiles(String liftingPerformanceFiles) {
        this.liftingPerformanceFiles = liftingPerformanceFiles;
    }

    public String getMachineFiles() {
        return machineFiles;
    }

    public void setMachineFiles(String machineFiles) {
        this.machineFiles = machineFiles;
    }
}
