package com.SelteRa.iFishing4;

import javax.microedition.khronos.opengles.GL10;

public class Guide
{
	
	float DelayTimer;
	
	public void InputGuide(int positionx, int positiony)
	{
		// Any touch picks mode selection and fades out, unless that is under way, and stops the
		// timer so it doesn't start the fade again. RenderGuide acts on it only once FadeFinished
		// is set.
		if (MyApp.PressedMenu!=0)
		{
			MyApp.FadeOut();
			DelayTimer=0;
		}
		MyApp.PressedMenu=0;
	}


	public void OnEnterGuide()
	{
		MyApp._state=Common.States.kState_Guide;
		MyApp.LoadTexture(Common.Textures.kTexture_Title.ordinal(),R.drawable.guide);
		MyApp._lastTime = System.nanoTime();
		MyApp.PressedMenu=-1;
		MyApp.FadeIn();
		MyApp.VoiceStream=MyApp.SoundEngine.playSound(Common.Sounds.kSound_Guide.ordinal());
		// Seconds before the guide leaves by itself. RenderGuide counts this down with each
		// frame's time.
		DelayTimer=12;
		
		MyApp.MyShip.PlayedGuide=1;
		
	}

	public void OnLeaveGuide()
	{
				
		MyApp.DeleteTexture(Common.Textures.kTexture_Title.ordinal());
		MyApp.SoundEngine.stop(MyApp.VoiceStream);
		MyApp.VoiceStream=-1;	
	}

	
	void RenderGuide()
	{
		long time = System.nanoTime();
		float dTime = (time - MyApp._lastTime) / 1000000000.0f;
		MyApp._lastTime = time;
		
		// Leave the guide automatically once the timer runs out
		if (DelayTimer>0)
		{
			DelayTimer-=dTime;
			// This fires once. After crossing zero the timer is no longer positive, so the outer
			// check starts no further fades.
			if (DelayTimer<0)
			{
				MyApp.FadeOut();
				MyApp.PressedMenu=0;
			}
		}
		
		if (MyApp.FadeFinished)
		{
			if (MyApp.PressedMenu==0) // Mode selection
			{
				// Clear the shared flag so the next screen does not treat this fade as its own.
				MyApp.FadeFinished=false;
				OnLeaveGuide();
				MyApp.MyModeSelection.OnEnterModeSelection();
				return;
			}
		}		
		
		MyApp.Mygl.glDisable(GL10.GL_BLEND);
		MyApp._textures[Common.Textures.kTexture_Title.ordinal()].drawInRect(0,0,320,480);
		
		MyApp.UpdateFade(dTime);
	}
	
}
