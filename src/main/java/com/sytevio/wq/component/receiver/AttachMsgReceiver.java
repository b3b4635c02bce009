package com.sytevio.wq.component.receiver;

import android.content.BroadcastReceiver;

public class AttachMsgReceiver extends BroadcastReceiver {
}
