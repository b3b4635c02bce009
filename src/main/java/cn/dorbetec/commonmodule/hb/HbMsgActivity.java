package cn.dorbetec.commonmodule.hb;

import android.app.Activity;

public class HbMsgActivity extends Activity {
}
