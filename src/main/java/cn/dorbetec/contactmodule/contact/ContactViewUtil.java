/*
 * Opens the right detail screen for a clicked contact object or member id, fills the title popup
 * menu, and renders the shared participant strip of avatars and department badges. setPartInView
 * records the latest PartInParam and request code in static fields. It then has setPartInViewDo
 * draw up to four entries plus an optional add button, with two listeners attached. The add
 * listener comes from PartInContactHander, or a built-in one that opens the contact picker through
 * ContactUtil.chooseOthers. The view-all listener calls partInClick, which stores a
 * ContactIntentData in ContactApplicationLogic and then starts PartInContactActivity for a result.
 * partInAddClickDo rebuilds picker arguments from an earlier ContactIntentData and chooses which
 * chooser variant to open.
 */
package cn.dorbetec.contactmodule.contact;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.contact.activity.ContactDetailActivity;
import cn.dorbetec.contactmodule.contact.data.ContactIntentData;
import cn.dorbetec.contactmodule.contact.data.DepartmentData;
import cn.dorbetec.contactmodule.contact.data.EnterpriseContact;
import cn.dorbetec.contactmodule.contact.data.SelData;
import cn.dorbetec.contactmodule.contact.data.enums.ContactType;
import cn.dorbetec.contactmodule.contact.data.enums.SelTypeEnum;
import cn.dorbetec.contactmodule.contact.partin.PartInContactActivity;
import cn.dorbetec.contactmodule.contact.partin.PartInContactHander;
import cn.dorbetec.contactmodule.contact.partin.PartInParam;
import cn.dorbetec.contactmodule.data.MachineManData;
import cn.dorbetec.contactmodule.member.activity.MemberDetailActivity;
import cn.dorbetec.contactmodule.member.data.MemberData;
import cn.dorbetec.contactmodule.worker.activity.WorkerCommonDetailActivity;
import cn.dorbetec.contactmodule.worker.data.WorkerData;
import cn.dorbetec.contactmodule.worker.data.WorkerProjectMember;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.datastorage.db.sqlite.DbModel;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.view.title_pop.TitleItem;
import com.sytevio.wq.component.view.title_pop.TitlePopup;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.data.global.CoConfig;

import java.util.ArrayList;
import java.util.List;

public class ContactViewUtil {

    /**
     * Default request code. The two-argument setPartInView and partInClick overloads use it, as do
     * the built-in add click and partInAddClickDo when their code is null.
     */
    public static final int COMMON_PARTIN_REQCODE = 0X03; //联系人公共控件统一的requestCode

    // 公用的requestCode
    public static PartInParam lastPartInParam;
    /**
     * lastPartInParam and lastReqCode are overwritten by every setPartInView and partInClick call.
     * They therefore hold only the most recently configured strip, whichever screen did it.
     */
    public static Integer lastReqCode = COMMON_PARTIN_REQCODE;

