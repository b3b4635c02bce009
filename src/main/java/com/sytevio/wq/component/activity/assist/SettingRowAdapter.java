package com.sytevio.wq.component.activity.assist;

import android.widget.BaseAdapter;

public abstract class SettingRowAdapter extends BaseAdapter {
}
