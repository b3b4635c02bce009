package com.sytevio.wq.component.view.ssq;

public class SSQUtil {
}
