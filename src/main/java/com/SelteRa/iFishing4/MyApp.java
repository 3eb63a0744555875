/*
 * Runs the game as one OpenGL view that is also its own renderer, with nearly all shared game
 * state held in static fields that the screen classes read and write. MyAppInit builds every
 * screen object, the player's craft, the rod and the fish table, loads the save, and only then
 * installs the renderer, so the render thread never sees half-built state. When the surface is
 * created, GL state is set, assets are loaded and the current state's entry hook runs. Each frame,
 * renderScene calls the Render method picked by _state, and touches are scaled into a 320x480
 * space and routed by _state to that screen's input handler. Static helpers cover fades, popups,
 * the tournament leaderboard of simulated anglers and screenshot sharing.
 */
package com.SelteRa.iFishing4;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.WindowManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The view and the renderer are the same object, so the callbacks below run on the render thread
 * while onTouchEvent runs on the UI thread, and both touch the same static fields.
 */
public class MyApp extends GLSurfaceView implements GLSurfaceView.Renderer 
{
	/**
	 * Set in MyAppInit and used for texture and sound loading, the theme MediaPlayer and the
	 * FileProvider lookup in SharePicture.
	 */
	public static Context context;
	
	/**
	 * There is one object per screen, all created in MyAppInit; the switches in onSurfaceCreated,
	 * renderScene and handleTap choose among them using _state.
	 */
	static Fishing MyFishing;
	static Motoring MyMotoring;
    static Guide MyGuide;
    static InGameMenu MyInGameMenu;
    static MainMenu MyMainMenu;
    static SaveGame MySaveGame;
    static Tips MyTips;
	static Records MyRecords;
	static OptionsScreen MyOptions;
    static ModeSelection MyModeSelection;
    static OnlineLobby MyOnlineLobby;
    static WaterSelection MyWaterSelection;
	static RPGSplash MyRPGSplash;
    static TimeLimit MyTimeLimit;
    static LakeSelection MyLakeSelection;
    static TackleBox MyTackleBox;
    static LurePurchase MyLurePurchase;
    static BoatPurchase MyBoatPurchase;
    static LakePurchase MyLakePurchase;
    static InProgress MyInProgress;
	static Results MyResults;
	static UnlockMenu MyUnlockMenu;
	/**
	 * The player's craft holds the current lake, live-well fish type, total weight, time left,
	 * cash and golden worms that the helpers below read.
	 */
	static Craft MyShip;
    /**
     * Three extra crafts are created in MyAppInit; RenderTimeLeft shows only OtherShips[0]'s
     * TotalWeight, as the opponent's total in GameMode 3.
     */
    static Craft OtherShips[];
	static Rod MyRod;
	static DeformedFish MyDeformedFish;
    /**
     * UpdateAnglers uses this shared generator for both the 50/50 fish choice and the weight
     * rolls.
     */
    static Random RANDOM;
    
    /**
     * StartFishing reloads this map on every trip from LakeFilenames[MyShip.CurrentLake].
     */
    static TiledMap Level;
    
    /**
     * Wall-clock milliseconds taken at each surface creation.
     */
    static long startTime;
	/**
	 * These hold real surface pixels from onSurfaceChanged; onTouchEvent divides by them to map
	 * touches into the 320x480 space, and SharePicture reads back a buffer of this size.
	 */
	static int ScreenWidth;
	static int ScreenHeight;
	/**
	 * Created only when it is null, so the theme is never started twice when the surface is
	 * recreated.
	 */
	static MediaPlayer mediaPlayer;
	/**
	 * LoadSounds replaces this with a new SoundManager each time it runs.
	 */
	static SoundManager SoundEngine;
	
	static float RodSideAngle;
	static  float RodUpAngle;
	static float CastingAngle;
	static boolean Casting;
	static float CastDistance;
	static  float ReelSpeed;
	
	static float SideRotation;
	
	static float[] RodPosition;
	static float[] RodPosition2;
	static int CameraPositionX;
	static int CameraPositionY;
	static float CameraRotation;
	
	static float PullRotation;
	
	static float	RodHeightWhenStruck;
	static float      SoundVolume;
	static float      MusicVolume;
	
	static boolean  WoundUp;
	
	static float[] FishPosition;
	static float	FishJumpDirection;
	static float    FishJumpHeight;
	static float    FishJumpTime;
	static boolean    FishOn;
	static int LastFish;
	static boolean		HookSet;
	static float	HookSetTime;
	
	static float  CurrentWave;
	static float  CurrentWaveOffset;
	static int  ShowingTapCount;
	static int  FishRunTime;
	/**
	 * RenderTimeLeft subtracts this from its text y positions, moving the time, rank and opponent
	 * lines down by that many units.
	 */
	static int AdSpace;
	static int ShowLuck;
	static int ShowCross;
	
    static int BubbleDelay;
	static int MotorStream;
	static int VoiceStream;
	static int ReelingStream;
	static int DragStream;
	static int TrollMotorStream;
	static float LineTension;
	static float NoFishTime;
	static float PlayFishedOutTime;
	static boolean PlayedTimesUp;
	static boolean PlayingTheme;
	static boolean PlayingDrag;
	static boolean SpoolOpen;
	
	static float CatchProbability;
	
	static float ShakeAmount;
	static float SinCurve = 0.0f;
	
	static int PressedMenu;
	
	static float[] Velocity;
	
	static float ReelSlidePosition;
	
	static boolean Reeling;
	static boolean Trolling;
	static boolean RecreateButtons;
	
	/**
	 * The array is indexed by Common.Textures ordinal and sized to kNumTextures in MyAppInit, so
	 * every enum constant has a slot before any texture is loaded.
	 */
	static Texture2D _textures[];
	
	/**
	 * Refreshed at the start of every frame in renderScene from the default display's rotation.
	 */
	static int DeviceRotation; 
	
	/**
	 * In the code shown, 1 marks a tournament in StartFishing, 1 and 3 let the simulated anglers
	 * catch fish in SimulateTournament, and 3 switches RenderTimeLeft to the opponent display.
	 */
	static int GameMode;
	static int TimeLimit;
	/**
	 * StartFishing sets this from the lake index before choosing which fish-probability builder to
	 * call.
	 */
	static int WaterSelection;
	static int BoatSelected;
	static int LurePage;
	static boolean LastCastMode;
	
	/**
	 * The current screen; every dispatch switch in this class keys on it, and onTouchEvent and
	 * handleTap ignore input while it is null.
	 */
	static Common.States _state;
	/**
	 * Reset to System.nanoTime() when the surface is created, giving frame timing a fresh start
	 * point.
	 */
	static long _lastTime;
	
	/**
	 * Half of the fixed 320x480 orthographic space set in onSurfaceChanged, that is, its centre
	 * point.
	 */
	static float _ViewportHalfWidth;
	static float _ViewportHalfHeight;
	static int MainMenuMode;
	static int GamePaused;
	
	static GLFont GameFont;
	/**
	 * The GL handle saved in onSurfaceCreated; the static texture helpers, DrawPopup and
	 * SharePicture all use it, so they only work once a surface exists.
	 */
	static GL10 Mygl;
	/**
	 * Set in SortScores as the player's total minus the reference ranked score; it is negative
	 * while behind first place.
	 */
	static float WeightDifference;
	
	static boolean StreamsStarted;
	
	static long MemAvail;
	static boolean ShowingAd = false;
	static boolean ShowingCatch;
	
	/**
	 * Both arrays get 85 slots in MyAppInit; StartFishing resets the first three entries of each
	 * and puts 10 in the last depth slot.
	 */
	static int[] FishFinderData;
	static int FishFinderActualDepth;
	static int[] FishFinderDepth;
	/**
	 * Polled at the end of renderScene; when true, StartFishing(true) runs once on the render
	 * thread and the flag is cleared.
	 */
	static boolean MultiplayerReady = false;

	/**
	 * The hosting activity; renderScene gets the window service through it, RenderTimeLeft reads
	 * the player count and opponent name, and SharePicture starts the share chooser with it.
	 */
	static Run MyActivity;
	/**
	 * An eight-slot leaderboard kept in descending order by InsertScore, with SortedNames parallel
	 * to it.
	 */
	static float SortedResults[] = new float[8]; 
	static String SortedNames[] = new String[8]; 
	/**
	 * There are eight slots, but the loops in SortScores, UpdateAnglers and SimulateTournament
	 * only use indexes 0 to 6, one per simulated angler; the player fills the eighth leaderboard
	 * slot.
	 */
	static float AnglerScores[] = new float[8]; 
	/**
	 * Per-angler countdown in the same units as UpdateAnglers' dTime; after each expiry it is set
	 * back to 60.
	 */
	static float TimeToNextFish[] = new float[8]; 
    
	static int LastFishSound;
	static int TackleSelected;
	
	static float[] _accelerometer = new float[3];
	static float JigDepth;
	static float LureDepth;
	static float LastJigDepth;
	static float LastLureDepth;
	static float LastRodSideAngle;
	static float FishWeight;
	static FishInfo FishDatabase[];
	static float FishScale;
	static float LureScale;
	static float FishEnergy;
	static float FishSize;
	static float FishSpeed;
	static float TimeInWater;
	static Common.FishState FishAction;	
	static int RecordsPage;
	static float FishIdleTime;
	static float KickTime;
	static float FishOrigIdleTime;
	static String FishAPhotoPic;
	/**
	 * Frame counter for the forced collection in renderScene.
	 */
	private static int gccount = 0;
	/**
	 * SharePicture clears this on both exits, after a failed file write and after starting the
	 * share chooser.
	 */
	static boolean screenshot;
	/**
	 * Keeps the last bitmap SharePicture built, even when writing the file fails.
	 */
	static Bitmap lastScreenshot;
	/**
	 * SortScores pairs the first seven names with AnglerScores[0..6]; the remaining names are not
	 * read by the code shown.
	 */
	static String AnglerNames[] =
			{ 
		"Bob Fisher",
		"Wuan Liner",
		"Gary Buck",
		"Lucky Liam",
		"Scott Jiggler",
		"Pete Martin",
		"Larry Jones",
		"Davy Duckett",
		"Jay Butler",
		"Mark Reese",
		"Skeet Murray",
		"George Cordell"
			};
  static float floatRotater;
  static Common.FishType CurrentFishType;
  static boolean LakeUnlocked;

