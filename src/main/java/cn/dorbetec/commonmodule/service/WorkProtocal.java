/*
 * Contract for handling position-based clicks on project and work lists, and for looking up a work
 * item by key.
 */
package cn.dorbetec.commonmodule.service;

import com.sytevio.wq.component.activity.SharedTitleActivity;

public interface WorkProtocal {

	void projectListClick(SharedTitleActivity ctx, int position);

	void workClick(SharedTitleActivity ctx, int position);

	WorkItemProtocal keyOfPlugNo(String key);
}
