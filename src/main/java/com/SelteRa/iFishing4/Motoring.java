/*
 * Runs the boat-driving screen. OnEnterMotoring loads its textures, builds its buttons, starts two
 * looped motor sounds and resets the boat. RenderMotoring then advances and draws one frame per
 * call, and OnLeaveMotoring stops the sounds and deletes textures before another screen's enter
 * method runs. Touch input mostly records intent in shared state (a wheel angle, a desired thrust,
 * an autopilot target or the pressed button id), and the next frame acts on it. Menu choices go
 * through a fade: the tap starts a fade-out, and once MyApp.FadeFinished is set the frame switches
 * on PressedMenu to pause, resume or change screen.
 */
package com.SelteRa.iFishing4;

import javax.microedition.khronos.opengles.GL10;

import com.SelteRa.iFishing4.Common.Sounds;
import com.SelteRa.iFishing4.Common.States;
import com.SelteRa.iFishing4.Common.Textures;

public class Motoring {
    /**
     * Whether the minimap overlay is drawn. While it is true, any tap except the log button lands
     * in InputMotoring's map branch and closes it.
     */
    boolean ShowMap;
    /**
     * Flips on every UpdateFishFinder call, so the sonar trace scrolls only on every second call.
     */
    boolean FishFinderUpdateSpeed;
    /**
     * When true, each frame steers toward TargetX/TargetY and sets thrust from the distance.
     * Touching the wheel or throttle clears it.
     */
    boolean Autopilot = false;
    /**
     * Autopilot target in world units, built from a touch point offset by (160, 200) and added to
     * the boat's position.
     */
    int TargetX, TargetY;
    
    /**
     * Top speed per boat, indexed by MyShip.CurrentBoat, so CurrentBoat must stay in 0..3. It caps
     * DesiredThrust and scales the throttle strip and handle.
     */
    int BoatMotorSpeedInt[] =	{50, 100, 150, 200};
    
    /**
     * Signed heading error in degrees, wrapped to -180..180. Only the autopilot uses it.
     */
    float DesiredRotation;
    /**
     * Wheel angle that is actually drawn and used for turning. DrawDash moves it 10 degrees per
     * call toward WheelRotation.
     */
    float CurrentWheelRotation;
    /**
     * Wheel angle the player asked for, -45..45 degrees. A tap handled by InputMotoring's last
     * branch resets it to 0.
     */
    float WheelRotation;
    
    
    
    
    /**
     * The depth of the tile under the boat, which the fish finder plots and the lure sinks to.
     */
    int WaterDepth()
    {
        // World positions are divided by 40 to get tile indices, so each tile spans 40 world
        // units.
        byte c = MyApp.Level.GetTile((int)(MyApp.MyShip.Positionx / 40.0f), (int)(MyApp.MyShip.Positiony / 40.0f));

        // These twelve codes give 15, code 13 gives 20, and every other code gives 10. That
        // includes the codes RenderMotoring treats as blocking.
        if(c == 0 || c == 1 || c == 2 || c == 12 || c == 14 || c == 24 || c == 25 || c == 26 || c == 36 || c == 37 || c == 48 || c == 49)
        {
          return 15;
        }
        else if(c == 13)
        {
          return 20;
        }
        else
        {
          return 10;
        }
    }

    /**
     * Scrolls the 85-entry sonar arrays one slot left and fills slot 84 with a depth and possibly
     * a fish echo. The target depth is WaterDepth()*3 plus 0..2 at random; for example, 15 gives
     * 45..47. The plotted bottom FishFinderDepth[84] moves only one step per scroll toward it, so
     * a change in depth shows as a slope. Both arrays need at least 85 entries.
     */
    void UpdateFishFinder()
    {
      FishFinderUpdateSpeed = !FishFinderUpdateSpeed;

      if(FishFinderUpdateSpeed)
      {
        // Copies entry i+1 into i for i 0..83, dropping the oldest sample. Slot 84 keeps its old
        // value, which the one-step easing below starts from.
        for(int i = 0; i < 84; i++)
        {
          MyApp.FishFinderDepth[i] = MyApp.FishFinderDepth[i + 1];
          MyApp.FishFinderData[i] = MyApp.FishFinderData[i + 1];
        }

        MyApp.FishFinderActualDepth = WaterDepth();

        MyApp.FishFinderActualDepth *= 3;

        MyApp.FishFinderActualDepth += MyApp.RANDOM.nextInt(3);

        if(MyApp.FishFinderDepth[84] > MyApp.FishFinderActualDepth)
        {
          MyApp.FishFinderDepth[84]--;
        }
        else if(MyApp.FishFinderDepth[84] < MyApp.FishFinderActualDepth)
        {
          MyApp.FishFinderDepth[84]++;
        }

        // Both counters drop once per scroll. An echo sets LastFish to 14, so echoes are at least
        // 14 scrolls (28 calls) apart.
        MyApp.LastFish--;
        MyApp.LastFishSound--;

        if(MyApp.LastFish <= 0)
        {
          // The fish chance of the boat's tile picks the echo size: above 80 gives 3, above 60
          // gives 2, above 40 gives 1, otherwise no echo.
          byte prob = MyApp.Level.GetProbability((int)(MyApp.MyShip.Positionx / 40.0f), (int)(MyApp.MyShip.Positiony / 40.0f));

          if(prob > 80)
          {
            // The value packs a tens part and a size digit as nextInt(depth/10)*10 + size. For
            // example, actual depth 46 gives nextInt(4), so 0, 10, 20 or 30 plus the size;
            // DrawDash splits it back with % 10. nextInt needs depth/10 of at least 1, and
            // WaterDepth's minimum of 10 yields at least 30 here.
            MyApp.FishFinderData[84] = MyApp.RANDOM.nextInt(MyApp.FishFinderActualDepth / 10) * 10 + 3;
          }
          else if(prob > 60)
          {
            MyApp.FishFinderData[84] = MyApp.RANDOM.nextInt(MyApp.FishFinderActualDepth / 10) * 10 + 2;
          }
          else if(prob > 40)
          {
            MyApp.FishFinderData[84] = MyApp.RANDOM.nextInt(MyApp.FishFinderActualDepth / 10) * 10 + 1;
          }
          else
          {
            MyApp.FishFinderData[84] = 0;
          }
        }
        else
        {
          MyApp.FishFinderData[84] = 0;
        }

        if(MyApp.FishFinderData[84] != 0)
        {
          MyApp.LastFish = 14;
        }

        if(MyApp.FishFinderData[84] != 0 && MyApp.LastFishSound <= 0)
        {
          MyApp.LastFishSound = 14;
        }
      }
    }
    
