package cn.dorbetec.commonmodule.hb.notifi;

import android.app.Activity;

public class NotificationRemoveHbActivity extends Activity {
}
