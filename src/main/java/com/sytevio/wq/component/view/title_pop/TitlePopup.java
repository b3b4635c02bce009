package com.sytevio.wq.component.view.title_pop;

import android.widget.PopupWindow;

public class TitlePopup extends PopupWindow {
}
