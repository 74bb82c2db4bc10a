package com.almevel.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.almevel.entity.PhaseBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilsTest {

    @Test
    public void arrayFieldStopsAtFirstBadElementAndMalformedInputIsEmpty() {
        List<PhaseBean> beans = JsonUtils.parseJsonArrayField("{\"list\":[{},{},7]}", PhaseBean.class, "list");
        assertEquals(2, beans.size());
        assertTrue(JsonUtils.parseJsonArrayField("[]", PhaseBean.class, "list").isEmpty());
        assertTrue(JsonUtils.parseJsonArray("{}", PhaseBean.class).isEmpty());
    }

    @Test
    public void stringMapIsEmptyForEmptyOrMalformedJson() {
        assertTrue(JsonUtils.parseStringMap("").isEmpty());
        assertTrue(JsonUtils.parseStringMap("{oops").isEmpty());
        Map<String, String> map = JsonUtils.parseStringMap("{\"a\":\"1\"}");
        assertEquals("1", map.get("a"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void sortTreeMapOrdersKeysAsStrings() {
        SortTreeMap map = new SortTreeMap();
        map.put("b", 1);
        map.put("a10", 2);
        map.put("a2", 3);
        assertEquals("[a10, a2, b]", new ArrayList<Object>(map.keySet()).toString());
    }
}
