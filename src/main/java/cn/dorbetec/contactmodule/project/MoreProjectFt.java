/*
 * Lists the projects the user takes part in, first from locally stored rows and then from the
 * server's project list, saving each returned project locally. Each row shows the project's title
 * and logo, and a check mark if its id matches the current worker project id. Tapping a row opens
 * ProjectMemberActivity for that project. The host activity is kept in ctx, and the adapter and
 * the request code both depend on it. allDatas, pageIndex and the base list's items hold the state
 * that getData rebuilds.
 */
package cn.dorbetec.contactmodule.project;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.contact.ContactDataUtil;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.enums.ContactType;
import cn.dorbetec.contactmodule.data.ContactRequestType;
import cn.dorbetec.contactmodule.data.RefreshKey;
import cn.dorbetec.contactmodule.worker.data.WorkerProject;

import com.sytevio.component.rcmode.RcBaseListFragment;
import com.sytevio.component.rcmode.RcBaseViewHolder;
import com.sytevio.component.rcmode.adapter.RcFastAdapter;
import com.sytevio.utils.DeviceUtil;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.db.SytevioDbUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 更多项目 fragment
 */
public class MoreProjectFt extends RcBaseListFragment<WorkerProject> {

    /**
     * Host activity, cast in initCustomView; initAdapter and getData both use it, so they must run
     * after the cast.
     */
    private SharedDetailTitleActivity ctx;
    private List<WorkerProject> allDatas = new LinkedList<WorkerProject>();
    private int pageIndex = 1;
    private RcFastAdapter<WorkerProject> mAdapter;
    /**
     * Gates showing the title progress bar in getData; getData sets it back to true after each
     * check.
     */
    private boolean bTopProgress = true;

    @Override
    public void initCustomView() {
        super.initCustomView();
        // The host must be a SharedDetailTitleActivity, or this cast throws.
        ctx = (SharedDetailTitleActivity) getActivity();
        initAdapter();
        initData();
    }

    private void initAdapter() {
        // Marks the list as having nothing more to load, which matches the empty loadMore.
        rcListView.setNoMore(true);
        mAdapter = new RcFastAdapter<WorkerProject>(ctx, R.layout.cell_more_pj_view) {
            @Override
            public void bindingData(RcBaseViewHolder rcBaseViewHolder, final WorkerProject bimProjectListData) {
                TextView tvName = rcBaseViewHolder.getView(R.id.tv_contact_name);
                ImageView ivIcon = rcBaseViewHolder.getView(R.id.iv_contact);
                // The id match ignores case. The matching row gets a check mark on the right side
                // of its name.
                if (bimProjectListData.getPjId().equalsIgnoreCase(ContactApplicationLogic.gWorkerPjId())) {
                    // Any earlier drawable is cleared before the check mark is set, since rows are
                    // reused.
                    tvName.setCompoundDrawables(null, null, null, null);
                    Drawable drawable = ctx.getResources().getDrawable(R.drawable.icon_yixuan);
                    // setCompoundDrawables uses the drawable's own bounds, so without this
                    // setBounds call the icon would have zero size and not show.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvName.setCompoundDrawables(null, null, drawable, null);
                    // Padding is 8 dp turned into pixels; at density 2.0 that is 16 px.
                    tvName.setCompoundDrawablePadding((int) (8 * DeviceUtil.getDeviceDensity()));
                } else
                    tvName.setCompoundDrawables(null, null, null, null);
                tvName.setText(bimProjectListData.getTitle());

                // An empty or null logo shows the default enterprise image instead of making a
                // load request.
                if (StrUtil.notEmptyOrNull(bimProjectListData.getProjectLogo()))
                    ctx.getBitmapUtil().load(ivIcon, bimProjectListData.getProjectLogo(), ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
                else
                    ivIcon.setImageResource(R.drawable.enterprise_default);

                rcBaseViewHolder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent newIntent = new Intent(ctx, ProjectMemberActivity.class);
                        newIntent.putExtra("title", bimProjectListData.getTitle());
                        newIntent.putExtra("contactType", ContactType.PROJECT_MEMBER_CHILD.value());
                        newIntent.putExtra("param_coid", bimProjectListData.getPjId());
                        // The result for request code 2 goes to the host activity, because it is
                        // started through ctx and not through this fragment.
                        ctx.startActivityForResult(newIntent, 2);
                    }
                });
            }
        };
        setAdapter(mAdapter);
    }

    @Override
    public void loadMore() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared selection data held by the ContactApplicationLogic singleton when this
        // list is destroyed.
        ContactApplicationLogic.getInstance().setmAtData(null);
    }

    public void initData() {
        // Resets to the first page so getData shows local rows first and replaces the stored set.
        pageIndex = 1;
        getData();
    }

    @Override
    protected String getFiterText(WorkerProject cm) {
        return null;
    }

    public void getData() {

        final SytevioDbUtil dbUtil = ctx.getDbUtil();

        // 初始为第一页时，首先从数据库读取数据
        if (pageIndex == 1) {
            // The local rows are shown at once, before the server reply arrives.
            allDatas = ContactDataUtil.getJoinProjects(0, 20);
            setAll(allDatas);
        }

        if (bTopProgress)
        {
            ctx.sharedTitleView.getPbTitle().setVisibility(View.VISIBLE);
        }

        bTopProgress = true; // 显示ProgressBar

        // Asks for the worker project list for pageIndex with authType 3. The request is sent
        // without a company id.
        ServiceParams params = new ServiceParams(ContactRequestType.WORKER_PROJECT_LIST.order());
        params.put("page", String.valueOf(pageIndex));
        params.put("authType", "3");
        params.setHasCoId(false);

        UserService.getDataFromServer(params, new ServiceRequester() {

            @Override
            public void onResult(ResultEx data) {

                // Ends the list's loading state and hides the progress bar on success and on
                // failure alike.
                loadComplete();
                ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);

                if (data.isSuccess()) {
                    List<WorkerProject> tmpArr = data.getDataArray(WorkerProject.class);

                    // With an empty or null list, the stored rows and the project map stay as they
                    // were, and setAll shows items unchanged.
                    if (StrUtil.listNotNull(tmpArr)) {
                        // On the first page a non-empty reply replaces everything: items starts
                        // again and the local table and the project map are cleared before the new
                        // rows are saved.
                        if (pageIndex == 1) {
                            items = new ArrayList<WorkerProject>();
                            dbUtil.clear(WorkerProject.class);
                            ContactUtil.getProjectMaps().clear();
                        }

                        for (WorkerProject tmp : tmpArr) {
                            tmp.setPjSaveType(1); // 更多项目中 为 1
                            dbUtil.save(tmp, true);
                        }

                        if (tmpArr.size() == 15) {
                        }

                        items.addAll(tmpArr);
                    }

                    // Flags the plug-in refresh key after every successful reply, even an empty
                    // one.
                    ContactApplicationLogic.addRf(RefreshKey.PLUG_IN_UNIT);
                    setAll(items);
                }
            }

            @Override
            public void onError(Integer ErrCode) {
                loadComplete();
                ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);
            }
        });
    }
}
