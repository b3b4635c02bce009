/*
 * Lets the user write a new company notice or reopen an existing one, choose its category and who
 * can see it, attach pictures, and queue it for sending. In edit mode, onCreate fetches the notice
 * detail, caches it locally, fills the form and rebuilds the visibility selection through
 * setSelMids. That selection lives in the ContactIntentData held by the ContactApplicationLogic
 * singleton, shared with the picker screens. After each picker returns, initSelMans turns it into
 * the scope string fields. On publish, sendNotice copies those fields into one lazily built
 * NoticeParams, saves a WaitSendData row and hands it to AttachService; backDo then resets the
 * shared selection to null and closes the screen.
 */
package com.sytevio.wq.modules.work.notice;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.ContactIntentData;
import cn.dorbetec.contactmodule.contact.data.DepartmentData;
import cn.dorbetec.contactmodule.contact.data.enums.SelTypeEnum;
import cn.dorbetec.contactmodule.worker.data.WorkerGroup;
import cn.dorbetec.contactmodule.worker.data.WorkerProject;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.R;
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
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.net.wq.notice.NoticeCategoryData;
import com.sytevio.wq.data.net.wq.notice.NoticeData;
import com.sytevio.wq.data.net.wq.notice.NoticeDepData;
import com.sytevio.wq.data.net.wq.notice.NoticeDetailData;
import com.sytevio.wq.data.net.wq.notice.NoticeManData;
import com.sytevio.wq.data.net.wq.notice.NoticeWorkPjData;
import com.sytevio.wq.data.net.wq.notice.params.NoticeParams;
import com.sytevio.wq.data.send.WaitSendData;
import com.sytevio.wq.modules.imageselect.SelectMediaUtils;
import com.sytevio.wq.modules.picture.PictureGridView;

import java.util.ArrayList;
import java.util.List;

public class PublishNoticeActivity extends SharedDetailTitleActivity {
    /**
     * Same instance as this; the anonymous listeners use it as their Context.
     */
    private PublishNoticeActivity ctx;

    private EditText etTitle;
    private Button btnPublish;
    private PictureGridView pictrueView;
    private TextView tvCategory;
    private LinearLayout llCategory;
    private LinearLayout llScope;

    /**
     * Set only when an existing notice was loaded; when non-null, getNoticeParams, sendNotice and
     * setPartIn use the notice's company id instead of the current one.
     */
    private NoticeDetailData detailData;
    
    private EditText etContent;

    /**
     * Category from the launching intent or the loaded notice; clId holds its id, and
     * showCategoryPopup replaces clId directly.
     */
    private NoticeCategoryData categoryData;
    private List<NoticeCategoryData> categoryDatas = null;
    /**
     * Built once by getNoticeParams and reused, so every setter in sendNotice writes to the same
     * object.
     */
    private NoticeParams noticeParams;
    private String clId;
    /**
     * pubScope and workerScope are "1" when the whole company or all workers are chosen, otherwise
     * empty; the id strings beside them come from the shared selection's getParam methods, and an
     * empty value leaves that parameter unset.
     */
    private String pubScope;
    private String scDpIds;
    private LinearLayout llPicture;
    private String scMids;
    private String pjIds;
    private String workerScope;
    private String gIds;
    private String wkmids;
    
    
    private Dialog longDialog;
    
