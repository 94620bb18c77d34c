/*
 * Builds a game session on top of d_2 and implements GameSession. The constructor fills the shared
 * registry with four message ids, and b defers the superclass b call to a background AsyncTask.
 * For each new channel, n first passes a FlaggedTextMessage holding a host address to k, then
 * registers seven handlers keyed by incoming id. Those handlers work directly on the activity's
 * hands, player names, dialogs and pending-capture state. Only the ValuePacket handler moves part
 * of its work, the dialog changes, onto the UI thread.
 */
package app.network;

import app.net.packet.AbstractPacket;
import app.net.packet.CardsPacket;
import app.net.packet.EmptyPacket14;
import app.net.packet.HeartbeatPacket;
import app.net.packet.PingPacket;
import app.net.packet.PositionPacket;
import app.net.packet.TextPacket;
import app.net.packet.ValuePacket;

import android.os.AsyncTask;

import config.CardGameConfig;
import config.Log;

import com.nortaren.ronda.game.activity.RondaMainWifiActivity;

import java.io.IOException;

import m3.d_2;

import messages.DataMessage;
import messages.FlaggedTextMessage;
import messages.StatusMessage;

import reporting.ErrorReporter;

import cards.Card;

import channel.ClientChannel;

import server.ConnectionAcceptor;

public class WifiGameSession extends d_2 implements GameSession {
	private RondaMainWifiActivity activity;
	/**
	 * Returned as-is by getRegistry, so callers see the same registry that registerMessages fills.
	 */
	private final p3.b_2 registry = new p3.b_2();
	
	public WifiGameSession(ClientChannel.ClientListener clientListener, ConnectionAcceptor.Listener listener, RondaMainWifiActivity activity) {
		super(4444, clientListener, listener);
		this.activity = activity;
		// Runs after super(...) returns, so the registry field is already initialized when ids 3,
		// 2, 8 and 9 are added.
		registerMessages();
	}

	
	private void registerMessages() {
		registry.d((short) 3, StatusMessage.class);
		registry.d((short) 2, ValuePacket.class);
		registry.d((short) 8, DataMessage.class);
		registry.d((short) 9, CardsPacket.class);
	}
	
	@Override
	public p3.b_2 getRegistry() {
	   	return registry;
	}
	
	/**
	 * The synchronized lock only guards scheduling the task. The superclass b runs later on the
	 * AsyncTask's worker thread, after this method has returned, and any exception there is
	 * reported rather than thrown to the caller.
	 */
	@Override
	public synchronized void b(j3.a_2 listener) {
		// Sends off the UI thread.
		new AsyncTask() {
			@Override
			protected java.lang.Object doInBackground(java.lang.Object... arg0) {
				try {
					WifiGameSession.super.b(listener);
				} catch (Exception e) {
					ErrorReporter.getInstance().report(e);
				}
				return null;
			};
			
		}.execute();
	}
	
