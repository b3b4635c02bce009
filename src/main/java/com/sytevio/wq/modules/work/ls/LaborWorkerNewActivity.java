/*
 * Collects the details of a new labor worker on one form and queues them for upload. onClickDo
 * opens text-input, date and choice dialogs, or starts select-list and wages screens with request
 * codes 100, 101, 102 and 200. onActivityResult writes the names it gets back into the TextViews
 * and the matching ids into their view tags. sendData reads those texts, tags and the date, bank
 * and avatar fields, checks the required ones, and saves a WaitSendData record. It then hands that
 * record to AttachService and closes the screen, so the tags and fields are the state every step
 * shares.
 */
package com.sytevio.wq.modules.work.ls;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TableRow;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.data.enums.GenderEnum;
import cn.dorbetec.contactmodule.data.ContactRequestType;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.dialog.SharedDateDialog;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.send.AttachService;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.bitmap.PictureUtil;
import com.sytevio.wq.data.send.WaitSendData;
import com.sytevio.wq.modules.imageselect.SelectMediaUtils;
import com.sytevio.wq.modules.imageselect.assist.CropTypeEunm;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.ls.data.LaborCompanyData;
import com.sytevio.wq.modules.work.ls.data.LaborGroupData;
import com.sytevio.wq.modules.work.ls.data.LaborWorkerData;
import com.sytevio.wq.modules.work.ls.data.LaborWorkerParams;
import com.sytevio.wq.modules.work.mm.assistant.machine.CommonSelectListActivity;
import com.sytevio.wq.modules.work.mm.assistant.machine.data.CommonData;
import com.sytevio.wq.modules.work.mm.assistant.machine.data.ProductModeData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LaborWorkerNewActivity extends SharedDetailTitleActivity {

    private LaborWorkerNewActivity ctx;
    private CommonImageView ivAvatar;
    private CommonImageView ivHead;
    private CheckBox cbPassport;
    private TextView tvName, tvNation, tvAddress, tvIssueOffice, tvID, tvCard, tvPhone, tvCompany, tvGroup,
            tvProfession, tvPosition, tvDeadlineStart, tvDeadlineEnd, tvWages, tvSex, tvBirth;
    private TableRow trAvatar, trName, trNation, trAddress, trIssueOffice, trID, trCard, trPhone, trCompany, trGroup,
            trProfession, trPosition, trDeadline, trPassport, trWages, trSex, trBirth;
    private CommonImageView ivNation, ivBirth, ivDeadline, ivCompany, ivGroup, ivProfession, ivPosition, ivWages,
            ivSex;
    /**
     * Birth date in milliseconds from the date dialog; stays null until one is picked, and
     * sendData then omits it.
     */
    private Long birthday;
    // 作为头像
    private List<String> avaStr = new ArrayList<String>();
    /**
     * Rebuilt from scratch on each sendData call, so an aborted submit leaves nothing behind for
     * the next try.
     */
    private LaborWorkerParams params;
    /**
     * Last select-list results; only their name and id are copied onto the TextViews, and sendData
     * reads the view tags, not these objects.
     */
    private ProductModeData laborModeData;
    private ProductModeData groupModeData;
    private ProductModeData professionModeData;
    /**
     * Kept as fields so each item click listener can dismiss its own dialog before storing the
     * choice.
     */
    private Dialog sexDialog, roleDialog;
    /**
     * Validity period start and end in milliseconds, each set by its own date dialog; each is
     * optional and sent only when not null.
     */
    private Long deadlineStart, deadlineEnd;
    /**
     * Filled only from the wages screen result (request 200); this code never shows them on the
     * form.
     */
    private String openingBank, account;

    /**
     * Optional company and group handed in by the caller; initView uses them to pre-fill the form
     * only when both are present.
     */
    private LaborCompanyData laborCompanyData;
    private LaborGroupData laborGroupData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ls_worker_new);
        ctx = this;

        // getSerializable yields null for a missing key, so a caller that passes only one of the
        // two extras leaves the other field null.
        if (getIntent() != null && getIntent().getExtras() != null) {
            laborCompanyData = (LaborCompanyData) getIntent().getExtras().getSerializable("company");
        }
        if (getIntent() != null && getIntent().getExtras() != null) {
            laborGroupData = (LaborGroupData) getIntent().getExtras().getSerializable("group");
        }

        // The right-hand button's id is handled in onClickDo, where a click on it triggers
        // sendData.
        sharedTitleView.initTopBanner("新增工人", "提交");

        initView();
    }

    private void initView() {
        trAvatar = (TableRow) findViewById(R.id.tr_avatar);
        ivAvatar = (CommonImageView) findViewById(R.id.iv_avatar);
        ivHead = (CommonImageView) findViewById(R.id.iv_head);
        trName = (TableRow) findViewById(R.id.tr_name);
        tvName = (TextView) findViewById(R.id.tv_name);
        trSex = (TableRow) findViewById(R.id.tr_sex);
        tvSex = (TextView) findViewById(R.id.tv_sex);
        ivSex = (CommonImageView) findViewById(R.id.iv_sex);
        trNation = (TableRow) findViewById(R.id.tr_nation);
        tvNation = (TextView) findViewById(R.id.tv_nation);
        ivNation = (CommonImageView) findViewById(R.id.iv_nation);
        trBirth = (TableRow) findViewById(R.id.tr_birth);
        tvBirth = (TextView) findViewById(R.id.tv_birth);
        ivBirth = (CommonImageView) findViewById(R.id.iv_birth);
        trAddress = (TableRow) findViewById(R.id.tr_address);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        trID = (TableRow) findViewById(R.id.tr_ID);
        tvID = (TextView) findViewById(R.id.tv_ID);
        trDeadline = (TableRow) findViewById(R.id.tr_deadline);
        tvDeadlineStart = (TextView) findViewById(R.id.tv_deadline_start);
        tvDeadlineEnd = (TextView) findViewById(R.id.tv_deadline_end);
        ivDeadline = (CommonImageView) findViewById(R.id.iv_deadline);
        trIssueOffice = (TableRow) findViewById(R.id.tr_issue_office);
        tvIssueOffice = (TextView) findViewById(R.id.tv_issue_office);
        trCompany = (TableRow) findViewById(R.id.tr_company);
        tvCompany = (TextView) findViewById(R.id.tv_company);
        ivCompany = (CommonImageView) findViewById(R.id.iv_company);
        trGroup = (TableRow) findViewById(R.id.tr_group);
        tvGroup = (TextView) findViewById(R.id.tv_group);
        ivGroup = (CommonImageView) findViewById(R.id.iv_group);
        trProfession = (TableRow) findViewById(R.id.tr_profession);
        tvProfession = (TextView) findViewById(R.id.tv_profession);
        ivProfession = (CommonImageView) findViewById(R.id.iv_profession);
        trPosition = (TableRow) findViewById(R.id.tr_position);
        tvPosition = (TextView) findViewById(R.id.tv_position);
        ivPosition = (CommonImageView) findViewById(R.id.iv_position);
        trPhone = (TableRow) findViewById(R.id.tr_phone);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        trCard = (TableRow) findViewById(R.id.tr_card);
        tvCard = (TextView) findViewById(R.id.tv_card);
        trPassport = (TableRow) findViewById(R.id.tr_passport);
        cbPassport = (CheckBox) findViewById(R.id.cb_passport);
        trWages = (TableRow) findViewById(R.id.tr_wages);
        tvWages = (TextView) findViewById(R.id.tv_wages);
        ivWages = (CommonImageView) findViewById(R.id.iv_wages);

        // The two deadline TextViews are bound instead of their row, so the start and end dates
        // each open their own dialog. The passport row toggles the checkbox.
        ViewUtils.bindClickListenerOnViews(this, this, R.id.tr_avatar, R.id.tr_name, R.id.tr_sex, R.id.tr_nation,
                R.id.tr_birth, R.id.tr_address, R.id.tr_ID, R.id.tv_deadline_start, R.id.tv_deadline_end,
                R.id.tr_issue_office, R.id.tr_company, R.id.tr_group, R.id.tr_profession, R.id.tr_position,
                R.id.tr_phone, R.id.tr_card, R.id.tr_passport, R.id.tr_wages);

        // The pre-fill puts the group's gId on tvGroup and the group's cId on tvCompany. Only the
        // displayed company name comes from laborCompanyData. Because sendData reads these tags, a
        // pre-filled form passes the company and group checks without opening either selector.
        if (laborGroupData != null && laborCompanyData != null) {
            if (StrUtil.notEmptyOrNull(laborGroupData.getgId())) {
                tvGroup.setTag(laborGroupData.getgId());
            }
            ViewUtils.setTextView(tvGroup, laborGroupData.getName());
            if (StrUtil.notEmptyOrNull(laborGroupData.getcId())) {
                tvCompany.setTag(laborGroupData.getcId());
            }
            ViewUtils.setTextView(tvCompany, laborCompanyData.getName());
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored completely, including a cancelled avatar crop.
        if (resultCode == Activity.RESULT_OK) {

            // These codes match the startActivityForResult calls in onClickDo: 100 company, 101
            // group, 102 profession, 200 wages card.
            if (requestCode == 100) {
                // 劳务公司
                if (data.getExtras() != null) {
                    laborModeData = (ProductModeData) data.getExtras().getSerializable("productModeData");
                    if (laborModeData != null && StrUtil.notEmptyOrNull(laborModeData.getName())) {
                        // A group belongs to one company, so choosing a different company clears
                        // the group. For example, with tag "c1", picking "c2" or a company with no
                        // cId empties the group, while picking "c1" again keeps it.
                        if (laborModeData.getcId() == null || !laborModeData.getcId().equals(tvCompany.getTag())) {
                            tvGroup.setTag(null);
                            tvGroup.setText("");
                        }
                        tvCompany.setText(laborModeData.getName());
                        tvCompany.setTag(laborModeData.getcId());
                    }
                }
            } else if (requestCode == 101) {
                // 班组
                if (data.getExtras() != null) {
                    groupModeData = (ProductModeData) data.getExtras().getSerializable("productModeData");
                    if (groupModeData != null && StrUtil.notEmptyOrNull(groupModeData.getName())) {
                        tvGroup.setText(groupModeData.getName());
                        tvGroup.setTag(groupModeData.getgId());
                    }
                }
            } else if (requestCode == 102) {
                // 工种
                if (data.getExtras() != null) {
                    // Unlike company and group, the profession tag takes getId(), which sendData
                    // sends as professionId.
                    professionModeData = (ProductModeData) data.getExtras().getSerializable("productModeData");
                    if (professionModeData != null && StrUtil.notEmptyOrNull(professionModeData.getName())) {
                        tvProfession.setText(professionModeData.getName());
                        tvProfession.setTag(professionModeData.getId());
                    }
                }
            } else if (requestCode == 200) {
                // 工资卡
                if (data.getExtras() != null) {
                    openingBank = data.getExtras().getString("openingBank");
                    account = data.getExtras().getString("account");
                }
            }
            // Runs for every successful result; refreshHeadPic itself ignores all codes except the
            // avatar ones.
            refreshHeadPic(requestCode);
        }
    }

    /**
     * 头像相关
     */
    public void refreshHeadPic(int requestCode) {
        // Only the two avatar crop request codes refresh the picture; every other code returns
        // without touching avaStr.
        if (requestCode == 311
                || requestCode == PictureUtil.SHOW_AND_CHANGE_HEAD_PIC) {
            // Each crop result replaces the path. The preview loads element 0, and sendData
            // attaches the list.
            avaStr.clear();
            avaStr.add(SelectMediaUtils.getCropPath(CropTypeEunm.USER_AVATAR.value()));
            if (StrUtil.listNotNull(avaStr)) {
                // The path is wrapped with the image loader's file scheme to form the key used for
                // both the cache and the load.
                String realStr = ImageDownloader.Scheme.FILE.wrap(avaStr.get(0));
                // The crop path is asked for with the same crop type every time, so the key can
                // repeat. Clearing the cache makes the new crop appear instead of an earlier
                // cached bitmap.
                SytevioApplication.getInstance().getBitmapUtil().clearCache(realStr);
                SytevioApplication.getInstance().getBitmapUtil().load(ivAvatar, realStr, null);
            }
        }
    }


    /**
     * 发送数据
     */
    public void sendData() {
        // The params object carries the request type order, which is also used again for the
        // queued record at the end.
        params = new LaborWorkerParams(ConstructionRequestType.LABOR_WORKER_NEW.order());
        String name = tvName.getText().toString();
        if (StrUtil.notEmptyOrNull(name)) {
            params.setName(name);
        }
        params.setPjId(ContactApplicationLogic.gWorkerPjId());

        // The sex tag is the Integer set by the sex dialog as list position plus 1. It is null
        // when nothing was chosen, and 0 is also treated as unset.
        Integer sex = (Integer) tvSex.getTag();
        if (sex != null && sex != 0) {
            params.setSex(sex);
        }
        String nation = tvNation.getText().toString();
        if (StrUtil.notEmptyOrNull(nation)) {
            params.setNation(nation);
        }
        if (birthday != null) {
            params.setBirthday(birthday);
        }
        String address = tvAddress.getText().toString();
        if (StrUtil.notEmptyOrNull(address)) {
            params.setAddress(address);
        }
        if (deadlineStart != null) {
            params.setStartDate(deadlineStart);
        }
        if (deadlineEnd != null) {
            params.setEndDate(deadlineEnd);
        }
        String issueOffice = tvIssueOffice.getText().toString();
        if (StrUtil.notEmptyOrNull(issueOffice)) {
            params.setIssueAuthority(issueOffice);
        }

        String phone = tvPhone.getText().toString();
        if (StrUtil.notEmptyOrNull(phone)) {
            params.setPhoneNo(phone);
        }
        String card = tvCard.getText().toString();
        if (StrUtil.notEmptyOrNull(card)) {
            params.setTimecard(card);
        }
        // Required fields are checked in a fixed order: ID card, company, group, then profession.
        // The first one missing shows its toast and returns before anything is saved. For example,
        // with both ID and company empty, only the ID message appears.
        String idCard = tvID.getText().toString();
        if (StrUtil.notEmptyOrNull(idCard)) {
            params.setIdCard(idCard);
        } else {
            L.toastShort("请输入身份证号码");
            return;
        }
        // The company, group and profession checks read view tags, not the visible text. A name
        // shown without an id, such as a group cleared by a company change, still fails the check.
        String cId = (String) tvCompany.getTag();
        if (StrUtil.notEmptyOrNull(cId)) {
            params.setcId(cId);
        } else {
            L.toastShort("请选择劳务公司");
            return;
        }
        String gId = (String) tvGroup.getTag();
        if (StrUtil.notEmptyOrNull(gId)) {
            params.setgId(gId);
        } else {
            L.toastShort("请选择班组");
            return;
        }
        String professionId = (String) tvProfession.getTag();
        if (StrUtil.notEmptyOrNull(professionId)) {
            params.setProfessionId(professionId);
        } else {
            L.toastShort("请选择工种");
            return;
        }
        // The team role tag is 1, 2 or 3 from the position dialog; null or 0 means no role is
        // sent.
        Integer teamRole = (Integer) tvPosition.getTag();
        if (teamRole != null && teamRole != 0) {
            params.setTeamRoleId(teamRole);
        }

        if (StrUtil.notEmptyOrNull(openingBank)) {
            params.setOpeningBank(openingBank);
        }
        if (StrUtil.notEmptyOrNull(account)) {
            params.setBankAccount(account);
        }

        // The record stores the serialized params, a title, the current time and the application's
        // company id. That is everything the upload needs once this screen is gone.
        WaitSendData waitSendData = new WaitSendData(ConstructionRequestType.LABOR_WORKER_NEW.order(), "新增工人",
                TimeUtils.getLongTime(), params.toString(), SytevioApplication.getgMCoId());
        // The record is saved and then read back with findTop. That returned record is what the
        // avatar files and the service are tied to.
        ctx.getDbUtil().save(waitSendData, false);
        WaitSendData top = ctx.getDbUtil().findTop(WaitSendData.class);

        // Avatar files are attached only when a crop was made and a record came back.
        if (StrUtil.listNotNull(avaStr) && top != null) {
            SelectMediaUtils.saveSendFile(top, avaStr, ctx);
        }

        // Upload work is handed to AttachService under "key_attach_op". The activity finishes
        // right away without waiting for the result.
        Intent intent = new Intent(ctx, AttachService.class);
        intent.putExtra("key_attach_op", top);
        startService(intent);
        finish();
    }

    @Override
    protected void onClickDo(View v) {
        // The base class handles the click first, and only then is the view id matched here.
        super.onClickDo(v);
        if (v.getId() == R.id.topbanner_button_string_right) {
            sendData();
        } else if (v.getId() == R.id.tr_avatar) {
            // The crop result comes back through onActivityResult, which calls refreshHeadPic with
            // the crop request code.
            SelectMediaUtils.addPicWithCrop(ctx, CropTypeEunm.USER_AVATAR.value());
        } else if (v.getId() == R.id.tr_name) {
            //姓名
            DialogUtil.inputCommonDialog(ctx, "姓名", tvName);
        } else if (v.getId() == R.id.tr_nation) {
            //民族
            DialogUtil.inputCommonDialog(ctx, "民族", tvNation);
        } else if (v.getId() == R.id.tr_address) {
            //住址
            DialogUtil.inputCommonDialog(ctx, "住址", tvAddress);
        } else if (v.getId() == R.id.tr_issue_office) {
            //签发机关
            DialogUtil.inputCommonDialog(ctx, "签发机关", tvIssueOffice);
        } else if (v.getId() == R.id.tr_phone) {
            //手机号
            tvPhone.setRawInputType(InputType.TYPE_CLASS_NUMBER);
            // The phone view's input type is set to numeric before its input dialog opens.
            DialogUtil.inputCommonDialog(ctx, "手机号", tvPhone);
        } else if (v.getId() == R.id.tr_card) {
            //实名卡卡号
            DialogUtil.inputCommonDialog(ctx, "实名卡卡号", tvCard);
        } else if (v.getId() == R.id.tr_ID) {
            //身份证号
            DialogUtil.inputCommonDialog(ctx, "身份证号", tvID);
        } else if (v.getId() == R.id.tr_company) {
            // 劳务公司
            Map<String, String> map = new HashMap<String, String>();
            // The company list is loaded for the current worker project; setShowAdd(true) lets the
            // list offer adding a new company.
            map.put("pjId", ContactApplicationLogic.gWorkerPjId());
            CommonData commonData = new CommonData("劳务公司",
                    ConstructionRequestType.LABOR_LIST_LS.order(), map);
            commonData.setShowAdd(true);
            Intent intent = new Intent(ctx, CommonSelectListActivity.class);
            intent.putExtra("commonData", commonData);
            startActivityForResult(intent, 100);

        } else if (v.getId() == R.id.tr_group) {
            // 班组
            // 根据劳务公司的不同变化
            Map<String, String> map = new HashMap<String, String>();
            map.put("pjId", ContactApplicationLogic.gWorkerPjId());
            // The group list is filtered by the chosen company id and status "1". Without a
            // company tag, only a toast is shown and no list opens.
            String cId = (String) tvCompany.getTag();
            if (StrUtil.notEmptyOrNull(cId)) {
                map.put("cId", cId);
                map.put("status", "1");
                CommonData commonData = new CommonData("班组",
                        ContactRequestType.WORKER_GROUP_SYNC.order(), map);
                commonData.setShowAdd(true);
                Intent intent = new Intent(ctx, CommonSelectListActivity.class);
                intent.putExtra("commonData", commonData);
                startActivityForResult(intent, 101);
            } else {
                L.toastShort("请先选择劳务公司~");
            }
        } else if (v.getId() == R.id.tr_profession) {
            // 工种
            Map<String, String> map = new HashMap<String, String>();
            // The profession list comes from a dictionary lookup by these key and type values;
            // setShowAdd(false) means no entries can be added there.
            map.put("distKey", "worker_type");
            map.put("distType", "6002");
            CommonData commonData = new CommonData("工种",
                    ConstructionRequestType.WORKER_PROFESSION.order(), map);
            commonData.setShowAdd(false);
            Intent intent = new Intent(ctx, CommonSelectListActivity.class);
            intent.putExtra("commonData", commonData);
            startActivityForResult(intent, 102);
        } else if (v.getId() == R.id.tr_position) {
            // 职位
            try {
                // Item order sets the stored role id. The dialog row's title tag gives the
                // position, and the tag stores position plus 1: WORKER 1, TEAMLEADER 2,
                // PROJECTMANAGER 3. Picking the second item stores 2.
                final String[] items = new String[]{(LaborWorkerData.TeamRole.WORKER.strName()),
                        LaborWorkerData.TeamRole.TEAMLEADER.strName(), LaborWorkerData.TeamRole.PROJECTMANAGER.strName()};
                roleDialog = DialogUtil.initLongClickDialog(ctx, "职位", items, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TextView textView = (TextView) v.findViewById(R.id.tv_dlg_title);
                        roleDialog.dismiss();
                        int pos = (Integer) textView.getTag();
                        tvPosition.setTag(pos + 1);
                        tvPosition.setText(items[pos]);
                    }
                });
                roleDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.tr_sex) {
            try {
                // Same position plus 1 rule as roles: MALE is stored as 1 and FEMALE as 2, which
                // sendData sends as sex.
                final String[] items = new String[]{(GenderEnum.MALE.strName()),
                        GenderEnum.FEMALE.strName()};
                sexDialog = DialogUtil.initLongClickDialog(ctx, "性别", items, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TextView textView = (TextView) v.findViewById(R.id.tv_dlg_title);
                        sexDialog.dismiss();
                        int pos = (Integer) textView.getTag();
                        tvSex.setTag(pos + 1);
                        tvSex.setText(items[pos]);
                    }
                });
                sexDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.tr_birth) {
            // 出生年月日
            SharedDateDialog eDateDialog = new SharedDateDialog(ctx, false, System.currentTimeMillis(),
                    "选择出生年月日", new SharedDateDialog.onDateChangedListener() {

                @Override
                public void dateChanged(Long date) {
                    birthday = date;
                    String strTime = TimeUtils.getDateYMDFromLong(date);
                    tvBirth.setText(strTime);
                }
            });
            eDateDialog.show();
        } else if (v.getId() == R.id.tv_deadline_start) {
            // 有效期限起
            SharedDateDialog eDateDialog = new SharedDateDialog(ctx, false, System.currentTimeMillis(),
                    "选择起始有效期限", new SharedDateDialog.onDateChangedListener() {

                @Override
                public void dateChanged(Long date) {
                    deadlineStart = date;
                    String strTime = TimeUtils.getDateYMDFromLong(date);
                    tvDeadlineStart.setText(strTime);
                }
            });
            eDateDialog.show();
        } else if (v.getId() == R.id.tv_deadline_end) {
            // 有效期限止
            SharedDateDialog eDateDialog = new SharedDateDialog(ctx, false, System.currentTimeMillis(),
                    "选择终止有效期限", new SharedDateDialog.onDateChangedListener() {

                @Override
                public void dateChanged(Long date) {
                    deadlineEnd = date;
                    String strTime = TimeUtils.getDateYMDFromLong(date);
                    tvDeadlineEnd.setText(strTime);
                }
            });
            eDateDialog.show();
        } else if (v.getId() == R.id.tr_passport) {
            // 切换勾选状态
            if (cbPassport.isChecked()) {
                cbPassport.setChecked(false);
            } else {
                cbPassport.setChecked(true);
            }
        } else if (v.getId() == R.id.tr_wages) {
            // 工资卡资料
            Intent intent = new Intent(this, LaborWorkerWagesActivity.class);
            intent.putExtra("isNew", true);
            startActivityForResult(intent, 200);
        }
    }
}
