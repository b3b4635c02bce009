/*
 * Shows a list of posts with replies, likes, photos and deletes, built on SharedCenterActivity,
 * which calls the hooks overridden here for request codes, parameters, local cache queries and row
 * headers. The intent extra "type" picks the mode (normal, category, attention or at-me), and the
 * mode decides the title bar buttons, which list request is sent, which cached rows are read, and
 * whether the header is shown. The activity registers with EventBus in onCreate and unregisters in
 * onDestroy, and reloads when a RefreshEvent of type 2 arrives. Picking a member through request
 * code 106 sets memberId, redraws the title avatar and reloads the list filtered by that member.
 */
package com.sytevio.wq.modules.wq.webo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import cn.dorbetec.commonmodule.component.webolist.DynamicProtocal;
import cn.dorbetec.commonmodule.component.webolist.MsgListViewHolder;
import cn.dorbetec.commonmodule.component.webolist.MsgListViewUtils;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.activity.AttentionActivity;
import cn.dorbetec.contactmodule.contact.data.EnterpriseContact;
import cn.dorbetec.remotemsgmodule.ReceiveMsgUtil;

import com.umeng.analytics.MobclickAgent;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.component.db.SytevioDbUtil;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.ModuleUtil;
import com.sytevio.wq.component.utils.XUtil;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.view.title_pop.TitleItem;
import com.sytevio.wq.component.view.title_pop.TitlePopup;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.enums.DataStatusEnum;
import com.sytevio.wq.data.enums.EnumData;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.enums.ShareType;
import com.sytevio.wq.data.enums.WorkItemEnum;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.data.net.wq.webo.WeBoCategoryData;
import com.sytevio.wq.data.net.wq.webo.WeBoData;
import com.sytevio.wq.data.net.wq.webo.WeBoReplysData;
import com.sytevio.wq.modules.assist.activity.SharedCenterActivity;
import com.sytevio.wq.modules.setting.notify.SettingAttentionNotifyActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @see 同事圈
 */
public class WeBoActivity extends SharedCenterActivity {

    /**
     * @see 关联类别ID
     */
    private String cId = "";
	private String title = "";
    /**
     * Starts as NORMAL and is replaced in initOtherViews by the intent's "type" extra, which falls
     * back to NORMAL when the extra is missing.
     */
    private int type = EnumData.WeboListTypeEnum.NORMAL.value();

	/**
	 * Built only in ATTENTION mode, and onClickDo only shows it in that mode, so it stays null in
	 * the other modes.
	 */
	private TitlePopup titlePopup = null;

	/**
	 * Comes from the intent or from the contact picker result; when non-empty it is sent as a
	 * request filter and switches the title bar to an avatar.
	 */
	private String memberId;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must stay paired with the unregister in onDestroy, or the bus keeps a reference to the
        // destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initOtherViews() {
        ReceiveMsgUtil.getMsgUnArrived(RequestType.GET_WEBO_LIST.order() + "");
        if (getIntent() != null) {
            type = getIntent().getIntExtra("type", EnumData.WeboListTypeEnum.NORMAL.value());
            // A missing title is null here and is replaced by the plugin name just below.
            title = getIntent().getStringExtra("title");
			cId = getIntent().getStringExtra("cId");
			memberId = getIntent().getStringExtra("memberId");
		}
		if (StrUtil.isEmptyOrNull(title)) {
			title = ModuleUtil.initPlugName(WorkItemEnum.WEBO.getKey());
		}

        // bDetails is inherited and marks single-post detail mode, where the search icon is
        // hidden.
        if (bDetails) {
            ViewUtils.hideView(sharedTitleView.getIvSer());
        } else {
            ViewUtils.showView(sharedTitleView.getIvSer());
        }
		// 通用消息或类别
        if (type == EnumData.WeboListTypeEnum.NORMAL.value() || type == EnumData.WeboListTypeEnum.CATEGORY.value()) {
            // In normal and category modes the add button appears only in list mode, not on a
            // detail screen.
            if (!bDetails) {
                sharedTitleView.getButtonRight().setVisibility(View.VISIBLE);
				sharedTitleView.initTopBanner(title, R.drawable.title_btn_add);
			}

		} else if (type == EnumData.WeboListTypeEnum.ATTENTION.value()) {// 关注
            sharedTitleView.initTopBanner(title);
            ViewUtils.hideView(sharedTitleView.getIvSer());
            sharedTitleView.getButtonRight().setVisibility(View.VISIBLE);
			sharedTitleView.getButtonRight().setImageResource(R.drawable.selector_btn_details);
			titlePopup = new TitlePopup(ctx, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			initMorePopData(this, titlePopup);

		} else { // 与我相关
			// At-me mode: showRoundHeadPic decides whether the right side shows a member avatar or
			// the filter button.
			sharedTitleView.initTopBanner(title);
			ViewUtils.hideView(sharedTitleView.getIvSer());
			showRoundHeadPic();
		}
	}

