/*
 * Drives the Nearby game screen through the Nearby connections API, with a second client created
 * by the test acting as the other device. The screen is opened, Create is tapped on its game
 * scene, and the test's client discovers and connects. Moves then travel both ways as RondaJSON
 * payloads: type 0 starts the game, 4 carries the peer's card, 3 the screen's card, 14 asks for a
 * deal and 2 ends it. Everything runs on Robolectric's main looper, advanced in small steps until
 * a condition holds. The tests cover a full game, refused permissions and the peer disconnecting.
 */
package com.nortaren.ronda.game.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.google.android.gms.nearby.Nearby;
import com.google.android.gms.nearby.connection.ConnectionInfo;
import com.google.android.gms.nearby.connection.ConnectionLifecycleCallback;
import com.google.android.gms.nearby.connection.ConnectionResolution;
import com.google.android.gms.nearby.connection.ConnectionsClient;
import com.google.android.gms.nearby.connection.DiscoveredEndpointInfo;
import com.google.android.gms.nearby.connection.DiscoveryOptions;
import com.google.android.gms.nearby.connection.EndpointDiscoveryCallback;
import com.google.android.gms.nearby.connection.Payload;
import com.google.android.gms.nearby.connection.PayloadCallback;
import com.google.android.gms.nearby.connection.PayloadTransferUpdate;
import com.google.android.gms.nearby.connection.Strategy;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BooleanSupplier;

