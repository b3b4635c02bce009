package com.sytevio.wq.component.receiver;

import android.content.BroadcastReceiver;

public class RemindServiceBroadcastReciever extends BroadcastReceiver {
}
