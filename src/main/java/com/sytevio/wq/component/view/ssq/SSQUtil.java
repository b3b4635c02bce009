package com.sytevio.wq.component.view.ssq;

import com.alibaba.fastjson.JSONArray;
import com.sytevio.wq.R;
import com.sytevio.wq.UtilApplication;
import com.sytevio.wq.data.aera.AreaData;
import com.sytevio.wq.data.aera.CityData;
import com.sytevio.wq.data.aera.ProvinceData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 省市区数据，读自 res/raw/ssq.json：[[省名, [[市名, [区名...]]...]]...]。
 * id 按文件中的顺序从 1 起编（省、市、区各自连续编号）。
 */
public class SSQUtil {

    private static List<ProvinceData> provinces;
    private static List<CityData> cities;
    private static List<AreaData> areas;

    public SSQUtil() {
        if (provinces == null) {
            load();
        }
    }

    private static synchronized void load() {
        List<ProvinceData> ps = new ArrayList<ProvinceData>();
        List<CityData> cs = new ArrayList<CityData>();
        List<AreaData> as = new ArrayList<AreaData>();
        JSONArray root = JSONArray.parseArray(readRaw());
        for (int i = 0; i < root.size(); i++) {
            JSONArray p = root.getJSONArray(i);
            ProvinceData pd = new ProvinceData();
            pd.setProvince_i(ps.size() + 1);
            pd.setProvince_n(p.getString(0));
            ps.add(pd);
            JSONArray pCities = p.getJSONArray(1);
            for (int j = 0; j < pCities.size(); j++) {
                JSONArray c = pCities.getJSONArray(j);
                CityData cd = new CityData();
                cd.setCity_id(cs.size() + 1);
                cd.setCity_name(c.getString(0));
                cd.setProvince_i(pd.getProvince_i());
                cs.add(cd);
                JSONArray cAreas = c.getJSONArray(1);
                for (int k = 0; k < cAreas.size(); k++) {
                    AreaData ad = new AreaData();
                    ad.setArea_id(as.size() + 1);
                    ad.setArea_name(cAreas.getString(k));
                    ad.setCity_id(cd.getCity_id());
                    ad.setCity_name(cd.getCity_name());
                    ad.setProvince_id(pd.getProvince_i());
                    ad.setProvince_name(pd.getProvince_n());
                    as.add(ad);
                }
            }
        }
        cities = cs;
        areas = as;
        provinces = ps;
    }

    private static String readRaw() {
        InputStream in = UtilApplication.ctx.getResources().openRawResource(R.raw.ssq);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public List<ProvinceData> getProvinces() {
        return provinces;
    }

    public List<CityData> getCities(Integer provinceId) {
        List<CityData> list = new ArrayList<CityData>();
        for (CityData c : cities) {
            if (c.getProvince_i().equals(provinceId)) {
                list.add(c);
            }
        }
        return list;
    }

    public List<AreaData> getAreas(Integer cityId) {
        List<AreaData> list = new ArrayList<AreaData>();
        for (AreaData a : areas) {
            if (a.getCity_id().equals(cityId)) {
                list.add(a);
            }
        }
        return list;
    }

    public CityData getCityDataByCityId(Integer cityId) {
        for (CityData c : cities) {
            if (c.getCity_id().equals(cityId)) {
                return c;
            }
        }
        return null;
    }

    /**
     * 带省、市名的区，找不到时 null
     */
    public AreaData getAreasByAreaId(Integer areaId) {
        for (AreaData a : areas) {
            if (a.getArea_id().equals(areaId)) {
                return a;
            }
        }
        return null;
    }
}
