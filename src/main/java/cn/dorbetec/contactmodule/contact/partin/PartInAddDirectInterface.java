/*
 * Declares a single method, partInAddClick, which takes one string id.
 */
package cn.dorbetec.contactmodule.contact.partin;

public interface PartInAddDirectInterface {
    void partInAddClick(String Mid);

}
