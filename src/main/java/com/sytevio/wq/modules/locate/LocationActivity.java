package com.sytevio.wq.modules.locate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MyLocationData;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.data.MyLocData;
import com.sytevio.wq.data.PosData;

import java.util.ArrayList;
import java.util.List;

/**
 * 位置：basedata 给了位置就显示它，没给就定位当前位置；为选择而打开时（非草稿，"KEY_BASE_BOOLEAN" 不为 false）
 * 可在周边地点里选一个，右上角“确定”带回 "key_loc_data"
 */
public class LocationActivity extends SharedDetailTitleActivity {

    private MyLocData locData;
    private boolean canSelect;
    private GetMyLocation myLocation;
    private TextView tvAddr;
    private List<PosData> posDatas = new ArrayList<PosData>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        locData = (MyLocData) getDataParam();
        canSelect = getCallingActivity() != null && getIntent().getBooleanExtra("KEY_BASE_BOOLEAN", true);
        if (canSelect) {
            sharedTitleView.initTopBanner(getKey() == null ? "位置信息" : getKey(), "确定");
        }
        ListView lv = new ListView(this);
        tvAddr = new TextView(this);
        tvAddr.setPadding(30, 30, 30, 30);
        lv.addHeaderView(tvAddr, null, false);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, new ArrayList<String>());
        lv.setAdapter(adapter);
        lv.setChoiceMode(canSelect ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_NONE);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PosData posData = posDatas.get(position - 1);
                locData.setPoiInfo(posData.getY(), posData.getX(), posData.getName(), posData.getAddr());
                showAddr();
            }
        });
        setContentView(lv);
        // 反查到的附近地点；位置不带地址时用第一个的地址
        final GetMyLocation.MyLocationPoiCallBack poiCallBack = new GetMyLocation.MyLocationPoiCallBack() {
            @Override
            public void MyLocationPoiCallBackDo(List<PosData> list) {
                if (!list.isEmpty() && StrUtil.isEmptyOrNull(locData.getAddrStr())) {
                    locData.setAddrStr(list.get(0).getAddr());
                    showAddr();
                }
                showPois(list);
            }
        };
        myLocation = new GetMyLocation();
        myLocation.initLocate(this, new GetMyLocation.MyLocationCallBack() {
            @Override
            public void MyLocationCallBackDo(MyLocationData locationData, MyLocData locationInfo) {
                myLocation.locationClientStop();
                if (locationInfo == null) {
                    L.toastShort("定位失败,请检查网络~");
                    return;
                }
                locData = locationInfo;
                showAddr();
            }
        }, poiCallBack);
        if (locData == null || locData.getLatitude() == null || locData.getLongitude() == null) {
            tvAddr.setText("正在定位...");
            myLocation.getMyAddr();
        } else {
            if ("[位置]".equals(locData.getAddrStr())) {
                locData.setAddrStr(null); // 定位时没有地址的占位（VisitNewActivity），不是地址
            }
            showAddr();
            if (canSelect) {
                GetMyLocation.getPoiByGeoCoder(locData.getLatitude(), locData.getLongitude(), locData.getAddrName(), poiCallBack);
            }
        }
    }

    private void showAddr() {
        String name = StrUtil.notEmptyOrNull(locData.getAddrName()) ? locData.getAddrName() + "\n" : "";
        tvAddr.setText(name + shownAddr());
    }

    /** 地址，没有地址时为坐标 */
    private String shownAddr() {
        return StrUtil.notEmptyOrNull(locData.getAddrStr()) ? locData.getAddrStr()
                : locData.getLatitude() + ", " + locData.getLongitude();
    }

    private void showPois(List<PosData> list) {
        posDatas = list;
        adapter.clear();
        for (PosData posData : list) {
            adapter.add(posData.getName());
        }
    }

    @Override
    protected void onClickDo(View v) {
        super.onClickDo(v);
        if (v == sharedTitleView.getButtonStringRight()) {
            if (locData == null) {
                L.toastShort("还没有定位到位置");
                return;
            }
            locData.setAddrStr(shownAddr()); // 没有地址：按显示的坐标
            Intent intent = new Intent();
            intent.putExtra("key_loc_data", locData);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        myLocation.locationClientStop();
        super.onDestroy();
    }
}
