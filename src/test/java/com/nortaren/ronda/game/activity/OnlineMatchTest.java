package com.nortaren.ronda.game.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

import ma.solverel.modules.utils.RondaJSON;
import model.GameMoves;
import model.MatchHistoryItem;
import online.zentafen.MatchMaker;
import com.nortaren.ronda.game.service.AppDestroyService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The online screen against a second player "B" who acts through the same database API (the way a
 * second device shares the Firebase tree).
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineMatchTest {
    private static final String B = "player-b";
    private FirebaseDatabase db;
    private ActivityController<RondaMainOnlineActivity> screen;

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(String what, BooleanSupplier cond) throws Exception {
        for (int i = 0; i < 200; i++) {
            idle();
            if (cond.getAsBoolean()) return;
            Thread.sleep(10);
        }
        fail("timed out waiting for " + what);
    }

    /**
     * The program started through its launcher (guest id, remote config fetch) with these server
     * timeouts in ms (no opponent, opponent slow, opponent gone); the match database emptied.
     */
    private void startProgram(long noOpponent, long slow, long gone) throws Exception {
        File file = File.createTempFile("remote", ".properties");
        file.deleteOnExit();
        try (FileWriter out = new FileWriter(file)) {
            out.write("OnlineMatchingTimeout=" + noOpponent + "\nOnlineUserTookTimeTimeout=" + slow
                    + "\nOnlineUserLeftTimeout=" + gone + "\n");
        }
        System.setProperty(FirebaseRemoteConfig.FILE_PROPERTY, file.getPath());
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        idle();
        db = FirebaseDatabase.getInstance(FirebaseRemoteConfig.getInstance().getString("ONLINE_DB_REF_V2"));
        db.getReference().removeValue();
        MatchMaker.reset();
    }

    @After
    public void tearDown() {
        if (screen != null) screen.pause().stop().destroy();
        idle();
        MatchMaker.reset();
        if (db != null) db.getReference().removeValue();
        System.clearProperty(FirebaseRemoteConfig.FILE_PROPERTY);
    }

    /** The online screen, started as the menu's Online button starts it. */
    private RondaMainOnlineActivity openOnlineScreen() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, RondaMainOnlineActivity.class);
        intent.putExtra("topPlayerNameOn", "");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        screen = Robolectric.buildActivity(RondaMainOnlineActivity.class, intent).setup();
        return screen.get();
    }

    private static DataSnapshot read(DatabaseReference ref) {
        final DataSnapshot[] out = new DataSnapshot[1];
        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot s) { out[0] = s; }
            public void onCancelled(DatabaseError e) { }
        });
        idle();
        return out[0];
    }

    /** B sends a move as the game's RoomSession does: under a new push key of rondaJSONs. */
    private static void send(DatabaseReference game, RondaJSON json) {
        json.sender = B;
        String key = game.child("rondaJSONs").push().getKey();
        Map<String, Object> update = new HashMap<>();
        update.put(key, json);
        game.child("rondaJSONs").updateChildren(update);
    }

    private static RondaJSON move(int type, String filename, int code) {
        RondaJSON json = new RondaJSON();
        json.type = type;
        json.filename = filename;
        json.code = code;
        return json;
    }

    /** B writes an open challenge and its game record, as MatchMaker's SelfChallenge does. */
    private DatabaseReference openChallenge(String id, String name, String key) {
        String date = util.DateFormats.keyFormat.format(new java.util.Date());
        DatabaseReference game = db.getReference("GameMoves").child(date).child(key);
        GameMoves record = new GameMoves();
        record.setDealerId(id);
        record.setPlayer1Id(id);
        record.setPlayer1Name(name);
        record.setFbTimestamp(com.google.firebase.database.ServerValue.TIMESTAMP);
        game.setValue(record);
        MatchHistoryItem challenge = new MatchHistoryItem();
        challenge.setGameMovesRef(key);
        challenge.setGameMovesDate(date);
        challenge.setOwner(id);
        db.getReference("RondaRooms/CustomRoomID").child(date).child(key).setValue(challenge);
        return game;
    }

    /** B takes the screen's pending moves off the record (marked done, then removed), oldest first. */
    private static TreeMap<String, RondaJSON> receive(DatabaseReference game) {
        TreeMap<String, RondaJSON> got = new TreeMap<>();
        GameMoves moves = read(game).getValue(GameMoves.class);
        if (moves == null) return got;
        for (Map.Entry<String, RondaJSON> e : new TreeMap<>(moves.getRondaJSONs()).entrySet()) {
            if (e.getValue().done || B.equals(e.getValue().sender)) continue;
            game.child("rondaJSONs").child(e.getKey()).child("done").setValue(true);
            game.child("rondaJSONs").child(e.getKey()).removeValue();
            got.put(e.getKey(), e.getValue());
        }
        return got;
    }

    /** B's card to play: its first, or while a darba is counted only one of the same rank (B's screen allows no other). */
    private static cards.Card bCard(RondaMainOnlineActivity a) {
        for (cards.Card c : a.opponentHand.getCards())
            if (a.lastDarbaCard == null || c.getCode() == a.lastDarbaCard.getCode()) return c;
        return null;
    }

    /**
     * B and the screen take their turns (the screen plays its first card, B as bCard; the fake clock
     * runs darba counts; B settles a capture that the screen holds for B's answer) until done holds;
     * the screen's messages that B took meanwhile are returned.
     */
    private static java.util.List<RondaJSON> playUntil(RondaMainOnlineActivity a, DatabaseReference game,
            BooleanSupplier done) throws Exception {
        java.util.List<RondaJSON> sent = new java.util.ArrayList<>();
        for (int i = 0; !done.getAsBoolean(); i++) {
            if (i == 300) fail("the game stalled");
            if (a.pendingTaker != null) {
                send(game, move(9, null, 0));
                waitFor("the held capture settled", () -> a.pendingTaker == null);
            } else if (a.opponentHand.isMayMove() && bCard(a) != null) {
                cards.Card c = bCard(a);
                int n = a.opponentHand.getCards().size();
                send(game, move(4, c.getFilename(), c.getCode()));
                waitFor("B's card played on the screen", () -> a.opponentHand.getCards().size() == n - 1);
            } else if (a.ownerHand.isMayMove() && !a.ownerHand.getCards().isEmpty()) {
                a.getGameScene().touch((org.andengine.entity.scene.ITouchArea) a.ownerHand.getCards().get(0).getSprite(), 10, 10);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sent.addAll(receive(game).values());
        }
        return sent;
    }

    /**
     * The screen finds no challenge and opens one; B claims it, the screen deals, B and the screen
     * each play a card, and when the game ends the dealer (the screen) records the result.
     */
    @Test
    public void matchAgainstASecondPlayer() throws Exception {
        startProgram(600000, 600000, 600000);
        RondaMainOnlineActivity a = openOnlineScreen();
        assertEquals(AppDestroyService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        DatabaseReference rooms = db.getReference("RondaRooms/CustomRoomID");
        waitFor("the screen's challenge", () -> read(rooms).getValue() != null);

        // B claims it as MatchMaker's claim does, then fills its player2 slot on the game record.
        final String[] where = new String[2];
        rooms.runTransaction(new Transaction.Handler() {
            public Transaction.Result doTransaction(MutableData data) {
                for (MutableData day : data.getChildren())
                    for (MutableData c : day.getChildren()) {
                        MatchHistoryItem it = c.getValue(MatchHistoryItem.class);
                        it.setMatched(true);
                        it.setPlayer2Id(B);
                        it.setPlayer2Name("Bob");
                        c.setValue(it);
                        where[0] = it.getGameMovesDate();
                        where[1] = it.getGameMovesRef();
                    }
                return Transaction.success(data);
            }
            public void onComplete(DatabaseError e, boolean committed, DataSnapshot s) { }
        });
        idle();
        DatabaseReference game = db.getReference("GameMoves").child(where[0]).child(where[1]);
        Map<String, Object> p2 = new HashMap<>();
        p2.put("player2Id", B);
        p2.put("player2Name", "Bob");
        game.updateChildren(p2);

        // The creator deals: type 0 carries B's hand, which the screen holds as the opponent's.
        final TreeMap<String, RondaJSON> got = new TreeMap<>();
        waitFor("the deal", () -> { got.putAll(receive(game)); return !got.isEmpty(); });
        assertTrue(a.isDealer);
        RondaJSON deal = got.firstEntry().getValue();
        assertEquals(0, deal.type);
        assertEquals(a.opponentHand.getCards().size(), deal.clientcards.split(";").length);
        assertTrue(deal.clientcards.startsWith(a.opponentHand.getCards().get(0).getFilename() + "_" + a.opponentHand.getCards().get(0).getCode()));
        assertEquals("Bob", a.opponentHand.getName());
        assertNull("the claimed challenge is removed", read(rooms).getValue());

        // B is ready (type 5), so B, the non-dealer, plays first; then the screen's turn.
        send(game, move(5, null, 0));
        waitFor("B's turn", () -> a.opponentHand.isMayMove());
        cards.Card bCard = a.opponentHand.getCards().get(0);
        send(game, move(4, bCard.getFilename(), bCard.getCode()));
        waitFor("B's card played on the screen", () -> a.opponentHand.getCards().size() == 2);
        for (int i = 0; i < 50 && !a.ownerHand.isMayMove(); i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue("the screen's turn", a.ownerHand.isMayMove());
        cards.Card mine = a.ownerHand.getCards().get(0);
        a.getGameScene().touch((org.andengine.entity.scene.ITouchArea) mine.getSprite(), 10, 10);
        got.clear();
        waitFor("the screen's move", () -> { got.putAll(receive(game)); return !got.isEmpty(); });
        RondaJSON played = got.firstEntry().getValue();
        assertEquals(3, played.type);
        assertEquals(mine.getFilename() + "_" + mine.getCode(), played.filename + "_" + played.code);

        // Deal 1 is played out; B, the non-dealer, asks for the next deal (type 14), the dealer
        // deals it (type 1), and B (first again) and the screen each play a card of deal 2.
        playUntil(a, game, () -> a.ownerHand.getCards().isEmpty() && a.opponentHand.getCards().isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        receive(game);
        send(game, move(14, null, 0));
        got.clear();
        waitFor("deal 2", () -> { got.putAll(receive(game)); return got.values().stream().anyMatch(j -> j.type == 1); });
        assertEquals(3, a.ownerHand.getCards().size());
        assertEquals(3, a.opponentHand.getCards().size());
        send(game, move(5, null, 0));
        waitFor("B's turn in deal 2", () -> a.opponentHand.isMayMove());
        assertTrue(playUntil(a, game, () -> a.ownerHand.getCards().size() == 2).stream().anyMatch(j -> j.type == 3));
        assertEquals(2, a.opponentHand.getCards().size());

        // Each deal is played out and B asks for the next (14), again while none comes, and is
        // ready (5), until the deck is out: the dealer ends the game, the table goes once to the
        // last taker, and the dealer writes the final record.
        for (int n = 2; !a.roundOver; n++) {
            if (n == 10) fail("more deals than one deck holds");
            playUntil(a, game, () -> a.ownerHand.getCards().isEmpty() && a.opponentHand.getCards().isEmpty());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            receive(game);
            got.clear();
            send(game, move(14, null, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            got.putAll(receive(game));
            if (got.values().stream().noneMatch(j -> j.type == 1)) send(game, move(14, null, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            waitFor("the next deal or the end", () -> { got.putAll(receive(game)); return a.roundOver
                    || got.values().stream().anyMatch(j -> j.type == 1); });
            if (!a.roundOver) send(game, move(5, null, 0));
        }
        assertEquals(0, a.cardDeck.size());
        assertEquals(40, a.ownerHand.getCaptured() + a.opponentHand.getCaptured());
        GameMoves result = read(game).getValue(GameMoves.class);
        assertTrue(result.isFinished());
        assertEquals(a.ownerHand.getScore(), result.getScore1());
        assertEquals(a.opponentHand.getScore(), result.getScore2());
        String me = result.getPlayer1Id();
        assertEquals(a.ownerHand.getScore() > a.opponentHand.getScore() ? me
                : a.ownerHand.getScore() < a.opponentHand.getScore() ? B : "Draw", result.getWinner());
        assertEquals(a.ownerHand.getName() + " " + result.getScore1() + " - " + result.getScore2() + " Bob",
                shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /**
     * The screen joins B's challenge as the non-dealer, takes B's deal and plays; B then stops
     * answering: after the slow and gone delays B counts as left, the screen wins, and the record
     * carries a user-left entry from the screen, so B's side ends too.
     */
    @Test
    public void opponentWhoStopsAnsweringHasLeft() throws Exception {
        startProgram(600000, 1000, 2000);
        DatabaseReference game = openChallenge(B, "Bob", "g1");
        RondaMainOnlineActivity a = openOnlineScreen();
        waitFor("the screen joins", () -> {
            GameMoves r = read(game).getValue(GameMoves.class);
            return r != null && r.getPlayer2Id() != null;
        });
        String me = read(game).getValue(GameMoves.class).getPlayer2Id();
        assertEquals(me, read(db.getReference("RondaRooms/CustomRoomID")).getChildren().iterator().next()
                .getChildren().iterator().next().child("player2Id").getValue());

        RondaJSON deal = move(0, null, 0);
        deal.servercards = "bastos_7;oros_11;oros_12;";
        deal.clientcards = "bastos_5;bastos_3;copas_6;";
        deal.restcards = "oros_4;espadas_10;espadas_1;oros_2;";
        send(game, deal);
        waitFor("the dealt hand", () -> a.ownerHand != null && a.ownerHand.getCards().size() == 3);
        assertEquals("bastos_5", a.ownerHand.getCards().get(0).getFilename() + "_" + a.ownerHand.getCards().get(0).getCode());
        assertEquals("Bob", a.opponentHand.getName());
        assertFalse(a.isDealer);
        send(game, move(5, null, 0));
        waitFor("the screen's turn", () -> a.ownerHand.isMayMove());
        a.getGameScene().touch((org.andengine.entity.scene.ITouchArea) a.ownerHand.getCards().get(0).getSprite(), 10, 10);
        idle();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertFalse(a.opponentLeft);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertTrue(a.opponentLeft);
        GameMoves result = read(game).getValue(GameMoves.class);
        assertTrue(result.isFinished());
        assertEquals(me, result.getWinner());
        RondaJSON left = result.getRondaJSONs().values().iterator().next();
        assertEquals(15, left.type);
        assertEquals(me, left.sender);
    }

    /** Nobody claims the screen's challenge in time: the game goes on against the computer. */
    @Test
    public void noOpponentOpensTheBotGame() throws Exception {
        startProgram(200, 600000, 600000);
        RondaMainOnlineActivity a = openOnlineScreen();
        final Intent[] next = new Intent[1];
        waitFor("the computer game", () -> (next[0] = shadowOf(a).getNextStartedActivity()) != null
                && RondaMainCPUActivity.class.getName().equals(next[0].getComponent().getClassName()));
        assertTrue(next[0].getStringExtra("topPlayerNameOn").startsWith("G_"));
        assertTrue(a.isFinishing());
        assertNull(read(db.getReference("RondaRooms")).getValue());
        assertNull(read(db.getReference("GameMoves")).getValue());
    }

    /**
     * Another player claims the first challenge while the screen's claim transaction runs: the
     * transaction runs again on the new data and claims the other challenge, leaving the first
     * player's claim in place.
     */
    @Test
    public void claimRetriesAfterAConflictingWrite() throws Exception {
        startProgram(600000, 600000, 600000);
        openChallenge("player-1", "One", "a1");
        DatabaseReference second = openChallenge(B, "Bob", "b2");
        DatabaseReference rooms = db.getReference("RondaRooms/CustomRoomID");
        String date = util.DateFormats.keyFormat.format(new java.util.Date());
        RondaMainOnlineActivity a;
        // The claim's database look-up waits on this lock, inside its doTransaction.
        synchronized (FirebaseDatabase.class) {
            a = openOnlineScreen();
            waitFor("the claim in progress", OnlineMatchTest::claimRunning);
            MatchHistoryItem taken = read(rooms.child(date).child("a1")).getValue(MatchHistoryItem.class);
            taken.setMatched(true);
            taken.setPlayer2Id("player-x");
            rooms.child(date).child("a1").setValue(taken);
        }
        waitFor("the screen joins", () -> read(second.child("player2Id")).getValue() != null);
        assertEquals("player-x", read(rooms.child(date).child("a1").child("player2Id")).getValue());
        assertEquals(read(second.child("player2Id")).getValue(), read(rooms.child(date).child("b2").child("player2Id")).getValue());
        assertFalse(a.isDealer);
    }

    private static boolean claimRunning() {
        for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            if (t.getKey().getState() != Thread.State.BLOCKED) continue;
            for (StackTraceElement f : t.getValue())
                if (f.getClassName().endsWith("MatchMaker$ChallengeTransaction") && f.getMethodName().equals("doTransaction"))
                    return true;
        }
        return false;
    }
}
