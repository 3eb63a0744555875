/*
 * Runs the lure shop: a paged 3×3 grid of lure buttons, details for the selected lure, and buying
 * it with golden worms. Input handlers only change MyApp state and set remakelurepurchase.
 * RenderLurePurchase then rebuilds the buttons at the start of the next frame, because the button
 * set depends on the page, the selection and ownership. Leaving through back waits for the
 * fade-out, then saves the game before switching to the main menu. Button ids are 0 back, 1
 * purchase, 2 prev, 3 next, 100 plus the lure index for each lure, and 301 for closing a popup.
 */
package com.SelteRa.iFishing4;

import javax.microedition.khronos.opengles.GL10;

public class LurePurchase {
	public LurePurchase()
	{
		
	}
	
	/**
	 * Indexed by lure number. Shown as the "Luck" percentage in DisplayLureInfoPurchase.
	 */
	float[] LureFishSize =
		{
			0.4f,
			0.4f,
			0.5f,
			0.5f,
			0.5f,

			0.6f,
			0.5f,
			0.6f,
			0.7f,
			0.7f,

			0.8f,
			0.8f,
			1.0f,
			0.75f,
			0.75f,
			
			0.8f,
			0.8f,
			0.85f,
			0.90f,
			0.95f,

			1.0f,
			0.9f,
			1.0f,
			0.8f,
			0.8f,

			0.9f,
			0.8f,
			0.9f,
			0.5f,
			0.7f,
			0.8f,
			1.0f,
				  
			0.5f,
			0.7f,
			0.8f,
			1.0f,
			0.5f,
			0.7f,

			0.8f,
			1.0f,
			1.0f,
			1.0f
		};

	/**
	 * Per-lure description shown as "Action:" for the selected lure.
	 */
	String[] LureAction =
		{
			"Sinks",
			"Sinks",
			"Sinks",
			"Sinks",
			"Sinks",

			"Sinks",
			"Sinks",
			"Sinks",
			"Sinks",
			"Sinks",

			"Sinks",
			"Sinks",
			"Sinks",
			"Sinks",
			"Sinks",
			
			"Sinks",
			"Sinks, Rises when reeling",
			"Sinks, Rises when reeling",
			"Sinks, Rises when reeling",
			"Sinks, Rises when reeling",

			"Sinks, Rises when reeling in",
			"Sinks, Rattle",
			"Deep Diver",
			"Shallow Diver, Rattle",
			"Suspends, Rattle",

			"Shallow diver",
			"Sinks, Rattle",
			"Shallow Diver",
			"Sinks",
			"Sinks",
			
			"Sinks",
			"Sinks",
			"Floater",
			"Floater",
			"Floater",

			"Floater, Rattle",
			"Sinks",
			"Deep Diver",
			"Deep Diver",
			"Sinks",
			"Sinks",

			"Floater"
		};
	
	/**
	 * Price of each lure in golden worms, checked against MyShip.CurrentGoldenWorms when buying.
	 */
	int[] LureCost =
		{
			1,
			1,
			1,
			1,
			1,

			1,
			1,
			1,
			1,
			3,

			3,
			3,
			3,
			3,
			3,
			
			3,
			3,
			3,
			5,
			5,

			5,
			5,
			5,
			5,
			5,

			5,
			5,
			10,
			10,
			10,
			10,
			10,

			10,
			10,
			10,
			10,
			10,
			10,

			10,
			10,
			10,
			10
		};
	
	/**
	 * Set by input handlers and consumed at the start of RenderLurePurchase, which rebuilds the
	 * buttons there.
	 */
	boolean remakelurepurchase;
	
