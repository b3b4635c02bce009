/*
 * Runs PushComplain.pushSendStatus for one MsgStatus on an AsyncTask background thread. It ignores
 * the execute arguments and always returns 0.
 */
package com.sytevio.wq.modules.work.safety.assist;

import android.os.AsyncTask;

import com.sytevio.wq.data.net.wq.talk.MsgStatus;

public class SendComplainStatus extends AsyncTask<String, Integer, Integer> {
    /**
     * Set by the constructor and read only in doInBackground.
     */
    MsgStatus msgStatus;

    public SendComplainStatus(MsgStatus msgStatus) {
        super();
        this.msgStatus = msgStatus;
    }

    @Override
    protected Integer doInBackground(String... params) {
        int status = 0;
        PushComplain.pushSendStatus(msgStatus);
        return status;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Integer paramInteger) {
        super.onPostExecute(paramInteger);
    }
}