    /**
     * Handles a tap at screen point (positionx, positiony), and does nothing while a fade runs.
     * The button id from Buttons.SelectedButton picks the action. Ids 0, 4, 7, 34 and 35 only
     * click and start a fade-out; RenderMotoring acts on PressedMenu once the fade finishes.
     */
    public void InputMotoring(int positionx, int positiony)
    {
      if(MyApp.Fading == false)
      {
       
        MyApp.PressedMenu = MyApp.Buttons.SelectedButton;
        
        // In game mode 3, End Trip (35) also leaves the room at once, then still falls through to
        // the fade branch below.
        if(MyApp.GameMode == 3 && MyApp.PressedMenu == 35)
        {
          MyApp.MyActivity.leaveRoom();
        }
        
        if(MyApp.PressedMenu == 9)
        {
          MyApp.MyActivity.ShowFishingLog();
        }
        else
        if(MyApp.PressedMenu == 6 || ShowMap == true)
        {
          // With the map open, any tap lands here, even one on another button, so those taps never
          // reach the steering, trolling or fade branches.
          ShowMap = !ShowMap;
        
          MyApp.PressedMenu = -1;
          MyApp.SoundEngine.playSound(Sounds.kSound_Click.ordinal());
        }
        else
          if(MyApp.PressedMenu == 0 || MyApp.PressedMenu == 4 || MyApp.PressedMenu == 7 || MyApp.PressedMenu == 34 || MyApp.PressedMenu == 35)
        {
          // PressedMenu keeps the id, so the fade-finished switch in RenderMotoring can read it.
          MyApp.SoundEngine.playSound(Sounds.kSound_Click.ordinal());
          MyApp.FadeOut();
        }
        else
        {
          // A tap with no button in the play area (y 61..318) becomes an autopilot target: the
          // touch minus (160, 200) is added to the boat's position. For example, a tap at (260,
          // 150) with the boat at (1000, 800) targets (1100, 750).
          if(positiony < 480 - 161 && positiony > 60 && MyApp.PressedMenu == -1)
          {
            TargetX = (int)(positionx - 160 + MyApp.MyShip.Positionx);
            TargetY = (int)(positiony - 200 + MyApp.MyShip.Positiony);
            Autopilot = true;
          }

          if(MyApp.PressedMenu == 8)
          {
            // Switching motors zeroes thrust and swaps which looped stream is audible. Both
            // streams keep running and only their volumes change.
            MyApp.Trolling = !MyApp.Trolling;
            MyApp.MyShip.ThrustSpeed = 0.0f;
            
            if(MyApp.Trolling)
            {
              MyApp.SoundEngine.setVolume(MyApp.TrollMotorStream, 1.0f);
              MyApp.SoundEngine.setVolume(MyApp.MotorStream, 0.0f);
              
            }
            else
            {
              MyApp.SoundEngine.setVolume(MyApp.TrollMotorStream, 0.0f);
              MyApp.SoundEngine.setVolume(MyApp.MotorStream, 1.0f);
            }

            // Rebuilt so the toggle button shows the troll or move icon for the new mode.
            MakeMotorButtons();
          
            MyApp.PressedMenu = -1;
          }
          
          // Ids 2 and 3 have no action and are just cleared.
          if(MyApp.PressedMenu == 2 || MyApp.PressedMenu == 3)
          {
            MyApp.PressedMenu = -1;
          }
          
         
          // A tap that reaches here recentres the wheel, and DrawDash then eases the drawn wheel
          // back.
          WheelRotation = 0;

          // Clearing the selection stops InputHoldMotoring from latching the same button again.
          MyApp.Buttons.SelectedButton = -1;
        } 
      }
    }
    
