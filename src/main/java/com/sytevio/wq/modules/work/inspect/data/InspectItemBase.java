package com.sytevio.wq.modules.work.inspect.data;

import com.sytevio.wq.data.BaseData;

public class InspectItemBase extends BaseData {

    private static final long serialVersionUID = 1L;
    private String name;
    private String itemId;
    private String itemsData;
    private String inspectItems;
    private String items;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }
    public String getItemsData() {
        return itemsData;
    }

    public void setItemsData(String itemsData) {
        this.itemsData = itemsData;
    }
    public String getInspectItems() {
        return inspectItems;
    }

    public void setInspectItems(String inspectItems) {
        this.inspectItems = inspectItems;
    }
    public String getItems() {
        return items;
    }

    public void setItems(String items) {
        this.items = items;
    }
}
