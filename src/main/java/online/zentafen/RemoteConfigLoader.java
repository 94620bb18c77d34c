/*
 * Copies the online-play timeouts, two feature switches and the match database reference from
 * ErrorReporter's remote values into static GameConstants fields, then logs the reference. Each
 * call overwrites every field listed, so code that reads these fields before loadRemoteConfig runs
 * sees whatever they held earlier.
 */
package online.zentafen;

import config.Log;
import model.GameConstants;
import reporting.ErrorReporter;

/**
 * RemoteConfigLoader is a utility class to fetch and store remote configuration values.
 */
public abstract class RemoteConfigLoader {

	/**
	 * Fetches the remote configuration values and sets them in GameConstants.
	 */
	public static void loadRemoteConfig() {
		// Each value is read and stored separately, so an exception from one getter leaves the
		// fields after it unchanged.
		GameConstants.noPlayerTimeout = ErrorReporter.getInstance().getNumber("OnlineMatchingTimeout");
		GameConstants.turnTimeout = ErrorReporter.getInstance().getNumber("OnlinePlayTimeout");
		GameConstants.waitingOpponentDelay = ErrorReporter.getInstance().getNumber("OnlineUserTookTimeTimeout");
		GameConstants.opponentLeftDelay = ErrorReporter.getInstance().getNumber("OnlineUserLeftTimeout");
		GameConstants.internetTimeout = ErrorReporter.getInstance().getNumber("OnlineInternetTimeout");
		GameConstants.checkInternetEnabled = ErrorReporter.getInstance().getBoolean("OnlineCheckInternetEnable");
		GameConstants.noPlayerTimerEnabled = ErrorReporter.getInstance().getBoolean("OnlineEnableMatchingTimeoutV2");
		GameConstants.matchDatabaseRef = ErrorReporter.getInstance().getString("ONLINE_DB_REF_V2");
		Log.error("R_HUAWEI", "FBMatchConst.databaseRef=" + GameConstants.matchDatabaseRef);
	}
}
