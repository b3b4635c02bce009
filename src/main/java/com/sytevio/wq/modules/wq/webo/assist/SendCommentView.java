/*
 * Runs the comment input bar of a SharedDetailTitleActivity: it finds the text box, send button,
 * emoticon grid and @ button by id in the activity's layout, and swaps between the soft keyboard
 * and the emoticon grid. atDo opens the contact picker, and onActivityResult (request code 3)
 * hands its result to ContactUtil.atReslut, which fills choosePeople. When a delete key press
 * removes the space that ends an "@name " token, delCharDo strips the whole token and drops that
 * person from the shared selection. The shared selection lives on the ContactApplicationLogic
 * singleton, so it outlives any one instance. The activity must forward onActivityResult here and
 * call sendComplete after a send.
 */
package com.sytevio.wq.modules.wq.webo.assist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.ContactIntentData;
import cn.dorbetec.contactmodule.data.ArtData;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.view.face.ExpressionGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SendCommentView implements OnClickListener {

    /**
     * Host activity: every view used here is looked up in its layout, and it also supplies
     * resources and hosts the picker.
     */
    private SharedDetailTitleActivity ctx;
    /**
     * Company id, given to the picker through setSelCoId and to ContactUtil.atReslut.
     */
    private String coId;
    /**
     * Mentions now in the text, looked up by the substring running from '@' through the space
     * after the name; onActivityResult replaces the whole map.
     */
    private Map<String, ArtData> choosePeople;
    private InputMethodManager imm;
    private EditText etContent;
    // 小表情选择界面是否显示
    private boolean bChooseFace = false;
    private ExpressionGridView expressionGridView;
    private Button btnSend;
    /**
     * When false, the @ button is hidden; its click listener is still bound.
     */
    private boolean wantArt;
    /**
     * Only stored so it can be attached to the send button.
     */
    private OnClickListener btOnClickListener;

    /**
     * Lets a caller replace the default atDo when the @ button is tapped.
     */
    public interface AtOnClickListener {
        void atDo();
    }

    public SendCommentView(SharedDetailTitleActivity ctx, boolean wantArt, String coId) {
        this.ctx = ctx;
        this.wantArt = wantArt;
        this.coId = coId;
        // Runs from the constructor, so the activity's content view must already be set or the
        // lookups return null.
        initView();
    }

    private void initView() {
        imm = (InputMethodManager) ctx.getApplicationContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        choosePeople = new HashMap<String, ArtData>();
        etContent = (EditText) ctx.findViewById(R.id.et_content);
        btnSend = (Button) ctx.findViewById(R.id.btnSend);
        if (!wantArt)
            ViewUtils.hideView(ctx.findViewById(R.id.iv_add_at));
        // 添加表情选择组件
        expressionGridView = (ExpressionGridView) ctx.findViewById(R.id.gv_add_face);
        expressionGridView.initEt(etContent);
        // Starts hidden to match bChooseFace being false.
        ViewUtils.hideView(expressionGridView);
        ViewUtils.bindClickListenerOnViews(ctx, this, R.id.iv_add_at, R.id.iv_add_face);
        // The text box gets this listener too, so a tap on it closes the grid and brings the
        // keyboard back (see onClick).
        ViewUtils.bindClickListenerOnViews(this, etContent);
        etContent.setOnKeyListener(keyListen);
        etContent.addTextChangedListener(textWatcher);
    }

    public void becomeFocues() {
        etContent.requestFocus();
        CommonXUtil.autoKeyBoardShow(etContent);
    }

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text gives the grey send button, any text gives the
            // white-on-comment-background style; sendComplete's setText("") lands here as well.
            if (etContent.getText().length() == 0) {
                btnSend.setBackgroundResource(R.drawable.btn_send);
                btnSend.setTextColor(ctx.getResources().getColor(R.color.et_grey));
            } else {
                btnSend.setBackgroundResource(R.drawable.btn_comment_bg);
                btnSend.setTextColor(ctx.getResources().getColor(R.color.white));
            }
        }
    };

    private OnKeyListener keyListen = new OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent keyevent) {
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                delCharDo(keyevent);
            }
            // Returning false lets the EditText still perform the delete, which delCharDo depends
            // on to compare the text before and after.
            return false;
        }
    };

    /**
     * Text snapshots taken at the delete key's ACTION_DOWN and ACTION_UP; they are only compared
     * inside delCharDo.
     */
    String keyDownStr = "", keyUpStr = "";

    protected void delCharDo(KeyEvent keyevent) {
        // With no tracked mentions, deletions are left alone.
        if (choosePeople.size() != 0) {
            if (keyevent.getAction() == KeyEvent.ACTION_DOWN) {
                keyDownStr = etContent.getText().toString();
            } else if (keyevent.getAction() == KeyEvent.ACTION_UP) {
                keyUpStr = etContent.getText().toString();
                int index = GlobalUtil.getNotEqualIndex(keyDownStr, keyUpStr);
                // Acts only when the removed character was a space, the end of a mention token.
                if (index != -1 && keyDownStr.substring(index, index + 1).equalsIgnoreCase(" ")) {
                    int lastAlt = new StringBuffer(keyDownStr).lastIndexOf("@", index);
                    if (lastAlt != -1 && lastAlt < (index + 1)) {
                        String delArt = keyDownStr.substring(lastAlt, index + 1);
                        String textContent = etContent.getText().toString();
                        if (!StrUtil.isEmptyOrNull(textContent)) {
                            String removeStr = delArt.trim();
                            // String.replace removes every occurrence of the token, not only the
                            // one being deleted.
                            textContent = textContent.replace(removeStr, "");
                            etContent.setText(textContent);
                            etContent.setSelection(index - removeStr.length());
                            ArtData artData = choosePeople.get(delArt);
                            if (artData != null && StrUtil.notEmptyOrNull(artData.getMid()))
                                getSelectData().getSelMids().remove(artData.getMid());
                            choosePeople.remove(delArt);
                        }
                    }
                }
            }
        }
    }

    /**
     * Creates the shared ContactIntentData on first use; every caller gets that same object, so
     * selections persist across instances.
     */
    public ContactIntentData getSelectData() {
        if (ContactApplicationLogic.getInstance().getmAtData() == null) {
            ContactApplicationLogic.getInstance().setmAtData(new ContactIntentData());
        }
        return ContactApplicationLogic.getInstance().getmAtData();
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // A listener set through setAtOnClickListener takes priority over the default atDo.
        if (vId == R.id.iv_add_at) {
            if (atOnClickListener != null)
                atOnClickListener.atDo();
            else
                atDo();

        } else if (vId == R.id.iv_add_face) {
            insertFace();

        }
        // A separate check rather than an else branch, matched by identity with the text box.
        if (v == etContent) {
            ViewUtils.hideView(expressionGridView);
            bChooseFace = false;
            // The grid is hidden right away and the keyboard is shown 300 ms later.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    imm.showSoftInput(etContent, 0);
                }
            }, 300);
        }
    }

    /**
     * Mid string of the selection taken before the picker opens; onActivityResult passes it back
     * to ContactUtil.atReslut.
     */
    private String paramStr;

    /**
     * Hides the keyboard, narrows and scopes the shared selection, then opens the picker after 300
     * ms.
     */
    public void atDo() {
        CommonXUtil.hideKeyBoard(etContent);
        // The picker's choices are limited to atMans only when that list is non-empty.
        if (StrUtil.listNotNull(atMans))
            getSelectData().setCanSelctMids(atMans);
        getSelectData().setSelCoId(coId);
        paramStr = getSelectData().getParamMidStr("", true);
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                ContactUtil.atOthers(ctx, getSelectData(), true);

            }
        }, 300);
    }

    /**
     * Mids the caller may set to limit who can be picked; an empty list sets no limit.
     */
    public ArrayList<String> atMans = new ArrayList<String>();

    // 选择小表情
    private void insertFace() {
        // Toggles: the flag flips at once, the keyboard changes now, and the grid is shown or
        // hidden 300 ms later.
        if (bChooseFace) {
            bChooseFace = false;
            CommonXUtil.autoKeyBoardShow(etContent);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ViewUtils.hideView(expressionGridView);
                }
            }, 300);
        } else {
            bChooseFace = true;
            CommonXUtil.hideKeyBoard(etContent);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ViewUtils.showView(expressionGridView);
                }
            }, 300);
        }
    }

    /**
     * Empties the text box, which also resets the send button through the text watcher, clears
     * local mentions and hides the keyboard and grid; the shared selection in getSelectData is not
     * cleared.
     */
    public void sendComplete() {
        getEtContent().setText("");
        ;
        if (choosePeople != null || choosePeople.size() > 0)
            choosePeople.clear();
        if (bChooseFace) {
            bChooseFace = false;
            CommonXUtil.hideKeyBoard(etContent);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ViewUtils.hideView(expressionGridView);
                }
            }, 300);
        } else {
            CommonXUtil.hideKeyBoard(getEtContent());
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result with request code 3 is handled; anything else leaves
        // choosePeople unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 3:
                    choosePeople = ContactUtil.atReslut(etContent, coId, paramStr,
                            choosePeople);
                    break;

            }
        }
    }

    public EditText getEtContent() {
        return etContent;
    }

    public Map<String, ArtData> getChoosePeople() {
        return choosePeople;
    }

    /**
     * Passing null leaves the send button's current listener in place.
     */
    public void setBtOnClickListener(OnClickListener btOnClickListener) {
        this.btOnClickListener = btOnClickListener;
        if (this.btOnClickListener != null)
            btnSend.setOnClickListener(this.btOnClickListener);
    }

    AtOnClickListener atOnClickListener;

    /**
     * Passing null runs atDo at once and opens the picker; a non-null listener is only stored.
     */
    public void setAtOnClickListener(AtOnClickListener atOnClickListener) {
        this.atOnClickListener = atOnClickListener;
        if (this.atOnClickListener == null) {
            atDo();
        }
    }

}
