/*
 * Lets the user create a new CRM customer or view and edit an existing one; the boolean extra read
 * in onCreate picks which mode the screen runs in. In create mode, initLinkView adds editable
 * contact rows, and addCustomer reads them back, checks them and passes them to newCustomter,
 * which posts the customer together with its contacts. In show mode, onResume calls getInfo, which
 * reloads the customer and rebuilds read-only contact rows through initShowView; saving then goes
 * through editCustomer. Shared fields such as areaId, getLocData, statusInt, mids and infos carry
 * results from dialogs and from onActivityResult into the request builders. The info rows in
 * llInofs line up by index with infos, and the contact rows in llLinks line up by index with
 * showLinks, so onClick maps a tapped view back to its data by position.
 */
package com.sytevio.wq.modules.work.crm;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.ContactDataUtil;
import cn.dorbetec.contactmodule.contact.ContactViewUtil;
import cn.dorbetec.contactmodule.contact.data.ContactIntentData;
import cn.dorbetec.contactmodule.contact.data.SelData;
import cn.dorbetec.contactmodule.contact.partin.PartInParam;
import cn.dorbetec.contactmodule.data.Link;

import com.alibaba.fastjson.JSONArray;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.dialog.SharedCommonDialog;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.BaseUtils;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.component.view.ssq.CityPicker;
import com.sytevio.wq.component.view.ssq.SSQUtil;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.MyLocData;
import com.sytevio.wq.data.aera.AreaData;
import com.sytevio.wq.data.enums.EnumData;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.modules.locate.LocationActivity;
import com.sytevio.wq.modules.work.crm.data.CustomerAddrParams;
import com.sytevio.wq.modules.work.crm.data.CustomerInfo;
import com.sytevio.wq.modules.work.crm.data.CustomerInfoItem;
import com.sytevio.wq.modules.work.crm.data.CustomerManage;
import com.sytevio.wq.modules.work.crm.data.HanvonData;
import com.sytevio.wq.modules.work.crm.data.SaleExData;
import com.sytevio.wq.modules.work.crm.data.Visit;
import com.sytevio.wq.modules.work.workermodule.data.Customer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity is itself the click listener for many views: title buttons, contact-row buttons,
 * info rows and the rows bound in onCreate. All of them pass `this` and end up in the single
 * onClick override, which tells them apart by id, by type or by view identity.
 */
public class CustomerNewActivity extends SharedDetailTitleActivity {

    /**
     * This extra name is put into every LocationActivity intent started here, always with the
     * value true.
     */
    public static final String KEY_CAN_SELECT = "canSelct";

    /**
     * Filled from the "KEY_BASE_BOOLEAN" extra. When true, the screen shows an existing customer:
     * title, delete and history rows, the reload in onResume, read-only contact rows, and the save
     * path through editCustomer all follow from it.
     */
    boolean bShow = false;
    /**
     * When true and the server returns the created customer, that customer goes back to the caller
     * with RESULT_OK instead of the activity just finishing.
     */
    boolean bNewToVisit = false;
    /**
     * Set on every onActivityResult and never cleared. From then on, onResume stops calling
     * getInfo, so values picked on other screens are not overwritten by a reload.
     */
    boolean bNoRefresh = false;
    /**
     * Set when the attachments screen is opened, so the next onResume skips one reload. onResume
     * clears it again right away.
     */
    boolean bFile = false;
    /**
     * Member ids of the follow-up people. Create mode seeds it with the current user's id. getInfo
     * or a request-code-3 result replaces it. editCustomer and newCustomter join it into the
     * "mids" parameter.
     */
    private ArrayList<String> mids;
    /**
     * Holds this activity for use inside anonymous listeners and callbacks.
     */
    private CustomerNewActivity ctx;

    /**
     * Contacts returned by the server in show mode, in the same order as the rows getInfo adds.
     * This is why row i of llLinks belongs to showLinks.get(i). When this list is null or empty,
     * onClick takes the create-mode branch for the row buttons.
     */
    private List<Link> showLinks;
    /**
     * One LinearLayout per contact row, in display order. curPosition and the per-row location
     * request codes refer to rows in this list.
     */
    private ArrayList<LinearLayout> llLinks;
    private LinearLayout llLinkMore;
    /**
     * Container for the extra customer info rows that initMoreInfos rebuilds.
     */
    private LinearLayout llMoreInfo;
    /**
     * Info rows in the same order as infos, so onClick can turn a tapped row into an index into
     * infos.
     */
    private ArrayList<LinearLayout> llInofs;
    private EditText customerName;
    private EditText customerAddr;
    private ImageView customerLocation;
    private EditText customerSummary;
    private TextView tvStatus;
    private TextView customerDelete;
    private Customer showCustomer;
    private TextView industryAttribute;
    private EditText etCompany;
    private EditText editTraffic;
    private TextView tvArea;
    /**
     * Area index from the CityPicker, or the parsed area id of a loaded customer. Stays null until
     * one is chosen or loaded, and both save paths refuse to send a request while it is null.
     */
    private Integer areaId;
    private EditText tvClerkOther;
    private EditText tvTelephone;
    /**
     * Kept in fields because the item listeners have to dismiss the dialog that was created around
     * them.
     */
    private Dialog statusDialog, infoDialog;
    /**
     * When true, onCreate fills the form from linkVCard, and the contact row built by initShowView
     * keeps its fields editable so addCustomer can read them like any other row.
     */
    private boolean addByVCard;

    /**
     * Filled anew on each addCustomer attempt from the contact rows, then passed to newCustomter.
     */
    private ArrayList<Link> links;
    private ArrayList<CustomerInfo> infos;
    private Button btnAddLink;
    private TableRow trAttribute, trCompany, trHistoryEdit;

    private Dialog industryDialog;
    private Dialog positionDialog;

    /**
     * Built again by initMans each time mids changes.
     */
    private PartInParam param;
    /**
     * Index in llLinks of the row whose import button opened the phone contact picker. -1 means no
     * row has been picked, and the 1001 result then fills nothing.
     */
    private int curPosition = -1;
    /**
     * Index into statusStr. The server value is this plus one: index 2 is sent as busiStatus 3,
     * and getInfo maps a stored 3 back to index 2.
     */
    private int statusInt = 0; // customer状态状态初始为 0 。
    /**
     * Status names in index order. Both the status dialog and getInfo index this array with
     * statusInt.
     */
    private String[] statusStr = {Customer.customerStatusType.LURKING.strName(),
            Customer.customerStatusType.PRELIMINARY.strName(), Customer.customerStatusType.CONFIRM.strName(),
            Customer.customerStatusType.DEAL.strName(), Customer.customerStatusType.EXPIRED.strName()};

    /**
     * Sticky: checkIsModify can set it to true but never back to false, so once a change has been
     * seen, backDo asks for confirmation from then on.
     */
    private boolean bAlreadyModify = false;
    /**
     * Index into infos of the entry whose option dialog is open. The option callback writes the
     * chosen value back at this index.
     */
    private int curInfoIndex = -1;
    /**
     * Names of the options for the info entry being edited. Held in a field so the dialog listener
     * can read the chosen name.
     */
    private String[] infoStr;
    ArrayList<String> depList = new ArrayList<String>();
    /**
     * Text of the last area picked in either area dialog. Because customer and contact picks share
     * it, initLinkView fills new rows with whichever area was chosen last.
     */
    private String linkAreaStr;
    private String linkPostionStr;
    private boolean mIsLinkManAdgress = false;// 是否是获取联系人地址信息
    private Integer linkAreaId;
    /**
     * Set from the request-119 result. initAddr sends its fields only when its latitude is
     * non-null, and initLinkView hands it to new rows as their default location.
     */
    private MyLocData getLocData;// 获得的客户位置信息
    /**
     * Location tag of the row whose edit button was tapped; it is passed to LinkEditActivity.
     */
    private MyLocData editLocData = null;
    /**
     * Next request code for a contact row's location picker. It starts at 300 and goes up by one
     * per row created by initLinkView, so the rows get 300, 301, 302 and so on. Each row stores
     * its code as the tag on its location icon.
     */
    private int requestCode = 300;
    /**
     * Business-card data read from the "linkVCard" extra and used only by the prefill at the end
     * of onCreate.
     */
    private HanvonData linkVCard;

