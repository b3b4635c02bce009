/*
 * Shows one consulting contract as a header built from list data and three pager tabs (dynamic,
 * members, detail) fed with detail data. onCreate takes the list row and prefers its database
 * copy. It then reads any cached detail from the database and builds the views at once if one is
 * found, while also asking the server. The server reply builds the views if the cache did not,
 * pushes the fresh detail into the fragments and stores it. Tab taps and pager swipes keep each
 * other in step through setSelectView, and activity results are routed to fragments by request
 * code.
 */
package com.sytevio.wq.modules.work.consultingproject;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.ContactViewUtil;

import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.utils.view.CustomViewPager;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.component.view.BottomNumView;
import com.sytevio.wq.data.contract.CsContractData;
import com.sytevio.wq.data.contract.CsContractListData;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.modules.file.assist.TitleFragment;
import com.sytevio.wq.modules.work.assist.DetailPagerAdapter;
import com.sytevio.wq.modules.work.consultingproject.assist.CsContractHandle;
import com.sytevio.wq.modules.work.consultingproject.fragment.contract.ContractDynamicFt;
import com.sytevio.wq.modules.work.consultingproject.fragment.contract.ContractMemberFt;
import com.sytevio.wq.modules.work.consultingproject.fragment.contract.NewCsContractFt;

import java.util.ArrayList;
import java.util.List;

public class CsContractDetailActivity extends SharedDetailTitleActivity {

    private CommonImageView ivPrinLogo;
    private TextView tvTitle;
    private TextView tvStatus;
    private TextView tvEndTime;

    private CustomViewPager detailPager;

    protected BottomNumView bnDynamic;
    protected BottomNumView bnMember;
    protected BottomNumView bnDetail;

    @SuppressWarnings("unused")
    private CsContractHandle handle;
    private List<BottomNumView> numViews;

    /**
     * List row for this contract: it drives the header and gives the contract id used for the
     * database lookups and the server request. When no data parameter is passed it stays null and
     * nothing below is built.
     */
    public CsContractListData contractListData;

    private TitleFragment memberFt;
    private TitleFragment detailFt;
    private TitleFragment dynamicFt;

    private List<Fragment> fragments;
    private DetailPagerAdapter mPagerAdapter;

    private CsContractDetailActivity ctx;