    /**
     * Replaces the driving buttons with Resume (34) and, 80 units below it, End Trip (35). It sets
     * GamePaused so RenderMotoring draws the paused backdrop.
     */
    public void MakePausedMenuButtons()
    {
      MyApp.Buttons.RemoveAllButtons();

      int x = 80;
      int y = 270 - 60;

      MyApp.Buttons.CreateButton(Textures.kTexture_Resume.ordinal(), Textures.kTexture_Resume.ordinal(), x, y, 34);

      y += 80;

      MyApp.Buttons.CreateButton(Textures.kTexture_EndTrip.ordinal(), Textures.kTexture_EndTrip.ordinal(), x, y, 35);

      MyApp.GamePaused = 1;
    }

    /**
     * Rebuilds the driving buttons. The last argument of each CreateButton is the id that
     * InputMotoring and RenderMotoring switch on: 0 back, 2/3 prev/next, 4 cast, 7 tackle box, 8
     * motor toggle, 6 map, 9 log.
     */
    public void MakeMotorButtons()
    {
      MyApp.Buttons.RemoveAllButtons();

      int x = 1;
      int y = 0 - 8;

      MyApp.Buttons.CreateButton(Textures.kTexture_BackButton.ordinal(), Textures.kTexture_BackButton.ordinal(), x, y, 0);

      x = 0;
      y = 480 - 123;

      MyApp.Buttons.CreateButton(Textures.kTexture_PrevButton.ordinal(), Textures.kTexture_PrevButton.ordinal(), x, y, 2);

      x = 480 - 414;
      y = 480 - 123;

      MyApp.Buttons.CreateButton(Textures.kTexture_NextButton.ordinal(), Textures.kTexture_NextButton.ordinal(), x, y, 3);

      x = 400 - 120;
      y = 0 - 8;

      MyApp.Buttons.CreateButton(Textures.kTexture_CastButton.ordinal(), Textures.kTexture_CastButton.ordinal(), x, y, 4);

      x = 400 - 160;
      y = 0 - 8;

      MyApp.Buttons.CreateButton(Textures.kTexture_TackleBoxIcon.ordinal(), Textures.kTexture_TackleBoxIcon.ordinal(), x, y, 7);

      // The motor toggle exists only for CurrentBoat 1 and up, and its icon follows
      // MyApp.Trolling.
      if(MyApp.MyShip.CurrentBoat >= 1)
      {
        x = 400 - 200;
        y = 0 - 8;

        if(MyApp.Trolling)
        {
          MyApp.Buttons.CreateButton(Textures.kTexture_TrollIcon.ordinal(), Textures.kTexture_TrollIcon.ordinal(), x, y, 8);
        }
        else
        {
          MyApp.Buttons.CreateButton(Textures.kTexture_MoveIcon.ordinal(), Textures.kTexture_MoveIcon.ordinal(), x, y, 8);
        }
      }

      x = 400 - 320;
      y = 0 - 8;

      MyApp.Buttons.CreateButton(Textures.kTexture_Map.ordinal(), Textures.kTexture_Map.ordinal(), x, y, 6);

      // The log button appears only in game mode 3.
      if(MyApp.GameMode == 3)
      {
        x = 400 - 240;
        y = 0 - 8;

        MyApp.Buttons.CreateButton(Textures.kTexture_LogIcon.ordinal(), Textures.kTexture_LogIcon.ordinal(), x, y, 9);
      }
    }

