/*
 * Runs the fishing screen as a per-frame state machine on shared MyApp fields. OnEnterFishing
 * loads the textures and resets state. The touch handlers InputFishing, BeginReelInput and
 * ReelInput only set flags such as Casting and Reeling. RenderFishing then advances time each
 * frame, moving the lure through the cast, Land, UpdateLure, and either WaitForBite or Fight,
 * before drawing. Every path back to a ready rod goes through WindUp, and a landed fish keeps the
 * keep, release and brag buttons up until KeepFish or EndCatch clears ShowingCatch.
 */
package com.SelteRa.iFishing4;

import javax.microedition.khronos.opengles.GL10;

import com.SelteRa.iFishing4.Common.FishState;
import com.SelteRa.iFishing4.Common.FishType;
import com.SelteRa.iFishing4.Common.Sounds;
import com.SelteRa.iFishing4.Common.States;
import com.SelteRa.iFishing4.Common.Textures;

/**
 * The fishing screen. Tilting aims the rod, a tap on the water casts, a drag in the reel strip on
 * the right reels, a shake sets the hook; the fish fights until it tires, breaks the line or
 * reaches the boat, and is then kept, released or shown off.
 */
public class Fishing
{
	/**
	 * This full distance is reached by a tap at y 60, while a tap at y 400 casts 0 ft.
	 */
	static final float MaxCastDistance = 110.0f;	// feet, for a tap at the top of the water
	/**
	 * This is the ceiling for ReelSpeed in ReelInput; at this speed UpdateLure pulls the lure in
	 * 30 ft a second.
	 */
	static final float MaxReelSpeed = 60.0f;
	/**
	 * The prompt to set the hook plays at half this time, one second after the bite.
	 */
	static final float SetHookTime = 2.0f;			// seconds from the bite to set the hook
	static final float NoBiteTime = 180.0f;			// seconds without a bite before the guide speaks
	/**
	 * KickTime counts toward this only while tension stays pinned at 1, and any frame below 1
	 * resets it.
	 */
	static final float BreakTime = 1.5f;			// seconds at full tension before the line breaks

	/**
	 * Seconds since the cast began; it drives the rod's lift and the lure's flight, and Land runs
	 * when it reaches 1.
	 */
	float CastTime;
	/**
	 * Carries fractions of a second between frames, so WaitForBite rolls exactly once per whole
	 * second of waiting.
	 */
	float BiteClock;
	/**
	 * Holds the line's two endpoints for DrawLine and is reused every frame instead of being
	 * allocated each time.
	 */
	FastFloatBuffer LineBuffer = new FastFloatBuffer(4);
	float[] Line = new float[4];

	/**
	 * Ids: 0 menu, 1 motor, and while a catch shows 2 keep, 3 release, 4 brag.
	 */
	void MakeFishingButtons()
	{
		// Clearing first means the catch buttons vanish whenever this runs with ShowingCatch
		// false; the ids given here are the values InputFishing switches on.
		MyApp.Buttons.RemoveAllButtons();
		MyApp.Buttons.CreateButton(Textures.kTexture_BackButton.ordinal(), Textures.kTexture_BackButton.ordinal(), 1, -8, 0);
		MyApp.Buttons.CreateButton(Textures.kTexture_MotorButton.ordinal(), Textures.kTexture_MotorButton.ordinal(), 280, -8, 1);
		if (MyApp.ShowingCatch)
		{
			MyApp.Buttons.CreateButton(Textures.kTexture_KeepButton.ordinal(), Textures.kTexture_KeepButton.ordinal(), 10, 400, 2);
			MyApp.Buttons.CreateButton(Textures.kTexture_ReleaseButton.ordinal(), Textures.kTexture_ReleaseButton.ordinal(), 115, 400, 3);
			MyApp.Buttons.CreateButton(Textures.kTexture_BragButton.ordinal(), Textures.kTexture_BragButton.ordinal(), 220, 400, 4);
		}
	}

