/*
 * Pairs two players for an online card game through Firebase Realtime Database and relays their
 * moves until the game ends. findMatch first tries to claim another player's open challenge entry
 * under the room root in a transaction. If nothing is claimed, it creates its own game node and
 * challenge entry and waits for someone to claim it, and it can switch to a bot after a timeout.
 * Once matched, one listener on the game node passes each unhandled opponent move to the
 * EventHandler, sendMove pushes local moves to the same node, and two delayed main-thread tasks
 * decide when the opponent counts as gone. finishGame ends a match once and reports the outcome
 * through numbered events, and resetState clears per-match state so the single shared instance can
 * be reused.
 */
package online.zentafen;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.Transaction;
import com.google.firebase.database.ValueEventListener;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;
import java.util.UUID;

import config.CardGameConfig;
import config.Log;

import ma.solverel.modules.utils.RondaJSON;

import model.GameConstants;
import model.GameMoves;
import model.MatchHistoryItem;

import util.DateFormats;

public class MatchMaker {


    /**
     * Both handlers post to the main looper, so the waiting and opponent-left tasks run on the
     * main thread and are cancelled by removeCallbacks with the same Runnable object.
     */
    private final Handler waitHandler = new Handler(Looper.getMainLooper());
    private final Handler timerHandler = new Handler(Looper.getMainLooper());

    /**
     * The one shared instance. getOrCreate fills it and reset clears it, and the no-player timer
     * and MatcherTimeout stop acting once it is null.
     */
    private static MatchMaker instance;
    /**
     * Fixed path holding challenge entries keyed first by a date key and then by a game key; the
     * claim and create transactions run on this whole node.
     */
    private final DatabaseReference rootRoomRef;
    private String playerId;
    private String playerName;
    private String opponentId;
    private String opponentName;
    private ChallengeTransaction matchTransaction;
    /**
     * This player's own open challenge while waiting to be joined. It is set to null once matched
     * or released, and SelfChallenge.doTransaction aborts when it no longer equals this field.
     */
    private SelfChallenge selfChallenge;
    /**
     * Together with gameMovesDate this names both the game node /GameMoves/<date>/<key> and the
     * challenge entry <room root>/<date>/<key>.
     */
    private String gameMovesKey;
    private String gameMovesDate;
    /**
     * The game node of the current match. While it is null, sendMove, sendHeartbeat and the
     * end-of-game action do nothing.
     */
    private DatabaseReference gameRef;
    /**
     * Both runnables are created lazily on first use and then reused, so removeCallbacks with the
     * stored object cancels the pending post.
     */
    private Runnable waitRunnable;
    private Runnable scheduleRunnable;
    /**
     * Set when the end-of-game action is reported; the waiting task and the opponent-left task
     * return early while it is true.
     */
    private boolean gameActionDone;
    /**
     * Local mirror of the game node. It is final, so resets call init instead of replacing it.
     */
    private final GameMoves gameMoves = new GameMoves();
    private String roomId;
    private FinishCallback finishCallback;
    /**
     * Set only by finishGame and cleared only by resetState. While true, sendMove and
     * sendHeartbeat do nothing, and the matching callbacks check it before starting a match.
     */
    private boolean finished = false;
    private Timer matchTimer;
    private MatchMaker.EventHandler eventHandler;
    /**
     * Set by startMatch. resetState keeps the game node only when it is true, and finishGame
     * treats ILEFT without a start as a game without opponent.
     */
    private boolean matchStarted = false;
    /**
     * Shared by gameMovesListener and sendMove, so handling a snapshot and recording a sent move
     * never interleave on the local move map.
     */
    private final Object lock = new Object();

    private MatchMaker(String roomId, FinishCallback finishCallback, MatchMaker.EventHandler eventHandler) {
        this.finishCallback = finishCallback;
        this.eventHandler = eventHandler;
        this.roomId = roomId;
        rootRoomRef = getDatabase().getReference("/RondaRooms/CustomRoomID");
    }

    /**
     * Returns the shared instance after wiping any previous match with resetState(1), which
     * records no stat. The fields are assigned after the reset because resetState nulls roomId and
     * finishCallback. It also nulls the player id and name, so setPlayerId and setPlayerName must
     * follow this call and come before findMatch, whose challenge check compares owners with the
     * player id.
     */
    public static MatchMaker getOrCreate(
            String roomId,
            FinishCallback finishCallback,
            MatchMaker.EventHandler eventHandler) {
        if (instance == null)
            instance = new MatchMaker(roomId, finishCallback, eventHandler);
        instance.resetState(1);
        instance.roomId = roomId;
        instance.finishCallback = finishCallback;
        instance.eventHandler = eventHandler;
        return instance;
    }

    /**
     * Returns the shared instance, or null before the first getOrCreate or after reset.
     */
    public static MatchMaker getInstance() {
        if (instance != null)
            return instance;
        return null;
    }


    /**
     * An empty GameConstants.matchDatabaseRef selects the default database instance; any other value
     * selects the instance named by that string.
     */
    private static FirebaseDatabase getDatabase() {
        if (TextUtils.isEmpty(GameConstants.matchDatabaseRef)) {
            return FirebaseDatabase.getInstance();
        } else {
            return FirebaseDatabase.getInstance(GameConstants.matchDatabaseRef);
        }
    }

    /**
     * Accepts a challenge only when it exists, is neither matched nor ignored, has an owner, and
     * that owner is not this player, so a player never joins its own entry. The first log message
     * is also written for the null and ignored cases.
     */
    private boolean isValidChallenge(MatchHistoryItem oppoChallenge) {
        if (oppoChallenge == null || oppoChallenge.isMatched() || oppoChallenge.isIgnored()) {
            Log.error("RondaOnlineScene.MatchMaker.Matcher", " oppoChallenge.isMatched ");
            return false;
        }
        if (TextUtils.isEmpty(oppoChallenge.getOwner())) {
            Log.error("RondaOnlineScene.MatchMaker.Matcher", " oppoChallenge.NO Owner ");
            return false;
        }
        return !oppoChallenge.getOwner().equals(playerId);
    }

