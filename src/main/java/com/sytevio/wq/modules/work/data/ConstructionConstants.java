/*
 * Shared constants for the construction module: production and development install URLs, a polling
 * interval, a page-size cap and request type codes.
 */
package com.sytevio.wq.modules.work.data;

public class ConstructionConstants {
	// 蒲公英安装地址
	public static final String APP_INSTALL_URL = "https://www.pgyer.com/apiv2/app/install?_api_key=YOUR_API_KEY&appKey=YOUR_APP_KEY";
	public static final String APP_INSTALL_URL_DEV = "https://www.pgyer.com/apiv2/app/install?_api_key=YOUR_DEV_API_KEY&appKey=YOUR_DEV_APP_KEY";

	/**
	 * 60 * 1000 = 60000 milliseconds, one minute.
	 */
	public static final Long POLLING_TIME = 60 * 1000L;

	public static final int MAX_PAGE_SIZE = 1000;

	public static final int BASE_CONSTRUCTION_REQUEST_ITYPE = 30000;

	public static final int BASE_CONSTRUCTION_REQUEST_ITYPE_MONITOR = 31000;

	public static final int FILE_UP_UUID_ITYPE = 1055;
	/**
	 * 31000 + 79 = 31079; the LX code below is 30000 + 100 = 30100.
	 */
	public static final int BASE_CONSTRUCTION_REQUEST_ITYPE_ZX = BASE_CONSTRUCTION_REQUEST_ITYPE_MONITOR + 79;
	public static final int BASE_CONSTRUCTION_REQUEST_ITYPE_LX = BASE_CONSTRUCTION_REQUEST_ITYPE + 100;

}
