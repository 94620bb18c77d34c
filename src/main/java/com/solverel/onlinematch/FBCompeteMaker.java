/*
 * Pairs two players over Firebase Realtime Database, then relays their game messages through one
 * shared record. findMatch first runs a transaction over the challenge tree to claim another
 * player's open challenge. If none can be claimed, it creates its own room record and challenge
 * and waits for someone to claim it; when the matching timeout is enabled, it later withdraws the
 * challenge and switches to a bot opponent. Once paired, both sides listen on the same
 * /GameMoves/<date>/<uuid> record, send moves with broadcast, and handle the other side's moves in
 * onDataChange, which also arms main-thread timers that end the game when the opponent stops
 * answering. All state lives in one shared instance, which getInstance resets before each game,
 * and stop's ending work runs only once until the next reset.
 */
package com.solverel.onlinematch;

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
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;
import java.util.UUID;

import ma.solverel.modules.config.NortarenConfig;
import ma.solverel.modules.config.RondaGameConfig;
import ma.solverel.modules.online.FBChallenge;
import ma.solverel.modules.online.FBGameMoves;
import ma.solverel.modules.online.FBMatchConst;
import ma.solverel.modules.utils.NortarenConstants;
import ma.solverel.modules.utils.RondaJSON;

/**
 * Serves as the value listener on the shared game record for both players; its own
 * Transaction.Handler methods commit unchanged data and ignore completion.
 */
public class FBCompeteMaker implements Transaction.Handler, ValueEventListener {

    /**
     * The single shared instance; MatcherTimeout aborts when it is null, so removeInstance also
     * makes a pending withdrawal do nothing.
     */
    private static FBCompeteMaker fbMatchMaker;
    /**
     * Root of the challenge tree: its children are date keys, each holding challenges keyed by
     * room UUID.
     */
    private final DatabaseReference mRootRoomRef;
    /**
     * Shared game record at /GameMoves/<roomDate>/<roomUUID>; null until a room is created or
     * claimed, and cleared again by initInstance.
     */
    private DatabaseReference mGameRecordRef;
    private OnMatchMadeCallback mOnComplete;
    private OnEventGameMoves mOnEventMoves;
    private Matcher mMatcher;

    private String mPlayerId;
    private String mPlayerName;
    private String mOpponentId;
    private String mOpponentName;

    /**
     * Date and UUID of the current room; together they address both the challenge and the game
     * record, and roomDate also names the stats bucket used by stat.
     */
    private String roomUUID, roomDate, roomName;

    /**
     * Transaction handler that tries to join another player's challenge; when nothing can be
     * joined, its failure callback switches to creating a room.
     */
    protected class Matcher implements Transaction.Handler {

        private final OnFailCallback mFailCallback;

        private Matcher(final OnFailCallback failCallback) {
            mFailCallback = failCallback;
        }

        @Override
        public Transaction.Result doTransaction(MutableData mutableData) {
            NortarenConfig.log("RondaOnlineScene.MatchMaker.Matcher", "doTransaction 1 " + mFinished);
            // Firebase can rerun this on fresher data, so the reference is cleared on each run and
            // only a run that claims a challenge leaves it set; a stopped game aborts at once.
            mGameRecordRef = null;
            if (mFinished) {
                return Transaction.abort();
            }
            // Walks the date nodes, then their challenge nodes, and claims the first compatible
            // challenge; because the claim is written inside the transaction, it is committed only
            // against the data it was read from.
            for (MutableData dateNode : mutableData.getChildren()) {
                for (MutableData challengeNode : dateNode.getChildren()) {
                    final FBChallenge oppoChallenge = challengeNode.getValue(FBChallenge.class);
                    if (oppoChallenge != null && isChallengeCompat(oppoChallenge)) {
                        NortarenConfig.log("RondaOnlineScene.MatchMaker.Matcher", " Challenge found (Matcher) ");
                        roomUUID = oppoChallenge.getGameMovesRef();
                        roomDate = oppoChallenge.getGameMovesDate();
                        mGameRecordRef = getDatabaseRef().getReference()
                                .child("/GameMoves/" + roomDate)
                                .child(roomUUID);
                        // Marking it matched with our id is what the owner's SelfChallengeManager
                        // listener waits for, and isChallengeCompat rejects matched challenges, so
                        // later searchers skip it.
                        oppoChallenge.setMatched(true);
                        oppoChallenge.setPlayer2Id(mPlayerId);
                        oppoChallenge.setPlayer2Name(mPlayerName);
                        challengeNode.setValue(oppoChallenge);
                        return Transaction.success(mutableData);
                    }
                }
            }
            // No compatible challenge: committing the unchanged tree leaves mGameRecordRef null,
            // which onComplete treats as failure.
            return Transaction.success(mutableData);
        }

        @Override
        public void onComplete(DatabaseError databaseError, boolean b, DataSnapshot dataSnapshot) {
            // Re-reads the claimed challenge from the committed snapshot. If it is absent, or the
            // owner has marked it ignored because its matching timeout fired first, the join is
            // dropped and the failure path runs.
            FBChallenge oppoChallenge = null;
            if (dataSnapshot != null) {
                if (roomDate == null || roomUUID == null) {
                    mGameRecordRef = null;
                } else {
                    oppoChallenge = dataSnapshot.child(roomDate).child(roomUUID).getValue(FBChallenge.class);
                }
            } else {
                mGameRecordRef = null;
            }

            if (oppoChallenge == null || oppoChallenge.isIgnored()) {
                mGameRecordRef = null;
            }

            // Joined: cancels the no-player timer, attaches the long-lived record listener, then
            // reads the record once to learn who created the room.
            if (mGameRecordRef != null) {
                try {
                    if (timerNoPlayer != null) {
                        timerNoPlayer.cancel();
                    }
                } catch (Exception e) {
                }
                mGameRecordRef.addValueEventListener(FBCompeteMaker.this);
                mGameRecordRef.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        FBGameMoves bo = dataSnapshot.getValue(FBGameMoves.class);
                        if (bo != null) {
                            // The room creator is player1, so the joiner takes player1 as its
                            // opponent unless one is already known, and writes itself in as
                            // player2 through updateChildren, which leaves the other fields and
                            // the moves intact.
                            if (TextUtils.isEmpty(mOpponentId))
                                mOpponentId = bo.getPlayer1Id();
                            if (TextUtils.isEmpty(mOpponentName))
                                mOpponentName = bo.getPlayer1Name();
                            final Map<String, Object> updatedPlayer2Ids = new HashMap<>();
                            updatedPlayer2Ids.put("player2Id", mPlayerId);
                            updatedPlayer2Ids.put("player2Name", mPlayerName);
                            mGameRecordRef.updateChildren(updatedPlayer2Ids);
                            onMatchFound();
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
            } else if (mFailCallback != null) {
                // A game that has already been stopped does not go on to create a room of its own.
                if (mFinished) {
                    return;
                }
                mFailCallback.onFail();
            }
        }
    }

