/*
 * A search bar widget made of a text field, a search button, a clear icon and an optional category
 * selector. Its state is the chosen category key in type plus the field text, and events reach a
 * SafetystarTypeSearchListener. The constructor stores the category map and listener, then builds
 * the views. initView shows the selector only when the map has entries and preselects its first
 * key. A search from the button or the keyboard's search action hides the keyboard and sends type
 * and the text to the listener. Picking a popup entry updates type, the label and the listener,
 * and clearing empties the field and tells the listener.
 */
package com.sytevio.wq.modules.work.pi.safetystar.search.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.contactmodule.contact.data.SelData;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.dialog.quickaction.ActionItem;
import com.sytevio.utils.dialog.quickaction.OnActionItemClickListener;
import com.sytevio.utils.dialog.quickaction.QuickAction;
import com.sytevio.utils.exception.CheckedExceptionHandler;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.modules.work.R;

import java.util.Iterator;
import java.util.Map;

@SuppressLint("ViewConstructor")
public class PiSearchView extends LinearLayout implements View.OnClickListener {

	// 搜索框
		protected LinearLayout llSearchCatelog;
		protected TextView tvSearchCatelog;
	protected View rooView;
	protected SharedTitleActivity ctx;
	protected EditText etReused;
	protected Button sureSearch;
	protected CommonImageView ivClear;
	protected InputMethodManager imm;
	protected SafetystarTypeSearchListener searchListener;
	private Map<Integer, String> typeMap;
	/**
	 * Set in initView to the key whose label is shown first, then to the category picked from the
	 * popup. Stays -1 when typeMap is null or empty.
	 */
	private int type=-1;

	protected SelData contact;

	/**
	 * typeMap must be assigned before initView runs, because initView reads it to decide whether
	 * the category selector is shown and which key starts selected.
	 */
	public PiSearchView(SharedTitleActivity context, Map<Integer, String> typeMap ,SafetystarTypeSearchListener typeSearchListener) {
		super(context, null);
		this.typeMap=typeMap;
		this.ctx = context;
		this.searchListener = typeSearchListener;
		initView(context);
	}

