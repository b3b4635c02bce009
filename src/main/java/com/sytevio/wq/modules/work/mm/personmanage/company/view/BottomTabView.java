/*
 * A horizontal tab strip built from a title array. Each title becomes an equal-width tab, with a
 * thin divider before every tab but the first. The selected tab gets blue text and a blue
 * underline, and the others get black text and a white underline. A click stores the tab's index
 * in tabIndex, calls the OnClickTab callback and then restyles the strip. preClickTab only
 * restyles and does not call the callback.
 */
package com.sytevio.wq.modules.work.mm.personmanage.company.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.modules.work.R;

import java.util.ArrayList;
import java.util.List;

public class BottomTabView extends LinearLayout{
    /**
     * Index of the highlighted tab. initIndictor uses it for the first styling, so setting it
     * before a rebuild picks the tab that starts selected.
     */
    private int tabIndex = 0;
    private List<LinearLayout> linearLayoutList;
    private LinearLayout content;
    /**
     * When false, each tab's underline view is hidden.
     */
    private boolean isLineShow = true;
    /**
     * When true, init shows the divLine view from the indicator layout.
     */
    private boolean isDivShow = false;

    private TextView tvTab1;
    private TextView tvTab2;
    private OnClickTab onClickTab;
    private String[] title;
    private Context context;

    /**
     * With this constructor title stays null, so initIndictor builds no tabs.
     */
    public BottomTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public BottomTabView(Context context, String[] title, OnClickTab onClickTab) {
        super(context);
        this.context = context;
        this.onClickTab = onClickTab;
        this.title = title;
        init();
    }
    public BottomTabView(Context context, String[] title, boolean isDivShow,OnClickTab onClickTab) {
        super(context);
        this.context = context;
        this.onClickTab = onClickTab;
        this.title = title;
        this.isDivShow = isDivShow;
        init();
    }

    /**
     * Highlights a tab from code without calling the callback and without changing tabIndex.
     * Indexes at or beyond the title count are ignored.
     */
    public void preClickTab(int index) {
        if (index < title.length) {
            setCurrentItem(index);
        }
    }

    private void init(){
        // Inflating with this as root attaches the indicator layout to this view, so the container
        // is found inside it.
        LayoutInflater inflater = (LayoutInflater) context .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null){
            View view = inflater.inflate(R.layout.mm_tab_view_indicator, this);
            content = view.findViewById(R.id.pager_indicator_container);
            linearLayoutList = new ArrayList<>();
            if (isDivShow) {
                ViewUtils.showViews(view, new int[]{R.id.divLine});
            }
            initIndictor();
        }
    }

    /**
     * Reads linearLayoutList by title index, so it needs initIndictor to have built one layout per
     * title. A pos matching no tab leaves every tab unselected.
     */
    private void setCurrentItem(int pos){
        if (title != null && title.length > 0) {
            for (int i = 0; i < title.length; i++) {
                LinearLayout linearLayout = linearLayoutList.get(i);
                TextView textView = linearLayout.findViewById(R.id.textViewTitle);
                TextView textViewLine = linearLayout.findViewById(R.id.textViewLine);
                if (!isLineShow) {
                    textViewLine.setVisibility(GONE);
                }
                if (textView != null) {
                    if (i == pos) {
                        textView.setTextColor(getResources().getColor(R.color.newui_blue));
                        textViewLine.setBackgroundColor(getResources().getColor(R.color.newui_blue));
                    } else {
                        textView.setTextColor(getResources().getColor(R.color.black));
                        textViewLine.setBackgroundColor(getResources().getColor(R.color.white));
                    }
                }
            }
        }
    }


    public void initIndictor() {
        if (title != null && title.length > 0) {
            // Both the container and the list are emptied first, so a second call rebuilds the
            // strip instead of adding duplicate tabs.
            content.removeAllViews();
            linearLayoutList.removeAll(linearLayoutList);
            LayoutInflater inflater = LayoutInflater.from(context);
            for (int i = 0; i < title.length; i++) {
                LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.mm_bottom_tab, null);
                // Each tab's tag holds its index, which the click handler reads back.
                layout.setTag(i);
                TextView textView = layout.findViewById(R.id.textViewTitle);
                TextView textViewLine = layout.findViewById(R.id.textViewLine);
                if (!isLineShow){
                    textViewLine.setVisibility(GONE);
                }
                textView.setText(title[i]);
                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // tabIndex is updated before the callback runs, so getTabIndex inside the
                        // callback already returns the new tab.
                        tabIndex = (int) layout.getTag();
                        onClickTab.clickTab(tabIndex);
                        setCurrentItem(tabIndex);
                    }
                });
                if (textView != null) {
                    if (i == tabIndex) {
                        textView.setTextColor(getResources().getColor(R.color.newui_blue));
                        textViewLine.setBackgroundColor(getResources().getColor(R.color.newui_blue));
                    } else {
                        textView.setTextColor(getResources().getColor(R.color.black));
                        textViewLine.setBackgroundColor(getResources().getColor(R.color.white));
                    }
                }
                linearLayoutList.add(layout);
                // Width MATCH_PARENT with weight 1 gives every tab an equal share of the row.
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                params.weight = 1;
                // A 1px divider with 10dp of top and bottom padding goes before every tab except
                // the first. With two titles, the children are tab 0, the divider, then tab 1.
                if (i != 0) {
                    View dview = inflater.inflate(R.layout.view_reuesd_bottom_h_dv, null);
                    dview.setPadding(0, CommonXUtil.dip2px(10), 0, CommonXUtil.dip2px(10));
                    LayoutParams dparams = new LayoutParams(1, LayoutParams.MATCH_PARENT);
                    content.addView(dview, dparams);
                }
                content.addView(layout, params);
            }
        }


    }

    /**
     * Colors tvTab1 and tvTab2 from tabIndex: 1 highlights the second tab, and any other value
     * highlights the first. Both views must already be set through their setters.
     */
    private void initBottomColor() {

        if (tabIndex == 1) {
            tvTab1.setTextColor(getResources().getColor(R.color.black));
            tvTab2.setTextColor(getResources().getColor(R.color.main_color));
        } else {
            tvTab1.setTextColor(getResources().getColor(R.color.main_color));
            tvTab2.setTextColor(getResources().getColor(R.color.black));
        }
    }

    public TextView getTvTab1() {
        return tvTab1;
    }

    public void setTvTab1(TextView tvTab1) {
        this.tvTab1 = tvTab1;
    }

    public TextView getTvTab2() {
        return tvTab2;
    }

    public void setTvTab2(TextView tvTab2) {
        this.tvTab2 = tvTab2;
    }

    public interface OnClickTab {
        void clickTab(int index);
    }

    public OnClickTab getOnClickTab() {
        return onClickTab;
    }

    public void setOnClickTab(OnClickTab onClickTab) {
        this.onClickTab = onClickTab;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }
}
