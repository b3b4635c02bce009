/*
 * Renders the rows of a combined search result list, where each item is either a SelData contact
 * entry or a TalkListData conversation. getView inflates or reuses a row with its MemberSerHolder
 * and rescales the icon when the app's proSize factor is not 1. setData then picks the row shape
 * by toggling which sub-layouts are visible: a section header, a prompt block, a "more" link, or a
 * content row with title, detail, tag and icon. Highlighting reads the static
 * SyteVioSearchActivity.searchString, so that field must hold the current query before the list
 * draws.
 */
package cn.dorbetec.commonmodule.component.search;

import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorbetec.commonmodule.msgcenter.MsgListHandler;
import cn.dorbetec.commonmodule.msgcenter.assist.WqListViewAdapter;
import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.ContactRouterUtil;
import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.CompanyInfoData;
import cn.dorbetec.contactmodule.contact.data.EnterpriseContact;
import cn.dorbetec.contactmodule.contact.data.SelData;
import cn.dorbetec.contactmodule.member.adapter.MemberSerHolder;
import cn.dorbetec.contactmodule.member.data.MemberData;
import cn.dorbetec.contactmodule.worker.data.WorkerData;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.component.activity.assist.SharedSearchAdapter;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.TalkListData;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;

public class SyteVioSearchAdapter extends SharedSearchAdapter<BaseData> {

	/**
	 * Kept as the concrete activity because rows need its resources, its image loader
	 * (getBitmapUtil) and its database helper (getDbUtil).
	 */
	private SharedTitleActivity ctx;


	public SyteVioSearchAdapter(SharedTitleActivity ctx) {
		super(ctx);
		this.ctx = ctx;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MemberSerHolder holder = null;
		// A recycled row already carries its holder in the tag, so inflation and findViewById run
		// only for new rows; setData must therefore set every view it toggles, since a reused row
		// keeps the previous item's state.
		if (convertView == null) { 
			holder = new MemberSerHolder();
			LayoutInflater layoutInflater = LayoutInflater.from(ctx);
			convertView = layoutInflater.inflate(R.layout.home_cell_search_with_header, null); 
			holder.ivIcon = (CommonImageView) convertView.findViewById(R.id.iv_search_icon);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_search_name);
			holder.tvContent = (TextView) convertView.findViewById(R.id.tv_search_detail);
			holder.tvSearchHeader = (TextView) convertView.findViewById(R.id.tv_banner_name);
			holder.tvSearchMore = (TextView) convertView.findViewById(R.id.tv_search_more);
			holder.llSerHeader = (LinearLayout) convertView.findViewById(R.id.ll_search_header);
			holder.llSearContent = (LinearLayout) convertView.findViewById(R.id.ll_search_content);
			holder.tvBlank = (TextView) convertView.findViewById(R.id.tv_blank);
			holder.tvCodeName = (TextView) convertView.findViewById(R.id.tv_codeName);
			holder.llSerachNet =(LinearLayout)convertView.findViewById(R.id.ll_search_net);
			holder.tvMessage =(TextView) convertView.findViewById(R.id.tv_search_people);
			holder.ivLine = (CommonImageView) convertView.findViewById(R.id.line_view);
			holder.tvCodeName.setText("");
			convertView.setTag(holder); 
		} else {
			holder = (MemberSerHolder) convertView.getTag();
		}

		float proSize = SytevioApplication.getProSize();
		// Icon size (44dp) and margins (10dp top and bottom, 8dp right) scale with proSize, e.g.
		// 1.2 gives a 52.8dp square; at exactly 1 the layout file's sizes stay.
		if(proSize != 1){
			int width = CommonXUtil.dip2px(44 * proSize);
			int height = width;
			int tbMarfgin = CommonXUtil.dip2px(10 * proSize);
			int lmarfgin = CommonXUtil.dip2px(8 * proSize);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
			params.setMargins(0, tbMarfgin, lmarfgin, tbMarfgin);	
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			holder.ivIcon.setLayoutParams(params);
		}