    /**
     * Withdraws this player's own challenge if nobody claimed it within the matching timeout, and
     * turns the game into one against a bot.
     */
    protected class MatcherTimeout implements Transaction.Handler {

        private DatabaseReference mGameRecordTORef;

        private MatcherTimeout() {
        }

        @Override
        public Transaction.Result doTransaction(MutableData mutableData) {
            NortarenConfig.log("RondaOnlineScene.MatchMaker.Matcher", "Matcher.doTransaction");
            // Reset on every run, so onComplete finds it set only when the last run took the
            // challenge.
            mGameRecordTORef = null;
            // Aborts when the game is over, a match was made, an opponent is already known, or the
            // shared instance was removed.
            if (mFinished || matchMaked || !TextUtils.isEmpty(mOpponentId) || fbMatchMaker == null) {
                return Transaction.abort();
            }
            FBChallenge oppoChallenge = mutableData.getValue(FBChallenge.class);
            NortarenConfig.log("RondaOnlineScene.MatchMaker.Matcher", "MatcherTimeout mutableData= " + mutableData.getValue());
            NortarenConfig.log("RondaOnlineScene.MatchMaker.Matcher", "MatcherTimeout oppoChallenge= " + oppoChallenge);
            if (oppoChallenge != null && !oppoChallenge.isMatched()) {
                NortarenConfig.log("RondaOnlineScene.MatchMaker.Matcher", " MatcherTimeout !oppoChallenge.isMatched() ");

                roomUUID = oppoChallenge.getGameMovesRef();
                roomDate = oppoChallenge.getGameMovesDate();
                mGameRecordTORef = getDatabaseRef()
                        .getReference()
                        .child("/GameMoves/" + roomDate)
                        .child(roomUUID);
                // Ignored plus matched stops other searchers from claiming it and makes the
                // owner's challenge listener skip it; if a real player matched first, isMatched is
                // already true and the transaction aborts instead.
                oppoChallenge.setIgnored(true);
                oppoChallenge.setMatched(true);
                oppoChallenge.setPlayer2Id(mPlayerId);
                oppoChallenge.setPlayer2Name(mPlayerName);
                mutableData.setValue(oppoChallenge);
                return Transaction.success(mutableData);
            }

            NortarenConfig.log("RondaOnlineScene.MatchMaker.Matcher", " MatcherTimeout Transaction.abort ");
            return Transaction.abort();

        }

        @Override
        public void onComplete(DatabaseError databaseError, boolean b, DataSnapshot dataSnapshot) {
            // Acts only when the committed challenge is ignored, meaning our withdrawal won; a
            // joiner that arrived first leaves the challenge matched but not ignored.
            if (dataSnapshot != null && mGameRecordTORef != null) {
                FBChallenge oppoChallenge = dataSnapshot.getValue(FBChallenge.class);
                if (oppoChallenge != null && oppoChallenge.isIgnored()) {
                    NortarenConfig.log("RondaOnlineScene.MatchMaker.Matcher", " MatcherTimeout onComplete 1 ");
                    NortarenConfig.log("RondaOnlineScene.MatchMaker.Matcher", " MatcherTimeout onComplete 2 ");
                    // stop runs first with TIMEOUT, which marks the game finished, detaches the
                    // record listener and reports the timeout. After that the opponent fields get
                    // a random name and the local mirror is flagged as a bot game.
                    stop(FBMatchConst.FBMoveAction.TIMEOUT);
                    matchMaked = false;
                    mOpponentId = RondaGameConfig.genRandomName();
                    mOpponentName = mOpponentId;
                    mGameMovesBO.setPlayer2Id(mOpponentId);
                    mGameMovesBO.setPlayer2Name(mOpponentName);
                    mGameMovesBO.setBot(true);
                    // Deletes the record and then the challenge node; the challenge removal has
                    // its own guard, so a failure there is only logged and event 2 is still sent.
                    mGameRecordRef.removeValue();
                    try {
                        mRootRoomRef.child(roomDate).child(roomUUID).removeValue();
                    } catch (Exception e) {
                        NortarenConfig.log("FBChallenge", "mRootRoomRef=e=" + e.getMessage());
                        e.printStackTrace();
                    }
                    mOnEventMoves.onEvent(2, null);
                }
            }
        }
    }

    /**
     * Creates this player's room record and challenge, then listens on the challenge until a
     * joiner marks it matched.
     */
    protected class SelfChallengeManager implements Transaction.Handler, ValueEventListener {
        private DatabaseReference mBOChallengeRef;

        private SelfChallengeManager() {
        }