    private Dialog categoryDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_notice);
        ctx = this;

        initView();

        // A null data parameter means a new notice; otherwise its id is used to fetch the full
        // detail.
        NoticeData noticeData = (NoticeData) getDataParam();
        if(noticeData == null){
        	defaultFullCo(true);
            if(getIntent().getExtras() != null){
                // The "category_data" extra is optional; without it clId stays null and the
                // category label is left as laid out.
                categoryData = (NoticeCategoryData) getIntent().getExtras().getSerializable("category_data");
                if(categoryData != null){
                    clId = categoryData.getcId();
                }
                
            }

            if(StrUtil.notEmptyOrNull(clId)){
                tvCategory.setText(categoryData.getTitle());
            }
        }else {
        	ServiceParams sp = new ServiceParams(RequestType.GET_NOTICE_DETAIL.order());
            sp.put("noId", noticeData.getId());
            UserService.getDataFromServer(true, sp, new ServiceRequester(this) {

                @Override
                public void onResult(ResultEx result) {
                    if(result.isSuccess()){
                        detailData = result.getDataObject(NoticeDetailData.class);
                        if(detailData != null){
                            
                            // The detail is cached locally before the views are filled, so later
                            // lookups can read it from the database.
                            getDbUtil().save(detailData, true);

                            etTitle.setText(detailData.getTitle());
                            etContent.setText(detailData.getContent());
                            GlobalUtil.setFileView(detailData.getFiles(), pictrueView);
                            
                            // The selection is rebuilt before setPartIn so that the participant
                            // view shows the loaded recipients.
                            setSelMids(detailData);
                            
                            setPartIn();

                            clId = detailData.getClId();
                            // The category title comes from the local category table, not the
                            // server reply; if that table has no row for clId, the label is left
                            // unchanged.
                            categoryData = getDbUtil().findById(clId, NoticeCategoryData.class);
                            if (categoryData != null) {
                                tvCategory.setText(categoryData.getTitle());
                            }

                        }
                    }
                }
            });
        }

    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
        // Dialog id 1001 is served by the shared avatar dialog, which gets this activity as both
        // context and listener.
        case 1001:
            return DialogUtil.initAvatarDialog(this, this);
        default:
            return super.onCreateDialog(id);
        }
    }

    // 初始化界面
    private void initView() {
        sharedTitleView.initTopBanner(getString(R.string.notice_new),
                getString(R.string.notice_add));
        etTitle = (EditText) findViewById(R.id.etTitle);
        etContent = (EditText) findViewById(R.id.etContent);
        btnPublish = (Button) findViewById(R.id.btnPublish);
        llPicture = (LinearLayout) findViewById(R.id.ll_media_content);
        tvCategory = (TextView) findViewById(R.id.tvCategory);
        llCategory = (LinearLayout) findViewById(R.id.llCategory);
        llScope = (LinearLayout) findViewById(R.id.llScope);

        ViewUtils.bindClickListenerOnViews(this, btnPublish, llCategory, llScope);
        
        // These two views use a second overload taking view ids, and both lead to the scope picker
        // in onClick.
        ViewUtils.bindClickListenerOnViews(this, this, R.id.hs_part_in, R.id.tv_all_co);

        etContent.addTextChangedListener(mTextWatcher);

        // The picture grid is created in code and added to ll_media_content; setSingleAdd(true) is
        // set before it is shown.
        pictrueView = new PictureGridView(this);
        pictrueView.setSingleAdd(true);
        llPicture.addView(pictrueView);

    }
    
    /**
     * Creates the shared selection if none exists yet, so callers never get null; because it lives
     * in a singleton, anything set here is still there when the picker screens read it.
     */
    public ContactIntentData getSelectData() {
        if (ContactApplicationLogic.getInstance().getmAtData() == null) {
            ContactApplicationLogic.getInstance().setmAtData(new ContactIntentData());
        }
        return ContactApplicationLogic.getInstance().getmAtData();
    }

    /**
     * 最多能输入的字数
     */
    private final int MAXNUMBER = 1000;
    /**
     * 文字输入监听
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        // Holds the sequence passed to beforeTextChanged; afterTextChanged reads its length.
        private CharSequence temp;


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
            temp = s;
        }


        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
            
        }


        @Override
        public void afterTextChanged(Editable s) {
            // The count shown is MAXNUMBER minus that length, for example 1000 - 12 = 988.
            int number = MAXNUMBER - temp.length();
            ViewUtils.setTextView(ctx, R.id.tvCount, String.valueOf(number));
        }
    };

    public void showCategoryPopup() {
        // Categories are read from the local database in ascending key order; with none stored, no
        // dialog appears.
        categoryDatas = SytevioApplication.getInstance().getDbUtil().findAllByKeyASC(NoticeCategoryData.class);
        if(StrUtil.listNotNull(categoryDatas)){
            // Titles are copied in list order, so position i in the dialog matches
            // categoryDatas.get(i).
            String[] categorys = new String[categoryDatas.size()];
            for (int i = 0; i < categoryDatas.size(); i++) {
                categorys[i] = categoryDatas.get(i).getTitle();
            }
            View.OnClickListener listener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    longDialog.dismiss();

                    // The dialog tags each row with its index, which is used as a position in the
                    // categoryDatas list loaded when the popup opened.
                    NoticeCategoryData categoryData = categoryDatas.get((Integer) v.getTag());
                    clId = categoryData.getcId();
                    tvCategory.setText(categoryData.getTitle());

                }
            };
            longDialog = DialogUtil.initLongClickDialog(ctx, null, categorys, listener);
            longDialog.show();
        }
        

    }
    
    
    public NoticeParams getNoticeParams(){
        if(noticeParams== null){
            // For a new notice hasCoId is true; when editing it is false and the notice's own
            // company id is passed instead, so an edit stays with the notice's company.
            noticeParams = new NoticeParams(RequestType.PUBLISH_NOTICE.order());
            if(detailData != null){
                noticeParams.setHasCoId(false);
                noticeParams.setmCoId(detailData.getgCoId());
            }
            else{
                noticeParams.setHasCoId(true);
            }
        }
        return noticeParams;
    }

    @Override
    public void onClick(View v) {
        // The title bar's left button discards the draft in the same way as the back key.
        if (v == sharedTitleView.getButtonLeft()) {
            backDo();
        }
        else if (v == btnPublish) {
            publishButtonClick();
        } else if (v == sharedTitleView.getButtonStringRight()) {
        	publishButtonClick();
        }else if(v == llCategory){
            showCategoryPopup();
        } else if(v == llScope){
            // Request code 1 is the one onActivityResult checks to re-read the selection.
            Intent intent = new Intent(ctx, NoticeSelManActivity.class);
            startActivityForResult(intent, 1);
        } else if (v.getId() == R.id.hs_part_in || v.getId() == R.id.tv_all_co) {
            Intent intent = new Intent(ctx, NoticeSelManActivity.class);
            startActivityForResult(intent, 1);
        }
    }
    
    
    /**
     * When editing, the stored selection is applied again only if the shared selection is gone,
     * before the contact picker opens with request code 3.
     */
    protected void clickToAddPeople() {
        // A non-null shared selection is left alone, so changes made in earlier picker visits are
        // kept.
        if (detailData != null && ContactApplicationLogic.getInstance().getmAtData() == null) {
            setSelMids(detailData);
        }
        // Sets the picker's title, the current company, notice mode and whether work projects can
        // be chosen, all before chooseOthers reads the shared object.
        getSelectData().setAtTitle("选择可见范围");
        getSelectData().setSelCoId(SytevioApplication.getgMCoId());
        getSelectData().setClickable(false);
        getSelectData().setPassType("notice");
        getSelectData().setCanSelWorkPJ(true);
        // Request code 3 sends the picker's result through initSelMans in onActivityResult.
        ContactUtil.chooseOthers(this, getSelectData(), 3, true);
    }
    
    
    private void sendNotice(){
        String title = etTitle.getText().toString().trim();
        String content = etContent.getText().toString().trim();
        getNoticeParams().setTitle(title);
        getNoticeParams().setContent(content);
        // flag becomes true if the category or any scope string is non-empty; with all of them
        // empty, the user is asked to choose a visibility scope and nothing is queued.
        boolean flag = false;
        //分类
        if (StrUtil.notEmptyOrNull(clId)) {
            flag = true;
            getNoticeParams().setClId(clId);
        }
        if (StrUtil.notEmptyOrNull(scMids)) {
            flag = true;
            getNoticeParams().setScMids(scMids);
        }
        if (StrUtil.notEmptyOrNull(scDpIds)) {
            flag = true;
            getNoticeParams().setScDpIds(scDpIds);
        }
        if (StrUtil.notEmptyOrNull(pjIds)) {
            flag = true;
            getNoticeParams().setPjIds(pjIds);
        }
        if (StrUtil.notEmptyOrNull(gIds)) {
            flag = true;
            getNoticeParams().setgIds(gIds);
        }
        if (StrUtil.notEmptyOrNull(wkmids)) {
            flag = true;
            getNoticeParams().setWkmids(wkmids);
        }
        if (StrUtil.notEmptyOrNull(pubScope)) {
            flag = true;
            getNoticeParams().setPubScope(pubScope);
        }
        if (StrUtil.notEmptyOrNull(workerScope)) {
            flag = true;
            getNoticeParams().setWorkerScope(workerScope);
        }
        
        if(!flag)
        {
            L.toastShort("请选择可见范围");
            return;
        }
        // The company id in the queued row follows the same rule as getNoticeParams: the notice's
        // company when editing, else the current one.
        String paramCoId = "";
        if(detailData != null){
            paramCoId = detailData.getgCoId();
        } else{
            paramCoId = SytevioApplication.getgMCoId();
        }
        // The request is stored as a pending row of request type, title, current time, serialized
        // parameters and company id, rather than sent here.
        WaitSendData send = new WaitSendData(RequestType.PUBLISH_NOTICE.order(), etTitle.getText().toString().trim(), TimeUtils.getLongTime(), getNoticeParams().toString(), paramCoId);
        getDbUtil().save(send, false);

        // top is the row that findTop returns after the save; attachments and the service start
        // both refer to it.
        WaitSendData top = getDbUtil().findTop(WaitSendData.class);
        List<String> addedPaths = new ArrayList<String>();
        // With pictures added, their files are saved against top; without pictures the trimmed
        // title is checked once more, and an empty title stops here before the service starts.
        if (StrUtil.listNotNull(pictrueView.getAddedPaths())) // 处理附件
        {
            if (top != null) {
                SelectMediaUtils.saveSendFile(top, pictrueView, ctx);
            }
        } else {
            if (StrUtil.isEmptyOrNull(title)) {
                L.toastShort("请输入公告标题~");
                return;
            }
        }

        // AttachService gets top under "key_attach_op"; the form is then cleared and backDo resets
        // the shared selection and finishes.
        Intent intent = new Intent(ctx, AttachService.class);
        intent.putExtra("key_attach_op", top);
        ctx.startService(intent);
        StrUtil.etClear(etTitle);
        StrUtil.etClear(etContent);
        backDo();
    }

    private void publishButtonClick() {
        // Title is checked before content, so only the first empty field is reported in a dialog;
        // sendNotice runs only when both are filled.
        if (StrUtil.isEmptyOrNull(etTitle.getText().toString().trim())) {
            DialogUtil.commonShowDialog(this,getString(R.string.notice_title_null)).show();
        } else if (StrUtil.isEmptyOrNull(etContent.getText().toString().trim())) {
            DialogUtil.commonShowDialog(this,getString(R.string.notice_content_null)).show();
        } else {
            sendNotice();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 1 comes from the scope picker started in onClick, and code 3 from the
        // contact picker. Every result is also handed to the media helper.
        if (requestCode == 1 || requestCode == 3) {
            initSelMans();
        }
        // The media helper gets every request code, so picture results reach pictrueView even
        // though codes 1 and 3 also update the selection.
        SelectMediaUtils.onMediaResult(ctx, pictrueView,  requestCode, resultCode, intent);
    }
    
    private void initSelMans() {
        if (getSelectData() != null) {
            // Both scope flags are recalculated each time, so turning "all" off in the picker
            // clears the "1".
            pubScope = getSelectData().isNoticeAll() ? "1" : "";
            workerScope = getSelectData().isNoticeWorkAll() ? "1" : "";
            
            StringBuffer sb = new StringBuffer();
            if (getSelectData().isNoticeAll()) 
            {
            	// Each label is added with a trailing comma, which is cut off below; with both
            	// flags set the text is "全公司,全体工人", and with only the first it is "全公司".
            	sb.append("全公司").append(",");
            }
            if (getSelectData().isNoticeWorkAll()) 
            {
            	sb.append("全体工人").append(",");
            }
            String temPsbu = sb.toString();
            if(StrUtil.notEmptyOrNull(temPsbu))
            {
            	if(temPsbu.endsWith(",")){
            		temPsbu = temPsbu.substring(0,temPsbu.length()-1);
            	}
                ViewUtils.showViews(ctx, R.id.tv_all_co);
                ViewUtils.setTextView(ctx, R.id.tv_all_co, temPsbu);
                // Choosing the whole company empties the department map, and choosing all workers
                // empties the work-project map and worker list, so a full scope replaces those
                // partial choices.
                if (getSelectData().isNoticeAll()) 
                {
                	getSelectData().getDepartMap().clear();
                }
                if (getSelectData().isNoticeWorkAll()) 
                {
                	getSelectData().getWorkPjMap().clear();
                	getSelectData().getSelWorkers().clear();
                }
            }else{
            	ViewUtils.hideViews(ctx, R.id.tv_all_co);
            }
            // The id strings are read after that clearing, so they reflect the reduced selection.
            scMids = getSelectData().getParamMidStr("", true);
            scDpIds = getSelectData().getParamDepIdStr();
            pjIds = getSelectData().getParamWorkPjIdStr();
            gIds = getSelectData().getParamWorkGroupIdStr();
            wkmids = getSelectData().getParamWorkerIdStr();
            
            // Redraws the participant view after every selection change.
            setPartIn();
        }
    }
    
    private void defaultFullCo(boolean defaultFull) {
	}

	@Override
    public void onBackPressed(){
        super.onBackPressed();
        backDo();
    }
    
    private void backDo(){
        // Clears the shared image selections and sets the shared contact selection to null, so the
        // next screen that calls getSelectData starts fresh.
        SelectArrUtil.getInstance().clearImage();
        SelectArrUtil.getInstance().clearSourceImage();
        ContactApplicationLogic.getInstance().setmAtData(null);
        finish();
    }
    
    protected void setSelMids(NoticeDetailData detailData)
    {
        // Only the selected-id list is emptied here before refilling; the remaining steps add to
        // the shared selection from the notice's JSON fields.
        getSelectData().getSelMids().clear();
        
		List<NoticeManData> partInDatas = null;
		if (StrUtil.notEmptyOrNull(detailData.getScMans())) 
		{
			// scMans is a JSON array of people; each person's mid is added as-is.
			partInDatas = JSON.parseArray(detailData.getScMans(),NoticeManData.class);
			if (StrUtil.listNotNull(partInDatas)) 
			{
				for (NoticeManData partInData:partInDatas) 
				{
					getSelectData().getSelMids().add(partInData.getMid());
				}
			}
		}
		scMids = getSelectData().getParamMidStr("", true);
		
		List<NoticeDepData> manDataList = null;
		if (StrUtil.notEmptyOrNull(detailData.getScDps())) 
		{
			manDataList = JSON.parseArray(detailData.getScDps(),NoticeDepData.class);
			if (StrUtil.listNotNull(manDataList)) 
			{
				for (NoticeDepData noticeDepData:manDataList) 
				{
					// Departments must exist in the local department table; an id with no row is
					// logged and skipped.
					DepartmentData dm = getDbUtil().findById(noticeDepData.getDpId(), DepartmentData.class);
					if(dm==null)
					{
						L.e("没有找到部门信息");
						continue;
					}
					// Departments are stored under a packed mid built from the department select
					// type, and the same key goes into the selected-id list.
					String mid = ContactUtil.getPackedMid(SelTypeEnum.SEL_DEP.getType(), noticeDepData.getDpId());
					
					getSelectData().getDepartMap().put(mid, dm);
					getSelectData().getSelMids().add(mid);
				}
			}
		}
		// A scope equal to noticeScope.ALL sets the matching flag; any other value leaves the flag
		// untouched.
		if(StrUtil.notEmptyOrNull(detailData.getPubScope()) && detailData.getPubScope().equals(NoticeDetailData.noticeScope.ALL.value()))
		{
			getSelectData().setNoticeAll(true);
		}
		if(StrUtil.notEmptyOrNull(detailData.getWorkerScope()) && detailData.getWorkerScope().equals(NoticeDetailData.noticeScope.ALL.value()))
		{
			getSelectData().setNoticeWorkAll(true);
		}
		
		scMids = getSelectData().getParamMidStr("", true);
        scDpIds = getSelectData().getParamDepIdStr();
        pjIds = getSelectData().getParamWorkPjIdStr();
        gIds = getSelectData().getParamWorkGroupIdStr();
        wkmids = getSelectData().getParamWorkerIdStr();
		
		if (StrUtil.notEmptyOrNull(detailData.getScPjs())) 
		{
			List<NoticeWorkPjData> datas = null;
			// Work projects without a name are skipped; the rest are keyed by a packed mid of the
			// work-project type and the project id.
			datas = NoticeManData.fromList(NoticeWorkPjData.class, detailData.getScPjs());
			if(StrUtil.listNotNull(datas))
			{
				for (int i = 0; i < datas.size(); i++) 
				{
					NoticeWorkPjData pjData = datas.get(i);
					WorkerProject workerProject = new WorkerProject();
					if(pjData != null && StrUtil.notEmptyOrNull(pjData.getProjectName()))
					{
						String mid = ContactUtil.getPackedMid(SelTypeEnum.SEL_WORKPJ.getType(), pjData.getProjectId());
						workerProject.setPjId(pjData.getProjectId());
			            workerProject.setTitle(pjData.getProjectName());
						
						getSelectData().getWorkPjMap().put(mid, workerProject);
		                getSelectData().getSelMids().add(mid);
					}
				}
			}
		}
		if (StrUtil.notEmptyOrNull(detailData.getScGps())) 
		{
			List<NoticeWorkPjData> datas = null;
			datas = NoticeManData.fromList(NoticeWorkPjData.class, detailData.getScGps());
			if(StrUtil.listNotNull(datas))
			{
				for (int i = 0; i < datas.size(); i++) 
				{
					NoticeWorkPjData pjData = datas.get(i);
					WorkerProject workerProject = new WorkerProject();
					if(pjData != null)
					{
						// Groups share the work-project type and map but are marked with the GROUP
						// type and carry a WorkerGroup with the same id and name.
						String mid = ContactUtil.getPackedMid(SelTypeEnum.SEL_WORKPJ.getType(), pjData.getGroupId());
						workerProject.setPjId(pjData.getGroupId());
			            workerProject.setTitle(pjData.getGroupName());
			            workerProject.setType(WorkerProject.selType.GROUP.value());
			            
			            WorkerGroup workerGroup = new WorkerGroup();
			            workerGroup.setgId(pjData.getGroupId());
			            workerGroup.setName(pjData.getGroupName());
			            workerProject.setWorkerGroup(workerGroup);
						getSelectData().getWorkPjMap().put(mid, workerProject);
		                getSelectData().getSelMids().add(mid);
					}
				}
			}
		}
		
		List<NoticeManData> wks = null;
		if (StrUtil.notEmptyOrNull(detailData.getScWks())) 
		{
			// scWks lists workers by mid; they go into the worker list, not the selected-id list.
			wks = NoticeManData.fromList(NoticeManData.class, detailData.getScWks());
			if (StrUtil.listNotNull(wks)) 
			{
				for (NoticeManData noticeManData:wks) 
				{
					getSelectData().getSelWorkers().add(noticeManData.getMid());
				}
			}
		}
		// Runs the same conversion as after a picker returns, which sets the scope fields and
		// redraws the participant view.
		initSelMans();
	}
    
    protected void setPartIn() {
        
        // The company shown is the notice's own when editing, else the current one.
        String coId = null;
        if(detailData == null){
            coId = SytevioApplication.getgMCoId();
        }
        else{
            coId = detailData.getgCoId();
        }
        // Tapping any item in the participant view opens the contact picker through
        // clickToAddPeople.
        ContactUtil.setPartIn(ctx,null, coId, new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                clickToAddPeople();
            }
        });
    }
	
}
