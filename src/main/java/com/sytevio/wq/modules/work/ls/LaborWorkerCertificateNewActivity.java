/*
 * Creates or edits a worker's qualification certificate: name, number, type, grade, validity start
 * and end dates, and a front and back photo. onCreate reads the worker id, the canEdit flag and an
 * optional existing certificate from the intent, and initView builds two picture grids and fills
 * the fields from that certificate. The submit button in onClickDo goes to editData when a
 * certificate was passed in, otherwise to sendData. Both check the fields in a fixed order, save a
 * WaitSendData record, link the grids' added photo paths to it, start AttachService and close the
 * screen. picIndex remembers which grid started an image pick, so onActivityResult (request 311)
 * can place the images held by the SelectArrUtil singleton into that grid.
 */
package com.sytevio.wq.modules.work.ls;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.dialog.SharedDateDialog;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.SelectArrUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.send.AttachService;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.send.WaitSendData;
import com.sytevio.wq.modules.imageselect.SelectMediaUtils;
import com.sytevio.wq.modules.picture.PictureGridView;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.ls.data.LaborCertificateData;
import com.sytevio.wq.modules.work.ls.data.LaborCertificateParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Relies on the base class for sharedTitleView, which holds the top banner and its right-hand
 * submit button, and for the onClickDo callback.
 */
public class LaborWorkerCertificateNewActivity extends SharedDetailTitleActivity {

    /**
     * Set to this in onCreate, so anonymous listeners and dialogs can use the activity as their
     * Context.
     */
    private LaborWorkerCertificateNewActivity ctx;

    /**
     * Stays null if the intent has no extras; the request only carries it when it is non-empty.
     */
    private String wkId; // 工人ID

    /**
     * Non-null means edit mode. It chooses the banner title, pre-fills the fields, and makes
     * submit call editData instead of sendData.
     */
    private LaborCertificateData laborCertificateData;// 证书数据
    // 证书名称信息
    private TableRow trCertificateName;
    private TextView tvCertificateName;
    private CommonImageView ivCertificateName;
    // 证书编码信息
    private TableRow trCertificateNo;
    private TextView tvCertificateNo;
    private CommonImageView ivCertificateNo;
    // 证书类型信息
    private TableRow trCertificateType;
    /**
     * The tag of tvCertificateType holds the chosen type code as an Integer, and sendData and
     * editData read that tag rather than the text; a null or 0 tag counts as not chosen.
     */
    private TextView tvCertificateType;
    private CommonImageView ivCertificateType;
    // 证书等级信息
    private TableRow trCertificateLevel;
    /**
     * The tag of tvCertificateLevel holds the grade code as an Integer, with the same rule as the
     * type: null or 0 counts as not chosen.
     */
    private TextView tvCertificateLevel;
    private CommonImageView ivCertificateLevel;
    // 日期信息
    private TextView tvDeadlineStart;// 开始时间
    private TextView tvDeadlineEnd;// 截止日期
    private CommonImageView ivCertificateDeadline;
    // 照片信息
    private LinearLayout llPicture1; // 证书正面照片
    private LinearLayout llPicture2; // 证书反面照片
    /**
     * Index 0 is the front-photo grid placed in llPicture1, and index 1 is the back-photo grid in
     * llPicture2.
     */
    private ArrayList<PictureGridView> pictureGridViews = new ArrayList<PictureGridView>();        //图片消息框集合
    /**
     * -1 means no grid has started a pick yet. It is saved in onSaveInstanceState and restored in
     * onCreate.
     */
    private int picIndex = -1;  // 图片位置
    /**
     * Sets how many grids initView creates; initView then reads entries 0 and 1 directly.
     */
    private int maxPic = 2; // 最大照片数量
    private Dialog typeDialog;//证书类型选择器
    private Dialog gradeDialog;//证书等级选择器
    private LaborCertificateParams params;
    /**
     * Keyed by grid index 0 or 1. An entry is filled from the stored attachment in initView, or
     * from the pick result in onActivityResult.
     */
    private Map<Integer, ArrayList<String>> picMap = new HashMap<Integer, ArrayList<String>>();   //初始化图片缓存
    /**
     * Read from the intent with a default of false. It decides whether the grids can be edited,
     * whether the submit button shows, and whether the rows get click listeners.
     */
    private boolean canEdit = false;    // 默认不可编辑
    /**
     * These stay null until a date is picked or loaded from the certificate, and submit refuses to
     * proceed while either is null.
     */
    private Long deadlineStart = null;  // 开始时间
    private Long deadlineEnd = null;    // 结束时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ls_worker_certificate_new);
        // picIndex is restored before anything else, so a pick result that arrives after the
        // activity is recreated still goes to the right grid.
        if (savedInstanceState != null) {
            picIndex = savedInstanceState.getInt("picIndex", -1);
        }
        ctx = this;

