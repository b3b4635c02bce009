package com.sytevio.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MD5UtilTest {

    @Test
    public void md32IsLowerHexMd5OfUtf8() {
        assertEquals("e10adc3949ba59abbe56e057f20f883e", MD5Util.md32("123456"));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", MD5Util.md32(""));
    }
}
