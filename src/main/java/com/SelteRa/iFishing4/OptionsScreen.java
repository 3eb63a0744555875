package com.SelteRa.iFishing4;

import javax.microedition.khronos.opengles.GL10;

/**
 * Options screen with the sound and music sliders and the show luck toggle.
 */
public class OptionsScreen
{
	/** If the system has playbook. */
	static int Playbook = 0; // The sliders are not used on playbook
	
	/**
	 * The show-luck toggle keeps id 2, and its yes or no image follows ShowLuck. It is rebuilt
	 * after every toggle.
	 */
	void CreateOptionsButtons()
	{
		MyApp.Buttons.RemoveAllButtons();
		
		// Back button
		int x=0; int y=0;
		MyApp.Buttons.CreateButton(Common.Textures.kTexture_BackButton.ordinal(), Common.Textures.kTexture_BackButton.ordinal(),x,y, 0); 		
		
		if (MyApp.ShowLuck == 1) // Yes
		{
			x=135; y=260;
			MyApp.Buttons.CreateButton(Common.Textures.kTexture_Yes.ordinal(), Common.Textures.kTexture_Yes.ordinal(),x,y, 2); 		
		}
		else // No
		{
			x=135; y=260;
			MyApp.Buttons.CreateButton(Common.Textures.kTexture_No.ordinal(), Common.Textures.kTexture_No.ordinal(),x,y, 2); 		
		}
	}
	
	/** Called when the screen is touched.
	 * @param position_x X position on screen.
	 * @param position_y Y position on screen.
	 */
	public void InputOptionsMenu(int position_x, int position_y)
	{
		if (MyApp.Fading==false)
		{
			MyApp.PressedMenu = MyApp.Buttons.SelectedButton;
		
			// The click is played here at press time, so the handling in RenderOptionsMenu plays
			// none.
			if (MyApp.PressedMenu!= -1)
			{
				MyApp.SoundEngine.playSound(Common.Sounds.kSound_Click.ordinal());
				MyApp.FadeOut();
			}
			MyApp.Buttons.SelectedButton = -1;
		}
	}
	/** Updates the sound and music sliders from a drag.
	 * @param position_x X position on screen.
	 * @param position_y Y position on screen.
	 */
	void SlideOptionsMenu(int position_x, int position_y)
	{
		if (MyApp.Fading==false)
		{
			// Sliders are neither dragged nor drawn when Playbook is set.
			if (Playbook != 1)
			{
				// Touches between x 24 and 300 are accepted, but the volume maps only 64 to 248.
				// Anything beyond that is clamped to 0 or 1.
				if ((position_x > 24) && (position_x < 300))
				{
					// Update sound
					if ((position_y > 315) && (position_y < 385))
					{
						// For example x = 156 gives (156 − 64) / 184 = 0.5, and x = 30 gives a
						// negative value, clamped to 0.
						MyApp.SoundVolume = (position_x - 64.0f) / (248.0f-64.0f);
						if (MyApp.SoundVolume < 0) MyApp.SoundVolume =0;
						if (MyApp.SoundVolume > 1) MyApp.SoundVolume =1;						
					}
					
					// Update music
					if ((position_y > 388) && (position_y < 458))
					{
						// The music band is 388 to 458, just below the sound band of 315 to 385. A
						// touch at y 386 or 387 moves neither slider.
						MyApp.MusicVolume = (position_x - 64.0f) / (248.0f-64.0f);
						if (MyApp.MusicVolume < 0) MyApp.MusicVolume =0;
						if (MyApp.MusicVolume > 1) MyApp.MusicVolume =1;
						// Music plays at half the slider volume
						float maxvolume = MyApp.MusicVolume*0.5f;
						// Music plays at half the slider value, e.g. slider 1.0 sets player volume
						// 0.5.
						MyApp.mediaPlayer.setVolume(maxvolume, maxvolume);
					}
				}
			}
		}
	}
	public void OnEnterOptionsMenu()
	{
		MyApp._state = Common.States.kState_OptionsMenu;
		MyApp.LoadTexture(Common.Textures.kTexture_Title.ordinal(), R.drawable.optionsback); 
		MyApp.LoadTexture(Common.Textures.kTexture_Title_Options.ordinal(), R.drawable.tt_options); 
		MyApp.LoadTexture(Common.Textures.kTexture_FloatingLogo.ordinal(), R.drawable.floatinglogo); 
		MyApp.LoadTexture(Common.Textures.kTexture_BackButton.ordinal(), R.drawable.mm_back); 
		MyApp.LoadTexture(Common.Textures.kTexture_Slider.ordinal(), R.drawable.slider); 
		MyApp.LoadTexture(Common.Textures.kTexture_Yes.ordinal(), R.drawable.yes); 
		MyApp.LoadTexture(Common.Textures.kTexture_No.ordinal(), R.drawable.no); 
		
		CreateOptionsButtons();
		
		// Clear accumulated time
		MyApp._lastTime = System.nanoTime();
		MyApp.PressedMenu = - 1;
		MyApp.FadeIn();
	}

