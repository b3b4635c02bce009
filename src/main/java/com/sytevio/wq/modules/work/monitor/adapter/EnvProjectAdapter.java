/*
 * Binds one environmental monitoring point per row: location, temperature and humidity, noise,
 * wind and three dust gauges. Each reading is compared with the warning and alarm limits held in
 * the shared GroupParamsBean. The text readings are colored through setValue, and the PM2.5, PM10
 * and TSP values go to DashboardView builders. setGroupParamsBean must be called before any row is
 * bound, because bindingData reads the limits from that bean for every item.
 */
package com.sytevio.wq.modules.work.monitor.adapter;

import android.content.Context;
import android.widget.TextView;

import com.sytevio.wq.modules.assist.rvadapterhelper.RvAdapter;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseViewHolder;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.monitor.data.EnvProjectData;
import com.sytevio.wq.modules.work.monitor.view.DashboardView;

/**
 * Only the three status colors are resolved in advance. They are looked up once in the
 * constructor, so each bind only picks among them.
 */
public class EnvProjectAdapter extends RvAdapter<EnvProjectData.DustDataBean> {
    Context mContext;
    /**
     * Warning and alarm limits shared by every row; it stays null until setGroupParamsBean runs.
     */
    EnvProjectData.GroupParamsBean mParamsBean;

    public EnvProjectAdapter(int layoutResId, Context context) {
        super(layoutResId);
        mContext = context;
        // These fields are declared below the constructor but are filled here, so they already
        // hold resource colors when the first row binds.
        mColorNormal = mContext.getResources().getColor(R.color.color_a5cb5c);
        mColorWarn = mContext.getResources().getColor(R.color.color_f5a623);
        mColorAlarm = mContext.getResources().getColor(R.color.color_e60d15);
    }
    public void setGroupParamsBean(EnvProjectData.GroupParamsBean paramsBean){mParamsBean = paramsBean;}

    int mColorNormal;
    int mColorWarn;
    int mColorAlarm;

    @Override
    public void bindingData(RvBaseViewHolder holder, EnvProjectData.DustDataBean item, int position) {
        TextView tvHumidity = holder.getView(R.id.tvHumidity);//温度、湿度  Tempera>=mTEPWARN && Tempera<mTEPALARM
        TextView tvNoise = holder.getView(R.id.tvNoise);
        TextView tvWindSpeed = holder.getView(R.id.tvWindSpeed);

        holder.setText(R.id.tvLocation, item.getLocation())
                .setText(R.id.tvHumidity, String.format("%s°C/%s", item.getTemperature(), item.getHumidity() + "%"))
                .setText(R.id.tvNoise, String.format("%sdB", item.getNoise()))
                .setText(R.id.tvWindSpeed, String.format("%sm/s", item.getWindSpeed()))
                .setText(R.id.tvWindDirection, item.getWindDirection())
                .addOnClickListener(R.id.rlDetail);

        // Only temperature decides the color of tvHumidity, although that view shows both
        // temperature and humidity; the humidity value is never compared.
        setValue(item.getTemperature(),mParamsBean.getTEPWARN(),mParamsBean.getTEPALARM(),tvHumidity);
        setValue(item.getNoise(),mParamsBean.getNOISEWARN(),mParamsBean.getNOISEALARM(),tvNoise);
        setValue(item.getWindSpeed(),mParamsBean.getWINDWARN(),mParamsBean.getWINDALARM(),tvWindSpeed);

        // level1 gets the warning limit and level2 the alarm limit. The same limit pairs are used
        // for the PM10 and TSP dashboards below.
        DashboardView.Builder builder = new DashboardView.Builder().title("PM2.5").unit("(μg/m3)")
                .level1(mParamsBean.getPMTWOPOINTFIVEWARN()).level2(mParamsBean.getPMTWOPOINTFIVEALARM())
                .value(item.getPmTwoPointFive());
        ((DashboardView) holder.getView(R.id.dashboard1)).setData(builder);
        // A new builder is made for each dashboard, so no setting from the PM2.5 gauge carries
        // over.
        builder = new DashboardView.Builder().title("PM10").unit("(μg/m3)")
                .level1(mParamsBean.getPMTENWARN()).level2(mParamsBean.getPMTENALARM())
                .value(item.getPmTen());
        ((DashboardView) holder.getView(R.id.dashboard2)).setData(builder);
        builder = new DashboardView.Builder().title("TSP").unit("(μg/m3)")
                .level1(mParamsBean.getTSPWARN()).level2(mParamsBean.getTSPALARM())
                .value(item.getTsp());
        ((DashboardView) holder.getView(R.id.dashboard3)).setData(builder);
    }

    /**
     * 温度、湿度 ，噪音，风速 联动效果
     */
    private void setValue(float value,float warn,float alarm,TextView tv){
        // There are three bands, and the lower bound is inclusive. For example, with warn 30 and
        // alarm 40: 29.9 is normal, 30 and 39.9 are warn, and 40 is alarm. If alarm is not above
        // warn, any value at or above warn is colored as alarm.
        if(value<warn){
            tv.setTextColor(mColorNormal);
        }else if(value>=warn && value<alarm){
            tv.setTextColor(mColorWarn);
        }else{
            tv.setTextColor(mColorAlarm);
        }
    }

}
