/*
 * Runs the lake-selection screen: the player steps through one of two ranges of lakes, sees that
 * lake's name, target fish, winnings, trophies and minimap, and then goes back or starts playing.
 * Clicks in InputLakeSelection only record the pressed button id. Back and go also start a
 * fade-out, and RenderLakeSelection acts on them once MyApp.FadeFinished is set. Prev and next
 * change MyShip.CurrentLake at once and set updateMap, so the minimap is rebuilt at the end of the
 * next frame. OnEnterLakeSelection must run before rendering, because it loads the textures,
 * creates the buttons and sets gobutton.
 */
package com.SelteRa.iFishing4;

import javax.microedition.khronos.opengles.GL10;

public class LakeSelection {
	/**
	 * Indexed by MyShip.CurrentLake. Indices 0–23 form the range used when WaterSelection is 0,
	 * and 24–33 the range used otherwise.
	 */
	String[] LakeNames = {
			"1. Mosquito Lake",
			"2. Deer Lake",
			"3. Beaver Lake",
			"4. Cedar Lake",
			"5. Buffalo Lake",
			"6. Camping Lake",
			"7. Volcano Lake",
			"8. Cold Lake",
			"9. Swan Lake",
			"10. Grand Lake",
			"11. Fox Lake",
			"12. Frog Lake",
			"13. Island Lake",
			"14. Princess Lake",
			"15. Musky Lake",
			"16. Practice Pond",
			"17. Turtle Lake",
			"18. Boomerang Lake",
			"19. Three Island Lake",
			"20. Wild Lake",
			"21. Industrial Lake",
			"22. Forgotten Lake",
			"23. Treasure Lake",
			"24. Sweet Lake",
			"25. Paradise Beach",
			"26. Fisherman's Wharf",
			"27. Grand Islands",
			"28. Big Kahuna Reef",
			"29. Pirate's Cove",
			"30. Paradise Beach 2",
			"31. Fisherman's Wharf 2",
			"32. Grand Islands 2",
			"33. Big Kahuna Reef 2",
			"34. Pirate's Cove 2"
			};

	/**
	 * Maps a lake index to an index into FishName. For example, lake 0 gives 3 ("Largemouth Bass")
	 * and lake 24 gives 15 ("Goliath Grouper").
	 */
	int[] LakeFishType = {
			3, 6, 7, 5, 4, 3,
			6, 7, 5, 4, 3, 6,
			7, 5, 4, 3, 6, 7,
			5, 4, 3, 6, 7, 5,
			15, 18, 19, 17, 16,
			24, 25, 26, 27, 28
			};

	String FishName[] = {
			"Black Crappie",
			"Bluegill",
			"Perch",
			"Largemouth Bass",
			"Muskellunge",
			"Pike",
			"Smallmouth Bass",
			"Walleye",
			"Carp",
			"Catfish",
			"Rock Bass",
			"Sheephead",
			"Roosterfish",
			"Permit",
			"Flaming Angel",
			"Goliath Grouper",
			"Blue Marlin",
			"Swordfish",
			"Bluefin Tuna",
			"Mackerel",
			"Nassau Grouper",
			"Barracuda",
			"Knobbed Porgy",
			"Pompano",
			"Blue Shark",
			"Tarpon",
			"Greater Amberjack",
			"Red Snapper",
			"False Albacore"
			};
	
	/**
	 * Kept from OnEnterLakeSelection so that each frame can swap the go button's textures between
	 * go and locked.
	 */
	GameButton gobutton;
	
	/**
	 * Set by prev/next input and cleared after RenderLakeSelection rebuilds the minimap.
	 */
	boolean updateMap = false;
	
	public LakeSelection()
	{
	}
	
	/**
	 * Input is ignored while a fade runs. The button ids are the ones given in
	 * OnEnterLakeSelection: 0 back, 1 go, 2 prev, 3 next.
	 */
	public void InputLakeSelection(int positionx, int positiony) {
		if ( MyApp.Fading == false ) {
			MyApp.PressedMenu = MyApp.Buttons.SelectedButton;
			// Back and go only start the fade; the actual screen change happens in
			// RenderLakeSelection when the fade ends.
			if ( MyApp.PressedMenu ==0) {
				MyApp.FadeOut();
			}
			if ( MyApp.PressedMenu ==1) {
				MyApp.FadeOut();
			}
			if ( MyApp.PressedMenu == 2 ) {
				MyApp.SoundEngine.playSound(Common.Sounds.kSound_Click.ordinal());
				// Stepping stops at the first lake of the active range, 24 or 0, and does not
				// wrap.
				if ( MyApp.WaterSelection == 1 ) {
					if ( MyApp.MyShip.CurrentLake > 24 )
						MyApp.MyShip.CurrentLake--;
				} else {
					if ( MyApp.MyShip.CurrentLake > 0 )
						MyApp.MyShip.CurrentLake--;
				}
				updateMap = true;
			}
			if ( MyApp.PressedMenu == 3 ) {
				MyApp.SoundEngine.playSound(Common.Sounds.kSound_Click.ordinal());
				if ( MyApp.WaterSelection == 1) {
					// The upper bound is 33 for the second range and 23 for the first. For
					// example, from 23 with WaterSelection 0 the index stays at 23.
					if ( MyApp.MyShip.CurrentLake < 33 )
						MyApp.MyShip.CurrentLake++;
				} else {
					if ( MyApp.MyShip.CurrentLake < 23 )
						MyApp.MyShip.CurrentLake++;
				}
				updateMap = true;
			}
			
			
			// Clears the press so the same click is not handled again on the next input event.
			MyApp.Buttons.SelectedButton = -1;
		}
	}
	
