package cn.dorbetec.commonmodule.component;

import android.content.Context;

import com.sytevio.wq.component.view.TaskVoiceView;

/**
 * 发送框中的录音控件，与任务的录音控件相同
 */
public class SendVoiceView extends TaskVoiceView {

    public SendVoiceView(Context context) {
        super(context);
    }

}
