/*
 * Section item for a sectioned list adapter: the boolean/String constructor makes a header row,
 * and the other constructor wraps one VideoCatchEntity as a content row.
 */
package com.sytevio.wq.modules.work.monitor.data;

import com.chad.library.adapter.base.entity.SectionEntity;

public class VideoCatchSectionEntity extends SectionEntity<VideoCatchEntity> {

    public VideoCatchSectionEntity(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public VideoCatchSectionEntity(VideoCatchEntity s) {
        super(s);
    }

}
