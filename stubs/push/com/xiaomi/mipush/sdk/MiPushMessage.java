// Stand-in for Xiaomi's MiPushMessage: a message of one kind (pass-through, arrived notification, clicked notification) with its text.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushMessage implements Serializable {

    public static final int PASS_THROUGH = 0;
    public static final int ARRIVED = 1;
    public static final int CLICKED = 2;

    private final int kind;
    private final String content;

    public MiPushMessage(int kind, String content) {
        this.kind = kind;
        this.content = content;
    }

    public int getKind() {
        return kind;
    }

    @Override
    public String toString() {
        return content;
    }
}
