/*
 * Runs the game's main menu screen and its sub-menus (career, fishing license, store) inside one
 * game state, drawing them with OpenGL over a shared background and a swaying logo.
 * OnEnterMainMenu loads textures, builds the main button set, starts music, saves the game and
 * starts a background version check. OnLeaveMainMenu frees those same textures before another
 * screen's enter method runs. Each sub-menu is only a different button set plus a MainMenuMode
 * value, which RenderMainMenu reads to choose the title. InputMainMenu records a press and starts
 * a fade-out, and RenderMainMenu acts on the press on the first frame after the fade finishes, so
 * the shared MyApp flags PressedMenu, FadeFinished and Fading set the order of every transition.
 */
package com.SelteRa.iFishing4;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.MediaPlayer;
import android.net.Uri;

import com.SelteRa.iFishing4.Common.Sounds;
import com.SelteRa.iFishing4.Common.States;
import com.SelteRa.iFishing4.Common.Textures;

import javax.microedition.khronos.opengles.GL10;

import org.jsoup.Jsoup;

public class MainMenu {
    /**
     * Button IDs for the main set. Each is passed to CreateButton and later compared with
     * MyApp.PressedMenu in the RenderMainMenu switch, so every ID must be unique across all the
     * sets in this class; two buttons sharing an ID would run the same case.
     */
    final int Main_LogBtn 				= 4;
    final int Main_ChooseWaterBtn 		= 1;
    final int Main_CareerBtn 			= 0;
    final int Main_ShowHelpBtn 			= 3;
    final int Main_TwitterBtn 			= 6;
    final int Main_Options 				= 2;
    final int Main_PlayOurApps_Btn 		= 8;
    final int Main_WebsiteBtn 			= 7;
    final int Main_About_Back 			= 5;
    final int Main_YouTubeBtn 			= 9;

    /**
     * Career and license IDs continue the numbering after the main set, so a single switch can
     * dispatch presses from any sub-menu.
     */
    final int Career_FishingLicense		= 10;
    final int Career_Back 				= 15;
    final int Career_GoShopping 		= 11;
    final int Career_Records 			= 12;
    final int Career_Leaderboards 		= 13;
    final int Career_Achievements 		= 14;

    final int Career_Buy 				= 16;

    /**
     * Store IDs. Career_Store_GoldenWorm is handled at once in InputMainMenu, with no fade; the
     * other three lead to purchase screens.
     */
    final int Career_Store_Lures 		= 19;
    final int Career_Store_Boats		= 21;
    final int Career_Store_Lakes		= 18;
    final int Career_Store_GoldenWorm	= 20;

    /**
     * These two IDs sit far above the menu range, so they cannot collide with the numbered
     * buttons.
     */
    final int WatchVideo_ID			 	= 998;
    final int Facebook_ID			 	= 999;

    /**
     * ID of the popup's OK button. Its case rebuilds the buttons that were showing under the
     * popup.
     */
    final int OK_ID					 	= 301;


    static float SlideTime;

    // Converts a dotted version string into a comparable number (two digits per part)
    private long version_to_long( String version) {
        String temp = version.trim();

        if ( temp.contains(".")) {
            int idx = temp.lastIndexOf(".");

            long el = version_to_long( temp.substring(0, idx)) * 100;
            return el + version_to_long( temp.substring(idx+1));
        } else {
            return Long.valueOf( temp);
        }
    }

    static int Amazon = 0;
    static int Playbook = 0;

    /**
     * The same name is used twice: to read the installed versionName and to build the query of the
     * Play Store page that is scraped for the newest version.
     */
    static String package_name = "com.SelteRa.iFishing4";

