/*
 * Draws text from the texture in slot Texture one character at a time, stepping x by charwidth
 * times size.
 */
package com.SelteRa.iFishing4;

public class GLFont extends Sprite
{
	void DrawCharacter(int x,int y,int c,float size)
	{
		MyApp._textures[Texture].drawCharacter(x,y,c,size);
	}
	
	void DrawString(int x, int y, String str, float size, float charwidth)
	{
		for (int i=0;i<str.length();i++)
		{
			DrawCharacter(x,y,str.charAt(i),size);
			x+=(charwidth*size);
		}
	}
	
}
