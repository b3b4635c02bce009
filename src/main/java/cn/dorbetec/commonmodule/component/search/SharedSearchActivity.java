package cn.dorbetec.commonmodule.component.search;

import android.app.Activity;

public class SharedSearchActivity extends Activity {
}
