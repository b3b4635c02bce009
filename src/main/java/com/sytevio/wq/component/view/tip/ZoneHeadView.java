/*
 * Header for a member's zone page. The constructor inflates view_zone, then initZone takes a
 * contact and a mode and fills in the name, signature, avatar and background. In WEBO mode it
 * requests the follow status from the server and wires up the follow button; in other modes the
 * button is hidden. The follow state is held in attentStatus, which starts at 1, is replaced by
 * the server value, and flips between 1 and 2 after each successful toggle request; initAttention
 * redraws the button from it. The background photo comes from a separate request whose type
 * depends on the mode.
 */
package com.sytevio.wq.component.view.tip;

import android.app.Service;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorbetec.contactmodule.contact.ContactDataUtil;
import cn.dorbetec.contactmodule.contact.ContactViewUtil;
import cn.dorbetec.contactmodule.contact.data.EnterpriseContact;
import cn.dorbetec.contactmodule.data.ContactRequestType;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.EnumData.WeboAttentEnum;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.net.wq.webo.WeBoSetData;
import com.sytevio.wq.modules.wq.webo.ZoneActivity.ZONE_MODE;

public class ZoneHeadView extends LinearLayout implements OnClickListener {
	/**
	 * Typed as SharedDetailTitleActivity because the code calls its getMid() and getBitmapUtil(),
	 * not only Context methods.
	 */
	private SharedDetailTitleActivity ctx;
	private RelativeLayout rlView;
	private CommonImageView ivBg, ivHead;
	private TextView tvAuthor, tvSign, attentView;
	private EnterpriseContact contact;
	/**
	 * Local follow state, which is 1 until the server replies; attentionClick toggles it between 1
	 * and 2.
	 */
	private Integer attentStatus = 1;
	/**
	 * Stays WEBO until initZone sets the mode.
	 */
	private ZONE_MODE zoneMode = ZONE_MODE.WEBO;

	public ZoneHeadView(SharedDetailTitleActivity ictx) {
		this(ictx, null);
	}

	public ZoneHeadView(SharedDetailTitleActivity context, AttributeSet attrs) {
		super(context, attrs);
		this.ctx = context;
		initView();
	}

	/**
	 * Must be called after construction to fill the views. A null contact blanks both texts and
	 * shows the default avatar.
	 */
	public void initZone(EnterpriseContact contact, ZONE_MODE mode) {
		this.contact = contact;
		this.zoneMode = mode;
		initData();
	}

