/*
 * Registers the push codes for projects (8xx), inquiry projects (10xx), and consulting projects,
 * contracts and their records (25xx to 28xx), attaching to each a ModifyEnum change category and a
 * payload class. A receiver resolves an incoming code with valueOf(int), then reads type() and
 * cls() for the change category and payload model. Payload classes differ even within one family,
 * so code must not assume one model per project kind.
 */
package com.sytevio.wq.data.enums.push;

import cn.dorbetec.contactmodule.contact.data.CustormBidingData;

import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.ModifyEnum;
import com.sytevio.wq.data.contract.CsContractListData;
import com.sytevio.wq.data.contract.CsContractProgressData;
import com.sytevio.wq.data.net.work.project.CCProjectData;
import com.sytevio.wq.data.net.work.project.ProjectData;
import com.sytevio.wq.data.net.work.project.ProjectMan;
import com.sytevio.wq.data.net.work.project.ProjectProgress;
import com.sytevio.wq.modules.work.consultingproject.data.CsFtChaXunData;
import com.sytevio.wq.modules.work.consultingproject.data.CsProjectProgress;
import com.sytevio.wq.modules.work.consultingproject.data.FileRootData;
import com.sytevio.wq.modules.work.consultingproject.data.FileTypeData;
import com.sytevio.wq.modules.work.consultingproject.data.NeedNum;
import com.sytevio.wq.service.PushClsProtocal;

/**
 * order() returns the push code, type() the ModifyEnum category and cls() the payload class.
 */
public enum ProjectPushEnum implements PushClsProtocal{

    /**
     * Listed first although 1018 is the highest code of the 10xx group; valueOf matches on the
     * code, so declaration order does not affect lookup.
     */
    CC_PROJECT_STATE_EDIT(1018, ModifyEnum.ITEM_MODIFY.order(), CCProjectData.class), //修改询价项目状态
    PROJECT_PUBLISH (806, ModifyEnum.ITEM_NEW.order(), ProjectData.class),//发布项目
    PROJECT_EDIT (809, ModifyEnum.ITEM_MODIFY.order(), ProjectData.class),//修改项目
    PROJECT_DELETE (811, ModifyEnum.ITEM_DELETE.order(), ProjectData.class),//删除项目
    /**
     * Progress deletions (812, 1012) use ProjectProgress while the project itself uses ProjectData
     * or CCProjectData, so the payload type follows the object acted on, not the project family.
     */
    PROJECT_DELETE_REPLY (812, ModifyEnum.ITEM_DELETE.order(), ProjectProgress.class),//删除项目进展
    PROJECT_FINISH (813, ModifyEnum.ITEM_MODIFY.order(), ProjectData.class),//完成项目
    PROJECT_RESTART (814, ModifyEnum.ITEM_MODIFY.order(), ProjectData.class),//重新开始项目
    /**
     * Member changes for both families, including the 1008 and 1011 inquiry variants, carry
     * ProjectMan.
     */
    PROJECT_MAN_ADD (815, ModifyEnum.ITEM_NEW.order(), ProjectMan.class),//添加人到项目
    PROJECT_MAN_DELETE (816, ModifyEnum.ITEM_DELETE.order(), ProjectMan.class),//删除项目人员
    PROJECT_MAN_TRANSFER (818, ModifyEnum.ITEM_MODIFY.order(), ProjectMan.class),//转移项目负责人
    PROJECT_REPLY (820, ModifyEnum.ITEM_NEW.order(), ProjectProgress.class), //发布项目进展
    PROJECT_STATE_EDIT (821, ModifyEnum.ITEM_MODIFY.order(), ProjectData.class), //修改项目状态
    CC_PROJECT_MAN_ADD (1008, ModifyEnum.ITEM_NEW.order(), ProjectMan.class), //添加人到询价项目
    CC_PROJECT_EDIT (1009, ModifyEnum.ITEM_MODIFY.order(), CCProjectData.class), //修改询价项目
    CC_PROJECT_DELETE (1010, ModifyEnum.ITEM_DELETE.order(), CCProjectData.class), //删除询价项目
    CC_PROJECT_MAN_DELETE (1011, ModifyEnum.ITEM_DELETE.order(), ProjectMan.class), //删除询价项目人员
    CC_PROJECT_DELETE_REPLY (1012, ModifyEnum.ITEM_DELETE.order(), ProjectProgress.class), //删除询价项目进展
    CC_PROJECT_FINISH (1013, ModifyEnum.ITEM_MODIFY.order(), CCProjectData.class), //完成询价项目
    CC_PROJECT_PUBLISH (1014, ModifyEnum.ITEM_NEW.order(), CCProjectData.class), //发布询价项目
    CC_PROJECT_REPLY (1015, ModifyEnum.ITEM_NEW.order(), ProjectProgress.class), //发布询价项目进展
    CC_PROJECT_RESTART (1016, ModifyEnum.ITEM_MODIFY.order(), CCProjectData.class), //重新开始询价项目
    CC_PROJECT_MAN_TRANSFER (1017, ModifyEnum.ITEM_MODIFY.order(), ProjectMan.class), //转移询价项目负责人