    /**
     * Runs once a game node is joined or claimed. If the match is already finished, finishGame
     * only cancels the match timer and returns, so the callback is not run and matchStarted stays
     * false. Otherwise the opponent is passed on first, with any error ignored, and then the
     * finish callback runs.
     */
    private void startMatch() {
        if (finished) {
            finishGame(GameConstants.ExitReason.ILEFT);
            return;
        }
        try {
            if (FirebaseMatchManager.getInstance() != null)
                FirebaseMatchManager.getInstance().setOpponent(opponentId, opponentName);
        } catch (Throwable ignored) {
        }
        finishCallback.run();
        matchStarted = true;
    }

    /**
     * Copies the remote header fields into the local mirror and leaves its move map and exit flag
     * untouched. Snapshots without a player1 id are skipped. While the opponent id or name is
     * empty, both are taken from whichever player slot is not this player and event 0 fires; a
     * null answer ends the game as ILEFT. Example: if player2Name is not written yet, the name
     * stays empty, so the next snapshot repeats the inference and event 0.
     */
    private void updateGameMoves(GameMoves mRemoteGameMovesBO) {
        synchronized (gameMoves) {
            if (mRemoteGameMovesBO == null || mRemoteGameMovesBO.getPlayer1Id() == null) return;
            gameMoves.setDealerId(mRemoteGameMovesBO.getDealerId());
            gameMoves.setPlayer1Id(mRemoteGameMovesBO.getPlayer1Id());
            gameMoves.setPlayer1Name(mRemoteGameMovesBO.getPlayer1Name());
            gameMoves.setPlayer2Id(mRemoteGameMovesBO.getPlayer2Id());
            gameMoves.setPlayer2Name(mRemoteGameMovesBO.getPlayer2Name());
            gameMoves.setWinner(mRemoteGameMovesBO.getWinner());
            gameMoves.setScore1(mRemoteGameMovesBO.getScore1());
            gameMoves.setScore2(mRemoteGameMovesBO.getScore2());
            gameMoves.setFinished(mRemoteGameMovesBO.isFinished());
            if (TextUtils.isEmpty(opponentId) || TextUtils.isEmpty(opponentName)) {
                if (mRemoteGameMovesBO.getPlayer1Id().equals(playerId)) {
                    opponentId = mRemoteGameMovesBO.getPlayer2Id();
                    opponentName = mRemoteGameMovesBO.getPlayer2Name();
                } else {
                    opponentId = mRemoteGameMovesBO.getPlayer1Id();
                    opponentName = mRemoteGameMovesBO.getPlayer1Name();
                }
                if (eventHandler.onEvent(0, null) == null)
                    finishGame(GameConstants.ExitReason.ILEFT);
            }
        }
    }

    /**
     * Only drops the shared reference; attached listeners, the timer and pending handler posts
     * stay as they are.
     */
    public static void reset() {
        instance = null;
    }

    /**
     * Increments the counter at /GameStat/<date key>/<stat> in a transaction: a missing value
     * becomes 1 and otherwise it grows by one, so 4 becomes 5. A read error leaves the data
     * unchanged and still returns success. The path is built at call time, so the current
     * gameMovesDate is captured even if it is cleared right after.
     */
    private void recordStat(String stat) {
        getDatabase().getReference().child("/GameStat/" + gameMovesDate + '/' + stat).runTransaction(new Transaction.Handler() {
            @Override
            public Transaction.Result doTransaction(MutableData mutableData) {
                try {
                    Long num = mutableData.getValue(Long.class);
                    if (num == null)
                        mutableData.setValue(1);
                    else
                        mutableData.setValue(num + 1);
                } catch (Exception ignored) {

                }
                return Transaction.success(mutableData);
            }

            @Override
            public void onComplete(DatabaseError databaseError, boolean b, DataSnapshot dataSnapshot) {

            }
        });
    }

