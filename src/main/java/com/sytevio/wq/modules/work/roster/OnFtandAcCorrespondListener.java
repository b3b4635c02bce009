/*
 * Callback carrying an integer-tagged data payload plus a click flag.
 */
package com.sytevio.wq.modules.work.roster;

public interface OnFtandAcCorrespondListener<T> {

    void dataTransmit(Integer value, T data);
    void OnFtandAcClick(boolean click);

}
