package com.test;

import test.ContactBaseJmxTest;

/**
 * The wq client's recorded requests: sent as written to the backend stand-in, like
 * ContactBaseJmxTest.
 */
public class WqClientBaseJmxTest extends ContactBaseJmxTest {

	private static WqClientBaseJmxTest instance;

	public static synchronized WqClientBaseJmxTest getInstance() {
		if (instance == null) {
			instance = new WqClientBaseJmxTest();
		}
		return instance;
	}
}