	/**
	 * Runs on switching to this screen; every texture it loads is deleted again in OnLeaveFishing.
	 */
	public void OnEnterFishing()
	{
		MyApp._state = States.kState_Fishing;
		MyApp.LastCastMode = true;

		MyApp.LoadTexture(Textures.kTexture_Background.ordinal(), R.drawable.fishingback);
		MyApp.LoadTexture(Textures.kTexture_Rod.ordinal(), R.drawable.rod);
		MyApp.LoadTexture(Textures.kTexture_ReelSlider.ordinal(), R.drawable.reelstrip);
		MyApp.LoadTexture(Textures.kTexture_TensionMeter.ordinal(), R.drawable.tensionmeter);
		MyApp.LoadTexture(Textures.kTexture_TensionBar.ordinal(), R.drawable.tensionbar);
		MyApp.LoadTexture(Textures.kTexture_BackButton.ordinal(), R.drawable.smallmenu);
		MyApp.LoadTexture(Textures.kTexture_MotorButton.ordinal(), R.drawable.motor);
		MyApp.LoadTexture(Textures.kTexture_KeepButton.ordinal(), R.drawable.keep);
		MyApp.LoadTexture(Textures.kTexture_ReleaseButton.ordinal(), R.drawable.release);
		MyApp.LoadTexture(Textures.kTexture_BragButton.ordinal(), R.drawable.brag);
		MyApp.LoadTexture(Textures.kTexture_Splash.ordinal(), R.drawable.splash);

		// Each visit starts with the rod wound up and no fish, whatever state the last visit left
		// behind.
		WindUp();
		MyApp.ShowingCatch = false;
		// Both timers are reset so the guide's no-fish line can play once again during this visit.
		MyApp.NoFishTime = 0;
		MyApp.PlayFishedOutTime = 0;
		// Particles are placed in screen coordinates here.
		MyApp.CameraPositionX = 320;
		MyApp.CameraPositionY = -480;

		// Runs after ShowingCatch is cleared, so only the menu and motor buttons appear.
		MakeFishingButtons();
		// Resetting the clock keeps the first frame's dTime from including time spent on other
		// screens.
		MyApp._lastTime = System.nanoTime();
		// No choice is pending, so the finished fade-in isn't taken as a request to leave.
		MyApp.PressedMenu = -1;
		MyApp.FadeIn();
	}

	/**
	 * Both looped streams are stopped and their ids set to -1, the value UpdateSounds treats as
	 * nothing playing, so they start afresh on re-entry.
	 */
	public void OnLeaveFishing()
	{
		MyApp.Buttons.RemoveAllButtons();
		MyApp.Particles.RemoveAllParticles();
		MyApp.SoundEngine.stop(MyApp.ReelingStream);
		MyApp.ReelingStream = -1;
		MyApp.SoundEngine.stop(MyApp.DragStream);
		MyApp.DragStream = -1;
		MyApp.PlayingDrag = false;

		// Frees the same eleven textures that OnEnterFishing loaded.
		MyApp.DeleteTexture(Textures.kTexture_Background.ordinal());
		MyApp.DeleteTexture(Textures.kTexture_Rod.ordinal());
		MyApp.DeleteTexture(Textures.kTexture_ReelSlider.ordinal());
		MyApp.DeleteTexture(Textures.kTexture_TensionMeter.ordinal());
		MyApp.DeleteTexture(Textures.kTexture_TensionBar.ordinal());
		MyApp.DeleteTexture(Textures.kTexture_BackButton.ordinal());
		MyApp.DeleteTexture(Textures.kTexture_MotorButton.ordinal());
		MyApp.DeleteTexture(Textures.kTexture_KeepButton.ordinal());
		MyApp.DeleteTexture(Textures.kTexture_ReleaseButton.ordinal());
		MyApp.DeleteTexture(Textures.kTexture_BragButton.ordinal());
		MyApp.DeleteTexture(Textures.kTexture_Splash.ordinal());
	}

	/** The lure back on the rod, ready to cast. */
	void WindUp()
	{
		// Clearing FishOn, HookSet and FishAction ends any bite or fight, and zeroing ReelSpeed
		// and CastDistance puts the lure back at the rod.
		MyApp.WoundUp = true;
		MyApp.Casting = false;
		MyApp.LureInWater = false;
		MyApp.SpoolOpen = false;
		MyApp.Reeling = false;
		MyApp.ReelSpeed = 0;
		MyApp.CastDistance = 0;
		MyApp.LureDepth = 0;
		MyApp.FishOn = false;
		MyApp.HookSet = false;
		MyApp.FishAction = null;
		MyApp.LineTension = 0;
		MyApp.PullRotation = 0;
		MyApp.SideRotation = 0;
		MyApp.ShakeAmount = 0;
	}