  /**
   * One entry per lake, parallel to LakeFilenames: indexes 0 to 23 cycle through five freshwater
   * species and 24 to 33 hold ten saltwater species. StartFishing indexes both arrays with
   * CurrentLake, so the two must stay the same length and order.
   */
  static Common.FishType[] LakeFishType =
		{
		Common.FishType.kFish_LargemouthBass,
		Common.FishType.kFish_SmallmouthBass,
		Common.FishType.kFish_Walleye,
		Common.FishType.kFish_Pike,
		Common.FishType.kFish_Muskellunge,
		Common.FishType.kFish_LargemouthBass,
		Common.FishType.kFish_SmallmouthBass,
		Common.FishType.kFish_Walleye,
		Common.FishType.kFish_Pike,
		Common.FishType.kFish_Muskellunge,
		Common.FishType.kFish_LargemouthBass,
		Common.FishType.kFish_SmallmouthBass,
		Common.FishType.kFish_Walleye,
		Common.FishType.kFish_Pike,
		Common.FishType.kFish_Muskellunge,
		Common.FishType.kFish_LargemouthBass,
		Common.FishType.kFish_SmallmouthBass,
		Common.FishType.kFish_Walleye,
		Common.FishType.kFish_Pike,
		Common.FishType.kFish_Muskellunge,
		Common.FishType.kFish_LargemouthBass,
		Common.FishType.kFish_SmallmouthBass,
		Common.FishType.kFish_Walleye,
		Common.FishType.kFish_Pike,
		Common.FishType.kFish_Grouper,
		Common.FishType.kFish_BluefinTuna,
		Common.FishType.kFish_Mackerel,
		Common.FishType.kFish_Swordfish,
		Common.FishType.kFish_BlueMarlin,
		Common.FishType.kFish_BlueShark,
		Common.FishType.kFish_Tarpon,
		Common.FishType.kFish_GreaterAmberjack,
		Common.FishType.kFish_RedSnapper,
		Common.FishType.kFish_FalseAlbacore
		};
    
  /**
   * Map files loaded by Level.Load in StartFishing; entry i belongs to the lake whose fish is
   * LakeFishType[i].
   */
  static String[] LakeFilenames =
		{
		"Lake1.smp", "Lake2.smp", "Lake3.smp", "Lake4.smp", "Lake5.smp", "Lake6.smp",
		"Lake7.smp", "Lake8.smp", "Lake9.smp", "Lake10.smp", "Lake11.smp", "Lake12.smp",
		"Lake13.smp", "Lake14.smp", "Lake15.smp", "Lake16.smp", "Lake17.smp", "Lake18.smp",
		"Lake19.smp", "Lake20.smp", "Lake21.smp", "Lake22.smp", "Lake23.smp", "Lake24.smp",
		"swlake1.smp", "swlake2.smp", "swlake3.smp", "swlake4.smp", "swlake5.smp",
		"swlake6.smp", "swlake7.smp", "swlake8.smp", "swlake9.smp", "swlake10.smp"
		};

    static boolean LureInWater;

    /**
     * Shared by every screen: onTouchEvent updates the highlight on moves and releases, and
     * handleTap clears SelectedButton after each tap.
     */
    static ButtonSystem Buttons;

    static ParticleSystem Particles;

    /**
     * This constructor, used when the view is inflated with attributes, does no setup of its own;
     * no renderer runs until MyAppInit calls setRenderer.
     */
    public MyApp(Context context, AttributeSet attr) {
        super(context, attr);
    }

    /**
     * Everything the render thread reads is built before setRenderer at the end. Defaults are
     * applied before readGame, so any value readGame assigns takes priority, and the fish table
     * exists before the save is read.
     */
    public void MyAppInit(Context context) {
		MyApp.context = context;
		
		RANDOM = new Random();
		// One Texture2D per enum constant, so an ordinal can index _textures directly; the GL
		// upload happens later in LoadTexture.
		_textures = new Texture2D[Common.Textures.kNumTextures.ordinal()];
		for (int i = 0; i < _textures.length; i++)
			_textures[i] = new Texture2D();


		Buttons = new ButtonSystem();

		Particles = new ParticleSystem();

		MyMainMenu = new MainMenu();
		MyTips = new Tips();
		MyRecords = new Records();
		MyOptions = new OptionsScreen();
		MyModeSelection = new ModeSelection();
		MyOnlineLobby = new OnlineLobby();
		MyWaterSelection = new WaterSelection();
		MyTimeLimit = new TimeLimit();
		MyLakeSelection = new LakeSelection();
		MyTackleBox = new TackleBox();
		MyLurePurchase = new LurePurchase();
		MyBoatPurchase = new BoatPurchase();
		MyLakePurchase = new LakePurchase();
		MyMotoring = new Motoring();
		MyFishing = new Fishing();
		MyRPGSplash = new RPGSplash();
		MyGuide = new Guide();
		MyInGameMenu = new InGameMenu();
		MyResults = new Results();
		MyInProgress = new InProgress();
		MyUnlockMenu = new UnlockMenu();

		MyShip = new Craft();
        // Fixed at three; only index 0 is read in this class.
        OtherShips = new Craft[3];
        OtherShips[0] = new Craft();
        OtherShips[1] = new Craft();
        OtherShips[2] = new Craft();

		MySaveGame = new SaveGame();
		MySaveGame.SetAppDefaults();
		MyRod = new Rod();
		MyDeformedFish = new DeformedFish();

		// Three-element vectors, allocated once and reused for the rest of the session.
		RodPosition = new float[3];
		FishPosition = new float[3];
		RodPosition2 = new float[3];

        LurePosition = new float[3];

		Velocity = new float[3];

		// Both fish-finder arrays have 85 slots; StartFishing's write to index 84 depends on this
		// size.
		FishFinderDepth= new int[85];
		FishFinderData = new int[85];

		Level = new TiledMap();

		MakeFishDatabase();
        MySaveGame.readGame();

        // Requests a config without a depth buffer; GLSurfaceView only accepts this before
        // setRenderer, so the call order matters. This fits onSurfaceCreated and onDrawFrame
        // disabling the depth test.
        setEGLConfigChooser( false );
        // Asks to keep the EGL context across pause, so loaded textures can survive without being
        // uploaded again.
        setPreserveEGLContextOnPause(true);
		// Starts the render thread, which calls onSurfaceCreated once a surface exists.
		setRenderer(this);
		requestFocus();
		setFocusableInTouchMode(true);
		// -1 means no popup; DrawPopup returns at once in that state.
		MyApp.CurrentPopup = -1;
	}


	static int CurrentPopup;
	static int CurrentRank;


	static float FadeValue;
	static float FadeDirection;
	static boolean Fading;
	
	static boolean FadeFinished;

	static float[] LurePosition;


