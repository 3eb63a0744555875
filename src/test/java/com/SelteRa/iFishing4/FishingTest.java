/*
 * Drives the fishing screen through Host as a player would, starting each test from motoring on
 * the first lake and checking MyApp's static fields after each step. Button 4 casts, a tap throws
 * the lure, a tilt aims, a shake sets the hook and a drag on the right strip reels. The helpers
 * build on one another in order: toWaterAndCast moves to water and casts, waitForBite steps frames
 * until a nibble, hook shakes on it, and catchFish lets the fish tire and reels it in.
 */
package com.SelteRa.iFishing4;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.SelteRa.iFishing4.Common.FishState;

import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The fishing screen, entered from motoring's Cast on the first lake. */
@RunWith(RobolectricTestRunner.class)
public class FishingTest
{
	/**
	 * Rebuilt for each test by start.
	 */
	Host h;

	@Before
	public void start()
	{
		// Twenty frames let the splash run before any button is looked for.
		h = new Host().start().frames(20);
		// Seeded after launch and before any cast, so every later draw from MyApp.RANDOM follows
		// one fixed sequence.
		MyApp.RANDOM = new Random(7);
		// Holds the phone level so no tilt is read, then walks to the first lake: two presses of
		// button 1, a tap at the centre of the 320x480 touch space and two more presses.
		h.tilt(0).press(1).press(1).tap(160, 240).settle().press(1).press(1);
		// Closes the dialog that shows on arrival; settle lets the fades finish before tests press
		// buttons.
		h.closeDialog().settle();
	}

	/** Motors one tile north of the start tile, onto open water, and casts there. */
	void toWaterAndCast()
	{
		h.tap(160, 160).frames(80);
		// Tiles are 40 units square, so each coordinate divided by 40 gives the tile, e.g. a boat
		// at 170,130 is on tile 4,3; it must be tile type 0.
		assertEquals(0, MyApp.Level.GetTile((int) (MyApp.MyShip.Positionx / 40), (int) (MyApp.MyShip.Positiony / 40)));
		h.press(4);
		assertEquals(Common.States.kState_Fishing, MyApp._state);
		cast();
	}

	void cast()
	{
		h.tap(120, 70).frames(25);
		assertTrue(MyApp.LureInWater);
	}

	void waitForBite()
	{
		// Up to 2000 quarter-second frames, 500 s of game time, stopping at the first nibble; the
		// assert after reports a timeout.
		for (int i = 0; i < 2000 && MyApp.FishAction != FishState.kFishState_Nibbling; i++)
			h.frames(1, 0.25f);
		assertEquals(FishState.kFishState_Nibbling, MyApp.FishAction);
	}

	void hook()
	{
		waitForBite();
		// The shake must come while the fish nibbles; one frame lets the game act on the reading.
		h.shake().frames(1);
		assertTrue(MyApp.HookSet);
		assertTrue(MyApp.FishOn);
	}

	/** Hooks a fish, lets it tire and reels it in. */
	void catchFish()
	{
		hook();
		// Half-second frames with no reeling let the hooked fish tire, within 100 s of game time.
		for (int i = 0; i < 200 && MyApp.FishAction != FishState.kFishState_TiredOut; i++)
			h.frames(1, 0.5f);
		assertEquals(FishState.kFishState_TiredOut, MyApp.FishAction);
		// Reels in bursts of 40 frames, at most 20, until the catch screen shows.
		for (int i = 0; i < 20 && !MyApp.ShowingCatch; i++)
			h.reel(40);
		assertTrue(MyApp.ShowingCatch);
	}

	@Test
	public void castEntersWithTheLureWoundUpAndShowsTheLuck()
	{
		h.press(4).frames(1);
		assertEquals(Common.States.kState_Fishing, MyApp._state);
		assertTrue(MyApp.LastCastMode);
		assertTrue(MyApp.WoundUp);
		assertNotNull(h.button(0));
		assertNotNull(h.button(1));
		// On the start tile the luck line reads 0%; clearing ShowLuck hides it from the next frame
		// without leaving the screen.
		assertTrue(h.texts.contains("Luck: 0%"));
		MyApp.ShowLuck = 0;
		h.frames(1);
		assertFalse(h.texts.contains("Luck: 0%"));
	}

