/*
 * Table-mapped record (important_people_punch) that stores one message string per important-people
 * id. The @Id field serves as its key, and the class holds no logic beyond getters and setters.
 */
package com.sytevio.wq.modules.work.punch.data;

import com.sytevio.utils.annotation.sqlite.Id;
import com.sytevio.utils.annotation.sqlite.Table;
import com.sytevio.wq.data.BaseData;

@Table(name = "important_people_punch")
public class ImportantPeoplePunchData extends BaseData {

    @Id
    private String importantPeopleId;
    private String msg;

    public String getImportantPeopleId() {
        return importantPeopleId;
    }

    public void setImportantPeopleId(String importantPeopleId) {
        this.importantPeopleId = importantPeopleId;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

}
