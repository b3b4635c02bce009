package cn.dorbetec.contactmodule.contact.activity;

import android.app.Activity;

public class AttentionActivity extends Activity {
}
