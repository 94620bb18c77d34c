/*
 * Runs a host and a joiner RondaMainWifiActivity in one Robolectric process, talking over real
 * loopback sockets. Because of that, the waits alternate between idling the main looper and
 * sleeping, so the network threads can deliver. setUp points the Wifi host property at loopback,
 * resets the deck and the opponent name, and marks Wifi networks as connected. tearDown destroys
 * every opened screen so the next test can listen again. Helpers open screens, click the latest
 * dialog button, and play or chat through the game scene's touch calls. The tests cover a full
 * game, a message the joiner cannot read, a refused client and a connect attempt with nothing
 * listening.
 */
package com.nortaren.ronda.game.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cards.Card;
import cards.CardPile;
import config.CardGameConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Two Wifi screens in one run, host and joiner, over real sockets on 127.0.0.1 port 4444. */
@RunWith(RobolectricTestRunner.class)
public class WifiGameTest {
    /**
     * Holds every screen a test opened, including ones left mid-game, so tearDown can close them
     * all.
     */
    private final List<ActivityController<RondaMainWifiActivity>> screens = new ArrayList<>();

    @Before
    public void setUp() {
        // Must be set before any screen opens, since the connect dialog is prefilled with this
        // address.
        System.setProperty("ronda.wifi.host", "127.0.0.1");
        // Static deck state would otherwise carry over from an earlier test.
        logic.Deck.reset();
        // A name set by an earlier game on the shared singleton would otherwise leak into this
        // one.
        CardGameConfig.getInstance().opponentName = null;
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        for (Network n : cm.getAllNetworks()) {
            NetworkInfo ni = cm.getNetworkInfo(n);
            // Only networks of Wifi type are switched to CONNECTED; any others keep the state
            // Robolectric gave them.
            if (ni != null && ni.getType() == ConnectivityManager.TYPE_WIFI) {
                shadowOf(ni).setConnectionStatus(NetworkInfo.State.CONNECTED);
            }
        }
    }

    @After
    public void tearDown() {
        for (ActivityController<RondaMainWifiActivity> c : screens) {
            // Goes through the lifecycle in order, so destroy runs as on a device.
            c.pause().stop().destroy(); // releases the server and client sockets
        }
        System.clearProperty("ronda.wifi.host");
    }

