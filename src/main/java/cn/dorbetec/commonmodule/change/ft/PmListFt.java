/*
 * Shows a list of projects fetched from the server and lets the user act on them according to the
 * hosting list screen. getParams builds the request from the activity's filter view, when it has
 * one, plus its current type, and the adapter renders each WorkerProject into a cell. A tap either
 * returns the project to the caller in choose mode or opens its details page. A long press offers
 * two status actions whose meaning depends on the activity's type. changePjStatus sends the action
 * to the server and, on success, posts a RefreshEvent of type 67 instead of touching the list
 * itself.
 */
package cn.dorbetec.commonmodule.change.ft;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import cn.dorbetec.commonmodule.change.PmDetailsAcitvity;
import cn.dorbetec.commonmodule.change.PmListActivity;
import cn.dorbetec.commonmodule.change.assist.PmSaiXuanParam;
import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.contact.data.CompanyInfoData;
import cn.dorbetec.contactmodule.data.ContactRequestType;
import cn.dorbetec.contactmodule.worker.data.WorkerProject;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvAdapter;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseFt;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseViewHolder;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvFt;

import org.greenrobot.eventbus.EventBus;

/**
 * 项目列表
 */
public class PmListFt extends RvFt<WorkerProject> {
    /**
     * Host activity, cast in initCustomView; its isChoose, type and pmSaiXuanView fields drive
     * clicks, the long-press menu and the request parameters, so this fragment must be attached to
     * a PmListActivity.
     */
    private PmListActivity ctx;
    public RvAdapter<WorkerProject> adapter;
    /**
     * Kept as a field so the menu's click listener can dismiss the dialog it belongs to; replaced
     * on every long press.
     */
    private Dialog longClickDlg;

    public void initTitle() {

    }

    @Override
    public void initCustomView() {
        // ctx is set before setAdapter and onRefresh, since getParams and both click listeners
        // dereference it.
        ctx = (PmListActivity) getActivity();
        initTitle();
        adapter = new RvAdapter<WorkerProject>(R.layout.pm_project_cell) {
            @Override
            public void bindingData(RvBaseViewHolder helper, WorkerProject item, int position) {
                if (item != null) {
                    String depName = item.getDptName();
                    // Projects without a department name fall back to the current company name for
                    // the department line.
                    if (StrUtil.isEmptyOrNull(depName)) {
                        depName = CompanyInfoData.getCurrentCoName();
                    }
                    helper.setTextIfNullSetGone(R.id.tvName, item.getTitle())
                            .setTextIfNullSetGone(R.id.tvAddress, item.getAddress())
                            .setTextIfNullSetGone(R.id.tvDepartmentName, depName);
                }
            }
        };
        setAdapter(adapter);
        setOnItemClickListener(new RvBaseFt.OnItemClickListener() {
            @Override
            public void onItemClick(Object param) {
                Intent intent;
                WorkerProject item = (WorkerProject) param;
                if (item != null) {
                    // Choose mode hands the tapped project back to the caller under
                    // PARAM_PROJECT_DETAIL and closes the list instead of opening details.
                    if (ctx.isChoose) {
                        final Intent backIntent = new Intent();
                        backIntent.putExtra("PARAM_PROJECT_DETAIL", item);
                        ctx.setResult(ctx.RESULT_OK, backIntent);
                        ctx.finish();
                    } else {
                        // Projects shown in the deleted list do not open a details page.
                        if (ctx.type != WorkerProject.enumType.PROJECT_DELETED.value()) {
                            intent = new Intent(ctx, PmDetailsAcitvity.class);
                            intent.putExtra("PARAM_PROJECT_DETAIL", item);
                            ctx.startActivity(intent);
                        }
                    }
                }
            }
        });
        setOnItemClickLongListener(new RvBaseFt.OnItemClickLongListener() {

            @Override
            public boolean onItemLongClick(Object param) {
                WorkerProject item = (WorkerProject) param;
                // No menu in choose mode; returning true consumes the long press either way.
                if (item != null && !ctx.isChoose) {
                    showLongDialog(item);
                }
                return true;
            }
        });
        onRefresh();
    }

