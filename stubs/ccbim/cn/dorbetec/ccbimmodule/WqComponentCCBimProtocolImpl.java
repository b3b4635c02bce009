// Stand-in for the BIM model viewer's ARouter provider: there is no model renderer here, so each call only tells the user so.
package cn.dorbetec.ccbimmodule;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sytevio.wq.WqComponentCCBimProtocol;

import java.util.HashMap;

@Route(path = "/CCBim/WqComponentCCBimProtocol")
public class WqComponentCCBimProtocolImpl implements WqComponentCCBimProtocol {

    public static final String NO_VIEWER = "没有模型查看器";

    @Override
    public void init(Context context) {
    }

    @Override
    public void openShow(Context context, HashMap<String, String> map) {
        Toast.makeText(context, NO_VIEWER, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void startCollectByMeActiviy(Context context) {
        Toast.makeText(context, NO_VIEWER, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void initShow(Context context, HashMap<String, String> map) {
        Toast.makeText(context, NO_VIEWER, Toast.LENGTH_SHORT).show();
    }
}
