package cn.dorbetec.commonmodule.hb;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;

/**
 * 红包消息列表（RedPacketRefundMsg 中 type 为 getType() 的行，0 为三种都列），打开即全部已读
 */
public class HbMsgActivity extends SharedDetailTitleActivity {

    /** 1 红包，2 退款，3 到账；0 三种都列 */
    protected int getType() {
        return 0;
    }

    protected String getTitleStr() {
        return "红包消息";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        setContentView(listView);
        sharedTitleView.initTopBanner(getTitleStr());
        List<String> rows = new ArrayList<String>();
        if (getDbUtil() != null) {
            String where = getType() == 0 ? "type in (1, 2, 3)" : "type = " + getType();
            List<RedPacketRefundMsg> msgs = getDbUtil().findAllByWhereDesc(RedPacketRefundMsg.class,
                    where, "cDate", 0, 100);
            if (StrUtil.listNotNull(msgs)) {
                for (RedPacketRefundMsg msg : msgs) {
                    rows.add((msg.getTitle() == null ? "" : msg.getTitle() + "\n")
                            + (msg.getContent() == null ? "" : msg.getContent() + "\n")
                            + TimeUtils.getChineseShow(String.valueOf(msg.getcDate()), true));
                }
            }
            getDbUtil().updateWhere(RedPacketRefundMsg.class, "readed = 0", where);
        }
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
    }

}
