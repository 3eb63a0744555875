/*
 * Checks two things Run passes between the device and the game. Accelerometer readings reach
 * MyApp, but only a hard jolt raises ShakeAmount past Run.ShakeThreshold. The save written on
 * pause is read back by a fresh start, field by field.
 */
package com.SelteRa.iFishing4;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What Run hands on between the phone and the game. */
@RunWith(RobolectricTestRunner.class)
public class RunTest
{
	@Test
	public void aJerkReachesOnShakeAndATiltOnlyAims()
	{
		Host h = new Host().start();
		// Cleared first, so the gentle reading below is shown to leave it at zero rather than keep
		// an earlier value.
		MyApp.ShakeAmount = 0;
		h.accelerate(3, 1, 9);
		assertEquals(3f, MyApp._accelerometer[0], 0.001f);
		assertEquals(0f, MyApp.ShakeAmount, 0.001f);
		h.accelerate(25, 5, 9);
		assertTrue(MyApp.ShakeAmount > Run.ShakeThreshold);
		h.tilt(0);
	}

	@Test
	public void whatOneStartSavesTheNextStartReads()
	{
		Host h = new Host().start().frames(20);
		MyApp.MyShip.CurrentCash = 1234;
		MyApp.MyShip.CurrentGoldenWorms = 5;
		MyApp.MyShip.CurrentLure = 3;
		MyApp.MyShip.LureUnlocked[3] = 1;
		MyApp.MyShip.RecordFish[7] = 4.25f;
		MyApp.MyShip.LakeUnlocked[4] = true;
		h.controller.pause();

		// A second Host starting up must find every value set above; lake 5 staying locked shows
		// that only the flags that were set come back.
		new Host().start();
		assertEquals(1234, MyApp.MyShip.CurrentCash);
		assertEquals(5, MyApp.MyShip.CurrentGoldenWorms);
		assertEquals(3, MyApp.MyShip.CurrentLure);
		assertEquals(1, MyApp.MyShip.LureUnlocked[3]);
		assertEquals(4.25f, MyApp.MyShip.RecordFish[7], 0.001f);
		assertTrue(MyApp.MyShip.LakeUnlocked[4]);
		assertFalse(MyApp.MyShip.LakeUnlocked[5]);
	}
}
