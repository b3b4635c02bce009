/*
 * Holds one launcher entry: a label, the activity class to start and extras to pass along, all
 * settable after construction.
 */
package com.sytevio.wq.modules.work.uitest.data;

import android.os.Bundle;

import com.sytevio.wq.data.BaseData;

public class UiTestData extends BaseData {
    /**
     * May be null or empty; UiTestFt then shows the class's simple name instead and sends no title
     * extra.
     */
    private String name;
    private Class myClass;
    /**
     * Null means no extras beyond the defaults that UiTestFt adds.
     */
    private Bundle bundle;

    public UiTestData() {
    }

    public UiTestData(Class myClass) {
        this.myClass = myClass;
    }

    public UiTestData(String name, Class myClass) {
        this.name = name;
        this.myClass = myClass;
    }

    public UiTestData(String name, Class myClass, Bundle bundle) {
        this.name = name;
        this.myClass = myClass;
        this.bundle = bundle;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Class getMyClass() {
        return myClass;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public void setMyClass(Class myClass) {
        this.myClass = myClass;
    }
}
