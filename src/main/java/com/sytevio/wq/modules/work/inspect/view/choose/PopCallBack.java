/*
 * Abstract callback receiving a chosen wbsId, releaseId and isAll flag.
 */
package com.sytevio.wq.modules.work.inspect.view.choose;

/**
 * 确定结果回调函数，返回所需字段
 * 
 */
public abstract class PopCallBack {

	public abstract void onSelected(String wbsId, String releaseId, boolean isAll);

}
