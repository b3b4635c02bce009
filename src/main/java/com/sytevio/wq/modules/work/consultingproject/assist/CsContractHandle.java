/*
 * Helper bound to a detail-screen activity for contracts. It shows a removal menu for a contract
 * participant and sends the delete request, and it formats contract status text and colour. It
 * also resolves an admin's name and avatar from the contact cache, renders remaining or overdue
 * days for an end date, and builds contractId where-clauses to load cached contract rows. The
 * instance methods share the activity and database helper captured in the constructor, while the
 * two static methods receive their activity as a parameter. getDbStrWhere yields a string that
 * getLinkedContractsFromDb turns into a full OR condition.
 */
package com.sytevio.wq.modules.work.consultingproject.assist;

import android.app.Dialog;
import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.SelData;
import cn.dorbetec.contactmodule.contact.partin.PartInContactActivity;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.dialog.quickaction.ActionItem;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.component.db.SytevioDbUtil;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.component.view.DlgContentView;
import com.sytevio.wq.data.ModuleRefreshKey;
import com.sytevio.wq.data.contract.CsContractData;
import com.sytevio.wq.data.contract.CsContractListData;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.net.EnumDataTwo;

import java.util.ArrayList;
import java.util.List;

public class CsContractHandle {

    private SharedDetailTitleActivity ctx;
    /**
     * Read from the activity once at construction; when it is null, getLinkedContractsFromDb
     * returns an empty list without querying.
     */
    private SytevioDbUtil dbUtil;

    public CsContractHandle(SharedDetailTitleActivity ctx) {
        this.ctx = ctx;
        this.dbUtil = ctx.getDbUtil();
    }

    /**
     * 解除关联成員
     */
    public static void showDeletePartInPopup(final SharedTitleActivity ctx, final SelData selData,
            final CsContractData contractData) {

        // A null selection shows nothing.
        if (selData != null) {
            // One-element holder so the click handler, created before the dialog exists, can
            // dismiss the dialog assigned further down.
            final Dialog[] dialogHolder = new Dialog[1];
            DlgContentView view = new DlgContentView(ctx) {
                @Override
                public void doClick(int position) {
                    switch (position) {
                        // 25 matches the id of the single removal item built below; any other
                        // position only closes the dialog.
                        case 25:
                            // The participant's sId is sent to the server as the member list and
                            // is also the id reported back to the contact screen.
                            removeProjectMan(ctx, contractData.getContractId(), selData.getsId(), selData.getsId());
                            dialogHolder[0].dismiss();
                            break;
                        default:
                            dialogHolder[0].dismiss();
                            break;
                    }
                }
            };
            List<ActionItem> ops = new ArrayList<ActionItem>();
            // Left empty, so the dialog shows only the removal action.
            List<ActionItem> changes = new ArrayList<ActionItem>();
            ActionItem deletPartInActionItem = new ActionItem(25, ctx.getString(R.string.remove_people_pre) + selData.getmName(), null);
            ops.add(deletPartInActionItem);
            view.initWorkOpInfo(ops, changes);
            dialogHolder[0] = DialogUtil.initWorkOpDialog(ctx, null, view, null);
            dialogHolder[0].show();
        }
    }

