/*
 * Opens the search screen preset from the launching intent. onCreate reads the "more" and
 * normal-search flags and the keyword, puts the keyword in the search box and runs searchDo at
 * once. onResume and onRestart reread the four flags from the same intent, so they return to the
 * launch values.
 */
package cn.dorbetec.commonmodule.component.search;

import android.os.Bundle;

public class SyteVioSearchMoreActivity extends SyteVioSearchActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bManMore = getIntent().getBooleanExtra("bManMore", false);
		bTalkMore = getIntent().getBooleanExtra("bTalkMore", false);
		// The normal-search flags default to true and the "more" flags to false when the intent
		// lacks them.
		normalManSearch = getIntent().getBooleanExtra("normalManSearch", true);
		normalTalkSearch = getIntent().getBooleanExtra("normalTalkSearch",
				true);
		keySerachString = getIntent().getStringExtra("keySerachString");
		etSearch.setText(keySerachString);		
		searchDo();
	}

	@Override
	protected void onResume() {
		super.onResume();
		bManMore = getIntent().getBooleanExtra("bManMore", false);
		bTalkMore = getIntent().getBooleanExtra("bTalkMore", false);
		normalManSearch = getIntent().getBooleanExtra("normalManSearch", true);
		normalTalkSearch = getIntent().getBooleanExtra("normalTalkSearch",
				true);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		bManMore = getIntent().getBooleanExtra("bManMore", false);
		bTalkMore = getIntent().getBooleanExtra("bTalkMore", false);
		normalManSearch = getIntent().getBooleanExtra("normalManSearch", true);
		normalTalkSearch = getIntent().getBooleanExtra("normalTalkSearch",
				true);
	}
}