	/**
	 * The level must be loaded before the minimap is built from it. It is then freed, leaving only
	 * the minimap texture that is drawn at the top of the screen.
	 */
	public void MakeMap(int mapnum)
	{
		MyApp.Level.Load( MyApp.LakeFilenames[mapnum] );
		MyApp.Level.MakeMinimap();
		MyApp.Level.Free();
	}

	public void OnEnterLakeSelection() {
		
		MyApp._state = Common.States.kState_LakeSelection;

		//load textures
		MyApp.LoadTexture(Common.Textures.kTexture_Title.ordinal(), R.drawable.lakeselectionback);
		MyApp.LoadTexture(Common.Textures.kTexture_MenuBack.ordinal(), R.drawable.mm_back);
		MyApp.LoadTexture(Common.Textures.kTexture_GoButton.ordinal(), R.drawable.mm_go);
		MyApp.LoadTexture(Common.Textures.kTexture_PrevButton.ordinal(), R.drawable.mm_back);
		MyApp.LoadTexture(Common.Textures.kTexture_NextButton.ordinal(), R.drawable.mm_forward);

		MyApp.LoadTexture(Common.Textures.kTexture_GoldTrophy.ordinal(), R.drawable.goldtrophy);
		MyApp.LoadTexture(Common.Textures.kTexture_SilverTrophy.ordinal(), R.drawable.silvertrophy);
		MyApp.LoadTexture(Common.Textures.kTexture_BronzeTrophy.ordinal(), R.drawable.bronzetrophy);
		MyApp.LoadTexture(Common.Textures.kTexture_BigFishAward.ordinal(), R.drawable.biggestfish);
		MyApp.LoadTexture(Common.Textures.kTexture_Locked.ordinal(), R.drawable.locked);
		
		//create buttons
		MyApp.Buttons.RemoveAllButtons();

		// Positions are on a 320×480 screen. The value 480 - 40 places prev, go and next along the
		// bottom row.
		int x = 5; int y = 0;
		MyApp.Buttons.CreateButton(Common.Textures.kTexture_MenuBack.ordinal(),
				Common.Textures.kTexture_MenuBack.ordinal(),x,y,0);
		
		x = 130; y = 480 - 40;
		gobutton = MyApp.Buttons.CreateButton(Common.Textures.kTexture_GoButton.ordinal(),
				Common.Textures.kTexture_GoButton.ordinal(),x,y,1);
		
		x = 10; y = 480 - 40;
		MyApp.Buttons.CreateButton(Common.Textures.kTexture_PrevButton.ordinal(),
				Common.Textures.kTexture_PrevButton.ordinal(),x,y,2);
		x = 250; y = 480 - 40;
		MyApp.Buttons.CreateButton(Common.Textures.kTexture_NextButton.ordinal(),
				Common.Textures.kTexture_NextButton.ordinal(),x,y,3);

		// Starts at the first lake of whichever range the water selection allows.
		if (MyApp.WaterSelection == 0)
			MyApp.MyShip.CurrentLake = 0;
		else
			MyApp.MyShip.CurrentLake = 24;
		
		// Resets the frame clock so the first frame's dTime does not include loading time.
		MyApp._lastTime = System.nanoTime();

		// Clears any earlier choice, so the end of the fade-in matches no case in
		// RenderLakeSelection.
		MyApp.PressedMenu = -1;
		
		MyApp.FadeIn();
		
		// Builds the minimap for the starting lake, because updateMap is not set at entry.
		MakeMap(MyApp.MyShip.CurrentLake);
	}

