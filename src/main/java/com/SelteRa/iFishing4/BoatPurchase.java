/*
 * Runs the boat shop screen through the static state in MyApp. OnEnterBoatPurchase loads textures,
 * builds the buttons and starts a fade-in. RenderBoatPurchase then runs each frame: it draws the
 * shop, and once a back fade-out finishes it hands over to the main menu. InputBoatPurchase maps
 * the highlighted button number to an action: 100 to 103 select a boat, 1 buys it, 2 makes it
 * active, 0 goes back and 301 clears CurrentPopup. Buying, selecting or activating changes MyShip
 * or BoatSelected and then rebuilds the buttons, so the bottom button always matches the selected
 * boat's state.
 */
package com.SelteRa.iFishing4;

import javax.microedition.khronos.opengles.GL10;

public class BoatPurchase {

	/**
	 * Price in golden worms per boat index. The buttons only select indices 0 to 3, so entries
	 * past the fourth are never read through selection.
	 */
	int [] BoatCost={4,10,20,30,30,30,30,30,30,30};
	/**
	 * BoatName, BoatMotorSpeed and BoatTrollingMotor are parallel arrays indexed by BoatSelected.
	 */
	String [] BoatName={"Used Aluminum Fishing Boat","All Purpose Fishing Boat","Bow Rider","Tournament Bass Boat"};
	String [] BoatMotorSpeed={"15 HP Motor","50 HP Motor","150 HP Motor","300 HP Motor"};
	String [] BoatTrollingMotor={"No trolling motor","Includes Trolling Motor","Includes Trolling Motor","Includes Trolling Motor"};
	/**
	 * Walks a 2 by 3 grid, so MyShip.BoatUnlocked must hold at least six entries. Y is flipped to
	 * bottom-up screen space. For example, index 4 (row 1, column 1) draws its checkmark at (125,
	 * 327) and any Active badge 70 units to its right.
	 */
	public void DrawBoatOwned()
	{
		int y,x,t;
		int positionx,positiony;
		for(int i=0;i<2;i++)
		{
			for(int j=0;j<3;j++)
			{
				y=i;
				x=j;
				t=y*3+x;
				
				positionx=x*105+20;
				positiony=480-(y*90+63);
				
				if(MyApp.MyShip.BoatUnlocked[t]==1)
					MyApp._textures[Common.Textures.kTexture_Checkmark.ordinal()].drawAtPointScale(positionx, positiony,0.75f); 
				
				if(MyApp.MyShip.CurrentBoat==t)
					MyApp._textures[Common.Textures.kTexture_Active.ordinal()].drawAtPointScale(positionx+70, positiony,0.75f); 
				
			}
			
		}
		
		
		
		
	}
	/**
	 * Clears every button and builds them again, because the bottom button depends on
	 * BoatSelected. A locked boat gets purchase (1) and an owned boat that isn't current gets
	 * make-active (2); the current boat gets neither. Coordinates are top-down, and
	 * ButtonSystem.Draw flips them.
	 */
	public void MakeBoatPurchaseButtons()
	{
		int x,y;

		MyApp.Buttons.RemoveAllButtons();

		for(int i=0;i<3;i++)
		{
			for(int j=0;j<3;j++)
			{
				y=i;
				x=j;
				int t=y*3+x;
				if(t<4)
				{
					// Only indices below 4 get a tile. For example, t=3 is row 1, column 0, so its
					// tile sits at (25, 140) with button number 103 and texture kTexture_Boat+3.
					x=(j*105+25);
					y=(i*90+50);
					MyApp.Buttons.CreateButton(Common.Textures.kTexture_Boat.ordinal()+t, Common.Textures.kTexture_Boat.ordinal()+t, x, y,100+t);

				}
			}
		}

		x=5;
		y=0;

		MyApp.Buttons.CreateButton(Common.Textures.kTexture_MenuBack.ordinal(), Common.Textures.kTexture_MenuBack.ordinal(), x, y,0);


		if(MyApp.BoatSelected!=-1)
		{
			if(MyApp.MyShip.BoatUnlocked[MyApp.BoatSelected]==0)
			{
				x=80;
				y=440;
				MyApp.Buttons.CreateButton(Common.Textures.kTexture_GoButton.ordinal(), Common.Textures.kTexture_GoButton.ordinal(), x, y,1);
			}
			else
			{
				if(MyApp.MyShip.CurrentBoat!=MyApp.BoatSelected)
				{
					x=80;
					y=440;
					MyApp.Buttons.CreateButton(Common.Textures.kTexture_MakeActiveButton.ordinal(), Common.Textures.kTexture_MakeActiveButton.ordinal(), x, y,2);
				}
			}

		}
	}

	
	/**
	 * Centres each line on x=160 using a 12-unit advance scaled by 0.75. For example, "15 HP
	 * Motor" has 11 characters, so length becomes 10 and x = 160 - 10*12*0.75/2 = 115.
	 */
	public void DisplayBoatInfoPurchase()
	{

		

		if(MyApp.BoatSelected!=-1)
		{
	

			String text = BoatName[MyApp.BoatSelected];
			int length=text.length();

			length--;
			MyApp.GameFont.DrawString((int) (160-length*12*0.75f/2.0f), 110,text,0.75f,12.0f);

			
			text = BoatMotorSpeed[MyApp.BoatSelected];
			length=text.length();
			length--;
			MyApp.GameFont.DrawString((int) (160-length*12*0.75f/2.0f), 90,text,0.75f,12.0f);

			text = BoatTrollingMotor[MyApp.BoatSelected];
			length=text.length();
			length--;
			MyApp.GameFont.DrawString((int) (160-length*12*0.75f/2.0f), 70,text,0.75f,12.0f);

			
		}

	}

