/*
 * Wraps one SoundPool that plays up to four streams at once; initSounds must run before any other
 * call. addSound maps a game index to a loaded sample. The play calls return a stream id that
 * stop, setPitch and setVolume take later, with -1 meaning no stream. Volume is read from
 * MyApp.SoundVolume at play time.
 */
package com.SelteRa.iFishing4;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class SoundManager
{

	private SoundPool mSoundPool;
	private AudioManager  mAudioManager;
	private Context mContext;
	private HashMap<Integer, Integer> mSoundPoolMap;

	public void initSounds(Context theContext) 
	{
		mContext = theContext;
		mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC , 0);
		mSoundPoolMap = new HashMap<Integer, Integer>();
		mAudioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
	}
	
	public void addSound(int index,int SoundID)
	{
	    // SoundPool.load is asynchronous, so a play call made before loading finishes returns 0.
	    mSoundPoolMap.put(index, mSoundPool.load(mContext, SoundID, 1));
	}
	
	public int playSound(int index) 
	{
		float streamVolume = MyApp.SoundVolume;
		if(mSoundPoolMap.get(index)!=null)
		{
		    return mSoundPool.play(mSoundPoolMap.get(index), streamVolume, streamVolume, 1, 0, 1f);
		}
		
		// An index that was never added returns 0, the same value SoundPool gives for a failed
		// play.
		return 0;
	}
	
	public int playLoopedSound(int index)
	{
		int soundID = 0;
		
		if (index == -1)
			soundID = 0;
		else
		{
			if (mSoundPool != null)
			{
				float streamVolume = MyApp.SoundVolume;
				// A loop count of -1 repeats until stopped, and the rate of 1.01 plays slightly
				// fast.
				soundID = mSoundPool.play(mSoundPoolMap.get(index), streamVolume, streamVolume, 1, -1, 1.01f);
			}
		}
		
		return soundID;		    
	}
	
	public void stop(int soundID)
	{
		if (soundID == -1)
		{
			//nothing to do
		}
		else
		{
			if (mSoundPool != null)
				mSoundPool.stop(soundID);
		}
	}
	
	public void setPitch(int soundID, float speed) 
	{
		if (soundID == -1)
		{
			//nothing to do
		}
		else
		{
			if (mSoundPool != null)
				mSoundPool.setRate(soundID, speed);
		}
	}
	
	public void setVolume(int soundID, float val)
	{
		if (soundID == -1)
		{
			//nothing to do
		}
		else
		{
			if (mSoundPool != null)			
				mSoundPool.setVolume(soundID, val, val);
		}
	}
}
