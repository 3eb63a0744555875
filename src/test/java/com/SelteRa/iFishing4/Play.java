package com.SelteRa.iFishing4;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: plays the game on Robolectric as a phone would, out of the default test run.
 * mvn -B -q test -Dtest=Play -Dplay="frames 20; press 1; press 1; tap 160 240; frames 15"
 * Steps, separated by ';': frames N [seconds each], tap X Y, press ID, drag X1 Y1 X2 Y2 [steps],
 * reel N, tilt X, shake, close (the dialog that shows). Coordinates are the game's 320x480 touch
 * space, y from the top. After each step, and the update check if one runs, it prints the state,
 * the buttons and the texts drawn.
 */
@RunWith(RobolectricTestRunner.class)
public class Play
{
	@Test
	public void play()
	{
		Host h = new Host().start();
		String steps = System.getProperty("play", "");
		if (steps.trim().isEmpty())
			steps = "frames 20";
		for (String step : steps.split(";"))
		{
			String[] w = step.trim().split("\\s+");
			float[] n = new float[w.length];
			for (int i = 1; i < w.length; i++)
				n[i] = Float.parseFloat(w[i]);
			switch (w[0])
			{
			case "frames": h.frames((int) n[1], w.length > 2 ? n[2] : 0.05f); break;
			case "tap": h.tap(n[1], n[2]).frames(1); break;
			case "press": h.press((int) n[1]); break;
			case "drag": h.drag(n[1], n[2], n[3], n[4], w.length > 5 ? (int) n[5] : 5); break;
			case "reel": h.reel((int) n[1]); break;
			case "tilt": h.tilt(n[1]).frames(1); break;
			case "shake": h.shake().frames(1); break;
			case "close": h.closeDialog().frames(1); break;
			default: throw new IllegalArgumentException("unknown step: " + step);
			}
			System.out.println("> " + step.trim() + "\n" + h.updateChecked().describe());
		}
	}
}
