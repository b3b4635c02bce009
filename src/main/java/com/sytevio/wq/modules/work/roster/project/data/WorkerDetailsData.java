/*
 * Wraps a single worker record. WorkerFilesActivity reads it through getWorker and skips display
 * when it is null.
 */
package com.sytevio.wq.modules.work.roster.project.data;

import com.sytevio.wq.data.BaseData;

public class WorkerDetailsData extends BaseData {

    private WorkerData worker;

    public WorkerData getWorker() {
        return worker;
    }

    public void setWorker(WorkerData worker) {
        this.worker = worker;
    }

}
