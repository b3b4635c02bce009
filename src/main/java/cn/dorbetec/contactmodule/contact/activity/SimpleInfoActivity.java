package cn.dorbetec.contactmodule.contact.activity;

import android.app.Activity;

public class SimpleInfoActivity extends Activity {
}
