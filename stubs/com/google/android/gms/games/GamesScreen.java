package com.google.android.gms.games;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for the games service's leaderboards and achievements screens: it shows which screen
 * was asked for and for which signed-in player. Nothing is submitted to it, so it lists nothing.
 */
public class GamesScreen extends Activity
{
	public static final String EXTRA_TITLE = "title";
	public static final String EXTRA_PLAYER = "player";

	public static Intent getIntent(Context context, GoogleApiClient client, String title)
	{
		Intent intent = new Intent(context, GamesScreen.class);
		intent.putExtra(EXTRA_TITLE, title);
		intent.putExtra(EXTRA_PLAYER, client.getPlayerName());
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText(getIntent().getStringExtra(EXTRA_TITLE) + "\n" + getIntent().getStringExtra(EXTRA_PLAYER));
		setContentView(text);
	}
}
