package cn.dorbetec.contactmodule.data;

import java.util.ArrayList;
import java.util.List;

import cn.dorbetec.contactmodule.contact.data.EnterpriseContact;
import cn.dorbetec.contactmodule.member.data.MemberData;
import cn.dorbetec.contactmodule.worker.data.WorkerData;

import com.sytevio.wq.data.PosData;
import com.sytevio.wq.data.TalkListData;

/**
 * 搜索类型（extra "search_type"）：编码、搜索框提示和结果的数据类。各模块在子类中加自己的类型，
 * 编码不能重复；每个实例创建时登记，valueOf 按编码查找。
 */
public class SearchEnum {

    private static final List<SearchEnum> ALL = new ArrayList<SearchEnum>();

    public static final SearchEnum S_TALKLIST = new SearchEnum(1, "搜索聊天", TalkListData.class);
    public static final SearchEnum S_CONTACT = new SearchEnum(2, "搜索同事", EnterpriseContact.class);
    public static final SearchEnum S_MEMBER = new SearchEnum(3, "搜索好友", MemberData.class);
    public static final SearchEnum S_WORKER = new SearchEnum(4, "搜索工人", WorkerData.class);
    public static final SearchEnum S_NET_COMPANY = new SearchEnum(101, "搜索企业", null);
    public static final SearchEnum S_NET_MEMBER = new SearchEnum(103, "搜索用户", MemberData.class);
    public static final SearchEnum S_NET_POIINFO = new SearchEnum(106, "搜索地点", PosData.class);

    private int value;
    private String hint;
    private Class<?> cls;

    public SearchEnum(int value, String hint, Class<?> cls) {
        this.value = value;
        this.hint = hint;
        this.cls = cls;
        synchronized (ALL) {
            ALL.add(this);
        }
    }

    public int value() {
        return value;
    }

    public String strName() {
        return hint;
    }

    public Class<?> getCls() {
        return cls;
    }

    /** 按编码查找，未知编码返回 null */
    public static SearchEnum valueOf(int value) {
        synchronized (ALL) {
            for (SearchEnum e : ALL) {
                if (e.value == value) {
                    return e;
                }
            }
        }
        return null;
    }

}
