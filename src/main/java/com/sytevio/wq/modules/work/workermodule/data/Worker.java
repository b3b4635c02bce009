package com.sytevio.wq.modules.work.workermodule.data;

import com.sytevio.wq.data.BaseData;

public class Worker extends BaseData {

    private static final long serialVersionUID = 1L;
    private String worker_Name;
    private String id_card_pic;

    public String getWorker_Name() {
        return worker_Name;
    }

    public void setWorker_Name(String worker_Name) {
        this.worker_Name = worker_Name;
    }
    public String getId_card_pic() {
        return id_card_pic;
    }

    public void setId_card_pic(String id_card_pic) {
        this.id_card_pic = id_card_pic;
    }
}
