/*
 * Lists the models of a BIM project. At top level it shows all of the project's models; in child
 * mode it shows the entries under one sub-project named in the fragment arguments. initCustomView
 * reads the arguments, builds the adapter and calls initData. Top level shows rows from the local
 * database first, then replaces them with the server's model list and writes that list back to the
 * database; child mode reads only the database. allModeDatas is passed to BimModeHelper, then
 * displayed. Rows whose subPjId is in the returned parentPjIds set are drawn as folders and open
 * BimChildModeActivity; other rows open the file as an attachment.
 */
package com.sytevio.wq.modules.work.bimcloudplatform.ft;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytevio.component.rcmode.RcBaseListFragment;
import com.sytevio.component.rcmode.RcBaseViewHolder;
import com.sytevio.component.rcmode.adapter.RcFastAdapter;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.modules.file.assist.AttachUtils;
import com.sytevio.wq.modules.work.bimcloudplatform.BimChildModeActivity;
import com.sytevio.wq.modules.work.bimcloudplatform.BimProjectDetailActivity;
import com.sytevio.wq.modules.work.bimcloudplatform.data.BimModeData;
import com.sytevio.wq.modules.work.bimcloudplatform.data.BimProjectData;
import com.sytevio.wq.modules.work.bimcloudplatform.helper.BimModeHelper;
import com.sytevio.wq.modules.work.bimcloudplatform.helper.BimModeHelper.BimModeTypeEnum;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class BimModeFt extends RcBaseListFragment<BimModeData> {

    private SharedDetailTitleActivity ctx;
    private RcFastAdapter<BimModeData> mAdapter;
    private BimModeHelper helper;
    private List<BimModeData> allModeDatas = new ArrayList<>();
    /**
     * Sub-project ids whose rows are drawn as folders. LinkedHashSet keeps insertion order and
     * drops duplicates. Each top-level load replaces it with the helper's result.
     */
    private Set<String> parentPjIds =new LinkedHashSet<>();
    /**
     * True when opened for one sub-project. Names then always come from nodeAlias, and data comes
     * only from the database.
     */
    private boolean isChildMode=false;
    private BimProjectData bimProjectData;
    private int page=1;
    private String parentSubPjId;

    @Override
    public void initCustomView() {
        super.initCustomView();

        ctx = (SharedDetailTitleActivity) getActivity();

        // Without arguments, isChildMode stays false and parentSubPjId stays null.
        if (getArguments()!=null){
            isChildMode=getArguments().getBoolean("isChildMode",false);
            parentSubPjId=getArguments().getString("parentSubPjId");
            bimProjectData= (BimProjectData) getArguments().getSerializable("BimProData");
        }
        helper=new BimModeHelper();

        mAdapter = new RcFastAdapter<BimModeData>(ctx,R.layout.cell_bim_mode_list_view) {
            @Override
            public void bindingData(RcBaseViewHolder holder, BimModeData o) {

                LinearLayout llContent=(LinearLayout)holder.getView(R.id.ll_real_content);
                CommonImageView ivIcon=(CommonImageView)holder.getView(R.id.ivIcon);
                ImageView ivOperate=(ImageView)holder.getView(R.id.ivOperate);
                TextView tvName=(TextView)holder.getView(R.id.tvName);
                TextView tvSize=(TextView)holder.getView(R.id.tvSize);
                TextView tvFrom=(TextView)holder.getView(R.id.tvDate);

                // At top level a non-empty sub-project name is preferred over the node alias; in
                // child mode the alias is always used.
                if (!isChildMode&&StrUtil.notEmptyOrNull(o.getSubPjName())){
                    bindingDataToTv(tvName,o.getSubPjName());
                }else {
                    bindingDataToTv(tvName,o.getNodeAlias());
                }

                // Folder rows take the directory icon of the type chosen by appId, and hide the
                // size and date block in favour of ivOperate. File rows do the reverse.
                if (StrUtil.listNotNull(parentPjIds)&&parentPjIds.contains(o.getSubPjId())){

                    ivIcon.setImageResource(BimModeTypeEnum.valeOf(o.getAppId()).getDirIds());
                    ViewUtils.hideView(llContent);
                    ViewUtils.showView(ivOperate);
                }else {

                    ivIcon.setImageResource(BimModeTypeEnum.valeOf(o.getAppId()).getResId());
                    ViewUtils.showView(llContent);
                    ViewUtils.hideView(ivOperate);
                    // The size is divided by 1024 before formatting; the attachment below uses the
                    // same scaling.
                    bindingDataToTv(tvSize,StrUtil.formatFileSize(String.valueOf(o.getFileSize()/1024)));
                    String ssme;
                    // Update time wins over add time. Either one is followed by three spaces and
                    // the adding user; with neither, only the user is shown.
                    if (StrUtil.notEmptyOrNull(o.getUpdateTime())){
                        ssme=o.getUpdateTime()+"   "+o.getAddUser();
                    }else if(StrUtil.notEmptyOrNull(o.getAddTime())){
                        ssme=o.getAddTime()+"   "+o.getAddUser();
                    }else {
                        ssme=o.getAddUser();
                    }
                    bindingDataToTv(tvFrom,ssme);
                }

                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The same folder test as in binding, but checked at click time against
                        // the current parentPjIds.
                        if (StrUtil.listNotNull(parentPjIds)&&parentPjIds.contains(o.getSubPjId())){
                            ctx.startToActivity(BimChildModeActivity.class,o.getSubPjName(),o.getSubPjId(),bimProjectData);
                        }
                        else {
                            // The file URL is built from the row's account type, bucket and key.
                            String tmmeUrl=GlobalUtil.wrapBucketUrl(o.getAccountType(),o.getFileBucket(),o.getFileKey());
                            AttachmentData attachmentData=new AttachmentData();

                            // The name follows the same rule as the row text: child mode uses the
                            // alias, otherwise a non-empty sub-project name, otherwise the alias.
                            String tNme;
                            if (isChildMode){
                                tNme=o.getNodeAlias();
                            }else if (StrUtil.notEmptyOrNull(o.getSubPjName())){
                                tNme=o.getSubPjName();
                            }else {
                                tNme=o.getNodeAlias();
                            }
                            // The suffix runs from the last '.' in the file key, so "a/model.rvt"
                            // gives ".rvt". A key without a '.' gives an empty suffix.
                            // The suffix is appended only when the name lacks it.
                            int dotIndex=o.getFileKey().lastIndexOf(".");
                            String suffix=dotIndex>=0?o.getFileKey().substring(dotIndex):"";
                            if(!tNme.endsWith(suffix)){
                                tNme=tNme+suffix;
                            }

                            attachmentData.setName(tNme);
                            attachmentData.setUrl(tmmeUrl);
                            attachmentData.setFileSize(o.getFileSize()/1024+"");
                            AttachUtils.attachClick(ctx,attachmentData,ivIcon);
                        }
                    }
                });

            }
        };
        setAdapter(mAdapter);
        // Paging is switched off here, and loadMore has an empty body.
        rcListView.setLoadMoreEnabled(false);
        initData();
    }

    /**
     * Writes an empty string for null or empty text, so a row reused for another item does not
     * keep the old text.
     */
    private void bindingDataToTv(TextView tv,String msg) {
        if (StrUtil.notEmptyOrNull(msg)){
            tv.setText(msg);
        }else {
            tv.setText("");
        }
    }

    private void initData() {

        // Cleared before each load so a refresh does not stack new rows onto old ones.
        if(StrUtil.listNotNull(allModeDatas)){
            allModeDatas.clear();
        }

        if (isChildMode){

            // Child mode reads only the stored rows under parentSubPjId and sends no request.
            getModeDatasFromDb(bimProjectData.getPjId(),parentSubPjId);

        }else {

            // Passing null as the sub-project id asks the helper for the top-level rows.
            getModeDatasFromDb(bimProjectData.getPjId(),null);
            ServiceParams sp = new ServiceParams(RequestType.BIM_CLOUD_MODE_LIST.order());
            if (bimProjectData != null) {
                sp.put("pjId", bimProjectData.getPjId());
            }

            UserService.getDataFromServer(sp, new ServiceRequester() {
                @Override
                public void onResult(ResultEx data) {
                    if (data.isSuccess()) {
                        // page is only ever 1 here, so any success clears the list first.
                        if (page == 1 && StrUtil.listNotNull(allModeDatas)) {
                            allModeDatas.clear();
                        }
                        List<BimModeData> moDatas = data.getDataArray(BimModeData.class);
                        // An empty server list leaves the stored rows and parentPjIds unchanged.
                        // The list was already cleared above, so it shows as empty.
                        if (StrUtil.listNotNull(moDatas)) {

                            if (StrUtil.listNotNull(allModeDatas)) {
                                allModeDatas.clear();
                            }

                            // Deletes this project's stored rows for the current company before
                            // saving the new list. The table then mirrors the last non-empty
                            // response.
                            ctx.getDbUtil().deleteByWhere(BimModeData.class, "pjId = '" + bimProjectData.getPjId() + "' and gCoId = '" + SytevioApplication.getgMCoId() + "' ");
                            ctx.getDbUtil().saveAll(moDatas);
                            // The folder check covers two types, BIM5D and IBIM, and its result
                            // replaces parentPjIds.
                            parentPjIds = helper.checkChildProMode(new int[]{BimModeTypeEnum.BIM_BIM5D.getValue(), BimModeTypeEnum.BIM_IBIM.getValue()}, allModeDatas, moDatas);
                        }

                        // Only a BimProjectDetailActivity host gets its empty view updated; other
                        // SharedDetailTitleActivity hosts are left alone.
                        if (ctx instanceof BimProjectDetailActivity){
                            ((BimProjectDetailActivity) ctx).setEmptyViewVisible(StrUtil.listIsNull(allModeDatas));
                        }
                        setAll(allModeDatas);
                    }
                }
            });
        }
    }

    public void refrehEmptyView() {
        if (ctx instanceof BimProjectDetailActivity){
            ((BimProjectDetailActivity) ctx).setEmptyViewVisible(StrUtil.listIsNull(allModeDatas));
        }
    }

    private void getModeDatasFromDb(String pjId,String subPjId) {

        // Cleared before a reload so folder ids from an earlier load do not linger.
        if(StrUtil.listNotNull(parentPjIds)){
            parentPjIds.clear();
        }
        List<BimModeData> tmmeDatas=helper.getBimChildModeList(pjId,subPjId,ctx.getDbUtil());
        if (StrUtil.listNotNull(tmmeDatas)){

            // Child mode adds the stored rows as they are. Top level passes them through the
            // helper's BIM5D/IBIM folder check.
            if (isChildMode){
                allModeDatas.addAll(tmmeDatas);
            }else {

                parentPjIds=helper.checkChildProMode(new int[]{BimModeTypeEnum.BIM_BIM5D.getValue(),BimModeTypeEnum.BIM_IBIM.getValue()},allModeDatas,tmmeDatas);
            }
            // setAll is only called when stored rows exist; with none, the adapter is not updated
            // here.
            setAll(allModeDatas);
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        initData();
    }

    @Override
    public void loadMore() {

    }

    @Override
    protected String getFiterText(BimModeData bimModeData) {
        // No filter text is offered for models.
        return null;
    }
}
