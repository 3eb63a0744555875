/*
 * Lets the player pick a session length in five-minute steps, then hands off to lake selection.
 * OnEnterTimeLimit loads textures, creates four buttons with ids 0–3, resets the limit to 15 and
 * starts a fade-in. InputTimeLimit copies the tapped button into the shared MyApp.PressedMenu; ids
 * 2 and 3 change the limit at once, while ids 0 and 1 start a fade-out. RenderTimeLimit runs every
 * frame, and once MyApp.FadeFinished is set it acts on PressedMenu: back returns to mode
 * selection, and go passes the limit in seconds to the ship. OnLeaveTimeLimit releases the buttons
 * and textures before the next screen's enter method runs.
 */
package com.SelteRa.iFishing4;

import javax.microedition.khronos.opengles.GL10;

public class TimeLimit 
{    	
	// Input routine for time limit
	
	public void InputTimeLimit(int positionx,int positiony)
	{			
        // Taps are ignored while a fade runs, so a second tap cannot overwrite PressedMenu before
        // RenderTimeLimit has acted on it.
        if (!MyApp.Fading)
        {
        	// RenderTimeLimit reads this shared value once the fade-out started below has
        	// finished.
        	MyApp.PressedMenu=MyApp.Buttons.SelectedButton;
        	if (MyApp.PressedMenu == 0)
        	{
        		MyApp.FadeOut();
        	}
        	if (MyApp.PressedMenu == 1)
        	{
        		MyApp.FadeOut();
        	}
        	if (MyApp.PressedMenu == 2)
        	{
        		// The limit only drops while it is above 5, so starting from 15 it steps 15, 10, 5
        		// and then stays at 5.
        		if (MyApp.TimeLimit > 5) {MyApp.TimeLimit = MyApp.TimeLimit-5;}
        		MyApp.SoundEngine.playSound(Common.Sounds.kSound_Click.ordinal());
        	}
        	if (MyApp.PressedMenu == 3)
        	{
        		// The upper bound is 60: from 55 it rises to 60, and further taps leave it there.
        		if (MyApp.TimeLimit < 60) {MyApp.TimeLimit = MyApp.TimeLimit+5;}
        		MyApp.SoundEngine.playSound(Common.Sounds.kSound_Click.ordinal());
        	}
		    
		    // Clearing the selection stops the same tap from being handled again on the next input
		    // call.
		    MyApp.Buttons.SelectedButton = -1;
        }
    }
	
	// Called when entering selection of time limit
	
	public void OnEnterTimeLimit()
	{
		MyApp._state = Common.States.kState_TimeLimit;
			
	    MyApp.LoadTexture(Common.Textures.kTexture_Title.ordinal(), R.drawable.mainbackground);
	    MyApp.LoadTexture(Common.Textures.kTexture_MenuBack.ordinal(), R.drawable.mm_back);
	    MyApp.LoadTexture(Common.Textures.kTexture_GoButton.ordinal(), R.drawable.mm_go);
	    // The previous button reuses the mm_back image that is also used for the back button.
	    MyApp.LoadTexture(Common.Textures.kTexture_PrevButton.ordinal(), R.drawable.mm_back);
	    MyApp.LoadTexture(Common.Textures.kTexture_NextButton.ordinal(), R.drawable.mm_forward);
	    MyApp.LoadTexture(Common.Textures.kTexture_FloatingLogo.ordinal(), R.drawable.floatinglogo);
		
	    MyApp.Buttons.RemoveAllButtons();
	    
	    int x,y;
	    
	    x=5; y=0;
	    // The ids 0–3 given here are the values that InputTimeLimit and RenderTimeLimit switch on.
	    MyApp.Buttons.CreateButton(Common.Textures.kTexture_MenuBack.ordinal(),Common.Textures.kTexture_MenuBack.ordinal(),x,y,0);
	    x=130; y=420;
	    MyApp.Buttons.CreateButton(Common.Textures.kTexture_GoButton.ordinal(),Common.Textures.kTexture_GoButton.ordinal(),x,y,1);
	    x=30; y=420;
	    MyApp.Buttons.CreateButton(Common.Textures.kTexture_PrevButton.ordinal(),Common.Textures.kTexture_PrevButton.ordinal(),x,y,2);
	    x=230; y=420;
	    MyApp.Buttons.CreateButton(Common.Textures.kTexture_NextButton.ordinal(),Common.Textures.kTexture_NextButton.ordinal(),x,y,3);
	    
	    // Resetting the timestamp keeps the first frame's dTime from including the time spent
	    // loading textures.
	    MyApp._lastTime=System.nanoTime();	
	    MyApp.PressedMenu=-1;
		
		MyApp.FadeIn();
		
		// The limit is reset to 15 on every entry, so an earlier choice is not kept.
		MyApp.TimeLimit = 15;
	}
	
