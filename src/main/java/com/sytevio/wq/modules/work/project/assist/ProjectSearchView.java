/*
 * A project search bar that inflates a layout with a text field, a category picker, a people
 * picker and a search button, and reports each search or clear to a ProjectSearchListener. The
 * chosen category is stored in WPfMid under the company id plus a host-specific suffix, and
 * initView restores it on creation. For the name and end-point categories the typed text is the
 * keyword. For the principal and participant categories the text field is disabled. Instead,
 * chooseOthterOne opens a contact picker, and the host must pass the result to onActivityResult,
 * which fills in the contact and runs doSearch.
 */
package com.sytevio.wq.modules.work.project.assist;

import android.annotation.SuppressLint;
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
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.data.WPfMid;
import com.sytevio.wq.data.enums.WorkEnum;
import com.sytevio.wq.modules.work.consultingproject.CsSerachProjectActivity;

@SuppressLint("ViewConstructor")
public class ProjectSearchView extends LinearLayout implements View.OnClickListener {

	protected ProjectSearchListener searchListener;
	protected SharedTitleActivity ctx;
	protected View rooView;
	protected Button sureSearch;
	protected CommonImageView ivClear;
	protected TextView tvSearchCatelog;
	protected RelativeLayout llPeopleSearch;
	protected EditText etReused;
	/**
	 * True only when hosted by CsSerachProjectActivity; it adds the end-point entry to the
	 * category menu and keeps a restored end-point category instead of resetting it.
	 */
	protected boolean bCC = false;
	/**
	 * Set to true whenever the field is emptied and false once it holds text; nothing in this
	 * class reads it.
	 */
	protected boolean bBlank = true;
	protected InputMethodManager imm;
	/**
	 * The last contact picked for the principal or participant search; doSearch uses its ids as
	 * the keyword and clearSearch resets it to null.
	 */
	protected SelData contact;
	protected WorkEnum.ProjectCatelogEnums catelogEnum;
	/**
	 * When true, the name category is labelled with the task-name text instead of the enum
	 * description.
	 */
	protected boolean task;

	/**
	 * Suffix of the preference key, so consulting and normal project screens each remember their
	 * own category.
	 */
	private String rememberMsg;

	public ProjectSearchView(SharedTitleActivity context) {
		this(context, null, false);
	}

	public ProjectSearchView(SharedTitleActivity context, AttributeSet attrs,
			boolean task) {
		this(context, attrs, null, task);
	}

	public ProjectSearchView(SharedTitleActivity context, AttributeSet attrs,
			ProjectSearchListener projectSearchListener, boolean task) {
		super(context, attrs);

		ctx = context;

		// Runs before initView, which needs rememberMsg and bCC to restore the category.
		if (ctx instanceof CsSerachProjectActivity) {
			rememberMsg = "isCsPro";
			bCC = true;
		} else {
			rememberMsg = "isNomalPro";
		}
		this.searchListener = projectSearchListener;
		this.task = task;
		bBlank = true;
		initView(context);

	}

	public void setPaddingRight(Integer size) {
		if (rooView != null) {
			rooView.setPadding(0, 0, size, 0);
		}
	}