	@Override
	protected n3.b_2 n(o3.e_2 thread) throws IOException {
		final n3.b_2 channel = new n3.b_2(thread);
		FlaggedTextMessage msg = new FlaggedTextMessage();
		// The first message on each new channel carries flag false and the host address string
		// taken from channel.e().f().getInetAddress().
		msg.setFlagAndText(false, channel.e().f().getInetAddress().getHostAddress());
		channel.k(msg);
		
		channel.j((short) 2, ValuePacket.class, new m3.a_2() {
			@Override
			public void a(o3.b_2 connection, h3.a_2 message) {handleValue((n3.a_2) connection, (i3.b_2) message);}
			
			public void handleValue(final n3.a_2 channel, i3.b_2 packet) {
				ValuePacket p = (ValuePacket) packet;
				// The name and value are stored, and player names refreshed, on the calling
				// thread; only the two dialog changes below are posted to the UI thread.
				CardGameConfig.getInstance().opponentName = p.getName();
				activity.refreshPlayerNames();
				activity.appVersionCode = p.getValue();
				
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						activity.dismissConnectingDialog();
						activity.showAcceptClientDialog();
					}
				});
			};
		});
		
		channel.j((short) 12, PositionPacket.class, new m3.a_2() {
			private void handlePosition(PositionPacket p) {
				// A y of 1 only adds the sprite hiding; the card search runs for any y.
				if (p.getY() == 1) {
					activity.hideNumberSprites();
				}
				Card probe = new Card(p.getName(), p.getX());
				Card card = null;
				// Matches on both rank and suit against a probe built from the packet's name and
				// x, stopping at the first hit; if no card matches, nothing is thrown.
				for (Card c : activity.opponentHand.getCards()) {
					if (c.hasSameRank(probe) && c.hasSameSuit(probe)) {
						card = c; break;
					}
				}
				if (card != null) {
					activity.throwCard(activity.opponentHand, card, true, true, false);
				}
			};
			@Override
			public void a(o3.b_2 connection, h3.a_2 message) {handleMessage((n3.a_2) connection, (i3.b_2) message);}
			public void handleMessage(final n3.a_2 channel, i3.b_2 packet) {
				handlePosition((PositionPacket) packet);
			};
		});
		
		channel.j((short) 14, EmptyPacket14.class, new m3.a_2() {
			@Override
			public void a(o3.b_2 connection, h3.a_2 message) {updateTurn((n3.a_2) connection, (i3.b_2) message);}
			
			public void updateTurn(final n3.a_2 channel, i3.b_2 packet) {
				// Both hands are cleared first so exactly one ends active: the opponent's when
				// hosting, the owner's otherwise. The highlight instead follows whether the owner
				// still holds cards.
				activity.ownerHand.setActive(false);
				activity.opponentHand.setActive(false);
				if (activity.isHosting()) {
					activity.opponentHand.setActive(true);
				} else {
					activity.ownerHand.setActive(true);
				}
				
				if (activity.ownerHand.hasCards()) {
					activity.highlightTurn(activity.ownerHand);
				} else {
					activity.highlightTurn(activity.opponentHand);
				}
			};
		});
		
		channel.j((short) 16, AbstractPacket.class, new m3.a_2() {
			@Override
			public void a(o3.b_2 connection, h3.a_2 message) {activateOwnerHand((n3.a_2) connection, (i3.b_2) message);}
			
			public void activateOwnerHand(final n3.a_2 channel, i3.b_2 packet) {
				// Unlike id 14, this ignores hosting and never calls highlightTurn.
				activity.ownerHand.setActive(true);
				activity.opponentHand.setActive(false);
			};
		});
		
		channel.j((short) 22, TextPacket.class, new m3.a_2() {
			@Override
			public void a(o3.b_2 connection, h3.a_2 message) {handleText((n3.a_2) connection, (i3.b_2) message);}
			
			public void handleText(final n3.a_2 channel, i3.b_2 packet) {
				TextPacket p = (TextPacket) packet;
				activity.showNotification(p.getText());
			};
		});
		
		channel.j((short) 24, PingPacket.class, new m3.a_2() {
			@Override
			public void a(o3.b_2 connection, h3.a_2 message) {handlePing((n3.a_2) connection, (i3.b_2) message);}
			
			public void handlePing(final n3.a_2 channel, i3.b_2 packet) {
				Log.error("RondaMain", "C_YOU_CAN_TAKE_IT A ");
				// The capture is applied only when both a pending card and a pending taker exist;
				// pendingSlot and pendingRemote are passed through unchecked.
				if (activity.pendingCard != null && activity.pendingTaker != null) {
					Log.error("RondaMain", "C_YOU_CAN_TAKE_IT B ");
					activity.pendingTaker.setActive(false);
					activity.lastDarbaCard = null;
					activity.earnMatchedCards(activity.pendingSlot, activity.pendingCard, activity.pendingTaker, 0, activity.pendingRemote);
				}
				Log.error("RondaMain", "C_YOU_CAN_TAKE_IT C ");
				// The pending state is cleared whether or not the capture ran, so a repeated id 24
				// with nothing new pending does nothing.
				activity.pendingSlot = null;
				activity.pendingCard = null;
				activity.pendingTaker = null;
				activity.pendingRemote = false;
			};
		});
		
		channel.j((short) 18, HeartbeatPacket.class, new m3.a_2() {
			@Override
			public void a(o3.b_2 connection, h3.a_2 message) {handleNewRound((n3.a_2) connection, (i3.b_2) message);};
			
			public void handleNewRound(final n3.a_2 channel, i3.b_2 packet) {
				// Failures in dispatchNewRound are reported and swallowed so they do not leave the
				// handler.
				try {
					activity.dispatchNewRound();
				} catch (Exception e) {
					ErrorReporter.getInstance().report(e);
				}
			};
		});
		
		// The channel is returned with its greeting already passed to k and all seven handlers
		// registered.
		return channel;
	}
}
