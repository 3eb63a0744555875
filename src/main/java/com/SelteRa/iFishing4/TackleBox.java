/*
 * Runs the tackle box screen, where the player browses 42 lures nine to a page, selects one and
 * equips it if it is unlocked. OnEnterTackleBox stores the previous state, loads textures, builds
 * the buttons and fades in. InputTackleBox turns the pressed button id into a page change, a
 * selection or a fade-out, and sets remaketackle. RenderTackleBox runs each frame: once a fade-out
 * finishes it leaves or stays, then rebuilds buttons if flagged and draws. The classes share
 * LurePage, TackleSelected and PressedMenu through MyApp.
 */
package com.SelteRa.iFishing4;

import javax.microedition.khronos.opengles.GL10;

import com.SelteRa.iFishing4.Common.Sounds;
import com.SelteRa.iFishing4.Common.States;
import com.SelteRa.iFishing4.Common.Textures;

public class TackleBox 
{
	boolean remaketackle = false;
	
	/**
	 * Indexed by lure number 0 to 41 and shown as "Luck" in percent, so .75f displays as 75%.
	 */
	float LureFishSize[] = {.4f,.4f,.5f,.5f,.5f,.6f,.5f,.6f,.7f,.7f,.8f,.8f,
								1.f,.75f,.75f,.8f,.8f,.85f,.9f,.95f,1.f,.9f,1.f,
								.8f,.8f,.9f,.8f,.9f,.5f,.7f,.8f,1.f,.5f,.7f,.8f,
								1.f,.5f,.7f,.8f,1.f,1.f,1.f};
	/**
	 * Holds the same 42 entries as LureFishSize and is indexed the same way.
	 */
	String LureAction[] = {"Sinks","Sinks","Sinks","Sinks","Sinks","Sinks","Sinks",
							"Sinks","Sinks","Sinks","Sinks","Sinks","Sinks","Sinks",
							"Sinks","Sinks","Sinks, Rises when reeling",
							"Sinks, Rises when reeling","Sinks, Rises when reeling",
							"Sinks, Rises when reeling","Sinks, Rises when reeling in",
							"Sinks, Rattle","Deep Diver","Shallow Diver, Rattle",
							"Suspends, Rattle","Shallow diver","Sinks, Rattle",
							"Shallow Diver","Sinks","Sinks","Sinks","Sinks","Floater",
							"Floater","Floater","Floater, Rattle","Sinks","Deep Diver",
							"Deep Diver","Sinks","Sinks","Floater"};
	
	/**
	 * Decides where Back and Go return to: motoring if the screen was entered from motoring,
	 * otherwise fishing.
	 */
	States prevstate;
	
	/**
	 * Set only when a lure was selected during MakeLureButtons, so it can still refer to a button
	 * from an earlier build.
	 */
	GameButton golurebutton;
	
	public void DrawLureOwnedTackle()
	{
		int x, y;
		int px, py;
		
		for(y=0;y<3;y++)
		{
			for(x=0;x<3;x++)
			{
				// Five pages give 45 slots; on page 4 the indices 42 to 44 are skipped, so that
				// page shows six lures.
				int i = y * 3 + x + MyApp.LurePage * 9;
				if(i<42)
				{
					px = x * 105 + 20;
					// Rows are counted from the top but drawn with y measured up from the bottom
					// of a 480-high screen; row 0 gives 417.
					py = 480 - (y * 90 + 63);
					if(MyApp.MyShip.LureUnlocked[i]==1)
					{
						MyApp._textures[Textures.kTexture_Checkmark.ordinal()].drawAtPointScale(px,py,0.75f);
					}
				}
			}
		}
	}
	
	public void MakeLureButtons()
	{
		int x, y;
		// Button ids are 0 back, 1 go, 2 prev, 3 next and 100 plus the lure index. The lure
		// textures are assumed to follow kTexture_SmallLure1 in order.
		MyApp.Buttons.RemoveAllButtons();
		for(int row=0;row<3;row++)
		{
			for(int col=0;col<3;col++)
			{
				int i = row * 3 + col + MyApp.LurePage * 9;
				if(i < 42)
				{
					x = col * 100 + 25;
					y = row * 90 + 50;
					MyApp.Buttons.CreateButton(Textures.kTexture_SmallLure1.ordinal() + i,Textures.kTexture_SmallLure1.ordinal() + i,x,y,i+100);
				}
			}
		}
		x = 5; y = 0;
		MyApp.Buttons.CreateButton(Textures.kTexture_MenuBack.ordinal(),Textures.kTexture_MenuBack.ordinal(),x,y,0);
		if(MyApp.TackleSelected != -1)
		{
			x = 130; y = 440;
			golurebutton = MyApp.Buttons.CreateButton(Textures.kTexture_GoButton.ordinal(),Textures.kTexture_GoButton.ordinal(),x,y,1);
		}
		x = 10; y = 440;
		MyApp.Buttons.CreateButton(Textures.kTexture_PrevButton.ordinal(),Textures.kTexture_PrevButton.ordinal(),x,y,2);
		x = 250; y = 440;
		MyApp.Buttons.CreateButton(Textures.kTexture_NextButton.ordinal(),Textures.kTexture_NextButton.ordinal(),x,y,3);
		
	}
	
