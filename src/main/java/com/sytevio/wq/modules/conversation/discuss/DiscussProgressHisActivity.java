/*
 * Read-only history version of the discussion progress screen. It marks itself as history, hides
 * the talk bar, loads every page straight from the network, and lets the user jump to a reply
 * picked in DiscussProgressSearchActivity.
 */
package com.sytevio.wq.modules.conversation.discuss;

import android.content.Intent;
import android.view.View;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.R;
import com.sytevio.wq.data.enums.ModuleSearchEnum;
import com.sytevio.wq.data.enums.MsgSendStatusEnum;
import com.sytevio.wq.data.enums.MsgVoiceReadEnum;
import com.sytevio.wq.data.net.work.discuss.DiscussProgress;

public class DiscussProgressHisActivity extends DiscussProgressActivity {
	
	@Override
	protected void initTitle() {

		sharedTitleView.initTopBanner(getString(R.string.history), R.drawable.topbanner_search);
		isHis = true;
	}

	@Override
	protected void initDataOth() {
		super.initDataOth();
		getTalkBanner().setBarVisual(View.GONE);
	}

	@Override
	protected void getData(String prevId, String nextId) {
		// Every page request goes directly to getDataFromNet with the given paging ids.
		getDataFromNet(prevId, nextId);
	}
	
	public void getDiscussDetail(String dId) {}
	
	@Override
	protected void rightClickDo(){
		Intent intent = new Intent(this, DiscussProgressSearchActivity.class);
		intent.putExtra("search_type", ModuleSearchEnum.S_NET_DPROGRESS.value());
		intent.putExtra("search_mid", discussData.getdId());
		// Request code 102 is the one onActivityResult checks for.
		startActivityForResult(intent, 102);
	}
	
	@Override
	protected void modOthData(DiscussProgress data) {
		// Every loaded reply counts as voice-read. Send status is SUCCEED only when its mid
		// matches getMid, ignoring case, and NONE otherwise.
		data.setVoiceRead(MsgVoiceReadEnum.READED.value());

		if (StrUtil.notEmptyOrNull(data.getMid())
				&& data.getMid().equalsIgnoreCase(getMid())) {
			data.setSendStatus(MsgSendStatusEnum.SUCCEED.value());
		} else {
			data.setSendStatus(MsgSendStatusEnum.NONE.value());
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// super is not called here, so only this search result is handled.
		if (resultCode == RESULT_OK
				&& requestCode == 102 && data != null) {
			DiscussProgress selMsgData = (DiscussProgress) data
					.getSerializableExtra("sel_progress");
			if (selMsgData != null) {
				search = true;
				// Existing items are cleared and the list is redrawn before the new load starts.
				clearData();
				adapter.notifyDataSetChanged();
				// The selected rpId plus one becomes prevId. For example, rpId "57" loads with
				// prevId "58". A non-numeric rpId throws NumberFormatException.
				getDataFromNet("" + (Integer.parseInt(selMsgData.getRpId()) + 1), null);
				plTalk.setmListLoadMore(true);
			}
		}

	}
}