    /**
     * Switches to the motoring state and prepares it. Textures load before MakeMotorButtons and
     * the first frame use them. Resetting _lastTime keeps time spent on other screens out of the
     * first frame's dTime. The ids of both started motor streams are stored for OnLeaveMotoring to
     * stop.
     */
    void OnEnterMotoring()
    {
      if(MyApp.MyShip.PermanentLicense == 0)
      {
          MyApp.MyActivity.showInterstitialAd();
      }
        
      MyApp._state = States.kState_Motoring;
      MyApp.LastCastMode = false;

      ShowMap = false;

      MyApp.LoadTexture(Textures.kTexture_BackButton.ordinal(), R.drawable.smallmenu);
      MyApp.LoadTexture(Textures.kTexture_CastButton.ordinal(), R.drawable.cast);
      MyApp.LoadTexture(Textures.kTexture_Map.ordinal(), R.drawable.map);
      MyApp.LoadTexture(Textures.kTexture_PrevButton.ordinal(), R.drawable.steerbutton);
      MyApp.LoadTexture(Textures.kTexture_NextButton.ordinal(), R.drawable.steerbutton);
      MyApp.LoadTexture(Textures.kTexture_FishFinderBottom.ordinal(), R.drawable.fishfinderbottom);
      MyApp.LoadTexture(Textures.kTexture_FishFinderTop.ordinal(), R.drawable.fishfindertop);
      MyApp.LoadTexture(Textures.kTexture_FishFinderDepth.ordinal(), R.drawable.fishfinderdepth);
      MyApp.LoadTexture(Textures.kTexture_FishFinderBigFish.ordinal(), R.drawable.bigfish);
      MyApp.LoadTexture(Textures.kTexture_FishFinderMediumFish.ordinal(), R.drawable.mediumfish);
      MyApp.LoadTexture(Textures.kTexture_FishFinderLittleFish.ordinal(), R.drawable.littlefish);
      MyApp.LoadTexture(Textures.kTexture_Dash.ordinal(), R.drawable.dash);
      MyApp.LoadTexture(Textures.kTexture_ThrottleBase.ordinal(), R.drawable.throttlebase);
      MyApp.LoadTexture(Textures.kTexture_ThrottleHandle.ordinal(), R.drawable.throttlehandle);
      MyApp.LoadTexture(Textures.kTexture_SteerButton.ordinal(), R.drawable.steerbutton);
      MyApp.LoadTexture(Textures.kTexture_SteeringWheel.ordinal(), R.drawable.boatwheel);
      MyApp.LoadTexture(Textures.kTexture_Bubbles.ordinal(), R.drawable.bubbles);
      MyApp.LoadTexture(Textures.kTexture_TimeBack.ordinal(), R.drawable.timeback);
      MyApp.LoadTexture(Textures.kTexture_Crosshair.ordinal(), R.drawable.crosshair);
      
      
      MyApp.Level.LoadTiles();
      
      // Boat textures follow kTexture_Boat, one per boat index. The other boats get the player's
      // boat texture.
      MyApp.MyShip.Texture = Textures.kTexture_Boat.ordinal() + MyApp.MyShip.CurrentBoat;
      // Assumes OtherShips holds at least 3 entries.
      for(int i = 0; i < 3; i++)
          MyApp.OtherShips[i].Texture = Textures.kTexture_Boat.ordinal() + MyApp.MyShip.CurrentBoat;

      MakeMotorButtons();

      MyApp._lastTime = System.nanoTime();

      MyApp.PressedMenu = -1;

      MyApp.FadeIn();
      
      // Both loops start together. InputMotoring's trolling toggle later sets one to volume 1 and
      // the other to 0.
      MyApp.MotorStream = MyApp.SoundEngine.playLoopedSound(Sounds.kSound_Motor.ordinal());
      MyApp.TrollMotorStream = MyApp.SoundEngine.playLoopedSound(Sounds.kSound_TrollMotor.ordinal());
      
      MyApp.MyShip.ThrustSpeed = 0.0f;
      MyApp.MyShip.DesiredThrust = 0.0f;

      MyApp.MyShip.Velocityx = 0.0f;
      MyApp.MyShip.Velocityy = 0.0f;

      Autopilot = false;
      
      MyApp.Level.MakeMinimap();
      
      // The null check makes this a no-op when no media player exists. Otherwise it is stopped,
      // released and dropped.
      if (MyApp.mediaPlayer != null) 
      {
          MyApp.mediaPlayer.stop();
          MyApp.mediaPlayer.release();
          MyApp.mediaPlayer = null;
      }
      
      MyApp.StreamsStarted = true;
      
      
    }

    /**
     * Tears the screen down before another screen's enter method runs: removes buttons and
     * particles, stops both motor streams, and deletes this screen's textures along with the tile
     * sheet.
     */
    void OnLeaveMotoring()
    { 
        MyApp.Buttons.RemoveAllButtons();
      
        if(MyApp.MotorStream != -1)
        {
          MyApp.SoundEngine.stop(MyApp.MotorStream);
        }
        // -1 marks no stream. RenderMotoring restarts the motor loop when it sees -1.
        MyApp.MotorStream = -1;
      
        if(MyApp.TrollMotorStream != -1)
        {
          MyApp.SoundEngine.stop(MyApp.TrollMotorStream);
        }
        MyApp.TrollMotorStream = -1;
      
      
      MyApp.Particles.RemoveAllParticles();

      MyApp.DeleteTexture(Textures.kTexture_FishFinderBottom.ordinal());
      MyApp.DeleteTexture(Textures.kTexture_FishFinderTop.ordinal());
      MyApp.DeleteTexture(Textures.kTexture_FishFinderDepth.ordinal());
      MyApp.DeleteTexture(Textures.kTexture_FishFinderBigFish.ordinal());
      MyApp.DeleteTexture(Textures.kTexture_FishFinderMediumFish.ordinal());
      MyApp.DeleteTexture(Textures.kTexture_FishFinderLittleFish.ordinal());
      MyApp.DeleteTexture(Textures.kTexture_Dash.ordinal());
      MyApp.DeleteTexture(Textures.kTexture_ThrottleBase.ordinal());
      MyApp.DeleteTexture(Textures.kTexture_ThrottleHandle.ordinal());
      MyApp.DeleteTexture(Textures.kTexture_SteerButton.ordinal());
      MyApp.DeleteTexture(Textures.kTexture_SteeringWheel.ordinal());
      MyApp.DeleteTexture(Textures.kTexture_Bubbles.ordinal());

      MyApp.DeleteTexture(Textures.kTexture_BackButton.ordinal());
      MyApp.DeleteTexture(Textures.kTexture_CastButton.ordinal());
      MyApp.DeleteTexture(Textures.kTexture_PrevButton.ordinal());
      MyApp.DeleteTexture(Textures.kTexture_NextButton.ordinal());
      MyApp.DeleteTexture(Textures.kTexture_TimeBack.ordinal());
      MyApp.DeleteTexture(Textures.kTexture_Map.ordinal());

      MyApp.DeleteTexture(Textures.kTexture_Tiles.ordinal());

    }
    