	/** A random species of the current water. */
	public int GetRandomFish()
	{
		// Water 0 draws from ids 0 to kNumFreshwaterFish-1; any other value draws from
		// kNumFreshwaterFish up to one below the ordinal of kNumSaltwaterFish.
		if (MyApp.WaterSelection == 0)
			return MyApp.RANDOM.nextInt(Common.kNumFreshwaterFish);
		return Common.kNumFreshwaterFish + MyApp.RANDOM.nextInt(FishType.kNumSaltwaterFish.ordinal() - Common.kNumFreshwaterFish);
	}

	static boolean InReelStrip(int positionx, int positiony)
	{
		// The strip is the right edge past x 270, between y 80 and 420; casts only count left of x
		// 260, so the two areas never overlap.
		return positionx > 270 && positiony > 80 && positiony < 420;
	}

	public void InputFishing(int positionx, int positiony)
	{
		if (MyApp.Fading)
			return;
		// The selected button is taken once and then cleared, and PressedMenu keeps it so
		// RenderFishing knows where to go after the fade.
		MyApp.PressedMenu = MyApp.Buttons.SelectedButton;
		MyApp.Buttons.SelectedButton = -1;
		switch (MyApp.PressedMenu)
		{
		// Menu and motor both just fade out; the switch in RenderFishing picks the next screen
		// once FadeFinished is set.
		case 0:
		case 1:
			MyApp.SoundEngine.playSound(Sounds.kSound_Click.ordinal());
			MyApp.FadeOut();
			return;
		case 2:
			KeepFish();
			return;
		case 3:
			MyApp.SoundEngine.playSound(Sounds.kSound_ReleaseFish.ordinal());
			EndCatch();
			return;
		case 4:
			// This only raises a flag; RenderFishing shares the picture after the frame is drawn.
			MyApp.screenshot = true;
			return;
		}
		// The lift at the end of a reel drag.
		if (MyApp.Reeling)
		{
			MyApp.Reeling = false;
			return;
		}
		// A tap on the water casts, farther the higher it is.
		if (MyApp.WoundUp && !MyApp.ShowingCatch && positionx < 260 && positiony > 60 && positiony < 400)
		{
			// Example: a tap at y 230 gives 110 * 170 / 340 = 55 ft.
			MyApp.CastDistance = MaxCastDistance * (400 - positiony) / 340.0f;
			// The cast keeps the rod's angle at the moment of the tap, so tilting afterwards
			// swings the rod but not the lure.
			MyApp.CastingAngle = MyApp.RodSideAngle;
			MyApp.Casting = true;
			MyApp.WoundUp = false;
			CastTime = 0;
			MyApp.SoundEngine.playSound(Sounds.kSound_Cast.ordinal());
		}
	}

	public void BeginReelInput(int positionx, int positiony)
	{
		// A reel drag only starts inside the strip, and only with the lure in the water.
		if (MyApp.Fading || !MyApp.LureInWater || !InReelStrip(positionx, positiony))
			return;
		// Closing the spool stops the free sinking in UpdateLure and lets the lure's action
		// respond to reeling.
		if (MyApp.SpoolOpen)
		{
			MyApp.SpoolOpen = false;
			MyApp.SoundEngine.playSound(Sounds.kSound_CloseSpool.ordinal());
		}
		MyApp.Reeling = true;
		MyApp.ReelSlidePosition = positiony;
	}

	/** Each drag step winds the reel; the speed runs down between steps. */
	public void ReelInput(int positionx, int positiony)
	{
		if (!MyApp.Reeling || !InReelStrip(positionx, positiony))
			return;
		// Speed grows with drag distance at half a unit per pixel, so a 20 px step adds 10, up to
		// the cap of 60. RenderFishing decays it every frame, so it stays up only while the drag
		// keeps moving.
		MyApp.ReelSpeed = Math.min(MyApp.ReelSpeed + Math.abs(positiony - MyApp.ReelSlidePosition) * 0.5f, MaxReelSpeed);
		MyApp.ReelSlidePosition = positiony;
	}

	float LureX()
	{
		// A zero angle puts the lure at x 160; the sine of the cast angle shifts it sideways at
		// 1.5 px per foot, and a positive angle moves it left.
		return 160 - (float)Math.sin(Math.toRadians(MyApp.CastingAngle)) * MyApp.CastDistance * 1.5f;
	}