	/**
	 * Does nothing while a fade is running. The action comes from the button ButtonSystem last
	 * highlighted, not from the coordinates passed in.
	 */
	public void InputBoatPurchase(int positionx,int positiony)
	{
		if(MyApp.Fading==false)
		{
			MyApp.PressedMenu= MyApp.Buttons.SelectedButton;

			if(MyApp.PressedMenu==301)
			{
				MyApp.SoundEngine.playSound(Common.Sounds.kSound_Click.ordinal());
				MyApp.CurrentPopup=-1;
				MakeBoatPurchaseButtons();
			}

			if(MyApp.PressedMenu==0)
			{
				MyApp.SoundEngine.playSound(Common.Sounds.kSound_Click.ordinal());
				MyApp.FadeOut();
			}

			// If the worms cover the cost, it deducts the cost and unlocks the boat. For example,
			// boat 1 costs 10, so 12 worms leave 2, and the rebuild swaps the purchase button for
			// make-active. Otherwise popup 2 is shown.
			if(MyApp.PressedMenu==1)
			{
				MyApp.SoundEngine.playSound(Common.Sounds.kSound_Click.ordinal());
				
				if(BoatCost[MyApp.BoatSelected]<=MyApp.MyShip.CurrentGoldenWorms)
				{
					MyApp.MyShip.CurrentGoldenWorms-=BoatCost[MyApp.BoatSelected];
					MyApp.MyShip.BoatUnlocked[MyApp.BoatSelected]=1;
					MyApp.SoundEngine.playSound(Common.Sounds.kSound_Coins.ordinal());
					MakeBoatPurchaseButtons();
				}
				else
				{
					MyApp.ShowPopup(2);
				}
				
				// Resetting PressedMenu here keeps the later checks in this call from firing.
				MyApp.Buttons.SelectedButton=-1;
				MyApp.PressedMenu=-1;
				

			}		
			// Any number from 100 to 199 selects the boat at index PressedMenu-100.
			if( MyApp.PressedMenu>=100 &&  MyApp.PressedMenu<200)
			{
				MyApp.BoatSelected=MyApp.PressedMenu-100;
				MakeBoatPurchaseButtons();
			}
			// The else clears the highlight for every case except make-active. For back (0),
			// PressedMenu keeps its value, so RenderBoatPurchase can leave once the fade-out
			// completes.
			if( MyApp.PressedMenu==2)
			{
				MyApp.MyShip.CurrentBoat=MyApp.BoatSelected;
				MakeBoatPurchaseButtons();
			}
			else
			{
				MyApp.Buttons.SelectedButton=-1;
			}

		}

	}
	/**
	 * Loads the screen's textures into fixed slots. PrevButton reuses the back image.
	 */
	public void OnEnterBoatPurchase()
	{
		MyApp._state = Common.States.kState_BoatPurchase;
		MyApp.LoadTexture(Common.Textures.kTexture_Title.ordinal(), R.drawable.purchaseboatsback);
		MyApp.LoadTexture(Common.Textures.kTexture_MenuBack.ordinal(), R.drawable.mm_back);
		MyApp.LoadTexture(Common.Textures.kTexture_GoButton.ordinal(), R.drawable.mm_purchase);
		MyApp.LoadTexture(Common.Textures.kTexture_PrevButton.ordinal(), R.drawable.mm_back);
		MyApp.LoadTexture(Common.Textures.kTexture_NextButton.ordinal(), R.drawable.mm_forward);
		MyApp.LoadTexture(Common.Textures.kTexture_Locked.ordinal(), R.drawable.locked);
		MyApp.LoadTexture(Common.Textures.kTexture_Checkmark.ordinal(), R.drawable.checkmark);
		MyApp.LoadTexture(Common.Textures.kTexture_TackleSelection.ordinal(), R.drawable.tackleselection);
		MyApp.LoadTexture(Common.Textures.kTexture_Active.ordinal(), R.drawable.active);
		MyApp.LoadTexture(Common.Textures.kTexture_MakeActiveButton.ordinal(), R.drawable.mm_activate);
		
		
		
		
		MakeBoatPurchaseButtons();
	


		// Restarting the clock keeps the time spent loading out of the first frame's dTime.
		MyApp._lastTime = System.nanoTime();

		// Clearing PressedMenu stops a stale 0 from leaving the screen when this fade-in finishes.
		MyApp.PressedMenu = -1;

		MyApp.FadeIn();
	}

