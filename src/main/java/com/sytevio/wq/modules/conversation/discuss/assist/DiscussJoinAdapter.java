package com.sytevio.wq.modules.conversation.discuss.assist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.SelData;

import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.net.work.discuss.DiscussJoinData;

import java.util.ArrayList;
import java.util.List;

/**
 * 加入微会议的申请：谁申请加入哪个会议，“同意”后（JOIN_DISCUSS）从列表去掉
 */
public class DiscussJoinAdapter<T extends DiscussJoinData> extends BaseAdapter {

    private SharedTitleActivity ctx;
    private List<T> items = new ArrayList<T>();

    public DiscussJoinAdapter(SharedTitleActivity ctx) {
        this.ctx = ctx;
    }

    public void setItmems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final T data = items.get(position);
        LinearLayout row = new LinearLayout(ctx);
        row.setPadding(20, 20, 20, 20);
        TextView tv = new TextView(ctx);
        SelData man = ContactUtil.getCMByMid(data.getMid(), SytevioApplication.getgMCoId());
        tv.setText((man == null ? data.getMid() : man.getmName()) + " 申请加入 " + data.getTitle());
        row.addView(tv, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button btAgree = new Button(ctx);
        btAgree.setText("同意");
        btAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agree(data);
            }
        });
        row.addView(btAgree);
        return row;
    }

    private void agree(final T data) {
        ServiceParams params = new ServiceParams(RequestType.JOIN_DISCUSS.order());
        params.put("jId", data.getjId());
        params.put("dId", data.getdId());
        params.put("mid", data.getMid());
        UserService.getDataFromServer(true, params, new ServiceRequester(ctx) {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    items.remove(data);
                    notifyDataSetChanged();
                }
            }
        });
    }
}
