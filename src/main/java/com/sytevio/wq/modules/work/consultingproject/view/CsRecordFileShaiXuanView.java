package com.sytevio.wq.modules.work.consultingproject.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.consultingproject.assist.WheelUtil;
import com.sytevio.wq.modules.work.consultingproject.data.CommonSaiXuanData;
import com.sytevio.wq.modules.work.consultingproject.data.FileTypeData;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目记录附件的筛选弹窗: 文件分类 (多选, 取分类 code) 与排序; 确定时回调 SureButtonClickListener
 */
public abstract class CsRecordFileShaiXuanView {

    private PopupWindow mPopupWindow;
    private CommonSaixuanView typeView, sortView;
    private StringBuffer bfStyle = new StringBuffer();
    private StringBuffer bfSort = new StringBuffer();

    public CsRecordFileShaiXuanView(SharedTitleActivity ctx) {
        View popView = LayoutInflater.from(ctx).inflate(R.layout.cs_tongji_saixuan, null);
        mPopupWindow = new PopupWindow(popView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LinearLayout llContent = (LinearLayout) popView.findViewById(R.id.llContent);

        List<CommonSaiXuanData> types = new ArrayList<CommonSaiXuanData>();
        for (FileTypeData data : new WheelUtil().getFileRootData(true)) {
            types.add(new CommonSaiXuanData(data.getClassifyName(), data.getCode(), false));
        }
        typeView = new CommonSaixuanView(ctx, types, "文件分类", false, true, null) {
            @Override
            public void clickView() {
            }
        };
        llContent.addView(typeView.rootView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        List<CommonSaiXuanData> sorts = new ArrayList<CommonSaiXuanData>();
        sorts.add(new CommonSaiXuanData("按时间倒序", "1", false));
        sorts.add(new CommonSaiXuanData("按时间正序", "2", false));
        sortView = new CommonSaixuanView(ctx, sorts, "排序", false, false, null) {
            @Override
            public void clickView() {
            }
        };
        llContent.addView(sortView.rootView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        popView.findViewById(R.id.tvReset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typeView.clearDatas();
                sortView.clearDatas();
            }
        });
        popView.findViewById(R.id.tvSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bfStyle = join(typeView.getTypeDatas());
                bfSort = join(sortView.getTypeDatas());
                SureButtonClickListener();
                mPopupWindow.dismiss();
            }
        });
    }

    public abstract void SureButtonClickListener();

    private StringBuffer join(List<String> lists) {
        StringBuffer buffer = new StringBuffer();
        for (String s : lists) {
            if (buffer.length() > 0) {
                buffer.append(",");
            }
            buffer.append(s);
        }
        return buffer;
    }

    public void showPopSaixuan(View parent) {
        mPopupWindow.showAsDropDown(parent);
    }

    public StringBuffer getBfStyle() {
        return bfStyle;
    }

    public StringBuffer getBfSort() {
        return bfSort;
    }
}
