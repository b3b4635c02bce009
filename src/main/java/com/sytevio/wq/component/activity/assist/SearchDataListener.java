package com.sytevio.wq.component.activity.assist;

public interface SearchDataListener {
}
