package cn.dorbetec.bgymodule.project;

import android.app.Activity;

public class BgyProjectGroupActivityNew extends Activity {
}
