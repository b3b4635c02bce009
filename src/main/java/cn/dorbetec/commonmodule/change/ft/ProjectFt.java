/*
 * Lists the projects the user may switch to inside ChangeCoProjectActivity and makes a tapped
 * project the app's current one. initCustomView builds the row adapter, wires the click handlers
 * and calls onRefresh to start loading. getData requests the project list and passes only a
 * non-empty successful result to getDataSuccess. A row tap runs cellClick, which saves the chosen
 * project, reports it to the server through changeLastPjId, switches to project mode or to another
 * company when needed, and closes the activity. The ctx field is assigned in initCustomView and is
 * used by both the adapter and cellClick, so those run only after it.
 */
package cn.dorbetec.commonmodule.change.ft;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorbetec.bgymodule.data.enums.AuthEnum;
import cn.dorbetec.commonmodule.change.ChangeCoProjectActivity;
import cn.dorbetec.commonmodule.data.CommonHks;
import cn.dorbetec.commonmodule.data.ToChangeProjectEnumType;
import cn.dorbetec.commonmodule.work.WorkHander;
import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.ContactRouterUtil;
import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.contact.ContactDataUtil;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.CompanyInfoData;
import cn.dorbetec.contactmodule.data.ContactRequestType;
import cn.dorbetec.contactmodule.data.RefreshKey;
import cn.dorbetec.contactmodule.worker.data.WorkerProject;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.utils.CoPlugUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.LoginUserData;
import com.sytevio.wq.data.WPf;
import com.sytevio.wq.data.WPfMid;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvAdapter;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseFt;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseViewHolder;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvFt;

import java.util.List;

public class ProjectFt extends RvFt<WorkerProject> {
    /**
     * Kept in a field so cellClick can call notifyDataSetChanged on it after a switch.
     */
    public RvAdapter<WorkerProject> adapter = null;

