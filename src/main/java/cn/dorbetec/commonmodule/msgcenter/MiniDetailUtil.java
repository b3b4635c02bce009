/*
 * Requests detail data for a talk-list item from the server, hands a successful result to the
 * router, then broadcasts a company-change notice. A static list of "id|type" keys stops the same
 * item being requested again while pending or after success; a key leaves the list only on a
 * request error or through clearReqList.
 */
package cn.dorbetec.commonmodule.msgcenter;

import android.content.Context;
import android.content.Intent;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.RouterUtil;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.PushData;
import com.sytevio.wq.data.TalkListData;
import com.sytevio.wq.data.enums.LocalPushType;

import java.util.LinkedList;

public class MiniDetailUtil {

    /**
     * Keys of requests already sent; business id 42 with type 3 gives "42|3".
     */
    private static LinkedList<String> reqDetailList = new LinkedList<>();

    /**
     * After clearing, any item can be fetched again on its next getDetailsInfo call.
     */
    public static void clearReqList() {
        reqDetailList.clear();
    }


    private MiniDetailUtil() {
    }

    public static MiniDetailUtil getInstance() {
        return MiniDetailUtilHolder.INSTANCE;
    }

    public void getDetailsInfo(final TalkListData tkData) {
        final String _id = tkData.getBusiness_id();
        final int business_type = tkData.getBusiness_type();
        final String infoStr = _id + "|" + business_type;
        if (!(reqDetailList.contains(infoStr))) {
            if (L.D) {
                L.e("getDetailsInfo " + _id + " " + business_type);
            }
            ServiceParams params = getParam(_id, business_type);
            // The key is recorded only when a request is actually sent, so a missing DbUtil or
            // null params lets a later call try again.
            if (!(SytevioApplication.getInstance().getDbUtil() == null || params == null)) {
                reqDetailList.add(infoStr);
                params.setHasCoId(false);
                params.setmCoId(tkData.getCoId());
                // Company id falls back to the item's gCoId when its own coId is empty or null.
                if (StrUtil.isEmptyOrNull(params.getmCoId())) {
                    params.setmCoId(tkData.getgCoId());
                }

                UserService.getDataFromServer(false, params, new ServiceRequester(_id) {
                    @Override
                    public void onResult(ResultEx result) {
                        // The result is used only if the requester still carries this item's id.
                        if (getId().equals(_id)) {
                            if (result.isSuccess()) {
                                RouterUtil.router().getMiniDetailSuccess(_id, business_type, result);
                                //广播公司数据变化
                                pushChange(SytevioApplication.ctx);
                            }
                        }
                    }

                    @Override
                    public void onError(Integer result) {
                        // Removing the key allows a retry; a non-success result in onResult leaves
                        // it in place, so that item is not requested again until clearReqList.
                        reqDetailList.remove(infoStr);
                    }
                });
            } else if (L.D) {
                L.e("数据库或者param为空，排查");
            }
        }
    }

    /**
     * Broadcasts a PushData marked LOCAL_CO_CHANGE under the "pushdata" extra.
     */
    private void pushChange(Context ctx) {
        PushData pushData = new PushData();
        Intent newIntent = new Intent();
        newIntent.setAction("com.sytevio.wq.gobal.NotificationService");
        pushData.setMsgType(LocalPushType.LOCAL_CO_CHANGE.order());
        newIntent.putExtra("pushdata", pushData);
        ctx.sendBroadcast(newIntent);
    }

    private ServiceParams getParam(String id, int business_type) {
        return RouterUtil.router().getMiniDetailParam(id, business_type);
    }

    private static class MiniDetailUtilHolder {
        private static final MiniDetailUtil INSTANCE = new MiniDetailUtil();
    }

}
