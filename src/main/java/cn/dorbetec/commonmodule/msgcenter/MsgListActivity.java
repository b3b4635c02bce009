package cn.dorbetec.commonmodule.msgcenter;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.dorbetec.commonmodule.msgcenter.assist.WqListViewAdapter;
import cn.dorbetec.commonmodule.msgcenter.data.MsgBusinessType;
import cn.dorbetec.contactmodule.R;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.data.PushData;
import com.sytevio.wq.data.TalkListData;
import com.sytevio.wq.data.eventbus.RefreshEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MsgListActivity extends SharedDetailTitleActivity {

	private List<TalkListData> talkLists = null;
// 跳进来之后的title，和二级消息的business_type
    private int type;
	private String title;

    private Dialog longDialog;

    private WqListViewAdapter lvAdapter;

	private MsgListActivity ctx;
	private String isMsgCenter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		setbReceivePushNotification(true);
		setContentView(R.layout.activity_sytevio);
		ctx = this;
        type = getIntent().getIntExtra("KEY_BASE_INT", 1);
        title = MsgBusinessType.srtNameOfVaule(type);
		onCreateDo();
	}

	protected void onCreateDo() {
		sharedTitleView.initTopBanner(title);

		if (getIntent() != null && getIntent().getExtras() != null) {
			isMsgCenter = getIntent().getExtras().getString("msgcenter");
		}
		initView();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        if (event.type == 4) {
           if(lvAdapter!=null){
               lvAdapter.notifyDataSetChanged();
           }
        }
    }

	@Override
	protected void onResume() {
		super.onResume();
        getTalkList();
	}

    @Override
    public void onDestroy(){
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

	private void initView() {
		ListView lvWq = (ListView) findViewById(R.id.talk_list_lv01);

		lvWq.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TalkListData data = (TalkListData) parent.getItemAtPosition(position);
				MsgListHandler.getInstance().levelTwoItemClick(ctx, data);
			}
		});

		lvWq.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				TalkListData data = (TalkListData) parent.getItemAtPosition(position);
				itemLongClickListener(data);
				return true;
			}
		});
		lvAdapter =  new WqListViewAdapter(MsgListActivity.this);
		lvWq.setAdapter(lvAdapter);
	}

  private void getTalkList() {
      new Handler().post(new Runnable() {
          @Override
          public void run() {
              String where = MsgListHandler.getInstance().getLevelTwoDataWhere(type);
              if(StrUtil.isEmptyOrNull(where)){
                  where = "status = 1 AND level = 2 AND business_type = " + type;
              }

              talkLists = getDbUtil().findAllByWhereOrderByNoCo(TalkListData.class, where, getOrderBy());
              getNewMsgCount(talkLists);
              lvAdapter.setItems(talkLists);
          }
      });
  }

    public void getNewMsgCount(List<TalkListData> talkLists){
        if(!StrUtil.listIsNull(talkLists)){
        for(int i=0;i < talkLists.size();i++){
            TalkListData data = talkLists.get(i);
            if(data!=null){
                Integer unRead = MsgListHandler.getInstance().getNewMsgCount(data);
                if(unRead==null){
                    unRead = 0;
                    L.e("还有没计算的消息红点计数----");
                }
                data.setCount(unRead);
            }
        }
        }
    }

    @NonNull
    public String getOrderBy() {
        return " sort_number+0 DESC, time+0 DESC, id DESC";
    }

    @Override
	public void receivePushNotifi(PushData data) {
		super.receivePushNotifi(data);
        if(data!=null){
            if(lvAdapter!=null){
                lvAdapter.notifyDataSetChanged();
            }
        }
	}

    private void itemLongClickListener(final TalkListData data){
        longDialog = DialogUtil.initLongClickDialog(this, data.getTitle(),new String[]{"删除该聊天","标记为已读"},new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                longDialog.dismiss();
                int which = (Integer)v.getTag();
                switch (which) {
                    case 0://删除聊天
                        MsgListHandler.getInstance().removeTalkList(data,true);
                        getTalkList();
                        break;
                    case 1://标记为已读
                        TalkListUtil.getInstance().readAllLevelTwoList(data);
                        getTalkList();
                        break;
                }
            }
        });
        longDialog.show();
    }

}
