package com.SelteRa.iFishing4;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * A simple particle system that updates and draws a list of particles.
 */
public class ParticleSystem
{
	/// Collection of the objects on the screen
	ArrayList<Particle> ParticleList = new ArrayList<Particle>();
	
	/// Collection of items waiting to be removed
	ArrayList<Particle> ParticlesToRemove = new ArrayList<Particle>();

	
    /**
     * Queue a particle for removal from the list.
     * @param obj The particle.
     */
	public void DeleteItem( Particle obj)
	{
		// Removal is deferred so the Update loop's indices do not shift while iterating.
		ParticlesToRemove.add(obj);
	}
	/**
	 * Create a particle.
	 * @param inTexture Id of the texture.
	 * @param inX Position X.
	 * @param inY Position Y.
	 * @param inVelx Velocity in X.
	 * @param inVely Velocity in Y.
	 * @return The new particle. 
	 */
	public Particle CreateParticle( int inTexture, int inX, int inY, int inVelx, int inVely)
	{
		
		Particle p = new Particle();
		ParticleList.add(p);
		p.PositionX = inX;
		p.PositionY = inY;
		p.VelocityX = inVelx;
		p.VelocityY = inVely;
		p.Texture = inTexture;
		p.Alpha = 255;
		// Life starts at 100 seconds, but the fade to zero alpha after 2.55 s sets Life to 0
		// first.
		p.Life = 100;		
		return p;
	}
	
	/**
	 * Draw all particles with additive blending.
	 */
	public void Draw()
	{
		MyApp.Mygl.glEnable(GL10.GL_BLEND);
		// Additive blending, so overlapping particles brighten each other.
		MyApp.Mygl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);

		for (int i=0; i < ParticleList.size(); i++)
		{
			Particle p = ParticleList.get(i);
			p.Draw();
		}
		
		// Restores standard alpha blending for whatever is drawn next.
		MyApp.Mygl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	}
	
	/**
	 * Update the list of particles.
	 * @param ticks Interval of time between last update and this moment.
	 */
	public void Update(float ticks)
	{
		for (int i=0; i < ParticleList.size(); i++)
		{
			Particle p = ParticleList.get(i);
			p.Update(ticks);
			p.Life -= ticks;
			if (p.Life < 0)
			{
				DeleteItem(p);
			}
	
		}
	
		
		// indexOf guards against a particle queued twice, which RemoveAllParticles can cause.
		for (int i=0; i < ParticlesToRemove.size(); i++)
		{
			Particle p = ParticlesToRemove.get(i);
			int id = ParticleList.indexOf(p);
			if (id != -1)
			{
				ParticleList.remove(id);
			}
		}
		ParticlesToRemove.clear();

	}
	
	/**
	 * Remove all particles.
	 */
	public void RemoveAllParticles()
	{
		for (int i=0; i < ParticleList.size(); i++)
		{
			Particle p = ParticleList.get(i);
			DeleteItem(p);
		}
		// Update flushes the queue. Each particle is updated once more first, and may be queued a
		// second time.
		Update(1.0f);
	}
}
