/*
 * Saves and restores player settings and boat progress in the Android preferences file
 * "iFishingSav". SetAppDefaults resets MyApp and MyApp.MyShip to a new-game state, readGame
 * overwrites them from stored keys, and writeGame, through writeGameWithoutCloud, stores the same
 * fields under matching key names. The reader and writer must use identical key strings and loop
 * bounds (128 lakes, 64 lures, 8 boats, 64 record fish), so a field added to one needs the same
 * addition in the other.
 */
package com.SelteRa.iFishing4;

import android.content.SharedPreferences;

import java.io.File;

public class SaveGame
{
	/**
	 * Unlike readGame and writeGameWithoutCloud, this dereferences MyApp.MyShip without a null
	 * check. Stat_TimeLeft is set to 60 * 5 = 300, the same default readGame uses.
	 */
	public void SetAppDefaults()
	{
		MyApp.ShowLuck = 1;
		MyApp.MusicVolume = 1.0f;
		MyApp.SoundVolume = 1.0f;

		Craft myShip = MyApp.MyShip;

		myShip.PermanentLicense = 0;
		myShip.Stat_Pounds = 0.0f;
		myShip.Stat_Fish = 0;
		myShip.Stat_CashEarned = 0;
		myShip.Stat_GoldenWorms = 0;
		myShip.CurrentCash = 0;
		myShip.CurrentGoldenWorms = 0;
		myShip.TotalWeight = 0;
		myShip.PlayedGuide = 0;
		myShip.LiveWellFishType = Common.FishType.kFish_LargemouthBass;
		myShip.CurrentLure = 0;
		myShip.CurrentLake = 0;
		myShip.CurrentBoat = 0;	
		myShip.CurrentRod = 0;
		MyApp.GameMode = 0;
		myShip.TournamentInProgress = 0;
		myShip.FishAPhotoInProgress = 0;
		MyApp.FishAPhotoPic = null;
		myShip.Stat_TimeLeft = 60 * 5;
		myShip.Positionx = 600.0f;
		myShip.Positiony = 600.0f;
		myShip.Rotation = 0;

		// Clears 128 entries in each lake array, so Craft's lake arrays must hold at least that
		// many; after the loop, lakes 0 and 24 are the only ones unlocked.
		for (int i = 0; i < 128; i++)
		{
			myShip.LakeWinnings[i] = 0;
			myShip.LakeUnlocked[i] = false;

			myShip.LakeTrophy1[i] = false;
			myShip.LakeTrophy2[i] = false;
			myShip.LakeTrophy3[i] = false;
			myShip.LakeTrophy4[i] = false;
		}
		myShip.LakeUnlocked[0] = true;
		myShip.LakeUnlocked[24] = true;
		
		for (int i = 0; i < 64; i++)
		{
			myShip.LureUnlocked[i] = 0;
		}
		myShip.LureUnlocked[0] = 1;

		for (int i = 0; i < 8; i++)
		{
			myShip.BoatUnlocked[i] = 0;
		}
		myShip.BoatUnlocked[0] = 1;

		for (int i = 0; i < 64; i++)
		{
			myShip.RecordFish[i] = 0.0f;
		}
	}