    @Override
    public void initCustomView() {
        // The host activity must be a ChangeCoProjectActivity, or this cast throws
        // ClassCastException.
        ctx = (ChangeCoProjectActivity) getActivity();
        adapter = new RvAdapter<WorkerProject>(R.layout.cell_lv_co) {
            @Override
            public void bindingData(RvBaseViewHolder helper, WorkerProject item, int position) {
                if (item != null) {
                    CommonImageView ivCo = (CommonImageView) helper.getView(R.id.iv_co);
                    TextView coName = (TextView) helper.getView(R.id.coName);
                    ImageView coCheck = (ImageView) helper.getView(R.id.coCheck);
                    ImageView ivStatus = (ImageView) helper.getView(R.id.iv_status);
                    ImageView ivStatusRight = (ImageView) helper.getView(R.id.iv_status_right);
                    // The check mark appears only in project mode, and only on the row whose
                    // project id equals the stored current project id; in group mode every row
                    // hides it.
                    if (ContactApplicationLogic.isProjectMode()) {
                        if (ContactApplicationLogic.gWorkerPjId().equals(item.getPjId())) {
                            coCheck.setVisibility(View.VISIBLE);
                        } else {
                            coCheck.setVisibility(View.GONE);
                        }
                    } else {
                        //集团模式下
                        coCheck.setVisibility(View.GONE);
                    }

                    coName.setText(item.getTitle());
                    // A logo URL is loaded as a very small thumbnail; an empty or null logo falls
                    // back to the bundled default drawable.
                    if (StrUtil.notEmptyOrNull(item.getProjectLogo())) {
                        ctx.getBitmapUtil().load(ivCo, item.getProjectLogo(), ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
                    } else {
                        ivCo.setImageResource(R.drawable.bgy_normal);
                    }
                    // Both status icons are hidden on every bind, so this list never shows them.
                    ViewUtils.hideView(ivStatus);
                    ViewUtils.hideView(ivStatusRight);
                }
            }
        };
        setAdapter(adapter);
        setOnItemClickListener(new RvBaseFt.OnItemClickListener() {
            @Override
            public void onItemClick(Object obj) {
                cellClick((WorkerProject) obj);
            }
        });
        // Returning true consumes the long press, so it does nothing.
        setOnItemClickLongListener(new RvBaseFt.OnItemClickLongListener() {
            @Override
            public boolean onItemLongClick(Object obj) {
                return true;
            }
        });

        // Loading starts as soon as the view is set up, with no user action.
        onRefresh();
    }


    private ChangeCoProjectActivity ctx;

    /**
     * 进入listclick
     */
    private void cellClick(WorkerProject wp) {
        // Rows without a project id are ignored.
        if (StrUtil.notEmptyOrNull(wp.getPjId())) {
            // The title is stored before the same-project check, so tapping the current project
            // still saves its name.
            WPfMid.getInstance().put("key_projectname", wp.getTitle());
            if (StrUtil.notEmptyOrNull(ContactApplicationLogic.gWorkerPjId()) && StrUtil.notEmptyOrNull(wp.getPjId())) {
                if (ContactApplicationLogic.gWorkerPjId().equals(wp.getPjId())) {
                    // Tapping the current project only closes the screen.
                    ctx.finish();
                    return;
                }
            }

            // The server is told about the new last project first, then the project is saved
            // locally, becomes the global current id, and refresh flags for enterprise and member
            // data are queued.
            changeLastPjId(wp.getPjId());
            WPf.getInstance().put(CommonHks.worker_project, wp);
            ContactApplicationLogic.setgWorkerPjId(wp.getPjId());//保存项目id
            ContactApplicationLogic.addRf(RefreshKey.ENTERPRISE_INFO);//切换项目后刷新企业信息
            ContactApplicationLogic.addRf(RefreshKey.MEMBER);//切换项目后刷新成员信息

            // 检查用户账户模式
            Integer curMkey = ContactApplicationLogic.currentMode();
            // When a mode is known and it is not project mode, the app switches to project mode,
            // closes and opens the welcome screen; execution still continues through the company
            // switch below.
            if (curMkey != null) {
                if (!ContactApplicationLogic.isProjectMode()) {
                    ContactApplicationLogic.setCurrentMode(LoginUserData.ModeType.PROJECT.value());
                    ctx.finish();
                    ContactRouterUtil.router().toWelComeActivity(ctx);
                }
            }

            //切换公司
            if (!wp.getCoId().equalsIgnoreCase(SytevioApplication.getgMCoId())) {
                // A project from another company switches the whole company, but only if that
                // company's info can be found; otherwise nothing changes here.
                CompanyInfoData coInfo = ContactUtil.getCoInfoByCoId(wp.getCoId());
                if (coInfo != null) {
                    ContactDataUtil.changeCoDo(coInfo);
                }
            } else {
                // In the same company, the plug-in list is reloaded for the new project.
                CoPlugUtil.getCompanyPlugAll(wp.getPjId(), true);
            }
            // Hands the switch to WorkHander with the COMMON type, then refreshes the rows and
            // closes the screen.
            WorkHander.getInstance().projectListClick(ctx, ToChangeProjectEnumType.COMMON.value());
            adapter.notifyDataSetChanged();
            ctx.finish();
        }
    }


    /**
     * Sends the chosen project id as the user's last project without waiting for or reading the
     * result; the login number is added only when it is non-empty.
     */
    public void changeLastPjId(String pjId) {
        ServiceParams params = new ServiceParams(ContactRequestType.WORKER_LASTPROJECTID.order());
        params.put("lastProjectId", pjId);
        String loginNo = ContactRouterUtil.router().getLoginNo();
        if (StrUtil.notEmptyOrNull(loginNo)) {
            params.put("loginNo", loginNo);
        }
        params.setHasCoId(true);
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {

            }
        });
    }

    @Override
    protected void getData() {
        ServiceParams p = new ServiceParams(ContactRequestType.BGY_WORKER_PROJECT_LIST.order(), Integer.MAX_VALUE);
        p.put("isAuthority", AuthEnum.PROJECTAUTH.value());
        UserService.getDataFromServer(p, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                // Failures and empty lists are dropped silently, so getDataSuccess is not called
                // and the list keeps its current rows.
                if (result.isSuccess()) {
                    List<WorkerProject> tmp = result.getDataArray(WorkerProject.class);
                    if (StrUtil.listNotNull(tmp)) {
                        getDataSuccess(tmp);
                    }
                }
            }
        });
    }

    @Override
    public ServiceParams getParams() {
        // Returns null because getData builds its own request parameters.
        return null;
    }

    @Override
    public Class<WorkerProject> getTClass() {
        return WorkerProject.class;
    }
}