    // 删除合同项目人
    private static void removeProjectMan(final SharedTitleActivity ctx, String contractId, String mans,
            final String mid) {

        // Deletes the members listed in mans from the contract; only a successful result has any
        // visible effect.
        ServiceParams params = new ServiceParams(RequestType.CS_CONTRACT_MEMBER_DEL.order());
        params.put("contractId", contractId);
        params.put("mids", mans);
        UserService.getDataFromServer(true, params, new ServiceRequester() {

            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    // Flags contract members for refresh, then lets a PartInContactActivity caller
                    // drop the member from its list before the toast.
                    ContactApplicationLogic.addRf(ModuleRefreshKey.CS_CONTRACT_MAN);
                    if (ctx instanceof PartInContactActivity)
                        ((PartInContactActivity) ctx).removePartInSuccess(mid);
                    L.toastShort("删除成功");
                }
            }

            // Errors are ignored: no message is shown.
            @Override
            public void onError(Integer errCode) {
            }
        });
    }

    /**
     * 设置合同状态信息
     * 
     * @param textView
     * @param state
     */
    public String settingContractState(TextView textView, Integer state) {

        // Returns an empty string and leaves the text colour unchanged when state is null or maps
        // to no status.
        String msg = "";
        if (state == null)
            return msg;

        EnumDataTwo.CsContractStatusEnum reviewEnum = EnumDataTwo.CsContractStatusEnum.valueOf(state);
        if (reviewEnum == null)
            return msg;

        // The status colour is applied to the view as a side effect; only the label is returned.
        textView.setTextColor(ctx.getResources().getColor(reviewEnum.getColorId()));
        msg = reviewEnum.getStrName();
        return msg;
    }

    /**
     * 获得管理员名称
     * 
     * @param mid
     * @param coId
     * @return
     */
    public String getAdminName(String mid, String coId) {

        String name = null;
        // Returns null for an empty mid or when no contact is found; the error is only logged.
        if (!StrUtil.isEmptyOrNull(mid)) {
            // An empty coId falls back to the global company id.
            SelData cm = ContactUtil.getCMByMid(mid, !StrUtil.notEmptyOrNull(coId) ? SytevioApplication.getgMCoId()
                    : coId);
            if (cm == null) {
                L.e("没有查找到任何数据！");
            } else {
                name = cm.getmName();
            }
        }
        return name;
    }

    /**
     * 显示管理员图片/头像
     * 
     * @param ivAdmin
     * @param mid
     */
    public void showAdminLogo(ImageView ivAdmin, String mid) {

        if (ivAdmin == null || StrUtil.isEmptyOrNull(mid))
            return;
        // Always searches the global company, unlike getAdminName, which can take a company id.
        SelData cm = ContactUtil.getCMByMid(mid, SytevioApplication.getgMCoId());
        if (cm == null) {
            L.e("没有查找到任何数据！");
        } else {
            // Loads the contact's logo at the smallest thumbnail size; a missing contact leaves
            // the view untouched.
            ctx.getBitmapUtil().load(ivAdmin, cm.getmLogo(), ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
        }
    }

    /**
     * 获得显示的时间
     * 
     * @param msg
     * @param tvTime
     */
    public void getDifTime(SharedDetailTitleActivity ctx, String msg, TextView tvTime, Long contractEndDate) {

        // A non-empty prefix is followed by four spaces to separate it from the day count.
        msg = StrUtil.isEmptyOrNull(msg) ? "" : (msg + "    ");
        String strDaysNum = "";
        if (contractEndDate != null) {
            long currTime = TimeUtils.getYMDTimeLong();
            // Positive means the end date is still ahead of the time returned by
            // TimeUtils.getYMDTimeLong.
            long timeDifference = contractEndDate - currTime;
            if (timeDifference > 0) {
                // 8.64E07 ms is one day. For example, a 49-hour gap gives 2.04, ceil gives 3, and
                // the text reads "剩余 4 天" after the +1 below.
                double tempDiff = (double) timeDifference / 8.64E07;
                int betweenOfDays = (int) Math.ceil(tempDiff);
                strDaysNum = "剩余 " + (betweenOfDays + 1) + " 天";
                tvTime.setTextColor(ctx.getResources().getColor(R.color.new_cs_project_right));
                tvTime.setText(msg + strDaysNum);
            } 
            
            // 以手机天数判断，如果逾期最大为0
            else {
                // Negative gaps round toward zero. For example, -30 h gives -1.25 and ceil gives
                // -1, so the text shows "过期 1 天". Any gap from zero down to just above -24 h
                // rounds to 0.
                double tempDiff = (double) timeDifference / 8.64E07;
                int betweenOfDays = (int) Math.ceil(tempDiff);
                // The expired-today notice is shown alone, without the msg prefix, and in red via
                // HTML.
                if (betweenOfDays == 0) {
                    strDaysNum = "<font color='#ff3c00'>快处理吧，已到期</font>";
                    tvTime.setText(Html.fromHtml(strDaysNum, CommonXUtil.getImageGetter(ctx), null));
                } else {
                    strDaysNum = "过期 <font color='#ff3c00'>" + Math.abs(betweenOfDays) + "</font> 天";
                    tvTime.setText(TextUtils.concat(msg, Html.fromHtml(strDaysNum, CommonXUtil.getImageGetter(ctx), null)));
                }
            }
        } else {
            // With no end date, only the prefix text is shown.
            tvTime.setText(msg + Html.fromHtml(strDaysNum, CommonXUtil.getImageGetter(ctx), null));
        }
    }

    /**
     * 从数据库获取合同数据
     * 
     */
    public List<CsContractListData> getLinkedContractsFromDb(String strWhere) {

        String sql = "";
        // An empty condition leaves sql empty, so no query runs and an empty list is returned.
        if (StrUtil.isEmptyOrNull(strWhere))
            sql = "";
        // 判断数据库查询条件是否有","，如果有，就是多个id
        else if (strWhere.contains(",")) {
            // For example, "1,2,3" becomes "contractId = 1 OR contractId = 2 OR contractId = 3".
            // Ids are inserted unquoted.
            StringBuffer buffer = new StringBuffer();
            String[] arry = strWhere.split(",");
            for (int i = 0; i < arry.length; i++) {
                if (buffer.length() == 0)
                    buffer.append("contractId = " + arry[i]);
                else
                    buffer.append(" OR ").append("contractId = " + arry[i]);
            }
            sql = buffer.toString();
        } else
            sql = "contractId = " + strWhere;

        List<CsContractListData> contractDataList = new ArrayList<>();

        // Returns an empty list when no database helper exists or the condition is empty.
        if (dbUtil != null && StrUtil.notEmptyOrNull(sql)) {
            L.e("数据库合同搜索条件>>>>>>>>>>" + sql);
            contractDataList = dbUtil.findAllByKeyWhere(CsContractListData.class, sql);
        }
        return contractDataList;
    }
    
    // 从数据库拿合同数据时，拼接查询语句
    public String getDbStrWhere(String attContractId) {
        String strWhere = null;
        // attContractId must not be null, since contains is called on it directly.
        if (!attContractId.contains(",")) {
            strWhere = attContractId;
        } else {
            String[] attIdArr = attContractId.split(",");
            StringBuffer minOrId = new StringBuffer();
            for (int i = 0; i < attIdArr.length; i++) {
                if (minOrId.length() == 0) {
                    minOrId.append(attIdArr[i]);
                } else {
                    // For example, "1,2" gives "1 or contractId = 2". getLinkedContractsFromDb
                    // then prefixes it into "contractId = 1 or contractId = 2".
                    minOrId.append(" or contractId = ").append(attIdArr[i]);
                }
            }
            // Stays null only when splitting yields nothing, as for an input of only commas.
            if (minOrId.length() != 0) {
                strWhere = minOrId.toString();
            }
        }
        L.e("返回数据库查询条件:  " + strWhere);
        return strWhere;
    }
}
