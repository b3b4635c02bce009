package com.sytevio.wq;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.db.DBHelper;
import com.sytevio.wq.component.db.SytevioDbUtil;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.autoupdate.UpdateUtil;
import com.sytevio.wq.data.DocData;
import com.sytevio.wq.data.LoginUserData;
import com.sytevio.wq.data.PlugConfig;
import com.sytevio.wq.data.TransData;
import com.sytevio.wq.data.WPf;
import com.sytevio.wq.data.WPfCommon;
import com.sytevio.wq.data.WPfMid;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The app's session: login user (kept in WPfCommon across restarts), current company, the per-user
 * database, screen-state flags and the module start-up through ARouter.
 */
public class SytevioApplication extends UtilApplication {

    /** 建筑（Bgy）版本，编译时确定 */
    public static final boolean isBgy = false;
    public static boolean isBip;
    public static boolean isLogout;
    /** 退出登录的次数：之前发出的请求，其结果不再交给请求方（UserService） */
    public static int logouts;
    public static boolean bHuaweiFirst = true;
    public static TransData transData;
    public static Set<String> permissionCompany = new HashSet<String>();
    public static Set<String> permissionProject = new HashSet<String>();

    private static SytevioApplication instance;
    private static String gMCoId;
    private static Integer teamRoleId;
    private static float proSize = 1.0f;

    /**
     * The routes that ARouter's compiler generated for this app and for arouter-api itself. ARouter
     * reads them from its route cache when it finds no dex files to scan, as on this host.
     */
    private static final String[] ROUTES = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Interceptors$$app"};

    public SytevioDbUtil dbUtil;
    private LoginUserData loginUser;
    private PlugConfig plugConfig;
    private List<Integer> gSendingIds = new ArrayList<Integer>();
    private UpdateUtil updateUtil;
    private DocData docData;
    private String mFilePath;
    private boolean mFileClose;
    private boolean discussIsBackground;
    private boolean bInitWQList;
    public boolean isBackground;
    public boolean isBind;
    public boolean isFirstInstall;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initRouter();
        if (getLoginUser() != null) {
            DBHelper.createAllTable();
        }
    }

    private void initRouter() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            SharedPreferences.Editor editor = getSharedPreferences("SP_AROUTER_CACHE", MODE_PRIVATE).edit();
            editor.putStringSet("ROUTER_MAP", new HashSet<String>(Arrays.asList(ROUTES)));
            editor.putString("LAST_VERSION_NAME", info.versionName);
            editor.putInt("LAST_VERSION_CODE", info.versionCode);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ARouter.init(this);
    }

    public static SytevioApplication getInstance() {
        return instance;
    }

    public LoginUserData getLoginUser() {
        if (loginUser == null) {
            loginUser = WPfCommon.getInstance().get("login_user", LoginUserData.class);
        }
        return loginUser;
    }

    public void setLoginUser(LoginUserData loginUser) {
        this.loginUser = loginUser;
        if (loginUser == null) {
            WPfCommon.getInstance().remove("login_user");
        } else {
            WPfCommon.getInstance().put("login_user", loginUser);
        }
    }

    public static String getgMCoId() {
        if (gMCoId == null && instance != null && instance.getLoginUser() != null) {
            gMCoId = WPfMid.getInstance().get("gMCoId", String.class);
        }
        return gMCoId;
    }

    public static void setgMCoId(String coId) {
        gMCoId = coId;
        WPfMid.getInstance().put("gMCoId", coId);
    }

    public static Integer getTeamRoleId() {
        if (teamRoleId == null) {
            teamRoleId = WPf.getInstance().get("teamRoleId", Integer.class);
        }
        return teamRoleId;
    }

    public static void setTeamRoleId(Integer roleId) {
        teamRoleId = roleId;
        WPf.getInstance().put("teamRoleId", roleId);
    }

    public static float getProSize() {
        return proSize;
    }

    public static void setProSize(float size) {
        proSize = size;
    }

    /** BIP 账号（建筑版本中非手机号、非纯数字的账号）不能在本应用修改名字和密码 */
    public static void initBipTag() {
        String account = WPfCommon.getInstance().get("user_account", String.class, "");
        isBip = isBgy && StrUtil.notEmptyOrNull(account) && !CommonXUtil.isPhone(account) && !CommonXUtil.isNumber(account);
    }

    /** 退出登录：清除会话 */
    public void resetAppData() {
        isLogout = true;
        logouts++;
        setLoginUser(null);
        gMCoId = null;
        teamRoleId = null;
        WPf.getInstance().remove("teamRoleId");
        dbUtil = null;
        plugConfig = null;
        transData = null;
        gSendingIds.clear();
        permissionCompany.clear();
        permissionProject.clear();
        WPf.setInstance(null);
        WPfMid.setInstance(null);
    }

    public SytevioDbUtil getDbUtil() {
        return dbUtil;
    }

    public PlugConfig getPlugConfig() {
        if (plugConfig == null) {
            plugConfig = new PlugConfig();
        }
        return plugConfig;
    }

    public void setPlugConfig(PlugConfig plugConfig) {
        this.plugConfig = plugConfig;
    }

    public List<Integer> getgSendingIds() {
        return gSendingIds;
    }

    public UpdateUtil getUpdateUtil() {
        if (updateUtil == null) {
            updateUtil = new UpdateUtil();
        }
        return updateUtil;
    }

    public com.sytevio.utils.bitmap.BitmapUtil getBitmapUtilLoadContact() {
        return getBitmapUtil();
    }

    public DocData getDocData() {
        return docData;
    }

    public String getmFilePath() {
        return mFilePath;
    }

    public void setmFilePath(String mFilePath) {
        this.mFilePath = mFilePath;
    }

    public boolean ismFileClose() {
        return mFileClose;
    }

    public void setmFileClose(boolean mFileClose) {
        this.mFileClose = mFileClose;
    }

    public boolean isDiscussIsBackground() {
        return discussIsBackground;
    }

    public void setDiscussIsBackground(boolean discussIsBackground) {
        this.discussIsBackground = discussIsBackground;
    }

    public void setBackground(boolean background) {
        isBackground = background;
    }

    public void setBind(boolean bind) {
        isBind = bind;
    }

    public void setFirstInstall(boolean firstInstall) {
        isFirstInstall = firstInstall;
    }

    public void setbInitWQList(boolean bInitWQList) {
        this.bInitWQList = bInitWQList;
    }
}
