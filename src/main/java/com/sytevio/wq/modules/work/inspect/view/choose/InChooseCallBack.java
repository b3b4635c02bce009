/*
 * Abstract callback that receives each filter selection as a TransmitData.
 */
package com.sytevio.wq.modules.work.inspect.view.choose;

import com.sytevio.wq.modules.work.inspect.view.choose.data.TransmitData;

public abstract class InChooseCallBack {
    public abstract void onSelected(TransmitData transmitData);
}
