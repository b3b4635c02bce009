/*
 * Screen for creating a customer visit record or, when the launch type is not the visit type, a
 * communication record, either from scratch or by editing a saved draft. onCreate reads the launch
 * extras, initView builds the form and refills it from a draft's JSON, and for visits initMapData
 * starts locating; a location fix then triggers getSysTime, whose server time becomes the record
 * date. addVisit checks the form and builds a VisitParams, then either stores it locally as a
 * DraftData or passes it to sendDo, which queues a WaitSendData and starts AttachService. The
 * location callbacks, dialogs, onActivityResult and addVisit all read and write shared fields such
 * as transferData, locationTime, statusInt, linkManId and talkTypeId.
 */
package com.sytevio.wq.modules.work.crm;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.contactmodule.data.Link;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.map.MyLocationData;
import com.sytevio.utils.DeviceUtil;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.exception.CheckedExceptionHandler;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.SelectArrUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.send.AttachService;
import com.sytevio.wq.component.utils.BaseUtils;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.DraftData;
import com.sytevio.wq.data.MyLocData;
import com.sytevio.wq.data.PosData;
import com.sytevio.wq.data.enums.ComponentRequestType;
import com.sytevio.wq.data.enums.EnumData;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.data.send.WaitSendData;
import com.sytevio.wq.data.worker.VisitParams;
import com.sytevio.wq.modules.imageselect.SelectMediaUtils;
import com.sytevio.wq.modules.locate.GetMyLocation;
import com.sytevio.wq.modules.locate.LocationActivity;
import com.sytevio.wq.modules.picture.PictureGridView;
import com.sytevio.wq.modules.work.crm.data.Visit;
import com.sytevio.wq.modules.work.workermodule.data.Customer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VisitNewActivity extends SharedDetailTitleActivity {
	/**
	 * Same object as this; set first in onCreate so anonymous callbacks and dialogs can reach the
	 * activity.
	 */
	private VisitNewActivity ctx;
    // 地图
    private String addrName = "正在定位...";
    /**
     * The location that addVisit submits; null until a fix arrives, a draft with coordinates
     * loads, or LocationActivity returns one.
     */
    private MyLocData transferData;
    private GetMyLocation myLocation;
    // view
    private EditText editText;
    private TextView tvEvent, tvCustomer, tvProgress, tvLocation, tvTime, tvLinkMan, tvTalkType;
    private LinearLayout llPicture, llLinkMan, llTalkType;
    private PictureGridView pictrueView;
    /**
     * Once true, both location callbacks ignore further results; set by initLoction and by loading
     * a draft.
     */
    private boolean bLocation = false;
    private VisitParams params;
    private Customer customer = null;
    /**
     * Zero-based index into statusStr; submitted as busiStatus statusInt + 1, so busiStatus 3 maps
     * to index 2 and back to 3.
     */
    private int statusInt = 0;
    private Dialog statusDialog;
    /**
     * Null until a link man is chosen, passed in or read from a draft; addVisit requires it unless
     * saving a draft.
     */
    private Integer linkManId;
    /**
     * One-based talk type code: the item at talkStr index i is stored as i + 1.
     */
    private Integer talkTypeId;
    /**
     * Overwritten by the "type" extra; decides visit versus communication wording, locating and
     * whether the address is required.
     */
    private int type = Visit.VisitType.VISIT.value();
    /**
     * Progress labels in busiStatus order; the index is busiStatus - 1.
     */
    private String[] statusStr = {Customer.customerStatusType.LURKING.strName(), Customer.customerStatusType.PRELIMINARY.strName(),
            Customer.customerStatusType.CONFIRM.strName(), Customer.customerStatusType.DEAL.strName(), Customer.customerStatusType.EXPIRED.strName(),};
    /**
     * Talk type labels; the position in this array, plus one, is the code sent as visitType.
     */
    private String[] talkStr = {EnumData.CustormLinkTalkType.PHONE.strName(), EnumData.CustormLinkTalkType.SALE.strName(), EnumData.CustormLinkTalkType.TOANSWER.strName(), EnumData.CustormLinkTalkType.DOORDEMO.strName(), EnumData.CustormLinkTalkType.ATTENDTRAIN.strName(),
            EnumData.CustormLinkTalkType.PROMOTEAPPLICATION.strName(), EnumData.CustormLinkTalkType.CUSTORMREVIEW.strName(), EnumData.CustormLinkTalkType.ACCOMPANY_PROJECT.strName()};

    private Dialog showTalkTypeDialog;
    private boolean bUpdate = false;
    private DraftData draft;
    private boolean bVisit = true;// 只有拜访才有定位
    private String locationTime = null;
    /**
     * Set by the draft sync button; makes addVisit attach the customer string and sendDo mark the
     * draft as synced.
     */
    private boolean bDraftSync = false;
    private TextView visitDraftSync;
    private TextView tvDraft;
    /**
     * Customer id taken from a passed link man; counts as a chosen customer when customer itself
     * is null.
     */
    private int custormId = 0;
    private Link linkMan;
    /**
     * When true, the customer row gets no click listener, so the customer cannot be changed here.
     */
    private boolean bNoShowLinkAndCustorm = false;
    /**
     * Clone of the location at the time of the fix; opens the map view and supplies the region
     * fields in addVisit.
     */
    private MyLocData mLocData;// 要跳转的地址

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        this.setContentView(R.layout.crm_visit_new);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            bUpdate = bundle.getBoolean("KEY_BASE_BOOLEAN");
            draft = (DraftData) bundle.getSerializable("KEY_BASE_DATA");
            // Falls back to 1 when the extra is missing.
            type = bundle.getInt("type", 1);
            customer = (Customer) bundle.getSerializable("customer");
            linkMan = (Link) bundle.getSerializable("linkMan");
            if (linkMan != null) {
                custormId = linkMan.getCustomerId();
            }
            bNoShowLinkAndCustorm = bundle.getBoolean("bNoShowLinkAndCustorm", false);
        }
        // bVisit must be set before initView, which chooses the picture grid and the draft
        // handling based on it.
        if (type == Visit.VisitType.VISIT.value()) {
            sharedTitleView.initTopBanner("新建拜访记录", "完成");
            bVisit = true;

        } else {
            sharedTitleView.initTopBanner("新建沟通记录", "完成");
            bVisit = false;
        }
        initView();
        // initView has already run, so a loaded draft has set bLocation and initMapData will not
        // start a new fix.
        if (bVisit) {
            editText.setHint("输入拜访总结");
            tvEvent.setText("拜访客户");
            initMapData();
            tvDraft.setVisibility(View.VISIBLE);
            // Editing an existing draft shows the sync row in place of the tips text.
            if (bUpdate && draft != null) {
                ViewUtils.hideViews(this, R.id.tvTips);
                ViewUtils.showViews(this, R.id.llDraftSync);
            } else {
                ViewUtils.showViews(this, R.id.tvTips);
                ViewUtils.hideViews(this, R.id.llDraftSync);
            }

        } else {
            editText.setHint("输入沟通记录");
            tvEvent.setText("跟进客户");
            // Communication records carry no location or time, so both labels are blanked.
            transferData = null;
            tvTime.setText("");
            tvLocation.setText("");
            tvDraft.setVisibility(View.GONE);
            ViewUtils.hideViews(this, R.id.tvTips, R.id.llDraftSync);
        }
        // A customer passed in without a draft fills the name and, when Visit.checkStatus accepts
        // its busiStatus, preselects progress; for example busiStatus 2 selects statusStr[1].
        if (customer != null && draft == null) {
            ViewUtils.hideViews(this, R.id.llCustomer);
            tvCustomer.setText(customer.getName());
            if (customer.getBusiStatus() != null && Visit.checkStatus(customer.getBusiStatus())) {
                statusInt = customer.getBusiStatus() - 1;
                tvProgress.setText(statusStr[statusInt]);
            }
        } else {
            ViewUtils.showViews(this, R.id.llCustomer);
        }
        //如果是不拜访就隐藏地址
        if (type == Visit.VisitType.NOT_VISIT.value()) {
            ViewUtils.hideViews(this, R.id.llPosition);
        } else {
            ViewUtils.showViews(this, R.id.llPosition);
        }

        // llCustomer and llLinkMan are left out here and bound below according to
        // bNoShowLinkAndCustorm.
        ViewUtils.bindClickListenerOnViews(this, this, R.id.llPicture, R.id.llPosition, R.id.llProgress, R.id.visitDraft, R.id.visitDraftSync, R.id.llTalkType);

        // With a passed link man, both link man and customer are fixed and neither row is
        // clickable; with only a customer, the link man can still be picked.
        if(bNoShowLinkAndCustorm){
            if (linkMan != null) {
                tvLinkMan.setText(linkMan.getLinkName());
                linkManId = linkMan.getLinkManId();
                tvCustomer.setText(linkMan.getCustomerName());
            }else if(customer != null){
                //如果选择了客户，则让相关联系人可以选择
                ViewUtils.bindClickListenerOnViews(this, this, R.id.llLinkMan);
                tvCustomer.setText(customer.getName());
            }
            ViewUtils.showView(llLinkMan);
            ViewUtils.showViews(this, R.id.llCustomer);
        }else{
            // The normal case: both customer and link man can be picked from their list screens.
            ViewUtils.bindClickListenerOnViews(this, this, R.id.llCustomer,R.id.llLinkMan);
            ViewUtils.showView(llLinkMan);
            ViewUtils.showViews(this, R.id.llCustomer);
        }

        ViewUtils.showView(llTalkType);

    }

    /**
     * Starts from the activity's data param, then asks GetMyLocation for an address; the first
     * callback stores the fix and the POI callback finishes it.
     */
    private void initMapData() {
        if (!bLocation) {
            transferData = (MyLocData) getDataParam();
            myLocation = new GetMyLocation();
            myLocation.initLocate(ctx, new GetMyLocation.MyLocationCallBack() {

                @Override
                public void MyLocationCallBackDo(MyLocationData locationData, MyLocData locationInfo) {

                    // A late callback after a draft load, a manual pick or an earlier fix is
                    // ignored.
                    if (!bLocation) {
                        if (locationInfo != null) {
                            // An empty address string gets the "[位置]" placeholder, which the
                            // address name checks elsewhere treat as no name.
                            if (StrUtil.isEmptyOrNull(locationInfo.getAddrStr()))
                                locationInfo.setAddrStr("[位置]");
                            transferData = locationInfo;
                            // Cloned so that later POI or map changes to transferData do not alter
                            // the copy used by the position row and addVisit.
                            mLocData = (MyLocData) transferData.clone();
                        } else {
                            // On failure bLocation stays false, so a tap on the position row calls
                            // getMyAddr again.
                            bLocation = false;
                            tvLocation.setText("定位失败,点击重试~");
                            L.toastShort("定位失败,请检查网络~");
                        }
                    }
                }

            }, new GetMyLocation.MyLocationPoiCallBack() {
                @Override
                public void MyLocationPoiCallBackDo(List<PosData> posDatas) {
                    if (!bLocation) {
                        if (StrUtil.listNotNull(posDatas)) {
                            // Takes the second POI when there are two or more, otherwise the
                            // first; for three results, index 1 is used.
                            PosData curPoi = posDatas.get(0);
                            if (posDatas.size() > 1) {
                                curPoi = posDatas.get(1);
                            }
                            if (transferData != null && curPoi != null) {
                                // Arguments are y then x, matching the latitude-then-longitude
                                // order used elsewhere in MyLocData.
                                transferData.setPoiInfo(curPoi.getY(), curPoi.getX(), curPoi.getName(), curPoi.getAddr());
                            }
                            // Only a non-empty POI list completes locating; an empty list leaves
                            // bLocation false and no time is fetched.
                            initLoction();
                        }
                    }
                }

            });
            myLocation.getMyAddr();
        }
    }

    /**
     * Marks locating done and fetches the server time, which fills locationTime and both labels.
     */
    private void initLoction() {
        bLocation = true;
        getSysTime();
    }

    /**
     * Called from onCreate before initMapData; it needs bVisit, bUpdate and draft already set.
     */
    public void initView() {
        editText = (EditText) findViewById(R.id.editText);
        llPicture = (LinearLayout) findViewById(R.id.llPicture);
        tvLocation = (TextView) findViewById(R.id.tvLocation);
        tvCustomer = (TextView) findViewById(R.id.tvCustomer);
        tvProgress = (TextView) findViewById(R.id.tvProgress);
        tvEvent = (TextView) findViewById(R.id.tvEvent);
        tvCustomer.setText("");
        tvProgress.setText("");

        llLinkMan = (LinearLayout) findViewById(R.id.llLinkMan);
        tvLinkMan = (TextView) findViewById(R.id.tvLinkMan);

        llTalkType = (LinearLayout) findViewById(R.id.llTalkType);
        tvTalkType = (TextView) findViewById(R.id.tvTalkType);

        tvTime = (TextView) findViewById(R.id.tvTime);
        if (bVisit) {
            // Visit screens get a grid that opens the camera and removes deleted images from the
            // shared selection too.
            pictrueView = new PictureGridView(ctx) {
                @Override
                public void addPicture() {
                    SelectMediaUtils.takePicture(ctx);
                }

                @Override
                public void deletePic(String path) {
                    super.deletePic(path);
                    SelectArrUtil.getInstance().deleteImage(path);
                }

            };
        } else {
            pictrueView = new PictureGridView(this);
            pictrueView.refresh();
        }
        if (pictrueView != null) {
            llPicture.addView(pictrueView);
        }
        visitDraftSync = (TextView) findViewById(R.id.visitDraftSync);
        tvDraft = (TextView) findViewById(R.id.visitDraft);

        // When editing a draft, the draft button becomes a delete button, and the sync button is
        // disabled once ex1 is non-empty.
        if (bUpdate && draft != null) {
            tvDraft.setTextColor(getResources().getColor(R.color.crm_red));
            tvDraft.setBackgroundResource(R.drawable.common_btn_white);
            tvDraft.setText("删除草稿");
            if (StrUtil.notEmptyOrNull(draft.getEx1())) {
                visitDraftSync.setText("已同步");
                visitDraftSync.setEnabled(false);
                visitDraftSync.setBackgroundResource(R.color.btn_disable_clor);
            } else {
                visitDraftSync.setEnabled(true);
                visitDraftSync.setBackgroundResource(R.drawable.common_btn_blue);
            }

            try {
                // The draft's JSON is the VisitParams text saved by addVisit, so its fields map
                // straight back onto the form.
                VisitParams tmp = JSON.parseObject(draft.getJson(), VisitParams.class);
                if (StrUtil.notEmptyOrNull(tmp.getContent())) {
                    editText.setText(tmp.getContent());
                }
                if (tmp.getRecordDate() != null) {
                    tvTime.setText(TimeUtils.getDateMDHMFromLong(tmp.getRecordDate()));
                }
                if (StrUtil.notEmptyOrNull(tmp.getAddr())) {
                    addrName = tmp.getAddr();
                }
                // The address name wins over the address string unless it is the "[位置]"
                // placeholder.
                if (StrUtil.notEmptyOrNull(tmp.getAdName()) && !"[位置]".equals(tmp.getAdName())) {
                    addrName = tmp.getAdName();
                }
                if (tmp.getLinkManId() != null) {
                    tvLinkMan.setText(draft.getLinkmanName());
                    linkManId = tmp.getLinkManId();
                }
                if (tmp.getVisitType() != null) {
                    // visitType is the one-based code, looked up through the enum for its label.
                    tvTalkType.setText(EnumData.CustormLinkTalkType.valueOf(tmp.getVisitType().intValue()).strName());
                    talkTypeId = tmp.getVisitType();
                }
                if (StrUtil.notEmptyOrNull(addrName)) {
                    tvLocation.setText(addrName);
                }
                // Blocks live locating so the draft's saved place and time are kept.
                bLocation = true;
                if (tmp.getPointx() != null) {
                    // Rebuilds the location from the saved coordinates and region fields, with the
                    // saved record date as its time.
                    transferData = new MyLocData(tmp.getPointx(), tmp.getPointy(), tmp.getProv(), tmp.getCity(), tmp.getDist(), tmp.getStreet(), tmp.getStNum(), null, null, tmp.getAddr(), null,
                            String.valueOf(tmp.getRecordDate()), tmp.getAdName(), true);
                    // Reusing the saved record date means a resubmitted draft keeps its original
                    // time.
                    locationTime = String.valueOf(tmp.getRecordDate());
                    mLocData = (MyLocData) transferData.clone();
                }

                if (tmp.getBusiStatus() != null && Visit.checkStatus(tmp.getBusiStatus())) {
                    statusInt = tmp.getBusiStatus() - 1;
                    tvProgress.setText(statusStr[statusInt]);
                }
                // The customer was saved as its string form; a parsable one replaces any customer
                // passed in.
                Customer mCustomer = BaseData.fromString(Customer.class, tmp.getCustomer());
                if (mCustomer != null) {
                    customer = mCustomer;
                    if (StrUtil.notEmptyOrNull(mCustomer.getName())) {
                        tvCustomer.setText(mCustomer.getName());
                    }
                }

                if (StrUtil.notEmptyOrNull(tmp.getFileList())) {
                    List<String> imgs = BaseUtils.getFileList(tmp.getFileList());
                    if (StrUtil.listNotNull(imgs)) {
                        for (int i = 0; i < imgs.size(); i++) {
                            String tmpStr = imgs.get(i);
                            // Skips empty and duplicate paths, so paths already in the grid are
                            // not added twice.
                            if (StrUtil.notEmptyOrNull(tmpStr) && !pictrueView.getAddedPaths().contains(tmpStr)) {
                                pictrueView.getAddedPaths().add(tmpStr);
                            }
                        }
                        pictrueView.refresh();
                    }
                }

            } catch (Exception e) {
                // Any parse or lookup failure goes to the handler, and the form keeps whatever was
                // filled before the error.
                CheckedExceptionHandler.handleException(e);
            }
        } else {
            tvDraft.setTextColor(getResources().getColor(R.color.black));
            tvDraft.setBackgroundResource(R.drawable.common_btn_white);
            tvDraft.setText("存草稿");
        }
    }

    /**
     * Also serves as the listener for the talk type dialog, whose item views carry their index as
     * the tag.
     */
    @Override
    public void onClick(View v) {
        if (v == sharedTitleView.getButtonLeft()) {
            backDo();
        } else if (v.getId() == R.id.topbanner_button_string_right) {
            addVisit(false);
        } else if (v.getId() == R.id.llPosition) {
            // With a known fix, opens the map screen; otherwise shows the locating text and
            // retries.
            if(mLocData != null && mLocData.getLatitude() != null && mLocData.getLongitude() != null){
                boolean bDraft = false;
                if (bUpdate && draft != null) {
                    bDraft = true;
                }
                MyLocData myLocData = new MyLocData(mLocData.getLatitude(), mLocData.getLongitude(), null, null, null, null, null, null, null, mLocData.getAddrStr(), null, mLocData.getTime(), null, bDraft);
                Intent intent = new Intent(ctx, LocationActivity.class);
                intent.putExtra("title", "客户拜访位置");
                // The boolean extra is false when editing a draft and true for a new record.
                if (bDraft) {
                    intent.putExtra("KEY_BASE_BOOLEAN", false);
                } else {
                    intent.putExtra("KEY_BASE_BOOLEAN", true);
                }
                intent.putExtra("basedata", myLocData);
                startActivityForResult(intent, 103);
            }else {
                tvLocation.setText("正在定位...");
                if (myLocation != null) {
                    myLocation.getMyAddr();
                }
            }
        } else if (v.getId() == R.id.llProgress) {
            // Progress can only be set once a customer or customer id is present.
            if (customer == null && custormId == 0) {
                L.toastShort("请先选择拜访的客户！");
            } else {
                statusDialog = DialogUtil.initLongCheckedClickDialog(ctx, "跟进进度", statusStr, statusStr[statusInt], new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TextView textView = (TextView) v.findViewById(R.id.tv_dlg_title);
                        statusDialog.dismiss();
                        // The tapped item's title view carries its index as the tag, which becomes
                        // the new statusInt.
                        statusInt = (Integer) textView.getTag();
                        tvProgress.setText(statusStr[statusInt]);
                    }
                });
                statusDialog.show();
            }
        } else if (v.getId() == R.id.llCustomer) {
            Intent intent = new Intent(ctx, CustomerListActivity.class);
            intent.putExtra("KEY_BASE_BOOLEAN", true);
            startActivityForResult(intent, 101);
        } else if (v.getId() == R.id.visitDraft) {
            // For a draft being edited this button deletes it: the server copy when ex1 is set,
            // then the local row, then a refresh event.
            if (bUpdate) {
                DialogUtil.initCommonDialog(this, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                if (StrUtil.notEmptyOrNull(draft.getEx1())) {
                                    draftDelete(draft.getEx1());
                                }
                                getDbUtil().deleteById(DraftData.class, draft.getgId());
                                finish();
                                EventBus.getDefault().post(new RefreshEvent(10));
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                break;
                            default:
                                break;
                        }
                        dialog.dismiss();
                    }

                }, "确定要删除吗?").show();
            } else {
                // For a new record this saves a draft, which skips the required-field checks.
                addVisit(true);
            }
        } else if (v.getId() == R.id.visitDraftSync) {
            bDraftSync = true;
            // Submits normally; bDraftSync makes sendDo mark the draft as synced instead of only
            // queueing it.
            addVisit(false);

        } else if (v == llTalkType) {
            showTalkTypeDialog = DialogUtil.initLongClickDialog(ctx, "交流方式", talkStr, ctx);
            showTalkTypeDialog.show();
        } else if (v == llLinkMan) {
            if (customer == null && custormId == 0) {
                L.toastShort("请先选择客户");
            } else {
                // Opens the link man list for the current customer; the result returns with
                // request code 525.
                ctx.startToActivitySelectDataForResult(LinkManListActivity.class, "KEY_LINK_SCREEN_SELECT", 525, customer, null);
            }

        } else if (v.getTag() != null) {
            showTalkTypeDialog.dismiss();
            for (int i = 0; i < talkStr.length; i++) {
                int j = i + 1;
                if ((Integer) v.getTag() == i) {
                    tvTalkType.setText(talkStr[i]);
                    talkTypeId = j;
                }
            }
        }
    }

    /**
     * Checks are applied in a fixed order and stop at the first failure with a toast; when bDraft
     * is true, only the visit location and time checks still apply.
     */
    private void addVisit(boolean bDraft) {
        params = new VisitParams(RequestType.VISIT_ADD.order());
        params.put("model", DeviceUtil.getDeviceModel());
        params.put("mac", GlobalUtil.getMac(ctx, false));
        String content = editText.getText().toString();
        if (type == Visit.VisitType.VISIT.value()) {
            // Visits need both a location and a server time; communication records skip both.
            if (transferData == null) {
                L.toastShort("地址信息必填");
                return;
            }
            if(mLocData != null){
                // Copies the province, city, district, street and number from the clone taken at
                // the fix back onto transferData.
                transferData.poiToLocData(mLocData.getProvinc(),mLocData.getCity(),mLocData.getDistrict(),mLocData.getStreet(),mLocData.getStrNum());
            }
            String addr = transferData.getAddrStr();
            String addName = transferData.getAddrName();
            // The "[位置]" placeholder is sent as a null address name.
            if(StrUtil.notEmptyOrNull(addName) && "[位置]".equals(addName)){
                addName = null;
            }
            params.setLocateData(addr, transferData.getProvinc(), transferData.getCity(), transferData.getDistrict(), transferData.getStreet(), transferData.getStrNum(), transferData.getLatitude(), transferData
                    .getLongitude(), addName);
            if (StrUtil.isEmptyOrNull(locationTime)) {
                L.toastShort("授时失败~");
                return;
            } else {
                // locationTime holds the server time string; a non-numeric value would throw
                // NumberFormatException here.
                params.setRecordDate(Long.parseLong(locationTime));
            }
        }
        params.setType(type);
        params.setBusiStatus(statusInt + 1);

        if (StrUtil.notEmptyOrNull(content)) {
            params.setContent(content);
        } else {
            if (!bDraft) {
                if (bVisit) {
                    L.toastShort("请输入拜访总结");
                } else {
                    L.toastShort("请输入沟通内容");
                }
                return;
            }

        }
        Integer customerId = null;
        if (customer == null && custormId == 0) {
            if (!bDraft) {
                L.toastShort("请先选择客户");
                return;
            }
        } else {
            // A customer object takes priority over the id taken from a passed link man.
            if (customer != null) {
                customerId = customer.getId();
            } else {
                customerId = custormId;
            }
            params.setCustomerId(customerId);
            if (bDraftSync) {
                params.setCustomer(customer.toString());
            }
        }
        if (linkManId == null) {
            if (!bDraft) {
                L.toastShort("请选择联系人");
                return;
            }
        } else {
            if (tvLinkMan != null) {
                String linkManName = tvLinkMan.getText().toString();
                // Keeps the draft's link man name current so a synced or resaved draft shows it.
                if (draft != null && StrUtil.notEmptyOrNull(linkManName)) {
                    draft.setLinkmanName(linkManName);
                }
            }

            params.setLinkManId(linkManId);
        }
        if (talkTypeId == null) {
            if (!bDraft) {
                L.toastShort("请选择交流方式");
                return;
            }
        } else {
            params.setVisitType(talkTypeId);
        }
        // Paths are joined with commas, for example a and b give "a,b"; this is the form
        // BaseUtils.getFileList reads back.
        if (StrUtil.listNotNull(pictrueView.getAddedPaths())) {
            ArrayList<String> list = pictrueView.getAddedPaths();
            StringBuffer buffer = new StringBuffer();
            for (String str : list) {
                if (buffer.length() == 0) {
                    buffer.append(str);
                } else {
                    buffer.append("," + str);
                }
            }
            params.setFileList(buffer.toString());
        }
        if (bDraft) {
            if (customer != null) {
                params.setCustomer(customer.toString());
            }
            // The title joins the location label text and then the time label text; both must be
            // non-empty, so a failed fix or time fetch blocks the draft.
            String timeStr = tvLocation.getText().toString();
            String locationStr = tvTime.getText().toString();
            if (StrUtil.isEmptyOrNull(timeStr) || StrUtil.isEmptyOrNull(locationStr)) {
                L.toastShort("定位或授时失败~");
                return;
            }
            String title = timeStr + "   " + locationStr;
            String contentStr = "拜访记录，已存为草稿";
            // customerId may be null here, and String.valueOf then stores the text "null".
            DraftData draftData = new DraftData(DraftData.DraftType.VISIST.value(), title, contentStr, String.valueOf(customerId), params.toString());
            if (linkManId != null) {
                draftData.setLinkmanName(tvLinkMan.getText().toString());
            }

            getDbUtil().save(draftData);
            finish();
            // RefreshEvent 10 is also posted after a draft is deleted.
            EventBus.getDefault().post(new RefreshEvent(10));

        } else {
            sendDo(params);
        }

    }

    /**
     * Queues the record locally and lets AttachService send it along with any pictures.
     */
    private void sendDo(VisitParams params) {
        if (bUpdate && draft != null) {
            params.setDraftId(draft.getgId());
            // A draft that has a server copy has that copy deleted before the new record is
            // queued.
            if (StrUtil.notEmptyOrNull(draft.getEx1())) {
                draftDelete(draft.getEx1());
            }
        }
        if(bDraftSync){
            // ex1 set to "-1" is non-empty, so the reopened draft shows as synced with its button
            // disabled.
            draft.setEx1("-1");
            draft.setJson(params.toString());
            String contentStr = "拜访记录，已同步";
            draft.setContent(contentStr);
            getDbUtil().update(draft);
            params.put("msgType", "1");
        }

        WaitSendData waitSendData = new WaitSendData(params.getItype(), params.getContent(), TimeUtils.getLongTime(), params.toString(), SytevioApplication.getgMCoId());
        // The saved row is then read back with findTop, and that record is handed to the picture
        // saver and to AttachService.
        getDbUtil().save(waitSendData, false);

        WaitSendData top = getDbUtil().findTop(WaitSendData.class);
        if (StrUtil.listNotNull(pictrueView.getAddedPaths()) && top != null) {
            SelectMediaUtils.saveSendFile(top, pictrueView, ctx);
        }

        Intent intent = new Intent(ctx, AttachService.class);
        intent.putExtra("key_attach_op", top);
        ctx.startService(intent);

        // Clears the shared image selection so the next screen starts without these pictures.
        SelectArrUtil.getInstance().clearImage();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        backDo();
    }

    private void backDo() {
        // The shared selection is cleared only when leaving, so choosing to stay keeps both the
        // screen and the shared selection.
        Dialog mDialog = DialogUtil.initCommonDialog(this, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        SelectArrUtil.getInstance().clearImage();
                        SelectArrUtil.getInstance().clearSourceImage();
                        finish();
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        break;
                    default:
                        break;
                }
                dialog.dismiss();
            }

        }, "退出此次编辑?");
        mDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 10001 is the camera result; the other codes are handled below.
            if (requestCode == 10001) {
                SelectMediaUtils.takePictureResult(ctx);
            } else {
                // Request 102 and 311 both replace the grid's paths with the current SelectArrUtil
                // selection.
                if (requestCode == 102 && pictrueView != null) {
                    pictrueView.getAddedPaths().clear();
                    for (int i = 0; i < SelectArrUtil.getInstance().getSelImgSize(); i++) {
                        pictrueView.getAddedPaths().add(SelectArrUtil.getInstance().getSelImg(i));
                    }
                    pictrueView.refresh();
                }

                switch (requestCode) {
                    case 311:
                        // 图片选择
                        if (pictrueView != null) {
                            pictrueView.getAddedPaths().clear();
                            for (int i = 0; i < SelectArrUtil.getInstance().getSelImgSize(); i++) {
                                pictrueView.getAddedPaths().add(SelectArrUtil.getInstance().getSelImg(i));
                            }
                            pictrueView.refresh();
                        }
                        break;
                    case 101:
                        // 客户列表
                        if (data != null) {
                            // A new customer also resets progress when its busiStatus passes
                            // Visit.checkStatus; the chosen link man is left as it was.
                            customer = (Customer) data.getExtras().getSerializable("KEY_BASE_DATA");
                            if (customer != null && StrUtil.notEmptyOrNull(customer.getName())) {
                                tvCustomer.setText(customer.getName());
                                if (customer.getBusiStatus() != null && Visit.checkStatus(customer.getBusiStatus())) {
                                    statusInt = customer.getBusiStatus() - 1;
                                    tvProgress.setText(statusStr[statusInt]);
                                }
                            }
                        }
                        break;
                    case 103:
                        if (data != null) {
                            MyLocData locData = (MyLocData) data.getSerializableExtra("key_loc_data");
                            if (locData != null) {
                                // A manually picked location replaces transferData and fetches a
                                // new server time; mLocData keeps the earlier fix.
                                transferData = locData;
                                initLoction();

                            }
                        }
                        break;
                    case 525:
                        // 联系人列表
                        if (data != null) {
                            Link link = (Link) data.getSerializableExtra("SCREEN_SELECTED_LINKDATA");
                            if (link != null) {
                                // Only the id and the name label change; addVisit reads the name
                                // back from the label.
                                linkManId = link.getLinkManId();
                                tvLinkMan.setText(link.getLinkName());
                            }
                        }
                        break;
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * The server time string becomes locationTime, which addVisit parses as the record date; on
     * error nothing changes, so the time check in addVisit fails.
     */
    public void getSysTime() {
        ServiceParams params = new ServiceParams(ComponentRequestType.GET_SYSTIME.order());
        UserService.getDataFromServer(params, new ServiceRequester(ctx) {

            @Override
            public void onResult(ResultEx resultEx) {
                if (resultEx.isSuccess()) {
                    locationTime = resultEx.getObject();
                    if (StrUtil.notEmptyOrNull(locationTime)) {
                        tvTime.setText(TimeUtils.getDateMDHM(locationTime));
                    }
                    // Same priority as the draft load: the address name replaces the address
                    // string unless it is the "[位置]" placeholder.
                    if (transferData != null && StrUtil.notEmptyOrNull(transferData.getAddrStr())) {
                        addrName = transferData.getAddrStr();
                    }
                    if (transferData != null && StrUtil.notEmptyOrNull(transferData.getAddrName()) && !"[位置]".equals(transferData.getAddrName())) {
                        addrName = transferData.getAddrName();
                    }
                    tvLocation.setText(addrName);
                }
            }

            @Override
            public void onError(Integer errCode) {
            }
        });
    }

    /**
     * Sends a delete request for the server copy of a draft; both the result and any error are
     * ignored.
     */
    public void draftDelete(String msgId) {
        ServiceParams params = new ServiceParams(RequestType.VISIT_DRAFT_DELETE.order());
        params.put("msgId", msgId);
        UserService.getDataFromServer(params, new ServiceRequester(ctx) {

            @Override
            public void onResult(ResultEx resultEx) {

            }

            @Override
            public void onError(Integer errCode) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // myLocation exists only for visit screens that started a live location fix.
        if (myLocation != null) {
            myLocation.locationClientStop();
        }
    }

}
