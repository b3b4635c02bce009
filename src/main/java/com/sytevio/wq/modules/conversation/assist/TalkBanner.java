package com.sytevio.wq.modules.conversation.assist;

import android.content.Context;
import android.media.MediaRecorder;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import cn.dorbetec.commonmodule.data.AddMediaType;
import cn.dorbetec.commonmodule.data.TalkGridData;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.ContactIntentData;

import com.jrmf360.rplib.JrmfRpClient;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedAddLinkActivity;
import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.component.talk.TalkBarInterface;
import com.sytevio.wq.component.utils.PaymentUtil;
import com.sytevio.wq.data.WPf;
import com.sytevio.wq.modules.conversation.discuss.DiscussProgressActivity;
import com.sytevio.wq.modules.conversation.discuss.DiscussReadActivity;
import com.sytevio.wq.modules.imageselect.SelectMediaUtils;
import com.sytevio.wq.modules.locate.LocationActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 聊天输入栏，放在聊天列表（R.id.plTalk）下面：文字/按住说话切换、输入框、发送、“+”更多（getTalkGridData）。
 * 更多里的选择结果回到界面 onActivityResult：311 图片、201 视频、119 位置、313 文件、316 链接、317 红包、106 名片，
 * 会议里另有 315 通告。
 */
public class TalkBanner {

    private SharedTitleActivity ctx;
    private String businessId;
    private TalkBarInterface talkBarInterface;

    private LinearLayout llChat;
    private EditText etInput;
    private Button btVoice, btMode, btSend;
    private GridView gvMore;
    private boolean bVoice;
    private MediaRecorder recorder;
    private String voicePath;
    private long voiceStart;

    public TalkBanner(SharedTitleActivity ctx, String businessId, TalkBarInterface talkBarInterface) {
        this.ctx = ctx;
        this.businessId = businessId;
        this.talkBarInterface = talkBarInterface;
    }

    /** 更多里的项，子类可改 */
    @NonNull
    public ArrayList<TalkGridData> getTalkGridData() {
        ArrayList<TalkGridData> talkGrids = new ArrayList<TalkGridData>();
        talkGrids.add(new TalkGridData(AddMediaType.PICTURE));
        talkGrids.add(new TalkGridData(AddMediaType.VIDEO));
        talkGrids.add(new TalkGridData(AddMediaType.LOC));
        if (SytevioApplication.getInstance().getPlugConfig() == null || SytevioApplication.getInstance().getPlugConfig().isFile()) {
            talkGrids.add(new TalkGridData(AddMediaType.FILE));
        }
        if (ctx instanceof DiscussProgressActivity) {
            talkGrids.add(new TalkGridData(AddMediaType.NOTICE));
        }
        talkGrids.add(new TalkGridData(AddMediaType.LINK));
        talkGrids.add(new TalkGridData(AddMediaType.RED_PACKET));
        talkGrids.add(new TalkGridData(AddMediaType.BUSINESS_CARD));
        return talkGrids;
    }

    public void initView() {
        View list = ctx.findViewById(R.id.plTalk);
        ViewGroup parent = (ViewGroup) list.getParent();
        list.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        llChat = new LinearLayout(ctx);
        llChat.setOrientation(LinearLayout.VERTICAL);
        LinearLayout llBar = new LinearLayout(ctx);
        btMode = new Button(ctx);
        btMode.setText("语音");
        etInput = new EditText(ctx);
        etInput.setId(R.id.etInput);
        btVoice = new Button(ctx);
        btVoice.setText("按住 说话");
        btVoice.setVisibility(View.GONE);
        btSend = new Button(ctx);
        btSend.setText("+");
        llBar.addView(btMode);
        llBar.addView(etInput, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        llBar.addView(btVoice, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        llBar.addView(btSend);
        llChat.addView(llBar);

        final ArrayList<TalkGridData> grids = getTalkGridData();
        ArrayList<String> titles = new ArrayList<String>();
        for (TalkGridData grid : grids) {
            titles.add(grid.getTitle());
        }
        gvMore = new GridView(ctx);
        gvMore.setNumColumns(4);
        gvMore.setAdapter(new ArrayAdapter<String>(ctx, android.R.layout.simple_list_item_1, titles));
        gvMore.setVisibility(View.GONE);
        gvMore.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p, View view, int position, long id) {
                hideView();
                moreClick(grids.get(position).getType());
            }
        });
        llChat.addView(gvMore);
        parent.addView(llChat, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        initListen();
    }

