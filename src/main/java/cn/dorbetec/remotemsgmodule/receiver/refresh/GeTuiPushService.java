package cn.dorbetec.remotemsgmodule.receiver.refresh;

public class GeTuiPushService {
}
