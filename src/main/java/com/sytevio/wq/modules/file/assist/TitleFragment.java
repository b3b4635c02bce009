package com.sytevio.wq.modules.file.assist;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * 详情页各标签页的基类：标签页共用宿主标题栏右侧按钮，切到本页时宿主调 btRightClick 由本页接管；
 * bLoaded 标记当前显示的页，itemPosition 是当前页序号。点击交给 onClick。
 */
public class TitleFragment extends Fragment implements View.OnClickListener {

    public static int itemPosition;

    private boolean bLoaded;

    /** 切到本页：子类设置并接管标题栏右侧按钮 */
    public void btRightClick() {
    }

    @Override
    public void onClick(View v) {
    }

    public boolean isbLoaded() {
        return bLoaded;
    }

    public void setbLoaded(boolean bLoaded) {
        this.bLoaded = bLoaded;
    }
}