	/**
	 * Each entry stores weight and length ranges plus fight and display values for one species.
	 * UpdateAnglers reads MinWeight and MaxWeight from here to size the simulated anglers'
	 * catches.
	 */
	public void MakeFishDatabase()
	{
		// FishDatabase is indexed by FishType ordinal. Every species is filled; the extra last
		// slot, for kNumSaltwaterFish itself, stays null.
		FishDatabase = new FishInfo[Common.FishType.kNumSaltwaterFish.ordinal() + 1];
		// The assignments below reach index 28, so kNumSaltwaterFish must have an ordinal of at
		// least 29; a smaller one would leave a null slot or run past the array.
		for (int i = 0; i < Common.FishType.kNumSaltwaterFish.ordinal(); i++)
			FishDatabase[i] = new FishInfo();

		// In every entry, MaxEnergy, MaxRuns and MaxRunStrength are the same (10, 6, 10); only the
		// weight and length ranges, JumpHeight and ScaleFactor differ between species.
		FishDatabase[0].MaxWeight = 2.0f;
		FishDatabase[0].MinWeight = 0.5f;
		FishDatabase[0].MaxLength = 12.0f;
		FishDatabase[0].MinLength = 4.0f;
		FishDatabase[0].MaxEnergy = 10.0f;
		FishDatabase[0].MaxRuns = 6.0f;
		FishDatabase[0].MaxRunStrength = 10.0f;
		FishDatabase[0].JumpHeight = 1.0f;
		FishDatabase[0].ScaleFactor = 0.3f;

		FishDatabase[1].MaxWeight = 1.5f;
		FishDatabase[1].MinWeight = 0.2f;
		FishDatabase[1].MaxLength = 12.0f;
		FishDatabase[1].MinLength = 4.0f;
		FishDatabase[1].MaxEnergy = 10.0f;
		FishDatabase[1].MaxRuns = 6.0f;
		FishDatabase[1].MaxRunStrength = 10.0f;
		FishDatabase[1].JumpHeight = 1.0f;
		FishDatabase[1].ScaleFactor = 0.3f;

		FishDatabase[2].MaxWeight = 1.0f;
		FishDatabase[2].MinWeight = 0.2f;
		FishDatabase[2].MaxLength = 16.0f;
		FishDatabase[2].MinLength = 4.0f;
		FishDatabase[2].MaxEnergy = 10.0f;
		FishDatabase[2].MaxRuns = 6.0f;
		FishDatabase[2].MaxRunStrength = 10.0f;
		FishDatabase[2].JumpHeight = 1.0f;
		FishDatabase[2].ScaleFactor = 0.3f;

		FishDatabase[3].MaxWeight = 24.0f;
		FishDatabase[3].MinWeight = 0.5f;
		FishDatabase[3].MaxLength = 24.0f;
		FishDatabase[3].MinLength = 8.0f;
		FishDatabase[3].MaxEnergy = 10.0f;
		FishDatabase[3].MaxRuns = 6.0f;
		FishDatabase[3].MaxRunStrength = 10.0f;
		FishDatabase[3].JumpHeight = 1.0f;
		FishDatabase[3].ScaleFactor = 0.5f;

		FishDatabase[4].MaxWeight = 70.0f;
		FishDatabase[4].MinWeight = 5.0f;
		FishDatabase[4].MaxLength = 60.0f;
		FishDatabase[4].MinLength = 8.0f;
		FishDatabase[4].MaxEnergy = 10.0f;
		FishDatabase[4].MaxRuns = 6.0f;
		FishDatabase[4].MaxRunStrength = 10.0f;
		FishDatabase[4].JumpHeight = 1.5f;
		FishDatabase[4].ScaleFactor = 1.0f;

		FishDatabase[5].MaxWeight = 60.0f;
		FishDatabase[5].MinWeight = 5.0f;
		FishDatabase[5].MaxLength = 55.0f;
		FishDatabase[5].MinLength = 8.0f;
		FishDatabase[5].MaxEnergy = 10.0f;
		FishDatabase[5].MaxRuns = 6.0f;
		FishDatabase[5].MaxRunStrength = 10.0f;
		FishDatabase[5].JumpHeight = 1.5f;
		FishDatabase[5].ScaleFactor = 1.0f;

		FishDatabase[6].MaxWeight = 12.0f;
		FishDatabase[6].MinWeight = 2.0f;
		FishDatabase[6].MaxLength = 28.0f;
		FishDatabase[6].MinLength = 8.0f;
		FishDatabase[6].MaxEnergy = 10.0f;
		FishDatabase[6].MaxRuns = 6.0f;
		FishDatabase[6].MaxRunStrength = 10.0f;
		FishDatabase[6].JumpHeight = 1.0f;
		FishDatabase[6].ScaleFactor = 0.5f;

		FishDatabase[7].MaxWeight = 24.0f;
		FishDatabase[7].MinWeight = 5.0f;
		FishDatabase[7].MaxLength = 35.0f;
		FishDatabase[7].MinLength = 8.0f;
		FishDatabase[7].MaxEnergy = 10.0f;
		FishDatabase[7].MaxRuns = 6.0f;
		FishDatabase[7].MaxRunStrength = 10.0f;
		FishDatabase[7].JumpHeight = 1.0f;
		FishDatabase[7].ScaleFactor = 0.7f;

		FishDatabase[8].MaxWeight = 24.0f;
		FishDatabase[8].MinWeight = 0.5f;
		FishDatabase[8].MaxLength = 24.0f;
		FishDatabase[8].MinLength = 8.0f;
		FishDatabase[8].MaxEnergy = 10.0f;
		FishDatabase[8].MaxRuns = 6.0f;
		FishDatabase[8].MaxRunStrength = 10.0f;
		FishDatabase[8].JumpHeight = 1.0f;
		FishDatabase[8].ScaleFactor = 0.7f;

		FishDatabase[9].MaxWeight = 24.0f;
		FishDatabase[9].MinWeight = 0.5f;
		FishDatabase[9].MaxLength = 24.0f;
		FishDatabase[9].MinLength = 8.0f;
		FishDatabase[9].MaxEnergy = 10.0f;
		FishDatabase[9].MaxRuns = 6.0f;
		FishDatabase[9].MaxRunStrength = 10.0f;
		FishDatabase[9].JumpHeight = 1.0f;
		FishDatabase[9].ScaleFactor = 0.7f;

		FishDatabase[10].MaxWeight = 2.0f;
		FishDatabase[10].MinWeight = 0.5f;
		FishDatabase[10].MaxLength = 12.0f;
		FishDatabase[10].MinLength = 4.0f;
		FishDatabase[10].MaxEnergy = 10.0f;
		FishDatabase[10].MaxRuns = 6.0f;
		FishDatabase[10].MaxRunStrength = 10.0f;
		FishDatabase[10].JumpHeight = 1.0f;
		FishDatabase[10].ScaleFactor = 0.4f;

		FishDatabase[11].MaxWeight = 12.0f;
		FishDatabase[11].MinWeight = 5.0f;
		FishDatabase[11].MaxLength = 28.0f;
		FishDatabase[11].MinLength = 8.0f;
		FishDatabase[11].MaxEnergy = 10.0f;
		FishDatabase[11].MaxRuns = 6.0f;
		FishDatabase[11].MaxRunStrength = 10.0f;
		FishDatabase[11].JumpHeight = 1.0f;
		FishDatabase[11].ScaleFactor = 0.7f;

		FishDatabase[12].MaxWeight = 114.0f;
		FishDatabase[12].MinWeight = 8.0f;
		FishDatabase[12].MaxLength = 12.0f;
		FishDatabase[12].MinLength = 4.0f;
		FishDatabase[12].MaxEnergy = 10.0f;
		FishDatabase[12].MaxRuns = 6.0f;
		FishDatabase[12].MaxRunStrength = 10.0f;
		FishDatabase[12].JumpHeight = 1.0f;
		FishDatabase[12].ScaleFactor = 0.5f;

		FishDatabase[13].MaxWeight = 57.0f;
		FishDatabase[13].MinWeight = 4.0f;
		FishDatabase[13].MaxLength = 12.0f;
		FishDatabase[13].MinLength = 4.0f;
		FishDatabase[13].MaxEnergy = 10.0f;
		FishDatabase[13].MaxRuns = 6.0f;
		FishDatabase[13].MaxRunStrength = 10.0f;
		FishDatabase[13].JumpHeight = 1.0f;
		FishDatabase[13].ScaleFactor = 0.5f;

		FishDatabase[14].MaxWeight = 1.0f;
		FishDatabase[14].MinWeight = 0.2f;
		FishDatabase[14].MaxLength = 16.0f;
		FishDatabase[14].MinLength = 4.0f;
		FishDatabase[14].MaxEnergy = 10.0f;
		FishDatabase[14].MaxRuns = 6.0f;
		FishDatabase[14].MaxRunStrength = 10.0f;
		FishDatabase[14].JumpHeight = 1.0f;
		FishDatabase[14].ScaleFactor = 0.4f;

		FishDatabase[15].MaxWeight = 690.0f;
		FishDatabase[15].MinWeight = 30.0f;
		FishDatabase[15].MaxLength = 24.0f;
		FishDatabase[15].MinLength = 8.0f;
		FishDatabase[15].MaxEnergy = 10.0f;
		FishDatabase[15].MaxRuns = 6.0f;
		FishDatabase[15].MaxRunStrength = 10.0f;
		FishDatabase[15].JumpHeight = 1.0f;
		FishDatabase[15].ScaleFactor = 1.0f;

		FishDatabase[16].MaxWeight = 990.0f;
		FishDatabase[16].MinWeight = 50.0f;
		FishDatabase[16].MaxLength = 60.0f;
		FishDatabase[16].MinLength = 8.0f;
		FishDatabase[16].MaxEnergy = 10.0f;
		FishDatabase[16].MaxRuns = 6.0f;
		FishDatabase[16].MaxRunStrength = 10.0f;
		FishDatabase[16].JumpHeight = 3.0f;
		FishDatabase[16].ScaleFactor = 1.2f;

		FishDatabase[17].MaxWeight = 615.0f;
		FishDatabase[17].MinWeight = 40.0f;
		FishDatabase[17].MaxLength = 55.0f;
		FishDatabase[17].MinLength = 8.0f;
		FishDatabase[17].MaxEnergy = 10.0f;
		FishDatabase[17].MaxRuns = 6.0f;
		FishDatabase[17].MaxRunStrength = 10.0f;
		FishDatabase[17].JumpHeight = 3.0f;
		FishDatabase[17].ScaleFactor = 1.2f;

		FishDatabase[18].MaxWeight = 1400.0f;
		FishDatabase[18].MinWeight = 50.0f;
		FishDatabase[18].MaxLength = 28.0f;
		FishDatabase[18].MinLength = 8.0f;
		FishDatabase[18].MaxEnergy = 10.0f;
		FishDatabase[18].MaxRuns = 6.0f;
		FishDatabase[18].MaxRunStrength = 10.0f;
		FishDatabase[18].JumpHeight = 1.0f;
		FishDatabase[18].ScaleFactor = 1.2f;

		FishDatabase[19].MaxWeight = 95.0f;
		FishDatabase[19].MinWeight = 2.0f;
		FishDatabase[19].MaxLength = 35.0f;
		FishDatabase[19].MinLength = 8.0f;
		FishDatabase[19].MaxEnergy = 10.0f;
		FishDatabase[19].MaxRuns = 6.0f;
		FishDatabase[19].MaxRunStrength = 10.0f;
		FishDatabase[19].JumpHeight = 1.0f;
		FishDatabase[19].ScaleFactor = 0.7f;

		FishDatabase[20].MaxWeight = 7.0f;
		FishDatabase[20].MinWeight = 4.0f;
		FishDatabase[20].MaxLength = 24.0f;
		FishDatabase[20].MinLength = 8.0f;
		FishDatabase[20].MaxEnergy = 10.0f;
		FishDatabase[20].MaxRuns = 6.0f;
		FishDatabase[20].MaxRunStrength = 10.0f;
		FishDatabase[20].JumpHeight = 1.0f;
		FishDatabase[20].ScaleFactor = 0.7f;

		FishDatabase[21].MaxWeight = 16.0f;
		FishDatabase[21].MinWeight = 2.0f;
		FishDatabase[21].MaxLength = 24.0f;
		FishDatabase[21].MinLength = 8.0f;
		FishDatabase[21].MaxEnergy = 10.0f;
		FishDatabase[21].MaxRuns = 6.0f;
		FishDatabase[21].MaxRunStrength = 10.0f;
		FishDatabase[21].JumpHeight = 1.0f;
		FishDatabase[21].ScaleFactor = 1.0f;

		FishDatabase[22].MaxWeight = 6.0f;
		FishDatabase[22].MinWeight = 0.5f;
		FishDatabase[22].MaxLength = 12.0f;
		FishDatabase[22].MinLength = 4.0f;
		FishDatabase[22].MaxEnergy = 10.0f;
		FishDatabase[22].MaxRuns = 6.0f;
		FishDatabase[22].MaxRunStrength = 10.0f;
		FishDatabase[22].JumpHeight = 1.0f;
		FishDatabase[22].ScaleFactor = 0.4f;

		FishDatabase[23].MaxWeight = 9.0f;
		FishDatabase[23].MinWeight = 1.0f;
		FishDatabase[23].MaxLength = 28.0f;
		FishDatabase[23].MinLength = 8.0f;
		FishDatabase[23].MaxEnergy = 10.0f;
		FishDatabase[23].MaxRuns = 6.0f;
		FishDatabase[23].MaxRunStrength = 10.0f;
		FishDatabase[23].JumpHeight = 1.0f;
		FishDatabase[23].ScaleFactor = 0.7f;

		FishDatabase[24].MaxWeight = 530.0f;
		FishDatabase[24].MinWeight = 20.0f;
		FishDatabase[24].MaxLength = 60.0f;
		FishDatabase[24].MinLength = 8.0f;
		FishDatabase[24].MaxEnergy = 10.0f;
		FishDatabase[24].MaxRuns = 6.0f;
		FishDatabase[24].MaxRunStrength = 10.0f;
		FishDatabase[24].JumpHeight = 3.0f;
		FishDatabase[24].ScaleFactor = 1.2f;

		FishDatabase[25].MaxWeight = 250.0f;
		FishDatabase[25].MinWeight = 15.0f;
		FishDatabase[25].MaxLength = 28.0f;
		FishDatabase[25].MinLength = 8.0f;
		FishDatabase[25].MaxEnergy = 10.0f;
		FishDatabase[25].MaxRuns = 6.0f;
		FishDatabase[25].MaxRunStrength = 10.0f;
		FishDatabase[25].JumpHeight = 1.0f;
		FishDatabase[25].ScaleFactor = 0.7f;

		FishDatabase[26].MaxWeight = 100.0f;
		FishDatabase[26].MinWeight = 10.0f;
		FishDatabase[26].MaxLength = 28.0f;
		FishDatabase[26].MinLength = 8.0f;
		FishDatabase[26].MaxEnergy = 10.0f;
		FishDatabase[26].MaxRuns = 6.0f;
		FishDatabase[26].MaxRunStrength = 10.0f;
		FishDatabase[26].JumpHeight = 1.0f;
		FishDatabase[26].ScaleFactor = 0.7f;

		FishDatabase[27].MaxWeight = 25.0f;
		FishDatabase[27].MinWeight = 1.0f;
		FishDatabase[27].MaxLength = 28.0f;
		FishDatabase[27].MinLength = 8.0f;
		FishDatabase[27].MaxEnergy = 10.0f;
		FishDatabase[27].MaxRuns = 6.0f;
		FishDatabase[27].MaxRunStrength = 10.0f;
		FishDatabase[27].JumpHeight = 1.0f;
		FishDatabase[27].ScaleFactor = 0.7f;

		FishDatabase[28].MaxWeight = 37.0f;
		FishDatabase[28].MinWeight = 1.0f;
		FishDatabase[28].MaxLength = 28.0f;
		FishDatabase[28].MinLength = 8.0f;
		FishDatabase[28].MaxEnergy = 10.0f;
		FishDatabase[28].MaxRuns = 6.0f;
		FishDatabase[28].MaxRunStrength = 10.0f;
		FishDatabase[28].JumpHeight = 1.0f;
		FishDatabase[28].ScaleFactor = 0.7f;
	}


