package com.sytevio.wq.component.activity.fragment;

import android.support.v4.app.Fragment;

public class BaseFt extends Fragment {
}
