/*
 * Buys from the gear store with golden worms, each test entering the store from the main menu
 * through the setup below. A lake needs the permanent license as well as enough worms. A bought
 * boat becomes active only on a separate press. Too few worms shows popup 2 and buys nothing.
 */
package com.SelteRa.iFishing4;

import static org.junit.Assert.*;

import com.android.vending.billing.BillingClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The gear store: lake passes, boats and lures for golden worms. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest
{
	Host h;

	@Before
	public void start()
	{
		// Twenty frames bring the splash to the main menu before the two presses.
		h = new Host().start().frames(20).press(0).press(11);
	}

	@Test
	public void lakePassesNeedALicenseAndEnoughWorms()
	{
		MyApp.MyShip.CurrentGoldenWorms = 2;
		h.press(18);
		assertEquals(Common.States.kState_LakePurchase, MyApp._state);
		assertNull("lake 1 is owned", h.button(1));
		// Without the license, the purchase shows popup 1 and the lake stays locked even though
		// the worms would cover it.
		h.press(3);
		assertEquals(1, MyApp.MyShip.CurrentLake);
		h.press(1);
		assertEquals(1, MyApp.CurrentPopup);
		assertFalse(MyApp.MyShip.LakeUnlocked[1]);
		h.press(301).frames(1);

		// The store's answer, paid: set by the test alone.
		h.run.mBilling = new BillingClient() {
			@Override
			public boolean isOwned(String sku) {
				return true;
			}
		};
		// With billing answering owned, the license purchase sets PermanentLicense to 1.
		h.run.PurchaseSub(Run.LicenseSku);
		assertEquals(1, MyApp.MyShip.PermanentLicense);

		// Two worms buy lake 1 and leave none, so trying lake 2 right after fails on worms with
		// popup 2.
		h.press(1).frames(1);
		assertTrue(MyApp.MyShip.LakeUnlocked[1]);
		assertEquals(0, MyApp.MyShip.CurrentGoldenWorms);
		assertNull(h.button(1));
		h.press(3).press(1);
		assertEquals(2, MyApp.CurrentPopup);
		assertFalse(MyApp.MyShip.LakeUnlocked[2]);
		h.press(301).frames(1).press(0);
		assertEquals(Common.States.kState_MainMenu, MyApp._state);

		new Host().start();
		assertTrue(MyApp.MyShip.LakeUnlocked[1]);
		assertEquals("the save doesn't keep the license", 0, MyApp.MyShip.PermanentLicense);
	}

	@Test
	public void boatsAreBoughtWithWormsAndMadeActive()
	{
		MyApp.MyShip.CurrentGoldenWorms = 10;
		h.press(21);
		assertEquals(Common.States.kState_BoatPurchase, MyApp._state);
		h.press(101).press(1);
		// Boat 1 costs all ten worms, yet buying it leaves boat 0 active until the next press.
		assertEquals(1, MyApp.MyShip.BoatUnlocked[1]);
		assertEquals(0, MyApp.MyShip.CurrentGoldenWorms);
		assertEquals(0, MyApp.MyShip.CurrentBoat);
		h.press(2);
		assertEquals(1, MyApp.MyShip.CurrentBoat);
		assertNull(h.button(2));
		h.press(102).press(1);
		assertEquals(2, MyApp.CurrentPopup);
		assertEquals(0, MyApp.MyShip.BoatUnlocked[2]);
	}

	@Test
	public void luresAreBoughtAndShortWormsShowPopup2()
	{
		MyApp.MyShip.CurrentGoldenWorms = 1;
		h.press(19);
		assertEquals(Common.States.kState_LurePurchase, MyApp._state);
		h.press(101).frames(1);
		// The cost is read from the store, so the check holds whatever lure 1 costs, as long as
		// one worm covers it.
		int cost = MyApp.MyLurePurchase.LureCost[1];
		assertTrue(cost <= 1);
		h.press(1).frames(1);
		assertEquals(1, MyApp.MyShip.LureUnlocked[1]);
		assertEquals(1 - cost, MyApp.MyShip.CurrentGoldenWorms);
		assertNull(h.button(1));
		// Lure 17 is then out of reach of the worms left, so it shows popup 2 and stays locked.
		h.press(3).frames(1).press(117).frames(1).press(1);
		assertEquals(2, MyApp.CurrentPopup);
		assertEquals(0, MyApp.MyShip.LureUnlocked[17]);
	}
}
