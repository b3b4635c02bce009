package com.sytevio.wq.component.activity;

public class SharedDetailTitleActivity extends SharedTitleActivity {
}