	public void OnLeaveOptionsMenu()
	{
		MyApp.Buttons.RemoveAllButtons();
		MyApp.DeleteTexture(Common.Textures.kTexture_Title.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_Title_Options.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_BackButton.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_Yes.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_No.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_Slider.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_FloatingLogo.ordinal());
	}
	void RenderOptionsMenu()
	{
		// Update time diference
		long time = System.nanoTime();
		float dTime = (time - MyApp._lastTime) / 1000000000.0f;
		MyApp._lastTime = time;		
		
		if (MyApp.FadeFinished==true)
		{
			MyApp.FadeFinished = false;
			switch (MyApp.PressedMenu) 
			{
			case 0: // Back
				this.OnLeaveOptionsMenu();
				MyApp.MyMainMenu.OnEnterMainMenu();
				return;
			// The toggle is applied only after the fade, then buttons are rebuilt, the screen fades
			// back in and this frame is not drawn.
			case 2: // Toggle show luck
				if (MyApp.ShowLuck == 1) // Yes
				{
					MyApp.ShowLuck = 0;
				}
				else
				{
					MyApp.ShowLuck = 1;
				}
				CreateOptionsButtons();
				MyApp.PressedMenu = -1;
				MyApp.FadeIn();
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
			float rotation = (float)Math.sin(MyApp.floatRotater *0.1f)*5.0f;

			// Move to position
			MyApp.Mygl.glTranslatef(160,360,0);
			
			// Rotate
			MyApp.Mygl.glRotatef(rotation, 0, 0, 1);
			
			// Scale
			MyApp.Mygl.glScalef(0.65f, 0.65f, 1.0f);
			
			// Draw
			MyApp.Mygl.glEnable(GL10.GL_BLEND);
			MyApp.Mygl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
			MyApp._textures[Common.Textures.kTexture_FloatingLogo.ordinal()].drawAtPoint(0,0);
			
			
		MyApp.Mygl.glPopMatrix();
		
		MyApp.Mygl.glEnable(GL10.GL_BLEND);
		MyApp._textures[Common.Textures.kTexture_Title_Options.ordinal()].drawAtPoint(160,260); 
		
		if (Playbook == 0)
		{
			// Sound slider
			MyApp._textures[Common.Textures.kTexture_Slider.ordinal()].drawAtPoint(  (int)(64.0f+(248.0f-64.0f)*MyApp.SoundVolume),130); 
			// Music slider
			MyApp._textures[Common.Textures.kTexture_Slider.ordinal()].drawAtPoint(  (int)(64.0f+(248.0f-64.0f)*MyApp.MusicVolume),57); 
		}
		
		MyApp.Buttons.Update(dTime);
		MyApp.Buttons.Draw();

		MyApp.UpdateFade(dTime);
	}
}
