/*
 * Base fragment for manage screens that shows items of type T through a CustomerManageRowAdapter,
 * with an optional keyword search bar and long-press delete. Subclasses supply four hooks: getList
 * loads a page, dataAdapter fills one row, itemClick handles a tap and delCell performs a
 * confirmed delete. Search, pull-to-refresh and load-more only set pageIndex and keyword and then
 * call getList, so getList must read those fields and fill list itself.
 */
package com.sytevio.wq.modules.work.crm.ft;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.activity.fragment.BaseListFragment;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.modules.work.crm.adapter.CustomerManageRowAdapter;

import java.util.List;

public abstract class CommonManageListFt<T extends BaseData> extends BaseListFragment {

	private Button btnSearch;
	
	private EditText etSearchKeyword;
	
	public List<T> list;
	
	public SharedDetailTitleActivity ctx;
	
	public int pageIndex = 1;
	
	public CustomerManageRowAdapter mAdapter;
	
	public Dialog delDlg;
	
	/**
	 * This is read once while the view is created, so a subclass must set it before onCreateView
	 * runs for the search bar to be left out.
	 */
	public boolean isShowSearchBar=true;
	public String keyword = "";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		
		super.onCreateView(inflater, container, savedInstanceState);
		
		ctx = (SharedDetailTitleActivity) this.getActivity();
		mAdapter = new CustomerManageRowAdapter(ctx){
			@Override
			public void setData(int position, SRViewHolder holder) {
				// Rows with no matching entry in list, or with a null entry, are left unbound, so
				// dataAdapter never sees an out-of-range position or a null item.
				if(StrUtil.listIsNull(list) || position >= list.size()) return;
				T d = list.get(position);
				if(d == null) return;
				dataAdapter(d, holder);
			}
		};
		
		listView.setAdapter(mAdapter);
		
		headerView.setVisibility(View.VISIBLE);
		
		View convertView = LayoutInflater.from(ctx).inflate(R.layout.util_common_saixun, null);
		if(convertView != null){
			etSearchKeyword = (EditText) convertView.findViewById(R.id.et_search_keyword);
			etSearchKeyword.setHint("请输入客户名称（全名）");
			btnSearch = (Button) convertView.findViewById(R.id.btn_search);
			btnSearch.setText("搜索");
			
			btnSearch.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The button search accepts an empty keyword, unlike the keyboard search
					// action below, and it always restarts from page 1.
					keyword = etSearchKeyword.getText().toString();
					pageIndex = 1;
					getList();
				}
			});
			
			etSearchKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
					if (arg1 == EditorInfo.IME_ACTION_SEARCH) {
						keyword = etSearchKeyword.getText().toString();
						if (StrUtil.isEmptyOrNull(keyword)) {
							L.toastShort("请输入关键字");
						} else {
							pageIndex = 1;
							getList();
							CommonXUtil.hideKeyBoard(etSearchKeyword);
						}
					}
					// Returning false leaves the editor action unconsumed, so the keyboard's
					// default handling still runs.
					return false;
				}
			});
			
			if(isShowSearchBar){
				headerView.addView(convertView);
			}
		}
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressWarnings("unchecked")
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				T data = (T) parent.getItemAtPosition(position);
				if(data == null){
					return;
				}
				itemClick(data);
			}
		});
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@SuppressWarnings("unchecked")
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {

				final T data = (T) parent.getItemAtPosition(position);
				if (data == null)
					return true;
				
				// The dialog is kept in delDlg so the option listener can dismiss it. The clicked
				// view's tag is read as an Integer, and case 0 maps to the single delete option.
				delDlg = DialogUtil.initLongClickDialog(ctx, null, new String[] { "删除" }, new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						delDlg.dismiss();
						int i = (Integer) arg0.getTag();
						switch (i) {

							case 0:
								deleteConfirm(data);
								break;
							default:
								break;
					}
				}
				});
				delDlg.show();
				// Returning true consumes the long press, so no item click follows it, even when
				// the row has no item.
				return true;
			}
		});
		
		return view;
	}
	
	public EditText getEtSearchKeyword() {
		return etSearchKeyword;
	}
	
	@Override
	public void onPullMore() {
		pageIndex = 1;
		getList();
	}
	
	@Override
	public void onLoadMore() {
		// Load-more only advances the page number, so getList must append rather than replace when
		// pageIndex is above 1.
		pageIndex += 1;
		getList();
	}
	
	@Override
	public Boolean canAdd() {
		return true;
	}
	
	private void deleteConfirm(final T manage) {
		Dialog mDialog = DialogUtil.initCommonDialog(ctx, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				switch (arg1) {

					case DialogInterface.BUTTON_POSITIVE:
						delCell(manage);
						break;
					default:
						break;
				}
				arg0.dismiss();
			}
		}, "确定要删除吗?");
		mDialog.show();
	}
	
	protected abstract void itemClick(T obj);
	
	protected abstract void getList();
	
	protected abstract void dataAdapter(T d , CustomerManageRowAdapter.SRViewHolder holder);
	
	protected abstract void delCell(T d);
}
