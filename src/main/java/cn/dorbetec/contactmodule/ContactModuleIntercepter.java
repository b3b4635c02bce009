/*
 * ARouter interceptor used for its init hook: when ARouter initialises it, it registers the
 * contact module config and the contact message receiver; process passes every route on unchanged.
 */
package cn.dorbetec.contactmodule;

import android.content.Context;

import cn.dorbetec.commonmodule.msg.MsgReceiverHandler;
import cn.dorbetec.contactmodule.msg.ContactMsgReceiverImpl;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.sytevio.wq.ModuleHandler;

@Interceptor(priority = 1)
public class ContactModuleIntercepter implements IInterceptor {
    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        // ARouter waits for each interceptor to call back, so onContinue must run for navigation
        // to proceed.
        callback.onContinue(postcard);
    }

    @Override
    public void init(Context context) {
        ModuleHandler.getModules().registerModule(ContactModuleConfig.getInstance());
        MsgReceiverHandler.registerMsgHandler(ContactMsgReceiverImpl.getInstance());
    }

}