    /**
     * Consulting codes 2510 to 2524 mostly carry CsFtChaXunData; the exceptions are 2518 and 2531
     * (CsProjectProgress), 2520 (FileRootData) and 2523 (CustormBidingData from the contact
     * module).
     */
    PUSH_CS_PROJECT(2510, ModifyEnum.ITEM_NEW.order(), CsFtChaXunData.class),//推送咨询业务
    EDIT_CS_PROJECT(2511, ModifyEnum.ITEM_MODIFY.order(), CsFtChaXunData.class),//操作编辑咨询项目
    DEL_CS_PROJECT(2515, ModifyEnum.ITEM_DELETE.order(), CsFtChaXunData.class),//操作删除咨询项目
    COMPLELTE_CS_PROJECT(2513, ModifyEnum.ITEM_MODIFY.order(), CsFtChaXunData.class),//完成咨询项目
    RESTART_CS_PROJECT(2514, ModifyEnum.ITEM_NEW.order(), CsFtChaXunData.class),//重新开始咨询项目
    CONFIG_CS_PROJECT_STATE(2516, ModifyEnum.ITEM_MODIFY.order(), CsFtChaXunData.class),//推送操作内码值
    CHANGE_CS_PROJECT_ADMIN_MAN(2517, ModifyEnum.ITEM_MODIFY.order(), CsFtChaXunData.class),//转移咨询项目负责人
    CS_PLAN_SUBMIT(2518, ModifyEnum.ITEM_NEW.order(), CsProjectProgress.class),//提交策划方案
    CS_PROJECT_BUSINESS_TYPE(2520, ModifyEnum.ITEM_MODIFY.order(), FileRootData.class),//项目修改咨询类型
    /**
     * Adding and removing consulting-project members are both ITEM_MODIFY, whereas contract member
     * pushes 2560 and 2561 are ITEM_NEW and ITEM_DELETE, so the category for a member change
     * depends on which object it targets.
     */
    ADD_CS_PROJECT_MAN(2521, ModifyEnum.ITEM_MODIFY.order(), CsFtChaXunData.class),//项目添加人员
    DEL_CS_PROJECT_MAN(2522, ModifyEnum.ITEM_MODIFY.order(), CsFtChaXunData.class),//项目删除人员
    CS_PROJECT_CUSTORM_TYPE(2523, ModifyEnum.ITEM_MODIFY.order(), CustormBidingData.class),//询价项目乙方 修改客户类型
    PUSH_CS_REPORT_PROJECT(2524, ModifyEnum.ITEM_NEW.order(), CsFtChaXunData.class),//推送咨询业务(报名表点选项目)

    /**
     * Contract pushes 2525 to 2568 all carry CsContractListData; contract progress (2821, 2822)
     * uses CsContractProgressData instead.
     */
    PUBLISH_CONSULTING_CONTRACT(2525, ModifyEnum.ITEM_NEW.order(), CsContractListData.class),//发布合同
    CS_PROJECT_COMMUNICAT_REPLY(2531, ModifyEnum.ITEM_NEW.order(), CsProjectProgress.class),//发布咨询项目进展
    EDIT_CONSULTING_CONTRACT(2535, ModifyEnum.ITEM_MODIFY.order(), CsContractListData.class),//编辑合同

    ADD_CONSULTING_CONTRACT_MAN(2560, ModifyEnum.ITEM_NEW.order(), CsContractListData.class),//合同添加人员
    DELETE_CONSULTING_CONTRACT_MAN(2561, ModifyEnum.ITEM_DELETE.order(), CsContractListData.class),//合同删除人员
    TRANS_CONSULTING_CONTRACT_PRIN(2562, ModifyEnum.ITEM_MODIFY.order(), CsContractListData.class),//转移合同负责人

    DELETE_CONSULTING_CONTRACT(2564, ModifyEnum.ITEM_DELETE.order(), CsContractListData.class),//删除合同
    FINISH_CONSULTING_CONTRACT(2565, ModifyEnum.ITEM_MODIFY.order(), CsContractListData.class),//完成合同
    RESTART_CONSULTING_CONTRACT(2566, ModifyEnum.ITEM_MODIFY.order(), CsContractListData.class),//重新开始合同
    TERMINATION_CONSULTING_CONTRACT(2568, ModifyEnum.ITEM_MODIFY.order(), CsContractListData.class),//终止合同

    /**
     * 2700 and 2810 are the only codes using FileTypeData and NeedNum.
     */
    CS_PROJECT_REPORT_FILE_TYOE(2700, ModifyEnum.ITEM_MODIFY.order(), FileTypeData.class),//修改资料分类
    NEW_NEEDTO_PLAN(2810, ModifyEnum.ITEM_NEW.order(), NeedNum.class),//创建需求

    CS_CONTRACT_COMMUNICAT_REPLY(2821, ModifyEnum.ITEM_NEW.order(), CsContractProgressData.class),//发布合同进展
    CONTRACT_DELETE_REPLY(2822, ModifyEnum.ITEM_DELETE.order(), CsContractProgressData.class),//删除合同进展
    ;

    /**
     * value holds the push code and type the ModifyEnum category; order() and type() unbox both to
     * int.
     */
    private Integer value;
    private Integer type;
    private Class<? extends BaseData> cls;

    ProjectPushEnum(Integer value, Integer type, Class<? extends BaseData> cls) {
        this.value = value;
        this.type = type;
        this.cls = cls;
    }

    @Override
    public Class<? extends BaseData> cls() {
        return cls;
    }

    @Override
    public int order() {
        return value;
    }

    @Override
    public int type() {
        return type;
    }

    /**
     * Overload of the generated valueOf(String): walks the constants in declaration order and
     * returns the one whose order() equals value, e.g. 2565 gives FINISH_CONSULTING_CONTRACT; no
     * match returns null, so a code from another push enum, such as disclosure 3901, yields null
     * here.
     */
    public static ProjectPushEnum valueOf(int value) {
        for (ProjectPushEnum ppe : ProjectPushEnum.values()) {
            if (ppe.order() == value) {
                return ppe;
            }
        }
        return null;
    }
}
