package com.sytevio.wq.component;

public class SelectArrUtil {
}