    private void showLongDialog(final WorkerProject item) {
        View.OnClickListener onClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                longClickDlg.dismiss();
                // The tag is the entry's index in the items array built below, so 0 is the first
                // label and 1 the second; the action also depends on ctx.type, e.g. index 0 in the
                // on-construction list maps to FINISH, index 1 in the deleted list to
                // REAL_DELETED.
                int tag = (Integer) v.getTag();
                switch (tag) {
                    case 0:
                        if (ctx.type == WorkerProject.enumType.ON_CONSTRUCTION.value()) {
                            changePjStatus(WorkerProject.enumActionType.FINISH.value(), item);
                        } else if (ctx.type == WorkerProject.enumType.BUILDING_COMPLETED.value()) {
                            changePjStatus(WorkerProject.enumActionType.ON.value(), item);
                        } else if (ctx.type == WorkerProject.enumType.PROJECT_DELETED.value()) {
                            changePjStatus(WorkerProject.enumActionType.RECOVERY.value(), item);
                        }
                        break;
                    case 1:
                        if (ctx.type == WorkerProject.enumType.ON_CONSTRUCTION.value()) {
                            PmListFt.this.changePjStatus(WorkerProject.enumActionType.DELETED.value(),
                                    item);
                        } else if (ctx.type == WorkerProject.enumType.BUILDING_COMPLETED.value()) {
                            PmListFt.this.changePjStatus(WorkerProject.enumActionType.DELETED.value(),
                                    item);
                        } else if (ctx.type == WorkerProject.enumType.PROJECT_DELETED.value()) {
                            PmListFt.this.changePjStatus(
                                    WorkerProject.enumActionType.REAL_DELETED.value(), item);
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        // Labels follow the list type; for any other type the array stays empty and the dialog
        // gets no entries.
        String[] items = new String[]{};
        if (ctx.type == WorkerProject.enumType.ON_CONSTRUCTION.value()) {
            items = new String[]{"\u7ae3\u5de5", "\u5220\u9664"};
        } else if (ctx.type == WorkerProject.enumType.BUILDING_COMPLETED.value()) {
            items = new String[]{"\u91cd\u542f\u65bd\u5de5", "\u5220\u9664"};
        } else if (ctx.type == WorkerProject.enumType.PROJECT_DELETED.value()) {
            items = new String[]{"\u6062\u590d", "\u5f7b\u5e95\u5220\u9664"};
        }
        // The listener is created before the dialog but only runs after show, by which time
        // longClickDlg is assigned.
        longClickDlg = DialogUtil.initLongClickDialog(ctx, null,
                items, onClickListener);
        longClickDlg.show();
    }

    /**
     * 项目状态变更（删除--恢复，竣工--在建等）
     */
    private void changePjStatus(final int status, WorkerProject item) {
        CommonXUtil.debug("status:" + status);
        // The default request is the generic status change carrying the action in "type"; DELETED
        // and REAL_DELETED switch to their own request types and send no "type" field.
        ServiceParams params = new ServiceParams(ContactRequestType.PM_CHANGE_STATUS.order());
        // 删除
        if (Integer.valueOf(WorkerProject.enumActionType.DELETED.value()) == status) {
            params = new ServiceParams(ContactRequestType.PM_DELETE.order());
        }
        // 彻底删除
        else if (Integer.valueOf(WorkerProject.enumActionType.REAL_DELETED.value()) == status) {
            params = new ServiceParams(ContactRequestType.PM_REAL_DELETE.order());
        }
        // 其他
        else {
            params.put("type", status);
        }
        // pjId is added only when the item has a non-empty id.
        if (item != null && StrUtil.notEmptyOrNull(item.getPjId()))
            params.put("pjId", item.getPjId());
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    // The list is not changed here; reloading is left to whatever subscribes to
                    // RefreshEvent type 67.
                    EventBus.getDefault().post(new RefreshEvent(67));
                }
            }
        });
    }

    @Override
    public Class<WorkerProject> getTClass() {
        return WorkerProject.class;
    }

    @Override
    public ServiceParams getParams() {
        // A fresh search parameter is used only when the activity has no filter view; otherwise
        // the filter view's own saiXuanData object is returned with its type overwritten, so the
        // filter state carries the current list type.
        PmSaiXuanParam params = new PmSaiXuanParam(ContactRequestType.PM_LIST_SEARCH.order());
        if (ctx.pmSaiXuanView != null) {
            params = ctx.pmSaiXuanView.saiXuanData;
        }
        params.setType(ctx.type);
        return params;
    }

}
