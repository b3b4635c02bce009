/*
 * Binds a list of DocData rows to the cell_lv_up_attach layout and renders files and folders
 * differently, caching row views in FileViewHolder tags so recycled rows skip the view lookups.
 * The host activity's type picks the row mode: a FileDeleteActivity host gets delete mode, and a
 * FileActivity host supplies the selection flag, read once in the constructor, and a choose-mode
 * flag, read on every bind. In selection, file rows share the static path list held by
 * SelectMediaUtils. A checkbox click adds or removes the row's entry there, refuses new entries
 * once nine are held, and refreshes the host title button's count.
 */
package com.sytevio.wq.modules.work.file.assist;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.SelData;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.FileMiniUtil;
import com.sytevio.wq.data.DocData;
import com.sytevio.wq.data.enums.DocumentFileType;
import com.sytevio.wq.data.enums.EnumData;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.modules.imageselect.SelectMediaUtils;
import com.sytevio.wq.modules.work.file.FileActivity;
import com.sytevio.wq.modules.work.file.FileDeleteActivity;
import com.sytevio.wq.modules.work.file.FileViewHolder;

import java.util.Date;
import java.util.List;

public class DocAdapter extends BaseAdapter {

    /**
     * Host activity, used for inflation, for image loading and for the instanceof checks that pick
     * the row mode.
     */
    private SharedDetailTitleActivity ctx;
    private List<DocData> items;
    /**
     * Copied from FileActivity at construction and stays false for any other host; later changes
     * to the activity's mode are not picked up.
     */
    private boolean isSelect = false;
    /**
     * True only when a FileActivity host lists the company document type; it turns on the
     * download-permission check in checkbox clicks.
     */
    private boolean isCompany = false;

    /**
     * Leaves items null, so getCount reports 0 until setItems is called.
     */
    public DocAdapter(SharedDetailTitleActivity ctx) {
        this.ctx = ctx;
        if (ctx instanceof FileActivity) {
            isSelect = ((FileActivity) ctx).isSelect();
            isCompany = ((FileActivity) ctx).getType() == DocumentFileType.COMPANY.value();
        }
    }

    public DocAdapter(SharedDetailTitleActivity ctx, List<DocData> items) {
        this.ctx = ctx;
        this.items = items;
        if (ctx instanceof FileActivity) {
            isSelect = ((FileActivity) ctx).isSelect();
            isCompany = ((FileActivity) ctx).getType() == DocumentFileType.COMPANY.value();
        }
        // Assigns items a second time and requests a redraw through notifyDataSetChanged.
        setItems(items);
    }

    /**
     * Replaces the backing list by reference and redraws; passing null shows an empty list.
     */
    public void setItems(List<DocData> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public List<DocData> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // With a non-null list, an out-of-range position throws from List.get rather than
        // returning null.
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow items across setItems calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        FileViewHolder holder = null;
        if (convertView == null) {
            // Inflated without a parent, so the root layout params from the XML are not applied.
            convertView = LayoutInflater.from(ctx).inflate(
                    R.layout.cell_lv_up_attach, null);
            holder = new FileViewHolder();
            holder.ivIcon = (CommonImageView) convertView.findViewById(R.id.iv_attachment_icon);
            holder.ivOperate = (ImageView) convertView
                    .findViewById(R.id.ivOperate);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_attachment_name);
            holder.tvSize = (TextView) convertView
                    .findViewById(R.id.tv_attachment_size);
            holder.tvFrom = (TextView) convertView.findViewById(R.id.tvFrom);
            holder.tvStatus = (TextView) convertView.findViewById(R.id.tvStatus);
            holder.llReal = (LinearLayout) convertView
                    .findViewById(R.id.ll_real_content);
            holder.cbSelect = (CheckBox)convertView.findViewById(R.id.file_select);
            convertView.setTag(holder);
        } else {
            holder = (FileViewHolder) convertView.getTag();
        }