    /**
     * Advances and draws one frame. dTime is the number of seconds since the last frame, from
     * System.nanoTime; for example, 16,666,667 ns gives about 0.0167. Screen changes are checked
     * before movement, so a leaving frame does no more work. The boat moves before the tile check,
     * so a blocked move can be undone. World drawing sits inside a y-flipped matrix, and the dash
     * and buttons are drawn after it is popped.
     */
    void RenderMotoring()
    {
        long time = System.nanoTime();
        float dTime = (time - MyApp._lastTime) / 1000000000.0f;
        MyApp._lastTime = time;

       // While an ad shows nothing updates or draws. _lastTime is still advanced above, so no time
       // piles up for the next frame.
       if(MyApp.ShowingAd == false)
       {
        // While a view other than the GL one is on screen, dTime is 0, so nothing moves but
        // drawing goes on.
        if(MyApp.MyActivity.mCurScreen != R.id.gl) dTime = 0.0f;
       
        // Restarts the motor loop if its id is -1, as OnLeaveMotoring leaves it.
        if(MyApp.MotorStream == -1)
        {
          MyApp.MotorStream = MyApp.SoundEngine.playLoopedSound(Sounds.kSound_Motor.ordinal());
        }
        
        // The caustic counter runs 0..110 at 150 per second, wrapping about every 0.73 s. The
        // offset wraps into 0..1.
        MyApp.CurrentWave += 150.0f * dTime;
        if(MyApp.CurrentWave > 110.0f) MyApp.CurrentWave = 0.0f;
        MyApp.CurrentWaveOffset += 0.4f * dTime;
        while(MyApp.CurrentWaveOffset > 1) MyApp.CurrentWaveOffset -= 1.0f;

        // In game mode 1 the trip is timed. Less than one second left ends it straight to results,
        // with no fade.
        if(MyApp.GameMode == 1)
        {
          MyApp.UpdateAnglers(dTime);
          MyApp.MyShip.Stat_TimeLeft -= dTime;

          if(MyApp.MyShip.Stat_TimeLeft < 1.0f)
          {
            OnLeaveMotoring();
            MyApp.MyResults.OnEnterResults();
            return;
          }
        }

        // FadeFinished is used up once. Ids 1 to 3 end this frame early, while ids not listed
        // carry on with the frame.
        if(MyApp.FadeFinished)
        {
          MyApp.FadeFinished = false;

          switch(MyApp.PressedMenu)
          {
            case 0:
              // Id 0 opens the pause menu rather than leaving the screen.
              MakePausedMenuButtons();
              return;
            case 1:
            case 2:
            case 3:
              return;
            case 34:
              MakeMotorButtons();
              MyApp.GamePaused = 0;
              return;
            case 35:

              // End Trip: in game mode 1 it goes to results. Otherwise it saves and frees the
              // level (except in mode 2), then opens the main menu.
              MyApp.GamePaused = 0;

              OnLeaveMotoring();

              MyApp.MyShip.TournamentInProgress = 0;

              if(MyApp.GameMode == 1)
              {
                MyApp.MyResults.OnEnterResults();
                return;
              }
              else
              {
                MyApp.MyShip.FishAPhotoInProgress = 0;
                MyApp.MySaveGame.writeGame();

                if(MyApp.GameMode != 2)
                {
                  MyApp.Level.Free();
                }
                MyApp.MyMainMenu.OnEnterMainMenu();
                return;
              }
            case 7:
              OnLeaveMotoring();
              MyApp.MyTackleBox.OnEnterTackleBox();
              return;
            case 4:
              OnLeaveMotoring();
              MyApp.MyFishing.OnEnterFishing();
              return;
          }
        }

        if(Autopilot)
        {
          // This is the vector from target to boat. Its atan2 in degrees plus 90 is the wanted
          // heading. For example, a target 100 units further along y (x 0, y -100) gives -90 + 90
          // = 0 before the ship's rotation is subtracted.
          float x = MyApp.MyShip.Positionx - TargetX;
          float y = MyApp.MyShip.Positiony - TargetY;
          float result = (float) Math.atan2(y, x);
          result = (float)(result/Math.PI) * 180.0f;
          DesiredRotation = 90.0f + result;
          DesiredRotation -= MyApp.MyShip.Rotation;
          // Wrapping to -180..180 makes the boat turn the shorter way.
          if(DesiredRotation > 180.0f) DesiredRotation -= 360.0f;
          if(DesiredRotation < -180.0f) DesiredRotation += 360.0f;
          // Turns at 160 degrees per second. An error smaller than one step is left alone, so the
          // heading does not flip back and forth past the target.
          float mdist = 4.0f * dTime * 40.0f;
          if(DesiredRotation < -mdist) MyApp.MyShip.Rotation -= mdist;
          if(DesiredRotation > mdist) MyApp.MyShip.Rotation += mdist;

          float dist = (x * x) + (y * y);
          if(dist > 0.0f)
             dist = (float) Math.sqrt(dist);

          // Thrust equals the remaining distance, capped at top speed, so the boat slows as it
          // nears the target; for example, 30 units away asks for thrust 30.
          MyApp.MyShip.DesiredThrust = dist;

          if(MyApp.MyShip.DesiredThrust > BoatMotorSpeedInt[MyApp.MyShip.CurrentBoat])
          {
            MyApp.MyShip.DesiredThrust = BoatMotorSpeedInt[MyApp.MyShip.CurrentBoat];
          }

          // Pitch is 1 + thrust/50, clamped to 0.5..2. Thrust 25 gives 1.5, and 50 or more hits
          // the 2.0 cap.
          float Pitch = 1.0f + (MyApp.MyShip.DesiredThrust * 0.02f);

          if(Pitch > 2.0f) Pitch = 2.0f;
          if(Pitch < 0.5f) Pitch = 0.5f;

          if(MyApp.MotorStream != -1)
          {
            MyApp.SoundEngine.setPitch(MyApp.MotorStream, Pitch);
          }
          
          if(MyApp.TrollMotorStream != -1)
          {
            MyApp.SoundEngine.setPitch(MyApp.TrollMotorStream, Pitch);
          }
        }
        else
        {
          // Manual steering turns in proportion to the drawn wheel angle; the full 45 degrees
          // gives about 171 degrees per second. A positive wheel angle lowers Rotation.
          MyApp.MyShip.Rotation += (-CurrentWheelRotation / 10.5f) * 40.0f * dTime;
        }

        //Accelerate
        if(MyApp.MyShip.ThrustSpeed < MyApp.MyShip.DesiredThrust)
        {
          // Thrust moves toward DesiredThrust at 40 per second either way and is clamped so it
          // never overshoots.
          MyApp.MyShip.ThrustSpeed += 40.0f * dTime;

          if(MyApp.MyShip.ThrustSpeed > MyApp.MyShip.DesiredThrust) MyApp.MyShip.ThrustSpeed = MyApp.MyShip.DesiredThrust;
        }

        //Decelerate
        if(MyApp.MyShip.ThrustSpeed > MyApp.MyShip.DesiredThrust)
        {
          MyApp.MyShip.ThrustSpeed -= 40.0f * dTime;

          if(MyApp.MyShip.ThrustSpeed < MyApp.MyShip.DesiredThrust) MyApp.MyShip.ThrustSpeed = MyApp.MyShip.DesiredThrust;
        }

        // Drag applies every frame, so the net rise is 20 per second and the net fall 60 per
        // second. At steady state thrust sits one frame's drag below the target, and the floor
        // keeps it from going negative.
        MyApp.MyShip.ThrustSpeed -= 20.0f * dTime;
        
        if(MyApp.MyShip.ThrustSpeed < 0) MyApp.MyShip.ThrustSpeed = 0.0f;

        // Position before the move, restored if the new tile blocks.
        float px = MyApp.MyShip.Positionx;
        float py = MyApp.MyShip.Positiony;

        MyApp.MyShip.Move(dTime);
        
        byte c = MyApp.Level.GetTile((int)(MyApp.MyShip.Positionx / 40.0f), (int)(MyApp.MyShip.Positiony / 40.0f));
        
        // Blocking tiles: undo the move and stop the boat
         if(   c == 3 
            || c == 4
            || c == 5
            || c == 7
            || c == 15
            || c == 17
            || c == 27
            || c == 28
            || c == 29
            
            || c == 31
            || c == 8
              )
        {
          // The bump sound plays only above thrust 30.
          if(MyApp.MyShip.ThrustSpeed > 30.0f)
          {
            MyApp.SoundEngine.playSound(Sounds.kSound_BoatHit.ordinal());
          }

          // Restoring the old position keeps the boat off blocking tiles, and zeroing thrust and
          // velocity makes the next Move start from rest.
          MyApp.MyShip.Positionx = px;
          MyApp.MyShip.Positiony = py;

          MyApp.MyShip.ThrustSpeed = 0.0f;



          MyApp.MyShip.Velocityx = 0.0f;
          MyApp.MyShip.Velocityy = 0.0f;
        }

        // Called every frame, but the trace scrolls only on every second call.
        UpdateFishFinder();

        // The camera follows the boat at a fixed offset of +160 in x and -200 in y.
        MyApp.CameraPositionX = (int)MyApp.MyShip.Positionx;
        MyApp.CameraPositionY = (int)MyApp.MyShip.Positiony;

        MyApp.CameraPositionX += 480 - 320;
        MyApp.CameraPositionY -= 200;

        MyApp.CameraRotation = 0.0f;

        MyApp.Mygl.glPushMatrix();

        // World drawing is flipped in y. The inner matrix also centres the level and caustics on
        // the viewport.
        MyApp.Mygl.glScalef(1.0f, -1.0f, 1.0f);
        
        MyApp.Mygl.glPushMatrix();
       
        MyApp.Mygl.glTranslatef(MyApp._ViewportHalfWidth, -MyApp._ViewportHalfHeight, 0.0f);
        MyApp.Level.Draw((int)MyApp.MyShip.Positionx, (int)MyApp.MyShip.Positiony + 40, (byte)0);

        // CurrentWave 0..110 maps to caustic frames 0..11, which need to be 12 consecutive
        // textures after Caustic1.
        int wavenum = (int)(MyApp.CurrentWave / 10.0f);
        if(wavenum > 11) wavenum = 11;
        if(wavenum < 0) wavenum = 0;

        MyApp.Level.DrawCaustic((int)MyApp.MyShip.Positionx, (int)MyApp.MyShip.Positiony + 40, Textures.kTexture_Caustic1.ordinal() + wavenum, MyApp.CurrentWaveOffset);

        MyApp.Mygl.glPopMatrix();
        
        // A bubble particle is made every 5 frames at the boat, faded by throttle: DesiredThrust
        // 100 gives alpha 255 and 50 gives 127.5.
        MyApp.BubbleDelay--;
        if(MyApp.BubbleDelay <= 0)
        {
          Particle p = MyApp.Particles.CreateParticle(Textures.kTexture_Bubbles.ordinal(), (int)MyApp.MyShip.Positionx, (int)MyApp.MyShip.Positiony, 0, 0);
          p.Life = 100.0f;
          p.Scale = 1.5f;
          p.Rotation = 0;
          p.Alpha = (MyApp.MyShip.DesiredThrust / 100.0f) * 255.0f;
          p.Rotation = MyApp.MyShip.Rotation;
          MyApp.BubbleDelay = 5;
        }

        MyApp.Particles.Update(dTime);
        MyApp.Particles.Draw();

        MyApp.MyShip.Draw();
        // Draws NumOtherBoats entries, which must not exceed the length of OtherShips.
        for(int i = 0; i < MyApp.MyActivity.NumOtherBoats; i++)
        {
            MyApp.OtherShips[i].Draw();
        }

        MyApp.Mygl.glPopMatrix();

        if(MyApp.GameMode == 1 || MyApp.GameMode == 3)
        {
          MyApp.RenderTimeLeft();
        }

        // The dash is drawn after the world matrix is popped, so it is not flipped or moved with
        // the camera.
        DrawDash();

        if(ShowMap == true)
        {
          MyApp._textures[Textures.kTexture_Minimap.ordinal()].drawAtPointScale(160, 280, 4.0f);

          // Map position is the tile index scaled into -128..128 around the map centre (160, 280).
          // For example, MapScale 2 gives MaxX 256, so a boat at x 5120 (tile 128) plots at offset
          // 0.
          float MaxX = 128.0f * MyApp.Level.MapScale[MyApp.MyShip.CurrentLake];

          float posx = (MyApp.MyShip.Positionx / 40.0f) / MaxX * 256.0f - 128.0f;
          float posy = (MyApp.MyShip.Positiony / 40.0f) / MaxX * 256.0f - 128.0f;

          // ShowCross cycles 0..5 per frame and the crosshair shows on values 3..5, so it blinks.
          MyApp.ShowCross++;
          if(MyApp.ShowCross > 5) MyApp.ShowCross = 0;

          if(MyApp.ShowCross > 2)
          {
              MyApp._textures[Textures.kTexture_Crosshair.ordinal()].drawAtPointScale((int)(160.0f + posx), (int)(280.0f - posy), 1.0f);
          }
        }

        // The paused backdrop is drawn with blending off, and blending is turned back on before
        // the buttons.
        if(MyApp.GamePaused == 1)
        {
            MyApp.Mygl.glDisable(GL10.GL_BLEND);
            if(MyApp._textures[Textures.kTexture_PausedMenuBack.ordinal()] != null)
                MyApp._textures[Textures.kTexture_PausedMenuBack.ordinal()].drawInRect(0, 0, 320, 480);
            MyApp.Mygl.glEnable(GL10.GL_BLEND);
        }

        MyApp.Buttons.Update(dTime);
        MyApp.Buttons.Draw();

        MyApp.Mygl.glEnable(GL10.GL_BLEND);

        MyApp.UpdateFade(dTime);
       }  

    }
    
