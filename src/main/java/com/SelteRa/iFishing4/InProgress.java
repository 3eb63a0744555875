/*
 * Offers Continue and Abandon for a trip left in progress. Entering loads the screen's textures,
 * makes the two buttons and sets WaterSelection from the current lake. A touch stores the button
 * id and fades out; when the fade ends, RenderInProgress either calls StartFishing(false), or
 * clears TournamentInProgress, saves and returns to the main menu. Each exit first calls
 * OnLeaveInProgress to drop the buttons and textures.
 */
package com.SelteRa.iFishing4;

import javax.microedition.khronos.opengles.GL10;

public class InProgress {
	public void InputInProgress(int positionx, int positiony) {
		if (MyApp.Fading == false) {
			MyApp.PressedMenu = MyApp.Buttons.SelectedButton;
			// Only a real button id (not -1) starts the fade that RenderInProgress waits on.
			if (MyApp.PressedMenu != -1)
				MyApp.FadeOut();

			MyApp.Buttons.SelectedButton = -1;
		}

	}

	public void OnEnterInProgress() {
		MyApp._state = Common.States.kState_InProgress;

		MyApp.LoadTexture(Common.Textures.kTexture_Title.ordinal(),R.drawable.inprogressback);
		MyApp.LoadTexture(Common.Textures.kTexture_Menu1.ordinal(),R.drawable.continuegame);
		MyApp.LoadTexture(Common.Textures.kTexture_Menu1Hi.ordinal(),R.drawable.continuehi);
		MyApp.LoadTexture(Common.Textures.kTexture_Menu2.ordinal(),R.drawable.abandon);
		MyApp.LoadTexture(Common.Textures.kTexture_Menu2Hi.ordinal(),R.drawable.abandonhi);

		MyApp.Buttons.RemoveAllButtons();

		int x = 0;
		int y = 250;

		// Continue
		MyApp.Buttons.CreateButton(Common.Textures.kTexture_Menu1.ordinal(),Common.Textures.kTexture_Menu1Hi.ordinal(), x, y, 0);

		x = 0;
		// Continue sits at y 250 with id 0, Abandon at y 330 with id 1.
		y = 330;
		// Abandon
		MyApp.Buttons.CreateButton(Common.Textures.kTexture_Menu2.ordinal(),Common.Textures.kTexture_Menu2Hi.ordinal(), x, y, 1);

		// Lake indices 0 to 23 give WaterSelection 0, and 24 and above give 1; lake 25 gives 1.
		if (MyApp.MyShip.CurrentLake < 24)
			MyApp.WaterSelection = 0;
		else
			MyApp.WaterSelection = 1;

		MyApp._lastTime = System.nanoTime();
		MyApp.PressedMenu = -1;
		MyApp.FadeIn();
	}

	public void OnLeaveInProgress() {
		MyApp.Buttons.RemoveAllButtons();
		MyApp.DeleteTexture(Common.Textures.kTexture_Title.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_Menu1.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_Menu1Hi.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_Menu2.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_Menu2Hi.ordinal());

	}

	void RenderInProgress() {
		long time = System.nanoTime();
		float dTime = (time - MyApp._lastTime) / 1000000000.0f;
		MyApp._lastTime = time;

		if (MyApp.FadeFinished) {
			MyApp.FadeFinished = false;

			switch (MyApp.PressedMenu) {
			case 0: // continue
				// Here the click sounds after the fade ends, not when touched.
				MyApp.SoundEngine.playSound(Common.Sounds.kSound_Click.ordinal());
				OnLeaveInProgress();
				MyApp.StartFishing(false);
				return;

			case 1: // abandon
				MyApp.SoundEngine.playSound(Common.Sounds.kSound_Click.ordinal());
				MyApp.MyShip.TournamentInProgress = 0;
				// Saved before leaving so the cleared tournament flag is written out.
				MyApp.MySaveGame.writeGame();

				OnLeaveInProgress();
				MyApp.MyMainMenu.OnEnterMainMenu();
				return;
			default:
				break;
			}
		}

		MyApp.Mygl.glDisable(GL10.GL_BLEND);
		MyApp._textures[Common.Textures.kTexture_Title.ordinal()].drawInRect(0, 0, 320,480);

		MyApp.Buttons.Update(dTime);
		MyApp.Buttons.Draw();

		MyApp.UpdateFade(dTime);
	}

}