	/**
	 * Uploads a drawable resource into slot idx through the saved GL handle, so it must run after
	 * onSurfaceCreated has set Mygl.
	 */
	public static void LoadTexture(int idx, int textureres )
	{
		_textures[idx].loadGLTexture(Mygl, context, textureres);
	}	

	/**
	 * Same as LoadTexture, but the image comes from a file path instead of a resource id.
	 */
	public static void LoadDiskTexture(int idx, String selectedImage )
	{
		_textures[idx].loadDiskTexture(Mygl, context, selectedImage);
	}
	
	/**
	 * Frees only the GL texture name; the Texture2D object stays in _textures, and the slot can be
	 * loaded again later.
	 */
	public static void DeleteTexture(int idx)
	{		
		Mygl.glDeleteTextures(1, _textures[idx]._name, 0);
	}


	
	/**
	 * Uploads the freshwater fish images; LoadTextures calls this and the saltwater loader at its
	 * end.
	 */
	public static void LoadFreshwaterFishTextures()
	{
		LoadTexture(Common.Textures.kTexture_Fish_BlackCrappie.ordinal(), R.drawable.black_crappie);
		LoadTexture(Common.Textures.kTexture_Fish_Bluegill.ordinal(), R.drawable.bluegill);
		LoadTexture(Common.Textures.kTexture_Fish_Carp.ordinal(), R.drawable.carp);
		LoadTexture(Common.Textures.kTexture_Fish_Catfish.ordinal(), R.drawable.catfish);
		LoadTexture(Common.Textures.kTexture_Fish_Sheephead.ordinal(), R.drawable.sheephead);
		LoadTexture(Common.Textures.kTexture_Fish_Rockbass.ordinal(), R.drawable.rockbass);
		LoadTexture(Common.Textures.kTexture_Fish_LargemouthBass.ordinal(), R.drawable.largemouth_bass);
		LoadTexture(Common.Textures.kTexture_Fish_Muskellunge.ordinal(), R.drawable.muskellunge);
		LoadTexture(Common.Textures.kTexture_Fish_Pike.ordinal(), R.drawable.pike);
		LoadTexture(Common.Textures.kTexture_Fish_SmallmouthBass.ordinal(), R.drawable.smallmouth_bass);
		LoadTexture(Common.Textures.kTexture_Fish_Walleye.ordinal(), R.drawable.walleye);
		LoadTexture(Common.Textures.kTexture_Fish_Perch.ordinal(), R.drawable.yellow_perch);
	}

	/**
	 * Uploads the saltwater fish images into their own Common.Textures slots.
	 */
	public static void LoadSaltwaterFishTextures()
	{
		LoadTexture(Common.Textures.kTexture_Fish_Roosterfish.ordinal(),R.drawable.roosterfish);
		LoadTexture(Common.Textures.kTexture_Fish_Permit.ordinal(),R.drawable.permit);
		LoadTexture(Common.Textures.kTexture_Fish_NassauGrouper.ordinal(),R.drawable.nassaugrouper);
		LoadTexture(Common.Textures.kTexture_Fish_Barracuda.ordinal(),R.drawable.barracuda);
		LoadTexture(Common.Textures.kTexture_Fish_Pompano.ordinal(),R.drawable.pompano);
		LoadTexture(Common.Textures.kTexture_Fish_KnobbedPorgy.ordinal(),R.drawable.knobbedporgy);
		LoadTexture(Common.Textures.kTexture_Fish_BlueShark.ordinal(),R.drawable.blueshark);
		LoadTexture(Common.Textures.kTexture_Fish_Tarpon.ordinal(),R.drawable.tarpon);
		LoadTexture(Common.Textures.kTexture_Fish_GreaterAmberjack.ordinal(),R.drawable.greateramberjack);
		LoadTexture(Common.Textures.kTexture_Fish_RedSnapper.ordinal(),R.drawable.redsnapper);
		LoadTexture(Common.Textures.kTexture_Fish_FalseAlbacore.ordinal(),R.drawable.falsealbacore);  
		LoadTexture(Common.Textures.kTexture_Fish_Grouper.ordinal(),R.drawable.grouper);
		LoadTexture(Common.Textures.kTexture_Fish_BlueMarlin.ordinal(),R.drawable.bluemarlin);
		LoadTexture(Common.Textures.kTexture_Fish_Swordfish.ordinal(),R.drawable.swordfish);
		LoadTexture(Common.Textures.kTexture_Fish_BluefinTuna.ordinal(),R.drawable.bluefintuna);
		LoadTexture(Common.Textures.kTexture_Fish_Mackerel.ordinal(),R.drawable.mackerel);
		LoadTexture(Common.Textures.kTexture_Fish_FlamingAngel.ordinal(),R.drawable.flamingangel);
	}


	
	/**
	 * The full asset set, loaded from onSurfaceCreated except in the splash state. The font slot
	 * comes first because onSurfaceCreated sets grid metrics on that texture right after this
	 * returns.
	 */
	public static void LoadTextures()
	{
		
		LoadTexture(Common.Textures.kFont_Regular.ordinal(), R.drawable.regularfont);
		LoadTexture(Common.Textures.kTexture_GoldenWorm.ordinal(), R.drawable.goldenworm);
		LoadTexture(Common.Textures.kTexture_BuyGoldenWorm.ordinal(), R.drawable.mm_buyworms);
		LoadTexture(Common.Textures.kTexture_Coin.ordinal(), R.drawable.coin);
		LoadTexture(Common.Textures.kTexture_Boat.ordinal(), R.drawable.boata);
		LoadTexture(Common.Textures.kTexture_Boat2.ordinal(), R.drawable.boatb);
		LoadTexture(Common.Textures.kTexture_Boat3.ordinal(), R.drawable.boatc);
		LoadTexture(Common.Textures.kTexture_Boat4.ordinal(), R.drawable.boatd);
		LoadTexture(Common.Textures.kTexture_Caustic1.ordinal(), R.drawable.caustic1 );
		LoadTexture(Common.Textures.kTexture_Caustic2.ordinal(), R.drawable.caustic2 );
		LoadTexture(Common.Textures.kTexture_Caustic3.ordinal(), R.drawable.caustic3 );
		LoadTexture(Common.Textures.kTexture_Caustic4.ordinal(), R.drawable.caustic4 );
		LoadTexture(Common.Textures.kTexture_Caustic5.ordinal(), R.drawable.caustic5 );
		LoadTexture(Common.Textures.kTexture_Caustic6.ordinal(), R.drawable.caustic6 );
		LoadTexture(Common.Textures.kTexture_Caustic7.ordinal(), R.drawable.caustic7 );
		LoadTexture(Common.Textures.kTexture_Caustic8.ordinal(), R.drawable.caustic8 );
		LoadTexture(Common.Textures.kTexture_Caustic9.ordinal() , R.drawable.caustic9 );
		LoadTexture(Common.Textures.kTexture_Caustic10.ordinal(), R.drawable.caustic10);
		LoadTexture(Common.Textures.kTexture_Caustic11.ordinal(), R.drawable.caustic11);
	
		LoadTexture(Common.Textures.kTexture_SmallLure1.ordinal(), R.drawable.lure1);
		LoadTexture(Common.Textures.kTexture_SmallLure2.ordinal(), R.drawable.lure2);
		LoadTexture(Common.Textures.kTexture_SmallLure3.ordinal(), R.drawable.lure3);
		LoadTexture(Common.Textures.kTexture_SmallLure4.ordinal(), R.drawable.lure4);
		LoadTexture(Common.Textures.kTexture_SmallLure5.ordinal(), R.drawable.lure5);
		LoadTexture(Common.Textures.kTexture_SmallLure6.ordinal(), R.drawable.lure6);
		LoadTexture(Common.Textures.kTexture_SmallLure7.ordinal(), R.drawable.lure7);
		LoadTexture(Common.Textures.kTexture_SmallLure8.ordinal(), R.drawable.lure8);
		LoadTexture(Common.Textures.kTexture_SmallLure9.ordinal(), R.drawable.lure9);
		LoadTexture(Common.Textures.kTexture_SmallLure10.ordinal(),R.drawable.lure10);
		LoadTexture(Common.Textures.kTexture_SmallLure11.ordinal(),R.drawable.lure11);
		LoadTexture(Common.Textures.kTexture_SmallLure12.ordinal(),R.drawable.lure12);
		LoadTexture(Common.Textures.kTexture_SmallLure13.ordinal(),R.drawable.lure13);
		LoadTexture(Common.Textures.kTexture_SmallLure14.ordinal(),R.drawable.lure14);
		LoadTexture(Common.Textures.kTexture_SmallLure15.ordinal(),R.drawable.lure15);
		LoadTexture(Common.Textures.kTexture_SmallLure16.ordinal(),R.drawable.lure16);
		LoadTexture(Common.Textures.kTexture_SmallLure17.ordinal(),R.drawable.lure17);
		LoadTexture(Common.Textures.kTexture_SmallLure18.ordinal(),R.drawable.lure18);
		LoadTexture(Common.Textures.kTexture_SmallLure19.ordinal(),R.drawable.lure19);
		LoadTexture(Common.Textures.kTexture_SmallLure20.ordinal(),R.drawable.lure20);
		LoadTexture(Common.Textures.kTexture_SmallLure21.ordinal(),R.drawable.lure21);
		LoadTexture(Common.Textures.kTexture_SmallLure22.ordinal(),R.drawable.lure22);
		LoadTexture(Common.Textures.kTexture_SmallLure23.ordinal(),R.drawable.lure23);
		LoadTexture(Common.Textures.kTexture_SmallLure24.ordinal(),R.drawable.lure24);
		LoadTexture(Common.Textures.kTexture_SmallLure25.ordinal(),R.drawable.lure25);
		LoadTexture(Common.Textures.kTexture_SmallLure26.ordinal(),R.drawable.lure26);
		LoadTexture(Common.Textures.kTexture_SmallLure27.ordinal(),R.drawable.lure27);
		LoadTexture(Common.Textures.kTexture_SmallLure28.ordinal(),R.drawable.lure28);
		LoadTexture(Common.Textures.kTexture_SmallLure29.ordinal(),R.drawable.lure29);
		LoadTexture(Common.Textures.kTexture_SmallLure30.ordinal(),R.drawable.lure30);
		LoadTexture(Common.Textures.kTexture_SmallLure31.ordinal(),R.drawable.lure31);
		LoadTexture(Common.Textures.kTexture_SmallLure32.ordinal(),R.drawable.lure32);
		LoadTexture(Common.Textures.kTexture_SmallLure33.ordinal(),R.drawable.lure33);
		LoadTexture(Common.Textures.kTexture_SmallLure34.ordinal(),R.drawable.lure34);
		LoadTexture(Common.Textures.kTexture_SmallLure35.ordinal(),R.drawable.lure35);
		LoadTexture(Common.Textures.kTexture_SmallLure36.ordinal(),R.drawable.lure36);
		LoadTexture(Common.Textures.kTexture_SmallLure37.ordinal(),R.drawable.lure37);
		LoadTexture(Common.Textures.kTexture_SmallLure38.ordinal(),R.drawable.lure38);
		LoadTexture(Common.Textures.kTexture_SmallLure39.ordinal(),R.drawable.lure39);
		LoadTexture(Common.Textures.kTexture_SmallLure40.ordinal(),R.drawable.lure40);
		LoadTexture(Common.Textures.kTexture_SmallLure41.ordinal(),R.drawable.lure41);
		LoadTexture(Common.Textures.kTexture_SmallLure42.ordinal(),R.drawable.lure42);
		
		
		LoadTexture(Common.Textures.kTexture_Title_AboutDeveloper.ordinal(), R.drawable.tt_aboutdeveloper);
		LoadTexture(Common.Textures.kTexture_SocialFollow.ordinal(), R.drawable.mm_followtwitter);
		LoadTexture(Common.Textures.kTexture_SocialVisitWeb.ordinal(), R.drawable.mm_website);
		LoadTexture(Common.Textures.kTexture_SocialViewYouTube.ordinal(),	R.drawable.mm_youtube);
		LoadTexture(Common.Textures.kTexture_SocialCatalog.ordinal(),	R.drawable.mm_gamecatalog);
		
		LoadTexture(Common.Textures.kTexture_Title_MyCareer.ordinal(), R.drawable.tt_mycareer);
		LoadTexture(Common.Textures.kTexture_Career_GoShopping.ordinal(), R.drawable.mm_goshopping);
		LoadTexture(Common.Textures.kTexture_Career_FishingLicense.ordinal(), R.drawable.mm_fishinglicense);
		LoadTexture(Common.Textures.kTexture_Career_Achievements.ordinal(), R.drawable.mm_achievements);
		LoadTexture(Common.Textures.kTexture_Career_Leaderboards.ordinal(), R.drawable.mm_leaderboards);
		LoadTexture(Common.Textures.kTexture_Career_Records.ordinal(), R.drawable.mm_personalrecords);
		
		LoadTexture(Common.Textures.kTexture_Title_FishingLicense.ordinal(), R.drawable.tt_fishinglicense);
		LoadTexture(Common.Textures.kTexture_Career_BuyLicense.ordinal(), R.drawable.mm_buylicense);
		LoadTexture(Common.Textures.kTexture_Career_Restore.ordinal(), R.drawable.mm_restore);
		LoadTexture(Common.Textures.kTexture_Career_LicenseTemp.ordinal(), R.drawable.fishinglicensetemp);
		LoadTexture(Common.Textures.kTexture_Career_LicenseFull.ordinal(), R.drawable.fishinglicenseyear);
		
		LoadTexture(Common.Textures.kTexture_Title_GearStore.ordinal(), R.drawable.tt_gearstore);
		LoadTexture(Common.Textures.kTexture_Store_Lakes.ordinal(), R.drawable.mm_lakepasses);
		LoadTexture(Common.Textures.kTexture_Store_Boats.ordinal(), R.drawable.mm_boats);
		LoadTexture(Common.Textures.kTexture_Store_Lures.ordinal(), R.drawable.mm_lures);
		
		LoadTexture(Common.Textures.kTexture_WatchVideo.ordinal(), R.drawable.watchvideo);
		

		LoadTexture(Common.Textures.kTexture_TackleBoxIcon.ordinal(), R.drawable.tackleboxicon);
		LoadTexture(Common.Textures.kTexture_TrollIcon.ordinal(), R.drawable.trollicon);
		LoadTexture(Common.Textures.kTexture_MoveIcon.ordinal(), R.drawable.moveicon);
		LoadTexture(Common.Textures.kTexture_LogIcon.ordinal(), R.drawable.logicon);
		LoadTexture(Common.Textures.kTexture_EndTrip.ordinal(), R.drawable.endtrip);
		LoadTexture(Common.Textures.kTexture_Resume.ordinal(), R.drawable.resume);
		
		LoadTexture(Common.Textures.kTexture_PausedMenuBack.ordinal(), R.drawable.gamemenuback);

		LoadTexture(Common.Textures.kTexture_Fade.ordinal(),R.drawable.guide);
		LoadTexture(Common.Textures.kTexture_Popup.ordinal(),R.drawable.mm_popup);
		LoadTexture(Common.Textures.kTexture_OK.ordinal(),R.drawable.mm_ok);



		MyApp.LoadFreshwaterFishTextures();
		MyApp.LoadSaltwaterFishTextures();
	}


