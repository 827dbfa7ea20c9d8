package com.dorvevia.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	@Test
	public void registerThenLogIn() throws Exception {
		MainActivity main = TestSession.newUser("anna");
		assertNotNull(AppUtils.serverConfig);
		assertEquals("anna", AppUtils.serverConfig.userName);
		System.out.println("In front: " + Screens.describe(main));
	}
}
