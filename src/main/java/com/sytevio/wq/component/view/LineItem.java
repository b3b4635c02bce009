package com.sytevio.wq.component.view;

public class LineItem {
}
