/*
 * Declares a single method, partInDeleteClick, which takes a BaseData and a string id.
 */
package cn.dorbetec.contactmodule.contact.partin;

import com.sytevio.wq.data.BaseData;

public interface PartInInterface {
    void partInDeleteClick(BaseData baseData, String Mid);

}