        @Override
        public Transaction.Result doTransaction(MutableData mutableData) {
            NortarenConfig.log("RondaOnlineScene.MatchMaker.Matcher", "findMatch:doTransaction");
            // Firebase may run this again on fresher data. Only the first run of the current
            // manager picks the room, writes the record and the challenge and adds the listeners.
            if (mBOChallengeRef != null || mSelfChallengeManager != this)
                return Transaction.abort();
            // A fresh random UUID plus today's date formatted with dfDateNorm give the room
            // address shared by the record and the challenge.
            roomUUID = UUID.randomUUID().toString();
            roomDate = NortarenConstants.dfDateNorm.format(new Date());
            mGameRecordRef = getDatabaseRef().getReference().child("/GameMoves/" + roomDate).child(roomUUID);
            mGameRecordRef.addValueEventListener(FBCompeteMaker.this);
            // The room creator becomes the dealer, both in the local mirror and in the record it
            // writes.
            mGameMovesBO.setDealerId(mPlayerId);
            final FBGameMoves bo = new FBGameMoves();
            bo.setDealerId(mPlayerId);
            bo.setPlayer1Id(mPlayerId);
            bo.setPlayer1Name(mPlayerName);
            // Server timestamp placeholder; the database fills in its own time on write.
            bo.setFbTimestamp(ServerValue.TIMESTAMP);

            // These writes go straight to their references rather than through mutableData; the
            // transaction itself commits the tree unchanged.
            mGameRecordRef.setValue(bo);
            FBChallenge fbChallenge = new FBChallenge();
            fbChallenge.setGameMovesRef(roomUUID);
            fbChallenge.setGameMovesDate(roomDate);
            fbChallenge.setOwner(mPlayerId);
            mBOChallengeRef = mRootRoomRef.child(roomDate).child(roomUUID);
            mBOChallengeRef.setValue(fbChallenge);
            mBOChallengeRef.addValueEventListener(this);
            // Checked only after the writes, so a stop or reset that happened meanwhile changes
            // the transaction's result, not whether the room was written.
            if (mFinished || mSelfChallengeManager == null)
                return Transaction.abort();
            return Transaction.success(mutableData);
        }

        @Override
        public void onComplete(DatabaseError databaseError, boolean b, DataSnapshot dataSnapshot) {
            NortarenConfig.log("RondaOnlineScene.MatchMaker.Matcher", " Create new room");
        }

        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {


            FBChallenge oppoChallenge = dataSnapshot.getValue(FBChallenge.class);
            NortarenConfig.log("RondaOnlineScene.MatchMaker.Matcher", " Challenge found begin ");
            // Fires on every change to the challenge. Only a matched, non-ignored challenge while
            // the game is running counts as a join, so our own timeout marking, which sets
            // ignored, is skipped here.
            if (oppoChallenge != null && oppoChallenge.isMatched() && !mFinished && !oppoChallenge.isIgnored()) {
                try {
                    if (timerNoPlayer != null) {
                        timerNoPlayer.cancel();
                    }
                } catch (Exception e) {
                }
                NortarenConfig.log("RondaOnlineScene.MatchMaker.Matcher", " Challenge found (Self) ");
                try {
                    // The listener is removed before the challenge, so its removal does not come
                    // back here.
                    if (mBOChallengeRef != null) {
                        mBOChallengeRef.removeEventListener(this);
                        mBOChallengeRef.removeValue();
                    }
                    // Removes the same challenge path through the root too, which still runs when
                    // mBOChallengeRef was already cleared.
                    mRootRoomRef.child(roomDate).child(roomUUID).removeValue();
                } catch (Exception e) {
                    NortarenConfig.log("FBChallenge", "mRootRoomRef=e=" + e.getMessage());
                    e.printStackTrace();
                }
                // Clearing the manager makes stopRefs and initInstance skip removing the challenge
                // a second time.
                mBOChallengeRef = null;
                mSelfChallengeManager = null;

                // The joiner wrote its id and name as player2 on the challenge, so they become our
                // opponent.
                mOpponentId = oppoChallenge.getPlayer2Id();
                mOpponentName = oppoChallenge.getPlayer2Name();
                onMatchFound();
                stat("/GamesMatched");
            }

        }

        @Override
        public void onCancelled(DatabaseError databaseError) {

        }
    }

    /**
     * Callback into the game scene with an event code and an optional move. A null return makes
     * this class stop as if the local player left, and the opponent wait also checks the answer
     * for "OK".
     */
    public interface OnEventGameMoves {
        String onEvent(final int event, final RondaJSON rondaJSON);
    }

    /**
     * Runs once a pairing is made, before matchMaked is set.
     */
    public interface OnMatchMadeCallback {
        void run();
    }

    /**
     * Called when the join transaction finds no usable challenge.
     */
    public interface OnFailCallback {
        void onFail();
    }

    /**
     * Set by stop and cleared only by initInstance. While it is true, broadcasts and notifications
     * are dropped, the matching transactions abort, and stop only cancels the no-player timer.
     */
    private boolean mFinished = false;
    /**
     * Set once the round's result is known; while it is true, the opponent-wait runnables do
     * nothing.
     */
    private boolean roundOver;

    public void setRoundOver(boolean roundOver) {
        this.roundOver = roundOver;
    }

    public boolean getRoundOver() {
        return roundOver;
    }

    public boolean isFinished() {
        return mFinished;
    }

    public String getmPlayerId() {
        return mPlayerId;
    }

    public void setmPlayerId(String mPlayerId) {
        this.mPlayerId = mPlayerId;
    }

    public String getmPlayerName() {
        return mPlayerName;
    }

    public void setmPlayerName(String mPlayerName) {
        this.mPlayerName = mPlayerName;
    }

    public String getmOpponentId() {
        return mOpponentId;
    }

    public void setmOpponentId(String mOpponentId) {
        this.mOpponentId = mOpponentId;
    }

    public String getmOpponentName() {
        return mOpponentName;
    }

    public void setmOpponentName(String mOpponentName) {
        this.mOpponentName = mOpponentName;
    }

