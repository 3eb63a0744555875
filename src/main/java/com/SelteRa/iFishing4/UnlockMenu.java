/*
 * Shows a screen whose only button is back, over the main background. On entry it saves the game
 * and starts looping title music if no player exists yet. MakeUnlockMenuButtons rebuilds the
 * button list and clears MyApp.RecreateButtons, so setting that flag elsewhere forces a rebuild on
 * the next rendered frame. Input records a tap and starts a fade-out. After the fade, id 0 returns
 * to the main menu, and ids 1–7 only play a click.
 */
package com.SelteRa.iFishing4;

import android.media.MediaPlayer;

import javax.microedition.khronos.opengles.GL10;

public class UnlockMenu 
{
    public void MakeUnlockMenuButtons()
    {
	    MyApp.Buttons.RemoveAllButtons();
		    
	    int x,y;
	    
	    x=0; y=0;
	    // Unlike the other screens here, this button uses separate textures for its normal and
	    // highlighted states.
	    MyApp.Buttons.CreateButton(Common.Textures.kTexture_BackButton.ordinal(), Common.Textures.kTexture_BackButtonHi.ordinal(),x,y,0);
	    
	    // Clearing the flag means each request leads to exactly one rebuild.
	    MyApp.RecreateButtons=false;
    }
    
    public void OnEnterUnlockMenu()
	{			
	    MyApp._state = Common.States.kState_UnlockMenu;
	   
	    MyApp.LoadTexture(Common.Textures.kTexture_Title.ordinal(), R.drawable.mainbackground);		    
	    MyApp.LoadTexture(Common.Textures.kTexture_BackButton.ordinal(), R.drawable.back);
	    MyApp.LoadTexture(Common.Textures.kTexture_BackButtonHi.ordinal(), R.drawable.backhi);
		
	    MakeUnlockMenuButtons();
	    
	    MyApp.PressedMenu=-1;
	    		
		MyApp.FadeIn();
	 
		// The game is written on every entry to this screen.
		MyApp.MySaveGame.writeGame();
		
		// Play title music
		
		if (MyApp.mediaPlayer == null)
		{
			
			MyApp.mediaPlayer = MediaPlayer.create(MyApp.context, R.raw.ifishingtheme);
			// MediaPlayer.create returns null when it cannot create a player, so playback is only
			// set up on success. The volume is half of MusicVolume; for example, 1.0 gives 0.5 on
			// each channel.
			if (MyApp.mediaPlayer != null) 
			{ 
				MyApp.mediaPlayer.setLooping(true);
				MyApp.mediaPlayer.setVolume(0.5f*MyApp.MusicVolume, 0.5f*MyApp.MusicVolume);
				MyApp.mediaPlayer.start();
			}
		}
		
		// The timestamp is set last so that the saving and music setup above are not counted in
		// the first frame's dTime.
		MyApp._lastTime=System.nanoTime();	      
	}
	
	public void OnLeaveUnlockMenu()
	{
	    MyApp.Buttons.RemoveAllButtons();
	    
		MyApp.DeleteTexture(Common.Textures.kTexture_Title.ordinal());
	    MyApp.DeleteTexture(Common.Textures.kTexture_BackButton.ordinal());
	    MyApp.DeleteTexture(Common.Textures.kTexture_BackButtonHi.ordinal());    
	}
	
	void RenderUnlockMenu()
	{
		long time = System.nanoTime();
		
		float dTime = (time - MyApp._lastTime) / 1000000000.0f;		
		MyApp._lastTime = time;
		
		// The buttons are rebuilt before the fade is handled and they are drawn, so the new list
		// appears on this same frame.
		if (MyApp.RecreateButtons) {MakeUnlockMenuButtons();}
        	
		if (MyApp.FadeFinished)
		{
			MyApp.FadeFinished=false;
			
			switch(MyApp.PressedMenu)
			{			
				case 0:
					
					MyApp.SoundEngine.playSound(Common.Sounds.kSound_Click.ordinal());
					
					OnLeaveUnlockMenu();
			    	MyApp.MyMainMenu.OnEnterMainMenu();
			    	return;
			    	
				// Ids 1–7 play a click and return without drawing that frame. Of these ids, only
				// button 0 is created here.
				case 1:
										
						MyApp.SoundEngine.playSound(Common.Sounds.kSound_Click.ordinal());
					   
					    return;
								
				case 2:	
					
					MyApp.SoundEngine.playSound(Common.Sounds.kSound_Click.ordinal());
							
					return;
					
				case 3:	
					
					MyApp.SoundEngine.playSound(Common.Sounds.kSound_Click.ordinal());
							
					return;
					
				case 4:	
					
					MyApp.SoundEngine.playSound(Common.Sounds.kSound_Click.ordinal());
							
					return;	
				
				case 5:	
					
					MyApp.SoundEngine.playSound(Common.Sounds.kSound_Click.ordinal());
							
					return;	
				
				case 6:	
					
					MyApp.SoundEngine.playSound(Common.Sounds.kSound_Click.ordinal());
							
					return;	
				
				case 7:	
						
					MyApp.SoundEngine.playSound(Common.Sounds.kSound_Click.ordinal());
							
					return;	
											
			}	
		}
		
		MyApp.Mygl.glDisable(GL10.GL_BLEND);
		
		MyApp._textures[Common.Textures.kTexture_Title.ordinal()].drawInRect(0, 0, 320, 480);
		
		MyApp.Buttons.Update(dTime);
		MyApp.Buttons.Draw();
		
		MyApp.UpdateFade(dTime);
	}
	
	public void InputUnlockMenu(int positionx,int positiony)
	{
        if (!MyApp.Fading)
        	{
        	MyApp.PressedMenu=MyApp.Buttons.SelectedButton;
        	
        	// No sound is played here; RenderUnlockMenu plays the click once the fade finishes.
        	if (MyApp.PressedMenu!=-1) 
        		{MyApp.FadeOut();}
		    
        	MyApp.Buttons.SelectedButton = -1;
        	}        
	}
}
