/*
 * Lets the user create or edit one of three kinds of contract record (installation, maintenance,
 * rent-out) for a node, then queues the record for upload. onCreate reads the node and the
 * contract type from the intent. A node with a sourceId switches the screen to details mode:
 * getDetails fetches the record and the initDetails methods copy it into the views. initViews
 * builds four picture grids and shows the rows for the current type, and initTime redraws the date
 * labels whenever a date field changes. Image picks come back through onActivityResult into the
 * grid named by picIndex, and postData turns the views into add or update params, stores them as a
 * WaitSendData row and starts AttachService.
 */
package com.sytevio.wq.modules.work.mm.machineaccount.contract;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.dialog.SharedDateDialog;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.SelectArrUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.send.AttachService;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.send.WaitSendData;
import com.sytevio.wq.modules.imageselect.SelectMediaUtils;
import com.sytevio.wq.modules.picture.PictureGridView;
import com.sytevio.wq.modules.work.ConstructionConfig;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.NodeData;
import com.sytevio.wq.modules.work.mm.machineaccount.contract.data.ContractInstallationAddParams;
import com.sytevio.wq.modules.work.mm.machineaccount.contract.data.ContractInstallationData;
import com.sytevio.wq.modules.work.mm.machineaccount.contract.data.ContractMaintenanceAddParams;
import com.sytevio.wq.modules.work.mm.machineaccount.contract.data.ContractMaintenanceData;
import com.sytevio.wq.modules.work.mm.machineaccount.contract.data.ContractRentoutAddParams;
import com.sytevio.wq.modules.work.mm.machineaccount.contract.data.ContractRentoutData;
import com.sytevio.wq.modules.work.mm.machineaccount.opinion.OpinionBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Most state lives in fields shared by the lifecycle callbacks, the click handler and the network
 * callback. contractType decides which of three parallel branches each method takes.
 */
public class ContractAddActivity extends OpinionBaseActivity {
    /**
     * Maps the integer contract type (1, 2, 3) passed in the intent and compared throughout to the
     * label shown in tvContractType and the type dialog. The declaration order must match the
     * items array built in onClick, because a picked index i becomes type i + 1.
     */
    public enum enumContractType {
        INSTALLATION(1, "安拆合同"),
        MAINTENANCE(2, "维保合同"),
        RENT_OUT(3, "租赁合同");
        private int value;
        private String strName;

        enumContractType(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        public String strName() {
            return strName;
        }

        public int value() {
            return value;
        }

        /**
         * Overloads the implicit valueOf(String). An unknown integer falls back to INSTALLATION
         * instead of null, so valueOf(7).strName() still yields the installation label.
         */
        public static enumContractType valueOf(int value) {
            for (enumContractType type : enumContractType.values()) {
                if (type.value == value)
                    return type;
            }
            return INSTALLATION;
        }
    }

    /**
     * Node passed in as a serializable extra. A non-empty sourceId on it is what turns on details
     * mode.
     */
    private NodeData nodeData;
    /**
     * Integer form of enumContractType. It defaults to 1 when the intent lacks the extra, and only
     * the type dialog changes it later; that dialog does nothing in details mode.
     */
    private int contractType = enumContractType.INSTALLATION.value();
    /**
     * getDetails fills at most one of these three, the one matching contractType.
     */
    private ContractInstallationData installationData;
    private ContractMaintenanceData maintenanceData;
    private ContractRentoutData contractRentoutData;
    /**
     * The activity itself, kept as the context for helpers and inner listeners.
     */
    private SharedDetailTitleActivity ctx;
    /**
     * tvPay holds the typed cost for installation and maintenance. mTextView1, mTextView2 and
     * mTextViewPay are captions that initViews relabels for each type.
     */
    private TextView tvContractType, tvSignDate, tvPay,
            mTextView1, mTextView2, mTextViewPay;
    /**
     * One grid per attachment slot, indexed 0 to 3. The index decides which server field its paths
     * go to in postData and which URL list fills it in details mode.
     */
    private ArrayList<PictureGridView> pictureGridViews = new ArrayList<PictureGridView>();
    /**
     * Index of the grid that last started an image pick or a click, so onActivityResult knows
     * where the result belongs. It stays -1 until a grid sets it and is kept across recreation
     * through onSaveInstanceState.
     */
    private int picIndex = -1;
    /**
     * Number of grids initViews builds. initViews and the details loaders read indexes 0 to 3
     * directly, so this must be at least 4.
     */
    private int maxPic = 4;
    /**
     * Maps each grid index to the path list last stored for it, from loaded URLs or from picked
     * images. deletePic removes entries from these lists.
     */
    private Map<Integer, ArrayList<String>> picMap = new HashMap<Integer, ArrayList<String>>();
    /**
     * Sign date in epoch milliseconds for installation and maintenance contracts. A null value
     * leaves the label empty and keeps the date out of postData.
     */
    private Long dateTime = null;
    /**
     * Rent-out pay start date, used together with dateSignTime instead of dateTime when
     * contractType is RENT_OUT.
     */
    private Long datePayTime = null;
    private Long dateSignTime = null;
    /**
     * True when editing an existing record. It switches postData to the update request types and
     * locks the contract type.
     */
    private boolean isDetails = false;
    private String sourceId;
    /**
     * Kept in a field so the item listener created together with it can dismiss it.
     */
    private Dialog typeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.ac_mm_contract);
        // Only picIndex is restored from the bundle here.
        if (savedInstanceState != null) {
            picIndex = savedInstanceState.getInt("picIndex", -1);
        }
        ctx = this;
        // The right title button is the confirm action, which onClick routes to postData.
        sharedTitleView.initTopBanner("节点-合同", "确定");
        if (getIntent() != null && getIntent().getExtras() != null) {
            nodeData = (NodeData) getIntent().getExtras().getSerializable("nodeData");
            // Read before initViews so the first layout pass shows the rows for this type.
            contractType = getIntent().getExtras().getInt("contractType", enumContractType.INSTALLATION.value());
            // Details mode needs both a node and a non-empty sourceId. Otherwise the screen starts
            // a new contract.
            if (nodeData != null && StrUtil.notEmptyOrNull(nodeData.getSourceId())) {
                isDetails = true;
                sourceId = nodeData.getSourceId();
                onCreateAfter(nodeData);
            }
        }
        // initViews must run before initTime and getDetails, since both write into the TextViews
        // and grids it creates.
        initViews();
        // Sets dateTime to the start of today again. In details mode the fetched sign date
        // overwrites it later, because getDetails answers asynchronously.
        dateTime = TimeUtils.getDayStart();

