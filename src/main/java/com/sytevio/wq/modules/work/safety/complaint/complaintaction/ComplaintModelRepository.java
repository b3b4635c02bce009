/*
 * Builds and sends five kinds of complaint request: submitting a complaint, finding the project's
 * safety member, listing complaints, ending one, and fetching one. Each method fills a
 * ServiceParams keyed by a RequestType, adds the project id and passes it to
 * UserService.getDataFromServer, then forwards the outcome to the caller's HttpCallBack. Only a
 * result whose isSuccess is true reaches onSuccess. An error code reaches onFail as its decimal
 * string, after the ServiceRequester's own onError has run. The repository holds no request state,
 * so init, deInit and cancel have no work to do.
 */
package com.sytevio.wq.modules.work.safety.complaint.complaintaction;

import cn.dorbetec.contactmodule.ContactApplicationLogic;

import com.jrmf360.tools.http.HttpCallBack;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.RequestType;

public class ComplaintModelRepository {
    /**
     * Fixed paging sent by requestOne: page 1 with a page size of 1000.
     */
    private final static int PAGE = 1;
    private final static int SIZE = 1000;

    /**
     * Sends the title, the worker's project id and the given safety member id; an empty
     * safetyMemberId is still sent as it is.
     */
    public void startReques(String title, SharedDetailTitleActivity ctx, String safetyMemberId, final HttpCallBack<ResultEx> HttpCallBack) {
        ServiceParams sp = new ServiceParams(RequestType.COMPLAINT_SUBMIT.order());
        sp.put("safetyComplaintTitle",title);
        sp.put("pjId", ContactApplicationLogic.gWorkerPjId());
        sp.put("safetyMemberId",safetyMemberId);
        UserService.getDataFromServer(sp, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                // Only successful results are forwarded; a result that is not successful calls
                // neither callback method.
                if (result.isSuccess()) {
                    HttpCallBack.onSuccess(result);
                }
            }

            @Override
            public void onError(Integer error) {
                super.onError(error);
                // super.onError runs first, then the numeric code is passed on as text, e.g. 500
                // arrives as "500".
                HttpCallBack.onFail(error.toString());

            }
        });
    }

    public void getSafetyMemberId(SharedDetailTitleActivity ctx, final HttpCallBack<ResultEx> HttpCallBack) {
        // Sends only the worker's project id; the caller reads a ComplaintSafetyMember from the
        // result.
        ServiceParams sp = new ServiceParams(RequestType.COMPLAINT_GET_SAFETY_MEMBER_ID.order());
        sp.put("pjId", ContactApplicationLogic.gWorkerPjId());
        UserService.getDataFromServer(sp, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    HttpCallBack.onSuccess(result);
                }
            }

            @Override
            public void onError(Integer error) {
                super.onError(error);
                HttpCallBack.onFail(error.toString());

            }
        });
    }

    public void requestAll(String safetyMemberId,String projectId, final HttpCallBack<ResultEx> HttpCallBack) {
        ServiceParams sp = new ServiceParams(RequestType.COMPLAINT_LIST.order());
        // A null or empty projectId falls back to ContactApplicationLogic.gWorkerPjId(), e.g.
        // requestAll(null, "") queries the worker's project. A non-empty projectId is sent as
        // given.
        if(StrUtil.isEmptyOrNull(projectId)){
            sp.put("pjId", ContactApplicationLogic.gWorkerPjId());
        }else {
            sp.put("pjId", projectId);
        }
        // safetyMemberId is added only when non-empty, so an empty or null id leaves that
        // parameter out of the request entirely.
        if(StrUtil.notEmptyOrNull(safetyMemberId)){
            sp.put("safetyMemberId", safetyMemberId);
        }

        UserService.getDataFromServer(sp, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    HttpCallBack.onSuccess(result);
                }
            }

            @Override
            public void onError(Integer error) {
                super.onError(error);
                HttpCallBack.onFail(error.toString());

            }
        });
    }

    public void endComplaint(String ComplaintId, final HttpCallBack<ResultEx> HttpCallBack) {
        // Identifies the complaint to end by its id, together with the worker's project id.
        ServiceParams sp = new ServiceParams(RequestType.COMPLAINT_END.order());
        sp.put("pjId", ContactApplicationLogic.gWorkerPjId());
        sp.put("safetyComplaintId", ComplaintId);

        UserService.getDataFromServer(sp, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    HttpCallBack.onSuccess(result);
                }
            }

            @Override
            public void onError(Integer error) {
                super.onError(error);
                HttpCallBack.onFail(error.toString());

            }
        });
    }

    /**
     * Sends the single-complaint request type for the given complaint id, with the activity's mid,
     * the company id and paging fixed by PAGE and SIZE.
     */
    public void requestOne(SharedTitleActivity ctx, String ComplaintId, final HttpCallBack<ResultEx> HttpCallBack) {
        ServiceParams sp = new ServiceParams(RequestType.COMPLAINT_ONE.order());
        sp.put("safetyComplaintId", ComplaintId);
        // mid is read from the calling activity, so ctx must not be null here.
        sp.put("mid", ctx.getMid());
        sp.put("mCoId", SytevioApplication.getgMCoId());
        sp.put("pjId", ContactApplicationLogic.gWorkerPjId());
        sp.put("size", SIZE);
        sp.put("page", PAGE);
        UserService.getDataFromServer(sp, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    HttpCallBack.onSuccess(result);
                }
            }

            @Override
            public void onError(Integer error) {
                super.onError(error);
                HttpCallBack.onFail(error.toString());

            }
        });
    }


    public void init() {

    }

    public void deInit() {

    }

    public void cancel() {

    }
}
