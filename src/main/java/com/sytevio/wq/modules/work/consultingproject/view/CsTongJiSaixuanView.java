package com.sytevio.wq.modules.work.consultingproject.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.consultingproject.data.CommonSaiXuanData;
import com.sytevio.wq.modules.work.consultingproject.fragment.CsProjectTabTongJiFt.MemberType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 咨询统计(产值 PRODUCT / 财务 FINANCE)的筛选弹窗: 统计口径 (按角色: 超级管理员可看全公司 1 或部门 2,
 * 管理员看本部门 3), 财务页的到账情况, 排序, 时间 (本月/本季度/本年)。确定时回调 SureButtonClickListener。
 */
public abstract class CsTongJiSaixuanView {

    private SharedTitleActivity ctx;
    private String kind;
    private MemberType type;
    private int bottomIndex = 1;
    private PopupWindow mPopupWindow;
    private LinearLayout llContent;
    private CommonSaixuanView styleView, cashView, sortView, timeView;
    private StringBuffer bfStyle = new StringBuffer();
    private StringBuffer bfCash = new StringBuffer();
    private StringBuffer bfSort = new StringBuffer();
    private String beginTime;
    private String endTime;

    public CsTongJiSaixuanView(SharedTitleActivity ctx, MemberType type, String kind) {
        this.ctx = ctx;
        this.type = type;
        this.kind = kind;
        View popView = LayoutInflater.from(ctx).inflate(R.layout.cs_tongji_saixuan, null);
        mPopupWindow = new PopupWindow(popView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        llContent = (LinearLayout) popView.findViewById(R.id.llContent);
        popView.findViewById(R.id.tvReset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (CommonSaixuanView view : new CommonSaixuanView[]{styleView, cashView, sortView, timeView}) {
                    if (view != null) {
                        view.clearDatas();
                    }
                }
            }
        });
        popView.findViewById(R.id.tvSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bfStyle = join(styleView.getTypeDatas());
                bfCash = cashView == null ? new StringBuffer() : join(cashView.getTypeDatas());
                bfSort = join(sortView.getTypeDatas());
                setTime(join(timeView.getTypeDatas()).toString());
                SureButtonClickListener();
                mPopupWindow.dismiss();
            }
        });
        initViews();
    }

    public abstract void SureButtonClickListener();

    private void initViews() {
        llContent.removeAllViews();
        List<CommonSaiXuanData> styles = new ArrayList<CommonSaiXuanData>();
        if (type == MemberType.SUPERMANAGE) {
            styles.add(new CommonSaiXuanData("全公司", "1", false));
            styles.add(new CommonSaiXuanData("按部门", "2", false));
        } else {
            styles.add(new CommonSaiXuanData("本部门", "3", false));
        }
        styleView = addView(styles, "统计口径");
        cashView = null;
        if ("FINANCE".equals(kind)) {
            List<CommonSaiXuanData> cash = new ArrayList<CommonSaiXuanData>();
            cash.add(new CommonSaiXuanData("开票金额", "1", false));
            cash.add(new CommonSaiXuanData("到账金额", "2", false));
            cash.add(new CommonSaiXuanData("未到账金额", "3", false));
            cashView = addView(cash, "到账情况");
        }
        List<CommonSaiXuanData> sorts = new ArrayList<CommonSaiXuanData>();
        sorts.add(new CommonSaiXuanData("金额从高到低", "1", false));
        sorts.add(new CommonSaiXuanData("金额从低到高", "2", false));
        sortView = addView(sorts, "排序");
        List<CommonSaiXuanData> times = new ArrayList<CommonSaiXuanData>();
        times.add(new CommonSaiXuanData("本月", "1", false));
        times.add(new CommonSaiXuanData("本季度", "2", false));
        times.add(new CommonSaiXuanData("本年", "3", false));
        timeView = addView(times, "时间");
    }

    private CommonSaixuanView addView(List<CommonSaiXuanData> datas, String title) {
        CommonSaixuanView view = new CommonSaixuanView(ctx, datas, title, false, false, null) {
            @Override
            public void clickView() {
            }
        };
        llContent.addView(view.rootView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        return view;
    }

    /** 本月/本季度/本年 对应的起止毫秒数; 未选时为空, 由页面取默认 */
    private void setTime(String time) {
        if (StrUtil.isEmptyOrNull(time)) {
            beginTime = null;
            endTime = null;
            return;
        }
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        if ("2".equals(time)) {
            cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) / 3 * 3);
        } else if ("3".equals(time)) {
            cal.set(Calendar.MONTH, Calendar.JANUARY);
        }
        beginTime = String.valueOf(cal.getTimeInMillis());
        endTime = String.valueOf(System.currentTimeMillis());
    }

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

    /** 角色变化后按新角色重建统计口径 */
    public void setType(MemberType type) {
        this.type = type;
        initViews();
    }

    /** 当前底部页签 (1 产值, 2 财务) */
    public void setBottomIndex(int bottomIndex) {
        this.bottomIndex = bottomIndex;
    }

    public StringBuffer getBfStyle() {
        return bfStyle;
    }

    public StringBuffer getBfCash() {
        return bfCash;
    }

    public StringBuffer getBfSort() {
        return bfSort;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