	public void DrawLureOwned() {
		for ( int y = 0; y < 3; y++ ) {
			for ( int x = 0; x < 3; x++ ) {
				// Converts a grid cell to a global lure index using 9 lures per page. For example,
				// page 4, row 2, column 2 gives 44, which fails the i < 42 check, so the last page
				// shows 6 lures.
				int i = y * 3 + x + MyApp.LurePage * 9;
				if ( i < 42 ) {
					int px,py;
					
					px = x * 105 + 20;
					// The y value is flipped with 480 minus the offset, because drawing uses the
					// opposite vertical origin from the button layout.
					py = 480 - ( y * 90 + 63 );

					if ( MyApp.MyShip.LureUnlocked[i] == 1 ) {
						MyApp._textures[Common.Textures.kTexture_Checkmark.ordinal()].drawAtPointScale(px, py, 0.75f);
					}
				}
			}
		}
	}


	/**
	 * Clears every button and recreates them, so it must run whenever the page, the selection or
	 * ownership changes.
	 */
	public void MakeLurePurchaseButtons()
	{
		MyApp.Buttons.RemoveAllButtons();

		//create tackle buttons
		for(int y = 0; y < 3; y++ )
		{
			for(int x = 0; x < 3; x++ )
			{
				int i = y * 3 + x + MyApp.LurePage * 9;
				if ( i < 42 )
				{
					int px,py;
					
					px = x * 100 + 25;
					py = y * 90 + 50;

					// The lure textures are consecutive from kTexture_SmallLure1. The id i + 100
					// lets input recover the global index by subtracting 100.
					MyApp.Buttons.CreateButton(Common.Textures.kTexture_SmallLure1.ordinal() + i,
												Common.Textures.kTexture_SmallLure1.ordinal() + i,
												px,py,i + 100);
				}
			}
		}
		
		//create menu buttons
		int x = 5; int y = 0;
		MyApp.Buttons.CreateButton(Common.Textures.kTexture_MenuBack.ordinal(),
				Common.Textures.kTexture_MenuBack.ordinal(),x,y,0);
		// The purchase button exists only while an unowned lure is selected. Buying therefore
		// removes it on the next rebuild.
		if ( ( MyApp.TackleSelected != -1 ) && ( MyApp.MyShip.LureUnlocked[MyApp.TackleSelected] == 0 ) ) {
			x = 80; y = 480 - 40;
			MyApp.Buttons.CreateButton(Common.Textures.kTexture_GoButton.ordinal(),
					Common.Textures.kTexture_GoButton.ordinal(),x,y,1);			
		}
		
		
		x = 10; y = 480 - 40;
		MyApp.Buttons.CreateButton(Common.Textures.kTexture_PrevButton.ordinal(),
				Common.Textures.kTexture_PrevButton.ordinal(),x,y,2);
		x = 250; y = 480 - 40;
		MyApp.Buttons.CreateButton(Common.Textures.kTexture_NextButton.ordinal(),
				Common.Textures.kTexture_NextButton.ordinal(),x,y,3);
				
	}
	
	public void DisplayLureInfoPurchase()
	{
		int l = MyApp.TackleSelected;
		String pageText;
		int len;
		pageText = String.format("Page: %d",MyApp.LurePage+1);
		len = pageText.length()-1;
		// Same centring as the other labels: 160 minus half of (length - 1) × 12 × scale.
		MyApp.GameFont.DrawString((int)(160-len*12*0.75f / 2.0f), 150, pageText, 0.75f,12.0f);
		
		if ( l != -1 )
		{
			String actionText;
			actionText = String.format("Action: %s",LureAction[l]);
			len = actionText.length()-1;
			MyApp.GameFont.DrawString((int)(160-len*12*0.75f / 2.0f), 110, actionText, 0.75f,12.0f);
			
			String luckText;
			// Converts the size factor to a whole percentage, and %% prints a literal percent
			// sign. For example, 0.75 gives "Luck: 75%".
			luckText = String.format("Luck: %d%%",(int)(LureFishSize[l]*100.0f));
			len = luckText.length()-1;
			MyApp.GameFont.DrawString((int)(160-len*12*0.75f / 2.0f), 90, luckText, 0.75f,12.0f);
		}
	}
	
