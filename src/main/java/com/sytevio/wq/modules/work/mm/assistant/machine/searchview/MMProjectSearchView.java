/*
 * Search bar that inflates a layout holding an input box, a clear icon, a category label and a
 * search button, and passes queries to the MMProjectSearchListener given at construction. Picking
 * a category from a popup stores it in typeEnum, resets the input and relabels the button. Typing
 * shows the clear icon. The search button or the keyboard's search action runs doSearch, which
 * hides the keyboard and hands the category and the text to the listener. Clearing empties the
 * input, hides the icon and tells the listener.
 */
package com.sytevio.wq.modules.work.mm.assistant.machine.searchview;

import android.content.Context;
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
import com.sytevio.wq.modules.work.mm.assistant.machine.data.MachineSearchData;

public class MMProjectSearchView extends LinearLayout implements View.OnClickListener {

	protected CommonImageView ivClear;
	protected EditText etReused;
	protected Button sureSearch;
	protected SelData contact;
	protected View rooView;
	protected InputMethodManager imm;
	/**
	 * Category sent with every search. It has no value until an entry in the popup is chosen, even
	 * though the label starts with fixed text.
	 */
	protected MachineSearchData.ProjectTypeEnums typeEnum;
	protected SharedTitleActivity ctx;
	protected TextView tvSearchCatelog;

	protected MMProjectSearchListener searchListener;
	/**
	 * Action ids for the four popup entries. onItemClick maps each id back to its ProjectTypeEnums
	 * value.
	 */
	public static final int ID_SEARCH_MODELS = 1;
	public static final int ID_SEARCH_FACTORY = 2;
	public static final int ID_SEARCH_REGIS = 3;
	public static final int ID_SEARCH_NUM = 4;

	public MMProjectSearchView(SharedTitleActivity ctx, AttributeSet attr,
			MMProjectSearchListener projectSearchListener) {
		super(ctx, attr);
		this.ctx = ctx;
		this.searchListener = projectSearchListener;
		// Builds the child views at once, so the bar is ready as soon as it is constructed.
		initView(ctx);

	}

	public void initView(Context ctx) {
		rooView = LayoutInflater.from(ctx).inflate(
				R.layout.project_search_bar, null);
		sureSearch = (Button) rooView.findViewById(R.id.search_bar_btn_ib_search);
		etReused = (EditText) rooView.findViewById(R.id.search_bar_btn_et_input);

		// The field is not focusable at first but can take focus on touch, so it does not grab
		// focus when shown and still accepts taps.
		etReused.setFocusable(false);
		etReused.setFocusableInTouchMode(true);
		imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(etReused.getWindowToken(), 0); // 初始化默认隐藏软键盘
		if (null != etReused) {

			etReused.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
			etReused.setInputType(InputType.TYPE_CLASS_TEXT);
			etReused.addTextChangedListener(mTextWatcher);
		}
		etReused.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

				// Only the search action starts a search. Returning false also leaves the event to
				// the editor's default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					doSearch();
				}
				return false;
			}
		});

		ivClear = (CommonImageView) rooView.findViewById(R.id.search_bar_btn_iv_clear);
		tvSearchCatelog = (TextView) rooView.findViewById(R.id.tv_search_catelog);
		// The layout was inflated without a parent, so it is attached to this LinearLayout here.
		this.addView(rooView);

		tvSearchCatelog.setText("规格型号");
		// One listener serves the clear icon, the category row and the search button, and onClick
		// tells them apart by view id.
		ViewUtils.bindClickListenerOnViews(rooView, this, R.id.search_bar_btn_iv_clear,
				R.id.ll_search_catelog, R.id.search_bar_btn_ib_search);
	}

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

	/**
	 * 激活弹出框
	 */
	protected void showCatelog(View v) {
		ActionItem titleAction = new ActionItem(ID_SEARCH_MODELS,
				MachineSearchData.ProjectTypeEnums.PROJECT_MODELS.description(), null);
		ActionItem prinAction = new ActionItem(ID_SEARCH_FACTORY,
				MachineSearchData.ProjectTypeEnums.PROJECT_FACTORY.description(), null);
		ActionItem partAction = new ActionItem(ID_SEARCH_REGIS,
				MachineSearchData.ProjectTypeEnums.PROJECT_REGIS.description(), null);
		ActionItem endpAction = new ActionItem(ID_SEARCH_NUM,
				MachineSearchData.ProjectTypeEnums.PROJECT_NUM.description(), null);

		// Entries appear in the order they are added: models, factory, regis, num.
		QuickAction quickAction = new QuickAction(ctx, 1);
		quickAction.addActionItem(titleAction);
		quickAction.addActionItem(prinAction);
		quickAction.addActionItem(partAction);
		quickAction.addActionItem(endpAction);

		quickAction.setOnActionItemClickListener(new OnActionItemClickListener(null) {

			@Override
			public void onItemClick(QuickAction source, int pos, int actionId) {
				// Every branch stores the chosen category, calls setCurrentCatelog to clear the
				// old query and show the category name, and sets the button text.
				switch (actionId) {
				case ID_SEARCH_MODELS:
					typeEnum = MachineSearchData.ProjectTypeEnums.PROJECT_MODELS;
					setCurrentCatelog();
					sureSearch.setText("筛选");
					break;
				case ID_SEARCH_FACTORY:
					typeEnum = MachineSearchData.ProjectTypeEnums.PROJECT_FACTORY;
					setCurrentCatelog();
					sureSearch.setText("筛选");
					break;
				case ID_SEARCH_REGIS:
					typeEnum = MachineSearchData.ProjectTypeEnums.PROJECT_REGIS;
					setCurrentCatelog();
					sureSearch.setText("筛选");
					break;

				case ID_SEARCH_NUM:
					typeEnum = MachineSearchData.ProjectTypeEnums.PROJECT_NUM;
					setCurrentCatelog();
					sureSearch.setText("筛选");
					break;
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

	private void setCurrentCatelog() {

		// Clearing first means text typed under the previous category is not searched under the
		// new one. It also sends the listener a clearSearch callback.
		clearSearch();
		tvSearchCatelog.setText(typeEnum.description());
	}

	/**
	 * Shows the clear icon once the text is non-empty. It never hides the icon; only clearSearch
	 * does that.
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
				// temp is the sequence captured in beforeTextChanged for this edit.
				int editEnd = temp.length();

				if (editEnd > 0) {
					if (ivClear.getVisibility() == View.GONE) {
						ivClear.setVisibility(View.VISIBLE);
					}
				}

			} catch (Exception e) {
				CheckedExceptionHandler.handleException(e);
			}
		}

	};

	/**
	 * The keyboard is hidden even when no listener is set. Input that fails StrUtil.notEmptyOrNull
	 * shows a toast and no search is sent.
	 */
	protected void doSearch() {
		imm.hideSoftInputFromWindow(etReused.getWindowToken(), 0);
		if (searchListener != null) {
			if (StrUtil.notEmptyOrNull(etReused.getText().toString())) {
				searchListener.searchProject(this.typeEnum, etReused.getText().toString());
			} else {
				L.toastShort("搜索内容不能为空");
			}
		}
	}

	/**
	 * Resets the text, hides the clear icon and notifies the listener. Category changes route
	 * through here as well.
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

	/**
	 * Implemented by the host. searchProject gets the current category and the typed text, and
	 * clearSearch fires on every reset, including a category change.
	 */
	public static interface MMProjectSearchListener {
		public void searchProject(MachineSearchData.ProjectTypeEnums projectType, String keyWord);

		public void clearSearch();
	}

}