    public void readGame()
    {
    	// Mode 0 is Context.MODE_PRIVATE. "ShowLuck" is written on every save, so its presence
    	// marks an existing save; without it nothing here changes and the current values stay.
    	SharedPreferences settings = MyApp.context.getSharedPreferences("iFishingSav", 0);
      	if (settings.contains("ShowLuck"))
      	{
	        MyApp.ShowLuck = settings.getInt("ShowLuck", 1);
	        MyApp.MusicVolume = settings.getFloat("MusicVolume", 1.0f);
	        MyApp.SoundVolume = settings.getFloat("SoundVolume", 1.0f);
	
	         // With no boat object, only the three app-wide settings are loaded.
	         if (MyApp.MyShip != null)
	         {
				Craft myShip = MyApp.MyShip;
	         
				myShip.Stat_Pounds = settings.getFloat("Stat_Pounds", 0);
		        myShip.Stat_Fish = settings.getInt("Stat_Fish", 0);
				myShip.Stat_CashEarned = settings.getInt("Stat_Cash", 0);
				myShip.Stat_GoldenWorms = settings.getInt("Stat_GoldenWorms", 0); 
				myShip.CurrentCash = settings.getInt("CurrentCash", 0);
				myShip.CurrentGoldenWorms = settings.getInt("CurrentGoldenWorms", 0);
				myShip.TotalWeight = settings.getFloat("TotalWeight", 0);
	
				myShip.PlayedGuide = settings.getInt("PlayedGuide", 0); 
	
				// The fish type is stored as its enum ordinal; a stored value outside the range of
				// values() throws ArrayIndexOutOfBoundsException.
				int LiveWellFishType = settings.getInt("LiveWellFishType", 0);
				myShip.LiveWellFishType = Common.FishType.values ()[LiveWellFishType];
	
		        myShip.CurrentLure = settings.getInt("CurrentLure", 0);
		        myShip.CurrentLake = settings.getInt("CurrentLake", 0);
		        myShip.CurrentBoat = settings.getInt("CurrentBoat", 0);
		        myShip.CurrentRod = settings.getInt("CurrentRod", 0);			
		        MyApp.GameMode = settings.getInt("GameMode", 0);
		        myShip.TournamentInProgress = settings.getInt("TournamentInProgress", 0);
		        myShip.FishAPhotoInProgress = settings.getInt("FishAPhotoInProgress", 0);
		        MyApp.FishAPhotoPic = settings.getString("FishAPhoto","");

		        // Does the Photo still exist ?
		        File ftest = new File(MyApp.FishAPhotoPic);
 		        if (!ftest.exists())
 		        {
 		        	myShip.FishAPhotoInProgress = 0;
 		        	MyApp.FishAPhotoPic = null;
 		        }

		        myShip.Stat_TimeLeft  = settings.getFloat("Stat_TimeLeft", 300.0f);
		        // Missing position keys fall back to 0 here, whereas SetAppDefaults uses 600.
		        myShip.Positionx = settings.getFloat("Positionx", 0);
		        myShip.Positiony = settings.getFloat("Positiony", 0);
		        myShip.Rotation = settings.getFloat("Rotation", 0);
	
		        for (int i = 0; i < 128; i++)
		        {
		            String LakeWinningsName = String.format("LakeWinnings%d", i);
		            // The "LakeLocked%d" key holds the unlocked flag, and "Stat_Cash" holds
		            // Stat_CashEarned; these strings must stay spelled exactly as the writer uses
		            // them.
		            String LakeLockedName = String.format("LakeLocked%d", i);
		            String LakeTrophy1Name = String.format("LakeTrophy1_%d", i);
		            String LakeTrophy2Name = String.format("LakeTrophy2_%d", i);
		            String LakeTrophy3Name = String.format("LakeTrophy3_%d", i);
		            String LakeTrophy4Name = String.format("LakeTrophy4_%d", i);
		            
					myShip.LakeWinnings[i] = settings.getInt(LakeWinningsName, 0);
				    myShip.LakeUnlocked[i] = settings.getBoolean(LakeLockedName, false);
				    myShip.LakeTrophy1[i] = settings.getBoolean(LakeTrophy1Name, false);
				    myShip.LakeTrophy2[i] = settings.getBoolean(LakeTrophy2Name, false);
				    myShip.LakeTrophy3[i] = settings.getBoolean(LakeTrophy3Name, false);
				    myShip.LakeTrophy4[i] = settings.getBoolean(LakeTrophy4Name, false);
		        }
		        // Lakes 0 and 24, lure 0 and boat 0 are forced unlocked after loading, so they
		        // start open even if a save stored them as false.
		        myShip.LakeUnlocked[0] = true;
		        myShip.LakeUnlocked[24] = true;

	        	for (int i=0;i<64;i++)
	        	{
		            String LureLockedName = String.format("LureLocked%d", i);	        		
	        		myShip.LureUnlocked[i] = settings.getInt(LureLockedName, 0);
	        	}
				myShip.LureUnlocked[0] = 1;

				for (int i=0;i<8;i++)
	        	{
	            	String BoatLockedName = String.format("BoatLocked%d", i);	        		
	        		myShip.BoatUnlocked[i] = settings.getInt(BoatLockedName, 0);
	        	}
				myShip.BoatUnlocked[0] = 1;

				for (int i=0;i<64;i++)
	        	{
		            String RecordFishName = String.format("RecordFish%d", i);	        		
	        		myShip.RecordFish[i] = settings.getFloat(RecordFishName, 0.0f);
	        	}
	         }
      	}
    }