	public void DisplayLureInfo()
	{
		int x=0,y=0;
		String text;
		int selected = MyApp.TackleSelected;
		
		text = String.format("Page: %d",MyApp.LurePage+1);
		x = text.length() - 1;
		// Centres the text on x=160 at 12 units per character scaled by 0.75. For "Page: 1" (7
		// characters), 160 - (6*12*0.75)/2 = 133.
		x = (int)(160 - ( ((x*12)*0.75) / 2));
		y = 150;
		MyApp.GameFont.DrawString(x, y, text, 0.75f, 12);
		
		if(selected != -1)
		{
			text = String.format("Action: %s",LureAction[selected]);
			x = text.length() - 1;
			x = (int)(160 - (((x*12)*0.75) / 2));
			y = 110;
			MyApp.GameFont.DrawString(x, y, text, 0.75f, 12);
			// %% prints a literal percent sign; the int cast truncates the scaled value.
			text = String.format("Luck: %d%%",(int)(LureFishSize[selected] * 100));
	
			x = text.length() - 1;
			x = (int)(160 - ( ((x*12)*0.75) / 2));
			y = 90;
			MyApp.GameFont.DrawString(x, y, text, 0.75f, 12);
		}
	}
	
	public void InputTackleBox(int positionx, int positiony)
	{
		// Input is ignored during any fade, so one press cannot start two fades.
		if(MyApp.Fading)
		{
			return;
		}
		// Back and Go only start a fade-out here; RenderTackleBox acts on PressedMenu once the
		// fade finishes.
		MyApp.PressedMenu = MyApp.Buttons.SelectedButton;
		if(MyApp.PressedMenu==0)
		{
			//go back
        	MyApp.FadeOut();
        }		
		if(MyApp.PressedMenu==1)
		{
			//go
        	MyApp.FadeOut();
        }
		// Selecting a lure rebuilds the buttons so that the Go button appears.
		if(MyApp.PressedMenu>=100 && MyApp.PressedMenu < 200)
		{
			MyApp.TackleSelected = MyApp.PressedMenu - 100;
			remaketackle = true;
		}
		if(MyApp.PressedMenu==2)
		{
			MyApp.SoundEngine.playSound(Sounds.kSound_Click.ordinal());
			MyApp.LurePage--;
			// Pages wrap within 0 to 4, so Prev from page 0 goes to page 4.
			if(MyApp.LurePage<0)
				MyApp.LurePage = 4;
			MyApp.TackleSelected = -1;
			remaketackle = true;
		}
		if(MyApp.PressedMenu==3)
		{
			MyApp.SoundEngine.playSound(Sounds.kSound_Click.ordinal());
			MyApp.LurePage++;
			if(MyApp.LurePage>4)
				MyApp.LurePage = 0;
			MyApp.TackleSelected = -1;
			remaketackle = true;
		}
		// Clears the press so the next call does not handle it again.
		MyApp.Buttons.SelectedButton = -1;
	}


	public void OnEnterTackleBox()
	{
		// Must run before _state is overwritten, or the return target is lost.
		prevstate = MyApp._state;
		MyApp._state = States.kState_TackleBox;
		MyApp.LoadTexture(Textures.kTexture_Title.ordinal(),R.drawable.tackleboxback);
		MyApp.LoadTexture(Textures.kTexture_MenuBack.ordinal(),R.drawable.mm_back);
		MyApp.LoadTexture(Textures.kTexture_GoButton.ordinal(),R.drawable.mm_go);
		MyApp.LoadTexture(Textures.kTexture_PrevButton.ordinal(),R.drawable.mm_back);
		MyApp.LoadTexture(Textures.kTexture_NextButton.ordinal(),R.drawable.mm_forward);
		MyApp.LoadTexture(Textures.kTexture_Locked.ordinal(),R.drawable.locked);
		MyApp.LoadTexture(Textures.kTexture_Checkmark.ordinal(),R.drawable.checkmark);
		MyApp.LoadTexture(Textures.kTexture_TackleSelection.ordinal(),R.drawable.tackleselection);
		MakeLureButtons();
		// Resets the timer so the first frame's dTime excludes texture loading.
		MyApp._lastTime = System.nanoTime();
		MyApp.PressedMenu = -1;
		MyApp.FadeIn();
	}
	
