/*
 * Registers this module's implementations with shared handler registries when ARouter initialises
 * its interceptors, and otherwise lets every route pass through untouched.
 */
package com.sytevio.wq;

import android.content.Context;

import cn.dorbetec.commonmodule.msg.MsgReceiverHandler;
import cn.dorbetec.commonmodule.msgcenter.MsgListHandler;
import cn.dorbetec.commonmodule.work.WorkHander;
import cn.dorbetec.contactmodule.contact.partin.PartInContactHander;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.sytevio.wq.component.send.AttachService;
import com.sytevio.wq.impl.WqClientMsgListImpl;
import com.sytevio.wq.impl.WqClientPartInContactImpl;
import com.sytevio.wq.impl.WqClientSendQueueImpl;
import com.sytevio.wq.impl.WqClientWorkImpl;
import com.sytevio.wq.impl.msgimpl.WqClientMsgReceiverImpl;

/**
 * Priority 2 places this interceptor in ARouter's ordered chain. Because process changes nothing,
 * the position only affects which interceptors see a postcard before it.
 */
@Interceptor(priority = 2)
public class WqClientInterceptor implements IInterceptor {
    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        // Always continues with the same postcard, so no route is redirected or blocked here.
        // Without this call, navigation would wait on the callback until ARouter's interceptor
        // timeout.
        callback.onContinue(postcard);
    }

    @Override
    public void init(Context context) {
        // Registers six singletons with static registries owned by other modules: the module
        // config, the attachment send queue, the message receiver, the message list, the work
        // handler and the participant-contact handler.
        ModuleHandler.getModules().registerModule(WqClientConfig.getInstance());
        AttachService.registerSendHandler(WqClientSendQueueImpl.getInstance());
        MsgReceiverHandler.registerMsgHandler(WqClientMsgReceiverImpl.getInstance());
        MsgListHandler.registerMsgListHandler(WqClientMsgListImpl.getInstance());
        WorkHander.registerWorkHandler(WqClientWorkImpl.getInstance());
        PartInContactHander.registerPartInHandler(WqClientPartInContactImpl.getInstance());
    }
}
