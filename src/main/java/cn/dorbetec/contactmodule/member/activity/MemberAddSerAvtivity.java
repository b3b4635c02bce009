package cn.dorbetec.contactmodule.member.activity;

import android.app.Activity;

public class MemberAddSerAvtivity extends Activity {
}