	float LureY()
	{
		// Longer casts are drawn higher on screen: 55 ft gives y 120 + 137.5 = 257.5.
		return 120 + MyApp.CastDistance * 2.5f;
	}

	void Land()
	{
		MyApp.Casting = false;
		MyApp.LureInWater = true;
		// The spool starts open, so a sinking lure drops until a reel drag closes it.
		MyApp.SpoolOpen = true;
		MyApp.LureDepth = 0;
		// A fresh bite clock means the first chance comes a full second after the splash.
		BiteClock = 0;
		MyApp.SoundEngine.playSound(Sounds.kSound_LureSplash1.ordinal());
		// Eight splash particles start at the lure with x speeds from -30 to 29 and y speeds from
		// 20 to 79, then fall under the negative gravity.
		for (int i = 0; i < 8; i++)
		{
			Particle p = MyApp.Particles.CreateParticle(Textures.kTexture_Splash.ordinal(), (int)LureX(), (int)LureY(), MyApp.RANDOM.nextInt(60) - 30, MyApp.RANDOM.nextInt(60) + 20);
			p.GravityY = -120;
			p.Scale = 0.5f;
		}
	}

	/** The lure sinks, rises or dives by its action, between the surface and the bottom. */
	void UpdateLure(float dTime)
	{
		// The lure's action text, lower-cased, picks the depth rule by prefix or substring.
		String action = MyApp.MyTackleBox.LureAction[MyApp.MyShip.CurrentLure].toLowerCase();
		float rate = 0;
		// With the spool open, sinking and suspending lures drop 2 ft/s and others hold. With it
		// closed, divers go down at 0.1 ft per unit of reel speed (0.2 for actions starting with
		// deep), and rising lures come up at the 0.1 rate.
		if (MyApp.SpoolOpen)
		{
			if (action.startsWith("sinks") || action.startsWith("suspends"))
				rate = 2.0f;
		}
		else if (action.contains("diver"))
			rate = MyApp.ReelSpeed * (action.startsWith("deep") ? 0.2f : 0.1f);
		else if (action.contains("rises"))
			rate = -MyApp.ReelSpeed * 0.1f;
		// A diving fish pulls the lure down 3 ft/s more on top of that rate.
		if (MyApp.FishAction == FishState.kFishState_Diving)
			rate += 3.0f;
		// The depth is clamped between the surface and the water depth from MyMotoring.
		MyApp.LureDepth = Math.max(0, Math.min(MyApp.LureDepth + rate * dTime, MyApp.MyMotoring.WaterDepth()));

		// Reeling shortens the line by half the reel speed per second; with a fish on, Fight adds
		// length back.
		MyApp.CastDistance -= MyApp.ReelSpeed * 0.5f * dTime;
		// With a fish on, the line reaching 0 is handled in Fight, which shows the catch; without
		// one, reaching 0 just winds up.
		if (MyApp.FishOn)
			Fight(dTime);
		else if (MyApp.CastDistance <= 0)
			WindUp();
		else
			WaitForBite(dTime);
	}

	void WaitForBite(float dTime)
	{
		// During a nibble, a shake since the last frame sets the hook. After 2 s the fish is gone,
		// and the set-hook prompt plays once, on the frame the timer crosses 1 s.
		if (MyApp.FishAction == FishState.kFishState_Nibbling)
		{
			MyApp.HookSetTime += dTime;
			if (MyApp.ShakeAmount > 0)
				HookFish();
			else if (MyApp.HookSetTime > SetHookTime)
			{
				MyApp.FishAction = null;
				MyApp.SoundEngine.playSound(Sounds.kSound_GotAway.ordinal());
			}
			else if (MyApp.HookSetTime > SetHookTime / 2 && MyApp.HookSetTime - dTime <= SetHookTime / 2)
				MyApp.SoundEngine.playSound(Sounds.kSound_NeedToSet.ordinal());
			// ShakeAmount is cleared each frame, so only a shake during the nibble counts, not one
			// from before it.
			MyApp.ShakeAmount = 0;
			return;
		}
		MyApp.ShakeAmount = 0;

		MyApp.NoFishTime += dTime;
		// PlayFishedOutTime stays nonzero for the rest of the visit, so the line plays once;
		// CatchProbability below or at least 25 picks which line.
		if (MyApp.NoFishTime > NoBiteTime && MyApp.PlayFishedOutTime == 0)
		{
			MyApp.PlayFishedOutTime = MyApp.NoFishTime;
			MyApp.SoundEngine.playSound(MyApp.CatchProbability < 25 ? Sounds.kSound_NoFishHere.ordinal() : Sounds.kSound_FishedOut.ordinal());
		}

		// One chance each second, CatchProbability in 500.
		BiteClock += dTime;
		// The loop gives long frames their full count: a 2.5 s frame rolls twice and carries 0.5 s
		// over. With CatchProbability 25, each roll bites 5% of the time.
		while (BiteClock >= 1)
		{
			BiteClock -= 1;
			if (MyApp.RANDOM.nextInt(500) < MyApp.CatchProbability)
			{
				// Half the bites are the live-well species and half are any species of this water.
				if (MyApp.RANDOM.nextInt(2) == 0)
					MyApp.CurrentFishType = MyApp.MyShip.LiveWellFishType;
				else
					MyApp.CurrentFishType = FishType.values()[GetRandomFish()];
				MyApp.FishAction = FishState.kFishState_Nibbling;
				MyApp.HookSetTime = 0;
				MyApp.NoFishTime = 0;
				MyApp.SoundEngine.playSound(Sounds.kSound_TheresAFish.ordinal());
				return;
			}
		}
	}

