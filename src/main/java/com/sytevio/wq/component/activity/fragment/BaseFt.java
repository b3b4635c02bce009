package com.sytevio.wq.component.activity.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * 基础 Fragment，view 是子类建好的根视图。
 */
public class BaseFt extends Fragment {

    public View view;

}