import bluetooth.MultiplayerMode;
import cards.Card;
import ma.solverel.modules.utils.RondaJSON;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The Nearby screen (Create) against a second endpoint that the test plays through the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NearbyGameTest {
    /**
     * Granted together by grant(). When they are not granted, open makes the screen request them
     * with code 10086, as refusedPermissionsLeaveNoGame shows.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.NEARBY_WIFI_DEVICES};
    private ActivityController<RondaMainNearbyActivity> controller;
    private RondaMainNearbyActivity nb;
    /**
     * The other device's client. screenId is the screen's endpoint id as that client sees it; it
     * is set when the connection is initiated and cleared once the peer disconnects on its own.
     */
    private ConnectionsClient peer;
    private String screenId;
    /**
     * found is set by any discovered endpoint, and received fills from the payload callback, so
     * the queue decouples arrival from readUntil.
     */
    private boolean found;
    private final LinkedBlockingQueue<RondaJSON> received = new LinkedBlockingQueue<>();

    @Before
    public void setUp() {
        // The static deck and multiplayer mode carry over between tests, so both are reset before
        // each one.
        logic.Deck.reset();
        MultiplayerMode.setMode(null);
    }

    @After
    public void tearDown() {
        // Disconnects only while the peer still holds a connection, then takes the activity
        // through pause, stop and destroy and runs what that posted.
        if (peer != null) {
            peer.stopDiscovery();
            if (screenId != null) peer.disconnectFromEndpoint(screenId);
        }
        if (controller != null) controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Advances the main looper by 50 ms at a time and checks after each step; 100 steps give the
     * condition 5 seconds of looper time before the test fails.
     */
    private static void waitFor(String what, BooleanSupplier cond) {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (cond.getAsBoolean()) return;
        }
        fail("timed out waiting for " + what);
    }

    private void open() throws Exception {
        controller = Robolectric.buildActivity(RondaMainNearbyActivity.class).setup();
        nb = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tapCreate() throws Exception {
        // createButton is private, so reflection reads it; a down then an up touch at (10, 10) on
        // the scene makes one tap.
        Field f = RondaMainNearbyActivity.class.getDeclaredField("createButton");
        f.setAccessible(true);
        ITouchArea create = (ITouchArea) f.get(nb);
        nb.getGameScene().touch(create, TouchEvent.ACTION_DOWN, 10, 10);
        nb.getGameScene().touch(create, TouchEvent.ACTION_UP, 10, 10);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The second device discovers the screen's service and connects (it accepts at once). */
    private void peerDiscovers() {
        peer = Nearby.getConnectionsClient(nb);
        PayloadCallback payloads = new PayloadCallback() {
            public void onPayloadReceived(String id, Payload p) {
                received.add(RondaJSON.unpersist(p.asBytes()));
            }

            public void onPayloadTransferUpdate(String id, PayloadTransferUpdate u) {
            }
        };
        ConnectionLifecycleCallback life = new ConnectionLifecycleCallback() {
            public void onConnectionInitiated(String id, ConnectionInfo info) {
                screenId = id;
                peer.acceptConnection(id, payloads);
            }

            public void onConnectionResult(String id, ConnectionResolution r) {
            }

            public void onDisconnected(String id) {
            }
        };
        // Discovery uses the package name as the service id, so it finds the screen only if the
        // screen advertises under that same id.
        peer.startDiscovery(nb.getPackageName(), new EndpointDiscoveryCallback() {
            public void onEndpointFound(String id, DiscoveredEndpointInfo info) {
                found = true;
                // The connection is requested at once; onConnectionInitiated then records the id
                // and accepts with the payload callback.
                peer.requestConnection("Peer", id, life);
            }

            public void onEndpointLost(String id) {
            }
        }, new DiscoveryOptions.Builder().setStrategy(Strategy.P2P_POINT_TO_POINT).build());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Discards payloads of other types until one of the wanted type arrives; each wait can time
     * out through waitFor, which fails the test.
     */
    private RondaJSON readUntil(int type) {
        RondaJSON m;
        do {
            waitFor("a payload", () -> !received.isEmpty());
            m = received.poll();
        } while (m.type != type);
        return m;
    }

    /**
     * Card strings have the form name_code, as split from the start message, so "a_5" gives
     * filename "a" and code 5.
     */
    private void peerPlays(String card) {
        RondaJSON move = new RondaJSON();
        move.type = 4;
        move.filename = card.split("_")[0];
        move.code = Integer.parseInt(card.split("_")[1]);
        int before = nb.opponentHand.getCards().size();
        peer.sendPayload(screenId, Payload.fromBytes(move.persist()));
        // The opponent hand shrinking by one shows the screen applied the move.
        waitFor("the peer's move on the screen", () -> nb.opponentHand.getCards().size() == before - 1);
    }

    private void screenPlays() {
        // Waits until BluetoothGameTest.playable finds a card, touches that card's sprite, and
        // expects the screen to send it as a type 3 move with the same filename and code.
        waitFor("the screen's turn", () -> BluetoothGameTest.playable(nb) != null);
        Card card = BluetoothGameTest.playable(nb);
        nb.getGameScene().touch((ITouchArea) card.getSprite(), 10, 10);
        RondaJSON move = readUntil(3);
        assertEquals(card.getFilename() + "_" + card.getCode(), move.filename + "_" + move.code);
    }

    private void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
    }

    @Test
    public void screenPlaysAGameWithASecondEndpoint() throws Exception {
        grant();
        open();
        // The deal is fixed before Create, so the start message's card lists can be compared with
        // the hands.
        BluetoothGameTest.sameDealEveryRun(nb.cardDeck);
        tapCreate();
        peerDiscovers();
        RondaJSON start = readUntil(0);
        // The screen deals: its hand is the server cards, and the peer's three cards are the
        // client cards, separated by semicolons.
        assertTrue(nb.isDealer);
        assertEquals(BluetoothGameTest.cards(nb.ownerHand.getCards()), start.servercards);
        assertEquals(BluetoothGameTest.cards(nb.opponentHand.getCards()), start.clientcards);
        String[] peerCards = start.clientcards.split(";");
        assertEquals(3, peerCards.length);

        peerPlays(peerCards[0]);
        screenPlays();

        // The deck runs out: the last cards are played, the peer asks for a deal (14) and the
        // screen, finding no card left, ends the game (2).
        nb.cardDeck.clear();
        peerPlays(peerCards[1]);
        screenPlays();
        peerPlays(peerCards[2]);
        screenPlays();
        RondaJSON deal = new RondaJSON();
        deal.type = 14;
        peer.sendPayload(screenId, Payload.fromBytes(deal.persist()));
        readUntil(2);
        waitFor("the game over", () -> nb.gameOver);
    }

    @Test
    public void refusedPermissionsLeaveNoGame() throws Exception {
        open();
        ShadowActivity.PermissionsRequest asked = shadowOf(nb).getLastRequestedPermission();
        assertEquals(10086, asked.requestCode);
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.BLUETOOTH_ADVERTISE));
        // The permission result is fed back by hand with every permission denied, in an array the
        // same length as the request.
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        nb.onRequestPermissionsResult(10086, asked.requestedPermissions, denied);
        tapCreate();
        waitFor("the failure message", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(nb.getString(R.string.multi_connection_failed),
                shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        grant(); // the other device may look: nothing advertises
        peerDiscovers();
        // After discovery and one looper pass, no endpoint was found and no payload arrived.
        assertTrue(!found && received.isEmpty());
    }

    @Test
    public void peerDisconnectingEndsTheGame() throws Exception {
        grant();
        open();
        tapCreate();
        peerDiscovers();
        readUntil(0);
        peer.disconnectFromEndpoint(screenId);
        // Cleared so tearDown does not disconnect a second time.
        screenId = null;
        waitFor("the end message", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(nb.getString(R.string.multi_opponent_disconnected),
                shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(nb.gameOver);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(nb.isFinishing());
    }
}