    /**
     * Holds the cached database copy first, then each successful server reply. While it is null,
     * the server reply is what triggers initView.
     */
    private CsContractData detailData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cs_contract_detail);
        setbReceivePushNotification(true);
        ctx = this;
        contractListData = (CsContractListData) getDataParam();// 从列表获取的值，用于界面左上的显示
        // The stored row with the same contract id replaces the passed one when found. Without an
        // id or a database helper, the passed row is kept.
        getContractListDataFromDb();
        if (contractListData != null) {// 有可能为空
            // initData runs first because it creates handle, which initHeaderView needs. The
            // server callback started by initDetailData may call initView later.
            initData();
            initDetailData();
        }
    }

    protected void getContractListDataFromDb() {
        if (contractListData != null && contractListData.getContractId() != null && getDbUtil() != null) {
            CsContractListData tempData = getDbUtil().findById(contractListData.getContractId(),
                    CsContractListData.class);
            if (tempData != null) {
                contractListData = tempData;
            }
        }

    }

    /**
     * 网络获取详情数据
     */
    public void initDetailData() {
        // contractListData must be non-null here. onActivityResult calls this again for request
        // code 1313 to refresh the detail.
        ServiceParams params = new ServiceParams(RequestType.CS_CONTRACT_DETAIL_DATA.order());
        params.put("contractId", contractListData.getContractId());
        UserService.getDataFromServer(params, new ServiceRequester() {

            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    CsContractData data = result.getDataObject(CsContractData.class);
                    // Only the first reply after an empty cache builds the views. Later replies,
                    // such as the refresh after 1313, only update the data, so the pager and tabs
                    // are not built twice.
                    if (detailData == null) {
                        detailData = data;
                        initView();
                    }
                    detailData = data;
                    // Each fragment that already exists gets the new detail before it is saved.
                    // The dynamic fragment gets it only once the tab bar has been looked up.
                    if (ctx.getDbUtil() != null && detailData != null) {
                    	if (detailFt!=null && detailFt instanceof NewCsContractFt) {
                    		((NewCsContractFt)detailFt).setContractData(detailData);
						}
                        if (memberFt!=null && memberFt instanceof ContractMemberFt) {
							((ContractMemberFt)memberFt).setDetailData(detailData);
						}
                        if (bnDynamic!=null && dynamicFt instanceof ContractDynamicFt) {
							((ContractDynamicFt)dynamicFt).setContractData(detailData);
						}
                        
                        // The saved row is what initData reads back as the cache the next time
                        // this contract is opened.
                        ctx.getDbUtil().save(detailData);
                    }
                }
            }

            @Override
            public void onError(Integer code) {
                super.onError(code);
            	// Builds the views on failure too if they are not built yet, so the header and
            	// tabs still appear without server detail.
            	if (mPagerAdapter == null) {
            		initView();
            	}
            }
        });
    }

    private void initData() {
        if (ctx.getDbUtil() != null && detailData == null) {
            String contractId = contractListData.getContractId();
            if (contractId != null) {// 转义单引号
                // An id such as a'b becomes a''b, so the clause reads contractId = 'a''b' and
                // stays a single SQL string literal.
                contractId = contractId.replace("'", "''");
            }
            this.detailData = ctx.getDbUtil().findByWhere(CsContractData.class,
                    "contractId = '" + contractId + "'");
            if (detailData != null) {

            }
        }
        // handle is created after the cache lookup and before any initView. The header uses it for
        // the logo, status text, admin name and time text.
        handle = new CsContractHandle(ctx);

        if (detailData != null) {
            initView();
        }
    }

    /**
     * The adapter must exist before initViewPager sets it on the pager. The page listener relies
     * on numViews through setSelectView, and numViews is filled last by initTabBarView.
     */
    private void initView() {
        initHeaderView();
        initPagerAdapter();
        initViewPager();
        initTabBarView();
    }

    private void initHeaderView() {
        sharedTitleView.initTopBanner("合同详情");
        sharedTitleView.getButtonRight().setImageResource(R.drawable.title_btn_add);
        sharedTitleView.getIvSer().setImageResource(R.drawable.icon_xxlb);

        ivPrinLogo = (CommonImageView) findViewById(R.id.iv_detail_logo);
        tvTitle = (TextView) findViewById(R.id.tv_detail_title);
        tvStatus = (TextView) findViewById(R.id.tv_detail_status);
        tvEndTime = (TextView) findViewById(R.id.tv_detail_detail);

        if (contractListData != null) {
            handle.showAdminLogo(ivPrinLogo, contractListData.getMemberId());
            ContactViewUtil.viewContact(this, ivPrinLogo , contractListData.getMemberId(), contractListData.getgCoId());
            tvTitle.setText(contractListData.getContractName());
            tvStatus.setText(handle.settingContractState(tvStatus, contractListData.getStatus()));// 界面赋值
            String adminName = handle.getAdminName(contractListData.getMemberId(), contractListData.getCoId());
            // Status 1, or no status, shows the admin name with the time text from
            // handle.getDifTime for the end date. Status 2 appends 已中止, and any other value
            // appends 已完成, each after four spaces.
            if (contractListData.getStatus() != null) {
                if (contractListData.getStatus().intValue() == 1) {
                    handle.getDifTime(ctx, adminName, tvEndTime, contractListData.geteDate());
                } else {
                    if (contractListData.getStatus().intValue() == 2) {
                        tvEndTime.setText(adminName + "    已中止");
                    } else {
                        tvEndTime.setText(adminName + "    已完成");
                    }
                }
            } else {
                handle.getDifTime(ctx, adminName, tvEndTime, contractListData.geteDate());
            }
        }
    }

    private void initTabBarView() {
        bnDynamic = (BottomNumView) findViewById(R.id.bn_dynamic);
        bnMember = (BottomNumView) findViewById(R.id.bn_member);
        bnDetail = (BottomNumView) findViewById(R.id.bn_detail);

        // The order here matches the fragment order in initPagerAdapter (0 dynamic, 1 member, 2
        // detail), and setSelectView and onClickDo both rely on it.
        numViews = new ArrayList<BottomNumView>();
        numViews.add(bnDynamic);
        numViews.add(bnMember);
        numViews.add(bnDetail);

        bnDynamic.setText("动态");
        bnMember.setText("成员");
        bnDetail.setText("详情");

        bnDynamic.setSelected(true);

        ViewUtils.bindClickListenerOnViews(ctx, bnDynamic, bnMember, bnDetail);
    }

    private void initViewPager() {
        detailPager = (CustomViewPager) findViewById(R.id.viewpager_detail);
        detailPager.setAdapter(mPagerAdapter);
        detailPager.setPageMargin(0);
        detailPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                setSelectView(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    private void initPagerAdapter() {
        fragments = new ArrayList<Fragment>();
        fragments.add(getDynamicFt());
        fragments.add(getMemberFt());
        fragments.add(getDetaiFt());

        // When the chosen fragment is not loaded, btRightClick is called on it and then only its
        // position is flagged as loaded. For example, choosing position 1 leaves the flags false,
        // true, false, so returning to position 0 calls btRightClick on the dynamic fragment
        // again. Choosing an already loaded fragment does nothing.
        mPagerAdapter = new DetailPagerAdapter(ctx, fragments) {
            @Override
            public void selectAtPosition(Fragment fragment, Integer position) {
                TitleFragment fg = (TitleFragment) fragment;
                if (!fg.isbLoaded()) {
                    fg.btRightClick();
                    for (int i = 0; i < fragments.size(); i++) {
                        TitleFragment tmpFragment = (TitleFragment) fragments.get(i);
                        if (tmpFragment != null) {
                            if (i != position) {
                                tmpFragment.setbLoaded(false);
                            } else {
                                tmpFragment.setbLoaded(true);
                            }
                        }
                    }
                }
            }
        };
    }

    @Override
    protected void onClickDo(View v) {
        // Each tab acts only when it is not already selected. It highlights itself and moves the
        // pager to the same index.
        if (v == bnDynamic) {
            if (!bnDynamic.isSelected()) {
                setSelectView(0);
                detailPager.setCurrentItem(0);
            }

        } else if (v == bnMember) {
            if (!bnMember.isSelected()) {
                setSelectView(1);
                detailPager.setCurrentItem(1);
            }
        } else if (v == bnDetail) {
            if (!bnDetail.isSelected()) {
                setSelectView(2);
                detailPager.setCurrentItem(2);
            }
        } else if (v == sharedTitleView.getButtonLeft()) {
            // The shared at-data in ContactApplicationLogic is cleared before finishing, as
            // onDestroy also does.
            backDo();
            ctx.finish();
        }
    }

    public void  backDo() {
    	ContactApplicationLogic.getInstance().setmAtData(null);
    }

    /**
     * Each getter creates its fragment once and returns that instance afterwards. So the fields
     * used by the server callback and by onActivityResult are the fragments placed in the pager.
     */
    private TitleFragment getDynamicFt() {
        if (dynamicFt == null) {
            dynamicFt = new ContractDynamicFt();
        }
        return dynamicFt;
    }

    private TitleFragment getMemberFt() {
        if (memberFt == null) {
            memberFt = new ContractMemberFt();
        }
        return memberFt;
    }

    private TitleFragment getDetaiFt() {
        if (detailFt == null) {
            detailFt = new NewCsContractFt();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isContractDetail", true);
            detailFt.setArguments(bundle);
        }
        return detailFt;
    }

    /**
     * Only the tab at position is marked selected and the rest are cleared. position is unboxed
     * for the comparison, so 2 selects bnDetail alone.
     */
    private void setSelectView(Integer position) {
        for (int i = 0; i < numViews.size(); i++) {
            BottomNumView bottomNumView = numViews.get(i);
            if (position == i) {
                bottomNumView.setSelected(true);
            } else {
                bottomNumView.setSelected(false);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 2 and 3 go to the member fragment and 506 goes to the detail fragment. 1313 first
        // asks the server for fresh detail and then goes to the detail fragment. Other codes are
        // ignored.
        switch (requestCode) {
            case 2:
                memberFt.onActivityResult(requestCode, resultCode, data);
                break;
            case 3:
                memberFt.onActivityResult(requestCode, resultCode, data);
                break;
            case 506:
            	detailFt.onActivityResult(requestCode, resultCode, data);
            	break;
            case 1313:
                initDetailData();
            	detailFt.onActivityResult(requestCode, resultCode, data);
            	break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ContactApplicationLogic.getInstance().setmAtData(null);
    }

    public CsContractData getDetailData() {
        return detailData;
    }

    public void setDetailData(CsContractData detailData) {
        this.detailData = detailData;
    }

	public CsContractListData getContractListData() {
		return contractListData;
	}

	public CsContractHandle getHandle() {
		return handle;
	}

}
