/*
 * Hosts the question library list screen: it sets a shared layout with a titled banner, places a
 * single list fragment in its container, and asks that fragment to reload each time the screen
 * resumes.
 */
package com.sytevio.wq.modules.work.wifi.questionlibrary;

import android.os.Bundle;
import android.view.View;

import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.wifi.questionlibrary.ft.WifiQuestionLibraryListFt;

public class WifiQuestionLibraryListActivity extends SharedDetailTitleActivity {

    private WifiQuestionLibraryListFt listFt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ft);

        sharedTitleView.initTopBanner("WiFi教育");

        listFt = new WifiQuestionLibraryListFt();
        // On recreation the fragment manager has already restored the fragment, so that instance
        // replaces the new one; adding again would put a second list in the container.
        if (savedInstanceState != null) {
            listFt = (WifiQuestionLibraryListFt) getSupportFragmentManager().findFragmentById(R.id.container);
        } else {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, listFt).commit();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (listFt != null) {
            listFt.onRefresh();
        }
    }
}
