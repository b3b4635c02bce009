/*
 * Hosts the complaint screen: onCreateView inflates the layout, wraps this fragment and the root
 * view in a ComplaintView, builds a ComplaintPresenter on it and calls init. Each onResume asks
 * the presenter for data with the worker's current project id, and onDestroyView calls deInit, so
 * the presenter's life follows the view's.
 */
package com.sytevio.wq.modules.work.safety.complaint.ft;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.dorbetec.contactmodule.ContactApplicationLogic;

import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.modules.work.safety.complaint.complaintaction.ComplaintContract;
import com.sytevio.wq.modules.work.safety.complaint.complaintaction.ComplaintPresenter;
import com.sytevio.wq.modules.work.safety.complaint.complaintaction.ComplaintView;

@SuppressLint("NewApi")
public class ComplaintFragment extends Fragment {

	private SharedDetailTitleActivity ctx;
    ComplaintContract.Presenter presenter;

	public static Fragment newInstance() {
		ComplaintFragment fragment = new ComplaintFragment();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.complaint_ft, container, false);
        // Created here, before onResume and onDestroyView run; both of those use presenter without
        // a null check.
        presenter = new ComplaintPresenter(new ComplaintView(this, rootView));
        presenter.init();
		return rootView;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		ctx = (SharedDetailTitleActivity) getActivity();

	}

	@Override
	public void onDestroyView() {
	    presenter.deInit();
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Read on every resume rather than cached, so a project change made while the screen was
		// away is picked up on return; the first argument is passed as null.
		String pjId = ContactApplicationLogic.gWorkerPjId();
        presenter.requestAll(null, pjId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private void cancelNotification() {
	}
}