        initTime();
        if (isDetails) {
            getDetails();
        }
    }


    /**
     * 获取合同详情
     */
    public void getDetails() {
        // Hides ivType. In details mode the type row's click is ignored as well.
        ViewUtils.hideViews(ctx, R.id.ivType);
        // Starts with the installation details request, so a type outside 1 to 3 still queries
        // installation details.
        ServiceParams params = new ServiceParams(ConstructionRequestType.INSTALLATION_DETAILS.order());
        if (contractType == enumContractType.INSTALLATION.value()) {
            params = new ServiceParams(ConstructionRequestType.INSTALLATION_DETAILS.order());
        } else if (contractType == enumContractType.MAINTENANCE.value()) {
            params = new ServiceParams(ConstructionRequestType.MAINTENANCE_DETAILS.order());
        } else if (contractType == enumContractType.RENT_OUT.value()) {
            params = new ServiceParams(ConstructionRequestType.RENT_OUT_DETAILS.order());
        }
        if (StrUtil.notEmptyOrNull(sourceId)) {
            params.put("sourceId", sourceId);
        }
        // pjId comes from ContactApplicationLogic's worker project and is sent with every details
        // request.
        params.put("pjId", ContactApplicationLogic.gWorkerPjId());

        // The callback runs after the server replies. It parses the payload into the data class
        // for the current type and fills the views only on success with a non-null object, so a
        // failed request leaves the defaults from initViews in place.
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    if (contractType == enumContractType.INSTALLATION.value()) {
                        installationData = result.getDataObject(ContractInstallationData.class);
                        if (installationData != null) {
                            initDetailsInstallationData();
                        }
                    } else if (contractType == enumContractType.MAINTENANCE.value()) {
                        maintenanceData = result.getDataObject(ContractMaintenanceData.class);
                        if (maintenanceData != null) {
                            initDetailsMaintenanceData();
                        }
                    } else if (contractType == enumContractType.RENT_OUT.value()) {
                        contractRentoutData = result.getDataObject(ContractRentoutData.class);
                        if (contractRentoutData != null) {
                            initDetailsContractRentoutData();
                        }
                    }
                }
            }
        });
    }


    /**
     * Copies a fetched installation record into the views: the sign date, the dismantling cost and
     * four URL lists, each only when present, so absent fields keep their defaults. For each URL
     * list, the parsed paths go into picMap under the grid index and the same string is rendered
     * in that grid.
     */
    private void initDetailsInstallationData() {
        if (installationData != null) {
            if (installationData.getSignDate() != null) {
                // Replacing dateTime alone does not change the label; initTime redraws it from the
                // field.
                dateTime = installationData.getSignDate();
                initTime();
            }
            if (StrUtil.notEmptyOrNull(installationData.getDismantlingCost())) {
                tvPay.setText(installationData.getDismantlingCost());
            }
            if (StrUtil.notEmptyOrNull(installationData.getInstallDownUrls())) {
                // Slot order is fixed: 0 to 3 carry the installDownUrls, licenseUrls, contractUrls
                // and protocolUrls values, the same keys postData writes for this type.
                picMap.put(0, GlobalUtil.getFileList(installationData.getInstallDownUrls()));
                GlobalUtil.setFileView(installationData.getInstallDownUrls(), pictureGridViews.get(0));
            }
            if (StrUtil.notEmptyOrNull(installationData.getLicenseUrls())) {
                picMap.put(1, GlobalUtil.getFileList(installationData.getLicenseUrls()));
                GlobalUtil.setFileView(installationData.getLicenseUrls(), pictureGridViews.get(1));
            }

            if (StrUtil.notEmptyOrNull(installationData.getContractUrls())) {
                picMap.put(2, GlobalUtil.getFileList(installationData.getContractUrls()));
                GlobalUtil.setFileView(installationData.getContractUrls(), pictureGridViews.get(2));
            }

            if (StrUtil.notEmptyOrNull(installationData.getProtocolUrls())) {
                picMap.put(3, GlobalUtil.getFileList(installationData.getProtocolUrls()));
                GlobalUtil.setFileView(installationData.getProtocolUrls(), pictureGridViews.get(3));
            }


        }

    }

    /**
     * Works like the installation loader but reads the maintenance fields. The cost comes from
     * getDimensionCost, and slot 0 comes from getMaintenancenUrls, matching the maintenancenUrls
     * key in postData.
     */
    private void initDetailsMaintenanceData() {
        if (maintenanceData != null) {
            if (maintenanceData.getSignDate() != null) {
                dateTime = maintenanceData.getSignDate();
                initTime();
            }
            if (StrUtil.notEmptyOrNull(maintenanceData.getDimensionCost())) {
                tvPay.setText(maintenanceData.getDimensionCost());
            }
            if (StrUtil.notEmptyOrNull(maintenanceData.getMaintenancenUrls())) {
                picMap.put(0, GlobalUtil.getFileList(maintenanceData.getMaintenancenUrls()));
                GlobalUtil.setFileView(maintenanceData.getMaintenancenUrls(), pictureGridViews.get(0));
            }
            if (StrUtil.notEmptyOrNull(maintenanceData.getLicenseUrls())) {
                picMap.put(1, GlobalUtil.getFileList(maintenanceData.getLicenseUrls()));
                GlobalUtil.setFileView(maintenanceData.getLicenseUrls(), pictureGridViews.get(1));
            }

            if (StrUtil.notEmptyOrNull(maintenanceData.getContractUrls())) {
                picMap.put(2, GlobalUtil.getFileList(maintenanceData.getContractUrls()));
                GlobalUtil.setFileView(maintenanceData.getContractUrls(), pictureGridViews.get(2));
            }

            if (StrUtil.notEmptyOrNull(maintenanceData.getProtocolUrls())) {
                picMap.put(3, GlobalUtil.getFileList(maintenanceData.getProtocolUrls()));
                GlobalUtil.setFileView(maintenanceData.getProtocolUrls(), pictureGridViews.get(3));
            }
        }
    }

    /**
     * Fills the rent-out rows. Those views exist only after initViewsForRentout has run, so this
     * method must only be called when contractType is RENT_OUT, which getDetails ensures.
     */
    private void initDetailsContractRentoutData() {
        if (contractRentoutData != null) {
            if (contractRentoutData.getSignDate() != null) {
                // Rent-out keeps its own two dates; dateTime is left unchanged.
                dateSignTime = contractRentoutData.getSignDate();
            }
            if (contractRentoutData.getPayDate() != null) {
                datePayTime = contractRentoutData.getPayDate();
            }
            // Called once after both dates are set, which is enough because initTime redraws every
            // label.
            initTime();

            if (StrUtil.notEmptyOrNull(contractRentoutData.getLeaseRecord())) {
                tvLeaseRecord.setText(contractRentoutData.getLeaseRecord());
            }
            if (StrUtil.notEmptyOrNull(contractRentoutData.getMonthlyRent())) {
                tvMonthlyRent.setText(contractRentoutData.getMonthlyRent());
            }
            // Each flag is checked only when it equals YES (1); null, NO (2) or any other value
            // leaves the box clear. The null test comes first so a missing boxed value is never
            // unboxed.
            cbLicence.setChecked(contractRentoutData.getLicence() != null && contractRentoutData.getLicence() == enumType.YES.value);
            cbCertificate.setChecked(contractRentoutData.getCertificate() != null && contractRentoutData.getCertificate() == enumType.YES.value);
            cbTestProof.setChecked(contractRentoutData.getTestProof() != null && contractRentoutData.getTestProof() == enumType.YES.value);
            cbInstruction.setChecked(contractRentoutData.getInstruction() != null && contractRentoutData.getInstruction() == enumType.YES.value);
            cbRecordProof.setChecked(contractRentoutData.getRecordProof() != null && contractRentoutData.getRecordProof() == enumType.YES.value);
            cbCertificateProof.setChecked(contractRentoutData.getCertificateProof() != null && contractRentoutData.getCertificateProof() == enumType.YES.value);
            cbInspectionReport.setChecked(contractRentoutData.getInspectionReport() != null && contractRentoutData.getInspectionReport() == enumType.YES.value);
            cbInspectRecord.setChecked(contractRentoutData.getInspectRecord() != null && contractRentoutData.getInspectRecord() == enumType.YES.value);
            cbMaintenanceRecord.setChecked(contractRentoutData.getMaintenanceRecord() != null && contractRentoutData.getMaintenanceRecord() == enumType.YES.value);
            cbTransformationRecord.setChecked(contractRentoutData.getTransformationRecord() != null && contractRentoutData.getTransformationRecord() == enumType.YES.value);
            cbFaultRecord.setChecked(contractRentoutData.getFaultRecord() != null && contractRentoutData.getFaultRecord() == enumType.YES.value);
            cbRunRecord.setChecked(contractRentoutData.getRunRecord() != null && contractRentoutData.getRunRecord() == enumType.YES.value);
            // For rent-out, slot 0 holds dataFileUrls. Slots 1 to 3 use the same license, contract
            // and protocol keys as the other types.
            if (StrUtil.notEmptyOrNull(contractRentoutData.getDataFileUrls())) {
                picMap.put(0, GlobalUtil.getFileList(contractRentoutData.getDataFileUrls()));
                GlobalUtil.setFileView(contractRentoutData.getDataFileUrls(), pictureGridViews.get(0));
            }

            if (StrUtil.notEmptyOrNull(contractRentoutData.getLicenseUrls())) {
                picMap.put(1, GlobalUtil.getFileList(contractRentoutData.getLicenseUrls()));
                GlobalUtil.setFileView(contractRentoutData.getLicenseUrls(), pictureGridViews.get(1));
            }

            if (StrUtil.notEmptyOrNull(contractRentoutData.getContractUrls())) {
                picMap.put(2, GlobalUtil.getFileList(contractRentoutData.getContractUrls()));
                GlobalUtil.setFileView(contractRentoutData.getContractUrls(), pictureGridViews.get(2));
            }

            if (StrUtil.notEmptyOrNull(contractRentoutData.getProtocolUrls())) {
                picMap.put(3, GlobalUtil.getFileList(contractRentoutData.getProtocolUrls()));
                GlobalUtil.setFileView(contractRentoutData.getProtocolUrls(), pictureGridViews.get(3));
            }

        }
    }

    /**
     * Binds the shared views, creates the picture grids, and sets the captions and visible rows
     * for contractType. The type dialog calls it again after a new pick, which also resets all
     * three dates to the start of today.
     */
    private void initViews() {
        // Rent-out rows get their click listeners in initViewsForRentout instead.
        ViewUtils.bindClickListenerOnViews(ctx, this, R.id.llSignDate, R.id.llPay, R.id.llContractType);
        tvContractType = (TextView) findViewById(R.id.tvContractType);
        tvSignDate = (TextView) findViewById(R.id.tvSignDate);
        tvPay = (TextView) findViewById(R.id.tvPay);
        mTextView1 = (TextView) findViewById(R.id.mTextView1);
        mTextView2 = (TextView) findViewById(R.id.mTextView2);
        mTextViewPay = (TextView) findViewById(R.id.mTextViewPay);
        //多图片初始化
        llPicture1 = (LinearLayout) this.findViewById(R.id.llPicture1);
        llPicture2 = (LinearLayout) this.findViewById(R.id.llPicture2);
        llPicture3 = (LinearLayout) this.findViewById(R.id.llPicture3);
        llPicture4 = (LinearLayout) this.findViewById(R.id.llPicture4);

        // Each grid captures its own index in finalI, so its overrides know which slot they belong
        // to.
        for (int i = 0; i < maxPic; i++) {
            final int finalI = i;
            // isMMAdmin is handed to each grid, and below it also decides whether the editable
            // rows are locked.
            PictureGridView pictureGridView = new PictureGridView(ctx, ConstructionConfig.isMMAdmin) {
                @Override
                public void clickPicture(int position) {
                    super.clickPicture(position);
                    // Set after the base call, so picIndex already points at this grid by the time
                    // the picker result arrives.
                    picIndex = finalI;
                }

                @Override
                public void addPicture() {
                    super.addPicture();
                    picIndex = finalI;
                }

                @Override
                public void deletePic(String path) {
                    // A removed picture is dropped from the shared selection and from picMap for
                    // this slot. The picMap list for finalI has to exist already, that is, it came
                    // from loaded URLs or an earlier pick.
                    super.deletePic(path);
                    SelectArrUtil.getInstance().deleteImage(path);
                    picMap.get(finalI).remove(path);
                }
            };
            pictureGridViews.add(pictureGridView);

        }
        // Clearing the containers first means a repeated initViews does not stack a second grid
        // into the same slot.
        llPicture1.removeAllViews();
        llPicture2.removeAllViews();
        llPicture3.removeAllViews();
        llPicture4.removeAllViews();
        llPicture1.addView(pictureGridViews.get(0));
        llPicture2.addView(pictureGridViews.get(1));
        llPicture3.addView(pictureGridViews.get(2));
        llPicture4.addView(pictureGridViews.get(3));

        // Installation and maintenance share one layout: the cost and sign-date rows are shown,
        // and the rent-out header and bottom blocks are hidden. Only the captions differ between
        // the two.
        if (contractType == enumContractType.INSTALLATION.value()) {
            mTextView1.setText("安装、拆除资质");
            mTextView2.setText("安全生产许可证");
            mTextViewPay.setText("安拆总费用（元）");
            ViewUtils.hideViews(ctx, R.id.llHeadContract, R.id.llBottom);
            ViewUtils.showViews(ctx, R.id.llPay, R.id.llSignDate);
        } else if (contractType == enumContractType.MAINTENANCE.value()) {
            mTextView1.setText("维保资质证书");
            mTextView2.setText("安全生产许可证");
            mTextViewPay.setText("维保（预计）总费用（元）");
            ViewUtils.hideViews(ctx, R.id.llHeadContract, R.id.llBottom);
            ViewUtils.showViews(ctx, R.id.llPay, R.id.llSignDate);
        } else if (contractType == enumContractType.RENT_OUT.value()) {
            mTextView1.setText("历次安装验收资料");
            mTextView2.setText("营业执照");
            ViewUtils.showViews(ctx, R.id.llHeadContract, R.id.llBottom);
            ViewUtils.hideViews(ctx, R.id.llPay, R.id.llSignDate);
            initViewsForRentout();
        }


        // A new contract starts with all three dates at the start of today. In details mode the
        // fetched values replace these once the request returns.
        dateTime = TimeUtils.getDayStart();
        datePayTime = TimeUtils.getDayStart();
        dateSignTime = TimeUtils.getDayStart();
        // initTime writes into the rent-out views bound in the branch above, which is why it runs
        // after the type branch.
        initTime();
        // Non-admins lose the confirm button, and the cost, date, lease and rent rows are disabled
        // for them, so they cannot submit from this screen.
        if (!ConstructionConfig.isMMAdmin) {
            ViewUtils.hideView(sharedTitleView.getButtonStringRight());
            ViewUtils.disableIds(ctx, R.id.llPay, R.id.llSignDate, R.id.ll_leaseRecord, R.id.ll_monthlyRent);
        }

        // An unknown type shows the installation label, through the fallback in
        // enumContractType.valueOf.
        tvContractType.setText(enumContractType.valueOf(contractType).strName());
    }

    /**
     * The rent-out views below are assigned only in initViewsForRentout and stay null for the
     * other types. Any code that reads them must run only when contractType is RENT_OUT.
     */
    private LinearLayout llLicence;
    private CheckBox cbLicence;
    private LinearLayout llCertificate;
    private CheckBox cbCertificate;
    private LinearLayout llTestProof;
    private CheckBox cbTestProof;
    private LinearLayout llInstruction;
    private CheckBox cbInstruction;
    private LinearLayout llRecordProof;
    private CheckBox cbRecordProof;
    private LinearLayout llCertificateProof;
    private CheckBox cbCertificateProof;
    private LinearLayout llInspectionReport;
    private CheckBox cbInspectionReport;
    private LinearLayout llInspectRecord;
    private CheckBox cbInspectRecord;
    private LinearLayout llMaintenanceRecord;
    private CheckBox cbMaintenanceRecord;
    private LinearLayout llTransformationRecord;
    private CheckBox cbTransformationRecord;
    private LinearLayout llFaultRecord;
    private CheckBox cbFaultRecord;
    private LinearLayout llRunRecord;
    private CheckBox cbRunRecord;
    private LinearLayout llLeaseRecord;//租赁期
    private TextView tvLeaseRecord;
    private LinearLayout llMonthlyRent;//每月租金
    private TextView tvMonthlyRent;
    private LinearLayout llPayDate;//起付时间
    private TextView tvPayDate;
    /**
     * This is the rent-out row ll_signDate, separate from R.id.llSignDate, which the other two
     * types use.
     */
    private LinearLayout llSignDate;//合同签订时间
    private TextView tvSignDateRentOut;
    /**
     * Containers for the four picture grids, filled in initViews.
     */
    private LinearLayout llPicture1, llPicture2, llPicture3, llPicture4;

    /**
     * Binds the twelve document checkboxes with their rows, plus the lease, rent and two date
     * rows, then routes clicks on the rows to onClick. A tap anywhere on a row, not only on the
     * box itself, toggles that checkbox.
     */
    private void initViewsForRentout() {
//安装验收资料
        llLicence = (LinearLayout) findViewById(R.id.ll_licence);
        cbLicence = (CheckBox) findViewById(R.id.cb_licence);
        llCertificate = (LinearLayout) findViewById(R.id.ll_certificate);
        cbCertificate = (CheckBox) findViewById(R.id.cb_certificate);
        llTestProof = (LinearLayout) findViewById(R.id.ll_testProof);
        cbTestProof = (CheckBox) findViewById(R.id.cb_testProof);
        llInstruction = (LinearLayout) findViewById(R.id.ll_instruction);
        cbInstruction = (CheckBox) findViewById(R.id.cb_instruction);
        llRecordProof = (LinearLayout) findViewById(R.id.ll_recordProof);
        cbRecordProof = (CheckBox) findViewById(R.id.cb_recordProof);
        llCertificateProof = (LinearLayout) findViewById(R.id.ll_certificateProof);
        cbCertificateProof = (CheckBox) findViewById(R.id.cb_certificateProof);
        llInspectionReport = (LinearLayout) findViewById(R.id.ll_inspectionReport);
        cbInspectionReport = (CheckBox) findViewById(R.id.cb_inspectionReport);
        llInspectRecord = (LinearLayout) findViewById(R.id.ll_inspectRecord);
        cbInspectRecord = (CheckBox) findViewById(R.id.cb_inspectRecord);
        llMaintenanceRecord = (LinearLayout) findViewById(R.id.ll_maintenanceRecord);
        cbMaintenanceRecord = (CheckBox) findViewById(R.id.cb_maintenanceRecord);
        llTransformationRecord = (LinearLayout) findViewById(R.id.ll_transformationRecord);
        cbTransformationRecord = (CheckBox) findViewById(R.id.cb_transformationRecord);
        llFaultRecord = (LinearLayout) findViewById(R.id.ll_faultRecord);
        cbFaultRecord = (CheckBox) findViewById(R.id.cb_faultRecord);
        llRunRecord = (LinearLayout) findViewById(R.id.ll_runRecord);
        cbRunRecord = (CheckBox) findViewById(R.id.cb_runRecord);
//租赁期 月 ,每月租金,起付时间,合同签订时间
        llLeaseRecord = (LinearLayout) findViewById(R.id.ll_leaseRecord);//租赁期
        tvLeaseRecord = (TextView) findViewById(R.id.tv_leaseRecord);
        llMonthlyRent = (LinearLayout) findViewById(R.id.ll_monthlyRent);//每月租金
        tvMonthlyRent = (TextView) findViewById(R.id.tv_monthlyRent);
        llPayDate = (LinearLayout) findViewById(R.id.ll_payDate);//起付时间
        tvPayDate = (TextView) findViewById(R.id.tv_payDate);
        llSignDate = (LinearLayout) findViewById(R.id.ll_signDate);//合同签订时间
        tvSignDateRentOut = (TextView) findViewById(R.id.tv_signDate);

        // Sixteen rows in total: the twelve checkbox rows plus lease, rent, pay date and sign
        // date.
        ViewUtils.bindClickListenerOnViews(ctx, this,
                R.id.ll_licence,
                R.id.ll_certificate,
                R.id.ll_testProof,
                R.id.ll_instruction,
                R.id.ll_recordProof,
                R.id.ll_certificateProof,
                R.id.ll_inspectionReport,
                R.id.ll_inspectRecord,
                R.id.ll_maintenanceRecord,
                R.id.ll_transformationRecord,
                R.id.ll_faultRecord,
                R.id.ll_runRecord,
                R.id.ll_leaseRecord,
                R.id.ll_monthlyRent,
                R.id.ll_payDate,
                R.id.ll_signDate

        );
    }

    /**
     * Empties both the current and the source image selections held by the SelectArrUtil
     * singleton, which is shared state outside this screen.
     */
    private void clearPic() {
        SelectArrUtil.getInstance().clearImage();
        SelectArrUtil.getInstance().clearSourceImage();
    }

    @Override
    public void onBackPressed() {
        // Selections are cleared on both ways back: the system back key here and the title's left
        // button in onClick.
        super.onBackPressed();
        backDo();
    }

    private void backDo() {
        clearPic();
    }

    @Override
    public void onClick(View v) {
        if (v == sharedTitleView.getButtonLeft()) {
            backDo();
            finish();
        }
        if (v == sharedTitleView.getButtonStringRight()) {
            postData();
        }

        if (v.getId() == R.id.llSignDate) {
            // Sign date for installation and maintenance. The dialog opens at the current time
            // rather than at the stored dateTime, and the picked value replaces dateTime before
            // initTime redraws the label.
            SharedDateDialog eDateDialog = new SharedDateDialog(ctx, false, System.currentTimeMillis(), "合同签订时间", new SharedDateDialog.onDateChangedListener() {

                @Override
                public void dateChanged(Long date) {
                    dateTime = date;
                    initTime();
                }
            });
            eDateDialog.show();
        } else if (v.getId() == R.id.llContractType) {
            // The type can only be chosen for a new contract; in details mode this row does
            // nothing.
            if (!isDetails) {
                try {
                    final String[] items = new String[]{enumContractType.INSTALLATION.strName(), enumContractType.MAINTENANCE.strName(),
                            enumContractType.RENT_OUT.strName()};
                    typeDialog = DialogUtil.initLongClickDialog(ctx, "合同类型", items,
                            new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // The tapped row's tag is its index in items, and the type
                                    // value is that index + 1. For example, tapping the second
                                    // item gives tag 1 and contractType 2 (MAINTENANCE).
                                    TextView textView = (TextView) v.findViewById(R.id.tv_dlg_title);
                                    typeDialog.dismiss();
                                    int chooseItem = (Integer) textView.getTag();
                                    contractType = chooseItem + 1;
                                    tvContractType.setText(items[chooseItem]);
                                    // initViews reapplies the captions, visible rows and dates for
                                    // the new type and binds the rent-out views when that type is
                                    // chosen.
                                    initViews();
                                }
                            });
                    typeDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (v.getId() == R.id.llPay) {
            // tips stays empty for rent-out, whose llPay row initViews hides.
            String tips = "";
            if (contractType == enumContractType.INSTALLATION.value()) {
                tips = "安拆总费用（元）";
            } else if (contractType == enumContractType.MAINTENANCE.value()) {
                tips = "维保（预计）总费用（元）";
            }
            // The numeric input type is set on tvPay before the shared input dialog opens, with
            // tvPay as the dialog's target view.
            tvPay.setRawInputType(InputType.TYPE_CLASS_NUMBER);
            DialogUtil.inputCommonDialog(ctx, tips, tvPay);
        } else if (v.getId() == R.id.ll_leaseRecord) {
            tvPay.setRawInputType(InputType.TYPE_CLASS_NUMBER);
            // The lease period in months goes into tvLeaseRecord, which postData reads back as
            // trimmed text.
            DialogUtil.inputCommonDialog(ctx, "租赁期（月）", tvLeaseRecord);
        } else if (v.getId() == R.id.ll_monthlyRent) {
            tvPay.setRawInputType(InputType.TYPE_CLASS_NUMBER);
            // The monthly rent goes into tvMonthlyRent, which postData reads back the same way.
            DialogUtil.inputCommonDialog(ctx, "每月租金（元）", tvMonthlyRent);
        } else if (v.getId() == R.id.ll_payDate) {
            // The rent-out pay date and sign date each write their own field, then initTime
            // redraws both labels.
            SharedDateDialog eDateDialog = new SharedDateDialog(ctx, false, System.currentTimeMillis(), "起付时间", new SharedDateDialog.onDateChangedListener() {

                @Override
                public void dateChanged(Long date) {
                    datePayTime = date;
                    initTime();
                }
            });
            eDateDialog.show();
        } else if (v.getId() == R.id.ll_signDate) {

            SharedDateDialog eDateDialog = new SharedDateDialog(ctx, false, System.currentTimeMillis(), "合同签订时间", new SharedDateDialog.onDateChangedListener() {

                @Override
                public void dateChanged(Long date) {
                    dateSignTime = date;
                    initTime();
                }
            });

            eDateDialog.show();
        } else if (v.getId() == R.id.ll_licence) {
            // Each document row flips its checkbox. postData reads the state back as YES or NO.
            if (cbLicence.isChecked()) {
                cbLicence.setChecked(false);
            } else {
                cbLicence.setChecked(true);
            }
        } else if (v.getId() == R.id.ll_certificate) {
            if (cbCertificate.isChecked()) {
                cbCertificate.setChecked(false);
            } else {
                cbCertificate.setChecked(true);
            }
        } else if (v.getId() == R.id.ll_testProof) {
            if (cbTestProof.isChecked()) {
                cbTestProof.setChecked(false);
            } else {
                cbTestProof.setChecked(true);
            }
        } else if (v.getId() == R.id.ll_instruction) {
            if (cbInstruction.isChecked()) {
                cbInstruction.setChecked(false);
            } else {
                cbInstruction.setChecked(true);
            }
        } else if (v.getId() == R.id.ll_recordProof) {
            if (cbRecordProof.isChecked()) {
                cbRecordProof.setChecked(false);
            } else {
                cbRecordProof.setChecked(true);
            }
        } else if (v.getId() == R.id.ll_certificateProof) {
            if (cbCertificateProof.isChecked()) {
                cbCertificateProof.setChecked(false);
            } else {
                cbCertificateProof.setChecked(true);
            }
        } else if (v.getId() == R.id.ll_inspectionReport) {
            if (cbInspectionReport.isChecked()) {
                cbInspectionReport.setChecked(false);
            } else {
                cbInspectionReport.setChecked(true);
            }
        } else if (v.getId() == R.id.ll_inspectRecord) {
            if (cbInspectRecord.isChecked()) {
                cbInspectRecord.setChecked(false);
            } else {
                cbInspectRecord.setChecked(true);
            }
        } else if (v.getId() == R.id.ll_maintenanceRecord) {
            if (cbMaintenanceRecord.isChecked()) {
                cbMaintenanceRecord.setChecked(false);
            } else {
                cbMaintenanceRecord.setChecked(true);
            }
        } else if (v.getId() == R.id.ll_transformationRecord) {
            if (cbTransformationRecord.isChecked()) {
                cbTransformationRecord.setChecked(false);
            } else {
                cbTransformationRecord.setChecked(true);
            }
        } else if (v.getId() == R.id.ll_faultRecord) {
            if (cbFaultRecord.isChecked()) {
                cbFaultRecord.setChecked(false);
            } else {
                cbFaultRecord.setChecked(true);
            }
        } else if (v.getId() == R.id.ll_runRecord) {
            if (cbRunRecord.isChecked()) {
                cbRunRecord.setChecked(false);
            } else {
                cbRunRecord.setChecked(true);
            }
        }

    }

    /**
     * Two-state flag for the rent-out document checkboxes. YES = 1 and NO = 2 are the values
     * postData sends and the details loader compares against. Unlike enumContractType.valueOf,
     * valueOf here returns null for an unknown value.
     */
    public enum enumType {
        YES(1, "是"),
        NO(2, "否");

        private int value;
        private String strName;

        enumType(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        public String strName() {
            return strName;
        }

        public int value() {
            return value;
        }

        public static enumType valueOf(int value) {
            for (enumType type : enumType.values()) {
                if (type.value == value)
                    return type;
            }
            return null;
        }
    }

    /**
     * Builds one request from the views for the current type, queues it locally, hands it to
     * AttachService and then finishes the activity. Only non-empty text and non-null dates are set
     * on the params; blank fields are simply not set.
     */
    private void postData() {
        // 附件保存
        WaitSendData waitSendData = null;
        // Maps server attachment field names to the local paths each grid holds. The key for slot
        // 0 depends on the type.
        Map<String, List<String>> filePathMap = new HashMap<String, List<String>>();
        if (contractType == enumContractType.INSTALLATION.value()) {
            ContractInstallationAddParams params = new ContractInstallationAddParams(ConstructionRequestType.INSTALLATION_ADD.order());
            // An existing record is sent with the update request type and its sourceId instead of
            // the add type.
            if (isDetails) {
                params = new ContractInstallationAddParams(ConstructionRequestType.INSTALLATION_UPDATE.order());
                if (StrUtil.notEmptyOrNull(sourceId)) {
                    params.setSourceId(sourceId);
                }
            }
            String payStr = tvPay.getText().toString().trim();
            if (StrUtil.notEmptyOrNull(payStr)) {
                params.setDismantlingCost(payStr);
            }
            if (dateTime != null) {
                // The date is sent as the decimal string of its epoch milliseconds, as produced by
                // String.valueOf on the Long.
                params.setSignDate(String.valueOf(dateTime));
            }

            if (picMap != null) {
                filePathMap.put("installDownUrls", pictureGridViews.get(0).getAddedPaths());
                filePathMap.put("licenseUrls", pictureGridViews.get(1).getAddedPaths());
                filePathMap.put("contractUrls", pictureGridViews.get(2).getAddedPaths());
                filePathMap.put("protocolUrls", pictureGridViews.get(3).getAddedPaths());
            }

            // The queued item records the request type, a fixed title, the current time, the
            // serialized params and the company id.
            waitSendData = new WaitSendData(params.getItype(),
                    "合同", TimeUtils.getLongTime(), params.toString(), SytevioApplication.getgMCoId());
        } else if (contractType == enumContractType.MAINTENANCE.value()) {
            ContractMaintenanceAddParams params = new ContractMaintenanceAddParams(ConstructionRequestType.MAINTENANCE_ADD.order());
            if (isDetails) {
                params = new ContractMaintenanceAddParams(ConstructionRequestType.MAINTENANCE_UPDATE.order());
                if (StrUtil.notEmptyOrNull(sourceId)) {
                    params.setSourceId(sourceId);
                }
            }
            String payStr = tvPay.getText().toString().trim();
            if (StrUtil.notEmptyOrNull(payStr)) {
                params.setDismantlingCost(payStr);
            }
            if (dateTime != null) {
                params.setSignDate(String.valueOf(dateTime));
            }


            if (picMap != null) {
                filePathMap.put("maintenancenUrls", pictureGridViews.get(0).getAddedPaths());
                filePathMap.put("licenseUrls", pictureGridViews.get(1).getAddedPaths());
                filePathMap.put("contractUrls", pictureGridViews.get(2).getAddedPaths());
                filePathMap.put("protocolUrls", pictureGridViews.get(3).getAddedPaths());
            }

            waitSendData = new WaitSendData(params.getItype(),
                    "合同", TimeUtils.getLongTime(), params.toString(), SytevioApplication.getgMCoId());
        } else if (contractType == enumContractType.RENT_OUT.value()) {
            ContractRentoutAddParams params = new ContractRentoutAddParams(ConstructionRequestType.RENT_OUT_ADD.order());
            // As in the other branches, an existing record switches to the update type and carries
            // its sourceId.
            if (isDetails) {
                params = new ContractRentoutAddParams(ConstructionRequestType.RENT_OUT_UPDATE.order());
                if (StrUtil.notEmptyOrNull(sourceId)) {
                    params.setSourceId(sourceId);
                }
            }
            String tvLeaseRecordStr = tvLeaseRecord.getText().toString().trim();
            if (StrUtil.notEmptyOrNull(tvLeaseRecordStr)) {
                params.setLeaseRecord(tvLeaseRecordStr);
            }
            String tvMonthlyRentStr = tvMonthlyRent.getText().toString().trim();
            if (StrUtil.notEmptyOrNull(tvMonthlyRentStr)) {
                params.setMonthlyRent(tvMonthlyRentStr);
            }

            // Rent-out sends its own pay and sign dates in place of dateTime.
            if (datePayTime != null) {
                params.setPayDate(String.valueOf(datePayTime));
            }
            if (dateSignTime != null) {
                params.setSignDate(String.valueOf(dateSignTime));
            }

            // Every checkbox is sent explicitly, YES (1) when checked and NO (2) when not, so all
            // twelve flags go out even when none is ticked.
            params.setLicence(cbLicence.isChecked() ? enumType.YES.value : enumType.NO.value);
            params.setCertificate(cbCertificate.isChecked() ? enumType.YES.value : enumType.NO.value);
            params.setTestProof(cbTestProof.isChecked() ? enumType.YES.value : enumType.NO.value);
            params.setInstruction(cbInstruction.isChecked() ? enumType.YES.value : enumType.NO.value);
            params.setRecordProof(cbRecordProof.isChecked() ? enumType.YES.value : enumType.NO.value);
            params.setCertificateProof(cbCertificateProof.isChecked() ? enumType.YES.value : enumType.NO.value);
            params.setInspectionReport(cbInspectionReport.isChecked() ? enumType.YES.value : enumType.NO.value);
            params.setInspectRecord(cbInspectRecord.isChecked() ? enumType.YES.value : enumType.NO.value);
            params.setMaintenanceRecord(cbMaintenanceRecord.isChecked() ? enumType.YES.value : enumType.NO.value);
            params.setTransformationRecord(cbTransformationRecord.isChecked() ? enumType.YES.value : enumType.NO.value);
            params.setFaultRecord(cbFaultRecord.isChecked() ? enumType.YES.value : enumType.NO.value);
            params.setRunRecord(cbRunRecord.isChecked() ? enumType.YES.value : enumType.NO.value);

            if (picMap != null) {
                // Slot 0 goes out as dataFileUrls for rent-out, mirroring the key the details
                // loader reads.
                filePathMap.put("dataFileUrls", pictureGridViews.get(0).getAddedPaths());
                filePathMap.put("licenseUrls", pictureGridViews.get(1).getAddedPaths());
                filePathMap.put("contractUrls", pictureGridViews.get(2).getAddedPaths());
                filePathMap.put("protocolUrls", pictureGridViews.get(3).getAddedPaths());
            }
            waitSendData = new WaitSendData(params.getItype(),
                    "合同", TimeUtils.getLongTime(), params.toString(), SytevioApplication.getgMCoId());
        }


        // 保存数据
        getDbUtil().save(waitSendData, false);
        // The row is saved first and then read back with findTop. Attachments are linked to that
        // row, and the same row goes to AttachService through the key_attach_op extra.
        WaitSendData top = getDbUtil().findTop(WaitSendData.class);
        // File paths are stored only when a saved row comes back.
        if (filePathMap != null && top != null) {
            SelectMediaUtils.saveSendFile(top, filePathMap, ctx);
        }

        Intent intent = new Intent(ctx, AttachService.class);
        intent.putExtra("key_attach_op", top);
        ctx.startService(intent);

        // Only the current image selection is cleared here, unlike clearPic, which also clears the
        // source images.
        SelectArrUtil.getInstance().clearImage();
        finish();
    }

    /**
     * Redraws every date label from the date fields; call it after changing any of them. A null
     * date shows an empty label.
     */
    private void initTime() {
        String dateStr="";
        if (dateTime != null) {
            dateStr = TimeUtils.getDateYMDChineseFromLong(dateTime);
        }
        tvSignDate.setText(dateStr);
        tvSignDate.setVisibility(View.VISIBLE);

        // For rent-out, the shared sign-date label is hidden and the rent-out labels, which exist
        // only for this type, are filled instead.
        if (contractType == enumContractType.RENT_OUT.value()) {
            tvSignDate.setVisibility(View.GONE);
            String payDateStr="";
            if (datePayTime != null) {
                payDateStr = TimeUtils.getDateYMDChineseFromLong(datePayTime);
            }
            tvPayDate.setText(payDateStr);

            String signDateTime="";
            if (dateSignTime != null) {
                signDateTime = TimeUtils.getDateYMDChineseFromLong(dateSignTime);
            }
            tvSignDateRentOut.setText(signDateTime);
        }
    }


    /**
     * Keeps the index of the grid that started the image pick, since the activity may be recreated
     * before the result comes back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("picIndex", picIndex);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 311 is handled; any other result changes nothing.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 311:
                        // 获取照片回调
                        PictureGridView pictureGridView = pictureGridViews.get(picIndex);
                        if (pictureGridView != null) {
                            // The grid's paths are replaced, not appended: whatever list the
                            // singleton holds becomes the full list for this slot, is stored in
                            // picMap and is copied into the grid. For example, a selection of
                            // three images leaves exactly those three paths.
                            pictureGridView.getAddedPaths().clear();
                            ArrayList<String> pic = (ArrayList<String>) SelectArrUtil.getInstance().getSelectedImgs();
                            picMap.put(picIndex, pic);
                            pictureGridView.getAddedPaths().addAll(picMap.get(picIndex));
                            pictureGridView.refresh();
                            // The singleton's selections are then emptied, so from here on the
                            // paths are held only in picMap and the grid.
                            clearPic();
                        }

                        break;
                }
                break;
            case Activity.RESULT_CANCELED:
                break;
        }
    }

}
