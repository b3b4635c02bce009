/*
 * Lists the folders and files of the project held by BimProjectDetailActivity, one folder level at
 * a time, through a NavHandler. Each level load arrives in getFileDatas, which first fills the
 * list from the local database and, when asked, requests the same level from the server. On the
 * first page, server rows replace the cached rows for their parent and are saved back. Tapping a
 * folder passes its node to the handler, and tapping a file opens it as an attachment. Refresh,
 * load-more and back all go through the handler, so each level's state stays in its NavData.
 */
package com.sytevio.wq.modules.work.bimcloudplatform.ft;

import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.sytevio.component.rcmode.RcBaseListFragment;
import com.sytevio.component.rcmode.RcBaseViewHolder;
import com.sytevio.component.rcmode.adapter.RcFastAdapter;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.R;
import com.sytevio.wq.component.utils.FileMiniUtil;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.modules.file.assist.AttachUtils;
import com.sytevio.wq.modules.work.bimcloudplatform.BimProjectDetailActivity;
import com.sytevio.wq.modules.work.bimcloudplatform.data.BimFileData;
import com.sytevio.wq.modules.work.bimcloudplatform.data.NavData;
import com.sytevio.wq.modules.work.bimcloudplatform.helper.NavHandler;

import java.util.ArrayList;
import java.util.List;

public class BimFileFt extends RcBaseListFragment<BimFileData> {

    private BimProjectDetailActivity ctx;
    private NavHandler navHandler;
    private RcFastAdapter<BimFileData> mAdapter;
    /**
     * Current page, 1-based. It sets both the database offset and the server page, and is reset to
     * 1 when a folder is entered, on refresh, and when a level is read whole from the database.
     */
    private int page = 1;
    /**
     * Holds only rows received from the server, accumulated across pages; refrehEmptyView reads
     * it.
     */
    private List<BimFileData> fileDataList = new ArrayList();

