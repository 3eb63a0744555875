/*
 * Drives the game-mode menu through methods the app calls in turn. OnEnterModeSelection loads
 * textures and builds four buttons. InputModeSelection records the touched button in PressedMenu
 * and starts a fade-out. RenderModeSelection draws each frame and, once FadeFinished is set,
 * leaves for the screen that matches the recorded button. All shared state lives in static fields
 * on MyApp, and OnLeaveModeSelection runs before the next screen is entered so this screen's
 * textures and buttons are released.
 */
package com.SelteRa.iFishing4;

import javax.microedition.khronos.opengles.GL10;

/**
 * Game mode selection screen.
 */
public class ModeSelection
{
    /** Called when the screen is touched.
	 * @param position_x X position of the touch.
	 * @param position_y Y position of the touch.
	 */
	public void InputModeSelection(int position_x, int position_y)
	{
		// Touches are ignored while a fade runs. A SelectedButton of -1 means no button was hit,
		// so no fade-out starts and the selection is just cleared.
		if (MyApp.Fading==false) {
			MyApp.PressedMenu = MyApp.Buttons.SelectedButton;
		if (MyApp.PressedMenu!= -1)
		MyApp.FadeOut();
		MyApp.Buttons.SelectedButton = -1;
		}
	}
	/** Called when entering this screen.*/
	public void OnEnterModeSelection()
	{
		MyApp._state = Common.States.kState_ModeSelection;
		MyApp.MyShip.TotalWeight = 0;
		MyApp.LoadTexture(Common.Textures.kTexture_Title.ordinal(), R.drawable.mainbackground); 
		MyApp.LoadTexture(Common.Textures.kTexture_Title_GameMode.ordinal(), R.drawable.tt_gamemode); 
		MyApp.LoadTexture(Common.Textures.kTexture_FloatingLogo.ordinal(), R.drawable.floatinglogo);
		MyApp.LoadTexture(Common.Textures.kTexture_MenuBack.ordinal(), R.drawable.mm_back); 
		// The GoButton and PrevButton slots are reused here to hold the practice and tournament
		// images.
		MyApp.LoadTexture(Common.Textures.kTexture_GoButton.ordinal(), R.drawable.mm_practice); 
		MyApp.LoadTexture(Common.Textures.kTexture_PrevButton.ordinal(), R.drawable.mm_tournament); 
		MyApp.LoadTexture(Common.Textures.kTexture_Online.ordinal(), R.drawable.mm_online); 

		MyApp.Buttons.RemoveAllButtons();
		int x=0; int y=0;
		// The last argument is the id reported through SelectedButton; ids 0 to 3 match the cases
		// handled in RenderModeSelection.
		MyApp.Buttons.CreateButton(Common.Textures.kTexture_MenuBack.ordinal(), Common.Textures.kTexture_MenuBack.ordinal(),x,y, 0); 		
		
		// The three mode buttons stack 40 units apart at x 80, at y 280, 320 and 360.
		x=80; y=280;
		MyApp.Buttons.CreateButton(Common.Textures.kTexture_GoButton.ordinal(), Common.Textures.kTexture_GoButton.ordinal(),x,y, 1);
		y += 40;
		MyApp.Buttons.CreateButton(Common.Textures.kTexture_PrevButton.ordinal(), Common.Textures.kTexture_PrevButton.ordinal(),x,y, 2);
		y += 40;
		MyApp.Buttons.CreateButton(Common.Textures.kTexture_Online.ordinal(), Common.Textures.kTexture_Online.ordinal(),x,y, 3);
		
		// Clear accumulated time
		MyApp._lastTime = System.nanoTime();
		// Cleared so no earlier press is acted on when this fade-in finishes; with -1 the render
		// switch falls to its default and just draws.
		MyApp.PressedMenu = - 1;
		MyApp.FadeIn();
		// When a fish photo is in progress and a picture exists, this menu is skipped and fishing
		// is entered straight away.
		if (MyApp.MyShip.FishAPhotoInProgress == 1)
		{
			if (MyApp.FishAPhotoPic != null) 
			{
				MyApp.MyFishing.OnEnterFishing();
			}
		}
	}
	/** Called when leaving this screen.*/
	public void OnLeaveModeSelection()
	{
		MyApp.Buttons.RemoveAllButtons();
		MyApp.DeleteTexture(Common.Textures.kTexture_Title.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_Title_GameMode.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_FloatingLogo.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_MenuBack.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_GoButton.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_PrevButton.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_Online.ordinal());
	}
	/** Draws the mode selection screen.*/
	void RenderModeSelection()
	{
		// Update time diference
		long time = System.nanoTime();
		// Seconds since the previous frame, e.g. 16,666,667 ns gives about 0.0167 s;
		// OnEnterModeSelection resets _lastTime so the first frame doesn't see a long gap.
		float dTime = (time - MyApp._lastTime) / 1000000000.0f;
		MyApp._lastTime = time;		
		
		// Fix for coming back in from a picture
		if (MyApp.MyShip.FishAPhotoInProgress == 1 && MyApp.FishAPhotoPic != null)
		{
			// Checked every frame, not only on entry, so a picture that becomes available later
			// still switches to fishing; GameMode 2 marks that path and nothing is drawn on this
			// frame.
			MyApp.GameMode = 2;
			MyApp.MyFishing.OnEnterFishing();
		}
		else
		{ 
			if (MyApp.FadeFinished==true)
			{
				MyApp.FadeFinished = false;
				// Each case leaves this screen and returns at once, so nothing is drawn with the
				// textures OnLeaveModeSelection just deleted. GameMode becomes 0, 1 or 3 for
				// practice, tournament or online, while Back leaves it unchanged.
				switch (MyApp.PressedMenu) 
				{
				case 0: // Back
					MyApp.SoundEngine.playSound(Common.Sounds.kSound_Click.ordinal());
					this.OnLeaveModeSelection();
					MyApp.MyWaterSelection.OnEnterWaterSelection();
					return;
				case 1: // Practice
					MyApp.SoundEngine.playSound(Common.Sounds.kSound_Practice.ordinal());
					MyApp.GameMode = 0;
					this.OnLeaveModeSelection();
					MyApp.MyLakeSelection.OnEnterLakeSelection();
					return;
				case 2: // Tournament
					MyApp.SoundEngine.playSound(Common.Sounds.kSound_EnterTournament.ordinal());
					MyApp.GameMode = 1;
					this.OnLeaveModeSelection();
					MyApp.MyTimeLimit.OnEnterTimeLimit();
					return;
				case 3: // Online
					MyApp.SoundEngine.playSound(Common.Sounds.kSound_Click.ordinal());
					MyApp.GameMode = 3;
					this.OnLeaveModeSelection();
					MyApp.MyLakeSelection.OnEnterLakeSelection();
					return;
				default:
					break;
				}
				
			}
			
			MyApp.Mygl.glDisable(GL10.GL_BLEND);
			MyApp._textures[Common.Textures.kTexture_Title.ordinal()].drawInRect(0,0, 320, 480); 
			
			MyApp.Mygl.glPushMatrix();
				// Rock the floating logo slightly around the z axis
				MyApp.floatRotater += 30*dTime;
				// floatRotater grows by 30 per second, so the logo swings within plus or minus 5
				// degrees with a period of 2π/3, about 2.1 s.
				float rotation = (float)Math.sin(MyApp.floatRotater *0.1f)*5.0f;

				// Move to position
				MyApp.Mygl.glTranslatef(160,360,0);
				
				// Rotate
				MyApp.Mygl.glRotatef(rotation, 0, 0, 1);
				
				// Scale
				MyApp.Mygl.glScalef(0.65f, 0.65f, 1.0f);
				
				// Draw
				MyApp.Mygl.glEnable(GL10.GL_BLEND);
				// A GL_ONE source factor expects the logo's colors to be already multiplied by
				// alpha.
				MyApp.Mygl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
				MyApp._textures[Common.Textures.kTexture_FloatingLogo.ordinal()].drawAtPoint(0,0);
				
				
			MyApp.Mygl.glPopMatrix();
			
			MyApp.Buttons.Update(dTime);
			MyApp.Buttons.Draw();

			// The title is drawn after the buttons so it sits on top of them.
			MyApp._textures[Common.Textures.kTexture_Title_GameMode.ordinal()].drawAtPoint(160,260); 
			
			// Called after all other drawing of the frame.
			MyApp.UpdateFade(dTime);
		}

	}
}
