/*
 * Follows start-up from the splash screen to the main menu, with the font and sound loaded. A
 * store version higher than the installed one raises an update alert, and its button opens the
 * store page. A store that never answers must not hold up the game.
 */
package com.SelteRa.iFishing4;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest
{
	@Test
	public void splashLeadsToTheMainMenuWithEverythingLoaded()
	{
		Host h = new Host().start();
		assertEquals(Common.States.kState_SplashMenu, MyApp._state);
		h.frames(20).updateChecked();
		assertEquals(Common.States.kState_MainMenu, MyApp._state);
		assertTrue(MyApp._textures[Common.Textures.kFont_Regular.ordinal()]._width > 0);
		assertNotNull(MyApp.SoundEngine);
		// The store publishes the installed version: no update alert.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		System.out.println(h.describe());
	}

	@Test
	public void aNewerVersionInTheStoreShowsTheUpdateAlertThatOpensTheStorePage()
	{
		// Read as the version the store publishes; it is cleared in the finally block so later
		// tests see the installed version again.
		System.setProperty("store.version", "1.1");
		try
		{
			Host h = new Host().start().frames(20).updateChecked();
			assertEquals(Common.States.kState_MainMenu, MyApp._state);
			assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
			h.closeDialog();
			Intent store = shadowOf(h.run).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, store.getAction());
			// The page opened is the store's details page for this package.
			assertEquals("market://details?id=com.SelteRa.iFishing4", store.getDataString());
		}
		finally
		{
			System.clearProperty("store.version");
		}
	}

	@Test
	public void theGameGoesOnWhileTheStorePageIsSlow() throws Exception
	{
		// Listens on the loopback with a backlog of one but never accepts, so an https request
		// sent through it as proxy gets no reply; twenty frames must still reach the main menu
		// within ten seconds (10_000_000_000 ns).
		try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress()))
		{
			Host h = new Host().start();
			System.setProperty("https.proxyPort", String.valueOf(silent.getLocalPort()));
			long start = System.nanoTime();
			h.frames(20);
			assertEquals(Common.States.kState_MainMenu, MyApp._state);
			assertTrue(System.nanoTime() - start < 10_000_000_000L);
		}
	}
}
