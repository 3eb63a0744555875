/*
 * Drives a trip from the main menu through water, guide, mode, time limit and lake selection into
 * motoring. It then checks steering, the fish finder, trolling, pausing, the tackle box, the
 * tournament clock and resuming a tournament after a restart. The helpers share the Host made
 * before each test, so they must run in the order the screens come. toLakeSelection ends on the
 * lake list, and go leaves the boat motoring with the advertisement closed.
 */
package com.SelteRa.iFishing4;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Going fishing: water, guide, mode, time limit, lake, motoring and the tournament. */
@RunWith(RobolectricTestRunner.class)
public class TripTest
{
	Host h;

	@Before
	public void start()
	{
		h = new Host().start().frames(20);
	}

	/** Main menu to lake selection; practice is mode button 1, tournament 2. */
	void toLakeSelection(int mode)
	{
		h.press(1).press(1);
		// The guide plays only on the first trip, so it is tapped away only when it is showing.
		if (MyApp._state == Common.States.kState_Guide)
			h.tap(160, 240).settle();
		h.press(mode);
	}

	/** Go on the selected lake, then close the advertisement that motoring opens with. */
	void go()
	{
		h.press(1);
		assertEquals(Common.States.kState_Motoring, MyApp._state);
		h.closeDialog().settle();
	}

	byte tileUnderBoat()
	{
		// Positions count 40 units per tile: a boat at x 820, y 410 stands on column 20, row 10.
		return MyApp.Level.GetTile((int) (MyApp.MyShip.Positionx / 40), (int) (MyApp.MyShip.Positiony / 40));
	}

	@Test
	public void theFirstTripPlaysTheGuideAndLaterTripsSkipIt()
	{
		h.press(1);
		assertEquals(Common.States.kState_WaterSelection, MyApp._state);
		h.press(1);
		assertEquals(Common.States.kState_Guide, MyApp._state);
		// PlayedGuide is set as the guide starts, which is why the second choice of water goes
		// straight to mode selection.
		assertEquals(1, MyApp.MyShip.PlayedGuide);
		h.tap(160, 240).settle();
		assertEquals(Common.States.kState_ModeSelection, MyApp._state);
		assertEquals(0, MyApp.WaterSelection);
		h.press(0);
		assertEquals(Common.States.kState_WaterSelection, MyApp._state);
		h.press(2);
		assertEquals(Common.States.kState_ModeSelection, MyApp._state);
		assertEquals(1, MyApp.WaterSelection);
	}

	@Test
	public void practiceStartsMotoringOnTheChosenLakeAtItsStartTile()
	{
		toLakeSelection(1);
		assertEquals(Common.States.kState_LakeSelection, MyApp._state);
		assertEquals(0, MyApp.GameMode);
		assertEquals(0, MyApp.MyShip.CurrentLake);
		// The lake index clamps at both ends: down from 0 stays 0, and thirty steps up stop at 23,
		// the last freshwater lake.
		h.press(2);
		assertEquals(0, MyApp.MyShip.CurrentLake);
		for (int i = 0; i < 30; i++)
			h.press(3);
		assertEquals(23, MyApp.MyShip.CurrentLake);
		// A locked lake doesn't start, and the screen fades back in.
		h.press(1);
		assertEquals(Common.States.kState_LakeSelection, MyApp._state);
		assertEquals(1f, MyApp.FadeValue, 0f);
		for (int i = 0; i < 23; i++)
			h.press(2);
		go();
		// Lake 0 loads a map 128 tiles wide, with the boat on its start tile and largemouth bass
		// as the live-well fish.
		assertEquals(128, MyApp.Level.MapWidth);
		assertEquals(20, tileUnderBoat());
		assertEquals(Common.FishType.kFish_LargemouthBass, MyApp.MyShip.LiveWellFishType);
	}

	@Test
	public void saltwaterLakesStayWithinTheSaltwater()
	{
		h.press(1).press(2).tap(160, 240).settle().press(1);
		// Saltwater starts at lake 24 and clamps to 24 through 33, so the two waters never share a
		// lake.
		assertEquals(24, MyApp.MyShip.CurrentLake);
		h.press(2);
		assertEquals(24, MyApp.MyShip.CurrentLake);
		for (int i = 0; i < 12; i++)
			h.press(3);
		assertEquals(33, MyApp.MyShip.CurrentLake);
	}

	@Test
	public void theAdvertisementHoldsMotoringUntilClosed()
	{
		toLakeSelection(1);
		h.press(1);
		assertTrue(MyApp.ShowingAd);
		float y = MyApp.MyShip.Positiony;
		// While the advertisement shows, throttle input over twenty frames leaves the boat where
		// it was.
		h.drag(300, 470, 300, 390, 4).frames(20);
		assertEquals(y, MyApp.MyShip.Positiony, 0.001f);
		h.closeDialog();
		assertFalse(MyApp.ShowingAd);
		h.settle().drag(300, 470, 300, 390, 4).frames(20);
		assertTrue(MyApp.MyShip.Positiony > y);
	}

