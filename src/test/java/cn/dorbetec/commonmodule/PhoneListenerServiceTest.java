package cn.dorbetec.commonmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;

import cn.dorbetec.contactmodule.contact.data.EnterpriseContact;

import com.sytevio.wq.Screens;
import com.sytevio.wq.SytevioApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

/** 来电显示: 本地通讯录里有来电号码时弹出姓名与部门 (优先当前企业的联系人), 挂断后收起。 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PhoneListenerServiceTest {

    private static void contact(String id, String coId, String name, String department) {
        EnterpriseContact contact = new EnterpriseContact();
        contact.setContact_id(id);
        contact.setCode(coId);
        contact.setMobile("13900001111");
        contact.setmName(name);
        contact.setDepartment_name(department);
        SytevioApplication.getInstance().getDbUtil().save(contact);
    }

    @Test
    public void aKnownCallerOfTheCurrentCompanyIsShownWhileRinging() throws Exception {
        Screens.loggedIn("m1", "c1", "3", null);
        contact("k1", "c2", "王五", "外单位");
        contact("k2", "c1", "李四", "工程部");
        Robolectric.buildService(PhoneListenerService.class).create().startCommand(0, 1);
        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        ShadowWindowManagerImpl windows = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE));

        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "13900001111");
        shadowOf(Looper.getMainLooper()).idle();
        List<View> shown = windows.getViews();
        assertEquals(1, shown.size());
        String texts = Screens.texts(shown.get(0));
        assertTrue(texts, texts.contains("李四") && texts.contains("工程部"));

        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, windows.getViews().size());
    }
}
