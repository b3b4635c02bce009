package cn.dorbetec.commonmodule.msg;

public class SharedGTMsgReceiver extends MsgReceiver {

    private static SharedGTMsgReceiver mInstance=null;


    public static SharedGTMsgReceiver getSharedMsgReceiverInstance(){
        // Returns mInstance when it is set; otherwise it builds a new receiver and stores it in mInstance.
        return (mInstance!=null)?mInstance:(mInstance=new SharedGTMsgReceiver());
    }
}
