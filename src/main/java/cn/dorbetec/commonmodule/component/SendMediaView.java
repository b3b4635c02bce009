/*
 * Runs the compose area of a sharing screen. It binds the host activity's toolbar buttons, text
 * box, emoji grid, voice recorder and picture grid, and toggles the panels under the text box
 * against the soft keyboard. It collects picked media, a location and @-mentioned people into a
 * MediaParams. The host must forward onActivityResult and onPause: picker results then update the
 * picture grid, the location label or the mention map. sendDo checks the input, replaces each
 * mention's display text with its real data, and hands off to a SendMediaProtocol or, through a
 * SendDoInterface, to sendToService, which queues the send in the database, starts AttachService
 * and finishes the activity.
 */
package cn.dorbetec.commonmodule.component;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import cn.dorbetec.commonmodule.data.TalkGridData;
import cn.dorbetec.commonmodule.service.SendDoInterface;
import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.ContactIntentData;
import cn.dorbetec.contactmodule.contact.data.EnterpriseContact;
import cn.dorbetec.contactmodule.contact.data.SelData;
import cn.dorbetec.contactmodule.data.ArtData;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.SelectArrUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.send.AttachService;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.view.TaskVoiceView;
import com.sytevio.wq.component.view.face.ExpressionGridView;
import com.sytevio.wq.data.MyLocData;
import com.sytevio.wq.data.enums.AttachType;
import com.sytevio.wq.data.param.MediaParams;
import com.sytevio.wq.data.send.WaitSendData;
import com.sytevio.wq.data.send.WaitUpFileData;
import com.sytevio.wq.modules.imageselect.SelectMediaUtils;
import com.sytevio.wq.modules.locate.LocationActivity;
import com.sytevio.wq.modules.picture.PictureGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SendMediaView implements View.OnClickListener {

    public static final int sendBegin = 1000000;

    /**
     * Host activity: it supplies every view looked up here, the database helper, the member id and
     * the result-returning launcher, and sendToService finishes it.
     */
    private SharedDetailTitleActivity ctx;
    private PictureGridView pictrueView;

    private TaskVoiceView taskVoiceView;

    public LinearLayout llPic;
    private EditText etContent;
    private EditText etRead;
    private ExpressionGridView expressionGridView;
    private Dialog dialog;
    /**
     * Toggle state for the emoji panel: true means the next face click hides the keyboard and
     * opens the grid, false means it closes the grid and brings the keyboard back.
     */
    private boolean bChooseFace = true;
    /**
     * Text of the content box captured on the delete key's ACTION_DOWN, compared with the text on
     * ACTION_UP to find which character was removed.
     */
    private String keyDownStr = "";
    /**
     * Toggle state for the voice panel, with the same meaning as bChooseFace but for llVoice.
     */
    private boolean bChooseVoice = true;

    /*-----------------------与artPerson有关变量--------------------------*/
    private Map<String, ArtData> choosePeople;
    public ArrayList<String> atMans = new ArrayList<String>();
    /**
     * Selected-member string taken from the shared selection just before the @ picker opens,
     * passed back to ContactUtil.atReslut when request code 3 returns.
     */
    private String paramStr;
    private String coId;
    public LinearLayout llVoice;// 语音内容
    public LinearLayout llToolBar;
    public LinearLayout llHide;// 隐藏视图

    private InputMethodManager imm;
    /**
     * May be null when a constructor receives null; read it through getMediaParams, which creates
     * one on demand.
     */
    private MediaParams mediaParams;

    private SendMediaProtocol sendMediaProtocol;

    private SendDoInterface sendDoInterface;

    /**
     * Key under which the draft text is stored and restored; when no key is given it falls back to
     * the content box's view id as a string.
     */
    private String etKey;

    /**
     * Each query returns a Boolean, and initView, initMoreView and onClick treat a null result
     * like false. The null checks are needed because unboxing a null Boolean throws
     * NullPointerException.
     */
    public interface SendMediaProtocol {

        /** 获取返回值的数据源 */
        public ServiceParams getParam();

        /** 保存发送的多媒体数据并发送 */
        public void saveSendMediaDataAndSend(SendMediaView sendMediaView);

        /** 是否支持语音 */
        public Boolean wantVoice();

        /** 是否不需要@人员 */
        public Boolean notWantArt();

        /** 是否不需要“更多” */
        public Boolean notWantMore();

        /** @人员时所选的企业ID */
        public String artPepleCoId();
    }

    public PictureGridView getPictrueView() {
        return pictrueView;
    }

    public TaskVoiceView getTaskVoiceView() {
        return taskVoiceView;
    }

    public void hideAddVoice() {
        ViewUtils.hideViews(ctx, R.id.iv_add_voice);
    }

    public void showAddVoice() {
        ViewUtils.showViews(ctx, R.id.iv_add_voice);
    }

    public InputMethodManager getImm() {
        return imm;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public String getEtKey() {
        return etKey;
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    public void stopRecorder() {
        if (taskVoiceView != null) {
            taskVoiceView.stopRecorder();
        }
    }

    public LinearLayout getLlToolBar() {
        return llToolBar;
    }

    public LinearLayout getLlHide() {
        return llHide;
    }

    public EditText getEtRead() {
        return etRead;
    }

    public void setEtRead(EditText etRead) {
        this.etRead = etRead;
    }

    /**
     * Returns false so the EditText still handles the delete key itself; delCharDo only watches
     * the text before and after.
     */
    private View.OnKeyListener keyListen = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                delCharDo(event);
            }
            return false;
        }
    };

    private void delCharDo(KeyEvent event) {
        // With no mentions recorded there is nothing to remove, so ordinary deletes are not
        // inspected.
        if (choosePeople.size() == 0)
            return;

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // 当前删除的字符
            keyDownStr = etContent.getText().toString();
        } else if (event.getAction() == KeyEvent.ACTION_UP) {
            // 删除后的字符串
            String keyUpStr = etContent.getText().toString();
            // 首先判断输入的@是否是一个整体,//找到不相同的字符的位置
            int index = GlobalUtil.getNotEqualIndex(keyDownStr, keyUpStr);
            // 截取的是否为" " ，不为就跳过这次删除，为才删除
            if (index == -1
                    || !keyDownStr.substring(index, index + 1)
                    .equalsIgnoreCase(" ")) {
                // The removed character was not a space, or no difference was found, so this
                // delete is treated as ordinary editing.
                return;
            }
            int lastAlt = new StringBuilder(keyDownStr).lastIndexOf("@", index);
            if (lastAlt != -1 && lastAlt < index + 1) {

                String delArt = keyDownStr.substring(lastAlt, index + 1);
                String textContent = etContent.getText().toString();
                if (!StrUtil.isEmptyOrNull(textContent)) {
                    String removeStr = delArt.trim();
                    // index is the position of the deleted space, so text before it loses
                    // removeStr's length and the text from index on (already shifted left by the
                    // delete) is kept.
                    textContent = textContent.substring(0, index - removeStr.length())
                            + textContent.substring(index);
                    etContent.setText(textContent);
                    etContent.setSelection(index - removeStr.length());
                    // 当前被删除这个人
                    ArtData artData = choosePeople.get(delArt);
                    // 删除选中的人
                    if (artData != null && StrUtil.notEmptyOrNull(artData.getMid())) {
                        // Clearing the mid from the shared selection keeps the next @ picker from
                        // showing the deleted person as still selected.
                        getSelectData().getSelMids().remove(artData.getMid());
                    }
                    // 删除这个人的的mid
                    choosePeople.remove(delArt);
                }
            }

        }
    }

    /**
     * sendMediaProtocol is assigned before initView because initView and initMoreView query it to
     * decide which buttons to show.
     */
    public SendMediaView(SharedDetailTitleActivity ctx, String key, MediaParams params,
                         String coId, SendMediaProtocol sendMediaProtocol) {
        this.sendMediaProtocol = sendMediaProtocol;
        this.coId = coId;
        this.ctx = ctx;
        if (StrUtil.notEmptyOrNull(key)) etKey = key;
        setMediaParams(params);
        initView();
    }

    /**
     * This constructor leaves sendMediaProtocol null. The voice button is then hidden, the @ and
     * "more" controls stay visible, and sendDo sends through sendDoInterface.
     */
    public SendMediaView(SharedDetailTitleActivity ctx, String key, MediaParams params,
                         String coId, @NonNull SendDoInterface sendDoInterface) {
        this.coId = coId;
        this.ctx = ctx;
        this.sendDoInterface = sendDoInterface;
        if (StrUtil.notEmptyOrNull(key)) etKey = key;
        setMediaParams(params);
        initView();
    }

    /**
     * Passes etKey and the content box to StrUtil.etSave; initView hands the same key to
     * StrUtil.etResume, so the key must stay stable between the two.
     */
    public void onPause() {
        StrUtil.etSave(etKey, etContent);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        imm = (InputMethodManager) ctx.getApplicationContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        choosePeople = new HashMap<String, ArtData>();
        etContent = (EditText) ctx.findViewById(R.id.et_content);
        etRead = (EditText) ctx.findViewById(R.id.etRead);
        initMoreView();
        // Without a caller key, the content box's id becomes the key, so the same screen layout
        // reuses one draft slot.
        if (StrUtil.isEmptyOrNull(etKey)) etKey = "" + etContent.getId();

        expressionGridView = (ExpressionGridView) ctx.findViewById(R.id.gv_add_face);

        llVoice = (LinearLayout) ctx.findViewById(R.id.llVoice);
        taskVoiceView = new TaskVoiceView(ctx);
        llVoice.addView(taskVoiceView);

        expressionGridView.initEt(etContent);

        ViewUtils.bindClickListenerOnViews(ctx, this, R.id.iv_add_voice,
                R.id.iv_add_pic, R.id.iv_add_vedio, R.id.iv_add_topic, R.id.iv_add_at,
                R.id.iv_add_face, R.id.iv_add_more, R.id.tv_loc);
        if (StrUtil.notEmptyOrNull(etKey)) {
            StrUtil.etResume(etKey, etContent);
            StrUtil.etSelectionLast(etContent);
        }

        // The voice button appears only when the protocol explicitly returns true; the
        // SendDoInterface constructor leaves the protocol null, so the button is hidden there.
        if (sendMediaProtocol != null && sendMediaProtocol.wantVoice() != null
                && sendMediaProtocol.wantVoice()) {
            ViewUtils.showViews(ctx, R.id.iv_add_voice);
        } else {
            ViewUtils.hideViews(ctx, R.id.iv_add_voice);
        }

        if (sendMediaProtocol != null && sendMediaProtocol.notWantArt() != null
                && sendMediaProtocol.notWantArt()) {
            ViewUtils.hideViews(ctx, R.id.iv_add_at);
        }

        LinearLayout llMediaContent = (LinearLayout) ctx.findViewById(R.id.ll_media_content);
        pictrueView = new PictureGridView(ctx, false, true) {

            /**
             * 点击GridView的+图片回调 图片在gridView的加号position
             * 根据显示的最后一张图的路径来进入相应的界面 判断要显示的是拍照还是录制视频
             */
            @Override
            public void addPicture() {
                // An empty list, or an empty last path, falls through to the picture picker.
                String lastPath = "";
                if (getAddedPaths().size() >= 1) {
                    lastPath = getAddedPaths().get(getAddedPaths().size() - 1);
                }
                if (StrUtil.notEmptyOrNull(lastPath)) {
                    if (SelectMediaUtils.isImagePath(lastPath)) {
                        SendMediaView.this.clickToAddPic();
                    } else if (lastPath.startsWith(AttachType.VIDEO.value() + "=")) {
                        SendMediaView.this.clickToAddVideo();
                    } else if (lastPath.startsWith(AttachType.FILE.value() + "=")) {
                        SendMediaView.this.initSendFile();
                    }
                } else {
                    SendMediaView.this.clickToAddPic();
                }
            }
        };

        etContent.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent arg1) {
                // Touching the text box closes the more panel and, if the emoji grid is open, the
                // emoji and voice panels too, resetting both toggles so the next button click
                // opens its panel again.
                hidellPic(); // 点击内容框隐藏添加的图片层。

                if (expressionGridView.getVisibility() != View.GONE) {
                    ViewUtils.hideViews(expressionGridView, llHide, llVoice);
                    bChooseFace = true;
                    bChooseVoice = true;
                }
                // Returning false lets the EditText still receive the touch, so the cursor moves
                // and the keyboard appears as usual.
                return false;
            }
        });
        etContent.setOnKeyListener(keyListen);
        llMediaContent.addView(pictrueView);
    }

    /**
     * 点击增加图片回调 libCommon
     */
    private void clickToAddPic() {
        // Closes the emoji and more panels before the picker starts; SelectMediaUtils later fills
        // pictrueView when the result comes back through onActivityResult.
        ViewUtils.hideViews(expressionGridView, llHide);
        hidellPic();
        SelectMediaUtils.addPic(ctx, pictrueView);
    }

    /**
     * 专查看网页版留言·隐藏一些按钮
     */
    public void weboLinkHide(){
        // Leaves only the text box, emoji and @ buttons usable; the button ids must stay in step
        // with those bound in initView.
        ViewUtils.hideViews(ctx, R.id.iv_add_voice, R.id.iv_add_pic, R.id.iv_add_vedio, R.id.iv_add_topic,
                R.id.iv_add_more, R.id.tv_loc);
    }

    /**
     * 初始化添加图片按钮项 libCommon
     */
    private void initMoreView() {
        llPic = (LinearLayout) ctx.findViewById(R.id.ll_media_more_content);
        llHide = (LinearLayout) ctx.findViewById(R.id.llHide);
        llToolBar = (LinearLayout) ctx.findViewById(R.id.llToolBar);

        // The grid lives inside llPic, so it is looked up in that layout rather than in the whole
        // activity.
        GridView gvTalk = (GridView) llPic.findViewById(R.id.app_panel_grid);

        ArrayList<TalkGridData> talkGrids = new ArrayList<TalkGridData>();

        // When the protocol refuses "more", the list stays empty and the grid shows no items, so
        // onItemClick never fires.
        if (sendMediaProtocol != null && sendMediaProtocol.notWantMore() != null
                && sendMediaProtocol.notWantMore()) {
            L.e("不需要更多");
            ViewUtils.hideViews(ctx, R.id.if_add_more);
        } else {
            // Items are added in the order file, location, topic; the positions 0, 1 and 2 in
            // onItemClick depend on this order.
            TalkGridData talkGrid = new TalkGridData();
            talkGrid.setIcon(R.drawable.sel_file);
            talkGrid.setTitle("文件");
            talkGrids.add(talkGrid);

            TalkGridData talkGrid1 = new TalkGridData();
            talkGrid1.setIcon(R.drawable.sel_pos);
            talkGrid1.setTitle("位置");

            talkGrids.add(talkGrid1);

            TalkGridData talkGrid2 = new TalkGridData();
            talkGrid2.setIcon(R.drawable.sel_topic);
            talkGrid2.setTitle("话题");
            talkGrids.add(talkGrid2);
        }

        BarAdapter barAdapter = new BarAdapter(ctx, talkGrids);
        gvTalk.setAdapter(barAdapter);
        gvTalk.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                hidellPic();
                switch (position) {
                    // 文件
                    case 0:
                        initSendFile();
                        break;
                    // 位置
                    case 1:
                        // Both coordinates must be set to reopen the location screen on the
                        // current point; otherwise it opens with no starting data. Either way
                        // request code 119 brings the result back to onActivityResult.
                        if (getMediaParams().getPointy() != null
                                && getMediaParams().getPointx() != null) {
                            MyLocData myLocData = new MyLocData(getMediaParams().getPointx(),
                                    getMediaParams().getPointy(), null, null, null,
                                    null, null, null, null, getMediaParams().getAddr(), null,
                                    null, null, false);
                            ctx.startToActivityForResult(LocationActivity.class, "位置信息", myLocData, 119);
                        } else {
                            ctx.startToActivityForResult(LocationActivity.class, "位置信息", null, null, 119);
                        }
                        break;
                    // 话题
                    case 2:
                        ViewUtils.hideViews(expressionGridView, llHide, llVoice);
                        // Both toggles become false even though their panels were just hidden, so
                        // the next face or voice click takes the closing branch first.
                        bChooseFace = false;
                        bChooseVoice = false;
                        insertTop();
                        break;

                    default:
                        break;
                }
            }
        });
    }

    /**
     * 发送的一些文件或者视频
     */
    public void initSendFile() {
        SelectMediaUtils.addFile(ctx, pictrueView);
    }

    public MediaParams getMediaParams() {
        // Creates params lazily so callers never get null, which the location handling and sendDo
        // rely on.
        if (mediaParams == null) {
            mediaParams = new MediaParams();
        }
        return mediaParams;
    }

    private void setMediaParams(MediaParams mediaParams) {
        this.mediaParams = mediaParams;
    }

    public EditText getEtContent() {
        return etContent;
    }

    /**
     * The selection object is held by ContactApplicationLogic, not by this view; it is created on
     * first use and set back to null by sendToService, so each send starts a fresh selection.
     */
    private ContactIntentData getSelectData() {
        if (ContactApplicationLogic.getInstance().getmAtData() == null)
            ContactApplicationLogic.getInstance().setmAtData(new ContactIntentData());
        return ContactApplicationLogic.getInstance().getmAtData();
    }

    /**
     * 选择某企业的人员
     */
    private void cliclToArtPeople() {
        ViewUtils.hideViews(expressionGridView, llHide);
        ViewUtils.hideView(llPic);
        // Only a non-null company id from the protocol overrides the selection's company;
        // otherwise whatever the shared selection already holds is kept.
        if (sendMediaProtocol != null && sendMediaProtocol.artPepleCoId() != null)
            getSelectData().setSelCoId(sendMediaProtocol.artPepleCoId());

        // A fresh list on each call, so members from an earlier pick do not carry over.
        atMans = new ArrayList<String>();
        // 是否是做任务的情况
        if (ContactApplicationLogic.isProjectMode()) {
            // In project mode, the members that can be selected are limited to the
            // EnterpriseContact rows stored for the current worker project.
            String strWhere = "pjId = '" + ContactApplicationLogic.gWorkerPjId() + "'";
            List<EnterpriseContact> manList = ctx.getDbUtil().findAllByWhereN(EnterpriseContact.class, strWhere);
            if (StrUtil.listNotNull(manList)) {
                for (EnterpriseContact man : manList) {
                    atMans.add(man.getsId());
                }
            }
        }

        // An empty list leaves the shared selection's allowed members unchanged.
        if (StrUtil.listNotNull(atMans))
            getSelectData().setCanSelctMids(atMans);

        paramStr = getSelectData().getParamMidStr("", true);
        ContactUtil.atOthers(ctx, getSelectData(), true);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.iv_add_pic) {
            clickToAddPic();
        } else if (vId == R.id.iv_add_voice) {
            // Voice button: closes the more panel if open and always hides the emoji grid, then
            // toggles the voice panel against the keyboard.
            if (llPic.getVisibility() != View.GONE) {
                hidellPic();
            }
            ViewUtils.hideView(expressionGridView);
            if (bChooseVoice) {
                imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
                // The no-argument Handler binds to the looper of the current thread, the UI thread
                // for click callbacks, so the panel is shown 300 ms after the keyboard hide
                // request.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        ViewUtils.showViews(llVoice, llHide);
                    }
                }, 300L);
                bChooseVoice = false;
            } else {
                bChooseVoice = true;
                ViewUtils.hideViews(llVoice, llHide);
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        imm.showSoftInput(etContent, 0);
                    }
                }, 300L);
            }
        } else if (vId == R.id.iv_add_vedio) { // 添加视频录制
            clickToAddVideo();
        } else if (vId == R.id.iv_add_topic) {
            L.e("topic");
        } else if (vId == R.id.iv_add_at) { // 提及他人
            cliclToArtPeople();
        } else if (vId == R.id.iv_add_face) { // 添加表情
            insertFace(); // 插入表情
        } else if (vId == R.id.iv_add_more) { // 添加更多项
            // The more button toggles llPic: when hidden it hides the keyboard (and the emoji and
            // voice panels if the grid is open) and shows the panel after 300 ms; when visible it
            // shows the keyboard and hides the panel.
            if (sendMediaProtocol != null && sendMediaProtocol.notWantMore() != null
                    && sendMediaProtocol.notWantMore()) {
                L.toastShort("暂不支持此功能~");
            } else {
                if (llPic.getVisibility() == View.GONE) {
                    imm.hideSoftInputFromWindow(
                            etContent.getWindowToken(), 0);
                    if (expressionGridView.getVisibility() != View.GONE) {
                        ViewUtils.hideViews(expressionGridView, llHide,
                                llVoice);
                        bChooseFace = false;
                        bChooseVoice = false;
                    }
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            showllPic();
                        }
                    }, 300L);
                } else {
                    imm.showSoftInput(etContent, 0);
                    hidellPic();
                }
            }
        } else if (vId == R.id.tv_loc) {
            // The location label only reopens the location screen when both coordinates are
            // already set; otherwise the click does nothing.
            if (getMediaParams().getPointy() != null
                    && getMediaParams().getPointx() != null) {
                MyLocData myLocData = new MyLocData(getMediaParams().getPointx(),
                        getMediaParams().getPointy(), null, null, null, null,
                        null, null, null, getMediaParams().getAddr(), null, null,
                        null, false);
                ctx.startToActivityForResult(LocationActivity.class, "位置信息", myLocData, 119);
            }
        }

    }

    /**
     * 隐藏添加图片选项布局 libCommon
     */
    private void hidellPic() {
        // Hides the voice panel too and resets the more icon to its normal image, so the icon
        // matches a closed panel.
        ViewUtils.hideViews(llPic, llHide, llVoice);
        ViewUtils.setImageRes((CommonImageView) ctx.findViewById(R.id.iv_add_more),
                R.drawable.wb_more);
    }

    /**
     * 点击增加录制视频回调 libCommon
     */
    private void clickToAddVideo() {
        hidellPic();
        ViewUtils.hideViews(expressionGridView, llHide);
        SelectMediaUtils.addVideo(ctx, pictrueView);
    }

    /**
     * 在光标所在处插入"##"
     */
    private void insertTop() {
        imm.showSoftInput(etContent, 0);
        int selPos = etContent.getSelectionStart();// 获取光标位置
        // Inserts at the cursor; with the cursor at 5 the two signs take positions 5 and 6 and the
        // cursor goes to 6.
        etContent.getText().insert(selPos, "##");// 把一串字符串插进EditText中
        etContent.setSelection(selPos + 1);// 光标置于两个#之间
    }

    /*
     * 插入人物面部表情
     */
    private void insertFace() {
        // Mirrors the voice toggle: bChooseFace true hides the keyboard and shows the emoji grid
        // after 300 ms, false hides the grid and brings the keyboard back after 300 ms.
        if (llPic.getVisibility() != View.GONE) {
            hidellPic();
        }
        ViewUtils.hideView(llVoice);
        if (bChooseFace) {
            imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    ViewUtils.showViews(expressionGridView, llHide);
                }
            }, 300L);
            bChooseFace = false;
        } else {
            bChooseFace = true;
            ViewUtils.hideViews(expressionGridView, llHide, llVoice);
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    imm.showSoftInput(etContent, 0);
                }
            }, 300L);
        }
    }

    /**
     * 处理位置、@人员及媒体选择的返回数据
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The keyboard request is scheduled 500 ms later for every result, including cancelled
        // ones, after the returning screen has closed.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) etContent
                        .getContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                if (inputManager != null)
                    inputManager.showSoftInput(etContent, 0);
            }
        }, 500L);

        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                if (requestCode == 119) {
                    // Request code 119 is the one this view uses to start LocationActivity.
                    MyLocData locData = (MyLocData) data.getSerializableExtra("key_loc_data");
                    String addrName = "";
                    // addr starts as the raw address string; a real place name (non-empty and not
                    // the "[位置]" placeholder) makes it province + city + district + address string
                    // instead.
                    String addr = locData.getAddrStr();
                    if (StrUtil.notEmptyOrNull(locData.getAddrName()) && !locData.getAddrName().equals("[位置]")) {
                        addr = locData.getProvinc()
                                + locData.getCity()
                                + locData.getDistrict()
                                + locData.getAddrStr();
                    }
                    // The label is shown only with a latitude. Its text prefers the place name,
                    // then the address string, and stays empty when neither is usable.
                    if (locData.getLatitude() != null) {
                        ViewUtils.showViews(ctx, R.id.tv_loc);
                        if (StrUtil.notEmptyOrNull(locData.getAddrStr())) {
                            addrName = locData.getAddrStr();
                        }
                        if (StrUtil.notEmptyOrNull(locData.getAddrName()) && !"[位置]".equals(locData.getAddrName())) {
                            addrName = locData.getAddrName();
                        }
                        ViewUtils.setTextView(ctx, R.id.tv_loc, addrName);

                    } else {
                        ViewUtils.hideViews(ctx, R.id.tv_loc);
                    }

                    // The location is stored even when latitude is null, which clears the point
                    // kept in the params.
                    getMediaParams().setLocateData(
                            addr,
                            locData.getProvinc(),
                            locData.getCity(),
                            locData.getDistrict(),
                            locData.getStreet(),
                            locData.getStrNum(),
                            locData.getLatitude(),
                            locData.getLongitude(),
                            addrName);
                }
            }
            // Unlike the location branch, this one does not require data; ContactUtil.atReslut
            // works from the shared selection and paramStr and returns the new mention map.
            if (requestCode == 3) {// 选择@的人员
                choosePeople = ContactUtil.atReslut(etContent, coId, paramStr,
                        choosePeople);
            }
            // A non-null SelData from the intent is merged into the mention map; a missing extra
            // leaves the map unchanged.
            if (requestCode == 102 && data != null) {

                SelData selData = (SelData) data.getSerializableExtra("SelData");
                if (selData != null) {
                    choosePeople = ContactUtil.atReslutForInspect(etContent,
                            selData, choosePeople);
                }
            }

            // 添加视频部分处理
            SelectMediaUtils.onMediaResult(ctx, pictrueView, requestCode, resultCode, data);
        }
    }

    /**
     * 基础发送方法(把内容、付件、声音保存到数据库，通知服务去发送
     */
    public void sendDo(String coId) {
        // The text as typed is stored as the real content before mentions are replaced, so the
        // params hold both the displayed and the sent form.
        String content = etContent.getText().toString();
        getMediaParams().setRealContent(content);
        // Nothing to send means no attached paths, no voice file, no text and no link; a toast is
        // shown and nothing is saved.
        if (!StrUtil.listNotNull(pictrueView.getAddedPaths())
                && StrUtil.isEmptyOrNull(taskVoiceView.getOutPutPath())
                && StrUtil.isEmptyOrNull(content) && StrUtil.isEmptyOrNull(getMediaParams().getLink())) {
            L.toastShort("请输入要分享的内容~");
            return;
        }
        // A recording still in progress blocks sending without a message, so the voice file is
        // never queued half written.
        if (StrUtil.notEmptyOrNull(taskVoiceView.getOutPutPath())
                && taskVoiceView.getVoiceStatus() == TaskVoiceView.VoiceStatus.isRecording) {
            return;// 声音还在录屏状态
        }
        // Each mention key found in the text is replaced everywhere it occurs; for a key "@Tom "
        // and content "hi @Tom done", that text becomes "hi " + the real data + "done".
        for (String key : choosePeople.keySet()) {
            if (content.contains(key)) {
                ArtData artData = choosePeople.get(key);
                if (artData != null)
                    content = content.replace(key, artData.getRealData()); // 替换成真实的发送内容
            }
        }

        // 先将内容写到信息中
        getMediaParams().setContent(content);
        // The coId argument is used only on the SendDoInterface path; the protocol path reads
        // everything it needs from this view.
        getMediaParams().setMid(ctx.getMid());
        // With the SendDoInterface constructor sendMediaProtocol is null: the interface saves the
        // progress and its id is handed to sendToService.
        if (sendMediaProtocol != null) {
            sendMediaProtocol.saveSendMediaDataAndSend(this);
        } else if (sendDoInterface != null) {
            // The interface saves the draft and returns its id, which sendToService uses to
            // overwrite that draft instead of adding a new record.
            sendToService(sendDoInterface.saveProgress(getMediaParams(), pictrueView, ctx, coId));
        }
    }

    /**
     * //把后台任务写到库中，发起发送请求
     *
     * @param tmpSaveId 非0时覆盖该草稿数据
     */
    public void sendToService(int tmpSaveId) {

        // The whole params object is stored through its toString form together with the type,
        // content, current time and the global company id.
        WaitSendData waitSendData = new WaitSendData(getMediaParams().getItype(), getMediaParams().getContent(),
                TimeUtils.getLongTime(),
                getMediaParams().toString(), SytevioApplication.getgMCoId());
        waitSendData.setRealContent(getMediaParams().getRealContent());
        if (tmpSaveId != 0) { //覆盖草稿数据
            waitSendData.setSaveId(tmpSaveId);
        }
        // The record must be saved before findTop is called, because the record read back supplies
        // the gId that the attachment files are linked to.
        ctx.getDbUtil().save(waitSendData, false);
        WaitSendData wait = ctx.getDbUtil().findTop(WaitSendData.class);
        // Picture and file attachments are saved against the record read back; if findTop returns
        // null, no attachments are written, but the service is still started.
        if (StrUtil.listNotNull(pictrueView.getAddedPaths()) && wait != null) {
            SelectMediaUtils.saveSendFile(wait, pictrueView, ctx);
        }
        if (StrUtil.notEmptyOrNull(taskVoiceView.getOutPutPath()) && wait != null) {
            // The voice file is stored as a VOICE attachment with its length taken from the
            // recorder.
            WaitUpFileData fileData = new WaitUpFileData(wait.getgId(), taskVoiceView.getOutPutPath(),
                    AttachType.VOICE.value());
            fileData.setPlayTime(taskVoiceView.getVoiceSec());
            ctx.getDbUtil().save(fileData, false);
        }
        // AttachService receives the record read back; it may be null if findTop found nothing.
        Intent intent = new Intent(ctx, AttachService.class);
        intent.putExtra("key_attach_op", wait);
        ctx.startService(intent);
        // Clears the shared @ selection, the stored draft, the keyboard and the image selection,
        // then finishes the activity, so this view must not be used after the call.
        ContactApplicationLogic.getInstance().setmAtData(null);
        // 清除缓存的数据
        StrUtil.etClear(etKey, etContent);
        imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
        SelectArrUtil.getInstance().clearImage();
        ctx.finish();
    }

    /**
     * 发送(上传图片、视频、声音等内容)
     */
    public void sendDo() {
        // Sends with the company id given to the constructor.
        sendDo(coId);
    }

    public void dismissDlg() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    /**
     * 显示添加图片区域 libCommon
     */
    private void showllPic() {
        // Shows llHide along with the panel and switches the more icon to its selected image;
        // hidellPic undoes both.
        ViewUtils.showViews(llPic, llHide);
        ViewUtils.setImageRes((CommonImageView) ctx.findViewById(R.id.iv_add_more),
                R.drawable.wb_more_sel);
    }

}
