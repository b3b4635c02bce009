/*
 * Static helpers send punch-setting requests through UserService and keep some of the replies in
 * shared static fields. canSees is filled by the default callback of getReadPunchMem. ruledMans is
 * rebuilt by getPunchPeople, and reset empties both fields. setCheckInPublic first shows a stored
 * preference on a CheckBox, then overwrites both the preference and the box with the server's
 * answer. The remaining methods only post parameters; setNoPunchMem and addNOPositionPeople then
 * drop the contact module's cached data and post RefreshEvent codes.
 */
package com.sytevio.wq.modules.work.punch.assist;

import android.widget.CheckBox;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.enums.SelTypeEnum;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.PartInData;
import com.sytevio.wq.data.WPf;
import com.sytevio.wq.data.enums.EnumData;
import com.sytevio.wq.data.enums.PunchManEnum;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.data.net.work.checkin.CheckInAdminData;
import com.sytevio.wq.modules.work.punch.data.PunchMember;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PunchRuleSetting {

    /** 允许查看考勤记录的员工 */
    public static List<PartInData> canSees;

    /**
     * 需要设置签到的员工信息 mid
     */
    public static ArrayList<String> ruledMans = new ArrayList<String>();
    /**
     * 清空
     */
    public static void reset() {
        // canSees stays null until the default callback of getReadPunchMem assigns it, so the null
        // check is required.
        if (canSees != null)
            canSees.clear();
        // getPunchPeople sets ruledMans to null when the server returns no members, so this list
        // can be null too.
        if (ruledMans != null)
            ruledMans.clear();
    }
    /**
     * 获取可看考勤记录的员工列表
     */
    public static void getReadPunchMem(ServiceRequester request) {
        ServiceParams sp = new ServiceParams(RequestType.GET_READ_PUNCH_MEM.order());
        // Only the default requester writes canSees; a caller-supplied requester leaves the field
        // untouched and must handle the result itself.
        if (request == null) {
            request = new ServiceRequester() {
                @Override
                public void onResult(ResultEx result) {
                    // The whole reference is replaced, so a list obtained earlier from canSees
                    // keeps its old contents.
                    canSees = result.getDataArray(PartInData.class);
                }
            };
        }
        UserService.getDataFromServer(sp, request);
    }
    /**
     * 获取需要签到的员工
     */
    public static void getPunchPeople() {
        ServiceParams sp = new ServiceParams(RequestType.PUNCH_RULE_PEOPLE.order());
        ServiceRequester request = new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                List<PunchMember> setedMans = result.getDataArray(PunchMember.class);

                // An empty reply leaves ruledMans null rather than empty, so every reader must
                // check it for null.
                if (StrUtil.listIsNull(setedMans)) {
                    if (ruledMans != null)
                        ruledMans.clear();
                    ruledMans = null;
                } else {
                    if (ruledMans == null) {
                        ruledMans = new ArrayList<String>();
                    } else {
                        ruledMans.clear();
                    }
                    // Each member becomes a packed id: type ALL packs SEL_ALL with "-1", DEP packs
                    // SEL_DEP with the department id, and MAN packs SEL_CONTACT with the mid. A
                    // member whose type matches none of these is skipped.
                    for (PunchMember punchMember : setedMans) {
                        if (punchMember.getType() == PunchManEnum.ALL.value()) {
                            ruledMans.add(ContactUtil.getPackedMid(SelTypeEnum.SEL_ALL.getType(), "-1"));
                        } else if (punchMember.getType() == PunchManEnum.DEP.value()) {
                            ruledMans.add(ContactUtil.getPackedMid(SelTypeEnum.SEL_DEP.getType(), punchMember.getDepartmentId()));
                        } else if (punchMember.getType() == PunchManEnum.MAN.value()) {
                            ruledMans.add(ContactUtil.getPackedMid(SelTypeEnum.SEL_CONTACT.getType(), punchMember.getMid()));
                        }
                    }
                }
            }
        };
        UserService.getDataFromServer(sp, request);
    }

    /**
     * 允许其他员工查看签到记录
     */
    public static void setCheckInPublic(final CheckBox checkBtnCheckin) {
        // With no stored value this defaults to true, and the box shows the cached state at once,
        // before the server replies.
        Boolean isChecked = WPf.getInstance().get("is_checkin_record_open", Boolean.class, true);

        if (checkBtnCheckin != null) {
            checkBtnCheckin.setChecked(isChecked);
        }

        ServiceParams sp = new ServiceParams(RequestType.CHECKIN_ISPUBLIC.order());

        ServiceRequester request = new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                // On an unsuccessful result nothing changes, so the cached preference and the box
                // keep their earlier state.
                if (result.isSuccess()) {
                    CheckInAdminData checkInAdmin = result.getDataObject(CheckInAdminData.class);
                    // A missing object or a missing isPublic is treated as not public and is
                    // stored as false.
                    if (checkInAdmin == null || checkInAdmin.getIsPublic() == null) {
                        WPf.getInstance().put("is_checkin_record_open", false);
                        if (checkBtnCheckin != null) {
                            checkBtnCheckin.setChecked(false);
                        }
                    } else {
                        // Both sides are unboxed with intValue because == on two Integer objects
                        // compares references, not values.
                        if (checkInAdmin.getIsPublic().intValue() == EnumData.CheckinSetEnum.CHECKIN_PUBLIC.value().intValue()) {
                            WPf.getInstance().put("is_checkin_record_open", true);
                            if (checkBtnCheckin != null) {
                                checkBtnCheckin.setChecked(true);
                            }
                        } else {
                            WPf.getInstance().put("is_checkin_record_open", false);
                            if (checkBtnCheckin != null) {
                                checkBtnCheckin.setChecked(false);
                            }
                        }

                    }

                }
            }

            @Override
            public void onError(Integer errCode) {
                L.e("onError" + errCode.toString());
            }

            @Override
            public void onFailure(Throwable error, String content) {
                // The base failure handling still runs first; the content is then logged.
                super.onFailure(error, content);
                L.e("onFailure" + content);
            }
        };
        UserService.getDataFromServer(sp, request);
    }

    /**
     * 设置不签到人员
     */
    public static void setNoPunchMem(String mids) {
        ServiceParams sp = new ServiceParams(RequestType.SET_NOT_PUNCH_MEM.order());
        // The ids go to the server as one string, in whatever format the caller built.
        sp.put("nAtdMans", mids);
        ServiceRequester request = new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                // 修改成功后，清空联系人缓存信息
                ContactApplicationLogic.getInstance().setmAtData(null);
                // This callback runs without checking result.isSuccess(), unlike the one in
                // setCheckInPublic.
                EventBus.getDefault().post(new RefreshEvent(23));
                EventBus.getDefault().post(new RefreshEvent(24));
            }
        };
        UserService.getDataFromServer(sp, request);
    }

    /**
     * 设置是否公开列表
     */
    public static void setPublic(final SharedTitleActivity ctx, final Integer type) {
        ServiceParams sp = new ServiceParams(RequestType.CHECKIN_ISPUBLIC_SET.order());
        // type resolves to String.valueOf(Object), so a null Integer is sent as the text "null".
        sp.put("isPublic", String.valueOf(type));
        // The requester is bound to the activity, and its empty onResult means no local state or
        // cache changes after the update.
        ServiceRequester request = new ServiceRequester(ctx) {
            @Override
            public void onResult(ResultEx result) {

            }
        };
        UserService.getDataFromServer(sp, request);
    }

    /**
     * setPosition sends type as aOpen and mode as aTimeType. Both are converted with
     * String.valueOf, so a null value is sent as "null".
     */
    public static void setPosition(final SharedTitleActivity ctx, final Integer type, final Integer mode) {
        ServiceParams sp = new ServiceParams(RequestType.AUTOMATIC_POSITION_CHANGE.order());
        sp.put("aOpen", String.valueOf(type));
        sp.put("aTimeType", String.valueOf(mode));
        ServiceRequester request = new ServiceRequester(ctx) {
            @Override
            public void onResult(ResultEx result) {

            }
        };
        UserService.getDataFromServer(sp, request);
    }

    /**
     * The same pattern as setNoPunchMem, but the requester is bound to ctx and only refresh code
     * 33 is posted.
     */
    public static void addNOPositionPeople(final SharedTitleActivity ctx, final String mids) {
        ServiceParams sp = new ServiceParams(RequestType.AUTOMATIC_POSITION_ADD_PEOPLE.order());
        sp.put("mids", mids);
        ServiceRequester request = new ServiceRequester(ctx) {
            @Override
            public void onResult(ResultEx result) {
                // 修改成功后，清空联系人缓存信息
                ContactApplicationLogic.getInstance().setmAtData(null);
                EventBus.getDefault().post(new RefreshEvent(33));
            }
        };
        UserService.getDataFromServer(sp, request);
    }
}
