/*
 * Shows the splash image while the game's textures and sounds load, then moves to the next screen.
 * Each frame, RenderSplashMenu draws the image and advances the shared fade. After more than five
 * frames it calls LoadGame, and on the next frame it starts a fade-out and sets PressedMenu to 0.
 * When that fade finishes, it deletes the splash texture and enters the in-progress tournament
 * screen if one is running, otherwise the main menu.
 */
package com.SelteRa.iFishing4;

import javax.microedition.khronos.opengles.GL10;

public class RPGSplash 
{
	float DelayTimer=0.0f;
	
	boolean GameLoaded=false;
	
	int TimesRendered=0;
	
	public RPGSplash()
	{
	}

	public void OnEnterSplashMenu()
	{
		MyApp._state=Common.States.kState_SplashMenu;		
	
		MyApp.LoadTexture(Common.Textures.kTexture_Credits.ordinal(),R.drawable.rpgsplash);
        
		MyApp._lastTime = System.nanoTime();
		MyApp.PressedMenu=-1;
		
		GameLoaded=false;
		
		DelayTimer=3.0f;
		
	}
	public void OnLeaveSplashMenu()
	{
		MyApp.DeleteTexture(Common.Textures.kTexture_Credits.ordinal());
		// GameLoaded guards LoadGame, so leaving after the frame-driven load does not load a
		// second time.
		LoadGame();
	}
	public void LoadGame()
	{
		// Load all the game textures and sounds once
		if(GameLoaded==false)
		{
			MyApp.LoadTextures();
			MyApp.LoadSounds();
			
			GameLoaded=true;
		}
	}
	void RenderSplashMenu()
	{		
		long time = System.nanoTime();
		float timeSinceLastFrame = (time - MyApp._lastTime) / 1000000000.0f;
		MyApp._lastTime = time;
		if(MyApp.FadeFinished && MyApp.PressedMenu==0)
		{
			MyApp.FadeFinished=false;
			OnLeaveSplashMenu(); 					
			if(MyApp.MyShip.TournamentInProgress==1)
			{
				MyApp.MyInProgress.OnEnterInProgress();
			}
			else
			{
				MyApp.MyMainMenu.OnEnterMainMenu();
			}
		}
		else
		{
			if(GameLoaded && !MyApp.Fading)
			{
				MyApp.FadeOut();
				MyApp.PressedMenu=0;
			}
			MyApp.Mygl.glDisable(GL10.GL_BLEND);
			MyApp._textures[Common.Textures.kTexture_Credits.ordinal()].drawInRect(0,0,320,480);
					
			MyApp.UpdateFade(timeSinceLastFrame);
			
			TimesRendered++;
			
			// give the splash a few frames on screen before loading everything
			if(TimesRendered>5 && GameLoaded==false)
			{
				LoadGame();
			}
		}
	}
}
