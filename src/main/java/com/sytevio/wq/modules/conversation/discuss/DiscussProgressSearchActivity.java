/*
 * Searches the replies of one discussion. The discussion id comes from the "search_mid" extra.
 * Each query sends that id, the current keyword and the paging ids, and results are paged by their
 * numeric rpId. Tapping a result returns it under "sel_progress" with RESULT_OK and closes the
 * screen, which is the result DiscussProgressHisActivity reads.
 */
package com.sytevio.wq.modules.conversation.discuss;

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

public class DiscussProgressSearchActivity extends SharedSearchActivity<DiscussProgress> {

	private SharedWorkListAdapter<DiscussProgress> adapter;
	private String paramKey;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The history screen fills this extra with its discussion's dId.
		paramKey = getIntent().getStringExtra("search_mid");
	}
	
	@Override
	public ServiceParams getParam(Integer prevId, Integer nextId) {
		ServiceParams params = new ServiceParams(RequestType.DISCUSS_REPLYOFLIST.order(), prevId, nextId);
		params.put("dId", paramKey);
		// The keyword is added only when lastText has content. Otherwise the request carries just
		// the discussion id and the paging ids.
		if (StrUtil.notEmptyOrNull(lastText)) {
			params.put("keyword", lastText);
		}
		return params;
	}

	@Override
	public Integer getIdByData(DiscussProgress data) {
		// Paging ids come from rpId, so each rpId must be a numeric string or this line throws
		// NumberFormatException.
		return Integer.parseInt(data.getRpId());
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		DiscussProgress progress = (DiscussProgress) parent.getItemAtPosition(position);
		
		Intent intent = new Intent();
		intent.putExtra("sel_progress", progress);
		
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public SharedSearchAdapter<DiscussProgress> getAdapter() {
		// The adapter is built once, on the first call, and the same instance is returned after
		// that.
		if (adapter == null) {
			adapter = new SharedWorkListAdapter<DiscussProgress>(this) {

				@Override
				public void setData(int position, SharedWorkViewHolder holder) {
					DiscussProgress data = getItem(position);
					String mid = data.getMid();
					// Content is passed through ExpressionUtil before display. The time text is
					// built from cDate.
					holder.tvContent.setText(ExpressionUtil.getExpressionString(ctx, data.getContent()));
					holder.tvTime.setText(TimeUtils.getChineseShow(""+data.getcDate(), false));
					// The sender is looked up by mid in the application-wide company. An unknown
					// sender gets an empty name and the default people icon.
					SelData contact = ContactUtil.getCMByMid(mid, SytevioApplication.getgMCoId());
					if (contact != null) {
						holder.tvTitle.setText(contact.getmName());
						SytevioApplication.getInstance()
								.getBitmapUtil()
								.load(holder.pushView.getIvIcon(), contact.getmLogo(),
										ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
					} else {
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
