package com.sytevio.wq.modules.work.mm.assistant.machine.data;

import com.sytevio.wq.data.BaseData;

public class ProductModeData extends BaseData {

    private static final long serialVersionUID = 1L;
    private String model;
    private String name;
    private String modelId;
    private String producerId;
    private String gId;
    private String cId;
    private String id;

    public ProductModeData() {
    }

    public ProductModeData(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }
    public String getProducerId() {
        return producerId;
    }

    public void setProducerId(String producerId) {
        this.producerId = producerId;
    }
    public String getgId() {
        return gId;
    }

    public void setgId(String gId) {
        this.gId = gId;
    }
    public String getcId() {
        return cId;
    }

    public void setcId(String cId) {
        this.cId = cId;
    }
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
