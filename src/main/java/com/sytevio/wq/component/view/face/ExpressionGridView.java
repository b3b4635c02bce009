package com.sytevio.wq.component.view.face;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

/**
 * 表情面板：点表情插到输入框光标处，最后一格删除一个字符。
 */
public class ExpressionGridView extends GridView {

    private static final String DEL = "⌫";
    private static final String[] FACES = {"😀", "😁", "😂", "😊", "😍", "😘", "😜", "😎", "😭", "😡",
            "😱", "😴", "😷", "🤔", "👍", "👎", "👏", "🙏", "💪", "🌹", "❤", "🎉", "☕", DEL};
    private EditText et;

    public ExpressionGridView(Context context) {
        this(context, null);
    }

    public ExpressionGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(8);
        setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, FACES) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(22);
                return tv;
            }
        });
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (et == null) {
                    return;
                }
                if (DEL.equals(FACES[position])) {
                    et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                } else {
                    et.getText().insert(Math.max(et.getSelectionStart(), 0), FACES[position]);
                }
            }
        });
    }

    /**
     * 表情插入的输入框
     */
    public void initEt(EditText et) {
        this.et = et;
    }
}
