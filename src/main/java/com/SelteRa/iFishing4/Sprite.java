/*
 * Holds a sprite's world placement and draws its texture relative to the camera, with y flipped as
 * 472 minus the offset; the push and pop keep its translate and rotate out of later drawing.
 */
package com.SelteRa.iFishing4;

public class Sprite
{
	public float PositionX;
	public float PositionY;
	public float Alpha;
	public float Scale;
	public float Rotation;
	public int Texture;
	
	public float VelocityX;
	public float VelocityY;
	
	public void Draw()
	{
		float posx = PositionX - MyApp.CameraPositionX;
		float posy = PositionY - MyApp.CameraPositionY;

		MyApp.Mygl.glMatrixMode(javax.microedition.khronos.opengles.GL10.GL_MODELVIEW);
		MyApp.Mygl.glPushMatrix();	        
		MyApp.Mygl.glTranslatef(posx,472 - posy, 0);
		MyApp.Mygl.glRotatef(Rotation, 0.0f, 0.0f, 1.0f);
		MyApp._textures[Texture].drawAtPointColor(0,0,0xff, 0xff, 0xff,(int)Alpha, Scale);
		MyApp.Mygl.glPopMatrix();
	}
}
