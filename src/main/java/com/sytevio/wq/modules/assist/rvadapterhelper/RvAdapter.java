/*
 * Abstract adapter that only forwards its item layout resource to RvBaseAdapter.
 */
package com.sytevio.wq.modules.assist.rvadapterhelper;

/**
 * Describe: adapter
 */
public abstract class RvAdapter<T> extends RvBaseAdapter<T> {

    public RvAdapter(final int layoutResId) {
        super(layoutResId);
    }

}
