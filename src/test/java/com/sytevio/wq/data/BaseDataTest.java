package com.sytevio.wq.data;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class BaseDataTest {

    public static class Item extends BaseData {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    @Test
    public void jsonRoundTripKeepsStoredFieldsOnly() {
        Item item = new Item();
        item.setName("a");
        item.setgCoId("c1");
        item.setReaded(1);
        item.setSheader(true);
        String json = item.toString();
        assertFalse(json, json.contains("sheader"));

        Item back = BaseData.fromString(Item.class, json);
        assertEquals("a", back.getName());
        assertEquals("c1", back.getgCoId());
        assertEquals(1, (int) back.getReaded());

        List<Item> list = BaseData.fromList(Item.class, "[" + json + "," + json + "]");
        assertEquals(2, list.size());
        assertEquals("c1", list.get(1).getgCoId());
        assertNull(BaseData.fromString(Item.class, "{bad"));
    }
}