	void HookFish()
	{
		MyApp.HookSet = true;
		MyApp.FishOn = true;
		MyApp.SoundEngine.playSound(Sounds.kSound_GotOne.ordinal());
		FishInfo f = MyApp.FishDatabase[MyApp.CurrentFishType.ordinal()];
		// FishSize runs from 0 up to the lure's LureFishSize. Weight scales linearly from
		// MinWeight, and energy and run count scale by 0.5 + size; for example, size 0.5 with
		// MaxRuns 4 gives (int)(4 * 1.0) = 4 runs.
		MyApp.FishSize = MyApp.RANDOM.nextFloat() * MyApp.MyTackleBox.LureFishSize[MyApp.MyShip.CurrentLure];
		MyApp.FishWeight = f.MinWeight + (f.MaxWeight - f.MinWeight) * MyApp.FishSize;
		MyApp.FishEnergy = f.MaxEnergy * (0.5f + MyApp.FishSize);
		MyApp.FishRunTime = (int)(f.MaxRuns * (0.5f + MyApp.FishSize));
		MyApp.KickTime = 0;
		// The first run is picked right away, so the fight opens with an action.
		NextFishAction();
	}

	/** A new run while the fish has energy and runs left; then it tires for good. */
	void NextFishAction()
	{
		// Running out of either ends the runs. The idle time of Float.MAX_VALUE keeps Fight from
		// calling back here, so the fish stays tired.
		if (MyApp.FishEnergy <= 0 || MyApp.FishRunTime <= 0)
		{
			MyApp.FishAction = FishState.kFishState_TiredOut;
			MyApp.FishIdleTime = Float.MAX_VALUE;
			return;
		}
		MyApp.FishRunTime--;
		// FightingLeft, FightingRight, FightingAway, Diving or Jumping.
		MyApp.FishAction = FishState.values()[FishState.kFishState_FightingLeft.ordinal() + MyApp.RANDOM.nextInt(5)];
		// Each run lasts 2 to 4 s before Fight picks the next one.
		MyApp.FishIdleTime = 2 + MyApp.RANDOM.nextFloat() * 2;
		if (MyApp.FishAction == FishState.kFishState_Jumping)
		{
			// Restarts the jump arc, which RenderFishing draws for its first second.
			MyApp.FishJumpTime = 0;
			MyApp.SoundEngine.playSound(MyApp.RANDOM.nextBoolean() ? Sounds.kSound_FishJump1.ordinal() : Sounds.kSound_FishJump2.ordinal());
		}
	}

