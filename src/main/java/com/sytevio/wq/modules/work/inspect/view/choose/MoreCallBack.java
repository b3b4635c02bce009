package com.sytevio.wq.modules.work.inspect.view.choose;

/**
 * 确定结果回调函数，返回所需字段
 */
public abstract class MoreCallBack {

	/**
	 * @param typeStr
	 *            分类字段
	 * @param itemsStr
	 *            检查项字段
	 * @param orderStr
	 *            排序字段
	 */
	public abstract void onSelected(String typeStr, String itemsStr, String orderStr);
}