	public void writeGameWithoutCloud()
	{
		// Uses the same file and mode as readGame; every put collects in one editor and reaches
		// storage only at commit.
		SharedPreferences settings = MyApp.context.getSharedPreferences("iFishingSav", 0);
		SharedPreferences.Editor editor = settings.edit();

		editor.putInt("ShowLuck", MyApp.ShowLuck);
		editor.putFloat("MusicVolume", MyApp.MusicVolume);
		editor.putFloat("SoundVolume", MyApp.SoundVolume);
		
		if (MyApp.MyShip != null)
		{
			Craft myShip = MyApp.MyShip;
	
			editor.putFloat("Stat_Pounds", myShip.Stat_Pounds);
		    editor.putInt("Stat_Fish", myShip.Stat_Fish);
		    editor.putInt("Stat_Cash", myShip.Stat_CashEarned);
		    editor.putInt("Stat_GoldenWorms", myShip.Stat_GoldenWorms);		    
		    editor.putInt("CurrentCash", myShip.CurrentCash);
		    editor.putInt("CurrentGoldenWorms", myShip.CurrentGoldenWorms);
		    editor.putFloat("TotalWeight", myShip.TotalWeight);
		    editor.putInt("PlayedGuide", myShip.PlayedGuide);
		    editor.putInt("LiveWellFishType", myShip.LiveWellFishType.ordinal());
		    editor.putInt("CurrentLure", myShip.CurrentLure);
		    editor.putInt("CurrentLake", myShip.CurrentLake);
		    editor.putInt("CurrentBoat", myShip.CurrentBoat);
		    editor.putInt("CurrentRod", myShip.CurrentRod);
	        editor.putInt("GameMode", MyApp.GameMode);
	        editor.putInt("TournamentInProgress", myShip.TournamentInProgress);
	        editor.putInt("FishAPhotoInProgress", myShip.FishAPhotoInProgress);
	        
	        // With no photo path set, the stored key is left untouched, so an older path can
	        // remain; readGame's file-existence check then decides whether it still counts.
	        if(MyApp.FishAPhotoPic != null)
	        	editor.putString("FishAPhoto", MyApp.FishAPhotoPic);
	        
		    editor.putFloat("Stat_TimeLeft", myShip.Stat_TimeLeft);	   
		    editor.putFloat("Positionx", myShip.Positionx);
		    editor.putFloat("Positiony", myShip.Positiony);
		    editor.putFloat("Rotation", myShip.Rotation);
			
			for (int i = 0; i < 128; i++)
		    {
		        String LakeWinningsName = String.format("LakeWinnings%d", i);
		        String LakeLockedName = String.format("LakeLocked%d", i);
		        String LakeTrophy1Name = String.format("LakeTrophy1_%d", i);
		        String LakeTrophy2Name = String.format("LakeTrophy2_%d", i);
		        String LakeTrophy3Name = String.format("LakeTrophy3_%d", i);
		        String LakeTrophy4Name = String.format("LakeTrophy4_%d", i);
		        
				editor.putInt(LakeWinningsName, myShip.LakeWinnings[i]);
			    editor.putBoolean(LakeLockedName, myShip.LakeUnlocked[i]);
			    editor.putBoolean(LakeTrophy1Name, myShip.LakeTrophy1[i]);
			    editor.putBoolean(LakeTrophy2Name, myShip.LakeTrophy2[i]);
			    editor.putBoolean(LakeTrophy3Name, myShip.LakeTrophy3[i]);
			    editor.putBoolean(LakeTrophy4Name, myShip.LakeTrophy4[i]);
		    }
			for (int i = 0; i < 64; i++)
			{
	       		String LureLockedName = String.format("LureLocked%d", i);
				editor.putInt(LureLockedName, myShip.LureUnlocked[i]);
			}
			for (int i = 0; i < 8; i++)
		    {
	       		String BoatLockedName = String.format("BoatLocked%d", i);
		        editor.putInt(BoatLockedName, myShip.BoatUnlocked[i]);	       
			}
			for (int i=0;i<64;i++)
        	{
	            String RecordFishName = String.format("RecordFish%d", i);	        		
        		editor.putFloat(RecordFishName, myShip.RecordFish[i]);
        	}
		}
		// commit writes synchronously and returns whether it succeeded; that boolean is not used.
		editor.commit();
	}
	
	public void writeGame()
	{
		// Only the local preferences save is performed.
		writeGameWithoutCloud();
	}
}
