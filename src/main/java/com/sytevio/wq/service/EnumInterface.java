package com.sytevio.wq.service;

/**
 * 带编码和名称的枚举
 */
public interface EnumInterface {

    int order();

    String strName();

}
