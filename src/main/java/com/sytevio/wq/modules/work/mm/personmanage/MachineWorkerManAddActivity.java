/*
 * Adds a machine-crew member under a category, or shows and edits an existing member record.
 * onCreate reads the category and an optional existing record from the intent; a record switches
 * the screen to detail mode, and ConstructionConfig.isMMAdmin decides whether pictures, date and
 * category can be edited. A single worker is picked through MemListActivity, two picture grids
 * collect attachment paths, and a validity date starts at the start of today. On submit, postData
 * builds an add or update request, stores it as a WaitSendData row, attaches the grids' paths,
 * starts AttachService, clears the shared image selection and finishes. The chosen picture slot
 * survives recreation through saved instance state.
 */
package com.sytevio.wq.modules.work.mm.personmanage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.construction.MemListActivity;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.ContactViewUtil;
import cn.dorbetec.contactmodule.contact.adapter.PartInGridadapter;
import cn.dorbetec.contactmodule.contact.data.SelData;
import cn.dorbetec.contactmodule.contact.data.enums.GenderEnum;
import cn.dorbetec.contactmodule.data.MachineManData;
import cn.dorbetec.contactmodule.worker.WorkerUtil;
import cn.dorbetec.contactmodule.worker.data.WorkerData;

import com.sytevio.utils.DeviceUtil;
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
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.component.view.ScrollerGridView;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.data.send.WaitSendData;
import com.sytevio.wq.modules.imageselect.SelectMediaUtils;
import com.sytevio.wq.modules.picture.PictureGridView;
import com.sytevio.wq.modules.work.ConstructionConfig;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.mm.personmanage.data.MachineManClassData;
import com.sytevio.wq.modules.work.mm.personmanage.data.MachineWorkManAddParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MachineWorkerManAddActivity extends SharedDetailTitleActivity {

    private TextView addrInfo;
    private LinearLayout llValidDate;
    private TextView tvValidDate;
    private LinearLayout llGroup;
    private TextView groupKind,tvName;
    private MachineWorkerManAddActivity ctx; // 当前activity
    private ScrollerGridView gvMem;
    private PartInGridadapter gvAdapter; // gridview 控件
    /**
     * Selected workers shown in the grid; a returned pick replaces it with a one-element list, and
     * postData sends only the first entry's sId as wkId.
     */
    private List<SelData> mids = new ArrayList<SelData>();
    private TextView commite;
    private LinearLayout llPicture1;
    private LinearLayout llPicture2;
    private MachineManClassData machineManClassData;
    /**
     * One grid per picture slot, built in onCreate; slot 0 feeds "urls" and slot 1 feeds "qUrls"
     * in postData.
     */
    private ArrayList<PictureGridView> pictureGridViews=new ArrayList<>();
    /**
     * -1 until a grid is tapped; then the slot of the grid that started the last picture action,
     * used to route the image result.
     */
    private int picIndex = -1,         //图片选择的位置
            maxPic = 2; //图片的个数
    /**
     * Slot index to that slot's image paths, filled from image results and from the detail record,
     * and trimmed when a picture is deleted.
     */
    private Map<Integer,ArrayList<String>> picMap = new HashMap<>();
    /**
     * Validity date as a long, sent as a string; replaced by the date dialog or by the server
     * record's date.
     */
    private Long dateTime = null;    //保存时的时间选择
    private Dialog phoneEventDialog;
    /**
     * Mobile number taken from machineManData when the phone row is tapped, then used by the call
     * and message handlers.
     */
    private String photoNumber;
    private Dialog changeDialog;
    private int chooseType = -1;
    private MachineManData machineManData;
    /**
     * Category id picked in the change dialog; only update requests use it, and an update carries
     * no typeId while it stays null.
     */
    private Integer typeId = null;
    private boolean isDetails = false;              //是否是详情
    private boolean isEdit = false;

    private TextView tvIdCard;
    private TextView tvBirthday;
    private TextView tvSex;
    /**
     * Filled by getWorkerInfo and rendered by initWorkerInfo.
     */
    private WorkerData workerData;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.mm_machineworkerman_add);
        // Restoring the slot lets an image result that arrives after recreation still reach the
        // grid that asked for it.
        if (savedInstanceState != null) {
            picIndex = savedInstanceState.getInt("picIndex", -1);
        }
        ctx = this;
        WorkerUtil.sysWorker(false);
        // isEdit is passed to every PictureGridView and chooses between the two detail layouts
        // below.
        if (ConstructionConfig.isMMAdmin){      //如果是管理员
            isEdit = true;
        }else{  //员工
            isEdit = false;
        }
        if (getIntent().getExtras() != null) {
            machineManClassData = (MachineManClassData) getIntent().getExtras().getSerializable("machineManClassData");
            machineManData = (MachineManData) getIntent().getExtras().getSerializable("machineManData");
            // A non-null existing record is what switches the screen into detail mode.
            if (machineManData!=null){
                isDetails = true;
            }
        }
        sharedTitleView.initTopBanner("添加");
        initView();
        if (StrUtil.notEmptyOrNull(machineManClassData.getName())){
            groupKind.setText(machineManClassData.getName());
        }
        // Taps on the date row and the info row go to this activity's onClick.
        ViewUtils.bindClickListenerOnViews(ctx, this,
                R.id.llValidDate,R.id.rlInfo);
        llPicture1 = (LinearLayout) findViewById(R.id.llPicture1);
        llPicture2 = (LinearLayout) findViewById(R.id.llPicture2);
        llValidDate = (LinearLayout) findViewById(R.id.llValidDate);
        tvValidDate = (TextView) findViewById(R.id.tvValidDate);
        // Each grid captures its own slot index, so its callbacks record which slot started a pick
        // and remove a deleted path from that slot's picMap list and from SelectArrUtil.
        for (int i = 0; i < maxPic; i++) {
            final int finalI = i;
            PictureGridView pictureGridView = new PictureGridView(ctx, isEdit) {
                @Override
                public void clickPicture(int position) {
                    super.clickPicture(position);
                    picIndex = finalI;
                }

                @Override
                public void addPicture() {
                    super.addPicture();
                    picIndex = finalI;
                }
                @Override
                public void deletePic(String key) {
                    super.deletePic(key);
                    SelectArrUtil.getInstance().deleteImage(key);
                    picMap.get(finalI).remove(key);
                }
            };
            pictureGridViews.add(pictureGridView);
        }
        // Slot 0 goes to the first picture container and slot 1 to the second; postData depends on
        // this order.
        llPicture1.addView(pictureGridViews.get(0));
        llPicture2.addView(pictureGridViews.get(1));
        // Defaults the date to the start of today and shows it; a detail record can overwrite it
        // later.
        dateTime = TimeUtils.getDayStart();
        initTime();
        // Add mode keeps the default layout. Detail mode for an admin shows the detail cell,
        // category row and submit button, hides the member picker and keeps the date clickable;
        // for a non-admin it also hides the category row and submit button and blocks the date
        // row. Both detail cases then load the record from the server.
        if (isDetails && isEdit){
            ViewUtils.showViews(ctx, R.id.llDetailsCell, R.id.group_item_iv, R.id.ll_group, R.id.tv_commite);
            ViewUtils.hideViews(ctx, R.id.llMans);
            sharedTitleView.initTopBanner("详情");
            llValidDate.setClickable(true);
            getDetailsInfo();
        } else if (isDetails&&!isEdit){
            ViewUtils.showViews(ctx, R.id.llDetailsCell, R.id.group_item_iv);
            ViewUtils.hideViews(ctx, R.id.llMans,R.id.ll_group, R.id.tv_commite);
            llValidDate.setClickable(false);
            sharedTitleView.initTopBanner("详情");
            getDetailsInfo();
        }
    }


    /**
     * Wires the phone row and its dialog, the category picker and the submit button, then sets up
     * the member grid.
     */
    public void initView() {
        ViewUtils.bindClickListenerOnViews(this, this, R.id.trPhone);
        phoneEventDialog = DialogUtil.initPhoneDialog(this, this);
        llGroup = (LinearLayout) findViewById(R.id.ll_group);
        llGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Category changes are offered only in detail mode, listing local categories
                    // whose typeId is not 1; with none, the tap does nothing.
                    if (isDetails) {
                        final List<MachineManClassData> manClassDataList= ctx.getDbUtil().findAllWhere(MachineManClassData.class,"typeId <> 1");
                        if (!StrUtil.listNotNull(manClassDataList)) {
                            return;
                        }
                        int size = manClassDataList.size();
                        final String[] items = new String[size];
                        for (int i = 0; i < size; i++) {
                            items[i] = manClassDataList.get(i).getName();
                        }
                        changeDialog = DialogUtil.initLongClickDialog(ctx, "设备人员分类", items, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TextView textView = (TextView) v.findViewById(R.id.tv_dlg_title);
                                changeDialog.dismiss();
                                // The tapped row's tag is cast to int and used as an index into
                                // both manClassDataList and items, which are built in the same
                                // order; tag 2 picks manClassDataList.get(2) and shows items[2].
                                chooseType = (int) textView.getTag();

                                typeId = manClassDataList.get(chooseType).getTypeId();
                                groupKind.setText(items[chooseType]);
                            }
                        });

                        changeDialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        groupKind = (TextView) findViewById(R.id.group_kind);
        gvMem = (ScrollerGridView) findViewById(R.id.sc_member);
        commite = (TextView) findViewById(R.id.tv_commite);
        tvIdCard = (TextView) findViewById(R.id.tvIdCard);
        tvBirthday = (TextView) findViewById(R.id.tvBirthday);
        tvSex = (TextView) findViewById(R.id.tvSex);
        tvName = (TextView) findViewById(R.id.tvName);
        addrInfo = (TextView) findViewById(R.id.addrInfo);
        commite.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                postData();
            }
        });

        initgvMem();
    }

    private void postData() {
        // Starts as an add request carrying the category's typeId.
        MachineWorkManAddParams params = new MachineWorkManAddParams(ConstructionRequestType.MACHINE_MAN_ADD.order());
        if (machineManClassData.getTypeId()!=null){
            params.setTypeId(String.valueOf(machineManClassData.getTypeId()));
        }
        if (isDetails){
            // Detail mode replaces the add request with an update, so the category typeId set
            // above is dropped; the update takes its id from manId and its typeId only from the
            // change dialog.
            params = new MachineWorkManAddParams(ConstructionRequestType.MACHINE_MAN_UPDATE.order());
            if (StrUtil.notEmptyOrNull(machineManData.getManId())){
                params.setId(machineManData.getManId());
            }
            if (typeId!=null) {
                params.setTypeId(String.valueOf(typeId));
            }
        }
        // Type, date and worker id go onto whichever request object is now in use.
        if (machineManClassData.getType()!=null) {
            params.setType(String.valueOf(machineManClassData.getType()));
        }
        if (dateTime!=null){
            params.setDate(String.valueOf(dateTime));
        }
        if (StrUtil.listNotNull(mids)){
            params.setWkId(mids.get(0).getsId());
        }

        // The request is stored as its toString form, labelled with the category name and the
        // current time, and tied to the company id.
        WaitSendData waitSendData = new WaitSendData(params.getItype(), machineManClassData.getName(), TimeUtils.getLongTime(), params.toString(), SytevioApplication.getgMCoId());

        getDbUtil().save(waitSendData, false);

        // Reads back a row with findTop and, when one exists, attaches both grids' current paths
        // to it; the paths come from the grids, not from picMap.
        WaitSendData top = getDbUtil().findTop(WaitSendData.class);
        if (picMap != null && top != null) {

            Map<String, List<String>> filePathMap = new HashMap<>();
            filePathMap.put("urls", pictureGridViews.get(0).getAddedPaths());
            filePathMap.put("qUrls", pictureGridViews.get(1).getAddedPaths());

            SelectMediaUtils.saveSendFile(top, filePathMap, ctx);
        }
        // The same row object is handed to AttachService under "key_attach_op".
        Intent intent = new Intent(ctx, AttachService.class);
        intent.putExtra("key_attach_op", top);
        ctx.startService(intent);

        // Clearing the shared selection keeps these picks from showing up on the next picture
        // screen.
        SelectArrUtil.getInstance().clearImage();
        finish();
    }

    /**
     * Grid positions below mids.size() are selected workers, mids.size() opens the picker and
     * mids.size()+1 toggles delete mode; with one worker, 0 is the worker, 1 picks and 2 toggles.
     */
    private void initgvMem() {
        gvMem.setAdapter(getGvAdapter());
        gvMem.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long arg3) {
                if (position < mids.size()) { // 点击已选人员
                    SelData selData = mids.get(position);
                    // In delete mode a tap removes that worker and rebinds the grid; otherwise it
                    // opens the contact view.
                    if (getGvAdapter().isShowDelete()) {
                        mids.remove(selData);
                        getGvAdapter().setContacts(mids);
                    } else {
                        ContactViewUtil.selClick(ctx, selData);
                    }

                } else if (position == mids.size()) { // 选择人员
                    // Candidates are workers in the current worker project whose status is not 2
                    // and whose mid is set.
                    List<WorkerData> workerList = getDbUtil().findAllWhere(WorkerData.class,
                            "pjId = '" + ContactApplicationLogic.gWorkerPjId() + "' AND status IS NOT 2 AND mid  IS NOT NULL ");
                    List<SelData> selDataList = new ArrayList<>();
                    if (StrUtil.listNotNull(workerList)) {
                        // WorkerData entries are added directly as SelData, so WorkerData is a
                        // SelData type.
                        for (SelData selData : workerList) {
                            selDataList.add(selData);
                        }
                    }
                    Intent intent = new Intent(ctx, MemListActivity.class);
                    // The candidates travel as the list's toString form; the pick returns to
                    // onActivityResult with request code 101.
                    intent.putExtra("mids", selDataList.toString());
                    startActivityForResult(intent, 101);
                } else if (position == mids.size() + 1) { // 切换删除模式
                    getGvAdapter().setShowDelete(!getGvAdapter().isShowDelete());
                }
            }

        });
    }

    /**
     * Created lazily so the grid and its click handler share one adapter; detail mode passes
     * "edit", and the setCheck override keeps each checkbox unchecked and hidden.
     */
    private PartInGridadapter getGvAdapter() {
        if (gvAdapter == null) {
            gvAdapter = new PartInGridadapter(this,isDetails?"edit":null) {
                @Override
                public void setCheck(MemViewHolder holder, SelData member) {
                    holder.cbChoose.setChecked(false);
                    ViewUtils.hideView(holder.cbChoose);
                }
            };
            gvAdapter.setbShowAdminLabel(false); // 不显示'管'
        }

        return gvAdapter;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore at the top of onCreate.
        outState.putInt("picIndex", picIndex);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK result with request code 311 is read as an image selection from
        // SelectArrUtil and replaces, not extends, the chosen slot's paths; picking 3 images in
        // slot 1 leaves picMap[1] and grid 1 holding exactly those 3.
        if (resultCode == Activity.RESULT_OK && requestCode == 311) {
            // pictureGridViews.get(picIndex) needs picIndex to be 0 or 1 here. It is set by
            // clickPicture or addPicture and kept across recreation.
            PictureGridView pictureGridView = pictureGridViews.get(picIndex);
            if (pictureGridView!=null){
                pictureGridView.getAddedPaths().clear();
                ArrayList<String> pic = (ArrayList<String>) SelectArrUtil
                        .getInstance().getSelectedImgs();
                picMap.put(picIndex,pic);
                // Paths are copied into the grid before clearPic empties the shared selection, so
                // the grid keeps them and the other slot starts clean.
                pictureGridView.getAddedPaths().addAll(picMap.get(picIndex));
                pictureGridView.refresh();
                clearPic();
            }
        }
        // Request 101 is handled whatever the result code; a returned SelData replaces the
        // selection with that one worker and loads the worker's details.
        if (data != null && requestCode == 101 && data.getExtras() != null){
            SelData contact = (SelData) data.getExtras().getSerializable("SelData");
            if (contact!=null){
                mids= new ArrayList<>();
                mids.add(contact);
                getWorkerInfo(contact.getsId());
                getGvAdapter().setContacts(mids);
            }
        }
    }

    /**
     * Resets the shared selection state; runs after each image result and on every exit path
     * through backDo.
     */
    private void clearPic() {
        SelectArrUtil.getInstance().getSelectedImgs().clear();
        SelectArrUtil.getInstance().clearImage();    //清界面
        SelectArrUtil.getInstance().clearSourceImage();
    }

    /**
     * Requests the member's details by manId; on success the server record replaces machineManData
     * and is rendered, and on failure the screen stays as it was.
     */
    private void getDetailsInfo() {
        ServiceParams serviceParams=new ServiceParams(ConstructionRequestType.MACHINE_MAN_DETAILS.order());
        if (StrUtil.notEmptyOrNull(machineManData.getManId())){
            serviceParams.put("id",machineManData.getManId());
        }
        UserService.getDataFromServer(false, serviceParams, new ServiceRequester(ctx){
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()){
                    machineManData = result.getDataObject(MachineManData.class);
                    if (machineManData!=null){
                        initDetailData();
                    }
                }
            }
        });
    }


    /**
     * Fetches one worker's details by wkId within the current worker project, with the company id
     * added; a success with an empty result still calls initWorkerInfo, which ignores null.
     */
    private void getWorkerInfo(String wkId){
        ServiceParams serviceParams=new ServiceParams(ConstructionRequestType.WORKER_WORKER_DETAILS.order());
        serviceParams.put("wkId",wkId);
        serviceParams.put("pjId",ContactApplicationLogic.gWorkerPjId());
        serviceParams.setHasCoId(true);
        UserService.getDataFromServer(serviceParams, new ServiceRequester(){
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()){
                    workerData = result.getDataObject(WorkerData.class);
                    initWorkerInfo();

                }
            }
        });

    }

    /*显示个人信息*/
    private void initWorkerInfo(){
        // Each field is shown only when present; with an ID card number the ID-card block shows
        // and llPic1 hides, and without one the reverse.
        if (workerData!=null){
            if (StrUtil.notEmptyOrNull(workerData.getIdCard())){
                ViewUtils.showViews(ctx,R.id.llIdCardView);
                ViewUtils.hideViews(ctx, R.id.llPic1);
                tvIdCard.setVisibility(View.VISIBLE);
                tvIdCard.setText(workerData.getIdCard());
            }else{
                ViewUtils.hideViews(ctx,R.id.llIdCardView);
                ViewUtils.showViews(ctx, R.id.llPic1);
                tvIdCard.setVisibility(View.GONE);
            }
            if (workerData.getBirthday() !=null){
                tvBirthday.setVisibility(View.VISIBLE);
                tvBirthday.setText(TimeUtils.getDateYMDChineseFromLong(workerData.getBirthday()));
            }else{
                tvBirthday.setVisibility(View.GONE);
            }

            if (workerData.getSex() !=null){
                tvSex.setVisibility(View.VISIBLE);
                // Any sex value that matches neither enum order still shows the first text.
                String sexStr = "男";
                if (workerData.getSex() == GenderEnum.MALE.order()) {
                    sexStr = "男";
                } else if (workerData.getSex() == GenderEnum.FEMALE.order()) {
                    sexStr = "女";
                }
                tvSex.setText(sexStr);
            }else{
                tvSex.setVisibility(View.GONE);
            }
            if (StrUtil.notEmptyOrNull(workerData.getmName())){
                tvName.setVisibility(View.VISIBLE);
                tvName.setText(workerData.getmName());
            }else{
                tvName.setVisibility(View.GONE);
            }
            if (StrUtil.notEmptyOrNull(workerData.getAddress())){
                addrInfo.setVisibility(View.VISIBLE);
                addrInfo.setText(workerData.getAddress());
            }else{
                addrInfo.setVisibility(View.GONE);
            }

        }
    }

    /*显示详情信息*/
    private void initDetailData(){
        // Fills the header from the record; the displayed number falls back to the cached
        // contact's number, looked up by mid, when the record has none.
        if (machineManData!=null){
            CommonImageView ivAvatar = (CommonImageView) findViewById(R.id.iv_avatar);
            String mLogo = "";
            String mName = "";
            String mNo = "";
            if (StrUtil.notEmptyOrNull(machineManData.getmLogo())) {
                mLogo = machineManData.getmLogo();
            }
            if (StrUtil.notEmptyOrNull(machineManData.getmName())) {
                mName = machineManData.getmName();
            }
            if (StrUtil.notEmptyOrNull(machineManData.getmNo())) {
                mNo = machineManData.getmNo();
            }
            String mid = machineManData.getMid();
            if (StrUtil.notEmptyOrNull(mid)) {
                SelData selData = null;
                if (StrUtil.notEmptyOrNull(mid)) {
                    selData = ContactUtil.getCMByMid(mid, SytevioApplication.getgMCoId());
                }

                if (selData != null) {
                    if (StrUtil.notEmptyOrNull(selData.getmNo())
                            && StrUtil.isEmptyOrNull(mNo))
                        mNo = selData.getmNo();

                }
            }

            // A logo loads as a very small thumbnail; without one the default people image is
            // used.
            if (ivAvatar != null && StrUtil.notEmptyOrNull(mLogo)) {
                getBitmapUtil().load(ivAvatar, mLogo,
                        ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
            } else {
                ivAvatar.setImageResource(GlobalUtil.getPeopleRes(this));
            }

            TextView tvName = (TextView) findViewById(R.id.tv_contact_name);
            if (StrUtil.notEmptyOrNull(mName)) {
                tvName.setText(mName);
            }

            if (StrUtil.notEmptyOrNull(mNo)) {
                ViewUtils.setTextView(this, R.id.tv_contact_sytevio_num, getString(R.string.text_sytevio_title) + mNo);
                ViewUtils.showViews(this, R.id.tv_contact_sytevio_num);
            } else {
                ViewUtils.setTextView(this, R.id.tv_contact_sytevio_num, "");
                ViewUtils.hideViews(this, R.id.tv_contact_sytevio_num);
            }
            // The sex icon hides when the value is null or matches neither enum order.
            if (machineManData.getSex()!=null){
                findViewById(R.id.ivSex).setVisibility(View.VISIBLE);
                if (machineManData.getSex() == GenderEnum.MALE.order()) {
                    ((ImageView) findViewById(R.id.ivSex)).setImageResource(R.drawable.iv_sex_nan);
                } else if (machineManData.getSex() == GenderEnum.FEMALE.order()) {
                    ((ImageView) findViewById(R.id.ivSex)).setImageResource(R.drawable.iv_sex_nv);
                } else {
                    findViewById(R.id.ivSex).setVisibility(View.GONE);
                }
            }else{
                findViewById(R.id.ivSex).setVisibility(View.GONE);
            }
            if (StrUtil.notEmptyOrNull(machineManData.getMobile())){
                ViewUtils.showViews(this,R.id.tvPhone);
                ViewUtils.setTextView(this,R.id.tvPhone,machineManData.getMobile());
            } else {
                ViewUtils.hideViews(this, R.id.tvPhone);
            }
            // The server date overrides the default start of today.
            if (machineManData.getDate() != null ) {
                dateTime = machineManData.getDate();
                initTime();
            }
            // With a file list, slot 0 is filled from the record; without one, the worker's
            // details are fetched by wkId instead. Slot 1 is filled only when a qualification file
            // list exists.
            if (StrUtil.notEmptyOrNull(machineManData.getFileList())){
                picMap.put(0,GlobalUtil.getFileList(machineManData.getFileList()));
                GlobalUtil.setFileView(machineManData.getFileList(),pictureGridViews.get(0));
            }else{
                getWorkerInfo(machineManData.getWkId());
            }
            if (StrUtil.notEmptyOrNull(machineManData.getQuaFileList())){
                picMap.put(1,GlobalUtil.getFileList(machineManData.getQuaFileList()));
                GlobalUtil.setFileView(machineManData.getQuaFileList(),pictureGridViews.get(1));
            }
        }
    }


    /**
     * Formats dateTime as a year-month-day date for the label; called whenever dateTime changes.
     */
    private void initTime(){
        String dateStr = TimeUtils.getDateYMDChineseFromLong(dateTime);
        tvValidDate.setText(dateStr);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clears the shared image selection after the default back handling.
        backDo();
    }

    private void backDo(){
        clearPic();
    }


    @Override
    public void onClick(View arg0) {
        // The title back button clears the image selection and finishes; the same click still runs
        // through the id checks below.
        if (arg0 == super.sharedTitleView.getButtonLeft()) {
            backDo();
            this.finish();

        }

        if (arg0.getId() == R.id.llValidDate) {//日期选择框
            // The dialog receives System.currentTimeMillis() rather than the stored dateTime; the
            // chosen value replaces dateTime and the label.
            SharedDateDialog eDateDialog = new SharedDateDialog(ctx, false, System.currentTimeMillis(), "有效日期", new SharedDateDialog.onDateChangedListener() {
                @Override
                public void dateChanged(Long time) {
                    dateTime = time;
                    initTime();
                }
            });
            eDateDialog.show();

        } else if (arg0.getId() == R.id.rlInfo ){    //查看个人信息
            // Opens the contact view for the current member record.
            ContactViewUtil.selClick(ctx,machineManData);
        }

        if (arg0.getId() == R.id.trPhone) {
            // The phone dialog opens only when a record exists and its mobile is non-empty; the
            // number is kept in photoNumber for the dialog's actions.
            if (machineManData != null) {
                this.photoNumber = machineManData.getMobile();
                if (StrUtil.notEmptyOrNull(this.photoNumber)) {
                    phoneEventDialog.show();
                }
            }
        } else if (arg0.getId() == 10004) {
            // 拨打电话
            DeviceUtil.goCallUI(this, this.photoNumber);
            // Dismissed after the number is handed to the dialer.
            phoneEventDialog.dismiss();
        } else if (arg0.getId() == 10005) {
            // 发消息
            DeviceUtil.sms(this, this.photoNumber);
            // Dismissed after the number is handed to the messaging screen.
            phoneEventDialog.dismiss();
        }

    }
}
