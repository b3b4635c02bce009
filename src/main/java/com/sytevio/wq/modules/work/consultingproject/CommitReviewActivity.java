/*
 * Collects a review of a report or business item and queues it for upload instead of sending it
 * directly. The reviewer picks a result in a dialog, unless the sign extra forces YES, and may add
 * a comment, pictures and a voice clip. On submit, the fields go into one lazily created
 * `ReportReviewParam`, a `WaitSendData` row is saved locally, and pictures and voice are stored as
 * pending files linked to that row. `AttachService` is then started with the row, and the screen
 * closes with `RESULT_OK` a second later.
 */
package com.sytevio.wq.modules.work.consultingproject;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.SelectArrUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.send.AttachService;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.view.TaskVoiceView;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.MyLocData;
import com.sytevio.wq.data.enums.AttachType;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.net.work.ReportReviewParam;
import com.sytevio.wq.data.send.WaitSendData;
import com.sytevio.wq.data.send.WaitUpFileData;
import com.sytevio.wq.modules.imageselect.SelectMediaUtils;
import com.sytevio.wq.modules.picture.PictureGridView;
import com.sytevio.wq.modules.work.consultingproject.data.needto.NeedToListData;
import com.sytevio.wq.modules.work.consultingproject.data.progress.DetailChildData;
import com.sytevio.wq.modules.work.consultingproject.view.dialog.ReportReviewView;
import com.sytevio.wq.service.OnDismiss;

public class CommitReviewActivity extends SharedDetailTitleActivity implements OnDismiss {

    private TableRow trReview;
    private TextView tvResult;
    private EditText etReviewConntent;
    private CommitReviewActivity ctx;
    /**
     * Starts as NO; it changes when the review dialog is dismissed or when sign mode forces YES.
     */
    private int type = ReportReviewView.ReviewType.NO.getValue();
    /**
     * Display name of the chosen result, passed trimmed into the queued `WaitSendData`.
     */
    private String name = "";
    private String content;
    private ReportReviewParam mParam;
    private LinearLayout llPic;
    private PictureGridView pictrueView;
    private ReportReviewView mReviewView;
    private MyLocData transferData;

