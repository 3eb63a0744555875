/*
 * Shows a cyclic series of 14 tip images, one at a time, in the Title texture slot. LoadHelpPage
 * maps CurrentHelpPage to an image. OnEnterTips loads the textures and creates the back, previous
 * and next buttons. InputTips records a tap, plays a click and starts a fade-out. Once the fade
 * finishes, RenderTips either returns to the main menu or moves the page with wraparound, reloads
 * the image and fades in again without leaving the screen.
 */
package com.SelteRa.iFishing4;

import javax.microedition.khronos.opengles.GL10;

public class Tips
{			
	/**
	 * The page index is zero-based and runs from 0 to 13. OnEnterTips never resets it, so
	 * reopening tips resumes on the last page viewed.
	 */
	public int CurrentHelpPage;
	
	public void InputTips(int positionx,int positiony)
	{			
        if (!MyApp.Fading)
        	{
        	MyApp.PressedMenu=MyApp.Buttons.SelectedButton;
        	// Any button plays the click at tap time, unlike the other screens here, which play it
        	// after the fade.
        	if (MyApp.PressedMenu!=-1) {MyApp.SoundEngine.playSound(Common.Sounds.kSound_Click.ordinal()); MyApp.FadeOut();}			        	
		    MyApp.Buttons.SelectedButton = -1;
        	}
    }
	
	public void LoadHelpPage()
	{
		// The old page is deleted before the new one loads. An index outside 0–13 would leave the
		// slot with nothing loaded.
		MyApp.DeleteTexture(Common.Textures.kTexture_Title.ordinal());
		
		switch(CurrentHelpPage)
		{
			case 0:				MyApp.LoadTexture(Common.Textures.kTexture_Title.ordinal(), R.drawable.tips1);
				break;
			case 1: 			MyApp.LoadTexture(Common.Textures.kTexture_Title.ordinal(), R.drawable.tips2);
				break;
			case 2:				MyApp.LoadTexture(Common.Textures.kTexture_Title.ordinal(), R.drawable.tips3);				
				break;
			case 3:				MyApp.LoadTexture(Common.Textures.kTexture_Title.ordinal(), R.drawable.tips4);
				break;
			case 4:				MyApp.LoadTexture(Common.Textures.kTexture_Title.ordinal(), R.drawable.tips5);
				break;
			case 5:				MyApp.LoadTexture(Common.Textures.kTexture_Title.ordinal(), R.drawable.tips6);
				break;
			case 6:				MyApp.LoadTexture(Common.Textures.kTexture_Title.ordinal(), R.drawable.tips7);
				break;
			case 7:				MyApp.LoadTexture(Common.Textures.kTexture_Title.ordinal(), R.drawable.tips8);
				break;
			case 8:				MyApp.LoadTexture(Common.Textures.kTexture_Title.ordinal(), R.drawable.tips9);
				break;
			case 9:				MyApp.LoadTexture(Common.Textures.kTexture_Title.ordinal(), R.drawable.tips10);
				break;
			case 10:			MyApp.LoadTexture(Common.Textures.kTexture_Title.ordinal(), R.drawable.tips11);
				break;
			case 11:			MyApp.LoadTexture(Common.Textures.kTexture_Title.ordinal(), R.drawable.tips12);
				break;
			case 12:			MyApp.LoadTexture(Common.Textures.kTexture_Title.ordinal(), R.drawable.tips13);				
				break;
			case 13:			MyApp.LoadTexture(Common.Textures.kTexture_Title.ordinal(), R.drawable.tips14);
				break;
		}
	}
	
	public void OnEnterTips()
	{
		MyApp._state = Common.States.kState_Tips;
			
	    MyApp.LoadTexture(Common.Textures.kTexture_Title.ordinal(), R.drawable.tips1);
	    MyApp.LoadTexture(Common.Textures.kTexture_MenuBack.ordinal(), R.drawable.mm_back);
	    MyApp.LoadTexture(Common.Textures.kTexture_PrevButton.ordinal(), R.drawable.mm_back);
	    MyApp.LoadTexture(Common.Textures.kTexture_NextButton.ordinal(), R.drawable.mm_forward);
	    
	    // LoadHelpPage deletes the tips1 image loaded above and loads the current page instead, so
	    // the screen opens on whichever page CurrentHelpPage holds.
	    LoadHelpPage();
		
	    MyApp.Buttons.RemoveAllButtons();
	    
	    int x,y;
	    
	    x=5; y=0;
	    MyApp.Buttons.CreateButton(Common.Textures.kTexture_MenuBack.ordinal(),Common.Textures.kTexture_MenuBack.ordinal(),x,y,0);
	    x=10; y=440;
	    MyApp.Buttons.CreateButton(Common.Textures.kTexture_PrevButton.ordinal(),Common.Textures.kTexture_PrevButton.ordinal(),x,y,1);
	    x=250; y=440;
	    MyApp.Buttons.CreateButton(Common.Textures.kTexture_NextButton.ordinal(),Common.Textures.kTexture_NextButton.ordinal(),x,y,2);
		    
	    MyApp._lastTime=System.nanoTime();	
	    MyApp.PressedMenu=-1;
		
		MyApp.FadeIn();
	}
	
	public void OnLeaveTips()
	{
        MyApp.Buttons.RemoveAllButtons();
	    
		MyApp.DeleteTexture(Common.Textures.kTexture_Title.ordinal());
	    MyApp.DeleteTexture(Common.Textures.kTexture_MenuBack.ordinal());
	    MyApp.DeleteTexture(Common.Textures.kTexture_PrevButton.ordinal());
	    MyApp.DeleteTexture(Common.Textures.kTexture_NextButton.ordinal());
	}
	
	
	void RenderTips()
	{
		long time = System.nanoTime();
		
		float dTime = (time - MyApp._lastTime) / 1000000000.0f;		
		MyApp._lastTime = time;
        
		if (MyApp.FadeFinished)
		{
			MyApp.FadeFinished = false;
			
			switch(MyApp.PressedMenu)
			{	
				case 0:
							
					OnLeaveTips();
			    	MyApp.MyMainMenu.OnEnterMainMenu();
				    return;
				    
				case 1:
					
					CurrentHelpPage--;
					// Going back from the first page wraps around, so page 0 becomes 13.
					if (CurrentHelpPage <0) {CurrentHelpPage=13;}					
					
					LoadHelpPage();
					// PressedMenu is cleared so no stale button id is left for the next finished
					// fade.
					MyApp.PressedMenu = -1;
					MyApp.FadeIn();
									    
				    // Returns without drawing this frame. The new page fades in from the next
				    // frame.
				    return;
				    
				case 2:
					
					CurrentHelpPage++;
					// Going forward from the last page wraps around, so page 13 becomes 0.
					if (CurrentHelpPage>13) {CurrentHelpPage=0;}					
					
					LoadHelpPage();
					MyApp.PressedMenu = -1;
					MyApp.FadeIn();
					
				    return;
				    
			}
			
		}		
		
		MyApp.Mygl.glDisable(GL10.GL_BLEND);

		// The page is placed at (160, 240), the centre of the 320×480 area that other screens fill
		// with drawInRect.
		MyApp._textures[Common.Textures.kTexture_Title.ordinal()].drawAtPoint(160, 240);
		
		MyApp.Buttons.Update(dTime);
		MyApp.Buttons.Draw();

		// The page number is shown one-based, so index 0 displays as "1 / 14".
		String s = String.format("%d / 14",1+CurrentHelpPage);
		
		MyApp.GameFont.DrawString(140, 20, s,0.75f,12.0f);
		
		MyApp.UpdateFade(dTime);
	}
}
