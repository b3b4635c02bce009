/*
 * Lets the user compose and send a share post, optionally with a category, a public or private
 * flag, pictures, a location and a link preview. onCreate reads the prefill text, category and
 * link JSON from the intent extras, then initView builds a WeboParams for the add request and
 * hands it to a SendMediaView, which owns the text box, the pictures and sending. Picking a
 * category or tapping the open toggle updates bOpen and clId, and sendWeBo copies them into the
 * view's media params before calling sendDo. The sendMediaProtocol object supplies the view with
 * the company id and the save-and-send step. That step stores a local WeBoData row with status
 * SENDIND under a large offset id and then sends it to the service.
 */
package com.sytevio.wq.modules.wq.webo;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorbetec.commonmodule.component.SendMediaView;
import cn.dorbetec.contactmodule.ContactApplicationLogic;

import com.alibaba.fastjson.JSON;
import com.umeng.analytics.MobclickAgent;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.SelectArrUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.component.utils.BaseUtils;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.LinksData;
import com.sytevio.wq.data.ModuleRefreshKey;
import com.sytevio.wq.data.WebViewData;
import com.sytevio.wq.data.enums.DataStatusEnum;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.net.wq.webo.WeBoCategoryData;
import com.sytevio.wq.data.net.wq.webo.WeBoData;
import com.sytevio.wq.data.net.wq.webo.params.WeboParams;
import com.sytevio.wq.data.param.MediaParams;
import com.sytevio.wq.modules.html.HtmlFetchInterface;
import com.sytevio.wq.modules.html.HtmlFetchUtil;
import com.sytevio.wq.modules.html.WebViewActivity;
import com.sytevio.wq.modules.imageselect.SelectMediaUtils;

import java.util.ArrayList;
import java.util.List;

public class WeBoAddActivity extends SharedDetailTitleActivity {

    /**
     * Holds this activity so anonymous listeners and the protocol object can use it as a Context
     * and reach its database.
     */
    WeBoAddActivity ctx;

