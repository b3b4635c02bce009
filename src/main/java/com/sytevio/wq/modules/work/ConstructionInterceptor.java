/*
 * Uses ARouter's interceptor hook as a start-up point for the construction module. ARouter creates
 * the interceptor and calls init itself. init registers this module's config, send-queue,
 * message-receiver, message-list, work and contact handlers with their registries. process lets
 * every route through without any check.
 */
package com.sytevio.wq.modules.work;

import android.content.Context;

import cn.dorbetec.commonmodule.msg.MsgReceiverHandler;
import cn.dorbetec.commonmodule.msgcenter.MsgListHandler;
import cn.dorbetec.commonmodule.work.WorkHander;
import cn.dorbetec.contactmodule.contact.partin.PartInContactHander;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.sytevio.wq.ModuleHandler;
import com.sytevio.wq.component.send.AttachService;
import com.sytevio.wq.modules.work.impl.ConstructionMsgListImpl;
import com.sytevio.wq.modules.work.impl.ConstructionPartInContactImpl;
import com.sytevio.wq.modules.work.impl.ConstructionSendQueueImpl;
import com.sytevio.wq.modules.work.impl.ConstructionWorkImpl;
import com.sytevio.wq.modules.work.impl.msgimpl.ConstructionMsgReceiverImpl;

/**
 * The priority sets where this interceptor runs among the app's other ARouter interceptors.
 */
@Interceptor(priority = 3)
public class ConstructionInterceptor implements IInterceptor {

    @Override
    public void init(Context context) {
        // Registering the config singleton is what lets the module registry reach its
        // table-creation, clearing and QR-scan methods.
        ModuleHandler.getModules().registerModule(ConstructionConfig.getInstance());
        AttachService.registerSendHandler(ConstructionSendQueueImpl.getInstance());
        MsgReceiverHandler.registerMsgHandler(ConstructionMsgReceiverImpl.getInstance());
        MsgListHandler.registerMsgListHandler(ConstructionMsgListImpl.getInstance());
        WorkHander.registerWorkHandler(ConstructionWorkImpl.getInstance());
        PartInContactHander.registerPartInHandler(ConstructionPartInContactImpl.getInstance());
    }

    @Override
    public void process(Postcard postcard, InterceptorCallback interceptorCallback) {
        // ARouter waits for each interceptor to call onContinue or onInterrupt. Continuing at once
        // means this interceptor never blocks or changes a navigation.
        interceptorCallback.onContinue(postcard);
    }
}
