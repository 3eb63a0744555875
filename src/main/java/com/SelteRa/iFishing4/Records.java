/*
 * Shows the player's lifetime statistics and per-species record weights on two pages.
 * OnEnterRecords loads three textures, creates a back button (id 0) and a page button (id 1), and
 * starts a fade-in. InputRecords turns the selected button into either a page toggle or a
 * fade-out. RenderRecords draws the current page each frame and, once a back fade finishes, frees
 * its resources and enters the main menu. State is shared through MyApp: PressedMenu, RecordsPage,
 * the Buttons set and the fade flags.
 */
package com.SelteRa.iFishing4;

import javax.microedition.khronos.opengles.GL10;

public class Records 
{
	public Records()
	{
	}
	/**
	 * Input is ignored while a fade runs, so a tap cannot start a second transition.
	 * SelectedButton is reset to -1 on each path, so one tap is acted on only once.
	 */
	public void InputRecords(int posX,int posY)
	{
		if(!MyApp.Fading)
		{
			MyApp.PressedMenu=MyApp.Buttons.SelectedButton;
			if(MyApp.PressedMenu==1)
			{
				// The page button flips RecordsPage between 0 and 1 in place, with no sound or
				// fade. PressedMenu stays 1, which the switch in RenderRecords ignores.
				MyApp.RecordsPage++;
				if(MyApp.RecordsPage>1)
					MyApp.RecordsPage=0;
				MyApp.Buttons.SelectedButton=-1;
			}
			else 
			{
				// Any other button, here only back (id 0), plays a click and fades out; the screen
				// change waits for FadeFinished in RenderRecords.
				if(MyApp.PressedMenu!=-1)
				{
					MyApp.SoundEngine.playSound(Common.Sounds.kSound_Click.ordinal());
					MyApp.FadeOut();
				}
				MyApp.Buttons.SelectedButton=-1;
			}
		}
	}
	public void OnEnterRecords()
	{
		MyApp._state=Common.States.kState_Records;
	
		// These texture slots are shared with other screens, so each visit loads its own images
		// into them and OnLeaveRecords deletes them again.
		MyApp.LoadTexture(Common.Textures.kTexture_Title.ordinal(),R.drawable.recordsback);
        
        MyApp.LoadTexture(Common.Textures.kTexture_MenuBack.ordinal(),R.drawable.mm_back);
        
        MyApp.LoadTexture(Common.Textures.kTexture_NextButton.ordinal(),R.drawable.mm_forward);
               
        // Buttons from the previous screen are cleared before these two are made, and each visit
        // opens on page 0.
        MyApp.Buttons.RemoveAllButtons();
        MyApp.RecordsPage=0;
        
        int x,y;
        
        x=0; y=0;
        MyApp.Buttons.CreateButton(Common.Textures.kTexture_MenuBack.ordinal(), Common.Textures.kTexture_MenuBack.ordinal(), 
        		x, y, 0);
        
        // The last CreateButton argument is the id later read back through SelectedButton: 0 for
        // back, 1 for paging.
        x=250; y=440;
        MyApp.Buttons.CreateButton(Common.Textures.kTexture_NextButton.ordinal(), Common.Textures.kTexture_NextButton.ordinal(), 
        		x, y, 1);
        
        // Resetting the clock keeps the first frame's delta from including the time spent loading
        // textures.
        MyApp._lastTime = System.nanoTime();
        MyApp.PressedMenu=-1;
		MyApp.FadeIn();
	}
	public void OnLeaveRecords()
	{
		MyApp.Buttons.RemoveAllButtons();
		MyApp.DeleteTexture(Common.Textures.kTexture_Title.ordinal());
        MyApp.DeleteTexture(Common.Textures.kTexture_MenuBack.ordinal());
        MyApp.DeleteTexture(Common.Textures.kTexture_NextButton.ordinal());
	}
	void RenderRecords()
	{		
		long time = System.nanoTime();
		// Nanoseconds since the last frame divided by 1e9 give seconds for the button and fade
		// updates; for example, 16,000,000 ns becomes 0.016 s.
		float timeSinceLastFrame = (time - MyApp._lastTime) / 1000000000.0f;
		MyApp._lastTime = time;
		if(MyApp.FadeFinished)
		{
			// FadeFinished is cleared before acting, so the transition runs once.
			MyApp.FadeFinished=false;
			switch (MyApp.PressedMenu)
			{
				case 0: 
					OnLeaveRecords();
					MyApp.MyMainMenu.OnEnterMainMenu(); 
					// Returning right after leaving stops this frame from drawing with the
					// textures that were just deleted.
					return;
				default:
					break;
			}
		}
		// With blending off, the full-screen background is drawn opaque over the previous frame.
		MyApp.Mygl.glDisable(GL10.GL_BLEND);
		MyApp._textures[Common.Textures.kTexture_Title.ordinal()].drawInRect(0,0,320,480);
				
		// Each page draws 16 lines at x=40, stepping y down by 20 from 405 to 105. Page 0 starts
		// with four lifetime totals and then twelve species records from RecordFish, indexed by
		// FishType ordinal; page 1 holds sixteen more species.
		if(MyApp.RecordsPage==0)
		{
			String s1 = String.format("Golden Worms Earned: %d",MyApp.MyShip.Stat_GoldenWorms);
			MyApp.GameFont.DrawString(40, 405, s1,0.75f,12);
			String s2 = String.format("Total Cash Earned: %d",MyApp.MyShip.Stat_CashEarned);
			MyApp.GameFont.DrawString(40, 385, s2,0.75f,12);
			// %6.2f prints a weight with two decimals, padded to six characters, so 3.5 shows as "
			// 3.50".
			String s3 = String.format("Total Pounds Caught: %6.2f",MyApp.MyShip.Stat_Pounds);
			MyApp.GameFont.DrawString(40, 365, s3,0.75f,12);
			String s4 = String.format("Total Fish Caught: %d",MyApp.MyShip.Stat_Fish);
			MyApp.GameFont.DrawString(40, 345, s4,0.75f,12);
			
			String s5 = String.format("Smallmouth Bass: %6.2f",MyApp.MyShip.RecordFish[Common.FishType.kFish_SmallmouthBass.ordinal()]);
			MyApp.GameFont.DrawString(40, 325, s5,0.75f,12);
			
			String s6 = String.format("Largemouth Bass: %6.2f",MyApp.MyShip.RecordFish[Common.FishType.kFish_LargemouthBass.ordinal()]);
			MyApp.GameFont.DrawString(40, 305, s6,0.75f,12);
			
			String s7 = String.format("Walleye: %6.2f",MyApp.MyShip.RecordFish[Common.FishType.kFish_Walleye.ordinal()]);
			MyApp.GameFont.DrawString(40, 285, s7,0.75f,12);
			
			String s8 = String.format("Northern Pike: %6.2f",MyApp.MyShip.RecordFish[Common.FishType.kFish_Pike.ordinal()]);
			MyApp.GameFont.DrawString(40, 265, s8,0.75f,12);
			
			String s9 = String.format("Musky: %6.2f",MyApp.MyShip.RecordFish[Common.FishType.kFish_Muskellunge.ordinal()]);
			MyApp.GameFont.DrawString(40, 245, s9,0.75f,12);
			
			String s10 = String.format("Black Crappie: %6.2f",MyApp.MyShip.RecordFish[Common.FishType.kFish_BlackCrappie.ordinal()]);
			MyApp.GameFont.DrawString(40, 225, s10,0.75f,12);
			
			String s11 = String.format("Bluegill: %6.2f",MyApp.MyShip.RecordFish[Common.FishType.kFish_Bluegill.ordinal()]);
			MyApp.GameFont.DrawString(40, 205, s11,0.75f,12);
			
			String s12 = String.format("Yellow Perch: %6.2f",MyApp.MyShip.RecordFish[Common.FishType.kFish_Perch.ordinal()]);
			MyApp.GameFont.DrawString(40, 185, s12,0.75f,12);
			
			String s13 = String.format("Carp: %6.2f",MyApp.MyShip.RecordFish[Common.FishType.kFish_Carp.ordinal()]);
			MyApp.GameFont.DrawString(40, 165, s13,0.75f,12);
			
			String s14 = String.format("Catfish: %6.2f",MyApp.MyShip.RecordFish[Common.FishType.kFish_Catfish.ordinal()]);
			MyApp.GameFont.DrawString(40, 145, s14,0.75f,12);
			
			String s15 = String.format("Rock Bass: %6.2f",MyApp.MyShip.RecordFish[Common.FishType.kFish_Rockbass.ordinal()]);
			MyApp.GameFont.DrawString(40, 125, s15,0.75f,12);		
			
			String s16 = String.format("Sheephead: %6.2f",MyApp.MyShip.RecordFish[Common.FishType.kFish_Sheephead.ordinal()]);
			MyApp.GameFont.DrawString(40, 105, s16,0.75f,12);		
		}
		else
		{			
			String s5 = String.format("Roosterfish: %6.2f",MyApp.MyShip.RecordFish[Common.FishType.kFish_Roosterfish.ordinal()]);
			MyApp.GameFont.DrawString(40, 405, s5,0.75f,12);
			
			String s6 = String.format("Flaming Angel: %6.2f",MyApp.MyShip.RecordFish[Common.FishType.kFish_FlamingAngel.ordinal()]);
			MyApp.GameFont.DrawString(40, 385, s6,0.75f,12);
			
			String s7 = String.format("Grouper: %6.2f",MyApp.MyShip.RecordFish[Common.FishType.kFish_Grouper.ordinal()]);
			MyApp.GameFont.DrawString(40, 365, s7,0.75f,12);
			
			String s8 = String.format("Blue Marlin: %6.2f",MyApp.MyShip.RecordFish[Common.FishType.kFish_BlueMarlin.ordinal()]);
			MyApp.GameFont.DrawString(40, 345, s8,0.75f,12);
			
			String s9 = String.format("Swordfish: %6.2f",MyApp.MyShip.RecordFish[Common.FishType.kFish_Swordfish.ordinal()]);
			MyApp.GameFont.DrawString(40, 325, s9,0.75f,12);
			
			String s10 = String.format("Bluefin Tuna: %6.2f",MyApp.MyShip.RecordFish[Common.FishType.kFish_BluefinTuna.ordinal()]);
			MyApp.GameFont.DrawString(40, 305, s10,0.75f,12);
			
			String s11 = String.format("Mackerel: %6.2f",MyApp.MyShip.RecordFish[Common.FishType.kFish_Mackerel.ordinal()]);
			MyApp.GameFont.DrawString(40, 285, s11,0.75f,12);
			
			String s12 = String.format("Nassau Grouper: %6.2f",MyApp.MyShip.RecordFish[Common.FishType.kFish_NassauGrouper.ordinal()]);
			MyApp.GameFont.DrawString(40, 265, s12,0.75f,12);
			
			String s13 = String.format("Barracuda: %6.2f",MyApp.MyShip.RecordFish[Common.FishType.kFish_Barracuda.ordinal()]);
			MyApp.GameFont.DrawString(40, 245, s13,0.75f,12);
			
			String s14 = String.format("Knobbed Porgy: %6.2f",MyApp.MyShip.RecordFish[Common.FishType.kFish_KnobbedPorgy.ordinal()]);
			MyApp.GameFont.DrawString(40, 225, s14,0.75f,12);
			
			String s15 = String.format("Pompano: %6.2f",MyApp.MyShip.RecordFish[Common.FishType.kFish_Pompano.ordinal()]);
			MyApp.GameFont.DrawString(40, 205, s15,0.75f,12);
			
			String s16 = String.format("Blue Shark: %6.2f",MyApp.MyShip.RecordFish[Common.FishType.kFish_BlueShark.ordinal()]);
			MyApp.GameFont.DrawString(40, 185, s16,0.75f,12);
			
			String s17 = String.format("Tarpon: %6.2f",MyApp.MyShip.RecordFish[Common.FishType.kFish_Tarpon.ordinal()]);
			MyApp.GameFont.DrawString(40, 165, s17,0.75f,12);
			
			String s18 = String.format("Greater Amberjack: %6.2f",MyApp.MyShip.RecordFish[Common.FishType.kFish_GreaterAmberjack.ordinal()]);
			MyApp.GameFont.DrawString(40, 145, s18,0.75f,12);
			
			String s19 = String.format("Red Snapper: %6.2f",MyApp.MyShip.RecordFish[Common.FishType.kFish_RedSnapper.ordinal()]);
			MyApp.GameFont.DrawString(40, 125, s19,0.75f,12);
			
			String s20 = String.format("False Albacore: %6.2f",MyApp.MyShip.RecordFish[Common.FishType.kFish_FalseAlbacore.ordinal()]);
			MyApp.GameFont.DrawString(40, 105, s20,0.75f,12);
		}
		
		// Buttons are updated and drawn after the text so they sit above it.
		MyApp.Buttons.Update(timeSinceLastFrame);
		MyApp.Buttons.Draw();
		
		MyApp.UpdateFade(timeSinceLastFrame);
	}
}
