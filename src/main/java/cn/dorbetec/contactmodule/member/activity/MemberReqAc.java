package cn.dorbetec.contactmodule.member.activity;

import android.app.Activity;

public class MemberReqAc extends Activity {
}