    /**
     * Set after the match callback has run. While it is false, initInstance deletes the record,
     * and stop with ILEFT only counts a no-opponent stat.
     */
    private boolean matchMaked = false;
    /**
     * Serializes broadcast with onDataChange, so a send never interleaves with the handling of
     * incoming moves.
     */
    private final Object lock = new Object();
    /**
     * Matching timeout; its task runs on the Timer's own thread, not the main thread.
     */
    private Timer timerNoPlayer;
    /**
     * Both handlers post to the main looper: timerRespHandler runs the opponent-response wait and
     * timerAskHandler runs the follow-up that declares the opponent gone.
     */
    private final Handler timerRespHandler = new Handler(Looper.getMainLooper()), timerAskHandler = new Handler(Looper.getMainLooper());
    private Runnable timerRespRunnable, timerAskRunnable;
    /**
     * Local mirror of the game record, reused across games through init(); stop and gameAction
     * write it back whole.
     */
    private final FBGameMoves mGameMovesBO = new FBGameMoves();

    private SelfChallengeManager mSelfChallengeManager;

    /**
     * Runs the join transaction from a new thread. If the join fails, the callback creates this
     * player's room and, when the matching timeout is enabled, schedules its withdrawal.
     */
    public void findMatch() {
        NortarenConfig.log("RondaOnlineScene.MatchMaker.Matcher", "findMatch:mSelfChallengeManager:" + mSelfChallengeManager);
        final Thread localMatcher = new Thread(new Runnable() {
            @Override
            public void run() {
                final OnFailCallback failCallback = new OnFailCallback() {
                    @Override
                    public void onFail() {
                        mMatcher = null;
                        // The field must be set before the transaction runs, because the manager's
                        // doTransaction aborts unless it is the current manager.
                        mSelfChallengeManager = new SelfChallengeManager();
                        mRootRoomRef.runTransaction(mSelfChallengeManager);

                        if (FBMatchConst.enableMatchingTimeout) {
                            timerNoPlayer = new Timer();
                            final TimerTask mTimerNoPlayer = new TimerTask() {
                                @Override
                                public void run() {
                                    NortarenConfig.log("RondaOnlineScene.MatchMaker.Matcher", "---timerNoPlayer ");
                                    // One-shot: the timer is cancelled as soon as its task fires.
                                    timerNoPlayer.cancel();
                                    // Rechecks the state when the task fires; if a match happened
                                    // meanwhile, nothing is withdrawn.
                                    if (!mFinished && !matchMaked && TextUtils.isEmpty(mOpponentId)
                                            && fbMatchMaker != null) {
                                        MatcherTimeout matcherTO = new MatcherTimeout();
                                        mRootRoomRef.child(roomDate).child(roomUUID).runTransaction(matcherTO);
                                    }
                                }
                            };
                            timerNoPlayer.schedule(mTimerNoPlayer, FBMatchConst.FB_MATCHING_TIMEOUT);
                        }

                    }
                };
                NortarenConfig.log("RondaOnlineScene.MatchMaker.Matcher", "findMatch:run");
                mMatcher = new Matcher(failCallback);
                mRootRoomRef.runTransaction(mMatcher);
            }
        });
        localMatcher.start();
    }