    /**
     * Handles every snapshot of the game node. A missing node ends the game as EXIT, and a node
     * flagged exit fires event 8 once. Otherwise the header is merged and each pending opponent
     * move is handled in key order.
     */
    private final ValueEventListener gameMovesListener = new ValueEventListener() {
        @Override
        public void onCancelled(DatabaseError databaseError) {
        }

        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            synchronized (lock) {
                Log.error("RondaOnlineScene.MatchMaker.Matcher", "onDataChange Beginning .......................................");
                GameMoves mRemoteGameMovesBO = dataSnapshot.getValue(GameMoves.class);
                if (mRemoteGameMovesBO != null) {
                    // The local exit flag keeps event 8 from firing again on later snapshots that
                    // still carry the remote flag.
                    if (mRemoteGameMovesBO.getExit()) {
                        Log.error("RondaOnlineScene.MatchMaker.Matcher", "mRemoteGameMovesBO.getExit()");
                        if (!gameMoves.getExit()) {
                            eventHandler.onEvent(8, null);
                            gameMoves.setExit(true);
                        }
                    } else {
                        Log.error("RondaOnlineScene.MatchMaker.Matcher", "mRemoteGameMovesBO refreshGameMoves ");
                        updateGameMoves(mRemoteGameMovesBO);
                        // Without the player id, own moves cannot be told apart from the
                        // opponent's.
                        if (playerId == null) return;
                        boolean startWaiting = false;

                        Log.error("RondaOnlineScene.MatchMaker.Matcher", "mRemoteGameMovesBO.getRondaJSONs.size:" + mRemoteGameMovesBO.getRondaJSONs().size());
                        // Firebase push keys sort by creation time, so the TreeMap copy walks the
                        // moves in the order they were pushed.
                        Map<String, RondaJSON> mMap = new TreeMap<>(mRemoteGameMovesBO.getRondaJSONs());
                        for (Map.Entry<String, RondaJSON> entry : mMap.entrySet()) {
                            if (entry == null) continue;
                            if (entry.getValue() == null) continue;

                            String pKey = entry.getKey();
                            RondaJSON mRondaJSON = entry.getValue();
                            Log.error("RondaOnlineScene.MatchMaker.Matcher", "onDataChange > key:" + pKey);
                            Log.error("RondaOnlineScene.MatchMaker.Matcher", "onDataChange > Type:" + mRondaJSON.type);
                            Log.error("RondaOnlineScene.MatchMaker.Matcher", "onDataChange > done:" + mRondaJSON.done);
                            Log.error("RondaOnlineScene.MatchMaker.Matcher", "onDataChange > time:" + mRondaJSON.time);
                            Log.error("RondaOnlineScene.MatchMaker.Matcher", "onDataChange > sender:" + mRondaJSON.sender);
                            Log.error("RondaOnlineScene.MatchMaker.Matcher", "onDataChange > mPlayerId:" + playerId);

                            RondaJSON localRondaJSON = gameMoves.getRondaJSONs().get(pKey);
                            if (localRondaJSON != null) {
                                Log.error("RondaOnlineScene.MatchMaker.Matcher", "onDataChange > localRondaJSON:" + localRondaJSON.done);
                            }
                            if (mRondaJSON.done) {
                                Log.error("RondaOnlineScene.MatchMaker.Matcher", "onDataChange > Done ");
                                continue;
                            }
                            // A pending move from this player means the opponent has not answered
                            // yet, so the waiting task is armed after the loop.
                            if (playerId.equals(mRondaJSON.sender)) {
                                Log.error("RondaOnlineScene.MatchMaker.Matcher", "onDataChange > Same Sender ");
                                startWaiting = true;
                                continue;
                            }
                            Log.error("RondaOnlineScene.MatchMaker.Matcher", "onDataChange > Handle ");
                            boolean onEvent = true;
                            // A move this client already handled that still appears in a snapshot
                            // is acknowledged again but not passed to the handler.
                            localRondaJSON = gameMoves.getRondaJSONs().get(pKey);
                            if (localRondaJSON != null && localRondaJSON.done) {
                                Log.error("RondaOnlineScene.MatchMaker.Matcher", "onDataChange > Locally done ");
                                onEvent = false;
                            }
                            // Any opponent move cancels both tasks and fires event 4; a null
                            // answer there calls finishGame with ILEFT.
                            stopTimers(true);
                            // Type 15 is the entry finishGame pushes when a side ends the game.
                            // This player becomes winner and the game ends with EXIT, which also
                            // writes the exit flag to the node.
                            if (mRondaJSON.type == 15) {
                                Log.error("RondaOnlineScene.MatchMaker.Matcher", "onDataChange > RONDA_GSERVICES_USER_LEFT ");
                                gameMoves.setWinner(playerId);
                                finishGame(GameConstants.ExitReason.EXIT);
                                return;
                            } else if (mRondaJSON.type == 16) {
                                Log.error("RondaOnlineScene.MatchMaker.Matcher", "onDataChange > RONDA_GSERVICES_I_M_HERE ");
                                onEvent = false;
                            }
                            // The move is flagged done on the node, then removed from it, and kept
                            // locally as done, so neither a later snapshot nor this client handles
                            // it twice.
                            mRondaJSON.done = true;
                            gameRef.child("rondaJSONs").child(pKey).child("done").setValue(Boolean.TRUE);
                            gameMoves.getRondaJSONs().put(pKey, mRondaJSON);
                            Log.error("RondaOnlineScene.MatchMaker.Matcher", "onDataChange > onEvent:" + onEvent);
                            gameRef.child("rondaJSONs").child(pKey).removeValue();

                            // A null answer from the handler ends the game as ILEFT and stops the
                            // loop.
                            if (onEvent) {
                                if (eventHandler.onEvent(1, mRondaJSON) == null) {
                                    finishGame(GameConstants.ExitReason.ILEFT);
                                    return;
                                }
                            }
                        }
                        // Every snapshot that still holds a pending own move re-arms the waiting
                        // task, which restarts its delay.
                        if (startWaiting) {
                            Log.error("RondaOnlineScene.MatchMaker.Matcher", "onDataChange > Start 6 ");
                            startWaitingOpponent();
                        }
                    }
                } else {
                    Log.error("RondaOnlineScene.MatchMaker.Matcher", "onDataChange > mRemoteGameMovesBO == null ");
                    // A snapshot with no game data ends the game as EXIT.
                    finishGame(GameConstants.ExitReason.EXIT);
                }
            }
        }
    };

    /**
     * Transaction on the whole room root that claims the first open challenge of another player.
     * When nothing is claimed, it hands over to the FailCallback.
     */
    protected class ChallengeTransaction implements Transaction.Handler {
        private final FailCallback callback;

        private ChallengeTransaction(FailCallback callback) {
            this.callback = callback;
        }

        @Override
        public Transaction.Result doTransaction(MutableData mutableData) {
            Log.error("RondaOnlineScene.MatchMaker.Matcher", "doTransaction 1 " + finished);
            // Firebase may run doTransaction several times with fresher data, so the choice from a
            // previous run is cleared first.
            gameRef = null;
            if (finished) return Transaction.abort();
            Log.error("RondaOnlineScene.MatchMaker.Matcher", "doTransaction 2 " + finished);
            // Children are grouped by date key first and game key second, matching the paths
            // SelfChallenge writes.
            for (MutableData challengeDataP : mutableData.getChildren()) {
                Log.error("RondaOnlineScene.MatchMaker.Matcher", "doTransaction challengeDataP " + challengeDataP);
                for (MutableData challengeData : challengeDataP.getChildren()) {
                    MatchHistoryItem oppoChallenge = challengeData.getValue(MatchHistoryItem.class);
                    Log.error("RondaOnlineScene.MatchMaker.Matcher", "doTransaction oppoChallenge " + oppoChallenge);

                    if (oppoChallenge != null && isValidChallenge(oppoChallenge)) {
                        Log.error("RondaOnlineScene.MatchMaker.Matcher", " Challenge found (Matcher) ");
                        gameMovesKey = oppoChallenge.getGameMovesRef();
                        gameMovesDate = oppoChallenge.getGameMovesDate();
                        gameRef = getDatabase().getReference().child("/GameMoves/" + gameMovesDate).child(gameMovesKey);
                        // Marking it matched with this player as player2 is what the owner's
                        // SelfChallenge listener waits for, and it makes isValidChallenge reject
                        // the entry for everyone else.
                        oppoChallenge.setMatched(true);
                        oppoChallenge.setPlayer2Id(playerId);
                        oppoChallenge.setPlayer2Name(playerName);
                        challengeData.setValue(oppoChallenge);
                        // Stops at the first valid entry, so one transaction claims at most one
                        // challenge.
                        return Transaction.success(mutableData);
                    }
                }
            }
            Log.error("RondaOnlineScene.MatchMaker.Matcher", "doTransaction 3 " + finished);
            // Returning the data unchanged with gameRef still null sends onComplete to the fail
            // path.
            return Transaction.success(mutableData);
        }

        @Override
        public void onComplete(DatabaseError databaseError, boolean committed, DataSnapshot currentData) {
            Log.error("RondaOnlineScene.MatchMaker.Matcher", "onComplete");
            MatchHistoryItem oppoChallenge = null;
            // The claim counts only if the chosen entry is present in the final data and not
            // marked ignored; MatcherTimeout marks an entry ignored when its owner stops waiting.
            if (currentData == null) {
                gameRef = null;
            } else if (gameMovesDate != null && gameMovesKey != null)
                oppoChallenge = currentData.child(gameMovesDate).child(gameMovesKey).getValue(MatchHistoryItem.class);
            if (oppoChallenge == null || oppoChallenge.isIgnored()) {
                gameRef = null;
            }

            // To join, the no-player timer is cancelled, the persistent move listener is attached,
            // and a single read of the game node completes the join.
            if (gameRef != null) {
                try {
                    if (matchTimer != null) matchTimer.cancel();
                } catch (Exception ignored) {
                }
                gameRef.addValueEventListener(gameMovesListener);
                gameRef.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        GameMoves mRemoteGameMovesBO = dataSnapshot.getValue(GameMoves.class);
                        if (mRemoteGameMovesBO != null) {
                            // The node's creator wrote itself as player1, so an unknown opponent
                            // is taken from there.
                            if (TextUtils.isEmpty(opponentId))
                                opponentId = mRemoteGameMovesBO.getPlayer1Id();
                            if (TextUtils.isEmpty(opponentName))
                                opponentName = mRemoteGameMovesBO.getPlayer1Name();
                            // updateChildren writes only the two player2 fields and leaves the
                            // creator's other data in place.
                            Map<String, Object> additionalData = new HashMap<>();
                            additionalData.put("player2Id", playerId);
                            additionalData.put("player2Name", playerName);
                            gameRef.updateChildren(additionalData);
                            startMatch();
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
            } else if (callback != null) {
                // No challenge was claimed, so unless the match already finished, onFail switches
                // to creating this player's own challenge.
                if (finished) return;
                callback.onFail();
            }
        }
    }

    /**
     * Creates this player's own game node and challenge entry, then listens on that entry until
     * another player claims it.
     */
    protected class SelfChallenge implements Transaction.Handler, ValueEventListener {
        private DatabaseReference challengeRef;

        @Override
        public Transaction.Result doTransaction(MutableData mutableData) {
            Log.error("RondaOnlineScene.MatchMaker.Matcher", "findMatch:doTransaction");

            // Firebase may run this again on fresher data. Only the first run of the current
            // challenge picks the game key and date key, writes both nodes and adds the listeners.
            if (challengeRef != null || selfChallenge != this) return Transaction.abort();
            // Example of the resulting paths: game node /GameMoves/<date key>/<random UUID> and
            // entry <room root>/<same date key>/<same UUID>.
            gameMovesKey= UUID.randomUUID().toString();
            gameMovesDate= DateFormats.keyFormat.format(new Date());
            gameRef = getDatabase().getReference().child("/GameMoves/" + gameMovesDate).child(gameMovesKey);
            gameRef.addValueEventListener(gameMovesListener);

            // The creator is the dealer both locally and in the new node.
            gameMoves.setDealerId(playerId);
            GameMoves newGameMoves = new GameMoves();
            newGameMoves.setDealerId(playerId);
            newGameMoves.setPlayer1Id(playerId);
            newGameMoves.setPlayer1Name(playerName);
            // ServerValue.TIMESTAMP is replaced by the server's time when the node is stored.
            newGameMoves.setFbTimestamp(ServerValue.TIMESTAMP);
            gameRef.setValue(newGameMoves);

            MatchHistoryItem challenge = new MatchHistoryItem();
            challenge.setGameMovesRef(gameMovesKey);
            challenge.setGameMovesDate(gameMovesDate);
            challenge.setOwner(playerId);

            challengeRef = rootRoomRef.child(gameMovesDate).child(gameMovesKey);
            challengeRef.setValue(challenge);
            // This registers the onDataChange below, which fires right after the listener is added
            // and again on each change of the entry.
            challengeRef.addValueEventListener(this);

            // The writes above are made directly rather than through mutableData, so the result
            // only decides whether the unchanged data is committed.
            return finished || selfChallenge == null ? Transaction.abort() : Transaction.success(mutableData);
        }

        @Override
        public void onComplete(DatabaseError databaseError, boolean committed, DataSnapshot currentData) {
            Log.error("RondaOnlineScene.MatchMaker.Matcher", " Create new room");
        }

        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            MatchHistoryItem challenge = dataSnapshot.getValue(MatchHistoryItem.class);
            Log.error("RondaOnlineScene.MatchMaker.Matcher", " Challenge found begin ");
            // Only a claim that is matched and not ignored starts the match. The entry as first
            // written and an entry marked by MatcherTimeout are both passed over here.
            if (challenge != null && challenge.isMatched() && !finished && !challenge.isIgnored()) {
                try {
                    if (matchTimer != null) matchTimer.cancel();
                } catch (Exception ignored) {
                }
                Log.error("RondaOnlineScene.MatchMaker.Matcher", " Challenge found (Self) ");
                // The challenge entry loses this listener and is deleted so that no one else can
                // find it. selfChallenge is then cleared, so that later cleanup does not touch it
                // again.
                try {
                    if (challengeRef != null) {
                        challengeRef.removeEventListener(this);
                        challengeRef.removeValue();
                    }
                    rootRoomRef.child(gameMovesDate).child(gameMovesKey).removeValue();
                } catch (Exception ex) {
                    Log.error("FBChallenge", "mRootRoomRef=e=" + ex.getMessage());
                    ex.printStackTrace();
                }
                challengeRef = null;
                selfChallenge = null;
                // The claimer wrote itself as player2 into the entry, which gives the opponent.
                opponentId = challenge.getPlayer2Id();
                opponentName = challenge.getPlayer2Name();
                startMatch();
                // Only the creating side records a matched game, so each match is counted once.
                recordStat("/GamesMatched");
            }

        }

        @Override
        public void onCancelled(DatabaseError databaseError) {
        }
    }

    /**
     * Runs the matching on a new thread: the claim transaction first, then the own-challenge
     * transaction if nothing was claimed. The no-player timer starts only on that fail path and
     * only when GameConstants.noPlayerTimerEnabled is set.
     */
    public void findMatch() {
        Log.error("RondaOnlineScene.MatchMaker.Matcher", "findMatch:mSelfChallengeManager:" + selfChallenge);

        new Thread(new Runnable() {
            @Override
            public void run() {
                FailCallback failCallback = new FailCallback() {
                    @Override
                    public void onFail() {
                        Log.error("RondaOnlineScene.MatchMaker.Matcher", "findMatch.onFail");
                        matchTransaction = null;
                        selfChallenge = new SelfChallenge();
                        rootRoomRef.runTransaction(selfChallenge);

                        // The timer task runs once after noPlayerTimeout. If by then no opponent
                        // is set, no match has started and the instance still exists,
                        // MatcherTimeout tries to take back this player's own entry.
                        if (GameConstants.noPlayerTimerEnabled) {
                            matchTimer = new Timer();
                            TimerTask mTimerTask = new TimerTask() {
                                @Override
                                public void run() {
                                    Log.error("RondaOnlineScene.MatchMaker.Matcher", "---timerNoPlayer ");
                                    // A cancelled Timer ends its thread; the next fail path makes
                                    // a new one.
                                    matchTimer.cancel();
                                    if (!finished && !matchStarted && TextUtils.isEmpty(opponentId) && instance != null) {
                                        MatcherTimeout matcherTimeout = new MatcherTimeout();
                                        rootRoomRef.child(gameMovesDate).child(gameMovesKey).runTransaction(matcherTimeout);
                                    }
                                }
                            };
                            matchTimer.schedule(mTimerTask, GameConstants.noPlayerTimeout);
                        }
                    }
                };
                Log.error("RondaOnlineScene.MatchMaker.Matcher", "findMatch:run");
                matchTransaction = new ChallengeTransaction(failCallback);
                rootRoomRef.runTransaction(matchTransaction);
            }
        }).start();
    }

    /**
     * Action 10 reports the end of the game: it sets gameActionDone so the waiting tasks stay
     * quiet, reports the scores, and lets only the dealer write the result. Actions 0 and 1 reset
     * the instance, and 0 also counts a game without opponent; other values do nothing.
     */
    public void gameAction(int action, int myScore, int oppScore) {
        Log.error("RondaOnlineScene.MatchMaker.Matcher", " gameAction action[" + action + "] myScore[" + myScore + "] oppScore[" + oppScore + "]");
        if (action == 10) {
            if (gameRef == null) return;
            gameActionDone = true;

            if (FirebaseMatchManager.getInstance() != null)
                FirebaseMatchManager.getInstance().reportResult(false, myScore, oppScore);

            // isDealer ends the game as ILEFT when no dealer is known, and then returns false.
            if (!isDealer()) return;
            // Example: myScore 41 and oppScore 38 make this player winner, and equal scores store
            // the string "Draw". score1 always holds the dealer's score because only the dealer
            // gets here.
            if (myScore > oppScore)
                gameMoves.setWinner(playerId);
            else if (myScore < oppScore)
                gameMoves.setWinner(opponentId);
            else
                gameMoves.setWinner("Draw");
            gameMoves.setScore1(myScore);
            gameMoves.setScore2(oppScore);
            gameMoves.setFinished(true);
            // The move list is cleared so the overwrite stores only the final header.
            gameMoves.getRondaJSONs().clear();
            gameRef.setValue(gameMoves);
        } else if (action == 0 || action == 1) {
            resetState(action);
        }
    }

    public String getOpponentId() {
        return opponentId;
    }

    /**
     * Names longer than 20 characters are cut to their first 20 and the shorter value is kept in
     * the field, so a 25-character name loses its last 5.
     */
    public String getOpponentName() {
        if (opponentName != null && opponentName.length() > 20)
            opponentName = TextUtils.substring(opponentName, 0, 20);
        return opponentName;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getPlayerName() {
        if (playerName != null && playerName.length() > 20)
            playerName = TextUtils.substring(playerName, 0, 20);
        return playerName;
    }

    /**
     * Clears per-match state. The own challenge entry is detached and deleted, and the game node
     * is deleted only if the match never started, so a played game stays stored. Pending timer and
     * handler tasks are cancelled, and eventHandler is kept.
     */
    public void resetState(int action) {
        // The stat comes first because recordStat builds its path from gameMovesDate, which is
        // nulled below.
        if (action == 0) {
            recordStat("/GamesNoOpponent");
        }
        finished = false;
        gameActionDone = false;
        playerId = null;
        playerName = null;
        opponentId = null;
        opponentName = null;
        gameMovesKey = null;
        gameMovesDate = null;
        roomId = null;
        finishCallback = null;
        gameMoves.init();
        if (selfChallenge != null) {
            if (selfChallenge.challengeRef != null) {
                selfChallenge.challengeRef.removeEventListener(selfChallenge);
                selfChallenge.challengeRef.setValue(null);
                selfChallenge.challengeRef = null;
            }
            selfChallenge = null;
        }
        if (gameRef != null) {
            gameRef.removeEventListener(gameMovesListener);
            if (!matchStarted) gameRef.setValue(null);
            gameRef = null;
        }
        // matchStarted is cleared only after its value has decided the game node's fate above.
        matchStarted = false;
        if (matchTimer != null)
            try {
                matchTimer.cancel();
            } catch (Exception ignored) {
            }
        try {
            if (waitRunnable != null) waitHandler.removeCallbacks(waitRunnable);
        } catch (Exception ignored) {
        }
        try {
            if (scheduleRunnable != null) timerHandler.removeCallbacks(scheduleRunnable);
        } catch (Exception ignored) {
        }
    }

    /**
     * Compares the stored dealer id with the player id. A missing dealer id ends the game as
     * ILEFT.
     */
    public boolean isDealer() {
        if (gameMoves.getDealerId() == null) {
            finishGame(GameConstants.ExitReason.ILEFT);
            return false;
        }
        return gameMoves.getDealerId().equals(playerId);
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * Sends a type 16 move. The opponent's listener resets its tasks on it without an event, and
     * on this side the pending own move re-arms the waiting task. It needs a game node, a known
     * opponent and an unfinished game.
     */
    public void sendHeartbeat() {
        if (gameRef == null || TextUtils.isEmpty(opponentId)) return;
        if (finished) return;
        RondaJSON mRondaJSON = new RondaJSON(finished);
        mRondaJSON.type = 16;
        mRondaJSON.sender = playerId;
        sendMove(mRondaJSON);
    }

    /**
     * Cancels the waiting task and the opponent-left task. Only for a received move does it also
     * fire event 4, where a null answer ends the game as ILEFT; finishGame passes false so no
     * event fires while ending.
     */
    private void stopTimers(boolean onReceive) {
        Log.error("RondaOnlineScene.MatchMaker.Matcher", " stopTimers ");
        try {
            if (waitRunnable != null) waitHandler.removeCallbacks(waitRunnable);
        } catch (Exception ignored) {
        }
        try {
            if (scheduleRunnable != null) timerHandler.removeCallbacks(scheduleRunnable);
        } catch (Exception ignored) {
        }
        if (eventHandler != null && onReceive) {
            if (eventHandler.onEvent(4, null) == null) {
                finishGame(GameConstants.ExitReason.ILEFT);
            }
        }
    }

    /**
     * Cancels any opponent-left task and restarts the waiting task, so at most one of the two is
     * pending. When it fires after waitingOpponentDelay, event 10 must answer "OK" before event 3
     * is asked. A null answer to either ends the game as ILEFT, "OK" to event 3 starts the
     * opponent-left countdown, and any other answer leaves no task pending.
     */
    private void startWaitingOpponent() {// waits for the opponent's move, then checks the connection
        if (scheduleRunnable != null) {
            try {
                timerHandler.removeCallbacks(scheduleRunnable);
            } catch (Exception ignored) {
            }
        }
        if (waitRunnable != null) {
            try {
                waitHandler.removeCallbacks(waitRunnable);
            } catch (Exception ignored) {
            }
        } else {
            waitRunnable = new Runnable() {
                @Override
                public void run() {
                    Log.error("RondaOnlineScene.MatchMaker.Matcher", " waitingOpponent 1 ");
                    // Removing itself clears any other pending post of the same object.
                    waitHandler.removeCallbacks(this);
                    if (finished) return;
                    if (gameActionDone) return;
                    Log.error("RondaOnlineScene.MatchMaker.Matcher", " FB_EVENT_IS_CONNECTED 1  ");
                    String ret = eventHandler.onEvent(10, null);
                    Log.error("RondaOnlineScene.MatchMaker.Matcher", " FB_EVENT_IS_CONNECTED eventReturn=" + ret);
                    if (ret == null) {
                        finishGame(GameConstants.ExitReason.ILEFT);
                        return;
                    }
                    if (!"OK".equals(ret)) return;
                    Log.error("RondaOnlineScene.MatchMaker.Matcher", " waitingOpponent 3 ");

                    ret = eventHandler.onEvent(3, null);

                    if (ret == null) {
                        finishGame(GameConstants.ExitReason.ILEFT);
                    } else if ("OK".equals(ret))
                        startPeriodicCheck();
                }
            };
        }
        // Example: with both events answered "OK" and no move arriving, the game ends as ULEFT
        // after waitingOpponentDelay plus opponentLeftDelay, counted from the last snapshot that
        // held this player's pending move.
        waitHandler.postDelayed(waitRunnable, GameConstants.waitingOpponentDelay);
        Log.error("RondaOnlineScene.MatchMaker.Matcher", " waitingOpponent ");
    }

    /**
     * An opponent move or heartbeat cancels this task through stopTimers, and a new waiting task
     * also cancels it. When it runs, it does nothing if the game is finished or gameActionDone is
     * set.
     */
    private void startPeriodicCheck() {// ends the game as opponent-left unless cancelled in time
        Log.error("RondaOnlineScene.MatchMaker.Matcher", "---scheduleAtFixedRate Beginning - " + playerId);
        if (scheduleRunnable != null) {
            try {
                timerHandler.removeCallbacks(scheduleRunnable);
            } catch (Exception ignored) {
            }
        } else {
            scheduleRunnable = new Runnable() {
                @Override
                public void run() {
                    Log.error("RondaOnlineScene.MatchMaker.Matcher", "---scheduleAtFixedRate - RUN - " + playerId + " mFinished:" + finished);
                    timerHandler.removeCallbacks(this);
                    if (finished) return;
                    if (gameActionDone) return;
                    finishGame(GameConstants.ExitReason.ULEFT);
                }
            };
        }
        timerHandler.postDelayed(scheduleRunnable, GameConstants.opponentLeftDelay);
    }

    /**
     * The push key is made locally, stored in the move's pKey, and the move is kept locally as not
     * done. updateChildren then adds only this child and leaves other moves alone. The listener
     * sees this player as sender, so the waiting task is armed on the next snapshot. Nothing is
     * sent once finished is set, as in a bot game after MatcherTimeout.
     */
    public void sendMove(RondaJSON rondaJSON) {
        synchronized (lock) {
            if (finished || gameRef == null) {
                return;
            }
            String pushKey = gameRef.child("rondaJSONs").push().getKey();
            rondaJSON.pKey = pushKey;
            Map<String, Object> mData = new HashMap<>();
            mData.put(pushKey, rondaJSON);

            gameMoves.getRondaJSONs().put(pushKey, rondaJSON);
            gameRef.child("rondaJSONs").updateChildren(mData);
        }
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    /**
     * Lets callers turn the early returns of the two waiting tasks on or off directly.
     */
    public void setGameActionDone(boolean done) {
        gameActionDone = done;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    /**
     * Always cancels the match timer, then acts only the first time per match; resetState clears
     * finished again. It stops both tasks without an event and releases the own challenge before
     * touching the game node. Without a game node nothing beyond this cleanup happens.
     */
    public void finishGame(GameConstants.ExitReason action) {
        try {
            if (matchTimer != null) matchTimer.cancel();
            if (finished) {
                return;
            }
            Log.error("RondaOnlineScene.MatchMaker.Matcher", " FBMoveAction.ILEFT[" + action + "]");
            finished = true;
            stopTimers(false);
            releaseReferences();
            // Removing the listener first means the final write below is not delivered back to
            // gameMovesListener.
            if (gameRef != null) {
                gameRef.removeEventListener(gameMovesListener);
                gameMoves.setFinished(true);
                gameMoves.getRondaJSONs().clear();
                // TIMEOUT only reports and counts; MatcherTimeout deletes the node afterwards.
                if (GameConstants.ExitReason.TIMEOUT.equals(action)) {
                    eventHandler.onEvent(9, null);
                    recordStat("/GamesTimeout");
                } else if (GameConstants.ExitReason.EXIT.equals(action)) {
                    eventHandler.onEvent(8, null);
                    gameMoves.setExit(true);
                    gameRef.setValue(gameMoves);
                } else if (GameConstants.ExitReason.ILEFT.equals(action) && !matchStarted) {
                    recordStat("/GamesNoOpponent");
                } else {
                    // With no winner yet, ULEFT makes this player winner with event 6 and ILEFT
                    // makes the opponent winner with event 7; any other reason gets no event here.
                    if (gameMoves.getWinner() == null) {
                        if (GameConstants.ExitReason.ULEFT.equals(action)) {
                            Log.error("RondaOnlineScene.MatchMaker.Matcher", " FBMoveAction.ULEFT ");
                            gameMoves.setWinner(playerId);
                            eventHandler.onEvent(6, null);
                            recordStat("/GamesUserLeft");
                            // A type 15 entry is written together with the finished game node.
                            // It carries this player as sender, so the opponent's listener
                            // handles it as user left and ends its game too.
                            RondaJSON rondaJSON = new RondaJSON(finished);
                            rondaJSON.sender = playerId;
                            String pushKey = gameRef.child("rondaJSONs").push().getKey();
                            rondaJSON.type = 15;
                            gameMoves.getRondaJSONs().put(pushKey, rondaJSON);
                            gameRef.setValue(gameMoves);
                        } else if (GameConstants.ExitReason.ILEFT.equals(action)) {
                            Log.error("RondaOnlineScene.MatchMaker.Matcher", " FBMoveAction.ILEFT ");
                            gameMoves.setWinner(opponentId);
                            eventHandler.onEvent(7, null);
                            recordStat("/GamesUserLeft");
                            RondaJSON rondaJSON = new RondaJSON(finished);
                            rondaJSON.sender = playerId;
                            String pushKey = gameRef.child("rondaJSONs").push().getKey();
                            rondaJSON.type = 15;
                            gameMoves.getRondaJSONs().put(pushKey, rondaJSON);
                            gameRef.setValue(gameMoves);
                        }
                    } else {
                        // A winner already set, as after the dealer's result or a type 15 move,
                        // only chooses between event 6 and 7 by comparing with this player.
                        Log.error("RondaOnlineScene.MatchMaker.Matcher", " stop 3");
                        if (gameMoves.getWinner().equals(playerId)) {
                            eventHandler.onEvent(6, null);
                        } else {
                            eventHandler.onEvent(7, null);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Transaction on this player's own challenge entry that stops the waiting. If the entry is
     * still open, it is marked ignored and matched with this player as player2, so other players'
     * checks reject it and SelfChallenge does not start a match from it.
     */
    protected class MatcherTimeout implements Transaction.Handler {

        private DatabaseReference timeoutRef;

        @Override
        public Transaction.Result doTransaction(MutableData mutableData) {
            Log.error("RondaOnlineScene.MatchMaker.Matcher", "Matcher.doTransaction");
            // Reset on every run and set only on the success path, so onComplete can tell whether
            // the last run took the entry.
            timeoutRef = null;
            // Any sign that a match is under way, or that the instance is gone, aborts.
            if (finished || matchStarted || !TextUtils.isEmpty(opponentId) || instance == null)
                return Transaction.abort();

            MatchHistoryItem oppoChallenge = mutableData.getValue(MatchHistoryItem.class);
            Log.error("RondaOnlineScene.MatchMaker.Matcher", "MatcherTimeout mutableData= " + mutableData.getValue());
            Log.error("RondaOnlineScene.MatchMaker.Matcher", "MatcherTimeout oppoChallenge= " + oppoChallenge);

            // A matched entry means another player claimed it first, so that match goes ahead
            // instead.
            if (oppoChallenge == null || oppoChallenge.isMatched()) {
                Log.error("RondaOnlineScene.MatchMaker.Matcher", " MatcherTimeout Transaction.abort ");
                return Transaction.abort();
            }

            Log.error("RondaOnlineScene.MatchMaker.Matcher", " MatcherTimeout !oppoChallenge.isMatched() ");

            gameMovesKey = oppoChallenge.getGameMovesRef();
            gameMovesDate = oppoChallenge.getGameMovesDate();
            timeoutRef = getDatabase().getReference().child("/GameMoves/" + gameMovesDate).child(gameMovesKey);
            oppoChallenge.setIgnored(true);
            oppoChallenge.setMatched(true);
            oppoChallenge.setPlayer2Id(playerId);
            oppoChallenge.setPlayer2Name(playerName);
            mutableData.setValue(oppoChallenge);
            return Transaction.success(mutableData);
        }

        @Override
        public void onComplete(DatabaseError databaseError, boolean committed, DataSnapshot currentData) {
            // Switches to a bot only when the final data shows the entry marked ignored.
            if (currentData == null || timeoutRef == null) {
                return;
            }
            MatchHistoryItem oppoChallenge = currentData.getValue(MatchHistoryItem.class);


            if (oppoChallenge == null || !oppoChallenge.isIgnored()) {
                return;
            }

            Log.error("RondaOnlineScene.MatchMaker.Matcher", " MatcherTimeout onComplete 1 ");
            Log.error("RondaOnlineScene.MatchMaker.Matcher", " MatcherTimeout onComplete 2 ");
            Log.error("RondaOnlineScene.MatchMaker.Matcher", "botMatch-1");
            // finishGame sets finished, so sendMove and sendHeartbeat stay silent for the bot
            // game. The bot opponent is then set up with one generated guest name as both id and
            // name.
            finishGame(GameConstants.ExitReason.TIMEOUT);
            matchStarted = false;
            opponentId = CardGameConfig.generateGuestName();
            opponentName = opponentId;
            gameMoves.setPlayer2Id(opponentId);
            gameMoves.setPlayer2Name(opponentName);
            gameMoves.setBot(true);
            // gameRef is still set after finishGame, so the game node and the challenge entry are
            // both deleted before event 2 hands the game to the bot.
            if (gameRef != null) gameRef.removeValue();
            try {
                rootRoomRef.child(gameMovesDate).child(gameMovesKey).removeValue();
            } catch (Exception ex) {
                Log.error("FBChallenge", "mRootRoomRef=e=" + ex.getMessage());
                ex.printStackTrace();
            }
            eventHandler.onEvent(2, null);
        }
    }

    /**
     * Called by ChallengeTransaction when no challenge was claimed.
     */
    public interface FailCallback {
        void onFail();
    }

    public interface FinishCallback {
        void run();
    }

    /**
     * The id tells which situation is reported; the shown callers use the answer only for ids 0,
     * 1, 3, 4 and 10.
     */
    public interface EventHandler {
        String onEvent(int eventId, RondaJSON rondaJSON);// null: leave the game, "OK": go on
    }

    /**
     * Cancels both handler tasks, then detaches and deletes the own challenge entry and clears
     * selfChallenge; errors are printed and otherwise ignored.
     */
    private void releaseReferences() {
        Log.error("RondaOnlineScene.MatchMaker.Matcher", " stopRefs ");
        try {
            if (scheduleRunnable != null) timerHandler.removeCallbacks(scheduleRunnable);
            if (waitRunnable != null) waitHandler.removeCallbacks(waitRunnable);
        } catch (Exception ignored) {
        }
        try {
            if (selfChallenge != null && selfChallenge.challengeRef != null) {
                Log.error("RondaOnlineScene.MatchMaker.Matcher", " mSelfChallengeManager.mBOChallengeRef ");
                selfChallenge.challengeRef.removeEventListener(selfChallenge);
                selfChallenge.challengeRef.setValue(null);
                selfChallenge.challengeRef = null;
            }
            selfChallenge = null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