	/**
	 * Deletes exactly the textures OnEnterTackleBox loaded.
	 */
	public void OnLeaveTackleBox()
	{
		MyApp.Buttons.RemoveAllButtons();
		MyApp.DeleteTexture(Textures.kTexture_Title.ordinal());
		MyApp.DeleteTexture(Textures.kTexture_MenuBack.ordinal());
		MyApp.DeleteTexture(Textures.kTexture_GoButton.ordinal());
		MyApp.DeleteTexture(Textures.kTexture_PrevButton.ordinal());
		MyApp.DeleteTexture(Textures.kTexture_NextButton.ordinal());
		MyApp.DeleteTexture(Textures.kTexture_Locked.ordinal());
		MyApp.DeleteTexture(Textures.kTexture_Checkmark.ordinal());
		MyApp.DeleteTexture(Textures.kTexture_TackleSelection.ordinal());
	}

	void RenderTackleBox()
	{
		long time = System.nanoTime();
	    float dTime = (float)(time - MyApp._lastTime) / 1000000000;
	    MyApp._lastTime = time;
	    
		if(MyApp.FadeFinished)
		{
			MyApp.FadeFinished = false;
			// Other ids fall through, so a fade that ends after any other press just continues to
			// drawing.
			switch(MyApp.PressedMenu)
			{
			case 0:
				MyApp.SoundEngine.playSound(Sounds.kSound_Click.ordinal());
				OnLeaveTackleBox();
				if(prevstate == States.kState_Motoring)
					MyApp.MyMotoring.OnEnterMotoring();
				else
					MyApp.MyFishing.OnEnterFishing();
				return;
			case 1:
				MyApp.SoundEngine.playSound(Sounds.kSound_Click.ordinal());
				// A locked lure is not equipped and the screen stays open and fades back in; only
				// this frame's drawing is skipped.
				if(MyApp.MyShip.LureUnlocked[MyApp.TackleSelected]==1)
				{
					MyApp.MyShip.CurrentLure = MyApp.TackleSelected;
					OnLeaveTackleBox();
					if(prevstate == States.kState_Motoring)
						MyApp.MyMotoring.OnEnterMotoring();
					else
						MyApp.MyFishing.OnEnterFishing();
				}
				else
				{
					// Clearing PressedMenu stops the next finished fade from being read as Go
					// again.
					MyApp.PressedMenu = -1;
					MyApp.FadeIn();
				}
				return;
			}
		}
		
		// The rebuild is deferred from input to here.
		if(remaketackle)
		{
			MakeLureButtons();
			remaketackle = false;
		}
		
		// The full-screen background is drawn with blending off, then blending is restored for the
		// overlays.
		MyApp.Mygl.glDisable(GL10.GL_BLEND);
        MyApp._textures[Textures.kTexture_Title.ordinal()].drawInRect(0,0,320,480);
        MyApp.Mygl.glEnable(GL10.GL_BLEND);
        
        DisplayLureInfo();
        MyApp.DrawGoldenWorms();
        DrawLureOwnedTackle();
		
        if(MyApp.TackleSelected >= 0)
        {
        	// The highlight uses the position within the page. For lure 13, t=4 gives row 1,
        	// column 1, so x=160 and y=185, drawn at 480-185=295.
        	int t = MyApp.TackleSelected % 9;
        	int x, y;
			y = t / 3;
			x = t % 3;
			x = x * 105 + 55;
			y = y * 90 + 95;
			MyApp._textures[Textures.kTexture_TackleSelection.ordinal()].drawAtPoint(x, 480 - y);
        }
        
        if(MyApp.TackleSelected != -1)
        {
        	if(MyApp.MyShip.LureUnlocked[MyApp.TackleSelected] != 0)
        	{
        		int x, y;
        		String text = "Owned";
		        int i = text.length() - 1;
		        x = (int)(160 - (((i*12)*0.8f) / 2));
		        y = 20;
		        MyApp.GameFont.DrawString(x, y, text, 0.8f, 12);
        	}
        }
		
        if(golurebutton != null && MyApp.TackleSelected >= 0)
        {
        	// Swaps the Go button's images to the locked icon when the selected lure is locked.
        	if(MyApp.MyShip.LureUnlocked[MyApp.TackleSelected] == 0)
        	{
        		golurebutton.Texture =  Textures.kTexture_Locked.ordinal();
        		golurebutton.TextureHi =  Textures.kTexture_Locked.ordinal();
        	}
        	else
        	{
        		golurebutton.Texture =  Textures.kTexture_GoButton.ordinal();
        		golurebutton.TextureHi =  Textures.kTexture_GoButton.ordinal();
        	}
        }
        
        MyApp.Buttons.Update(dTime);//if no buttons made nothing will draw
        MyApp.Buttons.Draw();
        // Advances the fade that Back and Go wait on before RenderTackleBox acts.
        MyApp.UpdateFade(dTime);
	}
	
}
