package ma.solverel.modules.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import model.GameConstants;

import network.NetworkUtils;

public class RondaConnectReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Ads stay enabled only while the device reports being online, and this is rechecked on
		// every broadcast.
		GameConstants.adsEnabled = NetworkUtils.isOnline(context);
	}
}