	// Called when leaving time limit menu
	
	public void OnLeaveTimeLimit()
	{
        MyApp.Buttons.RemoveAllButtons();
	    
		MyApp.DeleteTexture(Common.Textures.kTexture_Title.ordinal());
	    MyApp.DeleteTexture(Common.Textures.kTexture_MenuBack.ordinal());
	    MyApp.DeleteTexture(Common.Textures.kTexture_GoButton.ordinal());
	    MyApp.DeleteTexture(Common.Textures.kTexture_PrevButton.ordinal());
	    MyApp.DeleteTexture(Common.Textures.kTexture_NextButton.ordinal());
	    MyApp.DeleteTexture(Common.Textures.kTexture_FloatingLogo.ordinal());
	}
	
	// Renderer for time limit selection
	
	void RenderTimeLimit()
	{
		long time = System.nanoTime();
		
		// The change in nanoTime becomes seconds; for example, 16,666,667 ns gives about 0.0167 s.
		float dTime = (time - MyApp._lastTime) / 1000000000.0f;		
		MyApp._lastTime = time;
        
		if (MyApp.FadeFinished) // was fade transition finished ?
		{
			// The flag is cleared so the chosen action runs only once per finished fade.
			MyApp.FadeFinished = false;
			
			switch(MyApp.PressedMenu)
			{	
				case 0: // back button
					
					MyApp.SoundEngine.playSound(Common.Sounds.kSound_Click.ordinal());
					
					OnLeaveTimeLimit();
			    	MyApp.MyModeSelection.OnEnterModeSelection();			    	
				    
				    return;
				    
				case 1: // go button
					
					MyApp.SoundEngine.playSound(Common.Sounds.kSound_Click.ordinal());
					
					OnLeaveTimeLimit();
					
					// Minutes become seconds, so 15 gives 900. The value is written both as the
					// time left and as the total limit.
					MyApp.MyShip.Stat_TimeLeft=MyApp.TimeLimit*60;
					MyApp.MyShip.TimeLimit=MyApp.TimeLimit*60;

					MyApp.MyLakeSelection.OnEnterLakeSelection();					
				    return;
				    
				// For id 2 the frame returns without drawing, while id 3 breaks out and goes on to
				// draw the screen.
				case 2: // previous button
					
					return;
				    
				case 3:	// next button
					
					break;
			}
			
		}		
		
		MyApp.Mygl.glDisable(GL10.GL_BLEND);

		MyApp._textures[Common.Textures.kTexture_Title.ordinal()].drawInRect(0, 0, 320, 480);
		
		// Rotate logo slightly
		MyApp.Mygl.glPushMatrix();
		// The angle input grows by 3 radians per second (30 × 0.1), so the logo swings ±5 degrees
		// with a period of about 2.1 s.
		MyApp.floatRotater=MyApp.floatRotater+dTime*30.0f;
		
		float rotation = (float) Math.sin(0.1f*MyApp.floatRotater)*5.0f;
		
		// The matrix steps combine to place the logo at (160, 360), rotate it about that point and
		// draw it at 65% size.
		MyApp.Mygl.glTranslatef(160.0f, 360.0f, 0.0f);
		MyApp.Mygl.glRotatef(rotation, 0.0f, 0.0f, 1.0f);
		MyApp.Mygl.glScalef(0.65f, 0.65f, 1.0f);
		
		MyApp.Mygl.glEnable(GL10.GL_BLEND);
		// This blend function of ONE with ONE_MINUS_SRC_ALPHA is the standard one for textures
		// with premultiplied alpha.
		MyApp.Mygl.glBlendFunc(GL10.GL_ONE,GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		MyApp._textures[Common.Textures.kTexture_FloatingLogo.ordinal()].drawAtPoint(0,0);							
		
		// Popping the matrix restores it, so the text and buttons drawn next are not rotated or
		// scaled.
		MyApp.Mygl.glPopMatrix();
		// Rotate logo end
		
		
		MyApp.Mygl.glEnable(GL10.GL_BLEND);
		
		// Time limit to display/set
		
		String s = String.format("%d minutes", MyApp.TimeLimit);
		int len = s.length();
		// The text is centred on x = 160 assuming 10 pixels per character. For "15 minutes", which
		// has 10 characters, x = 160 − 50 = 110.
		MyApp.GameFont.DrawString((int)(160.f-len*10*1.0f/2.0f), 160, s,1.0f,12.0f);	
		
		
		MyApp.Buttons.Update(dTime);
		MyApp.Buttons.Draw();
		
		// The fade is advanced after everything else is drawn.
		MyApp.UpdateFade(dTime);
	}
}
