/*
 * Pairs a phone number string with a View and an EditText, so one object holds both a row's value
 * and its widgets.
 */
package com.sytevio.wq.modules.work.emergency.data;

import android.view.View;
import android.widget.EditText;

import com.sytevio.wq.data.BaseData;

public class EmergencyPhoneData extends BaseData {

    private String phone;

    /**
     * The field shares its name with the View type; setView assigns it through that bare name.
     */
    private View View;


    private EditText phoneContent;

    public View getView() {
        return View;
    }

    public void setView(View view) {
        View = view;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public EditText getPhoneContent() {
        return phoneContent;
    }

    public void setPhoneContent(EditText phoneContent) {
        this.phoneContent = phoneContent;
    }
}