    /**
     * 选择区域(适用于联系人地区id)
     */
    private void areaDialog(final boolean isLinkMan, final TextView adgerss) {

        // Nothing changes until the positive button is pressed. Cancel only dismisses the dialog.
        final SharedCommonDialog.Builder builder = new SharedCommonDialog.Builder(this);

        final LayoutInflater mInflater = LayoutInflater.from(this);
        final View view = mInflater.inflate(R.layout.crm_ssq, null);
        final CityPicker cityPicker = (CityPicker) view.findViewById(R.id.cityPicker);
        builder.setTitle("选择地区");
        builder.showBar(false);
        builder.setTitleAttr(true, null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The picker's area index serves both as the stored area id and as the key for the
                // SSQUtil lookup.
                Integer mAreaIndex = cityPicker.mAreaIndex;
                // Only a customer-level pick updates areaId. A contact pick keeps its id on the
                // row's TextView tag instead (see the else branch below).
                if (!isLinkMan) {
                    areaId = mAreaIndex;
                }

                // When no AreaData is found, the labels and linkAreaStr keep their old values. On
                // the customer path, areaId has still been updated above.
                AreaData areaData = new SSQUtil().getAreasByAreaId(mAreaIndex);
                // The label is province, city and area joined by single spaces. For example,
                // province P, city C and area A give "P C A".
                StringBuffer sbSSQ = new StringBuffer();

                if (areaData != null) {
                    sbSSQ.append(areaData.getProvince_name());
                    sbSSQ.append(" ");
                    sbSSQ.append(areaData.getCity_name());
                    sbSSQ.append(" ");
                    sbSSQ.append(areaData.getArea_name());

                    if (StrUtil.notEmptyOrNull(sbSSQ.toString())) {
                        if (isLinkMan) {
                            adgerss.setText(sbSSQ.toString());
                        } else {
                            tvArea.setVisibility(View.VISIBLE);
                            tvArea.setText(sbSSQ.toString());
                        }

                        // Written on both paths, so a contact-level pick also changes what
                        // initLinkView copies into rows added later.
                        linkAreaStr = sbSSQ.toString();
                    } else {
                        if (isLinkMan) {
                            adgerss.setText("");
                        } else {
                            tvArea.setVisibility(View.INVISIBLE);
                            linkAreaStr = "";
                        }
                    }
                    // A customer-level pick flows down only to contact rows whose area text is
                    // still empty. Rows that already have an area keep it.
                    if (!isLinkMan) {

                        if (StrUtil.listNotNull(llLinks)) {

                            for (LinearLayout ll : llLinks) {
                                TableRow trLinkArea = (TableRow) ll.findViewById(R.id.trLinkArea);
                                TextView areaMessage = (TextView) ll.findViewById(R.id.tvLinkArea);
                                // 联系人地区为空时，沿用客户地区
                                if (StrUtil.isEmptyOrNull(areaMessage.getText().toString())) {
                                    // The tag carries the area id that addCustomer later reads
                                    // with getTag().toString(). The text alone would not be enough
                                    // to send.
                                    areaMessage.setTag(mAreaIndex);
                                    areaMessage.setText(linkAreaStr);
                                    // 查看已有客户时显示联系人地区行
                                    if ((showCustomer != null) && (bShow)) {
                                        trLinkArea.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    } else {
                        // On the contact path, the id goes onto the given TextView's tag, which is
                        // where addCustomer looks for a contact's area id.
                        adgerss.setTag(mAreaIndex);
                        adgerss.setText(linkAreaStr);
                        L.e("配置联系人地区Id");
                    }
                }
                dialog.dismiss();
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setContentView(view);
        builder.create().show();
    }

    /**
     * Adds one tappable cell to llMoreInfo and llInofs. A null info adds no cell, and every later
     * cell would then sit one index before its entry in infos. The name check in onClick stops a
     * mismatched pair from being edited.
     */
    private void initMoreInfoView(CustomerInfo info) {
        if (info != null) {
            LayoutInflater myInflater = LayoutInflater.from(ctx);
            View lnLayout = myInflater.inflate(R.layout.crm_customer_new_info_cell, null);
            LinearLayout tmp = (LinearLayout) lnLayout.findViewById(R.id.llBase);

            TextView infoKey = (TextView) tmp.findViewById(R.id.infoKey);
            TextView infoValue = (TextView) tmp.findViewById(R.id.infoValue);

            // infoId为客户分级(customer_level)时标红,否则用默认文字颜色
            if (info.getInfoId().equals("customer_level")) {
                infoKey.setTextColor(getResources().getColor(R.color.red));
            } else {
                infoKey.setTextColor(getResources().getColor(R.color.text));
            }

            // An empty name or value hides that text view (GONE) instead of showing a blank label.
            if (StrUtil.notEmptyOrNull(info.getInfoName())) {
                infoKey.setVisibility(View.VISIBLE);
                infoKey.setText(info.getInfoName());
            } else {
                infoKey.setVisibility(View.GONE);
            }

            if (StrUtil.notEmptyOrNull(info.getInfoShow())) {
                infoValue.setVisibility(View.VISIBLE);
                infoValue.setText(info.getInfoShow());
            } else {
                infoValue.setVisibility(View.GONE);
            }

            // A tap on the cell reaches this activity's onClick, in the LinearLayout branch that
            // looks the cell up in llInofs.
            tmp.setOnClickListener(this);
            llMoreInfo.addView(tmp);
            llInofs.add(tmp);
        }
    }

    /**
     * Loads the company's info field definitions and keeps only those with infoStatus 1. The
     * current infos list is cleared and then filled with those entries.
     */
    private void getSetInfo() {
        ServiceParams params = new ServiceParams(RequestType.CUSTOMTER_INFO_LIST.order());
        UserService.getDataFromServer(params, new ServiceRequester() {

            @Override
            public void onResult(ResultEx result) {

                // On failure, infos and the displayed rows are left as they were.
                if (result.isSuccess()) {
                    // Clearing before adding means repeated calls do not add duplicate entries.
                    // The outer field is named explicitly because the local list shadows it.
                    CustomerNewActivity.this.infos.clear();
                    List<CustomerInfo> infos = result.getDataArray(CustomerInfo.class);

                    if (StrUtil.listNotNull(infos)) {
                        for (CustomerInfo info : infos) {
                            if (info.getInfoStatus() == 1) {
                                CustomerNewActivity.this.infos.add(info);
                            }
                        }
                    }

                    // Runs even when nothing qualified, in which case it only empties the
                    // container.
                    initMoreInfos();
                }
            }

        });
    }

    /**
     * Rebuilds all info rows from scratch. Creating a fresh llInofs and removing the old views
     * keeps llInofs index-aligned with infos after a load or a value change.
     */
    private void initMoreInfos() {
        llInofs = new ArrayList<LinearLayout>();
        llMoreInfo.removeAllViews();

        if (StrUtil.listNotNull(infos)) {
            for (CustomerInfo tmp : infos) {
                initMoreInfoView(tmp);
            }
        }
    }

    /**
     * Reads the extras, creates the collections, binds the views and listeners, then runs the
     * mode-specific setup. Show mode loads no data here: the first onResume calls getInfo because
     * both bNoRefresh and bFile start out false.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crm_customter_new);
        ctx = this;

        // Without extras, every flag stays false and the screen opens in create mode with no
        // customer.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            bShow = extras.getBoolean("KEY_BASE_BOOLEAN");
            bNewToVisit = extras.getBoolean("bNewToVisit");

            showCustomer = (Customer) extras.getSerializable("KEY_BASE_DATA");
            addByVCard = extras.getBoolean("addByVCard");
            linkVCard = (HanvonData) extras.getSerializable("linkVCard");
        }

        // showLinks becomes non-null only in show mode. getInfo later replaces it with the
        // server's list.
        if (bShow) {
            showLinks = new ArrayList<Link>();
        }

        llMoreInfo = (LinearLayout) findViewById(R.id.llMoreInfo);
        llInofs = new ArrayList<LinearLayout>();
        infos = new ArrayList<CustomerInfo>();

        // llMoreInfo and infos are assigned above this call because the server callback clears
        // infos and adds rows to llMoreInfo.
        if (!bShow) {
            getSetInfo();
        }

        btnAddLink = (Button) findViewById(R.id.btnAddLink);
        customerName = (EditText) findViewById(R.id.customerName);
        customerAddr = (EditText) findViewById(R.id.customerAddr);
        // When the customer address field loses focus, its text is copied into every contact row
        // whose address is still empty. Rows that already have text keep it.
        customerAddr.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (StrUtil.listNotNull(llLinks)) {
                        for (LinearLayout ll : llLinks) {
                            TextView position = (TextView) ll.findViewById(R.id.customerLinkAddr);
                            if (StrUtil.isEmptyOrNull(position.getText().toString())) {
                                position.setText(customerAddr.getText().toString());
                            }
                        }
                    }
                }
            }
        });

        customerSummary = (EditText) findViewById(R.id.customerSummary);
        tvStatus = (TextView) findViewById(R.id.tvStatus);
        customerDelete = (TextView) findViewById(R.id.customerDelete);
        customerLocation = (ImageView) findViewById(R.id.customerLocation);
        trHistoryEdit = (TableRow) findViewById(R.id.trHistoryEdit);

        industryAttribute = (TextView) findViewById(R.id.industry_attribute);
        trAttribute = (TableRow) findViewById(R.id.tr_industry_attribute);

        etCompany = (EditText) findViewById(R.id.customer_company);
        trCompany = (TableRow) findViewById(R.id.tr_customer_company);
        tvClerkOther = (EditText) findViewById(R.id.edit_clerk_other);
        editTraffic = (EditText) findViewById(R.id.edit_traffic);
        tvTelephone = (EditText) findViewById(R.id.edit_customer_telephone);

        // Deleting the customer and viewing its edit history only make sense for a customer that
        // already exists.
        if (bShow) {
            customerDelete.setVisibility(View.VISIBLE);
            trHistoryEdit.setVisibility(View.VISIBLE);
        } else {
            customerDelete.setVisibility(View.GONE);
            trHistoryEdit.setVisibility(View.GONE);
        }

        LinearLayout llPosition = (LinearLayout) findViewById(R.id.llPosition);
        LinearLayout llArea = (LinearLayout) findViewById(R.id.llArea);
        tvArea = (TextView) findViewById(R.id.tvArea);

        // Customer-level area pick: it updates areaId and may fill empty contact areas.
        llArea.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                areaDialog(false, null);
            }
        });

        llPosition.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The stored position is passed on only when the customer has both an address and
                // an x coordinate. Otherwise LocationActivity opens without basedata. Both
                // branches return under request code 119.
                if ((showCustomer != null) && (StrUtil.notEmptyOrNull(showCustomer.getCustomerAddress())) && (showCustomer.getPx() != null)) {
                    MyLocData myLocData = new MyLocData(showCustomer.getPx(), showCustomer.getPy(), null, null, null, null, null,
                            null, null, showCustomer.getCustomerAddress(), null, null, showCustomer.getAdName(), true);
                    Intent newIntent = new Intent(ctx, LocationActivity.class);
                    newIntent.putExtra(KEY_CAN_SELECT, true);
                    newIntent.putExtra("title", "客户的位置");
                    newIntent.putExtra("basedata", myLocData);
                    startActivityForResult(newIntent, 119);
                } else {
                    Intent newIntent = new Intent(ctx, LocationActivity.class);
                    newIntent.putExtra(KEY_CAN_SELECT, true);
                    newIntent.putExtra("title", "客户的位置");
                    startActivityForResult(newIntent, 119);
                }
            }
        });

        // Opens the change log for this customer's id. The row is visible only in show mode, where
        // showCustomer is set.
        trHistoryEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ctx, CustomerUpdateLogListActivity.class);
                intent.putExtra("btype", CustomerUpdateLogListActivity.bType.CUSTOMER.value());
                intent.putExtra("bussinesId", "" + showCustomer.getId());
                startActivity(intent);
            }
        });

        // Asks for confirmation first. Only the positive button calls delCustomer; any button
        // dismisses the dialog.
        customerDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showCustomer != null) {
                    Dialog mDialog = DialogUtil.initCommonDialog(ctx, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    delCustomer(showCustomer.getId());
                                    break;

                                default:
                                    break;
                            }
                            dialog.dismiss();
                        }
                    }, "确定要删除吗?");
                    mDialog.show();
                }
            }
        });

        // The right-hand title button text differs by mode. Its click is routed by onClick to
        // editCustomer or addCustomer depending on bShow.
        if (bShow) {
            sharedTitleView.initTopBanner("客户详细资料", "保存");
            btnAddLink.clearFocus();
        } else {
            sharedTitleView.initTopBanner("新建客户", "完成");
        }

        // These rows send their clicks to this activity's onClick, which tells them apart by id.
        ViewUtils.bindClickListenerOnViews(this, this, new int[]{R.id.customerStatus, R.id.tr_customer_files,
                R.id.tr_industry_attribute, R.id.tr_customer_company});

        // Attachments need a customer id, so the row shows only for a loaded customer that has
        // one.
        if ((showCustomer != null) && (showCustomer.getId() != null)) {
            ViewUtils.showViews(ctx, R.id.tr_customer_files);
        } else {
            ViewUtils.hideViews(ctx, R.id.tr_customer_files);
        }

        llLinkMore = (LinearLayout) findViewById(R.id.llLinkMore);

        // Both lists are created in both modes, so later code can iterate them without null
        // checks.
        llLinks = new ArrayList<LinearLayout>();
        links = new ArrayList<Link>();

        mids = new ArrayList<String>();

        // In create mode, the current user is the first follow-up person, and initMans shows the
        // picker for them.
        if (!bShow) {
            mids.add(getMid());
            initMans();

            if (!addByVCard) {
            }
        }

        // In show mode, a new contact is added on LinkEditActivity for this customer id
        // (KEY_BASE_BOOLEAN false). In create mode, a blank row is added inline.
        btnAddLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bShow) {
                    Intent intent = new Intent(ctx, LinkEditActivity.class);
                    intent.putExtra("KEY_BASE_BOOLEAN", false);
                    intent.putExtra("KEY_BASE_INT", showCustomer.getId());
                    intent.putExtra("custom_info", showCustomer);

                    startActivity(intent);
                } else {
                    initLinkView();
                }
            }
        });

        // Prefill from a business card. The company name is preferred as the customer name, and
        // the person's name is used only when there is no company.
        if (addByVCard && (linkVCard != null)) {
            if (StrUtil.notEmptyOrNull(linkVCard.getComp())) {
                customerName.setText(linkVCard.getComp());
            } else if (StrUtil.notEmptyOrNull(linkVCard.getName())) {
                customerName.setText(linkVCard.getName());
            }

            if (StrUtil.notEmptyOrNull(linkVCard.getAddr())) {
                customerAddr.setText(linkVCard.getAddr());
            }

            if (StrUtil.notEmptyOrNull(linkVCard.getOther())) {
                String summary = linkVCard.getOther() + "；";

                if (StrUtil.notEmptyOrNull(linkVCard.getWeb())) {
                    summary = "网址：" + linkVCard.getWeb() + "；";
                }

                customerSummary.setText(summary);
            }

            String linkSummary = null;
            if (StrUtil.notEmptyOrNull(linkVCard.getOther())) {
                linkSummary = linkVCard.getOther() + "；";
            }

            if (StrUtil.notEmptyOrNull(linkVCard.getDegree())) {
                linkSummary = "学历：" + linkVCard.getDegree() + "；";
            }

            if (StrUtil.notEmptyOrNull(linkVCard.getExtTel())) {
                linkSummary = "分机号：" + linkVCard.getExtTel() + "；";
            }

            if (StrUtil.notEmptyOrNull(linkVCard.getMbox())) {
                linkSummary = "信箱：" + linkVCard.getMbox() + "；";
            }

            // The card's contact becomes row 1 through initShowView. Because addByVCard is true,
            // its fields stay editable and addCustomer collects it like any other row.
            Link link = new Link(linkVCard.getName(), linkVCard.getMobile(), linkVCard.getTitle(), linkVCard.getNumOther(),
                    linkVCard.getEmail(), linkVCard.getTel(), linkSummary);
            if (StrUtil.notEmptyOrNull(linkVCard.getIm())) {
                link.setLinkQq(linkVCard.getIm());
            }

            initShowView(link, 1);
        }
    }

    /**
     * Builds one blank, editable contact row and appends it. The one-element Dialog arrays let
     * each item listener dismiss a dialog that is created after the listener, since anonymous
     * classes can only capture effectively final locals.
     */
    private void initLinkView() {
        final Dialog[] sexDialog = new Dialog[]{null};
        final Dialog[] isMainDialog = new Dialog[]{null};

        LayoutInflater myInflater = LayoutInflater.from(ctx);
        View lnLayout = myInflater.inflate(R.layout.crm_linkview, null);
        final LinearLayout tmp = (LinearLayout) lnLayout.findViewById(R.id.llLink);
        TextView linkTitle = (TextView) tmp.findViewById(R.id.linkTitle);
        Button linkEdit = (Button) tmp.findViewById(R.id.linkEdit);
        Button linkDel = (Button) tmp.findViewById(R.id.linkDel);
        ImageButton linkImport = (ImageButton) tmp.findViewById(R.id.linkImport);
        TableRow trMjor = (TableRow) tmp.findViewById(R.id.trMjor);
        final TextView tvMjor = (TextView) tmp.findViewById(R.id.tvMjor);

        final TableRow trLinkSex = (TableRow) tmp.findViewById(R.id.tr_link_sex);
        final TextView tvLinkSex = (TextView) tmp.findViewById(R.id.tv_link_sex);
        trLinkSex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The tag stores pos + 1, so the first item gives 1 and the second gives 2. A
                    // missing tag reads as 0 in addCustomer, and the sex is then left unset.
                    final String[] items = {Link.gender.MALE.strName(), Link.gender.FEMALE.strName()};
                    sexDialog[0] = DialogUtil.initLongClickDialog(ctx, "性别", items, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sexDialog[0].dismiss();
                            int pos = (Integer) v.getTag();
                            tvLinkSex.setText(items[pos]);
                            tvLinkSex.setTag(pos + 1);
                        }
                    });
                    sexDialog[0].show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        final TableRow trLinkMain = (TableRow) tmp.findViewById(R.id.tr_link_main);
        final TextView tvLinkMain = (TextView) tmp.findViewById(R.id.tv_link_main);
        trLinkMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Same 1-based tagging as sex: yes gives 1, no gives 2. addCustomer rejects
                    // the row while the tag is absent.
                    final String[] items = {SaleExData.isAddModeType.YES.strName(), SaleExData.isAddModeType.NO.strName()};
                    isMainDialog[0] = DialogUtil.initLongClickDialog(ctx, "主要联系人", items, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            isMainDialog[0].dismiss();
                            int pos = (Integer) v.getTag();
                            tvLinkMain.setText(items[pos]);
                            tvLinkMain.setTag(pos + 1);
                        }
                    });
                    isMainDialog[0].show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        TableRow trQq = (TableRow) tmp.findViewById(R.id.trQq);
        trQq.setVisibility(View.VISIBLE);

        final TableRow trLinkArea = (TableRow) tmp.findViewById(R.id.trLinkArea);
        final TextView tvLinkArea = (TextView) tmp.findViewById(R.id.tvLinkArea);

        // A new row starts with the last area text picked and areaId as its tag, so it does not
        // need its own area pick.
        if (StrUtil.notEmptyOrNull(linkAreaStr)) {
            tvLinkArea.setTag(areaId);
            tvLinkArea.setText(linkAreaStr);
        }

        final TableRow row = (TableRow) tmp.findViewById(R.id.trLinkLocation);
        final EditText customerLinkAddr = (EditText) tmp.findViewById(R.id.customerLinkAddr);
        final CommonImageView customerLinkLocation = (CommonImageView) tmp.findViewById(R.id.customerLinkLocation);
        // Each row gets its own request code on its icon tag before the counter moves on. For
        // example, the third row created gets 302, and onActivityResult finds the row by comparing
        // tags with the returned code.
        customerLinkLocation.setTag(requestCode);
        // Copies the customer address as it is when the row is created. Rows created before an
        // address was typed are filled later by the focus listener.
        if (StrUtil.notEmptyOrNull(customerAddr.getText().toString())) {
            customerLinkAddr.setText(customerAddr.getText().toString());
        }
        // A customer location chosen earlier becomes this row's default location tag, which
        // addCustomer passes to initLinkView's counterpart initLinkAddr.
        if (getLocData != null) {
            customerLinkAddr.setTag(getLocData);
            customerLinkLocation.setImageResource(R.drawable.icon_dingwei_a);
        }
        requestCode++;

        final Dialog[] dialog = {null};
        trMjor.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog[0] = DialogUtil.initLongClickDialog(CustomerNewActivity.this, "专业",
                        new String[]{EnumData.CustormLinkMjorType.TUJIAN.strName(),
                                EnumData.CustormLinkMjorType.ANZHUANG.strName(),
                                EnumData.CustormLinkMjorType.SHIZHENG.strName(),
                                EnumData.CustormLinkMjorType.YUANLIN.strName(),
                                EnumData.CustormLinkMjorType.GONGLU.strName(),
                                EnumData.CustormLinkMjorType.SHUILI.strName(),
                                EnumData.CustormLinkMjorType.DIANLI.strName(), EnumData.CustormLinkMjorType.GUOTU.strName(),
                                EnumData.CustormLinkMjorType.QITA.strName()}, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The major index is 1-based: tapping the third item gives 3. It
                                // is stored as a String tag because addCustomer casts the tag to
                                // String.
                                int index = (Integer) v.getTag() + 1;
                                dialog[0].dismiss();

                                tvMjor.setText(EnumData.CustormLinkMjorType.valueOf(index).strName());
                                tvMjor.setTag("" + index);
                            }
                        });
                dialog[0].show();
            }
        });

        trLinkArea.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                areaDialog(true, tvLinkArea);
            }
        });

        // Position is picked from a fixed list, not typed. Both the text and its row open the same
        // dialog.
        final TextView linkPosition = (TextView) tmp.findViewById(R.id.linkPosition);

        final TableRow trPosition = (TableRow) tmp.findViewById(R.id.trPosition);

        if (!bShow) {
            // 联系人添加职位处理
            linkPosition.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    positionDlg(linkPosition);
                }
            });

            // 联系人添加职位处理
            trPosition.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    positionDlg(linkPosition);
                }
            });
        }

        // Sets mIsLinkManAdgress so that onActivityResult looks for the row that owns the returned
        // code, then starts the picker with this row's code.
        customerLinkLocation.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mIsLinkManAdgress = true;
                Intent newIntent = new Intent(ctx, LocationActivity.class);
                newIntent.putExtra(KEY_CAN_SELECT, true);
                newIntent.putExtra("title", "客户的位置");
                startActivityForResult(newIntent, (Integer) customerLinkLocation.getTag());
            }
        });

        // Inline rows have no server record, so there is nothing to edit on another screen.
        if (bShow) {
            linkEdit.setVisibility(View.VISIBLE);
        } else {
            linkEdit.setVisibility(View.GONE);
        }

        // All three buttons go to onClick, which finds their row by scanning llLinks and comparing
        // view identity.
        linkEdit.setOnClickListener(this);
        linkDel.setOnClickListener(this);
        linkImport.setOnClickListener(this);

        // The number comes from the row count at creation time. With two rows present, the new one
        // is titled "…3". Removing a row does not renumber the others.
        if (StrUtil.listNotNull(llLinks)) {
            int count = llLinks.size() + 1;
            linkTitle.setText("联系人信息" + count);
        } else {
            linkTitle.setText("联系人信息1");
        }

        // Added to llLinks and to the layout together, so list order matches screen order.
        llLinks.add(tmp);
        llLinkMore.addView(tmp);
    }

    /**
     * Builds a contact row from a Link and shows only the fields that have values; pos is the
     * 1-based number in the title. It is used for server contacts in show mode and for the
     * business-card contact.
     */
    private void initShowView(Link link, int pos) {
        if (link != null) {
            LayoutInflater myInflater = LayoutInflater.from(ctx);
            View lnLayout = myInflater.inflate(R.layout.crm_linkview, null);
            final LinearLayout tmp = (LinearLayout) lnLayout.findViewById(R.id.llLink);
            TextView linkTitle = (TextView) tmp.findViewById(R.id.linkTitle);
            Button linkEdit = (Button) tmp.findViewById(R.id.linkEdit);
            Button linkDel = (Button) tmp.findViewById(R.id.linkDel);
            ImageButton linkImport = (ImageButton) tmp.findViewById(R.id.linkImport);
            // Importing from the phone's contacts is offered only on rows built by initLinkView.
            linkImport.setVisibility(View.GONE);

            linkEdit.setOnClickListener(this);
            linkDel.setOnClickListener(this);
            linkTitle.setText("联系人信息" + pos);

            TableRow trName = (TableRow) tmp.findViewById(R.id.trName);
            TableRow trSex = (TableRow) tmp.findViewById(R.id.tr_link_sex);
            TableRow trMain = (TableRow) tmp.findViewById(R.id.tr_link_main);

            TableRow trEmail = (TableRow) tmp.findViewById(R.id.trEmail);
            TableRow trPosition = (TableRow) tmp.findViewById(R.id.trPosition);
            TableRow trPhone = (TableRow) tmp.findViewById(R.id.trPhone);
            TableRow trQq = (TableRow) tmp.findViewById(R.id.trQq);

            TableRow trTelephone = (TableRow) tmp.findViewById(R.id.trTelephone);
            TableRow trSummary = (TableRow) tmp.findViewById(R.id.trSummary);
            TableRow trMjor = (TableRow) tmp.findViewById(R.id.trMjor);
            TableRow trDepartment = (TableRow) tmp.findViewById(R.id.trDepartment);
            TableRow trLinkArea = (TableRow) tmp.findViewById(R.id.trLinkArea);
            TableRow trLinkLocation = (TableRow) tmp.findViewById(R.id.trLinkLocation);

            View divSex = tmp.findViewById(R.id.divSex);
            View divMain = tmp.findViewById(R.id.divMain);

            View trQqDiv = tmp.findViewById(R.id.trQqDiv);
            View trPhoneDiv = tmp.findViewById(R.id.trPhoneDiv);
            View trPositionDiv = tmp.findViewById(R.id.trPositionDiv);
            View trEmailDiv = tmp.findViewById(R.id.trEmailDiv);
            View trNameDiv = tmp.findViewById(R.id.trNameDiv);
            View trFaxDiv = tmp.findViewById(R.id.trFaxDiv);
            View trTelephoneDiv = tmp.findViewById(R.id.trTelephoneDiv);
            View trMjorDiv = tmp.findViewById(R.id.trMjorDiv);
            View trDepartmenteDiv = tmp.findViewById(R.id.trDepartmenteDiv);
            View trLinkAreaDiv = tmp.findViewById(R.id.trLinkAreaDiv);
            View trLinkLocationDiv = tmp.findViewById(R.id.trLinkLocationDiv);

            EditText linkName = (EditText) tmp.findViewById(R.id.linkName);
            linkName.setCompoundDrawables(null, null, null, null);

            TextView tvSex = (TextView) tmp.findViewById(R.id.tv_link_sex);
            TextView tvMain = (TextView) tmp.findViewById(R.id.tv_link_main);

            final EditText linkEmail = (EditText) tmp.findViewById(R.id.linkEmail);
            final EditText linkPhone = (EditText) tmp.findViewById(R.id.linkPhone);
            final TextView linkPosition = (TextView) tmp.findViewById(R.id.linkPosition);
            final EditText linkQq = (EditText) tmp.findViewById(R.id.linkQq);
            final EditText linkTelephone = (EditText) tmp.findViewById(R.id.linkTelephone);
            final EditText linkSummary = (EditText) tmp.findViewById(R.id.linkSummary);
            final TextView tvMjor = (TextView) tmp.findViewById(R.id.tvMjor);
            final EditText linkDepartment = (EditText) tmp.findViewById(R.id.linkDepartment);
            final TextView tvLinkArea = (TextView) tmp.findViewById(R.id.tvLinkArea);
            EditText customerLinkAddr = (EditText) tmp.findViewById(R.id.customerLinkAddr);
            CommonImageView customerLinkLocation = (CommonImageView) tmp.findViewById(R.id.customerLinkLocation);

            // 联系人添加职位处理
            if (!bShow) {
                linkPosition.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        positionDlg(linkPosition);
                    }
                });

                // 联系人添加职位处理
                trPosition.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        positionDlg(linkPosition);
                    }
                });
            }

            // Unless the row comes from a business card, fields are locked. The phone fields drop
            // their key listener instead of being disabled, so their auto-linked numbers can still
            // be tapped.
            if (!addByVCard) {
                linkName.setEnabled(false);
                linkEmail.setEnabled(false);
                linkTelephone.setAutoLinkMask(Linkify.PHONE_NUMBERS);// 连接类型为电话,点击拨打
                linkPhone.setAutoLinkMask(Linkify.PHONE_NUMBERS);
                linkTelephone.setKeyListener(null);
                linkPhone.setKeyListener(null);
                linkQq.setEnabled(false);
                linkSummary.setEnabled(false);
                linkDepartment.setEnabled(false);
                tvMjor.setEnabled(false);
                tvLinkArea.setEnabled(false);
                customerLinkAddr.setEnabled(false);
                customerLinkLocation.setEnabled(false);
            }

            // lastDiv tracks the divider of the last visible field so it can be hidden at the end,
            // leaving no divider under the final field. For example, with only name and phone
            // present, the phone divider is hidden.
            View lastDiv = null;
            if (StrUtil.notEmptyOrNull(link.getLinkName())) {
                trName.setVisibility(View.VISIBLE);
                trNameDiv.setVisibility(View.VISIBLE);
                lastDiv = trNameDiv;
                linkName.setText(link.getLinkName());
            } else {
                trName.setVisibility(View.GONE);
                trNameDiv.setVisibility(View.GONE);
            }

            // 联系人性别
            if ((link.getLinkSex() != null) && (link.getLinkSex() != 0)) {
                // Zero or null means unset, which matches the 1-based tags that initLinkView
                // stores.
                trSex.setVisibility(View.VISIBLE);
                divSex.setVisibility(View.VISIBLE);
                lastDiv = divSex;
                tvSex.setText(Link.gender.valueOf(link.getLinkSex()).strName());
            } else {
                trSex.setVisibility(View.GONE);
                divSex.setVisibility(View.GONE);
            }

            // 是否为主要联系人
            if ((link.getLinkMain() != null) && (link.getLinkMain() != 0)) {
                trMain.setVisibility(View.VISIBLE);
                divMain.setVisibility(View.VISIBLE);
                lastDiv = divMain;
                tvMain.setText(SaleExData.isAddModeType.valueOf(link.getLinkMain()).strName());
            } else {
                trMain.setVisibility(View.GONE);
                divMain.setVisibility(View.GONE);
            }

            // 联系人手机号
            if (StrUtil.notEmptyOrNull(link.getLinkMobile())) {
                trPhone.setVisibility(View.VISIBLE);
                trPhoneDiv.setVisibility(View.VISIBLE);
                lastDiv = trPhoneDiv;
                linkPhone.setText(link.getLinkMobile());
            } else {
                trPhone.setVisibility(View.GONE);
                trPhoneDiv.setVisibility(View.GONE);
            }

            // 联系人座机号
            if (StrUtil.notEmptyOrNull(link.getLinkTelephone())) {
                trTelephone.setVisibility(View.VISIBLE);
                trTelephoneDiv.setVisibility(View.VISIBLE);
                lastDiv = trTelephoneDiv;
                linkTelephone.setText(link.getLinkTelephone());
            } else {
                trTelephone.setVisibility(View.GONE);
                trTelephoneDiv.setVisibility(View.GONE);
            }

            // 联系人部门
            if (StrUtil.notEmptyOrNull(link.getLinkDepartment())) {
                trDepartment.setVisibility(View.VISIBLE);
                trDepartmenteDiv.setVisibility(View.VISIBLE);
                lastDiv = trDepartmenteDiv;
                linkDepartment.setText(link.getLinkDepartment());
            } else {
                trDepartment.setVisibility(View.GONE);
                trDepartmenteDiv.setVisibility(View.GONE);
            }

            // 联系人职位
            if (StrUtil.notEmptyOrNull(link.getLinkPosition())) {
                trPosition.setVisibility(View.VISIBLE);
                trPositionDiv.setVisibility(View.VISIBLE);
                lastDiv = trPositionDiv;
                linkPosition.setText(link.getLinkPosition());
            } else {
                trPosition.setVisibility(View.GONE);
                trPositionDiv.setVisibility(View.GONE);
            }

            // 联系人专业
            if (StrUtil.notEmptyOrNull(link.getMajorId()) && !link.getMajorId().equals("0")) {
                trMjor.setVisibility(View.VISIBLE);
                trMjorDiv.setVisibility(View.VISIBLE);
                lastDiv = trMjorDiv;
                // The major id must be a numeric string here, because Integer.valueOf throws on
                // anything else. "0" is skipped above as meaning none.
                tvMjor.setText(EnumData.CustormLinkMjorType.valueOf(Integer.valueOf(link.getMajorId())).strName());
            } else {
                trMjor.setVisibility(View.GONE);
                trMjorDiv.setVisibility(View.GONE);
            }

            // 联系人qq
            if (StrUtil.notEmptyOrNull(link.getLinkQq())) {
                trQq.setVisibility(View.VISIBLE);
                trQqDiv.setVisibility(View.VISIBLE);
                lastDiv = trQqDiv;
                linkQq.setText(link.getLinkQq());
            } else {
                trQq.setVisibility(View.GONE);
                trQqDiv.setVisibility(View.GONE);
            }

            // 联系人邮箱
            if (StrUtil.notEmptyOrNull(link.getLinkEmail())) {
                trEmail.setVisibility(View.VISIBLE);
                trEmailDiv.setVisibility(View.VISIBLE);
                lastDiv = trEmailDiv;
                linkEmail.setText(link.getLinkEmail());
            } else {
                trEmail.setVisibility(View.GONE);
                trEmailDiv.setVisibility(View.GONE);
            }

            // 联系人地区
            if (StrUtil.notEmptyOrNull(link.getAddress())) {
                trLinkArea.setVisibility(View.VISIBLE);
                trLinkAreaDiv.setVisibility(View.VISIBLE);
                lastDiv = trLinkAreaDiv;
                // The area text is stored in the Link's address field. The id goes on the tag so
                // editing keeps it.
                tvLinkArea.setText(link.getAddress());
                tvLinkArea.setTag(link.getAreaId());
            } else {
                trLinkArea.setVisibility(View.GONE);
                trLinkAreaDiv.setVisibility(View.GONE);
            }

            // 联系人地址
            if (StrUtil.notEmptyOrNull(link.getLinkAddrName())) {
                trLinkLocation.setVisibility(View.VISIBLE);
                trLinkLocationDiv.setVisibility(View.VISIBLE);
                lastDiv = trLinkLocationDiv;
                customerLinkAddr.setText(link.getLinkAddrName());
            } else {
                trLinkLocation.setVisibility(View.GONE);
                trLinkLocationDiv.setVisibility(View.GONE);
            }

            // 联系人定位
            if (link.getPointx() != null) {
                // The label prefers adName over addr unless adName is the literal "[位置]". The
                // location goes onto the address tag only when a label exists.
                String addrName = "";
                if (StrUtil.notEmptyOrNull(link.getAddr())) {
                    addrName = link.getAddr();
                }
                if (StrUtil.notEmptyOrNull(link.getAdName()) && !"[位置]".equals(link.getAdName())) {
                    addrName = link.getAdName();
                }
                if (StrUtil.notEmptyOrNull(addrName)) {
                    customerLinkLocation.setImageResource(R.drawable.icon_dingwei_a);
                    customerLinkAddr.setTag(configLocData(link));
                } else {
                    customerLinkLocation.setImageResource(R.drawable.icon_dingwei);
                }
            }

            // 联系人描述
            if (StrUtil.notEmptyOrNull(link.getLinkSummary())) {
                // The summary has no divider of its own, so it resets lastDiv, and the divider of
                // the field above stays visible.
                trSummary.setVisibility(View.VISIBLE);
                linkSummary.setText(link.getLinkSummary());
                lastDiv = null;
            } else {
                trSummary.setVisibility(View.GONE);
            }

            if (lastDiv != null) {
                lastDiv.setVisibility(View.GONE);
            }

            // Applied to the two fields that carry phone auto-links.
            BaseUtils.stripUnderlinesEditText(linkPhone);
            BaseUtils.stripUnderlinesEditText(linkTelephone);

            // Added to llLinks in the same order as showLinks in show mode, which is the pairing
            // that onClick relies on.
            llLinks.add(tmp);
            llLinkMore.addView(tmp);
        }
    }

    /**
     * Builds a MyLocData from a contact's stored location, with pointx as latitude and pointy as
     * longitude. An empty one leaves that coordinate unset; otherwise it must be a numeric string or
     * Double.valueOf throws. A null link gives null.
     */
    public MyLocData configLocData(Link link) {
        MyLocData locData = null;
        if (link == null) {
            return null;
        } else {
            locData = new MyLocData();
            locData.setStreet(link.getStreet());
            locData.setCity(link.getCity());
            locData.setDistrict(link.getDist());
            if (StrUtil.notEmptyOrNull(link.getPointx()))
                locData.setLatitude(Double.valueOf(link.getPointx()));
            if (StrUtil.notEmptyOrNull(link.getPointy()))
                locData.setLongitude(Double.valueOf(link.getPointy()));
            locData.setStrNum(link.getStNum());
            locData.setProvinc(link.getProv());
            locData.setAddrName(link.getAdName());
            locData.setAddrStr(link.getAddr());
        }
        return locData;
    }

    /**
     * Compares name, address and summary with the loaded customer. Both sides empty counts as
     * unchanged; text on one side only, or two different texts, sets bAlreadyModify. For example,
     * loaded name "A" against field text "B" marks the form modified. Status, area, location and
     * contacts are not compared.
     */
    private void checkIsModify() {
        if (bShow) {
            String name = customerName.getText().toString();
            String addr = customerAddr.getText().toString();

            String summary = customerSummary.getText().toString();

            if (showCustomer != null) {
                if (StrUtil.notEmptyOrNull(name) && StrUtil.notEmptyOrNull(showCustomer.getName())) {
                    if (!name.equals(showCustomer.getName())) {
                        bAlreadyModify = true;
                    }
                }

                if (StrUtil.notEmptyOrNull(addr) && StrUtil.notEmptyOrNull(showCustomer.getAddr())) {
                    if (!addr.equals(showCustomer.getAddr())) {
                        bAlreadyModify = true;
                    }
                }

                if (StrUtil.notEmptyOrNull(summary) && StrUtil.notEmptyOrNull(showCustomer.getSummary())) {
                    if (!summary.equals(showCustomer.getSummary())) {
                        bAlreadyModify = true;
                    }
                }

                // These branches cover cleared or newly filled fields, which the equality checks
                // above skip because they need both sides non-empty.
                if (StrUtil.isEmptyOrNull(name) && StrUtil.notEmptyOrNull(showCustomer.getName())) {
                    bAlreadyModify = true;
                } else if (StrUtil.notEmptyOrNull(name) && StrUtil.isEmptyOrNull(showCustomer.getName())) {
                    bAlreadyModify = true;
                }

                if (StrUtil.isEmptyOrNull(addr) && StrUtil.notEmptyOrNull(showCustomer.getAddr())) {
                    bAlreadyModify = true;
                } else if (StrUtil.notEmptyOrNull(addr) && StrUtil.isEmptyOrNull(showCustomer.getAddr())) {
                    bAlreadyModify = true;
                }

                if (StrUtil.isEmptyOrNull(summary) && StrUtil.notEmptyOrNull(showCustomer.getSummary())) {
                    bAlreadyModify = true;
                } else if (StrUtil.notEmptyOrNull(summary) && StrUtil.isEmptyOrNull(showCustomer.getSummary())) {
                    bAlreadyModify = true;
                }
            }
        }
    }

    /**
     * Branch order matters. The specific ids are tested first; the generic Button or ImageButton
     * branch then catches contact-row buttons, and the LinearLayout branch catches info cells.
     */
    @Override
    public void onClick(View v) {
        if (v == sharedTitleView.getButtonLeft()) {
            backDo();
        } else if (v.getId() == R.id.tr_customer_files) {
            // bFile makes the next onResume skip its reload when returning from the attachments
            // screen.
            Intent newIntent = new Intent(this, CustomerAttachActivity.class);
            newIntent.putExtra("customerId", "" + showCustomer.getId());
            startActivity(newIntent);
            bFile = true;
        } else if (v.getId() == R.id.customerStatus) { // 跟进进度
            // The dialog opens with the current status checked. The tapped title view's tag is
            // used directly as the new index into statusStr.
            statusDialog = DialogUtil.initLongCheckedClickDialog(ctx, "跟进进度", statusStr, statusStr[statusInt],
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TextView textView = (TextView) v.findViewById(R.id.tv_dlg_title);
                            statusDialog.dismiss();
                            statusInt = (Integer) textView.getTag();
                            tvStatus.setText(statusStr[statusInt]);
                        }
                    });
            statusDialog.show();
        } else if (v.getId() == R.id.topbanner_button_string_right) {
            // Save in show mode checks name, then area, then address, and shows only the first
            // failure. The other-clerk field must parse as an int; an empty field gives 0.
            if (bShow) {
                String name = customerName.getText().toString();
                String addr = customerAddr.getText().toString();
                String summary = customerSummary.getText().toString();
                String attribute = industryAttribute.getText().toString();
                String customerCompany = etCompany.getText().toString();

                String clerkOther = tvClerkOther.getText().toString();
                Integer cOther = 0;
                if (StrUtil.notEmptyOrNull(clerkOther)) {
                    cOther = Integer.parseInt(clerkOther);
                }

                String trafficRoute = editTraffic.getText().toString();
                String telephone = tvTelephone.getText().toString();

                if (StrUtil.isEmptyOrNull(name)) {
                    L.toastShort("客户名称必填！");
                } else if (areaId == null) {
                    L.toastShort("地区不能为空~");
                } else if (StrUtil.isEmptyOrNull(addr)) {
                    L.toastShort("地址不能为空~");
                } else {
                    // The company text travels as the customer's qualification.
                    Customer tmp = new Customer(name, addr, summary, cOther, trafficRoute, telephone);
                    tmp.setQualification(customerCompany);
                    editCustomer(tmp);
                }
            } else {
                // Create mode reads and checks every contact row before the customer itself.
                addCustomer();
            }
        } else if (v.getId() == R.id.tr_industry_attribute) {
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped item's tag is taken as the enum value, and only the label text is
                    // updated.
                    industryDialog.dismiss();
                    // 行业属性
                    industryAttribute.setText(EnumData.CustormIndustryAttributeType.valueOf((Integer) v.getTag()).strName());
                }
            };
            industryDialog = DialogUtil.initLongClickDialog(this, null, new String[]{
                    EnumData.CustormIndustryAttributeType.JIAFANG.strName(),
                    EnumData.CustormIndustryAttributeType.SHIGONG.strName(),
                    EnumData.CustormIndustryAttributeType.SHEJI.strName(),
                    EnumData.CustormIndustryAttributeType.XUEXIAO.strName(),
                    EnumData.CustormIndustryAttributeType.ZHENGFU.strName(),
                    EnumData.CustormIndustryAttributeType.HEZUO.strName(),
                    EnumData.CustormIndustryAttributeType.QITA.strName()}, onClickListener);

            industryDialog.show();
        } else if (v instanceof Button || v instanceof ImageButton) {

            // Finds the row that owns the tapped button by view identity. A non-empty showLinks
            // means row i belongs to showLinks.get(i), so edit and delete act on the server
            // record.
            if (StrUtil.listNotNull(llLinks)) {
                for (int i = 0; i < llLinks.size(); i++) {
                    final LinearLayout tmp = llLinks.get(i);
                    Button linkEdit = (Button) tmp.findViewById(R.id.linkEdit);
                    Button linkDel = (Button) tmp.findViewById(R.id.linkDel);
                    EditText customerLinkAddr = (EditText) tmp.findViewById(R.id.customerLinkAddr);
                    TextView view1 = (TextView) tmp.findViewById(R.id.tvLinkArea);
                    ImageButton linkImport = (ImageButton) tmp.findViewById(R.id.linkImport);

                    if (StrUtil.listNotNull(showLinks)) {
                        if ((linkEdit != null) && (linkEdit == v)) {
                            // The row's location tag goes along so LinkEditActivity can start from
                            // it.
                            editLocData = (MyLocData) customerLinkAddr.getTag();
                            Link link = showLinks.get(i);
                            Intent intent = new Intent(ctx, LinkEditActivity.class);
                            intent.putExtra("KEY_BASE_DATA", link);
                            intent.putExtra("KEY_BASE_INT", showCustomer.getId());
                            intent.putExtra("KEY_BASE_BOOLEAN", true);
                            intent.putExtra("KEY_BASE_EDITLOCDATA", editLocData);
                            startActivity(intent);
                            break;
                        }

                        if ((linkDel != null) && (linkDel == v)) {
                            final Link link = showLinks.get(i);
                            Dialog mDialog = DialogUtil.initCommonDialog(ctx, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            // After the server confirms, delLink reloads the whole
                                            // customer, which rebuilds every row and keeps llLinks
                                            // aligned with showLinks.
                                            delLink(link);
                                            break;

                                        default:
                                            break;
                                    }
                                    dialog.dismiss();
                                }
                            }, "确定要删除该联系人吗?");
                            mDialog.show();
                            break;
                        }
                    } else {
                        if ((linkDel != null) && (linkDel == v)) {
                            // Without server contacts, deleting only drops the inline row from the
                            // list and the layout. Nothing is sent.
                            llLinks.remove(tmp);
                            llLinkMore.removeView(tmp);
                            break;
                        }
                    }

                    if ((linkImport != null) && (linkImport == v)) {
                        // Remembers which row to fill, then opens the system contact picker. The
                        // result arrives as request code 1001.
                        curPosition = i;
                        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                        startActivityForResult(intent, 1001);
                        break;
                    }
                }
            }
        } else if ((v instanceof LinearLayout) && StrUtil.listNotNull(llInofs)) {
            for (int i = 0; i < llInofs.size(); i++) {
                LinearLayout tmp = llInofs.get(i);
                TextView textView = (TextView) tmp.findViewById(R.id.infoKey);
                String text = textView.getText().toString();
                // The cell is matched by identity, and the shown name must equal the entry's name
                // before its options are requested. Otherwise the tap does nothing.
                if ((tmp == v) && StrUtil.listNotNull(infos)) {
                    final CustomerInfo info = infos.get(i);
                    if ((info != null) && text.equals(info.getInfoName())) {
                        curInfoIndex = i;
                        getInfoSettingItems(info);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Loads the options for one info entry, using its id as dictKey and its isDefault flag when
     * set, then shows them in a single-choice dialog.
     */
    private void getInfoSettingItems(final CustomerInfo info) {
        ServiceParams params = new ServiceParams(RequestType.CUSTOMTER_INFO_SETTING_LIST.order());
        params.put("dictKey", info.getInfoId());

        if (info.getIsDefault() != null) {
            params.put("isDefault", String.valueOf(info.getIsDefault()));
        }

        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    final List<CustomerInfoItem> list = result.getDataArray(CustomerInfoItem.class);

                    if (StrUtil.listNotNull(list)) {
                        infoStr = new String[list.size()];
                        // The preselected option is the one whose name equals the current display
                        // text, falling back to the first. For options [X, Y, Z] with Y shown,
                        // chooseItem is 1.
                        int chooseItem = 0;
                        for (int i = 0; i < list.size(); i++) {
                            infoStr[i] = list.get(i).getInfoItemName();
                            if (StrUtil.notEmptyOrNull(info.getInfoShow()) && StrUtil.notEmptyOrNull(infoStr[i])) {
                                if (info.getInfoShow().equals(infoStr[i])) {
                                    chooseItem = i;
                                }
                            }
                        }
                        infoDialog = DialogUtil.initLongCheckedClickDialog(ctx, info.getInfoName(), infoStr, infoStr[chooseItem],
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        TextView textView = (TextView) v.findViewById(R.id.tv_dlg_title);
                                        infoDialog.dismiss();
                                        int chooseInt = (Integer) textView.getTag();
                                        // The chosen item's id becomes the value sent to the
                                        // server, and its name becomes the displayed text.
                                        info.setInfoValue(String.valueOf(list.get(chooseInt).getInfoItemId()));
                                        info.setInfoShow(infoStr[chooseInt]);
                                        initMoreInfos();
                                        // info is the same object already held at curInfoIndex, so
                                        // the rows rebuilt just above already show the new value;
                                        // this set writes back that same instance.
                                        infos.set(curInfoIndex, info);
                                    }
                                });
                        infoDialog.show();
                    }
                }
            }
        });
    }

    /**
     * Saves the edited customer. Several fields are nulled on the Customer before it is serialized
     * into the "customer" parameter.
     */
    private void editCustomer(Customer customer) {
        if (customer != null) {
            ServiceParams params = new ServiceParams(RequestType.CUSTOMTER_EDIT.order());

            customer.setgCoId(null);
            customer.setLinks(null);
            customer.setMids(null);
            customer.setDistance(null);
            customer.setAdName(null);

            if (areaId != null) {
                customer.setAreaId("" + areaId);
            }

            // A missing customer-level value stops the save before any request is built.
            Boolean flag = infoParam(customer);
            if (flag) {
                L.toastShort("客户分级不能为空~");
                return;
            }

            // Location parameters are added only if a location was picked on this screen.
            initAddr(params);

            params.put("customerId", String.valueOf(showCustomer.getId()));
            // The status index becomes the 1-based server value: index 0 is sent as 1.
            customer.setBusiStatus(statusInt + 1);
            params.put("customer", customer.toString());

            if (StrUtil.listNotNull(mids)) {
                String midStr = ContactDataUtil.getParamMidFromStr(mids);
                params.put("mids", midStr);
            }

            L.e("params：" + params.toString());

            // On success, acFinish posts a refresh event and closes the screen. On failure, the
            // form stays as it is.
            UserService.getDataFromServer(true, params, new ServiceRequester(this) {

                @Override
                public void onResult(ResultEx result) {

                    if (result.isSuccess()) {
                        L.toastShort("客户资料保存成功~");
                        acFinish();
                    }
                }

            });
        }
    }

    /**
     * Flattens getLocData into separate request parameters, but only when it has a latitude;
     * otherwise no location parameters are added. setLocateData receives latitude then longitude,
     * which come back as pointx and pointy, the same mapping configLocData reverses.
     */
    private void initAddr(ServiceParams params) {
        if ((getLocData != null) && (getLocData.getLatitude() != null)) {
            CustomerAddrParams addrParams = new CustomerAddrParams();
            addrParams.setLocateData(getLocData.getAddrStr(), getLocData.getProvinc(), getLocData.getCity(),
                    getLocData.getDistrict(), getLocData.getStreet(), getLocData.getStrNum(), getLocData.getLatitude(),
                    getLocData.getLongitude(), getLocData.getAddrName());
            params.put("addr", addrParams.getAddr());
            params.put("adName", addrParams.getAdName());
            params.put("prov", addrParams.getProv());
            params.put("city", addrParams.getCity());
            params.put("dist", addrParams.getDist());
            params.put("street", addrParams.getStreet());
            params.put("stNum", addrParams.getStNum());
            params.put("pointx", String.valueOf(addrParams.getPointx()));
            params.put("pointy", String.valueOf(addrParams.getPointy()));
        }
    }

    /**
     * Copies a picked location onto a Link with the same field mapping as initAddr. It does
     * nothing when data is null or has no latitude.
     */
    private void initLinkAddr(Link link, MyLocData data) {
        if ((data != null) && (data.getLatitude() != null)) {
            CustomerAddrParams addrParams = new CustomerAddrParams();
            addrParams.setLocateData(data.getAddrStr(), data.getProvinc(), data.getCity(), data.getDistrict(), data.getStreet(),
                    data.getStrNum(), data.getLatitude(), data.getLongitude(), data.getAddrName());
            link.setAddr(addrParams.getAddr());
            link.setAdName(addrParams.getAdName());
            link.setProv(addrParams.getProv());
            link.setCity(addrParams.getCity());
            link.setDist(addrParams.getDist());
            link.setStreet(addrParams.getStreet());
            link.setStNum(addrParams.getStNum());
            link.setPointx(String.valueOf(addrParams.getPointx()));
            link.setPointy(String.valueOf(addrParams.getPointy()));
        }
    }

    /**
     * Deletes one server contact and, on success, reloads the customer through getInfo.
     */
    private void delLink(Link link) {
        ServiceParams params = new ServiceParams(RequestType.LINKMAN_DEL.order());
        params.put("linkManId", String.valueOf(link.getLinkManId()));
        params.put("customerId", String.valueOf(showCustomer.getId()));

        UserService.getDataFromServer(true, params, new ServiceRequester(this) {

            @Override
            public void onResult(ResultEx result) {

                if (result.isSuccess()) {
                    getInfo();
                }
            }

        });
    }

    /**
     * Reads every contact row into a Link, then checks the customer and creates it. A missing
     * name, position, department or main-contact choice on any row shows a toast and aborts the
     * whole save.
     */
    private void addCustomer() {
        if (StrUtil.listNotNull(llLinks)) {
            // A fresh list on each attempt means an earlier attempt that was aborted midway leaves
            // no partial entries behind.
            links = new ArrayList<Link>();
            for (int i = 0; i < llLinks.size(); i++) {
                LinearLayout tmp = llLinks.get(i);
                EditText linkName = (EditText) tmp.findViewById(R.id.linkName);
                TextView linkSex = (TextView) tmp.findViewById(R.id.tv_link_sex);
                TextView linkMain = (TextView) tmp.findViewById(R.id.tv_link_main);

                EditText linkPhone = (EditText) tmp.findViewById(R.id.linkPhone);
                EditText linkEmail = (EditText) tmp.findViewById(R.id.linkEmail);
                final TextView linkPosition = (TextView) tmp.findViewById(R.id.linkPosition);

                TableRow trPosition = (TableRow) tmp.findViewById(R.id.trPosition);
                EditText linkQq = (EditText) tmp.findViewById(R.id.linkQq);
                EditText linkTelephone = (EditText) tmp.findViewById(R.id.linkTelephone);
                EditText linkSummary = (EditText) tmp.findViewById(R.id.linkSummary);
                EditText linkDepartment = (EditText) tmp.findViewById(R.id.linkDepartment);
                TextView tvLinkArea = (TextView) tmp.findViewById(R.id.tvLinkArea);
                TextView tvMjor = (TextView) tmp.findViewById(R.id.tvMjor);
                EditText customerLinkAddr = (EditText) tmp.findViewById(R.id.customerLinkAddr);

                String name = linkName.getText().toString();
                String email = linkEmail.getText().toString();
                String phone = linkPhone.getText().toString();
                String position = linkPosition.getText().toString();
                String qq = linkQq.getText().toString();
                String summary = linkSummary.getText().toString();
                String telephone = linkTelephone.getText().toString();
                String department = linkDepartment.getText().toString();
                String areaId = "";

                // 联系人添加职位处理
                linkPosition.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        positionDlg(linkPosition);
                    }
                });

                // 联系人添加职位处理
                trPosition.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        positionDlg(linkPosition);
                    }
                });

                // Checks run row by row in this order: name, position, department, then the
                // main-contact choice further down. The first failure shows a toast and stops the
                // whole save.
                if (StrUtil.isEmptyOrNull(linkName.getText().toString())) {
                    L.toastShort("联系人名称不能为空~");
                    return;
                }

                if (StrUtil.isEmptyOrNull(position)) {
                    L.toastShort("联系人职位不能为空~");
                    return;
                }

                if (StrUtil.isEmptyOrNull(department)) {
                    L.toastShort("联系人部门不能为空~");
                    return;
                }

                // The area id comes from the tag set by the area dialogs, and stays an empty
                // string when no area was picked.
                if (tvLinkArea.getTag() != null) {
                    areaId = tvLinkArea.getTag().toString();
                }
                String areaName = tvLinkArea.getText().toString();
                String customerAddress = customerLinkAddr.getText().toString();

                // The major comes from the String tag written by the major dialog, or stays null.
                String mjor = null;
                if (tvMjor.getTag() != null) {
                    mjor = (String) tvMjor.getTag();
                }

                // 0 means no sex was chosen, and the Link's sex is then left unset.
                Integer sex = 0;
                if (linkSex.getTag() != null) {
                    sex = (Integer) linkSex.getTag();
                }

                Integer mainIndex = 0;
                if (linkMain.getTag() != null) {
                    mainIndex = (Integer) linkMain.getTag();
                }

                MyLocData locData = null;
                if (customerLinkAddr.getTag() != null) {
                    locData = (MyLocData) customerLinkAddr.getTag();
                }

                Link link = new Link(name, phone, position, qq, email, telephone, summary, mjor, areaName, areaId, department,
                        customerAddress);

                if (sex != 0) {
                    link.setLinkSex(sex);
                }

                if (mainIndex != 0) {
                    link.setLinkMain(mainIndex);
                } else {
                    L.toastShort("主要联系人为必选项~");
                    return;
                }

                // The row's location tag, if any, is copied onto the Link as separate fields.
                initLinkAddr(link, locData);
                link.setgCoId(null);
                links.add(link);
            }
        }

        // The customer-level checks run after all rows pass: address first, then name. The area
        // check happens later in newCustomter. With both address and name empty, only the address
        // toast appears.
        String name = customerName.getText().toString();
        String addr = customerAddr.getText().toString();
        if (StrUtil.isEmptyOrNull(addr)) {
            L.toastShort("地址不能为空~");
        } else {
            String summary = customerSummary.getText().toString();
            String clerkOther = tvClerkOther.getText().toString();
            Integer cOther = 0;
            if (StrUtil.notEmptyOrNull(clerkOther)) {
                cOther = Integer.parseInt(clerkOther);
            }

            String trafficRoute = editTraffic.getText().toString();
            String customerPhone = tvTelephone.getText().toString();

            if (StrUtil.isEmptyOrNull(name)) {
                L.toastShort("客户名称必填！");
            } else {
                Customer customter = new Customer(name, addr, summary, cOther, trafficRoute, customerPhone);
                newCustomter(customter, links);
            }
        }
    }

    // 设置对应联系人的职位
    private void positionDlg(final TextView linkPosition) {
        // Opens the fixed list of positions. Only the chosen text is written back, with no tag,
        // and addCustomer reads that text.
        try {
            final String[] items = {Link.enumPositionType.GENERAL_MANAGER.strName(),
                    Link.enumPositionType.BUSINESS_MANAGER.strName(),
                    Link.enumPositionType.DEPARTMENT_MANAGER.strName(), Link.enumPositionType.ORDINARY_EMPLOYEES.strName(),
                    Link.enumPositionType.PROJECT_MANAGER.strName(), Link.enumPositionType.OTHER.strName()};
            // One shared field holds the dialog, replaced on every open, so the item listener
            // dismisses the current one.
            positionDialog = DialogUtil.initLongClickDialog(ctx, "职位", items, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView textView = (TextView) v.findViewById(R.id.tv_dlg_title);
                    positionDialog.dismiss();
                    int chooseType = (Integer) textView.getTag();
                    linkPosition.setText(items[chooseType]);
                }
            });
            positionDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when the "客户分级" entry has no value, and stops at that entry. Otherwise each
     * entry has several fields nulled before the list is written to customer.info. The entries are
     * changed on a copy, so infos itself keeps those fields. An empty infos returns false and
     * leaves info unset.
     */
    private Boolean infoParam(Customer customer) {
        Boolean flag = false;
        if (StrUtil.listNotNull(infos)) {
            List<CustomerInfo> sendInfos = JSONArray.parseArray(JSONArray.toJSONString(infos), CustomerInfo.class);
            for (CustomerInfo tmp : sendInfos) {
                if (tmp != null) {
                    if (StrUtil.notEmptyOrNull(tmp.getInfoName()) && tmp.getInfoName().equals("客户分级") && StrUtil.isEmptyOrNull(tmp.getInfoValue())) {
                        flag = true;
                        break;
                    }
                }
                tmp.setIsChecked(null);
                tmp.setgCoId(null);
                tmp.setInfoStatus(null);
                tmp.setIsDefault(tmp.getIsDefault());
                tmp.setInfoName(null);
                tmp.setInfoValue(null);
            }
            customer.setInfo(sendInfos.toString());

            return flag;
        }
        return flag;
    }

    /**
     * Posts a new customer with its contacts. The area is checked first; then come qualification,
     * status, the customer-level info check, location, and the request itself.
     */
    private void newCustomter(Customer customer, ArrayList<Link> links) {
        ServiceParams params = new ServiceParams(RequestType.CUSTOMTER_ADD.order());

        customer.setgCoId(null);
        customer.setLinks(null);
        customer.setMids(null);
        customer.setDistance(null);
        customer.setAdName(null);

        if (areaId != null) {
            customer.setAreaId("" + areaId);

            if (StrUtil.notEmptyOrNull(etCompany.getText().toString())) {
                customer.setQualification(etCompany.getText().toString());
            }

            // The same 1-based status mapping as editCustomer.
            customer.setBusiStatus(statusInt + 1);

            Boolean flag = infoParam(customer);
            if (flag) {
                L.toastShort("客户分级不能为空~");
                return;
            }

            initAddr(params);

            params.put("customer", customer.toString());
            params.put("linkMans", links.toString());

            if (StrUtil.listNotNull(mids)) {
                String midStr = ContactDataUtil.getParamMidFromStr(mids);
                params.put("mids", midStr);
            }

            L.e(params.toString());

            UserService.getDataFromServer(true, params, new ServiceRequester(this) {

                @Override
                public void onResult(ResultEx result) {

                    if (result.isSuccess()) {
                        EventBus.getDefault().post(new RefreshEvent(21));
                        Customer tmp = result.getDataObject(Customer.class);
                        L.toastShort("客户资料保存成功~");
                        // When the caller asked for it and the server returned the created
                        // customer, that customer goes back with RESULT_OK. Otherwise the screen
                        // just finishes.
                        if ((tmp != null) && (bNewToVisit)) {
                            Intent newIntent = new Intent();
                            newIntent.putExtra("KEY_BASE_DATA", tmp);
                            ctx.setResult(RESULT_OK, newIntent);
                            ctx.finish();
                        } else {
                            finish();
                        }
                    }
                }
            });
        } else {
            // Reached only when no area has been chosen, after all contact rows have already been
            // read.
            L.toastShort("地区不能为空~");
        }
    }

    /**
     * Reloads the customer and fills the form, the contact rows and the info rows from the
     * response. onResume, delLink and other callers all use it to show the current server state.
     */
    private void getInfo() {
        ServiceParams params = new ServiceParams(RequestType.CUSTOMTER_INFO.order());
        params.put("customerId", String.valueOf(showCustomer.getId()));

        UserService.getDataFromServer(true, params, new ServiceRequester(this) {

            @Override
            public void onResult(ResultEx result) {

                if (result.isSuccess()) {
                    showCustomer = result.getDataObject(Customer.class);
                    showLinks = BaseData.fromList(Link.class, showCustomer.getLinks());

                    if (showCustomer != null) {
                        // Each field is set only when the server has a value, so an empty server
                        // value leaves whatever the field already holds.
                        if (StrUtil.notEmptyOrNull(showCustomer.getName())) {
                            customerName.setText(showCustomer.getName());
                        }

                        if (StrUtil.notEmptyOrNull(showCustomer.getAddr())) {
                            customerAddr.setText(showCustomer.getAddr());
                        }

                        if (StrUtil.notEmptyOrNull(showCustomer.getTrafficRoute())) {
                            editTraffic.setText(showCustomer.getTrafficRoute());
                        }
                        if (StrUtil.notEmptyOrNull(showCustomer.getSummary())) {
                            customerSummary.setText(showCustomer.getSummary());
                        }

                        if (StrUtil.notEmptyOrNull(showCustomer.getQualification())) {
                            etCompany.setText(showCustomer.getQualification());
                        }

                        if ((showCustomer.getBusiStatus() != null) && (Visit.checkStatus(showCustomer.getBusiStatus()))) {
                            // Maps the stored 1-based status back to an index. For example, 3
                            // becomes statusInt 2 and shows statusStr[2], but only when
                            // Visit.checkStatus accepts the value.
                            statusInt = showCustomer.getBusiStatus() - 1;
                            tvStatus.setText(statusStr[statusInt]);
                        }

                        // Server follow-up people replace mids; initMans below redraws them.
                        if (StrUtil.notEmptyOrNull(showCustomer.getMids())) {
                            mids = ContactDataUtil.getMansListByMids(showCustomer.getMids());
                        }

                        // The location icon is shown as set when the customer has an adName or a
                        // customer address, with adName taking precedence.
                        String addrName = null;
                        if (StrUtil.notEmptyOrNull(showCustomer.getCustomerAddress())) {
                            addrName = showCustomer.getCustomerAddress();
                        }
                        if (StrUtil.notEmptyOrNull(showCustomer.getAdName())) {
                            addrName = showCustomer.getAdName();
                        }
                        if (StrUtil.notEmptyOrNull(addrName)) {
                            customerLocation.setImageResource(R.drawable.icon_dingwei_a);
                        } else {
                            customerLocation.setImageResource(R.drawable.icon_dingwei);
                        }

                        if (StrUtil.notEmptyOrNull(showCustomer.getAreaId())) {
                            // The stored area id must be numeric, because Integer.parseInt throws
                            // otherwise.
                            areaId = Integer.parseInt(showCustomer.getAreaId());
                        }

                        if (StrUtil.notEmptyOrNull(showCustomer.getAreaName())) {
                            tvArea.setVisibility(View.VISIBLE);
                            tvArea.setText(showCustomer.getAreaName());

                        } else {
                            tvArea.setVisibility(View.INVISIBLE);
                        }
                        if (showCustomer.getClerkOther() != null) {
                            tvClerkOther.setText(showCustomer.getClerkOther().toString());
                        }

                        if (StrUtil.notEmptyOrNull(showCustomer.getTelPhone())) {
                            tvTelephone.setText(showCustomer.getTelPhone());
                        }
                        initMans();
                    }
                    // All contact rows are dropped and rebuilt in showLinks order, numbered from
                    // 1, which keeps row i paired with showLinks.get(i).
                    llLinks.clear();
                    llLinkMore.removeAllViews();

                    if (StrUtil.listNotNull(showLinks)) {
                        for (int i = 0; i < showLinks.size(); i++) {
                            initShowView(showLinks.get(i), i + 1);
                        }
                    }

                    // A stored info list other than "[{}]" is shown as it is. Otherwise the
                    // definitions are fetched again through getSetInfo.
                    if (StrUtil.notEmptyOrNull(showCustomer.getInfo()) && !"[{}]".equals(showCustomer.getInfo())) {
                        infos = (ArrayList<CustomerInfo>) JSONArray.parseArray(showCustomer.getInfo(), CustomerInfo.class);
                        if (StrUtil.listNotNull(infos)) {
                            initMoreInfos();
                        }
                    } else {
                        getSetInfo();
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Show mode reloads on every resume unless a for-result screen has returned during this
        // activity's life or the attachments screen was just closed.
        if (bShow && !bNoRefresh && !bFile) {
            getInfo();
        }

        // Cleared every time, so opening attachments skips only the one following reload.
        bFile = false;
    }

    /**
     * Rebuilds the follow-up person view from the current mids. Every change to mids is followed
     * by a call here.
     */
    private void initMans() {
        param = new PartInParam("客户跟进人", mids, true, SytevioApplication.getgMCoId(), null);

        CustomerManage tmp = new CustomerManage();
        param.setEntityData(tmp);
        param.setOnlyCo(true);// 是否只选同组织中的人
        param.setCanSelDep(false);
        ContactViewUtil.setPartInView(ctx, param);
    }

    @Override
    public void onBackPressed() {
        backDo();
    }

    /**
     * Shared by the title back button and the system back key. Show mode asks for confirmation
     * when checkIsModify has found a change; create mode closes without asking.
     */
    private void backDo() {
        if (bShow) {
            checkIsModify();
        }

        if (bShow && bAlreadyModify) {
            Dialog mDialog = DialogUtil.initCommonDialog(ctx, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            finish();
                            break;

                        default:
                            break;
                    }
                    dialog.dismiss();
                }
            }, "退出此次编辑?");
            mDialog.show();
        } else {
            finish();
        }
    }

    /**
     * Show mode posts a refresh event before closing; create mode only closes.
     */
    private void acFinish() {
        if (bShow) {
            EventBus.getDefault().post(new RefreshEvent(12));
        }
        finish();
    }

    /**
     * Falls back to a fresh ContactIntentData with department selection off when the shared
     * selection is null.
     */
    private ContactIntentData getSelectData() {
        ContactIntentData intentData = ContactApplicationLogic.getInstance().getmAtData();
        if (intentData == null) {
            intentData = new ContactIntentData();
            intentData.setCanSelDep(false);// 是否选部门
        }
        return intentData;
    }

    /**
     * Three parts run in sequence: a contact row's location result, the person-picker result
     * (request code 3), and a switch for the customer location (119) and the phone contact pick
     * (1001).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Set for every result, which switches off later reloads in onResume.
        bNoRefresh = true;
        // The flag is cleared before the scan, so a later result is not taken for a row location.
        // Rows built by initShowView have no tag on their icon and never match.
        if (mIsLinkManAdgress && StrUtil.listNotNull(llLinks)) {
            mIsLinkManAdgress = false;
            for (LinearLayout tmp : llLinks) {
                final CommonImageView image = (CommonImageView) tmp.findViewById(R.id.customerLinkLocation);
                EditText edit = (EditText) tmp.findViewById(R.id.customerLinkAddr);
                if ((image.getTag() != null) && (((Integer) image.getTag()) == requestCode)) {
                    // A cancelled pick returns here, and the remaining parts are skipped; they do
                    // not apply to a row request code anyway.
                    if (data == null) {
                        return;
                    }
                    MyLocData getLocData = (MyLocData) data.getExtras().getSerializable("key_loc_data");
                    if ((getLocData != null) && (getLocData.getLatitude() != null)) {
                        String addrName = "";
                        if (StrUtil.notEmptyOrNull(getLocData.getAddrStr())) {
                            addrName = getLocData.getAddrStr();
                        }
                        // The label prefers the place name over the address string unless the name
                        // is the literal "[位置]".
                        if (StrUtil.notEmptyOrNull(getLocData.getAddrName()) && !"[位置]".equals(getLocData.getAddrName())) {
                            addrName = getLocData.getAddrName();
                        }
                        if (StrUtil.notEmptyOrNull(addrName)) {
                            image.setImageResource(R.drawable.icon_dingwei_a);
                        } else {
                            image.setImageResource(R.drawable.icon_dingwei);
                        }
                        // Typed address text is kept. The location tag, however, is always
                        // replaced by the new pick.
                        if (StrUtil.isEmptyOrNull(edit.getText().toString())) {
                            edit.setText(addrName);
                        }
                        edit.setTag(getLocData);
                    }
                }
            }
        }
        if (requestCode == 3) {// 获取到选人结果
            // Without shared selection data there is nothing to apply, and mids is left unchanged.
            if (ContactApplicationLogic.getInstance().getmAtData() == null) {
                return;
            }

            String scMids = null;
            List<SelData> allMans = getSelectData().getParamSelDatas(null, SytevioApplication.getgMCoId());
            // When the selection yields no people, the ids are built another way. The allowed ids
            // are joined with commas (["a","b"] becomes "a,b"), or the parameter string is used
            // when there are none; these are then resolved to contacts and their ids.
            if (StrUtil.listIsNull(allMans)) {
                if (getSelectData().getCanSelctMids() != null) {
                    for (String str : getSelectData().getCanSelctMids()) {
                        if (StrUtil.isEmptyOrNull(scMids)) {
                            scMids = str;
                        } else {
                            scMids += "," + str;
                        }
                    }
                } else {
                    scMids = getSelectData().getParamMidStr("", true);
                }

                List<SelData> tmpDatas = ContactDataUtil.getManContactsByMids(scMids);
                if (StrUtil.listNotNull(tmpDatas)) {
                    mids = new ArrayList<String>();
                    for (SelData tmp : tmpDatas) {
                        mids.add(tmp.getsId());
                    }
                } else {
                    mids = new ArrayList<String>();
                }

            } else {
                // Otherwise the selected entries are converted straight into the new mids.
                mids = ContactDataUtil.getManListBySelList(allMans);
            }

            initMans();
        }

        switch (requestCode) {
            case 119:
                if (data == null) {
                    return;
                }
                // Stored in a field because initAddr sends it on save and initLinkView uses it as
                // the default for new rows.
                getLocData = (MyLocData) data.getExtras().getSerializable("key_loc_data");

                if ((getLocData != null) && (getLocData.getLatitude() != null)) {
                    String addrName = "";
                    if (StrUtil.notEmptyOrNull(getLocData.getAddrStr())) {
                        addrName = getLocData.getAddrStr();
                    }
                    if (StrUtil.notEmptyOrNull(getLocData.getAddrName()) && !"[位置]".equals(getLocData.getAddrName())) {
                        addrName = getLocData.getAddrName();
                    }
                    if (StrUtil.notEmptyOrNull(addrName)) {
                        customerLocation.setImageResource(R.drawable.icon_dingwei_a);
                    } else {
                        customerLocation.setImageResource(R.drawable.icon_dingwei);
                    }

                    // Typed address text is kept; the label fills the field only when it is empty.
                    if (StrUtil.isEmptyOrNull(customerAddr.getText().toString())) {
                        customerAddr.setText(addrName);
                    }

                    // Focusing the address field means that when focus leaves it again, the focus
                    // listener copies the address into empty contact rows.
                    customerAddr.requestFocus();
                    if (StrUtil.listNotNull(llLinks)) {
                        for (LinearLayout ll : llLinks) {
                            TableRow trLinkLocation = (TableRow) ll.findViewById(R.id.trLinkLocation);
                            EditText positionMessage = (EditText) ll.findViewById(R.id.customerLinkAddr);
                            CommonImageView positionImage = (CommonImageView) ll.findViewById(R.id.customerLinkLocation);

                            // In show mode, rows with an empty address get the label, the location
                            // and the icon, and their row is made visible. Rows with text are left
                            // alone.
                            if ((showCustomer != null) && (bShow)) {
                                if (StrUtil.isEmptyOrNull(positionMessage.getText().toString())) {
                                    positionMessage.setText(addrName);
                                    positionMessage.setTag(getLocData);
                                    positionImage.setImageResource(R.drawable.icon_dingwei_a);
                                    trLinkLocation.setVisibility(View.VISIBLE);
                                }
                                continue;
                            }

                            // In create mode, only rows without a location tag get the new
                            // location, so a location picked on a row is kept.
                            if (positionMessage.getTag() == null) {
                                positionMessage.setTag(getLocData);
                                positionImage.setImageResource(R.drawable.icon_dingwei_a);
                            }
                        }
                    }
                }
                break;

            case 1001:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        Uri contactData = data.getData();

                        // managedQuery ties the cursor to the activity's lifecycle, which is why
                        // it is not closed here, unlike the phones cursor.
                        Cursor cursor = managedQuery(contactData, null, null, null, null);

                        String name = null, number = null;

                        if ((cursor != null) && (cursor.getColumnCount() > 0)) {
                            cursor.moveToFirst();

                            int idColumn = cursor.getColumnIndex(ContactsContract.Contacts._ID);

                            int displayNameColumn = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);

                            String contactId = cursor.getString(idColumn);

                            name = cursor.getString(displayNameColumn);

                            // Phone numbers live in a separate table, queried by the contact's id
                            // only when the contact reports having one.
                            int phoneCount = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                            if (phoneCount > 0) {
                                Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[]{contactId}, null);

                                if (phones.moveToFirst()) {
                                    do {
                                        // data1 holds the number in phone rows. Each row
                                        // overwrites the last, so with several numbers the last
                                        // one is used.
                                        number = phones.getString(phones.getColumnIndex("data1"));
                                    } while (phones.moveToNext());
                                } else {
                                    phones.close();
                                    // This break leaves the switch case, so neither the name nor
                                    // the number is written when no phone row is found or the
                                    // number is empty.
                                    break;
                                }
                                phones.close();

                                if (StrUtil.isEmptyOrNull(number)) {
                                    break;
                                }
                                // Spaces and dashes are removed and a leading +86 is stripped. For
                                // example, "+86 123-4567" becomes "1234567".
                                number = number.replace(" ", "");
                                number = number.replace("-", "");
                                if (number.startsWith("+86")) {
                                    number = number.substring(3);
                                }
                            }

                            // Fills the row recorded when its import button was tapped. The name
                            // and the number are each written only when non-empty.
                            if (curPosition != -1) {
                                LinearLayout tmp = llLinks.get(curPosition);
                                EditText linkName = (EditText) tmp.findViewById(R.id.linkName);
                                EditText linkPhone = (EditText) tmp.findViewById(R.id.linkPhone);

                                if ((linkName != null) && StrUtil.notEmptyOrNull(name)) {
                                    linkName.setText(name);
                                }

                                if ((linkPhone != null) && StrUtil.notEmptyOrNull(number)) {
                                    linkPhone.setText(number);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any failure while reading the picked contact shows this message about
                        // contact permission.
                        L.toastShort("请打开访问通讯录权限");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Deletes the customer on the server. On success it posts a refresh event, closes the visit
     * screens whose static instances exist, and then closes this one.
     */
    private void delCustomer(Integer customerId) {
        ServiceParams params = new ServiceParams(RequestType.CUSTOMTER_DEL.order());
        params.put("customerId", String.valueOf(customerId));

        UserService.getDataFromServer(true, params, new ServiceRequester(this) {

            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    L.toastShort("客户已删除!");
                    EventBus.getDefault().post(new RefreshEvent(21));

                    if (null != VisitListActivity.getInstance()) {
                        VisitListActivity.getInstance().finish();
                    }

                    if (null != CustormOrLinkManVisitActivity.getInstance()) {
                        CustormOrLinkManVisitActivity.getInstance().finish();
                    }

                    finish();
                }
            }
        });

    }
}
