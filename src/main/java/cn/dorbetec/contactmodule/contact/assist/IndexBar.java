package cn.dorbetec.contactmodule.contact.assist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

/**
 * 通讯录右侧的字母索引条：按住某个字母时在 TextView 中显示它，并把列表滚到该字母（字符编码作为 section）
 */
public class IndexBar extends View {

    private static final char[] LETTERS = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    private ListView listView;
    private SectionIndexer adapter;
    private TextView textView;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public void setAdapter(SectionIndexer adapter) {
        this.adapter = adapter;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (textView != null) {
                textView.setVisibility(View.GONE);
            }
            return true;
        }
        if (textView != null) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(String.valueOf(LETTERS[index]));
        }
        if (adapter != null && listView != null) {
            int position = adapter.getPositionForSection(LETTERS[index]);
            if (position != -1) {
                listView.setSelection(position);
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = getHeight() * 1f / LETTERS.length;
        paint.setTextSize(itemHeight * 0.7f);
        for (int i = 0; i < LETTERS.length; i++) {
            canvas.drawText(String.valueOf(LETTERS[i]), getWidth() / 2f, itemHeight * (i + 0.8f), paint);
        }
    }

}
