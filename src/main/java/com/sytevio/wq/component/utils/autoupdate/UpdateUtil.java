package com.sytevio.wq.component.utils.autoupdate;

public class UpdateUtil {
}
