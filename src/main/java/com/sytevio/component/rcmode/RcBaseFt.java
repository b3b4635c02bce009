package com.sytevio.component.rcmode;

import android.support.v4.app.Fragment;

/**
 * rcmode 页面的 Fragment 基类
 */
public class RcBaseFt extends Fragment {
}