    private void initListen() {
        btMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setVoice(!bVoice);
            }
        });
        btSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = etInput.getText().toString();
                if (StrUtil.notEmptyOrNull(text.trim())) {
                    talkBarInterface.sendText(text);
                    etInput.setText("");
                    talkBarInterface.scrollToSend();
                } else {
                    hideKeyboard();
                    gvMore.setVisibility(gvMore.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
            }
        });
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                btSend.setText(s.toString().trim().length() > 0 ? "发送" : "+");
                if (count == 1 && s.charAt(start) == '@') {
                    talkBarInterface.artPeople();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    talkBarInterface.delChar(event);
                }
                return false;
            }
        });
        btVoice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    startRecord();
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    stopRecord(event.getAction() == MotionEvent.ACTION_UP);
                }
                return true;
            }
        });
    }

    private void moreClick(AddMediaType type) {
        if (type == AddMediaType.PICTURE) {
            SelectMediaUtils.addPic(ctx);
        } else if (type == AddMediaType.VIDEO) {
            SelectMediaUtils.addVideo(ctx, 1);
        } else if (type == AddMediaType.LOC) {
            ctx.startToActivityForResult(LocationActivity.class, "位置信息", null, null, 119);
        } else if (type == AddMediaType.FILE) {
            SelectMediaUtils.addLocalFile(ctx);
        } else if (type == AddMediaType.LINK) {
            ctx.startToActivityForResult(SharedAddLinkActivity.class, "分享链接", null, null, 316);
        } else if (type == AddMediaType.NOTICE) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("dId", businessId);
            params.put(SharedTitleActivity.KEY_COID, ((DiscussProgressActivity) ctx).getDiscussData().getgCoId());
            ctx.startToActivityForResult(DiscussReadActivity.class, params, 315);
        } else if (type == AddMediaType.RED_PACKET) {
            if (ctx instanceof DiscussProgressActivity) {
                JrmfRpClient.sendGroupEnvelopeForResult(ctx, businessId, ctx.getMid(), PaymentUtil.PAYMENT_THIRD_TOKEN, 317);
            } else {
                JrmfRpClient.sendSingleEnvelopeForResult(ctx, businessId, ctx.getMid(), PaymentUtil.PAYMENT_THIRD_TOKEN, 317);
            }
        } else if (type == AddMediaType.BUSINESS_CARD) {
            ContactIntentData intentData = new ContactIntentData();
            intentData.setAtTitle("选择名片");
            intentData.setSelCoId(SytevioApplication.getgMCoId());
            intentData.setMaxMan(1);
            ContactUtil.chooseOthers(ctx, intentData, 106);
        }
    }

    private void setVoice(boolean voice) {
        bVoice = voice;
        btMode.setText(voice ? "键盘" : "语音");
        etInput.setVisibility(voice ? View.GONE : View.VISIBLE);
        btVoice.setVisibility(voice ? View.VISIBLE : View.GONE);
        if (voice) {
            hideView();
        }
    }

    /** 录音：本机麦克风录 AMR，松开发送，不足 1 秒不发 */
    private void startRecord() {
        talkBarInterface.onSendVoice();
        File dir = ctx.getExternalFilesDir("voice");
        if (dir == null) {
            dir = ctx.getFilesDir();
        }
        dir.mkdirs();
        voicePath = new File(dir, System.currentTimeMillis() + ".amr").getAbsolutePath();
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(voicePath);
            recorder.prepare();
            recorder.start();
            voiceStart = System.currentTimeMillis();
            btVoice.setText("松开 发送");
        } catch (Exception e) {
            if (recorder != null) {
                recorder.release();
            }
            recorder = null;
            L.toastShort("无法录音");
        }
    }

    private void stopRecord(boolean send) {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            send = false;
        }
        recorder.release();
        recorder = null;
        btVoice.setText("按住 说话");
        int second = (int) ((System.currentTimeMillis() - voiceStart) / 1000);
        if (send && second >= 1) {
            talkBarInterface.sendVoice(voicePath, second);
            talkBarInterface.scrollToSend();
        } else if (send) {
            L.toastShort("说话时间太短");
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etInput.getWindowToken(), 0);
    }

    /** 收起更多和键盘 */
    public void hideView() {
        if (gvMore != null) {
            gvMore.setVisibility(View.GONE);
            hideKeyboard();
        }
    }

    public void setBarVisual(int visibility) {
        if (llChat != null) {
            llChat.setVisibility(visibility);
        }
    }

    /** 恢复上次离开时的按住说话模式 */
    public void onResume() {
        if (llChat != null) {
            setVoice(WPf.getInstance().get("voice_pre|" + businessId, Boolean.class, false));
        }
    }

    public void onPause() {
        stopRecord(false);
        hideView();
    }

    public boolean isbVoice() {
        return bVoice;
    }

    public EditText getEtInput() {
        return etInput;
    }

    public LinearLayout getLlChat() {
        return llChat;
    }
}
