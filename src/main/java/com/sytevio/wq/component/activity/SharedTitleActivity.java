package com.sytevio.wq.component.activity;

import android.support.v4.app.FragmentActivity;
import android.view.View;

public class SharedTitleActivity extends FragmentActivity implements View.OnClickListener {
}
