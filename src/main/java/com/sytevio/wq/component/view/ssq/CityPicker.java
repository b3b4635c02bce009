package com.sytevio.wq.component.view.ssq;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.sytevio.wq.R;
import com.sytevio.wq.data.aera.AreaData;
import com.sytevio.wq.data.aera.CityData;
import com.sytevio.wq.data.aera.ProvinceData;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市区三级滚轮。mProvinceIndex、mCityIndex、mAreaIndex 是选中项的 id（开始时为第一项）。
 */
public class CityPicker extends LinearLayout {

    public Integer mProvinceIndex;
    public Integer mCityIndex;
    public Integer mAreaIndex;

    private final SSQUtil ssqUtil = new SSQUtil();
    private WheelView wvProvince, wvCity, wvArea;
    private List<CityData> cities = new ArrayList<CityData>();
    private List<AreaData> areas = new ArrayList<AreaData>();

    public CityPicker(Context context) {
        this(context, null);
    }

    public CityPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.pop_ssq, this);
        wvProvince = (WheelView) findViewById(R.id.province);
        wvCity = (WheelView) findViewById(R.id.city);
        wvArea = (WheelView) findViewById(R.id.area);

        final List<ProvinceData> provinces = ssqUtil.getProvinces();
        ArrayList<String> names = new ArrayList<String>();
        for (ProvinceData p : provinces) {
            names.add(p.getProvince_n());
        }
        wvProvince.setData(names);
        wvProvince.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                selectProvince(provinces.get(id).getProvince_i());
            }

            @Override
            public void selecting(int id, String text) {
            }
        });
        wvCity.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                selectCity(cities.get(id).getCity_id());
            }

            @Override
            public void selecting(int id, String text) {
            }
        });
        wvArea.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                mAreaIndex = areas.get(id).getArea_id();
            }

            @Override
            public void selecting(int id, String text) {
            }
        });
        if (!provinces.isEmpty()) {
            selectProvince(provinces.get(0).getProvince_i());
        }
    }

    private void selectProvince(Integer provinceId) {
        mProvinceIndex = provinceId;
        cities = ssqUtil.getCities(provinceId);
        ArrayList<String> names = new ArrayList<String>();
        for (CityData c : cities) {
            names.add(c.getCity_name());
        }
        wvCity.setData(names);
        selectCity(cities.isEmpty() ? null : cities.get(0).getCity_id());
    }

    private void selectCity(Integer cityId) {
        mCityIndex = cityId;
        areas = ssqUtil.getAreas(cityId);
        ArrayList<String> names = new ArrayList<String>();
        for (AreaData a : areas) {
            names.add(a.getArea_name());
        }
        wvArea.setData(names);
        mAreaIndex = areas.isEmpty() ? null : areas.get(0).getArea_id();
    }
}