    @Override
    protected void initOtherHead(View convertView) {
        LinearLayout tabAttention = (LinearLayout) convertView.findViewById(R.id.tabAttention);
        LinearLayout tabAt = (LinearLayout) convertView.findViewById(R.id.tabAt);
        LinearLayout tabCategory = (LinearLayout) convertView.findViewById(R.id.tabCategory);

		// Tapping the header avatar opens the current user's zone.
		XUtil.iconClickZone(ctx, ivHead, getMid(), coId);
		tabAttention.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The attention and at-me tabs open this same activity with a different type and
				// pass the company id along, so the new screen lists the same company.
				Intent intent = new Intent(WeBoActivity.this, WeBoActivity.class);
				intent.putExtra("type", EnumData.WeboListTypeEnum.ATTENTION.value());
				intent.putExtra("title", "我关注的");
				intent.putExtra("param_coid", getCoIdParam());
				startActivity(intent);
			}
		});

		tabAt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(WeBoActivity.this, WeBoActivity.class);
				intent.putExtra("type", EnumData.WeboListTypeEnum.AT.value());
				intent.putExtra("title", "与我相关");
				intent.putExtra("param_coid", getCoIdParam());
				startActivity(intent);
			}
		});

		tabCategory.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The category tab opens a separate category screen instead of a new mode of this
				// one.
				Intent intent = new Intent(WeBoActivity.this, WeBoCategoryActivity.class);
				intent.putExtra("param_coid", getCoIdParam());
				startActivity(intent);
			}
		});
	}

	/**
	 * With a member chosen, the right button is hidden and the member's contact is looked up in
	 * the local database by mid and company id. The avatar shows the contact's logo as a very
	 * small thumbnail, or the default people image when there is no contact or the contact has no
	 * logo. Without a member, the filter button is shown and the avatar is hidden.
	 */
	private void showRoundHeadPic() {
		if (StrUtil.notEmptyOrNull(memberId)) {

			ViewUtils.hideView(sharedTitleView.getButtonRight());

			SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
			// Both ids go through sqlText so a quote inside them cannot end the quoted literal,
			// for example a'b becomes a''b.
			List<EnterpriseContact> contacts = dbUtil.findAllByKeyWhere(EnterpriseContact.class, "mid = '" + sqlText(memberId) + "' and coId = '" + sqlText(getCoIdParam()) + "'");
			if (StrUtil.listNotNull(contacts) && contacts.size() > 0) {
				EnterpriseContact tmpUser = contacts.get(0);
				if (StrUtil.notEmptyOrNull(tmpUser.getmLogo())) {// 头像
					ViewUtils.showView(sharedTitleView.getIvRightWeboAt());

					ctx.getBitmapUtil().load(sharedTitleView.getIvRightWeboAt(), tmpUser.getmLogo(),
							ImageThumbTypeEnums.THUMB_VERY_SMALL.value());

                } else {
                    ViewUtils.showView(sharedTitleView.getIvRightWeboAt());
                    sharedTitleView.getIvRightWeboAt().setImageResource(R.drawable.people);
                }
            } else {
                ViewUtils.showView(sharedTitleView.getIvRightWeboAt());
				sharedTitleView.getIvRightWeboAt().setImageResource(R.drawable.people);
			}

		} else {

			ViewUtils.showView(sharedTitleView.getButtonRight());

			ViewUtils.hideView(sharedTitleView.getIvRightWeboAt());
			sharedTitleView.getButtonRight().setImageResource(R.drawable.icon_shaixuan);
		}
	}

	public void initMorePopData(final SharedTitleActivity ctx, TitlePopup titlePopup) {

		// The order of addAction sets the positions handled below: item 0 is the first action and
		// item 1 the second.
		titlePopup.addAction(new TitleItem(ctx, "同事圈提醒", null));

		titlePopup.addAction(new TitleItem(ctx, "关注列表", null));

		titlePopup.setItemOnClickListener(new TitlePopup.OnItemOnClickListener() {

			@Override
			public void onItemClick(TitleItem item, int position) {
				switch (position) {
				case 0:

					Intent intent = new Intent(WeBoActivity.this, SettingAttentionNotifyActivity.class);
					startActivity(intent);

					break;

				case 1:

					// The attention list is opened with the global company id, not with this
					// screen's coId.
					ctx.startToActivity(AttentionActivity.class, "", SytevioApplication.getgMCoId());

					break;
				}
			}

		});
	}

	@Override
	protected ServiceParams getParams_2() {
		// params is an inherited field that is built once, with the request code chosen by mode.
		// Later calls reuse it, so the optional filters below are put again on every call.
		if (null == params) {
			if (type == EnumData.WeboListTypeEnum.ATTENTION.value()) {
				params = new ServiceParams(RequestType.WEBO_ATTENTION_LIST.order(), getMid(), null, null);
			} else if (type == EnumData.WeboListTypeEnum.AT.value()) {
				params = new ServiceParams(RequestType.WEBO_AT_LIST.order(), getMid(), null, null);
			} else {
				params = new ServiceParams(RequestType.GET_WEBO_LIST.order(), getMid(), null, null);
			}
			params.setHasCoId(true);
		}
		// 参数
		if (StrUtil.notEmptyOrNull(cId)) {
			params.put("clId", cId);
		}
		if (StrUtil.notEmptyOrNull(memberId)) {
			params.put("memberId", memberId);
		}
		// forReply is always set to "1", whatever the mode.
		params.put("forReply", "1");
		return params;
	}

	@Override
    protected String getWhereSendAndErr() {
        // Builds the local query for cached posts of this company that were not sent successfully,
        // narrowed to the category when cId is set. With cId "7" and coId "c1" the result is
        // sendStatus <> SEND_SUCCESS and gCoId = 'c1' and clId='7'.
        String cldStr = "";
        // 类别筛选
        if (StrUtil.notEmptyOrNull(cId)) {
            cldStr = "clId='" + sqlText(cId) + "'";
        }
        return "sendStatus <> " + DataStatusEnum.SEND_SUCCESS.value() + " and gCoId = '" + sqlText(coId) + "'"
                + (StrUtil.notEmptyOrNull(cldStr) ? " and " + cldStr : "");
    }

    @Override
    protected String getCacheWhere() {
        String where = "";
        // 关注
        if (type == EnumData.WeboListTypeEnum.ATTENTION.value()) {
            where = "1 <> 1";
        } else {
            String cldStr = "";
            if (StrUtil.notEmptyOrNull(cId)) {
                cldStr = "clId='" + sqlText(cId) + "'";
            }
            where = "sendStatus = " + DataStatusEnum.SEND_SUCCESS.value() + " and gCoId = '" + sqlText(coId) + "'"
                    + (StrUtil.notEmptyOrNull(cldStr) ? " and " + cldStr : "");
        }
        return where;
    }

    @Override
    public void loadComplete() {
        // bFresh is false for the at-me and attention modes and true for normal and category
        // lists.
        boolean bFresh = !(type == EnumData.WeboListTypeEnum.AT.value() || type == EnumData.WeboListTypeEnum.ATTENTION
                .value());
        GlobalUtil.loadComplete(plWebo, ctx, bFresh);
    }

    @Override
    protected void onClickDo(View v) {
        super.onClickDo(v);
        // What the right button does depends on the mode: attention opens the popup, at-me opens
        // the member picker with request 106, and every other mode opens the compose screen with
        // request 99.
        if (v == sharedTitleView.getButtonRight()) {
            if (type == EnumData.WeboListTypeEnum.ATTENTION.value()) {
                titlePopup.show(v);
            } else if (type == EnumData.WeboListTypeEnum.AT.value()) {
                ContactUtil.chooseAdmin(ctx, null, 106, getCoIdParam());
            } else {
                Intent webo_add = new Intent(WeBoActivity.this, WeBoAddActivity.class);
                WeBoCategoryData categoryData = new WeBoCategoryData();
                // An empty category object is still passed when no cId is set, so the compose
                // screen always receives the extra.
                if (StrUtil.notEmptyOrNull(cId)) {
                    categoryData = new WeBoCategoryData(cId, title);
                }
                webo_add.putExtra("category_data", categoryData);
                startActivityForResult(webo_add, 99);
            }
        } else if (v == sharedTitleView.getIvSer()) {
            startToActivity(WeboSearchAcitivity.class, null, coId);
        } else if (v == sharedTitleView.getIvRightWeboAt()) {
            // The avatar shown in at-me mode reopens the same member picker, so the chosen member
            // can be changed.
            ContactUtil.chooseAdmin(ctx, null, 106, getCoIdParam());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are passed to the comment input first, whatever their request code.
		if (null != sendCommentView) {
			sendCommentView.onActivityResult(requestCode, resultCode, data);
		}
		
		// 106 matches the code passed to chooseAdmin. memberId is set before getData, so the
		// rebuilt request in getParams_2 carries the new filter.
		if (resultCode == RESULT_OK && requestCode == 106) {
			memberId = ContactUtil.chooseOneReslut();
			showRoundHeadPic();
			getData(null, null);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(RefreshEvent event) {
		// Only refresh events of type 2 are handled. A detail screen reloads its single post, and
		// a list screen reloads the whole list.
		if (event.type == 2) {
			if (bDetails) {
				getDataDetails();
			} else {
				getData(null, null);
			}
		}
	}

	@Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected String getCurMid() {
        return getMid();
    }

    @Override
    public boolean art() {
        return true;
    }

    @Override
	public void setHeadView(DynamicProtocal data, MsgListViewHolder holder) {
		/** 隐藏不需要的控件 */
		ViewUtils.hideViews(holder.tvAt, holder.ivTagMans);

		MsgListViewUtils.setUserView(ctx, holder, data.getMid(), coId, true);
		// Tapping a row's author icon opens that author's zone.
		XUtil.iconClickZone(ctx, holder.tvPushCount.getIvIcon(), data.getMid(), coId);
	}

	@Override
	public String getShareType() {
		return ShareType.WEBO.value();
	}

	@Override
	public Class getCls() {
		return WeBoData.class;
	}

	@Override
	public Class getReplyCls() {
		return WeBoReplysData.class;
	}

	@Override
	public int getDelItype() {
		return RequestType.WEBO_DELETE.order();
	}

	@Override
	public int getReplyItype() {
		return RequestType.WEBO_REPLY.order();
	}

	@Override
	public ServiceParams getDelReplyParam(String replyId) {
		ServiceParams serviceParams = new ServiceParams(RequestType.WEBO_COMMENT_DELETE.order());
		serviceParams.put("reId", replyId);
		return serviceParams;
	}

	@Override
	public int getZanItype(boolean zan) {
		int atype;
		// true asks for a like and false asks to undo it.
		if (zan) {
			atype = RequestType.WEBO_ZAN.order();
		} else {
			atype = RequestType.WEBO_ZAN_DEL.order();
		}
		return atype;
	}

	@Override
	public int getHeadLayout() {
		return R.layout.view_new_webo_head;
	}

	@Override
	protected boolean wantShowHead() {
		// The header is shown only in normal mode and only when no single post id (msId) is set.
		return StrUtil.isEmptyOrNull(msId) && (type == EnumData.WeboListTypeEnum.NORMAL.value());
	}

	@Override
	protected void initMcView() {
	}

	@Override
	protected int getSetPhotoItype() {
		return RequestType.WEBO_PHOTO_SET.order();
	}

	@Override
	protected ServiceParams getGetPhotoParam() {
		ServiceParams params = new ServiceParams(RequestType.WEBO_PHOTO_GET.order());
		// The automatic company flag is turned off and coId is set explicitly on the request.
		params.setHasCoId(false);
		params.setmCoId(coId);
		return params;
	}

	@Override
	protected ServiceParams getDetailParam() {
		ServiceParams params = new ServiceParams(RequestType.WEBO_DETAILS.order());
		// The msId key is left out when msId is empty.
		if (StrUtil.notEmptyOrNull(msId)) {
			params.put("msId", msId);
		}
		return params;
	}

	@Override
	protected void onZanTextClick(String mid, String coId, BaseData bData, int tag) {
		// Tapping a name in the like list opens that member's zone; the other arguments are not
		// used here.
		XUtil.intoZone(ctx, mid);
	}

	@Override
	protected boolean isSendError(int pushType) {
		return pushType == EnumData.SendErrorType.WEBO.value();
	}

	/**
	 * Doubles each single quote so the value can sit inside a single-quoted SQL literal; null is
	 * returned unchanged.
	 */
	private static String sqlText(String value) {
		return value == null ? null : value.replace("'", "''");
	}
}
