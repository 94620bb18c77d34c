/*
 * Records a signed-in player's online matches and win, loss and draw tallies in Firebase Realtime
 * Database through one static instance. getInstance(playerId) builds that instance once, choosing
 * the player node, and on every call starts a new pending FBMatch under a fresh fbMatches push
 * key. init writes the player profile when the node is empty, setOpponent fills the pending match,
 * and matchOver stores the match and bumps one counter. Remote-config flags decide whether
 * anything is written and which database instance is used. Most failures are caught and dropped.
 */
package com.solverel.onlinematch;

import android.text.TextUtils;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.Transaction;
import com.google.firebase.database.ValueEventListener;

import ma.solverel.modules.config.BDGameConfig;
import ma.solverel.modules.config.NortarenConfig;
import ma.solverel.modules.online.FBMatch;
import ma.solverel.modules.online.FBMatchConst;
import ma.solverel.modules.online.FBPlayer;
import ma.solverel.provider.instance.NortarenInstance;
import ma.solverel.store.app.NortarenApplication;

public class FBMatchPlayers {		
	private final static String TAG = "FBMatchPlayers";
	private DatabaseReference mPlayerRef;
	private DatabaseReference mMatchRef;
	private DatabaseReference mPlayerRootDBRef;
	private String mPlayerId;



	/**
	 * Only updateMatch takes this lock; the other methods read and change fbMatch and mMatchRef
	 * without it.
	 */
	private final Object lock = new Object();

    private final FBPlayer fbPlayer = new FBPlayer();
	private FBMatch fbMatch;
    private static FBMatchPlayers fbMatchPlayers;

	private FBMatchPlayers() {
		try{
			// An empty players ref turns writes off; if the remote read throws, the static fields
			// keep their earlier values.
			FBMatchConst.enableDBPlayers = NortarenInstance.remote().getBoolean("FB_ENABLE_DB_PLAYERS");
			FBMatchConst.databaseRefPlayers  =
					NortarenInstance.remote().getString("DB_REF_PLAYERS_V1");
            if(TextUtils.isEmpty(FBMatchConst.databaseRefPlayers)){
				FBMatchConst.enableDBPlayers = false;
			}
		}catch (Throwable t){

        }
	}

	/**
	 * Returns the same mutable FBPlayer that init fills and later writes to the player node.
	 */
	public FBPlayer getFbPlayer(){
		return fbPlayer;
	}

    /**
     * initPlayer runs only when the instance is created, so the playerId of later calls is ignored.
     * newMatch runs on every call, so each call starts a fresh match record under a new push key.
     */
    public synchronized static FBMatchPlayers getInstance(String playerId) {
        if(fbMatchPlayers==null){
            fbMatchPlayers =  new FBMatchPlayers();
            fbMatchPlayers.initPlayer(playerId);
        }

        fbMatchPlayers.newMatch();
        return fbMatchPlayers;
    }

    /**
     * Returns null before the first getInstance(playerId) call and after removeInstance.
     */
    public static FBMatchPlayers getInstance() {
        return fbMatchPlayers;
    }

	private void initPlayer(String playerId){
		try{
			// matchOver and init return early when gpgAuth is false at their call, so they write
			// nothing under /PlayerAnonymous.
			String path = !BDGameConfig.gpgAuth ? "/PlayerAnonymous" : "/PlayerRoot";
			mPlayerId = playerId;
			fbPlayer.setpId(playerId);

			// Sets our player ID and player ref

			mPlayerRootDBRef  =  getDatabaseRefPlayers().getReference(path);
			// A null or empty playerId leaves mPlayerRef and mMatchRef null, which turns every
			// later write into a no-op.
			if(!TextUtils.isEmpty(mPlayerId)){
				mPlayerRef = mPlayerRootDBRef.child(mPlayerId);
				DatabaseReference matchesRef =  mPlayerRef.child("fbMatches");
				// push() only creates a unique child key locally; nothing is stored until
				// setValue.
				mMatchRef = matchesRef.push();
			}
		}catch (Throwable t){}
	}

	private void newMatch(){
		try{
			// The flags are read again here, so a remote-config change takes effect from the next
			// match.
			FBMatchConst.enableDBPlayers = NortarenInstance.remote().getBoolean("FB_ENABLE_DB_PLAYERS");
			FBMatchConst.databaseRefPlayers  =
					NortarenInstance.remote().getString("DB_REF_PLAYERS_V1");
            if(TextUtils.isEmpty(FBMatchConst.databaseRefPlayers)){
				FBMatchConst.enableDBPlayers = false;
			}

			fbMatch  = new FBMatch();
			// The TIMESTAMP placeholder is replaced by the server's clock when the match is
			// written.
			fbMatch.setTime(ServerValue.TIMESTAMP);
			if(mPlayerRef!=null){
				DatabaseReference matchesRef =  mPlayerRef.child("fbMatches");
				mMatchRef = matchesRef.push();
			}
		}catch (Throwable t){}
	}

