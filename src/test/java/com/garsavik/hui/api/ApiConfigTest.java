/*
 * Checks that endpoint URLs are built from whatever base URL is set, and resets a fixed base after
 * each test so later tests see it.
 */
package com.garsavik.hui.api;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

public class ApiConfigTest {

	@After
	public void restore() {
		ApiConfig.setBaseUrl("http://server.example/");
	}

	@Test
	public void endpointsFollowTheBaseUrl() {
		ApiConfig.setBaseUrl("http://127.0.0.1:18080/");
		assertEquals("http://127.0.0.1:18080/index.php/User/loadin", ApiEndpoints.getLoginUrl());
		assertEquals("http://127.0.0.1:18080/index.php/Mood/checknew", ApiEndpoints.getCheckNewMoodUrl());
	}
}
