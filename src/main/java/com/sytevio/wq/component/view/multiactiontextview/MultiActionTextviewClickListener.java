/*
 * Single-method click callback for a multi-action text view, which passes an InputObject.
 */
package com.sytevio.wq.component.view.multiactiontextview;

public interface MultiActionTextviewClickListener {
	/**
	 * inputObject中的type表示点击的类型，即根据此参来看点击的是什么
	 * @param inputObject
	 */
	public void onTextClick(InputObject inputObject);
	
}
