/*
 * A search bar that inflates the project_search_bar layout into itself and reports searches to a
 * SearchListener. When given search categories, it shows the one at enumIndex and lets the user
 * pick another from a popup; a category whose isSelectMan is true shows a people picker, whose
 * choice comes back through onActivityResult. doSearch sends either the typed text or the picked
 * contact's id and company id, along with the current category. A TextWatcher tracks whether the
 * field is empty to show the clear icon and choose the button label. All wiring happens once in
 * initSeachView, which the constructors call after storing their arguments.
 */
package cn.dorbetec.commonmodule.component;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.ContactReturnData;
import cn.dorbetec.contactmodule.contact.data.EnterpriseContact;
import cn.dorbetec.contactmodule.contact.data.SelData;

import com.sytevio.utils.L;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.dialog.quickaction.ActionItem;
import com.sytevio.utils.dialog.quickaction.OnActionItemClickListener;
import com.sytevio.utils.dialog.quickaction.QuickAction;
import com.sytevio.utils.exception.CheckedExceptionHandler;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.service.SerachInterface;

public class BaseSearchView extends LinearLayout implements
        View.OnClickListener {

    /**
     * Last contact picked; it is kept when a later pick returns nothing.
     */
    protected SelData contact;
    protected RelativeLayout llPeopleSearch;
    protected View rooView;
    protected Button sureSearch;
    protected CommonImageView ivClear;
    protected TextView tvSearchCatelog;
    protected EditText etReused;
    protected SharedDetailTitleActivity ctx;
    protected SearchListener searchListener;
    protected InputMethodManager imm;
    /**
     * Starts true; drives the button label and is reset by clearSearch and the watcher.
     */
    protected boolean editIsNull = true;
    protected boolean isWithFilter;

    /**
     * Index of the category shown first; the shorter constructors leave it at 0.
     */
    private int enumIndex = 0;

    /**
     * With no categories and no listener, the category selector is hidden and searches reach no
     * one.
     */
    public BaseSearchView(SharedDetailTitleActivity context) {
        this(context, null, null, null, false);
    }

    public BaseSearchView(SharedDetailTitleActivity context,
                          SerachInterface[] enumArrays, SearchListener searchListener,
                          boolean isWithFilter) {
        this(context, enumArrays, null, searchListener, isWithFilter);
    }

    public BaseSearchView(SharedDetailTitleActivity context,
                          SerachInterface[] enumArrays, AttributeSet attrs,
                          SearchListener searchListener, boolean isWithFilter) {
        super(context, attrs);
        this.ctx = context;
        this.isWithFilter = isWithFilter;
        this.enumArrays = enumArrays;
        this.searchListener = searchListener;
        // mTextWatcher is a field initializer, which Java runs after super() and before this body,
        // so it already exists when initSeachView attaches it.
        this.initSeachView();

    }

    public BaseSearchView(SharedDetailTitleActivity context,
                          SerachInterface[] enumArrays, AttributeSet attrs,
                          SearchListener searchListener, boolean isWithFilter, int enumIndex) {
        super(context, attrs);
        this.ctx = context;
        this.isWithFilter = isWithFilter;
        this.enumArrays = enumArrays;
        this.searchListener = searchListener;
        this.enumIndex = enumIndex;
        this.initSeachView();
    }

    public void initSeachView() {
        rooView = (LayoutInflater.from(ctx).inflate(
                R.layout.project_search_bar, null));
        sureSearch = (Button) rooView
                .findViewById(R.id.search_bar_btn_ib_search);
        ivClear = (CommonImageView) rooView
                .findViewById(R.id.search_bar_btn_iv_clear);
        tvSearchCatelog = (TextView) rooView
                .findViewById(R.id.tv_search_catelog);
        llPeopleSearch = (RelativeLayout) rooView.findViewById(R.id.ll_search_people);
        etReused = (EditText) rooView.findViewById(R.id.search_bar_btn_et_input);
        etReused.setFocusable(false);
        etReused.setFocusableInTouchMode(true);
        imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etReused.getWindowToken(), 0);

        if (etReused != null) {
            etReused.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            etReused.setInputType(InputType.TYPE_CLASS_TEXT);
            etReused.addTextChangedListener(mTextWatcher);
        }
        // Returning false lets the editor's default handling go on after the search.
        etReused.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
                if (arg1 == EditorInfo.IME_ACTION_SEARCH) {  //设置的action是搜索
                    doSearch();
                }
                return false;
            }
        });
        this.addView(rooView);
        if (enumArrays != null && enumArrays.length > 0) {
            // An index past the end falls back to the first category; with two categories, index 3
            // shows category 0.
            enumIndex = enumIndex >= enumArrays.length ? 0 : enumIndex;
            tvSearchCatelog.setText(enumArrays[enumIndex]
                    .description());
            if (enumArrays[enumIndex].isSelectMan()) {
                ViewUtils.showView(llPeopleSearch);
            } else {
                ViewUtils.hideView(llPeopleSearch);
            }
            currentEnum = enumArrays[enumIndex];
        } else {
            // Without categories currentEnum stays null, so doSearch sends the typed text with a
            // null type.
            ViewUtils.hideViews(rooView, new int[]{R.id.ll_search_catelog});
        }

        ViewUtils.bindClickListenerOnViews(rooView, this,
                R.id.search_bar_btn_iv_clear, R.id.ll_search_catelog,
                R.id.search_bar_btn_ib_search, R.id.ll_search_people);
    }

    private SerachInterface currentEnum;
    private SerachInterface[] enumArrays;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.search_bar_btn_iv_clear) { // 点击清空
            clearSearch();
        } else if (v.getId() == R.id.ll_search_catelog) {
            // isCanSwitch always returns true here; a subclass can override it to block the
            // category popup.
            if (isCanSwitch()) {
                showCatelog(v);
            }
        } else if (v.getId() == R.id.search_bar_btn_ib_search) {
            doSearch();
        } else if (v.getId() == R.id.ll_search_people) {
            chooseOthterOne();
        }
    }

    protected void chooseOthterOne() {
        ContactUtil.chooseAdmin(ctx, null, 2, null);
    }

    public boolean isCanSwitch() {
        return true;
    }

    /**
     * The intent is not read; the picked contact comes from the shared state in
     * ContactApplicationLogic, which is cleared afterwards so a later result cannot reuse it. The
     * search then runs at once, with the previous contact if none was picked.
     */
    public void onActivityResult(Intent data) {
        ContactReturnData atData = ContactApplicationLogic.getInstance()
                .getmAtData();
        if (atData != null) {
            SelData tmpContact = atData.getAdminContact();
            if (tmpContact != null) {
                this.contact = tmpContact;
            }
        }
        if (contact != null) {
            etReused.setText(contact.getmName());
        }
        ContactApplicationLogic.getInstance().setmAtData(null);
        doSearch();
    }

    /**
     * 执行动作
     */
    protected void doSearch() {
        // The keyboard is hidden before every search, whether it comes from the button, the
        // keyboard action or a contact pick.
        imm.hideSoftInputFromWindow(etReused.getWindowToken(), 0);
        if (searchListener != null) {
            // In a people category the query is the contact's id, with a company id only for an
            // EnterpriseContact; with no contact, only an error toast is shown.
            if (currentEnum != null && currentEnum.isSelectMan()) {
                if (contact != null) {
                    searchListener.toSeachAction(currentEnum,
                            contact.getsId(), contact instanceof EnterpriseContact ? ((EnterpriseContact) contact).getCoId() : null);
                } else {
                    L.toastShort("选择联系人错误");
                }
            } else {
                // Other categories send the raw text, which may be empty, with no company id.
                searchListener.toSeachAction(currentEnum, etReused.getText()
                        .toString(), null);
            }
        }
    }

    /**
     * 显示切换分类
     */
    protected void showCatelog(View v) {
        // Each category's value() serves as its popup action id, so the click handler below maps
        // it back by value.
        QuickAction quickAction = new QuickAction(ctx, 1);
        for (int i = 0; i < enumArrays.length; i++) {
            quickAction.addActionItem(new ActionItem(enumArrays[i].value(),
                    enumArrays[i].description()));
        }
        quickAction
                .setOnActionItemClickListener(new OnActionItemClickListener(null) {
                    @Override
                    public void onItemClick(QuickAction source, int pos,
                                            int actionId) {
                        // The loop does not stop at a match, so if two categories share a value
                        // the last one wins, after the earlier one's changes have run.
                        for (int i = 0; i < enumArrays.length; i++) {
                            if (actionId == enumArrays[i].value()) {
                                currentEnum = enumArrays[i];
                                if (enumArrays[i].isSelectMan()) {
                                    setCurrentCatelog(enumArrays[i].description(), true);
                                    ViewUtils.showView(llPeopleSearch);
                                } else {
                                    setCurrentCatelog(enumArrays[i].description(), false);
                                    ViewUtils.hideView(llPeopleSearch);
                                }
                                // clearSearch has just reset editIsNull, so with a filter the
                                // label becomes the filter text.
                                setSureSearchText();
                            }
                        }
                    }
                });
        quickAction.setOnDismissListener(new QuickAction.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        quickAction.show(v);
    }

    /**
     * 判断筛选按钮文字
     */
    private void setSureSearchText() {
        // For example, with a filter and an empty field the button reads 筛选; in every other case
        // it reads 搜索.
        if (isWithFilter) {
            if (editIsNull) {
                sureSearch.setText("筛选");
            } else {
                sureSearch.setText("搜索");
            }
        } else {
            sureSearch.setText("搜索");
        }

    }

    private void setCurrentCatelog(String cateName, boolean isSelectMan) {
        // The old text is cleared before the field is enabled or disabled, so a people category
        // never keeps typed text.
        clearSearch();
        if (isSelectMan) {
            etReused.setEnabled(false);
        } else {
            etReused.setEnabled(true);
        }
        tvSearchCatelog.setText(cateName);
    }

    /**
     * Guarded by etReused so it is a no-op before the view is inflated; the listener gets the
     * button so it can restyle it.
     */
    public void clearSearch() {
        if (etReused != null) {
            etReused.setText("");
            ivClear.setVisibility(View.GONE);
            editIsNull = true;
            if (searchListener != null) {
                searchListener.clearSearch(sureSearch);
            }
        }
    }

    /**
     * Replacing this through setmTextWatcher after construction changes only the field; the
     * watcher already attached to etReused stays attached.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence temp;

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                // In a people category the field shows the contact's name, so text changes there
                // do not touch the flag, icon or label.
                if (currentEnum == null || !currentEnum.isSelectMan()) {
                    int retainCount = temp.length();
                    // Non-empty text marks the field as filled and shows the clear icon; empty
                    // text hides it and tells the listener to clear its results.
                    if (retainCount > 0) {
                        editIsNull = false;
                        if (ivClear.getVisibility() == View.GONE) {
                            ivClear.setVisibility(View.VISIBLE);
                        }
                        setSureSearchText();
                        L.e("");
                    } else if (retainCount == 0) {
                        editIsNull = true;
                        if (ivClear != null) {
                            ivClear.setVisibility(View.GONE);
                        }
                        if (searchListener != null) {
                            searchListener.clearSearch(sureSearch);
                        }

                    }
                    setSureSearchText();
                }
            } catch (Exception e) {
                // Exceptions are passed to the handler so a bad edit does not escape the watcher.
                CheckedExceptionHandler.handleException(e);
            }

        }
    };

    public EditText getEtReused() {
        return etReused;
    }

    public TextWatcher getmTextWatcher() {
        return mTextWatcher;
    }

    public void setmTextWatcher(TextWatcher mTextWatcher) {
        this.mTextWatcher = mTextWatcher;
    }

    public Button getSureSearch() {
        return sureSearch;
    }

    /**
     * Callbacks for the host screen; toSwitchAction is never called by this class.
     */
    public interface SearchListener {
        public void toSeachAction(SerachInterface type, String query,
                                  String coId);

        public void toSwitchAction(SerachInterface type);

        public void clearSearch(Button sureSearch);
    }

    /**
     * Only stores the index; the category shown changes only when initSeachView reads it.
     */
    public void setEnumIndex(int enumIndex) {
        this.enumIndex = enumIndex;
    }

}
