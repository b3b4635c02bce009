/*
 * Shows two linked wheels for choosing an inspection category and then an item inside it. initData
 * loads the categories, fills the first wheel, and parses the chosen category's items JSON to fill
 * the second wheel, restoring earlier choices by name. Wheel listeners keep the public mFirstItem
 * and mSecondItem fields in step with what the user picks. Nothing is inflated or loaded until
 * initData runs.
 */
package com.sytevio.wq.modules.work.inspect.view.picker;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.db.SytevioDbUtil;
import com.sytevio.wq.component.view.ssq.WheelView;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.inspect.data.InspectItemBase;
import com.sytevio.wq.modules.work.inspect.data.InspectItemBaseEx;
import com.sytevio.wq.modules.work.mm.assistant.InspectMMActivity;

import java.util.ArrayList;
import java.util.List;

public class InspectItemPicker extends LinearLayout{

    private WheelView mFirstPicker;
    private WheelView mSecondPicker;
    private List<InspectItemBase> mFirstList = new ArrayList<>();
    private List<InspectItemBase> mSecondList = new ArrayList<>();
    /**
     * Current first-level choice; callers read it directly once the user is done.
     */
    public InspectItemBase mFirstItem;
    /**
     * Current second-level choice, or null when the chosen category has no items.
     */
    public InspectItemBase mSecondItem;
    /**
     * Defaults to the INSPECT source; initData overwrites it.
     */
    private int sourceType = InspectMMActivity.enumSourceType.INSPECT.value();
    private SytevioDbUtil dbUtil;
    private List<InspectItemBase> itemBases;

    public InspectItemPicker(Context context) {
        this(context, null);
    }

    public InspectItemPicker(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.WheelView);

        ta.recycle();
        getInfo();
    }


    private void getInfo(){
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Inflates the layout and looks up both wheels here rather than in the constructor, so the
     * wheels stay null until this runs. When the database helper is null, nothing is loaded and no
     * listeners are set.
     */
    public void initData(final int sourceType, InspectItemBaseEx itemBaseEx) {
        this.sourceType = sourceType;
        LayoutInflater.from(getContext()).inflate(R.layout.inspect_item_picker, this);
        mFirstPicker = (WheelView) findViewById(R.id.first);
        mSecondPicker = (WheelView) findViewById(R.id.second);
        dbUtil = SytevioApplication.getInstance().getDbUtil();
        if(null != dbUtil){
            // The MM source loads categories through the overload that takes true, and every other
            // source type uses the no-argument call.
            if(sourceType == InspectMMActivity.enumSourceType.MM.value()){
                itemBases = InspectItemBase.getInspectItems(true);
            }else{
                itemBases = InspectItemBase.getInspectItems();
            }

            if (StrUtil.listNotNull(itemBases)) {
                mFirstList.addAll(itemBases);
            }

            // Restoring by name keeps the last match, and stays at 0 when nothing matches. For
            // example, with names A, B, C and itemNameFirst "B", selectPosition becomes 1.
            if (StrUtil.listNotNull(mFirstList)) {
                boolean isinit = false;
                if(null != itemBaseEx && StrUtil.notEmptyOrNull(itemBaseEx.getItemNameFirst())){
                    isinit = true;
                }
                int selectPosition = 0;
                ArrayList<String> items = new ArrayList<String>();
                for (int i = 0; i < mFirstList.size(); i++) {
                    InspectItemBase tmp = mFirstList.get(i);
                    if(isinit && null != tmp && StrUtil.notEmptyOrNull(tmp.getName())
                        && tmp.getName().equals(itemBaseEx.getItemNameFirst())){
                        selectPosition = i;
                    }
                    items.add(tmp.getName());
                }
                mFirstPicker.setData(items);
                //给第一个控件设置初始化位置
                mFirstPicker.setDefault(selectPosition);
                mFirstItem = mFirstList.get(selectPosition);

                //检查项位置
                if (StrUtil.notEmptyOrNull(mFirstList.get(selectPosition).getItems())) {
                    // The second list is parsed from the selected category's items JSON string. If
                    // that string is empty, mSecondList stays the empty list it started as.
                    mSecondList = JSON.parseArray(mFirstList.get(selectPosition).getItems(), InspectItemBase.class);
                }

            } else {
                L.toastShort("数据载入失败,请重试!");
            }

            // This step runs even when no categories loaded. In that case mSecondList is still
            // empty, the second wheel gets no data, and mSecondItem stays unset.
            boolean isinit = false;
            if(null != itemBaseEx && StrUtil.notEmptyOrNull(itemBaseEx.getItemNameSecond())){
                isinit = true;
            }
            if (StrUtil.listNotNull(mSecondList)) {
                int selectPosition = 0;
                ArrayList<String> itemsSecond = new ArrayList<String>();
                for (int i = 0; i < mSecondList.size(); i++) {
                    InspectItemBase tmp = mSecondList.get(i);
                    if(isinit && null != tmp && StrUtil.notEmptyOrNull(tmp.getName())
                        && tmp.getName().equals(itemBaseEx.getItemNameSecond())){
                        selectPosition = i;
                    }
                    itemsSecond.add(tmp.getName());
                }
                mSecondPicker.setData(itemsSecond);
                mSecondPicker.setDefault(selectPosition);
                mSecondItem = mSecondList.get(selectPosition);
            }

            // When the first wheel settles, id is used as an index into mFirstList. The second
            // list is then rebuilt from the new category, and the second wheel resets to position
            // 0.
            mFirstPicker.setOnSelectListener(new WheelView.OnSelectListener() {

                @Override
                public void endSelect(int id, String text) {
                    if (StrUtil.listNotNull(mFirstList)) {
                        mFirstItem = mFirstList.get(id);
                    }
                    if (StrUtil.notEmptyOrNull(mFirstItem.getItems())) {
                        mSecondList = JSON.parseArray(mFirstItem.getItems(), InspectItemBase.class);
                    } else {
                        mSecondList = new ArrayList<>();
                    }
                    if (StrUtil.listNotNull(mSecondList)) {
                        ArrayList<String> items_Second = new ArrayList<String>();
                        for (InspectItemBase tmp : mSecondList) {
                            items_Second.add(tmp.getName());
                        }
                        mSecondPicker.setData(items_Second);
                        mSecondPicker.setDefault(0);
                        mSecondItem = mSecondList.get(0);
                    } else {
                        // Clearing the wheel and nulling mSecondItem means a category without
                        // items leaves no stale second choice for callers.
                        mSecondPicker.setData(new ArrayList<String>());
                        mSecondItem = null;
                    }
                }

                @Override
                public void selecting(int id, String text) {

                }
            });
            // The second wheel only updates mSecondItem, using id as an index into the current
            // mSecondList.
            mSecondPicker.setOnSelectListener(new WheelView.OnSelectListener() {
                @Override
                public void endSelect(int id, String text) {
                    if (StrUtil.listNotNull(mSecondList)) {
                        mSecondItem = mSecondList.get(id);
                    }
                }

                @Override
                public void selecting(int id, String text) {

                }
            });
        }
    }
}
