/*
 * Searches the server for safety-education documents and folders by keyword and shows the results
 * as a paged list. Typing, or the search button, goes through beginSearch and searchDo to
 * getSafeList, which sends the keyword, type, folder id and page, then replaces or extends datas
 * and hands it to the adapter. Reaching the last row asks for the next page only while the
 * previous response was a full page of 15. The text watcher, the scroll listener and the server
 * callbacks share pageIndex, keyword, datas and the list's load-more flag. Tapping a row opens a
 * file attachment or moves into a folder through FileActivity.
 */
package com.sytevio.wq.modules.work.safetyeducation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.datastorage.file.PathUtil;
import com.sytevio.utils.exception.CheckedExceptionHandler;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.utils.view.pullrefresh.PullToRefreshBase;
import com.sytevio.utils.view.pullrefresh.PullToRefreshListView;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.DocData;
import com.sytevio.wq.data.enums.EnumData;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.modules.file.assist.AttachUtils;
import com.sytevio.wq.modules.work.file.FileActivity;
import com.sytevio.wq.modules.work.file.assist.DocAdapter;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class SafeEducationSearchActivity extends SharedDetailTitleActivity {

    /**
     * Marker passed as nextId to getSafeList. With this value and page 1 the response replaces the
     * list; with a later page it is appended. A null nextId replaces, and any other value
     * appends.
     */
    protected static final int pageNextId = -1;

    /**
     * Shows datas. getSafeList gives it the list after each successful response, and clearing the
     * search gives it null.
     */
    private DocAdapter adapter;
    /**
     * Holds this activity typed as the base class, so the title progress bar in sharedTitleView
     * can be reached.
     */
    private SharedDetailTitleActivity ctx;
    /**
     * Rows behind the list. It stays null until the first response or the first getSelDatas call.
     * Item clicks index into it, so it must match what the adapter shows.
     */
    private List<DocData> datas = null;

    protected EditText etSearch;
    private Button btnSearch;

    private CommonImageView ivClear;
    private ImageView ivDel;

    protected PullToRefreshListView plSearch;

    /**
     * One-based number of the last page requested. The scroll listener raises it before each
     * next-page request, searchDo sets it back to 1, and a failed next page lowers it again.
     */
    public int pageIndex = 1;

    private InputMethodManager imm;
    /**
     * Text of the last search. Next-page requests reuse it, so a later page keeps the first page's
     * keyword even if the field has changed since.
     */
    private String keyword = "";
    private String foldId;
    /**
     * Read from the extras, where getInt gives 0 when the key is absent. A value of 0 or less
     * leaves the type filter out of the request.
     */
    private int type;

    private boolean bMy = false;
    /**
     * Passed to AttachUtils.attachClick when a file row is tapped.
     */
    private boolean canDown = false;

    public boolean isSelect = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.safe_education_search_act);
        ctx = SafeEducationSearchActivity.this;

        if (this.getIntent().getExtras() != null) {
            type = this.getIntent().getExtras().getInt("safeType");
            foldId = this.getIntent().getExtras().getString("foldId");
        }
        if (ctx instanceof SafetyEducationListActivity) {
            foldId = ((SafetyEducationListActivity) ctx).foldId;
            keyword = ((SafetyEducationListActivity) ctx).keyword;
            bMy = ((SafetyEducationListActivity) ctx).bMy;
            canDown = ((SafetyEducationListActivity) ctx).canDown;
            isSelect = ((SafetyEducationListActivity) ctx).canDown;
        }
        initView();
    }

    @SuppressLint("NewApi")
    private void initView() {

        imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        plSearch = (PullToRefreshListView) findViewById(R.id.pl_search_result);
        adapter = new DocAdapter(ctx);

        plSearch.setAdapter(adapter);

        // Pull-to-refresh gestures are off. Paging depends only on the last-item listener and the
        // mListLoadMore flag.
        plSearch.setMode(PullToRefreshBase.Mode.DISABLED);

        plSearch.setmListLoadMore(true);
        this.btnSearch = (Button) findViewById(R.id.btnSearch);
        this.etSearch = (EditText) findViewById(R.id.et_search);

        ivClear = (CommonImageView) findViewById(R.id.search_bar_btn_iv_clear);

        if (ivClear != null)
            ivClear.setOnClickListener(this);

        ViewUtils.bindClickListenerOnViews(SafeEducationSearchActivity.this, SafeEducationSearchActivity.this,
                R.id.iv_search_back);

        btnSearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideKeyboard();
                beginSearch();
            }
        });

        // Only hides the keyboard. Returning false lets the default editor handling go on, and the
        // search itself is started by the text watcher or the button.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard();
                }
                return false;
            }
        });

        if (etSearch != null) {
            etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            etSearch.setInputType(EditorInfo.TYPE_CLASS_TEXT);
            etSearch.addTextChangedListener(mTextWatcher);
        }

        plSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The list position counts header views, so they are subtracted. With one header,
                // a tap at position 3 reads datas index 2.
                DocData data = datas.get(position - plSearch.getRefreshableView().getHeaderViewsCount());
                if (data.getDocType() == EnumData.DocType.FILE.value()) {

                    // A file row becomes an AttachmentData built from the row's url, name, type
                    // and size, with the local root from PathUtil, and is opened through
                    // AttachUtils along with the row's icon view.
                    AttachmentData tmpData = new AttachmentData();
                    tmpData.setUrl(data.getUrl());
                    tmpData.setName(data.getDocName());
                    tmpData.setType(data.getType());
                    tmpData.setFileSize(data.getFileSize());
                    tmpData.setPathRoot(PathUtil.getFilePath());

                    AttachUtils.attachClick(ctx, tmpData, canDown, view.findViewById(R.id.iv_attachment_icon));

                } else if (data.getDocType() == EnumData.DocType.DOC.value()) {

                    // A folder row carries bMy, the current keyword and safeType into
                    // FileActivity.
                    data.setbMy(bMy);
                    Intent intent = new Intent(ctx, FileActivity.class);
                    intent.putExtra("basedata", data);

                    intent.putExtra("isSafeEducation", true);
                    intent.putExtra("keyword", keyword);
                    intent.putExtra("key_is_select_file", isSelect);
                    intent.putExtra("safeType", type);
                    isSelect = false;
                    if (isSelect) {
                        startActivityForResult(intent, 1010);
                    } else {
                        startActivity(intent);
                    }
                }
            }

        });

        plSearch.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {

                // Fewer than 15 rows, or a last page that came back short, means there is nothing
                // more to fetch. This threshold must match the one in getSafeList.
                if (datas.size() < 15 || !getPlSearch().ismListLoadMore()) {
                    loadComplete();
                } else {
                    // The last row is checked for null before the next page is requested.
                    DocData lastData = datas.get(datas.size() - 1);
                    if (lastData != null) {
                        // The prefix increment updates the field before the call. After a first
                        // page of 15 rows, page 2 is requested, and because the page is past 1 the
                        // response is appended.
                        getSafeList(keyword, foldId, type, ++pageIndex, pageNextId);
                    } else {
                        if (L.D)
                            L.e("错误，需修复");
                    }
                }
            }

            @Override
            public void onLastItemFast() {

            }

        });
    }

    public void loadComplete() {
        GlobalUtil.loadComplete(plSearch, ctx, false);
    }

    /*
     * 开始搜索
     */
    private void beginSearch() {
        // Empty or null text only shows a toast and sends no request.
        String lastText = etSearch.getText().toString();
        if (StrUtil.isEmptyOrNull(lastText)) {
            L.toastShort("请输入关键字~");
        } else {
            searchDo(lastText);
        }
    }

    protected void hideKeyboard() {
        imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_search_back) {
            finish();
            overridePendingTransition(R.anim.util_fading_in, R.anim.util_fading_out);
        } else if (v == ivClear) {
            clearSearch();
        }
    }

    /**
     * Setting the text to empty also fires the watcher's zero-length branch, which again clears
     * the adapter and calls loadComplete.
     */
    public void clearSearch() {
        if (this.etSearch != null) {
            this.etSearch.setText("");
            this.ivClear.setVisibility(View.GONE);

            if (this.adapter != null)
                this.adapter.setItems(null);
            loadComplete();
        }
    }

    private void getSafeList(String keyword, String foldId, int type, int pageIndex, Integer nextId) {

        ServiceParams params = new ServiceParams(RequestType.SAFETY_EDUCATION_CATALOG_FILE_LIST.order());
        // Marks the request to carry a company id.
        params.setHasCoId(true);

        if (StrUtil.notEmptyOrNull(keyword)) {
            params.put("keyword", keyword);
        }
        if (type > 0) {
            params.put("safetyEducationDocumentType", type);
        }

        if (StrUtil.notEmptyOrNull(foldId)) {
            params.put("docParentId", foldId);
        }

        // The page number is sent as a string.
        params.put("page", String.valueOf(pageIndex));
        // The progress bar is shown only for a first page. Both onResult and onError hide it.
        if (pageIndex == 1) {
            ViewUtils.showView(this.ctx.sharedTitleView.getPbTitle());
        }

        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                ViewUtils.hideView(SafeEducationSearchActivity.this.ctx.sharedTitleView.getPbTitle());
                if (result.isSuccess()) {
                    // A null data array becomes an empty list, so the code below can size it and
                    // add it without a null check.
                    List<DocData> tmp = result.getDataArray(DocData.class);
                    if (tmp == null) {
                        tmp = new ArrayList<DocData>();
                    }

                    // A full page of 15 means more rows may exist. For example, 15 rows keep
                    // load-more on, while 9 rows turn it off, and the scroll listener then stops
                    // requesting.
                    if (tmp != null && tmp.size() >= 15) {
                        getPlSearch().setmListLoadMore(true);
                    } else {
                        getPlSearch().setmListLoadMore(false);
                    }

                    if (nextId != null && nextId.intValue() == pageNextId) {
                        if (pageIndex == 1) {
                            setSelDatas(tmp);
                        } else {
                            getSelDatas().addAll(tmp);
                        }
                    } else if (nextId == null) {
                        setSelDatas(tmp);
                    } else {
                        getSelDatas().addAll(tmp);
                    }

                    // After an append datas is still the same list object, so it is passed again
                    // to refresh the adapter.
                    adapter.setItems(datas);
                    // The "no files found" toast shows for any empty batch while a keyword is set,
                    // including an empty later page.
                    if (StrUtil.notEmptyOrNull(keyword) && StrUtil.listIsNull(tmp)) {
                        L.toastShort("没有找到相关文件！");
                    }
                }
            }

            @Override
            public void onError(Integer errCode) {
                super.onError(errCode);
                // A failed next page is asked for again on the next scroll to the end.
                if (pageIndex > 1 && SafeEducationSearchActivity.this.pageIndex == pageIndex) {
                    SafeEducationSearchActivity.this.pageIndex--;
                }
                ViewUtils.hideView(SafeEducationSearchActivity.this.ctx.sharedTitleView.getPbTitle());
            }
        });
    }

    /**
     * 监听文本变化
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        // Text captured in onTextChanged and read in afterTextChanged.
        private CharSequence temp;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                int retainCount = temp.length();
                if (retainCount > 0) {
                    if (ivClear != null && temp.toString().trim() != null) {
                        // While autoSearch is true, each non-empty edit calls beginSearch, so
                        // every keystroke sends a request.
                        if (autoSearch) {
                            beginSearch();
                        }
                    }
                    if (ivClear.getVisibility() == View.GONE)
                        ivClear.setVisibility(View.VISIBLE);
                } else if (retainCount == 0) {
                    if (ivClear != null)
                        ivClear.setVisibility(View.GONE);
                    if (adapter != null)
                        adapter.setItems(null);

                    loadComplete();
                }

            } catch (Exception e) {
                // Any exception from the watcher goes to the shared handler instead of propagating
                // to the EditText.
                CheckedExceptionHandler.handleException(e);
            }

        }
    };

    /**
     * Public switch for searching while typing. It is true by default, and when set to false only
     * the button starts a search.
     */
    public boolean autoSearch = true;

    private void searchDo(String content) {
        // Resetting pageIndex makes the response replace the current list instead of appending to it.
        pageIndex = 1;
        // Empty content changes neither keyword nor the list. pageIndex has already been reset to
        // 1, though.
        if (!StrUtil.isEmptyOrNull(content)) {
            keyword = content;
            getSafeList(keyword, foldId, type, 1, pageNextId);
        }
    }

    /**
     * Shows the ll_show view when the list is null or empty, and hides it otherwise.
     */
    public void showHomeView(List<DocData> list) {
        if (StrUtil.listIsNull(list)) {
            ViewUtils.showViews(this, R.id.ll_show);
        } else {
            ViewUtils.hideViews(this, R.id.ll_show);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public PullToRefreshListView getPlSearch() {
        return plSearch;
    }

    /**
     * Creates the list on first use, so appending never hits a null datas.
     */
    public List<DocData> getSelDatas() {
        if (datas == null) {
            datas = new ArrayList<DocData>();
        }
        return datas;
    }

    /**
     * Replaces the reference, so the list returned by the response becomes datas itself.
     */
    public void setSelDatas(List<DocData> selDatas) {
        this.datas = selDatas;
    }

    public View convertView;
}
