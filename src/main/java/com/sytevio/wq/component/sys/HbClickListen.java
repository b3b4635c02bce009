package com.sytevio.wq.component.sys;

public interface HbClickListen {
}