   /**
    * Each call builds a new SoundManager and registers every clip under its Common.Sounds ordinal,
    * so callers play sounds by enum ordinal rather than by resource id.
    */
   public static void LoadSounds()
   {
		// load sounds into memory
		SoundEngine = new SoundManager();
		SoundEngine.initSounds(context);

		// The motor clip; MotorStream, reset to -1 at the end, holds the handle of a stream
		// started from it.
		SoundEngine.addSound(Common.Sounds.kSound_Motor.ordinal(), R.raw.motor);

		SoundEngine.addSound(Common.Sounds.kSound_TrollMotor.ordinal(), R.raw.trollmotor);

		SoundEngine.addSound(Common.Sounds.kSound_Reeling.ordinal(), R.raw.reeling);
		SoundEngine.addSound(Common.Sounds.kSound_Drag.ordinal(), R.raw.drag);

		SoundEngine.addSound(Common.Sounds.kSound_Guide.ordinal(), R.raw.intro);

		SoundEngine.addSound(Common.Sounds.kSound_BoatHit.ordinal(), R.raw.boathit);

		SoundEngine.addSound(Common.Sounds.kSound_LureSplash1.ordinal(), R.raw.luresplash1);

		SoundEngine.addSound(Common.Sounds.kSound_FishJump1.ordinal(), R.raw.fishjump1);
		SoundEngine.addSound(Common.Sounds.kSound_FishJump2.ordinal(), R.raw.fishjump2);

		SoundEngine.addSound(Common.Sounds.kSound_ReleaseFish.ordinal(), R.raw.releasefish);

		SoundEngine.addSound(Common.Sounds.kSound_CloseSpool.ordinal(), R.raw.closespool);

		SoundEngine.addSound(Common.Sounds.kSound_Click.ordinal(), R.raw.clicker);

		SoundEngine.addSound(Common.Sounds.kSound_NeedToSet.ordinal(), R.raw.needtoset);
		SoundEngine.addSound(Common.Sounds.kSound_SetTheHook.ordinal(), R.raw.setthehook);

		SoundEngine.addSound(Common.Sounds.kSound_Practice.ordinal(), R.raw.practice);
		SoundEngine.addSound(Common.Sounds.kSound_EnterTournament.ordinal(), R.raw.tournament);
		SoundEngine.addSound(Common.Sounds.kSound_LiveWell.ordinal(), R.raw.livewell);

		SoundEngine.addSound(Common.Sounds.kSound_SpinnerRattle.ordinal(), R.raw.spinnerrattle);
		SoundEngine.addSound(Common.Sounds.kSound_LureRattle.ordinal(), R.raw.lurerattle);

		SoundEngine.addSound(Common.Sounds.kSound_FishedOut.ordinal(), R.raw.fishedout);
		SoundEngine.addSound(Common.Sounds.kSound_NoFishHere.ordinal(), R.raw.nofishhere);
		SoundEngine.addSound(Common.Sounds.kSound_TimesUp.ordinal(), R.raw.timesup);

		SoundEngine.addSound(Common.Sounds.kSound_GotOne.ordinal(), R.raw.gotone);
		SoundEngine.addSound(Common.Sounds.kSound_TheresAFish.ordinal(), R.raw.theresafish);
		SoundEngine.addSound(Common.Sounds.kSound_GotAway.ordinal(), R.raw.gotaway);
		SoundEngine.addSound(Common.Sounds.kSound_BrokeLine.ordinal(), R.raw.brokeline);

		SoundEngine.addSound(Common.Sounds.kSound_GreatFish.ordinal(), R.raw.greatfish);
		SoundEngine.addSound(Common.Sounds.kSound_ItsHuge.ordinal(), R.raw.itshuge);
		SoundEngine.addSound(Common.Sounds.kSound_LetItGo.ordinal(), R.raw.letitgo);
		SoundEngine.addSound(Common.Sounds.kSound_NiceButNot.ordinal(), R.raw.nicebutnot);
		SoundEngine.addSound(Common.Sounds.kSound_NiceFish.ordinal(), R.raw.nicefish);

		SoundEngine.addSound(Common.Sounds.kSound_Cast.ordinal(), R.raw.cast);
		SoundEngine.addSound(Common.Sounds.kSound_LureRattle.ordinal(), R.raw.lurerattle);

		SoundEngine.addSound(Common.Sounds.kSound_Results1.ordinal(), R.raw.firstprize);
		SoundEngine.addSound(Common.Sounds.kSound_Results2.ordinal(), R.raw.secondprize);
		SoundEngine.addSound(Common.Sounds.kSound_Results3.ordinal(), R.raw.thirdprize);

		SoundEngine.addSound(Common.Sounds.kSound_Results4.ordinal(), R.raw.bigcatchaward);
		SoundEngine.addSound(Common.Sounds.kSound_UnlockedLake.ordinal(), R.raw.newlake);

		SoundEngine.addSound(Common.Sounds.kSound_Coins.ordinal(), R.raw.coin);
		
		// handles to sound streams for individual sounds
		MotorStream = -1;
		// Besides MotorStream, the drag, reeling and voice handles are set back to -1 here after
		// every sound reload.
		DragStream = -1;
		ReelingStream = -1;
		VoiceStream = -1;
	}


