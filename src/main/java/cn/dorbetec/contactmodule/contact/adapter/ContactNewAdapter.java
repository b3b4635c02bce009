/*
 * Binds ContactReason items into rows. Each row shows an avatar, a name, a join or refuse reason,
 * a status label and, for admins, approve and refuse buttons. What appears depends on the item's
 * status code and on whether it carries a join id. Approving sends a request at once; refusing
 * first collects a reason in a dialog, and both go through acceptNewContact. On success, or on
 * three specific error ids, that method rewrites the item's status with the codes setData reads
 * and asks a hosting ContactNewActivity to refresh, so the row is redrawn in its new state. Items
 * of any other type are inflated but left unbound.
 */
package cn.dorbetec.contactmodule.contact.adapter;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.contact.ContactDataUtil;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.activity.ContactNewActivity;
import cn.dorbetec.contactmodule.contact.data.ContactReason;
import cn.dorbetec.contactmodule.data.ContactRequestType;
import cn.dorbetec.contactmodule.data.RefreshKey;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.dialog.SharedCommonDialog;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;

import java.util.List;

/**
 * T is unconstrained; getView and setData test each element with instanceof ContactReason before
 * reading it.
 */
public class ContactNewAdapter<T> extends BaseAdapter {

    /**
     * Host activity, used for inflation, image loading, dialogs, the company id passed to
     * judgeCanAdmin and, when it is a ContactNewActivity, refreshing the list.
     */
    private SharedDetailTitleActivity ctx;
    /**
     * Null until setItmems is called; while it is null getCount reports 0 and getItem returns
     * null.
     */
    private List<T> itmems;
    /**
     * Overwritten with the checkbox of the most recently bound row that has a join id.
     */
    private CheckBox cbChoose;
    /**
     * One flag for the whole adapter: the last state written by any row's llAdmin click, handed to
     * the approve and refuse handlers.
     */
    private boolean isChecked = false;

    public ContactNewAdapter(SharedDetailTitleActivity ctx) {
        this.ctx = ctx;
    }

