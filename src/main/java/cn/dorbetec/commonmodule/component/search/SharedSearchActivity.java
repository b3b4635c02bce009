package cn.dorbetec.commonmodule.component.search;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.data.SearchEnum;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.view.pullrefresh.PullToRefreshBase;
import com.sytevio.utils.view.pullrefresh.PullToRefreshListView;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.activity.assist.SharedSearchAdapter;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;

/**
 * 搜索页的基类：搜索框、结果列表（上拉加载更多）。输入变化时 searchDo（默认按 getParam 向服务端查），
 * 按键盘上的搜索键时 hideKeyboard。extra "search_type" 是 SearchEnum 的编码。
 */
public abstract class SharedSearchActivity<T> extends SharedDetailTitleActivity
        implements AdapterView.OnItemClickListener {

    public EditText etSearch;
    public String lastText = "";
    public SearchEnum currentSer;
    public PullToRefreshListView plSearch;

    private List<T> selDatas = new ArrayList<T>();

    public abstract SharedSearchAdapter<T> getAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shared_search);
        currentSer = SearchEnum.valueOf(getIntent().getIntExtra("search_type", 0));
        if (currentSer != null && key == null) {
            sharedTitleView.initTopBanner(currentSer.strName());
        }
        etSearch = (EditText) findViewById(R.id.et_shared_search);
        if (currentSer != null) {
            etSearch.setHint(currentSer.strName());
        }
        plSearch = (PullToRefreshListView) findViewById(R.id.pl_shared_search);
        ListView lvSearch = plSearch.getRefreshableView();
        if (getAdapter() != null) {
            lvSearch.setAdapter(getAdapter());
        }
        lvSearch.setOnItemClickListener(this);
        plSearch.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                if (plSearch.ismListLoadMore() && StrUtil.listNotNull(selDatas)) {
                    searchDataFromNet(null, getIdByData(selDatas.get(selDatas.size() - 1)));
                }
            }

            @Override
            public void onLastItemFast() {
                onLastItemVisible();
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                lastText = s.toString();
                searchDo();
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard();
                    return true;
                }
                return false;
            }
        });
        if (wantAutoInputMethod()) {
            etSearch.requestFocus();
        }
    }

    public List<T> getSelDatas() {
        return selDatas;
    }

    public PullToRefreshListView getPlSearch() {
        return plSearch;
    }

    /** 进入时是否弹出键盘 */
    protected boolean wantAutoInputMethod() {
        return true;
    }

    /** 输入变化时的搜索 */
    public void searchDo() {
        searchDataFromNet(null, null);
    }

    /** 按下搜索键 */
    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
    }

    /** 分页的请求参数，返回 null 时不查 */
    protected ServiceParams getParam(Integer prevId, Integer nextId) {
        return null;
    }

    /** 数据的分页 id（加载更多时作为 nextId） */
    public Integer getIdByData(T data) {
        return null;
    }

    /** 向服务端查：prevId、nextId 都为空时是新的搜索，结果替换原有结果，否则追加 */
    protected void searchDataFromNet(final Integer prevId, final Integer nextId) {
        ServiceParams params = getParam(prevId, nextId);
        if (params == null || StrUtil.isEmptyOrNull(lastText)) {
            if (StrUtil.isEmptyOrNull(lastText) && prevId == null && nextId == null) {
                selDatas.clear();
                showHomeView(selDatas, true);
                if (getAdapter() != null) {
                    getAdapter().setItems(selDatas);
                }
            }
            loadComplete();
            return;
        }
        UserService.getDataFromServer(params, new ServiceRequester(this) {
            @Override
            public void onResult(ResultEx result) {
                loadComplete();
                if (result.isSuccess()) {
                    if (prevId == null && nextId == null) {
                        selDatas.clear();
                    }
                    List<T> datas = result.getDataArray(getDataClass());
                    if (datas != null) {
                        selDatas.addAll(datas);
                    }
                    plSearch.setmListLoadMore(datas != null && datas.size() >= 15);
                    showHomeView(selDatas, true);
                    getAdapter().setItems(selDatas);
                }
            }

            @Override
            public void onError(Integer errCode) {
                loadComplete();
            }
        });
    }

    @SuppressWarnings("unchecked")
    private Class<T> getDataClass() {
        return (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    /** 没有结果时显示提示 */
    public void showHomeView(List<?> datas, boolean show) {
        if (show && StrUtil.listIsNull(datas)) {
            ViewUtils.showViews(this, R.id.ll_show);
        } else {
            ViewUtils.hideViews(this, R.id.ll_show);
        }
    }

    public void loadComplete() {
        GlobalUtil.loadComplete(plSearch, this, false);
    }

}