	/**
	 * Saves first so purchases and the active boat persist. It then frees the same ten slots that
	 * OnEnterBoatPurchase loaded.
	 */
	public void OnLeaveBoatPurchase()
	{
		MyApp.MySaveGame.writeGame();
		MyApp.Buttons.RemoveAllButtons();

		MyApp.DeleteTexture(Common.Textures.kTexture_Title.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_MenuBack.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_GoButton.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_PrevButton.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_NextButton.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_Locked.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_TackleSelection.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_Checkmark.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_Active.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_MakeActiveButton.ordinal());



	}
	void RenderBoatPurchase() 
	{
		long time = System.nanoTime();
		// Converts nanoseconds to seconds. For example, a 16,666,667 ns frame gives about 0.0167.
		float dTime = (time - MyApp._lastTime) / 1000000000.0f;
		MyApp._lastTime = time;

		// The finished-fade flag is used up here. Only PressedMenu 0 switches to the main menu,
		// and it returns before anything is drawn for this frame.
		if (MyApp.FadeFinished) {
			MyApp.FadeFinished = false;

			switch (MyApp.PressedMenu) {
			case 0:
				OnLeaveBoatPurchase();
				MyApp.MyMainMenu.OnEnterMainMenu();
				
				return;
			
			default:
				break;
			}
		}
		
		// The opaque background is drawn with blending off, then blending is turned back on for
		// the overlays.
		MyApp.Mygl.glDisable(GL10.GL_BLEND);
		MyApp._textures[Common.Textures.kTexture_Title.ordinal()].drawInRect(0, 0, 320, 480);
		MyApp.Mygl.glEnable(GL10.GL_BLEND);
		

		DisplayBoatInfoPurchase();
		MyApp.DrawGoldenWorms();
		
		DrawBoatOwned();
		int x,y,t;

		
		// The highlight uses the same 3-column grid as the tiles. For example, BoatSelected 2
		// gives x=265 and y=95, which is drawn at (265, 385).
		if(MyApp.BoatSelected>=0)
		{
			t=MyApp.BoatSelected%9;
			y=t/3;
			x=t%3;

			x=(x*105+55);
			y=(y*90+95);

			MyApp._textures[Common.Textures.kTexture_TackleSelection.ordinal()].drawAtPoint(x, 480-y); 
		}
		
		if(MyApp.BoatSelected!=-1)
		{
			String text;
			int length;

			// Text is centred like the info lines but at scale 0.8. For example, "Owned" has 5
			// characters, so x = (int)(160 - 4*12*0.8/2) = 140, drawn at height 20.
			if(MyApp.MyShip.BoatUnlocked[MyApp.BoatSelected ]==0)
			{
				text = String.format("Cost: %d Golden Worms",BoatCost[MyApp.BoatSelected]);
				length=text.length();
				length--;
				MyApp.GameFont.DrawString((int) (160-length*12*0.8f/2.0f), 40,text,0.8f,12.0f);
			}
			else
			{
				text = "Owned";
				length=text.length();
				length--;
				MyApp.GameFont.DrawString((int) (160-length*12*0.8f/2.0f), 20,text,0.8f,12.0f);
			}
		}
		
		
		

		// Buttons are updated and drawn after the popup, so they appear above it. The fade is
		// advanced last.
		MyApp.DrawPopup();

		MyApp.Buttons.Update(dTime);
		MyApp.Buttons.Draw();
		MyApp.UpdateFade(dTime);

	}
}
