package com.sytevio.wq.modules.setting.assist;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import cn.dorbetec.contactmodule.contact.data.enums.GenderEnum;

import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.service.OnDismiss;

/**
 * 选性别（男、女二选一），选中后回调 OnDismiss 关闭对话框，getChecd 取选中的 GenderEnum 值
 */
public class GendorView extends LinearLayout {

    private CheckBox cbMale, cbFemale;
    private OnDismiss dismiss;

    public GendorView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        cbMale = addRow(GenderEnum.MALE);
        cbFemale = addRow(GenderEnum.FEMALE);
    }

    private CheckBox addRow(final GenderEnum gender) {
        final CheckBox cb = new CheckBox(getContext());
        cb.setText(gender.strName());
        int pad = CommonXUtil.dip2px(12);
        cb.setPadding(pad, pad, pad, pad);
        cb.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                setChecked(gender.order());
                if (dismiss != null) {
                    dismiss.dismiss();
                }
            }
        });
        addView(cb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return cb;
    }

    public void setChecked(Integer gendor) {
        cbMale.setChecked(gendor != null && gendor == GenderEnum.MALE.order());
        cbFemale.setChecked(gendor != null && gendor == GenderEnum.FEMALE.order());
    }

    /** 没选时为 null */
    public Integer getChecd() {
        if (cbMale.isChecked()) {
            return GenderEnum.MALE.order();
        }
        return cbFemale.isChecked() ? GenderEnum.FEMALE.order() : null;
    }

    public void setDismiss(OnDismiss dismiss) {
        this.dismiss = dismiss;
    }
}
