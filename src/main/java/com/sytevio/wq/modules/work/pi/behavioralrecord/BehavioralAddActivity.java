/*
 * Creates a behavioral record for a worker, or shows an existing one read-only. onCreate reads the
 * intent extras. `status` picks positive labels (points added) or negative labels (score
 * deducted), and `isDetails` switches to detail mode, where `getDetails` fetches the record from
 * the server and `initDetails` fills the views. In create mode, taps on the worker, event and
 * number rows open a worker picker (request 101), an event list (request 100) or a number dialog,
 * and onActivityResult keeps the picked `workerData` and `eventData`. `postData` checks these and
 * the number, saves the request to a local pending queue, then starts `AttachService` with the top
 * queued entry before closing.
 */
package com.sytevio.wq.modules.work.pi.behavioralrecord;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.worker.data.WorkerData;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.SelectArrUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.send.AttachService;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.VUtils;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.data.send.WaitSendData;
import com.sytevio.wq.modules.imageselect.SelectMediaUtils;
import com.sytevio.wq.modules.picture.PictureGridView;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.PjIdBaseParam;
import com.sytevio.wq.modules.work.ls.LaborSubcontractActivity;
import com.sytevio.wq.modules.work.mm.assistant.machine.CommonSelectListActivity;
import com.sytevio.wq.modules.work.mm.assistant.machine.data.CommonData;
import com.sytevio.wq.modules.work.pi.behavioralrecord.data.BehavioralAddParams;
import com.sytevio.wq.modules.work.pi.behavioralrecord.data.BehavioralEventData;
import com.sytevio.wq.modules.work.pi.behavioralrecord.data.BehavioralRecordData;

import java.util.HashMap;
import java.util.Map;

public class BehavioralAddActivity extends SharedDetailTitleActivity {

    private SharedDetailTitleActivity ctx;

    private ImageView ivAvatar;
    private LinearLayout llChooseWorker, llCreateName, llGroupName, llCompanyName, llEvent, llAddNumber, llPicture;
    private TextView tvCreateName, tvWorkerName, tvWorkerIdCard, tvGroupName, tvCompanyName, tvEvent, tvAddNumber, tvAddNumberKey, tvAddNumberUnit, tvChooseWorker;
    private EditText etContent;
    private PictureGridView pictrueView;

    /**
     * Set from `status` in onCreate. It drives the title, labels and colours, the allowed number
     * range in `postData`, and which event number is copied into `tvAddNumber`.
     */
    private boolean isPositive = true;
    /**
     * True means detail mode: no submit button, no row listeners, a disabled comment box, and a
     * picture grid built with `false` as its second argument.
     */
    private boolean isDetails = false;

