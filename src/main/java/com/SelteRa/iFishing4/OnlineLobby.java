/*
 * Runs the online lobby menu, whose buttons depend on whether MyActivity.mGoogleApiClient is
 * connected. OnEnterOnlineLobby loads the textures for both layouts and builds the buttons.
 * InputOnlineLobby passes sign-in, partner, invitation and sign-out presses straight to
 * MyActivity, and only Back starts a fade-out. RenderOnlineLobby rebuilds the buttons when the
 * connection state and the layout disagree or when RecreateButtons is set, and leaves for water
 * selection once the Back fade finishes. It also draws the screen with a centered sign-in status
 * line, with all shared state held in static fields on MyApp.
 */
package com.SelteRa.iFishing4;

import javax.microedition.khronos.opengles.GL10;

public class OnlineLobby
{
	/**
	 * Ids 1 to 4 act at once without a fade and return before SelectedButton is cleared; only Back
	 * (0), Sign Out (5) and unmatched ids reach the reset. PressedMenu keeps the id, but
	 * RenderOnlineLobby acts only on 0.
	 */
	public void InputOnlineLobby(int position_x, int position_y)
	{
		if (MyApp.Fading==false)
		{
			MyApp.PressedMenu = MyApp.Buttons.SelectedButton;
			switch (MyApp.PressedMenu) 
			{
			// Back only starts the fade here; its click sound and the screen change happen in
			// RenderOnlineLobby when the fade finishes.
			case 0: // Back
	        	MyApp.FadeOut();
			break;
			case 1: // Sign In
				MyApp.SoundEngine.playSound(Common.Sounds.kSound_Click.ordinal());
				MyApp.MyActivity.PressSignIn();
				// The connection can still be down when this rebuild happens; the button-count
				// check in RenderOnlineLobby rebuilds again once isConnected turns true.
				MyApp.RecreateButtons = true;
			return;
			case 2: // Random partner
				MyApp.SoundEngine.playSound(Common.Sounds.kSound_Click.ordinal());
				MyApp.MyActivity.PressRandomPartner();
	        return;
			case 3: // Invite friends
				MyApp.SoundEngine.playSound(Common.Sounds.kSound_Click.ordinal());
				MyApp.MyActivity.PressInvite();
	        return;
			case 4: // Show invitations
				MyApp.SoundEngine.playSound(Common.Sounds.kSound_Click.ordinal());
				MyApp.MyActivity.PressShowInvitations();
	        return;
			case 5: // Sign Out
				MyApp.SoundEngine.playSound(Common.Sounds.kSound_Click.ordinal());
				MyApp.MyActivity.PressSignOut();
				MyApp.RecreateButtons = true;
		   	break;
			default:
			break;
			}
		
			MyApp.Buttons.SelectedButton = -1;
		}
	}
	
	/**
	 * Connected gives five buttons: Back plus ids 2 to 5 at y 260, 300, 340 and 380. Not connected
	 * gives two: Back plus Sign In (id 1) at y 260. RenderOnlineLobby relies on these counts.
	 */
	public void MakeOnlineLobbyButtons()
	{
		MyApp.Buttons.RemoveAllButtons();
		
		// Back button
		int x=0; int y=0;
		MyApp.Buttons.CreateButton(Common.Textures.kTexture_MenuBack.ordinal(), Common.Textures.kTexture_MenuBack.ordinal(),x,y, 0); 		
		
		x=80; y=260;
		if (MyApp.MyActivity.mGoogleApiClient.isConnected() == true)
		{
			MyApp.Buttons.CreateButton(Common.Textures.kTexture_RandomPartner.ordinal(), Common.Textures.kTexture_RandomPartner.ordinal(),x,y, 2);
			y += 40;
			MyApp.Buttons.CreateButton(Common.Textures.kTexture_InviteFriends.ordinal(), Common.Textures.kTexture_InviteFriends.ordinal(),x,y, 3);
			y += 40;
			MyApp.Buttons.CreateButton(Common.Textures.kTexture_SeeInvitations.ordinal(), Common.Textures.kTexture_SeeInvitations.ordinal(),x,y, 4);
			y += 40;
			MyApp.Buttons.CreateButton(Common.Textures.kTexture_SignOut.ordinal(), Common.Textures.kTexture_SignOut.ordinal(),x,y, 5);
		}
		else
		{
			// Sign In button
			MyApp.Buttons.CreateButton(Common.Textures.kTexture_SignIn.ordinal(), Common.Textures.kTexture_SignIn.ordinal(),x,y, 1);
		}
	}
	
