/*
 * Shows deleted documents one page at a time, with a keyword search bar, and lets the user restore
 * a document through a one-option dialog. getList sends a deleted-list request with the keyword
 * and page number, then appends the result to datas or replaces it with the result, and pushes
 * datas to the adapter. The search action, the clear button, the text watcher, pull-to-refresh and
 * the last-item listener all adjust keyword and pageIndex before calling getList. A restore sends
 * a recover request, removes the document locally and posts a RefreshEvent. onCreate must run
 * initView before the list and data setup, because both use plAttach.
 */
package com.sytevio.wq.modules.work.file;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.view.pullrefresh.PullToRefreshBase;
import com.sytevio.utils.view.pullrefresh.PullToRefreshListView;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.DocData;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.modules.work.file.assist.DocAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FileDeleteActivity extends SharedDetailTitleActivity {

	private FileDeleteActivity ctx;
	private PullToRefreshListView plAttach;
	private ListView lvAttach;
	private DocAdapter adapter;
	/**
	 * Holds the rows from all loaded pages in adapter order; an item click indexes straight into
	 * it.
	 */
	private List<DocData> datas = null;

	/**
	 * While false, initView adds the search bar to the header.
	 */
	private boolean bInFold = false;

	private Dialog othDialog;
	
	/**
	 * One-based number of the next page to request; search, clear and refresh set it back to 1.
	 */
	private int pageIndex = 1;

	/**
	 * Incremented on every page-1 request, and each callback keeps the value it started with.
	 * Example: a search sends generation 3 and clearing the text sends generation 4, so a late
	 * generation-3 reply is dropped and cannot overwrite the cleared list.
	 */
	private int listGen = 0;

	private int curPosition = -1;

	private DocData curDoc;
	/**
	 * Passed negated to GlobalUtil.loadComplete.
	 */
	public boolean bChooseMode = false;
	private String keyword = "";
	private ImageView ivDel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attach);
		ctx = this;

		sharedTitleView.initTopBanner("已删除文件");

		initView();

		initListView();

		initData();

	}

	/**
	 * The adapter is attached before datas is created, and datas must exist before getList because
	 * the callback clears it and appends to it.
	 */
	private void initData() {
		initAttachData();
		
		datas = new ArrayList<DocData>();
		getList();
	}

	private void initView() {
		plAttach = (PullToRefreshListView) findViewById(R.id.pl_attach);
		lvAttach = plAttach.getRefreshableView();
		
		LinearLayout headerView = (LinearLayout) findViewById(R.id.headerView);
		
		LayoutInflater mInflater = LayoutInflater.from(ctx);
		View convertView = mInflater.inflate(R.layout.file_search_bar, null);
		final EditText etInput = (EditText) convertView.findViewById(R.id.etInput);
		ivDel = (ImageView) convertView.findViewById(R.id.ivDel);
		etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					searchDo(etInput);
				}
				// Returning false lets the keyboard go on with its default handling after a
				// search.
				return false;
			}
		});
		// The watcher is removed while the text is cleared so afterTextChanged does not fire a
		// second getList, and then the first page is reloaded once.
		ivDel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ivDel.setVisibility(View.GONE);
				etInput.removeTextChangedListener(mTextWatcher);
				etInput.setText("");
				etInput.addTextChangedListener(mTextWatcher);
				keyword = "";
				pageIndex = 1;
				getList();
			}
		});
		etInput.addTextChangedListener(mTextWatcher);
		headerView.setVisibility(View.VISIBLE);
		if (!bInFold)
			headerView
			.addView(convertView, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					CommonXUtil.dip2px(55)));
	}
	
	/**
	 * Blank or whitespace-only input shows a toast and keeps the previous keyword and page.
	 */
	private void searchDo(EditText etInput) {
		String content = etInput.getText().toString().trim();
		if (StrUtil.isEmptyOrNull(content)) {
			L.toastShort("请输入关键字~");
		} else {
			keyword = content;
			pageIndex = 1;
			getList();
		}
	}
	
	/**
	 * Typing only shows the clear button; a search starts only from the keyboard search action.
	 * When the text becomes empty, the watcher resets the keyword and reloads page 1.
	 */
	TextWatcher mTextWatcher = new TextWatcher(){  
        private CharSequence temp;  
          
        public void beforeTextChanged(CharSequence s, int start, int count,  
                int after) {  
        }  
       
        public void onTextChanged(CharSequence s, int start, int before,  
                int count) {  
        	temp = s;
        }  
       
        public void afterTextChanged(Editable s) {  
            try {
            	// temp is set in onTextChanged, which runs before afterTextChanged, so it holds
            	// the current text.
            	int retainCount = temp.length();
            	if(retainCount > 0) {
            		ivDel.setVisibility(View.VISIBLE);
            	} else {
            		keyword = "";
            		pageIndex = 1;
            		getList();
            		ivDel.setVisibility(View.GONE);
            	}
            }  
            catch(Exception e){  
            }
		}  
    };

	private void initListView() {
		plAttach.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {

				refreshDo();
			}
		});
		plAttach.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemFast() {
			}

			@Override
			public void onLastItemVisible() {
				// This is true only when the last page came back full, so scrolling to the end
				// never asks for a page past the end.
				if (plAttach.ismListLoadMore()) { //是否到末尾
					pageIndex++;
					getList();
				}
			}
		});
	}

	private void initAttachData() {
		plAttach.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Converts the list position to an index into datas; with one header view,
				// position 1 maps to datas[0].
				curPosition = position - lvAttach.getHeaderViewsCount();
				curDoc = datas.get(curPosition);

				recoverDlg();
				

			}
		});
		
		adapter = new DocAdapter(this);
		lvAttach.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

	}

	private void recoverDlg() {

		View.OnClickListener onClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				othDialog.dismiss();

				int which = (Integer) v.getTag();

				// The clicked option's tag selects the action; 0, the single "recover" entry, is
				// the only case handled.
				switch (which) {
				case 0:
					recoverDo();
					break;
				}
			}
		};

		othDialog = DialogUtil.initLongClickDialog(ctx, null,
				new String[] { "恢复" }, onClickListener);

		othDialog.show();
	}

	/**
	 * Restores curDoc. On success it is removed from datas and the adapter is refreshed; event 38
	 * is posted so subscribers can reload.
	 */
	private void recoverDo() {
		ServiceParams params = new ServiceParams(RequestType.FILE_RECOVER.order());
		params.put("docId", curDoc.getDocId());
		// Concatenating with an empty string sends the numeric type as a string parameter.
		params.put("docType", "" + curDoc.getDocType());
		params.setHasCoId(true);
		UserService.getDataFromServer(true, params, new ServiceRequester(ctx) {

			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					datas.remove(curDoc);
					adapter.setItems(datas);
					EventBus.getDefault().post(new RefreshEvent(38));
				}
			}
		});
	}

	
	private void getList() {

		ServiceParams params = new ServiceParams(
				RequestType.FILE_DELETE_LIST.order());

		params.setHasCoId(true);
		if (StrUtil.notEmptyOrNull(keyword)) {
			params.put("keyword", keyword);
		}
		
		params.put("page", String.valueOf(pageIndex));
		
		// Only a first-page load starts a new generation and shows the title progress bar;
		// load-more requests keep the current generation.
		if(pageIndex == 1) {
			listGen++;
			ViewUtils.showView(sharedTitleView.getPbTitle());
		}
		// Captured now because pageIndex and listGen may change before the reply arrives.
		final int reqPage = pageIndex;
		final int reqGen = listGen;

		UserService.getDataFromServer(params, new ServiceRequester() {

			@Override
			public void onResult(ResultEx result) {
				if (reqGen != listGen) {
					return;
				}
				if (result.isSuccess()) {
					// Page 1 replaces the list and later pages append to it.
					if(reqPage == 1) {
						datas.clear();
					}
					List<DocData> tmp = result.getDataArray(DocData.class);
					if (StrUtil.listNotNull(tmp)) {
						datas.addAll(tmp);
					}
					adapter.setItems(datas);
					
					// A page with fewer than 15 rows counts as the last one: 15 rows leave
					// load-more on, and 14 turn it off.
					if(tmp == null || tmp.size() < 15){// 最后一页
						plAttach.setmListLoadMore(false);
					} else {
						plAttach.setmListLoadMore(true);
					}
					
					// The toast appears for any keyword page that returns nothing, including a
					// later page.
					if(StrUtil.notEmptyOrNull(keyword) && StrUtil.listIsNull(tmp)) {
						L.toastShort("没有找到相关文件！");
					}
					
					loadComplete();

				}

			}
			
			@Override
			public void onError(Integer errCode) {
				super.onError(errCode);
				// Rolls back the failed load-more only if it is still the current generation and
				// page. Example: page 3 fails with pageIndex still 3, so it drops to 2 and the
				// next scroll to the end asks for 3 again.
				if (reqGen == listGen && reqPage > 1 && reqPage == pageIndex) {
					pageIndex--;
				}
				ViewUtils.hideView(sharedTitleView.getPbTitle());
				loadComplete();
			}
		});
	}

	public void loadComplete() {
		GlobalUtil.loadComplete(plAttach, ctx, !bChooseMode);
	}


	/**
	 * Pull-to-refresh reloads page 1 with the current keyword, which starts a new generation.
	 */
	private void refreshDo() {
		pageIndex = 1;
		getList();
	}
	
}
