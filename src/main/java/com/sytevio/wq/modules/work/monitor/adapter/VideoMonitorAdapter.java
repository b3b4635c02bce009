/*
 * Binds video monitoring tiles in a two-column grid. Each item's exception code is mapped to a
 * monitor state, and that state picks the title, the description, the frame drawable and the text
 * colours. Any state other than ONLINE starts a 500 ms CountDownTimer that blinks the frame and
 * both texts. Each timer is stored on its view holder, so a rebind cancels it first. Each timer is
 * also recorded in countDownMap, so the owner can stop the recorded timers through
 * cancelAllTimers.
 */
package com.sytevio.wq.modules.work.monitor.adapter;

import android.os.CountDownTimer;
import android.support.v7.widget.GridLayoutManager;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.UtilApplication;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.monitor.data.VideoMonitorEntity;
import com.sytevio.wq.modules.work.monitor.data.enums.DeviceStateEnum;
import com.sytevio.wq.modules.work.monitor.data.enums.MonitorVideoStateEnum;

import java.util.List;

public class VideoMonitorAdapter extends BaseMultiItemQuickAdapter<VideoMonitorEntity, BaseViewHolder> {

    /**
     * Timers are keyed by the hash code of each holder's clPhoto view. Rebinding the same holder
     * replaces its entry, and cancelAllTimers walks this map.
     */
    SparseArray<CountDownTimer> countDownMap;

    public VideoMonitorAdapter(List<VideoMonitorEntity> data) {
        super(data);
        // Type 2 uses the photo layout, and types 3 and 4 share the offline layout. In convert,
        // they differ only in that type 3 skips the photo load.
        addItemType(2, R.layout.monitor_video_item);
        addItemType(3, R.layout.monitor_video_offline_item);
        addItemType(4, R.layout.monitor_video_offline_item);

        // Gap in pixels converted from 4 dp, placed between the two grid columns.
        dp_6 = CommonXUtil.dip2px(4);
        countDownMap = new SparseArray<CountDownTimer>();
    }

    int dp_6;

    @Override
    protected void convert(BaseViewHolder helper, VideoMonitorEntity item) {
        switch (helper.getItemViewType()) {
            case 2:
            case 3:
            case 4:
                GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) helper.getView(R.id.container).getLayoutParams();
                // Even positions get a right margin and odd ones a left margin, so the gap sits
                // between the columns. For example, position 0 gets a right dp_6 and position 3
                // gets a left dp_6, while position 1 gets no margin at all.
                switch (helper.getLayoutPosition() % 2) {
                    case 0:
                        params.setMargins(0, 0, dp_6, 0);
                        break;
                    case 1:
                        params.setMargins(helper.getLayoutPosition() == 1 ? 0 : dp_6, 0, 0, 0);
                        break;
                    default:
                        break;
                }

                // Reassigning the params is what applies the changed margins to a recycled view.
                helper.getView(R.id.container).setLayoutParams(params);
                break;
        }

        // The same exception code feeds both the description text and the derived state used for
        // the title, colours and blinking. The description is empty when getVauleOf yields null.
        MonitorVideoStateEnum typeEnum = MonitorVideoStateEnum.getVauleOf(item.getMonitorVideoData().getExceptionType());
        DeviceStateEnum stateEnum = getMonitorType(item.getMonitorVideoData().getExceptionType());
        helper.setText(R.id.tvTitle, getTitle(stateEnum))
                .setText(R.id.tvDesc, typeEnum != null ? typeEnum.strName() : "")
                .setText(R.id.tvName, item.getDesc());

        // Type 3 never loads a picture. Other types load only a non-empty URL, so a missing URL
        // leaves whatever image the recycled view already shows.
        if (helper.getItemViewType() != 3) {
            String url = item.getMonitorVideoData().getPicUrl();
            if (!StrUtil.isEmptyOrNull(url)) {
                UtilApplication.getInstance().getBitmapUtil().load((ImageView) helper.getView(R.id.ivPhoto), url, null);
            }
        }

