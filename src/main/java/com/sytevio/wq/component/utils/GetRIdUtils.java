package com.sytevio.wq.component.utils;

import android.content.Context;

/**
 * 按名字找资源 id
 */
public class GetRIdUtils {

    /**
     * drawable 名对应的 id，没有时 0
     */
    public static int getDrawableIdUtils(Context ctx, String name) {
        return ctx.getResources().getIdentifier(name, "drawable", ctx.getPackageName());
    }
}
