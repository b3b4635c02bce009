package cn.dorbetec.commonmodule.component.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.component.activity.assist.SharedSearchAdapter;
import com.sytevio.wq.data.PosData;

/**
 * 搜索地点：列出当前位置（extra basedata 的 PosData），名称随输入改为所输入的地点名；
 * 选中的 PosData 以 basedata 返回（RESULT_OK）
 */
public class LocationSerActivity extends SharedSearchActivity<PosData> {

    private SharedSearchAdapter<PosData> adapter;
    private PosData basePos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        basePos = dataParam instanceof PosData ? (PosData) dataParam : new PosData();
        searchDo();
    }

    @Override
    public void searchDo() {
        if (basePos == null) {
            return;
        }
        getSelDatas().clear();
        PosData pos = new PosData();
        pos.setX(basePos.getX());
        pos.setY(basePos.getY());
        pos.setAddr(basePos.getAddr());
        pos.setName(lastText.length() > 0 ? lastText : basePos.getName());
        getSelDatas().add(pos);
        getAdapter().setItems(getSelDatas());
    }

    @Override
    public SharedSearchAdapter<PosData> getAdapter() {
        if (adapter == null) {
            adapter = new SharedSearchAdapter<PosData>(this) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    TextView tv = convertView == null ? new TextView(context) : (TextView) convertView;
                    int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
                    tv.setPadding(pad, pad, pad, pad);
                    PosData pos = getItem(position);
                    tv.setText(pos.getName() + (pos.getAddr() == null ? "" : "\n" + pos.getAddr()));
                    return tv;
                }
            };
        }
        return adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.putExtra(SharedTitleActivity.KEY_DATA, (PosData) parent.getItemAtPosition(position));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

}
