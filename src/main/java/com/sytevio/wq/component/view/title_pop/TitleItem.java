/*
 * Holds the data for one entry of a title pop-up: the text to show, an optional left and right
 * drawable resource id, an optional item id and the Context it was built with.
 */
package com.sytevio.wq.component.view.title_pop;

import android.content.Context;

public class TitleItem {
    public CharSequence mTitle;
    public Integer drawableId;
    public Integer drawableRightId;
    public Integer id;
    public Context ctx;

    public TitleItem(Context ctx, CharSequence title, Integer drawableId) {
        this.ctx = ctx;
        this.mTitle = title;
        this.drawableId = drawableId;
    }

    /**
     * Only this constructor sets id. Only the next one sets drawableRightId. Fields a constructor
     * does not set stay null.
     */
    public TitleItem(Context ctx, Integer id, CharSequence title, Integer drawableId) {
        this.ctx = ctx;
        this.id = id;
        this.mTitle = title;
        this.drawableId = drawableId;
    }

    public TitleItem(Context ctx, CharSequence title, Integer drawableId, Integer drawableRightId) {
        this.ctx = ctx;
        this.mTitle = title;
        this.drawableId = drawableId;
        this.drawableRightId = drawableRightId;
    }

}