	@SuppressLint("InflateParams")
	public void initView(Context ctx) {
		rooView = LayoutInflater.from(ctx).inflate(R.layout.pi_searchview, null);
		sureSearch = (Button) rooView.findViewById(R.id.search_bar_btn_ib_search);
		etReused = (EditText) rooView.findViewById(R.id.search_bar_btn_et_input);
		llSearchCatelog = (LinearLayout) rooView.findViewById(R.id.ll_search_catelog);
		// 设置EditText不可获得焦点
		etReused.setFocusable(false);
		// 设置EditText触摸时可获得焦点
		etReused.setFocusableInTouchMode(true);
		// 获得输入法显示的管理器
		imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
		// 隐藏小键盘
		imm.hideSoftInputFromWindow(etReused.getWindowToken(), 0);

		if (etReused != null) {
			etReused.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
			etReused.setInputType(InputType.TYPE_CLASS_TEXT);
			etReused.addTextChangedListener(mTextWatcher);
		}
		// Returning false lets the framework go on with its default handling of the editor action
		// after doSearch has run.
		etReused.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					doSearch();
				}
				return false;
			}
		});
		ivClear = (CommonImageView) rooView.findViewById(R.id.search_bar_btn_iv_clear);
		tvSearchCatelog=(TextView) rooView.findViewById(R.id.tv_search_catelog);

		addView(rooView);

		// The preselected key is whichever the map's key iterator yields first. For a HashMap that
		// order is unspecified, and for a LinkedHashMap it is insertion order.
		if(typeMap!=null&&typeMap.size()>0){
			llSearchCatelog.setVisibility(View.VISIBLE);
			
			Iterator<Integer> iterator=typeMap.keySet().iterator();
			if(iterator.hasNext()){
				Integer key=iterator.next();
				type=key;
				initTypeStr(key);
			}
		} else {
			llSearchCatelog.setVisibility(View.GONE);
		}

		sureSearch.setText("搜索");
		// This view is registered as the click handler for the clear icon, the category row and
		// the search button. onClick tells them apart by view id.
		ViewUtils.bindClickListenerOnViews(this.rooView, this, R.id.search_bar_btn_iv_clear, R.id.ll_search_catelog,
				R.id.search_bar_btn_ib_search);
	}

	/**
	 * 编辑文字改变事件观察者
	 */
	TextWatcher mTextWatcher = new TextWatcher() {

		private CharSequence temp;

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			temp = s;
		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		public void afterTextChanged(Editable s) {
			try {

				int retainCount = temp.length();
				// Only this watcher makes the clear icon visible, and only clearSearch hides it
				// again. Exceptions here go to the shared handler instead of being thrown into the
				// text change.
				if (retainCount > 0 && ivClear.getVisibility() == View.GONE) {
					ivClear.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
				CheckedExceptionHandler.handleException(e);
			}
		}
	};

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.search_bar_btn_iv_clear) {
			clearSearch();
		} else if (v.getId() == R.id.ll_search_catelog) {
			showCatelog(v);
		} else if (v.getId() == R.id.search_bar_btn_ib_search) {
			doSearch();
		}
	}
	
	protected void showCatelog(View v) {
		// A new popup is built on each tap, with one item per map entry. Each entry's key is the
		// item's first argument, and the click handler treats the actionId it gets back as a map
		// key.
		final QuickAction quickAction = new QuickAction(ctx, 1);

		if (typeMap != null && typeMap.size() > 0) {

			for (java.util.Map.Entry<Integer, String> entry : typeMap.entrySet()) {
				System.out.println("Key = " + entry.getKey() + ", Value = " + entry.getValue());
				ActionItem item = new ActionItem(entry.getKey(), entry.getValue(), null);
				quickAction.addActionItem(item);
			}

		}
		quickAction.setOnActionItemClickListener(new OnActionItemClickListener(null) {
			@Override
			public void onItemClick(QuickAction source, int pos, int actionId) {
				// type is updated before the listener is told, so a search run after this uses the
				// new category.
				type = actionId;
				initTypeStr(actionId);
				if (searchListener != null) {
					searchListener.changeSearchType(actionId);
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
	 * The parameter is a map key, not a list position. The label changes only when that key maps
	 * to a non-empty string, so a key mapped to "" leaves the previous label in place. Callers
	 * reach this only when typeMap is non-null.
	 */
	private void initTypeStr(int pos) {
		if(StrUtil.notEmptyOrNull(typeMap.get(pos))){
			tvSearchCatelog.setText(typeMap.get(Integer.valueOf(pos)));
		}
	}

	/**
	 * The keyboard is hidden even when there is no listener. Empty text shows a toast instead of
	 * searching. type is still -1 when no categories were given.
	 */
	protected void doSearch() {
		imm.hideSoftInputFromWindow(etReused.getWindowToken(), 0);
		if (searchListener != null) {
			String searchText= etReused.getText().toString();
			if(StrUtil.isEmptyOrNull(searchText)){
				L.toastShort("请输入关键字~");
			} else {
				searchListener.search(type, searchText);
			}
		}
	}

	/**
	 * The icon is hidden after setText(""), so it ends hidden whatever the text watcher does while
	 * setText runs.
	 */
	public void clearSearch() {
		if (etReused != null) {
			etReused.setText("");
			ivClear.setVisibility(View.GONE);
			if (searchListener != null) {
				searchListener.clearSearch();
			}
		}
	}

	public EditText getEtReused() {
		return etReused;
	}


	/**
	 * search receives the current category key (or -1) and non-empty text. changeSearchType
	 * receives the key picked from the popup.
	 */
	public interface SafetystarTypeSearchListener {
		public void search(int type, String s);

		public void clearSearch();

		public void changeSearchType(int type);

	}
}