    private BaseData mBaseData;
    private NeedToListData needData;
    private DetailChildData mChildData;
    private TaskVoiceView taskVoiceView;
    private FrameLayout voiceLayout;
    private ImageView ivReviewVoice;
    private LinearLayout llReviewVioce;
    private LinearLayout llReviewVioceLayout;
    /**
     * When true, the result is fixed to YES and the row that opens the result dialog is hidden.
     */
    private boolean isSgin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commit_report);
        initView();
        initVoice();
    }

    private void initVoice() {
        // This runs after `initView` because it needs `ctx`, which `initView` assigns.
        taskVoiceView = new TaskVoiceView(ctx, null);
        llReviewVioce = (LinearLayout) findViewById(R.id.review_voice);
        llReviewVioce.addView(taskVoiceView);
        ivReviewVoice = (ImageView) findViewById(R.id.iv_review_voice);
        ViewUtils.bindClickListenerOnViews(this, ivReviewVoice);
        llReviewVioceLayout = (LinearLayout) findViewById(R.id.ll_voice_picture);
    }

    private void initView() {
        ctx = this;
        sharedTitleView.initTopBanner(getString(R.string.review_report_title), getResources().getString(R.string.cs_project_submit));
        // The runtime type of the `basedata` extra decides whether `needData` or `mChildData` is
        // filled. Any other type leaves both null, so no `bType` or business id is sent.
        transferData = (MyLocData) getIntent().getSerializableExtra("transferData");
        mBaseData = (BaseData) getIntent().getSerializableExtra("basedata");
        isSgin = getIntent().getBooleanExtra("RECORD_SGIN_CONMIT", false);
        if (mBaseData instanceof NeedToListData) {
            needData = (NeedToListData) mBaseData;
        } else if (mBaseData instanceof DetailChildData) {
            mChildData = (DetailChildData) mBaseData;
        }
        trReview = (TableRow) findViewById(R.id.tr_review);
        trReview.setOnClickListener(this);
        tvResult = (TextView) findViewById(R.id.tv_result);
        etReviewConntent = (EditText) findViewById(R.id.et_review_conntent);
        llPic = (LinearLayout) findViewById(R.id.llPic);
        pictrueView = new PictureGridView(ctx);
        pictrueView.setSingleAdd(true);
        llPic.addView(pictrueView);
        if (isSgin) {
            type = ReportReviewView.ReviewType.YES.getValue();
            ViewUtils.hideView(trReview);
        }
    }

    public void pushReviewResult() {

        content = etReviewConntent.getText().toString();
        // `mParam` is reused across calls, so values set here stay on it even when the recording
        // check below stops the submission.
        getReportParams().setrStatus(type);
        if (StrUtil.notEmptyOrNull(content)) {
            getReportParams().setrComment(content);
        }

        // Submission is refused only while a recording is in progress, meaning an output path
        // exists and the status is still recording.
        if (StrUtil.notEmptyOrNull(taskVoiceView.getOutPutPath()) && taskVoiceView.getVoiceStatus() == TaskVoiceView.VoiceStatus.isRecording) {
            L.toastShort("当前正在录音哦~~所以不能发布！");
            return;
        }

        if (needData != null) {
            getReportParams().setbType(needData.getbType());
            getReportParams().setBusinessId(needData.getBusinessId());
        } else if (mChildData != null) {
            getReportParams().setbType(mChildData.getbType());
            getReportParams().setBusinessId(mChildData.getBusinessId());
        }
        // The `isVoice` flag is sent as "1" only when a recording path exists.
        if (StrUtil.notEmptyOrNull(taskVoiceView.getOutPutPath())) {
            getReportParams().put("isVoice", "1");
        }
        setLocationParams();
        L.e("mParam:" + mParam);
        int order = RequestType.REPORT_REVIEW.order();
        // The request is stored rather than sent. The row keeps the request order, the trimmed
        // result name, the current time, the serialized parameters and the global company id.
        WaitSendData waitSendData = new WaitSendData(order, this.name.trim(), TimeUtils.getLongTime(),
                getReportParams().toString(), SytevioApplication.getgMCoId());
        ctx.getDbUtil().save(waitSendData, false);

        // The top `WaitSendData` row is read back and treated as the row just saved; its id links
        // the pictures and voice file to it.
        WaitSendData top = ctx.getDbUtil().findTop(WaitSendData.class);
        if (top != null) {
            SelectMediaUtils.saveSendFile(top, pictrueView, ctx);
        }
        // The voice file is queued only when a recording exists and a top row was found, and it
        // carries the recorded length in seconds.
        if (StrUtil.notEmptyOrNull(taskVoiceView.getOutPutPath()) && top != null) {
            WaitUpFileData waitUpFileData = new WaitUpFileData(top.getgId(), taskVoiceView.getOutPutPath(), AttachType.VOICE.value());
            if (waitUpFileData != null) {
                waitUpFileData.setPlayTime(taskVoiceView.getVoiceSec());
                ctx.getDbUtil().save(waitUpFileData, false);
            }
        }
        taskVoiceView.setOutPutPath("");
        // Disabling the submit button stops a second tap from queuing another record while the
        // screen waits to close.
        sharedTitleView.getButtonStringRight().setClickable(false);
        Intent service = new Intent(ctx, AttachService.class);
        service.putExtra("key_attach_op", top);
        ctx.startService(service);

        // Hides the keyboard and clears the shared image selection before the delayed finish.
        backDo();

        // Finishing 1000 ms later sets `RESULT_OK` for the caller; a caller such as the pending
        // list reloads on that result.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                ctx.setResult(RESULT_OK);
                ctx.finish();

            }

        }, 1000);

    }

    /**
     * Location fields are added only when the `transferData` extra was supplied; `pointx` takes
     * the latitude and `pointy` the longitude.
     */
    private void setLocationParams() {
        if (transferData != null) {
            getReportParams().put("addr", transferData.getAddrStr());
            getReportParams().put("adName", transferData.getAddrName());
            getReportParams().put("prov", transferData.getProvinc());
            getReportParams().put("city", transferData.getCity());
            getReportParams().put("dist", transferData.getDistrict());
            getReportParams().put("street", transferData.getStreet());
            getReportParams().put("stNum", transferData.getStrNum());
            getReportParams().put("pointx", transferData.getLatitude().doubleValue());
            getReportParams().put("pointy", transferData.getLongitude().doubleValue());
        }
    }

    @Override
    protected void onClickDo(View v) {
        super.onClickDo(v);
        if (v == trReview) {

            // Dialog 10014 is built by `onCreateDialog` and closed from `dismiss()` once a result
            // is chosen.
            showDialog(10014);
        } else if (v == sharedTitleView.getButtonStringRight()) {

            pushReviewResult();
        } else if (v == sharedTitleView.getButtonLeft()) {
            backDo();
            finish();
        } else if (v.getId() == R.id.iv_review_voice) {
            llReviewVioceLayout.setVisibility(View.GONE);
            // Hides the voice/picture strip and starts the voice view's own click handling by
            // simulating a tap on its button.
            taskVoiceView.ivVoice.performClick();
        }


    }

    /**
     * Created on first use and then reused, so every setter in `pushReviewResult` and
     * `setLocationParams` fills the same parameter object.
     */
    public ReportReviewParam getReportParams() {
        if (mParam == null) {
            mParam = new ReportReviewParam(RequestType.REPORT_REVIEW.order());
        }
        return mParam;
    }

    private void backDo() {
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = ctx.getCurrentFocus();
        if (focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        SelectArrUtil.getInstance().clearImage();
        SelectArrUtil.getInstance().clearSourceImage();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Picture picker results are passed to `SelectMediaUtils`, which updates `pictrueView`.
        SelectMediaUtils.onMediaResult(this, pictrueView, requestCode, resultCode, data);

    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case 10014:
                return DialogUtil.initReviewDialog(this, getReviewView());
        }
        return super.onCreateDialog(id);
    }

    public ReportReviewView getReviewView() {
        if (mReviewView == null) {
            // A single `ReportReviewView` is kept so that the dialog and `dismiss()` read the same
            // selection.
            mReviewView = new ReportReviewView(ctx, false, false);
            mReviewView.setDismiss(this);
        }
        return mReviewView;
    }

    @Override
    public void dismiss() {
        // Called by the review view on dismiss; it copies the chosen name and type into the fields
        // that `pushReviewResult` sends.
        tvResult.setText(getReviewView().getName());
        name = getReviewView().getName();
        type = getReviewView().getType();
        L.e("getName():" + getReviewView().getName() + " " + getReviewView().getType());
        dismissDialog(10014);
    }


}
