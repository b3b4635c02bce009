package com.sytevio.wq.modules.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sytevio.wq.R;
import com.sytevio.wq.modules.loginreg.LoginActivity;
import com.sytevio.wq.modules.loginreg.RegActivity;

/**
 * 引导页：几页功能介绍，最后一页可去登录或注册；从“关于”进入时（is_from_about）看完即返回。
 */
public class GuideViewPager extends Activity implements View.OnClickListener {

    private static final int[] PAGES = {R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3};
    private boolean isFromAbout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        isFromAbout = getIntent().getBooleanExtra("is_from_about", false);
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_guide);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = LayoutInflater.from(GuideViewPager.this).inflate(R.layout.item_guide, container, false);
                ((ImageView) page.findViewById(R.id.iv_guide)).setImageResource(PAGES[position]);
                boolean last = position == PAGES.length - 1;
                View btnLogin = page.findViewById(R.id.btn_guide_login);
                View btnReg = page.findViewById(R.id.btn_guide_reg);
                btnLogin.setVisibility(last ? View.VISIBLE : View.GONE);
                btnReg.setVisibility(last && !isFromAbout ? View.VISIBLE : View.GONE);
                btnLogin.setOnClickListener(GuideViewPager.this);
                btnReg.setOnClickListener(GuideViewPager.this);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (!isFromAbout) {
            Intent intent = new Intent(this, v.getId() == R.id.btn_guide_reg ? RegActivity.class : LoginActivity.class);
            intent.putExtra("type", "1");
            startActivity(intent);
        }
        finish();
    }
}