	@Test
	public void throttleAndWheelMoveTheBoatAndLandStopsIt()
	{
		toLakeSelection(1);
		go();
		float x = MyApp.MyShip.Positionx, y = MyApp.MyShip.Positiony;
		h.drag(300, 470, 300, 390, 4);
		// An 80-pixel upward drag on the throttle (470 to 390) sets a desired thrust of about 50,
		// which moves the boat along y only.
		assertEquals(50f, MyApp.MyShip.DesiredThrust, 1f);
		h.frames(20);
		assertTrue(MyApp.MyShip.Positiony > y);
		assertEquals(x, MyApp.MyShip.Positionx, 0.5f);
		// The wheel held to the left turns the boat; it springs back when let go.
		h.drag(70, 400, 1, 400, 4).frames(10);
		assertTrue(MyApp.MyShip.Rotation < -10);
		float rotation = MyApp.MyShip.Rotation;
		// Ten more frames leave the heading unchanged, so the turn lasts only while the wheel is
		// held.
		h.frames(10);
		assertEquals(rotation, MyApp.MyShip.Rotation, 0.001f);
		// Straight on until the shore.
		for (int i = 0; i < 600; i++)
		{
			h.frames(1);
			assertNotEquals(7, tileUnderBoat());
		}
		assertTrue(MyApp.MyShip.ThrustSpeed < 5);
	}

	@Test
	public void aTapOnTheWaterSteersTheBoatThere()
	{
		toLakeSelection(1);
		go();
		float y = MyApp.MyShip.Positiony;
		h.tap(160, 100).frames(100);
		// After a tap at screen y 100, a hundred frames bring the boat to within 15 units of 100
		// below its starting y.
		assertEquals(y - 100, MyApp.MyShip.Positiony, 15);
	}

	@Test
	public void theFishFinderFillsAndTheMapToggles()
	{
		toLakeSelection(1);
		go();
		int depth = MyApp.FishFinderDepth[84];
		h.frames(40);
		assertTrue(MyApp.FishFinderDepth[84] > depth);
		assertTrue(MyApp.FishFinderDepth[83] > depth);
		// The depth label shows the sampled depth divided by 3, in feet.
		assertTrue(h.texts.contains(String.format("%d ft", MyApp.FishFinderDepth[84] / 3)));
		// Samples are ten times the depth band plus the size: 13 is a big fish at 10.
		java.util.Arrays.fill(MyApp.FishFinderData, 13);
		MyApp.LastFish = 100;
		h.frames(1);
		assertTrue(h.drew(Common.Textures.kTexture_FishFinderBigFish));
		assertFalse(h.drew(Common.Textures.kTexture_FishFinderLittleFish));
		h.press(6);
		assertTrue(MyApp.MyMotoring.ShowMap);
		// A tap on the map closes it again.
		h.tap(160, 200).frames(1);
		assertFalse(MyApp.MyMotoring.ShowMap);
	}

	@Test
	public void trollingNeedsABetterBoat()
	{
		toLakeSelection(1);
		go();
		// With boat 0 there is no trolling button; MakeMotorButtons rebuilds the buttons after the
		// boat changes to 1.
		assertNull(h.button(8));
		MyApp.MyShip.CurrentBoat = 1;
		h.press(6).tap(160, 200);
		MyApp.MyMotoring.MakeMotorButtons();
		h.press(8);
		assertTrue(MyApp.Trolling);
		// While trolling, button 8 shows the troll icon, and a second press switches trolling off.
		assertEquals(Common.Textures.kTexture_TrollIcon.ordinal(), h.button(8).Texture);
		h.press(8);
		assertFalse(MyApp.Trolling);
	}

	@Test
	public void thePauseMenuResumesAndEndsTheTrip()
	{
		toLakeSelection(1);
		go();
		h.press(0);
		assertEquals(1, MyApp.GamePaused);
		h.press(34);
		assertEquals(0, MyApp.GamePaused);
		assertNotNull(h.button(4));
		h.press(0).press(35);
		assertEquals(Common.States.kState_MainMenu, MyApp._state);
		// Ending the trip from the pause menu returns to the main menu and drops the loaded map.
		assertNull(MyApp.Level.MapData);
	}

