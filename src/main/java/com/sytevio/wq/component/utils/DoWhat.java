/*
 * One no-argument action with no result, usable as a callback.
 */
package com.sytevio.wq.component.utils;

public interface DoWhat {

    void doWhat();

}