	public void InputLurePurchase(int positionx, int positiony) {
		// Input is ignored during a fade. SelectedButton holds the id of the touched button, or -1
		// when no button was touched.
		if ( MyApp.Fading == false ) {
			MyApp.PressedMenu = MyApp.Buttons.SelectedButton;
			if ( MyApp.PressedMenu == 301 ) { //popups
				MyApp.SoundEngine.playSound(Common.Sounds.kSound_Click.ordinal());
				MyApp.CurrentPopup=-1;
				remakelurepurchase=true;
			}

			if ( MyApp.PressedMenu ==0) { //menu
				MyApp.SoundEngine.playSound(Common.Sounds.kSound_Click.ordinal());
				MyApp.FadeOut();
			}
			if ( MyApp.PressedMenu == 1 ) { //purchase
				MyApp.SoundEngine.playSound(Common.Sounds.kSound_Click.ordinal());
				// Example: with 5 worms and a lure that costs 3, the balance drops to 2 and the
				// lure is marked owned. With 2 worms, popup 2 is shown instead.
				if (LureCost[MyApp.TackleSelected] <= MyApp.MyShip.CurrentGoldenWorms ) {
					MyApp.MyShip.CurrentGoldenWorms -= LureCost[MyApp.TackleSelected];
					MyApp.MyShip.LureUnlocked[MyApp.TackleSelected] = 1;
					MyApp.SoundEngine.playSound(Common.Sounds.kSound_Coins.ordinal());
					remakelurepurchase=true;
				} else {
					MyApp.ShowPopup(2); //not enough gold worms
				}
			}
			
			if ( MyApp.PressedMenu >= 100 && MyApp.PressedMenu < 200 ) { //lure
				// Because the button id carries the page offset, this gives the global lure index
				// rather than the position on the page.
				MyApp.TackleSelected = MyApp.PressedMenu-100;
				if ( MyApp.TackleSelected > 42 )
					MyApp.TackleSelected = -1;

				remakelurepurchase = true;
			}
			if ( MyApp.PressedMenu == 2 ) { //prev
				MyApp.SoundEngine.playSound(Common.Sounds.kSound_Click.ordinal());
				MyApp.LurePage -= 1;
				// Pages wrap within 0–4, so prev from page 0 goes to page 4.
				if ( MyApp.LurePage < 0 ) {
					MyApp.LurePage = 4;
				}
				// The selection is cleared because the highlight and the purchase button refer to
				// lures on the page being left.
				MyApp.TackleSelected = -1;
				remakelurepurchase = true;
			}
			if ( MyApp.PressedMenu == 3 ) { //next
				MyApp.SoundEngine.playSound(Common.Sounds.kSound_Click.ordinal());
				MyApp.LurePage += 1;
				if ( MyApp.LurePage > 4 ) {
					MyApp.LurePage = 0;
				}
				MyApp.TackleSelected = -1;
				remakelurepurchase=true;
			}
			MyApp.Buttons.SelectedButton = -1;
		}
	}
	
