/*
 * Hosts the GL view and serves the game's requests that need Android or online services: ads, the
 * licence check, links, the stored fishing log, sign-in, leaderboards and a two-boat online room.
 * onCreate sets MyApp.MyActivity and initialises the view. onResume registers the accelerometer
 * listener and onPause drops it; its readings go into MyApp._accelerometer and ShakeAmount for the
 * fishing screen. While a room is connected, mSendBoat posts this boat's state every second, and
 * the room listener writes the other boat's state into MyApp.OtherShips[0].
 */
package com.SelteRa.iFishing4;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.vending.billing.BillingClient;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.GamesScreen;
import com.google.android.gms.games.multiplayer.realtime.Room;

import java.nio.ByteBuffer;

/**
 * The launcher activity. It holds the GL view and everything the game asks for outside its GL
 * screens: sign-in, online rooms, leaderboards, the licence, ads, links, the fishing log and the
 * accelerometer. Calls that come from the GL thread post their UI work to the UI thread.
 */
public class Run extends Activity implements AccelerometerListener
{
	/**
	 * The one product whose ownership grants the permanent licence.
	 */
	static final String LicenseSku = "ifishing4sub";
	/**
	 * This many golden worms are added to both the spendable count and the stat each time the
	 * video ad closes.
	 */
	static final int RewardedVideoWorms = 1;
	/** A reading this far above gravity is a shake. */
	static final float ShakeThreshold = SensorManager.GRAVITY_EARTH * 2.0f;

	/**
	 * Holds R.id.gl or R.id.fishinglog, whichever is currently on top.
	 */
	int mCurScreen;
	GoogleApiClient mGoogleApiClient;
	BillingClient mBilling = new BillingClient();
	InterstitialAd mInterstitialAd;
	InterstitialAd mRewardedVideo;
	Room mRoom;
	String OtherMultiplayerName = "";
	int NumOtherBoats;

	private MyApp mGLView;
	private SensorManager mSensorManager;
	/**
	 * A main-looper handler that repeats mSendBoat.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// Set before MyAppInit so game code can call back into this activity.
		MyApp.MyActivity = this;
		MyApp._state = Common.States.kState_SplashMenu;

		mGoogleApiClient = new GoogleApiClient(Build.MODEL);

		mInterstitialAd = new InterstitialAd(this, "Advertisement");
		mInterstitialAd.setAdListener(new InterstitialAd.AdListener() {
			public void onAdClosed() {
				// Clears the flag that showInterstitialAd set, then loads the next ad.
				MyApp.ShowingAd = false;
				mInterstitialAd.loadAd();
			}
		});
		mInterstitialAd.loadAd();

		mRewardedVideo = new InterstitialAd(this, "Video");
		mRewardedVideo.setAdListener(new InterstitialAd.AdListener() {
			public void onAdClosed() {
				// The reward is given when the video closes and is saved at once.
				MyApp.MyShip.CurrentGoldenWorms += RewardedVideoWorms;
				MyApp.MyShip.Stat_GoldenWorms += RewardedVideoWorms;
				MyApp.MySaveGame.writeGame();
				mRewardedVideo.loadAd();
			}
		});
		mRewardedVideo.loadAd();

		mGLView = (MyApp) findViewById(R.id.gl);
		mGLView.MyAppInit(this);
		mCurScreen = R.id.gl;

		CheckLicense();

		findViewById(R.id.logback).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				findViewById(R.id.fishinglog).setVisibility(View.GONE);
				mCurScreen = R.id.gl;
			}
		});

		mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		mGLView.onPause();
		// The listener lives only between onResume and onPause, and the game is saved on every
		// pause.
		mSensorManager.unregisterListener(mSensorListener);
		MyApp.MySaveGame.writeGame();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		mGLView.onResume();
		// Without an accelerometer no listener is registered, so _accelerometer never changes.
		Sensor accelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (accelerometer != null)
			mSensorManager.registerListener(mSensorListener, accelerometer, SensorManager.SENSOR_DELAY_GAME);
	}

	// ---- accelerometer ----

	private final SensorEventListener mSensorListener = new SensorEventListener() {
		public void onSensorChanged(SensorEvent event) {
			float x = event.values[0];
			float y = event.values[1];
			float z = event.values[2];
			onAccelerationChanged(x, y, z);
			// Example: a phone lying still reads (0, 0, 9.81), giving 9.81, below the 19.6
			// threshold; (15, 10, 9.81) gives about 20.5, which counts as a shake.
			float force = (float) Math.sqrt(x * x + y * y + z * z);
			if (force > ShakeThreshold)
				onShake(force);
		}

		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	};

	public void onAccelerationChanged(float x, float y, float z)
	{
		MyApp._accelerometer[0] = x;
		MyApp._accelerometer[1] = y;
		MyApp._accelerometer[2] = z;
	}

	public void onShake(float force)
	{
		// WaitForBite takes any positive value as a hook set and clears it every frame.
		MyApp.ShakeAmount = force;
	}

	// ---- licence ----

	/** The licence is the store's answer, asked at every start; the save doesn't keep it. */
	void CheckLicense()
	{
		// This only ever sets the licence; when the product isn't owned, the field is left as it
		// was.
		if (mBilling.isOwned(LicenseSku))
			MyApp.MyShip.PermanentLicense = 1;
	}

	public void PurchaseSub(String sku)
	{
		mBilling.launchPurchase(this, sku, new BillingClient.PurchaseListener() {
			public void onPurchaseFinished(String sku, boolean owned) {
				// Other SKUs bought through here leave the licence untouched.
				if (owned && sku.equals(LicenseSku))
					MyApp.MyShip.PermanentLicense = 1;
			}
		});
	}

	// ---- ads ----

