/*
 * Shows follow-up records for either a customer or a contact, depending on which one the launching
 * intent carries. onCreate loads the plugin config and then calls initView. initView builds a
 * pager with a follow list, a sales list (only when the config reports sale mode) and an assets
 * list, then fills the header for the customer or the contact. Tab clicks and page swipes both go
 * through selectBottonLine, which keeps the tab highlight and the pager page in step. RefreshEvent
 * posts on the main thread reload the fragments, and the title's right button opens a popup that
 * starts VisitNewActivity for a visit or a non-visit record.
 */
package com.sytevio.wq.modules.work.crm;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorbetec.contactmodule.data.Link;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.view.CustomViewPager;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.component.view.BottomLinesNumView;
import com.sytevio.wq.component.view.title_pop.TitleItem;
import com.sytevio.wq.component.view.title_pop.TitlePopup;
import com.sytevio.wq.data.PlugConfig;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.modules.work.consultingproject.adaper.CsProjecetViewPagerAdapter;
import com.sytevio.wq.modules.work.crm.data.Visit;
import com.sytevio.wq.modules.work.crm.ft.CustomerAssetsFt;
import com.sytevio.wq.modules.work.crm.ft.CustormFollowFt;
import com.sytevio.wq.modules.work.crm.ft.SaleListFt;
import com.sytevio.wq.modules.work.workermodule.data.Customer;
import com.sytevio.wq.modules.work.workermodule.data.CustomerMini;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CustormOrLinkManVisitActivity extends SharedDetailTitleActivity {

    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this object, so a
     * newer instance is not cleared when an older one is destroyed.
     */
    private static CustormOrLinkManVisitActivity instance;

    /**
     * Holds this activity so anonymous listeners can use it as the Context.
     */
    private CustormOrLinkManVisitActivity ctx;
    private Customer customer;
    private Link linkMan;

    private View topLael;
    private CustomViewPager mViewPager;
    /**
     * These views are looked up only in sale mode. Otherwise they stay null, so selectBottonLine
     * and tabDefultStyle must only run when config.isSale() is true.
     */
    private BottomLinesNumView tabOne, tabTwo, tabThree;
    private FragmentManager mManager;
    private TextView tvCustomer, tvMans;
    private RelativeLayout rlCustomer;
    private PlugConfig config;
    /**
     * These indices match fragment positions only in sale mode, where the pager order is follow,
     * sale, assets.
     */
    private final int TAB_ONE_INDEX = 0;
    private final int TAB_TWO_INDEX = 1;
    private final int TAB_THREE_INDEX = 2;
    private CsProjecetViewPagerAdapter mAdapter;
    private List<Fragment> mFragmentList = new ArrayList<Fragment>();
    private CustormFollowFt mFollowFt;
    private SaleListFt mSaleFt;
    private CustomerAssetsFt mCustomerAssetsFt;
    /**
     * Set in initView: true when the screen was opened for a contact and false for a customer.
     */
    private boolean bLinkManVisit = false;

    public static CustormOrLinkManVisitActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crm_visit_follow_list);
        ctx = this;
        instance = this;
        EventBus.getDefault().register(this);
        // Must be loaded before initView, because initView and getCommonHeadView branch on
        // config.isSale().
        config = SytevioApplication.getInstance().getPlugConfig();
        initView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        // The follow fragment reloads on every RefreshEvent whatever its type, while the assets
        // fragment reloads only for type 65.
        if (mFollowFt != null) {
            mFollowFt.refreshDataAndView();
        }
        if (event.type == 65
                && mCustomerAssetsFt != null) {
            mCustomerAssetsFt.getData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) instance = null;
        EventBus.getDefault().unregister(this);
    }

    private void initView() {

        // getExtras() must be non-null, so the intent needs at least one extra even when only a
        // contact is passed through getDataParam.
        customer = (Customer) getIntent().getExtras().getSerializable("customer");
        linkMan = (Link) getDataParam();
        mViewPager = (CustomViewPager) findViewById(R.id.vp_custorm_visit);
        topLael = findViewById(R.id.ll_top_label);

        // Insertion order fixes the page positions: follow at 0, sale at 1 in sale mode, and
        // assets last (page 2 in sale mode, page 1 otherwise).
        mFollowFt = new CustormFollowFt();
        mFragmentList.add(mFollowFt);
        if (config.isSale()) {
            mSaleFt = new SaleListFt();
            Bundle bundle = new Bundle();
            // show_mode is 3 when a customer is present and 2 otherwise. The id key carries the
            // customer id, or failing that the contact's link id. For example, customer id 42
            // gives show_mode 3 and custormOrLinkManId 42.
            bundle.putInt("show_mode", customer == null ? 2 : 3);
            if (customer != null) {
                bundle.putInt("custormOrLinkManId", customer.getId());
            } else if (linkMan != null) {
                bundle.putInt("custormOrLinkManId", linkMan.getLinkManId());
            }
            mSaleFt.setArguments(bundle);
            mFragmentList.add(mSaleFt);
        }
        mCustomerAssetsFt = new CustomerAssetsFt();
        mFragmentList.add(mCustomerAssetsFt);
        mManager = getSupportFragmentManager();
        mAdapter = new CsProjecetViewPagerAdapter(mManager, mFragmentList);
        mViewPager.setAdapter(mAdapter);

        // Runs before the customer and contact header setup, because both of those write to
        // tvCustomer, tvMans and rlCustomer, which are looked up here.
        getCommonHeadView();

        // If the intent carries both a customer and a contact, the customer header wins.
        if (customer != null) {
            bLinkManVisit = false;
            getCustomerHeadView();
        } else if (linkMan != null) {
            bLinkManVisit = true;
            getLinkHeadView();
        }

        initListener();
    }

    private void getCommonHeadView() {
        tvCustomer = (TextView) findViewById(R.id.tvCustomer);
        tvMans = (TextView) findViewById(R.id.tvMans);
        rlCustomer = (RelativeLayout) findViewById(R.id.llCustomer);
        // Without sale mode the label row and all tabs are hidden, and the pager can still be
        // swiped between the follow and assets pages.
        if (config.isSale()) {
            initTopTab();
        } else {
            ViewUtils.hideView(topLael);
            ViewUtils.hideViews(ctx, R.id.tab_one, R.id.tab_two);
            ViewUtils.hideViews(ctx, R.id.iv_two, R.id.tab_three);
        }
    }

    private void getCustomerHeadView() {

        // The name from the intent is shown at once. getCustomerLinkMans later overwrites it with
        // the server copy and adds the contact line.
        sharedTitleView.initTopBanner("客户跟进记录", R.drawable.title_btn_add);
        if (StrUtil.notEmptyOrNull(customer.getName())) {
            tvCustomer.setVisibility(View.VISIBLE);
            tvCustomer.setText(customer.getName());
        } else {
            tvCustomer.setVisibility(View.GONE);
        }
        getCustomerLinkMans(customer.getId());

        // Opens CustomerNewActivity with the customer and a true boolean flag through
        // startActivity, so no result returns here.
        rlCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent newIntent = new Intent(ctx, CustomerNewActivity.class);
                newIntent.putExtra("KEY_BASE_DATA", customer);
                newIntent.putExtra("KEY_BASE_BOOLEAN", true);
                startActivity(newIntent);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 101 is handled, which is the contact-detail launch in getLinkHeadView.
        // On RESULT_OK it posts RefreshEvent type 43 to the other subscribers and closes this
        // screen.
        if (resultCode == RESULT_OK && requestCode == 101) {
            EventBus.getDefault().post(new RefreshEvent(43));
            finish();
        }
    }

    private void getLinkHeadView() {
        sharedTitleView.initTopBanner("联系人跟进记录", R.drawable.title_btn_add);

        if (StrUtil.notEmptyOrNull(linkMan.getLinkName())) {
            tvCustomer.setVisibility(View.VISIBLE);
            tvCustomer.setText(linkMan.getLinkName());
        } else {
            tvCustomer.setVisibility(View.GONE);
        }

        // For a contact, the second line shows the name of the contact's customer rather than a
        // contact list.
        if (StrUtil.notEmptyOrNull(linkMan.getCustomerName())) {
            tvMans.setVisibility(View.VISIBLE);
            tvMans.setText(linkMan.getCustomerName());
        } else {
            tvMans.setVisibility(View.GONE);
        }

        rlCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent newIntent = new Intent(ctx, NewLinkManActivity.class);
                newIntent.putExtra("KEY_SHOW_CUSTOMER_LINKMAN_DETAIL", true);
                newIntent.putExtra("KEY_BASE_DATA", linkMan);
                // Started for result with code 101 so that onActivityResult can react when the
                // detail screen returns RESULT_OK.
                ctx.startActivityForResult(newIntent, 101);
            }
        });
    }

    private void initListener() {
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                // The tab highlight is updated only in sale mode, because the tab views are
                // unbound otherwise.
                int index = mViewPager.getCurrentItem();
                if (config.isSale()) {
                    selectBottonLine(index);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

        });

    }

    private void getCustomerLinkMans(Integer customerId) {
        // Requests the customer's contact summary. The customer id is sent as a string under
        // customerId.
        ServiceParams params = new ServiceParams(RequestType.CUSTOMTER_LINKMANS.order());
        params.put("customerId", String.valueOf(customerId));
        UserService.getDataFromServer(true, params, new ServiceRequester(this) {

            @Override
            public void onResult(ResultEx resultEx) {
                if (resultEx.isSuccess()) {
                    // On success with data, it copies status, name and px into the shared customer
                    // object so later screens see the new values, then redraws the name and the
                    // contact line. On failure or a null payload, the header keeps what
                    // getCustomerHeadView set.
                    CustomerMini customerMini = resultEx.getDataObject(CustomerMini.class);
                    if (customerMini != null) {
                        if (customer != null) {
                            customer.setBusiStatus(customerMini.getBusiStatus());
                            customer.setName(customerMini.getName());
                            customer.setPx(customerMini.getPx());
                        }
                        if (StrUtil.notEmptyOrNull(customer.getName())) {
                            tvCustomer.setVisibility(View.VISIBLE);
                            tvCustomer.setText(customer.getName());
                        } else {
                            tvCustomer.setVisibility(View.GONE);
                        }
                        // The contact line is hidden when the server returns no links text, so an
                        // empty list leaves only the name.
                        if (StrUtil.notEmptyOrNull(customerMini.getLinks())) {
                            tvMans.setVisibility(View.VISIBLE);
                            tvMans.setText("联系人：" + customerMini.getLinks());
                        } else {
                            tvMans.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    private void initTopTab() {

        tabOne = (BottomLinesNumView) findViewById(R.id.tab_one);
        tabTwo = (BottomLinesNumView) findViewById(R.id.tab_two);
        tabThree = (BottomLinesNumView) findViewById(R.id.tab_three);

        // Tab titles follow the sale-mode fragment order: follow records, sales records, company
        // assets.
        tabOne.getTvBottomTitle().setText("跟进记录");
        tabOne.getTvBottomTitle().setTextSize(15f);
        tabTwo.getTvBottomTitle().setText("销售记录");
        tabTwo.getTvBottomTitle().setTextSize(15f);
        tabThree.getTvBottomTitle().setText("企业资产");
        tabThree.getTvBottomTitle().setTextSize(15f);

        ViewUtils.bindClickListenerOnViews(ctx, tabOne, tabTwo, tabThree);

        // Starting on tab 0 matches the pager's default first page, so highlight and page agree
        // before any click.
        selectBottonLine(0);

        tabOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectBottonLine(TAB_ONE_INDEX);
            }
        });

        tabTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectBottonLine(TAB_TWO_INDEX);
            }
        });

        tabThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectBottonLine(TAB_THREE_INDEX);
            }
        });

    }

    /**
     * 选中哪个带进度条的子TAB
     */
    public void selectBottonLine(int index) {
        // All three tabs are cleared first, so a valid index leaves exactly one tab selected. An
        // index outside 0 to 2 leaves none selected but still moves the pager.
        tabDefultStyle();
        switch (index) {
            case TAB_ONE_INDEX:
                tabOne.setSelected(true);
                break;
            case TAB_TWO_INDEX:
                tabTwo.setSelected(true);
                break;
            case TAB_THREE_INDEX:
                tabThree.setSelected(true);
                break;
        }
        // Moving to a new page fires onPageSelected, which calls back here with the same index.
        // That second call finds the page already current, so the loop stops after one round.
        mViewPager.setCurrentItem(index);
    }

    /**
     * 顶部Tab全部设为未选中
     */
    public void tabDefultStyle() {
        tabOne.setSelected(false);
        tabTwo.setSelected(false);
        tabThree.setSelected(false);
    }

    @Override
    protected void onClickDo(View v) {
        super.onClickDo(v);
        // Only the title's right button, given the add icon by initTopBanner, opens the popup. All
        // other clicks are left to the superclass.
        if (v == sharedTitleView.getButtonRight()) {
            final TitlePopup titlePopup = new TitlePopup(this, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Popup positions map to actions: 0 starts a visit record here, 1 starts a
            // communication record through newNotVisit.
            titlePopup.addAction(new TitleItem(this, "拜访记录", null));
            titlePopup.addAction(new TitleItem(this, "沟通记录", null));
            titlePopup.setItemOnClickListener(new TitlePopup.OnItemOnClickListener() {

                @Override
                public void onItemClick(TitleItem item, int position) {
                    switch (position) {
                        case 0:// 拜访记录
                            Intent intent = new Intent(ctx, VisitNewActivity.class);
                            // Both the customer and the contact are passed whenever present, and
                            // the true bNoShowLinkAndCustorm flag goes to the new screen.
                            intent.putExtra("type", Visit.VisitType.VISIT.value());
                            if (customer != null) {
                                intent.putExtra("customer", customer);
                            }
                            if (linkMan != null) {
                                intent.putExtra("linkMan", linkMan);
                            }
                            intent.putExtra("bNoShowLinkAndCustorm", true);
                            startActivity(intent);
                            break;

                        case 1:// 沟通记录
                            newNotVisit();
                            break;
                    }

                }
            });

            titlePopup.show(v);

        }

    }

    /**
     * Same launch as the visit branch of the popup, but with the NOT_VISIT type value.
     */
    private void newNotVisit() {
        Intent intent = new Intent(ctx, VisitNewActivity.class);
        intent.putExtra("type", Visit.VisitType.NOT_VISIT.value());

        if (customer != null) {
            intent.putExtra("customer", customer);
        }
        if (linkMan != null) {
            intent.putExtra("linkMan", linkMan);
        }
        intent.putExtra("bNoShowLinkAndCustorm", true);
        startActivity(intent);
    }

    /**
     * Exposes the shown customer, for example to code that reaches this screen through
     * getInstance(); it is null when the screen was opened for a contact.
     */
    public Customer getCustomer() {
        return customer;
    }

    /**
     * Exposes the shown contact; it may be null when the screen was opened for a customer.
     */
    public Link getLinkMan() {
        return linkMan;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mFollowFt is checked for null because it is created in initView; its onResume is invoked
        // on every resume of this activity.
        if (mFollowFt != null) {
            mFollowFt.onResume();
        }
    }
}
