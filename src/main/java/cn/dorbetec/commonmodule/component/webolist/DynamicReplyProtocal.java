/*
 * Describes a read-only reply, linked to its dynamic by id and to parent and up entries by id and
 * mid.
 */
package cn.dorbetec.commonmodule.component.webolist;

public interface DynamicReplyProtocal {

    public abstract String getDynamicId();

    public abstract String getMid();

    public abstract String getParentId();

    public abstract String getUpId();

    public abstract String getUpMid();

    public abstract String getContent();

    public abstract String getTime();

}
