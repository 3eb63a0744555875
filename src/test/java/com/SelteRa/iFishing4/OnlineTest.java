/*
 * Plays two devices over the games service's rooms: the app through Host, and a partner client
 * whose Room.Listener keeps the room it joins and every message it receives. Tests sign both in
 * from the online lobby, then match them by a random join, an invitation from the partner or one
 * from the app; fishTogether checks the match ends in motoring with one other boat. The partner
 * sends 16-byte messages of four big-endian floats. After each test signOut leaves the room and
 * disconnects both clients.
 */
package com.SelteRa.iFishing4;

import static org.junit.Assert.*;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.multiplayer.realtime.Room;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Online play against a second device, which the test plays through the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class OnlineTest
{
	Host h;
	/**
	 * Its name is what the app shows for the other player.
	 */
	GoogleApiClient partner = new GoogleApiClient("Partner");
	Room partnerRoom;
	List<ByteBuffer> partnerGot = new ArrayList<ByteBuffer>();
	Room.Listener partnerListener = new Room.Listener() {
		public void onRoomConnected(Room room) {
			partnerRoom = room;
		}

		public void onMessageReceived(Room room, byte[] data) {
			partnerGot.add(ByteBuffer.wrap(data));
		}
	};

	@Before
	public void toTheLobby()
	{
		h = new Host().start().frames(20);
		// The path from the main menu to the online lobby.
		h.press(1).press(1).tap(160, 240).settle().press(3).press(1);
		assertEquals(Common.States.kState_OnlineLobby, MyApp._state);
	}

	@After
	public void signOut()
	{
		h.run.leaveRoom();
		h.run.PressSignOut();
		partner.disconnect();
	}

	List<Integer> buttons()
	{
		List<Integer> ids = new ArrayList<Integer>();
		for (GameButton b : MyApp.Buttons.ButtonList)
			ids.add(b.ButtonNumber);
		return ids;
	}

	void signInBoth()
	{
		// Button 1 signs the app in; the partner connects on its own.
		h.press(1);
		partner.connect();
	}

	/** The room is made; the next frame starts fishing on the GL thread. */
	void fishTogether()
	{
		assertNotNull(partnerRoom);
		// One frame lets the app act on the room and switch to motoring; the lake dialog is then
		// closed.
		h.frames(1);
		assertEquals(Common.States.kState_Motoring, MyApp._state);
		h.closeDialog().settle();
		assertEquals("Partner", h.run.OtherMultiplayerName);
		assertEquals(1, h.run.NumOtherBoats);
		assertEquals(2, h.run.PlayerCount());
	}

	@Test
	public void signingInAndOutChangesTheLobbyButtons()
	{
		h.frames(1);
		// Signed out, only buttons 0 and 1 show; signing in swaps 1 for 2 to 5, and button 5 signs
		// out again.
		assertEquals(List.of(0, 1), buttons());
		assertTrue(h.texts.contains("Not signed in"));
		h.press(1).frames(1);
		assertEquals(List.of(0, 2, 3, 4, 5), buttons());
		assertTrue(h.texts.contains("Signed in"));
		h.press(5).frames(1);
		assertEquals(List.of(0, 1), buttons());
		h.press(0);
		assertEquals(Common.States.kState_WaterSelection, MyApp._state);
	}

	@Test
	public void randomPartnersOnTheSameLakeFishTogetherUntilOneLeaves()
	{
		signInBoth();
		// A join for lake 5 does not match; one for the app's lake waits with no room until the
		// app's button 2 joins at random.
		Room.joinRandom(partner, 5, partnerListener);
		Room.joinRandom(partner, MyApp.MyShip.CurrentLake, partnerListener);
		assertNull(partnerRoom);
		h.press(2);
		fishTogether();

		// x 100, y 200, rotation 90 and 3.5, which is drawn beside the name as 3.50 lb; the boat
		// takes them at once.
		partnerRoom.sendMessage(partner, ByteBuffer.allocate(16).putFloat(100).putFloat(200).putFloat(90).putFloat(3.5f).array());
		Craft other = MyApp.OtherShips[0];
		assertEquals(100f, other.Positionx, 0.001f);
		assertEquals(200f, other.Positiony, 0.001f);
		assertEquals(90f, other.Rotation, 0.001f);
		h.frames(1);
		assertTrue(h.texts.contains("Partner"));
		assertTrue(h.texts.contains("  3.50 lb"));

		partnerGot.clear();
		// Two seconds of looper time must bring at least two messages, the latest leading with the
		// app's x and y.
		ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
		assertTrue(partnerGot.size() >= 2);
		ByteBuffer mine = partnerGot.get(partnerGot.size() - 1);
		assertEquals(MyApp.MyShip.Positionx, mine.getFloat(), 0.001f);
		assertEquals(MyApp.MyShip.Positiony, mine.getFloat(), 0.001f);

		// After the partner leaves, the count drops to 1 and the notice shows; quitting to the
		// main menu clears the room and boats, and three more seconds bring the partner nothing.
		partnerRoom.leave(partner);
		h.frames(1);
		assertEquals(1, h.run.PlayerCount());
		assertTrue(h.texts.contains("Partner left the game"));

		h.press(0).press(35);
		assertEquals(Common.States.kState_MainMenu, MyApp._state);
		assertNull(h.run.mRoom);
		assertEquals(0, h.run.NumOtherBoats);
		partnerGot.clear();
		ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
		assertTrue(partnerGot.isEmpty());
	}

	@Test
	public void anInvitationIsAcceptedFromTheLobby()
	{
		signInBoth();
		// The partner's invite returns 1, and the lobby's button 4 accepts it.
		assertEquals(1, Room.invite(partner, partnerListener));
		h.press(4);
		fishTogether();
	}

	@Test
	public void anInvitedPartnerAcceptsAndJoins()
	{
		signInBoth();
		// Button 3 invites; MultiplayerReady stays false until the partner accepts, and a second
		// accept fails.
		h.press(3);
		assertFalse(MyApp.MultiplayerReady);
		assertTrue(Room.acceptInvitation(partner, partnerListener));
		fishTogether();
		assertFalse(Room.acceptInvitation(partner, partnerListener));
	}
}
