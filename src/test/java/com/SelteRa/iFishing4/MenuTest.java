/*
 * Drives the main menu and the screens it opens through Host taps, asserting on MyApp's mode,
 * state and popup fields, the texts drawn each frame and the intents the activity starts. Button 0
 * opens the career menu, MainMenuMode 2, whose buttons change the mode or the state; most tests
 * end by pressing the way back and checking where it leads. The options test launches a second
 * Host to see its settings outlast the first.
 */
package com.SelteRa.iFishing4;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.gms.games.GamesScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main menu, the career menu and the screens they open. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest
{
	Host h;

	@Before
	public void start()
	{
		// Twenty frames pass the splash; the assert shows the menu is up before any press.
		h = new Host().start().frames(20);
		assertEquals(Common.States.kState_MainMenu, MyApp._state);
	}

	@Test
	public void careerOpensTheLicenseScreenWithTheTemporaryLicense()
	{
		h.press(0);
		assertEquals(2, MyApp.MainMenuMode);
		// Button 10 shows the license screen, mode 3, drawing the temporary license and not the
		// full one.
		h.press(10).frames(1);
		assertEquals(3, MyApp.MainMenuMode);
		assertTrue(h.drew(Common.Textures.kTexture_Career_LicenseTemp));
		assertFalse(h.drew(Common.Textures.kTexture_Career_LicenseFull));
		// Buying goes through the store, which answers unpaid.
		h.press(16).frames(1);
		// An unpaid purchase leaves PermanentLicense 0 and the buy button in place.
		assertEquals(0, MyApp.MyShip.PermanentLicense);
		assertNotNull(h.button(16));
		// Button 5 goes back to mode 0.
		h.press(5);
		assertEquals(0, MyApp.MainMenuMode);
	}

	@Test
	public void aGoldenWormCosts1000CashAndShortCashShowsPopup3()
	{
		// 1500 cash buys one 1000-cash worm, leaving 500, short of a second.
		MyApp.MyShip.CurrentCash = 1500;
		h.press(0).press(11);
		assertEquals(4, MyApp.MainMenuMode);
		h.press(20);
		assertEquals(500, MyApp.MyShip.CurrentCash);
		assertEquals(1, MyApp.MyShip.CurrentGoldenWorms);
		assertEquals(1, MyApp.MyShip.Stat_GoldenWorms);
		h.press(20);
		assertEquals(500, MyApp.MyShip.CurrentCash);
		assertEquals(1, MyApp.MyShip.CurrentGoldenWorms);
		// The refused purchase changes nothing and raises popup 3, whose single button 301 closes
		// it to -1 and brings the store back.
		assertEquals(3, MyApp.CurrentPopup);
		assertEquals(1, MyApp.Buttons.ButtonList.size());
		h.press(301);
		assertEquals(-1, MyApp.CurrentPopup);
		assertNotNull("back in the store", h.button(20));
	}

	@Test
	public void optionsSlidersAndShowLuckAreKeptByTheSave()
	{
		h.press(2);
		assertEquals(Common.States.kState_OptionsMenu, MyApp._state);
		// The drag along y 350 sets sound and along y 420 music: ending at x 156 gives 0.5, ending
		// at 20 gives 0 and at 290 gives 1.
		h.drag(30, 350, 156, 350, 4);
		assertEquals(0.5f, MyApp.SoundVolume, 0.01f);
		h.drag(100, 420, 20, 420, 4);
		assertEquals(0f, MyApp.MusicVolume, 0.001f);
		h.drag(20, 420, 290, 420, 4);
		assertEquals(1f, MyApp.MusicVolume, 0.001f);
		assertEquals(1, MyApp.ShowLuck);
		// Button 2 turns ShowLuck off, swaps its texture to No and leaves FadeValue exactly 1.
		h.press(2);
		assertEquals(0, MyApp.ShowLuck);
		assertEquals(1f, MyApp.FadeValue, 0f);
		assertEquals(Common.Textures.kTexture_No.ordinal(), h.button(2).Texture);
		h.press(0);
		assertEquals(Common.States.kState_MainMenu, MyApp._state);

		// A second launch reads ShowLuck 0 and sound 0.5 again, so leaving options saved them.
		new Host().start();
		assertEquals(0, MyApp.ShowLuck);
		assertEquals(0.5f, MyApp.SoundVolume, 0.01f);
	}

	@Test
	public void helpPagesWrapBetweenTheFirstAndTheLast()
	{
		// Button 1 steps back and wraps from page 1 to 14; button 2 steps forward and wraps from
		// 14 to 1.
		h.press(3).frames(1);
		assertEquals(Common.States.kState_Tips, MyApp._state);
		assertTrue(h.texts.contains("1 / 14"));
		h.press(1).frames(1);
		assertTrue(h.texts.contains("14 / 14"));
		assertEquals(1f, MyApp.FadeValue, 0f);
		h.press(1).frames(1);
		assertTrue(h.texts.contains("13 / 14"));
		h.press(2).press(2).frames(1);
		assertTrue(h.texts.contains("1 / 14"));
		h.press(0);
		assertEquals(Common.States.kState_MainMenu, MyApp._state);
	}

	@Test
	public void recordsShowEachSpeciesOwnRecordOnBothPages()
	{
		// Each record is its ordinal plus 0.5, so a shown value names the slot read, e.g. Walleye
		// at 7.50 is ordinal 7; kNumSaltwaterFish is skipped.
		MyApp.MyShip.Stat_Fish = 7;
		for (Common.FishType type : Common.FishType.values())
			if (type != Common.FishType.kNumSaltwaterFish)
				MyApp.MyShip.RecordFish[type.ordinal()] = type.ordinal() + 0.5f;
		h.press(0).press(12).frames(1);
		assertEquals(Common.States.kState_Records, MyApp._state);
		assertTrue(h.texts.contains("Total Fish Caught: 7"));
		assertTrue(h.texts.contains("Walleye:   7.50"));
		// Button 1 turns to the saltwater page, and pressing it again wraps to the first.
		h.press(1).frames(1);
		assertTrue(h.texts.contains("Roosterfish:  12.50"));
		assertTrue(h.texts.contains("Flaming Angel:  14.50"));
		assertTrue(h.texts.contains("Blue Marlin:  16.50"));
		assertTrue(h.texts.contains("False Albacore:  28.50"));
		h.press(1).frames(1);
		assertTrue(h.texts.contains("Walleye:   7.50"));
		h.press(0);
		assertEquals(Common.States.kState_MainMenu, MyApp._state);
	}

	@Test
	public void leaderboardsAndAchievementsSignInAndOpenTheGamesScreen()
	{
		h.press(0);
		// Button 13 signs in and opens leaderboards for a result; button 14 opens achievements.
		assertFalse(h.run.mGoogleApiClient.isConnected());
		h.press(13);
		assertTrue(h.run.mGoogleApiClient.isConnected());
		Intent shown = shadowOf(h.run).getNextStartedActivityForResult().intent;
		assertEquals("Leaderboards", shown.getStringExtra(GamesScreen.EXTRA_TITLE));
		h.press(14);
		shown = shadowOf(h.run).getNextStartedActivityForResult().intent;
		assertEquals("Achievements", shown.getStringExtra(GamesScreen.EXTRA_TITLE));
		h.run.PressSignOut();
	}

	@Test
	public void aRewardedVideoGivesGoldenWorms()
	{
		// Button 998 shows the video dialog; the RewardedVideoWorms worms, counted in the stat
		// too, come only once it is closed.
		h.press(998);
		assertEquals(0, MyApp.MyShip.CurrentGoldenWorms);
		h.closeDialog();
		assertEquals(Run.RewardedVideoWorms, MyApp.MyShip.CurrentGoldenWorms);
		assertEquals(Run.RewardedVideoWorms, MyApp.MyShip.Stat_GoldenWorms);
	}

	@Test
	public void facebookOpensItsPage()
	{
		h.press(999);
		assertEquals("http://www.facebook.com/ExampleStudio", shadowOf(h.run).getNextStartedActivity().getDataString());
	}
}