    @Override
    public void initCustomView() {
        super.initCustomView();
        ctx = (BimProjectDetailActivity) getActivity();

        mAdapter = new RcFastAdapter<BimFileData>(ctx, R.layout.cell_bim_mode_list_view) {
            @Override
            public void bindingData(RcBaseViewHolder rcBaseViewHolder, final BimFileData bimFileData) {
                CommonImageView ivIcon = (CommonImageView) rcBaseViewHolder.getView(R.id.ivIcon);
                TextView tvName = (TextView) rcBaseViewHolder.getView(R.id.tvName);
                TextView tvSize = (TextView) rcBaseViewHolder.getView(R.id.tvSize);
                TextView tvFrom = (TextView) rcBaseViewHolder.getView(R.id.tvDate);

                tvName.setText(StrUtil.notEmptyOrNull(bimFileData.getNodeName()) ? bimFileData.getNodeName()
                        : bimFileData.getFName());
                // The size is divided by 1024 with integer division before formatting, so 2047
                // becomes 1.
                tvSize.setText(StrUtil.formatFileSize(bimFileData.getFileSize() / 1024 + ""));

                // Node type 101 is handled as a file row with a size and a date line; every other
                // type is drawn as a folder whose size slot shows the adding user.
                if (bimFileData.getNodeType() == 101) {
                    ViewUtils.showView(tvSize);
                    int res = FileMiniUtil.fileRId(bimFileData.getFName());
                    // Only image files get a thumbnail loaded from their bucket URL, falling back
                    // to the type icon on failure; other files show their type icon as a drawable
                    // URI.
                    if (res == R.drawable.f_img) {
                        DisplayImageOptions options = new DisplayImageOptions.Builder()
                                .showImageOnFail(res).build();
                        ctx.getBitmapUtil().load(ivIcon,
                                GlobalUtil.wrapBucketUrl(bimFileData.getAccountType(), bimFileData.getFileBucket(),
                                        bimFileData.getFileKey()),
                                Integer.valueOf(ImageThumbTypeEnums.THUMB_VERY_SMALL.value()), options);

                    } else {
                        ctx.getBitmapUtil().load(ivIcon, ImageDownloader.Scheme.DRAWABLE.wrap("" + res), null);
                    }
                    ViewUtils.showView(tvFrom);
                    if (StrUtil.isEmptyOrNull(bimFileData.getAddTime())) {
                        tvFrom.setText("来自" + bimFileData.getAddUser());
                    } else {
                        tvFrom.setText(bimFileData.getAddTime() + "     来自" + bimFileData.getAddUser());
                    }
                } else {
                    ivIcon.setImageResource(R.drawable.f_folder);
                    ViewUtils.hideView(tvFrom);
                    tvSize.setText("来自" + bimFileData.getAddUser());
                }

                rcBaseViewHolder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bimFileData.getNodeType() == 101) {
                            String tmpUrl = GlobalUtil.wrapBucketUrl(bimFileData.getAccountType(),bimFileData.getFileBucket(),bimFileData.getFileKey());
                            AttachmentData attachmentData = new AttachmentData();
                            attachmentData.setName(StrUtil.notEmptyOrNull(bimFileData
                                            .getNodeName()) ? bimFileData.getNodeName()
                                    : bimFileData.getFName());
                            attachmentData.setUrl(tmpUrl);
                            attachmentData.setFileSize("" + bimFileData.getFileSize() / 1024);
                            AttachUtils.attachClick(ctx, attachmentData, ivIcon);
                        } else {
                            // Entering a folder starts again from its first page.
                            page = 1;
                            int lastPos = rcBaseViewHolder.getAdapterPosition();
                            getNavHandler().getContentData(bimFileData.getNodeName(),bimFileData.getNodeId(),bimFileData.getNodeId());
                            // The clicked row's position is stored on the entry before the last in
                            // the nav list; getDataFromDb scrolls to it once that entry is again
                            // the last title.
                            if (StrUtil.listNotNull(getNavHandler().getNavDatas())
                                    && getNavHandler().getNavDatas().size() > 1) {
                                NavData lastData = getNavHandler().getNavDatas().get(
                                        getNavHandler().getNavDatas().size() - 2);
                                lastData.setRcViewPos(lastPos);
                            }
                        }
                    }
                });
            }
        };
        setAdapter(mAdapter);
        // Starts loading the top level once the adapter is set.
        getNavHandler().getContentData("","-1",true,null);
    }

    private void initData(final String nodeId,final String parentId) {
        ServiceParams params = new ServiceParams(RequestType.BIM_CLOUD_FILE_LIST.order());
        if (StrUtil.notEmptyOrNull(nodeId)) {
            params.put("parentId", nodeId);// 上级节点Id
        }
        params.setHasCoId(true);
        params.put("page", page + "");// 第几页
        // Copied to a final local because the callback runs later, when page may already have
        // moved on.
        final int reqPage = page;
        params.put("pjId", ctx.getBimProData().getPjId());// 项目Id

        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx resultEx) {
                if (resultEx.isSuccess()) {
                    // Only a first-page response clears the accumulated list; later pages append
                    // to it.
                    if (reqPage == 1) {
                        fileDataList.clear();
                    }
                    List<BimFileData> tmps = new ArrayList<BimFileData>();
                    tmps = resultEx.getDataArray(BimFileData.class);

                    if (StrUtil.listNotNull(tmps)) {
                        fileDataList.addAll(tmps);
                        // Only the first row is read, and its parentId stands for the whole page:
                        // it records the root's real id on the first title, and on page 1 it clears
                        // the cached rows under that parent before the new rows are saved.
                        for (BimFileData docData : tmps) {
                            if (StrUtil.isEmptyOrNull(nodeId)) {
                                getNavHandler().getFirstTitleData().setPathId(
                                        docData.getParentId());
                            }
                            if (reqPage == 1) {
                                ctx.getDbUtil().deleteByWhere(BimFileData.class, getWhere(docData.getParentId()));
                            }
                            break;
                        }
                        ctx.getDbUtil().saveAll(tmps);
                    }

                    // The list shows exactly the server rows, replacing them on page 1 and
                    // appending after that.
                    if (reqPage == 1) {
                        setAll(tmps);
                    } else {
                        addAll(tmps);
                    }
                    // A full page of 15 rows means more may follow; fewer rows, or a null result,
                    // stops further loading.
                    if (tmps != null && tmps.size() >= 15) {
                        rcListView.setNoMore(false);
                    } else {
                        rcListView.setNoMore(true);
                    }
                }
            }
        });
    }

    public void refrehEmptyView() {
        // Shows the activity's empty view when no server rows have been received.
        ctx.setEmptyViewVisible(StrUtil.listIsNull(fileDataList));
    }

    public NavHandler getNavHandler() {
        if (navHandler == null) {
            // Built once, on first use; the handler's loadDataImp is routed to getFileDatas.
            navHandler = new NavHandler(ctx, rcListView, headerView) {
                @Override
                public void loadDataImp(NavData pathData, boolean bReqNetData) {
                    getFileDatas(pathData, bReqNetData);
                }
            };
        }
        return navHandler;
    }

    private void getFileDatas(NavData pathData, boolean bReqNetData) {
        String parentId = null;
        // An empty or "-1" path id leaves parentId null.
        if (StrUtil.notEmptyOrNull(pathData.getPathId())
                ) {
            parentId = pathData.getPathId();
        }
        // The cached rows are shown first; then the load time is stamped, and the server is asked
        // for the same level only when bReqNetData is set.
        getDataFromDb(parentId, bReqNetData,pathData.getNodeId());
        pathData.setLastLoad(System.currentTimeMillis());

        if (bReqNetData) {
            initData(pathData.getNodeId(),parentId);
        }
    }

    private void getDataFromDb(String parentId, boolean all,String nodeId) {
        GlobalUtil.loadComplete(rcListView, ctx, false);
        // With all set, the cached rows are looked up by the node id and paged; otherwise they are
        // looked up by the parent id in one read.
        String whe = getWhere(all ? nodeId : parentId);

        int pageSize = 15;
        if (!all) {
            // Reading everything as one page also resets page to 1, so the offset stays 0 and the
            // multiplication cannot overflow.
            pageSize = Integer.MAX_VALUE;
            page = 1;
        }

        List<BimFileData> tmpDatas;
        // Rows are ordered by id; for example, page 3 with a size of 15 skips 30 rows and reads
        // the next 15.
        tmpDatas = ctx.getDbUtil().findAllByWhere(BimFileData.class, whe, "id", (page - 1)
                * pageSize, pageSize);

        if (page == 1) {
            setAll(tmpDatas);
        } else {
            addAll(tmpDatas);
        }
        // Restores the scroll position saved on the current last nav entry.
        if (getNavHandler().getLastTitleData() != null) {
            rcListView.scrollToPosition(getNavHandler().getLastTitleData().getRcViewPos());
        }

        if (pageSize == Integer.MAX_VALUE) {
            rcListView.setNoMore(true);
        }
    }

    /**
     * Both values sit inside quotes after escaping; a null id becomes the text null through
     * String.valueOf.
     */
    private String getWhere(String parentId) {
        String whe = "pjId = '" + escapeSqlValue(ctx.getBimProData().getPjId()) + "'";
        whe += " and parentId ='" + escapeSqlValue(parentId) + "'";
        return whe;
    }

    private static String escapeSqlValue(Object value) {
        // Doubling each single quote keeps the value inside its SQL string literal, so a'b becomes
        // a''b.
        return String.valueOf(value).replace("'", "''");
    }

    public void backDo() {
        getNavHandler().backDo();
    }

    @Override
    protected String getFiterText(BimFileData docData) {
        return null;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        page = 1;
        // Resets the current level to its first page at the top, and clears its load time before
        // asking the handler to reload it.
        getNavHandler().getLastTitleData().setRcViewPos(0);
        getNavHandler().getLastTitleData().setLastLoad(null);
        getNavHandler().refreshData();
    }

    @Override
    public void loadMore() {
        // Moves to the next page of the current level; the load time is cleared as in onRefresh.
        page+= 1;
        getNavHandler().getLastTitleData().setLastLoad(null);
        getNavHandler().refreshData();
    }

}
