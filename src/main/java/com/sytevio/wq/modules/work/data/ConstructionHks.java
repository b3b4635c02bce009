/*
 * Storage key names for the construction module, each made by appending the current company id to
 * a fixed prefix.
 */
package com.sytevio.wq.modules.work.data;

import com.sytevio.wq.SytevioApplication;

/**
 * 建筑模块的存储的key值
 */
public class ConstructionHks {

	/**
	 * As static finals, these strings are built once, when the class is first loaded, so a later
	 * change of company id does not change them; with id 12, for example, this key is
	 * inspectType12.
	 */
	public static final String inspectType = "inspectType" + SytevioApplication.getgMCoId();
	public static final String inspectItem = "inspectItem" + SytevioApplication.getgMCoId();
	public static final String inspectItemJSON = "inspectItemJSON" + SytevioApplication.getgMCoId();
	public static final String inspectProjectJSON = "inspectProjectJSON" + SytevioApplication.getgMCoId();
	public static final String inspectDeadline = "inspectDeadline" + SytevioApplication.getgMCoId();
	public static final String inspectCanSeeType = "inspectCanSeeType" + SytevioApplication.getgMCoId();
	public static final String inspectDangerType = "inspectDangerType" + SytevioApplication.getgMCoId();

	/**
	 * 存储选中的数据
	 */
	public static final String savechooseData = "savechoosedata" + SytevioApplication.getgMCoId();
	/**
	 * 存储选中的类型数据
	 */
	public static final String dpsavetypedata = "dpsavetypedata" + SytevioApplication.getgMCoId();
}
