package com.sytevio.wq.modules.setting.modify;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.view.ssq.SSQUtil;
import com.sytevio.wq.data.aera.CityData;
import com.sytevio.wq.data.aera.ProvinceData;

import java.util.ArrayList;
import java.util.List;

/**
 * 选省市：先选省再选市，带回 "addressname"（省 市）和 "cid"（城市编号）
 */
public class ModifyProvinceActivity extends SharedDetailTitleActivity {

    private SSQUtil ssqUtil = new SSQUtil();
    private List<ProvinceData> provinces;
    private List<CityData> cities;
    private ProvinceData province;
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        provinces = ssqUtil.getProvinces();
        ListView lv = new ListView(this);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (province == null) {
                    province = provinces.get(position);
                    cities = ssqUtil.getCities(province.getProvince_i());
                    List<String> names = new ArrayList<String>();
                    for (CityData city : cities) {
                        names.add(city.getCity_name());
                    }
                    show(names);
                } else {
                    CityData city = cities.get(position);
                    Intent intent = new Intent();
                    intent.putExtra("addressname", province.getProvince_n() + " " + city.getCity_name());
                    intent.putExtra("cid", city.getCity_id().intValue());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        setContentView(lv);
        List<String> names = new ArrayList<String>();
        for (ProvinceData p : provinces) {
            names.add(p.getProvince_n());
        }
        show(names);
    }

    private void show(List<String> names) {
        adapter.clear();
        adapter.addAll(names);
    }

    /** 在选市时返回重选省 */
    @Override
    public void onBackPressed() {
        if (province != null) {
            province = null;
            List<String> names = new ArrayList<String>();
            for (ProvinceData p : provinces) {
                names.add(p.getProvince_n());
            }
            show(names);
        } else {
            super.onBackPressed();
        }
    }
}