	/**
	 * Builds the bar, wires the IME search action, restores the saved category and sets the people
	 * picker, field state and label to match it.
	 */
	public void initView(Context ctx) {
		rooView = LayoutInflater.from(ctx).inflate(R.layout.project_search_bar,
				null);
		sureSearch = (Button) rooView.findViewById(R.id.search_bar_btn_ib_search);
		etReused = (EditText) rooView.findViewById(R.id.search_bar_btn_et_input);
		etReused.setFocusable(false);
		etReused.setFocusableInTouchMode(true);
		imm = (InputMethodManager) ctx
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(etReused.getWindowToken(), 0); // 强制隐藏键盘

		if (etReused != null) {
			etReused.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
			etReused.setInputType(InputType.TYPE_CLASS_TEXT);
			etReused.addTextChangedListener(mTextWatcher);
		}
		etReused.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					doSearch();
				}
				// Returning false leaves the editor to also run its default handling of the
				// action.
				return false;
			}
		});
		ivClear = (CommonImageView) rooView
				.findViewById(R.id.search_bar_btn_iv_clear);

		tvSearchCatelog = (TextView) rooView.findViewById(R.id.tv_search_catelog);
		llPeopleSearch = (RelativeLayout) rooView.findViewById(R.id.ll_search_people);

		addView(rooView);

		// The key is the company id followed by the suffix, e.g. id "7" in a consulting host gives
		// "7isCsPro"; the default 0 means nothing was saved, which selects the name category.
		Integer rememberId = WPfMid.getInstance().get(
				SytevioApplication.getgMCoId() + rememberMsg, Integer.class, 0);
		L.e("rememberId:" + rememberId);
		if (0 != rememberId) {
			catelogEnum = WorkEnum.ProjectCatelogEnums.valueOf(rememberId);
		} else {
			catelogEnum = WorkEnum.ProjectCatelogEnums.PROJECT_NAME;
		}

		// Outside consulting hosts a null or end-point category falls back to the name category,
		// since their menu has no end-point entry.
		if (null == catelogEnum
				|| catelogEnum == WorkEnum.ProjectCatelogEnums.PROJECT_ENDP) {

			if (!bCC) {
				catelogEnum = WorkEnum.ProjectCatelogEnums.PROJECT_NAME;
			}
		}
		// Person categories show the picker and disable typing, because their keyword comes from
		// the picked contact rather than the text.
		if (catelogEnum == WorkEnum.ProjectCatelogEnums.PROJECT_PRIN
				|| catelogEnum == WorkEnum.ProjectCatelogEnums.PROJECT_PART) {
			ViewUtils.showView(llPeopleSearch);
			etReused.setEnabled(false);
		} else {
			ViewUtils.hideView(llPeopleSearch);
		}
		String cateName;
		if (task && catelogEnum == WorkEnum.ProjectCatelogEnums.PROJECT_NAME) {
			cateName = "任务名称";
		} else {
			cateName = catelogEnum.description();
		}
		tvSearchCatelog.setText(cateName);
		ViewUtils
				.bindClickListenerOnViews(rooView, this,
						R.id.search_bar_btn_iv_clear,
						R.id.ll_search_catelog,
						R.id.search_bar_btn_ib_search,
						R.id.ll_search_people);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.search_bar_btn_iv_clear) {
			clearSearch();
		} else if (v.getId() == R.id.ll_search_catelog) {
			showCatelog(v);
		} else if (v.getId() == R.id.search_bar_btn_ib_search) {
			doSearch();
		} else if (v.getId() == R.id.ll_search_people) {
			chooseOthterOne();
		}
	}



	/**
	 * The picked contact comes back through onActivityResult, not through a return value here.
	 */
	protected void chooseOthterOne() {
		ContactUtil.chooseAdmin(ctx, null, 2,
				null);
	}

	/**
	 * Reads the picker result from the shared ContactApplicationLogic, keeps the earlier contact
	 * if none came back, then clears the shared result so a later call cannot reuse it before
	 * searching.
	 */
	public void onActivityResult(Intent data) {
		L.e("得到返回来");
		ContactReturnData returnData = ContactApplicationLogic
				.getInstance().getmAtData();
		if (null != returnData) {
			SelData tmpContact = returnData.getAdminContact();
			if (null != tmpContact) {
				contact = tmpContact;
			}
		}
		if (null != contact) {
			etReused.setText(contact.getmName());
		}
		ContactApplicationLogic.getInstance().setmAtData(null);
		doSearch();
	}

	/**
	 * temp holds the sequence given to beforeTextChanged, and afterTextChanged decides from its
	 * length whether the field is blank.
	 */
	TextWatcher mTextWatcher = new TextWatcher() {
		private CharSequence temp;

		@Override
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
				// Skipped for the principal category only. Otherwise, e.g. typing one character
				// shows the clear icon and, in a consulting host, relabels the button to "搜索",
				// while deleting back to zero hides it, tells the listener to clear and restores
				// "筛选".
				if (catelogEnum != WorkEnum.ProjectCatelogEnums.PROJECT_PRIN) {
					int retainCount = temp.length();
					if (retainCount > 0) {
						bBlank = false;
						if (ivClear.getVisibility() == View.GONE) {
							ivClear.setVisibility(View.VISIBLE);
						}
						if (ctx instanceof CsSerachProjectActivity) {
							sureSearch.setText("搜索");
						}
					} else if (retainCount == 0) {
						bBlank = true;
						if (ivClear != null) {
							ivClear.setVisibility(View.GONE);
						}
						if (searchListener != null) {
							searchListener.clearSearch();
						}
						if (ctx instanceof CsSerachProjectActivity) {
							sureSearch.setText("筛选");
						}
					}

				}

			} catch (Exception e) {
				CheckedExceptionHandler.handleException(e);
			}
		}

	};

	/**
	 * Builds a popup whose action ids 12 to 15 map to name, principal, end-point and participant.
	 * The end-point item is offered only when bCC is set.
	 */
	protected void showCatelog(View v) {
		String firstName;
		if (task) {
			firstName = "任务名称";
		} else {
			firstName = WorkEnum.ProjectCatelogEnums.PROJECT_NAME.description();
		}
		ActionItem sort1 = new ActionItem(12,
				firstName,
				null);
		ActionItem sort2 = new ActionItem(13,
				WorkEnum.ProjectCatelogEnums.PROJECT_PRIN.description(), null);
		ActionItem sort4 = new ActionItem(15,
				WorkEnum.ProjectCatelogEnums.PROJECT_PART.description(), null);
		ActionItem sort3 = new ActionItem(14,
				WorkEnum.ProjectCatelogEnums.PROJECT_ENDP.description(), null);
		QuickAction mQuickAction = new QuickAction(ctx,
				1);
		mQuickAction.addActionItem(sort1);
		mQuickAction.addActionItem(sort2);
		mQuickAction.addActionItem(sort4);
		if (bCC) {
			mQuickAction.addActionItem(sort3);
		}

		// setup the action item click listener
		mQuickAction.setOnActionItemClickListener(new OnActionItemClickListener(
				null) {
			@Override
			public void onItemClick(QuickAction source, int pos, int actionId) {
				switch (actionId) {
				case 12:
					catelogEnum = WorkEnum.ProjectCatelogEnums.PROJECT_NAME;
					ViewUtils.hideView(llPeopleSearch);
					// setCurrentCatelog clears the text and contact first, so a keyword from the
					// old category is never searched under the new one.
					setCurrentCatelog();
					sureSearch.setText("筛选");
					break;
				case 13:
					catelogEnum = WorkEnum.ProjectCatelogEnums.PROJECT_PRIN;
					ViewUtils.showView(llPeopleSearch);
					setCurrentCatelog();
					sureSearch.setText("筛选");

					break;
				case 14:
					catelogEnum = WorkEnum.ProjectCatelogEnums.PROJECT_ENDP;
					ViewUtils.hideView(llPeopleSearch);
					setCurrentCatelog();
					sureSearch.setText("筛选");

					break;

				case 15:
					catelogEnum = WorkEnum.ProjectCatelogEnums.PROJECT_PART;
					ViewUtils.showView(llPeopleSearch);
					setCurrentCatelog();
					sureSearch.setText("筛选");
					break;
				}
				// Saves the value under the same key initView reads, so the choice survives the
				// next time the bar is built.
				WPfMid.getInstance().put(
						SytevioApplication.getgMCoId() + rememberMsg,
						catelogEnum.value());
			}
		});

		mQuickAction.setOnDismissListener(new QuickAction.OnDismissListener() {
			@Override
			public void onDismiss() {

			}
		});

		mQuickAction.show(v);
	}

	/**
	 * Clears the search, then enables or disables typing and sets the label, using the same rules
	 * as initView.
	 */
	private void setCurrentCatelog() {
		clearSearch();
		if (catelogEnum == WorkEnum.ProjectCatelogEnums.PROJECT_PRIN
				|| catelogEnum == WorkEnum.ProjectCatelogEnums.PROJECT_PART) {
			etReused.setEnabled(false);
		} else {
			etReused.setEnabled(true);
		}

		String cateName;
		if (task && catelogEnum == WorkEnum.ProjectCatelogEnums.PROJECT_NAME) {
			cateName = "任务名称";
		} else {
			cateName = catelogEnum.description();
		}
		tvSearchCatelog.setText(cateName);
	}

	/**
	 * Hides the keyboard, then calls the listener if one is set. Text categories pass the field
	 * text with a null third argument.
	 */
	protected void doSearch() {
		imm.hideSoftInputFromWindow(etReused.getWindowToken(), 0); // 强制隐藏键盘

		if (searchListener != null) {
			if (catelogEnum != WorkEnum.ProjectCatelogEnums.PROJECT_PRIN && catelogEnum != WorkEnum.ProjectCatelogEnums.PROJECT_PART) {
				searchListener.searchProject(catelogEnum, etReused.getText()
						.toString(), null);
			} else {

				// Person categories pass the contact's sId, and also its company id when it is an
				// EnterpriseContact. Without a contact they only show a toast and make no
				// callback.
				if (null != contact) {
					searchListener.searchProject(catelogEnum, contact.getsId(),
							contact instanceof EnterpriseContact ? ((EnterpriseContact) contact)
									.getCoId() : null);
				} else {

						L.toastShort("选择联系人错误");

				}
			}

		}

	}

	/**
	 * Resets the contact and empties the field. The emptying also reaches the text watcher, so for
	 * non-principal categories the listener's clearSearch can be called from there as well as
	 * here.
	 */
	public void clearSearch() {
		contact = null;
		if (null != etReused) {
			etReused.setText("");
			ivClear.setVisibility(View.GONE);
			bBlank = true;
			if (null != searchListener) {

				searchListener.clearSearch();
			}
		}
	}

	public EditText getEtReused() {
		return etReused;
	}

	/**
	 * Only replaces the reference; the watcher, IME listener and layout set up in initView stay on
	 * the old field.
	 */
	public void setEtReused(EditText etReused) {
		this.etReused = etReused;
	}

	public TextWatcher getmTextWatcher() {
		return mTextWatcher;
	}

	/**
	 * Only swaps the stored reference; the watcher registered on the field in initView stays
	 * attached.
	 */
	public void setmTextWatcher(TextWatcher mTextWatcher) {
		this.mTextWatcher = mTextWatcher;
	}

	public boolean isbCC() {
		return bCC;
	}

	/**
	 * Affects menus built later; the category fallback in initView has already run with the
	 * constructor's value.
	 */
	public void setbCC(boolean bCC) {
		this.bCC = bCC;
	}

	public Button getSureSearch() {
		return sureSearch;
	}

	/**
	 * Callback for the bar. The third argument of searchProject carries the contact's company id
	 * for enterprise contacts and is null otherwise.
	 */
	public static interface ProjectSearchListener {
		public void searchProject(WorkEnum.ProjectCatelogEnums catelog,
				String keyWord, String reserver);

		public void clearSearch();
	}

}
