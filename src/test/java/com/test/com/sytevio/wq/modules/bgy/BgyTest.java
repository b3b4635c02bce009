/*
 * Builds request parameters as Maps and hands each to post on the object returned by
 * WqClientBaseJmxTest.getInstance(), keyed by apiGroup and itype or by itypeStr, and prints a
 * rounding-to-five calculation; no test asserts a result.
 */
package com.test.com.sytevio.wq.modules.bgy;

import com.test.WqClientBaseJmxTest;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class BgyTest {

	@Test
	public void add_11() {
    }

	
	@Test
	public void SITEOPEN_FIND_COMPANY_VISIT_COUNT() {
        Map<Object, Object> item = new HashMap<>();
        // Here the key is itypeStr holding a path, instead of the apiGroup and itype pair the
        // other tests put in the Map.
        item.put("itypeStr", "/companyHome/baseData");//SITEOPEN_FIND_COMPANY_VISIT_COUNT

        WqClientBaseJmxTest.getInstance().post(item);
    }

    @Test
    public void round_test(){
    	int maxValue = 26;
		
        // 5.5f rounds half up to 6, so yValue is 30; 26/5f is 5.2, which rounds to 5, so yValue2
        // is 25.
        int yValue = Math.round((float)(5 + 0.5)) * 5;
        int yValue2 = Math.round(maxValue / (float)5) * 5;
        System.out.println("yValue::"+yValue);
        System.out.println("yValue2::"+yValue2);
    }
    
    @Test
    public void findAboutInfo(){
    	Map<Object, Object> item = new HashMap<>();
    	item.put("apiGroup", "zd");
        item.put("itype", "8000");
        WqClientBaseJmxTest.getInstance().post(item);
    }

    @Test
    public void findProjectPictures(){
        Map<Object, Object> item = new HashMap<>();
        item.put("apiGroup", "cxk");
        item.put("itype", "3038");
        WqClientBaseJmxTest.getInstance().post(item);
    }

    @Test
    public void findProjectPictures2(){
        Map<Object, Object> item = new HashMap<>();
        item.put("apiGroup", "cxk");
        item.put("itype", "3039");
        WqClientBaseJmxTest.getInstance().post(item);
    }
}
