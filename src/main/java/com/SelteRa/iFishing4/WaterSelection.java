/*
 * Lets the player choose freshwater or saltwater before a trip. On entry the caught weight is
 * reset, textures and three buttons are created and a fade-in starts. If a photo trip is in
 * progress and a picture exists, fishing is entered at once. Input records the tapped button and
 * starts a fade-out. Once the fade finishes, RenderWaterSelection either returns to the main menu
 * or stores the water type and leaves for the guide (first trip only) or for mode selection. The
 * floating logo is animated the same way as on the time-limit screen.
 */
package com.SelteRa.iFishing4;

import javax.microedition.khronos.opengles.GL10;

public class WaterSelection
{		
	public void InputWaterSelection(int positionx, int positiony)
	{			
        if (!MyApp.Fading)
        {
        	MyApp.PressedMenu=MyApp.Buttons.SelectedButton;
		    
        	if (MyApp.PressedMenu!=-1)
        	{
           		MyApp.FadeOut();
        	}
		    
        	MyApp.Buttons.SelectedButton = -1;	
        }
    }
	
	public void OnEnterWaterSelection()
	{
		MyApp._state = Common.States.kState_WaterSelection;
			
	    // The caught weight starts again at zero every time this screen is entered.
	    MyApp.MyShip.TotalWeight=0.0f;
	    
	    MyApp.LoadTexture(Common.Textures.kTexture_Title.ordinal(), R.drawable.mainbackground);
		MyApp.LoadTexture(Common.Textures.kTexture_Title_GameMode.ordinal(), R.drawable.tt_gamemode);
		MyApp.LoadTexture(Common.Textures.kTexture_FloatingLogo.ordinal(), R.drawable.floatinglogo);
		MyApp.LoadTexture(Common.Textures.kTexture_MenuBack.ordinal(), R.drawable.mm_back);
		MyApp.LoadTexture(Common.Textures.kTexture_Mode_Freshwater.ordinal(), R.drawable.mm_freshwater);
		MyApp.LoadTexture(Common.Textures.kTexture_Mode_Saltwater.ordinal(), R.drawable.mm_saltwater);
		
	    MyApp.Buttons.RemoveAllButtons();
	    
	    int x,y;
	    
	    x=0; y=0;
	    MyApp.Buttons.CreateButton(Common.Textures.kTexture_MenuBack.ordinal(),Common.Textures.kTexture_MenuBack.ordinal(),x,y,0);
	    
	    x=80; y=300;
	    MyApp.Buttons.CreateButton(Common.Textures.kTexture_Mode_Freshwater.ordinal(),Common.Textures.kTexture_Mode_Freshwater.ordinal(),x,y,1);
	    // The two mode buttons are stacked 40 px apart, with freshwater at y = 300 and saltwater
	    // at y = 340.
	    y+=40;
	    MyApp.Buttons.CreateButton(Common.Textures.kTexture_Mode_Saltwater.ordinal(),Common.Textures.kTexture_Mode_Saltwater.ordinal(),x,y,2);
	    
	    MyApp._lastTime=System.nanoTime();	
	    MyApp.PressedMenu=-1;
	    
	    MyApp.FadeIn();
	    
	    // Both conditions must hold. In that case fishing is entered straight after this screen is
	    // set up, and the water choice is skipped.
	    if (MyApp.MyShip.FishAPhotoInProgress==1)
	    {
	    	if (MyApp.FishAPhotoPic != null)
	    	{
	    		MyApp.MyFishing.OnEnterFishing();
	    	}
	    }
	}
	
	public void OnLeaveWaterSelection()
	{
        MyApp.Buttons.RemoveAllButtons();
	    
		MyApp.DeleteTexture(Common.Textures.kTexture_Title.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_Title_GameMode.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_FloatingLogo.ordinal());
	    MyApp.DeleteTexture(Common.Textures.kTexture_MenuBack.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_Mode_Freshwater.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_Mode_Saltwater.ordinal());
		
	}
	
	void RenderWaterSelection()
	{
		long time = System.nanoTime();
		
		float dTime = (time - MyApp._lastTime) / 1000000000.0f;		
		MyApp._lastTime = time;
		
        if (MyApp.FadeFinished)
		{
			MyApp.FadeFinished=false;
			
			switch(MyApp.PressedMenu)
			{
				case 0:		// back button
					
					MyApp.SoundEngine.playSound(Common.Sounds.kSound_Click.ordinal());
					
					OnLeaveWaterSelection();
			    	MyApp.MyMainMenu.OnEnterMainMenu();
			    	
					return;
			    	
				case 1:		// freshwater button
					
					MyApp.SoundEngine.playSound(Common.Sounds.kSound_Click.ordinal());
					// 0 marks freshwater and 1 saltwater in the shared WaterSelection value.
					MyApp.WaterSelection = 0;
					// Leaving first frees this screen's textures, including the shared Title slot,
					// before the next screen loads its own.
					OnLeaveWaterSelection();
					
					// The guide speaks once, on the first trip, and leads into mode selection.
					if (MyApp.MyShip.PlayedGuide == 0)
						MyApp.MyGuide.OnEnterGuide();
					else
						MyApp.MyModeSelection.OnEnterModeSelection();
					
					return;
			    				    
				case 2:		// saltwater button
					
					MyApp.SoundEngine.playSound(Common.Sounds.kSound_Click.ordinal());
					MyApp.WaterSelection = 1;
					
					OnLeaveWaterSelection();
					
					// The same guide-or-mode branch as freshwater follows, driven by PlayedGuide.
					if (MyApp.MyShip.PlayedGuide == 0)
						MyApp.MyGuide.OnEnterGuide();
					else
						MyApp.MyModeSelection.OnEnterModeSelection();
		
					return;
			}	
		}
        		
		MyApp.Mygl.glDisable(GL10.GL_BLEND);
		
		MyApp._textures[Common.Textures.kTexture_Title.ordinal()].drawInRect(0, 0, 320, 480);
		
		// Rotate logo slightly
		MyApp.Mygl.glPushMatrix();
		// This uses the same ±5 degree logo swing as the time-limit screen, driven by the shared
		// floatRotater.
		MyApp.floatRotater=MyApp.floatRotater+dTime*30.0f;
		
		float rotation = (float) Math.sin(0.1f*MyApp.floatRotater)*5.0f;
		
		MyApp.Mygl.glTranslatef(160.0f, 360.0f, 0.0f);
		MyApp.Mygl.glRotatef(rotation, 0.0f, 0.0f, 1.0f);
		MyApp.Mygl.glScalef(0.65f, 0.65f, 1.0f);
		
		MyApp.Mygl.glEnable(GL10.GL_BLEND);
		MyApp.Mygl.glBlendFunc(GL10.GL_ONE,GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		MyApp._textures[Common.Textures.kTexture_FloatingLogo.ordinal()].drawAtPoint(0,0);							
		
		MyApp.Mygl.glPopMatrix();
		// Rotate logo end
		
		MyApp.Buttons.Update(dTime);
		MyApp.Buttons.Draw();
		
		// The game-mode heading is drawn after the buttons, so it sits on top of them.
		MyApp._textures[Common.Textures.kTexture_Title_GameMode.ordinal()].drawAtPoint(160, 260);
		
		// The fade is advanced after all drawing for the frame.
		MyApp.UpdateFade(dTime);
	}
}
