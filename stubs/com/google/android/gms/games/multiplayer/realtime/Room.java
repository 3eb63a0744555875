package com.google.android.gms.games.multiplayer.realtime;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the games server's real-time rooms, within one process: players who wait for a
 * random partner on the same variant are paired, the first two first; an invitation waits for the
 * invited player to accept it. Messages go to the other players in the room.
 */
public class Room
{
	public interface Listener
	{
		void onRoomConnected(Room room);

		void onMessageReceived(Room room, byte[] data);
	}

	private static class Seat
	{
		GoogleApiClient player;
		Listener listener;
		int variant;

		Seat(GoogleApiClient player, Listener listener, int variant)
		{
			this.player = player;
			this.listener = listener;
			this.variant = variant;
		}
	}

	private static final List<Seat> Waiting = new ArrayList<Seat>();
	private static final List<Seat[]> Invitations = new ArrayList<Seat[]>();

	private final List<Seat> seats = new ArrayList<Seat>();

	private static void Connect(Seat a, Seat b)
	{
		Room room = new Room();
		room.seats.add(a);
		room.seats.add(b);
		a.listener.onRoomConnected(room);
		b.listener.onRoomConnected(room);
	}

	/** Pairs the player with the first one waiting on the same variant, or makes them wait. */
	public static synchronized void joinRandom(GoogleApiClient player, int variant, Listener listener)
	{
		Seat seat = new Seat(player, listener, variant);
		for (Seat other : Waiting)
		{
			if (other.variant == variant && other.player != player)
			{
				Waiting.remove(other);
				Connect(other, seat);
				return;
			}
		}
		Waiting.add(seat);
	}

	/** Invites every other signed-in player; returns how many were invited. */
	public static synchronized int invite(GoogleApiClient player, Listener listener)
	{
		Seat seat = new Seat(player, listener, 0);
		List<GoogleApiClient> others = player.getOtherPlayers();
		for (GoogleApiClient other : others)
			Invitations.add(new Seat[] { seat, new Seat(other, null, 0) });
		return others.size();
	}

	/** Accepts the first invitation waiting for the player; false when there is none. */
	public static synchronized boolean acceptInvitation(GoogleApiClient player, Listener listener)
	{
		for (Seat[] invitation : Invitations)
		{
			if (invitation[1].player == player)
			{
				Invitations.remove(invitation);
				invitation[1].listener = listener;
				Connect(invitation[0], invitation[1]);
				return true;
			}
		}
		return false;
	}

	public synchronized int getParticipantCount()
	{
		return seats.size();
	}

	/** The name of the first other player in the room, or null. */
	public synchronized String getOtherName(GoogleApiClient player)
	{
		for (Seat seat : seats)
			if (seat.player != player)
				return seat.player.getPlayerName();
		return null;
	}

	public void sendMessage(GoogleApiClient from, byte[] data)
	{
		List<Seat> to;
		synchronized (this)
		{
			to = new ArrayList<Seat>(seats);
		}
		for (Seat seat : to)
			if (seat.player != from)
				seat.listener.onMessageReceived(this, data.clone());
	}

	public synchronized void leave(GoogleApiClient player)
	{
		for (Seat seat : new ArrayList<Seat>(seats))
			if (seat.player == player)
				seats.remove(seat);
	}
}