    /**
     * EnterpriseContact, WorkerProjectMember and MachineManData are all turned into an
     * EnterpriseContact and shown in ContactDetailActivity. The exception is a MachineManData
     * whose type equals NO, which becomes WorkerData and opens WorkerCommonDetailActivity.
     * MemberData and WorkerData go straight to their own screens, and any other object does
     * nothing.
     */
    public static void selClick(final SharedDetailTitleActivity ctx, Object tmpObj) {

        if (tmpObj instanceof EnterpriseContact || tmpObj instanceof WorkerProjectMember || tmpObj instanceof MachineManData) {

            // Starts from an empty contact, so a MachineManData whose type is null or matches
            // neither YES nor NO still reaches the sId check below with blank fields.
            EnterpriseContact enterpriseContact = new EnterpriseContact();
            if (tmpObj instanceof MachineManData) {
                MachineManData manData = (MachineManData) tmpObj;
                if (manData.getType() == null) {

                } else if (manData.getType() == MachineManData.enumType.YES.value()) {

                    // Prefers the stored contact for this mid and company. Only when none is found
                    // is a minimal contact assembled from the item's own fields.
                    enterpriseContact = ContactUtil.getContactByMid(manData.getMid(), manData.getCoId());
                    if (enterpriseContact == null) {
                        enterpriseContact = new EnterpriseContact();
                        enterpriseContact.setMid(manData.getMid());
                        enterpriseContact.setgCoId(manData.getgCoId());
                        enterpriseContact.setCoId(manData.getCoId());
                        enterpriseContact.setmLogo(manData.getmLogo());
                        enterpriseContact.setmName(manData.getmName());
                        enterpriseContact.setsId(manData.getsId());
                    }
                } else if (manData.getType() == MachineManData.enumType.NO.value()) {
                    // The worker record takes its logo from getmPic, not getmLogo, and carries the
                    // project and worker ids needed by the worker screen.
                    WorkerData workerData = new WorkerData();
                    workerData.setName(manData.getmName());
                    workerData.setPjId(manData.getPjId());
                    workerData.setMobile(manData.getMobile());
                    workerData.setmLogo(manData.getmPic());
                    workerData.setMid(manData.getMid());
                    workerData.setmNo(manData.getmNo());
                    workerData.setWkId(manData.getWkId());
                    Intent newIntent = new Intent(ctx, WorkerCommonDetailActivity.class);
                    newIntent.putExtra("KEY_BASE_DATA", workerData);
                    ctx.startActivity(newIntent);

                    // The worker screen is already started, so returning here keeps the code below
                    // from also opening ContactDetailActivity.
                    return;
                }
            } else if (tmpObj instanceof WorkerProjectMember) {

                WorkerProjectMember workerProjectMember = (WorkerProjectMember) tmpObj;
                // Same lookup-then-fallback as the YES branch, but keyed on memberId, and the
                // fallback also copies the member number and status.
                enterpriseContact = ContactUtil.getContactByMid(workerProjectMember.getMemberId(), workerProjectMember.getCoId());
                if (enterpriseContact == null) {
                    enterpriseContact = new EnterpriseContact();
                    enterpriseContact.setMid(workerProjectMember.getMemberId());
                    enterpriseContact.setgCoId(workerProjectMember.getgCoId());
                    enterpriseContact.setCoId(workerProjectMember.getCoId());
                    enterpriseContact.setmLogo(workerProjectMember.getmLogo());
                    enterpriseContact.setmName(workerProjectMember.getmName());
                    enterpriseContact.setsId(workerProjectMember.getsId());
                    enterpriseContact.setmNo(workerProjectMember.getmNo());
                    enterpriseContact.setStatus(workerProjectMember.getStatus());
                }
            } else {
                enterpriseContact = (EnterpriseContact) tmpObj;
            }

            // Only a contact whose sId is not numeric opens a screen. The company passed is the
            // global one from SytevioApplication, not the contact's own coId.
            if (!com.sytevio.utils.StrUtil.isNumeric(enterpriseContact.getsId())) {
                Intent newIntent = new Intent(ctx, ContactDetailActivity.class);
                newIntent.putExtra("contact", enterpriseContact);
                newIntent.putExtra("param_coid", SytevioApplication.getgMCoId());
                ctx.startActivity(newIntent);
            }
        } else if (tmpObj instanceof MemberData) {

            Intent newIntent = new Intent(ctx, MemberDetailActivity.class);
            newIntent.putExtra("KEY_BASE_DATA", (MemberData) tmpObj);
            ctx.startActivity(newIntent);
        } else if (tmpObj instanceof WorkerData) {

            Intent newIntent = new Intent(ctx, WorkerCommonDetailActivity.class);
            newIntent.putExtra("KEY_BASE_DATA", (WorkerData) tmpObj);
            ctx.startActivity(newIntent);
        }
    }