    /**
     * Ends the game once per reset. It cancels the no-player timer even when already finished,
     * then clears both waits and the own challenge, and, if a record exists, writes the outcome
     * that fits the given action.
     */
    public void stop(FBMatchConst.FBMoveAction byAction) {
        try {
            if (timerNoPlayer != null)
                timerNoPlayer.cancel();
            if (mFinished)
                return;
            NortarenConfig.log("RondaOnlineScene.MatchMaker.Matcher", " FBMoveAction.ILEFT[" + byAction + "]");
            mFinished = true;
            stopTimers(false);
            stopRefs();
            if (mGameRecordRef != null) {
                mGameRecordRef.removeEventListener(FBCompeteMaker.this);
                // Moves are cleared, so the writes below replace the whole record with just the
                // result and, in the leave cases, one type 15 message.
                mGameMovesBO.setFinished(true);
                mGameMovesBO.getRondaJSONs().clear();
                // Branch order matters: TIMEOUT and EXIT come first, then ILEFT before any match
                // (stat only), and a winner is assigned only if none has been recorded yet.
                if (FBMatchConst.FBMoveAction.TIMEOUT.equals(byAction)) {
                    mOnEventMoves.onEvent(9, null);
                    stat("/GamesTimeout");
                } else if (FBMatchConst.FBMoveAction.EXIT.equals(byAction)) {
                    mOnEventMoves.onEvent(8, null);
                    mGameMovesBO.setExit(true);
                    mGameRecordRef.setValue(mGameMovesBO);
                } else if (FBMatchConst.FBMoveAction.ILEFT.equals(byAction) && !matchMaked) {
                    stat("/GamesNoOpponent");
                } else if (mGameMovesBO.getWinner() == null) {
                    if (FBMatchConst.FBMoveAction.ULEFT.equals(byAction)) {
                        NortarenConfig.log("RondaOnlineScene.MatchMaker.Matcher", " FBMoveAction.ULEFT ");
                        // The opponent is gone, so we win, and the type 15 message is tagged with
                        // the opponent's id as its sender.
                        mGameMovesBO.setWinner(mPlayerId);
                        mOnEventMoves.onEvent(6, null);
                        stat("/GamesUserLeft");
                        RondaJSON rondaJSON = new RondaJSON(mFinished);
                        rondaJSON.sender = mOpponentId;
                        String key = mGameRecordRef.child("rondaJSONs").push().getKey();
                        rondaJSON.type = 15;
                        mGameMovesBO.getRondaJSONs().put(key, rondaJSON);
                        mGameRecordRef.setValue(mGameMovesBO);
                    } else if (FBMatchConst.FBMoveAction.ILEFT.equals(byAction)) {
                        NortarenConfig.log("RondaOnlineScene.MatchMaker.Matcher", " FBMoveAction.ILEFT ");
                        // We left, so the opponent wins. The type 15 message carries our id, so
                        // the opponent's onDataChange handles it and stops with EXIT.
                        mGameMovesBO.setWinner(mOpponentId);
                        mOnEventMoves.onEvent(7, null);
                        stat("/GamesUserLeft");
                        RondaJSON rondaJSON = new RondaJSON(mFinished);
                        rondaJSON.sender = mPlayerId;
                        String key = mGameRecordRef.child("rondaJSONs").push().getKey();
                        rondaJSON.type = 15;
                        mGameMovesBO.getRondaJSONs().put(key, rondaJSON);
                        mGameRecordRef.setValue(mGameMovesBO);
                    }
                } else {
                    // A winner is already recorded, for example by gameAction, so the event
                    // reports a win or a loss by comparing it with our id; a "Draw" winner takes
                    // the else branch.
                    NortarenConfig.log("RondaOnlineScene.MatchMaker.Matcher", " stop 3");
                    if (mGameMovesBO.getWinner().equals(mPlayerId))
                        mOnEventMoves.onEvent(6, null);
                    else
                        mOnEventMoves.onEvent(7, null);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels both pending main-thread waits and withdraws this player's open challenge; the
     * listener is removed first, then the node is deleted with setValue(null).
     */
    public void stopRefs() {
        NortarenConfig.log("RondaOnlineScene.MatchMaker.Matcher", " stopRefs ");
        try {
            if (timerAskRunnable != null) {
                timerAskHandler.removeCallbacks(timerAskRunnable);
            }
        } catch (Exception e) {
        }
        try {
            if (timerRespRunnable != null) {
                timerRespHandler.removeCallbacks(timerRespRunnable);
            }
        } catch (Exception e) {
        }
        try {
            if (mSelfChallengeManager != null) {
                if (mSelfChallengeManager.mBOChallengeRef != null) {
                    NortarenConfig.log("RondaOnlineScene.MatchMaker.Matcher", " mSelfChallengeManager.mBOChallengeRef ");
                    mSelfChallengeManager.mBOChallengeRef.removeEventListener(mSelfChallengeManager);
                    mSelfChallengeManager.mBOChallengeRef.setValue(null);
                    mSelfChallengeManager.mBOChallengeRef = null;
                }
                mSelfChallengeManager = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Private; instances come only from getInstance, which assigns the callbacks again after
     * resetting.
     */
    private FBCompeteMaker(final String name, final OnMatchMadeCallback onComplete, final OnEventGameMoves onEventGMoves) {
        mRootRoomRef = getDatabaseRef().getReference("/RondaRooms/CustomRoomID");
        mOnComplete = onComplete;
        mOnEventMoves = onEventGMoves;
        roomName = name;
    }

    /**
     * Uses the default database unless FBMatchConst.databaseRef names a specific one.
     */
    private static FirebaseDatabase getDatabaseRef() {
        if (TextUtils.isEmpty(FBMatchConst.databaseRef))
            return FirebaseDatabase.getInstance();
        return FirebaseDatabase.getInstance(FBMatchConst.databaseRef);
    }

    /**
     * Creates the singleton on first use and resets it on every call. The reset nulls the name and
     * both callbacks, so they are assigned after initInstance, not before.
     */
    public static FBCompeteMaker getInstance(final String name, final OnMatchMadeCallback onComplete, final OnEventGameMoves onEventGMoves) {
        if (fbMatchMaker == null) {
            fbMatchMaker = new FBCompeteMaker(name, onComplete, onEventGMoves);
        }
        // Action 1 resets the instance without counting a no-opponent stat.
        fbMatchMaker.initInstance(1);
        fbMatchMaker.roomName = name;
        fbMatchMaker.mOnComplete = onComplete;
        fbMatchMaker.mOnEventMoves = onEventGMoves;
        return fbMatchMaker;
    }

    // action 10 ends the round (the dealer records the result), action 0 resets the instance
    public void gameAction(int action, int myScore, int oppScore) {
        NortarenConfig.log("RondaOnlineScene.MatchMaker.Matcher", " gameAction c[" + action + "] s1[" + myScore + "] s2[" + oppScore + "]");
        // Only the dealer writes the result, so the record gets one winner: 61 against 40 makes us
        // the winner, 40 against 61 the opponent, and 40 against 40 writes "Draw".
        if (action == 10 && mGameRecordRef != null) {
            roundOver = true;
            // isDealer stops the game and returns false when no dealer is known.
            if (isDealer()) {
                if (myScore > oppScore) {
                    mGameMovesBO.setWinner(mPlayerId);
                } else if (myScore < oppScore) {
                    mGameMovesBO.setWinner(mOpponentId);
                } else {
                    mGameMovesBO.setWinner("Draw");
                }
                mGameMovesBO.setScore1(myScore);
                mGameMovesBO.setScore2(oppScore);
                mGameMovesBO.setFinished(true);
                // Moves are cleared, so the result write replaces the message list.
                mGameMovesBO.getRondaJSONs().clear();
                mGameRecordRef.setValue(mGameMovesBO);
            }
        } else if (action == 0) {
            initInstance(action);
        }
    }

    /**
     * Resets all per-game state for reuse. Action 0 first counts a no-opponent stat; this has to
     * happen before roomDate is cleared below, because stat builds its path from it.
     */
    public void initInstance(int action) {
        if (action == 0)
            stat("/GamesNoOpponent");
        mFinished = false;
        roundOver = false;
        mPlayerId = null;
        mPlayerName = null;
        mOpponentId = null;
        mOpponentName = null;
        roomUUID = null;
        roomDate = null;
        roomName = null;
        mOnComplete = null;
        mOnEventMoves = null;
        mGameMovesBO.init();
        // Withdraws this player's own open challenge, if there is one.
        if (mSelfChallengeManager != null) {
            if (mSelfChallengeManager.mBOChallengeRef != null) {
                mSelfChallengeManager.mBOChallengeRef.removeEventListener(mSelfChallengeManager);
                mSelfChallengeManager.mBOChallengeRef.setValue(null);
                mSelfChallengeManager.mBOChallengeRef = null;
            }
            mSelfChallengeManager = null;
        }

        // The record is deleted only when no match was made, which is why matchMaked is cleared
        // only after this check.
        if (mGameRecordRef != null) {
            mGameRecordRef.removeEventListener(this);
            if (!matchMaked) {
                mGameRecordRef.setValue(null);
            }
            mGameRecordRef = null;
        }
        matchMaked = false;

        if (timerNoPlayer != null) {
            try {
                timerNoPlayer.cancel();
            } catch (Exception e) {
            }
        }
        try {
            if (timerRespRunnable != null)
                timerRespHandler.removeCallbacks(timerRespRunnable);
        } catch (Exception e) {
        }
        try {
            if (timerAskRunnable != null)
                timerAskHandler.removeCallbacks(timerAskRunnable);
        } catch (Exception e) {
        }
    }

    public static FBCompeteMaker getInstance() {
        if (fbMatchMaker != null)
            return fbMatchMaker;
        return null;
    }

    /**
     * Only drops the shared reference and leaves listeners, timers and records as they are; a
     * pending MatcherTimeout then aborts on the null instance.
     */
    public static void removeInstance() {
        fbMatchMaker = null;
    }

    /**
     * If the game was stopped before the join completed, stop is called instead of the callback;
     * otherwise the callback runs and the match is recorded.
     */
    private void onMatchFound() {
        if (mFinished) {
            stop(FBMatchConst.FBMoveAction.ILEFT);
            return;
        }
        mOnComplete.run();
        matchMaked = true;
    }

    /**
     * The dealer is the room creator, set in SelfChallengeManager and copied from the record by
     * refreshGameMoves; an unknown dealer stops the game.
     */
    public boolean isDealer() {
        if (mGameMovesBO.getDealerId() == null) {
            stop(FBMatchConst.FBMoveAction.ILEFT);
            return false;
        }
        return mGameMovesBO.getDealerId().equals(mPlayerId);
    }

    /**
     * Sends one move. A locally generated push key orders it by creation time among the moves, the
     * move is also stored in the local mirror, and updateChildren adds only that key under
     * rondaJSONs.
     */
    public void broadcast(RondaJSON rondaJSON) {
        synchronized (lock) {
            if (mFinished || mGameRecordRef == null)
                return;
            String key = mGameRecordRef.child("rondaJSONs").push().getKey();
            rondaJSON.pKey = key;
            Map<String, Object> m = new HashMap<>();
            m.put(key, rondaJSON);
            mGameMovesBO.getRondaJSONs().put(key, rondaJSON);
            mGameRecordRef.child("rondaJSONs").updateChildren(m);
        }
    }

    /**
     * Commits the given data unchanged.
     */
    @Override
    public Transaction.Result doTransaction(MutableData mutableData) {
        return Transaction.success(mutableData);
    }

    /**
     * Copies the record's players, winner, scores and finish flag into the local mirror and
     * ignores records without player1. When the opponent is unknown, it is taken from the record:
     * if player1 is us, the opponent is player2, otherwise it is player1. Event 0 then announces
     * the opponent, and a null answer stops the game.
     */
    private void refreshGameMoves(FBGameMoves remoteGameMoves) {
        if (remoteGameMoves == null || remoteGameMoves.getPlayer1Id() == null)
            return;
        synchronized (mGameMovesBO) {
            mGameMovesBO.setDealerId(remoteGameMoves.getDealerId());
            mGameMovesBO.setPlayer1Id(remoteGameMoves.getPlayer1Id());
            mGameMovesBO.setPlayer1Name(remoteGameMoves.getPlayer1Name());
            mGameMovesBO.setPlayer2Id(remoteGameMoves.getPlayer2Id());
            mGameMovesBO.setPlayer2Name(remoteGameMoves.getPlayer2Name());
            mGameMovesBO.setWinner(remoteGameMoves.getWinner());
            mGameMovesBO.setScore1(remoteGameMoves.getScore1());
            mGameMovesBO.setScore2(remoteGameMoves.getScore2());
            mGameMovesBO.setFinished(remoteGameMoves.isFinished());
            if (TextUtils.isEmpty(mOpponentId) || TextUtils.isEmpty(mOpponentName)) {
                if (remoteGameMoves.getPlayer1Id().equals(mPlayerId)) {
                    mOpponentId = remoteGameMoves.getPlayer2Id();
                    mOpponentName = remoteGameMoves.getPlayer2Name();
                } else {
                    mOpponentId = remoteGameMoves.getPlayer1Id();
                    mOpponentName = remoteGameMoves.getPlayer1Name();
                }
                String ret = mOnEventMoves.onEvent(0, null);
                if (ret == null)
                    stop(FBMatchConst.FBMoveAction.ILEFT);
            }
        }
    }

    /**
     * Handles every change of the shared record under the same lock as broadcast. An exit flag
     * reports event 8 once and stops processing; otherwise the mirror is refreshed and each
     * opponent move not yet handled is processed in key order.
     */
    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        synchronized (lock) {
            NortarenConfig.log("RondaOnlineScene.MatchMaker.Matcher", "onDataChange Beginning .......................................");
            final FBGameMoves remoteGameMoves = dataSnapshot.getValue(FBGameMoves.class);
            if (remoteGameMoves != null) {
                if (remoteGameMoves.getExit()) {
                    NortarenConfig.log("RondaOnlineScene.MatchMaker.Matcher", "mRemoteGameMovesBO.getExit()");
                    if (!mGameMovesBO.getExit()) {
                        mOnEventMoves.onEvent(8, null);
                        mGameMovesBO.setExit(true);
                    }
                    return;
                }

                NortarenConfig.log("RondaOnlineScene.MatchMaker.Matcher", "mRemoteGameMovesBO refreshGameMoves ");
                refreshGameMoves(remoteGameMoves);
                // set when one of our own moves is pending, so the opponent's response is awaited
                boolean waitingOnParent = false;
                String key;
                RondaJSON value;
                boolean onEvent;

                Map<String, RondaJSON> rondaJSONs = remoteGameMoves.getRondaJSONs();
                NortarenConfig.log("RondaOnlineScene.MatchMaker.Matcher", "mRemoteGameMovesBO.getRondaJSONs.size:" + remoteGameMoves.getRondaJSONs().size());
                RondaJSON oRondaJSON;
                // Push keys sort by creation time, so copying them into a TreeMap processes the
                // moves in the order they were sent.
                Iterator<Map.Entry<String, RondaJSON>> iterator = new TreeMap<>(rondaJSONs).entrySet().iterator();
                Map.Entry<String, RondaJSON> oEntry;
                while (iterator.hasNext()) {
                    oEntry = iterator.next();
                    if (oEntry != null && oEntry.getValue() != null) {
                        key = oEntry.getKey();
                        value = oEntry.getValue();

                        NortarenConfig.log("RondaOnlineScene.MatchMaker.Matcher", "onDataChange > Type:" + value.type);
                        NortarenConfig.log("RondaOnlineScene.MatchMaker.Matcher", "onDataChange > time:" + value.time);
                        NortarenConfig.log("RondaOnlineScene.MatchMaker.Matcher", "onDataChange > sender:" + value.sender);
                        NortarenConfig.log("RondaOnlineScene.MatchMaker.Matcher", "onDataChange > mPlayerId:" + mPlayerId);


                        // Our own moves are skipped, but a remaining own move means we still await
                        // a reply, which arms the response wait below.
                        if (mPlayerId.equals(value.sender)) {
                            NortarenConfig.log("RondaOnlineScene.MatchMaker.Matcher", "onDataChange > Same Sender ");
                            waitingOnParent = true;
                            continue;
                        }
                        if (value.done) {
                            NortarenConfig.log("RondaOnlineScene.MatchMaker.Matcher", "onDataChange > Done ");
                            continue;
                        }
                        NortarenConfig.log("RondaOnlineScene.MatchMaker.Matcher", "onDataChange > Handle ");
                        onEvent = true;
                        // A move already handled locally is still marked done and removed, but it
                        // is not passed to the scene again.
                        oRondaJSON = mGameMovesBO.getRondaJSONs().get(key);
                        if (oRondaJSON != null && oRondaJSON.done) {
                            NortarenConfig.log("RondaOnlineScene.MatchMaker.Matcher", "onDataChange > Locally done ");
                            onEvent = false;
                        }

                        // Any opponent message cancels both waits and sends event 4; a null answer
                        // to that stops the game inside stopTimers.
                        stopTimers(true);

                        // Type 15 (user left) gives us the win and stops with EXIT; type 16, the
                        // presence ping from notifyOpponent, only resets the waits.
                        if (value.type == 15) {
                            NortarenConfig.log("RondaOnlineScene.MatchMaker.Matcher", "onDataChange > RONDA_GSERVICES_USER_LEFT ");
                            mGameMovesBO.setWinner(mPlayerId);
                            stop(FBMatchConst.FBMoveAction.EXIT);
                            return;
                        } else if (value.type == 16) {
                            NortarenConfig.log("RondaOnlineScene.MatchMaker.Matcher", "onDataChange > RONDA_GSERVICES_I_M_HERE ");
                            onEvent = false;
                        }

                        // The move is marked done in the mirror and deleted from the remote list,
                        // so a later snapshot does not deliver it again. Event 1 then hands it to
                        // the scene, and a null answer stops the game.
                        value.done = true;
                        mGameMovesBO.getRondaJSONs().put(key, value);
                        NortarenConfig.log("RondaOnlineScene.MatchMaker.Matcher", "onDataChange > onEvent:" + onEvent);
                        mGameRecordRef.child("rondaJSONs").child(key).removeValue();
                        if (onEvent && mOnEventMoves.onEvent(1, value) == null) {
                            stop(FBMatchConst.FBMoveAction.ILEFT);
                            return;
                        }
                    }
                }
                // Runs only when at least one of our own moves is still in the record.
                if (waitingOnParent) {
                    NortarenConfig.log("RondaOnlineScene.MatchMaker.Matcher", "onDataChange > Start 6 ");
                    waitOutOpponent();
                }
            } else {
                NortarenConfig.log("RondaOnlineScene.MatchMaker.Matcher", "onDataChange > mRemoteGameMovesBO == null ");
                // A null record, meaning the node is absent, ends the game with EXIT.
                stop(FBMatchConst.FBMoveAction.EXIT);
            }
        }
    }

    /**
     * Second stage of the opponent wait: after FB_USER_LEFT_TIMEOUT, if the game is still running
     * and the round is not over, stop declares the opponent gone with ULEFT. The runnable is
     * created once and reposted, and any pending copy is removed first.
     */
    private void waitTimeOut() {
        NortarenConfig.log("RondaOnlineScene.MatchMaker.Matcher", "---scheduleAtFixedRate Beginning - " + mPlayerId);
        if (timerAskRunnable != null) {
            try {
                timerAskHandler.removeCallbacks(timerAskRunnable);
            } catch (Exception e) {
            }
        } else {
            timerAskRunnable = new Runnable() {
                @Override
                public void run() {
                    NortarenConfig.log("RondaOnlineScene.MatchMaker.Matcher", "---scheduleAtFixedRate - RUN - " + mPlayerId +
                            " mFinished:" + mFinished);
                    if (timerAskHandler != null)
                        timerAskHandler.removeCallbacks(this);
                    if (mFinished) {
                        return;
                    }
                    if (!roundOver) {
                        stop(FBMatchConst.FBMoveAction.ULEFT);
                    }
                }
            };
        }
        timerAskHandler.postDelayed(timerAskRunnable, FBMatchConst.FB_USER_LEFT_TIMEOUT);
    }

    /**
     * First stage of the opponent wait. It cancels the second stage and restarts the response wait
     * of FB_USER_TOOK_TIME_TIMEOUT, so every snapshot that still holds one of our moves starts it
     * from zero. When it fires, event 10 asks whether we are connected: null stops the game, any
     * answer other than "OK" ends the check, and otherwise event 3 follows, whose "OK" starts the
     * second stage.
     */
    private void waitOutOpponent() {
        if (timerAskRunnable != null) {
            try {
                timerAskHandler.removeCallbacks(timerAskRunnable);
            } catch (Exception e) {
            }
        }
        if (timerRespRunnable != null) {
            try {
                timerRespHandler.removeCallbacks(timerRespRunnable);
            } catch (Exception e) {
            }
        } else {
            timerRespRunnable = new Runnable() {
                @Override
                public void run() {
                    NortarenConfig.log("RondaOnlineScene.MatchMaker.Matcher", " waitingOpponent 1 ");
                    if (timerRespHandler != null)
                        timerRespHandler.removeCallbacks(this);
                    if (mFinished || roundOver) {
                        return;
                    }

                    NortarenConfig.log("RondaOnlineScene.MatchMaker.Matcher", " FB_EVENT_IS_CONNECTED 1  ");
                    String eventReturn = mOnEventMoves.onEvent(10, null);
                    NortarenConfig.log("RondaOnlineScene.MatchMaker.Matcher", " FB_EVENT_IS_CONNECTED eventReturn=" + eventReturn);
                    if (eventReturn == null) {
                        stop(FBMatchConst.FBMoveAction.ILEFT);
                        return;
                    } else if (!"OK".equals(eventReturn))
                        return;

                    NortarenConfig.log("RondaOnlineScene.MatchMaker.Matcher", " waitingOpponent 3 ");

                    eventReturn = mOnEventMoves.onEvent(3, null);
                    if (eventReturn == null) {
                        stop(FBMatchConst.FBMoveAction.ILEFT);
                    } else if ("OK".equals(eventReturn)) {
                        waitTimeOut();
                    }
                }
            };
        }
        timerRespHandler.postDelayed(timerRespRunnable, FBMatchConst.FB_USER_TOOK_TIME_TIMEOUT);
        NortarenConfig.log("RondaOnlineScene.MatchMaker.Matcher", " waitingOpponent ");
    }

    /**
     * Cancellation of the record listener is ignored.
     */
    @Override
    public void onCancelled(DatabaseError databaseError) {
    }

    /**
     * Cancels both waits; with informMessage set it also sends event 4, and a null answer stops
     * the game. stop calls it with false, so it never leads back into stop.
     */
    private void stopTimers(boolean informMessage) {
        NortarenConfig.log("RondaOnlineScene.MatchMaker.Matcher", " stopTimers ");
        try {
            if (timerRespRunnable != null)
                timerRespHandler.removeCallbacks(timerRespRunnable);
        } catch (Exception e) {
        }
        try {
            if (timerAskRunnable != null)
                timerAskHandler.removeCallbacks(timerAskRunnable);
        } catch (Exception e) {
        }

        if (mOnEventMoves != null && informMessage && mOnEventMoves.onEvent(4, null) == null) {
            stop(FBMatchConst.FBMoveAction.ILEFT);
        }
    }

    /**
     * Sends a type 16 presence message once an opponent is known; the receiver resets its waits on
     * it without passing it to the scene.
     */
    public void notifyOpponent() {
        if (mGameRecordRef == null || TextUtils.isEmpty(mOpponentId) || mFinished)
            return;
        RondaJSON rondaJSON = new RondaJSON(mFinished);
        rondaJSON.type = 16;
        rondaJSON.sender = mPlayerId;
        broadcast(rondaJSON);
    }

    /**
     * A challenge can be joined only if it is unmatched, not ignored and has an owner other than
     * us, so a player never joins its own room.
     */
    private boolean isChallengeCompat(final FBChallenge oppoChallenge) {
        if (oppoChallenge == null || oppoChallenge.isMatched() || oppoChallenge.isIgnored()) {
            NortarenConfig.log("RondaOnlineScene.MatchMaker.Matcher", " oppoChallenge.isMatched ");
            return false;
        }

        if (TextUtils.isEmpty(oppoChallenge.getOwner())) {
            NortarenConfig.log("RondaOnlineScene.MatchMaker.Matcher", " oppoChallenge.NO Owner ");
            return false;
        }

        return !oppoChallenge.getOwner().equals(mPlayerId);
    }

    /**
     * Increments the named counter under /GameStat/<roomDate> in a transaction, so concurrent
     * clients both count: an absent value becomes 1, and 4 becomes 5. A read error is swallowed,
     * and the unchanged data is committed.
     */
    private void stat(String which) {
        getDatabaseRef().getReference().child("/GameStat/" + roomDate + "/" + which)
                .runTransaction(new Transaction.Handler() {
                    @Override
                    public Transaction.Result doTransaction(MutableData mutableData) {
                        try {
                            Long p = mutableData.getValue(Long.class);
                            if (p == null) {
                                mutableData.setValue(1);
                            } else {
                                mutableData.setValue(p + 1L);
                            }
                        } catch (Exception e) {
                        }
                        return Transaction.success(mutableData);
                    }

                    @Override
                    public void onComplete(DatabaseError databaseError, boolean b, DataSnapshot dataSnapshot) {
                    }
                });
    }

    @Override
    public void onComplete(DatabaseError databaseError, boolean b, DataSnapshot dataSnapshot) {

    }
}
