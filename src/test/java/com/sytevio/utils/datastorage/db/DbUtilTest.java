package com.sytevio.utils.datastorage.db;

import com.sytevio.utils.annotation.sqlite.Id;
import com.sytevio.utils.annotation.sqlite.Table;
import com.sytevio.utils.annotation.sqlite.Transient;
import com.sytevio.wq.data.BaseData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class DbUtilTest {

    @Table(name = "tb_contact")
    public static class Contact extends BaseData {
        @Id
        private String contact_id;
        private String name;
        @Transient
        private String note;
    }

    /** 无 @Table、整型主键 */
    public static class WaitItem extends BaseData {
        @Id
        private Integer gId;
        private String content;
    }

    /** 无主键字段：表另有自增 id 列；字段名可以是关键字 */
    public static class Note extends BaseData {
        private String text;
        private int index;
    }

    private String coId = "c1";
    private DbUtil db;

    @Before
    public void setUp() {
        DaoConfig config = new DaoConfig();
        config.setContext(RuntimeEnvironment.getApplication());
        config.setDbName("test.db");
        db = new DbUtil(config) {
            @Override
            protected String getCoId() {
                return coId;
            }
        };
    }

    @After
    public void tearDown() {
        db.getDb().close();
    }

    private static Contact contact(String id, String name) {
        Contact c = new Contact();
        c.contact_id = id;
        c.name = name;
        c.note = "not stored";
        return c;
    }

    @Test
    public void saveFindUpdateDelete() {
        db.save(contact("m1|c1", "Li"));
        Contact found = db.findById("m1|c1", Contact.class);
        assertEquals("Li", found.name);
        assertNull(found.note);
        // 保存时 gCoId 为空的行记为当前公司
        assertEquals("c1", found.getgCoId());

        found.name = "Wang";
        db.update(found);
        assertEquals("Wang", db.findByWhere(Contact.class, "name = 'Wang'").name);

        db.delete(found);
        assertNull(db.findById("m1|c1", Contact.class));
    }

    @Test
    public void finderKeepsToCurrentCompany() {
        db.save(contact("m1|c1", "Li"));
        coId = "c2";
        db.save(contact("m1|c2", "Li"));

        assertEquals("m1|c2", db.findAllByWhere(Contact.class, "name = 'Li'").get(0).contact_id);
        assertEquals(1, db.findAllByCo(Contact.class).size());
        assertEquals(2, db.findAllByWhereNoCo(Contact.class, "name = 'Li'").size());
        assertEquals(2, db.findAllByWhereN(Contact.class, "name = 'Li'").size());
    }

    @Test
    public void finderKeepsToCurrentCompanyWhenTheWhereHasAnOr() {
        db.save(contact("m2|c1", "Wang"));
        coId = "c2";
        db.save(contact("m1|c2", "Li"));

        assertEquals(1, db.findAllByWhere(Contact.class, "name = 'Li' or name = 'Wang'").size());
        assertEquals(1, db.findAllByWhere(Contact.class, "name = 'Li' or name = 'Wang' group by name order by name").size());
    }

    @Test
    public void checkedSaveReplacesUncheckedThrows() {
        db.save(contact("m1|c1", "Li"), false);
        db.save(contact("m1|c1", "Wang"), true);
        assertEquals(1, db.findAll(Contact.class).size());
        assertEquals("Wang", db.findAll(Contact.class).get(0).name);
        try {
            db.save(contact("m1|c1", "Zhao"), false);
            throw new AssertionError("duplicate key saved");
        } catch (android.database.SQLException expected) {
        }
    }

    @Test
    public void findTopReadsBackLastSavedRow() {
        for (String content : new String[]{"a", "b"}) {
            WaitItem item = new WaitItem();
            item.content = content;
            db.save(item, false);
        }
        WaitItem top = db.findTop(WaitItem.class);
        assertEquals("b", top.content);
        assertEquals(2, (int) top.gId);
        assertEquals(2, db.findDbModelBySQL("select max(gId) as max_id from wait_item").getInt("max_id"));
    }

    @Test
    public void classWithoutIdGetsIdColumn() {
        for (String text : new String[]{"a", "b"}) {
            Note note = new Note();
            note.text = text;
            note.index = 7;
            db.save(note);
        }
        Note last = db.findAllByWhere(Note.class, "text <> ''", "id DESC", 0, 1).get(0);
        assertEquals("b", last.text);
        assertEquals(7, last.index);
    }

    @Test
    public void readAllClearsUnreadCount() {
        Contact c = contact("m1|c1", "Li");
        c.setReaded(1);
        db.save(c);
        assertEquals(1, db.findNoReadByWhereN(Contact.class, "name = 'Li'"));
        db.readAll(Contact.class);
        assertEquals(0, db.findNoReadByWhereN(Contact.class, "name = 'Li'"));
    }
}
