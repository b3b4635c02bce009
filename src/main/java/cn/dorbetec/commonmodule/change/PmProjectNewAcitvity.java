/*
 * Hosts a ProjectDetailsFt, created without arguments, in the container and forwards back presses,
 * the title's right button and activity results to it.
 */
package cn.dorbetec.commonmodule.change;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.dorbetec.contactmodule.R;

import com.sytevio.wq.component.activity.SharedDetailTitleActivity;

public class PmProjectNewAcitvity extends SharedDetailTitleActivity {

    private ProjectDetailsFt projectDetailsFt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ft);
        // After recreation the restored fragment is reused; a new one is added only when none is
        // found in the container.
        if (savedInstanceState != null)
            projectDetailsFt = (ProjectDetailsFt) getSupportFragmentManager().findFragmentById(R.id.container);
        if (null == projectDetailsFt) {
            projectDetailsFt = new ProjectDetailsFt();
            getSupportFragmentManager().beginTransaction().add(R.id.container, projectDetailsFt).commit();
        }
    }

    @Override
    public void onBackPressed() {
        // backDo runs before super closes the screen.
        if (null != projectDetailsFt)
            projectDetailsFt.backDo();
        super.onBackPressed();
    }

    @Override
    protected void onClickDo(View v) {
        super.onClickDo(v);
        if (v == sharedTitleView.getButtonStringRight()) {
            if (null != projectDetailsFt)
                projectDetailsFt.rightClickDo();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results reach the fragment before super handles them.
        if (null != projectDetailsFt)
            projectDetailsFt.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
