package com.sytevio.wq.modules.work.inspect.data;

import com.sytevio.utils.annotation.sqlite.Id;
import com.sytevio.utils.annotation.sqlite.Table;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.mm.assistant.InspectMMActivity;

import java.util.List;

/**
 * 检查项: 一级检查项及其下级 (items, JSON 数组)。从服务端取回 (INSPECT_ITEMS) 后缓存在本地,
 * sourceType 区分安全检查与机械检查的检查项。
 */
@Table(name = "inspect_item_base")
public class InspectItemBase extends BaseData {

    private static final long serialVersionUID = 1L;
    @Id
    private String itemId;
    private String name;
    private String items;
    private Integer sourceType;

    /** 重新取检查项并替换本地缓存 */
    public static void getItemsData() {
        UserService.getDataFromServer(new ServiceParams(ConstructionRequestType.INSPECT_ITEMS.order()),
                new ServiceRequester() {
                    @Override
                    public void onResult(ResultEx result) {
                        if (result.isSuccess()) {
                            List<InspectItemBase> list = result.getDataArray(InspectItemBase.class);
                            SytevioApplication.getInstance().getDbUtil().clear(InspectItemBase.class);
                            if (list != null) {
                                SytevioApplication.getInstance().getDbUtil().saveAll(list);
                            }
                        }
                    }
                });
    }

    /** 本地缓存的安全检查一级检查项 */
    public static List<InspectItemBase> getInspectItems() {
        return getInspectItems(false);
    }

    /** 本地缓存的一级检查项; mm 为机械检查 */
    public static List<InspectItemBase> getInspectItems(boolean mm) {
        int type = mm ? InspectMMActivity.enumSourceType.MM.value() : InspectMMActivity.enumSourceType.INSPECT.value();
        return SytevioApplication.getInstance().getDbUtil().findAllByWhere(InspectItemBase.class, "sourceType = " + type);
    }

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

    public String getItems() {
        return items;
    }

    public void setItems(String items) {
        this.items = items;
    }

    public Integer getSourceType() {
        return sourceType;
    }

    public void setSourceType(Integer sourceType) {
        this.sourceType = sourceType;
    }
}
