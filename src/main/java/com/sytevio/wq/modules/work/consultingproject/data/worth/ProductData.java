/*
 * Holds one month of production: the month label, its total under the JSON key "countMoney" and
 * the per-day rows under "list". getAllDatas flattens these into one list whose first row is a
 * summary built from the month and total, followed by the day rows in order.
 */
package com.sytevio.wq.modules.work.consultingproject.data.worth;

import com.alibaba.fastjson.annotation.JSONField;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.data.BaseData;

import java.util.ArrayList;
import java.util.List;

public class ProductData extends BaseData {
    private String month;                //月份

    @JSONField(name = "countMoney")
    private String productionOfMonth;    //生产值

    @JSONField(name = "list")
    private List<ProductDetailData> datasOfDay = new ArrayList<>();

    public List<ProductDetailData> getDatasOfDay() {
        return datasOfDay;
    }

    public void setDatasOfDay(List<ProductDetailData> datasOfDay) {
        this.datasOfDay = datasOfDay;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getProductionOfMonth() {
        return productionOfMonth;
    }

    public void setProductionOfMonth(String productionOfMonth) {
        this.productionOfMonth = productionOfMonth;
    }

    /**
     * Returns null, not an empty list, when the day rows fail that check. Example: a month with
     * two day rows yields three rows, the summary row first and then the two day rows.
     */
    public List<ProductDetailData> getAllDatas() {
        List<ProductDetailData> list = null;
        if (!StrUtil.listIsNull(datasOfDay)) {
            List<ProductDetailData> lists = new ArrayList<>();

            // The summary row fills only the month and total and passes null for the other three
            // detail values.
            ProductDetailData detailData = new ProductDetailData(month, productionOfMonth, null, null, null);

            lists.add(detailData);

            for (ProductDetailData data : datasOfDay) {
                lists.add(data);
            }
            list = lists;
        }

        return list;
    }
}
