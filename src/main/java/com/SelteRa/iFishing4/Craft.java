/*
 * Holds the player's boat pose along with progress fields such as cash, lakes, lures, boats,
 * trophies, records and stats, which the code here only stores. Move advances the pose each frame,
 * and Draw renders the boat at that pose relative to the camera.
 */
package com.SelteRa.iFishing4;

public class Craft
{
	float Rotation;
	float RotationVelocity;
	float Positionx;
	float Positiony;
	float Velocityx;
	float Velocityy;
	float DesiredThrust;
	float ThrustSpeed;
	int Texture;
	int CurrentCash;
	int CurrentLake;
	int CurrentRod;
	int CurrentLure;
	int CurrentBoat;
	int PlayedGuide;
	int PermanentLicense;
	int CurrentGoldenWorms;
	
	float TimeLimit;
	
	int FishAPhotoInProgress;
	int TournamentInProgress;
	
	int[] LakeWinnings = new int[128];
	boolean[] LakeUnlocked = new boolean[128];
	
	boolean[] LakeTrophy1 = new boolean[128];
    boolean[] LakeTrophy2 = new boolean[128];
    boolean[] LakeTrophy3 = new boolean[128];
    boolean[] LakeTrophy4 = new boolean[128];
	
    float[] RecordFish = new float[64];
    
    int[] LureUnlocked = new int[64];
    int[] BoatUnlocked = new int[8];
    
	
	float TotalWeight;
	
	// stats
	int Stat_Fish;
	float Stat_Pounds;
	float Stat_TimeLeft;
	int Stat_GoldenWorms;
	int Stat_CashEarned;
	
	Common.FishType LiveWellFishType;
	
	Craft()
	{
		
	}
	
	void Draw()
	{
		MyApp.Mygl.glPushMatrix();
		// Converts the world position into a screen position relative to the camera, shifted by
		// 320 horizontally and by -480 vertically.
		float posx = Positionx - MyApp.CameraPositionX + 320.0f;
		float posy = Positiony - MyApp.CameraPositionY - 480.0f;
		 
		MyApp.Mygl.glTranslatef(posx, posy, 0.0f);
		MyApp.Mygl.glRotatef(Rotation, 0.0f, 0.0f, 1.0f);
		 
		MyApp._textures[Texture].drawAtPoint(0, 0);
		
			
		MyApp.Mygl.glPopMatrix();
	}
	
	void Move (float ticks)
	{
		 	
		// linear motion
		Positionx += Velocityx * ticks;
		Positiony += Velocityy * ticks;
		
		// apply thrust
		float r = (float) (Rotation / 180 * Math.PI);
		float orientationx = (float) Math.sin(r);
		float orientationy = (float) Math.cos(r);
		
		// Velocity is rebuilt from the heading on each call instead of being accelerated, so the
		// position update above uses the velocity from the previous call. For example, Rotation 90
		// gives sin 1 and cos 0, so Velocityx becomes -ThrustSpeed and Velocityy becomes 0.
		Velocityx = -orientationx * ThrustSpeed;
		Velocityy = orientationy * ThrustSpeed;
		
		// rotation
		Rotation += RotationVelocity * ticks;		
	}
};