        // ALARM gets the red border and color_e60d15 text. Every other state, ONLINE included,
        // gets the yellow border and color_f6b03c.
        helper.getView(R.id.clPhoto).setBackground(mContext.getResources().getDrawable(stateEnum == DeviceStateEnum.ALARM ? R.drawable.border_white_red : R.drawable.border_white_yellow));
        ((TextView) helper.getView(R.id.tvTitle)).setTextColor(mContext.getResources().getColor(stateEnum == DeviceStateEnum.ALARM ? R.color.color_e60d15 : R.color.color_f6b03c));
        ((TextView) helper.getView(R.id.tvDesc)).setTextColor(mContext.getResources().getColor(stateEnum == DeviceStateEnum.ALARM ? R.color.color_e60d15 : R.color.color_f6b03c));

        // A recycled holder may still carry the timer from its previous item. Cancelling it and
        // resetting selection and visibility keeps the old blink from running on, or
        // double-toggling, this item's views.
        if (helper.getAssociatedObject() != null && helper.getAssociatedObject() instanceof CountDownTimer) {
            ((CountDownTimer) helper.getAssociatedObject()).cancel();
            helper.getView(R.id.clPhoto).setSelected(false);
            helper.getView(R.id.tvTitle).setVisibility(View.VISIBLE);
            helper.getView(R.id.tvDesc).setVisibility(View.VISIBLE);
        }

        // Integer.MAX_VALUE ms is about 24.8 days, so the timer keeps ticking until it is
        // cancelled. Each tick flips clPhoto's selected state and switches the two texts between
        // VISIBLE and GONE.
        if (stateEnum != DeviceStateEnum.ONLINE) {
            // Blink the frame, title and description every 500 ms
            helper.setAssociatedObject(new CountDownTimer(Integer.MAX_VALUE, 500) {
                @Override
                public void onTick(long millisUntilFinished) {
                    helper.getView(R.id.clPhoto).setSelected(!helper.getView(R.id.clPhoto).isSelected());
                    helper.getView(R.id.tvTitle).setVisibility(helper.getView(R.id.tvTitle).getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    helper.getView(R.id.tvDesc).setVisibility(helper.getView(R.id.tvDesc).getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }

                @Override
                public void onFinish() {

                }
            });
            ((CountDownTimer) helper.getAssociatedObject()).start();
            // Recorded so that cancelAllTimers can reach this timer even after the holder is gone
            // from view.
            countDownMap.put(helper.getView(R.id.clPhoto).hashCode(), (CountDownTimer) helper.getAssociatedObject());
        }
    }

    /**
     * Maps an exception code to a device state. NOHAT, BREAKIN, GATHER and MOVEING give WARN, FIRE
     * and SMOKE give ALARM, and OFFLINE gives OFFLINE. Any other code, including one getVauleOf
     * does not recognise, stays ONLINE and so never blinks.
     */
    private DeviceStateEnum getMonitorType(int type) {
        DeviceStateEnum stateEnum = DeviceStateEnum.ONLINE;

        MonitorVideoStateEnum typeEnum = MonitorVideoStateEnum.getVauleOf(type);

        if (typeEnum == MonitorVideoStateEnum.NOHAT || typeEnum == MonitorVideoStateEnum.BREAKIN ||
                typeEnum == MonitorVideoStateEnum.GATHER || typeEnum == MonitorVideoStateEnum.MOVEING) {
            stateEnum = DeviceStateEnum.WARN;
        }

        if (typeEnum == MonitorVideoStateEnum.FIRE || typeEnum == MonitorVideoStateEnum.SMOKE) {
            stateEnum = DeviceStateEnum.ALARM;
        }

        if (typeEnum == MonitorVideoStateEnum.OFFLINE) {
            stateEnum = DeviceStateEnum.OFFLINE;
        }
        return stateEnum;
    }

    /**
     * Cancels each recorded timer. Entries stay in the map, and a timer already cancelled by a
     * rebind is simply cancelled again.
     */
    public void cancelAllTimers() {
        if (countDownMap != null) {
            int length = countDownMap.size();
            for (int i = 0; i < length; i++) {
                CountDownTimer cdt = countDownMap.get(countDownMap.keyAt(i));
                if (cdt != null) {
                    cdt.cancel();
                }
            }
        }
    }

    /**
     * Returns a fixed title for each of ALARM, WARN and OFFLINE, and an empty string for ONLINE.
     */
    private String getTitle(DeviceStateEnum stateEnum) {
        return stateEnum == DeviceStateEnum.ALARM ? "警告" : stateEnum == DeviceStateEnum.WARN ? "请注意" : stateEnum == DeviceStateEnum.OFFLINE ? "提醒" : "";
    }
}
