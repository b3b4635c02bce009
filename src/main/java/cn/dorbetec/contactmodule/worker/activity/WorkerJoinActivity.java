package cn.dorbetec.contactmodule.worker.activity;

import android.app.Activity;

public class WorkerJoinActivity extends Activity {
}
