/*
 * Searches the replies of one disclosure. getParam builds a DISCLOSURE_REPLYOFLIST request paged
 * by prevId and nextId, with the disclosure id and the optional keyword. Tapping a result returns
 * it as "sel_progress" with RESULT_OK and closes the screen. Each row shows the content with
 * expressions, the creation time, and the sender's name and logo when a contact is found.
 */
package com.sytevio.wq.modules.work.safety.disclosure;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.dorbetec.commonmodule.component.ExpressionUtil;
import cn.dorbetec.commonmodule.component.search.SharedSearchActivity;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.SelData;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.assist.SharedSearchAdapter;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.net.work.discuss.DiscussProgress;
import com.sytevio.wq.modules.locate.SharedWorkViewHolder;
import com.sytevio.wq.modules.work.assist.SharedWorkListAdapter;
import com.sytevio.wq.modules.work.safety.data.SafeDisclosureMsgData;

/***
 * 搜索交底
 *
 */
public class SafeDisclosureSearchActivity extends
        SharedSearchActivity<SafeDisclosureMsgData> {

    /**
     * The disclosure id from the "search_mid" extra, sent as "disclosureId" on every request.
     */
    private String paramKey;

    private SharedWorkListAdapter<SafeDisclosureMsgData> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        paramKey = getIntent().getStringExtra("search_mid");
    }

    @Override
    public ServiceParams getParam(Integer prevId, Integer nextId) {
        ServiceParams params = new ServiceParams(RequestType.DISCLOSURE_REPLYOFLIST.order(), prevId, nextId);
        params.put("disclosureId", paramKey);
        // The keyword is omitted when the last search text is null or empty.
        if (StrUtil.notEmptyOrNull(lastText)) {
            params.put("keyword", lastText);
        }
        return params;
    }

    public Integer getIdByData(DiscussProgress data) {
        // Parses the reply id as an integer, so a non-numeric rpId throws NumberFormatException.
        return Integer.parseInt(data.getRpId());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // SafeDisclosureHisAcitivity reads this message back under request code 102.
        SafeDisclosureMsgData progress = (SafeDisclosureMsgData) parent.getItemAtPosition(position);
        Intent intent = new Intent();
        intent.putExtra("sel_progress", progress);
        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    public SharedSearchAdapter<SafeDisclosureMsgData> getAdapter() {
        // Created once on first use and reused on later calls.
        if (adapter == null) {
            adapter = new SharedWorkListAdapter<SafeDisclosureMsgData>(this) {


                @Override
                public void setData(int position, SharedWorkViewHolder holder) {
                    SafeDisclosureMsgData data = getItem(position);
                    String mid = data.getMid();
                    // Content goes through ExpressionUtil before display, and the creation time is
                    // formatted for Chinese display.
                    holder.tvContent.setText(ExpressionUtil.getExpressionString(ctx, data.getContent()));
                    holder.tvTime.setText(TimeUtils.getChineseShow(data.getGmtCreate() + "", false));

                    // The sender is looked up by mid within the item's gCoId.
                    SelData contact = ContactUtil.getCMByMid(mid, data.getgCoId());
                    if (contact != null) {
                        holder.tvTitle.setText(contact.getmName());
                        SytevioApplication.getInstance().getBitmapUtil().load(holder.pushView.getIvIcon(), contact.getmLogo(), ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
                    } else {
                        // If no contact is found, the default people icon is shown and the title
                        // is cleared.
                        holder.tvTitle.setText("");
                        holder.pushView.getIvIcon().setImageResource(GlobalUtil.getPeopleRes(ctx));
                    }
                    // The count badge is hidden on every row.
                    holder.pushView.getTvCount().setVisibility(View.GONE);
                }
            };
        }
        return adapter;
    }

}
