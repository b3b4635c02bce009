/*
 * Extends the progress record with a local table mapping, a company id captured when each instance
 * is built, and a target starting at 1.
 */
package com.sytevio.wq.modules.work.consultingproject.data;

import com.sytevio.utils.annotation.sqlite.Table;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.data.net.work.project.ProjectProgress;

@SuppressWarnings("serial")
@Table(name = "cs_project_progress_data")
public class CsProjectProgress extends ProjectProgress {

	/**
	 * Read once at construction, so a later company change leaves existing instances unchanged.
	 */
	protected String gCoId = SytevioApplication.getgMCoId();

	protected int target = 1;

	@Override
	public String getgCoId() {
		return gCoId;
	}

	@Override
	public void setgCoId(String gCoId) {
		this.gCoId = gCoId;
	}

	public int getTarget() {
		return target;
	}

	public void setTarget(int target) {
		this.target = target;
	}

}
