/*
 * Runs the lake browser, which shows one lake at a time, indexed by MyShip.CurrentLake, with its
 * name, target fish, winnings, cost or owned status and a minimap. Input never rebuilds the
 * buttons or the minimap itself. It sets remakebuttons and updateMap, which RenderLakePurchase
 * consumes on its next frame. Buying needs PermanentLicense 1 and enough golden worms, otherwise a
 * popup is shown. Only Back fades out, and leaving saves the game and deletes the screen's
 * textures.
 */
package com.SelteRa.iFishing4;

import javax.microedition.khronos.opengles.GL10;

public class LakePurchase
{

	// Stuff needed to generate minimaps on the fly

	boolean updateMap = false;

	/**
	 * Set by input and cleared by RenderLakePurchase after calling MakeLakePurchaseButtons;
	 * updateMap works the same way for MakeMap.
	 */
	boolean remakebuttons = false;

	/**
	 * Golden worm price per lake, indexed by CurrentLake like LakeNames and LakeFishType. All
	 * three hold 34 entries, so indices run 0 to 33. Index 23 costs 24, and index 24 drops back to
	 * 1.
	 */
	int LakeCost[] = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, // 1-10
			11, 12, 13, 14, 15, 16, 17, 18, 19, 20, // 11-20
			21, 22, 23, 24, 1, 2, 3, 4, 5, 6, // 21-30
			7, 8, 9, 10 };

	String LakeNames[] = {
			"1. Mosquito Lake", // 0
			"2. Deer Lake",
			"3. Beaver Lake", // 2
			"4. Cedar Lake",
			"5. Buffalo Lake",
			"6. Camping Lake", // 5
			"7. Volcano Lake",
			"8. Cold Lake",
			"9. Swan Lake",
			"10. Grand Lake", // 9
			"11. Fox Lake",
			"12. Frog Lake", // 11
			"13. Island Lake",
			"14. Princess Lake",
			"15. Musky Lake",
			"16. Practice Pond", // 15
			"17. Turtle Lake",
			"18. Boomerang Lake", // 17
			"19. Three Island Lake",
			"20. Wild Lake",
			"21. Industrial Lake", // 20
			"22. Forgotten Lake",
			"23. Treasure Lake",
			"24. Sweet Lake", // 23
			"25. Paradise Beach",
			"26. Fisherman's Wharf",
			"27. Grand Islands",
			"28. Big Kahuna Reef",
			"29. Pirate's Cove",
			"30. Paradise Beach 2",
			"31. Fisherman's Wharf 2",
			"32. Grand Islands 2",
			"33. Big Kahuna Reef 2",
			"34. Pirate's Cove 2" };

	// Index into FishName for each lake
	int LakeFishType[] = { 3, 6, 7, 5, 4, 3, 6, 7, 5, 4, // 1-10
			3, 6, 7, 5, 4, 3, 6, 7, 5, 4, // 11-20
			3, 6, 7, 5, 15, 18, 19, 17, 16, 24, // 21-30
			25, 26, 27, 28 };

	/**
	 * Reached only through LakeFishType, whose values run 3 to 28; lake index 24 maps to 15,
	 * Goliath Grouper.
	 */
	String FishName[] = { "Black Crappie", // 0
			"Bluegill", "Perch", "Largemouth Bass", // 3
			"Muskellunge", "Pike", "Smallmouth Bass", // 6
			"Walleye", "Carp", "Catfish", // 9
			"Rock Bass", "Sheephead", "Roosterfish", // 12
			"Permit", "Flaming Angel", "Goliath Grouper", // 15
			"Blue Marlin", "Swordfish", "Bluefin Tuna", // 18
			"Mackerel", "Nassau Grouper", "Barracuda", // 21
			"Knobbed Porgy", "Pompano", "Blue Shark", // 24
			"Tarpon", "Greater Amberjack", "Red Snapper", // 27
			"False Albacore" }; // 28

	/**
	 * Loads the lake's level just long enough to build its minimap and then frees it;
	 * RenderLakePurchase draws the kTexture_Minimap slot.
	 */
	public void MakeMap(int mapnum)
	{

		MyApp.Level.Load( MyApp.LakeFilenames[mapnum] );
		MyApp.Level.MakeMinimap();
		MyApp.Level.Free();
	}
	
	public void MakeLakePurchaseButtons()
	{
		// Rebuilt from scratch each time, so the Purchase button appears or vanishes as the
		// current lake's lock state changes.
		MyApp.Buttons.RemoveAllButtons();
		
		int x = 5;
		int y = 0;
		
		// Back
		MyApp.Buttons.CreateButton(Common.Textures.kTexture_MenuBack.ordinal(),Common.Textures.kTexture_MenuBack.ordinal(), x, y, 0);
		
		// Purchase exists only for a locked lake, so id 1 cannot be pressed for an owned one.
		if (MyApp.MyShip.LakeUnlocked[MyApp.MyShip.CurrentLake] == false)
		{
			x = 80;
			// Bottom row at y 440: Previous at x 10, Purchase at 80, Next at 250.
			y = (480 - 40);
			// Purchase
			MyApp.Buttons.CreateButton( Common.Textures.kTexture_GoButton.ordinal(),Common.Textures.kTexture_GoButton.ordinal(), x, y, 1);
		}

		x = 10;
		y = (480 - 40);
		// Previous lake
		MyApp.Buttons.CreateButton(Common.Textures.kTexture_PrevButton.ordinal(),Common.Textures.kTexture_PrevButton.ordinal(), x, y, 2);

		x = 250;
		y = (480 - 40);
		// Next lake
		MyApp.Buttons.CreateButton(Common.Textures.kTexture_NextButton.ordinal(),Common.Textures.kTexture_NextButton.ordinal(), x, y, 3);
	}

	public void InputLakePurchase(int positionx, int positiony)
	{
		if (MyApp.Fading == false)
		{
			// PressedMenu takes whatever the button system selected, -1 if nothing, and the checks
			// below run in order on that one value.
			MyApp.PressedMenu = MyApp.Buttons.SelectedButton;

			// Close the popup

			if (MyApp.PressedMenu == 301)
			{
				MyApp.SoundEngine.playSound(Common.Sounds.kSound_Click.ordinal());
				MyApp.CurrentPopup = -1;
				remakebuttons = true;
			}

			// Back is the only choice that fades out; the others act at once.
			if (MyApp.PressedMenu == 0)
				MyApp.FadeOut();

			if (MyApp.PressedMenu == 1)
			{
				MyApp.SoundEngine.playSound(Common.Sounds.kSound_Click.ordinal());

				if (MyApp.MyShip.PermanentLicense == 1)
				{
					// Example: a cost of 5 with 7 worms leaves 2 and unlocks the lake, while with
					// 4 worms popup 2 is shown instead. Without PermanentLicense 1, popup 1 is
					// shown.
					if (LakeCost[MyApp.MyShip.CurrentLake] <= MyApp.MyShip.CurrentGoldenWorms)
					{
						MyApp.MyShip.CurrentGoldenWorms -= LakeCost[MyApp.MyShip.CurrentLake];

						MyApp.MyShip.LakeUnlocked[MyApp.MyShip.CurrentLake] = true;
						
						MyApp.SoundEngine.playSound(Common.Sounds.kSound_Coins.ordinal());
						
						remakebuttons = true;
					}
					else
					{
						MyApp.ShowPopup(2);
					}
				}
				else
				{
					MyApp.ShowPopup( 1 );
				}

				// Reset so the Previous and Next checks below and the render switch see no choice.
				MyApp.Buttons.SelectedButton = -1;
				MyApp.PressedMenu = -1;

			}

			if (MyApp.PressedMenu == 2)
			{
				MyApp.SoundEngine.playSound(Common.Sounds.kSound_Click.ordinal());

				// Stops at index 0; Next stops at 33, the last table entry.
				if (MyApp.MyShip.CurrentLake > 0)
					MyApp.MyShip.CurrentLake--;

				// Indices below 24 set 0, and 24 and up set 1.
				if (MyApp.MyShip.CurrentLake < 24)
					MyApp.WaterSelection = 0;
				else
					MyApp.WaterSelection = 1;
				
				remakebuttons = true;

				// The new minimap is built at the end of the next render, not here.
				updateMap = true;
			}

			if (MyApp.PressedMenu == 3)
			{
				MyApp.SoundEngine.playSound(Common.Sounds.kSound_Click.ordinal());

				if (MyApp.MyShip.CurrentLake < 33)
					MyApp.MyShip.CurrentLake++;

				if (MyApp.MyShip.CurrentLake < 24)
					MyApp.WaterSelection = 0;
				else
					MyApp.WaterSelection = 1;

				remakebuttons = true;

				updateMap = true;
			}

			MyApp.Buttons.SelectedButton = -1;
		}

	}

	public void OnEnterLakePurchase()
	{
		MyApp._state = Common.States.kState_LakePurchase;
		
		MyApp.LoadTexture(Common.Textures.kTexture_Title.ordinal(),R.drawable.purchaselakesback);
		MyApp.LoadTexture(Common.Textures.kTexture_MenuBack.ordinal(), R.drawable.mm_back);
		MyApp.LoadTexture(Common.Textures.kTexture_GoButton.ordinal(), R.drawable.mm_purchase);
		MyApp.LoadTexture(Common.Textures.kTexture_PrevButton.ordinal(), R.drawable.mm_back);
		MyApp.LoadTexture(Common.Textures.kTexture_NextButton.ordinal(), R.drawable.mm_forward);
				
		MyApp.LoadTexture(Common.Textures.kTexture_GoldTrophy.ordinal(),R.drawable.goldtrophy);
		MyApp.LoadTexture(Common.Textures.kTexture_SilverTrophy.ordinal(),R.drawable.silvertrophy);
		MyApp.LoadTexture(Common.Textures.kTexture_BronzeTrophy.ordinal(),R.drawable.bronzetrophy);
		MyApp.LoadTexture(Common.Textures.kTexture_BigFishAward.ordinal(),R.drawable.biggestfish);
		MyApp.LoadTexture(Common.Textures.kTexture_Locked.ordinal(),R.drawable.locked);

		MakeLakePurchaseButtons();
	
		MyApp._lastTime = System.nanoTime();
		MyApp.PressedMenu = -1;
		MyApp.FadeIn();
		
		// Generate a minimap for this lake
		MakeMap(MyApp.MyShip.CurrentLake);
	}

	public void OnLeaveLakePurchase()
	{
		
		// Saving on exit keeps any worms spent and lakes unlocked here.
		MyApp.MySaveGame.writeGame();

		MyApp.Buttons.RemoveAllButtons();
				
		MyApp.DeleteTexture(Common.Textures.kTexture_Title.ordinal());
		
		MyApp.DeleteTexture(Common.Textures.kTexture_GoldTrophy.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_SilverTrophy.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_BronzeTrophy.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_BigFishAward.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_Locked.ordinal());

		MyApp.DeleteTexture(Common.Textures.kTexture_MenuBack.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_GoButton.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_PrevButton.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_NextButton.ordinal());

	}

	void RenderLakePurchase()
	{
		long time = System.nanoTime();
		float dTime = (time - MyApp._lastTime) / 1000000000.0f;
		MyApp._lastTime = time;

		// Buttons are rebuilt before the fade check and drawing, so this frame already shows the
		// right set.
		if (remakebuttons == true)
		{
			MakeLakePurchaseButtons();
			remakebuttons = false;
		}
		
		if (MyApp.FadeFinished)
		{
			MyApp.FadeFinished = false;

			switch (MyApp.PressedMenu)
			{
			case 0: // back
				OnLeaveLakePurchase();
				MyApp.MyMainMenu.OnEnterMainMenu();
				return;
				
			case 1:
				return;

			case 2:
				return;

			case 3:
				break;

			default:
				break;
			}
		}

		MyApp.Mygl.glDisable(GL10.GL_BLEND);
		
		MyApp._textures[Common.Textures.kTexture_Title.ordinal()].drawInRect(0, 0, 320, 480);

		// Blending is on again for the text, minimap, popup and buttons drawn over the background.
		MyApp.Mygl.glEnable(GL10.GL_BLEND);
		
		int len;
		String s1 = LakeNames[MyApp.MyShip.CurrentLake];
		// Centring treats each glyph as 12 px at scale 0.8 over length minus one. For "Owned", len
		// 4 gives 38.4 px, so x = (int)(160 - 19.2) = 140.
		len=s1.length()-1;
		MyApp.GameFont.DrawString((int)(160-((len*12)*0.80f)/2),240,s1,0.8f,12);
					
		String s2 = String.format("Target Fish: %s",FishName[LakeFishType[MyApp.MyShip.CurrentLake]]);
		len=s2.length()-1;
		MyApp.GameFont.DrawString((int)(160-((len*12)*0.80f)/2),220,s2,0.8f,12);
						
		String s4 = String.format("Winnings: $%d",MyApp.MyShip.LakeWinnings[MyApp.MyShip.CurrentLake]);
		len=s4.length()-1;
		MyApp.GameFont.DrawString((int)(160-((len*12)*0.80f)/2),200,s4,0.8f,12);
			
		// A locked lake shows its price at y 40; an owned one shows Owned lower, at y 20.
		if (MyApp.MyShip.LakeUnlocked[MyApp.MyShip.CurrentLake] == false)
		{

			String s6 = String.format("Cost: %d Golden Worms",LakeCost[MyApp.MyShip.CurrentLake]);
			len=s6.length()-1;
			MyApp.GameFont.DrawString((int)(160-((len*12)*0.80f)/2),40,s6,0.8f,12);
		}

		else
		{
			String s6 = "Owned";
			len=s6.length()-1;
			MyApp.GameFont.DrawString((int)(160-((len*12)*0.80f)/2),20,s6,0.8f,12);
		}

		MyApp._textures[Common.Textures.kTexture_Minimap.ordinal()].drawAtPointScale(160,360,2.5f);
		
		// Display popup
		MyApp.DrawPopup();

		// Buttons and the worm count are drawn after the popup.
		MyApp.Buttons.Update(dTime);
		MyApp.Buttons.Draw();
		MyApp.DrawGoldenWorms();
		
		MyApp.UpdateFade(dTime);

		// Regenerating after drawing means the frame that handled Next or Previous still showed
		// the old minimap.
		if (updateMap==true)
		{
			// Rebuild the minimap for the newly selected lake
			MakeMap(MyApp.MyShip.CurrentLake);
			updateMap = false;
		}

	}

}
