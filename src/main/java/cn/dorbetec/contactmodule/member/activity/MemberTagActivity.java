package cn.dorbetec.contactmodule.member.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.data.ContactIntentData;
import cn.dorbetec.contactmodule.contact.data.enums.SelTypeEnum;
import cn.dorbetec.contactmodule.member.data.MemberTagData;

import com.sytevio.wq.component.activity.SharedDetailTitleActivity;

/**
 * 好友标签列表。由别的页面 startActivityForResult 打开时为选择模式：点一个标签选中或取消，
 * 选择记在 ContactApplicationLogic 的 mAtData（SEL_TAG）里，点“确定”返回 RESULT_OK
 */
public class MemberTagActivity extends SharedDetailTitleActivity implements AdapterView.OnItemClickListener {

    private List<MemberTagData> tags = new ArrayList<MemberTagData>();
    private ListView listView;
    private boolean selectMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = new ListView(this);
        setContentView(listView);
        selectMode = getCallingActivity() != null;
        if (selectMode) {
            sharedTitleView.initTopBanner("选择标签", "确定");
            if (ContactApplicationLogic.getInstance().getmAtData() == null) {
                ContactApplicationLogic.getInstance().setmAtData(new ContactIntentData());
            }
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        } else {
            sharedTitleView.initTopBanner("标签");
        }
        if (getDbUtil() != null) {
            List<MemberTagData> datas = getDbUtil().findAllByWhereN(MemberTagData.class, null);
            if (datas != null) {
                tags = datas;
            }
        }
        List<String> rows = new ArrayList<String>();
        for (MemberTagData tag : tags) {
            rows.add(tag.getMember_tag() + "(" + (tag.getMember_tag_number() == null ? 0 : tag.getMember_tag_number()) + ")");
        }
        listView.setAdapter(new ArrayAdapter<String>(this, selectMode ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_1, rows));
        if (selectMode) {
            ContactIntentData selectData = ContactApplicationLogic.getInstance().getmAtData();
            for (int i = 0; i < tags.size(); i++) {
                listView.setItemChecked(i, selectData.contains(tags.get(i).getMember_tag_id(), SelTypeEnum.SEL_TAG.getType()));
            }
            listView.setOnItemClickListener(this);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ContactIntentData selectData = ContactApplicationLogic.getInstance().getmAtData();
        MemberTagData tag = tags.get(position);
        if (listView.isItemChecked(position)) {
            selectData.add(tag.getMember_tag_id(), SelTypeEnum.SEL_TAG.getType(), tag);
        } else {
            selectData.remove(tag.getMember_tag_id(), SelTypeEnum.SEL_TAG.getType());
        }
    }

    @Override
    protected void onClickDo(View v) {
        super.onClickDo(v);
        if (v == sharedTitleView.getButtonStringRight()) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

}
