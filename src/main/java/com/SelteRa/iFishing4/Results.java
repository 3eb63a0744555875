/*
 * Builds and shows the end-of-tournament leaderboard. OnEnterResults simulates seven opponents,
 * each catching three fish of the player's live-well type at random weights. It inserts them and
 * the player's TotalWeight into an eight-slot descending table through InsertScore. A top-three
 * finish pays cash and sets a trophy, then the game is saved and the level is freed. RenderResults
 * draws the table and any prize line each frame, and once the back button's fade finishes it goes
 * to the main menu.
 */
package com.SelteRa.iFishing4;

import javax.microedition.khronos.opengles.GL10;

public class Results
{    
    int[] LakeGoal={20000,25000,30000,35000,40000,45000,50000,55000,60000,65000,70000,75000,80000,85000,90000};
    
    String FirstPlace="You won $2000 for 1st place!";
    String SecondPlace="You won $1000 for 2nd place!";
    String ThirdPlace="You won $500 for 3rd place!";
    
    String[] AnglerNames={"Bert Liner","William Jive","Harry Sawchuck","Mary Lightning","Rob Speedler",
    "Gabe Winnerman","Lucky Larry","Frank Footer","Roman Marlin","Grandpa Bruce","Wade Castwell","Grandpa Pete"};
    
    /**
     * These are parallel arrays kept in descending weight order, where index equals place minus
     * one; the eight slots hold seven opponents plus the player.
     */
    float[] SortedResults=new float[8];
    String[] SortedNames=new String[8];
    
    boolean NamesUsed[]=new boolean[12];
    
    float BiggestFish;
    
    int place;
    
    Results()
    {
    }
    
    /**
     * Moves entries pos through 6 down one slot, dropping the old slot 7, to open pos for an
     * insert; for pos 7 nothing moves.
     */
    void ShiftScores(int pos)
    {
    	if(pos<=6)
    	{
	    	for(int i=6;i>=pos;i--)
	    	{
	    		SortedNames[i+1]=new String(SortedNames[i]);
	    		SortedResults[i+1]=SortedResults[i];
	    	}
    	}
    }
    
    /**
     * Keeps the smallest index whose stored score is not above the new one, so a new entry lands
     * above equal scores. For example, with [10, 8, 5, 0, …], inserting 8 gives index 1; entries 1
     * to 6 shift down and 8 goes into slot 1. Returns that 0-based place.
     */
    int InsertScore(float score,String name)
    {
    	int lowest=7;
    	
    	// sort in the scores and names
    	for(int i=7;i>=0;i--)
    	{
    		if(score>=SortedResults[i])
    			lowest=i;
    	}
    	
    	ShiftScores(lowest);
    	
    	SortedNames[lowest]=new String(name);
    	SortedResults[lowest]=score;
    	
    	return lowest;
    }
    
    void ClearScores()
    {
    	// Zero weights let any non-negative score take a slot.
    	for(int i=0;i<8;i++)
    	{
    		SortedResults[i]=0.0f;
    		SortedNames[i]=" ";
    	}
    }
    
    public void InputResults(int posX,int posY)
    {
    	if(!MyApp.Fading)
		{
    		// The only button here is back (id 0); pressing it starts a fade-out, and
    		// RenderResults acts when that fade finishes.
    		MyApp.PressedMenu=MyApp.Buttons.SelectedButton;
			if(MyApp.PressedMenu!=-1)
				MyApp.FadeOut();
			MyApp.Buttons.SelectedButton=-1;			
		}
    }
    
