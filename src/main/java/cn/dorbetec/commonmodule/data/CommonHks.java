/*
 * Holds one key string that gains the current company id, evaluated once when the class loads.
 */
package cn.dorbetec.commonmodule.data;

import com.sytevio.wq.SytevioApplication;

public class CommonHks {

    public static final String worker_project = "worker_project" + SytevioApplication.getgMCoId();

}
