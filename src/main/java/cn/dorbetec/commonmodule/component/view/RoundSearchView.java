package cn.dorbetec.commonmodule.component.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.List;

import cn.dorbetec.contactmodule.contact.ContactDataUtil;

import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.assist.SearchDataListener;

/**
 * 搜索框：输入变化时按搜索类型（SearchEnum 编码）在本地库中查 sClass 的数据，结果交给 SearchDataListener；
 * 清空输入时回调 clearSearch。可以自带输入框（作为列表头），也可以接管页面上已有的输入框。
 */
public class RoundSearchView extends LinearLayout {

    public EditText etReused;
    public String lastText = "";

    private int sType;
    private Class<?> sClass;
    private String serCoId;
    private SearchDataListener searchDataListener;

    public RoundSearchView(Context context) {
        this(context, new EditText(context));
        addView(etReused, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public RoundSearchView(Context context, EditText etSearch) {
        super(context);
        etReused = etSearch;
        etReused.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    clearSearch();
                } else {
                    lastText = s.toString();
                    searchDo();
                }
            }
        });
    }

    public EditText getEtReused() {
        return etReused;
    }

    public String getInputText() {
        return etReused.getText().toString();
    }

    public void setSerCoId(String serCoId) {
        this.serCoId = serCoId;
    }

    public void setSearchInfo(int sType, Class<?> sClass, SearchDataListener searchDataListener) {
        this.sType = sType;
        this.sClass = sClass;
        this.searchDataListener = searchDataListener;
    }

    /** 按输入查本地库 */
    public void searchDo() {
        if (sClass == null || searchDataListener == null || SytevioApplication.getInstance().getDbUtil() == null) {
            return;
        }
        String where = ContactDataUtil.getSerKey(sType, getInputText(), serCoId);
        if (where != null) {
            List<?> datas = SytevioApplication.getInstance().getDbUtil().findAllByWhereN(sClass, where);
            searchDataListener.havaSearchData(datas);
        }
    }

    public void clearSearch() {
        if (searchDataListener != null) {
            searchDataListener.clearSearch();
        }
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etReused.getWindowToken(), 0);
    }

}
