package com.SelteRa.iFishing4;

import javax.microedition.khronos.opengles.GL10;

public class Particle extends Sprite 
{
    /// The amount of gravity to effect the particle
	public float GravityY;
	/// How long the particle lives 
	public float Life;
/**
 * Update the particle.
 * @param ticks Amount of time passed since the last update in seconds.
 */
void Update(float ticks)
{
    /// Add the gravity to the Y velocity
	VelocityY += GravityY * ticks;
		/// Update the position using the velocity
	PositionX += VelocityX * ticks;
	PositionY += VelocityY * ticks;
	// Alpha falls 100 per second, so from 255 it reaches zero after 2.55 s.
	Alpha -= 100.0f * ticks;
	if (Alpha < 0)
	{
        Alpha = 0;
        // Zero Life makes ParticleSystem.Update push it below zero and remove it in the same pass.
        Life=0;
		// particles needs to die
	}
	
}
/**
 * Draw the sprite.
 */
@Override
public void Draw()
{
	// World position is made camera-relative, then offset by +320 in x and −480 in y.
	float posx = PositionX-MyApp.CameraPositionX + 320.0f;
	float posy = PositionY-MyApp.CameraPositionY -480.0f;
	
	MyApp.Mygl.glMatrixMode(GL10.GL_MODELVIEW);
	MyApp.Mygl.glPushMatrix();
		MyApp.Mygl.glTranslatef(posx, posy, 0); // Positional offset
		MyApp.Mygl.glRotatef(Rotation, 0, 0, 1); // Rotate by z
		
		MyApp._textures[Texture].drawAtPointColor(0,0, 255,255,255, (int)Alpha, Scale); 
	
	MyApp.Mygl.glPopMatrix();
		
}	

	
	
}
