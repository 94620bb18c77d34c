package ma.solverel.modules.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import model.GameConstants;

import network.NetworkUtils;

public class RondaConnectReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// The connectivity flag that the menu checks before online play ("Not connected!"),
		// rechecked on every broadcast.
		GameConstants.internetConnected = NetworkUtils.isOnline(context);
	}
}
