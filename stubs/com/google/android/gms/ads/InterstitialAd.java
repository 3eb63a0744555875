package com.google.android.gms.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for the ad service: a loaded ad shows as a plain dialog with a Close button, and the
 * listener hears when it is closed.
 */
public class InterstitialAd
{
	public interface AdListener
	{
		void onAdClosed();
	}

	private final Context context;
	private final String title;
	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context, String title)
	{
		this.context = context;
		this.title = title;
	}

	public void setAdListener(AdListener listener)
	{
		this.listener = listener;
	}

	public void loadAd()
	{
		loaded = true;
	}

	public boolean isLoaded()
	{
		return loaded;
	}

	public void show()
	{
		if (!loaded)
			return;
		loaded = false;
		new AlertDialog.Builder(context)
			.setTitle(title)
			.setCancelable(false)
			.setPositiveButton("Close", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					if (listener != null)
						listener.onAdClosed();
				}
			})
			.show();
	}
}
