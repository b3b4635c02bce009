package com.sytevio.wq.component.activity;

import android.annotation.SuppressLint;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 详情类界面：标题栏左边是返回键，点了关闭界面。
 */
@SuppressLint("Registered")
public class SharedDetailTitleActivity extends SharedTitleActivity {

    @Override
    public void loadView() {
        super.loadView();
        sharedTitleView.getButtonLeft().setVisibility(View.VISIBLE);
    }

    @Override
    protected void onClickDo(View v) {
        if (v == sharedTitleView.getButtonLeft()) {
            finish();
        }
    }

    /** 把列表里图片格子的大小设成 point */
    public void resetCellImgSize(Point point, ImageView imageView) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = point.x;
        params.height = point.y;
        imageView.setLayoutParams(params);
    }
}
