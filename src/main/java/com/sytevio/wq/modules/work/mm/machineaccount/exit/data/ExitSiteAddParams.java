/*
 * Request parameters for a machine exit entry, adding an exit time string to the project
 * parameters inherited from WorkProjectParams.
 */
package com.sytevio.wq.modules.work.mm.machineaccount.exit.data;

import com.sytevio.wq.modules.work.data.WorkProjectParams;

public class ExitSiteAddParams extends WorkProjectParams {

    private String    time            ; // 退场时间

    public ExitSiteAddParams(){
    }

    public ExitSiteAddParams(Integer type){
        super(type);
    }

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

}
