/*
 * Reads the current Wi-Fi IP address from WifiManager's connection info as an int. It passes that
 * int to IpUtils to get a byte array or a display string.
 */
package app.protocol;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.UnknownHostException;

public abstract class WifiUtils {
    /**
     * @return the current LAN ip string (e.g. 192.168.1.105)
     */
    public static String getIpString(Context pContext) throws UnknownHostException {
        return IpUtils.toIpString(getIpBytes(pContext));
    }

    public static byte[] getIpBytes(Context pContext) {
        WifiManager wifiManager = getWifiManager(pContext);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // getIpAddress packs the address into one int, which IpUtils.toBytes then converts.
        int ip = wifiInfo.getIpAddress();
        return IpUtils.toBytes(ip);
    }

    public static WifiManager getWifiManager(Context pContext) {
        return (WifiManager) pContext.getSystemService(Context.WIFI_SERVICE);
    }
}