		setData(position, holder);

		return convertView;
	}

	/**
	 * Returns a copy of context with the first occurrence of str coloured kq_blue, or null when
	 * either string is null or empty. Callers here check contains first, because indexOf gives -1
	 * when str is absent.
	 */
	public SpannableStringBuilder setStringColor(String context,

			String str, TextView textView) {
		SpannableStringBuilder builder = null;
		if(StrUtil.isEmptyOrNull(context) || StrUtil.isEmptyOrNull(str)){
			return builder;
		}else{
			builder = new SpannableStringBuilder(context);
		}
		ForegroundColorSpan span = new ForegroundColorSpan(ctx.getResources().getColor(R.color.kq_blue));
		int bstart = context.indexOf(str);
		int eindex = bstart + str.length();
		if (textView != null) {
			// 匹配位置在前三分之一之后则中间省略，否则末尾省略
			int index = context.length() / 3;
			// For a 30-character string index is 10, so a match starting at 11 gets middle
			// ellipsis and one starting at 10 or earlier gets end ellipsis.
			if (bstart > index) {
				textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
			} else {
				textView.setEllipsize(TextUtils.TruncateAt.END);
			}
		}
		// SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge of the match
		// uncoloured.
		builder.setSpan(span, bstart, eindex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return builder;
	}

	/**
	 * Any item that is not a SelData is cast to TalkListData, so the list is expected to hold only
	 * these two kinds.
	 */
	private void setData(int position, MemberSerHolder holder) {
		if(getItem(position) instanceof SelData){
			SelData memberData = (SelData) getItem(position);
			if (memberData == null) {
				return;
			}
			// A header row shows only the banner, with the item's title as the section name.
			if (memberData.isSheader()) {
				ViewUtils.hideViews(holder.tvSearchMore, 
						holder.llSearContent,
						holder.llSerachNet, 
						holder.ivLine);
				ViewUtils.showView(holder.llSerHeader);
				ViewUtils.setTextView(holder.tvSearchHeader,memberData.getStitle());

				// The spacer above a header is hidden on the first row and shown in the
				// search_blank colour for later sections, separating the groups.
				if (position == 0) { 
					holder.tvBlank.setBackgroundResource(R.color.white);
					holder.tvBlank.setVisibility(View.GONE);
				} else {
					holder.tvBlank.setBackgroundResource(R.color.search_blank);
					holder.tvBlank.setVisibility(View.VISIBLE);
				}
			} else {
				if (memberData.isSend()) {

					// sType 1 shows the title in the llSerachNet block, highlighted when it
					// contains the query; sType 2 shows it as the tvSearchMore link. The divider
					// is made visible afterwards in both cases.
					if (memberData.getsType()==1) {
						ViewUtils.hideViews(holder.llSerHeader, 
								holder.llSearContent, 
								holder.tvSearchMore);
						ViewUtils.showView(holder.llSerachNet);

						if (memberData.getStitle() != null && SyteVioSearchActivity.searchString != null) {
							if (memberData.getStitle().contains(SyteVioSearchActivity.searchString)) {
								holder.tvMessage.setText(setStringColor(memberData.getStitle(), SyteVioSearchActivity.searchString, null));
							} else {
								holder.tvMessage.setText(memberData.getStitle());
							}
						} else {
							holder.tvMessage.setText(memberData.getStitle());
						}
					} else if(memberData.getsType()==2) {

						ViewUtils.hideViews(holder.llSerHeader, 
								holder.llSearContent, 
								holder.llSerachNet);
						ViewUtils.showViews(holder.tvSearchMore, 
								holder.ivLine); 
						ViewUtils.setTextView(holder.tvSearchMore,memberData.getStitle());

					} 
					holder.ivLine.setVisibility(View.VISIBLE);  
				} else {

					// Plain result row: only the content block stays visible, then the tag,
					// detail, title and icon are filled by item type.
					ViewUtils.hideViews(holder.llSerHeader, 
							holder.tvSearchMore,
							holder.llSerachNet, 
							holder.ivLine);
					ViewUtils.showView(holder.llSearContent);

					// 联系人
					if (memberData instanceof MemberData) { 
						// Friends and workers get a fixed centred tag in place of a detail line,
						// and the detail text is cleared.
						ViewUtils.hideView(holder.tvContent);
						holder.tvContent.setText("");
						holder.tvCodeName.setText("我的朋友");
						ViewUtils.showView(holder.tvCodeName);
						holder.tvCodeName.setGravity(Gravity.CENTER);
					} else if (memberData instanceof WorkerData) { 
						ViewUtils.hideView(holder.tvContent);
						holder.tvContent.setText("");
						holder.tvCodeName.setText("工人");
						ViewUtils.showView(holder.tvCodeName);
						holder.tvCodeName.setGravity(Gravity.CENTER);
					} else {
						// 多企业用户时显示公司简称
						if (ContactApplicationLogic.getInstance().getCos() != null 
								&& ContactApplicationLogic.getInstance().getCos().size() > 1) {
							// Falls back to gCoId when coId is empty; with no matching company the
							// tag is cleared and hidden.
							String coId = ((EnterpriseContact) memberData).getCoId();
							CompanyInfoData coInfo ;
							if(StrUtil.notEmptyOrNull(coId)){
								coInfo = ContactUtil.getCoInfoByCoId(coId);
							}else{
								coInfo = ContactUtil.getCoInfoByCoId(((EnterpriseContact) memberData).getgCoId());

							}
							if (coInfo != null) {
								holder.tvCodeName.setText(coInfo.getCoName());
								ViewUtils.showView(holder.tvCodeName);
							} else {
								holder.tvCodeName.setText("");
								ViewUtils.hideView(holder.tvCodeName);
							}
						} else {
							holder.tvCodeName.setText("");
							ViewUtils.hideView(holder.tvCodeName);
						}
						// A department makes the row two-lined, so the tag loses its centring;
						// without one the detail is hidden and the tag is centred.
						String departmentName  = ((EnterpriseContact) memberData).getDepartment_name();
						if (StrUtil.notEmptyOrNull(departmentName)) {
							ViewUtils.showView(holder.tvContent);
							holder.tvContent.setText(((EnterpriseContact) memberData).getDepartment_name());
							holder.tvCodeName.setGravity(Gravity.NO_GRAVITY);
						} else { 
							ViewUtils.hideView(holder.tvContent);
							holder.tvContent.setText("");
							holder.tvCodeName.setGravity(Gravity.CENTER);
						}
					} 
					// 搜索关键词高亮
					if (memberData.getmName() != null && SyteVioSearchActivity.searchString != null) {
						// The title stays plain text when the query is absent or not contained in
						// the name.
						if (memberData.getmName().contains(SyteVioSearchActivity.searchString)) {
							holder.tvTitle.setText(setStringColor(memberData.getmName(), SyteVioSearchActivity.searchString, null));
						} else {
							holder.tvTitle.setText(memberData.getmName());
						}

					} else {
						holder.tvTitle.setText(memberData.getmName());
					} 

					if (holder.ivIcon != null) {
						// Logos load at the very-small thumbnail size; rows without a logo get the
						// default people drawable.
						if (StrUtil.notEmptyOrNull(memberData.getmLogo())) {
							ctx.getBitmapUtil().load(holder.ivIcon, memberData.getmLogo(),Integer.valueOf(ImageThumbTypeEnums.THUMB_VERY_SMALL.value()));
						} else {
							holder.ivIcon.setImageResource(R.drawable.people);
						}
					}
				}
			}
		} else {

			// For talk rows, isSend turns the row into a "more" link showing its title; otherwise
			// it is a conversation entry.
			TalkListData data = (TalkListData) getItem(position);
			if (data.isSend()) { 
				ViewUtils.hideViews(holder.llSerHeader, 
						holder.llSearContent,
						holder.llSerachNet);
				ViewUtils.showViews(holder.tvSearchMore, 
						holder.ivLine);
				ViewUtils.setTextView(holder.tvSearchMore, data.getStitle()); 
			} else { 
				ViewUtils.hideViews(holder.llSerHeader, 
						holder.tvSearchMore,
						holder.llSerachNet,
						holder.ivLine);
				ViewUtils.hideViews(holder.llSerHeader, 
						holder.tvSearchMore);
				ViewUtils.showView(holder.llSearContent);

				// 搜索文字高亮
				if (data.getTitle() != null && SyteVioSearchActivity.searchString != null) {

					if (data.getTitle().contains(SyteVioSearchActivity.searchString)) {

						holder.tvTitle.setText(setStringColor(data.getTitle(), SyteVioSearchActivity.searchString, null));

					} else {

						holder.tvTitle.setText(data.getTitle());

					}
				} else {
					holder.tvTitle.setText(data.getTitle());
				} 

				// The detail line appears only when the talk has content, and its text comes from
				// the router's talkMsgType for that talk; the tag is hidden in both branches.
				if (StrUtil.notEmptyOrNull(data.getContent())) {

					holder.tvCodeName.setVisibility(View.GONE);
					holder.tvCodeName.setText("");
					holder.tvContent.setVisibility(View.VISIBLE);

					String mContentStr = ContactRouterUtil.router().talkMsgType(data);
					if (StrUtil.notEmptyOrNull(mContentStr)) {
						holder.tvContent.setText(mContentStr);
					} else {
						holder.tvContent.setText("");
					}
				} else {
					holder.tvContent.setText("");
					holder.tvContent.setVisibility(View.GONE);
					holder.tvCodeName.setVisibility(View.GONE);
					holder.tvCodeName.setText("");
				}

				if (holder.ivIcon != null) {
					// A null result from showLevelOneIcon sends the row to the database lookup
					// below; any non-null result leaves the icon as that call set it.
					Boolean showed = MsgListHandler.getInstance().showLevelOneIcon(data, holder.ivIcon);
					if (showed == null) {
						SelData contact = null;
						if (ctx.getDbUtil() != null) {
							// The title 小桩 maps to the MemberData with status 4; other talks match
							// an EnterpriseContact by business_id as mid and by coId, with status
							// 1. With no database helper or no match, showHead receives null.
							if (StrUtil.notEmptyOrNull(data.getTitle()) && data.getTitle().equals("小桩")) {
								contact = ctx.getDbUtil().findByWhere(MemberData.class, "status = 4");
							} else {
								// Both values are concatenated into the where clause, hence the
								// quote escaping.
								contact = ctx.getDbUtil().findByWhere(EnterpriseContact.class,
										"mid = '" + escapeSqlLiteral(data.getBusiness_id()) + "' and coId = '" + escapeSqlLiteral(data.getCoId()) + "' and status = 1");
							}
						}
						WqListViewAdapter.showHead(holder.ivIcon, contact);
					}
				}
			}
		}

	}
	
	/**
	 * Converts with String.valueOf, so null becomes the text "null", and doubles each single
	 * quote, e.g. a'b becomes a''b, so the value stays inside one SQL string literal.
	 */
	private static String escapeSqlLiteral(Object value) {
		return String.valueOf(value).replace("'", "''");
	}

	/**
	 * Loads a drawable resource id through the image loader by wrapping it in the loader's
	 * drawable scheme.
	 */
	private void showOnePic(final MemberSerHolder holder, int res) {
		ctx.getBitmapUtil().load(holder.ivIcon, ImageDownloader.Scheme.DRAWABLE.wrap(res+""), null);
	}

}
