/*
 * Opens InspectListFt as a filtered list. It copies createId, pjId, title, position, memberId and
 * sourceType from the intent into the fragment's arguments and marks it as a filter page. It
 * registers with EventBus to pass type-53 replies to the fragment, and unregisters in onDestroy.
 */
package com.sytevio.wq.modules.work.inspect;

import android.os.Bundle;

import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.inspect.data.InspectReply;
import com.sytevio.wq.modules.work.inspect.ft.InspectListFt;
import com.sytevio.wq.modules.work.mm.assistant.InspectMMActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InspectListActivity extends SharedDetailTitleActivity {

	private InspectListFt inspectListFt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ft);
		inspectListFt = new InspectListFt();
		Bundle bundle = new Bundle();
		bundle.putString("createId", getIntent().getStringExtra("createId"));
		bundle.putString("pjId", getIntent().getStringExtra("pjId"));
		bundle.putString("title", getIntent().getStringExtra("title"));
		bundle.putString("position", getIntent().getStringExtra("position"));
		bundle.putString("memberId", getIntent().getStringExtra("memberId"));
		// Defaults to the inspection source type when the intent has no "sourceType".
		bundle.putInt("sourceType", getIntent().getIntExtra("sourceType",
				InspectMMActivity.enumSourceType.INSPECT.value()));
		inspectListFt.setArguments(bundle);
		// isFilterPage is a plain field, not an argument, so the fragment manager does not restore
		// it; that is why it is set again on the restored fragment below.
		inspectListFt.isFilterPage = true;
		if (savedInstanceState != null) {
			// After recreation the restored fragment keeps the arguments it was first given.
			inspectListFt = (InspectListFt) getSupportFragmentManager().findFragmentById(R.id.container);
			inspectListFt.isFilterPage = true;
		} else {
			getSupportFragmentManager().beginTransaction().add(R.id.container, inspectListFt).commit();
		}
		EventBus.getDefault().register(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(RefreshEvent event) {

		// event.obj must be an InspectReply, or the cast throws ClassCastException.
		if (event.type == 53 && inspectListFt != null) {
			inspectListFt.replySuccess((InspectReply) event.obj);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Stops event delivery once the activity is destroyed.
		EventBus.getDefault().unregister(this);
	}

}
