/*
 * A fragment that inflates the disclosure layout with a search bar and hands its root view to a
 * DisclosurePresenter backed by a DisclosureModelRepository. The presenter is created and
 * initialised on each view creation and de-initialised when that view is destroyed. Every resume
 * reloads the list for the host activity's status with no keyword. The search button reloads it
 * with the trimmed text from the input field.
 */
package com.sytevio.wq.modules.work.safety.disclosure.ft;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.sytevio.wq.R;
import com.sytevio.wq.modules.work.safety.disclosure.SafeDisclosureActivity;
import com.sytevio.wq.modules.work.safety.disclosure.disclosureaction.DisclosureContract;
import com.sytevio.wq.modules.work.safety.disclosure.disclosureaction.DisclosureModelRepository;
import com.sytevio.wq.modules.work.safety.disclosure.disclosureaction.DisclosurePresenter;
import com.sytevio.wq.modules.work.safety.disclosure.disclosureaction.DisclosureView;

public class DisclosureFt extends Fragment {

	private SafeDisclosureActivity ctx;

	public RelativeLayout rlSearch;
	public EditText etSearch;
	public Button btnSearch;

	public static Fragment newInstance() {
		DisclosureFt ft = new DisclosureFt();
		return ft;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.disclosure_ft, container, false);
		// The search widgets are bound before the presenter is built, so etSearch and btnSearch
		// exist by the time any request can run.
		initNomalView(rootView);

		presenter = new DisclosurePresenter(new DisclosureView(this, rootView), new DisclosureModelRepository());
		presenter.init();

		return rootView;
	}
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// ctx is set only here, after onCreateView has returned. onResume and search both read
		// ctx.status and run later, so they see it set. The cast throws if the fragment is hosted
		// by any activity other than SafeDisclosureActivity.
		ctx = (SafeDisclosureActivity) getActivity();

	}
	public void initNomalView(View rootView) {
		rlSearch = (RelativeLayout) rootView.findViewById(R.id.view_buju);
		etSearch = (EditText) rootView.findViewById(R.id.etInput_task);
		btnSearch = (Button) rootView.findViewById(R.id.btnSearch);
		// Lets the input take focus when touched, so the keyboard can open for typing a keyword.
		etSearch.setFocusableInTouchMode(true);
		btnSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				search();
			}
		});
	}

	DisclosureContract.Presenter presenter;


	@Override
	public void onDestroyView() {
		// Pairs with the init() call in onCreateView and runs before the superclass tears the view
		// down.
		presenter.deInit();
			super.onDestroyView();
	}

	public void search() {
		// A blank field gives an empty string here, not null, unlike the null keyword sent from
		// onResume.
		String keyWord = etSearch.getText().toString().trim();
		presenter.requestAll(ctx.status,keyWord,null);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Returning to the screen drops any typed search filter, because the keyword is null.
		presenter.requestAll(ctx.status, null, null);
	}



	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private void cancelNotification() {
	}

}
