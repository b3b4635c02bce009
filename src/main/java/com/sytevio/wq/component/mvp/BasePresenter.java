package com.sytevio.wq.component.mvp;

/**
 * 所有Presenter的基类
 *
 */
public interface BasePresenter {


    /**
     * init call
     * (由子类继承后调用)
     */
     void init();

    /** deInit call(由子类继承后调用)

     */
    void deInit();


}
