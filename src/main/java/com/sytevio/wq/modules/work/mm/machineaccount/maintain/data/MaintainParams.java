/*
 * Request parameters for a maintenance node. They add an id, a Long node date, a count string and
 * a urls string to WorkProjectParams. MaintainActivity fills them for new and edit requests and
 * queues their toString form in a WaitSendData row.
 */
package com.sytevio.wq.modules.work.mm.machineaccount.maintain.data;

import com.sytevio.wq.modules.work.data.WorkProjectParams;

public class MaintainParams extends WorkProjectParams {
    private String id;
    private Long nodeDate;
    private String Number;
    private String urls;

    public MaintainParams() {
        super();
    }

    /**
     * MaintainActivity passes either the MAINTAIN_NEW or the MAINTAIN_EDIT order value here.
     */
    public MaintainParams(Integer iType) {
        super(iType);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Long getNodeDate() {
        return nodeDate;
    }

    /**
     * MaintainActivity passes day-granular milliseconds here, either from the start of today or
     * from the date picker or the loaded record.
     */
    public void setNodeDate(Long nodeDate) {
        this.nodeDate = nodeDate;
    }

    public String getNumber() {
        return Number;
    }

    public void setNumber(String number) {
        Number = number;
    }

    public String getUrls() {
        return urls;
    }

    public void setUrls(String urls) {
        this.urls = urls;
    }
}