    /**
     * Returns true only when the version shown on the store page is numerically higher than the
     * installed one. Any failure returns false, so the player is never prompted when the check
     * cannot complete. This includes a network error, a timeout after 30 seconds, no matching
     * element (Jsoup's first() then gives null and ownText throws), or a version that cannot be
     * parsed. The call blocks, so it must not run on the UI or render thread.
     */
    private boolean web_update() {
        boolean value = false;
        try {
            PackageInfo pi = MyApp.context.getPackageManager().getPackageInfo(package_name, 0);
            String curVersion = pi.versionName;
            String newVersion = Jsoup.connect("https://play.google.com/store/apps/details?id=" + package_name + "&hl=en")
                    .timeout(30000)
                    .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                    .referrer("http://www.google.com")
                    .get()
                    .select("div[itemprop=softwareVersion]")
                    .first()
                    .ownText();

            // Both strings go through version_to_long, so "1.10" (110) counts as newer than "1.9"
            // (109). A plain string comparison would rank them the other way.
            if (version_to_long( curVersion) < version_to_long( newVersion)) {
                // need update
                value = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }

    public void CheckForUpdate() {
        // The network check runs on a thread of its own, so the game doesn't wait for the page.
        // Only the alert is posted to the UI thread.
        new Thread(new Runnable() {
            public void run() {
                if (web_update()) {
                    MyApp.MyActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            MyApp.MyActivity.UpdateAlert();
                        }
                    });
                }
            }
        }, "update check").start();
    }

    /**
     * Clears every existing button and lays out the main set. Five buttons form a column at x=80,
     * with y at 250, 290, 330, 370 and 410. Two more sit in a row at y=14, at x=0 and x=280. Each
     * button uses the same texture for both states.
     */
    public void MakeMainMenuButtons() {
        MyApp.Buttons.RemoveAllButtons();
        int x = 80;
        int y = 250;
        MyApp.Buttons.CreateButton(Textures.kTexture_MainButton1Hi.ordinal(), Textures.kTexture_MainButton1Hi.ordinal(), x, y, Main_CareerBtn);
        y = y + 40;
        MyApp.Buttons.CreateButton(Textures.kTexture_MainButton2Hi.ordinal(), Textures.kTexture_MainButton2Hi.ordinal(), x, y, Main_ChooseWaterBtn);
        y = y + 40;
        MyApp.Buttons.CreateButton(Textures.kTexture_MainButton3Hi.ordinal(), Textures.kTexture_MainButton3Hi.ordinal(), x, y, Main_Options);
        y = y + 40;
        MyApp.Buttons.CreateButton(Textures.kTexture_MainButton4Hi.ordinal(), Textures.kTexture_MainButton4Hi.ordinal(), x, y, Main_ShowHelpBtn);
        y = y + 40;
        MyApp.Buttons.CreateButton(Textures.kTexture_MainButton5Hi.ordinal(), Textures.kTexture_MainButton5Hi.ordinal(), x, y, Main_LogBtn);
        x = 0;
        y = 14;
        //Watch Video
        MyApp.Buttons.CreateButton(Textures.kTexture_WatchVideo.ordinal(), Textures.kTexture_WatchVideo.ordinal(), x, y, WatchVideo_ID);

        x = 280;
        y = 14;

        MyApp.Buttons.CreateButton(Textures.kTexture_FBLogo.ordinal(), Textures.kTexture_FBLogo.ordinal(), x, y, Facebook_ID);

        // Mode 0 makes RenderMainMenu draw the main menu title. Clearing RecreateButtons stops
        // RenderMainMenu from rebuilding this set again on the next frame.
        MyApp.MainMenuMode = 0;
        MyApp.RecreateButtons = false;
    }

    /**
     * Career sub-menu: a back button at (5,200) that returns to the main set, then five buttons at
     * x=80 from y=240 in steps of 40. Mode 2 selects the career title.
     */
    public void MakeCareerButtons() {
        MyApp.Buttons.RemoveAllButtons();

        int x = 5;
        int y = 200;
        MyApp.Buttons.CreateButton(Textures.kTexture_MenuBack.ordinal(), Textures.kTexture_MenuBack.ordinal(), x, y, Main_About_Back);
        x = 80;
        y = 240;
        MyApp.Buttons.CreateButton(Textures.kTexture_Career_FishingLicense.ordinal(), Textures.kTexture_Career_FishingLicense.ordinal(), x, y, Career_FishingLicense);
        y = y + 40;
        MyApp.Buttons.CreateButton(Textures.kTexture_Career_GoShopping.ordinal(), Textures.kTexture_Career_GoShopping.ordinal(), x, y, Career_GoShopping);
        y = y + 40;
        MyApp.Buttons.CreateButton(Textures.kTexture_Career_Records.ordinal(), Textures.kTexture_Career_Records.ordinal(), x, y, Career_Records);
        y = y + 40;
        MyApp.Buttons.CreateButton(Textures.kTexture_Career_Leaderboards.ordinal(), Textures.kTexture_Career_Leaderboards.ordinal(), x, y, Career_Leaderboards);
        y = y + 40;
        MyApp.Buttons.CreateButton(Textures.kTexture_Career_Achievements.ordinal(), Textures.kTexture_Career_Achievements.ordinal(), x, y, Career_Achievements);

        MyApp.MainMenuMode = 2;
    }

    /**
     * The buy button is created only while PermanentLicense is 0. With a permanent license the
     * screen shows just the back button, and RenderMainMenu draws the full-license image instead
     * of the temporary one.
     */
    public void MakeLicenseButtons() {
        MyApp.Buttons.RemoveAllButtons();

        int x = 5;
        int y = 200;
        MyApp.Buttons.CreateButton(Textures.kTexture_MenuBack.ordinal(), Textures.kTexture_MenuBack.ordinal(), x, y, Main_About_Back);

        if ( MyApp.MyShip.PermanentLicense == 0) {
            x = 80;
            y = 235;
            MyApp.Buttons.CreateButton(Textures.kTexture_Career_BuyLicense.ordinal(), Textures.kTexture_Career_BuyLicense.ordinal(), x, y, Career_Buy);
        }

        MyApp.MainMenuMode = 3;
    }

    /**
     * The back button here uses Career_Back rather than Main_About_Back, so it returns to the
     * career set, not the main set. The four store buttons sit at x=80 with y at 250, 290, 330 and
     * 370.
     */
    public void MakeStoreButtons() {
        MyApp.Buttons.RemoveAllButtons();

        int x = 5;
        int y = 200;
        MyApp.Buttons.CreateButton(Textures.kTexture_MenuBack.ordinal(), Textures.kTexture_MenuBack.ordinal(), x, y, Career_Back);
        x = 80;
        y = 250;
        MyApp.Buttons.CreateButton(Textures.kTexture_Store_Lakes.ordinal(), Textures.kTexture_Store_Lakes.ordinal(), x, y, Career_Store_Lakes);
        y = y + 40;
        MyApp.Buttons.CreateButton(Textures.kTexture_Store_Boats.ordinal(), Textures.kTexture_Store_Boats.ordinal(), x, y, Career_Store_Boats);
        y = y + 40;
        MyApp.Buttons.CreateButton(Textures.kTexture_Store_Lures.ordinal(), Textures.kTexture_Store_Lures.ordinal(), x, y, Career_Store_Lures);

        y = y + 40;
        MyApp.Buttons.CreateButton(Textures.kTexture_BuyGoldenWorm.ordinal(), Textures.kTexture_BuyGoldenWorm.ordinal(), x, y, Career_Store_GoldenWorm);

        MyApp.MainMenuMode = 4;
    }

    /**
     * Called whenever the menu becomes the active screen, including on return from sub-screens. It
     * loads only the textures that OnLeaveMainMenu deletes, so each entry must be paired with one
     * leave.
     */
    public void OnEnterMainMenu() {
        MyApp._state = States.kState_MainMenu;

        MyApp.LoadTexture(Textures.kTexture_Title.ordinal(), R.drawable.mainbackground);
        MyApp.LoadTexture(Textures.kTexture_FloatingLogo.ordinal(), R.drawable.floatinglogo);
        MyApp.LoadTexture(Textures.kTexture_FBLogo.ordinal(), R.drawable.fblogo);

        MyApp.LoadTexture(Textures.kTexture_MainButton1Hi.ordinal(), R.drawable.mm_mycareer);
        MyApp.LoadTexture(Textures.kTexture_MainButton2Hi.ordinal(), R.drawable.mm_gofishing);
        MyApp.LoadTexture(Textures.kTexture_MainButton3Hi.ordinal(), R.drawable.mm_options);
        MyApp.LoadTexture(Textures.kTexture_MainButton4Hi.ordinal(), R.drawable.mm_help);
        MyApp.LoadTexture(Textures.kTexture_MainButton5Hi.ordinal(), R.drawable.mm_aboutdeveloper);

        MyApp.LoadTexture(Textures.kTexture_MenuBack.ordinal(), R.drawable.mm_back);
        MyApp.LoadTexture(Textures.kTexture_Title_MainMenu.ordinal(), R.drawable.tt_mainmenu);

        MakeMainMenuButtons();

        MyApp.RecreateButtons = false;
        SlideTime = 200;

        // Resets any press left over from the previous screen so that the first finished fade does
        // not trigger an old button.
        MyApp.PressedMenu = -1;

        MyApp.FadeIn();

        MyApp.FishAPhotoPic = null;

        //Save current game
        MyApp.MySaveGame.writeGame();

        // Music is created only when no player exists, so coming back from a sub-screen does not
        // restart the theme. The link cases in RenderMainMenu release the player and set it to
        // null, so the next entry creates it again. MediaPlayer.create returns null on failure,
        // which the inner check guards against. Volume is half of MusicVolume on both channels.
        if ( MyApp.mediaPlayer == null) {
            MyApp.mediaPlayer = MediaPlayer.create(MyApp.context, R.raw.ifishingtheme);
            if ( MyApp.mediaPlayer != null) {
                MyApp.mediaPlayer.setLooping(true);
                MyApp.mediaPlayer.setVolume(MyApp.MusicVolume * 0.5f, MyApp.MusicVolume * 0.5f);
                MyApp.mediaPlayer.start();
            }
        }

        CheckForUpdate();

        // nextInt(11) gives a whole number from 0 to 10 inclusive.
        adnumber = MyApp.RANDOM.nextInt(11);

        // Resetting the timestamp keeps the texture loading and saving above out of the first
        // frame's dTime. Without it, the logo and fade would jump forward on the first frame.
        MyApp._lastTime = System.nanoTime();
	}

	/**
	 * Frees exactly the set of textures that OnEnterMainMenu loads, and removes all buttons so
	 * none from the menu stay live on the next screen. Callers in RenderMainMenu call it before
	 * the next screen's enter method.
	 */
	public void OnLeaveMainMenu() {
		MyApp.Buttons.RemoveAllButtons();

        MyApp.DeleteTexture(Textures.kTexture_Title.ordinal());
        MyApp.DeleteTexture(Textures.kTexture_FloatingLogo.ordinal());
        MyApp.DeleteTexture(Textures.kTexture_FBLogo.ordinal());

        MyApp.DeleteTexture(Textures.kTexture_MainButton1Hi.ordinal());
        MyApp.DeleteTexture(Textures.kTexture_MainButton2Hi.ordinal());
        MyApp.DeleteTexture(Textures.kTexture_MainButton3Hi.ordinal());
        MyApp.DeleteTexture(Textures.kTexture_MainButton4Hi.ordinal());
        MyApp.DeleteTexture(Textures.kTexture_MainButton5Hi.ordinal());

        MyApp.DeleteTexture(Textures.kTexture_MenuBack.ordinal());
        MyApp.DeleteTexture(Textures.kTexture_Title_MainMenu.ordinal());
	}

	float adnumber;

	void RenderMainMenu() {
		long time = System.nanoTime();
		// Elapsed time since the previous frame, in seconds. It drives the logo sway, button
		// updates and fade.
		float dTime = (time - MyApp._lastTime) / 1000000000.0f;//divide by a billion
		MyApp._lastTime = time;
        
        //Recreate buttons if requested
        if (MyApp.RecreateButtons)
        	MakeMainMenuButtons();

        //Check if buttons are pressed
        if ( MyApp.FadeFinished) {
            MyApp.FadeFinished = false;
        	switch ( MyApp.PressedMenu) {
            	case Main_LogBtn:                     		//Log
                    MyApp.SoundEngine.playSound(Sounds.kSound_Click.ordinal());
                    return;
            	case Main_CareerBtn:                     	//My Career
                    MyApp.SoundEngine.playSound(Sounds.kSound_Click.ordinal());
            		MakeCareerButtons();
            		return;
            	case Main_ChooseWaterBtn:                	//Choose Water
                    MyApp.SoundEngine.playSound(Sounds.kSound_Click.ordinal());
            		OnLeaveMainMenu();
            		MyApp.MyWaterSelection.OnEnterWaterSelection();
            		return;
            	case Main_ShowHelpBtn:                	//Show help
                    MyApp.SoundEngine.playSound(Sounds.kSound_Click.ordinal());
            		OnLeaveMainMenu();
            		MyApp.MyTips.OnEnterTips();
            		return;
            	case Main_Options:                	//Show Options
                    MyApp.SoundEngine.playSound(Sounds.kSound_Click.ordinal());
            		OnLeaveMainMenu();
            		MyApp.MyOptions.OnEnterOptionsMenu();
            		return;
            	case Main_PlayOurApps_Btn: {               	//We recommend
                    MyApp.SoundEngine.playSound(Sounds.kSound_Click.ordinal());
					// Before an external app is opened, the music is stopped, released and nulled
					// so it does not keep playing in the background. OnEnterMainMenu then creates
					// a fresh player.
					if ( MyApp.mediaPlayer != null) {
        				MyApp.mediaPlayer.stop();
        				MyApp.mediaPlayer.release();
        				MyApp.mediaPlayer = null;
        			}
       				Uri uriUrl = Uri.parse("market://search?q=pub:\"Example Studio\"");
       				Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
        			launchBrowser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        			MyApp.context.startActivity(launchBrowser);
            		break;
            	}
            	case Main_About_Back:                	//About Back
                    MyApp.SoundEngine.playSound(Sounds.kSound_Click.ordinal());
            		MakeMainMenuButtons();
            		return;
            	case Main_YouTubeBtn:                	//iFishing YouTube
                    MyApp.SoundEngine.playSound(Sounds.kSound_Click.ordinal());
        			if ( MyApp.mediaPlayer != null) {
        				MyApp.mediaPlayer.stop();
        				MyApp.mediaPlayer.release();
        				MyApp.mediaPlayer = null;
        			}
        			Uri uriUrl = Uri.parse("http://www.youtube.com/ExampleStudio");
        			Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
        			launchBrowser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        			MyApp.context.startActivity(launchBrowser);
            		break;
            	case Main_TwitterBtn: {                	//Twitter
        			Uri uriUrl3 = Uri.parse("http://twitter.com/ExampleStudio");
        			Intent launchTwitter = new Intent(Intent.ACTION_VIEW, uriUrl3);
        			launchTwitter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        			MyApp.context.startActivity(launchTwitter);
            		return;
            	}
            	case Main_WebsiteBtn:                	//Website
                    MyApp.SoundEngine.playSound(Sounds.kSound_Click.ordinal());
        			if ( MyApp.mediaPlayer != null) {
        				MyApp.mediaPlayer.stop();
        				MyApp.mediaPlayer.release();
        				MyApp.mediaPlayer = null;
        			}
        			Uri uriUrl2 = Uri.parse("http://www.examplestudio.example");
    				Intent launchBrowser2 = new Intent(Intent.ACTION_VIEW, uriUrl2);
        			launchBrowser2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        			MyApp.context.startActivity(launchBrowser2);
            		break;
            	case Facebook_ID:                	//Facebook Page
                    MyApp.MyActivity.LaunchFacebook();
                    MyApp.SoundEngine.playSound(Sounds.kSound_Click.ordinal());
                    return;
            	case Career_FishingLicense:            //Fishing License
                    MyApp.SoundEngine.playSound(Sounds.kSound_Click.ordinal());
            		MakeLicenseButtons();
            		return;
            	case Career_GoShopping:            //Go shopping
                    MyApp.SoundEngine.playSound(Sounds.kSound_Click.ordinal());
            		MakeStoreButtons();
            		return;
            	case Career_Records:            //Records
                    MyApp.SoundEngine.playSound(Sounds.kSound_Click.ordinal());
            		OnLeaveMainMenu();
            		MyApp.MyRecords.OnEnterRecords();
            		return;
            	case Career_Leaderboards:            //Leaderboards
                    MyApp.SoundEngine.playSound(Sounds.kSound_Click.ordinal());
            		MyApp.MyActivity.ShowLeaderboards();
            		return;
            	case Career_Achievements:            //Achievements
                    MyApp.SoundEngine.playSound(Sounds.kSound_Click.ordinal());
            		MyApp.MyActivity.ShowAchievements();
            		return;
            	case Career_Back:                	//Back
                    MyApp.SoundEngine.playSound(Sounds.kSound_Click.ordinal());
            		MakeCareerButtons();
            		return;
            	case Career_Buy:                	//Buy license
                    // The purchase is started through runOnUiThread rather than from inside this
                    // render call, so the store flow runs on the activity's UI thread.
                    MyApp.MyActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            MyApp.MyActivity.PurchaseSub( "ifishing4sub");
                        }
                    });
            		return;
            	case 99:                	//Do nothing
                    MyApp.SoundEngine.playSound(Sounds.kSound_Click.ordinal());
            		return;
            	case Career_Store_Lakes:               	//Lakes
                    MyApp.SoundEngine.playSound(Sounds.kSound_Click.ordinal());
            		OnLeaveMainMenu();
            		MyApp.MyLakePurchase.OnEnterLakePurchase();
            		return;
            	case Career_Store_Lures:               	//Lures
                    MyApp.SoundEngine.playSound(Sounds.kSound_Click.ordinal());
            		OnLeaveMainMenu();
            		MyApp.MyLurePurchase.OnEnterLurePurchase();
            		return;
            	case Career_Store_Boats:               	//Boats
                    MyApp.SoundEngine.playSound(Sounds.kSound_Click.ordinal());
            		OnLeaveMainMenu();
            		MyApp.MyBoatPurchase.OnEnterBoatPurchase();
            		return;
            	// Popup 3 is the one InputMainMenu shows when the player cannot afford a golden
            	// worm on the store screen. Dismissing it therefore rebuilds the store set, and
            	// any other popup returns to the main set. CurrentPopup -1 marks that no popup is
            	// active.
            	case OK_ID:               	//OK Popup
                    MyApp.SoundEngine.playSound(Sounds.kSound_Click.ordinal());
                	MyApp.Buttons.RemoveAllButtons();
                	if ( MyApp.CurrentPopup == 3 )
                		MakeStoreButtons();
                	else
                		MakeMainMenuButtons();
                	MyApp.CurrentPopup = -1;
            		return;
            	case WatchVideo_ID:               	//WatchVideo
                    MyApp.MyActivity.showRewardedVideo();
            		break;
            	default :
                    break;
            }
        }

        // The background fills the whole 320x480 area, so it is drawn with blending off. Blending
        // is turned on only for the layers drawn over it.
        MyApp.Mygl.glDisable(GL10.GL_BLEND);

        MyApp._textures[Textures.kTexture_Title.ordinal()].drawInRect(0,0,320,480);

        //////////////////////////////////////////////////
        //////////////////////////////////////////////////

        MyApp.Mygl.glPushMatrix();
        // floatRotater grows by 30 per second and the sine takes a tenth of it. The logo therefore
        // swings between -5 and +5 degrees with a period of 2π/3, about 2.1 seconds. It is placed
        // at (160,360) and drawn at 65% size inside its own matrix push and pop, so the other
        // draws are not affected.
        MyApp.floatRotater += 30*dTime;
        float degrees = 5*(float)Math.sin(0.1f*MyApp.floatRotater);
        MyApp.Mygl.glTranslatef(160, 360, 0);
        MyApp.Mygl.glRotatef(degrees, 0, 0, 1);
        MyApp.Mygl.glScalef(0.65f, 0.65f, 1);
        MyApp.Mygl.glEnable(GL10.GL_BLEND);
        // GL_ONE with GL_ONE_MINUS_SRC_ALPHA blends the logo as a texture whose colour is already
        // multiplied by its alpha.
        MyApp.Mygl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
        MyApp._textures[Textures.kTexture_FloatingLogo.ordinal()].drawAtPoint(0, 0);
        MyApp.Mygl.glPopMatrix();

        //////////////////////////////////////////////////
        //////////////////////////////////////////////////

        if ( MyApp.MainMenuMode == 0)
            MyApp._textures[Textures.kTexture_Title_MainMenu.ordinal()].drawAtPoint(160,260);

        // Only one of these mode checks matches per frame. Every title is drawn at (160,260),
        // above the button column.
        if ( MyApp.MainMenuMode == 1)
            MyApp._textures[Textures.kTexture_Title_AboutDeveloper.ordinal()].drawAtPoint(160,260);

        if ( MyApp.MainMenuMode == 2)
            MyApp._textures[Textures.kTexture_Title_MyCareer.ordinal()].drawAtPoint(160,260);

        if ( MyApp.MainMenuMode == 3) {
            MyApp._textures[Textures.kTexture_Title_FishingLicense.ordinal()].drawAtPoint(160,260);
            if (MyApp.MyShip.PermanentLicense == 1)
                MyApp._textures[Textures.kTexture_Career_LicenseFull.ordinal()].drawAtPointScale(160,110,0.5f);
            else
                MyApp._textures[Textures.kTexture_Career_LicenseTemp.ordinal()].drawAtPointScale(160,110,0.5f);
        }

        if ( MyApp.MainMenuMode == 4)
            MyApp._textures[Textures.kTexture_Title_GearStore.ordinal()].drawAtPoint(160,260);

        // Order sets layering: popup, then buttons, then the worm and cash counters, then the fade
        // last so that it covers everything drawn before it.
        MyApp.DrawPopup();
        MyApp.Buttons.Update(dTime);
        MyApp.Buttons.Draw();
        
		//Draw golden worms
		MyApp.DrawGoldenWorms();
		//Draw career cash
		MyApp.DrawCareerCash();

        MyApp.UpdateFade(dTime);
        
        if (MyApp.screenshot)
        	MyApp.SharePicture("iFishing");
	}

