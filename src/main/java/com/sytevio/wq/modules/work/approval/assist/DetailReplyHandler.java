/*
 * Shows and edits the discussion replies of one approval on the detail screen. initReplyView binds
 * the reply list and the shared comment input, and initReplyData loads up to 100 replies. It shows
 * the locally stored rows first and then the server page, which replaces them and is saved back to
 * the database. Tapping a reply or the reply button opens the input through addDisProgress, which
 * routes sending to replyDo. A long press offers copy and, for the current user's own replies,
 * delete. replyDatas is the single list the adapter, the database save and the add and delete
 * paths all share. It is reassigned on reload, so the adapter is re-pointed each time the view is
 * refreshed.
 */
package com.sytevio.wq.modules.work.approval.assist;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.dorbetec.commonmodule.component.webolist.DynamicReplyProtocal;
import cn.dorbetec.commonmodule.component.webolist.MsgListViewUtils;
import cn.dorbetec.commonmodule.component.webolist.SimpleWbCommentAdapter;
import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.ContactViewUtil;
import cn.dorbetec.contactmodule.contact.data.SelData;
import cn.dorbetec.contactmodule.data.ArtData;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.R;
import com.sytevio.wq.component.sys.EasyTouchListener;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.ModuleUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.net.work.approval.ApprovalData;
import com.sytevio.wq.data.net.work.approval.ApprovalReplyData;
import com.sytevio.wq.modules.work.approval.ApprovalDetailActivity;
import com.sytevio.wq.modules.wq.webo.assist.SendCommentView;
import com.sytevio.wq.service.ZanCommonClickListen;

import java.util.ArrayList;
import java.util.List;

class DetailReplyHandler {

    private ApprovalDetailActivity ctx;
    private LinearLayout llReply, llCommentView;
    private SimpleWbCommentAdapter commentAdapter;
    private ListView lvReply;
    /**
     * Reassigned, not just mutated, by the load paths. getCommonAdapter passes the current
     * instance back to the adapter.
     */
    private List<DynamicReplyProtocal> replyDatas = new ArrayList<DynamicReplyProtocal>();
    /**
     * Kept in a field so the item click listener can dismiss the dialog that contains it.
     */
    private Dialog repDlg;

    private SendCommentView sendCommentView;
    private ApprovalData approvalData;

    public DetailReplyHandler(ApprovalDetailActivity ctx) {
        this.ctx = ctx;
    }

