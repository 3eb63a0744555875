package com.SelteRa.iFishing4;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import com.android.vending.StorePage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/**
 * The host's part, as a phone would play it: it launches Run, plays the GL thread with a GL10
 * stand-in that answers defaults, and feeds the touchscreen and the accelerometer. Frames are
 * given a fixed length of game time. The texts each frame draws are kept in texts. The store's
 * page is a stand-in (stubs/) that the https proxy settings point at; it publishes the version in
 * the system property store.version, or the installed one.
 */
class Host
{
	static int textureNames;
	/** The GL names of the textures that the last frame drew. */
	static final List<Integer> bound = new ArrayList<Integer>();

	static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
			(proxy, method, args) -> {
				if (method.getName().equals("glGenTextures"))
					((int[]) args[1])[(Integer) args[2]] = ++textureNames;
				if (method.getName().equals("glBindTexture"))
					bound.add((Integer) args[1]);
				Class<?> r = method.getReturnType();
				if (r == boolean.class) return false;
				if (r == int.class) return 0;
				if (r == float.class) return 0f;
				return null;
			});

	static StorePage store;

	ActivityController<Run> controller;
	Run run;
	MyApp view;
	final List<String> texts = new ArrayList<String>();

	/** Launches the app and makes its GL surface; the splash shows. */
	Host start()
	{
		try
		{
			String version = System.getProperty("store.version", "");
			if (version.isEmpty())
				version = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(MainMenu.package_name, 0).versionName;
			if (store != null)
				store.close();
			store = new StorePage(version);
		}
		catch (Exception e)
		{
			throw new IllegalStateException(e);
		}
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", String.valueOf(store.getPort()));
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		controller = Robolectric.buildActivity(Run.class).create();
		run = controller.get();
		ShadowSensorManager sensors = Shadow.extract(run.getSystemService(Context.SENSOR_SERVICE));
		sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		controller.start().resume().visible();
		view = (MyApp) run.findViewById(R.id.gl);
		surface();
		return this;
	}

	/** What the GL thread does when the surface is (re)made. */
	void surface()
	{
		view.onSurfaceCreated(GL, null);
		view.onSurfaceChanged(GL, 320, 480);
		MyApp.GameFont = new GLFont() {
			@Override
			void DrawString(int x, int y, String str, float size, float charwidth) {
				texts.add(str);
				super.DrawString(x, y, str, size, charwidth);
			}
		};
		MyApp.GameFont.Texture = Common.Textures.kFont_Regular.ordinal();
	}

	/** n frames of dt seconds each; the UI thread's queue runs after each. */
	Host frames(int n, float dt)
	{
		for (int i = 0; i < n; i++)
		{
			texts.clear();
			bound.clear();
			MyApp._lastTime = System.nanoTime() - (long) (dt * 1e9);
			view.onDrawFrame(GL);
			org.robolectric.shadows.ShadowLooper.idleMainLooper();
		}
		return this;
	}

	Host frames(int n)
	{
		return frames(n, 0.05f);
	}

	/** Frames enough for a fade out and the next screen's fade in. */
	Host settle()
	{
		return frames(15);
	}

	private void touch(int action, float x, float y)
	{
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.onTouchEvent(event);
		event.recycle();
	}

	Host tap(float x, float y)
	{
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		return this;
	}

	/** A tap on the button with this id, in the middle of its box, then frames for its fade. */
	Host press(int id)
	{
		GameButton b = button(id);
		if (b == null)
			throw new AssertionError("no button " + id + " on " + MyApp._state);
		Texture2D t = MyApp._textures[b.Texture];
		tap(b.PositionX + t._width / 4f, b.PositionY + 8 + t._height / 4f);
		return settle();
	}

	GameButton button(int id)
	{
		for (GameButton b : MyApp.Buttons.ButtonList)
			if (b.ButtonNumber == id && b.Visible)
				return b;
		return null;
	}

	/** Press at the first point, steps moves to the second, a frame after each, and lift. */
	Host drag(float x1, float y1, float x2, float y2, int steps)
	{
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= steps; i++)
		{
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / steps, y1 + (y2 - y1) * i / steps);
			frames(1);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		return this;
	}

	/** Reels in the strip on the right for n frames, winding up and down. */
	Host reel(int n)
	{
		touch(MotionEvent.ACTION_DOWN, 295, 200);
		for (int i = 0; i < n; i++)
		{
			touch(MotionEvent.ACTION_MOVE, 295, i % 2 == 0 ? 240 : 200);
			frames(1);
		}
		touch(MotionEvent.ACTION_UP, 295, 200);
		return this;
	}

	/** One accelerometer reading, in m/s². */
	Host accelerate(float x, float y, float z)
	{
		SensorManager manager = (SensorManager) run.getSystemService(Context.SENSOR_SERVICE);
		ShadowSensorManager sensors = Shadow.extract(manager);
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] { x, y, z }).build());
		return this;
	}

	Host tilt(float x)
	{
		return accelerate(x, 0, SensorManager.GRAVITY_EARTH);
	}

	Host shake()
	{
		return accelerate(25, 5, SensorManager.GRAVITY_EARTH);
	}

	boolean drew(Common.Textures texture)
	{
		return bound.contains(MyApp._textures[texture.ordinal()]._name[0]);
	}

	/** Waits for the main menu's update check, as a player waits for the store's page; the UI thread's queue runs after. */
	Host updateChecked()
	{
		for (Thread check : Thread.getAllStackTraces().keySet())
			if (check.getName().equals("update check"))
				try
				{
					check.join(60000);
				}
				catch (InterruptedException e)
				{
					throw new IllegalStateException(e);
				}
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		return this;
	}

	/** Clicks the first button of the dialog that shows (an ad, an alert). */
	Host closeDialog()
	{
		android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		return this;
	}

	/** The state, the buttons on screen, the texts of the last frame, the dialog that shows and the page opened since. */
	String describe()
	{
		StringBuilder s = new StringBuilder("state " + MyApp._state + "\n");
		for (GameButton b : MyApp.Buttons.ButtonList)
		{
			Texture2D t = MyApp._textures[b.Texture];
			s.append(String.format("  button %d %s box %d,%d %dx%d%n", b.ButtonNumber, Common.Textures.values()[b.Texture],
					b.PositionX, b.PositionY + 8, t._width / 2, t._height / 2));
		}
		for (String text : texts)
			s.append("  text \"").append(text).append("\"\n");
		android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog.isShowing())
		{
			org.robolectric.shadows.ShadowAlertDialog shown = Shadow.extract(dialog);
			s.append("  dialog \"").append(shown.getTitle()).append("\" ").append(shown.getMessage() == null ? "" : shown.getMessage()).append("\n");
		}
		android.content.Intent opened = Shadow.<org.robolectric.shadows.ShadowActivity>extract(run).getNextStartedActivity();
		if (opened != null)
			s.append("  opened ").append(opened.getDataString()).append("\n");
		return s.toString();
	}
}
