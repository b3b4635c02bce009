/*
 * Shows the details of one blacklisted worker and lets the user take that worker off the
 * blacklist. onCreate reads the worker id and builds the views, then blacklistDetails fetches the
 * record asynchronously. Its callback hands the record to initData, which fills the text fields
 * and feeds the attachment list to the grid adapter. The title's right button opens a confirmation
 * dialog; its confirm button routes back through onClick to removeBlacklist, which on success
 * posts a refresh event and closes the screen. The fetched record is kept in blackListdata, so the
 * image viewer can page through every attachment.
 */
package com.sytevio.wq.modules.work.roster.project;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailSecondTitleActivity;
import com.sytevio.wq.component.utils.bitmap.PictureUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvAdapter;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseViewHolder;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.roster.project.data.BlackListDetails;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 *  黑名单中工人详情
 */

public class BlacklistWorkerActivity  extends SharedDetailSecondTitleActivity{
    private CommonImageView iv_attachment_icon;
    private TextView tv_attachment_name,tv_attachment_size,tvBelongedTo,tvTeam,tvTypeOfWork,tvPost,tvOperator,tvTiem,editText;
    private LinearLayout ll_attachment_right,llBelongedTo,llPost;
    private TextView tv_Info;
    private RelativeLayout rl_Workinformation,rl_BlacklistEvent;
    private AlertDialog alertDialog;
    private TextView tv_text;
    /**
     * Holds the server record once the detail request succeeds; it stays null until then, and
     * initData and the image click handler read it.
     */
    BlackListDetails blackListdata;
    /**
     * The worker id sent as "workerId" in both the detail and the removal requests.
     */
    private int black_id ;
    private XRecyclerView xr_icons;
    private RvAdapter blackDetailAdapter;

