/*
 * Listener for a label's focus changes, given the view and its new focus state.
 */
package com.sytevio.wq.component.view.editlabelview;

import android.view.View;

public interface OnLabelFocusChangeListener {
    void onFocusChange(View v, boolean hasFocus);
}
