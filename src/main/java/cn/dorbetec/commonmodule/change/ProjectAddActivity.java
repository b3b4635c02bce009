/*
 * Shows the join-project screen: a search box built in code and then hidden, and an image that
 * opens the QR scanner. A static field exposes the live instance through getInstance.
 */
package cn.dorbetec.commonmodule.change;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.dorbetec.commonmodule.component.view.RoundSearchView;
import cn.dorbetec.contactmodule.R;

import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.modules.qr.QRScanActivity;

/**
 * 加入项目
 */
public class ProjectAddActivity extends SharedDetailTitleActivity {

    /**
     * Holds the most recently created instance for getInstance; it is null before onCreate and
     * after that instance's onDestroy.
     */
    private static ProjectAddActivity instance;
    private ImageView imageView;
    private LinearLayout llSearch;
    private RoundSearchView rsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_co_add);
        instance = this;
        initView();
    }

    @Override
    protected void onDestroy() {
        // Clears the field only if it still points here, so destroying an older instance after a
        // newer one's onCreate keeps the newer one reachable.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    public static ProjectAddActivity getInstance() {
        return instance;
    }

    private void initView() {
        sharedTitleView.initTopBanner("加入项目");
        imageView = (ImageView) findViewById(R.id.imageView);
        llSearch = (LinearLayout) findViewById(R.id.llSearch);

        rsView = new RoundSearchView(this);
        // dip2px turns the 20 and 15 dp top and bottom padding into pixels.
        rsView.setPadding(0, CommonXUtil.dip2px(20), 0, CommonXUtil.dip2px(15));
        rsView.setOnClickListener(this);
        // The text field cannot take focus, so a tap reaches this activity's onClick as a click
        // instead of opening input; that onClick only calls super.
        rsView.getEtReused().setFocusableInTouchMode(false);
        rsView.getEtReused().setFocusable(false);
        rsView.getEtReused().setOnClickListener(this);
        rsView.getEtReused().setHint("搜索项目");
        llSearch.addView(rsView);
        // The search row is added and then hidden, leaving the scan image as the usable control.
        llSearch.setVisibility(View.GONE);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ProjectAddActivity.this, QRScanActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 按钮事件在此处添加
     */
    @Override
    public void onClick(View arg0) {
        super.onClick(arg0);
    }


}
