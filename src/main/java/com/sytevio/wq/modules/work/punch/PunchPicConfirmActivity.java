package com.sytevio.wq.modules.work.punch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sytevio.wq.component.SelectArrUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.modules.imageselect.SelectMediaUtils;

import java.io.File;

/**
 * 更换设备后签到/打卡前的拍照说明: 确定拍照, 照片放在已选图片首位后返回 RESULT_OK 继续; 没拍照不返回 OK, 返回键取消
 */
public class PunchPicConfirmActivity extends SharedDetailTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tvTip = new TextView(this);
        tvTip.setPadding(40, 80, 40, 80);
        tvTip.setText("检测到您更换了手机, 本次需要拍照确认本人操作");
        setContentView(tvTip);
        sharedTitleView.initTopBanner(key, "确定");
    }

    @Override
    protected void onClickDo(View v) {
        super.onClickDo(v);
        if (v == sharedTitleView.getButtonStringRight()) {
            SelectMediaUtils.takePicture(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = SelectMediaUtils.getTakePicturePath();
        if (requestCode == SelectMediaUtils.REQUEST_TAKE_PICTURE && resultCode == RESULT_OK
                && new File(path).exists()) {
            SelectArrUtil.getInstance().getSelectedImgs().add(0, path);
            setResult(RESULT_OK);
            finish();
        }
    }
}
