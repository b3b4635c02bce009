package com.sytevio.wq.modules.conversation.assist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 亮屏、灭屏广播：亮屏调 screenOnDo，灭屏调 screenOnOff
 */
public class ScreenReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            screenOnDo();
        } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            screenOnOff();
        }
    }

    public void screenOnDo() {
    }

    public void screenOnOff() {
    }

    public void registerScreenReceiver(Context ctx) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        ctx.registerReceiver(this, filter);
    }

    public void unregisterScreenReceiver(Context ctx) {
        ctx.unregisterReceiver(this);
    }
}
