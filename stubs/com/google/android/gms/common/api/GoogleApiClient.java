package com.google.android.gms.common.api;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the games sign-in client, which can't sign in without Google Play services. Every
 * client in this process is a device on one make-believe games server: connect() signs its player
 * in, disconnect() signs them out.
 */
public class GoogleApiClient
{
	private static final List<GoogleApiClient> SignedIn = new ArrayList<GoogleApiClient>();

	private final String playerName;

	public GoogleApiClient(String playerName)
	{
		this.playerName = playerName;
	}

	public String getPlayerName()
	{
		return playerName;
	}

	public void connect()
	{
		synchronized (SignedIn)
		{
			if (!SignedIn.contains(this))
				SignedIn.add(this);
		}
	}

	public void disconnect()
	{
		synchronized (SignedIn)
		{
			SignedIn.remove(this);
		}
	}

	public boolean isConnected()
	{
		synchronized (SignedIn)
		{
			return SignedIn.contains(this);
		}
	}

	/** The other players signed in now. */
	public List<GoogleApiClient> getOtherPlayers()
	{
		synchronized (SignedIn)
		{
			List<GoogleApiClient> others = new ArrayList<GoogleApiClient>(SignedIn);
			others.remove(this);
			return others;
		}
	}
}