	public void showInterstitialAd()
	{
		// Without a loaded ad, ShowingAd stays clear, since no close event would come to clear it.
		if (!mInterstitialAd.isLoaded())
			return;
		// Motoring waits while this is set; the ad's listener clears it.
		MyApp.ShowingAd = true;
		runOnUiThread(new Runnable() {
			public void run() {
				mInterstitialAd.show();
			}
		});
	}

	public void showRewardedVideo()
	{
		runOnUiThread(new Runnable() {
			public void run() {
				mRewardedVideo.show();
			}
		});
	}

	// ---- alerts and links ----

	public void UpdateAlert()
	{
		new AlertDialog.Builder(this)
			.setTitle("Update")
			.setMessage("A new version of this game is out.")
			.setPositiveButton("Update", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Opens the store page for MainMenu.package_name.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + MainMenu.package_name)));
				}
			})
			.setNegativeButton("Later", null)
			.show();
	}

	public void LaunchFacebook()
	{
		runOnUiThread(new Runnable() {
			public void run() {
				Intent launchBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com/ExampleStudio"));
				// The NEW_TASK flag starts the browser in its own task.
				launchBrowser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(launchBrowser);
			}
		});
	}

	// ---- fishing log ----

	static final String LogPrefs = "iFishingLog";

	/** One line a kept fish, kept across starts. */
	void AddToFishingLog(String species, float weight, String lake)
	{
		SharedPreferences log = getSharedPreferences(LogPrefs, 0);
		// Example: a weight of 2.5 is written as 2.50 lb. The log is one growing string under the
		// key Log, rewritten whole on each add, and commit writes it at once.
		String line = String.format("%s  %.2f lb  %s\n", species, weight, lake);
		log.edit().putString("Log", log.getString("Log", "") + line).commit();
	}

	public void ShowFishingLog()
	{
		runOnUiThread(new Runnable() {
			public void run() {
				// An empty log shows a placeholder instead of blank text.
				String log = getSharedPreferences(LogPrefs, 0).getString("Log", "");
				((TextView) findViewById(R.id.logtext)).setText(log.length() == 0 ? "No fish kept yet." : log);
				findViewById(R.id.fishinglog).setVisibility(View.VISIBLE);
				mCurScreen = R.id.fishinglog;
			}
		});
	}

	// ---- sign-in, leaderboards and achievements ----

	public void PressSignIn()
	{
		mGoogleApiClient.connect();
	}

	public void PressSignOut()
	{
		mGoogleApiClient.disconnect();
	}

	private void ShowGamesScreen(final String title)
	{
		runOnUiThread(new Runnable() {
			public void run() {
				// Asks for a connection first if there is none, then opens the screen straight
				// after.
				if (!mGoogleApiClient.isConnected())
					PressSignIn();
				startActivityForResult(GamesScreen.getIntent(Run.this, mGoogleApiClient, title), 0);
			}
		});
	}

	public void ShowLeaderboards()
	{
		ShowGamesScreen("Leaderboards");
	}

	public void ShowAchievements()
	{
		ShowGamesScreen("Achievements");
	}

	// ---- online play ----

	private final Room.Listener mRoomListener = new Room.Listener() {
		public void onRoomConnected(Room room) {
			mRoom = room;
			// A room holds one opponent, whose weight starts at 0 until the first message arrives.
			OtherMultiplayerName = room.getOtherName(mGoogleApiClient);
			NumOtherBoats = 1;
			MyApp.OtherShips[0].TotalWeight = 0;
			// renderScene starts fishing on the GL thread.
			MyApp.MultiplayerReady = true;
			// Starts the once-a-second send loop.
			mHandler.post(mSendBoat);
		}

		public void onMessageReceived(Room room, byte[] data) {
			// Reads the four floats in the order mSendBoat writes them, 16 bytes; both sides use
			// ByteBuffer's default big-endian order.
			ByteBuffer message = ByteBuffer.wrap(data);
			Craft other = MyApp.OtherShips[0];
			other.Positionx = message.getFloat();
			other.Positiony = message.getFloat();
			other.Rotation = message.getFloat();
			other.TotalWeight = message.getFloat();
		}
	};

	/** Sends the boat's position, rotation and total weight about once a second. */
	private final Runnable mSendBoat = new Runnable() {
		public void run() {
			// Clearing the room ends the loop, even if a run was already queued.
			if (mRoom == null)
				return;
			Craft ship = MyApp.MyShip;
			// Four floats of four bytes each.
			ByteBuffer message = ByteBuffer.allocate(16);
			message.putFloat(ship.Positionx).putFloat(ship.Positiony).putFloat(ship.Rotation).putFloat(ship.TotalWeight);
			mRoom.sendMessage(mGoogleApiClient, message.array());
			// Reposts itself, so it keeps running until leaveRoom removes it or mRoom is null.
			mHandler.postDelayed(this, 1000);
		}
	};

	public void PressRandomPartner()
	{
		// Passes the current lake along with the request.
		Room.joinRandom(mGoogleApiClient, MyApp.MyShip.CurrentLake, mRoomListener);
	}

	public void PressInvite()
	{
		Room.invite(mGoogleApiClient, mRoomListener);
	}

	public void PressShowInvitations()
	{
		Room.acceptInvitation(mGoogleApiClient, mRoomListener);
	}

	/** The players still in the room, this one included; 0 outside a room. */
	public int PlayerCount()
	{
		return mRoom == null ? 0 : mRoom.getParticipantCount();
	}

	public void leaveRoom()
	{
		if (mRoom != null)
			mRoom.leave(mGoogleApiClient);
		// The room is cleared even when it was already null, then the send loop is cancelled and
		// the other-boat count drops to 0.
		mRoom = null;
		mHandler.removeCallbacks(mSendBoat);
		NumOtherBoats = 0;
	}
}
