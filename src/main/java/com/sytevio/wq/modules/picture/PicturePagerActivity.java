package com.sytevio.wq.modules.picture;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.bitmap.PictureUtil;
import com.sytevio.wq.modules.imageselect.SelectMediaUtils;

import java.util.ArrayList;

/**
 * 大图查看，左右翻页。extra 见 PictureUtil（paths、position、bChange、cropType）；
 * 可更换时右上角“更换”选图裁剪，换过后 bChange 置 true，由打开者刷新后复位
 */
public class PicturePagerActivity extends SharedDetailTitleActivity {

    /** 本次查看中更换了图片 */
    public static boolean bChange;

    private ArrayList<String> paths;
    private int cropType;
    private HackyViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        paths = getIntent().getStringArrayListExtra(PictureUtil.KEY_PATHS);
        if (paths == null) {
            paths = new ArrayList<String>();
        }
        cropType = getIntent().getIntExtra(PictureUtil.KEY_CROP_TYPE, 0);
        if (getIntent().getBooleanExtra(PictureUtil.KEY_CHANGE, false)) {
            sharedTitleView.initTopBanner("", "更换");
        } else {
            sharedTitleView.initTopBanner("");
        }
        viewPager = new HackyViewPager(this);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView iv = new ImageView(PicturePagerActivity.this);
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                if ("storage_people_picture".equals(paths.get(position))) {
                    iv.setImageResource(GlobalUtil.getPeopleRes(PicturePagerActivity.this));
                } else {
                    SytevioApplication.getInstance().getBitmapUtil().load(iv, paths.get(position), null);
                }
                container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        setContentView(viewPager);
        int position = getIntent().getIntExtra(PictureUtil.KEY_POSITION, 0);
        viewPager.setCurrentItem(position);
        showIndex(position);
    }

    private void showIndex(int position) {
        sharedTitleView.getTextViewTitle().setText(paths.size() > 1 ? (position + 1) + "/" + paths.size() : "");
    }

    @Override
    protected void onClickDo(View v) {
        super.onClickDo(v);
        if (v == sharedTitleView.getButtonStringRight()) {
            SelectMediaUtils.addPicWithCrop(this, cropType);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == SelectMediaUtils.REQUEST_PIC) {
            String url = ImageDownloader.Scheme.FILE.wrap(SelectMediaUtils.getCropPath(cropType));
            SytevioApplication.getInstance().getBitmapUtil().clearCache(url);
            paths.clear();
            paths.add(url);
            viewPager.getAdapter().notifyDataSetChanged();
            bChange = true;
        }
    }
}
