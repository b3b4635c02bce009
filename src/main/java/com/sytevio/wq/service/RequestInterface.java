package com.sytevio.wq.service;

/**
 * 请求类型：接口号、名称和所属服务别名（决定请求发往哪个服务）
 */
public interface RequestInterface {

	int order();

	String strName();

	String serviceAlias();
}