    @SuppressLint("SetTextI18n")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_webo_add);
        ctx = this;

        sharedTitleView.initTopBanner("发分享", "发送");

        // fromMsg must be read before initView, because initView copies it into the text box.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().get("msg_add_webo") != null)
                fromMsg = getIntent().getExtras().getString("msg_add_webo");
            // When no category is passed, clId stays null and sendWeBo leaves the media params'
            // category untouched.
            categoryData = (WeBoCategoryData) getIntent().getExtras().getSerializable("category_data");

            if (categoryData != null)
                clId = categoryData.getcId();
        }

        initView();

        ViewUtils.bindClickListenerOnViews(this, this, R.id.iv_open, R.id.tv_open);

        // The privacy default follows the category: for a title like "工作日报", isVisible returns
        // true, so bOpen becomes false and the label shows "私密".
        if (categoryData != null  && StrUtil.notEmptyOrNull(categoryData.getTitle())) {
            String key = categoryData.getTitle();
            tvCategory.setText(key + " >");
            bOpen = !isVisible(key);
            setVisible();
        }

        // The link extra is a JSON string; it is parsed for display and also stored raw on params
        // as the post's link.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            links = extras.getString("LinksData");
        }

        linksIcon = (ImageView) findViewById(R.id.linksIcon);
        linksTitle = (TextView) findViewById(R.id.linksTitle);
        linksCell = (RelativeLayout) findViewById(R.id.linksCell);

        // This block needs params and the SendMediaView, so it must run after initView. Once a
        // link string is present, the preview cell is shown and the picture row is hidden, even if
        // parsing yields null.
        if(StrUtil.notEmptyOrNull(links)) {
            LinksData linksData = JSON.parseObject(links, LinksData.class);
            if (linksData != null) {
                if (StrUtil.notEmptyOrNull(linksData.getTitle())) {
                    linksTitle.setVisibility(View.VISIBLE);
                    linksTitle.setText(linksData.getTitle());
                }else{
                    linksTitle.setVisibility(View.VISIBLE);
                }
                if(StrUtil.notEmptyOrNull(linksData.getImage())) {
                    getBitmapUtil().load(linksIcon, linksData.getImage(), null);
                }else {
                    linksIcon.setImageResource(R.drawable.bg_image_smallurl);
                }

                if(StrUtil.notEmptyOrNull(linksData.getUrl())){
                    // Final copy so the anonymous click listener can read it.
                    final LinksData finalLinksData = linksData;
                    linksCell.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ctx, WebViewActivity.class);
                            // Opens the link's URL in the in-app web view, titled with the
                            // app-name string.
                            intent.putExtra("WebViewData", new WebViewData(ctx.getString(R.string.sytevio_str), finalLinksData.getUrl()));
                            ctx.startActivity(intent);
                        }
                    });
                }
            }
            linksCell.setVisibility(View.VISIBLE);
            getSendMediaView().weboLinkHide();
            params.setLink(links);
            getSendMediaView().llPic.setVisibility(View.GONE);
        }else {
            linksCell.setVisibility(View.GONE);
        }
    }

    String links;
    RelativeLayout linksCell;
    ImageView linksIcon;
    TextView linksTitle;

    private boolean bOpen = true;
    private TextView tvCategory;
    private CommonImageView ivOpen;

    private List<WeBoCategoryData> categoryDatas = null;
    private String[] isOpenShow = new String[] { "公开", "私密" };
    private Dialog longDialog;

    private String clId;
    private String fromMsg;
    private WeBoCategoryData categoryData;

    /**
     * Returns true when the title contains any of the four keywords. Callers treat true as "start
     * private" (bOpen = false), not as "visible". Matching uses contains, so "销售日报" also matches.
     */
    public boolean isVisible(String key) {
        if (key.contains("业务笔记") || key.contains("申请") || key.contains("日报") || key.contains("微邮"))
            return true;
        else
            return false;

    }

    /**
     * initParams must run first, because the SendMediaView is built with the params reference and
     * would otherwise receive null.
     */
    private void initView() {

        initParams();

        sendMediaView = new SendMediaView(this, null, params, SytevioApplication.getgMCoId(), sendMediaProtocol);

        ivOpen = (CommonImageView) findViewById(R.id.iv_open);
        ivOpen.setImageResource(R.drawable.wb_open);

        ViewUtils.showViews(this, R.id.ll_open, R.id.tv_category);

        tvCategory = (TextView) findViewById(R.id.tv_category);

        tvCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCategoryPopup();
            }
        });

        getSendMediaView().getEtContent().setHint("分享工作心得、感想，提交工作报告、申请，发送祝福、表扬... 还可以设定接收范围哦~ ");

        // Puts the cursor after the prefilled text, so typing appends to it.
        if (StrUtil.notEmptyOrNull(fromMsg)) {
            getSendMediaView().getEtContent().setText(fromMsg);
            getSendMediaView().getEtContent().setSelection(fromMsg.length());
        }
    }

    /**
     * Categories are re-read from the local database on every open; if there are none, no dialog
     * appears. The item handler casts the clicked view's tag to Integer and uses it as an index
     * into categoryDatas, so it relies on the tags matching the order of the categorys array built
     * here.
     */
    public void showCategoryPopup() {
        categoryDatas = SytevioApplication.getInstance().getDbUtil().findAllByKeyASC(WeBoCategoryData.class);
        if (StrUtil.listNotNull(categoryDatas)) {
            String[] categorys = new String[categoryDatas.size()];
            for (int i = 0; i < categoryDatas.size(); i++) {
                categorys[i] = categoryDatas.get(i).getTitle();
            }
            longDialog = DialogUtil.initLongClickDialog(this, null, categorys,  new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The dialog is dismissed first, so it closes even if the picked entry has no
                    // title and is ignored.
                    longDialog.dismiss();
                    WeBoCategoryData data = categoryDatas.get((Integer) v.getTag());
                    if (data != null && StrUtil.notEmptyOrNull(data.getTitle())) {
                        clId = data.getcId();
                        tvCategory.setText(data.getTitle() + "    >");
                        String key = data.getTitle();
                        bOpen = !isVisible(key);
                        setVisible();
                    }
                }
            });
            longDialog.show();
        }
    }


    @Override
    protected Dialog onCreateDialog(int id) {
        // Dialog id 1001 builds the avatar dialog with this activity as its listener; any other id
        // uses the default handling.
        if(id == 1001) {
            return DialogUtil.initAvatarDialog(this, this);
        }
        return super.onCreateDialog(id);
    }

    public void onClick(View v) {
        // The left banner button clears the shared selections before finishing. The id checks
        // below still run, but they match different views.
        if (v == sharedTitleView.getButtonLeft()) {
            backDo();
            (WeBoAddActivity.this).finish();
        }

        if (v.getId() == R.id.topbanner_button_string_right) {
            sendWeBo();
        } else if (v.getId() == R.id.iv_open || v.getId() == R.id.tv_open) {
            // Toggles between public and private, then refreshes the icon and label.
            bOpen = !bOpen;
            setVisible();
        }

    }

    /**
     * Forwards every result to the SendMediaView, so picture and other selections started from it
     * return there.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getSendMediaView().onActivityResult(requestCode, resultCode, data);
    }

    private void sendWeBo() {
        // isPub is "1" for public and "2" for private.
        if (bOpen)
            getSendMediaView().getMediaParams().setIsPub("1");
        else
            getSendMediaView().getMediaParams().setIsPub("2");

        if (StrUtil.notEmptyOrNull(clId))
            getSendMediaView().getMediaParams().setClId(clId);

        getSendMediaView().sendDo();
    }

    /**
     * Clears the singleton image and @-contact selections so the next compose screen does not
     * inherit them.
     */
    public void onBackPressed() {
        super.onBackPressed();
        backDo();
    }

    private void backDo(){
        SelectArrUtil.getInstance().clearImage();
        SelectArrUtil.getInstance().clearSourceImage();
        ContactApplicationLogic.getInstance().setmAtData(null);
    }

    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    protected void onPause() {
        // The view is paused before super.onPause runs.
        getSendMediaView().onPause();
        MobclickAgent.onPause(this);
        super.onPause();
    }

    private void setVisible() {
        if (bOpen)
            ivOpen.setImageResource(R.drawable.wb_open);
        else
            ivOpen.setImageResource(R.drawable.wb_open_no);

        // Index 0 ("公开") when open, index 1 ("私密") otherwise, kept in step with the icon above.
        ViewUtils.setTextView(this, R.id.tv_open, isOpenShow[bOpen ? 0 : 1]);

    }

    public void onConfigurationChanged(Configuration newConfig) {
        // A landscape configuration is rewritten as portrait before super sees it. o is the same
        // object as newConfig, so setTo copies it onto itself.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            Configuration o = newConfig;
            o.orientation = Configuration.ORIENTATION_PORTRAIT;
            newConfig.setTo(o);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
        }

        super.onConfigurationChanged(newConfig);
    }

    /**
     * The same params instance is shared with the SendMediaView and also receives the link in
     * onCreate.
     */
    private WeboParams params;
    private SendMediaView sendMediaView;

    private void initParams() {
        params = new WeboParams(RequestType.WEBO_ADD.order());
    }

    public SendMediaView getSendMediaView() {
        return sendMediaView;
    }

    /**
     * getParam and the three Boolean options return null; only the company id and the
     * save-and-send step have real values.
     */
    SendMediaView.SendMediaProtocol sendMediaProtocol = new SendMediaView.SendMediaProtocol() {

        @Override
        public ServiceParams getParam() {
            return null;
        }

        @Override
        public String artPepleCoId() {
            return SytevioApplication.getgMCoId();
        }

        @Override
        public Boolean wantVoice() {
            return null;
        }

        @Override
        public Boolean notWantArt() {
            return null;
        }

        @Override
        public Boolean notWantMore() {
            return null;
        }

        @Override
        public void saveSendMediaDataAndSend(final SendMediaView sendMediaView) {
            final MediaParams mediaParams = sendMediaView.getMediaParams();
            int tmpId;
            if(StrUtil.listIsNull(sendMediaView.getPictrueView().getAddedPaths())) {
                final String firstUrl = BaseUtils.getFirstUrl(mediaParams.getContent());
                if(StrUtil.notEmptyOrNull(firstUrl) && StrUtil.isEmptyOrNull(mediaParams.getContent().replace(firstUrl,"")))
                {
                    sendMediaView.setDialog(DialogUtil.commonLoadingDialog(ctx, ""));
                    // The loading dialog cannot be cancelled by the user while the preview is
                    // fetched.
                    sendMediaView.getDialog().setCancelable(false);
                    sendMediaView.getDialog().show();

                    HtmlFetchUtil.getHtmlLinkData(ctx, firstUrl, new HtmlFetchInterface() {
                        @Override
                        public void fetchComplete(final LinksData linksData) {
                            if(linksData != null) {
                                // The preview is stored as the link, the URL is removed from both
                                // content fields, and the remaining real content is trimmed.
                                mediaParams.setLink(linksData.toString());

                                String othContent = mediaParams.getRealContent().replace(firstUrl, "");
                                if (StrUtil.notEmptyOrNull(othContent))
                                    othContent = othContent.trim();

                                mediaParams.setContent(mediaParams.getContent().replace(firstUrl, ""));
                                mediaParams.setRealContent(othContent);
                                fetchSuccessDo(sendMediaView);
                            }else{
                                // A null preview still sends the post, with its text unchanged.
                                fetchSuccessDo(sendMediaView);
                            }
                        }

                        @Override
                        public void fetchError() {
                            // A failed fetch also still sends the post as typed.
                            fetchSuccessDo(sendMediaView);
                        }

                        @Override
                        public void fetchCancel() {
                            // Cancelling only closes the dialog; nothing is saved or sent.
                            sendMediaView.dismissDlg();
                        }
                    });
                } else {
                    tmpId = saveWebo(ctx, sendMediaView);
                    sendMediaView.sendToService(tmpId);
                }
            }else{
                tmpId = saveWebo(ctx, sendMediaView);
                sendMediaView.sendToService(tmpId);
            }
        }

        // Posts the save and send to the UI thread, so the database write and dialog dismissal run
        // there whichever thread the fetch callback came on.
        void fetchSuccessDo(final SendMediaView sendMediaView) {
            ctx.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int tmpId = saveWebo(ctx, sendMediaView);
                    sendMediaView.dismissDlg();
                    sendMediaView.sendToService(tmpId);
                }
            });
        }

        // Returns 0 without saving when ctx is null; otherwise the id of the placeholder row just
        // saved.
        private int saveWebo(SharedTitleActivity ctx, SendMediaView sendMediaView) {

            int msgId = 0;
            if (ctx == null) {
                msgId = 0;
            }else {

                StringBuffer sb = new StringBuffer();
                // "+0" makes SQLite compare dynamicId as a number, and ifnull yields 1 for an
                // empty table.
                sb.append("select  ifnull(max(dynamicId+0),1) as max_id from webo_list");

                // local placeholder id, offset by 1000000
                msgId = ctx.getDbUtil().findDbModelBySQL(sb.toString()).getInt("max_id") + 1000000;
                WeBoData sendProgress = new WeBoData();
                sendProgress.setDynamicId(msgId + "");
                sendProgress.setSendStatus(DataStatusEnum.SENDIND.value());
                sendProgress.setgCoId(SytevioApplication.getgMCoId());

                // The cast assumes the view's media params are the WeboParams passed in by
                // initView.
                WeboParams tmpParams = (WeboParams) sendMediaView.getMediaParams();
                ArrayList<AttachmentData> attachmentDatas = SelectMediaUtils.picpathToAttach(sendMediaView.getPictrueView(), ctx);
                sendProgress.setFiles(attachmentDatas.toString());
                sendProgress.setMid(tmpParams.getMid());
                sendProgress.setClId(tmpParams.getClId());
                sendProgress.setContent(tmpParams.getRealContent());
                sendProgress.setLocData(tmpParams.getPointx(), tmpParams.getPointy(), tmpParams.getAddr(), tmpParams.getAdName());
                sendProgress.setPx(tmpParams.getPointx());
                sendProgress.setPy(tmpParams.getPointy());
                sendProgress.setAddr(tmpParams.getAddr());
                sendProgress.setTime(System.currentTimeMillis() + "");
                // Flags the webo module for refresh before the placeholder row is written.
                ContactApplicationLogic.addRf(ModuleRefreshKey.WEBO);
                ctx.getDbUtil().save(sendProgress);
            }
            return msgId;
        }
    };


}
