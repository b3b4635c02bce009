package com.sytevio.wq.component.activity.assist;

public class SharedSearchHolder {
}
