/*
 * Application subclass that holds the contact module's process-wide state: the worker project id,
 * the company certification type, the enterprise/project mode, the company list and a set of
 * pending refresh flags. The static fields mirror preferences kept through WPfMid, so each setter
 * writes both the field and its stored key, and onCreate reads them back at startup. The company
 * list is loaded lazily from WPf under "key_cos" by getCos and written back by setCos after every
 * add or remove. Refresh flags are RefreshKey values held in memory: addRf raises one and wantRf
 * checks it and can consume it. resetAppData drops this cached state and resets the related
 * utilities.
 */
package cn.dorbetec.contactmodule;

import android.os.Build;

import cn.dorbetec.commonmodule.msgcenter.MiniDetailUtil;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.CompanyInfoData;
import cn.dorbetec.contactmodule.contact.data.ContactIntentData;
import cn.dorbetec.contactmodule.contact.data.SelData;
import cn.dorbetec.contactmodule.contact.data.enums.JoinStatusEnum;
import cn.dorbetec.contactmodule.data.RefreshKey;
import cn.dorbetec.contactmodule.worker.data.WorkerProject;

import com.hik.mcrsdk.MCRSDK;
import com.hik.mcrsdk.rtsp.RtspClient;
import com.hik.mcrsdk.talk.TalkClientSDK;
import com.hikvision.sdk.VMSNetSDK;
import com.sytevio.LruMemoryCache;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.data.LoginUserData;
import com.sytevio.wq.data.WPf;
import com.sytevio.wq.data.WPfMid;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ContactApplicationLogic extends SytevioApplication {

    /**
     * Worker project id, mirrored to the preference "gWorkPjId"; onCreate restores it only in
     * project mode and only while it is still empty.
     */
    private static String gWorkerPjId;
    /**
     * Assigned in onCreate, so getInstance returns null before the application has been created.
     */
    private static ContactApplicationLogic instance;
    /**
     * Company certification type; isConstructionCo compares it with CoType.isConstruction, and
     * resetAppData sets it back to null.
     */
    private static Integer isConstruction;
    /**
     * Integer values of RefreshKey flags, created on first use by getWantRfSet; resetAppData
     * clears and drops the set so the next access starts empty.
     */
    private static Set<Integer> wantRfSet;

    /**
     * Cached mode; currentMode() fills it from preferences and falls back to the enterprise (CO)
     * mode.
     */
    private static Integer currentMode;

    private LruMemoryCache<String, SelData> contactCache; // 通讯录缓存

    /**
     * In-memory copy of the list stored under "key_cos"; while StrUtil.listIsNull reports it
     * empty, getCos reloads it.
     */
    private List<CompanyInfoData> coInfos;
    private List<WorkerProject> projects;

    /**
     * Held for callers through the getter and setter below; resetAppData clears it, while
     * mAtDataTemp is managed only by its own setter.
     */
    private ContactIntentData mAtData;
    private ContactIntentData mAtDataTemp;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // When nothing is stored, 0 is written, so getIsConstruction is non-null from startup
        // until the next reset.
        Integer isC = WPfMid.getInstance().get("isConstruction", Integer.class);
        if (isC != null) {
            setIsConstruction(isC);
        } else {
            setIsConstruction(0);
        }
        // The mode is applied only when one is stored; setCurrentMode also rewrites the preference
        // and raises the PLUG_IN_UNIT refresh flag.
        Integer _currentMode = WPfMid.getInstance().get("current_mode", Integer.class);
        if (_currentMode != null) {
            setCurrentMode(_currentMode);
        }
        // Only in project mode, and only if no id is set yet; setgWorkerPjId then writes the value
        // back under the same "gWorkPjId" key.
        if (_currentMode != null && (_currentMode == LoginUserData.ModeType.PROJECT.value())) {
            if (StrUtil.isEmptyOrNull(gWorkerPjId()))
                setgWorkerPjId(WPfMid.getInstance().get("gWorkPjId", String.class));
        }

        initMonitor();
    }

    public static String gWorkerPjId() {
        return gWorkerPjId;
    }

    /**
     * Persists the value on every call, including null, so the stored id always matches the field.
     */
    public static void setgWorkerPjId(String gPjId) {
        gWorkerPjId = gPjId;
        WPfMid.getInstance().put("gWorkPjId", gWorkerPjId);
    }

    @Override
    public void resetAppData() {
        super.resetAppData();
        gWorkerPjId = null;
        isConstruction = null;
        if (contactCache != null) {
            contactCache.evictAll();
            contactCache = null;
        }
        if (wantRfSet != null) {
            wantRfSet.clear();
            wantRfSet = null;
        }

        if (coInfos != null) {
            coInfos.clear();
            coInfos = null;
        }

        mAtData = null;
        // ContactRouterUtil resolves the ContactModuleProtocal provider through ARouter before
        // calling initPunch.
        ContactRouterUtil.router().initPunch();
        MiniDetailUtil.clearReqList();
        ContactUtil.resetContactUtil();
    }

    public LruMemoryCache<String, SelData> getContactCache() {
        // Created on first request and again after resetAppData has evicted and dropped it.
        if (contactCache == null) {
            contactCache = new LruMemoryCache<String, SelData>(1000);
        }
        return contactCache;
    }

    public static Integer getIsConstruction() {
        return isConstruction;
    }

    public static void setIsConstruction(Integer isConstruction) {
        ContactApplicationLogic.isConstruction = isConstruction;
        WPfMid.getInstance().put("isConstruction", isConstruction);
    }

    /**
     * 当前模式（企业或项目），未设置时按企业模式处理
     */
    public static Integer currentMode() {
        // Example: nothing stored, or 0 stored, gives the CO value. The result is cached in the
        // static field but not written back, so later calls skip the preference lookup.
        if (currentMode == null) {
            currentMode = WPfMid.getInstance().get("current_mode", Integer.class);
        }
        if (currentMode == null || currentMode == 0) {
            currentMode = LoginUserData.ModeType.CO.value();
        }
        return currentMode;
    }

    public static boolean isProjectMode() {
        return currentMode() == LoginUserData.ModeType.PROJECT.value();
    }

    /**
     * Raising PLUG_IN_UNIT lets any screen that polls wantRf see that the mode changed.
     */
    public static void setCurrentMode(Integer currentMode) {
        ContactApplicationLogic.currentMode = currentMode;
        WPfMid.getInstance().put("current_mode", currentMode);
        addRf(RefreshKey.PLUG_IN_UNIT);
    }

    // 公司的认证类型
    public static boolean isConstructionCo() {
        // The null check comes first because a reset leaves isConstruction null; in that case the
        // result is false.
        return getIsConstruction() != null && getIsConstruction() == LoginUserData.CoType.isConstruction.value();
    }

    public static ContactApplicationLogic getInstance() {
        return instance;
    }

    public ContactIntentData getmAtData() {
        return mAtData;
    }

    public void setmAtData(ContactIntentData mAtData) {
        this.mAtData = mAtData;
    }

    public ContactIntentData getmAtDataTemp() {
        return mAtDataTemp;
    }

    public void setmAtDataTemp(ContactIntentData mAtDataTemp) {
        this.mAtDataTemp = mAtDataTemp;
    }

    public static boolean isWoker() {
        // True only for a positive team role id; null or 0 gives false.
        return SytevioApplication.getTeamRoleId() != null && SytevioApplication.getTeamRoleId() >  0;
    }

    public List<CompanyInfoData> getCos() {
        // Reload happens only when the cached list is missing or empty.
        if (StrUtil.listIsNull(coInfos)) {
            coInfos = WPf.getInstance().getList("key_cos", CompanyInfoData.class);
            LoginUserData userData = SytevioApplication.getInstance().getLoginUser();
            // If nothing is stored but the user has joined a company, ContactUtil.getCosFromNt is
            // called and an empty list is returned for now, so callers can still add to it.
            if (coInfos == null) {
                if (userData != null && JoinStatusEnum.HAVE_JOIN.value().equals(userData.getJoinStatus())) {
                    ContactUtil.getCosFromNt();
                }
                coInfos = new ArrayList<CompanyInfoData>();
            } else {
                // The stored list can show that the user belongs to their own company even though
                // the user record says otherwise; in that case the join status is promoted and the
                // user is saved again.
                if (!userData.getJoinStatus().equalsIgnoreCase(JoinStatusEnum.HAVE_JOIN.value())) {
                    for (CompanyInfoData companyInfoData : coInfos) {
                        if (userData.getCoId().equalsIgnoreCase(companyInfoData.getCoId())) {
                            userData.setJoinStatus(JoinStatusEnum.HAVE_JOIN.value());
                            SytevioApplication.getInstance().setLoginUser(userData);
                        }
                    }
                }

            }
        }

        return coInfos;
    }

    public void addCo(CompanyInfoData paramCo, int index) {
        if (paramCo != null) {
            // An index of -1 appends; any other index inserts at that position, and List.add
            // throws if the index is out of range. setCos then persists the whole list.
            if (index == -1) {
                getCos().add(paramCo);
            } else {
                getCos().add(index, paramCo);
            }
            setCos(getCos());
        }
    }

    public void addCo(CompanyInfoData paramCo) {
        addCo(paramCo, -1);
    }

    /**
     * 从缓存中移除公司数据
     *
     * @param coInfoData 公司信息
     * @return 返回公司所在的位置索引
     */
    public int removeCo(CompanyInfoData coInfoData) {
        int index = -1;
        // coIds are compared case-insensitively. Only the first match is removed, from both the
        // list and ContactUtil.getCoMaps, and the list is then persisted. The method returns -1
        // for null input or when nothing matches.
        if (coInfoData != null)
            for (int i = 0; i < getCos().size(); i++) {
                CompanyInfoData tmpInfo = getCos().get(i);
                if (tmpInfo != null && tmpInfo.getCoId().equalsIgnoreCase(coInfoData.getCoId())) {
                    index = i;
                    // coInfos is used directly because the getCos() call in the loop condition has
                    // already loaded it.
                    coInfos.remove(i);
                    ContactUtil.getCoMaps().remove(tmpInfo.getCoId());
                    setCos(coInfos);
                    break;
                }
            }
        return index;
    }

    public void setCos(List<CompanyInfoData> paramCos) {

        coInfos = paramCos;
        // A null or empty list removes the key instead of storing an empty list.
        if (StrUtil.listIsNull(coInfos)) {
            WPf.getInstance().remove("key_cos");
        } else {
            WPf.getInstance().put("key_cos", coInfos);
        }
    }

    public static boolean wantRf(RefreshKey refeshKey) {
        return wantRf(refeshKey, false);
    }

    /**
     * A null key gives false. With remove set, the flag is consumed: after addRf(k), wantRf(k,
     * true) returns true and the next call returns false.
     */
    public static boolean wantRf(RefreshKey refeshKey, boolean remove) {
        boolean bWant = false;

        if (refeshKey == null) {
            bWant = false;
        } else {
            // Flags are keyed by refeshKey.value(), so two keys with equal values share one flag.
            bWant = getWantRfSet().contains(refeshKey.value());
            if (bWant && L.D) {
                L.e("刷新    " + refeshKey.description());
            }
            if (remove) {
                removeRf(refeshKey);
            }
        }
        return bWant;
    }

    public static void removeRf(RefreshKey refeshKey) {
        if (refeshKey != null) {
            if (getWantRfSet().remove(refeshKey.value())) {
                if (L.D) {
                    L.e("移除标志    " + refeshKey.description());
                }
            }
        }

    }

    public static void addRf(RefreshKey refeshKey) {
        if (refeshKey != null) {
            // Set.add returns false for a flag that is already raised, so raising it twice logs
            // only once.
            if (getWantRfSet().add(refeshKey.value())) {
                if (L.D) {
                    L.e("添加标志    " + refeshKey.description());
                }
            }
        }
    }

    private static Set<Integer> getWantRfSet() {
        if (wantRfSet == null) {
            wantRfSet = new HashSet<Integer>();
        }
        return wantRfSet;
    }

    /**
     * 初始化监控相关的内容
     */
    private void initMonitor(){
        // ABI names containing "86", as x86 and x86_64 do, skip the native monitor SDK
        // initialisation entirely.
        String cpu = Build.CPU_ABI;
        if(!StrUtil.isEmptyOrNull(cpu) && !cpu.contains("86")){
            MCRSDK.init();
            RtspClient.initLib();
            MCRSDK.setPrint(1, null);

            TalkClientSDK.initLib();
            VMSNetSDK.init(this);
        }
    }
}
