/*
 * Entry screen for joining a company. A round search box opens ChooseEnterpriseActivity with the
 * network company search type, and a separate image opens QR scanning. A static reference to the
 * current instance is set in onCreate and exposed through getInstance.
 */
package cn.dorbetec.contactmodule.contact;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.dorbetec.commonmodule.component.view.RoundSearchView;
import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.data.SearchEnum;

import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.modules.qr.QRScanActivity;

public class CoAddActivity extends SharedDetailTitleActivity {

    /**
     * Holds the most recently created instance, set in onCreate, cleared in onDestroy and returned by getInstance.
     */
    private static CoAddActivity instance;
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
        // Cleared only while this object is still the stored instance, so a newer instance created
        // before an older one is destroyed keeps its reference.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    public static CoAddActivity getInstance(){
        return instance;
    }

    private void initView() {
        sharedTitleView.initTopBanner("加入企业");
        rsView = new RoundSearchView(this);
        // Top padding of 20dp and bottom padding of 15dp, converted to pixels.
        rsView.setPadding(0,CommonXUtil.dip2px(20),0,CommonXUtil.dip2px(15));
        rsView.setOnClickListener(this);
        // The edit text cannot take focus, so a tap acts like a button press instead of opening
        // the keyboard. Both it and the wrapper send clicks to this activity's onClick.
        rsView.getEtReused().setFocusable(false);
        rsView.getEtReused().setFocusableInTouchMode(false);
        rsView.getEtReused().setOnClickListener(this);

        String appName = getResources().getString(R.string.co_co_wq_str);
        rsView.getEtReused().setHint("请输入" + appName);
        imageView = (ImageView) findViewById(R.id.imageView);
        llSearch = (LinearLayout) findViewById(R.id.llSearch);
        llSearch.addView(rsView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CoAddActivity.this, QRScanActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // A click on either the search view or its inner edit text opens the search screen; other
        // views get only the base class handling.
        if (v == rsView || v == rsView.getEtReused()) {
            Intent intent = new Intent(this,ChooseEnterpriseActivity.class);
            intent.putExtra("search_type", SearchEnum.S_NET_COMPANY.value());
            startActivity(intent);
        }
    }
}
