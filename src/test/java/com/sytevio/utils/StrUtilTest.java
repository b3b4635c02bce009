package com.sytevio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.junit.Test;

public class StrUtilTest {

    @Test
    public void emptyMeansNullBlankOrTheWordNull() {
        assertTrue(StrUtil.isEmptyOrNull(null));
        assertTrue(StrUtil.isEmptyOrNull("  "));
        assertTrue(StrUtil.isEmptyOrNull("null"));
        assertFalse(StrUtil.isEmptyOrNull("a"));
        assertFalse(StrUtil.notEmptyOrNullOr0("0"));
        assertTrue(StrUtil.notEmptyOrNullOr0("10"));
    }

    @Test
    public void listsAndSetsNeedAnElement() {
        assertFalse(StrUtil.listNotNull(null));
        assertFalse(StrUtil.listNotNull(new ArrayList<String>()));
        assertTrue(StrUtil.listIsNull(Collections.emptySet()));
        assertTrue(StrUtil.listNotNull(new HashSet<String>(Arrays.asList("x"))));
    }

    @Test
    public void numbersAndMobiles() {
        assertTrue(StrUtil.isNumeric("0123"));
        assertFalse(StrUtil.isNumeric("12a"));
        assertFalse(StrUtil.isNumeric(""));
        assertTrue(StrUtil.isMobile("13800000000"));
        assertFalse(StrUtil.isMobile("23800000000"));
        assertFalse(StrUtil.isMobile("1380000000"));
    }

    @Test
    public void cuttingKeepsShortText() {
        assertEquals("abc...", StrUtil.subStrDot("abcdef", 3));
        assertEquals("ab", StrUtil.subStrDot("ab", 3));
        assertEquals("abcdef", StrUtil.subStr("abcdef", Integer.MAX_VALUE));
        assertEquals("1.5M", StrUtil.formatFileSize("1536"));
    }
}
