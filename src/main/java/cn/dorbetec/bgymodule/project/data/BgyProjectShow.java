/*
 * Data object with a single field, showPjIds, a list of strings.
 */
package cn.dorbetec.bgymodule.project.data;

import com.sytevio.wq.data.BaseData;

import java.util.List;

public class BgyProjectShow extends BaseData {
    private List<String> showPjIds;

}
