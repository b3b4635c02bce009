/*
 * Shows a list of posts in one of two modes: a paged feed or, when the launching intent carries a
 * non-empty "msId" extra, a single post in detail mode. In feed mode, rows from the local database
 * appear first: pending or failed posts, then the cached first page. A successful server response
 * for the first page then replaces those rows. Pulling down reloads page one, and reaching the
 * last row asks for the page after the last row's dynamicId. Subclasses supply request params,
 * table filters, entity classes and item types through the abstract methods. Row actions (like,
 * reply, delete, resend, copy, share) call the server and then patch centerDatas and the adapter
 * in place.
 */
package com.sytevio.wq.modules.assist.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.dorbetec.commonmodule.component.tip.McView;
import cn.dorbetec.commonmodule.component.webolist.DynamicProtocal;
import cn.dorbetec.commonmodule.component.webolist.DynamicReplyProtocal;
import cn.dorbetec.commonmodule.component.webolist.ListZanReplyErrorUtils;
import cn.dorbetec.commonmodule.component.webolist.MsgListViewAdapter;
import cn.dorbetec.commonmodule.component.webolist.MsgListViewHolder;
import cn.dorbetec.commonmodule.component.webolist.MsgListViewUtils;
import cn.dorbetec.commonmodule.component.webolist.ReplyZanErrorAction;
import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.ContactDataUtil;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.SelData;
import cn.dorbetec.contactmodule.data.ArtData;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.umeng.socialize.media.UMImage;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.datastorage.file.FileUtil;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.utils.view.pullrefresh.PullToRefreshBase;
import com.sytevio.utils.view.pullrefresh.PullToRefreshListView;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.SelectArrUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.send.AttachService;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.DoubleClickImp;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.LnUtil;
import com.sytevio.wq.component.utils.ShareUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.LinksData;
import com.sytevio.wq.data.PushData;
import com.sytevio.wq.data.WPfCommon;
import com.sytevio.wq.data.ZanData;
import com.sytevio.wq.data.enums.AttachType;
import com.sytevio.wq.data.enums.ComponentRequestType;
import com.sytevio.wq.data.enums.DataStatusEnum;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.data.enums.ShareTypeEnum;
import com.sytevio.wq.data.global.CoConfig;
import com.sytevio.wq.data.net.wq.webo.WeBoReplysData;
import com.sytevio.wq.data.net.wq.webo.WeBoSetData;
import com.sytevio.wq.data.net.wq.webo.params.WeboCommentParams;
import com.sytevio.wq.data.send.WaitSendData;
import com.sytevio.wq.data.send.WaitUpFileData;
import com.sytevio.wq.modules.imageselect.ImageListActivity;
import com.sytevio.wq.modules.work.project.fragment.AttacheFragment;
import com.sytevio.wq.modules.wq.webo.assist.SendCommentView;
import com.sytevio.wq.service.ZanCommonClickListen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class SharedCenterActivity extends SharedDetailTitleActivity implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	protected ServiceParams params;

	/**
	 * Id of the single post to show; a non-empty value sets bDetails in onCreate and switches
	 * every reload to getDataDetails.
	 */
	protected String msId;

	protected MsgListViewAdapter lvAdapter;

	/**
	 * Backing list handed to the adapter. In feed mode, pending or failed rows come first, then
	 * cached or server rows in server order. getDataDetails swaps in a new list instead of
	 * clearing this one.
	 */
	protected List<DynamicProtocal> centerDatas = new ArrayList<DynamicProtocal>();

	/**
	 * One-shot switch for the title progress bar. Callers set it false just before a request that
	 * already has its own list indicator. getData and getDataDetails read it and then set it back
	 * to true.
	 */
	protected boolean bTopProgress = true;
	/**
	 * Page size sent with each feed request. A page that returns exactly this many rows turns
	 * load-more on, and a shorter page turns it off.
	 */
	public int W_PAGE = 10;
	protected PullToRefreshListView plWebo;
	protected ListView lvWebo;
	protected Dialog longDialog;
	/**
	 * Makes the database cache show only on the first unpaged request; later reloads wait for the
	 * server before touching the list.
	 */
	private boolean bFirst = true;
	/**
	 * True while the visible rows came from the database cache. While it is set, reaching the last
	 * row only ends the loading state and fetches no page.
	 */
	private boolean fromDb = false;
	protected McView mcView;
	protected boolean bDetails = false;
	protected String coId;
	protected LinearLayout llCommentView;
	protected SendCommentView sendCommentView;
	protected CommonImageView ivHead;
	private CommonImageView ivBg;
	protected Dialog mBgDialog;
	protected SharedCenterActivity ctx;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webo);
		ctx = this;
		// The coId read here is used in contact lookups, comment view setup and the
		// background-cover query.
		coId = getCoIdParam();
		this.setbReceivePushNotification(true);
		if (getIntent() != null) {
			msId = getIntent().getStringExtra("msId");
		}
		// Any non-empty msId puts the screen in detail mode. This changes what initData,
		// pull-to-refresh and the title double-tap do.
		if (StrUtil.notEmptyOrNull(msId)) {
			bDetails = true;
		}
		// initView must run first because initAdapter, called from initData, attaches the adapter
		// to lvWebo, which initView looks up.
		initView();
		initData();
	}

	private void initView() {
		plWebo = (PullToRefreshListView) findViewById(R.id.webo_list_lv01);
		llCommentView = (LinearLayout) findViewById(R.id.llCommentView);
		llCommentView.setVisibility(View.GONE);
		lvWebo = plWebo.getRefreshableView();
		lvWebo.setOnItemClickListener(this);
		lvWebo.setOnItemLongClickListener(this);
		initListView();
		mcView = new McView(this);
		// Created before any row can open a comment. commenDo later rebinds its send button for
		// each post or reply target.
		sendCommentView = new SendCommentView(ctx, this.art(), coId);
		initOtherViews();
		// The header is added through addHeaderView. Long-pressing it therefore yields a null
		// item, which onItemLongClick ignores.
		if (wantShowHead()) {
			initHeadView();
		}
		initMcView();
		DoubleClickImp.registerDoubleClickListener(sharedTitleView.getRlTitle(),
                new DoubleClickImp.OnDoubleClickListener() {

                    @Override
                    public void OnSingleClick(View v) {
                    }

                    @Override
                    public void OnDoubleClick(View v) {
                    	// In feed mode only, a double tap on the title scrolls to the top and
                    	// reloads page one. The single-tap callback does nothing.
                    	if(!bDetails){
	                        lvWebo.smoothScrollToPosition(0);
	                        getData(null, null);
                    	}

                    }
                });
	}

	@Override
	public void receivePushNotifi(PushData data) {
		if (data != null) {
			// The subclass decides which push message types count as send errors. Those trigger a
			// first-page reload so the failed rows are read again from the database.
			if (isSendError(data.getMsgType())) {
				getData(null, null);
			}
		}
	}

	private void initData() {
		// The adapter must exist before getData, because the first call may fill it from the
		// database cache straight away.
		initAdapter();
		centerDatas = new ArrayList<DynamicProtocal>();
		if (!bDetails) {
			getData(null, null);
		} else {
			getDataDetails();
		}
	}

	private void initHeadView() {
		LayoutInflater mInflater = LayoutInflater.from(this);
		View convertView = mInflater.inflate(getHeadLayout(), null);
		ivBg = (CommonImageView) convertView.findViewById(R.id.ivBg);
		ivHead = (CommonImageView) convertView.findViewById(R.id.ivHead);
		// Profile data comes from getMid(), while the cover query below uses getCurMid(). The
		// cover can only be changed when the two match.
		SelData contact = ContactUtil.getCMByMid(getMid(), coId, false, true);
		if (contact != null) {
			ViewUtils.setTextView(convertView, R.id.tvAuthor, contact.getmName());
			ViewUtils.setTextView(convertView, R.id.tvSign, ContactDataUtil.getMySign());
			if (ivHead != null) {
				if (StrUtil.notEmptyOrNull(contact.getmLogo())) {
					getBitmapUtil().load(ivHead, contact.getmLogo(),
							ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
				} else {
					ivHead.setImageResource(GlobalUtil.getPeopleRes(ctx));
				}

			}

		} else {
			if (ivHead != null) {
				ivHead.setImageResource(GlobalUtil.getPeopleRes(ctx));
			}
		}

		if (ivBg != null) {

			ivBg.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Only the profile owner, compared case-insensitively, gets the dialog for
					// changing the cover.
					if (getCurMid().equalsIgnoreCase(getMid())) {
						initBgDlg();
					}
				}
			});
		}
		initOtherHead(convertView);
		lvWebo.addHeaderView(convertView);

		// Builds the cover lookup filter. For example, mid "m1" with coId "c9" gives "mid = 'm1'
		// and coId = 'c9'", and an empty coId gives "mid = 'm1' and coId isNull".
		String bgWhere = "mid = '" + this.getCurMid() + "'";
		if (StrUtil.notEmptyOrNull(coId)) {
			bgWhere += " and coId = '" + coId + "'";
		} else {
			bgWhere += " and coId isNull";
		}

		WeBoSetData weBoSetData = getDbUtil().findByWhere(WeBoSetData.class,
				bgWhere);
		// With no cached row, nothing is set on ivBg here; getPhoto's server answer decides the
		// image.
		if (weBoSetData != null) {
			if (StrUtil.notEmptyOrNull(weBoSetData.getPhoto())) {
				getBitmapUtil().load(ivBg, weBoSetData.getPhoto(),
						ImageThumbTypeEnums.THUMB_BIG.value());
			}else{
				ivBg.setImageResource(R.drawable.zone_bg);
			}
		}

		// Always asks the server as well, passing the cached row so the two can be compared.
		getPhoto(weBoSetData);
	}

	/**
	 * Saves and reloads the cover only when there is no cached photo or the server photo differs
	 * from it, ignoring case. An identical photo leaves the cached image in place. A missing
	 * object or a failed result shows the default drawable, and onError leaves ivBg untouched.
	 */
	private void getPhoto(final WeBoSetData oldPhoto) {

			UserService.getDataFromServer(getGetPhotoParam(), new ServiceRequester(ctx) {

                @Override
                public void onResult(ResultEx result) {
                    if (result.isSuccess()) {

                        WeBoSetData photoData = result.getDataObject(WeBoSetData.class);
                        if (photoData != null) {
                            if (oldPhoto == null || oldPhoto.getPhoto() == null
                                    || !oldPhoto.getPhoto().equalsIgnoreCase(photoData.getPhoto())) {
                                getDbUtil().save(photoData, true);
                                if(StrUtil.notEmptyOrNull(photoData.getPhoto())){
                                getBitmapUtil().load(ivBg, photoData.getPhoto(),
                                        ImageThumbTypeEnums.THUMB_BIG.value());
                                }
                            }
                        } else {
                            ivBg.setImageResource(R.drawable.zone_bg);
                        }
                    } else {
                        ivBg.setImageResource(R.drawable.zone_bg);
                    }
                }

                @Override
                public void onError(Integer errCode) {
                }
            });
	}

	public void initListView() {

		plWebo.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// A pull always asks the server, so the cached rows (fromDb) can be replaced. The
				// flag is cleared only by a successful first-page load.
				// The list shows its own refresh indicator here, so the title progress bar is
				// suppressed for this one request. getData resets the flag afterwards.
				bTopProgress = false;
				if (bDetails) {
					getDataDetails();
				} else {
					getData(null, null);
				}

			}
		});

		plWebo.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				// Cached rows are not paged. The spinner is stopped until a successful first-page
				// load clears fromDb.
				if (fromDb) {
					loadComplete();
				} else {
					bTopProgress = false;
					// The next page is keyed by the last row's id. For example, a last row with
					// dynamicId "1045" calls getData(null, 1045).
					if (StrUtil.listNotNull(centerDatas)) {
						getData(null, Integer.parseInt(centerDatas.get(
								centerDatas.size() - 1).getDynamicId()));
					} else {
						loadComplete();
					}
				}

			}

			@Override
			public void onLastItemFast() {

			}
		});
	}

	/**
	 * Both ids null means a first-page load; otherwise nextId pages older rows after that id. The
	 * shared params from getParams_2 are overwritten on every call, so each request carries only
	 * the latest ids and size.
	 */
	protected void getData(final Integer prevId, final Integer nextId) {
		if (bTopProgress) {
			sharedTitleView.getPbTitle().setVisibility(View.VISIBLE);
		}
		bTopProgress = true;
		getParams_2().setPrevId(GlobalUtil.getStringByInt(prevId));
		getParams_2().setNextId(GlobalUtil.getStringByInt(nextId));
		getParams_2().setSize(W_PAGE);
		// On the very first unpaged load, the list is filled at once with pending or failed rows
		// plus the cache, before the server answers.
		if (nextId == null && prevId == null) {
			if (bFirst) {
				bFirst = false;
				centerDatas.clear();
				getDbError();
				getDbCache();
				lvAdapter.setItems(centerDatas);
			}
		}

			UserService.getDataFromServer(false, getParams_2(),
					new ServiceRequester(this) {

						@Override
						public void onResult(ResultEx result) {
							if (result.isSuccess()) {
								// On a successful first page, the pending or failed rows are
								// re-read so they stay at the top. fromDb is cleared so paging
								// works again.
								if (nextId == null && prevId == null) {
									fromDb = false;
									centerDatas.clear();
									getDbError();
								}
								List<DynamicProtocal> tmpArr = result
										.getDataArray(getCls());
								if (StrUtil.listNotNull(tmpArr)) {
									// Only the first page is persisted. Cached rows matching
									// getCacheWhere are deleted and replaced by this page, so the
									// cache always mirrors the latest page one.
									if (nextId == null && prevId == null) {
										getDbUtil().deleteByWhere(getCls(),
												getCacheWhere());
										getDbUtil().saveAll(tmpArr);
									}
									centerDatas.addAll(tmpArr);
									// With W_PAGE 10, a page of 10 rows keeps load-more on and a
									// page of 7 turns it off.
									if (tmpArr.size() == W_PAGE) {
										plWebo.setmListLoadMore(true);
									} else {
										plWebo.setmListLoadMore(false);
									}
								} else {
									plWebo.setmListLoadMore(false);
								}
								lvAdapter.setItems(centerDatas);

								loadComplete();
							}
						}

						@Override
						public void onError(Integer errCode) {
							// A failed first-page request falls back to the database rows. A
							// failed paging request leaves the list unchanged and only stops the
							// spinner.
							loadComplete();
							if (nextId == null && prevId == null) {
								centerDatas.clear();
								getDbError();
								getDbCache();
								lvAdapter.setItems(centerDatas);
							}
						}

					});
	}

	private void getDbCache() {
		// The "+0" in the order clause makes SQLite compare the ids as numbers. So "1000" sorts
		// above "999", where a text sort would put "999" first.
		List<DynamicProtocal> tmpCache = getDbUtil().findAllByWhereOrderByNoCo(
				getCls(), getCacheWhere(), "dynamicId+0 DESC");

		if (StrUtil.listNotNull(tmpCache)) {
			// fromDb is set only when the cache actually returned rows. An empty cache leaves
			// paging enabled.
			fromDb = true;
			centerDatas.addAll(tmpCache);
		}
	}

	private void getDbError() {
		// Reads rows matching the subclass's pending or failed filter, newest first, with time
		// compared numerically through "+0".
		List<DynamicProtocal> sendingAndError = getDbUtil()
				.findAllByWhereOrderByNoCo(getCls(), getWhereSendAndErr(),
						"time+0 desc", 0, 100);

		if (StrUtil.listNotNull(sendingAndError)) {
			centerDatas.addAll(sendingAndError);
		}
	}

	protected abstract ServiceParams getGetPhotoParam();

	protected abstract ServiceParams getParams_2();

	protected abstract ServiceParams getDetailParam();

	protected abstract void initOtherHead(View convertView);

	/**
	 * Filter for the cached server rows. It is used both to read the cache and to delete it before
	 * saving a fresh first page.
	 */
	protected abstract String getCacheWhere();

	protected abstract String getCurMid();

	protected abstract String getWhereSendAndErr();

	protected abstract boolean isSendError(int msgType);

	public abstract boolean art();

	public abstract int getHeadLayout();

	/**
	 * Row entity class, used for database queries and for parsing server results. Results are cast
	 * to DynamicProtocal, so it must implement that type.
	 */
	public abstract Class getCls();

	public abstract Class getReplyCls();

	public abstract String getShareType();

	public abstract int getDelItype();

	/**
	 * Returns the request type for liking when bZan is true and for unliking when it is false.
	 */
	public abstract int getZanItype(boolean bZan);

	public abstract int getReplyItype();

	public abstract ServiceParams getDelReplyParam(String replyId);

	protected abstract void initOtherViews();

	public abstract void setHeadView(DynamicProtocal data, MsgListViewHolder holder);

	protected abstract void initMcView();

	protected abstract boolean wantShowHead();

	/**
	 * Detail mode fetches one post and replaces centerDatas with a new list holding just that
	 * post, or an empty list if the server returned none. The post is tagged with the current
	 * coId, and MsgListViewUtils key 2 is cleared for its id before display.
	 */
	protected void getDataDetails() {
		if (bTopProgress) {
			sharedTitleView.getPbTitle().setVisibility(View.VISIBLE);
		}
		bTopProgress = true;
		ServiceParams params = this.getDetailParam();
		// The company id is sent explicitly through setmCoId rather than by the default coId
		// handling.
		params.setHasCoId(false);
		params.setmCoId(this.getCoIdParam());
			UserService.getDataFromServer(false, params, new ServiceRequester(
					this) {

				@Override
				public void onResult(ResultEx result) {
					if (result.isSuccess()) {
						centerDatas = new ArrayList<DynamicProtocal>();
						DynamicProtocal tmp = (DynamicProtocal) result.getDataObject(getCls());
						if (tmp != null) {
							tmp.setgCoId(getCoIdParam());
							centerDatas.add(tmp);
							MsgListViewUtils.clearKey(tmp.getDynamicId(), 2);
						}
						// A single post has nothing to page, so load-more is switched off.
						plWebo.setmListLoadMore(false);
						lvAdapter.setItems(centerDatas);
						loadComplete();
					}
				}

				@Override
				public void onErrorMsg(Integer errCode, String errorMsg) {
					loadComplete();
					// Only these two error codes open the error page with the server's message;
					// any other error just stops the progress indicators.
					if (errCode == -351 || errCode == -1252) {
						CommonXUtil.toPageError(ctx, errorMsg);
					}
				}
			});
	}

	protected void initAdapter() {
		// Starts with no items. Each row is bound by delegating to setCellData, which subclasses
		// may override.
		lvAdapter = new MsgListViewAdapter<DynamicProtocal>(
                ctx, null) {

			@Override
			public void setDatas(final DynamicProtocal data, final MsgListViewHolder holder) {
				setCellData(data, holder);
			}
		};

		lvWebo.setAdapter(lvAdapter);

	}

	protected void setCellData(final DynamicProtocal data,
			final MsgListViewHolder holder) {
		// Row binding order: subclass header, text content, time and visibility, link card, media,
		// map, and finally the like, reply and send-error area.
		setHeadView(data, holder);
		MsgListViewUtils.setMContentView(ctx, holder, data.getContent(), plWebo);
		MsgListViewUtils.setSmallView(data.getTime(), data.getIsPublic(), holder);
		MsgListViewUtils.setLinkView(ctx, holder, data.getLink());
		// A long press on the link card opens the same menu as a long press on the row.
		if (StrUtil.notEmptyOrNull(data.getLink()) && holder.linksCell != null) {
			holder.linksCell.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					showLongClickDlg(data);
					return true;
				}
			});
		}
		MsgListViewUtils.setCellMedia(ctx, holder, data.getAttach(),
				data.getPics());

		MsgListViewUtils.setMapView(ctx, holder, data.getAdName(),
				data.getAddr(), data.getPx(), data.getPy());

		this.setZanReplyErrorView(holder, data);
	}

	protected void initBgDlg() {
		// A one-option menu whose option has index 0. The picker is asked for one picture, and its
		// result arrives in onActivityResult under request code 311.
		mBgDialog = DialogUtil.initLongClickDialog(ctx, "",
				new String[] { "更换相册封面" }, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						mBgDialog.dismiss();
						int which = (Integer) v.getTag();
						switch (which) {
						case 0:

							Map<String, String> paramMap = new HashMap<String, String>();
							paramMap.put("select_size", "1");
							paramMap.put("select_type", AttachType.PICTURE.value()+"");
							startToActivityForResult(ImageListActivity.class, paramMap,
									311);

							break;

						}
					}
				});
		mBgDialog.show();
	}

	public void loadComplete() {
		// Posting defers the work until the current message finishes. The title progress bar, pull
		// refresh and load-more states are then all reset together, whichever of them was active.
		new Handler().post(new Runnable() {

			@Override
			public void run() {
				sharedTitleView.getPbTitle().setVisibility(View.GONE);
				plWebo.onRefreshComplete();
				plWebo.onLoadMoreComplete();
			}
		});
	}

	/**
	 * Returns the index of the row whose dynamicId equals msgId. It returns -1 for an empty id, an
	 * empty list or no match, and any exception is printed and swallowed.
	 */
	private int findPositionById(String msgId) {
		int position = -1;

		if (StrUtil.isEmptyOrNull(msgId)) {
			return position;
		}
		try {
			if (StrUtil.listNotNull(centerDatas)) {
				for (int i = 0; i < centerDatas.size(); i++) {
					if (centerDatas.get(i) != null
							&& StrUtil.notEmptyOrNull(centerDatas.get(i)
									.getDynamicId())
							&& centerDatas.get(i).getDynamicId().equals(msgId)) {
						position = i;
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return position;

	}

	/**
	 * Same search as findPositionById, but returns the row itself, or null when there is no match.
	 */
	protected DynamicProtocal findMsgById(String msgId) {
		DynamicProtocal centerData = null;
		try {
			if (StrUtil.listNotNull(centerDatas)) {
				for (int i = 0; i < centerDatas.size(); i++) {
					if (centerDatas.get(i) != null
							&& StrUtil.notEmptyOrNull(centerDatas.get(i)
									.getDynamicId())
							&& centerDatas.get(i).getDynamicId().equals(msgId)) {
						centerData = centerDatas.get(i);
						break;
					}
				}
			} else {
				return centerData;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return centerData;
	}

	@Override
	protected void onClickDo(View v) {
		// The left title button does the same cleanup as Back and then closes the screen.
		if (v == sharedTitleView.getButtonLeft()) {
			backDo();
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		backDo();
	}

	/**
	 * Resets state held in singletons that other screens share: selected images, the @-mention
	 * data and MsgListViewUtils' stored keys.
	 */
	protected void backDo() {
		SelectArrUtil.getInstance().clearImage();
		ContactApplicationLogic.getInstance().setmAtData(null);
		MsgListViewUtils.clearAll();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Tapping any row dismisses the comment bar and its keyboard.
		if (sendCommentView != null && llCommentView != null) {
			CommonXUtil.hideKeyBoard(sendCommentView.getEtContent());
			llCommentView.setVisibility(View.GONE);
		}

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		DynamicProtocal tmp = (DynamicProtocal) parent
				.getItemAtPosition(position);
		// The header view is added with no data, so long-pressing it gives null here and the event
		// is consumed without a menu.
		if (tmp == null) {
			return true;
		}

		// Only posts that were sent successfully get the copy, delete and share menu. Pending or
		// failed rows use the error view instead.
		if (tmp.getSendStatus().intValue() == DataStatusEnum.SEND_SUCCESS.value()) {

			showLongClickDlg(tmp);

		}
		return true;
	}

	protected void showLongClickDlg(final DynamicProtocal data) {
		String[] cDeleteOp = null;
		String[] nDeleteOp = null;
		
		// Option indexes must stay in step with the switch below. Index 0 is always copy. Index 1
		// is delete when deletable, otherwise share, which exists only when common_share is false.
		// Index 2 appears only in the deletable menu with sharing on. For example, common_share
		// false with isShowDel true gives three options, and tapping index 1 calls deleteConfirm.
		if (!CoConfig.common_share) {
			cDeleteOp = new String[] { "复制", "删除", "分享到" };
			nDeleteOp = new String[] { "复制", "分享到" };
		} else {
			cDeleteOp = new String[] { "复制", "删除" };
			nDeleteOp = new String[] { "复制" };
		}

		String[] paramOp = null;
		if (data.isShowDel()) {
			paramOp = cDeleteOp;
		} else {
			paramOp = nDeleteOp;
		}
		longDialog = DialogUtil.initLongClickDialog(this, null, paramOp,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						longDialog.dismiss();
						int which = (Integer) v.getTag();
						switch (which) {
						case 0:
							// Link posts store their link as JSON, so copy takes the URL from it.
							// Other posts copy their text content.
							String links = data.getLink();
							if (StrUtil.notEmptyOrNull(links)) {
								LinksData linksData = JSON.parseObject(links,
										LinksData.class);
								if (linksData != null) {
									if (StrUtil.notEmptyOrNull(linksData
											.getUrl())) {
										StrUtil.copyText(linksData.getUrl());
									}
								}
							} else {
								StrUtil.copyText(data.getContent());
							}

							break;
						case 1:

							if (data.isShowDel()) {
								deleteConfirm(data);
							} else if (!CoConfig.common_share) {
								shareTo(data);
							}
							break;
						case 2:

							if (!CoConfig.common_share) {
								shareTo(data);
							}
							break;
						}
					}
				});
		longDialog.show();
	}

	/**
	 * Link posts share the link's title and URL, with the preview image attached only if it is
	 * already in the bitmap cache. Other posts share a generated web URL, with a thumbnail of
	 * their first picture when one can be loaded.
	 */
	private void shareTo(DynamicProtocal data) {
		if (data != null) {
			String links = data.getLink();
			if (StrUtil.notEmptyOrNull(links)) {
				LinksData linksData = JSON.parseObject(links, LinksData.class);
				if (linksData != null) {
					Bitmap bitmap = getBitmapUtil().getBitmapFromCache(
							linksData.getImage());
					if (bitmap != null) {

						ShareUtil.getInstance(ctx).share(ctx,
								linksData.getTitle(), null,
								new UMImage(ctx, bitmap), linksData.getUrl(),
								ShareTypeEnum.WEBO.value());
					} else {
						ShareUtil.getInstance(ctx)
								.share(ctx, linksData.getTitle(),
										linksData.getUrl());
					}
				}
			} else {
				if (WPfCommon.getInstance().get("is_private_ip", Boolean.class, false)) {
					String tmpIp = WPfCommon.getInstance().get("private_ip", String.class);
				}
				String shareHead = CommonXUtil.hostUrl();

				// The type parameter is encoded inside the id value. For example, dynamicId "88"
				// with share type "x" gives id=shareEncode("88&type=x") appended to the host URL.
				String shareUrl = shareHead + "/share/shareInfo.htm?id="
						+ StrUtil.shareEncode(data.getDynamicId() + "&type="
								+ this.getShareType());
				List<AttachmentData> files = data.getPics();
				if (StrUtil.listNotNull(files)) {

					AttachmentData fileData = files.get(0);
					// Cache key for a small thumbnail of the first attachment. Videos that have a
					// preview image use the preview with the very-small size instead.
					String key = fileData.getUrl() + "&th="
							+ ImageThumbTypeEnums.THUMB_SMALL.value();
					if (fileData.getType() == AttachType.VIDEO.value()
							&& StrUtil.notEmptyOrNull(fileData.getVideoPrew())) {
						key = fileData.getVideoPrew() + "&th="
								+ ImageThumbTypeEnums.THUMB_VERY_SMALL.value();
					}
					String localNetPath = LnUtil.getLocalpath(
							fileData.getUrl(), AttachType.PICTURE.value());
					Bitmap bitmap = getBitmapUtil().loadImageSync(key);
					// If the network or cache load gives no bitmap but a local copy of the file
					// exists, the image is loaded from that file through a file scheme URI.
					if (localNetPath != null) {
						if (bitmap == null) {
							bitmap = SytevioApplication.getInstance()
									.getBitmapUtil()
									.loadImageSync(ImageDownloader.Scheme.FILE.wrap(localNetPath));
						}
					}

					if (bitmap != null) {

						// Video shares get the play icon drawn over the thumbnail. The icon is
						// copied first because doodle recycles the watermark it is given, and the
						// drawable's own bitmap must not be recycled.
						if (fileData.getType() == AttachType.VIDEO.value()) {
							BitmapDrawable bd = (BitmapDrawable) getResources()
									.getDrawable(R.drawable.icon_shipin);

							Bitmap watermark = bd.getBitmap().copy(Bitmap.Config.ARGB_8888, false);

							bitmap = this.doodle(bitmap, watermark);
						}
						ShareUtil.getInstance(ctx).share(ctx,
								data.getContent(), null,
								new UMImage(ctx, bitmap),
								shareUrl, ShareTypeEnum.WEBO.value());
					} else {
						// Without an image, the post content is used as both title and text.
						ShareUtil.getInstance(ctx).share(ctx,
								data.getContent(), data.getContent(),
								null, shareUrl, ShareTypeEnum.WEBO.value());
					}

				} else {

					ShareUtil.getInstance(ctx).share(ctx, data.getContent(),
							data.getContent(), null, shareUrl,
							ShareTypeEnum.WEBO.value());

				}

			}
		}

	}

	/**
	 * Draws src onto a new ARGB_8888 bitmap of the same size and centres watermark on it. For
	 * example, a 200x100 source with a 40x40 mark puts the mark at (80, 30). The watermark is
	 * recycled here, so callers must not use it afterwards.
	 */
	public Bitmap doodle(Bitmap src, Bitmap watermark) {
		Bitmap newb = Bitmap.createBitmap(src.getWidth(), src.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(newb);
		canvas.drawBitmap(src, 0, 0, null);

		canvas.drawBitmap(watermark, (src.getWidth() - watermark.getWidth()) / 2,
				(src.getHeight() - watermark.getHeight()) / 2, null);
		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();
		watermark.recycle();
		return newb;
	}

	private void deleteConfirm(final DynamicProtocal dynamicData) {
		Dialog mDialog = DialogUtil.initCommonDialog(ctx,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only the positive button deletes. Every button dismisses the dialog.
						switch (which) {
						case Dialog.BUTTON_POSITIVE:
							delWebo(dynamicData);
							break;
						default:
							break;
						}
						dialog.dismiss();
					}
				}, "确定要删除吗?");
		mDialog.show();
	}

	/**
	 * The target post is looked up by id among the loaded rows. A null item starts a comment on
	 * the post; otherwise it starts a reply to that reply's author, with the reply's id as the
	 * parent.
	 */
	private void comment(String centerDataId, DynamicReplyProtocal item) {
		if (StrUtil.isEmptyOrNull(centerDataId)) {
			L.e("父控件的id为空，这个不能处理");
			return;
		}
		final DynamicProtocal centerData = findMsgById(centerDataId);
		if (centerData == null) {
			L.e("父控件的id为空，这个不能处理");
			return;
		}

		if (item == null) {
			commenDo(centerData, null, null);
		} else {
			commenDo(centerData, item.getUpMid(), item.getDynamicId());
		}

	}

	private void commenDo(final DynamicProtocal centerData, String upMid,
			final String tmpRpId) {
		// The send button is rebound on every call. A send always goes to the most recently opened
		// post or reply target.
		sendCommentView.setBtOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sendWeBoReply(centerData, tmpRpId);

			}
		});
		// Defaults to the post author. The hint then names whoever is being answered when a
		// contact with a name is found, and otherwise stays as the plain comment hint.
		String mid = centerData.getMid();

		// 评论时upMid为空，回复时为被回复人的id
		if (StrUtil.notEmptyOrNull(upMid)) {
			mid = upMid;
		}

		SelData contact = ContactUtil.getCMByMid(mid, coId);

		sendCommentView.getEtContent().setHint("评论");

		if (contact != null && StrUtil.notEmptyOrNull(contact.getmName())) {
			sendCommentView.getEtContent().setHint("回复" + contact.getmName());
		}

		llCommentView.setVisibility(View.VISIBLE);

		sendCommentView.becomeFocues();

	}

	private void sendWeBoReply(DynamicProtocal centerData, String replyId) {
		String weboId = centerData.getDynamicId();

		// One params object is reused for every send, so msId, content and upId are all set again
		// each time.
		getWeboCommentParams().setMsId(weboId);

		String content = sendCommentView.getEtContent().getText().toString();
		// Each chosen @-mention display key found in the text is replaced with its ArtData real
		// data. For example, a key "@Ann" in "hi @Ann" is swapped for that person's real data.
		for (String key : sendCommentView.getChoosePeople().keySet()) {
			if (content.contains(key)) {
				ArtData artData = sendCommentView.getChoosePeople().get(key);
				if (artData != null) {
					content = content.replace(key, artData.getRealData());
				}

			}
		}

		getWeboCommentParams().setContent(content);

		// upId is cleared for a plain comment. Otherwise a reply target from an earlier send would
		// stay on the reused params.
		if (StrUtil.notEmptyOrNull(replyId)) {
			getWeboCommentParams().setUpId(replyId);
		} else {
			getWeboCommentParams().setUpId(null);
		}

			UserService.getDataFromServer(getWeboCommentParams(),
					new ServiceRequester(ctx) {
						@Override
						public void onResult(ResultEx result) {
							if (result.isSuccess()) {
								sendCommentView.sendComplete();
								llCommentView.setVisibility(View.GONE);
								DynamicReplyProtocal data = (DynamicReplyProtocal) JSON.parseObject(result.getObject(), getReplyCls());
								if (data != null) {
									replySuccess(data, centerData);
								}
							}
						};

						@Override
						public void onError(Integer errCode) {
							super.onError(errCode);
							sendCommentView.sendComplete();
							llCommentView.setVisibility(View.GONE);
						}
					});

		// The @-mention data is cleared as soon as the request is sent, without waiting for the
		// result.
		ContactApplicationLogic.getInstance().setmAtData(null);

	}

	private void replySuccess(DynamicReplyProtocal data,
			DynamicProtocal dynamicData) {

		// Parses the post's stored reply list, appends the new reply, and writes the list back as
		// a string along with the new count.
		List<DynamicReplyProtocal> replysDatas = JSON.parseArray(
				dynamicData.getReplyList(), getReplyCls());
		if (replysDatas == null) {
			replysDatas = new ArrayList<DynamicReplyProtocal>();
		}
		replysDatas.add(data);

		dynamicData.setReplyList(replysDatas.toString());

		dynamicData.setReplyCnt(String.valueOf(replysDatas.size()));

		int tmpPosition = findPositionById(dynamicData.getDynamicId());

		// Puts the updated post back at its index. MsgListViewUtils keys 2 and 3 for the post are
		// then cleared before the adapter gets the list again.
		centerDatas.set(tmpPosition, dynamicData);

		MsgListViewUtils.clearKey(dynamicData.getDynamicId(), 2);
		MsgListViewUtils.clearKey(dynamicData.getDynamicId(), 3);

		lvAdapter.setItems(centerDatas);

	}

	private WeboCommentParams weboCommentParams;

	/**
	 * Created once with the subclass's reply item type and REPLY status, then shared by every
	 * send.
	 */
	public WeboCommentParams getWeboCommentParams() {
		if (weboCommentParams == null) {
			weboCommentParams = new WeboCommentParams(this.getReplyItype());
			weboCommentParams
					.setStatus(WeboCommentParams.replyType.REPLY.value());
		}
		return weboCommentParams;
	}

	/**
	 * Deletes the post on the server. Only after success is the same object removed from the
	 * adapter's list and its row deleted from the database by id.
	 */
	public void delWebo(final DynamicProtocal dynamicData) {
		ServiceParams params = new ServiceParams(this.getDelItype());
		params.put("msId", dynamicData.getDynamicId());
			UserService.getDataFromServer(params,
					new ServiceRequester(this) {
						@Override
						public void onResult(ResultEx result) {
							if (result.isSuccess()) {
								L.toastShort("删除成功");
								lvAdapter.getItems().remove(dynamicData);
								lvAdapter.notifyDataSetChanged();
								getDbUtil().deleteById(getCls(),
										dynamicData.getDynamicId());
							}
						}

					});
	}

	/**
	 * 删除本地未发送成功的动态
	 */
	private void doDel(final DynamicProtocal data) {
		// Removes a post that only exists locally: its pending send record, matched by saveId, and
		// that record's upload-file rows, then the post row itself. No server call is made.
		WaitSendData sendData = getDbUtil().findByWhere(
				WaitSendData.class, "saveId=" + data.getDynamicId());
		if (sendData != null) {
			getDbUtil().deleteById(WaitSendData.class, sendData.getgId());
			getDbUtil().deleteByWhere(WaitUpFileData.class,
					"sendId = " + sendData.getgId());
		}
		getDbUtil().deleteById(getCls(), data.getDynamicId());
		lvAdapter.getItems().remove(data);
		L.toastShort("已删除");
		lvAdapter.notifyDataSetChanged();
		loadComplete();
	}

	private void resend(final DynamicProtocal dynamicData) {
		WaitSendData data = getDbUtil().findByWhere(
				WaitSendData.class, "saveId=" + dynamicData.getDynamicId());
		if (data != null) {
			List<Integer> gSendingIds = SytevioApplication.getInstance()
					.getgSendingIds();
			// The upload service is started only when this send record's gId is not already in the
			// application's sending ids. This avoids uploading the same job twice.
			if (!gSendingIds.contains(data.getgId())) {
				Intent intent = new Intent(this, AttachService.class);
				intent.putExtra("key_attach_op", data);
				startService(intent);
			}
		}
	}

	private void delRelpy(final List<DynamicReplyProtocal> repDatas,
			final int position) {
		// Only a null list or a null entry at position is rejected before the server call.
		if (repDatas == null || repDatas.get(position) == null) {
			L.e("数据错误，需要修改");
			return;
		}
		final DynamicReplyProtocal repData = repDatas.get(position);

		ServiceParams params = getDelReplyParam(repData.getDynamicId());

			UserService.getDataFromServer(params,
					new ServiceRequester(ctx) {
						@Override
						public void onResult(ResultEx result) {
							if (result.isSuccess()) {
								L.toastShort("删除成功");
								// After success, the reply is removed from the list passed in. The
								// parent post is found by the reply's parentId, and its stored
								// list and count are rewritten from what remains.
								repDatas.remove(position);
								DynamicProtocal curData = findMsgById(repData.getParentId());
								if(curData != null){
									curData.setReplyList(repDatas.toString());
									curData.setReplyCnt(String.valueOf(repDatas.size()));
									int tmpPosition = findPositionById(curData.getDynamicId());
									centerDatas.set(tmpPosition, curData);
									lvAdapter.setItems(centerDatas);
								}else{
									L.e("没有找到要删除的回复");
								}
							}
						}

					});
	}

	/**
	 * getZanItype chooses between the like and unlike requests. Only after success is the post's
	 * stored like list rebuilt locally.
	 */
	private void zan(final boolean zan, final DynamicProtocal dynamicData) {
		int atype = getZanItype(zan);

		ServiceParams params = new ServiceParams(atype);
		params.put("msId", dynamicData.getDynamicId());

			UserService.getDataFromServer(params, new ServiceRequester(ctx) {
				@Override
				public void onResult(ResultEx result) {
					if (result.isSuccess()) {
						List<ZanData> tmpList;

						if (StrUtil.notEmptyOrNull(dynamicData.getZanList())) {
							tmpList = JSON.parseArray(dynamicData.getZanList(),
									ZanData.class);
						} else {
							tmpList = new ArrayList<ZanData>();
						}

						// Unliking removes the first entry whose mid equals getMid(); if none
						// matches, the list is unchanged. Liking appends the current user, using
						// the contact's sId and name, or getMid() and the login name when no
						// contact is found.
						if (!zan) {
							int tmpId = -1;
							for (int i = 0; i < tmpList.size(); i++) {
								if (tmpList.get(i).getMid()
										.equals(getMid())) {
									tmpId = i;
									break;
								}
							}

							if (tmpId != -1) {
								tmpList.remove(tmpId);
							}
						} else {
							SelData selData = ContactUtil.getCMByMid(getMid(),
									coId);
							if (selData != null) {
								tmpList.add(new ZanData(selData.getsId(),
										selData.getmName()));
							} else {
								tmpList.add(new ZanData(getMid(),
										getLoginUser().getmName()));
							}

						}
						dynamicData.setZanList(tmpList.toString());
						// The post object inside centerDatas was changed in place, so notifying
						// the adapter is enough.
						lvAdapter.notifyDataSetChanged();
					}
				}

			});

	}

	private ListZanReplyErrorUtils zanReplyUtils;

	/**
	 * Built lazily once. It connects the helper's row callbacks to this activity's local delete,
	 * resend, like, copy, reply-delete and comment methods.
	 */
	public ListZanReplyErrorUtils getZanReplyUtils() {
		if (zanReplyUtils == null) {
			zanReplyUtils = new ListZanReplyErrorUtils(ctx);

			zanReplyUtils.setZanRelayInterface(new ReplyZanErrorAction() {

				@Override
				public void delErrClick(DynamicProtocal dynamicData) {
					doDel(dynamicData);
				}

				@Override
				public void resendErrClick(DynamicProtocal dynamicData) {
					resend(dynamicData);
				}

				@Override
				public void zanClick(boolean zan, DynamicProtocal dynamicData) {
					zan(zan, dynamicData);
				}

				@Override
				public void copyDo(DynamicReplyProtocal repData) {
					StrUtil.copyText(repData.getContent());
				}

				@Override
				public void delReplyClick(List<DynamicReplyProtocal> repDatas,
						int position) {
					delRelpy(repDatas, position);
				}

				@Override
				public void commentClick(String dynamicId,
						DynamicReplyProtocal repData) {
					comment(dynamicId, repData);
				}
			});
		}
		return zanReplyUtils;
	}

	protected void setZanReplyErrorView(final MsgListViewHolder holder,
			final DynamicProtocal zanReplyData) {
		ListZanReplyErrorUtils.setZanReplyLayout(holder, zanReplyData,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// The same click either toggles a like or opens the comment bar for the
						// post, depending on the helper's isWantZan state.
						if (getZanReplyUtils().isWantZan()) {
							getZanReplyUtils().zanClickDo(holder,
									zanReplyData);
						} else {
							comment(zanReplyData.getDynamicId(), null);

						}
					}

				});

		// 给点赞的人加上超链接
		ZanCommonClickListen zanCommonClickListen = new ZanCommonClickListen() {

			@Override
			public void onZanTextClick(String mid, String coId, BaseData data,
					int itype_user_detail) {
				SharedCenterActivity.this.onZanTextClick(mid, coId, data,
						itype_user_detail);
			}
		};

		ListZanReplyErrorUtils
				.setZanView(holder, zanReplyData, zanCommonClickListen);
		ListZanReplyErrorUtils.setErrorView(holder, zanReplyData.getSendStatus(),
				new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						// The delete and resend controls go through the helper's confirm methods
						// rather than acting at once.
						if (view == holder.tvSendDel) {
							getZanReplyUtils().deleteErrConfirm(zanReplyData);
						} else if (view == holder.tvSendRe
								|| view == holder.vBigResend) {
							getZanReplyUtils().resendErrConfirm(zanReplyData);
						}
					}

				});

		getZanReplyUtils().setReplyView(holder, zanReplyData,
				WeBoReplysData.class, zanCommonClickListen);
	}

	protected abstract void onZanTextClick(String mid, String coId,
			BaseData data, int itype_user_detail);

	@SuppressWarnings("incomplete-switch")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results are handled. Code 311 is the cover picker opened from initBgDlg.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {

			case 311:
				if (SelectArrUtil.getInstance().getSelImgSize() != 0) {
					String path = SelectArrUtil.getInstance().getSelImg(0);
					if (StrUtil.notEmptyOrNull(path)) {
						// The chosen local image is shown at once, and the upload then runs with
						// the subclass's set-photo item type and the global company id.
						if (ivBg != null) {
							getBitmapUtil().load(ivBg, FileUtil.getFormatFilePath(path), null);
						}

						AttacheFragment.upLoadFile(path,
								AttachType.PICTURE.value(),
								ComponentRequestType.WEBO_UP_FILE.order(),
								getSetPhotoItype(), -1, ctx, SytevioApplication.getgMCoId());
					}

				}

				// The shared picker selection is cleared even when no path came back, so it does
				// not carry over to the next picker.
				SelectArrUtil.getInstance().clearImage();
				break;
			}
		}

	}

	/**
	 * Item type used when uploading a new background cover.
	 */
	protected abstract int getSetPhotoItype();

}
