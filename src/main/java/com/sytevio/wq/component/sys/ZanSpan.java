package com.sytevio.wq.component.sys;

import android.text.style.ClickableSpan;

public class ZanSpan extends ClickableSpan {
}