    /**
     * Stores the list reference itself and redraws; later changes to that list show only after
     * another notifyDataSetChanged.
     */
    public void setItmems(List<T> itmems) {
        this.itmems = itmems;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return itmems != null ? itmems.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // With a list present, a position outside it throws as List.get does.
        return itmems != null ? itmems.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ContactNewViewHolder holder;

        // A recycled row already carries its holder as its tag, so the findViewById lookups run
        // only once per inflated row.
        if (convertView != null) {
            holder = (ContactNewViewHolder) convertView.getTag();
        } else {
            holder = new ContactNewViewHolder();
            convertView = LayoutInflater.from(ctx).inflate(R.layout.cell_lv_contact_new, null);
            holder.ivAvatar = (CommonImageView) convertView.findViewById(R.id.iv_contact_new);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_contact_new_name);
            holder.tvJoinReason = (TextView) convertView.findViewById(R.id.tvJoinReason);
            holder.tvRefuseReason = (TextView) convertView.findViewById(R.id.tvRefuseReason);
            holder.tvJoinStatus = (TextView) convertView.findViewById(R.id.tvJoinStatus);
            holder.btnSure = (Button) convertView.findViewById(R.id.btnSure);
            holder.btnRefuse = (Button) convertView.findViewById(R.id.btnRefuse);
            holder.llAdmin = (LinearLayout) convertView.findViewById(R.id.llAdmin);
            convertView.setTag(holder);
        }
        // The llAdmin listener is wired on every bind for rows that have a join id, and it
        // toggles the checkbox of the row view it belongs to.
        if (getItem(position) instanceof ContactReason) {
            final ContactReason contact = (ContactReason) getItem(position);
            // Rows without a join id leave llAdmin's visibility and click listener as the recycled
            // view had them.
            if (contact != null && StrUtil.notEmptyOrNull(contact.getJoinId())) {
                holder.llAdmin.setVisibility(View.VISIBLE);
                cbChoose = (CheckBox) convertView.findViewById(R.id.cbChoose);
                final CheckBox rowChoose = cbChoose;
                holder.llAdmin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The new state comes from the widget rather than the shared flag, so each
                        // row toggles from its own current state.
                        isChecked = !rowChoose.isChecked();
                        rowChoose.setChecked(isChecked);
                    }
                });
            }
        }
        // Binding runs after the llAdmin setup above, so setData can still hide llAdmin for joined
        // statuses.
        setData(position, holder);
        return convertView;
    }

    /**
     * Uses two code schemes. Rows with a join id use 2 for joined and 3 for refused. Rows without
     * one use 2 for applying, 3 for joined, 4 for refused and 5 for cancelled.
     */
    private void setData(int position, ContactNewViewHolder holder) {
        if (getItem(position) instanceof ContactReason) {
            final ContactReason contact = (ContactReason) getItem(position);
            if (contact != null) {
                // A non-empty logo is loaded at the very small thumbnail size; otherwise the
                // default people image from GlobalUtil is shown.
                if (StrUtil.notEmptyOrNull(contact.getmLogo())) {
                    ctx.getBitmapUtil().load(holder.ivAvatar, contact.getmLogo(), ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
                } else {
                    holder.ivAvatar.setImageResource(GlobalUtil.getPeopleRes(ctx));
                }
                if (StrUtil.notEmptyOrNull(contact.getmName())) {
                    holder.tvName.setText(contact.getmName());
                } else {
                    // Set explicitly so a recycled row does not keep the previous item's name.
                    holder.tvName.setText("");
                }
                //只有管理员能对申请进行批准或者拒绝
                if (StrUtil.notEmptyOrNull(contact.getJoinId())) {
                    //显示原因
                    if (StrUtil.notEmptyOrNull(contact.getJoinReason())) {
                        holder.tvJoinReason.setVisibility(View.VISIBLE);
                        holder.tvJoinReason.setText(contact.getJoinReason());
                    } else {
                        holder.tvJoinReason.setVisibility(View.GONE);
                    }
                    // Status 1 or null skips this block, leaving the label and buttons untouched.
                    // For example, status 3 shows the refused label and hides both buttons, while
                    // a code other than 2 or 3 makes the label visible without setting its text.
                    if (contact.getStatus() != null && contact.getStatus() != 1) {
                        holder.tvJoinStatus.setVisibility(View.VISIBLE);
                        if (contact.getStatus() == 2) {
                            holder.tvJoinStatus.setText("已加入");
                            holder.llAdmin.setVisibility(View.GONE);
                        }
                        if (contact.getStatus() == 3) {
                            holder.tvJoinStatus.setText("已拒绝");
                        }
                        holder.btnSure.setVisibility(View.GONE);
                        holder.btnRefuse.setVisibility(View.GONE);
                    }
                } else {
                    // Codes not listed in this switch change neither the reason, the label nor the
                    // buttons.
                    switch (contact.getStatus()) {
                        case 2://申请中
                            //申请中/管理员审批
                            if (StrUtil.notEmptyOrNull(contact.getJoinReason())) {
                                holder.tvJoinReason.setVisibility(View.VISIBLE);
                                holder.tvJoinReason.setText(contact.getJoinReason());
                            } else {
                                holder.tvJoinReason.setVisibility(View.GONE);
                            }
                            // Only a pending application offers the buttons, and only when
                            // judgeCanAdmin accepts the host's company id; everyone else sees the
                            // applying label.
                            if (ContactDataUtil.judgeCanAdmin(ctx.getCoIdParam())) {//管理员
                                holder.tvJoinStatus.setVisibility(View.GONE);
                                holder.btnSure.setVisibility(View.VISIBLE);
                                holder.btnRefuse.setVisibility(View.VISIBLE);
                            } else {
                                holder.tvJoinStatus.setVisibility(View.VISIBLE);
                                holder.tvJoinStatus.setText("申请中");
                                holder.btnSure.setVisibility(View.GONE);
                                holder.btnRefuse.setVisibility(View.GONE);
                            }

                            break;

                        // The refused case shows the refuse reason in tvJoinReason instead of the
                        // join reason.
                        case 4://已拒绝
                            //已拒绝/显示拒绝原因
                            if (StrUtil.notEmptyOrNull(contact.getRefuseReason())) {
                                holder.tvJoinReason.setVisibility(View.VISIBLE);
                                holder.tvJoinReason.setText(contact.getRefuseReason());
                            } else {
                                holder.tvJoinReason.setVisibility(View.GONE);
                            }
                            holder.tvJoinStatus.setVisibility(View.VISIBLE);
                            holder.tvJoinStatus.setText("已拒绝");
                            holder.btnSure.setVisibility(View.GONE);
                            holder.btnRefuse.setVisibility(View.GONE);
                            break;

                        case 3://已加入
                            //已加入/申请原因
                            if (StrUtil.notEmptyOrNull(contact.getJoinReason())) {
                                holder.tvJoinReason.setVisibility(View.VISIBLE);
                                holder.tvJoinReason.setText(contact.getJoinReason());
                            } else {
                                holder.tvJoinReason.setVisibility(View.GONE);
                            }
                            holder.tvJoinStatus.setVisibility(View.VISIBLE);
                            holder.tvJoinStatus.setText("已加入");
                            // Joined rows also hide llAdmin, as the join-id branch does for its
                            // own joined code.
                            holder.llAdmin.setVisibility(View.GONE);
                            holder.btnSure.setVisibility(View.GONE);
                            holder.btnRefuse.setVisibility(View.GONE);
                            break;

                        case 5://已取消
                            //已取消/申请原因
                            if (StrUtil.notEmptyOrNull(contact.getJoinReason())) {
                                holder.tvJoinReason.setVisibility(View.VISIBLE);
                                holder.tvJoinReason.setText(contact.getJoinReason());
                            } else {
                                holder.tvJoinReason.setVisibility(View.GONE);
                            }
                            holder.tvJoinStatus.setVisibility(View.VISIBLE);
                            holder.tvJoinStatus.setText("已取消");
                            holder.btnSure.setVisibility(View.GONE);
                            holder.btnRefuse.setVisibility(View.GONE);
                            break;
                    }
                }
                // Listeners are set on every bind so a recycled button acts on this row's contact;
                // they read isChecked when clicked, not when bound.
                holder.btnSure.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        btnSureClick(contact, isChecked);
                    }
                });
                holder.btnRefuse.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        btnRefuseClick(contact, isChecked);
                    }
                });
            }
        }

    }

    /**
     * A non-admin tap does nothing here, while btnSureClick shows a toast in that case.
     */
    protected void btnRefuseClick(ContactReason contact, boolean isChecked) {
        if (ContactDataUtil.judgeCanAdmin(ctx.getCoIdParam())) {
            refuseDialog(contact);
        }

    }

    /**
     * Approval sends optype 1 with an empty reason, which acceptNewContact stores as the refuse
     * reason on success.
     */
    protected void btnSureClick(ContactReason contact, boolean isChecked) {
        if (ContactDataUtil.judgeCanAdmin(ctx.getCoIdParam())) {//管理员才能操作
            acceptNewContact(contact, 1, "");
        } else {
            L.toastLong(R.string.tip_accept_by_admin);
        }
    }

    /**
     * 拒绝理由
     */
    private void refuseDialog(final ContactReason contact) {
        // The confirm button sends optype 2 with the trimmed input, even when it is empty, and
        // closes the dialog; cancel closes it without any request.
        final SharedCommonDialog.Builder builder = new SharedCommonDialog.Builder(ctx);
        LayoutInflater mInflater = LayoutInflater.from(ctx);
        View view = mInflater.inflate(R.layout.view_refuse_input, null);

        final EditText etInput = (EditText) view.findViewById(R.id.etRefuseReason);

        builder.setTitle("拒绝理由");
        builder.showBar(false);
        builder.setTitleAttr(true, null);
        builder
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                acceptNewContact(contact, 2, etInput.getText().toString().trim());
                                dialog.dismiss();
                            }
                        });
        builder
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
        builder.setContentView(view);
        builder.create().show();
    }

    /**
     * 同意或者拒绝
     *
     * @param optype    1 为同意  2 表示拒绝
     */
    private void acceptNewContact(final ContactReason contact, final int optype, final String refuseStr) {
        // Nothing is sent for a null contact or one without an id. Every parameter is sent as a
        // string, and refuseReason is added only for optype 2.
        if (contact != null && contact.getId() != null) {
            ServiceParams params = new ServiceParams(ContactRequestType.HANDLE_ENTERPRISE_CONTACT_ACCEPT.order());
            params.put("id", contact.getId() + "");
            params.put("optype", optype + "");
            if (optype == 2) {
                params.put("refuseReason", refuseStr + "");
            }
            UserService.getDataFromServer(true, params, new ServiceRequester(ctx) {

                @Override
                public void onResult(ResultEx result) {
                    // On success an accept syncs contacts, and the local status is set with the
                    // codes of the row's branch. The refuse reason is overwritten on accept too,
                    // with the empty string.
                    if (result.isSuccess()) {
                        if (optype == 1) {//同意需要更新联系人
                            ContactUtil.syncContact(SytevioApplication.getgMCoId());
                            ContactApplicationLogic.addRf(RefreshKey.CONTACT);
                        }
                        if (null != contact) {
                            // Worked example: refusing a row with a join id stores 3, which the
                            // join-id branch of setData shows as refused. The same refusal without
                            // a join id stores 4, the refused case of the switch. Accepting stores
                            // 2 or 3, the joined code of each branch.
                            boolean hasJoinId = StrUtil.notEmptyOrNull(contact.getJoinId());
                            if (optype == 2) {
                                contact.setStatus(hasJoinId ? 3 : 4);//拒绝
                            } else {
                                contact.setStatus(hasJoinId ? 2 : 3);//已同意加入
                            }
                            contact.setRefuseReason(refuseStr);
                            // Only a ContactNewActivity host is refreshed; under any other host
                            // the new status shows on the next bind.
                            if (ctx instanceof ContactNewActivity) {
                                ((ContactNewActivity) ctx).refresh();
                            }
                        }

                    }
                }

                @Override
                public void onError(Integer id) {
                    // contact needs no null check in this callback because the request is only
                    // made after the check at the top of the method.
                    super.onError(id);
                    // Error ids -923 and -924 set joined and refused with the codes of the row's
                    // branch, and -925 sets 5. Any other id leaves the status as it was, but the
                    // list is still refreshed.
                    boolean hasJoinId = StrUtil.notEmptyOrNull(contact.getJoinId());
                    if (id == -923) {
                        contact.setStatus(hasJoinId ? 2 : 3);//已加入
                    } else if (id == -924) {
                        contact.setStatus(hasJoinId ? 3 : 4);//拒绝
                    } else if (id == -925) {
                        contact.setStatus(5);//已取消
                    }
                    if (ctx instanceof ContactNewActivity) {
                        ((ContactNewActivity) ctx).refresh();
                    }
                }
            });
        }
    }

    /**
     * Caches one row's views; getView stores it as the row view's tag.
     */
    class ContactNewViewHolder {
        public LinearLayout llAdmin;
        public Button btnSure;
        public Button btnRefuse;

        public CommonImageView ivAvatar;
        public TextView tvName;
        public TextView tvJoinReason;
        public TextView tvRefuseReason;
        public TextView tvJoinStatus;


    }

}