        if (getIntent() != null && getIntent().getExtras() != null) {
            wkId = getIntent().getExtras().getString("wkId");
        }
        if (getIntent() != null && getIntent().getExtras() != null) {
            // Both extras are read only when extras exist; otherwise canEdit stays false and the
            // screen works in new-certificate mode.
            canEdit = getIntent().getBooleanExtra("canEdit", false);
            laborCertificateData = (LaborCertificateData) getIntent().getExtras().getSerializable("laborCertificateData");
        }

        if (laborCertificateData != null) {
            sharedTitleView.initTopBanner("编辑资格证书", "提交");
        } else {
            sharedTitleView.initTopBanner("新增资格证书", "提交");
        }

        // Hiding the submit button, together with initView not binding any click listeners, leaves
        // a read-only screen when canEdit is false.
        if (!canEdit) {
            sharedTitleView.getButtonStringRight().setVisibility(View.GONE);
        }

        // Must run after canEdit and laborCertificateData are set, because initView uses both to
        // build the grids and fill the fields.
        initView();

    }

    private void initView() {
        // 证书名称信息
        trCertificateName = (TableRow) findViewById(R.id.tr_certificate_name);
        tvCertificateName = (TextView) findViewById(R.id.tv_certificate_name);
        ivCertificateName = (CommonImageView) findViewById(R.id.iv_certificate_name);
        // 证书编码信息
        trCertificateNo = (TableRow) findViewById(R.id.tr_certificate_no);
        tvCertificateNo = (TextView) findViewById(R.id.tv_certificate_no);
        ivCertificateNo = (CommonImageView) findViewById(R.id.iv_certificate_no);
        // 证书类型信息
        trCertificateType = (TableRow) findViewById(R.id.tr_certificate_type);
        tvCertificateType = (TextView) findViewById(R.id.tv_certificate_type);
        ivCertificateType = (CommonImageView) findViewById(R.id.iv_certificate_type);
        // 证书等级信息
        trCertificateLevel = (TableRow) findViewById(R.id.tr_certificate_level);
        tvCertificateLevel = (TextView) findViewById(R.id.tv_certificate_level);
        ivCertificateLevel = (CommonImageView) findViewById(R.id.iv_certificate_level);
        // 日期信息
        tvDeadlineStart = (TextView) findViewById(R.id.tv_deadline_start);
        tvDeadlineEnd = (TextView) findViewById(R.id.tv_deadline_end);
        ivCertificateDeadline = (CommonImageView) findViewById(R.id.iv_certificate_deadline);
        // 照片信息
        llPicture1 = (LinearLayout) findViewById(R.id.ll_picture1);
        llPicture2 = (LinearLayout) findViewById(R.id.ll_picture2);

        //循环设置
        for (int i = 0; i < maxPic; i++) {
            // Each anonymous grid keeps its own index copy, so whichever grid the user taps can
            // report which slot it is.
            final int finalI = i;
            PictureGridView pictureGridView = new PictureGridView(ctx, 1, canEdit) {

                @Override
                public void clickPicture(int position) {
                    super.clickPicture(position);
                    // Records the slot after the base call. The pick result arrives later in
                    // onActivityResult, which reads picIndex to choose the grid.
                    picIndex = finalI;
                }

                @Override
                public void addPicture() {
                    super.addPicture();
                    picIndex = finalI;
                }

                @Override
                public void deletePic(String path) {
                    super.deletePic(path);
                    //删除相册中对应图片
                    SelectArrUtil.getInstance().deleteImage(path);
                    // Keeps the cached list for this slot in step with the removed picture.
                    picMap.get(finalI).remove(path);
                }
            };
            pictureGridViews.add(pictureGridView);
        }
        // The order here fixes which grid means front and which means back; submit maps grid 0 to
        // positiveUrl and grid 1 to backUrl.
        llPicture1.addView(pictureGridViews.get(0));
        llPicture2.addView(pictureGridViews.get(1));

        //编辑状态
        if (laborCertificateData != null) {
            //显示证书名称
            ViewUtils.setTextView(tvCertificateName, laborCertificateData.getName());
            //证书编码
            ViewUtils.setTextView(tvCertificateNo, laborCertificateData.getNumber());
            //证书类型
            if (laborCertificateData.getType() != null && laborCertificateData.getType() != 0) {
                // The stored code goes into the tag so that submitting without re-picking sends
                // the same type; a null or 0 type is left unset and must be chosen.
                tvCertificateType.setTag(laborCertificateData.getType());
                ViewUtils.setTextView(tvCertificateType, LaborCertificateData.CertificateType.valueOf(laborCertificateData.getType()).strName());
            }
            //证书等级
            if (laborCertificateData.getGrade() != null && laborCertificateData.getGrade() != 0) {
                tvCertificateLevel.setTag(laborCertificateData.getGrade());
                ViewUtils.setTextView(tvCertificateLevel, LaborCertificateData.Grade.valueOf(laborCertificateData.getGrade()).strName());
            }
            //开始时间
            if (laborCertificateData.getStartDate() != null) {
                // Copied into the field so that an unchanged date still passes the submit check.
                deadlineStart = laborCertificateData.getStartDate();
                ViewUtils.setTextView(tvDeadlineStart, TimeUtils.getDateYMDFromLong(laborCertificateData.getStartDate()));
            }
            //结束时间
            if (laborCertificateData.getEndDate() != null) {
                deadlineEnd = laborCertificateData.getEndDate();
                ViewUtils.setTextView(tvDeadlineEnd, TimeUtils.getDateYMDFromLong(laborCertificateData.getEndDate()));
            }
            //做默认显示操作
            if (StrUtil.notEmptyOrNull(laborCertificateData.getPositiveFile())) {
                List<AttachmentData> attachmentDataList = new ArrayList<>();
                // The stored front file is a JSON object parsed into one AttachmentData and
                // wrapped in a one-item list. The list feeds both the slot-0 cache and the grid
                // display.
                AttachmentData positiveFile = JSON.parseObject(laborCertificateData.getPositiveFile(), AttachmentData.class);
                attachmentDataList.add(positiveFile);
                //赋值给媒体管理器
                picMap.put(0, GlobalUtil.getFileList(attachmentDataList.toString()));
                GlobalUtil.setFileView(attachmentDataList, pictureGridViews.get(0));
            }
            if (StrUtil.notEmptyOrNull(laborCertificateData.getBackFile())) {
                List<AttachmentData> attachmentDataList = new ArrayList<>();
                // Same as the front photo, but for slot 1 and the back grid.
                AttachmentData backFile = JSON.parseObject(laborCertificateData.getBackFile(), AttachmentData.class);
                attachmentDataList.add(backFile);
                //赋值给媒体管理器
                picMap.put(1, GlobalUtil.getFileList(attachmentDataList.toString()));
                GlobalUtil.setFileView(attachmentDataList, pictureGridViews.get(1));
            }
        }

        // Only in edit mode do the rows and date fields become clickable; onClickDo handles each
        // of these ids.
        if (canEdit) {
            ViewUtils.bindClickListenerOnViews(this, this,
                    R.id.tr_certificate_name, R.id.tr_certificate_no,
                    R.id.tr_certificate_type, R.id.tr_certificate_level,
                    R.id.tv_deadline_start, R.id.tv_deadline_end
            );
        }

    }

    /**
     * Checks name, number, type, grade, start date and end date in that order. The first one
     * missing shows its toast and nothing is saved; for example, a filled name with an empty
     * number shows "请输入证书编码~".
     */
    public void sendData() {
        // A new params object is built on every submit, so fields from an earlier failed attempt
        // are not reused.
        params = new LaborCertificateParams(ConstructionRequestType.LABOR_CERTIFICATE_NEW.order());
        if (StrUtil.notEmptyOrNull(wkId)) {
            params.setWkId(wkId);
        }
        String name = tvCertificateName.getText().toString();
        if (StrUtil.notEmptyOrNull(name)) {
            params.setName(name);
            String no = tvCertificateNo.getText().toString();
            if (StrUtil.notEmptyOrNull(no)) {
                params.setNumber(no);
                // The tag is null when no type was ever picked or loaded, which falls through to
                // the type toast.
                Integer type = (Integer) tvCertificateType.getTag();
                if (type != null && type != 0) {
                    params.setType(type);
                    Integer grade = (Integer) tvCertificateLevel.getTag();
                    if (grade != null && grade != 0) {
                        params.setGrade(grade);
                        if (deadlineStart != null) {
                            params.setStartDate(deadlineStart);
                            if (deadlineEnd != null) {
                                params.setEndDate(deadlineEnd);
                                WaitSendData waitSendData = new WaitSendData(params.getItype(),
                                        "新增资格证书",
                                        TimeUtils.getLongTime(),
                                        params.toString(),
                                        SytevioApplication.getgMCoId());
                                // The request is stored locally with its params serialized through
                                // toString; the send happens later through AttachService.
                                getDbUtil().save(waitSendData, false);
                                //保存文件对应队列
                                WaitSendData top = getDbUtil().findTop(WaitSendData.class);
                                if (picMap != null && top != null) {
                                    Map<String, List<String>> filePathMap = new HashMap<String, List<String>>();
                                    // Paths come from each grid's added paths, not from picMap, so
                                    // the grids decide what is uploaded.
                                    filePathMap.put("positiveUrl", pictureGridViews.get(0).getAddedPaths());
                                    filePathMap.put("backUrl", pictureGridViews.get(1).getAddedPaths());
                                    SelectMediaUtils.saveSendFile(top, filePathMap, ctx);
                                }
                                // The queued record is handed to the service under key_attach_op.
                                Intent intent = new Intent(ctx, AttachService.class);
                                intent.putExtra("key_attach_op", top);
                                ctx.startService(intent);
                                // 清空选择框数据
                                SelectArrUtil.getInstance().clearImage();
                                finish();
                            } else {
                                L.toastShort("请选择结束时间~");
                            }
                        } else {
                            L.toastShort("请选择开始时间~");
                        }
                    } else {
                        L.toastShort("请选择证书等级~");
                    }
                } else {
                    L.toastShort("请选择证书类型~");
                }
            } else {
                L.toastShort("请输入证书编码~");
            }
        } else {
            L.toastShort("请输入证书名称~");
        }
    }

    /**
     * Same validation and queueing as sendData, but with the edit request type and the "编辑资格证书"
     * label. It also carries the existing certificate id as qualificationId when that id is
     * non-empty.
     */
    private void editData() {
        params = new LaborCertificateParams(ConstructionRequestType.LABOR_CERTIFICATE_EDIT.order());
        if (laborCertificateData != null && StrUtil.notEmptyOrNull(laborCertificateData.getId())) {
            params.setQualificationId(laborCertificateData.getId());
        }
        if (StrUtil.notEmptyOrNull(wkId)) {
            params.setWkId(wkId);
        }
        String name = tvCertificateName.getText().toString();
        if (StrUtil.notEmptyOrNull(name)) {
            params.setName(name);
            String no = tvCertificateNo.getText().toString();
            if (StrUtil.notEmptyOrNull(no)) {
                params.setNumber(no);
                Integer type = (Integer) tvCertificateType.getTag();
                if (type != null && type != 0) {
                    params.setType(type);
                    Integer grade = (Integer) tvCertificateLevel.getTag();
                    if (grade != null && grade != 0) {
                        params.setGrade(grade);
                        if (deadlineStart != null) {
                            params.setStartDate(deadlineStart);
                            if (deadlineEnd != null) {
                                params.setEndDate(deadlineEnd);
                                WaitSendData waitSendData = new WaitSendData(params.getItype(),
                                        "编辑资格证书",
                                        TimeUtils.getLongTime(),
                                        params.toString(),
                                        SytevioApplication.getgMCoId());
                                getDbUtil().save(waitSendData, false);
                                //保存文件对应队列
                                WaitSendData top = getDbUtil().findTop(WaitSendData.class);
                                if (picMap != null && top != null) {
                                    Map<String, List<String>> filePathMap = new HashMap<String, List<String>>();
                                    filePathMap.put("positiveUrl", pictureGridViews.get(0).getAddedPaths());
                                    filePathMap.put("backUrl", pictureGridViews.get(1).getAddedPaths());
                                    SelectMediaUtils.saveSendFile(top, filePathMap, ctx);
                                }
                                Intent intent = new Intent(ctx, AttachService.class);
                                intent.putExtra("key_attach_op", top);
                                ctx.startService(intent);
                                // 清空选择框数据
                                SelectArrUtil.getInstance().clearImage();
                                finish();
                            } else {
                                L.toastShort("请选择结束时间~");
                            }
                        } else {
                            L.toastShort("请选择开始时间~");
                        }
                    } else {
                        L.toastShort("请选择证书等级~");
                    }
                } else {
                    L.toastShort("请选择证书类型~");
                }
            } else {
                L.toastShort("请输入证书编码~");
            }
        } else {
            L.toastShort("请输入证书名称~");
        }
    }

    @Override
    protected void onClickDo(View v) {
        super.onClickDo(v);
        // The right banner button is submit; edit mode is decided only by whether a certificate
        // was passed in.
        if (v.getId() == R.id.topbanner_button_string_right) {
            if (laborCertificateData != null) {
                // 编辑
                editData();
            } else {
                // 新增
                sendData();
            }
        } else if (v.getId() == R.id.tr_certificate_name) {
            // The input dialog writes into tvCertificateName, and submit later reads that text.
            DialogUtil.inputCommonDialog(ctx, "证书名称", tvCertificateName);
        } else if (v.getId() == R.id.tr_certificate_no) {
            DialogUtil.inputCommonDialog(ctx, "证书编码", tvCertificateNo);
        } else if (v.getId() == R.id.tr_certificate_type) {
            try {
                // The item order defines the stored code as position plus one: WORK_PERMIT is 1
                // and PROFESSIONAL_QUALIFICATION is 2. Picking the second row gives pos 1, which
                // stores tag 2.
                final String[] items = new String[]{
                        LaborCertificateData.CertificateType.WORK_PERMIT.strName(),
                        LaborCertificateData.CertificateType.PROFESSIONAL_QUALIFICATION.strName()};
                typeDialog = DialogUtil.initLongClickDialog(ctx, "证书类型",
                        items, new View.OnClickListener() {
                            public void onClick(View v2) {
                                TextView textView = (TextView) v2.findViewById(R.id.tv_dlg_title);
                                // The dialog is kept in a field so the listener can dismiss it; it
                                // is assigned before show, so it is set whenever a row is tapped.
                                typeDialog.dismiss();
                                // The tapped row's position is read from the tag on its
                                // tv_dlg_title view and indexes the items array.
                                int pos = (Integer) textView.getTag();
                                tvCertificateType.setTag(pos + 1);
                                tvCertificateType.setText(items[pos]);
                            }
                        });
                typeDialog.show();
            } catch (Exception e) {
                // Any exception while building the dialog is printed and swallowed, so the tap
                // simply does nothing.
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.tr_certificate_level) {
            try {
                // Six grades, stored as position plus one, give codes 1 to 6; for example,
                // INTERMEDIATE at position 2 stores tag 3.
                final String[] items = new String[]{
                        LaborCertificateData.Grade.GENERAL.strName(),
                        LaborCertificateData.Grade.PRIMARY.strName(),
                        LaborCertificateData.Grade.INTERMEDIATE.strName(),
                        LaborCertificateData.Grade.ADVANCED.strName(),
                        LaborCertificateData.Grade.TECHNICIAN.strName(),
                        LaborCertificateData.Grade.SENIORTECHNICIAN.strName()};
                gradeDialog = DialogUtil.initLongClickDialog(ctx, "证书等级",
                        items, new View.OnClickListener() {
                            public void onClick(View v2) {
                                TextView textView = (TextView) v2.findViewById(R.id.tv_dlg_title);
                                gradeDialog.dismiss();
                                int pos = (Integer) textView.getTag();
                                // The grade code goes into the tag, matching how initView stores a
                                // loaded grade and how submit reads it.
                                tvCertificateLevel.setTag(pos + 1);
                                tvCertificateLevel.setText(items[pos]);
                            }
                        });
                gradeDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.tv_deadline_start) {
            // The dialog always opens at the current time, not at the date chosen before. Start
            // and end are picked on their own, and submit only checks that both are set.
            SharedDateDialog eDateDialog = new SharedDateDialog(ctx, false, System.currentTimeMillis(), "选择起始有效期限", new SharedDateDialog.onDateChangedListener() {
                @Override
                public void dateChanged(Long date) {
                    deadlineStart = date;
                    String strTime = TimeUtils.getDateYMDFromLong(date);
                    tvDeadlineStart.setText(strTime);
                }
            });
            eDateDialog.show();
        } else if (v.getId() == R.id.tv_deadline_end) {
            SharedDateDialog eDateDialog = new SharedDateDialog(ctx, false, System.currentTimeMillis(), "选择终止有效期限", new SharedDateDialog.onDateChangedListener() {
                @Override
                public void dateChanged(Long date) {
                    // The end date is stored as given by the dialog, and its displayed text uses
                    // the same formatter as the start date.
                    deadlineEnd = date;
                    String strTime = TimeUtils.getDateYMDFromLong(date);
                    tvDeadlineEnd.setText(strTime);
                }
            });
            eDateDialog.show();
        }

    }

    /**
     * Back goes through here without calling the base onBackPressed. It clears the shared image
     * selection first, so leftover picks do not reach another screen.
     */
    private void backDo() {
        clearPic();
        finish();
    }

    @Override
    public void onBackPressed() {
        backDo();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the slot of an unfinished pick, because the activity can be destroyed while the
        // picker is open.
        outState.putInt("picIndex", picIndex);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK, such as a cancelled pick, leaves the grids unchanged.
        if (resultCode == Activity.RESULT_OK) {
            // 选图返回
            if (requestCode == 311) {
                // picIndex must already be set by clickPicture or addPicture on one of the grids
                // before this result arrives. It starts at -1 and is kept across recreation.
                PictureGridView pictureGridView = pictureGridViews.get(picIndex);
                if (pictureGridView != null) {
                    // The grid's paths are replaced, not appended to, so the grid ends up with
                    // exactly the list SelectArrUtil returns. For example, a grid showing a.jpg
                    // with a returned selection of [b.jpg] then shows only b.jpg.
                    pictureGridView.getAddedPaths().clear();
                    ArrayList<String> selectedPics = (ArrayList<String>) SelectArrUtil.getInstance().getSelectedImgs();
                    // The slot cache gets the selected list, and the grid's paths are refilled
                    // from that cache entry before the redraw.
                    picMap.put(picIndex, selectedPics);
                    pictureGridView.getAddedPaths().addAll(picMap.get(picIndex));
                    pictureGridView.refresh();

                    // 清空本地数据
                    clearPic();
                }
            }
        }
    }

    /**
     * 清空数据
     */
    private void clearPic() {
        // Resets the three pieces of SelectArrUtil state: the selected list, the chosen images and
        // the source images.
        SelectArrUtil.getInstance().getSelectedImgs().clear();
        SelectArrUtil.getInstance().clearImage();
        SelectArrUtil.getInstance().clearSourceImage();
    }

}
