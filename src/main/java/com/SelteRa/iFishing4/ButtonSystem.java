/*
 * Keeps the active screen's buttons in one list. CheckHighlight hit-tests a touch and stores the
 * matching button number in SelectedButton. Update eases the selected button's scale up and the
 * others back down, and Draw renders each visible button, using the highlight texture for the
 * selected one. Screens read SelectedButton to decide what was pressed.
 */
package com.SelteRa.iFishing4;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class ButtonSystem {

	ArrayList<GameButton> ButtonList = new ArrayList<GameButton>();
	ArrayList<GameButton> ButtonsToRemove = new ArrayList<GameButton>();
	/**
	 * Holds the highlighted button number, or -1 for none. Buttons that share a number highlight
	 * together.
	 */
	public int SelectedButton;

	public ButtonSystem()
	{
		SelectedButton=-1;

	}
	public void AddItem(GameButton obj) {
		ButtonList.add(obj);
	}

	/**
	 * Clearing the list leaves SelectedButton unchanged.
	 */
	public void RemoveAllButtons() {
		ButtonList.clear();
	}

	/**
	 * Creates a visible button at scale 1 and returns it so the caller can adjust it. Button
	 * numbers need not be unique.
	 */
	public GameButton CreateButton(int texture, int highlight, int px, int py,int number) 
	{
		GameButton gb = new GameButton();
		gb.PositionX = px;
		gb.PositionY = py;
		gb.Texture = texture;
		gb.TextureHi = highlight;
		gb.ButtonNumber = number;
		gb.Visible = true;
		gb.Scale = 1.0f;
		AddItem(gb);
		return gb;
	}

	public void Draw() 
	{
		 MyApp.Mygl.glEnable(GL10.GL_BLEND);
		 MyApp.Mygl.glBlendFunc(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
		GameButton gb;

		for (int i = 0; i < ButtonList.size(); i++) 
		{
			gb = ButtonList.get(i);
			if (gb.Visible) 
			{
				Texture2D tex = MyApp._textures[gb.Texture];

				// Converts top-down positions to drawing coordinates. For example, a 64x64 texture
				// placed at (5, 0) is drawn at (21, 456).
				int x = gb.PositionX + tex._width / 4;
				int y = 472 - gb.PositionY - tex._height / 4;

				if (SelectedButton == gb.ButtonNumber) {
					MyApp._textures[gb.TextureHi].drawAtPointColor(x, y, 255,
							255, 255, 255, gb.Scale);
				} else {
					MyApp._textures[gb.Texture].drawAtPointColor(x, y, 255,
							255, 255, 255, gb.Scale);
				}
			}
		}
	}

	/**
	 * The hit box is half the texture's size and is shifted down 8 to match the 472 used in Draw.
	 * Edges don't count. When boxes overlap, the later button in the list wins. For example, (80,
	 * 440) with a 128x64 texture accepts x from 81 to 143 and y from 449 to 479.
	 */
	public void CheckHighlight(int positionx, int positiony) 
	{
		int w, h;
		SelectedButton = -1;
		GameButton gb;

		for (int i = 0; i < ButtonList.size(); i++) 
		{
			gb = ButtonList.get(i);
			Texture2D tex = MyApp._textures[gb.Texture];

			w = tex._width / 2;
			h = tex._height / 2;

			if (positionx > gb.PositionX 
					&& positionx < gb.PositionX + w
					&& positiony > gb.PositionY + 8
					&& positiony < gb.PositionY + 8 + h
					&& gb.Visible) {
				SelectedButton = gb.ButtonNumber;
			}

		}
	}

	/**
	 * The selected button grows 2 per second up to 1.1, reaching it in 0.05 s. Other buttons
	 * shrink 0.5 per second back to 1.0, which takes 0.2 s. This never drops a scale below 1.
	 */
	public void Update(float dTime) 
	{
		GameButton gb;

		for (int i = 0; i < ButtonList.size(); i++) {
			gb = ButtonList.get(i);

			if (SelectedButton == gb.ButtonNumber) 
			{
				gb.Scale += 2.0f * dTime;
				if (gb.Scale > 1.1f) {
					gb.Scale = 1.1f;
				}

			} 
			else 
			{
				if (gb.Scale > 1.0f) 
				{
					gb.Scale -= 0.5f * dTime;
					if (gb.Scale < 1.0f) 
					{
						gb.Scale = 1.0f;
					}
				}

			}
		}

	}
}