	/**
	 * Sets the screen state and loads its textures before building the buttons. PressedMenu is
	 * cleared so that the end of the fade-in matches no case in RenderLurePurchase.
	 */
	public void OnEnterLurePurchase() {
		
		MyApp._state= Common.States.kState_LurePurchase;

		//load textures
		MyApp.LoadTexture(Common.Textures.kTexture_Title.ordinal(), R.drawable.purchaseluresback);
		MyApp.LoadTexture(Common.Textures.kTexture_MenuBack.ordinal(), R.drawable.mm_back);
		MyApp.LoadTexture(Common.Textures.kTexture_GoButton.ordinal(), R.drawable.mm_purchase);
		MyApp.LoadTexture(Common.Textures.kTexture_PrevButton.ordinal(), R.drawable.mm_back);
		MyApp.LoadTexture(Common.Textures.kTexture_NextButton.ordinal(), R.drawable.mm_forward);
		MyApp.LoadTexture(Common.Textures.kTexture_Locked.ordinal(), R.drawable.locked);
		MyApp.LoadTexture(Common.Textures.kTexture_Checkmark.ordinal(), R.drawable.checkmark);
		MyApp.LoadTexture(Common.Textures.kTexture_TackleSelection.ordinal(), R.drawable.tackleselection);
		
		MyApp.LoadTexture(Common.Textures.kTexture_GoldTrophy.ordinal(), R.drawable.goldtrophy);
		MyApp.LoadTexture(Common.Textures.kTexture_SilverTrophy.ordinal(), R.drawable.silvertrophy);
		MyApp.LoadTexture(Common.Textures.kTexture_BronzeTrophy.ordinal(), R.drawable.bronzetrophy);
		MyApp.LoadTexture(Common.Textures.kTexture_BigFishAward.ordinal(), R.drawable.biggestfish);
		MyApp.LoadTexture(Common.Textures.kTexture_Locked.ordinal(), R.drawable.locked);

		MakeLurePurchaseButtons();

		MyApp._lastTime = System.nanoTime();

		MyApp.PressedMenu = -1;
		
		MyApp.FadeIn();
	}

	public void OnLeaveLurePurchase() {
		// Saves before tearing down, so any lures bought on this screen persist.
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
	
	void RenderLurePurchase() {
		long time = System.nanoTime();
		float dTime = (time - MyApp._lastTime) / 1000000000.0f;
		MyApp._lastTime = time;
		
		// Rebuilding here, rather than inside the input handler, applies the new button set before
		// this frame's Buttons.Update and Draw.
		if ( remakelurepurchase ) {
			MakeLurePurchaseButtons();
			remakelurepurchase=false;
		}
		
		if ( MyApp.FadeFinished ) {
			MyApp.FadeFinished = false;
			switch ( MyApp.PressedMenu ) {
			case 0:
				OnLeaveLurePurchase();
				MyApp.MyMainMenu.OnEnterMainMenu();
				return;
			case 1:
				// The check uses CurrentLure, not the selected lure. When that lure is not owned,
				// the frame is skipped and the screen stays.
				if (MyApp.MyShip.LureUnlocked[MyApp.MyShip.CurrentLure] == 1) {
					OnLeaveLurePurchase();
					MyApp.StartFishing(true);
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
		
		DisplayLureInfoPurchase();
		MyApp.DrawGoldenWorms();
		DrawLureOwned();
		
		if ( MyApp.TackleSelected >= 0 ) {
			int y,x,t;
			// The value % 9 gives the cell on the current page, because the selection is always
			// cleared on page change. For example, lure 13 gives cell 4, which is row 1, column 1,
			// so x = 160 and y = 185.
			t = MyApp.TackleSelected % 9;
				
			y = t / 3;
			x = t % 3;
						
			x = x * 105 + 55;
			y = y * 90 + 95;
			MyApp._textures[Common.Textures.kTexture_TackleSelection.ordinal()].drawAtPoint(x, 480-y);			
		}
		
		
		if ( MyApp.TackleSelected != -1 ) {
			
			if ( MyApp.MyShip.LureUnlocked[MyApp.TackleSelected] == 0 ) {
				String costText;
				costText = String.format("Cost: %d Golden Worms",LureCost[MyApp.TackleSelected]);
				int len = costText.length()-1;
				
				MyApp.GameFont.DrawString((int)(160-len*12*0.8f / 2.0f), 40, costText, 0.8f,12.0f);
			} else {
				String ownedText;
				ownedText = "Owned";
				int len = ownedText.length()-1;				
				MyApp.GameFont.DrawString((int)(160-len*12*0.8f / 2.0f), 20, ownedText, 0.8f,12.0f);
				
			}
		}
		
		// The popup is drawn after the lure grid and text, so it sits over them, and before the
		// buttons are updated and drawn.
		MyApp.DrawPopup();
		
		MyApp.Buttons.Update(dTime);
		MyApp.Buttons.Draw();
		MyApp.UpdateFade(dTime);
	}
};
