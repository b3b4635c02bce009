/*
 * Builds request parameters for the disclosure list, delete and submit calls and sends each one
 * through UserService, adapting the ServiceRequester callbacks to a jrmf360 HttpCallBack. Each
 * method keys its request by a RequestType order value. The list and submit calls also attach the
 * worker's project id from ContactApplicationLogic. A successful result is handed to onSuccess,
 * and an error code is passed to onFail as its decimal string. The init, deInit and cancel hooks
 * hold no work.
 */
package com.sytevio.wq.modules.work.safety.disclosure.disclosureaction;

import cn.dorbetec.contactmodule.ContactApplicationLogic;

import com.jrmf360.tools.http.HttpCallBack;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.RequestType;

public class DisclosureModelRepository {
    public void init() {
    }

    public void deInit() {
    }

    public void cancel() {
    }

    /**获取交底
     */
    public void requestAllData(int status, String keyWord, final HttpCallBack<ResultEx> HttpCallBack) {
        ServiceParams params = new ServiceParams(RequestType.DISCLOSURE_LIST.order());
        params.put("pjId", ContactApplicationLogic.gWorkerPjId());
        // Filters are added only when they are set. A status above zero is sent, for example 1
        // from the view's first load, while 0 or a negative value leaves it out. keyword is sent
        // only when it is neither empty nor null.
        if (status > 0) {
            params.put("status", status);
        }
        if (StrUtil.notEmptyOrNull(keyWord)) {
            params.put("keyword", keyWord);
        }
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                // A result that is not a success goes to onError below, which tells the caller
                // through onFail.
                if (result.isSuccess()) {
                    HttpCallBack.onSuccess(result);
                }
            }

            @Override
            public void onError(Integer errCode) {
                // super.onError runs the requester's own error handling before the caller hears of
                // the failure through onFail; for example, code 500 arrives as "500".
                super.onError(errCode);
                HttpCallBack.onFail(errCode.toString());
            }
        });
    }

    /**
     * 删除交底
     *
     * @param disclosureId
     * @param HttpCallBack
     */
    public void deleteDisclosure(final String disclosureId, final HttpCallBack<ResultEx> HttpCallBack) {
        ServiceParams params = new ServiceParams(RequestType.DISCLOSURE_DELETE.order());
        // Only the id is sent; no project id is attached here, unlike the list and submit calls.
        params.put("disclosureId", disclosureId);
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    HttpCallBack.onSuccess(result);
                }
            }

            @Override
            public void onError(Integer errCode) {
                super.onError(errCode);
                HttpCallBack.onFail(errCode.toString());
            }
        });
    }

    /**
     * 发起交底
     * @param title
     * @param content
     * @param activity
     * @param groups
     * @param HttpCallBack
     */
    public void startDisclosureReques(String title, String content, SharedDetailTitleActivity activity, String groups, final HttpCallBack<ResultEx> HttpCallBack) {

        ServiceParams params = new ServiceParams(RequestType.DISCLOSURE_SUBMIT.order());
        params.put("title", title);
        params.put("pjId", ContactApplicationLogic.gWorkerPjId());
        params.put("content", content);
        // groups is optional and is left out when empty, while title and content are put
        // unconditionally.
        if (StrUtil.notEmptyOrNull(groups)) {
            params.put("groups", groups);
        }
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    HttpCallBack.onSuccess(result);
                }
            }

            @Override
            public void onError(Integer errCode) {
                super.onError(errCode);
                HttpCallBack.onFail(errCode.toString());
            }
        });
    }
}
