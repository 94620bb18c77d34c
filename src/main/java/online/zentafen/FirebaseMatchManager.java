package online.zentafen;

import android.text.TextUtils;

import app.ads.config.AdsConfigManager;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.Transaction;
import com.google.firebase.database.ValueEventListener;

import config.AppConfig;
import config.Log;
import model.GameConstants;
import model.GameResult;
import model.PlayerProfile;
import reporting.ErrorReporter;

/**
 * FirebaseMatchManager is a class that manages the communication between the app and Firebase Realtime Database for player matching and game statistics.
 */
public class FirebaseMatchManager {

	/**
	 * Guards matchRef and match while a match is being pushed.
	 */
	private final Object lock = new Object();
	private final PlayerProfile playerData = new PlayerProfile();

	/**
	 * Stays null until getOrCreate is first called; getInstance may return null before then.
	 */
	private static FirebaseMatchManager instance;
	private DatabaseReference playerRef;
	private DatabaseReference matchRef;
	private DatabaseReference rootRef;
	private GameResult match;
	private String playerId;

	/**
	 * Constructor to initialize the FirebaseMatchManager instance.
	 */
	private FirebaseMatchManager() {
		// playersDatabaseEnabled is true only when the flag is set and the players reference is
		// non-empty. Any failure is swallowed, leaving the previous values.
		try {
			GameConstants.playersDatabaseEnabled = ErrorReporter.getInstance().getBoolean("FB_ENABLE_DB_PLAYERS");
			GameConstants.playersDatabaseRef = ErrorReporter.getInstance().getString("DB_REF_PLAYERS_V1");
			if (TextUtils.isEmpty(GameConstants.playersDatabaseRef)) {
				GameConstants.playersDatabaseEnabled = false;
			}
		} catch (Throwable e) {
		}
	}

	/**
	 * Returns the FirebaseDatabase for the configured players database, or the default one.
	 *
	 * @return The FirebaseDatabase configured with the appropriate database reference.
	 */
	private static FirebaseDatabase createDatabase() {
		Log.error("FBMatchPlayers", "GameConstants.playersDatabaseRef=" + GameConstants.playersDatabaseRef);
		// An empty reference falls back to the default database.
		return TextUtils.isEmpty(GameConstants.playersDatabaseRef) ? FirebaseDatabase.getInstance()
				: FirebaseDatabase.getInstance(GameConstants.playersDatabaseRef);
	}

	/**
	 * Returns the current instance of FirebaseMatchManager.
	 *
	 * @return The current instance of FirebaseMatchManager.
	 */
	public static FirebaseMatchManager getInstance() {
		return instance;
	}

	/**
	 * Returns a singleton instance of FirebaseMatchManager. If the instance is not already created, it creates a new
	 * instance.
	 *
	 * @param playerId
	 * 		The unique identifier for the player associated with this instance of the FirebaseMatchManager.
	 *
	 * @return A singleton instance of FirebaseMatchManager.
	 */
	public static synchronized FirebaseMatchManager getOrCreate(final String playerId) {
		// playerId is only used on first creation; later calls ignore it but still refresh the
		// remote settings and the match record.
		if (null == instance) {
			instance = new FirebaseMatchManager();
			instance.setupPlayer(playerId);
		}
		instance.refreshPlayer();
		return instance;
	}