	@Test
	public void tiltingAimsTheRodAndACastLandsThereAndSinks()
	{
		h.press(4);
		h.tilt(5).frames(1);
		// A tilt of 5 m/s² aims at 22.5 degrees, but 30 gives only 45, so the angle stops there.
		assertEquals(22.5f, MyApp.RodSideAngle, 0.01f);
		h.tilt(30).frames(1);
		assertEquals(45f, MyApp.RodSideAngle, 0.01f);
		// Back to 5 so the cast below flies at 22.5 degrees.
		h.tilt(5).frames(1);
		h.tap(120, 70);
		assertTrue(MyApp.Casting);
		assertFalse(MyApp.WoundUp);
		h.frames(25);
		assertTrue(MyApp.LureInWater);
		assertTrue(MyApp.SpoolOpen);
		assertEquals(22.5f, MyApp.CastingAngle, 0.01f);
		// The expected distance is 110 scaled by 330/340, about 106.76.
		assertEquals(110f * 330 / 340, MyApp.CastDistance, 0.01f);
		assertFalse(MyApp.Particles.ParticleList.isEmpty());
		// Ten seconds of 0.1 s frames let the lure sink until its depth equals the water depth.
		h.frames(100, 0.1f);
		assertEquals(MyApp.MyMotoring.WaterDepth(), MyApp.LureDepth, 0.001f);
		h.tilt(0);
	}

	@Test
	public void floatersStayUpAndDiversDiveWhenReeled()
	{
		// Lure 32 floats: it stays at depth 0 before reeling and while being reeled.
		MyApp.MyShip.CurrentLure = 32;
		h.press(4);
		cast();
		h.frames(50, 0.1f);
		assertEquals(0f, MyApp.LureDepth, 0.001f);
		h.reel(40);
		assertEquals(0f, MyApp.LureDepth, 0.001f);
		// Winds fully in before switching lures, since cast checks for a lure in the water.
		for (int i = 0; i < 10 && !MyApp.WoundUp; i++)
			h.reel(40);

		// Lure 22 also rests at 0 until reeled, then dives below 1 within 20 frames.
		MyApp.MyShip.CurrentLure = 22;
		cast();
		h.frames(50, 0.1f);
		assertEquals(0f, MyApp.LureDepth, 0.001f);
		h.reel(20);
		assertTrue(MyApp.LureDepth > 1);
	}

	@Test
	public void reelingInWithNoFishWindsTheLureUp()
	{
		h.press(4);
		cast();
		float distance = MyApp.CastDistance;
		h.reel(10);
		assertFalse(MyApp.SpoolOpen);
		assertTrue(MyApp.CastDistance < distance);
		// A reel sound stream starts while reeling; five frames after winding up it is back to -1.
		assertNotEquals(-1, MyApp.ReelingStream);
		for (int i = 0; i < 10 && !MyApp.WoundUp; i++)
			h.reel(40);
		assertTrue(MyApp.WoundUp);
		assertFalse(MyApp.LureInWater);
		h.frames(5);
		assertEquals(-1, MyApp.ReelingStream);
	}

	@Test
	public void aShakeSetsTheHookOnABite()
	{
		toWaterAndCast();
		// Water gives a positive catch chance, which the start tile lacks.
		assertTrue(MyApp.CatchProbability > 0);
		hook();
		assertTrue(MyApp.FishWeight > 0);
		assertTrue(MyApp.FishEnergy > 0);
	}

	@Test
	public void aBiteWithoutAShakeGetsAway()
	{
		toWaterAndCast();
		waitForBite();
		// Another 2.5 s with no shake ends the nibble: the action clears but the lure stays out.
		h.frames(10, 0.25f);
		assertNull(MyApp.FishAction);
		assertFalse(MyApp.FishOn);
		assertTrue(MyApp.LureInWater);
	}

	@Test
	public void noBiteWhereThereAreNoFishAndTheGuideSaysSoOnce()
	{
		h.press(4);
		cast();
		assertEquals(0f, MyApp.CatchProbability, 0.001f);
		h.frames(400, 0.5f);
		assertNull(MyApp.FishAction);
		// After 200 s with no bite the guide's time passes Fishing.NoBiteTime; another 200 s
		// leaves it unchanged, so it plays once.
		assertTrue(MyApp.PlayFishedOutTime > Fishing.NoBiteTime);
		float said = MyApp.PlayFishedOutTime;
		h.frames(400, 0.5f);
		assertEquals(said, MyApp.PlayFishedOutTime, 0.001f);
	}

	@Test
	public void tooMuchTensionBreaksTheLine()
	{
		toWaterAndCast();
		hook();
		boolean full = false;
		// Reels one frame per touch, up to 100 touches, noting if tension ever reached 1; by then
		// the fish must be lost, with no catch screen.
		for (int i = 0; i < 100 && MyApp.FishOn; i++)
		{
			h.reel(1);
			full |= MyApp.LineTension >= 1;
		}
		assertTrue(full);
		assertFalse(MyApp.FishOn);
		assertFalse(MyApp.ShowingCatch);
		assertTrue(MyApp.WoundUp);
	}

	@Test
	public void aTiredFishReeledInIsKeptOrReleased()
	{
		toWaterAndCast();
		catchFish();
		h.frames(1);
		Common.FishType type = MyApp.CurrentFishType;
		float weight = MyApp.FishWeight;
		// The name comes from the lake selection's table, indexed by fish type.
		String name = MyApp.MyLakeSelection.FishName[type.ordinal()];
		assertTrue(h.texts.contains(name));
		// Two decimals, e.g. a weight of 3.456 reads 3.46 lb.
		assertTrue(h.texts.contains(String.format("%.2f lb", weight)));

		// Brag shares a picture of the frame.
		h.press(4).frames(1);
		// Button 4 on the catch screen shares: the screenshot flag is cleared and a chooser intent
		// starts.
		assertFalse(MyApp.screenshot);
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(h.run).getNextStartedActivity().getAction());