    /**
     * Resolves a member id to whichever stored record type matches and opens its detail screen.
     * With an empty coId only the getCMByMid result is used. With a coId, the lookup chain is:
     * contact in that company, then worker by mid, and if both fail coId is rewritten to "-2". A
     * coId equal to "-2", whether passed in or rewritten, triggers a search of contacts across
     * companies and then members.
     */
    public static void viewClickDo(final Context ctx, final String mid, String coId) {

        SelData contact = ContactUtil.getCMByMid(mid, coId);
        if (StrUtil.notEmptyOrNull(coId)) {
            if (StrUtil.notEmptyOrNull(coId))
                contact = ContactUtil.getContactByMid(mid, coId, false, false);
            if (contact == null)
                contact = ContactUtil.getWorkerByMid(mid);
            if (contact == null)
                coId = "-2";
            if (coId.equalsIgnoreCase("-2")) {
                // When several contacts share the mid, the first list entry wins. A null or empty
                // list falls back to the member lookup.
                List<EnterpriseContact> workmate = ContactUtil.getManyContactsByMid(mid);
                if (StrUtil.listNotNull(workmate))
                    contact = workmate.get(0);
                else
                    contact = ContactUtil.getMemberByMid(mid);
            }
        }
        // Last resort: an id whose length is not 32 is looked up directly as a worker record. A
        // 32-character id that is still unresolved leaves contact null, and nothing opens.
        if (contact == null && StrUtil.notEmptyOrNull(mid) && mid.length() != 32) {
            contact = WorkerData.getWorkerDataById(mid);
        }
        // A null result opens nothing and is only logged. Otherwise the runtime type of the record
        // picks the screen.
        if (contact != null) {
            if (contact instanceof EnterpriseContact) {
                Intent newIntent = new Intent(ctx, ContactDetailActivity.class);
                newIntent.putExtra("contact", contact);

                // Unlike selClick, the company comes from the resolved contact itself, so a
                // contact found across companies opens under its own company.
                newIntent.putExtra("param_coid", ((EnterpriseContact) contact).getCoId());
                newIntent.putExtra("contact_no_talk", false);
                ctx.startActivity(newIntent);
            } else if (contact instanceof MemberData) {
                Intent newIntent = new Intent(ctx, MemberDetailActivity.class);
                newIntent.putExtra("KEY_BASE_DATA", (MemberData) contact);
                ctx.startActivity(newIntent);
            } else if (contact instanceof WorkerData) {

                Intent newIntent = new Intent(ctx, WorkerCommonDetailActivity.class);
                newIntent.putExtra("KEY_BASE_DATA", (WorkerData) contact);
                ctx.startActivity(newIntent);
            }
        }
        // Logs the coId after any rewrite, so "-2" here shows that the cross-company search ran.
        L.i("viewClickDo：" + mid + " " + coId + " " + contact);
    }

    /**
     * Adds up to three actions whose ids 1, 2 and 3 the onclik listener must interpret. Add friend
     * appears only when CoConfig.want_friend is set. Invite colleague appears only for users who
     * are not external staff and have at least one joined company. Scan is always added.
     */
    public static void initFriendPopData(SharedTitleActivity ctx, TitlePopup titlePopup, TitlePopup.OnItemOnClickListener onclik) {

        if (CoConfig.want_friend) {
            titlePopup.addAction(new TitleItem(ctx, 1,
                    "添加朋友", R.drawable.icon_add_friend));
        }
        if (!CommonXUtil.isEnterpriseExternalStaff() && StrUtil.listNotNull(ContactDataUtil.getJoinCoInfos()))
            titlePopup.addAction(new TitleItem(ctx, 2,
                    "邀请同事", R.drawable.icon_addfre));
        titlePopup.addAction(new TitleItem(ctx, 3,
                "扫一扫", R.drawable.icon_sys));
        titlePopup.setItemOnClickListener(onclik);
    }

