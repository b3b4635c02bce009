/*
 * Supplies the contact-list hooks for the participant screen when the extra business object is an
 * InspectProject. In that case it removes the icon from rows whose id differs from the project's
 * mids, and a long press opens the delete popup. For any other object each hook returns null, and
 * the click, add and activity-result hooks always return null. One shared instance is served
 * through a lazily loaded holder class.
 */
package com.sytevio.wq.modules.work.impl;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.dorbetec.contactmodule.contact.data.SelData;
import cn.dorbetec.contactmodule.contact.partin.PartInContactActivity;
import cn.dorbetec.contactmodule.contact.partin.PartInParam;
import cn.dorbetec.contactmodule.contact.partin.PartInProtocal;

import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.modules.work.inspect.data.InspectProject;

public class ConstructionPartInContactImpl implements PartInProtocal {

    private ConstructionPartInContactImpl(){}

    /**
     * The holder class is loaded, and the instance built, on the first call; JVM class
     * initialisation makes this safe across threads.
     */
    public static ConstructionPartInContactImpl getInstance(){
        return ConstructionPartInContactImplHolder.INSTANCE;
    }

    @Override
    public Boolean showOthers(PartInContactActivity activity, TextView contactName, SelData model, BaseData other) {
        if(other instanceof InspectProject){
            setInspectProjectPrinPrinView(contactName,model,other);
            return true;
        }
        return null;
    }

    private void setInspectProjectPrinPrinView(TextView contactName, SelData model, BaseData other) {
        // The comparison ignores case, and model.getsId() is dereferenced, so each row's sId must
        // be non-null; rows whose sId equals the project's mids keep their drawables.
        if (!model.getsId().equalsIgnoreCase(((InspectProject) other).getMids())) {
            contactName.setCompoundDrawables(null, null, null, null);
        }
    }

    @Override
    public AdapterView.OnItemClickListener getOnItemClick(PartInContactActivity activity, PartInParam inParam) {
        return null;
    }

    @Override
    public View.OnClickListener getAddClick(SharedTitleActivity act, PartInParam inParam, Integer ref) {
        return null;
    }

    @Override
    public Boolean onActivityResult(int requestCode, int resultCode, Intent data, BaseData dataBuss) {
        return null;
    }

    @Override
    public Boolean itemLongClick(PartInContactActivity activity, SelData model, BaseData other) {
        if(other instanceof InspectProject){
            // The row's own sId is passed as the id to delete.
            PartInContactActivity.showDeletePartInPopup(activity,model,model.getsId());
            return true;
        }
        return null;
    }

    private static class ConstructionPartInContactImplHolder {
        private static final ConstructionPartInContactImpl INSTANCE = new ConstructionPartInContactImpl();
    }

}