	public void OnEnterOnlineLobby()
	{
		MyApp._state = Common.States.kState_OnlineLobby;
		MyApp.MyShip.TotalWeight = 0;
		MyApp.LoadTexture(Common.Textures.kTexture_Title.ordinal(), R.drawable.mainbackground); 
		MyApp.LoadTexture(Common.Textures.kTexture_Title_GameMode.ordinal(), R.drawable.tt_onlinemenu); 
		MyApp.LoadTexture(Common.Textures.kTexture_FloatingLogo.ordinal(), R.drawable.floatinglogo);
		MyApp.LoadTexture(Common.Textures.kTexture_MenuBack.ordinal(), R.drawable.mm_back); 
		MyApp.LoadTexture(Common.Textures.kTexture_RandomPartner.ordinal(), R.drawable.mm_randompartner); 
		MyApp.LoadTexture(Common.Textures.kTexture_InviteFriends.ordinal(), R.drawable.mm_invitefriends); 
		MyApp.LoadTexture(Common.Textures.kTexture_SeeInvitations.ordinal(), R.drawable.mm_invitations); 

		// Both layouts' textures are loaded up front so MakeOnlineLobbyButtons can switch layouts
		// without loading anything.
		MyApp.LoadTexture(Common.Textures.kTexture_SignIn.ordinal(), R.drawable.mm_signin); 
		MyApp.LoadTexture(Common.Textures.kTexture_SignOut.ordinal(), R.drawable.mm_signout); 

		
		MakeOnlineLobbyButtons();
		
		// Clear accumulated time
		MyApp._lastTime = System.nanoTime();
		// Cleared so an earlier press doesn't fire when this fade-in finishes.
		MyApp.PressedMenu = - 1;
		MyApp.FadeIn();
		if (MyApp.MyShip.FishAPhotoInProgress == 1)
		{
			if (MyApp.FishAPhotoPic != null) 
			{
				// Returning from a fish photo releases this screen's textures and buttons, then
				// goes straight to fishing.
				this.OnLeaveOnlineLobby();
				MyApp.MyFishing.OnEnterFishing();
			}
		}
	}
	
	public void OnLeaveOnlineLobby()
	{
		MyApp.Buttons.RemoveAllButtons();
		MyApp.DeleteTexture(Common.Textures.kTexture_Title.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_Title_GameMode.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_FloatingLogo.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_MenuBack.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_RandomPartner.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_InviteFriends.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_SeeInvitations.ordinal());
		
		MyApp.DeleteTexture(Common.Textures.kTexture_SignIn.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_SignOut.ordinal());

	}
	
	void RenderOnlineLobby()
	{
		// Update time diference
		long time = System.nanoTime();
		float dTime = (time - MyApp._lastTime) / 1000000000.0f;
		MyApp._lastTime = time;		
		
		if (MyApp.MyActivity.mGoogleApiClient.isConnected() == true)
		{
			// A connected client with the signed-out layout (fewer than 3 buttons) means sign-in
			// completed since the last build, so the five-button layout is made.
			if (MyApp.Buttons.ButtonList.size() < 3) // Have signed in but we havnt changed the buttons yet
			{
				MakeOnlineLobbyButtons();
				MyApp.RecreateButtons = false;
			}
		}
		
		// Covers cases the count check can't, such as after Sign Out, when five buttons remain
		// while disconnected.
		if (MyApp.RecreateButtons == true)
		{
			MakeOnlineLobbyButtons();
			MyApp.RecreateButtons = false;
		}
		
		if (MyApp.FadeFinished==true)
		{
			MyApp.FadeFinished = false;
			// Only Back leads anywhere after a fade; any other id, including -1 after the entry
			// fade-in, falls through to drawing.
			switch (MyApp.PressedMenu) 
			{
			case 0: // Back
				MyApp.SoundEngine.playSound(Common.Sounds.kSound_Click.ordinal());
				this.OnLeaveOnlineLobby();
				MyApp.MyWaterSelection.OnEnterWaterSelection();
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
		
		MyApp.Buttons.Update(dTime);
		MyApp.Buttons.Draw();

		MyApp._textures[Common.Textures.kTexture_Title_GameMode.ordinal()].drawAtPoint(160,260); 
		
		
		// Sign in status
		String str = "";
		// A null client is treated the same as a disconnected one.
		if (MyApp.MyActivity.mGoogleApiClient != null)
		{
			if (MyApp.MyActivity.mGoogleApiClient.isConnected())
			{
			   str = "Signed in";
			}
			else
			{
			   str = "Not signed in";
			}
		}
		else
		{
			str = "Not signed in";	
		}
		int length = str.length();
		// Centers the text by estimating 9 units per character from the same 12 and 0.75 passed to
		// DrawString. "Signed in" has 9 characters, a half-width of 40.5, so x is (int)(160 -
		// 40.5) = 119; "Not signed in" gives (int)(160 - 58.5) = 101.
		double charWidth = 12.0 * 0.75;
		double midwidth = charWidth * length * 0.5;
		MyApp.GameFont.DrawString((int) (320/2 - midwidth), 230, str, 0.75f, 12.0f);
		
		// Called after all other drawing of the frame.
		MyApp.UpdateFade(dTime);
		
		
		
	}
}