    /**
     * mid and coId are captured when this is called, so a tap always resolves the values given
     * here. A null view is ignored.
     */
    public static void viewContact(final Context ctx, View ivIcon, final String mid, final String coId) {

        if (ivIcon != null) {
            ivIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ContactViewUtil.viewClickDo(ctx, mid, coId);
                }
            });
        }
    }

    /**
     * Uses the default request code, looks the views up on the whole activity and uses the default
     * view-all handler.
     */
    public static void setPartInView(SharedTitleActivity ctx, PartInParam param) {
        setPartInView(ctx, param, COMMON_PARTIN_REQCODE);
    }

    public static void setPartInView(SharedTitleActivity ctx, PartInParam param, Integer reqCode) {
        // A null rootView makes getViewByContext search the whole activity, and a null listener
        // selects the default view-all handler.
        setPartInView(ctx, null, param, reqCode, null);
    }

    public static void setPartInView(SharedTitleActivity ctx, View rootView, PartInParam param, Integer reqCode) {
        setPartInView(ctx, rootView, param, reqCode, null);
    }

    /**
     * 设置公用的参与人控件
     *
     * @param ctx         界面
     * @param rootView    包含公用控件的对应view
     * @param param       参数
     * @param reqCode     返回code
     * @param allClicKlis 点击查看所有参与人的事件
     */
    public static void setPartInView(SharedTitleActivity ctx, View rootView, PartInParam param, Integer reqCode, View.OnClickListener allClicKlis) {

        // Stored before the listeners are built, so result handling elsewhere can read the
        // parameters of the strip that was configured last.
        lastPartInParam = param;
        lastReqCode = reqCode;

        // A caller-supplied listener replaces the default one that opens PartInContactActivity
        // through partInClick.
        View.OnClickListener cliks_hand = allClicKlis == null ? getAllClick(ctx, param, reqCode) : allClicKlis;
        setPartInViewDo(ctx, rootView, param, getAddClick(ctx, param, reqCode), cliks_hand);
    }

    // 可单独配置
    @NonNull
    public static View.OnClickListener getAddClick(final SharedTitleActivity ctx, final PartInParam param, final Integer reqCode) {
        // A listener registered with PartInContactHander takes precedence. The built-in picker
        // below is used only when it returns null.
        View.OnClickListener addClick = PartInContactHander.getInstance().getAddClick(ctx, param, reqCode);
        if (addClick != null) {
            return addClick;
        }
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The built-in handler preselects the current people and departments before
                // opening the picker.
                ContactIntentData intentData = new ContactIntentData();
                if (StrUtil.listNotNull(param.getPartIns()))
                    intentData.getSelMids().addAll(param.getPartIns());

                if (StrUtil.listNotNull(param.getDeparts()))
                    for (String departId : param.getDeparts()) {
                        // The key from getRealKey serves both as the database lookup key and as
                        // the selection key. Departments that are not found in the database are
                        // left out of the preselection.
                        String relKey = ContactUtil.getRealKey(departId);
                        DepartmentData departmentData = ContactUtil.getDepartFromDb(relKey);
                        if (departmentData != null)
                            intentData.add(relKey, SelTypeEnum.SEL_DEP.getType(), departmentData);
                    }

                // The picker is limited to the parameter's company only when onlyCo is set.
                if (param.isOnlyCo()) {
                    intentData.setSelCoId(param.getCoId());
                }
                intentData.setWantAll(param.isWantAll());
                // The string for the optional add callback is built here, before the department
                // options below are applied to intentData.
                String paramStr = intentData.getParamMidStr("", false);

                if (param.getAddInterface() != null) {
                    param.getAddInterface().partInAddClick(paramStr);
                }

                intentData.setOnlyDep(param.isOnlyDep());
                intentData.setDepRadio(param.isDepRadio());
                intentData.setDepFilter(param.getDepFilter());
                intentData.setDepSelMan(param.isDelSelMan());

                intentData.setAtTitle(param.getTitle());

                // For passType "projectMan" (any letter case), selectable people are limited to
                // the mids returned by a project-contact SQL query on the activity's database. An
                // empty query result gives an empty allowed list.
                if (StrUtil.notEmptyOrNull(param.getPassType()) && param.getPassType().equalsIgnoreCase("projectMan")) {
                    ArrayList<String> ars = new ArrayList<String>();
                    String sSql = ContactDataUtil.getProjectContactQuery(intentData, param.getCoId(), null);
                    List<DbModel> modelMids = ctx.getDbUtil().findDbModelListBySQL(sSql);

                    if (StrUtil.listNotNull(modelMids)) {
                        for (DbModel model : modelMids) {
                            ars.add(model.getString("mid"));
                        }
                    }
                    intentData.setCanSelctMids(ars);
                }
                // A null request code falls back to the shared default, and the delete and
                // hide-self flags come from the parameters.
                ContactUtil.chooseOthers(ctx, intentData, reqCode == null ? COMMON_PARTIN_REQCODE : reqCode, param.isCanDel(), param.isNshowSelf());
            }
        };
    }

    /**
     * Default view-all listener. It captures ctx, param and reqCode and defers to partInClick on
     * each tap.
     */
    public static View.OnClickListener getAllClick(final SharedTitleActivity ctx, final PartInParam param, final Integer reqCode) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                partInClick(ctx, param, reqCode);
            }
        };
    }

    /**
     * Searches inside rootView when one is given, so several strips on one screen can be filled
     * independently; otherwise it searches the activity. The result may be null.
     */
    private static View getViewByContext(@NonNull final SharedTitleActivity ctx, View rootView, int rId) {
        View retView;
        if (rootView != null) {
            retView = rootView.findViewById(rId);
        } else {
            retView = ctx.findViewById(rId);
        }
        return retView;
    }

    /**
     * 设置参与人控件
     *
     * @param ctx
     * @param rootView
     * @param addClick
     */
    @Nullable
    private static void setPartInViewDo(final SharedTitleActivity ctx, View rootView, PartInParam param, View.OnClickListener addClick, View.OnClickListener viewAllClick) {

        // If any of the count text, strip layout or view-all row is missing, the method returns
        // without changing anything, not even the listeners.
        View ivAdd;
        String countStr = "";
        TextView tvPartInCount = (TextView) getViewByContext(ctx, rootView, R.id.tv_part_in_count);
        List<String> contactMids = new ArrayList<String>();
        LinearLayout llPartin = (LinearLayout) getViewByContext(ctx, rootView, R.id.ll_part_in);
        View llPartAll = getViewByContext(ctx, rootView, R.id.ll_partall);
        if (tvPartInCount == null || llPartin == null || llPartAll == null) {
            return;
        }

        // The view-all listener is attached before the content checks, so it works even when the
        // list is empty.
        llPartAll.setOnClickListener(viewAllClick);

        if (StrUtil.notEmptyOrNull(param.getTitle())) {
            TextView tvTitle = (TextView) getViewByContext(ctx, rootView, R.id.tv_part_in_tile);
            if (tvTitle != null) {
                tvTitle.setText(param.getTitle());
            }
        }
        // The strip is cleared first, so repeated calls rebuild it instead of appending. From here
        // on getPartIns() and getDeparts() must not be null.
        llPartin.removeAllViews();
        if (param.getPartIns().size() == 0 && param.getDeparts().size() == 0) {
            ViewUtils.hideView(tvPartInCount);
        } else {
            // Example labels: 2 departments and 3 people give "2部门另3人", 3 people alone give "3人",
            // and 2 departments alone give "2部门".
            if (param.getDeparts() != null && param.getDeparts().size() != 0)
                countStr = param.getDeparts().size() + "部门";

            if (param.getPartIns().size() != 0) {
                if (StrUtil.isEmptyOrNull(countStr))
                    countStr = param.getPartIns().size() + "人";
                else
                    countStr = countStr + "另" + param.getPartIns().size() + "人";
            }
            ViewUtils.showView(tvPartInCount);
            ViewUtils.setTextView(tvPartInCount, countStr);
            int depSize = 0;
            if (param.getDeparts() != null)
                depSize = param.getDeparts().size();

            // Collects at most five ids, departments first. Example: 3 departments and 4 people
            // give exeSize 3 and wantSize 2, so the first 3 departments and the first 2 people are
            // kept. Empty ids are skipped, which can leave fewer than five.
            int exeSize = depSize >= 5 ? 5 : depSize;

            for (int i = 0; i < exeSize; i++) {
                String tmpDepId = param.getDeparts().get(i);
                if (StrUtil.notEmptyOrNull(tmpDepId))
                    contactMids.add(tmpDepId);
            }

            int wantSize = 5 - exeSize;
            for (int i = 0; i < (param.getPartIns().size() >= wantSize ? wantSize : param.getPartIns().size()); i++) {
                String tmpMid = param.getPartIns().get(i);
                if (StrUtil.notEmptyOrNull(tmpMid))
                    contactMids.add(tmpMid);
            }

            // Only the first four collected ids are drawn. In the example above that is the 3
            // departments and the first person.
            for (int i = 0; i < (contactMids.size() >= 4 ? 4 : contactMids.size()); i++) {

                String curMid = contactMids.get(i);
                if (StrUtil.isEmptyOrNull(curMid))
                    continue;
                // Ids containing "=" are drawn as a text badge from the large selection cell, and
                // all other ids are drawn as an avatar image.
                if (curMid.contains("=")) {
                    ivAdd = LayoutInflater.from(ctx).inflate(R.layout.cell_contact_sel_big, null);
                    ivAdd.setTag(curMid);
                    CommonImageView ivIcon = (CommonImageView) ivAdd.findViewById(R.id.iv_sel_logo);
                    TextView tvText = (TextView) ivAdd.findViewById(R.id.tv_sel_title);

                    // When isDep is false the inflated cell is still added below, without its text
                    // or icon being set.
                    if (ContactUtil.isDep(curMid)) {
                        DepartmentData departmentData = ContactUtil.getDepartFromDb(ContactUtil.getRealKey(curMid));
                        // A department missing from the database is skipped. The key "1=0" needs
                        // no lookup and is labelled "未分配部门".
                        if (departmentData == null && !curMid.equals("1=0")) {
                            L.e("查询部门出错");
                            continue;
                        }
                        ViewUtils.showView(tvText);
                        ViewUtils.hideView(ivIcon);
                        ViewUtils.setTextView(tvText,
                                curMid.equals("1=0") ? "未分配部门" : departmentData.getDepartmentName());
                        tvText.setBackgroundResource(R.drawable.bg_bumen);
                    }

                } else {
                    ivAdd = GlobalUtil.getPartInImage(ctx, curMid);
                    // The logo thumbnail is loaded only when a record with a non-empty logo is
                    // found. A missing record and an empty logo both fall back to the default
                    // people drawable.
                    SelData selData = ContactUtil.getCMByMid(curMid, param.getCoId(), true, true);

                    if (selData == null) {
                        ctx.getBitmapUtil().load(ivAdd,
                                ImageDownloader.Scheme.DRAWABLE.wrap(R.drawable.people + ""), null);
                    } else if (StrUtil.isEmptyOrNull(selData.getmLogo())) {
                        ctx.getBitmapUtil().load(ivAdd,
                                ImageDownloader.Scheme.DRAWABLE.wrap(R.drawable.people + ""), null);
                    } else {
                        ctx.getBitmapUtil().load(ivAdd, selData.getmLogo(), ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
                    }
                }
                llPartin.addView(ivAdd);
            }
        }
        // 显示添加的图标
        if (param.isAddable()) {
            // The add button is appended after the avatars even when the list is empty, and it is
            // the only view that gets the add listener.
            ivAdd = GlobalUtil.getPartInImage(ctx, "add");
            ((CommonImageView) ivAdd).setImageResource(R.drawable.man_add_bg);
            llPartin.addView(ivAdd);
            ivAdd.setOnClickListener(addClick);
        }
    }

    public static void partInClick(SharedTitleActivity ctx, PartInParam param) {
        // Overload that uses the shared default request code.
        partInClick(ctx, param, COMMON_PARTIN_REQCODE);
    }

    /**
     * A null param does nothing. Otherwise the last param and code are recorded, and the
     * display-only selection is stored before PartInContactActivity is started. The result comes
     * back to ctx under reqCode.
     */
    public static void partInClick(SharedTitleActivity ctx, PartInParam param, int reqCode) {

        if (param != null) {
            lastPartInParam = param;
            lastReqCode = reqCode;

            String gTitle = buildContactIntentData(param);

            Intent newIntent = new Intent(ctx, PartInContactActivity.class);
            newIntent.putExtra("title", gTitle);
            newIntent.putExtra("param_discuss", param.getEntityData());
            newIntent.putExtra("param_coid", param.getCoId());
            newIntent.putExtra("canAdd", param.isAddable());
            ctx.startActivityForResult(newIntent, reqCode);
        }
    }

    /**
     * The allowed mids are the departments followed by the people. Display is forced on and admin
     * is forced off, and the data is handed to ContactApplicationLogic. The returned title is used
     * as the activity's title extra.
     */
    private static String buildContactIntentData(PartInParam param) {

        ContactIntentData intentData = new ContactIntentData();
        ArrayList<String> canSelctMids = intentData.getCanSelctMids();
        // The list from getCanSelctMids may be null, so a fresh list is created here and then
        // stored through setCanSelctMids below.
        if (canSelctMids == null)
            canSelctMids = new ArrayList<String>();

        if (StrUtil.listNotNull(param.getDeparts()))
            canSelctMids.addAll(param.getDeparts());

        if (StrUtil.listNotNull(param.getPartIns()))
            canSelctMids.addAll(param.getPartIns());

        String gTitle;
        if (param.isShowTilteCount()) {
            // Example: with the count flag on, title "X", 2 departments and 3 people yield "X(5)".
            // Both lists must be non-null here.
            gTitle = param.getTitle() + "(" + (param.getDeparts().size() + param.getPartIns().size()) + ")";
        } else {
            gTitle = param.getTitle();
        }

        intentData.setCanSelctMids(canSelctMids);
        // A dedicated atTitle wins; otherwise the possibly counted display title is reused.
        if (StrUtil.notEmptyOrNull(param.getAtTitle()))
            intentData.setAtTitle(param.getAtTitle());
        else
            intentData.setAtTitle(gTitle);
        intentData.setOnlyShow(true);
        if (param.isOnlyCo())
            intentData.setSelCoId(param.getCoId());
        intentData.setAdmin(false);
        intentData.setNshowSelf(param.isNshowSelf());
        intentData.setWantAll(param.isWantAll());
        intentData.setCanDelete(param.isCanDel());
        intentData.setOnlyDep(param.isOnlyDep());
        intentData.setDepRadio(param.isDepRadio());
        intentData.setDepFilter(param.getDepFilter());
        intentData.setDepSelMan(param.isDelSelMan());

        ContactApplicationLogic.getInstance().setmAtData(intentData);
        return gTitle;
    }

    /**
     * 参与人的添加点击事件（需要进行跳转到通讯录的执行）
     *
     * @param activity     当前界面
     * @param contactItems 返回的结果集
     * @param paramData    参数对象
     * @param returnType   返回通讯录时requestCode
     */
    public static void partInAddClickDo(SharedTitleActivity activity, List<String> contactItems, ContactIntentData paramData, Integer returnType) {
        // Items from contactItems are added first. The selection from paramData is copied only
        // when none were added. Without paramData, delete defaults to allowed and the user's own
        // entry is not hidden.
        ContactIntentData intentData = new ContactIntentData();

        if (contactItems != null) {
            for (String contactItem : contactItems) {
                intentData.addContact(contactItem);
            }
        }
        boolean canDel = true;
        boolean nshowSelf = false;
        if (paramData != null) {
            // A non-empty company from paramData narrows the picker to that company; otherwise
            // none is set.
            if (StrUtil.notEmptyOrNull(paramData.getSelCoId()))
                intentData.setSelCoId(paramData.getSelCoId());
            intentData.setPassType(paramData.getPassType());
            intentData.setContactType(paramData.getContactType());
            intentData.setWantAll(paramData.isWantAll());
            canDel = paramData.isCanDelete();
            nshowSelf = paramData.isNshowSelf();
            intentData.setOnlyDep(paramData.isOnlyDep());
            intentData.setDepRadio(paramData.isDepRadio());
            intentData.setDepFilter(paramData.getDepFilter());
            intentData.setDepSelMan(paramData.isDepSelMan());
            intentData.setCanSelctMids(paramData.getCanSelctMids());
            intentData.setOnlyShow(paramData.isOnlyShow());
            intentData.setHiddenMids(paramData.getHiddenMids());
            // The earlier selection from paramData is used only when contactItems produced
            // nothing, so explicit items override it.
            if (intentData.getSelMids() == null || intentData.getSelMids().size() == 0)
                intentData.setSelMids(paramData.getSelMids());
        }

        //回调处理
        intentData.setMyClass("PartInContactActivity");
        // A null return code falls back to the shared default request code.
        if (returnType == null)
            returnType = COMMON_PARTIN_REQCODE;
        // For PROJECT_MEMBER with no passType, the type is switched to MEMBER and the friends
        // chooser opens. With a passType, the project-member chooser opens. Every other contact
        // type goes to chooseOthers.
        if (intentData.getContactType() == ContactType.PROJECT_MEMBER.value()) {
            if (StrUtil.isEmptyOrNull(intentData.getPassType())) {
                intentData.setContactType(ContactType.MEMBER.value());
                ContactUtil.chooseOthersFriends(activity, intentData, returnType, canDel, nshowSelf);
            } else {
                ContactUtil.chooseProjectMember(activity, intentData, returnType, canDel, nshowSelf);
            }
        } else {
            ContactUtil.chooseOthers(activity, intentData, returnType, canDel, nshowSelf);
        }
    }

}
