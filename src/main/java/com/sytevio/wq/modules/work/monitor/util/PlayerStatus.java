/*
 * Player states, each with a display string returned by getStatusStr.
 */
package com.sytevio.wq.modules.work.monitor.util;

public enum PlayerStatus {

    IDLE("\u95f2\u7f6e\u72b6\u6001"),// 闲置状态
    LOADING("\u52a0\u8f7d\u4e2d..."),// 加载中
    SUCCESS("\u64ad\u653e\u6210\u529f"),// 播放成功
    STOPPING("\u6682\u505c\u64ad\u653e"),// 暂停播放
    FAILED("\u64ad\u653e\u5931\u8d25"),// 播放失败
    EXCEPTION("\u64ad\u653e\u8fc7\u7a0b\u4e2d\u51fa\u73b0\u5f02\u5e38"),// 播放过程中出现异常
    FINISH("\u56de\u653e\u7ed3\u675f");// 回放结束

    private String statusStr;

    PlayerStatus(String statusStr) {
        this.statusStr = statusStr;
    }

    public String getStatusStr() {
        return statusStr;
    }

    /**
     * Enum constants are single shared instances, so this changes the string for every user of the
     * constant for the rest of the process.
     */
    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

}