    /**
     * Sent as the record type and as the event list filter. It defaults to the POSITIVE value when
     * extras exist without "status". It stays null when the intent has no extras, and then
     * `isPositive` keeps its default of true.
     */
    private Integer status;
    /**
     * Set only by a picker result with request 101; `postData` refuses to submit while it is null.
     */
    private WorkerData workerData;
    /**
     * Set only by a picker result with request 100; `postData` refuses to submit while it is null.
     */
    private BehavioralEventData eventData;
    /**
     * Starts as the record passed in the intent and is replaced by the server copy once
     * `getDetails` succeeds.
     */
    private BehavioralRecordData recordData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pi_behavioral_add);
        ctx = this;

        if (getIntent() != null && getIntent().getExtras() != null) {
            status = getIntent().getIntExtra("status", BehavioralRecordData.enumStatusType.POSITIVE.value());
            isDetails = getIntent().getBooleanExtra("isDetails", false);
            recordData = (BehavioralRecordData) getIntent().getSerializableExtra("BehavioralRecordData");

            if (isDetails) {
                // Without a record there is nothing to show, so onCreate stops here, before any
                // view is looked up or any listener is bound.
                if (recordData == null) return;
                //行为详情
                status = recordData.getStatus();
                getDetails(recordData);
            }

            if (status != null) {
                // Any status other than the POSITIVE value, including null-free unknown values, is
                // treated as negative.
                if (status == BehavioralRecordData.enumStatusType.POSITIVE.value()) {
                    isPositive = true;
                } else {
                    isPositive = false;
                }
            }
        }

        ivAvatar = (ImageView) findViewById(R.id.ivAvatar);
        llChooseWorker = (LinearLayout) findViewById(R.id.llChooseWorker);

        llCreateName = (LinearLayout) findViewById(R.id.llCreateName);

        tvCreateName = (TextView) findViewById(R.id.tvCreateName);
        tvWorkerName = (TextView) findViewById(R.id.tvWorkerName);
        tvWorkerIdCard = (TextView) findViewById(R.id.tvWorkerIdCard);
        tvChooseWorker = (TextView) findViewById(R.id.tvChooseWorker);

        llGroupName = (LinearLayout) findViewById(R.id.llGroupName);
        tvGroupName = (TextView) findViewById(R.id.tvGroupName);
        llCompanyName = (LinearLayout) findViewById(R.id.llCompanyName);
        tvCompanyName = (TextView) findViewById(R.id.tvCompanyName);

        llEvent = (LinearLayout) findViewById(R.id.llEvent);
        tvEvent = (TextView) findViewById(R.id.tvEvent);

        llAddNumber = (LinearLayout) findViewById(R.id.llAddNumber);
        tvAddNumberKey = (TextView) findViewById(R.id.tvAddNumberKey);
        tvAddNumberUnit = (TextView) findViewById(R.id.tvAddNumberUnit);
        tvAddNumber = (TextView) findViewById(R.id.tvAddNumber);
        etContent = (EditText) findViewById(R.id.etContent);
        llPicture = (LinearLayout) findViewById(R.id.llPicture);
        // The grid's second argument is `!isDetails`, so it is true only when creating a record.
        pictrueView = new PictureGridView(ctx, !isDetails);

        if (pictrueView != null) {
            llPicture.addView(pictrueView);
        }

        // The number row's label, unit and colour follow the record kind: for example, a negative
        // record shows the deduction label with the negative colour.
        if (isPositive) {
            sharedTitleView.initTopBanner("添加正向行为", "提交");
            tvAddNumberKey.setText("增加点券");
            tvAddNumberUnit.setText("点券");
            tvAddNumberUnit.setTextColor(getResources().getColor(R.color.pi_txt_positive));
            tvAddNumber.setTextColor(getResources().getColor(R.color.pi_txt_positive));
        } else {
            sharedTitleView.initTopBanner("添加负向行为", "提交");
            tvAddNumberKey.setText("扣分");
            tvAddNumberUnit.setText("分");
            tvAddNumberUnit.setTextColor(getResources().getColor(R.color.pi_txt_negative));
            tvAddNumber.setTextColor(getResources().getColor(R.color.pi_txt_negative));
        }

        // Detail mode overrides the banner set just above with a title-only one and hides the
        // submit button.
        if (isDetails) {
            sharedTitleView.initTopBanner("行为详情");
            sharedTitleView.getButtonStringRight().setVisibility(View.GONE);
            llCreateName.setVisibility(View.VISIBLE);

            //不修改选项
            ViewUtils.hideViews(ctx, R.id.arrowChooseWorker, R.id.arrowEvent, R.id.arrowAddNumber);
            //不修改输入框
            ViewUtils.disableIds(ctx, R.id.etContent);
        } else {
            tvChooseWorker.setVisibility(View.VISIBLE);
            tvChooseWorker.setText("点击选择人员");
            tvEvent.setText("点击选择事件");
            llCreateName.setVisibility(View.GONE);
            // Row clicks are bound only in create mode; detail mode has no way to change the
            // worker, the event or the number.
            ViewUtils.bindClickListenerOnViews(this, this, R.id.llChooseWorker, R.id.llEvent, R.id.llAddNumber);
        }

    }

    /**
     * 获取详情数据
     *
     * @param item
     */
    private void getDetails(BehavioralRecordData item) {
        // The request carries the PI_BEHAVIORAL_DETAILS type; `behaviorId` is added only when the
        // record has a non-empty one.
        PjIdBaseParam params = new PjIdBaseParam(ConstructionRequestType.PI_BEHAVIORAL_DETAILS.order());
        if (StrUtil.notEmptyOrNull(item.getBehaviorId())) {
            params.put("behaviorId", item.getBehaviorId());
        }

        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                // On failure nothing is replaced and the views keep their layout defaults.
                if (result.isSuccess()) {
                    recordData = result.getDataObject(BehavioralRecordData.class);
                    initDetails();
                }
            }
        });
    }

    /**
     * Copies the server record into the views; it does nothing while `recordData` is null.
     */
    private void initDetails() {
        if (recordData != null) {
            VUtils.setTextIfNullSetGone(tvGroupName, recordData.getGroupName());
            VUtils.setTextIfNullSetGone(tvCompanyName, recordData.getUnitName());
            VUtils.setTextIfNullSetGone(tvCreateName, recordData.getMemberName());
            VUtils.setTextIfNullSetGone(tvWorkerName, recordData.getWorkerName());
            VUtils.setTextIfNullSetGone(tvWorkerIdCard, recordData.getIdCard());
            VUtils.setTextIfNullSetGone(tvEvent, recordData.getEvent());
            VUtils.setTextIfNullSetGone(etContent, recordData.getComment());

            // Loads a very small thumbnail of the worker photo when a URL exists, otherwise the
            // default people image.
            if (StrUtil.notEmptyOrNull(recordData.getWorkerPhoto())) {
                ctx.getBitmapUtil().load(ivAvatar, recordData.getWorkerPhoto(), ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
            } else {
                ivAvatar.setImageResource(GlobalUtil.getPeopleRes(ctx));
            }

            // A positive record shows its ticket number and a negative one its score number. A
            // record with any other status leaves `tvAddNumber` unchanged.
            if (recordData.getStatus() != null) {
                if (recordData.getStatus() == BehavioralRecordData.enumStatusType.POSITIVE.value()) {
                    //正向行为
                    if (recordData.getTicketNumber() != null) {
                        tvAddNumber.setText(String.valueOf(recordData.getTicketNumber()));
                    }

                    tvAddNumber.setTextColor(getResources().getColor(R.color.pi_txt_positive));
                } else if (recordData.getStatus() == BehavioralRecordData.enumStatusType.NEGATIVE.value()) {
                    //负向行为
                    if (recordData.getScoreNumber() != null) {
                        tvAddNumber.setText(String.valueOf(recordData.getScoreNumber()));
                    }

                    tvAddNumber.setTextColor(getResources().getColor(R.color.pi_txt_negative));
                }
            }

            // The picture row is shown only when the record has file URLs, which fill the grid
            // through `GlobalUtil.setFileView`.
            if (StrUtil.notEmptyOrNull(recordData.getFilesUrls())) {
                llPicture.setVisibility(View.VISIBLE);
                GlobalUtil.setFileView(recordData.getFilesUrls(), pictrueView);
            } else {
                llPicture.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Asks for the number, in points for a positive record and in score for a negative one.
     */
    private void toastNumberMissing() {
        // Used both when the number is empty and when it cannot be parsed.
        if (isPositive) {
            L.toastShort("请输入点券数~");
        } else {
            L.toastShort("请输入扣分值~");
        }
    }

    /**
     * Checks the worker, then the event, then the number. The first check that fails shows a toast
     * and returns before anything is queued.
     */
    private void postData() {
        BehavioralAddParams params = new BehavioralAddParams(ConstructionRequestType.PI_BEHAVIORAL_ADD.order());

        if (workerData == null) {
            L.toastShort("请选择工人~");
            return;
        } else {
            // `wkId` and `gId` are copied only when non-empty; an empty one is left unset rather
            // than sent blank.
            if (StrUtil.notEmptyOrNull(workerData.getWkId())) {
                params.setWkId(workerData.getWkId());
            }
            if (StrUtil.notEmptyOrNull(workerData.getgId())) {
                params.setgId(workerData.getgId());
            }
        }

        if (eventData == null) {
            L.toastShort("请选择事件~");
            return;
        } else {
            if (StrUtil.notEmptyOrNull(eventData.getEventId())) {
                params.setEventId(eventData.getEventId());
            }
        }

        // This text comes either from the chosen event or from the number dialog.
        String number = tvAddNumber.getText().toString();
        if (StrUtil.isEmptyOrNull(number)) {
            toastNumberMissing();
            return;
        } else {
            //点券数须在3到30之间，扣分数须在1到12之间
            try {
                // Example: a positive "2" is below 3 and is rejected, while "30" passes. A
                // negative "13" is rejected. Text such as "5.5" throws, is caught, and is reported
                // as a missing number.
                int numberValue = Integer.parseInt(number);
                if (isPositive) {
                    if (numberValue < 3) {
                        L.toastShort("增加的点券值不得少于3点券~");
                        return;
                    } else if (numberValue > 30) {
                        L.toastShort("增加的点券值不得超过30点券~");
                        return;
                    }
                } else {
                    if (numberValue < 1) {
                        L.toastShort("扣分值不得少于1分~");
                        return;
                    } else if (numberValue > 12) {
                        L.toastShort("扣分值不得超过12分~");
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                toastNumberMissing();
                return;
            }

            // The original text, not the parsed int, is stored once the range checks pass.
            params.setNumber(number);
        }

        // The status is sent as its decimal text.
        params.setType(status + "");

        String comment = etContent.getText().toString();
        if (StrUtil.notEmptyOrNull(comment)) {
            params.setComment(comment);
        }


        // The queued entry holds the request type, the comment, the current time, the serialized
        // params and `SytevioApplication.getgMCoId()`.
        WaitSendData opData = new WaitSendData(params.getItype(), params.getComment(), TimeUtils.getLongTime(), params.toString(), SytevioApplication.getgMCoId());

        //保存到待发队列
        getDbUtil().save(opData, false);

        // The top queued entry is read back and used both to attach picture files and as the
        // service extra.
        WaitSendData top = getDbUtil().findTop(WaitSendData.class);

        // Picture files are saved only when the grid has added paths and an entry was read back.
        if (StrUtil.listNotNull(pictrueView.getAddedPaths()) && top != null) {
            SelectMediaUtils.saveSendFile(top, pictrueView, ctx);
        }

        // `AttachService` receives the entry under "key_attach_op".
        Intent intent = new Intent(ctx, AttachService.class);
        intent.putExtra("key_attach_op", top);
        ctx.startService(intent);

        // Clears the image selection held by the `SelectArrUtil` singleton before the screen
        // closes.
        SelectArrUtil.getInstance().clearImage();
        finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The banner's right button submits the record.
        if (v.getId() == R.id.topbanner_button_string_right) {
            postData();
        } else if (v.getId() == R.id.llAddNumber) {
            // Limits input to digits before the dialog opens. The dialog gets the current number
            // label as text and writes its value into `tvAddNumber`.
            tvAddNumber.setRawInputType(InputType.TYPE_CLASS_NUMBER);
            DialogUtil.inputCommonDialog(ctx, tvAddNumberKey.getText().toString(), tvAddNumber);
        } else if (v.getId() == R.id.llChooseWorker) {
            // Opens the worker list in choose mode; its result comes back with request code 101.
            Intent intent = new Intent(ctx, LaborSubcontractActivity.class);
            intent.putExtra("isChoose", true);
            startActivityForResult(intent, 101);
        } else if (v.getId() == R.id.llEvent) {
            // The event list is filtered by the worker project id and the record type, has adding
            // turned off, and returns `BehavioralEventData` with request code 100.
            Map<String, String> map = new HashMap<>();
            map.put("pjId", ContactApplicationLogic.gWorkerPjId());
            map.put("type", status + "");
            CommonData commonData = new CommonData("行为事件列表", ConstructionRequestType.PI_EVENT_LIST.order(), map);
            commonData.setShowAdd(false);
            Intent intent = new Intent(ctx, CommonSelectListActivity.class);
            intent.putExtra("commonData", commonData);
            intent.putExtra("tClass", BehavioralEventData.class);
            startActivityForResult(intent, 100);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Media picks for the picture grid are handled for every request code, before the picker
        // checks below.
        SelectMediaUtils.onMediaResult(ctx, pictrueView, requestCode, resultCode, data);

        // Cancelled pickers are ignored, so an earlier worker or event choice stays.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 100) {
                if (data.getExtras() != null) {
                    // The chosen event comes back under the "productModeData" key.
                    eventData = (BehavioralEventData) data.getExtras().getSerializable("productModeData");
                    if (eventData != null) {
                        VUtils.setTextIfNullSetGone(tvEvent, eventData.getEvent());

                        // Prefills the number from the event: the ticket number when positive, the
                        // score number when negative. The user can still change it through the
                        // dialog.
                        if (isPositive) {
                            VUtils.setTextIfNullSetGone(tvAddNumber, eventData.getTicketNumber());
                        } else {
                            VUtils.setTextIfNullSetGone(tvAddNumber, eventData.getScoreNumber());
                        }
                    }
                }
            } else if (requestCode == 101) {
                if (data.getExtras() != null) {
                    workerData = (WorkerData) data.getExtras().getSerializable("WorkerData");
                    if (workerData != null) {
                        CommonXUtil.debug(workerData);
                        // Hides the prompt so the chosen worker's details take its place.
                        tvChooseWorker.setVisibility(View.GONE);
                        VUtils.setTextIfNullSetGone(tvGroupName, workerData.getGroupName());
                        VUtils.setTextIfNullSetGone(tvCompanyName, workerData.getCooperatorName());
                        VUtils.setTextIfNullSetGone(tvWorkerName, workerData.getName());
                        VUtils.setTextIfNullSetGone(tvWorkerIdCard, workerData.getIdCard());
                        if (StrUtil.notEmptyOrNull(workerData.getWorkerPhoto())) {
                            ctx.getBitmapUtil().load(ivAvatar, workerData.getWorkerPhoto(), ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
                        } else {
                            ivAvatar.setImageResource(GlobalUtil.getPeopleRes(ctx));
                        }
                    }
                }
            }
        }
    }
}
