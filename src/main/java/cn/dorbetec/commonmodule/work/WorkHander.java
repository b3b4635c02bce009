/*
 * A single WorkProtocal that forwards each call to every handler registered in a static list. A
 * plug-number lookup asks the handlers in registration order and returns the first non-null
 * answer. Click calls are broadcast to all of them, and each handler decides whether the id is its
 * own. Registration is static, so handlers can be added before or after getInstance is first
 * called.
 */
package cn.dorbetec.commonmodule.work;

import android.support.annotation.NonNull;

import cn.dorbetec.commonmodule.service.WorkItemProtocal;
import cn.dorbetec.commonmodule.service.WorkProtocal;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.activity.SharedTitleActivity;

import java.util.LinkedList;
import java.util.List;

public class WorkHander implements WorkProtocal {

    /**
     * Static and shared by every caller; duplicates are kept, so a handler registered twice
     * receives each click twice.
     */
    private static List<WorkProtocal> workHanders = new LinkedList<>();

    private WorkHander(){}

    /**
     * The JVM creates the instance once, on first class initialization, when getInstance is first
     * called.
     */
    private static class WorkHanderHolder {
        private static final WorkHander INSTANCE = new WorkHander();
    }

    public static WorkHander getInstance() {
        return WorkHanderHolder.INSTANCE;
    }

    /**
     * Appends to the end, which sets this handler's priority in keyOfPlugNo; the list is
     * re-created if it was ever nulled.
     */
    public static void registerWorkHandler(@NonNull WorkProtocal businessHandler) {
        if(workHanders == null) {
            workHanders = new LinkedList<>();
        }
        L.e("注册工作面板协议" + businessHandler.toString());
        workHanders.add(businessHandler);
    }

    private static List<WorkProtocal> getWorkHanders() {
        return workHanders;
    }


    @Override
    public WorkItemProtocal keyOfPlugNo(String plugNo) {
        if(StrUtil.listNotNull(getWorkHanders())) {
            for (WorkProtocal config : getWorkHanders()) {
                WorkItemProtocal itemProtocal = config.keyOfPlugNo(plugNo);
                if (itemProtocal != null) {
                    return itemProtocal;
                }
            }
        }
        // Reached when no handler recognizes the plug number or none are registered.
        return null;
    }

    @Override
    public void workClick(SharedTitleActivity ctx, int workId) {
        // Every handler receives the call; nothing stops the loop after one of them handles it.
        if(StrUtil.listNotNull(getWorkHanders())) {
            for (WorkProtocal config : getWorkHanders()) {
                config.workClick(ctx, workId);
            }
        }
    }

    @Override
    public void projectListClick(SharedTitleActivity ctx, int moduleType) {
        if(StrUtil.listNotNull(getWorkHanders())) {
            for (WorkProtocal config : getWorkHanders()) {
                config.projectListClick(ctx, moduleType);
            }
        }
    }
}
