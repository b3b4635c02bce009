package cn.dorbetec.contactmodule.member.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import cn.dorbetec.commonmodule.msgcenter.TalkListUtil;
import cn.dorbetec.commonmodule.msgcenter.data.MsgBusinessType;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.data.ContactRequestType;
import cn.dorbetec.contactmodule.member.data.MemberReqData;

import com.sytevio.utils.L;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;

/**
 * 新朋友：收到的好友申请（本地保存的 MemberReqData），点一条可通过验证（FRIEND_CHECK_APPLY_FOR）
 */
public class MemberReqAc extends SharedDetailTitleActivity implements AdapterView.OnItemClickListener {

    private List<MemberReqData> reqs = new ArrayList<MemberReqData>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        setContentView(listView);
        sharedTitleView.initTopBanner("新朋友");
        List<String> rows = new ArrayList<String>();
        if (getDbUtil() != null) {
            List<MemberReqData> datas = getDbUtil().findAllByWhereDesc(MemberReqData.class, null, "reqTime", 0, 100);
            if (datas != null) {
                reqs = datas;
            }
            for (MemberReqData req : reqs) {
                rows.add(req.getmName() + (req.getContent() == null ? "" : "\n" + req.getContent()));
            }
        }
        TalkListUtil.getInstance().mcReadbBusinessType(MsgBusinessType.MC_MEMBER.value());
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final MemberReqData req = reqs.get(position);
        new AlertDialog.Builder(this).setMessage("通过" + req.getmName() + "的好友申请？")
                .setPositiveButton("通过", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        checkApply(MemberReqAc.this, req.getMid());
                    }
                }).setNegativeButton("取消", null).show();
    }

    /** 通过 fmid 的好友申请 */
    public static void checkApply(Context ctx, String fmid) {
        ServiceParams params = new ServiceParams(ContactRequestType.FRIEND_CHECK_APPLY_FOR.order());
        params.put("fmid", fmid);
        params.setHasCoId(false);
        UserService.getDataFromServer(true, params, new ServiceRequester(ctx) {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    L.toastShort("已通过验证");
                    ContactUtil.syncMembersMaybe();
                }
            }
        });
    }

}
