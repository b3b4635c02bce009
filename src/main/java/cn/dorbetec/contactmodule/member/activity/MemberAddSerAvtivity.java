package cn.dorbetec.contactmodule.member.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

import cn.dorbetec.commonmodule.component.search.SharedSearchActivity;
import cn.dorbetec.contactmodule.data.ContactRequestType;
import cn.dorbetec.contactmodule.member.data.MemberData;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.activity.assist.SharedSearchAdapter;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;

/**
 * 添加朋友：按通行证号、手机号或邮箱搜索用户（FRIEND_SEARCH），点结果看资料；joinDialog 发好友申请
 */
public class MemberAddSerAvtivity extends SharedSearchActivity<MemberData> {

    private SharedSearchAdapter<MemberData> adapter;

    @Override
    public void searchDo() {
    }

    @Override
    protected void hideKeyboard() {
        super.hideKeyboard();
        if (StrUtil.isEmptyOrNull(lastText)) {
            return;
        }
        ServiceParams params = new ServiceParams(ContactRequestType.FRIEND_SEARCH.order());
        params.put("keyword", lastText);
        params.setHasCoId(false);
        UserService.getDataFromServer(true, params, new ServiceRequester(this) {
            @Override
            public void onResult(ResultEx result) {
                loadComplete();
                getSelDatas().clear();
                if (result.isSuccess()) {
                    List<MemberData> users = result.getDataArray(MemberData.class);
                    if (users != null) {
                        getSelDatas().addAll(users);
                    }
                }
                showHomeView(getSelDatas(), true);
                getAdapter().setItems(getSelDatas());
            }
        });
    }

    @Override
    public SharedSearchAdapter<MemberData> getAdapter() {
        if (adapter == null) {
            adapter = new SharedSearchAdapter<MemberData>(this) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    TextView tv = convertView == null ? new TextView(context) : (TextView) convertView;
                    int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
                    tv.setPadding(pad, pad, pad, pad);
                    tv.setText(getItem(position).getmName());
                    return tv;
                }
            };
        }
        return adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MemberData user = (MemberData) parent.getItemAtPosition(position);
        Intent intent = new Intent(this, MemberDetailActivity.class);
        intent.putExtra("KEY_BASE_DATA", user);
        intent.putExtra("KEY_BASE_BOOLEAN", true);
        startActivity(intent);
    }

    /** 输入验证信息后向 mid 发好友申请（FRIEND_APPLY_FOR） */
    public static void joinDialog(final Activity ctx, final String mid) {
        final EditText etReason = new EditText(ctx);
        etReason.setHint("验证信息");
        new AlertDialog.Builder(ctx).setTitle("添加好友").setView(etReason)
                .setPositiveButton("发送", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ServiceParams params = new ServiceParams(ContactRequestType.FRIEND_APPLY_FOR.order());
                        params.put("fmid", mid);
                        params.put("content", etReason.getText().toString());
                        params.setHasCoId(false);
                        UserService.getDataFromServer(true, params, new ServiceRequester(ctx) {
                            @Override
                            public void onResult(ResultEx result) {
                                if (result.isSuccess()) {
                                    L.toastShort("好友申请已发送");
                                }
                            }
                        });
                    }
                }).setNegativeButton("取消", null).show();
    }

}