        setData(position, holder);
        return convertView;
    }

    @SuppressLint("DefaultLocale")
    private void setData(final int position, final FileViewHolder holder) {
        // Assumes items is non-null, which holds when getView is only called for positions below a
        // positive getCount.
        final DocData data = items.get(position);

        boolean isDelete = false;
        // 区分删除
        if (ctx instanceof FileDeleteActivity) {
            ViewUtils.hideView(holder.cbSelect);
            isDelete = true;
        } else {
            // Selection swaps the trailing operate icon for the checkbox; both states are set
            // explicitly because recycled rows keep the previous row's visibility.
            if (isSelect) {
                ViewUtils.showView(holder.cbSelect);
                ViewUtils.hideView(holder.ivOperate);
            } else {
                ViewUtils.hideView(holder.cbSelect);
                ViewUtils.showView(holder.ivOperate);
            }
        }

        String name = data.getDocName();
        SelData contact = null;
        // Looks up the contact by member id within the current company; an empty mid leaves the
        // author blank.
        if (StrUtil.notEmptyOrNull(data.getMid())) {
            contact = ContactUtil.getCMByMid(data.getMid(), SytevioApplication.getgMCoId());
        }

        String author = "";
        if (contact != null && StrUtil.notEmptyOrNull(contact.getmName())) {
            author = contact.getmName();
        }

        // getCdate is passed to new Date as epoch milliseconds.
        String date = TimeUtils.getMDDate(new Date(data.getCdate()));
        if (EnumData.DocType.FILE.value() == data.getDocType()) {
            // 是文件
            int res = FileMiniUtil.fileRId(name);
            // Image files with a URL get a very-small thumbnail; otherwise the type icon's
            // resource id is wrapped as a drawable URI for the same loader.
            if (res == R.drawable.f_img) {
                if (StrUtil.notEmptyOrNull(data.getUrl())) {
                    ctx.getBitmapUtil().load(holder.ivIcon, data.getUrl(),
                            ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
                } else {
                    ctx.getBitmapUtil().load(holder.ivIcon,
                            ImageDownloader.Scheme.DRAWABLE.wrap(res + ""), null);
                }
            } else {
                ctx.getBitmapUtil().load(holder.ivIcon,
                        ImageDownloader.Scheme.DRAWABLE.wrap(res + ""), null);
            }
            // Built with String.valueOf, so a null size becomes the text null; the checks below
            // blank the field in that case.
            String fileSize = StrUtil.formatFileSize(String.valueOf(data.getFileSize()));
            if (isDelete) {
                if (data.getFileSize() != null) {
                    holder.tvSize.setText(fileSize);
                } else {
                    holder.tvSize.setText("");
                }
                SelData modify = null;
                if (StrUtil.notEmptyOrNull(data.getModifyMid())) {
                    modify = ContactUtil.getCMByMid(data.getModifyMid(), SytevioApplication.getgMCoId());
                }

                String delStr = "";
                // The deleter caption needs a resolved contact, a non-empty name and a modify
                // date; the date is a string of epoch milliseconds parsed with Long.parseLong, so
                // non-numeric text throws NumberFormatException.
                if (modify != null && StrUtil.notEmptyOrNull(modify.getmName())
                        && data.getModifyDate() != null) {
                    // Reads as name, then 于, then the formatted date, then 删除: who deleted the
                    // item and when.
                    delStr = modify.getmName()
                            + "于"
                            + TimeUtils.getDateFromLong(Long.parseLong(data.getModifyDate())) + "删除";
                }
                if (StrUtil.notEmptyOrNull(delStr)) {
                    holder.tvFrom.setText(delStr);
                } else {
                    holder.tvFrom.setText("");
                }
            } else {
                // Browsing rows show the size, two spaces, then the month-day creation date.
                if (data.getFileSize() != null) {
                    holder.tvSize.setText(fileSize + "  " + date);
                } else {
                    holder.tvSize.setText("");
                }
                if (StrUtil.notEmptyOrNull(author)) {
                    holder.tvFrom.setText(author);
                } else {
                    holder.tvFrom.setText("");
                }
            }

            // 选中状态设置
            if (SelectMediaUtils.getPaths().toString().contains(data.toString())) {
                // Checked state is rebuilt from the shared list on every bind. The test searches
                // the list's string form for this item's string, so any entry containing that text
                // counts as a match.
                holder.cbSelect.setChecked(true);
                holder.cbSelect.setSelected(true);
            } else {
                holder.cbSelect.setChecked(false);
                holder.cbSelect.setSelected(false);
            }

            // 判断长度，超过9个时，无法再次选择
            if (SelectMediaUtils.getPaths().size() >= 9) {
                // At nine or more entries only already-selected rows stay clickable, so they can
                // be unticked; below nine every checkbox is clickable.
                if (holder.cbSelect.isSelected()) {
                    holder.cbSelect.setClickable(true);
                } else {
                    holder.cbSelect.setClickable(false);
                }
            }else {
                holder.cbSelect.setClickable(true);
            }


            // A new listener is attached on every bind, replacing the one left from the row's
            // previous item.
            holder.cbSelect.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Company documents whose canDown equals the NO value cannot be picked; only a
                    // toast is shown and the path list is not changed.
                    if (isCompany && data.getCanDown() == DocData.docCan.NO.value()) {
                        L.toastShort("该文件没有发送权限！");
                    } else {
                        // The selected flag, not the checked flag, drives the toggle.
                        boolean c = holder.cbSelect.isSelected();
                        if (SelectMediaUtils.getPaths().size() >= 9) {
                            if (c) {
                                // c is true here, so this always clears the selection and the
                                // removal below always runs.
                                holder.cbSelect.setSelected(holder.cbSelect.isSelected()?false:true);
                                if (!holder.cbSelect.isSelected()) {
                                    holder.cbSelect.setChecked(false);
                                    SelectMediaUtils.getPaths().remove(data.toString());
                                }
                                if (ctx instanceof FileActivity) {
                                    FileActivity tmp = (FileActivity) ctx;
                                    // Shows the new count out of nine, e.g. 完成8/9 right after
                                    // unticking one of nine.
                                    tmp.sharedTitleView.getButtonStringRight().setText("完成"
                                                    + SelectMediaUtils.getPaths().size() + "/9"
                                    );
                                }
                            }else {
                                // An unselected row cannot join a full list; both flags are reset
                                // so the box does not look ticked.
                                L.toastShort("最多上传九个文件！");
                                holder.cbSelect.setSelected(false);
                                holder.cbSelect.setChecked(false);
                            }
                        } else {
                            // Below nine the click flips selection and adds or removes this item's
                            // string, e.g. two entries become three and the title shows 完成3/9.
                            holder.cbSelect.setSelected(!holder.cbSelect.isSelected());
                            if (holder.cbSelect.isSelected()) {
                                holder.cbSelect.setChecked(true);
                                SelectMediaUtils.getPaths().add(data.toString());
                            } else if (!holder.cbSelect.isSelected()) {
                                holder.cbSelect.setChecked(false);
                                SelectMediaUtils.getPaths().remove(data.toString());
                            }
                            if (ctx instanceof FileActivity) {
                                FileActivity tmp = (FileActivity) ctx;
                                tmp.sharedTitleView.getButtonStringRight().setText("完成"
                                                + SelectMediaUtils.getPaths().size() + "/9"
                                );
                            }
                        }
                    }
                }
            });
            holder.tvName.setText(name);
            ViewUtils.showView(holder.llReal);

        } else if (EnumData.DocType.DOC.value() == data.getDocType()) {
            // Folder rows use a static icon and skip the image loader.
            holder.ivIcon.setImageResource(R.drawable.f_folder);
            ViewUtils.hideView(holder.tvStatus);
            if (isDelete) {
                String delStr = "";
                SelData modify = null;
                if (StrUtil.notEmptyOrNull(data.getModifyMid())) {
                    modify = ContactUtil.getCMByMid(data.getModifyMid(), SytevioApplication.getgMCoId());
                }

                if (modify != null && StrUtil.notEmptyOrNull(modify.getmName())
                        && data.getModifyDate() != null) {
                    delStr = modify.getmName()
                            + "于"
                            + TimeUtils.getDateFromLong(Long.parseLong(data.getModifyDate())) + "删除";
                }
                if (StrUtil.notEmptyOrNull(delStr)) {
                    holder.tvSize.setText(delStr);
                } else {
                    holder.tvSize.setText("");
                }
            } else if (StrUtil.notEmptyOrNull(author)) {
                // Folder rows show the date, two spaces, then the author in tvSize, and leave
                // tvFrom empty.
                holder.tvSize.setText(date + "  " + author);
            } else {
                holder.tvSize.setText("");
            }
            holder.tvFrom.setText("");
            holder.tvName.setText(name);

            ViewUtils.showView(holder.ivOperate);
            // The right arrow marks the folder row as one to open.
            holder.ivOperate.setImageResource(R.drawable.arrow_right);
        } else {
            // Other doc types only show the content container and set no text or icon.
            ViewUtils.showView(holder.llReal);

        }

        /**
         * boolean bChooseMode: 判处界面是否为选择模式或其他模式之意
         */
        if (isDelete) {
            // Runs after the per-type code, so delete mode hides the status, operate icon and
            // checkbox for every row type.
            holder.tvStatus.setVisibility(View.GONE);
            holder.ivOperate.setVisibility(View.GONE);
            ViewUtils.hideView(holder.cbSelect);
        } else if (ctx instanceof FileActivity) {
            FileActivity tmp = (FileActivity) ctx;
            // bChooseMode is read from the activity at bind time, while isSelect was fixed in the
            // constructor.
            if (tmp.bChooseMode) {
                holder.tvStatus.setVisibility(View.GONE);
                if (isSelect) {
                    // In choose mode with selection, folders keep the arrow for navigation and
                    // files show the checkbox.
                    if (EnumData.DocType.DOC.value() == data.getDocType()) {
                        // 文件夹
                        ViewUtils.hideView(holder.cbSelect);
                        ViewUtils.showView(holder.ivOperate);
                    } else {
                        // 文件
                        ViewUtils.showView(holder.cbSelect);
                        holder.ivOperate.setVisibility(View.GONE);
                    }
                } else {
                    // Choose mode without selection shows the arrow on every row and no checkbox.
                    ViewUtils.showView(holder.ivOperate);
                    holder.ivOperate.setImageResource(R.drawable.arrow_right);
                    ViewUtils.hideView(holder.cbSelect);
                }
            }
        }
    }
}