    /**
     * Draws the fish finder, depth readout, throttle and wheel. It also eases CurrentWheelRotation
     * toward WheelRotation by 10 degrees per call, so the wheel's turn speed depends on frame rate
     * rather than dTime.
     */
    void DrawDash()
    {
      int fishx = 480 - 269;

      MyApp._textures[Textures.kTexture_FishFinderBottom.ordinal()].drawAtPoint(fishx, 490-435);

      int texnum;

      texnum = Textures.kTexture_FishFinderDepth.ordinal();

      for(int i = 0; i < 85; i++)
      {
        // Sample i draws at column 148+i, oldest first. Its y is 110 minus (value + 25).
        MyApp._textures[texnum].drawAtPoint((i + 142 + 6), 320-210 - (MyApp.FishFinderDepth[i] + 25));
      }

      for(int i = 0; i < 85; i++)
      {
        // The last decimal digit gives the size (1 little, 2 medium, 3 big). The tens set the
        // vertical offset.
        int fishtype = MyApp.FishFinderData[i] % 10;
        
        // fishDepth is the tens part; for example, 23 gives type 3 at offset 20. A value of 0
        // matches no type and draws nothing.
        int   fishDepth = MyApp.FishFinderData[i] - fishtype; 

        if(fishtype == 1)
        {
          MyApp._textures[Textures.kTexture_FishFinderLittleFish.ordinal()].drawAtPoint((i + 142 + 6), 320-210 - (fishDepth + 25));
        }
        else
          if(fishtype == 2)
          {
            MyApp._textures[Textures.kTexture_FishFinderMediumFish.ordinal()].drawAtPoint((i + 142 + 6), 320-210 - (fishDepth + 25));
          }
          else
            if(fishtype == 3)
            {
              MyApp._textures[Textures.kTexture_FishFinderBigFish.ordinal()].drawAtPoint((i + 142 + 6), 320-210 - (fishDepth + 25));
            }
      }
    
    
      MyApp.Mygl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
      
      String s1;
      // WaterSelection 0 shows the stored depth divided by 3, otherwise multiplied by 3; for
      // example, 45 reads 15 ft or 135 ft.
      if(MyApp.WaterSelection == 0)
        s1 = String.format("%d ft", (int)(MyApp.FishFinderDepth[84] / 3.0f));
      else
        s1 = String.format("%d ft", (int)(MyApp.FishFinderDepth[84] * 3.0f));
      
      MyApp.GameFont.DrawString(120 + 32, 320-234, s1, 0.5f, 10.0f);
      
      MyApp.Mygl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);

