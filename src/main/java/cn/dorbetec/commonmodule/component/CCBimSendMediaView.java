/*
 * Runs the compose toolbar of a SharedDetailTitleActivity. It wires the text box, the emoji grid,
 * the voice panel, the "more" panel and a picture grid, and switches between these panels and the
 * soft keyboard. Each @-mention picked in the contact picker is kept in choosePeople, keyed by the
 * mention text as it sits in the box. Backspacing the space after a mention removes the whole
 * mention, and on send each key is replaced by its ArtData real data. sendDo checks the input and
 * saves progress, then sendToService queues a WaitSendData row plus its attachment rows and starts
 * AttachService. The host must forward onPause and onActivityResult here.
 */
package cn.dorbetec.commonmodule.component;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import cn.dorbetec.contactmodule.contact.ContactDataUtil;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.ContactIntentData;
import cn.dorbetec.contactmodule.contact.data.enums.ContactType;
import cn.dorbetec.contactmodule.data.ArtData;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.datastorage.db.sqlite.DbModel;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.SelectArrUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.send.AttachService;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.view.face.ExpressionGridView;
import com.sytevio.wq.data.MyLocData;
import com.sytevio.wq.data.enums.AttachType;
import com.sytevio.wq.data.param.MediaParams;
import com.sytevio.wq.data.send.WaitSendData;
import com.sytevio.wq.data.send.WaitUpFileData;
import com.sytevio.wq.modules.imageselect.SelectMediaUtils;
import com.sytevio.wq.modules.picture.PictureGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CCBimSendMediaView implements View.OnClickListener {

    private SharedDetailTitleActivity ctx;
    private PictureGridView pictrueView;
    /**
     * True means the next face-button press opens the emoji grid; false means it closes it and
     * brings the keyboard back.
     */
    private boolean bChooseFace = true;
    /**
     * Text of the box captured on delete-key down and again on key up; delCharDo compares the two
     * to find which character was removed.
     */
    private String keyDownStr = "", keyUpStr = "";
    private ExpressionGridView expressionGridView;
    private SendDoInterface sendDoInterface;
    private String etKey;
    /**
     * Id returned by sendDoInterface.saveProgress; 0 means none, and then sendToService sets no
     * save id on the queued row.
     */
    private int tmpSaveId = 0;
    public LinearLayout llToolBar;
    private LinearLayout llMediaContent;
    private boolean bCsProgress = false, bCsContractProgress = false;
    private GridView gvTalk;
    private BarAdapter barAdapter;
    private String coId;
    public static final int sendBegin = 1000000;
    public LinearLayout llVoice;
    boolean bChooseVoice = true;
    public SendVoiceView taskVoiceView;
    public ArrayList<String> atMans = new ArrayList<String>();
    private EditText etContent, etRead;
    public LinearLayout llPic, llHide;
    private MediaParams mediaParams;
    private Dialog dialog;
    /**
     * Created in initView, replaced by the map ContactUtil.atReslut returns, read on delete and on
     * send.
     */
    private Map<String, ArtData> choosePeople;
    /**
     * Selected-member string taken just before the picker opens, handed back to
     * ContactUtil.atReslut when the mention result arrives.
     */
    private String paramStr;
    private InputMethodManager imm;

    private View.OnKeyListener keyListen = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Returning false lets the EditText still perform the deletion itself.
            if (keyCode == KeyEvent.KEYCODE_DEL) {// 监听到删除键， 判断是回删 空格 还是 人名
                delCharDo(event);
            }
            return false;
        }
    };

    protected void delCharDo(KeyEvent event) {
        // With no tracked mentions, a deleted space can't end a mention, so the normal
        // one-character delete stands.
        if (choosePeople.size() == 0) {
            return;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            keyDownStr = etContent.getText().toString();
        } else if (event.getAction() == KeyEvent.ACTION_UP) {
            keyUpStr = etContent.getText().toString();
            int index = GlobalUtil.getNotEqualIndex(keyDownStr, keyUpStr);
            // -1 means getNotEqualIndex found no differing position, so there is nothing to
            // inspect.
            if (index != -1) {
                // 如果是空格就删除人名
                String delKeyChar = keyDownStr.substring(index, index + 1);
                if (delKeyChar.equalsIgnoreCase(" ")) {
                    int lastAlt = new StringBuffer(keyDownStr).lastIndexOf("@", index);
                    // With no "@" at or before the deleted space, the space was plain text and
                    // only it is removed.
                    if (lastAlt == -1 || lastAlt >= index + 1) {// 防止@
                        // 数字
                        // 香表情
                        // 等特殊字符干扰
                        return;
                    }
                    String delSub = keyDownStr.substring(lastAlt, index + 1);
                    String textContent = etContent.getText().toString();
                    // The current text already lacks the space, so only the mention body before
                    // the index is cut here.
                    if (!StrUtil.isEmptyOrNull(textContent)) {
                        String removeStr = delSub.trim();
                        // The removed part is cut out of the current text just before the index.
                        textContent = textContent.substring(0, index - removeStr.length()) + textContent.substring(index);
                        etContent.setText(textContent);
                        etContent.setSelection(index - removeStr.length());
                        // Keys are looked up with the trailing space included, so they must be
                        // stored in that form.
                        ArtData artData = choosePeople.get(delSub);
                        if (artData != null && StrUtil.notEmptyOrNull(artData.getMid())) {
                            // Also dropped from the shared selection, so the picker no longer
                            // shows this member as chosen.
                            getSelectData().getSelMids().remove(artData.getMid());
                        }
                        choosePeople.remove(delSub);
                    }
                }
            }
        }
    }

    /**
     * Saves the draft under etKey; initView restores it with etResume when the view is built
     * again.
     */
    public void onPause() {
        StrUtil.etSave(etKey, etContent);
    }

    /**
     * An empty etKey is left null here, and initView then uses the EditText's id as the draft key.
     */
    public CCBimSendMediaView(SharedDetailTitleActivity ctx, String etKey, MediaParams mediaParams, String coId, @NonNull SendDoInterface sendDoInterface) {
        this.coId = coId;
        this.ctx = ctx;
        this.sendDoInterface = sendDoInterface;
        if (StrUtil.notEmptyOrNull(etKey)) {
            this.etKey = etKey;
        }
        this.setMediaParams(mediaParams);
        initView();
    }


    /**
     * Order matters: choosePeople and the views are found before any listener that reads them is
     * attached.
     */
    private void initView() {
        imm = (InputMethodManager) ctx.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        choosePeople = new HashMap<String, ArtData>();
        etContent = (EditText) ctx.findViewById(R.id.et_content);
        etRead = (EditText) ctx.findViewById(R.id.etRead);
        initMoreView();
        // Fallback key is the view id, so every screen using this layout and no explicit key
        // shares one saved draft.
        if (StrUtil.isEmptyOrNull(etKey))
            etKey = etContent.getId() + "";
        expressionGridView = (ExpressionGridView) ctx.findViewById(R.id.gv_add_face);
        llVoice = (LinearLayout) ctx.findViewById(R.id.llVoice);
        taskVoiceView = new SendVoiceView(ctx);
        llVoice.addView(taskVoiceView);
        expressionGridView.initEt(etContent);
        ViewUtils.bindClickListenerOnViews(ctx, this, R.id.iv_add_voice, R.id.iv_add_pic, R.id.iv_add_vedio, R.id.iv_add_topic, R.id.iv_add_at, R.id.iv_add_face, R.id.iv_add_more, R.id.tv_loc);
        if (StrUtil.notEmptyOrNull(etKey)) {
            StrUtil.etResume(etKey, etContent);
            StrUtil.etSelectionLast(etContent);
        }
        // Voice button starts hidden; a caller has to call showAddVoice to offer it.
        hideAddVoice();
        llMediaContent = (LinearLayout) ctx.findViewById(R.id.ll_media_content);
        // The grid's add tile reuses the kind of the last added item. Image paths reopen the
        // picture picker. Paths starting with the video or file type value plus "=" reopen the
        // video or file picker. An empty grid defaults to pictures.
        pictrueView = new PictureGridView(ctx, false, true) {

            @Override
            public void addPicture() {
                String lastPath = "";
                if (getAddedPaths().size() >= 1) {
                    lastPath = getAddedPaths().get(getAddedPaths().size() - 1);
                }
                if (StrUtil.notEmptyOrNull(lastPath)) {
                    if (SelectMediaUtils.isImagePath(lastPath)) {
                        clickToAddPic();
                    } else if (lastPath.startsWith(AttachType.VIDEO.value() + "=")) {
                        clickToAddVideo();
                    } else if (lastPath.startsWith(AttachType.FILE.value() + "=")) {
                        initSendFile();
                    }
                } else {
                    clickToAddPic();
                }
            }
        };
        // Tapping the text box closes the other panels and resets both flags, so the next button
        // press opens its panel again.
        etContent.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hidellPic();
                if (expressionGridView.getVisibility() != View.GONE) {
                    ViewUtils.hideViews(expressionGridView, llHide, llVoice);
                    // The flags are true after a forced hide, so the next button press opens
                    // the panel again.
                    bChooseFace = true;
                    bChooseVoice = true;
                }
                // Returning false lets the EditText still take focus and move the cursor.
                return false;
            }
        });
        etContent.setOnKeyListener(keyListen);
        llMediaContent.addView(pictrueView);
    }

    public SendVoiceView getTaskVoiceView() {
        return taskVoiceView;
    }


    public void hideAddVoice() {
        ViewUtils.hideViews(ctx, R.id.iv_add_voice);
    }

    public void showAddVoice() {
        ViewUtils.showViews(ctx, R.id.iv_add_voice);
    }

    private void clickToAddPic() {
        ViewUtils.hideViews(expressionGridView, llHide);
        hidellPic();
        SelectMediaUtils.addPic(ctx, pictrueView);
    }

    /**
     * Leaves only the @ and face buttons out of the toolbar buttons bound in initView.
     */
    public void weboLinkHide() {
        ViewUtils.hideViews(ctx, R.id.iv_add_voice, R.id.iv_add_pic, R.id.iv_add_vedio, R.id.iv_add_topic, R.id.iv_add_more, R.id.tv_loc);
    }


    /**
     * Builds the two-item grid of the "more" panel. The positions in the click switch follow the
     * order in which items are added here, so a new item must be added in step with a new case.
     */
    protected void initMoreView() {
        llPic = (LinearLayout) ctx.findViewById(R.id.ll_media_more_content);
        llHide = (LinearLayout) ctx.findViewById(R.id.llHide);
        llToolBar = (LinearLayout) ctx.findViewById(R.id.llToolBar);
        gvTalk = (GridView) llPic.findViewById(R.id.app_panel_grid);
        // 添加附件
        ArrayList<TalkGridData> batItems = new ArrayList<TalkGridData>();
        TalkGridData talkGridData = new TalkGridData();
        talkGridData.setIcon(R.drawable.sel_file);
        talkGridData.setTitle("文件");
        batItems.add(talkGridData);
        talkGridData = new TalkGridData();
        talkGridData.setIcon(R.drawable.sel_topic);
        talkGridData.setTitle("话题");
        batItems.add(talkGridData);
        barAdapter = new BarAdapter(ctx, batItems);
        gvTalk.setAdapter(barAdapter);

        gvTalk.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hidellPic();
                switch (position) {
                    case 0://文件
                        SelectMediaUtils.addLocalFile(ctx);
                        break;
                    // Closes the keyboard-replacing panels, then insertTop opens the keyboard with
                    // "##" at the cursor.
                    case 1://话题
                        ViewUtils.hideViews(expressionGridView, llHide, llVoice);
                        bChooseFace = false;
                        bChooseVoice = false;
                        insertTop();
                        break;
                }
            }
        });
    }

    public void initSendFile() {
        SelectMediaUtils.addFile(ctx, pictrueView);
    }

    /**
     * Created lazily, so callers never get null even when the constructor was given null.
     */
    public MediaParams getMediaParams() {
        if (mediaParams == null) {
            mediaParams = new MediaParams();
        }
        return mediaParams;
    }

    public void setMediaParams(MediaParams mediaParams) {
        this.mediaParams = mediaParams;
    }

    public EditText getEtContent() {
        return etContent;
    }

    /**
     * Selection state lives in the ContactApplicationLogic singleton, created on first use. The
     * contact picker and delCharDo both work on this same object.
     */
    private ContactIntentData getSelectData() {
        if (ContactApplicationLogic.getInstance().getmAtData() == null) {
            ContactApplicationLogic.getInstance().setmAtData(new ContactIntentData());
        }
        return ContactApplicationLogic.getInstance().getmAtData();
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.iv_add_pic) {// 添加图片
            clickToAddPic();

        } else if (vId == R.id.iv_add_voice) {
            // Same toggle as insertFace. The keyboard is hidden first and the panel appears 300 ms
            // later, which gives the keyboard time to close before the panel takes its place.
            if (llPic.getVisibility() != View.GONE) {
                hidellPic();
            }
            ViewUtils.hideView(expressionGridView);
            if (bChooseVoice) {
                imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        ViewUtils.showViews(llVoice, llHide);
                    }
                }, 300);
                bChooseVoice = false;
            } else {
                bChooseVoice = true;
                ViewUtils.hideViews(llVoice, llHide);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        imm.showSoftInput(etContent, 0);
                    }
                }, 300);
            }

        } else if (vId == R.id.iv_add_vedio) {// 添加小视频
            clickToAddVideo();
        } else if (vId == R.id.iv_add_topic) {// 添加话题

        } else if (vId == R.id.iv_add_at) {// 添加@人，动态中
            clickToArtPeople();

        } else if (vId == R.id.iv_add_face) {// 添加表情
            insertFace();

        } else if (vId == R.id.iv_add_more) {// 加号

            // "More" works as a toggle. When the panel is hidden, the keyboard and emoji grid are
            // closed and the panel shows after 300 ms. When it is open, the keyboard returns and
            // the panel closes.
            if (llPic.getVisibility() == View.GONE) {
                imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
                if (expressionGridView.getVisibility() != View.GONE) {
                    ViewUtils.hideViews(expressionGridView, llHide, llVoice);
                    bChooseFace = false;
                    bChooseVoice = false;
                }
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        showllPic();
                    }
                }, 300);
            } else {
                imm.showSoftInput(etContent, 0);
                hidellPic();
            }
        } else if (vId == R.id.tv_loc) {

        }
    }

    /**
     * Limits the shared selection to project members of coId. paramStr is saved for the result.
     * The local DB is queried for mids that can be chosen, and then the picker opens.
     * onActivityResult treats request code 3 as the mention result.
     */
    private void clickToArtPeople() {
        ViewUtils.hideViews(expressionGridView, llHide);
        ViewUtils.hideView(llPic);

        if (StrUtil.listNotNull(atMans)) {
            getSelectData().setCanSelctMids(atMans);
        }
        getSelectData().setSelCoId(coId);
        getSelectData().setContactType(ContactType.PROJECT_MEMBER.value());
        getSelectData().setPassType("projectMan");
        paramStr = getSelectData().getParamMidStr("", true);
        ArrayList<String> ars = new ArrayList<String>();
        String sSql = ContactDataUtil.getProjectContactQuery(getSelectData(), ContactApplicationLogic.gWorkerPjId(), null);
        List<DbModel> modelMids = ctx.getDbUtil().findDbModelListBySQL(sSql);
        if (StrUtil.listNotNull(modelMids)) {
            for (DbModel model : modelMids) {
                ars.add(model.getString("mid"));
            }
        }
        getSelectData().setCanSelctMids(ars);
        ContactUtil.atOthers(ctx, getSelectData(), false);
    }

    // 隐藏小窗口
    protected void hidellPic() {
        ViewUtils.hideViews(llPic, llHide, llVoice);
        ViewUtils.setImageRes((CommonImageView) ctx.findViewById(R.id.iv_add_more), R.drawable.wb_more);
    }

    // 跳转添加视频
    private void clickToAddVideo() {
        hidellPic();
        ViewUtils.hideViews(expressionGridView, llHide);
        SelectMediaUtils.addVideo(ctx, pictrueView);
    }

    /**
     * An empty name or the "[位置]" placeholder falls back to the address. Example: ("[位置]", "X
     * Road") gives "X Road", and (null, "") gives "位置信息".
     */
    public static String getAddressInfo(String adName, String addrStr) {
        if (!StrUtil.notEmptyOrNull(adName) || adName.equalsIgnoreCase("[位置]")) {// 如果为空
            if (StrUtil.notEmptyOrNull(addrStr)) {
                adName = addrStr;
            } else {
                adName = "位置信息";
            }
        }
        return adName;
    }

    // 话题中插入 ##
    private void insertTop() {
        imm.showSoftInput(etContent, 0);
        int selPos = etContent.getSelectionStart();
        etContent.getText().insert(selPos, "##");
        etContent.setSelection(selPos + 1);
    }

    // 表情切换
    private void insertFace() {
        if (llPic.getVisibility() != View.GONE) {
            hidellPic();
        }
        ViewUtils.hideView(llVoice);

        if (bChooseFace) {
            imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    ViewUtils.showViews(expressionGridView, llHide);
                }
            }, 300);
            bChooseFace = false;
        } else {
            bChooseFace = true;
            ViewUtils.hideViews(expressionGridView, llHide, llVoice);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    imm.showSoftInput(etContent, 0);
                }
            }, 300);
        }
    }

    /**
     * Every returned result, cancelled ones included, asks for the keyboard again after 500 ms.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 重新获取键盘状态
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) etContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etContent, 0);
            }
        }, 500);

        if (resultCode == Activity.RESULT_OK) {
            // Location result. addr becomes the full province-city-district address only when a
            // real place name was chosen. addrName prefers the place name over the street string,
            // and the location label shows only when a latitude exists.
            if (data != null && requestCode == 119) {
                Bundle extras = data.getExtras();
                MyLocData locData = (MyLocData) extras.getSerializable("key_loc_data");
                String addr = "";
                String addrName = "";
                addr = locData.getAddrStr();
                if (StrUtil.notEmptyOrNull(locData.getAddrName()) && !locData.getAddrName().equals("[位置]")) {// 如果选择了正常的名字
                    addr = locData.getProvinc() + locData.getCity() + locData.getDistrict() + locData.getAddrStr();
                }
                if (locData != null && locData.getLatitude() != null) {
                    ViewUtils.showViews(ctx, R.id.tv_loc);
                    addrName = "";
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
                getMediaParams().setLocateData(addr, locData.getProvinc(), locData.getCity(), locData.getDistrict(), locData.getStreet(), locData.getStrNum(), locData.getLatitude(), locData.getLongitude(), addrName);
            }
            // Merges the picker's chosen members into the text and into choosePeople, using the
            // paramStr saved before the picker opened.
            if (requestCode == 3) {
                choosePeople = ContactUtil.atReslut(etContent, coId, paramStr, choosePeople);
            }

            // Every OK result also goes to SelectMediaUtils, which adds media picked for the
            // picture grid.
            SelectMediaUtils.onMediaResult(ctx, pictrueView, requestCode, resultCode, data);
        }
    }

    public void sendDo(String coId) {
        String content = etContent.getText().toString();
        getMediaParams().setRealContent(content);
        if (!StrUtil.listNotNull(pictrueView.getAddedPaths()) && StrUtil.isEmptyOrNull(taskVoiceView.getOutPutPath()) && StrUtil.isEmptyOrNull(content) && StrUtil.isEmptyOrNull(getMediaParams().getLink())) {
            L.toastShort("请输入要分享的内容~");
        } else if (StrUtil.notEmptyOrNull(taskVoiceView.getOutPutPath()) && taskVoiceView.getVoiceStatus() == SendVoiceView.VoiceStatus.isRecording) {
            return;// 不能添加
        } else {
            for (String key : choosePeople.keySet()) {
                if (content.contains(key)) {
                    ArtData artData = choosePeople.get(key);
                    if (artData != null) {
                        content = content.replace(key, artData.getRealData());
                    }
                }
            }
            getMediaParams().setContent(content);
            getMediaParams().setMid(ctx.getMid());
            tmpSaveId = sendDoInterface.saveProgress(getMediaParams(), pictrueView, ctx, coId);
            sendToService();
        }
    }

    /**
     * The row returned by findTop right after the save is used as the parent. Attachment and voice
     * upload rows are tied to it, and it is handed to AttachService. Then the draft is cleared,
     * the image selection is reset and the activity finishes.
     */
    public void sendToService() {
        WaitSendData waitSendData = new WaitSendData(getMediaParams().getItype(), getMediaParams().getContent(), TimeUtils.getLongTime(), getMediaParams().toString(), SytevioApplication.getgMCoId());
        waitSendData.setRealContent(getMediaParams().getRealContent());
        if (tmpSaveId != 0) {
            waitSendData.setSaveId(tmpSaveId);
        }
        ctx.getDbUtil().save(waitSendData, false);
        WaitSendData top = ctx.getDbUtil().findTop(WaitSendData.class);
        // 排队上传附件
        if (StrUtil.listNotNull(pictrueView.getAddedPaths())) {// 只有在有附件的情况下面才去处理
            if (top != null) {
                SelectMediaUtils.saveSendFile(top, pictrueView, ctx);
            }
        }

        // The voice file is queued as its own upload row with its length in seconds.
        if (StrUtil.notEmptyOrNull(taskVoiceView.getOutPutPath())) {
            if (top != null) {
                WaitUpFileData waitUpFileData = new WaitUpFileData(top.getgId(), taskVoiceView.getOutPutPath(), AttachType.VOICE.value());
                if (waitUpFileData != null) {
                    waitUpFileData.setPlayTime(taskVoiceView.getVoiceSec());
                    ctx.getDbUtil().save(waitUpFileData, false);
                }
            }
        }

        // 启动后台服务
        Intent intent = new Intent(ctx, AttachService.class);
        intent.putExtra("key_attach_op", top);
        intent.putExtra("ServiceParams", getMediaParams());
        ctx.startService(intent);
        StrUtil.etClear(etKey, etContent);
        imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);

        SelectArrUtil.getInstance().clearImage();

        ctx.finish();
    }


    /**
     * Passes a null coId through to saveProgress.
     */
    public void sendDo() {
        sendDo(null);
    }

    private void dismissDlg() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Counterpart of hidellPic; shows the panel with its backdrop and the selected "more" icon.
     */
    protected void showllPic() {
        ViewUtils.showViews(llPic, llHide);
        ViewUtils.setImageRes((CommonImageView) ctx.findViewById(R.id.iv_add_more), R.drawable.wb_more_sel);
    }

    public void stopRecorder() {
        if (taskVoiceView != null) {
            taskVoiceView.stopRecorder();
        }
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

}
