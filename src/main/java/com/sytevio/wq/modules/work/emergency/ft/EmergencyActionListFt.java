/*
 * Lists emergency measures in a recycler fragment hosted by EmergencyActionListActivity, loading
 * them with the action query request. When the host's canOperation is true, it adds a header whose
 * notify row opens EmergencyActionNotifyAddAcitvity and shows the title bar's right button;
 * otherwise that button is hidden. A long press, allowed only when canOperation is true, opens a
 * two-entry menu. Edit starts EmergencyActionTaskAddAcitvity with the item. Delete asks for
 * confirmation, posts the delete request, and reloads the list on success.
 */
package com.sytevio.wq.modules.work.emergency.ft;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvAdapter;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseFt;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseViewHolder;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvFt;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.emergency.EmergencyActionListActivity;
import com.sytevio.wq.modules.work.emergency.EmergencyActionNotifyAddAcitvity;
import com.sytevio.wq.modules.work.emergency.EmergencyActionTaskAddAcitvity;
import com.sytevio.wq.modules.work.emergency.data.EmergencyActionData;
import com.sytevio.wq.modules.work.emergency.data.EmergencyBaseParam;

public class EmergencyActionListFt extends RvFt<EmergencyActionData> {

    /**
     * Cast from getActivity, so a host other than EmergencyActionListActivity throws
     * ClassCastException in initCustomView.
     */
    private EmergencyActionListActivity ctx;

    public RvAdapter<EmergencyActionData> adapter;

    /**
     * Kept in a field because the menu click listener is created before the dialog and must
     * dismiss it later.
     */
    private Dialog longClickDlg;

    /**
     * Hook called after the header is set up; it does nothing here.
     */
    public void initTitle() {

    }

    /**
     * ctx must be set first because every later step reads it. The adapter and listeners are
     * attached before onRefresh so the first load is bound and clickable.
     */
    @Override
    public void initCustomView() {

        ctx = (EmergencyActionListActivity) getActivity();

        View mViewHead = LayoutInflater.from(ctx).inflate(R.layout.oke_head_action, null);

        LinearLayout llNotify = (LinearLayout) mViewHead.findViewById(R.id.llNotify);
        llNotify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ctx.startToActivity(EmergencyActionNotifyAddAcitvity.class);
            }
        });

        // The header and the right title button are shown only for hosts that allow operations.
        if (mViewHead != null && ctx.canOperation) {

            ViewUtils.showView(ctx.sharedTitleView.getButtonRight());

            headerView.setVisibility(View.VISIBLE);
            // Adds a 20 dp bottom gap, converted to pixels, under the header.
            headerView.setPadding(0, 0, 0, CommonXUtil.dip2px(20));
            headerView.addView(mViewHead);

        } else {
            ViewUtils.hideView(ctx.sharedTitleView.getButtonRight());
        }

        initTitle();

        // Each cell shows the comment as its title and getManShowName as its content; the content
        // is empty when no names parse from mans.
        adapter = new RvAdapter<EmergencyActionData>(R.layout.oke_ft_cell) {

            @Override
            public void bindingData(RvBaseViewHolder holder, final EmergencyActionData item, int position) {

                if (item != null) {
                    holder.setTextIfNullSetGone(R.id.tvTitle, item.getComment())
                            .setTextIfNullSetGone(R.id.tvContent, item.getManShowName());
                }
            }
        };

        setAdapter(adapter);

        setOnItemClickListener(new RvBaseFt.OnItemClickListener() {
            @Override
            public void onItemClick(Object obj) {
                final EmergencyActionData item = (EmergencyActionData) obj;
            }
        });

        setOnItemClickLongListener(new RvBaseFt.OnItemClickLongListener() {
            @Override
            public boolean onItemLongClick(Object obj) {
                // Without operation rights, the long press returns false and no menu is shown;
                // otherwise it returns true.
                if (!ctx.canOperation) {
                    return false;
                }

                final EmergencyActionData item = (EmergencyActionData) obj;
                if (item != null) {
                    showLongDialog(item);
                }

                return true;
            }
        });

        onRefresh();

    }


    /**
     * Builds and shows the edit/delete menu for one measure.
     */
    private void showLongDialog(final EmergencyActionData item) {


        // The listener closes over longClickDlg, which is assigned below before any click can
        // arrive.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                longClickDlg.dismiss();

                // Each menu view's tag is read as an Integer index into menuNames: 0 opens the
                // editor and 1 starts the delete confirmation.
                switch ((Integer) v.getTag()) {
                    case 0:

                        Intent intent = new Intent(ctx, EmergencyActionTaskAddAcitvity.class);
                        intent.putExtra("EmergencyActionData", item);
                        ctx.startActivity(intent);

                        break;

                    case 1:
                        deleteConfirm(item);
                        break;
                    default:
                        break;
                }
            }
        };

        // This order must match the switch cases above: index 0 is edit, index 1 is delete.
        String[] menuNames = new String[]{"编辑", "删除"};

        longClickDlg = DialogUtil.initLongClickDialog(ctx, null, menuNames, onClickListener);
        longClickDlg.show();

    }

    /**
     * Only the positive button triggers deletePost; every button press dismisses the dialog.
     */
    private void deleteConfirm(final EmergencyActionData item) {
        Dialog mDialog = DialogUtil.initCommonDialog(ctx, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        deletePost(item);
                        break;
                    default:
                        break;
                }
                dialog.dismiss();
            }

        }, "确定要删除吗?");
        mDialog.show();
    }

    /**
     * measuresId is added only when non-empty. On success the list reloads through onRefresh; a
     * failure leaves the list unchanged.
     */
    private void deletePost(EmergencyActionData item) {

        EmergencyBaseParam params = new EmergencyBaseParam(ConstructionRequestType.EMERGENCY_ACTION_DELETE.order());

        if (StrUtil.notEmptyOrNull(item.getMeasuresId())) {
            params.put("measuresId", item.getMeasuresId());
        }

        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {

                if (result.isSuccess()) {
                    onRefresh();
                }
            }
        });

    }

    /**
     * The query sends only the request type; pjId comes from EmergencyBaseParam's fallback when it
     * is read.
     */
    @Override
    public ServiceParams getParams() {
        EmergencyBaseParam params = new EmergencyBaseParam(ConstructionRequestType.EMERGENCY_ACTION_QUERY.order());
        return params;
    }

    @Override
    public Class<EmergencyActionData> getTClass() {
        return EmergencyActionData.class;
    }


}