/**
 * Input is ignored while a fade is running, so a second tap cannot replace the pending press
 * before RenderMainMenu acts on it. The log button and golden worm purchase act immediately. Every
 * other button only starts a fade-out. For example, tapping Options sets PressedMenu to 2 and
 * fades out, and once the fade finishes RenderMainMenu leaves the menu and enters the options
 * screen.
 */
public void InputMainMenu(int positionx, int positiony)    {
    if (!MyApp.Fading) {
        MyApp.PressedMenu = MyApp.Buttons.SelectedButton;


        if (MyApp.PressedMenu == Main_LogBtn) {
            MyApp.MyActivity.ShowFishingLog();
        } else {
            if (MyApp.PressedMenu == Career_Store_GoldenWorm) {
                MyApp.SoundEngine.playSound(Sounds.kSound_Coins.ordinal());

                // A worm costs 1000 cash. With 1500 cash the player ends with 500 and one more
                // worm, and the lifetime worm statistic also goes up by one. With less than 1000,
                // nothing is deducted and popup 3 is shown instead.
                if (MyApp.MyShip.CurrentCash >= 1000) {
                    MyApp.MyShip.CurrentCash = MyApp.MyShip.CurrentCash - 1000;
                    MyApp.MyShip.CurrentGoldenWorms++;
                    MyApp.MyShip.Stat_GoldenWorms++;
                } else {
                    MyApp.SoundEngine.playSound(Sounds.kSound_Click.ordinal());
                    MyApp.ShowPopup(3);
                }
            } else if (MyApp.PressedMenu != -1)
                MyApp.FadeOut();

            // Clearing the selection means the same press is not read again on the next input
            // event.
            MyApp.Buttons.SelectedButton = -1;
        }
    }
}

}
