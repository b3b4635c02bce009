package com.sytevio.wq.component.activity.fragment;

public abstract class BaseListFragment extends BaseFt {
}