    public void OnEnterResults()
    {
        MyApp._state=Common.States.kState_Results;
    
        boolean wonbig=false;
        
        // The splash screen reads this flag to choose between the in-progress screen and the main
        // menu.
        MyApp.MyShip.TournamentInProgress=0;
        
        MyApp.LoadTexture(Common.Textures.kTexture_Title.ordinal(),R.drawable.resultsback);
        
        MyApp.LoadTexture(Common.Textures.kTexture_MenuBack.ordinal(),R.drawable.mm_back);
        
        MyApp.Buttons.RemoveAllButtons();
        
        int x,y;
        
        x=0; y=0;
        MyApp.Buttons.CreateButton(Common.Textures.kTexture_MenuBack.ordinal(), Common.Textures.kTexture_MenuBack.ordinal(), 
        		x, y, 0);
         
        MyApp._lastTime = System.nanoTime();
        MyApp.PressedMenu=-1;
        MyApp.FadeIn();
        
        // generate the opponent fish and place them in order
        
        ClearScores();
        
        for(int i=0;i<12;i++)
        	NamesUsed[i]=false;
        
        int namenum;
        
        float weight=0.0f;
        float totalweight=0.0f;
        
        float fsize;
        float fsize2;
        
        float w1;
        
        BiggestFish=0.0f;
        
        FishInfo f=MyApp.FishDatabase[MyApp.MyShip.LiveWellFishType.ordinal()];
        
        for(int i=0;i<7;i++)
        {
        	weight=0.0f;
        	for(int fish=0;fish<3;fish++)
        	{
        		// weight depends on the lake and on chance
        		if(MyApp.MyShip.CurrentLake<5)
        			fsize=(0.2f+MyApp.RANDOM.nextFloat()*0.3f);
        		else if(MyApp.MyShip.CurrentLake<10)
        			fsize=(0.35f+MyApp.RANDOM.nextFloat()*0.4f);
        		else fsize=(0.5f+MyApp.RANDOM.nextFloat()*0.5f);
        		
        		fsize2=MyApp.RANDOM.nextFloat();
        		// fsize picks a point between the type's MinWeight and MaxWeight, higher on later
        		// lakes (0.2–0.5 below lake 5, 0.35–0.75 below 10, and 0.5–1.0 otherwise), and
        		// fsize2 adds up to one more unit. For example, Min 1, Max 5, fsize 0.3 and fsize2
        		// 0.5 give 1 + 4×0.3 + 0.5 = 2.7.
        		w1=f.MinWeight+(f.MaxWeight-f.MinWeight)*(fsize)+fsize2;
        		
        		if(w1>BiggestFish)
        			BiggestFish=w1;
        		
        		weight+=w1;
        	}
        	// get an unused angler name
        	namenum=MyApp.RANDOM.nextInt(12);
        	// Seven draws from twelve names always leave an unused one, so this retry loop ends.
        	while(NamesUsed[namenum])
        		namenum=MyApp.RANDOM.nextInt(12);
        	NamesUsed[namenum]=true;
        	InsertScore(weight,AnglerNames[namenum]);
        }
        
        totalweight=MyApp.MyShip.TotalWeight;
        // Inserted last with >=, the player ranks above any opponent with an equal total.
        place=InsertScore(totalweight,"You");
        
        // A top-three place adds its prize to cash, lifetime earnings and this lake's winnings,
        // and sets the matching trophy flag.
        if(place==0)
        {
        	MyApp.SoundEngine.playSound(Common.Sounds.kSound_Results1.ordinal());
        	MyApp.MyShip.CurrentCash+=2000;
        	MyApp.MyShip.Stat_CashEarned+=2000;
        	MyApp.MyShip.LakeWinnings[MyApp.MyShip.CurrentLake]+=2000;
        	
        	MyApp.MyShip.LakeTrophy1[MyApp.MyShip.CurrentLake]=true;
        }
        else if(place==1)
        {
        	MyApp.SoundEngine.playSound(Common.Sounds.kSound_Results2.ordinal());
        	MyApp.MyShip.CurrentCash+=1000;
        	MyApp.MyShip.Stat_CashEarned+=1000;
        	MyApp.MyShip.LakeWinnings[MyApp.MyShip.CurrentLake]+=1000;
        	
        	MyApp.MyShip.LakeTrophy2[MyApp.MyShip.CurrentLake]=true;
        }
        else if(place==2)
        {
        	MyApp.SoundEngine.playSound(Common.Sounds.kSound_Results3.ordinal());
        	MyApp.MyShip.CurrentCash+=500;
            MyApp.MyShip.Stat_CashEarned+=500;
            MyApp.MyShip.LakeWinnings[MyApp.MyShip.CurrentLake]+=500;
            
            MyApp.MyShip.LakeTrophy3[MyApp.MyShip.CurrentLake]=true;
        }
        else if(wonbig)
        {
        	MyApp.SoundEngine.playSound(Common.Sounds.kSound_Results4.ordinal());
        }
        
        MyApp.LakeUnlocked=false;
        
        MyApp.MySaveGame.writeGame();
        
        MyApp.Level.Free();
    }
    public void OnLeaveResults()
    {
        MyApp.Buttons.RemoveAllButtons();
        MyApp.DeleteTexture(Common.Textures.kTexture_Title.ordinal());
        MyApp.DeleteTexture(Common.Textures.kTexture_MenuBack.ordinal());
    }

    void RenderResults()
    {	
    	long time = System.nanoTime();
		float timeSinceLastFrame = (time - MyApp._lastTime) / 1000000000.0f;
		MyApp._lastTime = time;
		if(MyApp.FadeFinished)
		{
			MyApp.FadeFinished=false;
			switch (MyApp.PressedMenu)
			{
				case 0: 
					OnLeaveResults();
					MyApp.MyMainMenu.OnEnterMainMenu(); 
					break;
					
				default:
					break;
			}
		}
		MyApp.Mygl.glDisable(GL10.GL_BLEND);
		MyApp._textures[Common.Textures.kTexture_Title.ordinal()].drawInRect(0,0,320,480);
		
		MyApp.Mygl.glEnable(GL10.GL_BLEND);
		
		int maxres=8;
		
		for(int i=0;i<maxres;i++)
		{
			// Names are padded to 15 columns and weights shown with two decimals; rows step down
			// 20 from y=310 to 170.
			String s1 = String.format("%d. %-15s %6.2f",i+1,SortedNames[i],SortedResults[i]);
			MyApp.GameFont.DrawString(30, 310-i*20, s1,0.8f,12);
		}
		
		if(place==0)
			MyApp.GameFont.DrawString(20, 110, FirstPlace,0.8f,12);
		if(place==1)
			MyApp.GameFont.DrawString(20, 110, SecondPlace,0.8f,12);
		if(place==2)
			MyApp.GameFont.DrawString(20, 110, ThirdPlace,0.8f,12);
		
		MyApp.Buttons.Update(timeSinceLastFrame);
		MyApp.Buttons.Draw();
				
		MyApp.UpdateFade(timeSinceLastFrame);
    }
}
