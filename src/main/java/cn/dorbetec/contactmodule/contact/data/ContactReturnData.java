/*
 * Holds what a contact picker has selected: an insertion-ordered set of keys, plus side maps of
 * department, tag and worker-project objects stored under the same keys, and a separate set of raw
 * worker mids. Selections enter through add, setContact and the set*Contacts methods and leave
 * through remove and clear; ContactUtil.getPackedMid turns a raw id and a type into the key used
 * in selMids and the maps. The getParam* methods flatten this state into comma-joined id or name
 * strings, and getParamMidStr expands tag selections (and departments, unless canDep is set) into
 * member ids. Because every collection is a Linked* type, each output string follows the order of
 * selection.
 */
package cn.dorbetec.contactmodule.contact.data;

import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.enums.SelTypeEnum;
import cn.dorbetec.contactmodule.member.data.MemberTagData;
import cn.dorbetec.contactmodule.worker.data.WorkerData;
import cn.dorbetec.contactmodule.worker.data.WorkerProject;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.data.BaseData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ContactReturnData extends BaseData {

    private static final long serialVersionUID = 1L;

    private SelData adminContact;// 系统管理员

    /**
     * Keyed by the packed key that add stores in selMids, so a department lives both here and in
     * selMids under one identical key.
     */
    private Map<String, DepartmentData> departMap = new LinkedHashMap<String, DepartmentData>();

    private Map<String, MemberTagData> tagMap = new LinkedHashMap<String, MemberTagData>();

    private Map<String, WorkerProject> workPjMap = new LinkedHashMap<String, WorkerProject>();

    private Map<String, WorkerData> wokerMap = new LinkedHashMap<String, WorkerData>();

    /**
     * Main selection set; size, contains and most getParam* methods read it. It holds packed keys
     * from add, and raw strings as given from setContact, setContacts and setEContacts.
     */
    private Set<String> selMids = new LinkedHashSet<String>();

    /**
     * Unlike selMids, this holds raw worker mids taken from WorkerData.getMid, not packed keys, so
     * remove and contains(str, type) look it up with the unpacked mid.
     */
    private Set<String> selWorkers = new LinkedHashSet<String>();

    private Set<String> wkIds = new LinkedHashSet<String>();

    private boolean allContacts = false;

    public Set<String> getSelWorkers() {
        return selWorkers;
    }

    public Map<String, WorkerData> getWokerMap() {
        return wokerMap;
    }

    public void setWokerMap(Map<String, WorkerData> wokerMap) {
        this.wokerMap = wokerMap;
    }

    public void setSelWorkers(Set<String> selWorkers) {
        this.selWorkers = selWorkers;
    }

    public Set<String> getSelMids() {
        return selMids;
    }

    public Set<String> getWkIds() {
        return wkIds;
    }

    public void setWkIds(Set<String> wkIds) {
        this.wkIds = wkIds;
    }

    public Map<String, WorkerProject> getWorkPjMap() {
        return workPjMap;
    }

    public void setWorkPjMap(Map<String, WorkerProject> workPjMap) {
        this.workPjMap = workPjMap;
    }

    public void setSelMids(Set<String> selMids) {
        this.selMids = selMids;
    }

    public Map<String, DepartmentData> getDepartMap() {
        return departMap;
    }

    public void setDepartMap(Map<String, DepartmentData> departMap) {
        this.departMap = departMap;
    }

    public Map<String, MemberTagData> getTagMap() {
        return tagMap;
    }

    public void setTagMap(Map<String, MemberTagData> tagMap) {
        this.tagMap = tagMap;
    }

    /**
     * Counts selected keys, not people: a selected department or tag counts as one entry however
     * many members it expands to.
     */
    public int size() {
        return getSelMids().size();
    }

    /**
     * Only the selection collections are emptied; wokerMap, wkIds, adminContact and allContacts
     * keep their values.
     */
    public void clear() {
        getSelMids().clear();
        getDepartMap().clear();
        getWorkPjMap().clear();
        getTagMap().clear();
        getSelWorkers().clear();
    }

    /**
     * 删除已经加入的联系人的MID
     * 
     * @param mid
     */
    public void remove(String mid, int type) {
        // selMids and the side maps share the packed key, while selWorkers is cleared with the raw
        // mid, because add stores worker mids unpacked there.
        String realkey = ContactUtil.getPackedMid(type, mid);

        getSelMids().remove(realkey);
        if (type == SelTypeEnum.SEL_DEP.getType()) {
            getDepartMap().remove(realkey);
        }
        else if (type == SelTypeEnum.SEL_TAG.getType()) {
            getTagMap().remove(realkey);
        }
        else if (type == SelTypeEnum.SEL_WORKPJ.getType()) {
            getWorkPjMap().remove(realkey);
        }
        else if (type == SelTypeEnum.SEL_WORKER.getType()) {
            // Removing a worker drops its mid from selWorkers, but its selMids entry is removed
            // only when the packed key computed above matches the one add stored.
            getSelWorkers().remove(mid);
        }
        else if (type == SelTypeEnum.SEL_OTHER_WORKER.getType()) {
            getSelWorkers().remove(mid);
        }
    }

    /**
     * 删除已经加入的联系人的MID
     * 
     * @param mid
     */
    public void removeContact(String mid) {
        remove(mid, SelTypeEnum.SEL_CONTACT.getType());
    }

    /**
     * 删除已经加入的工人的MID
     * 
     * @param mid
     */
    public void removeWorker(String mid) {
        remove(mid, SelTypeEnum.SEL_OTHER_WORKER.getType());
    }

    public void addContact(String mid) {
        add(mid, SelTypeEnum.SEL_CONTACT.getType(), null);
    }

    public void add(String mid, int type, BaseData obj) {

        String relMid = ContactUtil.getPackedMid(type, mid);
        // The switch branches on raw integer values. A type with no case here adds nothing, and
        // each object-carrying case logs an error and adds nothing when obj has the wrong class,
        // including when it is null.
        switch (type) {
            // Plain contacts carry no object, so only the packed key is stored; addContact relies
            // on this by passing null.
            case 0:
                getSelMids().add(relMid);
                break;
            case 1:
                if (obj instanceof DepartmentData) {
                    getSelMids().add(relMid);
                    getDepartMap().put(relMid, (DepartmentData) obj);
                }
                else {
                    L.e("错误-----");
                }
                break;
            case 2:
                if (obj instanceof MemberTagData) {
                    getSelMids().add(relMid);
                    getTagMap().put(relMid, (MemberTagData) obj);
                }
                else {
                    L.e("错误-----");
                }
                break;
            case 4:
                if (obj instanceof WorkerProject) {
                    getSelMids().add(relMid);
                    getWorkPjMap().put(relMid, (WorkerProject) obj);
                }
                else {
                    L.e("错误-----");
                }
                break;
            case 5:
                // The selMids key comes from the mid argument, but selWorkers takes the worker
                // object's own mid, so the two can differ if the caller passes an id that is not
                // the worker's mid.
                if (obj instanceof WorkerData) {
                    getSelMids().add(relMid);
                    getSelWorkers().add(((WorkerData) obj).getMid());
                }
                else {
                    L.e("错误-----");
                }
                break;

            case 8:
                if (obj instanceof WorkerData) {
                    getSelMids().add(relMid);
                    getSelWorkers().add(((WorkerData) obj).getMid());
                }
                else {
                    L.e("错误-----");
                }
                break;
        }
    }

    /**
     * The caller supplies an already packed key, and the kind of selection is inferred from the
     * object's class. A null obj stores just the key, and an object of any class not tested below
     * is ignored.
     */
    public void add(String packedMid, BaseData obj) {
        if (obj == null) {
            getSelMids().add(packedMid);
        }
        else if (obj instanceof DepartmentData) {
            getSelMids().add(packedMid);
            getDepartMap().put(packedMid, (DepartmentData) obj);
        }
        else if (obj instanceof MemberTagData) {
            getSelMids().add(packedMid);
            getTagMap().put(packedMid, (MemberTagData) obj);
        }
        else if (obj instanceof WorkerProject) {
            getSelMids().add(packedMid);
            getWorkPjMap().put(packedMid, (WorkerProject) obj);
        }
        else if (obj instanceof WorkerData) {
            getSelMids().add(packedMid);
            getSelWorkers().add(((WorkerData) obj).getMid());
        }
    }

    public boolean contains(String str) {
        // True if str is in selMids as given, or in its packed form under any of the five group or
        // worker types tried here; the packed contact form is not tried, so a raw contact mid
        // matches only when it was stored unpacked.
        if (getSelMids().contains(str)
                || getSelMids().contains(ContactUtil.getPackedMid(SelTypeEnum.SEL_DEP.getType(), str))
                || getSelMids().contains(ContactUtil.getPackedMid(SelTypeEnum.SEL_TAG.getType(), str))
                || getSelMids().contains(ContactUtil.getPackedMid(SelTypeEnum.SEL_WORKPJ.getType(), str))
                || getSelMids().contains(ContactUtil.getPackedMid(SelTypeEnum.SEL_WORKER.getType(), str))
                || getSelMids().contains(ContactUtil.getPackedMid(SelTypeEnum.SEL_OTHER_WORKER.getType(), str))) {
            return true;
        }
        return false;
    }

    /**
     * Unlike contains(str), this checks the typed side collection rather than selMids, so an entry
     * added with setContact is never found here. A null type throws when getPackedMid unboxes it
     * or at intValue.
     */
    public boolean contains(String str, Integer type) {

        String realkey = ContactUtil.getPackedMid(type, str);

        if (type.intValue() == SelTypeEnum.SEL_DEP.getType()) {
            return getDepartMap().containsKey(realkey);
        }
        else if (type.intValue() == SelTypeEnum.SEL_TAG.getType()) {
            return getTagMap().containsKey(realkey);
        }
        else if (type.intValue() == SelTypeEnum.SEL_WORKPJ.getType()) {
            return getWorkPjMap().containsKey(realkey);
        }
        else if (type.intValue() == SelTypeEnum.SEL_WORKER.getType()) {
            // selWorkers holds raw mids, so the unpacked str is tested.
            return getSelWorkers().contains(str);
        }
        else if (type.intValue() == SelTypeEnum.SEL_OTHER_WORKER.getType()) {
            // This type is looked up in wokerMap, which the shown code fills only through
            // setWokerMap; add puts these selections into selWorkers instead.
            return getWokerMap().containsKey(realkey);
        }
        return false;
    }

    public SelData getAdminContact() {
        return adminContact;
    }

    public void setAdminContact(SelData adminContact) {
        this.adminContact = adminContact;
    }

    public List<EnterpriseContact> getParamContacts(String paramMid, String coId) {

        List<EnterpriseContact> contacts = new ArrayList<EnterpriseContact>();

        // Departments are expanded to members (canDep false), and ids already present in paramMid
        // are left out of the result.
        String selMids = getParamMidStr(paramMid, false);
        if (StrUtil.notEmptyOrNull(selMids)) {

            String[] mids = selMids.split(",");
            if (mids != null) {
                for (String string : mids) {
                    // Each id is resolved for company coId; ids that resolve to null are skipped
                    // silently, so the list can be shorter than the id string.
                    EnterpriseContact tmpContact = ContactUtil.getContactByMid(string, coId);
                    if (tmpContact != null) {
                        contacts.add(tmpContact);
                    }
                }
            }
        }
        return contacts;
    }

    public List<SelData> getParamSelDatas(String paramMid, String coId) {
        List<SelData> contacts = new ArrayList<SelData>();
        String selMids = getParamMidStr(paramMid, false);
        if (StrUtil.notEmptyOrNull(selMids)) {
            String[] mids = selMids.split(",");
            if (mids != null) {
                for (String string : mids) {
                    // Same flow as getParamContacts but resolving to SelData, and an unresolved id
                    // is logged instead of being dropped silently.
                    SelData tmpContact = ContactUtil.getCMByMid(string, coId);
                    if (tmpContact != null) {
                        contacts.add(tmpContact);
                    }
                    else {
                        L.e("添加联系人错误");
                    }
                }
            }
        }
        return contacts;
    }

    /**
     * Builds a comma-joined member id list from the selection. Keys containing "=" are treated as
     * group keys and expanded, plain keys pass through, and canDep keeps departments out of the
     * expansion. Example with canDep true: selMids {A, a tag key whose members are [B, C]} and
     * paramStr "C" give "A,B".
     */
    public String getParamMidStr(String paramStr, boolean canDep) {

        if (StrUtil.isEmptyOrNull(paramStr)) {
            paramStr = "";
        }

        Set<String> tmpSet;

        String retStr = "";
        // With no selected keys the result is empty even if selWorkers holds worker mids.
        if (getSelMids().size() == 0) {
            return retStr;
        }

        StringBuffer buffer = null;

        tmpSet = new LinkedHashSet<String>();
        for (String midStr : getSelMids()) {

            if (!canDep) {
                // Group keys are expanded in place and then skipped with continue; only a key
                // without "=" is added as it stands.
                if (midStr.contains("=")) {
                    // 包含REALMID，添加一些参数
                    // 部门
                    if (ContactUtil.isDep(midStr)) {
                        // ContactUtil.getInDepContact receives the running set and its result
                        // replaces tmpSet, so the department's members are merged into what was
                        // gathered so far.
                        tmpSet = ContactUtil.getInDepContact(midStr, tmpSet, true);
                    }
                    else if (ContactUtil.isTag(midStr)) {
                        // 标签
                        MemberTagData tagData = getTagMap().get(midStr);
                        if (tagData == null) {
                            L.e("错误，需要修改");
                            continue;
                        }
                        String tagMem = tagData.getMember_tag_mans();
                        if (StrUtil.isEmptyOrNull(tagMem)) {
                            L.e("标签下没没有人，错误");
                            continue;
                        }
                        // The tag's member list is stored as a JSON array of strings; a tag
                        // missing from tagMap or with no members is logged and skipped.
                        List<String> strs = JSON.parseArray(tagMem, String.class);
                        tmpSet.addAll(strs);

                    }
                    else {
                        L.e("不支持的id，需要添加支持");
                    }
                    continue;
                }
                else {
                    // mid
                    tmpSet.add(midStr);
                }

            }
            else {
                // With canDep set, department keys are dropped rather than expanded, and any other
                // "=" key that is not a tag is dropped without a log.
                if (midStr.contains("=")) {
                    // 包含REALMID，添加一些参数
                    if (ContactUtil.isDep(midStr)) {
                        // 部门不展开为成员
                    }
                    else if (ContactUtil.isTag(midStr)) {

                        // 标签
                        MemberTagData tagData = getTagMap().get(midStr);
                        if (tagData == null) {
                            L.e("错误，需要修改");
                            continue;
                        }
                        String tagMem = tagData.getMember_tag_mans();
                        if (StrUtil.isEmptyOrNull(tagMem)) {
                            L.e("标签下没没有人，错误");
                            continue;
                        }
                        List<String> strs = JSON.parseArray(tagMem, String.class);
                        tmpSet.addAll(strs);

                    }
                    continue;
                }
                else {
                    // mid
                    tmpSet.add(midStr);
                }

            }
        }

        // Worker mids are added after the selMids pass, so they come last in the output and are
        // de-duplicated against members already gathered.
        if (StrUtil.listNotNull(getSelWorkers())) {
            for (String tmpKey : getSelWorkers()) {
                tmpSet.add(tmpKey);
            }
        }

        // 顺序需要从前向后
        buffer = new StringBuffer();
        for (String string : tmpSet) {

            // Any id whose length is not 32 is looked up as a worker id and replaced by that
            // worker's mid when one is found; otherwise it is kept unchanged.
            if (string.length() != 32) {
                WorkerData workerData = (WorkerData) WorkerData.getWkById(string);
                if (workerData != null) {
                    string = workerData.getMid();
                }
            }

            if (StrUtil.isEmptyOrNull(string)) {
                continue;
            }

            // This is a substring test on the whole paramStr, not a match against its
            // comma-separated ids, so an id contained inside a longer one there is also excluded.
            if (paramStr.contains(string)) {
                continue;
            }

            // Joins with commas and no trailing separator; the buffer starts empty, so the first
            // id is appended bare.
            if (buffer.length() == 0) {
                buffer.append(string);
            }
            else {
                buffer.append("," + string);
            }

        }
        retStr = buffer.toString();
        buffer = null;

        return retStr;
    }

    public String getParamDepIdStr() {

        String retStr = "";
        if (getDepartMap().size() == 0) {
            return retStr;
        }

        StringBuffer midBuffer = new StringBuffer();
        for (String tmpId : getDepartMap().keySet()) {
            // The department id is recovered from the packed key, and any id containing "NODEP" is
            // sent as "0".
            String depIdStr = SelTypeEnum.SEL_DEP.getRealId(tmpId);

            if (StrUtil.notEmptyOrNull(depIdStr)) {
                if (depIdStr.contains("NODEP")) {
                    depIdStr = "0";
                }
            }

            if (midBuffer.length() == 0) {
                midBuffer.append(depIdStr);
            }
            else {
                midBuffer.append("," + depIdStr);
            }
        }
        retStr = midBuffer.toString();

        return retStr;
    }

    public ArrayList<String> getParamDepIdList() {
        ArrayList<String> depIds = new ArrayList<String>();
        if (getDepartMap().size() == 0) {
            return depIds;
        }

        for (String tmpId : getDepartMap().keySet()) {
            String depIdStr = SelTypeEnum.SEL_DEP.getRealId(tmpId);

            if (StrUtil.notEmptyOrNull(depIdStr)) {
                if (depIdStr.contains("NODEP")) {
                    depIdStr = "0";
                }
            }
            depIds.add(depIdStr);
        }
        return depIds;
    }

    public String getParamWorkPjIdStr() {

        String retStr = "";
        if (getWorkPjMap().size() == 0)
            return retStr;

        StringBuffer midBuffer = new StringBuffer();
        // Worker projects whose worker group has a non-empty gId are skipped here and reported by
        // getParamWorkGroupIdStr instead. An entry with a null value or null group always falls
        // through to this string.
        for (String tmpId : getWorkPjMap().keySet()) {
            WorkerProject tmp = getWorkPjMap().get(tmpId);
            if (tmp != null) {
                if (tmp.getWorkerGroup() != null) {
                    if (StrUtil.notEmptyOrNull(tmp.getWorkerGroup().getgId())) {
                        continue;
                    }
                }
            }

            String depIdStr = SelTypeEnum.SEL_WORKPJ.getRealId(tmpId);

            if (midBuffer.length() == 0) {
                midBuffer.append(depIdStr);
            }
            else {
                midBuffer.append("," + depIdStr);
            }
        }
        retStr = midBuffer.toString();

        return retStr;
    }

    public String getParamWorkerIdStr() {

        String retStr = "";
        if (StrUtil.listNotNull(getSelWorkers())) {
            StringBuffer midBuffer = new StringBuffer();
            for (String tmpId : getSelWorkers()) {

                if (midBuffer.length() == 0) {
                    midBuffer.append(tmpId);
                }
                else {
                    midBuffer.append("," + tmpId);
                }
            }
            retStr = midBuffer.toString();

        }

        return retStr;

    }

    /**
     * Joins every selMids entry exactly as stored, packed group keys included, without expansion
     * or worker-id mapping.
     */
    public String getParamWorkerIdStrs() {

        String retStr = "";
        if (StrUtil.listNotNull(getSelMids())) {
            StringBuffer midBuffer = new StringBuffer();
            for (String tmpId : getSelMids()) {

                if (midBuffer.length() == 0) {
                    midBuffer.append(tmpId);
                }
                else {
                    midBuffer.append("," + tmpId);
                }
            }
            retStr = midBuffer.toString();

        }

        return retStr;

    }

    /**
     * Counterpart of getParamWorkPjIdStr: it emits only worker projects whose group has a
     * non-empty gId, so between them the two methods give every entry with a non-null value, each
     * exactly once.
     */
    public String getParamWorkGroupIdStr() {

        String retStr = "";
        if (getWorkPjMap().size() == 0) {
            return retStr;
        }

        StringBuffer midBuffer = new StringBuffer();
        for (String tmpId : getWorkPjMap().keySet()) {
            WorkerProject tmp = getWorkPjMap().get(tmpId);
            if (tmp != null) {
                if (tmp.getWorkerGroup() != null) {
                    if (StrUtil.notEmptyOrNull(tmp.getWorkerGroup().getgId())) {
                        String depIdStr = SelTypeEnum.SEL_WORKPJ.getRealId(tmpId);

                        if (midBuffer.length() == 0) {
                            midBuffer.append(depIdStr);
                        }
                        else {
                            midBuffer.append("," + depIdStr);
                        }
                    }
                }
            }
        }
        retStr = midBuffer.toString();

        return retStr;
    }

    /**
     * Static form of getParamDepIdStr for a caller's list of packed department keys, with the same
     * "NODEP" to "0" rule; a null or empty list gives "".
     */
    public static String getDepIdStr(ArrayList<String> depIds) {
        String retStr = "";
        if (!StrUtil.listNotNull(depIds)) {
            return retStr;
        }

        StringBuffer midBuffer = new StringBuffer();
        for (String tmpId : depIds) {
            String depIdStr = SelTypeEnum.SEL_DEP.getRealId(tmpId);

            if (StrUtil.notEmptyOrNull(depIdStr)) {
                if (depIdStr.contains("NODEP")) {
                    depIdStr = "0";
                }
            }

            if (midBuffer.length() == 0) {
                midBuffer.append(depIdStr);
            }
            else {
                midBuffer.append("," + depIdStr);
            }
        }
        retStr = midBuffer.toString();

        return retStr;
    }

    public String getParamDepartNameStr() {

        String retStr = "";
        if (getDepartMap().size() == 0) {
            return retStr;
        }

        StringBuffer nameBuffer = new StringBuffer();
        // Entries with a null value are skipped; names are joined in selection order.
        for (Map.Entry<String, DepartmentData> entry : getDepartMap().entrySet()) {
            DepartmentData departmentData = entry.getValue();
            if (departmentData == null) {
                continue;
            }
            if (nameBuffer.length() == 0) {
                nameBuffer.append(departmentData.getDepartmentName());
            }
            else {
                nameBuffer.append("," + departmentData.getDepartmentName());
            }
        }

        retStr = nameBuffer.toString();

        return retStr;
    }

    public String getParamWorkerNameStr() {

        String retStr = "";
        if (getWorkPjMap().size() == 0) {
            return retStr;
        }

        StringBuffer nameBuffer = new StringBuffer();
        for (Map.Entry<String, WorkerProject> entry : getWorkPjMap().entrySet()) {
            WorkerProject departmentData = entry.getValue();
            if (departmentData == null) {
                continue;
            }
            if (nameBuffer.length() == 0) {
                nameBuffer.append(departmentData.getTitle());
            }
            else {
                nameBuffer.append("," + departmentData.getTitle());
            }
        }

        retStr = nameBuffer.toString();

        return retStr;
    }

    /**
     * Pieces are added as given, without packing, so they count as plain ids in getParamMidStr. An
     * input such as "a,,b" also adds an empty string.
     */
    public void setContact(String paramMid) {
        if (StrUtil.notEmptyOrNull(paramMid)) {
            String[] mids = paramMid.split(",");

            // Duplicates collapse because selMids is a set, and earlier selections keep their
            // position.
            for (int i = 0; i < mids.length; i++) {
                getSelMids().add(mids[i]);
            }

        }

    }

    /**
     * Adds each contact's sId as stored, without packing; a null list throws when the loop begins.
     */
    public void setContacts(List<SelData> contacts) {
        for (SelData eContact : contacts) {
            getSelMids().add(eContact.getsId());
        }
    }

    public void setEContacts(List<EnterpriseContact> contacts) {
        for (EnterpriseContact eContact : contacts) {
            getSelMids().add(eContact.getsId());
        }
    }

    public boolean isAllContacts() {
        return allContacts;
    }

    public void setAllContacts(boolean allContacts) {
        this.allContacts = allContacts;
    }

}
