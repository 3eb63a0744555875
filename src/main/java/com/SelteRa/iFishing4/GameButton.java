/*
 * Plain data for one button: id, normal and highlight textures, position, scale and visibility.
 */
package com.SelteRa.iFishing4;

public class GameButton
{
	public int ButtonNumber;
	
	public int Texture; //drawable
	public int TextureHi;
	public int PositionX, PositionY;
	public float Scale;
	public boolean Visible;
};