      MyApp._textures[Textures.kTexture_Dash.ordinal()].drawAtPoint(480 - 320, 320-255);

      MyApp._textures[Textures.kTexture_ThrottleBase.ordinal()].drawInRect(480 - 184, 320-301, 10, 60);

      // The handle travels 0..70 units over the boat's top speed; for example, thrust 75 on a 150
      // boat sits 35 from the base.
      MyApp._textures[Textures.kTexture_ThrottleHandle.ordinal()].drawAtPoint(480 - 180, (int)(320-306 + MyApp.MyShip.DesiredThrust * 70.0f / BoatMotorSpeedInt[MyApp.MyShip.CurrentBoat]));

      if(CurrentWheelRotation > WheelRotation)
      {
        CurrentWheelRotation -= 10.0f;
        if(CurrentWheelRotation < WheelRotation) CurrentWheelRotation = WheelRotation;
      }
      if(CurrentWheelRotation < WheelRotation)
      {
        CurrentWheelRotation += 10.0f;
        if(CurrentWheelRotation > WheelRotation) CurrentWheelRotation = WheelRotation;
      }
      
      
      MyApp.Mygl.glPushMatrix();
      
      // Translating first makes the wheel spin about (65, 65), where it is drawn.
      MyApp.Mygl.glTranslatef(80 - 15, 320 - 255, 0.0f);
          