	void Fight(float dTime)
	{
		FishInfo f = MyApp.FishDatabase[MyApp.CurrentFishType.ordinal()];
		MyApp.FishIdleTime -= dTime;
		if (MyApp.FishIdleTime <= 0)
			NextFishAction();
		MyApp.FishJumpTime += dTime;

		// A running fish takes line and tires; reeling against it raises the tension.
		if (MyApp.FishAction != FishState.kFishState_TiredOut)
		{
			// Example: MaxRunStrength 10 with size 0.5 gives strength 10. A running fish then
			// pulls out 3 ft/s and drains one energy unit per second, and reeling at 60 raises
			// tension 2.4/s against the 0.25/s ease-off, so tension reaches 1 in under half a
			// second.
			float strength = f.MaxRunStrength * (0.5f + MyApp.FishSize);
			MyApp.FishEnergy -= dTime;
			MyApp.CastDistance += strength * 0.3f * dTime;
			MyApp.LineTension += MyApp.ReelSpeed * strength * 0.004f * dTime;
		}
		// Tension always eases by 0.25 per second and stays within 0 to 1, so against a tired fish
		// it falls back.
		MyApp.LineTension = Math.max(0, Math.min(MyApp.LineTension - 0.25f * dTime, 1));

		// Tension bends the rod up to 40 degrees back, and a fish running left or right bends it
		// up to 30 degrees aside.
		MyApp.PullRotation = -MyApp.LineTension * 40;
		MyApp.SideRotation = 0;
		if (MyApp.FishAction == FishState.kFishState_FightingLeft)
			MyApp.SideRotation = MyApp.LineTension * 30;
		if (MyApp.FishAction == FishState.kFishState_FightingRight)
			MyApp.SideRotation = -MyApp.LineTension * 30;

		// At full tension the line breaks once it has stayed there past BreakTime, and the catch
		// can't be landed in the meantime.
		if (MyApp.LineTension >= 1)
		{
			MyApp.KickTime += dTime;
			if (MyApp.KickTime > BreakTime)
			{
				MyApp.SoundEngine.playSound(Sounds.kSound_BrokeLine.ordinal());
				WindUp();
			}
			return;
		}
		// Any frame below full tension restarts the break count.
		MyApp.KickTime = 0;

		// A fish reeled to the boat is landed. WindUp leaves ShowingCatch alone, so setting it
		// afterwards makes MakeFishingButtons add keep, release and brag.
		if (MyApp.CastDistance <= 0)
		{
			WindUp();
			MyApp.ShowingCatch = true;
			MakeFishingButtons();
		}
	}

	void KeepFish()
	{
		Craft ship = MyApp.MyShip;
		int type = MyApp.CurrentFishType.ordinal();
		// The totals count every kept fish. A new record for the species plays its own line;
		// otherwise the size thresholds pick the comment.
		ship.Stat_Fish++;
		ship.Stat_Pounds += MyApp.FishWeight;
		if (MyApp.FishWeight > ship.RecordFish[type])
		{
			ship.RecordFish[type] = MyApp.FishWeight;
			MyApp.SoundEngine.playSound(Sounds.kSound_GreatFish.ordinal());
		}
		else if (MyApp.FishSize > 0.8f)
			MyApp.SoundEngine.playSound(Sounds.kSound_ItsHuge.ordinal());
		else if (MyApp.FishSize > 0.5f)
			MyApp.SoundEngine.playSound(Sounds.kSound_NiceFish.ordinal());
		else
			MyApp.SoundEngine.playSound(Sounds.kSound_NiceButNot.ordinal());
		// Only the live-well species adds to TotalWeight, the figure Run sends to the other boat
		// in online play.
		if (MyApp.CurrentFishType == ship.LiveWellFishType)
			ship.TotalWeight += MyApp.FishWeight;
		// In modes 1 and 3 the new total may change the standings.
		if (MyApp.GameMode == 1 || MyApp.GameMode == 3)
			MyApp.SortScores();
		MyApp.SoundEngine.playSound(Sounds.kSound_LiveWell.ordinal());
		// Appends this catch to the fishing log that Run stores.
		MyApp.MyActivity.AddToFishingLog(MyApp.MyLakeSelection.FishName[type], MyApp.FishWeight, MyApp.MyLakeSelection.LakeNames[ship.CurrentLake]);
		EndCatch();
	}

	void EndCatch()
	{
		// Clearing ShowingCatch before MakeFishingButtons removes the keep, release and brag
		// buttons.
		MyApp.ShowingCatch = false;
		WindUp();
		MakeFishingButtons();
	}

