package cn.dorbetec.contactmodule.contact.adapter;

/**
 * 列表头部显示的对象
 */
public class HeadViewHelper<T> {

    private T item;

    public void setItem(T item) {
        this.item = item;
    }

    public T getItem() {
        return item;
    }

}
