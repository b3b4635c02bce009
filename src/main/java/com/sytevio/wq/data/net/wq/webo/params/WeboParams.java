/*
 * Subclass of MediaParams that adds no members and only passes constructors through.
 */
package com.sytevio.wq.data.net.wq.webo.params;

import com.sytevio.wq.data.param.MediaParams;

public class WeboParams extends MediaParams {

	public WeboParams() {
		super();
	}

	public WeboParams(Integer mediaType) {
		super(mediaType);
	}

}