      MyApp.Mygl.glRotatef(CurrentWheelRotation, 0.0f, 0.0f, 1.0f);
      
      MyApp._textures[Textures.kTexture_SteeringWheel.ordinal()].drawAtPoint(0, 0);
      
      MyApp.Mygl.glPopMatrix();
      
    }
    
    /**
     * Handles a held touch and does nothing while fading. It latches the first selected button
     * into PressedMenu. The lower-left area sets the wheel and a strip at x 282..320 sets the
     * throttle, both cancelling autopilot. Otherwise, dragging over the play area keeps moving the
     * autopilot target.
     */
    void InputHoldMotoring(int positionx, int positiony)
    {
      if(MyApp.Fading == false)
      {
          
        if(MyApp.PressedMenu == -1)
        {
          if(MyApp.Buttons.SelectedButton != -1)
          {
            MyApp.PressedMenu = MyApp.Buttons.SelectedButton;
          }
        }

        if(positiony > 337 && positiony < 480 && positionx > 0 && positionx < 143)
        {        	
          // The wheel zone x 0..143 maps linearly to -45..45 and is then negated: x 143 gives -45,
          // x 71.5 gives 0, and x near 0 gives about 45.
          float r = positionx/143.0f;

          r = (r * 90.0f) - 45.0f;
          WheelRotation = -r;

          Autopilot = false;
        }
        if(positiony > 389 && positiony < 475 && positionx > 480 - 199 && positionx < 480 - 159)
        {        	
          float thrust;

          // The throttle strip y 389..475 maps to top speed..0; for example, y 432 on a 100 boat
          // gives (475-432)/86*100 = 50. Values under 10 snap to 0, so the bottom of the strip
          // stops the motor.
          thrust = (475 - positiony) / 86.0f * BoatMotorSpeedInt[MyApp.MyShip.CurrentBoat];

          if(thrust < 10.0f) thrust = 0.0f;
          if(thrust > BoatMotorSpeedInt[MyApp.MyShip.CurrentBoat]) thrust = BoatMotorSpeedInt[MyApp.MyShip.CurrentBoat];

          MyApp.MyShip.DesiredThrust = thrust;
          
          Autopilot = false;

          float Pitch = 1.0f + (0.02f * thrust);

          if(Pitch > 2.0f) Pitch = 2.0f;
          if(Pitch < 0.5f) Pitch = 0.5f;

          if(MyApp.MotorStream != -1)
          {
            MyApp.SoundEngine.setPitch(MyApp.MotorStream, Pitch);
          }
          
          if(MyApp.TrollMotorStream != -1)
          {
            MyApp.SoundEngine.setPitch(MyApp.TrollMotorStream, Pitch);
          } 
        }
        else if(positiony < 480 - 161 && positiony > 60 && MyApp.PressedMenu == -1)
        {
          // Same mapping as in InputMotoring, but the boat position is truncated to int before
          // adding.
          TargetX = positionx - 160 + (int)MyApp.MyShip.Positionx;
          TargetY = positiony - 200 + (int)MyApp.MyShip.Positiony;

          Autopilot = true;
        }
      }
    }
}
