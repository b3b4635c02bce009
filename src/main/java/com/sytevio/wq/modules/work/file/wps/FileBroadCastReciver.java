/*
 * Prints to standard output the name of each of four office-app broadcast actions it receives:
 * back key, home key, file save and file close; it ignores any other action.
 */
package com.sytevio.wq.modules.work.file.wps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class FileBroadCastReciver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The action is compared directly, so an intent that carries no action would throw here.
        if(action.equals("com.kingsoft.writer.back.key.down")){
            System.out.println("com.kingsoft.writer.back.key.down");
        }else if(action.equals("cn.wps.moffice.file.close")){
            System.out.println("cn.wps.moffice.file.close");
        }else if(action.equals("com.kingsoft.writer.home.key.down")){
            System.out.println("com.kingsoft.writer.home.key.down");
        }else if(action.equals("cn.wps.moffice.file.save")){
            System.out.println("cn.wps.moffice.file.save");
        }

    }
}