	private void initData() {
		if (null != contact) {

			// A contact with no company id takes the app's current one. This changes the passed-in
			// contact and supplies the coId that getAlbumAndAttention sends.
			if (StrUtil.isEmptyOrNull(contact.getCoId())) {
				contact.setCoId(SytevioApplication.getgMCoId());
			}

			if (StrUtil.notEmptyOrNull(contact.getmName())) {
				tvAuthor.setText(contact.getmName());
			}
			if (zoneMode == ZONE_MODE.WEBO) {
				String sign = "";
				// When the viewer is this contact (same mid), the signature comes from
				// ContactDataUtil.getMySign instead of the contact object.
				if (ctx.getMid().equals(contact.getMid())) {
					sign = ContactDataUtil.getMySign();
				} else {
					sign = contact.getSign();
				}
				// An empty or null signature clears any earlier text instead of leaving it.
				if (StrUtil.notEmptyOrNull(sign))
					tvSign.setText(sign);
				else
					tvSign.setText("");

				// 获取关注状态
				getAlbumAndAttention();
				// 设置点击事件
				ViewUtils.bindClickListenerOnViews(rlView, ZoneHeadView.this, R.id.btAttention);
				// ivHead is set again just below, from the logo or the default drawable; this call
				// runs first.
				ContactViewUtil.viewContact(ctx, ivHead, contact.getsId(),
						SytevioApplication.getgMCoId());
			} else {
				// Outside WEBO mode the follow button is hidden, and no follow-status request or
				// click binding is made.
				ViewUtils.hideView(attentView);
			}

			// When mLogo is present, a very small thumbnail is loaded; otherwise the app's default
			// person image is used.
			if (StrUtil.notEmptyOrNull(contact.getmLogo())) {
				ctx.getBitmapUtil().load(ivHead, contact.getmLogo(),
						ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
			} else {
				ivHead.setImageResource(GlobalUtil.getPeopleRes(ctx));
			}

		} else {
			tvAuthor.setText("");
			tvSign.setText("");
			ivHead.setImageResource(GlobalUtil.getPeopleRes(ctx));
		}

		// Also runs for a null contact, but in that case getWbPhoto returns without making a
		// request.
		getWbPhoto();
	}

	public void initView() {
		LayoutInflater mInflater = (LayoutInflater) ctx
				.getSystemService(Service.LAYOUT_INFLATER_SERVICE);

		// Inflated without a parent, then given match-width, wrap-height params before it is added
		// as the child.
		rlView = (RelativeLayout) mInflater.inflate(R.layout.view_zone, null);
		rlView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		this.ivBg = (CommonImageView) rlView.findViewById(R.id.ivBg);
		this.ivHead = (CommonImageView) rlView
				.findViewById(R.id.ivHead);
		this.tvAuthor = (TextView) rlView.findViewById(R.id.tvAuthor);
		this.tvSign = (TextView) rlView.findViewById(R.id.tvSign);
		this.attentView = (TextView) rlView.findViewById(R.id.btAttention);
		this.addView(rlView);

	}

	@Override
	public void onClick(View v) {
		// Only the follow button is bound to this listener, and only in WEBO mode.
		if (v.getId() == R.id.btAttention) {
			attentionClick();
		}
	}

	/**
	 * On a successful reply with a body, the server's attentStatus replaces the local one and the
	 * button is redrawn; on failure the default status and the button text are left as they are.
	 */
	private void getAlbumAndAttention() {
		ServiceParams params = new ServiceParams(ContactRequestType.ALBUMAND_ATTENTION.order());
		params.put("memberId", contact.getMid());
		// Turns off the default company id and sends the contact's own coId instead, when the
		// contact has one.
		params.setHasCoId(false);
		if (StrUtil.notEmptyOrNull(contact.getCoId())) {
			params.setmCoId(contact.getCoId());
		}
		UserService.getDataFromServer(params, new ServiceRequester() {
			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					EnterpriseContact info = result.getDataObject(EnterpriseContact.class);
					if (null != info) {
						attentStatus = info.getAttentStatus();
						initAttention();
					}
				}
			}
		});
	}

	/**
	 * WEBO mode uses WEBO_PHOTO_GET keyed by memberId with the company id; WORK_CENTER mode uses
	 * WC_GET_PHOTO keyed by oid without it. Both use the contact's mid.
	 */
	private void getWbPhoto() {
		if (null != contact) {
			ServiceParams params = null;
			if (zoneMode == ZONE_MODE.WEBO) {
				params = new ServiceParams(RequestType.WEBO_PHOTO_GET.order());
				params.setHasCoId(true);
				params.put("memberId", contact.getMid());
			} else if (zoneMode == ZONE_MODE.WORK_CENTER) {
				params = new ServiceParams(RequestType.WC_GET_PHOTO.order());
				params.setHasCoId(false);
				params.put("oid", contact.getMid());
			}
			UserService.getDataFromServer(params, new ServiceRequester(ctx) {
				@Override
				public void onResult(ResultEx result) {
					// A success with no body or no photo falls back to zone_bg_other. A
					// non-success result changes nothing, while onError also uses the fallback.
					if (result.isSuccess()) {
						WeBoSetData photoData = result.getDataObject(WeBoSetData.class);
						if (null != photoData) {
							if (StrUtil.notEmptyOrNull(photoData.getPhoto())) {
								ctx.getBitmapUtil().load(
										ivBg,
										photoData.getPhoto(),
										ImageThumbTypeEnums.THUMB_MIDDLE
												.value());
							} else {
								ivBg.setImageResource(R.drawable.zone_bg_other);// 默认图片
							}
						} else {
							ivBg.setImageResource(R.drawable.zone_bg_other);// 默认图片
						}
					}
				}

				@Override
				public void onError(Integer ErrCode) {
					ivBg.setImageResource(R.drawable.zone_bg_other);// 默认图片
				}
			});
		}
	}

	/**
	 * Sends the opposite of the current status: 1 becomes 2 and any other value becomes 1, so an
	 * attentStatus of 2 sends "1". The local value flips only after the server reports success, so
	 * a failed request leaves the button unchanged.
	 */
	private void attentionClick() {
		ServiceParams params = new ServiceParams(ContactRequestType.WEBO_ATTENTION.order());
		params.put("memberId", contact.getMid());
		params.put("status", String.valueOf(attentStatus == 1 ? 2 : 1));
		UserService.getDataFromServer(params, new ServiceRequester() {
			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					attentStatus = (attentStatus == 1 ? 2 : 1);
					initAttention();
				}
			}
		});
	}

	/**
	 * On your own zone (same mid) the button is hidden. Otherwise an UN_ATTENTION status shows the
	 * follow label, and any other status, including null, shows the unfollow label.
	 */
	private void initAttention() {
		if (contact != null && ctx.getMid().equals(contact.getMid())) {
			ViewUtils.hideView(attentView);
		} else if (null != attentStatus && attentStatus.intValue() == WeboAttentEnum.UN_ATTENTION.value().intValue()) {
			attentView.setText("关注");
		} else {
			attentView.setText("取消关注");
		}
	}
}
