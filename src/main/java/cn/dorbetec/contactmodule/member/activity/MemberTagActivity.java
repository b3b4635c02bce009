package cn.dorbetec.contactmodule.member.activity;

import android.app.Activity;

public class MemberTagActivity extends Activity {
}
