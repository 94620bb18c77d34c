/*
 * Drives RondaMainBTActivity as one side of a Bluetooth game, with the test playing the other
 * device through Robolectric's shadow sockets. Messages in both directions are RondaJSON objects
 * framed as a four-byte length and then the persisted bytes. read and send use that framing, and
 * readUntil skips messages until it reaches a given type. Each test sets the adapter's enabled
 * state, opens the screen, taps AndEngine buttons found by reflection and waits with waitFor,
 * which advances the main looper in steps. setUp resets shared state through Deck.reset, a null
 * multiplayer mode and a session factory attached to nulls.
 */
package com.nortaren.ronda.game.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Looper;

import com.nortaren.bluetooth.tools.DeviceListActivity;

import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.Random;
import java.util.function.BooleanSupplier;

import bluetooth.MultiplayerMode;
import cards.Card;
import ma.solverel.modules.utils.RondaJSON;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The Bluetooth screen against a second device that the test plays through Robolectric's sockets. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothGameTest {
    /**
     * Robolectric shadows this default adapter, so a test sets its enabled state through shadowOf
     * before opening the screen.
     */
    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    private ActivityController<RondaMainBTActivity> controller;
    private RondaMainBTActivity bt;
    /**
     * fromScreen reads what the screen writes to the peer, and toScreen feeds what the screen
     * reads; only the host test sets them.
     */
    private DataInputStream fromScreen;
    private DataOutputStream toScreen;

    @Before
    public void setUp() {
        // Static state outlives a single test in the same JVM, so each test starts from these
        // reset values.
        logic.Deck.reset();
        MultiplayerMode.setMode(null);
        connection.SessionFactory.getInstance().attach(null, null);
    }

    @After
    public void tearDown() {
        // controller stays null if a test fails before open, so the lifecycle is only wound down
        // for a screen that was built.
        if (controller != null) controller.pause().stop().destroy();
    }

    /**
     * Polls up to 200 times. Each round advances the looper clock by 50 ms, then sleeps 10 ms of
     * real time so socket threads can run. That caps the wait at 10 s of looper time before the
     * test fails with the given description.
     */
    private static void waitFor(String what, BooleanSupplier cond) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (cond.getAsBoolean()) return;
            Thread.sleep(10);
        }
        fail("timed out waiting for " + what);
    }

    /**
     * Only fields declared on the object's own class are found; otherwise NoSuchFieldException is
     * thrown, which the waitFor lambdas catch and treat as not yet ready.
     */
    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private void open() {
        // setup() takes the activity through create, start and resume; the idle then runs the work
        // those steps posted to the main looper.
        controller = Robolectric.buildActivity(RondaMainBTActivity.class).setup();
        bt = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A tap is sent as ACTION_DOWN followed by ACTION_UP on the same area, then the posted work is
     * run.
     */
    private void tap(String button) throws Exception {
        ITouchArea area = (ITouchArea) field(bt, button);
        bt.getGameScene().touch(area, TouchEvent.ACTION_DOWN, 10, 10);
        bt.getGameScene().touch(area, TouchEvent.ACTION_UP, 10, 10);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Mirrors send: a big-endian int length, then exactly that many bytes; readFully blocks until
     * they have all arrived.
     */
    private RondaJSON read() throws Exception {
        byte[] bytes = new byte[fromScreen.readInt()];
        fromScreen.readFully(bytes);
        return RondaJSON.unpersist(bytes);
    }

    /** Reads the screen's messages up to the first of the given type. */
    private RondaJSON readUntil(int type) throws Exception {
        RondaJSON m;
        do {
            // Waiting for a byte first keeps readInt from blocking the test thread while the
            // screen's writes still wait on the looper.
            waitFor("a message", () -> available() > 0);
            m = read();
        } while (m.type != type);
        return m;
    }

    /**
     * On an IOException this returns -1, so waitFor keeps polling and then fails on timeout
     * instead of throwing.
     */
    private int available() {
        try {
            return fromScreen.available();
        } catch (java.io.IOException e) {
            return -1;
        }
    }

    private void send(RondaJSON m) throws Exception {
        byte[] bytes = m.persist();
        toScreen.writeInt(bytes.length);
        toScreen.write(bytes);
        toScreen.flush();
    }

    /** The other device plays its card (type 4, the client's move). */
    private void peerPlays(String card) throws Exception {
        // The card string is split on the underscore: "oros_7" gives filename oros and code 7. The
        // wait ends once the screen has taken one card from the opponent hand.
        RondaJSON move = new RondaJSON();
        move.type = 4;
        move.filename = card.split("_")[0];
        move.code = Integer.parseInt(card.split("_")[1]);
        int before = bt.opponentHand.getCards().size();
        send(move);
        waitFor("the peer's move on the screen", () -> bt.opponentHand.getCards().size() == before - 1);
    }

    /** The screen's player touches its first card; the peer reads the move (type 3). */
    private void screenPlays() throws Exception {
        // playable stays null until the hand is active and no animation runs, so this wait covers
        // both the turn change and the end of the previous move's animation.
        waitFor("the screen's turn", () -> playable(bt) != null);
        Card card = playable(bt);
        // The card's own sprite is touched; the move the peer reads next must name that same card.
        bt.getGameScene().touch((ITouchArea) card.getSprite(), 10, 10);
        RondaJSON move = readUntil(3);
        assertEquals(card.getFilename() + "_" + card.getCode(), move.filename + "_" + move.code);
    }

    /** A hand as the start message writes it: "filename_code;" per card. */
    static String cards(java.util.List<Card> hand) {
        StringBuilder b = new StringBuilder();
        // For example, oros_7 and copas_12 give "oros_7;copas_12;". String.split drops the
        // trailing empty piece, so three cards split into a length of 3.
        for (Card c : hand) b.append(c.getFilename()).append('_').append(c.getCode()).append(';');
        return b.toString();
    }

    /** Puts the deck in one fixed order, so that every run deals the same hands. */
    static void sameDealEveryRun(java.util.List<Card> deck) {
        // Sorting by toString first removes whatever order the deck had, so the shuffle with seed
        // 7 always gives the same order.
        deck.sort(java.util.Comparator.comparing(Card::toString));
        Collections.shuffle(deck, new Random(7));
    }

    /**
     * On the screen's turn, once no animation runs, the first card of the hand that may be played
     * (while a darba is counted, only one of the same rank); null before that.
     */
    static Card playable(com.nortaren.ronda.game.activity.ext.RondaMainActivityExt screen) {
        // While lastDarbaCard is set, only a card with its code qualifies; otherwise the first
        // card of the hand is returned.
        if (!screen.ownerHand.isActive() || screen.isAnimating) return null;
        for (Card c : screen.ownerHand.getCards()) {
            if (screen.lastDarbaCard == null || c.getCode() == screen.lastDarbaCard.getCode()) return c;
        }
        return null;
    }

    @Test
    public void hostPlaysAGameWithTheOtherDevice() throws Exception {
        // The adapter must be on before opening; with it off, the screen asks to turn Bluetooth
        // on, as the test below shows.
        shadowOf(adapter).setEnabled(true);
        open();
        // The deck is reordered after the screen is created but before hosting begins, so the
        // dealt hands come from the fixed order.
        sameDealEveryRun(bt.cardDeck);
        tap("createButton");
        // The session's pending field holds the BluetoothServerSocket once the screen listens; it
        // is polled by reflection, with lookup errors treated as not yet ready.
        Object session = field(bt, "bluetoothSession");
        waitFor("the listening socket", () -> {
            try {
                return field(session, "pending") instanceof BluetoothServerSocket;
            } catch (Exception e) {
                return false;
            }
        });
        BluetoothSocket peer = shadowOf((BluetoothServerSocket) field(session, "pending"))
                .deviceConnected(adapter.getRemoteDevice("00:11:22:33:44:55"));
        // The returned socket is the one the screen accepts: its output sink carries what the
        // screen writes, and its input feeder supplies what the screen reads.
        fromScreen = new DataInputStream(shadowOf(peer).getOutputStreamSink());
        toScreen = new DataOutputStream(shadowOf(peer).getInputStreamFeeder());

        // Type 0 is the start message. servercards must equal the screen's own hand and
        // clientcards the opponent hand, both in the form that cards() writes.
        RondaJSON start = readUntil(0);
        assertTrue(bt.isDealer);
        assertEquals(cards(bt.ownerHand.getCards()), start.servercards);
        assertEquals(cards(bt.opponentHand.getCards()), start.clientcards);
        assertEquals(3, start.clientcards.split(";").length);
        String[] peerCards = start.clientcards.split(";");

        // With the screen as dealer, the peer moves first, and each exchange is one card from each
        // side.
        peerPlays(peerCards[0]);
        screenPlays();

        peerPlays(peerCards[1]);
        screenPlays();
        peerPlays(peerCards[2]);
        screenPlays();

        // The hands are empty: the peer asks for a deal (14) and the screen deals the next hands (1).
        RondaJSON ask = new RondaJSON();
        ask.type = 14;
        send(ask);
        RondaJSON deal = readUntil(1);
        assertEquals(cards(bt.ownerHand.getCards()), deal.servercards);
        assertEquals(cards(bt.opponentHand.getCards()), deal.clientcards);
        peerCards = deal.clientcards.split(";");

        // The deck runs out in the second deal (whose first moves hold a darba by the screen): the
        // last cards are played, the peer asks for a deal and the screen, finding no card left,
        // ends the game (2).
        bt.cardDeck.clear();
        // The deck was emptied above, so after these exchanges the next deal request finds no card
        // left.
        for (String card : peerCards) {
            peerPlays(card);
            screenPlays();
        }
        send(ask);
        readUntil(2);
        // The result dialog appears only after looper work that follows the end message, so the
        // wait keeps advancing the looper until it exists.
        waitFor("the result dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);

        // Replay from the result: the other device is asked (12) while the waiting dialog stays up.
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Type 12 is the replay request sent to the peer; the winner dialog stays visible while
        // the answer is awaited.
        readUntil(12);
        assertTrue(bt.winnerDialog.isVisible());
    }

    @Test
    public void bluetoothOffAsksToTurnItOn() throws Exception {
        // With the adapter off, opening the screen starts the system enable request for a result.
        shadowOf(adapter).setEnabled(false);
        open();
        ShadowActivity.IntentForResult asked = shadowOf(bt).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, asked.intent.getAction());
        shadowOf(adapter).setEnabled(true);
        // The shadow adapter is turned on before RESULT_OK is delivered, so the state matches the
        // result; the button and session are then checked by reflection.
        shadowOf(bt).receiveResult(asked.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(field(bt, "createButton"));
        assertNotNull(field(bt, "bluetoothSession"));
    }

    @Test
    public void joinerGoesBackWhenTheHostRefuses() throws Exception {
        shadowOf(adapter).setEnabled(true);
        open();
        // joinButton starts DeviceListActivity for a result, and the reply carries the chosen
        // address in EXTRA_DEVICE_ADDRESS.
        tap("joinButton");
        ShadowActivity.IntentForResult pick = shadowOf(bt).getNextStartedActivityForResult();
        assertEquals(DeviceListActivity.class.getName(), pick.intent.getComponent().getClassName());
        shadowOf(bt).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS, "00:11:22:33:44:66"));
        Object session = field(bt, "bluetoothSession");
        // The session's socket field is filled once the connection attempt to that address returns
        // a socket.
        waitFor("the connection", () -> {
            try {
                return field(session, "socket") != null;
            } catch (Exception e) {
                return false;
            }
        });
        BluetoothSocket socket = (BluetoothSocket) field(session, "socket");
        shadowOf(socket).getInputStreamFeeder().close(); // the host drops the link
        // isFinishing becomes true once the screen answers the closed stream by finishing.
        waitFor("the screen to leave", bt::isFinishing);
    }
}