    /**
     * Must run with a non-null container before addDisProgress or onDestroy, because that is the
     * only place llCommentView and sendCommentView are created. The comment input starts hidden.
     */
    public void initReplyView(LinearLayout llReply) {

        if (llReply != null) {
            this.llReply = llReply;
            lvReply = (ListView) llReply.findViewById(R.id.lv_reply);
            llCommentView = (LinearLayout) ctx.findViewById(R.id.llCommentView);
            llCommentView.setVisibility(View.GONE);
            sendCommentView = new SendCommentView(ctx, true, ctx.getCoIdParam());
            // Starting a touch scroll while the input is open closes it. The bottom bar comes back
            // 300 ms later, likely letting the input finish closing first.
            ctx.getPlDetail().getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    switch (scrollState) {
                        case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL: {
                            if (llCommentView.getVisibility() == View.VISIBLE) {
                                llCommentView.setVisibility(View.GONE);
                                sendCommentView.sendComplete();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ctx.setBottomView(true);
                                    }
                                }, 300);
                            }
                            break;
                        }
                        default:
                            break;
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                }
            });
        }

    }

    /**
     * The approval must be set before loading, because getDisList and every later request read its
     * aId.
     */
    public void initReplyData(ApprovalData approvalData) {
        this.approvalData = approvalData;
        getDisList(100, null);
    }

    /**
     * Points the list at the current replyDatas through getCommonAdapter. The whole reply section
     * is hidden when there are no items.
     */
    private void setReplyView() {
        if (llReply != null) {
            lvReply.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                }
            });
            lvReply.setAdapter(getCommonAdapter());

            if (StrUtil.listIsNull(replyDatas)) {
                ViewUtils.hideView(llReply);
            } else {
                getCommonAdapter().setItems(replyDatas);
                ViewUtils.showView(llReply);
            }
        }
    }

    // 添加评论功能
    public void addDisProgress(final ApprovalReplyData rpData) {
        // With no target reply, the input opens as a general discussion with the default hint.
        // Otherwise the hint names the author being answered, when that contact is found.
        String upMid = "";
        String hint = "讨论";
        if (rpData != null) {
            upMid = rpData.getMid();
            SelData contact = ContactUtil.getCMByMid(upMid, ctx.getCoIdParam());
            if (contact != null && StrUtil.notEmptyOrNull(contact.getmName()))
                hint = "回复" + contact.getmName();
        }

        ctx.setBottomView(false);

        sendCommentView.getEtContent().setHint(hint);

        llCommentView.setVisibility(View.VISIBLE);

        sendCommentView.becomeFocues();

        // The listener is replaced on every call, so Send always answers the reply chosen most
        // recently.
        sendCommentView.setBtOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                replyDo(rpData);
            }
        });
        // The @-mention candidates are the CC'd members, the approvers and the creator, with the
        // current user removed. remove drops only the first matching entry. If parsing throws,
        // atMans keeps its earlier value.
        try {
            ArrayList<String> lnMans = (ArrayList<String>) JSON.parseArray(approvalData.getlNMans(), String.class);
            ArrayList<String> lMids = ModuleUtil.getMansListByApprovalManData(ctx.getAppMans());
            ArrayList<String> all = new ArrayList<>();
            if (StrUtil.listNotNull(lnMans)) {
                all.addAll(lnMans);
            }

            if (StrUtil.listNotNull(lMids)) {
                all.addAll(lMids);
            }

            all.add(approvalData.getcId());
            all.remove(ctx.getMid());

            sendCommentView.atMans = all;
        } catch (Exception e) {
        }
    }

    /**
     * content is what the server receives, with each chosen-person key in the text swapped for its
     * real data. realContent keeps the typed text for the local copy of the reply.
     */
    protected void replyDo(final ApprovalReplyData rpData) {
        ServiceParams params = new ServiceParams(Integer.valueOf(RequestType.APPROVAL_REPLY.order()));

        params.put("aId", approvalData.getaId());

        String content = sendCommentView.getEtContent().getText().toString();
        String realContent = content;

        for (String key : sendCommentView.getChoosePeople().keySet()) {
            if (content.contains(key)) {
                ArtData artData = sendCommentView.getChoosePeople().get(key);
                if (artData != null) {
                    content = content.replace(key, artData.getRealData());
                }
            }
        }

        params.put("content", content);

        // The empty check runs after mention replacement, and nothing is sent for empty input.
        if (StrUtil.isEmptyOrNull(content))
            return;

        // upId links the new reply to the one being answered. It is omitted for a top-level
        // comment.
        if (rpData != null) {
            params.put("upId", rpData.getDynamicId());
        }

        UserService.getDataFromServer(params, new ServiceRequester(ctx) {
            @Override
            public void onResult(ResultEx result) {
                ContactApplicationLogic.getInstance().setmAtData(null);
                sendCommentView.sendComplete();
                llCommentView.setVisibility(View.GONE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ctx.setBottomView(true);
                    }
                }, 300);
                // The new reply is built locally from the send result, not refetched. It takes the
                // current user's mid, the current time in milliseconds and the approval id as
                // parent, and is appended and shown at once.
                ApprovalReplyData tmpData = result.getDataObject(ApprovalReplyData.class);
                if (tmpData != null) {
                    if (rpData != null) {
                        tmpData.setUpMid(rpData.getMid());
                        tmpData.setUpId(rpData.getDynamicId());
                    }
                    tmpData.setMid(ctx.getMid());
                    tmpData.setContent(realContent);
                    tmpData.setTime(System.currentTimeMillis() + "");
                    tmpData.setParentId(approvalData.getaId());
                    tmpData.setgCoId(ctx.getCoIdParam());
                    replyDatas.add(tmpData);
                    setReplyView();
                }
            }

            @Override
            public void onError(Integer errCode) {
                super.onError(errCode);
                sendCommentView.sendComplete();
                llCommentView.setVisibility(View.GONE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ctx.setBottomView(true);
                    }
                }, 300);
            }
        });
    }

    /**
     * Local rows are shown before the network request starts, so cached replies appear even if the
     * request fails. "prev" and endId select the page direction and cursor. A null endId means the
     * first page.
     */
    private void getDisList(final int size, final String endId) {
        getDisListFromDb(size, endId);
        ServiceParams params = new ServiceParams(Integer.valueOf(RequestType.APPROVAL_REPLY_LIST.order()));
        params.put("aId", approvalData.getaId());
        params.put("dit", "prev");

        if (StrUtil.notEmptyOrNull(endId)) {
            params.setNextId(endId);
        }
        params.setSize(size);
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                ctx.getPlDetail().onRefreshComplete();
                List tmpDatas = result.getDataArray(ApprovalReplyData.class);
                if (StrUtil.listNotNull(tmpDatas)) {
                    // With a null endId the server page replaces the list; otherwise it is
                    // appended. An empty first-load result clears the shown list.
                    if (endId == null) {
                        replyDatas = tmpDatas;
                    } else {
                        replyDatas.addAll(tmpDatas);
                    }
                    getDataSuccess(size, false);
                } else if (endId == null) {
                    replyDatas = new ArrayList<DynamicReplyProtocal>();
                    setReplyView();
                } else if (StrUtil.notEmptyOrNull(endId)) {
                }
            }

            @Override
            public void onError(Integer errCode) {
                super.onError(errCode);
                ctx.getPlDetail().onRefreshComplete();
            }
        });
    }

    /**
     * Reads only for the first page, taking at most size rows ordered by time as a number
     * ("time+0"). The list is replaced only when its string form differs from what is already
     * shown. In that case fromDb=true stops getDataSuccess from saving the rows straight back.
     */
    private void getDisListFromDb(int size, String endId) {
        if (endId == null) {
            // escape quotes so the id cannot break out of the literal
            String where = "parentId='" + String.valueOf(approvalData.getaId()).replace("'", "''") + "'";
            List tmpDatas = ctx.getDbUtil().findAllByWhereNoCo(ApprovalReplyData.class, where,
                    "time+0", 0, size);
            if (StrUtil.listNotNull(tmpDatas)) {
                if (tmpDatas.toString().equalsIgnoreCase(replyDatas.toString())) {
                    if (L.D)
                        L.e("本地数据没有");
                } else {
                    replyDatas = tmpDatas;
                    getDataSuccess(size, true);
                }
            }
        }
    }

    /**
     * Server results are written to the database here, so the next load can show them from cache.
     * An empty list hides the section.
     */
    private void getDataSuccess(int size, boolean fromDb) {
        if (StrUtil.listNotNull(replyDatas)) {
            if (!fromDb)
                ctx.getDbUtil().saveAll(replyDatas);
            setReplyView();
        } else {
            ViewUtils.hideView(llReply);
        }
    }

    /**
     * Creates the adapter once and reuses it. Later calls hand it the current replyDatas, because
     * that field may now point at a different list than the one the adapter was built with.
     */
    private SimpleWbCommentAdapter getCommonAdapter() {
        if (commentAdapter == null) {
            commentAdapter = new SimpleWbCommentAdapter(ctx, replyDatas) {
                @Override
                public void setDatas(DynamicReplyProtocal replyItem, CellWbCommentViewHolder holder) {
                    setReplyAdapterData(replyItem, holder);
                }
            };
        } else {
            commentAdapter.setItems(replyDatas);
        }
        return commentAdapter;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setReplyAdapterData(final DynamicReplyProtocal dynamicReplyData,
            SimpleWbCommentAdapter.CellWbCommentViewHolder holder) {

        // In the content text, a type 1 tap opens the tapped user's contact view and a type 2 tap
        // starts a reply to this item.
        MsgListViewUtils.setReplyClickUserView(ctx, holder.tvContent, dynamicReplyData, ctx.getCoIdParam(),
                new ZanCommonClickListen() {
                    @Override
                    public void onZanTextClick(String mid, String coId, BaseData data, int type) {
                        if (type == 1) {
                            ContactViewUtil.viewClickDo(ctx, mid, coId);
                        } else if (type == 2) {
                            // Items are cast to ApprovalReplyData, so the list is expected to hold
                            // only that type.
                            final ApprovalReplyData curRelply = (ApprovalReplyData) dynamicReplyData;
                            addDisProgress(curRelply);
                        }
                    }
                });
        // A plain tap on the content starts a reply, and a long press opens the copy/delete
        // dialog.
        holder.tvContent.setOnTouchListener(new EasyTouchListener() {
            @Override
            public void longPress() {
                final ApprovalReplyData curRelply = (ApprovalReplyData) dynamicReplyData;
                showReplyDlg(curRelply);
            }

            @Override
            public void clickPress() {
                final ApprovalReplyData curRelply = (ApprovalReplyData) dynamicReplyData;
                addDisProgress(curRelply);
            }
        });

    }

    private void showReplyDlg(final ApprovalReplyData data) {

        // Delete is offered only when the reply's author mid matches the current user.
        boolean showDel = false;
        if (data.getMid().equals(ctx.getMid())) {
            showDel = true;
        }

        repDlg = DialogUtil.initLongClickDialog(ctx, "", showDel ? new String[]{"复制", "删除"} : new String[]{"复制"},
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        repDlg.dismiss();
                        // The tag is the index of the tapped option, so 0 is copy and 1 is delete.
                        // Delete exists only in the two-option dialog.
                        int which = (Integer) v.getTag();
                        switch (which) {
                            case 0:
                                StrUtil.copyText(data.getContent());
                                break;
                            case 1:
                                deleteReply(data);
                                break;
                            default:
                                break;
                        }
                    }
                });

        repDlg.show();
    }

    /**
     * The reply is removed locally only after the server confirms. An empty list hides the
     * section; otherwise the existing adapter is refreshed.
     */
    private void deleteReply(final ApprovalReplyData rpData) {
        if (rpData != null) {
            ServiceParams params = new ServiceParams(Integer.valueOf(RequestType.APPROVAL_REPLY_DELETE.order()));
            params.put("rpId", rpData.getDynamicId());
            UserService.getDataFromServer(params, new ServiceRequester() {
                @Override
                public void onResult(ResultEx result) {
                    L.e("删除成功");
                    replyDatas.remove(rpData);
                    if (replyDatas.size() == 0) {
                        ViewUtils.hideView(llReply);
                    } else {
                        commentAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * Passes results to the comment input, which may have started a picker. It is skipped when the
     * input was never created.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (sendCommentView != null) {
            sendCommentView.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Clears the mention candidates so they do not carry over to another screen.
     */
    public void onDestroy() {
        sendCommentView.atMans = new ArrayList<String>();
    }
}