		// Kept, not of the live-well species: the stats and the record, not the total.
		MyApp.MyShip.LiveWellFishType = type == Common.FishType.kFish_Pike ? Common.FishType.kFish_Walleye : Common.FishType.kFish_Pike;
		// The live-well type set above is Walleye for a Pike and Pike for anything else, so it
		// never matches and the total stays 0 after button 2 keeps the fish.
		h.press(2);
		assertFalse(MyApp.ShowingCatch);
		assertTrue(MyApp.WoundUp);
		assertEquals(1, MyApp.MyShip.Stat_Fish);
		assertEquals(weight, MyApp.MyShip.Stat_Pounds, 0.001f);
		assertEquals(weight, MyApp.MyShip.RecordFish[type.ordinal()], 0.001f);
		assertEquals(0f, MyApp.MyShip.TotalWeight, 0.001f);

		// Kept, of the live-well species: the total too.
		cast();
		catchFish();
		// Set after landing but before button 2, so the match is checked on keeping, e.g. a second
		// fish of 2.1 lb makes the total 2.1.
		MyApp.MyShip.LiveWellFishType = MyApp.CurrentFishType;
		float second = MyApp.FishWeight;
		h.press(2);
		assertEquals(2, MyApp.MyShip.Stat_Fish);
		assertEquals(second, MyApp.MyShip.TotalWeight, 0.001f);

		// Released: nothing counts.
		cast();
		catchFish();
		// Button 3 releases.
		h.press(3);
		assertFalse(MyApp.ShowingCatch);
		assertEquals(2, MyApp.MyShip.Stat_Fish);
		assertEquals(second, MyApp.MyShip.TotalWeight, 0.001f);

		// The log keeps the kept fish across a restart.
		h.controller.pause();
		// The relaunched app's main menu opens the log with button 4.
		h = new Host().start().frames(20).press(4);
		assertEquals(R.id.fishinglog, h.run.mCurScreen);
		assertEquals(View.VISIBLE, h.run.findViewById(R.id.fishinglog).getVisibility());
		String log = ((TextView) h.run.findViewById(R.id.logtext)).getText().toString();
		assertTrue(log.contains(name + "  " + String.format("%.2f lb", weight) + "  1. Mosquito Lake"));
		// Two lines, one per kept fish; the released one is absent.
		assertEquals(3, log.split("\n").length + 1);
		h.run.findViewById(R.id.logback).performClick();
		assertEquals(R.id.gl, h.run.mCurScreen);
	}

	@Test
	public void theMenuAndMotorButtonsLeadWhereTheyShould()
	{
		// Button 0 opens the in-game menu and its button 4 returns; button 1 motors and clears
		// LastCastMode.
		h.press(4).press(0);
		assertEquals(Common.States.kState_InGameMenu, MyApp._state);
		h.press(4);
		assertEquals(Common.States.kState_Fishing, MyApp._state);
		h.press(1);
		assertEquals(Common.States.kState_Motoring, MyApp._state);
		assertFalse(MyApp.LastCastMode);
	}

	@Test
	public void theTournamentClockEndsFishingInTheResults()
	{
		h.press(0).press(35);
		h.press(1).press(1).press(2);
		for (int i = 0; i < 2; i++)
			h.press(2);
		h.press(1).press(1).closeDialog().settle().press(4);
		assertEquals(Common.States.kState_Fishing, MyApp._state);
		h.frames(1);
		// The clock reads 04:58 just after entering; 600 half-second frames, 300 s, run it out and
		// end in results.
		assertTrue(h.texts.contains("04:58"));
		h.frames(600, 0.5f);
		assertEquals(Common.States.kState_Results, MyApp._state);
		assertTrue(MyApp.PlayedTimesUp);
	}

	@Test
	public void randomFishStayInTheirWater()
	{
		int min = 99, max = -1;
		for (int i = 0; i < 500; i++)
		{
			// Alternates water 0 and 1, 250 draws each; water 0 gives types 0 to 11, water 1 types
			// 12 to 28.
			MyApp.WaterSelection = i % 2;
			int fish = MyApp.MyFishing.GetRandomFish();
			if (MyApp.WaterSelection == 0)
				assertTrue(fish >= 0 && fish < 12);
			else
			{
				assertTrue(fish >= 12 && fish <= 28);
				min = Math.min(min, fish);
				max = Math.max(max, fish);
			}
		}
		// Both ends must turn up in 250 draws, so neither is left out of the range.
		assertEquals(12, min);
		assertEquals(28, max);
	}
}
