package com.SelteRa.iFishing4;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest
{
	@Test
	public void splashLeadsToTheMainMenuWithEverythingLoaded()
	{
		Host h = new Host().start();
		assertEquals(Common.States.kState_SplashMenu, MyApp._state);
		h.frames(20);
		assertEquals(Common.States.kState_MainMenu, MyApp._state);
		assertTrue(MyApp._textures[Common.Textures.kFont_Regular.ordinal()]._width > 0);
		assertNotNull(MyApp.SoundEngine);
		System.out.println(h.describe());
	}
}
