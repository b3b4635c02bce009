package cn.dorbetec.contactmodule.member.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import cn.dorbetec.contactmodule.data.ContactRequestType;
import cn.dorbetec.contactmodule.member.data.MemberTagData;
import cn.dorbetec.contactmodule.member.data.TagsMidData;

import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;

/**
 * 给一个好友设置标签（extra KEY_BASE_DATA 为 TagsMidData：好友和他现有的标签名，逗号分隔），
 * 保存时以 FRIEND_MANY_TAGS 发送选中标签的 id
 */
public class MemberAddTagActivity extends SharedDetailTitleActivity {

    private List<MemberTagData> tags = new ArrayList<MemberTagData>();
    private ListView listView;
    private TagsMidData tagsMidData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tagsMidData = (TagsMidData) getIntent().getSerializableExtra("KEY_BASE_DATA");
        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        setContentView(listView);
        sharedTitleView.initTopBanner("设置标签", "保存");
        if (getDbUtil() != null) {
            List<MemberTagData> datas = getDbUtil().findAllByWhereN(MemberTagData.class, null);
            if (datas != null) {
                tags = datas;
            }
        }
        List<String> rows = new ArrayList<String>();
        for (MemberTagData tag : tags) {
            rows.add(tag.getMember_tag());
        }
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, rows));
        String current = tagsMidData == null || tagsMidData.getTags() == null ? "" : "," + tagsMidData.getTags() + ",";
        for (int i = 0; i < tags.size(); i++) {
            listView.setItemChecked(i, current.contains("," + tags.get(i).getMember_tag() + ","));
        }
    }

    @Override
    protected void onClickDo(View v) {
        super.onClickDo(v);
        if (v == sharedTitleView.getButtonStringRight() && tagsMidData != null) {
            StringBuilder tagIds = new StringBuilder();
            for (int i = 0; i < tags.size(); i++) {
                if (listView.isItemChecked(i)) {
                    tagIds.append(tagIds.length() == 0 ? "" : ",").append(tags.get(i).getMember_tag_id());
                }
            }
            ServiceParams params = new ServiceParams(ContactRequestType.FRIEND_MANY_TAGS.order());
            params.put("fmid", tagsMidData.getMid());
            params.put("tagIds", tagIds.toString());
            params.setHasCoId(false);
            UserService.getDataFromServer(true, params, new ServiceRequester(this) {
                @Override
                public void onResult(ResultEx result) {
                    if (result.isSuccess()) {
                        finish();
                    }
                }
            });
        }
    }

}
