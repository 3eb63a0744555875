/*
 * Runs the pause menu reached from a trip. Entering saves the game, loads textures and lays out
 * Resume, Tackle box and End trip buttons. A touch copies the selected button id into PressedMenu
 * and starts a fade-out. When the fade ends, RenderInGameMenu acts on that id once, calls
 * OnLeaveInGameMenu to drop the buttons and textures, and enters the next state.
 */
package com.SelteRa.iFishing4;

import javax.microedition.khronos.opengles.GL10;

public class InGameMenu {
	public void InputInGameMenu(int positionx, int positiony) {
		// Touches are ignored while fading, so a choice already made cannot be swapped mid-fade.
		if (MyApp.Fading == false) {
			MyApp.PressedMenu = MyApp.Buttons.SelectedButton;
			if (MyApp.PressedMenu != -1) {
				MyApp.SoundEngine.playSound(Common.Sounds.kSound_Click.ordinal());
				MyApp.FadeOut();
			}

			MyApp.Buttons.SelectedButton = -1;
		}

	}

	public void OnEnterInGameMenu() {
		MyApp._state = Common.States.kState_InGameMenu;

		MyApp.MySaveGame.writeGame();

		MyApp.LoadTexture(Common.Textures.kTexture_Title.ordinal(),R.drawable.gamemenuback);
		MyApp.LoadTexture(Common.Textures.kTexture_Menu1.ordinal(), R.drawable.endtrip);
		MyApp.LoadTexture(Common.Textures.kTexture_Menu5.ordinal(), R.drawable.resume);
		MyApp.LoadTexture(Common.Textures.kTexture_Menu4.ordinal(), R.drawable.tacklebox);
		MyApp.LoadTexture(Common.Textures.kTexture_Menu1Hi.ordinal(), R.drawable.endtrip);
		MyApp.LoadTexture(Common.Textures.kTexture_Menu5Hi.ordinal(), R.drawable.resume);
		MyApp.LoadTexture(Common.Textures.kTexture_Menu4Hi.ordinal(), R.drawable.tacklebox);

		MyApp.Buttons.RemoveAllButtons();

		int x = 0;
		// Buttons stack 80 px apart from y 210: Resume at 210, Tackle box at 290, End trip at 370.
		// Their ids 4, 3 and 0 are the switch cases in RenderInGameMenu.
		int y = 480 - 270;

		// Resume
		MyApp.Buttons.CreateButton(Common.Textures.kTexture_Menu5.ordinal(),Common.Textures.kTexture_Menu5Hi.ordinal(), x, y, 4);
		y += 80;

		// Tackle box
		MyApp.Buttons.CreateButton(Common.Textures.kTexture_Menu4.ordinal(),Common.Textures.kTexture_Menu4Hi.ordinal(), x, y, 3);
		y += 80;

		// End trip
		MyApp.Buttons.CreateButton(Common.Textures.kTexture_Menu1.ordinal(),Common.Textures.kTexture_Menu1Hi.ordinal(), x, y, 0);
		// Resetting the clock keeps texture loading time out of the first frame's dTime.
		MyApp._lastTime = System.nanoTime();
		MyApp.PressedMenu = -1;
		MyApp.FadeIn();
	}

	public void OnLeaveInGameMenu() {
		MyApp.Buttons.RemoveAllButtons();
		MyApp.DeleteTexture(Common.Textures.kTexture_Title.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_Menu1.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_Menu1Hi.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_Menu5.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_Menu5Hi.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_Menu4.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_Menu4Hi.ordinal());

	}

	void RenderInGameMenu() {
		long time = System.nanoTime();
		float dTime = (time - MyApp._lastTime) / 1000000000.0f;
		MyApp._lastTime = time;

		if (MyApp.FadeFinished) {
			// Cleared first so the chosen action runs only once.
			MyApp.FadeFinished = false;

			switch (MyApp.PressedMenu) {
			case 0: // end trip
				MyApp.MyShip.TournamentInProgress = 0;
				OnLeaveInGameMenu();
				// GameMode 1 goes to the results screen. Any other mode saves with the photo flag
				// cleared and returns to the main menu, freeing the level unless GameMode is 2.
				if (MyApp.GameMode == 1) {
					MyApp.MyResults.OnEnterResults();
				} else {
					MyApp.MyShip.FishAPhotoInProgress = 0;
					MyApp.MySaveGame.writeGame();

					if (MyApp.GameMode != 2) {
						// free level
						MyApp.Level.Free();
					}

					MyApp.MyMainMenu.OnEnterMainMenu();
				}
				return;
			case 1:
				return;
			case 2:
				return;
			case 3: // tackle box
				OnLeaveInGameMenu();
				MyApp.MyTackleBox.OnEnterTackleBox();
				return;
			case 4: // resume
				OnLeaveInGameMenu();

				// LastCastMode picks whether resume goes back to fishing or to motoring.
				if (MyApp.LastCastMode)
					MyApp.MyFishing.OnEnterFishing();
				else
					MyApp.MyMotoring.OnEnterMotoring();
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
