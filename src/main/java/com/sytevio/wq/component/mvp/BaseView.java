package com.sytevio.wq.component.mvp;

/**
 * mvp View
 *
 */
public interface BaseView<T> {


    /**
     * init call
     * (由子类继承后调用)
     */
    void init(T t);

    /** deInit call(由子类继承后调用)

     */
    void deInit();

}