	void UpdateSounds()
	{
		// The reel loop plays only while a drag is active and ReelSpeed is above 1; a stream id of
		// -1 means no loop is playing.
		boolean reeling = MyApp.Reeling && MyApp.ReelSpeed > 1;
		if (reeling && MyApp.ReelingStream == -1)
			MyApp.ReelingStream = MyApp.SoundEngine.playLoopedSound(Sounds.kSound_Reeling.ordinal());
		if (!reeling && MyApp.ReelingStream != -1)
		{
			MyApp.SoundEngine.stop(MyApp.ReelingStream);
			MyApp.ReelingStream = -1;
		}
		// The drag loop plays above 0.7 tension with a fish on. PlayingDrag records the state, so
		// each change starts or stops the loop once.
		boolean drag = MyApp.FishOn && MyApp.LineTension > 0.7f;
		if (drag && !MyApp.PlayingDrag)
			MyApp.DragStream = MyApp.SoundEngine.playLoopedSound(Sounds.kSound_Drag.ordinal());
		if (!drag && MyApp.PlayingDrag)
		{
			MyApp.SoundEngine.stop(MyApp.DragStream);
			MyApp.DragStream = -1;
		}
		MyApp.PlayingDrag = drag;
	}

	void DrawLine(float x1, float y1, float x2, float y2)
	{
		// The endpoints go through the reused buffer, which is rewound so GL reads from the first
		// float.
		Line[0] = x1; Line[1] = y1; Line[2] = x2; Line[3] = y2;
		LineBuffer.position(0);
		LineBuffer.put(Line);
		LineBuffer.position(0);
		// The line is drawn untextured, and texturing is turned back on for the sprites drawn
		// after it.
		MyApp.Mygl.glDisable(GL10.GL_TEXTURE_2D);
		MyApp.Mygl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		MyApp.Mygl.glVertexPointer(2, GL10.GL_FLOAT, 0, LineBuffer.mByteBuffer);
		MyApp.Mygl.glDrawArrays(GL10.GL_LINES, 0, 2);
		MyApp.Mygl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		MyApp.Mygl.glEnable(GL10.GL_TEXTURE_2D);
	}

