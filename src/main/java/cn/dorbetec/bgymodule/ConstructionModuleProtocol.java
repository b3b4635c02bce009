package cn.dorbetec.bgymodule;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 项目中模块间跳转协议
 */
public interface ConstructionModuleProtocol extends IProvider {
    //选择项目
    void selectProject(Context context, int higestType);

    //切换项目
    void projectTocompany();

    //项目详情
    void projectDetail(Context context);

    //项目天气
    void projectWeather(Context context);

    //项目天气信息
    String projectWeatherInfo(Context context);
}