    /**
     * Each round first runs the due main-looper tasks, such as results posted by socket threads,
     * then sleeps 25 ms of real time. Over 200 rounds that gives up to 10 s of looper time and 5 s
     * of sleep before the wait fails.
     */
    private static void waitFor(String what, BooleanSupplier cond) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (cond.getAsBoolean()) return;
            Thread.sleep(25);
        }
        fail("timed out waiting for " + what);
    }

    /** Clicks a dialog button; the dialog hands the click to its listener through the main looper. */
    private static void click(int button) {
        // Always acts on the most recent AlertDialog, so the caller must know which dialog is
        // showing. The idle afterwards runs the listener that the click posted.
        latest().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog latest() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private RondaMainWifiActivity open() {
        ActivityController<RondaMainWifiActivity> c = Robolectric.buildActivity(RondaMainWifiActivity.class).setup();
        screens.add(c);
        // Lets the screen's first dialog appear before the caller reads latest().
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    /** A hosts, B connects to the prefilled address; returns when A's "Accept client" dialog shows. */
    private RondaMainWifiActivity[] hostAndJoin() throws Exception {
        RondaMainWifiActivity host = open();
        // On the first dialog the negative button is Host.
        click(AlertDialog.BUTTON_NEGATIVE); // Host
        assertTrue(host.isHosting());
        RondaMainWifiActivity join = open();
        // Keeps the connect dialog so the wait below can tell when a different dialog replaces it.
        AlertDialog connect = latest();
        click(AlertDialog.BUTTON_POSITIVE); // Connect
        // The accept dialog is recognised by being new, showing, and having OK on its positive
        // button.
        waitFor("the accept dialog", () -> latest() != connect && latest().isShowing()
                && "OK".contentEquals(latest().getButton(AlertDialog.BUTTON_POSITIVE).getText()));
        assertFalse(join.isHosting());
        return new RondaMainWifiActivity[]{host, join};
    }

    /** The screen's player touches a card it may play. */
    private static void play(RondaMainWifiActivity screen) {
        // playable gives null when the screen's player has no card to play, and the waits below
        // rely on that.
        Card card = BluetoothGameTest.playable(screen);
        screen.getGameScene().touch((ITouchArea) card.getSprite(), 10, 10);
    }

    /** The screen's player opens the chat, types the text and sends it. */
    private static void chat(RondaMainWifiActivity screen, String text) {
        // Sends ACTION_DOWN explicitly, which is the event that opens the chat dialog.
        screen.getGameScene().touch((ITouchArea) screen.chatButton, TouchEvent.ACTION_DOWN, 10, 10);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup box = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        // The dialog's content wraps a layout whose child 0 is the text field and child 1 the send
        // button; if that order changes, these indexes break.
        box = (ViewGroup) box.getChildAt(0);
        ((EditText) box.getChildAt(0)).setText(text);
        box.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void hostAndClientPlayToTheEnd() throws Exception {
        RondaMainWifiActivity[] both = hostAndJoin();
        RondaMainWifiActivity host = both[0], join = both[1];
        // Must come before the OK click below, which deals from this deck.
        BluetoothGameTest.sameDealEveryRun(host.cardDeck);
        click(AlertDialog.BUTTON_POSITIVE); // OK: flag 3 deals
        waitFor("the joiner's hand", () -> join.ownerHand.getCards().size() == 3);
        // Each side's opponent hand must match the other side's own hand card for card.
        assertEquals(host.opponentHand.getCards().toString(), join.ownerHand.getCards().toString());
        assertEquals(host.ownerHand.getCards().toString(), join.opponentHand.getCards().toString());

        // A chat text with a line break arrives whole, both ways, and the game goes on.
        chat(host, "Well\nplayed");
        // The line break arrives as a space: "Well\nplayed" shows as "Well played".
        waitFor("the host's chat", () -> "Well played".equals(ShadowToast.getTextOfLatestToast()));
        chat(join, "Thanks\nfriend");
        waitFor("the joiner's chat", () -> "Thanks friend".equals(ShadowToast.getTextOfLatestToast()));

        // The joiner (non-dealer) plays first, then the host.
        waitFor("the joiner's turn", () -> BluetoothGameTest.playable(join) != null);
        play(join);
        // The joiner's move shrinks the host's view of the joiner's hand from 3 cards to 2.
        waitFor("the host sees the joiner's move", () -> host.opponentHand.getCards().size() == 2);
        waitFor("the host's turn", () -> BluetoothGameTest.playable(host) != null);
        play(host);
        waitFor("the joiner sees the host's move", () -> join.opponentHand.getCards().size() == 2);

        // The deck runs out: the last cards are played, the joiner asks for a deal (18), the host
        // finds no card left and ends the game for both (19).
        host.cardDeck.clear();
        // After one card each, both hands hold 2 cards, so 2 + 2 = 4 moves empty them.
        for (int moves = 0; moves < 4; moves++) {
            waitFor("a turn", () -> BluetoothGameTest.playable(join) != null
                    || BluetoothGameTest.playable(host) != null);
            // The joiner is checked first, so if both show a playable card the joiner moves.
            RondaMainWifiActivity mover = BluetoothGameTest.playable(join) != null ? join : host;
            // This is the mover's hand as the other screen sees it; the move has arrived once it
            // loses a card.
            CardPile other = (mover == join ? host : join).opponentHand;
            // The size is captured before play, so the wait compares against the count before the
            // move.
            int left = other.getCards().size();
            play(mover);
            waitFor("the move to arrive", () -> other.getCards().size() == left - 1);
        }
        waitFor("the game over on both sides", () -> host.gameOver && join.gameOver);
        assertTrue(host.ownerHand.getCards().isEmpty() && join.ownerHand.getCards().isEmpty());
    }

    @Test
    public void joinerLeavesOnAMessageItDoesNotTake() throws Exception {
        RondaMainWifiActivity[] both = hostAndJoin();
        // Flag 8 has no reader on the joiner's side, so the rest of the stream cannot be read.
        java.lang.reflect.Field session = com.nortaren.ronda.game.activity.ext.RondaMainNetworkActivityExt.class
                .getDeclaredField("serverConnection");
        session.setAccessible(true);
        messages.DataMessage cards = new messages.DataMessage();
        cards.setCards("Oros_1;");
        ((app.network.GameSession) session.get(both[0])).connect(cards);
        waitFor("the joiner to leave", both[1]::isFinishing);
    }

    @Test
    public void hostRefusesTheClient() throws Exception {
        RondaMainWifiActivity[] both = hostAndJoin();
        // Cancel on the accept dialog refuses the client, and both screens finish.
        click(AlertDialog.BUTTON_NEUTRAL); // Cancel
        waitFor("the joiner to leave", both[1]::isFinishing);
        assertTrue(both[0].isFinishing());
        // No deal happened, so the joiner's hand stays empty.
        assertTrue(both[1].ownerHand.getCards().isEmpty());
    }

    @Test
    public void connectWhereNothingListens() throws Exception {
        RondaMainWifiActivity join = open();
        AlertDialog connect = latest();
        click(AlertDialog.BUTTON_POSITIVE); // Connect to 127.0.0.1:4444
        // A failed connect shows a new connect dialog rather than finishing the screen.
        waitFor("the connect dialog again", () -> latest() != connect && latest().isShowing());
        assertEquals("No route to host > check Server IP.", ShadowToast.getTextOfLatestToast());
        Button again = latest().getButton(AlertDialog.BUTTON_POSITIVE);
        // The retry dialog offers Connect again.
        assertEquals("Connect", again.getText().toString());
        assertFalse(join.isFinishing());
    }
}
