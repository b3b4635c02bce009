package com.sytevio.wq.component.sys;

import android.view.View;

public abstract class EasyTouchListener implements View.OnTouchListener {
}