    /**
     * An empty players ref selects the app's default database; otherwise the database at that ref
     * is used.
     */
    private static FirebaseDatabase getDatabaseRefPlayers(){
        NortarenConfig.log(TAG, "FBMatchConst.databaseRefPlayers="+ FBMatchConst.databaseRefPlayers);
        if(TextUtils.isEmpty(FBMatchConst.databaseRefPlayers)){
            return FirebaseDatabase.getInstance();
        }else{
            return FirebaseDatabase.getInstance(FBMatchConst.databaseRefPlayers);
        }
    }

	/**
	 * Example: scoreP 3 and scoreO 1 give "W", the match is stored with both scores, and the
	 * player's won counter goes up by one.
	 */
	public void matchOver(boolean bot,  int scoreP, int scoreO) {
		try{
			if(!FBMatchConst.enableDBPlayers){return;}
			if (TextUtils.isEmpty(mPlayerId)) {
				return;
			}

			if(!BDGameConfig.gpgAuth){
				return;
			}

			if (mPlayerRef == null) return;
			if (fbMatch == null) return;

			fbMatch.setScoreP(scoreP);
			fbMatch.setScoreO(scoreO);
			String won = "D";
			if(scoreP>scoreO){
				won = "W";
			}else if (scoreP<scoreO){
				won = "L";
			}

			fbMatch.setWon(won);

			// The match write and the counter update are separate asynchronous requests, so one
			// can succeed while the other fails.
			updateMatch(bot);
			increment(won);

		}catch (Throwable t){t.printStackTrace();}
	}

	private void increment(String won){
		try{
			String path = null;
			if ("W".equals(won)){
				path = "won";
			}else if ("L".equals(won)){
				path = "lost";
			}else if ("D".equals(won)){
				path = "draw";
			}

            if(TextUtils.isEmpty(path)) return;

			// A transaction keeps concurrent increments from different clients from overwriting
			// each other; Firebase may run doTransaction several times with refreshed data. A
			// missing counter becomes 1; for example, 4 becomes 5.
			mPlayerRef.child(path).runTransaction(new Transaction.Handler() {
				@Override
				public Transaction.Result doTransaction(MutableData mutableData) {
					Long score;
					try{
						score = mutableData.getValue(Long.class);
						if (score == null) {
							mutableData.setValue(1);
						}else{
							mutableData.setValue(score + 1L);
						}
					} catch(Exception e) {
					}
					return Transaction.success(mutableData);
				}

				@Override
				public void onComplete(DatabaseError databaseError, boolean b, DataSnapshot dataSnapshot) {}
			});
		}catch (Throwable t){t.printStackTrace();}
	}

	private void updateMatch(boolean bot){
		try{

			synchronized (this.lock) {
				NortarenConfig.log(TAG, "mMatchRef:"+ mMatchRef);
				if(mMatchRef!=null&&fbMatch!=null){
					fbMatch.setBot(bot);
					// setValue replaces whatever is at the push key, so a second matchOver before
					// newMatch overwrites the first result for that match.
					mMatchRef.setValue(fbMatch);
				}
			}
		}catch (Throwable t){t.printStackTrace();}
	}
    /**
     * After this, the next getInstance(playerId) builds a new instance and uses the new playerId.
     */
    public static void removeInstance() {
        FBMatchPlayers.fbMatchPlayers = null;
    }

    public void init(final String gameId, final String name) {

	    NortarenConfig.log(TAG, "mPlayerId:"+ mPlayerId);
		if(!FBMatchConst.enableDBPlayers){return;}
		if(TextUtils.isEmpty(mPlayerId)){
			return;
		}

		if(!BDGameConfig.gpgAuth){
			return;
		}

		if (mPlayerRef == null) {
		    return;
        }else if (fbMatch == null) {
		    return;
        }


		try{
			NortarenConfig.log(TAG, " A2 ");
			fbPlayer.setpGameId(gameId);
			fbPlayer.setpName(name);
			fbPlayer.setFrom(NortarenApplication.getInstance().whoami());

			// The thread only registers a one-time listener; the profile write happens later in
			// the Firebase callback.
			Thread check = new Thread(new Runnable() {
				@Override
				public void run() {
                    NortarenConfig.log(TAG, " A3 ");
                    //noinspection ConstantConditions
                    FBMatchPlayers.this.mPlayerRef.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot ds) {
                            try{
                                final FBPlayer player = ds.getValue(FBPlayer.class);
                                NortarenConfig.log(TAG, "fbPlayer:"+ player);
                                // The profile is written only when the player node holds nothing,
                                // so existing counters and matches are never replaced here.
                                if ((player == null)) {
                                    FBMatchPlayers.this.mPlayerRef.setValue(FBMatchPlayers.this.fbPlayer);
                                }
                            }catch (Throwable t){t.printStackTrace();}
                        }

                        @Override
                        public void onCancelled(DatabaseError de) {}
                    });
                }
			});
			check.start();
			NortarenConfig.log(TAG, " A4 ");
		}catch (Throwable t){t.printStackTrace();}
	}

	/**
	 * The opponent is held only in the pending match. It reaches the database with the next
	 * updateMatch and is lost if newMatch replaces the match first.
	 */
	public void setOpponent(String oId, String oName) {
		// setOpponent does nothing before the first newMatch has created a match.
		if (fbMatch == null) {
		    return;
        }

		try{
			fbMatch.setoId(oId);
			fbMatch.setoName(oName);
		}catch (Throwable t){}
	}
}
