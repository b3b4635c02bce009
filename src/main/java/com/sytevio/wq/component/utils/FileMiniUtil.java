package com.sytevio.wq.component.utils;

public class FileMiniUtil {
}
