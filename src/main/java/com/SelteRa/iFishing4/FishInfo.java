/*
 * Per-species limits for size, weight, energy, runs and jump height.
 */
package com.SelteRa.iFishing4;

public class FishInfo
{
	float MinLength;
	float MaxLength;
	float MinWeight;
	float MaxWeight;
	float ScaleFactor;
	float MaxEnergy;
	float MaxRunStrength;
	
	float JumpHeight;
	float MaxRuns;
};