	@Test
	public void theTackleBoxEquipsAnOwnedLureAndKeepsALockedOneOut()
	{
		toLakeSelection(1);
		go();
		h.press(7);
		assertEquals(Common.States.kState_TackleBox, MyApp._state);
		// Lure 1 is locked, so choosing it leaves the tackle box open with the fade restored and
		// lure 0 still equipped.
		h.press(101).frames(1).press(1);
		assertEquals(Common.States.kState_TackleBox, MyApp._state);
		assertEquals(1f, MyApp.FadeValue, 0f);
		assertEquals(0, MyApp.MyShip.CurrentLure);
		MyApp.MyShip.LureUnlocked[2] = 1;
		h.press(102).frames(1).press(1);
		assertEquals(2, MyApp.MyShip.CurrentLure);
		assertEquals(Common.States.kState_Motoring, MyApp._state);
	}

	@Test
	public void theInGameMenuOpensTheTackleBox()
	{
		toLakeSelection(1);
		go();
		h.press(4);
		assertEquals(Common.States.kState_Fishing, MyApp._state);
		// Every button of the in-game menu must use a texture whose name is higher than the count
		// taken here, that is, a texture loaded after fishing began.
		int loaded = Host.textureNames;
		h.press(0);
		assertEquals(Common.States.kState_InGameMenu, MyApp._state);
		for (GameButton b : MyApp.Buttons.ButtonList)
			assertTrue(MyApp._textures[b.TextureHi]._name[0] > loaded);
		h.press(3);
		assertEquals(Common.States.kState_TackleBox, MyApp._state);
		h.press(0);
		assertEquals(Common.States.kState_Fishing, MyApp._state);
	}

	@Test
	public void aTournamentRunsItsClockIntoTheResults()
	{
		toLakeSelection(2);
		assertEquals(Common.States.kState_TimeLimit, MyApp._state);
		assertEquals(1, MyApp.GameMode);
		// The limit moves in steps of 5 minutes between 5 and 60: twelve steps up stop at 60, and
		// eleven steps down return to 5.
		for (int i = 0; i < 3; i++)
			h.press(2);
		assertEquals(5, MyApp.TimeLimit);
		for (int i = 0; i < 12; i++)
			h.press(3);
		assertEquals(60, MyApp.TimeLimit);
		for (int i = 0; i < 11; i++)
			h.press(2);
		assertEquals(5, MyApp.TimeLimit);
		h.press(1);
		// Five minutes become 300 seconds on the clock, which shows 04:59 after the first frame.
		assertEquals(300f, MyApp.MyShip.Stat_TimeLeft, 0.001f);
		go();
		assertEquals(1, MyApp.MyShip.TournamentInProgress);
		h.frames(1);
		assertTrue(h.texts.contains("04:59"));
		// CurrentRank counts from zero, so rank 0 is shown as #1.
		assertTrue(h.texts.contains("#" + (MyApp.CurrentRank + 1)));
		MyApp.MyShip.TotalWeight = 500;
		// Six hundred frames at 0.5 each use up the 300 seconds. With a total weight of 500, the
		// tournament ends in first place (place 0), with cash at 2000, the lake's first trophy,
		// and the tournament flag cleared.
		h.frames(600, 0.5f);
		assertEquals(Common.States.kState_Results, MyApp._state);
		assertEquals(0, MyApp.MyResults.place);
		assertEquals(2000, MyApp.MyShip.CurrentCash);
		assertTrue(MyApp.MyShip.LakeTrophy1[0]);
		assertEquals(0, MyApp.MyShip.TournamentInProgress);
		h.frames(1);
		assertTrue(h.texts.contains(MyApp.MyResults.FirstPlace));
		h.press(0);
		assertEquals(Common.States.kState_MainMenu, MyApp._state);
	}

	@Test
	public void aTournamentLeftRunningOpensTheInProgressScreen()
	{
		toLakeSelection(2);
		h.press(1);
		go();
		// Pausing mid-tournament saves the running tournament, so the next start opens the
		// in-progress screen.
		h.controller.pause();

		h = new Host().start().frames(20);
		assertEquals(Common.States.kState_InProgress, MyApp._state);
		// Button 0 resumes the tournament in motoring with game mode 1.
		h.press(0);
		assertEquals(Common.States.kState_Motoring, MyApp._state);
		assertEquals(1, MyApp.GameMode);
		h.closeDialog().settle().controller.pause();

		h = new Host().start().frames(20);
		assertEquals(Common.States.kState_InProgress, MyApp._state);
		// Button 1 abandons the tournament and clears the flag, so the third start goes straight
		// to the main menu.
		h.press(1);
		assertEquals(Common.States.kState_MainMenu, MyApp._state);
		assertEquals(0, MyApp.MyShip.TournamentInProgress);
		new Host().start().frames(20);
		assertEquals(Common.States.kState_MainMenu, MyApp._state);
	}
}