    /**
     * Points at this activity so anonymous callbacks and helpers can use it as their context.
     */
    private BlacklistWorkerActivity ctx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blacklistworker);
        ctx = this;
        // The launching intent must carry extras; if the "black_id" key is absent, Bundle.getInt
        // returns 0 and that id is sent to the server.
        black_id = getIntent().getExtras().getInt("black_id");
        initView();
    }

    @Override
    public void onClick(View v) {
        // The title's right button only opens the confirmation dialog. Nothing is removed until
        // the dialog's confirm view is tapped.
        if (v.getId() == R.id.topbanner_button_string_right) {
            show();
        } else if (v.getId() ==  R.id.tv_true) {
            alertDialog.dismiss();
            removeBlacklist();
        } else if (v.getId() == R.id.tv_false) {
            alertDialog.dismiss();
        } else if (v == sharedTitleView.getButtonLeft()) {
            finish();
        }
    }

    /**
     * Shows attachment thumbnails in a three-column vertical grid. Pull-to-refresh and load-more
     * are turned off because the whole list arrives with the detail record.
     */
    private void initRecyclerView() {
        xr_icons.setLayoutManager(new GridLayoutManager(ctx, 3, GridLayoutManager.VERTICAL, false));
        xr_icons.setHasFixedSize(true);
        xr_icons.setPullRefreshEnabled(false);
        xr_icons.setLoadingMoreEnabled(false);
        blackDetailAdapter = new RvAdapter<BlackListDetails.FileListBean>(R.layout.item_blackdetai) {
            @Override
            public void bindingData(RvBaseViewHolder holder, BlackListDetails.FileListBean item, int position) {
                ImageView im_icon = (ImageView)holder.getView(R.id.im_icon);
                im_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Builds the viewer list from every attachment's file uuid, in list order,
                        // so the viewer opens at the tapped position. For example, tapping the
                        // third of five thumbnails opens the viewer at index 2 of a five-picture
                        // list.
                        ArrayList<String> listPic = new ArrayList<>();
                        List<BlackListDetails.FileListBean> fileList = blackListdata.getFileList();
                        if(StrUtil.listNotNull(fileList)) {
                            for (int i = 0; i < fileList.size(); i++) {
                                listPic.add(fileList.get(i).getFileUuid());
                            }
                            PictureUtil.viewPicture(BlacklistWorkerActivity.this.ctx, listPic, position, true, im_icon);
                        }
                    }
                });
                // Items without a file uuid get no image load, so the cell keeps whatever the
                // layout or recycling left in it.
                if (!TextUtils.isEmpty(item.getFileUuid())) {
                    ctx.getBitmapUtil().load(im_icon, item.getFileUuid(), ImageThumbTypeEnums.THUMB_SMALL.value());
                }
            }
        };
        xr_icons.setAdapter(blackDetailAdapter);
    }

    private void initView() {
        sharedTitleView.initTopBanner("工人档案(黑名单)","移除黑名单");
        sharedTitleView.getButtonStringRight().setTextColor(getResources().getColor(R.color.white));
        iv_attachment_icon = (CommonImageView) findViewById(R.id.iv_attachment_icon);
        tv_attachment_name = (TextView) findViewById(R.id.tv_attachment_name);
        tv_attachment_size = (TextView) findViewById(R.id.tv_attachment_size);
        tvBelongedTo = (TextView) findViewById(R.id.tvBelongedTo);
        tvTeam = (TextView) findViewById(R.id.tvTeam);
        tvTypeOfWork = (TextView) findViewById(R.id.tvTypeOfWork);
        tvPost = (TextView) findViewById(R.id.tvPost);
        tvOperator = (TextView) findViewById(R.id.tvOperator);
        tvTiem = (TextView) findViewById(R.id.tvTiem);
        editText = (TextView) findViewById(R.id.editText);
        xr_icons = (XRecyclerView)findViewById(R.id.xr_icons);
        // The adapter must exist before the detail request is sent, because the request's callback
        // calls setItems on it through initData.
        initRecyclerView();

        // The request is sent while later views are still being looked up. This works because
        // initData only touches views assigned above this call.
        blacklistDetails();

        ll_attachment_right=(LinearLayout) findViewById(R.id.ll_attachment_right);
        ll_attachment_right.setOnClickListener(this);

        tv_Info=(TextView) findViewById(R.id.tv_Info);
        tv_Info.setOnClickListener(this);

        rl_Workinformation=(RelativeLayout) findViewById(R.id.rl_Workinformation);
        rl_Workinformation.setOnClickListener(this);

        llBelongedTo=(LinearLayout) findViewById(R.id.llBelongedTo);
        llBelongedTo.setOnClickListener(this);

        llPost=(LinearLayout) findViewById(R.id.llPost);
        llPost.setOnClickListener(this);

        rl_BlacklistEvent=(RelativeLayout) findViewById(R.id.rl_BlacklistEvent);
        rl_BlacklistEvent.setOnClickListener(this);


    }
    //查看黑名单详情
    private void blacklistDetails() {
        ServiceParams serviceParams = new ServiceParams(ConstructionRequestType.BLACKLIST_DETAILS.order(),
                SytevioApplication.getInstance().getLoginUser().getMid());
        serviceParams.put("pjId", ContactApplicationLogic.gWorkerPjId());
        serviceParams.put("workerId",black_id);
        UserService.getDataFromServer(false, serviceParams, new ServiceRequester(ctx){
            @Override
            public void onResult(ResultEx resultEx){
                // On failure or an empty data object, nothing is shown and the fields keep their
                // layout defaults.
                if (resultEx.isSuccess()) {
                    blackListdata = resultEx.getDataObject(BlackListDetails.class);
                    if(blackListdata!=null){
                        initData();
                    }
                }
            }
        });
    }

    /**
     * Runs only from the request callback, after blackListdata has been checked for null. It falls
     * back to a built-in drawable when the worker has no photo.
     */
    private void initData(){
        if(!TextUtils.isEmpty(blackListdata.getWorkerPhoto())){
            ctx.getBitmapUtil().load(iv_attachment_icon,blackListdata.getWorkerPhoto(),ImageThumbTypeEnums.THUMB_SMALL.value());
        }else{
            iv_attachment_icon.setImageResource(R.drawable.people);
        }
        tv_attachment_name.setText(blackListdata.getWorkerName());
        String idCard = blackListdata.getIdCard();
        // Shows only the first 3 and last 4 characters of an ID of at least 15 characters, with
        // nine asterisks between them. For an 18-character ID, the display is 3 + 9 + 4 = 16
        // characters. Shorter or empty IDs leave the field untouched.
        if(!TextUtils.isEmpty(idCard)&&idCard.length()>=15){
            String maskNumber =  idCard.substring(0, 3) + "*********" +  idCard.substring(idCard.length() - 4,idCard.length()) ;
            tv_attachment_size.setText("身份证："+maskNumber);
        }
        tvBelongedTo.setText(blackListdata.getCooperatorName());
        tvTeam.setText(blackListdata.getGroupName());
        tvTypeOfWork.setText(blackListdata.getProfessionName());
        tvPost.setText(blackListdata.getRole());
        tvOperator.setText(blackListdata.getCreateName());
        // The record time is formatted with the device's default locale and time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time= formatter.format(blackListdata.getRecordTime());
        tvTiem.setText(time);
        editText.setText(blackListdata.getPullBlackReason());

        // Replaces the grid's items with the record's attachments, which the click handler above
        // also reads.
        blackDetailAdapter.setItems(blackListdata.getFileList());

    }


    //移除黑名单
    private void show() {
        // A new dialog is built on every call and stored in alertDialog, so onClick always
        // dismisses the most recent one.
        final AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        alertDialog = builder.create();
        View inflate = View.inflate(ctx, R.layout.dialog_currency,null);
        tv_text=(TextView) inflate.findViewById(R.id.tv_text);
        tv_text.setText("移出黑名单后，该工人将可重新登记进出工地现场是否确认移出？");
        TextView tv_true=(TextView) inflate.findViewById(R.id.tv_true);
        TextView tv_false=(TextView) inflate.findViewById(R.id.tv_false);

        tv_true.setOnClickListener(this);
        tv_false.setOnClickListener(this);
        // The dialog is shown first and its window configured afterwards; setContentView then
        // replaces the dialog's default content with the inflated layout.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager m = getWindowManager();
        Display d =m.getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        // Sizes the dialog from the display: 25% of the height and 70% of the width. On a
        // 1920x1080 display, that gives a height of 480 and a width of 756.
        p.height = (int) (d.getHeight() * 0.25);
        p.width = (int) (d.getWidth() * 0.7);
        alertDialog.getWindow().setAttributes(p);
        window.setContentView(inflate);
        window.setGravity(Gravity.CENTER);
    }

    /**
     * Sends the same project and worker id as the detail request.
     */
    private void removeBlacklist(){
        ServiceParams serviceParams = new ServiceParams(ConstructionRequestType.REMOVE_BLACKLIST.order(), SytevioApplication.getInstance().getLoginUser().getMid());
        serviceParams.put("pjId", ContactApplicationLogic.gWorkerPjId());
        serviceParams.put("workerId",black_id);
        UserService.getDataFromServer(false, serviceParams, new ServiceRequester(ctx) {
            @Override
            public void onResult(ResultEx resultEx) {
                // On success, shows the server's message and posts a RefreshEvent with code 10082
                // on the default EventBus so subscribers can react, then closes this screen. On
                // failure, it only shows a toast and stays open.
                if (resultEx.isSuccess()) {
                    L.toastShort(resultEx.getDataObjectStr());
                    EventBus.getDefault().post(new RefreshEvent(10082));
                    BlacklistWorkerActivity.this.finish();

                } else
                    L.toastShort("移除失败~");

            }
        });
    }



}