	/**
	 * Updates the game result for a player in the Firebase Realtime Database.
	 *
	 * @param gameResult
	 * 		The game result for the player. Possible values are "W" for win, "L" for loss, or "D" for draw.
	 */
	private void recordResult(final String gameResult) {
		// Only "W", "L" and "D" map to a counter; any other value is ignored.
		try {
			String fieldName = null;
			if ("W".equals(gameResult)) {
				fieldName = "won";
			} else if ("L".equals(gameResult)) {
				fieldName = "lost";
			} else if ("D".equals(gameResult)) {
				fieldName = "draw";
			}

			if (TextUtils.isEmpty(fieldName)) {
				return;
			}

			this.playerRef.child(fieldName).runTransaction(new Transaction.Handler() {

				@Override
				public void onComplete(DatabaseError e, boolean b, DataSnapshot d) {
				}

				@Override
				public Transaction.Result doTransaction(MutableData currentData) {
					// Firebase may rerun this handler with fresh data, so it must only compute the
					// new value. A missing counter starts at 1, and any exception still commits
					// the current data.
					try {
						Long matches = currentData.getValue(Long.class);

						if (matches == null) {
							currentData.setValue(1);
						} else {
							currentData.setValue(matches + 1);
						}
					} catch (Exception e) {

					}

					return Transaction.success(currentData);
				}

			});
		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

	/**
	 * Sets up the player by referencing their database location.
	 */
	private void setupPlayer(final String playerId) {
		try {
			// gpgAuth uses "/PlayerRoot"; otherwise "/PlayerAnonymous" is used.
			String pathRoot = "/PlayerRoot";
			if (!AppConfig.gpgAuth) {
				pathRoot = "/PlayerAnonymous";
			}

			this.playerId = playerId;
			this.playerData.setpId(playerId);
			this.rootRef = createDatabase().getReference(pathRoot);
			// An empty id leaves playerRef and matchRef null, which makes registerPlayer and
			// reportResult return early.
			if (!TextUtils.isEmpty(this.playerId)) {
				this.playerRef = this.rootRef.child(this.playerId);
				this.matchRef = this.playerRef.child("fbMatches").push();
			}

		} catch (Throwable e) {

		}
	}

	/**
	 * Reloads the remote settings and prepares a new match record.
	 */
	private void refreshPlayer() {
		try {

			// Settings are re-read on every getOrCreate, so remote changes take effect at the next
			// call.
			GameConstants.playersDatabaseEnabled = ErrorReporter.getInstance().getBoolean("FB_ENABLE_DB_PLAYERS");
			GameConstants.playersDatabaseRef = ErrorReporter.getInstance().getString("DB_REF_PLAYERS_V1");
			if (TextUtils.isEmpty(GameConstants.playersDatabaseRef)) {
				GameConstants.playersDatabaseEnabled = false;
			}

			// Each refresh starts a new match record. ServerValue.TIMESTAMP is resolved by the
			// server when the record is written.
			this.match = new GameResult();
			this.match.setTime(ServerValue.TIMESTAMP);

			if (this.playerRef != null) {
				this.matchRef = this.playerRef.child("fbMatches").push();
			}

		} catch (Throwable e) {
		}
	}

	/**
	 * Push the match result to the database
	 */
	private void pushMatch(final boolean vsBot) {
		try {
			// Serialises pushes so that match and matchRef are read together.
			synchronized (this.lock) {
				Log.error("FBMatchPlayers", "mMatchRef:" + this.matchRef);
				if (this.matchRef != null && this.match != null) {
					this.match.setBot(vsBot);
					this.matchRef.setValue(this.match);
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public PlayerProfile getPlayer() {
		return this.playerData;
	}

	/**
	 * Registers a player in the database with the specified gameId and playerName.
	 *
	 * @param gameId
	 * 		The unique identifier of the game.
	 * @param playerName
	 * 		The name of the player to be registered.
	 */
	public void registerPlayer(final String gameId, final String playerName) {
		Log.error("FBMatchPlayers", "mPlayerId:" + playerId);
		// Registration requires, in order: the players database and a non-empty id, then gpgAuth, then a
		// prepared player reference and match.
		if (!GameConstants.playersDatabaseEnabled || TextUtils.isEmpty(this.playerId)) {
			return;
		}
		if (!AppConfig.gpgAuth) {
			return;
		}
		if (this.playerRef == null || this.match == null) {
			return;
		}
		try {
			Log.error("FBMatchPlayers", " A2 ");

			this.playerData.setpGameId(gameId);
			this.playerData.setpName(playerName);
			this.playerData.setFrom(AdsConfigManager.getInstance().getStoreName());

			// The listener is attached from a new thread; its callback runs when Firebase delivers
			// the data.
			new Thread(new Runnable() {

				@Override
				public void run() {

					Log.error("FBMatchPlayers", " A3 ");
					FirebaseMatchManager.this.playerRef.addListenerForSingleValueEvent(new ValueEventListener() {

						@Override
						public void onCancelled(DatabaseError e) {
						}

						@Override
						public void onDataChange(DataSnapshot snapshot) {
							try {
								PlayerProfile fbPlayer = snapshot.getValue(PlayerProfile.class);
								Log.error("FBMatchPlayers", "fbPlayer:" + fbPlayer);
								// The profile is written only when no record exists, so existing
								// player data is never overwritten here.
								if (fbPlayer == null) {
									FirebaseMatchManager.this.playerRef.setValue(
											FirebaseMatchManager.this.playerData);
								}

							} catch (Throwable e) {
								e.printStackTrace();
							}
						}
					});
				}
			}).start();

			Log.error("FBMatchPlayers", " A4 ");

		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Report the result of a match to Firebase
	 *
	 * @param vsBot
	 * 		true if the match was against a bot, false otherwise
	 * @param player1Score
	 * 		the score of the first player
	 * @param player2Score
	 * 		the score of the second player
	 */
	public void reportResult(final boolean vsBot, final int player1Score, final int player2Score) {
		try {
			// Uses the same guards as registerPlayer, so results are only reported with gpgAuth.
			if (!GameConstants.playersDatabaseEnabled || TextUtils.isEmpty(this.playerId) || !AppConfig.gpgAuth
					|| this.playerRef == null || this.match == null) {
				return;
			}

			this.match.setScoreP(player1Score);
			this.match.setScoreO(player2Score);

			// Scored from player 1's side; equal scores give "D".
			String score = "D";
			if (player1Score > player2Score) {
				score = "W";
			} else if (player1Score < player2Score) {
				score = "L";
			}
			this.match.setWon(score);

			// The match entry is pushed before the win, loss or draw counter is incremented.
			this.pushMatch(vsBot);

			this.recordResult(score);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Set the opponent's Id and Name in the match object
	 *
	 * @param userId
	 * 		the opponent's Id
	 * @param name
	 * 		the opponent's name
	 */
	public void setOpponent(final String userId, final String name) {
		try {
			// Does nothing until refreshPlayer has created a match record.
			if (this.match == null) {
				return;
			}
			this.match.setoId(userId);
			this.match.setoName(name);
		} catch (Throwable e) {
		}
	}

}