	public void OnLeaveLakeSelection() {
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
	
	void RenderLakeSelection() {
		long time = System.nanoTime();
		// Nanoseconds converted to seconds. For example, 16,000,000 ns gives 0.016.
		float dTime = (time - MyApp._lastTime) / 1000000000.0f;
		MyApp._lastTime = time;
		
		if ( MyApp.FadeFinished ) {
			MyApp.FadeFinished = false;
			// The value -1 (a finished fade-in) and 3 fall through to normal drawing, while 2
			// skips the rest of this frame.
			switch ( MyApp.PressedMenu ) {
			case 0:
				MyApp.SoundEngine.playSound(Common.Sounds.kSound_Click.ordinal());
				OnLeaveLakeSelection();
				MyApp.MyModeSelection.OnEnterModeSelection();
				return;
			case 1:
				MyApp.SoundEngine.playSound(Common.Sounds.kSound_Click.ordinal());
				// A locked lake keeps the screen and fades it back in; in that case the go button
				// already shows the locked texture.
				if ( MyApp.MyShip.LakeUnlocked[MyApp.MyShip.CurrentLake] ) {
					OnLeaveLakeSelection();
					if ( MyApp.GameMode == 3 ) {
						MyApp.MyOnlineLobby.OnEnterOnlineLobby();
					} else {
						MyApp.StartFishing(true);
					}
				} else {
					MyApp.PressedMenu = -1;
					MyApp.FadeIn();
				}
				return;
			case 2:
				return;
			case 3:
				break;
			}
		}

		MyApp.Mygl.glDisable(GL10.GL_BLEND);
		MyApp._textures[Common.Textures.kTexture_Title.ordinal()].drawInRect(0, 0, 320, 480);
		MyApp.Mygl.glEnable(GL10.GL_BLEND);

		// Each trophy flag array is indexed by lake, and each trophy has its own slot along the
		// row at y 87.
		if (MyApp.MyShip.LakeTrophy1[MyApp.MyShip.CurrentLake]) {
			MyApp._textures[Common.Textures.kTexture_GoldTrophy.ordinal()].drawAtPoint(42, 87);
		}
		if (MyApp.MyShip.LakeTrophy2[MyApp.MyShip.CurrentLake]) {
			MyApp._textures[Common.Textures.kTexture_SilverTrophy.ordinal()].drawAtPoint(122, 87);
		}
		if (MyApp.MyShip.LakeTrophy3[MyApp.MyShip.CurrentLake]) {
			MyApp._textures[Common.Textures.kTexture_BronzeTrophy.ordinal()].drawAtPoint(202, 87);
		}
		if (MyApp.MyShip.LakeTrophy4[MyApp.MyShip.CurrentLake]) {
			MyApp._textures[Common.Textures.kTexture_BigFishAward.ordinal()].drawAtPoint(280, 87);
		}


		int len;
		String lakeName = LakeNames[MyApp.MyShip.CurrentLake];
		len = lakeName.length()-1;
		// Centres the text on x 160, assuming each character is 12 units wide at scale 0.85. For
		// "2. Deer Lake" (length 12), len is 11, so x = 160 - 11*12*0.85/2 = 103.9, truncated to
		// 103.
		MyApp.GameFont.DrawString((int)(160-len*12*0.85f / 2.0f), 240, lakeName, 0.85f,12.0f);

		String targetFishText = String.format("Target Fish: %s", FishName[LakeFishType[MyApp.MyShip.CurrentLake]]);
		len = targetFishText.length()-1;
		MyApp.GameFont.DrawString((int)(160-len*12*0.85f / 2.0f), 220, targetFishText, 0.85f,12.0f);

		String winningsText = String.format("Winnings: $%d", MyApp.MyShip.LakeWinnings[MyApp.MyShip.CurrentLake]);
		len = winningsText.length()-1;
		MyApp.GameFont.DrawString((int)(160-len*12*0.85f / 2.0f), 200, winningsText, 0.85f,12.0f);

		String trophiesText = "Trophies:";
		len = trophiesText.length()-1;
		MyApp.GameFont.DrawString((int)(160-len*12*1.0f / 2.0f), 150, trophiesText, 1.0f,12.0f);
		
		// Re-evaluated every frame so that the go button tracks lock state as the lake changes.
		if ( !MyApp.MyShip.LakeUnlocked[MyApp.MyShip.CurrentLake] ) {
			gobutton.Texture = Common.Textures.kTexture_Locked.ordinal();
			gobutton.TextureHi=Common.Textures.kTexture_Locked.ordinal();
		} else {
			gobutton.Texture = Common.Textures.kTexture_GoButton.ordinal();
			gobutton.TextureHi = Common.Textures.kTexture_GoButton.ordinal();
		}

		
		
		MyApp._textures[Common.Textures.kTexture_Minimap.ordinal()].drawAtPointScale(160, 360, 2.5f);
		

		MyApp.Buttons.Update(dTime);
		MyApp.Buttons.Draw();
		MyApp.UpdateFade(dTime);
		
		// The rebuild runs after drawing, so the new lake's minimap first appears on the following
		// frame.
		if ( updateMap == true )
		{
			MakeMap(MyApp.MyShip.CurrentLake);
			updateMap=false;
		}
	}
	
};