	void RenderFishing()
	{
		long time = System.nanoTime();
		// Frame time in seconds, from the nanosecond clock.
		float dTime = (time - MyApp._lastTime) / 1000000000.0f;
		MyApp._lastTime = time;

		// After a fade-out started by the menu or motor button, the screen leaves for that
		// button's screen. The flag is cleared so this happens once.
		if (MyApp.FadeFinished)
		{
			MyApp.FadeFinished = false;
			switch (MyApp.PressedMenu)
			{
			case 0:
				OnLeaveFishing();
				MyApp.MyInGameMenu.OnEnterInGameMenu();
				return;
			case 1:
				OnLeaveFishing();
				MyApp.MyMotoring.OnEnterMotoring();
				return;
			}
		}

		// Mode 1 runs a clock. With under one second left the screen ends and the results show,
		// with the times-up line played only once.
		if (MyApp.GameMode == 1)
		{
			MyApp.UpdateAnglers(dTime);
			MyApp.MyShip.Stat_TimeLeft -= dTime;
			if (MyApp.MyShip.Stat_TimeLeft < 1.0f)
			{
				if (!MyApp.PlayedTimesUp)
				{
					MyApp.PlayedTimesUp = true;
					MyApp.SoundEngine.playSound(Sounds.kSound_TimesUp.ordinal());
				}
				OnLeaveFishing();
				MyApp.MyResults.OnEnterResults();
				return;
			}
		}

		// Tilting the phone swings the rod.
		MyApp.RodSideAngle = Math.max(-45, Math.min(MyApp._accelerometer[0] * 4.5f, 45));
		// The bite chance is the level's value for the boat's grid cell (position divided by 40),
		// scaled by the lure's LureFishSize.
		MyApp.CatchProbability = MyApp.Level.GetProbability((int)(MyApp.MyShip.Positionx / 40.0f), (int)(MyApp.MyShip.Positiony / 40.0f))
				* MyApp.MyTackleBox.LureFishSize[MyApp.MyShip.CurrentLure];

		MyApp.RodUpAngle = 0;
		if (MyApp.Casting)
		{
			CastTime += dTime;
			// The rod lifts and falls back over the one-second cast, peaking at 0.3 halfway
			// through.
			MyApp.RodUpAngle = (float)Math.sin(Math.min(CastTime, 1) * Math.PI) * 0.3f;
			if (CastTime >= 1)
				Land();
		}
		else if (MyApp.LureInWater)
			UpdateLure(dTime);
		// Reel speed fades at 3 times itself per second, about 5% a frame at 60 fps; the max keeps
		// a long frame from making it negative.
		MyApp.ReelSpeed = Math.max(0, MyApp.ReelSpeed - MyApp.ReelSpeed * 3 * dTime);
		UpdateSounds();

		// The background is drawn without blending, then blending is turned on for the alpha-edged
		// art drawn over it.
		MyApp.Mygl.glDisable(GL10.GL_BLEND);
		MyApp._textures[Textures.kTexture_Background.ordinal()].drawInRect(0, 0, 320, 480);
		MyApp.Mygl.glEnable(GL10.GL_BLEND);
		MyApp.Mygl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		// The rod tip has to be computed before the line uses RodPosition.
		MyApp.MyRod.ComputeRodPosition();
		MyApp.MyRod.RenderPole();
		if (MyApp.LureInWater || MyApp.Casting)
		{
			float x = LureX();
			float y = LureY();
			// In flight the lure moves in a straight line from the rod tip, with CastTime as the
			// fraction of the way covered.
			if (MyApp.Casting)
			{
				x = MyApp.RodPosition[0] + (x - MyApp.RodPosition[0]) * CastTime;
				y = MyApp.RodPosition[1] + (y - MyApp.RodPosition[1]) * CastTime;
			}
			DrawLine(MyApp.RodPosition[0], MyApp.RodPosition[1], x, y);
			// The lure textures follow kTexture_SmallLure1 in order and are indexed by the current
			// lure.
			MyApp._textures[Textures.kTexture_SmallLure1.ordinal() + MyApp.MyShip.CurrentLure].drawAtPointScale(x, y, 0.5f);
			// A jump is drawn for its first second, rising and falling as sin(t·π) times the
			// species' JumpHeight at 60 px per unit.
			if (MyApp.FishOn && MyApp.FishAction == FishState.kFishState_Jumping && MyApp.FishJumpTime < 1)
			{
				FishInfo f = MyApp.FishDatabase[MyApp.CurrentFishType.ordinal()];
				MyApp.MyDeformedFish.RenderDeformedFish(20, Textures.kTexture_Fish_BlackCrappie.ordinal() + MyApp.CurrentFishType.ordinal(), 90,
						x, y + (float)Math.sin(MyApp.FishJumpTime * Math.PI) * f.JumpHeight * 60, f.ScaleFactor, 1);
			}
		}

		MyApp.Particles.Update(dTime);
		MyApp.Particles.Draw();

		if (MyApp.ShowingCatch)
		{
			int type = MyApp.CurrentFishType.ordinal();
			// The fish textures follow kTexture_Fish_BlackCrappie in species order.
			MyApp.MyDeformedFish.RenderDeformedFish(0, Textures.kTexture_Fish_BlackCrappie.ordinal() + type, 90, 160, 260, MyApp.FishDatabase[type].ScaleFactor * 2, 1);
			String name = MyApp.MyLakeSelection.FishName[type];
			// The text is centred on x 160 by allowing about 12 px per character.
			MyApp.GameFont.DrawString((int)(160 - name.length() * 6), 360, name, 1.0f, 12.0f);
			String weight = String.format("%.2f lb", MyApp.FishWeight);
			MyApp.GameFont.DrawString((int)(160 - weight.length() * 6), 340, weight, 1.0f, 12.0f);
		}
		else
		{
			MyApp._textures[Textures.kTexture_ReelSlider.ordinal()].drawAtPoint(295, 230);
			MyApp._textures[Textures.kTexture_TensionMeter.ordinal()].drawAtPoint(20, 240);
			// The tension bar grows with LineTension, up to 236 px high at full tension.
			MyApp._textures[Textures.kTexture_TensionBar.ordinal()].drawInRect(12, 122, 16, 236 * MyApp.LineTension);
			MyApp.GameFont.DrawString(40, 90, String.format("Depth: %d ft", (int)MyApp.LureDepth), 0.75f, 12.0f);
		}
		if (MyApp.ShowLuck == 1)
			MyApp.GameFont.DrawString(40, 70, String.format("Luck: %d%%", (int)MyApp.CatchProbability), 0.75f, 12.0f);
		if (MyApp.GameMode == 1 || MyApp.GameMode == 3)
			MyApp.RenderTimeLeft();

		MyApp.Buttons.Update(dTime);
		MyApp.Buttons.Draw();
		MyApp.UpdateFade(dTime);

		// The picture is shared after the whole frame is drawn, so it includes this frame.
		if (MyApp.screenshot)
			MyApp.SharePicture("iFishing");
	}
}
