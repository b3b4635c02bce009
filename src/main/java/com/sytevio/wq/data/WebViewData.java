package com.sytevio.wq.data;

public class WebViewData extends BaseData {
}
