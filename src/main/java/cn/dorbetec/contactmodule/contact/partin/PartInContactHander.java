/*
 * Forwards each PartInProtocal call from the part-in screen to the handlers added through
 * registerPartInHandler, asking them in registration order and returning the first non-null
 * answer. When no handler answers, itemLongClick returns false and every other method returns
 * null, which callers take as "not handled" and then fall back to their own behaviour. The handler
 * list is static, so the registrations belong to the single instance returned by getInstance.
 */
package cn.dorbetec.contactmodule.contact.partin;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.dorbetec.contactmodule.contact.data.SelData;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.data.BaseData;

import java.util.LinkedList;
import java.util.List;

public class PartInContactHander implements PartInProtocal {

    /**
     * Handlers are kept in registration order, and a handler registered twice appears twice.
     */
    private static List<PartInProtocal> partInHanders = new LinkedList<>();

    /**
     * The private constructor means the only instance comes from the holder class.
     */
    private PartInContactHander(){}

    public static PartInContactHander getInstance(){
        return PartInHanderHolder.INSTANCE;
    }

    /**
     * Appends a handler after all earlier ones, so an earlier handler wins any call it answers.
     */
    public static void registerPartInHandler(@NonNull PartInProtocal businessHandler) {
        if(partInHanders == null){
            partInHanders = new LinkedList<>();
        }
        L.e("注册PartInContact协议" + businessHandler.toString());
        partInHanders.add(businessHandler);
    }

    private static List<PartInProtocal> getPartInHanders() {
        return partInHanders;
    }

    @Override
    public Boolean itemLongClick(PartInContactActivity ctx, SelData selData, BaseData paramData) {
        // Unlike the other methods, this one answers false rather than null when no handler takes
        // the long click, so the caller treats the click as not consumed.
        if(StrUtil.listNotNull(getPartInHanders())){
            for(PartInProtocal config : getPartInHanders()){
                Boolean b = config.itemLongClick(ctx,selData,paramData);
                if(b != null){
                    return b;
                }
            }
            return false;
        } else {
            return false;
        }
    }


    @Override
    public Boolean showOthers(PartInContactActivity ctx, TextView tvContactName, SelData contact, BaseData paramData) {
        if(StrUtil.listNotNull(getPartInHanders())){
            for(PartInProtocal config : getPartInHanders()){
                Boolean b = config.showOthers(ctx,tvContactName,contact,paramData);
                if(b != null){
                    return b;
                }
            }
            return null;
        } else {
            return null;
        }
    }

    @Override
    public Boolean onActivityResult(int requestCode, int resultCode, Intent data, BaseData paramData) {
        if(StrUtil.listNotNull(getPartInHanders())){
            for(PartInProtocal config : getPartInHanders()){
                Boolean b = config.onActivityResult(requestCode,resultCode,data,paramData);
                if(b != null){
                    return b;
                }
            }
            return null;
        } else {
            return null;
        }
    }

    @Override
    public View.OnClickListener getAddClick(SharedTitleActivity ctx, PartInParam param, Integer reqCode) {
        // Returns the first non-null listener; null tells the caller to leave its button unbound.
        if(StrUtil.listNotNull(getPartInHanders())){
            for(PartInProtocal config : getPartInHanders()){
                View.OnClickListener addClick = config.getAddClick(ctx,param,reqCode);
                if(addClick != null){
                    return addClick;
                }
            }
            return null;
        } else {
            return null;
        }
    }

    @Override
    public AdapterView.OnItemClickListener getOnItemClick(PartInContactActivity ctx, PartInParam param) {
        if(StrUtil.listNotNull(getPartInHanders())){
            for(PartInProtocal config : getPartInHanders()){
                AdapterView.OnItemClickListener onItemClick = config.getOnItemClick(ctx,param);
                if(onItemClick != null){
                    return onItemClick;
                }
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * Holder class: INSTANCE is created when getInstance first loads this class.
     */
    private static class PartInHanderHolder{
        private static final PartInContactHander INSTANCE = new PartInContactHander();
    }
}