	/**
	 * Runs on the render thread at start-up and each time the surface or context is created again.
	 * Blending uses SRC_ALPHA with ONE, which adds colours, and depth testing is off, so drawing
	 * order alone decides what ends up on top.
	 */
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config )
	{

		startTime = System.currentTimeMillis();
		gl.glEnable(GL10.GL_TEXTURE_2D);		
		gl.glShadeModel(GL10.GL_SMOOTH);			
		gl.glClearColor(0.0f, 0.0f, 0.0f, 0.5f);						
		gl.glClearDepthf(1.0f);									
		gl.glEnable(GL10.GL_BLEND);
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		// Saved before LoadTextures, which uploads through Mygl.
		Mygl = gl;
		
		// In the splash state, textures and sounds are not loaded here.
		if (MyApp._state != Common.States.kState_SplashMenu)
		{
			MyApp.LoadTextures();
			MyApp.LoadSounds();
		}
		
		// The font texture is treated as a 16x16 grid of 32-pixel cells; each cell spans 1/16 of
		// the texture on each axis, so character c sits at column c%16 and row c/16 of 256 cells.
		GameFont = new GLFont();
		GameFont.Texture = Common.Textures.kFont_Regular.ordinal();
		Texture2D t=MyApp._textures[ GameFont.Texture]; 
		t.tilewidth=32;
		t.tileheight=32;
		t.tilescale=1.0f;
		t.tileW=1.0f/16f;
		t.tileH=1.0f/16f;
		t.numTilesX=16;
		t.numTilesY=16;

		
		// reset frame timer
		_lastTime = System.nanoTime();
	    
        // Runs the entry hook of whatever screen is current, so a recreated surface sets that
        // screen up again. States with no case here, such as the purchase screens and water
        // selection, get no entry call.
        switch(_state)
        {
	        case kState_SplashMenu:
	        	MyRPGSplash.OnEnterSplashMenu();
	            break;
	        case kState_Results:
				MyResults.OnEnterResults();
	            break;
	        case kState_MainMenu:
	        	MyMainMenu.OnEnterMainMenu();
	            break;
	        case kState_UnlockMenu:
				MyUnlockMenu.OnEnterUnlockMenu();
	            break;
	        case kState_Tips:
				MyTips.OnEnterTips();
	            break;
	        case kState_Records:
				MyRecords.OnEnterRecords();
	            break;
	        case kState_OptionsMenu:
	        	MyOptions.OnEnterOptionsMenu();
	            break;
	        case kState_ModeSelection:
				MyModeSelection.OnEnterModeSelection();
	            break;
	        case kState_OnlineLobby:
				MyOnlineLobby.OnEnterOnlineLobby();
	            break;
	        case kState_TimeLimit:
	        	MyTimeLimit.OnEnterTimeLimit();
	            break;
	        case kState_LakeSelection:
		    MyLakeSelection.OnEnterLakeSelection();
			break;
		    case kState_Motoring:
			MyMotoring.OnEnterMotoring();
			break;
	        case kState_InGameMenu:
				MyInGameMenu.OnEnterInGameMenu();
	            break;
	        case kState_TackleBox:
	        	MyTackleBox.OnEnterTackleBox();
	            break;	        
	        case kState_Fishing:
	        	MyFishing.OnEnterFishing();
	            break;	            	            
	        case kState_Guide:
	        	MyGuide.OnEnterGuide();
	            break;
	        case kState_InProgress:
	        	MyInProgress.OnEnterInProgress();
	            break;
		    default:
        }
        
        // start music
        if (_state != Common.States.kState_Fishing && _state != Common.States.kState_Motoring &&
        		_state != Common.States.kState_Guide && _state != Common.States.kState_InGameMenu)
        	if (mediaPlayer == null)
        	{
		        // The theme starts only outside the fishing, motoring, guide and in-game menu
		        // states, and only when no player exists yet. Both channels get half the music
		        // volume, so a MusicVolume of 0.8 plays at 0.4. If create returns null, there is
		        // simply no music.
		        mediaPlayer=MediaPlayer.create( context,R.raw.ifishingtheme);
		        if (mediaPlayer!= null)
		        {
		    		mediaPlayer.setLooping( true);  
		    		mediaPlayer.setVolume(0.5f*MyApp.MusicVolume,0.5f*MyApp.MusicVolume);
		        	mediaPlayer.start();
		        }
        	}
		
	}
	

	// --------------------------------------------------------------------------------
	// onDraw: main loop for updating and drawing scene
	// --------------------------------------------------------------------------------		    
    @Override
	public void onDrawFrame(GL10 gl)
	{
    	// clear the frame
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		// Blending is turned back on and depth testing off before every frame, so GL state changed
		// by screen drawing does not carry into the next frame.
		gl.glEnable(GL10.GL_BLEND);

		gl.glDisable(GL10.GL_DEPTH_TEST);
        
	    renderScene();
	}

	/**
	 * Called for the first size and every resize; the projection is always the same 320x480 space,
	 * so screens draw in fixed units whatever the real resolution.
	 */
	@Override
	public void onSurfaceChanged( GL10 gl, int width, int height )
	{
		// Keeps ScreenHeight at least 1, since onTouchEvent divides by it.
		if ( height == 0 )
			{ height = 1; }

		ScreenWidth = width;
		ScreenHeight = height;

		gl.glViewport( 0, 0, width, height );

		gl.glMatrixMode( GL10.GL_PROJECTION );
		gl.glLoadIdentity();

		// The origin is bottom-left with y pointing up, while onTouchEvent passes y pointing down,
		// so drawing and input coordinates use opposite vertical directions.
		gl.glOrthof( 0.0f, 320.0f, 0.0f, 480.0f, -1000.0f, 1000.0f );

		_ViewportHalfWidth = 160.0f;
		_ViewportHalfHeight = 240.0f;

		gl.glMatrixMode( GL10.GL_MODELVIEW );
		gl.glLoadIdentity();
	}
	
	/**
	 * A touch at (540, 960) on a 1080x1920 surface becomes (160, 240) here. Returning true
	 * consumes the event, which keeps later move and release events coming to this view.
	 */
	@Override 
	public boolean onTouchEvent(MotionEvent event) 
	{
	    float x=0.0f;
	    float y=0.0f;
	    // Input that arrives before a state is set is declined, not consumed.
	    if (event==null || _state == null)
	    	return false;
	    x = event.getX();
	    y = event.getY();
	    x = (x / ScreenWidth) * 320.0f;
	    y = (y / ScreenHeight) * 480.0f;
	    int px=(int)x;
	    int py=(int)y;
	    
	    // Only the plain action codes are compared, so secondary-pointer down and up events match
	    // none of these branches.
	    if (event.getAction() == MotionEvent.ACTION_MOVE)
	    {
	        // Drag highlighting applies to the listed states only; splash, online lobby and guide
	        // get no highlight on move.
	        switch (_state)
			{
		        case kState_Results:
		        case kState_MainMenu:
		        case kState_UnlockMenu:
		        case kState_Tips:
		        case kState_Records:
		        case kState_OptionsMenu:
		        case kState_ModeSelection:
		        case kState_TimeLimit:
		        case kState_LakeSelection:
		        case kState_Motoring:
		        case kState_InGameMenu:
		        case kState_TackleBox:
		        case kState_Fishing:
		        case kState_InProgress:
		        case kState_WaterSelection:
		        case kState_MultiplayerMode:
		        case kState_MultiplayerShowClients:
		        case kState_MultiplayerChooseHost:
		        case kState_TakePhoto:
		        case kState_DownloadData:
		        case kState_LurePurchase:
		        case kState_BoatPurchase:
		        case kState_LakePurchase:
			    		Buttons.CheckHighlight(px,py);      	
			    		break;
			        default:
			}
		    
		    if (_state == Common.States.kState_OptionsMenu)
		    {
		        MyOptions.SlideOptionsMenu(px,py);
		    }

			// While fishing, dragging drives the reel, paired with BeginReelInput on ACTION_DOWN
			// below.
			if (_state == Common.States.kState_Fishing)
				MyFishing.ReelInput(px,py);


			if (_state == Common.States.kState_Motoring)
				MyMotoring.InputHoldMotoring(px,py);
	    }
	    
	    // Taps act on release: the highlight is refreshed at the release point, then the current
	    // screen handles the tap.
	    if (event.getAction() == MotionEvent.ACTION_UP)
	    {
	    	Buttons.CheckHighlight(px,py);
	    	handleTap(px,py);
	    }
	    
	    // "press down" of reel button
	    if (event.getAction() == MotionEvent.ACTION_DOWN)
	    {
		if (_state == Common.States.kState_Fishing)
			MyFishing.BeginReelInput( px, py );
	    }
	    
	    return true; 
	}  


	/**
	 * Sends a release to the current screen's input handler. SelectedButton is reset afterwards in
	 * every case, including states with no handler.
	 */
	public void handleTap (int positionx,int positiony)
	{	
        if (_state == null)
        	return;

        switch (_state)
		{
	        case kState_Results:
	        	MyResults.InputResults(positionx,positiony);
	            break;
	        case kState_MainMenu:
	        	MyMainMenu.InputMainMenu(positionx,positiony);
	            break;
	        case kState_UnlockMenu:
				MyUnlockMenu.InputUnlockMenu(positionx,positiony);
	            break;
	        case kState_Tips:
				MyTips.InputTips(positionx,positiony);
	            break;
	        case kState_Records:
				MyRecords.InputRecords(positionx,positiony);
	            break;
	        case kState_OptionsMenu:
	        	MyOptions.InputOptionsMenu(positionx,positiony);
	            break;
	        case kState_ModeSelection:
				MyModeSelection.InputModeSelection(positionx,positiony);
	            break;
	        case kState_OnlineLobby:
				MyOnlineLobby.InputOnlineLobby(positionx,positiony);
	            break;
	        case kState_TimeLimit:
	        	MyTimeLimit.InputTimeLimit(positionx,positiony);
	            break;
	        case kState_LakeSelection:
			MyLakeSelection.InputLakeSelection(positionx,positiony);
	            break;
	        case kState_Motoring:
			MyMotoring.InputMotoring(positionx,positiony);
	            break;
	        case kState_InGameMenu:
				MyInGameMenu.InputInGameMenu(positionx,positiony);
	            break;
	        case kState_TackleBox:
	        	MyTackleBox.InputTackleBox(positionx,positiony);
	            break;	        
	        case kState_Fishing:
	        	MyFishing.InputFishing(positionx,positiony);
	            break;	            	            
	        case kState_Guide:
	        	MyGuide.InputGuide(positionx,positiony);
	            break;
	        case kState_InProgress:
	        	MyInProgress.InputInProgress(positionx,positiony);
	            break;
	            
	        case kState_WaterSelection:
	        	MyWaterSelection.InputWaterSelection( positionx, positiony );
		        break;
		        
		        case kState_LurePurchase:
	        	MyLurePurchase.InputLurePurchase(positionx,positiony);
	            break;
	        case kState_BoatPurchase:
	        	MyBoatPurchase.InputBoatPurchase(positionx,positiony);
	            break;
	        case kState_LakePurchase:
				MyLakePurchase.InputLakePurchase(positionx,positiony);
	            break;
		    default:
        }
        
        Buttons.SelectedButton = -1;
	}
	
	/**
	 * Runs once per frame on the render thread. MyActivity must be set before the first frame,
	 * because the rotation is read through it.
	 */
	public void renderScene()
	{

		WindowManager windowMgr = (WindowManager) MyActivity.getSystemService(Context.WINDOW_SERVICE);
		DeviceRotation=windowMgr.getDefaultDisplay().getRotation();

		
		// handle system memory
		gccount++;
		// Forces a collection and finalization every 301st frame: the counter passes 300 on that
		// frame, and then restarts from 0.
		if (gccount>300)
		{
			System.gc();
			System.runFinalization();
			gccount = 0;
		}


		// Unlike handleTap, this switch has a splash case and no online-lobby input counterpart;
		// states with no case draw nothing beyond the cleared frame.
		switch(_state)
		  {
		    case kState_SplashMenu:
				MyRPGSplash.RenderSplashMenu();
				break;	      	  
		    case kState_Results:
				MyResults.RenderResults();
				break;	      	  
		    case kState_MainMenu:
		      	MyMainMenu.RenderMainMenu();
		        break;
		    case kState_UnlockMenu:
				MyUnlockMenu.RenderUnlockMenu();
		        break;
		    case kState_Tips:
				MyTips.RenderTips();
		        break;
		    case kState_Records:
				MyRecords.RenderRecords();
		        break;
		    case kState_OptionsMenu:
		    	MyOptions.RenderOptionsMenu();
		        break;
	        case kState_ModeSelection:
				MyModeSelection.RenderModeSelection();
				break;
	        case kState_OnlineLobby:
				MyOnlineLobby.RenderOnlineLobby();
				break;
		    case kState_TimeLimit:
		    	MyTimeLimit.RenderTimeLimit();
		        break;
	        case kState_WaterSelection:
	        	MyWaterSelection.RenderWaterSelection();
		        break;

		    case kState_LakeSelection:
			MyLakeSelection.RenderLakeSelection();
			break;
			case kState_Motoring:
			MyMotoring.RenderMotoring();
			break;

		    case kState_InGameMenu:
				MyInGameMenu.RenderInGameMenu();
		        break;
		    case kState_TackleBox:
		   		MyTackleBox.RenderTackleBox();
		        break;	        
		    case kState_Fishing:
	      		MyFishing.RenderFishing();
			break;	            	            
	
		    case kState_Guide:
		  	MyGuide.RenderGuide();
		        break;
		    case kState_InProgress:
		    		MyInProgress.RenderInProgress();
		        break;
		    case kState_LurePurchase:
		    	MyLurePurchase.RenderLurePurchase();
		        break;
		    case kState_BoatPurchase:
		    	MyBoatPurchase.RenderBoatPurchase();
		        break;
		    case kState_LakePurchase:
		    	MyLakePurchase.RenderLakePurchase();
			break;
		    default:
      }
	
      // Runs after the screen has drawn, so the switch to fishing happens between frames on the GL
      // thread; clearing the flag keeps it from running again.
      if (MultiplayerReady)
      {
  		StartFishing(true);
  		MultiplayerReady = false;
      }
      
	}
	
	/**
	 * Starts a fade where FadeValue falls from 1 toward 0 in UpdateFade.
	 */
	public static void FadeOut()
	{
		Fading = true;
		FadeFinished = false;
		FadeDirection = -1;
		FadeValue = 1;
	}

	/**
	 * Starts a fade where FadeValue rises from 0 toward 1.
	 */
	public static void FadeIn()
	{
		Fading = true;
		FadeFinished = false;
		FadeDirection = 1;
		FadeValue = 0;
	}

	/**
	 * FadeValue moves by 4 per unit of ticks, so a full fade takes 0.25 units. With ticks of 0.1
	 * on a FadeOut: 1, 0.6, 0.2, then -0.2, which is clamped to 0, ending the fade on the third
	 * call. FadeFinished stays true until the next FadeIn or FadeOut.
	 */
	public static void UpdateFade(float ticks)
	{
		if (Fading)
		{	
			FadeValue += ticks*4*FadeDirection;
			if (FadeDirection > 0)
			{
				if (FadeValue > 1)
				{
					FadeFinished = true;
					FadeValue = 1;
					Fading = false;
				}
			}
			else
			{
				if (FadeValue < 0)
				{
					FadeFinished = true;
					FadeValue = 0;
					Fading = false;
				}
			}
			// Sends 1-FadeValue, so the value passed is 0 when FadeValue is 1 and 1 when it is 0.
			// The rect is drawn only while Fading is true, including the call that finishes the
			// fade.
			_textures[Common.Textures.kTexture_Fade.ordinal()].FadeRect(160,240,1.0f-FadeValue);
		}
	}
	
	/**
	 * Prepares a trip to MyShip.CurrentLake, which must be within 0 to 33 to index the lake
	 * tables. The map is loaded before its backgrounds and fish probabilities are built from it.
	 */
	static void StartFishing(boolean placeboat)
	{
		// The water follows the lake index before the lake's tiles and probability table are made:
		// lakes 0-23 are freshwater and 24 onward are saltwater.
		if (MyShip.CurrentLake < 24)
			WaterSelection = 0;
		else
			WaterSelection = 1;
		Level.Load(MyApp.LakeFilenames[MyShip.CurrentLake]);
		Level.CreateBackgrounds();
		// The target species comes from the lake, not from the player's choice.
		MyShip.LiveWellFishType = MyApp.LakeFishType[MyShip.CurrentLake];
		// The saltwater builder gets the ordinal minus kNumFreshwaterFish, so its indexes start at
		// 0 for the first saltwater species.
		if (WaterSelection==0)
			Level.CreateFishProbability(MyShip.LiveWellFishType.ordinal());
		else
			Level.SWCreateFishProbability(MyShip.LiveWellFishType.ordinal() - Common.kNumFreshwaterFish.intValue());
		for (int i= 0;i<3;i++)
		{
			FishFinderDepth[i]=0;
			FishFinderData[i]=0;
		}

		FishFinderDepth[84]=10;			
		// Only mode 1 marks a tournament here; other modes leave TournamentInProgress as it was.
		if (GameMode == 1)
			MyShip.TournamentInProgress = 1;   
	
		// Without placeboat, the craft keeps its current position. With it, each tile coordinate
		// is multiplied by 40, so a starting point of (3, 5) becomes (120, 200).
		if (placeboat)
		{
			Point p=Level.FindStartingPoint();
			MyShip.Positionx = p.x*40;
			MyShip.Positiony = p.y*40;
		}
		// Reset at the start of every trip.
		PlayedTimesUp = false;
		// The screen switches to motoring and the save is written last, so the stored game already
		// has this trip's lake and tournament flag.
		MyMotoring.OnEnterMotoring();
		MySaveGame.writeGame();
	}

	
	/**
	 * Nothing is drawn while a fish is on the line unless a catch is being shown. In mode 3 the
	 * opponent line is also hidden while a catch is shown.
	 */
	public static void RenderTimeLeft()
	{
		if (!FishOn || ShowingCatch)
		{
			if (GameMode == 3)
			{
				if (!ShowingCatch)
				{
					String s1;
					// With fewer than two players the opponent is reported as having left, but
					// their last total weight is still shown.
					if (MyActivity.PlayerCount() < 2)
						s1 = String.format("%s left the game",MyActivity.OtherMultiplayerName);
					else
						s1 = String.format("%s",MyActivity.OtherMultiplayerName);
					GameFont.DrawString(20, 409-AdSpace, s1,0.5f,12.0f);
					s1 = String.format("%6.2f lb",OtherShips[0].TotalWeight);
					GameFont.DrawString(20, 399-AdSpace, s1,0.5f,12.0f);
				}
			}
			else
			{	
				// Formats remaining seconds as mm:ss; 754.6 seconds gives 12 minutes and 34
				// seconds, so "12:34".
				int Minutes = (int) (MyShip.Stat_TimeLeft / 60) % 60; 
				int Seconds = (int) MyShip.Stat_TimeLeft % 60; 
				String s1 = String.format("%02d:%02d",Minutes,Seconds);
				GameFont.DrawString(260, 389-AdSpace, s1,1.0f,12.0f);
				// CurrentRank is a 0-based leaderboard index, so it is shown plus one ("#1" for
				// index 0).
				s1 = String.format("#%d",CurrentRank+1);
				GameFont.DrawString(260, 369-AdSpace, s1,1.0f,12.0f);
			}
		}	
	}
	

	/**
	 * Saves right away, so the chosen picture path is kept even if the session ends before the
	 * next save.
	 */
	public static void ChosePicture( String pic )
	{
		FishAPhotoPic=pic;
		MySaveGame.writeGame();
	}	

	   /**
	    * Captures the current framebuffer, writes it as a PNG file and opens the system share
	    * chooser with that file and the given text. glReadPixels needs the current GL context, so
	    * this has to run on the render thread. At 1080x1920 the direct buffer and the int array
	    * each take 2,073,600 × 4 = 8,294,400 bytes.
	    */
	   public static void SharePicture( String text )
	   {
	        int w=ScreenWidth;
	        int h=ScreenHeight;
	        
			ByteBuffer bb = ByteBuffer.allocateDirect(w*h*4);
			bb.order(ByteOrder.nativeOrder());
		    Mygl.glReadPixels(0, 0, w, h, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, bb);    // pixel rgba data
		        
		    int pixelsBuffer[] = new int[w*h];
		    // Each group of RGBA bytes is read as one int in native order, which on a
		    // little-endian device gives ABGR, so red and blue are swapped compared with what
		    // Bitmap expects.
		    bb.asIntBuffer().get(pixelsBuffer);
		    Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
		    // A start offset of the last row with a stride of -w copies rows from bottom to top,
		    // flipping GL's bottom-up image upright. The RGB_565 target drops alpha.
		    bitmap.setPixels(pixelsBuffer, (w*h)-w, -w, 0, 0, w, h);
				
		    short sBuffer[] = new short[w*h];
		    ShortBuffer sb = ShortBuffer.wrap(sBuffer);
		    bitmap.copyPixelsToBuffer(sb);
			
		    // Making created bitmap (from OpenGL points) compatible with Android bitmap
		    for (int i = 0; i < w*h; ++i) {
		        // The mask and shifts swap the 5-bit red and blue fields and keep the 6-bit green
		        // field in place; for example 0xF800 becomes 0x001F. The v&0xf800 mask also
		        // removes the sign extension that promoting the short adds.
		        short v = sBuffer[i];		        
		        sBuffer[i] = (short) (((v&0x1f) << 11) | (v&0x7e0) | ((v&0xf800) >> 11));
		   }


		    // The buffer position sits at the end after the copy out, so it is rewound before the
		    // corrected pixels are copied back in.
		    sb.rewind();
		    bitmap.copyPixelsFromBuffer(sb);
		   
		    lastScreenshot=bitmap;
		    // share achievement photo
		    String extStorageDirectory = Environment.getExternalStorageDirectory().toString() + "//Android//data//com.SelteRa.iFishing4//";  
		    File dir = new File(extStorageDirectory);
		    if (!dir.exists() || !dir.isDirectory()) {
		        dir.mkdirs();
		    }
		    System.out.println("Capture screen to " + extStorageDirectory + "iFishingCapture.png");
		    File f = new File(extStorageDirectory, "iFishingCapture.png");
		    // Quality 100 has no effect on lossless PNG. The try-with-resources closes the stream
		    // on both success and failure.
		    try (OutputStream stream = new FileOutputStream(f)) {
		        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		        stream.flush();
		        
		    } catch (Exception e) {
		        // On a write failure no share intent is sent, but lastScreenshot still holds the
		        // bitmap.
		        System.out.println("Fail to write screenshot");
		        e.printStackTrace();
		        screenshot = false;
		        return;
		    }
		    // The content URI is added as EXTRA_STREAM and the caption as EXTRA_TEXT; the chooser
		    // lets the user pick the target app.
		    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			// The authority must match a provider declared for this package, and the file's
			// directory must be one of that provider's configured paths, or getUriForFile throws
			// IllegalArgumentException.
			Uri screenShotUri = FileProvider.getUriForFile(
					context,
					context.getApplicationContext().getPackageName() + ".provider",
					f);
		    sharingIntent.setType("image/png");
		    sharingIntent.putExtra(Intent.EXTRA_TEXT, text);
		    sharingIntent.putExtra(Intent.EXTRA_STREAM, screenShotUri);
		   MyActivity.startActivity(Intent.createChooser(sharingIntent, "Share image using"));   
		   
		   screenshot = false;	    
	   }

	/**
	 * The count is centred on x = 300, assuming 12 units per character: "125" has 3 characters and
	 * starts at 300 - 18 = 282.
	 */
	public static void DrawGoldenWorms()
	{
		_textures[Common.Textures.kTexture_GoldenWorm.ordinal()].drawAtPointScale(260,468,0.5f);
		String s1 = String.valueOf(MyShip.CurrentGoldenWorms);
		int len = s1.length(); 
		GameFont.DrawString(300 - (len*12)/2, 470, s1,1.0f,12.0f);
		
	}

	public static void DrawCareerCash()
	{ 
		_textures[Common.Textures.kTexture_Coin.ordinal()].drawAtPointScale(15,469,0.5f);
		// Adding a String to the char joins them as text, giving "$250" for 250 rather than a
		// number.
		String s1 = '$'+String.valueOf(MyShip.CurrentCash);
		GameFont.DrawString(35, 470, s1,1.0f,12.0f);
		
	}

	/**
	 * Moves entries pos to 6 down one slot, which drops whatever was in slot 7. For pos = 2, 6
	 * goes to 7, then 5 to 6, down to 2 to 3. A pos of 7 moves nothing, because slot 7 is about to
	 * be overwritten.
	 */
	public static void ShiftScores(int pos)
	{
		if (pos <= 6)
		{
		for (int i= 6;i>=pos;i--)
			{
			SortedNames[i+1] = new String(SortedNames[i]);
			SortedResults[i+1] = SortedResults[i];
			}
		}
	} 

	/**
	 * Assumes SortedResults is descending. The scan keeps the smallest index whose result the
	 * score matches or beats, so a tie goes above the existing equal entry. With [10, 8, 5, 0,
	 * ...], inserting 8 returns 1 and pushes the old 8 down to 2. A score below every entry still
	 * lands in slot 7.
	 */
	public static int InsertScore(float score,String name)
	{
		int lowest = 7;
		for (int i= 7;i>=0;i--)
		{
			if (score >= SortedResults[i])
				lowest = i;
		}
		ShiftScores(lowest);
		SortedNames[lowest] = new String(name);
		SortedResults[lowest] = score;
		return lowest;
	}

	/**
	 * After clearing, every non-negative score matches slot 0, so the first insert goes to the
	 * top.
	 */
	public static void ClearScores()
	{
		for (int i= 0;i< 8;i++)
		{
			SortedResults[i] = 0.0f;
			SortedNames[i] = " ";
		}
	}

	/**
	 * Rebuilds the board from scratch each time: the seven anglers first, then the player. Because
	 * InsertScore places ties above, the player wins ties. The returned index becomes CurrentRank.
	 */
	public static void SortScores()
	{
		ClearScores();
		for (int i = 0; i < 7; i++)
			InsertScore(AnglerScores[i], AnglerNames[i]);
		
		float totalweight = MyShip.TotalWeight;
		CurrentRank = InsertScore(totalweight, "You");
		
		int nextplace = 0;
		// With the player at 12.0 behind a leader at 15.5 the difference is -3.5; leading with
		// 20.0 over 15.5 it is +4.5.
		if (CurrentRank == 0)
			nextplace = 1;
		// This compares against the ranked scores: first place's total, or second place's when
		// the player ranks first.
		WeightDifference = totalweight - SortedResults[nextplace];
	}

	/**
	 * Each angler's timer counts down by dTime; on expiry it is set to 60, not topped up by the
	 * overshoot. At most one catch per angler per call.
	 */
	public static void UpdateAnglers(float dTime)
	{
		int fishtype = 0;
		for (int i=0;i < 7;i++)
		{
			TimeToNextFish[i] -= dTime;
			if (TimeToNextFish[i] < 0)
			{
				TimeToNextFish[i] = 60.0f;
				// Half the time a random species is drawn, otherwise the lake's species. If the
				// random draw returns the kNumSaltwaterFish sentinel, it is drawn once more.
				if (RANDOM.nextInt(100) < 50)
					fishtype = MyFishing.GetRandomFish();
				else
					fishtype = MyShip.LiveWellFishType.ordinal();
				if (fishtype == Common.FishType.kNumSaltwaterFish.ordinal())
					fishtype = MyFishing.GetRandomFish();
				// A catch only counts if it is the lake's species, or if the lake's species is the
				// sentinel, in which case any species counts.
				if (fishtype == MyShip.LiveWellFishType.ordinal() || MyShip.LiveWellFishType.ordinal() == Common.FishType.kNumSaltwaterFish.ordinal() )
				{
					FishInfo f = MyApp.FishDatabase[fishtype];
		
					// The size factor grows with the lake index: 0.25 at lake 0 and 0.58 at lake
					// 33. For an entry weighing 0.5 to 2.0 at lake 0, the weight is 0.5 + 1.5 ×
					// (up to 0.25) + (0 to under 1), so between 0.5 and under 1.875.
					float TournamentFactor =  MyShip.CurrentLake / 100.0f + 0.25f; 
					float fishSize = RANDOM.nextFloat() * TournamentFactor;		
					float randomSize = RANDOM.nextFloat();
					float fishWeight = f.MinWeight + (f.MaxWeight - f.MinWeight) * fishSize + randomSize;
					AnglerScores[i] += fishWeight;
		
					// Ranks are rebuilt after every counted catch, so CurrentRank and
					// WeightDifference stay current during play.
					SortScores();
				}
			}
		}		
	}

	/**
	 * Runs out the clock in fixed steps when a trip ends early. With 90 seconds left and one
	 * scoreless angler, 150 seconds remain, or 300 steps, during which each angler's 60-unit timer
	 * expires every 120 steps.
	 */
	public static void SimulateTournament()
	{
		// simulate the remaining time for the other anglers
		float dTime = 0.5f; // half second steps
		for (int i= 0;i< 7;i++) // add a minute for every angler without a catch
			if (AnglerScores[i] == 0)
				MyShip.Stat_TimeLeft += 60.0f;

		while (MyShip.Stat_TimeLeft > 0.0f)
		{
			// Outside modes 1 and 3 the loop only drains the time, and no scores change.
			if (GameMode == 1 || GameMode == 3)
				UpdateAnglers(dTime);
			
			MyShip.Stat_TimeLeft -= dTime;
			// The clamp leaves Stat_TimeLeft at exactly 0 when the loop ends.
			if (MyShip.Stat_TimeLeft < 0.0f)
				MyShip.Stat_TimeLeft = 0.0f;
		}
		
	}

	/**
	 * Every existing button is removed first, so while a popup is shown only its OK button at (80,
	 * 375) is registered; PopupNum selects the text that GetPopupString returns.
	 */
	public static void ShowPopup(int PopupNum)
	{
		CurrentPopup = PopupNum;
		Buttons.RemoveAllButtons();
		int x=80;
		int y=375;
		Buttons.CreateButton(Common.Textures.kTexture_OK.ordinal(),Common.Textures.kTexture_OK.ordinal(),x,y,301);
	}

	/**
	 * Each popup text is an array of lines that ends with null, which is where DrawPopup stops.
	 * Blank " " lines push the text down 20 units each, and a new array must keep the null ending
	 * or GetPopupString reads past its end.
	 */
	static String Popup0String[] =
		{
		 " ",
		 "Wait!",
		 " ",
		 " ",
	 "Before you can buy",
		 "any lures from the",
	 "store, you need to",
	 "purchase a",
	 "fishing license.",
		 "",
		 null,
		};
		
	static String Popup1String[] =
		{
		 " ",
		 "Wait!",
		 " ",
		 " ",
	 "Before you can buy",
		 "any lake passes",
	 "you need to",
	 "purchase a",
	 "fishing license.",
		 "",
		 null,
		};
	static String Popup2String[] =
		{
		 " ",
		 " ",
		 " ",
		 " ",
		 " ",
		 "Oops!",
		 " ",
		 "You don't have",
		 "enough golden",
		 "worms to buy that!",
		 null,
		};

	static String Popup3String[] =
		{
		 " ",
		 " ",
		 " ",
		 " ",
		 " ",
		 "Oops!",
		 " ",
		 "You don't have",
		 "enough coins",
		 "to buy that!",
		 null,
		};

	static String Popup4String[] =
		{
		 " ",
		 " ",
		 " ",
		 " ",
		 " ",
		 "Wait!",
		 " ",
		 "You have to buy a",
		 "lake pass from the",
		 "career menu before",
		 "you can travel here.",
		 null,
		};

	static String Popup5String[] =
		{
		 " ",
		 "Wait!",
		 " ",
		 " ",
	 "Before you can buy",
		 "any boats from the",
	 "store, you need to",
	 "purchase a",
	 "fishing license.",
		 "",
		 null,
		};


	/**
	 * Returns null for any CurrentPopup outside 0 to 5, so such a popup draws its background and
	 * no text.
	 */
	public static String GetPopupString(int line)
	{
		String s = null;
		switch (CurrentPopup)
		{
		case 0: s = Popup0String[line]; break;
		case 1: s = Popup1String[line]; break;
		case 2: s = Popup2String[line]; break;
		case 3: s = Popup3String[line]; break;
		case 4: s = Popup4String[line]; break;
		case 5: s = Popup5String[line]; break;
		}
		return s;
			
	}
	
	public static void DrawPopup()
	{
		if (CurrentPopup == -1)
			return;
		Mygl.glEnable(GL10.GL_BLEND);
		_textures[Common.Textures.kTexture_Popup.ordinal()].drawInRect(0,0,320,480);
	
		String s = GetPopupString(0);
		int i = 0;
		// The loop ends at the first null line, so an empty "" before it is still drawn as a blank
		// line.
		while (s!= null)
		{
			int len = s.length(); 
			GameFont.DrawString((int)(160 - (len*12)*1.0f/2), 440 - i*20, s,1.0f,12.0f);
			i++;
			s = GetPopupString(i);
		}
	}

 }
